/*
 * Binds the fragment_obstacle_avoid_sys layout, a ScrollView root holding three CommonItemView
 * children, to final fields. inflate builds the hierarchy and calls bind. bind resolves the three
 * ids in order and throws a NullPointerException naming the first one it does not find.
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

public final class FragmentObstacleAvoidSysBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonItemView civAvoidanceSwitch;

  @NonNull
  public final CommonItemView civRadarSwitch;

  @NonNull
  public final CommonItemView civStereoCali;

  /**
   * Private; bind is the only caller, and it supplies views it has already checked for null.
   */
  private FragmentObstacleAvoidSysBinding(@NonNull ScrollView rootView,
      @NonNull CommonItemView civAvoidanceSwitch, @NonNull CommonItemView civRadarSwitch,
      @NonNull CommonItemView civStereoCali) {
    this.rootView = rootView;
    this.civAvoidanceSwitch = civAvoidanceSwitch;
    this.civRadarSwitch = civRadarSwitch;
    this.civStereoCali = civStereoCali;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObstacleAvoidSysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObstacleAvoidSysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false, so the parent only shapes layout params. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_obstacle_avoid_sys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObstacleAvoidSysBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to it. For example, if civ_radar_switch is
    // absent, civ_avoidance_switch was found first and the message names R.id.civ_radar_switch.
    missingId: {
      id = R.id.civ_avoidance_switch;
      CommonItemView civAvoidanceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (civAvoidanceSwitch == null) {
        break missingId;
      }

      id = R.id.civ_radar_switch;
      CommonItemView civRadarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (civRadarSwitch == null) {
        break missingId;
      }

      id = R.id.civ_stereo_cali;
      CommonItemView civStereoCali = ViewBindings.findChildViewById(rootView, id);
      if (civStereoCali == null) {
        break missingId;
      }

      return new FragmentObstacleAvoidSysBinding((ScrollView) rootView, civAvoidanceSwitch,
          civRadarSwitch, civStereoCali);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
