/*
 * Holds typed references to the views of the menu_edit layout: a LinearLayout root, a back
 * RelativeLayout, LinearLayout entries for adjust, copy, delete, rollback-play, shift, split and
 * voice, and an icon and label for split. The inflate overloads create the tree and call bind.
 * bind resolves each id under the root in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. The binding is built only when every lookup succeeds.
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

public final class MenuEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSplit;

  @NonNull
  public final LinearLayout menuEditAdjustLl;

  @NonNull
  public final RelativeLayout menuEditBackRl;

  @NonNull
  public final LinearLayout menuEditCopyLl;

  @NonNull
  public final LinearLayout menuEditDeleteLl;

  @NonNull
  public final LinearLayout menuEditLl;

  @NonNull
  public final LinearLayout menuEditRollbackPlayLl;

  @NonNull
  public final LinearLayout menuEditShiftLl;

  @NonNull
  public final LinearLayout menuEditSplitLl;

  @NonNull
  public final LinearLayout menuEditVoiceLl;

  @NonNull
  public final TextView tvSplit;

  /**
   * The argument order must match the call in bind. Most parameters are LinearLayouts, so swapping
   * two would still compile and would quietly bind the wrong entries.
   */
  private MenuEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSplit,
      @NonNull LinearLayout menuEditAdjustLl, @NonNull RelativeLayout menuEditBackRl,
      @NonNull LinearLayout menuEditCopyLl, @NonNull LinearLayout menuEditDeleteLl,
      @NonNull LinearLayout menuEditLl, @NonNull LinearLayout menuEditRollbackPlayLl,
      @NonNull LinearLayout menuEditShiftLl, @NonNull LinearLayout menuEditSplitLl,
      @NonNull LinearLayout menuEditVoiceLl, @NonNull TextView tvSplit) {
    this.rootView = rootView;
    this.ivSplit = ivSplit;
    this.menuEditAdjustLl = menuEditAdjustLl;
    this.menuEditBackRl = menuEditBackRl;
    this.menuEditCopyLl = menuEditCopyLl;
    this.menuEditDeleteLl = menuEditDeleteLl;
    this.menuEditLl = menuEditLl;
    this.menuEditRollbackPlayLl = menuEditRollbackPlayLl;
    this.menuEditShiftLl = menuEditShiftLl;
    this.menuEditSplitLl = menuEditSplitLl;
    this.menuEditVoiceLl = menuEditVoiceLl;
    this.tvSplit = tvSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so the returned view is the layout's
    // own LinearLayout that bind casts. Inflating with attach set to true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.menu_edit, parent, false);
    // Requires a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuEditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of checks decides which id is reported: if iv_split and tv_split are both missing,
    // the message names iv_split because it is checked first.
    missingId: {
      ImageView ivSplit = ViewBindings.findChildViewById(rootView, R.id.iv_split);
      if (ivSplit == null) {
        id = R.id.iv_split;
        break missingId;
      }

      LinearLayout menuEditAdjustLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_adjust_ll);
      if (menuEditAdjustLl == null) {
        id = R.id.menu_edit_adjust_ll;
        break missingId;
      }

      RelativeLayout menuEditBackRl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_back_rl);
      if (menuEditBackRl == null) {
        id = R.id.menu_edit_back_rl;
        break missingId;
      }

      LinearLayout menuEditCopyLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_copy_ll);
      if (menuEditCopyLl == null) {
        id = R.id.menu_edit_copy_ll;
        break missingId;
      }

      LinearLayout menuEditDeleteLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_delete_ll);
      if (menuEditDeleteLl == null) {
        id = R.id.menu_edit_delete_ll;
        break missingId;
      }

      // The layout's root serves as menuEditLl, so it is cast rather than looked up. A root of any
      // other type throws ClassCastException here, before the later lookups run.
      LinearLayout menuEditLl = (LinearLayout) rootView;

      LinearLayout menuEditRollbackPlayLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_rollback_play_ll);
      if (menuEditRollbackPlayLl == null) {
        id = R.id.menu_edit_rollback_play_ll;
        break missingId;
      }

      LinearLayout menuEditShiftLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_shift_ll);
      if (menuEditShiftLl == null) {
        id = R.id.menu_edit_shift_ll;
        break missingId;
      }

      LinearLayout menuEditSplitLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_split_ll);
      if (menuEditSplitLl == null) {
        id = R.id.menu_edit_split_ll;
        break missingId;
      }

      LinearLayout menuEditVoiceLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_voice_ll);
      if (menuEditVoiceLl == null) {
        id = R.id.menu_edit_voice_ll;
        break missingId;
      }

      TextView tvSplit = ViewBindings.findChildViewById(rootView, R.id.tv_split);
      if (tvSplit == null) {
        id = R.id.tv_split;
        break missingId;
      }

      // Reached only when every lookup found its view. The root is passed both as rootView and,
      // through menuEditLl, as a public field.
      return new MenuEditBinding((LinearLayout) rootView, ivSplit, menuEditAdjustLl, menuEditBackRl,
          menuEditCopyLl, menuEditDeleteLl, menuEditLl, menuEditRollbackPlayLl, menuEditShiftLl,
          menuEditSplitLl, menuEditVoiceLl, tvSplit);
    }
    // id is always assigned on this path, because the block is left only through a break that sets
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
