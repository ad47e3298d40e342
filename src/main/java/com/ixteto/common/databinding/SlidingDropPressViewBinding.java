/*
 * Wraps the sliding_drop_press_view layout, whose single referenced child is the RecyclerView
 * rv_spinner inside a LinearLayout root. inflate creates the tree and defers to bind, which finds
 * rv_spinner or throws a NullPointerException naming the missing ID.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

public final class SlidingDropPressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSpinner;

  private SlidingDropPressViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSpinner) {
    this.rootView = rootView;
    this.rvSpinner = rvSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingDropPressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingDropPressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only contributes layout parameters;
    // attachment is done below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.sliding_drop_press_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingDropPressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_spinner;
      RecyclerView rvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rvSpinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast even though rv_spinner was found.
      return new SlidingDropPressViewBinding((LinearLayout) rootView, rvSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
