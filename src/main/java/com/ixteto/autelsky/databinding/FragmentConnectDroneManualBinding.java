/*
 * Looks up the views of the fragment_connect_drone_manual layout once and keeps them as final
 * fields, so callers can reach each child without searching for it themselves. Either inflate
 * overload builds the view tree and passes its root to bind. bind finds every required child by
 * id, checks that each one is present, and only then calls the private constructor. bind can also
 * be called directly on a tree that already exists. If any child is absent, bind throws an
 * exception that names that id, so it never returns a half-filled binding.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentConnectDroneManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnToFly;

  @NonNull
  public final TextView failedTip;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout llConnect;

  @NonNull
  public final ConstraintLayout llPairFailure;

  @NonNull
  public final ConstraintLayout llPairSuccess;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayoutCompat powerLayout;

  @NonNull
  public final TextView tvDroneBattery;

  /**
   * This field is typed only as a plain View, so a caller must cast it before using any text or
   * button methods.
   */
  @NonNull
  public final View tvNext;

  @NonNull
  public final TextView tvRemoterBattery;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PlayerView video;

  private FragmentConnectDroneManualBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRetry, @NonNull Button btnToFly, @NonNull TextView failedTip,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull ConstraintLayout llConnect,
      @NonNull ConstraintLayout llPairFailure, @NonNull ConstraintLayout llPairSuccess,
      @NonNull ImageView logo, @NonNull LinearLayoutCompat powerLayout,
      @NonNull TextView tvDroneBattery, @NonNull View tvNext, @NonNull TextView tvRemoterBattery,
      @NonNull TextView tvTips, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.btnToFly = btnToFly;
    this.failedTip = failedTip;
    this.icon = icon;
    this.label = label;
    this.llConnect = llConnect;
    this.llPairFailure = llPairFailure;
    this.llPairSuccess = llPairSuccess;
    this.logo = logo;
    this.powerLayout = powerLayout;
    this.tvDroneBattery = tvDroneBattery;
    this.tvNext = tvNext;
    this.tvRemoterBattery = tvRemoterBattery;
    this.tvTips = tvTips;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectDroneManualBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes produce no layout params until the
    // caller adds the view to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectDroneManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attach set
    // to true, inflate would return the parent instead of the new root, so the root is added by
    // hand below and the root itself goes to bind.
    View root = inflater.inflate(R.layout.fragment_connect_drone_manual, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectDroneManualBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so after a lookup returns null and the break
    // leaves this block, id still names the view that was not found. The checks run in field order
    // and stop at the first miss. For example, if btn_retry is found but btn_to_fly is not, id
    // holds R.id.btn_to_fly and the error message names that view.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_to_fly;
      Button btnToFly = ViewBindings.findChildViewById(rootView, id);
      if (btnToFly == null) {
        break missingId;
      }

      id = R.id.failed_tip;
      TextView failedTip = ViewBindings.findChildViewById(rootView, id);
      if (failedTip == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      ConstraintLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_pair_failure;
      ConstraintLayout llPairFailure = ViewBindings.findChildViewById(rootView, id);
      if (llPairFailure == null) {
        break missingId;
      }

      id = R.id.ll_pair_success;
      ConstraintLayout llPairSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llPairSuccess == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.power_layout;
      LinearLayoutCompat powerLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerLayout == null) {
        break missingId;
      }

      id = R.id.tv_drone_battery;
      TextView tvDroneBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvDroneBattery == null) {
        break missingId;
      }

      id = R.id.tv_next;
      View tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_remoter_battery;
      TextView tvRemoterBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoterBattery == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups succeeded. The cast throws a
      // ClassCastException if the view passed to bind is not a RelativeLayout.
      return new FragmentConnectDroneManualBinding((RelativeLayout) rootView, btnRetry, btnToFly,
          failedTip, icon, label, llConnect, llPairFailure, llPairSuccess, logo, powerLayout,
          tvDroneBattery, tvNext, tvRemoterBattery, tvTips, video);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // this lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
