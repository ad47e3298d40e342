/*
 * Builds, reads and merges binary flight-record files. A finished file holds the title bytes and
 * an Int version, then a key-map record naming each field and its type, then length-prefixed
 * records, all little-endian. While a flight is recorded, the head record is rewritten at offset 0
 * of a temp head file and data records are appended to a temp data file. writeRecordDataOver then
 * joins that pair into one file in the flight log directory and inserts a database row.
 * mergeFlightRecord either walks leftover temp pairs in last-modified order, joining flights of
 * the same aircraft that start close together, or joins two finished files and updates their
 * database rows.
 */
package com.ixteto.record.flight.utils

import com.ixteto.drone.sdk.libbase.utils.FileUtil
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.DEFAULT_USER
import com.ixteto.record.flight.FLIGHT_RECORD_FIELDS
import com.ixteto.record.flight.FLIGHT_RECORD_FILE_MIN_VERSION
import com.ixteto.record.flight.FLIGHT_RECORD_FILE_TITLE
import com.ixteto.record.flight.FLIGHT_RECORD_FILE_VERSION
import com.ixteto.record.flight.HEAD_FILE
import com.ixteto.record.flight.INVALID_COORDINATE
import com.ixteto.record.flight.MERGE_TIME
import com.ixteto.record.flight.RECORD_FILE
import com.ixteto.record.flight.RECORD_TYPE_HEAD
import com.ixteto.record.flight.RECORD_TYPE_KEY
import com.ixteto.record.flight.RECORD_TYPE_OUT_SIDE_BASE
import com.ixteto.record.flight.RECORD_TYPE_OUT_SIDE_FULL
import com.ixteto.record.flight.annotation.FlightRecordData
import com.ixteto.record.flight.data.FieldMap
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordInSideBaseData
import com.ixteto.record.flight.data.FlightRecordInSideFullData
import com.ixteto.record.flight.data.FlightRecordOutSideBaseData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.utils.IxtetoDirPathUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

const val LOG_TAG = "flightLog"

/**
 * Returns the temp directory, not a file, and creates it on every call if it is missing. Head and
 * data temp files are resolved against it by name.
 */
fun getRecordTempFile(): File {
    val path = IxtetoDirPathUtils.getFlightLogPath() + "/temp/"
    FileUtil.createDirectory(path)
    return File(path)
}

/**
 * Recomputed on each access. Finished record files are written to and moved into this directory.
 */
val flightLogFile: File get() {
    return File(IxtetoDirPathUtils.getFlightLogPath())
}

/**
 * Builds the name from the current time as "ixteto_" plus a yyyy-MM-dd date, an HH-mm-ss-SSS time
 * in brackets and a random integer from 0 to 999. Locale.US keeps the digits ASCII, and the random
 * suffix separates two names made in the same millisecond.
 */
internal fun getFlightRecordName(): String {
    val time = Date().time
    return "ixteto_${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time)}_[${SimpleDateFormat("HH-mm-ss-SSS", Locale.US).format(time)}]_${(Math.random() * 1000).toInt()}"
}

/**
 * Merges the annotated fields of every class in order and skips any entry that contains() already
 * finds, so the first occurrence keeps its place. This order is the field layout passed to
 * toByteList and written into the key map, so the writer and the decoder must build it from the
 * same class array.
 */
internal fun getFieldMap(recordFields: Array<KClass<*>>): List<FieldMap> {
    return arrayListOf<FieldMap>().apply {
        recordFields.forEach {
            getFieldMap(it).forEach { field ->
                if (!contains(field)) {
                    add(field)
                }
            }
        }
    }
}

/**
 * Writes the whole head record at offset 0 on every call, so the temp head file always starts with
 * the latest head. A null stream or an IOException only calls retryOnErrorAction; any other
 * exception propagates to the caller.
 */
internal fun writeHeadDataToFile(
    fields: List<FieldMap>,
    headRecordData: FlightRecordHeadData,
    headOutputStream: RandomAccessFile?,
    retryOnErrorAction: (() -> Unit)? = null
) {
    if (headOutputStream == null) {
        retryOnErrorAction?.invoke()
        return
    }
    try {
        val bytes = headRecordData.toByteList(fields)
        // Seeking to 0 replaces the head instead of appending after earlier heads.
        // writeRecordDataOver reads just one length-prefixed record from the start of this file.
        headOutputStream.seek(0)
        headOutputStream.write(bytes)
    } catch (e: IOException) {
        IxtetoLog.e(LOG_TAG, "write flight head log error : ", e)
        retryOnErrorAction?.invoke()
    }
}

//写入文件,如果文件存在的话会追加
internal fun writeFlightDataToFile(
    fields: List<FieldMap>,
    datas: List<IFlightRecordData>,
    dataOutputStream: RandomAccessFile?,
    retryOnErrorAction: (() -> Unit)? = null
) {
    // A null stream means nothing is written and only the retry callback runs.
    if (dataOutputStream == null) {
        retryOnErrorAction?.invoke()
        return
    }
    try {
        // All records are serialized into one list first, so they reach the file in a single write
        // call, in list order.
        val list = arrayListOf<Byte>()
        datas.forEach {
            val bytes = it.toByteList(fields)
            list.addAll(bytes.toList())
        }
        // Seeking to the current length appends even if the file pointer was moved elsewhere,
        // which keeps the data file a plain sequence of length-prefixed records.
        dataOutputStream.seek(dataOutputStream.length())
        dataOutputStream.write(list.toByteArray())
    } catch (e: IOException) {
        IxtetoLog.e(LOG_TAG, "write flight data log error : ", e)
        retryOnErrorAction?.invoke()
    }
}

/**
 * Turns a temp head/data pair into a finished file under flightLogFile, then inserts a database
 * row built from the head. The finally block deletes both temp files on every path, and any
 * exception also deletes the finished file, so a failed join cannot be retried from the temp
 * files.
 */
