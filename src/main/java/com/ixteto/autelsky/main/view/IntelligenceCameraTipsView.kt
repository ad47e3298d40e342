/*
 * Draws camera-preview tracking overlays and turns finger gestures into tracking requests.
 * showCheckArea copies keyed rectangle groups into the check, lock and follow lists, refreshes the
 * follow button and invalidates; onDraw then paints the live drag box, the lock boxes, the
 * bracketed follow boxes and the add icons, in that order. When the AcceptTouchEvent gate allows,
 * onTouchEvent tracks one drag and onTouchEventUp sends the dragged area, a tap area or a
 * delete-icon tap to the activity-scoped InteligentViewModel. The follow button writes followClick
 * on that same view model.
 */
package com.ixteto.autelsky.main.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.view_model.InteligentViewModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.ViewUtil

import kotlin.math.abs

class IntelligenceCameraTipsView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        const val TAG = "IntelligenceCameraTipsView"

        /**
         * Half the side, in dp, of the square hit area that onTouchEventUp places around a lock
         * box's top-left corner, so the square is 56 dp wide.
         */
        const val ICON_WIDTH_HEIGHT = 28.0f

        /**
         * Float.MIN_VALUE is the smallest positive float, not the most negative; resetTouchParams
         * stores it, and isRectValid treats an origin equal to it as no active touch.
         */
        const val INVALID_POS = Float.MIN_VALUE
        const val ICON_PADDING = 4.0f

    }

    /**
     * Compared directly with touch coordinates in isRectValid, so it is in pixels, unlike
     * strokeWidth and borderRadius, which are converted from dp.
     */
    private val minRectDistance = 20.0f//最小框的边长 框选距离
    private val strokeWidth = 1.5f//划线的宽度
    private val borderRadius = 6.0f//圆角半径
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bimapPaint = Paint()
    /**
     * Set up in init with alpha 0 and SRC_IN, so its strokes clear pixels that are already drawn
     * instead of adding colour.
     */
    private val transparentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokeWidthPix = ViewUtil.dpToPix(strokeWidth, context)
    private val radius = ViewUtil.dpToPix(borderRadius, context)

    private var followText: TextView? = null

    /**
     * Kotlin runs initializers in declaration order, so the paths, bitmaps and followBtnLayout
     * declared further down are not yet set here; code called from this block must not use them.
     */
    init {
        rectPaint.color = context.getColor(R.color.color_ffda00)
        rectPaint.style = Paint.Style.FILL
        rectPaint.strokeWidth = strokeWidthPix
        trackPaint.color = context.getColor(R.color.color_ffda00)
        trackPaint.isAntiAlias = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = strokeWidthPix
        transparentPaint.alpha = 0
        transparentPaint.strokeWidth = strokeWidthPix + 2
        transparentPaint.style = Paint.Style.STROKE
        transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        initFollowBtn()
    }

    /**
     * The listener picks the new state from the current label text, so updateFollowBtn must use
     * the same string resource for the toggle to stay in step.
     */
    private fun initFollowBtn() {
        IxtetoLog.d(TAG,"initFollowBtn ")
        followText = FrameLayout.inflate(context, R.layout.follow_button, null) as TextView
        addView(followText)
        followText?.also { btn ->

            btn.setOnClickListener {
                if (btn.text == context.getString(R.string.ATFlyFollowFollow)) {
                    btn.setBackgroundResource(R.drawable.track_btn_bg_cancel)
                    btn.setText(R.string.ATFlyAlertCancel)
                    btn.setTextColor(context.getColor(R.color.black))
                    viewModel.followClick.value = true
                } else {
                    btn.setBackgroundResource(R.drawable.track_btn_bg_follow)
                    btn.setText(context.getString(R.string.ATFlyFollowFollow))
                    btn.setTextColor(context.getColor(R.color.white))
                    viewModel.followClick.value = false
                }
            }


        }
    }


    /**
     * Checked on every touch event; when it is unset or returns false, onTouchEvent returns false
     * and the touch goes to the views below.
     */
    fun interface AcceptTouchEvent {
        fun acceptTouchEvent(): Boolean
    }

    private var acceptTouchEvent: AcceptTouchEvent? = null
    fun setAcceptTouchEvent(acceptTouchEvent: AcceptTouchEvent) {
        this.acceptTouchEvent = acceptTouchEvent
    }

    private val topPath = Path()
    private val bottomPath = Path()
    private val rightPath = Path()
    private val leftPath = Path()

    /**
     * Filled from keys 1 and 4 in showCheckArea; its last box places the follow button and the
     * delete-icon hit area.
     */
    private val lockAreaList: ArrayList<RectF> = arrayListOf()
    private val followAreaList: ArrayList<RectF> = arrayListOf()
    private val checkAreaList: ArrayList<RectF> = arrayListOf()
    private val touchChooseRect: ArrayList<RectF> = arrayListOf()
    private val touchRect: RectF = RectF()

    /**
     * The context must be a FragmentActivity, or the cast throws; views in the same activity share
     * this instance.
     */
    private val viewModel: InteligentViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(InteligentViewModel::class.java)
    }

    private val missionViewModel: MissionViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(MissionViewModel::class.java)
    }


    /**
     * Key 0 fills the check list, key 3 the follow list, and keys 1 and then 4 the lock list; a
     * missing key leaves its list empty. The button is enabled only when key 1 itself has boxes.
     */
    fun showCheckArea(rectSparseArray: SparseArray<ArrayList<RectF>>) {
        IxtetoLog.d(TAG,"showCheckArea $rectSparseArray")

        checkAreaList.clear()
        val checkAreas = rectSparseArray[0]
        if (checkAreas != null) {
            checkAreaList.addAll(checkAreas)
        }
        followAreaList.clear()
        val followAreas = rectSparseArray[3]
        if (followAreas != null) {
            followAreaList.addAll(followAreas)
        }

        lockAreaList.clear()
        val lockAreas = rectSparseArray[1]
        if (lockAreas != null) {
            lockAreaList.addAll(lockAreas)
        }

        val key4LockAreas = rectSparseArray[4]
        if (key4LockAreas != null) {
            lockAreaList.addAll(key4LockAreas)
        }

        val key1LockAreas = rectSparseArray[1]
        updateFollowBtn(key1LockAreas?.isNotEmpty() == true)
        invalidate()
    }

    private fun drawCheckArea(canvas: Canvas, rects: ArrayList<RectF>?) {
        rects?.also {
            rects.forEach {
                // Centres the icon on the box, with integer halving of the icon size; for example,
                // a box from x 100 to 200 and a 40 px icon give a left of 100 + 50 - 20 = 130.
                var bitmapLeft = it.left + it.width() / 2f - checkBitmap.width / 2
                var bitmapTop = it.top + it.height() / 2f - checkBitmap.height / 2
                canvas.drawBitmap(checkBitmap, bitmapLeft, bitmapTop, null)
            }
        }
    }

    /**
     * Drag endpoints in view pixels: the origin is fixed at ACTION_DOWN, the current point follows
     * the finger, and resetTouchParams sets all four to INVALID_POS between gestures.
     */
    private var originX = 0f
    private var originY = 0f
    private var currentX = 0f
    private var currentY = 0f


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (acceptTouchEvent?.acceptTouchEvent() == true) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    originX = event.x
                    originY = event.y
                    currentX = event.x
                    currentY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    currentX = event.x
                    currentY = event.y
                    invalidate()
                }
                MotionEvent.ACTION_CANCEL -> {
                    currentX = event.x
                    currentY = event.y
                    resetTouchParams()
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    currentX = event.x
                    currentY = event.y
                    // Called before resetTouchParams, which clears the coordinates that this call
                    // reads.
                    onTouchEventUp(originX, originY, currentX, currentY)
                    resetTouchParams()
                    invalidate()
                }
            }
            return true
        } else {
            return false
        }
    }


    //框选有效则发送框选区域；否则若有锁点框，判断是否点中锁点图标并发送点选位置；没有锁点框则发送点选位置
    private fun onTouchEventUp(x1: Float, y1: Float, currentX: Float, currentY: Float) {
        // A drag counts only if it spans more than minRectDistance on both axes; anything else is
        // treated as a tap at the down position, not the up position.
        val valid = isRectValid(x1, y1, currentX, currentY)
        IxtetoLog.d(TAG,"sendTrackArea $valid $x1 $currentX $y1 $currentY")
        if (valid) {
            // Sorts the corners whatever the drag direction; for example, a down at (300, 200) and
            // an up at (100, 50) send RectF(100, 50, 300, 200).
            viewModel.sendTrackArea.value = RectF(
                    if (x1 < currentX) x1 else currentX, if (y1 < currentY) y1 else currentY, if (x1 < currentX) currentX else x1, if (y1 < currentY) currentY else y1

            )
        } else {
            if (lockAreaList.isNotEmpty()) {
                // Hit-tests a square of plus or minus 28 dp around the top-left corner of the last
                // lock box, where drawTrackArea centres the delete icon; other taps are ignored
                // while lock boxes exist.
                val dpToPix = ViewUtil.dpToPix(ICON_WIDTH_HEIGHT, context)
                val rectF = lockAreaList.last()
                val rect = Rect(
                        (rectF.left - dpToPix).toInt(), (rectF.top - dpToPix).toInt(), (rectF.left + dpToPix).toInt(), (rectF.top + dpToPix).toInt()
                )
                val point = Point(x1.toInt(), y1.toInt())
                if (ViewUtil.isPointInArea(point, rect)) {
                    viewModel.cameraTouchPoint.value = point
                }

            } else {
                // The same activity-scoped view model as viewModel; a tap at (50, 80) sends
                // RectF(50, 80, 51, 81).
                ViewModelProviders.of(context as FragmentActivity).get(InteligentViewModel::class.java).sendTrackArea.value =
                        RectF(x1, y1, x1 + 1f, y1 + 1f)
            }
        }
    }

    /**
     * After this, isRectValid fails for the stored origin, so onDraw shows no drag box until the
     * next ACTION_DOWN.
     */
    private fun resetTouchParams() {
        originX = INVALID_POS
        originY = INVALID_POS
        currentX = INVALID_POS
        currentY = INVALID_POS
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
//保存用户手动拖动过程中的框选框
        touchChooseRect.clear()
        // RectF.set keeps the raw corners, so left can exceed right when the finger moves up or
        // left; isRectValid uses absolute differences, so such a box still passes.
        touchRect.set(originX, originY, currentX, currentY)
        touchChooseRect.add(touchRect)
        canvas?.also {
//绘制手动拖动过程中的框选框
            drawTrackArea(it, touchChooseRect, false)
//绘制锁点框
            drawTrackArea(it, lockAreaList)
//绘制识别结果
            drawSegmentArea(it, followAreaList)

            drawCheckArea(it, checkAreaList)

        }
    }

    /**
     * Hides the button first and shows it only during a GPS_FOLLOW mission while lock or follow
     * boxes exist. When both kinds exist, the follow-box branch runs last and its cancel styling
     * and position win, while isEnabled keeps the lock-branch value.
     */
    private fun updateFollowBtn(enable: Boolean) {
        IxtetoLog.d(TAG,"updateFollowBtn lockAreaList:${lockAreaList.size} followAreaList:${followAreaList.size}" )
        followText?.also {
            it.visibility = GONE
            it.isEnabled = true
            var currentMission = missionViewModel.currentMission.value == MissionTypeEnum.GPS_FOLLOW
            IxtetoLog.d(TAG,"updateFollowBtn currentMission:${missionViewModel.currentMission.value} $currentMission")

            var rectF: RectF? = null
            if (lockAreaList.isNotEmpty() && currentMission) {
                it.visibility = VISIBLE
                it.setBackgroundResource(R.drawable.track_btn_bg_follow)
                it.setText(context.getString(R.string.ATFlyFollowFollow))
                it.setTextColor(context.getColor(R.color.white))
                it.isEnabled = enable
                if (!it.isEnabled) {
                    it.setBackgroundResource(R.drawable.track_btn_bg_cancel)
                    it.setTextColor(context.getColor(R.color.black))
                }
                rectF = lockAreaList.last()
                if (checkAreaList.size > 3) {
                    IxtetoToastUtil.showShortToast(R.string.ATFlyCameraTargetTrackTip)
                }
            }

            if (followAreaList.isNotEmpty() && currentMission) {
                it.visibility = VISIBLE
                it.setBackgroundResource(R.drawable.track_btn_bg_cancel)
                it.setText(R.string.ATFlyAlertCancel)
                it.setTextColor(context.getColor(R.color.black))
                rectF = followAreaList.last()
            }
            rectF?.also { area ->
                val dpToPix = ViewUtil.dpToPix(29f, ApplicationUtil.getContext()).toInt()
                followBtnLayout.leftMargin = area.right.toInt() + ViewUtil.dpToPix(7f, ApplicationUtil.getContext()).toInt()
                followBtnLayout.topMargin = (area.top + area.height() / 2 - dpToPix / 2).toInt()
                followBtnLayout.width = FrameLayout.LayoutParams.WRAP_CONTENT
                followBtnLayout.height = dpToPix
                it.layoutParams = followBtnLayout
            }
        }
    }

    /**
     * A single LayoutParams object, reassigned to the button on each update.
     */
    private val followBtnLayout = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)


    private fun drawSegmentArea(canvas: Canvas, followAreaList: ArrayList<RectF>) {
        rectPaint.style = Paint.Style.STROKE
        rectPaint.color = context.getColor(R.color.color_ffda00)

        followAreaList.forEach {
            val width = it.width()
            val height = it.height()
            // A new bitmap is allocated for each box on every draw. It is the box size plus one
            // stroke on each side, plus one follow-icon height so the icon, which straddles the
            // bottom edge, fits.
            val bitmap = Bitmap.createBitmap(width.toInt() + strokeWidthPix.toInt() * 2, height.toInt() + strokeWidthPix.toInt() * 2 + followBitmap.height, Bitmap.Config.ARGB_8888)
            val canvas1 = Canvas(bitmap)

            canvas.drawBitmap(bitmap, it.left - strokeWidthPix, it.top - strokeWidthPix, bimapPaint)

            canvas1.drawRoundRect(strokeWidthPix, strokeWidthPix, width, height, radius, radius, trackPaint)

            topPath.reset()
            bottomPath.reset()
            leftPath.reset()
            rightPath.reset()
            // Each segment covers the middle half of one side; for a 200 px wide box, the top
            // segment runs from stroke + 50 to stroke + 150.
            topPath.moveTo(strokeWidthPix + width / 4, strokeWidthPix)
            topPath.lineTo(strokeWidthPix + width * 3 / 4, strokeWidthPix)
            bottomPath.moveTo(strokeWidthPix + width / 4, height)
            bottomPath.lineTo(strokeWidthPix + width * 3 / 4, height)
            leftPath.moveTo(strokeWidthPix, strokeWidthPix + height / 4)
            leftPath.lineTo(strokeWidthPix, strokeWidthPix + height * 3 / 4)
            rightPath.moveTo(width, strokeWidthPix + height / 4)
            rightPath.lineTo(width, strokeWidthPix + height * 3 / 4)
            topPath.addPath(bottomPath)
            topPath.addPath(leftPath)
            topPath.addPath(rightPath)
            // With a zero-alpha SRC_IN paint, the merged segments clear the outline beneath them,
            // leaving only the four rounded corners as brackets.
            canvas1.drawPath(topPath, transparentPaint)

            // Centres the icon horizontally and on the bottom edge, with integer halving of the
            // icon height.
            canvas1.drawBitmap(followBitmap, it.width() / 2f - followBitmap.width / 2f, it.height() - followBitmap.height / 2, null)
        }
    }

    /**
     * Only boxes whose sides both exceed minRectDistance are drawn. rectPaint is shared, so its
     * style and colour are set again before the fill and before the outline.
     */
    private fun drawTrackArea(canvas: Canvas, list: List<RectF>, showDelete: Boolean = true) {

        list.forEach { rect ->
            if (isRectValid(rect.left, rect.top, rect.right, rect.bottom)) {
                rectPaint.style = Paint.Style.FILL
                rectPaint.color = context.getColor(R.color.camera_rect_content_color)

                canvas.drawRoundRect(
                        rect.left, rect.top, rect.right, rect.bottom, radius, radius, rectPaint
                )//填充颜色

                rectPaint.style = Paint.Style.STROKE
                rectPaint.color = context.getColor(R.color.color_ffda00)
                canvas.drawRoundRect(
                        rect.left, rect.top, rect.right, rect.bottom, radius, radius, rectPaint
                )//划线

                // Centred on the top-left corner that onTouchEventUp hit-tests; the live drag box
                // passes showDelete false.
                var deleteBitMap = deleteBitmap
                if (showDelete) {
                    canvas.drawBitmap(deleteBitMap,
                            rect.left - deleteBitMap.width / 2, rect.top - deleteBitMap.height / 2, null)
                }
            }
        }
    }

    //起点为 INVALID_POS 表示当前没有有效的触摸
    private fun isRectValid(x1: Float, y1: Float, currentX: Float, currentY: Float): Boolean {
        // Both sides must be strictly longer than 20 px; for example, a 25 by 15 px drag fails and
        // is handled as a tap.
        return x1 != INVALID_POS && y1 != INVALID_POS &&
                abs(currentX - x1) > minRectDistance && abs(currentY - y1) > minRectDistance
    }

    private val deleteBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.camera_icon_delete)
    private val followBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.follow_icon)
    private val checkBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.camera_icon_add)

}
