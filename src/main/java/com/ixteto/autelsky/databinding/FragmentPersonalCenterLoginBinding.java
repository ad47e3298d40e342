package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class FragmentPersonalCenterLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvCopyright;

  private FragmentPersonalCenterLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLogo, @NonNull ImageView ivLogo, @NonNull TextView tvCopyright) {
    this.rootView = rootView;
    this.btnLogo = btnLogo;
    this.ivLogo = ivLogo;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalCenterLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalCenterLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached during inflation; addView below does
    // that, needing a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_center_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalCenterLoginBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_logo, iv_logo, tv_copyright; a break leaves the missing one's ID in id for the
    // message below.
    missingId: {
      id = R.id.btn_logo;
      Button btnLogo = ViewBindings.findChildViewById(rootView, id);
      if (btnLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentPersonalCenterLoginBinding((ConstraintLayout) rootView, btnLogo, ivLogo,
          tvCopyright);
    }
    // Example: if btn_logo and iv_logo exist but tv_copyright does not, the message names
    // R.id.tv_copyright.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
