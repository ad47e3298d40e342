/*
 * Wraps the map_type_choice_dialog layout in typed references to ten children of its LinearLayout
 * root: an IxtetoTextView, two divider Views, a ScrollTextView, three RadioButtons with their
 * RadioGroup, an IxtetoSlidingSwitch and a ConstraintLayout. Instances come only from bind,
 * reached directly or from either inflate overload. bind builds one only after all ten IDs
 * resolve.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.map.ixtetoMap.widget.IxtetoSlidingSwitch;
import com.ixteto.map.ixtetoMap.widget.IxtetoTextView;
import com.ixteto.ui.R;
import com.ixteto.ui.view.ScrollTextView;

public final class MapTypeChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IxtetoTextView clearFlyPathV;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final ScrollTextView flyPathTip;

  /**
   * gps, mix and normal are held as separate fields besides rgChangeMapType, and bind finds each
   * from the root rather than from the group.
   */
  @NonNull
  public final RadioButton gps;

  @NonNull
  public final RadioButton mix;

  @NonNull
  public final RadioButton normal;

  @NonNull
  public final RadioGroup rgChangeMapType;

  @NonNull
  public final IxtetoSlidingSwitch showFlightRouteSwitch;

  @NonNull
  public final ConstraintLayout tipLayout;

  /**
   * Argument order matches the call at the end of bind; a swapped pair of same-typed arguments,
   * such as two RadioButtons, would still compile.
   */
  private MapTypeChoiceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull IxtetoTextView clearFlyPathV, @NonNull View divider, @NonNull View dividerEnd,
      @NonNull ScrollTextView flyPathTip, @NonNull RadioButton gps, @NonNull RadioButton mix,
      @NonNull RadioButton normal, @NonNull RadioGroup rgChangeMapType,
      @NonNull IxtetoSlidingSwitch showFlightRouteSwitch, @NonNull ConstraintLayout tipLayout) {
    this.rootView = rootView;
    this.clearFlyPathV = clearFlyPathV;
    this.divider = divider;
    this.dividerEnd = dividerEnd;
    this.flyPathTip = flyPathTip;
    this.gps = gps;
    this.mix = mix;
    this.normal = normal;
    this.rgChangeMapType = rgChangeMapType;
    this.showFlightRouteSwitch = showFlightRouteSwitch;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTypeChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTypeChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is left to addView below, so bind receives
    // the same root in both cases.
    View root = inflater.inflate(R.layout.map_type_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTypeChoiceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the fields, and id is reset before each one, so a break leaves
    // it on the failing ID. If rg_change_map_type is missing, the three RadioButtons were already
    // found, the switch and tip_layout are skipped, and the exception names rg_change_map_type.
    missingId: {
      id = R.id.clear_fly_path_v;
      IxtetoTextView clearFlyPathV = ViewBindings.findChildViewById(rootView, id);
      if (clearFlyPathV == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_end;
      View dividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (dividerEnd == null) {
        break missingId;
      }

      id = R.id.fly_path_tip;
      // The generic result is cast to ScrollTextView at this assignment, so a view of a different
      // type under fly_path_tip throws ClassCastException instead of taking the missing-ID path.
      ScrollTextView flyPathTip = ViewBindings.findChildViewById(rootView, id);
      if (flyPathTip == null) {
        break missingId;
      }

      id = R.id.gps;
      RadioButton gps = ViewBindings.findChildViewById(rootView, id);
      if (gps == null) {
        break missingId;
      }

      id = R.id.mix;
      RadioButton mix = ViewBindings.findChildViewById(rootView, id);
      if (mix == null) {
        break missingId;
      }

      id = R.id.normal;
      RadioButton normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.rg_change_map_type;
      RadioGroup rgChangeMapType = ViewBindings.findChildViewById(rootView, id);
      if (rgChangeMapType == null) {
        break missingId;
      }

      id = R.id.show_flight_route_switch;
      IxtetoSlidingSwitch showFlightRouteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showFlightRouteSwitch == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      ConstraintLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      return new MapTypeChoiceDialogBinding((LinearLayout) rootView, clearFlyPathV, divider,
          dividerEnd, flyPathTip, gps, mix, normal, rgChangeMapType, showFlightRouteSwitch,
          tipLayout);
    }
    // Only a null lookup reaches here; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
