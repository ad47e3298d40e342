/*
 * Enumerates the kinds of edit step: clip edits, filter, sticker, music and caption steps, plus
 * NONE and SIZE_CHANGE outside those groups.
 */
package com.ixteto.creation.edit.manager

/**
 * Edit step type.
 */
enum class EditStepType {
    /**
     * Declaration order fixes each constant's ordinal, so inserting or reordering entries shifts
     * every later ordinal.
     */
    NONE,
    SIZE_CHANGE,

    /**
     * Video Edit.
     */
    EDIT_SPLIT,
    EDIT_ADJUST,
    EDIT_VOICE,
    EDIT_SHIFT,
    EDIT_PLAY_BACK,
    EDIT_COPY,
    EDIT_DELETE,

    /**
     * Filter.
     */
    FILTER,

    /**
     * Add Stickers.
     */
    STICKER_ADD,
    STICKER_REPLACE,
    STICKER_COPY,
    STICKER_DELETE,

    /**
     * Add Music.
     */
    MUSIC_ADD,
    MUSIC_REPLACE,
    MUSIC_VOICE,
    MUSIC_BEAT,
    MUSIC_DELETE,

    /**
     * Add Caption.
     */
    CAPTION_ADD,
    CAPTION_REPLACE,
    CAPTION_EDIT,
    CAPTION_COPY,
    CAPTION_DELETE,
}
