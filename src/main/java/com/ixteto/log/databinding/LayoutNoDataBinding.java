/*
 * Binds the layout_no_data layout, which holds an image, a tip text and the root itself. bind
 * finds label and tips by id and reuses the root as layout_2. inflate builds the tree and passes
 * its root to bind.
 */
package com.ixteto.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.log.R;

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView label;

  /**
   * Refers to the same ConstraintLayout object as rootView, so changes made through layout_2 act
   * on the root.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView tips;

  private LayoutNoDataBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView label,
      @NonNull ConstraintLayout layout2, @NonNull TextView tips) {
    this.rootView = rootView;
    this.label = label;
    this.layout_2 = layout2;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the inflated root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      id = R.id.label;
      AppCompatImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // layout2 is the root view itself, not a child, so it gets no lookup or null check and can
      // never be the missing id.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // label and tips were both found by this point; a root that is not a ConstraintLayout throws
      // ClassCastException at the casts.
      return new LayoutNoDataBinding((ConstraintLayout) rootView, label, layout2, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
