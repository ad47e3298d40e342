/*
 * Binds layout_camera_param_val to typed fields. bind looks up a LinearLayout container, one
 * ImageButton and six TextViews under the given root, and builds the binding only when all eight
 * are present. inflate creates the tree first and then delegates to bind, and the caller reaches
 * the root through getRoot. The fields are final and are filled once by the private constructor.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class LayoutCameraParamValBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id like the widgets, so it is a separate view from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout groupParams;

  @NonNull
  public final ImageButton ivArgsAuto;

  @NonNull
  public final TextView tvArgsAi;

  @NonNull
  public final TextView tvArgsEv;

  @NonNull
  public final TextView tvArgsIso;

  @NonNull
  public final TextView tvArgsS;

  @NonNull
  public final TextView tvArgsSize;

  @NonNull
  public final TextView tvArgsWb;

  /**
   * Stores the root and the eight looked-up views unchanged. bind calls it only after each view
   * has been checked non-null.
   */
  private LayoutCameraParamValBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupParams, @NonNull ImageButton ivArgsAuto,
      @NonNull TextView tvArgsAi, @NonNull TextView tvArgsEv, @NonNull TextView tvArgsIso,
      @NonNull TextView tvArgsS, @NonNull TextView tvArgsSize, @NonNull TextView tvArgsWb) {
    this.rootView = rootView;
    this.groupParams = groupParams;
    this.ivArgsAuto = ivArgsAuto;
    this.tvArgsAi = tvArgsAi;
    this.tvArgsEv = tvArgsEv;
    this.tvArgsIso = tvArgsIso;
    this.tvArgsS = tvArgsS;
    this.tvArgsSize = tvArgsSize;
    this.tvArgsWb = tvArgsWb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraParamValBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraParamValBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the inflated root that bind needs. When
    // attachToParent is true, the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_camera_param_val, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraParamValBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each one so the failure path can name it.
      id = R.id.group_params;
      LinearLayout groupParams = ViewBindings.findChildViewById(rootView, id);
      if (groupParams == null) {
        break missingId;
      }

      id = R.id.iv_args_auto;
      ImageButton ivArgsAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivArgsAuto == null) {
        break missingId;
      }

      id = R.id.tv_args_ai;
      TextView tvArgsAi = ViewBindings.findChildViewById(rootView, id);
      if (tvArgsAi == null) {
        break missingId;
      }

      id = R.id.tv_args_ev;
      TextView tvArgsEv = ViewBindings.findChildViewById(rootView, id);
      if (tvArgsEv == null) {
        break missingId;
      }

      id = R.id.tv_args_iso;
      TextView tvArgsIso = ViewBindings.findChildViewById(rootView, id);
      if (tvArgsIso == null) {
        break missingId;
      }

      id = R.id.tv_args_s;
      TextView tvArgsS = ViewBindings.findChildViewById(rootView, id);
      if (tvArgsS == null) {
        break missingId;
      }

      id = R.id.tv_args_size;
      TextView tvArgsSize = ViewBindings.findChildViewById(rootView, id);
      if (tvArgsSize == null) {
        break missingId;
      }

      id = R.id.tv_args_wb;
      TextView tvArgsWb = ViewBindings.findChildViewById(rootView, id);
      if (tvArgsWb == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view error.
      return new LayoutCameraParamValBinding((LinearLayout) rootView, groupParams, ivArgsAuto,
          tvArgsAi, tvArgsEv, tvArgsIso, tvArgsS, tvArgsSize, tvArgsWb);
    }
    // For example, if tv_args_s is the first absent id, the message ends with id/tv_args_s and
    // tv_args_size is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
