/*
 * Gives typed, non-null access to seven child views of layout dialog_night_setting under a
 * CardView root, including two SettingItemView rows, a ScrollView and a RelativeLayout. Both
 * inflate overloads produce the root and pass it to bind, which resolves every ID before it calls
 * the private constructor. Six IDs are shared with dialog_delay_setting: civ_video_action,
 * iv_delete, ll_take_photo, rl_title, rsv_container and tv_title. This binding looks up only its
 * own seven, so only those must exist.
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
 * Fields are final and assigned once, so they always refer to views under the root given to bind.
 */
public final class DialogNightSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SettingItemView civResolution;

  @NonNull
  public final SettingItemView civVideoAction;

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

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private DialogNightSettingBinding(@NonNull CardView rootView,
      @NonNull SettingItemView civResolution, @NonNull SettingItemView civVideoAction,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llTakePhoto,
      @NonNull RelativeLayout rlTitle, @NonNull ScrollView rsvContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civResolution = civResolution;
    this.civVideoAction = civVideoAction;
    this.ivDelete = ivDelete;
    this.llTakePhoto = llTakePhoto;
    this.rlTitle = rlTitle;
    this.rsvContainer = rsvContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the CardView root; the return type is CardView, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation and is added to only when attachToParent is
   * true; in that case it must be non-null.
   */
  @NonNull
  public static DialogNightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_night_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNightSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run from civ_resolution to tv_title; with civ_video_action and tv_title both absent,
    // the message names civ_video_action.
    missingId: {
      id = R.id.civ_resolution;
      SettingItemView civResolution = ViewBindings.findChildViewById(rootView, id);
      if (civResolution == null) {
        break missingId;
      }

      id = R.id.civ_video_action;
      SettingItemView civVideoAction = ViewBindings.findChildViewById(rootView, id);
      if (civVideoAction == null) {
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

      // The cast needs the root to be a CardView; a FrameLayout root with all the right children
      // would still throw ClassCastException.
      return new DialogNightSettingBinding((CardView) rootView, civResolution, civVideoAction,
          ivDelete, llTakePhoto, rlTitle, rsvContainer, tvTitle);
    }
    // id holds the value of the failed lookup, so the message shows its resource name, such as
    // package:id/rl_title.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the compiler does not require callers of bind or
    // inflate to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
