/*
 * Gives typed, non-null access to the thirteen child views of layout dialog_delay_setting, whose
 * root is a CardView. Callers either inflate the layout through one of the two inflate overloads
 * or hand an existing root to bind. Both routes end in bind, which looks up every child by ID and
 * only then runs the private constructor, so an instance exists only when all thirteen views were
 * found. The first missing view stops the lookup and raises an exception naming its ID.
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
 * Every field is final and set once in the constructor, so each reference stays tied to the root
 * that was passed to bind.
 */
public final class DialogDelaySettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SettingItemView civMaximumSpeed;

  @NonNull
  public final SettingItemView civPicResolution;

  @NonNull
  public final SettingItemView civSaveTheOriginalImage;

  @NonNull
  public final SettingItemView civShootingInterval;

  @NonNull
  public final SettingItemView civVideoAction;

  @NonNull
  public final SettingItemView civVideoDuration;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ScrollView rsvContainer;

  @NonNull
  public final TextView tvCostTime;

  @NonNull
  public final TextView tvTakeCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the
   * constructor does no checks of its own.
   */
  private DialogDelaySettingBinding(@NonNull CardView rootView,
      @NonNull SettingItemView civMaximumSpeed, @NonNull SettingItemView civPicResolution,
      @NonNull SettingItemView civSaveTheOriginalImage,
      @NonNull SettingItemView civShootingInterval, @NonNull SettingItemView civVideoAction,
      @NonNull SettingItemView civVideoDuration, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llTakePhoto, @NonNull RelativeLayout rlTitle,
      @NonNull ScrollView rsvContainer, @NonNull TextView tvCostTime, @NonNull TextView tvTakeCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civMaximumSpeed = civMaximumSpeed;
    this.civPicResolution = civPicResolution;
    this.civSaveTheOriginalImage = civSaveTheOriginalImage;
    this.civShootingInterval = civShootingInterval;
    this.civVideoAction = civVideoAction;
    this.civVideoDuration = civVideoDuration;
    this.ivDelete = ivDelete;
    this.llTakePhoto = llTakePhoto;
    this.rlTitle = rlTitle;
    this.rsvContainer = rsvContainer;
    this.tvCostTime = tvCostTime;
    this.tvTakeCount = tvTakeCount;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same CardView that was passed to bind; the covariant return type spares callers a
   * cast from View.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and never attaches the result.
   */
  @NonNull
  public static DialogDelaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static DialogDelaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately means inflate returns the
    // layout's own CardView root rather than parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_delay_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added to parent before bind runs, so a lookup failure here happens after the
    // attachment.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs. The lookups run in the fixed order below, so
   * only the first missing view is reported: with both iv_delete and tv_title absent, the message
   * names iv_delete.
   */
  @NonNull
  public static DialogDelaySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block is the only way to reach the throw; the success path
    // returns from inside it.
    missingId: {
      id = R.id.civ_maximum_speed;
      SettingItemView civMaximumSpeed = ViewBindings.findChildViewById(rootView, id);
      if (civMaximumSpeed == null) {
        break missingId;
      }

      id = R.id.civ_pic_resolution;
      SettingItemView civPicResolution = ViewBindings.findChildViewById(rootView, id);
      if (civPicResolution == null) {
        break missingId;
      }

      id = R.id.civ_save_the_original_image;
      SettingItemView civSaveTheOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (civSaveTheOriginalImage == null) {
        break missingId;
      }

      id = R.id.civ_shooting_interval;
      SettingItemView civShootingInterval = ViewBindings.findChildViewById(rootView, id);
      if (civShootingInterval == null) {
        break missingId;
      }

      id = R.id.civ_video_action;
      SettingItemView civVideoAction = ViewBindings.findChildViewById(rootView, id);
      if (civVideoAction == null) {
        break missingId;
      }

      id = R.id.civ_video_duration;
      SettingItemView civVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (civVideoDuration == null) {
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

      id = R.id.tv_cost_time;
      TextView tvCostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCostTime == null) {
        break missingId;
      }

      id = R.id.tv_take_count;
      TextView tvTakeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when every child
      // was found.
      return new DialogDelaySettingBinding((CardView) rootView, civMaximumSpeed, civPicResolution,
          civSaveTheOriginalImage, civShootingInterval, civVideoAction, civVideoDuration, ivDelete,
          llTakePhoto, rlTitle, rsvContainer, tvCostTime, tvTakeCount, tvTitle);
    }
    // id still holds the value of the lookup that failed; getResourceName turns it into a
    // package:id/name string such as package:id/tv_take_count.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so only a catch for that type or a supertype sees it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
