/*
 * Binds the item_teaching_center layout, a ConstraintLayout root with a ShapeableImageView, a play
 * ImageView and two TextViews. inflate builds the tree and delegates to bind. bind finds the four
 * children by id in order and constructs the binding only when all exist. Otherwise it throws with
 * the name of the first missing id.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemTeachingCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView name;

  /**
   * Private; instances come only from bind after all four lookups succeed.
   */
  private ItemTeachingCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull ImageView ivPlay, @NonNull TextView label,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.ivPlay = ivPlay;
    this.label = label;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeachingCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, but attaching happens through addView and
   * only when asked. A true attachToParent with a null parent would fail on that call.
   */
  @NonNull
  public static ItemTeachingCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_teaching_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeachingCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so a break leaves the failing id for the message.
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // R.id.label is a shared id that other layouts also use. The search starts from this root,
      // so only this item's label is picked up.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemTeachingCenterBinding((ConstraintLayout) rootView, image, ivPlay, label, name);
    }
    // Reports the missing view by resource name, for example a name ending in "id/iv_play".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
