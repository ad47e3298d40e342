/*
 * Binds the item_teaching_title layout: a ConstraintLayout root with three CardViews, a label text
 * and a RecyclerView. inflate builds the tree and delegates to bind. bind resolves all five
 * children by id and refuses to construct a binding if any is absent. In that case it throws with
 * the resource name of the first missing child, checked in field order.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class ItemTeachingTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three card fields are distinct children with their own ids. Each is required, so dropping
   * one from the layout makes bind throw.
   */
  @NonNull
  public final CardView cvFlightSafety;

  @NonNull
  public final CardView cvFunctionTutorial;

  @NonNull
  public final CardView cvManual;

  @NonNull
  public final TextView label;

  /**
   * Only the RecyclerView instance is bound here; nothing in this binding sets its adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvFeaturedRecommended;

  private ItemTeachingTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFlightSafety, @NonNull CardView cvFunctionTutorial,
      @NonNull CardView cvManual, @NonNull TextView label,
      @NonNull RecyclerView rvFeaturedRecommended) {
    this.rootView = rootView;
    this.cvFlightSafety = cvFlightSafety;
    this.cvFunctionTutorial = cvFunctionTutorial;
    this.cvManual = cvManual;
    this.label = label;
    this.rvFeaturedRecommended = rvFeaturedRecommended;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeachingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. addView attaches the root when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemTeachingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_teaching_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeachingTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after an early break it identifies the child that was not
    // found.
    missingId: {
      id = R.id.cv_flight_safety;
      CardView cvFlightSafety = ViewBindings.findChildViewById(rootView, id);
      if (cvFlightSafety == null) {
        break missingId;
      }

      id = R.id.cv_function_tutorial;
      CardView cvFunctionTutorial = ViewBindings.findChildViewById(rootView, id);
      if (cvFunctionTutorial == null) {
        break missingId;
      }

      id = R.id.cv_manual;
      CardView cvManual = ViewBindings.findChildViewById(rootView, id);
      if (cvManual == null) {
        break missingId;
      }

      // The search is limited to this root's descendants, so the shared label id resolves to this
      // layout's own text view.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rv_featured_recommended;
      RecyclerView rvFeaturedRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturedRecommended == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemTeachingTitleBinding((ConstraintLayout) rootView, cvFlightSafety,
          cvFunctionTutorial, cvManual, label, rvFeaturedRecommended);
    }
    // The message carries the resource name, for example a name ending in
    // "id/rv_featured_recommended".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
