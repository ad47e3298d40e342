/*
 * Wraps the item_wheel_view layout, whose root is a single TextView. That one view is exposed both
 * through getRoot and through tvWheelText, so bind performs no child lookups and has no missing-id
 * error path.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.autelsky.R;

public final class ItemWheelViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvWheelText;

  /**
   * Both parameters receive the same object when called from bind.
   */
  private ItemWheelViewBinding(@NonNull TextView rootView, @NonNull TextView tvWheelText) {
    this.rootView = rootView;
    this.tvWheelText = tvWheelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWheelViewBinding bind(@NonNull View rootView) {
    // Because there are no id lookups, this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so this cast both types it and supplies the only bound
    // field. A root that is not a TextView throws ClassCastException.
    TextView tvWheelText = (TextView) rootView;

    // Passes the same object twice, so rootView and tvWheelText are one view, and a change through
    // one is seen through the other.
    return new ItemWheelViewBinding(tvWheelText, tvWheelText);
  }
}
