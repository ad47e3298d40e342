/*
 * Binds the views of layout_arch_angle_view to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up three children by id and either returns a binding holding
 * them or throws, naming the first id it could not find. The fields never change after
 * construction.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class LayoutArchAngleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGimbalBg;

  @NonNull
  public final ImageView imgGimbalPitchBg;

  @NonNull
  public final TextView tvArchIndicator;

  /**
   * Private, so outside this class an instance comes from bind or inflate. Each argument is stored
   * as given, with no checks here, because bind has already rejected nulls.
   */
  private LayoutArchAngleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGimbalBg, @NonNull ImageView imgGimbalPitchBg,
      @NonNull TextView tvArchIndicator) {
    this.rootView = rootView;
    this.imgGimbalBg = imgGimbalBg;
    this.imgGimbalPitchBg = imgGimbalPitchBg;
    this.tvArchIndicator = tvArchIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArchAngleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArchAngleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater only uses parent to build the root's layout params and
    // returns the inflated root rather than parent. Attaching is done below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_arch_angle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArchAngleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_gimbal_bg;
      ImageView imgGimbalBg = ViewBindings.findChildViewById(rootView, id);
      if (imgGimbalBg == null) {
        break missingId;
      }

      id = R.id.img_gimbal_pitch_bg;
      ImageView imgGimbalPitchBg = ViewBindings.findChildViewById(rootView, id);
      if (imgGimbalPitchBg == null) {
        break missingId;
      }

      id = R.id.tv_arch_indicator;
      TextView tvArchIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvArchIndicator == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with ClassCastException.
      return new LayoutArchAngleViewBinding((RelativeLayout) rootView, imgGimbalBg,
          imgGimbalPitchBg, tvArchIndicator);
    }
    // id still holds the id of the lookup that failed, and getResourceName gives it in
    // package:type/entry form. For example, when only the third lookup fails, the message ends in
    // id/tv_arch_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
