/*
 * Binds the nofly_area_dialog layout. The LinearLayout root holds four groups (no-fly, auth zone,
 * limit zone and warning area), each made of a LinearLayout, an ImageView icon, a CheckBox and an
 * IxtetoTextView, plus three plain divider views. inflate builds the layout and delegates to bind,
 * which looks up all nineteen children and passes them in order to the private constructor. If any
 * child is absent, bind throws, so a binding either has every field set or is never created.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.map.ixtetoMap.widget.IxtetoTextView;
import com.ixteto.ui.R;

/**
 * 禁飞区对话框布局绑定类
 */
public final class NoflyAreaDialogBinding implements ViewBinding {
  /**
   * The view the layout was inflated into or bound from; it is returned by getRoot and not exposed
   * otherwise.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authZoneIcon;

  @NonNull
  public final CheckBox authZoneImg;

  @NonNull
  public final LinearLayout authZoneLayout;

  @NonNull
  public final IxtetoTextView authZoneTv;

  /**
   * Dividers are typed as plain View, so any view class under divider_one, divider_two or
   * divider_three satisfies the lookup.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ImageView limitZoneIcon;

  @NonNull
  public final CheckBox limitZoneImg;

  @NonNull
  public final LinearLayout limitZoneLayout;

  @NonNull
  public final IxtetoTextView limitZoneTv;

  /**
   * The no-fly icon and text use the ids no_flay_icon and no_flay_tv, while its checkbox and
   * layout use no_fly_img and no_fly_layout. The field names mirror these ids exactly.
   */
  @NonNull
  public final ImageView noFlayIcon;

  @NonNull
  public final IxtetoTextView noFlayTv;

  @NonNull
  public final CheckBox noFlyImg;

  @NonNull
  public final LinearLayout noFlyLayout;

  @NonNull
  public final ImageView warningAreaIcon;

  @NonNull
  public final CheckBox warningAreaImg;

  @NonNull
  public final LinearLayout warningAreaLayout;

  @NonNull
  public final IxtetoTextView warningAreaTv;

  /**
   * Arguments are positional and mostly share types, such as three Views and four CheckBoxes. This
   * order, with dividerThree before dividerTwo, must match the call in bind exactly, or fields get
   * the wrong views without any compile error.
   */
  private NoflyAreaDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView authZoneIcon,
      @NonNull CheckBox authZoneImg, @NonNull LinearLayout authZoneLayout,
      @NonNull IxtetoTextView authZoneTv, @NonNull View dividerOne, @NonNull View dividerThree,
      @NonNull View dividerTwo, @NonNull ImageView limitZoneIcon, @NonNull CheckBox limitZoneImg,
      @NonNull LinearLayout limitZoneLayout, @NonNull IxtetoTextView limitZoneTv,
      @NonNull ImageView noFlayIcon, @NonNull IxtetoTextView noFlayTv, @NonNull CheckBox noFlyImg,
      @NonNull LinearLayout noFlyLayout, @NonNull ImageView warningAreaIcon,
      @NonNull CheckBox warningAreaImg, @NonNull LinearLayout warningAreaLayout,
      @NonNull IxtetoTextView warningAreaTv) {
    this.rootView = rootView;
    this.authZoneIcon = authZoneIcon;
    this.authZoneImg = authZoneImg;
    this.authZoneLayout = authZoneLayout;
    this.authZoneTv = authZoneTv;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.limitZoneIcon = limitZoneIcon;
    this.limitZoneImg = limitZoneImg;
    this.limitZoneLayout = limitZoneLayout;
    this.limitZoneTv = limitZoneTv;
    this.noFlayIcon = noFlayIcon;
    this.noFlayTv = noFlayTv;
    this.noFlyImg = noFlyImg;
    this.noFlyLayout = noFlyLayout;
    this.warningAreaIcon = warningAreaIcon;
    this.warningAreaImg = warningAreaImg;
    this.warningAreaLayout = warningAreaLayout;
    this.warningAreaTv = warningAreaTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoflyAreaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoflyAreaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root. When a parent is given, it
    // only supplies layout params until addView attaches the view. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.nofly_area_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoflyAreaDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup and read only after a break, so it names the lookup
    // that failed. For example, with auth_zone_icon, auth_zone_img and auth_zone_layout present
    // but auth_zone_tv missing, the exception reports auth_zone_tv and no later id is searched.
    missingId: {
      id = R.id.auth_zone_icon;
      ImageView authZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (authZoneIcon == null) {
        break missingId;
      }

      id = R.id.auth_zone_img;
      // A view found under any *_img id must be a CheckBox or a subclass, which is why these
      // fields are typed as CheckBox.
      CheckBox authZoneImg = ViewBindings.findChildViewById(rootView, id);
      if (authZoneImg == null) {
        break missingId;
      }

      id = R.id.auth_zone_layout;
      LinearLayout authZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (authZoneLayout == null) {
        break missingId;
      }

      id = R.id.auth_zone_tv;
      // This and the other *_tv ids must be IxtetoTextView in the layout; a plain TextView fails
      // the assignment.
      IxtetoTextView authZoneTv = ViewBindings.findChildViewById(rootView, id);
      if (authZoneTv == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.limit_zone_icon;
      ImageView limitZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (limitZoneIcon == null) {
        break missingId;
      }

      id = R.id.limit_zone_img;
      CheckBox limitZoneImg = ViewBindings.findChildViewById(rootView, id);
      if (limitZoneImg == null) {
        break missingId;
      }

      id = R.id.limit_zone_layout;
      LinearLayout limitZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitZoneLayout == null) {
        break missingId;
      }

      id = R.id.limit_zone_tv;
      IxtetoTextView limitZoneTv = ViewBindings.findChildViewById(rootView, id);
      if (limitZoneTv == null) {
        break missingId;
      }

      id = R.id.no_flay_icon;
      ImageView noFlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (noFlayIcon == null) {
        break missingId;
      }

      id = R.id.no_flay_tv;
      IxtetoTextView noFlayTv = ViewBindings.findChildViewById(rootView, id);
      if (noFlayTv == null) {
        break missingId;
      }

      id = R.id.no_fly_img;
      CheckBox noFlyImg = ViewBindings.findChildViewById(rootView, id);
      if (noFlyImg == null) {
        break missingId;
      }

      id = R.id.no_fly_layout;
      LinearLayout noFlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFlyLayout == null) {
        break missingId;
      }

      id = R.id.warning_area_icon;
      ImageView warningAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningAreaIcon == null) {
        break missingId;
      }

      id = R.id.warning_area_img;
      CheckBox warningAreaImg = ViewBindings.findChildViewById(rootView, id);
      if (warningAreaImg == null) {
        break missingId;
      }

      id = R.id.warning_area_layout;
      LinearLayout warningAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningAreaLayout == null) {
        break missingId;
      }

      id = R.id.warning_area_tv;
      IxtetoTextView warningAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (warningAreaTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast requires the layout's top view
      // to be a LinearLayout.
      return new NoflyAreaDialogBinding((LinearLayout) rootView, authZoneIcon, authZoneImg,
          authZoneLayout, authZoneTv, dividerOne, dividerThree, dividerTwo, limitZoneIcon,
          limitZoneImg, limitZoneLayout, limitZoneTv, noFlayIcon, noFlayTv, noFlyImg, noFlyLayout,
          warningAreaIcon, warningAreaImg, warningAreaLayout, warningAreaTv);
    }
    // getResourceName converts the failing id to its package:id/name form, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
