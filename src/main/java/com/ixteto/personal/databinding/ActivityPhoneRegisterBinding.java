/*
 * Binds the views of the activity_phone_register layout. inflate builds the tree, and bind
 * resolves six required and three optional children by ID before calling the private constructor.
 * Required lookups run in field order, and the first one that returns null ends binding with a
 * NullPointerException that names its ID. Optional views are kept as null.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityPhoneRegisterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText aetInputPhone;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View back;

  @NonNull
  public final ImageView imgBack;

  @Nullable
  public final TextView phoneLoginTitle;

  @Nullable
  public final TextView tvBack;

  @Nullable
  public final TextView tvIdTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPhoneChoice;

  @NonNull
  public final TextView tvTopHint;

  /**
   * Parameters must stay in the same order as the arguments built in bind. Several are TextViews,
   * so a swap would compile and bind the wrong view.
   */
  private ActivityPhoneRegisterBinding(@NonNull View rootView,
      @NonNull AppCompatEditText aetInputPhone, @NonNull View back, @NonNull ImageView imgBack,
      @Nullable TextView phoneLoginTitle, @Nullable TextView tvBack, @Nullable TextView tvIdTitle,
      @NonNull TextView tvNext, @NonNull TextView tvPhoneChoice, @NonNull TextView tvTopHint) {
    this.rootView = rootView;
    this.aetInputPhone = aetInputPhone;
    this.back = back;
    this.imgBack = imgBack;
    this.phoneLoginTitle = phoneLoginTitle;
    this.tvBack = tvBack;
    this.tvIdTitle = tvIdTitle;
    this.tvNext = tvNext;
    this.tvPhoneChoice = tvPhoneChoice;
    this.tvTopHint = tvTopHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any required lookup leave by break. id always holds the ID of the
    // most recent required lookup, so the error names the view that actually failed.
    missingId: {
      id = R.id.aet_input_phone;
      AppCompatEditText aetInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (aetInputPhone == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The three lookups for phoneLoginTitle, tvBack and tvIdTitle are optional: they leave id
      // unchanged and pass any null on to the constructor.
      TextView phoneLoginTitle = ViewBindings.findChildViewById(rootView, R.id.phone_login_title);

      TextView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);

      TextView tvIdTitle = ViewBindings.findChildViewById(rootView, R.id.tv_id_title);

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_phone_choice;
      TextView tvPhoneChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneChoice == null) {
        break missingId;
      }

      id = R.id.tv_top_hint;
      TextView tvTopHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTopHint == null) {
        break missingId;
      }

      // Reached only when all six required views were found.
      return new ActivityPhoneRegisterBinding(rootView, aetInputPhone, back, imgBack,
          phoneLoginTitle, tvBack, tvIdTitle, tvNext, tvPhoneChoice, tvTopHint);
    }
    // id still holds the ID of the required view whose lookup just returned null, and
    // getResourceName expands it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
