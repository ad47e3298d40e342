/*
 * Binds the activity_single_upgrade layout: a Guideline, a LinearProgressIndicator and a
 * MaterialTextView, plus the root ConstraintLayout, which is exposed both through getRoot and as
 * upgradeMain. inflate creates the tree and forwards its root to bind. bind looks up the three
 * child ids in order and throws NullPointerException naming the first one missing.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySingleUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline line;

  @NonNull
  public final LinearProgressIndicator pbProgress;

  @NonNull
  public final MaterialTextView tvProgress;

  /**
   * Same object as the root; bind takes it by cast, not by lookup, so it never causes the
   * missing-view exception.
   */
  @NonNull
  public final ConstraintLayout upgradeMain;

  private ActivitySingleUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline line, @NonNull LinearProgressIndicator pbProgress,
      @NonNull MaterialTextView tvProgress, @NonNull ConstraintLayout upgradeMain) {
    this.rootView = rootView;
    this.line = line;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
    this.upgradeMain = upgradeMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set. For example, if pb_progress is absent,
    // tv_progress is never looked up and the message names pb_progress.
    missingId: {
      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      LinearProgressIndicator pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MaterialTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; it throws ClassCastException if the root is not
      // a ConstraintLayout, and the same cast is repeated for rootView below.
      ConstraintLayout upgradeMain = (ConstraintLayout) rootView;

      return new ActivitySingleUpgradeBinding((ConstraintLayout) rootView, line, pbProgress,
          tvProgress, upgradeMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
