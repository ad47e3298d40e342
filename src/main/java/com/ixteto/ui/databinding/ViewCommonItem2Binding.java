/*
 * Holds typed references to the views of the view_common_item_2 layout, so callers reach each
 * child through a field instead of looking it up again. Both inflate overloads build the layout
 * and hand its root to bind. bind finds each required child by id in a fixed order and passes them
 * all to the private constructor, and any missing child aborts with an exception naming its id.
 * The fields are final and set once, and rlContainer refers to the root itself rather than to a
 * child.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;
import com.ixteto.view.CommonCheckView;
import com.ixteto.view.ScrollerPickerHorView;

public final class ViewCommonItem2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same object as rlContainer, so
   * the two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonCheckView ccvCheck;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final ConstraintLayout rightContent;

  /**
   * Not found by id like the other fields: bind fills it by casting the root, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final SeekBar sbSeek;

  @NonNull
  public final CommonCheckView sivCheck2;

  @NonNull
  public final ScrollerPickerHorView sivPicker2;

  @NonNull
  public final ConstraintLayout sivPicker2Layout;

  @NonNull
  public final ScrollerPickerHorView spvPicker;

  @NonNull
  public final TextView tvLeftContent;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightDesc;

  @NonNull
  public final TextView tvSeekDesc;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  /**
   * Private so instances come only from bind, which has already checked every child for null
   * before calling it.
   */
  private ViewCommonItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CommonCheckView ccvCheck, @NonNull ImageView ivArrow, @NonNull ImageView ivSwitch,
      @NonNull View line, @NonNull LinearLayout llOptions, @NonNull ConstraintLayout rightContent,
      @NonNull ConstraintLayout rlContainer, @NonNull ConstraintLayout rlItem,
      @NonNull SeekBar sbSeek, @NonNull CommonCheckView sivCheck2,
      @NonNull ScrollerPickerHorView sivPicker2, @NonNull ConstraintLayout sivPicker2Layout,
      @NonNull ScrollerPickerHorView spvPicker, @NonNull TextView tvLeftContent,
      @NonNull TextView tvLeftTitle, @NonNull TextView tvRight, @NonNull TextView tvRightDesc,
      @NonNull TextView tvSeekDesc, @NonNull View viewLine, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.ccvCheck = ccvCheck;
    this.ivArrow = ivArrow;
    this.ivSwitch = ivSwitch;
    this.line = line;
    this.llOptions = llOptions;
    this.rightContent = rightContent;
    this.rlContainer = rlContainer;
    this.rlItem = rlItem;
    this.sbSeek = sbSeek;
    this.sivCheck2 = sivCheck2;
    this.sivPicker2 = sivPicker2;
    this.sivPicker2Layout = sivPicker2Layout;
    this.spvPicker = spvPicker;
    this.tvLeftContent = tvLeftContent;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRight = tvRight;
    this.tvRightDesc = tvRightDesc;
    this.tvSeekDesc = tvSeekDesc;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching is done by hand below, so one path serves both cases.
    View root = inflater.inflate(R.layout.view_common_item_2, parent, false);
    // attachToParent true needs a non-null parent, because with a null parent the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonItem2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step writes its id into the shared local id before searching, so when a lookup fails
      // the break leaves id holding exactly the missing view's id; the lookups run in this order,
      // so only the first absent view is reported.
      id = R.id.ccv_check;
      // findChildViewById searches the children of rootView and not rootView itself, and returns
      // null when nothing matches.
      CommonCheckView ccvCheck = ViewBindings.findChildViewById(rootView, id);
      if (ccvCheck == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.right_content;
      ConstraintLayout rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      // The root is not searched by the child lookups, so it is taken by a cast with no null
      // check; this step can't report a missing id, but it throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.rl_item;
      ConstraintLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.sb_seek;
      SeekBar sbSeek = ViewBindings.findChildViewById(rootView, id);
      if (sbSeek == null) {
        break missingId;
      }

      id = R.id.siv_check_2;
      CommonCheckView sivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (sivCheck2 == null) {
        break missingId;
      }

      id = R.id.siv_picker_2;
      ScrollerPickerHorView sivPicker2 = ViewBindings.findChildViewById(rootView, id);
      if (sivPicker2 == null) {
        break missingId;
      }

      id = R.id.siv_picker_2_layout;
      ConstraintLayout sivPicker2Layout = ViewBindings.findChildViewById(rootView, id);
      if (sivPicker2Layout == null) {
        break missingId;
      }

      id = R.id.spv_picker;
      ScrollerPickerHorView spvPicker = ViewBindings.findChildViewById(rootView, id);
      if (spvPicker == null) {
        break missingId;
      }

      id = R.id.tv_left_content;
      TextView tvLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_right_desc;
      TextView tvRightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDesc == null) {
        break missingId;
      }

      id = R.id.tv_seek_desc;
      TextView tvSeekDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekDesc == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded; the cast has the same ConstraintLayout
      // requirement as rlContainer above.
      return new ViewCommonItem2Binding((ConstraintLayout) rootView, ccvCheck, ivArrow, ivSwitch,
          line, llOptions, rightContent, rlContainer, rlItem, sbSeek, sivCheck2, sivPicker2,
          sivPicker2Layout, spvPicker, tvLeftContent, tvLeftTitle, tvRight, tvRightDesc, tvSeekDesc,
          viewLine, viewLine1);
    }
    // For example, if ccv_check is found but iv_arrow is not, id still holds R.id.iv_arrow here,
    // and getResourceName gives its full name in package:type/entry form for the message; the
    // String may share the label's name because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
