/*
 * Binds the find_failed_dialog layout, a RelativeLayout root, to two TextView children named
 * failedAgreeTv and failedDisagreeTv. inflate builds the tree and hands it to bind, which finds
 * the agree view and then the disagree view. If either is absent, bind throws a
 * NullPointerException naming the first one not found. Both fields are required and set once.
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

public final class FindFailedDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView failedAgreeTv;

  @NonNull
  public final TextView failedDisagreeTv;

  private FindFailedDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView failedAgreeTv, @NonNull TextView failedDisagreeTv) {
    this.rootView = rootView;
    this.failedAgreeTv = failedAgreeTv;
    this.failedDisagreeTv = failedDisagreeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindFailedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindFailedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done by the addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.find_failed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindFailedDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break carries the failing ID to
    // the throw after the block.
    missingId: {
      id = R.id.failed_agree_tv;
      TextView failedAgreeTv = ViewBindings.findChildViewById(rootView, id);
      if (failedAgreeTv == null) {
        break missingId;
      }

      id = R.id.failed_disagree_tv;
      TextView failedDisagreeTv = ViewBindings.findChildViewById(rootView, id);
      if (failedDisagreeTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once both children exist; any other root type
      // throws ClassCastException.
      return new FindFailedDialogBinding((RelativeLayout) rootView, failedAgreeTv,
          failedDisagreeTv);
    }
    // Example: if failed_agree_tv itself is missing, the lookup for failed_disagree_tv never runs
    // and the message names failed_agree_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
