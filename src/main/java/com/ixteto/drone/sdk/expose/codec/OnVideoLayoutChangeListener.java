/*
 * Callback reporting the rectangle where video is drawn, together with the size of the surface
 * containing it.
 */
package com.ixteto.drone.sdk.expose.codec;

public interface OnVideoLayoutChangeListener {

    void onChanged(int left, int top, int right, int bottom, int surfaceWidth, int surfaceHeight);

}
