/*
 * Wraps the pwd_dialog layout. inflate builds the tree from that layout and passes its root to
 * bind, which finds the single commit_button view and stores it with the root in a binding whose
 * fields never change.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class PwdDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout commitButton;

  private PwdDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commitButton) {
    this.rootView = rootView;
    this.commitButton = commitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is done by hand, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pwd_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwdDialogBinding bind(@NonNull View rootView) {
    int id = R.id.commit_button;
    RelativeLayout commitButton = ViewBindings.findChildViewById(rootView, id);
    // With only one view to find, a plain check is used instead of a labelled block; the failing
    // id's resource name goes into the exception message.
    if (commitButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout.
    return new PwdDialogBinding((RelativeLayout) rootView, commitButton);
  }
}
