/*
 * Command surface for the vision system. Each method sends one setting or action and reports
 * completion through a CallbackWithNoParam, so no value is read back here. The calls cover
 * tracking, orbit flights, viewpoint flights and camera-side options such as resolution, digital
 * zoom and the protector value.
 */
package com.ixteto.drone.sdk.expose.module.flight;

import com.ixteto.drone.sdk.expose.module.flight.data.TargetArea;
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget;
import com.ixteto.drone.sdk.expose.module.flight.data.VisualAction;
import com.ixteto.drone.sdk.expose.module.flight.data.VisualOrbitParams;
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

public interface VisualControllerSetting {
    void setVisualFlyAngle(int flyAngle, CallbackWithNoParam callback);

    /**
     * The mode number travels with a VisualSettingSwitchblade command, the same type
     * setTrackingGoalArea sends alongside its target.
     */
    void setVideoMode(int mode, VisualSettingSwitchblade cmd, CallbackWithNoParam callback);

    void setVisualSettingParams(int cmd, int type, CallbackWithNoParam callback);

    void setVisualResolution(int width, int height, CallbackWithNoParam callback);

    /**
     * Sets an angle per axis, separate from the width and height sent by setVisualResolution.
     */
    void setVisualResolutionAngle(int angleX, int angleY, CallbackWithNoParam callback);

    void setVisualSettingSwitchblade(int cmd, boolean enable, CallbackWithNoParam callback);

    /**
     * Takes no value, unlike setVisualTrackingFightMode below, which sends one.
     */
    void setResetVisualTrackingFightMode(CallbackWithNoParam callback);

    void setVisualDigitalZoom(int value, CallbackWithNoParam callback);

    void setVisualTrackingFightMode(int value, CallbackWithNoParam callback);

    void setVisualTrackingAction(int value, CallbackWithNoParam callback);

    void setVisualTrackingPosition(int position, CallbackWithNoParam callback);

    void setVisualTrackingMode(int status, CallbackWithNoParam callback);

    /**
     * Sends status and mode together in one command, whereas setVisualTrackingMode sends a single
     * status value.
     */
    void setVisualTrackingStatus(int status, int mode, CallbackWithNoParam callback);

    void setTrackingGoalArea(TrackingTarget target, VisualSettingSwitchblade cmd, CallbackWithNoParam callback);

    void setVisualOrbitStartTakePhoto(boolean isStartTakePhoto, CallbackWithNoParam callback);

    void setVisualOrbitParams(VisualOrbitParams params, CallbackWithNoParam callback);

    void setVisualOrbitAction(VisualAction action, CallbackWithNoParam callback);

    /**
     * Uses the same VisualAction type as setVisualOrbitAction, but applies it to the timelapse
     * form of the orbit.
     */
    void setVisualOrbitTimelapseAction(VisualAction action, CallbackWithNoParam callback);

    void resetOrbitYaw(CallbackWithNoParam callback);

    void setVisualOrbitGoalArea(TargetArea target, CallbackWithNoParam callback);

    void setVisualProtector(int value, CallbackWithNoParam callback);

    void setVisualViewpointAction(int param, CallbackWithNoParam callback);

    void setVisualViewPointSpeed(float speed, CallbackWithNoParam callback);

    /**
     * This overload sends a point together with a width and height; the next overload sends only
     * the point.
     */
    void setVisualViewPointCoord(int x, int y, int width, int height, CallbackWithNoParam callback);

    void setVisualViewPointCoord(int x, int y, CallbackWithNoParam callback);
}
