/*
 * Binds the activity_warranty_page layout, whose root is a ScrollView, to typed fields for an
 * image, three text views and a plain view. inflate builds the tree and passes it to bind, which
 * looks up each child by ID in a fixed order. bind throws a NullPointerException naming the first
 * child it cannot find. All five child fields are required, so a binding that bind returns has
 * none of them null.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityWarrantyPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView droneIv;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTopBar;

  @NonNull
  public final TextView tvWarranty;

  /**
   * Typed as plain View, so bind only checks that something with this ID exists, not what kind of
   * view it is.
   */
  @NonNull
  public final View vw;

  private ActivityWarrantyPageBinding(@NonNull ScrollView rootView, @NonNull ImageView droneIv,
      @NonNull TextView tvNext, @NonNull TextView tvTopBar, @NonNull TextView tvWarranty,
      @NonNull View vw) {
    this.rootView = rootView;
    this.droneIv = droneIv;
    this.tvNext = tvNext;
    this.tvTopBar = tvTopBar;
    this.tvWarranty = tvWarranty;
    this.vw = vw;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarrantyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarrantyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout parameters. When attachToParent
    // is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_warranty_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarrantyPageBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its ID in id before a possible break, so the throw after the
    // block reports the first view that was not found.
    missingId: {
      id = R.id.drone_iv;
      ImageView droneIv = ViewBindings.findChildViewById(rootView, id);
      if (droneIv == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      TextView tvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBar == null) {
        break missingId;
      }

      id = R.id.tv_warranty;
      TextView tvWarranty = ViewBindings.findChildViewById(rootView, id);
      if (tvWarranty == null) {
        break missingId;
      }

      id = R.id.vw;
      View vw = ViewBindings.findChildViewById(rootView, id);
      if (vw == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ScrollView; any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new ActivityWarrantyPageBinding((ScrollView) rootView, droneIv, tvNext, tvTopBar,
          tvWarranty, vw);
    }
    // Reached only through a break. For example, if drone_iv and tv_next are found but tv_top_bar
    // is not, id holds R.id.tv_top_bar and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
