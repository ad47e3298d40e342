/*
 * Binds the fragment_control settings layout, whose root is a ScrollView, to thirteen
 * CommonItemView rows held as final fields. Either inflate overload builds the tree and hands its
 * root to bind. bind resolves every row by id in a fixed order and calls the private constructor
 * only after all of them are found. If any row is missing, bind throws a NullPointerException
 * naming the first missing id, so callers never get a binding with a null field. bind can also be
 * used on a tree that is already inflated, as long as its root is a ScrollView.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;

public final class FragmentControlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonItemView civAllowGimbalLookUp;

  @NonNull
  public final CommonItemView civChargePhone;

  @NonNull
  public final CommonItemView civCustomButtons;

  @NonNull
  public final CommonItemView civGearSetting;

  @NonNull
  public final CommonItemView civGimbalAngle;

  @NonNull
  public final CommonItemView civGimbalCal;

  @NonNull
  public final CommonItemView civGimbalFineTuning;

  @NonNull
  public final CommonItemView civGimbalMode;

  @NonNull
  public final CommonItemView civJoystickMode;

  @NonNull
  public final CommonItemView civRemoteControlCal;

  @NonNull
  public final CommonItemView civSwitchScreens;

  @NonNull
  public final CommonItemView civUnit;

  @NonNull
  public final CommonItemView expSetting;

  private FragmentControlBinding(@NonNull ScrollView rootView,
      @NonNull CommonItemView civAllowGimbalLookUp, @NonNull CommonItemView civChargePhone,
      @NonNull CommonItemView civCustomButtons, @NonNull CommonItemView civGearSetting,
      @NonNull CommonItemView civGimbalAngle, @NonNull CommonItemView civGimbalCal,
      @NonNull CommonItemView civGimbalFineTuning, @NonNull CommonItemView civGimbalMode,
      @NonNull CommonItemView civJoystickMode, @NonNull CommonItemView civRemoteControlCal,
      @NonNull CommonItemView civSwitchScreens, @NonNull CommonItemView civUnit,
      @NonNull CommonItemView expSetting) {
    this.rootView = rootView;
    this.civAllowGimbalLookUp = civAllowGimbalLookUp;
    this.civChargePhone = civChargePhone;
    this.civCustomButtons = civCustomButtons;
    this.civGearSetting = civGearSetting;
    this.civGimbalAngle = civGimbalAngle;
    this.civGimbalCal = civGimbalCal;
    this.civGimbalFineTuning = civGimbalFineTuning;
    this.civGimbalMode = civGimbalMode;
    this.civJoystickMode = civJoystickMode;
    this.civRemoteControlCal = civRemoteControlCal;
    this.civSwitchScreens = civSwitchScreens;
    this.civUnit = civUnit;
    this.expSetting = expSetting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes produce no layout params
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the inflater returns the new root and not the parent;
    // attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_control, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and in that case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written before its lookup, so a break out of this block leaves id naming the
    // first row that was not found. For example, if civ_allow_gimbal_look_up is present but
    // civ_charge_phone is not, the error reports civ_charge_phone and no later rows are searched.
    missingId: {
      id = R.id.civ_allow_gimbal_look_up;
      // findChildViewById searches the views beneath rootView, and its generic result is cast to
      // CommonItemView on assignment. A view of another class under this id fails here with a
      // ClassCastException rather than returning null.
      CommonItemView civAllowGimbalLookUp = ViewBindings.findChildViewById(rootView, id);
      if (civAllowGimbalLookUp == null) {
        break missingId;
      }

      id = R.id.civ_charge_phone;
      CommonItemView civChargePhone = ViewBindings.findChildViewById(rootView, id);
      if (civChargePhone == null) {
        break missingId;
      }

      id = R.id.civ_custom_buttons;
      CommonItemView civCustomButtons = ViewBindings.findChildViewById(rootView, id);
      if (civCustomButtons == null) {
        break missingId;
      }

      id = R.id.civ_gear_setting;
      CommonItemView civGearSetting = ViewBindings.findChildViewById(rootView, id);
      if (civGearSetting == null) {
        break missingId;
      }

      id = R.id.civ_gimbal_angle;
      CommonItemView civGimbalAngle = ViewBindings.findChildViewById(rootView, id);
      if (civGimbalAngle == null) {
        break missingId;
      }

      id = R.id.civ_gimbal_cal;
      CommonItemView civGimbalCal = ViewBindings.findChildViewById(rootView, id);
      if (civGimbalCal == null) {
        break missingId;
      }

      id = R.id.civ_gimbal_fine_tuning;
      CommonItemView civGimbalFineTuning = ViewBindings.findChildViewById(rootView, id);
      if (civGimbalFineTuning == null) {
        break missingId;
      }

      id = R.id.civ_gimbal_mode;
      CommonItemView civGimbalMode = ViewBindings.findChildViewById(rootView, id);
      if (civGimbalMode == null) {
        break missingId;
      }

      id = R.id.civ_joystick_mode;
      CommonItemView civJoystickMode = ViewBindings.findChildViewById(rootView, id);
      if (civJoystickMode == null) {
        break missingId;
      }

      id = R.id.civ_remote_control_cal;
      CommonItemView civRemoteControlCal = ViewBindings.findChildViewById(rootView, id);
      if (civRemoteControlCal == null) {
        break missingId;
      }

      id = R.id.civ_switch_screens;
      CommonItemView civSwitchScreens = ViewBindings.findChildViewById(rootView, id);
      if (civSwitchScreens == null) {
        break missingId;
      }

      id = R.id.civ_unit;
      CommonItemView civUnit = ViewBindings.findChildViewById(rootView, id);
      if (civUnit == null) {
        break missingId;
      }

      id = R.id.exp_setting;
      CommonItemView expSetting = ViewBindings.findChildViewById(rootView, id);
      if (expSetting == null) {
        break missingId;
      }

      // This line is reached only after all thirteen rows are found. The cast requires the view
      // passed to bind to be a ScrollView.
      return new FragmentControlBinding((ScrollView) rootView, civAllowGimbalLookUp, civChargePhone,
          civCustomButtons, civGearSetting, civGimbalAngle, civGimbalCal, civGimbalFineTuning,
          civGimbalMode, civJoystickMode, civRemoteControlCal, civSwitchScreens, civUnit,
          expSetting);
    }
    // The int id is turned into its package:type/entry resource name for the message only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
