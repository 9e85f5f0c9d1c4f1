package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import java.util.HashMap;
import java.util.Iterator;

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

	        // The previous player is reset and dropped before a new one is created, so at most one
	        // clip is held here at a time.
	        if (mMediaPlayer != null) {
	            mMediaPlayer.reset();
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
	    String MusteriFiyatGuncellemeSorgusu;

    Iterator<UsbDevice> mDeviceIterator;
    private UsbDevice mDevice;
    double SatilanMiktar2= 0;
    double SatilanMiktar3= 0;
    double PromosyonStokMiktar = 0;
    String SatisTipiStr;
    int VadeTipi=0;
	    double PromosyonSatisFiyati =0;
    String usbDevice = "";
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
    TextView Label5;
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
    boolean GruptanBirkereCalisti = false;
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
    int EFaturaYenidenDenemeSayac = 0;

    AppCompatTextView lblbaslik;

	    TextView txTarihIrsaliye;
	    EditText txtMalKabulIrsaliye;
	    TextView txtSiparisTeslimTarihi;
    EditText txtSipSeriIrsaliye;
    EditText txtSipNoIrsaliye;
    double DbliskontoFiyat;
    String Saat = "";
    AppCompatTextView txtVadeTarihi;
    String TaslakEBelgeNo = "";
	    String TaslakIrsaliyeNo = "";

    String YazilacakResmiIrsaliyeNumara = "";

    public static final int URUNBULUNDU_KAPATILDI_REQUEST_CODE = 9999;

	    String StokKoduTeslimEt = "";

	    boolean TeslimIslemiBasladi = false;

	    SQLiteDatabase satisDb = null;

}
