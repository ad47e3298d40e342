/*
 * Builds the option rows for camera rotation settings and turns a CameraAction into a gimbal
 * command. addCameraAction fills a SettingItemView with three direction choices; picking a
 * non-zero one while the options are open can hand off to initCameraActionPicker, which pairs a
 * 360°/720° check from initCheck2 with a time picker whose list follows that check. Choices reach
 * callers only through the supplied lambdas, but the picker also writes a clamped time back into
 * the passed CameraAction. saveCameraAction and getCameraAction keep an action as JSON under a
 * storage key, and setCameraAction sends one to the flight controller.
 */
package com.ixteto.autelsky.main.dialog

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.annotation.DrawableRes
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.gson
import com.ixteto.autelsky.util.toJson
import com.ixteto.bean.CheckItemBean
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView
import com.google.gson.reflect.TypeToken

private const val TAG = "CameraSetting"

fun commonItemView(
    context: Context,
    title: String,
    isNeedLeftIcon: Boolean = false,
    @DrawableRes leftIcon: Int = R.mipmap.icon_16_9,
    @DrawableRes leftIconSelect: Int = -1
): CommonSettingItemView {
    return CommonSettingItemView(context).apply {
        leftText = title
        isSelectItem = false
        isShowLeftIcon = isNeedLeftIcon
        leftImageResource = leftIcon
        leftSelectIconResource = leftIconSelect
    }
}

/**
 * Needed because this extension and the top-level commonItemView above compile to the same JVM
 * signature (Context, String, boolean, int, int); the extension passes its receiver as the
 * context.
 */
@JvmName("commonItemViewOf")
fun Context.commonItemView(
    title: String,
    isNeedLeftIcon: Boolean = false,
    @DrawableRes leftIcon: Int = R.mipmap.icon_16_9,
    @DrawableRes leftIconSelect: Int = -1
): CommonSettingItemView = commonItemView(this, title, isNeedLeftIcon, leftIcon, leftIconSelect)


@DrawableRes
fun getIconByProportion(str: String): Int {
    // Only "4:3" and "3:2" have their own icons; any other ratio string gets the 16:9 icon.
    return when (str) {
        "4:3" -> R.mipmap.icon_4_3
        "3:2" -> R.mipmap.icon_3_2
        else -> R.mipmap.icon_16_9
    }
}

@DrawableRes
fun getSelectIconByProportion(str: String): Int {
    // Same mapping as getIconByProportion but returning the selected-state icons, so the two must
    // be kept in step.
    return when (str) {
        "4:3" -> R.mipmap.icon_4_3_select
        "3:2" -> R.mipmap.icon_3_2_select
        else -> R.mipmap.icon_16_9_select
    }
}


fun SettingItemView.setCameraActionRightRes(cameraAction: CameraAction) {
    // Any action value other than 0 and 1, not just -1, shows the counterclockwise text.
    setRightDesc(
        when (cameraAction.action) {
            CAMERA_ACTION_NONE -> context.getString(R.string.ATFlyCameraActionNone)
            CAMERA_ACTION_CLOCKWISE -> context.getString(R.string.ATFlyCameraActionClockwise)
            else -> context.getString(R.string.ATFlyCameraActionUnclockwise)
        })
}

