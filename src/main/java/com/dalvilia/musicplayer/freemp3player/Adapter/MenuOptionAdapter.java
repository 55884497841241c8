/*
 * Feeds a list of menu options, each a title and an icon resource, into a list view. Callers fill
 * it through addAll, which replaces the whole list and asks the view to redraw. getView then binds
 * each row's text and image, reusing row views through a tag holder.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.musicplayer.freemp3player.Object.OptionMenu;
import com.dalvilia.musicplayer.freemp3player.R;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<OptionMenu> data = new ArrayList<OptionMenu>();
	Context ctx;
	int item_id = 0;

	public MenuOptionAdapter(Context c) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = c;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public OptionMenu getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list rather than appending to it. The clear runs first, so a null argument
	 * leaves the adapter empty, and the redraw request runs either way.
	 */
	public void addAll(ArrayList<OptionMenu> files) {
		try {
			this.data.clear();
			this.data.addAll(files);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder Holder;

		// A new row is inflated only when there is no recycled view. Its child views are looked up
		// once and kept in the tag, so later reuse skips findViewById.
		if (convertView == null) {
			Holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_menu, null);

			Holder.txtappname = (TextView) convertView
					.findViewById(R.id.tvOption);
			Holder.imgicon = (ImageView) convertView
					.findViewById(R.id.ivIcon);

			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		try{
			Log.e("title",""+data.get(position).title);
			Holder.txtappname.setText(data.get(position).title);
			Holder.imgicon
					.setImageResource(data.get(position).resource);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	public class ViewHolder {

		TextView txtappname;
		ImageView imgicon;
	}

}
