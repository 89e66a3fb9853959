// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): no recogniser here; the "recognised" text is
// typed into the dialog or set by the setting (Java system property) "iflytek.text".
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> mParams = new HashMap<String, String>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /** Hands the text of the setting "iflytek.text" back as the result, on the main looper. */
    public int startListening(final RecognizerListener listener) {
        final String text = System.getProperty("iflytek.text");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (text == null || text.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech"));
                } else {
                    listener.onResult(RecognizerResult.of(text), true);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }
}
