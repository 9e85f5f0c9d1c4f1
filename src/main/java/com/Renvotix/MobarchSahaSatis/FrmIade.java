/*
 * Lets the user build a product return document by picking products from a filtered list, or by
 * scanning or typing a barcode. Each picked product is looked up in StokSatis and copied into
 * shared static fields of modDeclare before FrmIadeOnay is started. Saving reads the staging table
 * StokIadeAra, which onCreate empties on every opening. It then adds the returned quantities to
 * StokSatis, writes the lines into StokIadeCihaz under the current document series and number,
 * merges duplicate lines, advances the stored document number, logs a visit row and closes the
 * screen. The path is SatisYapilmismi, then KayitYapilacakSor, then SatisKaydet, then
 * DosyaOlustur.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

/**
 * Return-entry activity whose state lives mostly in modDeclare static fields, so values set here
 * are read by the screens it starts and by later screens.
 */
public class FrmIade extends AppCompatActivity {
    //İade ekranı ilk açılış ekranı
    ListView lstStok;
    CardView CmdSatGor;
    TextView Label1;
    TextView Label5;
    EditText txtUrunKod;
    AppCompatTextView lblbaslik;
    CardView btnBarkodOku;
    EditText txtStokAdText;
    Spinner lstGrup;
    CardView btnArama;
    LinearLayoutCompat pnlArama;
    CardView btnKapatArama;
    CardView pnlGrup;
    CardView btnSatisSekli;
    SwitchCompat swSatisSekli;
    LinearLayoutCompat pnlBarkod;
    /**
     * Group code taken from the group spinner by GrupKodBul; an empty string means "Tüm Ürünler",
     * so UrunListeHazirla builds its query without a group condition.
     */
    String seciliUrunGrup = "";
    /**
     * Copied into modDeclare.StrIadeGorUrunler just before FrmIadeGor is started.
     */
    String strTitle;
    EditText txtEvrakSeri;
    EditText txtEvrakNo;
    TextView lblNakSekli;
    TextView lblVade;
    TextView LblSatisTutar;
    /**
     * Controls the satis_sheet bottom sheet; btnbottomac flips it between expanded and collapsed.
     */
    BottomSheetBehavior sheetBehavior;
    CardView btnbottomac;
    LinearLayout satis_sheet;
    Dialog dialogFatNo;
    Button btnKampanya;
    Spinner cmbNakSekli;
    Button cmdTumu;
    CardView cmdKaydet;
    /**
     * Asks before leaving. "Çıkış Yap" restores the backed-up selling mode and closes the screen
     * without writing anything. "İşleme Devam" calls onResume so the total label is redrawn, then
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Çıkmak İstediğinizden Eminmisiniz ?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Çıkış Yap", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            //Satış şekli yedekteki sıcak satış durumuna geri döndürülüyor
                            modDeclare.SatisSekliSicak = modDeclare.YedekSatisSekliSicak;
                            // The Activity default of finishFromChild calls finish(), so this ends
                            // this activity; rows already in StokIadeAra are dropped by the next
                            // onCreate.
                            finishFromChild(getParent());
                            dialog.cancel();
                        }
                        catch (Exception ex){
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("İşleme Devam", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onResume();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();;
    }
    /**
     * Runs after onCreate and each time a started screen returns, so the label follows any change
     * those screens made to modDeclare.DblGenelToplam. The pattern ###0.00 asks for two decimals
     * and no thousands grouping.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
    }

    /**
     * Binds the views, clears the staging table, resets the shared totals, builds the product and
     * group lists, then wires every listener. The mode switch listener is attached only after the
     * starting mode has been applied.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmiade);
        lstStok = (ListView) findViewById(R.id.frmIade_lstUrun);
        CmdSatGor = (CardView) findViewById(R.id.frmIade_btnSatilan);
        lblbaslik = (AppCompatTextView) findViewById(R.id.frmiade_lblbaslik);
        Label1 = (TextView) findViewById(R.id.frmIade_lblToplam);
        txtUrunKod = (EditText) findViewById(R.id.frmIade_txtUrunKod);
        txtStokAdText = (EditText) findViewById(R.id.frmIade_txtStokAdText);
        lstGrup = (Spinner) findViewById(R.id.frmIade_cmbGrup);
        LblSatisTutar = (TextView) findViewById(R.id.frmIade_lblSatisTop);
        cmdKaydet = (CardView) findViewById(R.id.frmIade_btnKaydet);
        btnBarkodOku = (CardView) findViewById(R.id.frmIade_btnBarkodOku);
        // Resets modDeclare.SonSeciliBirim to 1 on every opening, so a value left by an earlier
        // screen is not carried into this document.
        modDeclare.SonSeciliBirim = 1;
        swSatisSekli = (SwitchCompat) findViewById(R.id.frmIade_rdbGrupSatisSekli);
        pnlBarkod = (LinearLayoutCompat) findViewById(R.id.frmiade_barkodpanel);
        pnlBarkod.setVisibility(View.GONE);
        btnArama = (CardView) findViewById(R.id.frmiade_btnAra);
        pnlArama = (LinearLayoutCompat) findViewById(R.id.frmiade_pnlArama);
        btnKapatArama = (CardView) findViewById(R.id.frmiade_btnAramaKapat);
        pnlGrup = (CardView) findViewById(R.id.frmiade_pnlGrup);
        btnSatisSekli = (CardView) findViewById(R.id.frmiade_btnSatisSekli);
        lblbaslik.setSelected(true);
        pnlArama.setVisibility(View.GONE);
        // Empties the staging table, so a new return always starts with no lines. SatisYapilmismi,
        // SatisKaydet and DosyaOlustur all read this same table.
        UtilBlt.executeQueryLocal("DELETE FROM StokIadeAra", getApplicationContext());
        setTitle("İade Giriş Ekranı");
        // Uses the main account title when one is set and falls back to the customer title when
        // txtAnaCariUnvan is empty.
        String strUnvan = "";
        if (modDeclare.txtAnaCariUnvan.equalsIgnoreCase("")) {
            strUnvan = modDeclare.txtMusteriUnvan1;
        } else {
            strUnvan = modDeclare.txtAnaCariUnvan;
        }
        lblbaslik.setText("Ürünler (İade) • " + strUnvan);
        // Zeroes the approval flag and every shared total, tax, tax base and discount amount, so
        // figures left from a previous sale or return cannot leak into this document.
        // DblGenelToplam becomes 0, which onResume then shows.
        modDeclare.OnayVerildi = 0;
        //satışta belli değerler sıfıra resetleniyor
        modDeclare.SatisVar = false;
        txtUrunKod.setText("");
        modDeclare.DblNakitMiktar = 0;
        modDeclare.DblCekMiktar = 0;
        modDeclare.DblKrediMiktar = 0;
        modDeclare.GenelTahsilat = 0;
        modDeclare.DblKdvTutar1 = 0;
        modDeclare.DblKdvTutar2 = 0;
        modDeclare.DblKdvTutar3 = 0;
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
        modDeclare.DblPromosyonindirimTutarGenel = 0;
        modDeclare.DblKdvTutarGenel = 0;
        modDeclare.DblSatisTutarYedek = 0;
        modDeclare.DblSatisTutar = 0;
        modDeclare.DblGenelToplam = 0;
        //bottomsheet açılıyor
        satis_sheet = (LinearLayout) ((LinearLayout)findViewById(R.id.satis_sheet)).findViewById(R.id.satis_sheet);
        sheetBehavior = BottomSheetBehavior.from(satis_sheet);
        //ürün listeleri hazırlanıyor
        UrunListeHazirla();
        GrupListeHazirla();
        //Arama yapmaya yarayan  butona basıldığında
        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblbaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                txtStokAdText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(txtStokAdText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Closing search reverses the panel swap. Setting the text to empty fires the TextWatcher,
        // which rebuilds the list with no name or code filter.
        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblbaslik.setVisibility(View.VISIBLE);
                txtStokAdText.clearFocus();
                txtStokAdText.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(txtStokAdText.getWindowToken(), 0);
            }
        });
        //listeli barkodlu sistem değişikliği yapılıyor
        btnSatisSekli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swSatisSekli.isChecked()) {
                    swSatisSekli.setChecked(true);
                } else {
                    swSatisSekli.setChecked(false);
                }
            }
        });
        btnbottomac = (CardView) findViewById(R.id.frmiade_btnbottom);
        btnbottomac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheetBehavior.getState() !=  BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        // Placeholder only; onResume replaces it with the formatted DblGenelToplam once the
        // activity resumes.
        LblSatisTutar.setText("0.0");
        // The switch is set here before its listener exists, so no mode method runs from these
        // calls. For value 1 barkodluSistem is called directly. For value 0 the layout is left
        // with the list visible. Any other value leaves the switch in its layout default.
        if (modDeclare.intBarkodluSatis == 0) {
            swSatisSekli.setChecked(true);
        }
        if (modDeclare.intBarkodluSatis == 1) {
            swSatisSekli.setChecked(false);
            barkodluSistem();
        }
        // A search type of "K" means search by code (KodAd 0); anything else means search by name
        // (KodAd 1). showPopup can change this later.
        if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("K")) {
            modDeclare.KodAd = 0;
        } else {
            modDeclare.KodAd = 1;
        }
        swSatisSekli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switch on means list mode and off means barcode mode; both btnSatisSekli and
                // direct touches on the switch arrive here.
                boolean isSwitchOn = swSatisSekli.isChecked();
                if (isSwitchOn == true) {
                    //Listeli sisteme geçiyor
                    ListeliSistem();
                } else {
                    //Barkodlu sisteme geçiyor
                    barkodluSistem();
                }
            }
        });
        //Birşey seçildiğinde çalışma butonu
        lstStok.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // A list pick stores the code twice, marks the pick as not from a barcode
            // (BarkodtanSec 0), and lets stokbilgileriniBul load the product. FrmIadeOnay opens
            // only when the lookup returns "T"; otherwise the lookup has already shown its
            // message.
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long arg) {
                stoksecimi secilenstok = (stoksecimi) lstStok.getItemAtPosition(position);
                try {
                    modDeclare.txtStokKod = secilenstok.getStokKod();
                    modDeclare.SeciliUrunKod = secilenstok.getStokKod();
                    modDeclare.BarkodtanSec = 0;
                    modDeclare.StokKisaAdi = secilenstok.getStokKisaAdi();
                    String urunbulunduMu = stokbilgileriniBul();
                    if (urunbulunduMu.equals("T")) {
                        @SuppressWarnings("rawtypes")
                        Class dosyam = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIadeOnay");
                        Intent ourIntent = new Intent(getApplicationContext(), dosyam);
                        startActivity(ourIntent);
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        txtStokAdText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Rebuilds the product list on every character typed or deleted, so the query runs
            // once per keystroke.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UrunListeHazirla();
            }
        });
        lstGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The spinner text has the form "code@name"; GrupKodBul keeps the part before '@',
                // and the list is reloaded with that group.
                seciliUrunGrup = GrupKodBul(lstGrup.getSelectedItem().toString());
                UrunListeHazirla();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        btnBarkodOku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a scan request with request code 0 to any app that handles this action;
                // the result returns through onActivityResult. If no app handles it, the
                // ActivityNotFoundException is shown as a toast.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_FORMATS", "CODE_39,CODE_93,CODE_128,DATA_MATRIX,ITF,PRODUCT_MODE");
                try {
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        CmdSatGor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                // These two shared values are set before FrmIadeGor starts so that screen can read
                // them.
                modDeclare.IadeGorCagiran = 0;
                modDeclare.StrIadeGorUrunler = strTitle;
                @SuppressWarnings("rawtypes")
                Class dosyam = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIadeGor");
                Intent ourIntent = new Intent(getApplicationContext(), dosyam);
                startActivity(ourIntent);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Saving is offered only when the staging table has at least one line; an empty table gets
        // a warning box instead.
        cmdKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SatisYapilmismi()) {
                        KayitYapilacakSor();
                    } else {
                        UtilBlt.MsgBox("Ürün Listesi Boş ! Hiç Ürün Verilmemiş !", "Uyarı", FrmIade.this);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Returns true when StokIadeAra holds one or more rows. The cursor is closed before returning.
     */
    private boolean SatisYapilmismi() {
        boolean SatisdaVar = false;
        Cursor dt = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM StokIadeAra", getApplicationContext());
        if (dt.getCount() > 0) {
            SatisdaVar = true;
        }
        dt.close();
        return SatisdaVar;
    }

