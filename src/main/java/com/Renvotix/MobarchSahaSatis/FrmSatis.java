package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * This is the sales entry screen. Its state lives in modDeclare statics, and SatisSekliSicak picks
 * the mode: 0 order, 1 sale, 3 waybill or carriage, 4 warehouse transfer, 5 return.
 *
 * Sale screen. After a sale it decides whether to collect a payment, and which print layout
 * and printer to use before opening the matching print screen.
 *
 * This is the sales screen. The part here fills the SeciliMusteriFiyati column of the local
 * StokSatis table for the selected customer and then rebuilds the product list.
 *
 * Sales screen. The product lookup and the stock sync put their results into static fields of
 * modDeclare instead of returning them, so later steps read modDeclare after these methods run.
 */
public class FrmSatis extends AppCompatActivity {

	    BottomSheetBehavior sheetBehavior;
    ListView lstStok;
    CoordinatorLayout lyMain;
    ListView lstBarkodlar;
    boolean doubleBackToExitPressedOnce =false;
    boolean SonDurum1 = false;

	    private static SoundPool soundPool;

    // ses havuzunu ilk istekte oluştur
    private static SoundPool getSoundPool() {
        // One pool is created lazily and shared by every instance of this screen. It plays at most
        // 10 streams at once.
        if(soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }
        return soundPool;
    }

    private static MediaPlayer mMediaPlayer;

	    public static void startSound(Context context, int SoundToPlay) {

	        // The previous player is released and dropped before a new one is created, so at most one
	        // clip is held here at a time.
	        if (mMediaPlayer != null) {
	            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = MediaPlayer.create(context, SoundToPlay);
        mMediaPlayer.start();

	    }


    @Override
    public void onBackPressed() {

        // The flag is set only by a back press while the sheet is not expanded, so this second
        // press finishes the screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // If the sheet is expanded, the first back press only collapses it and does not arm the
        // exit flag, so leaving takes two more presses.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            Snackbar.make(lyMain, "\u00c7\u0131kmak i\u00e7in tekrar geri tu\u015funa bas\u0131n", Snackbar.LENGTH_LONG).show();
            this.doubleBackToExitPressedOnce = true;
        }
        else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // The Handler binds to the calling thread's looper, so the reset runs on the UI thread. A
        // second press counts only if it comes within 2000 ms of the one that armed the flag.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }


    LinearLayout satis_sheet;
	    /**
	     * This is built on the calling thread and read by the worker thread. It is empty when no
	     * branch matches.
	     */
	    String MusteriFiyatGuncellemeSorgusu;

    Iterator<UsbDevice> mDeviceIterator;
    private UsbDevice mDevice;
    double SatilanMiktar2= 0;
    double SatilanMiktar3= 0;
    double PromosyonStokMiktar = 0;
    String SatisTipiStr;
    /**
     * This is set to 1 by the worker thread and used as the VadeTipi filter of every discount
     * query.
     */
    int VadeTipi=0;
	    double PromosyonSatisFiyati =0;
    String usbDevice = "";
    /**
     * Empty means no group filter; otherwise the value is compared with the column named by
     * grupAdi.
     */
    String seciliUrunGrup = "";
    double PromosyonAdet;
    double PromosyonKdv;

    @Override
    protected void onResume() {

        super.onResume();

        // Totals are rebuilt on every resume so the displayed sale total and due-day value follow
        // modDeclare.
        UtilBlt.ToplamlariHazirla(this);
        LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam,"###0.00"));
	        lblVade.setText(String.valueOf(UtilBlt.ParaFormat(modDeclare.VadeGunu,"###0.00")));
	        // Case and package totals are recomputed only for barcode sales or when swSatisSekli
	        // is off.
	        if (modDeclare.intBarkodluSatis == 1 || !swSatisSekli.isChecked()) {
	            KoliPaketToplamlariniHesapla();
        }

