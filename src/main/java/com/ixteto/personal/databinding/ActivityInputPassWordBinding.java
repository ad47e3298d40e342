/*
 * Wraps the activity_input_pass_word layout, which has two password fields with toggle buttons,
 * labels, a reset area and navigation controls, in typed public fields. The inflate overloads
 * create the view tree and delegate to bind, and bind can also be called on an existing root. bind
 * requires fifteen of the nineteen views. imgBack, imgClose, pwdTip and rl may be missing and are
 * then null. Lookups run in a fixed order, and the first required view not found ends binding with
 * a NullPointerException that names its ID.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityInputPassWordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as AppCompatEditText, so the view under this ID must be that class or a subclass.
   */
  @NonNull
  public final AppCompatEditText aetInputConfigPwd;

  @NonNull
  public final TextView aetInputConfigPwdTv;

  @NonNull
  public final AppCompatEditText aetInputPwd;

  @NonNull
  public final TextView aetInputPwdTv;

  @NonNull
  public final ToggleButton btnConfigPwd;

  @NonNull
  public final ToggleButton btnPwd;

  /**
   * One of four nullable fields. Null means bind found no view with this ID, so callers must check
   * before use.
   */
  @Nullable
  public final ImageView imgBack;

  @Nullable
  public final ImageView imgClose;

  @Nullable
  public final TextView pwdTip;

  @NonNull
  public final LinearLayout resetPassLl;

  @NonNull
  public final LinearLayout resetTipLl;

  @NonNull
  public final TextView resetTipTv;

  @NonNull
  public final RelativeLayout resetTitleRl;

  @Nullable
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tipsMessageTv;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView useHint;

  private ActivityInputPassWordBinding(@NonNull View rootView,
      @NonNull AppCompatEditText aetInputConfigPwd, @NonNull TextView aetInputConfigPwdTv,
      @NonNull AppCompatEditText aetInputPwd, @NonNull TextView aetInputPwdTv,
      @NonNull ToggleButton btnConfigPwd, @NonNull ToggleButton btnPwd, @Nullable ImageView imgBack,
      @Nullable ImageView imgClose, @Nullable TextView pwdTip, @NonNull LinearLayout resetPassLl,
      @NonNull LinearLayout resetTipLl, @NonNull TextView resetTipTv,
      @NonNull RelativeLayout resetTitleRl, @Nullable RelativeLayout rl, @NonNull RelativeLayout rlBack,
      @NonNull TextView tipsMessageTv, @NonNull TextView tvId, @NonNull TextView tvNext,
      @NonNull TextView useHint) {
    this.rootView = rootView;
    this.aetInputConfigPwd = aetInputConfigPwd;
    this.aetInputConfigPwdTv = aetInputConfigPwdTv;
    this.aetInputPwd = aetInputPwd;
    this.aetInputPwdTv = aetInputPwdTv;
    this.btnConfigPwd = btnConfigPwd;
    this.btnPwd = btnPwd;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.pwdTip = pwdTip;
    this.resetPassLl = resetPassLl;
    this.resetTipLl = resetTipLl;
    this.resetTipTv = resetTipTv;
    this.resetTitleRl = resetTitleRl;
    this.rl = rl;
    this.rlBack = rlBack;
    this.tipsMessageTv = tipsMessageTv;
    this.tvId = tvId;
    this.tvNext = tvNext;
    this.useHint = useHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPassWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only shapes layout params. The explicit
    // addView attaches the root, and it throws NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.activity_input_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPassWordBinding bind(@NonNull View rootView) {
    // Updated before each required lookup so the error path can report which ID failed.
    int id;
    // Each break leaves this labeled block early. Only a block that runs to its end reaches the
    // return.
    missingId: {
      id = R.id.aet_input_config_pwd;
      // The lookup's generic result is cast to the declared type here. A view of another class
      // under this ID throws ClassCastException instead of taking the missing-view path.
      AppCompatEditText aetInputConfigPwd = ViewBindings.findChildViewById(rootView, id);
      if (aetInputConfigPwd == null) {
        break missingId;
      }

      id = R.id.aet_input_config_pwd_tv;
      TextView aetInputConfigPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (aetInputConfigPwdTv == null) {
        break missingId;
      }

      id = R.id.aet_input_pwd;
      AppCompatEditText aetInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (aetInputPwd == null) {
        break missingId;
      }

      id = R.id.aet_input_pwd_tv;
      TextView aetInputPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (aetInputPwdTv == null) {
        break missingId;
      }

      id = R.id.btn_config_pwd;
      ToggleButton btnConfigPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigPwd == null) {
        break missingId;
      }

      id = R.id.btn_pwd;
      ToggleButton btnPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnPwd == null) {
        break missingId;
      }

      // These three optional lookups neither set id nor break, so an absent view becomes a null
      // field and binding continues.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.img_back);

      ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.img_close);

      TextView pwdTip = ViewBindings.findChildViewById(rootView, R.id.pwd_tip);

      id = R.id.reset_pass_ll;
      LinearLayout resetPassLl = ViewBindings.findChildViewById(rootView, id);
      if (resetPassLl == null) {
        break missingId;
      }

      id = R.id.reset_tip_ll;
      LinearLayout resetTipLl = ViewBindings.findChildViewById(rootView, id);
      if (resetTipLl == null) {
        break missingId;
      }

      id = R.id.reset_tip_tv;
      TextView resetTipTv = ViewBindings.findChildViewById(rootView, id);
      if (resetTipTv == null) {
        break missingId;
      }

      id = R.id.reset_title_rl;
      RelativeLayout resetTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (resetTitleRl == null) {
        break missingId;
      }

      // rl sits between required lookups but is optional. Skipping the id update is harmless
      // because the next required lookup sets id before it checks.
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, R.id.rl);

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tips_message_tv;
      TextView tipsMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsMessageTv == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.use_hint;
      TextView useHint = ViewBindings.findChildViewById(rootView, id);
      if (useHint == null) {
        break missingId;
      }

      // Reached only when all fifteen required lookups returned non-null views. The four optional
      // fields may still be null.
      return new ActivityInputPassWordBinding(rootView, aetInputConfigPwd, aetInputConfigPwdTv,
          aetInputPwd, aetInputPwdTv, btnConfigPwd, btnPwd, imgBack, imgClose, pwdTip, resetPassLl,
          resetTipLl, resetTipTv, resetTitleRl, rl, rlBack, tipsMessageTv, tvId, tvNext, useHint);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is unknown to the
    // root's resources. Otherwise the message carries the full resource name of the first missing
    // required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
