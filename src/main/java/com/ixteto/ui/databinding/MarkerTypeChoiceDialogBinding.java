/*
 * Binds the marker_type_choice_dialog layout, a LinearLayout root holding three TextViews exposed
 * as drone, home and me. inflate builds the layout and delegates to bind, which finds each child
 * by id and builds the binding only when all three exist.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

/**
 * 标记选择对话框布局绑定类
 */
public final class MarkerTypeChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drone;

  @NonNull
  public final TextView home;

  @NonNull
  public final TextView me;

  private MarkerTypeChoiceDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView drone,
      @NonNull TextView home, @NonNull TextView me) {
    this.rootView = rootView;
    this.drone = drone;
    this.home = home;
    this.me = me;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerTypeChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerTypeChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root. addView does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.marker_type_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerTypeChoiceDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order drone, home, me. The first one that returns null ends the block
    // with id still set to it, so only that id is reported.
    missingId: {
      id = R.id.drone;
      TextView drone = ViewBindings.findChildViewById(rootView, id);
      if (drone == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.me;
      TextView me = ViewBindings.findChildViewById(rootView, id);
      if (me == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new MarkerTypeChoiceDialogBinding((LinearLayout) rootView, drone, home, me);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
