package com.ixteto.drone.sdk.http;

import java.io.IOException;

/**
 * Callback of an asynchronous request. convert runs on the network thread before onSuccess; by
 * default it returns the body as a string.
 */
public abstract class ResponseCallBack<T> {

    public void onStart() {
    }

    @SuppressWarnings("unchecked")
    public T convert(ResponseInterface response) throws IOException {
        return response == null ? null : (T) response.getString();
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable e);
}
