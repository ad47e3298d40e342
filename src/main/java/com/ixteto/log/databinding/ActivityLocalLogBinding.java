/*
 * Gives typed references to the six required children of an inflated activity_local_log tree, plus
 * its ConstraintLayout root. inflate builds the tree and passes it to bind, and bind can also take
 * a root built elsewhere. bind searches for the children in a fixed order and wraps no_data_layout
 * in a LayoutNoDataBinding. It reaches the private constructor only after every lookup succeeded.
 * Unlike the drone screen's binding, it has no download, bottom_layout or loading_layout views.
 */
package com.ixteto.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Views of R.layout.activity_local_log, the downloaded drone or controller logs.
 */
public final class ActivityLocalLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agree;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView upload;

  private ActivityLocalLogBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agree, @NonNull RecyclerView logList, @NonNull LayoutNoDataBinding noDataLayout, @NonNull TextView privacy, @NonNull CommonTitleView title, @NonNull TextView upload) {
    this.rootView = rootView;
    this.agree = agree;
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
  public static ActivityLocalLogBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attaching; the returned root has no
    // container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_local_log, parent, false);
    // Attaching is done by hand because the inflater above is always called with attachToRoot
    // false. That call returns the layout's own root; with attachToRoot true it would have
    // returned the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalLogBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup finds nothing, the break skips the constructor with id still holding that
    // view's ID. For example, a layout lacking privacy breaks after agree, log_list and
    // no_data_layout were already found.
    missingId: {
      id = R.id.agree;
      CheckBox agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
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
      // The nested binding is built before privacy, title and upload are checked, so a later miss
      // discards it along with the rest.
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

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityLocalLogBinding((ConstraintLayout) rootView, agree, logList, noDataLayout, privacy, title, upload);
    }
    // The missing ID is turned into its resource name, so the exception names the view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
