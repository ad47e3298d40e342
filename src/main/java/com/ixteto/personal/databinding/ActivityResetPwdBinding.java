/*
 * Binds the views of the activity_reset_pwd layout to typed fields. inflate builds the tree, and
 * bind resolves fourteen required and two optional children by ID, then hands them to the private
 * constructor. Lookups run in declaration order, so when several required views are missing, only
 * the first one in that order is reported. Only pwdTip and resetTipTv2 may be null; every other
 * field is non-null once bind returns.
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

public final class ActivityResetPwdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText aetInputConfigPwd;

  @NonNull
  public final TextView aetInputConfigPwdTv;

  @NonNull
  public final AppCompatEditText aetInputPwd;

  @NonNull
  public final TextView aetInputPwdTv;

  /**
   * Because the field is typed ToggleButton, the view found under this ID must be a ToggleButton
   * or a subclass. Otherwise the generic lookup result fails its cast in bind with a
   * ClassCastException.
   */
  @NonNull
  public final ToggleButton btnConfigPwd;

  /**
   * Declared as TextView, so any TextView subclass, such as a Button, satisfies the lookup.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ToggleButton btnPwd;

  @NonNull
  public final RelativeLayout closeRl;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llPwdTip;

  /**
   * Null when the tree has no pwd_tip view; bind does not check it.
   */
  @Nullable
  public final TextView pwdTip;

  @NonNull
  public final LinearLayout resetPassLl;

  @NonNull
  public final TextView resetTipTv;

  /**
   * Optional like pwdTip, whereas the similarly named resetTipTv is required.
   */
  @Nullable
  public final TextView resetTipTv2;

  @NonNull
  public final RelativeLayout resetTitleRl;

  @NonNull
  public final TextView tipsMessageTv;

  /**
   * Parameter order must mirror the argument list in bind. Many parameters share the TextView,
   * LinearLayout or RelativeLayout type, so a swap would compile and bind the wrong view.
   */
  private ActivityResetPwdBinding(@NonNull View rootView,
      @NonNull AppCompatEditText aetInputConfigPwd, @NonNull TextView aetInputConfigPwdTv,
      @NonNull AppCompatEditText aetInputPwd, @NonNull TextView aetInputPwdTv,
      @NonNull ToggleButton btnConfigPwd, @NonNull TextView btnNext, @NonNull ToggleButton btnPwd,
      @NonNull RelativeLayout closeRl, @NonNull ImageView imgClose, @NonNull LinearLayout llPwdTip,
      @Nullable TextView pwdTip, @NonNull LinearLayout resetPassLl, @NonNull TextView resetTipTv,
      @Nullable TextView resetTipTv2, @NonNull RelativeLayout resetTitleRl,
      @NonNull TextView tipsMessageTv) {
    this.rootView = rootView;
    this.aetInputConfigPwd = aetInputConfigPwd;
    this.aetInputConfigPwdTv = aetInputConfigPwdTv;
    this.aetInputPwd = aetInputPwd;
    this.aetInputPwdTv = aetInputPwdTv;
    this.btnConfigPwd = btnConfigPwd;
    this.btnNext = btnNext;
    this.btnPwd = btnPwd;
    this.closeRl = closeRl;
    this.imgClose = imgClose;
    this.llPwdTip = llPwdTip;
    this.pwdTip = pwdTip;
    this.resetPassLl = resetPassLl;
    this.resetTipTv = resetTipTv;
    this.resetTipTv2 = resetTipTv2;
    this.resetTitleRl = resetTitleRl;
    this.tipsMessageTv = tipsMessageTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true is handled by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup writes its ID to id before searching, so a break carries the failing ID
    // out of the block for the error message.
    missingId: {
      id = R.id.aet_input_config_pwd;
      // findChildViewById is generic, so the assignment target picks the type; a view of another
      // class with this ID would throw ClassCastException here.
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

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pwd;
      ToggleButton btnPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnPwd == null) {
        break missingId;
      }

      id = R.id.close_rl;
      RelativeLayout closeRl = ViewBindings.findChildViewById(rootView, id);
      if (closeRl == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_pwd_tip;
      LinearLayout llPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (llPwdTip == null) {
        break missingId;
      }

      // This optional lookup sits between required ones and leaves id at R.id.ll_pwd_tip. That
      // does no harm, because the next required lookup overwrites id before any check.
      TextView pwdTip = ViewBindings.findChildViewById(rootView, R.id.pwd_tip);

      id = R.id.reset_pass_ll;
      LinearLayout resetPassLl = ViewBindings.findChildViewById(rootView, id);
      if (resetPassLl == null) {
        break missingId;
      }

      id = R.id.reset_tip_tv;
      TextView resetTipTv = ViewBindings.findChildViewById(rootView, id);
      if (resetTipTv == null) {
        break missingId;
      }

      // Optional lookup; like pwdTip, it cannot break out of the block.
      TextView resetTipTv2 = ViewBindings.findChildViewById(rootView, R.id.reset_tip_tv2);

      id = R.id.reset_title_rl;
      RelativeLayout resetTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (resetTitleRl == null) {
        break missingId;
      }

      id = R.id.tips_message_tv;
      TextView tipsMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsMessageTv == null) {
        break missingId;
      }

      // Reached only when all fourteen required lookups succeeded; the arguments follow the
      // constructor's parameter order exactly.
      return new ActivityResetPwdBinding(rootView, aetInputConfigPwd, aetInputConfigPwdTv,
          aetInputPwd, aetInputPwdTv, btnConfigPwd, btnNext, btnPwd, closeRl, imgClose, llPwdTip,
          pwdTip, resetPassLl, resetTipTv, resetTipTv2, resetTitleRl, tipsMessageTv);
    }
    // Runs only after a break; the recorded id is expanded into its full resource name so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
