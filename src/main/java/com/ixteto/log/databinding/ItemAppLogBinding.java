/*
 * Binds the views of the item_app_log layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up each child by id and either returns the filled binding or
 * throws an error that names the first id it cannot find. Callers read check, label, name, qrcode
 * and size from the result and use getRoot to place the row in their list.
 */
package com.ixteto.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.log.R;

public final class ItemAppLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView qrcode;

  @NonNull
  public final TextView size;

  private ItemAppLogBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox check,
      @NonNull TextView label, @NonNull TextView name, @NonNull AppCompatImageView qrcode,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.check = check;
    this.label = label;
    this.name = name;
    this.qrcode = qrcode;
    this.size = size;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated row rather than the parent, which is
    // the view bind needs; here the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_app_log, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the one-argument inflate passes null
      // with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Each failed lookup breaks out with id still set to that view, so only the first missing id
    // is reported; if label and size are both absent, the error names label.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qrcode;
      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAppLogBinding((ConstraintLayout) rootView, check, label, name, qrcode, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
