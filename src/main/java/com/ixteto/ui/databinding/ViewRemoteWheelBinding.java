/*
 * Binds the view_remote_wheel layout, a ConstraintLayout root holding three required ImageViews:
 * east, ivWheel and west. inflate builds the tree and passes it to bind. bind looks up the three
 * children in that order and either returns a complete binding or throws, naming the first missing
 * id.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

public final class ViewRemoteWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView east;

  @NonNull
  public final ImageView ivWheel;

  @NonNull
  public final ImageView west;

  private ViewRemoteWheelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView east,
      @NonNull ImageView ivWheel, @NonNull ImageView west) {
    this.rootView = rootView;
    this.east = east;
    this.ivWheel = ivWheel;
    this.west = west;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoteWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoteWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching waits for the explicit addView so the
    // root returned is always the layout's own.
    View root = inflater.inflate(R.layout.view_remote_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoteWheelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id shared with east and west in other layouts does not matter here, because lookups
      // search only this binding's rootView.
      id = R.id.east;
      ImageView east = ViewBindings.findChildViewById(rootView, id);
      if (east == null) {
        break missingId;
      }

      id = R.id.iv_wheel;
      ImageView ivWheel = ViewBindings.findChildViewById(rootView, id);
      if (ivWheel == null) {
        break missingId;
      }

      id = R.id.west;
      ImageView west = ViewBindings.findChildViewById(rootView, id);
      if (west == null) {
        break missingId;
      }

      // The cast of rootView assumes the layout root is a ConstraintLayout and throws
      // ClassCastException if it is not.
      return new ViewRemoteWheelBinding((ConstraintLayout) rootView, east, ivWheel, west);
    }
    // id is whatever the failed lookup set, e.g. R.id.iv_wheel when east exists but the wheel
    // image does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