    /**
     * The question uses the activity title, set to "İade Giriş Ekranı" in onCreate. Only "Evet"
     * saves; any exception thrown while saving, including from DosyaOlustur, is caught in that
     * handler and shown as a toast.
     */
    private void KayitYapilacakSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage( getTitle() + " Evrağı Kaydedilsin mi ?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            SatisKaydet();
                        }
                        catch (Exception ex){
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * For every staging row, adds the value in column 8 to LngiadeMiktar of the StokSatis row
     * whose trimmed txtStokKod equals the trimmed staging code in column 0. It then calls
     * DosyaOlustur. For example, a row with code " A1 " and 2.5 in column 8 raises LngiadeMiktar
     * of stock A1 by 2.5.
     */
    private void SatisKaydet() {
        Cursor dtCihaz = UtilBlt.readSqliteTableReturnCursor("Select * From StokIadeAra", getApplicationContext());
        while (dtCihaz.moveToNext()) {
            String txtSilinecekKod = dtCihaz.getString(0);
            UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngiadeMiktar = LngiadeMiktar + " + UtilBlt.VirguluNoktaYap(String.valueOf(dtCihaz.getDouble(8))) + " Where " +
                    "ltrim(rtrim(txtStokKod)) = '"+ txtSilinecekKod.trim() + "'",getApplicationContext());
        }
        dtCihaz.close();
        DosyaOlustur();
    }
    /**
     * Doubles each single quote so text can sit inside a '...' SQL literal, for example "Kid's"
     * becomes "Kid''s". String.valueOf turns a null into the text "null".
     */
    private static String tirnak(String s) {
        return String.valueOf(s).replace("'", "''");
    }
    /**
     * Turns the staging lines into the saved return document, advances the document number, merges
     * duplicate lines and logs the visit. strEvrakNo is captured before the increment, so every
     * line and the visit row carry the same, pre-increment number.
     */
    private void DosyaOlustur() {
        String saat=  UtilBlt.Saat();
        String tarih=  UtilBlt.Tarih();
        String strEvrakNo = modDeclare.txtBirebirNo;
        String SonKullanmaTarih;
        Cursor dtStokIade = UtilBlt.readSqliteTableReturnCursor("Select * From StokIadeAra", getApplicationContext());
        while (dtStokIade.moveToNext()) {
            // The expiry date is read by column name, while every other field below is read by
            // position, so the staging table column order must match these indexes.
            SonKullanmaTarih = dtStokIade.getString(dtStokIade.getColumnIndex("txtSonKullanTarih"));
            // Each pass overwrites these shared modDeclare fields, so after the loop they hold the
            // last staging row's values.
            modDeclare.txtStokKod = dtStokIade.getString(0).trim(); //Stok Kod
            modDeclare.txtStokAd = dtStokIade.getString(1);
            modDeclare.txtStokBirimAd = dtStokIade.getString(2);
            modDeclare.LngStokBirimKatSayi = dtStokIade.getDouble(3);
            modDeclare.DblSatisFiyati = dtStokIade.getDouble(4);
            modDeclare.intKdv = dtStokIade.getInt(5);
            modDeclare.DblKdvTutar = dtStokIade.getDouble(6);
            modDeclare.DblGenelSatisFiyati = dtStokIade.getDouble(7);
            double DblSonSatisFiyati = dtStokIade.getDouble(8);
            modDeclare.DblSatisTutar = dtStokIade.getDouble(9);
            // Column 14 of the staging row holds the return reason code written into
            // txtIadeSebebKod.
            String StrCariIadeSebebKod1 = dtStokIade.getString(14);
            // Values are matched to the column list by position. Staging column 7 lands in
            // DblSonSatisFiyat and column 8 lands in intSatisMiktar, the same column SatisKaydet
            // added to LngiadeMiktar. LngGirdiDepoNo fills LngSaticiKod, and intDepoOlacak is
            // always 0.
            UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihaz (txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, LngSaticiKod, txtTarih, txtSaat,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih) VALUES ('" + modDeclare.txtBirebirSeri + "', '" + strEvrakNo + "', '" + modDeclare.txtStokKod + "', '"
                    + tirnak(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.LngStokBirimKatSayi)) + ", "
                    + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisFiyati)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.intKdv)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", "
                    + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(DblSonSatisFiyati)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar))
                    + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.LngGirdiDepoNo)) + ", '" + tarih + "', '" + saat + "','"+tirnak(modDeclare.txtMusteriKod)+"','"+modDeclare.txtAnaCariKod+"','"+StrCariIadeSebebKod1+"',0,'"+SonKullanmaTarih+"')",getApplicationContext());


        }
        dtStokIade.close();
        // A non-numeric txtBirebirNo makes Long.valueOf throw, which the "Evet" handler turns into
        // a toast. For "000125" the next number is 126 and it is stored as "126", without the
        // leading zeros.
        long YeniBirebirNo = Long.valueOf(modDeclare.txtBirebirNo);
        YeniBirebirNo = YeniBirebirNo + 1;
        UtilBlt.executeQueryLocal("UPDATE Satici SET txtBirebirNo = '" + String.valueOf(YeniBirebirNo) + "'", getApplicationContext());
        // Recomputes the same value as YeniBirebirNo, so the in-memory number matches what was
        // just written to Satici.
        modDeclare.txtBirebirNo = String.valueOf(Long.valueOf(modDeclare.txtBirebirNo) + 1);
        //Aynı ürün var ise miktar vb bilgiler toplayarak tek satır haline getiriliyor
        UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihazToplam", getApplicationContext());
        // Groups on every column except the KDV amount, quantity and total, which are summed. Two
        // lines of the same product, price, unit and reason with quantities 2 and 3 become one
        // line with quantity 5. Series and number are in the key, so different documents stay
        // apart.
        UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihazToplam Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intKdv, Sum(DblKdvTutar) As "+
                "DblKdvTutar, DblSonSatisFiyat, Sum(intSatisMiktar) AS intSatisMiktar, Sum(DblSatisTutar) As DblSatisTutar, LngSaticiKod, txtTarih, txtSaat, 0 AS intStokKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih From StokIadeCihaz "+
                "GROUP BY txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intKdv, DblSonSatisFiyat, LngSaticiKod, txtTarih, txtSaat,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih ",getApplicationContext());
        //Geçici iade cihaz tablosu hazırlanıyor
        UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihaz", getApplicationContext());
        // Replaces the whole StokIadeCihaz table with the merged rows, keeping the same columns;
        // intStokKod is set to 0 in both copies.
        UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihaz Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intKdv, DblKdvTutar, DblSonSatisFiyat, "+
                "intSatisMiktar, DblSatisTutar, LngSaticiKod, txtTarih, txtSaat, 0 AS intStokKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih From StokIadeCihazToplam ",getApplicationContext());
        //ziyaret cihaz tablosuna bilgiler ekleniyor
        UtilBlt.executeQueryLocal("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri,"+
                " txtEvrakNo, txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi) VALUES ('" + tirnak(modDeclare.txtMusteriKod) + "', '" + tirnak(modDeclare.txtMusteriUnvan1) + "', "
                +  "'IADE', '" + saat + "', " + modDeclare.LngGirdiDepoNo + ", '" + tarih + "', '" + modDeclare.txtBirebirSeri + "', '" + strEvrakNo + "', '" + modDeclare.txtAnaCariKod + "', '" + tirnak(modDeclare.txtAnaCariUnvan)
                + "','" + modDeclare.DblGenelToplam + "','" + modDeclare.GpsDurumu + "','" + modDeclare.GpsHesaplananMesafe + "','" + modDeclare.DblGirilenLatitudeYazilacak + "','" + modDeclare.DblGirilenLongitudeYazilacak + "',0)",getApplicationContext());
        // Closes the screen once everything is written; returning here later starts a fresh
        // document through onCreate.
        finishFromChild(getParent());
    }

    /**
     * Handles only request code 0 from the scanner. A successful scan puts the code in the text
     * box and SeciliUrunKod, marks the pick as from a barcode (BarkodtanSec 1), and opens
     * FrmIadeOnay when the lookup finds the product. A cancelled scan writes "Okunamadı" into the
     * box, and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            txtUrunKod.setText(intent.getStringExtra("SCAN_RESULT"));
            modDeclare.SeciliUrunKod = intent.getStringExtra("SCAN_RESULT");
            modDeclare.BarkodtanSec = 1;
            String urunbulunduMu = stokbilgileriniBul();
            if (urunbulunduMu.equals("T")) {
                Class dosyam = null;
                try {
                    dosyam = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIadeOnay");
                    Intent ourIntent = new Intent(getApplicationContext(), dosyam);
                    startActivity(ourIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            txtUrunKod.setText("Okunamadı");
        }
    }

    /**
     * "Tüm Ürünler" maps to the empty code, meaning no group filter. Otherwise it returns the
     * characters before the first '@'; for "G01@Gıda" padded with spaces it returns "G01". The
     * entries from GrupListeHazirla carry trailing padding, so the '@' lies inside the loop bound.
     */
    private String GrupKodBul(String strGrupBilgisi) {
        String StrAlinanValue = "";
        String Deger = "";
        try {
            if (strGrupBilgisi.equalsIgnoreCase("Tüm Ürünler")) {
                StrAlinanValue = "";
                return StrAlinanValue;
            }
            for (int i = 0; i < strGrupBilgisi.trim().length() - 1; i++) {
                Deger = strGrupBilgisi.substring(i, i + 1);
                if (Deger.equalsIgnoreCase("@")) {
                    return StrAlinanValue;
                } else {
                    StrAlinanValue += Deger;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        return StrAlinanValue;
    }

    /**
     * Barcode mode hides the search panel, group panel, search button and list, and moves focus to
     * the code box inside the barcode panel.
     */
    private void barkodluSistem() {
        pnlArama.setVisibility(View.GONE);
        pnlGrup.setVisibility(View.GONE);
        btnArama.setVisibility(View.GONE);
        lstStok.setVisibility(View.GONE);
        txtStokAdText.clearFocus();
        txtUrunKod.setFocusable(true);
        txtUrunKod.requestFocus();;
        pnlBarkod.setVisibility(View.VISIBLE);
    }

    /**
     * List mode shows the list, group panel, search button and title again, and refills the group
     * spinner, which resets its selection to the first entry.
     */
    private void ListeliSistem() {
        lstStok.setVisibility(View.VISIBLE);
        pnlGrup.setVisibility(View.VISIBLE);
        btnArama.setVisibility(View.VISIBLE);
        lblbaslik.setVisibility(View.VISIBLE);
        GrupListeHazirla();
        pnlBarkod.setVisibility(View.GONE);
    }
    /**
     * Reads groups from StokGrup when StokGrupFiltresiKod1Olacak is 0 and from StokGrupKod1
     * otherwise. The array has one extra slot so "Tüm Ürünler" can sit at index 0. Every other
     * entry is "code@name" with trailing spaces, which GrupKodBul parses back.
     */
    private void GrupListeHazirla() {
        Cursor dt;
        int item = 0;
        String strSQL="";
        if (modDeclare.StokGrupFiltresiKod1Olacak == 0) {
            strSQL = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null'";
        } else {
            strSQL = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null'";
        }
        dt = UtilBlt.readSqliteTableReturnCursor(strSQL, getApplicationContext());
        String[] items = new String[dt.getCount() + 1];
        items[item++] = "Tüm Ürünler";
        while (dt.moveToNext()) {
            if (dt.isNull(1) || dt.getString(1).equals("null")) {
                items[item++] = dt.getString(0).trim() + "@" + dt.getString(1).trim() + "                            ";
            } else {
                items[item++] = dt.getString(0).trim() + "@" + dt.getString(1).trim() + "                            ";
            }
        }
        dt.close();
        if (item > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_bos, items);
            lstGrup.setAdapter(adapter);
        }
    }
    /**
     * Picks one of eight queries from three choices. When EksiSatisVar is 0, only rows with
     * LngMiktar > 0 are kept. KodAd 0 matches on the stock code and KodAd 1 on the stock name. An
     * empty seciliUrunGrup means no group condition. Results are ordered by Sira, then name, and
     * replace the list adapter.
     */
    private void UrunListeHazirla() {
        //Arama tipine göre uygun veritabanı sorgusu hazırlanıyor
        stoksecimi stokSecimi;
        ArrayList<stoksecimi> urunler = new ArrayList<stoksecimi>();
        String StrSql = "";
        String GrupAlanAdi;
        // Filter value 1 compares the group against txtGrupKod; any other value compares it
        // against txtKod1.
        if (modDeclare.StokGrupFiltresiKod1Olacak == 1) {
            GrupAlanAdi = " txtGrupKod ";
        } else {
            GrupAlanAdi = " txtKod1 ";
        }
        // The pattern is the shared prefix, then the trimmed typed text, then "%". sqlEscapeString
        // wraps it in quotes and doubles inner quotes. With prefix "%" and text "su", the pattern
        // matches "su" anywhere; with an empty prefix, only values starting with "su" match.
        String aramaDeseni = DatabaseUtils.sqlEscapeString(modDeclare.AramaIslemlerindeKisitIcindeGecenmi + (txtStokAdText.getText()).toString().trim() + "%");
        String grupKodu = DatabaseUtils.sqlEscapeString(seciliUrunGrup.trim());
        if (modDeclare.EksiSatisVar == 0) {
            //sadece artı stokların satılabileceği durum için (negatif yok)
            if (modDeclare.KodAd == 0) {
                if (seciliUrunGrup.equalsIgnoreCase("")) //tum urunler
                {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where LngMiktar > 0 and ltrim(rtrim(txtStokKod)) LIKE " + aramaDeseni + "  ORDER By Sira,txtStokAd";
                }
                if (!seciliUrunGrup.equals("")) {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where ltrim(rtrim(" + GrupAlanAdi + ")) = " + grupKodu + " AND LngMiktar > 0 and ltrim(rtrim(txtStokKod)) LIKE " + aramaDeseni + " ORDER By Sira,txtStokAd";
                }
            }
            if (modDeclare.KodAd == 1) {
                if (seciliUrunGrup.equals("")) {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where   LngMiktar > 0 and ltrim(rtrim(txtStokAd)) LIKE " + aramaDeseni + " ORDER By Sira,txtStokAd";
                }
                if (!seciliUrunGrup.equals("")) {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where ltrim(rtrim(" + GrupAlanAdi + ")) = " + grupKodu + " AND LngMiktar > 0 and  ltrim(rtrim(txtStokAd)) LIKE " + aramaDeseni + " ORDER By Sira,txtStokAd";
                }
            }
        }
        else {
            //eksi satış varsa bu durumda
            if (modDeclare.KodAd == 0) {
                if (seciliUrunGrup.equalsIgnoreCase("")) //tum urunler
                {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where ltrim(rtrim(txtStokKod)) LIKE " + aramaDeseni + "  ORDER By Sira,txtStokAd";
                }
                if (!seciliUrunGrup.equals("")) {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where ltrim(rtrim(" + GrupAlanAdi + ")) = " + grupKodu + " and ltrim(rtrim(txtStokKod)) LIKE " + aramaDeseni + " ORDER By Sira,txtStokAd";
                 }
            }
            if (modDeclare.KodAd == 1) {
                if (seciliUrunGrup.equals("")) {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where   ltrim(rtrim(txtStokAd)) LIKE " + aramaDeseni + " ORDER By Sira,txtStokAd";
                }
                if (!seciliUrunGrup.equals("")) {
                    StrSql = "Select txtStokKod,txtStokAd,txtBarkod,txtStokKisaIsim From StokSatis Where ltrim(rtrim(" + GrupAlanAdi + ")) = " + grupKodu + "  and  ltrim(rtrim(txtStokAd)) LIKE " + aramaDeseni + " ORDER By Sira,txtStokAd";
                }
            }

        }
        Log.e("Hata",StrSql);
        Cursor dtStok = UtilBlt.readSqliteTableReturnCursor(StrSql,getApplicationContext());
        //Hazırlanan filtrelere uygun olarak ürünler gerekli arama tablosundan yükleniyor
        modDeclare.StokKaydiVar = false;
        while (dtStok.moveToNext()) {
            modDeclare.StokKaydiVar = true;
            stokSecimi = new stoksecimi();
            stokSecimi.setStokKod(dtStok.getString(dtStok.getColumnIndex("txtStokKod")));
            stokSecimi.setStokAdi(dtStok.getString(dtStok.getColumnIndex("txtStokAd")));
            stokSecimi.setBarkod(dtStok.getString(dtStok.getColumnIndex("txtBarkod")));
            stokSecimi.setStokKisaAdi(dtStok.getString(dtStok.getColumnIndex("txtStokKisaIsim")));
            urunler.add(stokSecimi);
        }
        dtStok.close();
        // A new adapter is built on every call, so the list always shows exactly the rows of the
        // latest query.
        stoksecimibase adapter = new stoksecimibase(this, urunler);
        lstStok.setAdapter(adapter);
    }


    /**
     * Matches SeciliUrunKod, trimmed, against the stock code and all three barcode columns. It
     * loads the first matching row into modDeclare and returns "T". When nothing matches, it shows
     * a warning and returns "Iptal". Both callers open FrmIadeOnay only on "T".
     */
    private String stokbilgileriniBul() {
        String KodStr;
        String YapilacakIslem = "";
        KodStr = modDeclare.SeciliUrunKod;
        String arananKod = DatabaseUtils.sqlEscapeString(KodStr.trim());
        Cursor dt = UtilBlt.readSqliteTableReturnCursor("Select * From StokSatis "
                + "Where ltrim(rtrim(txtStokKod)) = " + arananKod + " OR ltrim(rtrim(txtBarkod)) = " + arananKod + " OR ltrim(rtrim(txtBarkod2)) = " + arananKod + " OR ltrim(rtrim(txtBarkod3)) = " + arananKod, getApplicationContext());
        if (dt.getCount() > 0) {
            dt.moveToFirst();
            // Clears the typed or scanned code once a product is found, so the box is ready for
            // the next barcode.
            txtUrunKod.setText("");
            // Most columns are read by position, so these indexes depend on the StokSatis column
            // order; only the two group codes are read by name.
            modDeclare.txtStokKod = dt.getString(0);
            modDeclare.txtStokAd = dt.getString(1);
            modDeclare.txtBirim1Ad = dt.getString(2);
            modDeclare.LngBirim1KatSayi = dt.getDouble(3);
            modDeclare.txtBirim2Ad = dt.getString(4);
            modDeclare.LngBirim2KatSayi = dt.getDouble(5);
            modDeclare.DblSatisFiyati = dt.getDouble(6);
            modDeclare.intKdv = dt.getInt(7);
            modDeclare.intKdvYedek = dt.getInt(7);
            modDeclare.intiskonto = dt.getDouble(8);
            modDeclare.LngMiktar = dt.getDouble(9);
            modDeclare.LngPromosyonMiktar = dt.getLong(11);
            modDeclare.LngPromosyonUrunMiktar = dt.getLong(12);
            modDeclare.LngGirdiDepoNoStok = dt.getLong(13);
            modDeclare.LngSatilanMiktar = dt.getLong(14);
            modDeclare.LngiadeMiktar = dt.getLong(18);
            modDeclare.DblMinMiktar = dt.getLong(20);
            modDeclare.DbliskontoVerilecekAdet = dt.getLong(21);
            modDeclare.DblAdetseliskontoOrani = dt.getLong(22);
            modDeclare.txtStokOzelKodG = dt.getString(24);
            modDeclare.txtStokOzelKod1 = dt.getString(15);
            modDeclare.txtStokOzelKod3m = dt.getString(dt.getColumnIndex("txtStokGrupKod3"));
            modDeclare.txtStokOzelKod2m = dt.getString(dt.getColumnIndex("txtGrupKod2"));
            modDeclare.txtStokOzelKod4 = dt.getString(16);
            modDeclare.txtStokOzelKod5 = dt.getString(10);
            modDeclare.intStokKod = dt.getInt(25);
            modDeclare.LngDepoMiktar = dt.getDouble(26);
            // These columns may be null; a null gives an empty unit name or 0 instead of a value
            // from the cursor.
            if (!dt.isNull(28)) {
                modDeclare.txtKiloBirimAd = dt.getString(28);
            } else {
                modDeclare.txtKiloBirimAd = "";
            }
            if (!dt.isNull(29)) {
                modDeclare.DblPaketCarpani = dt.getDouble(29);
            } else {
                modDeclare.DblPaketCarpani = 0;
            }
            if (!dt.isNull(30)) {
                modDeclare.DblMinKilo = dt.getDouble(30);
            } else {
                modDeclare.DblMinKilo = 0;
            }
            if (!dt.isNull(32)) {
                modDeclare.DblSatisFiyati2 = dt.getDouble(32);
            } else {
                modDeclare.DblSatisFiyati2 = 0;
            }
            if (!dt.isNull(33)) {
                modDeclare.DblSatisFiyati3 = dt.getDouble(33);
            } else {
                modDeclare.DblSatisFiyati3 = 0;
            }
            if (!dt.isNull(34)) {
                modDeclare.DblSatisFiyati4 = dt.getDouble(34);
            } else {
                modDeclare.DblSatisFiyati4 = 0;
            }
            // Resets the linked quantities, automatic barcode, campaign and promotion fields for
            // the new line, with the campaign term set to 1, so nothing from the previous product
            // carries over.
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
            // A customer on price list 2, 3 or 4 gets that list's price in place of column 6; any
            // other value keeps column 6. With list 3, a column 6 price of 10.0 and 9.5 in column
            // 33, the price becomes 9.5. If column 33 is null, the price becomes 0.
            if (modDeclare.intListeFiyatiMusteri == 2) {
                modDeclare.DblSatisFiyati =  modDeclare.DblSatisFiyati2;
            }
            if (modDeclare.intListeFiyatiMusteri == 3) {
                modDeclare.DblSatisFiyati =  modDeclare.DblSatisFiyati3;
            }
            if (modDeclare.intListeFiyatiMusteri == 4) {
                modDeclare.DblSatisFiyati =  modDeclare.DblSatisFiyati4;
            }
            YapilacakIslem = "T";
        } else {
            UtilBlt.MsgBox(KodStr + "Kodlu Ürün Bulunamadı .. !", "Uyarı", this);
            YapilacakIslem = "Iptal";

        }
        dt.close();
        return YapilacakIslem;
    }
    /**
     * Shows the search-type menu with the current KodAd option checked. A choice sets KodAd, where
     * the name item or any unknown item gives 1 and the code item gives 0, then rebuilds the
     * product list. Returning false leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.mnustokarama, popup.getMenu());
        if (modDeclare.KodAd == 1) {
            popup.getMenu().findItem(R.id.mnustokarama_btnisim).setChecked(true);
        }
        if (modDeclare.KodAd == 0) {
            popup.getMenu().findItem(R.id.mnustokarama_btnkod).setChecked(true);
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mnustokarama_btnisim:
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokarama_btnkod:
                        modDeclare.KodAd = 0;
                        item.setChecked(true);
                        break;
                    default:
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                }
                UrunListeHazirla();
                return false;
            }
        });
        popup.show();//showing popup menu
    }
}
