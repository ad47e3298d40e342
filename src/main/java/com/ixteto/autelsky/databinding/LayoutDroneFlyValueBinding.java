/*
 * Binds layout_drone_fly_value, a ConstraintLayout holding six TextViews, to typed fields. bind
 * runs one id lookup per field in order and either constructs the binding with all six or throws
 * for the first missing id. inflate only creates the tree and, if asked, adds it to a parent
 * before delegating to bind.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class LayoutDroneFlyValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are public final references set once in the constructor. The binding keeps the
   * views themselves and does not copy their text.
   */
  @NonNull
  public final TextView distance2;

  @NonNull
  public final TextView distanceLabel2;

  @NonNull
  public final TextView distanceSpeed2;

  @NonNull
  public final TextView height2;

  @NonNull
  public final TextView heightLabel2;

  @NonNull
  public final TextView heightSpeed2;

  private LayoutDroneFlyValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distance2, @NonNull TextView distanceLabel2,
      @NonNull TextView distanceSpeed2, @NonNull TextView height2, @NonNull TextView heightLabel2,
      @NonNull TextView heightSpeed2) {
    this.rootView = rootView;
    this.distance2 = distance2;
    this.distanceLabel2 = distanceLabel2;
    this.distanceSpeed2 = distanceSpeed2;
    this.height2 = height2;
    this.heightLabel2 = heightLabel2;
    this.heightSpeed2 = heightSpeed2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDroneFlyValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are dropped and the view is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDroneFlyValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by the addView call below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_drone_fly_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDroneFlyValueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The six lookups depend on each other only through their order. The first null result stops
      // the rest, so each call reports at most one missing id.
      id = R.id.distance2;
      TextView distance2 = ViewBindings.findChildViewById(rootView, id);
      if (distance2 == null) {
        break missingId;
      }

      id = R.id.distance_label2;
      TextView distanceLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel2 == null) {
        break missingId;
      }

      id = R.id.distance_speed2;
      TextView distanceSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (distanceSpeed2 == null) {
        break missingId;
      }

      id = R.id.height2;
      TextView height2 = ViewBindings.findChildViewById(rootView, id);
      if (height2 == null) {
        break missingId;
      }

      id = R.id.height_label2;
      TextView heightLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel2 == null) {
        break missingId;
      }

      id = R.id.height_speed2;
      TextView heightSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (heightSpeed2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the check on the root's type, and it runs only after every
      // child was found.
      return new LayoutDroneFlyValueBinding((ConstraintLayout) rootView, distance2, distanceLabel2,
          distanceSpeed2, height2, heightLabel2, heightSpeed2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
