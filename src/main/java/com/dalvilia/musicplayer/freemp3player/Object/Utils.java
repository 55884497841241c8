/*
 * Wraps reads and writes of named values in one private SharedPreferences file. Every writer goes
 * through putInt or putString, which open an editor and commit, and each getter reads the same
 * file with its own default. Keys are chosen by callers, except the song data, so two methods used
 * with the same key overwrite each other. Reading a key with the wrong type, say a string through
 * getPosition, throws ClassCastException.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the private Constant.SHARED_PREFS file. Each getter returns its own default for a
 * missing key: 15 for the type, 100 for the fetched count, "[]" for the saved song list.
 */
public class Utils {
    private static final String SONG_DATA = "SONG_DATA";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    private static void putInt(Context context, String key, int value) {
        // commit writes before returning, on the calling thread, and its success flag is ignored.
        prefs(context).edit().putInt(key, value).commit();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Same as savePosition and saveGetData: each writes an int under the caller's key.
     */
    public static void saveType(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static int getTypeData(Context context, String key) {
        return prefs(context).getInt(key, 15);
    }

    public static void saveID(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * A missing key gives an empty string, as in the other string getters except getIcon.
     */
    public static String getID(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void savePosition(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * A missing key gives 0.
     */
    public static int getPosition(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveplaylist(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getplaylist(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveDeletePlaylist(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getDeletePlaylist(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Stored under the fixed SONG_DATA key rather than a caller key.
     */
    public static void setSongData(Context context, String value) {
        putString(context, SONG_DATA, value);
    }

    public static String getSongData(Context context) {
        return prefs(context).getString(SONG_DATA, "[]");
    }

    public static void saveGetData(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static int getGetData(Context context, String key) {
        return prefs(context).getInt(key, 100);
    }

    public static void saveAutoID(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getAutoID(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveTitle(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getTitle(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveDescription(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getDescription(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveIcon(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getIcon(Context context, String key) {
        // Unlike the other string getters, a missing key returns null here.
        return prefs(context).getString(key, null);
    }

    public static String getdeveloperPayload(Context context, String key) {
        // A missing key returns the built-in fallback string below instead of an empty one.
        return prefs(context).getString(key, "ca-app-pub-3940256099942544/1033173712");
    }
}
