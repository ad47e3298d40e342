/*
 * Wraps the video camera-setting layout, whose RadioGroup root holds two RadioButtons. bind finds
 * both buttons by id, then reuses the root as rgCameraModeVideo. rootView and rgCameraModeVideo
 * are therefore the same object, so a checked-state change made through one is visible through the
 * other.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class CameraSettingVideoBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbVideoOrdinary;

  @NonNull
  public final RadioButton rbVideoSlowMotion;

  /**
   * Same instance as rootView; getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final RadioGroup rgCameraModeVideo;

  private CameraSettingVideoBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton rbVideoOrdinary, @NonNull RadioButton rbVideoSlowMotion,
      @NonNull RadioGroup rgCameraModeVideo) {
    this.rootView = rootView;
    this.rbVideoOrdinary = rbVideoOrdinary;
    this.rbVideoSlowMotion = rbVideoSlowMotion;
    this.rgCameraModeVideo = rgCameraModeVideo;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_setting_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rb_video_ordinary;
      RadioButton rbVideoOrdinary = ViewBindings.findChildViewById(rootView, id);
      if (rbVideoOrdinary == null) {
        break missingId;
      }

      // This check runs only after rb_video_ordinary was found, so if both buttons are absent, the
      // message names rb_video_ordinary.
      id = R.id.rb_video_slow_motion;
      RadioButton rbVideoSlowMotion = ViewBindings.findChildViewById(rootView, id);
      if (rbVideoSlowMotion == null) {
        break missingId;
      }

      // findChildViewById skips the view it is called on, so the root group is taken by a cast
      // instead of a lookup. It has no missing-id check, and a root that is not a RadioGroup
      // throws ClassCastException here.
      RadioGroup rgCameraModeVideo = (RadioGroup) rootView;

      // The root is cast a second time for the rootView parameter; both casts yield the same
      // reference.
      return new CameraSettingVideoBinding((RadioGroup) rootView, rbVideoOrdinary,
          rbVideoSlowMotion, rgCameraModeVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
