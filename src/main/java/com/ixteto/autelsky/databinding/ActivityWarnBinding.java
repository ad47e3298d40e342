/*
 * Wraps the warning-list layout and exposes a title bar and a RecyclerView under a LinearLayout
 * root. Callers get an instance through an inflate overload or by binding an existing tree. No
 * adapter or layout manager is set on warnList here, so the caller must set both.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityWarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final RecyclerView warnList;

  private ActivityWarnBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleView title,
      @NonNull RecyclerView warnList) {
    this.rootView = rootView;
    this.title = title;
    this.warnList = warnList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_warn, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This check is reached only after title was found, so a missing warnList is reported as
      // R.id.warnList and not as title.
      id = R.id.warnList;
      RecyclerView warnList = ViewBindings.findChildViewById(rootView, id);
      if (warnList == null) {
        break missingId;
      }

      return new ActivityWarnBinding((LinearLayout) rootView, title, warnList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown when the given tree's views do not match these ids, for example when a
    // different layout's root is passed to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
