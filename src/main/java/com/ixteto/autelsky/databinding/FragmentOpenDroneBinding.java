/*
 * Binds the fragment_open_drone layout to a next button, a tips text and a player view whose root
 * is a ConstraintLayout. inflate turns the layout into views and hands the root to bind; bind
 * looks up each child by ID in order and either returns a fully populated binding or throws for
 * the first missing one.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentOpenDroneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button tvNext;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PlayerView video;

  private FragmentOpenDroneBinding(@NonNull ConstraintLayout rootView, @NonNull Button tvNext,
      @NonNull TextView tvTips, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenDroneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenDroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; adding to it happens below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_open_drone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenDroneBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id still set to the ID just tried, so the thrown message
    // points at that view rather than a later one.
    missingId: {
      id = R.id.tv_next;
      Button tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout in this layout; a root of another type would throw
      // ClassCastException at this cast.
      return new FragmentOpenDroneBinding((ConstraintLayout) rootView, tvNext, tvTips, video);
    }
    // For example, when only the video is missing, id equals R.id.video and the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
