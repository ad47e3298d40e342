/*
 * Decodes a little-endian binary format in two steps. analyticalKeyMap reads a key table of name
 * and data-type entries. analyticalRecordData uses that table to fill a record object chosen by
 * the record's first byte. Record bytes name fields only by their position in the key list, so the
 * key map must be parsed first and passed to every record decode. Values are matched to record
 * fields through the name in each field's FlightRecordData annotation and set by reflection.
 * Values for names the class does not declare are stepped over by their size.
 */
package com.ixteto.record.flight.utils

import com.ixteto.log.IxtetoLog
import com.ixteto.record.flight.DATA_TYPE_BYTE
import com.ixteto.record.flight.DATA_TYPE_BYTE_ARRAY
import com.ixteto.record.flight.DATA_TYPE_DOUBLE
import com.ixteto.record.flight.DATA_TYPE_DOUBLE_ARRAY
import com.ixteto.record.flight.DATA_TYPE_FLOAT
import com.ixteto.record.flight.DATA_TYPE_FLOAT_ARRAY
import com.ixteto.record.flight.DATA_TYPE_INT
import com.ixteto.record.flight.DATA_TYPE_INT_ARRAY
import com.ixteto.record.flight.DATA_TYPE_LONG
import com.ixteto.record.flight.DATA_TYPE_LONG_ARRAY
import com.ixteto.record.flight.DATA_TYPE_SHORT
import com.ixteto.record.flight.DATA_TYPE_SHORT_ARRAY
import com.ixteto.record.flight.DATA_TYPE_STRING_ARRAY
import com.ixteto.record.flight.RECORD_TYPE_HEAD
import com.ixteto.record.flight.RECORD_TYPE_IN_SIDE_BASE
import com.ixteto.record.flight.RECORD_TYPE_IN_SIDE_FULL
import com.ixteto.record.flight.RECORD_TYPE_OUT_SIDE_BASE
import com.ixteto.record.flight.RECORD_TYPE_OUT_SIDE_FULL
import com.ixteto.record.flight.RECORD_TYPE_PHOTO
import com.ixteto.record.flight.RECORD_TYPE_VIDEO
import com.ixteto.record.flight.annotation.FlightRecordData
import com.ixteto.record.flight.data.FieldMap
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordInSideBaseData
import com.ixteto.record.flight.data.FlightRecordInSideFullData
import com.ixteto.record.flight.data.FlightRecordOutSideBaseData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.FlightRecordPhotoData
import com.ixteto.record.flight.data.FlightRecordVideoData
import com.ixteto.record.flight.data.IFlightRecordData
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.ByteOrder

private const val TAG = "AnalyticalData"

/**
 * 解析秘钥
 */
fun analyticalKeyMap(data: ByteArray): List<FieldMap> {
    // Each entry is one length byte, that many UTF-8 name bytes, then one data-type byte; e.g.
    // bytes 03 'a' 'l' 't' 01 give FieldMap("alt", 3, 1).
    var buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    val result = mutableListOf<FieldMap>()
    while (buffer.position() < buffer.limit() ) {
        try {
            // The length is a signed byte, so a name can be at most 127 bytes long; a byte of 0x80
            // or above reads as negative, and the ByteArray call then throws.
            val keyLength = buffer.get()
            val key = ByteArray(keyLength.toInt())
            buffer.get(key)
            val dataType = buffer.get()
            val fieldMap =
                FieldMap(String(key, Charsets.UTF_8), keyLength.toInt(), dataType)


            result.add(fieldMap)
        } catch (e: Exception) {
            // Any bad length or premature end aborts the whole parse; the reported position is
            // where reading stopped inside the partly read entry.
            throw IllegalArgumentException(" invalid key map at :" + buffer.position() + " !!! ", e)
        }
    }
    // The order of this list defines the indexes that record data uses to refer to keys.
    return result
}

/**
 * 解析数据
 */
