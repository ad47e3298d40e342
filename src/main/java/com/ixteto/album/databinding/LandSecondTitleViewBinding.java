/*
 * Gives typed access to the views of the land_second_title_view layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which looks up each required child by ID.
 * Only when every lookup succeeds does bind call the private constructor, so a binding either
 * holds every reference or is never created. The fields are final and set only in that
 * constructor, so callers read them directly and never repeat a lookup.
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

public final class LandSecondTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout albums1;

  @NonNull
  public final ConstraintLayout albums2;

  @NonNull
  public final ConstraintLayout albums3;

  @NonNull
  public final ImageView changeIvBack;

  @NonNull
  public final TextView changeTvSelect;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final ImageView ivArrow;

  /**
   * This is the same object as the root that getRoot returns. bind takes it from the root itself
   * rather than searching beneath it, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout secondTitle;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  /**
   * Only stores references. bind has already confirmed that each one is non-null, and rootView and
   * secondTitle receive the same view.
   */
  private LandSecondTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout albums1, @NonNull ConstraintLayout albums2,
      @NonNull ConstraintLayout albums3, @NonNull ImageView changeIvBack,
      @NonNull TextView changeTvSelect, @NonNull View divider1, @NonNull View divider2,
      @NonNull View indicator1, @NonNull View indicator2, @NonNull View indicator3,
      @NonNull ImageView ivArrow, @NonNull RelativeLayout secondTitle, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvContent3) {
    this.rootView = rootView;
    this.albums1 = albums1;
    this.albums2 = albums2;
    this.albums3 = albums3;
    this.changeIvBack = changeIvBack;
    this.changeTvSelect = changeTvSelect;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.ivArrow = ivArrow;
    this.secondTitle = secondTitle;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container. The caller must place getRoot into a view tree itself.
   */
  @NonNull
  public static LandSecondTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only so it can build matching layout parameters. The view is then
   * attached by addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static LandSecondTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.land_second_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent view. Because id is assigned before
   * each lookup, the value left in id when the labeled block is exited names exactly that view.
   */
  @NonNull
  public static LandSecondTitleViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.albums_1;
      ConstraintLayout albums1 = ViewBindings.findChildViewById(rootView, id);
      if (albums1 == null) {
        break missingId;
      }

      id = R.id.albums_2;
      ConstraintLayout albums2 = ViewBindings.findChildViewById(rootView, id);
      if (albums2 == null) {
        break missingId;
      }

      id = R.id.albums_3;
      ConstraintLayout albums3 = ViewBindings.findChildViewById(rootView, id);
      if (albums3 == null) {
        break missingId;
      }

      id = R.id.change_iv_back;
      ImageView changeIvBack = ViewBindings.findChildViewById(rootView, id);
      if (changeIvBack == null) {
        break missingId;
      }

      id = R.id.change_tv_select;
      TextView changeTvSelect = ViewBindings.findChildViewById(rootView, id);
      if (changeTvSelect == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.indicator_1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator_2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator_3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException. That happens
      // only after the eleven lookups above have succeeded and before the last three run.
      RelativeLayout secondTitle = (RelativeLayout) rootView;

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      return new LandSecondTitleViewBinding((RelativeLayout) rootView, albums1, albums2, albums3,
          changeIvBack, changeTvSelect, divider1, divider2, indicator1, indicator2, indicator3,
          ivArrow, secondTitle, tvContent1, tvContent2, tvContent3);
    }
    // For example, if every view up to tv_content1 exists but tv_content2 does not, id still holds
    // R.id.tv_content2. getResourceName turns it into a package:id/tv_content2 name, and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
