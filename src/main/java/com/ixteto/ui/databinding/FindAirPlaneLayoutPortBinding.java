/*
 * Wraps the find_air_plane_layout_port layout in typed references to its LinearLayout root and two
 * Buttons, port_goto_lead_btn and port_warn_btn. Both inflate overloads funnel into bind. bind
 * builds the object through the private constructor only after both buttons are found.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

public final class FindAirPlaneLayoutPortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout findLeadLayoutPort;

  @NonNull
  public final Button portGotoLeadBtn;

  @NonNull
  public final Button portWarnBtn;

  private FindAirPlaneLayoutPortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout findLeadLayoutPort, @NonNull Button portGotoLeadBtn,
      @NonNull Button portWarnBtn) {
    this.rootView = rootView;
    this.findLeadLayoutPort = findLeadLayoutPort;
    this.portGotoLeadBtn = portGotoLeadBtn;
    this.portWarnBtn = portWarnBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAirPlaneLayoutPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAirPlaneLayoutPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.find_air_plane_layout_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAirPlaneLayoutPortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup for this one: the cast root is used as findLeadLayoutPort, and a root that is
      // not a LinearLayout throws ClassCastException here before any button is searched.
      LinearLayout findLeadLayoutPort = (LinearLayout) rootView;

      id = R.id.port_goto_lead_btn;
      Button portGotoLeadBtn = ViewBindings.findChildViewById(rootView, id);
      if (portGotoLeadBtn == null) {
        break missingId;
      }

      // Reached only after port_goto_lead_btn was found; id now holds port_warn_btn, so a null
      // here reports that ID.
      id = R.id.port_warn_btn;
      Button portWarnBtn = ViewBindings.findChildViewById(rootView, id);
      if (portWarnBtn == null) {
        break missingId;
      }

      return new FindAirPlaneLayoutPortBinding((LinearLayout) rootView, findLeadLayoutPort,
          portGotoLeadBtn, portWarnBtn);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
