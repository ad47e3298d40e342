/*
 * Binds the dialog_back layout's three text views (cancel, commit and title) to typed fields.
 * Either inflate overload builds the tree and passes its root to bind. bind requires all three
 * ids, checked in that order, before it constructs the binding. The first missing id is named in
 * the thrown NullPointerException, and getRoot returns the top view as a LinearLayout.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class DialogBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backDialogCancel;

  @NonNull
  public final TextView backDialogCommit;

  @NonNull
  public final TextView backDialogTitle;

  /**
   * Private, so only bind creates instances, and only after all three lookups succeed.
   */
  private DialogBackBinding(@NonNull LinearLayout rootView, @NonNull TextView backDialogCancel,
      @NonNull TextView backDialogCommit, @NonNull TextView backDialogTitle) {
    this.rootView = rootView;
    this.backDialogCancel = backDialogCancel;
    this.backDialogCommit = backDialogCommit;
    this.backDialogTitle = backDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root instead of parent. addView
    // then does any attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports the id last looked up.
    int id;
    // Example: if back_dialog_cancel and back_dialog_commit are found but back_dialog_title is
    // not, id is R.id.back_dialog_title when the block is left.
    missingId: {
      id = R.id.back_dialog_cancel;
      TextView backDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (backDialogCancel == null) {
        break missingId;
      }

      id = R.id.back_dialog_commit;
      TextView backDialogCommit = ViewBindings.findChildViewById(rootView, id);
      if (backDialogCommit == null) {
        break missingId;
      }

      id = R.id.back_dialog_title;
      TextView backDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (backDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogBackBinding((LinearLayout) rootView, backDialogCancel, backDialogCommit,
          backDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
