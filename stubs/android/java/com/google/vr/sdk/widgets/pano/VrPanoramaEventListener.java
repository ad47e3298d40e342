/*
 * Stand-in for the Google VR SDK's panorama listener (the SDK is only on Google's own repository
 * and discontinued): the callbacks that VrPanoramaView of this stand-in makes.
 */
package com.google.vr.sdk.widgets.pano;

public class VrPanoramaEventListener {
    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }

    public void onClick() {
    }

    public void onDisplayModeChanged(int newDisplayMode) {
    }
}
