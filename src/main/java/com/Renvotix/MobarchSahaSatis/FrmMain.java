/*
 * Runs the home screen of a field-sales app. On create and on every resume it binds the views,
 * fills the day's totals from local SQLite tables, checks the device license and the stored data
 * date, and hides menu cards the salesperson has no rights for. Buttons open other screens by
 * loading their classes by name. The settings, documents, depot and reports screens share request
 * code 225, and an OK result from any of them restarts through the splash screen. A notification
 * panel shows a date mismatch and unsent documents; its send button probes the local and then the
 * remote server on a worker thread before uploading every unsent record. Much state lives in
 * static modDeclare fields that this screen and UtilBlt both read and write, so flags such as
 * TarihSaatHatasiVar must be refreshed before the panels that display them.
 */
package com.Renvotix.MobarchSahaSatis;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * Home activity. View references are kept in fields because onResume binds the same ids again, and
 * dialogs, listeners and worker-thread callbacks reach them later.
 */
public class FrmMain extends AppCompatActivity {
    protected static final String TAG = "TAG";
    Toolbar toolbar;
    CoordinatorLayout lyMain;
    ProgressDialog progressDialog;

    /**
     * True for 2000 ms after the first back press; a second press inside that window exits the
     * screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    com.google.android.material.appbar.AppBarLayout Appbar;
    com.google.android.material.appbar.CollapsingToolbarLayout CoolToolbar;

    CardView btnMusteriSec, btnAyarlar, btnVeriTransfer, btnSatisButonYeni, btnRapor, btnDepoTransferi, btnYazdir, btnGoruntule, btnFaturaGonder, btnBildirimAcKapa;
    AppCompatTextView txtSatisToplam, txtMusteriSayisi, txtTahsilatToplam, txtZiyaretSayisi, txtMusteriBakiye, txtRutBakiye, txtBosGecSayisi;
    AppCompatTextView lblPlasiyer, txtSonVeriAlma, txtAnaEnvanterTutar, txtKalanEnvanterTutar;
    CardView pnlAppUpdate, pnlTarihUyusmazligi, pnlFaturaGonder, pnlBildirimAna, pnlGunSonuBilgileri;
    AppCompatTextView lblBosBildirim;

    /**
     * False while the app bar is scrolled more than 200 px up, true otherwise; only the offset
     * listener in onCreate writes it.
     */
    boolean ExpandedActionBar = true;

