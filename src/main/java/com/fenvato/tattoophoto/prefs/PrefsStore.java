/*
 * Reads string values from the app's private SharedPreferences file, named after the package,
 * giving an empty string for missing keys.
 */
package com.fenvato.tattoophoto.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private SharedPreferences prefs = null;
	
	public PrefsStore(Context context) {
		this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
	
	public String getPref(String key) {return this.prefs.getString(key, "");}
}
