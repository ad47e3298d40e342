/*
 * Binds the seven required views of the fragment_gear_setting layout (one CommonCheckView, five
 * CommonItemView rows and a TextView) to typed fields whose root is a ScrollView. inflate creates
 * the tree and calls bind, which finds each id in a fixed order. A missing id makes bind throw a
 * NullPointerException naming the first one it cannot find. Otherwise it builds the binding
 * through the private constructor with all seven views set.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonCheckView;
import com.ixteto.view.CommonItemView;

public final class FragmentGearSettingBinding implements ViewBinding {
  /**
   * A ScrollView holds at most one direct child, so every view below sits inside that child; bind
   * still finds them because each lookup searches the views under rootView at any depth.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonCheckView ccvGear;

  @NonNull
  public final CommonItemView civAircraftTurnSmoothness;

  @NonNull
  public final CommonItemView civAircraftTurningSpeed;

  @NonNull
  public final CommonItemView civPitchSmoothness;

  @NonNull
  public final CommonItemView civPitchSpeed;

  @NonNull
  public final CommonItemView civSportMode;

  @NonNull
  public final TextView tvResetAllParam;

  /**
   * The five CommonItemView parameters share one type, so swapping two in a call would compile and
   * bind the wrong rows; bind passes them in declaration order.
   */
  private FragmentGearSettingBinding(@NonNull ScrollView rootView,
      @NonNull CommonCheckView ccvGear, @NonNull CommonItemView civAircraftTurnSmoothness,
      @NonNull CommonItemView civAircraftTurningSpeed,
      @NonNull CommonItemView civPitchSmoothness, @NonNull CommonItemView civPitchSpeed,
      @NonNull CommonItemView civSportMode, @NonNull TextView tvResetAllParam) {
    this.rootView = rootView;
    this.ccvGear = ccvGear;
    this.civAircraftTurnSmoothness = civAircraftTurnSmoothness;
    this.civAircraftTurningSpeed = civAircraftTurningSpeed;
    this.civPitchSmoothness = civPitchSmoothness;
    this.civPitchSpeed = civPitchSpeed;
    this.civSportMode = civSportMode;
    this.tvResetAllParam = tvResetAllParam;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGearSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGearSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned is the layout's ScrollView root, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_gear_setting, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGearSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, on a break, it is the id that failed.
    missingId: {
      id = R.id.ccv_gear;
      CommonCheckView ccvGear = ViewBindings.findChildViewById(rootView, id);
      if (ccvGear == null) {
        break missingId;
      }

      id = R.id.civ_aircraft_turn_smoothness;
      CommonItemView civAircraftTurnSmoothness = ViewBindings.findChildViewById(rootView, id);
      if (civAircraftTurnSmoothness == null) {
        break missingId;
      }

      id = R.id.civ_aircraft_turning_speed;
      CommonItemView civAircraftTurningSpeed = ViewBindings.findChildViewById(rootView, id);
      if (civAircraftTurningSpeed == null) {
        break missingId;
      }

      id = R.id.civ_pitch_smoothness;
      CommonItemView civPitchSmoothness = ViewBindings.findChildViewById(rootView, id);
      if (civPitchSmoothness == null) {
        break missingId;
      }

      id = R.id.civ_pitch_speed;
      CommonItemView civPitchSpeed = ViewBindings.findChildViewById(rootView, id);
      if (civPitchSpeed == null) {
        break missingId;
      }

      id = R.id.civ_sport_mode;
      CommonItemView civSportMode = ViewBindings.findChildViewById(rootView, id);
      if (civSportMode == null) {
        break missingId;
      }

      id = R.id.tv_reset_all_param;
      TextView tvResetAllParam = ViewBindings.findChildViewById(rootView, id);
      if (tvResetAllParam == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FragmentGearSettingBinding((ScrollView) rootView, ccvGear,
          civAircraftTurnSmoothness, civAircraftTurningSpeed, civPitchSmoothness, civPitchSpeed,
          civSportMode, tvResetAllParam);
    }
    // Example: with civ_pitch_speed absent, ccv_gear and the first three rows are found, the fifth
    // lookup breaks, and the message names civ_pitch_speed; civ_sport_mode and tv_reset_all_param
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
