/*
 * Binds the fragment_og_connect_remote layout to typed view references. Either inflate overload
 * builds the view tree and passes its root to bind, which looks up the tips text and the player
 * view by ID and wraps them with the RelativeLayout root. Callers reach the children through the
 * public final fields and the root through getRoot.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentOgConnectRemoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PlayerView video;

  private FragmentOgConnectRemoteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTips, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOgConnectRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOgConnectRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it; adding is done just below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_og_connect_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOgConnectRemoteBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves the missing view's ID for the
    // error below; lookups run tv_tips then video, and the first absent one is reported.
    missingId: {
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

      return new FragmentOgConnectRemoteBinding((RelativeLayout) rootView, tvTips, video);
    }
    // For example, with tv_tips present and video absent, the message ends in the resource name of
    // R.id.video, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