@Throws(IllegalAccessException::class)
fun analyticalRecordData(fieldMaps: List<FieldMap>, data: ByteArray): IFlightRecordData {
    var buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    // The first byte selects the record class; an unknown value throws before any field is read.
    var type = buffer.get()
    val record: IFlightRecordData = when (type) {
        RECORD_TYPE_OUT_SIDE_FULL -> FlightRecordOutSideFullData()
        RECORD_TYPE_OUT_SIDE_BASE -> FlightRecordOutSideBaseData()

        RECORD_TYPE_IN_SIDE_FULL -> FlightRecordInSideFullData()
        RECORD_TYPE_IN_SIDE_BASE -> FlightRecordInSideBaseData()

        RECORD_TYPE_HEAD -> FlightRecordHeadData()

        RECORD_TYPE_VIDEO -> FlightRecordVideoData()
        RECORD_TYPE_PHOTO -> FlightRecordPhotoData()
        else -> throw IllegalArgumentException(" not have this record type :" + type + " !!! ")
    }
    // Only fields declared directly on the record class are collected, not inherited ones; if two
    // fields carry the same annotation name, the later one wins.
    val fields = mutableMapOf<String, Field>()
    record::class.java.declaredFields.forEach {
        val annotationsByType = it.getAnnotation(FlightRecordData::class.java)
        if (annotationsByType != null) {
            fields[annotationsByType.name] = it
        }
    }
    // The rest of the buffer is a run of entries, each a 2-byte little-endian key index followed
    // by a value whose layout depends on that key's data type.
    while (buffer.position() < buffer.limit()) {
        val index = buffer.short
        // For an index at or past the key map size only the 2-byte index is consumed, so the bytes
        // that follow are read as the next index.
        if (index < fieldMaps.size) {

            val fieldMap = fieldMaps[index.toInt()]
            val field = fields[fieldMap.name]

            if (field != null) {
                // Access is opened so private fields can be set, and it is turned off again after
                // the set.
                field.isAccessible = true
                // The value is boxed as Any, so the field's declared type must match the data type
                // (e.g. an Int field for DATA_TYPE_INT) or field.set throws
                // IllegalArgumentException.
                val value = when (fieldMap.dataType) {
                    DATA_TYPE_INT -> buffer.int
                    DATA_TYPE_DOUBLE -> buffer.double
                    DATA_TYPE_FLOAT -> buffer.float
                    DATA_TYPE_LONG -> buffer.long
                    DATA_TYPE_SHORT -> buffer.short
                    DATA_TYPE_BYTE -> buffer.get()

                    // Array values are a 2-byte length, then that many UTF-8 bytes of
                    // comma-separated text; e.g. length 4 with "1,,3" gives [1, 0, 3], because
                    // empty items become zero.
                    DATA_TYPE_BYTE_ARRAY -> {
                        val strLen = buffer.short
                        var string = ByteArray(strLen.toInt())
                        buffer.get(string)
                        val sequence = String(string, Charsets.UTF_8)
                        // Empty text yields an empty list rather than [0], which is what splitting
                        // an empty string would produce.
                        if (sequence.isNullOrEmpty()) {
                            emptyList()
                        } else {

                            sequence.split(",").map {
                                if(it.isNullOrEmpty()){
                                    0.toByte()
                                }else{
                                    try {
                                        // An unparseable item is logged and becomes -1; the other
                                        // numeric array types have no such catch.
                                        it.toByte()
                                    } catch (e: NumberFormatException) {
                                        IxtetoLog.w(
                                            TAG, "number format error ", e
                                        )
                                        (-1).toByte()
                                    }
                                }
                            }

                        }
                    }

                    DATA_TYPE_SHORT_ARRAY -> {
                        val strLen = buffer.short
                        var string = ByteArray(strLen.toInt())
                        buffer.get(string)
                        val sequence = String(string, Charsets.UTF_8)
                        if (sequence.isNullOrEmpty()) {
                            emptyList()
                        } else {

                            sequence.split(",").map {
                                if(it.isNullOrEmpty()){
                                    0.toShort()
                                }else{
                                    // A NumberFormatException here propagates out of
                                    // analyticalRecordData and loses the whole record.
                                    it.toShort()
                                }
                            }

                        }
                    }

                    DATA_TYPE_INT_ARRAY -> {
                        val strLen = buffer.short
                        var string = ByteArray(strLen.toInt())
                        buffer.get(string)
                        val sequence = String(string, Charsets.UTF_8)
                        if (sequence.isNullOrEmpty()) {
                            emptyList()
                        } else {

                            sequence.split(",").map {
                                if(it.isNullOrEmpty()){
                                    0
                                }else{
                                    it.toInt()
                                }
                            }

                        }
                    }

                    DATA_TYPE_FLOAT_ARRAY -> {
                        val strLen = buffer.short
                        var string = ByteArray(strLen.toInt())
                        buffer.get(string)
                        val sequence = String(string, Charsets.UTF_8)
                        if (sequence.isNullOrEmpty()) {
                            emptyList()
                        } else {

                            sequence.split(",").map {
                                if(it.isNullOrEmpty()){
                                    0f
                                }else{
                                    it.toFloat()
                                }
                            }

                        }
                    }

                    DATA_TYPE_LONG_ARRAY -> {
                        val strLen = buffer.short
                        var string = ByteArray(strLen.toInt())
                        buffer.get(string)
                        val sequence = String(string, Charsets.UTF_8)
                        if (sequence.isNullOrEmpty()) {
                            emptyList()
                        } else {

                            sequence.split(",").map {
                                if(it.isNullOrEmpty()){
                                    0L
                                }else{
                                    it.toLong()
                                }
                            }

                        }
                    }

                    DATA_TYPE_DOUBLE_ARRAY -> {
                        val strLen = buffer.short
                        var string = ByteArray(strLen.toInt())
                        buffer.get(string)
                        val sequence = String(string, Charsets.UTF_8)
                        if (sequence.isNullOrEmpty()) {
                            emptyList()
                        } else {

                            sequence.split(",").map {
                                if(it.isNullOrEmpty()){
                                    0.0
                                }else{
                                    it.toDouble()
                                }
                            }

                        }
                    }

                    DATA_TYPE_STRING_ARRAY -> {
                        // Items stay as strings, empty ones included.
                        getArrayFromBuffer(buffer, fieldMap.dataType,fieldMap.name).toList()

                    }
                    else -> {
                        // Any other data type is read as a length-prefixed UTF-8 string.
                        val strLen = buffer.short
                        var string = ByteArray(strLen.toInt())
                        buffer.get(string)
                        String(string, Charsets.UTF_8)
                    }
                }

                field.set(record, value)
                field.isAccessible = false

            } else {
                // Skip the value of a field the record class does not declare
                var skip = when (fieldMap.dataType) {
                    // Fixed-width types skip their byte size; every other type reads its 2-byte
                    // length prefix here and then skips that many bytes, e.g. prefix 6 moves past
                    // 2 + 6 bytes.
                    DATA_TYPE_BYTE -> Byte.SIZE_BYTES
                    DATA_TYPE_SHORT -> Short.SIZE_BYTES
                    DATA_TYPE_INT, DATA_TYPE_FLOAT -> Int.SIZE_BYTES
                    DATA_TYPE_LONG, DATA_TYPE_DOUBLE -> Long.SIZE_BYTES
                    else -> buffer.short.toInt()
                }
                // Keeps a negative or oversized length from moving the position outside the
                // buffer.
                if (skip < 0 || skip > buffer.remaining()) {
                    throw IllegalArgumentException(" invalid field length :" + skip + " !!! ")
                }
                buffer.position(skip + buffer.position())
            }

        }
    }



    // Fields that have no entry in the data keep the defaults set by the record's constructor.
    return record
}

/**
 * Reads a length-prefixed UTF-8 string and splits it on commas, keeping empty items; e.g. "a,,b"
 * gives ["a", "", "b"], while empty text gives an empty list.
 */
private fun getArrayFromBuffer(byteBuffer: ByteBuffer,type:Byte,name:String): List<String> {
    val strLen = byteBuffer.short
    val string = ByteArray(strLen.toInt())
    byteBuffer.get(string)
    val sequence = String(string, Charsets.UTF_8)
    return if (sequence.isNullOrEmpty()) {
        emptyList()
    } else {
        sequence.split(",").toList()
    }
}
