package com.ixtevia.newvstatus.utils;

/** Constants and helpers shared by the app's screens. */
public class Common {

    public static final String pref_name = "NewVStatusPref";
}
