package com.ixteto.drone.sdk.libbase.callback;

import com.ixteto.drone.sdk.libbase.error.IxtetoError;

/**
 * Result of a call that returns one value. Declared in Java so that Kotlin overrides may take the
 * value and the error as nullable or not.
 */
public interface CallbackWithOneParam<T> {
    void onSuccess(T data);

    void onFailure(IxtetoError error);
}
