/*
 * Application subclass holding one static integer shared across the app process.
 */
package com.dalvilia.musicplayer.freemp3player.GCM;

import android.app.Application;

public class GlobalClass extends Application {
	public static int globalvar = 0;

}
