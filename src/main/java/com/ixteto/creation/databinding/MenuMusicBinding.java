/*
 * Exposes the menu_music layout as a holder of fourteen child views plus its RelativeLayout root.
 * The children are an add LinearLayout, a back RelativeLayout, and four actions named delete,
 * meter, replace and voice, each with its own LinearLayout, ImageView and TextView fields. Callers
 * obtain an instance through inflate, which always routes through bind, or through bind on an
 * existing tree. bind walks the ids in a fixed order, stops at the first that is absent and throws
 * a NullPointerException with its resource name. Construction therefore yields either a holder
 * with all fields set or no holder at all.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class MenuMusicBinding implements ViewBinding {
  /**
   * Same instance as menuMusicRl; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout menuMusicAddLl;

  @NonNull
  public final RelativeLayout menuMusicBackRl;

  @NonNull
  public final ImageView menuMusicDeleteIv;

  @NonNull
  public final LinearLayout menuMusicDeleteLl;

  @NonNull
  public final TextView menuMusicDeleteTv;

  @NonNull
  public final ImageView menuMusicMeterIv;

  @NonNull
  public final LinearLayout menuMusicMeterLl;

  @NonNull
  public final TextView menuMusicMeterTv;

  @NonNull
  public final ImageView menuMusicReplaceIv;

  @NonNull
  public final LinearLayout menuMusicReplaceLl;

  @NonNull
  public final TextView menuMusicReplaceTv;

  @NonNull
  public final RelativeLayout menuMusicRl;

  @NonNull
  public final ImageView menuMusicVoiceIv;

  @NonNull
  public final LinearLayout menuMusicVoiceLl;

  @NonNull
  public final TextView menuMusicVoiceTv;

  private MenuMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout menuMusicAddLl, @NonNull RelativeLayout menuMusicBackRl,
      @NonNull ImageView menuMusicDeleteIv, @NonNull LinearLayout menuMusicDeleteLl,
      @NonNull TextView menuMusicDeleteTv, @NonNull ImageView menuMusicMeterIv,
      @NonNull LinearLayout menuMusicMeterLl, @NonNull TextView menuMusicMeterTv,
      @NonNull ImageView menuMusicReplaceIv, @NonNull LinearLayout menuMusicReplaceLl,
      @NonNull TextView menuMusicReplaceTv, @NonNull RelativeLayout menuMusicRl,
      @NonNull ImageView menuMusicVoiceIv, @NonNull LinearLayout menuMusicVoiceLl,
      @NonNull TextView menuMusicVoiceTv) {
    this.rootView = rootView;
    this.menuMusicAddLl = menuMusicAddLl;
    this.menuMusicBackRl = menuMusicBackRl;
    this.menuMusicDeleteIv = menuMusicDeleteIv;
    this.menuMusicDeleteLl = menuMusicDeleteLl;
    this.menuMusicDeleteTv = menuMusicDeleteTv;
    this.menuMusicMeterIv = menuMusicMeterIv;
    this.menuMusicMeterLl = menuMusicMeterLl;
    this.menuMusicMeterTv = menuMusicMeterTv;
    this.menuMusicReplaceIv = menuMusicReplaceIv;
    this.menuMusicReplaceLl = menuMusicReplaceLl;
    this.menuMusicReplaceTv = menuMusicReplaceTv;
    this.menuMusicRl = menuMusicRl;
    this.menuMusicVoiceIv = menuMusicVoiceIv;
    this.menuMusicVoiceLl = menuMusicVoiceLl;
    this.menuMusicVoiceTv = menuMusicVoiceTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes are not
    // resolved against any container and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand. The parent still provides layout parameters, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.menu_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMusicBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.menu_music_add_ll;
      // Each lookup searches the root's descendants but not the root itself, so an id placed on
      // the root would not be found by this call.
      LinearLayout menuMusicAddLl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicAddLl == null) {
        break missingId;
      }

      id = R.id.menu_music_back_rl;
      RelativeLayout menuMusicBackRl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicBackRl == null) {
        break missingId;
      }

      id = R.id.menu_music_delete_iv;
      ImageView menuMusicDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicDeleteIv == null) {
        break missingId;
      }

      id = R.id.menu_music_delete_ll;
      LinearLayout menuMusicDeleteLl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicDeleteLl == null) {
        break missingId;
      }

      id = R.id.menu_music_delete_tv;
      TextView menuMusicDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicDeleteTv == null) {
        break missingId;
      }

      id = R.id.menu_music_meter_iv;
      ImageView menuMusicMeterIv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicMeterIv == null) {
        break missingId;
      }

      id = R.id.menu_music_meter_ll;
      LinearLayout menuMusicMeterLl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicMeterLl == null) {
        break missingId;
      }

      id = R.id.menu_music_meter_tv;
      TextView menuMusicMeterTv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicMeterTv == null) {
        break missingId;
      }

      id = R.id.menu_music_replace_iv;
      ImageView menuMusicReplaceIv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicReplaceIv == null) {
        break missingId;
      }

      id = R.id.menu_music_replace_ll;
      LinearLayout menuMusicReplaceLl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicReplaceLl == null) {
        break missingId;
      }

      id = R.id.menu_music_replace_tv;
      TextView menuMusicReplaceTv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicReplaceTv == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup. It sits in the middle of the sequence, so
      // a non-RelativeLayout root throws ClassCastException after the replace views are found but
      // before any voice view is checked.
      RelativeLayout menuMusicRl = (RelativeLayout) rootView;

      id = R.id.menu_music_voice_iv;
      ImageView menuMusicVoiceIv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicVoiceIv == null) {
        break missingId;
      }

      id = R.id.menu_music_voice_ll;
      LinearLayout menuMusicVoiceLl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicVoiceLl == null) {
        break missingId;
      }

      id = R.id.menu_music_voice_tv;
      TextView menuMusicVoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicVoiceTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is passed twice, once as the
      // private root and once as menuMusicRl.
      return new MenuMusicBinding((RelativeLayout) rootView, menuMusicAddLl, menuMusicBackRl,
          menuMusicDeleteIv, menuMusicDeleteLl, menuMusicDeleteTv, menuMusicMeterIv,
          menuMusicMeterLl, menuMusicMeterTv, menuMusicReplaceIv, menuMusicReplaceLl,
          menuMusicReplaceTv, menuMusicRl, menuMusicVoiceIv, menuMusicVoiceLl, menuMusicVoiceTv);
    }
    // Only the first absent id is reported. If menu_music_meter_iv and menu_music_voice_tv are
    // both missing, the message names menu_music_meter_iv, because the break there ends the block
    // before the voice ids are reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
