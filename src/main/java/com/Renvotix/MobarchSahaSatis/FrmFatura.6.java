package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Starts the print form for the current document after checking its e-document state. It also
 * undoes the stock, balance and visit effects of the invoice shown in lblFatNo.
 */
public class FrmFatura extends AppCompatActivity{ 
	
	TextView txtCari;
	TextView lblFatNo;
	/**
	 * Counts retries of the e-document check in this activity. Five retries add the draft-print
	 * choice.
	 */
	int EFaturaYenidenDenemeSayac = 0;
	String TaslakEBelgeNo = "";
	String EBelgeResmiNo = "";
	
	/**
	 * Quotes the value as an SQL literal and doubles any single quote inside it. String.valueOf
	 * turns null into the text "null".
	 */
	private static String sqlMetni(String deger){
		return DatabaseUtils.sqlEscapeString(String.valueOf(deger));
	}
	
	private void DepozitoIslemiIptal(){ 
		// Does nothing unless modDeclare.EmanetModuluKullanilir is non-zero.
		if(modDeclare.EmanetModuluKullanilir == 0){
			return;
		}
		
		double dblFaturaTutari = 0;
		// The DELETE statements below take the table name from this text by removing "SELECT *
		// FROM". For example, " SELECT * FROM AlisMasterCihaz" yields "  AlisMasterCihaz" with
		// leading spaces. Both texts must keep that exact prefix.
		String strMasterTable = " SELECT * FROM AlisMasterCihaz";
		String strDetayTable  = " SELECT * FROM AlisDetayCihaz";
		
		try{
			
			String strFaturaNo = lblFatNo.getText().toString();
			// Only the stored column is trimmed. The label text is compared as it stands.
			String strReadMaster = strMasterTable + " Where ltrim(rtrim(txtFaturano)) = " + sqlMetni(strFaturaNo);
			String strReadDetay  = strDetayTable + " Where ltrim(rtrim(txtFaturano)) = " + sqlMetni(strFaturaNo);
			Cursor cmasterTable = UtilBlt.readSqliteTableReturnCursor(strReadMaster, this.getApplicationContext());
			Cursor cdetayTable = UtilBlt.readSqliteTableReturnCursor(strReadDetay, this.getApplicationContext());
			//------------------------------------------------------
			//Once Mastera ait islemler yapilir.
			//------------------------------------------------------
			if(cmasterTable.getCount() == 0){
				// With no matching master row, the stock, balance and visit rows are left
				// untouched.
				return;
			}
			// If several master rows match, the last one's column 10 is used as the total. That
			// total is added back to the customer balance below.
			while(cmasterTable.moveToNext()){
				dblFaturaTutari = cmasterTable.getDouble(10);
			}
			//------------------------------------------------------
			//Simdi de Stoklar Satiş Stoklarina iade edilir.
			//------------------------------------------------------
			while(cdetayTable.moveToNext()){
				String tmpStokKod = cdetayTable.getString(2); 
				double tmpSatisMiktari = cdetayTable.getDouble(16);
				String tmpDepoKodu = cdetayTable.getString(18);
				long lngDepoNo =  cdetayTable.getLong(19);
				// Each detail row lowers that stock code's quantity by its column 16 amount. A
				// code on several rows is lowered once per row.
				UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar - " + tmpSatisMiktari + " Where txtStokKod = " + sqlMetni(tmpStokKod.trim()),this.getApplicationContext());
			}
			//------------------------------------------------------
			//Simdi Müsteri borcu alinir.
			//------------------------------------------------------
			UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye + " + UtilBlt.VirguluNoktaYap(String.valueOf(dblFaturaTutari))  + " Where ltrim(rtrim(txtMusteriKod)) = " + sqlMetni(txtCari.getText().toString().toString()),this.getApplicationContext());
			//------------------------------------------------------
			//Simdi de Faturayi Ziyaretden sil 
			//------------------------------------------------------
			UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = " + sqlMetni(strFaturaNo.trim()) + " AND ltrim(rtrim(txtMusteriKod)) = " + sqlMetni(txtCari.getText().toString().trim()) + " AND txtZiyaretSebebi = 'IADE ALIS'",this.getApplicationContext());
			//------------------------------------------------------
			//Son olarak da Alis dosyalarini bosalt yani SIL
			//------------------------------------------------------
			UtilBlt.executeQueryLocal("DELETE From " + strMasterTable.toString().replace("SELECT * FROM","") + " Where ltrim(rtrim(txtFaturaNo)) = " + sqlMetni(strFaturaNo.trim()),this.getApplicationContext());
			// The master and detail rows are deleted last, after the stock, balance and visit
			// steps that use values read from them. An exception in an earlier step skips these
			// deletes.
			UtilBlt.executeQueryLocal("DELETE From " + strDetayTable.toString().replace("SELECT * FROM","") + " Where ltrim(rtrim(txtFaturaNo)) = " + sqlMetni(strFaturaNo.trim()),this.getApplicationContext());
			
		}catch (Exception ex){
			UtilBlt.MsgBox("Hata Oluştu :  " + ex.getMessage().toString(),"Hata Oluştu !",this);
		}
	
	} 

