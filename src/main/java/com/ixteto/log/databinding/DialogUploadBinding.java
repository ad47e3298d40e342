/*
 * Binds dialog_upload: a ConstraintLayout root with three TextViews (cancel, label, speed), the
 * downloadIcon ImageView, a DownloadRoundProgressBar and the uploadAppLog CheckBox. inflate
 * creates the tree and hands it to bind, which searches for the six children in a fixed order.
 * bind builds the binding only when all six are present; otherwise it throws, naming the first one
 * missing.
 */
package com.ixteto.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.log.R;
import com.ixteto.ui.widget.DownloadRoundProgressBar;

/**
 * Views of R.layout.dialog_upload, the upload or download progress dialog.
 */
public final class DialogUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView label;

  /**
   * bind's assignment casts the view found under progress_bar to this class. A view of another
   * type there fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final DownloadRoundProgressBar progressBar;

  @NonNull
  public final TextView speed;

  @NonNull
  public final CheckBox uploadAppLog;

  private DialogUploadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel, @NonNull ImageView downloadIcon, @NonNull TextView label, @NonNull DownloadRoundProgressBar progressBar, @NonNull TextView speed, @NonNull CheckBox uploadAppLog) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.downloadIcon = downloadIcon;
    this.label = label;
    this.progressBar = progressBar;
    this.speed = speed;
    this.uploadAppLog = uploadAppLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns this layout's own root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so the break leaves the first missing one. For
    // example, a tree lacking speed breaks after cancel, download_icon, label and progress_bar
    // were found, and upload_app_log is never searched.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      DownloadRoundProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.upload_app_log;
      CheckBox uploadAppLog = ViewBindings.findChildViewById(rootView, id);
      if (uploadAppLog == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new DialogUploadBinding((ConstraintLayout) rootView, cancel, downloadIcon, label, progressBar, speed, uploadAppLog);
    }
    // Reports the ID left by the break by its resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
