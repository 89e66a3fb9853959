// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): no recogniser here; the "recognised" text is
// typed into the dialog or set by the setting (Java system property) "iflytek.text".
package com.iflytek.cloud;

public class SpeechError {
    private final int mCode;
    private final String mDescription;

    public SpeechError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + " (" + mCode + ")" : mDescription;
    }

    @Override
    public String toString() {
        return getPlainDescription(true);
    }
}
