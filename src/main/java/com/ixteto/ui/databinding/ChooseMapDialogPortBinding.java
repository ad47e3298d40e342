/*
 * Wraps the choose_map_dialog_port layout in typed references to the same three TextView IDs used
 * for choose_map_dialog: three public final fields plus a private LinearLayout root. Both inflate
 * overloads delegate to bind, which returns an instance only after every lookup succeeds and
 * throws otherwise.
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

public final class ChooseMapDialogPortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseBaidu;

  @NonNull
  public final TextView chooseGaode;

  @NonNull
  public final TextView chooseGoogle;

  private ChooseMapDialogPortBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseBaidu,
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
  public static ChooseMapDialogPortBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseMapDialogPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching, when requested, happens through addView
    // so bind sees the same root either way.
    View root = inflater.inflate(R.layout.choose_map_dialog_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseMapDialogPortBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the view that was absent; if
    // choose_baidu is missing, choose_gaode and choose_google are never searched.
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

      return new ChooseMapDialogPortBinding((LinearLayout) rootView, chooseBaidu, chooseGaode,
          chooseGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
