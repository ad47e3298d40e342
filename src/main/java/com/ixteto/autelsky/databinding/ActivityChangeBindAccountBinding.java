/*
 * Binds the change-bound-account form: a LinearLayout root with three text inputs, a title view
 * and a confirm button. inflate produces the hierarchy and delegates to bind, which verifies each
 * child in order and builds the binding only when all five are found; otherwise it throws naming
 * the first absent id. Callers read the inputs through the public fields.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityChangeBindAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChangeReason;

  @NonNull
  public final EditText etInputEmail;

  @NonNull
  public final EditText etInputEmailAgain;

  @NonNull
  public final CommonTitleView title;

  /**
   * Named like a text view but declared and looked up as a Button; changing either the layout or
   * this type alone breaks the cast in bind.
   */
  @NonNull
  public final Button tvConfirm;

  private ActivityChangeBindAccountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChangeReason, @NonNull EditText etInputEmail,
      @NonNull EditText etInputEmailAgain, @NonNull CommonTitleView title,
      @NonNull Button tvConfirm) {
    this.rootView = rootView;
    this.etChangeReason = etChangeReason;
    this.etInputEmail = etInputEmail;
    this.etInputEmailAgain = etInputEmailAgain;
    this.title = title;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attachment is handled by the flag below.
    View root = inflater.inflate(R.layout.activity_change_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeBindAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, so with several ids absent the error names the earliest, such
      // as et_change_reason before tv_confirm.
      EditText etChangeReason = ViewBindings.findChildViewById(rootView, R.id.et_change_reason);
      if (etChangeReason == null) {
        id = R.id.et_change_reason;
        break missingId;
      }

      EditText etInputEmail = ViewBindings.findChildViewById(rootView, R.id.et_input_email);
      if (etInputEmail == null) {
        id = R.id.et_input_email;
        break missingId;
      }

      // Both email inputs are fetched independently; this binding does not compare their contents.
      EditText etInputEmailAgain = ViewBindings.findChildViewById(rootView, R.id.et_input_email_again);
      if (etInputEmailAgain == null) {
        id = R.id.et_input_email_again;
        break missingId;
      }

      CommonTitleView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      Button tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (tvConfirm == null) {
        id = R.id.tv_confirm;
        break missingId;
      }

      // The LinearLayout cast is the only check on the root's type and throws ClassCastException
      // on a different root.
      return new ActivityChangeBindAccountBinding((LinearLayout) rootView, etChangeReason,
          etInputEmail, etInputEmailAgain, title, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
