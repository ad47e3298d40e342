/*
 * Binds the fragment_shortvideo layout to typed fields: a FrameLayout root plus twelve child views
 * found by ID. Both inflate overloads end in bind. bind looks up every child in a fixed order and
 * either builds the binding or throws on the first ID it cannot find. Callers read views through
 * the public final fields and the root through getRoot, and no field changes after construction.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.CalibrationView;

public final class FragmentShortvideoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it is given to FrameLayout,
   * so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calibrationDescript;

  @NonNull
  public final LinearLayout calibrationLayout;

  @NonNull
  public final TextView direction;

  @NonNull
  public final RadioButton ivLeftSurround;

  @NonNull
  public final RadioButton ivRightSurround;

  @NonNull
  public final ImageView launchAnimation;

  @NonNull
  public final RadioGroup llSurround;

  @NonNull
  public final View middleLine;

  @NonNull
  public final TextView noFlyTips;

  @NonNull
  public final ConstraintLayout rotateLayout;

  @NonNull
  public final TextView rotation;

  @NonNull
  public final CalibrationView settingCalibration;

  /**
   * Private so instances come only from bind, which passes each argument only after its lookup
   * returned non-null; the constructor itself checks nothing.
   */
  private FragmentShortvideoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView calibrationDescript, @NonNull LinearLayout calibrationLayout,
      @NonNull TextView direction, @NonNull RadioButton ivLeftSurround,
      @NonNull RadioButton ivRightSurround, @NonNull ImageView launchAnimation,
      @NonNull RadioGroup llSurround, @NonNull View middleLine, @NonNull TextView noFlyTips,
      @NonNull ConstraintLayout rotateLayout, @NonNull TextView rotation,
      @NonNull CalibrationView settingCalibration) {
    this.rootView = rootView;
    this.calibrationDescript = calibrationDescript;
    this.calibrationLayout = calibrationLayout;
    this.direction = direction;
    this.ivLeftSurround = ivLeftSurround;
    this.ivRightSurround = ivRightSurround;
    this.launchAnimation = launchAnimation;
    this.llSurround = llSurround;
    this.middleLine = middleLine;
    this.noFlyTips = noFlyTips;
    this.rotateLayout = rotateLayout;
    this.rotation = rotation;
    this.settingCalibration = settingCalibration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout_ attributes against a
    // container, and the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // attaching, when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_shortvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortvideoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path with id still set to the ID that failed.
    missingId: {
      id = R.id.calibration_descript;
      // findChildViewById searches the views below rootView, so a match on the root view itself
      // would not count.
      TextView calibrationDescript = ViewBindings.findChildViewById(rootView, id);
      if (calibrationDescript == null) {
        break missingId;
      }

      id = R.id.calibration_layout;
      LinearLayout calibrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (calibrationLayout == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.iv_left_surround;
      RadioButton ivLeftSurround = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftSurround == null) {
        break missingId;
      }

      id = R.id.iv_right_surround;
      RadioButton ivRightSurround = ViewBindings.findChildViewById(rootView, id);
      if (ivRightSurround == null) {
        break missingId;
      }

      id = R.id.launch_animation;
      ImageView launchAnimation = ViewBindings.findChildViewById(rootView, id);
      if (launchAnimation == null) {
        break missingId;
      }

      id = R.id.ll_surround;
      RadioGroup llSurround = ViewBindings.findChildViewById(rootView, id);
      if (llSurround == null) {
        break missingId;
      }

      id = R.id.middle_line;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.no_fly_tips;
      TextView noFlyTips = ViewBindings.findChildViewById(rootView, id);
      if (noFlyTips == null) {
        break missingId;
      }

      id = R.id.rotate_layout;
      ConstraintLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      id = R.id.rotation;
      TextView rotation = ViewBindings.findChildViewById(rootView, id);
      if (rotation == null) {
        break missingId;
      }

      id = R.id.setting_calibration;
      CalibrationView settingCalibration = ViewBindings.findChildViewById(rootView, id);
      if (settingCalibration == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. Argument order must match the constructor
      // exactly, since four parameters share the type TextView and a swap would still compile.
      return new FragmentShortvideoBinding((FrameLayout) rootView, calibrationDescript,
          calibrationLayout, direction, ivLeftSurround, ivRightSurround, launchAnimation,
          llSurround, middleLine, noFlyTips, rotateLayout, rotation, settingCalibration);
    }
    // Example: if calibration_layout is absent, the first lookup succeeds, the second breaks with
    // id = R.id.calibration_layout, and getResourceName returns a name of the form
    // package:id/calibration_layout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads never hand back a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
