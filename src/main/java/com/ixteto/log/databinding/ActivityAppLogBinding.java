/*
 * Binds the app log screen's layout to typed fields. inflate builds the layout and passes its root
 * to bind. bind looks up each required child by id in turn and wraps the no-data include in its
 * own binding. Only then does it construct the object. The first id not found ends the lookup with
 * a NullPointerException naming that id.
 */
package com.ixteto.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.log.R;

/**
 * Views of R.layout.activity_app_log, the app log list.
 */
public final class ActivityAppLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agree;

  @NonNull
  public final RecyclerView appLogs;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView upload;

  private ActivityAppLogBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agree, @NonNull RecyclerView appLogs, @NonNull LinearLayout bottomLayout, @NonNull LayoutNoDataBinding noDataLayout, @NonNull TextView privacy, @NonNull TextView upload) {
    this.rootView = rootView;
    this.agree = agree;
    this.appLogs = appLogs;
    this.bottomLayout = bottomLayout;
    this.noDataLayout = noDataLayout;
    this.privacy = privacy;
    this.upload = upload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root, not the parent, is what gets bound. It
    // is added to the parent by hand afterwards.
    View root = inflater.inflate(R.layout.activity_app_log, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLogBinding bind(@NonNull View rootView) {
    // id holds the last id tried. Breaking out of the labeled block leaves the id of the first
    // missing view for the error below.
    int id;
    missingId: {
      id = R.id.agree;
      CheckBox agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.app_logs;
      RecyclerView appLogs = ViewBindings.findChildViewById(rootView, id);
      if (appLogs == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayoutView == null) {
        break missingId;
      }
      // The include's root is bound with its own binding class, so its children are reached
      // through noDataLayout.
      LayoutNoDataBinding noDataLayout = LayoutNoDataBinding.bind(noDataLayoutView);

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityAppLogBinding((ConstraintLayout) rootView, agree, appLogs, bottomLayout, noDataLayout, privacy, upload);
    }
    // Turns the numeric id into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
