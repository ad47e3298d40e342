package com.ixteto.drone.sdk.http;

/**
 * Handle of a running request that the caller may cancel.
 */
public interface OKCancelable {
    void cancel();
}
