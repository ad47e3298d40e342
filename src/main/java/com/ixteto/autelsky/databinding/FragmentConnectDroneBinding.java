/*
 * Wraps the inflated fragment_connect_drone layout, whose root is a RelativeLayout rather than a
 * FrameLayout. It holds six typed child references: one Button, one ImageView, two LinearLayouts
 * and two TextViews. Callers inflate through either overload or pass an existing view to bind.
 * bind checks the ids in declaration order and throws naming the first one it cannot find.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class FragmentConnectDroneBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, which getRoot returns and bind casts to. Using this class on a layout
   * with a different root type fails at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTips;

  private FragmentConnectDroneBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAction, @NonNull ImageView ivLoading, @NonNull LinearLayout llConnect,
      @NonNull LinearLayout llStatus, @NonNull TextView tvStatus, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivLoading = ivLoading;
    this.llConnect = llConnect;
    this.llStatus = llStatus;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectDroneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets the inflater build LayoutParams of the parent's type for the root. With
   * attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentConnectDroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connect_drone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectDroneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // btn_action is checked first. The id variable is set before each lookup, so the message
      // after the block names the one that failed.
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new FragmentConnectDroneBinding((RelativeLayout) rootView, btnAction, ivLoading,
          llConnect, llStatus, tvStatus, tvTips);
    }
    // getResourceName converts the id back to its resource name for the exception text. For
    // example, the name would end in id/tv_tips if that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
