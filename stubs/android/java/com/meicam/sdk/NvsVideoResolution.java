// Stand-in for the Meishe video SDK (com.meicam.sdk, proprietary, not served): the size of a timeline's picture.
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public int bitDepth;
}
