package com.ixteto.drone.sdk.libbase.callback;

import com.google.gson.JsonObject;
import com.ixteto.drone.sdk.libbase.error.IxtetoError;

/**
 * Result of a camera request: the "result" object of the ack.
 */
public interface CallbackWithJsonObject {
    void onSuccess(JsonObject data);

    void onFailure(IxtetoError error);
}
