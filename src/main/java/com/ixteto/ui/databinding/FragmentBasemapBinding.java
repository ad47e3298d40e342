/*
 * Wraps the fragment_basemap layout, whose ConstraintLayout root also serves as mapParentV, in
 * typed references to a map container, a MarkerOnTouchLayer and a MapScaleView. The
 * touch_container child is not exposed as a raw view but as a nested MapWidgetLayoutBinding built
 * from it, so binding this layout also binds that one. Every path to an instance goes through
 * bind.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.map.ixtetoMap.widget.MarkerOnTouchLayer;
import com.ixteto.ui.R;
import com.ixteto.ui.widget.MapScaleView;

public final class FragmentBasemapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final MarkerOnTouchLayer mapMarkerTouchLayer;

  @NonNull
  public final ConstraintLayout mapParentV;

  @NonNull
  public final MapScaleView mapScaleView;

  /**
   * Holds the nested binding made from the touch_container view rather than the view itself.
   */
  @NonNull
  public final MapWidgetLayoutBinding touchContainer;

  private FragmentBasemapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mapContainer, @NonNull MarkerOnTouchLayer mapMarkerTouchLayer,
      @NonNull ConstraintLayout mapParentV, @NonNull MapScaleView mapScaleView,
      @NonNull MapWidgetLayoutBinding touchContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapMarkerTouchLayer = mapMarkerTouchLayer;
    this.mapParentV = mapParentV;
    this.mapScaleView = mapScaleView;
    this.touchContainer = touchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasemapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasemapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_basemap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasemapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_container;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_marker_touch_layer;
      MarkerOnTouchLayer mapMarkerTouchLayer = ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerTouchLayer == null) {
        break missingId;
      }

      // mapParentV is the root itself, taken by cast between lookups; it needs no ID check and
      // points to the same object as rootView.
      ConstraintLayout mapParentV = (ConstraintLayout) rootView;

      id = R.id.mapScaleView;
      MapScaleView mapScaleView = ViewBindings.findChildViewById(rootView, id);
      if (mapScaleView == null) {
        break missingId;
      }

      id = R.id.touch_container;
      // Found as a plain View because it is handed to MapWidgetLayoutBinding.bind instead of being
      // stored directly.
      View touchContainer = ViewBindings.findChildViewById(rootView, id);
      if (touchContainer == null) {
        break missingId;
      }
      // Runs only after all four lookups here succeed. Any exception from the nested bind
      // propagates uncaught, so a problem inside touch_container fails this binding too.
      MapWidgetLayoutBinding binding_touchContainer = MapWidgetLayoutBinding.bind(touchContainer);

      return new FragmentBasemapBinding((ConstraintLayout) rootView, mapContainer,
          mapMarkerTouchLayer, mapParentV, mapScaleView, binding_touchContainer);
    }
    // Reached only from a break in this method, so the message names one of map_container,
    // map_marker_touch_layer, mapScaleView or touch_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
