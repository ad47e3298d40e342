/*
 * Binds the activate-failed screen: a ConstraintLayout root with the children bar, ibBack,
 * imageView3, retryTv and textView2. Field names come from XML IDs such as ib_back and retry_tv.
 * inflate creates the tree, and bind resolves the five children in a fixed order. The first child
 * that is absent stops the search and causes a NullPointerException carrying that ID's resource
 * name, so all five fields are non-null once construction succeeds.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityActivateFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bar;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView textView2;

  private ActivityActivateFailedBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull ImageButton ibBack, @NonNull ImageView imageView3, @NonNull TextView retryTv,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.bar = bar;
    this.ibBack = ibBack;
    this.imageView3 = imageView3;
    this.retryTv = retryTv;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the new root rather than parent, which is what
    // bind needs. Attaching happens on the next line and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_activate_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run bar, ib_back, imageView3, retry_tv, textView2. If ib_back and retry_tv are both
    // missing, id is left at ib_back, and that is the ID reported.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryTv = ViewBindings.findChildViewById(rootView, id);
      if (retryTv == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the layout's root is another
      // type.
      return new ActivityActivateFailedBinding((ConstraintLayout) rootView, bar, ibBack, imageView3,
          retryTv, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
