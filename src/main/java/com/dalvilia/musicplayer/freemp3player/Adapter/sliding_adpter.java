/*
 * Shows a list of plain text titles, one row per string, using the drawer_list layout and reusing
 * row views through a tag holder.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.R;

import java.util.ArrayList;

public class sliding_adpter extends BaseAdapter {

	Context context;
	LayoutInflater inflator;
	private class ViewHolder {
		TextView txt_name;

	}

	ArrayList<String> MenuTitles = new ArrayList<String>();

	/**
	 * The caller's list is kept by reference, not copied, so later changes to it show up once the
	 * adapter is told to redraw. The clear only empties the initial empty list.
	 */
	public sliding_adpter(Context context, ArrayList<String> mMenuTitles) {
		this.MenuTitles.clear();
		this.context = context;
		MenuTitles = mMenuTitles;
		inflator = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return MenuTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View myView = convertView;
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in, and the holder stored in its
		// tag skips later lookups.
		if (convertView == null) {
			myView = inflator.inflate(R.layout.drawer_list, parent, false);
			holder = new ViewHolder();
			holder.txt_name = (TextView) myView.findViewById(R.id.txtname);
			myView.setTag(holder);
		} else {
			holder = (ViewHolder) myView.getTag();
		}

		// set updated data to the list view
		holder.txt_name.setText(MenuTitles.get(position));

		return myView;
	}

}
