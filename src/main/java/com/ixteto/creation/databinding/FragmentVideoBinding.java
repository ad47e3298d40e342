/*
 * Binds the fragment_video layout: a RelativeLayout root holding MSLiveWindow, DrawRect and
 * TransformView views, image buttons, a SeekBar and text labels, some inside nested
 * RelativeLayouts. inflate produces the tree, and bind resolves thirteen children by id in a fixed
 * order before calling the private constructor, so a built binding never has a null field. The
 * first id that cannot be found stops the search and is reported by name in a
 * NullPointerException; later ids are not tried.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.view.DrawRect;
import com.ixteto.creation.edit.view.MSLiveWindow;
import com.ixteto.creation.edit.view.TransformView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentPlayTimeTv;

  @NonNull
  public final DrawRect drawRect;

  @NonNull
  public final ImageView fullScreenIv;

  @NonNull
  public final MSLiveWindow liveWindow;

  @NonNull
  public final ImageView nextStepIv;

  @NonNull
  public final RelativeLayout playBarLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final ImageView preStepIv;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView splitLineTv;

  @NonNull
  public final TextView totalDurationTv;

  @NonNull
  public final TransformView transformView;

  /**
   * Refers to the root itself, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout videoMain;

  /**
   * Parameters take the root first, then the children in the order bind finds them, then the root
   * again as videoMain; any reordering must be matched at the single call in bind.
   */
  private FragmentVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentPlayTimeTv, @NonNull DrawRect drawRect,
      @NonNull ImageView fullScreenIv, @NonNull MSLiveWindow liveWindow,
      @NonNull ImageView nextStepIv, @NonNull RelativeLayout playBarLayout,
      @NonNull ImageView playImage, @NonNull RelativeLayout playerLayout,
      @NonNull ImageView preStepIv, @NonNull SeekBar seekBar, @NonNull TextView splitLineTv,
      @NonNull TextView totalDurationTv, @NonNull TransformView transformView,
      @NonNull RelativeLayout videoMain) {
    this.rootView = rootView;
    this.currentPlayTimeTv = currentPlayTimeTv;
    this.drawRect = drawRect;
    this.fullScreenIv = fullScreenIv;
    this.liveWindow = liveWindow;
    this.nextStepIv = nextStepIv;
    this.playBarLayout = playBarLayout;
    this.playImage = playImage;
    this.playerLayout = playerLayout;
    this.preStepIv = preStepIv;
    this.seekBar = seekBar;
    this.splitLineTv = splitLineTv;
    this.totalDurationTv = totalDurationTv;
    this.transformView = transformView;
    this.videoMain = videoMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout parameters from it without attaching it;
    // attaching is done explicitly below, and with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; the last tried id names it in the exception.
    int id;
    missingId: {
      // Each step stores the id before its lookup. For example, if current_play_time_tv and
      // draw_rect are found but full_screen_iv is not, the block exits with id equal to
      // R.id.full_screen_iv, and the message names that entry.
      id = R.id.current_play_time_tv;
      TextView currentPlayTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayTimeTv == null) {
        break missingId;
      }

      id = R.id.draw_rect;
      DrawRect drawRect = ViewBindings.findChildViewById(rootView, id);
      if (drawRect == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      ImageView fullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.liveWindow;
      // The result is cast to the declared variable type, so a view with this id that is not an
      // MSLiveWindow fails with ClassCastException rather than with the missing-view exception.
      MSLiveWindow liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      id = R.id.next_step_iv;
      ImageView nextStepIv = ViewBindings.findChildViewById(rootView, id);
      if (nextStepIv == null) {
        break missingId;
      }

      id = R.id.playBarLayout;
      RelativeLayout playBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (playBarLayout == null) {
        break missingId;
      }

      id = R.id.playImage;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.player_layout;
      RelativeLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.pre_step_iv;
      ImageView preStepIv = ViewBindings.findChildViewById(rootView, id);
      if (preStepIv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.split_line_tv;
      TextView splitLineTv = ViewBindings.findChildViewById(rootView, id);
      if (splitLineTv == null) {
        break missingId;
      }

      id = R.id.total_duration_tv;
      TextView totalDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (totalDurationTv == null) {
        break missingId;
      }

      id = R.id.transform_view;
      TransformView transformView = ViewBindings.findChildViewById(rootView, id);
      if (transformView == null) {
        break missingId;
      }

      // Not found by id: the root serves as videoMain, and the cast fails with ClassCastException
      // if the layout's root is not a RelativeLayout.
      RelativeLayout videoMain = (RelativeLayout) rootView;

      return new FragmentVideoBinding((RelativeLayout) rootView, currentPlayTimeTv, drawRect,
          fullScreenIv, liveWindow, nextStepIv, playBarLayout, playImage, playerLayout, preStepIv,
          seekBar, splitLineTv, totalDurationTv, transformView, videoMain);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
