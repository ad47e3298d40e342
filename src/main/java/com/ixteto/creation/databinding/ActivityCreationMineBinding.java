/*
 * Typed holder for the activity_creation_mine layout. The inflate overloads expand it and call
 * bind, which resolves five child views, including a SlideRecyclerView, into final fields. The
 * first id that cannot be found aborts bind with an exception naming it. A RelativeLayout root is
 * required, because bind casts the root to that type.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.view.SlideRecyclerView;

public final class ActivityCreationMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView image;

  /**
   * Declared as the app's SlideRecyclerView, so the rv_data element must be that class for the
   * typed lookup to succeed.
   */
  @NonNull
  public final SlideRecyclerView rvData;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Only bind calls this, once all five lookups are non-null.
   */
  private ActivityCreationMineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout errorLayout, @NonNull ImageView image,
      @NonNull SlideRecyclerView rvData, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.back = back;
    this.errorLayout = errorLayout;
    this.image = image;
    this.rvData = rvData;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static ActivityCreationMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the call returns the layout root; when requested, it is attached
    // to parent on the next lines, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_creation_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationMineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup that returns null ends this block early with id set to the missing view. Getting
    // through all five reaches the constructor. For example, a layout without rv_data fails with
    // R.id.rv_data even though back, error_layout and image were found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.error_layout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rv_data;
      SlideRecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a RelativeLayout.
      return new ActivityCreationMineBinding((RelativeLayout) rootView, back, errorLayout, image,
          rvData, topLayout);
    }
    // Looks up the id's resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
