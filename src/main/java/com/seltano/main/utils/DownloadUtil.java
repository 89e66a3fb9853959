/*
 * Downloads a URL into a directory on a new background thread and reports start, progress, success
 * or failure to a listener. The start callback runs on the calling thread before the thread
 * begins. All later callbacks are posted to the main looper through the shared Handler, so they
 * run on the UI thread in order. The file name is the text after the last slash of the URL. Any
 * exception during connect, write or close ends in a single onDownloadFailed.
 */
package com.seltano.main.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载：在后台线程下载到目录中（文件名取地址的最后一段），结果在主线程回调
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    /**
     * Bound to the main looper, so callbacks posted from the download thread run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public interface OnDownloadListener {
        void omDownloadingStart();

        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public void download(Context context, final String url, final String saveDir, final OnDownloadListener listener) {
        listener.omDownloadingStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    // This is -1 when the server sends no length. Progress is then never reported,
                    // but the download still runs.
                    long total = connection.getContentLengthLong();
                    File dir = new File(saveDir);
                    // The result is ignored. If the directory cannot be made, opening the output
                    // stream throws and failure is reported.
                    dir.mkdirs();
                    // For example, a URL ending in /files/app.apk is saved as app.apk inside
                    // saveDir.
                    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    InputStream in = connection.getInputStream();
                    OutputStream out;
                    try {
                        out = new FileOutputStream(file);
                    } catch (Exception e) {
                        // Closes the input stream before rethrowing so it does not stay open when
                        // the file cannot be created. The outer catch then reports failure.
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplies before dividing so integer math keeps precision: 4096
                                // of 8192 bytes gives 50. A message is posted per chunk, so the
                                // same percentage can arrive many times.
                                final int progress = (int) (sum * 100 / total);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Both streams are released even when a read or write throws. Success is
                        // posted only after both close without error.
                        in.close();
                        out.close();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                }
            }
        }).start();
    }
}
