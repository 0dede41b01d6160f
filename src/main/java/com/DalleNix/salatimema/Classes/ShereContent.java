/*
 * Reads settings from the app's private "salatimema" preferences file: a first-run flag, a
 * summer-time flag and a city. Each getter falls back to a default when its key was never written.
 */
package com.DalleNix.salatimema.Classes;

import android.content.Context;
import android.content.SharedPreferences;

public class ShereContent {
	SharedPreferences prefs;

	public ShereContent(Context context) {
		// The test writes "FirstTime" and the city keys into this same file name, which is how its
		// values reach these getters.
		prefs = context.getSharedPreferences("salatimema", Context.MODE_PRIVATE);
	}

	// True until the first run is complete.
	public boolean Get_FirstTime() {
		return prefs.getBoolean("FirstTime", true);
	}

	public boolean Get_SumerTime() {
		// False when the flag was never stored.
		return prefs.getBoolean("SumerTime", false);
	}

	// The stored city; gmt, its GMT offset in hours, is stored as nom.
	public City GetCity() {
		City city = new City();
		// Each field stays null if its key is absent, and values stay strings as stored.
		city.lat = prefs.getString("lat", null);
		city.lng = prefs.getString("lng", null);
		city.gmt = prefs.getString("nom", null);
		return city;
	}

	public static class City {
		public String lat, lng, gmt;
	}
}
