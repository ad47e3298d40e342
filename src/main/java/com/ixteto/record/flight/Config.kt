/*
 * Gathers the shared constants of the flight record format: the unknown-coordinate sentinel,
 * current format version and title string, default user folder name, write and poll intervals,
 * record type codes and field data type codes. FLIGHT_RECORD_FIELDS collects the record data
 * classes in one array. Each record class reports one of the RECORD_TYPE_* bytes as its type, and
 * each annotated field names one of the DATA_TYPE_* bytes. Changing a code value here therefore
 * changes what those classes report.
 */
package com.ixteto.record.flight

import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordInSideBaseData
import com.ixteto.record.flight.data.FlightRecordInSideFullData
import com.ixteto.record.flight.data.FlightRecordOutSideBaseData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.FlightRecordPhotoData
import com.ixteto.record.flight.data.FlightRecordVideoData
import kotlin.reflect.KClass

/**
 * 无效的经纬度, 如果采集数据的时候不知道经纬度则使用这个
 */
const val INVALID_COORDINATE : Double = -1000.0

/**
 * 飞行记录文件格式版本号
 */
const val FLIGHT_RECORD_FILE_VERSION: Int = 7

/**
 * 没有用户时, 把飞行记录文件存在这个目录下
 */
const val DEFAULT_USER: String = "user_default"

/**
 * 写入飞行数据的时间间隔
 */
const val WRITE_FLIGHT_RECORD_INTERVAL: Long = 1000

/**
 * 获取FC飞行记录数据的时间间隔
 */
const val GET_FLIGHT_RECORD_INTERVAL: Long = 200

// 飞行记录合并时间
const val MERGE_TIME: Long = 50 * 60 * 500

// 超时时间
const val TIME_OUT: Long = 50 * 60 * 500

/**
 * 飞行记录文件格式title
 */
const val FLIGHT_RECORD_FILE_TITLE = "IXTETO_FR"

/**
 * Built once on first access and visible only inside this module; it lists seven record data
 * classes, and its order differs from the numeric order of the RECORD_TYPE_* codes.
 */
internal val FLIGHT_RECORD_FIELDS: Array<KClass<*>> by lazy {
    arrayOf(
        FlightRecordHeadData::class,
        FlightRecordInSideBaseData::class,
        FlightRecordInSideFullData::class,
        FlightRecordOutSideBaseData::class,
        FlightRecordOutSideFullData::class,
        FlightRecordPhotoData::class,
        FlightRecordVideoData::class,
    )
}

const val HEAD_FILE = "head"
const val RECORD_FILE = "data"

// 飞行记录类型
const val RECORD_TYPE_OUT_SIDE_FULL: Byte = 0
/**
 * Codes run 0 to 5, then jump to 14 and 15 for photo and video.
 */
const val RECORD_TYPE_OUT_SIDE_BASE: Byte = 1
const val RECORD_TYPE_IN_SIDE_FULL: Byte = 2
const val RECORD_TYPE_IN_SIDE_BASE: Byte = 3
/**
 * FlightRecordHeadData returns this value, 4, as its recordDataType.
 */
const val RECORD_TYPE_HEAD: Byte = 4
const val RECORD_TYPE_KEY: Byte = 5
const val RECORD_TYPE_PHOTO: Byte = 14
const val RECORD_TYPE_VIDEO: Byte = 15

// 字段数据类型, 注释为字节长度
const val DATA_TYPE_STRING: Byte = 0
/**
 * Codes 1 to 6 are fixed-width scalars with the byte sizes noted; code 0 (string) and codes 7 to
 * 13 have no fixed length.
 */
const val DATA_TYPE_INT: Byte = 1// 4
const val DATA_TYPE_SHORT: Byte = 2// 2
const val DATA_TYPE_FLOAT: Byte = 3 // 4
const val DATA_TYPE_LONG: Byte = 4 // 8
const val DATA_TYPE_DOUBLE: Byte = 5// 8
const val DATA_TYPE_BYTE: Byte = 6 // 1
const val DATA_TYPE_BYTE_ARRAY: Byte = 7 // 不固定长度
const val DATA_TYPE_SHORT_ARRAY: Byte = 8 // 不固定长度
const val DATA_TYPE_INT_ARRAY: Byte = 9 // 不固定长度
const val DATA_TYPE_FLOAT_ARRAY: Byte = 10 // 不固定长度
const val DATA_TYPE_LONG_ARRAY: Byte = 11 // 不固定长度
const val DATA_TYPE_DOUBLE_ARRAY: Byte = 12 // 不固定长度
const val DATA_TYPE_STRING_ARRAY: Byte = 13 // 不固定长度
