/*
 * Binds Tahsilat records to the tahsilat row layout. Eight text fields and the receipt number are
 * copied as text, while two icons are tinted and shown or hidden based on the Gonderildi and Resmi
 * strings. Views are looked up once per inflated row and cached in a ViewHolder tag, and every
 * bind sets text, tint and visibility again, so a recycled row keeps nothing from its previous
 * record.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for collection rows. It keeps the Context to look up the sent-status colors, and each
 * instance keeps its own list.
 */
public class TahsilatBase extends BaseAdapter {
	private LayoutInflater mInflater;

	private ArrayList<Tahsilat> searchArrayList;
	Context co;
	 
	public TahsilatBase(Context context, ArrayList<Tahsilat> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
		co=context;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tahsilat, null);
			holder = new ViewHolder();
			holder.MusteriKod = (TextView) convertView
					.findViewById(R.id.tahsilat_musterikod);
			holder.Unvan = (TextView) convertView
					.findViewById(R.id.tahsilat_musteriunvan);
			holder.Nakit = (TextView) convertView
					.findViewById(R.id.tahsilat_nakit);
			holder.Cek = (TextView) convertView.findViewById(R.id.tahsilat_cek);
			holder.Kredi = (TextView) convertView
					.findViewById(R.id.tahsilat_kredi);
			holder.Senet = (TextView) convertView
					.findViewById(R.id.tahsilat_senet);
			holder.Toplam = (TextView) convertView
					.findViewById(R.id.tahsilat_toplam);
			holder.Resmi = (TextView) convertView
					.findViewById(R.id.tahsilat_resmi);
			holder.Gonderildi=(ImageView) convertView
					.findViewById(R.id.tahsilat_imgognderildi);
			holder.MakbuzNo= (TextView) convertView
					.findViewById(R.id.tahsilat_makbuzno);
			holder.KagitFatura= (ImageView) convertView
					.findViewById(R.id.tahsilat_imgbelgetipi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.MusteriKod.setText(searchArrayList.get(position).getMusteriKod());
		holder.Unvan.setText(searchArrayList.get(position).getMusteriUnvan());
		
		holder.Nakit.setText(searchArrayList.get(position).getNakit());
		holder.Cek.setText(searchArrayList.get(position).getCek());
		holder.Kredi.setText(searchArrayList.get(position).getKredi());
		holder.Senet.setText(searchArrayList.get(position).getSenet());
		
		holder.Toplam.setText(searchArrayList.get(position).getToplam());
		holder.Resmi.setText(searchArrayList.get(position).getResmi());
		
    	// A case-insensitive match on "Gönderildi" (so "gönderildi" also matches) tints the sent
    	// icon with the Gonderildi color, and any other value uses Gonderilmedi. MULTIPLY combines
    	// the color with the icon's own pixels rather than replacing them.
    	if(searchArrayList.get(position).getGonderildi().equalsIgnoreCase("Gönderildi"))
		{
			holder.Gonderildi.setColorFilter(co.getResources().getColor(R.color.Gonderildi),android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		else
		{
			holder.Gonderildi.setColorFilter(co.getResources().getColor(R.color.Gonderilmedi),android.graphics.PorterDuff.Mode.MULTIPLY);
		
		}
    	
    	// Visibility is decided separately from the tint. A value of "-1" first gets the
    	// Gonderilmedi tint from the branch above, and then the icon is made INVISIBLE. INVISIBLE
    	// keeps the icon's space in the row, so the layout does not shift.
    	if(searchArrayList.get(position).getGonderildi().equalsIgnoreCase("-1"))
		{
			holder.Gonderildi.setVisibility(View.INVISIBLE);
		}
    	else
    	{
    		// recycled rows may have been hidden before
    		holder.Gonderildi.setVisibility(View.VISIBLE);
    	}
    	// The document-type icon goes through the same two steps using the Resmi string: "Çoklu"
    	// gives the ResmiFat tint, any other value gives GREFat, and "-1" then hides the icon. Its
    	// colors come from the parent view's resources, not from the stored Context.
    	if(searchArrayList.get(position).getResmi().equalsIgnoreCase("Çoklu"))
    	{
			holder.KagitFatura.setColorFilter(parent.getResources().getColor(R.color.ResmiFat),android.graphics.PorterDuff.Mode.MULTIPLY);
    	}
    	else
    	{
    		holder.KagitFatura.setColorFilter(parent.getResources().getColor(R.color.GREFat),android.graphics.PorterDuff.Mode.MULTIPLY);
    	}
    	if(searchArrayList.get(position).getResmi().equalsIgnoreCase("-1"))
		{
    		holder.KagitFatura.setVisibility(View.INVISIBLE);
		}
    	else
    	{
    		holder.KagitFatura.setVisibility(View.VISIBLE);
    	}
    	holder.MakbuzNo.setText(searchArrayList.get(position).getMakbuzNo());
    	
		return convertView;
	}

	static class ViewHolder {
		TextView MusteriKod;
		TextView Unvan;
		TextView Nakit;
		TextView Cek;
		TextView Kredi;
		TextView Senet;
		TextView Toplam;
		TextView Resmi;
		ImageView Gonderildi;
		TextView MakbuzNo;
		ImageView KagitFatura;
		
	}
}
