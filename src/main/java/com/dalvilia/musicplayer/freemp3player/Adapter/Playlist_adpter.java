/*
 * Shows saved playlists as rows with a name and a song count, and lets the user delete a playlist
 * from a popup menu on each row. The playlist name is read from the item's album field. Deleting
 * asks for confirmation first. When a stored type setting equals 5, it checks whether the
 * currently playing song belongs to the playlist; if so, it saves that playlist's songs as JSON
 * and records its name before the database rows are removed. The row is then dropped from the
 * list, the list redrawn and the playlist fragment refreshed.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvilia.musicplayer.freemp3player.Fragment.Playlist_Fragment;
import com.dalvilia.musicplayer.freemp3player.Object.DBAdapter;
import com.dalvilia.musicplayer.freemp3player.Object.MediaItem;
import com.dalvilia.musicplayer.freemp3player.Object.PlayerConstants;
import com.dalvilia.musicplayer.freemp3player.Object.UtilFunctions;
import com.dalvilia.musicplayer.freemp3player.Object.Utils;
import com.dalvilia.musicplayer.freemp3player.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Playlist_adpter extends ArrayAdapter<MediaItem> {
	Activity context;

	/**
	 * Type token for a list of MediaItem, for use with gson when reading that JSON back.
	 */
	public static Type type = new TypeToken<List<MediaItem>>() {
	}.getType();

	public static Gson gson = new Gson();

	ArrayList<MediaItem> listOfSongs;

	DBAdapter dbAdapter;

	LayoutInflater inflator;

	/**
	 * Static, so the songs loaded during a delete stay visible to other code after the dialog
	 * closes.
	 */
	public static ArrayList<MediaItem> getAllSongs = new ArrayList<MediaItem>();

	public Playlist_adpter(Activity context, int resource,
			ArrayList<MediaItem> listOfSongs) {
		super(context, resource, listOfSongs);
		this.listOfSongs = listOfSongs;
		this.context = context;
		inflator = LayoutInflater.from(context);
		dbAdapter = new DBAdapter(context);
	}

	/**
	 * Clears and refills the same list instance passed to the superclass constructor, so the base
	 * adapter sees the new contents. A null argument leaves the list empty.
	 */
	public void addAll(ArrayList<MediaItem> files) {

		try {
			this.listOfSongs.clear();
			this.listOfSongs.addAll(files);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView textPlayName;
		TextView textNoSong;
		ImageView imageView;
	}

	ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View myView = convertView;

		if (convertView == null) {
			myView = inflator.inflate(R.layout.row_playlist_fragment, parent,
					false);
			holder = new ViewHolder();
			holder.textPlayName = (TextView) myView
					.findViewById(R.id.txt_ply_name);
			holder.textNoSong = (TextView) myView
					.findViewById(R.id.txt_ply_no_song);
			holder.imageView = (ImageView) myView.findViewById(R.id.menu_image);
			myView.setTag(holder);
		} else {
			holder = (ViewHolder) myView.getTag();
		}

		// The song count is a string field and is shown with " songs" appended, so "12" becomes
		// "12 songs".
		final MediaItem detail = listOfSongs.get(position);
		Log.e("playlistadapte", detail.getAlbum());
		Log.e("bnmjkkdfolkjuhh", listOfSongs.get(position).getNumofSong());
		holder.textNoSong.setText(detail.getNumofSong() + " songs");
		holder.textPlayName.setText(detail.getAlbum());

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The popup is built through a wrapper context so it takes the PopupMenu style.
				Context wrapper = new ContextThemeWrapper(getContext(),
						R.style.PopupMenu);

				PopupMenu popup = new PopupMenu(wrapper, v);
				popup.getMenuInflater().inflate(R.menu.delete_playlist,
						popup.getMenu());

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(final MenuItem item) {
						boolean handled = false;
						Log.e("itemname", item + "    " + item.getTitle());
						int itemId = item.getItemId();
						final MediaItem item1 = new MediaItem();
						switch (item.getItemId()) {

						case R.id.delete_playlist:

							AlertDialog.Builder builder = null;

							// On API level 23 and above the dialog is built with the Alert_Dialog
							// theme; older levels use the activity's default theme.
							if (Build.VERSION.SDK_INT >= 23) {
								Context wrapper = new ContextThemeWrapper(
										context, R.style.Alert_Dialog);
								builder = new AlertDialog.Builder(wrapper);
							} else {
								builder = new AlertDialog.Builder(context);
							}
							builder.setTitle("Delete Playlist");

							builder.setMessage("Are you sure want to delete "
									+ detail.getAlbum());
							builder.setPositiveButton("Delete",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											DBAdapter dbAdapter = new DBAdapter(context);

											dbAdapter.open();
											Log.d("TAG", "onClick: "
													+ Utils.getTypeData(context,
															"type"));
											// The song-list check runs only when the stored "type"
											// value is 5; otherwise the playlist is deleted
											// straight away.
											if (Utils.getTypeData(context,
													"type") == 5) {

												Cursor c1 = dbAdapter
														.getPlaylistSong(Utils
																.getplaylist(
																		context,
																		"playlist"));

												// The cursor is for the playlist name stored under
												// "playlist", while the songs scanned below come
												// from the playlist being deleted.
												if (c1.getCount() > 0) {
													getAllSongs = UtilFunctions
															.getPlylist_from_database(
																	context,
																	listOfSongs
																			.get(position)
																			.getAlbum());

													for (int i = 0; i < getAllSongs
															.size(); i++) {

														Log.e("TAG",
																"playlistclick: "
																		+ getAllSongs
																				.get(i).getPath()
																		+ "    "
																		+ PlayerConstants.SONGS_LIST
																				.get(
																						PlayerConstants.SONG_NUMBER)
																				.getPath());

														// Paths are compared, ignoring case, against the
														// song at SONG_NUMBER in the shared playing list.
														// The first match saves the data and ends the scan.
														if (PlayerConstants.SONGS_LIST
																.get(
																		PlayerConstants.SONG_NUMBER)
																.getPath()
																.equalsIgnoreCase(
																		getAllSongs
																				.get(i)
																				.getPath())) {

															Log.e("playlistSongnamedata",
																	getAllSongs
																			.get(i)
																			.getPath());

															Utils.setSongData(
																	context,
																	gson.toJson(getAllSongs));
															Utils.saveDeletePlaylist(
																	context,
																	"DELETE_PLAYNAME",
																	listOfSongs
																			.get(position)
																			.getAlbum());

															break;
														}
													}
												}

												// The cursor is closed whether or not it had rows,
												// but only inside the type check where it was
												// opened.
												c1.close();
											}
											// The database rows are removed first, then the
											// in-memory row at the captured position, so the list
											// and the database stay in step.
											dbAdapter.deleteAllPlylistSong(detail
													.getAlbum());
											dbAdapter.close();

											listOfSongs.remove(position);
											notifyDataSetChanged();
											Playlist_Fragment.Refresh();
										}
									}).setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Cancel only dismisses the dialog.
											return;
										}
									});

							builder.create();
							builder.show();

							handled = true;
							break;
						default:
							break;
						}
						return handled;
					}
				});
				popup.show(); // showing popup menu
			}
		});

		return myView;
	}
}
