/*
 * Shows the action menu for one customer during a field visit. On creation and on every resume it
 * loads the selected customer from the local MusteriSatis table into the shared modDeclare state,
 * and a linked account too when one is set. It then recomputes average and overdue days from
 * CariharCihaz debit records and fills the balance, risk and aging labels. onCreate also writes a
 * visit-entry row, sets each button's visibility from the weekday schedule, permissions, modules
 * and customer type, and wires the buttons to other screens. Sale-type buttons pass through
 * kisitKontrol, then the risk and aging checks in SatisYapilabilir, then EkraniCagir; long presses
 * and purchase buttons skip those checks. Each finish call in the class comes right after
 * ZiyaretKilitle is cleared, and ZiyaretDurumuAyarla also logs an exit row when entry/exit
 * tracking is on.
 */
package com.Renvotix.MobarchSahaSatis;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Calendar;

/**
 * Range is suppressed because getColumnIndex can return -1 and lint flags passing that to Cursor
 * getters. The code assumes every column it names exists in MusteriSatis and CariharCihaz.
 */
@SuppressLint("Range")
@SuppressWarnings("deprecation")
public class FrmMenu extends AppCompatActivity {

    /**
     * Result of the reachability check in MusteriGuncelle: 0 when the local or the remote server
     * answered, 1 when neither did. The background thread writes it and the dismiss listener reads
     * it.
     */
    int IslemYapma = 0;
    /**
     * Connection string that MusteriGuncelle picks from uzakBaglanilacak; it stays empty until the
     * first risk refresh.
     */
    String conStr = "";
    /**
     * Currency formatter built from the device's default locale. It fills the balance and risk
     * labels, and its output strings are also compared with each other to decide which labels are
     * visible.
     */
    NumberFormat ParaFormat = NumberFormat.getCurrencyInstance();
    NumberFormat NumFormat = NumberFormat.getNumberInstance();
    /**
     * Progress dialog of the risk refresh. BekleyenSiparisiGuncelle declares its own local dialog
     * of the same name and does not use this field.
     */
    ProgressDialog progressDialog;
    TextView lblGenelBakiye, txtYaslanmisBakiye, txtPlasiyerBakiye, txtPlasiyerYaslanmis, txtVadeGenel, LblBakiye, LblUnvan1, LblUnvan2, lblGrup, LblAdres1, LblAdres2, LblVergiDaire, LblRisk, LblOrtalamaVade, lblMail, lblTelNo;
    RadioGroup rgBakiyeHizli;
    AppCompatTextView txtUzaklik, lblEfat, lblSatis, lblSatisBaslik, lblAlisBaslik, lblEmanetBaslik;
    MaterialCardView pnlUzaklik, pnlHizliIslem, pnlBakiye, pnlTelefon, pnlMail;
    LinearLayoutCompat pnlIslem;
    AppCompatRadioButton rdbBakiye, rdbIslem, rdbHizli;
    CardView btnPesin, btnSatis, btnSiparis, btnIrsaliye, btnSatisIadeFat, btnSatisIadeIrs, btnIadeGirisi, btnTahsilat, btnIskontoTalep, lyEFatura, btnCekKontrol, btnBakiye, btnDepozito, btnBosGec, btnMusteriGuncelle, btnEposta, btnIadeFat, btnIadeIrs, btnMutabakat, btnAlisFaturasi, btnAlisIrsaliyesi, btnAlisSip, btnEmanetAlindi, btnEmanetVerildi, btnYaslandirmaDetay, btnSonHareket;
    Button btnSozlesme;
    SwitchCompat swPesinmi;
    AppBarLayout Appbar;
    CollapsingToolbarLayout cToolBar;
    Toolbar Toolbar;
    boolean donecekDeger, SonDurum;

