/*
 * Holds the item_list_alert_portal layout's ConstraintLayout root and five children: an action
 * text, a status image, two plain views and a content text. inflate creates the tree and delegates
 * to bind. bind looks up each child by id in a fixed order and returns a binding only if all five
 * exist. Otherwise it throws with the resource name of the first one missing.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class ItemListAlertPortalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final AppCompatImageView ivAlertStatus;

  /**
   * line and lineSplit have different ids, and both must exist even though they are typed only as
   * View.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineSplit;

  @NonNull
  public final TextView tvContent;

  /**
   * Private; bind calls it only once every lookup has returned non-null.
   */
  private ItemListAlertPortalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAction, @NonNull AppCompatImageView ivAlertStatus, @NonNull View line,
      @NonNull View lineSplit, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivAlertStatus = ivAlertStatus;
    this.line = line;
    this.lineSplit = lineSplit;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAlertPortalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with the parent so that the parent's layout params apply, but it is not
   * attached there. It is added only when attachToParent is true, in which case parent must not be
   * null.
   */
  @NonNull
  public static ItemListAlertPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_alert_portal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAlertPortalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Whichever comes back null first ends the block, and the
    // remaining ones are skipped.
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_alert_status;
      AppCompatImageView ivAlertStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertStatus == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_split;
      View lineSplit = ViewBindings.findChildViewById(rootView, id);
      if (lineSplit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemListAlertPortalBinding((ConstraintLayout) rootView, btnAction, ivAlertStatus,
          line, lineSplit, tvContent);
    }
    // getResourceName gives a "package:type/entry" string. For example, an absent line_split is
    // reported as a name ending in "id/line_split".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
