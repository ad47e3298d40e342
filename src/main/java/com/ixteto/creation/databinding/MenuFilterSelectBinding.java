/*
 * Holds typed references to the views of the menu_filter_select layout: a
 * RecyclerTouchInterceptView, apply and close views, a speed RelativeLayout with its SeekBar, and
 * a use-to-all CheckBox. Callers get an instance from either inflate overload, which delegates to
 * bind, or call bind on a tree they inflated themselves. bind checks every child id in a fixed
 * order and throws on the first one absent, so every public field is non-null once construction
 * succeeds. The RelativeLayout root is both the value of getRoot and the public
 * menuFilterSelectRl.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.filter.RecyclerTouchInterceptView;

public final class MenuFilterSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerTouchInterceptView filterItemRv;

  @NonNull
  public final View menuFilterApply;

  @NonNull
  public final View menuFilterClose;

  @NonNull
  public final RelativeLayout menuFilterSelectRl;

  @NonNull
  public final RelativeLayout menuFilterSpeed;

  @NonNull
  public final SeekBar menuFilterSpeedSb;

  @NonNull
  public final CheckBox useToAllCb;

  private MenuFilterSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerTouchInterceptView filterItemRv, @NonNull View menuFilterApply,
      @NonNull View menuFilterClose, @NonNull RelativeLayout menuFilterSelectRl,
      @NonNull RelativeLayout menuFilterSpeed, @NonNull SeekBar menuFilterSpeedSb,
      @NonNull CheckBox useToAllCb) {
    this.rootView = rootView;
    this.filterItemRv = filterItemRv;
    this.menuFilterApply = menuFilterApply;
    this.menuFilterClose = menuFilterClose;
    this.menuFilterSelectRl = menuFilterSelectRl;
    this.menuFilterSpeed = menuFilterSpeed;
    this.menuFilterSpeedSb = menuFilterSpeedSb;
    this.useToAllCb = useToAllCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFilterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFilterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it generate layout parameters for the root, while false keeps the
    // root detached until the explicit addView below, which is the only step that attaches it.
    View root = inflater.inflate(R.layout.menu_filter_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFilterSelectBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.filter_item_rv;
      // The generic lookup takes its target type from the variable, so a view with this id that is
      // not a RecyclerTouchInterceptView throws ClassCastException here instead of taking the
      // missing-view path.
      RecyclerTouchInterceptView filterItemRv = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRv == null) {
        break missingId;
      }

      id = R.id.menu_filter_apply;
      View menuFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterApply == null) {
        break missingId;
      }

      id = R.id.menu_filter_close;
      View menuFilterClose = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterClose == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never lead to the
      // missing-view branch.
      RelativeLayout menuFilterSelectRl = (RelativeLayout) rootView;

      id = R.id.menu_filter_speed;
      RelativeLayout menuFilterSpeed = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterSpeed == null) {
        break missingId;
      }

      id = R.id.menu_filter_speed_sb;
      SeekBar menuFilterSpeedSb = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterSpeedSb == null) {
        break missingId;
      }

      id = R.id.use_to_all_cb;
      CheckBox useToAllCb = ViewBindings.findChildViewById(rootView, id);
      if (useToAllCb == null) {
        break missingId;
      }

      return new MenuFilterSelectBinding((RelativeLayout) rootView, filterItemRv, menuFilterApply,
          menuFilterClose, menuFilterSelectRl, menuFilterSpeed, menuFilterSpeedSb, useToAllCb);
    }
    // Only the first missing id is reported. With both menu_filter_speed and menu_filter_speed_sb
    // absent, the break at menu_filter_speed fires first and the SeekBar id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
