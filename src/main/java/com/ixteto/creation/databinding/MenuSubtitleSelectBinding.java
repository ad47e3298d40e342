/*
 * Binds the views of the menu_subtitle_select layout, whose root is a LinearLayout, into typed
 * final fields. inflate builds the layout and hands its root to bind. bind looks up each required
 * child by id and casts the root into one extra field. It then either constructs the binding or
 * throws, naming the first id not found.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.creation.R;
import com.google.android.material.tabs.TabLayout;

public final class MenuSubtitleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the id line satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView menuSubtitleSelectApply;

  @NonNull
  public final ImageView menuSubtitleSelectClose;

  @NonNull
  public final ToggleButton menuSubtitleSelectDelete;

  @NonNull
  public final AppCompatEditText menuSubtitleSelectEt;

  @NonNull
  public final LinearLayout menuSubtitleSelectRl;

  @NonNull
  public final TabLayout menuSubtitleSelectTl;

  @NonNull
  public final ConstraintLayout menuSubtitleTitleRl;

  @NonNull
  public final ViewPager2 menuSubtitleVp;

  private MenuSubtitleSelectBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull ImageView menuSubtitleSelectApply, @NonNull ImageView menuSubtitleSelectClose,
      @NonNull ToggleButton menuSubtitleSelectDelete,
      @NonNull AppCompatEditText menuSubtitleSelectEt,
      @NonNull LinearLayout menuSubtitleSelectRl, @NonNull TabLayout menuSubtitleSelectTl,
      @NonNull ConstraintLayout menuSubtitleTitleRl, @NonNull ViewPager2 menuSubtitleVp) {
    this.rootView = rootView;
    this.line = line;
    this.menuSubtitleSelectApply = menuSubtitleSelectApply;
    this.menuSubtitleSelectClose = menuSubtitleSelectClose;
    this.menuSubtitleSelectDelete = menuSubtitleSelectDelete;
    this.menuSubtitleSelectEt = menuSubtitleSelectEt;
    this.menuSubtitleSelectRl = menuSubtitleSelectRl;
    this.menuSubtitleSelectTl = menuSubtitleSelectTl;
    this.menuSubtitleTitleRl = menuSubtitleTitleRl;
    this.menuSubtitleVp = menuSubtitleVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSubtitleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSubtitleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.menu_subtitle_select, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSubtitleSelectBinding bind(@NonNull View rootView) {
    // After a failed lookup this holds the id that failed, and the message below names it.
    int id;
    // Lookups run in the order written, and the first one to return null ends the block, so only
    // that one id is reported even when several are missing.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_select_apply;
      ImageView menuSubtitleSelectApply = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleSelectApply == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_select_close;
      ImageView menuSubtitleSelectClose = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleSelectClose == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_select_delete;
      // The generic result is cast on assignment, so a view under this id that is not a
      // ToggleButton throws ClassCastException instead of the missing-id error.
      ToggleButton menuSubtitleSelectDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleSelectDelete == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_select_et;
      AppCompatEditText menuSubtitleSelectEt = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleSelectEt == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException here even when menu_subtitle_select_tl, menu_subtitle_title_rl or
      // menu_subtitle_vp are missing.
      LinearLayout menuSubtitleSelectRl = (LinearLayout) rootView;

      id = R.id.menu_subtitle_select_tl;
      TabLayout menuSubtitleSelectTl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleSelectTl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_title_rl;
      ConstraintLayout menuSubtitleTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleTitleRl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_vp;
      ViewPager2 menuSubtitleVp = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleVp == null) {
        break missingId;
      }

      return new MenuSubtitleSelectBinding((LinearLayout) rootView, line, menuSubtitleSelectApply,
          menuSubtitleSelectClose, menuSubtitleSelectDelete, menuSubtitleSelectEt,
          menuSubtitleSelectRl, menuSubtitleSelectTl, menuSubtitleTitleRl, menuSubtitleVp);
    }
    // Resolves the failed id to its resource name; a missing menu_subtitle_vp, for example, gives
    // a message ending in id/menu_subtitle_vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
