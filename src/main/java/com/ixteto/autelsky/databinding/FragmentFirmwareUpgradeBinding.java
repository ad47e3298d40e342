/*
 * Gives typed, non-null references to the views of the fragment_firmware_upgrade layout, so
 * callers reach them without findViewById or casts. Either inflate overload builds the view tree
 * from that layout and passes its root to bind. bind looks up all 23 required ids in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Otherwise it hands every view to the private constructor. After that the instance only stores
 * and returns these references, and getRoot gives the caller the FrameLayout to place on screen.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;
import com.ixteto.view.HorizontalProgressTextView;

public final class FragmentFirmwareUpgradeBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to FrameLayout in bind; a layout whose root has another type
   * fails in bind with a ClassCastException, not here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clUpgradeInfo;

  @NonNull
  public final ConstraintLayout clUpgradeProgress;

  /**
   * Guidelines are ConstraintLayout helpers that take no space on screen; keeping references lets
   * code move them at run time, for instance by changing their guide percent or begin offset.
   */
  @NonNull
  public final Guideline guileEnd;

  @NonNull
  public final Guideline guileStart;

  @NonNull
  public final ImageView ivE1;

  @NonNull
  public final ImageView ivE2;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final LinearLayout llIconSize;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView tvIntroTitle;

  @NonNull
  public final HorizontalProgressTextView tvUpgrade;

  @NonNull
  public final TextView tvUpgradeFun;

  @NonNull
  public final TextView tvUpgradeInstr;

  @NonNull
  public final TextView tvUpgradeProgress;

  @NonNull
  public final TextView tvUpgradeReminder;

  @NonNull
  public final TextView tvUpgradeSize;

  @NonNull
  public final TextView tvUpgradeStart;

  @NonNull
  public final TextView tvUpgradeTips;

  @NonNull
  public final TextView tvUpgradeVersion;

  @NonNull
  public final TextView tvUpgradeWarn;

  @NonNull
  public final TextView tvUpgradeWarnTip;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * field below the root was found and is non-null.
   */
  private FragmentFirmwareUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clUpgradeInfo, @NonNull ConstraintLayout clUpgradeProgress,
      @NonNull Guideline guileEnd, @NonNull Guideline guileStart, @NonNull ImageView ivE1,
      @NonNull ImageView ivE2, @NonNull ImageView ivIconLeft, @NonNull LinearLayout llIconSize,
      @NonNull ProgressBar pbProgress, @NonNull ScrollView svContent,
      @NonNull CommonTitleView title, @NonNull TextView tvIntroTitle,
      @NonNull HorizontalProgressTextView tvUpgrade, @NonNull TextView tvUpgradeFun,
      @NonNull TextView tvUpgradeInstr, @NonNull TextView tvUpgradeProgress,
      @NonNull TextView tvUpgradeReminder, @NonNull TextView tvUpgradeSize,
      @NonNull TextView tvUpgradeStart, @NonNull TextView tvUpgradeTips,
      @NonNull TextView tvUpgradeVersion, @NonNull TextView tvUpgradeWarn,
      @NonNull TextView tvUpgradeWarnTip) {
    this.rootView = rootView;
    this.clUpgradeInfo = clUpgradeInfo;
    this.clUpgradeProgress = clUpgradeProgress;
    this.guileEnd = guileEnd;
    this.guileStart = guileStart;
    this.ivE1 = ivE1;
    this.ivE2 = ivE2;
    this.ivIconLeft = ivIconLeft;
    this.llIconSize = llIconSize;
    this.pbProgress = pbProgress;
    this.svContent = svContent;
    this.title = title;
    this.tvIntroTitle = tvIntroTitle;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeFun = tvUpgradeFun;
    this.tvUpgradeInstr = tvUpgradeInstr;
    this.tvUpgradeProgress = tvUpgradeProgress;
    this.tvUpgradeReminder = tvUpgradeReminder;
    this.tvUpgradeSize = tvUpgradeSize;
    this.tvUpgradeStart = tvUpgradeStart;
    this.tvUpgradeTips = tvUpgradeTips;
    this.tvUpgradeVersion = tvUpgradeVersion;
    this.tvUpgradeWarn = tvUpgradeWarn;
    this.tvUpgradeWarnTip = tvUpgradeWarnTip;
  }

  /**
   * Required by ViewBinding; returns the same FrameLayout that bind received, with a narrower
   * return type than the interface's View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to produce
   * LayoutParams from, and the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root instead of
    // parent, which is the view bind expects; parent is still passed so the root's layout_
    // attributes become LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.fragment_firmware_upgrade, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, because it is dereferenced on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, whether from the inflate methods or built elsewhere, and
   * checks it against this layout's required ids; each lookup searches the views under rootView.
   */
  @NonNull
  public static FragmentFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id always holds
    // the id tried last, so after a break it names exactly the view that was missing.
    missingId: {
      id = R.id.cl_upgrade_info;
      ConstraintLayout clUpgradeInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeInfo == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_progress;
      ConstraintLayout clUpgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeProgress == null) {
        break missingId;
      }

      id = R.id.guile_end;
      Guideline guileEnd = ViewBindings.findChildViewById(rootView, id);
      if (guileEnd == null) {
        break missingId;
      }

      id = R.id.guile_start;
      Guideline guileStart = ViewBindings.findChildViewById(rootView, id);
      if (guileStart == null) {
        break missingId;
      }

      id = R.id.iv_e1;
      ImageView ivE1 = ViewBindings.findChildViewById(rootView, id);
      if (ivE1 == null) {
        break missingId;
      }

      id = R.id.iv_e2;
      ImageView ivE2 = ViewBindings.findChildViewById(rootView, id);
      if (ivE2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.ll_icon_size;
      LinearLayout llIconSize = ViewBindings.findChildViewById(rootView, id);
      if (llIconSize == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_intro_title;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      HorizontalProgressTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_fun;
      TextView tvUpgradeFun = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeFun == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_instr;
      TextView tvUpgradeInstr = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeInstr == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_progress;
      TextView tvUpgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeProgress == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_reminder;
      TextView tvUpgradeReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeReminder == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_size;
      TextView tvUpgradeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeSize == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_start;
      TextView tvUpgradeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeStart == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tips;
      TextView tvUpgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTips == null) {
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

      id = R.id.tv_upgrade_warn_tip;
      TextView tvUpgradeWarnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeWarnTip == null) {
        break missingId;
      }

      // Reached only if all 23 lookups succeeded; the argument order must match the constructor's
      // parameter order, and because most of these are TextView a swapped pair would still compile
      // and bind the wrong view.
      return new FragmentFirmwareUpgradeBinding((FrameLayout) rootView, clUpgradeInfo,
          clUpgradeProgress, guileEnd, guileStart, ivE1, ivE2, ivIconLeft, llIconSize, pbProgress,
          svContent, title, tvIntroTitle, tvUpgrade, tvUpgradeFun, tvUpgradeInstr,
          tvUpgradeProgress, tvUpgradeReminder, tvUpgradeSize, tvUpgradeStart, tvUpgradeTips,
          tvUpgradeVersion, tvUpgradeWarn, tvUpgradeWarnTip);
    }
    // getResourceName turns the numeric id into its full package:id/entry name; for instance, if
    // tv_upgrade_tips is absent, the sequence breaks at that step and the message ends with that
    // name instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
