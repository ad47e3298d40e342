/*
 * Binds the view_between_video layout. bind looks up, in order, the ImageView addControl and two
 * RelativeLayouts, transitionRl and videoBetweenFl, beneath a RelativeLayout root. inflate builds
 * the tree from the layout resource and then calls bind, so both entry points run the same checks.
 * A binding is created only when all three views exist; otherwise a NullPointerException names the
 * first one missing.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewBetweenVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addControl;

  @NonNull
  public final RelativeLayout transitionRl;

  @NonNull
  public final RelativeLayout videoBetweenFl;

  private ViewBetweenVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addControl,
      @NonNull RelativeLayout transitionRl, @NonNull RelativeLayout videoBetweenFl) {
    this.rootView = rootView;
    this.addControl = addControl;
    this.transitionRl = transitionRl;
    this.videoBetweenFl = videoBetweenFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBetweenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is left to addView after inflation so that bind always receives the inflated root
   * itself rather than parent. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ViewBetweenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_between_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBetweenVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null leaves the block with id naming that view. For example,
    // if transition_rl is absent, video_between_fl is never searched and the error names
    // transition_rl.
    missingId: {
      id = R.id.add_control;
      ImageView addControl = ViewBindings.findChildViewById(rootView, id);
      if (addControl == null) {
        break missingId;
      }

      id = R.id.transition_rl;
      RelativeLayout transitionRl = ViewBindings.findChildViewById(rootView, id);
      if (transitionRl == null) {
        break missingId;
      }

      id = R.id.video_between_fl;
      RelativeLayout videoBetweenFl = ViewBindings.findChildViewById(rootView, id);
      if (videoBetweenFl == null) {
        break missingId;
      }

      return new ViewBetweenVideoBinding((RelativeLayout) rootView, addControl, transitionRl,
          videoBetweenFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
