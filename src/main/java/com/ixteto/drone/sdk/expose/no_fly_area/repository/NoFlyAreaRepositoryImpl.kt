/*
 * Keeps no-fly zone data for the drone SDK: it fetches zones from the network, stores them in a
 * local database and a key-value store, and writes them to files through a native helper. `init`
 * must run before any other call, because the context and network API are late-initialized.
 * `getNoFlyArea` compares a per-country version number with the server's version, replaces that
 * country's rows when they differ, and answers with areas near a position. Temporary zones are
 * merged with nearby stored areas into one file. Authorization zones go to their own file. Every
 * listener is held weakly, so results are dropped once a listener is collected.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Pair
import com.ixteto.drone.sdk.expose.activate.SignModel
import com.ixteto.drone.sdk.expose.no_fly_area.NFZFileUtil
import com.ixteto.drone.sdk.expose.no_fly_area.bean.AuthAreaBean
import com.ixteto.drone.sdk.expose.no_fly_area.bean.AuthAreaResultBean
import com.ixteto.drone.sdk.expose.no_fly_area.bean.NfzData
import com.ixteto.drone.sdk.expose.no_fly_area.bean.ResultApiBean
import com.ixteto.drone.sdk.expose.no_fly_area.database.NoFlyAreaDatabase
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaBaseBean
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity
import com.ixteto.drone.sdk.expose.no_fly_area.http_request.HttpRequest
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.drone.sdk.http.http_interface.IIxtetoApiListener
import com.ixteto.drone.sdk.http.retrofit.RetrofitManager
import com.ixteto.drone.sdk.http.util.AESUtils
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.IStorage
import com.ixteto.drone.sdk.store.StorageFactory
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.modelblib.lib.domain.core.database.newMission.jniHelper.NativeHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object NoFlyAreaRepositoryImpl : INoFlyAreaRepository {

    private  val  TAG: String = NoFlyAreaRepositoryImpl::class.java.simpleName

    /**
     * 存在本地临时保存文件的名称
     */
    const val TMP_NFZ_FILE_NAME = "NEIGHBOR"

    /**
     * 存在本地鉴权区域文件的名称
     */
    const val AUTH = "AUTH"

    /**
     * Set by init; `saveToFile`, `isStoragePermissionGranted` and `saveAuthFile` read it, so
     * calling them before init throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Context

    /**
     * Stays null until init; every DAO call goes through `?.`, so before init writes do nothing
     * and `loadFromDb` returns an empty map.
     */
    private var dataBase: NoFlyAreaDatabase? = null

    /**
     * Key-value store named "no_fly_area" that holds the last server version ID for each country,
     * keyed by the country string.
     */
    private var storage : IStorage? = null

    /**
     * Unlike the database and storage, which are created only once, this is recreated on every
     * init call.
     */
    private lateinit var nfzNetWorkApi : NfzNetWorkApi

    fun init(co: Context) {
        application = co.applicationContext
        if (dataBase == null) {
            dataBase = NoFlyAreaDatabase.getDataBase(co.applicationContext)
        }
        if (storage ==null){
            storage = StorageFactory.createStorage(context = co.applicationContext, name = "no_fly_area")
        }
        nfzNetWorkApi = RetrofitManager.instance.retrofit.create(NfzNetWorkApi::class.java)
    }

    /**
     * Network calls, database work and the listener callback all run on an RxJava io thread, not
     * the main thread.
     */
    override fun getNoFlyArea( latitude: Double, longitude: Double, country: String,listener:WeakReference<NoFlyZoneListener<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>>>) {

        // Version last stored for this country, sent to the server as the client's known version;
        // it is 0 when storage is not initialized.
        val areaOld = storage?.getIntValue(country)?:0

        nfzNetWorkApi.getNyFlyZoom(country, areaOld)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                val areaNew = it.versionID
                val areas = it.areas ?: ArrayList<NoFlyAreaResult.NoFlyAreaBean>()
                // Any difference in version, higher or lower, triggers a full replace. For
                // example, stored 3 and server 4 deletes and re-inserts the country's rows; equal
                // versions serve the existing rows unchanged.
                if (areaNew != areaOld) {
                    // update all (the points first: their delete finds them through the areas)
                    dataBase?.noFlyAreaPointDao?.deleteCountryPoints(country)
                    dataBase?.noFlyAreaDao?.deleteCountry(country)

                    // The lock covers the read of the last area ID and the insert together, so two
                    // refreshes running inside it cannot hand out the same IDs.
                    val noFlyAreaInfo = synchronized(this) {
                        val info = generateNoFlyAreaInfo(areas)
                        //insert data
                        insertDB(info)
                        info
                    }
                    // The listener is called only if it is still alive and at least one stored
                    // area lies near the position; an empty result produces no callback.
                    listener.get()?.let { listener ->
                        val nowNoFlyArea = loadFromDb(latitude,longitude)
                        if (nowNoFlyArea.isNotEmpty()) {
                            listener.result(nowNoFlyArea)
                        }
                    }

                    // The version is stored only after the rows are replaced, so an exception
                    // thrown earlier leaves the old version in place and the next call fetches
                    // again.
                    storage?.setIntValue(country, areaNew)

                    // The file write comes last; its null result on missing permission or a create
                    // failure is ignored here.
                    saveToFile(noFlyAreaInfo,country)
                } else {
                    val nowNoFlyArea = loadFromDb(latitude,longitude)
                    if (nowNoFlyArea.isNotEmpty()) {
                        listener.get()?.result(nowNoFlyArea)
                    }
                }
            }, {
                // On a network error, whatever the database already holds for the nearby box is
                // delivered instead.
                val nowNoFlyArea = loadFromDb(latitude,longitude)
                if (nowNoFlyArea.isNotEmpty()) {
                    listener.get()?.result(nowNoFlyArea)
                }
                IxtetoLog.e(TAG, "getNoFlyArea error $it")
                it.printStackTrace()
            })
    }

    /**
     * Both the read and the write external storage permissions must be granted.
     * Context.checkSelfPermission exists from API 23.
     */
    private fun isStoragePermissionGranted():Boolean{
        val frPermission = application.checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE)
        val fwPermission = application.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return frPermission == PackageManager.PERMISSION_GRANTED && fwPermission == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Converts areas and points into the NoFlyAreaBaseBean JSON shape and hands the string to the
     * native writer. The target file is named after `country` in the zone directory. It returns
     * the file path, or null when permission is missing or the file cannot be created.
     */
    private fun saveToFile(noFlyAreaInfo: HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>, country: String): String? {
        val gson = Gson()
        if (!isStoragePermissionGranted()){
            IxtetoLog.e(TAG,"saveToFile fail has no permission")
            return null
        }

        val fileToSave = NFZFileUtil.getZoneFile(application)
        if (!fileToSave.exists()){
            // mkdir creates only the last directory level, not missing parents.
            fileToSave.mkdir()
        }
        // Any earlier file with the same name is deleted and recreated empty before the native
        // write.
        val newFile = File(fileToSave.absoluteFile.toString() + File.separator+country)
        if (newFile.exists()) {
            newFile.delete()
        }
        try {
            newFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        val list = ArrayList<NoFlyAreaBaseBean.NoFlyAreaDetailBean>()
        val baseBean = NoFlyAreaBaseBean()
        for (entry in noFlyAreaInfo) {
            val detailBean =  NoFlyAreaBaseBean.NoFlyAreaDetailBean()

            val noFlyAreaBean = NoFlyAreaBaseBean.NoFlyAreaBean()

            val entity = entry.key

            noFlyAreaBean.color= entity.color

            noFlyAreaBean.height= entity.height

            noFlyAreaBean.level = entity.level

            noFlyAreaBean.lat = entity.lat

            noFlyAreaBean.lng = entity.lng

            noFlyAreaBean.radius = entity.radius

            noFlyAreaBean.shape = entity.shape

            val  points = entry.value

            val listPoint = ArrayList<Array<Double>>()

            for (point :NoFlyAreaPointEntity in points){
                // Each point is written as a two-element array with longitude first, then
                // latitude.
                listPoint.add(arrayOf( point.lng, point.lat ))
            }

            noFlyAreaBean.polygon_points = listPoint

            detailBean.area =noFlyAreaBean

            list.add(detailBean)
        }

        baseBean.areas = list

        val nfzDataString = gson.toJson(baseBean)

        NativeHelper.writeNfzFile(newFile.absolutePath, nfzDataString, country)
        return newFile.absolutePath
    }



    /**
     * Areas are inserted first, then all points flattened into one list; each point points to its
     * area through `point_id`.
     */
    private fun insertDB(noFlyAreaInfo: HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>) {
        dataBase?.noFlyAreaDao?.inserts(noFlyAreaInfo.keys.toList())
        val pointsList = ArrayList<NoFlyAreaPointEntity>()
        for (pointsTmp in noFlyAreaInfo) {
            pointsList.addAll(pointsTmp.value)
        }
        dataBase?.noFlyAreaPointDao?.inserts(pointsList.toList())
    }

    /**
     * Turns server areas into entities with locally assigned IDs. An area that has sub-areas
     * yields one entity per sub-area, with the parent's name and country but the sub-area's
     * geometry; otherwise the area itself yields one entity. For example, if the last stored ID is
     * 10, an area with two sub-areas followed by a plain area gives IDs 11, 12 and 13. The
     * LinkedHashMap keeps server order.
     */
    private fun generateNoFlyAreaInfo(areas: List<NoFlyAreaResult.NoFlyAreaBean>): HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>> {
        val noFlyAreaInfo = LinkedHashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>()
        // The starting ID is the ID of the first row from getLastNoFlyArea, or 0 when that returns
        // nothing or the database is not initialized.
        val lastNoFlys = dataBase?.noFlyAreaDao?.getLastNoFlyArea() ?: emptyList<NoFlyAreaEntity>()
        var id = if (lastNoFlys.isNotEmpty()) lastNoFlys.first().id else 0L
        for (area in areas) {
            val subAreas = area.sub_areas
            if (subAreas.isNotEmpty()) {
                for (subArea in subAreas) {
                    id++
                    val areaEntity = NoFlyAreaEntity()
                    areaEntity.id = id
                    areaEntity.name = area.area_name
                    areaEntity.country = area.area_country

                    areaEntity.lat = subArea.latitude
                    areaEntity.lng = subArea.longitude
                    areaEntity.radius = subArea.district_radius
                    areaEntity.height = subArea.district_height
                    areaEntity.level = subArea.district_level
                    areaEntity.shape = subArea.district_shape
                    areaEntity.color = subArea.district_color

                    val pointsList = mutableListOf<NoFlyAreaPointEntity>()
                    val points = subArea.polygon_points

                    if (points.isNotEmpty()) {
                        for (point in points) {
                            val pointEntity = NoFlyAreaPointEntity()
                            // The point gets the ID of the entity it belongs to, which links it
                            // back to that entity.
                            pointEntity.point_id = id
                            pointEntity.lat = point.latitude
                            pointEntity.lng = point.longitude
                            pointEntity.country = area.area_country
                            pointsList.add(pointEntity)
                        }
                    }
                    noFlyAreaInfo[areaEntity] = pointsList
                }
            } else {
                id++
                val areaEntity = NoFlyAreaEntity()
                areaEntity.id = id
                areaEntity.name = area.area_name
                areaEntity.country = area.area_country
                areaEntity.lat = area.latitude
                areaEntity.lng = area.longitude
                areaEntity.radius = area.area_radius
                areaEntity.height = area.area_height
                areaEntity.level = area.level
                areaEntity.shape = area.area_shape
                areaEntity.color = area.area_color

                val points = area.polygon_points
                val pointsList = mutableListOf<NoFlyAreaPointEntity>()
                if (points.isNotEmpty()) {
                    for (point in points) {
                        val pointEntity = NoFlyAreaPointEntity()
                        pointEntity.point_id = id
                        pointEntity.lat = point.latitude
                        pointEntity.lng = point.longitude
                        pointEntity.country = area.area_country
                        pointsList.add(pointEntity)
                    }
                }
                noFlyAreaInfo[areaEntity] = pointsList
            }
        }
        return noFlyAreaInfo
    }


    /**
     * Selects stored areas inside a box one degree on each side of the position, then attaches
     * each area's points.
     */
    private fun loadFromDb(latitude:Double,longitude:Double): HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>> {

        val noFlyAreaInfo = HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>()

        val range = 1
        val startLat = latitude - range
        val endLat = latitude + range
        // Longitude bounds wrap across ±180. For example, lon 179.5 gives start 178.5 and end
        // −179.5, and lon −179.5 gives start 179.5 and end −178.5, so start can exceed end near
        // the antimeridian.
        val startLong = if ((longitude - range) < -180) longitude + 360 - range  else longitude - range
        val endLong = if ((longitude + range) > 180 ) longitude +range - 360  else longitude + range

        val noFlyAreas = dataBase?.noFlyAreaDao?.queryNoFlyArea(startLat,endLat,startLong,endLong)

        if (noFlyAreas != null) {
            for (area in noFlyAreas) {
                // An area with no stored points stays in the result, mapped to an empty list.
                noFlyAreaInfo[area] = emptyList<NoFlyAreaPointEntity>()
                val points = dataBase?.noFlyAreaPointDao?.getAreaPoints(area.id)
                if (points != null && points.isNotEmpty()) {
                    noFlyAreaInfo[area] = points
                }
            }
        }
        return noFlyAreaInfo
    }

    /**
     * Shallow copy: the new map shares the same entity and list objects.
     */
    private fun cloneHashMap(data:HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>):HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>{
        val dataNew = HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>()
        dataNew.putAll(data)
        return dataNew
    }

    /**
     * Fetches temporary zones around the position, passes them to the listener, then writes them
     * together with nearby stored areas to the NEIGHBOR file.
     */
    override fun getTmpFlyArea(
        latitude: Double,
        longitude: Double,
        listener: WeakReference<NoFlyZoneListener<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>>>
    ) {
        nfzNetWorkApi.getTmpNoFlyZoom(longitude, latitude)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                val noFlyAreaList = it.areas
                val listenerTmp = listener.get()
                var noFlyAreaInfoBd: HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>> = HashMap()
                // The temporary zones are built only while the listener is alive; otherwise the
                // file gets the stored nearby areas alone.
                if (listenerTmp != null) {
                    // IDs here continue from the database's last ID, but these entities are never
                    // inserted.
                    val tmpNoFlyAreaInfo = generateNoFlyAreaInfo(noFlyAreaList)
                    listenerTmp.result(tmpNoFlyAreaInfo)
                    //保存tmpNoFlyAreaInfo到文件中
                    noFlyAreaInfoBd = cloneHashMap(tmpNoFlyAreaInfo)
                }
                val nowNoFlyArea = loadFromDb(latitude,longitude)

                val map = HashMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>()

                map.putAll(noFlyAreaInfoBd)
                // Stored areas are put second, so where a key matches an existing one by the
                // entity's equality, the stored points replace the temporary ones.
                map.putAll(nowNoFlyArea)

                // Each call overwrites the single NEIGHBOR file.
                saveToFile(map,TMP_NFZ_FILE_NAME)

            }, {
                it.printStackTrace()
            })
    }

    /**
     * Fetches authorization zones for the aircraft serial `sn` near the position, saves all of
     * them to the AUTH file, and delivers at most five on the main thread.
     */
    override fun getAuthFlyArea(lat: Double, lng: Double, sn: String,listener:WeakReference<NoFlyZoneListener<List<AuthAreaBean>>>) {

        HttpRequest.doFetchAuthFlyZones(lat, lng, sn, object : IIxtetoApiListener<Pair<Int, String>> {
            override fun onSuccess(result: Pair<Int, String>) {
                IxtetoLog.d(TAG, "doFetchAuthFlyZones  result:$result sn:$sn")
                // Only a positive first value is parsed. For any other value, or a null
                // `auth_areas`, the listener gets no callback.
                if (result.first > 0) {
                    val gData = Gson()
                    val respType = object : TypeToken<ResultApiBean<AuthAreaResultBean>?>() {}.type
                    val resultApi : ResultApiBean<AuthAreaResultBean> = gData.fromJson(result.second, respType)
                    val list = resultApi.data.auth_areas
                    if (list != null) {
                        // The file gets the full list, while the listener gets only the first
                        // five. For example, 8 areas means 8 in the file and 5 to the listener.
                        saveAuthFile(list)

                        var listLimit = ArrayList<AuthAreaBean>()
                        list.size.let {
                            for (index in 0 until it) {
                                if (index < 5 ) {
                                    listLimit.add(list[index])
                                }
                            }
                        }

                        // A new scope on the main dispatcher moves the callback off the HTTP
                        // callback thread; a copy of the list is passed.
                        CoroutineScope(Dispatchers.Main).launch {
                            listener.get()?.result(ArrayList(listLimit))
                        }

                    }
                }
            }

            override fun onFailure(err: Throwable) {
                listener.get()?.onFail(err)
            }
        })
    }

    /**
     * Writes the authorization list to the AUTH file in the zone directory. It returns false only
     * when the file cannot be created.
     */
    private fun saveAuthFile(authAreas: List<AuthAreaBean>): Boolean {
        val files = NFZFileUtil.getZoneFile(application)
        if (!files.exists()) {
            files.mkdir()
        }
        val newFile = File(files.absolutePath + File.separator + AUTH)
        if (newFile.exists()) {
            newFile.delete()
        }
        try {
            newFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        // On Android File.separator is "/", so the class name becomes slash-separated, for example
        // com/ixteto/drone/sdk/expose/no_fly_area/bean/AuthAreaBean.
        val className = AuthAreaBean::class.java.name.replace(".", File.separator)
        NativeHelper.writeAuthNfzFile(newFile.absolutePath, authAreas, className)
        return true
    }


    //获取混飞的国家列表
    override fun getNfzEnabledCountrys(
        listener: WeakReference<NoFlyZoneListener<List<String>>>) {
        // Only code 1 counts as success: the countries go to the listener, and the whole data
        // object is cached as JSON. Any other code gives no callback. A network error falls back
        // to the cached list.
        nfzNetWorkApi.getEnableCountry()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                if(it.code == 1){
                    val nfzData =  it.data
                    listener.get()?.result(nfzData.countrys)
                    IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_NFZ_COUNTRY_LIST, Gson().toJson(nfzData))
                }
            }, {
                loadCacheCountrys(listener)
                it.printStackTrace()
            })
    }

    /**
     * Reads the cached country list on the IO dispatcher. A missing value gives no callback, and a
     * parse failure is swallowed, so the listener is not called then either.
     */
    private fun loadCacheCountrys(listener: WeakReference<NoFlyZoneListener<List<String>>>){
        CoroutineScope(Dispatchers.IO).launch {
            try{
                val gson = Gson()
                val nfzCountrysStr =IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_NFZ_COUNTRY_LIST)
                nfzCountrysStr?.let {
                    val cacheType = object : TypeToken<NfzData>(){}.type
                    val nfzData = gson.fromJson<NfzData>(it,cacheType)
                    listener.get()?.result(nfzData.countrys)
                }
            }catch (e:Exception){

            }
        }
    }

    //获取国家是否开启禁飞
    override fun doFetchCountryNoFlyState(
        country: String,
        listener: WeakReference<NoFlyZoneListener<Boolean>>
    ) {
        // SignModel builds the request URL for this country.
        val countryNoFlyState = SignModel.getCountryNoFlyState(country)
        OkHttpManager.get().get(countryNoFlyState, null, object : ResponseCallBack<String>() {
            override fun onSuccess(result: String) {
                try {
                    var resultString = result
                    // Only a non-empty body is decrypted; an empty body reaches JSONObject, which
                    // throws, and the catch reports onFail.
                    if (!TextUtils.isEmpty(result)) {
                        resultString = AESUtils.decrypt2(result, AESUtils.KEY_ALGORITHM)
                    }
                    val jsonObject = JSONObject(resultString)
                    // optInt returns 0 when "code" is absent, so a missing code is treated as a
                    // failure just like an explicit 0.
                    if (jsonObject.optInt("code") == 0) {
                        listener.get()?.onFail(Exception("code is 0"))
                        return
                    }
                    // "data" holds a JSON string that is parsed again. A missing "data" gives an
                    // empty string, which throws and goes to onFail. A missing "nofly_state" reads
                    // as false.
                    val nflystate: Boolean = JSONObject(jsonObject.optString("data")).optBoolean("nofly_state")
                    listener.get()?.result(nflystate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.get()?.onFail(e)
                }
            }

            // Transport failures go to the listener unchanged, if it is still alive.
            override fun onFailure(e: Throwable) {
                listener.get()?.onFail(e)
            }
        })
    }
}
