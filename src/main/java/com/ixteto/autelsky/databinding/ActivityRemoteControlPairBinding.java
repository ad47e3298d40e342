/*
 * Wraps the remote-control pairing layout, giving typed, non-null references to its eleven child
 * views and ConstraintLayout root, one of them an ExoPlayer PlayerView. The inflate overloads
 * build the tree and call bind. bind checks each id in order and either throws on the first absent
 * view or passes every view to the private constructor; the instance then only holds those
 * references.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityRemoteControlPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivToPair;

  /**
   * Layout guide for the ConstraintLayout; it draws nothing and only anchors constraints.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final LinearLayout llGoToPair;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final TextView tips3;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView tvStatus;

  /**
   * This class never attaches a player to the view; it only stores the reference.
   */
  @NonNull
  public final PlayerView video;

  private ActivityRemoteControlPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoading, @NonNull ImageView ivPlay, @NonNull ImageView ivToPair,
      @NonNull Guideline line, @NonNull LinearLayout llGoToPair, @NonNull TextView tips1,
      @NonNull TextView tips2, @NonNull TextView tips3, @NonNull CommonTitleView title,
      @NonNull TextView tvStatus, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.ivToPair = ivToPair;
    this.line = line;
    this.llGoToPair = llGoToPair;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.tips3 = tips3;
    this.title = title;
    this.tvStatus = tvStatus;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteControlPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteControlPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned; parent is still passed
    // so the root's layout params match it.
    View root = inflater.inflate(R.layout.activity_remote_control_pair, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteControlPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup stores its id first, so a break carries that id out. Example: if tips2 is
    // absent, id is R.id.tips2 when the block exits, and tips3, title, tv_status and video are
    // never searched.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_to_pair;
      ImageView ivToPair = ViewBindings.findChildViewById(rootView, id);
      if (ivToPair == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_go_to_pair;
      LinearLayout llGoToPair = ViewBindings.findChildViewById(rootView, id);
      if (llGoToPair == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips2;
      TextView tips2 = ViewBindings.findChildViewById(rootView, id);
      if (tips2 == null) {
        break missingId;
      }

      id = R.id.tips3;
      TextView tips3 = ViewBindings.findChildViewById(rootView, id);
      if (tips3 == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityRemoteControlPairBinding((ConstraintLayout) rootView, ivLoading, ivPlay,
          ivToPair, line, llGoToPair, tips1, tips2, tips3, title, tvStatus, video);
    }
    // The id is turned into its resource name so the message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
