/*
 * Wraps the item_album_img layout and exposes its checkbox, image, text and overlay views as final
 * fields. Callers get a binding from an inflate overload, which passes the new tree to bind. bind
 * resolves five children in order and stops at the first missing one, reporting its resource name.
 * The root ConstraintLayout is also exposed a second time as rlPhoto.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class ItemAlbumImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbPhoto;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivPhoto;

  /**
   * This is the same object as rootView; bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rlPhoto;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView video;

  private ItemAlbumImgBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbPhoto,
      @NonNull ImageView ivDownload, @NonNull AppCompatImageView ivPhoto,
      @NonNull ConstraintLayout rlPhoto, @NonNull TextView tvTime, @NonNull ImageView video) {
    this.rootView = rootView;
    this.cbPhoto = cbPhoto;
    this.ivDownload = ivDownload;
    this.ivPhoto = ivPhoto;
    this.rlPhoto = rlPhoto;
    this.tvTime = tvTime;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the item root rather than parent reaches bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_album_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so when a break fires, id still holds the missing
    // view's id. For example, it is R.id.tv_time if that TextView is absent after cb_photo,
    // iv_download and iv_photo were found.
    missingId: {
      id = R.id.cb_photo;
      CheckBox cbPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cbPhoto == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root itself fills this role, so it needs no search and cannot be reported missing. A
      // root that is not a ConstraintLayout throws ClassCastException here, before tv_time is
      // searched.
      ConstraintLayout rlPhoto = (ConstraintLayout) rootView;

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new ItemAlbumImgBinding((ConstraintLayout) rootView, cbPhoto, ivDownload, ivPhoto,
          rlPhoto, tvTime, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
