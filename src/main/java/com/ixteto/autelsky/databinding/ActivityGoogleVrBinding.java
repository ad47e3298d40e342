/*
 * Wraps the activity_google_vr layout, whose root is itself a VrPanoramaView, so bind needs no
 * child lookups and only checks and casts the root.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.autelsky.R;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

public final class ActivityGoogleVrBinding implements ViewBinding {
  @NonNull
  private final VrPanoramaView rootView;

  /**
   * Same object as rootView, exposed under its own field name.
   */
  @NonNull
  public final VrPanoramaView mGLPanorama;

  private ActivityGoogleVrBinding(@NonNull VrPanoramaView rootView,
      @NonNull VrPanoramaView mGLPanorama) {
    this.rootView = rootView;
    this.mGLPanorama = mGLPanorama;
  }

  @Override
  @NonNull
  public VrPanoramaView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_google_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleVrBinding bind(@NonNull View rootView) {
    // Explicit null check, because with no child lookups nothing else would catch a missing root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    VrPanoramaView mGLPanorama = (VrPanoramaView) rootView;

    return new ActivityGoogleVrBinding((VrPanoramaView) rootView, mGLPanorama);
  }
}
