/*
 * Wraps the choose_map_dialog layout in typed references to its three TextViews. Both inflate
 * overloads end in bind. bind finds each child by ID under the root and builds an instance through
 * the private constructor only when all three exist. Otherwise it throws, naming the first absent
 * ID.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

public final class ChooseMapDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseBaidu;

  @NonNull
  public final TextView chooseGaode;

  @NonNull
  public final TextView chooseGoogle;

  private ChooseMapDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseBaidu,
      @NonNull TextView chooseGaode, @NonNull TextView chooseGoogle) {
    this.rootView = rootView;
    this.chooseBaidu = chooseBaidu;
    this.chooseGaode = chooseGaode;
    this.chooseGoogle = chooseGoogle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseMapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseMapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while attaching stays a separate step
    // decided by attachToParent.
    View root = inflater.inflate(R.layout.choose_map_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseMapDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the ID that was not found. For
    // example, a missing choose_gaode ends the block before choose_google is searched, and the
    // message names choose_gaode.
    missingId: {
      id = R.id.choose_baidu;
      TextView chooseBaidu = ViewBindings.findChildViewById(rootView, id);
      if (chooseBaidu == null) {
        break missingId;
      }

      id = R.id.choose_gaode;
      TextView chooseGaode = ViewBindings.findChildViewById(rootView, id);
      if (chooseGaode == null) {
        break missingId;
      }

      id = R.id.choose_google;
      TextView chooseGoogle = ViewBindings.findChildViewById(rootView, id);
      if (chooseGoogle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new ChooseMapDialogBinding((LinearLayout) rootView, chooseBaidu, chooseGaode,
          chooseGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
