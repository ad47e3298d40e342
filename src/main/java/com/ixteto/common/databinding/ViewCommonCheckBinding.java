/*
 * Wraps view_common_check, whose only referenced view is the root LinearLayout itself. bind
 * therefore does no child lookups and has no missing-ID path. llContainer and getRoot() return the
 * same object.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.common.R;

import java.util.Objects;

public final class ViewCommonCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  private ViewCommonCheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_common_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonCheckBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast below runs.
    Objects.requireNonNull(rootView, "rootView");

    // llContainer is the root, not a child, so a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout llContainer = (LinearLayout) rootView;

    return new ViewCommonCheckBinding((LinearLayout) rootView, llContainer);
  }
}