	private boolean EBelgeOlustumu(){ 
		// Returns true only when the check returns 1. SatisSekliSicak == 1 checks
		// SatisMasterCihaz; any other value checks irsaliyeMasterCihaz. Either way it sets
		// TaslakEBelgeNo.
		if (modDeclare.SatisSekliSicak == 1){
			//e-Belge Numarasi aliniyor... 
			Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT txtMusteriKod,txtSaat,txtTarih,EBelgeGuid,EBelgeNo FROM SatisMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
			String tmpTarihSaat = "";
			String tmpEBelgeNo = "";
			String tmpMusteribilgisi = "";
			//-------------------------------------------------------
			if (cTarih.getCount() > 0 ){
				cTarih.moveToFirst();
				//Girmiş..
				tmpMusteribilgisi = cTarih.getString(0);
				tmpTarihSaat = UtilBlt.TarihCevirSql(cTarih.getString(2)) + " " + cTarih.getString(1);
				TaslakEBelgeNo = cTarih.getString(3); //Guid bu oluyor ya
				tmpEBelgeNo = cTarih.getString(4);
			}else{
				// With no row, a fixed date and an empty customer and number are passed on.
				// TaslakEBelgeNo keeps whatever it held before.
				tmpTarihSaat = "1975-01-01";
				tmpMusteribilgisi = "" ;
				tmpEBelgeNo = "";
			}
			int intFaturaislenmismi = UtilBlt.Faturaislenmismi(modDeclare.YazilacakFaturaNo, this, tmpTarihSaat, tmpMusteribilgisi, modDeclare.PlasiyerKoduAna, tmpEBelgeNo, TaslakEBelgeNo);
			if (intFaturaislenmismi == 1){

				return true;
			}else {
				return false;
			}
		}else {
			//e-Belge Numarasi aliniyor... 
			Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid FROM irsaliyeMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
			if (cTarih.getCount() > 0 ){
				cTarih.moveToFirst();
				TaslakEBelgeNo = cTarih.getString(0);
			}else{
				// Here a missing row clears the GUID, unlike the SatisMasterCihaz branch.
				TaslakEBelgeNo = "";
			}
			//-------------------------------------------------------
			int intIrsaliyeislenmismi = UtilBlt.Irsaliyeislenmismi(TaslakEBelgeNo, this);
			if (intIrsaliyeislenmismi == 1){

				return true;
				
			}else {
				
				return false;
				
			}	
		
		}
	}
	
	
	private void EArvisOlusturmaKontroluYap(){
		
		Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT txtMusteriKod,txtSaat,txtTarih,EBelgeGuid,EBelgeNo FROM SatisMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
		String tmpTarihSaat = "";
		String tmpEBelgeNo = "";
		String tmpMusteribilgisi = "";
		//-------------------------------------------------------
		if (cTarih.getCount() > 0 ){
			cTarih.moveToFirst();
			//Girmiş..
			tmpMusteribilgisi = cTarih.getString(0);
			tmpTarihSaat = UtilBlt.TarihCevirSql(cTarih.getString(2)) + " " + cTarih.getString(1);
			TaslakEBelgeNo = cTarih.getString(3); //Guid bu oluyor ya
			tmpEBelgeNo = cTarih.getString(4);
		}else{
			tmpTarihSaat = "1975-01-01";
			tmpMusteribilgisi = "" ;
			tmpEBelgeNo = "";
		}
		
		// The check runs only when both flags are 1. Otherwise printing starts at once, with the
		// number taken from modDeclare.txtBelgeYazilacakEFaturaNo.
		if(modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.OnlineGonderimVar == 1){
			int intFaturaislenmismi = UtilBlt.Faturaislenmismi(modDeclare.YazilacakFaturaNo, this, tmpTarihSaat, tmpMusteribilgisi, modDeclare.PlasiyerKoduAna, tmpEBelgeNo, TaslakEBelgeNo);
			if(intFaturaislenmismi == 1){
				//------------------------------------------
				//Gönderilmiş regmiş ise Tanımlı olan cihaza göre basım işlemi yapılır.
				//Sırası İle Basım İşlemleri
				//------------------------------------------
				Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EBelgeDizaynKodu),this);
				// BixilonBas of the design picks the print form: 0 is FrmBasim, 1 is
				// FrmBasimBixilon and 2 is FrmBasimTSC. Any other value, or no design row, starts
				// no print, yet this form is still closed below.
				if (cCihaz.getCount() > 0) {
					cCihaz.moveToFirst();
					//-------------------------------------------
					if (cCihaz.getInt(0) == 0){

						//-------------------------------------------
						try {
							Class<?> d = null;
							// The print form is looked up by name at run time. A renamed class
							// only shows up as the caught exception and toast, not at build time.
							d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
							Intent i = new Intent(this, d);
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
						}

					}
					//-------------------------------------------
					if (cCihaz.getInt(0) == 1){

						//-------------------------------------------
						try {
							Class<?> d = null;
							d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
							Intent i = new Intent(this, d);
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
						}

					}
					//-------------------------------------------
					if (cCihaz.getInt(0) == 2){

						//-------------------------------------------
						try {
							Class<?> d = null;
							d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
							Intent i = new Intent(this, d);
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
						}

					}
				}
				//------------------------------------------
				this.finishFromChild(this.getParent());
				//------------------------------------------
			}else{
				// Counter values 0 to 4 offer only retry or cancel; once five retries have been
				// made, the same prompt also offers a draft print. Each retry adds one and
				// re-enters this method, which re-reads the row and asks again.
				if(EFaturaYenidenDenemeSayac < 5){
					// The prompt cannot be cancelled, so it closes only through one of its
					// buttons.
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(FrmFatura.this);
					// set dialog message
					alertDialogBuilder1.setMessage(modDeclare.YazilacakFaturaNo + " numaralı belge için E-Fatura belgesi henüz oluşmamış.Ne yapmak istersiniz? ").setTitle("Bildirim").setIcon((Drawable)null).setCancelable(false).setPositiveButton("Yeniden Dene",
							new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
								try  {
									EFaturaYenidenDenemeSayac++;
									dialog.cancel();
									EArvisOlusturmaKontroluYap();
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
								}
							}
					}).setNegativeButton("Basım İptal",
						new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int id){
					    	dialog.cancel();
							finishFromChild(getParent());
					    }
					    });
					//create alert dialog
					AlertDialog alertDialog = alertDialogBuilder1.create();
					//show alert
					alertDialog.show();
				}else{
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(FrmFatura.this);
					// set dialog message
					alertDialogBuilder1.setMessage(modDeclare.YazilacakFaturaNo + " numaralı belge için E-Fatura belgesi henüz oluşmamış.Ne yapmak istersiniz? ").setTitle("Bildirim").setIcon((Drawable)null).setCancelable(false).setPositiveButton("Yeniden Dene",
							new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
								try  {
									EFaturaYenidenDenemeSayac++;
									dialog.cancel();
									EArvisOlusturmaKontroluYap();
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
								}
							}
					}).setNeutralButton("Taslak Basım",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// A draft print uses the stored GUID and the fixed text
									// "<Taslak>" in place of an issued number.
									modDeclare.GUUID = TaslakEBelgeNo;
									modDeclare.EFaturaNo = "<Taslak>";
									Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EBelgeDizaynKodu),FrmFatura.this);
									if (cCihaz.getCount() > 0) {
										cCihaz.moveToFirst();
										//-------------------------------------------
										if (cCihaz.getInt(0) == 0){
											//-------------------------------------------
											try {
												Class<?> d = null;
												d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
												Intent i = new Intent(FrmFatura.this, d);
												startActivity(i);
											} catch (Exception e) {
												Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
											}
										}
										//-------------------------------------------
										if (cCihaz.getInt(0) == 1){
											//-------------------------------------------
											try {
												Class<?> d = null;
												d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
												Intent i = new Intent(FrmFatura.this, d);
												startActivity(i);
											} catch (Exception e) {
												Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
											}

										}
										if (cCihaz.getInt(0) == 2){
											//-------------------------------------------
											try {
												Class<?> d = null;
												d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
												Intent i = new Intent(FrmFatura.this, d);
												startActivity(i);
											} catch (Exception e) {
												Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
											}

										}
									}
									// The form closes whether or not a print form was started.
									finishFromChild(getParent());
								}
					}).setNegativeButton("Basım İptal",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id){
									dialog.cancel();
									finishFromChild(getParent());
								}
							});
					//create alert dialog
					AlertDialog alertDialog = alertDialogBuilder1.create();
					//show alert
					alertDialog.show();
				}
			}
		}else{
			//Directyoutu atsin
			modDeclare.GUUID = TaslakEBelgeNo;		
			modDeclare.EFaturaNo = modDeclare.txtBelgeYazilacakEFaturaNo;
			//-------------------------------------------	
			Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EBelgeDizaynKodu),this);
			if (cCihaz.getCount() > 0) {
				cCihaz.moveToFirst();
				//-------------------------------------------
				if (cCihaz.getInt(0) == 0){
					//-------------------------------------------
					try {
						Class<?> d = null;
						d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
						Intent i = new Intent(this, d);
						startActivity(i);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
					}
					//-------------------------------------------
				}
				//-------------------------------------------
				if (cCihaz.getInt(0) == 1){
					//-------------------------------------------
					try {
						Class<?> d = null;
						d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
						Intent i = new Intent(this, d);
						startActivity(i);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
					}
					//-------------------------------------------
				}
				if (cCihaz.getInt(0) == 2){
					//-------------------------------------------
					try {
						Class<?> d = null;
						d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
						Intent i = new Intent(this, d);
						startActivity(i);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
					}

				}
			}
			//------------------------------------------
			this.finishFromChild(this.getParent());
			//------------------------------------------
		}
	}
	
	private void EIrsaliyeOlusturmaKontroluYap(){
		
		// No service check is made on this path. The document always goes to print with its GUID
		// and EBelgeResmiNo, or with empty strings when no row exists.
		Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid,EBelgeResmiNo FROM irsaliyeMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
		if (cTarih.getCount() > 0 ){
			cTarih.moveToFirst(); 
			EBelgeResmiNo = cTarih.getString(1);
			TaslakEBelgeNo = cTarih.getString(0);
		}else{
			TaslakEBelgeNo = "";
			EBelgeResmiNo = "";
		}
		 
		//DirectYoutuatsin
		modDeclare.GUUID = TaslakEBelgeNo;		
		modDeclare.EFaturaNo = EBelgeResmiNo;
		//-------------------------------------------	
		Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EIrsaliyeBasmaDizayni),this);
		// The design comes from Satici_EIrsaliyeBasmaDizayni, not from the invoice design.
		if (cCihaz.getCount() > 0) {
			cCihaz.moveToFirst();
			//-------------------------------------------
			if (cCihaz.getInt(0) == 0){
				//-------------------------------------------
				try {
					Class<?> d = null;
					d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
					Intent i = new Intent(this, d);
					startActivity(i);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
				//-------------------------------------------
			}
			//-------------------------------------------
			if (cCihaz.getInt(0) == 1){
				//-------------------------------------------
				try {
					Class<?> d = null;
					d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
					Intent i = new Intent(this, d);
					startActivity(i);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
				//-------------------------------------------
			}
			//------------------------------------------
			if (cCihaz.getInt(0) == 2){
				//-------------------------------------------
				try {
					Class<?> d = null;
					d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
					Intent i = new Intent(this, d);
					startActivity(i);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}

			}
		}
		//------------------------------------------
		this.finishFromChild(this.getParent());
		//------------------------------------------
	}
	
}
