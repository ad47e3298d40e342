/*
 * Binds the menu_first_level layout, whose root is a LinearLayout, to a holder exposing an edit
 * ImageView and five RelativeLayout entries named audio, edit, filter, sticker and subtitle.
 * inflate builds the tree and passes it to bind. bind fetches each child by id in a fixed sequence
 * and casts the root. It constructs the holder only after every lookup succeeds; otherwise it
 * throws a NullPointerException naming the absent id. All fields are final and set once in the
 * private constructor, so a holder keeps referring to the same views for its whole lifetime.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class MenuFirstLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editIc;

  @NonNull
  public final RelativeLayout menuAudioRl;

  @NonNull
  public final RelativeLayout menuEditRl;

  @NonNull
  public final RelativeLayout menuFilterRl;

  @NonNull
  public final LinearLayout menuFirstLl;

  @NonNull
  public final RelativeLayout menuStickerRl;

  @NonNull
  public final RelativeLayout menuSubtitleRl;

  private MenuFirstLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView editIc,
      @NonNull RelativeLayout menuAudioRl, @NonNull RelativeLayout menuEditRl,
      @NonNull RelativeLayout menuFilterRl, @NonNull LinearLayout menuFirstLl,
      @NonNull RelativeLayout menuStickerRl, @NonNull RelativeLayout menuSubtitleRl) {
    this.rootView = rootView;
    this.editIc = editIc;
    this.menuAudioRl = menuAudioRl;
    this.menuEditRl = menuEditRl;
    this.menuFilterRl = menuFilterRl;
    this.menuFirstLl = menuFirstLl;
    this.menuStickerRl = menuStickerRl;
    this.menuSubtitleRl = menuSubtitleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFirstLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFirstLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; attachToParent true requires a non-null parent,
    // because addView is then called on it directly.
    View root = inflater.inflate(R.layout.menu_first_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFirstLevelBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.edit_ic;
      ImageView editIc = ViewBindings.findChildViewById(rootView, id);
      if (editIc == null) {
        break missingId;
      }

      id = R.id.menu_audio_rl;
      RelativeLayout menuAudioRl = ViewBindings.findChildViewById(rootView, id);
      if (menuAudioRl == null) {
        break missingId;
      }

      id = R.id.menu_edit_rl;
      RelativeLayout menuEditRl = ViewBindings.findChildViewById(rootView, id);
      if (menuEditRl == null) {
        break missingId;
      }

      id = R.id.menu_filter_rl;
      RelativeLayout menuFilterRl = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterRl == null) {
        break missingId;
      }

      // The root doubles as menuFirstLl. The cast assumes menu_first_level has a LinearLayout at
      // its top, and getRoot later returns this same instance.
      LinearLayout menuFirstLl = (LinearLayout) rootView;

      id = R.id.menu_sticker_rl;
      RelativeLayout menuStickerRl = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerRl == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_rl;
      RelativeLayout menuSubtitleRl = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleRl == null) {
        break missingId;
      }

      // Reached only after all six id lookups have returned non-null views.
      return new MenuFirstLevelBinding((LinearLayout) rootView, editIc, menuAudioRl, menuEditRl,
          menuFilterRl, menuFirstLl, menuStickerRl, menuSubtitleRl);
    }
    // If menu_edit_rl is missing, id was last set to R.id.menu_edit_rl before the break, so
    // getResourceName yields a name of the form package:id/menu_edit_rl for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
