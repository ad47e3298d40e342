/*
 * Wraps the views of the flycontrol_exp_modelc_layout resource. The static factories either
 * inflate the layout or take an already inflated root, look up each required child by id, and pass
 * them to the private constructor. A built instance therefore holds non-null references to the
 * root and all seven children. Callers reach the three ExpAdjustView controls, the reset text and
 * the tip text through the public final fields.
 */
package com.ixteto.exp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.exp.R;
import com.ixteto.exp.view.ExpAdjustView;
import com.ixteto.map.ixtetoMap.widget.IxtetoTextView;

public final class FlycontrolExpModelcLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adjustLayout;

  @NonNull
  public final ExpAdjustView idFrontBehindView;

  @NonNull
  public final ExpAdjustView idLeftRightView;

  @NonNull
  public final ExpAdjustView idTopBottomView;

  @NonNull
  public final LinearLayout leftTopLayout;

  @NonNull
  public final TextView reset;

  @NonNull
  public final IxtetoTextView tipId;

  private FlycontrolExpModelcLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adjustLayout, @NonNull ExpAdjustView idFrontBehindView,
      @NonNull ExpAdjustView idLeftRightView, @NonNull ExpAdjustView idTopBottomView,
      @NonNull LinearLayout leftTopLayout, @NonNull TextView reset,
      @NonNull IxtetoTextView tipId) {
    this.rootView = rootView;
    this.adjustLayout = adjustLayout;
    this.idFrontBehindView = idFrontBehindView;
    this.idLeftRightView = idLeftRightView;
    this.idTopBottomView = idTopBottomView;
    this.leftTopLayout = leftTopLayout;
    this.reset = reset;
    this.tipId = tipId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlycontrolExpModelcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlycontrolExpModelcLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, because inflating
    // with attach true would return the parent rather than the layout root, and bind must receive
    // the root.
    View root = inflater.inflate(R.layout.flycontrol_exp_modelc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlycontrolExpModelcLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so when a check breaks out of the labelled block the
    // exception below names exactly the view that was absent.
    int id;
    missingId: {
      // Children are checked in this fixed order and the first missing one stops the search, so
      // later missing ids are not reported.
      id = R.id.adjust_Layout;
      LinearLayout adjustLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustLayout == null) {
        break missingId;
      }

      id = R.id.id_front_behind_view;
      ExpAdjustView idFrontBehindView = ViewBindings.findChildViewById(rootView, id);
      if (idFrontBehindView == null) {
        break missingId;
      }

      id = R.id.id_left_right_view;
      ExpAdjustView idLeftRightView = ViewBindings.findChildViewById(rootView, id);
      if (idLeftRightView == null) {
        break missingId;
      }

      id = R.id.id_top_bottom_view;
      ExpAdjustView idTopBottomView = ViewBindings.findChildViewById(rootView, id);
      if (idTopBottomView == null) {
        break missingId;
      }

      id = R.id.left_top_layout;
      LinearLayout leftTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftTopLayout == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.tip_id;
      IxtetoTextView tipId = ViewBindings.findChildViewById(rootView, id);
      if (tipId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FlycontrolExpModelcLayoutBinding((ConstraintLayout) rootView, adjustLayout,
          idFrontBehindView, idLeftRightView, idTopBottomView, leftTopLayout, reset, tipId);
    }
    // Reached only through break; turns the numeric id into its resource name, in package:id/name
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
