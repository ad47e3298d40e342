/*
 * Binds the item_preview_picture layout, whose root is itself the only bound view. bind casts that
 * root to PhotoView, so getRoot and pv return the same object. The inflate overloads build the
 * tree and always end in bind.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.creation.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ItemPreviewPictureBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView pv;

  private ItemPreviewPictureBinding(@NonNull PhotoView rootView, @NonNull PhotoView pv) {
    this.rootView = rootView;
    this.pv = pv;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPictureBinding bind(@NonNull View rootView) {
    // There is no child lookup here. This null check is the only test before the cast, which
    // throws ClassCastException for a root of any other class.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PhotoView pv = (PhotoView) rootView;

    // rootView and pv are the same reference, so changes made through either one show in both.
    return new ItemPreviewPictureBinding((PhotoView) rootView, pv);
  }
}
