/*
 * Gives typed handles to the dialog_rename layout: three text views and an EditText under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds cancel, commit,
 * title and edit by ID, in that order, and throws on the first missing one. Its three text-view
 * IDs have the same names as those in the delete dialog's binding, but each lookup only searches
 * the root it is given, so the two layouts do not clash.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backDialogCancel;

  @NonNull
  public final TextView backDialogCommit;

  @NonNull
  public final TextView backDialogTitle;

  @NonNull
  public final EditText edit;

  /**
   * Reached only from bind, so all four view arguments are known to be present.
   */
  private DialogRenameBinding(@NonNull LinearLayout rootView, @NonNull TextView backDialogCancel,
      @NonNull TextView backDialogCommit, @NonNull TextView backDialogTitle,
      @NonNull EditText edit) {
    this.rootView = rootView;
    this.backDialogCancel = backDialogCancel;
    this.backDialogCommit = backDialogCommit;
    this.backDialogTitle = backDialogTitle;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to the parent only when asked; a null parent
   * with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to the view that was not found.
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

      // The EditText is required like the others, so a tree without it fails bind even if all
      // three text views are present.
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogRenameBinding((LinearLayout) rootView, backDialogCancel, backDialogCommit,
          backDialogTitle, edit);
    }
    // Builds the exception message from the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
