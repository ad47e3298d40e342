// Stand-in for the AMap (Gaode) location SDK's AMapLocationClientOption (not served here): how a client
// locates. The stand-in client reads the mode, the interval and the one-shot switch.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean gpsFirst;
    long interval = 2000;
    boolean onceLocation;
    /**
     * The timeout, address, sensor, Wi-Fi scan, cache and latest-fix switches, like the protocol
     * above, are only stored. The client never reads them, so they change nothing here, whereas
     * the AMap SDK acts on them.
     */
    private long httpTimeOut = 30000;
    private boolean needAddress = true, sensorEnable, wifiScan = true, locationCacheEnable = true, onceLocationLatest;

    public static void setLocationProtocol(AMapLocationProtocol value) { protocol = value; }

    public AMapLocationClientOption setLocationMode(AMapLocationMode value) { mode = value; return this; }
    public AMapLocationClientOption setGpsFirst(boolean value) { gpsFirst = value; return this; }
    public AMapLocationClientOption setHttpTimeOut(long value) { httpTimeOut = value; return this; }
    public AMapLocationClientOption setInterval(long value) { interval = value; return this; }
    public AMapLocationClientOption setNeedAddress(boolean value) { needAddress = value; return this; }
    public AMapLocationClientOption setSensorEnable(boolean value) { sensorEnable = value; return this; }
    public AMapLocationClientOption setWifiScan(boolean value) { wifiScan = value; return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean value) { locationCacheEnable = value; return this; }
    public AMapLocationClientOption setOnceLocation(boolean value) { onceLocation = value; return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean value) { onceLocationLatest = value; return this; }
}
