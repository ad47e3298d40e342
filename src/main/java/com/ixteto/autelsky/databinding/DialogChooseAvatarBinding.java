/*
 * Binds the dialog_choose_avatar views to typed fields under a ConstraintLayout root: a cancel
 * label, two option labels and two plain views. inflate builds the layout and hands its root to
 * bind. bind finds each view in field order and throws naming the first one absent, so a returned
 * binding has no null field.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class DialogChooseAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * This field and line are typed as plain View, so callers get no subclass methods without a
   * cast.
   */
  @NonNull
  public final View layout;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvFromCamera;

  @NonNull
  public final TextView tvFromPhoto;

  private DialogChooseAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull View layout, @NonNull View line, @NonNull TextView tvFromCamera,
      @NonNull TextView tvFromPhoto) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.layout = layout;
    this.line = line;
    this.tvFromCamera = tvFromCamera;
    this.tvFromPhoto = tvFromPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind receives this layout's own root. The parent
    // only sets its layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the throw. For example, if cancel, layout and line are found but
    // tv_from_camera is not, id is R.id.tv_from_camera and the message ends with
    // id/tv_from_camera.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_from_camera;
      TextView tvFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvFromCamera == null) {
        break missingId;
      }

      id = R.id.tv_from_photo;
      TextView tvFromPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvFromPhoto == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a ConstraintLayout, even after every
      // lookup has succeeded.
      return new DialogChooseAvatarBinding((ConstraintLayout) rootView, cancel, layout, line,
          tvFromCamera, tvFromPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
