/*
 * A video preview window that applies an HDR display mode and a white background when it is built.
 * The mode comes from one shared LiveParameter holder, and the window reads it only in its
 * constructor. So setLiveModel must be called before a window is created, or that window keeps the
 * mode it already read.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meicam.sdk.NvsLiveWindow;

public class MSLiveWindow extends NvsLiveWindow {

    /**
     * Singleton built through a nested holder class, so the one instance is created when
     * getInstance first reads ParameterHolder.
     */
    public static class LiveParameter {
        /**
         * Stays 0 unless setLiveModel changes it; the constructor passes it to setHDRDisplayMode.
         */
        private int liveModel = 0;

        public int getLiveModel() {
            return liveModel;
        }

        public void setLiveModel(int liveModel) {
            this.liveModel = liveModel;
        }

        private LiveParameter() {
        }

        public static LiveParameter getInstance() {
            return ParameterHolder.instance;
        }
        public static class ParameterHolder{
            public static LiveParameter instance = new LiveParameter();
        }
    }

    public static void setLiveModel(int liveModel) {
        LiveParameter instance = LiveParameter.getInstance();
        if (null != instance) {
            instance.setLiveModel(liveModel);
        }
    }

    public MSLiveWindow(Context context) {
        this(context,null);
    }

    public MSLiveWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSLiveWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LiveParameter instance = LiveParameter.getInstance();
        if (null != instance) {
            setHDRDisplayMode(instance.getLiveModel());
        }
        setBackgroundColor(255,255,255);
    }

}
