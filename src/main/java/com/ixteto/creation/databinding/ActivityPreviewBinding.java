/*
 * Binds the activity_preview layout's views to typed fields: a check box, a back icon, top and
 * bottom bars, an add label and a ViewPager2. Either inflate overload builds the tree and hands
 * its root to bind. bind looks up six ids in a fixed order and constructs the binding only once
 * all of them are found. The first missing id ends the search and is named in a
 * NullPointerException, and getRoot gives the top view as a LinearLayout.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.creation.R;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind fills it by casting the passed root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBottomView;

  @NonNull
  public final RelativeLayout rlTopView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Private, so every instance comes from bind with all six views already checked to be non-null.
   */
  private ActivityPreviewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlBottomView,
      @NonNull RelativeLayout rlTopView, @NonNull TextView tvAdd,
      @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivBack = ivBack;
    this.rlBottomView = rlBottomView;
    this.rlTopView = rlTopView;
    this.tvAdd = tvAdd;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root that gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate hands back the layout's own root, the view bind
    // must search. A true attachToParent then attaches through addView, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports the id last looked up.
    int id;
    // Example: if only viewpager2 is missing, all five earlier lookups succeed, id ends as
    // R.id.viewpager2 at the break, and the message names it.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_bottom_view;
      RelativeLayout rlBottomView = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomView == null) {
        break missingId;
      }

      id = R.id.rl_top_view;
      RelativeLayout rlTopView = ViewBindings.findChildViewById(rootView, id);
      if (rlTopView == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityPreviewBinding((LinearLayout) rootView, checkbox, ivBack, rlBottomView,
          rlTopView, tvAdd, viewpager2);
    }
    // Only a break reaches here, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
