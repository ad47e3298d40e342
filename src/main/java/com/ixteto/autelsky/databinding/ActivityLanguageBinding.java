/*
 * Inflates or wraps the language screen's layout and looks up its two required child views once,
 * so callers use typed fields instead of repeated lookups. Both inflate overloads end in bind, the
 * single place that checks the views exist.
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

import com.ixteto.view.CommonTitleView;

import com.ixteto.autelsky.R;

/**
 * Holds the views of R.layout.activity_language. Every field is non-null once bind returns.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final LinearLayout llLanguage;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleView title, @NonNull LinearLayout llLanguage) {
    this.rootView = rootView;
    this.title = title;
    this.llLanguage = llLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always gets the
    // layout's own root and not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before it searches, so a break leaves id naming the first view
    // that was not found, and the message after the block reports that view.
    missingId: {
      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityLanguageBinding((LinearLayout) rootView, title, llLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
