/*
 * Wraps the dialog_landing layout, whose root is a FrameLayout, in twelve typed references: one
 * TakeOffAndLandingView, six TextViews and five views kept only as plain View. Creation always
 * runs through bind, reached directly or from either inflate overload. bind returns an instance
 * only when all twelve IDs are found beneath the root. A single missing ID aborts the whole
 * binding with an exception, so callers never receive a partly filled object.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;
import com.ixteto.ui.widget.TakeOffAndLandingView;

public final class DialogLandingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind's cast means it is always a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TakeOffAndLandingView landing;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMyLocation;

  @NonNull
  public final TextView tvReturnHome;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsTop;

  @NonNull
  public final TextView tvVerticalLanding;

  @NonNull
  public final View vMyLocation;

  @NonNull
  public final View vReturnHome;

  @NonNull
  public final View vVerticalLanding;

  /**
   * Private, so bind is the one place instances are made; arguments are stored in the order bind
   * passes them, and none is checked again here.
   */
  private DialogLandingBinding(@NonNull FrameLayout rootView,
      @NonNull TakeOffAndLandingView landing, @NonNull View line, @NonNull View line2,
      @NonNull TextView tvCancel, @NonNull TextView tvMyLocation, @NonNull TextView tvReturnHome,
      @NonNull TextView tvTips, @NonNull TextView tvTipsTop, @NonNull TextView tvVerticalLanding,
      @NonNull View vMyLocation, @NonNull View vReturnHome, @NonNull View vVerticalLanding) {
    this.rootView = rootView;
    this.landing = landing;
    this.line = line;
    this.line2 = line2;
    this.tvCancel = tvCancel;
    this.tvMyLocation = tvMyLocation;
    this.tvReturnHome = tvReturnHome;
    this.tvTips = tvTips;
    this.tvTipsTop = tvTipsTop;
    this.tvVerticalLanding = tvVerticalLanding;
    this.vMyLocation = vMyLocation;
    this.vReturnHome = vReturnHome;
    this.vVerticalLanding = vVerticalLanding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.dialog_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLandingBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the twelve lookups, so when a null result breaks out of
    // this block, id still holds the ID that failed. For instance, if tv_tips is absent, the six
    // lookups before it have already succeeded, the five after it are skipped, and the exception
    // names tv_tips.
    missingId: {
      id = R.id.landing;
      // findChildViewById is generic, so the result is cast to TakeOffAndLandingView at this
      // assignment. A view of another type under this ID throws ClassCastException rather than
      // breaking out.
      TakeOffAndLandingView landing = ViewBindings.findChildViewById(rootView, id);
      if (landing == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_my_location;
      TextView tvMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLocation == null) {
        break missingId;
      }

      id = R.id.tv_return_home;
      TextView tvReturnHome = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnHome == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_top;
      TextView tvTipsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTop == null) {
        break missingId;
      }

      id = R.id.tv_vertical_landing;
      TextView tvVerticalLanding = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalLanding == null) {
        break missingId;
      }

      id = R.id.v_my_location;
      View vMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (vMyLocation == null) {
        break missingId;
      }

      id = R.id.v_return_home;
      View vReturnHome = ViewBindings.findChildViewById(rootView, id);
      if (vReturnHome == null) {
        break missingId;
      }

      id = R.id.v_vertical_landing;
      View vVerticalLanding = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalLanding == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if the layout's root is of
      // another type.
      return new DialogLandingBinding((FrameLayout) rootView, landing, line, line2, tvCancel,
          tvMyLocation, tvReturnHome, tvTips, tvTipsTop, tvVerticalLanding, vMyLocation,
          vReturnHome, vVerticalLanding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
