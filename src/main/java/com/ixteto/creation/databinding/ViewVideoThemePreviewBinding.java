/*
 * Holds typed references to the video theme preview layout. Its RelativeLayout root carries a
 * BrowseVideoPlayer, a play bar with a play image, a seek bar, current and total time texts, a
 * loading progress bar and a tips text. inflate builds the hierarchy from
 * R.layout.view_video_theme_preview and passes it to bind. bind looks up ten children by id in a
 * fixed order and, if all are present, stores them with the root in final fields. If one is
 * absent, its id is turned into a resource name and thrown as a NullPointerException.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.browse.view.BrowseVideoPlayer;
import com.ixteto.creation.R;

public final class ViewVideoThemePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentPlaytime;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout playBarLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final LinearLayout timelayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView totalDuration;

  /**
   * Refers to the same object as rootView, since bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout videoMain;

  /**
   * The player type comes from the com.ixteto.album.browse.view package, so this binding depends
   * on that view class.
   */
  @NonNull
  public final BrowseVideoPlayer videoPlayer;

  private ViewVideoThemePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentPlaytime, @NonNull ProgressBar loadingProgress,
      @NonNull RelativeLayout playBarLayout, @NonNull ImageView playImage,
      @NonNull SeekBar playSeekBar, @NonNull RelativeLayout playerLayout,
      @NonNull LinearLayout timelayout, @NonNull TextView tips, @NonNull TextView totalDuration,
      @NonNull RelativeLayout videoMain, @NonNull BrowseVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.currentPlaytime = currentPlaytime;
    this.loadingProgress = loadingProgress;
    this.playBarLayout = playBarLayout;
    this.playImage = playImage;
    this.playSeekBar = playSeekBar;
    this.playerLayout = playerLayout;
    this.timelayout = timelayout;
    this.tips = tips;
    this.totalDuration = totalDuration;
    this.videoMain = videoMain;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added explicitly, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_video_theme_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoThemePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of lookups decides which id is reported: a layout lacking both loading_progress
    // and video_player reports loading_progress.
    missingId: {
      id = R.id.currentPlaytime;
      TextView currentPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (currentPlaytime == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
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

      id = R.id.playSeekBar;
      SeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.player_layout;
      RelativeLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.timelayout;
      LinearLayout timelayout = ViewBindings.findChildViewById(rootView, id);
      if (timelayout == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.totalDuration;
      TextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // The root itself serves as videoMain, so no lookup is made and no missing-id case exists
      // for it. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout videoMain = (RelativeLayout) rootView;

      id = R.id.video_player;
      BrowseVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ViewVideoThemePreviewBinding((RelativeLayout) rootView, currentPlaytime,
          loadingProgress, playBarLayout, playImage, playSeekBar, playerLayout, timelayout, tips,
          totalDuration, videoMain, videoPlayer);
    }
    // The resource name is taken from the last id assigned before the break, in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
