/*
 * Binds the fragment_portrait layout to typed fields, with a RelativeLayout as the root. inflate
 * creates the tree and passes its root to bind, which checks for six required children before the
 * private constructor stores them. A binding exists only if every lookup succeeded.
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

public final class FragmentPortraitBinding implements ViewBinding {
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

  @NonNull
  public final TextView noFlyTips;

  @NonNull
  public final FilterViewPager viewPagerContainer;

  private FragmentPortraitBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRadioGroup cameraDistance, @NonNull RadioButton close, @NonNull RadioButton far,
      @NonNull RadioButton middle, @NonNull TextView noFlyTips,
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
  public static FragmentPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root gets no parent layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself. A non-null
    // parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_portrait, parent, false);
    if (attachToParent) {
      // This call is reached only when attachToParent is true, and it fails on a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortraitBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each check that finds null jumps to the throw after this block, so the constructor is called
    // only when all six views exist.
    missingId: {
      id = R.id.camera_distance;
      CustomRadioGroup cameraDistance = ViewBindings.findChildViewById(rootView, id);
      if (cameraDistance == null) {
        break missingId;
      }

      id = R.id.close;
      // close, far and middle are each found by their own ID under the root, not through
      // cameraDistance.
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

      // If the root is not a RelativeLayout, the cast throws ClassCastException after all the
      // child lookups have passed.
      return new FragmentPortraitBinding((RelativeLayout) rootView, cameraDistance, close, far,
          middle, noFlyTips, viewPagerContainer);
    }
    // id still holds the ID of the first failed lookup in the order above. If middle and
    // no_fly_tips are both missing, only middle is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
