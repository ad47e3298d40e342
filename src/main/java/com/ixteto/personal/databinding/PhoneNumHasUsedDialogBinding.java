/*
 * Binds the phone_num_has_used_dialog layout to typed fields. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up three views in a fixed order and either
 * returns a finished binding or throws, naming the first id it could not find. Callers then use
 * the public fields and show getRoot().
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class PhoneNumHasUsedDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id R.id.layout; the field name does not match that id.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOk;

  private PhoneNumHasUsedDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layout2, @NonNull TextView tvHint, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.tvHint = tvHint;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumHasUsedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumHasUsedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflation never attaches by itself; the root is added by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.phone_num_has_used_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumHasUsedDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the error path with id still holding the
    // failed lookup. If layout is found but tv_hint is not, the message names tv_hint, and tv_ok
    // is never searched.
    missingId: {
      id = R.id.layout;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new PhoneNumHasUsedDialogBinding((RelativeLayout) rootView, layout2, tvHint, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
