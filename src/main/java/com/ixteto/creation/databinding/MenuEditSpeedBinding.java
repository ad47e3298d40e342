/*
 * Binds the speed menu layout, R.layout.menu_edit_speed, to typed view references. inflate builds
 * the view tree and hands its root to bind. bind looks up each required child by id and passes all
 * of them to the private constructor. The resulting object only holds these references: callers
 * read the public final fields directly, and getRoot returns the outer RelativeLayout to place on
 * screen. A missing id stops binding with a NullPointerException that names that id, so the layout
 * and this class must keep the same ids and view types.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.view.LoopScaleView;

/**
 * Holds one reference for each required view of the speed menu. The constructor is private, so
 * instances come only from bind, and every field is non-null once an instance exists.
 */
public final class MenuEditSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView menuEditHsv;

  @NonNull
  public final ImageView menuEditSpeedCartridgeIv;

  @NonNull
  public final LinearLayout menuEditSpeedCartridgeLl;

  @NonNull
  public final TextView menuEditSpeedCartridgeTv;

  @NonNull
  public final TextView menuEditSpeedCommonTv;

  @NonNull
  public final TextView menuEditSpeedCurveTv;

  @NonNull
  public final ImageView menuEditSpeedCustomIv;

  @NonNull
  public final LinearLayout menuEditSpeedCustomLl;

  @NonNull
  public final TextView menuEditSpeedCustomTv;

  @NonNull
  public final ImageView menuEditSpeedFlashForwardIv;

  @NonNull
  public final LinearLayout menuEditSpeedFlashForwardLl;

  @NonNull
  public final TextView menuEditSpeedFlashForwardTv;

  @NonNull
  public final ImageView menuEditSpeedFlashIv;

  @NonNull
  public final LinearLayout menuEditSpeedFlashLl;

  @NonNull
  public final TextView menuEditSpeedFlashTv;

  @NonNull
  public final ImageView menuEditSpeedHeroIv;

  @NonNull
  public final LinearLayout menuEditSpeedHeroLl;

  @NonNull
  public final TextView menuEditSpeedHeroTv;

  @NonNull
  public final ImageView menuEditSpeedJumpIv;

  @NonNull
  public final LinearLayout menuEditSpeedJumpLl;

  @NonNull
  public final TextView menuEditSpeedJumpTv;

  @NonNull
  public final ImageView menuEditSpeedMontageIv;

  @NonNull
  public final LinearLayout menuEditSpeedMontageLl;

  @NonNull
  public final TextView menuEditSpeedMontageTv;

  @NonNull
  public final ImageView menuEditSpeedNoneIv;

  @NonNull
  public final LinearLayout menuEditSpeedNoneLl;

  @NonNull
  public final TextView menuEditSpeedNoneTv;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout menuEditSpeedRl;

  @NonNull
  public final LinearLayout menuEditSpeedRulerLl;

  /**
   * The only custom view type in this binding. bind casts the view found under this id to
   * LoopScaleView, so a layout with another class there fails with a ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final LoopScaleView menuEditSpeedRulerLsv;

  @NonNull
  public final TextView menuEditSpeedRulerTv;

  /**
   * Typed as plain View, so any kind of view that carries this id is accepted. The same holds for
   * menuSpeedTitleClose.
   */
  @NonNull
  public final View menuSpeedTitleApply;

  @NonNull
  public final View menuSpeedTitleClose;

  /**
   * Only stores references. bind has already checked every view before this runs, so it never
   * receives null.
   */
  private MenuEditSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView menuEditHsv, @NonNull ImageView menuEditSpeedCartridgeIv,
      @NonNull LinearLayout menuEditSpeedCartridgeLl, @NonNull TextView menuEditSpeedCartridgeTv,
      @NonNull TextView menuEditSpeedCommonTv, @NonNull TextView menuEditSpeedCurveTv,
      @NonNull ImageView menuEditSpeedCustomIv, @NonNull LinearLayout menuEditSpeedCustomLl,
      @NonNull TextView menuEditSpeedCustomTv, @NonNull ImageView menuEditSpeedFlashForwardIv,
      @NonNull LinearLayout menuEditSpeedFlashForwardLl,
      @NonNull TextView menuEditSpeedFlashForwardTv, @NonNull ImageView menuEditSpeedFlashIv,
      @NonNull LinearLayout menuEditSpeedFlashLl, @NonNull TextView menuEditSpeedFlashTv,
      @NonNull ImageView menuEditSpeedHeroIv, @NonNull LinearLayout menuEditSpeedHeroLl,
      @NonNull TextView menuEditSpeedHeroTv, @NonNull ImageView menuEditSpeedJumpIv,
      @NonNull LinearLayout menuEditSpeedJumpLl, @NonNull TextView menuEditSpeedJumpTv,
      @NonNull ImageView menuEditSpeedMontageIv, @NonNull LinearLayout menuEditSpeedMontageLl,
      @NonNull TextView menuEditSpeedMontageTv, @NonNull ImageView menuEditSpeedNoneIv,
      @NonNull LinearLayout menuEditSpeedNoneLl, @NonNull TextView menuEditSpeedNoneTv,
      @NonNull RelativeLayout menuEditSpeedRl, @NonNull LinearLayout menuEditSpeedRulerLl,
      @NonNull LoopScaleView menuEditSpeedRulerLsv, @NonNull TextView menuEditSpeedRulerTv,
      @NonNull View menuSpeedTitleApply, @NonNull View menuSpeedTitleClose) {
    this.rootView = rootView;
    this.menuEditHsv = menuEditHsv;
    this.menuEditSpeedCartridgeIv = menuEditSpeedCartridgeIv;
    this.menuEditSpeedCartridgeLl = menuEditSpeedCartridgeLl;
    this.menuEditSpeedCartridgeTv = menuEditSpeedCartridgeTv;
    this.menuEditSpeedCommonTv = menuEditSpeedCommonTv;
    this.menuEditSpeedCurveTv = menuEditSpeedCurveTv;
    this.menuEditSpeedCustomIv = menuEditSpeedCustomIv;
    this.menuEditSpeedCustomLl = menuEditSpeedCustomLl;
    this.menuEditSpeedCustomTv = menuEditSpeedCustomTv;
    this.menuEditSpeedFlashForwardIv = menuEditSpeedFlashForwardIv;
    this.menuEditSpeedFlashForwardLl = menuEditSpeedFlashForwardLl;
    this.menuEditSpeedFlashForwardTv = menuEditSpeedFlashForwardTv;
    this.menuEditSpeedFlashIv = menuEditSpeedFlashIv;
    this.menuEditSpeedFlashLl = menuEditSpeedFlashLl;
    this.menuEditSpeedFlashTv = menuEditSpeedFlashTv;
    this.menuEditSpeedHeroIv = menuEditSpeedHeroIv;
    this.menuEditSpeedHeroLl = menuEditSpeedHeroLl;
    this.menuEditSpeedHeroTv = menuEditSpeedHeroTv;
    this.menuEditSpeedJumpIv = menuEditSpeedJumpIv;
    this.menuEditSpeedJumpLl = menuEditSpeedJumpLl;
    this.menuEditSpeedJumpTv = menuEditSpeedJumpTv;
    this.menuEditSpeedMontageIv = menuEditSpeedMontageIv;
    this.menuEditSpeedMontageLl = menuEditSpeedMontageLl;
    this.menuEditSpeedMontageTv = menuEditSpeedMontageTv;
    this.menuEditSpeedNoneIv = menuEditSpeedNoneIv;
    this.menuEditSpeedNoneLl = menuEditSpeedNoneLl;
    this.menuEditSpeedNoneTv = menuEditSpeedNoneTv;
    this.menuEditSpeedRl = menuEditSpeedRl;
    this.menuEditSpeedRulerLl = menuEditSpeedRulerLl;
    this.menuEditSpeedRulerLsv = menuEditSpeedRulerLsv;
    this.menuEditSpeedRulerTv = menuEditSpeedRulerTv;
    this.menuSpeedTitleApply = menuSpeedTitleApply;
    this.menuSpeedTitleClose = menuSpeedTitleClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding by returning the same RelativeLayout that bind received.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static MenuEditSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater so that the root's layout params are built from it. attachToRoot
   * is always false, so the inflater returns the layout root itself rather than the parent, and
   * attaching is done here by hand. With attachToParent true, parent must not be null, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static MenuEditSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_edit_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first one that is absent. For example, if both
   * menu_edit_speed_flash_iv and menu_edit_speed_none_tv are missing, only the flash one is
   * reported, because it is checked earlier. Reordering the steps changes which id the error
   * names.
   */
  @NonNull
  public static MenuEditSpeedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // A labeled block instead of a return at each step: every failed lookup leaves id holding the
    // id it tried, then jumps past the return to the shared error path below.
    missingId: {
      // id is set before each search, so after a break it names exactly the view that was not
      // found.
      id = R.id.menu_edit_hsv;
      // findChildViewById searches the views under rootView and yields null when none has this id.
      HorizontalScrollView menuEditHsv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditHsv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_cartridge_iv;
      ImageView menuEditSpeedCartridgeIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCartridgeIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_cartridge_ll;
      LinearLayout menuEditSpeedCartridgeLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCartridgeLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_cartridge_tv;
      TextView menuEditSpeedCartridgeTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCartridgeTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_common_tv;
      TextView menuEditSpeedCommonTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCommonTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_curve_tv;
      TextView menuEditSpeedCurveTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCurveTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_iv;
      ImageView menuEditSpeedCustomIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_ll;
      LinearLayout menuEditSpeedCustomLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_tv;
      TextView menuEditSpeedCustomTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_flash_forward_iv;
      ImageView menuEditSpeedFlashForwardIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedFlashForwardIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_flash_forward_ll;
      LinearLayout menuEditSpeedFlashForwardLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedFlashForwardLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_flash_forward_tv;
      TextView menuEditSpeedFlashForwardTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedFlashForwardTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_flash_iv;
      ImageView menuEditSpeedFlashIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedFlashIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_flash_ll;
      LinearLayout menuEditSpeedFlashLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedFlashLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_flash_tv;
      TextView menuEditSpeedFlashTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedFlashTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_hero_iv;
      ImageView menuEditSpeedHeroIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedHeroIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_hero_ll;
      LinearLayout menuEditSpeedHeroLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedHeroLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_hero_tv;
      TextView menuEditSpeedHeroTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedHeroTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_jump_iv;
      ImageView menuEditSpeedJumpIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedJumpIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_jump_ll;
      LinearLayout menuEditSpeedJumpLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedJumpLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_jump_tv;
      TextView menuEditSpeedJumpTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedJumpTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_montage_iv;
      ImageView menuEditSpeedMontageIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedMontageIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_montage_ll;
      LinearLayout menuEditSpeedMontageLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedMontageLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_montage_tv;
      TextView menuEditSpeedMontageTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedMontageTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_none_iv;
      ImageView menuEditSpeedNoneIv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedNoneIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_none_ll;
      LinearLayout menuEditSpeedNoneLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedNoneLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_none_tv;
      TextView menuEditSpeedNoneTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedNoneTv == null) {
        break missingId;
      }

      // This view needs no lookup, because the layout root doubles as menuEditSpeedRl. If rootView
      // is not a RelativeLayout, the cast throws a ClassCastException instead of the missing-view
      // error. Since the cast comes after the none_tv lookup, a missing earlier view is reported
      // before the root's type is checked.
      RelativeLayout menuEditSpeedRl = (RelativeLayout) rootView;

      id = R.id.menu_edit_speed_ruler_ll;
      LinearLayout menuEditSpeedRulerLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedRulerLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_ruler_lsv;
      LoopScaleView menuEditSpeedRulerLsv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedRulerLsv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_ruler_tv;
      TextView menuEditSpeedRulerTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedRulerTv == null) {
        break missingId;
      }

      id = R.id.menu_speed_title_apply;
      View menuSpeedTitleApply = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeedTitleApply == null) {
        break missingId;
      }

      id = R.id.menu_speed_title_close;
      View menuSpeedTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeedTitleClose == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments must follow the constructor's
      // parameter order. Many of them share a type, so swapping two TextViews would still compile
      // but would bind the wrong views.
      return new MenuEditSpeedBinding((RelativeLayout) rootView, menuEditHsv,
          menuEditSpeedCartridgeIv, menuEditSpeedCartridgeLl, menuEditSpeedCartridgeTv,
          menuEditSpeedCommonTv, menuEditSpeedCurveTv, menuEditSpeedCustomIv, menuEditSpeedCustomLl,
          menuEditSpeedCustomTv, menuEditSpeedFlashForwardIv, menuEditSpeedFlashForwardLl,
          menuEditSpeedFlashForwardTv, menuEditSpeedFlashIv, menuEditSpeedFlashLl,
          menuEditSpeedFlashTv, menuEditSpeedHeroIv, menuEditSpeedHeroLl, menuEditSpeedHeroTv,
          menuEditSpeedJumpIv, menuEditSpeedJumpLl, menuEditSpeedJumpTv, menuEditSpeedMontageIv,
          menuEditSpeedMontageLl, menuEditSpeedMontageTv, menuEditSpeedNoneIv, menuEditSpeedNoneLl,
          menuEditSpeedNoneTv, menuEditSpeedRl, menuEditSpeedRulerLl, menuEditSpeedRulerLsv,
          menuEditSpeedRulerTv, menuSpeedTitleApply, menuSpeedTitleClose);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, for example
    // ending in id/menu_edit_speed_ruler_tv, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Any break from the block ends here, so bind never returns a binding with some fields left
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
