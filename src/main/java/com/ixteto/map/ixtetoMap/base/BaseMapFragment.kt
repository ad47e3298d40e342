/*
 * Hosts a map view inside a fragment and keeps drone, home-point and phone markers, the drone's
 * flight track, a drone-to-home line, no-fly, height-limit and authorized-area overlays, and a
 * find-my-drone mode in step with incoming data. Lifecycle callbacks drive the map view: onCreate
 * builds it, onCreateView puts it into the layout, and the first onStart fetches the map
 * asynchronously, styles it and wires its camera and click listeners. Flight-controller updates
 * and phone location fixes arrive through listener callbacks. They are copied into shared location
 * objects, which then create or move markers and redraw lines. Camera idle events feed a throttled
 * subject that reloads zone data for the camera centre, and view-model LiveData changes redraw the
 * overlays held in per-kind polygon maps. Dialog and button callbacks change the map style, the
 * visible overlays, the camera target and the find-plane state.
 */
package com.ixteto.map.ixtetoMap.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amap.api.maps.MapView
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.no_fly_area.bean.AuthAreaBean
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity
import com.ixteto.drone.sdk.expose.no_fly_area.viewmodel.NoFlyAreaViewModel
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.dialog.MapTypeChoiceDialog
import com.ixteto.map.ixtetoMap.dialog.MarkPositionDialog
import com.ixteto.map.ixtetoMap.dialog.NoFlyDialog
import com.ixteto.map.ixtetoMap.location.LocationClientManager
import com.ixteto.map.ixtetoMap.map.IIxtetoMap
import com.ixteto.map.ixtetoMap.map.ICheckNfzListener
import com.ixteto.map.ixtetoMap.map.MapBaseUI
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType
import com.ixteto.map.ixtetoMap.map.enums.LocationInCenterType
import com.ixteto.map.ixtetoMap.map.enums.MarkerType
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarker
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolyLine
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygon
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygonOptions
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoPolygon
import com.ixteto.map.ixtetoMap.map.unit.compass.CompassManager
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.data.FindMyDroneBean
import com.ixteto.map.ixtetoMap.map.unit.util.IxtetoMapCalculateUtils
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.map.ixtetoMap.mapView.IxtetoMapViewFactory
import com.ixteto.map.ixtetoMap.mapView.IIxtetoMapView
import com.ixteto.map.ixtetoMap.utils.LocationUtils
import com.ixteto.map.ixtetoMap.utils.MapUtils
import com.ixteto.map.ixtetoMap.viewmodel.MapViewModel
import com.ixteto.map.ixtetoMap.widget.MarkerOnTouchLayer
import com.ixteto.ui.databinding.FragmentBasemapBinding
import com.ixteto.ui.widget.compass.Compass
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.copyText
import com.ixteto.utils.dp
import com.jakewharton.rxbinding.view.RxView
import com.mapbox.mapboxsdk.Mapbox
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * Subclasses supply the connection state, flight and home positions and the find-airplane command,
 * and the base class turns those and the shared view models into map content. It also listens to
 * drone connection and flight-controller state itself, registering in onViewCreated and
 * onConnectedChanged and unregistering in onDestroyView.
 */
