/*
 * Records a flight into temporary files while the drone flies, then settles those files into a
 * finished record when the flight ends. Fly-state callbacks from FlightDataSources call
 * startRecord and stopRecord. While recording, one loop on the two-thread pool polls flight data
 * into a shared list every 200 ms, and a second loop drains that list every second and writes it
 * with the header to the .head and .data files. lock guards the shared list and counters, and
 * writeLock guards the file streams. isStopping keeps a new flight from starting until the stop
 * task has flushed, settled and reset the last one.
 */
package com.ixteto.record.flight.manager

import android.annotation.SuppressLint
import android.app.Application
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.log.IxtetoLog
import com.ixteto.record.flight.FLIGHT_RECORD_FIELDS
import com.ixteto.record.flight.INVALID_COORDINATE
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.FlightRecordPhotoData
import com.ixteto.record.flight.data.FlightRecordVideoData
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.sources.FlightDataSources
import com.ixteto.record.flight.utils.downloadPhoto
import com.ixteto.record.flight.utils.getFieldMap
import com.ixteto.record.flight.utils.getFlightRecordName
import com.ixteto.record.flight.utils.getRecordTempFile
import com.ixteto.record.flight.utils.isValidPosition
import com.ixteto.record.flight.utils.mergeFlightRecord
import com.ixteto.record.flight.utils.writeFlightDataToFile
import com.ixteto.record.flight.utils.writeHeadDataToFile
import com.ixteto.record.flight.utils.writeRecordDataOver
import com.google.gson.Gson
import java.io.File
import java.io.RandomAccessFile
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.math.max

/**
 * Serves as the record manager and also as the fly-state, header and camera listener of
 * FlightDataSources, once init has registered it.
 */
class FlightRecordManager : IFlightRecordManager, FlightDataSources.OnFlightStateChangeListener, FlightDataSources.OnRecordHeadListener, FlightDataSources.OnCameraStateChange {

    companion object {
        private val lazyInstance: FlightRecordManager by lazy {
            FlightRecordManager()
        }

        fun getInstance() = lazyInstance

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Application
    }

    /**
     * Has two threads. While recording, the polling and writing loops take both, so a queued task
     * such as the stop task waits until one loop exits because isRecording became false.
     */
    private val pool = Executors.newFixedThreadPool(2)

    private var isRecording = false
    private var recordFileName = ""
    private var headFileName: String? = null
    private var dataFileName: String? = null
    private var headOutputStream: RandomAccessFile? = null
    private var dataOutputStream: RandomAccessFile? = null
    private var headRecordData: FlightRecordHeadData? = null
    private var videoRecordData: FlightRecordVideoData? = null
    /**
     * Sequence number passed to getFlightData. It grows by one on each poll, even when no data
     * comes back, and startRecord resets it to 0.
     */
    private var count = 0
    private var startFlyTime: Long = 0
    /**
     * Every finishRecord run sets this to true. Only an idle disconnect sets it back to false, so
     * idle stops settle temp files at most once between disconnects.
     */
    private var isSettleRecord = false
    /**
     * True from the moment a recording stops until its stop task has reset everything. startRecord
     * refuses to start while it is set.
     */
    private var isStopping = false


    /**
     * Records waiting to be written. The polling loop and the photo and video callbacks fill it,
     * and the writer loop drains it once a second.
     */
    private var recordDatas = mutableListOf<IFlightRecordData>()
    private val lock = Any()
    /**
     * Always taken after lock, and inside the object monitor in finishRecord, so file writing and
     * settling never overlap.
     */
    private val writeLock = Any()
    /**
     * Last position from onCoordinateChange, used to tag photo and video records. It is reset to
     * invalid when a recording starts.
     */
    private var latitude = INVALID_COORDINATE
    private var longitude = INVALID_COORDINATE


    /**
     * Must run before any recording. It stores the Application, registers this object for all
     * three listener kinds and queues a settle pass over files left from earlier runs, with no
     * reset.
     */
    fun init(app: Application) {
        context = app
        FlightDataSources.instance.init(app)
        val dataSources = FlightDataSources.instance
        dataSources.flyModeChange = this
        dataSources.recordHeadListener = this
        dataSources.cameraStateChange = this
        // settle temp files left in the temp directory
        pool.execute {
            IxtetoLog.d("flightLog", "init flight record and record flight log !")
            finishRecord(false)
        }
    }


