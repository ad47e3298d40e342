/*
 * Binds the menu_sticker_select layout, giving typed access to a plain View, two ImageViews, a
 * TabLayout, a title RelativeLayout and a ViewPager2, plus the RelativeLayout root. The inflate
 * overloads inflate the layout unattached, add it to a parent on request and pass it to bind; bind
 * can also be called on an existing root. bind looks up six children in order and throws on the
 * first absent one. The root fills both rootView and menuStickerSelectRl without a lookup.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.creation.R;
import com.google.android.material.tabs.TabLayout;

public final class MenuStickerSelectBinding implements ViewBinding {
  /**
   * The root; menuStickerSelectRl holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView menuStickerSelectApply;

  @NonNull
  public final ImageView menuStickerSelectClose;

  @NonNull
  public final RelativeLayout menuStickerSelectRl;

  @NonNull
  public final TabLayout menuStickerSelectTl;

  @NonNull
  public final RelativeLayout menuStickerTitleRl;

  @NonNull
  public final ViewPager2 menuStickerVp;

  private MenuStickerSelectBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull ImageView menuStickerSelectApply, @NonNull ImageView menuStickerSelectClose,
      @NonNull RelativeLayout menuStickerSelectRl, @NonNull TabLayout menuStickerSelectTl,
      @NonNull RelativeLayout menuStickerTitleRl, @NonNull ViewPager2 menuStickerVp) {
    this.rootView = rootView;
    this.line = line;
    this.menuStickerSelectApply = menuStickerSelectApply;
    this.menuStickerSelectClose = menuStickerSelectClose;
    this.menuStickerSelectRl = menuStickerSelectRl;
    this.menuStickerSelectTl = menuStickerSelectTl;
    this.menuStickerTitleRl = menuStickerTitleRl;
    this.menuStickerVp = menuStickerVp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuStickerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuStickerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.menu_sticker_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuStickerSelectBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // A miss jumps past the return with id holding the failed ID. If menu_sticker_select_tl is
    // absent, id is that ID even though the root cast ran in between, and the last two lookups are
    // skipped.
    missingId: {
      id = R.id.line;
      // Only descendants of rootView are searched; a view of the wrong class under an ID throws
      // ClassCastException at the assignment.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.menu_sticker_select_apply;
      ImageView menuStickerSelectApply = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerSelectApply == null) {
        break missingId;
      }

      id = R.id.menu_sticker_select_close;
      ImageView menuStickerSelectClose = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerSelectClose == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, since lookups start below it. This step leaves
      // id unchanged and throws ClassCastException if the root is another type.
      RelativeLayout menuStickerSelectRl = (RelativeLayout) rootView;

      id = R.id.menu_sticker_select_tl;
      TabLayout menuStickerSelectTl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerSelectTl == null) {
        break missingId;
      }

      id = R.id.menu_sticker_title_rl;
      RelativeLayout menuStickerTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerTitleRl == null) {
        break missingId;
      }

      id = R.id.menu_sticker_vp;
      ViewPager2 menuStickerVp = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerVp == null) {
        break missingId;
      }

      // Every one of the six lookups has found its view at this point.
      return new MenuStickerSelectBinding((RelativeLayout) rootView, line, menuStickerSelectApply,
          menuStickerSelectClose, menuStickerSelectRl, menuStickerSelectTl, menuStickerTitleRl,
          menuStickerVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view surfaces as NullPointerException naming its resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
