// Stand-in for the Pgyer update service SDK (com.pgyer.pgyersdk.PgyerSDKManager). There is no update
// server: an update is reported only when the local settings (Java system properties)
// "pgyer.buildVersion" names a build newer than the installed versionName and "pgyer.downloadURL" is an
// address on this machine (file:, or http on localhost/127.0.0.1). Otherwise onFail reports that there is no
// newer build.
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.net.Uri;

import com.pgyer.pgyersdk.callback.CheckoutVersionCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

public class PgyerSDKManager {

    private static final String NO_NEWER_BUILD = "no newer build";

    public static void checkSoftwareUpdate(Activity activity, CheckoutVersionCallBack callBack) {
        String build = System.getProperty("pgyer.buildVersion");
        String url = System.getProperty("pgyer.downloadURL");
        if (build == null || url == null) {
            callBack.onFail(NO_NEWER_BUILD);
            return;
        }
        Uri uri = Uri.parse(url);
        boolean local = "file".equals(uri.getScheme())
                || "localhost".equals(uri.getHost()) || "127.0.0.1".equals(uri.getHost());
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            callBack.onFail(e.toString());
            return;
        }
        if (local && newer(build, installed)) {
            CheckSoftModel model = new CheckSoftModel();
            model.buildVersion = build;
            model.buildUpdateDescription = System.getProperty("pgyer.buildUpdateDescription", "");
            model.downloadURL = url;
            callBack.onSuccess(model);
        } else {
            callBack.onFail(NO_NEWER_BUILD);
        }
    }

    private static boolean newer(String a, String b) {
        String[] x = a.trim().split("\\."), y = (b == null ? "0" : b).trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
