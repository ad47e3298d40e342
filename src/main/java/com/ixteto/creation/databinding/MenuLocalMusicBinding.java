/*
 * Provides typed access to the menu_local_music layout: a ConstraintLayout root holding two
 * ImageViews and three TextViews. bind resolves the five children by id and stops at the first one
 * absent, and both inflate overloads end in bind. The root has no public field of its own and is
 * reachable only through getRoot.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class MenuLocalMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLocalPicture;

  @NonNull
  public final ImageView ivLocalPlay;

  @NonNull
  public final TextView tvLocalDuring;

  @NonNull
  public final TextView tvLocalSize;

  @NonNull
  public final TextView tvMusicLocalTitle;

  private MenuLocalMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLocalPicture, @NonNull ImageView ivLocalPlay,
      @NonNull TextView tvLocalDuring, @NonNull TextView tvLocalSize,
      @NonNull TextView tvMusicLocalTitle) {
    this.rootView = rootView;
    this.ivLocalPicture = ivLocalPicture;
    this.ivLocalPlay = ivLocalPlay;
    this.tvLocalDuring = tvLocalDuring;
    this.tvLocalSize = tvLocalSize;
    this.tvMusicLocalTitle = tvMusicLocalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below instead of by the inflater; that
    // call needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLocalMusicBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_local_picture;
      ImageView ivLocalPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalPicture == null) {
        break missingId;
      }

      id = R.id.iv_local_play;
      ImageView ivLocalPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalPlay == null) {
        break missingId;
      }

      id = R.id.tv_local_during;
      TextView tvLocalDuring = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalDuring == null) {
        break missingId;
      }

      id = R.id.tv_local_size;
      TextView tvLocalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalSize == null) {
        break missingId;
      }

      id = R.id.tv_music_local_title;
      TextView tvMusicLocalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicLocalTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have passed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only once every child has been found.
      return new MenuLocalMusicBinding((ConstraintLayout) rootView, ivLocalPicture, ivLocalPlay,
          tvLocalDuring, tvLocalSize, tvMusicLocalTitle);
    }
    // id still holds the last value assigned before the break. For example, if tv_local_size is
    // absent, the message names tv_local_size, and tv_music_local_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
