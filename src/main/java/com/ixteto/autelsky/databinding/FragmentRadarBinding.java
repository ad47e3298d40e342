/*
 * Binds the fragment_radar layout to typed fields under a ConstraintLayout root. inflate turns the
 * layout resource into a view tree and hands its root to bind. bind looks up seventeen children by
 * ID in a fixed order and stops at the first one absent. Only when all are present does the
 * private constructor store them, so every field of a binding points into the same tree.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.main.view.widget.gimbal.ArchAngleView;
import com.ixteto.ui.widget.TakeOffAndLandingView;

public final class FragmentRadarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and frontRadar, rearRadar and topRadar come from camelCase IDs. bottomRadarTxt and
   * the other fields come from snake_case IDs, but all the field names are camelCase.
   */
  @NonNull
  public final ImageView bottomRadar;

  @NonNull
  public final TextView bottomRadarTxt;

  /**
   * clHeight and layoutFlyInfo are ConstraintLayouts nested under the root. They are separate from
   * rootView even though they share its type.
   */
  @NonNull
  public final ConstraintLayout clHeight;

  @NonNull
  public final TextView frontRadar;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivHeight;

  /**
   * ivHspeed is bound as a TextView, not an ImageView, so only TextView methods apply to it
   * without a cast.
   */
  @NonNull
  public final TextView ivHspeed;

  @NonNull
  public final ConstraintLayout layoutFlyInfo;

  @NonNull
  public final LinearLayoutCompat llAvoidance;

  @NonNull
  public final TextView rearRadar;

  @NonNull
  public final ImageView topRadar;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFlyD;

  @NonNull
  public final TextView tvFlyH;

  @NonNull
  public final TextView tvFlyVs;

  @NonNull
  public final ArchAngleView viewArchAngle;

  @NonNull
  public final TakeOffAndLandingView viewTakeOff;

  /**
   * The parameter order matches the call in bind. Adding a view means changing the fields, this
   * signature and that call together.
   */
  private FragmentRadarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomRadar, @NonNull TextView bottomRadarTxt,
      @NonNull ConstraintLayout clHeight, @NonNull TextView frontRadar,
      @NonNull ImageView ivDistance, @NonNull ImageView ivHeight, @NonNull TextView ivHspeed,
      @NonNull ConstraintLayout layoutFlyInfo, @NonNull LinearLayoutCompat llAvoidance,
      @NonNull TextView rearRadar, @NonNull ImageView topRadar, @NonNull TextView tvDistance,
      @NonNull TextView tvFlyD, @NonNull TextView tvFlyH, @NonNull TextView tvFlyVs,
      @NonNull ArchAngleView viewArchAngle, @NonNull TakeOffAndLandingView viewTakeOff) {
    this.rootView = rootView;
    this.bottomRadar = bottomRadar;
    this.bottomRadarTxt = bottomRadarTxt;
    this.clHeight = clHeight;
    this.frontRadar = frontRadar;
    this.ivDistance = ivDistance;
    this.ivHeight = ivHeight;
    this.ivHspeed = ivHspeed;
    this.layoutFlyInfo = layoutFlyInfo;
    this.llAvoidance = llAvoidance;
    this.rearRadar = rearRadar;
    this.topRadar = topRadar;
    this.tvDistance = tvDistance;
    this.tvFlyD = tvFlyD;
    this.tvFlyH = tvFlyH;
    this.tvFlyVs = tvFlyVs;
    this.viewArchAngle = viewArchAngle;
    this.viewTakeOff = viewTakeOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not built against a parent and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true the inflater would return the parent, and bind
    // would then look for children and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_radar, parent, false);
    // A null parent combined with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this labeled block, so control skips the return and
    // reaches the throw with id still set.
    missingId: {
      // The order of lookups decides which ID is reported when several are missing. bottomRadar is
      // checked first, so its absence hides any later gap.
      id = R.id.bottomRadar;
      ImageView bottomRadar = ViewBindings.findChildViewById(rootView, id);
      if (bottomRadar == null) {
        break missingId;
      }

      id = R.id.bottom_radar_txt;
      TextView bottomRadarTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomRadarTxt == null) {
        break missingId;
      }

      id = R.id.cl_height;
      ConstraintLayout clHeight = ViewBindings.findChildViewById(rootView, id);
      if (clHeight == null) {
        break missingId;
      }

      id = R.id.frontRadar;
      TextView frontRadar = ViewBindings.findChildViewById(rootView, id);
      if (frontRadar == null) {
        break missingId;
      }

      id = R.id.iv_distance;
      ImageView ivDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.iv_height;
      ImageView ivHeight = ViewBindings.findChildViewById(rootView, id);
      if (ivHeight == null) {
        break missingId;
      }

      id = R.id.iv_hspeed;
      // The ID and field keep the iv prefix while the type is TextView. A layout change that makes
      // this view an ImageView would fail this assignment with ClassCastException.
      TextView ivHspeed = ViewBindings.findChildViewById(rootView, id);
      if (ivHspeed == null) {
        break missingId;
      }

      id = R.id.layout_fly_info;
      ConstraintLayout layoutFlyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlyInfo == null) {
        break missingId;
      }

      id = R.id.ll_avoidance;
      LinearLayoutCompat llAvoidance = ViewBindings.findChildViewById(rootView, id);
      if (llAvoidance == null) {
        break missingId;
      }

      id = R.id.rearRadar;
      TextView rearRadar = ViewBindings.findChildViewById(rootView, id);
      if (rearRadar == null) {
        break missingId;
      }

      id = R.id.topRadar;
      ImageView topRadar = ViewBindings.findChildViewById(rootView, id);
      if (topRadar == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_fly_d;
      TextView tvFlyD = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyD == null) {
        break missingId;
      }

      id = R.id.tv_fly_h;
      TextView tvFlyH = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyH == null) {
        break missingId;
      }

      id = R.id.tv_fly_vs;
      TextView tvFlyVs = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyVs == null) {
        break missingId;
      }

      id = R.id.view_arch_angle;
      ArchAngleView viewArchAngle = ViewBindings.findChildViewById(rootView, id);
      if (viewArchAngle == null) {
        break missingId;
      }

      id = R.id.view_take_off;
      // viewTakeOff is the last lookup, so its absence is reported only when all sixteen lookups
      // before it have succeeded.
      TakeOffAndLandingView viewTakeOff = ViewBindings.findChildViewById(rootView, id);
      if (viewTakeOff == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only at this point. A layout whose root has another
      // type passes all the child lookups and then throws ClassCastException here.
      return new FragmentRadarBinding((ConstraintLayout) rootView, bottomRadar, bottomRadarTxt,
          clHeight, frontRadar, ivDistance, ivHeight, ivHspeed, layoutFlyInfo, llAvoidance,
          rearRadar, topRadar, tvDistance, tvFlyD, tvFlyH, tvFlyVs, viewArchAngle, viewTakeOff);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // tv_fly_vs yields a message ending in id/tv_fly_vs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
