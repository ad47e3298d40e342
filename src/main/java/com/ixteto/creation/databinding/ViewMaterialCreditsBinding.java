/*
 * Binds the view_material_credits layout, whose root is a LinearLayout rather than a
 * RelativeLayout. The bound children are back and commit image views, a RecyclerView and a
 * RelativeLayout named toplayout. inflate builds the tree and calls bind, which checks the four
 * ids in order. It builds the binding only when all are present and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewMaterialCreditsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the layout's root; getRoot returns this narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView commit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout toplayout;

  private ViewMaterialCreditsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView commit, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout toplayout) {
    this.rootView = rootView;
    this.back = back;
    this.commit = commit;
    this.recyclerView = recyclerView;
    this.toplayout = toplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only so the root receives its layout params. Attaching is done afterwards
   * with addView, which needs parent to be non-null.
   */
  @NonNull
  public static ViewMaterialCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_material_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialCreditsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.commit;
      ImageView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toplayout;
      RelativeLayout toplayout = ViewBindings.findChildViewById(rootView, id);
      if (toplayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when all
      // four lookups succeeded.
      return new ViewMaterialCreditsBinding((LinearLayout) rootView, back, commit, recyclerView,
          toplayout);
    }
    // For example, a layout lacking recycler_view reaches this point with id still holding that
    // entry, and the back and commit views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
