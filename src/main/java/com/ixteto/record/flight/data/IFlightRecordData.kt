/*
 * Serializes a record object into a length-prefixed little-endian byte array by reading, through
 * reflection, the fields that carry the FlightRecordData annotation. Subclasses supply a one-byte
 * record type and implement toByteList, which can hand its FieldMap list to recordDataToByte. Each
 * annotated field whose annotation name matches an entry in that list is written as its position
 * in the list, followed by its value. Numbers are written at fixed width; text and list fields are
 * written as a 2-byte length plus bytes, using conversionStringBuffer or the equivalent inline
 * code.
 */
package com.ixteto.record.flight.data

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
import com.ixteto.record.flight.annotation.FlightRecordData
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Concrete classes declare annotated fields and a recordDataType, and the encoder reads those
 * fields by reflection on the concrete class.
 */
abstract class IFlightRecordData {

    /**
     * The output is a 4-byte body length, then the type byte, then one entry per matched field.
     * For example, a record with one INT field of value 1 at list position 3 gives a 7-byte body
     * (type, 03 00, 01 00 00 00) and the prefix 07 00 00 00, 11 bytes in all.
     */
    protected fun <T : IFlightRecordData> recordDataToByte(
        data: T,
        fields: List<FieldMap>
    ): ByteArray {
        // Bytes are gathered in a growable list because the body size is known only after every
        // field is encoded.
        val localList = mutableListOf<Byte>()
        // The type byte is counted in the body length written at the end.
        localList.add(data.recordDataType)

        // 获取对象的所有属性
        val dataFields = data.javaClass.declaredFields

        // Only fields declared directly on the concrete class are seen, so annotated fields of a
        // superclass are not encoded. Entries follow the order reflection returns, and the written
        // index lets a reader match them in any order.
        for (dataField in dataFields) {
            //获取有自定义注解的字段
            val fieldAnnotation = dataField.getAnnotation(FlightRecordData::class.java)
            if (fieldAnnotation != null) {
                // The index is the position of the first FieldMap with that name, so with
                // duplicate names only the first position is used. It is later written as a 2-byte
                // short.
                val index = fields.indexOfFirst { it.name == fieldAnnotation.name }
                // Annotated fields missing from the list are left out of the output entirely.
                if(index == -1){
                    continue
                }

                // 使私有属性可访问
                dataField.isAccessible = true
                // The annotation's type value, not the field's Java type, chooses the encoding, so
                // a mismatched typed getter may throw.
                val stream: List<Byte> =
                    when (fieldAnnotation.type) {
                        // 字节转换
                        DATA_TYPE_BYTE -> {
                            // Each fixed-width entry is the 2-byte index followed by the value in
                            // little-endian order, here 3 bytes in total.
                            val buffer = ByteBuffer.allocate(1 + 2)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            buffer.putShort(index.toShort())
                            buffer.put(dataField.getByte(data))
                            buffer.array().toList()
                        }

                        //SHORT转换
                        DATA_TYPE_SHORT -> {
                            val buffer = ByteBuffer.allocate(2 + 2)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            buffer.putShort(index.toShort())
                            buffer.putShort(dataField.getShort(data))
                            buffer.array().toList()
                        }

                        // INT转换
                        DATA_TYPE_INT -> {
                            val buffer = ByteBuffer.allocate(2 + 4)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            buffer.putShort(index.toShort())
                            buffer.putInt(dataField.getInt(data))
                            buffer.array().toList()
                        }

                        // LONG转换
                        DATA_TYPE_LONG -> {
                            val buffer = ByteBuffer.allocate(2 + 8)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            buffer.putShort(index.toShort())
                            buffer.putLong(dataField.getLong(data))
                            buffer.array().toList()
                        }

                        // FLOAT转换
                        DATA_TYPE_FLOAT -> {
                            val buffer = ByteBuffer.allocate(2 + 4)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            buffer.putShort(index.toShort())
                            buffer.putFloat(dataField.getFloat(data))
                            buffer.array().toList()
                        }

                        //DOUBLE 转换
                        DATA_TYPE_DOUBLE -> {
                            val buffer = ByteBuffer.allocate(2 + 8)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            buffer.putShort(index.toShort())
                            buffer.putDouble(dataField.getDouble(data))
                            buffer.array().toList()
                        }

                        // IntArray 转换
                        DATA_TYPE_INT_ARRAY -> {
                            val fieldLocation = dataField.get(data)
                            // A null field gives an empty string, so the entry still appears with
                            // length 0. A list such as [1, 2] becomes the text "1,2" and is stored
                            // as the index, the length 3, and those bytes.
                            val intArrayStr = fieldLocation?.let { (it as List<Int>).joinToString(",") { it.toString() }}?:""
                            conversionStringBuffer(index,intArrayStr)
                        }

                        //FloatArray 转换
                        DATA_TYPE_FLOAT_ARRAY -> {
                            val fieldLocation = dataField.get(data)
                            val valueString = fieldLocation?.let { (it as List<Float>).joinToString(",") { it.toString() } }?:""
                            conversionStringBuffer(index, valueString)
                        }

                        //StringArray 转换
                        DATA_TYPE_STRING_ARRAY -> {
                            val fieldLocation = dataField.get(data)
                            val valueString = fieldLocation?.let { (it as List<String>).joinToString(",") { it } }?:""
                            conversionStringBuffer(index, valueString)
                        }

                        //ByteArray 转换
                        DATA_TYPE_BYTE_ARRAY -> {
                            val fieldLocation = dataField.get(data)
                            val valueString = fieldLocation?.let { (it as List<Byte>).joinToString(",") { it.toString() } }?:""
                            conversionStringBuffer(index, valueString)
                        }

                        //ShortArray 转换
                        DATA_TYPE_SHORT_ARRAY -> {
                            val fieldLocation = dataField.get(data)
                            val valueString = fieldLocation?.let { (it as List<Short>).joinToString(",") { it.toString() } }?:""
                            conversionStringBuffer(index, valueString)
                        }

                        //LongArray 转换
                        DATA_TYPE_LONG_ARRAY -> {
                            val fieldLocation = dataField.get(data)
                            val valueString = fieldLocation?.let { (it as List<Long>).joinToString(",") { it.toString() } }?:""
                            conversionStringBuffer(index, valueString)
                        }

                        //DoubleArray 转换
                        DATA_TYPE_DOUBLE_ARRAY -> {
                            val fieldLocation = dataField.get(data)
                            val valueString = fieldLocation?.let { (it as List<Double>).joinToString(",") { it.toString() } }?:""
                            conversionStringBuffer(index, valueString)
                        }

                        // STRING 转换
                        else -> {
                            // Any other type value, including a plain string type, falls through
                            // here and stores the field's toString text, so an unknown type code
                            // still yields a length-prefixed text entry.
                            val fieldLocation = dataField.get(data)
                            val valueString = fieldLocation?.toString() ?: ""
                            val array = valueString.toByteArray()
                            val buffer = ByteBuffer.allocate(2 + 2 + array.size)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            buffer.putShort(index.toShort())
                            // The length is the UTF-8 byte count, not the character count, and
                            // must fit in a short for the value to read back correctly.
                            buffer.putShort(array.size.toShort())
                            buffer.put(array)
                            buffer.array().toList()
                        }
                    }

                // 创建字节序
                localList.addAll(stream)
                // 再次设置为私有~
                dataField.isAccessible = false
            }
        }

        // The 4-byte prefix holds only the body size and does not count itself.
        val buffer = ByteBuffer.allocate(4 + localList.size)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(localList.size)
        buffer.put(localList.toByteArray())

        return buffer.array()
    }


    /**
     * Record Data 类型
     */
    abstract val recordDataType: Byte

    /**
     * 转成对应的字节list
     */
    abstract fun toByteList(fields: List<FieldMap>): ByteArray

}

/**
 * Builds a variable-length entry: a 2-byte index, a 2-byte UTF-8 byte count, then the bytes. For
 * index 0 and "ab" the result is 00 00 02 00 61 62.
 */
private fun conversionStringBuffer(index: Int, str: String): List<Byte> {
    val array = str.toByteArray()
    val buffer = ByteBuffer.allocate(2 + 2 + array.size)
    buffer.order(ByteOrder.LITTLE_ENDIAN)
    buffer.putShort(index.toShort())
    buffer.putShort(array.size.toShort())
    buffer.put(array)
    return buffer.array().toList()
}
