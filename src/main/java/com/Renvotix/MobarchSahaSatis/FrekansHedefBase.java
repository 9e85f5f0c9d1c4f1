/*
 * Shows DepozitoMusteri rows with stock code, name and quantity in the depozitomusteri layout.
 * Views are inflated only when no recycled view is passed in. The three text views are kept in a
 * ViewHolder stored as the view's tag, so later binds skip the lookups.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FrekansHedefBase extends BaseAdapter {
	/**
	 * Each instance keeps the list passed to its own constructor call.
	 */
	private ArrayList<DepozitoMusteri> searchArrayList;

	private LayoutInflater mInflater;

	public FrekansHedefBase(Context context, ArrayList<DepozitoMusteri> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Reads straight from the held list, so an empty list gives a count of zero and no rows.
	 */
	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	/**
	 * The position is returned as the id, so the id names a slot rather than a record.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.depozitomusteri, null);
			holder = new ViewHolder();
			holder.kod = (TextView) convertView.findViewById(R.id.dep_StokKod);
			holder.ad = (TextView) convertView.findViewById(R.id.dep_StokAd);
			holder.miktar = (TextView) convertView.findViewById(R.id.dep_StokMiktar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.kod.setText(searchArrayList.get(position).getStokKodu());
		holder.ad.setText(searchArrayList.get(position).getStokAdi());
		holder.miktar.setText(searchArrayList.get(position).getMiktar());
		return convertView;
	}

	static class ViewHolder {
		TextView kod;
		TextView ad;
		TextView miktar;
	}
}
