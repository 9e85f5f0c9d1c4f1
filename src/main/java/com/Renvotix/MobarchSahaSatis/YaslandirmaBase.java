/*
 * Lists Plasiyer entries, each with its amount formatted as currency and a card that opens a
 * Tahsilat screen. Tapping a card stores that row's code, name and amount in static modDeclare
 * fields and resets two modDeclare form markers to 0. It then starts either FrmTahsilat or
 * FrmIslemTipiTahsilat, depending on modDeclare.FaturaFisSorusuYok.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class YaslandirmaBase extends BaseAdapter {
	private LayoutInflater mInflater;

	private ArrayList<Yaslandirma> searchArrayList;

	public YaslandirmaBase(Context context, ArrayList<Yaslandirma> results) {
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

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.yasborc, null);
			holder = new ViewHolder();
			holder.Plasiyer = (TextView) convertView
					.findViewById(R.id.yasborc_lblpls);
			holder.Tutar = (TextView) convertView
					.findViewById(R.id.yasborc_lblyasborc);
			holder.btnTahsilEt=(CardView) convertView.findViewById(R.id.yasborc_btntahsilat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Uses the default locale's currency format, so the same amount can look different on
		// devices with different locale settings.
		NumberFormat defaultFormat = NumberFormat.getCurrencyInstance();
		
		holder.Plasiyer.setText(searchArrayList.get(position).getPlasiyerAdi());
		holder.Tutar.setText((defaultFormat.format(searchArrayList.get(position).getTutar())));
		
		
		 // A new listener replaces the old one on every bind. It captures the final position, so a
		 // recycled card always acts on the row it currently shows.
		 holder.btnTahsilEt.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) 
			  {
			  	try
			  	{
			  		// All five static fields are assigned before any Intent is started, so they
			  		// already hold the tapped row's values when the next screen is launched.
			  		modDeclare.SiparisGonderenForm=0;
			  		modDeclare.TahsilatCagiranForm=0;
			  		modDeclare.YaslandirmaSecilenPlasiyerKodu=searchArrayList.get(position).getPlasiyerKodu();
			  		modDeclare.YaslandirmaSecilenPlasiyerAdi=searchArrayList.get(position).getPlasiyerAdi();
			  		modDeclare.YaslandirmaSecilenPlasiyerBakiye=searchArrayList.get(position).getTutar();
			  		
		  			if(modDeclare.FaturaFisSorusuYok==1) {//1 gelirse işlemtipine düşmeyecek direk resmi olacak.
		  			// TahsilatResmi is set to 1 only on this path; the other path leaves it
		  			// unchanged.
		  			modDeclare.TahsilatResmi=1;
		  			// Class.forName resolves the activity class from its full name at run time. If
		  			// the class cannot be loaded, the catch below shows a short Toast with the
		  			// exception text and nothing is started.
		  			Class<?> frmTahsilat=Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
		  			Intent intent = new Intent(parent.getContext(),frmTahsilat);
			      	parent.getContext().startActivity(intent);        
		  			}else{
			      	Class<?> frmIslemTipiTahsilat=Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipiTahsilat");
			      	Intent intent = new Intent(parent.getContext(),frmIslemTipiTahsilat);
			      	parent.getContext().startActivity(intent);
		  			}
			    }
			  	catch(ClassNotFoundException ex)
			  	{
			  		Toast.makeText(parent.getContext(), "Hata : "+ex.toString(), Toast.LENGTH_SHORT).show();
			  	}
			    
			  }
		 });
		 
		return convertView;
	}

	static class ViewHolder {
		TextView Plasiyer;
		TextView Tutar;
		CardView btnTahsilEt;
	}
}
