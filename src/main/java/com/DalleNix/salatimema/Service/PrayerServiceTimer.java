/*
 * Background service that, on creation, reads the saved location and schedules two one-shot
 * wake-up alarms for the next prayer. One alarm broadcasts to AthanAlarm at the prayer time, and
 * the other broadcasts to NotfAthanAlarm six minutes earlier. The coordinates, GMT offset and
 * summer-time flag come from ShereContent, and the times come from the arabeyes Prayer library.
 * Alarms are set only in onCreate, so rescheduling depends on the service being created again, for
 * example by StartUpBroadcastReceiver.
 */
package com.DalleNix.salatimema.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.DalleNix.salatimema.AthanAlarm;
import com.DalleNix.salatimema.Classes.MyDBHander;
import com.DalleNix.salatimema.Classes.ShereContent;
import com.DalleNix.salatimema.NotfAthanAlarm;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.arabeyes.prayertime.Method;
import org.arabeyes.prayertime.PTLocation;
import org.arabeyes.prayertime.Prayer;
import org.arabeyes.prayertime.PrayerTime;

public class PrayerServiceTimer extends Service {
	String TAG = "marocsalat.islamApp";
	public static final String NOTIFY_MESSAGE = "com.DalleNix.salatimema.NOTIFY";
	public static final String UPDATE_MESSAGE = "com.DalleNix.salatimema.UPDATE";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "Audio service created!");
		ShereContent sh = new ShereContent(getApplicationContext());
		// Alarms are set only once Get_FirstTime is false; any exception reading or parsing the
		// stored city is logged, leaving no alarm set.
		if (!sh.Get_FirstTime()) {
			MyDBHander db = new MyDBHander(getApplicationContext());
			try{
			updatePrayerTimes(Double.valueOf(sh.GetCity().lat),
					Double.valueOf(sh.GetCity().lng),
					Double.valueOf(sh.GetCity().gmt));
			}catch(Exception e){Log.e(TAG, "No alarm set", e);}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and so reschedules the alarms.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
	}

	protected void updatePrayerTimes(double lat, double lng, double gmt) {
		PTLocation loc;
		// Only the fourth PTLocation argument differs between the branches, taking the stored
		// summer-time flag as 1 or 0.
		if ((new ShereContent(getApplicationContext())).Get_SumerTime()) {
			loc = new PTLocation(lat, lng, gmt, 1, 697, 1010, 10);
		} else {
			loc = new PTLocation(lat, lng, gmt, 0, 697, 1010, 10);
		}
		Method conf = new Method();
		conf.setMethod(5);
		conf.round = 0;

		// Get prayer times for current time
		GregorianCalendar nowCal = new GregorianCalendar();
		Log.d("Salat", "Current time: "
				+ DateFormat.getDateTimeInstance().format(nowCal.getTime()));
		Date today = nowCal.getTime();
		PrayerTime[] pt = new Prayer().getPrayerTimes(loc, conf, today);

		int pt_i = 0;
		GregorianCalendar next = null;
		GregorianCalendar[] ptCal = new GregorianCalendar[6];
		// Each clone keeps today's date and the current milliseconds, with only hour, minute and
		// second replaced; at 13:00, a dhuhr of 12:40 becomes 12:40 today, which is not after now.
		for (int i = 0; i < 6; i++) {
			// Calculate prayer times in GregorianCalendar
			ptCal[i] = (GregorianCalendar) nowCal.clone();
			ptCal[i].set(Calendar.HOUR_OF_DAY, pt[i].hour);
			ptCal[i].set(Calendar.MINUTE, pt[i].minute);
			ptCal[i].set(Calendar.SECOND, pt[i].second);
		}
		// Find the next prayer time; sunrise is skipped in favour of dhuhr
		for (pt_i = 0; pt_i < 6; pt_i++) {
			if (ptCal[pt_i].after(nowCal)) {
				if (pt_i == 1)
					pt_i++;
				next = ptCal[pt_i];
				break;
			}
		}

		String NextName = "";

		if (next != null) {
			if (pt_i == 0)
				NextName = "الفجر";

			if (pt_i == 1)
				NextName = "الشروق";

			if (pt_i == 2)
				NextName = "الظهر";

			if (pt_i == 3)
				NextName = "العصر";

			if (pt_i == 4)
				NextName = "المغرب";

			if (pt_i == 5)
				NextName = "العشاء";

		}

		// Happens when isha already passed
		if (next == null) {
			NextName = "الفجر";
			// Get tomorrow's fajr time
			PrayerTime nextPT = new Prayer().getNextDayFajr(loc, conf,
					today);
			next = (GregorianCalendar) nowCal.clone();
			next.add(Calendar.DATE, 1);
			next.set(Calendar.HOUR_OF_DAY, nextPT.hour);
			next.set(Calendar.MINUTE, nextPT.minute);
			next.set(Calendar.SECOND, nextPT.second);
		}
		String message = "حان الآن وقت صلاة " + NextName;
		String message2 = "تبقي 5 دقائق لآذان " + NextName;
		Intent alarmIntent = new Intent(getApplicationContext(),
				AthanAlarm.class);
		alarmIntent.putExtra(NOTIFY_MESSAGE, message);
		// FLAG_UPDATE_CURRENT rewrites the extra on a matching PendingIntent, and AlarmManager.set
		// with that same PendingIntent replaces its earlier alarm, so repeated runs keep one alarm
		// per receiver.
		PendingIntent sender = PendingIntent.getBroadcast(
				getApplicationContext(), 0, alarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), sender);

		Intent alarmIntentbefor = new Intent(getApplicationContext(),
				NotfAthanAlarm.class);
		alarmIntentbefor.putExtra(NOTIFY_MESSAGE, message2);
		PendingIntent senderbefor = PendingIntent.getBroadcast(
				getApplicationContext(), 0, alarmIntentbefor,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// For a prayer at 12:40:00, the warning alarm fires at 12:34:00.
		long beforTime = next.getTimeInMillis()-6*60*1000;

		am.set(AlarmManager.RTC_WAKEUP, beforTime, senderbefor);
	}

}
