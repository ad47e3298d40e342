/*
 * Wraps the item_photo layout, a LinearLayout root holding a date TextView and a nested
 * RecyclerView. The root is exposed twice, as rootView through getRoot and as cardView. inflate
 * builds the tree and bind resolves item_date then item_photo, throwing with the resource name of
 * the first one missing.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final RecyclerView itemPhoto;

  private ItemPhotoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardView,
      @NonNull TextView itemDate, @NonNull RecyclerView itemPhoto) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemDate = itemDate;
    this.itemPhoto = itemPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the item root reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // cardView is taken from the root before any lookup, so it cannot be reported missing, and a
      // root that is not a LinearLayout throws ClassCastException here first.
      LinearLayout cardView = (LinearLayout) rootView;

      id = R.id.item_date;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_photo;
      RecyclerView itemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoto == null) {
        break missingId;
      }

      // The second cast repeats the first on the same root, so by this point it cannot fail.
      return new ItemPhotoBinding((LinearLayout) rootView, cardView, itemDate, itemPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