        // This is a one-shot flag. It is cleared even when pending-order tracking is off, so the
        // product list is rebuilt at most once each time the flag is set.
        if (modDeclare.SatilaniGordenGeldi == 1) {

            if (modDeclare.BekleyenSiparisTakibiVar == 1) {
                UrunListeHazirla();


            }

            modDeclare.SatilaniGordenGeldi = 0;


        }
    }

    AppCompatTextView LblSatisTutar;
    TextInputEditText txtUrunKod;
    TextInputEditText txtStokAdText;
    CardView pnlGrup;
    TextView lblVadeBaslik;
    CardView btnOnay;
    CardView btnEklemeCikarma;
    CardView cmdKaydet;
    CardView btnOlmayanUrunGizle;

    CardView btnSadeceMusStok;

    CardView btnFiyatsizStokGizle;
    CardView btnKapatArama;
    LinearLayoutCompat pnlArama;
    CardView btnbottomac;
    LinearLayoutCompat pnlToplamTutar;
    SwitchCompat swDepoMiktarDurum;
    SwitchCompat swMusteriStoklari;
	    CardView btnArama;
	    Spinner lstGrup;
    LinearLayoutCompat pnlBarkod;
    CardView btnSatisSekli;
    LinearLayoutCompat pnlSiparisButonlar;
	    CardView btnBarkodOku;
	    SwitchCompat swSatisSekli;
    SwitchCompat swEklemeCikarma;
    CardView pnlStokOkutmaIzi;
	    SwitchCompat swFiyatsiz;
    Button cmdTumu;
	    CardView btnSiparisSat;
	    AppCompatButton btnDiger;
	    CardView btnKampanya;
    CardView btnSiparisYazdir;
    LinearLayoutCompat pnlTeslimTarihi;
    TextView lblVade;
    /**
     * This is false until the spinner's first automatic selection has passed. See the group
     * listener.
     */
    boolean GruptanBirkereCalisti = false;
    /**
    * Name of the Dizayn row to print with. It is an instance field, so if no block below matches
    * the sale type it keeps its earlier value, or "" before the first match.
    * Holds the design code as text for the Dizayn lookup in BasimIslemiSorGr.
     */
    String BasilacakDizaynKodu = "";
    Dialog dialogFatNo;
    CardView CmdSatGor;
    LinearLayoutCompat lyOnay;
    EditText txtEvrakNo;
    EditText txtEvrakSeri;

	    HashMap<String, UsbDevice> mDeviceList;
	    private UsbManager mUsbManager;

    String YazilacakSiparisTeslimTarihi = "";
    String YazilacakTarih = "";
    int FaturaSekli = 0;
    /**
     * Counts "Yeniden Dene" presses for this activity instance. It is never reset here, so retries
     * add up across repeated checks.
     */
    int EFaturaYenidenDenemeSayac = 0;

    //Baslik Label
    AppCompatTextView lblbaslik;

	    TextView txTarihIrsaliye;
	    EditText txtMalKabulIrsaliye;
	    TextView txtSiparisTeslimTarihi;
    EditText txtSipSeriIrsaliye;
    EditText txtSipNoIrsaliye;
    /**
     * This is written by the worker thread for each item and reset per item, so after a run it
     * holds the last item's value.
     */
    double DbliskontoFiyat;
    String Saat = "";
    AppCompatTextView txtVadeTarihi;
    /**
     * These hold the draft GUID and the dispatch number read by the control methods. The dialog
     * listeners use them later.
     */
    String TaslakEBelgeNo = "";
	    String TaslakIrsaliyeNo = "";

    String YazilacakResmiIrsaliyeNumara = "";

    public static final int URUNBULUNDU_KAPATILDI_REQUEST_CODE = 9999;

	    String StokKoduTeslimEt = "";

	    /**
	     * This is reset to false on every abort path in TeslimEt and when the confirmation is
	     * cancelled.
	     */
	    boolean TeslimIslemiBasladi = false;

	    SQLiteDatabase satisDb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frmsatis);

        // The static reference lets other screens reach this activity until something replaces it.
        modDeclare.frmUrunCagiran = FrmSatis.this;
        modDeclare.SiparisDetayYazdirmaSorgusu = "";
        lstStok = (ListView) findViewById(R.id.frmSatis_lstUrun);
        CmdSatGor = (CardView) findViewById(R.id.frmSatis_btnSatilan);
        lblbaslik = findViewById(R.id.frmsatis_lblbaslik);
        btnKampanya = (CardView) findViewById(R.id.frmSatis_btnKampanya);
        txtUrunKod = (TextInputEditText) findViewById(R.id.frmSatis_txtUrunKod);
        txtStokAdText = findViewById(R.id.frmSatis_txtStokAdText);
        lstGrup = (Spinner) findViewById(R.id.frmSatis_cmbGrup);
        lblVade = (TextView) findViewById(R.id.frmSatis_lblVade);
        lblVadeBaslik = (TextView) findViewById(R.id.frmSatis_lblVadet);
        LblSatisTutar = findViewById(R.id.frmSatis_lblSatisTop);
        cmdKaydet = (CardView) findViewById(R.id.frmSatis_btnKaydet);
        swEklemeCikarma = findViewById(R.id.frmSatis_swGrupEkleme);
        lyMain = findViewById(R.id.frmsatis_lyMain);
        pnlStokOkutmaIzi = findViewById(R.id.frmsatianigor_pnlStokIzi);
        btnSiparisYazdir = findViewById(R.id.frmSatis_btnSipListeYazdir);
        btnSiparisSat = findViewById(R.id.frmSatis_btnSipListeSat);
        pnlSiparisButonlar = findViewById(R.id.frmsatis_pnlSipListeButon);
        swFiyatsiz = findViewById(R.id.frmSatis_swFiyatsizGosterme);
        pnlArama = findViewById(R.id.frmsatis_pnlArama);
        btnArama = findViewById(R.id.frmsatis_btnAra);
        btnKapatArama = findViewById(R.id.frmsatis_btnAramaKapat);
        pnlGrup = findViewById(R.id.frmsatis_pnlGrup);
        btnOlmayanUrunGizle = findViewById(R.id.frmsatis_btnOlmayanGosterme);
        btnSadeceMusStok = findViewById(R.id.frmsatis_btnSadeceMusteriStok);
        btnFiyatsizStokGizle = findViewById(R.id.frmsatis_btnFiyatsizGosterme);
        btnSatisSekli = findViewById(R.id.frmsatis_btnSatisSekli);
        btnEklemeCikarma = findViewById(R.id.frmsatis_btnUrunEkleme);
        pnlToplamTutar = findViewById(R.id.frmsatis_pnlTutarToplam);
        pnlArama.setVisibility(View.GONE);
        swMusteriStoklari = findViewById(R.id.frmsatis_rdbsadecemusteristoklari);
        if (modDeclare.SatisSekliSicak != 1 && modDeclare.SatisSekliSicak != 3 && modDeclare.SatisSekliSicak != 5 && modDeclare.SatisSekliSicak != 0) {
            btnSadeceMusStok.setVisibility(View.GONE);
        } else {
            btnSadeceMusStok.setVisibility(View.VISIBLE);
            if (modDeclare.SadeceMusteriStoklariniGoster == 1)
                swMusteriStoklari.setChecked(true);
        }
        // With pending-order tracking on, the customer filter and scan trace are hidden even if
        // they were shown just above.
        if (modDeclare.BekleyenSiparisTakibiVar == 1) {
            btnSadeceMusStok.setVisibility(View.GONE);
            pnlStokOkutmaIzi.setVisibility(View.GONE);
            if (modDeclare.TumunuOnaylaButonuVar == 1)
                btnSiparisSat.setVisibility(View.VISIBLE);
            else
                btnSiparisSat.setVisibility(View.GONE);

        }
        if (modDeclare.UrunListesindeNetFiyatHesaplama == 0) {
            btnFiyatsizStokGizle.setVisibility(View.GONE);
        }
        if (modDeclare.TeslimatciPlasiyerdir == 1) {
            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3)
                pnlSiparisButonlar.setVisibility(View.VISIBLE);
            else
                pnlSiparisButonlar.setVisibility(View.GONE);
        } else {
            pnlSiparisButonlar.setVisibility(View.GONE);
        }

        // This has to follow the TeslimatciPlasiyerdir check. For transfers with the approve-all
        // option, it overrides whatever that check did to the panel.
        if (modDeclare.SatisSekliSicak == 4 && modDeclare.TumunuOnaylaButonuVar == 1) {
            pnlSiparisButonlar.setVisibility(View.VISIBLE);
            btnSiparisYazdir.setVisibility(View.GONE);
            btnSiparisSat.setVisibility(View.VISIBLE);
        }

        swDepoMiktarDurum = (SwitchCompat) findViewById(R.id.frmsatis_rdbolmayanurungosterme);
        lstBarkodlar = (ListView) findViewById(R.id.frmsatis_lstOkutulanBarkod);
        swSatisSekli = (SwitchCompat) findViewById(R.id.frmSatis_swGrupSatisSekli);
        btnBarkodOku = (CardView) findViewById(R.id.frmsatis_btnBarkodOku);
        modDeclare.OzelAciklama = "";
        modDeclare.TasimaIslemi = 0;
        sheetBehavior = BottomSheetBehavior.from(satis_sheet = ((LinearLayout) findViewById(R.id.satis_sheet)).findViewById(R.id.satis_sheet));
        pnlBarkod = (LinearLayoutCompat) findViewById(R.id.frmsatis_barkodpanel);
        lblbaslik.setSelected(true);
        modDeclare.SonSeciliBirim = 1;
        btnbottomac = (CardView) findViewById(R.id.frmsatis_btnbottom);
        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lblbaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                txtStokAdText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtStokAdText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblbaslik.setVisibility(View.VISIBLE);
                txtStokAdText.clearFocus();
                txtStokAdText.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtStokAdText.getWindowToken(), 0);
            }
        });

        // These cards only flip their switch. The switch's own listener does the list refresh or
        // flag change.
        btnOlmayanUrunGizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swDepoMiktarDurum.isChecked())
                    swDepoMiktarDurum.setChecked(true);
                else
                    swDepoMiktarDurum.setChecked(false);
            }
        });

        btnSadeceMusStok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swMusteriStoklari.isChecked())
                    swMusteriStoklari.setChecked(true);
                else
                    swMusteriStoklari.setChecked(false);
            }
        });

        btnFiyatsizStokGizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swFiyatsiz.isChecked())
                    swFiyatsiz.setChecked(true);
                else
                    swFiyatsiz.setChecked(false);
            }
        });

        btnSatisSekli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swSatisSekli.isChecked())
                    swSatisSekli.setChecked(true);
                else
                    swSatisSekli.setChecked(false);
            }
        });

        btnEklemeCikarma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swEklemeCikarma.isChecked())
                    swEklemeCikarma.setChecked(true);
                else
                    swEklemeCikarma.setChecked(false);
            }
        });

        btnbottomac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, including collapsed, hidden or settling, opens
                // the sheet fully.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        btnSiparisYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    modDeclare.BasilacakDizayn = 386;
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                    Class dynamicClass1 = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                    Intent myIntent = new Intent(getApplicationContext(), dynamicClass1);
                    startActivity(myIntent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSiparisSat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is set before asking, so repeated taps while the question is open
                    // start only one delivery flow.
                    if (!TeslimIslemiBasladi) {
                        TeslimIslemiBasladi = true;
                        TumuTeslimEdilecekmiSor();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        String MusUnvan = "";
        // The main account title is used when present. Otherwise the customer title is used.
        if (modDeclare.txtAnaCariUnvan.equalsIgnoreCase(""))
            MusUnvan = modDeclare.txtMusteriUnvan1;
        else
            MusUnvan = modDeclare.txtAnaCariUnvan;
        // KampanyaVerilecekAra is cleared every time the screen is created, not only on a fresh
        // load.
        UtilBlt.executeQueryLocal("DELETE FROM KampanyaVerilecekAra", FrmSatis.this);
        // The working tables are only wiped when the screen is entered fresh from loading.
        // LoadIslemindenGeldi is cleared right after this block. If the activity is created again,
        // lines already entered survive.
        if (modDeclare.LoadIslemindenGeldi) {
            UtilBlt.executeQueryLocal("UPDATE KampanyaCihaz SET DblVerilenMiktar = 0, DblKalanMiktar = 0", getApplicationContext());
            UtilBlt.executeQueryLocal("DELETE FROM EmanetAra", FrmSatis.this);
            // The connection state is checked only for orders when online sending is enabled.
            if (modDeclare.OnlineGonderimVar == 1 && modDeclare.SatisSekliSicak == 0) {
                if (UtilBlt.internetVar(getApplicationContext()))
                    modDeclare.internetBaglantisiVar = 1;
                else
                    modDeclare.internetBaglantisiVar = 0;
            }
            UtilBlt.executeQueryLocal("DELETE FROM UrunBulmaLogTra", FrmSatis.this);
            modDeclare.SonBarkodOkutulanZaman = "";
            modDeclare.VerilmisPro = 0.0;
            if (modDeclare.PromosyonTakibi == 1 && (modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1))
                btnKampanya.setVisibility(View.VISIBLE);
            else
                btnKampanya.setVisibility(View.GONE);
            // This holds the mode-specific statement run after the mode checks. For modes other
            // than 0, 1, 3, 4 and 5 it stays empty.
            String SorguSatir2 = "";
            if (modDeclare.SatisSekliSicak == 1) {
                FrmSatis.this.setTitle("SATIŞ");
                lblbaslik.setText("Satış" + " - " + MusUnvan);
                UtilBlt.executeQueryLocal("DELETE FROM AlisAra", FrmSatis.this);
                SorguSatir2 = "DELETE FROM SatisAra";
            }
            if (modDeclare.SatisSekliSicak == 5) {
                FrmSatis.this.setTitle("İADE");
                lblbaslik.setText("İade" + " - " + MusUnvan);
                SorguSatir2 = "DELETE FROM AlisAra";
            }
            if (modDeclare.SatisSekliSicak == 4) {
                FrmSatis.this.setTitle("DEPOLAR ARASI TRANSFER");
                lblbaslik.setText("Depo Transferi" + " - " + MusUnvan);
                UtilBlt.executeQueryLocal("DELETE FROM AlisAra", FrmSatis.this);
                SorguSatir2 = "DELETE FROM DepoAra";
            }
            if (modDeclare.SatisSekliSicak == 3) {
                if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
                {
                    FrmSatis.this.setTitle("TAŞIMA");
                    // TasimaIslemi stays 1 for the rest of this screen only when mode 3 is entered
                    // with YorsanMusterisimi "Y". It was reset to 0 above.
                    lblbaslik.setText("Taşıma" + MusUnvan);
                    modDeclare.TasimaIslemi = 1;
                }
                else
                {
                    FrmSatis.this.setTitle("İRSALİYE");
                    lblbaslik.setText("İrsaliye" + " - " + MusUnvan);
                    modDeclare.TasimaIslemi = 0;
                }
                UtilBlt.executeQueryLocal("DELETE FROM AlisAra", FrmSatis.this);
                SorguSatir2 = "DELETE FROM irsaliyeAra";
            }
            if (modDeclare.SatisSekliSicak == 0) {
                FrmSatis.this.setTitle("SİPARİŞ");
                lblbaslik.setText("Sipariş" + " - " + MusUnvan);
                UtilBlt.executeQueryLocal("DELETE FROM AlisAra", FrmSatis.this);
                SorguSatir2 = "DELETE FROM SiparisAra";
                // For an order opened for editing, SiparisAra is refilled from that order's saved
                // detail rows instead of being left empty.
                if (modDeclare.SiparisGonderenForm == 1) {
                    UtilBlt.executeQueryLocal("DELETE FROM SiparisAra", getApplicationContext());
                    // The INSERT has no column list, so the SELECT order must match SiparisAra's
                    // column order exactly. intKampanyaVar is 1 only when Promosyon is 0. The
                    // series and number are escaped with sqlEscapeString before being
                    // concatenated.
                    SorguSatir2 = "INSERT INTO SiparisAra Select txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, CASE Promosyon WHEN 0 THEN 1 ELSE 0 END AS intKampanyaVar,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,0,txtAciklama From SiparisDetayCihaz  Where SiparisDetayCihaz.txtSiparisSeri = " + DatabaseUtils.sqlEscapeString(String.valueOf(modDeclare.txtSiparisSeri)) + " AND SiparisDetayCihaz.txtSiparisNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(modDeclare.txtSiparisNo));
                }
            }
            UtilBlt.executeQueryLocal(SorguSatir2, getApplicationContext());
        }
        // This must stay after the wipe block. Otherwise every later onCreate would clear the
        // entered lines again.
        modDeclare.LoadIslemindenGeldi = false;
        modDeclare.OnayVerildi = 1;
        modDeclare.SatisVar = false;
        txtUrunKod.setText("");
        // All running totals are zeroed before any recalculation. The order-edit branch below
        // refills them through ToplamlariHazirla.
        modDeclare.DblNakitMiktar = 0;
        modDeclare.DblCekMiktar = 0;
        modDeclare.DblKrediMiktar = 0;
        modDeclare.GenelTahsilat = 0;
        modDeclare.DblKdvTutar1 = 0;
        modDeclare.DblKdvTutar2 = 0;
        modDeclare.DblKdvTutar3 = 0;
        modDeclare.intKampanyaVar = 0;
        modDeclare.DblKdvTutar4 = 0;
        modDeclare.DblSatisTutarYedek = 0;
        modDeclare.DblKdvTutarMatrah1 = 0;
        modDeclare.DblKdvTutarMatrah2 = 0;
        modDeclare.DblKdvTutarMatrah3 = 0;
        modDeclare.DblKdvTutarMatrah4 = 0;
        modDeclare.Dbliskonto1TutarGenel = 0;
        modDeclare.Dbliskonto2TutarGenel = 0;
        modDeclare.Dbliskonto3TutarGenel = 0;
        modDeclare.Dbliskonto4TutarGenel = 0;
        modDeclare.Dbliskonto5TutarGenel = 0;
        modDeclare.Dbliskonto6TutarGenel = 0;
        modDeclare.DblPromosyonindirimTutarGenel = 0;
        modDeclare.DblKdvTutarGenel = 0;
        modDeclare.DblSatisTutarYedek = 0;
        modDeclare.DblSatisTutar = 0;
        modDeclare.DblGenelToplam = 0;
        LblSatisTutar.setText("0.0");
        lblVade.setText("0");

        // Box and package totals are recomputed only in barcode mode.
        if (modDeclare.intBarkodluSatis == 1) {
            KoliPaketToplamlariniHesapla();
        }
        if (modDeclare.SiparisGonderenForm == 1) {
            txtUrunKod.setVisibility(View.GONE);
            pnlToplamTutar.setVisibility(View.VISIBLE);
            cmdKaydet.setVisibility(View.VISIBLE);
            btnEklemeCikarma.setVisibility(View.VISIBLE);
            swSatisSekli.setChecked(true);
            pnlGrup.setVisibility(View.VISIBLE);
            UtilBlt.ToplamlariHazirla(FrmSatis.this);
            LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            if (modDeclare.intBarkodluSatis == 1) {
                KoliPaketToplamlariniHesapla();
            }
            lblVade.setText(String.valueOf(UtilBlt.ParaFormat(modDeclare.VadeGunu, "###0.00")));
            txtStokAdText.setVisibility(View.VISIBLE);
            pnlGrup.setVisibility(View.VISIBLE);
            CmdSatGor.setVisibility(View.VISIBLE);
            // The loaded order's total is taken off DblBakiye here.
            modDeclare.DblBakiye = modDeclare.DblBakiye - modDeclare.DblGenelToplam;
        }
        // These lines set the final panel state for every entry, including the order-edit branch
        // above.
        pnlBarkod.setVisibility(View.GONE);
        pnlToplamTutar.setVisibility(View.VISIBLE);
        cmdKaydet.setVisibility(View.VISIBLE);
        txtStokAdText.setVisibility(View.VISIBLE);
        lstStok.setVisibility(View.VISIBLE);
        pnlGrup.setVisibility(View.VISIBLE);
        CmdSatGor.setVisibility(View.VISIBLE);
        lblVade.setVisibility(View.VISIBLE);
        lblVadeBaslik.setVisibility(View.VISIBLE);
        if (modDeclare.EklemeCikarma == 1) {
            btnEklemeCikarma.setVisibility(View.VISIBLE);
            swEklemeCikarma.setChecked(true);
            modDeclare.Ekleme = 1;
        } else {
            btnEklemeCikarma.setVisibility(View.GONE);
        }
        // The switches' listeners are attached further down, so these setChecked calls fire
        // nothing. ListeliSistem or barkodluSistem must therefore be called directly here. Moving
        // the listener setup above this block would run each layout twice.
        if (modDeclare.intBarkodluSatis == 0) {
            swSatisSekli.setChecked(true);
            ListeliSistem();
        }
        if (modDeclare.intBarkodluSatis == 1) {
            swSatisSekli.setChecked(false);
            barkodluSistem();
        }
        GrupListeHazirla();
        // K, A and M map KodAd to 0, 1 and 2. Any other value leaves KodAd as it was.
        if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("K")) {
            modDeclare.KodAd = 0;
        }
        if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("A")) {
            modDeclare.KodAd = 1;
        }
        if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("M")) {
            modDeclare.KodAd = 2;
        }
        txtUrunKod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // Input ending in € or $ is taken as a completed barcode, as long as it is longer
                // than that single character. Every € and $ is removed, not only the last one. For
                // example, "ABC123$" becomes "ABC123". A lone "$" is ignored.
                if ((s.toString().endsWith("€") && !s.toString().equalsIgnoreCase("€")) || (s.toString().endsWith("$") && !s.toString().equalsIgnoreCase("$"))) {
                    modDeclare.txtStokKod = "";
                    modDeclare.SeciliUrunKod = txtUrunKod.getText().toString().replace("€", "").replace("$", "");
                    modDeclare.HamOkutulanBarkod = modDeclare.SeciliUrunKod;
                    modDeclare.BarkodtanSec = 1;
                    // The product screen opens only when the lookup returns "T". Its result comes
                    // back with request code 9999.
                    if (stokbilgileriniBul().equals("T")) {
                        try {
                            // If a similar barcode was already read, the user is asked first
                            // instead of going straight to the product screen.
                            if (!modDeclare.BarkodBenzeriDahaOnceOkutulmus) {
                                Class dynamicClass1 = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulundu");
                                Intent myIntent = new Intent(getApplicationContext(), dynamicClass1);
                                startActivityForResult(myIntent, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
                            } else {
                                BenzerBarkodOkutulduSor();
                            }
                        } catch (ClassNotFoundException e) {
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        SonDurum1 = false;
        // swDepoMiktarDurum gets its listener only at the line below the switches' setup, so
        // setChecked does not refresh the list. UrunListeHazirla is called explicitly in both
        // branches for that reason. This first call also covers the earlier
        // swMusteriStoklari.setChecked, which ran before that switch had a listener.
        if (modDeclare.SatisListesindeStokSifirsaGozukmesin == 0 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
            swDepoMiktarDurum.setChecked(false);
            UrunListeHazirla();
        } else {
            swDepoMiktarDurum.setChecked(true);
            UrunListeHazirla();
        }
        swSatisSekli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (swSatisSekli.isChecked()) {
                    ListeliSistem();
                } else {
                    barkodluSistem();
                }
            }
        });
        swDepoMiktarDurum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UrunListeHazirla();
            }
        });
        swFiyatsiz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UrunListeHazirla();
            }
        });
        swMusteriStoklari.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UrunListeHazirla();
            }
        });
        swEklemeCikarma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (swEklemeCikarma.isChecked()) {
                    modDeclare.Ekleme = 1;
                } else {
                    modDeclare.Ekleme = 0;
                }
            }
        });
        txtStokAdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UrunListeHazirla();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lstGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                seciliUrunGrup = GrupKodBul(lstGrup.getSelectedItem().toString());
                // This sets EksiSatisVar on every group change when both flags are on. Nothing
                // here sets it back to 0.
                if (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 1)
                    modDeclare.EksiSatisVar = 1;
                // Spinner calls onItemSelected once when it is first laid out. That first call
                // only sets the flag, so the list built in onCreate is not rebuilt right away.
                // Later selections refresh it.
                if (GruptanBirkereCalisti)
                    UrunListeHazirla();
                else
                    GruptanBirkereCalisti = true;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        lstStok.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stoksecimi ProductItem = (stoksecimi) lstStok.getItemAtPosition(position);
                modDeclare.txtStokKod = ProductItem.getStokKod();
                modDeclare.SeciliUrunKod = ProductItem.getStokKod();
                modDeclare.BarkodtanSec = 0;
                modDeclare.StokKisaAdi = ProductItem.getStokKisaAdi();
                try {
                    if (stokbilgileriniBul().equals("T")) {
                        // A list pick carries no scanned barcode, unlike the € or $ input path,
                        // which sets HamOkutulanBarkod.
                        modDeclare.HamOkutulanBarkod = "";
                        Class dynamicClass1 = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulundu");
                        Intent myIntent = new Intent(getApplicationContext(), dynamicClass1);
                        startActivityForResult(myIntent, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnBarkodOku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app handles the scan intent, startActivity throws. The catch then
                    // shows a notice and re-enables manual code entry. Scan results return with
                    // request code 0.
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_FORMATS", "CODE_39,CODE_93,CODE_128,DATA_MATRIX,ITF,PRODUCT_MODE");
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(FrmSatis.this);
                    alert.setMessage("Uyumlu bir barkod okuyucu uygulaması yok.").setTitle("Bildirim").setIcon(null).setPositiveButton("Tamam",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        if (txtUrunKod.getVisibility() == View.VISIBLE) {
                                            txtUrunKod.setEnabled(true);
                                            txtUrunKod.selectAll();
                                            txtUrunKod.setFocusable(true);
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(FrmSatis.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    AlertDialog alert2 = alert.create();
                    alert2.show();
                }
            }
        });

        btnKampanya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The current mode is kept across SatisSekliOku, as in the sold-items button.
                    int OnceSatisSekli = modDeclare.SatisSekliSicak;
                    UtilBlt.SatisSekliOku(getApplicationContext());
                    modDeclare.SatisSekliSicak = OnceSatisSekli;
                    Class dynamicClass1 = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPromosyon");
                    Intent myIntent = new Intent(getApplicationContext(), dynamicClass1);
                    startActivity(myIntent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        CmdSatGor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only modes 0, 1 and 3 with PromosyonTakibi on reach this block; the !=
                    // checks exclude nothing more. Promotions are recalculated before the totals
                    // so the label and vade match what the next screen shows.
                    if (modDeclare.SatisSekliSicak != 2 && modDeclare.SatisSekliSicak != 4 && modDeclare.SatisSekliSicak != 5 && modDeclare.PromosyonTakibi == 1 && (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3)) {
                        UtilBlt.PromosyonHesapla(FrmSatis.this);
                        UtilBlt.ToplamlariHazirla(FrmSatis.this);
                        LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
                        if (modDeclare.intBarkodluSatis == 1) {
                            KoliPaketToplamlariniHesapla();
                        }
                        lblVade.setText(String.valueOf(UtilBlt.ParaFormat(modDeclare.VadeGunu, "###0.00")));
                    }

                    // SatisSekliOku may overwrite these globals. The mode and the order series and
                    // number are saved and restored so the next screen sees the current order.
                    int siparisSekli = modDeclare.SatisSekliSicak;
                    String SiparisNo = modDeclare.txtSiparisNo;
                    String SiparisSeri = modDeclare.txtSiparisSeri;
                    UtilBlt.SatisSekliOku(getApplicationContext());
                    modDeclare.SatisSekliSicak = siparisSekli;
                    modDeclare.txtSiparisNo = SiparisNo;
                    modDeclare.txtSiparisSeri = SiparisSeri;
                    modDeclare.SatilaniGordenGeldi = 1;
                    Class dynamicClass1 = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatilaniGor");
                    Intent myIntent = new Intent(getApplicationContext(), dynamicClass1);
                    startActivity(myIntent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cmdKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int RiskDurum = 0;
                // The button is disabled to stop a second save while this one runs. Each path that
                // does not go on to SatisKaydet turns it back on.
                cmdKaydet.setEnabled(false);
                try {
                    if (modDeclare.BekleyenSiparisTakibiVar == 1 && modDeclare.SatisSekliSicak == 4) {
                        // Saving a transfer is blocked while any pending order row still has
                        // undelivered quantity. ROUND to 3 decimals keeps float leftovers from
                        // counting. For example, Miktar 10 and TeslimMiktar 9.9999999 give 0.000
                        // and pass.
                        Cursor kalanSatirlar = UtilBlt.readSqliteTableReturnCursor("Select ROUND(Miktar - TeslimMiktar,3) as LngMiktar FROM BekleyenSiparisTemp WHERE ROUND(Miktar - TeslimMiktar,3) <> 0 ", FrmSatis.this);
                        if (kalanSatirlar.getCount() > 0) {
                            UtilBlt.MsgBox("Yükleme listesi tamamlanmadan kaydetme işlemi yapamazsınız.", "Uyarı", FrmSatis.this);
                            cmdKaydet.setEnabled(true);
                            return;
                        }
                    }

                    if (modDeclare.SatisSekliSicak != 2 && modDeclare.SatisSekliSicak != 4 && modDeclare.SatisSekliSicak != 5 && modDeclare.PromosyonTakibi == 1 && (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3)) {
                        UtilBlt.PromosyonHesapla(FrmSatis.this);
                        UtilBlt.ToplamlariHazirla(FrmSatis.this);
                        LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
                        if (modDeclare.intBarkodluSatis == 1) {
                            KoliPaketToplamlariniHesapla();
                        }
                        lblVade.setText(String.valueOf(UtilBlt.ParaFormat(modDeclare.VadeGunu, "###0.00")));
                    }
                    if (modDeclare.SiparisGonderenForm == 1) {
                        UtilBlt.ToplamlariHazirla(FrmSatis.this);
                        LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
                        if (modDeclare.intBarkodluSatis == 1) {
                            KoliPaketToplamlariniHesapla();
                        }
                        lblVade.setText(String.valueOf(UtilBlt.ParaFormat(modDeclare.VadeGunu, "###0.00")));
                    }
                    // RiskKontrol returning 1 means the save may proceed. Any other value is
                    // passed to RiskicinSor to ask the user.
                    RiskDurum = RiskKontrol();
                    if (RiskDurum == 1) {
                        if (SatisYapilmismi()) {
                            SatisKaydet();
                        } else {
                            cmdKaydet.setEnabled(true);
                            UtilBlt.MsgBox("Ürün listesi boş. Kayıt yapılamaz.", "Uyarı", FrmSatis.this);
                        }
                    }
                    if (RiskDurum != 1) {
                        cmdKaydet.setEnabled(true);
                        RiskicinSor(RiskDurum);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The keyboard stays hidden on entry. Clearing focus keeps the search box from grabbing
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        txtStokAdText.clearFocus();
        // Live stock refresh from the server runs only for orders with both stock options on.
        // Otherwise prices are adjusted for the customer right away.
        if (modDeclare.AnlikStokGuncellemeListedeAktif == 1 && modDeclare.SatisSekliSicak == 0 && modDeclare.AnlikStokGuncellemeYapar == 1) {
            StokMiktarGuncelleServer("", 0, this);
        } else {
            MusteriyeGoreFiyatlariAyarla();
        }
    }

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
							startActivityForResult(i ,URUNBULUNDU_KAPATILDI_REQUEST_CODE);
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

	private void RiskicinSor (int RiskDurum)
	{
		if (RiskDurum == 2) {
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

		if (RiskDurum == 4) {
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
		if (RiskDurum == 3) {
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
			if (UtilBlt.kayitSayisi("Select * From SatisMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext()) > 0) {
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
			if (UtilBlt.kayitSayisi("Select * From SatisMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext()) > 0) {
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
			if (UtilBlt.kayitSayisi( "Select * From irsaliyeMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext()) > 0) {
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
			if (UtilBlt.kayitSayisi( "Select * From DepoMasterCihaz Where txtFaturaNo = '"+MevcutNumara +"'",getApplicationContext()) > 0) {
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
			if (UtilBlt.kayitSayisi("Select * From AlisMasterCihaz Where txtFaturaNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext()) > 0) {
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
			if (UtilBlt.kayitSayisi("Select * From SiparisMasterCihaz Where txtSiparisNo = '"+Long.valueOf(MevcutNumara) +"'",getApplicationContext()) > 0) {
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

    /**
     * Builds and shows the document-number dialog for the current SatisSekliSicak. It fills in the
     * default series and number, the print options and the collection options. Confirming runs the
     * checks on a worker thread and calls PlasiyerBilgilendir only when every check passes.
     */
    private void evrakNumaraSor() {
        try {
            String txtMusteriUnvan = "";

            // An empty txtAnaCariUnvan falls back to txtMusteriUnvan1 for the title shown in the
            // dialog.
            if (modDeclare.txtAnaCariUnvan.equalsIgnoreCase("")){
                txtMusteriUnvan = modDeclare.txtMusteriUnvan1;
            }else {
                txtMusteriUnvan = modDeclare.txtAnaCariUnvan;
            }

            // Cleared so a number from an earlier dialog is not shown again. Only the invoice
            // branch below sets it again.
            modDeclare.txtBelgeYazilacakEFaturaNo = "";

            dialogFatNo = new Dialog(FrmSatis.this);
            dialogFatNo.setContentView(R.layout.evrakno);
            dialogFatNo.setTitle("");
            // The dialog cannot be cancelled, so it closes only through btnGeri or a successful
            // confirm.
            dialogFatNo.setCancelable(false);
            dialogFatNo.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogFatNo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            btnOnay = dialogFatNo.findViewById(R.id.evrakno_btnOnayla);

            txtEvrakSeri = dialogFatNo.findViewById(R.id.evrakno_txtevrakseri);
            txtEvrakNo = dialogFatNo.findViewById(R.id.evrakno_txtEvrakNo);

            TextView lblEBelgeNo = dialogFatNo.findViewById(R.id.evrakno_lblEBelgeNo);
            CardView pnlEFatNo = dialogFatNo.findViewById(R.id.evrakno_pnlefatno);

            TextView txtSiparisSeri = dialogFatNo.findViewById(R.id.evrakno_lblSeri);
            EditText txtSiparisAciklama = dialogFatNo.findViewById(R.id.frmevrakno_txtsipaciklama);
            TextView txtSiparisNo = dialogFatNo.findViewById(R.id.evrakno_lblEvrakNo);
            TextView txtSiparisBaslik = dialogFatNo.findViewById(R.id.evrakno_lblsipacik);

            TextView txtMusteriSiparisNo = dialogFatNo.findViewById(R.id.evrakno_lblTeslimTar);

            txtSiparisTeslimTarihi = dialogFatNo.findViewById(R.id.evrakno_txtTeslimTarihi);

            pnlTeslimTarihi = dialogFatNo.findViewById(R.id.evrakno_pnlteslimtarihi);

            AppCompatTextView lblEvrakMusteriUnvan = dialogFatNo.findViewById(R.id.evrakno_lblmusteriunvan);
            AppCompatTextView lblEvrakGenelToplam = dialogFatNo.findViewById(R.id.evrakno_lblgeneltoplam);

            CardView btnGeri = dialogFatNo.findViewById(R.id.evrakno_btngeri);

            AppCompatCheckBox chkBelgeBas = dialogFatNo.findViewById(R.id.evrakno_chkBelgeBas);
            AppCompatCheckBox chkFiyatliIRs = dialogFatNo.findViewById(R.id.evrakno_chkFiyatliIrs);

            AppCompatRadioButton rdgTahsilatTuru = dialogFatNo.findViewById(R.id.evraknot_rdbTahsilat);
            AppCompatRadioButton rdbTahsilatYok = dialogFatNo.findViewById(R.id.evrakno_rdbTahsilatYok);
            RadioGroup rdgTahsilatt = dialogFatNo.findViewById(R.id.evrakno_rdgrTahsilatTipi);
            AppCompatRadioButton rdbTahsilatNakit = dialogFatNo.findViewById(R.id.evrakno_rdbTahsilatNakit);

            LinearLayoutCompat pnlEBelge = dialogFatNo.findViewById(R.id.evrakno_pnlprogress);
            lyOnay = dialogFatNo.findViewById(R.id.evrakno_pnlOnay);

            txtVadeTarihi = dialogFatNo.findViewById(R.id.evrakno_txtVadeTarihi);

            CardView btnVadeTarihAc = dialogFatNo.findViewById(R.id.evrakno_btnVadeTarihAc);

            // Hidden by default. It is shown only when mode 1 or mode 3 produces a non-empty
            // official number.
            pnlEFatNo.setVisibility(View.GONE);

            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
                pnlEBelge.setVisibility(View.GONE);
            }

            // The default due date is today plus VadeGunuMusteri days, shown as dd.MM.yyyy. For
            // example, with 30 it shows the day 30 days after today.
            txtVadeTarihi.setText(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), modDeclare.VadeGunuMusteri), "yyyy-MM-dd")));

            // When the rep does not enter the due date, the field is hidden. The confirm handler
            // reads it only when this flag is 1.
            if (modDeclare.VadeTarihiniPlasiyerGirecek == 0){
                txtVadeTarihi.setVisibility(View.GONE);
                btnVadeTarihAc.setVisibility(View.GONE);
            }

            // Starts hidden and disabled. It is shown only in mode 3 with the question enabled,
            // and it is enabled only by the chkBelgeBas listener. That listener is attached after
            // the pre-check calls below, so a pre-checked print box does not enable it until the
            // user toggles it.
            chkFiyatliIRs.setEnabled(false);
            chkFiyatliIRs.setVisibility(View.GONE);

            if (modDeclare.FiyatliIrsaliyeSorusuSor == 1 && modDeclare.SatisSekliSicak == 3){
                chkFiyatliIRs.setVisibility(View.VISIBLE);
            }

            // Defaults to no collection. TahsilatTuru set here is recomputed from the radio
            // buttons on confirm.
            rdbTahsilatYok.setChecked(true);

            if (modDeclare.FaturadanSonraTahsilatVar == 1) {
                rdgTahsilatTuru.setChecked(true);
                modDeclare.TahsilatTuru = 1;
            }

            // Runs after the collection default, so for mode 4 or a "Y" customer the group is
            // hidden and no-collection wins.
            if (modDeclare.SatisSekliSicak == 4 || modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
                rdgTahsilatt.setVisibility(View.GONE);
                rdbTahsilatYok.setChecked(true);
            }

            // The print box is pre-checked for each mode whose "ask before printing" flag is 0.
            if (modDeclare.SatisSekliSicak ==  1 && modDeclare.FaturaBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  3 && modDeclare.IrsaliyeBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  0 & modDeclare.SiparisBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  4 && modDeclare.DepoBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  5 && modDeclare.IadeBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0 && modDeclare.FIrsaliyeBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            // Priced delivery note can only be chosen when printing is selected
            chkBelgeBas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        chkFiyatliIRs.setEnabled(true);
                    }else {
                        chkFiyatliIRs.setEnabled(false);
                        chkFiyatliIRs.setChecked(false);
                    }
                }
            });

            lblEvrakMusteriUnvan.setText(txtMusteriUnvan);
            lblEvrakGenelToplam.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            txtSiparisTeslimTarihi.setText(UtilBlt.Tarih());

            CardView btntarihac = dialogFatNo.findViewById(R.id.evrakno_btntarihac);

            // The delivery-date picker exists only for mode 0.
            if (modDeclare.SatisSekliSicak == 0) {
                btntarihac.setVisibility(View.VISIBLE);
            } else {
                btntarihac.setVisibility(View.GONE);
            }

            // For these customers in mode 0, the delivery date defaults to tomorrow and the date
            // panel is shown.
            if ((modDeclare.Yorsanmi == 1 || modDeclare.TireSutmu == 1) && modDeclare.SatisSekliSicak == 0) {
                txtSiparisTeslimTarihi.setText(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), 1), "yyyy-MM-dd")));
                pnlTeslimTarihi.setVisibility(View.VISIBLE);
            }

            // Each mode block below sets its own default series and number. The modes are
            // exclusive, so only one block applies.
            if (modDeclare.SatisSekliSicak == 1) {
                if (modDeclare.Faturairsaliye == 1) {

                    if (modDeclare.OtomatikEFaturaEArsivVar == 1 || modDeclare.EArsivModuluVar == 1) {

                        txtEvrakSeri.setText(modDeclare.EFaturaSeriSatici);
                        txtEvrakNo.setText(modDeclare.EFaturaNoSatici);

                        // An official e-document number is generated only when numbering is not
                        // automatic or the device tracks it. The customer type chooses the series,
                        // and with neither series the number stays empty.
                        if (modDeclare.OtomatikEFaturaEArsivVar == 0 || modDeclare.EBelgeNumarasiniCihazTakipEder == 1){

                            if (modDeclare.intEfaturaMusterisimi == 1){
                                modDeclare.txtBelgeYazilacakEFaturaNo = UtilBlt.FaturaResmiNumaraUret(modDeclare.GIBEFaturaSeri, FrmSatis.this);
                            }else if (modDeclare.intEfaturaMusterisimi == 0 && modDeclare.EArsivModuluVar == 1){
                                modDeclare.txtBelgeYazilacakEFaturaNo = UtilBlt.FaturaResmiNumaraUret(modDeclare.GIBEArsivSeri, FrmSatis.this);
                            }else {
                                modDeclare.txtBelgeYazilacakEFaturaNo = "";
                            }
                        }

                        // The e-document number panel is visible only when a number was actually
                        // generated.
                        if (modDeclare.txtBelgeYazilacakEFaturaNo.equalsIgnoreCase("")) {
                            pnlEFatNo.setVisibility(View.GONE);
                        } else {
                            pnlEFatNo.setVisibility(View.VISIBLE);
                            lblEBelgeNo.setText(modDeclare.txtBelgeYazilacakEFaturaNo);
                        }

                    } else {

                        txtEvrakSeri.setText(modDeclare.txtFaturaSeriDosya);
                        txtEvrakNo.setText(modDeclare.txtFaturaNoDosya);

                    }
                } else {

                    pnlEFatNo.setVisibility(View.GONE);
                    txtEvrakSeri.setText(modDeclare.GrFaturaSeri);
                    txtEvrakNo.setText(modDeclare.GrFaturaNo);

                }
            }

            if (modDeclare.SatisSekliSicak == 5) {
                txtEvrakSeri.setText(modDeclare.IadeFaturaSeriSatici);
                txtEvrakNo.setText(modDeclare.IadeFaturaNoSatici);

                // With this flag set, return documents continue the irsaliye numbering and
                // override the two lines above.
                if (modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1){
                    txtEvrakSeri.setText(modDeclare.txtirsaliyeSeri);
                    txtEvrakNo.setText(modDeclare.txtirsaliyeNo);
                }

            }


            if (modDeclare.SatisSekliSicak == 4){
                txtEvrakSeri.setText(modDeclare.txtBirebirSeri);
                txtEvrakNo.setText(modDeclare.txtBirebirNo);
            }

            // Reset so that only mode 3 can make this non-empty. The duplicate official-number
            // check on confirm runs only when it is non-empty.
            YazilacakResmiIrsaliyeNumara = "";

            if (modDeclare.SatisSekliSicak == 3) {
                if (modDeclare.EIrsaliyeVar == 1  || (modDeclare.EgeTavBayisidir == 1 && modDeclare.EgeTavEIrsaliyeVar == 1 && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))) {
                    txtEvrakSeri.setText(modDeclare.EIrsaliyeSeriSatici);
                    txtEvrakNo.setText(modDeclare.EIrsaliyeNoSatici);
                } else {

                    if (modDeclare.TireSutHataliUrunGirisi == 0) {
                        txtEvrakSeri.setText(modDeclare.txtirsaliyeSeri);
                        txtEvrakNo.setText(modDeclare.txtirsaliyeNo);
                    }else {
                        txtEvrakSeri.setText(modDeclare.txtBirebirSeri);
                        txtEvrakNo.setText(modDeclare.txtBirebirNo);
                    }

                }

                // A "Y" customer takes EIrsaliyeTasimaSeri even when EIrsaliyeVar is 0, as long as
                // EgeTavEIrsaliyeVar is 1.
                if (modDeclare.EIrsaliyeVar == 1 || (modDeclare.EgeTavEIrsaliyeVar == 1)){

                    if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
                        YazilacakResmiIrsaliyeNumara = UtilBlt.ResmiNumaraUret(modDeclare.EIrsaliyeTasimaSeri, FrmSatis.this);
                    }else if (modDeclare.EIrsaliyeVar == 1){
                        YazilacakResmiIrsaliyeNumara = UtilBlt.ResmiNumaraUret(modDeclare.EIrsaliyeFirmaSeri, FrmSatis.this);
                    }else {
                        YazilacakResmiIrsaliyeNumara = "";
                    }

                }else {
                    YazilacakResmiIrsaliyeNumara = "";
                }

                if (YazilacakResmiIrsaliyeNumara.equalsIgnoreCase("")){
                    pnlEFatNo.setVisibility(View.GONE);
                }else {
                    pnlEFatNo.setVisibility(View.VISIBLE);
                    lblEBelgeNo.setText(YazilacakResmiIrsaliyeNumara);
                }
            }

            // Mode 0 fills in the order number only when SiparisGonderenForm is 0.
            if (modDeclare.SatisSekliSicak == 0 && modDeclare.SiparisGonderenForm == 0) {
                txtEvrakSeri.setText(modDeclare.txtSiparisSeri);
                txtEvrakNo.setText(modDeclare.txtSiparisNo);
            }

            btntarihac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tarihAc(1);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnVadeTarihAc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tarihAc(2);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Apart from a successful confirm, this is the only way out of the dialog, so
                    // cmdKaydet is re-enabled here.
                    cmdKaydet.setEnabled(true);
                    dialogFatNo.cancel();
                }
            });

            btnOnay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Called from the click handler, so this runs at once on the UI thread.
                    // Confirm is disabled before the worker starts, which stops a second tap from
                    // starting another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            btnOnay.setEnabled(false);

                            pnlEBelge.setVisibility(View.VISIBLE);
                            lyOnay.setVisibility(View.INVISIBLE);

                        }
                    });

                    // The checks run off the UI thread because one of them queries the server.
                    // Every failing path restores btnOnay, pnlEBelge and lyOnay and then returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (chkBelgeBas.isChecked()) {
                                modDeclare.BelgeBasimIsaretlendi = 1;
                            } else {
                                modDeclare.BelgeBasimIsaretlendi = 0;
                            }

                            // In mode 3 an unchecked box leaves IrsaliyeFiyatliIsaretlendi at its
                            // earlier value. Every other mode sets it to 0.
                            if (modDeclare.SatisSekliSicak == 3) {

                                if (chkFiyatliIRs.isChecked()) {
                                    modDeclare.IrsaliyeFiyatliIsaretlendi = 1;
                                }

                            } else {
                                modDeclare.IrsaliyeFiyatliIsaretlendi = 0;
                            }

                            // 1 is rdgTahsilatTuru, 2 is cash, and 0 is no collection.
                            if (rdgTahsilatTuru.isChecked()) {
                                modDeclare.TahsilatTuru = 1;
                            }else if (rdbTahsilatNakit.isChecked()){
                                modDeclare.TahsilatTuru = 2;

                            } else {
                                modDeclare.TahsilatTuru = 0;
                            }

                            String txtFaturaNo = txtEvrakNo.getText().toString().trim();

                            // The number is trimmed first, so a number made only of spaces is
                            // rejected as empty.
                            if (txtFaturaNo.equalsIgnoreCase("")) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        UtilBlt.MsgBox("Belge numarasını girmeden işlem yapamazsınız.", "Uyarı", FrmSatis.this);

                                        btnOnay.setEnabled(true);

                                        pnlEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);

                                    }
                                });

                                return;
                            }

                            // TarihFarkiBul returning false means the entered due date is earlier
                            // than today.
                            if (modDeclare.VadeTarihiniPlasiyerGirecek == 1){

                                modDeclare.TemsilcininGirdigiVadeTarihi = txtVadeTarihi.getText().toString();

                                if (!UtilBlt.TarihFarkiBul(UtilBlt.Tarih(), modDeclare.TemsilcininGirdigiVadeTarihi, FrmSatis.this)){

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            UtilBlt.MsgBox("Vade tarihi günün tarihinden küçük olamaz.", "Uyarı", FrmSatis.this);

                                            btnOnay.setEnabled(true);

                                            pnlEBelge.setVisibility(View.GONE);
                                            lyOnay.setVisibility(View.VISIBLE);

                                        }
                                    });

                                    return;
                                }

                            }

                            // The official e-document number must not exist on the device or on the server
                            if (!YazilacakResmiIrsaliyeNumara.equalsIgnoreCase("")){
                                // The device table is checked first. A match there stops the save
                                // without querying the server.
                                Cursor cursormasteri = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeResmiNo FROM irsaliyeMasterCihaz WHERE EBelgeResmiNo = '" + YazilacakResmiIrsaliyeNumara + "'", FrmSatis.this);

                                if (cursormasteri.getCount() > 0) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            UtilBlt.MsgBox(YazilacakResmiIrsaliyeNumara + " resmi numaralı irsaliye daha önce kaydedilmiş.Merkez ile iletişime geçiniz.", "Sistem Uyarısı", FrmSatis.this);

                                            btnOnay.setEnabled(true);

                                            pnlEBelge.setVisibility(View.GONE);
                                            lyOnay.setVisibility(View.VISIBLE);

                                        }
                                    });

                                    return;

                                } else {

                                    try {
                                        // A row from either tIrsaliyeMaster or tFatura.E_FATURANO
                                        // counts as a duplicate. If this query throws, the code
                                        // falls through to the local number check and does not
                                        // stop the save.
                                        ResultSet rsirsakontrol = UtilBlt.sqlTabloSorgula("SELECT EBelgeResmiNo AS EBelgeResmiNo FROM tIrsaliyeMaster WHERE ISNULL(EBelgeResmiNo,'') = '" + YazilacakResmiIrsaliyeNumara + "' UNION ALL SELECT E_FATURANO AS EBelgeResmiNo FROM tFatura WHERE ISNULL(E_FATURANO,'') = '" + YazilacakResmiIrsaliyeNumara + "'", modDeclare.ConnectionStringUzak, FrmSatis.this);

                                        boolean sonuc = false;

                                        while (rsirsakontrol.next()) {
                                            sonuc = true;
                                        }

                                        if (sonuc) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    UtilBlt.MsgBox(YazilacakResmiIrsaliyeNumara + " resmi numaralı irsaliye daha önce kaydedilmiş.Merkez ile iletişime geçiniz.", "Sistem Uyarısı", FrmSatis.this);

                                                    btnOnay.setEnabled(true);

                                                    pnlEBelge.setVisibility(View.GONE);
                                                    lyOnay.setVisibility(View.VISIBLE);

                                                }
                                            });

                                            return;
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            }

                            // Parsed here, so leading zeros are dropped before the checks and
                            // the save below. For example, "000123" becomes "123".
                            final String txtDuzeltilmisNo = String.valueOf(Long.parseLong(txtFaturaNo));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    txtEvrakNo.setText(txtDuzeltilmisNo);

                                }
                            });

                            modDeclare.OzelAciklama = txtSiparisAciklama.getText().toString();

                            String SqlSorgusu = "";

                            if (modDeclare.SatisSekliSicak == 1) {

                                // Single quotes are doubled to fit inside the SQL literal. Mode 1
                                // matches on series and number, while the other modes match on
                                // number only.
                                SqlSorgusu = "Select * From SatisMasterCihaz Where txtFaturaSeri = '" + txtEvrakSeri.getText().toString().replace("'", "''") + "' and txtFaturaNo = '" + txtDuzeltilmisNo.replace("'", "''") + "'";

                            }

                            if (modDeclare.SatisSekliSicak == 3) {
                                // Mode 3 is checked against irsaliyeMasterCihaz.
                                SqlSorgusu = "Select * From irsaliyeMasterCihaz Where txtFaturaNo = '" + txtDuzeltilmisNo.replace("'", "''") + "'";
                            }

                            if (modDeclare.SatisSekliSicak == 0) {

                                // Mode 0 is checked against SiparisMasterCihaz.
                                SqlSorgusu = "Select * From SiparisMasterCihaz Where txtSiparisNo = '" + txtDuzeltilmisNo.replace("'", "''") + "'";

                            }

                            if (modDeclare.SatisSekliSicak == 4){

                                // Mode 4 is checked against DepoMasterCihaz.
                                SqlSorgusu = "Select * From DepoMasterCihaz Where txtFaturaNo = '" + txtDuzeltilmisNo.replace("'", "''") + "'";

                            }

                            if (modDeclare.SatisSekliSicak == 5){

                                // Mode 5 is checked against AlisMasterCihaz.
                                SqlSorgusu = "Select * From AlisMasterCihaz Where txtFaturaNo = '" + txtDuzeltilmisNo.replace("'", "''") + "'";

                            }

                            Cursor kayitliBelge = UtilBlt.readSqliteTableReturnCursor(SqlSorgusu, getApplicationContext());

                            // A number already on the device rejects the save. Otherwise the
                            // entered values are stored in modDeclare for the save that follows.
                            if (kayitliBelge.getCount() > 0) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        UtilBlt.MsgBox("Bu belge numarası kullanılmış, başka bir numara giriniz.", "Uyarı", FrmSatis.this);

                                        btnOnay.setEnabled(true);

                                        pnlEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);

                                    }
                                });

                            } else {

                                modDeclare.YazilacakFaturaNo = txtDuzeltilmisNo;
                                modDeclare.YazilacakFaturaSeri = txtEvrakSeri.getText().toString();
                                modDeclare.YazilacakAciklama = txtSiparisAciklama.getText().toString();

                                // Marks the description when the sale continued as a cash
                                // transaction.
                                if (modDeclare.PesinIslemOlarakDevamEdildi){
                                    modDeclare.YazilacakAciklama = "TEM-PESIN-ISLEM : " + txtSiparisAciklama.getText().toString();
                                }

                                if (modDeclare.SatisSekliSicak == 0) {

                                    modDeclare.SiparisTeslimTarihi = txtSiparisTeslimTarihi.getText().toString();

                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // On success the progress panel stays visible and confirm
                                        // stays disabled while PlasiyerBilgilendir runs on the UI
                                        // thread.
                                        PlasiyerBilgilendir();

                                    }
                                });

                            }
                        }
                    }).start();

                }
            });

            // When the number is generated automatically, the user may not edit it
            boolean numarasor = false;

            // In mode 1 this and the invoice condition below can both hold. In that case
            // FIrsaliyeNumaraOlustur runs first and FaturaNumaraOlustur runs after it.
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0 && modDeclare.FIrsaliyeNumaraSorma == 1) {
                FIrsaliyeNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 0 && modDeclare.SiparisNumaraSorma == 1) {
                SiparisNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 1 && modDeclare.FaturaNumaraSorma == 1) {
                FaturaNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 3 && modDeclare.IrsaliyeNumaraSorma == 1) {
                IrsaliyeNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 5 && modDeclare.IadeNumaraSorma == 1) {
                IadeNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 4 && modDeclare.DepoNumaraSorma == 1) {
                DepoNumaraOlustur();
                numarasor = true;
            }

            // Set after all the generators have run, so the field shows the free number found and
            // any one of them locks it.
            if (numarasor) {
                txtEvrakNo.setText(modDeclare.YazilacakFaturaNo);
                txtEvrakNo.setEnabled(false);
            }

            dialogFatNo.show();
        } catch (Exception e) {
            // Any error during setup shows a toast. If it happens before show(), the dialog never
            // appears.
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // Tip == 1 writes the chosen date to the delivery date field, anything else to the due date field
    private void tarihAc(final int Tip)
    {
        try
        {
            final Calendar c = Calendar.getInstance();
            int  mYear = c.get(Calendar.YEAR);
            int  mMonth = c.get(Calendar.MONTH);
            int  mDay = c.get(Calendar.DAY_OF_MONTH);

            // This local shadows the field of the same name, so the field is not assigned here.
            final Dialog dialogFatNo = new Dialog(FrmSatis.this);
            dialogFatNo.setContentView(R.layout.tarih);
            dialogFatNo.setTitle("Teslim Tarihi Seçimi");
            dialogFatNo.setCancelable(true);

            Button btnChangeDate = dialogFatNo.findViewById(R.id.btnChangeDate);
            final DatePicker dpResult = dialogFatNo.findViewById(R.id.dpResult);
            // The picker opens on today's date and has no change listener, so only the button
            // writes a value.
            dpResult.init(mYear, mMonth, mDay, null);

            btnChangeDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        String strGun="";
                        String strAy="";
                        String strDate="";
                        strGun = UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()).doubleValue(),"00");
                        // DatePicker months are zero-based, so one is added before formatting;
                        // index 0 becomes "01".
                        strAy = UtilBlt.ParaFormat(Double.valueOf(dpResult.getMonth() + 1).doubleValue(),"00");
                        // The result is day.month.year, so day 5 with month index 2 gives "05.03."
                        // followed by the year.
                        strDate = strGun + "." + strAy + "." + dpResult.getYear();
                        if(Tip==1) txtSiparisTeslimTarihi.setText(strDate);
                        else txtVadeTarihi.setText(strDate);
                        // Dismissed only after the text is set; on an exception the dialog stays
                        // open.
                        dialogFatNo.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"Hata : " + e.toString() ,Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialogFatNo.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Hata : " + e.toString() ,Toast.LENGTH_SHORT).show();
        }
    }

    private void PlasiyerBilgilendir()
    {
        try {
            // Only sale modes 0, 1 and 3 compute promotions; other modes create the file directly.
            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 3) {
                UtilBlt.PromosyonHesaplaSecimli(this);
                Cursor curDevam = UtilBlt.readSqliteTableReturnCursor("SELECT txtStokKodu FROM KampanyaVerilecekAra WHERE Tamamlandi = 0",this);
                // Any unfinished campaign row shows the promotion warning instead of creating the
                // file.
                if (curDevam.getCount() > 0) {
                    PromosyonKazanildiUyarisi();
                }
                else
                {
                    DosyaOlustur();
                }
            }
            else
            {
                DosyaOlustur();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Kayıt sırasında hata oluştu: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private static String sqlMetin(String deger) {
        return deger == null ? null : deger.replace("'", "''");
    }

    /** Saves the current document header, lines, stock movements and document counters. */
    public void DosyaOlustur() {

        String sql = "";
        int intUrunSira = 0;
        int KayitSayisi = 0;
        String txtBozukIadeSebebi = "";
        String GUID = UUID.randomUUID().toString().toUpperCase();

        if(modDeclare.SiparisGonderenForm == 1)
            Faturaiptal(modDeclare.txtSiparisNo);

        // Var mı?
       if(modDeclare.SatisSekliSicak == 1)
           sql = "Select * From SatisMasterCihaz Where txtFaturaSeri = '" + modDeclare.YazilacakFaturaSeri + "' AND  txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 3)
           sql = "Select * From irsaliyeMasterCihaz Where txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 0)
           sql = "Select * From SiparisMasterCihaz Where txtSiparisNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 4)
           sql = "Select * From DepoMasterCihaz Where txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 5)
           sql = "Select * From AlisMasterCihaz Where txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";


        Cursor MasterVarmi = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
        if (MasterVarmi.getCount() != 0){
            finishFromChild(this.getParent());
            return;
        }

        if (modDeclare.VadeGunu == 0)
            modDeclare.VadeGunu = modDeclare.VadeGunuMusteri;

        if((modDeclare.Faturairsaliye == 1) && (modDeclare.FaturalarStoktanDusmesin == 1)) {}
        else {
            sql = "";
            if (modDeclare.SatisSekliSicak == 1)
                sql = "Select * From SatisAra ";
            if (modDeclare.SatisSekliSicak == 5)
                sql = "Select * From AlisAra ";
            if (modDeclare.SatisSekliSicak == 4)
                sql = "Select * From DepoAra ";
            if (modDeclare.SatisSekliSicak == 3)
                sql = "Select * From irsaliyeAra ";
            if (modDeclare.SatisSekliSicak == 0)//sipariş ise
                sql = "Select * From SiparisAra ";

            Cursor Ara = UtilBlt.readSqliteTableReturnCursor(sql, getApplicationContext());
            KayitSayisi = Ara.getCount();
            sql = "";
            String txtStokKoduAra = "";
            double DblMiktar = 0;

            for (int i = 0; i < KayitSayisi; i++) {
                Ara.moveToNext();
                txtStokKoduAra = Ara.getString(0);
                DblMiktar = Ara.getDouble(14);
                intUrunSira = intUrunSira + 1;

                if ((modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 3)) {// SatisMaster

                    sql = "UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar + " + UtilBlt.VirguluNoktaYap(String.valueOf(DblMiktar)) + " Where txtStokKod = '" + txtStokKoduAra + "'";
                    UtilBlt.executeQueryLocal(sql, getApplicationContext());
                }

                if ((modDeclare.SatisSekliSicak == 5) && (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))) {// iade ise

                    txtBozukIadeSebebi = Ara.getString(38);

                    if (UtilBlt.BozukIadeSebebimi(txtBozukIadeSebebi, this)) {
                        sql = "UPDATE StokSatis SET LngiadeMiktar = LngiadeMiktar + " + DblMiktar + " Where txtStokKod = '" + txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }

                    if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                        sql = "UPDATE StokSatis SET LngMiktar = LngMiktar + " + DblMiktar + " Where txtStokKod = '" + txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }



                if (modDeclare.SatisSekliSicak == 4) {// depo ise
                    if (modDeclare.Depoislemi == 0) {
                        sql = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + DblMiktar + " Where txtStokKod = '"+ txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                    if (modDeclare.Depoislemi == 1) {
                        sql = "UPDATE StokSatis SET txtSira = "+intUrunSira+",LngMiktar = LngMiktar + " + DblMiktar + " Where txtStokKod = '"+ txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }


                if (modDeclare.SatisSekliSicak != 4) {
                    sql = "UPDATE SozlesmeSatis SET LngVerilenMiktar = LngVerilenMiktar + " + DblMiktar + " Where (txtStokKod = '" + txtStokKoduAra + "' OR txtStokKod2 = '"+txtStokKoduAra+"') AND txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
                    UtilBlt.executeQueryLocal(sql, getApplicationContext());
                }

            }

            if (modDeclare.SatisSekliSicak != 5) {
                sql = "UPDATE MusteriSatis SET DblBakiye =  " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblBakiye + modDeclare.DblGenelToplam)) + " Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
                if((!modDeclare.txtMusteriAciklamaYazilacak.equalsIgnoreCase(""))
                        && (modDeclare.TeslimHesapLimitinideKullan == 1) && (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) && (modDeclare.TeslimHesapLimitinideKullan == 1) && (modDeclare.Yorsanmi == 1))
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET Risk =  "+UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblRisk-modDeclare.DblGenelToplam))+" Where txtAciklamaMusteri = '"+sqlMetin(modDeclare.txtMusteriAciklamaYazilacak)+"'",FrmSatis.this);
            }

            if (modDeclare.SatisSekliSicak == 5) {
                sql = "UPDATE MusteriSatis SET DblBakiye =  " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblBakiye - modDeclare.DblGenelToplam)) + " Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
            }
            if ((modDeclare.SatisSekliSicak != 4)) {// depo ise bakiyeye de işmesin.

                if ((modDeclare.SatisSekliSicak != 5)){
                    if(modDeclare.SatisSekliSicak==0) { // eger siparis ise.
                        if (modDeclare.SiparisiBakiyeydenDusme == 0) {
                            modDeclare.DblBakiye = modDeclare.DblBakiye + modDeclare.DblGenelToplam;
                            UtilBlt.executeQueryLocal(sql, getApplicationContext());
                        }
                    }
                    else if (modDeclare.SatisSekliSicak == 1)
                    {
                        modDeclare.DblBakiye = modDeclare.DblBakiye + modDeclare.DblGenelToplam;
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                    else if (modDeclare.SatisSekliSicak == 3){
                        modDeclare.DblBakiye = modDeclare.DblBakiye + modDeclare.DblGenelToplam;
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }

                if (modDeclare.SatisSekliSicak == 5){
                    if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                        modDeclare.DblBakiye = modDeclare.DblBakiye - modDeclare.DblGenelToplam;
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }
            }
        }

        sql = "";
        if (modDeclare.SatisSekliSicak == 1)
            sql = "Select * From SatisAra ";
        if (modDeclare.SatisSekliSicak == 5)
            sql = "Select * From AlisAra ";
        if (modDeclare.SatisSekliSicak == 4)
            sql = "Select * From DepoAra ";
        if (modDeclare.SatisSekliSicak == 3)
            sql = "Select * From irsaliyeAra ";
        if (modDeclare.SatisSekliSicak == 0)
            sql = "Select * From SiparisAra ";

        Cursor Ara = UtilBlt.readSqliteTableReturnCursor(sql ,getApplicationContext());


        if(modDeclare.SiparisGonderenForm == 0){
            String SürüşNo = modDeclare.Plno;
            UtilBlt.Tarih().replace(".","");
            Saat = UtilBlt.Saat();
            YazilacakTarih = UtilBlt.Tarih();
            if((modDeclare.DblGenelToplam == modDeclare.DblNakitMiktar) && (modDeclare.DblGenelToplam == modDeclare.GenelTahsilat))
                FaturaSekli =  1;
            else FaturaSekli = 0;

        }
        String txtDurum = "";
        if ((modDeclare.VadeSekli == 0) || (modDeclare.VadeSekli == 4)) {
            txtDurum = "P";
        }
        if ((modDeclare.VadeSekli == 1)||(modDeclare.VadeSekli == 5)) {
            txtDurum = "C";
        }
        if (modDeclare.VadeSekli == 2) {
            txtDurum = "V";
        }
        if (modDeclare.VadeSekli == 3) {
            txtDurum = "K";
        }

        int intFaturaKayitSayisi = 0, intFatSatirSayisi = 0; //intFaturaKayitSayisi : promosyon satırları da dahil satır sayısı, intFatSatirSayisi : faturadaki ürün satırı sayısı

        while(Ara.moveToNext()){
            modDeclare.txtStokKod = Ara.getString(0);
            modDeclare.txtStokAd = Ara.getString(1);
            modDeclare.txtStokBirimAd = Ara.getString(2);
            modDeclare.LngStokBirimKatSayi = Ara.getDouble(3);
            modDeclare.DblSatisFiyati = Ara.getDouble(4);
            modDeclare.Lngiskonto1 = Ara.getDouble(5);
            modDeclare.Lngiskonto2 = Ara.getDouble(6);
            modDeclare.Lngiskonto3 = Ara.getDouble(7);
            modDeclare.Dbliskonto1Tutar = Ara.getDouble(8);
            modDeclare.Dbliskonto2Tutar = Ara.getDouble(9);
            modDeclare.Dbliskonto3Tutar = Ara.getDouble(10);
            modDeclare.intKdv = Ara.getInt(11);
            modDeclare.DblKdvTutar = Ara.getDouble(12);
            modDeclare.DblGenelSatisFiyati = Ara.getDouble(13);
            double DblMiktar = Ara.getDouble(14);
            modDeclare.DblSatisTutar = Ara.getDouble(15);
            modDeclare.txtStokOzelKod5 = Ara.getString(16);
            modDeclare.LngVerilenPromosyon = Ara.getLong(17);
            double DblPromosyonSatisFiyati = Ara.getDouble(18);
            int intPromosyonKdv = Ara.getInt(19);
            modDeclare.DblPromosyonindirimTutar = Ara.getDouble(20);
            intFaturaKayitSayisi++;intFatSatirSayisi++;
            modDeclare.Dbliskonto6Tutar = Ara.getDouble(Ara.getColumnIndex("Dbliskonto6Tutar"));
            modDeclare.Lngiskonto6 = Ara.getDouble(Ara.getColumnIndex("intiskonto6"));

            if (modDeclare.LngVerilenPromosyon > 0) //promosyon için ekstra bir satır ekleniyordu.
                intFaturaKayitSayisi++;


            if ((modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 3) || (modDeclare.SatisSekliSicak == 4) || (modDeclare.SatisSekliSicak == 5)) {
                modDeclare.txtPromosyonAdGenel = Ara.getString(21);
                modDeclare.Lngiskonto4 = Ara.getDouble(22);
                modDeclare.Lngiskonto5 = Ara.getDouble(23);
                modDeclare.Dbliskonto4Tutar = Ara.getDouble(24);
                modDeclare.Dbliskonto5Tutar = Ara.getDouble(25);
                int VadeGunu = Ara.getInt(26);
                int Promosyon = Ara.getInt(27);
                String txtikinciBirimAd = Ara.getString(29);
                long DblPaketSayisi = Ara.getLong(30);
                long DblPaketKoliSayisi = Ara.getLong(31);
                String txtSonKullanTarih = "";
                if (modDeclare.SatisSekliSicak == 5) {
                    txtBozukIadeSebebi = Ara.getString(38);
                    txtSonKullanTarih = Ara.getString(Ara.getColumnIndex("txtSonKullanTarih"));

                }

                String SiparisNo = Ara.getString(Ara.getColumnIndex("SiparisNo"));
                String SiparisSira = Ara.getString(Ara.getColumnIndex("SiparisSira"));
                String SiparisTarihi = Ara.getString(Ara.getColumnIndex("SiparisTarihi"));
                String SiparisIncKeyNo = Ara.getString(Ara.getColumnIndex("SiparisIncKeyNo"));
                UtilBlt.executeQueryLocal("UPDATE BekleyenSiparis SET TeslimMiktar = TeslimMiktar + '" + DblMiktar + "' WHERE SipIncKeyNo = " + SiparisIncKeyNo, FrmSatis.this);

                if (modDeclare.SatisSekliSicak == 1) {

                    sql = "INSERT INTO SatisDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "'," +
                            "'" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "'," +
                            "'" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','" + SiparisNo + "','" + SiparisTarihi + "','" + SiparisSira + "','" + SiparisIncKeyNo + "','" + GUID + "','" + sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama"))) + "')";
                }
                if (modDeclare.SatisSekliSicak == 5) {

                    if ((modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) && (UtilBlt.BozukIadeSebebimi(txtBozukIadeSebebi, this))) {
                        sql = "INSERT INTO StokIadeCihaz " +
                                "(txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                                "LngBirimKatSayi, DblSatisFiyati, intKdv, DblKdvTutar, " +
                                "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                                "LngSaticiKod, txtTarih, txtSaat,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih)" +
                                " VALUES " +
                                "('" + modDeclare.YazilacakFaturaSeri + "', " +
                                "'" + modDeclare.txtBirebirNo + "', '" + modDeclare.txtStokKod + "', '" + sqlMetin(modDeclare.txtStokAd) + "'," +
                                " '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                                modDeclare.DblSatisFiyati + ", " + modDeclare.intKdv + ", " + modDeclare.DblKdvTutar + ", " +
                                modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                                modDeclare.LngGirdiDepoNo + "," +
                                " '" + YazilacakTarih + "', '" + Saat + "','" + modDeclare.txtMusteriKod + "','" + modDeclare.txtAnaCariKod + "'," +
                                "'" + txtBozukIadeSebebi + "',1,'"+txtSonKullanTarih+"')";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());

                        sql = "UPDATE Satici SET txtBirebirNo = '" + String.valueOf(Long.valueOf(modDeclare.txtBirebirNo) + 1) + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }

                    sql = "INSERT INTO AlisDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,txtIadeSebebKod,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,txtSonKullanTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + txtBozukIadeSebebi + "','" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','"+txtSonKullanTarih+"','"+SiparisNo+"','"+SiparisTarihi+"','"+SiparisSira+"','"+SiparisIncKeyNo+"','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }

                if (modDeclare.SatisSekliSicak == 4) {
                    sql = "INSERT INTO DepoDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + YazilacakTarih + " - " + Saat + "','"+SiparisNo+"','"+SiparisTarihi+"','"+SiparisSira+"','"+SiparisIncKeyNo+"','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }
                if (modDeclare.SatisSekliSicak == 3) {

                    sql = "INSERT INTO irsaliyeDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','"+SiparisNo+"','"+SiparisTarihi+"','"+SiparisSira+"','"+SiparisIncKeyNo+"','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }

            }

            if (modDeclare.SatisSekliSicak == 0) {//sipariş defteri ise

                modDeclare.Lngiskonto4 = Ara.getDouble(21);
                modDeclare.Lngiskonto5 = Ara.getDouble(22);
                modDeclare.Dbliskonto4Tutar = Ara.getDouble(23);
                modDeclare.Dbliskonto5Tutar = Ara.getDouble(24);
                int VadeGunu = Ara.getInt(25);
                int Promosyon = Ara.getInt(26);
                String txtikinciBirimAd = Ara.getString(28);
                long DblPaketSayisi = Ara.getLong(29);
                long DblPaketKoliSayisi = Ara.getLong(30);

                if (modDeclare.SiparisGonderenForm == 0) {

                    sql = "INSERT INTO SiparisDetayCihaz " +
                            "(txtSiparisSeri, txtSiparisNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }

                if (modDeclare.SiparisGonderenForm == 1) { //Eski siparişi güncelle ise eski siparişin seri, numara ve Guid'i ile yazıyoruz
                    sql = "INSERT INTO SiparisDetayCihaz " +
                            "(txtSiparisSeri, txtSiparisNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.txtSiparisSeri + "', '" + modDeclare.txtSiparisNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','" + modDeclare.EskiSiparisBelgeGuid + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }
            }

            UtilBlt.executeQueryLocal(sql , getApplicationContext());

        }

        //MASTER
        if (modDeclare.SatisSekliSicak == 1) {

            sql = "INSERT INTO SatisMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, intResmi, txtAnaCariKod, txtAnaCariUnvan,KayitSayisi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,txtAciklama,EBelgeGuid,EBelgeNo,BelgeTuru,txtVadeTarihi)" +
                    " VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", " + modDeclare.Faturairsaliye + ", " +
                    "'" + modDeclare.txtAnaCariKod + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+intFatSatirSayisi+"','"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"','"+sqlMetin(modDeclare.YazilacakAciklama)+"','"+GUID+"','"+modDeclare.txtBelgeYazilacakEFaturaNo+"','"+modDeclare.AltBelgeTuruKisit+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";
        }
        if (modDeclare.SatisSekliSicak == 5) {
            sql = "INSERT INTO AlisMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, intResmi, txtAnaCariKod, txtAnaCariUnvan, DblAltIskontoOran, DblAltIskontoTutar,Dbliskonto6TutarGenel,Gonderildi,Yazdirildi,AsilKayitSayisi,txtAciklama,AlisFaturasimi,BelgeTuru,BelgeGuid,txtVadeTarihi) VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", " + modDeclare.Faturairsaliye + ", " +
                    "'" + modDeclare.txtAnaCariKod + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "', " +
                    modDeclare.DblGeneliskontoOrani + ", " + modDeclare.DblGeneliskontoTutari + ",'"+modDeclare.Dbliskonto6TutarGenel+"',0,0,'"+KayitSayisi+"','"+sqlMetin(modDeclare.YazilacakAciklama)+"','0','"+modDeclare.AltBelgeTuruKisit+"','"+GUID+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";
        }
        if (modDeclare.SatisSekliSicak == 4) {
            modDeclare.Faturairsaliye = 0;
            sql = "INSERT INTO DepoMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, intResmi, intGirisDepoKod, intCikisDepoKod, intDepoislemi, Gonderildi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,txtAciklama,BelgeUid) VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.PlasiyerKoduAna + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", " + modDeclare.Faturairsaliye + ", " +
                    modDeclare.GirisDepoKod + ", " + modDeclare.CikisDepoKod + ", " + modDeclare.Depoislemi + ", 0,'"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"','"+sqlMetin(modDeclare.YazilacakAciklama)+"','"+GUID+"')";
        }

        if (modDeclare.SatisSekliSicak == 3) {

            sql = "INSERT INTO irsaliyeMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, txtFirmaKod, txtFirmaUnvan, txtFirmaAdres1, txtFirmaAdres2, " +
                    "txtFirmaVergiDairesi, txtFirmaVergiNo, intResmi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,Gonderildi,txtAciklama,EBelgeGuid,EBelgeResmiNo,BelgeTuru,txtVadeTarihi)" +
                    " VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "', '" + sqlMetin(modDeclare.txtFirmaAdres1) + "', " +
                    "'" + sqlMetin(modDeclare.txtFirmaAdres2) + "', '" + modDeclare.txtFirmaVergiDaire + "', " +
                    "'" + modDeclare.txtFirmaVergiNo + "', " + modDeclare.Faturairsaliye + ",'"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"',0,'"+sqlMetin(modDeclare.YazilacakAciklama)+"','"+GUID+"','"+YazilacakResmiIrsaliyeNumara+"','"+modDeclare.AltBelgeTuruKisit+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";

        }
        //SIPARIS MASTER
        if (modDeclare.SatisSekliSicak == 0) {
            if (modDeclare.SiparisGonderenForm == 0)
                sql = "INSERT INTO SiparisMasterCihaz " +
                        "(txtSiparisSeri, txtSiparisNo, txtMusteriKod, txtMusteriUnvan, " +
                        "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                        "DblGenelToplam, LngSaticiKod, txtTarih, " +
                        "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                        "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                        "intMusteriKod, txtAciklama,KayitSayisi,txtAnaCariKod,txtAnaCariUnvan,txtSiparisTeslimTarihi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,intResmi,BelgeTuru,BelgeGuid,txtVadeTarihi) VALUES " +
                        "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                        "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                        modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                        modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                        modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                        modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                        "'" + Saat + "', " + FaturaSekli + ", " + modDeclare.DblKdvTutar1 + ", " +
                        modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                        "" + modDeclare.DblKdvTutar4 + ", " + 0 + ", " +
                        "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                        modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                        modDeclare.intMusteriKod + ", " + "'" + sqlMetin(modDeclare.YazilacakAciklama) + "'"+",'"+intFatSatirSayisi+"','"+modDeclare.txtAnaCariKod+"','"+sqlMetin(modDeclare.txtAnaCariUnvan)+"','"+modDeclare.SiparisTeslimTarihi+"','"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"','"+modDeclare.Faturairsaliye+"','"+modDeclare.AltBelgeTuruKisit+"','"+GUID+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";

            if (modDeclare.SiparisGonderenForm == 1)
                sql = "INSERT INTO SiparisMasterCihaz " +
                        "(txtSiparisSeri, txtSiparisNo, txtMusteriKod, txtMusteriUnvan, " +
                        "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                        "DblGenelToplam, LngSaticiKod, txtTarih, " +
                        "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                        "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                        "intMusteriKod, txtAciklama,KayitSayisi,txtAnaCariKod,txtAnaCariUnvan,txtSiparisTeslimTarihi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,intResmi,BelgeTuru,BelgeGuid,txtVadeTarihi) VALUES " +
                        "('" + modDeclare.txtSiparisSeri + "', '" + modDeclare.txtSiparisNo + "', '" + modDeclare.txtMusteriKod + "', " +
                        "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                        modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                        modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                        modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                        modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                        "'" + Saat + "', " + FaturaSekli + ", " + modDeclare.DblKdvTutar1 + ", " +
                        modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                        "" + modDeclare.DblKdvTutar4 + ", " + 0 + ", " +
                        "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                        modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                        modDeclare.intMusteriKod + ", " + "'" + sqlMetin(modDeclare.YazilacakAciklama) + "'"+",'"+intFatSatirSayisi+"','"+modDeclare.txtAnaCariKod+"','"+sqlMetin(modDeclare.txtAnaCariUnvan)+"','"+YazilacakSiparisTeslimTarihi+"','"+modDeclare.Dbliskonto6TutarGenel+"','"+modDeclare.intYazdirildi+"','"+KayitSayisi+"','"+modDeclare.Faturairsaliye+"','"+modDeclare.AltBelgeTuruKisit+"','"+modDeclare.EskiSiparisBelgeGuid+"','"+modDeclare.EskiSiparisTemsilcininGirdigiVadeTarihi+"')";

        }
       UtilBlt.executeQueryLocal(sql, getApplicationContext());

        if ((modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 3) || (modDeclare.SatisSekliSicak == 4)  || (modDeclare.SatisSekliSicak == 5)) {

            //Barkod loglarını belge tipi ve Guid'i ile kalıcı log tablosuna aktarıyoruz.
            UtilBlt.executeQueryLocal("INSERT INTO UrunBulmaLog(txtStokKod, txtOkunanBarkod, DblMiktar,Zaman,BelgeTip,BelgeUid,IslemTip) SELECT txtStokKod, txtOkunanBarkod, DblMiktar,Zaman,'" + modDeclare.SatisSekliSicak + "','" + GUID + "',IslemTip FROM UrunBulmaLogTra", FrmSatis.this);
        }

        if (modDeclare.SatisSekliSicak == 1) {

            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'SATIS', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
        }

        if (modDeclare.SatisSekliSicak == 3) {
            if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'IRSALIYE', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
            } else {
                sql = "INSERT INTO ZiyaretCihaz " +
                        "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                        ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                        ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                        " VALUES " +
                        "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                        "'TASIMA', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                        "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                        "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                        "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
            }
        }
        if ((modDeclare.SatisSekliSicak == 0) && (modDeclare.SiparisGonderenForm == 0)) {
            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'SIPARIS', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
        }

        if (modDeclare.SatisSekliSicak == 5) {
            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'IADE ALIS', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
        }
        if  ((modDeclare.SiparisGonderenForm !=1) && (modDeclare.SatisSekliSicak !=4))
            UtilBlt.executeQueryLocal(sql, getApplicationContext());

        if (modDeclare.SatisSekliSicak == 3) {
            long irsaliyeNo_=Long.valueOf(modDeclare.YazilacakFaturaNo);



            if(modDeclare.IrsaliyeKalemAdedi == 0)
                irsaliyeNo_++;
            else {
                if(intFaturaKayitSayisi < modDeclare.IrsaliyeKalemAdedi)
                    irsaliyeNo_ += 1;
                if((intFaturaKayitSayisi >= modDeclare.IrsaliyeKalemAdedi)&&(intFaturaKayitSayisi < (modDeclare.IrsaliyeKalemAdedi*2)))
                    irsaliyeNo_ += 2;
                if((intFaturaKayitSayisi >= (modDeclare.IrsaliyeKalemAdedi*2))&&(intFaturaKayitSayisi < (modDeclare.IrsaliyeKalemAdedi*3)))
                    irsaliyeNo_ += 3;
                if((intFaturaKayitSayisi >= (modDeclare.IrsaliyeKalemAdedi*3))&&(intFaturaKayitSayisi < (modDeclare.IrsaliyeKalemAdedi*4)))
                    irsaliyeNo_ += 4;
                if((intFaturaKayitSayisi >= (modDeclare.IrsaliyeKalemAdedi*4))&&(intFaturaKayitSayisi <= (modDeclare.IrsaliyeKalemAdedi*5)))
                    irsaliyeNo_ += 5;
            }

            String irsaliyeNo = String.valueOf(irsaliyeNo_);

            if((modDeclare.EIrsaliyeVar == 1) || (modDeclare.EgeTavEIrsaliyeVar == 1)){

                if(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
                    UtilBlt.executeQueryLocal("UPDATE EIrsaliyeResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.EIrsaliyeTasimaSeri+"'",this);
                }
                else if(modDeclare.EIrsaliyeVar == 1){
                    UtilBlt.executeQueryLocal("UPDATE EIrsaliyeResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.EIrsaliyeFirmaSeri+"'",this);
                }
            }


            if ((modDeclare.EIrsaliyeVar != 1) && ((modDeclare.EgeTavBayisidir != 1) || (modDeclare.EgeTavEIrsaliyeVar != 1) || (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")))) {
                if(modDeclare.TireSutHataliUrunGirisi == 0)
                {
                    sql = "UPDATE Satici Set  txtirsaliyeNo = '" + irsaliyeNo + "'";
                    modDeclare.txtirsaliyeSeri = modDeclare.YazilacakFaturaSeri;
                    modDeclare.txtirsaliyeNo = irsaliyeNo;
                }
                else {
                    sql = "UPDATE Satici SET txtBirebirNo = '" + irsaliyeNo + "'";
                    modDeclare.txtBirebirNo = String.valueOf(Long.valueOf(modDeclare.txtBirebirNo) + 1);
                }

            }
            else{
                sql = "UPDATE Satici Set  EIrsaliyeNo = '" + irsaliyeNo + "'";
                modDeclare.EIrsaliyeNoSatici = irsaliyeNo;
            }
            UtilBlt.executeQueryLocal(sql, getApplicationContext());

            if(modDeclare.IrsaliyeCariHareketeYaz == 1)
                UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz " +
                        "(txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, " +
                        "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi )  " +
                        "VALUES " +
                        "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                        "'" + UtilBlt.TarihCevirSql(YazilacakTarih) + "', " +
                        "'" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(YazilacakTarih, modDeclare.VadeGunu, FrmSatis.this)) + "', " +
                        "'" + modDeclare.YazilacakFaturaNo.trim() + "', 'IRSALIYE', " + modDeclare.DblGenelToplam + ", 0, " + modDeclare.PlasiyerKoduAna + ",'" + modDeclare.PlasiyerKoduAna + "','" + sqlMetin(modDeclare.PlasiyerAdAna) + "') ", FrmSatis.this);
        }


        if ((modDeclare.SatisSekliSicak == 1) && (modDeclare.Faturairsaliye == 1)) {

            if(modDeclare.intEfaturaMusterisimi == 1)
            {
                UtilBlt.executeQueryLocal("UPDATE EFaturaResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.GIBEFaturaSeri+"'",FrmSatis.this);
            }else
            {
                UtilBlt.executeQueryLocal("UPDATE EFaturaResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.GIBEArsivSeri+"'",FrmSatis.this);
            }
        }



        if(modDeclare.OnlineGonderimVar == 1) {

            if ((modDeclare.SatisSekliSicak == 0) || (modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 5) || (modDeclare.SatisSekliSicak == 4) ||(modDeclare.SatisSekliSicak == 3)) {
                if (UtilBlt.OnlineGonderimYap(modDeclare.SatisSekliSicak, modDeclare.YazilacakFaturaNo, modDeclare.YazilacakFaturaSeri, getApplicationContext(), modDeclare.ConnectionStringUzak)) {
                    modDeclare.Gonderildi = "1";
                    BildirimGoster(1);
                } else {
                    modDeclare.Gonderildi = "0";
                    BildirimGoster(0);
                }
            }
        }
        else
            modDeclare.Gonderildi = "0";


        if (modDeclare.SatisSekliSicak == 5) {

            if(modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1){
                UtilBlt.executeQueryLocal("UPDATE Satici Set  txtirsaliyeNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'" ,getApplicationContext());
                modDeclare.txtirsaliyeSeri = modDeclare.YazilacakFaturaSeri;
                modDeclare.txtirsaliyeNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            }
            else {
                UtilBlt.executeQueryLocal("UPDATE Satici Set  txtIadeFaturaNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'", getApplicationContext());
                modDeclare.IadeFaturaSeriSatici = modDeclare.YazilacakFaturaSeri;
                modDeclare.IadeFaturaNoSatici = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            }

            if (modDeclare.OnlineGonderimVar == 1){
                UtilBlt.executeQueryLocal("UPDATE AlisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'IADE ALIS'", getApplicationContext());
            }
        }
        if (modDeclare.SatisSekliSicak == 1) {

            long irsaliyeNo_=Long.valueOf(modDeclare.YazilacakFaturaNo);

            modDeclare.FaturaKalemAdedi = UtilBlt.FaturaKalemAdediBul(this);

            if(modDeclare.FaturaKalemAdedi == 0)
                irsaliyeNo_++;

            else {
                if(intFaturaKayitSayisi < modDeclare.FaturaKalemAdedi)
                    irsaliyeNo_ += 1;
                if((intFaturaKayitSayisi >= modDeclare.FaturaKalemAdedi)&&(intFaturaKayitSayisi < (modDeclare.FaturaKalemAdedi*2)))
                    irsaliyeNo_ += 2;
                if((intFaturaKayitSayisi >= (modDeclare.FaturaKalemAdedi*2))&&(intFaturaKayitSayisi < (modDeclare.FaturaKalemAdedi*3)))
                    irsaliyeNo_ += 3;
                if((intFaturaKayitSayisi >= (modDeclare.FaturaKalemAdedi*3))&&(intFaturaKayitSayisi < (modDeclare.FaturaKalemAdedi*4)))
                    irsaliyeNo_ += 4;
                if((intFaturaKayitSayisi >= (modDeclare.FaturaKalemAdedi*4))&&(intFaturaKayitSayisi <= (modDeclare.FaturaKalemAdedi*5)))
                    irsaliyeNo_ += 5;
            }

            String faturaNo = String.valueOf(irsaliyeNo_);

            if(modDeclare.Faturairsaliye==1) {

                if((modDeclare.OtomatikEFaturaEArsivVar == 1) || (modDeclare.EArsivModuluVar == 1)){
                    sql = "UPDATE Satici SET EFaturaNo = '" + faturaNo + "' ";
                    modDeclare.EFaturaSeriSatici = modDeclare.YazilacakFaturaSeri;
                    modDeclare.EFaturaNoSatici = faturaNo;
                }
                else {
                    sql = "UPDATE Satici SET txtFaturaNo = '" + faturaNo + "'";
                    modDeclare.txtFaturaSeriDosya = modDeclare.YazilacakFaturaSeri;
                    modDeclare.txtFaturaNoDosya = faturaNo;
                }

                UtilBlt.executeQueryLocal(sql, getApplicationContext());

            }
            if (modDeclare.Faturairsaliye==0) {

                UtilBlt.executeQueryLocal("UPDATE Satici Set  txtirsFaturaNo  = '" + faturaNo + "'", getApplicationContext());
                modDeclare.GrFaturaNo = faturaNo;
            }

            if (modDeclare.OnlineGonderimVar == 1){
                UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + ", KayitSayisi = 0 WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'SATIS'", getApplicationContext());
            }

            UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, " +
                    "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi )  VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'" + UtilBlt.TarihCevirSql(YazilacakTarih) + "', '" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(YazilacakTarih, modDeclare.VadeGunu, FrmSatis.this)) + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', " +
                    "'SATIS FATURASI', " + modDeclare.DblGenelToplam + ", 0, " + modDeclare.PlasiyerKoduAna + ",'" + modDeclare.PlasiyerKoduAna + "','" + sqlMetin(modDeclare.PlasiyerAdAna) + "') ", FrmSatis.this);
        }


        if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            if ((modDeclare.SatisSekliSicak == 5) && (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 1)) {

                if(modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1){
                    UtilBlt.executeQueryLocal("UPDATE Satici Set  txtirsaliyeNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'" ,getApplicationContext());
                    modDeclare.txtirsaliyeSeri = modDeclare.YazilacakFaturaSeri;
                    modDeclare.txtirsaliyeNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
                }
                else {
                    UtilBlt.executeQueryLocal("UPDATE Satici Set  txtIadeFaturaNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'", getApplicationContext());
                    modDeclare.IadeFaturaSeriSatici = modDeclare.YazilacakFaturaSeri;
                    modDeclare.IadeFaturaNoSatici = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
                }

                UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihazToplam",getApplicationContext());

                UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihazToplam " +
                        "Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, " +
                        "SUm(DblSatisFiyati * intSatisMiktar) / Sum(intSatisMiktar), " +
                        "intKdv, Sum(DblKdvTutar * intSatisMiktar) / SUM(intSatisMiktar) As DblKdvTutar, " +
                        "Sum(DblSonSatisFiyat * intSatisMiktar) / Sum(intSatisMiktar), " +
                        "Sum(intSatisMiktar) AS intSatisMiktar, " +
                        "Sum(DblSatisTutar * intSatisMiktar) / Sum(intSatisMiktar) As DblSatisTutar, " +
                        "LngSaticiKod, '" + YazilacakTarih + "' AS txtTarih, " +
                        "'" + Saat + "' AS txtSaat, 0 AS intStokKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih " +
                        "From StokIadeCihaz " +
                        "GROUP BY txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, intKdv, LngSaticiKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihaz",getApplicationContext());
                UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihaz " +
                        "Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, " +
                        "DblSatisFiyati, intKdv, DblKdvTutar, " +
                        "DblSonSatisFiyat, " +
                        "intSatisMiktar, " +
                        "DblSatisTutar, " +
                        "LngSaticiKod, txtTarih, " +
                        "txtSaat, 0 AS intStokKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih " +
                        "From StokIadeCihazToplam ", getApplicationContext());
            }
        }

        if ((modDeclare.SatisSekliSicak == 3) && (modDeclare.OnlineGonderimVar == 1)){
            UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
            UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND (txtZiyaretSebebi = 'IRSALIYE' OR txtZiyaretSebebi = 'TASIMA')", getApplicationContext());
        }
        if ((modDeclare.SatisSekliSicak == 0)&& (modDeclare.SiparisGonderenForm == 0)) {

            UtilBlt.executeQueryLocal("UPDATE Satici Set  txtSiparisNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'", getApplicationContext());
            modDeclare.txtSiparisSeri = modDeclare.YazilacakFaturaSeri;
            modDeclare.txtSiparisNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            if (modDeclare.OnlineGonderimVar == 1){
                UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + ", KayitSayisi = 0 WHERE txtSiparisNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());
            }
        }

        if ((modDeclare.SatisSekliSicak == 0)&& (modDeclare.SiparisGonderenForm == 1) && (modDeclare.OnlineGonderimVar == 1)) {

            UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + ", KayitSayisi = 0 WHERE txtSiparisNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
            UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());

        }

        if ((modDeclare.SatisSekliSicak == 4)) {

            UtilBlt.executeQueryLocal("UPDATE Satici Set  txtBirebirNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1)+ "'", getApplicationContext());
            modDeclare.txtBirebirSeri = modDeclare.YazilacakFaturaSeri;
            modDeclare.txtBirebirNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            if (modDeclare.OnlineGonderimVar == 1)
                UtilBlt.executeQueryLocal("UPDATE DepoMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());

        }

        if ((modDeclare.SatisSekliSicak == 0)) {
            UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, " +
                    "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi )  VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'" + UtilBlt.TarihCevirSql(YazilacakTarih) + "', " +
                    "'" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(YazilacakTarih, modDeclare.VadeGunu, FrmSatis.this)) + "', " +
                    "'" + modDeclare.YazilacakFaturaNo.trim() + "', " +
                    "'SIPARIS', " + modDeclare.DblGenelToplam + ", 0, " + modDeclare.PlasiyerKoduAna + ",'" + modDeclare.PlasiyerKoduAna + "','" + sqlMetin(modDeclare.PlasiyerAdAna) + "') ", FrmSatis.this);
        }



        if (modDeclare.SiparisGonderenForm != 1) { //siparişten geliyorsak setyapmıyoruz
            String txtYeniZiyaretKaydi;
            if (modDeclare.SatisSekliSicak != 3) {
                if (modDeclare.ZiyaretKaydi.trim().length() < 1)
                    txtYeniZiyaretKaydi = "S";
                else if (modDeclare.ZiyaretKaydi.indexOf("S") != -1)
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim();
                else
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim() + "S";
            } else {
                if (modDeclare.ZiyaretKaydi.trim().length() < 1)
                    txtYeniZiyaretKaydi = "I";
                else if (modDeclare.ZiyaretKaydi.indexOf("I") != -1)
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim();
                else
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim() + "I";
            }

            UtilBlt.executeQueryLocal("UPDATE MusteriSatis Set ZiyaretKaydi = '" + txtYeniZiyaretKaydi + "' Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'",getApplicationContext());
            if(!modDeclare.txtAnaCariKod.trim().equalsIgnoreCase(""))
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis Set ZiyaretKaydi = '" + txtYeniZiyaretKaydi + "' Where ltrim(rtrim(txtMusteriKod)) = '" + modDeclare.txtAnaCariKod.trim() + "'",getApplicationContext());

            modDeclare.ZiyaretKaydi = txtYeniZiyaretKaydi;
            dialogFatNo.dismiss();

            Cursor C = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetAra", FrmSatis.this);
            int belgeTuru=0;


            if(C.getCount() > 0){
                C = UtilBlt.readSqliteTableReturnCursor("SELECT CASE WHEN DblMiktar < 0 THEN 'G' ELSE 'C' END AS 'GC',COUNT(txtStokKodu) from EmanetAra GROUP BY CASE WHEN DblMiktar < 0 THEN 'G' ELSE 'C' END",FrmSatis.this);

                while(C.moveToNext()){
                    if(C.getString(0).equalsIgnoreCase("C"))
                        belgeTuru = 1;
                    else
                        belgeTuru = 2;

                    String belgeNo = UtilBlt.Tarih().replace(".","")+UtilBlt.Saat().replace(":","");

                    UtilBlt.executeQueryLocal("INSERT INTO EmanetMaster(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtTarih,txtSaat,txtMusteriKodu,txtAnaCariKodu,intKalemSayisi,txtBagFaturaNo,txtBagBelgeTuru) VALUES('"+modDeclare.txtFaturaSeriDosya+"','"+belgeNo+"','"+belgeTuru+"','1','"+UtilBlt.Tarih()+"','"+UtilBlt.Saat()+"','"+modDeclare.txtMusteriKod+"','"+modDeclare.txtAnaCariKod+"','"+C.getInt(1)+"','"+modDeclare.YazilacakFaturaNo+"','"+modDeclare.SatisSekliSicak+"')",FrmSatis.this);

                    if(belgeTuru == 1){
                        Cursor EmanetDetay = UtilBlt.readSqliteTableReturnCursor("SELECT DblMiktar,txtStokKodu from EmanetAra WHERE DblMiktar > 0 ",FrmSatis.this);

                        while(EmanetDetay.moveToNext()) {
                            UtilBlt.executeQueryLocal("INSERT INTO EmanetDetay(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtStokKodu,dblMiktar) VALUES('" + modDeclare.txtFaturaSeriDosya + "','"+belgeNo+"','" + belgeTuru + "','1','" + EmanetDetay.getString(1) + "','" + EmanetDetay.getDouble(0) + "')", FrmSatis.this);
                            UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar + "+EmanetDetay.getDouble(0)+" WHERE txtStokKod = '"+EmanetDetay.getString(1)+"'",FrmSatis.this);
                            if(UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMiktarCihaz WHERE txtStokKod = '"+EmanetDetay.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this).getCount() > 0)
                                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + "+String.valueOf(EmanetDetay.getDouble(0))+" WHERE txtStokKod = '"+EmanetDetay.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this);
                            else
                                UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod , txtStokKod, txtStokAd,DblMiktar, LngSaticiKod) VALUES('" + modDeclare.txtMusteriKod + "','" + EmanetDetay.getString(1) + "','','" + String.valueOf(EmanetDetay.getDouble(0)) + "','" + modDeclare.PlasiyerKoduAna + "')",FrmSatis.this);
                        }
                    }
                    if(belgeTuru == 2){
                        Cursor EmanetDetay2 = UtilBlt.readSqliteTableReturnCursor("SELECT DblMiktar,txtStokKodu from EmanetAra WHERE DblMiktar < 0 ",FrmSatis.this);

                        while(EmanetDetay2.moveToNext()) {
                            UtilBlt.executeQueryLocal("INSERT INTO EmanetDetay(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtStokKodu,dblMiktar) VALUES('" + modDeclare.txtFaturaSeriDosya + "','"+belgeNo+"','" + belgeTuru + "','1','" + EmanetDetay2.getString(1) + "','" + (EmanetDetay2.getDouble(0) * -1) + "')", FrmSatis.this);
                            UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar + "+EmanetDetay2.getDouble(0)*-1+" WHERE txtStokKod = '"+EmanetDetay2.getString(1)+"'",FrmSatis.this);
                            if(UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMiktarCihaz WHERE txtStokKod = '"+EmanetDetay2.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this).getCount() > 0)
                                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + "+String.valueOf(EmanetDetay2.getDouble(0))+" WHERE txtStokKod = '"+EmanetDetay2.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this);
                            else
                                UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod , txtStokKod, txtStokAd,DblMiktar, LngSaticiKod) VALUES('" + modDeclare.txtMusteriKod+ "','" + EmanetDetay2.getString(1) + "','','" + String.valueOf(EmanetDetay2.getDouble(0)) + "','" + modDeclare.PlasiyerKoduAna + "')",FrmSatis.this);

                        }
                    }
                }
            }

        }

        if(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            if(modDeclare.TireSutMerkezi == 1)
                TahsilatSor();
            else
                BasimIslemiSor();
        }

        else{
            if((modDeclare.SatisSekliSicak !=4))//Eğer Depo sekli değil ise tahsilat ekranına gidelim.
                TahsilatSor();
            else
                BasimIslemiSor();
        }



    }

