/*
 * Binds the fragment_safety layout, whose root is a ScrollView, to typed fields. inflate builds
 * the tree from the layout resource, and bind resolves fourteen children by ID in a fixed order
 * before the private constructor stores them. A missing child stops bind with a
 * NullPointerException that names it. All fields of one binding belong to one tree, and no state
 * is shared between bindings.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;
import com.ixteto.view.CommonSuperSeekView;
import com.ixteto.view.cm.CMCheckView;

public final class FragmentSafetyBinding implements ViewBinding {
  /**
   * getRoot returns this ScrollView. contentLayout is a separate child found by ID, not the root
   * itself.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonItemView civAdvancedSettings;

  @NonNull
  public final CommonItemView civBatteryInfo;

  @NonNull
  public final CommonItemView civCompassCal;

  /**
   * civFarthestDis, civFlyingHeight and civReturnAlt are CommonSuperSeekView and civHomePoint is
   * CMCheckView. The other nine civ fields are CommonItemView, so a shared helper that takes
   * CommonItemView fits only those nine.
   */
  @NonNull
  public final CommonSuperSeekView civFarthestDis;

  @NonNull
  public final CommonItemView civFindPlane;

  @NonNull
  public final CommonSuperSeekView civFlyingHeight;

  @NonNull
  public final CommonItemView civFlyingSpeed;

  @NonNull
  public final CMCheckView civHomePoint;

  @NonNull
  public final CommonItemView civImuCal;

  @NonNull
  public final CommonItemView civNewerMode;

  @NonNull
  public final CommonItemView civPlaneLost;

  @NonNull
  public final CommonItemView civRemoteId;

  @NonNull
  public final CommonSuperSeekView civReturnAlt;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The arguments arrive in the same order as the lookups in bind, so adding a view needs matching
   * changes to the fields, this signature and the call there.
   */
  private FragmentSafetyBinding(@NonNull ScrollView rootView,
      @NonNull CommonItemView civAdvancedSettings, @NonNull CommonItemView civBatteryInfo,
      @NonNull CommonItemView civCompassCal, @NonNull CommonSuperSeekView civFarthestDis,
      @NonNull CommonItemView civFindPlane, @NonNull CommonSuperSeekView civFlyingHeight,
      @NonNull CommonItemView civFlyingSpeed, @NonNull CMCheckView civHomePoint,
      @NonNull CommonItemView civImuCal, @NonNull CommonItemView civNewerMode,
      @NonNull CommonItemView civPlaneLost, @NonNull CommonItemView civRemoteId,
      @NonNull CommonSuperSeekView civReturnAlt, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.civAdvancedSettings = civAdvancedSettings;
    this.civBatteryInfo = civBatteryInfo;
    this.civCompassCal = civCompassCal;
    this.civFarthestDis = civFarthestDis;
    this.civFindPlane = civFindPlane;
    this.civFlyingHeight = civFlyingHeight;
    this.civFlyingSpeed = civFlyingSpeed;
    this.civHomePoint = civHomePoint;
    this.civImuCal = civImuCal;
    this.civNewerMode = civNewerMode;
    this.civPlaneLost = civPlaneLost;
    this.civRemoteId = civRemoteId;
    this.civReturnAlt = civReturnAlt;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no parent to resolve its layout params against, and it is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is the ScrollView root. When a
    // parent is given, it only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_safety, parent, false);
    // The parent is attached only on request, and then it must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafetyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any null lookup leaves this labeled block early, so the return below runs only when every
    // lookup succeeded. Otherwise the throw runs with id unchanged since the failed lookup.
    missingId: {
      id = R.id.civ_advanced_settings;
      CommonItemView civAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (civAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.civ_battery_info;
      CommonItemView civBatteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (civBatteryInfo == null) {
        break missingId;
      }

      id = R.id.civ_compass_cal;
      CommonItemView civCompassCal = ViewBindings.findChildViewById(rootView, id);
      if (civCompassCal == null) {
        break missingId;
      }

      id = R.id.civ_farthest_dis;
      // The variable's type forces a cast on the generic result, so a view with this ID of another
      // class throws ClassCastException here rather than returning null.
      CommonSuperSeekView civFarthestDis = ViewBindings.findChildViewById(rootView, id);
      if (civFarthestDis == null) {
        break missingId;
      }

      id = R.id.civ_find_plane;
      CommonItemView civFindPlane = ViewBindings.findChildViewById(rootView, id);
      if (civFindPlane == null) {
        break missingId;
      }

      id = R.id.civ_flying_height;
      CommonSuperSeekView civFlyingHeight = ViewBindings.findChildViewById(rootView, id);
      if (civFlyingHeight == null) {
        break missingId;
      }

      id = R.id.civ_flying_speed;
      CommonItemView civFlyingSpeed = ViewBindings.findChildViewById(rootView, id);
      if (civFlyingSpeed == null) {
        break missingId;
      }

      id = R.id.civ_home_point;
      // civHomePoint is the one CMCheckView. Changing its type in the layout without updating the
      // field breaks this assignment.
      CMCheckView civHomePoint = ViewBindings.findChildViewById(rootView, id);
      if (civHomePoint == null) {
        break missingId;
      }

      id = R.id.civ_imu_cal;
      CommonItemView civImuCal = ViewBindings.findChildViewById(rootView, id);
      if (civImuCal == null) {
        break missingId;
      }

      id = R.id.civ_newer_mode;
      CommonItemView civNewerMode = ViewBindings.findChildViewById(rootView, id);
      if (civNewerMode == null) {
        break missingId;
      }

      id = R.id.civ_plane_lost;
      CommonItemView civPlaneLost = ViewBindings.findChildViewById(rootView, id);
      if (civPlaneLost == null) {
        break missingId;
      }

      id = R.id.civ_remote_id;
      CommonItemView civRemoteId = ViewBindings.findChildViewById(rootView, id);
      if (civRemoteId == null) {
        break missingId;
      }

      id = R.id.civ_return_alt;
      CommonSuperSeekView civReturnAlt = ViewBindings.findChildViewById(rootView, id);
      if (civReturnAlt == null) {
        break missingId;
      }

      // contentLayout is checked last, so its absence is reported only once all thirteen earlier
      // lookups have succeeded.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every child is found. A different root
      // type throws ClassCastException.
      return new FragmentSafetyBinding((ScrollView) rootView, civAdvancedSettings, civBatteryInfo,
          civCompassCal, civFarthestDis, civFindPlane, civFlyingHeight, civFlyingSpeed,
          civHomePoint, civImuCal, civNewerMode, civPlaneLost, civRemoteId, civReturnAlt,
          contentLayout);
    }
    // Only the first missing ID is reported. If civ_imu_cal and civ_remote_id are both absent, id
    // holds R.id.civ_imu_cal and the message ends in id/civ_imu_cal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
