/*
 * Binds the dialog_convert layout's progress bar, cancel label and content label to typed fields.
 * Either inflate overload builds the tree and passes its root to bind. bind looks up the three ids
 * in that order and constructs the binding only when all of them are present. Otherwise it throws
 * a NullPointerException naming the first missing id, and getRoot returns the top view as a
 * LinearLayout.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class DialogConvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogProgress;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogContent;

  /**
   * Private, so instances come only from bind with every view already checked to be non-null.
   */
  private DialogConvertBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogProgress, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.dialogProgress = dialogProgress;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout's own root, which bind
    // searches. Attaching happens only through addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConvertBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports the id last looked up.
    int id;
    // Example: a tree holding dialog_progress but no tv_dialog_cancel breaks with id equal to
    // R.id.tv_dialog_cancel, and tv_dialog_content is never looked up.
    missingId: {
      id = R.id.dialog_progress;
      ProgressBar dialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogConvertBinding((LinearLayout) rootView, dialogProgress, tvDialogCancel,
          tvDialogContent);
    }
    // Reached only by a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
