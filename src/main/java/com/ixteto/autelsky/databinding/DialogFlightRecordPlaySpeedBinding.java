/*
 * Gives typed, non-null access to a RadioGroup and four RadioButtons from layout
 * dialog_flight_record_play_speed, under a FrameLayout root. The inflate overloads create the
 * layout and hand its root to bind. bind checks each ID in turn and constructs the binding only if
 * all five views are present; otherwise it throws, naming the first missing ID.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class DialogFlightRecordPlaySpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The RadioGroup is held beside its buttons; the binding itself sets no checked state and
   * installs no listeners.
   */
  @NonNull
  public final RadioGroup multiple;

  @NonNull
  public final RadioButton multiple2;

  @NonNull
  public final RadioButton multiple4;

  @NonNull
  public final RadioButton multiple8;

  @NonNull
  public final RadioButton normal;

  /**
   * Private; bind is the only caller, and it calls only once all five views are found.
   */
  private DialogFlightRecordPlaySpeedBinding(@NonNull FrameLayout rootView,
      @NonNull RadioGroup multiple, @NonNull RadioButton multiple2, @NonNull RadioButton multiple4,
      @NonNull RadioButton multiple8, @NonNull RadioButton normal) {
    this.rootView = rootView;
    this.multiple = multiple;
    this.multiple2 = multiple2;
    this.multiple4 = multiple4;
    this.multiple8 = multiple8;
    this.normal = normal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attachment.
   */
  @NonNull
  public static DialogFlightRecordPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlightRecordPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent; bind needs that
    // root for the FrameLayout cast.
    View root = inflater.inflate(R.layout.dialog_flight_record_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlightRecordPlaySpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // multiple is resolved first, so a layout lacking both it and a button reports multiple.
      id = R.id.multiple;
      RadioGroup multiple = ViewBindings.findChildViewById(rootView, id);
      if (multiple == null) {
        break missingId;
      }

      id = R.id.multiple2;
      RadioButton multiple2 = ViewBindings.findChildViewById(rootView, id);
      if (multiple2 == null) {
        break missingId;
      }

      id = R.id.multiple4;
      RadioButton multiple4 = ViewBindings.findChildViewById(rootView, id);
      if (multiple4 == null) {
        break missingId;
      }

      id = R.id.multiple8;
      RadioButton multiple8 = ViewBindings.findChildViewById(rootView, id);
      if (multiple8 == null) {
        break missingId;
      }

      id = R.id.normal;
      RadioButton normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      return new DialogFlightRecordPlaySpeedBinding((FrameLayout) rootView, multiple, multiple2,
          multiple4, multiple8, normal);
    }
    // Turns the failing id into its resource name for the exception message, for example
    // package:id/multiple8.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
