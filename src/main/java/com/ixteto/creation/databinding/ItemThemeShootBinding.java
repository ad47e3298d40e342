/*
 * Binds the item_theme_shoot layout, whose LinearLayout root also serves as the themeItemLayout
 * field. bind finds the cover image and name text by id, in that order, and fails on the first
 * that is missing. The inflate overloads build the tree and always finish in bind.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ItemThemeShootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout themeItemLayout;

  @NonNull
  public final TextView tvName;

  private ItemThemeShootBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout themeItemLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.themeItemLayout = themeItemLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate addView call, so
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.item_theme_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeShootBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // If iv_cover is missing, the exception names it and tv_name is never checked.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // This is the root itself rather than a child, so it needs no lookup or missing-id check and
      // is the same object getRoot returns. A root that is not a LinearLayout throws
      // ClassCastException here, before tv_name is looked up.
      LinearLayout themeItemLayout = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast twice and passed as both rootView and themeItemLayout, so the two fields
      // always refer to one view.
      return new ItemThemeShootBinding((LinearLayout) rootView, ivCover, themeItemLayout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
