/*
 * Gives typed handles to the three text views of the dialog_delete layout, under a LinearLayout
 * root. Both inflate overloads build the tree and delegate to bind. bind resolves cancel, commit
 * and title by ID, in that order, and throws on the first one missing, so a returned binding
 * always has every field set.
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

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backDialogCancel;

  @NonNull
  public final TextView backDialogCommit;

  @NonNull
  public final TextView backDialogTitle;

  /**
   * Called only from bind, after each view has been found under rootView.
   */
  private DialogDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView backDialogCancel,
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
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied with addView after inflating, so the inflater always returns the
   * layout root; true with a null parent fails at addView.
   */
  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a miss breaks out to the error path with that ID.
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

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new DialogDeleteBinding((LinearLayout) rootView, backDialogCancel, backDialogCommit,
          backDialogTitle);
    }
    // The message names the first missing view by its resource name; views after it in lookup
    // order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
