/*
 * Wraps the inflated fragment_camera_setting layout, holding its FrameLayout root, four directly
 * found child views and two nested bindings for sub-layouts. inflate produces the view tree and
 * hands it to bind. bind resolves ids in a fixed order and builds each nested binding from the
 * view it found. If any lookup fails, it throws with the missing id's name.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.costomview.CameraIndicatorView;
import com.ixteto.autelsky.costomview.CameraSettingLevel2View;

public final class FragmentCameraSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton cameraOrientation;

  /**
   * Declared as plain View, so a view of any class under camera_param_mask satisfies bind.
   */
  @NonNull
  public final View cameraParamMask;

  @NonNull
  public final CameraSettingLevel2View cameraSettingLevel2View;

  @NonNull
  public final CameraIndicatorView cameraSettingView;

  /**
   * Holds a binding object rather than a View. It is built by LayoutCameraParamSetBinding.bind
   * from the view found under layout_param_set.
   */
  @NonNull
  public final LayoutCameraParamSetBinding layoutParamSet;

  @NonNull
  public final LayoutCameraParamValBinding layoutParamVal;

  private FragmentCameraSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton cameraOrientation, @NonNull View cameraParamMask,
      @NonNull CameraSettingLevel2View cameraSettingLevel2View,
      @NonNull CameraIndicatorView cameraSettingView,
      @NonNull LayoutCameraParamSetBinding layoutParamSet,
      @NonNull LayoutCameraParamValBinding layoutParamVal) {
    this.rootView = rootView;
    this.cameraOrientation = cameraOrientation;
    this.cameraParamMask = cameraParamMask;
    this.cameraSettingLevel2View = cameraSettingLevel2View;
    this.cameraSettingView = cameraSettingView;
    this.layoutParamSet = layoutParamSet;
    this.layoutParamVal = layoutParamVal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent, which is what
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_camera_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.camera_orientation;
      ImageButton cameraOrientation = ViewBindings.findChildViewById(rootView, id);
      if (cameraOrientation == null) {
        break missingId;
      }

      id = R.id.camera_param_mask;
      View cameraParamMask = ViewBindings.findChildViewById(rootView, id);
      if (cameraParamMask == null) {
        break missingId;
      }

      id = R.id.camera_setting_level2_view;
      CameraSettingLevel2View cameraSettingLevel2View = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingLevel2View == null) {
        break missingId;
      }

      id = R.id.camera_setting_view;
      CameraIndicatorView cameraSettingView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingView == null) {
        break missingId;
      }

      id = R.id.layout_param_set;
      View layoutParamSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutParamSet == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before layout_param_val is looked up.
      // Any exception it raises therefore stops this method before the later check and before the
      // id-based message below.
      LayoutCameraParamSetBinding binding_layoutParamSet = LayoutCameraParamSetBinding.bind(layoutParamSet);

      id = R.id.layout_param_val;
      View layoutParamVal = ViewBindings.findChildViewById(rootView, id);
      if (layoutParamVal == null) {
        break missingId;
      }
      // Same pattern for the second sub-layout: the raw View is not kept, only the binding built
      // from it.
      LayoutCameraParamValBinding binding_layoutParamVal = LayoutCameraParamValBinding.bind(layoutParamVal);

      // The FrameLayout cast runs only after all six lookups and both nested binds succeed.
      return new FragmentCameraSettingBinding((FrameLayout) rootView, cameraOrientation,
          cameraParamMask, cameraSettingLevel2View, cameraSettingView, binding_layoutParamSet,
          binding_layoutParamVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
