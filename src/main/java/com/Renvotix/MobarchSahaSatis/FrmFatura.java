package com.Renvotix.MobarchSahaSatis;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The screen's shared sale-type state is reset on resume and on back press.
 */
public class FrmFatura extends AppCompatActivity {

    Button btnBilgiGonder;


    CardView btnGonder;
    CardView btnPaylas;
    CardView btnbottomac;

    CardView btnIptal;
    CardView btnFaturaBas;
    CardView btnEBelgeGor;
    CardView btnAyrintiGor;
    CardView btnSiparisDegistir;
    CardView btnFatNo;

    TextView lblFaturaTutar;
    TextView lblFatTutCap;
    TextView lblKdvTutar;
    TextView lblKdvTutCap;
    TextView lblFatNo;

    TextInputEditText txtYeniFatNo;

    private UsbManager mUsbManager;
    Iterator<UsbDevice> mDeviceIterator;

    HashMap<String, UsbDevice> mDeviceList;


    Cursor tbBilgiGonder;

    BottomSheetBehavior sheetBehavior;
    LinearLayout fatura_sheet;

    int IslemYapma = 0;
    String usbDevice = "";

    ProgressDialog progressDialog;

    boolean Gonderildi;
    String strSql;
    String strsql5;
    String ConnectionStringKullanilacak;
    String Saat;
    long KayitSayisi;
    String DigerYazici;
    String FaturaYazicisi;

    String EvrakSeriKullanmaSiparis = "";

    double PromosyonSatisFiyati;
    double DblNakitMiktarTah;
    double DblKrediMiktarTah;
    double DblCekMiktarTah;
    double DblSenetMiktarTah;

    double DblTutarMasraf;

    long LngSaticiKod;
    long KendiKarti;
    String KartBankaKod;

    String YazilacakSaat;

    int SiparisMasSayisi = 0;
    int SiparisDetSayisi = 0;
    int StokIadeSayisi;
    int Adet;
    double SatisMiktar;

    String txtAciklama;
    boolean KayitSecildi;

    String txtMakbuzSeri;

    String txtTarih;
    String txtVadeTarih;

    String txtTarihMasraf;
    String txtSaatMasraf;


    String txtTarihTah;
    String txtSaatTah;
    int MasrafAdeti;
    String txtMusteriUnvanZiy;

    String txtMusteriKodZiy;
    String txtZiyaretSebebi;
    String DtZiyaretSaati;

    int SatirSayacYazilacak = 0;
    String txtMusteriUnvanTah;

    String txtMusteriKodTah;
    String YazilacakTarih;

    /**
     * This is 0 until assigned. Every onResume copies it into modDeclare.SatisSekliSicak,
     * overriding whatever another screen left there.
     */
    int AslindaBuEkraniCagiranSatisSekliSicak;
    boolean CagrilanMetodCevap;
    int CekAsilCiro;
    String CekHesapNo;
    String CekSube;
    String txtCekNo;
    String  txtBankaAd;
    String BankaAdiCombo;
    String txtMakbuzNo;
    String txtKasaKod;
    String txtKartNo;
    String txtKartBankaAd;

    String SenetVadeTarihi;
    int SenetAsilCiro;

    TextView txtCari;
    String OncekiEvrakNoKontrol = "";

    String strsql3 = "";

    String evrakNoKontrol;
    int iptal;

    String strsql2 = "";
    int PromosyonKdv;
    int ProTipi;
    int FaturaSekli;
    long LngPlsKodTah;

    ListView lstFatura;

    AppCompatTextView lblBaslik;

    String strSatisSekli;

    int intResmi = 0;
    long txtFaturaNo = 0L;
    String BasilacakDizaynKodu = "";

    String EBelgeResmiNo = "";
    String TaslakEBelgeNo = "";
    int EFaturaYenidenDenemeSayac = 0;

    long LngGirdiDepoNoMasraf;


    int Vadeler;


    @Override
    protected void onResume() {
        super.onResume();

        // Restore the sale type of the screen that opened this one
        modDeclare.SatisSekliSicak=AslindaBuEkraniCagiranSatisSekliSicak;
        // This runs after the shared sale type is reset, so anything it reads from
        // modDeclare.SatisSekliSicak sees the restored value on every resume.
        ListeOlustur();
    }


    @Override
    public void onBackPressed(){
        // Back handling does not call super; the shared sale type is re-read from the application
        // context before the screen closes, instead of taking the copy held in
        // AslindaBuEkraniCagiranSatisSekliSicak.
        UtilBlt.SatisSekliOku(getApplicationContext());
        // The default Activity.finishFromChild ignores its argument and calls finish(), so this
        // closes the screen even when getParent() returns null.
        finishFromChild(getParent());
    }


    private UsbDevice mDevice;
  }
