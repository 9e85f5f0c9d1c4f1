package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

public class FrmSatis extends AppCompatActivity {
	CardView btnOnay;
	LinearLayoutCompat lyOnay;
	private void PromosyonKazanildiUyarisi()
	{
		startSound(this, R.raw.barcodebeep);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Satış işleminden promosyon kazanıldı.Ürün seçimleriniz yapınız.")
				.setTitle("Bildirim")
				.setIcon(null)
				.setCancelable(false)
				.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try{
							// Set before starting the selection screen so the reference is already
							// in place when that screen opens.
							modDeclare.frmSatisForm=FrmSatis.this;
							Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPromosyonSecimli");
							Intent i = new Intent(getApplicationContext(), cls);
							startActivity(i);
							dialog.cancel();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
						}


					}
				})
				.setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
						FrmSatis.this.runOnUiThread(new Runnable(){
							public void run(){
								// Cancelling the promotion disables the confirm button and shows
								// the confirm layout.
								btnOnay.setEnabled (false);
								lyOnay.setVisibility (View.VISIBLE);
							}});
						dialog.cancel();

					}
				});
		builder.create().show();
	}
	private void BenzerBarkodOkutulduSor ()
	{
		startSound(this, R.raw.barkodhata);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Okuttuğunuz barkod daha önce okutulmuş yeni bir barkod okuttuğunuzdan emin misiniz ?")
				.setTitle ("Bildirim")
				.setIcon(null)
				.setCancelable(false)
				.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try{
							Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulundu");
							Intent i = new Intent(getApplicationContext(), cls);
							// The result returns to onActivityResult with request code 9999.
							startActivityForResult(i ,9999);
							dialog.cancel();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});
		builder.create().show();
	}
	private boolean BarkodTekrarEdiyormu (String SBarkod)
	{
		boolean Result = false;
		// Only sale modes 1, 3, 4 and 5 check for repeats. Mode 0 always returns false.
		if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
			if (modDeclare.BirebirAyniBarkodIcinUyariVer == 1) {
				// Tek tırnaklar SQL metni içinde kaçırılır
				String GuvenliBarkod = String.valueOf(SBarkod).replace("'", "''");
				// A repeat is reported only when the same barcode is logged with the same time as
				// the last scan.
				Cursor curBenzer = UtilBlt.readSqliteTableReturnCursor("SELECT txtOkunanBarkod FROM UrunBulmaLogTra WHERE txtOkunanBarkod = '" + GuvenliBarkod + "' AND Zaman = '" + modDeclare.SonBarkodOkutulanZaman + "'", FrmSatis.this);
				if (curBenzer.getCount() > 0) {
					return true;
				}
			}
		}
		return Result;
	}

	private void RiskicinSor (int RTurKoduyu)
	{
		if (RTurKoduyu == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Risk limiti aşıldı. Tahsilat yapmadan satış yapamazsınız. Tahsilat yapılacak mı?")
					.setTitle ("Bildirim")
					.setIcon(null)
					.setCancelable(false)
					.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try{
								// Clears the aging and salesman selections left over from earlier
								// screens before the collection screen opens.
								modDeclare.TahsilatResmi = modDeclare.Faturairsaliye;
								modDeclare.TahsilatCagiranForm = 0;
								modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
								modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
								modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0.0;
								modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
								modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
								Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
								Intent i = new Intent(getApplicationContext(), cls);
								startActivity(i);
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
							}
						}
					})
					.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

						}
					});
			builder.create().show();
		}

		if (RTurKoduyu == 4) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Bu müşteri için risk limitini aşan tutarda işlem yapılamaz.")
					.setTitle ("Bildirim")
					.setIcon(null)
					.setCancelable(false)

					.setNegativeButton("Tamam", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.create().show();
		}

		// Code 3 only warns, and choosing Yes saves the sale anyway as long as the item list is
		// not empty. Code 4 shows a message with no save path. Code 1 shows nothing.
		if (RTurKoduyu == 3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Risk limiti aşıldı. Tahsilat yapmadan satış kaydedilsin mi?")
					.setTitle ("Bildirim")
					.setIcon(null)
					.setCancelable(false)
					.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try{
								risk3Sor();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();}
						}
					})
					.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

						}
					});
			builder.create().show();
		}
	}


	private void risk3Sor ()
	{
		if (SatisYapilmismi() == true) {
			SatisKaydet();
		} else {
			UtilBlt.MsgBox("Ürün listesi boş. Kayıt yapılamaz.","Uyarı", FrmSatis.this);
		}
	}

	private int RiskKontrol ()
	{

		int Result = 1;
		// The tests run in order and the first match wins, so code 2 takes priority over code 3
		// when both conditions hold.
		if (modDeclare.PesinIslemOlarakDevamEdildi && modDeclare.PesinSecilsedeRiskYaslandirmaKontrolEt == 0) {
			return 1; //Risk yok
		}
		// Both sides of the limit test use <=, so reaching the limit exactly counts as exceeded.
		// For example, a risk of 1000 with a balance of 800 and a total of 200 gives 1000 <= 1000
		// and is blocked. A risk of 0 skips codes 2 and 3. Code 2 also requires an invoice type of
		// 0, or type 1 when invoices still reduce stock.
		if (modDeclare.DblRisk <= modDeclare.DblBakiye + modDeclare.DblGenelToplam && (modDeclare.DblRisk != 0) && modDeclare.RiskTakibiVar == 2 && modDeclare.SatisSekliSicak != 4 && modDeclare.SatisSekliSicak != 5 &&(modDeclare.Faturairsaliye == 0 || (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 0))) {
			return 2; //Risk aşıldı. Önce tahsilat yapsın
		}
		if (modDeclare.DblRisk <= modDeclare.DblBakiye + modDeclare.DblGenelToplam && (modDeclare.DblRisk != 0) && modDeclare.RiskTakibiVar == 1 && modDeclare.SatisSekliSicak != 4 && modDeclare.SatisSekliSicak != 5) {
			return 3; //Risk aşıldı. İster satış yapsın ister yapmasın
		}
		if (modDeclare.Yorsanmi == 1 && modDeclare.YorsanMusterisimi.equalsIgnoreCase ("Y") && modDeclare.DblRisk <= modDeclare.DblBakiye + modDeclare.DblGenelToplam && modDeclare.TeslimHesapLimitinideKullan == 1 && modDeclare.SatisSekliSicak != 4 && modDeclare.SatisSekliSicak != 5) {
			return 4; //Risk aşıldı. Yorsan müşterisi, teslim hesap limiti de kullanılıyor
		}
		return Result;
	}

	private boolean SatisYapilmismi ()
	{

		String Qry = "";
		// Each sale mode has its own staging table. The result is true when that table holds at
		// least one row.
		if (modDeclare.SatisSekliSicak == 1) {
			Qry = "Select * From SatisAra ";
		}
		if (modDeclare.SatisSekliSicak == 5) {
			Qry = "Select * From AlisAra ";
		}
		if (modDeclare.SatisSekliSicak == 4) {
			Qry = "Select * From DepoAra ";
		}
		if (modDeclare.SatisSekliSicak == 3) {
			Qry = "Select * From irsaliyeAra ";
		}
		if (modDeclare.SatisSekliSicak == 0) {
			Qry = "Select * From SiparisAra ";
		}
		Cursor cur = UtilBlt.readSqliteTableReturnCursor(Qry ,getApplicationContext());
		return cur.getCount() > 0;
	}

	private void SatisKaydet ()
	{
		// When SiparisGonderenForm is 1, the file is created directly and the number prompt is
		// skipped.
		if (modDeclare.SiparisGonderenForm == 1) {
			DosyaOlustur();
		} else {
			evrakNumaraSor();
		}
	}

	private void FIrsaliyeNumaraOlustur ()
	{

		boolean Bulundu = false;
		String MevcutNumara = modDeclare.GrFaturaNo;
		while (Bulundu != true) {
			// Starts at the stored number and steps up by one until no device invoice uses it. For
			// example, with a stored "41" and rows 41 and 42 already present, the result is 43.
			// Long.valueOf drops leading zeros ("0041" is searched and written as "41"), and it
			// throws on a non-numeric value.
			Cursor cur = UtilBlt.readSqliteTableReturnCursor("Select * From SatisMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext());
			if (cur.getCount() > 0) {
				MevcutNumara = String.valueOf(Long.valueOf(MevcutNumara) + 1);
			} else {
				Bulundu = true;
				modDeclare.YazilacakFaturaNo = String.valueOf(Long.valueOf(MevcutNumara));
				modDeclare.YazilacakFaturaSeri = modDeclare.GrFaturaSeri;
			}
		}
		// Every number builder clears OzelAciklama once a free number is found.
		modDeclare.OzelAciklama= "";
	}

	private void FaturaNumaraOlustur ()
	{
		boolean Bulundu = false;
		String MevcutNumara = modDeclare.txtFaturaNoDosya;
		while (Bulundu != true) {
			Cursor cur = UtilBlt.readSqliteTableReturnCursor("Select * From SatisMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext());
			if (cur.getCount() > 0) {
				MevcutNumara = String.valueOf(Long.valueOf(MevcutNumara) + 1);
			} else {
				Bulundu = true;
				modDeclare.YazilacakFaturaNo = String.valueOf(Long.valueOf(MevcutNumara));
				modDeclare.YazilacakFaturaSeri = modDeclare.txtFaturaSeriDosya;
			}
		}
		modDeclare.OzelAciklama= "";
	}
	private void IrsaliyeNumaraOlustur ()
	{

		boolean Bulundu = false;
		String MevcutNumara = modDeclare.txtirsaliyeNo;
		while (Bulundu != true) {
			Cursor cur = UtilBlt.readSqliteTableReturnCursor( "Select * From irsaliyeMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext());
			if (cur.getCount() > 0) {
				MevcutNumara = String.valueOf(Long.valueOf(MevcutNumara) + 1);
			} else {
				Bulundu = true;
				modDeclare.YazilacakFaturaNo = String.valueOf(Long.valueOf(MevcutNumara));
				modDeclare.YazilacakFaturaSeri = modDeclare.txtirsaliyeSeri;
			}
		}
		modDeclare.OzelAciklama= "";
	}
	private void DepoNumaraOlustur ()
	{

		boolean Bulundu = false;
		String MevcutNumara = modDeclare.txtBirebirNo;
		while (Bulundu != true) {
			// The raw string is searched and written without Long parsing, so leading zeros
			// survive on the first try but are lost once the number is incremented ("0041" taken
			// gives "42").
			Cursor cur = UtilBlt.readSqliteTableReturnCursor( "Select * From DepoMasterCihaz Where txtFaturaNo = '"+MevcutNumara +"'",getApplicationContext());
			if (cur.getCount() > 0) {
				MevcutNumara = String.valueOf(Long.valueOf(MevcutNumara) + 1);
			} else {
				Bulundu = true;
				modDeclare.YazilacakFaturaNo = MevcutNumara;
				modDeclare.YazilacakFaturaSeri = modDeclare.txtBirebirSeri;
			}
		}
		modDeclare.OzelAciklama= "";
	}

	private void IadeNumaraOlustur ()
	{
		boolean Bulundu = false;
		String MevcutNumara = modDeclare.txtMakbuzNoDosya;
		// When this flag is 1, both the starting number and the series come from the waybill
		// settings instead of the receipt settings.
		if (modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1) {
			MevcutNumara = modDeclare.txtirsaliyeNo;
		}
		while (Bulundu != true) {
			Cursor cur = UtilBlt.readSqliteTableReturnCursor("Select * From AlisMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext());
			if (cur.getCount() > 0) {
				MevcutNumara = String.valueOf(Long.valueOf(MevcutNumara) + 1);
			} else {
				Bulundu = true;
				modDeclare.YazilacakFaturaNo = String.valueOf(Long.valueOf(MevcutNumara));
				modDeclare.YazilacakFaturaSeri = modDeclare.txtMakbuzSeriDosya;
				if (modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1) {
					modDeclare.YazilacakFaturaSeri = modDeclare.txtirsaliyeSeri;
				}
			}
		}
		modDeclare.OzelAciklama= "";
	}

	private void SiparisNumaraOlustur ()
	{

		boolean Bulundu = false;
		String MevcutNumara = modDeclare.txtSiparisNo;
		while (Bulundu != true) {
			Cursor cur = UtilBlt.readSqliteTableReturnCursor("Select * From SiparisMasterCihaz Where txtSiparisNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext());
			if (cur.getCount() > 0) {
				MevcutNumara = String.valueOf(Long.valueOf(MevcutNumara) + 1);
			} else {
				Bulundu = true;
				modDeclare.YazilacakFaturaNo = String.valueOf(Long.valueOf(MevcutNumara));
				modDeclare.YazilacakFaturaSeri = modDeclare.txtSiparisSeri;
			}
		}
		modDeclare.OzelAciklama= "";
		modDeclare.YazilacakAciklama = "";
		// The default delivery date is tomorrow, formatted as dd.MM.yyyy.
		modDeclare.SiparisTeslimTarihi = String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), 1), "yyyy-MM-dd")));
	}



}
