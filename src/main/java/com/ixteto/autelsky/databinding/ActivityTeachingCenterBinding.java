/*
 * Wraps the teaching-center layout and exposes its root, title bar and web view as typed fields.
 * Both inflate overloads end in bind, and only bind calls the private constructor, so every
 * instance holds views that were actually found. bind stops at the first id it cannot find and
 * throws an exception naming that id.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;
import com.ixteto.view.webview.MyWebView;

public final class ActivityTeachingCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final MyWebView webView;

  private ActivityTeachingCenterBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleView title, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeachingCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with a false flag yields a detached root that gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeachingCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only to supply layout params; attaching happens below, and a true
    // flag with a null parent fails inside addView.
    View root = inflater.inflate(R.layout.activity_teaching_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeachingCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityTeachingCenterBinding((LinearLayout) rootView, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
