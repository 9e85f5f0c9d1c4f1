/*
 * Binds Emanet records in the same way as EmanetBase: the same emanet layout, the same five text
 * views, and the same recycle-or-inflate path through a ViewHolder kept in the view's tag. The
 * list is held by reference, not copied, so whatever the caller adds or removes is what getCount
 * and getView read.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EmanetBaseV extends BaseAdapter {
	private ArrayList<Emanet> searchArrayList;

	private LayoutInflater mInflater;

	public EmanetBaseV(Context context, ArrayList<Emanet> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	/**
	 * The id is the position rather than anything from the record, so it does not stay with an
	 * item when the list changes.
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
			// This branch is reached for recycled rows, whose tag was set when they were first
			// inflated with this adapter's layout.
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
