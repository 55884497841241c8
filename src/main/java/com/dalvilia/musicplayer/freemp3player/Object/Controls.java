/*
 * Static handlers for play, pause, next and previous that act on the shared MediaPlayer in
 * SongService and on the song index and list in PlayerConstants. Play and pause start or pause the
 * player, rebuild the notification and refresh the play buttons of two screens. The four
 * navigation methods do nothing unless SongService is running; they recheck connectivity, pick a
 * new index at random in shuffle mode or step by one with wrap-around otherwise, clear
 * SONG_PAUSED, refresh the RoundView_Fragment image and, when FRAGMENTTYPE is 0, save the index
 * under "position". The variants with an underscore do the same but send no SONG_CHANGE_HANDLER
 * message in sequential mode.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.content.Context;
import android.util.Log;

import com.dalvilia.musicplayer.freemp3player.Activity.AudioPlayerActivity;
import com.dalvilia.musicplayer.freemp3player.CustomNotification;
import com.dalvilia.musicplayer.freemp3player.Fragment.RoundView_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.TabFragment;
import com.dalvilia.musicplayer.freemp3player.R;
import com.dalvilia.musicplayer.freemp3player.SongService;

public class Controls {
	/**
	 * Recreated on every play or pause call with the caller's context.
	 */
	static CustomNotification customNotification;
	static ConnectionDetector detectorconn;
	/**
	 * Result of the last connectivity check made by a navigation method; null until the first one
	 * runs, then read by the multiple-of-7 checks in that same call.
	 */
	public static Boolean conn=null;


	static String LOG_CLASS = "Controls";
	private static void sendMessage(String message) {
	}
	
	public static boolean playControl(Context context){
		customNotification=new CustomNotification(context);
		String playPausState = context.getResources().getString(R.string.play);
		// With no MediaPlayer the method changes nothing, and it returns false on every path.
		if(SongService.mp != null)
		{
			// Reassigned to the play string, so the first branch below is the one taken:
			// SONG_PAUSED becomes false and the player starts.
			playPausState = context.getResources().getString(R.string.play);
			if (playPausState.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
				PlayerConstants.SONG_PAUSED = false;
				if(SongService.currentVersionSupportLockScreenControls){
				}
				SongService.mp.start();
			} else if ( playPausState.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
				PlayerConstants.SONG_PAUSED = true;
				if(SongService.currentVersionSupportLockScreenControls){
				}
				SongService.mp.pause();
			} else {
			}
			// Rebuilt only after start or pause has been applied to the player.
			customNotification.GenerateCustomNotification();
			// Either screen may throw while refreshing its button; the error is only logged, and
			// if TabFragment throws, the AudioPlayerActivity refresh is skipped.
			try {
				TabFragment.changeButton();
				AudioPlayerActivity.changeButton();
			}
			catch(Exception e){
				Log.e("sgdgdfgdfbg",String.valueOf(e));
			}
			Log.d("TAG", "TAG Pressed: "+playPausState);
			
		}
		return false;
	}

	public static boolean pauseControl(Context context){
		customNotification=new CustomNotification(context);
		String playPausState = context.getResources().getString(R.string.play);
		if(SongService.mp != null)
		{

			// Set to the pause string, so here the pause branch is the one taken: SONG_PAUSED
			// becomes true and the player pauses.
			playPausState = context.getResources().getString(R.string.pause);
			if (playPausState.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
				PlayerConstants.SONG_PAUSED = false;
				if(SongService.currentVersionSupportLockScreenControls){
				}
				SongService.mp.start();
			} else if ( playPausState.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
				PlayerConstants.SONG_PAUSED = true;
				if(SongService.currentVersionSupportLockScreenControls){
				}
				SongService.mp.pause();

			} else {
			}
			customNotification.GenerateCustomNotification();
			try {
				TabFragment.changeButton();
				AudioPlayerActivity.changeButton();
			}
			catch(Exception e){
				Log.e("sgdgdfgdfbg",String.valueOf(e));
			}
			Log.d("TAG", "TAG Pressed: "+playPausState);
		}
		return false;
	}

	
	public static void nextControl(Context context){
		Log.d("TAG", "next_Control12: "+PlayerConstants.SONG_NUMBER%7);
		// While SongService is not running, the index, saved position and UI are all left as they
		// were.
		boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
		if(isServiceRunning){
			detectorconn=new ConnectionDetector(context);
			// Refreshed on every call so the multiple-of-7 checks below use the current connection
			// state.
			conn=detectorconn.isConnectingToInternet();
			if(PlayerConstants.SONGS_LIST.size() > 0 && SongService.shuffle){
				Log.e("shuffleSong",String.valueOf(SongService.shuffle));
				
				// pick a random song other than the current one
				int newSong=PlayerConstants.SONG_NUMBER;				
				// Draws until the index differs from the current one; with a single song that
				// cannot happen, so the loop stops after one draw and the index is 0.
				while(newSong==PlayerConstants.SONG_NUMBER){
					newSong=SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
					if(PlayerConstants.SONGS_LIST.size() == 1){
						break;
					}
				}
				PlayerConstants.SONG_NUMBER=newSong;
				// every seventh entry is skipped when online and flagged as selected
				if((PlayerConstants.SONG_NUMBER%7)==0) {
					// Index 0 also passes the modulo test, so a random pick of 0 moves to 1 under
					// the same conditions.
					if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
						PlayerConstants.SONG_NUMBER++;
					}
				}
				// Sent only after SONG_NUMBER is final, so whatever handles the message reads the
				// chosen index.
				PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
				
			}else if(PlayerConstants.SONGS_LIST.size() > 0){
				// Below the last index the index steps forward by one; at the last index, for
				// example 9 of 10 songs, the else branch wraps to 0.
				if(PlayerConstants.SONG_NUMBER < (PlayerConstants.SONGS_LIST.size()-1)){
					PlayerConstants.SONG_NUMBER++;
					// Example: from index 6 the step gives 7, 7 % 7 == 0, and if online and item 7
					// has isSelected() == 1 the index ends at 8.
					if((PlayerConstants.SONG_NUMBER%7)==0) {
						if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
							PlayerConstants.SONG_NUMBER++;
						}
					}
					PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
					
				}else{
					PlayerConstants.SONG_NUMBER = 0;
					PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
					
				}
			}
			// Any navigation clears the paused flag, including a wrap to 0.
			PlayerConstants.SONG_PAUSED=false;
			RoundView_Fragment.updateImage();
			// Persisted only when FRAGMENTTYPE is 0, under the same key string as
			// Constant.POSITON.
			if(PlayerConstants.FRAGMENTTYPE==0){
			Utils.savePosition(context, "position", PlayerConstants.SONG_NUMBER);}
		}
	}

	/**
	 * Same selection rules as nextControl; the difference is in the sequential branch.
	 */
	public static void next_Control(Context context){
		Log.d("TAG", "next_Control: "+PlayerConstants.SONG_NUMBER%7);

		boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
		if(isServiceRunning){
			detectorconn=new ConnectionDetector(context);
			conn=detectorconn.isConnectingToInternet();
			if(PlayerConstants.SONGS_LIST.size() > 0 && SongService.shuffle){
				Log.e("shuffleSong",String.valueOf(SongService.shuffle));

				int newSong=PlayerConstants.SONG_NUMBER;
				while(newSong==PlayerConstants.SONG_NUMBER){
					newSong=SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
					if(PlayerConstants.SONGS_LIST.size() == 1){
						break;
					}
				}
				PlayerConstants.SONG_NUMBER=newSong;
				if((PlayerConstants.SONG_NUMBER%7)==0) {
					if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
						PlayerConstants.SONG_NUMBER++;
					}
				}	PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());

			}else if(PlayerConstants.SONGS_LIST.size() > 0){
				// Unlike nextControl, this step and the wrap to 0 below only change SONG_NUMBER
				// and send no SONG_CHANGE_HANDLER message.
				if(PlayerConstants.SONG_NUMBER < (PlayerConstants.SONGS_LIST.size()-1)){
					PlayerConstants.SONG_NUMBER++;
					if((PlayerConstants.SONG_NUMBER%7)==0) {
						if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
							PlayerConstants.SONG_NUMBER++;
						}
					}

				}else{
					PlayerConstants.SONG_NUMBER = 0;

				}
			}
			PlayerConstants.SONG_PAUSED=false;
			RoundView_Fragment.updateImage();
			if(PlayerConstants.FRAGMENTTYPE==0){
				Utils.savePosition(context, "position", PlayerConstants.SONG_NUMBER);}
		}
	}
	
	/**
	 * Mirror of nextControl: the extra step on a multiple of 7 goes backward, and index 0 wraps to
	 * the last song, also when that extra step leaves index 0.
	 */
	public static void previousControl(Context context){
		boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
		if(isServiceRunning){
			detectorconn=new ConnectionDetector(context);
			conn=detectorconn.isConnectingToInternet();
			if(PlayerConstants.SONGS_LIST.size() > 0 && SongService.shuffle){
				Log.e("shuffleSong",String.valueOf(SongService.shuffle));
				
				int newSong=PlayerConstants.SONG_NUMBER;				
				while(newSong==PlayerConstants.SONG_NUMBER){
					newSong=SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
					if(PlayerConstants.SONGS_LIST.size() == 1){
						break;
					}
				}
				PlayerConstants.SONG_NUMBER=newSong;
				if((PlayerConstants.SONG_NUMBER%7)==0) {
					if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
						// Example with 15 songs: a pick of 0 that meets both conditions becomes
						// 14; a pick of 7 becomes 6.
						PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : PlayerConstants.SONGS_LIST.size() - 1;
					}
				}
				PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
				
				
			}else if(PlayerConstants.SONGS_LIST.size() > 0){
				// Example: from index 8 the step gives 7; if online and item 7 is selected, it
				// continues to 6.
				if(PlayerConstants.SONG_NUMBER > 0){
					PlayerConstants.SONG_NUMBER--;
					if((PlayerConstants.SONG_NUMBER%7)==0) {
						if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
							PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : PlayerConstants.SONGS_LIST.size() - 1;
						}
					}
					PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
					
				}else{
					// Example: with 3 songs, previous from index 0 gives 2.
					PlayerConstants.SONG_NUMBER = PlayerConstants.SONGS_LIST.size()-1;
					PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
					
				}
			}
			PlayerConstants.SONG_PAUSED=false;
			RoundView_Fragment.updateImage();
			if(PlayerConstants.FRAGMENTTYPE==0){
			Utils.savePosition(context, "position", PlayerConstants.SONG_NUMBER);}

		}
	}

	/**
	 * Same as previousControl except that the sequential branch below sends no SONG_CHANGE_HANDLER
	 * message.
	 */
	public static void previous_Control(Context context){
		boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
		if(isServiceRunning){
			detectorconn=new ConnectionDetector(context);
			conn=detectorconn.isConnectingToInternet();
			if(PlayerConstants.SONGS_LIST.size() > 0 && SongService.shuffle){
				Log.e("shuffleSong",String.valueOf(SongService.shuffle));

				int newSong=PlayerConstants.SONG_NUMBER;
				while(newSong==PlayerConstants.SONG_NUMBER){
					newSong=SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
					if(PlayerConstants.SONGS_LIST.size() == 1){
						break;
					}
				}
				PlayerConstants.SONG_NUMBER=newSong;
				if((PlayerConstants.SONG_NUMBER%7)==0) {
					if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
						PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : PlayerConstants.SONGS_LIST.size() - 1;
					}
				}
				PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());


			}else if(PlayerConstants.SONGS_LIST.size() > 0){
				if(PlayerConstants.SONG_NUMBER > 0){
					PlayerConstants.SONG_NUMBER--;
					if((PlayerConstants.SONG_NUMBER%7)==0) {
						if (conn && PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).isSelected() == 1) {
							PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : PlayerConstants.SONGS_LIST.size() - 1;
						}
					}

				}else{
					PlayerConstants.SONG_NUMBER = PlayerConstants.SONGS_LIST.size()-1;

				}
			}
			PlayerConstants.SONG_PAUSED=false;
			RoundView_Fragment.updateImage();
			if(PlayerConstants.FRAGMENTTYPE==0){
			Utils.savePosition(context, "position", PlayerConstants.SONG_NUMBER);}

		}
	}
}
