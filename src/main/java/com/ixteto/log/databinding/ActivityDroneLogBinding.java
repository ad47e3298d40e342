/*
 * Gives typed access to the views of one inflated activity_drone_log tree, so callers use fields
 * instead of repeated findViewById calls. Either inflate builds the tree and hands it to bind, or
 * a caller passes an existing root straight to bind. bind looks up all nine required children in a
 * fixed order and wraps the no_data_layout child in its own LayoutNoDataBinding. It reaches the
 * private constructor only when every lookup succeeded, so each final field points at a real view
 * for the binding's whole life.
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
import com.ixteto.view.CommonTitleView;

/**
 * Views of R.layout.activity_drone_log, the logs of a drone or controller to download.
 */
public final class ActivityDroneLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agree;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView loadingLayout;

  @NonNull
  public final RecyclerView logList;

  /**
   * This field is a nested binding rather than a view: bind builds it over the child found under
   * no_data_layout, and that child's own views are reached through it.
   */
  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView upload;

  private ActivityDroneLogBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agree, @NonNull LinearLayout bottomLayout, @NonNull TextView download, @NonNull TextView loadingLayout, @NonNull RecyclerView logList, @NonNull LayoutNoDataBinding noDataLayout, @NonNull TextView privacy, @NonNull CommonTitleView title, @NonNull TextView upload) {
    this.rootView = rootView;
    this.agree = agree;
    this.bottomLayout = bottomLayout;
    this.download = download;
    this.loadingLayout = loadingLayout;
    this.logList = logList;
    this.noDataLayout = noDataLayout;
    this.privacy = privacy;
    this.title = title;
    this.upload = upload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDroneLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDroneLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. Parent only supplies layout params here, and attaching is done by the addView below
    // when asked.
    View root = inflater.inflate(R.layout.activity_drone_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDroneLogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labelled block leaves
    // id naming the first view not found. Lookups stop at that first miss, and the later views are
    // never searched.
    missingId: {
      id = R.id.agree;
      CheckBox agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      TextView loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.log_list;
      RecyclerView logList = ViewBindings.findChildViewById(rootView, id);
      if (logList == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayoutView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before privacy, title and upload
      // are checked. If one of those is missing, the exception below is thrown and this binding is
      // dropped.
      LayoutNoDataBinding noDataLayout = LayoutNoDataBinding.bind(noDataLayoutView);

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // fails here with ClassCastException rather than with the missing-view error.
      return new ActivityDroneLogBinding((ConstraintLayout) rootView, agree, bottomLayout, download, loadingLayout, logList, noDataLayout, privacy, title, upload);
    }
    // This is reached only after a break. The ID becomes its full resource name, such as
    // package:id/upload for a missing upload view, and that name goes into the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
