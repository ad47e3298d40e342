/*
 * Gives typed handles to the footer_layout views: a nested layout, a progress bar and a text view
 * under a LinearLayout root. inflate produces the tree and passes it to bind. bind looks up
 * loadMoreLayout, loadMoreProgressBar and loadMoreText in that order, and either returns a binding
 * holding all three or throws for the first one missing.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class FooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by ID; it is a different view from rootView, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final ProgressBar loadMoreProgressBar;

  @NonNull
  public final TextView loadMoreText;

  private FooterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadMoreLayout, @NonNull ProgressBar loadMoreProgressBar,
      @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.loadMoreLayout = loadMoreLayout;
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the footer root; attaching, when
   * requested, is done by addView and needs a non-null parent.
   */
  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break carries the missing ID to the error path.
    missingId: {
      id = R.id.loadMoreLayout;
      LinearLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.loadMoreProgressBar;
      ProgressBar loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }

      id = R.id.loadMoreText;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FooterLayoutBinding((LinearLayout) rootView, loadMoreLayout, loadMoreProgressBar,
          loadMoreText);
    }
    // Names the missing view by resource name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
