/*
 * Binds the view_filter_item layout: an image, a mask view and a text view under a RelativeLayout
 * root. inflate creates the tree and calls bind, which requires all three ids and throws a
 * NullPointerException naming the first one missing. The filter none item binding binds the same
 * three ids from a different layout, so both layouts must define them.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterSelectItemIv;

  /**
   * Declared as plain View, so the layout may use any view class for this id; only its presence is
   * checked.
   */
  @NonNull
  public final View filterSelectItemMask;

  @NonNull
  public final TextView filterSelectItemTv;

  private ViewFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView filterSelectItemIv, @NonNull View filterSelectItemMask,
      @NonNull TextView filterSelectItemTv) {
    this.rootView = rootView;
    this.filterSelectItemIv = filterSelectItemIv;
    this.filterSelectItemMask = filterSelectItemMask;
    this.filterSelectItemTv = filterSelectItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it contains all three ids. A root that is
   * not a RelativeLayout fails at the cast in the return.
   */
  @NonNull
  public static ViewFilterItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filter_select_item_iv;
      ImageView filterSelectItemIv = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectItemIv == null) {
        break missingId;
      }

      id = R.id.filter_select_item_mask;
      View filterSelectItemMask = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectItemMask == null) {
        break missingId;
      }

      id = R.id.filter_select_item_tv;
      TextView filterSelectItemTv = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectItemTv == null) {
        break missingId;
      }

      return new ViewFilterItemBinding((RelativeLayout) rootView, filterSelectItemIv,
          filterSelectItemMask, filterSelectItemTv);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
