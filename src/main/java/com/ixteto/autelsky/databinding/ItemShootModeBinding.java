/*
 * Wraps the item_shoot_mode layout, whose root is itself a RadioButton, so the binding holds only
 * that root and no child views. inflate creates it and passes it to bind, which only checks it for
 * null and casts it.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.autelsky.R;

public final class ItemShootModeBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ItemShootModeBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShootModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShootModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shoot_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the layouts with children, there are no id lookups here and so no missing-view error
   * path.
   */
  @NonNull
  public static ItemShootModeBinding bind(@NonNull View rootView) {
    // This explicit check is the only guard, so a null root fails at once with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RadioButton.
    return new ItemShootModeBinding((RadioButton) rootView);
  }
}
