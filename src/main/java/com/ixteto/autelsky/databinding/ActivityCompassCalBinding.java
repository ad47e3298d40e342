/*
 * Binds the compass calibration screen: a ConstraintLayout root with step images, tip texts, start
 * and test buttons, a progress row, a title view and an included calibration status layout.
 * inflate builds the views and passes them to bind, which looks up seventeen children in a fixed
 * order and throws on the first that is missing. The included layout is wrapped in its own nested
 * binding, so callers reach its views through layoutCal rather than directly. All fields are final
 * and set once by the private constructor.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityCompassCalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ConstraintLayout clStep;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep3;

  /**
   * Holds a nested binding rather than a View; the included layout's own views are reached through
   * this object.
   */
  @NonNull
  public final ViewCalibrationStatusBinding layoutCal;

  @NonNull
  public final LinearLayout llCalProgress;

  @NonNull
  public final TextView step;

  @NonNull
  public final ConstraintLayout stepLayout;

  @NonNull
  public final TextView stepTips;

  /**
   * Looked up and required like any other view; removing it from the layout makes bind throw.
   */
  @NonNull
  public final Button test;

  @NonNull
  public final ConstraintLayout tipsLayout;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  /**
   * Unlike the other bindings here, this title view uses the id view_title, not title.
   */
  @NonNull
  public final CommonTitleView viewTitle;

  /**
   * Private; bind is the only path in, after every argument has been found non-null.
   */
  private ActivityCompassCalBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull ConstraintLayout clStep, @NonNull ImageView ivLogo, @NonNull ImageView ivStep1,
      @NonNull ImageView ivStep2, @NonNull ImageView ivStep3,
      @NonNull ViewCalibrationStatusBinding layoutCal, @NonNull LinearLayout llCalProgress,
      @NonNull TextView step, @NonNull ConstraintLayout stepLayout, @NonNull TextView stepTips,
      @NonNull Button test, @NonNull ConstraintLayout tipsLayout, @NonNull TextView tvStep,
      @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull CommonTitleView viewTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clStep = clStep;
    this.ivLogo = ivLogo;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.layoutCal = layoutCal;
    this.llCalProgress = llCalProgress;
    this.step = step;
    this.stepLayout = stepLayout;
    this.stepTips = stepTips;
    this.test = test;
    this.tipsLayout = tipsLayout;
    this.tvStep = tvStep;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the flag controls addView below, which requires a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.activity_compass_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassCalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Views are fetched in field order; the cast in each assignment throws ClassCastException if
      // an id names a different widget type.
      Button btnStart = ViewBindings.findChildViewById(rootView, R.id.btn_start);
      if (btnStart == null) {
        id = R.id.btn_start;
        break missingId;
      }

      ConstraintLayout clStep = ViewBindings.findChildViewById(rootView, R.id.cl_step);
      if (clStep == null) {
        id = R.id.cl_step;
        break missingId;
      }

      ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.iv_logo);
      if (ivLogo == null) {
        id = R.id.iv_logo;
        break missingId;
      }

      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, R.id.iv_step1);
      if (ivStep1 == null) {
        id = R.id.iv_step1;
        break missingId;
      }

      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, R.id.iv_step2);
      if (ivStep2 == null) {
        id = R.id.iv_step2;
        break missingId;
      }

      ImageView ivStep3 = ViewBindings.findChildViewById(rootView, R.id.iv_step3);
      if (ivStep3 == null) {
        id = R.id.iv_step3;
        break missingId;
      }

      // Fetched as a plain View because the included layout is wrapped below instead of being
      // stored directly.
      View layoutCal = ViewBindings.findChildViewById(rootView, R.id.layout_cal);
      if (layoutCal == null) {
        id = R.id.layout_cal;
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so it happens even when a later
      // lookup then throws.
      ViewCalibrationStatusBinding binding_layoutCal = ViewCalibrationStatusBinding.bind(layoutCal);

      LinearLayout llCalProgress = ViewBindings.findChildViewById(rootView, R.id.ll_cal_progress);
      if (llCalProgress == null) {
        id = R.id.ll_cal_progress;
        break missingId;
      }

      TextView step = ViewBindings.findChildViewById(rootView, R.id.step);
      if (step == null) {
        id = R.id.step;
        break missingId;
      }

      ConstraintLayout stepLayout = ViewBindings.findChildViewById(rootView, R.id.step_layout);
      if (stepLayout == null) {
        id = R.id.step_layout;
        break missingId;
      }

      TextView stepTips = ViewBindings.findChildViewById(rootView, R.id.step_tips);
      if (stepTips == null) {
        id = R.id.step_tips;
        break missingId;
      }

      Button test = ViewBindings.findChildViewById(rootView, R.id.test);
      if (test == null) {
        id = R.id.test;
        break missingId;
      }

      ConstraintLayout tipsLayout = ViewBindings.findChildViewById(rootView, R.id.tips_layout);
      if (tipsLayout == null) {
        id = R.id.tips_layout;
        break missingId;
      }

      // With several ids absent, the error names only the earliest; for example, missing both
      // ll_cal_progress and tv_tips2 reports ll_cal_progress.
      TextView tvStep = ViewBindings.findChildViewById(rootView, R.id.tv_step);
      if (tvStep == null) {
        id = R.id.tv_step;
        break missingId;
      }

      TextView tvTips1 = ViewBindings.findChildViewById(rootView, R.id.tv_tips1);
      if (tvTips1 == null) {
        id = R.id.tv_tips1;
        break missingId;
      }

      TextView tvTips2 = ViewBindings.findChildViewById(rootView, R.id.tv_tips2);
      if (tvTips2 == null) {
        id = R.id.tv_tips2;
        break missingId;
      }

      CommonTitleView viewTitle = ViewBindings.findChildViewById(rootView, R.id.view_title);
      if (viewTitle == null) {
        id = R.id.view_title;
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root has another type throws
      // ClassCastException here.
      return new ActivityCompassCalBinding((ConstraintLayout) rootView, btnStart, clStep, ivLogo,
          ivStep1, ivStep2, ivStep3, binding_layoutCal, llCalProgress, step, stepLayout, stepTips,
          test, tipsLayout, tvStep, tvTips1, tvTips2, viewTitle);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