    private fun createNewHeadRecord() {
        headRecordData = FlightRecordHeadData().apply {
            timeZone = TimeZone.getDefault().rawOffset
            flightAt = System.currentTimeMillis()
        }
    }

    /**
     * The lock is reentrant, so the polling loop can call this while it already holds lock.
     */
    private fun addNewFlightRecord(recordData: IFlightRecordData) {
        synchronized(lock) {
            recordDatas.add(recordData)
        }
    }


    /**
     * Runs as a task on the pool and keeps polling until isRecording is false or the sleep is
     * interrupted.
     */
    private val getDataRunnable: Thread = Thread {
        while (isRecording) {
            try {
                synchronized(lock) {
                    val data: IFlightRecordData? = FlightDataSources.instance.getFlightData(count, startFlyTime)
                    data?.also {
                        addNewFlightRecord(it)
                    }
                    count++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                Thread.sleep(200L)
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
    }

    /**
     * Called from onStartFly. The writer loop creates the header later, so header callbacks such
     * as onFlyStateChange are ignored until that loop's first pass.
     */
    override fun startRecord() {
        synchronized(lock) {
            // The drone's next flying update starts it once the stop task has settled the last flight.
            if (isStopping || isRecording) {
                return
            }
            latitude = INVALID_COORDINATE
            longitude = INVALID_COORDINATE
            count = 0
            startFlyTime = System.currentTimeMillis()
            isRecording = true
            FlightDataSources.instance.reset()
            recordFileName = getFlightRecordName()

            if (!createRecordFile(recordFileName)) {
                IxtetoLog.w("flightLog", "create log file error !!!")
                resetRecord()
                isRecording = false
                return
            }
            pool.execute((getDataRunnable))
            pool.execute(writeDataRunnable)
            IxtetoLog.d("flightLog", "start record flight data ! file name  : $recordFileName")
        }
    }


    /**
     * Builds name.head and name.data in the temp folder, replacing any files with those names, and
     * opens both for read-write. Returns false if either file cannot be created; in that case no
     * stream is opened.
     */
    private fun createRecordFile(name: String): Boolean {
        IxtetoLog.d("flightLog", "create flight log file  : $name")
        headFileName = "$name.head"
        dataFileName = "$name.data"
        // create head file and data file
        val head = File(getRecordTempFile(), headFileName!!)
        if (head.exists()) {
            head.delete()
        }
        val createHeadFile = head.createNewFile()
        IxtetoLog.d("flightLog", "create head file : $createHeadFile")
        if (!createHeadFile) {
            return false
        }
        val data = File(getRecordTempFile(), dataFileName!!)
        if (data.exists()) {
            data.delete()
        }
        val createFile = data.createNewFile()
        if (!createFile) {
            return false
        }
        IxtetoLog.d("flightLog", "create data file : $createFile")
        headOutputStream = RandomAccessFile(head, "rw")
        dataOutputStream = RandomAccessFile(data, "rw")
        return true
    }


    /**
     * Each second it takes everything queued so far, makes sure a header exists, asks for the
     * model and firmware, updates flight time and distance, and writes the header and records
     * together.
     */
    private val writeDataRunnable: Thread = Thread {
        while (isRecording) {
            try {
                val datas = mutableListOf<IFlightRecordData>()
                synchronized(lock) {
                    datas.addAll(recordDatas)
                    recordDatas.clear()
                }
                if (headRecordData == null) {
                    createNewHeadRecord()
                }
                // The answers arrive through onDeviceModel and onDeviceFirmwareInfo, which clear
                // the matching need flags once a header exists.
                FlightDataSources.instance.getDeviceModel()
                FlightDataSources.instance.getFirmwareInfo()
                setFlyTime()
                // Only full outside-data records carry distance. When a batch holds several, the
                // last one's currentJourney is kept.
                datas.forEach { item ->
                    when (item) {
                        is FlightRecordOutSideFullData -> {
                            headRecordData?.apply {
                                distance = item.currentJourney
                            }
                        }
                        else -> null
                    }
                }
                synchronized(lock) {
                    synchronized(writeLock) {
                        headRecordData?.let {
                            writeDataToFile(it, datas, false)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure ends this loop. The polling loop also ends on its next check.
                e.printStackTrace()
                isRecording = false
                break
            }
            try {
                Thread.sleep(1000L)
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
    }

    /**
     * An empty batch writes nothing, not even the header. When isStop is false, a failed write
     * deletes both temp files and resets the recording, which ends both loops. During a stop the
     * files are kept so finishRecord can still settle them.
     */
    private fun writeDataToFile(head: FlightRecordHeadData, data: List<IFlightRecordData>, isStop: Boolean) {
        synchronized(lock) {
            if (data.isEmpty()) {
                return
            }
            synchronized(writeLock) {
                try {
                    val map = getFieldMap(FLIGHT_RECORD_FIELDS)
                    // on failure, reopen the stream and retry once
                    writeHeadDataToFile(map, head, headOutputStream) {
                        if (!resetHeadStream()) {
                            // Reopening fails when the file name is empty or the file cannot be
                            // created. That failure, or a second failed write, lands in the catch
                            // below.
                            throw IllegalStateException("create head stream error!!")
                        }
                        writeHeadDataToFile(map, head, headOutputStream) {
                            throw Exception("write head file error !!!!")
                        }
                    }
                    writeFlightDataToFile(map, data, dataOutputStream) {
                        if (!resetDataStream()) {
                            throw IllegalStateException("create data stream error !!!")
                        }
                        writeFlightDataToFile(map, data, dataOutputStream) {
                            throw IllegalStateException("write data stream error !!!")
                        }
                    }
                } catch (e: Exception) {
                    IxtetoLog.e("flightLog", "write flight data error : ", e)
                    if (!isStop) {
                        deleteFile()
                        resetRecord()
                    }
                }
            }
        }
    }

    /**
     * Deletes only the current flight's two files. Photo folders stay.
     */
    private fun deleteFile() {
        headFileName?.apply {
            File(getRecordTempFile(), this).delete()
        }
        dataFileName?.apply {
            File(getRecordTempFile(), this).delete()
        }
    }

    /**
     * Closes the old stream, ignoring close errors, and reopens the same file, creating it if it
     * is missing. Returns false when no name is set, as after resetRecord, or when the file cannot
     * be created.
     */
    private fun resetHeadStream(): Boolean {
        IxtetoLog.d("flightLog", "write head error , reset head stream .")
        headOutputStream?.run {
            try {
                close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        headOutputStream = null
        if (headFileName.isNullOrEmpty()) {
            IxtetoLog.d("flightLog", "reset  head file error ,  head file name is null")
            return false
        }
        val file = File(getRecordTempFile(), headFileName!!)
        if (!file.exists() && !file.createNewFile()) {
            IxtetoLog.w("flightLog", "create log head file error!!")
            return false
        }
        headOutputStream = RandomAccessFile(file, "rw")
        IxtetoLog.d("flightLog", " reset head stream .")
        return true
    }

    private fun resetDataStream(): Boolean {
        IxtetoLog.d("flightLog", "write data error , reset data stream .")
        dataOutputStream?.run {
            try {
                close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataOutputStream = null
        if (dataFileName.isNullOrEmpty()) {
            IxtetoLog.w("flightLog", "data file not have ")
            return false
        }
        val file = File(getRecordTempFile(), dataFileName!!)
        if (!file.exists() && !file.createNewFile()) {
            IxtetoLog.w("flightLog", "create log data file error!!")
            return false
        }
        dataOutputStream = RandomAccessFile(file, "rw")
        IxtetoLog.d("flightLog", " reset data stream .")
        return true
    }

    /**
     * While recording, this stops both loops and queues a task that flushes, settles and resets.
     * While idle, a normal stop queues a settle pass unless one has already run, and a disconnect
     * only clears isSettleRecord.
     */
    override fun stopRecord(isDisconnected: Boolean) {
        if (isRecording) {
            IxtetoLog.d("flightLog", "stop record , is disconnect drone : $isDisconnected")
            headRecordData?.apply {
                // Whole seconds since the header's flightAt, which is when the writer loop created
                // the header.
                flightTime = ((System.currentTimeMillis() - flightAt) / 1000).toInt()
            }
            isRecording = false
            getDataRunnable.interrupt()
            writeDataRunnable.interrupt()
            // Set before the task is queued, so startRecord refuses an onStartFly that arrives in
            // between.
            synchronized(lock) { isStopping = true }
            pool.execute {
                try {
                    // Flushes records queued since the writer's last pass. isStop is true, so a
                    // failed write keeps the temp files.
                    headRecordData?.let { head ->
                        synchronized(lock) {
                            if (recordDatas.isNotEmpty()) {
                                synchronized(writeLock) { writeDataToFile(head, recordDatas, true) }
                            }
                        }
                    }
                    recordDatas.clear()
                    // Runs while the file names are still set, so a plain two-file flight takes
                    // the writeRecordDataOver path.
                    finishRecord()
                } catch (e: Exception) {
                    e.printStackTrace()
                    IxtetoLog.e("flightLog", "stop record error : ", e)
                } finally {
                    try {
                        resetRecord()
                    } finally {
                        synchronized(lock) { isStopping = false }
                    }
                }
            }
        } else {
            // Example: after init has settled leftovers, an idle onStopFly queues nothing. After
            // onDisconnected clears the flag, the next idle onStopFly settles again.
            if (!isDisconnected) {
                if (!isSettleRecord) {
                    pool.execute {
                        finishRecord()
                    }
                }
            } else {
                isSettleRecord = false
            }
        }
    }

    /**
     * Holds the object monitor and then writeLock, so settle passes run one at a time and never
     * during a write.
     */
    @Synchronized
    private fun finishRecord(isReset: Boolean = true) {
        synchronized(writeLock) {
            // Marked as settled before the folder is checked, so a missing or empty temp folder
            // also counts.
            isSettleRecord = true
            val recordTempFile = getRecordTempFile()
            if (recordTempFile.exists() && recordTempFile.isDirectory) {
                val tempFiles = recordTempFile.listFiles()
                // This return leaves the whole method, so isReset is skipped. The stop task still
                // resets in its finally block.
                if (tempFiles.isNullOrEmpty()) {
                    return
                }
                IxtetoLog.d("flightLog", "flight log temp file number : ${tempFiles.size}")
                // just settle the temp files
                val headName = headFileName
                val dataName = dataFileName
                // Example: head, data and one photo folder make three entries and go to the merge.
                if (tempFiles.size > 2) {
                    IxtetoLog.d("flightLog", "start merge flight record !")
                    mergeFlightRecord(tempFiles)
                } else if (headName.isNullOrEmpty() || dataName.isNullOrEmpty()) {
                    mergeFlightRecord(tempFiles)
                } else {
                    IxtetoLog.d("flightLog", "flight record over!")
                    writeRecordDataOver(recordFileName, headName, dataName, FLIGHT_RECORD_FIELDS)
                }
            }
        }
        if (isReset) {
            resetRecord()
        }
    }

    /**
     * Names become empty strings, which the settle and stream-reset checks treat like null.
     */
    private fun resetRecord() {
        IxtetoLog.d("flightLog", "RESET FLIGHT LOG RECORD !!!!!")
        headOutputStream?.run {
            try {
                close()
            } catch (e: Exception) {
            }
        }
        headOutputStream = null
        dataOutputStream?.run {
            try {
                close()
            } catch (e: Exception) {
            }
        }
        dataOutputStream = null
        headRecordData = null
        videoRecordData = null
        recordDatas.clear()
        recordFileName = ""
        headFileName = ""
        dataFileName = ""
        FlightDataSources.instance.reset()
        isRecording = false
    }

    /**
     * Whole seconds since startFlyTime. For example, 95,400 ms gives 95.
     */
    private fun setFlyTime() {
        headRecordData?.apply {
            flightTime = ((System.currentTimeMillis() - startFlyTime) / 1000).toInt()
        }
    }

    override fun getFlightRecord(): List<FlightRecord> = FlightRecordDatabase.getDatabase().getRecordDao().getFlightRecord()

    override fun onFlyStateChange(state: FlyControllerState) {
        if (headRecordData == null) {
            return
        }
        state.localCoordinate?.let { coordinate ->
            headRecordData?.apply {
                // Keeps the first valid position as the take-off point. Later positions never
                // replace it.
                if (!isValidPosition(startFlyLatitude, startFlyLongitude)
                    && isValidPosition(coordinate.latitude, coordinate.longitude)
                ) {
                    startFlyLatitude = coordinate.latitude
                    startFlyLongitude = coordinate.longitude
                }
                maxAltitude = max(maxAltitude, coordinate.altitude_2)
            }
        }
    }

    override fun onStartFly() {
        startRecord()
    }

    override fun onStopFly() {
        stopRecord(false)
    }

    override fun onAddressChange(address: String) {
        headRecordData?.apply {
            locationName = address
        }
    }

    override fun onCoordinateChange(la: Double, lo: Double) {
        latitude = la
        longitude = lo
    }

    override fun onDisconnected() {
        stopRecord(true)
    }

    /**
     * Stores the version list as JSON with its UTF-8 byte length, plus the battery and aircraft
     * serial numbers. Without a header, nothing is stored and the need flag stays set.
     */
    override fun onDeviceFirmwareInfo(info: ComponentInfo) {
        headRecordData?.apply {
            val infoStr = Gson().toJson(info.version)
            val byteSize = infoStr.toByteArray().size
            firmwareSize = byteSize.toShort()
            firmwareInfo = infoStr
            FlightDataSources.instance.isNeedFirmwareInfo = false
            info.version.forEach {
                when (it.componetName) {
                    "DEV_BATTERY" -> batterySn = it.serialNumber
                    "DEV_UAV" -> aircraftSn = it.serialNumber
                    else -> {}
                }
            }
        }
    }

    /**
     * Without a header, the model is dropped and isNeedDroneType stays set.
     */
    override fun onDeviceModel(mode: String) {
        headRecordData?.apply {
            droneType = mode
            FlightDataSources.instance.isNeedDroneType = false
        }
    }

    /**
     * Works only while recording. The photo is saved in a folder of the temp folder, and when
     * downloadPhoto calls back, the photo count grows and a photo record with the returned name
     * and the last position is queued.
     */
    override fun onTakePhotoChange(token: PhotoTakenSuccess, number: Int, name: String) {
        if (!isRecording) {
            return
        }
        val path = token.FilePath
        // Takes the text after the last separator: a/b/c.jpg gives c.jpg. A path without a
        // separator is used whole.
        val imageName = path.substring(path.lastIndexOf(File.separator) + 1)
        val tempFile = getRecordTempFile()
        // Before the header exists, the current time names the folder, so such a photo gets a
        // folder of its own.
        val directoryName = headRecordData?.flightAt?.toString() ?: System.currentTimeMillis().toString()
        val parentFile = File(tempFile, directoryName)
        // This folder sits beside the .head and .data files, so finishRecord later sees more than
        // two entries and merges.
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        val imageFile = File(parentFile, imageName)
        if (!imageFile.exists()) {
            imageFile.createNewFile()
        }
        downloadPhoto(path, imageFile) {
            headRecordData?.apply { imageCount = (imageCount + number).toShort() }
            val photoData = FlightRecordPhotoData().apply {
                recordAt = System.currentTimeMillis()
                this.name = it
                latitude = this@FlightRecordManager.latitude
                longitude = this@FlightRecordManager.longitude
            }
            addNewFlightRecord(photoData)
        }
    }

    /**
     * Any video still open is replaced without being recorded.
     */
    override fun onVideoStart() {
        val data = FlightRecordVideoData().apply {
            recordAt = System.currentTimeMillis()
            latitude = this@FlightRecordManager.latitude
            longitude = this@FlightRecordManager.longitude
        }
        videoRecordData = data
    }

    /**
     * timeSpan is in milliseconds: a start at 10,000 and a stop at 25,500 give 15,500, which is
     * also added to videoTime. videoCount grows by one even without a start, and 0 is added to
     * videoTime in that case.
     */
    override fun onVideoStop(name: String) {
        videoRecordData?.apply {
            videoName = name
            timeSpan = (System.currentTimeMillis() - recordAt).toInt()
            addNewFlightRecord(this)
        }
        headRecordData?.apply {
            videoCount = (videoCount + 1).toShort()
            videoTime += videoRecordData?.timeSpan ?: 0
        }
        videoRecordData = null
    }
}
