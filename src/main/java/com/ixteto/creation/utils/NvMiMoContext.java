/*
 * Process-wide holder: init creates the sole instance once, and getInstance then returns it so
 * every screen reads and replaces the same selected template data.
 */
package com.ixteto.creation.utils;

import android.content.Context;

import com.ixteto.creation.bean.MiMoLocalData;

/**
 * Holds the template being made, from its preview to the export.
 */
public class NvMiMoContext {
    private static NvMiMoContext sInstance;

    private final Context context;
    private MiMoLocalData selectedMimoData;

    private NvMiMoContext(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so no activity is held for
            // the process lifetime; later init calls change nothing.
            sInstance = new NvMiMoContext(context.getApplicationContext());
        }
    }

    /** Null before init. */
    public static NvMiMoContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public MiMoLocalData getSelectedMimoData() {
        return selectedMimoData;
    }

    public void setSelectedMimoData(MiMoLocalData selectedMimoData) {
        this.selectedMimoData = selectedMimoData;
    }
}
