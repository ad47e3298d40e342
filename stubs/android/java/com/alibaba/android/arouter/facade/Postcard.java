/*
 * Stand-in for ARouter's Postcard: a path with the extras to send, started as an activity.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    /**
     * Starts the route's activity from the application context; null when no class has the path.
     */
    public Object navigation() {
        // This stub only starts an activity and always returns null; ARouter's navigation()
        // instead returns a new fragment or provider instance when the path is registered as one.
        start(ARouter.getInstance().context(), -1);
        return null;
    }

    public void navigation(Activity activity, int requestCode) {
        start(activity != null ? activity : ARouter.getInstance().context(), requestCode);
    }

    private void start(Context context, int requestCode) {
        Class<?> target = ARouter.getInstance().routeOf(path);
        if (target == null) {
            Log.w(ARouter.TAG, "There is no route matched the path [" + path + "]");
            return;
        }
        Intent intent = new Intent(context, target).putExtras(extras);
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
