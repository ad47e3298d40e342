/*
 * Holds typed references to the activity_device_manager layout: a ConstraintLayout root plus
 * fourteen required children, namely two ConstraintLayout groups, a RelativeLayout, four
 * ImageViews, six TextViews and a CommonTitleView. Either inflate overload creates the tree and
 * hands it to bind, which looks up every child by id in a fixed order before calling the private
 * constructor. A binding therefore never holds a null field, and a layout lacking any of these ids
 * fails at bind time rather than at first use. The fields are final, so one binding stays tied to
 * the single tree it was built from.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field here, set once in the constructor and non-null because bind returns only
   * after finding it.
   */
  @NonNull
  public final ConstraintLayout clDevice;

  @NonNull
  public final ConstraintLayout clNoDevice;

  @NonNull
  public final RelativeLayout flEdit;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNoDevices;

  @NonNull
  public final TextView label;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView unbind;

  /**
   * Private; bind is the only caller, so the arguments arrive already checked and in the same
   * order as the lookups.
   */
  private ActivityDeviceManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDevice, @NonNull ConstraintLayout clNoDevice,
      @NonNull RelativeLayout flEdit, @NonNull ImageView ivBg, @NonNull ImageView ivEdit,
      @NonNull ImageView ivLogo, @NonNull ImageView ivNoDevices, @NonNull TextView label,
      @NonNull CommonTitleView title, @NonNull TextView tvAction, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEmail, @NonNull TextView tvStatus, @NonNull TextView unbind) {
    this.rootView = rootView;
    this.clDevice = clDevice;
    this.clNoDevice = clNoDevice;
    this.flEdit = flEdit;
    this.ivBg = ivBg;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
    this.ivNoDevices = ivNoDevices;
    this.label = label;
    this.title = title;
    this.tvAction = tvAction;
    this.tvDeviceName = tvDeviceName;
    this.tvEmail = tvEmail;
    this.tvStatus = tvStatus;
    this.unbind = unbind;
  }

  /**
   * Returns the exact view that bind received, which is the top of the inflated tree, not one of
   * its children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and its layout_* attributes get no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's root rather than the
    // parent; passing parent still lets it build matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; a null parent with attachToParent true throws
      // at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break jumps past the return to the error path, with id still holding the resource that was
    // not found.
    missingId: {
      id = R.id.cl_device;
      // The lookup searches the subtree under rootView, so a child nested inside another group is
      // still found.
      ConstraintLayout clDevice = ViewBindings.findChildViewById(rootView, id);
      if (clDevice == null) {
        break missingId;
      }

      id = R.id.cl_no_device;
      ConstraintLayout clNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (clNoDevice == null) {
        break missingId;
      }

      id = R.id.fl_edit;
      RelativeLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_no_devices;
      ImageView ivNoDevices = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevices == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The order of checks decides the message: if both tv_email and unbind are absent, the
      // exception names tv_email, because it is checked first and stops the search.
      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.unbind;
      TextView unbind = ViewBindings.findChildViewById(rootView, id);
      if (unbind == null) {
        break missingId;
      }

      // All fourteen lookups succeeded by this point; the cast then requires the root itself to be
      // a ConstraintLayout, otherwise ClassCastException is thrown instead of the missing-view
      // error.
      return new ActivityDeviceManagerBinding((ConstraintLayout) rootView, clDevice, clNoDevice,
          flEdit, ivBg, ivEdit, ivLogo, ivNoDevices, label, title, tvAction, tvDeviceName, tvEmail,
          tvStatus, unbind);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
