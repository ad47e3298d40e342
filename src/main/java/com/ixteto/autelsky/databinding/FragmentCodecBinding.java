/*
 * Wraps the inflated fragment_codec layout, exposing its FrameLayout root and four typed child
 * references: an IxtetoCodecView, a ClipFrameLayout, a CameraGridLine and an ImageView. inflate
 * produces the view detached, optionally adds it to the parent, then passes it to bind. bind looks
 * up each id in order and throws naming the first one absent.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.main.view.IxtetoCodecView;
import com.ixteto.autelsky.main.view.ClipFrameLayout;
import com.ixteto.autelsky.warn.CameraGridLine;

public final class FragmentCodecBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IxtetoCodecView codecView;

  @NonNull
  public final ClipFrameLayout flClip;

  @NonNull
  public final CameraGridLine gridLine;

  /**
   * Typed ImageView, so any ImageView subclass under the mask id is accepted.
   */
  @NonNull
  public final ImageView mask;

  private FragmentCodecBinding(@NonNull FrameLayout rootView, @NonNull IxtetoCodecView codecView,
      @NonNull ClipFrameLayout flClip, @NonNull CameraGridLine gridLine, @NonNull ImageView mask) {
    this.rootView = rootView;
    this.codecView = codecView;
    this.flClip = flClip;
    this.gridLine = gridLine;
    this.mask = mask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root that bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_codec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodecBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // codec_view is checked first. When several ids are missing, the message names the earliest
      // in the order codec_view, fl_clip, grid_line, mask.
      id = R.id.codec_view;
      IxtetoCodecView codecView = ViewBindings.findChildViewById(rootView, id);
      if (codecView == null) {
        break missingId;
      }

      id = R.id.fl_clip;
      ClipFrameLayout flClip = ViewBindings.findChildViewById(rootView, id);
      if (flClip == null) {
        break missingId;
      }

      id = R.id.grid_line;
      CameraGridLine gridLine = ViewBindings.findChildViewById(rootView, id);
      if (gridLine == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // Only reached with all four lookups non-null. rootView must be a FrameLayout or this cast
      // throws ClassCastException.
      return new FragmentCodecBinding((FrameLayout) rootView, codecView, flClip, gridLine, mask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
