/*
 * Holds typed references to the transition item layout: a RelativeLayout root with an image, a
 * mask view and a text view. The inflate overloads build the hierarchy from
 * R.layout.view_transition_item and pass it to bind. bind looks up each child by id and builds the
 * holder, and it can also wrap a root that was inflated elsewhere. Any absent child makes bind
 * throw instead of returning a partial holder.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewTransitionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView transitionSelectItemIv;

  @NonNull
  public final View transitionSelectItemMask;

  @NonNull
  public final TextView transitionSelectItemTv;

  private ViewTransitionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView transitionSelectItemIv, @NonNull View transitionSelectItemMask,
      @NonNull TextView transitionSelectItemTv) {
    this.rootView = rootView;
    this.transitionSelectItemIv = transitionSelectItemIv;
    this.transitionSelectItemMask = transitionSelectItemMask;
    this.transitionSelectItemTv = transitionSelectItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransitionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransitionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives one path for both
    // cases. When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_transition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransitionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so a layout missing both the image and the text reports the
    // image id.
    missingId: {
      id = R.id.transition_select_item_iv;
      ImageView transitionSelectItemIv = ViewBindings.findChildViewById(rootView, id);
      if (transitionSelectItemIv == null) {
        break missingId;
      }

      id = R.id.transition_select_item_mask;
      View transitionSelectItemMask = ViewBindings.findChildViewById(rootView, id);
      if (transitionSelectItemMask == null) {
        break missingId;
      }

      id = R.id.transition_select_item_tv;
      TextView transitionSelectItemTv = ViewBindings.findChildViewById(rootView, id);
      if (transitionSelectItemTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewTransitionItemBinding((RelativeLayout) rootView, transitionSelectItemIv,
          transitionSelectItemMask, transitionSelectItemTv);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
