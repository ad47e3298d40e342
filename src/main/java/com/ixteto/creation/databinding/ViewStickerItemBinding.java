/*
 * Binds the view_sticker_item layout, whose RelativeLayout root holds one required image view,
 * sticker_select_item_iv. Either inflate overload ends in bind, which finds that child and builds
 * the binding, or throws a NullPointerException naming the id when the child is absent.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewStickerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stickerSelectItemIv;

  private ViewStickerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stickerSelectItemIv) {
    this.rootView = rootView;
    this.stickerSelectItemIv = stickerSelectItemIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself, not the parent; parent
    // only supplies layout params, and attaching is done by addView only when asked.
    View root = inflater.inflate(R.layout.view_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerItemBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block without returning means the lookup failed, so the code after
    // it reports id.
    missingId: {
      id = R.id.sticker_select_item_iv;
      ImageView stickerSelectItemIv = ViewBindings.findChildViewById(rootView, id);
      if (stickerSelectItemIv == null) {
        break missingId;
      }

      return new ViewStickerItemBinding((RelativeLayout) rootView, stickerSelectItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
