/*
 * Wraps the remote-control calibration layout, giving typed references to its seventeen child
 * views and its ConstraintLayout root. One child, layout_cal, is an included sub-layout. bind
 * finds its view and at once wraps it in a ViewCalibrationStatusBinding, and the field keeps that
 * nested binding rather than the raw view. Otherwise the flow matches the other bindings: inflate
 * builds the tree, bind checks ids in turn and throws on the first absent one, and the private
 * constructor only stores the results.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.RemoteHandleCalView;
import com.ixteto.ui.view.RemoteWheelView;
import com.ixteto.view.CommonTitleView;

public final class ActivityRemoteControlCalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ConstraintLayout clCal;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Holds a nested binding, not a view: callers reach the included sub-layout's children through
   * this object's own fields.
   */
  @NonNull
  public final ViewCalibrationStatusBinding layoutCal;

  @NonNull
  public final LinearLayout remoteHandleLayout;

  @NonNull
  public final RemoteHandleCalView rhvLeft;

  @NonNull
  public final LinearLayout rhvLeftLayout;

  @NonNull
  public final RemoteHandleCalView rhvRight;

  @NonNull
  public final RemoteWheelView rwvWheel;

  @NonNull
  public final LinearLayout rwvWheelLayout;

  @NonNull
  public final ConstraintLayout startLayout;

  @NonNull
  public final ImageView startPoint;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final CommonTitleView viewTitle;

  private ActivityRemoteControlCalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStart, @NonNull ConstraintLayout clCal, @NonNull LinearLayout clContent,
      @NonNull LinearLayout controlLayout, @NonNull ImageView ivLogo,
      @NonNull ViewCalibrationStatusBinding layoutCal,
      @NonNull LinearLayout remoteHandleLayout, @NonNull RemoteHandleCalView rhvLeft,
      @NonNull LinearLayout rhvLeftLayout, @NonNull RemoteHandleCalView rhvRight,
      @NonNull RemoteWheelView rwvWheel, @NonNull LinearLayout rwvWheelLayout,
      @NonNull ConstraintLayout startLayout, @NonNull ImageView startPoint,
      @NonNull TextView tipText, @NonNull TextView tvTips1, @NonNull CommonTitleView viewTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.clCal = clCal;
    this.clContent = clContent;
    this.controlLayout = controlLayout;
    this.ivLogo = ivLogo;
    this.layoutCal = layoutCal;
    this.remoteHandleLayout = remoteHandleLayout;
    this.rhvLeft = rhvLeft;
    this.rhvLeftLayout = rhvLeftLayout;
    this.rhvRight = rhvRight;
    this.rwvWheel = rwvWheel;
    this.rwvWheelLayout = rwvWheelLayout;
    this.startLayout = startLayout;
    this.startPoint = startPoint;
    this.tipText = tipText;
    this.tvTips1 = tvTips1;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteControlCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteControlCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned; parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_remote_control_cal, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteControlCalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seventeen lookups run in the order below, each storing its id first so a break carries the
    // failing id out. Example: if every view up to iv_logo exists but layout_cal does not, id ends
    // as R.id.layout_cal and nothing after it is searched.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cl_cal;
      ConstraintLayout clCal = ViewBindings.findChildViewById(rootView, id);
      if (clCal == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // The generic lookup casts on assignment, so a view with this id but of a class other than
      // LinearLayout fails with ClassCastException rather than the missing-view exception; the
      // same holds for every typed lookup here.
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_cal;
      // Looked up as a plain View because only the binding built from it is kept; the null check
      // still comes first, so a missing include is reported under its own id.
      View layoutCal = ViewBindings.findChildViewById(rootView, id);
      if (layoutCal == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so this nested bind happens even if a later view
      // turns out to be missing and the whole call then throws.
      ViewCalibrationStatusBinding binding_layoutCal = ViewCalibrationStatusBinding.bind(layoutCal);

      id = R.id.remote_handle_layout;
      LinearLayout remoteHandleLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteHandleLayout == null) {
        break missingId;
      }

      id = R.id.rhv_left;
      RemoteHandleCalView rhvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rhvLeft == null) {
        break missingId;
      }

      id = R.id.rhv_left_layout;
      LinearLayout rhvLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (rhvLeftLayout == null) {
        break missingId;
      }

      id = R.id.rhv_right;
      RemoteHandleCalView rhvRight = ViewBindings.findChildViewById(rootView, id);
      if (rhvRight == null) {
        break missingId;
      }

      id = R.id.rwv_wheel;
      RemoteWheelView rwvWheel = ViewBindings.findChildViewById(rootView, id);
      if (rwvWheel == null) {
        break missingId;
      }

      id = R.id.rwv_wheel_layout;
      LinearLayout rwvWheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (rwvWheelLayout == null) {
        break missingId;
      }

      id = R.id.start_Layout;
      ConstraintLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.start_point;
      ImageView startPoint = ViewBindings.findChildViewById(rootView, id);
      if (startPoint == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.view_title;
      CommonTitleView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The nested binding, not the raw layoutCal view, is passed on; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityRemoteControlCalBinding((ConstraintLayout) rootView, btnStart, clCal,
          clContent, controlLayout, ivLogo, binding_layoutCal, remoteHandleLayout, rhvLeft,
          rhvLeftLayout, rhvRight, rwvWheel, rwvWheelLayout, startLayout, startPoint, tipText,
          tvTips1, viewTitle);
    }
    // The resource name is used so the message reads as a layout id, for example one ending in
    // id/rhv_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
