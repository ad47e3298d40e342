/*
 * Gives typed access to the views of the item_media_selected layout: two images, a nested
 * RelativeLayout and a TextView. The inflate overloads build the tree and pass its root to bind.
 * bind finds each child by id in a fixed order and builds the binding only when all four are
 * present; otherwise it throws with the name of the first one missing.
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

public final class ItemMediaSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout relatelayout;

  @NonNull
  public final TextView tvDuration;

  private ItemMediaSelectedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDelete, @NonNull RelativeLayout relatelayout,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.relatelayout = relatelayout;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce fitting layout params. Attaching happens by hand below,
    // so setting attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_media_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup leaves id set to that view and jumps past the return. If iv_cover
    // and iv_delete resolve but relatelayout does not, the error names relatelayout and
    // tv_duration is never looked up.
    missingId: {
      id = R.id.iv_cover;
      // findChildViewById is generic, so a view with this id but another class throws
      // ClassCastException at this assignment rather than returning null.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.relatelayout;
      RelativeLayout relatelayout = ViewBindings.findChildViewById(rootView, id);
      if (relatelayout == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Arguments are matched by position, and ivCover and ivDelete share a type, so swapping them
      // would still compile but bind the wrong views.
      return new ItemMediaSelectedBinding((RelativeLayout) rootView, ivCover, ivDelete, relatelayout,
          tvDuration);
    }
    // getResourceName returns the full package:type/entry form, so the message carries the
    // qualified id name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
