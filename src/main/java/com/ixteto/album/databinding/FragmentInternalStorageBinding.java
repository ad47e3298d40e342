/*
 * Wraps the fragment_internal_storage layout, whose only referenced view is its LinearLayout root,
 * so bind does no child lookups and fails only on a null root or a root that is not a
 * LinearLayout.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.album.R;

public final class FragmentInternalStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentInternalStorageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternalStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind gets the layout root; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_internal_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalStorageBinding bind(@NonNull View rootView) {
    // This explicit check gives a null root a named exception before the cast below can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentInternalStorageBinding((LinearLayout) rootView);
  }
}
