package com.ixteto.log

/**
 * The debug build's logger: logcat plus the same daily files in [dirPath].
 */
class DebugLog(dirPath: String) : LogImpl(dirPath, dirPath, true)
