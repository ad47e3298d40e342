/*
 * Stand-in for ARouter (the served library finds its routes by scanning the APK's dex files and
 * calls pre-AndroidX support classes, neither of which exists on this host). init() reads the
 * activities of the app's manifest and registers each one that carries @Route under its path;
 * inject() runs the checked-in "<Class>$$ARouter$$Autowired" injector where there is one, else fills
 * each @Autowired field from the intent extra of the same name.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    public static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final SerializationService SERIALIZATION = new SerializationService() {
    };

    private final Map<String, Class<?>> routes = new HashMap<>();
    private Context context;

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        INSTANCE.context = application;
        INSTANCE.routes.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return;
            }
            for (ActivityInfo activity : info.activities) {
                try {
                    Route route = Class.forName(activity.name).getAnnotation(Route.class);
                    if (route != null) {
                        INSTANCE.routes.put(route.path(), Class.forName(activity.name));
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "activity class not found: " + activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This method does nothing in this stub, whereas ARouter's openLog turns on its logging.
     */
    public static void openLog() {
    }

    /**
     * This method does nothing in this stub, whereas ARouter's openDebug switches the router into
     * debug mode.
     */
    public static void openDebug() {
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        // Only SerializationService resolves here, to an object with no members. Every other class
        // gives null, whereas ARouter looks the class up among its registered providers.
        return service == SerializationService.class ? (T) SERIALIZATION : null;
    }

    public void inject(Object target) {
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired")
                    .getDeclaredConstructor().newInstance()).inject(target);
            return;
        } catch (ClassNotFoundException e) {
            // no generated injector: fill the fields below
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Bundle extras = target instanceof Activity ? ((Activity) target).getIntent().getExtras() : null;
        if (extras == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Autowired.class) != null && extras.containsKey(field.getName())) {
                    try {
                        field.setAccessible(true);
                        // The raw extra is stored as it is, with no conversion to the field's
                        // type, so a mismatched type makes Field.set throw
                        // IllegalArgumentException.
                        field.set(target, extras.get(field.getName()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public Context context() {
        if (context == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return context;
    }

    public Class<?> routeOf(String path) {
        return routes.get(path);
    }
}
