/*
 * Wraps the views of the map_widget_layout layout. inflate builds the layout from resources and
 * always returns through bind. bind looks up each required child by id and passes the found views
 * to the private constructor, which stores them in public final fields. If any listed id is
 * absent, bind throws instead of producing null fields. The root must be a ConstraintLayout, and
 * it is also exposed as mapWidgetContainer.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

/**
 * 地图控件布局绑定类
 */
public final class MapWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView compassIv;

  @NonNull
  public final ConstraintLayout findDroneLayout;

  @NonNull
  public final ImageView flyAreaIv;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final ImageView locationMe;

  @NonNull
  public final ImageView locationPlane;

  @NonNull
  public final ImageView mapTypeChangeIv;

  @NonNull
  public final ConstraintLayout mapWidgetContainer;

  /**
   * Only bind calls this, after checking each argument for null, so every public field is non-null
   * for the lifetime of the binding.
   */
  private MapWidgetLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView compassIv,
      @NonNull ConstraintLayout findDroneLayout, @NonNull ImageView flyAreaIv,
      @NonNull AppCompatImageView icon, @NonNull ImageView locationIv,
      @NonNull ImageView locationMe, @NonNull ImageView locationPlane,
      @NonNull ImageView mapTypeChangeIv, @NonNull ConstraintLayout mapWidgetContainer) {
    this.rootView = rootView;
    this.compassIv = compassIv;
    this.findDroneLayout = findDroneLayout;
    this.flyAreaIv = flyAreaIv;
    this.icon = icon;
    this.locationIv = locationIv;
    this.locationMe = locationMe;
    this.locationPlane = locationPlane;
    this.mapTypeChangeIv = mapTypeChangeIv;
    this.mapWidgetContainer = mapWidgetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than the parent. The parent still supplies layout params, and addView does the
    // attaching separately. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.map_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapWidgetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds the first missing view. For
    // example, if compass_iv and find_drone_layout resolve but fly_area_iv does not, id stays at
    // R.id.fly_area_iv and the exception names it.
    missingId: {
      id = R.id.compass_iv;
      ImageView compassIv = ViewBindings.findChildViewById(rootView, id);
      if (compassIv == null) {
        break missingId;
      }

      id = R.id.find_drone_layout;
      ConstraintLayout findDroneLayout = ViewBindings.findChildViewById(rootView, id);
      if (findDroneLayout == null) {
        break missingId;
      }

      id = R.id.fly_area_iv;
      ImageView flyAreaIv = ViewBindings.findChildViewById(rootView, id);
      if (flyAreaIv == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.location_iv;
      ImageView locationIv = ViewBindings.findChildViewById(rootView, id);
      if (locationIv == null) {
        break missingId;
      }

      id = R.id.location_me;
      ImageView locationMe = ViewBindings.findChildViewById(rootView, id);
      if (locationMe == null) {
        break missingId;
      }

      id = R.id.location_plane;
      ImageView locationPlane = ViewBindings.findChildViewById(rootView, id);
      if (locationPlane == null) {
        break missingId;
      }

      id = R.id.map_type_change_iv;
      ImageView mapTypeChangeIv = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeChangeIv == null) {
        break missingId;
      }

      // No lookup happens here because the container is the root view itself. mapWidgetContainer
      // and getRoot() therefore return the same object, and a root that is not a ConstraintLayout
      // throws ClassCastException on this cast.
      ConstraintLayout mapWidgetContainer = (ConstraintLayout) rootView;

      return new MapWidgetLayoutBinding((ConstraintLayout) rootView, compassIv, findDroneLayout,
          flyAreaIv, icon, locationIv, locationMe, locationPlane, mapTypeChangeIv,
          mapWidgetContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
