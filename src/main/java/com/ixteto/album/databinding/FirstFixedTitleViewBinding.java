/*
 * Gives typed access to the inflated first_fixed_title_view layout, whose root is a LinearLayout,
 * by holding final references to the root and twenty-one required child views. Callers either use
 * one of the two inflate overloads, which both end in bind, or pass an already inflated view
 * straight to bind, as FragmentAlbumsBinding and FragmentAlbums2Binding do for their first_fixed
 * child. bind resolves each child once, in a fixed order, and either returns a fully populated
 * binding or throws, so no binding with a missing field is ever built.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class FirstFixedTitleViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same LinearLayout here and in firstTitle.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout firstTitle;

  @NonNull
  public final ImageButton ibWifiPass;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout landAlbums1;

  @NonNull
  public final LinearLayout landAlbums2;

  @NonNull
  public final LinearLayout landAlbums3;

  @NonNull
  public final View landDivider1;

  @NonNull
  public final View landDivider2;

  @NonNull
  public final View landIndicator1;

  @NonNull
  public final View landIndicator2;

  @NonNull
  public final View landIndicator3;

  @NonNull
  public final ImageView landIvArrow;

  @NonNull
  public final RelativeLayout landSecondTitle;

  @NonNull
  public final TextView landTvContent1;

  @NonNull
  public final TextView landTvContent2;

  @NonNull
  public final TextView landTvContent3;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  private FirstFixedTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstTitle, @NonNull ImageButton ibWifiPass, @NonNull ImageView ivBack,
      @NonNull LinearLayout landAlbums1, @NonNull LinearLayout landAlbums2,
      @NonNull LinearLayout landAlbums3, @NonNull View landDivider1, @NonNull View landDivider2,
      @NonNull View landIndicator1, @NonNull View landIndicator2, @NonNull View landIndicator3,
      @NonNull ImageView landIvArrow, @NonNull RelativeLayout landSecondTitle,
      @NonNull TextView landTvContent1, @NonNull TextView landTvContent2,
      @NonNull TextView landTvContent3, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlSelect,
      @NonNull TextView tvCancel, @NonNull TextView tvSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.ibWifiPass = ibWifiPass;
    this.ivBack = ivBack;
    this.landAlbums1 = landAlbums1;
    this.landAlbums2 = landAlbums2;
    this.landAlbums3 = landAlbums3;
    this.landDivider1 = landDivider1;
    this.landDivider2 = landDivider2;
    this.landIndicator1 = landIndicator1;
    this.landIndicator2 = landIndicator2;
    this.landIndicator3 = landIndicator3;
    this.landIvArrow = landIvArrow;
    this.landSecondTitle = landSecondTitle;
    this.landTvContent1 = landTvContent1;
    this.landTvContent2 = landTvContent2;
    this.landTvContent3 = landTvContent3;
    this.rlBack = rlBack;
    this.rlCancel = rlCancel;
    this.rlSelect = rlSelect;
    this.tvCancel = tvCancel;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstFixedTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstFixedTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always false here and done by hand below, so inflate returns the root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.first_fixed_title_view, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstFixedTitleViewBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException before any lookup if the given view is not a
    // LinearLayout; firstTitle then aliases the root.
    LinearLayout firstTitle = (LinearLayout) rootView;

    // id is overwritten before each lookup, so after a break it still holds the resource id of the
    // first child that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it; the only normal
    // way out of the block is the return inside it.
    missingId: {
      id = R.id.ib_wifi_pass;
      // findChildViewById searches beneath rootView and returns null when no view has the id; its
      // generic result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException, not the missing-view error.
      ImageButton ibWifiPass = ViewBindings.findChildViewById(rootView, id);
      if (ibWifiPass == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.land_albums_1;
      LinearLayout landAlbums1 = ViewBindings.findChildViewById(rootView, id);
      if (landAlbums1 == null) {
        break missingId;
      }

      id = R.id.land_albums_2;
      LinearLayout landAlbums2 = ViewBindings.findChildViewById(rootView, id);
      if (landAlbums2 == null) {
        break missingId;
      }

      id = R.id.land_albums_3;
      LinearLayout landAlbums3 = ViewBindings.findChildViewById(rootView, id);
      if (landAlbums3 == null) {
        break missingId;
      }

      id = R.id.land_divider_1;
      View landDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (landDivider1 == null) {
        break missingId;
      }

      id = R.id.land_divider_2;
      View landDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (landDivider2 == null) {
        break missingId;
      }

      id = R.id.land_indicator_1;
      View landIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (landIndicator1 == null) {
        break missingId;
      }

      id = R.id.land_indicator_2;
      View landIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (landIndicator2 == null) {
        break missingId;
      }

      id = R.id.land_indicator_3;
      View landIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (landIndicator3 == null) {
        break missingId;
      }

      id = R.id.land_iv_arrow;
      ImageView landIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (landIvArrow == null) {
        break missingId;
      }

      id = R.id.land_second_title;
      RelativeLayout landSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (landSecondTitle == null) {
        break missingId;
      }

      id = R.id.land_tv_content1;
      TextView landTvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (landTvContent1 == null) {
        break missingId;
      }

      id = R.id.land_tv_content2;
      TextView landTvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (landTvContent2 == null) {
        break missingId;
      }

      id = R.id.land_tv_content3;
      TextView landTvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (landTvContent3 == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_select;
      RelativeLayout rlSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast again for the
      // rootView field, giving the same object as firstTitle.
      return new FirstFixedTitleViewBinding((LinearLayout) rootView, firstTitle, ibWifiPass, ivBack,
          landAlbums1, landAlbums2, landAlbums3, landDivider1, landDivider2, landIndicator1,
          landIndicator2, landIndicator3, landIvArrow, landSecondTitle, landTvContent1,
          landTvContent2, landTvContent3, rlBack, rlCancel, rlSelect, tvCancel, tvSelect, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing tv_title
    // gives a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
