/*
 * Binds the email_has_used_dialog layout, whose root is a RelativeLayout, to an optional
 * LinearLayout and two required TextView children. bind looks up the optional view first, outside
 * the failure block, so its absence only leaves linearHint null. It then requires tvHint and tvOk
 * in that order and throws a NullPointerException naming the first one it cannot find.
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

public final class EmailHasUsedDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nullable: bind stores whatever the lookup returns, so callers must check this field before
   * using it.
   */
  @Nullable
  public final LinearLayout linearHint;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOk;

  private EmailHasUsedDialogBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout linearHint, @NonNull TextView tvHint, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.linearHint = linearHint;
    this.tvHint = tvHint;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailHasUsedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailHasUsedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only sets layout parameters; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.email_has_used_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailHasUsedDialogBinding bind(@NonNull View rootView) {
    int id;

    // Looked up before the labeled block and without touching id, so a missing linear_hint can
    // never be the ID reported by the throw.
    LinearLayout linearHint = ViewBindings.findChildViewById(rootView, R.id.linear_hint);

    // A break here means tv_hint or tv_ok was not found; id holds whichever lookup failed first.
    missingId: {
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

      // Example: a root with tv_hint and tv_ok but no linear_hint still succeeds, with linearHint
      // passed as null.
      return new EmailHasUsedDialogBinding((RelativeLayout) rootView, linearHint, tvHint, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
