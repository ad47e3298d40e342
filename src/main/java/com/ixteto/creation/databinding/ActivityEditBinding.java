/*
 * Binds the views of the activity_edit layout to typed fields, so callers reach them without
 * repeated lookups. The inflate overloads build the view tree from R.layout.activity_edit and pass
 * its root to bind. Bind looks up each required child by id in a fixed order and wraps five
 * included sub-layouts in their own binding types. Only after that does it call the private
 * constructor. If any child is missing, binding ends with a NullPointerException naming that id,
 * so a finished instance never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.caption.MenuCaptionSelectView;
import com.ixteto.creation.edit.caption.MenuCaptionView;
import com.ixteto.creation.edit.filter.MenuFilterSelectView;
import com.ixteto.creation.edit.music.MenuMusicClockView;
import com.ixteto.creation.edit.music.MenuMusicSoundView;
import com.ixteto.creation.edit.music.MenuMusicView;
import com.ixteto.creation.edit.sticker.MenuStickerSelectView;
import com.ixteto.creation.edit.sticker.MenuStickerView;
import com.ixteto.creation.edit.transition.MenuTransitionView;
import com.ixteto.creation.edit.view.MenuEditChangeSpeedCurveView;
import com.ixteto.creation.edit.view.NvsTimelineEditor;

/**
 * Holds one final reference per required view. The fields are public and final, so callers read
 * them directly but cannot replace them after binding.
 */
