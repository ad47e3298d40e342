/*
 * Binds the fragment_night layout, a FrameLayout root with a CommonShootItem child and a FoldView
 * child, to final fields. inflate creates the hierarchy and calls bind. bind checks both children
 * in order and throws a NullPointerException naming the first absent id.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.costomview.menu.CommonShootItem;
import com.ixteto.ui.widget.fold.FoldView;

public final class FragmentNightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonShootItem llNightMenu;

  @NonNull
  public final FoldView viewPagerContainer;

  private FragmentNightBinding(@NonNull FrameLayout rootView,
      @NonNull CommonShootItem llNightMenu, @NonNull FoldView viewPagerContainer) {
    this.rootView = rootView;
    this.llNightMenu = llNightMenu;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the parent only contributes layout params. addView below then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNightBinding bind(@NonNull View rootView) {
    int id;
    // If ll_night_menu is absent, the block breaks at once and the error names it without checking
    // view_pager_container. Both views must exist to reach the return.
    missingId: {
      id = R.id.ll_night_menu;
      CommonShootItem llNightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llNightMenu == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      FoldView viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout.
      return new FragmentNightBinding((FrameLayout) rootView, llNightMenu, viewPagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
