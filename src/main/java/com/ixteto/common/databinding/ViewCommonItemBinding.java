/*
 * Binds the view_common_item layout, a ConstraintLayout row that combines check, spinner, seek
 * bar, remote icon and several text views, to public final fields. inflate builds the tree and
 * passes the root to bind. bind finds fifteen views beneath the root in a fixed order, and
 * rlContainer is taken from the root itself rather than looked up. The first view not found ends
 * the search with a NullPointerException naming its ID. Callers read the fields directly, and all
 * of them are non-null once bind returns.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;
import com.ixteto.view.CommonCheckView;
import com.ixteto.view.CommonSpinnerView;
import com.ixteto.view.MultipleCheckView;
import com.ixteto.view.RemoteIconView;
import com.ixteto.view.ScrollTextView;

public final class ViewCommonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonCheckView ccvCheck;

  @NonNull
  public final CommonSpinnerView csvSpinner;

  /**
   * A ConstraintLayout Flow helper. It is found by ID like the other children, so the layout must
   * contain first_line for bind to succeed.
   */
  @NonNull
  public final Flow firstLine;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final MultipleCheckView mcvCheck;

  @NonNull
  public final RemoteIconView rivRemote;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final SeekBar sbSeek;

  @NonNull
  public final TextView tvLeftContent;

  @NonNull
  public final TextView tvLeftContent1;

  @NonNull
  public final TextView tvLeftTitle;

  /**
   * Typed as ScrollTextView, so the tv_right view must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollTextView tvRight;

  @NonNull
  public final TextView tvRightDesc;

  @NonNull
  public final TextView tvSeekDesc;

  private ViewCommonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonCheckView ccvCheck, @NonNull CommonSpinnerView csvSpinner,
      @NonNull Flow firstLine, @NonNull ImageView ivEdit, @NonNull ImageView ivSwitch,
      @NonNull MultipleCheckView mcvCheck, @NonNull RemoteIconView rivRemote,
      @NonNull ConstraintLayout rlContainer, @NonNull SeekBar sbSeek,
      @NonNull TextView tvLeftContent, @NonNull TextView tvLeftContent1,
      @NonNull TextView tvLeftTitle, @NonNull ScrollTextView tvRight, @NonNull TextView tvRightDesc,
      @NonNull TextView tvSeekDesc) {
    this.rootView = rootView;
    this.ccvCheck = ccvCheck;
    this.csvSpinner = csvSpinner;
    this.firstLine = firstLine;
    this.ivEdit = ivEdit;
    this.ivSwitch = ivSwitch;
    this.mcvCheck = mcvCheck;
    this.rivRemote = rivRemote;
    this.rlContainer = rlContainer;
    this.sbSeek = sbSeek;
    this.tvLeftContent = tvLeftContent;
    this.tvLeftContent1 = tvLeftContent1;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRight = tvRight;
    this.tvRightDesc = tvRightDesc;
    this.tvSeekDesc = tvSeekDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only sets layout parameters. When
    // attachToParent is true, addView on parent attaches the root, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break reports the first child missing
    // in this order. For example, with ccv_check present and csv_spinner missing, the message
    // names csv_spinner and no later view is searched.
    missingId: {
      id = R.id.ccv_check;
      // The generic result is cast to CommonCheckView on assignment. A ccv_check view of an
      // unrelated type raises ClassCastException rather than the missing-ID error.
      CommonCheckView ccvCheck = ViewBindings.findChildViewById(rootView, id);
      if (ccvCheck == null) {
        break missingId;
      }

      id = R.id.csv_spinner;
      CommonSpinnerView csvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (csvSpinner == null) {
        break missingId;
      }

      id = R.id.first_line;
      Flow firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.mcv_check;
      MultipleCheckView mcvCheck = ViewBindings.findChildViewById(rootView, id);
      if (mcvCheck == null) {
        break missingId;
      }

      id = R.id.riv_remote;
      RemoteIconView rivRemote = ViewBindings.findChildViewById(rootView, id);
      if (rivRemote == null) {
        break missingId;
      }

      // This step does not change id, so id still holds R.id.riv_remote. No break occurs before id
      // is reset to R.id.sb_seek, so that leftover value is never reported. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the first seven lookups succeed.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.sb_seek;
      SeekBar sbSeek = ViewBindings.findChildViewById(rootView, id);
      if (sbSeek == null) {
        break missingId;
      }

      id = R.id.tv_left_content;
      TextView tvLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_left_content_1;
      TextView tvLeftContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent1 == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      ScrollTextView tvRight = ViewBindings.findChildViewById(rootView, id);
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

      // rootView and rlContainer receive the same ConstraintLayout, so getRoot() and the
      // rlContainer field point to one view.
      return new ViewCommonItemBinding((ConstraintLayout) rootView, ccvCheck, csvSpinner, firstLine,
          ivEdit, ivSwitch, mcvCheck, rivRemote, rlContainer, sbSeek, tvLeftContent, tvLeftContent1,
          tvLeftTitle, tvRight, tvRightDesc, tvSeekDesc);
    }
    // Here id names the first missing child; getResourceName gives its package:type/name string
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