fun SettingItemView.addCameraAction(
    isNeedTime: Boolean = false,
    defaultAction: CameraAction,
    actionChangeListener: (action: Int) -> Unit,
    onAngleChange: (angle: Int) -> Unit,
    onTimeChange: ((time: Int) -> Unit)? = null
) {
    // The row is also hidden when there is no drone, camera or camera type, since the chain then
    // falls back to false.
    val isSupportCameraAction = DroneProxy.get().getDrone()
        ?.camera?.cameraType?.let { CameraTypeEnum.isLiteOnly(it) } ?: false
    if (!isSupportCameraAction) {
        visibility = View.GONE
        return
    } else {
        visibility = View.VISIBLE
    }

    // Order matters: rows 0, 1 and 2 stand for actions 0, 1 and -1, both for the preselection
    // below and for what the click handler reports.
    val sting: Array<String> = arrayOf(
        context.getString(R.string.ATFlyCameraActionNone),
        context.getString(R.string.ATFlyCameraActionClockwise),
        context.getString(R.string.ATFlyCameraActionUnclockwise)
    )
    // Filled after each row is built; the click handlers capture this list, so by click time it
    // holds all three rows for deselection.
    var list = mutableListOf<CommonSettingItemView>()
    clearOptions()

    sting.forEachIndexed { index, s ->
        val itemView = commonItemView(context, s).apply {
            tag = index
            isSelectItem =
                index == when (defaultAction.action) {
                    CAMERA_ACTION_NONE -> 0
                    CAMERA_ACTION_CLOCKWISE -> 1
                    else -> 2
                }
            setOnClickListener {
                val tag = it.tag as Int
                list.forEachIndexed { i, view ->
                    view.isSelectItem = (tag == i)
                }
                // Maps the row back to an action: row 1 gives clockwise (1), row 2
                // counterclockwise (-1), row 0 none (0).
                actionChangeListener(
                    when (index) {
                        1 -> 1
                        2 -> -1
                        else -> 0
                    }
                )
                setRightDesc(sting[tag])
                // A click while the list is open commits the choice and closes it; a click while
                // it is closed only opens it. Choosing "none" leaves the picker views as they are.
                if (isShowOptions()) {
                    if (tag != 0) {
                        // Without a time callback the angle and time pickers are hidden instead of
                        // built.
                        if (isNeedTime && onTimeChange != null) {
                            initCameraActionPicker(defaultAction, onAngleChange, onTimeChange)
                        } else {
                            showScrollerPicker2HorView(false)
                            hidePicker2()
                            hidePicker2Check()
                        }
                    }
                    closeOptions()
                } else {
                    openOptions()
                }
            }
        }
        addOptions(itemView)
        list.add(itemView)
    }

    // The row header toggles the option list open and closed.
    setItemViewClickListener {
        if (isShowOptions()) {
            closeOptions()
        } else {
            openOptions()
        }
    }

}

fun SettingItemView.initCheck2(
    angleDefault: CameraAction,
    onAngleChange: (isHor: Int) -> Unit
) {
    val isNewPort = DroneProxy.get().getDrone()
        ?.flightController?.state?.heartBeatInfo?.isPortShootMode() ?: false
    // True only when the screen is not portrait and the heartbeat does not report port shoot mode;
    // a missing drone counts as not in port shoot mode.
    val isPortLandscape = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            || isNewPort) {
        false
    } else {
        true
    }

    setPicker2Check(
        listOf(
            CheckItemBean("360°"),
            CheckItemBean("720°", 1, isPortLandscape)
        )
    )
    // Position 0 (360°) reports CAMERA_ANGLE_360 and any other position CAMERA_ANGLE_720; the name
    // argument is not used.
    setPicker2CheckListener { name, position ->
        onAngleChange(
            when (position) {
                0 -> 1
                else -> 2
            }
        )
    }
    // When isPortLandscape is true the second entry (720°) is preselected unless the stored angle
    // is 360°; otherwise the first entry is.
    setPicker2CheckDefault(if (isPortLandscape && angleDefault.angle != 1) 1 else 0)
}

// The view's own member takes precedence, so this simply forwards to it.
fun SettingItemView.hidePicker2() {
    hidePicker2()
}


fun SettingItemView.initCameraActionPicker(
    defaultAction: CameraAction,
    onAngleChange: (isHor: Int) -> Unit,
    onChange: (s: Int) -> Unit
) {
    val timeUnit = "s"
    // Each list is ascending, since initPicker takes its first and last entries as the minimum and
    // maximum.
    val time360 = listOf(2, 15, 30, 45, 60)
    val time720 = listOf(4, 15, 30, 45, 60)
    // Clamps the stored time and picks its index: with time720 a time of 1 becomes 4 (index 0) and
    // 100 becomes 60 (index 4), while 20 stays 20 but is not listed, so index 0 is selected. The
    // clamped value, not the selected one, is written back into defaultAction.
    val initPicker = { data: List<Int> ->
        val maxTime = data.last()
        val minTime = data.first()
        // Clamp the stored time into the range of the offered values
        var defaultTime = defaultAction.time
        defaultTime = if (defaultTime > maxTime) maxTime else defaultTime
        defaultTime = if (defaultTime < minTime) minTime else defaultTime
        defaultAction.time = defaultTime
        var i: Int = data.indexOf(defaultTime)
        if (i == -1) {
            i = 0
        }
        setPicker2ListAndDefault(data.map { "$it$timeUnit" }, i, true) {
            onChange(data[it])
        }
    }
    showScrollerPicker2HorView(true)
    // Switching the angle check rebuilds the time list, so the offered times follow the chosen
    // 360° or 720°.
    initCheck2(defaultAction) {
        onAngleChange(it)
        initPicker(
            when (it) {
                1 -> time360
                else -> time720
            }
        )
    }

    // The first list follows the stored angle: angle 1 gets time360, any other value, including 0,
    // gets time720.
    initPicker(
        when (defaultAction.angle) {
            1 -> time360
            else -> time720
        }
    )
}


