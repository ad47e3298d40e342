/*
 * Binds the curve-editing layout, R.layout.menu_edit_speed_map, to typed references. It follows
 * the same path as the speed menu binding: inflate builds the tree, bind looks up each required id
 * under the root, and the private constructor stores the results in public final fields. The curve
 * view is held as an NvBezierSpeedView, and the root doubles as menuEditSpeedMapRl. Any absent id
 * ends binding with a NullPointerException that names it.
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
import com.ixteto.creation.edit.view.NvBezierSpeedView;

/**
 * Instances exist only through bind, so every field refers to a view found in the same inflated
 * tree.
 */
public final class MenuEditSpeedMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuEditSpeedCommonTv;

  /**
   * bind casts the view found under this id to NvBezierSpeedView. Another class there fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final NvBezierSpeedView menuEditSpeedCustomMapBsv;

  @NonNull
  public final TextView menuEditSpeedCustomMapDeleteTv;

  @NonNull
  public final LinearLayout menuEditSpeedCustomMapLl;

  @NonNull
  public final TextView menuEditSpeedCustomMapOrigin1Tv;

  @NonNull
  public final TextView menuEditSpeedCustomMapOriginTv;

  @NonNull
  public final TextView menuEditSpeedCustomMapResetTv;

  @NonNull
  public final TextView menuEditSpeedCustomMapResultTv;

  /**
   * Typed as ImageView, so the layout view with this id must be one.
   */
  @NonNull
  public final ImageView menuEditSpeedCustomMapToTv;

  /**
   * Same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout menuEditSpeedMapRl;

  /**
   * Typed as plain View, so any view kind under this id is accepted, and likewise for the close
   * view.
   */
  @NonNull
  public final View menuSpeedMapTitleApply;

  @NonNull
  public final View menuSpeedMapTitleClose;

  private MenuEditSpeedMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView menuEditSpeedCommonTv,
      @NonNull NvBezierSpeedView menuEditSpeedCustomMapBsv,
      @NonNull TextView menuEditSpeedCustomMapDeleteTv,
      @NonNull LinearLayout menuEditSpeedCustomMapLl,
      @NonNull TextView menuEditSpeedCustomMapOrigin1Tv,
      @NonNull TextView menuEditSpeedCustomMapOriginTv,
      @NonNull TextView menuEditSpeedCustomMapResetTv,
      @NonNull TextView menuEditSpeedCustomMapResultTv,
      @NonNull ImageView menuEditSpeedCustomMapToTv, @NonNull RelativeLayout menuEditSpeedMapRl,
      @NonNull View menuSpeedMapTitleApply, @NonNull View menuSpeedMapTitleClose) {
    this.rootView = rootView;
    this.menuEditSpeedCommonTv = menuEditSpeedCommonTv;
    this.menuEditSpeedCustomMapBsv = menuEditSpeedCustomMapBsv;
    this.menuEditSpeedCustomMapDeleteTv = menuEditSpeedCustomMapDeleteTv;
    this.menuEditSpeedCustomMapLl = menuEditSpeedCustomMapLl;
    this.menuEditSpeedCustomMapOrigin1Tv = menuEditSpeedCustomMapOrigin1Tv;
    this.menuEditSpeedCustomMapOriginTv = menuEditSpeedCustomMapOriginTv;
    this.menuEditSpeedCustomMapResetTv = menuEditSpeedCustomMapResetTv;
    this.menuEditSpeedCustomMapResultTv = menuEditSpeedCustomMapResultTv;
    this.menuEditSpeedCustomMapToTv = menuEditSpeedCustomMapToTv;
    this.menuEditSpeedMapRl = menuEditSpeedMapRl;
    this.menuSpeedMapTitleApply = menuSpeedMapTitleApply;
    this.menuSpeedMapTitleClose = menuSpeedMapTitleClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuEditSpeedMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the inflater returns the layout root, and parent only
   * supplies layout params. A true attachToParent with a null parent throws a NullPointerException
   * at addView.
   */
  @NonNull
  public static MenuEditSpeedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_edit_speed_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, so the error names only the first missing one.
   * menu_edit_speed_common_tv is also used in the speed menu layout, but here it is looked up only
   * under this binding's own root.
   */
  @NonNull
  public static MenuEditSpeedMapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it naming the view that was not found.
      id = R.id.menu_edit_speed_common_tv;
      TextView menuEditSpeedCommonTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCommonTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_bsv;
      NvBezierSpeedView menuEditSpeedCustomMapBsv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapBsv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_delete_tv;
      TextView menuEditSpeedCustomMapDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapDeleteTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_ll;
      LinearLayout menuEditSpeedCustomMapLl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapLl == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_origin1_tv;
      TextView menuEditSpeedCustomMapOrigin1Tv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapOrigin1Tv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_origin_tv;
      TextView menuEditSpeedCustomMapOriginTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapOriginTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_reset_tv;
      TextView menuEditSpeedCustomMapResetTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapResetTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_result_tv;
      TextView menuEditSpeedCustomMapResultTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapResultTv == null) {
        break missingId;
      }

      id = R.id.menu_edit_speed_custom_map_to_tv;
      ImageView menuEditSpeedCustomMapToTv = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedCustomMapToTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails with
      // a ClassCastException. That happens only after all earlier lookups have succeeded.
      RelativeLayout menuEditSpeedMapRl = (RelativeLayout) rootView;

      id = R.id.menu_speed_map_title_apply;
      View menuSpeedMapTitleApply = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeedMapTitleApply == null) {
        break missingId;
      }

      id = R.id.menu_speed_map_title_close;
      View menuSpeedMapTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeedMapTitleClose == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. Several are TextViews, so a swap would
      // compile and bind the wrong views.
      return new MenuEditSpeedMapBinding((RelativeLayout) rootView, menuEditSpeedCommonTv,
          menuEditSpeedCustomMapBsv, menuEditSpeedCustomMapDeleteTv, menuEditSpeedCustomMapLl,
          menuEditSpeedCustomMapOrigin1Tv, menuEditSpeedCustomMapOriginTv,
          menuEditSpeedCustomMapResetTv, menuEditSpeedCustomMapResultTv, menuEditSpeedCustomMapToTv,
          menuEditSpeedMapRl, menuSpeedMapTitleApply, menuSpeedMapTitleClose);
    }
    // The numeric id is turned back into its full resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
