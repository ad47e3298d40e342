/*
 * Binds the timespan layout, whose root is a RelativeLayout, to leftHandle, rightHandle and
 * timeSpanShadow. inflate builds the layout and passes the root to bind. bind checks the three ids
 * in that order and either returns the binding or throws, naming the first one absent.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class TimespanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftHandle;

  @NonNull
  public final ImageView rightHandle;

  @NonNull
  public final View timeSpanShadow;

  private TimespanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftHandle,
      @NonNull ImageView rightHandle, @NonNull View timeSpanShadow) {
    this.rootView = rootView;
    this.leftHandle = leftHandle;
    this.rightHandle = rightHandle;
    this.timeSpanShadow = timeSpanShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimespanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimespanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.timespan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimespanBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still set. If both rightHandle and
    // timeSpanShadow are absent, the error names rightHandle, since it is checked first.
    missingId: {
      id = R.id.leftHandle;
      ImageView leftHandle = ViewBindings.findChildViewById(rootView, id);
      if (leftHandle == null) {
        break missingId;
      }

      id = R.id.rightHandle;
      ImageView rightHandle = ViewBindings.findChildViewById(rootView, id);
      if (rightHandle == null) {
        break missingId;
      }

      id = R.id.timeSpanShadow;
      View timeSpanShadow = ViewBindings.findChildViewById(rootView, id);
      if (timeSpanShadow == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups succeed, so a wrong root class
      // gives ClassCastException.
      return new TimespanBinding((RelativeLayout) rootView, leftHandle, rightHandle, timeSpanShadow);
    }
    // Turns the failed id into its resource name, such as one ending in id/leftHandle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
