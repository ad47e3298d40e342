/*
 * Gives typed access to the fourteen required views of the fragment_help layout, twelve
 * LinearLayout containers and two TextViews, held in final fields under a FrameLayout root.
 * inflate inflates the layout and delegates to bind, which can also wrap a root inflated
 * elsewhere. bind resolves the ids one after another in a fixed order and aborts with a
 * NullPointerException naming the first id it cannot find. Otherwise it builds the binding through
 * the private constructor. Nothing is looked up again after construction, so the fields keep the
 * view references found when bind ran.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout helpTipBattery;

  @NonNull
  public final LinearLayout helpTipFly;

  @NonNull
  public final LinearLayout helpTipFlyInfo;

  @NonNull
  public final LinearLayout helpTipLevel;

  @NonNull
  public final LinearLayout helpTipMapCompass;

  @NonNull
  public final LinearLayout helpTipMapFind;

  @NonNull
  public final LinearLayout helpTipMapLocation;

  @NonNull
  public final LinearLayout helpTipMapMode;

  @NonNull
  public final LinearLayout helpTipMapTip;

  @NonNull
  public final LinearLayout helpTipStatus;

  @NonNull
  public final LinearLayout helpTipTakePhoto;

  @NonNull
  public final LinearLayout helpTipVideoHome;

  @NonNull
  public final TextView tvHardwareInfo;

  @NonNull
  public final TextView tvSpeedInfo;

  private FragmentHelpBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout helpTipBattery, @NonNull LinearLayout helpTipFly,
      @NonNull LinearLayout helpTipFlyInfo, @NonNull LinearLayout helpTipLevel,
      @NonNull LinearLayout helpTipMapCompass, @NonNull LinearLayout helpTipMapFind,
      @NonNull LinearLayout helpTipMapLocation, @NonNull LinearLayout helpTipMapMode,
      @NonNull LinearLayout helpTipMapTip, @NonNull LinearLayout helpTipStatus,
      @NonNull LinearLayout helpTipTakePhoto, @NonNull LinearLayout helpTipVideoHome,
      @NonNull TextView tvHardwareInfo, @NonNull TextView tvSpeedInfo) {
    this.rootView = rootView;
    this.helpTipBattery = helpTipBattery;
    this.helpTipFly = helpTipFly;
    this.helpTipFlyInfo = helpTipFlyInfo;
    this.helpTipLevel = helpTipLevel;
    this.helpTipMapCompass = helpTipMapCompass;
    this.helpTipMapFind = helpTipMapFind;
    this.helpTipMapLocation = helpTipMapLocation;
    this.helpTipMapMode = helpTipMapMode;
    this.helpTipMapTip = helpTipMapTip;
    this.helpTipStatus = helpTipStatus;
    this.helpTipTakePhoto = helpTipTakePhoto;
    this.helpTipVideoHome = helpTipVideoHome;
    this.tvHardwareInfo = tvHardwareInfo;
    this.tvSpeedInfo = tvSpeedInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a binding with no parent: the root is neither attached nor given a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the root. A true attachToParent with a null parent makes addView throw
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup yields null and breaks out of this
    // labeled block, id still names that view, and the error code after the block depends on this.
    // Reaching the return inside the block means all fourteen views were found.
    missingId: {
      // Lookups run in this order, so if both help_tip_battery and tv_speed_info were absent, only
      // help_tip_battery would be reported.
      id = R.id.help_tip_battery;
      LinearLayout helpTipBattery = ViewBindings.findChildViewById(rootView, id);
      if (helpTipBattery == null) {
        break missingId;
      }

      id = R.id.help_tip_fly;
      LinearLayout helpTipFly = ViewBindings.findChildViewById(rootView, id);
      if (helpTipFly == null) {
        break missingId;
      }

      id = R.id.help_tip_fly_info;
      LinearLayout helpTipFlyInfo = ViewBindings.findChildViewById(rootView, id);
      if (helpTipFlyInfo == null) {
        break missingId;
      }

      id = R.id.help_tip_level;
      LinearLayout helpTipLevel = ViewBindings.findChildViewById(rootView, id);
      if (helpTipLevel == null) {
        break missingId;
      }

      id = R.id.help_tip_map_compass;
      LinearLayout helpTipMapCompass = ViewBindings.findChildViewById(rootView, id);
      if (helpTipMapCompass == null) {
        break missingId;
      }

      id = R.id.help_tip_map_find;
      LinearLayout helpTipMapFind = ViewBindings.findChildViewById(rootView, id);
      if (helpTipMapFind == null) {
        break missingId;
      }

      id = R.id.help_tip_map_location;
      LinearLayout helpTipMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (helpTipMapLocation == null) {
        break missingId;
      }

      id = R.id.help_tip_map_mode;
      LinearLayout helpTipMapMode = ViewBindings.findChildViewById(rootView, id);
      if (helpTipMapMode == null) {
        break missingId;
      }

      id = R.id.help_tip_map_tip;
      LinearLayout helpTipMapTip = ViewBindings.findChildViewById(rootView, id);
      if (helpTipMapTip == null) {
        break missingId;
      }

      id = R.id.help_tip_status;
      LinearLayout helpTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (helpTipStatus == null) {
        break missingId;
      }

      id = R.id.help_tip_take_photo;
      LinearLayout helpTipTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (helpTipTakePhoto == null) {
        break missingId;
      }

      id = R.id.help_tip_video_home;
      LinearLayout helpTipVideoHome = ViewBindings.findChildViewById(rootView, id);
      if (helpTipVideoHome == null) {
        break missingId;
      }

      id = R.id.tv_hardware_info;
      TextView tvHardwareInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareInfo == null) {
        break missingId;
      }

      id = R.id.tv_speed_info;
      TextView tvSpeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedInfo == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, and it throws ClassCastException
      // if the root is another view type.
      return new FragmentHelpBinding((FrameLayout) rootView, helpTipBattery, helpTipFly,
          helpTipFlyInfo, helpTipLevel, helpTipMapCompass, helpTipMapFind, helpTipMapLocation,
          helpTipMapMode, helpTipMapTip, helpTipStatus, helpTipTakePhoto, helpTipVideoHome,
          tvHardwareInfo, tvSpeedInfo);
    }
    // Resolves the id to its full resource name in package:type/entry form, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
