/*
 * Binds the dialog_photo_detail layout to typed fields. inflate creates the view tree and passes
 * its root to bind. bind resolves a scroll view, a split line and sixteen text views by ID, then
 * builds the binding from them and the LinearLayout root. Every one of these views is required:
 * one absent view aborts the whole bind with an exception naming it. The binding holds only final
 * references, set once in the constructor.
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

public final class DialogPhotoDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; bind casts the given root to this type, so a root of
   * any other class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvAperture;

  @NonNull
  public final TextView tvApertureFixed;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDateFixed;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvDimensionFixed;

  @NonNull
  public final TextView tvFocalLength;

  @NonNull
  public final TextView tvFocalLengthFixed;

  @NonNull
  public final TextView tvIso;

  @NonNull
  public final TextView tvIsoFixed;

  @NonNull
  public final TextView tvShutter;

  @NonNull
  public final TextView tvShutterFixed;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeFixed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a view here only after its lookup
   * returned non-null.
   */
  private DialogPhotoDetailBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollview,
      @NonNull View splitLine, @NonNull TextView tvAperture, @NonNull TextView tvApertureFixed,
      @NonNull TextView tvConfirm, @NonNull TextView tvDateFixed, @NonNull TextView tvDimension,
      @NonNull TextView tvDimensionFixed, @NonNull TextView tvFocalLength,
      @NonNull TextView tvFocalLengthFixed, @NonNull TextView tvIso,
      @NonNull TextView tvIsoFixed, @NonNull TextView tvShutter,
      @NonNull TextView tvShutterFixed, @NonNull TextView tvSize, @NonNull TextView tvSizeFixed,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.scrollview = scrollview;
    this.splitLine = splitLine;
    this.tvAperture = tvAperture;
    this.tvApertureFixed = tvApertureFixed;
    this.tvConfirm = tvConfirm;
    this.tvDateFixed = tvDateFixed;
    this.tvDimension = tvDimension;
    this.tvDimensionFixed = tvDimensionFixed;
    this.tvFocalLength = tvFocalLength;
    this.tvFocalLengthFixed = tvFocalLengthFixed;
    this.tvIso = tvIso;
    this.tvIsoFixed = tvIsoFixed;
    this.tvShutter = tvShutter;
    this.tvShutterFixed = tvShutterFixed;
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
  public static DialogPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from it without
    // attaching; attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.dialog_photo_detail, parent, false);
    if (attachToParent) {
      // Runs after inflation, so the root joins the parent with the params just built;
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the ID that failed; the block never ends normally, because its last statement returns.
    missingId: {
      id = R.id.scrollview;
      // findChildViewById is generic, so this assignment casts its result; a view with this ID but
      // of another class raises ClassCastException instead of the missing-view error.
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_aperture;
      TextView tvAperture = ViewBindings.findChildViewById(rootView, id);
      if (tvAperture == null) {
        break missingId;
      }

      id = R.id.tv_aperture_fixed;
      TextView tvApertureFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvApertureFixed == null) {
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

      id = R.id.tv_focal_length;
      TextView tvFocalLength = ViewBindings.findChildViewById(rootView, id);
      if (tvFocalLength == null) {
        break missingId;
      }

      id = R.id.tv_focal_length_fixed;
      TextView tvFocalLengthFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvFocalLengthFixed == null) {
        break missingId;
      }

      id = R.id.tv_iso;
      TextView tvIso = ViewBindings.findChildViewById(rootView, id);
      if (tvIso == null) {
        break missingId;
      }

      id = R.id.tv_iso_fixed;
      TextView tvIsoFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvIsoFixed == null) {
        break missingId;
      }

      id = R.id.tv_shutter;
      TextView tvShutter = ViewBindings.findChildViewById(rootView, id);
      if (tvShutter == null) {
        break missingId;
      }

      id = R.id.tv_shutter_fixed;
      TextView tvShutterFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvShutterFixed == null) {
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

      // Eighteen lookups run in a fixed order and the block exits at the first null, so a layout
      // lacking both tv_iso and tv_title reports tv_iso, which is checked earlier.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root is cast here, after its
      // children have been found.
      return new DialogPhotoDetailBinding((LinearLayout) rootView, scrollview, splitLine, tvAperture,
          tvApertureFixed, tvConfirm, tvDateFixed, tvDimension, tvDimensionFixed, tvFocalLength,
          tvFocalLengthFixed, tvIso, tvIsoFixed, tvShutter, tvShutterFixed, tvSize, tvSizeFixed,
          tvTime, tvTitle);
    }
    // getResourceName turns the integer ID back into its package:type/entry name, so the message
    // ends in something like id/tv_title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
