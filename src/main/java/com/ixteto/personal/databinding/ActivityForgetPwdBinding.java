/*
 * Wraps the activity_forget_pwd layout so callers reach its views through typed public fields
 * instead of repeated ID lookups. A caller either inflates the layout through one of the inflate
 * methods, which hand the new root to bind, or calls bind on a root it already has. bind looks up
 * eleven views by ID. Eight must be present, and three may be absent and stay null. If a required
 * view is missing, bind throws a NullPointerException that names the first missing ID.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText aetInputEmail;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RelativeLayout closeRl;

  @NonNull
  public final TextView forgetEmailTip;

  /**
   * May be null when no view with this ID exists under the root, so check it before use.
   */
  @Nullable
  public final RelativeLayout forgetTitleRl;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout messageLl;

  @NonNull
  public final TextView messageTip;

  @Nullable
  public final RelativeLayout rl;

  @NonNull
  public final TextView tipsMessageTv;

  @Nullable
  public final TextView titleTvTip;

  /**
   * Private, so every instance comes from bind, and only after each required view has been found.
   */
  private ActivityForgetPwdBinding(@NonNull View rootView, @NonNull EditText aetInputEmail,
      @NonNull TextView btnNext, @NonNull RelativeLayout closeRl, @NonNull TextView forgetEmailTip,
      @Nullable RelativeLayout forgetTitleRl, @NonNull ImageView imgClose,
      @NonNull LinearLayout messageLl, @NonNull TextView messageTip, @Nullable RelativeLayout rl,
      @NonNull TextView tipsMessageTv, @Nullable TextView titleTvTip) {
    this.rootView = rootView;
    this.aetInputEmail = aetInputEmail;
    this.btnNext = btnNext;
    this.closeRl = closeRl;
    this.forgetEmailTip = forgetEmailTip;
    this.forgetTitleRl = forgetTitleRl;
    this.imgClose = imgClose;
    this.messageLl = messageLl;
    this.messageTip = messageTip;
    this.rl = rl;
    this.tipsMessageTv = tipsMessageTv;
    this.titleTvTip = titleTvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the parent supply layout params for
    // the root, and the view is added below only when asked. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest required lookup, so after a break it names the view that was
    // missing.
    int id;
    // A required lookup that returns null breaks out of this block, skips the return and falls
    // through to the error code below.
    missingId: {
      id = R.id.aet_input_email;
      EditText aetInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (aetInputEmail == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.close_rl;
      RelativeLayout closeRl = ViewBindings.findChildViewById(rootView, id);
      if (closeRl == null) {
        break missingId;
      }

      id = R.id.forget_email_tip;
      TextView forgetEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (forgetEmailTip == null) {
        break missingId;
      }

      // An optional lookup passes its ID directly and leaves id untouched with no null check, so a
      // missing view simply stores null.
      RelativeLayout forgetTitleRl = ViewBindings.findChildViewById(rootView, R.id.forget_title_rl);

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.message_ll;
      LinearLayout messageLl = ViewBindings.findChildViewById(rootView, id);
      if (messageLl == null) {
        break missingId;
      }

      id = R.id.message_tip;
      TextView messageTip = ViewBindings.findChildViewById(rootView, id);
      if (messageTip == null) {
        break missingId;
      }

      RelativeLayout rl = ViewBindings.findChildViewById(rootView, R.id.rl);

      id = R.id.tips_message_tv;
      TextView tipsMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsMessageTv == null) {
        break missingId;
      }

      TextView titleTvTip = ViewBindings.findChildViewById(rootView, R.id.title_tv_tip);

      return new ActivityForgetPwdBinding(rootView, aetInputEmail, btnNext, closeRl, forgetEmailTip,
          forgetTitleRl, imgClose, messageLl, messageTip, rl, tipsMessageTv, titleTvTip);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    // Checks run in the order listed. If both btn_next and img_close are missing, id was last set
    // to R.id.btn_next, so only that one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
