/*
 * Binds the video_control_add layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up ten required child ids in a fixed order and
 * stops at the first one that is absent. When all are found, bind passes them with the root to the
 * private constructor, so every instance holds a complete set of final references; otherwise it
 * throws a NullPointerException naming the missing id. The root must be a RelativeLayout, and
 * videoControlAddSelectRl is that same root object rather than a separate child.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.creation.R;
import com.google.android.material.tabs.TabLayout;

public final class VideoControlAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final CheckBox useToAllCb;

  @NonNull
  public final View videoControlAddApply;

  @NonNull
  public final View videoControlAddClose;

  /**
   * Refers to the same object as the root, not to a descendant; bind assigns it from rootView
   * without any lookup.
   */
  @NonNull
  public final RelativeLayout videoControlAddSelectRl;

  @NonNull
  public final TabLayout videoControlAddSelectTl;

  @NonNull
  public final RelativeLayout videoControlAddSelectTlRl;

  @NonNull
  public final LinearLayout videoControlAddSpeed;

  @NonNull
  public final SeekBar videoControlAddSpeedSb;

  @NonNull
  public final ViewPager2 videoControlAddVp;

  @NonNull
  public final ImageView videoTransitionCancelAllIv;

  private VideoControlAddBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull CheckBox useToAllCb, @NonNull View videoControlAddApply,
      @NonNull View videoControlAddClose, @NonNull RelativeLayout videoControlAddSelectRl,
      @NonNull TabLayout videoControlAddSelectTl,
      @NonNull RelativeLayout videoControlAddSelectTlRl,
      @NonNull LinearLayout videoControlAddSpeed, @NonNull SeekBar videoControlAddSpeedSb,
      @NonNull ViewPager2 videoControlAddVp, @NonNull ImageView videoTransitionCancelAllIv) {
    this.rootView = rootView;
    this.line = line;
    this.useToAllCb = useToAllCb;
    this.videoControlAddApply = videoControlAddApply;
    this.videoControlAddClose = videoControlAddClose;
    this.videoControlAddSelectRl = videoControlAddSelectRl;
    this.videoControlAddSelectTl = videoControlAddSelectTl;
    this.videoControlAddSelectTlRl = videoControlAddSelectTlRl;
    this.videoControlAddSpeed = videoControlAddSpeed;
    this.videoControlAddSpeedSb = videoControlAddSpeedSb;
    this.videoControlAddVp = videoControlAddVp;
    this.videoTransitionCancelAllIv = videoTransitionCancelAllIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControlAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only so the root receives layout params from it, and is told not to
   * attach, so the returned view is always the inflated root that bind expects. Attaching, if
   * asked, is done by addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static VideoControlAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_control_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControlAddBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it sought, so only
    // the first missing view is reported and later ones are never checked. For example, if
    // video_control_add_speed_sb is absent, the message names that entry even if the pager is also
    // missing.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.use_to_all_cb;
      CheckBox useToAllCb = ViewBindings.findChildViewById(rootView, id);
      if (useToAllCb == null) {
        break missingId;
      }

      id = R.id.video_control_add_apply;
      View videoControlAddApply = ViewBindings.findChildViewById(rootView, id);
      if (videoControlAddApply == null) {
        break missingId;
      }

      id = R.id.video_control_add_close;
      View videoControlAddClose = ViewBindings.findChildViewById(rootView, id);
      if (videoControlAddClose == null) {
        break missingId;
      }

      // No lookup here, since the root doubles as this field, so this step cannot report a missing
      // view; the cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout videoControlAddSelectRl = (RelativeLayout) rootView;

      id = R.id.video_control_add_select_tl;
      TabLayout videoControlAddSelectTl = ViewBindings.findChildViewById(rootView, id);
      if (videoControlAddSelectTl == null) {
        break missingId;
      }

      id = R.id.video_control_add_select_tl_rl;
      RelativeLayout videoControlAddSelectTlRl = ViewBindings.findChildViewById(rootView, id);
      if (videoControlAddSelectTlRl == null) {
        break missingId;
      }

      id = R.id.video_control_add_speed;
      LinearLayout videoControlAddSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoControlAddSpeed == null) {
        break missingId;
      }

      id = R.id.video_control_add_speed_sb;
      SeekBar videoControlAddSpeedSb = ViewBindings.findChildViewById(rootView, id);
      if (videoControlAddSpeedSb == null) {
        break missingId;
      }

      id = R.id.video_control_add_vp;
      ViewPager2 videoControlAddVp = ViewBindings.findChildViewById(rootView, id);
      if (videoControlAddVp == null) {
        break missingId;
      }

      id = R.id.video_transition_cancel_all_iv;
      ImageView videoTransitionCancelAllIv = ViewBindings.findChildViewById(rootView, id);
      if (videoTransitionCancelAllIv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which is what lets every field be
      // declared @NonNull.
      return new VideoControlAddBinding((RelativeLayout) rootView, line, useToAllCb,
          videoControlAddApply, videoControlAddClose, videoControlAddSelectRl, videoControlAddSelectTl,
          videoControlAddSelectTlRl, videoControlAddSpeed, videoControlAddSpeedSb, videoControlAddVp,
          videoTransitionCancelAllIv);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points at
    // the exact entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
