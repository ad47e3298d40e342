/*
 * Binds the operation guide layout, whose only required child is the CommonTitleView. inflate
 * creates the tree and delegates to bind, which checks that the title exists and wraps the
 * LinearLayout root.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.view.CommonTitleView;

import com.ixteto.autelsky.R;

/**
 * Holds the views of R.layout.activity_operation_guide. Every field is non-null once bind returns.
 */
public final class ActivityOperationGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleView title;

  private ActivityOperationGuideBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperationGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding afterwards keeps bind working on this layout's own root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_operation_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperationGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityOperationGuideBinding((LinearLayout) rootView, title);
    }
    // Reached only when the title lookup fails; the NullPointerException carries the resource name
    // of R.id.title instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
