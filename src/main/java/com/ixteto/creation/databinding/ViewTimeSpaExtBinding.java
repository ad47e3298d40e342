/*
 * Binds the view_time_spa_ext layout, a RelativeLayout root with three RelativeLayout children:
 * content_rl, left_handle_rl and right_handle_rl. inflate builds the tree and passes the root to
 * bind, which finds the three children and constructs the binding, or throws a
 * NullPointerException carrying the resource name of the id it could not find.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewTimeSpaExtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final RelativeLayout leftHandleRl;

  @NonNull
  public final RelativeLayout rightHandleRl;

  private ViewTimeSpaExtBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentRl, @NonNull RelativeLayout leftHandleRl,
      @NonNull RelativeLayout rightHandleRl) {
    this.rootView = rootView;
    this.contentRl = contentRl;
    this.leftHandleRl = leftHandleRl;
    this.rightHandleRl = rightHandleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeSpaExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeSpaExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the item root comes back for bind; parent only supplies
    // layout params, and must be non-null when attachToParent is true, since addView below is
    // called on it.
    View root = inflater.inflate(R.layout.view_time_spa_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeSpaExtBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run content_rl, left_handle_rl, right_handle_rl; if the left handle is missing,
    // content_rl is found, id is left at left_handle_rl, and the right handle is not searched.
    missingId: {
      id = R.id.content_rl;
      RelativeLayout contentRl = ViewBindings.findChildViewById(rootView, id);
      if (contentRl == null) {
        break missingId;
      }

      id = R.id.left_handle_rl;
      RelativeLayout leftHandleRl = ViewBindings.findChildViewById(rootView, id);
      if (leftHandleRl == null) {
        break missingId;
      }

      id = R.id.right_handle_rl;
      RelativeLayout rightHandleRl = ViewBindings.findChildViewById(rootView, id);
      if (rightHandleRl == null) {
        break missingId;
      }

      return new ViewTimeSpaExtBinding((RelativeLayout) rootView, contentRl, leftHandleRl, rightHandleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
