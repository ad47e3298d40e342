/*
 * Wraps the find_air_plane_layout_land layout, giving typed access to its LinearLayout root and
 * two Buttons. The root is stored twice, as the private rootView and as the public
 * findLeadLayoutLand. Only the buttons are looked up, so bind fails on a missing ID only when one
 * of them is absent.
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

public final class FindAirPlaneLayoutLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout findLeadLayoutLand;

  @NonNull
  public final Button landGotoLeadBtn;

  @NonNull
  public final Button landWarnBtn;

  private FindAirPlaneLayoutLandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout findLeadLayoutLand, @NonNull Button landGotoLeadBtn,
      @NonNull Button landWarnBtn) {
    this.rootView = rootView;
    this.findLeadLayoutLand = findLeadLayoutLand;
    this.landGotoLeadBtn = landGotoLeadBtn;
    this.landWarnBtn = landWarnBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAirPlaneLayoutLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAirPlaneLayoutLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding with addView afterwards means bind gets the same root whether
    // or not attachment was requested.
    View root = inflater.inflate(R.layout.find_air_plane_layout_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAirPlaneLayoutLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as findLeadLayoutLand, so it is taken by cast instead of a lookup
      // and never triggers the missing-ID path.
      LinearLayout findLeadLayoutLand = (LinearLayout) rootView;

      // If land_goto_lead_btn is absent, land_warn_btn is never searched, and the message names
      // land_goto_lead_btn because id was set just before this lookup.
      id = R.id.land_goto_lead_btn;
      Button landGotoLeadBtn = ViewBindings.findChildViewById(rootView, id);
      if (landGotoLeadBtn == null) {
        break missingId;
      }

      id = R.id.land_warn_btn;
      Button landWarnBtn = ViewBindings.findChildViewById(rootView, id);
      if (landWarnBtn == null) {
        break missingId;
      }

      return new FindAirPlaneLayoutLandBinding((LinearLayout) rootView, findLeadLayoutLand,
          landGotoLeadBtn, landWarnBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
