// Stand-in for the ITL prayer-times library, handing the work to Adhan.
package org.arabeyes.prayertime;

import com.batoulapps.adhan.CalculationParameters;

import static com.batoulapps.adhan.CalculationMethod.*;

public class Method {
	// Adhan rounds the times to the minute whatever round says.
	public int round;
	CalculationParameters params;

	// ITL's method 5 is the Muslim World League's; the app asks for no other.
	public void setMethod(int method) {
		params = (method == 5 ? MUSLIM_WORLD_LEAGUE : OTHER).getParameters();
	}
}
