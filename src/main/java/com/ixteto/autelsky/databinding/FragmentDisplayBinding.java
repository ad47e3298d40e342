/*
 * Binds the fragment_display layout, whose root is a ScrollView, to five CommonItemView rows and
 * one tips TextView. inflate builds the tree and passes its root to bind. bind looks up each child
 * by id in a fixed order and builds the binding only when all of them are present. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;

public final class FragmentDisplayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonItemView civEmptinessBackground;

  @NonNull
  public final CommonItemView civFps;

  @NonNull
  public final CommonItemView civPicTransClarity;

  @NonNull
  public final CommonItemView civPicTransFreqBand;

  /**
   * This is the only field here that is a plain TextView rather than a CommonItemView row.
   */
  @NonNull
  public final TextView tvTips;

  @NonNull
  public final CommonItemView wifiSelect;

  /**
   * Only bind calls this constructor, after checking each argument for null.
   */
  private FragmentDisplayBinding(@NonNull ScrollView rootView,
      @NonNull CommonItemView civEmptinessBackground, @NonNull CommonItemView civFps,
      @NonNull CommonItemView civPicTransClarity, @NonNull CommonItemView civPicTransFreqBand,
      @NonNull TextView tvTips, @NonNull CommonItemView wifiSelect) {
    this.rootView = rootView;
    this.civEmptinessBackground = civEmptinessBackground;
    this.civFps = civFps;
    this.civPicTransClarity = civPicTransClarity;
    this.civPicTransFreqBand = civPicTransFreqBand;
    this.tvTips = tvTips;
    this.wifiSelect = wifiSelect;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always passed as false, so the inflater returns the new root; if attachToParent is
    // true, that root is added to a parent that must not be null.
    View root = inflater.inflate(R.layout.fragment_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so the break carries out the id of the first missing
    // view. For example, if civ_emptiness_background and civ_fps are found but
    // civ_pic_trans_clarity is not, the error names civ_pic_trans_clarity and the last three
    // lookups are skipped.
    missingId: {
      id = R.id.civ_emptiness_background;
      CommonItemView civEmptinessBackground = ViewBindings.findChildViewById(rootView, id);
      if (civEmptinessBackground == null) {
        break missingId;
      }

      id = R.id.civ_fps;
      CommonItemView civFps = ViewBindings.findChildViewById(rootView, id);
      if (civFps == null) {
        break missingId;
      }

      id = R.id.civ_pic_trans_clarity;
      CommonItemView civPicTransClarity = ViewBindings.findChildViewById(rootView, id);
      if (civPicTransClarity == null) {
        break missingId;
      }

      id = R.id.civ_pic_trans_freq_band;
      CommonItemView civPicTransFreqBand = ViewBindings.findChildViewById(rootView, id);
      if (civPicTransFreqBand == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.wifi_select;
      CommonItemView wifiSelect = ViewBindings.findChildViewById(rootView, id);
      if (wifiSelect == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view passed to bind is not a ScrollView.
      return new FragmentDisplayBinding((ScrollView) rootView, civEmptinessBackground, civFps,
          civPicTransClarity, civPicTransFreqBand, tvTips, wifiSelect);
    }
    // getResourceName turns the missing int id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
