/*
 * Gives typed access to the four children of the item_exp_adjust layout. inflate builds the view
 * tree, and bind finds each child by id under the given root, failing fast on the first one that
 * is absent. The private constructor stores the found views in public final fields alongside the
 * ConstraintLayout root.
 */
package com.ixteto.exp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.exp.R;
import com.ixteto.exp.view.IxtetoEditText;
import com.ixteto.exp.view.ExpView;

/**
 * Binding for item_exp_adjust. tvRatio is the numeric IxtetoEditText and viewRatioPoint is an
 * ExpView. All four children are required.
 */
public final class ItemExpAdjustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final IxtetoEditText tvRatio;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ExpView viewRatioPoint;

  private ItemExpAdjustBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBottom,
      @NonNull IxtetoEditText tvRatio, @NonNull TextView tvTitle,
      @NonNull ExpView viewRatioPoint) {
    this.rootView = rootView;
    this.tvBottom = tvBottom;
    this.tvRatio = tvRatio;
    this.tvTitle = tvTitle;
    this.viewRatioPoint = viewRatioPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's own root; the optional addView
    // below attaches it afterwards.
    View root = inflater.inflate(R.layout.item_exp_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpAdjustBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception can name the child that was not found.
    int id;
    missingId: {
      // Lookup order is tv_bottom, tv_ratio, tv_title, view_ratio_point; if two are missing, only
      // the earlier one is reported.
      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      IxtetoEditText tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_ratio_point;
      ExpView viewRatioPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRatioPoint == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type fails with
      // ClassCastException.
      return new ItemExpAdjustBinding((ConstraintLayout) rootView, tvBottom, tvRatio, tvTitle,
          viewRatioPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
