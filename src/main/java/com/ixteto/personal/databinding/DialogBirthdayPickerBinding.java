/*
 * Binds the dialog_birthday_picker layout, whose root is a LinearLayout, to cancel and finish text
 * views and three NumberPicker fields named day, month and year. inflate builds the view tree and
 * bind looks up the five children by ID in that order. A missing child stops bind with a
 * NullPointerException naming it. bind only finds the pickers and sets no ranges or values on
 * them, so callers configure them after binding.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class DialogBirthdayPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthdayCancel;

  @NonNull
  public final TextView birthdayFinish;

  /**
   * The three pickers are plain NumberPicker references; any minimum, maximum or current value
   * comes from the layout or from the caller, not from this class.
   */
  @NonNull
  public final NumberPicker day;

  @NonNull
  public final NumberPicker month;

  @NonNull
  public final NumberPicker year;

  private DialogBirthdayPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView birthdayCancel, @NonNull TextView birthdayFinish, @NonNull NumberPicker day,
      @NonNull NumberPicker month, @NonNull NumberPicker year) {
    this.rootView = rootView;
    this.birthdayCancel = birthdayCancel;
    this.birthdayFinish = birthdayFinish;
    this.day = day;
    this.month = month;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from attaching the root; parent only supplies layout
    // parameters, and the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_birthday_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBirthdayPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has one exit for all five lookups: a break skips the return and leaves id
    // holding the ID that was not found.
    missingId: {
      id = R.id.birthday_cancel;
      TextView birthdayCancel = ViewBindings.findChildViewById(rootView, id);
      if (birthdayCancel == null) {
        break missingId;
      }

      id = R.id.birthday_finish;
      TextView birthdayFinish = ViewBindings.findChildViewById(rootView, id);
      if (birthdayFinish == null) {
        break missingId;
      }

      id = R.id.day;
      NumberPicker day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month;
      NumberPicker month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.year;
      NumberPicker year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all five children are found; a root of another type
      // throws ClassCastException.
      return new DialogBirthdayPickerBinding((LinearLayout) rootView, birthdayCancel,
          birthdayFinish, day, month, year);
    }
    // Example: with both text views, day and month present but year absent, id is R.id.year, and
    // its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
