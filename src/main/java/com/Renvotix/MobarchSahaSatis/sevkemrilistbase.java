package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapts a list of sevkemrilist records to rows of R.layout.sevkiyatlistesi, keeping the caller's
 * list by reference and using the position as the id. getView inflates and caches views only when
 * no row is recycled.
 */
public class sevkemrilistbase extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<sevkemrilist> searchArrayList;
	public sevkemrilistbase(Context context, ArrayList<sevkemrilist> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}
	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row's five text views are looked up once and stored as the tag, so recycled rows
		// must carry that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sevkiyatlistesi, null);

			holder = new ViewHolder();
			holder.Plaka = (TextView) convertView
					.findViewById(R.id.sevkiyatlistesi_txtPlaka);
			holder.FisNo = (TextView) convertView
					.findViewById(R.id.sevkiyatlistesi_txtFisno);
			holder.Tarih = (TextView) convertView
					.findViewById(R.id.sevkiyatlistesi_txtTarih);
			holder.Sevkiyatci = (TextView) convertView
					.findViewById(R.id.sevkiyatlistesi_txtDepo);
			holder.txtAciklama = (TextView) convertView
					.findViewById(R.id.sevkiyatlistesi_txtAciklama);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.Plaka.setText(searchArrayList.get(position).getPlaka());
		holder.FisNo.setText(searchArrayList.get(position).getFisNo());
		holder.Tarih.setText(searchArrayList.get(position).getTarih());
		// Sevkiyatci is bound to the view with id sevkiyatlistesi_txtDepo, so changing either side
		// means keeping this mapping in step.
		holder.Sevkiyatci.setText(searchArrayList.get(position).getSevkiyatci());
		holder.txtAciklama.setText(searchArrayList.get(position).getAciklama());
		return convertView;
	}

	static class ViewHolder {
		TextView Plaka;
		TextView FisNo;
		TextView Tarih;
		TextView Sevkiyatci;
		TextView txtAciklama;
	}
}
