/*
 * Binds one item_fly_data row under a ConstraintLayout root: five texts for date, time, duration,
 * mileage and height, three images for collect, upload and alert, and a divider. inflate loads the
 * layout, optionally attaches it and hands the root to bind. bind looks up all nine children in a
 * fixed order. It stops at the first one missing and throws NullPointerException with its resource
 * name, so only a complete set reaches the private constructor.
 */
package com.ixteto.autelsky.databinding;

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

import com.ixteto.autelsky.R;

/**
 * Holds the views of R.layout.item_fly_data. Every field is non-null once bind returns.
 */
public final class ItemFlyDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final View line;

  /**
   * Private, so every instance comes from bind after all nine lookups have passed.
   */
  private ItemFlyDataBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvTime, @NonNull TextView tvDuration, @NonNull TextView tvMileage, @NonNull TextView tvHeight, @NonNull ImageView ivCollect, @NonNull ImageView ivUpload, @NonNull ImageView ivAlert, @NonNull View line) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvDuration = tvDuration;
    this.tvMileage = tvMileage;
    this.tvHeight = tvHeight;
    this.ivCollect = ivCollect;
    this.ivUpload = ivUpload;
    this.ivAlert = ivAlert;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlyDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML layout attributes until it is
    // added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fly_data, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlyDataBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported. If tv_duration and iv_alert are both missing,
    // id is R.id.tv_duration when the block breaks, and iv_alert is never checked.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemFlyDataBinding((ConstraintLayout) rootView, tvDate, tvTime, tvDuration, tvMileage, tvHeight, ivCollect, ivUpload, ivAlert, line);
    }
    // Reached only through a break, with id holding the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
