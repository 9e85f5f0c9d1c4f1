/*
 * Runs the emanet entry screen, where the user finds products flagged with
 * intDepozitoEmanetUrundur = 1. A product is found in one of two ways: by typing or scanning a
 * code in barcode mode, or by picking from a list filtered by group and by code or name. Each
 * found product's StokSatis row is copied into shared modDeclare fields before
 * FrmUrunBulunduEmanet is opened. Saving reads the lines held in the local EmanetAra table, which
 * onCreate empties. It writes one EmanetMaster record and EmanetDetay rows, adjusts StokSatis
 * counters and the customer's EmanetMiktarCihaz balance, then closes. modDeclare.EmanetCagiran
 * chooses the direction: the value 1 adds to the customer's balance, and any other value subtracts
 * from it.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps no data of its own beyond UI references and the selected group code; product and customer
 * details travel through static modDeclare fields shared with the screens it opens.
 */
public class FrmEmanetSatis extends AppCompatActivity {
	CardView cmdKaydet, btnArama, btnKapatArama;
	Button cmdTumu;
	AppCompatTextView lblBaslik;
	LinearLayoutCompat pnlBarkod, pnlArama;
	CardView pnlGrup;
	ListView lstStok;
	CardView CmdSatGor;
	EditText txtEvrakNo, txtEvrakSeri;
	EditText txtMalKabulIrsaliye, txtSipNoIrsaliye, txtSipSeriIrsaliye, txtSiparisTeslimTarihi;
	EditText txtUrunKod;
	EditText txtStokAdText;
	SwitchCompat swKodAd, swSatisSekli;
	TextView txTarihIrsaliye;
	TextView Label3;
	Spinner lstGrup;
	CardView btnbottomac;
	CardView btnBarkodOku;
	Dialog dialogFatNo;
	String Saat = "";
	private UsbManager mUsbManager;
	private UsbDevice mDevice;
	HashMap<String, UsbDevice> mDeviceList;
	Iterator<UsbDevice> mDeviceIterator;

	/**
	 * Controls the slide-up sheet; the bottom button toggles it between expanded and collapsed.
	 */
	BottomSheetBehavior sheetBehavior;
	LinearLayout satis_sheet;
	String usbDevice = "";
	double SatilanMiktar = 0;
	double SatilanMiktar2 = 0;
	double SatilanMiktar3 = 0;
	double DbliskontoFiyat = 0;
	double PromosyonSatisFiyati = 0;
	int VadeTipi = 0;

	double PromosyonStokMiktar = 0;
	double PromosyonAdet = 0;
	double PromosyonKdv = 0;
	String SatisTipiStr;
	/**
	 * Group code taken from the spinner item before its '@'; an empty string means no group filter
	 * in UrunListeHazirla.
	 */
	String seciliUrunGrup = "";
	String YazilacakSiparisTeslimTarihi = "";
	String YazilacakTarih = "";
	int FaturaSekli = 0;

