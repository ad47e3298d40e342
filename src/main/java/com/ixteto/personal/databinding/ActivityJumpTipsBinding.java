/*
 * Wraps the activity_jump_tips layout, whose root must be a ConstraintLayout, in typed fields: a
 * confirm text, a logo image, a title and optional layout guides. bind finds the three required
 * views and throws NullPointerException naming the first missing one. A nested layout and four
 * Guidelines are looked up as optional and may be null. The inflate overloads create the tree and
 * then call bind.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityJumpTipsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast. bind performs the cast
   * once.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  /**
   * Filled from the view with ID R.id.layout, so the field name and the ID differ.
   */
  @Nullable
  public final ConstraintLayout layout_2;

  @Nullable
  public final Guideline line1;

  @Nullable
  public final Guideline line2;

  @Nullable
  public final Guideline line3;

  @Nullable
  public final Guideline line4;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView title;

  private ActivityJumpTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirm,
      @Nullable ConstraintLayout layout_2, @Nullable Guideline line1, @Nullable Guideline line2,
      @Nullable Guideline line3, @Nullable Guideline line4, @NonNull AppCompatImageView logo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.layout_2 = layout_2;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.logo = logo;
    this.title = title;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJumpTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJumpTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens just when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_jump_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJumpTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The five optional lookups do not touch id or break, so missing guides or layout are stored
      // as null.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);

      Guideline line1 = ViewBindings.findChildViewById(rootView, R.id.line1);

      Guideline line2 = ViewBindings.findChildViewById(rootView, R.id.line2);

      Guideline line3 = ViewBindings.findChildViewById(rootView, R.id.line3);

      Guideline line4 = ViewBindings.findChildViewById(rootView, R.id.line4);

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every required lookup has succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityJumpTipsBinding((ConstraintLayout) rootView, confirm, layout, line1, line2,
          line3, line4, logo, title);
    }
    // id still holds the last required ID tried, so the message names confirm, logo or title,
    // whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
