/*
 * Gives typed access to a layout rooted at a LinearLayout that holds three RelativeLayouts and
 * three ImageViews, all found by id. Construction follows the same path as the other bindings:
 * inflate loads the layout detached, attaches it if asked, and bind resolves every child, failing
 * on the first missing id. llContainer and getRoot both hand out the root LinearLayout.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

public final class ViewMultipleCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAssistCross;

  @NonNull
  public final ImageView ivAssistGrid;

  @NonNull
  public final ImageView ivAssistPoint;

  /**
   * The root itself, not a child. bind assigns it by casting rootView, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlAssistCross;

  @NonNull
  public final RelativeLayout rlAssistGrid;

  @NonNull
  public final RelativeLayout rlAssistPoint;

  /**
   * Private: only bind calls this, after the six id lookups have all succeeded.
   */
  private ViewMultipleCheckBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAssistCross, @NonNull ImageView ivAssistGrid,
      @NonNull ImageView ivAssistPoint, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlAssistCross, @NonNull RelativeLayout rlAssistGrid,
      @NonNull RelativeLayout rlAssistPoint) {
    this.rootView = rootView;
    this.ivAssistCross = ivAssistCross;
    this.ivAssistGrid = ivAssistGrid;
    this.ivAssistPoint = ivAssistPoint;
    this.llContainer = llContainer;
    this.rlAssistCross = rlAssistCross;
    this.rlAssistGrid = rlAssistGrid;
    this.rlAssistPoint = rlAssistPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultipleCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultipleCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it. Attaching happens below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_multiple_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultipleCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a null result, the break leaves the failing id in
      // place for the message.
      id = R.id.iv_assist_cross;
      ImageView ivAssistCross = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistCross == null) {
        break missingId;
      }

      id = R.id.iv_assist_grid;
      ImageView ivAssistGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistGrid == null) {
        break missingId;
      }

      id = R.id.iv_assist_point;
      ImageView ivAssistPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistPoint == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step sets no id. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rl_assist_cross;
      RelativeLayout rlAssistCross = ViewBindings.findChildViewById(rootView, id);
      if (rlAssistCross == null) {
        break missingId;
      }

      id = R.id.rl_assist_grid;
      RelativeLayout rlAssistGrid = ViewBindings.findChildViewById(rootView, id);
      if (rlAssistGrid == null) {
        break missingId;
      }

      id = R.id.rl_assist_point;
      RelativeLayout rlAssistPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlAssistPoint == null) {
        break missingId;
      }

      // Reached only once every RelativeLayout lookup has also returned a view.
      return new ViewMultipleCheckBinding((LinearLayout) rootView, ivAssistCross, ivAssistGrid,
          ivAssistPoint, llContainer, rlAssistCross, rlAssistGrid, rlAssistPoint);
    }
    // getResourceName turns the leftover id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
