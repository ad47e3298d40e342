/*
 * Wraps the fragment_local_music layout, whose FrameLayout root holds one required RecyclerView.
 * inflate builds the tree and hands it to bind. bind returns a binding exposing rvLocalMusic, or
 * throws naming its ID if the tree lacks it.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class FragmentLocalMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvLocalMusic;

  private FragmentLocalMusicBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvLocalMusic) {
    this.rootView = rootView;
    this.rvLocalMusic = rvLocalMusic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the FrameLayout root is returned; true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalMusicBinding bind(@NonNull View rootView) {
    int id;
    // rv_local_music is the only lookup, so any failure here reports that ID.
    missingId: {
      id = R.id.rv_local_music;
      RecyclerView rvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalMusic == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentLocalMusicBinding((FrameLayout) rootView, rvLocalMusic);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
