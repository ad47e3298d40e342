/*
 * Wraps the view_music_span_item layout, a RelativeLayout root holding a caption container, a text
 * label, top and bottom line views, left and right handle containers, offset and padding views,
 * and a WaveformSpanView. The two inflate overloads funnel into bind, which looks up all nine
 * children beneath the root and hands them with the root to the private constructor, so a binding
 * can only be obtained with every field set. A failed lookup ends construction with a
 * NullPointerException carrying that id's resource name.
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
import com.ixteto.creation.edit.music.WaveformSpanView;

public final class ViewMusicSpanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout captionSpanContentRl;

  @NonNull
  public final TextView captionSpanItemTv;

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

  /**
   * Custom waveform view; the assignment in bind casts the found view to this class, so a view of
   * an unrelated type under wave_span_nwv throws ClassCastException instead of reaching the null
   * check.
   */
  @NonNull
  public final WaveformSpanView waveSpanNwv;

  private ViewMusicSpanItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout captionSpanContentRl, @NonNull TextView captionSpanItemTv,
      @NonNull View contentBottomLine, @NonNull View contentTopLine,
      @NonNull RelativeLayout leftHandleRl, @NonNull View offsetV, @NonNull View paddingV,
      @NonNull RelativeLayout rightHandleRl, @NonNull WaveformSpanView waveSpanNwv) {
    this.rootView = rootView;
    this.captionSpanContentRl = captionSpanContentRl;
    this.captionSpanItemTv = captionSpanItemTv;
    this.contentBottomLine = contentBottomLine;
    this.contentTopLine = contentTopLine;
    this.leftHandleRl = leftHandleRl;
    this.offsetV = offsetV;
    this.paddingV = paddingV;
    this.rightHandleRl = rightHandleRl;
    this.waveSpanNwv = waveSpanNwv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMusicSpanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMusicSpanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching happens
    // separately below so the returned view is the item root, which bind requires.
    View root = inflater.inflate(R.layout.view_music_span_item, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMusicSpanItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that was not found; for example, if offset_v is absent, the
    // first five lookups succeed, the message names offset_v, and the last three children are not
    // searched.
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

      id = R.id.wave_span_nwv;
      WaveformSpanView waveSpanNwv = ViewBindings.findChildViewById(rootView, id);
      if (waveSpanNwv == null) {
        break missingId;
      }

      return new ViewMusicSpanItemBinding((RelativeLayout) rootView, captionSpanContentRl,
          captionSpanItemTv, contentBottomLine, contentTopLine, leftHandleRl, offsetV, paddingV,
          rightHandleRl, waveSpanNwv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
