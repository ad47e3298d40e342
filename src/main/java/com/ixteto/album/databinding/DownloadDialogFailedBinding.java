/*
 * Binds the download_dialog_failed layout. inflate creates the views and bind finds two text
 * views, content and tvCancel, inside the LinearLayout root, throwing at the first one absent.
 * Callers show getRoot and use the fields.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class DownloadDialogFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView tvCancel;

  private DownloadDialogFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.content = content;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens next and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.download_dialog_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogFailedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in order, so if content and tv_cancel are both missing, the exception names
      // content.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Both children are non-null here; the cast still requires the root to be a LinearLayout.
      return new DownloadDialogFailedBinding((LinearLayout) rootView, content, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the readable package:type/entry name of whichever ID failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
