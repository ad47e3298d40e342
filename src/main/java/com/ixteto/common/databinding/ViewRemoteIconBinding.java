/*
 * Gives typed access to a ConstraintLayout-rooted layout: two CommonSpinnerViews, an ImageView and
 * two TextViews. Instances come only from bind, which both inflate overloads call after loading
 * the layout and optionally attaching it to a parent. bind resolves each child by id in a fixed
 * order and throws NullPointerException naming the first missing one. llContainer and getRoot
 * refer to the same root view.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;
import com.ixteto.view.CommonSpinnerView;

public final class ViewRemoteIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed by assignment from the generic lookup, so a view of another class at csv_double throws
   * ClassCastException in bind.
   */
  @NonNull
  public final CommonSpinnerView csvDouble;

  @NonNull
  public final CommonSpinnerView csvSingle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * The root itself: bind fills it by casting rootView, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  private ViewRemoteIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonSpinnerView csvDouble, @NonNull CommonSpinnerView csvSingle,
      @NonNull ImageView icon, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull ConstraintLayout llContainer) {
    this.rootView = rootView;
    this.csvDouble = csvDouble;
    this.csvSingle = csvSingle;
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoteIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root is neither given a parent's layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoteIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only supplies layout params. Adding happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_remote_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoteIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so the label block exits with the id of the first view
      // found missing.
      id = R.id.csv_double;
      CommonSpinnerView csvDouble = ViewBindings.findChildViewById(rootView, id);
      if (csvDouble == null) {
        break missingId;
      }

      id = R.id.csv_single;
      CommonSpinnerView csvSingle = ViewBindings.findChildViewById(rootView, id);
      if (csvSingle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a ConstraintLayout, but
      // only after all five child lookups have passed.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      return new ViewRemoteIconBinding((ConstraintLayout) rootView, csvDouble, csvSingle, icon,
          label1, label2, llContainer);
    }
    // Converts the id into its resource name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
