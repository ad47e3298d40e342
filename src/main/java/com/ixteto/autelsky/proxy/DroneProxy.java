/*
 * Picks one drone backend at first use and relays every call to it. get() builds the single
 * instance under the class lock, and its constructor tries the names in DEVICE_PROXYS in order.
 * proxyInit returns a backend only if the class exists, can be built through a no-argument
 * constructor and implements IDroneProxy, and it logs the reason whenever it rejects one. mProxy
 * is written only in the constructor, so the backend chosen then serves every later call.
 */
package com.ixteto.autelsky.proxy;

import android.content.Context;

import com.ixteto.drone.sdk.expose.device.DroneDevice;
import com.ixteto.drone.sdk.expose.module.log.GetLogMethod;
import com.ixteto.drone.sdk.expose.module.log.LogType;
import com.ixteto.drone.sdk.expose.module.log.data.LogFile;
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams;
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams;
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo;
import com.ixteto.drone.sdk.expose.module.log.infc.DownloadListener;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;
import com.ixteto.log.IxtetoLog;

import java.util.List;

/**
 * Every IDroneProxy call is forwarded to the first class in DEVICE_PROXYS that loads by
 * reflection. Written in Java so that Kotlin callers can read getDrone()/isConnect() both as
 * calls and as properties.
 */
@SuppressWarnings("unchecked")
public class DroneProxy implements IDroneProxy<DroneDevice> {

    /**
     * Created on first read through get(), so get() never yields null.
     */
    private static DroneProxy instance = null;

    public static String TAG = DroneProxy.class.getSimpleName();

    /**
     * Order is priority: DProxy is used only when SdkProxy cannot be found, built or cast.
     */
    public static final String[] DEVICE_PROXYS = {"com.ixteto.autelsky.proxy.SdkProxy", "com.ixteto.autelsky.proxy.DProxy"};

    /**
     * The lock keeps two first callers on different threads from each running the constructor and
     * its reflective loads.
     */
    public static synchronized DroneProxy get() {
        if (instance == null) {
            instance = new DroneProxy();
        }
        return instance;
    }

    /**
     * Stays unset if no class in DEVICE_PROXYS loads; every forwarded call then throws.
     */
    private IDroneProxy<DroneDevice> mProxy;

    private DroneProxy() {
        for (String s : DEVICE_PROXYS) {//依先后顺序尝试初始化
            IDroneProxy<DroneDevice> proxy = proxyInit(s);
            // The break keeps the first success, so later names are never loaded.
            if (proxy != null) {
                mProxy = proxy;
                break;
            }
        }
    }

    private IDroneProxy<DroneDevice> proxyInit(String clzName) {
        Class<?> c;
        try {
            // Class.forName also runs the class's static initializer; a missing class is logged
            // and skipped.
            c = Class.forName(clzName);
        } catch (ClassNotFoundException e) {
            IxtetoLog.w(TAG, "Drone proxy class:" + clzName + " not found");
            return null;
        }

        Object o;
        try {
            // Any exception here, including one thrown by the constructor itself, marks the class
            // as unusable.
            o = c.newInstance();
        } catch (Exception e) {
            IxtetoLog.w(TAG, "Drone proxy class:" + clzName + " must be a no argment constructor");
            return null;
        }

        // The type check runs on the built object, so a class that lacks the interface has still
        // had its constructor run.
        if (!(o instanceof IDroneProxy)) {
            IxtetoLog.w(TAG, "Drone proxy class:" + clzName + " must implement IDroneProxy");
            return null;
        }

        IxtetoLog.i(TAG, "Drone proxy class:" + clzName + " inited");
        // The generic type is not checked at run time; the class-level SuppressWarnings covers
        // this cast.
        return (IDroneProxy<DroneDevice>) o;
    }

    /**
     * Each override below calls the same method on mProxy with the same arguments and returns its
     * result unchanged, adding no checks, threading or logging of its own.
     */
    @Override
    public void init(Context ctx, boolean debug) {
        mProxy.init(ctx, debug);
    }

    @Override
    public void addConnectedListener(DroneConnectListener listener) {
        mProxy.addConnectedListener(listener);
    }

    @Override
    public void removeConnectedListener(DroneConnectListener listener) {
        mProxy.removeConnectedListener(listener);
    }

    @Override
    public void mediaChanged(boolean open, CallbackWithNoParam callback) {
        mProxy.mediaChanged(open, callback);
    }

    @Override
    public boolean isConnect() {
        return mProxy.isConnect();
    }

    @Override
    public boolean isConnectCamera() {
        return mProxy.isConnectCamera();
    }

    @Override
    public boolean isConnectPhotos() {
        return mProxy.isConnectPhotos();
    }

    @Override
    public boolean isConnectRC() {
        return mProxy.isConnectRC();
    }

    /**
     * Null while no drone is connected.
     */
    @Override
    public DroneDevice getDrone() {
        return mProxy.getDrone();
    }

    @Override
    public boolean hasEmmc() {
        return mProxy.hasEmmc();
    }

    @Override
    public boolean hasSdcard() {
        return mProxy.hasSdcard();
    }

    @Override
    public void loadMedia(Callback<List<MediaInfo>> callback, int type, int start, int count) {
        // start and count are handed on as given, so the backend alone decides what paging means.
        mProxy.loadMedia(callback, type, start, count);
    }

    @Override
    public void downloadMedia(MediaInfo item, int type, int mediaType, CallbackProgress callbackProgress) {
        mProxy.downloadMedia(item, type, mediaType, callbackProgress);
    }

    @Override
    public void deleteMedia(MediaInfo item, int storeType, Callback<Void> callBack) {
        mProxy.deleteMedia(item, storeType, callBack);
    }

    @Override
    public boolean consumeAndGetFirst() {
        // The proxy keeps no state, so whether a repeated call returns true depends only on the
        // backend.
        return mProxy.consumeAndGetFirst();
    }

    @Override
    public void loadLog(GetLogMethod getLogMethod, LogType logType, CallbackWithOneParam<LogInfo<LogFileRecordParams>> callback) {
        mProxy.loadLog(getLogMethod, logType, callback);
    }

    @Override
    public void getLogFile(GetLogMethod getLogMethod, LogType logType, String number, CallbackWithOneParam<LogInfo<LogFileParams>> callback) {
        mProxy.getLogFile(getLogMethod, logType, number, callback);
    }

    @Override
    public void downloadLogFile(LogFile logFile, DownloadListener listener) {
        mProxy.downloadLogFile(logFile, listener);
    }

    @Override
    public void packLogFile(LogFile logFile, CallbackWithNoParam callback) {
        mProxy.packLogFile(logFile, callback);
    }

    @Override
    public void deleteLogFile(LogFile logFile, CallbackWithNoParam callback) {
        mProxy.deleteLogFile(logFile, callback);
    }
}
