/*
 * Wraps the dialog_progress layout. inflate creates the view tree, and bind looks up a
 * RoundProgressBar and three text views inside the LinearLayout root, failing at the first one
 * that is absent. The public fields expose those views to whoever shows getRoot.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;
import com.ixteto.album.browse.view.RoundProgressBar;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own RoundProgressBar, so the view with ID rpb must be of that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundProgressBar rpb;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvProgress;

  private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull RoundProgressBar rpb,
      @NonNull TextView tvCancel, @NonNull TextView tvDesc, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.rpb = rpb;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, the next step adds
    // the root to it and needs it to be non-null.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Order decides which ID gets reported: with rpb and tv_desc both absent, the exception
      // names rpb, because the block stops at the first null.
      id = R.id.rpb;
      RoundProgressBar rpb = ViewBindings.findChildViewById(rootView, id);
      if (rpb == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Every lookup succeeded, so all four children are non-null; the cast still requires the
      // root to be a LinearLayout.
      return new DialogProgressBinding((LinearLayout) rootView, rpb, tvCancel, tvDesc, tvProgress);
    }
    // id still holds the ID of the failed lookup here, since each break leaves it set to the view
    // just searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
