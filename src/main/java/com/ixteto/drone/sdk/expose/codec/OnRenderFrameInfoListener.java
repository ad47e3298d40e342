/*
 * Callback through which a renderer reports each frame's timestamp and changes in frame size.
 */
package com.ixteto.drone.sdk.expose.codec;

public interface OnRenderFrameInfoListener {

    void onRenderFrameTimestamp(long timestamp);

    void onRenderFrameSizeChanged(int width, int height);
}
