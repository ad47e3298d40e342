package com.ixteto.autelsky.userinfo

/**
 * Values of the "type" extra. They must stay distinct.
 */
const val FROM_ACTIVATION = 1
const val FROM_PERSONAL_CENTER =2
