/*
 * Binds the view_common_spiner layout: a ConstraintLayout root holding the ImageView icon and the
 * ScrollTextView tv_spinner. inflate creates the tree and passes its root to bind. bind finds both
 * children in that order, exposes the root a second time as rlContainer, and throws a
 * NullPointerException naming the first child it cannot find.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;
import com.ixteto.view.ScrollTextView;

public final class ViewCommonSpinerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final ScrollTextView tvSpinner;

  private ViewCommonSpinerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout rlContainer, @NonNull ScrollTextView tvSpinner) {
    this.rootView = rootView;
    this.icon = icon;
    this.rlContainer = rlContainer;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonSpinerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonSpinerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets parent supply layout parameters only; attachment happens
    // below when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_common_spiner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonSpinerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // rlContainer is the root cast to ConstraintLayout, not a child lookup, and id is not
      // changed. A wrong root type throws ClassCastException here, after icon was found but before
      // tv_spinner is searched.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.tv_spinner;
      ScrollTextView tvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner == null) {
        break missingId;
      }

      // rootView and rlContainer are the same object, so getRoot() and rlContainer return one
      // view.
      return new ViewCommonSpinerBinding((ConstraintLayout) rootView, icon, rlContainer, tvSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
