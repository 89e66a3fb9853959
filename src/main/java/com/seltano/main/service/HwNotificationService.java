/*
 * Runs a started service that posts repeated notifications from a background thread.
 * onStartCommand builds the notification builder and manager, then starts a MessageThread once.
 * That thread wakes every 10 seconds, checks getServerMessage and posts a notification when it
 * answers "yes". onDestroy stops the thread. onBind returns null, so the service cannot be bound.
 */
package com.seltano.main.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.seltano.main.R;

public class HwNotificationService extends Service {
    private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;

    /**
     * This is incremented after each post, so every notification gets a new ID and none replaces
     * an earlier one.
     */
    private int messageNotificationID = 0;
    private Notification.Builder messageNotification = null;
    private NotificationManager messageNotificationManager = null;
    public HwNotificationService() {
    }

    class MessageThread extends Thread {
        /**
         * Volatile so that the false written by onDestroy on another thread is seen by the loop.
         */
        public volatile boolean isRunning = true;
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void run() {
            while(isRunning) {
                try {
                    Thread.sleep(10000);
                    if (getServerMessage().equals("yes")) {

                        // Notification.Builder.build() needs API level 16, hence the TargetApi
                        // annotation.
                        Notification notify = messageNotification.build();
                        messageNotificationManager.notify(messageNotificationID, notify);

                        messageNotificationID++;
                    }
                }
                catch (Exception e) {
                    // The interrupt sent by onDestroy lands here, after which the loop rechecks
                    // isRunning and ends. Other errors are printed and polling continues.
                    e.printStackTrace();
                }
            }
        }
    }

    public String getServerMessage() {
        return "yes";
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The builder and manager are rebuilt on every start command. The running thread reads
        // these fields, so a later start swaps the builder it uses.
        messageNotification = new Notification.Builder(this);
        messageNotification.setSmallIcon(R.drawable.ic_launcher);
        messageNotification.setTicker("新消息");
        messageNotification.setContentText("点击查看详细内容");
        messageNotification.setDefaults(Notification.DEFAULT_ALL);

        messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (messageIntent != null) {
            messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);
        }

        // The null check keeps a single polling thread across repeated start commands.
        if (messageThread == null) {
            MessageThread thread = new MessageThread();
            thread.isRunning = true;
            thread.start();
            messageThread = thread;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (messageThread != null) {
            messageThread.isRunning = false;
            // The interrupt wakes the thread from its 10-second sleep, so it stops without
            // finishing the wait.
            messageThread.interrupt();
            messageThread = null;
        }
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
