/*
 * Binds the three required children of the activity_material_change layout to typed fields.
 * Inflate builds the tree, and bind finds material_layout, rl_media_selected and tv_next in that
 * order. The private constructor runs only after all three are found, so no field is ever null.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ActivityMaterialChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout materialLayout;

  @NonNull
  public final RelativeLayout rlMediaSelected;

  @NonNull
  public final TextView tvNext;

  private ActivityMaterialChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout materialLayout, @NonNull RelativeLayout rlMediaSelected,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.materialLayout = materialLayout;
    this.rlMediaSelected = rlMediaSelected;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the root gets matching LayoutParams. Attaching, if requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_material_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialChangeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup breaks out here, skipping the return and reaching the throw.
    missingId: {
      id = R.id.material_layout;
      FrameLayout materialLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialLayout == null) {
        break missingId;
      }

      id = R.id.rl_media_selected;
      RelativeLayout rlMediaSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaSelected == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityMaterialChangeBinding((RelativeLayout) rootView, materialLayout,
          rlMediaSelected, tvNext);
    }
    // With id still holding the failed lookup, the message names it in package:type/entry form.
    // For example, a missing tv_next is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
