/*
 * Supplies the six tabs of the music library pager: all songs, albums, artists, genres, folders
 * and playlists. The page count comes from the title array, and getItem builds a fresh fragment
 * for the matching position. The order of the TITLES entries and the if-chain must therefore stay
 * aligned.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.dalvilia.musicplayer.freemp3player.Fragment.Album_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Artist_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Folder_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.GenresFragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Playlist_Fragment;

public class Pager_Adapter extends FragmentStatePagerAdapter {

	Context context;
	int mNumOfTabs;

	/**
	 * The length of this array sets getCount, so adding a title here needs a matching branch in
	 * getItem.
	 */
	private static final String[] TITLES = new String[] { "All Songs", "Album", "Artist", "Genre",
			"Folder", "Playlist" };

	public Pager_Adapter(Activity c, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Each call creates a new fragment instance; the state pager adapter keeps and restores
		// fragment state itself, so no caching is done here.
		if (position == 0) {
			Log.e("position......0", String.valueOf(position));
			fragment =  new AllSong_Fragment();
		} else if (position == 1) {
			Log.e("position......1", String.valueOf(position));
			fragment =  new Album_Fragment();
		} else if (position == 2) {
			Log.e("position......1", String.valueOf(position));
			fragment =  new Artist_Fragment();
		} else if (position == 3) {
			Log.e("position......3", String.valueOf(position));
			fragment =  new GenresFragment();
		} else if (position == 4) {
			Log.e("position......4", String.valueOf(position));
			fragment =  new Folder_Fragment();
		} else if (position == 5) {
			Log.e("position......5", String.valueOf(position));
			fragment =  new Playlist_Fragment();
		} else {
			Log.e("position......6", String.valueOf(position));
			fragment =  null;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}



}