abstract class BaseMapFragment : BaseFragment(), MapBaseUI, View.OnClickListener,
    MapTypeChoiceDialog.MapTypeChoiceListener, MarkPositionDialog.MarkerTypeChoiceListener,
    IIxtetoMap.IxtetoMapClickListener, LocationClientManager.LocationListener,
    NoFlyDialog.NoFlyShowChoiceListener, BaseMapPresenter.BaseMapView,
    IDroneProxy.DroneConnectListener, FlyControllerState.StateUpdateListener , ICheckNfzListener , MarkerOnTouchLayer.DragMarkerOnTouchLayerListener
    , FindPlanePresenter.FindPlaneView {

    companion object {
        const val logTag = "BaseMapFragment"
        /**
         * Number of vertices used to approximate each circular zone as a polygon in addNfzCircle
         * and addAuthCircle.
         */
        const val CIRCLE_POINT_NUMBERS = 100
    }

    // When this returns false, findPlaneMode is never observed, so the find-plane bars and locate
    // buttons are never switched on.
    open fun enableFindPlane(): Boolean = true

    // May return null; the locate-plane button and the drone choice in choiceMarkerType then pass
    // null to moveCamera, which rejects it through isLegalLatLng.
    abstract fun getFlightLocation(): IxtetoLatLng?

    abstract fun isConnected(): Boolean

    abstract fun getDeviceSerialNum(): String

    // Called by both find-plane warning buttons, with true to start and false to stop. Each call
    // happens only while isConnected() is true and the presenter reports that the drone is not
    // flying.
    abstract fun sendFindAirplane(open: Boolean)

    // Read only when the home entry is picked in choiceMarkerType; its coordType is set to "gps"
    // before the camera moves.
    abstract fun getHomeLocation(): IxtetoLatLng

    override val baseContext: Context? get() = context

    override fun getIxtetoMapType(): IxtetoMapType =mapType

    // Returns the current phone location object, which setPhotoLocation and addPhotoMarker replace
    // on each fix.
    override fun getPhoneLocation(): IxtetoLatLng = mPhoneLocation

    // Returns the same mutable instance that the fragment updates field by field, so callers see
    // later changes to it.
    override fun getDroneLocation(): IxtetoLatLng = mDroneLocation

    override fun getMap(): IIxtetoMap? = ixtetoMap

    // Assigned in onCreateView before initView runs, because initView already reaches the marker
    // touch layer and the touch container through it.
    protected lateinit var bind: FragmentBasemapBinding

    // Created in onCreateView and added as a lifecycle observer. Its isInFlying gates the
    // find-plane warning buttons, and its firstAddLimitLine runs on each non-zero phone fix.
    lateinit var presenter: BaseMapPresenter

    // Fixed to MAPBOX, so every GAODE branch below, including the getGDCoord conversions, runs
    // only if this value changes.
    private val mapType = IxtetoMapType.MAPBOX
    private var ixtetoMap: IIxtetoMap? = null
    private var mMapView: IIxtetoMapView? = null
    // Drone and home positions are single instances whose fields are overwritten instead of being
    // replaced, so references handed out by getDroneLocation stay current.
    private val mDroneLocation: IxtetoLatLng = IxtetoLatLng()
    private val mHomeLocation: IxtetoLatLng = IxtetoLatLng()
    // Replaced as a whole on each phone fix in setPhotoLocation and addPhotoMarker.
    private var mPhoneLocation: IxtetoLatLng = IxtetoLatLng()
    private var mDroneMarker: IxtetoMarker? = null
    private var mHomeMarker: IxtetoMarker? = null
    private var mPhoneMarker: IxtetoMarker? = null
    // Info-window marker shown in find-plane mode while disconnected. It is hidden and set to null
    // when the connection returns or when the mode ends.
    private var findDroneMarker: IxtetoMarker? = null
    // A single marker reused for every tap inside a zone: it is created on the first hit and moved
    // on later hits.
    private var noFlyAreaClick: IxtetoMarker? = null
    // Zoom used when the find-plane view centres on the last known drone position. The locate
    // buttons, the position dialog and checkDefaultZoom use defualt_zoome instead.
    private val findPlane_zoome = 12f
    private val defualt_zoome = 19f
    private var mDroneToPhoneLine: IxtetoPolyLine? = null
    // Scratch list rebuilt on every updateDroneToHomeLine call, with the drone marker position
    // first and the home marker position second.
    private var homeLineList: ArrayList<IxtetoLatLng> = arrayListOf()
    // Guards the one-time asynchronous map setup in onStart, so later restarts only resume the map
    // view.
    private var firstInit = true
    // Map rotation last applied from the compass, equal to the reported heading minus 90. It is
    // reset to 0 when the compass is turned off.
    private var oldDegree: Float = 0f
    // Last yaw received, kept so that compass changes can re-apply it against the new camera
    // bearing.
    private var droneYaw: Double = 0.0
    private var flyRouteLine: IxtetoPolyLine? = null
    private var currentMapType: IxtetoMapStyle = IxtetoMapStyle.NORMAL
    // Queried on each drone position update while not in big-map mode; a result of 1 makes the
    // camera follow the drone through checkDefaultZoom.
    private var fetchMapStatusCallback: (() -> Int)? = null

    // Scoped to this fragment. Its fixed, temporary and authorized area LiveData drive the overlay
    // redraws.
    private val noFlyAreaViewModel: NoFlyAreaViewModel by lazy {
        ViewModelProviders.of(this).get(NoFlyAreaViewModel::class.java)
    }

    // Scoped to the activity, so findPlaneMode and phoneLocation are shared with other fragments
    // of that activity.
    private val mapViewModel: MapViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity)[MapViewModel::class.java]
    }

    // Subscription to the throttled refresh stream. It is created in onViewCreated and
    // unsubscribed in onDestroyView.
    private var mSubscription: Subscription? = null
    private var mapDisplayStatus: Int = -1


    // Plain accessors for the map state. The setters only assign, so a marker or line set here is
    // neither added to nor removed from the map.
    fun getMapType(): IxtetoMapType = mapType

    fun getIxtetoMap(): IIxtetoMap? = ixtetoMap

    fun setIxtetoMap(ixtetoMap: IIxtetoMap?) {
        this.ixtetoMap = ixtetoMap
    }

    fun getMMapView(): IIxtetoMapView? = mMapView

    fun setMMapView(mMapView: IIxtetoMapView?) {
        this.mMapView = mMapView
    }

    fun getMDroneMarker(): IxtetoMarker? = mDroneMarker

    fun setMDroneMarker(marker: IxtetoMarker?) {
        mDroneMarker = marker
    }

    fun getMHomeMarker(): IxtetoMarker? = mHomeMarker

    fun setMHomeMarker(marker: IxtetoMarker?) {
        mHomeMarker = marker
    }

    fun getMPhoneMarker(): IxtetoMarker? = mPhoneMarker

    fun setMPhoneMarker(marker: IxtetoMarker?) {
        mPhoneMarker = marker
    }

    fun getFindDroneMarker(): IxtetoMarker? = findDroneMarker

    fun setFindDroneMarker(marker: IxtetoMarker?) {
        findDroneMarker = marker
    }

    fun getNoFlyAreaClick(): IxtetoMarker? = noFlyAreaClick

    fun setNoFlyAreaClick(marker: IxtetoMarker?) {
        noFlyAreaClick = marker
    }

    // Returns the live list, which updateDroneToHomeLine clears and refills on its next run.
    fun getHomeLineList(): ArrayList<IxtetoLatLng> = homeLineList

    fun setHomeLineList(list: ArrayList<IxtetoLatLng>) {
        homeLineList = list
    }

    fun getMDroneToPhoneLine(): IxtetoPolyLine? = mDroneToPhoneLine

    fun setMDroneToPhoneLine(line: IxtetoPolyLine?) {
        mDroneToPhoneLine = line
    }

    fun getFirstInit(): Boolean = firstInit

    fun setFirstInit(init: Boolean) {
        firstInit = init
    }

    fun getOldDegree(): Float = oldDegree

    fun setOldDegree(degree: Float) {
        oldDegree = degree
    }

    fun getShowFlyRouteState(): Boolean = showFlyRouteState

    fun setShowFlyRouteState(showState: Boolean) {
        showFlyRouteState = showState
    }

    fun getFlyRouteLine(): IxtetoPolyLine? = flyRouteLine

    fun setFlyRouteLine(line: IxtetoPolyLine?) {
        flyRouteLine = line
    }

    fun getFetchMapStatusCallback(): (() -> Int)? = fetchMapStatusCallback

    fun setFetchMapStatusCallback(callback: (() -> Int)?) {
        fetchMapStatusCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = FragmentBasemapBinding.inflate(inflater, container, false)
        val view = bind.root
        // initView adds mMapView's view, which onCreate creates, so the map view must already
        // exist when the layout is built here.
        initView(view)
        // Overrides the field default of true with the saved choice. updateFlyLine and
        // changeFlyRouteVisibility consult this flag.
        showFlyRouteState = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_SHOW_FLY_ROUTE)
        // The presenter is created after initView, so initView itself must not call it; the
        // warning buttons reach it only later, from their click handlers.
        presenter = BaseMapPresenter(this)
        lifecycle.addObserver(presenter)
        findPlanePresenter = FindPlanePresenter(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeConnectedListener in onDestroyView.
        DroneProxy.get().addConnectedListener(this)
        // A change in either zone list triggers a redraw of both lists, since onNoFlyDataChange
        // rereads the fixed and the temporary areas together.
        noFlyAreaViewModel.fixedNoFlyArea.observe(viewLifecycleOwner, Observer {
            onNoFlyDataChange()
        })
        noFlyAreaViewModel.tmpNoFlyArea.observe(viewLifecycleOwner, Observer {
            onNoFlyDataChange()
        })
        // Authorized areas redraw through authAreaListener, which applies the stored auth
        // visibility choice.
        noFlyAreaViewModel.authArea.observe(viewLifecycleOwner, authAreaListener)
        // Skipped when the fragment has no context.
        context?.run {
            noFlyAreaViewModel.checkNoFlyAreaEnable(this)
            noFlyAreaViewModel.updateCountryFlyState(this)
        }
        // throttleLast emits at most the latest value per 3000 ms window, so a burst of
        // camera-idle events causes a single zone refresh. A refresh is also skipped until the map
        // has been obtained.
        mSubscription = refreshSub.throttleLast(3000, TimeUnit.MILLISECONDS)
            .subscribe {
                ixtetoMap?.run {
                    refreshNfzData(this)
                }
            }
        if (enableFindPlane()) {
            // Observed with the view lifecycle owner, so switching find-plane mode in the shared
            // view model toggles the layouts through findPlaneModeObserver.
            mapViewModel.findPlaneMode.observe(viewLifecycleOwner, findPlaneModeObserver)
        }
    }

    // Restores the stored "lat,lng" phone position, for example "22.5,113.9", as the phone marker.
    // Because addPhotoMarker is called with isDrone true, the camera also zooms to it. A malformed
    // value, such as a single number, throws on split[1] and is only printed.
    private fun loadLastPhotoLocation() {

        try {
            val lastLocation = IxtetoStorageUtil.getInstance()
                .getStringValue(StorageKey.KEY_LAST_PHOTO_LOCATION, "")
            if (!lastLocation.isNullOrEmpty()) {
                val split = lastLocation.split(",")
                addPhotoMarker(
                    IxtetoLatLng(
                        split[0].toDouble(),
                        split[1].toDouble()
                    ), true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Reads the stored no-fly and height-limit visibility choices, both of which default to shown.
    // It removes the polygons of each enabled kind from the overlay and from the map, then
    // rebuilds them from the fixed and temporary area maps.
    private fun onNoFlyDataChange() {
        //从存储中取数据
        val showNoFly = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CHOOSE_NO_FLY, true)
        val showLimitHeight =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CHOOSE_LIMIT_HEIGHT, true)

        if (showNoFly) {
            noFlyPolygon.forEach {
                it.value.remove(mapType)
                ixtetoMap?.deletePolygon(it.value as IxtetoPolygon)
            }
            noFlyPolygon.clear()
        }
        if (showLimitHeight) {
            limitHeightPolygon.forEach {
                it.value.remove(mapType)
                ixtetoMap?.deletePolygon(it.value as IxtetoPolygon)
            }
            limitHeightPolygon.clear()
        }
        updateNoFlyArea(noFlyAreaViewModel.fixedNoFlyArea.value, showNoFly, showLimitHeight)
        updateNoFlyArea(noFlyAreaViewModel.tmpNoFlyArea.value, showNoFly, showLimitHeight)

    }

    /**
     * 根据禁飞区类型过滤数据
     */
    private fun updateNoFlyArea(
        data: Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>?,
        showNoFly: Boolean,
        showLimitHeight: Boolean
    ) {
        // A null LiveData value adds nothing.
        data?.let {

            // Iterates a private copy of the entries, so the view model's map is only read.
            val areas: MutableMap<NoFlyAreaEntity, List<NoFlyAreaPointEntity>> = HashMap()
            areas.putAll(it)
            // Each entry goes through addNfz at most twice. Because addNfz accepts height 0 only
            // for no-fly areas and heights above 0 only for height-limit areas, an area lands in
            // at most one of the two maps. For example, height 120 with both flags on gives only a
            // height-limit polygon.
            for (entry in areas) {
                if (showNoFly) {
                    val polygon = addNfz(entry, false)
                    if (polygon != null) {
                        noFlyPolygon[entry.key] = polygon
                        entry.key.name
                    }
                }
                if (showLimitHeight) {
                    val polygon = addNfz(entry, true)
                    if (polygon != null) {
                        limitHeightPolygon[entry.key] = polygon
                    }
                }
            }
        }
    }


    // Drawn zone polygons keyed by their area. These maps are used for redraws and for hit-testing
    // taps in checkNoFlyAreaClick.
    private val noFlyPolygon = HashMap<NoFlyAreaEntity, IIxtetoPolygon>()

    private val limitHeightPolygon = HashMap<NoFlyAreaEntity, IIxtetoPolygon>()

    // Authorized-area polygons, which updateAuthArea replaces as a whole.
    private val currentAuthAreas = hashSetOf<IIxtetoPolygon>()

    // Holds the map view added in initView.
    lateinit var mMapContainer: ConstraintLayout

    private lateinit var compass_iv: ImageView
    private lateinit var map_type_change_iv: ImageView
    private lateinit var find_my_drone_iv: ConstraintLayout
    private lateinit var location_iv: ImageView
    private lateinit var no_fly_iv: ImageView


    lateinit var findPlanePresenter: FindPlanePresenter
    private val refreshSub = PublishSubject.create<Int>()

    // Created on first use, in compassTurn or in onDestroyView. Each heading is ignored while
    // isZoomMap is set by an animated zoom move. Otherwise the map rotates to the heading minus 90
    // (120 becomes 30), and the drone icon is re-rotated with the camera bearing added.
    private val compass: Compass by lazy {
        Compass(context).apply {
            setListener {
                if (isZoomMap.not()) {
                    oldDegree = it - 90
                    ixtetoMap?.rotate(oldDegree)
                    updateDroneYaw(droneYaw, true)
                }
            }
        }
    }
    // Defaults to true but is overwritten from storage in onCreateView.
    private var showFlyRouteState = true

    // Every non-zero drone fix received with isAddLine true; the whole list becomes the fly-route
    // polyline. Appends and clears happen under the fragment's lock.
    private val pointList = ArrayList<IxtetoLatLng>()
    // Any message hides the scale bar. The camera idle listener sends one after 3000 ms and camera
    // movement cancels it, so the bar stays up while the camera moves and disappears 3 s after it
    // settles. Exceptions raised while hiding are caught and printed.
    private val handler = Handler(Looper.getMainLooper()) {
        try {
            bind.mapScaleView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@Handler true
    }

    // Portrait and landscape find-plane button bars; showFindPlaneBtn shows the one that matches
    // the orientation.
    lateinit var findLeadPort: View

    lateinit var findLeadLand: View

    // Null counts as on, because only an explicit false restores the normal toolbar.
    private val findPlaneModeObserver: Observer<Boolean> = Observer<Boolean> {
        if (it == false) {
            recoverToolBtb()
        } else {
            showFindAir()
        }
    }


    // Registered as a field initializer, before the fragment is created, as the Activity Result
    // API requires. The result callback does nothing.
    private val requestLocationPermissions: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
        }

    // Makes the first non-zero phone fix after creation count as a first location in
    // addPhotoMarker, so the camera zooms to it once.
    private var isFirstLocation = true
    // Main-thread handler. It moves flight-controller callbacks onto the UI thread and ends the
    // checkDefaultZoom window.
    private val mMainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    // Reads the stored auth-area choice on every update, defaulting to shown.
    private val authAreaListener =
        Observer<List<AuthAreaBean>> { authAreaList ->
            val showAuthArea = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CHOOSE_AUTH, true)
            updateAuthArea(showAuthArea, authAreaList)
        }


    // True from the start of a zoomed moveCamera until 1000 ms later; the compass listener skips
    // rotating the map during that time.
    private var isZoomMap: Boolean = false
    // Finds the toolbar views, routes their clicks to onClick, and wires the locate buttons shown
    // in find-plane mode. The !! lookups make a layout that lacks either find-plane bar fail here.
    private fun initView(rootView: View) {
        mMapContainer =
            rootView.findViewById<View>(com.ixteto.ui.R.id.map_container) as ConstraintLayout
        mMapContainer.addView(mMapView?.getIxtetoMapView())

        compass_iv = rootView.findViewById<View>(com.ixteto.ui.R.id.compass_iv) as ImageView
        map_type_change_iv =
            rootView.findViewById<View>(com.ixteto.ui.R.id.map_type_change_iv) as ImageView
        find_my_drone_iv =
            rootView.findViewById<View>(com.ixteto.ui.R.id.find_drone_layout) as ConstraintLayout
        location_iv = rootView.findViewById<View>(com.ixteto.ui.R.id.location_iv) as ImageView
        no_fly_iv = rootView.findViewById<View>(com.ixteto.ui.R.id.fly_area_iv) as ImageView
        findLeadPort = rootView.findViewById(com.ixteto.ui.R.id.find_lead_layout_port)!!
        findLeadLand = rootView.findViewById(com.ixteto.ui.R.id.find_lead_layout_land)!!
        compass_iv.setOnClickListener(this)
        map_type_change_iv.setOnClickListener(this)
        find_my_drone_iv.setOnClickListener(this)
        location_iv.setOnClickListener(this)
        no_fly_iv.setOnClickListener(this)

        // Dragging starts with whatever isInBigMapType holds at this point; isInBigMapType(big)
        // updates it later.
        bind.mapMarkerTouchLayer.setDragEnable(isInBigMapType)
        bind.mapMarkerTouchLayer.setDragMarkerOnTouchLayerListener(this)
        // Both locate buttons move to zoom defualt_zoome; the plane target gets coordType "gps"
        // before the move.
        bind.touchContainer.locationMe.setOnClickListener {
            moveCamera(
                mPhoneLocation,
                defualt_zoome
            )
        }
        bind.touchContainer.locationPlane.setOnClickListener {
            moveCamera(
                getFlightLocation()?.apply {
                    coordType = "gps"
                }
                , defualt_zoome
            )
        }
        initFindAirPlaneView()
    }


    // Gives the portrait and landscape bars the same behaviour: the lead button opens the
    // navigation chooser, and the warning button toggles the drone's find signal. The button's own
    // label acts as the toggle state. A label showing the start text sends true and switches to
    // the close text; any other label sends false and switches back. throttleFirst drops clicks
    // that come within 2 s of the last accepted one.
    private fun initFindAirPlaneView() {
        findLeadPort.run {
            findViewById<Button>(com.ixteto.ui.R.id.port_goto_lead_btn)!!.setOnClickListener {
                showChooseMap()
            }
            findViewById<Button>(com.ixteto.ui.R.id.port_warn_btn)!!.run {
                RxView.clicks(this).throttleFirst(2, TimeUnit.SECONDS).subscribe {
                    // A failed precondition, either disconnected or flying, only shows the failure
                    // toast and leaves the label unchanged.
                    if (isConnected() && presenter.isInFlying().not()) {
                        if (text == getString(com.ixteto.ui.R.string.ATMapStartFlashingBeep)) {
                            sendFindAirplane(true)
                            text = getString(com.ixteto.ui.R.string.ATMapCloseFlashingBeep)
                            showToast(com.ixteto.ui.R.string.ATMapStartFlashingBeepSuc)
                        } else {
                            sendFindAirplane(false)
                            text = getString(com.ixteto.ui.R.string.ATMapStartFlashingBeep)
                            showToast(com.ixteto.ui.R.string.ATMapCloseFlashingBeepSuc)
                        }
                    } else {
                        showToast(com.ixteto.ui.R.string.ATMapStartFlashingBeepFailed)
                    }
                }
            }

        }
        // Mirrors the portrait bar using the landscape button ids.
        findLeadLand.run {
            findViewById<Button>(com.ixteto.ui.R.id.land_goto_lead_btn)!!.setOnClickListener {
                showChooseMap()
            }
            findViewById<Button>(com.ixteto.ui.R.id.land_warn_btn)!!.run {
                RxView.clicks(this).throttleFirst(2, TimeUnit.SECONDS).subscribe {
                    if (isConnected() && presenter.isInFlying().not()) {
                        if (text == getString(com.ixteto.ui.R.string.ATMapStartFlashingBeep)) {
                            sendFindAirplane(true)
                            text = getString(com.ixteto.ui.R.string.ATMapCloseFlashingBeep)
                            showToast(com.ixteto.ui.R.string.ATMapStartFlashingBeepSuc)
                        } else {
                            sendFindAirplane(false)
                            text = getString(com.ixteto.ui.R.string.ATMapStartFlashingBeep)
                            showToast(com.ixteto.ui.R.string.ATMapCloseFlashingBeepSuc)
                        }
                    } else {
                        showToast(com.ixteto.ui.R.string.ATMapStartFlashingBeepFailed)
                    }
                }
            }
        }
    }

    private fun showFindPlaneBtn(type: Int) {
        // Compares against Configuration.ORIENTATION_PORTRAIT, so landscape and undefined
        // orientations both show the landscape bar.
        if (type == Configuration.ORIENTATION_PORTRAIT) {
            findLeadPort.visibility = View.VISIBLE
            findLeadLand.visibility = View.GONE
        } else {
            findLeadPort.visibility = View.GONE
            findLeadLand.visibility = View.VISIBLE
        }
    }

    // Leaves find-plane mode in the UI. It hides both bars and the locate buttons, restores the
    // toolbar buttons, and hides and forgets the info-window marker.
    private fun recoverToolBtb() {
        findLeadPort.visibility = View.GONE
        findLeadLand.visibility = View.GONE
        bind.touchContainer.locationIv.visibility = View.VISIBLE
        find_my_drone_iv.visibility = View.VISIBLE
        bind.touchContainer.locationMe.visibility = View.INVISIBLE
        bind.touchContainer.locationPlane.visibility = View.INVISIBLE
        findDroneMarker?.run {
            ixtetoMap?.hideFindDroneInfoWindow(this)
        }
        findDroneMarker = null
    }


    // Centres on the current drone position at zoom 18, which moveCamera rejects if the position
    // is all zeros, then swaps the toolbar buttons for the find-plane set. Only when disconnected
    // does it add the last-position info window, preferring the live position and falling back to
    // the saved one.
    private fun showFindAir() {
        moveCamera(mDroneLocation, 18f)
        find_my_drone_iv.visibility = View.INVISIBLE
        bind.touchContainer.locationIv.visibility = View.INVISIBLE
        bind.touchContainer.locationMe.visibility = View.VISIBLE
        bind.touchContainer.locationPlane.visibility = View.VISIBLE
        showFindPlaneBtn(resources.configuration.orientation)

        if (!isConnected()) {
            val lastLocation =
                if (mDroneLocation.isInvalid()) findPlanePresenter.getLastDroneLocation()
                else mDroneLocation
            showFindPlaneLocation(lastLocation)
            IxtetoLog.d(TAG, "showFindAir  lastLocation:$lastLocation")
        }

    }

    // Does nothing without a context or when the location fails either validity check; the return
    // inside let leaves the whole method. Otherwise it builds a popup view showing the coordinates
    // to eight decimals, so 22.5 shows as 22.50000000. It then makes sure a drone marker exists at
    // that spot, attaches the info window with offsets of 35 dp and -15 dp, and zooms to
    // findPlane_zoome.
    private fun showFindPlaneLocation(lastLocation: IxtetoLatLng?) {
        context?.let { ctx ->
            if (!LocationUtils.isValidLatlng(lastLocation) || lastLocation?.isNoZeroValid() != true) return
            val view =
                LayoutInflater.from(context)
                    .inflate(
                        com.ixteto.ui.R.layout.popupwindow_find_my_drone_info,
                        null
                    )
            val format = DecimalFormat("0.00000000")
            view.findViewById<TextView>(com.ixteto.ui.R.id.lost_plane_tip)!!
                .run {
                    text = ctx.getString(com.ixteto.ui.R.string.ATMapLostConnectedCoordinate) +
                            "\n" + format.format(lastLocation.latitude) + " " + format.format(
                        lastLocation.longitude
                    )
                }

            showDroneMarker(lastLocation)
            val bean = FindMyDroneBean()
            bean.droneLatitude = lastLocation.latitude
            bean.droneLongitude = lastLocation.longitude
            bean.setxOffset(35.dp)
            bean.setyOffset((-15).dp)

            // The drone marker is passed along with the window. The returned marker is what
            // recoverToolBtb and onConnectedChanged later hide.
            findDroneMarker = ixtetoMap?.addFindDroneInfoWindow(bean, view, mDroneMarker)
            moveCamera(lastLocation, findPlane_zoome)
        }
    }

    private fun showChooseMap() {
        //先调用飞行器的位置，没有坐标再获取最后一个坐标
        val lastLocation = if (!mDroneLocation.isInvalid()) {
            mDroneLocation
        } else {
            findPlanePresenter.getLastDroneLocation()
        }
        // When both the live and the saved positions are invalid, a toast is shown instead of the
        // dialog.
        if (lastLocation.isInvalid()) {
            showToast(getString(com.ixteto.ui.R.string.ATNoPlaneLocation))
            return
        }
        // Passes plain latitude and longitude; the dialog is shown in the parent fragment manager
        // under the tag "chooseMap".
        ChooseMapDialog.newInstance(lastLocation.latitude, lastLocation.longitude)
            .show(parentFragmentManager, "chooseMap")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Takes the hidden find-drone button as the sign that find-plane mode is on, and only then
        // swaps bars for the new orientation.
        if (find_my_drone_iv.visibility != View.VISIBLE) {
            showFindPlaneBtn(newConfig.orientation)
        }
    }


    // Runs before onCreateView, so the map view exists when initView adds it. Mapbox is
    // initialised with the access token before the Mapbox map view is created. The factory's view
    // is wrapped by ProxyFactory, and the map's click and zone-check listeners are pointed at this
    // fragment.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mapType == IxtetoMapType.MAPBOX) {
            Mapbox.getInstance(requireContext(), getString(com.ixteto.ui.R.string.mapbox_access_token))
        }
        mMapView = IxtetoMapViewFactory.getMapView(requireContext(), mapType)
            ?.let { ProxyFactory(it).getProxyInstance() } as IIxtetoMapView
        mMapView?.onMapCreate(savedInstanceState)

        mMapView?.getIxtetoMap()?.setOnMapClickListener(this)
        mMapView?.getIxtetoMap()?.setOnICheckNfzListener(this)
    }


    // True only when both coarse and fine location are granted; false when there is no context.
    private fun isLocationPermissionAvailable() =
        context?.run {
            return@run ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        } ?: false

    override fun onClickNfz(mapClickLatlng: IxtetoLatLng?): Boolean = false

    // Returns false after the zone check, whether or not a zone was hit.
    override fun onMapClick(latlng: IxtetoLatLng): Boolean {
        checkNoFlyAreaClick(latlng)
        return false
    }

    // Hit-tests the tap against no-fly polygons, then height-limit polygons, then authorized
    // areas, and stops at the first match. A tap inside overlapping zones therefore reports only
    // the first kind. The return inside the inline forEach leaves the whole method. A miss changes
    // nothing, so any earlier tap marker stays where it was.
    private fun checkNoFlyAreaClick(latlng: IxtetoLatLng) {
        noFlyPolygon.forEach {
            if (LocationUtils.containsPoint(latlng, it.value.getLatLngs(mapType))) {
                updateNfzClickMarker(latlng)
                context?.run {
                    showToast(
                        "${getString(com.ixteto.ui.R.string.ATMapNoFlyZoneForbidArea)} ${it.key.name}"
                    )
                }
                return
            }
        }

        limitHeightPolygon.forEach {
            if (LocationUtils.containsPoint(latlng, it.value.getLatLngs(mapType))) {
                updateNfzClickMarker(latlng)
                context?.run {
                    // The height-limit toast holds the area name followed by the limit label and
                    // the height with "m" appended; for example, height 120 ends with "120m".
                    showToast(
                        "${getString(com.ixteto.ui.R.string.ATMapNoFlyZoneHeightLimitArea)} ${it.key.name} " +
                                "${getString(com.ixteto.ui.R.string.limit_height)}${it.key.height}m"
                    )
                }
                return
            }
        }


        currentAuthAreas.forEach {
            if (LocationUtils.containsPoint(latlng, it.getLatLngs(mapType))) {
                updateNfzClickMarker(latlng)
                context?.run {
                    showToast(getString(com.ixteto.ui.R.string.ATMapNoFlyZoneAuthorizedArea))
                }
                return
            }
        }
    }

    // The marker uses z-index 10 and the "no_fly_area_click" image. If creation returns null, the
    // next hit tries again.
    private fun updateNfzClickMarker(latlng: IxtetoLatLng) {
        if (noFlyAreaClick == null) {
            noFlyAreaClick = addMarker(
                latlng,
                MarkerType.NOT_FLY_ZONE,
                "no_fly_area_click",
                10f,
                null,
                null
            )
        } else {
            updateMarker(noFlyAreaClick, latlng)
        }
    }


    // The map view is started on every start, but the asynchronous map setup happens only on the
    // first. When the map arrives it is stored, given the concrete Gaode or Mapbox view, and
    // styled, and onMapReady runs from the style callback. Camera listeners then drive the scale
    // bar and the zone refreshes.
    override fun onStart() {
        super.onStart()
        mMapView?.onMapStart()
        /*
            first init
         */
        if (firstInit) {
            firstInit = false
            mMapView?.getIxtetoMapAsync { ixtetoMap ->
                this@BaseMapFragment.ixtetoMap = ixtetoMap
                if (this.mapType == IxtetoMapType.GAODE) {
                    this@BaseMapFragment.ixtetoMap?.setAMapView(mMapView?.getIxtetoMapView() as MapView)
                } else {
                    this@BaseMapFragment.ixtetoMap?.setMapboxView(mMapView?.getIxtetoMapView() as com.mapbox.mapboxsdk.maps.MapView)
                }
                // The style is applied with currentMapType, so a style picked before the map
                // loaded is still used.
                this@BaseMapFragment.ixtetoMap!!
                    .setMapStyle(currentMapType) {
                        onMapReady()
                    }

                mMapView?.let {
                    // While the camera moves, any pending hide is cancelled and the scale bar
                    // stays visible with the current scale.
                    it.getIxtetoMap()?.setOnCameraChangeListener { zoom ->
                        mMapView?.getIxtetoMap()?.let { currentMap ->
                            handler.removeCallbacksAndMessages(null)
                            bind.mapScaleView.visibility = View.VISIBLE
                            bind.mapScaleView.refreshScaleView(
                                zoom,
                                currentMap.getScalePerPixel()
                            )
                        }
                    }
                }
                // When the camera settles, the bar refreshes and a hide is scheduled 3000 ms
                // later. A value is also pushed into refreshSub, so zone data reloads for the new
                // centre at most once per 3 s window.
                this@BaseMapFragment.ixtetoMap?.addOnCameraIdleListener {
                    context?.let {
                        bind.mapScaleView.refreshScaleView(
                            ixtetoMap.getCameraPosition().zoom.toFloat(),
                            ixtetoMap.getScalePerPixel()
                        )
                        bind.mapScaleView.visibility = View.VISIBLE
                        handler.removeCallbacksAndMessages(null)
                        handler.sendEmptyMessageDelayed(0, 3000)
                        refreshSub.onNext(0)
                    }
                }
                // Listeners are set again on the map delivered asynchronously, in addition to the
                // ones set on mMapView's map in onCreate.
                ixtetoMap.setOnMapClickListener(this)
                ixtetoMap.setOnICheckNfzListener(this)
                // 改变语言
                val currentLanguage: String = LanguageUtils.getAppLanguageCfg()
                mMapView?.getIxtetoMap()?.setMapLanguage(if (currentLanguage == Locale.CHINA.language) Locale.CHINA else Locale.ENGLISH)

                // Runs after the map is stored, so addMarker and moveCamera have a map to work on.
                loadLastPhotoLocation()
            }
        }
    }

    // Called from the style callback. It turns off the logo, attribution, built-in compass, rotate
    // gestures, double-tap and zoom controls, and leaves tilt gestures on. Tapping the find-drone
    // info window copies its "lat,lng" to the clipboard and consumes the click; taps on other
    // markers are not consumed.
    private fun onMapReady() {
        val ixtetoMapFinal = ixtetoMap
        ixtetoMapFinal?.apply {
            val uiSettings = getUiSettings()
            uiSettings?.setLogoEnable(mapType, false)
            uiSettings?.setAttributionEnabled(mapType, false)
            uiSettings?.setCompassEnabled(mapType, false)
            uiSettings?.setRotateGesturesEnabled(mapType, false)
            uiSettings?.setTiltGesturesEnabled(mapType, true)
            uiSettings?.setDoubleTapGesturesEnabled(mapType, false)
            uiSettings?.setZoomControlsEnabled(mapType, false)
        }
        if (enableFindPlane()) {
            mapViewModel.findPlaneMode.observe(viewLifecycleOwner, findPlaneModeObserver)
        }
        ixtetoMap?.setOnMarkerClickListener {
            if (it.getIconImage(IxtetoMapType.MAPBOX) == "find_drone_info_window_image_name") {
                val latLng = it.getLatLng(IxtetoMapType.MAPBOX)
                context?.run {
                    copyText(
                        this,
                        getString(com.ixteto.ui.R.string.ATFindPlane),
                        "${latLng.latitude},${latLng.longitude}"
                    )
                }
                IxtetoToastUtil.showShortToast(com.ixteto.ui.R.string.copied)
                return@setOnMarkerClickListener true
            }
            return@setOnMarkerClickListener false
        }
    }

    /**
     * 刷新飞行区数据
     */
    private fun refreshNfzData(ixtetoMap: IIxtetoMap) {

        CoroutineScope(Dispatchers.IO).launch {
            context?.let { context ->
                val locationLat = ixtetoMap.getCameraPosition().target.latitude
                val locationLng = ixtetoMap.getCameraPosition().target.longitude
                if (locationLat == 0.0 || locationLng == 0.0) return@launch
                val country = MapUtils.fetchCountryByLatLng(
                    context,
                    getString(com.ixteto.ui.R.string.mapbox_access_token),
                    locationLat,
                    locationLng
                )
                val droneSn = DroneProxy.get().getDrone()?.serialNumber()
                IxtetoLog.d(
                    TAG,
                    "refreshNfzData $locationLat $locationLng $country"
                )
                noFlyAreaViewModel.refresh(
                    context,
                    locationLat,
                    locationLng,
                    droneSn,
                    country
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onMapResume()
        // Location listening is registered on resume and removed on pause, so phone fixes arrive
        // only while the fragment is resumed.
        initLocation()
    }

    override fun onStop() {
        super.onStop()
        mMapView?.onMapStop()
    }

    override fun onPause() {
        super.onPause()
        LocationClientManager.remoteRealTimeChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onMapDestroy()
    }

    // Centres at zoom 15 only when the chosen location is non-zero valid; null and other types do
    // nothing.
    override fun locationInCenter(type: LocationInCenterType?) {
        when (type) {
            LocationInCenterType.DRONE -> {
                if (mDroneLocation.isNoZeroValid())
                    moveCamera(mDroneLocation, 15f)
            }
            LocationInCenterType.MY_LOCATION -> {
                if (mPhoneLocation.isNoZeroValid())
                    moveCamera(mPhoneLocation, 15f)
            }
            else -> {}
        }
    }

    // Rejects null and the exact all-zero point, where latitude, longitude and altitude are all 0;
    // 0,0 with altitude 5 still passes. The compare calls treat -0.0 as different from 0.0, so a
    // negative zero also passes.
    open fun isLegalLatLng(latLng: IxtetoLatLng?): Boolean =
        !(latLng == null || (java.lang.Float.compare(
            latLng.altitude.toFloat(),
            0f
        ) == 0 && java.lang.Double.compare(latLng.latitude, 0.0) == 0 && java.lang.Double.compare(
            latLng.longitude, 0.0
        ) == 0))

    // Moves the camera at the current zoom. Returns false for an illegal point, when there is no
    // map, or on any exception while animating. Gaode gets the point converted with getGDCoord.
    protected open fun moveCamera(latLng: IxtetoLatLng?): Boolean {
        if (!isLegalLatLng(latLng)) {
            return false
        }
        if (ixtetoMap == null) {
            return false
        }
        return try {
            val cameraPosition = ixtetoMap!!.getCameraPosition()
            if (mapType == IxtetoMapType.GAODE) {
                cameraPosition.setTarget(latLng?.getGDCoord(requireContext()))
            } else {
                cameraPosition.setTarget(latLng)
            }
            ixtetoMap!!.animateCamera(requireContext(), cameraPosition)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // Works like the one-argument form but also sets the zoom and marks isZoomMap for about 1 s.
    // The reset is posted in finally, so it is scheduled even when the animation throws, but not
    // when one of the early returns fires before the try.
    protected open fun moveCamera(latLng: IxtetoLatLng?, zoom: Float): Boolean {
        if (!isLegalLatLng(latLng)) {
            return false
        }
        if (ixtetoMap == null) {
            return false
        }
        return try {
            isZoomMap = true
            val cameraPosition = ixtetoMap!!.getCameraPosition()
            if (mapType == IxtetoMapType.GAODE) {
                cameraPosition.setTarget(latLng?.getGDCoord(requireContext()))
            } else {
                cameraPosition.setTarget(latLng)
            }
            cameraPosition.setZoom(zoom.toDouble())
            ixtetoMap!!.animateCamera(requireContext(), cameraPosition)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            bind.mapScaleView.postDelayed({
                isZoomMap = false
            }, 1000)
        }
    }

    // Delegates with caching requested. The two-argument form looks up the style with
    // IxtetoMapStyle.find and applies it with an empty callback, without changing currentMapType.
    override fun changeMapStyle(mapstyle: Int) {
        changeMapStyle(mapstyle, true)
    }

    override fun changeMapStyle(mapstyle: Int, needCacheStyle: Boolean) {
        ixtetoMap?.setMapStyle(
            IxtetoMapStyle.find(mapstyle)
        ) {
        }
    }

    // Copies a valid home position into mHomeLocation, creates the home marker at z-index 3 or
    // moves it, and then redraws the drone-to-home line. Unlike updateAircraftHomeMarker, it also
    // rejects positions for which isInvalid is true.
    override fun updateHomeMarker(homeLocation: IxtetoLatLng?) {
        if (!LocationUtils.isValidLatlng(homeLocation)) {
            return
        }
        if (homeLocation?.isInvalid() != true) {
            homeLocation?.run {
                mHomeLocation.latitude = this.latitude
                mHomeLocation.longitude = this.longitude
                mHomeLocation.altitude = this.altitude
            }
            if (mHomeMarker == null) {
                mHomeMarker = addMarker(
                    mHomeLocation,
                    MarkerType.HOME_MARKER,
                    getHomeMarkerImage(),
                    3f,
                    null,
                    null
                )
            } else {
                updateMarker(mHomeMarker, mHomeLocation)
            }
            updateDroneToHomeLine()
        }
    }

    // Image name used for the home marker; subclasses may return another.
    open fun getHomeMarkerImage() = "home_marker_image"

    /**
     * 更新home点数据(无人机系列)
     */
    fun updateAircraftHomeMarker(homeLocation: IxtetoLatLng?, needRectify: Boolean) {
        if (!LocationUtils.isValidLatlng(homeLocation)) {
            return
        }
        IxtetoLog.d(TAG, "updateAircraftHomeMarker, $mHomeLocation -> $homeLocation")
        homeLocation?.run {
            mHomeLocation.latitude = this.latitude
            mHomeLocation.longitude = this.longitude
            mHomeLocation.altitude = this.altitude
        }
        IxtetoLog.d(
            TAG,
            "updateAircraftHomeMarker, $mHomeLocation -> $homeLocation, mHomeMarker: $mHomeMarker"
        )
        if (mHomeMarker == null) {
            mHomeMarker = addMarker(
                mHomeLocation,
                MarkerType.HOME_MARKER,
                getHomeMarkerImage(),
                3f,
                null,
                null
            )
        } else {
            updateMarker(mHomeMarker, mHomeLocation)
        }
    }


    // Subclasses return false to suppress the drone-to-home line entirely.
    open fun needShowDroneHomeLine() = true

    /**
     * 画无人机到Home点的连线
     */
    private fun updateDroneToHomeLine() {
        if (!needShowDroneHomeLine()) {
            return
        }
        val ctx = context ?: return
        if (mDroneMarker == null || mHomeMarker == null) {
            //清除无人机到手机的连线
            ixtetoMap?.getLineManagerMapbox()?.let { lineMgr ->
                mDroneToPhoneLine?.getMapboxLine()?.let {
                    lineMgr.delete(it)
                }
                mDroneToPhoneLine = null
            }
            return
        }
        homeLineList.run {
            clear()
            // Missing marker positions are skipped, so the list can hold fewer than two points.
            mDroneMarker?.getLatLng(mapType)?.run {
                homeLineList.add(this)
            }
            mHomeMarker?.getLatLng(mapType)?.run {
                homeLineList.add(this)
            }
        }
        if (mDroneToPhoneLine == null) {
            // 画连线
            mDroneToPhoneLine =
                addPolyLine(
                    homeLineList, 1f, ctx.getColor(com.ixteto.ui.R.color.color_4BA1FF), true
                )

        } else {
            updatePolyline(mDroneToPhoneLine, homeLineList)
        }
    }


    // Writes the new points into the existing line and asks the map to redraw it; failures are
    // printed.
    protected open fun updatePolyline(line: IxtetoPolyLine?, latLngList: List<IxtetoLatLng?>?) {
        try {
            line?.setLatLngList(mapType, latLngList)
            ixtetoMap?.updatePolyline(line)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Drops null points and points that are not non-zero valid before building the options, so a
    // list of only zero points gives options with an empty point list. On Gaode the width is
    // multiplied by 8 (1f becomes 8f) and points not taken from markers are converted with
    // getGDCoord; Mapbox uses the points as given. Returns null when there is no map.
    open fun addPolyLine(points: List<IxtetoLatLng?>?, width: Float, color: Int, fromMarker: Boolean): IxtetoPolyLine? {
        val filterPoints = points?.filterNotNull()?.filter { it.isNoZeroValid() }


        val polylineOptions = IxtetoPolylineOptions()
            .withLineJoin("round")
            .withLineColor(color)
            .withDraggable(false)
            .withLineWidth(width)
            .withZIndex(7f)
        try {
            if (mapType == IxtetoMapType.GAODE) {
                polylineOptions.withLineWidth(width * 8)
                if (fromMarker) {
                    polylineOptions.withLatLngs(filterPoints)
                } else {
                    polylineOptions.withLatLngs(filterPoints?.map {
                        return@map it.getGDCoord(requireContext())
                    })
                }
            } else {
                polylineOptions.withLatLngs(filterPoints)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ixtetoMap?.addPolyline(polylineOptions)

    }


    // 更新无人机朝向
    override fun updateDroneYaw(yaw: Double, isCompassEnable: Boolean) {
        synchronized(this@BaseMapFragment) {
            droneYaw = yaw
            var iconYaw = yaw
            if (mapType == IxtetoMapType.GAODE)
                iconYaw *= -1.0
            if (isCompassEnable) {
                ixtetoMap?.getCameraPosition()?.let { camaraPosition ->
                    iconYaw += camaraPosition.bearing
                }
            }
            if (mDroneMarker != null) {
                mDroneMarker?.setIconRotate(mapType, iconYaw.toFloat())
                if (mapType == IxtetoMapType.MAPBOX) {
                    ixtetoMap?.updateMarker(mDroneMarker)
                }
            }
        }
    }

    //以下两个方法是更新飞机位置用的
    override fun updateDroneMarker(droneLocation: IxtetoLatLng?, isAddLine: Boolean) {
        // A location for which isInvalid is true is ignored; null passes through and falls back to
        // the stored position.
        if (droneLocation?.isInvalid() == true) {
            return
        }

        // The first valid fix seeds mDroneLocation. The distance check below then sees no
        // movement, so the marker is created if none exists yet, and the call returns if one does.
        if (mDroneLocation.isInvalid() && droneLocation != null) {
            mDroneLocation.altitude = droneLocation.altitude
            mDroneLocation.longitude = droneLocation.longitude
            mDroneLocation.latitude = droneLocation.latitude
        }

        // When there is no map yet or the location is valid, a move of more than 1 (in
        // DistanceUtils units) is copied into mDroneLocation. A smaller move returns early once a
        // marker exists, skipping the marker, camera and track updates.
        if (ixtetoMap == null || LocationUtils.isValidLatlng(droneLocation)) {
            // 更新飞机位置
            if (checkPositionChange(droneLocation, mDroneLocation, 1f)) {
                droneLocation?.run {
                    mDroneLocation.altitude = this.altitude
                    mDroneLocation.longitude = this.longitude
                    mDroneLocation.latitude = this.latitude
                }
            } else if (mDroneMarker != null) {
                return
            }
        }
        showDroneMarker(mDroneLocation)

        // The camera follows the drone only in small-map mode, and only when the status callback
        // returns 1.
        if (isInBigMapType.not()) {
            if (fetchMapStatusCallback?.invoke() == 1) {
                IxtetoLog.d(TAG, "checkDefaultZoom, drone location change")
                checkDefaultZoom(mDroneLocation)
            }
        }
        // 获取不是异常坐标点然后更新
        if (isAddLine) {
            //更新飞行轨迹
            droneLocation?.run {
                // Only non-zero-valid fixes enter the track; each one is appended and the whole
                // track is redrawn.
                if (isNoZeroValid()) {
                    synchronized(this@BaseMapFragment) {
                        pointList.add(this)
                    }
                    updateFlyLine()
                }
            }
            // 更新无人机到Home
            updateDroneToHomeLine()
        }
    }

    // Returns early when there is no context or the point is invalid. Mapbox needs an explicit map
    // updateMarker after setLatLng; Gaode only sets the converted point on the marker.
    private fun updateMarker(marker: IxtetoMarker?, latLng: IxtetoLatLng?) {
        try {
            val ctx = context ?: return
            if (latLng?.isInvalid() == true) {
                return
            }
            if (mapType == IxtetoMapType.MAPBOX) {
                marker?.setLatLng(mapType, latLng)
                ixtetoMap?.updateMarker(marker)
            } else {
                marker?.setLatLng(mapType, latLng?.getGDCoord(ctx))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Creates the drone marker at z-index 10 the first time and only moves it afterwards; invalid
    // points are ignored.
    private fun showDroneMarker(droneLocation: IxtetoLatLng) {
        if (droneLocation.isInvalid()) {
            return
        }
        if (mDroneMarker == null) {
            mDroneMarker =
                addMarker(
                    droneLocation,
                    MarkerType.DRONE_MARKER,
                    "drone_marker_image",
                    10f,
                    null,
                    null
                )
            IxtetoLog.d(TAG, "drone marker  :  ${mDroneMarker == null}")
        } else {
            updateMarker(mDroneMarker, droneLocation)
        }
    }

    // Returns null for an invalid point, when there is no context or map, or when requireContext
    // throws IllegalStateException because the fragment is detached; other exceptions propagate.
    // Gaode positions are converted, the optional bitmap is passed on as is, and an offset uses
    // its first two values. The new marker is tagged with markerType.
    private fun addMarker(latLng: IxtetoLatLng, markerType: MarkerType, markerImageName: String, zIndex: Float, mapboxDrawable: Bitmap? = null, offSet: FloatArray? = null): IxtetoMarker? {
        try {
            if (latLng.isInvalid()) return null
            var marker: IxtetoMarker? = null
            val options = IxtetoMarkerOptions()
                .setContext(requireContext())
                .withDraggable(false)
                .withZIndex(zIndex)
                .withIconImage(markerImageName)

            if (mapType == IxtetoMapType.GAODE) {
                options.withLatLng(latLng.getGDCoord(requireContext()))
            } else {
                options.withLatLng(latLng)
            }
            options.setBitmap(mapboxDrawable)
            offSet?.run {
                options.withIconOffset(arrayOf(offSet[0], offSet[1]))
            }
            context?.run {
                ixtetoMap?.let {
                    marker = it.addMarker(this, options)
                    marker?.run {
                        this.setMarkerType(markerType)
                    }
                }
            }
            return marker
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return null
        }
    }


    // True only when both points exist and lie more than distance apart; identical points give
    // false.
    private fun checkPositionChange(
        preLatLng: IxtetoLatLng?,
        curLatLng: IxtetoLatLng?,
        distance: Float
    ): Boolean =
        preLatLng != null && curLatLng != null
                && DistanceUtils.distanceBetweenPointsAsFloat(
            preLatLng.latitude,
            preLatLng.longitude,
            curLatLng.latitude,
            curLatLng.longitude
        ) > distance

    // The compass button toggles on each click. The other buttons open dialogs or start find-plane
    // mode through the shared view model. Every branch except the compass sets a tracking key,
    // which is sent as a "sky_fly_event" screen event when there is an activity.
    override fun onClick(v: View) {
        var trackKey: String? = null
        when (v.id) {
            com.ixteto.ui.R.id.compass_iv -> {
                compass_iv.isSelected = !compass_iv.isSelected
                compassTurn(compass_iv.isSelected)
            }
            com.ixteto.ui.R.id.map_type_change_iv -> {
                showMapTypeSelectPopWindow(v)
                trackKey = "fly_map_type"
            }
            com.ixteto.ui.R.id.find_drone_layout -> {
                mapViewModel.findPlaneMode.value = true
                trackKey = "fly_map_FindDron"
            }
            com.ixteto.ui.R.id.location_iv -> {
                showMarkerTypeSelectPopWindow(v)
                trackKey = "fly_map_position"
            }
            com.ixteto.ui.R.id.fly_area_iv -> {
                NoFlyDialog(requireContext()).apply {
                    choiceListener = this@BaseMapFragment
                    show()
                    // The selected state marks the button while its dialog is open and is cleared
                    // on dismiss.
                    setOnDismissListener { no_fly_iv.isSelected = false }
                }
                no_fly_iv.isSelected = true
                trackKey = "fly_map_limit"
            }
        }

        trackKey?.let { key ->
            activity?.run {
                IxtetoTracker.get()
                    .trackScreen(this, "sky_fly_event", key)
            }
        }
    }

    // Starting runs both the CompassManager and the Compass listener. Stopping ends both, resets
    // the map rotation and oldDegree to 0, and re-applies the stored yaw without the camera
    // bearing.
    private fun compassTurn(show: Boolean) {
        if (show) {
            CompassManager.getInstance(requireContext()).startCompass()
            compass_iv.setImageResource(com.ixteto.ui.R.mipmap.compass_press)
            compass.start()
        } else {
            compass.stop()
            CompassManager.getInstance(requireContext()).stopCompass()
            ixtetoMap?.rotate(0f)
            compass_iv.setImageResource(com.ixteto.ui.R.mipmap.compass_unpress)
            oldDegree = 0f
            updateDroneYaw(droneYaw, false)
        }
    }

    // Null is ignored. Mapbox lines are deleted through the line manager, but only when the map
    // has one; Gaode lines remove themselves.
    protected open fun removePolyLine(line: IxtetoPolyLine?) {
        line ?: return
        if (mapType == IxtetoMapType.MAPBOX) {
            ixtetoMap?.run {
                getLineManagerMapbox()?.run {
                    ixtetoMap?.getLineManagerMapbox()?.delete(line.getMapboxLine())
                }
            }
        } else {
            line.remove(mapType)
        }
    }

    // Passes the current style and whether find-plane mode is on; the choice comes back through
    // choiceDifferentMapType.
    private fun showMapTypeSelectPopWindow(v: View) {
        val findPlaneMode = mapViewModel.findPlaneMode.value ?: false
        MapTypeChoiceDialog(requireContext(), currentMapType, findPlaneMode).apply {
            choiceListener = this@BaseMapFragment
            show()
            setOnDismissListener { map_type_change_iv.isSelected = false }
        }
        map_type_change_iv.isSelected = true

    }

    // The choice comes back through choiceMarkerType.
    private fun showMarkerTypeSelectPopWindow(v: View) {
        val findPlaneMode = mapViewModel.findPlaneMode.value ?: false
        MarkPositionDialog(requireContext(), findPlaneMode).apply {
            choiceListener = this@BaseMapFragment
            show()
            setOnDismissListener { location_iv.isSelected = false }
        }

        location_iv.isSelected = true
    }

    // Clears the recorded track under the lock and redraws; with route display on, this replaces
    // the route with an empty one.
    override fun clearFlyRoute() {
        synchronized(this@BaseMapFragment) { pointList.clear() }
        updateFlyLine()
    }

    // Showing the route redraws it from pointList, which keeps growing while the route is hidden,
    // so the whole track recorded so far appears.
    override fun changeFlyRouteVisibility(visible: Boolean) {
        showFlyRouteState = visible
        if (visible) {
            updateFlyLine()
        } else {
            removePolyLine(flyRouteLine)
            flyRouteLine = null
        }
    }

    // Redraws the whole route from pointList on each call instead of appending, in color_30AF28 at
    // width 1, and needs a context. When the route is hidden, any existing line is removed.
    private fun updateFlyLine() {
        context?.run {
            if (showFlyRouteState) {
                removePolyLine(flyRouteLine)
                flyRouteLine = addPolyLine(
                    pointList,
                    1f,
                    this.getColor(com.ixteto.ui.R.color.color_30AF28),
                    false
                )
            } else {
                flyRouteLine?.run {
                    removePolyLine(this)
                    flyRouteLine = null
                }
            }
        }
    }

    // Remembers the style for later map loads. On Mapbox the style callback runs reloadMarker; the
    // Gaode path applies the style without a callback and requires a map.
    override fun choiceDifferentMapType(mayType: IxtetoMapStyle) {
        currentMapType = mayType
        if (mapType == IxtetoMapType.GAODE) {
            ixtetoMap!!
                .setMapStyle(mayType)
        } else {
            ixtetoMap?.setMapStyle(mayType) {
                reloadMarker()
            }
        }
    }


    // Clears everything from the map and re-adds the phone, drone and home markers for positions
    // that are non-zero valid, then rebuilds the fly route and the drone-to-home line. Each old
    // marker or line is deleted and its reference set to null first, so the add calls create new
    // objects instead of moving stale ones.
    private fun reloadMarker() {
        ixtetoMap?.clear()

        if (mPhoneLocation.isNoZeroValid()) {
            ixtetoMap?.deleteMarker(mPhoneMarker)
            mPhoneMarker = null
            mPhoneMarker =
                addMarker(
                    mPhoneLocation,
                    MarkerType.PHONE_MARKER,
                    "remote_marker_image",
                    3f,
                    BitmapFactory.decodeResource(
                        resources,
                        com.ixteto.ui.R.mipmap.icon_remote_location
                    ),
                    null
                )
        }

        if (mDroneLocation.isNoZeroValid()) {
            ixtetoMap?.deleteMarker(mDroneMarker)
            mDroneMarker = null
            mDroneMarker =
                addMarker(
                    mDroneLocation,
                    MarkerType.DRONE_MARKER,
                    "drone_marker_image",
                    10f,
                    null,
                    null
                )
        }

        if (mHomeLocation.isNoZeroValid()) {
            ixtetoMap?.deleteMarker(mHomeMarker)
            mHomeMarker = null
            mHomeMarker = addMarker(
                mHomeLocation,
                MarkerType.HOME_MARKER,
                getHomeMarkerImage(),
                3f,
                null,
                null
            )
        }

        if (pointList.isNotEmpty()) {
            // The route is rebuilt only when a track exists. The drone-to-home line is always
            // deleted and then redrawn if both markers exist.
            ixtetoMap?.deletePolyline(flyRouteLine)
            flyRouteLine = null
            updateFlyLine()
        }
        ixtetoMap?.deletePolyline(mDroneToPhoneLine)
        mDroneToPhoneLine = null
        updateDroneToHomeLine()
    }

    // The chosen position goes to moveCamera at defualt_zoome. The phone position is used as is,
    // while the home and flight positions are marked "gps" first. A null flight position makes
    // moveCamera return false.
    override fun choiceMarkerType(markerType: MarkPositionDialog.MarkerType) {
        val location = when (markerType) {
            MarkPositionDialog.MarkerType.me -> {
                mPhoneLocation
            }
            MarkPositionDialog.MarkerType.home -> {
                getHomeLocation().apply {
                    coordType = "gps"
                }
            }
            MarkPositionDialog.MarkerType.drone -> {
                getFlightLocation()?.apply {
                    coordType = "gps"
                }
            }
        }
        moveCamera(location, defualt_zoome)
    }

    // Removes every polygon of the chosen kind and, when show is true, rebuilds only that kind
    // from both area sets, since the other flag stays false. The auth choice is handed to
    // updateAuthArea and skips the removal step.
    override fun chooseNoFlyAreaType(mayType: NoFlyDialog.MayType, show: Boolean) {
        var noFlyAreaShow = false
        var limitHeightShow = false
        val curShowMap = when (mayType) {
            NoFlyDialog.MayType.noFly -> {
                noFlyAreaShow = true
                noFlyPolygon
            }
            NoFlyDialog.MayType.limit_zone -> {
                limitHeightShow = true
                limitHeightPolygon
            }
            NoFlyDialog.MayType.auth -> {
                noFlyAreaViewModel.authArea.value?.let {
                    updateAuthArea(show, it)
                }
                null
            }
            else -> {
                null
            }
        }

        //取消禁飞区覆盖物
        curShowMap?.run {
            // Each polygon is removed both through its own remove call and through the map's
            // deletePolygon before the map is cleared.
            val poly = curShowMap.iterator()
            while (poly.hasNext()) {
                val next = poly.next()
                next.value.remove(mapType)
                ixtetoMap?.deletePolygon(next.value as IxtetoPolygon)
            }
        }


        curShowMap?.clear()
        //重新添加禁飞区覆盖
        if (show) {
            updateNoFlyArea(
                noFlyAreaViewModel.fixedNoFlyArea.value,
                noFlyAreaShow,
                limitHeightShow
            )
            updateNoFlyArea(
                noFlyAreaViewModel.tmpNoFlyArea.value,
                noFlyAreaShow,
                limitHeightShow
            )
        }

    }

    // Height-limit drawing accepts only heights above 0, and no-fly drawing accepts only height 0,
    // so negative heights draw nothing. Shape 0 becomes a circle built from the area's centre and
    // radius; any other shape uses the stored point list.
    private fun addNfz(entry: Map.Entry<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>, isLimit: Boolean) =
        if (isLimit) {
            if (entry.key.height > 0) {
                if (entry.key.shape == 0) {
                    addNfzCircle(entry.key)
                } else {
                    addNfzPolygon(entry.value, entry.key.color ?: "")
                }
            } else {
                null
            }
        } else {
            if (entry.key.height == 0) {
                if (entry.key.shape == 0) {
                    addNfzCircle(entry.key)
                } else {
                    addNfzPolygon(entry.value, entry.key.color ?: "")
                }
            } else {
                null
            }
        }

    // Builds a CIRCLE_POINT_NUMBERS-vertex outline around the rectified centre, with the radius
    // divided by 1000 (500 becomes 0.5). The fill is the color passed through convertColorAlpha30
    // and the outline is the raw color. Any exception gives null, which callers skip.
    private fun addNfzCircle(nfzEntity: NoFlyAreaEntity): IIxtetoPolygon? {
        try {
            val circlePolyline = IxtetoMapCalculateUtils.generateCirclePolyline(
                getNfzRectifyLatLng(nfzEntity.lat, nfzEntity.lng),
                (nfzEntity.radius).toDouble() / 1000,
                CIRCLE_POINT_NUMBERS
            )
            val iconColor =
                convertColorAlpha30(nfzEntity.color ?: "")
            val polygonOptions = IxtetoPolygonOptions()
                .withFillColor(iconColor)
                .withDraggable(false)
                .withFillOutlineColor(nfzEntity.color)
            if (mapType == IxtetoMapType.GAODE) {
                polygonOptions.withLatLngs(circlePolyline?.map { it?.getGDCoord(requireContext()) })
            } else {
                polygonOptions.withLatLngs(circlePolyline)
            }
            return ixtetoMap?.addPolygon(polygonOptions)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    // Same geometry as addNfzCircle, but the fill and the outline are both "#007AFF" turned by
    // convertColorAlpha30 into "#4D007AFF".
    private fun addAuthCircle(nfzEntity: AuthAreaBean): IIxtetoPolygon? {
        try {
            val circlePolyline = IxtetoMapCalculateUtils.generateCirclePolyline(
                getNfzRectifyLatLng(nfzEntity.lat.toDouble(), nfzEntity.lng.toDouble()),
                (nfzEntity.radius).toDouble() / 1000,
                CIRCLE_POINT_NUMBERS
            )
            val polygonOptions = IxtetoPolygonOptions()
                .withFillColor(convertColorAlpha30("#007AFF"))
                .withDraggable(false)
                .withFillOutlineColor(convertColorAlpha30("#007AFF"))
            if (mapType == IxtetoMapType.GAODE) {
                polygonOptions.withLatLngs(circlePolyline?.map { it?.getGDCoord(requireContext()) })
            } else {
                polygonOptions.withLatLngs(circlePolyline)
            }
            return ixtetoMap?.addPolygon(polygonOptions)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    // Hook for subclasses to adjust zone coordinates; the base returns them unchanged.
    open protected fun getNfzRectifyLatLng(lat: Double, lng: Double): IxtetoLatLng {
        return IxtetoLatLng(lat, lng)
    }

    // Converts each stored point through getNfzRectifyLatLng, keeping their order. The later
    // withLatLngs call decides the coordinates, which are converted with getGDCoord on Gaode. Fill
    // and outline both use the alpha-prefixed color.
    private fun addNfzPolygon(points: List<NoFlyAreaPointEntity>, nfzColor: String): IIxtetoPolygon? {
        try {
            val nfzPolygonList = ArrayList<IxtetoLatLng>()
            points.forEach {
                nfzPolygonList.add(getNfzRectifyLatLng(it.lat, it.lng))
            }
            val iconColor =
                convertColorAlpha30(nfzColor)
            val polygonOptions = IxtetoPolygonOptions()
                .withLatLngs(nfzPolygonList)
                .withFillColor(iconColor)
                .withDraggable(false)
                .withFillOutlineColor(iconColor)
            if (mapType == IxtetoMapType.GAODE) {
                polygonOptions.withLatLngs(nfzPolygonList.map { it.getGDCoord(requireContext()) })
            } else {
                polygonOptions.withLatLngs(nfzPolygonList)
            }
            return ixtetoMap?.addPolygon(polygonOptions)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    // Puts "4D" after the '#', so "#FF0000" becomes "#4DFF0000". Text without a '#' is returned
    // unchanged, and only the segment between the first and second '#' is kept.
    open fun convertColorAlpha30(color: String): String {
        val split = color.split("#").toTypedArray()
        return if (split.size > 1)
            "#4D" + split[1]
        else
            color
    }

    override fun onLocationChanged(status: Int, location: IxtetoLatLng) {
        // A non-zero status is dropped. Passing isDrone false means the camera zooms only on a
        // first location.
        if (status != 0) {
            return
        }
        setPhotoLocation(location, false)
    }

    // Publishes the fix to the shared view model as a latitude, longitude pair, and lets the
    // presenter add its limit line once the position is non-zero valid. It then updates the
    // marker; any exception is printed.
    private fun setPhotoLocation(loc: IxtetoLatLng, isDrone: Boolean) {
        try {
            mPhoneLocation = loc
            mapViewModel.phoneLocation.value = Pair(loc.latitude, loc.longitude)
            if (mPhoneLocation.isNoZeroValid()) {
                presenter.firstAddLimitLine()
            }
            addPhotoMarker(loc, isDrone)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // A first location is either the case where no phone marker exists yet or the first non-zero
    // fix since creation; each non-zero fix is also saved as "lat,lng". A new marker uses the
    // remote-location bitmap at z-index 3, while an existing one is rotated to the fix bearing and
    // moved. The camera then zooms through checkDefaultZoom when the call is for a drone or for a
    // first location.
    private fun addPhotoMarker(loc: IxtetoLatLng, isDrone: Boolean) {
        mPhoneLocation = loc
        var firstLocation = false
        firstLocation = mPhoneMarker == null
        if (mPhoneLocation.isNoZeroValid()) {
            IxtetoStorageUtil.getInstance().setStringValue(
                "KEY_LAST_PHOTO_LOCATION", "${mPhoneLocation.latitude},${mPhoneLocation.longitude}"
            )
            // The flag is consumed by the first non-zero fix even if a marker already existed, for
            // example one restored by loadLastPhotoLocation.
            if (isFirstLocation) {
                isFirstLocation = false
                firstLocation = true
            }
        }

        if (mPhoneMarker == null) {
            mPhoneMarker = addMarker(
                mPhoneLocation,
                MarkerType.PHONE_MARKER,
                "remote_marker_image",
                3f,
                BitmapFactory.decodeResource(resources, com.ixteto.ui.R.mipmap.icon_remote_location),
                null
            )
        } else {
            mPhoneMarker?.setIconRotate(mapType, loc.bearing)
            if (mapType == IxtetoMapType.GAODE) {
                mPhoneMarker?.setLatLng(mapType, mPhoneLocation.getGDCoord(requireContext()))
            } else {
                mPhoneMarker?.setLatLng(mapType, mPhoneLocation)
            }
            ixtetoMap?.updateMarker(mPhoneMarker)
        }
        if (isDrone || firstLocation) {
            checkDefaultZoom(mPhoneLocation)
        }
    }

    // Set once, by the first checkDefaultZoom call that finds a map, and never reset afterwards.
    private var hasInitZoom = false
    private var isChangeZooming = false
    // The first call moves to the default zoom and opens a 1 s isChangeZooming window. Later calls
    // leave the camera alone while the fragment is not resumed; otherwise they move to the default
    // zoom again inside that window, and after it only recentre at the current zoom.
    private fun checkDefaultZoom(latLng: IxtetoLatLng?) {
        if (latLng == null) {
            return
        }
        if (ixtetoMap == null) {
            IxtetoLog.d(TAG, "checkDefaultZoom, ixtetoMap is $ixtetoMap, isResumed is $isResumed")
            return
        }

        IxtetoLog.d(
            TAG,
            "checkDefaultZoom, hasInitZoom: $hasInitZoom, isChangeZooming: $isChangeZooming, latLng: $latLng"
        )

        if (!hasInitZoom) {
            hasInitZoom = true
            isChangeZooming = true
            val moveCamera = moveCamera(latLng, defualt_zoome)
            mMainHandler.postDelayed({ isChangeZooming = false }, 1000)
            IxtetoLog.d(
                TAG,
                "checkDefaultZoom, start move with zoom, ${ixtetoMap?.getCameraPosition()?.zoom} -> $defualt_zoome, result: $moveCamera"
            )
        } else if (!isResumed) {
            IxtetoLog.d(TAG, "checkDefaultZoom, isResumed is $isResumed")
        } else if (isChangeZooming) {
            val moveCamera = moveCamera(latLng, defualt_zoome)
            IxtetoLog.w(
                TAG,
                "checkDefaultZoom, move with zoom, ${ixtetoMap?.getCameraPosition()?.zoom} -> $defualt_zoome, result: $moveCamera"
            )
        } else {
            val moveCamera = moveCamera(latLng)
            IxtetoLog.d(
                TAG,
                "checkDefaultZoom, move no zoom, ${ixtetoMap?.getCameraPosition()?.zoom}, result: $moveCamera"
            )
        }
    }

    // Always removes every current authorized-area polygon first. They are redrawn only when show
    // is true.
    private fun updateAuthArea(show: Boolean, authAreaList: List<AuthAreaBean>) {
        for (polygon in currentAuthAreas) {
            polygon.remove(mapType)
            ixtetoMap?.deletePolygon(polygon as IxtetoPolygon)
        }
        currentAuthAreas.clear()
        if (show) {
            for (area in authAreaList) {
                addAuthCircle(area)?.run {
                    currentAuthAreas.add(this)
                }
            }
        }
    }

    // Drag callbacks from the touch layer: the base reports a drag start as not handled and
    // ignores moves and stops.
    override fun onMarkerDragStart(downX: Float, downY: Float): Boolean {
        return false
    }

    override fun onMarkerDrag(moveX: Float, moveY: Float) {
    }

    override fun onMarkerDragStop(upX: Float, upY: Float) {
    }

    // On connect, registers for flight-controller state and drops the find-drone info window. On
    // disconnect, unregisters and saves the current drone position so that find-plane mode can
    // show it later.
    override fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            DroneProxy.get().getDrone()?.getFlightController()?.getState()
                ?.addStateUpdateListener(this)
            findDroneMarker?.run {
                ixtetoMap?.hideFindDroneInfoWindow(this@run)
            }
            findDroneMarker = null
        } else {
            DroneProxy.get().getDrone()?.getFlightController()?.getState()
                ?.removeUpdateListener(this)
            findPlanePresenter.savePlaneLocation(mDroneLocation)
        }
    }

    // Each part is posted to mMainHandler so the map and view work runs on the main thread. A
    // local coordinate updates the home marker, the drone marker with its track, and the saved
    // position. For the attitude, 360 is added to a negative yaw, so -30 becomes 330, and the
    // result is applied with the compass button's state.
    override fun onUpdate(state: FlyControllerState) {
        state.localCoordinate?.run {
            mMainHandler.post {
                updateHomeMarker(IxtetoLatLng(this.homeLatitude, this.homeLongitude))
                IxtetoLatLng(this.latitude, this.longitude).run {
                    updateDroneMarker(this, true)
                    findPlanePresenter.savePlaneLocation(this)
                }
            }
        }
        state.attitude?.run {
            val yaw = this.yaw
            mMainHandler.post {
                val yawDegree = if (yaw < 0) {
                    yaw + 360
                } else {
                    yaw
                }
                updateDroneYaw(
                    yawDegree,
                    compass_iv.isSelected
                )
            }
        }
    }

    // Undoes the registrations made in onViewCreated and onConnectedChanged and clears the map's
    // click and zone listeners. It also stops the compass, plus the CompassManager if it was
    // running, and ends the refresh subscription so no zone refresh fires after the view is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        DroneProxy.get().getDrone()?.getFlightController()?.getState()
            ?.removeUpdateListener(this)
        DroneProxy.get().removeConnectedListener(this)
        mMapView?.getIxtetoMap()?.removeOnMapClickListener()
        mMapView?.getIxtetoMap()?.setOnICheckNfzListener(null)

        compass.stop()
        if (compass_iv.isSelected) {
            CompassManager.getInstance(requireContext()).stopCompass()
        }

        mSubscription?.unsubscribe()
        mSubscription = null
    }

    fun displayFindAircraftView(show: Boolean) {
        // Hides with INVISIBLE, which keeps the layout space; the fly-area button uses GONE
        // instead.
        bind.touchContainer.findDroneLayout.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun displayFlyAreaView(show: Boolean) {
        bind.touchContainer.flyAreaIv.visibility = if (show) View.VISIBLE else View.GONE
    }

    private var isInBigMapType = false
    // Also affects updateDroneMarker: in big-map mode the camera never follows the drone.
    fun isInBigMapType(big: Boolean) {
        this.isInBigMapType = big
        bind.mapMarkerTouchLayer.setDragEnable(big)
    }

    // Registers for phone location changes only when there is a context; onPause removes the
    // listener.
    private fun initLocation() {
        context?.let {
            LocationClientManager.addRealTimeChangeListener(this)
        }
    }

    // Converts the touch point and the point offset by radius on both axes to map coordinates and
    // returns the distance between them, so it measures the diagonal. For example, radius 10 px
    // spans about 14.1 px of screen. Returns 0 before the map exists.
    fun getDragMarkerOffset(downX: Float, downY: Float, radius: Float): Float {
        if (ixtetoMap == null) {
            return 0f
        }
        val pointStart = PointF(downX, downY)
        val pointEnd = PointF(downX + radius, downY + radius)
        val latlngStart = ixtetoMap!!.fromScreenLocation(pointStart)
        val latlngEnd = ixtetoMap!!.fromScreenLocation(pointEnd)
        return DistanceUtils.distanceBetweenPointsAsFloat(
            latlngStart.latitude,
            latlngStart.longitude,
            latlngEnd.latitude,
            latlngEnd.longitude
        )
    }

    // Stores the new display status after logging the old and new values.
    fun changeMapDisplayStatus(status: Int) {
        IxtetoLog.d(TAG, "mapDisplayStatus $mapDisplayStatus -> $status")
        mapDisplayStatus = status
    }

}
