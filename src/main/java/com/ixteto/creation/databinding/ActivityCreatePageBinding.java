/*
 * Typed holder for the activity_create_page layout. inflate expands the layout and passes the root
 * to bind, which looks up thirteen child views by id and stores them in final fields. bind fails
 * fast, naming the first id it cannot find. Callers use getRoot as the content view and read the
 * public fields instead of calling findViewById again. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.create.fragment.CreatePreviewWindow;
import com.ixteto.creation.view.CreateProgressBar;

public final class ActivityCreatePageBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is private so callers reach it only through that accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backV;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final CreateProgressBar createProgressbar;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final TextView creatingHint;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final ImageView resultImg;

  @NonNull
  public final ConstraintLayout titleLr;

  @NonNull
  public final TextView tvResultHint;

  /**
   * Typed as CreatePreviewWindow, so if the video_layout element were some other view class, the
   * assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final CreatePreviewWindow videoLayout;

  @NonNull
  public final RelativeLayout wrapVideoLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ActivityCreatePageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backV,
      @NonNull TextView bottomTv, @NonNull CreateProgressBar createProgressbar,
      @NonNull TextView createTv, @NonNull TextView creatingHint, @NonNull TextView finishTv,
      @NonNull ImageView icPlay, @NonNull TextView progressTv, @NonNull ImageView resultImg,
      @NonNull ConstraintLayout titleLr, @NonNull TextView tvResultHint,
      @NonNull CreatePreviewWindow videoLayout, @NonNull RelativeLayout wrapVideoLayout) {
    this.rootView = rootView;
    this.backV = backV;
    this.bottomTv = bottomTv;
    this.createProgressbar = createProgressbar;
    this.createTv = createTv;
    this.creatingHint = creatingHint;
    this.finishTv = finishTv;
    this.icPlay = icPlay;
    this.progressTv = progressTv;
    this.resultImg = resultImg;
    this.titleLr = titleLr;
    this.tvResultHint = tvResultHint;
    this.videoLayout = videoLayout;
    this.wrapVideoLayout = wrapVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters on the root element are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityCreatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params can be resolved. attachToRoot stays false so
    // that inflate returns the layout root rather than parent. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_create_page, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that carries these ids, not only one built by inflate here. The lookups
   * run in the same order as the fields.
   */
  @NonNull
  public static ActivityCreatePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Reaching the return means all thirteen views were found. For example, if back_v and
    // bottom_tv resolve but create_progressbar does not, the block exits with id equal to
    // R.id.create_progressbar.
    missingId: {
      id = R.id.back_v;
      ImageView backV = ViewBindings.findChildViewById(rootView, id);
      if (backV == null) {
        break missingId;
      }

      id = R.id.bottom_tv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.create_progressbar;
      CreateProgressBar createProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (createProgressbar == null) {
        break missingId;
      }

      id = R.id.create_tv;
      TextView createTv = ViewBindings.findChildViewById(rootView, id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.creating_hint;
      TextView creatingHint = ViewBindings.findChildViewById(rootView, id);
      if (creatingHint == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      TextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.ic_play;
      ImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.result_img;
      ImageView resultImg = ViewBindings.findChildViewById(rootView, id);
      if (resultImg == null) {
        break missingId;
      }

      id = R.id.title_lr;
      ConstraintLayout titleLr = ViewBindings.findChildViewById(rootView, id);
      if (titleLr == null) {
        break missingId;
      }

      id = R.id.tv_result_hint;
      TextView tvResultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHint == null) {
        break missingId;
      }

      id = R.id.video_layout;
      CreatePreviewWindow videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.wrap_video_layout;
      RelativeLayout wrapVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrapVideoLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityCreatePageBinding((ConstraintLayout) rootView, backV, bottomTv,
          createProgressbar, createTv, creatingHint, finishTv, icPlay, progressTv, resultImg,
          titleLr, tvResultHint, videoLayout, wrapVideoLayout);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise on the fields: a binding is never built with a null
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
