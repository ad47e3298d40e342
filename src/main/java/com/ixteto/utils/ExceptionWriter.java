/*
 * Builds a plain-text crash report for one throwable and writes it to a timestamped file in the
 * crash directory when external storage is mounted. The report holds device and app details and
 * the stack trace of the throwable and of each cause. When more than 100 threads are alive, it
 * also holds their count and names. Any exception while building or writing is caught and printed,
 * so the method does not throw back into a crash handler.
 */
package com.ixteto.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class ExceptionWriter {

    private final Throwable exception;
    private final Context mContext;

    public ExceptionWriter(Throwable exception, Context mContext) {
        this.exception = exception;
        this.mContext = mContext;
    }

    /**
     * 将错误日志写入SDcard
     */
    public void saveStackTraceToSD() {
        try {

            // The snapshot is taken once, so the count and the listing further down describe the
            // same set of threads.
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            int thrdCount = threads.size();
            PackageManager pm = mContext.getPackageManager();
            String version = null;
            String pkName = null;
            try {
                pkName = mContext.getPackageName();// 获取应用的包名称
                PackageInfo pi = pm.getPackageInfo(pkName, 0);
                // If the package lookup fails, version stays null and is written as the word null.
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The file is created further down, only after the storage check.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("android sdk version = " + Build.VERSION.SDK_INT + '\n');
            stringBuilder.append("phoneType = " + Build.MODEL + '\n');
            stringBuilder.append(pkName + " "+ version + '\n');
            if(thrdCount > 100){
                stringBuilder.append("thread count = " + thrdCount + '\n');
            }
            stringBuilder.append("error occurred Time = " + getTimeStamp() + "\n\n");
            stringBuilder.append("language = " + Locale.getDefault().getLanguage() + "\n\n");

            StringWriter strWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(strWriter);
            exception.printStackTrace(printWriter);
            Throwable throwable = exception;
            // Walks the cause chain, printing each cause's full trace after the top one; A caused
            // by B caused by C prints three traces.
            for(;;) {
                throwable = throwable.getCause();
                if(throwable == null) {
                    break;
                }
                throwable.printStackTrace(printWriter);
            }
            // Closing flushes the PrintWriter into strWriter before its text is read.
            printWriter.close();
            String result = strWriter.toString();
            stringBuilder.append(result + '\n');

            if(thrdCount > 100){
                Iterator it = threads.iterator();
                while(it.hasNext()){
                    Thread thread = (Thread) it.next() ;
                    stringBuilder.append("***** " +thread.toString() +" *****\n");
                }
            }

            String outStr = stringBuilder.toString();
            // When storage is not mounted, the report is built and then discarded.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream stream = getExceptionFileStream();
                try {
                    stream.write(outStr.getBytes());
                } finally {
                    stream.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private FileOutputStream getExceptionFileStream() throws FileNotFoundException {
        File appDir = new File(IxtetoDirPathUtils.getCrashPath());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Names have one-second resolution, so a second report within the same second replaces the
        // first.
        File file = new File(appDir, getTimeStamp() + ".txt");
        if (file.exists()) {
            file.delete();
        }
        return new FileOutputStream(file);
    }

    private static String getTimeStamp(){
        // Date and time down to seconds; Locale.US keeps the digits Western whatever the default
        // locale is.
        return new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US).format(new Date());
    }

}
