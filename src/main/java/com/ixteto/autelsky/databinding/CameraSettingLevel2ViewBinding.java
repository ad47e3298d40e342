/*
 * Wraps the camera-setting level-two layout, which exposes no child views, only its
 * ConstraintLayout root. bind does no id lookups: it rejects a null root and casts any other root.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixteto.autelsky.R;

public final class CameraSettingLevel2ViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CameraSettingLevel2ViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingLevel2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingLevel2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_setting_level2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingLevel2ViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only case checked.
    // Without this check, the cast below would pass null through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than ConstraintLayout throws ClassCastException.
    return new CameraSettingLevel2ViewBinding((ConstraintLayout) rootView);
  }
}
