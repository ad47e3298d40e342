/*
 * Binds the activity_fly_data layout, whose root must be a LinearLayout, to typed fields for its
 * RecyclerView, Button and CommonTitleView. inflate inflates the layout without attaching it, adds
 * it to the parent only when asked, and passes the root to bind. bind looks up the three views in
 * order and throws a NullPointerException naming the first missing id; otherwise it builds the
 * binding.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityFlyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final Button test;

  @NonNull
  public final CommonTitleView title;

  private ActivityFlyDataBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvData,
      @NonNull Button test, @NonNull CommonTitleView title) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.test = test;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, while parent still
    // supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_fly_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so with both rv_data and title absent the error names rv_data.
   */
  @NonNull
  public static ActivityFlyDataBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed. A root of any other type throws
      // ClassCastException here.
      return new ActivityFlyDataBinding((LinearLayout) rootView, rvData, test, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
