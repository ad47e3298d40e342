/*
 * Binds the dialog_video_detail layout to typed fields. inflate turns the layout resource into
 * views and passes the root to bind. bind resolves a scroll view, a split line and fifteen text
 * views by ID, in a fixed order, and builds the binding only when all of them are present. A
 * single missing view ends the bind with a NullPointerException carrying that view's resource
 * name. Each reference is final and set once in the private constructor.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class DialogVideoDetailBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot returns it with that type, and bind casts to it, so
   * another root class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDateFixed;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvDimensionFixed;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationFixed;

  @NonNull
  public final TextView tvEncodingFormat;

  @NonNull
  public final TextView tvEncodingFormatFixed;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final TextView tvFpsFixed;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeFixed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, after confirming that every argument is non-null, so the
   * public fields can be used without null checks.
   */
  private DialogVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollview,
      @NonNull View splitLine, @NonNull TextView tvConfirm, @NonNull TextView tvDateFixed,
      @NonNull TextView tvDimension, @NonNull TextView tvDimensionFixed,
      @NonNull TextView tvDuration, @NonNull TextView tvDurationFixed,
      @NonNull TextView tvEncodingFormat, @NonNull TextView tvEncodingFormatFixed,
      @NonNull TextView tvFps, @NonNull TextView tvFpsFixed, @NonNull TextView tvSize,
      @NonNull TextView tvSizeFixed, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.scrollview = scrollview;
    this.splitLine = splitLine;
    this.tvConfirm = tvConfirm;
    this.tvDateFixed = tvDateFixed;
    this.tvDimension = tvDimension;
    this.tvDimensionFixed = tvDimensionFixed;
    this.tvDuration = tvDuration;
    this.tvDurationFixed = tvDurationFixed;
    this.tvEncodingFormat = tvEncodingFormat;
    this.tvEncodingFormatFixed = tvEncodingFormatFixed;
    this.tvFps = tvFps;
    this.tvFpsFixed = tvFpsFixed;
    this.tvSize = tvSize;
    this.tvSizeFixed = tvSizeFixed;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root then has no layout params from a
    // container until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses the parent for layout params;
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_video_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block gives every failed lookup a single exit to the error path, with id still
    // set to the failing ID; the block never completes normally because it ends in a return.
    missingId: {
      id = R.id.scrollview;
      // The generic lookup result is cast on assignment, so a view with this ID of the wrong class
      // throws ClassCastException rather than reaching the missing-view path.
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_date_fixed;
      TextView tvDateFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFixed == null) {
        break missingId;
      }

      id = R.id.tv_dimension;
      TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDimension == null) {
        break missingId;
      }

      id = R.id.tv_dimension_fixed;
      TextView tvDimensionFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensionFixed == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_fixed;
      TextView tvDurationFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationFixed == null) {
        break missingId;
      }

      // Order sets which ID gets reported: with both tv_encoding_format and tv_fps missing, the
      // exception names tv_encoding_format, because it is checked first.
      id = R.id.tv_encoding_format;
      TextView tvEncodingFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvEncodingFormat == null) {
        break missingId;
      }

      id = R.id.tv_encoding_format_fixed;
      TextView tvEncodingFormatFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvEncodingFormatFixed == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tv_fps_fixed;
      TextView tvFpsFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvFpsFixed == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_fixed;
      TextView tvSizeFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeFixed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The seventeenth and last lookup; only when it too succeeds does control reach the return
      // below.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all seventeen children have been found.
      return new DialogVideoDetailBinding((LinearLayout) rootView, scrollview, splitLine, tvConfirm,
          tvDateFixed, tvDimension, tvDimensionFixed, tvDuration, tvDurationFixed,
          tvEncodingFormat, tvEncodingFormatFixed, tvFps, tvFpsFixed, tvSize, tvSizeFixed, tvTime,
          tvTitle);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, so a missing tv_title
    // is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
