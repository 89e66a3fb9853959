/*
 * Starts the HwSlidingFrameContent activity whenever this receiver gets a broadcast, and sets the
 * boolean extra "notificationClick" to true on that launch.
 */
package com.seltano.main.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

public class HwNotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, HwSlidingFrameContent.class);
		// A receiver's context is not an activity, so Android requires the new-task flag to start
		// an activity from it.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("notificationClick", true);
		context.startActivity(i);
	}

}
