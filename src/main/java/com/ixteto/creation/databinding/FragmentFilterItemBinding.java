/*
 * Wraps the fragment_filter_item layout, whose RelativeLayout root holds one required
 * RecyclerTouchInterceptView. Both inflate overloads lead to bind. bind returns a binding only
 * when that view is found under the root, and otherwise throws naming its ID.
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
import com.ixteto.creation.edit.filter.RecyclerTouchInterceptView;

public final class FragmentFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerTouchInterceptView filterItemRv;

  private FragmentFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerTouchInterceptView filterItemRv) {
    this.rootView = rootView;
    this.filterItemRv = filterItemRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout root; attaching is a separate addView
   * that needs a non-null parent.
   */
  @NonNull
  public static FragmentFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // If filter_item_rv is absent, the block is left early and the error path below runs.
    missingId: {
      id = R.id.filter_item_rv;
      RecyclerTouchInterceptView filterItemRv = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentFilterItemBinding((RelativeLayout) rootView, filterItemRv);
    }
    // Builds the message from the resource name of filter_item_rv, the only ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
