/*
 * Gives direct access to the nine ImageViews of the view_remote_handle layout: a handle image and
 * eight images named for compass directions, all under one ConstraintLayout root. Callers get an
 * instance from inflate or bind. bind resolves every image by id in the order of the fields and
 * stops at the first one absent, so a binding that is returned always has all nine references. The
 * binding keeps no state beyond these final references and the root.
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

public final class ViewRemoteHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView east;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final ImageView north;

  @NonNull
  public final ImageView northEast;

  @NonNull
  public final ImageView northWest;

  @NonNull
  public final ImageView south;

  @NonNull
  public final ImageView southEast;

  @NonNull
  public final ImageView southWest;

  @NonNull
  public final ImageView west;

  /**
   * Private so bind is the only way in, which guarantees none of the nine arguments is null.
   */
  private ViewRemoteHandleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView east,
      @NonNull ImageView handle, @NonNull ImageView north, @NonNull ImageView northEast,
      @NonNull ImageView northWest, @NonNull ImageView south, @NonNull ImageView southEast,
      @NonNull ImageView southWest, @NonNull ImageView west) {
    this.rootView = rootView;
    this.east = east;
    this.handle = handle;
    this.north = north;
    this.northEast = northEast;
    this.northWest = northWest;
    this.south = south;
    this.southEast = southEast;
    this.southWest = southWest;
    this.west = west;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoteHandleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoteHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout's
    // own root rather than the parent, and bind can search that root.
    View root = inflater.inflate(R.layout.view_remote_handle, parent, false);
    // Requires parent to be non-null whenever attachToParent is true, since addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoteHandleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // break missingId skips the return and lands on the throw after the block, so every failed
    // lookup shares one error path.
    missingId: {
      id = R.id.east;
      // Only descendants of rootView are searched, and a view whose id is absent yields null
      // rather than an exception.
      ImageView east = ViewBindings.findChildViewById(rootView, id);
      if (east == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.north;
      ImageView north = ViewBindings.findChildViewById(rootView, id);
      if (north == null) {
        break missingId;
      }

      id = R.id.north_east;
      ImageView northEast = ViewBindings.findChildViewById(rootView, id);
      if (northEast == null) {
        break missingId;
      }

      id = R.id.north_west;
      ImageView northWest = ViewBindings.findChildViewById(rootView, id);
      if (northWest == null) {
        break missingId;
      }

      id = R.id.south;
      ImageView south = ViewBindings.findChildViewById(rootView, id);
      if (south == null) {
        break missingId;
      }

      id = R.id.south_east;
      ImageView southEast = ViewBindings.findChildViewById(rootView, id);
      if (southEast == null) {
        break missingId;
      }

      id = R.id.south_west;
      ImageView southWest = ViewBindings.findChildViewById(rootView, id);
      if (southWest == null) {
        break missingId;
      }

      id = R.id.west;
      ImageView west = ViewBindings.findChildViewById(rootView, id);
      if (west == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ViewRemoteHandleBinding((ConstraintLayout) rootView, east, handle, north,
          northEast, northWest, south, southEast, southWest, west);
    }
    // For example, if north_east is found but north_west is not, the break happens with id equal
    // to R.id.north_west, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
