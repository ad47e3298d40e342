/*
 * Runs the app's startup once through a singleton: foreground tracking, storage, the app directory
 * path, directory helpers, a default crash handler, logging and the drone proxy, in the
 * constructor's order. init(Application) must be called before any getInstance, because the
 * constructor reads the static mContext set there. Other code then uses it to ask whether any
 * activity is started and to get the Application back.
 */
package com.ixteto.autelsky;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.common.AppConfig;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.drone.sdk.store.StorageKey;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.IxtetoDirPathUtils;
import com.ixteto.utils.IxtetoExceptionHandle;

import java.io.File;

public class IxtetoConfigManager {

    private final String TAG = getClass().getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile IxtetoConfigManager instance;

    private static Application mContext;

    private boolean mAppInForeGround = false;

    private IxtetoConfigManager() {

        boolean debug = AppConfig.Companion.get().debug();
        // Order matters: IxtetoStorageUtil is initialised before initFileRootPath, which reads from
        // it.
        activeDetector();
        IxtetoStorageUtil.init(mContext);
        initFileRootPath();
        IxtetoDirPathUtils.init(mContext);
        initUnCatchException();
        IxtetoLog.init(mContext, debug);
        initDroneProxy(mContext, debug);

    }

    // 单例
    public static IxtetoConfigManager getInstance() {
        if (instance == null) {
            synchronized (IxtetoConfigManager.class) {
                if (instance == null) {
                    instance = new IxtetoConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A second call replaces mContext but does not rerun the constructor, so startup happens once,
     * with the first Application.
     */
    public static void init(Application context)
    {
        mContext = context;
        getInstance();
    }

    /**
     * 初始化文件根路径
     */
    private void initFileRootPath() {
        // A non-empty stored directory is kept as is; the external files dir is used only when
        // none is stored.
        String appRoot = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_APP_DIR);
        if (!TextUtils.isEmpty(appRoot)) {
            return;
        }

        File file = mContext.getExternalFilesDir(null);
        // getExternalFilesDir can return null when shared storage is unavailable. The path then
        // stays unset, and only an error is logged.
        if (file == null){
            IxtetoLog.e(TAG, "getExternalFilesDir is null");
            return;
        }

        IxtetoDirPathUtils.setAppDirPath(file.getAbsolutePath());
    }

    public boolean isAppForeground() {
        return mAppInForeGround;
    }

    private void initDroneProxy(Context context, boolean debugMode) {
        DroneProxy.get().init(context, debugMode);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    private void initUnCatchException() {
        // The previous default handler is passed in before it is replaced, so the new handler
        // receives it along with the Application.
        IxtetoExceptionHandle ixtetoExceptionHandle = new IxtetoExceptionHandle(Thread.getDefaultUncaughtExceptionHandler(), this.mContext);
        Thread.setDefaultUncaughtExceptionHandler(ixtetoExceptionHandle);
    }

    private void activeDetector() {
        // Registered first in the constructor, so activities started before init are not counted.
        mContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities between onStart and onStop. When switching from A to B, B starts
            // (2) before A stops (1), so the flag stays true across the hand-off.
            private int mActivityForeGroundCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityForeGroundCount++;
                mAppInForeGround = mActivityForeGroundCount > 0;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityForeGroundCount--;
                mAppInForeGround = mActivityForeGroundCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
