/*
 * A slider control for flight commands: it draws a blue track with a draggable icon and shimmering
 * prompt text, and reports a completed slide or a tap to an OnDragListener. flyStatus picks the
 * bitmaps and prompt, and setting it starts or stops the gradient animation that sweeps across the
 * text. onTouchEvent drives the private Action state: a press on the icon becomes a drag at once
 * for the drag statuses, after the long-press timeout (via actionHandler) for TakeOff, or stays a
 * tap for Landing and Cancel. setMoveX clamps the thumb and arms isTriggerMoveAction at the right
 * end, so releasing there calls onTrigger; timeOutHandler resets the state six seconds after a
 * TakeOff tap unless a move clears it.
 */
package com.ixteto.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.ui.R
import com.ixteto.ui.util.resetSize
import com.ixteto.utils.getToPx
import java.util.Locale

class TakeOffAndLandingView : View {

    /**
     * Shared by the bitmaps and the track line; drawMove overwrites strokeWidth and color on every
     * pass, so after the first drag frame it keeps the thumb height as stroke width.
     */
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#007AFF")
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE

        // The stored language key wins when it is non-empty, otherwise the configuration locale is
        // used; any language containing "zh" gets 17, all others 13, both converted with getToPx.
        val languageKey = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_KEY)
        textSize =if (languageKey.isNullOrEmpty()){
            val language = resources?.configuration?.locale?.language
            if (language?.contains("zh")!!){
                17f.getToPx()
            }else{
                13f.getToPx()
            }
        }else{
            if (languageKey.contains("zh")){
                17f.getToPx()
            }else{
                13f.getToPx()
            }
        }
    }
    /**
     * Left edge of the thumb in view pixels; 0 is the rest position at the left end.
     */
    private var downX: Float = 0f
    private var moveX: Float = 0f
    /**
     * Gesture phase; for the tap statuses onDraw shows the default icon only in NONE and the
     * slider only in MOVE.
     */
    private var action: Action = Action.NONE
    /**
     * True from the first ACTION_MOVE until ACTION_UP.
     */
    var isDraging = false
    /**
     * True from a press inside the icon until resetAction runs.
     */
    var isTouch = false
    private val takeOffBitmapDefault by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_take_off_default) }
    private val takeOffBitmap by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_take_off) }
    /**
     * Scaled to 90% of the view height at first access; being lazy, a later size change does not
     * rescale it.
     */
    private val takeOffTouchBp by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_take_off_click).resetSize(height / 10f * 9f, height / 10f * 9f) }
    private val verticalLandingBp by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_landing_move).resetSize(height / 10f * 9f, height / 10f * 9f) }
    private val returnHomeBp by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_land_return_home).resetSize(height / 10f * 9f, height / 10f * 9f) }
    private val myLocationBp by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_land_my_location).resetSize(height / 10f * 9f, height / 10f * 9f) }
    private val landingBitmap by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_landing) }
    private val cancelBitmap by lazy {
        // The Chinese artwork is used only when the app language equals Locale.CHINA.language;
        // every other language gets the _en variant.
        val drawRes = if (LanguageUtils.getAppLanguageCfg() == Locale.CHINA.language) R.mipmap.ic_fly_cancel else R.mipmap.ic_fly_cancel_en
        BitmapFactory.decodeResource(resources, drawRes)
    }
    private val cancelDisableBitmap by lazy {
        val drawRes =
            if (LanguageUtils.getAppLanguageCfg() == Locale.CHINA.language) R.drawable.ic_fly_cancel_def else R.drawable.ic_fly_cancel_def_en
        BitmapFactory.decodeResource(resources, drawRes)
    }
    /**
     * How long a TakeOff press must be held before actionHandler turns it into a drag.
     */
    private val longTouchTime: Long = ViewConfiguration.getLongPressTimeout().toLong()
    /**
     * Set only by setMoveX; true only while the thumb is pinned against the right end.
     */
    private var isTriggerMoveAction = false

    private val textRect: Rect by lazy { Rect() }
    /**
     * Starts with the takeoff prompt; the flyStatus setter rebuilds it with the same "  >>"
     * suffix.
     */
    private var takeOffText = resources.getString(R.string.ATFlyScrollToTakeOff) + "  >>"

    /**
     * Translucent white at both ends and opaque white in the middle give the moving highlight
     * band.
     */
    private val textLightColor = intArrayOf(
        Color.parseColor("#8fffffff"),
        Color.parseColor("#ffffffff"),
        Color.parseColor("#8fffffff")
    )

    /**
     * Positions for textLightColor: edges at 0 and 1, the bright centre at 0.5.
     */
    private val textLightAlpha = floatArrayOf(
        0.0f,
        0.5f,
        1.0f
    )

    /**
     * Runs horizontally from x = text width back to 0; CLAMP fills outside that span with the edge
     * colour, so only the band moved by textMatrix looks brighter.
     */
    private var linearGradient: LinearGradient = LinearGradient(
        textPaint.measureText(takeOffText),
        0f,
        0f,
        0f,
        textLightColor,
        textLightAlpha,
        Shader.TileMode.CLAMP
    )
    private var textAnimation: ValueAnimator? = null

    /**
     * Reused on every animation frame instead of allocating a new matrix.
     */
    private var textMatrix = Matrix()


    /**
     * 按钮状态
     */
    enum class Action {
        /**
         * 无动作
         */
        NONE,

        /**
         * 按下
         */
        DOWN,

        /**
         * 滑动
         */
        MOVE,

        /**
         *  松开
         */
        UP
    }

    /**
     * Any status other than TakeOff shows the landing prompt, including NONE, Cancel and the drag
     * statuses. The gradient is rebuilt because its span depends on the new text width, and the
     * action and thumb position are left unchanged.
     */
    var flyStatus: FlyStatus = FlyStatus.NONE
        set(value) {
            field = value

            //起飞文字显示定义。
            takeOffText = if (flyStatus == FlyStatus.TakeOff) {
                resources.getString(R.string.ATFlyScrollToTakeOff)
            } else {
                resources.getString(R.string.ATFlyScrollToLanding)
            } + "  >>"

            linearGradient = LinearGradient(
                textPaint.measureText(takeOffText),
                0f,
                0f,
                0f,
                textLightColor,
                textLightAlpha,
                Shader.TileMode.CLAMP
            )
            textPaint.shader = linearGradient
            if (isDrag()) {
                startTextAnimation()
            } else {
                stopAnimation()
            }
            invalidate()
        }

    /**
     * 拖动起飞
     */
    enum class FlyStatus {
        /**
         * 初始化状态
         */
        NONE,

        /**
         * 准备起飞
         */
        TakeOff,

        /**
         * 准备降落
         */
        Landing,

        /**
         * 返航
         */
        ReturnHome,

        /**
         * 垂直降落
         */
        VerticalLanding,

        MyLocation,
        Cancel,

        /**
         * 禁止取消
         */
        CancelDisable
    }

    /**
     * When true, left and top are subtracted from touch coordinates, for events given in the
     * parent's coordinate space.
     */
    var isNeedOffset = false

    private var onDragListener: OnDragListener? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Runs after the property initializers above it, so linearGradient already exists here.
     */
    init {
        textPaint.shader = linearGradient
    }

    /**
     * 判断是否为拖动状态
     */
    private fun isDrag() = flyStatus == FlyStatus.ReturnHome || flyStatus == FlyStatus.VerticalLanding || flyStatus == FlyStatus.MyLocation

    /**
     * For the tap statuses Action.DOWN and UP draw nothing, so the view is blank while a TakeOff
     * press waits for the long-press timeout; the drag statuses always draw the slider.
     */
    override fun onDraw(canvas: Canvas) {
        canvas ?: return
        if (flyStatus == FlyStatus.TakeOff || flyStatus == FlyStatus.Landing || flyStatus == FlyStatus.Cancel || flyStatus == FlyStatus.NONE || flyStatus == FlyStatus.CancelDisable) {
            when (action) {
                Action.NONE -> drawDefault(canvas)
                Action.MOVE -> drawMove(canvas)
                else -> {
                }
            }
        } else {
            drawMove(canvas)
        }
    }

    /**
     * 绘制默认显示
     */
    private fun drawDefault(canvas: Canvas) {
        val bitmap = when (flyStatus) {
            FlyStatus.TakeOff -> takeOffBitmap
            FlyStatus.Landing -> landingBitmap
            FlyStatus.NONE -> takeOffBitmapDefault
            FlyStatus.CancelDisable -> cancelDisableBitmap
            else -> cancelBitmap
        }
        // Drawn at the left edge and centred vertically.
        canvas.drawBitmap(bitmap, 0f, canvas.height / 2f - bitmap.height / 2f, paint)
    }

    /**
     * 绘制按住移动时显示
     */
    private fun drawMove(canvas: Canvas) {
        val bitmap = getMoveBitmap()
        // The track is a round-capped line as thick as the thumb; it starts at the thumb centre
        // and ends half a stroke before the right edge so the rounded cap stays inside the view.
        val lineWidth = bitmap.height
        paint.strokeWidth = lineWidth.toFloat()
        paint.color = Color.parseColor("#007AFF")
        val lineY = canvas.height / 2f
        canvas.drawLine(
            moveX + (paint.strokeWidth / 2),
            lineY,
            canvas.width - paint.strokeWidth / 2,
            lineY,
            paint
        )
        canvas.drawBitmap(bitmap, moveX, lineY - lineWidth / 2f, paint)
        val textWidth = textPaint.measureText(takeOffText)
        textPaint.color = Color.WHITE
        // Centres the text in the space right of the thumb, shifted left by 5 units; e.g. width
        // 400, bitmap 54, text 150 and getToPx giving 15: 173 - 75 + 54 - 15 = 137.
        val textStartX = (canvas.width - bitmap.width) / 2f - textWidth / 2 + bitmap.width - 5.getToPx()
        textPaint.getTextBounds(takeOffText, 0, takeOffText.length, textRect)
        // The prompt is hidden once the thumb's right edge reaches the text start.
        if (!(moveX + bitmap.width >= textStartX)) {
            // Adding half the bounds height to the line centre places the baseline so the text
            // sits roughly centred on the track.
            canvas.drawText(takeOffText, textStartX, lineY + textRect.height() / 2f, textPaint)
        }
    }

    private fun getCurrentBitmap(): Bitmap {
        return when (flyStatus) {
            FlyStatus.TakeOff -> takeOffBitmap
            FlyStatus.Landing -> landingBitmap
            FlyStatus.NONE -> takeOffBitmapDefault
            FlyStatus.CancelDisable -> cancelDisableBitmap
            else -> cancelBitmap
        }
    }

    private fun getMoveBitmap(): Bitmap {
        return when (flyStatus) {
            FlyStatus.TakeOff -> takeOffTouchBp
            FlyStatus.ReturnHome -> returnHomeBp
            FlyStatus.VerticalLanding -> verticalLandingBp
            FlyStatus.MyLocation -> myLocationBp
            else -> takeOffTouchBp
        }
    }

    /**
     * Hit area is 1.5× the icon measured from the left edge and centred vertically; a 54 px icon
     * accepts x in (0, 81).
     */
    private fun isTouchInBitmap(x: Float, y: Float): Boolean {
        val bitmap = if (isDrag()) {
            getMoveBitmap()
        } else {
            getCurrentBitmap()
        }
        val bitmapWidth = bitmap.width * 1.5f
        val bitmapHeight = bitmap.height * 1.5f
        return if (x > 0 && x < bitmapWidth) {
            (y > height / 2f - bitmapHeight / 2) && (y < height / 2f + bitmapHeight / 2)
        } else {
            false
        }
    }

    /**
     * Cancelling first keeps a single animator running. The offset runs from 0 to the current
     * width every 2 s forever; at width 0 it does not move, which is why onSizeChanged starts it
     * again.
     */
    private fun startTextAnimation() {
        stopAnimation()
        textAnimation = ObjectAnimator.ofFloat(0f, width.toFloat()).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                textMatrix.setTranslate(it.animatedValue as Float, 0f)
                linearGradient.setLocalMatrix(textMatrix)
                invalidate()
            }
            start()

        }

    }

    /**
     * Cancels but keeps the reference, so a later start cancels it once more harmlessly.
     */
    fun stopAnimation() {
        textAnimation?.cancel()
    }

    /**
     * The animation range is taken from width, so it is rebuilt whenever the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isDrag()) {
            startTextAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isDrag()) {
            startTextAnimation()
        }
    }

    /**
     * Stops the infinite animator so it no longer invalidates a detached view.
     */
    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = if (isNeedOffset) event.x - left else event.x
        val y = if (isNeedOffset) event.y - top else event.y
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false refuses the gesture, so no later events arrive for it.
                if (flyStatus == FlyStatus.NONE || flyStatus == FlyStatus.CancelDisable) return false
                if (this.action == Action.NONE) {
                    if (isTouchInBitmap(x, y)) {
                        isTouch = true
                        // Landing and Cancel keep action NONE, so their ACTION_UP goes through the
                        // tap branch.
                        if (flyStatus == FlyStatus.Landing || flyStatus == FlyStatus.Cancel) {
                            return true
                        }
                        if (isDrag()) {
                            downX = x
                            moveX = 0f
                            this.action = Action.MOVE
                            return true
                        }
                        // TakeOff waits in DOWN; actionHandler fires after longTouchTime unless
                        // resetAction removes it first.
                        downX = x
                        this.action = Action.DOWN
                        moveX = 0f
                        actionHandler.sendEmptyMessageDelayed(1, longTouchTime)
                        return true
                    }
                } else if (this.action == Action.MOVE) {
                    setMoveX(x)
                    invalidate()
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (this.action == Action.MOVE || this.action == Action.DOWN) {
                    // setMoveX also runs during DOWN, so the thumb is already positioned when the
                    // long press switches to MOVE.
                    isDraging = true
                    setMoveX(x)
                    // Dragging cancels the pending six-second reset started by a TakeOff tap.
                    timeOutHandler.removeCallbacksAndMessages(null)
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                isDraging = false
                when {
                    // A release with the thumb pinned right reports the current status before
                    // resetting.
                    isTriggerMoveAction && this.action == Action.MOVE -> {
                        onDragListener?.onTrigger(flyStatus)
                        timeOutHandler.removeCallbacksAndMessages(null)
                        resetAction()
                    }
                    this.action == Action.MOVE -> {
                        timeOutHandler.removeCallbacksAndMessages(null)
                        resetAction()
                    }
                    else -> {
                        // Reached when action is DOWN or NONE, meaning a tap or a press released
                        // before the long-press timeout.
                        if (isTouchInBitmap(x, y)) {
                            when (flyStatus) {
                                FlyStatus.TakeOff -> {
                                    // A TakeOff tap enters the drag state at once and arms the
                                    // six-second reset.
                                    actionHandler.sendEmptyMessage(1)
                                    resetTimeOut()
                                }
                                FlyStatus.Landing -> {
                                    onDragListener?.onLandingClick()
                                    resetAction()
                                }
                                FlyStatus.Cancel -> {
                                    onDragListener?.onCancelClick()
                                    resetAction()
                                }
                                else -> resetAction()
                            }
                        } else {
                            resetAction()
                        }
                        // Puts the thumb back at the left end for every tap outcome.
                        resetSlider()
                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                resetAction()
            }

        }

        // Gestures not answered above return the base View result.
        return super.onTouchEvent(event)

    }

    /**
     * Centres the thumb on the finger with clamping. With width 400 and a 54 px thumb: x = 20 is
     * under 27, giving 0; x = 380 gives 407 > 400, so it is pinned at 346 and triggering is armed;
     * x = 200 gives 173.
     */
    private fun setMoveX(x: Float) {
        var x = x
        if (x < getMoveBitmap().width / 2f) {
            x = 0f
            isTriggerMoveAction = false
        } else if (x + getMoveBitmap().height / 2f > width) {
            x = width - getMoveBitmap().height.toFloat()
            isTriggerMoveAction = true
        } else {
            x -= getMoveBitmap().width / 2f
            isTriggerMoveAction = false
        }
        moveX = x
    }

    private fun resetSlider() {
        moveX = 0f
        invalidate()
    }

    /**
     * Drag statuses only return the thumb and keep the text animation; other statuses drop the
     * pending long-press message and stop the animation. timeOutHandler is not cleared here.
     */
    private fun resetAction() {
        if (isDrag()) {
            moveX = 0f
        } else {
            actionHandler.removeCallbacksAndMessages(null)
            stopAnimation()
        }
        action = Action.NONE
        invalidate()
        isTouch = false
    }

    /**
     * 重置超时
     */
    private fun resetTimeOut() {
        timeOutHandler.removeCallbacksAndMessages(null)

        //6S 后恢复正常
        timeOutHandler.sendEmptyMessageDelayed(1, 1000L * 6)
    }

    /**
     * Every message switches to the drag state and starts the text shimmer; it runs on the main
     * looper, like the touch handling.
     */
    private val actionHandler =
        Handler(Looper.getMainLooper(), Handler.Callback {
            action = Action.MOVE
            startTextAnimation()
            invalidate()
            true
        })

    private val timeOutHandler =
        Handler(
            Looper.getMainLooper(),
            Handler.Callback {
                // Returns the view to the idle state once the six seconds elapse.
                resetAction()
                true
            })

    fun setOnDragListener(listener: OnDragListener) {
        this.onDragListener = listener
    }

    /**
     * onTrigger receives the status at the moment the slide completes; the two click callbacks
     * fire only on taps inside the icon.
     */
    interface OnDragListener {
        fun onTrigger(status: FlyStatus)
        fun onLandingClick()

        fun onCancelClick()
    }

    companion object {
        const val TAG = "TakeOffAndLandingView"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }


}
