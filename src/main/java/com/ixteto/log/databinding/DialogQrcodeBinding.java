/*
 * Binds the dialog_qrcode tree: a ConstraintLayout root with the cancel, label and save TextViews
 * and the qrcode ImageView. bind finds the four children in that order and stops at the first
 * missing one. It then throws with that ID's resource name instead of building a partial binding.
 */
package com.ixteto.log.databinding;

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

import com.ixteto.log.R;

/**
 * Views of R.layout.dialog_qrcode, the upload code as a QR image.
 */
public final class DialogQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView label;

  /**
   * This is a plain ImageView; the binding sets no image, so any picture is put on it through this
   * field after binding.
   */
  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView save;

  private DialogQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel, @NonNull TextView label, @NonNull ImageView qrcode, @NonNull TextView save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.label = label;
    this.qrcode = qrcode;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The dialog code that uses it decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns this layout's root; attaching to
    // parent happens only through the addView below.
    View root = inflater.inflate(R.layout.dialog_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was not found, which the code after the block turns
    // into the error message.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // All four views exist at this point. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new DialogQrcodeBinding((ConstraintLayout) rootView, cancel, label, qrcode, save);
    }
    // getResourceName turns the integer ID into a readable name such as package:id/save for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
