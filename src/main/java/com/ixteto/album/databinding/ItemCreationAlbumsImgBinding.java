/*
 * Wraps the item_creation_albums_img layout, a FrameLayout root holding two SquareImg views, two
 * ImageViews and two TextViews, all exposed as final fields. inflate creates the tree and passes
 * it to bind. bind resolves the six children in a fixed order and throws with the resource name of
 * the first one missing, so no binding is built for a partly matching layout.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;
import com.ixteto.album.gallery.views.SquareImg;

public final class ItemCreationAlbumsImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * grey and img share the SquareImg type but are separate views found under different ids.
   */
  @NonNull
  public final SquareImg grey;

  @NonNull
  public final SquareImg img;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final TextView tvIn;

  @NonNull
  public final TextView tvTime;

  private ItemCreationAlbumsImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView check,
      @NonNull SquareImg grey, @NonNull SquareImg img, @NonNull ImageView ivPre,
      @NonNull TextView tvIn, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.check = check;
    this.grey = grey;
    this.img = img;
    this.ivPre = ivPre;
    this.tvIn = tvIn;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreationAlbumsImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreationAlbumsImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the item root reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_creation_albums_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreationAlbumsImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run check, grey, img, iv_pre, tv_in, tv_time. If both tv_in and tv_time are
    // missing, only tv_in is reported, since the break comes before tv_time is set.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.grey;
      SquareImg grey = ViewBindings.findChildViewById(rootView, id);
      if (grey == null) {
        break missingId;
      }

      id = R.id.img;
      SquareImg img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.tv_in;
      TextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all six
      // children were found.
      return new ItemCreationAlbumsImgBinding((FrameLayout) rootView, check, grey, img, ivPre, tvIn,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
