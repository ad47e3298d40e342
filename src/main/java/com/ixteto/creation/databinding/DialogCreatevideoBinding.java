/*
 * Gives typed, non-null handles to the views of the dialog_createvideo layout, so callers need no
 * ID lookups of their own. Either inflate overload builds the view tree and passes it to bind.
 * bind finds each of the nineteen required child views by ID and gives them, with the root cast to
 * ConstraintLayout, to the private constructor. Every field is final and set once, so an instance
 * always reflects the one tree it was built from. A tree lacking any required ID yields no
 * instance at all.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class DialogCreatevideoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three checkbox image views, like every public view field here, are never null once an
   * instance exists, because bind constructs nothing unless each one was found.
   */
  @NonNull
  public final ImageView checkbox1080p;

  @NonNull
  public final ImageView checkbox4k;

  @NonNull
  public final ImageView checkbox720p;

  /**
   * Only the references to these frames are held here; this class attaches no listeners, so any
   * click handling on them has to be set up by the code that uses the binding.
   */
  @NonNull
  public final FrameLayout clickHot1080p;

  @NonNull
  public final FrameLayout clickHot4k;

  @NonNull
  public final FrameLayout clickHot720p;

  @NonNull
  public final ConstraintLayout conslayout1080p;

  @NonNull
  public final ConstraintLayout conslayout4k;

  @NonNull
  public final ConstraintLayout conslayout720p;

  @NonNull
  public final TextView definition1080p;

  @NonNull
  public final TextView definition4k;

  @NonNull
  public final TextView definition720p;

  @NonNull
  public final RelativeLayout dialogCancelRl;

  @NonNull
  public final RelativeLayout dialogRetryRl;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView recommendTv720p;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogCommit;

  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is a view found under the same root.
   */
  private DialogCreatevideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox1080p, @NonNull ImageView checkbox4k,
      @NonNull ImageView checkbox720p, @NonNull FrameLayout clickHot1080p,
      @NonNull FrameLayout clickHot4k, @NonNull FrameLayout clickHot720p,
      @NonNull ConstraintLayout conslayout1080p, @NonNull ConstraintLayout conslayout4k,
      @NonNull ConstraintLayout conslayout720p, @NonNull TextView definition1080p,
      @NonNull TextView definition4k, @NonNull TextView definition720p,
      @NonNull RelativeLayout dialogCancelRl, @NonNull RelativeLayout dialogRetryRl,
      @NonNull TextView dialogTitle, @NonNull TextView recommendTv720p,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogCommit, @NonNull View viewLine) {
    this.rootView = rootView;
    this.checkbox1080p = checkbox1080p;
    this.checkbox4k = checkbox4k;
    this.checkbox720p = checkbox720p;
    this.clickHot1080p = clickHot1080p;
    this.clickHot4k = clickHot4k;
    this.clickHot720p = clickHot720p;
    this.conslayout1080p = conslayout1080p;
    this.conslayout4k = conslayout4k;
    this.conslayout720p = conslayout720p;
    this.definition1080p = definition1080p;
    this.definition4k = definition4k;
    this.definition720p = definition720p;
    this.dialogCancelRl = dialogCancelRl;
    this.dialogRetryRl = dialogRetryRl;
    this.dialogTitle = dialogTitle;
    this.recommendTv720p = recommendTv720p;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogCommit = tvDialogCommit;
    this.viewLine = viewLine;
  }

  /**
   * Returns the very view that bind received, so changes made through it show up in the displayed
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container.
   */
  @NonNull
  public static DialogCreatevideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only used by the inflater to build layout params. Attaching is done separately,
   * and inflate is always called with false, so the returned view is the layout's own root rather
   * than the parent.
   */
  @NonNull
  public static DialogCreatevideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_createvideo, parent, false);
    // Passing true together with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. It either returns a complete binding or throws; it
   * never returns a partially filled one.
   */
  @NonNull
  public static DialogCreatevideoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it holds exactly the ID that was not found.
    int id;
    // Any failed lookup breaks out to the error path after the block; only passing all nineteen
    // checks reaches the return. Lookups stop at the first miss. For example, if both checkbox_4k
    // and view_line are absent, only checkbox_4k is reported.
    missingId: {
      id = R.id.checkbox_1080p;
      ImageView checkbox1080p = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1080p == null) {
        break missingId;
      }

      id = R.id.checkbox_4k;
      ImageView checkbox4k = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4k == null) {
        break missingId;
      }

      id = R.id.checkbox_720p;
      ImageView checkbox720p = ViewBindings.findChildViewById(rootView, id);
      if (checkbox720p == null) {
        break missingId;
      }

      id = R.id.click_hot_1080p;
      FrameLayout clickHot1080p = ViewBindings.findChildViewById(rootView, id);
      if (clickHot1080p == null) {
        break missingId;
      }

      id = R.id.click_hot_4k;
      FrameLayout clickHot4k = ViewBindings.findChildViewById(rootView, id);
      if (clickHot4k == null) {
        break missingId;
      }

      id = R.id.click_hot_720p;
      FrameLayout clickHot720p = ViewBindings.findChildViewById(rootView, id);
      if (clickHot720p == null) {
        break missingId;
      }

      id = R.id.conslayout_1080p;
      ConstraintLayout conslayout1080p = ViewBindings.findChildViewById(rootView, id);
      if (conslayout1080p == null) {
        break missingId;
      }

      id = R.id.conslayout_4k;
      ConstraintLayout conslayout4k = ViewBindings.findChildViewById(rootView, id);
      if (conslayout4k == null) {
        break missingId;
      }

      id = R.id.conslayout_720p;
      ConstraintLayout conslayout720p = ViewBindings.findChildViewById(rootView, id);
      if (conslayout720p == null) {
        break missingId;
      }

      id = R.id.definition_1080p;
      TextView definition1080p = ViewBindings.findChildViewById(rootView, id);
      if (definition1080p == null) {
        break missingId;
      }

      id = R.id.definition_4k;
      TextView definition4k = ViewBindings.findChildViewById(rootView, id);
      if (definition4k == null) {
        break missingId;
      }

      id = R.id.definition_720p;
      TextView definition720p = ViewBindings.findChildViewById(rootView, id);
      if (definition720p == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_rl;
      RelativeLayout dialogCancelRl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelRl == null) {
        break missingId;
      }

      id = R.id.dialog_retry_rl;
      RelativeLayout dialogRetryRl = ViewBindings.findChildViewById(rootView, id);
      if (dialogRetryRl == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.recommend_tv_720p;
      TextView recommendTv720p = ViewBindings.findChildViewById(rootView, id);
      if (recommendTv720p == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_commit;
      TextView tvDialogCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCommit == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This cast assumes the tree's root is a ConstraintLayout; a root of another type throws
      // ClassCastException here even when every child was found.
      return new DialogCreatevideoBinding((ConstraintLayout) rootView, checkbox1080p, checkbox4k,
          checkbox720p, clickHot1080p, clickHot4k, clickHot720p, conslayout1080p, conslayout4k,
          conslayout720p, definition1080p, definition4k, definition720p, dialogCancelRl,
          dialogRetryRl, dialogTitle, recommendTv720p, tvDialogCancel, tvDialogCommit, viewLine);
    }
    // Turns the numeric ID into its resource name, so the message identifies the missing view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException because a view that the class declares non-null is absent from
    // the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
