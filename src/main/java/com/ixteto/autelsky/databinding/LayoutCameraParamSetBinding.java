/*
 * Binds the eighteen child views of layout_camera_param_set, plus its LinearLayout root, to public
 * final fields. inflate creates the tree and passes its root to bind. bind looks up each id in a
 * fixed order and keeps the views in locals. Only when all are found does it call the private
 * constructor, which copies them into the fields. The first id that is not found ends the search
 * and is reported in a NullPointerException, so a binding is never partly filled.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.CalibrationView;

public final class LayoutCameraParamSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cpClose;

  @NonNull
  public final CalibrationView ctProThird;

  /**
   * Declared as a TextView while the neighbouring iv_pro_third_* fields are ImageButtons. The view
   * with this id in the layout must be a TextView, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivProThirdAuto;

  @NonNull
  public final ImageButton ivProThirdBack;

  @NonNull
  public final ImageButton ivProThirdCloudy;

  @NonNull
  public final ImageButton ivProThirdLight;

  @NonNull
  public final ImageButton ivProThirdNite;

  @NonNull
  public final ImageButton ivProThirdSunny;

  @NonNull
  public final ImageButton ivProThirdWb;

  @NonNull
  public final LinearLayout llCalibration;

  @NonNull
  public final LinearLayout llProParam;

  @NonNull
  public final LinearLayout llProThirdWb;

  @NonNull
  public final Button tvProParamAi;

  @NonNull
  public final Button tvProParamEv;

  @NonNull
  public final Button tvProParamIso;

  @NonNull
  public final Button tvProParamS;

  @NonNull
  public final Button tvProParamWb;

  @NonNull
  public final TextView tvProSetAuto;

  /**
   * Private and unchecked: it assumes bind has already found every argument, and stores each
   * reference as given in the field of the same name.
   */
  private LayoutCameraParamSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView cpClose,
      @NonNull CalibrationView ctProThird, @NonNull TextView ivProThirdAuto,
      @NonNull ImageButton ivProThirdBack, @NonNull ImageButton ivProThirdCloudy,
      @NonNull ImageButton ivProThirdLight, @NonNull ImageButton ivProThirdNite,
      @NonNull ImageButton ivProThirdSunny, @NonNull ImageButton ivProThirdWb,
      @NonNull LinearLayout llCalibration, @NonNull LinearLayout llProParam,
      @NonNull LinearLayout llProThirdWb, @NonNull Button tvProParamAi,
      @NonNull Button tvProParamEv, @NonNull Button tvProParamIso, @NonNull Button tvProParamS,
      @NonNull Button tvProParamWb, @NonNull TextView tvProSetAuto) {
    this.rootView = rootView;
    this.cpClose = cpClose;
    this.ctProThird = ctProThird;
    this.ivProThirdAuto = ivProThirdAuto;
    this.ivProThirdBack = ivProThirdBack;
    this.ivProThirdCloudy = ivProThirdCloudy;
    this.ivProThirdLight = ivProThirdLight;
    this.ivProThirdNite = ivProThirdNite;
    this.ivProThirdSunny = ivProThirdSunny;
    this.ivProThirdWb = ivProThirdWb;
    this.llCalibration = llCalibration;
    this.llProParam = llProParam;
    this.llProThirdWb = llProThirdWb;
    this.tvProParamAi = tvProParamAi;
    this.tvProParamEv = tvProParamEv;
    this.tvProParamIso = tvProParamIso;
    this.tvProParamS = tvProParamS;
    this.tvProParamWb = tvProParamWb;
    this.tvProSetAuto = tvProSetAuto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, so callers can attach or show it directly.
    return rootView;
  }

  @NonNull
  public static LayoutCameraParamSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraParamSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_camera_param_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraParamSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cp_close;
      // findChildViewById searches the children of rootView. A null result means the id is absent
      // from this tree, and the search stops at this first field.
      ImageView cpClose = ViewBindings.findChildViewById(rootView, id);
      if (cpClose == null) {
        break missingId;
      }

      id = R.id.ct_pro_third;
      // The generic result is cast to CalibrationView at this assignment. A view with this id of
      // another class therefore raises ClassCastException instead of counting as missing.
      CalibrationView ctProThird = ViewBindings.findChildViewById(rootView, id);
      if (ctProThird == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_auto;
      TextView ivProThirdAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdAuto == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_back;
      ImageButton ivProThirdBack = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdBack == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_cloudy;
      ImageButton ivProThirdCloudy = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdCloudy == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_light;
      ImageButton ivProThirdLight = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdLight == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_nite;
      ImageButton ivProThirdNite = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdNite == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_sunny;
      ImageButton ivProThirdSunny = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdSunny == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_wb;
      ImageButton ivProThirdWb = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdWb == null) {
        break missingId;
      }

      // Container lookups follow the same rule as the widgets. A missing container is reported by
      // its own id, and the lookups after it are not run.
      id = R.id.ll_calibration;
      LinearLayout llCalibration = ViewBindings.findChildViewById(rootView, id);
      if (llCalibration == null) {
        break missingId;
      }

      id = R.id.ll_pro_param;
      LinearLayout llProParam = ViewBindings.findChildViewById(rootView, id);
      if (llProParam == null) {
        break missingId;
      }

      id = R.id.ll_pro_third_wb;
      LinearLayout llProThirdWb = ViewBindings.findChildViewById(rootView, id);
      if (llProThirdWb == null) {
        break missingId;
      }

      id = R.id.tv_pro_param_ai;
      Button tvProParamAi = ViewBindings.findChildViewById(rootView, id);
      if (tvProParamAi == null) {
        break missingId;
      }

      id = R.id.tv_pro_param_ev;
      Button tvProParamEv = ViewBindings.findChildViewById(rootView, id);
      if (tvProParamEv == null) {
        break missingId;
      }

      id = R.id.tv_pro_param_iso;
      Button tvProParamIso = ViewBindings.findChildViewById(rootView, id);
      if (tvProParamIso == null) {
        break missingId;
      }

      id = R.id.tv_pro_param_s;
      Button tvProParamS = ViewBindings.findChildViewById(rootView, id);
      if (tvProParamS == null) {
        break missingId;
      }

      id = R.id.tv_pro_param_wb;
      Button tvProParamWb = ViewBindings.findChildViewById(rootView, id);
      if (tvProParamWb == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all eighteen views were found.
      id = R.id.tv_pro_set_auto;
      TextView tvProSetAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvProSetAuto == null) {
        break missingId;
      }

      // The root cast is only checked here, after all lookups. A root of another type whose
      // children are all present fails with ClassCastException, not with the missing-view error.
      return new LayoutCameraParamSetBinding((LinearLayout) rootView, cpClose, ctProThird,
          ivProThirdAuto, ivProThirdBack, ivProThirdCloudy, ivProThirdLight, ivProThirdNite,
          ivProThirdSunny, ivProThirdWb, llCalibration, llProParam, llProThirdWb, tvProParamAi,
          tvProParamEv, tvProParamIso, tvProParamS, tvProParamWb, tvProSetAuto);
    }
    // Reached only by a break, with id set to the lookup that failed. For example, if ll_pro_param
    // and tv_pro_set_auto are both absent, the message names ll_pro_param because it is tried
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
