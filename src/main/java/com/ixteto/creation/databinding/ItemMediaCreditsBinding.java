/*
 * Binds the item_media_credits layout: a RelativeLayout root containing clip_edit, edit_ic,
 * iv_cover, postion and relatlayout. inflate creates the views, and bind resolves those five ids
 * in that order. It throws a NullPointerException named after the first id it cannot find. Only a
 * fully resolved set reaches the private constructor, so every public field of a built binding is
 * non-null and fixed.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ItemMediaCreditsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clipEdit;

  @NonNull
  public final ImageView editIc;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView postion;

  @NonNull
  public final RelativeLayout relatlayout;

  private ItemMediaCreditsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clipEdit, @NonNull ImageView editIc, @NonNull ImageView ivCover,
      @NonNull TextView postion, @NonNull RelativeLayout relatlayout) {
    this.rootView = rootView;
    this.clipEdit = clipEdit;
    this.editIc = editIc;
    this.ivCover = ivCover;
    this.postion = postion;
    this.relatlayout = relatlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent only borrows its layout parameters; attaching is done next and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_media_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaCreditsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; the last tried id names it in the exception.
    int id;
    missingId: {
      // The id is set before each lookup, so after a break it names the missing view. For example,
      // with clip_edit and edit_ic present but iv_cover absent, the message reports iv_cover, and
      // postion and relatlayout are never searched.
      id = R.id.clip_edit;
      RelativeLayout clipEdit = ViewBindings.findChildViewById(rootView, id);
      if (clipEdit == null) {
        break missingId;
      }

      id = R.id.edit_ic;
      ImageView editIc = ViewBindings.findChildViewById(rootView, id);
      if (editIc == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.postion;
      TextView postion = ViewBindings.findChildViewById(rootView, id);
      if (postion == null) {
        break missingId;
      }

      id = R.id.relatlayout;
      RelativeLayout relatlayout = ViewBindings.findChildViewById(rootView, id);
      if (relatlayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemMediaCreditsBinding((RelativeLayout) rootView, clipEdit, editIc, ivCover,
          postion, relatlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
