/*
 * Binds the five required views of the fragment_follow layout (a FollowMenuWidget, two
 * RadioButtons, a RadioGroup and a TextView) to typed fields under a FrameLayout root. inflate
 * builds the tree and calls bind, which finds each id in turn and throws a NullPointerException
 * naming the first one it cannot find. Otherwise every field is set and non-null.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.widget.FollowMenuWidget;

public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FollowMenuWidget followMenu;

  @NonNull
  public final RadioButton ivLeftSurround;

  @NonNull
  public final RadioButton ivRightSurround;

  @NonNull
  public final RadioGroup llSurround;

  @NonNull
  public final TextView noFlyTips;

  /**
   * Only bind calls this, and only once all five lookups have returned views.
   */
  private FragmentFollowBinding(@NonNull FrameLayout rootView,
      @NonNull FollowMenuWidget followMenu, @NonNull RadioButton ivLeftSurround,
      @NonNull RadioButton ivRightSurround, @NonNull RadioGroup llSurround,
      @NonNull TextView noFlyTips) {
    this.rootView = rootView;
    this.followMenu = followMenu;
    this.ivLeftSurround = ivLeftSurround;
    this.ivRightSurround = ivRightSurround;
    this.llSurround = llSurround;
    this.noFlyTips = noFlyTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's FrameLayout as the returned view; attaching happens on the
    // next line only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order followMenu, iv_left_surround, iv_right_surround, ll_surround,
    // no_fly_tips; if two are missing, only the earlier one is reported.
    missingId: {
      id = R.id.followMenu;
      FollowMenuWidget followMenu = ViewBindings.findChildViewById(rootView, id);
      if (followMenu == null) {
        break missingId;
      }

      id = R.id.iv_left_surround;
      RadioButton ivLeftSurround = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftSurround == null) {
        break missingId;
      }

      id = R.id.iv_right_surround;
      RadioButton ivRightSurround = ViewBindings.findChildViewById(rootView, id);
      if (ivRightSurround == null) {
        break missingId;
      }

      id = R.id.ll_surround;
      RadioGroup llSurround = ViewBindings.findChildViewById(rootView, id);
      if (llSurround == null) {
        break missingId;
      }

      id = R.id.no_fly_tips;
      TextView noFlyTips = ViewBindings.findChildViewById(rootView, id);
      if (noFlyTips == null) {
        break missingId;
      }

      return new FragmentFollowBinding((FrameLayout) rootView, followMenu, ivLeftSurround,
          ivRightSurround, llSurround, noFlyTips);
    }
    // id still holds the lookup that failed, so the exception names that view's resource rather
    // than the last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
