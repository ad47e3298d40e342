package com.ixteto.album.browse.utils;

import android.content.Context;

/**
 * Holds the application context for the album's beautify (Meishe) code, which has no context of
 * its own.
 */
public class MeicamContextWrap {
    private static final MeicamContextWrap INSTANCE = new MeicamContextWrap();
    private Context context;

    private MeicamContextWrap() {
    }

    public static MeicamContextWrap getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
