/*
 * Binds the home screen layout, exposing its labels, album, personal and teaching entries, an
 * update prompt row with its button and description, and a Lottie animation inside a camera start
 * container. inflate creates the hierarchy and hands it to bind, which constructs the binding only
 * after finding every child, so fields are never null once an instance exists. getRoot returns the
 * ConstraintLayout for use as content view.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixteto.autelsky.R;

/**
 * Holds the views of activity_ixteto_home: a ConstraintLayout root with eleven required children,
 * each checked in the order the fields are declared.
 */
public final class ActivityIxtetoHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatImageView labelIcon;

  @NonNull
  public final Guideline line;

  @NonNull
  public final LinearLayout llOtaLayout;

  /**
   * Named with an rl prefix but bound as TextView; the layout's element must be a TextView or
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final TextView rlAlbum;

  @NonNull
  public final TextView rlPersonal;

  @NonNull
  public final TextView rlTeach;

  /**
   * The binding only locates this Lottie view; it does not start or configure the animation.
   */
  @NonNull
  public final LottieAnimationView startCameraAnim;

  /**
   * A nested ConstraintLayout distinct from the root; bind looks it up separately.
   */
  @NonNull
  public final ConstraintLayout startCameraLayout;

  @NonNull
  public final TextView tvOtaBtn;

  @NonNull
  public final TextView tvOtaDesc;

  /**
   * Private constructor; only bind calls it, after every lookup succeeds.
   */
  private ActivityIxtetoHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull AppCompatImageView labelIcon, @NonNull Guideline line,
      @NonNull LinearLayout llOtaLayout, @NonNull TextView rlAlbum, @NonNull TextView rlPersonal,
      @NonNull TextView rlTeach, @NonNull LottieAnimationView startCameraAnim,
      @NonNull ConstraintLayout startCameraLayout, @NonNull TextView tvOtaBtn,
      @NonNull TextView tvOtaDesc) {
    this.rootView = rootView;
    this.label = label;
    this.labelIcon = labelIcon;
    this.line = line;
    this.llOtaLayout = llOtaLayout;
    this.rlAlbum = rlAlbum;
    this.rlPersonal = rlPersonal;
    this.rlTeach = rlTeach;
    this.startCameraAnim = startCameraAnim;
    this.startCameraLayout = startCameraLayout;
    this.tvOtaBtn = tvOtaBtn;
    this.tvOtaDesc = tvOtaDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIxtetoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIxtetoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; with attachToParent true a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_ixteto_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIxtetoHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A lookup that fails records its id and breaks out, so the return below is reached only
      // when every view was found.
      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      AppCompatImageView labelIcon = ViewBindings.findChildViewById(rootView, R.id.label_icon);
      if (labelIcon == null) {
        id = R.id.label_icon;
        break missingId;
      }

      Guideline line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      LinearLayout llOtaLayout = ViewBindings.findChildViewById(rootView, R.id.ll_ota_layout);
      if (llOtaLayout == null) {
        id = R.id.ll_ota_layout;
        break missingId;
      }

      TextView rlAlbum = ViewBindings.findChildViewById(rootView, R.id.rl_album);
      if (rlAlbum == null) {
        id = R.id.rl_album;
        break missingId;
      }

      TextView rlPersonal = ViewBindings.findChildViewById(rootView, R.id.rl_personal);
      if (rlPersonal == null) {
        id = R.id.rl_personal;
        break missingId;
      }

      TextView rlTeach = ViewBindings.findChildViewById(rootView, R.id.rl_teach);
      if (rlTeach == null) {
        id = R.id.rl_teach;
        break missingId;
      }

      // Each assignment casts to the declared type, so an id attached to a different class throws
      // ClassCastException instead of the missing-view error.
      LottieAnimationView startCameraAnim = ViewBindings.findChildViewById(rootView, R.id.start_camera_anim);
      if (startCameraAnim == null) {
        id = R.id.start_camera_anim;
        break missingId;
      }

      ConstraintLayout startCameraLayout = ViewBindings.findChildViewById(rootView, R.id.start_camera_layout);
      if (startCameraLayout == null) {
        id = R.id.start_camera_layout;
        break missingId;
      }

      TextView tvOtaBtn = ViewBindings.findChildViewById(rootView, R.id.tv_ota_btn);
      if (tvOtaBtn == null) {
        id = R.id.tv_ota_btn;
        break missingId;
      }

      TextView tvOtaDesc = ViewBindings.findChildViewById(rootView, R.id.tv_ota_desc);
      if (tvOtaDesc == null) {
        id = R.id.tv_ota_desc;
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityIxtetoHomeBinding((ConstraintLayout) rootView, label, labelIcon, line,
          llOtaLayout, rlAlbum, rlPersonal, rlTeach, startCameraAnim, startCameraLayout, tvOtaBtn,
          tvOtaDesc);
    }
    // Only the first failed id appears; for example, missing both label_icon and tv_ota_desc
    // yields a message ending in id/label_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
