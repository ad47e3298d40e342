/*
 * Binds the item_drone_log layout. inflate builds the row and passes its root to bind. bind finds
 * the six children delete, flyTime, item, qrcode, size and time by id and returns them as fields
 * of one binding, or throws an error naming the first id it cannot find. getRoot gives the caller
 * the ConstraintLayout row to show.
 */
package com.ixteto.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.log.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemDroneLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final TextView flyTime;

  @NonNull
  public final FlexboxLayout item;

  @NonNull
  public final AppCompatImageView qrcode;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  private ItemDroneLogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView delete,
      @NonNull TextView flyTime, @NonNull FlexboxLayout item, @NonNull AppCompatImageView qrcode,
      @NonNull TextView size, @NonNull TextView time) {
    this.rootView = rootView;
    this.delete = delete;
    this.flyTime = flyTime;
    this.item = item;
    this.qrcode = qrcode;
    this.size = size;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDroneLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDroneLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself, which bind needs; if attaching is
    // asked for, the next lines do it by hand.
    View root = inflater.inflate(R.layout.item_drone_log, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDroneLogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Lookups run in field order, and any null breaks out of this block with id naming that view;
    // reaching the return means all six views were found.
    missingId: {
      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fly_time;
      TextView flyTime = ViewBindings.findChildViewById(rootView, id);
      if (flyTime == null) {
        break missingId;
      }

      id = R.id.item;
      // item is a FlexboxLayout from the flexbox library, so the layout must declare that type
      // under this id; a view of another type here throws ClassCastException.
      FlexboxLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.qrcode;
      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new ItemDroneLogBinding((ConstraintLayout) rootView, delete, flyTime, item, qrcode,
          size, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
