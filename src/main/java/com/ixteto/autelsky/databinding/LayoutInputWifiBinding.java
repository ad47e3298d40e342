/*
 * Binds layout_input_wifi to typed fields. bind looks up a Button, two EditTexts, two ImageViews
 * and a TextView under the root, and also exposes the root itself as layoutInput. inflate creates
 * the tree and delegates to bind. If any of the six lookups fails, construction stops and a
 * NullPointerException names that id.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class LayoutInputWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPsw;

  @NonNull
  public final ImageView ivShowPsw;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView label;

  /**
   * Refers to the same object as rootView; it is a public field, while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutInput;

  private LayoutInputWifiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConnect,
      @NonNull EditText etWifiName, @NonNull EditText etWifiPsw, @NonNull ImageView ivShowPsw,
      @NonNull ImageView ivWifi, @NonNull TextView label,
      @NonNull ConstraintLayout layoutInput) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.etWifiName = etWifiName;
    this.etWifiPsw = etWifiPsw;
    this.ivShowPsw = ivShowPsw;
    this.ivWifi = ivWifi;
    this.label = label;
    this.layoutInput = layoutInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root is returned for bind and parent is used only for
    // layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_input_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputWifiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id pointing at the view that was
      // not found.
      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.et_wifi_name;
      EditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.et_wifi_psw;
      EditText etWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPsw == null) {
        break missingId;
      }

      id = R.id.iv_show_psw;
      ImageView ivShowPsw = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPsw == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // No lookup is done for this field, because the root is taken as is. It cannot trigger the
      // missing-view path, but a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout layoutInput = (ConstraintLayout) rootView;

      return new LayoutInputWifiBinding((ConstraintLayout) rootView, btnConnect, etWifiName,
          etWifiPsw, ivShowPsw, ivWifi, label, layoutInput);
    }
    // For example, if et_wifi_psw is absent, the message names it, and iv_show_psw, iv_wifi and
    // label are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
