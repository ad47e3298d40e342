/*
 * Wraps the wifi_pair activity layout under a ConstraintLayout root. It holds a nested
 * LayoutScanQrcodeBinding for the scan section, a Guideline, a title bar, two text views and a
 * ViewStub. bind resolves six ids in order. For the scan section it first finds the container view
 * and then wraps it with LayoutScanQrcodeBinding.bind, so callers reach the inner views through
 * layoutScan. Any missing id ends the lookup and throws an exception naming that id.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityWifiPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding, not a View; its root is the view found under R.id.layout_scan.
   */
  @NonNull
  public final LayoutScanQrcodeBinding layoutScan;

  @NonNull
  public final Guideline line;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView tvChangeConnect;

  @NonNull
  public final TextView tvConnectFromButton;

  /**
   * Refers to the stub itself. Once ViewStub.inflate() runs, the stub leaves the hierarchy, but
   * this field still points to it rather than to the inflated content, which only inflate()
   * returns.
   */
  @NonNull
  public final ViewStub vsInputWifi;

  private ActivityWifiPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutScanQrcodeBinding layoutScan, @NonNull Guideline line,
      @NonNull CommonTitleView title, @NonNull TextView tvChangeConnect,
      @NonNull TextView tvConnectFromButton, @NonNull ViewStub vsInputWifi) {
    this.rootView = rootView;
    this.layoutScan = layoutScan;
    this.line = line;
    this.title = title;
    this.tvChangeConnect = tvChangeConnect;
    this.tvConnectFromButton = tvConnectFromButton;
    this.vsInputWifi = vsInputWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_scan;
      View layoutScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutScan == null) {
        break missingId;
      }
      // The view is wrapped right after its lookup succeeds, before line and the later ids are
      // checked.
      LayoutScanQrcodeBinding binding_layoutScan = LayoutScanQrcodeBinding.bind(layoutScan);

      id = R.id.line;
      // A Guideline draws nothing; it only positions the siblings constrained to it.
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_change_connect;
      TextView tvChangeConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeConnect == null) {
        break missingId;
      }

      id = R.id.tv_connect_from_button;
      TextView tvConnectFromButton = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFromButton == null) {
        break missingId;
      }

      id = R.id.vs_input_wifi;
      ViewStub vsInputWifi = ViewBindings.findChildViewById(rootView, id);
      if (vsInputWifi == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ActivityWifiPairBinding((ConstraintLayout) rootView, binding_layoutScan, line,
          title, tvChangeConnect, tvConnectFromButton, vsInputWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
