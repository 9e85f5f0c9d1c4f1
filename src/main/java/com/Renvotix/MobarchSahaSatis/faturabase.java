/*
 * Adapts a list of fatura records to rows of R.layout.fatura for an Android list view. The
 * caller's ArrayList is kept by reference, so getCount and getItem read it as it is now, and
 * getView fills one row per position, reusing recycled rows through a ViewHolder stored as the
 * view tag. Which number, panel and icon tints a row shows depends on the record and also on
 * static flags in modDeclare, read again on every getView call.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class faturabase extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<fatura> searchArrayList;
	/**
	 * Used only in getView, for the color lookup of the sent-state tint.
	 */
	Context co;

	public faturabase(Context context, ArrayList<fatura> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
		co = context;
	}
	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	/**
	 * The id is just the position, so ids shift whenever the list changes order or size.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new one is inflated, its
		// children are looked up once and stored in a ViewHolder tag. A recycled row reuses that
		// tag, so the tag must always be a ViewHolder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fatura, null);

			holder = new ViewHolder();
			holder.MusteriUnvan = (TextView) convertView
					.findViewById(R.id.fatura_musteriunvan);
			holder.MusteriKod = (TextView) convertView
					.findViewById(R.id.fatura_musterikod);
			holder.FaturaNo = (TextView) convertView
					.findViewById(R.id.fatura_faturano);
			holder.FaturaTutar = (TextView) convertView
					.findViewById(R.id.fatura_faturatutar);
			holder.KdvTutar = (TextView) convertView
					.findViewById(R.id.fatura_kdvtutar);
			holder.FaturaKdvSiz = (TextView) convertView
					.findViewById(R.id.fatura_kdvsiztutar);
			holder.intResmi = (TextView) convertView
					.findViewById(R.id.fatura_intresmi);
			holder.gonderildi = (ImageView) convertView.findViewById(R.id.fatura_imgognderildi);
			holder.EFatura = (ImageView) convertView.findViewById(R.id.fatura_imgefat);
			holder.KagitFatura = (ImageView) convertView.findViewById(R.id.fatura_imgbelgetipi);
			holder.FaturaSeri = (TextView) convertView.findViewById(R.id.fatura_txtEvrakSeri);
			holder.TeslimBilgisi = (TextView) convertView.findViewById(R.id.fatura_teslimunvan);

			holder.pnlPaketKoli = (CardView) convertView.findViewById(R.id.fatura_pnlkolipaket);
			holder.txtKoli = (TextView) convertView.findViewById(R.id.fatura_lblkolisayi);
			holder.txtPaket = (TextView) convertView.findViewById(R.id.fatura_lblpaketsayi);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.MusteriUnvan.setText(searchArrayList.get(position)
				.getMusteriUnvan());
		holder.MusteriKod.setText(searchArrayList.get(position).getMusteriKodu());

		// EBelgeNo is shown in two cases only: SatisSekliSicak 1 with
		// EBelgeNumarasiniCihazTakipEder 1 and intResmi "1", or SatisSekliSicak 3 with
		// EIrsaliyeVar 1. For example, mode 1 with intResmi "0" shows FaturaNo, and so does every
		// mode other than 1 and 3.
		if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3) {
			if ((modDeclare.SatisSekliSicak == 1 && modDeclare.EBelgeNumarasiniCihazTakipEder == 1 && (searchArrayList
					.get(position).getintResmi().equalsIgnoreCase("1")))
					|| (modDeclare.SatisSekliSicak == 3 && modDeclare.EIrsaliyeVar == 1)) {
				holder.FaturaNo.setText(searchArrayList.get(position).getEBelgeNo());
			} else {
				holder.FaturaNo.setText(searchArrayList.get(position).getFaturaNo());
			}
		} else {
			holder.FaturaNo.setText(searchArrayList.get(position).getFaturaNo());
		}


		holder.FaturaTutar.setText(String.valueOf(searchArrayList.get(position)
				.getFaturaTutar()));
		holder.KdvTutar.setText(String.valueOf(searchArrayList.get(position).getKdvTutar()));
		holder.FaturaKdvSiz.setText(String.valueOf(searchArrayList.get(position)
				.getFaturaKdvsiz()));
		holder.intResmi.setText(searchArrayList.get(position).getintResmi());
		holder.FaturaSeri.setText(String.valueOf(searchArrayList.get(position).getFaturaSeri()));
		holder.TeslimBilgisi.setText(String.valueOf(searchArrayList.get(position).getTeslimBilgisi()));

		// The panel is only ever hidden here and never made visible again, so its state follows
		// the global flag, not the record.
		if(modDeclare.TavukcuCalis == 0){
			holder.pnlPaketKoli.setVisibility(View.GONE);
		}

		holder.txtKoli.setText(searchArrayList.get(position).getKoli());
		holder.txtPaket.setText(searchArrayList.get(position).getPaket());

		// The icon is tinted by multiplying it with one of two colors. The match is
		// case-insensitive, and any other text gets the second color.
		if (searchArrayList.get(position).getGonderildi().equalsIgnoreCase("Gönderildi")){
			holder.gonderildi.setColorFilter(co.getResources()
					.getColor(R.color.Gonderildi), PorterDuff.Mode.MULTIPLY);
		} else {
			holder.gonderildi.setColorFilter(co.getResources()
					.getColor(R.color.Gonderilmedi), PorterDuff.Mode.MULTIPLY);
		}

		// Exactly one of the two icons is visible per row. Both visibilities are set each time, so
		// a recycled row cannot carry over the previous record's state.
		if (searchArrayList.get(position).getEFatura() == 1) {
			holder.EFatura.setVisibility(View.VISIBLE);
			holder.KagitFatura.setVisibility(View.GONE);
		} else {
			holder.EFatura.setVisibility(View.GONE);
			holder.KagitFatura.setVisibility(View.VISIBLE);
		}

		// The second icon gets the same tint scheme, chosen by intResmi being "1". The tint is
		// applied even when that icon is hidden.
		if (searchArrayList.get(position).getintResmi().equalsIgnoreCase("1")){
			holder.KagitFatura.setColorFilter(parent.getResources()
					.getColor(R.color.ResmiFat), PorterDuff.Mode.MULTIPLY);
		} else {
			holder.KagitFatura.setColorFilter(parent.getResources()
					.getColor(R.color.GREFat), PorterDuff.Mode.MULTIPLY);
		}

		// These two views are filled above but hidden in every row.
		holder.FaturaSeri.setVisibility(View.GONE);
		holder.intResmi.setVisibility(View.GONE);

		return convertView;
	}

	static class ViewHolder {
		TextView MusteriUnvan;
		TextView MusteriKod;
		TextView FaturaNo;
		TextView FaturaTutar;
		TextView KdvTutar;
		TextView FaturaKdvSiz;
		TextView intResmi;
		ImageView gonderildi;
		ImageView EFatura;
		ImageView KagitFatura;
		TextView FaturaSeri;
		TextView TeslimBilgisi;

		CardView pnlPaketKoli;
		TextView txtKoli;
		TextView txtPaket;
	}
}
