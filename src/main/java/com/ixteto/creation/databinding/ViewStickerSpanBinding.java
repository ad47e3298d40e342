/*
 * Binds the view_sticker_span layout, a HorizontalScrollView root containing a RecyclerView with
 * id sticker_span_rv. bind checks for that child and wraps both views; inflate creates the tree
 * and optionally adds it to a parent before binding.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewStickerSpanBinding implements ViewBinding {
  /**
   * bind casts the given root to HorizontalScrollView, so binding a view of another type throws
   * ClassCastException.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final RecyclerView stickerSpanRv;

  private ViewStickerSpanBinding(@NonNull HorizontalScrollView rootView,
      @NonNull RecyclerView stickerSpanRv) {
    this.rootView = rootView;
    this.stickerSpanRv = stickerSpanRv;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickerSpanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sticker_span, parent, false);
    // Requires a non-null parent when true; the inflate call above is made with attachToRoot
    // false, so this is the only place the root joins parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerSpanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sticker_span_rv;
      // The search covers descendants of rootView only, so a root that itself carries this id does
      // not match.
      RecyclerView stickerSpanRv = ViewBindings.findChildViewById(rootView, id);
      if (stickerSpanRv == null) {
        break missingId;
      }

      return new ViewStickerSpanBinding((HorizontalScrollView) rootView, stickerSpanRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
