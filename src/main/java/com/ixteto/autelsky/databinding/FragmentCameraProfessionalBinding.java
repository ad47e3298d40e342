/*
 * Wraps the inflated fragment_camera_professional layout, holding its FrameLayout root and typed
 * references to twenty-eight child views so callers avoid repeated id lookups. A caller either
 * inflates through one of the two inflate overloads, which both end in bind, or passes an already
 * inflated view straight to bind. bind looks up every required id in a fixed order. On the first
 * id it cannot find, it throws with that id's resource name instead of returning a partly filled
 * object. Once built, an instance never changes: every field is final and is set only by the
 * private constructor.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.CalibrationView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Each public field is
 * tied to one id in the layout and is non-null on any instance that bind returns.
 */
public final class FragmentCameraProfessionalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * FrameLayout. bind casts the supplied root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field's declared type is the type the lookup result is assigned to in bind, so a view of
   * an unrelated class under ct_pro_third would fail at that assignment with ClassCastException.
   */
  @NonNull
  public final CalibrationView ctProThird;

  /**
   * First of six ImageButton fields whose ids share the iv_pro_third_ prefix. bind resolves them
   * one after another, right after ctProThird.
   */
  @NonNull
  public final ImageButton ivProThirdAuto;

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

  /**
   * Five LinearLayout fields. Like every field here, they reference views that stay inside
   * rootView's tree, so changes made through them show in the inflated layout.
   */
  @NonNull
  public final LinearLayout llArgs;

  @NonNull
  public final LinearLayout llProMain;

  @NonNull
  public final LinearLayout llProMode;

  @NonNull
  public final LinearLayout llProParam;

  @NonNull
  public final LinearLayout llProThirdWb;

  /**
   * TextView fields from tvArgsAi through tvParamValue. bind checks them in this same order, so if
   * several are absent the exception names the earliest one.
   */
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

  @NonNull
  public final TextView tvParamValue;

  /**
   * Despite the tv prefix, these nine fields are typed Button, matching the type bind assigns each
   * lookup to. Retyping or renaming one means changing the field, the constructor parameter and
   * the bind step together.
   */
  @NonNull
  public final Button tvProA;

  @NonNull
  public final Button tvProAuto;

  @NonNull
  public final Button tvProM;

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
  public final Button tvProS;

  /**
   * Private so that instances come only from bind, which has already rejected any null lookup.
   * Parameters are positional and must stay in the same order as the argument list in the call at
   * the end of bind.
   */
  private FragmentCameraProfessionalBinding(@NonNull FrameLayout rootView,
      @NonNull CalibrationView ctProThird, @NonNull ImageButton ivProThirdAuto,
      @NonNull ImageButton ivProThirdCloudy, @NonNull ImageButton ivProThirdLight,
      @NonNull ImageButton ivProThirdNite, @NonNull ImageButton ivProThirdSunny,
      @NonNull ImageButton ivProThirdWb, @NonNull LinearLayout llArgs,
      @NonNull LinearLayout llProMain, @NonNull LinearLayout llProMode,
      @NonNull LinearLayout llProParam, @NonNull LinearLayout llProThirdWb,
      @NonNull TextView tvArgsAi, @NonNull TextView tvArgsEv, @NonNull TextView tvArgsIso,
      @NonNull TextView tvArgsS, @NonNull TextView tvArgsSize, @NonNull TextView tvArgsWb,
      @NonNull TextView tvParamValue, @NonNull Button tvProA, @NonNull Button tvProAuto,
      @NonNull Button tvProM, @NonNull Button tvProParamAi, @NonNull Button tvProParamEv,
      @NonNull Button tvProParamIso, @NonNull Button tvProParamS, @NonNull Button tvProParamWb,
      @NonNull Button tvProS) {
    this.rootView = rootView;
    this.ctProThird = ctProThird;
    this.ivProThirdAuto = ivProThirdAuto;
    this.ivProThirdCloudy = ivProThirdCloudy;
    this.ivProThirdLight = ivProThirdLight;
    this.ivProThirdNite = ivProThirdNite;
    this.ivProThirdSunny = ivProThirdSunny;
    this.ivProThirdWb = ivProThirdWb;
    this.llArgs = llArgs;
    this.llProMain = llProMain;
    this.llProMode = llProMode;
    this.llProParam = llProParam;
    this.llProThirdWb = llProThirdWb;
    this.tvArgsAi = tvArgsAi;
    this.tvArgsEv = tvArgsEv;
    this.tvArgsIso = tvArgsIso;
    this.tvArgsS = tvArgsS;
    this.tvArgsSize = tvArgsSize;
    this.tvArgsWb = tvArgsWb;
    this.tvParamValue = tvParamValue;
    this.tvProA = tvProA;
    this.tvProAuto = tvProAuto;
    this.tvProM = tvProM;
    this.tvProParamAi = tvProParamAi;
    this.tvProParamEv = tvProParamEv;
    this.tvProParamIso = tvProParamIso;
    this.tvProParamS = tvProParamS;
    this.tvProParamWb = tvProParamWb;
    this.tvProS = tvProS;
  }

  /**
   * Returns the stored root on every call, never null for an object built by bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to produce
   * LayoutParams from, and the result stays detached.
   */
  @NonNull
  public static FragmentCameraProfessionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build LayoutParams for the root, and
   * attachToParent then decides whether the view is added. Passing true with a null parent fails
   * at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentCameraProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflater returns the layout's own root rather
    // than parent. That root is the view bind must cast and search.
    View root = inflater.inflate(R.layout.fragment_camera_professional, parent, false);
    if (attachToParent) {
      // Appends the view as parent's last child, keeping the LayoutParams computed during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty-eight ids and whose own class is FrameLayout.
   * The cast happens only after every lookup succeeds, so a wrong root type surfaces as
   * ClassCastException rather than as the missing-view error.
   */
  @NonNull
  public static FragmentCameraProfessionalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, which lets the code after the block report
      // exactly which lookup failed. Dropping one of these assignments would make a failure report
      // the previous id.
      id = R.id.ct_pro_third;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no view carries the id.
      CalibrationView ctProThird = ViewBindings.findChildViewById(rootView, id);
      if (ctProThird == null) {
        break missingId;
      }

      id = R.id.iv_pro_third_auto;
      ImageButton ivProThirdAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivProThirdAuto == null) {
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

      id = R.id.ll_args;
      LinearLayout llArgs = ViewBindings.findChildViewById(rootView, id);
      if (llArgs == null) {
        break missingId;
      }

      id = R.id.ll_pro_main;
      LinearLayout llProMain = ViewBindings.findChildViewById(rootView, id);
      if (llProMain == null) {
        break missingId;
      }

      id = R.id.ll_pro_mode;
      LinearLayout llProMode = ViewBindings.findChildViewById(rootView, id);
      if (llProMode == null) {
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

      id = R.id.tv_param_value;
      TextView tvParamValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParamValue == null) {
        break missingId;
      }

      id = R.id.tv_pro_a;
      Button tvProA = ViewBindings.findChildViewById(rootView, id);
      if (tvProA == null) {
        break missingId;
      }

      id = R.id.tv_pro_auto;
      Button tvProAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvProAuto == null) {
        break missingId;
      }

      id = R.id.tv_pro_m;
      Button tvProM = ViewBindings.findChildViewById(rootView, id);
      if (tvProM == null) {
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

      id = R.id.tv_pro_s;
      Button tvProS = ViewBindings.findChildViewById(rootView, id);
      if (tvProS == null) {
        break missingId;
      }

      // Reached only if all twenty-eight lookups returned non-null. This return skips the throw
      // that follows the block.
      return new FragmentCameraProfessionalBinding((FrameLayout) rootView, ctProThird,
          ivProThirdAuto, ivProThirdCloudy, ivProThirdLight, ivProThirdNite, ivProThirdSunny,
          ivProThirdWb, llArgs, llProMain, llProMode, llProParam, llProThirdWb, tvArgsAi, tvArgsEv,
          tvArgsIso, tvArgsS, tvArgsSize, tvArgsWb, tvParamValue, tvProA, tvProAuto, tvProM,
          tvProParamAi, tvProParamEv, tvProParamIso, tvProParamS, tvProParamWb, tvProS);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message is
    // readable. For example, it would end in id/tv_pro_s if that button were absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so nothing forces callers to handle it. The layout must
    // contain every listed id for bind to succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
