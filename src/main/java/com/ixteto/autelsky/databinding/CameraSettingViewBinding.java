/*
 * Binds the views of the camera_setting_view layout to typed fields, so callers reach each control
 * without their own lookups. An instance comes from inflate, which builds the layout and hands its
 * root to bind, or from bind on a root built elsewhere. bind looks up every required view in a
 * fixed order and throws on the first one absent, so a returned binding never holds a null field.
 * The fields are final and set once by the private constructor, which only bind calls.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.costomview.TextIndicator;
import com.google.android.material.imageview.ShapeableImageView;

public final class CameraSettingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextIndicator cameraIndicator;

  /**
   * This is the same object as the root, because bind takes it from rootView instead of from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout cameraSettingViewBg;

  @NonNull
  public final CheckBox cbMenuSwitch;

  @NonNull
  public final ShapeableImageView ivCameraAlbum;

  @NonNull
  public final ImageView ivCameraRecordingTakePhoto;

  @NonNull
  public final ImageView ivCameraRecordingTakePhotoFg;

  @NonNull
  public final ImageView ivCameraSetting;

  @NonNull
  public final ImageView ivCameraTakePhoto;

  @NonNull
  public final ImageView ivCameraTakePhotoBg;

  @NonNull
  public final CheckBox ivFollowChangeMode;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvSdcardTotalTime;

  /**
   * bind passes rootView twice here, once as the root and once as cameraSettingViewBg, so the two
   * fields always refer to one view.
   */
  private CameraSettingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextIndicator cameraIndicator, @NonNull ConstraintLayout cameraSettingViewBg,
      @NonNull CheckBox cbMenuSwitch, @NonNull ShapeableImageView ivCameraAlbum,
      @NonNull ImageView ivCameraRecordingTakePhoto,
      @NonNull ImageView ivCameraRecordingTakePhotoFg, @NonNull ImageView ivCameraSetting,
      @NonNull ImageView ivCameraTakePhoto, @NonNull ImageView ivCameraTakePhotoBg,
      @NonNull CheckBox ivFollowChangeMode, @NonNull TextView tvRecordTime,
      @NonNull TextView tvSdcardTotalTime) {
    this.rootView = rootView;
    this.cameraIndicator = cameraIndicator;
    this.cameraSettingViewBg = cameraSettingViewBg;
    this.cbMenuSwitch = cbMenuSwitch;
    this.ivCameraAlbum = ivCameraAlbum;
    this.ivCameraRecordingTakePhoto = ivCameraRecordingTakePhoto;
    this.ivCameraRecordingTakePhotoFg = ivCameraRecordingTakePhotoFg;
    this.ivCameraSetting = ivCameraSetting;
    this.ivCameraTakePhoto = ivCameraTakePhoto;
    this.ivCameraTakePhotoBg = ivCameraTakePhotoBg;
    this.ivFollowChangeMode = ivFollowChangeMode;
    this.tvRecordTime = tvRecordTime;
    this.tvSdcardTotalTime = tvSdcardTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets default layout params and is returned detached, so the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the view returned is this layout's own root, which bind
    // needs. The parent, when given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.camera_setting_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw below, and the only normal exit is the
    // return at its end. Lookups run in field order, so when several views are absent only the
    // first is reported.
    missingId: {
      id = R.id.camera_indicator;
      TextIndicator cameraIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cameraIndicator == null) {
        break missingId;
      }

      // The child search does not test rootView itself, so the background view is the root cast
      // directly rather than found by id. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout cameraSettingViewBg = (ConstraintLayout) rootView;

      id = R.id.cb_menu_switch;
      CheckBox cbMenuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuSwitch == null) {
        break missingId;
      }

      id = R.id.iv_camera_album;
      ShapeableImageView ivCameraAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraAlbum == null) {
        break missingId;
      }

      id = R.id.iv_camera_recording_take_photo;
      ImageView ivCameraRecordingTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRecordingTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_camera_recording_take_photo_fg;
      ImageView ivCameraRecordingTakePhotoFg = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRecordingTakePhotoFg == null) {
        break missingId;
      }

      id = R.id.iv_camera_setting;
      ImageView ivCameraSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSetting == null) {
        break missingId;
      }

      id = R.id.iv_camera_take_photo;
      ImageView ivCameraTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_camera_take_photo_bg;
      ImageView ivCameraTakePhotoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraTakePhotoBg == null) {
        break missingId;
      }

      id = R.id.iv_follow_change_mode;
      CheckBox ivFollowChangeMode = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowChangeMode == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_sdcard_total_time;
      TextView tvSdcardTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardTotalTime == null) {
        break missingId;
      }

      return new CameraSettingViewBinding((ConstraintLayout) rootView, cameraIndicator,
          cameraSettingViewBg, cbMenuSwitch, ivCameraAlbum, ivCameraRecordingTakePhoto,
          ivCameraRecordingTakePhotoFg, ivCameraSetting, ivCameraTakePhoto, ivCameraTakePhotoBg,
          ivFollowChangeMode, tvRecordTime, tvSdcardTotalTime);
    }
    // id still holds the id of the failed lookup. For example, if camera_indicator and
    // cb_menu_switch are found but iv_camera_album is not, id is R.id.iv_camera_album and the
    // message ends with id/iv_camera_album.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
