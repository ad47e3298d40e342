/*
 * Gives typed access to the joystick-mode layout: one ImageView and five TextViews under a
 * ConstraintLayout root. inflate loads the layout without attaching it, optionally adds it to a
 * parent, and always finishes in bind. bind finds each view by id and throws NullPointerException
 * naming the first one missing. The fields are final, so a binding stays tied to the views of a
 * single inflated layout.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

public final class ViewJoystickModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgJoystick;

  @NonNull
  public final TextView tvJoystickDown;

  @NonNull
  public final TextView tvJoystickLeft;

  @NonNull
  public final TextView tvJoystickRight;

  @NonNull
  public final TextView tvJoystickTitle;

  @NonNull
  public final TextView tvJoystickUp;

  /**
   * Private: only bind builds an instance, once all six lookups have returned views.
   */
  private ViewJoystickModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgJoystick, @NonNull TextView tvJoystickDown,
      @NonNull TextView tvJoystickLeft, @NonNull TextView tvJoystickRight,
      @NonNull TextView tvJoystickTitle, @NonNull TextView tvJoystickUp) {
    this.rootView = rootView;
    this.imgJoystick = imgJoystick;
    this.tvJoystickDown = tvJoystickDown;
    this.tvJoystickLeft = tvJoystickLeft;
    this.tvJoystickRight = tvJoystickRight;
    this.tvJoystickTitle = tvJoystickTitle;
    this.tvJoystickUp = tvJoystickUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJoystickModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJoystickModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_joystick_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJoystickModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, and the lookups run in this order, so the error
      // reports the earliest gap. For example, img_joystick is reported before any of the text
      // views.
      id = R.id.img_joystick;
      ImageView imgJoystick = ViewBindings.findChildViewById(rootView, id);
      if (imgJoystick == null) {
        break missingId;
      }

      id = R.id.tv_joystick_down;
      TextView tvJoystickDown = ViewBindings.findChildViewById(rootView, id);
      if (tvJoystickDown == null) {
        break missingId;
      }

      id = R.id.tv_joystick_left;
      TextView tvJoystickLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvJoystickLeft == null) {
        break missingId;
      }

      id = R.id.tv_joystick_right;
      TextView tvJoystickRight = ViewBindings.findChildViewById(rootView, id);
      if (tvJoystickRight == null) {
        break missingId;
      }

      id = R.id.tv_joystick_title;
      TextView tvJoystickTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoystickTitle == null) {
        break missingId;
      }

      id = R.id.tv_joystick_up;
      TextView tvJoystickUp = ViewBindings.findChildViewById(rootView, id);
      if (tvJoystickUp == null) {
        break missingId;
      }

      // The root is cast only at this point, so a top view that is not a ConstraintLayout fails
      // with ClassCastException after all children were found.
      return new ViewJoystickModeBinding((ConstraintLayout) rootView, imgJoystick, tvJoystickDown,
          tvJoystickLeft, tvJoystickRight, tvJoystickTitle, tvJoystickUp);
    }
    // The id becomes its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
