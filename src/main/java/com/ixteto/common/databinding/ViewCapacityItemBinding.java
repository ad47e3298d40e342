/*
 * Wraps the view_capacity_item layout: a LinearLayout root holding the TextView tv_capacity. Both
 * inflate overloads end in bind, which finds tv_capacity beneath the root or throws a
 * NullPointerException naming its resource.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

public final class ViewCapacityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCapacity;

  private ViewCapacityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCapacity) {
    this.rootView = rootView;
    this.tvCapacity = tvCapacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCapacityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCapacityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater; parent only shapes its layout parameters, and
    // addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_capacity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCapacityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_capacity;
      TextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacity == null) {
        break missingId;
      }

      return new ViewCapacityItemBinding((LinearLayout) rootView, tvCapacity);
    }
    // Reached only when the tv_capacity lookup returned null. getResourceName turns the integer ID
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
