/*
 * Binds the activity_select_log tree: a ConstraintLayout root with five TextView entries and the
 * rlIconLeft ImageView. inflate creates the tree and passes it to bind, which finds each child
 * directly under the root in a fixed order. Unlike the log-list bindings, it wraps no nested
 * binding. Only a tree holding all six IDs yields a binding; otherwise bind throws, naming the
 * first ID it could not find.
 */
package com.ixteto.log.databinding;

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

import com.ixteto.log.R;

/**
 * Views of R.layout.activity_select_log, the log centre.
 */
public final class ActivitySelectLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appLog;

  @NonNull
  public final TextView controlLog;

  @NonNull
  public final TextView droneLog;

  @NonNull
  public final ImageView rlIconLeft;

  @NonNull
  public final TextView tvAllLog;

  @NonNull
  public final TextView tvLocationLog;

  private ActivitySelectLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appLog, @NonNull TextView controlLog, @NonNull TextView droneLog, @NonNull ImageView rlIconLeft, @NonNull TextView tvAllLog, @NonNull TextView tvLocationLog) {
    this.rootView = rootView;
    this.appLog = appLog;
    this.controlLog = controlLog;
    this.droneLog = droneLog;
    this.rlIconLeft = rlIconLeft;
    this.tvAllLog = tvAllLog;
    this.tvLocationLog = tvLocationLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false for attaching, so the root carries no container layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout's own root. The parent, when given, only
    // shapes its layout params, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_select_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLogBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id takes that view's ID, so breaking out of this block leaves the ID
    // that failed. With tv_all_log missing, for example, app_log, control_log, drone_log and
    // rl_icon_left were found and tv_location_log is never looked up.
    missingId: {
      id = R.id.app_log;
      TextView appLog = ViewBindings.findChildViewById(rootView, id);
      if (appLog == null) {
        break missingId;
      }

      id = R.id.control_log;
      TextView controlLog = ViewBindings.findChildViewById(rootView, id);
      if (controlLog == null) {
        break missingId;
      }

      id = R.id.drone_log;
      TextView droneLog = ViewBindings.findChildViewById(rootView, id);
      if (droneLog == null) {
        break missingId;
      }

      id = R.id.rl_icon_left;
      ImageView rlIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlIconLeft == null) {
        break missingId;
      }

      id = R.id.tv_all_log;
      TextView tvAllLog = ViewBindings.findChildViewById(rootView, id);
      if (tvAllLog == null) {
        break missingId;
      }

      id = R.id.tv_location_log;
      TextView tvLocationLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationLog == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivitySelectLogBinding((ConstraintLayout) rootView, appLog, controlLog, droneLog, rlIconLeft, tvAllLog, tvLocationLog);
    }
    // Builds the error from the resource name of the ID left by the break, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
