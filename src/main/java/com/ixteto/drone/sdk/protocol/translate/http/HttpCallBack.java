/*
 * Reports a camera request's outcome: an acknowledgement message on success, and no details on
 * failure.
 */
package com.ixteto.drone.sdk.protocol.translate.http;

import com.ixteto.drone.sdk.protocol.interaction.msg.CameraAckMsg;

public interface HttpCallBack {

    void onSuccess(CameraAckMsg ackMsg);

    void onFailure();
}