	@Override
	public void onBackPressed() {
		// Exit asks for confirmation first. On Evet, the backed-up SatisSekliSicak value is
		// restored to modDeclare before the activity finishes, so leaving this screen undoes any
		// change to that shared setting.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage("Çıkmak istediğinizden emin misiniz?")
				.setTitle("Bildirim")
				.setIcon(null)
			   .setPositiveButton("Evet",
					new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   try{
			        		   modDeclare.SatisSekliSicak = modDeclare.YedekSatisSekliSicak;
			        		   finishFromChild(getParent());
			        		   dialog.cancel();
			        		 } catch (Exception e) {
			        		    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
			        		 } 
			           }
			       })
			  .setNegativeButton("Hayır",
					 new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	    // On Hayır the dialog only closes; onResume is invoked directly and
			        	    // the activity stays open.
			        	    FrmEmanetSatis.this.onResume();
			                dialog.cancel();
			           }
			       });
		 
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.frmemanetsatis);

		lstStok = (ListView)findViewById(R.id.frmSatis_lstUrun);
		CmdSatGor = (CardView)findViewById(R.id.frmSatis_btnSatilan);
		Label3 = (TextView) findViewById(R.id.frmSatis_Label3);
		txtUrunKod = (EditText) findViewById(R.id.frmSatis_txtUrunKod);
		txtStokAdText = (EditText)findViewById(R.id.frmSatis_txtStokAdText);
		lstGrup = (Spinner) findViewById(R.id.frmSatis_cmbGrup);
		cmdKaydet = (CardView) findViewById(R.id.frmSatis_btnKaydet);
		swKodAd = (SwitchCompat) findViewById(R.id.frmSatis_rdbGrupArama);
		swSatisSekli = (SwitchCompat) findViewById(R.id.frmSatis_swGrupSatisSekli);
		btnBarkodOku = (CardView) findViewById(R.id.frmsatis_btnBarkodOku);
		modDeclare.OzelAciklama = "";
		// The outer sheet view is looked up by id and then searched again for the same id, and the
		// behavior is attached to the result.
		LinearLayout bottomSheet = (LinearLayout)findViewById(R.id.satis_sheet);

		satis_sheet = (LinearLayout) bottomSheet.findViewById(R.id.satis_sheet);
		// init the bottom sheet behavior
	sheetBehavior = BottomSheetBehavior.from(satis_sheet);

		pnlBarkod = (LinearLayoutCompat) findViewById(R.id.frmemanet_pnlbarkod);
		pnlGrup = (CardView)findViewById(R.id.frmemanetsatis_pnlGrup);
		btnArama = (CardView)findViewById(R.id.frmemanetsatis_btnAra);
		pnlArama = (LinearLayoutCompat)findViewById(R.id.frmemanetsatis_pnlArama);
		btnKapatArama = (CardView)findViewById(R.id.frmemanetsatis_btnAramaKapat);
		lblBaslik = (AppCompatTextView)findViewById(R.id.frmemanetsatis_lblbaslik);

		// The search box starts hidden; the search button swaps it in place of the title and the
		// close button swaps it back.
		pnlArama.setVisibility(View.GONE);

		btnArama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblBaslik.setVisibility(View.GONE);
				pnlArama.setVisibility(View.VISIBLE);
				btnArama.setVisibility(View.GONE);
				txtStokAdText.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(txtStokAdText, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		btnKapatArama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pnlArama.setVisibility(View.GONE);
				btnArama.setVisibility(View.VISIBLE);
				lblBaslik.setVisibility(View.VISIBLE);
				txtStokAdText.clearFocus();
				// Clearing the text also fires the TextWatcher, so closing the search reloads the
				// unfiltered product list.
				txtStokAdText.setText("");

				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtStokAdText.getWindowToken(), 0);
			}
		});

		btnbottomac = (CardView)findViewById(R.id.frmsatis_btnbottom);
		btnbottomac.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
					sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				} else {
					sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				}
			}
		});

		// Empties the working table at every start, so a save only ever covers lines entered
		// during this screen's lifetime.
		UtilBlt.executeQueryLocal("DELETE FROM EmanetAra", this);

		modDeclare.SatisVar = false;
				


		txtUrunKod.setText("");
		
		// The starting mode comes from modDeclare.intBarkodluSatis: 0 shows the list panels and 1
		// shows the barcode panel. The switch is set here before its listener is attached below,
		// so the layout method is called explicitly.
		if (modDeclare.intBarkodluSatis == 0) {
			ListeliSistem();
			swSatisSekli.setChecked(true);
		}
		
		if (modDeclare.intBarkodluSatis == 1) {
			barkodluSistem();
			swSatisSekli.setChecked(false);
		}
		
		// In list mode GrupListeHazirla already ran inside ListeliSistem; this call fills the
		// spinner in barcode mode too.
		GrupListeHazirla();  
		UrunListeHazirla();
		
		// Runs after ListeliSistem, which forced swKodAd on, so the stored search type wins. "K"
		// selects code search (KodAd 0); any other value selects name search (KodAd 1). No
		// listener is attached yet, so no extra list reload happens here.
		if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("K")) {
			swKodAd.setChecked(false);
			modDeclare.KodAd = 0;
		} else {
			swKodAd.setChecked(true);
			modDeclare.KodAd = 1;
		}
		
		txtUrunKod.setOnKeyListener(new View.OnKeyListener() 
		{  
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{  
				// Only the Enter key-down is handled. It is consumed only when the field has text;
				// with an empty field Enter returns false and the default handling proceeds.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
				{
					boolean sonuc = false; 
					
					if (!txtUrunKod.getText().toString().equalsIgnoreCase("")) 
					{
						
						modDeclare.SeciliUrunKod = txtUrunKod.getText().toString();
						// BarkodtanSec is 1 on the typed or scanned path and 0 on the list path.
						// The detail screen opens only when stokbilgileriniBul returned "T", which
						// means modDeclare now holds the product's fields.
						modDeclare.BarkodtanSec = 1;
						if (stokbilgileriniBul().equals("T"))
						{
							Class classToLoad;
							
							try {
								classToLoad = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulunduEmanet");
								Intent startIntent = new Intent(getApplicationContext(), classToLoad);
								startActivity(startIntent);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}            
						}
						sonuc = true;
					}
					
					return sonuc;
				}else{  
					return false;  
				}  
			} 
		});
		swSatisSekli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Switching to list mode also calls swKodAd.setChecked(true), which fires the
				// swKodAd listener when the state changes and reloads the list in name mode.
				if (swSatisSekli.isChecked()) {
					ListeliSistem();
				} else {
					barkodluSistem();
				}
				
			}
		});
		
		// KodAd is global state read by UrunListeHazirla: 0 searches txtStokKod and 1 searches
		// txtStokAd. The list is rebuilt on every toggle.
		swKodAd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (swKodAd.isChecked()) {
					modDeclare.KodAd = 1;
				} else {
					modDeclare.KodAd = 0;
					
				}
				UrunListeHazirla();
			}
		});
		
		txtStokAdText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				// Each keystroke re-queries StokSatis with the current text.
				UrunListeHazirla();
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
			});
		
		lstGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Spinner items have the form "code@name" plus padding, so only the code part is
				// kept. Setting the adapter fires this for position 0, the empty entry, which
				// leaves seciliUrunGrup as "" and shows all groups.
				seciliUrunGrup = GrupKodBul(lstGrup.getSelectedItem().toString());
				
				// When Faturairsaliye and FaturalarStoktanDusmesin are both 1, any group selection
				// sets EksiSatisVar to 1.
				if (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 1) {
					modDeclare.EksiSatisVar = 1;
				}
				
				UrunListeHazirla();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		lstStok.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// Items are stoksecimi objects built in UrunListeHazirla; the lookup uses the
				// item's code, which stokbilgileriniBul matches against txtStokKod.
				stoksecimi secilen = (stoksecimi)lstStok.getItemAtPosition(i);
				Class classToLoad;
				
				try {
					
					modDeclare.txtStokKod = secilen.getStokKod();
					modDeclare.SeciliUrunKod = secilen.getStokKod();
					modDeclare.BarkodtanSec = 0;
					
					
					if (stokbilgileriniBul().equals("T"))
					{
						classToLoad = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulunduEmanet");
						Intent startIntent = new Intent(getApplicationContext(), classToLoad);
						startActivity(startIntent);
					}
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnBarkodOku.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{    
				// Sends the scan request as an implicit intent. The SCAN_RESULT extra comes back
				// in onActivityResult under request code 0. When no app handles the action, a
				// message box is shown instead.
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				intent.putExtra("SCAN_FORMATS", "CODE_39,CODE_93,CODE_128,DATA_MATRIX,ITF,PRODUCT_MODE");
			    
			    try {
			    	FrmEmanetSatis.this.startActivityForResult(intent, 0);
			    } catch (android.content.ActivityNotFoundException e) {
			    	UtilBlt.MsgBox("Uyumlu bir barkod okuyucu uygulaması yok.", "Bildirim", FrmEmanetSatis.this);
			    }
			}
		});
		
		CmdSatGor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Resets EmanetEkraniDoluCagrildi to 0 before opening the list of entered
					// lines.
					modDeclare.EmanetEkraniDoluCagrildi = 0;
					Class classToLoad = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatilaniGorEmanet");
					Intent startIntent = new Intent(getApplicationContext(), classToLoad);
					startActivity(startIntent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		cmdKaydet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Saving is offered only when EmanetAra has at least one row; otherwise a
					// warning is shown and nothing is written.
					if (SatisYapilmismi()) {
						KayitYapilacakSor();
					} else {
						UtilBlt.MsgBox("Ürün Listesi Boş ! Hiç Ürün Verilmemiş !", "Uyarı", FrmEmanetSatis.this);
					}
					
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Keeps the keyboard closed on entry; it appears only when the search button opens the
		// search panel.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		txtStokAdText.clearFocus();

		// The title follows the direction: 1 gives "Müşteriye Verilen Emanet" and 2 gives
		// "Müşteriden Alınan Emanet"; any other value keeps the default title.
		if (modDeclare.EmanetCagiran == 1) {
			setTitle("Müşteriye Verilen Emanet");
		}

		if (modDeclare.EmanetCagiran == 2) {
			setTitle("Müşteriden Alınan Emanet");
		}
	}

	/**
	 * Second confirmation before writing. Only Evet runs DosyaOlustur, and its exceptions are
	 * shown as a toast, so some statements may already have run when one is reported.
	 */
	private void KayitYapilacakSor() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage("Kayıt yapılsın mı?")
				.setTitle("Bildirim")
				.setIcon(null)
			   .setPositiveButton("Evet",
					new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   try{
			        	    	DosyaOlustur();
			        		 } catch (Exception e) {
			        		    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
			        		 } 
			           }
			       })
			  .setNegativeButton("Hayır",
					 new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
		 
		builder.create().show();
	}

	private boolean SatisYapilmismi() {
		// True when EmanetAra has any row, counted through UtilBlt.kayitSayisi.
		return kayitVarmi("Select * From EmanetAra ");
	}

	// Tirnak isaretleri SQL icinde kacirilir
	private static String sqlMetin(Object deger) {
		// Turns the value into text and doubles each single quote, e.g. O'Neil becomes O''Neil. A
		// null value becomes the text "null".
		return String.valueOf(deger).replace("'", "''");
	}

	private boolean kayitVarmi(String query) {
		return UtilBlt.kayitSayisi(query, FrmEmanetSatis.this) > 0;
	}
		
	  /**
	   * Turns the working table into a saved document. The COUNT query returns one row, so the
	   * outer loop runs once and cursor.getInt(0) becomes intKalemSayisi. The header and detail
	   * rows share one belge number built from the current date and time with their '.' and ':'
	   * removed. Each statement runs separately through executeQueryLocal, and nothing here groups
	   * them into one transaction.
	   */
	  private void DosyaOlustur() {
		   Cursor DetaySatirlari = null;
		   Cursor cursor = null;

		   String sEvrakNo;
		
		    cursor = UtilBlt.readSqliteTableReturnCursor("SELECT COUNT(txtStokKodu) from EmanetAra ", FrmEmanetSatis.this);
		        
		    while (cursor.moveToNext()) {
		    	
		    	int musteriVerildi;
		    	
		    	// Belge type 1 goes with EmanetCagiran 1; every other value is stored as 2, and
		    	// the same value is used in the header and the detail rows.
		    	if (modDeclare.EmanetCagiran == 1) {
		    		musteriVerildi = 1;
		    	} else {
		    		musteriVerildi = 2;
		    	}

		    	sEvrakNo = (UtilBlt.Tarih()).replace(".", "") + (UtilBlt.Saat()).replace(":", "");
		    
		    	UtilBlt.executeQueryLocal("INSERT INTO EmanetMaster(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtTarih,txtSaat,txtMusteriKodu,txtAnaCariKodu,intKalemSayisi,txtBagFaturaNo,txtBagBelgeTuru) VALUES('" + sqlMetin(modDeclare.txtFaturaSeriDosya) + "','" + sEvrakNo + "','" + musteriVerildi + "','0','" + UtilBlt.Tarih() + "','" + UtilBlt.Saat() + "','" + sqlMetin(modDeclare.txtMusteriKod) + "','" + sqlMetin(modDeclare.txtAnaCariKod)  + "','" + cursor.getInt(0) + "','','')", FrmEmanetSatis.this);
		    
		    	// One pass per EmanetAra line: quantity in column 0, stock code in 1, serial in 2.
		    	DetaySatirlari = UtilBlt.readSqliteTableReturnCursor("SELECT DblMiktar,txtStokKodu,Seri from EmanetAra  ", FrmEmanetSatis.this);
		    
		    	while (DetaySatirlari.moveToNext()) {
		    		
		    		// In direction 1 the quantity is added to StokSatis.LngSatilanMiktar and to
		    		// the customer's EmanetMiktarCihaz balance. If the customer has no row for
		    		// that item, one is inserted with the quantity, e.g. 3 given when no row
		    		// exists gives DblMiktar 3.
		    		if (modDeclare.EmanetCagiran == 1) {
		    			UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar + " + String.valueOf(DetaySatirlari.getDouble(0)) + " WHERE txtStokKod = '" + sqlMetin(DetaySatirlari.getString(1)) + "'", FrmEmanetSatis.this);
			    		
		    			if (kayitVarmi("SELECT * FROM EmanetMiktarCihaz WHERE txtStokKod = '" + sqlMetin(DetaySatirlari.getString(1)) + "' AND txtMusteriKod = '" + sqlMetin(modDeclare.txtMusteriKod) + "'")) {
		    				UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + " + String.valueOf(DetaySatirlari.getDouble(0)) + " WHERE txtStokKod = '" + sqlMetin(DetaySatirlari.getString(1)) + "' AND txtMusteriKod = '" + sqlMetin(modDeclare.txtMusteriKod) + "'", FrmEmanetSatis.this);
		    			} else {
		    				UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod , txtStokKod, txtStokAd,DblMiktar, LngSaticiKod) VALUES('" + sqlMetin(modDeclare.txtMusteriKod) + "','" + sqlMetin(DetaySatirlari.getString(1)) + "','','" + String.valueOf(DetaySatirlari.getDouble(0)) + "','" + sqlMetin(modDeclare.PlasiyerKoduAna) + "')", FrmEmanetSatis.this);
		    			}
		    			
		    		} else {
		    			// In the other direction the quantity is added to StokSatis.LngMiktar and
		    			// subtracted from the customer's balance. A missing row is inserted with
		    			// the negated amount, e.g. 3 taken back with no row gives -3, so the
		    			// balance stays signed the same way in both branches.
		    			UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar + " + String.valueOf(DetaySatirlari.getDouble(0)) + " WHERE txtStokKod = '" + sqlMetin(DetaySatirlari.getString(1)) + "'", FrmEmanetSatis.this);
			    		
		    			if (kayitVarmi("SELECT * FROM EmanetMiktarCihaz WHERE txtStokKod = '" + sqlMetin(DetaySatirlari.getString(1)) + "' AND txtMusteriKod = '" + sqlMetin(modDeclare.txtMusteriKod) + "'")) {
		    				UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar - " + String.valueOf(DetaySatirlari.getDouble(0)) + " WHERE txtStokKod = '" + sqlMetin(DetaySatirlari.getString(1)) + "' AND txtMusteriKod = '" + sqlMetin(modDeclare.txtMusteriKod) + "'", FrmEmanetSatis.this);
		    			} else {
		    				UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod , txtStokKod, txtStokAd,DblMiktar, LngSaticiKod) VALUES('" + sqlMetin(modDeclare.txtMusteriKod) + "','" + sqlMetin(DetaySatirlari.getString(1)) + "','','" + String.valueOf(DetaySatirlari.getDouble(0)*-1) + "','" + sqlMetin(modDeclare.PlasiyerKoduAna) + "')", FrmEmanetSatis.this);
		    			}
		    			
		    		}
		    		
		    		// Each detail row repeats the header's seri, number and type so it links to
		    		// the EmanetMaster record written above.
		    		UtilBlt.executeQueryLocal("INSERT INTO EmanetDetay(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtStokKodu,dblMiktar,Seri) VALUES('" + sqlMetin(modDeclare.txtFaturaSeriDosya) + "','" + sEvrakNo + "','" + musteriVerildi + "','0','" + sqlMetin(DetaySatirlari.getString(1)) + "','" + DetaySatirlari.getDouble(0) + "','" + sqlMetin(DetaySatirlari.getString(2)) + "')", FrmEmanetSatis.this);
		    	}
		    	DetaySatirlari.close();
		    }
		    cursor.close();
		    
			// Closes the screen once all rows are written. EmanetAra is not emptied here; the next
			// onCreate empties it.
			this.finishFromChild(this.getParent()); 
	  }
	
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
	  // Request code 0 is the one used by the scan button. A result is handled like an Enter in
	  // the code field: the code goes to the field and to SeciliUrunKod, BarkodtanSec becomes 1,
	  // and the detail screen opens when the product is found.
	  if (reqCode == 0 && resultCode == RESULT_OK)
	  {
	    	txtUrunKod.setText(data.getStringExtra("SCAN_RESULT"));
	    	modDeclare.SeciliUrunKod = data.getStringExtra("SCAN_RESULT");
	    	
	    	modDeclare.BarkodtanSec = 1;
	    	if (stokbilgileriniBul().equals("T"))
			{
				Class classToLoad;
				
				try {
					classToLoad = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulunduEmanet");
					Intent startIntent = new Intent(getApplicationContext(), classToLoad);
					startActivity(startIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}            
			}
	  } else if (reqCode == 0 && resultCode == RESULT_CANCELED)
	  {
		      // A cancelled scan writes "Okunamadı" into the code field instead of leaving it
		      // empty.
		      txtUrunKod.setText("Okunamadı");
	  } 
	}
	
	 /**
	  * Copies characters of the spinner text up to the first '@' and returns them. For example,
	  * "A01@Group   " returns "A01". The empty first entry returns "". The loop bound is the
	  * trimmed length minus one.
	  */
	 private String GrupKodBul(String Grup) {
		 String sonuc = "";
		 
		 try {
		   for (int i = 0; i < Grup.trim().length()-1; i++) {
			 String sem = Grup.substring(i, i+1);
			 		  
			 if (sem.equalsIgnoreCase("@")) return sonuc; 
			 
			 sonuc = sonuc + sem;
		   }
		 } catch (Exception e) {
		   Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
		 }
		  
		 return sonuc;
	}
	 
		/**
		 * Barcode mode shows the code entry panel and hides the group, search, code/name switch
		 * and product list.
		 */
		private void barkodluSistem() {
			pnlBarkod.setVisibility(View.VISIBLE);
			pnlArama.setVisibility(View.GONE);
			btnArama.setVisibility(View.GONE);
			pnlGrup.setVisibility(View.GONE);
			swKodAd.setVisibility(View.GONE);
			lstStok.setVisibility(View.GONE);
			txtUrunKod.setFocusable(true);
		}
		
		/**
		 * List mode reverses barcode mode, reloads the groups and forces name search on through
		 * swKodAd.
		 */
		private void ListeliSistem() {
			pnlBarkod.setVisibility(View.GONE);
			swKodAd.setVisibility(View.VISIBLE);
			lstStok.setVisibility(View.VISIBLE);
			btnArama.setVisibility(View.VISIBLE);
			pnlGrup.setVisibility(View.VISIBLE);
			GrupListeHazirla();
			swKodAd.setChecked(true);
		}
		
		/**
		 * The group table follows modDeclare.StokGrupFiltresiKod1Olacak: 0 reads StokGrup and any
		 * other value reads StokGrupKod1. Rows whose name is SQL NULL or the text 'null' are
		 * excluded.
		 */
		private void GrupListeHazirla() {
			String grupQuery = "";
			
			if (modDeclare.StokGrupFiltresiKod1Olacak == 0) {
				grupQuery = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null'";
			} else {
				grupQuery = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null'";
			}
			    
		    Cursor crs = UtilBlt.readSqliteTableReturnCursor(grupQuery, getApplicationContext());
		    
		    // The array is one larger than the row count because slot 0 holds the empty "no
		    // filter" entry. For example, 4 groups give 5 items.
		    String[] grupAdlari = new String[crs.getCount() + 1];
		    int i = 1;
		    grupAdlari[0] = "";
		    
		    while (crs.moveToNext())  {
		    	if (!crs.isNull(1) && !crs.getString(1).equals("null")) {
		    		// Each item is "code@name" plus trailing spaces; GrupKodBul depends on the '@'
		    		// to split the code back out. Both branches build the same text.
		    		grupAdlari[i] = (crs.getString(0).trim() + "@" + crs.getString(1).trim() + "                            ");
		    	} else {
		    		grupAdlari[i] = (crs.getString(0).trim() + "@" + crs.getString(1).trim() + "                            ");
		    	}
		        i++;
		    }
		    crs.close();
		    
		    // i starts at 1 and only grows, so the adapter is always set, even when there are no
		    // groups.
		    if (i > 0) {
			    ArrayAdapter<String> grupAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, grupAdlari);
			    grupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    lstGrup.setAdapter(grupAdapter);		    	
		    }
		}

		/**
		 * Rebuilds the product list from the search text, the selected group and KodAd. Only rows
		 * with intDepozitoEmanetUrundur = 1 are listed. The LIKE pattern is the
		 * modDeclare.AramaIslemlerindeKisitIcindeGecenmi value, then the escaped text, then '%'.
		 * StokKaydiVar is left true only if at least one row came back.
		 */
		private void UrunListeHazirla() {
			 String uruncek;

	        ArrayList<stoksecimi> sn = new ArrayList<stoksecimi>();
	        
	        String GrupKodu = "";
	        
	        // The group column compared is picked by the same flag that picks the group table in
	        // GrupListeHazirla: 1 compares txtGrupKod and any other value compares txtKod1, after
	        // right-trimming the column.
	        if (modDeclare.StokGrupFiltresiKod1Olacak == 1) {
	        	GrupKodu = " txtGrupKod ";
	        } else {
	        	GrupKodu = " txtKod1 ";
	        }
	        
	        // Tirnak isaretleri SQL icinde kacirilir
	        String arananMetin = txtStokAdText.getText().toString().replace("'", "''");
	        String arananGrup = sqlMetin(seciliUrunGrup);
	        
	        uruncek = "";
	        
	        // In code mode with no group selected, the text is matched against txtStokKod, ordered
	        // by Sira then code.
	        if (modDeclare.KodAd == 0) uruncek = "Select txtStokKod,txtStokAd,txtBarkod From StokSatis Where txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + arananMetin + "%'  AND intDepozitoEmanetUrundur = 1  ORDER By Sira,txtStokKod"; 
	        
	        if (modDeclare.KodAd == 0) {
	        	// In code mode a selected group adds the group condition; ordering stays by Sira
	        	// then code.
	        	if (!seciliUrunGrup.equals("")) uruncek = "Select txtStokKod,txtStokAd,txtBarkod From StokSatis Where rtrim(" + GrupKodu + ") = '" + arananGrup + "' AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + arananMetin + "%'  AND intDepozitoEmanetUrundur = 1  ORDER By Sira,txtStokKod"; 
	        } 
	        
	        if (modDeclare.KodAd == 1) {
	        	
	        	// In name mode with no group selected, the text is matched against txtStokAd.
	        	if (seciliUrunGrup.equals("")) uruncek = "Select txtStokKod,txtStokAd,txtBarkod From StokSatis Where  txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + arananMetin + "%'  AND intDepozitoEmanetUrundur = 1  ORDER By Sira,txtStokAd";
	        	
	                      
	            // In name mode with a group selected, the text is matched against txtStokAd, and
	            // the rows are ordered by name.
	            if (!seciliUrunGrup.equals("")) uruncek = "Select txtStokKod,txtStokAd,txtBarkod From StokSatis Where rtrim(" + GrupKodu + ") = '" + arananGrup + "' AND  txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + arananMetin + "%'  AND intDepozitoEmanetUrundur = 1  ORDER By Sira,txtStokAd";
	            
	        }
	        
	        Cursor cr = UtilBlt.readSqliteTableReturnCursor(uruncek, getApplicationContext());
	        
	        modDeclare.StokKaydiVar = false;
	        
	        while (cr.moveToNext()) {
	            modDeclare.StokKaydiVar = true;
	            stoksecimi sp = new stoksecimi();
	            sp.setStokKod(cr.getString(cr.getColumnIndex("txtStokKod")));
	            sp.setStokAdi(cr.getString(cr.getColumnIndex("txtStokAd")));
	            sp.setBarkod(cr.getString(cr.getColumnIndex("txtBarkod")));
	            sp.setStokKisaAdi("");
	            sn.add(sp);
	        }
	        cr.close();
	        
	        // A new adapter replaces the old one on every call, so the list shows only the latest
	        // query result.
	        FrmEmanetSatis.this.lstStok.setAdapter(new stoksecimibase(FrmEmanetSatis.this, sn));
		}

		/**
		 * Resolves modDeclare.SeciliUrunKod to one StokSatis row and loads its fields into
		 * modDeclare. It returns "T" on a match and "Iptal" otherwise, and callers open the detail
		 * screen only on "T". The code may carry a quantity, which is split off into
		 * OtomatikBarkodAdet and reflected in BarkodSekli.
		 */
		private String stokbilgileriniBul() {
			String sonuc = "Iptal";
			
			String inputStokKodu = modDeclare.SeciliUrunKod;
			String sBarkodAdet;
		    
		    double LngAdet = 0;
		    
		    modDeclare.BarkodSekli = 1;
		    
		    sBarkodAdet = "0";
		    
		    //Barkodlu Gelmis ise;

			if ((inputStokKodu.trim().length() == 13 || inputStokKodu.trim().length() == 26))  {
				
		        String bas2Hane, bas3Hane, kodHaneleri;
		        bas2Hane = inputStokKodu.substring(0, 2);
		        bas3Hane = inputStokKodu.substring(0, 3);

		        // A 13-character code with one of these prefixes is split into a short code plus
		        // quantity digits. For example, "2712345001500" gives kodHaneleri "12345",
		        // sBarkodAdet "00150" and LngAdet 150, and the lookup code becomes "2712345".
		        // Other 13- or 26-character codes keep their full text with BarkodSekli 1 and
		        // quantity 0.
		        if ((bas2Hane.equals("20") || bas2Hane.equals("21") || bas2Hane.equals("22") || bas2Hane.equals("23") || bas2Hane.equals("25") || bas2Hane.equals("24") || bas2Hane.equals("28") || bas2Hane.equals("27") || bas2Hane.equals("26") || bas2Hane.equals("29") || bas3Hane.equals("860")) && (inputStokKodu.trim().length() == 13)) {
					kodHaneleri = inputStokKodu.substring(2, 7);
					sBarkodAdet = inputStokKodu.substring(7, 12);
					LngAdet = Double.valueOf(sBarkodAdet);
					inputStokKodu = bas2Hane + kodHaneleri;
					modDeclare.BarkodSekli = 0;
				}
				else {
					modDeclare.BarkodSekli = 1;
					sBarkodAdet = "0";
					LngAdet = 0;
		        }

		        // For prefixes in this list the quantity is divided by 1000, so 150 becomes
		        // OtomatikBarkodAdet 0.15. When the split above did not happen, LngAdet is 0 here,
		        // so the result is 0.
		        if ((bas2Hane.equals("20") || bas2Hane.equals("21") || bas2Hane.equals("22") || bas2Hane.equals("23") || bas2Hane.equals("25") || bas2Hane.equals("28") || bas2Hane.equals("26") || bas2Hane.equals("18") || bas2Hane.equals("29") || bas2Hane.equals("27") || bas2Hane.equals("24") || bas3Hane.equals("860"))){
					LngAdet = LngAdet / 1000;
					modDeclare.OtomatikBarkodAdet = LngAdet;
					}
				
				if (bas2Hane == "26") modDeclare.OtomatikBarkodAdet = LngAdet / 100;
			}

			// A 14-character code starting with "0" is marked BarkodSekli 3; it is still looked up
			// by its full text.
			if (inputStokKodu.trim().length() == 14) {
				if (inputStokKodu.substring(0, 1).equals("0")) {
					modDeclare.BarkodSekli = 3;
				} else {
					modDeclare.BarkodSekli = 1;
				}
			}
			
			// For 25- or 27-character codes starting with 21, 31, 41, 43 or 51, the first four
			// characters become the lookup code and characters 4 to 9 are the quantity in
			// thousandths. For example, "002500" gives 2.5. Other prefixes keep the full text with
			// BarkodSekli 1.
			if ((inputStokKodu.trim().length() == 27 || inputStokKodu.trim().length() == 25)) {
				String sBa2 = inputStokKodu.substring(0, 2);
				
				if (!sBa2.equalsIgnoreCase("21") && !sBa2.equalsIgnoreCase("31") && !sBa2.equalsIgnoreCase("41") && !sBa2.equalsIgnoreCase("43") && !sBa2.equalsIgnoreCase("51")) {
					modDeclare.BarkodSekli = 1;
				} else {
					String kisaKod = inputStokKodu.substring(0, 4);
					sBarkodAdet = inputStokKodu.substring(4, 10);
					LngAdet = Double.valueOf(sBarkodAdet);
					modDeclare.BarkodSekli = 0;
					LngAdet = LngAdet / 1000;
					modDeclare.OtomatikBarkodAdet = LngAdet;	
					inputStokKodu = kisaKod;
				}
			}

		  // Tirnak isaretleri SQL icinde kacirilir
		  String arananKod = inputStokKodu.replace("'", "''");

		  // The code may match the stock code or any of the three barcode columns; when several
		  // rows match, only the first row is used.
		  String query = "Select * From StokSatis Where " +
		    				  "txtStokKod = '" + arananKod + "' " +
		    				  "OR txtBarkod = '" + arananKod + "' " +
		    				  "OR txtBarkod2 = '" + arananKod + "' " +
		    				  "OR txtBarkod3 = '" + arananKod + "'";       			  

		  Cursor cursor = UtilBlt.readSqliteTableReturnCursor(query, getApplicationContext());
		  
		  if (cursor.getCount() > 0) {
		      cursor.moveToFirst();
		      
		      // Clearing the code field on a match readies it for the next entry; on no match the
		      // typed text stays.
		      txtUrunKod.setText("");
		      
		      // Most fields are read by column position from Select *, so they rely on the column
		      // order of the StokSatis table, while a few are read by name.
		      modDeclare.txtStokKod = cursor.getString(0);
		      modDeclare.txtStokAd = cursor.getString(1);
		      modDeclare.txtBirim1Ad = cursor.getString(2);
		      modDeclare.LngBirim1KatSayi = cursor.getDouble(3);
		      modDeclare.txtBirim2Ad = cursor.getString(4);
		      modDeclare.LngBirim2KatSayi = cursor.getDouble(5);
		      modDeclare.DblSatisFiyati = cursor.getDouble(6);
		      modDeclare.intKdv = cursor.getInt(7);
		      // intKdvYedek keeps the table's VAT rate even when intKdv is zeroed below.
		      modDeclare.intKdvYedek = cursor.getInt(7);

		      // When a quantity was split off and the second unit is "BN", the raw digits are
		      // divided by 100 instead of 1000. For example, "00150" gives 1.5.
		      if ((modDeclare.BarkodSekli == 0) && (modDeclare.txtBirim2Ad.trim().equalsIgnoreCase("BN"))) {
		    	  double FormDeger = Double.valueOf(sBarkodAdet);         
		    	  modDeclare.BarkodSekli = 0;
		    	  modDeclare.OtomatikBarkodAdet = FormDeger / 100;
		      }

		      // With both Faturairsaliye and GayriResmideKdvVar at 0, the working VAT rate is set
		      // to 0.
		      if (modDeclare.Faturairsaliye == 0 && modDeclare.GayriResmideKdvVar == 0) modDeclare.intKdv = 0;

		      modDeclare.intiskonto = cursor.getDouble(8);
		      modDeclare.LngMiktar = cursor.getDouble(9);
		      modDeclare.LngPromosyonMiktar = cursor.getLong(11);
		      modDeclare.LngPromosyonUrunMiktar = cursor.getLong(12);
		      modDeclare.LngGirdiDepoNoStok  = cursor.getLong(13);
		      modDeclare.LngSatilanMiktar = cursor.getDouble(14);
		      modDeclare.LngiadeMiktar = cursor.getDouble(18);
		      modDeclare.DblMinMiktar  = cursor.getLong(20);
		      modDeclare.DbliskontoVerilecekAdet  = cursor.getLong(21);
		      modDeclare.DblAdetseliskontoOrani = cursor.getLong(22);
		      modDeclare.intStokKod = cursor.getInt(25);
		      modDeclare.LngDepoMiktar = cursor.getDouble(26);
		      modDeclare.txtStokOzelKodG = cursor.getString(24);
		      modDeclare.txtStokOzelKod1 = cursor.getString(15);
		      modDeclare.txtStokOzelKod3m = cursor.getString(cursor.getColumnIndex("txtStokGrupKod3"));
		      modDeclare.txtStokOzelKod2m = cursor.getString(cursor.getColumnIndex("txtGrupKod2"));
		      modDeclare.txtStokOzelKod4 = cursor.getString(16);
		      modDeclare.txtStokOzelKod5 = cursor.getString(10);
		      modDeclare.txtBirim3Ad = cursor.getString(cursor.getColumnIndex("txtBirim3Ad"));
		      modDeclare.LngBirim3KatSayi = cursor.getDouble(cursor.getColumnIndex("LngBirim3KatSayi"));
		      modDeclare.EmanetSeriliUrun = (cursor.getInt(cursor.getColumnIndex("SeriTakipli")));
		      modDeclare.YorsanStogumu = (cursor.getInt(cursor.getColumnIndex("Yorsan")));
		      
		      // Optional columns that are SQL NULL fall back to an empty string or 0, so the
		      // previous product's values are not carried over.
		      if (!cursor.isNull(28)) modDeclare.txtKiloBirimAd = cursor.getString(28); else modDeclare.txtKiloBirimAd = "";
		      if (!cursor.isNull(29)) modDeclare.DblPaketCarpani = cursor.getDouble(29); else modDeclare.DblPaketCarpani = 0;
		      if (!cursor.isNull(30)) modDeclare.DblMinKilo = cursor.getDouble(30); else modDeclare.DblMinKilo = 0;
		      if (!cursor.isNull(32)) modDeclare.DblSatisFiyati2 = cursor.getDouble(32); else modDeclare.DblSatisFiyati2 = 0;
		      if (!cursor.isNull(33)) modDeclare.DblSatisFiyati3 = cursor.getDouble(33); else modDeclare.DblSatisFiyati3 = 0;
		      if (!cursor.isNull(34)) modDeclare.DblSatisFiyati4 = cursor.getDouble(34); else modDeclare.DblSatisFiyati4 = 0;
		      
		      // DblMinFiyat is refreshed only when MinFiyatVar is 1; otherwise the earlier value
		      // stays.
		      if (modDeclare.MinFiyatVar == 1) modDeclare.DblMinFiyat = cursor.getDouble(35);
		      
		      modDeclare.DepozitoStokKodu = cursor.getString(cursor.getColumnIndex("txtDepozitoStokKodu"));
		      
		      // The linked depozito product's details are looked up from its stock code through
		      // UtilBlt.
		      UtilBlt.DepozitoBilgileriniBul(modDeclare.DepozitoStokKodu, FrmEmanetSatis.this);
		      
		      // Linked-quantity, auto-barcode and campaign selections are reset for each found
		      // product so that the detail screen starts from neutral values.
		      modDeclare.LngMiktarBagli = 0;
		      modDeclare.LngSatilanMiktarBagli = 0;
		      
		      modDeclare.OtomatikBarkodVar = 0;
		      modDeclare.OtomatikAdet = 0;
		      
		      modDeclare.Kampanyaiskonto = 0;
		      modDeclare.PromosyonTipiSatisUrunBulundu = 0;
		      modDeclare.KampanyaintKoduSatis = 0;
		      modDeclare.KampanyaSeciliVade = 1;
		      modDeclare.SeciliKampanyaKodu = "";
		      modDeclare.intSeciliKampanyaKodu = 0;
		      
		      sonuc = "T";
		  } else {  
		      // On no match the message shows the code that was searched, which may be the
		      // shortened code after a quantity was split off.
		      UtilBlt.MsgBox(inputStokKodu + "Kodlu Ürün Bulunamadı .. !", "Uyarı", FrmEmanetSatis.this);
		  }
		  cursor.close();
		  
		 return sonuc;
		}
		
		
}
