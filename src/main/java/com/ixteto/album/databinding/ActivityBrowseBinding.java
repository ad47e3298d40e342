/*
 * Holds typed references to the fifteen required child views of activity_browse, plus its
 * FrameLayout root. inflate builds the layout and passes it to bind, which looks up each id in a
 * fixed order and builds the binding only when all fifteen are found. The first absent id ends the
 * search with a NullPointerException naming it.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

/**
 * Typed handles to the activity_browse layout: the top bar, the bottom tool bar and the video
 * controls laid over the BrowseFragment that the layout holds.
 */
public final class ActivityBrowseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView ivClip;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRender;

  @NonNull
  public final ImageView ivShare;

  /**
   * Typed as plain View, as are llTop, llVideoControl and rlBack, so only View methods such as
   * visibility and click listeners are offered on them.
   */
  @NonNull
  public final View llBottom;

  @NonNull
  public final View llTop;

  @NonNull
  public final View llVideoControl;

  /**
   * A SeekBar, so callers get its progress and max setters and a change listener.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final View rlBack;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvTime;

  /**
   * Private: instances come only from bind, which has already checked that every view is non-null.
   */
  private ActivityBrowseBinding(@NonNull FrameLayout rootView,
      @NonNull TextView current,
      @NonNull ImageView ivClip,
      @NonNull ImageView ivDelete,
      @NonNull ImageView ivDownload,
      @NonNull ImageView ivInfo,
      @NonNull ImageView ivPlay,
      @NonNull ImageView ivRender,
      @NonNull ImageView ivShare,
      @NonNull View llBottom,
      @NonNull View llTop,
      @NonNull View llVideoControl,
      @NonNull SeekBar progress,
      @NonNull View rlBack,
      @NonNull TextView total,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.current = current;
    this.ivClip = ivClip;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivInfo = ivInfo;
    this.ivPlay = ivPlay;
    this.ivRender = ivRender;
    this.ivShare = ivShare;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.llVideoControl = llVideoControl;
    this.progress = progress;
    this.rlBack = rlBack;
    this.total = total;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root itself. Passing attachToParent true needs a non-null
    // parent, and the view is added before bind checks its children.
    View root = inflater.inflate(R.layout.activity_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first missing view.
    // For example, a layout without iv_info reports R.id.iv_info and skips the ten checks after
    // it.
    missingId: {
      id = R.id.current;
      // findChildViewById looks through the root's descendants. A view of another class under the
      // same id fails the generic cast with a ClassCastException rather than taking this
      // missing-id path.
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.iv_clip;
      ImageView ivClip = ViewBindings.findChildViewById(rootView, id);
      if (ivClip == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_render;
      ImageView ivRender = ViewBindings.findChildViewById(rootView, id);
      if (ivRender == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      View llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_video_control;
      View llVideoControl = ViewBindings.findChildViewById(rootView, id);
      if (llVideoControl == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_back;
      View rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityBrowseBinding((FrameLayout) rootView, current, ivClip, ivDelete, ivDownload, ivInfo, ivPlay, ivRender, ivShare, llBottom, llTop, llVideoControl, progress, rlBack, total, tvTime);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
