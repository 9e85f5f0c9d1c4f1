package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

/**
 * This is the sales entry screen. Its state lives in modDeclare statics, and SatisSekliSicak picks
 * the mode: 0 order, 1 sale, 3 waybill or carriage, 4 warehouse transfer, 5 return.
 */
public class FrmSatis extends AppCompatActivity {

    ListView lstStok;
    TextInputEditText txtStokAdText, txtUrunKod;
    CardView CmdSatGor, btnbottomac, btnKampanya;
    AppCompatTextView lblbaslik;
    Spinner lstGrup;
    TextView lblVade, Label5;
    AppCompatTextView LblSatisTutar;
    CardView cmdKaydet;
    SwitchCompat swDepoMiktarDurum;
    CoordinatorLayout lyMain;
    CardView pnlStokOkutmaIzi;
    CardView pnlGrup;
    boolean SonDurum1;
    CardView btnEklemeCikarma;
    LinearLayout satis_sheet;
    BottomSheetBehavior sheetBehavior;
    LinearLayoutCompat pnlBarkod ,pnlToplamTutar;
    LinearLayoutCompat pnlArama;
    SwitchCompat swEklemeCikarma, swFiyatsiz, swSatisSekli, swMusteriStoklari;
    ListView lstBarkodlar;
    CardView btnSiparisYazdir, btnSiparisSat, btnSadeceMusStok, btnOlmayanUrunGizle, btnFiyatsizStokGizle, btnSatisSekli, btnKapatArama, btnArama;
    LinearLayoutCompat pnlSiparisButonlar;
    CardView btnBarkodOku;
    /**
     * This is false until the spinner's first automatic selection has passed. See the group
     * listener.
     */
    boolean GruptanBirkereCalisti = false;
    String seciliUrunGrup = "";
    boolean TeslimIslemiBasladi = false;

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
        Label5 = (TextView) findViewById(R.id.frmSatis_lblVadet);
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
        Label5.setVisibility(View.VISIBLE);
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
                                startActivityForResult(myIntent, 9999);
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
                        startActivityForResult(myIntent, 9999);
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
                        Cursor mCursor11 = UtilBlt.readSqliteTableReturnCursor("Select ROUND(Miktar - TeslimMiktar,3) as LngMiktar FROM BekleyenSiparisTemp WHERE ROUND(Miktar - TeslimMiktar,3) <> 0 ", FrmSatis.this);
                        if (mCursor11.getCount() > 0) {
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

}
