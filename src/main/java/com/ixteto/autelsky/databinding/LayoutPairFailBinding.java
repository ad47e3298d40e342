/*
 * Binds layout_pair_fail to typed fields. bind finds two Buttons, an ImageView and three TextViews
 * under a ConstraintLayout root and passes them, with the root twice, to the private constructor.
 * inflate creates the tree first. The first id that cannot be found stops the process with a
 * NullPointerException naming it.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class LayoutPairFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOther;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout layoutFail;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvReconnected;

  /**
   * Stores each reference as given; rootView and layoutFail receive the same object from bind.
   */
  private LayoutPairFailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOther,
      @NonNull Button btnRetry, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull ConstraintLayout layoutFail, @NonNull TextView tvCancel,
      @NonNull TextView tvReconnected) {
    this.rootView = rootView;
    this.btnOther = btnOther;
    this.btnRetry = btnRetry;
    this.icon = icon;
    this.label = label;
    this.layoutFail = layoutFail;
    this.tvCancel = tvCancel;
    this.tvReconnected = tvReconnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPairFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPairFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. When attachToParent is true,
    // the root is added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.layout_pair_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPairFailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_other;
      Button btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it sits between the label and tv_cancel
      // lookups without changing id. A root of another type throws ClassCastException here, before
      // tv_cancel is checked.
      ConstraintLayout layoutFail = (ConstraintLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_reconnected;
      TextView tvReconnected = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnected == null) {
        break missingId;
      }

      return new LayoutPairFailBinding((ConstraintLayout) rootView, btnOther, btnRetry, icon, label,
          layoutFail, tvCancel, tvReconnected);
    }
    // Example: with tv_cancel and tv_reconnected both absent, id holds the tv_cancel id, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
