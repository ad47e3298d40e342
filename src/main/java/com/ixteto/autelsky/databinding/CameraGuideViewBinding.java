/*
 * Wraps the camera-guide layout and exposes a TextView and an ImageView under a LinearLayout root.
 * The inflate overloads build the tree from R.layout.camera_guide_view and pass it to bind. bind
 * finds guide_text, then rv_area, and constructs the binding only if both exist.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class CameraGuideViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final ImageView rvArea;

  private CameraGuideViewBinding(@NonNull LinearLayout rootView, @NonNull TextView guideText,
      @NonNull ImageView rvArea) {
    this.rootView = rootView;
    this.guideText = guideText;
    this.rvArea = rvArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_guide_view, parent, false);
    // Attaching by hand, after inflating with attachToParent false, means the root gets its layout
    // params from parent in both the attached and the detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGuideViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.rv_area;
      // findChildViewById takes its return type from the assignment, so a view of another class
      // under this id fails with ClassCastException here rather than with the missing-id
      // exception.
      ImageView rvArea = ViewBindings.findChildViewById(rootView, id);
      if (rvArea == null) {
        break missingId;
      }

      // Both views have been found by this point; the root cast is the last step that can fail.
      return new CameraGuideViewBinding((LinearLayout) rootView, guideText, rvArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
