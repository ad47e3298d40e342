/*
 * Binds the activity_music layout's back icon, tab strip, pager and one plain View to typed
 * fields. Either inflate overload builds the tree and passes its root to bind. bind checks four
 * ids in order and constructs the binding only if all of them are found. Otherwise it throws with
 * the name of the first id that is missing, and getRoot returns the top view as a
 * ConstraintLayout.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixteto.creation.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final TabLayout tlMusicChange;

  @NonNull
  public final ViewPager vpMusic;

  /**
   * Typed as a plain View, so bind accepts whatever view class carries the vw_music id.
   */
  @NonNull
  public final View vwMusic;

  /**
   * Private, so bind is the only path that creates an instance, and it does so only with all four
   * views present.
   */
  private ActivityMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLeftBack,
      @NonNull TabLayout tlMusicChange, @NonNull ViewPager vpMusic, @NonNull View vwMusic) {
    this.rootView = rootView;
    this.ivLeftBack = ivLeftBack;
    this.tlMusicChange = tlMusicChange;
    this.vpMusic = vpMusic;
    this.vwMusic = vwMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate returns the layout's root rather than parent.
    // Attaching is left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports the id last looked up.
    int id;
    // Example: a tree with iv_left_back and tl_music_change but no vp_music breaks with id set to
    // R.id.vp_music, so vw_music is never searched for.
    missingId: {
      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.tl_music_change;
      TabLayout tlMusicChange = ViewBindings.findChildViewById(rootView, id);
      if (tlMusicChange == null) {
        break missingId;
      }

      id = R.id.vp_music;
      ViewPager vpMusic = ViewBindings.findChildViewById(rootView, id);
      if (vpMusic == null) {
        break missingId;
      }

      id = R.id.vw_music;
      View vwMusic = ViewBindings.findChildViewById(rootView, id);
      if (vwMusic == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityMusicBinding((ConstraintLayout) rootView, ivLeftBack, tlMusicChange,
          vpMusic, vwMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
