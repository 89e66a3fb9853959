/*
 * Runs speech dictation through the iFlytek SpeechRecognizer and turns the recognized text into
 * control commands. getInstance(Context) sets the static context, presenters, recognizer, dialog,
 * preferences and toast. It has to run before onControl or any listener, because all of them read
 * those fields. onControl clears the collected text, applies setParam, and then either shows the
 * RecognizerDialog or listens directly. Both listeners send results to printResult, which joins
 * the pieces in order, shows them, and passes the text to HwVoiceHandle.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.smarthome.main.HwVoiceHandle;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.utils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HwClickFragmeVoice {

    private static String TAG = "iat";
    /**
     * One Toast is reused by showTip, so each new tip replaces the text of the previous one
     * instead of stacking toasts.
     */
    private static Toast mToast;
    private static Context mContext;
    private static SharedPreferences mSharedPreferences;
    //语音转命令
    private static HwVoiceHandle hwVoiceHandle;
    private static HwDevicePresenter hwDevicePresenter;
    private static HwAreaPresenter hwAreaPresenter;
    private static HwControlDataInfo hwControlDataInfo;









    /**
     * The recognizer and the dialog share this listener. A non-success code is only logged and
     * shown as a tip; the objects that were created stay in place.
     */
    private static InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            HwMyLog.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip(mContext.getString(R.string.hw_voice_initialization_failed) + code);
            }
        }
    };
    /**
     * Maps each result's "sn" value to its text. LinkedHashMap keeps insertion order, so the
     * pieces join in the order they arrived. The map belongs to the singleton and is cleared at
     * the start of each onControl.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();


    private static RecognizerDialog mIatDialog;

    /**
     * 单例实现
     */
    private static class HwClickFragmeVoiceHolder {
        /**
         * Holder idiom: the instance is created the first time getInstance touches this nested
         * class, and only once.
         */
        private static HwClickFragmeVoice instance = new HwClickFragmeVoice();
    }

    private HwClickFragmeVoice() {

    }

    public static HwClickFragmeVoice getInstance() {
        return HwClickFragmeVoiceHolder.instance;
    }

    public HwClickFragmeVoice(Context context) {

    }

    /**
     * Every call replaces all static dependencies with new objects but returns the same singleton.
     * Storing the application context keeps the static field from holding on to the calling
     * activity. The dialog, by contrast, is built with the caller's own context.
     */
    public static HwClickFragmeVoice getInstance(Context iContext) {
        mContext = iContext.getApplicationContext();
        hwVoiceHandle = new HwVoiceHandle(mContext);
        hwDevicePresenter = new HwDevicePresenter(mContext);
        hwAreaPresenter = new HwAreaPresenter(mContext);
        hwControlDataInfo = HwControlDataInfo.getInstance();

        // 1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);

        // 2.初始化听写Dialog
        mIatDialog = new RecognizerDialog(iContext, mInitListener);

        mSharedPreferences = mContext.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        return HwClickFragmeVoiceHolder.instance;
    }

    /**
     * 语音控制
     */
    public void onControl() {
        // mIat is null if getInstance(Context) has not run yet or if createRecognizer returned
        // null.
        if (null == mIat) {
            // 创建单例失败
            showTip(mContext.getString(R.string.hw_voice_create_failed));
            return;
        }
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(mContext, "iat_recognize");
        // Clearing the map here stops text from the previous session from being prepended to the
        // new result.
        mIatResults.clear();
        // 设置参数
        setParam();

        // Defaults to true when the preference has never been saved.
        boolean isShowDialog = mSharedPreferences.getBoolean(
                mContext.getString(R.string.pref_key_iat_show), true);
        //系统地区不是中国大陆时不显示听写对话框
        if (!mContext.getResources().getConfiguration().locale.getCountry().equals("CN")||
                mContext.getResources().getConfiguration().locale.getCountry().equals("TW") ||
                mContext.getResources().getConfiguration().locale.getCountry().equals("HK")) {
            isShowDialog = false;
        }
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(mContext.getString(R.string.hw_voice_text_begin));
        } else {
            // startListening returns an error code, and ErrorCode.SUCCESS means recording has
            // begun. The code is kept in ret so it can be shown in the failure tip.
            ret = mIat.startListening(mRecognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                showTip(mContext.getString(R.string.hw_voice_dictation_failed) + ret);
            } else {
                showTip(mContext.getString(R.string.hw_voice_text_begin));
            }
        }
    }

    /**
     * 结果显示函数
     *
     * @param results 需要显示的数据
     */
    private void printResult(RecognizerResult results) {
        // JsonParser pulls the text of this one piece out of the raw JSON result.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when "sn" is missing. If parsing fails, sn stays
            // null and the piece is stored under a null key, which HashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn overwrites its earlier piece in place. Example: sn "1" maps to "open" and
        // sn "2" maps to " light", so the loop below builds "open light".
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        HwProjectUtil.showToast(mContext, resultBuffer.toString(), Toast.LENGTH_SHORT);
        // 语音控制模式切换
        if (!hwVoiceHandle.ctlMode(resultBuffer.toString())) {
            hwVoiceHandle.ctlDevice(resultBuffer.toString());

        }

    }

    /**
     * 听写监听器。
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            //距上次结果不足2秒的结果不处理
            if (System.currentTimeMillis() - oldTime > 2000) {
                printResult(results);
            }
            oldTime = System.currentTimeMillis();
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

    };

    /**
     * ret holds the last startListening code. oldTime is the wall-clock time in ms of the last
     * dialog result.
     */
    int ret = 0;
    long oldTime = 0;
    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip(mContext.getString(R.string.hw_voice_dictation_monitor_start));
        }

        @Override
        public void onError(SpeechError error) {
            HwMyLog.d(TAG, "===========错误码：" + error);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip(mContext.getString(R.string.hw_voice_dictation_monitor_end));
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            HwMyLog.d(TAG, results.getResultString());
            // Every result is passed on here, including non-final ones, with none of the
            // two-second filtering the dialog path applies.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            HwMyLog.d(TAG, "当前正在说话，音量大小：" + volume);
            HwMyLog.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    // 语音听写对象
    private static SpeechRecognizer mIat;

    /**
     * Selects the local engine; setParam sends this value again at the start of every session.
     */
    private String mEngineType = SpeechConstant.TYPE_LOCAL;

    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // The accent preference defaults to "mandarin" and is applied only in the zh_cn branch.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        HwMyLog.d(HwMyLog.log, mContext.getResources().getConfiguration().locale.getCountry());
        // zh_cn is chosen only when the country is "CN"; once that matches, the TW and HK checks
        // cannot change the outcome. Every other country gets en_us with no accent set.
        if (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") &&
                !mContext.getResources().getConfiguration().locale.getCountry().equals("TW") &&
                !mContext.getResources().getConfiguration().locale.getCountry().equals("HK")) {
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        }
        // VAD_BOS is the silence allowed before speech starts, in ms, read from a string
        // preference with a default of "4000".
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，单位ms
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "0"));

        // 设置音频保存格式和路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The session's audio is saved as wav at msc/iat.wav under external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    /**
     * It is static so the static init listener can call it. It relies on mToast, which is set only
     * in getInstance(Context).
     */
    private static void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

}
