/*
 * Binds the tailor_view layout, whose root is a RelativeLayout, to three children found by id: two
 * plain Views and one MultiThumbnailSequenceView2. inflate builds the layout and passes its root
 * to bind. bind either returns the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.view.MultiThumbnailSequenceView2;

public final class TailorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View field, so bind accepts any view class under tailor_view_cover; the same holds for
   * tailor_view_scroller.
   */
  @NonNull
  public final View tailorViewCover;

  @NonNull
  public final View tailorViewScroller;

  @NonNull
  public final MultiThumbnailSequenceView2 tailorViewSequence;

  private TailorViewBinding(@NonNull RelativeLayout rootView, @NonNull View tailorViewCover,
      @NonNull View tailorViewScroller, @NonNull MultiThumbnailSequenceView2 tailorViewSequence) {
    this.rootView = rootView;
    this.tailorViewCover = tailorViewCover;
    this.tailorViewScroller = tailorViewScroller;
    this.tailorViewSequence = tailorViewSequence;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TailorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TailorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tailor_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TailorViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and the first null breaks out with id still set to that
    // lookup.
    missingId: {
      id = R.id.tailor_view_cover;
      View tailorViewCover = ViewBindings.findChildViewById(rootView, id);
      if (tailorViewCover == null) {
        break missingId;
      }

      id = R.id.tailor_view_scroller;
      View tailorViewScroller = ViewBindings.findChildViewById(rootView, id);
      if (tailorViewScroller == null) {
        break missingId;
      }

      id = R.id.tailor_view_sequence;
      // The assignment casts to MultiThumbnailSequenceView2, so another view class under
      // tailor_view_sequence throws ClassCastException instead of the missing-id error.
      MultiThumbnailSequenceView2 tailorViewSequence = ViewBindings.findChildViewById(rootView, id);
      if (tailorViewSequence == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root happens only after all three lookups succeed.
      return new TailorViewBinding((RelativeLayout) rootView, tailorViewCover, tailorViewScroller,
          tailorViewSequence);
    }
    // The message names the failed id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
