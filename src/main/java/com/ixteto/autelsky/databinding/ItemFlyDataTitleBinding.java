/*
 * Wraps one inflated item_fly_data_title layout and keeps direct references to its root and eleven
 * named child views, so callers read fields instead of searching the tree. Both inflate overloads
 * build the view tree from the layout resource and pass its root to bind. bind looks up every
 * required child by id and is the only caller of the private constructor. If any child is absent,
 * bind stops at the first missing one and throws, so a returned binding always has every field
 * set.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.ScrollTextView;
import com.ixteto.ui.view.SortView;

public final class ItemFlyDataTitleBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores whatever root it is given and never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ScrollTextView label;

  @NonNull
  public final TextView label2;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * The four SortView fields are separate children with their own ids, and bind needs each of them
   * in the layout to succeed.
   */
  @NonNull
  public final SortView sortDuration;

  @NonNull
  public final SortView sortHeight;

  @NonNull
  public final SortView sortMileage;

  @NonNull
  public final SortView sortTime;

  @NonNull
  public final ScrollTextView tvFlyDistance;

  @NonNull
  public final ScrollTextView tvFlyDuration;

  @NonNull
  public final ScrollTextView tvFlyTimes;

  /**
   * Private so that instances only come from bind, after every lookup has returned a non-null
   * view.
   */
  private ItemFlyDataTitleBinding(@NonNull View rootView, @NonNull ScrollTextView label,
      @NonNull TextView label2, @NonNull View line1, @NonNull View line2,
      @NonNull SortView sortDuration, @NonNull SortView sortHeight, @NonNull SortView sortMileage,
      @NonNull SortView sortTime, @NonNull ScrollTextView tvFlyDistance,
      @NonNull ScrollTextView tvFlyDuration, @NonNull ScrollTextView tvFlyTimes) {
    this.rootView = rootView;
    this.label = label;
    this.label2 = label2;
    this.line1 = line1;
    this.line2 = line2;
    this.sortDuration = sortDuration;
    this.sortHeight = sortHeight;
    this.sortMileage = sortMileage;
    this.sortTime = sortTime;
    this.tvFlyDistance = tvFlyDistance;
    this.tvFlyDuration = tvFlyDuration;
    this.tvFlyTimes = tvFlyTimes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemFlyDataTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent with attach false, so the parent can supply layout params for the
   * root while inflate still returns the root rather than the parent. addView then does the
   * attaching, which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemFlyDataTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fly_data_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the same order as the fields. On the first null lookup it breaks out of
   * the labeled block to the throw below.
   */
  @NonNull
  public static ItemFlyDataTitleBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.label;
      ScrollTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.sort_duration;
      SortView sortDuration = ViewBindings.findChildViewById(rootView, id);
      if (sortDuration == null) {
        break missingId;
      }

      id = R.id.sort_height;
      SortView sortHeight = ViewBindings.findChildViewById(rootView, id);
      if (sortHeight == null) {
        break missingId;
      }

      id = R.id.sort_mileage;
      SortView sortMileage = ViewBindings.findChildViewById(rootView, id);
      if (sortMileage == null) {
        break missingId;
      }

      id = R.id.sort_time;
      SortView sortTime = ViewBindings.findChildViewById(rootView, id);
      if (sortTime == null) {
        break missingId;
      }

      id = R.id.tv_fly_distance;
      ScrollTextView tvFlyDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyDistance == null) {
        break missingId;
      }

      id = R.id.tv_fly_duration;
      ScrollTextView tvFlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyDuration == null) {
        break missingId;
      }

      id = R.id.tv_fly_times;
      ScrollTextView tvFlyTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyTimes == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ItemFlyDataTitleBinding(rootView, label, label2, line1, line2, sortDuration,
          sortHeight, sortMileage, sortTime, tvFlyDistance, tvFlyDuration, tvFlyTimes);
    }
    // Turns the numeric id into a readable name for the message. For example, a missing
    // tv_fly_times is reported as a name ending in "id/tv_fly_times".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