fun writeRecordDataOver(
    fileName: String,
    headFile: String,
    dataFile: String,
    recordFields: Array<KClass<*>>
) {
    try {
        IxtetoLog.d(LOG_TAG, "record flight log over!")
        // The file is created here only to exist. FileOutputStream with append false truncates it
        // later, so any earlier content is lost.
        val file = File(flightLogFile, fileName).apply {
            if (!exists()) {
                if (!createNewFile()) {
                    throw IllegalStateException("create record file error !!!!")
                }
            }
        }
        // A missing temp file throws, which falls into the catch below. That catch deletes the
        // just-created output file.
        val head = File(getRecordTempFile(), headFile).let {
            if (!it.exists()) {
                throw IllegalArgumentException(" head file is not exists!!")
            }
            it
        }
        val data = File(getRecordTempFile(), dataFile).let {
            if (!it.exists()) {
                throw IllegalArgumentException(" data file is not exists !!!")
            }
            it
        }
        // An empty head or data file means there is no flight to keep. The output and both temp
        // files are removed, and the finally block repeats the temp deletes with no further
        // effect.
        if (head.length() == 0L || data.length() == 0L) {
            file.delete()
            File(getRecordTempFile(), headFile).delete()
            File(getRecordTempFile(), dataFile).delete()
            IxtetoLog.d(LOG_TAG,"HEAD or DATA size is zero !!!!")
            return
        }
        // Records in the temp files carry no key map, so they are decoded with this field list. It
        // must match the list used when they were recorded.
        val fields = getFieldMap(recordFields)

        // Key-map body: for each field, one byte of name length, the UTF-8 name bytes, then one
        // byte of data type. For example, a three-letter name gives 1 + 3 + 1 = 5 bytes.
        val keyMap = arrayListOf<Byte>().apply {
            fields.forEach {
                add(it.nameLength.toByte())
                addAll(it.name.toByteArray().toList())
                add(it.dataType)
            }
        }

        // The Int prefix counts the type byte plus the body. A 50-byte body gives prefix 51 and a
        // 55-byte buffer. analyseRecordBytes reads keySize, then the type byte, then keySize - 1
        // bytes, which matches this framing.
        val keyMapBuffer = ByteBuffer.allocate(keyMap.size + 4 + 1).order(ByteOrder.LITTLE_ENDIAN)
        keyMapBuffer.putInt(keyMap.size + 1)
        keyMapBuffer.put(RECORD_TYPE_KEY)
        keyMapBuffer.put(keyMap.toByteArray())
        // keyMap is reused to hold the framed bytes, prefix and type included, so it can be
        // written as is below.
        keyMap.clear()
        keyMap.addAll(keyMapBuffer.array().toList())


        // The head file is read as one Int length and that many bytes. Anything after the first
        // record is ignored.
        val headBuffer = ByteBuffer.wrap(head.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val headLength = headBuffer.int
        val headBytes = ByteArray(headLength)
        headBuffer.get(headBytes)
        val headRecord = analyticalRecordData(fields, headBytes)
        val flightRecordList = arrayListOf<IFlightRecordData>()

        // Reads length-prefixed records until the buffer is used up. A record cut short raises a
        // BufferUnderflowException from ByteBuffer, which reaches the catch and deletes the
        // output.
        val dataBuffer = ByteBuffer.wrap(data.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val limit = dataBuffer.limit()
        while (dataBuffer.position() < limit) {
            val dataLength = dataBuffer.int
            val subBytes = ByteArray(dataLength)
            dataBuffer.get(subBytes)
            flightRecordList.add(analyticalRecordData(fields, subBytes))
        }

        // The buffer is sized to exactly the title plus one Int, so array() holds the full header
        // with no padding.
        val title = FLIGHT_RECORD_FILE_TITLE.toByteArray()
        val titleBuffer = ByteBuffer.allocate(title.size + 4).order(ByteOrder.LITTLE_ENDIAN).apply {
            put(title)
            // The file starts with "IXTETO_FR" and a little-endian Int version. Readers reject
            // versions below 6.
            putInt(FLIGHT_RECORD_FILE_VERSION)
        }
        //写入文件
        FileOutputStream(file, false)
            .use {
                // Write order is header, key map, head record, then data records. Each toByteList
                // result is read back elsewhere as an Int length followed by that many bytes, so
                // it carries its own length prefix.
                with(it) {
                    write(titleBuffer.array())
                    write(keyMap.toByteArray())
                    write(headRecord.toByteList(fields))
                    flightRecordList.forEach { data ->
                        write(data.toByteList(fields))
                    }
                    flush()
                }
            }

        (headRecord as? FlightRecordHeadData)?.apply {
            // The row belongs to the logged-in account (else "user_default"). It is inserted only
            // after the file has been written and closed.
            FlightRecord(
                0L,
                UserInfoCache.getInstance().loginInfo?.data?.ixtetoId ?: DEFAULT_USER,
                flightAt,
                aircraftSn,
                null,
                fileName,
                "",
                locationName,
                distance,
                maxAltitude,
                flightTime,
                false
            ).apply {
                // Only a decoded head of type FlightRecordHeadData produces a row; otherwise the
                // file stays with no database entry. A failing insert goes to the catch, which
                // deletes the file that was just written.
                FlightRecordDatabase.getDatabase().getRecordDao().insert(this)
                IxtetoLog.d(LOG_TAG, "insert flight record data ${createTime}")
            }
        }

    } catch (e: Exception) {
        // The output file is deleted on any exception, and the finally block below still removes
        // the temp pair.
        IxtetoLog.e(LOG_TAG, "insert flight log error : ", e)
        File(flightLogFile, fileName).delete()
        e.printStackTrace()
    } finally {
        File(getRecordTempFile(), headFile).delete()
        File(getRecordTempFile(), dataFile).delete()
    }
}

/**
 * Writes the same layout as writeRecordDataOver, but from a head and records already in memory,
 * and touches no temp files. The merge path calls it for each flight it finishes. An empty data
 * list still yields a file with the header, key map and head.
 */
fun writeRecordDataOverWithData(
    fileName: String,
    head: FlightRecordHeadData,
    data: List<IFlightRecordData>
) {
    IxtetoLog.d(LOG_TAG, "merge file  :  writeRecordDataOverWithData  = $fileName")
    try {
        val file = File(flightLogFile, fileName).apply {
            if (!exists()) {
                if (!createNewFile()) {
                    throw IllegalStateException("create record file error !!!!")
                }
            }
        }

        // The field list is fixed to FLIGHT_RECORD_FIELDS, the same list analyzeRecordFile decodes
        // with. The key map written here therefore describes records that were decoded that way.
        val fields = getFieldMap(FLIGHT_RECORD_FIELDS)

        // This is the same key-map framing as in writeRecordDataOver. The two copies must stay
        // identical for analyseRecordBytes to read both kinds of output.
        val keyMap = arrayListOf<Byte>().apply {
            fields.forEach {
                add(it.nameLength.toByte())
                addAll(it.name.toByteArray().toList())
                add(it.dataType)
            }
        }

        val keyMapBuffer = ByteBuffer.allocate(keyMap.size + 4 + 1).order(ByteOrder.LITTLE_ENDIAN)
        keyMapBuffer.putInt(keyMap.size + 1)
        keyMapBuffer.put(RECORD_TYPE_KEY)
        keyMapBuffer.put(keyMap.toByteArray())
        keyMap.clear()
        keyMap.addAll(keyMapBuffer.array().toList())

        val title = FLIGHT_RECORD_FILE_TITLE.toByteArray()
        val titleBuffer = ByteBuffer.allocate(title.size + 4).order(ByteOrder.LITTLE_ENDIAN).apply {
            put(title)
            putInt(FLIGHT_RECORD_FILE_VERSION)
        }
        //写入文件
        FileOutputStream(file, false)
            .use {
                with(it) {
                    write(titleBuffer.array())
                    write(keyMap.toByteArray())
                    write(head.toByteList(fields))
                    data.forEach { data ->
                        write(data.toByteList(fields))
                    }
                    flush()
                }
            }
        // The row is built only after the file has been written and closed, with the same column
        // values as in writeRecordDataOver.
        head.apply {
            FlightRecord(
                0L,
                UserInfoCache.getInstance().loginInfo?.data?.ixtetoId ?: DEFAULT_USER,
                flightAt,
                aircraftSn,
                null,
                fileName,
                "",
                locationName,
                distance,
                maxAltitude,
                flightTime,
                false
            ).apply {
                FlightRecordDatabase.getDatabase().getRecordDao().insert(this)
            }
            IxtetoLog.d(LOG_TAG, "insert flight record file ! $fileName")
        }

    } catch (e: Exception) {
        // If the file write or the insert throws, the output file is deleted. The caller's
        // in-memory data is not written anywhere else.
        IxtetoLog.e(LOG_TAG, "insert flight record file error : ", e)
        File(flightLogFile, fileName).delete()
        e.printStackTrace()
    }
}

/**
 * 从头部写入数据文件
 * 将头部数据、飞行数据写入文件中
 */
internal fun writeRecordDataToFile(
    path: File,
    fileName: String,
    recordFields: Array<KClass<*>>,
    headRecordData: FlightRecordHeadData,
    datas: List<IFlightRecordData>
) {

    // Rewrites the file from offset 0 as header, key map, the given head, any non-head records
    // already in the file, then the new records. A file too short to hold the title is treated as
    // new. A parse failure in existing content is only logged, and nothing is written.
    try {
        // Creating the file when it is missing makes length() 0 below, which takes the new-file
        // branch.
        val file = File(path, fileName).apply {
            if (!exists()) {
                if (!createNewFile()) {
                    throw IllegalStateException("create record file error !!!!")
                }
            }
        }

        val title = FLIGHT_RECORD_FILE_TITLE.toByteArray()
        val titleBuffer = ByteBuffer.allocate(title.size + 4).order(ByteOrder.LITTLE_ENDIAN).apply {
            put(title)
            putInt(FLIGHT_RECORD_FILE_VERSION)
        }

        val fields = getFieldMap(recordFields)

        val keyMap = arrayListOf<Byte>().apply {
            fields.forEach {
                add(it.nameLength.toByte())
                addAll(it.name.toByteArray().toList())
                add(it.dataType)
            }
        }

        val keyBuffer: ByteBuffer =
            ByteBuffer.allocate(keyMap.size + 4 + 1).order(ByteOrder.LITTLE_ENDIAN)

        keyBuffer.putInt(keyMap.size + 1)
        keyBuffer.put(RECORD_TYPE_KEY)
        keyBuffer.put(keyMap.toByteArray())

        keyMap.clear()
        keyMap.addAll(keyBuffer.array().toList())

        val headBytes = headRecordData.toByteList(fields)

        val recordBytes = arrayListOf<Byte>()
        datas.forEach {
            recordBytes.addAll(it.toByteList(fields).toList())
        }

        // The title and version bytes that begin every file.
        val buffer = titleBuffer.array()

        RandomAccessFile(file, "rw").use { access ->
            //写入tile
            val fileSize = access.length()
            var writeBytes: ByteBuffer? = null
            // Fewer bytes than the title means there is no valid header to keep, for example a
            // fresh file of length 0. Only the title, key map and head are staged; the new records
            // are added after the branch.
            if (fileSize < title.size) {
                writeBytes =
                    ByteBuffer.allocate(buffer.size + keyMap.size + headBytes.size + recordBytes.size)
                        .order(ByteOrder.LITTLE_ENDIAN).put(buffer).put(keyMap.toByteArray())
                        .put(headBytes)
            } else {
                // The whole file is read into memory, and the Long length is narrowed to Int for
                // the array size.
                val readBytes = ByteArray(fileSize.toInt())
                access.readFully(readBytes)
                // Existing records are decoded with the file's own key map, then re-encoded below
                // with the current fields. A file written with a different field list is therefore
                // rewritten in the current layout.
                val parseRecordDataByte = analyseRecordBytes(readBytes)
                val data = parseRecordDataByte.second

                val list = arrayListOf<IFlightRecordData>()
                data.forEach {
                    // Head records are not carried over from the old content. headBytes is
                    // written in their place ahead of the kept records.
                    if (it.recordDataType != RECORD_TYPE_HEAD) {
                        list.add(it)
                    }
                }

                val recordData = arrayListOf<Byte>()

                list.forEach {
                    recordData.addAll(it.toByteList(fields).toList())
                }

                // The capacity is the exact sum of all parts, so array() holds no trailing zero
                // bytes.
                writeBytes =
                    ByteBuffer.allocate(buffer.size + keyMap.size + headBytes.size + recordData.size + recordBytes.size)
                        .order(ByteOrder.LITTLE_ENDIAN).put(buffer).put(keyMap.toByteArray())
                        .put(headBytes).put(recordData.toByteArray())
            }

            // The new records always go last, after any records carried over from the old file.
            writeBytes.put(recordBytes.toByteArray())
            // Writing starts at 0 and overwrites the file in place.
            access.seek(0)
            access.write(writeBytes.array())
        }


    } catch (e: Exception) {
        IxtetoLog.e(LOG_TAG, "write flight log error  :  ", e)
        e.printStackTrace()
    }
}

private fun getFieldMap(clz: KClass<*>): List<FieldMap> {
    val declaredFields = clz.java.declaredFields
    val list = arrayListOf<FieldMap>()
    declaredFields.forEach {
        val annotation = it.getAnnotation(FlightRecordData::class.java)
        annotation?.also { self ->
            val fieldType = self.type
            // The length is the UTF-8 byte count of the name, because the key map stores the name
            // as bytes and a non-ASCII name takes more than one byte per character.
            list.add(
                FieldMap(
                    self.name,
                    self.name.toByteArray().size,
                    fieldType
                )
            )
        }
    }
    return list
}

/**
 * 解析飞行记录文件
 */
fun analyseRecordFile(file: File): Pair<Int, MutableList<IFlightRecordData>>? {
    // Returns null on any failure, but the file is treated differently. An exception from
    // analyseRecordBytes is logged and the file is kept. A failure opening or reading the file
    // deletes it.
    return try {
        FileInputStream(file).use {
            val bytes = it.readBytes()
            try {
                analyseRecordBytes(bytes)
            } catch (e: Exception) {
                e.printStackTrace()
                IxtetoLog.w(LOG_TAG, "analyse record file error : ${e.message ?: e.localizedMessage} , file name :${file.name}")
                null
            }
        }
    } catch (e: Exception) {
        file.delete()
        IxtetoLog.e(LOG_TAG, "analyse flight record error , file name :${file.name}", e)
        e.printStackTrace()
        null
    }
}

/**
 * Parses a finished file and returns its version with every record in file order, head records
 * included. Code 1 means a short or wrong title, 2 an old version, and 3 a missing key-map marker.
 * A header cut off after the title fails with ByteBuffer's BufferUnderflowException instead of
 * FlightRecordException.
 */
fun analyseRecordBytes(bytes: ByteArray): Pair<Int, MutableList<IFlightRecordData>> {

    val byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    //文件类型标识“IXTETO_FR”
    val title = FLIGHT_RECORD_FILE_TITLE.toByteArray()
    val titleBytes = ByteArray(title.size)
    // This checks only that the title fits. The version, the key size and the records are not
    // length-checked before they are read.
    if (bytes.size < titleBytes.size) {
        IxtetoLog.w(LOG_TAG, "file data is error!!!")
        throw FlightRecordException(1, "data size != title size")
    }
    byteBuffer.get(titleBytes)
    // The title is compared as decoded text, so a file of a different type is rejected before any
    // length field is trusted.
    if (String(titleBytes) != FLIGHT_RECORD_FILE_TITLE) {
        IxtetoLog.w(LOG_TAG, "the file is not flight record file !!!!")
        throw FlightRecordException(
            1,
            "the file is not flight record file !!!!"
        )
    }
    //文件版本
    val fileVersion: Int = byteBuffer.int
    val minVersion = FLIGHT_RECORD_FILE_MIN_VERSION
    // Files older than the minimum version are rejected, not converted.
    if (fileVersion < minVersion) {
        IxtetoLog.w(LOG_TAG, "file version is to low  :  $fileVersion")
        throw FlightRecordException(
            2,
            "file version is to low : $fileVersion"
        )
    }
    //keyMap 数据长度
    val keySize: Int = byteBuffer.int
    //数据类型
    val recordType = byteBuffer.get()
    if (recordType != RECORD_TYPE_KEY) {
        IxtetoLog.w(LOG_TAG, "analyse record data error : key map error!!!!")
        throw FlightRecordException(
            3,
            "this key is not key map !!!"
        )
    }

    //keyMap
    val keyMapData = ByteArray(keySize - 1)

    // keySize counts the type byte just read, hence the - 1, matching putInt(keyMap.size + 1) on
    // the write side.
    byteBuffer.get(keyMapData)

    // The file's own key map, not the current field classes, drives decoding, so a file keeps its
    // meaning after the fields change.
    val fieldMap = analyticalKeyMap(keyMapData)

    val datas = arrayListOf<IFlightRecordData>()

    // 飞行数据
    val limit = byteBuffer.limit()
    // Each record is an Int length followed by that many bytes, read until the buffer is used up.
    while (byteBuffer.position() < limit) {
        val dataLength = byteBuffer.int
        val subBytes = ByteArray(dataLength)
        byteBuffer.get(subBytes)
        datas.add(analyticalRecordData(fieldMap, subBytes))
    }

    return fileVersion to datas
}

/**
 * Copies this file over the target, replacing any existing file, and deletes the source only when
 * isDelete is true. It works as a move when isDelete is set. If the copy throws, the source is
 * kept.
 */
fun File.copyTo(file: File, isDelete: Boolean = false) {
    copyTo(file, overwrite = true)
    if (isDelete) {
        delete()
    }
}

/**
 * Sorts the files by last-modified time and joins temp head/data pairs in that order. The sorted
 * copy is consumed by the recursion, which adds one stack level per file or pair. Every input file
 * is deleted afterwards.
 */
fun mergeFlightRecord(files: Array<File>) {
    if (files.isEmpty()) {
        return
    }

    val fileList = files.sortedBy { it.lastModified() }.toMutableList()

    _mergeFlightRecord(fileList, null)

    files.forEach {
        it.delete()
    }
}

/**
 *  1、先将文件安装时间排序
 *  2、读取第一个文件，如果是head文件，读取相同名字的data文件，解析
 *  3、如果是data文件，读取相同名字的head文件，解析
 *  4、如果能读取出数据
 *      4.1 如果已经有数据了则进行比较，比较时间
 *      4.2 如果在时间范围内，则将两个数据合并，读取下个文件
 *      4.3 如果不在范围内，将已有数据生成文件，新数据继续读下个文件，在重复2
 *      4.4 如果没有数据，则将新数据继续读下个文件，在重复2
 */

private fun _mergeFlightRecord(
    files: MutableList<File>,
    data: Pair<String, Pair<FlightRecordHeadData, List<IFlightRecordData>>>?
) {
    // data is the pending flight: an output name plus its head and records. It is carried to the
    // next call until it is written or merged. removeFirst throws on an empty list, so each caller
    // recurses only when files remain.
    val flightRecordFile = files.removeFirst()
    IxtetoLog.d(LOG_TAG,"merge file :first file name :${flightRecordFile.name}")
    // Any file that is not .head or .data is deleted and skipped; a pending record is written
    // out first, as is one before a file that has no pair.
    if (flightRecordFile.extension == HEAD_FILE || flightRecordFile.extension == RECORD_FILE) {
        //找个对应的head或者data

        //从文件列表中取出head或者data
        val srcFile = files.firstOrNull {
            // The partner has the same base name and a head or data extension. It may even have
            // the same extension as this file, which the check further down rejects.
            it.nameWithoutExtension == flightRecordFile.nameWithoutExtension && (it.extension == HEAD_FILE || it.extension == RECORD_FILE)
        }

        srcFile?.apply {
            // The partner is taken out of the list so it is not processed again as a first file.
            files.remove(this)
        }


        // Deletes this file and its partner. It runs in the finally block, so both are removed on
        // every path, including early returns and after deeper recursive calls come back.
        fun finishWithBoth(file: File?){
            IxtetoLog.w(LOG_TAG,"merge record  delete file ${flightRecordFile.name}; ${file?.name}")
            flightRecordFile.delete()
            file?.delete()
        }
        try {
            // With no partner, the pending flight is written and the rest starts with nothing
            // pending. This file is deleted by the finally block.
            srcFile ?: run {
                if (data != null) {
                    writeRecordDataOverWithData(data.first, data.second.first, data.second.second)
                }
                if (files.isNotEmpty()) {
                    _mergeFlightRecord(files, null)
                }

                IxtetoLog.w(LOG_TAG,"no file head or record file !!")

                return
            }

            // If both files are heads or both are data files, the check that follows rejects the
            // pair.
            val headFile = if (flightRecordFile.extension == HEAD_FILE) flightRecordFile else srcFile
            val dataFile = if (srcFile.extension == RECORD_FILE) srcFile else flightRecordFile

            // Two files with the same extension cannot form a flight, so they are handled as if no
            // partner had been found.
            if (headFile.extension != HEAD_FILE || dataFile.extension != RECORD_FILE) {
                if (data != null) {
                    writeRecordDataOverWithData(data.first, data.second.first, data.second.second)
                    //写到目标文件
                }

                if (files.isNotEmpty()) {
                    _mergeFlightRecord(files, null)
                }

                return
            }

            IxtetoLog.d(LOG_TAG,"merge file  :  start analyze record file : head:${headFile.name} , data :${dataFile.name}")
            //读取数据文件
            val analyseRecordBytes = analyzeRecordFile(headFile, dataFile)
            // If this pair cannot be read, the pending flight is carried on to the next call
            // rather than flushed. It is written here only when no files remain.
            if (analyseRecordBytes == null) {
                IxtetoLog.d(LOG_TAG,"merge record error : analyze Record file error !!")
                if (files.isNotEmpty()) {
                    _mergeFlightRecord(files, data)
                } else if (data != null) {
                    writeRecordDataOverWithData(
                        data.first,
                        data.second.first,
                        data.second.second
                    )
                }
                return
            }

            // apply returns its non-null receiver, so the elvis branch below runs only when
            // nothing is pending.
            data?.apply {

                var start = this
                var end = analyseRecordBytes
                IxtetoLog.d(LOG_TAG,"merge file : src : ${analyseRecordBytes.first}  target : ${this.first}")
                IxtetoLog.d(LOG_TAG,"merge file : src time :${analyseRecordBytes.second.first.flightAt} ; target time :${this.second.first.flightAt}")
                // The earlier flightAt becomes start. When both times are equal, the pending
                // data is start and the new pair is end.
                if (analyseRecordBytes.second.first.flightAt < this.second.first.flightAt) {
                    start = analyseRecordBytes
                }

                if (analyseRecordBytes.second.first.flightAt < this.second.first.flightAt) {
                    end = this
                }

                IxtetoLog.d(LOG_TAG,"merge file : start : ${start.first}  end : ${end.first}")
                // MERGE_TIME is 1500000 ms, so only flights starting less than 25 minutes apart
                // are candidates for merging.
                if (Math.abs((end.second.first.flightAt - start.second.first.flightAt)) < MERGE_TIME) {
                    IxtetoLog.d(LOG_TAG,"merge file : time between 1500000")
                    val sn1 = start.second.first.aircraftSn
                    val sn2 = end.second.first.aircraftSn
                    // The flights are kept apart when the serials differ, unless only the later
                    // one is empty. For example, "X" then "" merge, "" then "X" do not, and "X"
                    // then "Y" do not. The comparison is case-sensitive.
                    if (sn1 != sn2 && (sn1.isEmpty() || sn2.isNotEmpty())) {
                        IxtetoLog.d(LOG_TAG,"merge file : start sn != end sn ,not merge !!")
                        //时间小于25分钟，器sn号对不上，也不合并
                        settlementRecord(start, end, files)
                        return
                    }

                    IxtetoLog.d(LOG_TAG,"merge file : start sn :$sn1 ; end sn :$sn2")
                    //合并head
                    val parseData = mergeRecord(start, end)
                    IxtetoLog.d(LOG_TAG,"merge file :  merge data  : ${parseData != null}  file : ${files.size}")

                    // The merged flight stays pending so that a third nearby flight can join it
                    // too. It is written only when the list is empty.
                    if (files.isNotEmpty()) {
                        _mergeFlightRecord(files, parseData)
                    } else if (parseData != null) {
                        writeRecordDataOverWithData(
                            parseData.first,
                            parseData.second.first,
                            parseData.second.second
                        )
                    }

                } else {
                    // The starts are too far apart, so the two flights are finished separately.
                    settlementRecord(start, end, files)
                }
            } ?: run {
                //merge 是空的
                IxtetoLog.d(LOG_TAG,"merge file  :  src is  null  file : ${files.size}")
                // With nothing pending, this pair becomes pending, or it is written directly if it
                // was the last pair.
                if (files.isNotEmpty()) {
                    _mergeFlightRecord(files, analyseRecordBytes)
                } else {
                    IxtetoLog.d(LOG_TAG,"merge file : merge file over!!")
                    writeRecordDataOverWithData(
                        analyseRecordBytes.first,
                        analyseRecordBytes.second.first,
                        analyseRecordBytes.second.second
                    )
                }
            }
        }catch (e:Exception){
            // After an exception the remaining files are still processed, starting with nothing
            // pending.
            IxtetoLog.w(LOG_TAG,"merge record error  :  ",e)
            e.printStackTrace()
            if (files.isNotEmpty()) {
                _mergeFlightRecord(files, null)
            }
        }finally {
            // Runs after every branch above, recursive calls included.
            finishWithBoth(srcFile)
        }
    } else {
        // A file with any other extension cannot belong to a flight. It is deleted and the pending
        // flight is written out.
        IxtetoLog.d(LOG_TAG,"file is error !!  ${flightRecordFile.name} delete!!")
        flightRecordFile.delete()
        if (data != null) {
            writeRecordDataOverWithData(data.first, data.second.first, data.second.second)
        }
        if (files.isNotEmpty()) {
            _mergeFlightRecord(files, null)
        }
    }

}

/**
 * Used when two flights cannot be joined. The earlier one is written now, and the later one
 * becomes pending, or is written too if no files remain.
 */
private fun settlementRecord(
    start: Pair<String, Pair<FlightRecordHeadData, List<IFlightRecordData>>>,
    end: Pair<String, Pair<FlightRecordHeadData, List<IFlightRecordData>>>,
    files: MutableList<File>
) {
    IxtetoLog.d(LOG_TAG,"merge file :  settlement record !!")
    //两个记录不能合并，且两个记录都有数据
    writeRecordDataOverWithData(
        start.first,
        start.second.first,
        start.second.second
    )

    if (files.isNotEmpty()) {
        _mergeFlightRecord(files, end)
    } else {
        writeRecordDataOverWithData(
            end.first,
            end.second.first,
            end.second.second
        )
    }
}

/**
 * Concatenates start's records and then end's records. mergeHeadRecord changes those same record
 * objects and start's head in place, so the list built first shows its changes. Any exception
 * yields null.
 */
private fun mergeRecord(
    start: Pair<String, Pair<FlightRecordHeadData, List<IFlightRecordData>>>,
    end: Pair<String, Pair<FlightRecordHeadData, List<IFlightRecordData>>>
): Pair<String, Pair<FlightRecordHeadData, List<IFlightRecordData>>>? {
    try {
        val list = mutableListOf<IFlightRecordData>()
        list.addAll(start.second.second)
        list.addAll(end.second.second)
        IxtetoLog.d(LOG_TAG,"merge file :   start data : ${start.second.second.size}  end data:${end.second.second.size}")
        //前后两条数据都有可以合并
        val parseData = mergeHeadRecord(
            start.second.first,
            end.second.first,
            start.second.second,
            end.second.second
        )
        IxtetoLog.d(LOG_TAG,"merge record file !!  total data size : ${list.size}")
        return start.first to (parseData to list)
    } catch (e: Exception) {
        IxtetoLog.w(LOG_TAG,"merge record error  :  ",e)
        e.printStackTrace()
    }
    return null
}

/**
 * Merges end's head into start's head, mutates end's records onto the merged timeline, and returns
 * the mutated start. flightTime is summed in seconds and excludes the gap between the flights.
 */
private fun mergeHeadRecord(
    start: FlightRecordHeadData,
    end: FlightRecordHeadData,
    startRecords: List<IFlightRecordData>,
    endRecords: List<IFlightRecordData>,
): FlightRecordHeadData {
    val startTime = start.flightAt
    var startDistance = BigDecimal(start.distance.toString())
    val endTime = end.flightAt
    var endDistance = BigDecimal(end.distance.toString())

    if (start.aircraftSn.isEmpty()) {
        start.aircraftSn = end.aircraftSn
    }

    // This is the gap from the end of the first flight to the start of the second, in ms, with
    // flightTime in seconds. For example, start at 0, flightTime 300 and end at 600000 give
    // 300000.
    val timeSpan = endTime - (startTime + start.flightTime * 1000)
    IxtetoLog.d(LOG_TAG,"start max height :${start.maxAltitude}  end : max height :${end.maxAltitude}")
    // The short counters are summed and narrowed with toShort, so a sum above Short.MAX_VALUE
    // wraps around.
    start.maxAltitude = Math.max(start.maxAltitude, end.maxAltitude)
    start.flightTime += end.flightTime

    start.videoTime += end.videoTime
    start.imageCount = (start.imageCount + end.imageCount).toShort()
    start.videoCount = (start.videoCount + end.videoCount).toShort()

    // This runs before the flightSpan shift below, so offLineDuration uses each record's unshifted
    // span. In the example above, a span of 1000 gives 299000.
    endRecords.forEach {
        when (it) {
            is FlightRecordInSideBaseData -> it.offLineDuration = (timeSpan - it.flightSpan).toInt()
            is FlightRecordInSideFullData -> it.offLineDuration = (timeSpan - it.flightSpan).toInt()
            is FlightRecordOutSideBaseData -> it.offLineDuration =
                (timeSpan - it.flightSpan).toInt()
            is FlightRecordOutSideFullData -> it.offLineDuration =
                (timeSpan - it.flightSpan).toInt()
        }
    }

    // Scans backward for the last valid position in the earlier flight and stops at index 1. Only
    // the outdoor base and full records are checked for coordinates.
    var lastStartPoint: Pair<Double, Double>? = null
    for (i in startRecords.size - 1 downTo 1) {
        val data = startRecords[i]
        when (data.recordDataType) {
            RECORD_TYPE_OUT_SIDE_BASE -> {
                (data as FlightRecordOutSideBaseData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastStartPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
            RECORD_TYPE_OUT_SIDE_FULL -> {
                (data as FlightRecordOutSideFullData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastStartPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
        }
        if (lastStartPoint != null) {
            break
        }
    }
    // Despite its name, this holds the first valid position in the later flight, because the scan
    // runs forward and breaks on the first match.
    var lastEndPoint: Pair<Double, Double>? = null

    for (data in endRecords) {
        when (data.recordDataType) {
            RECORD_TYPE_OUT_SIDE_BASE -> {
                (data as FlightRecordOutSideBaseData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastEndPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
            RECORD_TYPE_OUT_SIDE_FULL -> {
                (data as FlightRecordOutSideFullData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastEndPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
        }
        if (lastEndPoint != null) {
            break
        }
    }

    // The straight distance between the two flights' last and first positions bridges the gap. It
    // stays 0 when either position is missing.
    var addDistance = BigDecimal("0")

    if (lastStartPoint != null && lastEndPoint != null) {
        addDistance = BigDecimal(
            getDistance(
                lastStartPoint!!.first,
                lastStartPoint!!.second,
                lastEndPoint!!.first,
                lastEndPoint!!.second
            ).toString()
        )
        IxtetoLog.d(LOG_TAG,"merge file : merge distance  :  distance")
    }
    // The span shift adds endTime - startTime. For example, startTime 0, endTime 600000 and a span
    // of 1000 give 601000. Full outdoor records also add the earlier flight's distance and the
    // bridge to currentJourney. Building each BigDecimal from toString() keeps the float's short
    // decimal form and not its binary expansion.
    endRecords.forEach {
        val span = when (it) {
            is FlightRecordInSideBaseData -> it.flightSpan
            is FlightRecordInSideFullData -> it.flightSpan
            is FlightRecordOutSideBaseData -> it.flightSpan
            is FlightRecordOutSideFullData -> it.flightSpan
            else -> 0
        }
        // Each end record's flightSpan is moved onto the merged timeline by the time from the
        // earlier flight's start to the later flight's start.
        when (it) {
            is FlightRecordInSideBaseData -> it.flightSpan = (span + (endTime - startTime)).toInt()
            is FlightRecordInSideFullData -> it.flightSpan = (span + (endTime - startTime)).toInt()
            is FlightRecordOutSideBaseData -> it.flightSpan = (span + (endTime - startTime)).toInt()
            is FlightRecordOutSideFullData -> it.flightSpan = (span + (endTime - startTime)).toInt()
        }

        if (it is FlightRecordOutSideFullData) {
            it.currentJourney = BigDecimal(it.currentJourney.toString()).add(startDistance)
                .add(addDistance).toFloat()
        }
    }

    // Total distance is the earlier distance, plus the bridge, plus the later distance.
    start.distance = startDistance.add(addDistance).add(endDistance).toFloat()


    return start
}

/**
 * Reads a temp head/data pair, which has no title or key map, by decoding with
 * FLIGHT_RECORD_FIELDS. It returns the head file's base name with the decoded head and data. A
 * missing file, a short buffer or a head that is not FlightRecordHeadData yields null.
 */
private fun analyzeRecordFile(head: File, data: File): Pair<String, Pair<FlightRecordHeadData, List<IFlightRecordData>>>? {
    try {
        val list = getFieldMap(FLIGHT_RECORD_FIELDS)

        if (!head.exists() || !data.exists()) {
            IxtetoLog.w(LOG_TAG,"record file is not exists!!!!!")
            return null
        }
        //head
        val flightHeadByetBuffer = ByteBuffer.wrap(head.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // As in writeRecordDataOver, only the first length-prefixed record of the head file is
        // used.
        val headSize = flightHeadByetBuffer.int
        val headByteArray = ByteArray(headSize)
        flightHeadByetBuffer.get(headByteArray)

        val parseHeadData = analyticalRecordData(list, headByteArray)

        val dataList = arrayListOf<IFlightRecordData>()
        val flightDataByetBuffer = ByteBuffer.wrap(data.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val finalCapacity = flightDataByetBuffer.limit()
        while (flightDataByetBuffer.position() < finalCapacity) {
            val dataLength = flightDataByetBuffer.int
            val subBytes = ByteArray(dataLength)
            flightDataByetBuffer.get(subBytes)
            dataList.add(analyticalRecordData(list, subBytes))
        }
        return Pair(head.nameWithoutExtension, Pair(parseHeadData as FlightRecordHeadData, dataList))
    } catch (e: Exception) {
        IxtetoLog.e(LOG_TAG,"analytical record file error :", e)
        e.printStackTrace()
    }
    return null
}

/**
 * Joins two finished record files. The one with the earlier last-modified time is start, and on a
 * tie file2 is start. Every case that does not merge moves both files into the flight log
 * directory, except that an unreadable or empty file is deleted. A merge rewrites start's content
 * and database row, and removes end's file and row.
 */
fun mergeFlightRecord(file1: File, file2: File) {
    val startFile: File
    val endFile: File
    if (file1.lastModified() < file2.lastModified()) {
        startFile = file1
        endFile = file2
    } else {
        startFile = file2
        endFile = file1
    }

    //read file one
    val parseRecordDataOne: Pair<Int, MutableList<IFlightRecordData>>? = analyseRecordFile(startFile)

    //read file two
    val parseRecordDataTwo = analyseRecordFile(endFile)

    if (parseRecordDataOne == null || parseRecordDataTwo == null) {
        IxtetoLog.w(LOG_TAG,"merge record file error , analyse record file error,delete record!!")
        // Each file is handled on its own: a null or empty result deletes it, anything else is
        // moved into the log directory.
        analyseRecordByMergeError(parseRecordDataOne?.second, startFile)
        analyseRecordByMergeError(parseRecordDataTwo?.second, endFile)
        return
    }
    val headDataOne =
        parseRecordDataOne.second.filterIsInstance(FlightRecordHeadData::class.java).firstOrNull()
    val headDataTwo =
        parseRecordDataTwo.second.filterIsInstance(FlightRecordHeadData::class.java).firstOrNull()

    // A file with no head record cannot be merged, so both files are moved unchanged.
    if (headDataOne == null || headDataTwo == null) {
        IxtetoLog.w(LOG_TAG,"merge record file error , analyse record { head data } error,delete record!!")
        startFile.copyTo(File(flightLogFile, startFile.name), true)
        endFile.copyTo(File(flightLogFile, endFile.name), true)
        return
    }

    val startTime = headDataOne!!.flightAt
    var startDistance = BigDecimal(headDataOne!!.distance.toString())
    val startSn = headDataOne!!.aircraftSn
    val endTime = headDataTwo!!.flightAt
    var endDistance = BigDecimal(headDataTwo!!.distance.toString())
    val endSn = headDataTwo!!.aircraftSn
    // Serials are compared ignoring case. They block a merge only when the later one is non-empty.
    // For example, "X" then "" merge, while "" then "X" do not.
    if (!startSn.equals(endSn, true) && endSn.isNotEmpty()) {
        //sn号对不上，不合并
        startFile.copyTo(File(flightLogFile, startFile.name), true)
        endFile.copyTo(File(flightLogFile, endFile.name), true)
        return
    }

    // This timeSpan runs from start to start, not from the end of the first flight as in
    // mergeHeadRecord. A gap exactly equal to MERGE_TIME still merges here.
    val timeSpan = endTime - startTime
    if (timeSpan > MERGE_TIME) {
        //时间超过25分钟不合并
        startFile.copyTo(File(flightLogFile, startFile.name), true)
        endFile.copyTo(File(flightLogFile, endFile.name), true)
        return
    }
    headDataOne.maxAltitude = Math.max(headDataOne.maxAltitude, headDataTwo.maxAltitude)
    // flightTime spans from the first start to the second end, gap included. For example, a 600000
    // ms timeSpan and an end flightTime of 120 give 720.
    headDataOne.flightTime = (timeSpan / 1000).toInt() + headDataTwo.flightTime
    headDataOne.videoTime += headDataTwo.videoTime
    headDataOne.imageCount = (headDataOne.imageCount + headDataTwo.imageCount).toShort()
    headDataOne.videoCount = (headDataOne.videoCount + headDataTwo.videoCount).toShort()

    // Here offLineDuration is set on the start file's records, using the start-to-start timeSpan.
    parseRecordDataOne.second.forEach {
        when (it) {
            is FlightRecordInSideBaseData -> it.offLineDuration = (timeSpan - it.flightSpan).toInt()
            is FlightRecordInSideFullData -> it.offLineDuration = (timeSpan - it.flightSpan).toInt()
            is FlightRecordOutSideBaseData -> it.offLineDuration =
                (timeSpan - it.flightSpan).toInt()
            is FlightRecordOutSideFullData -> it.offLineDuration =
                (timeSpan - it.flightSpan).toInt()
        }
    }

    var lastStartPoint: Pair<Double, Double>? = null
    // As in mergeHeadRecord, only valid coordinates are taken. Index 0 is never
    // examined.
    for (i in parseRecordDataOne.second.size - 1 downTo 1) {
        val data = parseRecordDataOne.second[i]
        when (data.recordDataType) {
            RECORD_TYPE_OUT_SIDE_BASE -> {
                (data as FlightRecordOutSideBaseData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastStartPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
            RECORD_TYPE_OUT_SIDE_FULL -> {
                (data as FlightRecordOutSideFullData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastStartPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
        }
        if (lastStartPoint != null) {
            break
        }
    }
    var lastEndPoint: Pair<Double, Double>? = null
    // As in mergeHeadRecord, the first valid position in the later file is taken.
    for (data in parseRecordDataTwo.second) {
        when (data.recordDataType) {
            RECORD_TYPE_OUT_SIDE_BASE -> {
                (data as FlightRecordOutSideBaseData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastEndPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
            RECORD_TYPE_OUT_SIDE_FULL -> {
                (data as FlightRecordOutSideFullData).let {
                    if (coordIsValid(it.droneLatitude, it.droneLongitude)) {
                        lastEndPoint = it.droneLatitude to it.droneLongitude
                    }
                }
            }
        }
        if (lastEndPoint != null) {
            break
        }
    }

    var addDistance = BigDecimal("0")

    if (lastStartPoint != null && lastEndPoint != null) {
        addDistance = BigDecimal(
            getDistance(
                lastStartPoint!!.first,
                lastStartPoint!!.second,
                lastEndPoint!!.first,
                lastEndPoint!!.second
            ).toString()
        )
    }
    // The end file's spans are shifted by the start-to-start timeSpan, and full outdoor records
    // have the start distance and the bridge added to currentJourney.
    parseRecordDataTwo.second.forEach {
        val span = when (it) {
            is FlightRecordInSideBaseData -> it.flightSpan
            is FlightRecordInSideFullData -> it.flightSpan
            is FlightRecordOutSideBaseData -> it.flightSpan
            is FlightRecordOutSideFullData -> it.flightSpan
            else -> 0
        }
        when (it) {
            is FlightRecordInSideBaseData -> it.flightSpan = (span + timeSpan).toInt()
            is FlightRecordInSideFullData -> it.flightSpan = (span + timeSpan).toInt()
            is FlightRecordOutSideBaseData -> it.flightSpan = (span + timeSpan).toInt()
            is FlightRecordOutSideFullData -> it.flightSpan = (span + timeSpan).toInt()
        }

        if (it is FlightRecordOutSideFullData) {
            it.currentJourney = BigDecimal(it.currentJourney.toString()).add(startDistance)
                .add(addDistance).toFloat()
        }

    }
    // The list holds every record from both files in order, head records included.
    val list = arrayListOf<IFlightRecordData>()
    list.addAll(parseRecordDataOne.second)
    list.addAll(parseRecordDataTwo.second)

    headDataOne!!.distance = startDistance.add(addDistance).add(endDistance).toFloat()

    // Writes the merged content to a temp-directory file named after startFile. If that file
    // already exists, its non-head records are kept ahead of the list.
    writeRecordDataToFile(
        getRecordTempFile(),
        startFile.name,
        FLIGHT_RECORD_FIELDS,
        headDataOne!!,
        list
    )

    // Moves startFile into the log directory under its own name, deleting the source.
    startFile.copyTo(File(flightLogFile, startFile.name), true)

    val recordDao = FlightRecordDatabase.getDatabase().getRecordDao()

    // Copies the merged flight time, altitude and distance into startFile's row. If there is no
    // row, nothing is updated.
    recordDao.getFlightRecordFromFile(startFile.name)?.apply {
        flightTime = headDataOne!!.flightTime
        maxHigh = headDataOne!!.maxAltitude
        distance = headDataOne!!.distance
        recordDao.update(this)
    }


    // The later flight's row is removed, and its file is deleted below, so only the merged entry
    // remains.
    recordDao.deleteFlightRecordFromFile(endFile.name)

    endFile.delete()

    IxtetoLog.d(LOG_TAG,"merge Flight Record file!!")

}

/**
 * A null or empty record list deletes the file; otherwise it is moved into the log directory.
 */
private fun analyseRecordByMergeError(record: List<IFlightRecordData>?, file: File) {
    if (record.isNullOrEmpty()) {
        file.delete()
    } else {
        file.copyTo(File(flightLogFile, file.name), true)
    }
}

/**
 * A position counts as invalid when either value is exactly 0.0 or INVALID_COORDINATE. A real
 * point on the equator or the prime meridian is therefore skipped as well.
 */
private fun coordIsValid(la: Double, lo: Double): Boolean {
    return !(la == 0.0 || lo == 0.0 || la == INVALID_COORDINATE || lo == INVALID_COORDINATE)
}
