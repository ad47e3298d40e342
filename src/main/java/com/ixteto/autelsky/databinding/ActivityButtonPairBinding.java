/*
 * Binds the button pairing screen: a ConstraintLayout root with a connect button, loading and play
 * images, tip texts, a title, a video player view and a stub for a failure layout. inflate builds
 * the hierarchy and hands it to bind, which fetches all eleven children in a fixed order and
 * throws on the first missing one, so a binding exists only when every view is present. Callers
 * then use the public final fields and getRoot; the fields never change after construction.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityButtonPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ConstraintLayout clPair;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlay;

  /**
   * A Guideline only positions constraints and draws nothing, yet bind still requires it.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final CommonTitleView title;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final PlayerView video;

  /**
   * The stub is held as-is; once inflated a ViewStub leaves the hierarchy, so calling bind again
   * afterwards would not find vs_fail and would throw.
   */
  @NonNull
  public final ViewStub vsFail;

  /**
   * Private so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityButtonPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConnect, @NonNull ConstraintLayout clPair, @NonNull ImageView ivLoading,
      @NonNull ImageView ivPlay, @NonNull Guideline line, @NonNull TextView tips1,
      @NonNull TextView tips2, @NonNull CommonTitleView title, @NonNull TextView tvConnect,
      @NonNull PlayerView video, @NonNull ViewStub vsFail) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.clPair = clPair;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.line = line;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.title = title;
    this.tvConnect = tvConnect;
    this.video = video;
    this.vsFail = vsFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachToParent decides below, and true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_button_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityButtonPairBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup's assignment casts to the field's type, so an id pointing at a different
      // widget class raises ClassCastException rather than the missing-view error.
      Button btnConnect = ViewBindings.findChildViewById(rootView, R.id.btn_connect);
      if (btnConnect == null) {
        id = R.id.btn_connect;
        break missingId;
      }

      ConstraintLayout clPair = ViewBindings.findChildViewById(rootView, R.id.cl_pair);
      if (clPair == null) {
        id = R.id.cl_pair;
        break missingId;
      }

      ImageView ivLoading = ViewBindings.findChildViewById(rootView, R.id.iv_loading);
      if (ivLoading == null) {
        id = R.id.iv_loading;
        break missingId;
      }

      ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (ivPlay == null) {
        id = R.id.iv_play;
        break missingId;
      }

      Guideline line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      TextView tips1 = ViewBindings.findChildViewById(rootView, R.id.tips1);
      if (tips1 == null) {
        id = R.id.tips1;
        break missingId;
      }

      TextView tips2 = ViewBindings.findChildViewById(rootView, R.id.tips2);
      if (tips2 == null) {
        id = R.id.tips2;
        break missingId;
      }

      CommonTitleView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView tvConnect = ViewBindings.findChildViewById(rootView, R.id.tv_connect);
      if (tvConnect == null) {
        id = R.id.tv_connect;
        break missingId;
      }

      // The PlayerView is only located here; this binding does not give it a player.
      PlayerView video = ViewBindings.findChildViewById(rootView, R.id.video);
      if (video == null) {
        id = R.id.video;
        break missingId;
      }

      ViewStub vsFail = ViewBindings.findChildViewById(rootView, R.id.vs_fail);
      if (vsFail == null) {
        id = R.id.vs_fail;
        break missingId;
      }

      return new ActivityButtonPairBinding((ConstraintLayout) rootView, btnConnect, clPair,
          ivLoading, ivPlay, line, tips1, tips2, title, tvConnect, video, vsFail);
    }
    // Only the first missing id is reported; for example, if both tips1 and video are absent, the
    // message names tips1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
