/*
 * Binds the fragment_operation_teaching layout to two TeachingHandleView joysticks, a
 * TeachingTipsView, two text views and a container. inflate builds the view tree and hands it to
 * bind, which finds five children by ID in a fixed order and throws on the first absent one. The
 * container field is not looked up: bind takes it from the root, so viewContainer and getRoot
 * return the same ConstraintLayout.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.TeachingHandleView;
import com.ixteto.ui.view.TeachingTipsView;

public final class FragmentOperationTeachingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TeachingHandleView leftJoy;

  @NonNull
  public final TeachingHandleView rightJoy;

  @NonNull
  public final TeachingTipsView tipsLaunch;

  @NonNull
  public final TextView tvOver;

  @NonNull
  public final TextView tvTest;

  /**
   * Holds the same object as rootView, so changes made through either reference act on one view.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  private FragmentOperationTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TeachingHandleView leftJoy, @NonNull TeachingHandleView rightJoy,
      @NonNull TeachingTipsView tipsLaunch, @NonNull TextView tvOver, @NonNull TextView tvTest,
      @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.leftJoy = leftJoy;
    this.rightJoy = rightJoy;
    this.tipsLaunch = tipsLaunch;
    this.tvOver = tvOver;
    this.tvTest = tvTest;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOperationTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOperationTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching is done by addView below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_operation_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOperationTeachingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run left_joy, right_joy, tips_launch, tv_over, tv_test; id keeps the current one so
    // a break reports that view.
    missingId: {
      id = R.id.left_joy;
      TeachingHandleView leftJoy = ViewBindings.findChildViewById(rootView, id);
      if (leftJoy == null) {
        break missingId;
      }

      id = R.id.right_joy;
      TeachingHandleView rightJoy = ViewBindings.findChildViewById(rootView, id);
      if (rightJoy == null) {
        break missingId;
      }

      id = R.id.tips_launch;
      TeachingTipsView tipsLaunch = ViewBindings.findChildViewById(rootView, id);
      if (tipsLaunch == null) {
        break missingId;
      }

      id = R.id.tv_over;
      TextView tvOver = ViewBindings.findChildViewById(rootView, id);
      if (tvOver == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // Reached only after all five children are found; the root itself serves as the container,
      // with no ID lookup, so this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new FragmentOperationTeachingBinding((ConstraintLayout) rootView, leftJoy, rightJoy,
          tipsLaunch, tvOver, tvTest, viewContainer);
    }
    // Example: if both joysticks and tips_launch are found but tv_over is not, id is R.id.tv_over
    // and tv_test is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
