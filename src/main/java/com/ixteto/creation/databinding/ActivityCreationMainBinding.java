/*
 * Typed holder for the activity_creation_main layout. Both inflate overloads expand it and then
 * delegate to bind. bind resolves seven child views, among them a TabLayout and a ViewPager, into
 * final fields. It stops at the first id it cannot find and throws an exception naming that id.
 * The root must be a RelativeLayout, because bind casts it.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixteto.creation.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCreationMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout add;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout createTop;

  @NonNull
  public final ImageView owner;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager vpView;

  /**
   * Private so that only bind can build a binding, after each lookup has succeeded.
   */
  private ActivityCreationMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout add,
      @NonNull TextView addTv, @NonNull ImageView back, @NonNull RelativeLayout createTop,
      @NonNull ImageView owner, @NonNull TabLayout tabs, @NonNull ViewPager vpView) {
    this.rootView = rootView;
    this.add = add;
    this.addTv = addTv;
    this.back = back;
    this.createTop = createTop;
    this.owner = owner;
    this.tabs = tabs;
    this.vpView = vpView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form with no container: nothing is attached and the root's layout params are
   * not resolved against a parent.
   */
  @NonNull
  public static ActivityCreationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that inflate returns the layout root itself; parent is used only
    // to resolve layout params.
    View root = inflater.inflate(R.layout.activity_creation_main, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order, and the first null one leaves this block with id still
    // naming the view that failed. For example, if add and add_tv are found but back is not, the
    // exception reports R.id.back.
    missingId: {
      id = R.id.add;
      RelativeLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.create_top;
      RelativeLayout createTop = ViewBindings.findChildViewById(rootView, id);
      if (createTop == null) {
        break missingId;
      }

      id = R.id.owner;
      ImageView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager vpView = ViewBindings.findChildViewById(rootView, id);
      if (vpView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout root is of another type.
      return new ActivityCreationMainBinding((RelativeLayout) rootView, add, addTv, back,
          createTop, owner, tabs, vpView);
    }
    // Converts the id to its resource name so the thrown message shows a readable name instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
