/*
 * Binds the fragment_exp_setting layout, whose FrameLayout root must contain one
 * ModelCFlyControlExpView with id exp_control. inflate creates the views, and bind looks the child
 * up and exposes it as expControl.
 */
package com.ixteto.exp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.exp.R;
import com.ixteto.exp.view.ModelCFlyControlExpView;

public final class FragmentExpSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ModelCFlyControlExpView expControl;

  private FragmentExpSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ModelCFlyControlExpView expControl) {
    this.rootView = rootView;
    this.expControl = expControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that bind receives the FrameLayout root; attaching is done
    // afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_exp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exp_control;
      // A missing child breaks to the exception below, which reports the resource name of
      // exp_control.
      ModelCFlyControlExpView expControl = ViewBindings.findChildViewById(rootView, id);
      if (expControl == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentExpSettingBinding((FrameLayout) rootView, expControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
