/*
 * Screen that lists every row of the Firma table and, on a tap, makes the tapped account's
 * sub-firm the active firm. The tap loads the firm whose txtAnaFirmaKod matches the tapped code
 * into the shared modDeclare fields. It then resets the running sale totals, switches the sale
 * mode, and opens either the menu or the sale screen depending on modDeclare.FirmaCagiran.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FrmAltHesap extends AppCompatActivity  {
	ListView lstAltHesaplar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmalthesap);
		lstAltHesaplar = (ListView)findViewById(R.id.frmalthesap_lsthesap);
		ListeOlustur();
		setTitle("Alt Hesaplar");
		lstAltHesaplar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AltHesap o = (AltHesap) lstAltHesaplar.getItemAtPosition(position);
				Cursor c;
				try {
					// single quotes are doubled so the code cannot break out of the SQL literal
					c = UtilBlt.readSqliteTableReturnCursor("Select * From Firma Where txtAnaFirmaKod = '" + String.valueOf(o.getKod()).replace("'", "''") + "'", getApplicationContext());
					// With no match, only the firm code is cleared; the other firm fields keep
					// whatever values they held before.
					if(c.getCount() > 0){
						c.moveToFirst();
						modDeclare.txtFirmaKod = c.getString(0); modDeclare.txtFirmaUnvan = c.getString(1); modDeclare.txtFirmaAdres1 = c.getString(2); modDeclare.txtFirmaAdres2 = c.getString(3); modDeclare.txtFirmaVergiDaire = c.getString(4); modDeclare.txtFirmaVergiNo = c.getString(5);
					}else{
						modDeclare.txtFirmaKod = "";
					}
					c.close();

					 // The current sale mode must be copied into YedekSatisSekliSicak before it is
					 // overwritten with 3, or the previous mode would be lost.
					 modDeclare.txtAnaCariKod = modDeclare.txtFirmaKod;
					 modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					 modDeclare.SatisSekliSicak = 3;
					 modDeclare.DblSatisTutarGenel = 0.00;
					 modDeclare.DblKdvTutarGenel = 0.00;
					 modDeclare.Dbliskonto1TutarGenel = 0.00;
					 modDeclare.Dbliskonto2TutarGenel = 0.00;
					 modDeclare.Dbliskonto3TutarGenel = 0.00;
					 modDeclare.DblPromosyonindirimTutarGenel = 0.00;


					// A value of 1 returns to FrmMenu. Any other value opens FrmSatis, with
					// LoadIslemindenGeldi set before that activity is started.
					if(modDeclare.FirmaCagiran == 1){
						Class ls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMenu");
						Intent in = new Intent(getApplicationContext(), ls);
						startActivity(in);
						finishFromChild(getParent());
					}else{
						modDeclare.LoadIslemindenGeldi = true;
						Class ls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatis");
						Intent in = new Intent(getApplicationContext(), ls);
						startActivity(in);
						finishFromChild(getParent());
					}

				} catch (ClassNotFoundException x) {
					// Class.forName looks up the target screen by name at run time; if the lookup
					// fails, the error text is shown as a short toast and no screen opens.
					Toast.makeText(getApplicationContext(), "Hata : " + x.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	private void ListeOlustur(){
		@SuppressWarnings("unused")
		String query = "", Kod, Aciklama, Tip, AltVergi; 
		Cursor c;
		ArrayList<AltHesap> s = new ArrayList<AltHesap>();
		query = "Select * from Firma";
		c = UtilBlt.readSqliteTableReturnCursor(query, getApplicationContext());
		// Columns are read by index, so the code in column 0 and the name in column 1 depend on
		// the column order of the Firma table.
		while (c.moveToNext()) {
			Kod = c.getString(0); Aciklama = c.getString(1); Tip = c.getString(2); AltVergi = c.getString(2);
			AltHesap obj = new AltHesap();
			obj.setAciklama(Aciklama);
			obj.setBakiye(AltVergi);
			obj.setKod(Kod);
			obj.setTip(Tip);
			s.add(obj);
		}
		c.close();
		lstAltHesaplar.setAdapter(new AltHesapBase(FrmAltHesap.this, s));
	}
}