/**
 * Hides the seek bar and both pickers before showing the options, so only the option list is
 * visible.
 */
private fun SettingItemView.openOptions() {
    hideSeekBar()
    showScrollerPickerHorView(false)
    showScrollerPicker2HorView(false)
    isShowOptions(true)
    setArrowImageResource(R.mipmap.icons_outlined_arrow_open)
}

private fun SettingItemView.closeOptions() {
    isShowOptions(false)
    setArrowImageResource(R.mipmap.icon_outlined_arrow)
}


/**
 * Rotation direction values as held in CameraAction.action and multiplied by the angle mode in
 * setCameraAction.
 */
const val CAMERA_ACTION_NONE = 0
const val CAMERA_ACTION_CLOCKWISE = 1
const val CAMERA_ACTION_COUNTERCLOCKWISE = -1


/**
 * Angle mode values as held in CameraAction.angle and reported by initCheck2.
 */
const val CAMERA_ANGLE_0 = 0
const val CAMERA_ANGLE_360 = 1
const val CAMERA_ANGLE_720 = 2

fun setCameraAction(action: CameraAction, startRotate: Int = 1) {
    IxtetoLog.d(TAG, "setCameraAction : $action startRotate:$startRotate")
    val cameraAction = action.action //0 为不旋转，1为顺时针。-1为逆时针。
    val cameraMode = action.angle //1：360°   2： 720°    0 不旋转
    // A time of 0 yields 0 and so avoids dividing by zero; otherwise 360 or 720 is divided by the
    // time, e.g. 720° over 15 gives 720 / 15 = 48 with integer division.
    val cameraActionTime: Int = if (action.time == CAMERA_ACTION_NONE) {
        0
    } else if (action.angle == CAMERA_ANGLE_360) {
        360 / action.time
    } else {
        720 / action.time
    }
    // The second argument combines direction and mode: clockwise 720° sends 1 * 2 = 2,
    // counterclockwise 360° sends -1 * 1 = -1, and no rotation sends 0. Nothing is sent without a
    // drone or flight controller, and the result code is only logged.
    DroneProxy.get().getDrone()
        ?.flightController
        ?.setGim4thManual(
            cameraActionTime,
            cameraAction * cameraMode,
            startRotate,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "setCameraAction code : $code")
                }

            })
}

// 返回相机摇头动作(视频)
fun getVideoCameraAction(): CameraAction {
    return getCameraAction(StorageKey.KEY_VIDEO_CAMERA_ACTION)
}

// 存入相机摇头动作
fun saveCameraAction(key: String, action: CameraAction) {
    // Stored as JSON text; getCameraAction reads it back under the same key.
    IxtetoStorageUtil.getInstance().setStringValue(key, action.toJson())
}

// 返回相机摇头动作
fun getCameraAction(key: String): CameraAction {
    // A missing value, empty JSON or JSON that fails to parse all fall back to no rotation with
    // angle 0 and time 0.
    val json: String? = IxtetoStorageUtil.getInstance().getStringValue(key, "")
    if (json.isNullOrEmpty()) {
        return CameraAction(CAMERA_ACTION_NONE, CAMERA_ANGLE_0, 0)
    }
    try {
        return gson.fromJson(
            json,
            object : TypeToken<CameraAction>() {}.type
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return CameraAction(CAMERA_ACTION_NONE, CAMERA_ANGLE_0, 0)
    }
}
