/*
 * Gives typed access to the views of the activity_gimbal_cal layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and passes it to bind, which finds each
 * required child under the root and creates the binding in one step. The binding holds only final
 * references and keeps no other state, so one instance stays valid as long as its inflated tree
 * does. Callers usually inflate once, use getRoot as the content view, and then work through the
 * public fields.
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
import com.ixteto.ui.widget.SimpleCircleProgress;
import com.ixteto.view.CommonTitleView;

public final class ActivityGimbalCalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ConstraintLayout clCalProgress;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ViewCalibrationStatusBinding layoutCal;

  @NonNull
  public final SimpleCircleProgress scpProgress;

  @NonNull
  public final ImageView startPoint;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressTips;

  @NonNull
  public final TextView tvTips;

  private ActivityGimbalCalBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull ConstraintLayout clCalProgress, @NonNull LinearLayout clContent,
      @NonNull ImageView ivLogo, @NonNull ViewCalibrationStatusBinding layoutCal,
      @NonNull SimpleCircleProgress scpProgress, @NonNull ImageView startPoint,
      @NonNull CommonTitleView title, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressTips, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clCalProgress = clCalProgress;
    this.clContent = clContent;
    this.ivLogo = ivLogo;
    this.layoutCal = layoutCal;
    this.scpProgress = scpProgress;
    this.startPoint = startPoint;
    this.title = title;
    this.tvProgress = tvProgress;
    this.tvProgressTips = tvProgressTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGimbalCalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGimbalCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build matching layout params
    // without adding the view; attaching is done separately below, so one path serves both cases.
    View root = inflater.inflate(R.layout.activity_gimbal_cal, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGimbalCalBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the break
    // leaves the block, id still holds the missing view's id; the first absent view in this order
    // is the one reported.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cl_cal_progress;
      ConstraintLayout clCalProgress = ViewBindings.findChildViewById(rootView, id);
      if (clCalProgress == null) {
        break missingId;
      }

      id = R.id.cl_content;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_cal;
      View layoutCal = ViewBindings.findChildViewById(rootView, id);
      if (layoutCal == null) {
        break missingId;
      }
      // Binds the included layout at once; if one of its own views is missing, that nested bind
      // throws before the later top-level ids are checked.
      ViewCalibrationStatusBinding binding_layoutCal = ViewCalibrationStatusBinding.bind(layoutCal);

      id = R.id.scp_progress;
      SimpleCircleProgress scpProgress = ViewBindings.findChildViewById(rootView, id);
      if (scpProgress == null) {
        break missingId;
      }

      id = R.id.start_point;
      ImageView startPoint = ViewBindings.findChildViewById(rootView, id);
      if (startPoint == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_tips;
      TextView tvProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityGimbalCalBinding((ConstraintLayout) rootView, btnStart, clCalProgress,
          clContent, ivLogo, binding_layoutCal, scpProgress, startPoint, title, tvProgress,
          tvProgressTips, tvTips);
    }
    // Converts the numeric id into its full resource name, in the package:id/name form, for
    // example ending in id/tv_tips, so the exception names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
