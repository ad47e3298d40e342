/*
 * Wraps the view_sticker_span_item layout, a RelativeLayout root with a caption container, an
 * image view, top and bottom line views, left and right handle containers, and offset and padding
 * views. Inflating goes through bind, which resolves all eight children beneath the root in field
 * order and passes them to the private constructor, so every public field of a returned binding is
 * set. An absent child stops construction with a NullPointerException carrying that id's resource
 * name.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ViewStickerSpanItemBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts its argument to RelativeLayout, so
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout captionSpanContentRl;

  /**
   * Looked up as an ImageView; if caption_span_item_iv is declared as an unrelated view type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView captionSpanItemIv;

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

  private ViewStickerSpanItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout captionSpanContentRl, @NonNull ImageView captionSpanItemIv,
      @NonNull View contentBottomLine, @NonNull View contentTopLine,
      @NonNull RelativeLayout leftHandleRl, @NonNull View offsetV, @NonNull View paddingV,
      @NonNull RelativeLayout rightHandleRl) {
    this.rootView = rootView;
    this.captionSpanContentRl = captionSpanContentRl;
    this.captionSpanItemIv = captionSpanItemIv;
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
  public static ViewStickerSpanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerSpanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape layout params while returning the item
    // root, which bind needs; attaching to parent happens below only on request, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.view_sticker_span_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerSpanItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id left at the missing id; for example, with left_handle_rl
    // absent, four lookups succeed, the message names left_handle_rl, and the later ids are not
    // checked.
    missingId: {
      id = R.id.caption_span_content_rl;
      RelativeLayout captionSpanContentRl = ViewBindings.findChildViewById(rootView, id);
      if (captionSpanContentRl == null) {
        break missingId;
      }

      id = R.id.caption_span_item_iv;
      ImageView captionSpanItemIv = ViewBindings.findChildViewById(rootView, id);
      if (captionSpanItemIv == null) {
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

      return new ViewStickerSpanItemBinding((RelativeLayout) rootView, captionSpanContentRl,
          captionSpanItemIv, contentBottomLine, contentTopLine, leftHandleRl, offsetV, paddingV,
          rightHandleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
