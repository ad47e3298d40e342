/*
 * Binds the dialog_convert_failed layout's two RelativeLayout containers and three text views
 * (cancel, content and retry) to typed fields. Either inflate overload builds the tree and hands
 * its root to bind. bind checks five ids in a fixed order and constructs the binding only when all
 * of them are found. Otherwise it throws a NullPointerException naming the first missing id, and
 * getRoot returns the top view as a LinearLayout.
 */
package com.ixteto.creation.databinding;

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

import com.ixteto.creation.R;

public final class DialogConvertFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dialogCancelRl;

  @NonNull
  public final RelativeLayout dialogRetryRl;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogRetry;

  /**
   * Private, so only bind creates instances, after all five lookups have returned non-null views.
   */
  private DialogConvertFailedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dialogCancelRl, @NonNull RelativeLayout dialogRetryRl,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogRetry) {
    this.rootView = rootView;
    this.dialogCancelRl = dialogCancelRl;
    this.dialogRetryRl = dialogRetryRl;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogRetry = tvDialogRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConvertFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConvertFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than parent. Attaching
    // is done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_convert_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConvertFailedBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports the id last looked up.
    int id;
    // Example: if both containers are found but tv_dialog_cancel is not, id holds
    // R.id.tv_dialog_cancel at the break, and the content and retry labels are never searched for.
    missingId: {
      id = R.id.dialog_cancel_rl;
      RelativeLayout dialogCancelRl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelRl == null) {
        break missingId;
      }

      id = R.id.dialog_retry_rl;
      RelativeLayout dialogRetryRl = ViewBindings.findChildViewById(rootView, id);
      if (dialogRetryRl == null) {
        break missingId;
      }

      // DialogConvertBinding looks up the same ids tv_dialog_cancel and tv_dialog_content. Each
      // lookup searches only the rootView passed in, so the two layouts do not interfere.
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

      id = R.id.tv_dialog_retry;
      TextView tvDialogRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRetry == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout, even with all
      // five children present.
      return new DialogConvertFailedBinding((LinearLayout) rootView, dialogCancelRl, dialogRetryRl,
          tvDialogCancel, tvDialogContent, tvDialogRetry);
    }
    // Only a break reaches here, so id is the one whose lookup returned null; getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
