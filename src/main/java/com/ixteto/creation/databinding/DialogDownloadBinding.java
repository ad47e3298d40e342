/*
 * Gives typed handles to the dialog_download layout: a LinearLayout root holding one progress bar
 * and three text views. Callers get an instance from either inflate overload, or from bind on a
 * tree they already have. bind looks up flag, progressBar, progressNow and tipsText in that order,
 * and builds a binding only when all four exist. The public final fields then hand those views to
 * the caller directly, with no further lookups.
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

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flag;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressNow;

  @NonNull
  public final TextView tipsText;

  /**
   * Private so that every instance passes through bind's checks first.
   */
  private DialogDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView flag,
      @NonNull ProgressBar progressBar, @NonNull TextView progressNow, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.flag = flag;
    this.progressBar = progressBar;
    this.progressNow = progressNow;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so it returns the layout root; true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that a break leaves the missing one here for the message.
    int id;
    missingId: {
      id = R.id.flag;
      TextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressNow;
      TextView progressNow = ViewBindings.findChildViewById(rootView, id);
      if (progressNow == null) {
        break missingId;
      }

      id = R.id.tipsText;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogDownloadBinding((LinearLayout) rootView, flag, progressBar, progressNow,
          tipsText);
    }
    // Reports only the first missing view in lookup order. If, say, both progressBar and tipsText
    // are absent, the message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
