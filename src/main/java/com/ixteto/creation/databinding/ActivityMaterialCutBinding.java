/*
 * Binds the activity_material_cut layout to typed fields for its thirteen required children,
 * several of them custom views such as DrawRect, ThemePreviewView and three menu views. The
 * inflate overloads create the tree and hand the root to bind. Bind checks each id in a fixed
 * order and constructs the binding only when every lookup succeeds. A missing view stops binding
 * with a NullPointerException carrying that view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.view.DrawRect;
import com.ixteto.creation.preview.ThemePreviewView;
import com.ixteto.creation.view.MaterialCreditsView;
import com.ixteto.creation.view.MaterialCutView;
import com.ixteto.creation.view.MaterialFontView;

/**
 * Each public field refers to a view inside the root tree. The fields stay valid as long as that
 * tree does and do not change after construction.
 */
public final class ActivityMaterialCutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout btmlayout;

  @NonNull
  public final RelativeLayout butlayout;

  @NonNull
  public final DrawRect drawRect;

  @NonNull
  public final MaterialCreditsView menuCreditsSelect;

  @NonNull
  public final RelativeLayout menuFilterLost;

  @NonNull
  public final RelativeLayout menuFilterRl;

  @NonNull
  public final MaterialCutView menuFilterSelect;

  @NonNull
  public final MaterialFontView menuFontSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ThemePreviewView themeView;

  @NonNull
  public final RelativeLayout toplayout;

  @NonNull
  public final TextView tvNext;

  /**
   * Parameter order must match the argument list in bind, since many parameters share the
   * RelativeLayout type and a swap would compile silently.
   */
  private ActivityMaterialCutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout btmlayout, @NonNull RelativeLayout butlayout,
      @NonNull DrawRect drawRect, @NonNull MaterialCreditsView menuCreditsSelect,
      @NonNull RelativeLayout menuFilterLost, @NonNull RelativeLayout menuFilterRl,
      @NonNull MaterialCutView menuFilterSelect, @NonNull MaterialFontView menuFontSelect,
      @NonNull RecyclerView recyclerView, @NonNull ThemePreviewView themeView,
      @NonNull RelativeLayout toplayout, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.back = back;
    this.btmlayout = btmlayout;
    this.butlayout = butlayout;
    this.drawRect = drawRect;
    this.menuCreditsSelect = menuCreditsSelect;
    this.menuFilterLost = menuFilterLost;
    this.menuFilterRl = menuFilterRl;
    this.menuFilterSelect = menuFilterSelect;
    this.menuFontSelect = menuFontSelect;
    this.recyclerView = recyclerView;
    this.themeView = themeView;
    this.toplayout = toplayout;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialCutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not turned into LayoutParams until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root rather than the parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_material_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialCutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every lookup below either succeeds or breaks to the throw with id naming the failing view,
    // so later views are never searched after a miss.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btmlayout;
      RelativeLayout btmlayout = ViewBindings.findChildViewById(rootView, id);
      if (btmlayout == null) {
        break missingId;
      }

      id = R.id.butlayout;
      RelativeLayout butlayout = ViewBindings.findChildViewById(rootView, id);
      if (butlayout == null) {
        break missingId;
      }

      id = R.id.draw_rect;
      // A custom view type is checked only by the cast at assignment. A view of another class with
      // this id throws ClassCastException instead of reaching the missing-view path.
      DrawRect drawRect = ViewBindings.findChildViewById(rootView, id);
      if (drawRect == null) {
        break missingId;
      }

      id = R.id.menu_credits_select;
      MaterialCreditsView menuCreditsSelect = ViewBindings.findChildViewById(rootView, id);
      if (menuCreditsSelect == null) {
        break missingId;
      }

      id = R.id.menu_filter_lost;
      RelativeLayout menuFilterLost = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterLost == null) {
        break missingId;
      }

      id = R.id.menu_filter_rl;
      RelativeLayout menuFilterRl = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterRl == null) {
        break missingId;
      }

      id = R.id.menu_filter_select;
      MaterialCutView menuFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterSelect == null) {
        break missingId;
      }

      id = R.id.menu_font_select;
      MaterialFontView menuFontSelect = ViewBindings.findChildViewById(rootView, id);
      if (menuFontSelect == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.theme_view;
      ThemePreviewView themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }

      id = R.id.toplayout;
      RelativeLayout toplayout = ViewBindings.findChildViewById(rootView, id);
      if (toplayout == null) {
        break missingId;
      }

      // R.id constants are shared across all layouts, so tv_next here is the same constant that
      // ActivityMaterialChangeBinding uses. Each lookup is scoped to its own rootView, so the two
      // do not interfere.
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast requires the layout's root to be
      // a RelativeLayout.
      return new ActivityMaterialCutBinding((RelativeLayout) rootView, back, btmlayout, butlayout,
          drawRect, menuCreditsSelect, menuFilterLost, menuFilterRl, menuFilterSelect,
          menuFontSelect, recyclerView, themeView, toplayout, tvNext);
    }
    // For example, if back and btmlayout are found but butlayout is absent, id still holds
    // R.id.butlayout and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
