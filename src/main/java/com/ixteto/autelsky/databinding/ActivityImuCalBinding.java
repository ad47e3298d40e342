/*
 * Gives typed access to the views of the activity_imu_cal layout: 23 child views plus one nested
 * binding for the included calibration status layout. Inflating goes through the same path as the
 * other bindings: inflate builds the tree and bind looks up every required view in a fixed order,
 * failing on the first one absent. The instance holds only final references and no state of its
 * own. Calls must come after the layout exists, because bind needs the finished tree.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityImuCalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ConstraintLayout clStep;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView ivLogo;

  /**
   * ivStep1 through ivStep6 are six separate required images; bind fails if any one id is missing
   * from the layout.
   */
  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep3;

  @NonNull
  public final ImageView ivStep4;

  @NonNull
  public final ImageView ivStep5;

  @NonNull
  public final ImageView ivStep6;

  @NonNull
  public final ViewCalibrationStatusBinding layoutCal;

  @NonNull
  public final LinearLayout llCalProgress;

  @NonNull
  public final LinearLayoutCompat llCalibration;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView step;

  @NonNull
  public final ConstraintLayout stepLayout;

  @NonNull
  public final TextView stepTips;

  @NonNull
  public final ConstraintLayout tipsLayout;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final CommonTitleView viewTitle;

  private ActivityImuCalBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull ConstraintLayout clStep, @NonNull ImageView iv, @NonNull ImageView iv3,
      @NonNull ImageView ivLogo, @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
      @NonNull ImageView ivStep3, @NonNull ImageView ivStep4, @NonNull ImageView ivStep5,
      @NonNull ImageView ivStep6, @NonNull ViewCalibrationStatusBinding layoutCal,
      @NonNull LinearLayout llCalProgress, @NonNull LinearLayoutCompat llCalibration,
      @NonNull ProgressBar progress, @NonNull TextView step,
      @NonNull ConstraintLayout stepLayout, @NonNull TextView stepTips,
      @NonNull ConstraintLayout tipsLayout, @NonNull TextView tvStep, @NonNull TextView tvTips1,
      @NonNull TextView tvTips2, @NonNull TextView tvTips3, @NonNull CommonTitleView viewTitle) {
    // The constructor only stores references; every check happens in bind, its only caller.
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clStep = clStep;
    this.iv = iv;
    this.iv3 = iv3;
    this.ivLogo = ivLogo;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.ivStep4 = ivStep4;
    this.ivStep5 = ivStep5;
    this.ivStep6 = ivStep6;
    this.layoutCal = layoutCal;
    this.llCalProgress = llCalProgress;
    this.llCalibration = llCalibration;
    this.progress = progress;
    this.step = step;
    this.stepLayout = stepLayout;
    this.stepTips = stepTips;
    this.tipsLayout = tipsLayout;
    this.tvStep = tvStep;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImuCalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImuCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false so layout params come from parent while the view
    // stays detached until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_imu_cal, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImuCalBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, after a break, it still identifies the view that
    // was not found; lookups run in this order and the first failure stops the rest.
    missingId: {
      id = R.id.btn_start;
      // findChildViewById returns null when no view with the id is found under rootView; a found
      // view of a different class fails with ClassCastException on assignment instead of taking
      // the null path.
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cl_step;
      ConstraintLayout clStep = ViewBindings.findChildViewById(rootView, id);
      if (clStep == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_step1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step3;
      ImageView ivStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.iv_step4;
      ImageView ivStep4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep4 == null) {
        break missingId;
      }

      id = R.id.iv_step5;
      ImageView ivStep5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep5 == null) {
        break missingId;
      }

      id = R.id.iv_step6;
      ImageView ivStep6 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep6 == null) {
        break missingId;
      }

      id = R.id.layout_cal;
      View layoutCal = ViewBindings.findChildViewById(rootView, id);
      if (layoutCal == null) {
        break missingId;
      }
      // The included layout is bound immediately, so a view missing inside it throws from the
      // nested bind before ll_cal_progress and the later ids are checked.
      ViewCalibrationStatusBinding binding_layoutCal = ViewCalibrationStatusBinding.bind(layoutCal);

      id = R.id.ll_cal_progress;
      LinearLayout llCalProgress = ViewBindings.findChildViewById(rootView, id);
      if (llCalProgress == null) {
        break missingId;
      }

      id = R.id.ll_calibration;
      LinearLayoutCompat llCalibration = ViewBindings.findChildViewById(rootView, id);
      if (llCalibration == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.step;
      TextView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.step_layout;
      ConstraintLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.step_tips;
      TextView stepTips = ViewBindings.findChildViewById(rootView, id);
      if (stepTips == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      ConstraintLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.view_title;
      CommonTitleView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeeded; the arguments must stay in the constructor's
      // parameter order.
      return new ActivityImuCalBinding((ConstraintLayout) rootView, btnStart, clStep, iv, iv3,
          ivLogo, ivStep1, ivStep2, ivStep3, ivStep4, ivStep5, ivStep6, binding_layoutCal,
          llCalProgress, llCalibration, progress, step, stepLayout, stepTips, tipsLayout, tvStep,
          tvTips1, tvTips2, tvTips3, viewTitle);
    }
    // Turns the id into its package:id/name resource name so the message names the missing view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
