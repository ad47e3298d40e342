/*
 * Binds the view_subtitle_item layout, a RelativeLayout root with one required image view,
 * subtitle_select_item_iv. The inflate overloads build the tree and hand its root to bind, which
 * returns the binding or throws a NullPointerException naming the id if the image view is missing.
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

public final class ViewSubtitleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView subtitleSelectItemIv;

  private ViewSubtitleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView subtitleSelectItemIv) {
    this.rootView = rootView;
    this.subtitleSelectItemIv = subtitleSelectItemIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubtitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; parent, if given, only supplies
    // layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.view_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubtitleItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup exists, so the error path after this block can only report
    // subtitle_select_item_iv.
    missingId: {
      id = R.id.subtitle_select_item_iv;
      ImageView subtitleSelectItemIv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSelectItemIv == null) {
        break missingId;
      }

      return new ViewSubtitleItemBinding((RelativeLayout) rootView, subtitleSelectItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
