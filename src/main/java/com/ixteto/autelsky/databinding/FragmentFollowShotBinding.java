/*
 * Binds the six required views of the fragment_follow_shot layout to typed fields under a
 * RelativeLayout root: a CustomRadioGroup, three RadioButtons, a TextView and a FilterViewPager.
 * The inflate overloads produce the tree and defer to bind. bind checks each id in order and
 * either throws a NullPointerException naming the first absent one or builds the binding with all
 * six set.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.main.view.CustomRadioGroup;
import com.ixteto.autelsky.main.view.FilterViewPager;

public final class FragmentFollowShotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRadioGroup cameraDistance;

  @NonNull
  public final RadioButton close;

  @NonNull
  public final RadioButton far;

  @NonNull
  public final RadioButton middle;

  /**
   * Uses the same no_fly_tips id as the follow layout's binding; ids in R are shared across
   * layouts, but each bind searches only under its own rootView, so the two do not clash.
   */
  @NonNull
  public final TextView noFlyTips;

  @NonNull
  public final FilterViewPager viewPagerContainer;

  private FragmentFollowShotBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRadioGroup cameraDistance, @NonNull RadioButton close,
      @NonNull RadioButton far, @NonNull RadioButton middle, @NonNull TextView noFlyTips,
      @NonNull FilterViewPager viewPagerContainer) {
    this.rootView = rootView;
    this.cameraDistance = cameraDistance;
    this.close = close;
    this.far = far;
    this.middle = middle;
    this.noFlyTips = noFlyTips;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated RelativeLayout as the returned view; parent only supplies
    // the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_follow_shot, parent, false);
    // parent must be non-null on this path, since it is dereferenced only when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowShotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.camera_distance;
      CustomRadioGroup cameraDistance = ViewBindings.findChildViewById(rootView, id);
      if (cameraDistance == null) {
        break missingId;
      }

      id = R.id.close;
      RadioButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.far;
      RadioButton far = ViewBindings.findChildViewById(rootView, id);
      if (far == null) {
        break missingId;
      }

      id = R.id.middle;
      RadioButton middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.no_fly_tips;
      TextView noFlyTips = ViewBindings.findChildViewById(rootView, id);
      if (noFlyTips == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      FilterViewPager viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root fails here with a
      // ClassCastException, after all lookups have passed.
      return new FragmentFollowShotBinding((RelativeLayout) rootView, cameraDistance, close, far,
          middle, noFlyTips, viewPagerContainer);
    }
    // If only view_pager_container is missing, the five earlier lookups succeed, id is left at
    // R.id.view_pager_container, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
