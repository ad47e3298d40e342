/*
 * Wraps the wrong_account_dialog layout. inflate builds the tree and hands the root to bind, which
 * requires the single tv_wa_ok view. It returns a binding holding that view and the root, or
 * throws a NullPointerException naming the missing id.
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

public final class WrongAccountDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWaOk;

  private WrongAccountDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvWaOk) {
    this.rootView = rootView;
    this.tvWaOk = tvWaOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrongAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrongAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call below, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.wrong_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrongAccountDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and falls to the throw, where id still equals R.id.tv_wa_ok, so its
    // resource name can be reported.
    missingId: {
      id = R.id.tv_wa_ok;
      TextView tvWaOk = ViewBindings.findChildViewById(rootView, id);
      if (tvWaOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new WrongAccountDialogBinding((RelativeLayout) rootView, tvWaOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
