/*
 * Binds the six LinearLayout children of the pop_screen_ratio layout, whose root is a
 * RelativeLayout, into typed final fields. inflate builds the layout and passes its root to bind.
 * bind finds each child by id in a fixed order and either returns the binding or throws, naming
 * the first absent id.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class PopScreenRatioBinding implements ViewBinding {
  /**
   * Not found by id: bind casts the view it receives, so getRoot returns exactly that view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ratio11Ll;

  @NonNull
  public final LinearLayout ratio169Ll;

  @NonNull
  public final LinearLayout ratio34Ll;

  @NonNull
  public final LinearLayout ratio43Ll;

  @NonNull
  public final LinearLayout ratio916Ll;

  @NonNull
  public final LinearLayout ratioOriginLl;

  private PopScreenRatioBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ratio11Ll,
      @NonNull LinearLayout ratio169Ll, @NonNull LinearLayout ratio34Ll,
      @NonNull LinearLayout ratio43Ll, @NonNull LinearLayout ratio916Ll,
      @NonNull LinearLayout ratioOriginLl) {
    this.rootView = rootView;
    this.ratio11Ll = ratio11Ll;
    this.ratio169Ll = ratio169Ll;
    this.ratio34Ll = ratio34Ll;
    this.ratio43Ll = ratio43Ll;
    this.ratio916Ll = ratio916Ll;
    this.ratioOriginLl = ratioOriginLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScreenRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScreenRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_screen_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScreenRatioBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id set to that lookup's id. If ratio_3_4_ll and
    // ratio_origin_ll are both absent, the error names ratio_3_4_ll, because it is checked first.
    missingId: {
      id = R.id.ratio_1_1_ll;
      LinearLayout ratio11Ll = ViewBindings.findChildViewById(rootView, id);
      if (ratio11Ll == null) {
        break missingId;
      }

      id = R.id.ratio_16_9_ll;
      LinearLayout ratio169Ll = ViewBindings.findChildViewById(rootView, id);
      if (ratio169Ll == null) {
        break missingId;
      }

      id = R.id.ratio_3_4_ll;
      LinearLayout ratio34Ll = ViewBindings.findChildViewById(rootView, id);
      if (ratio34Ll == null) {
        break missingId;
      }

      id = R.id.ratio_4_3_ll;
      LinearLayout ratio43Ll = ViewBindings.findChildViewById(rootView, id);
      if (ratio43Ll == null) {
        break missingId;
      }

      id = R.id.ratio_9_16_ll;
      LinearLayout ratio916Ll = ViewBindings.findChildViewById(rootView, id);
      if (ratio916Ll == null) {
        break missingId;
      }

      id = R.id.ratio_origin_ll;
      LinearLayout ratioOriginLl = ViewBindings.findChildViewById(rootView, id);
      if (ratioOriginLl == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed, so a root of another
      // class throws ClassCastException, not the missing-id error.
      return new PopScreenRatioBinding((RelativeLayout) rootView, ratio11Ll, ratio169Ll, ratio34Ll,
          ratio43Ll, ratio916Ll, ratioOriginLl);
    }
    // The message carries the full resource name of the failed id, such as one ending in
    // id/ratio_1_1_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
