/*
 * Holds typed references to every view of the menu_edit_adjust layout: two title views, a
 * RelativeLayout root, and an icon, container and label for each of six adjustment rows
 * (brightness, contrast, highlight, saturation, shadow, sharpening), plus a horizontal scroll
 * view, a seek bar and a check box. Both inflate overloads build the view tree and hand it to
 * bind. bind looks each view up under the root in a fixed order and constructs the binding only
 * once every lookup succeeds. The first view it cannot find aborts binding with a
 * NullPointerException naming that resource. As a result, a layout edit that drops or renames an
 * id fails at bind time rather than later, when the view is used. All fields are final and set
 * once, so a binding stays tied to the single tree it was built from.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

/**
 * Instances come only from bind, because the constructor is private; callers reach views through
 * the public fields and reach the tree through getRoot.
 */
public final class MenuEditAdjustBinding implements ViewBinding {
  /**
   * Exposed through getRoot, so code written against the ViewBinding interface still gets the
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View menuAdjustTitleApply;

  @NonNull
  public final View menuAdjustTitleClose;

  /**
   * This view is not looked up by id: bind assigns the root view here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout menuEditAdjustRl;

  @NonNull
  public final ImageView menuEditBrightnessIv;

  @NonNull
  public final LinearLayout menuEditBrightnessLl;

  @NonNull
  public final TextView menuEditBrightnessTv;

  @NonNull
  public final ImageView menuEditContrastIv;

  @NonNull
  public final LinearLayout menuEditContrastLl;

  @NonNull
  public final TextView menuEditContrastTv;

  @NonNull
  public final ImageView menuEditHighlightIv;

  @NonNull
  public final LinearLayout menuEditHighlightLl;

  @NonNull
  public final TextView menuEditHighlightTv;

  @NonNull
  public final HorizontalScrollView menuEditHsv;

  @NonNull
  public final ImageView menuEditSaturationIv;

  @NonNull
  public final LinearLayout menuEditSaturationLl;

  @NonNull
  public final TextView menuEditSaturationTv;

  @NonNull
  public final SeekBar menuEditSeekBar;

  @NonNull
  public final ImageView menuEditShadowIv;

  @NonNull
  public final LinearLayout menuEditShadowLl;

  @NonNull
  public final TextView menuEditShadowTv;

  @NonNull
  public final ImageView menuEditSharpeningIv;

  @NonNull
  public final LinearLayout menuEditSharpeningLl;

  @NonNull
  public final TextView menuEditSharpeningTv;

  @NonNull
  public final CheckBox useToAllCb;

  /**
   * Takes views that are already resolved and non-null. The parameter order must match the
   * argument list in bind, because many neighbouring parameters share a type (ImageView,
   * LinearLayout, TextView); swapping two would still compile and would bind the wrong views.
   */
  private MenuEditAdjustBinding(@NonNull RelativeLayout rootView,
      @NonNull View menuAdjustTitleApply, @NonNull View menuAdjustTitleClose,
      @NonNull RelativeLayout menuEditAdjustRl, @NonNull ImageView menuEditBrightnessIv,
      @NonNull LinearLayout menuEditBrightnessLl, @NonNull TextView menuEditBrightnessTv,
      @NonNull ImageView menuEditContrastIv, @NonNull LinearLayout menuEditContrastLl,
      @NonNull TextView menuEditContrastTv, @NonNull ImageView menuEditHighlightIv,
      @NonNull LinearLayout menuEditHighlightLl, @NonNull TextView menuEditHighlightTv,
      @NonNull HorizontalScrollView menuEditHsv, @NonNull ImageView menuEditSaturationIv,
      @NonNull LinearLayout menuEditSaturationLl, @NonNull TextView menuEditSaturationTv,
      @NonNull SeekBar menuEditSeekBar, @NonNull ImageView menuEditShadowIv,
      @NonNull LinearLayout menuEditShadowLl, @NonNull TextView menuEditShadowTv,
      @NonNull ImageView menuEditSharpeningIv, @NonNull LinearLayout menuEditSharpeningLl,
      @NonNull TextView menuEditSharpeningTv, @NonNull CheckBox useToAllCb) {
    this.rootView = rootView;
    this.menuAdjustTitleApply = menuAdjustTitleApply;
    this.menuAdjustTitleClose = menuAdjustTitleClose;
    this.menuEditAdjustRl = menuEditAdjustRl;
    this.menuEditBrightnessIv = menuEditBrightnessIv;
    this.menuEditBrightnessLl = menuEditBrightnessLl;
    this.menuEditBrightnessTv = menuEditBrightnessTv;
    this.menuEditContrastIv = menuEditContrastIv;
    this.menuEditContrastLl = menuEditContrastLl;
    this.menuEditContrastTv = menuEditContrastTv;
    this.menuEditHighlightIv = menuEditHighlightIv;
    this.menuEditHighlightLl = menuEditHighlightLl;
    this.menuEditHighlightTv = menuEditHighlightTv;
    this.menuEditHsv = menuEditHsv;
    this.menuEditSaturationIv = menuEditSaturationIv;
    this.menuEditSaturationLl = menuEditSaturationLl;
    this.menuEditSaturationTv = menuEditSaturationTv;
    this.menuEditSeekBar = menuEditSeekBar;
    this.menuEditShadowIv = menuEditShadowIv;
    this.menuEditShadowLl = menuEditShadowLl;
    this.menuEditShadowTv = menuEditShadowTv;
    this.menuEditSharpeningIv = menuEditSharpeningIv;
    this.menuEditSharpeningLl = menuEditSharpeningLl;
    this.menuEditSharpeningTv = menuEditSharpeningTv;
    this.useToAllCb = useToAllCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind, which is the layout's own top element, never the
    // parent it was attached to.
    return rootView;
  }

