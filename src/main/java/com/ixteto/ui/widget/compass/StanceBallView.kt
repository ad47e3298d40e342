/*
 * Draws an attitude ball: a background disc with a translucent arc that follows the drone's roll
 * and pitch, plus north marks turned by the phone heading and screen rotation. In big mode, home
 * sits at the center. The remote, and the drone while it is flying, are offset from home by their
 * distance from it, scaled so 60 m reaches near the rim. Small mode shows only the north mark and
 * a fixed drone icon. onResume starts the compass and, if isRealTime, subscribes to location and
 * connection; connecting subscribes to attitude updates, and onPause removes these.
 */
package com.ixteto.ui.widget.compass

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.map.ixtetoMap.location.LocationClientManager
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.record.flight.utils.getDistance
import com.ixteto.ui.R
import com.ixteto.ui.util.resetSize
import com.ixteto.utils.toPx
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.properties.Delegates

private val MAX_DISTANCE = 60f

private val ANGLE_OFFSET = 135f

class StanceBallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), LifecycleObserver,
    IDroneProxy.DroneConnectListener, FlyControllerState.OnAttitudeInfoInternalUpdateListener,
    LocationClientManager.LocationListener {

    private val TAG = StanceBallView::class.java.simpleName
    /**
     * Drone offset in pixels from the view center, written by location(); drawDrone applies it
     * after the yaw turn and before the getDegrees turn, so the offset rotates with the compass.
     */
    private var droneX = 0f
    private var droneY = 0f
    /**
     * Remote offset in pixels from the center, set from the phone location while flying and reset
     * to 0 when onUpdate sees DISARM or UNKNOWN.
     */
    private var remoteX = 0f
    private var remoteY = 0f
    /**
     * Latest heading from Compass; the observable delegate calls invalidate on each assignment, so
     * every reading triggers a redraw even when the value has not changed.
     */
    private var compassDegree: Float by Delegates.observable(0f) { _, _, _ ->
        invalidate()
    }
    /**
     * Read only by onResume and onPause to decide whether to subscribe; keep it unchanged between
     * a resume and the following pause so the removals match what was added.
     */
    var isRealTime: Boolean = true
    /**
     * Used as degrees by onDraw and drawDrone; onUpdate stores the attitude roll negated and
     * stores pitch and yaw unchanged.
     */
    var roll: Float = 0f
    var pitch: Float = 0f
    var yaw: Float = 0f
    /**
     * Set by onUpdate; it decides whether the drone icon is drawn and whether onLocationChanged
     * updates the remote offset.
     */
    var isFlying = false
    /**
     * Filled by onMeasure with squares centered on the view and matching the scaled backgrounds,
     * so the tilt arc lines up with the disc drawn in onDraw.
     */
    private val smallRect = RectF()
    private val bigRect = RectF()
    /**
     * Chooses between the small and big layouts; the setter redraws at once.
     */
    var isSmallBall = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Decoded at the resource's own size on first use, unlike the bitmaps in init, which are
     * scaled from attributes.
     */
    private val iconDroneEye by lazy {
        BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_drone_eye)
    }
    private val iconSmallCompass by lazy {
        BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_n_small)
    }
    private val smallDrone by lazy {
        BitmapFactory.decodeResource(
            resources,
            R.mipmap.icon_stance_drone_small
        )
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Keeps the default fill style, so drawArc with useCenter false fills the segment between the
     * arc and its chord.
     */
    private val tiltAnglePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#33FFFFFF")
    }
    /**
     * Matrices are reused across frames; each draw method resets its matrix before building a
     * transform, so no state carries over between draws.
     */
    private val matrixSmallCompass = Matrix()
    private val matrixCompass = Matrix()
    private val matrixDrone = Matrix()
    private val iconMatrix = Matrix()
    /**
     * Stays at 0,0 until the first flight update; isValid treats a zero coordinate as not yet
     * known.
     */
    private val homeLocation = HomeLocation(0.0, 0.0)
    /**
     * Built lazily, so the Compass is created on first access in onResume; its listener feeds
     * compassDegree.
     */
    private val compassDelegate = lazy {
        Compass(context).apply {
            setListener {
                compassDegree = it
            }
        }
    }
    private val compass get() = compassDelegate.value
    private val tiltAngleOffset = 5f.toPx
    private val bigBg: Bitmap
    private val smallBg: Bitmap
    private val homeIcon: Bitmap
    private val iconRemote: Bitmap
    private val iconCompass: Bitmap
    private val iconDrone: Bitmap
    private val smallCompassN: Bitmap
    /**
     * Fetched on the first read of windowRotation; the non-null assertion throws if the service is
     * unavailable.
     */
    private val windowManager by lazy {
        context.getSystemService(WindowManager::class.java)!!
    }

    /**
     * Reads each size attribute, with a default passed through toPx, then decodes the bitmaps and
     * scales them to those sizes; recycle comes last because the typed array must not be read
     * after it.
     */
    init {
        val array =
            context.theme.obtainStyledAttributes(attrs, R.styleable.StanceBallView, defStyleAttr, defStyleRes)
        val bgSize = array.getDimension(R.styleable.StanceBallView_bg_size, 120.toPx)
        val homeSize = array.getDimension(R.styleable.StanceBallView_home_size, 19.toPx)
        val remoteSize = array.getDimension(R.styleable.StanceBallView_remote_size, 17.toPx)
        val bigCompassSize = array.getDimension(R.styleable.StanceBallView_big_compass_size, 22.toPx)
        val droneWidth = array.getDimension(R.styleable.StanceBallView_drone_width, 20.toPx)
        val droneHeight = array.getDimension(R.styleable.StanceBallView_drone_height, 20.toPx)

        bigBg =
            BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_ball_big)
                .resetSize(bgSize, bgSize)
        homeIcon = BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_home)
            .resetSize(homeSize, homeSize)
        iconRemote =
            BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_remote)
                .resetSize(remoteSize, remoteSize)
        iconCompass = BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_n)
            .resetSize(bigCompassSize, bigCompassSize)
        iconDrone = BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_drone)
            .resetSize(droneWidth, droneHeight)
        //小球的图标
        val smallCompassSize = array.getDimension(R.styleable.StanceBallView_small_compass_size, 10.toPx)
        // Same resource as iconCompass, scaled separately to the small compass size.
        smallCompassN = BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_n)
            .resetSize(smallCompassSize, smallCompassSize)

        val smallSize = array.getDimension(R.styleable.StanceBallView_small_size, 40.toPx)
        smallBg =
            BitmapFactory.decodeResource(resources, R.mipmap.icon_stance_ball_small)
                .resetSize(smallSize, smallSize)

        array.recycle()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        compass.start()
        if (isRealTime) {
            LocationClientManager.addRealTimeChangeListener(this)
            DroneProxy.get().addConnectedListener(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        compass.stop()
        if (isRealTime) {
            DroneProxy.get().removeConnectedListener(this)
            DroneProxy.get().drone?.flightController?.state?.removeOnAttitudeInfoInternalUpdateListener(
                this
            )
            LocationClientManager.remoteRealTimeChangeListener(this)
        }
    }

    /**
     * Both rects are centered on the measured size, the same place the draw methods put the
     * backgrounds, so the arc and the disc coincide.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        smallRect.set(
            measuredWidth / 2f - smallBg.width / 2f,
            measuredHeight / 2f - smallBg.height / 2f,
            measuredWidth / 2f + smallBg.width / 2f,
            measuredHeight / 2f + smallBg.height / 2f
        )
        bigRect.set(
            measuredWidth / 2f - bigBg.width / 2f,
            measuredHeight / 2f - bigBg.height / 2f,
            measuredWidth / 2f + bigBg.width / 2f,
            measuredHeight / 2f + bigBg.height / 2f
        )
    }

    fun setDroneLocation(x: Float, y: Float) {
        droneX = x
        droneY = y
    }

    /**
     * Arc angles start at three o'clock and grow clockwise. With roll 0 and pitch 0, the arc spans
     * 0 to 180 and fills the lower half. Pitch 30 gives start 30 and sweep 120, a smaller bottom
     * segment; pitch -30 gives start -30 and sweep 240, a larger one. Roll shifts both ends by the
     * same amount, which tilts the chord.
     */
    override fun onDraw(canvas: Canvas) {
        val startAngle = roll + pitch
        val sweepAngle = 180f - pitch * 2

        // Backgrounds are drawn first so the arc and icons land on top of them.
        if (isSmallBall) {
            drawSmallBg(canvas)
            // 绘制小球倾斜角
            canvas.drawArc(
                smallRect,
                startAngle,
                sweepAngle,
                false,
                tiltAnglePaint
            )
            drawSmallN(canvas)
            drawSmallDrone(canvas)
        } else {
            drawBigBg(canvas)
            // 绘制大球倾斜角
            canvas.drawArc(
                bigRect,
                startAngle,
                sweepAngle,
                false,
                tiltAnglePaint
            )
            drawCompass(canvas)
            drawHome(canvas)
            drawRemote(canvas)
            // The drone icon appears only while onUpdate reports a flying mode.
            if (isFlying) {
                drawDrone(canvas)
            }
        }
    }

    private fun drawSmallBg(canvas: Canvas) {
        canvas.drawBitmap(
            smallBg,
            canvas.width / 2f - smallBg.width / 2f,
            canvas.height / 2f - smallBg.height / 2f,
            paint
        )
    }

    private fun drawBigBg(canvas: Canvas) {
        canvas.drawBitmap(
            bigBg,
            canvas.width / 2f - bigBg.width / 2f,
            canvas.height / 2f - bigBg.height / 2f,
            paint
        )
    }

    private fun drawSmallDrone(canvas: Canvas) {
        canvas.drawBitmap(
            smallDrone,
            canvas.width / 2f - smallDrone.width / 2f,
            canvas.height / 2f - smallDrone.height / 2f,
            paint
        )
    }

    /**
     * Home is drawn at the center because location() measures both the drone and remote offsets
     * from the home point.
     */
    private fun drawHome(canvas: Canvas) {
        canvas.drawBitmap(
            homeIcon,
            canvas.width / 2f - homeIcon.width / 2f,
            canvas.height / 2f - homeIcon.height / 2f,
            paint
        )
    }

    /**
     * Places the first mark with its top on the small disc's top edge, horizontally centered, then
     * rotates it about the center by getDegrees so it moves around the rim. The second bitmap sits
     * just below the first, lowered by its height, and turns the same way.
     */
    private fun drawSmallN(canvas: Canvas) {
        matrixSmallCompass.reset()
        matrixSmallCompass.postTranslate(
            canvas.width / 2f - iconSmallCompass.width / 2,
            canvas.height / 2f - smallBg.height / 2f
        )
        matrixSmallCompass.postRotate(getDegrees(), canvas.width / 2f, canvas.height / 2f)
        canvas.drawBitmap(iconSmallCompass, matrixSmallCompass, paint)


        matrixSmallCompass.reset()
        matrixSmallCompass.postTranslate(
            canvas.width / 2f - smallCompassN.width / 2,
            canvas.height / 2f - smallBg.height / 2f + iconSmallCompass.height
        )
        matrixSmallCompass.postRotate(getDegrees(), canvas.width / 2f, canvas.height / 2f)
        canvas.drawBitmap(smallCompassN, matrixSmallCompass, paint)
    }

    /**
     * Same scheme as the small mark, but for the big disc, with the mark raised 5 pixels above the
     * disc's top edge.
     */
    private fun drawCompass(canvas: Canvas) {
        matrixCompass.reset()
        matrixCompass.postTranslate(
            canvas.width / 2f - iconCompass.width / 2,
            canvas.height / 2f - bigBg.height / 2f - 5f
        )
        matrixCompass.postRotate(getDegrees(), canvas.width / 2f, canvas.height / 2f)
        canvas.drawBitmap(iconCompass, matrixCompass, paint)
    }

    /**
     * Adds up to 270 minus the heading plus the screen offset. Example: heading 0 in ROTATION_0
     * gives 270 + 90 = 360, a full turn that leaves the marks in place; heading 90 gives 270, a
     * quarter turn counterclockwise.
     */
    private fun getDegrees(): Float {
        return 135f - compassDegree + 135f + windowRotation
    }

    /**
     * The turn by -getDegrees, the offset and the turn back by getDegrees all pivot on the center,
     * so they cancel on the icon itself: the icon stays upright while its offset vector is rotated
     * by getDegrees.
     */
    private fun drawRemote(canvas: Canvas) {
        iconMatrix.reset()
        iconMatrix.postTranslate(
            canvas.width / 2f - iconRemote.width / 2f,
            canvas.height / 2f - iconRemote.height / 2f
        )
        iconMatrix.postRotate(-getDegrees(), canvas.width / 2f, canvas.height / 2f)
        iconMatrix.postTranslate(remoteX, remoteY)
        iconMatrix.postRotate(getDegrees(), canvas.width / 2f, canvas.height / 2f)
        canvas.drawBitmap(iconRemote, iconMatrix, paint)
    }

    /**
     * Reads yaw once so both bitmaps share the same value even if onUpdate changes it mid-draw.
     * Each bitmap is centered, turned by yaw about the center, offset by droneX and droneY, then
     * turned by getDegrees.
     */
    private fun drawDrone(canvas: Canvas) {
        val yaw = this.yaw
        val degrees = getDegrees()
        matrixDrone.reset()
        // Puts the eye above the body with its vertical center on the drone icon's top edge; both
        // bitmaps go through the same chain, so the eye stays attached.
        matrixDrone.postTranslate(
            canvas.width / 2f - iconDroneEye.width / 2f - (iconDrone.height / 2f - iconDroneEye.width / 2f),
            canvas.height / 2f - iconDrone.height / 2f - iconDroneEye.height / 2f
        )
        matrixDrone.postRotate(yaw, canvas.width / 2f, canvas.height / 2f)
        matrixDrone.postTranslate(droneX, droneY)
        matrixDrone.postRotate(degrees, canvas.width / 2f, canvas.height / 2f)
        canvas.drawBitmap(iconDroneEye, matrixDrone, paint)

        matrixDrone.reset()
        matrixDrone.postTranslate(
            canvas.width / 2f - iconDrone.width / 2f,
            canvas.height / 2f - iconDrone.height / 2f
        )
        matrixDrone.postRotate(yaw, canvas.width / 2f, canvas.height / 2f)
        matrixDrone.postTranslate(droneX, droneY)
        matrixDrone.postRotate(degrees, canvas.width / 2f, canvas.height / 2f)
        canvas.drawBitmap(iconDrone, matrixDrone, paint)
    }

    /**
     * Attitude updates follow the connection: the listener is added to the current drone's state
     * on connect and removed on disconnect, and any null link in the chain skips the call.
     */
    override fun onConnectedChanged(isConnected: Boolean) {
        if (isConnected) {
            DroneProxy.get().drone?.flightController?.state?.addOnAttitudeInfoInternalUpdateListener(
                this
            )
        } else {
            DroneProxy.get().drone?.flightController?.state?.removeOnAttitudeInfoInternalUpdateListener(
                this
            )
        }
    }

    /**
     * postInvalidate may be called from any thread. In DISARM or UNKNOWN the remote offset is
     * zeroed, but the drone offset is kept and only hidden through isFlying. Otherwise the local
     * coordinate, if present, updates home and the drone offset.
     */
    override fun onUpdate(state: FlyControllerState) {
        if (state.flyMode == FlyMode.DISARM || state.flyMode == FlyMode.UNKNOWN) {
            isFlying = false
            remoteX = 0f
            remoteY = 0f
        } else {
            isFlying = true
            state.localCoordinate?.run {
                setDroneLocation(
                    homeLatitude,
                    homeLongitude,
                    latitude,
                    longitude
                )
            }
        }
        state.attitude?.run {
            // Roll is negated here, and onDraw then uses it in the arc's start angle.
            this@StanceBallView.roll = -this.roll.toFloat()
            this@StanceBallView.pitch = this.pitch.toFloat()
            this@StanceBallView.yaw = this.yaw.toFloat()
        }
        postInvalidate()
    }

    /**
     * Maps the display rotation to a degree offset used in getDegrees; any other value falls back
     * to 0.
     */
    private val windowRotation: Int
        get() {
            return when (windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_0 -> 90
                Surface.ROTATION_90 -> 0
                Surface.ROTATION_180 -> 270
                Surface.ROTATION_270 -> 180
                else -> 0
            }
        }

    /**
     * Acts only while flying and after a flight update has stored home; the phone fix becomes the
     * remote position, and errorCode is not checked.
     */
    override fun onLocationChanged(errorCode: Int, latLng: IxtetoLatLng) {
        if (!isFlying) return
        if (homeLocation.isValid()) {
            setRemoteLocation(homeLocation.la, homeLocation.lo, latLng.latitude, latLng.longitude)
        }
    }

    /**
     * The second point passed here is the remote's position, whatever the parameter names say; the
     * result goes to the remote offset.
     */
    fun setRemoteLocation(homeLa: Double, homeLo: Double, droneLa: Double, droneLo: Double) {
        location(homeLa, homeLo, droneLa, droneLo, result = { x, y ->
            remoteX = x
            remoteY = y
        })
    }

    /**
     * Records home first so later location callbacks can place the remote relative to it, then
     * computes the drone offset.
     */
    fun setDroneLocation(homeLa: Double, homeLo: Double, droneLa: Double, droneLo: Double) {
        homeLocation.apply {
            la = homeLa
            lo = homeLo
        }
        location(homeLocation.la, homeLocation.lo, droneLa, droneLo, true, result = { x, y ->
            droneX = x
            droneY = y
        })
    }

    /**
     * Turns a point's distance and direction from home into a pixel offset inside the big disc.
     * Example: a 120 px disc gives bgR 60 - 12 = 48, so the ratio is 0.8 px per metre. A drone 30
     * m due north gives round pi/2, x near 0 and y 24, which is flipped to -24: 24 px above the
     * center.
     */
    private fun location(
        homeLa: Double,
        homeLo: Double,
        haneLa: Double,
        haneLo: Double,
        isDebug: Boolean = false,
        result: (x: Float, y: Float) -> Unit
    ) {
        // 飞行半径，为背景半径减去背景宽度的 1/10
        val bgR = bigBg.width / 2f - bigBg.width / 10f
        // Radius in metres that maps onto bgR.
        val maxR = 60f
        // 转换飞行半径，使最大飞行半径为 60m
        val ratio = bgR / maxR
        var distance = getDistance(homeLa, homeLo, haneLa, haneLo).toFloat()
        // Clamping keeps far points on the ring of radius bgR, so 100 m is drawn the same as 60 m.
        distance = if (distance > maxR) maxR else distance
        // 获取两个点的角度作为画布的固定角度
        val round = getRound(homeLa, homeLo, haneLa, haneLo)
        // 获取X轴方向偏移量
        val roundX = cos(round) * distance
        var x = (abs(roundX * ratio)).toFloat()
        // 获取y轴方向偏移量
        val roundY = sin(round) * distance
        var y = (abs(roundY * ratio)).toFloat()
        // 对x, y轴分别进行修正
        y = when { haneLa > homeLa -> -y; else -> y }
        x = when { haneLo < homeLo -> -x; else -> x }

        result(x, y)
    }

    /**
     * 画布的角度，有可能需要转化成度数 ，目前为弧度
     */
    private fun getRound(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // With the arguments location() passes, m is the longitude gap and n the latitude gap. The
        // result lies within 0 to pi/2: 0 for a pure east-west offset, pi/2 for pure north-south,
        // and 0 when the points coincide.
        val m = abs(y1 - y2)
        val n = abs(x1 - x2)
        // 两点重合时没有方向，避免 0/0
        if (m == 0.0 && n == 0.0) return 0.0
        // a=arcsin(n/sqrt(m2+n2))
        val a = Math.toDegrees(asin(n / sqrt(m * m + n * n)))
        return Math.toRadians(a)// 角度转弧度
    }

    /**
     * isValid treats either coordinate being exactly 0 as unset.
     */
    private data class HomeLocation(var la: Double, var lo: Double) {
        fun isValid(): Boolean {
            return la != 0.0 && lo != 0.0
        }
    }
}
