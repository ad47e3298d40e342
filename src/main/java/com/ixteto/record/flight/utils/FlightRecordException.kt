/*
 * Exception that carries a numeric code with its message; constants cover file open/format,
 * version check and key-map parse failures.
 */
package com.ixteto.record.flight.utils

class FlightRecordException(val code: Int, message: String) : Exception(message) {
    companion object {

        /**
         * record file format error :秘钥校验失败或者文件无法打开
         */
        const val CODE_FILE_ERROR = 1

        /**
         * 文件校验失败
         */
        const val CODE_FILE_VERSION_ERROR = 2

        /**
         * 秘钥解析错误
         */
        const val CODE_KEY_MAP_ERROR = 3


    }
}
