/*
 * Gives typed access to the views of the portrait_second_title_view layout, whose RelativeLayout
 * root holds three ConstraintLayouts, three TextViews with their indicator views, two dividers,
 * two ImageViews and a further TextView. Both inflate overloads end in bind, which checks each
 * child by ID in a fixed order before calling the private constructor. An instance is therefore
 * only ever built with every reference present. Callers read the final fields directly and use
 * getRoot to place the view.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class PortraitSecondTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout portraitAlbums1;

  @NonNull
  public final ConstraintLayout portraitAlbums2;

  @NonNull
  public final ConstraintLayout portraitAlbums3;

  @NonNull
  public final View portraitDivider1;

  @NonNull
  public final View portraitDivider2;

  @NonNull
  public final View portraitIndicator1;

  @NonNull
  public final View portraitIndicator2;

  @NonNull
  public final View portraitIndicator3;

  @NonNull
  public final ImageView portraitIvArrow;

  @NonNull
  public final ImageView portraitIvBack;

  /**
   * Refers to the same view as the root returned by getRoot, because bind takes it from the root
   * instead of looking it up.
   */
  @NonNull
  public final RelativeLayout portraitSecondTitle;

  @NonNull
  public final TextView portraitTvContent1;

  @NonNull
  public final TextView portraitTvContent2;

  @NonNull
  public final TextView portraitTvContent3;

  @NonNull
  public final TextView portraitTvSelect;

  /**
   * Stores references only. Every argument has passed bind's null checks, and rootView and
   * portraitSecondTitle are the same object.
   */
  private PortraitSecondTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout portraitAlbums1, @NonNull ConstraintLayout portraitAlbums2,
      @NonNull ConstraintLayout portraitAlbums3, @NonNull View portraitDivider1,
      @NonNull View portraitDivider2, @NonNull View portraitIndicator1,
      @NonNull View portraitIndicator2, @NonNull View portraitIndicator3,
      @NonNull ImageView portraitIvArrow, @NonNull ImageView portraitIvBack,
      @NonNull RelativeLayout portraitSecondTitle, @NonNull TextView portraitTvContent1,
      @NonNull TextView portraitTvContent2, @NonNull TextView portraitTvContent3,
      @NonNull TextView portraitTvSelect) {
    this.rootView = rootView;
    this.portraitAlbums1 = portraitAlbums1;
    this.portraitAlbums2 = portraitAlbums2;
    this.portraitAlbums3 = portraitAlbums3;
    this.portraitDivider1 = portraitDivider1;
    this.portraitDivider2 = portraitDivider2;
    this.portraitIndicator1 = portraitIndicator1;
    this.portraitIndicator2 = portraitIndicator2;
    this.portraitIndicator3 = portraitIndicator3;
    this.portraitIvArrow = portraitIvArrow;
    this.portraitIvBack = portraitIvBack;
    this.portraitSecondTitle = portraitSecondTitle;
    this.portraitTvContent1 = portraitTvContent1;
    this.portraitTvContent2 = portraitTvContent2;
    this.portraitTvContent3 = portraitTvContent3;
    this.portraitTvSelect = portraitTvSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container-derived layout parameters, and nothing is attached.
   */
  @NonNull
  public static PortraitSecondTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent only to build layout parameters. Attaching happens afterwards
   * through addView, so parent must not be null when attachToParent is true.
   */
  @NonNull
  public static PortraitSecondTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.portrait_second_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assigns id just before each lookup and breaks out at the first null. The code after the block
   * therefore knows which view was missing without any extra bookkeeping.
   */
  @NonNull
  public static PortraitSecondTitleViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.portrait_albums_1;
      ConstraintLayout portraitAlbums1 = ViewBindings.findChildViewById(rootView, id);
      if (portraitAlbums1 == null) {
        break missingId;
      }

      id = R.id.portrait_albums_2;
      ConstraintLayout portraitAlbums2 = ViewBindings.findChildViewById(rootView, id);
      if (portraitAlbums2 == null) {
        break missingId;
      }

      id = R.id.portrait_albums_3;
      ConstraintLayout portraitAlbums3 = ViewBindings.findChildViewById(rootView, id);
      if (portraitAlbums3 == null) {
        break missingId;
      }

      id = R.id.portrait_divider_1;
      View portraitDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (portraitDivider1 == null) {
        break missingId;
      }

      id = R.id.portrait_divider_2;
      View portraitDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (portraitDivider2 == null) {
        break missingId;
      }

      id = R.id.portrait_indicator_1;
      View portraitIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (portraitIndicator1 == null) {
        break missingId;
      }

      id = R.id.portrait_indicator_2;
      View portraitIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (portraitIndicator2 == null) {
        break missingId;
      }

      id = R.id.portrait_indicator_3;
      View portraitIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (portraitIndicator3 == null) {
        break missingId;
      }

      id = R.id.portrait_iv_arrow;
      ImageView portraitIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (portraitIvArrow == null) {
        break missingId;
      }

      id = R.id.portrait_iv_back;
      ImageView portraitIvBack = ViewBindings.findChildViewById(rootView, id);
      if (portraitIvBack == null) {
        break missingId;
      }

      // No lookup occurs here and id is left unchanged. If the root is not a RelativeLayout, this
      // cast throws ClassCastException after the ten lookups above succeed and before the last
      // four run.
      RelativeLayout portraitSecondTitle = (RelativeLayout) rootView;

      id = R.id.portrait_tv_content1;
      TextView portraitTvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTvContent1 == null) {
        break missingId;
      }

      id = R.id.portrait_tv_content2;
      TextView portraitTvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTvContent2 == null) {
        break missingId;
      }

      id = R.id.portrait_tv_content3;
      TextView portraitTvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTvContent3 == null) {
        break missingId;
      }

      // This last check means a layout missing only portrait_tv_select still fails, with id
      // holding R.id.portrait_tv_select.
      id = R.id.portrait_tv_select;
      TextView portraitTvSelect = ViewBindings.findChildViewById(rootView, id);
      if (portraitTvSelect == null) {
        break missingId;
      }

      return new PortraitSecondTitleViewBinding((RelativeLayout) rootView, portraitAlbums1,
          portraitAlbums2, portraitAlbums3, portraitDivider1, portraitDivider2, portraitIndicator1,
          portraitIndicator2, portraitIndicator3, portraitIvArrow, portraitIvBack,
          portraitSecondTitle, portraitTvContent1, portraitTvContent2, portraitTvContent3,
          portraitTvSelect);
    }
    // For example, a missing portrait_tv_content2 leaves id at R.id.portrait_tv_content2.
    // getResourceName turns it into a package:id/portrait_tv_content2 name that ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