/**
 * Opens the collection screen when TahsilatTuru is 1 or 2, otherwise goes straight to the print
 * decision. Printing is never started from the collection path here.
 */
private void TahsilatSor() {
        if (modDeclare.TahsilatTuru == 1 || modDeclare.TahsilatTuru == 2) {
            try {
                // These are shared globals. The collection screen is told this screen called it,
                // and any salesperson or aging selection left over is reset ("0", "", 0) before it
                // opens.
                modDeclare.TahsilatCagiranForm = 1;
                modDeclare.TahsilatResmi = modDeclare.Faturairsaliye;
                modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
                modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
                modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0;
                modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
                Intent ourIntent = new Intent(getApplicationContext(), ourClass);
                startActivity(ourIntent);
                // Closes this screen after starting the collection screen.
                finishFromChild(getParent());

            } catch (Exception ex) {
                android.widget.Toast.makeText(getApplicationContext(),
                        "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
            }

        } else {
            BasimIslemiSor();
        }

    }

       /**
        * Picks the layout number (BasilacakDizayn), printer and design code for the sale, then
        * opens the matching print screen or closes this one. Each later if-block overrides what
        * earlier ones set, so their order decides the result.
        */
       private void BasimIslemiSor() {
        // With printing not marked, only the info slip of a type 1 sale with BilgiFisiCiktisiVar
        // can still print. Any other case just closes the screen.
        if (modDeclare.BelgeBasimIsaretlendi == 0) {
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1) {
                BasimIslemiSorGr();
            } else {
                finishFromChild(getParent());
            }
        } else {
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 1) {
                // Layout mapping by SatisSekliSicak: 1 with Faturairsaliye 1 gives 1, 3 gives 2, 0
                // gives 4, 4 gives 11, 5 gives 3, and 1 with Faturairsaliye 0 gives 16.
                modDeclare.BasilacakDizayn = 1;
                // Same rule in every block: a printer order of 1 selects FaturaYazicisi, and any
                // other value selects DigerYazici.
                if (modDeclare.Satici_FaturaYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FaturaBasmaDizayni);
            }
            if (modDeclare.SatisSekliSicak == 3) {
                modDeclare.BasilacakDizayn = 2;
                if (modDeclare.Satici_IrsaliyeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IrsaliyeBasmaDizayni);
            }
            if (modDeclare.SatisSekliSicak == 0) {
                modDeclare.BasilacakDizayn = 4;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_SiparisDizaynKodu);
                if (modDeclare.Satici_SiparisYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
            }
            if (modDeclare.SatisSekliSicak == 4) {
                modDeclare.BasilacakDizayn = 11;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_DepoTransferDizayni);
                if (modDeclare.Satici_DepoTransferiYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
            }
            if (modDeclare.SatisSekliSicak == 5) {
                modDeclare.BasilacakDizayn = 3;
                if (modDeclare.Satici_IadeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IadeBasmaDizayni);
            }
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0) {
                modDeclare.BasilacakDizayn = 16;
                if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
            }
            // Runs after the per-type blocks above, so for a type 1 sale it overrides layout 1 or
            // 16 with the e-document layout 500 and its own printer and design code. Keep this
            // block after those blocks.
            if (modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1
                    && modDeclare.SatisSekliSicak == 1
                    && (modDeclare.Faturairsaliye == 1 || modDeclare.FaturaFisSorusuYok == 1)
                    && (modDeclare.EArsivModuluVar == 1 || modDeclare.intEfaturaMusterisimi == 1)) {
                modDeclare.BasilacakDizayn = 500;
                if (modDeclare.Satici_EBelgeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EBelgeDizaynKodu);
            }
            // && binds tighter than ||, so this reads as EIrsaliyeVar == 1 OR (both EgeTav flags
            // set AND a "Y" customer). With EIrsaliyeVar == 1, every type 3 sale gets layout 600
            // whatever the customer.
            if (modDeclare.EIrsaliyeVar == 1
                    || modDeclare.EgeTavBayisidir == 1 && modDeclare.EgeTavEIrsaliyeVar == 1
                    && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                if (modDeclare.SatisSekliSicak == 3) {
                    modDeclare.BasilacakDizayn = 600;
                    if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1) {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                    } else {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                    }
                    BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni);
                }
            }
            // Reset on every run, so a true value left in the shared global by an earlier sale
            // never carries into this one.
            modDeclare.PinarOlarakEIrsaliyeBasilacak = false;
            // Runs after the 600 block. A PINAR-group customer that is not "Y" therefore keeps
            // layout 600 but switches to the Pinar design code.
            if (modDeclare.EgeTavBayisidir == 1 && modDeclare.EIrsaliyeVar == 1
                    && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")
                    && modDeclare.txtMusteriGrupKodu.equalsIgnoreCase("PINAR")
                    && modDeclare.SatisSekliSicak == 3) {
                modDeclare.PinarOlarakEIrsaliyeBasilacak = true;
                modDeclare.BasilacakDizayn = 600;
                if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni);
            }
            // With an e-invoice taxpayer customer, no e-archive module and no automatic
            // e-document, nothing is printed here, whatever layout was picked above. The dialog
            // cannot be cancelled, so OK is the only way out, and it closes the screen.
            if (modDeclare.intEfaturaMusterisimi == 1 && modDeclare.EfaturaMukellefimi == 1
                    && modDeclare.EArsivModuluVar == 0 && modDeclare.OtomatikEFaturaEArsivVar == 0
                    && modDeclare.TireSutMerkezi == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("E-Fatura m\u00fckellefine evrak bas\u0131m\u0131 yapamazs\u0131n\u0131z.")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setCancelable(false)
                        .setPositiveButton("Tamam",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            finishFromChild(getParent());
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                if (modDeclare.SatisSekliSicak == 3) {
                    // For a type 3 sale with the priced flag, an e-waybill (600) still wins. Only
                    // a plain waybill is switched to the priced layout 300 with its own design and
                    // printer.
                    if (modDeclare.IrsaliyeFiyatliIsaretlendi == 1) {
                        if (modDeclare.BasilacakDizayn == 600) {
                            // On this path this method neither opens a print screen nor closes
                            // this screen. Both are left to EIrsaliyeOlusturmaKontroluYap.
                            EIrsaliyeOlusturmaKontroluYap();
                        } else {
                            modDeclare.BasilacakDizayn = 300;
                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni);
                            if (modDeclare.Satici_FiyatliIrsaliyeYaziciSirasi == 1) {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            } else {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            }
                            try {
                                // The BixilonBas column of the Dizayn row named by the design code
                                // picks the print screen: 0 opens FrmBasim, 1 opens
                                // FrmBasimBixilon, 2 opens FrmBasimTSC. With no row or any other
                                // value, no print screen opens but this screen still closes.
                                String sqlString = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                Cursor TblRecCur = UtilBlt.readSqliteTableReturnCursor(sqlString, FrmSatis.this);
                                if (TblRecCur.getCount() > 0) {
                                    TblRecCur.moveToFirst();
                                    if (TblRecCur.getInt(0) == 0) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 1) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 2) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }
                                // Runs after startActivity, so the print screen is already started
                                // when this screen closes.
                                finishFromChild(getParent());

                            } catch (Exception ex) {
                                android.widget.Toast.makeText(getApplicationContext(),
                                        "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (modDeclare.BasilacakDizayn == 600) {
                            EIrsaliyeOlusturmaKontroluYap();
                        } else {
                            // A type 3 sale without the priced flag looks up the design code
                            // chosen in the per-type blocks above.
                            String sqlString = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                            Cursor TblRecCur = UtilBlt.readSqliteTableReturnCursor(sqlString, FrmSatis.this);
                            if (TblRecCur.getCount() > 0) {
                                TblRecCur.moveToFirst();
                                if (TblRecCur.getInt(0) == 0) {
                                    try {
                                        Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                        Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                        startActivity(ourIntent);
                                    } catch (Exception ex) {
                                        android.widget.Toast.makeText(getApplicationContext(),
                                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                                if (TblRecCur.getInt(0) == 1) {
                                    try {
                                        Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                        Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                        startActivity(ourIntent);
                                    } catch (Exception ex) {
                                        android.widget.Toast.makeText(getApplicationContext(),
                                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                                if (TblRecCur.getInt(0) == 2) {
                                    try {
                                        Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                        Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                        startActivity(ourIntent);
                                    } catch (Exception ex) {
                                        android.widget.Toast.makeText(getApplicationContext(),
                                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }
                            finishFromChild(getParent());
                        }
                    }
                } else {
                    try {
                        // Design code 9999 prints through UtilBlt.EArsivBas1 with the invoice
                        // number and skips the Dizayn lookup. The info-slip step below still runs
                        // afterwards.
                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.Satici_FaturaBasmaDizayni == 9999) {
                            UtilBlt.EArsivBas1(modDeclare.YazilacakFaturaNo, getApplicationContext());
                        } else {
                            // Automatic e-archive goes to EArvisOlusturmaKontroluYap and returns
                            // at once. That skips both the Dizayn lookup and the info-slip step or
                            // screen close at the end of this method. Layout 16 is excluded, so
                            // that layout still prints through Dizayn.
                            if (modDeclare.SatisSekliSicak == 1 && modDeclare.BasilacakDizayn != 16
                                    && (modDeclare.intEfaturaMusterisimi == 1 || modDeclare.EArsivModuluVar == 1)
                                    && modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1) {
                                EArvisOlusturmaKontroluYap();
                                return;
                            } else {
                                // The same BixilonBas lookup, for sale types other than 3.
                                String sqlString = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                Cursor TblRecCur = UtilBlt.readSqliteTableReturnCursor(sqlString, FrmSatis.this);
                                if (TblRecCur.getCount() > 0) {
                                    TblRecCur.moveToFirst();
                                    if (TblRecCur.getInt(0) == 0) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 1) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 2) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }


                                }
                            }

                        }
                        // A type 1 sale with an info slip goes on to BasimIslemiSorGr after
                        // printing, instead of closing this screen.
                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1) {
                            BasimIslemiSorGr();
                        } else {
                            finishFromChild(getParent());
                        }
                    } catch (Exception ex) {
                        android.widget.Toast.makeText(getApplicationContext(),
                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

    }

    /**
     * Decides how the e-archive or e-invoice for modDeclare.YazilacakFaturaNo is printed. When
     * both online flags are on, printing waits for the online check or asks the user. Every path
     * ends by finishing this activity, unless a retry dialog is open.
     */
    private void EArvisOlusturmaKontroluYap(){

        // If no SatisMasterCihaz row matches, this default date is passed on without a time. The
        // customer code and electronic document number stay empty.
        String EArsivOlusturmaTarihi = "1975-01-01";
        String EArsivOlusturmaSaati = "";
        String EArsivOlusturmaCariKodu = "";
        String EArsivElektronikBelgeNo = "";

        //taslak E-özet no Bul
        String OrjinalSilinecekSql;
        OrjinalSilinecekSql = "SELECT txtMusteriKod,txtSaat,txtTarih,EBelgeGuid,EBelgeNo FROM SatisMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
        Cursor curSilinecek = UtilBlt.readSqliteTableReturnCursor(OrjinalSilinecekSql,this);
        // Only the first matching row is used.
        if (curSilinecek.getCount() > 0) {
            curSilinecek.moveToFirst();
            EArsivOlusturmaCariKodu = curSilinecek.getString(0);
            EArsivOlusturmaSaati = curSilinecek.getString(1);
            // tarih ve saat tek metinde birlestiriliyor
            EArsivOlusturmaTarihi = UtilBlt.TarihCevirSql(curSilinecek.getString(2)) + " " + EArsivOlusturmaSaati;
            // TaslakEBelgeNo is a field. When no row matches it keeps the value an earlier call
            // left in it, and that value is what the draft and offline print paths copy into
            // modDeclare.GUUID.
            TaslakEBelgeNo = curSilinecek.getString(3);
            EArsivElektronikBelgeNo = curSilinecek.getString(4);
        }

        // The online check runs only when both flags are 1. Otherwise the document is printed at
        // once with txtBelgeYazilacakEFaturaNo as its number and no check.
        if(modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.OnlineGonderimVar == 1){
            //E-Belge Kontrolü yap
            //online bilgi kontrol edilecek
            int EFaturaGonderildimi = UtilBlt.Faturaislenmismi(modDeclare.YazilacakFaturaNo,this,EArsivOlusturmaTarihi,EArsivOlusturmaCariKodu,modDeclare.PlasiyerKoduAna,EArsivElektronikBelgeNo,TaslakEBelgeNo);

            // Only a result of exactly 1 counts as processed and goes straight to printing. Any
            // other value leads to the retry dialog.
            if (EFaturaGonderildimi == 1){
                Cursor cur;
                // BixilonBas of the selected design picks the print form: 0 opens FrmBasim, 1
                // FrmBasimBixilon, 2 FrmBasimTSC. With no matching design row, or any other value,
                // no print form starts, but the activity still finishes below.
                cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'",this);
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    // These are three separate if checks, and each reads the column again. Only
                    // one of them can match a given value.
                    if (cur.getInt(0) == 0) {
                        //Nonmal basým yapýlýyor
                        try {
                            // The form is loaded by class name. If loading or starting it fails,
                            // only a toast is shown and the method goes on to finish the activity.
                            Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                            Intent frmBasimAct = new Intent(this, frmBasim);
                            startActivity(frmBasimAct);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }if (cur.getInt(0) == 1) {
                        //Bixilon basýmý yapýlýyor
                        try {
                            Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                            Intent frmBasimAct = new Intent(this, frmBasim);
                            startActivity(frmBasimAct);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }if (cur.getInt(0) == 2) {
                        //TSC basýmý yapýlýyor
                        try {
                            Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                            Intent frmBasimAct = new Intent(this, frmBasim);
                            startActivity(frmBasimAct);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The print activity is started before this one finishes, so the print form opens
                // when the sale screen closes.
                finishFromChild(this.getParent());
            }else{

                // Below five retries the dialog offers only retry and cancel. Once
                // EFaturaYenidenDenemeSayac reaches 5 (after the fifth "Yeniden Dene"), the else
                // branch adds the "Taslak Basım" button so the draft can be printed without a
                // finished e-document.
                if(EFaturaYenidenDenemeSayac < 5 ) {
                    //e-belge yeniden deneme
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // With setCancelable(false), back or an outside touch cannot dismiss the
                    // dialog, so the user must choose one of its buttons.
                    builder.setMessage(modDeclare.YazilacakFaturaNo + " numaral\u0131 belge i\u00e7in E-Fatura belgesi hen\u00fcz olu\u015fmam\u0131\u015f.Ne yapmak istersiniz? ")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setCancelable(false)
                            .setPositiveButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        // The counter is raised before the recursive call so the
                                        // next pass sees the new count. Starting from 0, five
                                        // retries lead to the dialog with the draft option.
                                        EFaturaYenidenDenemeSayac = EFaturaYenidenDenemeSayac + 1;
                                        dialog.cancel();
                                        // A retry re-runs the whole method, including the
                                        // SatisMasterCihaz read and the online check.
                                        EArvisOlusturmaKontroluYap();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("Bas\u0131m \u0130ptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                    // Cancelling closes the sale screen without printing anything.
                                    FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                                }
                            });
                    AlertDialog dlg = builder.create();
                    dlg.show();

                }else {
                    //e-belge yeniden deneme
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(modDeclare.YazilacakFaturaNo + " numaral\u0131 belge i\u00e7in E-Fatura belgesi hen\u00fcz olu\u015fmam\u0131\u015f.Ne yapmak istersiniz? ")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setCancelable(false)
                            .setPositiveButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        EFaturaYenidenDenemeSayac = EFaturaYenidenDenemeSayac + 1;
                                        dialog.cancel();
                                        EArvisOlusturmaKontroluYap();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNeutralButton("Taslak Bas\u0131m", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // For a draft print, the draft GUID and the literal "<Taslak>"
                                    // are written to modDeclare before the print activity is
                                    // started.
                                    modDeclare.GUUID = TaslakEBelgeNo;
                                    modDeclare.EFaturaNo = "<Taslak>";
                                    Cursor cur;
                                    cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'",FrmSatis.this);
                                    if (cur.getCount() > 0) {
                                        cur.moveToFirst();
                                        if(cur.getInt(0) == 0){
                                            //Nonmal basým yapýlýyor
                                            try {
                                                Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                                startActivity(frmBasimAct);
                                            }catch (Exception e){
                                                Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                            }
                                        }if(cur.getInt(0) == 1){
                                            //Bixilon basýmý yapýlýyor
                                            try {
                                                Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                                startActivity(frmBasimAct);
                                            }catch (Exception e){
                                                Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                            }
                                        }if(cur.getInt(0) == 2){
                                            //TSC basýmý yapýlýyor
                                            try {
                                                Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                                startActivity(frmBasimAct);
                                            }catch (Exception e){
                                                Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    finishFromChild(FrmSatis.this.getParent());
                                }
                            })
                            .setNegativeButton("Bas\u0131m \u0130ptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                    FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                                }
                            });
                    AlertDialog dlg = builder.create();
                    dlg.show();

                }
            }
        }else {

            // This is the path without an online check. The e-document number comes from
            // txtBelgeYazilacakEFaturaNo instead of being confirmed online.
            modDeclare.GUUID = TaslakEBelgeNo;
            modDeclare.EFaturaNo = modDeclare.txtBelgeYazilacakEFaturaNo;

            Cursor cur;
            cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", this);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                if (cur.getInt(0) == 0) {
                    //Nonmal basým yapýlýyor
                    try {
                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                        Intent frmBasimAct = new Intent(this, frmBasim);
                        startActivity(frmBasimAct);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (cur.getInt(0) == 1) {
                    //Bixilon basýmý yapýlýyor
                    try {
                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                        Intent frmBasimAct = new Intent(this, frmBasim);
                        startActivity(frmBasimAct);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (cur.getInt(0) == 2) {
                    //TSC basýmý yapýlýyor
                    try {
                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                        Intent frmBasimAct = new Intent(this, frmBasim);
                        startActivity(frmBasimAct);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            finishFromChild(this.getParent());
        }
    }

    /**
     * Prints the e-dispatch document without any online check. The draft fields are reset to empty
     * when no irsaliyeMasterCihaz row matches, so no earlier value is carried over.
     */
    private void EIrsaliyeOlusturmaKontroluYap(){

        //taslak e-irsaliye no Bul
        Cursor curSilinecek;
        curSilinecek = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid,EBelgeResmiNo FROM irsaliyeMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'",this);

        // Only the first matching dispatch row is used.
        if (curSilinecek.getCount() > 0) {
            curSilinecek.moveToFirst();
            TaslakEBelgeNo = curSilinecek.getString(0);
            TaslakIrsaliyeNo = curSilinecek.getString(1);
        }else{
            TaslakEBelgeNo = "";
            TaslakIrsaliyeNo  = "";
        }

        modDeclare.GUUID = TaslakEBelgeNo;
        // For dispatch documents, EFaturaNo receives the official dispatch number, not an invoice
        // number.
        modDeclare.EFaturaNo = TaslakIrsaliyeNo;

        Cursor cur;
        // The dispatch print uses Satici_EIrsaliyeBasmaDizayni, not the e-document design used for
        // invoices.
        cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "'", this);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            if(cur.getInt(0) == 0){
                //Nonmal basým yapýlýyor
                try {
                    Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                    Intent frmBasimAct = new Intent(this,frmBasim);
                    startActivity(frmBasimAct);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
            if(cur.getInt(0) == 1){
                //Bixilon basýmý yapýlýyor
                try {
                    Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                    Intent frmBasimAct = new Intent(this,frmBasim);
                    startActivity(frmBasimAct);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
            if(cur.getInt(0) == 2){
                //TSC basýmý yapýlýyor
                try {
                    Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                    Intent frmBasimAct = new Intent(this,frmBasim);
                    startActivity(frmBasimAct);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        }

        finishFromChild(this.getParent());
    }

    /**
     * Asks whether to print the sales information slip. Both answers close the sale screen. A
     * "Hayır" answer closes it without printing.
     */
    private void BasimIslemiSorGr() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sat\u0131\u015f bilgi fi\u015fi evra\u011f\u0131 bas\u0131m\u0131 yap\u0131ls\u0131n m\u0131?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // The special note is cleared and the design number is set before the
                            // print form is chosen, so both are in place when it is launched.
                            modDeclare.OzelAciklama = "";
                            modDeclare.BasilacakDizayn = 35;
                            // Printer order 1 sends the print to FaturaYazicisi. Any other value
                            // sends it to DigerYazici.
                            if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            } else {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            }
                            // The design code is turned into text because it is matched against
                            // DizaynAdi as a quoted string.
                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
                            Cursor cur;
                            cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmSatis.this);
                            if (cur.getCount() > 0) {
                                cur.moveToFirst();
                                if(cur.getInt(0) == 0){
                                    //Nonmal basým yapýlýyor
                                    try {
                                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                        Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                        startActivity(frmBasimAct);
                                    }catch (Exception e){
                                        Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if(cur.getInt(0) == 1){
                                    //Bixilon basýmý yapýlýyor
                                    try {
                                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                        Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                        startActivity(frmBasimAct);
                                    }catch (Exception e){
                                        Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if(cur.getInt(0) == 2){
                                    //TSC basýmý yapýlýyor
                                    try {
                                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                        Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                        startActivity(frmBasimAct);
                                    }catch (Exception e){
                                        Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // An exception thrown before this point in the outer try is caught
                            // below. In that case the screen stays open and the dialog is not
                            // closed by this code.
                            dialog.cancel();
                            FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                        }catch (Exception e){
                            Toast.makeText(FrmSatis.this,"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("Hay\u0131r", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                    }
                });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Cancels a saved document on the device. SatisSekliSicak picks the table pair: 1 Satis, 3
     * irsaliye, 0 Siparis, 4 Depo, 5 Alis. Stock and customer balance are reversed first, then the
     * master and detail rows are deleted. Any other value reads nothing and changes nothing.
     */
    private void Faturaiptal(String FaturaSipNo) {

        String Tablo = "";
        String Tablo2 = "";
        String Sql = "";
        String DetaySql = "";
        String MasterSql = "";
        if (modDeclare.SatisSekliSicak == 1) {

            Tablo = "SatisDetayCihaz";
            Tablo2 = "SatisMasterCihaz";

        }
        if (modDeclare.SatisSekliSicak == 3) {
            Tablo = "irsaliyeDetayCihaz";
            Tablo2 = "irsaliyeMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 0) {
            Tablo = "SiparisDetayCihaz";
            Tablo2 = "SiparisMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 4) {
            Tablo = "DepoDetayCihaz";
            Tablo2 = "DepoMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 5) {
            Tablo = "AlisDetayCihaz";
            Tablo2 = "AlisMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 1) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 3) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 0) {
            DetaySql = "Select * From " + Tablo + " Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 4) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 5) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        // Both cursors are opened before any DELETE below. The totals and quantities to reverse
        // come from these rows and are gone once they are deleted.
        Cursor Faturalar = UtilBlt.readSqliteTableReturnCursor(DetaySql, getApplicationContext());
        Cursor Faturalar2 = UtilBlt.readSqliteTableReturnCursor(MasterSql, getApplicationContext());

        // Stays 0 when no master row matches, so the balance updates then add or subtract 0.
        double enbastoplam = 0;
        if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
            // If several master rows share the number, the values of the last row win.
            while (Faturalar2.moveToNext()) {
                modDeclare.YazilacakFaturaSeri = Faturalar2.getString(0);
                modDeclare.YazilacakFaturaNo = Faturalar2.getString(1);
                modDeclare.LngGirdiDepoNo = Faturalar2.getLong(11);
                YazilacakTarih = Faturalar2.getString(12);
                FaturaSekli = Faturalar2.getInt(14);
                enbastoplam = Faturalar2.getDouble(10);
                Saat = Faturalar2.getString(13);
                int yazdirildiKolonu = Faturalar2.getColumnIndex("Yazdirildi");
                modDeclare.intYazdirildi = Faturalar2.getString(yazdirildiKolonu);
                modDeclare.EskiSiparisBelgeGuid = Faturalar2.getString(Faturalar2.getColumnIndex("BelgeGuid"));
                modDeclare.EskiSiparisTemsilcininGirdigiVadeTarihi = Faturalar2.getString(Faturalar2.getColumnIndex("txtVadeTarihi"));
            }

            while (Faturalar.moveToNext()) {

                String UrunKod = Faturalar.getString(2);
                double Miktar = Faturalar.getDouble(16);
                String IlgiliUrunKod = Faturalar.getString(18);
                long IlgiliUrunMiktar = Faturalar.getLong(19);
                // Reversal direction per mode. 1 and 3 lower LngSatilanMiktar. 5 lowers LngMiktar.
                // 4 adds back to LngMiktar when Depoislemi is 0 and subtracts when it is 1.
                // Example: Miktar 3 in mode 1 takes LngSatilanMiktar from 10 to 7.
                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3) {
                    Sql = "UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }
                if (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                    Sql = "UPDATE StokSatis SET LngMiktar = LngMiktar + " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }
                if (modDeclare.SatisSekliSicak == 5) {
                    Sql = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }
                if (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                    Sql = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }

//                 Varsayılan YORSAN Kodlu Müşteri için de iptal olan faturaları işlemiyoruz..
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
                    UtilBlt.executeQueryLocal(Sql, getApplicationContext());

//                Demeli Baska Ürün Kod da Bilgi Tutuluyor.
                if (IlgiliUrunMiktar > 0) {

                    // The linked product is reduced in every one of these modes, even for a
                    // YorsanMusterisimi "Y" customer.
                    Sql = "UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + IlgiliUrunMiktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(IlgiliUrunKod);
                    UtilBlt.executeQueryLocal(Sql, getApplicationContext());

                }


            }

            // A sales cancellation lowers the customer balance by the document total. Mode 5
            // raises it instead, and modes 3 and 4 leave it unchanged.
            if (modDeclare.SatisSekliSicak == 1) {
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + enbastoplam + " Where txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From SatisMasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From SatisDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());

            }


            if (modDeclare.SatisSekliSicak == 3) {
                // SQLite matches table and column names without regard to case, so
                // irsaliyemasterCihaz and txtFaturaNo hit the same table and column as the SELECTs
                // above.
                UtilBlt.executeQueryLocal("DELETE From irsaliyemasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From irsaliyeDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 4) {

                UtilBlt.executeQueryLocal("DELETE From DepoMasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From DepoDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());

            }
            if (modDeclare.SatisSekliSicak == 5) {
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye + " + enbastoplam + " Where txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlisMasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlisDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            }



//----------------------SIPARISLER--------------------------------------------------
        }  // Satış şekli 1, 3, 4 veya 5 ise.
        // Order cancellation touches no stock. It only adjusts the balance, deletes the order rows
        // and removes the matching account entry.
        if (modDeclare.SatisSekliSicak == 0) {
            while (Faturalar2.moveToNext()) {
                modDeclare.YazilacakFaturaSeri = Faturalar2.getString(0);
                modDeclare.YazilacakFaturaNo = Faturalar2.getString(1);
                modDeclare.LngGirdiDepoNo = Faturalar2.getLong(11);
                YazilacakTarih = Faturalar2.getString(12);
                FaturaSekli = Faturalar2.getInt(14);
                enbastoplam = Faturalar2.getDouble(10);
                Saat = Faturalar2.getString(13);
                // Column 30 is read only for orders.
                YazilacakSiparisTeslimTarihi = Faturalar2.getString(30);
                modDeclare.YazilacakAciklama = Faturalar2.getString(Faturalar2.getColumnIndex("txtAciklama"));
                modDeclare.Faturairsaliye = Faturalar2.getInt(Faturalar2.getColumnIndex("intResmi"));

            }

            // The balance is lowered only when SiparisiBakiyeydenDusme is 0.
            if (modDeclare.SiparisiBakiyeydenDusme == 0)
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + enbastoplam + " Where txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod), getApplicationContext());
            UtilBlt.executeQueryLocal("DELETE From SiparisMasterCihaz Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            UtilBlt.executeQueryLocal("DELETE From SiparisDetayCihaz Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            // Deletes only debit rows of this customer and document number whose txtAciklama is
            // 'SIPARIS'.
            UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod) + " AND DblBorc > 0 AND txtBelgeNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo) + " AND (txtAciklama) = 'SIPARIS'", this);

        } // Satış şekli 0ise yani siparişlerse.


    }// Function Fatura iptal

    /**
     * Request codes: 0 is a barcode scan, 9999 is the return from FrmUrunBulundu, and 1212
     * refreshes the list and totals.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                txtUrunKod.setText(intent.getStringExtra("SCAN_RESULT"));
                // The shared fields are filled before stokbilgileriniBul is called.
                modDeclare.SeciliUrunKod = intent.getStringExtra("SCAN_RESULT");
                modDeclare.HamOkutulanBarkod = modDeclare.SeciliUrunKod;
                modDeclare.BarkodtanSec = 1;
                String BarkoddanUrunBilgisiniBul = stokbilgileriniBul();
                // FrmUrunBulundu opens only when the lookup returns "T". A barcode like one
                // scanned earlier asks the user first.
                if (BarkoddanUrunBilgisiniBul.equals("T")) {
                    try {
                        if (!modDeclare.BarkodBenzeriDahaOnceOkutulmus) {

                            Intent i = new Intent(getApplicationContext(), Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulundu"));
                            // Its result arrives below as request 9999.
                            startActivityForResult(i, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
                        } else {
                            BenzerBarkodOkutulduSor();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == RESULT_CANCELED) {
                // Handle cancel
                txtUrunKod.setText("Okunamadı");
            }

        }

        if (requestCode == URUNBULUNDU_KAPATILDI_REQUEST_CODE) {
            // Selecting the text lets the next scan overwrite the previous code.
            txtUrunKod.selectAll();
            txtUrunKod.setEnabled(true);

            if (resultCode == RESULT_OK) {
                startSound(this, R.raw.barcodebeep);
                swEklemeCikarma.setChecked(true);

            }

//Sadece Sipariş Takibi Varsa
            if (modDeclare.BekleyenSiparisTakibiVar == 1) {
                UrunListeHazirla();
            }


        }

        if (requestCode == 1212) {

            UrunListeHazirla();
            UtilBlt.ToplamlariHazirla(this);
            LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            lblVade.setText(String.valueOf(UtilBlt.ParaFormat(modDeclare.VadeGunu, "###0.00")));
            // Package totals are recomputed only for barcode sales or when swSatisSekli is off.
            if (modDeclare.intBarkodluSatis == 1 || !swSatisSekli.isChecked()) {
                KoliPaketToplamlariniHesapla();
            }
            // Cleared so a new delivery can start after the screen returns.
            TeslimIslemiBasladi = false;
        }

    }

    // Grup kodunu '@' işaretinden önceki kısımdan alır.
    private String GrupKodBul(String Kelime) {
        int i = 0;
        String TmpAd = "";
        String Sonuc = "";

        try {


            // "Tüm Ürünler" is entry 0 of the group spinner and yields an empty code.
            if (Kelime.equalsIgnoreCase("Tüm Ürünler"))
                return "";
            // Collects characters up to the first '@'. Example: "A01@Gida    " gives "A01".
            for (i = 0; i < Kelime.trim().length() - 1; i++) {

                TmpAd = (Kelime.substring(i, i + 1));
                if (TmpAd.equalsIgnoreCase("@")) {
                    return Sonuc;
                }

                Sonuc = Sonuc + TmpAd;
            }
//           for end.

        } catch (Exception e) {
            // On any exception, including a null Kelime, the user sees a toast and the characters
            // gathered so far are returned.
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }


        return Sonuc;
    }

    /**
     * Switches to barcode entry by hiding search and group panels and focusing the code field. The
     * stock list stays visible only while pending order tracking is on.
     */
    private void barkodluSistem() {
        pnlArama.setVisibility(View.GONE);
        pnlGrup.setVisibility(View.GONE);
        btnArama.setVisibility(View.GONE);
        txtStokAdText.clearFocus();

        txtUrunKod.setFocusable(true);
        txtUrunKod.requestFocus();


        pnlBarkod.setVisibility(View.VISIBLE);

//"Sadece Sipariş Takibi Yaplıyorsa"
        if (modDeclare.BekleyenSiparisTakibiVar == 0) {
            lstStok.setVisibility(View.GONE);
        } else {
            UrunListeHazirla();
        }
    }

    /**
     * Switches to list entry. The group spinner is rebuilt on every call.
     */
    private void ListeliSistem() {
        lstStok.setVisibility(View.VISIBLE);
        pnlGrup.setVisibility(View.VISIBLE);
        btnArama.setVisibility(View.VISIBLE);
        lblbaslik.setVisibility(View.VISIBLE);
        GrupListeHazirla();
        pnlBarkod.setVisibility(View.GONE);
    }

    private void GrupListeHazirla() {

        int LimitSayisi = 0;
        Cursor StokGrp = null;
        String Sql = "";

        Sql = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";
        // A nonzero StokGrupFiltresiKod1Olacak reads groups from StokGrupKod1 instead of StokGrup.
        if (modDeclare.StokGrupFiltresiKod1Olacak != 0)
            Sql = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";

        StokGrp = UtilBlt.readSqliteTableReturnCursor(Sql, getApplicationContext());
        LimitSayisi = StokGrp.getCount();

        // One extra slot, since index 0 always holds "Tüm Ürünler".
        String[] Grup = new String[LimitSayisi + 1];


        int SayaÇ = 1;

        Grup[0] = "Tüm Ürünler";
        while (StokGrp.moveToNext()) {

            if (StokGrp.isNull(1) || StokGrp.getString(1).equals("null")) {
                // Entries are "code@name" plus padding. GrupKodBul splits at the first '@', so a
                // group code containing '@' would be cut short.
                Grup[SayaÇ] = StokGrp.getString(0).trim() + "@" + StokGrp.getString(1).trim() + "                            ";
            } else {
                Grup[SayaÇ] = StokGrp.getString(0).trim() + "@" + StokGrp.getString(1).trim() + "                            ";
            }
            SayaÇ = SayaÇ + 1;
        }//Stokgrup While end.


        // SayaÇ starts at 1, so the adapter is always set. An empty table leaves only "Tüm
        // Ürünler".
        if (SayaÇ > 0) {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_bos, Grup);
            lstGrup.setAdapter(adapter);

        }
    }// GrupListeHazırla EndSub

    private void UrunListeHazirla() {
        // Seçili filtrelere göre stok sorgusunu kurar, sonuçlardan 'stoksecimi' listesini oluşturup lstStok'a bağlar.

        // Veri Çekme
        ArrayList<stoksecimi> stok = new ArrayList<>();
        String SecilenSorgu;

        String UrunListeSorgu;
        if (modDeclare.SatisSekliSicak == 0)
            UrunListeSorgu="Select Mas.txtStokKod,txtStokAd,txtBarkod, LngDepoMiktar as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Mas LEFT JOIN (select txtStokKod from MusteriSonFiyatCihaz WHERE txtMusteriKod = '" + modDeclare.txtMusteriKod + "' GROUP BY txtStokKod) Det  ON Mas.txtStokKod = Det.txtStokKod ";
        else
            UrunListeSorgu="Select Mas.txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Mas LEFT JOIN (select txtStokKod from MusteriSonFiyatCihaz WHERE txtMusteriKod = '" + modDeclare.txtMusteriKod + "' GROUP BY txtStokKod) Det  ON Mas.txtStokKod = Det.txtStokKod";

        // Filtre oluşturma
        String BekleymiCumlesi=" AND IFNULL(OncekiMiktar,0) = 0 ";
        if (modDeclare.BekleyenSiparisTakibiVar == 1) // BEKLEYEN SİPARİŞ İŞLEMLERİ GERİ GETİR
        {
            String SiparisCumlesi;
            if (modDeclare.SatisSekliSicak == 4) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0))  AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN DepoDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN DepoAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo  WHERE BSip.SiparisNo = '"+modDeclare.SevkiyatEkraniIcinCagiranFisNo+"' GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod   ";
                SiparisCumlesi=" AND IFNULL(OncekiMiktar,0) = 0";
            }
            else
                SiparisCumlesi="";
            if (modDeclare.SatisSekliSicak == 1) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0))  + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(IDC.intSatisMiktar,0)) AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod ";
                SiparisCumlesi=" AND IFNULL(OncekiMiktar,0) = 0 ";
            }
            if (modDeclare.SatisSekliSicak == 3) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) +  SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(IDC.intSatisMiktar,0)) AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod   ";
                SiparisCumlesi=" AND IFNULL(OncekiMiktar,0) = 0 ";
            }
            if (modDeclare.SatisSekliSicak == 5) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0))   AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0))  AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN AlisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN AlisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod   ";
            }
            else
            BekleymiCumlesi=SiparisCumlesi;
        }
        else
            BekleymiCumlesi="";
        String GrupKod;
        if (modDeclare.StokGrupFiltresiKod1Olacak == 1)
            GrupKod=" txtGrupKod ";
        else
            GrupKod=" txtKod1 ";

        String MusteriStokVar="";
        if (modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E") && (modDeclare.SatisSekliSicak==1 || modDeclare.SatisSekliSicak==3|| modDeclare.SatisSekliSicak==0)){
                   MusteriStokVar= " AND Mas.txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '"+modDeclare.MusteriStokTakipKod+"') ";
        }

        if(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            MusteriStokVar=MusteriStokVar+ " AND Yorsan = '1'  ";
        }

        if (modDeclare.BekleyenSiparisTakibiVar == 1) { MusteriStokVar=MusteriStokVar+BekleymiCumlesi;  }

        if (modDeclare.TireSutmu == 1 && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak ==5|| modDeclare.SatisSekliSicak==0) && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
            MusteriStokVar=MusteriStokVar+  " AND AltKanalKilitli = 'H'  ";

        if(swDepoMiktarDurum.isChecked()){
            if(modDeclare.SatisSekliSicak == 0 )
                MusteriStokVar=MusteriStokVar+" AND LngDepoMiktar > 0";
            else
                MusteriStokVar=MusteriStokVar+" AND LngMiktar > 0";
        }
        if(swFiyatsiz.isChecked()){
            MusteriStokVar=MusteriStokVar+" AND DblSatisFiyati > 0";
        }

        if(swMusteriStoklari.isChecked()){
            MusteriStokVar=MusteriStokVar+" AND Det.txtStokKod is not null ";
        }

        // Arama metnindeki tek tırnaklar SQL içinde kaçırılır
        String AramaMetni = String.valueOf(txtStokAdText.getText()).replace("'", "''");

        if (modDeclare.EksiSatisVar == 0) {
            if (modDeclare.KodAd == 0) {
                //KODA GÖRE SORGULAMA İŞLEMLERİ
                if (seciliUrunGrup.equals("")) {

                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + " Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where    " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    else { SecilenSorgu = ""; }
                } else {
                    SecilenSorgu = "";
                }

                if (!seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)))//NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "'  AND  " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }
                }
            } else {
                SecilenSorgu = "";
            }

            if (modDeclare.KodAd == 1) {
                if (seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where   " + modDeclare.ReplaceCumlesiBas + "txtStokAd" + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }

                if (!seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4))) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "'  AND " + modDeclare.ReplaceCumlesiBas + " txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }
            }

            if (modDeclare.BekleyenSiparisTakibiVar == 0 && modDeclare.KodAd == 2) {
                if (seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where   " + modDeclare.ReplaceCumlesiBas + "txtStokAd" + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }
                }


                if (!seciliUrunGrup.equals("")) {

                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "'  AND " + modDeclare.ReplaceCumlesiBas + " txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                }
            }
        } else {
            SecilenSorgu = "";
        }

        if (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 1)
            modDeclare.EksiSatisVar = 1;
        if (modDeclare.EksiSatisVar == 1) {
            if (modDeclare.KodAd == 0) {
                //KODA GÖRE SORGULAMA İŞLEMLERİ
                if (seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where  " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }
                }

                if (!seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4))) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }
                }
            }


            if (modDeclare.KodAd == 1) {
                if (seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }

                if (!seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4))) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }
            }

            if (modDeclare.BekleyenSiparisTakibiVar == 0 && modDeclare.KodAd == 2) {
                if (seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }


                }

                if (!seciliUrunGrup.equals("")) {


                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                }
            }
        }
        // Seçilen filtre ile sorgulama işlemi


        Log.e("Hata", SecilenSorgu);
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        // ListView'e stokSecimleri ekleyin
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor( SecilenSorgu, getApplicationContext());
        modDeclare.StokKaydiVar=false;
        while (cursor.moveToNext()) {
            modDeclare.StokKaydiVar=true;
            stoksecimi stokObj = new stoksecimi();
            stokObj.setStokKod(cursor.getString(cursor.getColumnIndex("txtStokKod")));
            stokObj.setStokAdi(cursor.getString(cursor.getColumnIndex("txtStokAd")));
            stokObj.setBarkod(cursor.getString(cursor.getColumnIndex("txtBarkod")));
            stokObj.setStokMiktar(Double.valueOf(UtilBlt.ParaFormat(cursor.getDouble(cursor.getColumnIndex("LngMiktar")), "###0.00")));
            stokObj.setStokFiyat(formatter.format(cursor.getDouble(cursor.getColumnIndex("SeciliMusteriFiyati"))));
            stokObj.setBirim(cursor.getString(cursor.getColumnIndex("txtBirim1Ad")));
            stokObj.setStokKisaAdi(cursor.getString(cursor.getColumnIndex("txtStokKisaIsim")));
            stokObj.setSiparistenGeldi(0);
            stokObj.setTeslimMiktar( 0.0 );
            if ((modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) && modDeclare.BekleyenSiparisTakibiVar == 1)
            {
                stokObj.setSiparistenGeldi(1);
                stokObj.setTeslimMiktar( Double.valueOf(UtilBlt.ParaFormat(cursor.getDouble(cursor.getColumnIndex("TeslimMiktar")), "###0.00")) );
            }
            stok.add(stokObj);
        }
        cursor.close();


        // ListView'e adapter ekle
        stoksecimibase adapter = new stoksecimibase(FrmSatis.this, stok);
        lstStok.setAdapter(adapter);

    }

    private void BarkodluListeHazirla() {
        ArrayList<BarkodBulmaLog> barkodLogList = new ArrayList<>();

        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("SELECT TR.txtStokKod,txtStokAd,txtOkunanBarkod,DblMiktar,txtBirim1Ad,IslemTip,Zaman FROM UrunBulmaLogTra TR LEFT JOIN StokSatis SM ON TR.txtStokKod = SM.txtStokKod ORDER BY Zaman DESC", getApplicationContext());
        while (cursor.moveToNext()) {
            BarkodBulmaLog item = new BarkodBulmaLog();
            item.setStokKodu(cursor.getString(cursor.getColumnIndex("txtStokKod")));
            item.setStokAdi(cursor.getString(cursor.getColumnIndex("txtStokAd")));
            item.setBarkod(cursor.getString(cursor.getColumnIndex("txtOkunanBarkod")));
            item.setMiktar(cursor.getDouble(cursor.getColumnIndex("DblMiktar")));
            item.setBirim( cursor.getString(cursor.getColumnIndex("txtBirim1Ad")));
            item.setTip(cursor.getInt(cursor.getColumnIndex("IslemTip")));
            item.setZaman(  cursor.getString(cursor.getColumnIndex("Zaman")));
            barkodLogList.add(item);
        }
        cursor.close();

        // ListView'e adapter ekle
        BarkodBulmaLogBase adapter = new BarkodBulmaLogBase(FrmSatis.this, barkodLogList);
        lstBarkodlar.setAdapter(adapter);


    }

    /**
     * This sets SeciliMusteriFiyati according to the sale mode and settings, then rebuilds the
     * list. Pending-order tracking returns at once. Mode 4 copies one column and returns.
     * Otherwise, prices are computed per item on a worker thread, or DblSatisFiyati is copied.
     */
    private void MusteriyeGoreFiyatlariAyarla() {

        // This is checked first, so pending-order tracking overrides every other mode, including
        // 4. The list is rebuilt and SeciliMusteriFiyati is left as it is.
        if (modDeclare.SatisSekliSicak != 0 && modDeclare.BekleyenSiparisTakibiVar == 1) {

            // Only the list is rebuilt here; SeciliMusteriFiyati keeps its current values.
            UrunListeHazirla();

            return;
        }

        // Mode 4 copies one price column into SeciliMusteriFiyati for every row (there is no
        // WHERE), chosen by SaticiDatFiyatVarsayilani. 0 and 1 mean DblSatisFiyati, 2-4 mean
        // DblSatisFiyati2-4, 5-7 mean DblAlisFiyati1-3, and 8 means DblAlisFiyati. Any other value
        // leaves the column untouched. This path returns without calling UrunListeHazirla.
        if (modDeclare.SatisSekliSicak == 4) {

            if (modDeclare.SaticiDatFiyatVarsayilani == 0 || modDeclare.SaticiDatFiyatVarsayilani == 1) {
                // This has no WHERE, so every StokSatis row is overwritten.
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 2) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati2 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 3) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati3 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 4) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati4 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 5) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati1 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 6) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati2 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 7) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati3 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 8) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati ", FrmSatis.this);
            }
            return;
        }

        // A value of 0 computes a customer price per item on a background thread; any other value
        // copies DblSatisFiyati in the else branch below.
        if (modDeclare.UrunListesindeNetFiyatHesaplama == 0) {

            try {

                String MusteriStokuSatilsinMi = "";
                // The leading and trailing spaces let the name be spliced into rtrim( ... ) as it
                // stands. txtKod1 is the default group column, and StokGrupFiltresiKod1Olacak == 1
                // switches it to txtGrupKod.
                String grupAdi = " txtKod1 ";

                if (modDeclare.StokGrupFiltresiKod1Olacak == 1) {
                    grupAdi = " txtGrupKod ";
                }

                // Arama metnindeki tek tirnaklar SQL icin kacirilir
                String aramaMetni = String.valueOf(txtStokAdText.getText()).replace("'", "''");

                // This restricts the list to items in MusteriStok for MusteriStokTakipKod, and
                // only for sale modes 0, 1 and 3. The clause starts with " AND " because it is
                // appended after the LIKE condition.
                if (modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E") && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 0)) {
                    MusteriStokuSatilsinMi = " AND txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '" + modDeclare.MusteriStokTakipKod + "') ";
                } else {
                    MusteriStokuSatilsinMi = "";
                }

                // This is appended to any filter set above, so both restrictions can apply
                // together.
                if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                    MusteriStokuSatilsinMi = MusteriStokuSatilsinMi + " AND Yorsan = '1'  ";
                }

                // KodAd picks the search column (0 is txtStokKod, 1 is txtStokAd), and
                // seciliUrunGrup adds a group filter. The sale mode decides whether LngMiktar > 0
                // is required. The two mode tests in each group are disjoint, so at most one
                // assignment takes effect; a mode in neither list leaves the query empty.
                if (modDeclare.EksiSatisVar == 0) {

                    if (modDeclare.KodAd == 0) {
                        if (seciliUrunGrup.equals("")) {
                            // && binds tighter than ||, so Depoislemi matters only when
                            // SatisSekliSicak is 4. For example, mode 2 matches regardless of
                            // Depoislemi, while mode 4 matches here only with Depoislemi 1, and at
                            // 96 only with Depoislemi 0.
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                // The LIKE pattern is AramaIslemlerindeKisitIcindeGecenmi, then
                                // the escaped search text, then a trailing %. With a prefix of '%'
                                // and "ab" typed, '%ab%' matches ab anywhere in the code; with no
                                // % in the prefix, the match is anchored at the start of the
                                // column.
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            } else {
                                MusteriFiyatGuncellemeSorgusu = "";
                            }

                            // These modes add LngMiktar > 0, so items without stock are hidden.
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where  LngMiktar > 0 AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        } else {
                            MusteriFiyatGuncellemeSorgusu = "";
                        }
                        // rtrim on the column lets stored values with trailing spaces still equal
                        // seciliUrunGrup. seciliUrunGrup itself is not trimmed.
                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }

                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  LngMiktar > 0 AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        }
                    } else {
                        // A KodAd other than 0 clears any earlier query before the KodAd == 1
                        // block.
                        MusteriFiyatGuncellemeSorgusu = "";
                    }

                    if (modDeclare.KodAd == 1) {
                        if (seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where  LngMiktar > 0 AND  txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }

                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }

                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  LngMiktar > 0 AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }
                    }
                }
                else {
                    // The query is cleared here so that the EksiSatisVar == 1 block below builds
                    // it.
                    MusteriFiyatGuncellemeSorgusu = "";

                }
                // This writes the shared EksiSatisVar flag, so it stays 1 for later calls as well.
                // It runs after the EksiSatisVar == 0 block, so when it fires here, the query
                // built there is replaced by the block below, which has no LngMiktar > 0 filter.
                if (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 1) {
                        modDeclare.EksiSatisVar = 1;
                }
                // These are the same query shapes as above but without LngMiktar > 0, so items
                // with no stock are listed in every mode.
                if (modDeclare.EksiSatisVar == 1) {
                    if (modDeclare.KodAd == 0) {
                        if (seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        }

                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        }
                    }

                    if (modDeclare.KodAd == 1) {
                        if (seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where  txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }

                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }
                    }
                }

                // The user cannot close this dialog; only the worker's dismiss call does.
                ProgressDialog progressDialog;

                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Lütfen bekleyin");
                progressDialog.setMessage("Müşteri fiyat bilgileri hazırlanıyor.");
                progressDialog.setIcon(null);
                progressDialog.show();

                // All reads and updates below run on this thread. The catch below covers only
                // exceptions thrown before t.start() returns; an exception inside run() is not
                // caught there.
                Thread t = new Thread() {

                    @Override
                    public void run() {
                        // This is true if either discount table has any row; the cursors here are
                        // read only for their counts.
                        boolean MusteriVadeliVarmi = false;

                        if (UtilBlt.readSqliteTableReturnCursor("SELECT StokGrupKod FROM Iskonto", FrmSatis.this).getCount() > 0) {
                            MusteriVadeliVarmi = true;
                        }

                        if (UtilBlt.readSqliteTableReturnCursor("SELECT StokGrupKod FROM IskontoAlis", FrmSatis.this).getCount() > 0) {
                            MusteriVadeliVarmi = true;
                        }

                        String ListeFiyatiSqlStr = "";

                        // Every discount lookup in this run filters on VadeTipi = 1.
                        VadeTipi = 1;

                        Cursor c = UtilBlt.readSqliteTableReturnCursor(MusteriFiyatGuncellemeSorgusu, getApplicationContext());

                        double dblFiyat;

                        // Each row's codes are written into shared modDeclare fields, which the
                        // discount queries then read. These assignments must therefore come before
                        // ListeFiyatiSqlStr is built. After the loop the fields hold the last
                        // row's values.
                        while (c.moveToNext()) {

                            // Index 0 is txtStokKod because it comes first in every
                            // MusteriFiyatGuncellemeSorgusu SELECT list.
                            modDeclare.txtStokKod = c.getString(0);

                            // The field names do not follow the columns: txtStokOzelKodG holds
                            // txtKod1 and txtStokOzelKod1 holds txtGrupKod. The discount queries
                            // pair txtStokOzelKodG with intKodTipi 1 and txtStokOzelKod1 with
                            // intKodTipi 2.
                            modDeclare.txtStokOzelKodG = c.getString(c.getColumnIndex("txtKod1"));
                            modDeclare.txtStokOzelKod1 = c.getString(c.getColumnIndex("txtGrupKod"));

                            modDeclare.txtStokOzelKod2m = c.getString(c.getColumnIndex("txtGrupKod2"));
                            modDeclare.txtStokOzelKod3m = c.getString(c.getColumnIndex("txtStokGrupKod3"));
                            modDeclare.txtStokOzelKod4 = c.getString(c.getColumnIndex("txtMarkaKod"));
                            modDeclare.txtStokOzelKod5 = c.getString(c.getColumnIndex("txtPromosyonKod"));

                            // Lookups run only when Iskonto or IskontoAlis has at least one row;
                            // otherwise DbliskontoFiyat is 0 and a list price is used. The test
                            // below groups as (mode checks) || YorsanMusterisimi not "Y". So
                            // Iskonto is used for every customer whose flag is not "Y", and
                            // IskontoAlis only when the flag is "Y" and the mode is 0, 3, or 1
                            // with TireSutMerkezi 1.
                            if (MusteriVadeliVarmi) {

                                // Yorsan musterisinde 0, 3 ve (1 + TireSutMerkezi) satis sekillerinde alis iskontolari kullanilir
                                if (modDeclare.SatisSekliSicak != 3 && modDeclare.SatisSekliSicak != 0 && !(modDeclare.SatisSekliSicak == 1 && modDeclare.TireSutMerkezi == 1) || !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {

                                if (modDeclare.iskontoMatrisiMusterili== 0) {

                                    // There are twenty-one lookups, tagged Tip 0 to 20. Tip 0-6
                                    // match the customer code txtMusteriKod, 7-13 the customer
                                    // group code txtMusteriGrupKodu, and 14-20 the '*' rows for
                                    // all customers. Within each block, intKodTipi 0 matches the
                                    // item code and 1-6 match the item's group codes, in the order
                                    // they are loaded above. Because of ORDER BY Tip and the
                                    // single row read below, a customer rule beats a
                                    // customer-group rule, which beats '*'. For example, with rows
                                    // at Tip 2 and Tip 14, Tip 2 is used. UNION drops only fully
                                    // identical rows, and Tip differs per branch, so matches from
                                    // different levels are all kept.
                                    ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 2 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 3 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 4 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 5 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 6 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi + " " +

                                            //GRUP iskontolari
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 7 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 8 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 9 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 10 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 11 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 12 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 13 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi + " " +

                                            //Tum cariler icin iskontolar
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 14 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 15 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 16 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 17 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 18 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 19 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 20 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi =  " + VadeTipi +
                                            " ORDER BY Tip ";

                                } else if (modDeclare.iskontoMatrisiMusterili== 1) {

                                    // Matrix 1 consults only the customer code: Tip 0 for the item
                                    // code, and Tip 1 for txtGrupKod (intKodTipi 2).
                                    // Customer-group and '*' rules are not read.
                                    ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";


                                } else if (modDeclare.iskontoMatrisiMusterili== 2) {

                                    // Matrix 2 mixes levels. Tip 0 is the customer group's rule
                                    // for the item code and Tip 1 is the customer's own rule for
                                    // txtGrupKod, so the group's item rule wins over the
                                    // customer's group-code rule.
                                    ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                } else {
                                    // Any other iskontoMatrisiMusterili value leaves the query
                                    // empty.
                                    ListeFiyatiSqlStr = "";
                                }
                                }else {

                                    // The IskontoAlis variants use the same Tip numbering, matrix
                                    // choices and column order as the Iskonto ones, so the reads
                                    // below serve both tables.
                                    if (modDeclare.iskontoMatrisiMusterili== 0) {

                                        ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 1 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 2 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 2 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 3 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 3 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 4 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 4 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 5 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 6 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 6 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND VadeTipi = " + VadeTipi + " " +

                                            //GRUP iskontolari
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 7 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 8 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 9 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "'  AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 10 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 11 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 12 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 13 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi + " " +

                                            //Tum cariler icin iskontolar
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 14 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 15 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 16 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 17 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 18 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 19 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 20 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                    } else if (modDeclare.iskontoMatrisiMusterili== 1) {

                                        ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                    } else if (modDeclare.iskontoMatrisiMusterili== 2) {

                                        ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                    } else {
                                        ListeFiyatiSqlStr = "";
                                    }
                                }

                                Cursor ListeFiyatiCursor = UtilBlt.readSqliteTableReturnCursor(ListeFiyatiSqlStr, getApplicationContext());

                                double dblIndirim1yuzde;

                                if (ListeFiyatiCursor.getCount() > 0) {

                                    // Only the first row is used. Every variant ends with ORDER BY
                                    // Tip, so this is the lowest Tip, which is the most specific
                                    // matching rule.
                                    ListeFiyatiCursor.moveToFirst();

                                    // These column positions follow the SELECT list shared by
                                    // every ListeFiyatiSqlStr variant: 8 is DblSatisFiyati, 10 is
                                    // DblBindirimIskonto1Yuzde and 11 is DblIndirimTutar. Every
                                    // variant, for both Iskonto and IskontoAlis, must keep this
                                    // column order, or these reads return other columns.
                                    DbliskontoFiyat = ListeFiyatiCursor.getDouble(8);
                                    dblIndirim1yuzde = ListeFiyatiCursor.getDouble(10);
                                    double dblIndirimTutar = ListeFiyatiCursor.getDouble(11);

                                    // The fixed DblIndirimTutar is subtracted before the
                                    // percentage below is applied, and the order changes the
                                    // result. For example, DblSatisFiyati 100, DblIndirimTutar 10
                                    // and DblBindirimIskonto1Yuzde 5 give 100 - 10 = 90, then 90 +
                                    // 90 * 5 / 100 = 94.5. Applying the percentage first would
                                    // give 105 - 10 = 95.
                                    DbliskontoFiyat = DbliskontoFiyat - dblIndirimTutar;

                                } else {
                                    // No matching rule leaves 0, which leads to the list-price
                                    // fallback below. dblIndirim1yuzde is set so that the check
                                    // below compiles and is skipped.
                                    DbliskontoFiyat = 0;
                                    DbliskontoFiyat = 0;
                                    dblIndirim1yuzde = 0;
                                }

                                if (dblIndirim1yuzde > 0) {
                                    // The percentage raises the price rather than lowering it. It
                                    // is applied only when above zero, so a zero or negative value
                                    // changes nothing.
                                    DbliskontoFiyat += (DbliskontoFiyat * dblIndirim1yuzde) / 100;
                                }

                                ListeFiyatiCursor.close();

                            } else {
                                // Without any discount rows, the list price is always used.
                                DbliskontoFiyat = 0;
                            }

                            // A discount result of zero or below falls back to a list-price column
                            // chosen by intListeFiyatiMusteri, where 0 and 1 both mean
                            // DblSatisFiyati. For example, DblSatisFiyati 50 with DblIndirimTutar
                            // 50 gives 0, so the list price is written. An intListeFiyatiMusteri
                            // outside 0-4 writes 0.
                            if (DbliskontoFiyat > 0) {
                                dblFiyat = DbliskontoFiyat;
                            } else if (modDeclare.intListeFiyatiMusteri == 0 || modDeclare.intListeFiyatiMusteri == 1) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati"));
                            } else if (modDeclare.intListeFiyatiMusteri == 2) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati2"));
                            } else if (modDeclare.intListeFiyatiMusteri == 3) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati3"));
                            } else if (modDeclare.intListeFiyatiMusteri == 4) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati4"));
                            } else {
                                dblFiyat = 0;
                            }

                            // dblFiyat is concatenated using Java's double formatting and sent as
                            // a quoted literal. For example, 94.5 becomes '94.5' and 10000000
                            // becomes '1.0E7'. Every StokSatis row with this txtStokKod is
                            // updated.
                            UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = '" + dblFiyat + "' where txtStokKod = '" + c.getString(c.getColumnIndex("txtStokKod")) + "'", FrmSatis.this);
                        }

                        c.close();

                        progressDialog.dismiss();
                        progressDialog.cancel();

                        // UrunListeHazirla is posted to the UI thread, and only after every row
                        // has been updated, so the list shows the new prices.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UrunListeHazirla();
                            }
                        });
                    }
                };

                t.start();

            } catch (Exception ex) {
                // This is shown only for errors raised on the calling thread while the query is
                // built, the dialog is shown or the thread is started.
                Toast.makeText(this, "Müşteri Bakiye Raporu Hazırlanırken Hata Oluştu : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With net price calculation off, every row gets DblSatisFiyati synchronously on the
            // calling thread. Customer discounts and intListeFiyatiMusteri are ignored.
            UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati", FrmSatis.this);
            // Activity.runOnUiThread runs the action at once when already on the UI thread;
            // otherwise it posts it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UrunListeHazirla();
                }
            });
        }
    }

    /**
     * Refreshes LngMiktar in the local StokSatis table from the server's warehouse quantities for
     * tmpStok. The work runs on a background thread behind a progress dialog that cannot be
     * cancelled. islemNo is not read here.
     */
    private void StokMiktarGuncelleServer(String tmpStok, int islemNo,Context co) {
        // The Handler is bound to the calling thread's looper, so this method must be called from
        // the UI thread. The error dialog is posted through it because the worker thread cannot
        // show dialogs.
        Handler mHandler=new Handler();
        ProgressDialog pd = new ProgressDialog(co);
        pd.setCancelable(false);
        pd.setTitle("Renvotix Sıcak Satış(" + modDeclare.ProgramVersiyonu + ")");
        pd.setMessage("Depo Stok Miktar Bilgileri Alınıyor");
        pd.setIcon(null);
        pd.show();
        Thread trd=new Thread() {
            @Override
            public void run() {
                try {
                    dbSatis dbs = dbSatis.getInstance(co);
                    ResultSet rsnew;
                    // Single quotes in the stock code are doubled to keep the inline SQL literal
                    // intact. The depot code and the pending-orders flag are inserted unchanged.
                    // Result columns are read by position: column 1 is the stock code and column 2
                    // the quantity.
                    rsnew = UtilBlt.sqlTabloSorgula("EXEC sp_StokDepoMiktar '" + modDeclare.SayimDepoKodu + "','" + tmpStok.replace("'", "''") + "','" + modDeclare.AnlikStokGuncellerkenBekleyenSiparislerDusulecek + "'", modDeclare.ConnectionStringUzak, co);
                    satisDb =dbs.getWritableDatabase();
                    // All the updates go into one transaction, so the rows are committed together
                    // rather than one write per row.
                    satisDb.beginTransaction();
                    while (rsnew.next()) {
                        // rtrim on the local column lets padded local codes match the server's
                        // codes. A server row whose code has no local row updates nothing.
                        satisDb.execSQL("UPDATE StokSatis Set " +
                                "LngMiktar = ?  " +
                                "WHERE rtrim(txtStokKod) = ?",
                                new Object[]{rsnew.getDouble(2), rsnew.getString(1)});
                    }
                    satisDb.setTransactionSuccessful();
                    satisDb.endTransaction();
                    satisDb.close();
                } catch (Exception e) {
                    if (satisDb != null && satisDb.isOpen() && satisDb.inTransaction()) {
                        satisDb.endTransaction();
                        satisDb.close();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(co);
                            builder.setTitle("Bildirim")
                                    .setCancelable(false)
                                    .setMessage("Depo stok miktarları güncellenemedi.")
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }
                    });
                    Log.e("tag", String.valueOf(e.getMessage()));
                }
                // This runs after both the success path and the failure path. Dismissing the
                // dialog fires the listener below.
                pd.dismiss();
            }
        };
        trd.start();
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Prices are reapplied for the selected customer every time the dialog closes,
                // even when the update failed.
                MusteriyeGoreFiyatlariAyarla();
            }
        });

    }

    /**
     * Resolves the scanned code in modDeclare.SeciliUrunKod to a StokSatis row and copies that
     * row's fields into modDeclare. Returns "T" when a row is found. Otherwise it plays an error
     * sound, shows a dialog and returns "Iptal". BarkodSekli is 0 when the barcode carries a
     * quantity, 1 for a plain barcode, 2 for a 13- or 26-digit code with no known prefix, and 3
     * for the 14-digit case.
     */
    private String stokbilgileriniBul() {
        String StrSQL = "";
        String tmpStokKod;
        String tmpBarkod = modDeclare.SeciliUrunKod;
        // The unparsed copy lets the StokBarkod lookup try the full scanned code before the
        // shortened one.
        String tmpBarkodYedek = modDeclare.SeciliUrunKod;
        modDeclare.BarkodSekli = 1;
        String txtBarkod = "0";
        if (modDeclare.TavukcuCalis == 1) {
            // Only 13- and 26-character codes reach the prefix check. Double.valueOf below throws
            // NumberFormatException if the quantity digits are not numeric.
            if (tmpBarkod.trim().length() == 13 || tmpBarkod.trim().length() == 26) {
                String txtIlk2Hane = tmpBarkod.substring(0, 2);
                String txtIlk3Hane = tmpBarkod.substring(0, 3);
                // 26 haneli barkodlar önekten bağımsız olarak ayrıştırılır
                if ((txtIlk2Hane.equalsIgnoreCase("20") || txtIlk2Hane.equalsIgnoreCase("21")
                        || txtIlk2Hane.equalsIgnoreCase("22") || txtIlk2Hane.equalsIgnoreCase("23")
                        || txtIlk2Hane.equalsIgnoreCase("25") || txtIlk2Hane.equalsIgnoreCase("24")
                        || txtIlk2Hane.equalsIgnoreCase("28") || txtIlk2Hane.equalsIgnoreCase("27")
                        || txtIlk2Hane.equalsIgnoreCase("26") || txtIlk2Hane.equalsIgnoreCase("29")
                        || txtIlk3Hane.equalsIgnoreCase("860")) && tmpBarkod.trim().length() == 13) {
                    // Example: "2012345015003" has prefix "20", item digits "12345" and quantity
                    // digits "01500". tmpBarkod becomes "2012345" and OtomatikBarkodAdet becomes
                    // 1500 / 1000 = 1.5.
                    String ilk2HaneStokKod = tmpBarkod.substring(2, 7);
                    txtBarkod = tmpBarkod.substring(7, 12);
                    double netIcerikDouble = Double.valueOf(txtBarkod);
                    tmpBarkod = txtIlk2Hane + ilk2HaneStokKod;
                    modDeclare.BarkodSekli = 0;
                    if (txtIlk2Hane.equalsIgnoreCase("20") || txtIlk2Hane.equalsIgnoreCase("21")
                            || txtIlk2Hane.equalsIgnoreCase("22") || txtIlk2Hane.equalsIgnoreCase("23")
                            || txtIlk2Hane.equalsIgnoreCase("25") || txtIlk2Hane.equalsIgnoreCase("24")
                            || txtIlk2Hane.equalsIgnoreCase("28") || txtIlk2Hane.equalsIgnoreCase("27")
                            || txtIlk2Hane.equalsIgnoreCase("26") || txtIlk2Hane.equalsIgnoreCase("29")
                            || txtIlk3Hane.equalsIgnoreCase("860")) {
                        netIcerikDouble = netIcerikDouble / 1000;
                        modDeclare.OtomatikBarkodAdet = netIcerikDouble;
                    }
                    if (txtIlk2Hane == "26") {
                        modDeclare.OtomatikBarkodAdet = netIcerikDouble / 100;
                    }
                } else if (tmpBarkod.trim().length() == 26) {
                    // In a 26-character code, the first five characters are the lookup code.
                    // Zero-based positions 13 to 17 hold the quantity in thousandths, so "12000"
                    // gives 12.0.
                    String ilk3HaneStokKod = tmpBarkod.substring(0, 5);
                    txtBarkod = tmpBarkod.substring(13, 18);
                    double netIcerikDouble = Double.valueOf(String.valueOf(txtBarkod));
                    tmpBarkod = ilk3HaneStokKod;
                    modDeclare.BarkodSekli = 0;
                    modDeclare.OtomatikBarkodAdet = netIcerikDouble / 1000;
                } else {
                    modDeclare.BarkodSekli = 2;
                }
            } else if (tmpBarkod.trim().length() == 14) {
                if (tmpBarkod.substring(1, 1).equals("0")) {
                    modDeclare.BarkodSekli = 3;
                } else {
                    modDeclare.BarkodSekli = 1;
                }
            }
            if (tmpBarkod.trim().length() == 27 || tmpBarkod.trim().length() == 25) {
                String txtIlk2Hane = tmpBarkod.substring(0, 2);
                String txtIlk3Hane = tmpBarkod.substring(1, 3);
                if (txtIlk2Hane.equalsIgnoreCase("21")
                        || txtIlk2Hane.equalsIgnoreCase("31")
                        || txtIlk2Hane.equalsIgnoreCase("41")
                        || txtIlk2Hane.equalsIgnoreCase("43")
                        || txtIlk2Hane.equalsIgnoreCase("51")) {
                    txtIlk2Hane = tmpBarkod.substring(0, 4);
                    txtBarkod = tmpBarkod.substring(4, 10);
                    double netMiktar = Double.valueOf(txtBarkod);
                    tmpBarkod = txtIlk2Hane;
                    modDeclare.BarkodSekli = 0;
                    modDeclare.OtomatikBarkodAdet = netMiktar / 1000;
                } else {
                    modDeclare.BarkodSekli = 1;
                }
            }
        }
        // Cleared before every lookup so that text from an earlier scan is not carried into this
        // one.
        modDeclare.GedikSistemindenGelenAciklama = "";
        if (modDeclare.GedikSeriLotOkumasiYapar == 1) {
            // In a 25-character code, the first seven characters form the lookup code and the next
            // five the quantity in thousandths. The remaining characters become the description.
            // replace removes every occurrence of that 12-character head, not only the leading
            // one.
            if (tmpBarkod.length() == 25) {
                String txtIlk2Hane = tmpBarkod.substring(0, 2);
                String txtIlk3Hane = tmpBarkod.substring(0, 3);
                String ilk2HaneStokKod = tmpBarkod.substring(2, 7);
                txtBarkod = tmpBarkod.substring(7, 12);
                double netIcerikDouble = Double.valueOf(String.valueOf(txtBarkod));
                modDeclare.OtomatikBarkodAdet = netIcerikDouble / 1000;
                modDeclare.BarkodSekli = 0;
                modDeclare.GedikSistemindenGelenAciklama = tmpBarkod.replace(txtIlk2Hane + ilk2HaneStokKod + txtBarkod, "");
                tmpBarkod = txtIlk2Hane + ilk2HaneStokKod;
            }
        }

        // Extra filters for the WHERE clause. Each one starts with AND so it can be appended after
        // the bracketed OR group.
        String tmpYorsanSql = "";
        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
            tmpYorsanSql = " AND Yorsan = '1'  ";
        }
        if (modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E") && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3||modDeclare.SatisSekliSicak == 0)) {
            tmpYorsanSql = tmpYorsanSql + " AND txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '" + modDeclare.MusteriStokTakipKod + "') ";
        }
        if (modDeclare.BarkodSekli == 0 || modDeclare.BarkodSekli == 3) {
            // The repeat check runs only for quantity-carrying barcodes and the 14-digit form. It
            // receives the raw scanned value, not the parsed code.
            modDeclare.BarkodBenzeriDahaOnceOkutulmus = BarkodTekrarEdiyormu(modDeclare.SeciliUrunKod);
        } else {
            modDeclare.BarkodBenzeriDahaOnceOkutulmus = false;
        }

        if(modDeclare.TireSutmu==1 && (modDeclare.SatisSekliSicak==1||modDeclare.SatisSekliSicak==3 || modDeclare.SatisSekliSicak==5||modDeclare.SatisSekliSicak==0) && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y") ){
            tmpYorsanSql =tmpYorsanSql+ " AND AltKanalKilitli = 'H'  ";
        }
        modDeclare.OtomatikSecilecekBirimSira = 0;
        // StokBarkod is searched with the full scanned code first, then with the parsed code. A
        // match on the full code forces a quantity of 1, overriding any parsed quantity. OLCU_BR
        // is stored plus one, so a value of 0 means no unit is preselected.
        if (modDeclare.BarkodtanSec == 1) {
            Cursor barkodKaydi;
            barkodKaydi = UtilBlt.readSqliteTableReturnCursor("SELECT OLCU_BR, STOK_KODU From StokBarkod " +
                    "Where BARKOD = '" + tmpBarkodYedek.replace("'", "''") + "'", this);
            if (barkodKaydi.getCount() > 0) {
                barkodKaydi.moveToFirst();
                modDeclare.OtomatikSecilecekBirimSira = barkodKaydi.getInt(0) + 1;
                modDeclare.OtomatikBarkodAdet = 1;
                tmpStokKod = barkodKaydi.getString(1);
            } else {
                barkodKaydi = UtilBlt.readSqliteTableReturnCursor("SELECT OLCU_BR, STOK_KODU From StokBarkod " +
                        "Where BARKOD = '" + tmpBarkod.replace("'", "''") + "'", this);
                if (barkodKaydi.getCount() > 0) {
                    barkodKaydi.moveToFirst();
                    modDeclare.OtomatikSecilecekBirimSira = barkodKaydi.getInt(0) + 1;
                    tmpStokKod = barkodKaydi.getString(1);
                } else {
                    modDeclare.OtomatikSecilecekBirimSira = 0;
                    tmpStokKod = "";
                }
            }
        } else {
            tmpStokKod = "";
        }

        // Matches the stock code found in StokBarkod, or the parsed code as a stock code or in any
        // of the three barcode columns. Only the first matching row is used. With nothing found in
        // StokBarkod, tmpStokKod is empty and must not match a stock row without a code.
        StrSQL = "Select * From StokSatis Where " +
                "((txtStokKod = '" + tmpStokKod.replace("'", "''") + "' AND txtStokKod <> '') " +
                "OR txtStokKod = '" + tmpBarkod.replace("'", "''") + "' " +
                "OR txtBarkod = '" + tmpBarkod.replace("'", "''") + "' " +
                "OR txtBarkod2 = '" + tmpBarkod.replace("'", "''") + "' " +
                "OR ltrim(rtrim(txtBarkod3)) = '" + tmpBarkod.trim().replace("'", "''") + "') " +
                tmpYorsanSql;

            Cursor rsnew = UtilBlt.readSqliteTableReturnCursor(StrSQL, getApplicationContext());
            Log.e("Hata",StrSQL);
            // Most columns below are read by position, so they depend on the column order of
            // StokSatis. A few are looked up by name.
            if (rsnew.getCount() > 0) {
                rsnew.moveToFirst();
                    txtUrunKod.setText("");
                    modDeclare.txtStokKod = rsnew.getString(0);
                    modDeclare.txtStokAd = rsnew.getString(1);
                    modDeclare.txtBirim1Ad = rsnew.getString(2);
                    modDeclare.LngBirim1KatSayi = rsnew.getDouble(3);
                    modDeclare.txtBirim2Ad = rsnew.getString(4);
                    modDeclare.LngBirim2KatSayi = rsnew.getDouble(5);
                    modDeclare.DblSatisFiyati = rsnew.getDouble(6);
                    modDeclare.intKdv = rsnew.getInt(7);
                    modDeclare.intKdvYedek = rsnew.getInt(7);
                    if (modDeclare.BarkodSekli == 0) {
                        // When the item's second unit is "BN", the quantity digits are divided by
                        // 100 instead of 1000, so "01500" gives 15.0.
                        if (modDeclare.txtBirim2Ad.trim().equalsIgnoreCase("BN") == true) {
                            double netMiktar = Double.valueOf(txtBarkod);
                            modDeclare.BarkodSekli = 0;
                            modDeclare.OtomatikBarkodAdet = netMiktar / 100;
                        }
                    }
                    // With both flags at 0 the VAT rate is zeroed. intKdvYedek still holds the
                    // row's original rate.
                    if (modDeclare.Faturairsaliye == 0 && modDeclare.GayriResmideKdvVar == 0) {
                        modDeclare.intKdv = 0;
                    }
                    modDeclare.intiskonto = rsnew.getDouble(8);
                    modDeclare.LngMiktar = rsnew.getDouble(9);
                    modDeclare.LngPromosyonMiktar = rsnew.getLong(11);
                    modDeclare.LngPromosyonUrunMiktar = rsnew.getLong(12);
                    modDeclare.LngGirdiDepoNoStok = rsnew.getLong(13);
                    modDeclare.LngSatilanMiktar = rsnew.getDouble(14);
                    modDeclare.txtStokOzelKodG = rsnew.getString(24);
                    modDeclare.txtStokOzelKod1 = rsnew.getString(15);
                    modDeclare.txtStokOzelKod3m = rsnew.getString(rsnew.getColumnIndex("txtStokGrupKod3"));
                    modDeclare.txtStokOzelKod2m = rsnew.getString(rsnew.getColumnIndex("txtGrupKod2"));
                    modDeclare.txtStokOzelKod4 = rsnew.getString(16);
                    modDeclare.txtStokOzelKod5 = rsnew.getString(10);
                    modDeclare.LngiadeMiktar = rsnew.getDouble(18);

                    modDeclare.DblMinMiktar = rsnew.getLong(20);
                    modDeclare.DbliskontoVerilecekAdet = rsnew.getLong(21);
                    modDeclare.DblAdetseliskontoOrani = rsnew.getLong(22);
                    modDeclare.intStokKod = rsnew.getInt(25);
                    modDeclare.LngDepoMiktar = rsnew.getDouble(26);
                    modDeclare.txtBirim3Ad = rsnew.getString(rsnew.getColumnIndex("txtBirim3Ad"));
                    modDeclare.LngBirim3KatSayi = rsnew.getDouble(rsnew.getColumnIndex("LngBirim3KatSayi"));
                    modDeclare.YorsanStogumu = rsnew.getInt(rsnew.getColumnIndex("Yorsan"));
                    // Nullable columns fall back to "" or 0 so that later code never reads a null.
                    if (!rsnew.isNull(28)) {
                        modDeclare.txtKiloBirimAd = rsnew.getString(28);
                    } else {
                        modDeclare.txtKiloBirimAd = "";
                    }
                    if (!rsnew.isNull(29)) {
                        modDeclare.DblPaketCarpani = rsnew.getDouble(29);
                    } else {
                        modDeclare.DblPaketCarpani = 0;
                    }
                    if (!rsnew.isNull(30)) {
                        modDeclare.DblMinKilo = rsnew.getDouble(30);
                    } else {
                        modDeclare.DblMinKilo = 0;
                    }
                    if (!rsnew.isNull(32)) {
                        modDeclare.DblSatisFiyati2 = rsnew.getDouble(32);
                    } else {
                        modDeclare.DblSatisFiyati2 = 0;
                    }
                    if (!rsnew.isNull(33)) {
                        modDeclare.DblSatisFiyati3 = rsnew.getDouble(33);
                    } else {
                        modDeclare.DblSatisFiyati3 = 0;
                    }
                    if (!rsnew.isNull(34)) {
                        modDeclare.DblSatisFiyati4 = rsnew.getDouble(34);
                    } else {
                        modDeclare.DblSatisFiyati4 = 0;
                    }
                    // When MinFiyatVar is not 1, DblMinFiyat keeps the value from the previously
                    // selected item.
                    if (modDeclare.MinFiyatVar == 1) {
                        modDeclare.DblMinFiyat = rsnew.getDouble(35);
                    }
                    modDeclare.DepozitoStokKodu = rsnew.getString(rsnew.getColumnIndex("txtDepozitoStokKodu"));
                    modDeclare.DblAlisFiyati1 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati1"));
                    modDeclare.DblAlisFiyati2 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati2"));
                    modDeclare.DblAlisFiyati3 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati3"));
                    modDeclare.DblAlisFiyati4 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati"));
                    modDeclare.UrunMaximumSatilirMiktar =rsnew.getDouble(rsnew.getColumnIndex("SatisMaxAdet"));
                    modDeclare.UrunMinumumSatilirMiktar =rsnew.getDouble(rsnew.getColumnIndex("SatisMinAdet"));


                    UtilBlt.DepozitoBilgileriniBul(modDeclare.DepozitoStokKodu,FrmSatis.this);
                    // Per-item campaign and promotion state is reset so that nothing from the
                    // previous item carries over to this one.
                    modDeclare.LngMiktarBagli = 0;
                    modDeclare.LngSatilanMiktarBagli = 0;
                    modDeclare.OtomatikBarkodVar = 0;
                    modDeclare.OtomatikAdet = 0;
                    modDeclare.Kampanyaiskonto = 0;
                    modDeclare.PromosyonTipiSatisUrunBulundu = 0;
                    modDeclare.KampanyaintKoduSatis = 0;
                    modDeclare.KampanyaSeciliVade=1;
                    modDeclare.SeciliKampanyaKodu="";
                    modDeclare.intSeciliKampanyaKodu=0;
                    return "T";
            }

            startSound(FrmSatis.this, R.raw.barkodhata);
            AlertDialog.Builder builder = new AlertDialog.Builder(FrmSatis.this);
            builder.setMessage(tmpBarkod + " Okutulan barkoda sahip ürün bulunamadı!")
                    .setTitle("Renvotix Sıcak Satış")
                    .setIcon(null)
                    .setCancelable(false)
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (txtUrunKod.getVisibility() == View.VISIBLE) {
                                    txtUrunKod.setEnabled(true);
                                    txtUrunKod.selectAll();
                                    txtUrunKod.setFocusable(true);
                                }
                            } catch (Exception ex) {
                                Toast.makeText(FrmSatis.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        return "Iptal";
    }

    /**
     * Posts a system notification about sending document YazilacakFaturaSeri/YazilacakFaturaNo.
     * Tipi 1 reports success and 0 reports failure. Any other value posts an empty title and text.
     */
    private void BildirimGoster(int Tipi) {
        String Baslik = "";
        String BildrimMetni = "";
        //Tipi=1 başarılı
        //Tipi=0 başarısız
        if (Tipi == 1) {
            BildrimMetni = "Seri: " + modDeclare.YazilacakFaturaSeri + " , No : " + modDeclare.YazilacakFaturaNo+" gönderim tamamlandı! ";
            Baslik = "Belge Gönderildi";
        }

        if (Tipi == 0) {
            BildrimMetni = "Seri : " + modDeclare.YazilacakFaturaSeri + " , No : " + modDeclare.YazilacakFaturaNo+" Gönderilemedi!";
            Baslik = "Gönderilemedi";
        }

        // Android 8.0 and later require a notification channel. Creating a channel whose id
        // already exists does not add a duplicate, so this can run on every call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "Renvotix Bilişim";
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notifyMgr.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this, channelId)
                    .setContentTitle(Baslik)
                    .setContentText(BildrimMetni)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true)
                    .build();
            // Because the id is fixed, each new notification replaces the previous one instead of
            // stacking. Older versions use the fixed id 1 in the same way.
            notifyMgr.notify(52, notification);

        } else {

            Notification notif = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(BildrimMetni)
                    .setContentTitle(Baslik)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notif);
        }

    }

    /**
     * This runs on the UI thread because it writes to views. The staging table is picked by
     * modDeclare.SatisSekliSicak, and only values 0, 1, 3, 4 and 5 select one.
     */
    private void KoliPaketToplamlariniHesapla(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                long LngKoli=0l;
                long LngPaket=0l;
                double LngMiktar=0l;
                String StrSQL = "";
                if (modDeclare.SatisSekliSicak == 1) {
                    StrSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From SatisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                if (modDeclare.SatisSekliSicak == 5) {
                    StrSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From AlisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }

                if (modDeclare.SatisSekliSicak == 4) {
                    StrSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From DepoAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                if (modDeclare.SatisSekliSicak == 3) {
                    StrSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From irsaliyeAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                if (modDeclare.SatisSekliSicak == 0) {
                    StrSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From SiparisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                Cursor satirlar = UtilBlt.readSqliteTableReturnCursor(StrSQL,getApplicationContext());
                // Column 1 is the package sum, column 2 the box sum and column 3 the quantity sum,
                // added up across all unit-name groups.
                while (satirlar.moveToNext()) {
                    LngKoli = LngKoli + satirlar.getLong(2);
                    LngPaket = LngPaket + satirlar.getLong(1);
                    LngMiktar = LngMiktar + satirlar.getDouble(3);
                }
                TextView txtKoli = (TextView)findViewById(R.id.frmsatilanigor_txtkoli);

                TextView txtPaket = (TextView)findViewById(R.id.frmsatilanigor_txtPaket);
                TextView txtToplam = (TextView)findViewById(R.id.frmsatilanigor_txttoplamkoli);
                // The fields are cleared first so a zero total shows blank rather than a stale
                // value.
                txtKoli.setText("");
                txtPaket.setText("");
                txtToplam.setText("");
                if (LngKoli > 0) txtKoli.setText(String.valueOf(LngKoli) + " KOLİ");
                if (LngPaket > 0) txtPaket.setText(String.valueOf(LngPaket) + " PAKET");
                // For example, 12.5 is shown as "12.500".
                if (LngMiktar > 0) txtToplam.setText("TOPLAM MİKTAR " + UtilBlt.ParaFormat(LngMiktar, "###0.000"));

                BarkodluListeHazirla();
            }
        });

    }

    /**
     * KodAd selects the search mode: 0 is kod, 1 is isim and 2 is satilan. Unknown items fall back
     * to 1. The list is rebuilt after every choice.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mnustokarama, popup.getMenu());
        // The item matching the current KodAd is pre-checked so the menu shows the active mode.
        if (modDeclare.KodAd==1){popup.getMenu().findItem(R.id.mnustokarama_btnisim).setChecked(true);}
        if (modDeclare.KodAd==0){popup.getMenu().findItem(R.id.mnustokarama_btnkod).setChecked(true);}
        if (modDeclare.KodAd==2){popup.getMenu().findItem(R.id.mnustokarama_btnsatilan).setChecked(true);}
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.mnustokarama_btnisim:
                        modDeclare.KodAd=1;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokarama_btnkod:
                        modDeclare.KodAd=0;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokarama_btnsatilan:
                        modDeclare.KodAd=2;
                        item.setChecked(true);
                        break;
                    default:
                        modDeclare.KodAd=1;
                        item.setChecked(true);
                        break;
                }
                UrunListeHazirla();
                return false;
            }
        });
        popup.show();
    }

    /**
     * The dialog cannot be dismissed without a choice. Cancelling resets TeslimIslemiBasladi so
     * delivery can be started again.
     */
    private void TumuTeslimEdilecekmiSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Bekleyen siparişlerin tümü teslim edildi olarak işaretlenecek emin misiniz?")
                .setTitle("Mobarch")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Teslim Et",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                TeslimEt();
                            }
                        })
                .setNegativeButton("Vazgeç",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                TeslimIslemiBasladi = false;
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both keys are handled only on key up, so one press acts once. Returning without calling
        // super keeps the event from the focused view.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return false;
        }
        if (event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
            if (swSatisSekli.isChecked()==false) {
                // The scanned text is stored as both the selected code and the raw barcode, and
                // BarkodtanSec is set, before stokbilgileriniBul runs.
                modDeclare.SeciliUrunKod=txtUrunKod.getText().toString();
                modDeclare.HamOkutulanBarkod=modDeclare.SeciliUrunKod;
                modDeclare.BarkodtanSec = 1;
                // "T" from stokbilgileriniBul means the stock was found.
                if (stokbilgileriniBul().equals("T")) {
                    try {
                        if (txtUrunKod.getVisibility() == View.VISIBLE) {
                            txtUrunKod.setEnabled(true);
                            txtUrunKod.selectAll();
                            txtUrunKod.setFocusable(true);
                        }
                        // When a similar barcode was scanned earlier, the user is asked first
                        // instead of opening FrmUrunBulundu. Its result comes back under request
                        // code 9999.
                        if (modDeclare.BarkodBenzeriDahaOnceOkutulmus==false) {
                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulundu");
                            Intent ourIntent = new Intent(getApplicationContext(), ourClass);
                            startActivityForResult(ourIntent, URUNBULUNDU_KAPATILDI_REQUEST_CODE);
                        }else{
                            BenzerBarkodOkutulduSor();
                        }
                    }
                    catch (ClassNotFoundException e) {e.printStackTrace();}
                }else{
                    txtUrunKod.setEnabled(true);
                }
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Bulk delivery runs in stages and stops at the first failing check. Each stop resets
     * TeslimIslemiBasladi. On success the flag is left as it was. Only modes 1, 3 and 4 build a
     * query.
     */
    private void TeslimEt(){
        String StrSQL = "";
        // quotes in the document number are doubled so they cannot end the SQL literal
        String FisNo = String.valueOf(modDeclare.SevkiyatEkraniIcinCagiranFisNo).replace("'", "''");
        if (modDeclare.SatisSekliSicak == 4) {
            // TeslimMiktar adds the quantities already recorded against each pending line, joined
            // on SipIncKeyNo. Any row with a positive total shows that some delivery has already
            // started.
            StrSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN DepoDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN DepoAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo  WHERE BSip.SiparisNo = '" + FisNo + "'" +" GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod  WHERE  IFNULL(TeslimMiktar,0) > 0";
        }

        if (modDeclare.SatisSekliSicak == 1) {
            StrSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(TeslimMiktar,0) > 0" ;
        }
        if (modDeclare.SatisSekliSicak == 3) {
            StrSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(TeslimMiktar,0) > 0" ;
        }
        Cursor teslimSatirlari = UtilBlt.readSqliteTableReturnCursor(StrSQL, this);
        // A single partly delivered line blocks the whole bulk delivery.
        if (teslimSatirlari.getCount() > 0){
            UtilBlt.MsgBox("Sevk edilmiş satırlar varken bu işlemi çalıştıramazsınız.","Uyarı",this);
            TeslimIslemiBasladi = false;
            return;
        }

        // With the first check passed, no row has delivered quantity, so this keeps rows whose
        // ordered amount is positive. For example, Miktar 10 and TeslimMiktar 0 leave 10, and the
        // row is kept.
        if (modDeclare.SatisSekliSicak == 4) {
            StrSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN DepoDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN DepoAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo  WHERE BSip.SiparisNo = '" + FisNo + "'" +" GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod  WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0" ;
        }
        if (modDeclare.SatisSekliSicak == 1) {
            StrSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0";
        }
        if (modDeclare.SatisSekliSicak == 3) {
            StrSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0";
        }

        teslimSatirlari = UtilBlt.readSqliteTableReturnCursor(StrSQL, this);
        if (teslimSatirlari.getCount() == 0) {
            UtilBlt.MsgBox("Sevk edilecek ürün bulunamadı.","Uyarı",this);
            TeslimIslemiBasladi = false;
            return;
        }else{
            //var mı yok mu cihazda diye bakalım
            Cursor yeniStoklar = UtilBlt.readSqliteTableReturnCursor("SELECT StokKodu FROM BekleyenSiparisTemp WHERE StokKodu NOT IN (SELECT txtStokKod FROM StokSatis)", this);
            if (yeniStoklar.getCount() > 0){
                UtilBlt.MsgBox("Sevk edilecek ürünlerden bazıları yeni açılmış bilgi güncelleme işlemi yapınız.","Uyarı",this);
                TeslimIslemiBasladi = false;
                return;
            }
        }

        double LngGirilenMiktar = 0d;
        double LngSevkEdilenMiktar = 0d;
        //sevk edilecek miktarlar için yeterli miktar var mı yok mu kontrol et
        while (teslimSatirlari.moveToNext()) {
            // This overwrites the field and modDeclare.SeciliUrunKod for every row. After the loop
            // both hold the last row's code.
            StokKoduTeslimEt = teslimSatirlari.getString(0);
            // Column 3 is LngMiktar, the total ordered for the stock code.
            LngGirilenMiktar = teslimSatirlari.getDouble(3);
            modDeclare.SeciliUrunKod = StokKoduTeslimEt;

            //stok değerlerini bul
            if (stokbilgileriniBul().equalsIgnoreCase("T")==false){
                UtilBlt.MsgBox(StokKoduTeslimEt + " kodlu stok cihazda bulunamadı.","Uyarı",this);
                TeslimIslemiBasladi = false;
                return;
            }

            // Returned quantity is subtracted only when iadeFaturasiniBozukUrunOlarakAlgila is 0.
            // For example, 50 on hand, 20 sold and 5 returned leave 25. An order line of 30 is
            // then refused unless EksiSatisVar is nonzero.
            if(modDeclare.iadeFaturasiniBozukUrunOlarakAlgila==0) {
                LngSevkEdilenMiktar =  modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar;
            }else{
                LngSevkEdilenMiktar =  modDeclare.LngMiktar - modDeclare.LngSatilanMiktar;
            }

            if (modDeclare.EksiSatisVar==0&&LngGirilenMiktar > LngSevkEdilenMiktar) {
                UtilBlt.MsgBox(StokKoduTeslimEt + " kodlu stok miktarı yetersiz.","Uyarı",this);
                TeslimIslemiBasladi = false;
                return;
            }
        }

        try {
            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSiparisTumuTeslim");
            Intent ourIntent = new Intent(getApplicationContext(), ourClass);
            // The result comes back under request code 1212.
            startActivityForResult(ourIntent, 1212);
        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * dialogFatNo must already be created before this is called.
     */
    public void VazgecmeYap(){
        cmdKaydet.setEnabled(true);
        dialogFatNo.cancel();
    }

}
