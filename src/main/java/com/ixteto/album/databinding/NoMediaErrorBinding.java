/*
 * Gives typed access to the no_media_error layout, a RelativeLayout root holding an ImageView with
 * ID iv_error. Both inflate overloads delegate to bind, which checks that single child and returns
 * a binding whose error field and getRoot both refer to the root.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class NoMediaErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout error;

  @NonNull
  public final ImageView ivError;

  private NoMediaErrorBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout error,
      @NonNull ImageView ivError) {
    this.rootView = rootView;
    this.error = error;
    this.ivError = ivError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoMediaErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoMediaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating with attach false, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.no_media_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoMediaErrorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // error is the root itself, cast before any lookup, so a root of another type fails with
      // ClassCastException before iv_error is checked.
      RelativeLayout error = (RelativeLayout) rootView;

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      return new NoMediaErrorBinding((RelativeLayout) rootView, error, ivError);
    }
    // Reached only when iv_error is absent, because that lookup is the only one that breaks out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
