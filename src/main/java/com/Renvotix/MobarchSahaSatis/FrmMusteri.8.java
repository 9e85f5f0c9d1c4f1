package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Calendar;

public class FrmMusteri extends AppCompatActivity {

	/**
	 * Balance = opening - collections + unsent sales - purchases + unsent orders. Example: 1000 -
	 * 300 + 200 - 50 + 100 = 950.
	 */
	private double MusteriBakiyeBul(String MusteriKod, double AcilisBakiyesi) {

		double AcilisBakiyesiYeni = AcilisBakiyesi;

		// Tek tirnaklar SQL metni icinde kacirilir
		String MusteriKodSql = MusteriKod == null ? null : MusteriKod.replace("'", "''");

		float Deger = 0;
		Cursor kayitOku = null;
		try {
			// IFNULL makes a customer with no rows sum to 0, so the cursor always has one row to
			// read.
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblNakitMiktar + DblCekMiktar + DblKrediMiktar + DblSenetMiktar),0) AS BAK from TahsilatCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"'", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = (float) kayitOku.getFloat(0);
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			// If a query fails, the balance is returned as far as it got, and the later terms are
			// left out.
			return AcilisBakiyesiYeni;
		}
		AcilisBakiyesiYeni = AcilisBakiyesiYeni - Deger;




		try {
			// Only sales not yet sent (Gonderildi null or 0) are added.
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SatisMasterCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"' AND IFNULL(Gonderildi,0) = 0", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = (float) kayitOku.getFloat(0);
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			return AcilisBakiyesiYeni;
		}
		AcilisBakiyesiYeni = AcilisBakiyesiYeni + Deger;



		try {
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from AlisMasterCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"' ", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = (float) kayitOku.getFloat(0);
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			return AcilisBakiyesiYeni;
		}
		AcilisBakiyesiYeni = AcilisBakiyesiYeni - Deger;



		try {
			// Only orders not yet sent are added, as with sales.
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SiparisMasterCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"' AND IFNULL(Gonderildi,0) = 0", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = (float) kayitOku.getFloat(0);
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			return AcilisBakiyesiYeni;
		}
		AcilisBakiyesiYeni = AcilisBakiyesiYeni + Deger;

		return AcilisBakiyesiYeni;
	}
	RecyclerView lstMusteriler;

	/**
	 * The current filter index 0 to 5 is shown checked; any other value leaves no item checked.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.mnumusteriarama, popup.getMenu());

		if (modDeclare.MusteriAramaFiltreIndex == 0) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnkod).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 1) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnunvan).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 2) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btntabela).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 3) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnil).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 4) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnilce).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 5) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnbarkod).setChecked(true);
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.mnumusteriarama_btnbarkod: {
						modDeclare.MusteriAramaFiltreIndex = 5;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnil: {
						modDeclare.MusteriAramaFiltreIndex = 3;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnilce: {
						modDeclare.MusteriAramaFiltreIndex = 4;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnkod: {
						modDeclare.MusteriAramaFiltreIndex = 0;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btntabela: {
						modDeclare.MusteriAramaFiltreIndex = 2;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnunvan: {
						modDeclare.MusteriAramaFiltreIndex = 1;
						item.setChecked(true);
					}
					break;

					// An unknown item falls back to index 1, the same as the unvan item.
					default: {
						modDeclare.MusteriAramaFiltreIndex = 1;
						item.setChecked(true);
					}
					break;
				}

				// The list is rebuilt after every choice so it uses the new filter.
				ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
				MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(FrmMusteri.this, musteriler);
				lstMusteriler.setAdapter(musteriAdapter);
				lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));

				return false;
			}
		});

		popup.show();
	}


	/**
	 * Maps 1 = Monday through 7 = Sunday onto Calendar constants, which number Sunday as 1.
	 */
	private int GuneKararVer(int GunIndex) {
		if (GunIndex == 1) {
			return Calendar.MONDAY;
		} else if (GunIndex == 2) {
			return Calendar.TUESDAY;
		} else if (GunIndex == 3) {
			return Calendar.WEDNESDAY;
		} else if (GunIndex == 4) {
			return Calendar.THURSDAY;
		} else if (GunIndex == 5) {
			return Calendar.FRIDAY;
		} else if (GunIndex == 6) {
			return Calendar.SATURDAY;
		} else if (GunIndex == 7) {
			return Calendar.SUNDAY;
		}
		// Out-of-range input gives 8, which matches no Calendar day constant.
		return 8;
	}
}
