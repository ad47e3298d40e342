/*
 * Binds the activity_setting layout into final fields: back and close controls, six
 * SettingLeftView entries, a title TextView, a FrameLayout, two LinearLayouts, a plain View named
 * line, and the root ConstraintLayout. inflate builds the tree and forwards its root to bind. bind
 * resolves sixteen child ids in a fixed order and returns a binding only if all are present;
 * otherwise it throws NullPointerException naming the first missing one. The root is held twice,
 * as rootView and as the public field layout.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.SettingLeftView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup, so it can
   * never trigger the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final SettingLeftView slvAbout;

  @NonNull
  public final SettingLeftView slvControl;

  @NonNull
  public final SettingLeftView slvDisplay;

  @NonNull
  public final SettingLeftView slvSafe;

  @NonNull
  public final SettingLeftView slvTake;

  @NonNull
  public final SettingLeftView slvTest;

  @NonNull
  public final TextView tvFTitle;

  @NonNull
  public final FrameLayout vContainer;

  /**
   * Parameter order must match the argument list in bind exactly. Many parameters share a type
   * (six SettingLeftView, two RelativeLayout, two ImageView, two LinearLayout), so swapping a pair
   * still compiles but points fields at the wrong views.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ConstraintLayout layout,
      @NonNull View line, @NonNull LinearLayout menuLayout, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlClose, @NonNull SettingLeftView slvAbout,
      @NonNull SettingLeftView slvControl, @NonNull SettingLeftView slvDisplay,
      @NonNull SettingLeftView slvSafe, @NonNull SettingLeftView slvTake,
      @NonNull SettingLeftView slvTest, @NonNull TextView tvFTitle,
      @NonNull FrameLayout vContainer) {
    this.rootView = rootView;
    this.back = back;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.layout = layout;
    this.line = line;
    this.menuLayout = menuLayout;
    this.rlBack = rlBack;
    this.rlClose = rlClose;
    this.slvAbout = slvAbout;
    this.slvControl = slvControl;
    this.slvDisplay = slvDisplay;
    this.slvSafe = slvSafe;
    this.slvTake = slvTake;
    this.slvTest = slvTest;
    this.tvFTitle = tvFTitle;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; the manual addView below keeps the returned root
    // as the layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out to the throw, with id holding the id that failed.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root cast sits among the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before line, menu_layout and the later ids are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      // The six SettingLeftView lookups run in this order, so if slv_safe and slv_test are both
      // absent, the exception names only slv_safe.
      id = R.id.slv_about;
      SettingLeftView slvAbout = ViewBindings.findChildViewById(rootView, id);
      if (slvAbout == null) {
        break missingId;
      }

      id = R.id.slv_control;
      SettingLeftView slvControl = ViewBindings.findChildViewById(rootView, id);
      if (slvControl == null) {
        break missingId;
      }

      id = R.id.slv_display;
      SettingLeftView slvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (slvDisplay == null) {
        break missingId;
      }

      id = R.id.slv_safe;
      SettingLeftView slvSafe = ViewBindings.findChildViewById(rootView, id);
      if (slvSafe == null) {
        break missingId;
      }

      id = R.id.slv_take;
      SettingLeftView slvTake = ViewBindings.findChildViewById(rootView, id);
      if (slvTake == null) {
        break missingId;
      }

      id = R.id.slv_test;
      SettingLeftView slvTest = ViewBindings.findChildViewById(rootView, id);
      if (slvTest == null) {
        break missingId;
      }

      id = R.id.tv_f_title;
      TextView tvFTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFTitle == null) {
        break missingId;
      }

      id = R.id.v_container;
      FrameLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView and layout fields end up referring to the
      // same ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, back, contentLayout, ivBack,
          ivClose, layout, line, menuLayout, rlBack, rlClose, slvAbout, slvControl, slvDisplay,
          slvSafe, slvTake, slvTest, tvFTitle, vContainer);
    }
    // Reached only through a break; the message carries the full resource name of the first absent
    // id, such as one ending in id/v_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
