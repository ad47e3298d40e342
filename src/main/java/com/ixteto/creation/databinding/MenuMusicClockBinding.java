/*
 * Wraps an inflated menu_music_clock layout and exposes its nine required child views as typed,
 * non-null fields. An instance is made only by bind. The two inflate methods call bind after
 * inflating, and callers can also call it directly on a root they already have. bind looks each
 * child up once, in a fixed order, and either builds the binding with all of them or throws on the
 * first one absent, so no field is ever null. The root must be a RelativeLayout, and getRoot
 * returns it for placing in a window or container.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.music.WaveformView;

public final class MenuMusicClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuAddClockTv;

  @NonNull
  public final View menuClockSoundApply;

  @NonNull
  public final View menuClockSoundClose;

  @NonNull
  public final ToggleButton menuClockSoundTb;

  @NonNull
  public final TextView menuClockSoundTv;

  @NonNull
  public final RelativeLayout menuMusicClockTitleRl;

  @NonNull
  public final TextView songNameTv;

  @NonNull
  public final WaveformView waveNwv;

  @NonNull
  public final RelativeLayout waveRl;

  private MenuMusicClockBinding(@NonNull RelativeLayout rootView, @NonNull TextView menuAddClockTv,
      @NonNull View menuClockSoundApply, @NonNull View menuClockSoundClose,
      @NonNull ToggleButton menuClockSoundTb, @NonNull TextView menuClockSoundTv,
      @NonNull RelativeLayout menuMusicClockTitleRl, @NonNull TextView songNameTv,
      @NonNull WaveformView waveNwv, @NonNull RelativeLayout waveRl) {
    this.rootView = rootView;
    this.menuAddClockTv = menuAddClockTv;
    this.menuClockSoundApply = menuClockSoundApply;
    this.menuClockSoundClose = menuClockSoundClose;
    this.menuClockSoundTb = menuClockSoundTb;
    this.menuClockSoundTv = menuClockSoundTv;
    this.menuMusicClockTitleRl = menuMusicClockTitleRl;
    this.songNameTv = songNameTv;
    this.waveNwv = waveNwv;
    this.waveRl = waveRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMusicClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and its layout_ attributes have no container
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMusicClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent is passed only so the root's layout parameters suit
    // that container, and attaching happens separately below.
    View root = inflater.inflate(R.layout.menu_music_clock, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMusicClockBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // A failed check breaks out of this labeled block past the return and leaves id set to the ID
    // that failed; if the third lookup misses, id is R.id.menu_clock_sound_close and the last six
    // are never tried.
    missingId: {
      id = R.id.menu_add_clock_tv;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. A view of another type under this ID makes the assignment throw ClassCastException
      // instead of breaking out.
      TextView menuAddClockTv = ViewBindings.findChildViewById(rootView, id);
      if (menuAddClockTv == null) {
        break missingId;
      }

      id = R.id.menu_clock_sound_apply;
      View menuClockSoundApply = ViewBindings.findChildViewById(rootView, id);
      if (menuClockSoundApply == null) {
        break missingId;
      }

      id = R.id.menu_clock_sound_close;
      View menuClockSoundClose = ViewBindings.findChildViewById(rootView, id);
      if (menuClockSoundClose == null) {
        break missingId;
      }

      id = R.id.menu_clock_sound_tb;
      ToggleButton menuClockSoundTb = ViewBindings.findChildViewById(rootView, id);
      if (menuClockSoundTb == null) {
        break missingId;
      }

      id = R.id.menu_clock_sound_tv;
      TextView menuClockSoundTv = ViewBindings.findChildViewById(rootView, id);
      if (menuClockSoundTv == null) {
        break missingId;
      }

      id = R.id.menu_music_clock_title_rl;
      RelativeLayout menuMusicClockTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicClockTitleRl == null) {
        break missingId;
      }

      id = R.id.song_name_tv;
      TextView songNameTv = ViewBindings.findChildViewById(rootView, id);
      if (songNameTv == null) {
        break missingId;
      }

      id = R.id.wave_nwv;
      WaveformView waveNwv = ViewBindings.findChildViewById(rootView, id);
      if (waveNwv == null) {
        break missingId;
      }

      id = R.id.wave_rl;
      RelativeLayout waveRl = ViewBindings.findChildViewById(rootView, id);
      if (waveRl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new MenuMusicClockBinding((RelativeLayout) rootView, menuAddClockTv,
          menuClockSoundApply, menuClockSoundClose, menuClockSoundTb, menuClockSoundTv,
          menuMusicClockTitleRl, songNameTv, waveNwv, waveRl);
    }
    // getResourceName returns the full name, for example "com.ixteto.creation:id/wave_rl" when the
    // last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here as NullPointerException carrying the resource name, rather
    // than as a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
