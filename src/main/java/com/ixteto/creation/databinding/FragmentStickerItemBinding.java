/*
 * Binds the fragment_sticker_item layout, whose LinearLayout root holds a RecyclerView with id
 * sticker_item_rv. inflate builds the tree and hands it to bind, which looks up the list and
 * throws if it is absent. Otherwise bind returns a binding whose fields stay fixed for its whole
 * life.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class FragmentStickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stickerItemRv;

  /**
   * The root view itself, not a separate child; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout videoMain;

  private FragmentStickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stickerItemRv, @NonNull LinearLayout videoMain) {
    this.rootView = rootView;
    this.stickerItemRv = stickerItemRv;
    this.videoMain = videoMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; the last tried id names it in the exception.
    int id;
    missingId: {
      // The lookup searches the root's descendants, so a missing or renamed sticker_item_rv ends
      // in the exception below, which names that id.
      id = R.id.sticker_item_rv;
      RecyclerView stickerItemRv = ViewBindings.findChildViewById(rootView, id);
      if (stickerItemRv == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup; a root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout videoMain = (LinearLayout) rootView;

      return new FragmentStickerItemBinding((LinearLayout) rootView, stickerItemRv, videoMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
