/*
 * Uncaught-exception handler that saves a crash report through ExceptionWriter, then passes the
 * same thread and throwable to the handler it wraps.
 */
package com.ixteto.utils;

import android.content.Context;

public class IxtetoExceptionHandle implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private final Context mContext;

    public IxtetoExceptionHandle(Thread.UncaughtExceptionHandler defaultExceptionHandler, Context context) {
        this.defaultExceptionHandler = defaultExceptionHandler;
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {

        ExceptionWriter writer = new ExceptionWriter(exception, mContext);
        writer.saveStackTraceToSD();
        // Delegating last runs the previous handler after the write attempt; the wrapped handler
        // must not be null.
        defaultExceptionHandler.uncaughtException(thread, exception);
    }
}
