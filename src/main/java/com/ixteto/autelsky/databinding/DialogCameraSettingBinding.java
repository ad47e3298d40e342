/*
 * Binds the views of the dialog_camera_setting layout to typed fields. These are a CardView root
 * holding photo and video setting rows, a title, an image and several containers. inflate builds
 * the layout and hands its root to bind, and bind can also be called on a root built elsewhere.
 * bind finds twenty views one by one in a fixed order and stops at the first one absent, throwing
 * with its resource name, so every field of a returned binding is non-null. All fields are final
 * and set once by the private constructor.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.SettingItemView;

public final class DialogCameraSettingBinding implements ViewBinding {
  /**
   * This is kept private and exposed only through getRoot, typed as the CardView the layout is
   * expected to start with.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The fourteen SettingItemView fields keep the same order here, in the constructor parameters
   * and in the lookups in bind.
   */
  @NonNull
  public final SettingItemView civPicFormat;

  @NonNull
  public final SettingItemView civPicResolution;

  @NonNull
  public final SettingItemView civTakeHdr;

  @NonNull
  public final SettingItemView civTakeMode;

  @NonNull
  public final SettingItemView civVideoAction;

  @NonNull
  public final SettingItemView civVideoCode;

  @NonNull
  public final SettingItemView civVideoFormat;

  @NonNull
  public final SettingItemView civVideoFrame;

  @NonNull
  public final SettingItemView civVideoHdr;

  @NonNull
  public final SettingItemView civVideoLog;

  @NonNull
  public final SettingItemView civVideoRecord;

  @NonNull
  public final SettingItemView civVideoResolution;

  @NonNull
  public final SettingItemView civVideoTips;

  @NonNull
  public final SettingItemView civWhiteBalance;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final LinearLayout llVideoContent;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ScrollView rsvContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Arguments are
   * positional and fourteen of them share the SettingItemView type, so swapping two in the call
   * would still compile but bind the wrong rows.
   */
  private DialogCameraSettingBinding(@NonNull CardView rootView,
      @NonNull SettingItemView civPicFormat, @NonNull SettingItemView civPicResolution,
      @NonNull SettingItemView civTakeHdr, @NonNull SettingItemView civTakeMode,
      @NonNull SettingItemView civVideoAction, @NonNull SettingItemView civVideoCode,
      @NonNull SettingItemView civVideoFormat, @NonNull SettingItemView civVideoFrame,
      @NonNull SettingItemView civVideoHdr, @NonNull SettingItemView civVideoLog,
      @NonNull SettingItemView civVideoRecord, @NonNull SettingItemView civVideoResolution,
      @NonNull SettingItemView civVideoTips, @NonNull SettingItemView civWhiteBalance,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llTakePhoto,
      @NonNull LinearLayout llVideoContent, @NonNull RelativeLayout rlTitle,
      @NonNull ScrollView rsvContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civPicFormat = civPicFormat;
    this.civPicResolution = civPicResolution;
    this.civTakeHdr = civTakeHdr;
    this.civTakeMode = civTakeMode;
    this.civVideoAction = civVideoAction;
    this.civVideoCode = civVideoCode;
    this.civVideoFormat = civVideoFormat;
    this.civVideoFrame = civVideoFrame;
    this.civVideoHdr = civVideoHdr;
    this.civVideoLog = civVideoLog;
    this.civVideoRecord = civVideoRecord;
    this.civVideoResolution = civVideoResolution;
    this.civVideoTips = civVideoTips;
    this.civWhiteBalance = civWhiteBalance;
    this.ivDelete = ivDelete;
    this.llTakePhoto = llTakePhoto;
    this.llVideoContent = llVideoContent;
    this.rlTitle = rlTitle;
    this.rsvContainer = rsvContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root, which bind needs.
    // The parent, if given, only supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_camera_setting, parent, false);
    // When this is true, parent must be non-null, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CardView the layout starts with. A different root type passes every
   * lookup and then makes the final cast throw ClassCastException.
   */
  @NonNull
  public static DialogCameraSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup jumps past the return to the throw below, carrying the id assigned just
    // before it. Because lookups stop at the first null, a layout lacking several views reports
    // only the earliest one in this order.
    missingId: {
      id = R.id.civ_pic_format;
      SettingItemView civPicFormat = ViewBindings.findChildViewById(rootView, id);
      if (civPicFormat == null) {
        break missingId;
      }

      id = R.id.civ_pic_resolution;
      SettingItemView civPicResolution = ViewBindings.findChildViewById(rootView, id);
      if (civPicResolution == null) {
        break missingId;
      }

      id = R.id.civ_take_hdr;
      SettingItemView civTakeHdr = ViewBindings.findChildViewById(rootView, id);
      if (civTakeHdr == null) {
        break missingId;
      }

      id = R.id.civ_take_mode;
      SettingItemView civTakeMode = ViewBindings.findChildViewById(rootView, id);
      if (civTakeMode == null) {
        break missingId;
      }

      id = R.id.civ_video_action;
      SettingItemView civVideoAction = ViewBindings.findChildViewById(rootView, id);
      if (civVideoAction == null) {
        break missingId;
      }

      id = R.id.civ_video_code;
      SettingItemView civVideoCode = ViewBindings.findChildViewById(rootView, id);
      if (civVideoCode == null) {
        break missingId;
      }

      id = R.id.civ_video_format;
      SettingItemView civVideoFormat = ViewBindings.findChildViewById(rootView, id);
      if (civVideoFormat == null) {
        break missingId;
      }

      id = R.id.civ_video_frame;
      SettingItemView civVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (civVideoFrame == null) {
        break missingId;
      }

      id = R.id.civ_video_hdr;
      SettingItemView civVideoHdr = ViewBindings.findChildViewById(rootView, id);
      if (civVideoHdr == null) {
        break missingId;
      }

      id = R.id.civ_video_log;
      SettingItemView civVideoLog = ViewBindings.findChildViewById(rootView, id);
      if (civVideoLog == null) {
        break missingId;
      }

      id = R.id.civ_video_record;
      SettingItemView civVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (civVideoRecord == null) {
        break missingId;
      }

      id = R.id.civ_video_resolution;
      SettingItemView civVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (civVideoResolution == null) {
        break missingId;
      }

      id = R.id.civ_video_tips;
      SettingItemView civVideoTips = ViewBindings.findChildViewById(rootView, id);
      if (civVideoTips == null) {
        break missingId;
      }

      id = R.id.civ_white_balance;
      SettingItemView civWhiteBalance = ViewBindings.findChildViewById(rootView, id);
      if (civWhiteBalance == null) {
        break missingId;
      }

      // The lookups that follow the setting rows use the same pattern. A failure from here on
      // means all fourteen rows above were found.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_take_photo;
      LinearLayout llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_video_content;
      LinearLayout llVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (llVideoContent == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rsv_container;
      ScrollView rsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rsvContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups have succeeded.
      return new DialogCameraSettingBinding((CardView) rootView, civPicFormat, civPicResolution,
          civTakeHdr, civTakeMode, civVideoAction, civVideoCode, civVideoFormat, civVideoFrame,
          civVideoHdr, civVideoLog, civVideoRecord, civVideoResolution, civVideoTips,
          civWhiteBalance, ivDelete, llTakePhoto, llVideoContent, rlTitle, rsvContainer, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name. For example, if civ_pic_format
    // and civ_pic_resolution are found but civ_take_hdr is not, id holds R.id.civ_take_hdr and the
    // message ends with id/civ_take_hdr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
