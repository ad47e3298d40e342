/*
 * Inflates the dialog_selfie_setting layout and binds its eight required child views: three
 * SettingItemView fields plus the delete, title and container views. Both inflate overloads funnel
 * into bind. bind checks every id in a fixed order and throws, naming the first one it cannot
 * find. Only after that does it cast the root to CardView and build the instance through the
 * private constructor, so no field of a returned binding is null.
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

public final class DialogSelfieSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SettingItemView civAutoReturn;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final SettingItemView photoFormat;

  @NonNull
  public final SettingItemView photoResolution;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ScrollView rsvContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind reaches this constructor, and bind has already null-checked every argument.
   */
  private DialogSelfieSettingBinding(@NonNull CardView rootView,
      @NonNull SettingItemView civAutoReturn, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llTakePhoto, @NonNull SettingItemView photoFormat,
      @NonNull SettingItemView photoResolution, @NonNull RelativeLayout rlTitle,
      @NonNull ScrollView rsvContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civAutoReturn = civAutoReturn;
    this.ivDelete = ivDelete;
    this.llTakePhoto = llTakePhoto;
    this.photoFormat = photoFormat;
    this.photoResolution = photoResolution;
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
  public static DialogSelfieSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root's layout_ attributes have no container
    // to resolve against yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelfieSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the CardView root rather than parent.
    // bind could not cast parent, so attaching is left to the addView below.
    View root = inflater.inflate(R.layout.dialog_selfie_setting, parent, false);
    // A true flag with a null parent fails at addView, so a caller who asks to attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelfieSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order follows the field names, not the layout. If photo_format and tv_title are both
      // absent, only photo_format is reported.
      id = R.id.civ_auto_return;
      SettingItemView civAutoReturn = ViewBindings.findChildViewById(rootView, id);
      if (civAutoReturn == null) {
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

      // Example: if photo_format is missing, civAutoReturn, ivDelete and llTakePhoto have already
      // been found but are discarded, and id keeps R.id.photo_format for the message.
      id = R.id.photo_format;
      SettingItemView photoFormat = ViewBindings.findChildViewById(rootView, id);
      if (photoFormat == null) {
        break missingId;
      }

      id = R.id.photo_resolution;
      SettingItemView photoResolution = ViewBindings.findChildViewById(rootView, id);
      if (photoResolution == null) {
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

      // A root that is not a CardView passes all eight lookups, then throws ClassCastException
      // here.
      return new DialogSelfieSettingBinding((CardView) rootView, civAutoReturn, ivDelete, llTakePhoto,
          photoFormat, photoResolution, rlTitle, rsvContainer, tvTitle);
    }
    // Turns the last id tried into its package:type/entry name, so the message names the missing
    // view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
