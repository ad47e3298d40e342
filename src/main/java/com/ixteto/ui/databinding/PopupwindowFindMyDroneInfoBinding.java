/*
 * Binds the popupwindow_find_my_drone_info layout: a ConstraintLayout root with copy and
 * lost_plane_tip TextViews and a label view of any type. inflate builds the layout and hands it to
 * bind, which requires all three children before creating the binding.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

/**
 * 查找我的无人机信息弹窗布局绑定类
 */
public final class PopupwindowFindMyDroneInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copy;

  /**
   * Typed as View, so the lookup accepts any view class under label, but callers get no TextView
   * methods.
   */
  @NonNull
  public final View label;

  @NonNull
  public final TextView lostPlaneTip;

  private PopupwindowFindMyDroneInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView copy, @NonNull View label, @NonNull TextView lostPlaneTip) {
    this.rootView = rootView;
    this.copy = copy;
    this.label = label;
    this.lostPlaneTip = lostPlaneTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowFindMyDroneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowFindMyDroneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. addView then
    // attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popupwindow_find_my_drone_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowFindMyDroneInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order copy, label, lost_plane_tip. The first null breaks out with id left
    // on that entry for the message below.
    missingId: {
      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.label;
      View label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lost_plane_tip;
      TextView lostPlaneTip = ViewBindings.findChildViewById(rootView, id);
      if (lostPlaneTip == null) {
        break missingId;
      }

      // The cast makes a root that is not a ConstraintLayout fail with ClassCastException rather
      // than the missing-view exception.
      return new PopupwindowFindMyDroneInfoBinding((ConstraintLayout) rootView, copy, label,
          lostPlaneTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
