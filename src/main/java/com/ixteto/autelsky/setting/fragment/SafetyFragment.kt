package com.ixteto.autelsky.setting.fragment

/**
 *飞行高度限制
 */
const val MAX_FLY_HEIGHT = 800

/**
 *飞行高度限制
 */
const val MIN_FLY_HEIGHT = 25

/**
 *飞行距离限制
 */
const val MAX_FLY_DISTANCE = 5001

/**
 *飞行距离限制
 */
const val MIN_FLY_DISTANCE = 30
