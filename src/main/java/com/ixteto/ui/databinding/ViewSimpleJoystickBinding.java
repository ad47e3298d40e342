/*
 * Binds the view_simple_joystick layout, whose ConstraintLayout root holds five required
 * AppCompatImageViews: outerRing plus top, bottom, left and right. Both inflate overloads end in
 * bind. bind looks the five up in alphabetical field order and either returns them all in one
 * binding or throws, naming the first id it could not find. The references are final, so a binding
 * always points into the tree it was built from.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

public final class ViewSimpleJoystickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bottom;

  @NonNull
  public final AppCompatImageView left;

  @NonNull
  public final AppCompatImageView outerRing;

  @NonNull
  public final AppCompatImageView right;

  @NonNull
  public final AppCompatImageView top;

  /**
   * Private so instances can only come from bind, after every argument has passed its null check.
   */
  private ViewSimpleJoystickBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bottom, @NonNull AppCompatImageView left,
      @NonNull AppCompatImageView outerRing, @NonNull AppCompatImageView right,
      @NonNull AppCompatImageView top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.left = left;
    this.outerRing = outerRing;
    this.right = right;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleJoystickBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller receives a detached tree and must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleJoystickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the explicit addView below so
    // inflate always returns the layout's own root.
    View root = inflater.inflate(R.layout.view_simple_joystick, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleJoystickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom;
      // The search covers the root's descendants only, and a null result sends control straight to
      // the throw after the block.
      AppCompatImageView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.left;
      AppCompatImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.outer_ring;
      AppCompatImageView outerRing = ViewBindings.findChildViewById(rootView, id);
      if (outerRing == null) {
        break missingId;
      }

      id = R.id.right;
      AppCompatImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      AppCompatImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Every lookup has succeeded by now; the root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ViewSimpleJoystickBinding((ConstraintLayout) rootView, bottom, left, outerRing,
          right, top);
    }
    // For example, if bottom and left are found but outer_ring is not, id equals R.id.outer_ring,
    // and its full resource name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