  @NonNull
  public static MenuEditAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to build LayoutParams from,
    // and the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuEditAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so LayoutParams are generated from it, but always inflates unattached.
    // Inflating with attach set to true would return the parent instead of the layout root, and
    // bind's RelativeLayout casts would then fail.
    View root = inflater.inflate(R.layout.menu_edit_adjust, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so the returned object refers to the views now inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere. The root must
   * be a RelativeLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static MenuEditAdjustBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The method returns from inside this block only when no break occurred. Checks run in the
    // order written, so when several ids are missing, only the earliest one is reported. For
    // example, a tree lacking both menu_edit_seek_bar and use_to_all_cb reports the seek bar.
    missingId: {
      View menuAdjustTitleApply = ViewBindings.findChildViewById(rootView, R.id.menu_adjust_title_apply);
      if (menuAdjustTitleApply == null) {
        id = R.id.menu_adjust_title_apply;
        break missingId;
      }

      View menuAdjustTitleClose = ViewBindings.findChildViewById(rootView, R.id.menu_adjust_title_close);
      if (menuAdjustTitleClose == null) {
        id = R.id.menu_adjust_title_close;
        break missingId;
      }

      // The adjust container is the root itself, so it needs no lookup and can never be reported
      // missing. A root of another type fails at this cast, after the two title lookups have
      // already succeeded.
      RelativeLayout menuEditAdjustRl = (RelativeLayout) rootView;

      ImageView menuEditBrightnessIv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_brightness_iv);
      if (menuEditBrightnessIv == null) {
        id = R.id.menu_edit_brightness_iv;
        break missingId;
      }

      LinearLayout menuEditBrightnessLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_brightness_ll);
      if (menuEditBrightnessLl == null) {
        id = R.id.menu_edit_brightness_ll;
        break missingId;
      }

