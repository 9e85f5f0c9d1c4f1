/*
 * Shows the lines of the document being entered and lets the user change or delete them. The
 * document is a sale, waybill, order, warehouse transfer or return, and modDeclare.SatisSekliSicak
 * picks which local SQLite table holds it. onCreate builds the list through UrunListeHazirla and
 * wires the tap, long-press and print handlers. A tap opens a detail dialog (detayBilgileriniAc)
 * whose price, discount-5 and package buttons call fiyatDegistir, iskontoDegistir or a direct
 * UPDATE. A long press confirms and runs UrunSil. Every change rewrites the stored line, shifts
 * the per-rate KDV totals held as statics in modDeclare and re-runs the UtilBlt total helpers, so
 * these methods depend on each other's shared state.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

/**
 * Activity for the line list. The modDeclare statics are its real input and output, so changes
 * here affect other screens that read the same totals. The fields below hold the dialog's views
 * and the key of the row last tapped.
 */
public class FrmSatilaniGor extends AppCompatActivity
{

	/**
	 * Editable package-count box in the detail dialog; btnPaketOnay reads it back and writes the
	 * number to DblPaketSayisi.
	 */
	EditText lblBMiktar;
	/**
	 * txtToplamAgirlik shows the total weight with a " KG" suffix; lblStokKisaAdi is the short
	 * name row in the dialog.
	 */
	TextView txtToplamAgirlik,lblStokKisaAdi;
	TextView txtVade;
	/**
	 * List bound to a satilanigorbase adapter that UrunListeHazirla rebuilds after each change.
	 */
	ListView lstUrunler;
	/**
	 * Dialog labels that are filled by detayBilgileriniAc and refreshed by UrunOlustur after a
	 * price or discount change.
	 */
	TextView lblStokAdi,lblSatisMik,lblIsk1,lblIsk2,lblIsk3,lblIsk4,lblIsk5,lblIsk6,lblSonFiyat,lblKdvliFiyat,lblTutar,lblKdvliTutar;
	TextView	lblStokTipi,lblKBirim;
	TextView lblKoli;
	/**
	 * txtKoli and txtPaket show the summed carton and package counts, and are left blank when the
	 * sum is zero.
	 */
	TextView txtKoli,txtPaket;
	TextView txtKoliToplam;
	TextView lblSFiyat;
	TextView lblSMiktar;
	TextView lblSTarih;
	TextView lblVadeGunu;
	/**
	 * Document grand total (modDeclare.DblGenelToplam), refreshed after each edit and in onResume.
	 */
	TextView txtSatisTutarTop;
	/**
	 * Print button; it is visible only for waybills (mode 3) when TavukcuCalis is 1.
	 */
	CardView btnYazdir;
	
	/**
	 * Caption labels paired with the sFiyat, sMiktar and sTarih values; they are shown only for
	 * sales (mode 1).
	 */
	TextView lbl19,lbl20,lbl21;
	
	/**
	 * Price and discount-5 editors in the dialog; their confirm buttons read them back as doubles
	 * through UtilBlt.Val.
	 */
	EditText txtFiyat,txtIsk5;
	CardView btnFiyOnayla,btnIsk5Onayla;
Button btnPaketOnay;
	/**
	 * Short stock name of the tapped row, set on tap only (not on long press) and shown in the
	 * dialog.
	 */
	String StokKisaAdi;
	/**
	 * Key of the selected row. Every SELECT, UPDATE and DELETE here matches the stock code plus
	 * txtAciklama, and in return mode (5) also txtSonKullanTarih and txtIadeSebebKod. Two lines of
	 * the same stock therefore stay apart only when these values differ.
	 */
	String SktAciklama,IadeSebebi,SatirAciklama="";
	
	/**
	 * Runs on return from another screen such as the print screen, so weight, grand total and
	 * payment term reflect changes made there; UrunSil also calls it directly for the same
	 * refresh.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// ToplamAgirlikBul computes the weight from this context; the value is formatted with
		// "###0.00" before " KG" is added.
		txtToplamAgirlik.setText(UtilBlt.ParaFormat(UtilBlt.ToplamAgirlikBul(FrmSatilaniGor.this),"###0.00") + " KG");
		txtSatisTutarTop.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam,"###0.00"));
		txtVade.setText(String.valueOf(modDeclare.VadeGunu));
	}
	
	/**
	 * Binds the views, sets the title for the mode, fills the list and attaches the handlers.
	 * UrunListeHazirla must run after lstUrunler is found, because it sets the adapter on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmsatilanigor);

		lstUrunler =(ListView) findViewById(R.id.frmsatilanigor_lstUrunler);
		txtSatisTutarTop = (TextView)findViewById(R.id.frmsatilanigor_lblSatisTop);
		txtVade = (TextView)findViewById(R.id.frmsatilanigor_lblVade);
		btnYazdir = (CardView)findViewById(R.id.frmsatilanigor_btnyazdir);
		
		txtToplamAgirlik = (TextView)findViewById(R.id.frmsatilanigor_txtToplamKilo);
		txtToplamAgirlik.setText(UtilBlt.ParaFormat(UtilBlt.ToplamAgirlikBul(FrmSatilaniGor.this),"###0.00") + " KG");
		
		// Titles per mode: 1 and 3 are sales lists, 4 warehouse transfer, 0 order, 5 return. Any
		// other value keeps the default title.
		if(modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak==3)
			setTitle("SATILAN ÜRÜN LİSTESİ");
		
		if(modDeclare.SatisSekliSicak == 4)
			setTitle("DEPO TRANSFERİ ÜRÜN LİSTESİ");
		if(modDeclare.SatisSekliSicak == 0)
			setTitle("SİPARİŞ ALINAN ÜRÜN LİSTESİ");
		
		if(modDeclare.SatisSekliSicak == 5)
			setTitle("İADE ALINAN ÜRÜN LİSTESİ");
		
		// Both conditions must hold for the print button to show; otherwise it is GONE and takes
		// no layout space.
		if(modDeclare.SatisSekliSicak == 3 && modDeclare.TavukcuCalis == 1)
			btnYazdir.setVisibility(View.VISIBLE);
			else
			btnYazdir.setVisibility(View.GONE);
			
		// Fills the list and the carton, package and variety counters before the totals below are
		// written.
		UrunListeHazirla();
		
		txtSatisTutarTop.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam,"###0.00"));
		txtVade.setText(String.valueOf(modDeclare.VadeGunu));
		
		// Tap opens the detail dialog, but only for "Normal" rows. Promotion rows and deposit
		// (emanet) rows get a message instead.
		lstUrunler.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter,View v,int position,long id)
			{
				// The row's fields are copied into modDeclare.txtStokKod and the instance fields
				// first, because the dialog and the change methods look the row up again through
				// these values rather than through the list item.
				satilanigor gelenItem = (satilanigor)lstUrunler.getItemAtPosition(position);
				modDeclare.txtStokKod = gelenItem.getStokKod();
				SktAciklama = gelenItem.getSkt();
				IadeSebebi = gelenItem.getIadeSebepKod();
				StokKisaAdi = gelenItem.getStokKisaAdi();
				SatirAciklama = gelenItem.getAciklama();
				
				// equalsIgnoreCase is called on getTip(), so each list item needs a non-null type.
				// UrunListeHazirla sets one on every row it builds.
				if(gelenItem.getTip().equalsIgnoreCase("Normal"))
				detayBilgileriniAc();
				else
				UtilBlt.MsgBox("Bu satır bu şekilde silinemez.","Hatalı işlem", FrmSatilaniGor.this);
			}
		});
		
		// Long press asks to delete the row. It also copies the stock name into
		// modDeclare.txtStokAd, which UrunSilSor puts in its confirmation text.
		lstUrunler.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id)
			{
				
				satilanigor gelenItem = (satilanigor)lstUrunler.getItemAtPosition(position);
				modDeclare.txtStokKod = gelenItem.getStokKod();
				modDeclare.txtStokAd = gelenItem.getStokAdi();
				SktAciklama = gelenItem.getSkt();
				IadeSebebi = gelenItem.getIadeSebepKod();
				SatirAciklama = gelenItem.getAciklama();
				
				
				if(gelenItem.getTip().equalsIgnoreCase("Normal"))
				UrunSilSor();
				else
				UtilBlt.MsgBox("Bu satır bu şekilde silinemez.","Hatalı işlem", FrmSatilaniGor.this);
				// Returning true marks the long press as handled, so no tap event follows it.
				return true;
			}
		});
		
		btnYazdir.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					try
					{
						// The print screen reads the design number and printer address from
						// modDeclare, so both must be set before startActivity.
						modDeclare.BasilacakDizayn = 385;
						modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
						
						// The print activity is loaded by name with Class.forName; a
						// ClassNotFoundException ends in a short toast instead of a crash.
						Class<?> secilidizayn = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
						Intent in = new Intent(getApplicationContext(), secilidizayn);
							startActivity(in);
					
					}
					catch (ClassNotFoundException e)
					{
						Toast.makeText(getApplicationContext(),"Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
					}
				}
			});
	}//on create end;
	
	/**
	 * Rebuilds the list from three queries. The first reads the document's lines joined to
	 * StokSatis for the short name. The second reads every EmanetAra deposit row. The third sums
	 * packages and cartons per second unit. Lines come first and deposits second, and the adapter
	 * is replaced each time, so calling this after any change is enough to refresh the view.
	 */
	private void UrunListeHazirla()
	{
		ArrayList<satilanigor> UrunListesi = new ArrayList<satilanigor>();//urun dizimiz
        satilanigor tmpSatilanlar;
        String sql="";
		String sql2="";
		
		// Each mode chooses its table; mode 5 also joins IadeSebebKod so the return-reason text
		// (ACIKLAMA) is in the row.
		if(modDeclare.SatisSekliSicak == 1)
		{
			sql="Select SA.*,SS.txtStokKisaIsim From SatisAra SA LEFT JOIN StokSatis SS ON SA.txtStokKodu = SS.txtStokKod ";
			sql2 ="Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) From SatisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
		}
		
		if (modDeclare.SatisSekliSicak == 5)
		{
			sql = "Select ST.*,SB.ACIKLAMA,SS.txtStokKisaIsim From AlisAra  ST  LEFT JOIN StokSatis SS ON ST.txtStokKodu = SS.txtStokKod LEFT JOIN IadeSebebKod SB ON ST.txtIadeSebebKod = SB.KOD";
			sql2 = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) From AlisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
		}
        
		if(modDeclare.SatisSekliSicak == 4)
		{
			sql="Select SA.*,SS.txtStokKisaIsim From DepoAra SA LEFT JOIN StokSatis SS ON SA.txtStokKodu = SS.txtStokKod";
			sql2 ="Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) From DepoAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
		}
		
