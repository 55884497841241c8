/*
 * Builds the MediaItem lists the player shows for songs, albums, artists, genres, folders and
 * playlists, using MediaStore queries and a DBAdapter database. Most song-level paths keep only
 * rows whose DATA path is an existing regular file. The browse lists can interleave stored entries
 * marked with selected 1 when the matching fragment's static conn flag is set. The search variants
 * build the same lists without those entries. MediaItem fields are reused across kinds: album
 * holds the display name, albumId holds an album, genre or playlist id, and composer holds the
 * MediaStore _ID. Playlist additions are written to DBAdapter, skipping any track whose path is
 * already stored under that playlist name, and then call Playlist_Fragment.Refresh. The file also
 * formats durations, decodes album art and checks the SDK level.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Artists;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.widget.Toast;

import com.dalvilia.musicplayer.freemp3player.Fragment.Album_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.AllSong_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Artist_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Folder_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.GenresFragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Playlist_Fragment;
import com.dalvilia.musicplayer.freemp3player.R;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds no instance state: every member is static, and each method issues its own queries and
 * opens its own DBAdapter where it needs one.
 */
public class UtilFunctions {

	static String LOG_CLASS = "UtilFunctions";

	/**
	 * Returns true when a running service's component class name equals serviceName, so the caller
	 * must pass the fully qualified class name.
	 */
	public static boolean isServiceRunning(String serviceName, Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE asks for every running service rather than a capped count; since API
		// 26 the system only reports the caller's own services here.
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			// This is an exact string comparison, so a simple class name without its package never
			// matches.
			if (serviceName.equals(service.service.getClassName()))
				return true;
		}

