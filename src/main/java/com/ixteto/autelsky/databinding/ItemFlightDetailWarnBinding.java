/*
 * Holds the icon, warning text, time text and divider of one item_flight_detail_warn row under a
 * ConstraintLayout root. inflate loads the layout, adds it to parent only when attachToParent is
 * true, and returns bind's result. bind finds the four children in order and fails fast on the
 * first one missing.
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
 * Holds the views of R.layout.item_flight_detail_warn. Every field is non-null once bind returns.
 */
public final class ItemFlightDetailWarnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView warn;

  @NonNull
  public final TextView time;

  @NonNull
  public final View line;

  private ItemFlightDetailWarnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView warn, @NonNull TextView time, @NonNull View line) {
    this.rootView = rootView;
    this.icon = icon;
    this.warn = warn;
    this.time = time;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightDetailWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlightDetailWarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false still gives the root layout params for that parent;
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.item_flight_detail_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlightDetailWarnBinding bind(@NonNull View rootView) {
    int id;
    // For example, with icon and warn present but no time view, id is left at R.id.time and the
    // exception names time; line is never looked up.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.warn;
      TextView warn = ViewBindings.findChildViewById(rootView, id);
      if (warn == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException
      // instead of the missing-view error.
      return new ItemFlightDetailWarnBinding((ConstraintLayout) rootView, icon, warn, time, line);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
