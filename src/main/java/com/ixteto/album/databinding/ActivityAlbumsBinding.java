/*
 * Looks up the views of activity_albums once and keeps them in final fields. inflate builds the
 * layout and hands it to bind, which finds each required child by id and throws if any is absent,
 * so a binding only exists with all of them present.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

/**
 * Typed handles to the activity_albums layout: the fragment container and the bottom bar with
 * the download, clip and delete buttons.
 */
public final class ActivityAlbumsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivClip;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  private ActivityAlbumsBinding(@NonNull RelativeLayout rootView, @NonNull View bottom,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivClip,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDownload) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.fragmentContainer = fragmentContainer;
    this.ivClip = ivClip;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterwards; passing attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this labeled block leaves id naming the
    // first missing view. For example, with no iv_clip the exception names R.id.iv_clip and the
    // later ids are not checked.
    missingId: {
      id = R.id.bottom;
      // findChildViewById searches the root's descendants, not only its direct children.
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_clip;
      ImageView ivClip = ViewBindings.findChildViewById(rootView, id);
      if (ivClip == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      return new ActivityAlbumsBinding((RelativeLayout) rootView, bottom, fragmentContainer,
          ivClip, ivDelete, ivDownload);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/name text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
