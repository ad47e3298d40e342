/*
 * Binds the view_filter_none_item layout with the same three ids and field names as the filter
 * item binding: image, mask and text under a RelativeLayout root. The two different layout
 * resources therefore expose matching fields. inflate builds the tree and calls bind. bind returns
 * a binding only when all three children exist and otherwise throws a NullPointerException naming
 * the first absent id.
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

public final class ViewFilterNoneItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterSelectItemIv;

  @NonNull
  public final View filterSelectItemMask;

  @NonNull
  public final TextView filterSelectItemTv;

  private ViewFilterNoneItemBinding(@NonNull RelativeLayout rootView,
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
  public static ViewFilterNoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so its result is always the layout's own root. When
   * attachToParent is true, the root is added by addView and parent must be non-null.
   */
  @NonNull
  public static ViewFilterNoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_filter_none_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterNoneItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run image, then mask, then text. For example, if the mask is absent, the text view
    // is never searched and the error names filter_select_item_mask.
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

      return new ViewFilterNoneItemBinding((RelativeLayout) rootView, filterSelectItemIv,
          filterSelectItemMask, filterSelectItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
