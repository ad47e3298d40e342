/*
 * Gives typed access to a RelativeLayout-rooted layout with an ImageView and a MyIViews child. The
 * inflate overloads load the layout, optionally attach it, and pass the root to bind. bind looks
 * up both children by id and throws NullPointerException naming the first one it cannot find.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;
import com.ixteto.view.panorama.MyIViews;

public final class ViewPanoramaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * The lookup's generic return is assigned to MyIViews, so a view of a different class under
   * my_view throws ClassCastException in bind.
   */
  @NonNull
  public final MyIViews myView;

  private ViewPanoramaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull MyIViews myView) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.myView = myView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so parent only shapes the layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_panorama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanoramaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ivArrow is checked first, so if both views are missing, the message names iv_arrow.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.my_view;
      MyIViews myView = ViewBindings.findChildViewById(rootView, id);
      if (myView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout throws ClassCastException if the layout's top view is
      // another type.
      return new ViewPanoramaBinding((RelativeLayout) rootView, ivArrow, myView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
