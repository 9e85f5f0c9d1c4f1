/*
 * Runs a stock-count screen where products are picked by barcode (typed and confirmed with Enter,
 * typed with a trailing € or $, or returned by an external scanner app) or from a searchable
 * product list filtered by group. Each pick goes through stokbilgileriniBul, which resolves it
 * against the local SQLite tables and copies the product's fields into the static modDeclare
 * state. FrmSayimMiktar is opened only after that succeeds, so it relies on those fields being
 * fresh. Counted rows live in the local SayimAra table. On confirmation, SayimIsleminiBitir sends
 * each stock's summed count to the remote server on a worker thread and deletes the local rows it
 * managed to write.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;

public class FrmSayim extends AppCompatActivity {
	/**
	 * Shared by every instance through startSound, so only one clip plays at a time; the previous
	 * player is released before the next one is created.
	 */
	private static MediaPlayer mMediaPlayer;
	/**
	 * Group code taken from the spinner text by GrupKodBul; an empty string means no group filter
	 * in ListeOlustur.
	 */
	String SecilenUrunGrup = "";
	AppCompatTextView lblBaslik;
    AppCompatEditText txtArama;
    /**
     * Written by the worker thread in SayimIsleminiBitir and read by the progress dialog's dismiss
     * listener. An empty value means the upload finished; any other text is shown as an error.
     */
    String AktarimIslemiDurum = "";
	CardView btnKaydet,btnbottomac,btnKapatArama,btnBarkodOku,btnSayimGor,btnArama;
	TextInputEditText txtUrunKod;
	BottomSheetBehavior sheetBehavior;
	Spinner spnGrup;
	/**
	 * Tracks the mode chosen from the options menu only; it starts false, so the first menu press
	 * switches to list mode. The swSatisSekli switch does not update it.
	 */
	Boolean ListeliSayimYapiliyor;
	ListView lstUrunler;
	ListView lstBarkodlar;
	LinearLayout sayim_sheet;
	CardView pnlGrup;
	/**
	 * Request code for FrmSayimMiktar; onActivityResult uses it to re-enable the code field and
	 * beep when the result is OK.
	 */
	public static final int URUNBULUNDU_KAPATILDI_REQUEST_CODE = 9999;

	SwitchCompat swSatisSekli;
	SwitchCompat swKodAd; //KOD/AD İçin
	SwitchCompat swGrupEkleme; //Grup Ekleme İçin

	LinearLayoutCompat pnlBarkod,pnlArama;
	/**
	 * Set by the first back press and cleared 2000 ms later, so a second press inside that window
	 * closes the screen.
	 */
	boolean doubleBackToExitPressedOnce = false;

	private static SoundPool soundPool;

	/**
	 * Back collapses an expanded bottom sheet without arming the exit flag; otherwise it shows a
	 * hint and arms the flag. In both cases a reset is scheduled after 2000 ms, so only two
	 * presses within two seconds, with the sheet not expanded, finish the activity.
	 */
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
			Toast.makeText(this, "Çıkmak için tekrar geri tuşuna basın.", Toast.LENGTH_SHORT).show();
			this.doubleBackToExitPressedOnce = true;
		} else {
			sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				FrmSayim.this.doubleBackToExitPressedOnce=false;
			}
		}, 2000);
	}
	/**
	 * Runs after onCreate and again when returning from the quantity or count-view screens. This
	 * refreshes the per-location totals and the scan log whenever the configured mode is barcode,
	 * or the switch is off.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(modDeclare.intBarkodluSatis==1 || !swSatisSekli.isChecked())
		{
			KoliPaketToplamlariniHesapla();
		}
	}

	/**
	 * Lazily builds one process-wide pool: 10 simultaneous streams on the system audio stream,
	 * quality argument 5.
	 */
	private static SoundPool getSoundPool() {
		if (soundPool == null) {
			soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		}
		return soundPool;
	}

	/**
	 * Uses the MediaPlayer.create factory for the given raw resource and starts playback at once.
	 */
	public static void startSound(final Context context, int soundResId) {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = MediaPlayer.create(context, soundResId);
		mMediaPlayer.start();
	}

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsayim); 
        
    	// Publishes this activity in the shared modDeclare state so that other screens can reach
    	// it.
    	modDeclare.frmSayimCagiran =FrmSayim.this;

		btnBarkodOku=findViewById(R.id.frmsayim_btnbarkodoku);
        btnSayimGor=findViewById(R.id.frmsayim_btnsayimgor);
        btnKaydet=findViewById(R.id.frmsayim_btnkaydet);
    	txtArama=findViewById(R.id.frmsayim_txtstokara);
        txtUrunKod=findViewById(R.id.frmsayim_txtUrunKod);
    	lstUrunler=findViewById(R.id.frmsayim_lstsayimliste);
        spnGrup=findViewById(R.id.frmsayim_cmbgrup);
		lstBarkodlar=findViewById(R.id.frmsayim_lstOkutulanBarkod);
		pnlBarkod=findViewById(R.id.frmsayim_barkodpanel);
		// Starts false, in step with the menu toggle in onOptionsItemSelected.
		ListeliSayimYapiliyor=false;

		btnbottomac=findViewById(R.id.frmsayim_btnbottom);
		LinearLayout llBottomSheet = findViewById(R.id.sayim_sheet);
		View bottomSheet = llBottomSheet.findViewById(R.id.sayim_sheet);
		sheetBehavior = BottomSheetBehavior.from(bottomSheet);
		sayim_sheet = findViewById(R.id.sayim_sheet);

		swSatisSekli =findViewById(R.id.frmsayim_swGrupSatisSekli);
		swGrupEkleme =findViewById(R.id.frmsayim_swGrupEkleme);

        swKodAd =findViewById(R.id.frmsayim_rdbGrupArama);

		pnlGrup=findViewById(R.id.frmsayim_pnlGrup);
		btnArama=findViewById(R.id.frmsayim_btnAra);
		pnlArama=findViewById(R.id.frmsayim_pnlArama);
		btnKapatArama=findViewById(R.id.frmsayim_btnAramaKapat);
		lblBaslik=findViewById(R.id.frmsayim_lblbaslik);

		// The search panel starts hidden; btnArama swaps the title out for it and btnKapatArama
		// swaps it back.
		pnlArama.setVisibility(View.GONE);

		btnArama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lblBaslik.setVisibility(View.GONE);
				pnlArama.setVisibility(View.VISIBLE);
				btnArama.setVisibility(View.GONE);
				txtArama.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.showSoftInput(txtArama, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		btnKapatArama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pnlArama.setVisibility(View.GONE);
				btnArama.setVisibility(View.VISIBLE);
				lblBaslik.setVisibility(View.VISIBLE);
				txtArama.clearFocus();
				// Clearing the text fires txtArama's watcher, which rebuilds the list without a
				// search filter.
				txtArama.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtArama.getWindowToken(), 0);
			}
		});

		// Resets the timestamp that BarkodTekrarEdiyormu matches scan-log rows against.
		modDeclare.SonBarkodOkutulanZaman="";
        // The initial mode is applied directly and the switch is set before its listener is
        // attached below, so this setChecked does not trigger a second ListeliSistem or
        // BarkodluSistem call.
        if(modDeclare.intBarkodluSatis==1)
        {
			BarkodluSistem();
			swSatisSekli.setChecked(false);
        }
        else
        {
			ListeliSistem();
			swSatisSekli.setChecked(true);
        }

		// When adding and removing are enabled, the switch starts checked and Ekleme is forced to
		// 1. Otherwise the switch is hidden and Ekleme keeps whatever value it already had.
		if(modDeclare.EklemeCikarma==1)
		{
			swGrupEkleme.setVisibility(View.VISIBLE);
			swGrupEkleme.setChecked(true);
			modDeclare.Ekleme=1;
		}
		else
		{
			swGrupEkleme.setVisibility(View.GONE);
		}

		// A search type of "K" selects code search (KodAd 0). Any other value selects name search
		// (KodAd 1). The switch is set before its listener exists, so no list rebuild happens
		// here; the last call in onCreate builds the list.
		if(modDeclare.txtStokAramaTipi.equalsIgnoreCase("K")) //Stok Arama Kod ise
        {
            swKodAd.setChecked(false);
            modDeclare.KodAd=0;
        }
        else //İsme göre arama
        {
            swKodAd.setChecked(true);
            modDeclare.KodAd=1;
        }

		swGrupEkleme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(swGrupEkleme.isChecked())
				{
					modDeclare.Ekleme=1;
				}
				else
				{
					modDeclare.Ekleme=0;
				}
			}
		});
        // Checked means list mode and unchecked means barcode mode. This only changes visibility;
        // it does not touch ListeliSayimYapiliyor or the stored intBarkodluSatis.
        swSatisSekli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(swSatisSekli.isChecked())
                {
                    ListeliSistem();
                }
                else
                {
                    BarkodluSistem();
                }
            }
        });
        
    	btnbottomac.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
		            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		        } else {
		            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		        }
			}
		});

        // Changing between code and name search rebuilds the list at once, using the text already
        // in the search box.
        swKodAd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(swKodAd.isChecked())
				{
					modDeclare.KodAd=1;
				}
				else
				{
					modDeclare.KodAd=0;
				}
				ListeOlustur();
			}
		});

        // Handles Enter on a non-empty code. The raw text becomes both the selected code and the
        // raw scanned barcode, and BarkodtanSec 1 tells stokbilgileriniBul to try the StokBarkod
        // table first. The key event is consumed whether or not the product is found.
        txtUrunKod.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent evt)
	   		{
	       		if(evt.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_ENTER && !txtUrunKod.getText().toString().equalsIgnoreCase("")) 
	       		{
	       			modDeclare.SeciliUrunKod=txtUrunKod.getText().toString();
					modDeclare.HamOkutulanBarkod=modDeclare.SeciliUrunKod;
	    			modDeclare.BarkodtanSec=1;
	    			// A "T" result means the product was found and modDeclare is filled. The
	    			// quantity screen then opens for a result, unless the duplicate check in
	    			// stokbilgileriniBul flagged the barcode; in that case the user is asked
	    			// first.
	    			if(stokbilgileriniBul().equals("T"))
					{
						try {
							if (!modDeclare.BarkodBenzeriDahaOnceOkutulmus) {
								Class<?> klass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSayimMiktar");
								Intent intent = new Intent(getApplicationContext(), klass);
								startActivityForResult(intent, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
							} else {
								BenzerBarkodOkutulduSor();
							}
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
					return true;
	       		}
	       		return false;
	   		}
		});
        // Text that ends in € or $ (and is more than that single symbol) is treated as a complete
        // code. Both symbols are stripped, so "ABC123$" looks up "ABC123". On a hit,
        // stokbilgileriniBul clears the field, and that re-enters this watcher with empty text,
        // which matches nothing.
        txtUrunKod.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s==null)return;

				if((s.toString().endsWith("€") && !s.toString().equalsIgnoreCase("€")) || (s.toString().endsWith("$")  && !s.toString().equalsIgnoreCase("$") ))
				{
					// Clears the previously selected stock code before the lookup; a failed lookup
					// leaves it empty.
					modDeclare.txtStokKod="";
					modDeclare.SeciliUrunKod=txtUrunKod.getText().toString().replace("€","").replace("$","");
					modDeclare.HamOkutulanBarkod=modDeclare.SeciliUrunKod;
					modDeclare.BarkodtanSec=1;
					if(stokbilgileriniBul().equals("T"))
					{
						try {
							if (!modDeclare.BarkodBenzeriDahaOnceOkutulmus) {
								Class<?> klass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSayimMiktar");
								Intent intent = new Intent(getApplicationContext(), klass);
								startActivityForResult(intent, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
							} else {
								BenzerBarkodOkutulduSor();
							}
						} catch (ClassNotFoundException e) {

						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

        // Every edit rebuilds the product list, so the query runs once per keystroke.
        txtArama.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ListeOlustur();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        // Picking from the list sets BarkodtanSec 0, so stokbilgileriniBul skips the StokBarkod
        // lookup and matches the stock code directly. The quantity screen opens with
        // startActivity, so onActivityResult does not beep or re-enable the field after it closes.
        lstUrunler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				stoksecimi tmp = (stoksecimi) lstUrunler.getItemAtPosition(arg2);
	        	try 
	        	{
	        		modDeclare.txtStokKod=tmp.getStokKod();
	        		modDeclare.SeciliUrunKod=tmp.getStokKod();
	        		modDeclare.BarkodtanSec=0;
	        		modDeclare.StokKisaAdi = tmp.getStokKisaAdi();
	        		String snc = stokbilgileriniBul();
	        		if(snc.equals("T"))
					{
						// An empty raw barcode signals to the quantity screen that the pick came
						// from the list.
						modDeclare.HamOkutulanBarkod="";
						Class<?> klass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSayimMiktar");
						Intent intent = new Intent(getApplicationContext(), klass);
						startActivity(intent);
					}
				} 
	        	catch (ClassNotFoundException e) 
	        	{
	        		Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}	        	
			}
		});
        
        // Asks an external app to handle the zxing SCAN intent, limited to the listed formats. The
        // result comes back to onActivityResult with request code 0. If no app handles the intent,
        // the exception leads to a dialog whose OK button re-enables manual entry.
        btnBarkodOku.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				intent.putExtra("SCAN_FORMATS", "CODE_39,CODE_93,CODE_128,DATA_MATRIX,ITF,PRODUCT_MODE");
				try 
				{
					startActivityForResult(intent,0);

				} 
				catch (Exception e) 
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(FrmSayim.this);
					alertDialog.setMessage("Uyumlu bir barkod okuyucu uygulaması yok.").setTitle("Bildirim").setIcon(null)
					.setPositiveButton("Tamam", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							try 
							{
								if(txtUrunKod.getVisibility()==View.VISIBLE)
								{
									txtUrunKod.setEnabled(true);
									txtUrunKod.selectAll();
									txtUrunKod.setFocusable(true);
								}
							} 
							catch (Exception e) 
							{
								Toast.makeText(FrmSayim.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
							}
						}
					});
					AlertDialog alert11 = alertDialog.create();
					alert11.show();
				}
			}
		});
        
        btnSayimGor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try 
	        	{
					Class<?> klass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSayimGor");
					Intent intent = new Intent(getApplicationContext(), klass);
					startActivity(intent);
				} 
	        	catch (ClassNotFoundException e) 
	        	{
					e.printStackTrace();
				}
			}
		});
        btnKaydet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				KaydetmeIslemiSor();
			}
		});
        // Each selection turns the spinner text into a group code and rebuilds the list; "Tüm
        // Ürünler" gives an empty code and removes the filter.
        spnGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				SecilenUrunGrup=GrupKodBul(spnGrup.getSelectedItem().toString());
				ListeOlustur();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				
			}
		});
        
        // The spinner is filled before the first list build; the list then shows all groups until
        // a selection arrives.
        GrupListeHazirla();
        ListeOlustur();
    }

    /**
     * Non-cancelable prompt with an error sound. "Evet" opens the quantity screen exactly as a
     * normal hit would; "Hayır" drops the scan, and modDeclare keeps the looked-up product.
     */
    private void BenzerBarkodOkutulduSor()
	{
		startSound(this, R.raw.barkodhata);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(FrmSayim.this);
		alertDialog.setMessage("Okuttuğunuz barkod daha önce okutulmuş yeni bir barkod okuttuğunuzdan emin misiniz ?").setTitle("Bildirim").setIcon(null)
				.setCancelable(false)
				.setPositiveButton("Evet", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						try
						{
							Class<?> klass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSayimMiktar");
							Intent intent = new Intent(getApplicationContext(), klass);
							startActivityForResult(intent, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
							dialog.cancel();
						}
						catch (Exception e)
						{
							Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNegativeButton("Hayır", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
		AlertDialog alert11 = alertDialog.create();
		alert11.show();
	}

	/**
	 * Returns true when UrunBulmaLogTra already holds a row with this barcode and the Zaman value
	 * stored in modDeclare.SonBarkodOkutulanZaman. The cursor is closed before returning.
	 */
	private boolean BarkodTekrarEdiyormu(String tmpBarkod)
	{
		boolean bSonuc=false;

		String strQuery="SELECT txtOkunanBarkod FROM UrunBulmaLogTra WHERE txtOkunanBarkod = '" + tmpBarkod + "' AND Zaman = '" + modDeclare.SonBarkodOkutulanZaman + "'";

		Cursor cShlt=UtilBlt.readSqliteTableReturnCursor(strQuery,this);

		if(cShlt.getCount()>0) //Mükerrer barkod
		{
			bSonuc=true;
		}

		cShlt.close();
		return bSonuc;
	}

	/**
	 * Resolves modDeclare.SeciliUrunKod to one StokSatis row and loads its columns into
	 * modDeclare. tmp may be rewritten to a shorter product part when the code carries an embedded
	 * quantity; tmp2 keeps the raw code. BarkodSekli records the form: 1 for a plain code (the
	 * default), 0 for an embedded quantity, 2 or 3 for the other recognised lengths. Returns "T"
	 * on a hit. On a miss it plays an error sound, shows a dialog and returns "Iptal".
	 */
	private String stokbilgileriniBul()
	{
		String tmp = modDeclare.SeciliUrunKod;
		String tmp2 = modDeclare.SeciliUrunKod;
		modDeclare.BarkodSekli=1;
		String BarkodAdeti="0";

		// Code splitting runs only in this mode, and only for trimmed lengths of 13 or 26, or of
		// 14, 25 or 27.
		if(modDeclare.TavukcuCalis == 1)  //Tavukcu Modelli Calisiyorsa
		{
			if(tmp.trim().length() == 13 || tmp.trim().length() == 26)
			{
				String bas2Hane =tmp.substring(0,2);
				String bas3Hane =tmp.substring(0,3);

				// A 13-character code with one of these prefixes is split into a 7-character
				// product part and a quantity. For example, "2012345012345" gives prefix "20",
				// product part "12345", so tmp becomes "2012345"; the quantity digits are "01234",
				// giving 1234 / 1000 = 1.234.
				if((bas2Hane.equalsIgnoreCase("20") || bas2Hane.equalsIgnoreCase("21") || bas2Hane.equalsIgnoreCase("22") || bas2Hane.equalsIgnoreCase("23") || bas2Hane.equalsIgnoreCase("25") 
						|| bas2Hane.equalsIgnoreCase("24") || bas2Hane.equalsIgnoreCase("28") || bas2Hane.equalsIgnoreCase("27") || bas2Hane.equalsIgnoreCase("26")
						|| bas2Hane.equalsIgnoreCase("29") || bas3Hane.equalsIgnoreCase("860"))&& tmp.trim().length() == 13)
				{
					String stm = tmp.substring(2,7);
					// Double.valueOf throws on non-numeric characters in positions 7 to 11, and
					// nothing in this method catches it.
					BarkodAdeti = tmp.substring(7,12);
					double dblTmp = Double.valueOf(String.valueOf(BarkodAdeti));
					tmp =bas2Hane+stm;
					modDeclare.BarkodSekli=0;

					if((bas2Hane.equalsIgnoreCase("20") || bas2Hane.equalsIgnoreCase("21") || bas2Hane.equalsIgnoreCase("22") || bas2Hane.equalsIgnoreCase("23") || bas2Hane.equalsIgnoreCase("25")
							|| bas2Hane.equalsIgnoreCase("24") || bas2Hane.equalsIgnoreCase("28") || bas2Hane.equalsIgnoreCase("27") || bas2Hane.equalsIgnoreCase("26")
							|| bas2Hane.equalsIgnoreCase("29") || bas3Hane.equalsIgnoreCase("860")))
					{
						dblTmp = dblTmp/1000;
						modDeclare.OtomatikBarkodAdet = dblTmp;
					}

					if(bas2Hane == "26")
					{
						modDeclare.OtomatikBarkodAdet = dblTmp/100;
					}

				}
				else
				{
					// A 26-character code without those prefixes uses its first 5 characters as
					// the product part and characters 13 to 17 as the quantity, divided by 1000;
					// "00123" there gives 0.123.
					if(tmp.trim().length() == 26)
					{
						String stm = tmp.substring(0,5);
						BarkodAdeti = tmp.substring(13,18);
						double dblTmp = Double.valueOf(String.valueOf(BarkodAdeti));
						modDeclare.BarkodSekli=0;
						modDeclare.OtomatikBarkodAdet = dblTmp/1000;
						tmp=stm;
					}
					else
					{
						modDeclare.BarkodSekli=2;
					}
				}
			}
			else
			{
				if(tmp.trim().length() == 14)
				{
					String ilkIki =tmp.substring(1,1);

					if(ilkIki.equals("0"))
					{
						modDeclare.BarkodSekli=3;
					}
					else
					{
						modDeclare.BarkodSekli=1;
					}
				}
				// For 25- or 27-character codes starting with one of these five pairs, the first 4
				// characters are the product part and characters 4 to 9 are the quantity, divided
				// by 1000. For example, quantity digits "002500" give 2.5.
				if(tmp.trim().length() == 27 || tmp.trim().length() == 25)
				{
					String ilkIki =tmp.substring(0,2);
					String ilkUc =tmp.substring(1,3);

					if((ilkIki.equalsIgnoreCase("21") || ilkIki.equalsIgnoreCase("31") || ilkIki.equalsIgnoreCase("41") || ilkIki.equalsIgnoreCase("43") || ilkIki.equalsIgnoreCase("51")))
					{
						String stmm = tmp.substring(0,4);
						BarkodAdeti = tmp.substring(4,10);
						double dblTmp = Double.valueOf(BarkodAdeti);
						modDeclare.BarkodSekli=0;
						modDeclare.OtomatikBarkodAdet = dblTmp/1000;
						tmp =stmm;
					}
					else
					{
						modDeclare.BarkodSekli=1;
					}
				}
			}
		}

		String SatisFiyatiBagla="";
		// Barcode picks are first looked up in StokBarkod by the raw code, then by the split
		// product part. A hit supplies the unit to preselect (OLCU_BR + 1) and a stock code to
		// match in StokSatis. The raw-code hit also resets the automatic quantity to 1, overriding
		// any quantity taken from the code; the second lookup keeps it. With no hit, the unit
		// index is 0.
		if(modDeclare.BarkodtanSec==1)
		{
			//Okutulan barkodun stok kodunu StokBarkod tablosundan bul
			Cursor barStk = UtilBlt.readSqliteTableReturnCursor("SELECT OLCU_BR, STOK_KODU From StokBarkod Where BARKOD = '" + tmp2 + "'",FrmSayim.this);

			if( barStk.getCount() > 0)
			{
				barStk.moveToFirst();
				modDeclare.OtomatikSecilecekBirimSira=barStk.getInt(0)+1;
				modDeclare.OtomatikBarkodAdet=1;
				SatisFiyatiBagla=barStk.getString(1);
			}
			else
			{
				barStk.close();
				barStk = UtilBlt.readSqliteTableReturnCursor("SELECT OLCU_BR, STOK_KODU From StokBarkod Where BARKOD = '" + tmp + "'",FrmSayim.this);

				if( barStk.getCount() > 0)
				{
					barStk.moveToFirst();
					modDeclare.OtomatikSecilecekBirimSira=barStk.getInt(0)+1;
					SatisFiyatiBagla=barStk.getString(1);
				}
				else
				{
					modDeclare.OtomatikSecilecekBirimSira=0;
				}
			}
			barStk.close();
		}

		String EkSart="";
		// Both optional filters are appended after the parenthesised OR group in the final query,
		// so they restrict every matching alternative.
		if(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
		{
		    EkSart=" AND Yorsan = '1'  ";
		}

		if(modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E"))
		{
            if(modDeclare.SatisSekliSicak==1 || modDeclare.SatisSekliSicak==3 || modDeclare.SatisSekliSicak==0) {
				EkSart += " AND txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '" + modDeclare.MusteriStokTakipKod + "') ";
			}
		}

		// The duplicate check runs only for forms 0 and 3. Every other form clears the flag, so a
		// flag left over from an earlier scan cannot trigger the duplicate prompt.
		if(modDeclare.BarkodSekli==0 || modDeclare.BarkodSekli==3)
		{
			modDeclare.BarkodBenzeriDahaOnceOkutulmus=BarkodTekrarEdiyormu(modDeclare.SeciliUrunKod);
		}
		else
		{
		    modDeclare.BarkodBenzeriDahaOnceOkutulmus=false;
		}

		// Products whose AltKanalKilitli is not 'H' are excluded only when TireSutmu is 1, the
		// sale form is 0, 1, 3 or 5, and the customer is not the "Y" type.
		String RefKeyKosul="";
		//Stoklar tire şütülecekse ve müşteri kısıtlı müşteri değilse
		if(modDeclare.TireSutmu == 1 && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 0) && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
		{
		    RefKeyKosul=" AND AltKanalKilitli = 'H'  ";
		}

		Cursor c = null;
		// Matches the stock code found in StokBarkod, or tmp against the stock code or any of
		// three barcode columns. The txtStokKod <> '' guard stops an empty SatisFiyatiBagla, as in
		// a list pick, from matching rows whose stock code is blank. Only the first matching row
		// is used.
		c = UtilBlt.readSqliteTableReturnCursor("Select * From StokSatis Where ((txtStokKod = '" + SatisFiyatiBagla + "' AND txtStokKod <> '') OR txtStokKod = '" + tmp + "' OR txtBarkod = '" + tmp + "' OR txtBarkod2 = '" + tmp + "' OR ltrim(rtrim(txtBarkod3)) = '" + tmp.trim() + "') " + EkSart + RefKeyKosul ,getApplicationContext());

		if(c.getCount() > 0)
		{
			c.moveToFirst();
			// Clearing the code field fires the € and $ watcher with empty text, which does
			// nothing.
			txtUrunKod.setText("");

			// Columns are read by position from Select *, so these indexes depend on StokSatis
			// keeping its column order; the columns read with getColumnIndex do not.
			modDeclare.txtStokKod = c.getString(0);
			modDeclare.txtStokAd = c.getString(1);
			modDeclare.txtBirim1Ad = c.getString(2);
			modDeclare.LngBirim1KatSayi = c.getDouble(3);
			modDeclare.txtBirim2Ad = c.getString(4);
			modDeclare.LngBirim2KatSayi = c.getDouble(5);
			modDeclare.DblSatisFiyati = c.getDouble(6);
            modDeclare.intKdv = c.getInt(7);
            modDeclare.intKdvYedek = c.getInt(7);

			// When the product's second unit is "BN", an embedded quantity is divided by 100
			// instead of 1000. For example, digits "01234" give 12.34.
			if(modDeclare.BarkodSekli==0 && modDeclare.txtBirim2Ad.trim().equalsIgnoreCase("BN"))
			{
				double dblTmp = Double.valueOf(BarkodAdeti);
				modDeclare.BarkodSekli=0;
				modDeclare.OtomatikBarkodAdet = dblTmp/100;
			}
			// VAT is zeroed when Faturairsaliye is 0 and GayriResmideKdvVar is 0; intKdvYedek
			// still keeps the table value.
			if(modDeclare.Faturairsaliye==0 && modDeclare.GayriResmideKdvVar==0) modDeclare.intKdv=0;
			modDeclare.intiskonto = c.getDouble(8);
			modDeclare.LngMiktar = c.getDouble(9);
			modDeclare.LngPromosyonMiktar = c.getLong(11);
			modDeclare.LngPromosyonUrunMiktar = c.getLong(12);
			modDeclare.LngGirdiDepoNoStok = c.getLong(13);
			modDeclare.LngSatilanMiktar = c.getDouble(14);
			modDeclare.txtStokOzelKodG = c.getString(24);
			modDeclare.txtStokOzelKod1 = c.getString(15);
			modDeclare.txtStokOzelKod3m = c.getString(c.getColumnIndex("txtStokGrupKod3"));
			modDeclare.txtStokOzelKod2m=c.getString(c.getColumnIndex("txtGrupKod2"));
			modDeclare.txtStokOzelKod4 = c.getString(16);
			modDeclare.txtStokOzelKod5 = c.getString(10);
			modDeclare.LngiadeMiktar = c.getDouble(18);
			modDeclare.DblMinMiktar = c.getLong(20);
			modDeclare.DbliskontoVerilecekAdet = c.getLong(21);
			modDeclare.DblAdetseliskontoOrani = c.getLong(22);
			modDeclare.intStokKod = c.getInt(25);
			modDeclare.LngDepoMiktar=c.getDouble(26);
			modDeclare.txtBirim3Ad= c.getString(c.getColumnIndex("txtBirim3Ad"));
			modDeclare.LngBirim3KatSayi =c.getDouble(c.getColumnIndex("LngBirim3KatSayi"));
			modDeclare.YorsanStogumu=c.getInt(c.getColumnIndex("Yorsan"));

			if(!c.isNull(28))modDeclare.txtKiloBirimAd=c.getString(28);
			else modDeclare.txtKiloBirimAd="";

			if(!c.isNull(29))modDeclare.DblPaketCarpani=c.getDouble(29);
			else modDeclare.DblPaketCarpani=0;

			if(!c.isNull(30))modDeclare.DblMinKilo=c.getDouble(30);
			else modDeclare.DblMinKilo=0;

			if(!c.isNull(32))modDeclare.DblSatisFiyati2=c.getDouble(32);
			else modDeclare.DblSatisFiyati2=0;

			if(!c.isNull(33))modDeclare.DblSatisFiyati3=c.getDouble(33);
			else modDeclare.DblSatisFiyati3=0;

			if(!c.isNull(34))modDeclare.DblSatisFiyati4=c.getDouble(34);
			else modDeclare.DblSatisFiyati4=0;

			if(modDeclare.MinFiyatVar==1)
			{
				modDeclare.DblMinFiyat=c.getDouble(35);
			}

			modDeclare.DepozitoStokKodu=c.getString(c.getColumnIndex("txtDepozitoStokKodu"));

			modDeclare.DblAlisFiyati1=c.getDouble(c.getColumnIndex("DblAlisFiyati1"));
			modDeclare.DblAlisFiyati2=c.getDouble(c.getColumnIndex("DblAlisFiyati2"));
			modDeclare.DblAlisFiyati3=c.getDouble(c.getColumnIndex("DblAlisFiyati3"));
			modDeclare.DblAlisFiyati4=c.getDouble(c.getColumnIndex("DblAlisFiyati"));
			c.close();

			// Resets the per-line quantities and campaign selections so that nothing carries over
			// from the previously picked product.
			modDeclare.LngMiktarBagli=0;
			modDeclare.LngSatilanMiktarBagli=0;
			modDeclare.OtomatikBarkodVar=0; //Hayır
			modDeclare.OtomatikAdet=0;
			modDeclare.Kampanyaiskonto=0; //Satır İskonto Oranını sıfırla
			modDeclare.PromosyonTipiSatisUrunBulundu=0;
			modDeclare.KampanyaintKoduSatis=0;
			modDeclare.KampanyaSeciliVade=1;
			modDeclare.SeciliKampanyaKodu="";
			modDeclare.intSeciliKampanyaKodu=0;

			return "T";
		}
		else
		{
			c.close();
			startSound(this, R.raw.barkodhata);

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(FrmSayim.this);
			alertDialog.setMessage(tmp + " Okutulan barkoda sahip ürün bulunamadı!").setTitle("Ornek Sıcak Satış").setIcon(null)
			.setCancelable(false)
			.setPositiveButton("Tamam", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					try 
					{
						if(txtUrunKod.getVisibility()==View.VISIBLE)
						{
							txtUrunKod.setEnabled(true);
							txtUrunKod.selectAll();
							txtUrunKod.setFocusable(true);
						}
					} 
					catch (Exception e) 
					{
						Toast.makeText(FrmSayim.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			AlertDialog alert11 = alertDialog.create();
			alert11.show();
			return "Iptal";
		}
	}

    /**
     * Request code 0 is the scanner reply. An OK result runs the same lookup as typed codes; a
     * cancel puts "Okunamadı" in the field, and the € and $ watcher ignores that text. Closing the
     * quantity screen re-selects and re-enables the field, and an OK result plays the confirmation
     * beep.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) 
    {
    	super.onActivityResult(requestCode, resultCode, intent);
    	if(requestCode == 0) //Barkod Okuma
    	{
    		if (resultCode == RESULT_OK)
    		{
    			 txtUrunKod.setText(intent.getStringExtra("SCAN_RESULT"));
    			 modDeclare.SeciliUrunKod=intent.getStringExtra("SCAN_RESULT");
				 modDeclare.HamOkutulanBarkod=modDeclare.SeciliUrunKod;
    			 modDeclare.BarkodtanSec=1;

		   		 if(stokbilgileriniBul().equals("T"))
				 {
					 try
					 {
						 //Benzer bir barkod daha önce okutulmuşsa kullanıcıya sor
						 if (!modDeclare.BarkodBenzeriDahaOnceOkutulmus)
						 {
							 Class<?> klass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSayimMiktar");
						   	 Intent iintent = new Intent(getApplicationContext(), klass);
							 startActivityForResult(iintent, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
						 }
						 else
						 {
							 BenzerBarkodOkutulduSor();
						 }
					 }
					 catch (ClassNotFoundException e)
					 {
						 e.printStackTrace();
					 }
				 }
    		}
    		else if (resultCode == RESULT_CANCELED)
    		{
    			txtUrunKod.setText("Okunamadı");
    		}
    	}
    	if(requestCode == URUNBULUNDU_KAPATILDI_REQUEST_CODE)
		{
			txtUrunKod.selectAll();
			txtUrunKod.setEnabled(true);

			if (resultCode == RESULT_OK)
			{
				startSound(this, R.raw.barcodebeep);
			}
		}
    }

    /**
     * Sums packet and carton counts and quantity from SayimAra for the current depot and location,
     * grouped by second-unit name, then adds the groups into three totals. For example, groups (2
     * cartons, 3 packets, 10.5) and (0, 1, 4) give 2, 4 and 14.5. Each label is filled only when
     * its total is above zero, so zero totals show blank. The scan log is then refreshed.
     */
    private void KoliPaketToplamlariniHesapla()
    {
    	long LngKoli=0;
    	long LngPaket=0;
    	double DblToplamMiktar=0;

    	Cursor c = UtilBlt.readSqliteTableReturnCursor("Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(Miktar) From SayimAra WHERE  DepoKodu = '" + modDeclare.SayimDepoKodu + "' AND LokasyonKodu = '" +  modDeclare.SayimYapilanLokasyon + "'" + "" +" " + " GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd" ,getApplicationContext());
		while (c.moveToNext())
		{
			LngKoli=LngKoli + c.getLong(2);
			LngPaket=LngPaket + c.getLong(1);
			DblToplamMiktar=DblToplamMiktar + c.getDouble(3);
		}
		c.close();

    	TextView txtKoli = (TextView) findViewById(R.id.frmsayim_txtkoli);
    	TextView txtPaket = (TextView) findViewById(R.id.frmsayim_txtPaket);
    	TextView txtToplamKoli = (TextView) findViewById(R.id.frmsayim_txttoplamkoli);

    	txtKoli.setText("");
    	txtPaket.setText("");
    	txtToplamKoli.setText("");

    	if(LngKoli>0)
    	{
    		txtKoli.setText(String.valueOf(LngKoli) + " KOLİ");
    	}
    	if(LngPaket>0)
    	{
    		txtPaket.setText(String.valueOf(LngPaket) + " PAKET");
    	}
    	if(DblToplamMiktar>0)
    	{
    		txtToplamKoli.setText(UtilBlt.ParaFormat(DblToplamMiktar,"###0.000") + " MİKTARINDA ");
    	}

    	BarkodluListeHazirla();
    }
    
    /**
     * Fills the group spinner with "Tüm Ürünler" in slot 0, followed by one "code@name" entry per
     * group, padded with trailing spaces. The array has one slot per cursor row plus one, so every
     * slot gets a value. The group table is StokGrupKod1 when StokGrupFiltresiKod1Olacak is
     * non-zero, and StokGrup otherwise.
     */
    private void GrupListeHazirla()
    {
    	String sqlStringi="Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";

    	if(modDeclare.StokGrupFiltresiKod1Olacak!=0)
		{
			sqlStringi="Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";
		}

    	Cursor chgG = UtilBlt.readSqliteTableReturnCursor(sqlStringi,getApplicationContext());

		String[] strGrp = new String[chgG.getCount()+1];
		
    	int x=1;
    	strGrp[0]="Tüm Ürünler";
    	
    	while(chgG.moveToNext())
    	{
    		if(!chgG.isNull(1) && !chgG.getString(1).equals("null"))
    		{
    			strGrp[x] = chgG.getString(0).trim() + "@" + chgG.getString(1).trim() + "                            " ;
    		}
    		else
    		{
    			strGrp[x] = chgG.getString(0).trim() + "@" + chgG.getString(1).trim() + "                            ";
    		}
    		x=x+1;
    	}
    	chgG.close();

    	if(x>0)
    	{
    		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(FrmSayim.this,R.layout.spinner_item_bos,strGrp);
        	spnGrup.setAdapter(adapter2);
    	}
    }

    
    /**
     * Returns the characters before the first '@'. For example, "A01@MEYVE    " gives "A01". "Tüm
     * Ürünler" gives an empty code. The loop stops one short of the trimmed length, so text
     * without '@' returns all but its last trimmed character.
     */
    private String GrupKodBul(String strGrupKodAd)
    {
    	String strGrupKod="";
    	
    	try 
		{
    		if(strGrupKodAd.equalsIgnoreCase("Tüm Ürünler"))
    		{
    			return "";
    		}
    		
			for(int i=0; i < strGrupKodAd.trim().length()-1; i=i+1)
			{
				String cc=strGrupKodAd.substring(i,i+1);
				if(cc.equalsIgnoreCase("@"))
				{
					return strGrupKod;
				}
				else
				{
					strGrupKod=strGrupKod + cc;
				}
			}
		}
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
		}
    	return strGrupKod;
    }
    /**
     * Lists StokSatis rows whose code (KodAd 0) or name (KodAd 1) starts with the search text,
     * with the AramaIslemlerindeKisitIcindeGecenmi prefix in front and the column wrapped in the
     * ReplaceCumlesiBas and ReplaceCumlesiSon fragments. A non-empty group code adds an exact
     * match on the trimmed group column. That column is txtKod1 by default and txtGrupKod when
     * StokGrupFiltresiKod1Olacak is 1.
     */
    private void ListeOlustur()
    {
        ArrayList<stoksecimi> tmpListe = new ArrayList<stoksecimi>();
		String GrupTxt = " txtKod1 ";

		if(modDeclare.StokGrupFiltresiKod1Olacak==1)
		{
			GrupTxt= " txtGrupKod ";
		}

		String strQuery ="";

		if(modDeclare.KodAd==0) //KOD
		{
			if(SecilenUrunGrup.equals(""))
			{
				// The shown stock is computed in SQL as on hand minus sold minus returned; for
				// example, 50 - 12 - 3 gives 35.
				strQuery="Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Where  " + modDeclare.ReplaceCumlesiBas + "txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtArama.getText() + "%'  ORDER By Sira,txtStokKod";				         
			}
			else
			{
				strQuery="Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Where rtrim(" + GrupTxt + ") = '" + SecilenUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtArama.getText() + "%'  ORDER By Sira,txtStokKod";
			}
		}
		
		if(modDeclare.KodAd==1)
		{
			if(SecilenUrunGrup.equals(""))
			{
				strQuery="Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Where  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtArama.getText() + "%'  ORDER By Sira,txtStokAd";
			}
			else
			{
				strQuery="Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Where rtrim(" + GrupTxt + ") = '" + SecilenUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtArama.getText() + "%'  ORDER By Sira,txtStokAd";
			}
		}
    	
		String strTutar="";
		NumberFormat nmFormat=NumberFormat.getCurrencyInstance();

        Cursor c = UtilBlt.readSqliteTableReturnCursor(strQuery,getApplicationContext());
        // StokKaydiVar ends true only if the query returned at least one row.
        modDeclare.StokKaydiVar = false;
        while (c.moveToNext()) 
        {
        	modDeclare.StokKaydiVar = true;
        	stoksecimi tmp1=new stoksecimi();
            tmp1.setStokKod(c.getString(c.getColumnIndex("txtStokKod")));
            tmp1.setStokAdi(c.getString(c.getColumnIndex("txtStokAd")));
            tmp1.setBarkod(c.getString(c.getColumnIndex("txtBarkod")));
            // Rounds the stock quantity to two decimals through ParaFormat, then parses it back
            // into a double.
            tmp1.setStokMiktar(Double.valueOf(UtilBlt.ParaFormat(c.getDouble(c.getColumnIndex("LngMiktar")) ,"###0.00")));
            // Shows the customer-specific price column, formatted with the device locale's
            // currency format.
            strTutar=nmFormat.format(c.getDouble(c.getColumnIndex("SeciliMusteriFiyati")));
            tmp1.setStokFiyat(strTutar);
            tmp1.setBirim(c.getString(c.getColumnIndex("txtBirim1Ad")));
            tmp1.setStokKisaAdi(c.getString(c.getColumnIndex("txtStokKisaIsim")));
            tmpListe.add(tmp1);
        }
        c.close();
        lstUrunler.setAdapter(new stoksecimibase(this, tmpListe));
    }

	/**
	 * Loads the whole scan log, newest first. The LEFT JOIN keeps log rows whose stock code has no
	 * StokSatis row; their name and unit come back null.
	 */
	private void BarkodluListeHazirla()
	{
		ArrayList<BarkodBulmaLog> tmpListe = new ArrayList<BarkodBulmaLog>();
		String strQuery="SELECT TR.txtStokKod,txtStokAd,txtOkunanBarkod,DblMiktar,txtBirim1Ad,IslemTip,Zaman FROM UrunBulmaLogTra TR " +
				"LEFT JOIN StokSatis SM ON TR.txtStokKod = SM.txtStokKod ORDER BY Zaman DESC";

		Cursor c = UtilBlt.readSqliteTableReturnCursor(strQuery,getApplicationContext());

		while (c.moveToNext())
		{
			BarkodBulmaLog BarS = new BarkodBulmaLog();
			BarS.setStokKodu(c.getString(c.getColumnIndex("txtStokKod")));
			BarS.setStokAdi(c.getString(c.getColumnIndex("txtStokAd")));
			BarS.setBarkod(c.getString(c.getColumnIndex("txtOkunanBarkod")));
			BarS.setMiktar(c.getDouble(c.getColumnIndex("DblMiktar")));
			BarS.setBirim(c.getString(c.getColumnIndex("txtBirim1Ad")));
			BarS.setTip(c.getInt(c.getColumnIndex("IslemTip")));
			BarS.setZaman(c.getString(c.getColumnIndex("Zaman")));
			tmpListe.add(BarS);
		}
		c.close();

		lstBarkodlar.setAdapter(new BarkodBulmaLogBase(this, tmpListe));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mnusayim, menu);
        return true;
    }

	/**
	 * List mode shows the code/name switch, the group panel, the product list and the search
	 * button, and hides the barcode panel.
	 */
	private void ListeliSistem()
	{
		swKodAd.setVisibility(View.VISIBLE);
		pnlBarkod.setVisibility(View.GONE);
		pnlGrup.setVisibility(View.VISIBLE);
		lstUrunler.setVisibility(View.VISIBLE);
		btnArama.setVisibility(View.VISIBLE);
	}

	/**
	 * Barcode mode hides the search panel as well, so an open search does not stay visible after
	 * switching.
	 */
	private void BarkodluSistem()
	{
		swKodAd.setVisibility(View.GONE);
		pnlBarkod.setVisibility(View.VISIBLE);
		pnlArama.setVisibility(View.GONE);
		pnlGrup.setVisibility(View.GONE);
		lstUrunler.setVisibility(View.GONE);
		btnArama.setVisibility(View.GONE);
	}

	/**
	 * The menu item flips between the two layouts. Its title names the mode that the next press
	 * will switch to. The event is reported as handled for any menu item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		try 
		{
			if (item.getItemId() == R.id.mnusayim_btnsayimsekli)
			{
				if(ListeliSayimYapiliyor)
				{
					BarkodluSistem();
					ListeliSayimYapiliyor=false;
					item.setTitle("Listeli");
				}
				else
				{
					ListeliSistem();
					ListeliSayimYapiliyor=true;
					item.setTitle("Barkodlu");
				}
			}
		} 
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	/**
	 * Shows a non-cancelable progress dialog, then works on a background thread. The thread first
	 * finds today's count task on the server, then sends each local stock total in turn. Each exit
	 * path sets AktarimIslemiDurum before dismissing the dialog; the dismiss listener shows it as
	 * an error when it is not empty. An empty value means the whole loop ran.
	 */
	private void SayimIsleminiBitir()
	{
		try
		{
			ProgressDialog progressDialog = new ProgressDialog(FrmSayim.this);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("Lütfen bekleyiniz.");
			progressDialog.setMessage("Sayım Bilgileri İşleniyor.");
			progressDialog.setIcon(null);
			progressDialog.show();

			Thread thread = new Thread() {
				public void run() {
					String strBaslamaTarihi="";
					String strBittTarihi="";
					try {
						String strQuery = "SELECT OBJECTID, ACIKLAMA, BASTARIH, BITTARIH FROM tSayimGorev WHERE CAST(GETDATE() AS DATE) BETWEEN BASTARIH AND BITTARIH";

						// SonSorguDuzgunCalisti is cleared before each remote query and checked
						// afterwards as the success signal. When the first call leaves it false,
						// the same query is retried through sqlTabloSorgulaUzak.
						modDeclare.SonSorguDuzgunCalisti=false;
						ResultSet rs = UtilBlt.sqlTabloSorgula(strQuery,modDeclare.ConnectionStringUzak,FrmSayim.this);

						if(!modDeclare.SonSorguDuzgunCalisti)
						{
							modDeclare.SonSorguDuzgunCalisti=false;
							rs = UtilBlt.sqlTabloSorgulaUzak(strQuery, FrmSayim.this);
						}
						if(modDeclare.SonSorguDuzgunCalisti)
						{
							// If several tasks cover today, the dates of the last row returned are
							// used. An empty start date means no task, and nothing is sent.
							while (rs.next())
							{
								strBaslamaTarihi = rs.getString(3);
								strBittTarihi = rs.getString(4);
							}
							if(strBaslamaTarihi.equalsIgnoreCase(""))
							{
								AktarimIslemiDurum = "Online sayım görevi bulunamadı.";
								progressDialog.dismiss();
								return;
							}
						}
						else
						{
							AktarimIslemiDurum = "Online sayım görevi bulunamadı.";
							progressDialog.dismiss();
							return;
						}
					} catch (Exception ex) {
						AktarimIslemiDurum = "Sayım görevi bulunamadı." + ex.getMessage();
						progressDialog.dismiss();
						return;
					}

					// One row per stock code, with all counted quantities for this depot and
					// location summed, so each stock needs a single remote write.
					Cursor c = UtilBlt.readSqliteTableReturnCursor("SELECT StokKodu,SUM(Miktar) FROM SayimAra WHERE DepoKodu  = '" + modDeclare.SayimDepoKodu + "' AND LokasyonKodu = '" + modDeclare.SayimYapilanLokasyon + "' GROUP BY StokKodu",FrmSayim.this);
					while (c.moveToNext())
					{
						String strStokKodu=c.getString(0);
						Double DblMiktar=c.getDouble(1);
						int INTRefKey=0;
						Double DblMevcutMiktar=0.0;
						int IncKeyNo=0;
						boolean SayimSatiriVar=false;

						try
						{
							modDeclare.SonSorguDuzgunCalisti=false;
							// Looks for an existing count row for this stock, depot and location
							// within the task's date range. If several match, the last REFKEY and
							// MIKTAR win.
							ResultSet rs = UtilBlt.sqlTabloSorgula("SELECT REFKEY,MIKTAR FROM dbo.tSayimMaster WHERE STOK_KOD = '" + strStokKodu + "' AND TARIH BETWEEN '" + strBaslamaTarihi + "' AND '" + strBittTarihi + "' AND DEPO_KOD = '" + modDeclare.SayimDepoKodu + "' AND LOKASYON_KOD = '" + modDeclare.SayimYapilanLokasyon + "'", modDeclare.ConnectionStringUzak, FrmSayim.this);
							if(!modDeclare.SonSorguDuzgunCalisti)
							{
								modDeclare.SonSorguDuzgunCalisti=false;
								rs = UtilBlt.sqlTabloSorgulaUzak("SELECT REFKEY,MIKTAR FROM dbo.tSayimMaster WHERE STOK_KOD = '" + strStokKodu + "' AND TARIH BETWEEN '" + strBaslamaTarihi + "' AND '" + strBittTarihi + "' AND DEPO_KOD = '" + modDeclare.SayimDepoKodu + "' AND LOKASYON_KOD = '" + modDeclare.SayimYapilanLokasyon + "'", FrmSayim.this);
							}
							if(!modDeclare.SonSorguDuzgunCalisti)
							{
								c.close();
								AktarimIslemiDurum = "Sayım tablosunda satır bulunamadı.";
								progressDialog.dismiss();
								return;
							}
							while (rs.next()) {
								DblMevcutMiktar = rs.getDouble(2);
								INTRefKey=rs.getInt(1);
								SayimSatiriVar=true;
							}

							// A movement row is looked up only when the existing count is above
							// zero. Otherwise IncKeyNo stays 0 and no movement update is built.
							if(DblMevcutMiktar>0) //Sayım miktarı varsa stok hareket kaydını bul
							{
								modDeclare.SonSorguDuzgunCalisti=false;
								rs = UtilBlt.sqlTabloSorgula("SELECT INCKEYNO FROM dbo.tStokMasterHareket WHERE STHAR_TARIH BETWEEN '" + strBaslamaTarihi + "' AND '" + strBittTarihi + "' AND DEPO_KODU = '" + modDeclare.SayimDepoKodu + "' AND FISNO IS NULL AND STHAR_HTUR = 'A' AND STOK_KODU = '" + strStokKodu + "'", modDeclare.ConnectionStringUzak, FrmSayim.this);
								if(!modDeclare.SonSorguDuzgunCalisti)
								{
									modDeclare.SonSorguDuzgunCalisti=false;
									rs = UtilBlt.sqlTabloSorgulaUzak("SELECT INCKEYNO FROM dbo.tStokMasterHareket WHERE STHAR_TARIH BETWEEN '" + strBaslamaTarihi + "' AND '" + strBittTarihi + "' AND DEPO_KODU = '" + modDeclare.SayimDepoKodu + "' AND FISNO IS NULL AND STHAR_HTUR = 'A' AND STOK_KODU = '" + strStokKodu + "'", FrmSayim.this);
								}
								if(!modDeclare.SonSorguDuzgunCalisti)
								{
									c.close();
									AktarimIslemiDurum = "Stok hareket kaydı bulunamadı.";
									progressDialog.dismiss();
									return;
								}
								while (rs.next()) {
									IncKeyNo=rs.getInt(1);
								}
							}
						} catch (Exception ex)
						{
							c.close();
							AktarimIslemiDurum = "Stok hareket kaydı bulunamadı.";
							progressDialog.dismiss();
							return;
						}

						String strQuery = "";

						// An existing count row is increased by the new total. For example, 12.0
						// counted on row 57 gives "UPDATE tSayimMaster SET MIKTAR = MIKTAR + 12.0
						// WHERE REFKEY = '57'". Without an existing row, a new one is inserted
						// with today's date, and its price is picked from the price column named
						// by SAYFIY.
						if(SayimSatiriVar)
							strQuery = "UPDATE tSayimMaster SET MIKTAR = MIKTAR + " + String.valueOf(DblMiktar) + " WHERE REFKEY = '" + INTRefKey + "'";
						else
						{
							//SAYFIY alanının değeri SATIS1 ise tStokMaster'daki SATIS_FIAT1 alanının değeri yazılır, diğerleri de aynı şekilde

							strQuery = "INSERT INTO tSayimMaster (SUBE_KOD, STOK_KOD, DEPO_KOD,MIKTAR, TARIH,GD,LOKASYON_KOD," +
									   "FIYAT)" +
									   " SELECT " +
									   "0, STOK_KODU, " + modDeclare.SayimDepoKodu + "," + String.valueOf(DblMiktar) + ", '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "','G', '" + modDeclare.SayimYapilanLokasyon + "'," +
									   "CASE WHEN SAYFIY = 'SATIS1' THEN SATIS_FIAT1 WHEN SAYFIY = 'SATIS2' THEN SATIS_FIAT2 WHEN SAYFIY = 'SATIS3' THEN SATIS_FIAT3 WHEN SAYFIY = 'SATIS4' THEN SATIS_FIAT4 WHEN SAYFIY = 'ALIS1' THEN ALIS_FIAT1 WHEN SAYFIY = 'ALIS2' THEN ALIS_FIAT2 WHEN SAYFIY = 'ALIS3' THEN ALIS_FIAT3 WHEN SAYFIY = 'ALIS4' THEN ALIS_FIAT4 END " +
									   "FROM tStokMaster,tSistemParam WHERE STOK_KODU = '" + strStokKodu + "'";
						}

						String strQuery2="";
						if(IncKeyNo>0)
							strQuery2 = "UPDATE tStokMasterHareket SET STHAR_GCMIK = STHAR_GCMIK + " + String.valueOf(DblMiktar) + " WHERE INCKEYNO = '" + IncKeyNo + "'";

						try
						{
							// Both statements are sent together in a single BEGIN ... END batch.
							// Local rows are deleted only when the call reports success. A false
							// result leaves them in SayimAra and moves on to the next stock, so
							// they are sent again on the next run.
							boolean blnDurum = UtilBlt.sqlSorguCalistir("BEGIN " + strQuery + "  " + strQuery2+ "END", modDeclare.ConnectionStringUzak, FrmSayim.this);

							if (blnDurum)
							{
								UtilBlt.executeQueryLocal("DELETE FROM SayimAra WHERE  StokKodu = '" + strStokKodu + "' AND DepoKodu  = '" + modDeclare.SayimDepoKodu + "' AND LokasyonKodu = '" + modDeclare.SayimYapilanLokasyon + "'",FrmSayim.this);
							}
						} catch (Exception ex)
						{
							// An exception stops the loop. Stocks already sent stay written on the
							// server and deleted locally; this stock and the remaining ones stay
							// in SayimAra.
							ex.printStackTrace();
							c.close();
							AktarimIslemiDurum = strStokKodu + " sayımı merkeze yazılamadı. " + ex.getMessage();
							progressDialog.dismiss();
							return;
						}
					}


					c.close();
					// The completion dialog must be built on the UI thread. The status is cleared
					// before dismissing, so the dismiss listener shows no error.
					FrmSayim.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							TamamlandiMesajiGoster();
						}
					});

					AktarimIslemiDurum = "";
					progressDialog.dismiss();
				}
			};
			thread.start();

			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					if(!AktarimIslemiDurum.equalsIgnoreCase("")) {
						UtilBlt.MsgBox("Sayım bilgileri yazılırken hata oluştu : " + AktarimIslemiDurum, "Hata", FrmSayim.this);
					}
				}
			});
		}
		catch (Exception e)
		{
			Toast.makeText(FrmSayim.this, "Sayım bilgileri işlenirken hata oluştu : " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Non-cancelable confirmation; "Evet" closes the dialog and calls finishFromChild with this
	 * activity's parent.
	 */
	private void TamamlandiMesajiGoster()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(FrmSayim.this);
		alertDialog.setTitle("Ornek Fiyat Gör")
				.setMessage("Sayım Bilgileri Aktarılmıştır.")
				.setCancelable(false)
				.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finishFromChild(getParent());
					}
				}).setIcon(null);
		alertDialog.show();
	}

	/**
	 * Asks before uploading; "Evet" closes the prompt and starts SayimIsleminiBitir, while "Hayır"
	 * only closes it and leaves the local counts untouched.
	 */
	private void KaydetmeIslemiSor()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(FrmSayim.this);
		alertDialog.setMessage("Sayım bilgileri merkeze gönderilecek emin misiniz ?").setTitle("BBFiyat Gör").setIcon(null)
		.setPositiveButton("Evet", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				try 
				{
					dialog.cancel();
					SayimIsleminiBitir();
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		})
		.setNegativeButton("Hayır", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		AlertDialog alert11 = alertDialog.create();
		alert11.show();
	}
}
