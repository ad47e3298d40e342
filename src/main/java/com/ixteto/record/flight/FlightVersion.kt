/*
 * Format version numbers; FLIGHT_RECORD_FILE_VERSION (7) equals V7 but is a separate literal.
 */
package com.ixteto.record.flight

/**
 * 飞行记录文件格式版本
 */
const val FLIGHT_RECORD_V6 = 6
const val FLIGHT_RECORD_V7 = 7

/**
 * 飞行记录文件格式支持的最低版本
 */
const val FLIGHT_RECORD_FILE_MIN_VERSION = 6
