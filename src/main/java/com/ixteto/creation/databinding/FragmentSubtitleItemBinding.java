/*
 * Binds the fragment_subtitle_item layout, a LinearLayout root over a RecyclerView with id
 * subtitle_item_rv. inflate creates the tree and passes it to bind, which checks for the list. If
 * the list is missing, bind throws an exception naming the id; otherwise it builds an unchanging
 * holder of both views.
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

public final class FragmentSubtitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView subtitleItemRv;

  /**
   * Same object as rootView, so callers may use either name for the root.
   */
  @NonNull
  public final LinearLayout videoMain;

  private FragmentSubtitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView subtitleItemRv, @NonNull LinearLayout videoMain) {
    this.rootView = rootView;
    this.subtitleItemRv = subtitleItemRv;
    this.videoMain = videoMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens in the next step, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; the last tried id names it in the exception.
    int id;
    missingId: {
      id = R.id.subtitle_item_rv;
      RecyclerView subtitleItemRv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleItemRv == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view; the cast fails with ClassCastException
      // if the root is of another type.
      LinearLayout videoMain = (LinearLayout) rootView;

      return new FragmentSubtitleItemBinding((LinearLayout) rootView, subtitleItemRv, videoMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
