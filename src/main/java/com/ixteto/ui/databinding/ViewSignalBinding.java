/*
 * Binds the view_signal layout, a ConstraintLayout root with two FlashingTextViews (gpsCount,
 * gpsLevel) and two FlashingImageViews (gpsSignal, remoteSignal). inflate builds the tree and
 * hands it to bind. bind resolves the four children in that order and returns a binding only when
 * all are present; otherwise it throws, naming the first missing id.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;
import com.ixteto.ui.widget.FlashingImageView;
import com.ixteto.ui.widget.FlashingTextView;

public final class ViewSignalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlashingTextView gpsCount;

  @NonNull
  public final FlashingTextView gpsLevel;

  @NonNull
  public final FlashingImageView gpsSignal;

  @NonNull
  public final FlashingImageView remoteSignal;

  /**
   * Private so that bind, which has null-checked all four views, is the only constructor caller.
   */
  private ViewSignalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlashingTextView gpsCount, @NonNull FlashingTextView gpsLevel,
      @NonNull FlashingImageView gpsSignal, @NonNull FlashingImageView remoteSignal) {
    this.rootView = rootView;
    this.gpsCount = gpsCount;
    this.gpsLevel = gpsLevel;
    this.gpsSignal = gpsSignal;
    this.remoteSignal = remoteSignal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, leaving the root without container layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.view_signal, parent, false);
    // parent must be non-null when this flag is true, as addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.gps_count;
      // Each found view is cast to its field's type at this assignment, so a view of another class
      // under this id throws ClassCastException here.
      FlashingTextView gpsCount = ViewBindings.findChildViewById(rootView, id);
      if (gpsCount == null) {
        break missingId;
      }

      id = R.id.gps_level;
      FlashingTextView gpsLevel = ViewBindings.findChildViewById(rootView, id);
      if (gpsLevel == null) {
        break missingId;
      }

      id = R.id.gps_signal;
      FlashingImageView gpsSignal = ViewBindings.findChildViewById(rootView, id);
      if (gpsSignal == null) {
        break missingId;
      }

      id = R.id.remote_signal;
      FlashingImageView remoteSignal = ViewBindings.findChildViewById(rootView, id);
      if (remoteSignal == null) {
        break missingId;
      }

      // Only reached once all four views were found; the root must be a ConstraintLayout or this
      // cast fails.
      return new ViewSignalBinding((ConstraintLayout) rootView, gpsCount, gpsLevel, gpsSignal,
          remoteSignal);
    }
    // id keeps the value from the failed step; if gps_count and gps_level exist but gps_signal
    // does not, it is R.id.gps_signal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
