/*
 * Binds the views of the fragment_warn_layout resource to typed fields. inflate loads the layout
 * and hands its root to bind, which looks each child up by ID and builds the instance through the
 * private constructor. The list and the close image are required, and bind throws when either is
 * absent. The triangle image is looked up too but may be null.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixteto.autelsky.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentWarnLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView warnListV;

  @NonNull
  public final ImageView ivWarnClose;

  /**
   * Null when the bound view tree has no iv_bg_triangle child, because bind does not check this
   * lookup; test it before use.
   */
  @Nullable
  public final ImageView ivBgTriangle;

  private FragmentWarnLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView warnListV, @NonNull ImageView ivWarnClose, @Nullable ImageView ivBgTriangle) {
    this.rootView = rootView;
    this.warnListV = warnListV;
    this.ivWarnClose = ivWarnClose;
    this.ivBgTriangle = ivBgTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params for that
    // parent. With attachToParent true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.fragment_warn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing view's ID in it for the
    // message.
    missingId: {
      id = R.id.warn_list_v;
      RecyclerView warnListV = ViewBindings.findChildViewById(rootView, id);
      if (warnListV == null) {
        break missingId;
      }

      id = R.id.iv_warn_close;
      ImageView ivWarnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivWarnClose == null) {
        break missingId;
      }

      id = R.id.iv_bg_triangle;
      ImageView ivBgTriangle = ViewBindings.findChildViewById(rootView, id);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentWarnLayoutBinding((ConstraintLayout) rootView, warnListV, ivWarnClose, ivBgTriangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
