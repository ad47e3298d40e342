/*
 * Binds the item_wifi layout, a ConstraintLayout root with three ImageViews and a network-name
 * text. inflate builds the tree and passes the root to bind. bind looks up the four children by id
 * in order and either returns a binding with every field set or throws naming the first one
 * missing.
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

public final class ItemWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three image fields have separate ids and each is required. Removing any of them from the
   * layout makes bind throw.
   */
  @NonNull
  public final ImageView ivConnected;

  @NonNull
  public final ImageView ivWifiSignal;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Private; bind is the only caller, after all four lookups return non-null.
   */
  private ItemWifiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivConnected,
      @NonNull ImageView ivWifiSignal, @NonNull ImageView ivWifiStatus,
      @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.ivConnected = ivConnected;
    this.ivWifiSignal = ivWifiSignal;
    this.ivWifiStatus = ivWifiStatus;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent for layout params but without attaching. addView attaches afterwards,
   * so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the missing child.
    missingId: {
      id = R.id.iv_connected;
      ImageView ivConnected = ViewBindings.findChildViewById(rootView, id);
      if (ivConnected == null) {
        break missingId;
      }

      id = R.id.iv_wifi_signal;
      ImageView ivWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiSignal == null) {
        break missingId;
      }

      id = R.id.iv_wifi_status;
      ImageView ivWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemWifiBinding((ConstraintLayout) rootView, ivConnected, ivWifiSignal,
          ivWifiStatus, tvWifiName);
    }
    // Converts the failing id to its resource name, for example a name ending in
    // "id/tv_wifi_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