    /**
     * When entry/exit tracking is on, asks before leaving: Yes logs the exit and finishes, No
     * reloads through onResume and stays. When tracking is off it only deletes ZiyaretKilitle and
     * finishes, so no exit row is written.
     */
    @Override
    public void onBackPressed() {
        if (modDeclare.intGirisCikisSaatiKontrol == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Ziyareti bitirmek istediğinizden emin misiniz?").setTitle("Mobarch").setIcon(null)
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Writes the exit row and clears ZiyaretKilitle before the menu
                                // closes. Without this call the lock row would remain and the
                                // visit would have an entry row but no exit row.
                                ZiyaretDurumuAyarla();
                                // finishFromChild is not overridden in this class, so the Activity
                                // default applies and this menu finishes.
                                finishFromChild(getParent());
                                dialog.cancel();
                            } catch (Exception ex) {
                                Toast.makeText(FrmMenu.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Calling onResume directly reloads the customer and redraws every figure
                    // before the dialog closes.
                    onResume();
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Tracking is off, so no exit row is logged; only the visit lock is dropped.
            UtilBlt.executeQueryLocal("DELETE FROM ZiyaretKilitle", this);
            finishFromChild(getParent());
        }
    }

    /**
     * Runs each time the menu returns to the foreground. It reloads the originally selected
     * customer, reapplies the linked-account swap, recomputes the average and overdue figures and
     * redraws the balance labels. It then restores the sale mode and print designs that the button
     * handlers change.
     */
    @SuppressLint("SetTextI18n")
    protected void onResume() {
        super.onResume();
        // A blank selected customer ends the visit. Tracking is switched off, so
        // ZiyaretDurumuAyarla would write no exit row, and the visit lock is deleted before
        // finishing.
        if (modDeclare.SecilenAsilMusteri.trim().equalsIgnoreCase("") || modDeclare.SecilenAsilMusteri.equalsIgnoreCase(null)) {
            modDeclare.intGirisCikisSaatiKontrol = 0;
            UtilBlt.executeQueryLocal("DELETE FROM ZiyaretKilitle", this);
            finishFromChild(getParent());
        }
        // MusterileriBul reads by txtMusteriKodYedek. Setting it from SecilenAsilMusteri makes
        // each reload start from the selected code, even though AnaCariBul replaced txtMusteriKod
        // with the linked code on the previous pass.
        modDeclare.txtMusteriKodYedek = modDeclare.SecilenAsilMusteri;
        MusterileriBul();
        // Cleared so that a name left from an earlier swap does not survive when this reload finds
        // no linked account.
        modDeclare.txtAnaCariUnvan = "";
        // AnaCariBul swaps the selected and linked codes and names, so it must run exactly once,
        // right after MusterileriBul. A second call without a reload would look up the selected
        // code and swap the values back.
        if (!modDeclare.txtAnaCariKod.trim().equals("")) {
            AnaCariBul();
        } else {
            modDeclare.txtAnaCariKod = "";
            modDeclare.txtAnaCariUnvan = "";
        }
        // MusterileriBul loaded a stored SonCiro. Zeroing it here makes the overdue label show 0
        // unless YaslandirmaHesapla finds overdue debt.
        modDeclare.SonCiro = 0;
        // Aging is computed only for a customer in debt, with an aging mode set and aging enabled
        // on the customer record (column 51). Example: a balance of 0 skips the whole block, and
        // the average-days label shows 0.
        if (modDeclare.DblBakiye > 0 && modDeclare.YaslanmisBorcTakipSekli != 0 && modDeclare.YaslandirmaKontrolEt == 1) {
            OrtVadeHesapla();
            // -99 marks aging as switched off. OrtVadeHesapla does not touch Vade, so this tests
            // the value that MusterileriBul or AnaCariBul loaded.
            if (modDeclare.Vade != -99 && modDeclare.YaslanmisBorcTakipSekli != 0) {
                YaslandirmaHesapla();
                // Overdue debt below the DblYaslandirmaTutar threshold is ignored. Example:
                // threshold 500, overdue 300 and balance 1000 set Vade to -99, so SatisYapilabilir
                // shows no aging dialog. With overdue 700, Vade keeps the weighted day count.
                if (modDeclare.Vade > 0 && (modDeclare.SonCiro < modDeclare.DblYaslandirmaTutar || modDeclare.DblBakiye < modDeclare.DblYaslandirmaTutar)) {
                    modDeclare.Vade = -99;
                }
            }
            if (modDeclare.YaslanmisBorcTakipSekli == 0) {
                modDeclare.Vade = -99;
            }

        } else {
            modDeclare.OrtalamaVade = 0;
        }
        // Reset before YaslandirmaHesaplaPlasiyersiz adds to it. When that method does not run,
        // the figure stays 0 and its label is hidden below.
        modDeclare.YaslanmisBakiyeToplam = 0;
        // Debt owed to other representatives is aged only when per-representative aging is on and
        // the combined balance is positive.
        if (modDeclare.PlasiyerBagimsizToplamBakiye > 0 && modDeclare.YaslanmisBorcTakipSekli != 0 && modDeclare.YaslandirmaKontrolEt == 1 && modDeclare.PlasiyerBazliOzelYaslandirmaVar == 1) {
            YaslandirmaHesaplaPlasiyersiz();
        }
        LblBakiye.setText(ParaFormat.format(modDeclare.DblBakiye));
        LblOrtalamaVade.setText(UtilBlt.ParaFormat(modDeclare.OrtalamaVade, "###0"));
        txtVadeGenel.setText(String.valueOf(modDeclare.VadeGunuMusteri));
        if (modDeclare.DblRisk > 0) {
            if (modDeclare.PlasiyerBazliOzelYaslandirmaVar == 0) {
                // Remaining limit is risk minus balance: risk 5000 and balance 1200 show 3000...
                // no: they show 3800. A risk of 0 skips this and shows ~ instead.
                lblGenelBakiye.setText(ParaFormat.format(modDeclare.DblRisk - modDeclare.DblBakiye));
            } else {
                // With per-representative aging, the balance owed to other representatives also
                // counts against the limit. Example: risk 5000, own 1200 and others 800 show 3000.
                lblGenelBakiye.setText(ParaFormat.format(modDeclare.DblRisk - (modDeclare.PlasiyerBagimsizToplamBakiye + modDeclare.DblBakiye)));
            }
        } else {
            lblGenelBakiye.setText("~");
        }
        LblRisk.setText(ParaFormat.format(modDeclare.DblRisk));
        LblBakiye.setText(ParaFormat.format(modDeclare.DblBakiye));
        txtPlasiyerBakiye.setText(ParaFormat.format(modDeclare.PlasiyerBagimsizToplamBakiye + modDeclare.DblBakiye));
        txtYaslanmisBakiye.setText(ParaFormat.format(modDeclare.SonCiro));
        txtPlasiyerYaslanmis.setText(ParaFormat.format(modDeclare.YaslanmisBakiyeToplam));
        // Amounts are compared as formatted strings, so values that match at the displayed
        // precision count as equal. The second aging label is hidden when it would repeat the own
        // overdue figure, when the feature is off, or when it is zero.
        if (ParaFormat.format(modDeclare.YaslanmisBakiyeToplam).equalsIgnoreCase(ParaFormat.format(modDeclare.SonCiro)) || modDeclare.PlasiyerBazliOzelYaslandirmaVar == 0 || modDeclare.YaslanmisBakiyeToplam == 0) {
            txtPlasiyerYaslanmis.setVisibility(View.GONE);
        } else {
            txtPlasiyerYaslanmis.setVisibility(View.VISIBLE);
        }
        // The combined-balance label follows the same rule. It is hidden when the own balance and
        // the other-representatives balance format identically, when the feature is off, or when
        // the other balance is zero.
        if (ParaFormat.format(modDeclare.DblBakiye).equalsIgnoreCase(ParaFormat.format(modDeclare.PlasiyerBagimsizToplamBakiye)) || modDeclare.PlasiyerBazliOzelYaslandirmaVar == 0 || modDeclare.PlasiyerBagimsizToplamBakiye == 0) {
            txtPlasiyerBakiye.setVisibility(View.GONE);
        } else {
            txtPlasiyerBakiye.setVisibility(View.VISIBLE);
        }
        // Button handlers copy the sale mode into YedekSatisSekliSicak before switching it to 0, 3
        // or 5. Restoring it here undoes that switch once the user comes back to the menu.
        modDeclare.SatisSekliSicak = modDeclare.YedekSatisSekliSicak;
        UtilBlt.SatisSekliOku(this);
        // A customer-specific design of 0 means none is set, so the seller's default applies.
        // Example: CariFaturaDizayni 0 and seller default 2 give 2, while CariFaturaDizayni 4
        // gives 4. The dispatch and collection designs follow the same rule.
        if (modDeclare.CariFaturaDizayni == 0) {
            modDeclare.Satici_FaturaBasmaDizayni = modDeclare.SaticiAsilFaturaDizayni;
        } else {
            modDeclare.Satici_FaturaBasmaDizayni = modDeclare.CariFaturaDizayni;
        }
        if (modDeclare.CariIrsaliyeDizayni == 0) {
            modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.SaticiAsilIrsaliyeDizayni;
        } else {
            modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.CariIrsaliyeDizayni;
        }
        if (modDeclare.CariTahsilatDizayni == 0) {
            modDeclare.Satici_TahsilatBasmaDizayni = modDeclare.SaticiAsilTahsilatDizayni;
        } else {
            modDeclare.Satici_TahsilatBasmaDizayni = modDeclare.CariTahsilatDizayni;
        }
    }

    /**
     * Binds the views, loads the customer, logs the visit entry, computes the figures, sets each
     * button's visibility in a fixed order and wires the handlers. The order matters: later
     * visibility rules override earlier ones, and the auto-open clicks and BaslikGizle see only
     * what the rules before them left.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmmenu);
        SonDurum = false;
        btnSatis = findViewById(R.id.frmMenu_btnSatis);
        btnSiparis = findViewById(R.id.frmMenu_btnSiparis);
        btnIrsaliye = findViewById(R.id.frmMenu_btnIrsaliye);
        btnSatisIadeFat = findViewById(R.id.frmmenu_btnSatisIadeFat);
        btnSatisIadeIrs = findViewById(R.id.frmmenu_btnSatisIadeIrs);
        btnIadeGirisi = findViewById(R.id.frmMenu_btnIadeGirisi);
        btnTahsilat = findViewById(R.id.frmMenu_btnTahsilat);
        btnEmanetAlindi = findViewById(R.id.frmMenu_btnEmanetAlindi);
        btnEmanetVerildi = findViewById(R.id.frmMenu_btnEmanetVerildi);
        btnAlisFaturasi = findViewById(R.id.frmmenu_btnAlisFat);
        btnAlisIrsaliyesi = findViewById(R.id.frmMenu_btnAlis);
        btnAlisSip = findViewById(R.id.frmMenu_btnAlisSip);
        btnIadeFat = findViewById(R.id.frmMenu_btnIadefat);
        btnIadeIrs = findViewById(R.id.frmMenu_btnIadeIrs);
        btnDepozito = findViewById(R.id.frmmenu_btndepozito);
        btnBosGec = findViewById(R.id.frmMenu_btnBosgec);
        lblEfat = findViewById(R.id.frmmenu_lblefat);
        txtYaslanmisBakiye = findViewById(R.id.frmmenu_lblyasborc);
        btnBakiye = findViewById(R.id.frmmenu_btnbakiye);
        txtVadeGenel = findViewById(R.id.frmmenu_lblvade);
        btnMusteriGuncelle = findViewById(R.id.frmmenu_btnyenile);
        btnEposta = findViewById(R.id.frmmenu_btnEposta);
        lblSatis = findViewById(R.id.frmmenu_lblsatis);
        swPesinmi = findViewById(R.id.frmmenu_chkPesinSatis);
        txtUzaklik = findViewById(R.id.frmMenu_lblMesafe);
        pnlUzaklik = findViewById(R.id.frmmenu_pnlMesafe);
        pnlMail = findViewById(R.id.frmmenu_pnlMail);
        pnlTelefon = findViewById(R.id.frmmenu_pnlTel);
        btnIskontoTalep = findViewById(R.id.frmmenu_btnIskontoGirisi);
        Appbar = findViewById(R.id.frmmenu_Appbar);
        Toolbar = findViewById(R.id.frmmenu_Toolbar);
        cToolBar = findViewById(R.id.frmmenu_cToolBar);
        pnlBakiye = findViewById(R.id.frmmenu_pnlBakiye);
        pnlHizliIslem = findViewById(R.id.frmmenu_pnlHizliIslem);
        pnlIslem = findViewById(R.id.frmmenu_pnlIslem);
        rgBakiyeHizli = findViewById(R.id.frmmenu_rgBakiyeHizli);
        rdbBakiye = findViewById(R.id.frmmenu_rdbBakiye);
        rdbHizli = findViewById(R.id.frmmenu_rdbHizliIslem);
        rdbIslem = findViewById(R.id.frmmenu_rdbIslem);
        btnCekKontrol = findViewById(R.id.frmmenu_btnCekKontrol);
        lblSatisBaslik = findViewById(R.id.frmmenu_lblSatisBaslik);
        lblAlisBaslik = findViewById(R.id.frmmenu_lblAlisBaslik);
        lblEmanetBaslik = findViewById(R.id.frmmenu_lblEmanetBaslik);
        btnPesin = findViewById(R.id.frmmenu_btnPesinSatis);
        // Module switches are applied before the customer is loaded. The weekday rules in
        // MusterileriBul do not touch these buttons, so their state here is final unless a later
        // rule changes it.
        if (modDeclare.CekKontrolModuluVar == 0) {
            btnCekKontrol.setVisibility(View.GONE);
        }
        if (modDeclare.SatisSartlariTanimlar == 0) {
            btnIskontoTalep.setVisibility(View.GONE);
        }
        if (modDeclare.EmanetModuluKullanilir == 1) {
            btnEmanetAlindi.setVisibility(View.VISIBLE);
            btnEmanetVerildi.setVisibility(View.VISIBLE);
            btnDepozito.setVisibility(View.VISIBLE);
        } else {
            btnEmanetAlindi.setVisibility(View.GONE);
            btnEmanetVerildi.setVisibility(View.GONE);
            btnDepozito.setVisibility(View.GONE);
        }
        // Visibility of the cash-sale card is decided only in modes 0, 1 and 3. In any other mode
        // the layout's own setting stays.
        if (modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 0) {
            if (modDeclare.intPesinSatisVar == 1) {
                btnPesin.setVisibility(View.VISIBLE);
            } else {
                btnPesin.setVisibility(View.GONE);
            }
        }
        // These labels must be bound before MusterileriBul and the label updates below run,
        // because both write to them.
        txtPlasiyerBakiye = findViewById(R.id.frmmenu_lblplsbakiye);
        txtPlasiyerYaslanmis = findViewById(R.id.frmmenu_lblyasborcpls);
        LblBakiye = findViewById(R.id.frmMenu_LblBakiye);
        lblGenelBakiye = findViewById(R.id.frmMenu_LblGenelBakiye);
        LblUnvan1 = findViewById(R.id.frmMenu_LblUnvan1);
        LblUnvan2 = findViewById(R.id.frmMenu_LblUnvan2);
        lblGrup = findViewById(R.id.frmMenu_LblGrup);
        LblAdres1 = findViewById(R.id.frmMenu_LblAdres1);
        LblAdres2 = findViewById(R.id.frmMenu_LblAdres2);
        lblMail = findViewById(R.id.frmMenu_lblMail);
        LblVergiDaire = findViewById(R.id.frmMenu_LblVergiDaire);
        LblRisk = findViewById(R.id.frmMenu_LblRisk);
        LblOrtalamaVade = findViewById(R.id.frmMenu_LblOrtalamaVade);
        btnYaslandirmaDetay = findViewById(R.id.frmmenu_btnyasborc);
        btnMutabakat = findViewById(R.id.frmMenu_btnMutabakat);
        btnSozlesme = findViewById(R.id.frmMenu_btnSozlesme);
        btnSonHareket = findViewById(R.id.frmMenu_btnCariHareket);
        // Payment amounts from an earlier visit are cleared once per menu creation, not on each
        // resume.
        modDeclare.DblNakitMiktar = 0;
        modDeclare.DblCekMiktar = 0;
        modDeclare.DblKrediMiktar = 0;
        modDeclare.GenelTahsilat = 0;
        // Restores the saved sale mode before the visibility rules further down read
        // SatisSekliSicak.
        modDeclare.SatisSekliSicak = modDeclare.YedekSatisSekliSicak;
        // Reads by txtMusteriKodYedek, which onCreate does not set. The field must already hold
        // the selected customer's code when the menu is created.
        MusterileriBul();
        modDeclare.txtAnaCariUnvan = "";
        if (!modDeclare.txtAnaCariKod.trim().equals("")) {
            AnaCariBul();
        } else {
            modDeclare.txtAnaCariKod = "";
            modDeclare.txtAnaCariUnvan = "";
        }
        if (modDeclare.CariFaturaDizayni == 0) {
            modDeclare.Satici_FaturaBasmaDizayni = modDeclare.SaticiAsilFaturaDizayni;
        } else {
            modDeclare.Satici_FaturaBasmaDizayni = modDeclare.CariFaturaDizayni;
        }
        if (modDeclare.CariIrsaliyeDizayni == 0) {
            modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.SaticiAsilIrsaliyeDizayni;
        } else {
            modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.CariIrsaliyeDizayni;
        }
        if (modDeclare.CariTahsilatDizayni == 0) {
            modDeclare.Satici_TahsilatBasmaDizayni = modDeclare.SaticiAsilTahsilatDizayni;
        } else {
            modDeclare.Satici_TahsilatBasmaDizayni = modDeclare.CariTahsilatDizayni;
        }
        // After AnaCariBul's swap, txtAnaCariUnvan holds the selected customer's own name and
        // txtMusteriUnvan1 holds the linked account's name. Either way, the title shows the
        // customer that was picked.
        String yazilacakUnvan = "";
        if (modDeclare.txtAnaCariUnvan.equalsIgnoreCase("")) {
            yazilacakUnvan = modDeclare.txtMusteriUnvan1;
        } else {
            yazilacakUnvan = modDeclare.txtAnaCariUnvan;
        }
        LblUnvan1.setText(yazilacakUnvan);
        // The listener below needs an effectively final value, and yazilacakUnvan is reassigned
        // above, so a copy is taken.
        String finalYazilacakUnvan = yazilacakUnvan;
        Appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // The scroll range is read on the first offset callback, not when the listener is
            // created.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset equals minus the scroll range only when the bar is fully collapsed;
                // with range 300 and offset -300 the name appears. On the first move away, the
                // title becomes a single space, which blanks it. isShow keeps the title from being
                // set again on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    cToolBar.setTitle(finalYazilacakUnvan);
                    isShow = true;
                } else if (isShow) {
                    cToolBar.setTitle(" ");
                    isShow = false;
                }
            }
        });
        if (modDeclare.intGpsKontrolVar != 0) {
            // Formatting to two decimals and parsing back to a double drops trailing zeros, so a
            // formatted 12.50 is shown as 12.5mt.
            txtUzaklik.setText(Double.valueOf(UtilBlt.ParaFormat(modDeclare.GpsHesaplananMesafeGoogle, "###0.00")) + "mt");
        } else {
            pnlUzaklik.setVisibility(View.GONE);
        }
        LblUnvan2.setText(modDeclare.txtMusteriKod);
        lblGrup.setText(modDeclare.txtMusteriGrupKodu);
        LblAdres1.setText(modDeclare.txtAdres1.trim());
        // LblAdres2 carries the phone number. The phone panel reads it back for dialing and is
        // hidden further down when it is empty.
        LblAdres2.setText(modDeclare.txtTelNo);
        LblVergiDaire.setText(modDeclare.txtVergiDaire.trim() + "  " + modDeclare.txtVergiNo.trim());
        if (modDeclare.intGpsKontrolVar == 1) {
            if (modDeclare.GpsDurumu == 1) {
                UtilBlt.MsgBox("Gps Sistemi Bu Ziyareti Onayladı.", "Gps Durumu", this);
            }
        }

        // The linked and the selected code are both passed in. An empty result later opens the
        // e-mail prompt when the e-archive module is on.
        modDeclare.MusteriMailAdresleri = UtilBlt.MailAdresleriniBul(modDeclare.txtAnaCariKod, modDeclare.txtMusteriKod, this);
        lblMail.setText(modDeclare.MusteriMailAdresleri);
        // Cari and AnaCari decide which code goes into which column of the entry row. Without a
        // linked account, Cari is the customer and AnaCari is empty. With one, after AnaCariBul's
        // swap, Cari is the selected customer (txtAnaCariKod) and AnaCari is the linked account
        // (txtMusteriKod).
        String Cari = "";
        String AnaCari = "";
        if (modDeclare.txtAnaCariKod.equalsIgnoreCase("")) {
            Cari = modDeclare.txtMusteriKod;
            AnaCari = modDeclare.txtAnaCariKod;

        } else {
            Cari = modDeclare.txtAnaCariKod;
            AnaCari = modDeclare.txtMusteriKod;
        }
        // When Cari equals KilitliKalanCari, neither the entry row nor the lock row is written, so
        // entering that customer again does not log a second entry.
        if (!Cari.equalsIgnoreCase(modDeclare.KilitliKalanCari)) {
            if (AnaCari.equalsIgnoreCase("")) {
                // Without a link, the customer code fills both the customer and the linked-code
                // columns. The row is written with Gonderildi 0. The ZiyaretKilitle row is the one
                // that back navigation and ZiyaretDurumuAyarla later delete.
                UtilBlt.executeQueryLocal("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude, txtAnaCariKod, txtAnaCariUnvan,DblTutar,Gonderildi) VALUES ('" + sqlMetin(Cari) + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', 'MÜŞTERİ GİRİŞİ', '" + UtilBlt.Saat() + "', " + modDeclare.LngGirdiDepoNo + ", '" + UtilBlt.Tarih() + "', '', '','" + modDeclare.GpsDurumu + "','" + modDeclare.GpsHesaplananMesafe + "','" + modDeclare.DblGirilenLatitudeYazilacak + "','" + modDeclare.DblGirilenLongitudeYazilacak + "', '" + sqlMetin(Cari) + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','" + modDeclare.DblGenelToplam + "',0)", this);
                UtilBlt.executeQueryLocal("INSERT INTO ZiyaretKilitle(txtMusteriKod) VALUES ('" + sqlMetin(Cari) + "')", this);
            } else {
                // With a link, the row's customer column takes the linked account's code and
                // txtAnaCariKod takes the selected code. ZiyaretDurumuAyarla uses the same layout
                // for the exit row.
                UtilBlt.executeQueryLocal("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude, txtAnaCariKod, txtAnaCariUnvan,DblTutar,Gonderildi) VALUES ('" + sqlMetin(AnaCari) + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', 'MÜŞTERİ GİRİŞİ', '" + UtilBlt.Saat() + "', " + modDeclare.LngGirdiDepoNo + ", '" + UtilBlt.Tarih() + "', '', '','" + modDeclare.GpsDurumu + "','" + modDeclare.GpsHesaplananMesafe + "','" + modDeclare.DblGirilenLatitudeYazilacak + "','" + modDeclare.DblGirilenLongitudeYazilacak + "', '" + sqlMetin(Cari) + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','" + modDeclare.DblGenelToplam + "',0)", this);
                UtilBlt.executeQueryLocal("INSERT INTO ZiyaretKilitle(txtMusteriKod) VALUES ('" + sqlMetin(Cari) + "')", this);
            }
        }

        // Same aging sequence and threshold rule as in onResume.
        modDeclare.SonCiro = 0;
        if (modDeclare.DblBakiye > 0 && modDeclare.YaslanmisBorcTakipSekli != 0 && modDeclare.YaslandirmaKontrolEt == 1) {
            OrtVadeHesapla();
            if (modDeclare.Vade != -99 && modDeclare.YaslanmisBorcTakipSekli != 0) {
                YaslandirmaHesapla();
                if (modDeclare.Vade > 0 && (modDeclare.SonCiro < modDeclare.DblYaslandirmaTutar || modDeclare.DblBakiye < modDeclare.DblYaslandirmaTutar)) {
                    modDeclare.Vade = -99;
                }
            }
            if (modDeclare.YaslanmisBorcTakipSekli == 0) {
                modDeclare.Vade = -99;
            }
        } else {
            modDeclare.OrtalamaVade = 0;
        }
        modDeclare.YaslanmisBakiyeToplam = 0;
        if (modDeclare.PlasiyerBagimsizToplamBakiye > 0 && modDeclare.YaslanmisBorcTakipSekli != 0 && modDeclare.YaslandirmaKontrolEt == 1 && modDeclare.PlasiyerBazliOzelYaslandirmaVar == 1) {
            YaslandirmaHesaplaPlasiyersiz();
        }
        LblBakiye.setText(ParaFormat.format(modDeclare.DblBakiye));
        // Here the combined-balance and second aging labels get a trailing separator. The next
        // onResume overwrites both without it.
        txtPlasiyerBakiye.setText(ParaFormat.format(modDeclare.PlasiyerBagimsizToplamBakiye + modDeclare.DblBakiye) + " / ");
        txtVadeGenel.setText(String.valueOf(modDeclare.VadeGunuMusteri));
        LblOrtalamaVade.setText(UtilBlt.ParaFormat(modDeclare.OrtalamaVade, "###0"));
        if (modDeclare.DblRisk > 0) {
            if (modDeclare.PlasiyerBazliOzelYaslandirmaVar == 0) {
                lblGenelBakiye.setText(ParaFormat.format(modDeclare.DblRisk - modDeclare.DblBakiye));
            } else {
                lblGenelBakiye.setText(ParaFormat.format(modDeclare.DblRisk - (modDeclare.PlasiyerBagimsizToplamBakiye + modDeclare.DblBakiye)));
            }
        } else {
            lblGenelBakiye.setText("~");
        }
        txtYaslanmisBakiye.setText(ParaFormat.format(modDeclare.SonCiro));
        txtPlasiyerYaslanmis.setText(ParaFormat.format(modDeclare.YaslanmisBakiyeToplam) + " / ");
        LblRisk.setText(ParaFormat.format(modDeclare.DblRisk));
        if (ParaFormat.format(modDeclare.YaslanmisBakiyeToplam).equalsIgnoreCase(ParaFormat.format(modDeclare.SonCiro)) || modDeclare.PlasiyerBazliOzelYaslandirmaVar == 0 || modDeclare.YaslanmisBakiyeToplam == 0) {
            txtPlasiyerYaslanmis.setVisibility(View.GONE);
        } else {
            txtPlasiyerYaslanmis.setVisibility(View.VISIBLE);
        }
        if (ParaFormat.format(modDeclare.DblBakiye).equalsIgnoreCase(ParaFormat.format(modDeclare.PlasiyerBagimsizToplamBakiye)) || modDeclare.PlasiyerBazliOzelYaslandirmaVar == 0 || modDeclare.PlasiyerBagimsizToplamBakiye == 0) {
            txtPlasiyerBakiye.setVisibility(View.GONE);
        } else {
            txtPlasiyerBakiye.setVisibility(View.VISIBLE);
        }
        // Mode 0 is the mode the order button switches to. In that mode these document buttons are
        // hidden, and the order button stays as it is.
        if (modDeclare.SatisSekliSicak == 0) {
            btnIrsaliye.setVisibility(View.GONE);
            btnSatis.setVisibility(View.GONE);
            btnSatisIadeFat.setVisibility(View.GONE);
            btnSatisIadeIrs.setVisibility(View.GONE);
            btnAlisFaturasi.setVisibility(View.GONE);
            btnAlisIrsaliyesi.setVisibility(View.GONE);
            btnAlisSip.setVisibility(View.GONE);
            btnIadeGirisi.setVisibility(View.GONE);
        }
        UtilBlt.PlasiyerMenuSekliOku(this);
        // With menu control on, each YETKI flag that is false hides its button. This block only
        // hides buttons, so one already hidden by the weekday rules stays hidden.
        if (modDeclare.menuKontrolModuluVar == 1) {
            if (!modDeclare.YETKI_SATIS) {
                btnSatis.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_TAHSILAT) {
                btnTahsilat.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_BOSGEC) {
                btnBosGec.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_SIPARIS) {
                btnSiparis.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_IADEFATURA) {
                btnIadeFat.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_IRSALIYE) {
                btnIrsaliye.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_BIREBIR) {
                btnIadeGirisi.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_CARI_HAREKET) {
                btnSonHareket.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_MUTABAKAT) {
                btnMutabakat.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_ALISFAT) {
                btnAlisFaturasi.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_SATISIADEFAT) {
                btnSatisIadeFat.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_SATISIADEIRS) {
                btnSatisIadeIrs.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_ALISIRS) {
                btnAlisIrsaliyesi.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_ALISSIP) {
                btnAlisSip.setVisibility(View.GONE);
            }
            if (!modDeclare.YETKI_ALISIADEIRSALIYE) {
                btnIadeIrs.setVisibility(View.GONE);
            }
        }
        // These five buttons are kept only for depot automation users.
        if (modDeclare.DepoOtomasyonKullanicisidir == 0) {
            btnAlisFaturasi.setVisibility(View.GONE);
            btnSatisIadeFat.setVisibility(View.GONE);
            btnSatisIadeIrs.setVisibility(View.GONE);
            btnAlisIrsaliyesi.setVisibility(View.GONE);
            btnAlisSip.setVisibility(View.GONE);
        }
        modDeclare.islemYapildi = 0;

        // The card toggles the cash switch. SatisYapilabilir reads the switch to decide whether
        // the risk and aging checks apply.
        btnPesin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!swPesinmi.isChecked()) {
                    swPesinmi.setChecked(true);
                } else {
                    swPesinmi.setChecked(false);

                }
            }
        });
        // Fills BekleyenSiparisTemp with open type-6 rows, clears the sub-type restriction, then
        // runs the lock, risk and aging checks before the document screen opens.
        btnSatis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TipeGoreSiparisDoldur("6");
                modDeclare.AltBelgeTuruKisit = "";
                kisitKontrol();
            }
        });
        // A long press opens FrmFatura directly with BelgeMusteridenCagirildi set. It skips the
        // lock, risk and aging checks and does not refresh BekleyenSiparisTemp.
        btnSatis.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    UtilBlt.SatisSekliOku(getApplicationContext());
                    modDeclare.AltBelgeTuruKisit = "";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Same path as the sale button, with sub-type I.
        btnSatisIadeFat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TipeGoreSiparisDoldur("6");
                modDeclare.AltBelgeTuruKisit = "I";
                kisitKontrol();
            }
        });
        btnSatisIadeFat.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    UtilBlt.SatisSekliOku(getApplicationContext());
                    modDeclare.AltBelgeTuruKisit = "I";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Module screens are opened by class name. A ClassNotFoundException is shown as a toast,
        // and the menu stays open.
        btnDepozito.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDepozitoUrunler");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCekKontrol.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmCekVadeKontrol");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnMusteriGuncelle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    MusteriGuncellemeSor();
                } catch (Exception ex) {
                    Toast.makeText(FrmMenu.this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnEposta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    MailAdresiIste();
                } catch (Exception ex) {
                    Toast.makeText(FrmMenu.this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Dials the number shown in LblAdres2. Without the CALL_PHONE grant the tap does nothing,
        // because no permission request is made here.
        pnlTelefon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + LblAdres2.getText().toString()));
                    if (ActivityCompat.checkSelfPermission(FrmMenu.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;

                    } else {
                        startActivity(phoneIntent);
                    }

                } catch (Exception ex) {
                    Toast.makeText(FrmMenu.this, "Arama işlemi gerçekletirilemedi: "+ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the aging detail only when per-representative aging is on and
        // YaslanmisBakiyeToplam, filled by YaslandirmaHesaplaPlasiyersiz, is positive; otherwise
        // the tap does nothing. The two screen flags are set the opposite way from the balance
        // box's handler.
        btnYaslandirmaDetay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    if (modDeclare.PlasiyerBazliOzelYaslandirmaVar == 1 && modDeclare.YaslanmisBakiyeToplam > 0) {
                        modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                        modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 1;
                        c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmYaslandirma");
                        Intent i = new Intent(FrmMenu.this, c);
                        startActivity(i);
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the per-representative balance only under the same feature switch, and only when
        // the combined balance is positive.
        btnBakiye.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    if (modDeclare.PlasiyerBazliOzelYaslandirmaVar == 1 && modDeclare.PlasiyerBagimsizToplamBakiye > 0) {
                        modDeclare.YaslandirmaEkraniniRiskCagirdi = 1;
                        modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                        c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPlasiyerliBakiye");
                        Intent i = new Intent(FrmMenu.this, c);
                        startActivity(i);
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnBosGec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBosGec");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    // With auto-close on, the exit is logged and the menu finishes right after the
                    // next screen is started. startActivity only queues the launch, so the new
                    // screen still opens.
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnEmanetAlindi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {

                    // EmanetCagiran tells FrmEmanetSatis which of the two buttons opened it: 2 for
                    // this one, 1 for the other.
                    modDeclare.EmanetCagiran = 2;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmEmanetSatis");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnEmanetVerildi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    modDeclare.EmanetCagiran = 1;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmEmanetSatis");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnIadeGirisi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    modDeclare.SiparisGonderenForm = 0;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIade");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnIadeGirisi.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBirebirIadeListesi");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        btnSozlesme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSozlesme");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Clears the collection and Yaslandirma selection globals so values set elsewhere do not
        // carry into this collection. With FaturaFisSorusuYok 1, FrmTahsilat opens directly with
        // TahsilatResmi 1; otherwise FrmIslemTipiTahsilat opens.
        btnTahsilat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    modDeclare.SiparisGonderenForm = 0;
                    modDeclare.TahsilatCagiranForm = 0;
                    modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
                    modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0;
                    modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
                    modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                    modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                    if (modDeclare.FaturaFisSorusuYok == 1) {
                        modDeclare.TahsilatResmi = 1;
                        c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
                        Intent i = new Intent(FrmMenu.this, c);
                        startActivity(i);
                    } else {
                        c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipiTahsilat");
                        Intent i = new Intent(FrmMenu.this, c);
                        startActivity(i);
                    }
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A long press opens FrmTahsilatYeniRapor with BelgeMusteridenCagirildi set, instead of
        // starting a collection.
        btnTahsilat.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilatYeniRapor");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        btnSonHareket.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmCariHareket");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnIskontoTalep.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIskontoTalep");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnMutabakat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    MutabakatCiktisiSor();
                } catch (Exception ex) {
                    Toast.makeText(FrmMenu.this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The purchase-side buttons reset the document totals, fill BekleyenSiparisTemp with
        // type-7 rows, back up the sale mode, switch to mode 5 and open FrmIslemTipi directly.
        // They do not pass through kisitKontrol, so the lock, risk and aging checks do not apply.
        // Only the sub-type letter differs between them.
        btnIadeFat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                modDeclare.SiparisGonderenForm = 0;
                modDeclare.DblSatisTutarGenel = 0;
                modDeclare.DblKdvTutarGenel = 0;
                modDeclare.Dbliskonto1TutarGenel = 0;
                modDeclare.Dbliskonto2TutarGenel = 0;
                modDeclare.Dbliskonto3TutarGenel = 0;
                modDeclare.DblPromosyonindirimTutarGenel = 0;
                modDeclare.iskontoAcilacak = 0;
                TipeGoreSiparisDoldur("7");
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 5;
                modDeclare.AltBelgeTuruKisit = "";

                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnIadeFat.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 5;
                    modDeclare.AltBelgeTuruKisit = "";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        btnAlisIrsaliyesi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                modDeclare.SiparisGonderenForm = 0;
                modDeclare.DblSatisTutarGenel = 0;
                modDeclare.DblKdvTutarGenel = 0;
                modDeclare.Dbliskonto1TutarGenel = 0;
                modDeclare.Dbliskonto2TutarGenel = 0;
                modDeclare.Dbliskonto3TutarGenel = 0;
                modDeclare.DblPromosyonindirimTutarGenel = 0;
                modDeclare.iskontoAcilacak = 0;
                TipeGoreSiparisDoldur("7");
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 5;
                modDeclare.AltBelgeTuruKisit = "I";
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnAlisIrsaliyesi.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 5;
                    modDeclare.AltBelgeTuruKisit = "I";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        btnAlisFaturasi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                modDeclare.SiparisGonderenForm = 0;
                modDeclare.DblSatisTutarGenel = 0;
                modDeclare.DblKdvTutarGenel = 0;
                modDeclare.Dbliskonto1TutarGenel = 0;
                modDeclare.Dbliskonto2TutarGenel = 0;
                modDeclare.Dbliskonto3TutarGenel = 0;
                modDeclare.DblPromosyonindirimTutarGenel = 0;
                modDeclare.iskontoAcilacak = 0;
                TipeGoreSiparisDoldur("7");
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 5;
                modDeclare.AltBelgeTuruKisit = "F";
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnAlisFaturasi.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 5;
                    modDeclare.AltBelgeTuruKisit = "F";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        btnIadeIrs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Class c;
                modDeclare.SiparisGonderenForm = 0;
                modDeclare.DblSatisTutarGenel = 0;
                modDeclare.DblKdvTutarGenel = 0;
                modDeclare.Dbliskonto1TutarGenel = 0;
                modDeclare.Dbliskonto2TutarGenel = 0;
                modDeclare.Dbliskonto3TutarGenel = 0;
                modDeclare.DblPromosyonindirimTutarGenel = 0;
                modDeclare.iskontoAcilacak = 0;
                TipeGoreSiparisDoldur("7");
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 5;
                modDeclare.AltBelgeTuruKisit = "R";
                try {
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
                    Intent i = new Intent(FrmMenu.this, c);
                    startActivity(i);
                    if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                        ZiyaretDurumuAyarla();
                        finishFromChild(getParent());
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnIadeIrs.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 5;
                    modDeclare.AltBelgeTuruKisit = "R";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Switches to mode 0 without refilling BekleyenSiparisTemp, then runs the checks. For mode
        // 0, EkraniCagir opens FrmIslemTipi.
        btnSiparis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 0;
                modDeclare.AltBelgeTuruKisit = "";
                kisitKontrol();
            }
        });
        btnSiparis.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 0;
                    modDeclare.AltBelgeTuruKisit = "";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Same as the order button, with sub-type V.
        btnAlisSip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 0;
                modDeclare.AltBelgeTuruKisit = "V";
                kisitKontrol();
            }
        });
        btnAlisSip.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 0;
                    modDeclare.AltBelgeTuruKisit = "V";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Mode 3 with type-6 pending rows. EkraniCagir opens FrmIslemTipi for this mode and resets
        // the totals first.
        btnIrsaliye.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 3;
                TipeGoreSiparisDoldur("6");
                modDeclare.AltBelgeTuruKisit = "";
                kisitKontrol();
            }
        });
        btnIrsaliye.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 3;
                    modDeclare.AltBelgeTuruKisit = "";
                    modDeclare.BelgeMusteridenCagirildi = true;
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        btnSatisIadeIrs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                modDeclare.SatisSekliSicak = 3;
                TipeGoreSiparisDoldur("6");
                modDeclare.AltBelgeTuruKisit = "I";
                kisitKontrol();
            }
        });
        btnSatisIadeIrs.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                Class c;
                try {
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 3;
                    modDeclare.AltBelgeTuruKisit = "I";
                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // For a customer with YorsanMusterisimi Y, TireSutHataliUrunGirisi is 1 only when
        // TireSutmu is 1 and there is no linked account. In every other case it is 0.
        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
            if (modDeclare.TireSutmu == 1 && modDeclare.txtAnaCariKod.equalsIgnoreCase("")) {
                modDeclare.TireSutHataliUrunGirisi = 1;
            } else {
                modDeclare.TireSutHataliUrunGirisi = 0;
            }
        } else {
            modDeclare.TireSutHataliUrunGirisi = 0;
        }
        // These customer-type rules run after the permission block and can show buttons again.
        // With TireSutmu 1 and TireSutMerkezi 0, btnIadeGirisi and btnIadeFat become visible even
        // if a YETKI flag hid them.
        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.TireSutMerkezi == 0) {
                btnSatis.setVisibility(View.GONE);
            }
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.TireSutMerkezi == 1) {
                btnSiparis.setVisibility(View.GONE);
            }
            btnMutabakat.setVisibility(View.GONE);
            btnSonHareket.setVisibility(View.GONE);
            btnSozlesme.setVisibility(View.GONE);
            if (modDeclare.TireSutMerkezi == 0) {
                btnTahsilat.setVisibility(View.GONE);
            }
            if (modDeclare.Yorsanmi == 0 || modDeclare.UlusalIadeGirebilir == 0) {
                btnIadeFat.setVisibility(View.GONE);
            }
            if (modDeclare.TireSutmu == 0) {
                btnIadeGirisi.setVisibility(View.GONE);
            } else {
                if (modDeclare.TireSutMerkezi == 0) {
                    btnIadeGirisi.setVisibility(View.VISIBLE);
                    btnIadeFat.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each auto-open flag is cleared before its click, so a later creation of this menu does
        // not open the same screen again. The click happens only if the button is still visible
        // and enabled after the rules above.
        if (modDeclare.BosGecOtomatikAcilacak == 1 && btnBosGec.getVisibility() == View.VISIBLE && btnBosGec.isEnabled()) {
            modDeclare.BosGecOtomatikAcilacak = 0;
            btnBosGec.performClick();

        }
        if (modDeclare.TahsilatOtomatikAcilacak == 1 && btnTahsilat.getVisibility() == View.VISIBLE && btnTahsilat.isEnabled()) {
            modDeclare.TahsilatOtomatikAcilacak = 0;
            btnTahsilat.performClick();
        }
        if (modDeclare.SatisOtomatikAcilacak == 1 && btnSatis.getVisibility() == View.VISIBLE && btnSatis.isEnabled()) {
            modDeclare.SatisOtomatikAcilacak = 0;
            btnSatis.performClick();
        }
        lyEFatura = findViewById(R.id.frmmenu_panelefat);
        lyEFatura.setVisibility(View.GONE);
        // The sale button is hidden when intEfaturaMusterisimi and EfaturaMukellefimi are 1,
        // EArsivModuluVar, OtomatikEFaturaEArsivVar and TireSutMerkezi are 0, and the sale label
        // does not read Sipariş.
        if (modDeclare.intEfaturaMusterisimi == 1 && modDeclare.EfaturaMukellefimi == 1 && modDeclare.EArsivModuluVar == 0 && modDeclare.OtomatikEFaturaEArsivVar == 0 && !lblSatis.getText().toString().trim().equalsIgnoreCase("Sipariş") && modDeclare.TireSutMerkezi == 0) {
            btnSatis.setVisibility(View.GONE);
        }

        if (modDeclare.intEfaturaMusterisimi == 1 && modDeclare.EFaturaMukellefineIrsaliyeKesilecek == 1 && !lblSatis.getText().toString().trim().equalsIgnoreCase("Sipariş")) {
            btnSatis.setVisibility(View.GONE);
        }
        // The badge shows E-Fatura for such customers, otherwise E-Arşiv when that module is on.
        // In any other case it stays hidden, as set above.
        if (modDeclare.intEfaturaMusterisimi == 1) {
            lyEFatura.setVisibility(View.VISIBLE);
            lblEfat.setText("E-Fatura");
        } else {
            if (modDeclare.EArsivModuluVar == 1) {
                lyEFatura.setVisibility(View.VISIBLE);
                lblEfat.setText("E-Arşiv");
            }
        }
        // The phone panel is hidden when LblAdres2 is empty, so an empty number can never be
        // dialed.
        if (LblAdres2.getText().toString().equalsIgnoreCase("")){
            pnlTelefon.setVisibility(View.GONE);
        }

        // With the e-archive module on, a customer with no known e-mail gets the entry dialog
        // immediately, and the e-mail button stays visible for later. MailAdresiIste itself
        // returns without a dialog when TeslimatciPlasiyerdir is 1.
        if (modDeclare.EArsivModuluVar == 1) {
            if (lblMail.getText().toString().equalsIgnoreCase("")) {
                btnEposta.setVisibility(View.VISIBLE);
                pnlMail.setVisibility(View.GONE);
                MailAdresiIste();
            } else {
                pnlMail.setVisibility(View.VISIBLE);
            }
        }
        // Refreshes pending orders in the background. A failure offers a retry through HataGoster.
        if(modDeclare.BekleyenSiparisTakibiVar == 1){
            BekleyenSiparisiGuncelle();
        }

        // Only one of the three panels is shown at a time, following whichever radio button is
        // checked.
        rgBakiyeHizli.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rdbBakiye.isChecked()) {
                    pnlBakiye.setVisibility(View.VISIBLE);
                    pnlHizliIslem.setVisibility(View.GONE);
                    pnlIslem.setVisibility(View.GONE);
                    SonDurum = false;
                } else if (rdbHizli.isChecked()) {
                    pnlBakiye.setVisibility(View.GONE);
                    pnlHizliIslem.setVisibility(View.VISIBLE);
                    pnlIslem.setVisibility(View.GONE);
                    SonDurum = false;
                } else if (rdbIslem.isChecked()) {
                    pnlBakiye.setVisibility(View.GONE);
                    pnlHizliIslem.setVisibility(View.GONE);
                    pnlIslem.setVisibility(View.VISIBLE);
                    SonDurum = false;
                }
            }
        });
        // Must run last, because it hides section headings based on the visibility that all the
        // rules above left behind.
        BaslikGizle();
    }

    /**
     * Asks before refreshing the risk figure. Only Yes starts MusteriGuncelle; No closes the
     * dialog and changes nothing.
     */
    private void MusteriGuncellemeSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Müşteri risk bilgisi güncellenecek emin misiniz?")
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        try {
                            MusteriGuncelle();
                        } catch (Exception ex) {
                            Toast.makeText(FrmMenu.this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);
        builder.show();

    }

    /**
     * Finds a reachable server on a background thread. The progress dialog's dismiss listener then
     * reads CARISK for the customer and stores it both locally and in DblRisk. The dismiss is the
     * hand-off point, so IslemYapma and uzakBaglanilacak must be set before progressDialog.dismiss
     * is called.
     */
    private void MusteriGuncelle() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                // The local server is tried first, and the remote one only when the local one is
                // unreachable. Example: local down and remote up give uzakBaglanilacak true and
                // IslemYapma 0.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmMenu.this)) {
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                } else {
                    if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmMenu.this)) {
                        modDeclare.uzakBaglanilacak = true;
                        IslemYapma = 0;
                    }
                    else {
                        IslemYapma = 1;
                    }
                }
                // Dismissing here fires the listener below, which runs the actual query.
                progressDialog.dismiss();
            }
        }.start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (IslemYapma == 1) {
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmMenu.this);
                } else {
                    if (!modDeclare.uzakBaglanilacak) {
                        conStr = modDeclare.ConnectionString;
                    } else {
                        conStr = modDeclare.ConnectionStringUzak;
                    }
                    ResultSet rssqlRs = null;
                    try {
                        // Every returned row updates MusteriSatis, and the last row's value wins.
                        // With no rows, riskGuncel stays 0, so both DblRisk and the label become 0
                        // while the local table keeps its old value.
                        rssqlRs = UtilBlt.sqlTabloSorgula("SELECT CARISK FROM tCariMaster WHERE CARI_KOD = '" + sqlMetin(modDeclare.txtMusteriKod) + "'", conStr, FrmMenu.this);
                        double riskGuncel = 0;
                        while (rssqlRs.next()) {
                            UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET Risk = '" + rssqlRs.getDouble(1) + "' WHERE txtMusteriKod = '" + sqlMetin(modDeclare.txtMusteriKod) + "'", FrmMenu.this);
                            riskGuncel = rssqlRs.getDouble(1);
                        }
                        modDeclare.DblRisk = riskGuncel;
                        LblRisk.setText(ParaFormat.format(riskGuncel));
                        UtilBlt.MsgBox("Bilgiler güncellendi.", "Bilgi", FrmMenu.this);
                    } catch (Exception ex) {
                        Toast.makeText(FrmMenu.this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // The statement is taken from the result set before it is closed, so that
                        // both can be released.
                        if (rssqlRs != null) {
                            try {
                                Statement st = rssqlRs.getStatement();
                                rssqlRs.close();
                                if (st != null) {
                                    st.close();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }


                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog for one e-mail address. A valid address is stored locally with
     * YENIMI 1, then written to the server's tCariMaster only when EMAIL there is empty or holds
     * one fixed address. When that update succeeds, the local rows get YENIMI 0. A server failure
     * is swallowed and the rows keep YENIMI 1.
     */
    private void MailAdresiIste() {
        try {
            if (modDeclare.TeslimatciPlasiyerdir == 1) {
                return;
            }
            final Dialog dialogMail = new Dialog(this);
            dialogMail.setContentView(R.layout.musterimail);
            dialogMail.setTitle("");
            dialogMail.setCancelable(false);
            dialogMail.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogMail.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            CardView btnOnay;
            btnOnay = dialogMail.findViewById(R.id.musterimail_btnonay);
            EditText txtMailAdresi = dialogMail.findViewById(R.id.musterimail_txtmail);
            CardView btniptal = dialogMail.findViewById(R.id.musterimail_btniptal);
            btnOnay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!UtilBlt.EPostaAdresimiKontrol(txtMailAdresi.getText().toString())){
                        txtMailAdresi.setError("E-posta adresi doğru biçimde değil.");
                        return;
                    }
                    // Quotes are doubled so the address can be embedded in the SQL text
                    String mailAdresiSql = txtMailAdresi.getText().toString().replace("'", "''");
                    // mailAdresiSql is already escaped, so it is not passed through sqlMetin;
                    // doing so would double its quotes a second time.
                    UtilBlt.executeQueryLocal("INSERT INTO MusteriMailAdresleri(MUSTERIKODU,MAILADRESI,YENIMI) VALUES('" + sqlMetin(modDeclare.txtMusteriKod) + "','" + mailAdresiSql + "',1)", FrmMenu.this);
                    try {
                        // Always uses the remote connection string, whichever server
                        // MusteriGuncelle found reachable.
                        UtilBlt.sqlSorguCalistir("UPDATE tCariMaster SET EMAIL = '" + mailAdresiSql + "' WHERE (ISNULL(EMAIL,'') = '' OR ISNULL(EMAIL,'') = 'deneme@mail.example')  AND CARI_KOD = '" + sqlMetin(modDeclare.txtMusteriKod) + "'", modDeclare.ConnectionStringUzak, FrmMenu.this);
                        UtilBlt.executeQueryLocal("UPDATE MusteriMailAdresleri SET YENIMI = '0' WHERE MUSTERIKODU = '" + sqlMetin(modDeclare.txtMusteriKod) + "'",FrmMenu.this);
                    }catch(Exception e){}
                    lblMail.setText(txtMailAdresi.getText());
                    dialogMail.cancel();
                }
            });
            btniptal.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialogMail.cancel();
                }
            });
            dialogMail.show();


        } catch (Exception ex) {
            Toast.makeText(this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Check step between a sale-type button and the document screen. It resets the document
     * totals. Unless the cash switch is on and PesinSecilsedeRiskYaslandirmaKontrolEt is 0, it
     * checks the risk limit and then the overdue debt. Hard stops and aging dialogs return early,
     * and a soft risk warning leaves the choice to its dialog. EkraniCagir runs only when no
     * dialog took over.
     */
    private void SatisYapilabilir() {
        modDeclare.SiparisGonderenForm = 0;
        modDeclare.DblSatisTutarGenel = 0;
        modDeclare.DblKdvTutarGenel = 0;
        modDeclare.Dbliskonto1TutarGenel = 0;
        modDeclare.Dbliskonto2TutarGenel = 0;
        modDeclare.Dbliskonto3TutarGenel = 0;
        modDeclare.DblPromosyonindirimTutarGenel = 0;
        modDeclare.iskontoAcilacak = 0;
        modDeclare.PesinIslemOlarakDevamEdildi = swPesinmi.isChecked();
        boolean riskUyarisiVerildi = false;
        // The risk and aging checks apply to credit sales, and to cash sales as well when
        // PesinSecilsedeRiskYaslandirmaKontrolEt is 1.
        if (!swPesinmi.isChecked() || modDeclare.PesinSecilsedeRiskYaslandirmaKontrolEt == 1) {
            if (modDeclare.PlasiyerBazliOzelYaslandirmaVar == 0) {
                // RiskTakibiVar 2 is a hard stop: the sale is refused when risk is nonzero and at
                // or below the balance, and FaturalarStoktanDusmesin is 0. Example: risk 5000 and
                // balance 5200 hit this. A risk of 0 is never checked.
                if ((modDeclare.DblRisk <= modDeclare.DblBakiye) && modDeclare.DblRisk != 0 && modDeclare.RiskTakibiVar == 2 && modDeclare.FaturalarStoktanDusmesin == 0) {
                    RiskUyarisiVerKontrol(1);
                    return;
                } else {
                    // For YorsanMusterisimi Y with Yorsanmi 1 and TeslimHesapLimitinideKullan 1, a
                    // risk at or below 0 blocks the sale.
                    if ((modDeclare.Yorsanmi == 1) && (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) && (modDeclare.DblRisk <= 0) && (modDeclare.TeslimHesapLimitinideKullan == 1)) {
                        RiskUyarisiVerKontrol(3);
                        return;
                    } else {
                        // RiskTakibiVar 1 only warns. riskUyarisiVerildi keeps EkraniCagir from
                        // also running at the end, because the warning's Satışa Devam button opens
                        // the screen itself. The aging check below still runs in this case.
                        if ((modDeclare.DblRisk <= modDeclare.DblBakiye) && modDeclare.DblRisk != 0 && modDeclare.RiskTakibiVar == 1 && modDeclare.FaturalarStoktanDusmesin == 0) {
                            RiskUyarisiVerKontrol(2);
                            riskUyarisiVerildi = true;
                        }
                    }
                }
            } else {
                // With per-representative aging, the limit is compared with the combined balance.
                // Example: risk 5000 with own 3000 and others 2500 makes 5500, so RiskTakibiVar 2
                // refuses the sale.
                if ((modDeclare.DblRisk <= modDeclare.PlasiyerBagimsizToplamBakiye + modDeclare.DblBakiye) && modDeclare.DblRisk != 0 && modDeclare.RiskTakibiVar == 2 && modDeclare.FaturalarStoktanDusmesin == 0) {
                    RiskUyarisiVerKontrol(4);
                    return;
                } else {
                    if ((modDeclare.DblRisk <= modDeclare.PlasiyerBagimsizToplamBakiye + modDeclare.DblBakiye) && modDeclare.DblRisk != 0 && modDeclare.RiskTakibiVar == 1 && modDeclare.FaturalarStoktanDusmesin == 0) {
                        RiskUyarisiVerKontrol(5);
                        riskUyarisiVerildi = true;
                    }
                }
            }
            // Aging applies when Vade is still positive after the threshold step and the overdue
            // amount does not format as 0.00. Mode 1 refuses the sale but offers a collection;
            // mode 2 warns and lets Devam Et open the screen. The method returns in every case
            // once inside, so EkraniCagir runs only from the dialog.
            if (modDeclare.Vade > 0 && !(UtilBlt.ParaFormat(modDeclare.SonCiro, "##0.00").equalsIgnoreCase("0.00"))) {
                if (modDeclare.YaslanmisBorcTakipSekli == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The date shown is YasOrtTarihi, which is today minus the weighted overdue
                    // days. The document list is txtYasFaturaNo as built by YaslandirmaHesapla.
                    builder.setTitle("Bildirim")
                            .setMessage("Müşterinin " + DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(modDeclare.YasOrtTarihi, "yyyy-MM-dd")) + " tarihinden kalma " + ParaFormat.format(modDeclare.SonCiro) + " yaşlanmış borcu vardır. Tahsil etmeden Satış/Sipariş yapamazsınız.İlgili belgeler[" + modDeclare.txtYasFaturaNo + "]")
                            .setPositiveButton("Tahsilat Yap", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Class c;
                                    try {
                                        modDeclare.SiparisGonderenForm = 0;
                                        modDeclare.TahsilatCagiranForm = 0;
                                        modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
                                        modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
                                        modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0;
                                        modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                                        modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                                        if (modDeclare.FaturaFisSorusuYok == 1) {
                                            modDeclare.TahsilatResmi = 1;
                                            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
                                            Intent i = new Intent(FrmMenu.this, c);
                                            startActivity(i);
                                        } else {
                                            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipiTahsilat");
                                            Intent i = new Intent(FrmMenu.this, c);
                                            startActivity(i);
                                        }
                                    } catch (ClassNotFoundException e) {
                                        Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            })
                            .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).setIcon(null);

                    builder.show();
                }
                if (modDeclare.YaslanmisBorcTakipSekli == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Bildirim")
                            .setMessage("Müşterinin " + DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(modDeclare.YasOrtTarihi, "yyyy-MM-dd")) + " tarihinden kalma " + ParaFormat.format(modDeclare.SonCiro) + " yaşlanmış borcu vardır.İlgili belgeler[" + modDeclare.txtYasFaturaNo + "]")
                            .setPositiveButton("Tahsilat Yap", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Class c;
                                    try {
                                        modDeclare.SiparisGonderenForm = 0;
                                        modDeclare.TahsilatCagiranForm = 0;
                                        modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
                                        modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
                                        modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0;
                                        modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                                        modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                                        if (modDeclare.FaturaFisSorusuYok == 1) {
                                            modDeclare.TahsilatResmi = 1;
                                            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
                                            Intent i = new Intent(FrmMenu.this, c);
                                            startActivity(i);
                                        } else {
                                            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipiTahsilat");
                                            Intent i = new Intent(FrmMenu.this, c);
                                            startActivity(i);
                                        }
                                    } catch (ClassNotFoundException e) {
                                        Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            })
                            .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).setNeutralButton("Devam Et", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    EkraniCagir();
                                    dialog.cancel();
                                }
                            })
                            .setIcon(null);

                    builder.show();
                }

                return;
            } else if (modDeclare.PlasiyerBazliOzelYaslandirmaVar == 1 && modDeclare.YaslanmisBakiyeToplam != 0) {
                UtilBlt.MsgBox("Müşterinin diğer temsilcilere yaşlanmış borcu vardır.Yaşlandırma bilgisine basarak işlem yapabilirsiniz.", "Genel Yaşlandırma Uyarı", this);
                return;
            }
        }
        if (!riskUyarisiVerildi) {
            EkraniCagir();
        }
    }

    /**
     * Opens the document-type screen for the current sale mode. Modes 0 and 3 reset the document
     * totals first. Mode 1 goes through PenetrasyonEkraniniAc when PenetrasyonYapacak is 2 and
     * through SatisEkraniniAc otherwise; both open FrmIslemTipi. Any other mode opens nothing.
     */
    private void EkraniCagir() {
        Class c;
        if (modDeclare.SatisSekliSicak == 0) {
            modDeclare.SiparisGonderenForm = 0;
            modDeclare.DblSatisTutarGenel = 0;
            modDeclare.DblKdvTutarGenel = 0;
            modDeclare.Dbliskonto1TutarGenel = 0;
            modDeclare.Dbliskonto2TutarGenel = 0;
            modDeclare.Dbliskonto3TutarGenel = 0;
            modDeclare.DblPromosyonindirimTutarGenel = 0;
            modDeclare.iskontoAcilacak = 0;
            try {
                c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
                Intent i = new Intent(this, c);
                startActivity(i);
                if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                    ZiyaretDurumuAyarla();
                    finishFromChild(getParent());
                }
                return;
            } catch (ClassNotFoundException e) {
                Toast.makeText(this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (modDeclare.SatisSekliSicak == 3) {
            modDeclare.SiparisGonderenForm = 0;
            modDeclare.DblSatisTutarGenel = 0;
            modDeclare.DblKdvTutarGenel = 0;
            modDeclare.Dbliskonto1TutarGenel = 0;
            modDeclare.Dbliskonto2TutarGenel = 0;
            modDeclare.Dbliskonto3TutarGenel = 0;
            modDeclare.DblPromosyonindirimTutarGenel = 0;
            modDeclare.iskontoAcilacak = 0;
            try {
                c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
                Intent i = new Intent(this, c);
                startActivity(i);
                if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                    ZiyaretDurumuAyarla();
                    finishFromChild(getParent());
                }
            } catch (ClassNotFoundException e) {
                Toast.makeText(this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (modDeclare.SatisSekliSicak == 1 && modDeclare.PenetrasyonYapacak == 2 && modDeclare.SatisSekliSicak != 0 && modDeclare.SatisSekliSicak != 3) {
            PenetrasyonEkraniniAc();
        } else {
            if (modDeclare.SatisSekliSicak == 1) {
                SatisEkraniniAc();
            }
        }
    }

    /**
     * Shows the dialog for the risk case that SatisYapilabilir chose. Case 1 refuses and offers a
     * collection, 2 suggests a collection or continuing, 3 and 4 only inform, and 5 suggests a
     * collection but allows continuing. Only cases 2 and 5 can open the document screen, through
     * SatisEkraniniAc.
     */
    private void RiskUyarisiVerKontrol(int Durumu) {
        if (Durumu == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Bildirim")
                    .setMessage("Risk limiti aşıldı. Tahsilat yapmadan satış yapamazsınız. Tahsilat yapılacak mı?")
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        // Yes resets the collection globals the same way btnTahsilat does and
                        // opens the same screen.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Class c;
                            try {
                                modDeclare.SiparisGonderenForm = 0;
                                modDeclare.TahsilatCagiranForm = 0;
                                modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
                                modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
                                modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0;
                                modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                                modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                                if (modDeclare.FaturaFisSorusuYok == 1) {
                                    modDeclare.TahsilatResmi = 1;
                                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
                                    Intent i = new Intent(FrmMenu.this, c);
                                    startActivity(i);
                                } else {
                                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipiTahsilat");
                                    Intent i = new Intent(FrmMenu.this, c);
                                    startActivity(i);
                                }
                            } catch (ClassNotFoundException e) {
                                Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).setIcon(null);

            builder.show();
        }
        if (Durumu == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Bildirim")
                    .setMessage("Risk limiti aşıldı. Tahsilat yapmanız önerilir. Tahsilat yapılacak mı?")
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Class c;
                            try {
                                modDeclare.SiparisGonderenForm = 0;
                                modDeclare.TahsilatCagiranForm = 0;
                                modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
                                modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
                                modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0;
                                modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                                modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                                if (modDeclare.FaturaFisSorusuYok == 1) {
                                    modDeclare.TahsilatResmi = 1;
                                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
                                    Intent i = new Intent(FrmMenu.this, c);
                                    startActivity(i);
                                } else {
                                    c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipiTahsilat");
                                    Intent i = new Intent(FrmMenu.this, c);
                                    startActivity(i);
                                }
                            } catch (ClassNotFoundException e) {
                                Toast.makeText(FrmMenu.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    })
                    .setNegativeButton("Satışa Devam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SatisEkraniniAc();
                            dialog.cancel();
                        }
                    }).setIcon(null);

            builder.show();
        }
        if (Durumu == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Bildirim")
                    .setMessage("Bu teslimat noktası için risk limiti dolu olduğu için işlem yapılamaz.")
                    .setNegativeButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).setIcon(null);

            builder.show();
        }
        if (Durumu == 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Bildirim")
                    .setMessage("Risk limiti aşıldı. Bakiye kutucuğuna basarak işlem yapabilirsiniz.")
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }).setIcon(null);

            builder.show();
        }
        if (Durumu == 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Bildirim")
                    .setMessage("Risk limiti aşıldı. Tahsilat yapmanız önerilir.")
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes does not start a collection here; it only shows a hint box.
                            UtilBlt.MsgBox("Bakiye kutucuğuna basarak işlem yapabilirsiniz.", "Risk Limiti", FrmMenu.this);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Satışa Devam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SatisEkraniniAc();
                            dialog.cancel();
                        }
                    }).setIcon(null);

            builder.show();
        }
    }

    /**
     * Opens FrmIslemTipi without resetting the totals, because SatisYapilabilir has already reset
     * them. With auto-close on, the exit is logged and the menu finishes.
     */
    private void SatisEkraniniAc() {
        Class c;
        try {
            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
            Intent i = new Intent(this, c);
            startActivity(i);
            if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                ZiyaretDurumuAyarla();
                finishFromChild(getParent());
            }
        } catch (ClassNotFoundException e) {
            Toast.makeText(this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same launch as SatisEkraniniAc. EkraniCagir picks this one when PenetrasyonYapacak is 2.
     */
    private void PenetrasyonEkraniniAc() {
        Class c;
        try {
            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIslemTipi");
            Intent i = new Intent(this, c);
            startActivity(i);
            if (modDeclare.IslemdenSonraOtomatikMenuKapat == 1) {
                ZiyaretDurumuAyarla();
                finishFromChild(getParent());
            }
        } catch (ClassNotFoundException e) {
            Toast.makeText(this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the customer whose code is in txtMusteriKodYedek from MusteriSatis into modDeclare.
     * Most fields are read by column position, so the table's column order must match the indexes
     * used here. If no row matches, the fields keep their previous values. It then takes each
     * weekday flag as the maximum over all rows of that code and, when RootSekli is 0, shows or
     * hides buttons for today.
     */
    private void MusterileriBul() {
        modDeclare.Pazartesi = 0;
        modDeclare.Sali = 0;
        modDeclare.Carsamba = 0;
        modDeclare.Persembe = 0;
        modDeclare.Cuma = 0;
        modDeclare.Cumartesi = 0;
        modDeclare.Pazar = 0;
        String s = "Select * From MusteriSatis Where MusteriSatis.txtMusteriKod = '" + sqlMetin(modDeclare.txtMusteriKodYedek) + "'";
        Calendar rightNow = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from SUNDAY 1 to SATURDAY 7, so day1 is 0 on Sunday through 6
        // on Saturday, which matches the checks below.
        long day1 = rightNow.get(Calendar.DAY_OF_WEEK) - 1;
        Cursor rssqlRs = UtilBlt.readSqliteTableReturnCursor(s, this);
        if (rssqlRs.getCount() > 0) {
            rssqlRs.moveToFirst();
            modDeclare.txtMusteriKod = rssqlRs.getString(0);
            modDeclare.MusteriStokTakipKod = modDeclare.txtMusteriKod;
            modDeclare.txtMusteriUnvan1 = rssqlRs.getString(1);
            modDeclare.txtMusteriUnvan2 = rssqlRs.getString(2);
            modDeclare.txtVergiDaire = rssqlRs.getString(3);
            modDeclare.txtVergiNo = rssqlRs.getString(4);
            modDeclare.LngIskontoKod = rssqlRs.getDouble(5);
            modDeclare.txtAdres1 = rssqlRs.getString(6);
            modDeclare.txtAdres2 = rssqlRs.getString(7);
            modDeclare.txtPostaKod = rssqlRs.getString(8);
            modDeclare.txtIlce = rssqlRs.getString(9);
            modDeclare.txtIl = rssqlRs.getString(10);
            modDeclare.LngGirdiDepoNo = rssqlRs.getLong(11);
            modDeclare.DblBakiye = rssqlRs.getDouble(12);
            modDeclare.Pazartesi = rssqlRs.getInt(13);
            modDeclare.Sali = rssqlRs.getInt(14);
            modDeclare.Carsamba = rssqlRs.getInt(15);
            modDeclare.Persembe = rssqlRs.getInt(16);
            modDeclare.Cuma = rssqlRs.getInt(17);
            modDeclare.Cumartesi = rssqlRs.getInt(18);
            modDeclare.Pazar = rssqlRs.getInt(19);
            modDeclare.DblAlisVerisTutar = rssqlRs.getDouble(20);
            modDeclare.DblRisk = rssqlRs.getDouble(21);
            modDeclare.Vade = rssqlRs.getLong(22);
            modDeclare.GunGecis = rssqlRs.getLong(23);
            // Vade and SonCiro loaded here are stored values. The aging step in onCreate and
            // onResume replaces or discards them.
            modDeclare.SonCiro = rssqlRs.getDouble(25);
            modDeclare.BakiyeYedek = rssqlRs.getDouble(26);
            modDeclare.txtMusteriGrupKodu = rssqlRs.getString(27);
            modDeclare.VadeGunu = (int) rssqlRs.getLong(28);
            modDeclare.VadeGunuMusteri = (int) rssqlRs.getLong(28);
            modDeclare.ZiyaretKaydi = rssqlRs.getString(29);
            modDeclare.txtMusteriPromosyonKod = rssqlRs.getString(32);
            modDeclare.intMusteriKod = rssqlRs.getInt(33);
            modDeclare.OrtalamaVade = rssqlRs.getInt(34);
            modDeclare.GuneBaslamaBakiyesi = rssqlRs.getDouble(35);
            modDeclare.intListeFiyatiMusteri = rssqlRs.getInt(36);
            // A customer price list of 0 or 1 gives way to the seller's default when that default
            // is anything else. Example: customer 1 with default 3 gives 3; with default 1 the
            // customer's value stays.
            if (modDeclare.intListeFiyatiMusteri == 1 || modDeclare.intListeFiyatiMusteri == 0) {
                if (modDeclare.SaticiFiyatListeVarsayilan != 0 && modDeclare.SaticiFiyatListeVarsayilan != 1) {
                    modDeclare.intListeFiyatiMusteri = modDeclare.SaticiFiyatListeVarsayilan;
                }
            }
            modDeclare.txtTapdkNo = rssqlRs.getString(37);
            modDeclare.txtTelNo = rssqlRs.getString(39);
            modDeclare.txtMusteriPromosyonKod = modDeclare.txtMusteriPromosyonKod.trim();
            modDeclare.YaslandirmaKontrolEt = rssqlRs.getInt(51);
            // The linked code in column 38 is used only when BagliCariVar is 1. AnaCariBul runs
            // only when that code is not blank.
            if (modDeclare.BagliCariVar == 1) {
                modDeclare.txtAnaCariKod = rssqlRs.getString(38).trim();
            } else {
                modDeclare.txtAnaCariKod = "";
                modDeclare.txtAnaCariUnvan = "";
            }
            // The free-text note is read by column name, unlike most fields in this block.
            modDeclare.txtMusteriAciklamaYazilacak = rssqlRs.getString(rssqlRs.getColumnIndex("txtAciklamaMusteri"));
            modDeclare.MusteriStokUygulamasiVar = rssqlRs.getString(53);
            modDeclare.intEfaturaMusterisimi = rssqlRs.getInt(54);
            modDeclare.YorsanMusterisimi = rssqlRs.getString(55);
            modDeclare.PlasiyerBagimsizToplamBakiye = rssqlRs.getDouble(rssqlRs.getColumnIndex("TamBakiye"));
            modDeclare.CariFaturaDizayni = rssqlRs.getInt(rssqlRs.getColumnIndex("MobilFaturaDizayni"));
            modDeclare.CariIrsaliyeDizayni = rssqlRs.getInt(rssqlRs.getColumnIndex("MobilIrsaliyeDizayni"));
            modDeclare.CariTahsilatDizayni = rssqlRs.getInt(rssqlRs.getColumnIndex("MobilTahsilatDizayni"));
        }
        rssqlRs.close();
        // A customer can have several rows, and a day counts as scheduled if any of them has it
        // set. Example: rows with Sali 0 and Sali 1 give Sali 1.
        Cursor rssqlRs2 = UtilBlt.readSqliteTableReturnCursor("SELECT MAX(Pazartesi),MAX(Sali),Max(Carsamba),Max(Persembe),Max(Cuma),Max(Cumartesi),Max(Pazar) FROM MusteriSatis WHERE txtMusteriKod = '" + sqlMetin(modDeclare.txtMusteriKod) + "'", this);
        if (rssqlRs2.getCount() > 0) {
            rssqlRs2.moveToFirst();
            modDeclare.Pazartesi = rssqlRs2.getInt(0);
            modDeclare.Sali = rssqlRs2.getInt(1);
            modDeclare.Carsamba = rssqlRs2.getInt(2);
            modDeclare.Persembe = rssqlRs2.getInt(3);
            modDeclare.Cuma = rssqlRs2.getInt(4);
            modDeclare.Cumartesi = rssqlRs2.getInt(5);
            modDeclare.Pazar = rssqlRs2.getInt(6);
        }
        rssqlRs2.close();
        // With RootSekli 0, the sale, dispatch and skip buttons follow today's schedule, while the
        // collection button is shown on every day. Because onResume also calls this method, these
        // rules are applied again each time the user returns to the menu.
        if (modDeclare.RootSekli == 0) {
            if (day1 == 0) {
                if (modDeclare.Pazar == 1) {
                    btnSatis.setVisibility(View.VISIBLE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.VISIBLE);
                    btnBosGec.setVisibility(View.VISIBLE);
                } else {
                    btnSatis.setVisibility(View.GONE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.GONE);
                    btnBosGec.setVisibility(View.GONE);
                }

            }
            if (day1 == 1) {
                if (modDeclare.Pazartesi == 1) {
                    btnSatis.setVisibility(View.VISIBLE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.VISIBLE);
                    btnBosGec.setVisibility(View.VISIBLE);
                } else {
                    btnSatis.setVisibility(View.GONE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.GONE);
                    btnBosGec.setVisibility(View.GONE);
                }
            }
            if (day1 == 2) {
                if (modDeclare.Sali == 1) {
                    btnSatis.setVisibility(View.VISIBLE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.VISIBLE);
                    btnBosGec.setVisibility(View.VISIBLE);
                } else {
                    btnSatis.setVisibility(View.GONE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.GONE);
                    btnBosGec.setVisibility(View.GONE);
                }

            }
            if (day1 == 3) {
                if (modDeclare.Carsamba == 1) {
                    btnSatis.setVisibility(View.VISIBLE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.VISIBLE);
                    btnBosGec.setVisibility(View.VISIBLE);
                } else {
                    btnSatis.setVisibility(View.GONE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.GONE);
                    btnBosGec.setVisibility(View.GONE);
                }
            }
            if (day1 == 4) {
                if (modDeclare.Persembe == 1) {
                    btnSatis.setVisibility(View.VISIBLE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.VISIBLE);
                    btnBosGec.setVisibility(View.VISIBLE);
                } else {
                    btnSatis.setVisibility(View.GONE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.GONE);
                    btnBosGec.setVisibility(View.GONE);
                }
            }
            if (day1 == 5) {
                if (modDeclare.Cuma == 1) {
                    btnSatis.setVisibility(View.VISIBLE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.VISIBLE);
                    btnBosGec.setVisibility(View.VISIBLE);
                } else {
                    btnSatis.setVisibility(View.GONE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.GONE);
                    btnBosGec.setVisibility(View.GONE);
                }
            }
            if (day1 == 6) {
                if (modDeclare.Cumartesi == 1) {
                    btnSatis.setVisibility(View.VISIBLE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.VISIBLE);
                    btnBosGec.setVisibility(View.VISIBLE);
                } else {
                    btnSatis.setVisibility(View.GONE);
                    btnTahsilat.setVisibility(View.VISIBLE);
                    btnIrsaliye.setVisibility(View.GONE);
                    btnBosGec.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up the linked account named in txtAnaCariKod. When it is found, codes and names are
     * swapped: txtMusteriKod and txtMusteriUnvan1 then hold the linked account, and txtAnaCariKod
     * and txtAnaCariUnvan hold the selected customer. Tax, balance, risk and terms come from the
     * linked account, while address and phone stay from the selected customer. When no row
     * matches, txtAnaCariKod is cleared and nothing is swapped.
     */
    private void AnaCariBul() {
        // ltrim and rtrim on the stored code let a padded code match the trimmed value taken from
        // column 38.
        Cursor rssqlRs = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + sqlMetin(modDeclare.txtAnaCariKod) + "'", this);
        if (rssqlRs.getCount() > 0) {
            rssqlRs.moveToFirst();
            String txtMusteriKodAna = rssqlRs.getString(0);
            modDeclare.txtAnaCariKod = modDeclare.txtMusteriKod;
            modDeclare.txtMusteriKod = txtMusteriKodAna;
            String txtMusteriUnvanAna = rssqlRs.getString(1);
            modDeclare.txtAnaCariUnvan = modDeclare.txtMusteriUnvan1;
            modDeclare.txtMusteriUnvan1 = txtMusteriUnvanAna;
            modDeclare.txtVergiDaire = rssqlRs.getString(3);
            modDeclare.txtVergiNo = rssqlRs.getString(4);
            modDeclare.LngIskontoKod = rssqlRs.getDouble(5);
            modDeclare.intEfaturaMusterisimi = rssqlRs.getInt(54);
            modDeclare.DblBakiye = rssqlRs.getDouble(12);
            modDeclare.DblAlisVerisTutar = rssqlRs.getDouble(20);
            // With TeslimHesapLimitinideKullan 1, the selected customer's own risk is kept instead
            // of the linked account's.
            if (modDeclare.TeslimHesapLimitinideKullan == 0) {
                modDeclare.DblRisk = rssqlRs.getDouble(21);
            }
            modDeclare.Vade = rssqlRs.getLong(22);
            modDeclare.GunGecis = rssqlRs.getLong(23);
            modDeclare.SonCiro = rssqlRs.getDouble(25);
            modDeclare.BakiyeYedek = rssqlRs.getDouble(26);
            modDeclare.txtMusteriGrupKodu = rssqlRs.getString(27);
            modDeclare.VadeGunu = (int) rssqlRs.getLong(28);
            modDeclare.ZiyaretKaydi = rssqlRs.getString(29);
            modDeclare.txtMusteriPromosyonKod = rssqlRs.getString(32);
            modDeclare.OrtalamaVade = rssqlRs.getInt(34);
            modDeclare.GuneBaslamaBakiyesi = rssqlRs.getDouble(35);
            modDeclare.intListeFiyatiMusteri = rssqlRs.getInt(36);
            if (modDeclare.intListeFiyatiMusteri == 1 || modDeclare.intListeFiyatiMusteri == 0) {
                if (modDeclare.SaticiFiyatListeVarsayilan != 0 && modDeclare.SaticiFiyatListeVarsayilan != 1) {
                    modDeclare.intListeFiyatiMusteri = modDeclare.SaticiFiyatListeVarsayilan;
                }
            }
            modDeclare.txtTapdkNo = rssqlRs.getString(37);
            modDeclare.txtMusteriPromosyonKod = modDeclare.txtMusteriPromosyonKod.trim();
            modDeclare.YaslandirmaKontrolEt = rssqlRs.getInt(51);
            modDeclare.PlasiyerBagimsizToplamBakiye = rssqlRs.getDouble(rssqlRs.getColumnIndex("TamBakiye"));
            // The selected customer's stock setting is kept unless it is H. In that case the
            // linked account's setting and code are used.
            if (modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("H")) {
                modDeclare.MusteriStokUygulamasiVar = rssqlRs.getString(53);
                modDeclare.MusteriStokTakipKod = modDeclare.txtMusteriKod;
            }
            // Print designs fall back to the linked account's values only where the selected
            // customer has none (0).
            if (modDeclare.CariFaturaDizayni == 0) {
                modDeclare.CariFaturaDizayni = rssqlRs.getInt(rssqlRs.getColumnIndex("MobilFaturaDizayni"));
            }
            if (modDeclare.CariIrsaliyeDizayni == 0) {
                modDeclare.CariIrsaliyeDizayni = rssqlRs.getInt(rssqlRs.getColumnIndex("MobilIrsaliyeDizayni"));
            }
            if (modDeclare.CariTahsilatDizayni == 0) {
                modDeclare.CariTahsilatDizayni = rssqlRs.getInt(rssqlRs.getColumnIndex("MobilTahsilatDizayni"));
            }
            modDeclare.YorsanMusterisimi = rssqlRs.getString(55);
            // For a linked account of type Y, both balances are zeroed. This also makes onCreate
            // and onResume skip both aging calculations.
            if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                modDeclare.DblBakiye = 0;
                modDeclare.PlasiyerBagimsizToplamBakiye = 0;
            }

        } else {
            modDeclare.txtAnaCariKod = "";
        }
        rssqlRs.close();
    }

    /**
     * Asks before printing. Yes sets design 6 and the DigerYazici printer, then opens FrmBasim.
     */
    private void MutabakatCiktisiSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Mutabakat basılsın mı? ").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Class c;
                        try {
                            modDeclare.BasilacakDizayn = 6;
                            modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                            Intent intent = new Intent(FrmMenu.this, c);
                            startActivity(intent);
                        } catch (Exception ex) {
                            Toast.makeText(FrmMenu.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Applies the customer's sale lock before SatisYapilabilir. With satistaKilitli 1,
     * satisUyariBoyutu 1 asks and continues on Yes, 0 refuses, and any other value does nothing.
     * Without the lock it continues straight away.
     */
    private void kisitKontrol() {
        if (modDeclare.satistaKilitli == 1) {
            if (modDeclare.satisUyariBoyutu == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Müşteri satış işlemine kilitlenmiş durumda. Yine de devam etmek istiyor musunuz?").setTitle("Mobarch").setIcon(null)
                        .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    dialog.cancel();
                                    SatisYapilabilir();
                                } catch (Exception ex) {
                                    Toast.makeText(FrmMenu.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        donecekDeger = false;
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            }
            if (modDeclare.satisUyariBoyutu == 0) {
                UtilBlt.MsgBox("Müşteri satış işlemine kilitlenmiş durumda. İşlem yapamazsınız.", "Uyarı Mesajı", this);
                donecekDeger = false;
            }
        } else {
            SatisYapilabilir();
        }
    }

    /**
     * Computes the balance-weighted age of the debt. The balance is matched to debit records,
     * newest DtTarih first: each record absorbs up to its own amount, and the last one takes only
     * what remains. Each slice adds its amount times its day difference from today. Example:
     * balance 1000 with records of 600 at 10 days and 500 at 30 days gives 600*10 + 400*30 =
     * 18000, so OrtalamaVade is 18000 / 1000 = 18. If the total is not positive, OrtalamaVade
     * keeps its loaded value.
     */
    private void OrtVadeHesapla() {
        Calendar CurrCal = UtilBlt.TarihCevir(UtilBlt.Now("dd.MM.yyyy"), "dd.MM.yyyy");
        double TopGun = 0;
        double DblKalan = modDeclare.DblBakiye;
        // With per-representative aging, only movements of PlasiyerKoduAna are counted.
        Cursor rssqlRs = UtilBlt.readSqliteTableReturnCursor(modDeclare.PlasiyerBazliOzelYaslandirmaVar == 1 ? "Select * From CariharCihaz Where txtMusteriKod =  '" + sqlMetin(modDeclare.txtMusteriKod) + "'  AND DblBorc > 0 AND HarPlaKodu  = " + modDeclare.PlasiyerKoduAna + " ORDER BY DtTarih DESC" : "Select * From CariharCihaz Where txtMusteriKod =  '" + sqlMetin(modDeclare.txtMusteriKod) + "'  AND DblBorc > 0 ORDER BY DtTarih DESC", this);
        while (rssqlRs.moveToNext()) {
            double DblBorc = rssqlRs.getDouble(rssqlRs.getColumnIndex("DblBorc"));
            // Only the first ten characters, the yyyy-MM-dd part, are parsed, so any time of day
            // in DtTarih is ignored.
            Calendar VadeTarihi = UtilBlt.TarihCevir(rssqlRs.getString(rssqlRs.getColumnIndex("DtTarih")).substring(0, 10), "yyyy-MM-dd");
            long FarkGun = UtilBlt.DateDiff(VadeTarihi.get(Calendar.YEAR), (VadeTarihi.get(Calendar.MONTH) + 1), VadeTarihi.get(Calendar.DATE), CurrCal.get(Calendar.YEAR), (CurrCal.get(Calendar.MONTH) + 1), CurrCal.get(Calendar.DATE));
            double DblTutar = 0;
            if (DblKalan > DblBorc) {
                DblTutar = (DblKalan - DblBorc);
                DblKalan = DblBorc;
            }
            TopGun += (DblKalan * FarkGun);
            // A remainder of 0 means the whole balance has been matched, so older records are not
            // read.
            if (DblTutar <= 0) {
                break;
            }
            DblKalan = DblTutar;
        }
        rssqlRs.close();
        if (TopGun > 0 && (modDeclare.DblBakiye > 0)) {
            modDeclare.OrtalamaVade = (int) (TopGun / modDeclare.DblBakiye);
        }


    }

    /**
     * Finds the overdue part of the balance. It matches the balance to debit records newest due
     * date first, as OrtVadeHesapla does, but counts only slices with a positive day difference
     * and collects their document numbers. The result sets Vade to the amount-weighted overdue
     * days, SonCiro to the overdue amount and YasOrtTarihi to today minus Vade days. When nothing
     * is overdue, all three keep their values.
     */
    private void YaslandirmaHesapla() {
        long FarkGun;
        Calendar CurrCal = UtilBlt.TarihCevir(UtilBlt.Now("dd.MM.yyyy"), "dd.MM.yyyy");
        double DblTutar = 0;
        double TopGun = 0;
        double DblToplamMiktar = 0;
        double DblKalan = 0;
        modDeclare.txtYasFaturaNo = "";
        DblKalan = modDeclare.DblBakiye;
        // Ordering by due date rather than by document date is what makes this differ from
        // OrtVadeHesapla.
        Cursor rstCariHar = UtilBlt.readSqliteTableReturnCursor(modDeclare.PlasiyerBazliOzelYaslandirmaVar == 1 ? "Select * From CariharCihaz Where txtMusteriKod =  '" + sqlMetin(modDeclare.txtMusteriKod) + "'  AND DblBorc > 0 AND HarPlaKodu = " + modDeclare.PlasiyerKoduAna + " ORDER BY DtVadeTarihi DESC" : "Select * From CariharCihaz Where txtMusteriKod =  '" + sqlMetin(modDeclare.txtMusteriKod) + "'  AND DblBorc > 0 ORDER BY DtVadeTarihi DESC", this);
        while (rstCariHar.moveToNext()) {
            double DblBorc = rstCariHar.getDouble(rstCariHar.getColumnIndex("DblBorc"));
            Calendar VadeTarihi = UtilBlt.TarihCevir(rstCariHar.getString(rstCariHar.getColumnIndex("DtVadeTarihi")).substring(0, 10), "yyyy-MM-dd");
            FarkGun = UtilBlt.DateDiff(VadeTarihi.get(Calendar.YEAR), (VadeTarihi.get(Calendar.MONTH) + 1), VadeTarihi.get(Calendar.DATE), CurrCal.get(Calendar.YEAR), (CurrCal.get(Calendar.MONTH) + 1), CurrCal.get(Calendar.DATE));

            DblTutar = 0;
            if (DblKalan > DblBorc) {
                DblTutar = (DblKalan - DblBorc);
                DblKalan = DblBorc;
            }

            // Example: balance 1000, and in due-date order 300 not yet due, 500 overdue 20 days
            // and 400 overdue 40 days. The 300 slice is skipped, 500 adds 10000 and the remaining
            // 200 adds 8000. Vade becomes 18000 / 700, which truncates to 25, and SonCiro becomes
            // 700.
            if (FarkGun > 0) {
                TopGun += (DblKalan * FarkGun);
                DblToplamMiktar += DblKalan;
                modDeclare.txtYasFaturaNo += rstCariHar.getString(rstCariHar.getColumnIndex("txtBelgeNo")) + " - ";

            }
            if (DblTutar <= 0) {
                break;
            }
            DblKalan = DblTutar;
        }
        rstCariHar.close();
        // Removes the trailing separator left after the last document number.
        if (modDeclare.txtYasFaturaNo.length() > 0) {
            modDeclare.txtYasFaturaNo = modDeclare.txtYasFaturaNo.substring(0, modDeclare.txtYasFaturaNo.length() - 3);
        }


        // Both totals must be positive. Slices with a zero or negative day difference never count,
        // so a balance that is not yet due leaves Vade, SonCiro and YasOrtTarihi unchanged.
        if (TopGun > 0 && DblToplamMiktar > 0) {
            modDeclare.Vade = (long) ((TopGun / DblToplamMiktar));
            modDeclare.SonCiro = DblToplamMiktar;
            // YasOrtTarihi is the date Vade days before today; the aging dialog in
            // SatisYapilabilir shows it.
            modDeclare.YasOrtTarihi = UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), (int) (modDeclare.Vade * -1));
        }

    }

    /**
     * Rebuilds YaslandirmaHesap with the overdue debt owed to representatives other than
     * PlasiyerKoduAna. For each such representative, debits minus credits, rounded to cents, are
     * matched to that representative's debit records, newest due date first. Each overdue slice
     * becomes a row with its day count and is added to YaslanmisBakiyeToplam, so the caller must
     * zero that total first.
     */
    private void YaslandirmaHesaplaPlasiyersiz() {
        UtilBlt.executeQueryLocal("DELETE FROM YaslandirmaHesap", this);
        Calendar CurrCal;
        double DblKalan;
        long FarkGun;
        Cursor rstCariHarPlasiyer = UtilBlt.readSqliteTableReturnCursor("SELECT HarPlaKodu,SUM(DblBorc) AS Borc,SUM(DblAlacak) AS Alacak FROM CariHarCihaz WHERE txtMusteriKod =  '" + sqlMetin(modDeclare.txtMusteriKod) + "'  AND HarPlaKodu <> " + modDeclare.PlasiyerKoduAna + " GROUP BY HarPlaKodu", this);
        while (rstCariHarPlasiyer.moveToNext()) {

            String plasiyerHarPlaKodu = rstCariHarPlasiyer.getString(0);
            CurrCal = UtilBlt.TarihCevir(UtilBlt.Now("dd.MM.yyyy"), "dd.MM.yyyy");
            // Rounding goes through formatting with ###0.00 and parsing back, which keeps
            // cent-level leftovers out of the comparisons below.
            DblKalan = Double.valueOf(UtilBlt.ParaFormat((rstCariHarPlasiyer.getDouble(1) - rstCariHarPlasiyer.getDouble(2)), "###0.00"));
            // A representative with no net debt is skipped, for example one with debits of 400 and
            // credits of 400.
            if (DblKalan <= 0) {
                continue;
            }
            Cursor rstCariHar = UtilBlt.readSqliteTableReturnCursor("Select * From CariharCihaz Where txtMusteriKod =  '" + sqlMetin(modDeclare.txtMusteriKod) + "'  AND DblBorc > 0 AND HarPlaKodu = " + plasiyerHarPlaKodu + " ORDER BY DtVadeTarihi DESC", this);

            while (rstCariHar.moveToNext()) {
                double DblBorc = rstCariHar.getDouble(rstCariHar.getColumnIndex("DblBorc"));
                String harArkaVadeTarihi = rstCariHar.getString(rstCariHar.getColumnIndex("DtVadeTarihi"));
                String harArkaTarihi = rstCariHar.getString(rstCariHar.getColumnIndex("DtTarih"));
                Calendar VadeTarihi = UtilBlt.TarihCevir(harArkaVadeTarihi.substring(0, 10), "yyyy-MM-dd");
                FarkGun = UtilBlt.DateDiff(VadeTarihi.get(Calendar.YEAR), (VadeTarihi.get(Calendar.MONTH) + 1), VadeTarihi.get(Calendar.DATE), CurrCal.get(Calendar.YEAR), (CurrCal.get(Calendar.MONTH) + 1), CurrCal.get(Calendar.DATE));
                double DblTutar = 0;
                if (DblKalan > DblBorc) {
                    DblTutar = (DblKalan - DblBorc);
                    DblKalan = DblBorc;
                }
                // Example: net 800, with records of 500 overdue 10 days and 600 overdue 30 days,
                // gives rows of 500 with Gun 10 and 300 with Gun 30, and adds 800 to
                // YaslanmisBakiyeToplam.
                if (FarkGun > 0) {
                    double yazilacakBorc = Double.valueOf(UtilBlt.ParaFormat(DblKalan, "###0.00"));
                    if (yazilacakBorc <= 0) {
                        // Rounds to zero: nothing is written, carry the remainder to the next record
                        DblKalan = DblTutar;
                        continue;
                    }
                    // Both dates are cut to their yyyy-MM-dd part, and the amount written is the
                    // rounded slice.
                    UtilBlt.executeQueryLocal("INSERT INTO YaslandirmaHesap(DtTarih,DtVadeTarihi,txtBelgeNo,txtAciklama,DblTutar,HarPlaKodu,HarPlaAdi,Gun) VALUES('" + sqlMetin(harArkaTarihi.substring(0, 10)) + "','" + sqlMetin(harArkaVadeTarihi.substring(0, 10)) + "','" + sqlMetin(rstCariHar.getString(rstCariHar.getColumnIndex("txtBelgeNo"))) + "','" + sqlMetin(rstCariHar.getString(rstCariHar.getColumnIndex("txtAciklama"))) + "','" + yazilacakBorc + "','" + sqlMetin(rstCariHar.getString(rstCariHar.getColumnIndex("HarPlaKodu"))) + "','" + sqlMetin(rstCariHar.getString(rstCariHar.getColumnIndex("HarPlaAdi"))) + "','" + FarkGun + "')", this);
                    modDeclare.YaslanmisBakiyeToplam += yazilacakBorc;
                }

                if (DblTutar <= 0) {
                    break;
                }
                DblKalan = DblTutar;
            }
            rstCariHar.close();
        }
        rstCariHarPlasiyer.close();
    }

    /**
     * Ends the visit. With entry/exit tracking on, it writes the exit row and clears
     * KilitliKalanCari. In every case it deletes the ZiyaretKilitle rows. The customer and linked
     * codes go into the same columns as in the entry row that onCreate writes.
     */
    private void ZiyaretDurumuAyarla() {
        String AnaCari;
        String Cari;
        if (modDeclare.intGirisCikisSaatiKontrol == 1) {
            modDeclare.KilitliKalanCari = "";
            if (modDeclare.txtAnaCariKod.equalsIgnoreCase("")) {
                Cari = modDeclare.txtMusteriKod;
                AnaCari = modDeclare.txtMusteriKod;

            } else {
                Cari = modDeclare.txtAnaCariKod;
                AnaCari = modDeclare.txtMusteriKod;

            }
            UtilBlt.executeQueryLocal("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude, txtAnaCariKod, txtAnaCariUnvan,DblTutar,Gonderildi) VALUES ('" + sqlMetin(AnaCari) + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', 'MÜŞTERİ ÇIKIŞI', '" + UtilBlt.Saat() + "', " + modDeclare.LngGirdiDepoNo + ", '" + UtilBlt.Tarih() + "', '', '','" + modDeclare.GpsDurumu + "','" + modDeclare.GpsHesaplananMesafe + "','" + modDeclare.DblGirilenLatitudeYazilacak + "','" + modDeclare.DblGirilenLongitudeYazilacak + "', '" + sqlMetin(Cari) + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','" + modDeclare.DblGenelToplam + "',0)", this);
        }
        UtilBlt.executeQueryLocal("DELETE FROM ZiyaretKilitle", this);

    }
    /**
     * Refreshes pending orders for SecilenAsilMusteri on a background thread while a
     * non-cancelable dialog is shown. Type 6 is refreshed in every case, and type 7 too for depot
     * automation users. On failure, the dialog closes and HataGoster is posted to the UI thread,
     * because dialogs have to be built there.
     */
    private void BekleyenSiparisiGuncelle(){
        final ProgressDialog progressDialog = new ProgressDialog(FrmMenu.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Mobarch");
        progressDialog.setMessage("Bekleyen Sipariş Listesi Güncelleniyor...");
        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    UtilBlt.BekleyenSiparisGuncelle("","6",modDeclare.SecilenAsilMusteri,1,FrmMenu.this);
                    if(modDeclare.DepoOtomasyonKullanicisidir == 1){
                        UtilBlt.BekleyenSiparisGuncelle("","7",modDeclare.SecilenAsilMusteri,1,FrmMenu.this);
                    }
                    progressDialog.dismiss();
                } catch (final Exception ex) {
                    // The exception is passed as its message text, and String.valueOf turns a null
                    // message into the text null.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            HataGoster(String.valueOf(ex.getMessage()));
                        }
                    });
                    progressDialog.dismiss();
                }
            }
        }.start();
    }
    /**
     * Non-cancelable choice after a failed refresh. Yeniden Dene starts BekleyenSiparisiGuncelle
     * again; Vazgeç closes the dialog and keeps the rows already on the device.
     */
    private void HataGoster(String hata) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Bekleyen sipariş listesi güncellenemedi.Cihaz içindeki bilgiler ile devam etmek ister misiniz? Özet : " + hata).setTitle("Mobarch").setIcon(null).setCancelable(false)
                .setPositiveButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BekleyenSiparisiGuncelle();

                    }
                })
                .setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }


                });
        builder.create().show();
    }
    /**
     * Replaces BekleyenSiparisTemp with the BekleyenSiparis rows of the given type for
     * SecilenAsilMusteri that still have open quantity. Example: Miktar 10 with TeslimMiktar 4 is
     * copied, 10 with 10 is not. Because the filter uses SecilenAsilMusteri, the linked-account
     * swap does not change which rows are taken.
     */
    private void TipeGoreSiparisDoldur(String SiparisTipi){
        UtilBlt.executeQueryLocal("DELETE FROM BekleyenSiparisTemp",this);
        UtilBlt.executeQueryLocal("INSERT INTO BekleyenSiparisTemp SELECT * FROM BekleyenSiparis WHERE SiparisTipi = '"+sqlMetin(SiparisTipi)+"' AND CariKod = '"+sqlMetin(modDeclare.SecilenAsilMusteri)+"' AND Miktar - TeslimMiktar > 0",this);
    }
    /**
     * Doubles single quotes so a value can sit inside SQL text, e.g. O'Neil becomes O''Neil.
     * String.valueOf turns null into the text null instead of throwing.
     */
    private static String sqlMetin(String deger) {
        return String.valueOf(deger).replace("'", "''");
    }
    /**
     * Hides each section heading when every button under it is GONE. It only hides headings and
     * never makes one visible again.
     */
    private void BaslikGizle(){
        if(btnSatis.getVisibility() == View.GONE && btnIrsaliye.getVisibility() == View.GONE && btnSiparis.getVisibility() == View.GONE && btnSatisIadeFat.getVisibility() == View.GONE && btnSatisIadeIrs.getVisibility() == View.GONE && btnIadeGirisi.getVisibility() == View.GONE && btnTahsilat.getVisibility()== View.GONE){
            lblSatisBaslik.setVisibility(View.GONE);
        }
        if(btnAlisFaturasi.getVisibility() == View.GONE && btnAlisIrsaliyesi.getVisibility() == View.GONE && btnAlisSip.getVisibility() == View.GONE && btnIadeFat.getVisibility() == View.GONE && btnIadeIrs.getVisibility() == View.GONE){
            lblAlisBaslik.setVisibility(View.GONE);
        }
        if(btnEmanetAlindi.getVisibility() == View.GONE && btnEmanetVerildi.getVisibility() == View.GONE ){
            lblEmanetBaslik.setVisibility(View.GONE);
        }
    }
}
