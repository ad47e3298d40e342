/*
 * Binds the view_material_cut layout: a LinearLayout root with back, close and commit image views,
 * a SeekBar, a RecyclerView and a RelativeLayout named toplayout. It shares the back, commit,
 * recycler_view and toplayout ids with the credits binding and adds close and playSeekBar. inflate
 * builds the tree and calls bind. bind looks up all six ids in order and throws a
 * NullPointerException naming the first absent one.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewMaterialCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView commit;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout toplayout;

  private ViewMaterialCutBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView close, @NonNull ImageView commit, @NonNull SeekBar playSeekBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout toplayout) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.commit = commit;
    this.playSeekBar = playSeekBar;
    this.recyclerView = recyclerView;
    this.toplayout = toplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching keeps the returned view the layout root. Passing true for
   * attachToParent requires a non-null parent, since addView runs on it.
   */
  @NonNull
  public static ViewMaterialCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_material_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialCutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The six lookups run in field order: back, close, commit, playSeekBar, recycler_view,
    // toplayout. For example, if close is absent, commit and the rest are never searched and the
    // message names close.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.commit;
      ImageView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.playSeekBar;
      // The generic lookup result is cast to SeekBar on assignment, so a different view class
      // under this id throws ClassCastException instead of the missing-view error.
      SeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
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

      return new ViewMaterialCutBinding((LinearLayout) rootView, back, close, commit, playSeekBar,
          recyclerView, toplayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
