/*
 * Wraps the app's private SharedPreferences file, named after the package, with string and int put
 * and get helpers. It also holds a shared timestamp format.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;

public class PrefsStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public PrefsStore(Context context){
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(),
                context.MODE_PRIVATE);
    }

    public void putString(String parameter, String value){
        editor = prefs.edit();
        editor.putString(parameter,value);
        // commit writes synchronously on the calling thread, so the value is stored when the
        // method returns. Each put opens a fresh editor.
        editor.commit();
    }
    public void putInt(String parameter, int value){
        editor = prefs.edit();
        editor.putInt(parameter,value);
        editor.commit();
    }

    public String getString(String parameter) {
        // A missing key reads as an empty string.
        return prefs.getString(parameter, "");
    }
    public int getInt(String parameter) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return prefs.getInt(parameter, 0);
    }


    /**
     * HH is the 24-hour hour, so 01:05:09 and 13:05:09 format as 010509 and 130509.
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss");

}
