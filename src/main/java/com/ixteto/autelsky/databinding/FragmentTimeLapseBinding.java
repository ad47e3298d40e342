/*
 * Binds the time-lapse fragment's layout to nine typed fields under a ConstraintLayout root: a
 * guideline, a progress group, three image views, a surrounding LinearLayout and three text views.
 * inflate and bind both produce an instance only when every one of the nine views is found, so
 * code using the fields never has to null-check them. A layout edit that drops or renames any of
 * these ids makes bind throw with that id's resource name.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixteto.autelsky.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * All fields are set once in the private constructor and never reassigned.
 */
public final class FragmentTimeLapseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning anchor, but it is still a view, so bind has to
   * find it like the others.
   */
  @NonNull
  public final Guideline bottomFragmentTimeLapseGuideLine;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so hiding or
   * showing this field switches those progress views together.
   */
  @NonNull
  public final Group groupFragmentTimeLapseProgress;

  @NonNull
  public final ImageView ivFragmentTimeLapseProgressStatus;

  @NonNull
  public final ImageView ivFragmentTimeLapseRotateSenseCcw;

  @NonNull
  public final ImageView ivFragmentTimeLapseRotateSenseCw;

  @NonNull
  public final LinearLayout surroundLayout;

  @NonNull
  public final TextView tvFragmentTimeLapseProgressPictureNumber;

  @NonNull
  public final TextView tvFragmentTimeLapseProgressTime;

  @NonNull
  public final TextView tvTopTips;

  /**
   * Argument order must match the call at the end of bind, because several parameters share a type
   * and a swap would still compile.
   */
  private FragmentTimeLapseBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomFragmentTimeLapseGuideLine, @NonNull Group groupFragmentTimeLapseProgress, @NonNull ImageView ivFragmentTimeLapseProgressStatus, @NonNull ImageView ivFragmentTimeLapseRotateSenseCcw, @NonNull ImageView ivFragmentTimeLapseRotateSenseCw, @NonNull LinearLayout surroundLayout, @NonNull TextView tvFragmentTimeLapseProgressPictureNumber, @NonNull TextView tvFragmentTimeLapseProgressTime, @NonNull TextView tvTopTips) {
    this.rootView = rootView;
    this.bottomFragmentTimeLapseGuideLine = bottomFragmentTimeLapseGuideLine;
    this.groupFragmentTimeLapseProgress = groupFragmentTimeLapseProgress;
    this.ivFragmentTimeLapseProgressStatus = ivFragmentTimeLapseProgressStatus;
    this.ivFragmentTimeLapseRotateSenseCcw = ivFragmentTimeLapseRotateSenseCcw;
    this.ivFragmentTimeLapseRotateSenseCw = ivFragmentTimeLapseRotateSenseCw;
    this.surroundLayout = surroundLayout;
    this.tvFragmentTimeLapseProgressPictureNumber = tvFragmentTimeLapseProgressPictureNumber;
    this.tvFragmentTimeLapseProgressTime = tvFragmentTimeLapseProgressTime;
    this.tvTopTips = tvTopTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind gets the fragment's ConstraintLayout, then adds
    // it to parent only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_time_lapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeLapseBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in field order, and id is updated before each one. Example: if
    // surround_layout is missing, the first five succeed, id holds R.id.surround_layout when the
    // break leaves the block, and the error names that view.
    missingId: {
      id = R.id.bottom_fragment_time_lapse_guide_line;
      Guideline bottomFragmentTimeLapseGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomFragmentTimeLapseGuideLine == null) {
        break missingId;
      }

      id = R.id.group_fragment_time_lapse_progress;
      Group groupFragmentTimeLapseProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupFragmentTimeLapseProgress == null) {
        break missingId;
      }

      id = R.id.iv_fragment_time_lapse_progress_status;
      ImageView ivFragmentTimeLapseProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentTimeLapseProgressStatus == null) {
        break missingId;
      }

      id = R.id.iv_fragment_time_lapse_rotate_sense_ccw;
      ImageView ivFragmentTimeLapseRotateSenseCcw = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentTimeLapseRotateSenseCcw == null) {
        break missingId;
      }

      id = R.id.iv_fragment_time_lapse_rotate_sense_cw;
      ImageView ivFragmentTimeLapseRotateSenseCw = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentTimeLapseRotateSenseCw == null) {
        break missingId;
      }

      id = R.id.surround_layout;
      LinearLayout surroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (surroundLayout == null) {
        break missingId;
      }

      id = R.id.tv_fragment_time_lapse_progress_picture_number;
      TextView tvFragmentTimeLapseProgressPictureNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentTimeLapseProgressPictureNumber == null) {
        break missingId;
      }

      id = R.id.tv_fragment_time_lapse_progress_time;
      TextView tvFragmentTimeLapseProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentTimeLapseProgressTime == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; otherwise this
      // line throws ClassCastException even though every child was found.
      return new FragmentTimeLapseBinding((ConstraintLayout) rootView, bottomFragmentTimeLapseGuideLine, groupFragmentTimeLapseProgress, ivFragmentTimeLapseProgressStatus, ivFragmentTimeLapseRotateSenseCcw, ivFragmentTimeLapseRotateSenseCw, surroundLayout, tvFragmentTimeLapseProgressPictureNumber, tvFragmentTimeLapseProgressTime, tvTopTips);
    }
    // Reached only through a break, so id is always the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
