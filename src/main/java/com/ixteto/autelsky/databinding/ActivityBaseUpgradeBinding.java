/*
 * Binds the base upgrade layout, whose root FrameLayout is itself the only exposed view, so no
 * child lookups happen. bind just checks for null and stores the same object twice.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.autelsky.R;

public final class ActivityBaseUpgradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout upgradeMain;

  private ActivityBaseUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout upgradeMain) {
    this.rootView = rootView;
    this.upgradeMain = upgradeMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseUpgradeBinding bind(@NonNull View rootView) {
    // Unlike the sibling bindings, there is no missing-id path; a null root is the only rejected
    // input.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // upgradeMain and rootView end up as the same FrameLayout, so changes through either field
    // affect one view.
    FrameLayout upgradeMain = (FrameLayout) rootView;

    return new ActivityBaseUpgradeBinding((FrameLayout) rootView, upgradeMain);
  }
}
