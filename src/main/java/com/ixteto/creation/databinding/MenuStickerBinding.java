/*
 * Binds the menu_sticker layout, whose RelativeLayout root holds, for each of add, copy, delete
 * and replace, an ImageView, a LinearLayout and a TextView, plus a back RelativeLayout. Instances
 * come only from bind, reached either through the inflate overloads or directly on an existing
 * root. bind looks up thirteen children in a fixed order and throws on the first one absent. The
 * root itself needs no lookup and fills two fields, rootView and menuStickerRl. getRoot returns
 * that root for placing in a container.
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

public final class MenuStickerBinding implements ViewBinding {
  /**
   * The root; menuStickerRl points to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuStickerAddIv;

  @NonNull
  public final LinearLayout menuStickerAddLl;

  @NonNull
  public final TextView menuStickerAddTv;

  /**
   * Typed as RelativeLayout, so the layout must use that class under this ID or the lookup throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout menuStickerBackRl;

  @NonNull
  public final ImageView menuStickerCopyIv;

  @NonNull
  public final LinearLayout menuStickerCopyLl;

  @NonNull
  public final TextView menuStickerCopyTv;

  @NonNull
  public final ImageView menuStickerDeleteIv;

  @NonNull
  public final LinearLayout menuStickerDeleteLl;

  @NonNull
  public final TextView menuStickerDeleteTv;

  @NonNull
  public final ImageView menuStickerReplaceIv;

  @NonNull
  public final LinearLayout menuStickerReplaceLl;

  @NonNull
  public final TextView menuStickerReplaceTv;

  /**
   * Not looked up: bind stores the root here, since findChildViewById searches only below the root
   * and so could not return it.
   */
  @NonNull
  public final RelativeLayout menuStickerRl;

  private MenuStickerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuStickerAddIv,
      @NonNull LinearLayout menuStickerAddLl, @NonNull TextView menuStickerAddTv,
      @NonNull RelativeLayout menuStickerBackRl, @NonNull ImageView menuStickerCopyIv,
      @NonNull LinearLayout menuStickerCopyLl, @NonNull TextView menuStickerCopyTv,
      @NonNull ImageView menuStickerDeleteIv, @NonNull LinearLayout menuStickerDeleteLl,
      @NonNull TextView menuStickerDeleteTv, @NonNull ImageView menuStickerReplaceIv,
      @NonNull LinearLayout menuStickerReplaceLl, @NonNull TextView menuStickerReplaceTv,
      @NonNull RelativeLayout menuStickerRl) {
    this.rootView = rootView;
    this.menuStickerAddIv = menuStickerAddIv;
    this.menuStickerAddLl = menuStickerAddLl;
    this.menuStickerAddTv = menuStickerAddTv;
    this.menuStickerBackRl = menuStickerBackRl;
    this.menuStickerCopyIv = menuStickerCopyIv;
    this.menuStickerCopyLl = menuStickerCopyLl;
    this.menuStickerCopyTv = menuStickerCopyTv;
    this.menuStickerDeleteIv = menuStickerDeleteIv;
    this.menuStickerDeleteLl = menuStickerDeleteLl;
    this.menuStickerDeleteTv = menuStickerDeleteTv;
    this.menuStickerReplaceIv = menuStickerReplaceIv;
    this.menuStickerReplaceLl = menuStickerReplaceLl;
    this.menuStickerReplaceTv = menuStickerReplaceTv;
    this.menuStickerRl = menuStickerRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, when given, only shapes the root's layout parameters,
    // and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.menu_sticker, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this throws NullPointerException
      // before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuStickerBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // A miss breaks here past the return with id still set to the failed ID. If
    // menu_sticker_copy_iv, the fifth, is absent, the first four lookups have run and the
    // remaining eight never do.
    missingId: {
      id = R.id.menu_sticker_add_iv;
      // Lookups search the children of rootView and their subtrees, never rootView itself. A view
      // of another class under this ID throws ClassCastException at the assignment instead of
      // being treated as missing.
      ImageView menuStickerAddIv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerAddIv == null) {
        break missingId;
      }

      id = R.id.menu_sticker_add_ll;
      LinearLayout menuStickerAddLl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerAddLl == null) {
        break missingId;
      }

      id = R.id.menu_sticker_add_tv;
      TextView menuStickerAddTv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerAddTv == null) {
        break missingId;
      }

      id = R.id.menu_sticker_back_rl;
      RelativeLayout menuStickerBackRl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerBackRl == null) {
        break missingId;
      }

      id = R.id.menu_sticker_copy_iv;
      ImageView menuStickerCopyIv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerCopyIv == null) {
        break missingId;
      }

      id = R.id.menu_sticker_copy_ll;
      LinearLayout menuStickerCopyLl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerCopyLl == null) {
        break missingId;
      }

      id = R.id.menu_sticker_copy_tv;
      TextView menuStickerCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerCopyTv == null) {
        break missingId;
      }

      id = R.id.menu_sticker_delete_iv;
      ImageView menuStickerDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerDeleteIv == null) {
        break missingId;
      }

      id = R.id.menu_sticker_delete_ll;
      LinearLayout menuStickerDeleteLl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerDeleteLl == null) {
        break missingId;
      }

      id = R.id.menu_sticker_delete_tv;
      TextView menuStickerDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerDeleteTv == null) {
        break missingId;
      }

      id = R.id.menu_sticker_replace_iv;
      ImageView menuStickerReplaceIv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerReplaceIv == null) {
        break missingId;
      }

      id = R.id.menu_sticker_replace_ll;
      LinearLayout menuStickerReplaceLl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerReplaceLl == null) {
        break missingId;
      }

      id = R.id.menu_sticker_replace_tv;
      TextView menuStickerReplaceTv = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerReplaceTv == null) {
        break missingId;
      }

      // Taken directly from the root with no check, so this step cannot break out; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout menuStickerRl = (RelativeLayout) rootView;

      // All thirteen lookups succeeded; the root is passed twice, as rootView and as
      // menuStickerRl.
      return new MenuStickerBinding((RelativeLayout) rootView, menuStickerAddIv, menuStickerAddLl,
          menuStickerAddTv, menuStickerBackRl, menuStickerCopyIv, menuStickerCopyLl,
          menuStickerCopyTv, menuStickerDeleteIv, menuStickerDeleteLl, menuStickerDeleteTv,
          menuStickerReplaceIv, menuStickerReplaceLl, menuStickerReplaceTv, menuStickerRl);
    }
    // If, say, menu_sticker_replace_tv is absent, the message ends in
    // "com.ixteto.creation:id/menu_sticker_replace_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as NullPointerException with the resource name, before any field
    // could hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
