/*
 * Binds the views of the activity_not_find_account layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which looks up each child by ID and builds the instance. A
 * view marked @NonNull must be found or bind throws. The two @Nullable views, label and
 * resetTitleRl, are stored as null when absent, so callers must check them before use.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityNotFindAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView againBtn;

  @NonNull
  public final RelativeLayout closeRl;

  @NonNull
  public final ImageView imgClose;

  /**
   * May be null, because bind stores whatever the lookup returns without checking it.
   */
  @Nullable
  public final TextView label;

  @NonNull
  public final TextView resetTipTv;

  @Nullable
  public final RelativeLayout resetTitleRl;

  private ActivityNotFindAccountBinding(@NonNull View rootView, @NonNull TextView againBtn,
      @NonNull RelativeLayout closeRl, @NonNull ImageView imgClose, @Nullable TextView label,
      @NonNull TextView resetTipTv, @Nullable RelativeLayout resetTitleRl) {
    this.rootView = rootView;
    this.againBtn = againBtn;
    this.closeRl = closeRl;
    this.imgClose = imgClose;
    this.label = label;
    this.resetTipTv = resetTipTv;
    this.resetTitleRl = resetTitleRl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotFindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotFindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_not_find_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotFindAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first records its ID in id, so a break leaves id holding the first
    // required view, in checking order, that was not found.
    missingId: {
      id = R.id.again_btn;
      TextView againBtn = ViewBindings.findChildViewById(rootView, id);
      if (againBtn == null) {
        break missingId;
      }

      id = R.id.close_rl;
      RelativeLayout closeRl = ViewBindings.findChildViewById(rootView, id);
      if (closeRl == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // An optional lookup neither updates id nor stops binding when it returns null.
      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);

      id = R.id.reset_tip_tv;
      TextView resetTipTv = ViewBindings.findChildViewById(rootView, id);
      if (resetTipTv == null) {
        break missingId;
      }

      RelativeLayout resetTitleRl = ViewBindings.findChildViewById(rootView, R.id.reset_title_rl);

      return new ActivityNotFindAccountBinding(rootView, againBtn, closeRl, imgClose, label,
          resetTipTv, resetTitleRl);
    }
    // Reached only through a break; getResourceName turns the recorded ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
