package com.ixteto.drone.sdk.http;

/**
 * A ResponseCallBack that is also told how many bytes were sent (uploads) or received (downloads).
 */
public abstract class ProgressCallBack<T> extends ResponseCallBack<T> {

    public abstract void Progress(long sendLength, long totalLength);
}
