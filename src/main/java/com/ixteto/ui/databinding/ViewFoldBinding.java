/*
 * Binds the three required children of the view_fold layout, content, name and rect, to final
 * fields under a FrameLayout root. Both inflate overloads end in bind, which looks each child up
 * in that order and throws, naming the first one that is absent.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

public final class ViewFoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout rect;

  private ViewFoldBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView name, @NonNull FrameLayout rect) {
    this.rootView = rootView;
    this.content = content;
    this.name = name;
    this.rect = rect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so the inflater uses parent only for
    // layout params and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.view_fold, parent, false);
    // A true flag with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup so the throw after the block can name whichever view was
      // not found.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rect;
      FrameLayout rect = ViewBindings.findChildViewById(rootView, id);
      if (rect == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise this throws
      // ClassCastException instead of the missing-view exception.
      return new ViewFoldBinding((FrameLayout) rootView, content, name, rect);
    }
    // id holds the id from the last lookup tried, which is the one that failed; for example,
    // R.id.name if content was found but name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
