/*
 * Gives typed access to the views of the inflated seek-bar layout: a text field, four pairs of
 * step icons, a SeekBar, two ConstraintLayout Groups, nested containers and labels. Both inflate
 * overloads load the layout without attaching it, optionally add it to a parent, and then hand the
 * root to bind. bind is the one place views are found and checked. It fills every final field
 * once, so an instance never changes afterwards, and getRoot returns the same ConstraintLayout
 * that rlContainer points at.
 */
package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

public final class ViewCommonSuperSeek1Binding implements ViewBinding {
  /**
   * The inflated layout's top-level view. bind casts the root to ConstraintLayout before it builds
   * anything, so a root of another type fails there with ClassCastException and no instance is
   * made.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView etSeekValue;

  /**
   * A ConstraintLayout Group helper: a visibility set on it applies to the views it references in
   * the layout.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivMinusOne;

  @NonNull
  public final ImageView ivMinusOne2;

  @NonNull
  public final ImageView ivMinusTen;

  @NonNull
  public final ImageView ivMinusTen2;

  @NonNull
  public final ImageView ivPlusOne;

  @NonNull
  public final ImageView ivPlusOne2;

  @NonNull
  public final ImageView ivPlusTen;

  @NonNull
  public final ImageView ivPlusTen2;

  /**
   * A second Group helper, separate from group; each one controls only the views it references.
   */
  @NonNull
  public final Group landGroup;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ConstraintLayout layoutNumber;

  @NonNull
  public final View lineBottom2;

  /**
   * The same object as rootView. bind takes it from the root itself and does no id lookup for it.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final SeekBar sbSeek;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: only bind calls this, and only after every lookup has succeeded, so each argument is
   * non-null.
   */
  private ViewCommonSuperSeek1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etSeekValue, @NonNull Group group, @NonNull ImageView ivMinusOne,
      @NonNull ImageView ivMinusOne2, @NonNull ImageView ivMinusTen, @NonNull ImageView ivMinusTen2,
      @NonNull ImageView ivPlusOne, @NonNull ImageView ivPlusOne2, @NonNull ImageView ivPlusTen,
      @NonNull ImageView ivPlusTen2, @NonNull Group landGroup, @NonNull ConstraintLayout layoutItem,
      @NonNull ConstraintLayout layoutNumber, @NonNull View lineBottom2,
      @NonNull ConstraintLayout rlContainer, @NonNull SeekBar sbSeek, @NonNull TextView tips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSeekValue = etSeekValue;
    this.group = group;
    this.ivMinusOne = ivMinusOne;
    this.ivMinusOne2 = ivMinusOne2;
    this.ivMinusTen = ivMinusTen;
    this.ivMinusTen2 = ivMinusTen2;
    this.ivPlusOne = ivPlusOne;
    this.ivPlusOne2 = ivPlusOne2;
    this.ivPlusTen = ivPlusTen;
    this.ivPlusTen2 = ivPlusTen2;
    this.landGroup = landGroup;
    this.layoutItem = layoutItem;
    this.layoutNumber = layoutNumber;
    this.lineBottom2 = lineBottom2;
    this.rlContainer = rlContainer;
    this.sbSeek = sbSeek;
    this.tips = tips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The root gets no layout params from a parent and
   * is not attached anywhere.
   */
  @NonNull
  public static ViewCommonSuperSeek1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonSuperSeek1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while attachment waits for the next step. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_common_super_seek_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child id throws even though the root may already
    // sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewCommonSuperSeek1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a null result breaks out with id naming exactly
      // that view. Checks run in this order: if both tips and tv_title are absent, the message
      // names tips.
      id = R.id.et_seek_value;
      TextView etSeekValue = ViewBindings.findChildViewById(rootView, id);
      if (etSeekValue == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_minus_one;
      ImageView ivMinusOne = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusOne == null) {
        break missingId;
      }

      id = R.id.iv_minus_one2;
      ImageView ivMinusOne2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusOne2 == null) {
        break missingId;
      }

      id = R.id.iv_minus_ten;
      ImageView ivMinusTen = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusTen == null) {
        break missingId;
      }

      id = R.id.iv_minus_ten2;
      ImageView ivMinusTen2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusTen2 == null) {
        break missingId;
      }

      id = R.id.iv_plus_one;
      ImageView ivPlusOne = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusOne == null) {
        break missingId;
      }

      id = R.id.iv_plus_one2;
      ImageView ivPlusOne2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusOne2 == null) {
        break missingId;
      }

      id = R.id.iv_plus_ten;
      ImageView ivPlusTen = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusTen == null) {
        break missingId;
      }

      id = R.id.iv_plus_ten2;
      ImageView ivPlusTen2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusTen2 == null) {
        break missingId;
      }

      id = R.id.landGroup;
      Group landGroup = ViewBindings.findChildViewById(rootView, id);
      if (landGroup == null) {
        break missingId;
      }

      id = R.id.layout_item;
      ConstraintLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.layout_number;
      ConstraintLayout layoutNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.line_bottom_2;
      View lineBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom2 == null) {
        break missingId;
      }

      // No id is set and no null check runs here because the container is the root. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.sb_seek;
      SeekBar sbSeek = ViewBindings.findChildViewById(rootView, id);
      if (sbSeek == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when each of the 17 lookups above has returned a view.
      return new ViewCommonSuperSeek1Binding((ConstraintLayout) rootView, etSeekValue, group,
          ivMinusOne, ivMinusOne2, ivMinusTen, ivMinusTen2, ivPlusOne, ivPlusOne2, ivPlusTen,
          ivPlusTen2, landGroup, layoutItem, layoutNumber, lineBottom2, rlContainer, sbSeek, tips,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view by its layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no catch. A layout that drops or renames any of
    // these ids fails here, at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
