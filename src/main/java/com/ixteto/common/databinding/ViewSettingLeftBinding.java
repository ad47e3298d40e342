/*
 * Gives typed access to a ConstraintLayout-rooted row: an ImageView, an AppCompatImageView, a
 * ScrollTextView and a plain View. The inflate overloads load the layout without attaching it,
 * optionally add it to a parent, and pass the root to bind. bind resolves each child by id and
 * throws NullPointerException naming the first missing one. rlContainer and getRoot refer to the
 * same root object.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;
import com.ixteto.view.ScrollTextView;

public final class ViewSettingLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconLeft;

  /**
   * Declared as AppCompatImageView, so the view under right_icon must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView rightIcon;

  /**
   * The root itself, assigned in bind by a cast rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final ScrollTextView tvTextLeft;

  @NonNull
  public final View viewLine;

  private ViewSettingLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIconLeft, @NonNull AppCompatImageView rightIcon,
      @NonNull ConstraintLayout rlContainer, @NonNull ScrollTextView tvTextLeft,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivIconLeft = ivIconLeft;
    this.rightIcon = rightIcon;
    this.rlContainer = rlContainer;
    this.tvTextLeft = tvTextLeft;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_setting_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break.
      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // This step leaves id unchanged because the root needs no lookup. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.tv_text_left;
      ScrollTextView tvTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLeft == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all four id lookups have returned views.
      return new ViewSettingLeftBinding((ConstraintLayout) rootView, ivIconLeft, rightIcon,
          rlContainer, tvTextLeft, viewLine);
    }
    // getResourceName gives the package:type/entry name of the missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
