/*
 * Holds typed references to the ten required child views of the menu_music_sound layout, among
 * them a seek bar, two toggle buttons with their text views, and two plain views. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, and hand the
 * root to bind. bind can also be called on its own for a root inflated elsewhere. bind performs
 * the lookups in field order and constructs the binding only once every one succeeds; otherwise it
 * throws, naming the first missing ID. The private constructor just stores what bind found, and
 * getRoot returns the RelativeLayout root.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class MenuMusicSoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View menuMusicSoundApply;

  @NonNull
  public final View menuMusicSoundClose;

  @NonNull
  public final LinearLayout menuMusicSoundLl;

  @NonNull
  public final SeekBar menuMusicSoundSb;

  @NonNull
  public final RelativeLayout menuMusicSoundTitleRl;

  @NonNull
  public final TextView menuMusicSoundTv;

  @NonNull
  public final ToggleButton menuSoundFadeInTb;

  @NonNull
  public final TextView menuSoundFadeInTv;

  @NonNull
  public final ToggleButton menuSoundFadeOutTb;

  @NonNull
  public final TextView menuSoundFadeOutTv;

  private MenuMusicSoundBinding(@NonNull RelativeLayout rootView,
      @NonNull View menuMusicSoundApply, @NonNull View menuMusicSoundClose,
      @NonNull LinearLayout menuMusicSoundLl, @NonNull SeekBar menuMusicSoundSb,
      @NonNull RelativeLayout menuMusicSoundTitleRl, @NonNull TextView menuMusicSoundTv,
      @NonNull ToggleButton menuSoundFadeInTb, @NonNull TextView menuSoundFadeInTv,
      @NonNull ToggleButton menuSoundFadeOutTb, @NonNull TextView menuSoundFadeOutTv) {
    this.rootView = rootView;
    this.menuMusicSoundApply = menuMusicSoundApply;
    this.menuMusicSoundClose = menuMusicSoundClose;
    this.menuMusicSoundLl = menuMusicSoundLl;
    this.menuMusicSoundSb = menuMusicSoundSb;
    this.menuMusicSoundTitleRl = menuMusicSoundTitleRl;
    this.menuMusicSoundTv = menuMusicSoundTv;
    this.menuSoundFadeInTb = menuSoundFadeInTb;
    this.menuSoundFadeInTv = menuSoundFadeInTv;
    this.menuSoundFadeOutTb = menuSoundFadeOutTb;
    this.menuSoundFadeOutTv = menuSoundFadeOutTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMusicSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMusicSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the caller asks, so the returned view is the inflated root
    // rather than the parent. The parent, if any, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.menu_music_sound, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMusicSoundBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Every miss jumps past the return to the error path with id holding the failed ID. With only
    // menu_sound_fade_in_tb absent, the first six lookups succeed, id becomes
    // R.id.menu_sound_fade_in_tb, and the last three are skipped.
    missingId: {
      id = R.id.menu_music_sound_apply;
      // The search covers the descendants of rootView, not rootView itself; a match of the wrong
      // class throws ClassCastException at this assignment rather than counting as missing.
      View menuMusicSoundApply = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicSoundApply == null) {
        break missingId;
      }

      id = R.id.menu_music_sound_close;
      View menuMusicSoundClose = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicSoundClose == null) {
        break missingId;
      }

      id = R.id.menu_music_sound_ll;
      LinearLayout menuMusicSoundLl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicSoundLl == null) {
        break missingId;
      }

      id = R.id.menu_music_sound_sb;
      SeekBar menuMusicSoundSb = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicSoundSb == null) {
        break missingId;
      }

      id = R.id.menu_music_sound_title_rl;
      RelativeLayout menuMusicSoundTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicSoundTitleRl == null) {
        break missingId;
      }

      id = R.id.menu_music_sound_tv;
      TextView menuMusicSoundTv = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicSoundTv == null) {
        break missingId;
      }

      id = R.id.menu_sound_fade_in_tb;
      ToggleButton menuSoundFadeInTb = ViewBindings.findChildViewById(rootView, id);
      if (menuSoundFadeInTb == null) {
        break missingId;
      }

      id = R.id.menu_sound_fade_in_tv;
      TextView menuSoundFadeInTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSoundFadeInTv == null) {
        break missingId;
      }

      id = R.id.menu_sound_fade_out_tb;
      ToggleButton menuSoundFadeOutTb = ViewBindings.findChildViewById(rootView, id);
      if (menuSoundFadeOutTb == null) {
        break missingId;
      }

      id = R.id.menu_sound_fade_out_tv;
      TextView menuSoundFadeOutTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSoundFadeOutTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the cast fails with
      // ClassCastException if the root is another ViewGroup type.
      return new MenuMusicSoundBinding((RelativeLayout) rootView, menuMusicSoundApply,
          menuMusicSoundClose, menuMusicSoundLl, menuMusicSoundSb, menuMusicSoundTitleRl,
          menuMusicSoundTv, menuSoundFadeInTb, menuSoundFadeInTv, menuSoundFadeOutTb,
          menuSoundFadeOutTv);
    }
    // The ID must exist in the resources for its name to resolve. For example, it turns
    // menu_sound_fade_out_tv into "com.ixteto.creation:id/menu_sound_fade_out_tv" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException with the resource name appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
