/*
 * Gives typed access to two views, an AutoLocateHorizontalView and an ImageView, inflated straight
 * into a caller's ViewGroup. Unlike a detached inflate, parent is required and becomes the
 * binding's root. bind then finds both children by id and throws NullPointerException naming the
 * first missing one.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;
import com.ixteto.view.AutoLocateHorizontalView;

import java.util.Objects;

public final class ViewScrollPickerBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever parent the caller passed to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLocateHorizontalView alhvScroller;

  @NonNull
  public final ImageView ivTriangle;

  private ViewScrollPickerBinding(@NonNull View rootView,
      @NonNull AutoLocateHorizontalView alhvScroller, @NonNull ImageView ivTriangle) {
    this.rootView = rootView;
    this.alhvScroller = alhvScroller;
    this.ivTriangle = ivTriangle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScrollPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the layout's content ends up
    // inside parent and is not returned as a separate root.
    inflater.inflate(R.layout.view_scroll_picker, parent);
    // bind receives parent, so ids are looked up among everything under parent, not only the views
    // just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewScrollPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // alhv_scroller is checked before iv_triangle, so it is the one reported if both are
      // missing.
      id = R.id.alhv_scroller;
      AutoLocateHorizontalView alhvScroller = ViewBindings.findChildViewById(rootView, id);
      if (alhvScroller == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      return new ViewScrollPickerBinding(rootView, alhvScroller, ivTriangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
