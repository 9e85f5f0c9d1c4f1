/*
 * Binds StokRapor rows to the stokraporu layout. Text fields are copied unchanged and the price is
 * formatted as currency. Two columns can be hidden, depending on static flags read from modDeclare
 * each time a row is bound. The ViewHolder built when a row is first inflated caches all ten
 * views, so binding a recycled row skips the findViewById lookups.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Adapter for the stock report list. Each instance keeps its own list.
 */
public class StokRaporBase extends BaseAdapter {
	private LayoutInflater mInflater;

	private ArrayList<StokRapor> searchArrayList;

	public StokRaporBase(Context context, ArrayList<StokRapor> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return searchArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every text view is filled again on each call, including on recycled rows; the quantity
	 * strings are shown without being parsed or formatted.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stokraporu, null);
			holder = new ViewHolder();
			holder.StokKod = (TextView) convertView
					.findViewById(R.id.satisrapor_stokkod);
			holder.StokAd = (TextView) convertView
					.findViewById(R.id.satisrapor_stokad);
			holder.StokKisaAd=(TextView)convertView.findViewById(R.id.satisrapor_txtkisastok);
			holder.Miktar = (TextView) convertView.findViewById(R.id.satisrapor_miktar);
			holder.SatilanMiktar = (TextView) convertView.findViewById(R.id.satisrapor_satilanmik);
			holder.IadeMiktar = (TextView) convertView.findViewById(R.id.satisrapor_iademik);
			holder.UlusalIadeMiktar = (TextView) convertView.findViewById(R.id.satisrapor_ulusaliademik);
			holder.UlusalIadeMiktarLbl = (TextView) convertView.findViewById(R.id.satisrapor_lblulusaliademik);
		
			holder.Fiyat = (TextView) convertView.findViewById(R.id.satisrapor_lblfiyat);
			holder.Kalan = (TextView) convertView.findViewById(R.id.satisrapor_kalan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The flag is read at bind time, so the short-name column is hidden for any row bound
		// while modDeclare.StokKisaIsmiOlanKayitYok is true.
		if(modDeclare.StokKisaIsmiOlanKayitYok)
	    {
	      holder.StokKisaAd.setVisibility(View.GONE);
	    }


		holder.StokKod.setText(searchArrayList.get(position).getStokKod());

		holder.StokAd.setText(searchArrayList.get(position).getStokAd());
		holder.StokKisaAd.setText(searchArrayList.get(position).getStokKisaAd());
		holder.Miktar.setText(searchArrayList.get(position).getMiktar());
		holder.SatilanMiktar.setText(searchArrayList.get(position).getSatilanMiktar());
		holder.IadeMiktar.setText(searchArrayList.get(position).getIadeMiktar());
		holder.UlusalIadeMiktar.setText(searchArrayList.get(position).getUlusalIadeMiktar());
		holder.Kalan.setText(searchArrayList.get(position).getKalan());
		  // Uses the default locale's currency format, so a price of 1234.5 is shown with that
		  // locale's symbol, grouping and decimal separator; a new formatter is created on each
		  // bind.
		  NumberFormat defaultFormat = NumberFormat.getCurrencyInstance();
	
		holder.Fiyat.setText(defaultFormat.format(searchArrayList.get(position).getDblFiyat()));
		
		// Unless modDeclare.Yorsanmi equals 1, both the UlusalIadeMiktar value and its label are
		// set to GONE; when it equals 1, this code leaves their visibility as it is.
		if(modDeclare.Yorsanmi!=1)
		{
			holder.UlusalIadeMiktar.setVisibility(View.GONE);
			holder.UlusalIadeMiktarLbl.setVisibility(View.GONE);
		}
	    
		    
		return convertView;
	}

	/**
	 * UlusalIadeMiktarLbl is kept only so that the label can be hidden together with its value.
	 */
	static class ViewHolder {
		TextView StokKod;
		TextView StokAd;
		TextView StokKisaAd;
		TextView Miktar;
		TextView SatilanMiktar;
		TextView IadeMiktar;
		TextView UlusalIadeMiktar;
		TextView UlusalIadeMiktarLbl;
		TextView Fiyat;
		TextView Kalan;
	}
}
