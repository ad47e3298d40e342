/*
 * Binds the view_setting_item layout: two ImageViews, a plain TextView, a ScrollTextView and a
 * View under a ConstraintLayout root. Callers use inflate or call bind on an existing tree. bind
 * resolves the five children in field order and either builds the binding from all of them or
 * throws with the name of the first missing id.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;
import com.ixteto.ui.view.ScrollTextView;

public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvLeft;

  /**
   * Typed as ScrollTextView, so the view at tv_left_content must be of that class; if it is not,
   * the assignment in bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ScrollTextView tvLeftContent;

  @NonNull
  public final View viewLine1;

  private ViewSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull TextView tvLeft,
      @NonNull ScrollTextView tvLeftContent, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvLeft = tvLeft;
    this.tvLeftContent = tvLeftContent;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back and the parent only supplies layout
    // params; attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.view_setting_item, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each search lets the single throw below report the exact view that was
      // not found.
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_left_content;
      // A match by id alone is enough for the lookup; the class check happens only at this
      // assignment.
      ScrollTextView tvLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // All five lookups succeeded to reach here; the root still has to be a ConstraintLayout for
      // the cast.
      return new ViewSettingItemBinding((ConstraintLayout) rootView, ivLeft, ivRight, tvLeft,
          tvLeftContent, viewLine1);
    }
    // For example, if iv_left, iv_right and tv_left exist but tv_left_content does not, id is
    // R.id.tv_left_content and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
