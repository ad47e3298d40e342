/*
 * Binds the fragment_open_remoter layout to a next button, a tips text and a player view under a
 * ConstraintLayout root. inflate creates the views from the layout and passes the root to bind,
 * which finds each child by ID and wraps them, throwing with the missing ID's resource name if any
 * lookup returns null.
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

public final class FragmentOpenRemoterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button tvNext;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PlayerView video;

  private FragmentOpenRemoterBinding(@NonNull ConstraintLayout rootView, @NonNull Button tvNext,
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
  public static FragmentOpenRemoterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenRemoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout's own root; it is then added to
    // parent by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_open_remoter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenRemoterBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that was not
    // found.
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

      // All three children were found; the root is cast to ConstraintLayout, and another root type
      // would throw ClassCastException.
      return new FragmentOpenRemoterBinding((ConstraintLayout) rootView, tvNext, tvTips, video);
    }
    // Example: if tv_tips is missing, the lookup for video never runs and the message names
    // R.id.tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
