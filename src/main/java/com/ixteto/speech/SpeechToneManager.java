/*
 * Speech front end for the app, a double-checked lazy singleton that hands all speaking to the
 * GoogleTextToSpeechManager singleton. init() starts that engine once, guarded by isInit.
 * release() shuts the engine down and clears the flag so init() can start it again. speak()
 * respects the isOpenSpeech switch but speakWithMode() does not; both resolve string resources
 * through the application context.
 */
package com.ixteto.speech;

import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.ApplicationUtil;

import java.io.IOException;

public class SpeechToneManager  {
    private static    final String TAG = "SpeechToneManager";
    protected String offlineVoice = "F";//离线发音选择
    /**
     * volatile so a value set on one thread is visible to isInit() and init() on others, though
     * init() itself takes no lock.
     */
    private volatile boolean isInit;
    private static SpeechToneManager speechToneManager;
    /**
     * Starts as true, so speak() plays until isOpenSpeech(false) turns it off.
     */
    private boolean isOpenSpeech = true;
    private SpeechToneManager(){}
    public static SpeechToneManager instance()
    {
        if(speechToneManager==null)
        {
            synchronized (SpeechToneManager.class)
            {
                if(speechToneManager==null)
                {
                    speechToneManager = new SpeechToneManager();
                }
            }

        }
        return speechToneManager;
    }
    public boolean isInit() {
        return isInit;
    }

    public void init() {
        if (isInit) {
            IxtetoLog.i(TAG, "Speech has inited=========");
            return;
        }
        GoogleTextToSpeechManager.instance().initTextToSpeech();
        isInit = true;
    }

    public void isOpenSpeech(boolean isOpenSpeech) {
        this.isOpenSpeech = isOpenSpeech;
    }

    /**
     * Returns null when the constructor throws IOException, so callers must handle a null result.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(ApplicationUtil.INSTANCE.getContext(), voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            IxtetoLog.w(TAG, "【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    public void speak(String content) {
        if (!isOpenSpeech) {
            return;
        }
        IxtetoLog.d(TAG, "speak -> " + content);
        try {
            GoogleTextToSpeechManager.instance().speak(content);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Unlike speak(int), this skips both the isOpenSpeech check and the log line, and any
     * exception, including an unknown resId, is caught here.
     */
    public void speakWithMode(int resId, int mode) {
        try {
            GoogleTextToSpeechManager.instance().speakWithMode(ApplicationUtil.INSTANCE.getContext().getString(resId), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void speak(int resId ) {
        // getString runs outside speak's try block, so an unknown resId throws
        // Resources.NotFoundException to the caller.
        speak(ApplicationUtil.INSTANCE.getContext().getString(resId));
    }

    public void loadModel(String offlineVoi) {
        offlineVoice = offlineVoi;
        createOfflineResource(offlineVoice);
    }

    public void resume() {
    }

    public void stop() {
    }

    public void release() {
        // Shuts the engine down, so a later init() binds a new one in its place.
        GoogleTextToSpeechManager.instance().release();
        isInit = false;
    }
}
