package com.ixteto.drone.sdk.libbase.callback;

import com.ixteto.drone.sdk.libbase.error.IxtetoError;

/**
 * Result of a call that returns no data: IxtetoError.NORMAL on success.
 */
public interface CallbackWithNoParam {
    void onResult(IxtetoError code);
}
