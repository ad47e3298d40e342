package com.ixteto.meishe.manager

/**
 * 滤镜
 */
const val FILTER_TYPE = 0

/**
 * 转场
 */
const val TRANSITION_TYPE = 1

/**
 * 字幕
 */
const val CAPTION_TYPE = 2

/**
 * 贴纸
 */
const val STICKER_TYPE = 3

/**
 * 模型
 */
const val MODEL_TYPE = 4

/**
 * 片尾
 */
const val ENDING_TYPE = 5

/**
 * 音乐
 */
const val MUSIC_TYPE = 6
