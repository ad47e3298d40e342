/*
 * Binds the view_battery_and_endurance layout, a ConstraintLayout root holding a battery icon, a
 * BatteryAndEnduranceBar, battery and endurance TextViews and a line view. inflate builds the
 * layout and delegates to bind. bind looks up the five children in order and builds the binding
 * only if none is missing; otherwise it throws an exception naming the first absent id.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;
import com.ixteto.ui.widget.BatteryAndEnduranceBar;

/**
 * 电池和续航视图布局绑定类
 */
public final class ViewBatteryAndEnduranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBattery;

  /**
   * Holds a BatteryAndEnduranceBar, so the layout must declare sb_battery with that class or a
   * subclass for the lookup's assignment to succeed.
   */
  @NonNull
  public final BatteryAndEnduranceBar sbBattery;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvEndurance;

  @NonNull
  public final View viewLine;

  private ViewBatteryAndEnduranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBattery, @NonNull BatteryAndEnduranceBar sbBattery,
      @NonNull TextView tvBattery, @NonNull TextView tvEndurance, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.sbBattery = sbBattery;
    this.tvBattery = tvBattery;
    this.tvEndurance = tvEndurance;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBatteryAndEnduranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBatteryAndEnduranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root. The parent only supplies
    // layout params until addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_battery_and_endurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBatteryAndEnduranceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching. For example, if iv_battery and sb_battery resolve
    // but tv_battery does not, the break leaves id at R.id.tv_battery and that name goes into the
    // exception.
    missingId: {
      id = R.id.iv_battery;
      AppCompatImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.sb_battery;
      BatteryAndEnduranceBar sbBattery = ViewBindings.findChildViewById(rootView, id);
      if (sbBattery == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_endurance;
      TextView tvEndurance = ViewBindings.findChildViewById(rootView, id);
      if (tvEndurance == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ViewBatteryAndEnduranceBinding((ConstraintLayout) rootView, ivBattery, sbBattery,
          tvBattery, tvEndurance, viewLine);
    }
    // Only failed lookups reach here; the message joins a fixed prefix with the name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