public final class ActivityEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backV;

  @NonNull
  public final RelativeLayout buttonRl;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final ImageView lineIv;

  @NonNull
  public final ImageView menuAddIv;

  /**
   * Holds the binding object of an included layout rather than a view. The included layout's views
   * are reached through that binding's own fields. The same is true of menuEditI, menuEditSpeedI,
   * menuEditVoiceI and menuFirstLevel.
   */
  @NonNull
  public final MenuEditAdjustBinding menuEditAdjustI;

  @NonNull
  public final MenuEditBinding menuEditI;

  @NonNull
  public final MenuEditSpeedBinding menuEditSpeedI;

  @NonNull
  public final MenuEditChangeSpeedCurveView menuEditSpeedMapV;

  @NonNull
  public final MenuEditVoiceBinding menuEditVoiceI;

  @NonNull
  public final MenuFilterSelectView menuFilterSelectV;

  @NonNull
  public final MenuFirstLevelBinding menuFirstLevel;

  @NonNull
  public final MenuMusicClockView menuMusicClockV;

  @NonNull
  public final MenuMusicSoundView menuMusicSoundV;

  @NonNull
  public final MenuMusicView menuMusicV;

  @NonNull
  public final MenuStickerSelectView menuStickerSelectV;

  @NonNull
  public final MenuStickerView menuStickerV;

  @NonNull
  public final MenuCaptionSelectView menuSubtitleSelectV;

  @NonNull
  public final MenuCaptionView menuSubtitleV;

  /**
   * Declared as plain View, so bind accepts any view class carrying this id.
   */
  @NonNull
  public final View screenSizeV;

  @NonNull
  public final NvsTimelineEditor timeLineEditor;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final MenuTransitionView videoTransition;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   * The parameter order must match the argument order in bind's final call, because several
   * parameters share a type and a swap would still compile.
   */
  private ActivityEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backV,
      @NonNull RelativeLayout buttonRl, @NonNull TextView createTv, @NonNull ImageView lineIv,
      @NonNull ImageView menuAddIv, @NonNull MenuEditAdjustBinding menuEditAdjustI,
      @NonNull MenuEditBinding menuEditI, @NonNull MenuEditSpeedBinding menuEditSpeedI,
      @NonNull MenuEditChangeSpeedCurveView menuEditSpeedMapV,
      @NonNull MenuEditVoiceBinding menuEditVoiceI,
      @NonNull MenuFilterSelectView menuFilterSelectV,
      @NonNull MenuFirstLevelBinding menuFirstLevel, @NonNull MenuMusicClockView menuMusicClockV,
      @NonNull MenuMusicSoundView menuMusicSoundV, @NonNull MenuMusicView menuMusicV,
      @NonNull MenuStickerSelectView menuStickerSelectV, @NonNull MenuStickerView menuStickerV,
      @NonNull MenuCaptionSelectView menuSubtitleSelectV, @NonNull MenuCaptionView menuSubtitleV,
      @NonNull View screenSizeV, @NonNull NvsTimelineEditor timeLineEditor,
      @NonNull RelativeLayout titleRl, @NonNull RelativeLayout videoLayout,
      @NonNull MenuTransitionView videoTransition) {
    this.rootView = rootView;
    this.backV = backV;
    this.buttonRl = buttonRl;
    this.createTv = createTv;
    this.lineIv = lineIv;
    this.menuAddIv = menuAddIv;
    this.menuEditAdjustI = menuEditAdjustI;
    this.menuEditI = menuEditI;
    this.menuEditSpeedI = menuEditSpeedI;
    this.menuEditSpeedMapV = menuEditSpeedMapV;
    this.menuEditVoiceI = menuEditVoiceI;
    this.menuFilterSelectV = menuFilterSelectV;
    this.menuFirstLevel = menuFirstLevel;
    this.menuMusicClockV = menuMusicClockV;
    this.menuMusicSoundV = menuMusicSoundV;
    this.menuMusicV = menuMusicV;
    this.menuStickerSelectV = menuStickerSelectV;
    this.menuStickerV = menuStickerV;
    this.menuSubtitleSelectV = menuSubtitleSelectV;
    this.menuSubtitleV = menuSubtitleV;
    this.screenSizeV = screenSizeV;
    this.timeLineEditor = timeLineEditor;
    this.titleRl = titleRl;
    this.videoLayout = videoLayout;
    this.videoTransition = videoTransition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was given to bind, narrowed to RelativeLayout by the covariant
    // return type.
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from. The root's
    // layout_* attributes therefore take effect only once it is added to a container, for example
    // by setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent is still used to build
    // matching LayoutParams, while attaching happens separately. This way bind receives the
    // inflated root instead of the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. addView keeps the LayoutParams
      // created during inflation.
      parent.addView(root);
    }
    // Bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw below. The label and the later String local share a name without conflict, because
    // labels live in a separate namespace.
    missingId: {
      id = R.id.back_v;
      // Returns null when no view under rootView has this id. The generic result type is inferred
      // from the variable, so a view of the wrong class with this id fails here with a
      // ClassCastException rather than coming back as null.
      ImageView backV = ViewBindings.findChildViewById(rootView, id);
      if (backV == null) {
        break missingId;
      }

      id = R.id.button_rl;
      RelativeLayout buttonRl = ViewBindings.findChildViewById(rootView, id);
      if (buttonRl == null) {
        break missingId;
      }

      id = R.id.create_tv;
      TextView createTv = ViewBindings.findChildViewById(rootView, id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.line_iv;
      ImageView lineIv = ViewBindings.findChildViewById(rootView, id);
      if (lineIv == null) {
        break missingId;
      }

      id = R.id.menu_add_iv;
      ImageView menuAddIv = ViewBindings.findChildViewById(rootView, id);
      if (menuAddIv == null) {
        break missingId;
      }

      id = R.id.menu_edit_adjust_i;
      View menuEditAdjustI = ViewBindings.findChildViewById(rootView, id);
      if (menuEditAdjustI == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then handed to its binding class, which
      // looks up that layout's own children. This happens right after the null check and before
      // any later sibling is searched.
      MenuEditAdjustBinding binding_menuEditAdjustI = MenuEditAdjustBinding.bind(menuEditAdjustI);

      id = R.id.menu_edit_i;
      View menuEditI = ViewBindings.findChildViewById(rootView, id);
      if (menuEditI == null) {
        break missingId;
      }
      MenuEditBinding binding_menuEditI = MenuEditBinding.bind(menuEditI);

      id = R.id.menu_edit_speed_i;
      View menuEditSpeedI = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedI == null) {
        break missingId;
      }
      MenuEditSpeedBinding binding_menuEditSpeedI = MenuEditSpeedBinding.bind(menuEditSpeedI);

      id = R.id.menu_edit_speed_map_v;
      MenuEditChangeSpeedCurveView menuEditSpeedMapV = ViewBindings.findChildViewById(rootView, id);
      if (menuEditSpeedMapV == null) {
        break missingId;
      }

      id = R.id.menu_edit_voice_i;
      View menuEditVoiceI = ViewBindings.findChildViewById(rootView, id);
      if (menuEditVoiceI == null) {
        break missingId;
      }
      MenuEditVoiceBinding binding_menuEditVoiceI = MenuEditVoiceBinding.bind(menuEditVoiceI);

      id = R.id.menu_filter_select_v;
      MenuFilterSelectView menuFilterSelectV = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterSelectV == null) {
        break missingId;
      }

      id = R.id.menu_first_level;
      View menuFirstLevel = ViewBindings.findChildViewById(rootView, id);
      if (menuFirstLevel == null) {
        break missingId;
      }
      MenuFirstLevelBinding binding_menuFirstLevel = MenuFirstLevelBinding.bind(menuFirstLevel);

      id = R.id.menu_music_clock_v;
      MenuMusicClockView menuMusicClockV = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicClockV == null) {
        break missingId;
      }

      id = R.id.menu_music_sound_v;
      MenuMusicSoundView menuMusicSoundV = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicSoundV == null) {
        break missingId;
      }

      id = R.id.menu_music_v;
      MenuMusicView menuMusicV = ViewBindings.findChildViewById(rootView, id);
      if (menuMusicV == null) {
        break missingId;
      }

      id = R.id.menu_sticker_select_v;
      MenuStickerSelectView menuStickerSelectV = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerSelectV == null) {
        break missingId;
      }

      id = R.id.menu_sticker_v;
      MenuStickerView menuStickerV = ViewBindings.findChildViewById(rootView, id);
      if (menuStickerV == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_select_v;
      MenuCaptionSelectView menuSubtitleSelectV = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleSelectV == null) {
        break missingId;
      }

      id = R.id.menu_subtitle_v;
      MenuCaptionView menuSubtitleV = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitleV == null) {
        break missingId;
      }

      id = R.id.screen_size_v;
      View screenSizeV = ViewBindings.findChildViewById(rootView, id);
      if (screenSizeV == null) {
        break missingId;
      }

      id = R.id.time_line_editor;
      NvsTimelineEditor timeLineEditor = ViewBindings.findChildViewById(rootView, id);
      if (timeLineEditor == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_transition;
      MenuTransitionView videoTransition = ViewBindings.findChildViewById(rootView, id);
      if (videoTransition == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have succeeded. The cast assumes the layout's
      // root element is a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityEditBinding((RelativeLayout) rootView, backV, buttonRl, createTv, lineIv,
          menuAddIv, binding_menuEditAdjustI, binding_menuEditI, binding_menuEditSpeedI,
          menuEditSpeedMapV, binding_menuEditVoiceI, menuFilterSelectV, binding_menuFirstLevel,
          menuMusicClockV, menuMusicSoundV, menuMusicV, menuStickerSelectV, menuStickerV,
          menuSubtitleSelectV, menuSubtitleV, screenSizeV, timeLineEditor, titleRl, videoLayout,
          videoTransition);
    }
    // getResourceName returns the full package:type/entry form. An id unknown to these resources
    // would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if every view up to create_tv is found but line_iv is absent, id still holds
    // R.id.line_iv. The message then ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
