/*
 * Wraps the welcome layout. inflate builds the tree and passes the root to bind. bind looks up
 * go_start and then icon_iv and returns a binding holding both with the root, or throws naming the
 * first id not found. Unlike the dialog bindings, the root is kept as a plain View, so no cast is
 * done.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView goStart;

  @NonNull
  public final ImageView iconIv;

  private WelcomeBinding(@NonNull View rootView, @NonNull TextView goStart,
      @NonNull ImageView iconIv) {
    this.rootView = rootView;
    this.goStart = goStart;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation does not attach; the root is added by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups go in order, and each break jumps to the throw with id still holding the failed
    // lookup. If go_start is missing, icon_iv is never searched and the message names go_start.
    missingId: {
      id = R.id.go_start;
      TextView goStart = ViewBindings.findChildViewById(rootView, id);
      if (goStart == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // The root is stored uncast, so this layout's root may be any View type.
      return new WelcomeBinding(rootView, goStart, iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
