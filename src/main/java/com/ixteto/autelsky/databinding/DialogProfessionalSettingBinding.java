/*
 * Inflates the dialog_professional_setting layout and gathers its fourteen required child views
 * into one object, so callers can use them without looking them up again. Both inflate overloads
 * end in bind. bind looks up each id under the root in a fixed order, stops at the first one it
 * cannot find, and throws with that id's resource name. Only when every lookup succeeds does it
 * cast the root to CardView and call the private constructor. Because only bind can reach that
 * constructor, every public field of a returned binding is non-null and lies inside the same root.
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
 * Holds final view references and no other state; each instance is tied to the single root it was
 * bound to.
 */
public final class DialogProfessionalSettingBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SettingItemView civHdr;

  @NonNull
  public final SettingItemView civPictureResolution;

  @NonNull
  public final SettingItemView civTakePhotoFormat;

  @NonNull
  public final SettingItemView civVideoAction;

  @NonNull
  public final SettingItemView civVideoCode;

  @NonNull
  public final SettingItemView civVideoFormat;

  @NonNull
  public final SettingItemView civVideoFrame;

  @NonNull
  public final SettingItemView civVideoResolution;

  @NonNull
  public final SettingItemView civVideoTips;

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
   * Private, so the only instances are those built by bind after it has null-checked every
   * argument.
   */
  private DialogProfessionalSettingBinding(@NonNull CardView rootView,
      @NonNull SettingItemView civHdr, @NonNull SettingItemView civPictureResolution,
      @NonNull SettingItemView civTakePhotoFormat, @NonNull SettingItemView civVideoAction,
      @NonNull SettingItemView civVideoCode, @NonNull SettingItemView civVideoFormat,
      @NonNull SettingItemView civVideoFrame, @NonNull SettingItemView civVideoResolution,
      @NonNull SettingItemView civVideoTips, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llTakePhoto, @NonNull RelativeLayout rlTitle,
      @NonNull ScrollView rsvContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civHdr = civHdr;
    this.civPictureResolution = civPictureResolution;
    this.civTakePhotoFormat = civTakePhotoFormat;
    this.civVideoAction = civVideoAction;
    this.civVideoCode = civVideoCode;
    this.civVideoFormat = civVideoFormat;
    this.civVideoFrame = civVideoFrame;
    this.civVideoResolution = civVideoResolution;
    this.civVideoTips = civVideoTips;
    this.ivDelete = ivDelete;
    this.llTakePhoto = llTakePhoto;
    this.rlTitle = rlTitle;
    this.rsvContainer = rsvContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the exact CardView that was passed to bind; no view is created or copied here.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching. With no parent, the inflater cannot build
   * layout params for the root, so the root's layout_ attributes wait for whatever container adds
   * it later.
   */
  @NonNull
  public static DialogProfessionalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the true branch calls
   * parent.addView.
   */
  @NonNull
  public static DialogProfessionalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. Inflating with true would return parent
    // instead of the CardView root, and bind would then fail to cast it. parent still supplies
    // layout params for the root here.
    View root = inflater.inflate(R.layout.dialog_professional_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be a CardView that contains all fourteen ids. The lookups search below rootView,
   * not rootView itself.
   */
  @NonNull
  public static DialogProfessionalSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break, that
    // is, only when some lookup returned null.
    missingId: {
      // Lookups run in alphabetical order of field names. If civ_hdr and tv_title are both absent,
      // only civ_hdr is reported.
      id = R.id.civ_hdr;
      SettingItemView civHdr = ViewBindings.findChildViewById(rootView, id);
      if (civHdr == null) {
        break missingId;
      }

      id = R.id.civ_picture_resolution;
      SettingItemView civPictureResolution = ViewBindings.findChildViewById(rootView, id);
      if (civPictureResolution == null) {
        break missingId;
      }

      id = R.id.civ_take_photo_format;
      SettingItemView civTakePhotoFormat = ViewBindings.findChildViewById(rootView, id);
      if (civTakePhotoFormat == null) {
        break missingId;
      }

      id = R.id.civ_video_action;
      SettingItemView civVideoAction = ViewBindings.findChildViewById(rootView, id);
      if (civVideoAction == null) {
        break missingId;
      }

      // Example: if civ_video_code is absent, the four views found before it are dropped, and id
      // still holds R.id.civ_video_code when the break fires.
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

      // The CardView cast comes after all fourteen lookups, so a root of another type passes them
      // and then throws ClassCastException instead of the missing-view error.
      return new DialogProfessionalSettingBinding((CardView) rootView, civHdr,
          civPictureResolution, civTakePhotoFormat, civVideoAction, civVideoCode, civVideoFormat,
          civVideoFrame, civVideoResolution, civVideoTips, ivDelete, llTakePhoto, rlTitle,
          rsvContainer, tvTitle);
    }
    // id is the last one assigned, which is the id whose lookup failed. getResourceName gives it
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message ends with that full resource
    // name, for example one ending in id/civ_video_code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
