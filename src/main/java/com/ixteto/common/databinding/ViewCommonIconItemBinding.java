/*
 * Binds the view_common_icon_item layout, a ConstraintLayout row with a button, three image views,
 * three text views and a bottom line view, to public final fields. inflate builds the tree and
 * passes its root to bind. bind looks up each child in a fixed order and stops at the first one
 * that is absent, then reports it by resource name in a NullPointerException. The constructor is
 * private, so instances come only from bind.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

public final class ViewCommonIconItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final ImageView ivIconRight;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvLeftContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRemark;

  /**
   * Held as a plain View, so a widget of any type carrying the v_bottom_line ID satisfies the
   * lookup.
   */
  @NonNull
  public final View vBottomLine;

  private ViewCommonIconItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRight,
      @NonNull ImageView ivIconLeft, @NonNull ImageView ivIconRight, @NonNull ImageView ivSwitch,
      @NonNull TextView tvLeftContent, @NonNull TextView tvTitle, @NonNull TextView tvTitleRemark,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
    this.ivSwitch = ivSwitch;
    this.tvLeftContent = tvLeftContent;
    this.tvTitle = tvTitle;
    this.tvTitleRemark = tvTitleRemark;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only gives layout parameters. When
    // attachToParent is true, addView attaches the root and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_common_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonIconItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first. If iv_switch and tv_title are both
    // missing, the break comes with id equal to R.id.iv_switch, so only that name is reported and
    // the later lookups never execute.
    missingId: {
      id = R.id.btn_right;
      // findChildViewById is generic, so its result is cast to Button at this assignment. A view
      // with this ID but of another type throws ClassCastException instead of taking the
      // missing-ID path.
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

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

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_left_content;
      TextView tvLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_remark;
      TextView tvTitleRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRemark == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root is cast unchecked. A root that is not a ConstraintLayout throws
      // ClassCastException only after all eight children were found.
      return new ViewCommonIconItemBinding((ConstraintLayout) rootView, btnRight, ivIconLeft,
          ivIconRight, ivSwitch, tvLeftContent, tvTitle, tvTitleRemark, vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
