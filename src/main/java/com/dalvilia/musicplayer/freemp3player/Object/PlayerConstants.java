package com.dalvilia.musicplayer.freemp3player.Object;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Global mutable player state shared across screens. SONG_NUMBER indexes SONGS_LIST and must stay
 * within its bounds whenever the list changes.
 */
public class PlayerConstants {
	//List of Songs
	public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<>();
	public static ArrayList<MediaItem> ACTIONVIEWDATA = new ArrayList<>();
	public static ArrayList<MediaItem> PLAY_LIST = new ArrayList<>();
	public static ArrayList<MediaItem> ARTIST_LIST = new ArrayList<>();
	public static ArrayList<MediaItem> GENRE_LIST = new ArrayList<>();
	public static ArrayList<MediaItem> ALBUM_LIST = new ArrayList<>();
	public static ArrayList<MediaItem> FOLDER_LIST = new ArrayList<>();
	public static int SONG_NUMBER = 0;
	public static boolean SONG_PAUSED = true;
	public static boolean SONG_REPEAT= false;

	//CHANGE_LISTENERS
	public static Handler SONG_CHANGE_HANDLER;
	public static Handler PLAY_PAUSE_HANDLER;
	public static Handler PROGRESSBAR_HANDLER;

	//check whether the song is played from the all songs fragment
	public static boolean ISALLSONGFRAGMENT = false;

	// TO USED PALYLIST NAME FOR ADD SONG INTO THE PLAYLIST
	public static String Play_name = "";
	public static boolean SHUFFLE = false;

	//NOS.OF FRAGMENT TYPE
	public static int FRAGMENTTYPE = 0;

	public static boolean SONG_CHANGED = false;

	public static boolean isIntent = false;
}
