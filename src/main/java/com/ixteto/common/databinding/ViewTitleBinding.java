/*
 * Gives typed access to the views of a title bar layout: four ImageView icons, four RelativeLayout
 * slots named to match them, a right-hand text, the title text and a bottom line view. The inflate
 * overloads inflate the layout and hand its root to bind. bind resolves all eleven children in a
 * fixed order and builds the binding only when every one is present; otherwise it throws, naming
 * the first missing id.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

public final class ViewTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final ImageView ivIconRight;

  @NonNull
  public final ImageView ivIconRight2;

  @NonNull
  public final ImageView ivIconRight3;

  @NonNull
  public final RelativeLayout rlIconLeft;

  @NonNull
  public final RelativeLayout rlIconRight;

  @NonNull
  public final RelativeLayout rlIconRight2;

  @NonNull
  public final RelativeLayout rlIconRight3;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View vBottomLine;

  private ViewTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIconLeft,
      @NonNull ImageView ivIconRight, @NonNull ImageView ivIconRight2,
      @NonNull ImageView ivIconRight3, @NonNull RelativeLayout rlIconLeft,
      @NonNull RelativeLayout rlIconRight, @NonNull RelativeLayout rlIconRight2,
      @NonNull RelativeLayout rlIconRight3, @NonNull TextView tvRightText,
      @NonNull TextView tvTitle, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
    this.ivIconRight2 = ivIconRight2;
    this.ivIconRight3 = ivIconRight3;
    this.rlIconLeft = rlIconLeft;
    this.rlIconRight = rlIconRight;
    this.rlIconRight2 = rlIconRight2;
    this.rlIconRight3 = rlIconRight3;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated root view, which is the view to add to a hierarchy when inflate was
    // called without a parent or with attachToParent false.
    return rootView;
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. A caller adding it later
    // must supply params or accept the container's defaults from addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually keeps the returned view as
    // the layout root rather than the parent. Passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.view_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and reports the last looked-up id.
    int id;
    // Lookups run in this order, so when several views are absent only the first in the sequence
    // is reported. For example, if both tv_title and v_bottom_line are missing, the message names
    // tv_title, because id is reassigned just before each lookup.
    missingId: {
      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_icon_right;
      ImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      id = R.id.iv_icon_right2;
      ImageView ivIconRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_right3;
      ImageView ivIconRight3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight3 == null) {
        break missingId;
      }

      id = R.id.rl_icon_left;
      RelativeLayout rlIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlIconLeft == null) {
        break missingId;
      }

      id = R.id.rl_icon_right;
      RelativeLayout rlIconRight = ViewBindings.findChildViewById(rootView, id);
      if (rlIconRight == null) {
        break missingId;
      }

      id = R.id.rl_icon_right2;
      RelativeLayout rlIconRight2 = ViewBindings.findChildViewById(rootView, id);
      if (rlIconRight2 == null) {
        break missingId;
      }

      id = R.id.rl_icon_right3;
      RelativeLayout rlIconRight3 = ViewBindings.findChildViewById(rootView, id);
      if (rlIconRight3 == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout. It happens only after all
      // eleven lookups succeed, so a missing-child error is reported before a wrong root type
      // would be.
      return new ViewTitleBinding((ConstraintLayout) rootView, ivIconLeft, ivIconRight,
          ivIconRight2, ivIconRight3, rlIconLeft, rlIconRight, rlIconRight2, rlIconRight3,
          tvRightText, tvTitle, vBottomLine);
    }
    // getResourceName turns the numeric id into its qualified name, of the form
    // package:id/tv_title, so the message shows the resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
