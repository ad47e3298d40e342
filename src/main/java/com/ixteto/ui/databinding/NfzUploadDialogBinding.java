/*
 * Binds the nfz_upload_dialog layout. Its LinearLayout root holds text views for the title, tips,
 * percentage and the update and retry actions, a ProgressBar, and four LinearLayout sections with
 * the ids updating, update_success, update_fail and update_layout. inflate builds the layout and
 * returns through bind, which requires all eleven children. The private constructor stores them in
 * public final fields.
 */
package com.ixteto.ui.databinding;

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

import com.ixteto.ui.R;

/**
 * NFZ升级对话框布局绑定类
 */
public final class NfzUploadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nfzMainTips;

  @NonNull
  public final TextView nfzRetry;

  @NonNull
  public final TextView nfzTips;

  @NonNull
  public final TextView nfzTitle;

  @NonNull
  public final TextView nfzUpdate;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout updateFail;

  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final LinearLayout updateSuccess;

  @NonNull
  public final LinearLayout updating;

  /**
   * Parameter order must match the call in bind. Several parameters are TextViews or
   * LinearLayouts, so swapping two of the same type still compiles but binds the wrong view to a
   * field.
   */
  private NfzUploadDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView nfzMainTips,
      @NonNull TextView nfzRetry, @NonNull TextView nfzTips, @NonNull TextView nfzTitle,
      @NonNull TextView nfzUpdate, @NonNull TextView percentText, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout updateFail, @NonNull LinearLayout updateLayout,
      @NonNull LinearLayout updateSuccess, @NonNull LinearLayout updating) {
    this.rootView = rootView;
    this.nfzMainTips = nfzMainTips;
    this.nfzRetry = nfzRetry;
    this.nfzTips = nfzTips;
    this.nfzTitle = nfzTitle;
    this.nfzUpdate = nfzUpdate;
    this.percentText = percentText;
    this.progressBar = progressBar;
    this.updateFail = updateFail;
    this.updateLayout = updateLayout;
    this.updateSuccess = updateSuccess;
    this.updating = updating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfzUploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfzUploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view as the layout
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.nfz_upload_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfzUploadDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs. Each failed lookup breaks out with id naming
    // that view, and reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.nfz_main_tips;
      TextView nfzMainTips = ViewBindings.findChildViewById(rootView, id);
      if (nfzMainTips == null) {
        break missingId;
      }

      id = R.id.nfz_retry;
      TextView nfzRetry = ViewBindings.findChildViewById(rootView, id);
      if (nfzRetry == null) {
        break missingId;
      }

      id = R.id.nfz_tips;
      TextView nfzTips = ViewBindings.findChildViewById(rootView, id);
      if (nfzTips == null) {
        break missingId;
      }

      id = R.id.nfz_title;
      TextView nfzTitle = ViewBindings.findChildViewById(rootView, id);
      if (nfzTitle == null) {
        break missingId;
      }

      id = R.id.nfz_update;
      TextView nfzUpdate = ViewBindings.findChildViewById(rootView, id);
      if (nfzUpdate == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The result type is taken from the assignment, so progress_bar must be a ProgressBar or a
      // subclass in the layout.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.update_fail;
      LinearLayout updateFail = ViewBindings.findChildViewById(rootView, id);
      if (updateFail == null) {
        break missingId;
      }

      id = R.id.update_layout;
      LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.update_success;
      LinearLayout updateSuccess = ViewBindings.findChildViewById(rootView, id);
      if (updateSuccess == null) {
        break missingId;
      }

      // updating is the last lookup, so it is reported only when every earlier id resolved.
      id = R.id.updating;
      LinearLayout updating = ViewBindings.findChildViewById(rootView, id);
      if (updating == null) {
        break missingId;
      }

      return new NfzUploadDialogBinding((LinearLayout) rootView, nfzMainTips, nfzRetry, nfzTips,
          nfzTitle, nfzUpdate, percentText, progressBar, updateFail, updateLayout, updateSuccess,
          updating);
    }
    // Builds a message of the fixed prefix followed by the package:id/name form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
