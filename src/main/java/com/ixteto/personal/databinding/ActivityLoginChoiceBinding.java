/*
 * Wraps the activity_login_choice layout in typed fields for its back image, the create-ID,
 * forget-password and register-later rows, a divider view and several texts. Nine views are
 * required, and tvBack is the only optional one. The inflate overloads build the tree and pass the
 * root to bind, which fills the fields through a private constructor or throws
 * NullPointerException naming the first required ID it cannot find.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityLoginChoiceBinding implements ViewBinding {
  /**
   * The root given to bind, handed back by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout lineLCreateId;

  @NonNull
  public final LinearLayout linearLForgetPwd;

  @NonNull
  public final LinearLayout registerLater;

  /**
   * Declared as plain View, so any view class under this ID satisfies the lookup. It is still
   * required.
   */
  @NonNull
  public final View registerLine;

  /**
   * The only nullable field here. It is null when bind finds no view with R.id.tv_back.
   */
  @Nullable
  public final TextView tvBack;

  @NonNull
  public final TextView tvCreateIDHint;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvRegisterLaterHint;

  /**
   * Private, so instances exist only through bind after all nine required views are confirmed
   * non-null.
   */
  private ActivityLoginChoiceBinding(@NonNull View rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout lineLCreateId, @NonNull LinearLayout linearLForgetPwd,
      @NonNull LinearLayout registerLater, @NonNull View registerLine, @Nullable TextView tvBack,
      @NonNull TextView tvCreateIDHint, @NonNull TextView tvForgetPwd, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvRegisterLaterHint) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.lineLCreateId = lineLCreateId;
    this.linearLForgetPwd = linearLForgetPwd;
    this.registerLater = registerLater;
    this.registerLine = registerLine;
    this.tvBack = tvBack;
    this.tvCreateIDHint = tvCreateIDHint;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLoginTitle = tvLoginTitle;
    this.tvRegisterLaterHint = tvRegisterLaterHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the parent is used only for layout params. The explicit addView
    // below does the attaching and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_login_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginChoiceBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest required lookup, which is the one reported if that lookup
    // fails.
    int id;
    // A break from any required check jumps past the return to the error code after the block.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lineL_createId;
      LinearLayout lineLCreateId = ViewBindings.findChildViewById(rootView, id);
      if (lineLCreateId == null) {
        break missingId;
      }

      id = R.id.linearL_forget_pwd;
      LinearLayout linearLForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (linearLForgetPwd == null) {
        break missingId;
      }

      id = R.id.register_later;
      LinearLayout registerLater = ViewBindings.findChildViewById(rootView, id);
      if (registerLater == null) {
        break missingId;
      }

      id = R.id.register_line;
      View registerLine = ViewBindings.findChildViewById(rootView, id);
      if (registerLine == null) {
        break missingId;
      }

      // Optional, so there is no id update and no break. A missing view leaves tvBack null.
      TextView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);

      id = R.id.tv_create_ID_hint;
      TextView tvCreateIDHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateIDHint == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_register_later_hint;
      TextView tvRegisterLaterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterLaterHint == null) {
        break missingId;
      }

      // Only reachable after all nine required lookups succeeded.
      return new ActivityLoginChoiceBinding(rootView, imgBack, lineLCreateId, linearLForgetPwd,
          registerLater, registerLine, tvBack, tvCreateIDHint, tvForgetPwd, tvLoginTitle,
          tvRegisterLaterHint);
    }
    // With required checks in declaration order, if tv_forget_pwd and tv_login_title are both
    // missing, id was last set to R.id.tv_forget_pwd, and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
