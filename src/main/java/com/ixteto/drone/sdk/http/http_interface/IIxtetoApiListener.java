package com.ixteto.drone.sdk.http.http_interface;

/**
 * Result of an account-server API call.
 */
public interface IIxtetoApiListener<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
}
