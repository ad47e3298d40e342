/*
 * Binds the download_dialog_progress layout. inflate builds the views and hands the root to bind.
 * bind looks up an ImageButton, a DownloadRoundProgressBar and four text views by ID in a fixed
 * order, and builds the binding from them and the LinearLayout root. A missing view throws
 * NullPointerException naming the first absent ID. Callers show getRoot and reach the six views
 * through the public fields.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;
import com.ixteto.ui.widget.DownloadRoundProgressBar;

public final class DownloadDialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageButton, so the view with ID iv_speed_tag must be an ImageButton or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton ivSpeedTag;

  /**
   * Comes from the com.ixteto.ui.widget package rather than the album package; the layout's rpb
   * view must be of this class for the cast in bind to succeed.
   */
  @NonNull
  public final DownloadRoundProgressBar rpb;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvProcessDesc;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvUnit;

  private DownloadDialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ivSpeedTag, @NonNull DownloadRoundProgressBar rpb,
      @NonNull TextView tvCancel, @NonNull TextView tvProcessDesc, @NonNull TextView tvSpeed,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivSpeedTag = ivSpeedTag;
    this.rpb = rpb;
    this.tvCancel = tvCancel;
    this.tvProcessDesc = tvProcessDesc;
    this.tvSpeed = tvSpeed;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.download_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Checked first, so if iv_speed_tag and tv_unit are both absent, the exception names
      // iv_speed_tag.
      id = R.id.iv_speed_tag;
      ImageButton ivSpeedTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedTag == null) {
        break missingId;
      }

      id = R.id.rpb;
      DownloadRoundProgressBar rpb = ViewBindings.findChildViewById(rootView, id);
      if (rpb == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_process_desc;
      TextView tvProcessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessDesc == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a LinearLayout for this cast.
      return new DownloadDialogProgressBinding((LinearLayout) rootView, ivSpeedTag, rpb, tvCancel,
          tvProcessDesc, tvSpeed, tvUnit);
    }
    // id still holds the failing ID, and getResourceName turns it into a package:type/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
