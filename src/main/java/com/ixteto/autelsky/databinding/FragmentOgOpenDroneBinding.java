/*
 * Binds the fragment_og_open_drone layout to typed views: a next button, a tips text and a player
 * view under a RelativeLayout root. inflate creates the tree and forwards it to bind; bind
 * resolves each child by ID in a fixed order and throws if one is absent, so a returned binding
 * has every field set.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentOgOpenDroneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tvNext;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PlayerView video;

  private FragmentOgOpenDroneBinding(@NonNull RelativeLayout rootView, @NonNull Button tvNext,
      @NonNull TextView tvTips, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOgOpenDroneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not built from any container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOgOpenDroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; the root is
    // attached separately, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_og_open_drone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOgOpenDroneBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // naming the view that was not found.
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

      // Casting assumes the layout root is a RelativeLayout; any other root type makes this cast
      // throw ClassCastException.
      return new FragmentOgOpenDroneBinding((RelativeLayout) rootView, tvNext, tvTips, video);
    }
    // Example: if tv_next is found but tv_tips is not, id is R.id.tv_tips here and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