		return false;
	}

	/**
	 * Lists every audio track on external storage whose file still exists, sorted by title,
	 * optionally interleaving stored entries when AllSong_Fragment.conn is true.
	 */
	public static ArrayList<MediaItem> listOfSongs(Context mContext) {

		DBAdapter dbAdapter = new DBAdapter(mContext);
        int c2=0;
		int count = 0;
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;
		String sort = Media.TITLE + " ASC";

		// A null projection returns all columns; TITLE ASC gives the order the returned list
		// keeps, with inserted entries placed between songs.
		Cursor c = mContext.getContentResolver().query(MEDIA, null, null, null, sort);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		while (c.moveToNext()) {

			String title = c.getString(c.getColumnIndex(Media.TITLE));
			String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
			String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(Media.DURATION));
			String path = c.getString(c.getColumnIndex(Media.DATA));
			Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
			// The MediaStore _ID is read as text and stored in the composer field; getFolderSong
			// and getPlylist_from_database also put their stored audio id in composer.
			String audioId = c.getString(c.getColumnIndex(Media._ID));
			String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
			MediaItem songData = new MediaItem();
			songData.setTitle(title);
			songData.setSize(size);
			songData.setAlbum(albumName);
			songData.setArtist(artistName);
			songData.setDuration(duration);
			songData.setPath(path);
			songData.setAlbumId(albumId);
			songData.setComposer(audioId);
			songData.setSelected(0);
			// Rows with an empty DATA path are dropped here, and rows whose path is missing or is
			// a directory are dropped at the next check, so MediaStore entries for deleted files
			// do not appear.
			if(!StringUtils.isEmptyString(path)){
				File mFile=new File(path);
				Log.e("jdsakaskdsada", String.valueOf(mFile.exists()+" +++++ "+mFile.isFile()));
				if(mFile.exists() && mFile.isFile()){
					// count only advances while conn is true, so the every-sixth spacing counts
					// real songs and ignores inserted entries.
					if(AllSong_Fragment.conn){
						// every sixth song is preceded by a stored promo item (marked with selected = 1)
						if(count%6==0 && Utils.getGetData(mContext, "getdata_count")>=c2){
							MediaItem item = new  MediaItem();
							Log.e("dsgsgdsgds",String.valueOf(Utils.getGetData(mContext, "getdata_count")));
							// Keys are c2 followed by a suffix, for example "0title",
							// "0description", "0icon" and "0auto_id". The auto id is carried in
							// the path field of the inserted item.
							item.setTitle(Utils.getTitle(mContext,c2+"title"));
							item.setAlbum(Utils.getDescription(mContext,c2+"description"));
							item.setAlbumArt(Utils.getIcon(mContext,c2+"icon"));
							item.setPath(Utils.getAutoID(mContext,c2+"auto_id"));
							item.setSelected(1);
							c2++;
							// The inserted item is added first and then the song, so it sits
							// directly above the song that triggered it.
							listOfSongs.add(item);
							listOfSongs.add(songData);
						}else{
							listOfSongs.add(songData);
						}
						count++;
						
					}else{
						listOfSongs.add(songData);
					}
					
					Log.e("audioId", "    " + path);
				}
				
			}
		}
		// The cursor is closed only after the loop finishes; an exception thrown inside the loop
		// skips this line.
		c.close();
		Log.e("SIZE123", "SIZE: " + listOfSongs.size());
		return listOfSongs;

	}
	/**
	 * Performs the same scan and file-existence filter as listOfSongs but never adds inserted
	 * entries, so every element is a real track with selected 0.
	 */
	public static ArrayList<MediaItem> searchlistOfSongs(Context mContext) {

		DBAdapter dbAdapter = new DBAdapter(mContext);
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;
		String sort = Media.TITLE + " ASC";

		Cursor c = mContext.getContentResolver().query(MEDIA, null, null, null, sort);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		

		while (c.moveToNext()) {

			String title = c.getString(c.getColumnIndex(Media.TITLE));
			String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
			String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(Media.DURATION));
			String path = c.getString(c.getColumnIndex(Media.DATA));
			Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
			String audioId = c.getString(c.getColumnIndex(Media._ID));
			String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
			MediaItem songData = new MediaItem();
			songData.setTitle(title);
			songData.setSize(size);
			songData.setAlbum(albumName);
			songData.setArtist(artistName);
			songData.setDuration(duration);
			songData.setPath(path);
			songData.setAlbumId(albumId);
			songData.setComposer(audioId);
			songData.setSelected(0);
			if(!StringUtils.isEmptyString(path)){
				File mFile=new File(path);
				Log.e("jdsakaskdsada", String.valueOf(mFile.exists()+" +++++ "+mFile.isFile()));
				if(mFile.exists() && mFile.isFile()){
					listOfSongs.add(songData);
					Log.e("audioId", "    " + path);
				}
				
			}

		}
		c.close();

		Log.e("SIZE123", "SIZE: " + listOfSongs.size());


		return listOfSongs;

	}

	/**
	 * Lists albums by name, keeping only albums with at least one existing file, and can
	 * interleave stored entries when Album_Fragment.conn is true.
	 */
	public static ArrayList<MediaItem> Album_list(Context context) {
        int c1=0;
		int conc1=0;
		int count=0;
		final String ALBUM_ART = "album_art";
		// Despite its name, this list holds the album names already emitted and is used only to
		// skip repeats.
		ArrayList<String> path = new ArrayList<String>();
		List<String> albumList = new ArrayList<String>();
		ContentResolver resolver = context.getContentResolver();
		String[] proj = {
			MediaStore.Audio.Albums._ID,
			MediaStore.Audio.Albums.ALBUM,
			MediaStore.Audio.Albums.ARTIST,
			ALBUM_ART,
			MediaStore.Audio.Albums.NUMBER_OF_SONGS
		};

		String selection = null;
		String[] selectionArgs = null;
		String sort = Albums.ALBUM + " ASC";



		// Albums are returned sorted by ALBUM ascending; the query passes no projection, so all
		// album columns come back.
		Cursor c = context.getContentResolver().query(Albums.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sort);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		int No_of_Song = 0;
		c.moveToFirst();
		if (c != null && c.getCount() > 0) {
			do {
				int Album_id = c.getColumnIndexOrThrow(Albums.ALBUM);
				Log.e("AlbumInfo", " , " + c.getString(Album_id));
				int Album = c.getColumnIndexOrThrow(Albums.ALBUM);
				int Artist = c.getColumnIndexOrThrow(Albums.ARTIST);
				int Album_art = c.getColumnIndexOrThrow(ALBUM_ART);
				int Number_of_song = c.getColumnIndexOrThrow(Albums.NUMBER_OF_SONGS);
				MediaItem songData = new MediaItem();
				songData.setAlbumId(Album_id);
				songData.setAlbum(c.getString(Album));
				songData.setArtist(c.getString(Artist));
				songData.setAlbumArt(c.getString(Album_art));
				songData.setSelected(0);
				if (path != null) {
					// Albums are deduplicated by name alone. Two albums sharing a title but by
					// different artists produce one entry, the first in sort order, and numOfsongs
					// counts the tracks of both.
					if (!path.contains(c.getString(Album))) {
						// numOfsongs runs a separate MediaStore query for each new album name, so
						// this loop costs one extra query per distinct album.
						int conut = numOfsongs(context, c.getString(Album));
						songData.setNumofSong(String.valueOf(conut));
						path.add(c.getString(Album));
						// Albums whose tracks all point to missing files are dropped. c1 counts
						// only kept albums, so the sixth-item spacing is measured in displayed
						// albums.
						if (conut != 0) {
							if(Album_Fragment.conn){
								// The stored-entry keys use conc1, which advances once per
								// inserted entry, starting with "0title", "0description" and so
								// on.
								if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=count){
									MediaItem item = new  MediaItem();
									// Here the stored description goes into title and the stored
									// title into album, the reverse of the mapping used in
									// listOfSongs.
									item.setTitle(Utils.getDescription(context,conc1+"description"));
									item.setAlbum(Utils.getTitle(context,conc1+"title"));
									item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
									item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
									item.setSelected(1);
									listOfSongs.add(item);
									listOfSongs.add(songData);
									conc1++;
								}else{
									listOfSongs.add(songData);
								}

							}else{
								listOfSongs.add(songData);
							}

							// c1 advances for every kept album whether or not conn is set.
							c1++;
						}
						Log.e("numberofsong1", String.valueOf(No_of_Song));

					}  
				} else if (path == null) {
					path.add(c.getString(Album));
					int conut = numOfsongs(context, c.getString(Album));
					songData.setNumofSong(String.valueOf(conut));
					if (conut != 0) {
						if(Album_Fragment.conn){
							if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=count){
								Log.e("dsgsgdsgds",String.valueOf(Utils.getGetData(context, "getdata_count")));
								MediaItem item = new  MediaItem();
								item.setTitle(Utils.getDescription(context,conc1+"description"));
								item.setAlbum(Utils.getTitle(context,conc1+"title"));
								item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
								item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
								item.setSelected(1);
								listOfSongs.add(item);
								listOfSongs.add(songData);
								conc1++;
							}else{
								listOfSongs.add(songData);
							}

						}else{
							listOfSongs.add(songData);
						}

						c1++;
					}

				}
			} while (c.moveToNext());

		}
		c.close();
		return listOfSongs;

	}

	/**
	 * Builds the same album list as Album_list. Albums reached through the first branch are added
	 * without stored entries.
	 */
	public static ArrayList<MediaItem> seacrchAlbum_list(Context context) {
        int c1=0;
		int count=0;
		int conc1=0;
		final String ALBUM_ART = "album_art";
		ArrayList<String> path = new ArrayList<String>();
		List<String> albumList = new ArrayList<String>();
		ContentResolver resolver = context.getContentResolver();
		String[] proj = {
				MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				ALBUM_ART,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS
		};

		String selection = null;
		String[] selectionArgs = null;
		String sort = Albums.ALBUM + " ASC";



		Cursor c = context.getContentResolver().query(Albums.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sort);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		int No_of_Song = 0;
		c.moveToFirst();
		if (c != null && c.getCount() > 0) {
			do {
				int Album_id = c.getColumnIndexOrThrow(Albums.ALBUM);
				Log.e("AlbumInfo", " , " + c.getString(Album_id));
				int Album = c.getColumnIndexOrThrow(Albums.ALBUM);
				int Artist = c.getColumnIndexOrThrow(Albums.ARTIST);
				int Album_art = c.getColumnIndexOrThrow(ALBUM_ART);
				int Number_of_song = c.getColumnIndexOrThrow(Albums.NUMBER_OF_SONGS);
				MediaItem songData = new MediaItem();
				songData.setAlbumId(Album_id);
				songData.setAlbum(c.getString(Album));
				songData.setArtist(c.getString(Artist));
				songData.setAlbumArt(c.getString(Album_art));
				songData.setSelected(0);
				if (path != null) {
					// Albums are deduplicated by name, and an album is kept only when numOfsongs
					// finds at least one existing file for it.
					if (!path.contains(c.getString(Album))) {
						int conut = numOfsongs(context, c.getString(Album));
						songData.setNumofSong(String.valueOf(conut));
						path.add(c.getString(Album));
						if (conut != 0 ) {


							listOfSongs.add(songData);
							c1++;

						}

						Log.e("numberofsong1", String.valueOf(No_of_Song));

					}
				}
				else if (path == null) {
					path.add(c.getString(Album));
					int conut = numOfsongs(context, c.getString(Album));
					songData.setNumofSong(String.valueOf(conut));
					if (conut != 0) {
						if(Album_Fragment.conn){
							if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=count){
								Log.e("dsgsgdsgds",String.valueOf(Utils.getGetData(context, "getdata_count")));
								MediaItem item = new  MediaItem();
								item.setTitle(Utils.getDescription(context,conc1+"description"));
								item.setAlbum(Utils.getTitle(context,conc1+"title"));
								item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
								item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
								item.setSelected(1);
								listOfSongs.add(item);
								listOfSongs.add(songData);
								conc1++;
							}else{
								listOfSongs.add(songData);
							}

						}else{
							listOfSongs.add(songData);
						}

						c1++;
					}

				}
			} while (c.moveToNext());

		}
		return listOfSongs;

	}
	/**
	 * Counts MediaStore tracks whose ALBUM column equals the id argument exactly and whose DATA
	 * path is an existing regular file. The value is an album name, so albums that share a name
	 * are counted together.
	 */
	public static int numOfsongs(Context context, String id) {
		int count = 0;
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		Cursor c = context.getContentResolver().query(MEDIA,
				null, Media.ALBUM + " = ?", new String[]{id}, null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();



		c.moveToFirst();
		do {


			String title = c.getString(c.getColumnIndex(Media.TITLE));
			String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
			String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(Media.DURATION));
			String path = c.getString(c.getColumnIndex(Media.DATA));
			Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
			String audioId = c.getString(c.getColumnIndex(Media.COMPOSER));
			String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
			Log.e("albumvdfggdxcv", path);
			File mFile=new File(path);
			// Each matching row adds one only when its file is present. For example, an album with
			// 5 rows where 2 files were deleted returns 3.
			if(mFile.exists() && mFile.isFile()){
				count+=1;
				Log.e("audioId", "    " + count);
			}


		} while (c.moveToNext());



		c.close();

		return count;
	}

	/**
	 * Returns the ALBUM_ID of the last track found for artist pname, starting from 0. The result
	 * is an album id suited to getAlbumart.
	 */
	public static long getArtistimage(Context context, String pname) {
        long Alubumid=0;
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;
		String[] proj = { 
				MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS
		};

		Log.e("artistname", pname);

		// Tracks are matched on the ARTIST column with exact equality. No sort order is given, so
		// which track comes last depends on the provider's row order.
		Cursor c = context.getContentResolver().query(MEDIA, null, Media.ARTIST + " = ?", new String[]{pname}, null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


		c.moveToFirst();
		c.moveToFirst();
		if (c != null) {
			do {
				String title = c.getString(c.getColumnIndex(Media.TITLE));
				String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
				String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
				long duration = c.getLong(c.getColumnIndex(Media.DURATION));
				String path = c.getString(c.getColumnIndex(Media.DATA));
				// This variable is overwritten on every row, so only the final row's album id
				// survives the loop.
				Alubumid = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
				String audioId = c.getString(c.getColumnIndex(Media._ID));

				Log.e("audioId", "    " + Alubumid);
				Log.e("AlbumInfo", " , " + albumName);


			} while (c.moveToNext());
			c.close();
		}



		return Alubumid;
	}

	/**
	 * Returns the tracks whose ALBUM column equals albumname and whose files exist, in the
	 * provider's default order.
	 */
	public static ArrayList<MediaItem> getAlbumSong(Context context, String albumname) {

		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		Cursor c = context.getContentResolver().query(MEDIA,
				null, Media.ALBUM + " = ?", new String[]{albumname}, null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();



		c.moveToFirst();
		// A RuntimeException thrown during the walk ends it and returns whatever was collected so
		// far. With no matching rows, for example, moveToFirst leaves no current row and the first
		// getString throws CursorIndexOutOfBoundsException.
		try{
			do {
				  MediaItem songData = new MediaItem();
				String title = c.getString(c.getColumnIndex(Media.TITLE));
				String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
				String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
				long duration = c.getLong(c.getColumnIndex(Media.DURATION));
				String path = c.getString(c.getColumnIndex(Media.DATA));
				Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
				String audioId = c.getString(c.getColumnIndex(Media._ID));
		  	String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));

				Log.e("albumvdfggdxcv", audioId);

				songData.setTitle(title);
				songData.setAlbum(albumName);
				songData.setSize(size);
				songData.setArtist(artistName);
				songData.setDuration(duration);
				songData.setPath(path);
				songData.setAlbumId(albumId);
				// As elsewhere in this file, composer carries the MediaStore _ID text.
				songData.setComposer(audioId);
				
				File mFile=new File(path);
				// Tracks are kept only when DATA names an existing regular file.
				if(mFile.exists() && mFile.isFile()){
					listOfSongs.add(songData);
					Log.e("audioId", "    " + path);
				}
				

			} while (c.moveToNext());
			c.close();

		}catch(RuntimeException e ){

			Log.d("SIZE", "SIZE: " + listOfSongs.size());

		} 
		return listOfSongs;
	}


	// Artist ALbum



	private static String parseUnknown(String val, String defaultVal) {
		// Maps MediaStore.UNKNOWN_STRING to defaultVal and returns any other value unchanged,
		// including null.
		if (val != null && val.equals(MediaStore.UNKNOWN_STRING)) {
			return defaultVal;
		}
		return val;
	}

	/**
	 * Lists artists sorted by name, keeping those with at least one existing file, and can
	 * interleave stored entries when Artist_Fragment.conn is true.
	 */
	public static ArrayList<MediaItem> Artist_list(Context context) {
		ContentResolver resolver = context.getContentResolver();
		int c1=0;
		int conc1=0;
		String[] proj = { 
				MediaStore.Audio.Artists._ID,
				MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
				MediaStore.Audio.Artists._COUNT,
				MediaStore.Audio.Artists.ARTIST
		};

		String sort = Artists.ARTIST + " ASC";
		Cursor c = resolver.query(Artists.EXTERNAL_CONTENT_URI, null, null, null, sort);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


		c.moveToFirst();
		if (c != null && c.getCount() > 0) {
			do {

				int Artist_id = c.getColumnIndexOrThrow(Artists._ID);
				int Number_of_tracks = c.getColumnIndexOrThrow(Artists.NUMBER_OF_TRACKS);
				int Artist = c.getColumnIndexOrThrow(Artists.ARTIST);


				MediaItem songData = new MediaItem();
				songData.setAlbumId(Artist_id);
				// For artists, the album field carries the artist name and the artist field
				// carries the artist _ID read as text.
				songData.setAlbum(c.getString(Artist));
				// The artist name placed in numofSong is replaced by the real count at the next
				// check. Artists with a count of 0 are not added, so the placeholder is never
				// returned.
				songData.setNumofSong(c.getString(Artist));
				songData.setArtist(c.getString(Artist_id));
				songData.setSelected(0);

				
				// The count is taken by exact ARTIST match over MediaStore tracks, with only
				// existing files counted.
				int conut= getNoArtistSong(context ,c.getString(Artist));
				if (conut != 0) {
					songData.setNumofSong(String.valueOf(conut));
					if(Artist_Fragment.conn){
						// Here conc1 both picks the keys and is compared with the stored count.
						// With a stored count of 2, entries 0, 1 and 2 go in before displayed
						// artists 0, 6 and 12, and no more after that.
						if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=conc1){
							MediaItem item = new  MediaItem();
							item.setTitle(Utils.getDescription(context,conc1+"description"));
							item.setAlbum(Utils.getTitle(context,conc1+"title"));
							item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
							item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
							item.setSelected(1);
							conc1++;
							listOfSongs.add(item);
							listOfSongs.add(songData);
						}else{
							listOfSongs.add(songData);
						}
						// c1 advances only inside the conn branch, so the spacing restarts from
						// zero on each call.
						c1++;
					}else{ 
						listOfSongs.add(songData);
					}
				}


				// This log line reads NUMBER_OF_TRACKS, which is only used for the message.
				Log.e("ArtistInfo", c.getString(Artist_id) + " , " + c.getString(Number_of_tracks) + " , " + c.getString(Artist));


			} while (c.moveToNext());


		}
		return listOfSongs;

	}
	
	/**
	 * Builds the same artist list as Artist_list without stored entries. Each element has selected
	 * 0 and carries its existing-file count.
	 */
	public static ArrayList<MediaItem> searchArtist_list(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String[] proj = { 
				MediaStore.Audio.Artists._ID,
				MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
				MediaStore.Audio.Artists._COUNT,
				MediaStore.Audio.Artists.ARTIST
		};

		String sort = Artists.ARTIST + " ASC";
		Cursor c = resolver.query(Artists.EXTERNAL_CONTENT_URI, null, null, null, sort);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


		c.moveToFirst();
		if (c != null && c.getCount() > 0) {
			do {

				int Artist_id = c.getColumnIndexOrThrow(Artists._ID);
				int Number_of_tracks = c.getColumnIndexOrThrow(Artists.NUMBER_OF_TRACKS);
				int Artist = c.getColumnIndexOrThrow(Artists.ARTIST);


				MediaItem songData = new MediaItem();
				songData.setAlbumId(Artist_id);
				songData.setAlbum(c.getString(Artist));
				songData.setNumofSong(c.getString(Artist));
				songData.setArtist(c.getString(Artist_id));
				songData.setSelected(0);

				
				// Artists whose tracks all point to missing files are skipped.
				int conut= getNoArtistSong(context ,c.getString(Artist));
				if (conut != 0) {
					songData.setNumofSong(String.valueOf(conut));
					listOfSongs.add(songData);
				}


				Log.e("ArtistInfo", c.getString(Artist_id) + " , " + c.getString(Number_of_tracks) + " , " + c.getString(Artist));


			} while (c.moveToNext());


		}
		return listOfSongs;

	}

	/**
	 * Counts tracks whose ARTIST column equals artistname exactly and whose DATA path is an
	 * existing regular file.
	 */
	public static int getNoArtistSong(Context context, String artistname) {

		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		Cursor c = context.getContentResolver().query(MEDIA,
				null, Media.ARTIST + " = ?", new String[]{artistname}, null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		
		
		
		c.moveToFirst();
		int count = 0;
		do {
			String title = c.getString(c.getColumnIndex(Media.TITLE));
			String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
			String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(Media.DURATION));
			String path = c.getString(c.getColumnIndex(Media.DATA));
			Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
			String audioId = c.getString(c.getColumnIndex(Media.COMPOSER));
			String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
			Log.e("albumvdfggdxcv", artistName + "  " +albumName);
         
			
			File mFile=new File(path);
			// Only present regular files add to the count. Directories and deleted paths leave it
			// unchanged.
			if(mFile.exists() && mFile.isFile()){
				count+=1;
				Log.e("audioId", "    " + path);
			}

		} while (c.moveToNext());

		c.close();

		Log.d("SIZE", "SIZE: " + listOfSongs.size());
		return count;
	}




	//Genre

	public static ArrayList<MediaItem> Genre_list(Context context) {
		// Lists genres sorted by name with their member counts, skipping genres with no members,
		// and can interleave stored entries when GenresFragment.conn is true.
		Log.e("Tag-Genre name", "abc");
		int c1=0;
		int conc1=0;
		String[] proj1 = { 
				MediaStore.Audio.Genres.NAME,
				MediaStore.Audio.Genres._ID
		};

		String[] proj2 = { 
				MediaStore.Audio.Media.DISPLAY_NAME,
		};

		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();

		String sort = Genres.NAME + " ASC";
		// Only NAME and _ID are projected, because the member count comes from a second query for
		// each genre.
		Cursor genrecursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, proj1, null, null,sort);

		genrecursor.moveToFirst();
		if(genrecursor.getCount() > 0){
			do{
				int groupColumnIndex = genrecursor.getColumnIndexOrThrow( Genres.NAME);
				int idColumnIndex = genrecursor.getColumnIndexOrThrow(Genres._ID);
				Log.e("Tag-Genre name", genrecursor.getString(idColumnIndex));
				// The _ID is read as text and parsed. It becomes the key for the genre's member
				// query and is later stored in albumId.
				Long genreId = Long.parseLong(genrecursor.getString(idColumnIndex));
				// Genres.Members.getContentUri on the "external" volume addresses the tracks
				// belonging to one genre.
				Uri memberUri =  MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
				Cursor tempcursor = context.getContentResolver().query(memberUri, proj2, null, null, null);

				Log.i("Tag-Number of songs for this genre", tempcursor.getCount() + "  "+genrecursor.getString(groupColumnIndex));
				// The count is the number of member rows. Unlike the album and artist lists, it
				// does not check whether the files exist.
				if (tempcursor.getCount() != 0) {
					MediaItem songData = new MediaItem();
					// albumId carries the genre id here; addGenreToPlaylist reads it back through
					// getAlbumId to query the members.
					songData.setAlbumId(genreId);
					songData.setAlbum(genrecursor.getString(groupColumnIndex));
					songData.setNumofSong(String.valueOf(tempcursor.getCount()));
					songData.setSelected(0);
					if(GenresFragment.conn){
						// Here conc1 both picks the keys and is compared with the stored count,
						// and c1 spaces the entries every sixth displayed genre.
						if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=conc1){
							MediaItem item = new  MediaItem();
							item.setTitle(Utils.getDescription(context,conc1+"description"));
							item.setAlbum(Utils.getTitle(context,conc1+"title"));
							item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
							item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
							item.setSelected(1);
							conc1++;
							listOfSongs.add(item);
							listOfSongs.add(songData);
						}else{
							listOfSongs.add(songData);
						}
						c1++;
					}else{ 
						listOfSongs.add(songData);
					}
				}
				// Each member cursor is closed inside the loop, so only one stays open at a time
				// however many genres exist.
				tempcursor.close();
			}while(genrecursor.moveToNext());
			genrecursor.close();
		}
		return listOfSongs;

	}

	/**
	 * Builds the same genre list as Genre_list without stored entries; every element has selected
	 * 0.
	 */
	public static ArrayList<MediaItem> searchGenre_list(Context context) {
		Log.e("Tag-Genre name", "abc");
		String[] proj1 = { 
				MediaStore.Audio.Genres.NAME,
				MediaStore.Audio.Genres._ID
		};

		String[] proj2 = { 
				MediaStore.Audio.Media.DISPLAY_NAME,
		};

		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();

		String sort = Genres.NAME + " ASC";
		Cursor genrecursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, proj1, null, null,sort);

		genrecursor.moveToFirst();
		if(genrecursor.getCount() > 0){
			do{
				int groupColumnIndex = genrecursor.getColumnIndexOrThrow( Genres.NAME);
				int idColumnIndex = genrecursor.getColumnIndexOrThrow(Genres._ID);
				Log.e("Tag-Genre name", genrecursor.getString(idColumnIndex));
				Long genreId = Long.parseLong(genrecursor.getString(idColumnIndex));
				Uri memberUri =  MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
				Cursor tempcursor = context.getContentResolver().query(memberUri, proj2, null, null, null);

				Log.i("Tag-Number of songs for this genre", tempcursor.getCount() + "  "+genrecursor.getString(groupColumnIndex));
				if (tempcursor.getCount() != 0) {
					MediaItem songData = new MediaItem();
					songData.setAlbumId(genreId);
					songData.setAlbum(genrecursor.getString(groupColumnIndex));
					songData.setNumofSong(String.valueOf(tempcursor.getCount()));
					songData.setSelected(0);
					listOfSongs.add(songData);
				}
				tempcursor.close();
			}while(genrecursor.moveToNext());
			genrecursor.close();
		}
		return listOfSongs;

	}
	
	/**
	 * Returns every member track of genre GenreId with a fixed seven-column projection. Unlike the
	 * album and artist lookups, it does not filter out missing files.
	 */
	public static ArrayList<MediaItem> getGenreSong(Context context, long GenreId) {
		System.out.println("iddsffadsfadsf    "+GenreId);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		Uri memberUri =  MediaStore.Audio.Genres.Members.getContentUri("external", GenreId);
		String[] proj2 = { 
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media._ID
		};

		Cursor tempcursor = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", GenreId), proj2, null, null,null);
		System.out.println("Tag-Number of songs for this genre"+String.valueOf(tempcursor.getCount()));
		tempcursor.moveToFirst();
		if(tempcursor!=null){
			// For a genre with no members, moveToFirst leaves no row, so the first getString
			// throws CursorIndexOutOfBoundsException. That is caught here, and the method returns
			// an empty list.
			try{
			do {
				MediaItem songData = new MediaItem();
				String title = tempcursor.getString(tempcursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String Artist = tempcursor.getString(tempcursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String Album = tempcursor.getString(tempcursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = tempcursor.getLong(tempcursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String filePath = tempcursor.getString(tempcursor
						.getColumnIndex(MediaStore.Audio.Media.DATA));
				Long AlbumId = tempcursor.getLong(tempcursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

				String audioId = tempcursor.getString(tempcursor
						.getColumnIndex(MediaStore.Audio.Media._ID));


				Log.e("cmhnmhbmhbgnmjgbmj", Artist + "  "+AlbumId);


				songData.setTitle(title);
				songData.setAlbum(Album);
				songData.setArtist(Artist);
				songData.setDuration(duration);
				songData.setPath(filePath);
				songData.setAlbumId(AlbumId);
				// composer receives the MediaStore _ID, matching the other track loaders.
				songData.setComposer(audioId);

				listOfSongs.add(songData);

			} while (tempcursor.moveToNext());

			tempcursor.close();
			}catch(CursorIndexOutOfBoundsException e){
				Log.e("sakjdfkjdszh", String.valueOf(e));
			}
		}

		return listOfSongs;
	}

	/**
	 * Returns the ALBUM_ID of the last member track of genre GenreId, or 0 when none is read. The
	 * value can be passed to getAlbumart for a genre thumbnail.
	 */
	public static long getGenreSongImage(Context context, long GenreId) {
		System.out.println("iddsffadsfadsf    "+GenreId);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		long Alubumid = 0;
		Uri memberUri =  MediaStore.Audio.Genres.Members.getContentUri("external", GenreId);
		String[] proj2 = { 
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.COMPOSER
		};

		// A null projection is used, so every column, including ALBUM_ID, is available to the
		// getColumnIndex lookups.
		Cursor tempcursor = context.getContentResolver().query(memberUri, null, null, null,null);
		System.out.println("Tag-Number of songs for this genre"+String.valueOf(tempcursor.getCount()));
		
		
		if(tempcursor!=null){
			tempcursor.moveToFirst();
			do {
				// The try is per row, so a row whose read throws, for example getString on an
				// index of -1 for a missing column, is skipped and the walk continues.
				try {
					String title = tempcursor.getString(tempcursor
							.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String Artist = tempcursor.getString(tempcursor
							.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String Album = tempcursor.getString(tempcursor
							.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = tempcursor.getLong(tempcursor
							.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String filePath = tempcursor.getString(tempcursor
							.getColumnIndex(MediaStore.Audio.Media.DATA));
					// This value is overwritten for each row, so the last readable row decides the
					// result.
					Alubumid = tempcursor.getLong(tempcursor
							.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

					String audioId = tempcursor.getString(tempcursor
							.getColumnIndex(MediaStore.Audio.Media.COMPOSER));

					Log.e("albumvdfggdxcv", Artist + "  "+Album);
				
				} catch (Exception e) {

				} 


			} while (tempcursor.moveToNext());

			tempcursor.close();

		}

		return Alubumid;
	}

	/**
	 * Returns the tracks whose ARTIST column equals artistname and whose files exist. An artist
	 * with no rows yields an empty list because of the getCount check.
	 */
	public static ArrayList<MediaItem> getArtistSong(Context context, String artistname) {
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		// Any RuntimeException during the query or the walk is logged, and the tracks gathered so
		// far are returned.
		try{
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		Cursor c = context.getContentResolver().query(MEDIA,
				null, Media.ARTIST + " = ?", new String[]{artistname}, null);

		c.moveToFirst();
		if(c!=null){

			if(c.getCount()>0){
				do {
					MediaItem songData = new MediaItem();
					String title = c.getString(c.getColumnIndex(Media.TITLE));
					String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
					String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
					long duration = c.getLong(c.getColumnIndex(Media.DURATION));
					String path = c.getString(c.getColumnIndex(Media.DATA));
					Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
					String audioId = c.getString(c.getColumnIndex(Media._ID));
					String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
					Log.e("albumvdfggdxcv", artistName + "  "+albumName);

					songData.setTitle(title);
					songData.setSize(size);
					songData.setAlbum(albumName);
					songData.setArtist(artistName);
					songData.setDuration(duration);
					songData.setPath(path);
					songData.setAlbumId(albumId);
					songData.setComposer(audioId);
					
					File mFile=new File(path);
					if(mFile.exists() && mFile.isFile()){
						listOfSongs.add(songData);
						Log.e("audioId", "    " + path);
					}

				} while (c.moveToNext());  
			}
		}
		c.close();

		}catch(RuntimeException e ){

			Log.d("SIZE", "SIZE: " + listOfSongs.size());
		} 
		return listOfSongs;
	}

	//  Folder


	public static ArrayList<MediaItem> Folder_list(Context context) {
		// Lists one entry per parent directory of an audio file, with the directory's last segment
		// as the title. It caches file details in DBAdapter and can interleave stored entries when
		// Folder_Fragment.conn is true.
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		try {

			// The folder cache is opened once for the whole scan and closed after the cursor is
			// closed.
			DBAdapter dbAdapter = new DBAdapter(context);
			dbAdapter.open();
			int c1=0;
			int conc1=0;
			String sort = Media.TITLE + " ASC";
			Uri MEDIA = Media.EXTERNAL_CONTENT_URI;
			Cursor c = context.getContentResolver().query(MEDIA, null, null, null, sort);
			ArrayList<String> path = new ArrayList<String>();
			List<String> albumList = new ArrayList<String>();

			// moveToNext from the initial position visits every row, and an empty result simply
			// skips the loop.
			while (c.moveToNext()) {
				MediaItem songData = new MediaItem(); 

				String title = c.getString(c.getColumnIndex(Media.TITLE));
				String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
				String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
				long duration = c.getLong(c.getColumnIndex(Media.DURATION));
				String folder_path = c.getString(c.getColumnIndex(Media.DATA));
				Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
				String audioId = c.getString(c.getColumnIndex(Media._ID));
				String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));

				File songFile = new File(folder_path);
				// The parent of the absolute file path is the folder that groups this track.
				String dir = new File(songFile.getAbsolutePath()).getParent();
				songData.setPath(dir);
				// The folder name is the text after the last slash. For example,
				// "/storage/emulated/0/Music" gives "Music". A path with no slash gives the whole
				// string, because lastIndexOf returns -1.
				String result = dir.substring((dir.lastIndexOf("/")) + 1);
				songData.setTitle(result);
				songData.setAlbum(result);
				songData.setAlbumId(albumId);
				songData.setSelected(0);
				Log.e("directory", dir);

				// The lookup key is the full file path. A non-empty result means an earlier scan
				// cached this file, so the directory is listed without rechecking that the file
				// exists.
				Cursor cursor = dbAdapter.getFolderSong(folder_path);
				if(cursor.getCount()>0){
					if (path != null) {
						// Directories are deduplicated by full path. Two folders with the same
						// last segment in different places both appear, with the same title.
						if (!path.contains(dir)) {
							path.add(dir);
							Log.e("Image name ", result);
							Log.e("enter", "enter");

							if(Folder_Fragment.conn){
								if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=conc1){
									MediaItem item = new  MediaItem();
									item.setTitle(Utils.getDescription(context,conc1+"description"));
									item.setAlbum(Utils.getTitle(context,conc1+"title"));
									item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
									item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
									item.setSelected(1);
									conc1++;
									listOfSongs.add(item);
									listOfSongs.add(songData);
								}else{
									listOfSongs.add(songData);
								}
								c1++;
							}else{
								listOfSongs.add(songData);
							}
						}
					}else if (path == null) {
						Log.e("Image name ", result);
						Log.e("enterelse", "enterelse");
						if(Folder_Fragment.conn){
							if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=conc1){
								MediaItem item = new  MediaItem();
								item.setTitle(Utils.getDescription(context,conc1+"description"));
								item.setAlbum(Utils.getTitle(context,conc1+"title"));
								item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
								item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
								item.setSelected(1);
								conc1++;
								listOfSongs.add(item);
								listOfSongs.add(songData);
							}else{
								listOfSongs.add(songData);
							}
							c1++;
						}else{
							listOfSongs.add(songData);
						}
					}
					cursor.close();
				}
				else{
					// An uncached file is listed only when it exists as a regular file, and then
					// it is written to the cache so later scans take the branch at the lookup
					// above.
					cursor.close();
					File mFile=new File(folder_path);
					if(mFile.exists() && mFile.isFile()){
						if (path != null) {
							if (!path.contains(dir)) {
								path.add(dir);
								Log.e("Image name ", result);
								Log.e("enter", "enter");
								if(Folder_Fragment.conn){
									if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=conc1){
										MediaItem item = new  MediaItem();
										item.setTitle(Utils.getDescription(context,conc1+"description"));
										item.setAlbum(Utils.getTitle(context,conc1+"title"));
										item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
										item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
										item.setSelected(1);
										conc1++;
										listOfSongs.add(item);
										listOfSongs.add(songData);
									}else{
										listOfSongs.add(songData);
									}
									c1++;
								}else{
									listOfSongs.add(songData);
								}
							}

						}else if (path == null) {
							Log.e("Image name ", result);
							Log.e("enterelse", "enterelse");
							if(Folder_Fragment.conn){
								if(c1%6==0 && Utils.getGetData(context, "getdata_count")>=conc1){
									MediaItem item = new  MediaItem();
									item.setTitle(Utils.getDescription(context,conc1+"description"));
									item.setAlbum(Utils.getTitle(context,conc1+"title"));
									item.setAlbumArt(Utils.getIcon(context,conc1+"icon"));
									item.setPath(Utils.getAutoID(context,conc1+"auto_id"));
									item.setSelected(1);
									conc1++;
									listOfSongs.add(item);
									listOfSongs.add(songData);
								}else{
									listOfSongs.add(songData);
								}
								c1++;
							}else{
								listOfSongs.add(songData);
							}
						}

						// The values are stored in this argument order: audio id, title, duration
						// in ms as text, artist, album, folder name, full file path, album id as
						// text and size.
						String audioid= audioId;
						String name= title;
						String duration1= String.valueOf(duration);
						String artist= artistName;
						String album= albumName;
						String path1= result;
						String imagePath= folder_path;
						String size1= String.valueOf(albumId);
						String size2= size;


						// Every existing uncached file is inserted, even when its directory is
						// already listed, so the cache holds one row per file rather than per
						// folder.
						dbAdapter.insertFolderSong(audioid,name,duration1,artist,album,path1,imagePath,size1,size2);   
						Log.e("inserted", "inserted");


					}
				}}
			c.close();
			dbAdapter.close();
			Log.d("SIZE", "SIZE: " + listOfSongs);

		} catch (Exception e) {

		}
		return listOfSongs;


	}

	/**
	 * Performs the same directory scan and caching as Folder_list without stored entries; every
	 * element is a directory with selected 0.
	 */
	public static ArrayList<MediaItem> searchFolder_list(Context context) {
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		try {

			DBAdapter dbAdapter = new DBAdapter(context);
			dbAdapter.open();
			   int c1=0;
			String sort = Media.TITLE + " ASC";
			Uri MEDIA = Media.EXTERNAL_CONTENT_URI;
			Cursor c = context.getContentResolver().query(MEDIA, null, null, null, sort);
			ArrayList<String> path = new ArrayList<String>();
			List<String> albumList = new ArrayList<String>();

			while (c.moveToNext()) {
				MediaItem songData = new MediaItem(); 

				String title = c.getString(c.getColumnIndex(Media.TITLE));
				String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
				String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
				long duration = c.getLong(c.getColumnIndex(Media.DURATION));
				String folder_path = c.getString(c.getColumnIndex(Media.DATA));
				Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
				String audioId = c.getString(c.getColumnIndex(Media._ID));
				String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));

				File songFile = new File(folder_path);
				String dir = new File(songFile.getAbsolutePath()).getParent();
				songData.setPath(dir);
				String result = dir.substring((dir.lastIndexOf("/")) + 1);
				songData.setTitle(result);
				songData.setAlbum(result);
				songData.setAlbumId(albumId);
				songData.setSelected(0);
				Log.e("directory", dir);

				// Cached files are listed without an existence check; uncached ones must exist and
				// are then inserted into the cache.
				Cursor cursor = dbAdapter.getFolderSong(folder_path);
				if(cursor.getCount()>0){
					if (path != null) {
						if (!path.contains(dir)) {
							path.add(dir);
							Log.e("Image name ", result);
							Log.e("enter", "enter");

									listOfSongs.add(songData);
					
						}
					}else if (path == null) {
						Log.e("Image name ", result);
						Log.e("enterelse", "enterelse");
							
									listOfSongs.add(songData);
						
						}
					cursor.close();
				}
				else{
					cursor.close();
					File mFile=new File(folder_path);
					if(mFile.exists() && mFile.isFile()){
						if (path != null) {
							if (!path.contains(dir)) {
								path.add(dir);
								Log.e("Image name ", result);
								Log.e("enter", "enter");
								
											listOfSongs.add(songData);
									
							}

						}else if (path == null) {
							Log.e("Image name ", result);
							Log.e("enterelse", "enterelse");
							if(Folder_Fragment.conn){
								listOfSongs.add(songData);
								c1++;
							}else{
								listOfSongs.add(songData);
							}
						}

						String audioid= audioId;
						String name= title;
						String duration1= String.valueOf(duration);
						String artist= artistName;
						String album= albumName;
						String path1= result;
						String imagePath= folder_path;
						String size1= String.valueOf(albumId);
						String size2= size;


						dbAdapter.insertFolderSong(audioid,name,duration1,artist,album,path1,imagePath,size1,size2);   
						Log.e("inserted", "inserted");


					}
				}}
			c.close();
			dbAdapter.close();
			Log.d("SIZE", "SIZE: " + listOfSongs);

		} catch (Exception e) {

		}
		return listOfSongs;


	}

	/**
	 * Reads the cached songs returned by DBAdapter.getFolderSongData for foldername and maps each
	 * row into a MediaItem.
	 */
	public static ArrayList<MediaItem> getFolderSong(Context context, String foldername) {
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();

		// Columns are read by position: 0 becomes composer, 1 title, 3 artist, 4 album, 6 path and
		// 7 album id. This follows the order of the values Folder_list passes to insertFolderSong.
		Cursor c1=dbAdapter.getFolderSongData(foldername);
		if(c1!=null){
			if(c1.moveToFirst()){
				if(c1.getCount()>0){
					do{
						MediaItem model = new MediaItem();
						Log.e("albumlist", c1.getString(0)+ "   "+c1.getString(1)+"     "+c1.getString(2)+"   "+c1.getString(3)+"   "+c1.getString(4)+"   "+
								c1.getString(5)+"   "+c1.getString(7));

						model.setComposer(c1.getString(0));
						model.setTitle(c1.getString(1));
						model.setArtist(c1.getString(3));
						model.setAlbum(c1.getString(4));
						model.setPath(c1.getString(6));
						// Column 7 is parsed with Long.parseLong, so text that is not a number
						// throws NumberFormatException out of this method.
						model.setAlbumId(Long.parseLong(c1.getString(7)));

						listOfSongs.add(model);
					}while(c1.moveToNext());

				}
			}
		} 
		dbAdapter.close();
		return listOfSongs;
	}



	/**
	 * Decodes the artwork MediaStore holds for album_id, returning null when there is none or when
	 * decoding fails.
	 */
	public static Bitmap getAlbumart(Context appContext,Long album_id) {
		Bitmap bm = null;		
		BitmapFactory.Options options = new BitmapFactory.Options(); 	
		try {
			final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
			Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
			ParcelFileDescriptor pfd = appContext.getContentResolver().openFileDescriptor(uri, "r");
			if (pfd != null) {
				FileDescriptor fd = pfd.getFileDescriptor();
				// Default options decode at full resolution with no sampling, so large artwork
				// costs its full pixel size in memory.
				bm = BitmapFactory.decodeFileDescriptor(fd,null,options);				
				pfd.close();
			}			
			return bm;
		} catch(Error ee){
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Decodes the bundled default_album_art drawable, returning null if decoding throws.
	 */
	public static Bitmap getDefaultAlbumArt(Context context) {
		Bitmap bm = null;		
		BitmapFactory.Options options = new BitmapFactory.Options(); 		
		try {								
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_album_art,options);
		} catch(Error ee){
		}catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Formats a duration in milliseconds as "MM : SS ".
	 * */
	public static String getDuration(long milliseconds){
		// Only the String.format result below is returned. For example, 125000 ms gives 2 minutes
		// and 125 - 120 = 5 seconds, so "02 : 05 ".
		long seconds = milliseconds/1000 ;
		long second = seconds % 60 ;
		long minute =(milliseconds/(1000*60)) % 60 ;
		long hour = milliseconds/(1000*60*60) ;

		String sec = (second < 10) ? "0" + second : second + "" ;
		String min = (minute < 10) ? "0" + minute : minute + "" ;
		String hou = hour + "";

		String time = "";

		if(hour > 0)
			time = hou + ":" + min +":" + sec ;
		else 
			time = min +":" + sec ;
		// Minutes are not wrapped into hours. For example, 3725000 ms gives 62 minutes and 3725 -
		// 3720 = 5 seconds, so "62 : 05 ".
		String timer = String.format("%02d : %02d ",
			    TimeUnit.MILLISECONDS.toMinutes(milliseconds),
			    TimeUnit.MILLISECONDS.toSeconds(milliseconds) - 
			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
		
		Log.e("timer",timer);
		return timer;
	}

	/**
	 * True from API 16 (Jelly Bean) upward.
	 */
	public static boolean currentVersionSupportBigNotification() {
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
			return true;
		}
		return false;
	}

	/**
	 * True from API 14 (Ice Cream Sandwich) upward.
	 */
	public static boolean currentVersionSupportLockScreenControls() {
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return true;
		}
		return false;
	}



	// Add media to playlist  




	public static ArrayList<MediaItem> PlaySongsFromAPlaylist(Context context ) {
		// Lists MediaStore playlists with each name in album and the playlist id in albumId. It
		// does not read the app's DBAdapter playlists.
		long playlistId ;
		Uri PLAYLISTS = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
		// The "*" projection returns every playlist column.
		Cursor c = context.getContentResolver().query(PLAYLISTS, new String[] {"*"}, null, null, null);

		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();

		
		c.moveToFirst();
		if (c != null && c.getCount() > 0) {
			do {
				
				MediaItem songData = new MediaItem();

				String plname = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME));
				String pNosong = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
				Log.e("playlist",plname);
				
				songData.setAlbum(plname);
				// numofSong receives the playlist _ID text here, not a song count.
				songData.setNumofSong(pNosong);
				playlistId = c.getLong(c.getColumnIndex(MediaStore.Audio.Playlists._ID));
				songData.setAlbumId(playlistId);
				listOfSongs.add(songData);
				
				
			} while (c.moveToNext());
			c.close();
			
		}

		return listOfSongs;
	} 

	/**
	 * Copies the MediaStore track with _ID id into DBAdapter playlist pLName unless a row with the
	 * same path is already stored there. It then shows a toast naming choice's title.
	 */
	public static void  addTracksToPlaylist(Context context ,String id, String pLName, MediaItem choice) {

		// A null id does nothing at all: no query, no insert and no toast.
		if(id!=null){

			DBAdapter dbAdapter = new DBAdapter(context);
			System.out.println("databaseisklj "+id);
			Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
			// The query selects by _ID, so it normally returns a single row.
			Cursor c = context.getContentResolver().query(MEDIA,
					null, Media._ID + " = ?", new String[]{id}, null);
			ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


			c.moveToFirst();
			dbAdapter.open();

			if(c!=null){
				int count ;
				do {
					MediaItem model = new MediaItem();

					String title = c.getString(c.getColumnIndex(Media.TITLE));
					String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
					String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
					long duration = c.getLong(c.getColumnIndex(Media.DURATION));
					String path = c.getString(c.getColumnIndex(Media.DATA));
					Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
					String audioId = c.getString(c.getColumnIndex(Media._ID));
					String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));

					Log.e("albumlist", "    "+String.valueOf(albumId));
					// Duplicates are detected by the path and playlist name pair, so the same file
					// can sit in several playlists but only once in each.
					Cursor    cursor=dbAdapter.getPlaylistSongDATA(path,pLName);

					if(cursor.getCount()>0){
						count=0;
						cursor.close();}
					else{
						count=1;
						dbAdapter.insertPlaylistSong(audioId,title,String.valueOf(duration),artistName,albumName,pLName,path,String.valueOf(albumId),size);
						Log.e("inserted", "inserted");

						// The refresh runs only after a real insert, so the playlist screen is
						// updated once per added track.
						Playlist_Fragment.Refresh();

					}


					Log.e("audioId", "    " + audioId);

					model.setTitle(title);
					model.setAlbum(albumName);
					model.setArtist(artistName);
					model.setSize(size);
					model.setDuration(duration);
					model.setPath(path);
					model.setAlbumId(albumId);
					model.setComposer(audioId);

					listOfSongs.add(model);



				} while (c.moveToNext());

				// count reflects the last row processed: 0 means that track was already stored,
				// and 1 means it was just inserted.
				if(count==0){
					Toast.makeText(context,"Already Inserted",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context,choice.getTitle()+" added into "+""+pLName,Toast.LENGTH_LONG).show();
				}

				c.close();
				dbAdapter.close();
			}



		}



	}

	/**
	 * Adds to DBAdapter playlist pLName every existing file whose ALBUM equals cAlbum, skipping
	 * paths already stored under that playlist.
	 */
	public static void addAlbumToPlaylist(Context context, String cAlbum, String pLName) {
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();

		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		Cursor c = context.getContentResolver().query(MEDIA,
				null, Media.ALBUM + " = ?", new String[]{cAlbum}, null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


		c.moveToFirst();
		int count=0;
		if(c!=null){
			do {
				MediaItem model = new MediaItem();
				String title = c.getString(c.getColumnIndex(Media.TITLE));
				String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
				String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
				long duration = c.getLong(c.getColumnIndex(Media.DURATION));
				String path = c.getString(c.getColumnIndex(Media.DATA));
				Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
				String audioId = c.getString(c.getColumnIndex(Media._ID));
				String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));

				Log.e("albumvdfggdxcv", path);

				model.setTitle(title);
				model.setAlbum(albumName);
				model.setSize(size);
				model.setArtist(artistName);
				model.setDuration(duration);
				model.setPath(path);
				model.setAlbumId(albumId);
				model.setComposer(audioId);

				File mFile=new File(path);
				// Missing files are neither added nor checked, and they leave count unchanged.
				if(mFile.exists() && mFile.isFile()){
					listOfSongs.add(model);
					Cursor    cursor=dbAdapter.getPlaylistSongDATA(path,pLName);
					if(cursor!=null){
						if(cursor.getCount()>0){
							count=0;
							cursor.close();}
						else{
							count=1;
							dbAdapter.insertPlaylistSong(audioId,title,String.valueOf(duration),artistName,albumName,pLName,path,String.valueOf(albumId),size);
							Log.e("inserted", "inserted");

							Playlist_Fragment.Refresh();

						}
						Log.e("audioId", "    " + path);
					}


				}


			} while (c.moveToNext());


			// count holds the outcome of the last existing file processed. For an album whose
			// final track was already stored, the toast reads "Already Inserted" even if earlier
			// tracks were inserted.
			if(count==0){
				Toast.makeText(context,"Already Inserted",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context,cAlbum+" added into "+""+pLName,Toast.LENGTH_LONG).show();
			}

			c.close();}

		dbAdapter.close();

	}
	/**
	 * Adds to playlist pLName every existing file whose ARTIST equals cArtist, skipping paths
	 * already stored under that playlist name.
	 */
	public static void addArtistToPlaylist(Context context, String cArtist, String pLName) {
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		Cursor c = context.getContentResolver().query(MEDIA,
				null, Media.ARTIST + " = ?", new String[]{cArtist}, null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


		c.moveToFirst();
		int count=0;
		do {
			MediaItem model = new MediaItem();
			String title = c.getString(c.getColumnIndex(Media.TITLE));
			String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
			String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(Media.DURATION));
			String path = c.getString(c.getColumnIndex(Media.DATA));
			Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
			String audioId = c.getString(c.getColumnIndex(Media._ID));
			String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
			Log.e("albumvdfggdxcv", path);

			model.setTitle(title);
			model.setAlbum(albumName);
			model.setSize(size);
			model.setArtist(artistName);
			model.setDuration(duration);
			model.setPath(path);
			model.setAlbumId(albumId);
			model.setComposer(audioId);

			File mFile=new File(path);
			if(mFile.exists() && mFile.isFile()){
				listOfSongs.add(model);
				Cursor    cursor=dbAdapter.getPlaylistSongDATA(path,pLName);
				// A non-empty lookup means this path is already in pLName, so the track is skipped
				// and count records 0.
				if(cursor.getCount()>0){
					count=0;
					cursor.close();}
				else{
					count=1;
					dbAdapter.insertPlaylistSong(audioId,title,String.valueOf(duration),artistName,albumName,pLName,path,String.valueOf(albumId),size);
					Log.e("inserted", "inserted");
					Playlist_Fragment.Refresh();
				}


				Log.e("audioId", "    " + path);
			}


		} while (c.moveToNext());


		if(count==0){
			Toast.makeText(context,"Already Inserted",Toast.LENGTH_SHORT).show();
		}else{
			// The success toast names PlayerConstants.Play_name as the playlist, not the pLName
			// argument.
			Toast.makeText(context,cArtist+" added into "+""+PlayerConstants.Play_name,Toast.LENGTH_LONG).show();
		}

		c.close();

		dbAdapter.close();
	}
	
	/**
	 * Adds the existing files among the members of the genre whose id is held in genre's
	 * AlbumId.
	 */
	public static void addGenreToPlaylist(Context context, MediaItem genre, String pLName) {
		// Each track is skipped when its path is already stored under pLName, and
		// Playlist_Fragment.Refresh runs after every insert.
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		// A null projection returns the full track columns for each member, so the same column
		// reads as in the album and artist variants work here.
		Cursor c = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genre.getAlbumId()),
				null, null, null,  null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


		c.moveToFirst();
		int count=0;
		if(c!=null){
			do {
				MediaItem model = new MediaItem();
				String title = c.getString(c.getColumnIndex(Media.TITLE));
				String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
				String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
				long duration = c.getLong(c.getColumnIndex(Media.DURATION));
				String path = c.getString(c.getColumnIndex(Media.DATA));
				Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
				String audioId = c.getString(c.getColumnIndex(Media._ID));
				String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
				Log.e("albumvdfggdxcv", path);

				model.setTitle(title);
				model.setAlbum(albumName);
				model.setSize(size);
				model.setArtist(artistName);
				model.setDuration(duration);
				model.setPath(path);
				model.setAlbumId(albumId);
				model.setComposer(audioId);

				File mFile=new File(path);
				if(mFile.exists() && mFile.isFile()){
					listOfSongs.add(model);
					Cursor    cursor=dbAdapter.getPlaylistSongDATA(path,pLName);
					if(cursor.getCount()>0){
						count=0;
						cursor.close();}
					else{
						count=1;
						dbAdapter.insertPlaylistSong(audioId,title,String.valueOf(duration),artistName,albumName,pLName,path,String.valueOf(albumId),size);
						Log.e("inserted", "inserted");

						Playlist_Fragment.Refresh();

					}
					Log.e("audioId", "    " + path);
				}


			} while (c.moveToNext());


			if(count==0){
				Toast.makeText(context,"Already Inserted",Toast.LENGTH_SHORT).show();
			}else{
				// The success toast uses the genre's display name from its album field and
				// PlayerConstants.Play_name as the playlist.
				Toast.makeText(context,genre.getAlbum()+" added into "+""+PlayerConstants.Play_name,Toast.LENGTH_LONG).show();
			}

		}
		c.close();
		dbAdapter.close();
		
	}

	/**
	 * Reads the folder's cached rows from DBAdapter into model objects before working through the
	 * tracks to add to pLName.
	 */
	public static void addFolderToPlaylist(Context context, String cFolder, String pLName) {


		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Cursor c=null;
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;	
		dbAdapter.open();

		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		// The cached folder rows are read by position: 1 is title, 3 artist, 4 album, 6 path and 7
		// album id.
		Cursor c1=dbAdapter.getFolderSongData(cFolder);
		if(c1.moveToFirst()){
			if(c1.getCount()>0){
				do{
					MediaItem model = new MediaItem();
					Log.e("albumlist", c1.getString(0)+ "   "+c1.getString(1)+"     "+c1.getString(2)+"   "+c1.getString(3)+"   "+c1.getString(4)+"   "+
							c1.getString(5)+"   "+c1.getString(6));

					model.setTitle(c1.getString(1));
					model.setArtist(c1.getString(3));
					model.setAlbum(c1.getString(4));
					model.setAlbumId(Long.parseLong(c1.getString(7)));
					model.setPath(c1.getString(6));

					listOfSongs.add(model);
				}while(c1.moveToNext());

				dbAdapter.close();
			}
		}  


		c.moveToFirst();

		do {
			MediaItem model = new MediaItem();
			String title = c.getString(c.getColumnIndex(Media.TITLE));
			String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
			String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(Media.DURATION));
			String path = c.getString(c.getColumnIndex(Media.DATA));
			Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
			String audioId = c.getString(c.getColumnIndex(Media._ID));
			String size = c.getString(c.getColumnIndexOrThrow(Media.SIZE));
			Log.e("albumvdfggdxcv", path);

			model.setTitle(title);
			model.setAlbum(albumName);
			model.setSize(size);
			model.setArtist(artistName);
			model.setDuration(duration);
			model.setPath(path);
			model.setAlbumId(albumId);
			model.setComposer(audioId);

			File mFile=new File(path);
			if(mFile.exists() && mFile.isFile()){
				listOfSongs.add(model);
				Cursor cursor=dbAdapter.getPlaylistSongDATA(path,pLName);
				if(cursor.getCount()>0){
					Toast.makeText(context,"already Inserted",Toast.LENGTH_SHORT).show();
					cursor.close();}
				else{
					dbAdapter.insertPlaylistSong(audioId,title,String.valueOf(duration),artistName,albumName,pLName,path,String.valueOf(albumId),size);
					Log.e("inserted", "inserted");
				}
				Log.e("audioId", "    " + path);
			}

		} while (c.moveToNext());

		c.close();
		dbAdapter.close();


	}
	
	/**
	 * Lists the playlists stored in DBAdapter, using column 1 as the name and counting each
	 * playlist's songs with a separate query.
	 */
	public static ArrayList<MediaItem> getDatabaseData(Context context){

		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
		Cursor c1=dbAdapter.getPlaylist();
		if(c1.moveToFirst()){
			do{
				MediaItem model = new MediaItem();
				Log.e("albumlist", c1.getString(1));
				model.setAlbum(c1.getString(1));
				// The song count is the row count of getPlaylistSong for that name. The cursor is
				// closed at once, so only the playlist cursor stays open across iterations.
				Cursor cursor=dbAdapter.getPlaylistSong(c1.getString(1));
				model.setNumofSong(String.valueOf(cursor.getCount()));
				cursor.close();
				listOfSongs.add(model);
			}while(c1.moveToNext());

			

		}
		c1.close();
		dbAdapter.close();
		return listOfSongs;
	}
	/**
	 * Returns the tracks stored in DBAdapter playlist keys, mapping columns by position.
	 */
	public static ArrayList<MediaItem> getPlylist_from_database(Context context, String keys) {
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();

		Cursor c1=dbAdapter.getPlaylistSong(keys);
		if(c1.getCount()>0){
			c1.moveToFirst();	do{
				MediaItem model = new MediaItem();
				Log.e("albumlist", c1.getString(7));

				// Positions follow the order of the values given to insertPlaylistSong: 0 audio
				// id, 1 title, 2 duration, 3 artist, 4 album, 6 path, 7 album id and 8 size.
				// Position 5 holds the playlist name and is not read.
				model.setTitle(c1.getString(1));	
				model.setAlbum(c1.getString(4));
				model.setArtist(c1.getString(3));
				// Duration is stored as text and parsed back, so a non-numeric value throws
				// NumberFormatException out of this method.
				model.setDuration(Long.parseLong(c1.getString(2)));
				model.setPath(c1.getString(6));
				model.setAlbumId(Long.parseLong(c1.getString(7)));
				model.setSize(c1.getString(8));
				model.setComposer(c1.getString(0));


				listOfSongs.add(model);
			}while(c1.moveToNext());
		}
		c1.close();
		dbAdapter.close();
		return listOfSongs; }

	/**
	 * Walks every MediaStore audio row with no selection or sort order, building a MediaItem from
	 * each row's columns while DBAdapter is held open.
	 */
	public static ArrayList<MediaItem> PlaylistSong(Context context) { 

		DBAdapter dbAdapter = new DBAdapter(context);
		Uri MEDIA = Media.EXTERNAL_CONTENT_URI;			
		Cursor c = context.getContentResolver().query(MEDIA,
				null, null, null, null);
		ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();


		c.moveToFirst();
		dbAdapter.open();


		do {
			MediaItem model = new MediaItem();

			String title = c.getString(c.getColumnIndex(Media.TITLE));
			String artistName = c.getString(c.getColumnIndex(Media.ARTIST));
			String albumName = c.getString(c.getColumnIndex(Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(Media.DURATION));
			String path = c.getString(c.getColumnIndex(Media.DATA));
			Long albumId = c.getLong(c.getColumnIndex(Media.ALBUM_ID));
			String audioId = c.getString(c.getColumnIndex(Media._ID));

			Log.e("albumlist", "    "+String.valueOf(albumId));



			model.setTitle(title);
			model.setAlbum(albumName);
			model.setArtist(artistName);
			model.setDuration(duration);
			model.setPath(path);
			model.setAlbumId(albumId);
			// composer receives the MediaStore _ID, as in the other track loaders.
			model.setComposer(audioId);

			Log.e("audioId", "    " + audioId);

		} while (c.moveToNext());

		c.close();
		dbAdapter.close();
		return listOfSongs;
	}
}
