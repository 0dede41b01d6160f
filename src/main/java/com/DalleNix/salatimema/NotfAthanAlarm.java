package com.DalleNix.salatimema;

// Tells the user six minutes before the prayer.
public class NotfAthanAlarm extends AthanAlarm {
}
