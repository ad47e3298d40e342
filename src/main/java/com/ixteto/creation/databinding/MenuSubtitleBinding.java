/*
 * Wraps the views of the menu_subtitle layout in typed final fields, so callers reach each child
 * without their own lookups and casts. inflate builds the layout and passes its root to bind; bind
 * can also be called directly on a root that already exists. bind looks up each required child by
 * id in a fixed order. It then either builds the binding through the private constructor or
 * throws, naming the first id it could not find.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class MenuSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout menuSubtitleAddLl;

  @NonNull
  public final RelativeLayout menuSubtitleBackRl;

  @NonNull
  public final ImageView menuSubtitleCopyIv;

  @NonNull
  public final LinearLayout menuSubtitleCopyLl;

  @NonNull
  public final TextView menuSubtitleCopyTv;

  @NonNull
  public final ImageView menuSubtitleDeleteIv;

  @NonNull
  public final LinearLayout menuSubtitleDeleteLl;

  @NonNull
  public final TextView menuSubtitleDeleteTv;

  @NonNull
  public final ImageView menuSubtitleEditIv;

  @NonNull
  public final LinearLayout menuSubtitleEditLl;

  @NonNull
  public final TextView menuSubtitleEditTv;

  @NonNull
  public final ImageView menuSubtitleReplaceIv;

  @NonNull
  public final LinearLayout menuSubtitleReplaceLl;

  @NonNull
  public final TextView menuSubtitleReplaceTv;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout menuSubtitleRl;

  private MenuSubtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout menuSubtitleAddLl, @NonNull RelativeLayout menuSubtitleBackRl,
      @NonNull ImageView menuSubtitleCopyIv, @NonNull LinearLayout menuSubtitleCopyLl,
      @NonNull TextView menuSubtitleCopyTv, @NonNull ImageView menuSubtitleDeleteIv,
      @NonNull LinearLayout menuSubtitleDeleteLl, @NonNull TextView menuSubtitleDeleteTv,
      @NonNull ImageView menuSubtitleEditIv, @NonNull LinearLayout menuSubtitleEditLl,
      @NonNull TextView menuSubtitleEditTv, @NonNull ImageView menuSubtitleReplaceIv,
      @NonNull LinearLayout menuSubtitleReplaceLl, @NonNull TextView menuSubtitleReplaceTv,
      @NonNull RelativeLayout menuSubtitleRl) {
    this.rootView = rootView;
    this.menuSubtitleAddLl = menuSubtitleAddLl;
    this.menuSubtitleBackRl = menuSubtitleBackRl;
    this.menuSubtitleCopyIv = menuSubtitleCopyIv;
    this.menuSubtitleCopyLl = menuSubtitleCopyLl;
    this.menuSubtitleCopyTv = menuSubtitleCopyTv;
    this.menuSubtitleDeleteIv = menuSubtitleDeleteIv;
    this.menuSubtitleDeleteLl = menuSubtitleDeleteLl;
    this.menuSubtitleDeleteTv = menuSubtitleDeleteTv;
    this.menuSubtitleEditIv = menuSubtitleEditIv;
    this.menuSubtitleEditLl = menuSubtitleEditLl;
    this.menuSubtitleEditTv = menuSubtitleEditTv;
    this.menuSubtitleReplaceIv = menuSubtitleReplaceIv;
    this.menuSubtitleReplaceLl = menuSubtitleReplaceLl;
    this.menuSubtitleReplaceTv = menuSubtitleReplaceTv;
    this.menuSubtitleRl = menuSubtitleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot to a view tree
   * itself.
   */
  @NonNull
  public static MenuSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still lets the root's layout attributes resolve against it.
    View root = inflater.inflate(R.layout.menu_subtitle, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSubtitleBinding bind(@NonNull View rootView) {
    // When a lookup fails, the break leaves this at the failed id, and the code after the block
    // reports it.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only a full set of children
    // reaches the return. The lookup order decides which id is reported: if both
    // menu_subtitle_copy_iv and menu_subtitle_edit_iv are absent, the error names
    // menu_subtitle_copy_iv.
    missingId: {
      id = R.id.menu_subtitle_add_ll;
      // findChildViewById returns null when no child has this id. The generic result is cast on
      // assignment, so a view of another class under this id throws ClassCastException rather than
      // the missing-id error.
      LinearLayout menuSubtitleAddLl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleAddLl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_back_rl;
      RelativeLayout menuSubtitleBackRl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleBackRl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_copy_iv;
      ImageView menuSubtitleCopyIv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleCopyIv == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_copy_ll;
      LinearLayout menuSubtitleCopyLl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleCopyLl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_copy_tv;
      TextView menuSubtitleCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleCopyTv == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_delete_iv;
      ImageView menuSubtitleDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleDeleteIv == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_delete_ll;
      LinearLayout menuSubtitleDeleteLl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleDeleteLl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_delete_tv;
      TextView menuSubtitleDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleDeleteTv == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_edit_iv;
      ImageView menuSubtitleEditIv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleEditIv == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_edit_ll;
      LinearLayout menuSubtitleEditLl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleEditLl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_edit_tv;
      TextView menuSubtitleEditTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleEditTv == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_replace_iv;
      ImageView menuSubtitleReplaceIv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleReplaceIv == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_replace_ll;
      LinearLayout menuSubtitleReplaceLl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleReplaceLl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_replace_tv;
      TextView menuSubtitleReplaceTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleReplaceTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, and only after all id
      // lookups have passed.
      RelativeLayout menuSubtitleRl = (RelativeLayout) rootView;

      return new MenuSubtitleBinding((RelativeLayout) rootView, menuSubtitleAddLl,
          menuSubtitleBackRl, menuSubtitleCopyIv, menuSubtitleCopyLl, menuSubtitleCopyTv,
          menuSubtitleDeleteIv, menuSubtitleDeleteLl, menuSubtitleDeleteTv, menuSubtitleEditIv,
          menuSubtitleEditLl, menuSubtitleEditTv, menuSubtitleReplaceIv, menuSubtitleReplaceLl,
          menuSubtitleReplaceTv, menuSubtitleRl);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/menu_subtitle_add_ll when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to catch this
    // failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
