/*
 * Wraps the fragment_online_music layout: inflate builds the view tree, and bind finds the one
 * required RecyclerView beneath a FrameLayout root. The resulting object then hands out both views
 * as final fields. Callers reach it only through the static factories, because the constructor is
 * private and relies on bind having already checked every child.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class FragmentOnlineMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvOnlineMusic;

  /**
   * Stores views that bind has already found; no checks happen here.
   */
  private FragmentOnlineMusicBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvOnlineMusic) {
    this.rootView = rootView;
    this.rvOnlineMusic = rvOnlineMusic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it, while false leaves
    // attaching to the step below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_online_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineMusicBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; the last tried id names it in the exception.
    int id;
    missingId: {
      id = R.id.rv_online_music;
      RecyclerView rvOnlineMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvOnlineMusic == null) {
        break missingId;
      }

      return new FragmentOnlineMusicBinding((FrameLayout) rootView, rvOnlineMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
