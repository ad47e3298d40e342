/*
 * Inflates the dialog_short_film_setting layout and binds fourteen required child views. Besides
 * the title, delete and container views, these are seven SettingItemView fields, a TextView named
 * label and a ScrollerPickerHorView. The inflate overloads produce the view tree and then call
 * bind. bind resolves each id in a fixed order, throws on the first one absent, and otherwise
 * casts the root to CardView and builds the instance through the private constructor. Since bind
 * is the only path to that constructor, no field of a returned binding is null, and all fields
 * belong to one root.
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
import com.ixteto.view.ScrollerPickerHorView;

/**
 * Holds final view references only; an instance stays tied to the root it was bound to.
 */
public final class DialogShortFilmSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Field and id are both spelled HDR, matching R.id.HDR.
   */
  @NonNull
  public final SettingItemView HDR;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ScrollView rsvContainer;

  @NonNull
  public final SettingItemView setDistance;

  @NonNull
  public final SettingItemView setHeight;

  /**
   * The one field whose type comes from com.ixteto.view rather than the ui.view package used by
   * the SettingItemView fields.
   */
  @NonNull
  public final ScrollerPickerHorView spvPicker;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SettingItemView videoCode;

  @NonNull
  public final SettingItemView videoFormat;

  @NonNull
  public final SettingItemView videoFrame;

  @NonNull
  public final SettingItemView videoResolution;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private DialogShortFilmSettingBinding(@NonNull CardView rootView, @NonNull SettingItemView HDR,
      @NonNull ImageView ivDelete, @NonNull TextView label, @NonNull LinearLayout llTakePhoto,
      @NonNull RelativeLayout rlTitle, @NonNull ScrollView rsvContainer,
      @NonNull SettingItemView setDistance, @NonNull SettingItemView setHeight,
      @NonNull ScrollerPickerHorView spvPicker, @NonNull TextView tvTitle,
      @NonNull SettingItemView videoCode, @NonNull SettingItemView videoFormat,
      @NonNull SettingItemView videoFrame, @NonNull SettingItemView videoResolution) {
    this.rootView = rootView;
    this.HDR = HDR;
    this.ivDelete = ivDelete;
    this.label = label;
    this.llTakePhoto = llTakePhoto;
    this.rlTitle = rlTitle;
    this.rsvContainer = rsvContainer;
    this.setDistance = setDistance;
    this.setHeight = setHeight;
    this.spvPicker = spvPicker;
    this.tvTitle = tvTitle;
    this.videoCode = videoCode;
    this.videoFormat = videoFormat;
    this.videoFrame = videoFrame;
    this.videoResolution = videoResolution;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView passed to bind, without creating anything.
    return rootView;
  }

  @NonNull
  public static DialogShortFilmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout_ attributes stay unresolved until
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortFilmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the return value as the CardView root. Attaching through
    // the inflater would return parent, which bind could not cast, so addView does the attaching
    // instead.
    View root = inflater.inflate(R.layout.dialog_short_film_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached by the time bind runs, so a missing-view exception leaves it
    // inside parent.
    return bind(root);
  }

  /**
   * The root must be a CardView with all fourteen ids below it. The search covers descendants, not
   * rootView itself.
   */
  @NonNull
  public static DialogShortFilmSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The closing return means that anything after this block runs only after a break, that is,
    // after a failed lookup.
    missingId: {
      // Ids mix casing (HDR, iv_delete, setDistance, videoCode), and each is used exactly as
      // declared. Lookups follow alphabetical field order.
      id = R.id.HDR;
      SettingItemView HDR = ViewBindings.findChildViewById(rootView, id);
      if (HDR == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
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

      id = R.id.setDistance;
      SettingItemView setDistance = ViewBindings.findChildViewById(rootView, id);
      if (setDistance == null) {
        break missingId;
      }

      id = R.id.setHeight;
      SettingItemView setHeight = ViewBindings.findChildViewById(rootView, id);
      if (setHeight == null) {
        break missingId;
      }

      // Example: if spv_picker is absent, the eight views already found are discarded, and id
      // still holds R.id.spv_picker when the break fires, so the message names spv_picker.
      id = R.id.spv_picker;
      ScrollerPickerHorView spvPicker = ViewBindings.findChildViewById(rootView, id);
      if (spvPicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoCode;
      SettingItemView videoCode = ViewBindings.findChildViewById(rootView, id);
      if (videoCode == null) {
        break missingId;
      }

      id = R.id.videoFormat;
      SettingItemView videoFormat = ViewBindings.findChildViewById(rootView, id);
      if (videoFormat == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      SettingItemView videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.videoResolution;
      SettingItemView videoResolution = ViewBindings.findChildViewById(rootView, id);
      if (videoResolution == null) {
        break missingId;
      }

      // The CardView cast comes after all fourteen lookups, so a root of another type throws
      // ClassCastException here.
      return new DialogShortFilmSettingBinding((CardView) rootView, HDR, ivDelete, label,
          llTakePhoto, rlTitle, rsvContainer, setDistance, setHeight, spvPicker, tvTitle, videoCode,
          videoFormat, videoFrame, videoResolution);
    }
    // id is the last one assigned, the one that failed. getResourceName returns it as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message ends with that resource name, for example
    // one ending in id/spv_picker.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
