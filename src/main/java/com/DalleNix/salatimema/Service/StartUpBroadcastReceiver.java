/*
 * Starts PrayerServiceTimer when a broadcast arrives and ShereContent's first-time flag is false,
 * so that the service's onCreate schedules the prayer alarms again.
 */
package com.DalleNix.salatimema.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DalleNix.salatimema.Classes.ShereContent;

public class StartUpBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ShereContent sh = new ShereContent(context);
        if (!sh.Get_FirstTime()) {
            Intent startServiceIntent = new Intent(context, PrayerServiceTimer.class);
           context.startService(startServiceIntent);
        }
    }
}
