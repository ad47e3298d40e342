/*
 * Binds the two required views of the fragment_gesture layout, an IntelligenceCameraTipsView and a
 * GuestureView, under a FrameLayout root. inflate creates the tree and hands it to bind, which
 * looks up camara_mission_tip and then layout_gesture. If either is missing, bind throws a
 * NullPointerException naming the first one; otherwise it returns a binding holding both.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.main.view.GuestureView;
import com.ixteto.autelsky.main.view.IntelligenceCameraTipsView;

public final class FragmentGestureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IntelligenceCameraTipsView camaraMissionTip;

  @NonNull
  public final GuestureView layoutGesture;

  private FragmentGestureBinding(@NonNull FrameLayout rootView,
      @NonNull IntelligenceCameraTipsView camaraMissionTip,
      @NonNull GuestureView layoutGesture) {
    this.rootView = rootView;
    this.camaraMissionTip = camaraMissionTip;
    this.layoutGesture = layoutGesture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's FrameLayout rather than parent; attaching, if asked,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGestureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // camara_mission_tip is checked first, so when both views are missing only it appears in the
    // error.
    missingId: {
      id = R.id.camara_mission_tip;
      IntelligenceCameraTipsView camaraMissionTip = ViewBindings.findChildViewById(rootView, id);
      if (camaraMissionTip == null) {
        break missingId;
      }

      id = R.id.layout_gesture;
      GuestureView layoutGesture = ViewBindings.findChildViewById(rootView, id);
      if (layoutGesture == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout's root to be a FrameLayout.
      return new FragmentGestureBinding((FrameLayout) rootView, camaraMissionTip, layoutGesture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
