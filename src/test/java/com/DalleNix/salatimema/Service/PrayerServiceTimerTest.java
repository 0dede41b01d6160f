/*
 * Robolectric tests for PrayerServiceTimer's start on boot and the alarms it schedules. Each test
 * commits preferences (the first-run flag cleared, sometimes a city), creates the service and
 * reads the alarms from AlarmManager's shadow. The dhuhr test then fires each alarm's pending
 * intent and checks the notification that results. alarmsAt replaces the default time zone, and
 * restoreZone puts it back after every test.
 */
package com.DalleNix.salatimema.Service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.*;

@RunWith(RobolectricTestRunner.class)
public class PrayerServiceTimerTest {
	Application app = RuntimeEnvironment.getApplication();
	// The first run is done once this is committed.
	SharedPreferences.Editor prefs = app.getSharedPreferences("salatimema", 0).edit().putBoolean("FirstTime", false);
	/**
	 * Saved before any test runs so restoreZone can undo alarmsAt.
	 */
	TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the queued broadcast before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<ScheduledAlarm> alarms() {
		// Creating the service without starting it is enough for the alarms read next to be
		// scheduled.
		Robolectric.buildService(PrayerServiceTimer.class).create();
		return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	// Earliest first, for a city on the equator whose clock, the default zone's too, reads the given minute.
	List<ScheduledAlarm> alarmsAt(int minute) {
		// Wraps the gap between the wanted minute and the current UTC minute of day into
		// -720..719. At 10:00 UTC (600) with minute 325: floorMod(445, 1440) - 720 = -275, a zone
		// of UTC-4:35.
		int offset = Math.floorMod(minute - (int) (System.currentTimeMillis() / 60000 % 1440) + 720, 1440) - 720;
		TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "city"));
		// A longitude of offset/4 degrees (4 minutes per degree) puts solar noon near clock noon,
		// so prayers fall at their usual clock hours. With -275 this gives -68.75 degrees and
		// -4.583 hours.
		prefs.putString("lat", "0").putString("lng", "" + offset / 4.0).putString("nom", "" + offset / 60.0).commit();
		return alarms();
	}

	static String message(ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent().getStringExtra(PrayerServiceTimer.NOTIFY_MESSAGE);
	}

	static void assertNames(String prayer, List<ScheduledAlarm> alarms) {
		// Index 0 is the earlier alarm, the reminder; index 1 is the athan itself.
		assertEquals("تبقي 5 دقائق لآذان " + prayer, message(alarms.get(0)));
		assertEquals("حان الآن وقت صلاة " + prayer, message(alarms.get(1)));
	}

	@Test
	public void bootStartsTheService() {
		prefs.commit();
		boot();
		assertEquals(PrayerServiceTimer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void firstRunStartsNothingAndSetsNoAlarm() {
		boot();
		// prefs is never committed here, so FirstTime reads as its default, true.
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void badOffsetSetsNoAlarm() {
		prefs.putString("lat", "34").putString("lng", "-6").putString("nom", "GMT").commit();
		assertTrue(alarms().isEmpty());
		// nom holds a non-numeric offset, and the second log entry under that tag must carry the
		// exception.
		assertNotNull(ShadowLog.getLogsForTag("marocsalat.islamApp").get(1).throwable);
	}

	// Between fajr and sunrise, the next prayer is dhuhr.
	@Test
	public void alarmsAtDhuhrAndReminderSixMinutesBefore() throws Exception {
		// 5:25 on the equator falls after fajr and before sunrise.
		List<ScheduledAlarm> alarms = alarmsAt(5 * 60 + 25);
		long athan = alarms.get(1).triggerAtTime, now = System.currentTimeMillis();
		assertTrue(athan > now && athan < now + 24 * 3600000);
		assertEquals(athan - 6 * 60000, alarms.get(0).triggerAtTime);
		assertNames("الظهر", alarms);
		for (ScheduledAlarm alarm : alarms) {
			// Sending the pending intent, then idling, delivers it to the receiver, whose
			// notification under id 0 is read back.
			alarm.operation.send();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(message(alarm), shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0))
					.getContentText());
		}
	}

	@Test
	public void afterIshaAlarmsNameTomorrowsFajr() {
		// At 23:00 isha has passed, so both alarms name the next fajr.
		assertNames("الفجر", alarmsAt(23 * 60));
	}
}
