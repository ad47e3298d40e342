/*
 * Activates the connected aircraft through a chain of asynchronous steps, each ending in
 * activateFailed or, finally, activateSuccess on the view stored by activate. It reads the serial
 * number and asks the community service for the activation status. An "active error" failure leads
 * to an IMU id query and server activation with retries. It finishes by writing activate state 1
 * to the flight controller.
 */
package com.ixteto.personal.mvp.aviation_rules;

import android.text.TextUtils;

import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.community.IxtetoCommunityManager;
import com.ixteto.community.IxtetoCommunityRequest;
import com.ixteto.component.LanguageUtils;
import com.ixteto.drone.sdk.expose.device.DroneDevice;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;
import com.ixteto.drone.sdk.libbase.error.IxtetoError;
import com.ixteto.log.IxtetoLog;

public class AviationRulesModelImpl implements AviationRulesModel {
    private static final String TAG = "AviationRulesModelImpl";

    private static final String ACTIVE_ERROR = "active error";

    private AviationRulesView mAviationRulesView;
    /**
     * Counts failed doActiveAircraft requests on this instance; it is reset to 0 only once the
     * retries run out.
     */
    int setAircraftActiveRetryCount = 0;
    @Override
    public void activate(AviationRulesView aviationRulesView) {
        mAviationRulesView = aviationRulesView;
        // Stays empty when no drone is connected, and the check below turns that into an immediate
        // activateFailed.
        String sn = "";
        if (DroneProxy.get().getDrone() != null) {
            sn = DroneProxy.get().getDrone().serialNumber();
        }

        if (TextUtils.isEmpty(sn)) {
            mAviationRulesView.activateFailed();
            return;
        }
        String finalSn = sn;
        checkActiveStatus(finalSn);
    }

    private void checkActiveStatus(String sn) {
        IxtetoLog.d(TAG, "sn=" + sn);
        // activate has already rejected an empty sn, so on that path this guard never fires; if it
        // did, it would return without telling the view.
        if (TextUtils.isEmpty(sn)) {
            return;
        }

        IxtetoCommunityManager.instance().doGetActiveStatus(sn,
                new IxtetoCommunityRequest.IGetActiveStateListener() {
                    @Override
                    public void onFailure(String errorDesc) {
                        IxtetoLog.i(TAG, "checkActiveStatus onFailure " + errorDesc);
                        // Only failure text containing "active error" moves on to the IMU lookup
                        // and server activation; any other text ends the flow.
                        if (!errorDesc.contains(ACTIVE_ERROR)) {
                            mAviationRulesView.activateFailed();
                        } else {
                            getAirCraftImuBoardId(sn);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // A successful status check skips server activation and goes straight to
                        // the flight controller step.
                        IxtetoLog.i(TAG, "checkActiveStatus onSuccess ");
                        setFirmwareActive();
                    }
                });
    }

    private void getAirCraftImuBoardId(String sn) {
        IxtetoLog.i(TAG, "getAirCraftImuBoardId=");
        DroneDevice droneDevice = DroneProxy.get().getDrone();
        // Needs both the drone and its flight controller; if either is missing, the flow fails
        // without a query.
        if (droneDevice != null && droneDevice.getFlightController() != null) {
            droneDevice.getFlightController().getFlySetting().queryImuModelID(new CallbackWithOneParam<Long>() {
                @Override
                public void onFailure(IxtetoError error) {
                    IxtetoLog.i(TAG, "getAirCraftImuBoardId onFailure=");
                    mAviationRulesView.activateFailed();
                }

                @Override
                public void onSuccess(Long imuId) {
                    IxtetoLog.i(TAG, "getAirCraftImuBoardId onSuccess=" + imuId);
                    setAircraftActive(sn, String.valueOf(imuId));
                }
            });
        } else {
            mAviationRulesView.activateFailed();
        }
    }

    private void setAircraftActive(String sn, String fImuid) {
        // The decimal IMU id text becomes lowercase hex, so 255 becomes "ff". The country comes
        // from the system locale.
        String ImuId = Long.toHexString(Long.parseLong(fImuid));
        String country = LanguageUtils.INSTANCE.getSystemLocal(false).getCountry();
        IxtetoLog.i(TAG, "setAircraftActive ImuId ===: " + (ImuId) + ",country:" + country);
        IxtetoCommunityManager.instance().doActiveAircraft(sn, ImuId, country, new IxtetoCommunityRequest.IGetActiveStateListener() {
            @Override
            public void onFailure(String errorDesc) {
                IxtetoLog.i(TAG, "setAircraftActive onFailure " + setAircraftActiveRetryCount);
                // 请求飞机激活失败时重试次数
                if (setAircraftActiveRetryCount < 3) {
                    setAircraftActiveRetryCount++;
                    setAircraftActive(sn, fImuid);
                } else {
                    setAircraftActiveRetryCount = 0;
                    mAviationRulesView.activateFailed();
                }
            }

            @Override
            public void onSuccess() {
                setFirmwareActive();
            }
        });
    }

    private void setFirmwareActive() {
        DroneDevice droneDevice = DroneProxy.get().getDrone();
        if (droneDevice != null && droneDevice.getFlightController() != null) {
            droneDevice.getFlightController().getFlySetting()
                    .setActivateState(1, new CallbackWithOneParam<Integer>() {
                        @Override
                        public void onSuccess(Integer value) {
                            IxtetoLog.i(TAG, "setFirmwareActive onSuccess " + value);
                            if (value == 1) {
                                mAviationRulesView.activateSuccess();
                            } else {
                                mAviationRulesView.activateFailed();
                            }
                        }

                        @Override
                        public void onFailure(IxtetoError error) {
                            IxtetoLog.d(TAG, "setFirmwareActive onFailure");
                            mAviationRulesView.activateFailed();
                        }
                    });

        } else {
            mAviationRulesView.activateFailed();
        }
    }
}