		if(modDeclare.SatisSekliSicak == 3)
		{
			sql="Select SA.*,SS.txtStokKisaIsim From irsaliyeAra SA LEFT JOIN StokSatis SS ON SA.txtStokKodu = SS.txtStokKod";
			sql2 = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) From irsaliyeAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
		}
		
		if(modDeclare.SatisSekliSicak == 0)
		{
			sql="Select SA.*,SS.txtStokKisaIsim From SiparisAra SA LEFT JOIN StokSatis SS ON SA.txtStokKodu = SS.txtStokKod";
			sql2="Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) From SiparisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
		}
		
		 // Column positions below are read by index (0 code, 1 name, 12 KDV amount, 13 final unit
		 // price, 14 quantity), so the SELECT must keep the line table's columns first and in
		 // stored order.
		 Cursor  mayindata = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		 // Counts only document lines, not deposit rows, and is shown as the variety count; as a
		 // double it prints as for example "3.0".
		 double SiraNo=0;
        while (mayindata.moveToNext())
        {
			tmpSatilanlar = new satilanigor();
            tmpSatilanlar.setStokKod1(mayindata.getString(0));
            tmpSatilanlar.setStokAdi(mayindata.getString(1));
			// The short name comes from the LEFT JOIN; it can be null when StokSatis has no
			// matching stock.
			tmpSatilanlar.setStokKisaAdi(mayindata.getString(mayindata.getColumnIndex("txtStokKisaIsim")));
            tmpSatilanlar.setStokMiktar(String.valueOf(mayindata.getDouble(14)));
            // The unit price is passed through ParaFormat with "##0.00" and parsed back, so the
            // list shows the value at two decimals.
            tmpSatilanlar.setSatisFiy(Double.valueOf(UtilBlt.ParaFormat(mayindata.getDouble(13),"##0.00")));
            // Line total with KDV = KDV amount + final unit price × quantity. Example: price 8.55,
            // quantity 5, KDV 3.42 gives 42.75 + 3.42 = 46.17.
            tmpSatilanlar.setSatisTutar(Double.valueOf(UtilBlt.ParaFormat((mayindata.getDouble(12) + (mayindata.getDouble(13) * mayindata.getDouble(14))),"###0.00")));
            tmpSatilanlar.setAciklama(mayindata.getString(mayindata.getColumnIndex("txtAciklama")));
		
		    // A null Promosyon counts as a normal line, and so does any value other than 1; only 1
		    // marks a promotion row, and such rows cannot be opened or deleted from this screen.
		    if(mayindata.isNull(mayindata.getColumnIndex("Promosyon")))
            tmpSatilanlar.setTip("Normal");
			else if(mayindata.getInt(mayindata.getColumnIndex("Promosyon")) == 1)
			tmpSatilanlar.setTip("Promosyon");
			else
			tmpSatilanlar.setTip("Normal");
				
			
			
						// Only return lines carry an expiry date and a return reason. They become
						// part of the row key that tap and long press copy into SktAciklama and
						// IadeSebebi.
						if(modDeclare.SatisSekliSicak == 5)
							{
						    tmpSatilanlar.setSkt(mayindata.getString(mayindata.getColumnIndex("txtSonKullanTarih")));
						    tmpSatilanlar.setIadeSebebi(mayindata.getString(mayindata.getColumnIndex("ACIKLAMA")));
							tmpSatilanlar.setIadeSebepKod(mayindata.getString(mayindata.getColumnIndex("txtIadeSebebKod")));
							}
            
			// Carton and package counts are taken as text straight from the columns for the
			// adapter to show.
			tmpSatilanlar.setKoli(mayindata.getString(mayindata.getColumnIndex("DblPaketKoliSayisi")));
			tmpSatilanlar.setPaket(mayindata.getString(mayindata.getColumnIndex("DblPaketSayisi")));
			
            SiraNo=SiraNo+1;
			
			UrunListesi.add(tmpSatilanlar);
		}
		
		
		mayindata.close();
		
		// Deposit rows are appended after the document lines. Their sign gives the direction:
		// positive quantity is given, negative is received.
		String emanetSql = "SELECT A.txtStokKodu,B.txtStokAd,A.dblMiktar FROM EmanetAra A LEFT JOIN StokSatis B ON A.txtStokKodu = B.txtStokKod ";
			Cursor emanetCursor = UtilBlt.readSqliteTableReturnCursor(emanetSql,getApplicationContext());
		
		while (emanetCursor.moveToNext())
		{
			tmpSatilanlar = new satilanigor();
			tmpSatilanlar.setStokKod1(emanetCursor.getString(0));
			tmpSatilanlar.setStokAdi(emanetCursor.getString(1));
			
			// The quantity is shown without its sign. Example: -3 is listed as 3.0 with type
			// "Alınan Emanet".
			if(emanetCursor.getDouble(2) < 0)
			tmpSatilanlar.setStokMiktar(String.valueOf(emanetCursor.getDouble(2) * (double)-1));
				else
			tmpSatilanlar.setStokMiktar(String.valueOf(emanetCursor.getDouble(2)));
				
			// Deposits carry no price, so unit price and total are set to zero.
			tmpSatilanlar.setSatisFiy(Double.valueOf(UtilBlt.ParaFormat(0.0,"##0.00")));
			tmpSatilanlar.setSatisTutar(Double.valueOf(UtilBlt.ParaFormat(0.0,"###0.00")));
			tmpSatilanlar.setStokKisaAdi("");
			
			tmpSatilanlar.setAciklama("");
			// Only a strictly positive quantity is "Verilen Emanet"; zero falls into the "Alınan
			// Emanet" branch.
			if(emanetCursor.getDouble(2) > 0)
			tmpSatilanlar.setTip("Verilen Emanet");
			else
			tmpSatilanlar.setTip("Alınan Emanet");
				
			tmpSatilanlar.setKoli("");
			tmpSatilanlar.setPaket("");
			
			UrunListesi.add(tmpSatilanlar);
		}
		
		emanetCursor.close();
		
		// Reads the per-unit sums built by sql2, one row per txtikinciBirimAd.
		Cursor mayindata2 = UtilBlt.readSqliteTableReturnCursor(sql2,getApplicationContext());
		
	long _TopAdet = 0;
	long _TopKoli = 0;
		
	while (mayindata2.moveToNext())
		{
			// Column 1 is the package sum and column 2 the carton sum; getLong drops any fraction.
			// Example: groups (4 packages, 1 carton) and (6, 2) give 10 PAKET and 3 KOLİ.
			_TopKoli=_TopKoli + mayindata2.getLong(2);
			_TopAdet=_TopAdet + mayindata2.getLong(1);
		}
		mayindata2.close();
		
		
		txtKoli = (TextView)findViewById(R.id.frmsatilanigor_txtkoli);
		txtPaket = (TextView)findViewById(R.id.frmsatilanigor_txtPaket);
		txtKoliToplam = (TextView)findViewById(R.id.frmsatilanigor_txttoplamkoli);
		txtKoli.setText("");
		txtPaket.setText("");
		
		// A zero total leaves the label blank rather than showing "0 KOLİ"; the same applies to
		// packages below.
		if (_TopKoli > 0)
			txtKoli.setText(String.valueOf(_TopKoli) + " KOLİ");
	
		if (_TopAdet > 0)
			txtPaket.setText(String.valueOf(_TopAdet) + " PAKET");		
		
		txtKoliToplam.setText(String.valueOf(SiraNo) + " ÇEŞİT");
		
		// A new adapter is made on each call, so the list always matches the tables after an edit.
		satilanigorbase adp = new satilanigorbase(FrmSatilaniGor.this,UrunListesi);
        lstUrunler.setAdapter(adp);
	}
	
	/**
	 * Opens the dialog for the row selected by the key fields. It reads the row, fills the labels,
	 * sets which editors are enabled from the permission flags, and attaches the three confirm
	 * handlers. Those handlers write to the database and then refresh the dialog through
	 * UrunOlustur or the list through UrunListeHazirla.
	 */
	private void detayBilgileriniAc()
	{
		
		String sql="";
		
		// The WHERE clause uses the same key as every other method: stock code and description,
		// plus expiry date and return reason for returns.
		if(modDeclare.SatisSekliSicak == 1)
			sql="Select * From SatisAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 3)
			sql ="Select * From irsaliyeAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 0)
			sql="Select * From SiparisAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 5)
			sql="Select * From AlisAra  WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtSonKullanTarih = '" + sqlMetin(SktAciklama) + "' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 4)
			sql="Select * From DepoAra  WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			
		 // If several rows match, the loop below keeps the last one's values; if none match, every
		 // label shows its zero default.
		 Cursor  mayindata = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		String kbirim = "0";
		long paketmiktar = 0;
		long koli = 0;
		
		String stokadi = "";
		double satisfiyati = 0;
		double isk1 = 0;
		double isk2 = 0;
		double isk3 = 0;
		double isk4 = 0;
		double isk5 = 0;
		int stoktipi = 0;
		double isk6 = 0;
		double dblsonfiyat = 0;
		double kdvtutar = 0;
		double stokac = 0;
		int vadegunu=0;
		
		double sFiyat=0;
		double sMiktar=0;
		String sTarih="";
		
		while (mayindata.moveToNext())
		{
			// The result of getString(0) is discarded; the stock code is already in
			// modDeclare.txtStokKod.
			mayindata.getString(0);
			stokadi = mayindata.getString(1);
			satisfiyati = mayindata.getDouble(4);
			isk1 = mayindata.getDouble(5);
			isk2 = mayindata.getDouble(6);
			isk3 = mayindata.getDouble(7);
			kdvtutar = mayindata.getDouble(12);
			dblsonfiyat = mayindata.getDouble(13);
			stokac = mayindata.getDouble(14);
			
			// intiskonto6 is looked up by name because its position is not fixed across the
			// tables.
			isk6 = mayindata.getDouble(mayindata.getColumnIndex("intiskonto6"));
			// For modes 1, 3, 4 and 5 the later columns sit at 22 and up. SiparisAra (mode 0),
			// handled below, has them one position lower (21 and up).
			if(modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5)
				{
				isk4 = mayindata.getDouble(22);
			    isk5 = mayindata.getDouble(23);
				vadegunu =mayindata.getInt(26);
				stoktipi = mayindata.getInt(27);
	 		    kbirim = mayindata.getString(29);
				paketmiktar = mayindata.getLong(30);
				koli = mayindata.getLong(31);
					
					// Last sale price, quantity and date (columns 32–34) are read only for sales
					// and returns, and only when PenetrasyonYapacak is not 2; otherwise they stay
					// 0 and empty.
					if((modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 5) && modDeclare.PenetrasyonYapacak != 2)
						{
					sFiyat = mayindata.getDouble(32);
					sMiktar = mayindata.getDouble(33);
					sTarih = mayindata.getString(34);
						}
					
				}
			
		
			// Order rows use indexes 21–30, each one lower than the other tables, for the same
			// fields.
			if(modDeclare.SatisSekliSicak == 0)
			{
				isk4 = mayindata.getDouble(21);
			isk5 = mayindata.getDouble(22);
			 vadegunu = mayindata.getInt(25);
			stoktipi = mayindata.getInt(26);
			kbirim = mayindata.getString(28);
			paketmiktar = mayindata.getLong(29);
			koli = mayindata.getLong(30);
			}
		}
	
		try
		{
			// The dialog's views are bound to the activity fields, so UrunOlustur can update this
			// same dialog after a change without a reference to it.
			Dialog dialog = new Dialog(FrmSatilaniGor.this);//create a dialog
			dialog.setContentView(R.layout.satilanigordetay);//set content
			// Width is set to match the parent and height to wrap the content; this call comes
			// after setContentView.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);//fixed height width of the dialog
			dialog.setTitle("Seçilen Ürüne Ait Detay");//title of dialog box

			btnIsk5Onayla = (CardView)dialog.findViewById(R.id.satilanigor_btnIsk5Onay);
			btnFiyOnayla = (CardView)dialog.findViewById(R.id.satilanigor_btnSatfiyOnay);
			txtFiyat = (EditText)dialog.findViewById(R.id.satilanigor_txtSatfiyDeg);
			txtIsk5 = (EditText)dialog.findViewById(R.id.satilanigor_txtIsk5Deg);
			lblStokAdi = (TextView)dialog.findViewById(R.id.satilanigor_txtstokadi1);
			lblStokKisaAdi = (TextView)dialog.findViewById(R.id.satilanigor_txtkisastok);
			lblSatisMik =(TextView) dialog.findViewById(R.id.satilanigor_txtSatisMik);
			lblIsk1 = (TextView)dialog.findViewById(R.id.satilanigor_txtIsk1);
			lblIsk2 = (TextView)dialog.findViewById(R.id.satilanigor_txtIsk2);
			lblIsk3 = (TextView)dialog.findViewById(R.id.satilanigor_txtIsk3);
			lblIsk4 = (TextView)dialog.findViewById(R.id.satilanigor_txtIsk4);
			lblIsk5 = (TextView)dialog.findViewById(R.id.satilanigor_lblIsk5);
			lblIsk6 = (TextView)dialog.findViewById(R.id.satilanigor_txtIsk6);
			lblSonFiyat = (TextView)dialog.findViewById(R.id.satilanigor_txtSonFiyat);
			lblKdvliFiyat = (TextView)dialog.findViewById(R.id.satilanigor_txtKdvliFiy);
			lblTutar = (TextView)dialog.findViewById(R.id.satilanigor_txtTutar);
			lblKdvliTutar = (TextView)dialog.findViewById(R.id.satilanigor_txtKdvliTutar);
			lblStokTipi = (TextView)dialog.findViewById(R.id.satilanigor_txtStokTipi);
			lblKBirim = (TextView)dialog.findViewById(R.id.satilanigor_txtKBirim);
			lblBMiktar = (EditText)dialog.findViewById(R.id.satgor_txtPaketMik);
			lblKoli = (TextView)dialog.findViewById(R.id.satilanigor_txtKoli);
			lblSFiyat = (TextView)dialog.findViewById(R.id.satilanigor_txtSFiyat);
			lblSMiktar = (TextView)dialog.findViewById(R.id.satilanigor_txtSMiktar);
			lblSTarih = (TextView)dialog.findViewById(R.id.satilanigor_txtSTarih);
			lblVadeGunu = (TextView)dialog.findViewById(R.id.satilanigor_txtVadeGunu);
			
			lbl19 = (TextView)dialog.findViewById(R.id.satgor_19);
			lbl20 = (TextView)dialog.findViewById(R.id.satgor20);
			lbl21 = (TextView)dialog.findViewById(R.id.satgor21);
			
			btnPaketOnay = (Button)dialog.findViewById(R.id.satgor_btnPaketOnay);


			// The quantity label shows the raw double, for example "5.0".
			lblStokAdi.setText(stokadi);// stok adı
			lblSatisMik.setText(String.valueOf(stokac));// satış secilen miktar
			lblStokKisaAdi.setText(StokKisaAdi);
			// When modDeclare reports that no record has a short name, the short-name row is
			// hidden.
			if(modDeclare.StokKisaIsmiOlanKayitYok)
				lblStokKisaAdi.setVisibility(View.GONE);
			
			txtFiyat.setText(String.valueOf(satisfiyati));// satışfiyati
			lblIsk1.setText(String.valueOf(isk1));// isk1
			lblIsk2.setText(String.valueOf(isk2));// isk2
			lblIsk3.setText(String.valueOf(isk3));// isk3
			lblIsk4.setText(String.valueOf(isk4));
			txtIsk5.setText(String.valueOf(isk5));
			lblIsk6.setText(String.valueOf(isk6));
			lblSonFiyat.setText(String.valueOf(UtilBlt.ParaFormat(dblsonfiyat,"##0.00")));
			lblIsk5.setText(String.valueOf(isk5));
			// The KDV-inclusive unit price adds the rounded final price to the rounded KDV per
			// unit. Example: 8.55 + round(3.42 / 5 = 0.684) = 8.55 + 0.68 = 9.23. With a zero
			// quantity the double division gives NaN or Infinity instead of throwing.
			lblKdvliFiyat.setText(String.valueOf(UtilBlt.ParaFormat(Double.valueOf(UtilBlt.ParaFormat(dblsonfiyat,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(kdvtutar / stokac,"##0.00")),"###0.00")));
			// Net line amount = final unit price × quantity, and the KDV-inclusive amount below
			// adds the stored KDV amount. Example: 8.55 × 5 = 42.75, plus 3.42 gives 46.17.
			lblTutar.setText(String.valueOf(UtilBlt.ParaFormat(dblsonfiyat * stokac,"###0.00")));
			lblKdvliTutar.setText(String.valueOf(UtilBlt.ParaFormat((dblsonfiyat * stokac) + kdvtutar,"###0.00")));

			// Only 0 (STOK) and 1 (PROMOSYON) are mapped; any other value keeps the layout's
			// default text.
			if(stoktipi == 0)
				lblStokTipi.setText("STOK");
			if(stoktipi == 1)
				lblStokTipi.setText("PROMOSYON");
				
			lblKBirim.setText(String.valueOf(kbirim));
			lblBMiktar.setText(String.valueOf(paketmiktar));
			lblKoli.setText(String.valueOf(koli));
			
			lblSFiyat.setText(String.valueOf(sFiyat));
			lblSMiktar.setText(String.valueOf(sMiktar));
			lblSTarih.setText(String.valueOf(sTarih));
			lblVadeGunu.setText(String.valueOf(vadegunu));
			
			// The last-sale fields and their three captions are shown only for sales; every other
			// mode hides all six views.
			if(modDeclare.SatisSekliSicak == 1)
				{
				lblSFiyat.setVisibility(View.VISIBLE);
				lblSMiktar.setVisibility(View.VISIBLE);
				lblSTarih.setVisibility(View.VISIBLE);
				
				lbl19.setVisibility(View.VISIBLE);
				lbl20.setVisibility(View.VISIBLE);
				lbl21.setVisibility(View.VISIBLE);
				}
			else
				{
				lblSFiyat.setVisibility(View.GONE);
				lblSMiktar.setVisibility(View.GONE);
				lblSTarih.setVisibility(View.GONE);
				
				lbl19.setVisibility(View.GONE);
				lbl20.setVisibility(View.GONE);
				lbl21.setVisibility(View.GONE);
				}
			
			// The price can be edited only when FiyatDegistirebilir is 1 and the customer flag
			// YorsanMusterisimi is not "Y" (in any letter case).
			if(modDeclare.FiyatDegistirebilir==1 && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
				{
				txtFiyat.setEnabled(true);
				btnFiyOnayla.setEnabled(true);
				}
				else
				{
				    txtFiyat.setEnabled(false);
					btnFiyOnayla.setEnabled(false);
				}
				
			// The discount-5 editor follows the same rule, using iskontoDegistirebilir.
			if(modDeclare.iskontoDegistirebilir==1 && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
				{
				txtIsk5.setEnabled(true);
				btnIsk5Onayla.setEnabled(true);
				}
				else
				{
				txtIsk5.setEnabled(false);
				btnIsk5Onayla.setEnabled(false);
				}
	
			
			
			// Changes discount 5 for the selected row. The new rate is checked against the limit,
			// then iskontoDegistir recomputes and stores the line and refreshes the totals, and
			// the activity labels are rewritten from modDeclare.
			btnIsk5Onayla.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						// UtilBlt.Val turns the text into a numeric string for Double.valueOf.
						double DblGenelIskonto5 = Double.valueOf(UtilBlt.Val(String.valueOf(txtIsk5.getText().toString())));
	
						// A limit applies only when DblMaxiskonto is above zero. Example: with a
						// limit of 10, an entry of 12 is rejected; an entry of exactly 10 passes.
						if(modDeclare.DblMaxiskonto>0 && DblGenelIskonto5  > modDeclare.DblMaxiskonto)
							{
						    UtilBlt.MsgBox(modDeclare.DblMaxiskonto + " Oranından Daha Büyük İskonto Yapamazsınız !","Uyarı", FrmSatilaniGor.this);
							return;
							}
						// iskontoDegistir also calls UrunOlustur, so the dialog labels are already
						// refreshed when the lines below run.
						iskontoDegistir(modDeclare.txtStokKod,DblGenelIskonto5);
						txtSatisTutarTop.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam,"###0.00"));
						// The label copies the editor text as typed, not the value parsed from it.
						lblIsk5.setText(txtIsk5.getText());
						txtVade.setText(String.valueOf(modDeclare.VadeGunu));
						UtilBlt.MsgBox("İskonto Değiştirme işlemi Tamamlandı !","Uyarı", FrmSatilaniGor.this);
					}
				});
            
			// Changes the unit price of the selected row. The entry is turned into a net price
			// when needed, checked against the minimum-price rule when that rule is on, then
			// passed to fiyatDegistir.
			btnFiyOnayla.setOnClickListener(new View.OnClickListener()
			{

					@Override
					public void onClick(View p1)
					{
						// Example for the KDV-inclusive case: 118 entered with intKdv 18 gives 118
						// / 1.18 = 100.
						double DblElleGirilenFiyat = Double.valueOf(UtilBlt.Val(txtFiyat.getText().toString()));
						// price was entered including KDV: take the KDV back out
						if(modDeclare.ElleGirilenFiyatKdvDahil_Satici == 1)
						DblElleGirilenFiyat=DblElleGirilenFiyat / ((modDeclare.intKdv / 100.0) + 1);
						
						// When MinFiyatVar is 1, the stock's list and minimum prices are loaded
						// into modDeclare first, because the checks below read those statics.
						if(modDeclare.MinFiyatVar==1)
						{

							SatisFiyatBilgileriniBul(modDeclare.txtStokKod);

							// An entry is refused only when it is below both the minimum and the
							// list price. Example: minimum 8, list 10, entry 7 is refused; entry 9
							// is accepted.
							if(DblElleGirilenFiyat < modDeclare.DblMinFiyat && DblElleGirilenFiyat < modDeclare.DblSatisFiyati)
								{
								UtilBlt.MsgBox(String.valueOf(modDeclare.DblSatisFiyati) + " Fiyatının Altında Fiyat Giremezsiniz !","Uyarı", FrmSatilaniGor.this);
								return;
								}
							else if(modDeclare.DblMinFiyat > DblElleGirilenFiyat && DblElleGirilenFiyat >= modDeclare.DblMinFiyat)
								{
								UtilBlt.MsgBox(String.valueOf(modDeclare.DblMinFiyat) + " Fiyatının Altında Fiyat Giremezsiniz !","Uyarı", FrmSatilaniGor.this);
								return;
								}

						}
							// fiyatDegistir rewrites the row and the KDV totals, then refreshes
							// the dialog labels through UrunOlustur.
							fiyatDegistir(modDeclare.txtStokKod,DblElleGirilenFiyat);
                    txtSatisTutarTop.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam,"###0.00"));
					txtVade.setText(String.valueOf(modDeclare.VadeGunu));
					UtilBlt.MsgBox("Fiyat Değiştirme işlemi Tamamlandı !","Uyarı", FrmSatilaniGor.this);
					}
				});

		
			// Writes the typed package count straight to DblPaketSayisi of the selected row. Price
			// and KDV are not recomputed; only the list and its package and carton counters are
			// rebuilt.
			btnPaketOnay.setOnClickListener(new View.OnClickListener()
			{

					@Override
					public void onClick(View p3)
					{
						String sql = "";

						// The value is parsed with Long.valueOf, so a decimal entry throws a
						// NumberFormatException.
						long DblElleGirilenPaketMik = Long.valueOf(UtilBlt.Val(lblBMiktar.getText().toString()));
						
						if(modDeclare.SatisSekliSicak == 1)
							sql = "UPDATE SatisAra Set DblPaketSayisi = " + DblElleGirilenPaketMik + " Where txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
						if(modDeclare.SatisSekliSicak == 3)
							sql = "UPDATE irsaliyeAra Set DblPaketSayisi = " + DblElleGirilenPaketMik + " Where txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
						if(modDeclare.SatisSekliSicak == 0)
							sql = "UPDATE SiparisAra Set DblPaketSayisi = " + DblElleGirilenPaketMik + " Where txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
						if(modDeclare.SatisSekliSicak == 5)
							sql = "UPDATE AlisAra Set DblPaketSayisi = " + DblElleGirilenPaketMik + " Where txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "'  AND txtSonKullanTarih = '" + sqlMetin(SktAciklama) + "' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
						if(modDeclare.SatisSekliSicak == 4)
							sql = "UPDATE DepoAra Set DblPaketSayisi = " + DblElleGirilenPaketMik + " Where txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
							
						// The UPDATE uses the same row key as the SELECT that opened the dialog.
						UtilBlt.executeQueryLocal(sql,getApplicationContext());
					         
						// Rebuilding the list updates the PAKET and KOLİ sums shown on the
						// activity.
						UrunListeHazirla();
						UtilBlt.MsgBox("Paket Miktar Değiştirme işlemi Tamamlandı !","Uyarı", FrmSatilaniGor.this);
					}
				});

			// Any exception thrown while building the dialog is shown as a short toast and the
			// dialog is not opened.
			dialog.show();//show dialog
		}catch (Exception e) {
         Toast.makeText(getApplicationContext(),"Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
         }
	}
	
	/**
	 * Loads the list price (column 6) and the minimum price (column 35) of a stock from StokSatis
	 * into modDeclare. If no row is found, both statics keep their previous values.
	 */
	private void SatisFiyatBilgileriniBul(String _stokkod)
	{
		
		
		String sql = "SELECT * FROM StokSatis WHERE txtStokKod = '" + sqlMetin(_stokkod) + "'";
		
		 Cursor  mayindata = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		// Only the first row is read, even when several match the code.
		if (mayindata.getCount() > 0)
		{
			mayindata.moveToFirst();
			modDeclare.DblSatisFiyati = mayindata.getDouble(6);
			modDeclare.DblMinFiyat = mayindata.getDouble(35);

		}
	}
	
	/**
	 * Recomputes one line after its discount 5 changes. The old net amount is taken out of its
	 * KDV-rate bucket, the discount chain is rerun on price × quantity with the new rate, the row
	 * is updated, and the bucket gets the new net amount. Promotions, document totals and the
	 * dialog are then refreshed.
	 */
	private void iskontoDegistir(String _stokkod, double _yeniiskonto)
	{
		String sql ="";
		String sql2 ="";
		
		if(modDeclare.SatisSekliSicak == 1)
			sql = "Select * From SatisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 3)
			sql = "Select * From irsaliyeAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 0)
			sql = "Select * From SiparisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 5)
			sql = "Select * From AlisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtSonKullanTarih = '" + sqlMetin(SktAciklama) + "' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 4)
			sql = "Select * From DepoAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		
		 // When no row matches, every local stays 0 and the modDeclare amounts keep earlier
		 // values, so the steps below run on those.
		 Cursor  mayindata = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		double stokfiyati1 = 0;
		double iskonto1 = 0;
		double iskonto2 = 0;
		double iskonto3 = 0;
		double iskonto4 = 0;
		double IskontoTutar5 = 0;
		double iskonto6 = 0;
		int kdvoran = 0;
		double KDVTutar = 0;
		double SatisFiyati = 0;
		double satissayisi = 0;
		
		// Values read here: 4 list unit price, 5–7 rates 1–3, 8–10 discount amounts 1–3, 11 KDV
		// rate, 12 KDV amount, 14 quantity, 15 gross amount.
		if (mayindata.getCount() > 0)
		{
			mayindata.moveToFirst();
			mayindata.getString(1);
			stokfiyati1 = mayindata.getDouble(4);
			iskonto1 = mayindata.getDouble(5);
			iskonto2 = mayindata.getDouble(6);
			iskonto3 = mayindata.getDouble(7);
			iskonto4 = mayindata.getDouble(22);
			mayindata.getDouble(23);
			// The stored discount-6 rate is kept and applied again below; only rate 5 comes from
			// the caller.
			iskonto6 = mayindata.getDouble(mayindata.getColumnIndex("intiskonto6"));
			modDeclare.Dbliskonto6Tutar = mayindata.getDouble(mayindata.getColumnIndex("Dbliskonto6Tutar"));
			modDeclare.Dbliskonto1Tutar = mayindata.getDouble(8);
			modDeclare.Dbliskonto2Tutar = mayindata.getDouble(9);
			modDeclare.Dbliskonto3Tutar = mayindata.getDouble(10);
			kdvoran = mayindata.getInt(11);
			KDVTutar = mayindata.getDouble(12);
			mayindata.getDouble(13);
			satissayisi = mayindata.getDouble(14);
			// The stored gross and discount amounts give the old net amount removed from the KDV
			// base below.
			modDeclare.DblSatisTutar = mayindata.getDouble(15);
				
			// Discount amounts 4 and 5 sit at 24–25, or 23–24 for orders, matching the one-column
			// shift of SiparisAra.
			if(modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 4)
				{
			modDeclare.Dbliskonto4Tutar = mayindata.getDouble(24);
			modDeclare.Dbliskonto5Tutar = mayindata.getDouble(25);
			mayindata.getInt(26);
			mayindata.getString(29);
			mayindata.getLong(30);
				}
				
			if(modDeclare.SatisSekliSicak == 0)
			{
				modDeclare.Dbliskonto4Tutar = mayindata.getDouble(23);
			modDeclare.Dbliskonto5Tutar = mayindata.getDouble(24);
			mayindata.getInt(25);
			mayindata.getString(28);
			mayindata.getLong(29);
			}

		}
		
		
		IskontoTutar5 = Double.valueOf(String.valueOf(_yeniiskonto));
		
		
		
		
		
	// Old net amount of the line = gross − all six discount amounts. Example: 50 − 7.25 = 42.75.
	modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);

			// Buckets by KDV rate: 0 → 1, 1 → 2, 8 → 3, 18 → 4. Each base loses the old net amount
			// and its KDV is recomputed as base × rate at two decimals. Any other rate touches no
			// bucket.
			if (kdvoran == 0)
			{
				modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 - modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "##0.00"));
				
			}

			if (kdvoran == 1)
			{
				modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar;
				modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 - modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01,"##0.00"));
				
			}
			if (kdvoran == 8)
			{
				modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar;
				modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 - modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08,"##0.00"));
				
			}
			if (kdvoran == 18)
			{
				modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 + modDeclare.DblKdvTutar;
				modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 - modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18,"##0.00"));
				
			}
		
		// The new gross starts from the list unit price × quantity. Example: 10 × 5 = 50.
		SatisFiyati =   stokfiyati1 * satissayisi;
		
		modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.ParaFormat(SatisFiyati,"##0.00"));
		

			// The discounts are applied one after another, each on what the previous one left.
			// Example: 50 with rate 1 of 10% gives 5.00, leaving 45.00. Rate 2 of 5% gives 2.25,
			// leaving 42.75. A rate of zero or less sets its amount to 0 and leaves the remainder
			// unchanged.
			if (iskonto1 > 0)
			{
				modDeclare.Dbliskonto1Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutar * iskonto1 / 100,"##0.00"));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - modDeclare.Dbliskonto1Tutar;
				stokfiyati1 = stokfiyati1 - stokfiyati1 * iskonto1 / 100;

			}
			else
			{
				modDeclare.Dbliskonto1Tutar = 0;
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar;
			}

			// Rate 2 and all later rates start from DblSatisTutarYedek, so reordering these blocks
			// would change every amount.
			if (iskonto2 > 0)
			{
				modDeclare.Dbliskonto2Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto2 / 100,"##0.00"));
				stokfiyati1 = stokfiyati1 - stokfiyati1 * iskonto2 / 100;
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto2Tutar;
			}
			else
			{
				modDeclare.Dbliskonto2Tutar = 0;
			}

			if (iskonto3 > 0)
			{
				modDeclare.Dbliskonto3Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto3 / 100,"##0.00"));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto3Tutar;
				stokfiyati1 = stokfiyati1 - stokfiyati1 * iskonto3 / 100;
			}
			else
			{
				modDeclare.Dbliskonto3Tutar = 0;
			}

			if (iskonto4 > 0)
			{
				modDeclare.Dbliskonto4Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto4 / 100,"##0.00"));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto4Tutar;
				stokfiyati1 = stokfiyati1 - stokfiyati1 * iskonto4 / 100;
			}
			else
			{
				modDeclare.Dbliskonto4Tutar = 0;
			}

			// The rate from the dialog takes the place of the stored rate 5 here.
			if (IskontoTutar5 > 0)
			{
				modDeclare.Dbliskonto5Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * IskontoTutar5 / 100,"##0.00"));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto5Tutar;
				stokfiyati1 = stokfiyati1 - stokfiyati1 * IskontoTutar5 / 100;
			}
			else
			{
				modDeclare.Dbliskonto5Tutar = 0;
			}
			
			
			// Discount 6 comes last in the chain, after the new rate 5.
			if (iskonto6 > 0)
			{
				modDeclare.Dbliskonto6Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto6 / 100,"##0.00"));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto6Tutar;
				stokfiyati1 = stokfiyati1 - stokfiyati1 * iskonto6 / 100;
			}
			else
			{
				modDeclare.Dbliskonto6Tutar = 0;
			}
			
			
			// The first assignment is overwritten; the stored KDV is the net remainder × rate at
			// two decimals. Example: 42.75 at 8% gives 3.42.
			if (kdvoran > 0)
			{
				modDeclare.DblKdvTutar = stokfiyati1 * kdvoran / 100;
				modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * kdvoran / 100,"##0.00"));
			}
			else
			{
				modDeclare.DblKdvTutar = 0;
			}

			// Final unit price = (gross − all discounts) / quantity. Example: (50 − 7.25) / 5 =
			// 8.55. A zero quantity gives NaN or Infinity.
			modDeclare.DblGenelSatisFiyati = (SatisFiyati - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)) / satissayisi;
			// DblSatisTutar is set again to the gross amount, and this is the value written to
			// DblSatisTutar.
			modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.ParaFormat(SatisFiyati,"##0.00"));

		
		// VirguluNoktaYap is applied to every number before it goes into the SQL text. The row key
		// is the same one used by the SELECT above.
		if(modDeclare.SatisSekliSicak == 1)
			{
			sql2 = "UPDATE SatisAra Set intiskonto5 = " + UtilBlt.VirguluNoktaYap(String.valueOf(_yeniiskonto)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ",Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + " Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			UtilBlt.executeQueryLocal(sql2,getApplicationContext());
			}
			
		if(modDeclare.SatisSekliSicak == 3)
			{
				sql2 = "UPDATE irsaliyeAra Set intiskonto5 = " + UtilBlt.VirguluNoktaYap(String.valueOf(_yeniiskonto)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ",Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + " Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			UtilBlt.executeQueryLocal(sql2,getApplicationContext());
			}
		
		if(modDeclare.SatisSekliSicak == 0)
			{
				sql2 = "UPDATE SiparisAra Set intiskonto5 = " + UtilBlt.VirguluNoktaYap(String.valueOf(_yeniiskonto)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ",Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + " Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			UtilBlt.executeQueryLocal(sql2,getApplicationContext());
			}
		if (modDeclare.SatisSekliSicak == 4)
		{
			sql2 = "UPDATE DepoAra Set intiskonto5 = " + UtilBlt.VirguluNoktaYap(String.valueOf(_yeniiskonto)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ",Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + " Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			UtilBlt.executeQueryLocal(sql2,getApplicationContext());
		}
		
		// Returns add the expiry date and return reason to the key; this statement goes through
		// the sql variable rather than sql2.
		if(modDeclare.SatisSekliSicak == 5)
			{
			sql = "UPDATE AlisAra Set intiskonto5 = " + UtilBlt.VirguluNoktaYap(String.valueOf(_yeniiskonto)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ",Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + " Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtSonKullanTarih = '" + sqlMetin(SktAciklama) + "' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			UtilBlt.executeQueryLocal(sql,getApplicationContext());
			}
				
		//********************************************************************************************
			if (kdvoran == 0)
			{
				// The old KDV amount of the line is taken out of its bucket and the new one is
				// added.
				modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 - KDVTutar;
				modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 + modDeclare.DblKdvTutar;
			}
			if (kdvoran == 1)
			{
				modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 - KDVTutar;
				modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar;
			}
			if (kdvoran == 8)
			{
				modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 - KDVTutar;
				modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar;
			}
			if (kdvoran == 18)
			{
				modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 - KDVTutar;
				modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 + modDeclare.DblKdvTutar;
			}
			
			// The new net amount goes back into the bucket base and the bucket KDV is recomputed,
			// for the same four rates as above.
			if (kdvoran == 0)
			{
				modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "##0.00"));
				
			}

			if (kdvoran == 1)
			{
				modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar;
				modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01,"##0.00"));
				
			}
			if (kdvoran == 8)
			{
				modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar;
				modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08,"##0.00"));
				
			}
			if (kdvoran == 18)
			{
				modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 + modDeclare.DblKdvTutar;
				modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18, "##0.00"));
				
			}


		//**********************************************
			if ((modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 3) && modDeclare.PromosyonTakibi == 1)
				UtilBlt.PromosyonHesapla(FrmSatilaniGor.this);
				
		
		
				
		// Document totals are rebuilt from the tables after the row and any promotion lines are
		// updated.
		UtilBlt.ToplamlariHazirla(FrmSatilaniGor.this);
			
		// Reloads the changed row into the open dialog so price, discount and amount labels show
		// the stored values.
		UrunOlustur();
	}
	
	/**
	 * Reads the selected row again and writes its values into the dialog views bound by
	 * detayBilgileriniAc, so it may only run while that dialog's views are assigned. It mirrors
	 * the reading code there but leaves intiskonto6, the short name and its visibility unchanged.
	 */
	private void UrunOlustur()
	{
		String sql="";
		
		if(modDeclare.SatisSekliSicak == 1)
			sql = "Select * From SatisAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 3)
			sql="Select * From irsaliyeAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 0)
			sql="Select * From SiparisAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 4)
			sql="Select * From DepoAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 5)
			sql="Select * From AlisAra WHERE txtStokKodu = '" + sqlMetin(modDeclare.txtStokKod) + "'  AND txtSonKullanTarih = '"+ sqlMetin(SktAciklama) +"' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			
		 // Same row key as in detayBilgileriniAc; with several matches the last one wins.
		 Cursor  UrunB = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		String kbirim = "0";
		long paketmiktar = 0;
		long koli = 0;

		String stokadi = "";
		double satisfiyati = 0;
		double isk1 = 0;
		double isk2 = 0;
		double isk3 = 0;
		double isk4 = 0;
		double isk5 = 0;

		int stoktipi = 0;
		double dblsonfiyat = 0;
		double kdvtutar = 0;
		double stokac = 0;
		int vadegunu=0;
		
		double sFiyat=0;
		double sMiktar=0;
		String sTarih="";
		
		while (UrunB.moveToNext())
		{
			UrunB.getString(0);
			stokadi = UrunB.getString(1);
			satisfiyati = UrunB.getDouble(4);
			isk1 = UrunB.getDouble(5);
			isk2 = UrunB.getDouble(6);
			isk3 = UrunB.getDouble(7);
			
			
			kdvtutar = UrunB.getDouble(12);
			dblsonfiyat = UrunB.getDouble(13);
			stokac = UrunB.getDouble(14);
			// Column layout as in detayBilgileriniAc: 22 and up for modes 1, 3, 4 and 5, one lower
			// for orders.
			if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5)
			{
				isk4 = UrunB.getDouble(22);
				isk5 = UrunB.getDouble(23);
				vadegunu = UrunB.getInt(26);
				stoktipi = UrunB.getInt(27);
				kbirim = UrunB.getString(29);
				paketmiktar =UrunB.getLong(30);
				koli =UrunB.getLong(31);
				// Here the last-sale fields are read for sales only, without the
				// PenetrasyonYapacak condition used when the dialog opens.
				if (modDeclare.SatisSekliSicak == 1)
				{
					sFiyat = UrunB.getDouble(32);
					sMiktar = UrunB.getDouble(33);
					sTarih = UrunB.getString(34);
				}
				
			}
			if (modDeclare.SatisSekliSicak == 0)
			{
				isk4 = UrunB.getDouble(21);
				isk5 = UrunB.getDouble(22);
				
				vadegunu = UrunB.getInt(25);
				stoktipi = UrunB.getInt(26);
				kbirim = UrunB.getString(28);
				paketmiktar = UrunB.getLong(29);
				koli = UrunB.getLong(30);
			}
		}
		// lblIsk6 and lblIsk5 are not set here, so they keep the values shown before the change.
		lblStokAdi.setText(stokadi);// stok adı
		lblSatisMik.setText(String.valueOf(stokac));// satış secilen miktar

		txtFiyat.setText(String.valueOf(satisfiyati));// satışfiyati
		lblIsk1.setText(String.valueOf(isk1));// isk1
		lblIsk2.setText(String.valueOf(isk2));// isk2
		lblIsk3.setText(String.valueOf(isk3));// isk3
		lblIsk4.setText(String.valueOf(isk4));
		txtIsk5.setText(String.valueOf(isk5));
		lblSonFiyat.setText(String.valueOf(UtilBlt.ParaFormat(dblsonfiyat,"##0.00")));
		lblKdvliFiyat.setText(String.valueOf(UtilBlt.ParaFormat(Double.valueOf(UtilBlt.ParaFormat(dblsonfiyat,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(kdvtutar / stokac,"##0.00")),"###0.00")));
		lblTutar.setText(String.valueOf(UtilBlt.ParaFormat(dblsonfiyat * stokac,"###0.00")));
		lblKdvliTutar.setText(String.valueOf(UtilBlt.ParaFormat((dblsonfiyat * stokac) + kdvtutar,"###0.00")));

		if(stoktipi == 0)
			lblStokTipi.setText("STOK");
		if(stoktipi == 1)
			lblStokTipi.setText("PROMOSYON");
			
		lblKBirim.setText(String.valueOf(kbirim));
		lblBMiktar.setText(String.valueOf(paketmiktar));
		lblKoli.setText(String.valueOf(koli));
		lblSFiyat.setText(String.valueOf(sFiyat));
			lblSMiktar.setText(String.valueOf(sMiktar));
			lblSTarih.setText(String.valueOf(sTarih));
			lblVadeGunu.setText(String.valueOf(vadegunu));
			
		if(modDeclare.SatisSekliSicak == 1)
		{
			lblSFiyat.setVisibility(View.VISIBLE);
			lblSMiktar.setVisibility(View.VISIBLE);
			lblSTarih.setVisibility(View.VISIBLE);
			
			lbl19.setVisibility(View.VISIBLE);
			lbl20.setVisibility(View.VISIBLE);
			lbl21.setVisibility(View.VISIBLE);
		}
		else
		{
			lblSFiyat.setVisibility(View.GONE);
			lblSMiktar.setVisibility(View.GONE);
			lblSTarih.setVisibility(View.GONE);
			
			lbl19.setVisibility(View.GONE);
			lbl20.setVisibility(View.GONE);
			lbl21.setVisibility(View.GONE);
		}
			
		
		// After a refresh the editors are enabled from FiyatDegistirebilir and
		// iskontoDegistirebilir alone; the YorsanMusterisimi test used when opening is not applied
		// here.
		if(modDeclare.FiyatDegistirebilir==1)
			{
			txtFiyat.setEnabled(true);
			btnFiyOnayla.setEnabled(true);
			}
			else
			{
			    txtFiyat.setEnabled(false);
				btnFiyOnayla.setEnabled(false);
			}

		if(modDeclare.iskontoDegistirebilir==1)
			{
			txtIsk5.setEnabled(true);
			btnIsk5Onayla.setEnabled(true);
			}
			else
			{
			txtIsk5.setEnabled(false);
			btnIsk5Onayla.setEnabled(false);
			}
	}

	/**
	 * Recomputes one line after its unit price changes. It follows the same steps as
	 * iskontoDegistir: remove the old net amount from its KDV bucket, rerun the stored discount
	 * rates on new price × quantity, update the row including DblSatisFiyati, add the new net
	 * amount, then refresh promotions, totals and the dialog.
	 */
	private void fiyatDegistir(String _stokkod, double _fiyat)
	{
		String sql ="";
		String sql2 ="";
		
		if(modDeclare.SatisSekliSicak == 1)
			sql = "Select * From SatisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 3)
			sql = "Select * From irsaliyeAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 0)
			sql = "Select * From SiparisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 4)
			sql = "Select * From DepoAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 5)
			sql = "Select * From AlisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtSonKullanTarih = '"+ sqlMetin(SktAciklama) +"' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "'  AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			
		 Cursor  mayindata = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		double iskonto1 = 0;
		double iskonto2 = 0;
		double iskonto3 = 0;
		double iskonto4 = 0;
		double iskonto5 = 0;
		double iskonto6 = 0;
		int kdvoran = 0;
		double KDVTutar = 0;
		double SatisFiyati = 0;
		double satissayisi = 0;

		// All six stored rates are kept; only the unit price comes from the caller. Rate 5 is read
		// from column 23 in every mode.
		if (mayindata.getCount() > 0)
		{
			mayindata.moveToFirst();
			mayindata.getString(1);
			mayindata.getDouble(4);

			iskonto1 = mayindata.getDouble(5);
			iskonto2 = mayindata.getDouble(6);
			iskonto3 = mayindata.getDouble(7);
			iskonto4 = mayindata.getDouble(22);
			iskonto5 = mayindata.getDouble(23);
			iskonto6 = mayindata.getDouble(mayindata.getColumnIndex("intiskonto6"));
			modDeclare.Dbliskonto6Tutar = mayindata.getDouble(mayindata.getColumnIndex("Dbliskonto6Tutar"));
			modDeclare.Dbliskonto1Tutar = mayindata.getDouble(8);
			modDeclare.Dbliskonto2Tutar = mayindata.getDouble(9);
			modDeclare.Dbliskonto3Tutar = mayindata.getDouble(10);
			kdvoran = mayindata.getInt(11);
			KDVTutar = mayindata.getDouble(12);
			mayindata.getDouble(13);
			satissayisi = mayindata.getDouble(14);
			modDeclare.DblSatisTutar = mayindata.getDouble(15);
			if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5)
			{
				modDeclare.Dbliskonto4Tutar = mayindata.getDouble(24);
				modDeclare.Dbliskonto5Tutar = mayindata.getDouble(25);
				
			}
			if (modDeclare.SatisSekliSicak == 0)
			{
				modDeclare.Dbliskonto4Tutar = mayindata.getDouble(23);
				modDeclare.Dbliskonto5Tutar = mayindata.getDouble(24);
				
			}

		}


		// Old net amount of the line, removed from its KDV bucket in the blocks that follow.
		modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);

		if (kdvoran == 0)
		{
			modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "##0.00"));

		}

		if (kdvoran == 1)
		{
			modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar;
			modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01,"##0.00"));

		}
		if (kdvoran == 8)
		{
			modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar;
			modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08,"##0.00"));

		}
		if (kdvoran == 18)
		{
			modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 + modDeclare.DblKdvTutar;
			modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18,"##0.00"));

		}
	
		
			// SatisFiyati tracks the unit price through the chain, while the amounts are computed
			// from the gross below.
			SatisFiyati = _fiyat;
			
			// New gross = entered price × quantity. Example: 12 × 5 = 60.00.
			modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.ParaFormat(SatisFiyati * satissayisi,"##0.00"));


		// Same chain as in iskontoDegistir. Example: 60 with rate 1 of 10% gives 6.00, leaving
		// 54.00; with no other discounts the KDV at 18% is 9.72.
		if (iskonto1 > 0)
		{
			modDeclare.Dbliskonto1Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutar * iskonto1 / 100,"##0.00"));
			modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - modDeclare.Dbliskonto1Tutar;
			SatisFiyati = SatisFiyati - SatisFiyati * iskonto1 / 100;

		}
		else
		{
			modDeclare.Dbliskonto1Tutar = 0;
			SatisFiyati = modDeclare.DblSatisFiyati;
			modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar;
		}

		if (iskonto2 > 0)
		{
			modDeclare.Dbliskonto2Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto2 / 100,"##0.00"));
			SatisFiyati = SatisFiyati - SatisFiyati * iskonto2 / 100;
			modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto2Tutar;
		}
		else
		{
			modDeclare.Dbliskonto2Tutar = 0;
		}

		if (iskonto3 > 0)
		{
			modDeclare.Dbliskonto3Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto3 / 100,"##0.00"));
			modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto3Tutar;
			SatisFiyati = SatisFiyati - SatisFiyati * iskonto3 / 100;
		}
		else
		{
			modDeclare.Dbliskonto3Tutar = 0;
		}

		if (iskonto4 > 0)
		{
			modDeclare.Dbliskonto4Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto4 / 100,"##0.00"));
			modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto4Tutar;
			SatisFiyati = SatisFiyati - SatisFiyati * iskonto4 / 100;
		}
		else
		{
			modDeclare.Dbliskonto4Tutar = 0;
		}

		// Rate 5 comes from the stored row here, because only the price is changing.
		if (iskonto5 > 0)
		{
			modDeclare.Dbliskonto5Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto5 / 100,"##0.00"));
			modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto5Tutar;
			SatisFiyati = SatisFiyati - SatisFiyati * iskonto5 / 100;
		}
		else
		{
			modDeclare.Dbliskonto5Tutar = 0;
		}
		
		if (iskonto6 > 0)
		{
			modDeclare.Dbliskonto6Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto6 / 100,"##0.00"));
			modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto6Tutar;
			SatisFiyati = SatisFiyati - SatisFiyati * iskonto6 / 100;
		}
		else
		{
			modDeclare.Dbliskonto6Tutar = 0;
		}
		
		// The stored KDV is computed from the net remainder: remainder × rate / 100, at two
		// decimals.
		if (kdvoran > 0)
		{
			modDeclare.DblKdvTutar = SatisFiyati * kdvoran / 100;
			modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * kdvoran / 100,"##0.00"));
		}
		else
		{
			modDeclare.DblKdvTutar = 0;
		}

		// Final unit price = (entered price × quantity − all discounts) / quantity. Example: (60 −
		// 6) / 5 = 10.80.
		modDeclare.DblGenelSatisFiyati = (_fiyat * satissayisi - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)) / satissayisi;
		// The gross that is written back is the entered price × quantity.
		modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.ParaFormat(_fiyat * satissayisi, "##0.00"));
		
		 // The UPDATE also stores the entered price in DblSatisFiyati, so a later discount change
		 // starts from this price.
		 if(modDeclare.SatisSekliSicak == 1)
			sql2 = "UPDATE SatisAra Set DblSatisFiyati = " + UtilBlt.VirguluNoktaYap(String.valueOf(_fiyat)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ", Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + "  Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		 if(modDeclare.SatisSekliSicak == 3)
			sql2 = "UPDATE irsaliyeAra Set DblSatisFiyati = " + UtilBlt.VirguluNoktaYap(String.valueOf(_fiyat)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar))  + ", Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + "  Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		 if (modDeclare.SatisSekliSicak == 0)
			sql2 = "UPDATE SiparisAra Set DblSatisFiyati = " + UtilBlt.VirguluNoktaYap(String.valueOf(_fiyat)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ", Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + "  Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		 if (modDeclare.SatisSekliSicak == 4)
			sql2 = "UPDATE DepoAra Set DblSatisFiyati = " + UtilBlt.VirguluNoktaYap(String.valueOf(_fiyat)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ", Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + "  Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		 if(modDeclare.SatisSekliSicak == 5)
		{
			 sql2 = "UPDATE AlisAra Set DblSatisFiyati = " + UtilBlt.VirguluNoktaYap(String.valueOf(_fiyat)) + ", Dbliskonto1Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto1Tutar)) + ", Dbliskonto2Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto2Tutar)) + ", Dbliskonto3Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto3Tutar)) + ", DblKdvTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", DblSonSatisFiyat = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", DblSatisTutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", Dbliskonto4Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto4Tutar)) + ", Dbliskonto5Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto5Tutar)) + ", Dbliskonto6Tutar = " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.Dbliskonto6Tutar)) + "  Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtSonKullanTarih = '"+ sqlMetin(SktAciklama) +"' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		}
			// sql2 is built for each of the five modes before it runs; for any other mode it stays
			// empty.
			UtilBlt.executeQueryLocal(sql2,getApplicationContext());
			
			//*****************************************************************************************
		if (kdvoran == 0)
		{
			// Same bucket correction as in iskontoDegistir: the old KDV amount out and the new one
			// in for the line's rate.
			modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 - KDVTutar;
			modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 + modDeclare.DblKdvTutar;
		}
		if (kdvoran == 1)
		{
			modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 - KDVTutar;
			modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar;
		}
		if (kdvoran == 8)
		{
			modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 - KDVTutar;
			modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar;
		}
		if (kdvoran == 18)
		{
			modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 - KDVTutar;
			modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 + modDeclare.DblKdvTutar;
		}
		// The new net amount is added to the bucket base and the bucket KDV is recomputed from it.
		if (kdvoran == 0)
		{
			modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 + modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "##0.00"));
		}

		if (kdvoran == 1)
		{
			modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar;
			modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 + modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01,"##0.00"));

		}
		if (kdvoran == 8)
		{
			modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar;
			modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 + modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08,"##0.00"));

		}
		if (kdvoran == 18)
		{
			modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 + modDeclare.DblKdvTutar;
			modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 + modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18,"##0.00"));

		}

	
				//**********************************************

				if ((modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 3) && modDeclare.PromosyonTakibi == 1)
				UtilBlt.PromosyonHesapla(FrmSatilaniGor.this);
				
				
			// Totals are rebuilt before UrunOlustur so the activity labels updated by the caller
			// read fresh values.
			UtilBlt.ToplamlariHazirla(FrmSatilaniGor.this);
	
			// Refreshes the dialog from the updated row.
			UrunOlustur();
	}
	
	/**
	 * Asks for confirmation before deleting the selected row; the message uses the salesperson
	 * name, stock code and stock name from modDeclare.
	 */
	private void UrunSilSor()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(FrmSatilaniGor.this);
		dialog.setMessage("Sayın " + modDeclare.PlasiyerAdAna + " '" + modDeclare.txtStokKod + "' Kodlu " + modDeclare.txtStokAd + " isimli Ürün Silinecek Eminmisiniz ?")
            .setTitle("Bildirim")
            .setIcon(null)
            .setPositiveButton("Evet", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface p1, int p2)
                {
					try
                    {

						// UrunSil deletes the row and refreshes totals and the list on its own.
						UrunSil(modDeclare.txtStokKod);
						
						// A deposit stock linked to the deleted product also loses its EmanetAra
						// rows, and the list is rebuilt again so they disappear from it. An empty
						// code means there is no link.
						String depozitokod = UtilBlt.DepozitoKodunuBul(modDeclare.txtStokKod,FrmSatilaniGor.this);
						
						if (!depozitokod.equalsIgnoreCase(""))
						{
							
							String sql2 = "DELETE FROM EmanetAra WHERE txtStokKodu = '" + sqlMetin(depozitokod) + "'";
							
							UtilBlt.executeQueryLocal(sql2,FrmSatilaniGor.this);
							
							UrunListeHazirla();
						}
						

					}catch(Exception e){
					// Any failure during deletion is shown as a short toast with the exception
					// text.
					Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
					}
                }
            })
			.setNegativeButton("Hayır", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// "Hayır" only closes the dialog; nothing is changed.
					dialog.cancel();
				}
			});
			AlertDialog alert = dialog.create();
			alert.show();
	
	}
	
	/**
	 * Deletes one line with its side effects. The row is read first for its amounts, KDV rate and
	 * promotion code; then it is deleted with any promotion rows sharing that code. Delivered
	 * quantity on the pending order is reduced, the net amount is taken out of the KDV bucket, and
	 * promotions, totals and amount-based discounts are recomputed. Finally the grand total is set
	 * and the screen refreshed.
	 */
	private void UrunSil(String _stokkod)
	{
		
		String sql ="";
		String sql2 ="";
		
		if(modDeclare.SatisSekliSicak == 1)
		sql = "Select * From SatisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 3)
		sql = "Select * From irsaliyeAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 0)
		sql = "Select * From SiparisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 4)
		sql = "Select * From DepoAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		if(modDeclare.SatisSekliSicak == 5)
		sql = "Select * From AlisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtSonKullanTarih = '"+ sqlMetin(SktAciklama) +"' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			
		 Cursor  mayindata = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		int kdvoran = 0;
		String promkodu = "";
		
		// The row must be read before the DELETE, because its amounts feed the bucket correction
		// below and the cursor stays open for the order-link step.
		if (mayindata.getCount() > 0)
		{
			mayindata.moveToFirst();
			mayindata.getString(1);
			mayindata.getDouble(4);

			mayindata.getDouble(5);
			mayindata.getDouble(6);
			mayindata.getDouble(7);
			mayindata.getDouble(22);
			mayindata.getDouble(23);
			modDeclare.Dbliskonto1Tutar = mayindata.getDouble(8);
			modDeclare.Dbliskonto2Tutar = mayindata.getDouble(9);
			modDeclare.Dbliskonto3Tutar = mayindata.getDouble(10);
			kdvoran = mayindata.getInt(11);
			mayindata.getDouble(12);
			mayindata.getDouble(13);
			mayindata.getDouble(14);
			modDeclare.DblSatisTutar = mayindata.getDouble(15);
			
			// Promotion codes exist only in the sale, order and waybill tables, so the code is
			// read only for modes 1, 0 and 3.
			if(modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 3)
			promkodu = mayindata.getString(mayindata.getColumnIndex("txtPromosyonKod"));
			
			modDeclare.Dbliskonto6Tutar = mayindata.getDouble(mayindata.getColumnIndex("Dbliskonto6Tutar"));
			mayindata.getDouble(mayindata.getColumnIndex("intiskonto6"));
			// Column 17 is stored into LngVerilenPromosyon for the promotion helpers.
			modDeclare.LngVerilenPromosyon = mayindata.getLong(17);
			mayindata.getInt(19);

			if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5)
			{
				modDeclare.Dbliskonto4Tutar = mayindata.getDouble(24);
				modDeclare.Dbliskonto5Tutar = mayindata.getDouble(25);
				 mayindata.getInt(26);
				 mayindata.getString(29);
				 mayindata.getLong(30);
			}
			if(modDeclare.SatisSekliSicak == 0)
			{
				modDeclare.Dbliskonto4Tutar = mayindata.getDouble(23);
				modDeclare.Dbliskonto5Tutar = mayindata.getDouble(24);
				 mayindata.getInt(25);
				 mayindata.getString(28);
				 mayindata.getLong(29);
			}

		}
		
		
		// Deletes by the same key used to read the row.
		if(modDeclare.SatisSekliSicak == 1)
		sql = "DELETE FROM SatisAra where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			
		if(modDeclare.SatisSekliSicak == 3)
		sql = "DELETE FROM irsaliyeAra where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			
		if (modDeclare.SatisSekliSicak == 0)
		sql = "DELETE FROM SiparisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		
		if (modDeclare.SatisSekliSicak == 4)
		{
			sql = "DELETE FROM DepoAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
		}
		
		if(modDeclare.SatisSekliSicak == 5)
			sql = "DELETE FROM AlisAra Where txtStokKodu = '" + sqlMetin(_stokkod) + "'  AND txtSonKullanTarih = '"+ sqlMetin(SktAciklama) +"' AND txtIadeSebebKod = '" + sqlMetin(IadeSebebi) + "' AND txtAciklama = '" + sqlMetin(SatirAciklama) + "'";
			
		// The line is deleted before the promotion rows and before the totals are recomputed.
		UtilBlt.executeQueryLocal(sql,getApplicationContext());
		
		// Rows generated by the same promotion go too, and the document totals are recomputed at
		// once.
		if(!promkodu.equalsIgnoreCase(""))
		{
			if(modDeclare.SatisSekliSicak == 1)
			sql = "DELETE FROM SatisAra WHERE txtPromosyonKod = '" + sqlMetin(promkodu) + "'";
			if (modDeclare.SatisSekliSicak == 0)
			sql = "DELETE FROM SiparisAra WHERE txtPromosyonKod = '" + sqlMetin(promkodu) + "'";
			if (modDeclare.SatisSekliSicak == 3)
			sql = "DELETE FROM irsaliyeAra WHERE txtPromosyonKod = '" + sqlMetin(promkodu) + "'";
			
			UtilBlt.executeQueryLocal(sql,getApplicationContext());
			
			UtilBlt.BelgeToplamlariniHesapla(FrmSatilaniGor.this);
		}
		
		// For every mode except orders, the deleted quantity is taken back from TeslimMiktar of
		// the pending order line named by SiparisIncKeyNo. This reads the cursor opened above,
		// which is why it is closed only afterwards.
		if (modDeclare.SatisSekliSicak != 0)
		{
			int sipincno = mayindata.getInt(mayindata.getColumnIndex("SiparisIncKeyNo"));
			double satismik = mayindata.getDouble(mayindata.getColumnIndex("intSatisMiktar"));
			
			// Example: TeslimMiktar 10 with a deleted quantity of 4 becomes 6.
			String sql2s = "UPDATE BekleyenSiparisTemp SET TeslimMiktar = TeslimMiktar - " + satismik + " WHERE SipIncKeyNo = '" + sipincno + "' ";
				
			UtilBlt.executeQueryLocal(sql2s,FrmSatilaniGor.this);
		}
		mayindata.close();
		
		

        // Net amount of the deleted line = gross − all six discount amounts; it is removed from
        // the bucket for its KDV rate.
        modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);

		// Only the base is reduced here and the bucket KDV is recomputed from it. Example: base
		// 1000 at 18% minus 42.75 gives 957.25, with KDV 172.31.
		if (kdvoran == 0)
		{
			modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0,"##0.00"));

		}
		if (kdvoran == 1)
		{
			modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01,"##0.00"));

		}
		if (kdvoran == 8)
		{
			modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08,"##0.00"));

		}
		if (kdvoran == 18)
		{
			modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 - modDeclare.DblSatisTutarYedek;
			modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18,"##0.00"));

		}
		
        // Promotions are recomputed only for sales, orders and waybills, with promotion tracking
        // on and Yorsanmi equal to 0.
        if ((modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 3) && modDeclare.PromosyonTakibi == 1 && modDeclare.Yorsanmi == 0)
        {
            UtilBlt.PromosyonHesapla(FrmSatilaniGor.this);
        }
		
		// Totals must be current before ParasalIskontolariBul, which reads DblSatisTutarGenel and
		// Dbliskonto4TutarGenel.
		UtilBlt.ToplamlariHazirla(FrmSatilaniGor.this);
		
		
		
		
		// The amount-based discount tier is looked up again and applied to every line, because
		// removing a line can move the document into a lower tier.
		if(modDeclare.ParasaliskontoVar == 1 && modDeclare.Yorsanmi == 0 && modDeclare.TireSutmu == 0)
			{
			ParasalIskontolariBul();
			iskontolariTekrarHesaplaParasal();
			}
		
	    // Totals are rebuilt a second time so they include the discount-4 amounts just rewritten.
	    UtilBlt.ToplamlariHazirla(FrmSatilaniGor.this);
			
		// Grand total = gross − (discounts 1–6 + promotion discount) + KDV, each rounded to two
		// decimals first. Example: 100 − (10 + 5) + 15.30 = 100.30.
		modDeclare.DblGenelToplam = Double.valueOf(UtilBlt.ParaFormat(Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarGenel,"##0.00")) - Double.valueOf(Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto1TutarGenel,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto2TutarGenel,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto3TutarGenel,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto4TutarGenel,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto5TutarGenel,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto6TutarGenel,"##0.00")) + Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblPromosyonindirimTutarGenel,"##0.00"))) + Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarGenel,"##0.00")),"##0.00"));
		
			// For modes 1, 3, 4 and 5 the product's rows in UrunBulmaLogTra are removed as well.
			if(modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5)
			{
			sql2 = "DELETE FROM  UrunBulmaLogTra WHERE txtStokKod = '" + sqlMetin(_stokkod) + "'";
			UtilBlt.executeQueryLocal(sql2,FrmSatilaniGor.this);
			}
			
		 // The list is rebuilt after every table change so it shows the remaining lines.
		 UrunListeHazirla();
		// Calling onResume reuses its refresh of weight, grand total and payment term.
		onResume();
		
		UtilBlt.MsgBox("İşlem Tamamlandı  !","Uyarı", FrmSatilaniGor.this);
	}
	
	/**
	 * Finds the amount-based discount tier for the current document and stores its rate in
	 * Lngiskonto4, with ParasaliskontoBulundu set to 1 when a tier is usable. It reads the
	 * document totals, so ToplamlariHazirla must run first.
	 */
	private void ParasalIskontolariBul()
	{
		String sql = "";
		
		// The tier is the one with the largest Miktar not above gross − discount-4 total, for the
		// customer's group or '*'. Example: tiers 500 and 1000 with a base of 800 pick 500.
		sql = "Select * From ParasaliskontoCihaz Where (txtStokKod = '') AND (CariGrupKod = '" + sqlMetin(modDeclare.txtMusteriGrupKodu) + "' OR CariGrupKod = '*') AND Miktar IN (Select Max(Miktar) as Miktar From ParasaliskontoCihaz Where (txtStokKod = '' OR txtStokKod = '') AND (CariGrupKod = '" + sqlMetin(modDeclare.txtMusteriGrupKodu) + "' OR CariGrupKod = '*') AND Miktar <= " + (modDeclare.DblSatisTutarGenel - modDeclare.Dbliskonto4TutarGenel) + ")";
			
		 Cursor  mayindata = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		long parasalkodu = 0;
		// The default of 1 holds when no tier matches.
		modDeclare.NoktaiskontosuOlacak = 1;
		
		if (mayindata.getCount() > 0)
		{
			mayindata.moveToFirst();
			// Column 0 is the tier code used to find the products it excludes; column 3 is the
			// rate and column 5 the point-discount flag.
			parasalkodu = mayindata.getLong(0);
			modDeclare.Lngiskonto4 = mayindata.getDouble(3);
			 modDeclare.NoktaiskontosuOlacak = mayindata.getInt(5);
			modDeclare.ParasaliskontoBulundu = 1;
		}
		else
		{
			modDeclare.Lngiskonto4 = 0;
			modDeclare.NoktaiskontosuOlacak = 1;
			modDeclare.ParasaliskontoBulundu = 0;
		}
		mayindata.close();
		String txtStokKod = "";
		
		// Looks for a non-promotion line whose stock is not excluded by ParasalUrunCihaz for this
		// tier; only sales and orders set this query.
		if(modDeclare.SatisSekliSicak == 1)
		sql = "Select txtStokKodu From SatisAra Where txtStokKodu NOT IN (Select txtStokKod FROM ParasalUrunCihaz WHERE LngKod = " + parasalkodu + ") AND intPromosyonKdv = 0 AND Promosyon = 0 ";
		if (modDeclare.SatisSekliSicak == 0)
		sql = "Select txtStokKodu From SiparisAra Where  txtStokKodu NOT IN (Select txtStokKod FROM ParasalUrunCihaz WHERE LngKod = " + parasalkodu + ")  AND intPromosyonKdv = 0 AND Promosyon = 0 ";
		
		 Cursor  mayindata2 = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		if (mayindata2.getCount() > 0)
		{
			mayindata2.moveToFirst();
			txtStokKod = mayindata2.getString(0);
		}
		mayindata2.close();
		
		// When no such line is found, the tier is switched off and its rate cleared, so the
		// recalculation adds nothing.
		if (txtStokKod.equalsIgnoreCase(""))
		{
			modDeclare.ParasaliskontoBulundu = 0;
			modDeclare.Lngiskonto4 = 0;
		}
	}

	/**
	 * Reruns the discount chain on every non-promotion line of the document with the tier rate
	 * from ParasalIskontolariBul added to discount 4. For each line it swaps the old net amount
	 * and KDV in the rate bucket for the new ones and updates the row, matched by stock code and
	 * description.
	 */
	private void iskontolariTekrarHesaplaParasal()
	{
		String sql = "";

		// Promotion lines and lines with intPromosyonKdv set are left out, so their amounts stay
		// unchanged.
		if(modDeclare.SatisSekliSicak == 1)
		sql = "Select * From SatisAra Where Promosyon = 0 and intPromosyonKdv = 0";
		if (modDeclare.SatisSekliSicak == 5)
		sql = "Select * From AlisAra Where Promosyon = 0 and intPromosyonKdv = 0";
		if (modDeclare.SatisSekliSicak == 4)
		sql = "Select * From DepoAra Where Promosyon = 0 and intPromosyonKdv = 0";
		if(modDeclare.SatisSekliSicak == 3)
		sql = "Select * From irsaliyeAra Where Promosyon = 0 and intPromosyonKdv = 0";
		if(modDeclare.SatisSekliSicak == 0)
		sql = "Select * From SiparisAra Where Promosyon = 0 and intPromosyonKdv = 0";
		
		 Cursor  mayindata2 = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
		
		String stokkod = "";
		double stokfiyati2 = 0;
		double stokac = 0;
		double satistutar = 0;
		
		double iskonto1 = 0;
		double iskonto2 = 0;
		double iskonto3 = 0;
		double iskonto4 = 0;
		double iskonto5 = 0;
		double iskonto6 = 0;

		double iskonto1tutar = 0;
		double iskonto2tutar = 0;
		double iskonto3tutar = 0;
		double iskonto4tutar = 0;
		double iskonto5tutar = 0;
		double iskonto6tutar = 0;
		
		int kdv = 0;
	
		double dblsatisfiyati = 0;
		double KDVTutar = 0;
		
		String aciklama="";


		// Each row is handled alone; values from the previous row are overwritten before use.
		while (mayindata2.moveToNext())
		{
			stokkod = mayindata2.getString(0);
			mayindata2.getString(1);
			stokfiyati2 = mayindata2.getDouble(4);
			iskonto1 = mayindata2.getDouble(5);
			iskonto2 = mayindata2.getDouble(6);
			iskonto3 = mayindata2.getDouble(7);
			// Outside orders, discount 4 starts at 0, so the new rate is just the tier rate;
			// orders start from the stored rate in column 21.
			iskonto4 = 0;
			iskonto5 = mayindata2.getDouble(23);

			kdv = mayindata2.getInt(11);
			KDVTutar = mayindata2.getDouble(12);
			mayindata2.getDouble(13);
			stokac = mayindata2.getDouble(14);
			satistutar = mayindata2.getDouble(15);
			iskonto1tutar = mayindata2.getDouble(8);
			iskonto2tutar = mayindata2.getDouble(9);
			iskonto3tutar = mayindata2.getDouble(10);
			iskonto6tutar = mayindata2.getDouble(mayindata2.getColumnIndex("Dbliskonto6Tutar"));
			iskonto6 = mayindata2.getDouble(mayindata2.getColumnIndex("intiskonto6"));
			aciklama = mayindata2.getString(mayindata2.getColumnIndex("txtAciklama"));
			if(modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4)
				{
				iskonto4tutar = mayindata2.getDouble(24);
				iskonto5tutar = mayindata2.getDouble(25);
				mayindata2.getInt(26);
				mayindata2.getString(29);
				mayindata2.getLong(30);
				}
			// Order rows read rates 4–5 at 21–22 and their amounts at 23–24.
			if(modDeclare.SatisSekliSicak == 0)
				{
				iskonto4 = mayindata2.getDouble(21);
			    iskonto5 = mayindata2.getDouble(22);
				iskonto4tutar = mayindata2.getDouble(23);
				iskonto5tutar = mayindata2.getDouble(24);
				mayindata2.getInt(25);
				mayindata2.getString(28);
				mayindata2.getLong(29);
				}
				
			// Example: a tier rate of 3 on a line whose remainder after discounts 1–3 is 100 gives
			// a discount-4 amount of 3.00 and leaves 97.00.
			if(modDeclare.ParasaliskontoBulundu == 1)
			iskonto4 = iskonto4 + modDeclare.Lngiskonto4;
			
			// The gross is recomputed from the stored unit price × quantity, not taken from column
			// 15.
			dblsatisfiyati = stokfiyati2 * stokac;

			modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(dblsatisfiyati,"##0.00")));

			// Same chain as in iskontoDegistir, with each amount computed on the remainder after
			// the previous one.
			if (iskonto1 > 0)
			{
				modDeclare.Dbliskonto1Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblSatisTutar * iskonto1 / 100, "##0.00")));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - modDeclare.Dbliskonto1Tutar;
				stokfiyati2 = stokfiyati2 - stokfiyati2 * iskonto1 / 100;
			}
			else
			{
				modDeclare.Dbliskonto1Tutar = 0;
				
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar;
			}

			if (iskonto2 > 0)
			{
				modDeclare.Dbliskonto2Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto2 / 100, "##0.00")));
				stokfiyati2 = stokfiyati2 - stokfiyati2 * iskonto2 / 100;
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto2Tutar;
			}
			else
			{
				modDeclare.Dbliskonto2Tutar = 0;
			}

			if (iskonto3 > 0)
			{
				modDeclare.Dbliskonto3Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto3 / 100, "##0.00")));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto3Tutar;
				stokfiyati2 = stokfiyati2 - stokfiyati2 * iskonto3 / 100;
			}
			else
			{
				modDeclare.Dbliskonto3Tutar = 0;
			}

			if (iskonto4 > 0)
			{
				modDeclare.Dbliskonto4Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto4 / 100, "##0.00")));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto4Tutar;
				stokfiyati2 = stokfiyati2 - stokfiyati2 * iskonto4 / 100;
			}
			else
			{
				modDeclare.Dbliskonto4Tutar = 0;
			}

			if (iskonto5 > 0)
			{
				modDeclare.Dbliskonto5Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto5 / 100, "##0.00")));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto5Tutar;
				stokfiyati2 = stokfiyati2 - stokfiyati2 * iskonto5 / 100;
			}
			else
			{
				modDeclare.Dbliskonto5Tutar = 0;
			}

			if (iskonto6 > 0)
			{
				modDeclare.Dbliskonto6Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * iskonto6 / 100, "##0.00")));
				modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto6Tutar;
				stokfiyati2 = stokfiyati2 - stokfiyati2 * iskonto6 / 100;
			}
			else
			{
				modDeclare.Dbliskonto6Tutar = 0;
			}
			
			// The stored KDV is the net remainder × rate / 100; the first assignment is
			// overwritten.
			if (kdv > 0)
			{
				modDeclare.DblKdvTutar = stokfiyati2 * kdv / 100;
				modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * kdv / 100, "##0.00")));
			}
			else
			{
				modDeclare.DblKdvTutar = 0;
			}

			// The final unit price is the remainder divided by quantity, with no extra rounding. A
			// zero quantity gives NaN or Infinity.
			modDeclare.DblGenelSatisFiyati = Double.valueOf(modDeclare.DblSatisTutarYedek / stokac);
			modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(dblsatisfiyati, "##0.00")));
			
			
			
			// Numbers go into this SQL through Java's default double-to-text conversion. The WHERE
			// adds the row's own description so only that line is updated.
			if(modDeclare.SatisSekliSicak == 1)
				sql = "UPDATE SatisAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ", Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = '" + sqlMetin(stokkod) + "' AND Promosyon = 0 AND intPromosyonKdv = 0 AND txtAciklama = '" + sqlMetin(aciklama) + "'";
			
			// The return and transfer statements match on Promosyon only.
			if (modDeclare.SatisSekliSicak == 5)
				sql = "UPDATE AlisAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = '" + sqlMetin(stokkod) + "' AND Promosyon = 0 AND txtAciklama = '" + sqlMetin(aciklama) + "'";
			
			if (modDeclare.SatisSekliSicak == 4)
				sql = "UPDATE DepoAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = '" + sqlMetin(stokkod) + "' AND Promosyon = 0 AND txtAciklama = '" + sqlMetin(aciklama) + "'";
			
			if (modDeclare.SatisSekliSicak == 3)
				sql = "UPDATE irsaliyeAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = '" + sqlMetin(stokkod) + "' AND Promosyon = 0 AND intPromosyonKdv = 0 AND txtAciklama = '" + sqlMetin(aciklama) + "'";
			
			if (modDeclare.SatisSekliSicak == 0)
				sql = "UPDATE SiparisAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = '" + sqlMetin(stokkod) + "' AND Promosyon = 0 AND intPromosyonKdv = 0 AND txtAciklama = '" + sqlMetin(aciklama) + "'";
			
			// The old KDV amount and the old net amount (stored gross minus stored discounts) come
			// out of the bucket before the new net amount is added.
			if (kdv == 0)
			{
				modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 - KDVTutar;
				modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 - (satistutar - (iskonto1tutar + iskonto2tutar + iskonto3tutar + iskonto4tutar + iskonto5tutar + iskonto6tutar));
			}

			if (kdv  == 1)
			{
				modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 - KDVTutar;
				modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 - (satistutar - (iskonto1tutar + iskonto2tutar + iskonto3tutar + iskonto4tutar + iskonto5tutar + iskonto6tutar));
			}

			if (kdv  == 8)
			{
				modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 - KDVTutar;
				modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 - (satistutar - (iskonto1tutar + iskonto2tutar + iskonto3tutar + iskonto4tutar + iskonto5tutar + iskonto6tutar));
			}


			if (kdv  == 18)
			{
				modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 - KDVTutar;
				modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 - (satistutar - (iskonto1tutar + iskonto2tutar + iskonto3tutar + iskonto4tutar + iskonto5tutar + iskonto6tutar));
			}


			// The new net amount goes into the base and the bucket KDV is recomputed from it.
			// Example: at 18%, a base of 957.25 gives 172.31.
			if (kdv  == 0)
			{
				modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "##0.00"));
			}

			if (kdv  == 1)
			{
				modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01, "##0.00"));
			}

			if (kdv  == 8)
			{
				modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08, "##0.00"));
			}


			if (kdv  == 18)
			{
				modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 + modDeclare.DblSatisTutarYedek;
				modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18, "##0.00"));
			}
			
			
			// Each line's UPDATE runs inside the loop once that line's bucket changes are done.
			UtilBlt.executeQueryLocal(sql,getApplicationContext());

		}// while end
		mayindata2.close();
		}

	/**
	 * Prepares a value for a single-quoted SQLite literal. Each ' becomes '', so O'Neil is stored
	 * as O''Neil. String.valueOf turns a null argument into the four-letter text null.
	 */
	private static String sqlMetin(String deger)
	{
		// doubles single quotes so the value stays a single SQLite string literal
		return String.valueOf(deger).replace("'", "''");
	}

	
}
