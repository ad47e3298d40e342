/*
 * Exposes the views of the fragment_noflyzone_upgrade layout through final fields: a
 * ConstraintLayout root with an ImageView, a CommonTitleView, a HorizontalProgressTextView and
 * four TextViews. inflate inflates that layout and hands the root to bind, and bind can equally
 * wrap a root inflated elsewhere. bind resolves the seven children in the order the fields are
 * declared and stops with a NullPointerException naming the first absent id. Otherwise it passes
 * all of them to the private constructor.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;
import com.ixteto.view.HorizontalProgressTextView;

public final class FragmentNoflyzoneUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final HorizontalProgressTextView tvUpgrade;

  @NonNull
  public final TextView tvUpgradeInstr;

  @NonNull
  public final TextView tvUpgradeSize;

  @NonNull
  public final TextView tvUpgradeVersion;

  @NonNull
  public final TextView tvUpgradeWarn;

  /**
   * Reached only from bind, after each argument has been checked against null.
   */
  private FragmentNoflyzoneUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIconLeft, @NonNull CommonTitleView title,
      @NonNull HorizontalProgressTextView tvUpgrade, @NonNull TextView tvUpgradeInstr,
      @NonNull TextView tvUpgradeSize, @NonNull TextView tvUpgradeVersion,
      @NonNull TextView tvUpgradeWarn) {
    this.rootView = rootView;
    this.ivIconLeft = ivIconLeft;
    this.title = title;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeInstr = tvUpgradeInstr;
    this.tvUpgradeSize = tvUpgradeSize;
    this.tvUpgradeVersion = tvUpgradeVersion;
    this.tvUpgradeWarn = tvUpgradeWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoflyzoneUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoflyzoneUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but attaching is left to addView below. A
    // true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_noflyzone_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoflyzoneUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so a break out of this labeled block carries the
    // absent id to the error code after it. For example, with tv_upgrade_size absent, four lookups
    // succeed, the fifth breaks, and the message names R.id.tv_upgrade_size.
    missingId: {
      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      HorizontalProgressTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_instr;
      TextView tvUpgradeInstr = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeInstr == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_size;
      TextView tvUpgradeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeSize == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_version;
      TextView tvUpgradeVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVersion == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_warn;
      TextView tvUpgradeWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeWarn == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all seven lookups succeed, and it throws
      // ClassCastException for another root type.
      return new FragmentNoflyzoneUpgradeBinding((ConstraintLayout) rootView, ivIconLeft, title,
          tvUpgrade, tvUpgradeInstr, tvUpgradeSize, tvUpgradeVersion, tvUpgradeWarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
