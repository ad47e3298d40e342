/*
 * Wraps the item_browse_rv_video layout, a RelativeLayout root holding one BrowseVideoPlayer.
 * inflate builds the tree and bind resolves the player, throwing a NullPointerException naming the
 * video_player id if it is absent.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;
import com.ixteto.album.browse.view.BrowseVideoPlayer;

public final class ItemBrowseRvVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BrowseVideoPlayer videoPlayer;

  private ItemBrowseRvVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull BrowseVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseRvVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseRvVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind gets the item root; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_browse_rv_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseRvVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, a break always leaves id set to R.id.video_player, so the message can
    // name only that view.
    missingId: {
      id = R.id.video_player;
      BrowseVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here instead
      // of the missing-view error.
      return new ItemBrowseRvVideoBinding((RelativeLayout) rootView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
