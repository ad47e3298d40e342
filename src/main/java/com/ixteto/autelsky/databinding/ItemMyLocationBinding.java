/*
 * Wraps the item_my_location layout, a LinearLayout root holding three TextViews named bottom,
 * location and top. inflate builds the tree and passes the root to bind. bind resolves the three
 * children by id and either returns a fully populated binding or throws naming the first child it
 * could not find.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class ItemMyLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottom;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView top;

  /**
   * Private; only reachable through bind after all three children were found.
   */
  private ItemMyLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView bottom,
      @NonNull TextView location, @NonNull TextView top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.location = location;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attach false, inflate still uses the parent for layout params and returns the new root.
   * addView attaches it afterwards, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so it names the failing view when the block is left
    // early.
    missingId: {
      id = R.id.bottom;
      TextView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemMyLocationBinding((LinearLayout) rootView, bottom, location, top);
    }
    // Converts the id to its resource name so the exception identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
