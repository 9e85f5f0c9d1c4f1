/*
 * Adapts a list of satilanigor records to rows of R.layout.satilanirgorurunler, keeping the
 * caller's list by reference and reusing recycled rows through a ViewHolder tag. getView copies
 * every record field into its view, then hides parts of the row according to static modDeclare
 * flags: the short name, the count panel, the Skt pair and the reason pair. The hide steps only
 * ever set GONE, so these parts depend on global settings rather than on the individual record.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class satilanigorbase extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<satilanigor> searchArrayList;

	public satilanigorbase(Context context, ArrayList<satilanigor> results) {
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
	 * The id equals the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are looked up only for a freshly inflated row. The label views are cached too,
			// so their visibility can be changed along with their values.
			convertView = mInflater.inflate(R.layout.satilanirgorurunler, null);

			holder = new ViewHolder();
			holder.StokKod = (TextView) convertView
					.findViewById(R.id.dep_StokKod);
			holder.StokIsim = (TextView) convertView
					.findViewById(R.id.dep_StokAd);
			holder.StokKisaIsim = (TextView) convertView
					.findViewById(R.id.satilanigorurunler_txtkisastok);
			holder.StokMiktar = (TextView) convertView
					.findViewById(R.id.dep_StokMiktar);
			holder.StokFiy = (TextView) convertView
					.findViewById(R.id.StokFiy);
			holder.StokTutar = (TextView) convertView
					.findViewById(R.id.StokTut);
			holder.Tip = (TextView) convertView
					.findViewById(R.id.dep_Tip);
			holder.Skt = (TextView) convertView.findViewById(R.id.satilanigorurunler_txtskt);
			holder.IadeSebep = (TextView) convertView.findViewById(R.id.satilanigorurunler_txtiadesebep);

			holder.lblSkt = (TextView) convertView.findViewById(R.id.ziyaret_lblskt);
			holder.lblIadeSebep = (TextView) convertView.findViewById(R.id.ziyaret_lbliadesebep);

			holder.pnlPaketKoli = (CardView) convertView.findViewById(R.id.satilanigorurunler_pnlkolipaket);
			holder.txtKoli = (TextView) convertView.findViewById(R.id.satilanigorurunler_lblkolisayi);
			holder.txtPaket = (TextView) convertView.findViewById(R.id.satilanigorurunler_lblpaketsayi);
			holder.txtAciklama = (TextView) convertView.findViewById(R.id.satilanigorurunler_lblAciklama);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (modDeclare.StokKisaIsmiOlanKayitYok){
			holder.StokKisaIsim.setVisibility(View.GONE);
		}
		holder.StokKod.setText(searchArrayList.get(position).getStokKod());
		holder.StokIsim.setText(searchArrayList.get(position).getStokAdi());
		holder.StokKisaIsim.setText(searchArrayList.get(position).getStokKisaAdi());
		// String.valueOf on the string quantity and type passes them through. For the doubles it
		// gives text such as "12.5" or "3.0".
		holder.StokMiktar.setText(String.valueOf(searchArrayList.get(position).getStokMiktar()));
		holder.StokFiy.setText(String.valueOf(searchArrayList.get(position).getSatisFiy()));
		holder.StokTutar.setText(String.valueOf(searchArrayList.get(position).getSatisTut()));
		holder.Tip.setText(String.valueOf(searchArrayList.get(position).getTip()));
		holder.Skt.setText(searchArrayList.get(position).getSkt());
		holder.IadeSebep.setText(searchArrayList.get(position).getIadeSebebi());

		holder.txtAciklama.setText(searchArrayList.get(position).getAciklama());

		if(modDeclare.TavukcuCalis == 0){
			holder.pnlPaketKoli.setVisibility(View.GONE);
		}

		holder.txtKoli.setText(searchArrayList.get(position).getKoli());
		holder.txtPaket.setText(searchArrayList.get(position).getPaket());

		// Skt and its label stay visible only when SatisSekliSicak is 5 and SKTModuluKullanilir is
		// not 0. For example, mode 5 with SKTModuluKullanilir 0 hides them, and mode 2 hides them
		// regardless.
		if(modDeclare.SatisSekliSicak == 5){
			if(modDeclare.SKTModuluKullanilir == 0){
				holder.Skt.setVisibility(View.GONE);
				holder.lblSkt.setVisibility(View.GONE);
			}
		} else{
			holder.Skt.setVisibility(View.GONE);
			holder.lblSkt.setVisibility(View.GONE);
		}

		// The reason and its label are kept only in mode 5.
		if(modDeclare.SatisSekliSicak != 5){
			holder.IadeSebep.setVisibility(View.GONE);
			holder.lblIadeSebep.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so rebinding skips findViewById.
	 */
	static class ViewHolder {
		TextView StokKod;
		TextView StokIsim;
		TextView StokKisaIsim;
		TextView StokMiktar;
		TextView StokFiy;
		TextView StokTutar;
		TextView Tip;

		TextView Skt;
		TextView lblSkt;
		TextView IadeSebep;
		TextView txtAciklama;
		TextView lblIadeSebep;

		CardView pnlPaketKoli;
		TextView txtKoli;
		TextView txtPaket;
	}
}
