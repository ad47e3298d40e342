/*
 * Wraps the fragment_live_streaming layout, a ScrollView root holding one CommonItemView and three
 * ImageViews, and gives each view a final field. inflate builds the hierarchy and defers to bind.
 * bind finds the four children by id in order and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;

public final class FragmentLiveStreamingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonItemView civLiveStreaming;

  @NonNull
  public final ImageView ivFacebookLive;

  @NonNull
  public final ImageView ivRtmp;

  @NonNull
  public final ImageView ivYoutube;

  private FragmentLiveStreamingBinding(@NonNull ScrollView rootView,
      @NonNull CommonItemView civLiveStreaming, @NonNull ImageView ivFacebookLive,
      @NonNull ImageView ivRtmp, @NonNull ImageView ivYoutube) {
    this.rootView = rootView;
    this.civLiveStreaming = civLiveStreaming;
    this.ivFacebookLive = ivFacebookLive;
    this.ivRtmp = ivRtmp;
    this.ivYoutube = ivYoutube;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is then called on it; the
    // inflater itself never attaches the root.
    View root = inflater.inflate(R.layout.fragment_live_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveStreamingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, an absent
    // iv_rtmp reports R.id.iv_rtmp even though the two earlier views were found.
    missingId: {
      id = R.id.civ_live_streaming;
      CommonItemView civLiveStreaming = ViewBindings.findChildViewById(rootView, id);
      if (civLiveStreaming == null) {
        break missingId;
      }

      id = R.id.iv_facebook_live;
      ImageView ivFacebookLive = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookLive == null) {
        break missingId;
      }

      id = R.id.iv_rtmp;
      ImageView ivRtmp = ViewBindings.findChildViewById(rootView, id);
      if (ivRtmp == null) {
        break missingId;
      }

      id = R.id.iv_youtube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      // The ScrollView cast is reached only when all four views exist, and it throws
      // ClassCastException for any other root type.
      return new FragmentLiveStreamingBinding((ScrollView) rootView, civLiveStreaming,
          ivFacebookLive, ivRtmp, ivYoutube);
    }
    // Converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
