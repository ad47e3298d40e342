@file:JvmName("IUserInfoModelKt")

package com.ixteto.autelsky.userinfo.model

/**
 * const val is inlined; Java reads it as IUserInfoModelKt.TAG_USERINFO.
 */
const val TAG_USERINFO = "TAG_USERINFO"
