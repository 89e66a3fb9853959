// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): no recogniser here; the "recognised" text is
// typed into the dialog or set by the setting (Java system property) "iflytek.text".
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
