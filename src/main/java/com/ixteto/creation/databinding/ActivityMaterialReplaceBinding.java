/*
 * Binds the activity_material_replace layout's ten required children to typed fields, among them a
 * TailorView and a ThemePreviewView. Inflate creates the view tree and passes its root to bind.
 * Bind checks the ids in declaration order and builds the binding only if every one is found.
 * Otherwise it throws a NullPointerException with the first missing id's resource name.
 */
package com.ixteto.creation.databinding;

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

import com.ixteto.creation.R;
import com.ixteto.creation.preview.ThemePreviewView;
import com.ixteto.creation.view.TailorView;

/**
 * Fields are final and set once in the constructor. Any change to the set of views means changing
 * the fields, the constructor and bind together.
 */
public final class ActivityMaterialReplaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityTailorTextLimit;

  @NonNull
  public final TailorView activityTailorView;

  @NonNull
  public final RelativeLayout btmlayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView commit;

  @NonNull
  public final RelativeLayout linelayout;

  @NonNull
  public final ThemePreviewView themeView2;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RelativeLayout toplayout;

  @NonNull
  public final TextView tvReplace;

  private ActivityMaterialReplaceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityTailorTextLimit, @NonNull TailorView activityTailorView,
      @NonNull RelativeLayout btmlayout, @NonNull ImageView close, @NonNull ImageView commit,
      @NonNull RelativeLayout linelayout, @NonNull ThemePreviewView themeView2,
      @NonNull RelativeLayout timeLayout, @NonNull RelativeLayout toplayout,
      @NonNull TextView tvReplace) {
    this.rootView = rootView;
    this.activityTailorTextLimit = activityTailorTextLimit;
    this.activityTailorView = activityTailorView;
    this.btmlayout = btmlayout;
    this.close = close;
    this.commit = commit;
    this.linelayout = linelayout;
    this.themeView2 = themeView2;
    this.timeLayout = timeLayout;
    this.toplayout = toplayout;
    this.tvReplace = tvReplace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's layout params are then left to
    // whatever container later receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Attaching happens below via
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_material_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialReplaceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break from any lookup lands after this block with id set to the view that was not found.
    missingId: {
      id = R.id.activity_tailor_text_limit;
      TextView activityTailorTextLimit = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorTextLimit == null) {
        break missingId;
      }

      id = R.id.activity_tailor_view;
      TailorView activityTailorView = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorView == null) {
        break missingId;
      }

      id = R.id.btmlayout;
      RelativeLayout btmlayout = ViewBindings.findChildViewById(rootView, id);
      if (btmlayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.commit;
      ImageView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.linelayout;
      RelativeLayout linelayout = ViewBindings.findChildViewById(rootView, id);
      if (linelayout == null) {
        break missingId;
      }

      // theme_view2 is a distinct id from the theme_view used in ActivityMaterialCutBinding. Each
      // layout's binding looks up only its own id.
      id = R.id.theme_view2;
      ThemePreviewView themeView2 = ViewBindings.findChildViewById(rootView, id);
      if (themeView2 == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // btmlayout and toplayout use the same shared R.id constants as ActivityMaterialCutBinding.
      // The search is limited to this rootView, so the layouts do not clash.
      id = R.id.toplayout;
      RelativeLayout toplayout = ViewBindings.findChildViewById(rootView, id);
      if (toplayout == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded. The cast requires a RelativeLayout root.
      return new ActivityMaterialReplaceBinding((RelativeLayout) rootView,
          activityTailorTextLimit, activityTailorView, btmlayout, close, commit, linelayout,
          themeView2, timeLayout, toplayout, tvReplace);
    }
    // For example, a missing commit view leaves id at R.id.commit, and the message ends with its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
