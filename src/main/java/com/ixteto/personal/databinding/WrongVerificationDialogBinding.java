/*
 * Wraps the wrong_verification_dialog layout. inflate builds the tree and passes the root to bind.
 * bind looks up close_tv and then tv_ok, and returns a binding holding both with the root, or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class WrongVerificationDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final TextView tvOk;

  private WrongVerificationDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeTv, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrongVerificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrongVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the root is added by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wrong_verification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrongVerificationDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in order, and a break carries the current id to the throw. If close_tv is found
    // but tv_ok is not, the message names tv_ok. If close_tv is missing, tv_ok is never searched.
    missingId: {
      id = R.id.close_tv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new WrongVerificationDialogBinding((RelativeLayout) rootView, closeTv, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
