package com.ixteto.autelsky.userinfo.dialog

/**
 * Codes passed to ChooseAvatarDialog's action; each must stay distinct.
 */
const val TAKE_FROM_CAMERA = 1
const val TAKE_FROM_PHOTO = 2
