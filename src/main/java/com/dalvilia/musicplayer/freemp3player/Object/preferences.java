/*
 * Static helpers that persist small values in Android SharedPreferences, with each setter paired
 * to a getter that reads the same key back using its own fallback. Every pair except
 * setPaths/getPaths uses one private file named "ConnectPreferences", so a key is a single slot no
 * matter which pair touches it; the paths pair uses the app's default preferences file instead.
 * Setters write with commit(), which blocks until the value is stored and returns a success flag
 * that is not checked here. Most methods also log the key, and setters the value, at error level
 * under the tag "Utils". Callers choose the keys; the class defines only PREF_PATHS.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalvilia.musicplayer.freemp3player.R;

/**
 * Every member is static and nothing is cached, so each call looks the file up again through the
 * Context it is given.
 */
public class preferences {
    /**
     * Stores an int under key. getDrawableInt falls back to the drawable resource
     * R.drawable.background_2 for a missing key, so values saved here are read as drawable
     * resource ids.
     */
    public static void saveDrawableInt(Context context, String key, int uri) {
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key,uri);
        // commit() writes synchronously on the calling thread; its boolean result is discarded, as
        // in every setter of this class.
        editor.commit();
    }
    public static int getDrawableInt(Context context, String key){
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        // If key already holds a String or another non-int value, getInt throws ClassCastException
        // instead of returning the default; this applies to every typed getter here because they
        // share one file.
        return mySharedPreferences.getInt(key, R.drawable.background_2);
    }
    public static void saveBackGroundImagePath(Context context, String key, String value) {
        // Each save logs both key and value, so stored paths show up in logcat.
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getBackGroundImagePath(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        // Returns "" both when nothing was saved and when an empty string was saved, so callers
        // cannot tell the two cases apart.
        return mySharedPreferences.getString(key, "");
    }


    /**
     * Unlike the rest of the class, this pair uses PreferenceManager's default file, so a value
     * under PREF_PATHS written here is not seen by getFromUserDefaults or the other
     * ConnectPreferences readers, and the reverse also holds.
     */
    public static void setPaths(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_PATHS, value).commit();
    }

    public static String getPaths(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_PATHS, "");
    }

    /**
     * Fixed key for the paths pair; the methods above can use it because Java lets methods refer
     * to fields declared later.
     */
    private static final String PREF_PATHS = "PREF_PATHS";

    /**
     * Same read as getBackGroundImagePath: the String under key, or "" when absent.
     * saveToUserDefaults is its writer, and this pair shares keys with every other String pair in
     * the file.
     */
    public static String getFromUserDefaults(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(key, "");
    }

    /**
     * Performs the same put as saveBackGroundImagePath, but without logging.
     */
    public static void saveToUserDefaults(Context context, String key, String value) {
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveSelectedIndex(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getSelectedIndex(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        // A missing key yields 0, so it cannot be told apart from a stored 0.
        return mySharedPreferences.getInt(key, 0);
    }


    /**
     * Stores a String. getMultiSelectedIndex falls back to the text "0" rather than an int, so
     * callers must parse it if they need a number.
     */
    public static void saveMultiSelectedIndex(Context context, String key, String value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getMultiSelectedIndex(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(key, "0");
    }



    public static void  saveThumbnail(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * Each int getter that follows uses a different default for a missing key: 0 here, 20 for
     * getLength, 30 for getFileExtention, 40 for getResolution, 50 for getLocation, 60 for getSize
     * and 0 for getDuration. Because the file is shared, passing the same key to two of them
     * returns the same stored int, and the defaults differ only when nothing has been stored.
     */
    public static int getThumbnail(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getInt(key, 0);
    }

    public static void saveLength(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getLength(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        // Example: with nothing saved under key this returns 20; after saveLength(ctx, key, 5) it
        // returns 5.
        return mySharedPreferences.getInt(key, 20);
    }


    /**
     * The value here is an int. save_extention is a String writer for the same file, so reusing
     * one key across the two changes the stored type and makes the other getter throw.
     */
    public static void saveFileExtention(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getFileExtention(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getInt(key, 30);
    }


    public static void  saveResolution(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getResolution(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getInt(key, 40);
    }


    public static void  saveLocation(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getLocation(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getInt(key, 50);
    }

    public static void  saveSize(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getSize(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getInt(key, 60);
    }

    public static void  saveDuration(Context context, String key, int value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getDuration(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getInt(key, 0);
    }


    /**
     * Mirrors saveToUserDefaults/getFromUserDefaults, but getSettings defaults to "0" instead of
     * "" and neither method logs.
     */
    public static void saveSettings(Context context, String key, String value){
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getSettings(Context context, String key){
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(key, "0");
    }


    /**
     * Same logged String put as saveBackGroundImagePath; only the key decides which slot it lands
     * in.
     */
    public static void setTattoCategoryData(Context context, String key, String value) {
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getTattoCategoryData(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(key, "");
    }

//DIALOG PATH

    public static void save_dialog_path(Context context, String key, String value) {
        // Logs key and value before writing; get_dialog_path returns "0" when the key is absent.
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String get_dialog_path(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(key, "0");
    }

    //EXTENTION
    public static void save_extention(Context context, String key, String value){
        // String write without logging; get_extention falls back to "0" for a missing key.
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String get_extention(Context context, String key){
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(key, "0");
    }


    /**
     * The only boolean pair; getRate returns false until a value is saved under key.
     */
    public static void saveRate(Context context, String key, boolean value){
        Log.e("Utils", "Saving:"+key+":"+value);
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean getRate(Context context, String key){
        Log.e("Utils", "Get:"+key);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE);
        // A missing key yields false, so a flag that was never set reads the same as an explicit
        // false.
        return mySharedPreferences.getBoolean(key, false);
    }
}
