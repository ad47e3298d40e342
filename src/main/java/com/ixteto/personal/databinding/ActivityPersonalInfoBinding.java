/*
 * Binds the views of the activity_personal_info layout. inflate builds the tree and passes its
 * root to bind, which resolves eight required and seven optional views by ID and hands them, with
 * the root, to the private constructor. A missing required view makes bind throw a
 * NullPointerException that names it. Optional views, including the three NumberPicker fields day,
 * month and year, are left null, so any code that uses them must check first.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final NumberPicker day;

  @NonNull
  public final AppCompatEditText etFirstnameInput;

  @NonNull
  public final AppCompatEditText etLastnameInput;

  @NonNull
  public final ImageView imgBack;

  @Nullable
  public final LinearLayout linearBottomSelect;

  @Nullable
  public final NumberPicker month;

  @Nullable
  public final TextView tvBack;

  @NonNull
  public final TextView tvBirthdayHint;

  @NonNull
  public final TextView tvBirthdayInput;

  @NonNull
  public final TextView tvLastnameHint;

  @Nullable
  public final TextView tvLoginTitle;

  @Nullable
  public final TextView tvNameBirthdayTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPasswordCheck;

  @Nullable
  public final NumberPicker year;

  /**
   * The argument list built in bind must keep this parameter order. Many parameters share a type,
   * so swapping two TextViews would still compile and silently bind the wrong views.
   */
  private ActivityPersonalInfoBinding(@NonNull View rootView, @Nullable NumberPicker day,
      @NonNull AppCompatEditText etFirstnameInput, @NonNull AppCompatEditText etLastnameInput,
      @NonNull ImageView imgBack, @Nullable LinearLayout linearBottomSelect,
      @Nullable NumberPicker month, @Nullable TextView tvBack, @NonNull TextView tvBirthdayHint,
      @NonNull TextView tvBirthdayInput, @NonNull TextView tvLastnameHint,
      @Nullable TextView tvLoginTitle, @Nullable TextView tvNameBirthdayTitle,
      @NonNull TextView tvNext, @NonNull TextView tvPasswordCheck, @Nullable NumberPicker year) {
    this.rootView = rootView;
    this.day = day;
    this.etFirstnameInput = etFirstnameInput;
    this.etLastnameInput = etLastnameInput;
    this.imgBack = imgBack;
    this.linearBottomSelect = linearBottomSelect;
    this.month = month;
    this.tvBack = tvBack;
    this.tvBirthdayHint = tvBirthdayHint;
    this.tvBirthdayInput = tvBirthdayInput;
    this.tvLastnameHint = tvLastnameHint;
    this.tvLoginTitle = tvLoginTitle;
    this.tvNameBirthdayTitle = tvNameBirthdayTitle;
    this.tvNext = tvNext;
    this.tvPasswordCheck = tvPasswordCheck;
    this.year = year;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below rather than to the inflater; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each required lookup and is left alone for optional ones, so on a
    // break it still holds the ID that failed. For example, if tvNext is missing, id equals
    // R.id.tv_next when the exception is built.
    missingId: {
      // Optional lookups such as this one run without touching id and never break out, so a
      // missing day picker cannot be reported.
      NumberPicker day = ViewBindings.findChildViewById(rootView, R.id.day);

      id = R.id.et_firstname_Input;
      AppCompatEditText etFirstnameInput = ViewBindings.findChildViewById(rootView, id);
      if (etFirstnameInput == null) {
        break missingId;
      }

      id = R.id.et_lastname_input;
      AppCompatEditText etLastnameInput = ViewBindings.findChildViewById(rootView, id);
      if (etLastnameInput == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // Optional, so a missing bottom selector does not stop binding.
      LinearLayout linearBottomSelect = ViewBindings.findChildViewById(rootView,
          R.id.linear_bottom_select);

      NumberPicker month = ViewBindings.findChildViewById(rootView, R.id.month);

      TextView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);

      // Required again; from here until tvPasswordCheck, any null result ends the block.
      id = R.id.tv_birthday_hint;
      TextView tvBirthdayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayHint == null) {
        break missingId;
      }

      id = R.id.tv_birthday_Input;
      TextView tvBirthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayInput == null) {
        break missingId;
      }

      id = R.id.tv_lastname_hint;
      TextView tvLastnameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLastnameHint == null) {
        break missingId;
      }

      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, R.id.tv_login_title);

      TextView tvNameBirthdayTitle = ViewBindings.findChildViewById(rootView,
          R.id.tv_name_birthday_title);

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_password_check;
      TextView tvPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordCheck == null) {
        break missingId;
      }

      // The last lookup is optional, so once tvPasswordCheck is found, construction can no longer
      // fail.
      NumberPicker year = ViewBindings.findChildViewById(rootView, R.id.year);

      return new ActivityPersonalInfoBinding(rootView, day, etFirstnameInput, etLastnameInput,
          imgBack, linearBottomSelect, month, tvBack, tvBirthdayHint, tvBirthdayInput,
          tvLastnameHint, tvLoginTitle, tvNameBirthdayTitle, tvNext, tvPasswordCheck, year);
    }
    // Runs only after a break; the message carries the full resource name of the missing view,
    // resolved from the recorded id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
