/*
 * Inflates the dialog_selfie_video_setting layout and binds twelve required child views. Eight of
 * them are SettingItemView fields; the rest are the delete icon, take-photo row, title bar, title
 * text and scroll container. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each id in turn and throws on the first one missing; otherwise it casts the root
 * to CardView and hands all views to the private constructor. That path is the only way to get an
 * instance, so every public field of a binding is set and non-null.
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

/**
 * An instance holds final references and nothing else; it cannot be rebound to another root.
 */
public final class DialogSelfieVideoSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SettingItemView civAutoReturn;

  @NonNull
  public final SettingItemView civVideoAction;

  @NonNull
  public final SettingItemView hdr;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ScrollView rsvContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SettingItemView videoCode;

  @NonNull
  public final SettingItemView videoFormat;

  @NonNull
  public final SettingItemView videoFps;

  @NonNull
  public final SettingItemView videoResolution;

  /**
   * Private, so instances come only from bind once all twelve lookups have succeeded.
   */
  private DialogSelfieVideoSettingBinding(@NonNull CardView rootView,
      @NonNull SettingItemView civAutoReturn, @NonNull SettingItemView civVideoAction,
      @NonNull SettingItemView hdr, @NonNull ImageView ivDelete, @NonNull LinearLayout llTakePhoto,
      @NonNull RelativeLayout rlTitle, @NonNull ScrollView rsvContainer, @NonNull TextView tvTitle,
      @NonNull SettingItemView videoCode, @NonNull SettingItemView videoFormat,
      @NonNull SettingItemView videoFps, @NonNull SettingItemView videoResolution) {
    this.rootView = rootView;
    this.civAutoReturn = civAutoReturn;
    this.civVideoAction = civVideoAction;
    this.hdr = hdr;
    this.ivDelete = ivDelete;
    this.llTakePhoto = llTakePhoto;
    this.rlTitle = rlTitle;
    this.rsvContainer = rsvContainer;
    this.tvTitle = tvTitle;
    this.videoCode = videoCode;
    this.videoFormat = videoFormat;
    this.videoFps = videoFps;
    this.videoResolution = videoResolution;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView given to bind unchanged.
    return rootView;
  }

  @NonNull
  public static DialogSelfieVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelfieVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so that the result is the CardView root, which
    // bind can cast. Inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.dialog_selfie_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only once the root is already in parent.
    return bind(root);
  }

  /**
   * The root must be a CardView holding all twelve ids somewhere below it. The search does not
   * match rootView itself.
   */
  @NonNull
  public static DialogSelfieVideoSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // A break out of this block is the only way to reach the code after it, because the block ends
    // in a return.
    missingId: {
      // Lookups run in alphabetical order of field names. If civ_auto_return and video_fps are
      // both missing, the message names civ_auto_return.
      id = R.id.civ_auto_return;
      SettingItemView civAutoReturn = ViewBindings.findChildViewById(rootView, id);
      if (civAutoReturn == null) {
        break missingId;
      }

      id = R.id.civ_video_action;
      SettingItemView civVideoAction = ViewBindings.findChildViewById(rootView, id);
      if (civVideoAction == null) {
        break missingId;
      }

      // hdr is looked up by the plain R.id.hdr, unlike the civ_-prefixed ids around it.
      id = R.id.hdr;
      SettingItemView hdr = ViewBindings.findChildViewById(rootView, id);
      if (hdr == null) {
        break missingId;
      }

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

      // Example: if video_code is absent, the eight views found so far are dropped, and id holds
      // R.id.video_code when the break fires.
      id = R.id.video_code;
      SettingItemView videoCode = ViewBindings.findChildViewById(rootView, id);
      if (videoCode == null) {
        break missingId;
      }

      id = R.id.video_format;
      SettingItemView videoFormat = ViewBindings.findChildViewById(rootView, id);
      if (videoFormat == null) {
        break missingId;
      }

      id = R.id.video_fps;
      SettingItemView videoFps = ViewBindings.findChildViewById(rootView, id);
      if (videoFps == null) {
        break missingId;
      }

      id = R.id.video_resolution;
      SettingItemView videoResolution = ViewBindings.findChildViewById(rootView, id);
      if (videoResolution == null) {
        break missingId;
      }

      // The CardView cast happens only after every lookup, so a non-CardView root throws
      // ClassCastException here rather than the missing-view error.
      return new DialogSelfieVideoSettingBinding((CardView) rootView, civAutoReturn, civVideoAction,
          hdr, ivDelete, llTakePhoto, rlTitle, rsvContainer, tvTitle, videoCode, videoFormat,
          videoFps, videoResolution);
    }
    // id is always the id of the lookup that failed, because each assignment comes right before
    // its check.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the package:type/entry resource name of that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