    //BLUETOOTH DEĞİŞKENLERİ
    private BluetoothSocket mBluetoothSocket;
    BluetoothAdapter mBluetoothAdapter;
    private ProgressDialog mBluetoothConnectProgressDialog;
    private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Override
    public void onBackPressed() {

        // Second press inside the window: fall through to the default back behaviour, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        Snackbar.make(lyMain, "Çıkmak için tekrar geri tuşuna basın", Snackbar.LENGTH_SHORT).show();

        doubleBackToExitPressedOnce = true;
        // The Handler is created on the main thread, so the reset runs there 2000 ms later and a
        // press after that starts the count again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs after onCreate and on every return to this screen, so totals, license state, menu
     * rights and notification panels are all recomputed from the database each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The text views are bound again here because ToplamlariHesapla, called just below, writes
        // into each of them.
        txtSatisToplam = (AppCompatTextView) findViewById(R.id.frmmain_txtsatistop);
        txtMusteriSayisi = (AppCompatTextView) findViewById(R.id.frmmain_txtmusterisayisi);
        txtTahsilatToplam = (AppCompatTextView) findViewById(R.id.frmmain_txttahsilattop);
        txtBosGecSayisi = (AppCompatTextView) findViewById(R.id.frmmain_txtbosgecsayisi);
        txtZiyaretSayisi = (AppCompatTextView) findViewById(R.id.frmmain_txtziyaretsayisi);
        txtRutBakiye = (AppCompatTextView) findViewById(R.id.frmmain_txtcaribakiye);
        txtSonVeriAlma = (AppCompatTextView) findViewById(R.id.frmmain_veritarihi);
        txtAnaEnvanterTutar = (AppCompatTextView) findViewById(R.id.frmmain_lbltoplamstoktutar);
        txtKalanEnvanterTutar = (AppCompatTextView) findViewById(R.id.frmmain_lblkalanstoktutar);
        txtMusteriBakiye = (AppCompatTextView) findViewById(R.id.frmmain_lblToplamBakiye);
        ToplamlariHesapla();
        btnMusteriSec = (CardView) findViewById(R.id.frmMain_btnMusteriSec);
        lblPlasiyer = (AppCompatTextView) findViewById(R.id.frmmain_plasiyeradi);
        btnVeriTransfer = (CardView) findViewById(R.id.frmMain_btnVeriTransferi);
        btnDepoTransferi = (CardView) findViewById(R.id.frmMain_btnTransfer);
        btnAyarlar = (CardView) findViewById(R.id.frmmain_btnayarlar);

        // Re-enabled first so that a disable from an earlier pass does not persist; the license
        // check below may disable it again.
        btnMusteriSec.setEnabled(true);

        // Staff logins skip the license check, so for them the button stays enabled.
        if (!modDeclare.RenvotixPersoneliGiriyor) {
            // Passing LisansMesajiZatenGosterildi suppresses the warning once it has been shown,
            // because LisansKontrolEt sets that flag whenever it displays a message; the button is
            // still disabled on every failed check.
            if (!LisansKontrolEt(modDeclare.LisansMesajiZatenGosterildi)) {
                btnMusteriSec.setEnabled(false);
            } else
                btnMusteriSec.setEnabled(true);
        }

        btnMusteriSec = (CardView) findViewById(R.id.frmMain_btnMusteriSec);

        UtilBlt.SatisSekliOku(getApplicationContext());
        UtilBlt.PlasiyerMenuSekliOku(getApplicationContext());
        // Reloads general and per-salesperson parameters. Results 2 and 3 both lead to the same
        // missing-data dialog.
        int genelveSaticiBazliParamYukle = UtilBlt.genelveSaticiBazliParamYukle(getApplicationContext());

        // Gated by BilgiAlmaMesajiGoster. Tapping OK clears that flag, so later resumes skip the
        // dialog while the flag stays false.
        if (genelveSaticiBazliParamYukle == 2 && modDeclare.BilgiAlmaMesajiGoster) {
            AlertDialog.Builder uyari = new AlertDialog.Builder(this);
            uyari.setTitle("Bildirim")
                    .setMessage("Cihazınızdaki bilgiler yok veya eksik. Bilgi al işlemi yapınız. (Bilgi Al / Gönder > Bilgi Al)")
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            modDeclare.BilgiAlmaMesajiGoster = false;
                            // The customer button is disabled only once OK is tapped, not when the
                            // dialog first appears.
                            btnMusteriSec.setEnabled(false);
                        }
                    });
            uyari.show();
        }

        // Same dialog and handling as above, for result 3.
        if (genelveSaticiBazliParamYukle == 3 && modDeclare.BilgiAlmaMesajiGoster) {
            AlertDialog.Builder uyari = new AlertDialog.Builder(this);
            uyari.setTitle("Bildirim")
                    .setMessage("Cihazınızdaki bilgiler yok veya eksik. Bilgi al işlemi yapınız. (Bilgi Al / Gönder > Bilgi Al)")
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            modDeclare.BilgiAlmaMesajiGoster = false;
                            btnMusteriSec.setEnabled(false);
                        }
                    });
            uyari.show();
        }

        lblPlasiyer.setText(modDeclare.PlasiyerAdAna);
        VeriAlmaTarihi();

        // After a data-receive run, hidden menu cards are first made visible again.
        // MainEkranYapilandir then hides the ones the freshly received rights still forbid, which
        // is why it runs after this block.
        if (modDeclare.BilgiAlmaIslemindenGeldi) {
            modDeclare.BilgiAlmaIslemindenGeldi = false;
            GizlediginMenuleriAc();
        }

        MainEkranYapilandir();
        // Refreshes TarihSaatHatasiVar before the date-mismatch panel's visibility is decided from
        // it a few lines down.
        TarihSaatKontrolu();

        // The send panel is shown only while unsent records exist.
        if (UtilBlt.GonderilmemisKayitlarVarmi(this)) {
            pnlFaturaGonder.setVisibility(View.VISIBLE);
        } else {
            pnlFaturaGonder.setVisibility(View.GONE);
        }

        if (!modDeclare.TarihSaatHatasiVar) {
            pnlTarihUyusmazligi.setVisibility(View.GONE);
        } else {
            pnlTarihUyusmazligi.setVisibility(View.VISIBLE);
        }

        // Must run after both child panels have their visibility set, because it decides from them
        // whether the notification area is empty.
        BildirimPanelininDurumu();

        // When DepoOtomasyonKullanicisidir is 1, the end-of-day panel is hidden.
        if (modDeclare.DepoOtomasyonKullanicisidir == 1) {
            pnlGunSonuBilgileri.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the dashboard labels with figures for today's route. The route is the set of customers
     * flagged for the current weekday. Count and balance queries use that set, and the route query
     * text is nested as a subquery in the visit count. Money values go through the default
     * currency formatter. Any exception is shown as a toast, so labels written before the failure
     * keep their new values and later labels keep their old ones.
     */
    private void ToplamlariHesapla() {
        try {
            String tsql = "", bsql = "";
            double FaturaToplam, FaturaTutar;

            NumberFormat format = NumberFormat.getCurrencyInstance();
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK returns one of the seven constants below, so every case sets both tsql
            // and bsql before they are used.
            int day = calendar.get(Calendar.DAY_OF_WEEK);

            switch (day) {
                case Calendar.SUNDAY:
                    tsql = "SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Pazar = 1 ";
                    bsql = "SELECT SUM(DblBakiye)  From MusteriSatis Where Pazar = 1 ";
                    break;
                case Calendar.MONDAY:
                    tsql = "SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Pazartesi = 1 ";
                    bsql = "SELECT SUM(DblBakiye)  From MusteriSatis Where Pazartesi = 1 ";
                    break;
                case Calendar.TUESDAY:
                    tsql = "SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Sali = 1 ";
                    bsql = "SELECT SUM(DblBakiye)  From MusteriSatis Where Sali = 1 ";
                    break;
                case Calendar.WEDNESDAY:
                    tsql = "SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Carsamba = 1 ";
                    bsql = "SELECT SUM(DblBakiye)  From MusteriSatis Where Carsamba = 1 ";
                    break;
                case Calendar.THURSDAY:
                    tsql = "SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Persembe = 1 ";
                    bsql = "SELECT SUM(DblBakiye)  From MusteriSatis Where Persembe = 1 ";
                    break;
                case Calendar.FRIDAY:
                    tsql = "SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Cuma = 1 ";
                    bsql = "SELECT SUM(DblBakiye)  From MusteriSatis Where Cuma = 1 ";
                    break;
                case Calendar.SATURDAY:
                    tsql = "SELECT DISTINCT  txtMusteriKod  From MusteriSatis Where Cumartesi = 1 ";
                    bsql = "SELECT SUM(DblBakiye)  From MusteriSatis Where Cumartesi = 1 ";
                    break;
            }

            // The number of rows is the number of distinct customers on today's route. This cursor
            // stays open until its count is copied into FaturaToplam.
            Cursor cursorMusteri = UtilBlt.readSqliteTableReturnCursor(tsql, getApplicationContext());
            txtMusteriSayisi.setText(String.valueOf(cursorMusteri.getCount()));

            Cursor cursor = UtilBlt.readSqliteTableReturnCursor(bsql, getApplicationContext());
            // An aggregate SUM always yields exactly one row, so moveToFirst positions on it.
            cursor.moveToFirst();
            txtMusteriBakiye.setText(format.format(cursor.getDouble(0)));
            cursor.close();

            // Counts distinct customers whose visit reason is one of the listed skip reasons or
            // appears in the ZiyaretSebep table. This query has no date condition, unlike the
            // visit query further down.
            cursor = UtilBlt.readSqliteTableReturnCursor("SELECT DISTINCT txtMusteriKod FROM ZiyaretCihaz WHERE txtZiyaretSebebi IN('Stok Yeterli','Yetkili Yok','Nokta Kapalı','Çalışma Sonlandı','Rut Dışı','Gidilmedi') or txtZiyaretSebebi IN (SELECT SEBEP FROM ZiyaretSebep)", getApplicationContext());
            txtBosGecSayisi.setText(String.valueOf(cursor.getCount()));
            cursor.close();

            // The route customer count is reused as the denominator of the visit percentage.
            FaturaToplam = cursorMusteri.getCount();
            cursorMusteri.close();

            // Today's sales and orders are summed together for the sales label and kept in
            // FaturaTutar for the route balance.
            cursor = UtilBlt.readSqliteTableReturnCursor("SELECT SUM(DblGenelToplam) FROM SatisMasterCihaz WHERE txtTarih = '" + UtilBlt.Tarih() + "'", getApplicationContext());
            cursor.moveToFirst();

            Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT SUM(DblGenelToplam) FROM SiparisMasterCihaz WHERE txtTarih = '" + UtilBlt.Tarih() + "'", getApplicationContext());
            cursor1.moveToFirst();
            txtSatisToplam.setText(String.valueOf(format.format(cursor.getDouble(0) + cursor1.getDouble(0))));

            FaturaTutar = cursor.getDouble(0) + cursor1.getDouble(0);
            cursor.close();
            cursor1.close();

            // Today's collections add cash, cheque, credit and promissory-note amounts from every
            // receipt.
            cursor = UtilBlt.readSqliteTableReturnCursor("select SUM(DblNakitMiktar + DblCekMiktar + DblKrediMiktar + DblSenetMiktar) from TahsilatCihaz WHERE txtTarih = '" + UtilBlt.Tarih() + "'", getApplicationContext());
            cursor.moveToFirst();
            txtTahsilatToplam.setText(String.valueOf(format.format(cursor.getDouble(0))));

            double tahsilat = cursor.getDouble(0);
            cursor.close();

            // Counts distinct customers visited today whose own code or main account code is on
            // today's route, leaving out entry and exit records. tsql selects only txtMusteriKod
            // so that it works inside IN(...).
            cursor = UtilBlt.readSqliteTableReturnCursor("select DISTINCT txtMusteriKod from ZiyaretCihaz WHERE txtTarih = '" + UtilBlt.Tarih() + "' AND (txtMusteriKod IN(" + tsql + ") OR txtAnaCariKod IN(" + tsql + ") )AND txtZiyaretSebebi <> 'MÜŞTERİ ÇIKIŞI' AND txtZiyaretSebebi <> 'MÜŞTERİ GİRİŞİ' ", getApplicationContext());
            cursor.moveToFirst();

            double ziyaret = 0;

            // A percentage is computed only when there are visits. A visit only counts if its
            // customer or main account appears in tsql, so a nonzero visit count implies a nonzero
            // route count and a nonzero divisor. Example: 12 visits out of 40 route customers
            // gives 1200 / 40 = 30, shown as "12 - (%30)".
            if (((double) cursor.getCount()) != 0) {
                ziyaret = 100 * ((double) cursor.getCount());
                ziyaret = ziyaret / FaturaToplam;
            }

            txtZiyaretSayisi.setText(String.valueOf(cursor.getCount()) + " - (%" + UtilBlt.ParaFormat(ziyaret, "##0.##") + ")");
            cursor.close();
            // Route balance is today's sales plus orders minus collections. For example, 1,500 +
            // 500 - 800 shows 1,200 in currency format.
            txtRutBakiye.setText(String.valueOf(format.format(FaturaTutar - tahsilat)));

            String FiyatSql = "";
            int SaticiDatFirmaFiyatID = modDeclare.SaticiDatFiyatVarsayilani;

            // The price column is picked by a chain where each later line overrides the earlier
            // ones only on its own value. A value of 1, or anything outside 2–8, keeps
            // DblSatisFiyati. A value of 6 gives DblSatisFiyati on this line, keeps it through the
            // next three, becomes DblAlisFiyati2 on the fifth line and stays there.
            FiyatSql = (modDeclare.SaticiDatFiyatVarsayilani == 2 ? "DblSatisFiyati2" : "DblSatisFiyati");
            FiyatSql = (modDeclare.SaticiDatFiyatVarsayilani == 3 ? "DblSatisFiyati3" : FiyatSql);
            FiyatSql = (modDeclare.SaticiDatFiyatVarsayilani == 4 ? "DblSatisFiyati4" : FiyatSql);
            FiyatSql = (modDeclare.SaticiDatFiyatVarsayilani == 5 ? "DblAlisFiyati1" : FiyatSql);
            FiyatSql = (modDeclare.SaticiDatFiyatVarsayilani == 6 ? "DblAlisFiyati2" : FiyatSql);
            FiyatSql = (modDeclare.SaticiDatFiyatVarsayilani == 7 ? "DblAlisFiyati3" : FiyatSql);
            FiyatSql = (modDeclare.SaticiDatFiyatVarsayilani == 8 ? "DblAlisFiyati" : FiyatSql);

            // Loaded stock value counts only rows with a positive quantity, each valued at the
            // chosen price column.
            cursor = UtilBlt.readSqliteTableReturnCursor("SELECT SUM(LngMiktar * " + FiyatSql + ") FROM StokSatis WHERE LngMiktar > 0", getApplicationContext());
            cursor.moveToFirst();

            txtAnaEnvanterTutar.setText(String.valueOf(format.format(cursor.getDouble(0))));
            cursor.close();

            // With the setting at 0, returned quantities are also subtracted from remaining stock.
            // Example: quantity 10, sold 4, returned 2, price 5 gives 4 × 5 = 20 here, against 6 ×
            // 5 = 30 in the other branch.
            if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT SUM((LngMiktar - LngSatilanMiktar - LngiadeMiktar)  * " + FiyatSql + ") FROM StokSatis WHERE (LngMiktar - LngSatilanMiktar - LngiadeMiktar) > 0", getApplicationContext());
                cursor.moveToFirst();
                txtKalanEnvanterTutar.setText(String.valueOf(format.format(cursor.getDouble(0))));
            } else {
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT SUM((LngMiktar - LngSatilanMiktar )  * " + FiyatSql + ") FROM StokSatis WHERE (LngMiktar - LngSatilanMiktar ) > 0", getApplicationContext());
                cursor.moveToFirst();
                txtKalanEnvanterTutar.setText(String.valueOf(format.format(cursor.getDouble(0))));
            }
            cursor.close();

        } catch (java.lang.Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Night mode is applied before super.onCreate so the activity is created with the matching
     * theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (DayNightMode.getInstance().isNightModeEnabled())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Permits every operation on this thread, so the SQLite reads below run on the main thread
        // without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmmain);

        // Parameters are loaded before any view is read. This result is ignored; it is loaded
        // again further down and checked.
        UtilBlt.genelveSaticiBazliParamYukle(this);

        pnlAppUpdate = (CardView) findViewById(R.id.frmmainbildirim_pnlAppGuncelle);
        // The app update card is always hidden on creation.
        pnlAppUpdate.setVisibility(View.GONE);

        Appbar = (com.google.android.material.appbar.AppBarLayout) findViewById(R.id.appbar);
        CoolToolbar = (com.google.android.material.appbar.CollapsingToolbarLayout) findViewById(R.id.ctolbar);

        pnlTarihUyusmazligi = (CardView) findViewById(R.id.frmmainbildirim_pnlBilgiAlmaTarihi);
        pnlFaturaGonder = (CardView) findViewById(R.id.frmmainbildirim_pnlFaturaGonder);
        btnFaturaGonder = (CardView) findViewById(R.id.frmmainbildirim_btnFaturaGonder);

        lyMain = (CoordinatorLayout) findViewById(R.id.main_content);
        pnlBildirimAna = (CardView) findViewById(R.id.frmmainbildirim_pnlAna);
        btnBildirimAcKapa = (CardView) findViewById(R.id.frmmain_btnBildirim);
        lblBosBildirim = (AppCompatTextView) findViewById(R.id.frmmainbildirim_lblBosBildirim);

        pnlGunSonuBilgileri = (CardView) findViewById(R.id.frmmain_pnlgunsonupanel);

        setSupportActionBar(toolbar);

        // Cleared so that the onResume that follows creation does not run GizlediginMenuleriAc.
        modDeclare.BilgiAlmaIslemindenGeldi = false;

        //Toolbar daraldığında başlıkta MOBARCH yazısı gösterilir.
        Appbar.addOnOffsetChangedListener(new com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(com.google.android.material.appbar.AppBarLayout appBarLayout, int verticalOffset) {

                // Beyond 200 px of collapse the title "MOBARCH" is shown; otherwise the title is
                // empty. invalidateOptionsMenu rebuilds the options menu after each change.
                if (Math.abs(verticalOffset) > 200) {
                    ExpandedActionBar = false;
                    CoolToolbar.setTitle("MOBARCH");
                    invalidateOptionsMenu();
                } else {
                    ExpandedActionBar = true;
                    CoolToolbar.setTitle("");
                    CoolToolbar.setExpandedTitleColor(ContextCompat.getColor(FrmMain.this, R.color.TextLight));
                    invalidateOptionsMenu();
                }
            }
        });

        modDeclare.PlasiyerAdAna = "";
        btnRapor = (CardView) findViewById(R.id.frmMain_btnRaporlar);
        btnMusteriSec = (CardView) findViewById(R.id.frmMain_btnMusteriSec);
        lblPlasiyer = (AppCompatTextView) findViewById(R.id.frmmain_plasiyeradi);
        btnVeriTransfer = (CardView) findViewById(R.id.frmMain_btnVeriTransferi);
        btnDepoTransferi = (CardView) findViewById(R.id.frmMain_btnTransfer);
        txtSonVeriAlma = (AppCompatTextView) findViewById(R.id.frmmain_veritarihi);
        txtBosGecSayisi = (AppCompatTextView) findViewById(R.id.frmmain_txtbosgecsayisi);
        txtSatisToplam = (AppCompatTextView) findViewById(R.id.frmmain_txtsatistop);
        txtMusteriSayisi = (AppCompatTextView) findViewById(R.id.frmmain_txtmusterisayisi);
        txtTahsilatToplam = (AppCompatTextView) findViewById(R.id.frmmain_txttahsilattop);
        txtZiyaretSayisi = (AppCompatTextView) findViewById(R.id.frmmain_txtziyaretsayisi);

        txtAnaEnvanterTutar = (AppCompatTextView) findViewById(R.id.frmmain_lbltoplamstoktutar);
        txtKalanEnvanterTutar = (AppCompatTextView) findViewById(R.id.frmmain_lblkalanstoktutar);
        txtMusteriBakiye = (AppCompatTextView) findViewById(R.id.frmmain_lblToplamBakiye);

        txtRutBakiye = (AppCompatTextView) findViewById(R.id.frmmain_txtcaribakiye);
        btnAyarlar = (CardView) findViewById(R.id.frmmain_btnayarlar);
        btnYazdir = (CardView) findViewById(R.id.frmmain_btngunsonuyazdir);
        btnGoruntule = (CardView) findViewById(R.id.frmmain_btngunsonugor);

        // Totals and the date checks run here and again in onResume, which always follows
        // onCreate.
        ToplamlariHesapla();
        TarihSaatKontrolu();
        VeriAlmaTarihi();

        btnYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Argument 1 takes the print path in DialogCagirGunSonuFiltre; 2 takes the
                    // view path.
                    DialogCagirGunSonuFiltre(1);
                } catch (java.lang.Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnGoruntule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reset before the view path opens the end-of-day screen.
                    modDeclare.PaylasOlarakCagrildi = false;
                    DialogCagirGunSonuFiltre(2);
                } catch (java.lang.Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnBildirimAcKapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the panel by fading it in from alpha 0. setListener(null) removes the hide
                // listener left by an earlier close; otherwise that listener would set the panel
                // GONE when the opening animation ends.
                if (BildirimPaneliAcik == false) {
                    BildirimPaneliAcik = true;
                    pnlBildirimAna.setVisibility(View.VISIBLE);
                    pnlBildirimAna.setAlpha(0f);
                    pnlBildirimAna.animate()
                            .translationY(0)
                            .alpha(1f)
                            .setListener(null);
                } else {
                    BildirimPaneliAcik = false;
                    // Slides the panel 50 px up while fading it out, and only sets it GONE once
                    // the animation ends, so the fade stays visible.
                    pnlBildirimAna.animate()
                            .translationY(-50)
                            .alpha(0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    pnlBildirimAna.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });

        btnAyarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // frmAyarlarCagian is set to 0 before the settings screen opens.
                modDeclare.frmAyarlarCagian = 0;

                try {
                    Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmAyarlar");
                    Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                    // Request code 225 is shared with the documents, depot and reports screens;
                    // onActivityResult treats an OK from any of them the same way.
                    startActivityForResult(formFrmMain, 225);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        SonDurum = false;
        SonDurum1 = false;
        SonDurum2 = false;

        btnSatisButonYeni = (CardView) findViewById(R.id.frmMain_btnEvraklar);

        btnSatisButonYeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMainEvraklar");
                    Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                    startActivityForResult(formFrmMain, 225);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        UtilBlt.SatisSekliOku(getApplicationContext());
        int genelveSaticiBazliParamYukle = UtilBlt.genelveSaticiBazliParamYukle(getApplicationContext());

        // Unlike the onResume version, this dialog is not gated by BilgiAlmaMesajiGoster, so it
        // appears on every creation that returns 2 or 3.
        if (genelveSaticiBazliParamYukle == 2) {
            AlertDialog.Builder uyari = new AlertDialog.Builder(this);
            uyari.setTitle("Bildirim")
                    .setMessage("Cihazınızdaki bilgiler yok veya eksik. Bilgi al işlemi yapınız. (Bilgi Al / Gönder > Bilgi Al)")
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            btnMusteriSec.setEnabled(false);
                        }
                    });
            uyari.show();
        }

        if (genelveSaticiBazliParamYukle == 3) {
            AlertDialog.Builder uyari = new AlertDialog.Builder(this);
            uyari.setTitle("Bildirim")
                    .setMessage("Cihazınızdaki bilgiler yok veya eksik. Bilgi al işlemi yapınız. (Bilgi Al / Gönder > Bilgi Al)")
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            btnMusteriSec.setEnabled(false);
                        }
                    });
            uyari.show();
        }

        // onResume, which always follows, overwrites this text with the bare name.
        lblPlasiyer.setText("Plasiyer Adi       : " + modDeclare.PlasiyerAdAna);

        // Called with false, so every failed check shows its warning here.
        if (!LisansKontrolEt(false)) {
            btnMusteriSec.setEnabled(false);
        } else {
            btnMusteriSec.setEnabled(true);
        }

        btnDepoTransferi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMainDepo");
                    Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                    startActivityForResult(formFrmMain, 225);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnRapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMainRaporlar");
                    Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                    startActivityForResult(formFrmMain, 225);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Entry to customer selection goes through gates in order: data received, VeriGonderildi
        // has rows, a mileage entry exists for today, and no date mismatch. Only then does the
        // barcode setting choose between the plain and barcode customer screens.
        btnMusteriSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sale mode is read again on each click, right before the gates run.
                UtilBlt.SatisSekliOku(getApplicationContext());

                try {
                    if (BilgiAlmaislemiYapilmismi()) {
                        Cursor cs = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM VeriGonderildi", FrmMain.this);
                        // An empty VeriGonderildi table makes BilgiAlmaislemiYapilmismi return
                        // true, so that case is caught here with the missing-data message.
                        if (cs.getCount() == 0) {
                            UtilBlt.MsgBox("Cihazınızdaki bilgiler yok veya eksik. Bilgi al işlemi yapınız. (Bilgi Al / Gönder > Bilgi Al)", "Mobarch", FrmMain.this);
                        } else {

                            // KilometreKontrol also refreshes TarihSaatHatasiVar, so the date test
                            // on the next line sees the current value.
                            if (KilometreKontrol()) {
                                if (!modDeclare.TarihSaatHatasiVar) {
                                    if (modDeclare.Musteribarkodlu == 0) {
                                        Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMusteri");
                                        Intent formFrmMusteri = new Intent(getApplicationContext(), dynamicClass);
                                        startActivity(formFrmMusteri);
                                    } else {
                                        Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMusteriBarkod");
                                        Intent formFrmMusteri = new Intent(getApplicationContext(), dynamicClass);
                                        startActivity(formFrmMusteri);
                                    }
                                } else
                                    TarihSaatHatasiSor();
                            } else {
                                kilometreSor();
                            }
                        }
                    } else
                        BilgiAlmaSor();
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnVeriTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When TransferdeSifreEkraniGelsin is 1, the password screen opens instead of the
                // transfer screen; BilgiAlmaSor uses the same rule.
                if (modDeclare.TransferdeSifreEkraniGelsin == 1) {
                    try {
                        Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSifre");
                        Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                        startActivity(formFrmMain);
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTransfer");
                        Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                        startActivity(formFrmMain);
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        MainEkranYapilandir();

        // When SatisSekliSicak is 0, the depot transfer card is hidden; the day-end filter dialog
        // hides its stock-detail box on the same condition.
        if (modDeclare.SatisSekliSicak == 0) {
            btnDepoTransferi.setVisibility(View.GONE);
        }

        if (!modDeclare.TarihSaatHatasiVar) {
            pnlTarihUyusmazligi.setVisibility(View.GONE);
        } else {
            pnlTarihUyusmazligi.setVisibility(View.VISIBLE);
        }

        if (UtilBlt.GonderilmemisKayitlarVarmi(this)) {
            pnlFaturaGonder.setVisibility(View.VISIBLE);
        } else {
            pnlFaturaGonder.setVisibility(View.GONE);
        }

        btnFaturaGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sending starts with the server probe; the upload itself begins only from
                    // that probe's dismiss listener.
                    SunucuBaglantiTuruneKararVer();
                } catch (java.lang.Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        BildirimPanelininDurumu();

        if (modDeclare.DepoOtomasyonKullanicisidir == 1) {
            pnlGunSonuBilgileri.setVisibility(View.GONE);
        }
    }

    boolean SonDurum;
    boolean SonDurum1;
    boolean SonDurum2;
    /**
     * Tracks whether the notification panel is open. It is written by the toggle button and by
     * BildirimPanelininDurumu, so the next tap knows whether to open or close.
     */
    boolean BildirimPaneliAcik;

    /**
     * Written by the probe thread and read in the dismiss listener; 1 means neither server
     * answered, 0 means one did.
     */
    int IslemYapma = 0;

    /**
     * Decides which server to use. It shows a non-cancelable progress dialog, probes on a worker
     * thread, and lets the dialog's dismissal hand control back to the UI thread. Both the chosen
     * route in modDeclare.uzakBaglanilacak and IslemYapma are set before the dialog is dismissed,
     * so the listener sees the result.
     */
    private void SunucuBaglantiTuruneKararVer() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        Thread t = new Thread() {
            @Override
            public void run() {
                // The local address is tried first; the remote address is tried only if the local
                // one cannot be reached.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmMain.this)) {
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                } else if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmMain.this)) {
                    modDeclare.uzakBaglanilacak = true;
                    IslemYapma = 0;
                } else
                    IslemYapma = 1;

                // Dismissing from the worker thread fires the dismiss listener registered below.
                progressDialog.dismiss();
            }
        };

        t.start();

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Failure shows a message and sends nothing; success moves on to the upload.
                if (IslemYapma == 1)
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı Hatası", FrmMain.this);
                else
                    EvrakGonderimIslemleriniYap();
            }
        });
    }

    /**
     * Uploads unsent records from six local tables one by one on a worker thread. A record is
     * marked sent only when its upload call reports success, so failed records keep Gonderildi = 0
     * and are retried on the next send. The dismiss listener then recomputes the send panel.
     */
    private void EvrakGonderimIslemleriniYap() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Gönderiliyor");
        progressDialog.setMessage("Belgeler gönderiliyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        Thread t = new Thread() {
            @Override
            public void run() {
                Cursor cursor;
                // The connection string follows the route chosen by SunucuBaglantiTuruneKararVer,
                // so that probe must run first.
                String baglanti = (modDeclare.uzakBaglanilacak) ? modDeclare.ConnectionStringUzak : modDeclare.ConnectionString;

                //******************************** SATIŞ GÖNDERİLMESİ ***********************************//
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT txtFaturaSeri,txtFaturaNo FROM SatisMasterCihaz WHERE Gonderildi = 0", FrmMain.this);

                while (cursor.moveToNext()) {
                    // Each table passes its own type code with the number before the series, the
                    // reverse of the column order in the select.
                    if (UtilBlt.OnlineGonderimYap(1, cursor.getString(1), cursor.getString(0), FrmMain.this, baglanti)) {
                        // The row is marked sent by series and number only when the upload
                        // returned true.
                        UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Gonderildi = 1 where txtFaturaSeri = '" + cursor.getString(0) + "' AND txtFaturaNo = '" + cursor.getString(1) + "'", FrmMain.this);
                    }
                }
                cursor.close();
                //******************************** SATIŞ GÖNDERİLMESİ ***********************************//

                //******************************** SİPARİŞ GÖNDERİLMESİ ***********************************//
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT txtSiparisSeri,txtSiparisNo FROM SiparisMasterCihaz WHERE Gonderildi = 0", FrmMain.this);

                while (cursor.moveToNext()) {
                    if (UtilBlt.OnlineGonderimYap(0, cursor.getString(1), cursor.getString(0), FrmMain.this, baglanti)) {
                        UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz SET Gonderildi = 1 where txtSiparisSeri = '" + cursor.getString(0) + "' AND txtSiparisNo = '" + cursor.getString(1) + "'", FrmMain.this);
                    }
                }
                cursor.close();
                //******************************SİPARİŞ GÖNDERİLMESİ***********************************//

                //******************************** ALIŞ GÖNDERİLMESİ ***********************************//
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT txtFaturaSeri,txtFaturaNo FROM AlisMasterCihaz WHERE Gonderildi = 0", FrmMain.this);

                while (cursor.moveToNext()) {
                    if (UtilBlt.OnlineGonderimYap(5, cursor.getString(1), cursor.getString(0), FrmMain.this, baglanti)) {
                        UtilBlt.executeQueryLocal("UPDATE AlisMasterCihaz SET Gonderildi = 1 where txtFaturaSeri = '" + cursor.getString(0) + "' AND txtFaturaNo = '" + cursor.getString(1) + "'", FrmMain.this);
                    }
                }
                cursor.close();
                //******************************** ALIŞ GÖNDERİLMESİ ***********************************//

                //******************************** DEPO GÖNDERİLMESİ ***********************************//
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT txtFaturaSeri,txtFaturaNo FROM DepoMasterCihaz WHERE Gonderildi = 0", FrmMain.this);

                while (cursor.moveToNext()) {
                    if (UtilBlt.OnlineGonderimYap(4, cursor.getString(1), cursor.getString(0), FrmMain.this, baglanti)) {
                        UtilBlt.executeQueryLocal("UPDATE DepoMasterCihaz SET Gonderildi = 1 where txtFaturaSeri = '" + cursor.getString(0) + "' AND txtFaturaNo = '" + cursor.getString(1) + "'", FrmMain.this);
                    }
                }
                cursor.close();
                //******************************** DEPO GÖNDERİLMESİ ***********************************//

                //******************************** İRSALİYE GÖNDERİLMESİ ***********************************//
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT txtFaturaSeri,txtFaturaNo FROM irsaliyeMasterCihaz WHERE Gonderildi = 0", FrmMain.this);

                while (cursor.moveToNext()) {
                    if (UtilBlt.OnlineGonderimYap(3, cursor.getString(1), cursor.getString(0), FrmMain.this, baglanti)) {
                        UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Gonderildi = 1 where txtFaturaSeri = '" + cursor.getString(0) + "' AND txtFaturaNo = '" + cursor.getString(1) + "'", FrmMain.this);
                    }
                }
                cursor.close();
                //******************************** İRSALİYE GÖNDERİLMESİ ***********************************//

                //******************************** TAHSİLAT GÖNDERİLMESİ ***********************************//
                cursor = UtilBlt.readSqliteTableReturnCursor("SELECT txtMakbuzSeri,txtMakbuzNo FROM TahsilatCihaz WHERE Gonderildi = 0", FrmMain.this);

                while (cursor.moveToNext()) {
                    // Receipts use a separate upload call that takes the series before the number.
                    // The update binds both values as arguments instead of concatenating them.
                    if (UtilBlt.OnlineTahsilatGonderimi(cursor.getString(0), cursor.getString(1), FrmMain.this, baglanti)) {
                        dbSatis.getInstance(FrmMain.this).getWritableDatabase().execSQL("UPDATE TahsilatCihaz SET Gonderildi = 1 where txtMakbuzSeri = ? AND txtMakbuzNo = ?", new Object[]{cursor.getString(0), cursor.getString(1)});
                    }
                }
                cursor.close();
                //******************************** TAHSİLAT GÖNDERİLMESİ ***********************************//

                progressDialog.dismiss();
            }
        };

        t.start();

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Records that failed keep the send panel visible.
                if (UtilBlt.GonderilmemisKayitlarVarmi(FrmMain.this)) {
                    pnlFaturaGonder.setVisibility(View.VISIBLE);
                } else {
                    pnlFaturaGonder.setVisibility(View.GONE);
                }

                // This completion message appears whether or not every record succeeded.
                UtilBlt.MsgBox("Belgeler aktarılmıştır.", "Tamamlandı", FrmMain.this);
            }
        });
    }

    /**
     * Makes the four menu cards visible again. It is needed because MainEkranYapilandir only ever
     * hides cards and never shows them.
     */
    private void GizlediginMenuleriAc() {
        btnMusteriSec.setVisibility(View.VISIBLE);
        btnSatisButonYeni.setVisibility(View.VISIBLE);
        btnRapor.setVisibility(View.VISIBLE);
        btnDepoTransferi.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads menu rights and, only when menuKontrolModuluVar is 1, hides each card whose right is
     * false. Cards that are already hidden stay hidden even if the right is now granted.
     */
    private void MainEkranYapilandir() {
        UtilBlt.PlasiyerMenuSekliOku(this);

        if (modDeclare.menuKontrolModuluVar == 1) {
            if (!modDeclare.YETKI_MUSTERI_SECIMI)
                btnMusteriSec.setVisibility(View.GONE);

            if (!modDeclare.YETKI_EVRAKLAR)
                btnSatisButonYeni.setVisibility(View.GONE);

            if (!modDeclare.YETKI_RAPORLAR)
                btnRapor.setVisibility(View.GONE);

            if (!modDeclare.YETKI_ARACTAN_URUNTRANSFER)
                btnDepoTransferi.setVisibility(View.GONE);
        }
    }

    /**
     * Asks whether to open the data-receive screen. Yes follows the same password rule as the
     * transfer button; No just closes the dialog.
     */
    private void BilgiAlmaSor() {
        AlertDialog.Builder uyari = new AlertDialog.Builder(this);
        uyari.setTitle("Bildirim")
                .setMessage("Bilgi alma işlemi yapmadan satışa devam edemezsiniz. Bilgi Alma ekranı açılsın mı?")
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        if (modDeclare.TransferdeSifreEkraniGelsin == 1) {
                            try {
                                Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSifre");
                                Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                                startActivity(formFrmMain);
                            } catch (ClassNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTransfer");
                                Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                                startActivity(formFrmMain);
                            } catch (ClassNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setIcon(null);
        uyari.show();
    }

    /**
     * Reads column 0 of the first VeriGonderildi row. A value of 1 returns false. Any other value,
     * or an empty table, returns true. A read error shows a toast about a damaged data file and
     * returns false.
     */
    private boolean BilgiAlmaislemiYapilmismi() {
        int veriGonderildi = 0;

        try {
            Cursor cursor = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM VeriGonderildi", this);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                veriGonderildi = cursor.getInt(0);
            }
        } catch (java.lang.Exception ex) {
            Toast.makeText(this, "Hata : Cihazınızdaki bilgi dosyası hasarlı. Bilgi Alınız.", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (veriGonderildi == 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Warns that the system date differs from the data date. The dialog cannot be dismissed by
     * tapping outside, and "Devam Et" still opens the customer screen chosen by the barcode
     * setting.
     */
    private void TarihSaatHatasiSor() {
        AlertDialog.Builder uyari = new AlertDialog.Builder(this);
        uyari.setTitle("Sistem Bildirimi")
                .setCancelable(false)
                .setMessage("Sayın, " + modDeclare.PlasiyerAdAna + " sistem tarihi ile bilgi alma tarihiniz aynı değil.Sistem tarihini kontrol ediniz.Tarihle ilgili herhangi bir sistem aksaklığında siz sorumlu tutulabilirsiniz.")
                .setPositiveButton("Devam Et", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        try {
                            if (modDeclare.Musteribarkodlu == 0) {
                                Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMusteri");
                                Intent formFrmMusteri = new Intent(getApplicationContext(), dynamicClass);
                                startActivity(formFrmMusteri);
                            } else {
                                Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMusteriBarkod");
                                Intent formFrmMusteri = new Intent(getApplicationContext(), dynamicClass);
                                startActivity(formFrmMusteri);
                            }
                        } catch (ClassNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setIcon(null);
        uyari.show();
    }

    /**
     * Set to 1 by KilometreKontrol when today's mileage row exists.
     */
    int kilometreVar;

    /**
     * Returns true when at least one KilometreCihaz row for today and the current salesperson has
     * a starting mileage above 0. As a side effect it refreshes the date-mismatch flag.
     */
    private boolean KilometreKontrol() {
        kilometreVar = 0;

        // The salesperson code is trimmed and placed without quotes, so the comparison is numeric.
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("Select * From KilometreCihaz Where LngBasKilometre > 0 AND DtTarih = '" + UtilBlt.Tarih() + "' AND  LngPlasiyerKod = " + modDeclare.PlasiyerKoduAna.trim(), getApplicationContext());
        while (cursor.moveToNext()) {
            kilometreVar = 1;
        }
        cursor.close();

        TarihSaatKontrolu();

        return kilometreVar == 1;
    }

    /**
     * Compares UtilBlt.Tarih() with column 0 of each GuncelTarih row. The last row decides the
     * flag, and an empty table leaves the flag as it was.
     */
    private void TarihSaatKontrolu() {
        Cursor cursor;
        cursor = UtilBlt.readSqliteTableReturnCursor("Select * From GuncelTarih", getApplicationContext());
        while (cursor.moveToNext()) {
            if (!UtilBlt.Tarih().equalsIgnoreCase(cursor.getString(0)))
                modDeclare.TarihSaatHatasiVar = true;
            else
                modDeclare.TarihSaatHatasiVar = false;
        }
        cursor.close();
    }

    /**
     * Shows the stored data date. The label holds "--" when the table is empty; otherwise the last
     * row's value is shown.
     */
    private void VeriAlmaTarihi() {
        Cursor cursor;
        cursor = UtilBlt.readSqliteTableReturnCursor("Select * From GuncelTarih", getApplicationContext());
        txtSonVeriAlma.setText("--");
        while (cursor.moveToNext()) {
            txtSonVeriAlma.setText(cursor.getString(0));
        }
        cursor.close();
    }

    /**
     * When mileage is missing, offers to open the mileage screen; No only closes the dialog.
     */
    private void kilometreSor() {
        AlertDialog.Builder uyari = new AlertDialog.Builder(this);
        uyari.setTitle("Bildirim")
                .setMessage("Kilometre girişi yapılmamış. Kilometre bilginizi girmeden işlem yapamazsınız. Kilometre menüsü açılsın mı?")
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        try {
                            Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmKilometre");
                            Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                            startActivity(formFrmMain);
                        } catch (ClassNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setIcon(null);
        uyari.show();
    }

    /**
     * Returns true only when a stored key decodes to this program id and device id with status
     * "0". When the parameter is false, each failure case shows a warning and sets
     * LisansMesajiZatenGosterildi; when it is true, failures stay silent.
     */
    private boolean LisansKontrolEt(boolean GosterilsinmiAmaUyari) {

        // Starts at 3, the value for no matching key; a matching row sets 1 or 2.
        int IsLisansLi = 3;

        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 2", this);
        boolean CursorVeri = false;

        while (cursor.moveToNext()) {
            CursorVeri = true;
            // Each key is Base64 text that decodes to ';'-separated fields: field 0 is the program
            // id, field 1 the device id, field 4 the status. A key needs at least five fields to
            // be read.
            byte[] decodedString = Base64.decode(cursor.getString(0), Base64.DEFAULT);
            String decodedData = new String(decodedString);
            String[] sifre = decodedData.split(";");

            // Both ids are compared case-insensitively. If several rows match, the last one with
            // status "0" or "1" decides.
            if (sifre[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi)) && sifre[1].equalsIgnoreCase(UtilBlt.getCihazId(this))) {
                if (sifre[4].equalsIgnoreCase("0"))
                    IsLisansLi = 1; //LİSANS GEÇERLİ

                if (sifre[4].equalsIgnoreCase("1"))
                    IsLisansLi = 2; //CİHAZIN LİSANSI SİLİNMİŞTİR
            }
        }

        if (!CursorVeri && cursor.getCount() != 0) {
            if (!GosterilsinmiAmaUyari) {
                UtilBlt.MsgBox("Cihaz lisans kaydı bulunamamıştır.", "Uyarı", FrmMain.this);
                modDeclare.LisansMesajiZatenGosterildi = true;
            }

            return false;
        }

        if (IsLisansLi == 1) {
            //LİSANS VE CİHAZ UYUMLU SORUN YOK.
            return true;
        }

        if (IsLisansLi == 2 && cursor.getCount() != 0) {
            if (!GosterilsinmiAmaUyari) {
                UtilBlt.MsgBox("Bu cihaz için lisans kaydı daha önceden silinmiş.Bu cihaz artık kullanılamaz.", "Uyarı", FrmMain.this);
                modDeclare.LisansMesajiZatenGosterildi = true;
            }

            return false;
        }

        // Rows exist but none matched this program and device, so the user-limit warning is shown.
        if (IsLisansLi == 3 && cursor.getCount() != 0) {
            if (!GosterilsinmiAmaUyari) {
                UtilBlt.MsgBox("Kullanıcı sayısı aşıldığı için cihaz lisanslanamadı.", "Uyarı", FrmMain.this);
                modDeclare.LisansMesajiZatenGosterildi = true;
            }

            return false;
        }

        // An empty key table reaches here with no warning, because every branch above also
        // requires rows.
        return false;
    }

    /**
     * An OK result for request 225 opens the splash screen and then calls finishFromChild, whose
     * default implementation finishes this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 225) {
            if (resultCode == RESULT_OK) {
                try {
                    Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSplasher");
                    Intent formFrmMain = new Intent(getApplicationContext(), dynamicClass);
                    startActivity(formFrmMain);
                    finishFromChild(getParent());
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the end-of-day filter dialog. Its OK stores the two detail choices in modDeclare, then
     * Cagiran 1 opens the print screen and Cagiran 2 opens the end-of-day view. Back only closes
     * the dialog.
     */
    private void DialogCagirGunSonuFiltre(int Cagiran) {
        Dialog dialogFatNo = new Dialog(this);
        dialogFatNo.setContentView(R.layout.gunsonufiltre);
        dialogFatNo.setCancelable(false);
        // The window fills the screen width, with height fitting its content.
        dialogFatNo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        CardView btnGeri = (CardView) dialogFatNo.findViewById(R.id.gunsonufiltre_btnGeri);
        CardView btnTamam = (CardView) dialogFatNo.findViewById(R.id.gunsonufiltre_btnTamam);

        AppCompatCheckBox chkBelgeDetay = (AppCompatCheckBox) dialogFatNo.findViewById(R.id.gunsonufiltre_chkBelgedetay);
        AppCompatCheckBox chkStokDetay = (AppCompatCheckBox) dialogFatNo.findViewById(R.id.gunsonufiltre_chkStokDetay);

        if (modDeclare.SatisSekliSicak == 0) {
            chkStokDetay.setVisibility(View.GONE);
        }

        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFatNo.cancel();
            }
        });

        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checkbox states are copied even when the stock box is hidden, in which case
                // its layout default is stored.
                modDeclare.BelgeDetaylariBasilacak = chkBelgeDetay.isChecked();
                modDeclare.StokDetaylariBasilacak = chkStokDetay.isChecked();
                dialogFatNo.cancel();

                if (Cagiran == 1) {
                    try {
                        // Before the print screen opens, the print design and the target printer
                        // address are set in modDeclare.
                        modDeclare.BasilacakDizayn = 24;
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                        Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                        Intent formFrmMain = new Intent(FrmMain.this, dynamicClass);
                        startActivity(formFrmMain);
                    } catch (Exception ex) {
                    }
                }

                if (Cagiran == 2) {
                    try {
                        Class<?> dynamicClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmGunSonu");
                        Intent formFrmMain = new Intent(FrmMain.this, dynamicClass);
                        startActivity(formFrmMain);
                    } catch (Exception ex) {
                    }
                }
            }
        });

        dialogFatNo.show();
    }

    /**
     * Derives the notification area from its child panels. If both are GONE, the empty label shows
     * and the area is hidden and marked closed. Otherwise the area is shown and marked open.
     */
    private void BildirimPanelininDurumu() {
        if (pnlTarihUyusmazligi.getVisibility() == View.GONE && pnlFaturaGonder.getVisibility() == View.GONE) {
            lblBosBildirim.setVisibility(View.VISIBLE);
            pnlBildirimAna.setVisibility(View.GONE);
            BildirimPaneliAcik = false;
        } else {
            lblBosBildirim.setVisibility(View.GONE);
            pnlBildirimAna.setVisibility(View.VISIBLE);
            BildirimPaneliAcik = true;

            // The animation resets the translation and alpha left by an earlier close, so an area
            // shown here is not left faded out or shifted up.
            pnlBildirimAna.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setListener(null);
        }
    }
}
