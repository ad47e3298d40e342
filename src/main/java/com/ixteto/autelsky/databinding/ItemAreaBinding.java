/*
 * Gives typed access to the name text, selection image and divider line of the item_area layout,
 * whose root is a FrameLayout. inflate loads the layout, attaches it only on request and passes
 * the root to bind. bind finds the three children in that order and throws NullPointerException
 * naming the first one it cannot find.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

/**
 * Holds the views of R.layout.item_area. Every field is non-null once bind returns.
 */
public final class ItemAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final View line;

  private ItemAreaBinding(@NonNull FrameLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivSelect, @NonNull View line) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivSelect = ivSelect;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params without attaching. With attachToParent true it must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so after a break id names the missing view.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemAreaBinding((FrameLayout) rootView, tvName, ivSelect, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
