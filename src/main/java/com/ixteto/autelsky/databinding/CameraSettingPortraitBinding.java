/*
 * Wraps the portrait camera-setting layout and exposes one CameraPortraitIndicator under a
 * FrameLayout root. The inflate overloads build the tree and pass it to bind, which requires
 * R.id.camera_photo_indicator to be present among the root's descendants.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.costomview.CameraPortraitIndicator;

public final class CameraSettingPortraitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always non-null: an absent indicator makes bind throw, so no instance can exist without one.
   */
  @NonNull
  public final CameraPortraitIndicator cameraPhotoIndicator;

  private CameraSettingPortraitBinding(@NonNull FrameLayout rootView,
      @NonNull CameraPortraitIndicator cameraPhotoIndicator) {
    this.rootView = rootView;
    this.cameraPhotoIndicator = cameraPhotoIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_setting_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The view under this id must be a CameraPortraitIndicator; a view of another class throws
      // ClassCastException at this assignment rather than the missing-id exception.
      id = R.id.camera_photo_indicator;
      CameraPortraitIndicator cameraPhotoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoIndicator == null) {
        break missingId;
      }

      return new CameraSettingPortraitBinding((FrameLayout) rootView, cameraPhotoIndicator);
    }
    // With only one lookup, id here is always R.id.camera_photo_indicator, so the message always
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
