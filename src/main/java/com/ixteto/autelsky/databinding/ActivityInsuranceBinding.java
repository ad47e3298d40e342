/*
 * Gives typed access to the views of the activity_insurance layout, eleven required children under
 * a root that is kept as a plain View. Inflating builds the tree and passes it to bind, which
 * looks up each child in a fixed order and builds the binding only if all are found. The binding
 * holds only final references, with no other state.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityInsuranceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final LinearLayout insuranceTypeLin;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  /**
   * line1 through line4 are held as plain View, so any view class with those ids satisfies bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView name;

  @NonNull
  public final CommonTitleView title;

  private ActivityInsuranceBinding(@NonNull View rootView, @NonNull Button btnBuy,
      @NonNull LinearLayout insuranceTypeLin, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull TextView name, @NonNull CommonTitleView title) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.insuranceTypeLin = insuranceTypeLin;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given with attach set to false so the inflater creates fitting layout params,
    // while attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_insurance, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsuranceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the id of the first view not found
    // in this order.
    missingId: {
      id = R.id.btn_buy;
      // A view found under the id but of another class throws ClassCastException on assignment
      // instead of reaching the null check.
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.insurance_type_lin;
      LinearLayout insuranceTypeLin = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTypeLin == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is passed without a cast.
      return new ActivityInsuranceBinding(rootView, btnBuy, insuranceTypeLin, label1, label2,
          label3, line1, line2, line3, line4, name, title);
    }
    // Converts the failing id into its package:id/name resource name so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
