/*
 * Binds the view_caption_span_item layout under a RelativeLayout root. The bound views are a
 * caption text view, its content container, top and bottom lines, left and right handle
 * containers, and two plain views, offsetV and paddingV. bind checks the eight ids one after
 * another and builds the binding only when all exist; otherwise it throws a NullPointerException
 * naming the first absent id. inflate produces the tree from the layout resource and then calls
 * bind on its root.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewCaptionSpanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout captionSpanContentRl;

  /**
   * bind assigns this from a generic lookup, so if the layout gives this id a view that is not a
   * TextView, the assignment throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextView captionSpanItemTv;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the binding; the same holds
   * for contentTopLine, offsetV and paddingV.
   */
  @NonNull
  public final View contentBottomLine;

  @NonNull
  public final View contentTopLine;

  @NonNull
  public final RelativeLayout leftHandleRl;

  @NonNull
  public final View offsetV;

  @NonNull
  public final View paddingV;

  @NonNull
  public final RelativeLayout rightHandleRl;

  private ViewCaptionSpanItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout captionSpanContentRl, @NonNull TextView captionSpanItemTv,
      @NonNull View contentBottomLine, @NonNull View contentTopLine,
      @NonNull RelativeLayout leftHandleRl, @NonNull View offsetV, @NonNull View paddingV,
      @NonNull RelativeLayout rightHandleRl) {
    this.rootView = rootView;
    this.captionSpanContentRl = captionSpanContentRl;
    this.captionSpanItemTv = captionSpanItemTv;
    this.contentBottomLine = contentBottomLine;
    this.contentTopLine = contentTopLine;
    this.leftHandleRl = leftHandleRl;
    this.offsetV = offsetV;
    this.paddingV = paddingV;
    this.rightHandleRl = rightHandleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaptionSpanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view the inflated root rather than parent,
   * which is what bind expects. Calling with attachToParent true and a null parent throws from
   * addView.
   */
  @NonNull
  public static ViewCaptionSpanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_caption_span_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaptionSpanItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null from any lookup jumps past the return to the error path below. For example, if
    // left_handle_rl is missing, the four views found before it are discarded and the message
    // names left_handle_rl.
    missingId: {
      id = R.id.caption_span_content_rl;
      RelativeLayout captionSpanContentRl = ViewBindings.findChildViewById(rootView, id);
      if (captionSpanContentRl == null) {
        break missingId;
      }

      id = R.id.caption_span_item_tv;
      TextView captionSpanItemTv = ViewBindings.findChildViewById(rootView, id);
      if (captionSpanItemTv == null) {
        break missingId;
      }

      id = R.id.content_bottom_line;
      View contentBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomLine == null) {
        break missingId;
      }

      id = R.id.content_top_line;
      View contentTopLine = ViewBindings.findChildViewById(rootView, id);
      if (contentTopLine == null) {
        break missingId;
      }

      id = R.id.left_handle_rl;
      RelativeLayout leftHandleRl = ViewBindings.findChildViewById(rootView, id);
      if (leftHandleRl == null) {
        break missingId;
      }

      id = R.id.offset_v;
      View offsetV = ViewBindings.findChildViewById(rootView, id);
      if (offsetV == null) {
        break missingId;
      }

      id = R.id.padding_v;
      View paddingV = ViewBindings.findChildViewById(rootView, id);
      if (paddingV == null) {
        break missingId;
      }

      id = R.id.right_handle_rl;
      RelativeLayout rightHandleRl = ViewBindings.findChildViewById(rootView, id);
      if (rightHandleRl == null) {
        break missingId;
      }

      return new ViewCaptionSpanItemBinding((RelativeLayout) rootView, captionSpanContentRl,
          captionSpanItemTv, contentBottomLine, contentTopLine, leftHandleRl, offsetV, paddingV,
          rightHandleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
