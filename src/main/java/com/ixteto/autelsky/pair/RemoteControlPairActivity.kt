package com.ixteto.autelsky.pair

/**
 * Intent extra key for the drone type name, which SelectPairActivity reads.
 */
const val TYPE = "droneType"
