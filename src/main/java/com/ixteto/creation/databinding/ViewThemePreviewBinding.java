/*
 * Binds the view_theme_preview layout: a RelativeLayout root holding a CutDrawRect, a
 * ThemePreviewLiveWindow, a base button and playback views (play image, seek bar, current and
 * total time labels, a play bar layout and a time layout). inflate produces the tree, and bind
 * resolves nine children under the root, then reuses the root itself as videoMain, so the binding
 * holds eleven view references, two of them the root. Any failed lookup aborts binding with a
 * NullPointerException carrying the resource name of that id.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.preview.CutDrawRect;
import com.ixteto.creation.preview.ThemePreviewLiveWindow;

public final class ViewThemePreviewBinding implements ViewBinding {
  /**
   * Same object as videoMain; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CutDrawRect captureDrawRect;

  @NonNull
  public final TextView currentPlaytime;

  @NonNull
  public final ImageView fragmentBaseButton;

  @NonNull
  public final RelativeLayout playBarLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final ThemePreviewLiveWindow previewThemeLiveWindow;

  @NonNull
  public final LinearLayout timelayout;

  @NonNull
  public final TextView totalDuration;

  /**
   * The child lookup in bind starts below the root, so the root is assigned here directly rather
   * than searched for by id.
   */
  @NonNull
  public final RelativeLayout videoMain;

  private ViewThemePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CutDrawRect captureDrawRect, @NonNull TextView currentPlaytime,
      @NonNull ImageView fragmentBaseButton, @NonNull RelativeLayout playBarLayout,
      @NonNull ImageView playImage, @NonNull SeekBar playSeekBar,
      @NonNull ThemePreviewLiveWindow previewThemeLiveWindow, @NonNull LinearLayout timelayout,
      @NonNull TextView totalDuration, @NonNull RelativeLayout videoMain) {
    this.rootView = rootView;
    this.captureDrawRect = captureDrawRect;
    this.currentPlaytime = currentPlaytime;
    this.fragmentBaseButton = fragmentBaseButton;
    this.playBarLayout = playBarLayout;
    this.playImage = playImage;
    this.playSeekBar = playSeekBar;
    this.previewThemeLiveWindow = previewThemeLiveWindow;
    this.timelayout = timelayout;
    this.totalDuration = totalDuration;
    this.videoMain = videoMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not parent, is returned for bind; parent only contributes
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_theme_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThemePreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id at the lookup that failed; for example, if playSeekBar is absent the
    // first five lookups pass, the message names that id, and the live window and later children
    // are not looked up.
    missingId: {
      id = R.id.capture_draw_rect;
      CutDrawRect captureDrawRect = ViewBindings.findChildViewById(rootView, id);
      if (captureDrawRect == null) {
        break missingId;
      }

      id = R.id.currentPlaytime;
      TextView currentPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (currentPlaytime == null) {
        break missingId;
      }

      id = R.id.fragment_base_button;
      ImageView fragmentBaseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseButton == null) {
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

      id = R.id.preview_theme_live_window;
      // The cast to ThemePreviewLiveWindow happens on assignment, so a view with this id of
      // another class throws ClassCastException rather than reaching the null check.
      ThemePreviewLiveWindow previewThemeLiveWindow = ViewBindings.findChildViewById(rootView, id);
      if (previewThemeLiveWindow == null) {
        break missingId;
      }

      id = R.id.timelayout;
      LinearLayout timelayout = ViewBindings.findChildViewById(rootView, id);
      if (timelayout == null) {
        break missingId;
      }

      id = R.id.totalDuration;
      TextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // The root layout itself is the video_main view.
      RelativeLayout videoMain = (RelativeLayout) rootView;

      // The root field and the videoMain argument receive the same RelativeLayout instance.
      return new ViewThemePreviewBinding((RelativeLayout) rootView, captureDrawRect,
          currentPlaytime, fragmentBaseButton, playBarLayout, playImage, playSeekBar,
          previewThemeLiveWindow, timelayout, totalDuration, videoMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
