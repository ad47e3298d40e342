/*
 * Wraps the activity_new_email_register layout, which holds an email field, back controls, a tip
 * and a next button, in typed public fields. The inflate overloads create the tree and delegate to
 * bind, which can also take an existing root. Five views are required, and seven are looked up as
 * optional and may be null. The first required view that cannot be found makes bind throw a
 * NullPointerException naming its ID.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityNewEmailRegisterBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText aetInputEmail;

  @NonNull
  public final ImageView imgBack;

  /**
   * This and several following fields are nullable, so null means the view was not found under the
   * root.
   */
  @Nullable
  public final LinearLayout messageLl;

  @Nullable
  public final TextView messageTip;

  @Nullable
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tip;

  @Nullable
  public final TextView tipsMessageTv;

  @Nullable
  public final TextView titleTvTip;

  @Nullable
  public final TextView tvEmailLoginTitle;

  @NonNull
  public final TextView tvNext;

  @Nullable
  public final TextView tvPasswordHint;

  private ActivityNewEmailRegisterBinding(@NonNull View rootView,
      @NonNull AppCompatEditText aetInputEmail, @NonNull ImageView imgBack,
      @Nullable LinearLayout messageLl, @Nullable TextView messageTip, @Nullable RelativeLayout rl,
      @NonNull RelativeLayout rlBack, @NonNull TextView tip, @Nullable TextView tipsMessageTv,
      @Nullable TextView titleTvTip, @Nullable TextView tvEmailLoginTitle, @NonNull TextView tvNext,
      @Nullable TextView tvPasswordHint) {
    this.rootView = rootView;
    this.aetInputEmail = aetInputEmail;
    this.imgBack = imgBack;
    this.messageLl = messageLl;
    this.messageTip = messageTip;
    this.rl = rl;
    this.rlBack = rlBack;
    this.tip = tip;
    this.tipsMessageTv = tipsMessageTv;
    this.titleTvTip = titleTvTip;
    this.tvEmailLoginTitle = tvEmailLoginTitle;
    this.tvNext = tvNext;
    this.tvPasswordHint = tvPasswordHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attachment happens below only on
    // request, and a null parent then causes NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewEmailRegisterBinding bind(@NonNull View rootView) {
    // Tracks the latest required ID so the error path knows which view was missing.
    int id;
    // Required checks break out of this block on null. Normal completion returns from inside it.
    missingId: {
      id = R.id.aet_input_email;
      AppCompatEditText aetInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (aetInputEmail == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // Optional lookups do not touch id, so after a break id still names the last required view
      // tried.
      LinearLayout messageLl = ViewBindings.findChildViewById(rootView, R.id.message_ll);

      TextView messageTip = ViewBindings.findChildViewById(rootView, R.id.message_tip);

      RelativeLayout rl = ViewBindings.findChildViewById(rootView, R.id.rl);

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Three optional lookups in a row. Each stores null when its view is missing and lets
      // binding continue.
      TextView tipsMessageTv = ViewBindings.findChildViewById(rootView, R.id.tips_message_tv);

      TextView titleTvTip = ViewBindings.findChildViewById(rootView, R.id.title_tv_tip);

      TextView tvEmailLoginTitle = ViewBindings.findChildViewById(rootView, R.id.tv_email_login_title);

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      TextView tvPasswordHint = ViewBindings.findChildViewById(rootView, R.id.tv_password_hint);

      // Reached only when aetInputEmail, imgBack, rlBack, tip and tvNext were all found. The seven
      // optional fields may still be null.
      return new ActivityNewEmailRegisterBinding(rootView, aetInputEmail, imgBack, messageLl,
          messageTip, rl, rlBack, tip, tipsMessageTv, titleTvTip, tvEmailLoginTitle, tvNext,
          tvPasswordHint);
    }
    // Converts the failed ID into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException if the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
