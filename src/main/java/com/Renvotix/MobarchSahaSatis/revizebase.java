/*
 * Adapts a list of revize records to rows of R.layout.revize, keeping the caller's list by
 * reference and reusing recycled rows through a ViewHolder stored in the view tag. Each row shows
 * the code, both names and both quantities. The quantities pass through String.valueOf, so a value
 * of 5 appears as "5.0".
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class revizebase extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<revize> searchArrayList;
	public revizebase(Context context, ArrayList<revize> results) {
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
	 * The id equals the position, so it is not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are cached in the tag only when nothing is recycled.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.revize, null);

			holder = new ViewHolder();
			holder.StokKod = (TextView) convertView
					.findViewById(R.id.revize_StokKod);
			holder.StokIsim = (TextView) convertView
					.findViewById(R.id.revize_StokAd);
			holder.StokKisaIsim = (TextView) convertView
					.findViewById(R.id.revize_txtkisastok);
			holder.Miktar = (TextView) convertView
					.findViewById(R.id.revize_miktar);
			holder.txtDepoMiktar = (TextView) convertView
					.findViewById(R.id.revize_asildepomiktar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The short-name view is only hidden, never shown again here, so the global flag applies
		// to every row alike.
		if (modDeclare.StokKisaIsmiOlanKayitYok){
			holder.StokKisaIsim.setVisibility(View.GONE);
		}
		holder.StokKod.setText(searchArrayList.get(position).getStokKod());
		holder.StokIsim.setText(searchArrayList.get(position).getStokAdi());
		holder.StokKisaIsim.setText(searchArrayList.get(position).getStokKisaAdi());
		holder.Miktar.setText(String.valueOf(searchArrayList.get(position).getMiktar()));
		holder.txtDepoMiktar.setText(String.valueOf(searchArrayList.get(position).getDepoMiktar()));
		
		return convertView;
	}

	static class ViewHolder {
		TextView StokKod;
		TextView StokIsim;
		TextView StokKisaIsim;
		TextView Miktar;
		TextView txtDepoMiktar;
	}
}
