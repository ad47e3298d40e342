/*
 * Holds one firmware upgrade status whose field names match a JSON shape read with Gson, with
 * updateReq taken from the "UpdateReq" key. The predicates read the stage from enUpdateSts and the
 * target from enUpdateDev, so a state of 2 counts as upgrading and, with device 3, also as upload
 * succeeded. errorCode turns updateReq into a single UpgradeErrorCode, and singleOta reports a
 * finished single upload.
 */
package com.ixteto.drone.sdk.expose.module.upgrade.data

import com.google.gson.annotations.SerializedName

class UpgradeStatus {

    @SerializedName("UpdateReq")
    var updateReq: Int = 0

    var ucPercent: Int = 0

    var enUpdateSts: Int = 0

    var enUpdateDev: Int = 0

    var usRetryCnt: Int = 0

    var ulVersion: Int = 0

    var ucDevUpGradeFlag: String? = null

    fun code(): Int {
        return updateReq;
    }

    /**
     * >=3表示升级得到了验证
     */
    fun isUpgradeValidate(): Boolean {
        // States 3, 4 and 5 all count here, so a failed upgrade (4) also returns true;
        // isUpgradeSuc accepts only 3 or 5.
        return enUpdateSts >= 3
    }

    /**
     * 是否在上传
     */
    fun isUploading(): Boolean {
        return enUpdateSts == 1;
    }

    fun isUpgrading(): Boolean {
        return enUpdateSts == 2;
    }

    fun isUploadSuc() : Boolean{
        //enUpdateSts为2，表明为正在升级，enUpdateDev为3，说明已经上传成功
        return enUpdateSts == 2 && enUpdateDev == 3
    }

    fun isUpgradeFailed(): Boolean {
        return enUpdateSts == 4;
    }

    fun isUpgradeSuc(): Boolean {
        return enUpdateSts == 3 || enUpdateSts == 5;
    }

    /**
     * The low three bits are tested first, and the lowest set bit wins; after that, the bits above
     * them are read as a stage number. For example, 25 has bit 0 set and gives BATTERY_LOW_RC,
     * while 48 has no low bits and 48 shr 3 = 6 gives UPGRADE_ALL_SUC.
     */
    fun errorCode(): UpgradeErrorCode {
        if (updateReq == 0) {
            return UpgradeErrorCode.NORMAL;
        }
        if ((updateReq and 1) != 0) {
            return UpgradeErrorCode.BATTERY_LOW_RC;
        }
        if ((updateReq and 2) != 0) {
            return UpgradeErrorCode.BATTERY_LOW_DRONE;
        }
        if ((updateReq and 4) != 0) {
            return UpgradeErrorCode.DISARM_NOT_CLOSE;
        }

        // Reached only when bits 0 to 2 are clear; a stage number of 0 or above 9 falls through to
        // NORMAL.
        var updateMask: Int = updateReq shr 3;

        when (updateMask) {
            1 -> {
                return UpgradeErrorCode.ZIP_UNPACKING;
            }
            2 -> {
                return UpgradeErrorCode.ZIP_UNPACK_FAILED
            }
            3 -> {
                return UpgradeErrorCode.DOWNLOAD_DATA_SUC
            }
            4 -> {
                return UpgradeErrorCode.DOWNLOAD_DATA_FAILED
            }
            5 -> {
                return UpgradeErrorCode.SPACE_SD_NOTENG
            }
            6 -> {
                return UpgradeErrorCode.UPGRADE_ALL_SUC
            }
            7 -> {
                return UpgradeErrorCode.UPGRADE_SOME_SUC
            }
            8 -> {
                return UpgradeErrorCode.UPGRADE_NOTHING
            }
            9 -> {
                return UpgradeErrorCode.UPGRADE_SPEED
            }
            else -> {
                return UpgradeErrorCode.NORMAL
            }
        }

    }


    /**
     * 如果ucPercent >= 100 && (enUpdateSts == 1) 且 ignoreSingle()，返回enUpdateDev
     * 否则返回-1
     */
    fun singleOta(): Int {

        // enUpdateDev is returned only when it equals 10, so the result is always either 10 or -1.
        if (ucPercent >= 100 && (enUpdateSts == 1)) {
            if (ignoreSingle()) {
                return enUpdateDev
            }
            return -1
        }
        return -1
    }


    /**
     * 忽略单个的，enUpdateDev值为10
     */
    fun ignoreSingle(): Boolean {
        return enUpdateDev == 10
    }


    override fun toString(): String {
        return "UpgradeStatus(updateReq:$updateReq,ucPercent:$ucPercent,usRetryCnt:$usRetryCnt" +
                ",ulVersion:$ulVersion,ucDevUpGradeFlag:$ucDevUpGradeFlag,enUpdateSts:$enUpdateSts" +
                ",enUpdateDev:$enUpdateDev)"
    }

    /**
     * Only errorCode produces these values: NORMAL, then the three low-bit flags, then stages 1 to
     * 9 in order.
     */
    enum class UpgradeErrorCode {
        NORMAL,
        BATTERY_LOW_RC,
        BATTERY_LOW_DRONE,
        DISARM_NOT_CLOSE,
        ZIP_UNPACKING,
        ZIP_UNPACK_FAILED,
        DOWNLOAD_DATA_SUC,
        DOWNLOAD_DATA_FAILED,
        SPACE_SD_NOTENG,
        UPGRADE_ALL_SUC,
        UPGRADE_SOME_SUC,
        UPGRADE_NOTHING,
        UPGRADE_SPEED;
    }

    companion object {
        private val TAG = "UpgradeStatus"
    }

}
