/*
 * Binds the fragment_og_open_remote layout to a next button, a tips text and a player view held
 * under a RelativeLayout root. The inflate overloads produce the view tree and delegate to bind,
 * which fetches the three children by ID and builds the binding, or throws naming the first ID it
 * could not find.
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

public final class FragmentOgOpenRemoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tvNext;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PlayerView video;

  private FragmentOgOpenRemoteBinding(@NonNull RelativeLayout rootView, @NonNull Button tvNext,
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
  public static FragmentOgOpenRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOgOpenRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true, so the root is added by addView below; the
    // parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_og_open_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOgOpenRemoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child; id keeps that child's ID so the message after the
    // block can name it.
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

      // Reached only when all three lookups succeed; the root is cast to RelativeLayout, and a
      // root of another type throws ClassCastException.
      return new FragmentOgOpenRemoteBinding((RelativeLayout) rootView, tvNext, tvTips, video);
    }
    // getResourceName turns the numeric ID into a package:type/entry name; for a missing player
    // view the message ends with the video entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
