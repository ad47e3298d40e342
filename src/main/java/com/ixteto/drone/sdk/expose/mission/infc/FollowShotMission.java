/*
 * Follow-shot mission: the common Mission controls plus a state switch, with an overload that
 * takes no callback.
 */
package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

public interface FollowShotMission extends Mission {
    /**
     * 设置状态:设置航点跟随，影像跟随。 0:退出跟随 1:设置航点跟随 2:影像跟随
     */
    void setState(int state, CallbackWithNoParam callback);

    default void setState(int state) {
        setState(state, null);
    }
}
