/*
 * Wraps one Android TextToSpeech engine in a lazily created singleton. initTextToSpeech() has to
 * run before anything can be spoken; it creates the engine, and the engine's asynchronous onInit
 * callback then sets the device's default locale. speak() and speakWithMode() pass non-empty text
 * on with shared stream and volume params. Both do nothing before init or after release(), which
 * stops and shuts down the engine.
 */
package com.ixteto.speech;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.ApplicationUtil;

import java.util.Locale;

public class GoogleTextToSpeechManager implements TextToSpeech.OnInitListener {
   private TextToSpeech mTextToSpeech;
   private static final String TAG = "GoogleTextToSpeechManager";

   /**
    * Shared params for every utterance: the default audio stream at volume 1.0f, the top of the 0
    * to 1 range.
    */
   private Bundle mParams;
   private static GoogleTextToSpeechManager s_instance;
   private GoogleTextToSpeechManager()
   {
       mParams = new Bundle();
       mParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, TextToSpeech.Engine.DEFAULT_STREAM);
       mParams.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
   }
   public static GoogleTextToSpeechManager instance()
   {
       if(s_instance==null)
       {
           s_instance = new GoogleTextToSpeechManager();
       }
       return s_instance;
   }
   public void initTextToSpeech() {
       mTextToSpeech = new TextToSpeech(ApplicationUtil.INSTANCE.getContext(),this);

       mTextToSpeech.setPitch(1.0f);
       mTextToSpeech.setSpeechRate(1.0f);

       IxtetoLog.d(TAG, "init speech");
   }

   @Override
   public void onInit(int status) {

       IxtetoLog.d(TAG, "init speech status " + status);
       if (status == TextToSpeech.SUCCESS) {
           // Reached only after a successful init; a missing or unsupported language is just
           // logged and does not block later speak calls.
           int result = mTextToSpeech.setLanguage(Locale.getDefault());
           IxtetoLog.d(TAG, "init result  " + result);
           if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
               IxtetoLog.i(TAG, "init 数据丢失或不支持  " + result);
           }
       }
   }

   public void speak(String text) {
       if(TextUtils.isEmpty(text))
       {
           return;
       }
       if (mTextToSpeech != null) {
           // QUEUE_FLUSH cuts off whatever is playing or queued, and the text itself is reused as
           // the utterance ID.
           mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, mParams,text);
       }
   }
    public void speakWithMode(String text, int mode) {
        if(TextUtils.isEmpty(text))
        {
            return;
        }
        if (mTextToSpeech != null) {
            // mode is passed through as given, for example TextToSpeech.QUEUE_ADD to queue the
            // text behind current speech instead of interrupting it.
            mTextToSpeech.speak(text, mode, mParams,text);
        }
    }
   public void release() {
       if (mTextToSpeech != null) {
           mTextToSpeech.stop();    // 不管是否正在朗读TTS都被打断
           mTextToSpeech.shutdown(); // 关闭，释放资源
           // Once the field is null, speak calls do nothing until initTextToSpeech() creates a new
           // engine.
           mTextToSpeech = null;
       }
   }
}
