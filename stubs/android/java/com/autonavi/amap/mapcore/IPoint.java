// Stand-in for the AMap (Gaode) Android SDK's IPoint (part of the AMap stand-in): a point in map pixels.
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;
}
