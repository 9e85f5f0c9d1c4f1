/*
 * Adapts a list of DepoSecimi rows to a list view, showing each row's code and description in the
 * depolar layout. A row is inflated only when no recycled view is offered, and its two text views
 * are cached in a ViewHolder kept as the view's tag.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DepoSecimiBase extends BaseAdapter {
	/**
	 * Each instance keeps the list passed to its own constructor call.
	 */
	private ArrayList<DepoSecimi> searchArrayList;

	private LayoutInflater mInflater;

	public DepoSecimiBase(Context context, ArrayList<DepoSecimi> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The count and items come straight from the held list, so changes the caller makes to that
	 * list show up here.
	 */
	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	/**
	 * The id is just the position, so it does not follow an item if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.depolar, null);
			holder = new ViewHolder();
			holder.MusteriKod = (TextView) convertView
					.findViewById(R.id.depolar_depokod);
			holder.MusteriUnvan = (TextView) convertView
					.findViewById(R.id.depolar_depoad);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set when it was inflated, so no
			// findViewById call is repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.MusteriKod.setText(searchArrayList.get(position).getMusteriKod());
		holder.MusteriUnvan.setText(searchArrayList.get(position).getAciklama());
		return convertView;
	}

	static class ViewHolder {
		TextView MusteriKod;
		TextView MusteriUnvan;
	}
}
