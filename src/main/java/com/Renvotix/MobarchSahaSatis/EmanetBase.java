/*
 * Binds a list of Emanet records to the emanet row layout, filling in customer code, title, date,
 * time and type for each position. A row view is inflated and its five text views are looked up
 * only when the list view offers no recycled view. Otherwise the ViewHolder cached in the view's
 * tag is reused.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EmanetBase extends BaseAdapter {
	/**
	 * Each instance keeps the list passed to its own constructor call.
	 */
	private ArrayList<Emanet> searchArrayList;

	private LayoutInflater mInflater;

	public EmanetBase(Context context, ArrayList<Emanet> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Size and items come from the held list itself, so an empty list yields no rows, and later
	 * edits by the caller are seen on the next query.
	 */
	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.emanet, null);
			holder = new ViewHolder();
			holder.Kod = (TextView) convertView
					.findViewById(R.id.emanet_MusteriKod);
			holder.Aciklama = (TextView) convertView
					.findViewById(R.id.emanet_MusteriUnvan);
			holder.Tarih = (TextView) convertView
					.findViewById(R.id.emanet_tarih);
			holder.Saat = (TextView) convertView
					.findViewById(R.id.emanet_saat);
			holder.Tip = (TextView) convertView
					.findViewById(R.id.emanet_Tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.Kod.setText(searchArrayList.get(position).getMusteriKod());
		holder.Aciklama.setText(searchArrayList.get(position).getMusteriUnvan());
		holder.Tarih.setText(searchArrayList.get(position).getTarih());
		holder.Saat.setText(searchArrayList.get(position).getSaat());
		holder.Tip.setText(searchArrayList.get(position).getTip());
		return convertView;
	}

	static class ViewHolder {
		TextView Kod;
		TextView Aciklama;
		TextView Tarih;
		TextView Saat;
		TextView Tip;
	}
}
