/*
 * Wraps the fragment_creation_theme layout, whose RelativeLayout root holds one required
 * PullLoadMoreRecyclerView. inflate builds the tree and passes it to bind. bind either finds that
 * view and returns a binding holding it, or throws naming its ID.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.view.PullLoadMoreRecyclerView;

public final class FragmentCreationThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

  private FragmentCreationThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
    this.rootView = rootView;
    this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreationThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the RelativeLayout root comes back; true with a null
   * parent throws at addView.
   */
  @NonNull
  public static FragmentCreationThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_creation_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreationThemeBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the only ID that can be reported missing is
    // pullLoadMoreRecyclerView.
    missingId: {
      id = R.id.pullLoadMoreRecyclerView;
      PullLoadMoreRecyclerView pullLoadMoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pullLoadMoreRecyclerView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentCreationThemeBinding((RelativeLayout) rootView, pullLoadMoreRecyclerView);
    }
    // Converts the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
