/*
 * Wraps the privacy layout, giving typed, non-null references to its seven child views and its
 * LinearLayout root. The inflate overloads build the tree and pass it to bind. bind checks each id
 * in turn and either throws on the first absent view or fills the private constructor.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonIconItemView;
import com.ixteto.view.CommonTitleView;

public final class ActivityPrivacyBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonIconItemView deviceGps;

  @NonNull
  public final CommonIconItemView droneGps;

  @NonNull
  public final CommonIconItemView droneInfo;

  @NonNull
  public final CommonIconItemView flyData;

  @NonNull
  public final CommonIconItemView location;

  @NonNull
  public final CommonIconItemView plan;

  @NonNull
  public final CommonTitleView title;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull CommonIconItemView deviceGps, @NonNull CommonIconItemView droneGps,
      @NonNull CommonIconItemView droneInfo, @NonNull CommonIconItemView flyData,
      @NonNull CommonIconItemView location, @NonNull CommonIconItemView plan,
      @NonNull CommonTitleView title) {
    this.rootView = rootView;
    this.deviceGps = deviceGps;
    this.droneGps = droneGps;
    this.droneInfo = droneInfo;
    this.flyData = flyData;
    this.location = location;
    this.plan = plan;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; when attachToParent is
    // true it is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before every lookup, so after a break it still names the failed one. For
    // example a missing fly_data leaves id as R.id.fly_data, and location, plan and title are
    // never searched.
    missingId: {
      id = R.id.device_gps;
      CommonIconItemView deviceGps = ViewBindings.findChildViewById(rootView, id);
      if (deviceGps == null) {
        break missingId;
      }

      id = R.id.drone_gps;
      CommonIconItemView droneGps = ViewBindings.findChildViewById(rootView, id);
      if (droneGps == null) {
        break missingId;
      }

      id = R.id.drone_info;
      CommonIconItemView droneInfo = ViewBindings.findChildViewById(rootView, id);
      if (droneInfo == null) {
        break missingId;
      }

      id = R.id.fly_data;
      CommonIconItemView flyData = ViewBindings.findChildViewById(rootView, id);
      if (flyData == null) {
        break missingId;
      }

      id = R.id.location;
      CommonIconItemView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.plan;
      CommonIconItemView plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point, so every field of the new binding is non-null.
      return new ActivityPrivacyBinding((LinearLayout) rootView, deviceGps, droneGps, droneInfo,
          flyData, location, plan, title);
    }
    // The resource name rather than the integer id goes into the message, so the absent entry can
    // be read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