      TextView menuEditBrightnessTv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_brightness_tv);
      if (menuEditBrightnessTv == null) {
        id = R.id.menu_edit_brightness_tv;
        break missingId;
      }

      ImageView menuEditContrastIv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_contrast_iv);
      if (menuEditContrastIv == null) {
        id = R.id.menu_edit_contrast_iv;
        break missingId;
      }

      LinearLayout menuEditContrastLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_contrast_ll);
      if (menuEditContrastLl == null) {
        id = R.id.menu_edit_contrast_ll;
        break missingId;
      }

      TextView menuEditContrastTv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_contrast_tv);
      if (menuEditContrastTv == null) {
        id = R.id.menu_edit_contrast_tv;
        break missingId;
      }

      ImageView menuEditHighlightIv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_highlight_iv);
      if (menuEditHighlightIv == null) {
        id = R.id.menu_edit_highlight_iv;
        break missingId;
      }

      LinearLayout menuEditHighlightLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_highlight_ll);
      if (menuEditHighlightLl == null) {
        id = R.id.menu_edit_highlight_ll;
        break missingId;
      }

      TextView menuEditHighlightTv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_highlight_tv);
      if (menuEditHighlightTv == null) {
        id = R.id.menu_edit_highlight_tv;
        break missingId;
      }

      HorizontalScrollView menuEditHsv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_hsv);
      if (menuEditHsv == null) {
        id = R.id.menu_edit_hsv;
        break missingId;
      }

      ImageView menuEditSaturationIv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_saturation_iv);
      if (menuEditSaturationIv == null) {
        id = R.id.menu_edit_saturation_iv;
        break missingId;
      }

      LinearLayout menuEditSaturationLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_saturation_ll);
      if (menuEditSaturationLl == null) {
        id = R.id.menu_edit_saturation_ll;
        break missingId;
      }

      TextView menuEditSaturationTv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_saturation_tv);
      if (menuEditSaturationTv == null) {
        id = R.id.menu_edit_saturation_tv;
        break missingId;
      }

      SeekBar menuEditSeekBar = ViewBindings.findChildViewById(rootView, R.id.menu_edit_seek_bar);
      if (menuEditSeekBar == null) {
        id = R.id.menu_edit_seek_bar;
        break missingId;
      }

      ImageView menuEditShadowIv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_shadow_iv);
      if (menuEditShadowIv == null) {
        id = R.id.menu_edit_shadow_iv;
        break missingId;
      }

      LinearLayout menuEditShadowLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_shadow_ll);
      if (menuEditShadowLl == null) {
        id = R.id.menu_edit_shadow_ll;
        break missingId;
      }

      TextView menuEditShadowTv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_shadow_tv);
      if (menuEditShadowTv == null) {
        id = R.id.menu_edit_shadow_tv;
        break missingId;
      }

      ImageView menuEditSharpeningIv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_sharpening_iv);
      if (menuEditSharpeningIv == null) {
        id = R.id.menu_edit_sharpening_iv;
        break missingId;
      }

      LinearLayout menuEditSharpeningLl = ViewBindings.findChildViewById(rootView, R.id.menu_edit_sharpening_ll);
      if (menuEditSharpeningLl == null) {
        id = R.id.menu_edit_sharpening_ll;
        break missingId;
      }

      TextView menuEditSharpeningTv = ViewBindings.findChildViewById(rootView, R.id.menu_edit_sharpening_tv);
      if (menuEditSharpeningTv == null) {
        id = R.id.menu_edit_sharpening_tv;
        break missingId;
      }

      CheckBox useToAllCb = ViewBindings.findChildViewById(rootView, R.id.use_to_all_cb);
      if (useToAllCb == null) {
        id = R.id.use_to_all_cb;
        break missingId;
      }

      // The same root is cast again for rootView, so rootView and menuEditAdjustRl reference one
      // object.
      return new MenuEditAdjustBinding((RelativeLayout) rootView, menuAdjustTitleApply,
          menuAdjustTitleClose, menuEditAdjustRl, menuEditBrightnessIv, menuEditBrightnessLl,
          menuEditBrightnessTv, menuEditContrastIv, menuEditContrastLl, menuEditContrastTv,
          menuEditHighlightIv, menuEditHighlightLl, menuEditHighlightTv, menuEditHsv,
          menuEditSaturationIv, menuEditSaturationLl, menuEditSaturationTv, menuEditSeekBar,
          menuEditShadowIv, menuEditShadowLl, menuEditShadowTv, menuEditSharpeningIv,
          menuEditSharpeningLl, menuEditSharpeningTv, useToAllCb);
    }
    // Reached only through a break, so id always holds the first missing view. getResourceName
    // turns that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
