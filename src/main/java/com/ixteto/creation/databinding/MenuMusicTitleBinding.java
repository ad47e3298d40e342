/*
 * Gives typed access to the six required child views of the menu_music_title layout, two images, a
 * progress bar and three text views, under a ConstraintLayout root. The inflate overloads inflate
 * without attaching, add the root to the parent only on request, then call bind, which is the only
 * path to the private constructor. bind resolves each child in a fixed order and throws on the
 * first one that is absent, so every field of a built binding is non-null.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class MenuMusicTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvMusicTitle;

  @NonNull
  public final TextView tvOnlineDuring;

  @NonNull
  public final TextView tvOnlineSize;

  private MenuMusicTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPicture,
      @NonNull ImageView ivPlay, @NonNull ProgressBar pb, @NonNull TextView tvMusicTitle,
      @NonNull TextView tvOnlineDuring, @NonNull TextView tvOnlineSize) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.ivPlay = ivPlay;
    this.pb = pb;
    this.tvMusicTitle = tvMusicTitle;
    this.tvOnlineDuring = tvOnlineDuring;
    this.tvOnlineSize = tvOnlineSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMusicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMusicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.menu_music_title, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMusicTitleBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Breaking out skips the return and leaves id at the failed lookup; if only pb is missing, id
    // is R.id.pb and the three text views are not looked up.
    missingId: {
      id = R.id.iv_picture;
      // Descendants of rootView are searched, not rootView itself, and a view of the wrong class
      // under the ID throws ClassCastException here.
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_music_title;
      TextView tvMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      id = R.id.tv_online_during;
      TextView tvOnlineDuring = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineDuring == null) {
        break missingId;
      }

      id = R.id.tv_online_size;
      TextView tvOnlineSize = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSize == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new MenuMusicTitleBinding((ConstraintLayout) rootView, ivPicture, ivPlay, pb,
          tvMusicTitle, tvOnlineDuring, tvOnlineSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled as NullPointerException whose message carries the full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
