/*
 * Gives typed access to the views of the fragment_gimbal_layout layout through final fields that
 * are filled once, at construction. The two inflate methods inflate that layout and pass its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind looks up ten children by
 * id in a fixed order and stops at the first one that is absent, throwing a NullPointerException
 * that names it. When all are present, it hands them to the private constructor. The root is
 * stored for getRoot and is also published as flGimbalRoot.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class FragmentGimbalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adjustBtn;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout flGimbalRoot;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivGimbalLeft;

  @NonNull
  public final ImageView ivGimbalRight;

  @NonNull
  public final LinearLayout llGimbalMain;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final TextView tvPitch;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvYaw;

  /**
   * Private, so every instance passes through bind, which has already rejected null for each view
   * argument.
   */
  private FragmentGimbalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adjustBtn, @NonNull ConstraintLayout flGimbalRoot,
      @NonNull Guideline guideline2, @NonNull ImageView ivGimbalLeft,
      @NonNull ImageView ivGimbalRight, @NonNull LinearLayout llGimbalMain,
      @NonNull LinearLayout topLayout, @NonNull TextView tvHorizontal, @NonNull TextView tvPitch,
      @NonNull TextView tvValue, @NonNull TextView tvYaw) {
    this.rootView = rootView;
    this.adjustBtn = adjustBtn;
    this.flGimbalRoot = flGimbalRoot;
    this.guideline2 = guideline2;
    this.ivGimbalLeft = ivGimbalLeft;
    this.ivGimbalRight = ivGimbalRight;
    this.llGimbalMain = llGimbalMain;
    this.topLayout = topLayout;
    this.tvHorizontal = tvHorizontal;
    this.tvPitch = tvPitch;
    this.tvValue = tvValue;
    this.tvYaw = tvYaw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGimbalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGimbalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. Attaching happens
    // through addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gimbal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGimbalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that succeeds falls through to the return at the end of this block, while a
    // break jumps past it with id still holding the absent view's id. For example, if
    // iv_gimbal_right is absent, four lookups succeed, the fifth breaks, and the exception names
    // R.id.iv_gimbal_right.
    missingId: {
      id = R.id.adjust_btn;
      TextView adjustBtn = ViewBindings.findChildViewById(rootView, id);
      if (adjustBtn == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a ConstraintLayout, and this
      // cast runs only once adjust_btn has been found.
      ConstraintLayout flGimbalRoot = (ConstraintLayout) rootView;

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_gimbal_left;
      ImageView ivGimbalLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivGimbalLeft == null) {
        break missingId;
      }

      id = R.id.iv_gimbal_right;
      ImageView ivGimbalRight = ViewBindings.findChildViewById(rootView, id);
      if (ivGimbalRight == null) {
        break missingId;
      }

      id = R.id.ll_gimbal_main;
      LinearLayout llGimbalMain = ViewBindings.findChildViewById(rootView, id);
      if (llGimbalMain == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_horizontal;
      TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_pitch;
      TextView tvPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvPitch == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_yaw;
      TextView tvYaw = ViewBindings.findChildViewById(rootView, id);
      if (tvYaw == null) {
        break missingId;
      }

      return new FragmentGimbalLayoutBinding((ConstraintLayout) rootView, adjustBtn,
          flGimbalRoot, guideline2, ivGimbalLeft, ivGimbalRight, llGimbalMain, topLayout,
          tvHorizontal, tvPitch, tvValue, tvYaw);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
