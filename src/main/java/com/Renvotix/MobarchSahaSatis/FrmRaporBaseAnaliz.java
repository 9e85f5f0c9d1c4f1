/*
 * Builds a sales analysis report screen that reads filter choices, runs a report procedure on a
 * remote SQL database, and shows the result rows in a list. On creation it fills the customer and
 * stock group spinners from code tables on a worker thread. When the progress dialog for that work
 * closes, it restores the previously saved filter choices. Pressing the apply card saves every
 * choice to shared preferences and starts KayitlariListele, which picks the weekly or
 * profitability procedure. It turns the result set into a header row plus one AnalizRapor per
 * database row and binds them through AnalizRaporBase. The last good result is kept in
 * EkranDonerseResult so the list can be rebound when another activity returns.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Most fields are written on a worker thread and read on the UI thread: the spinners are read
 * inside KayitlariListele's thread, and the list fields are filled inside StokCariGruplariDoldur's
 * thread.
 */
public class FrmRaporBaseAnaliz extends AppCompatActivity {
    CardView btnUygula;
    CardView btnFiltre;
    CardView btnBaslangicTarihi;
    CardView btnBitisTarihi;
    AppCompatSpinner cmbCariGrupTipi;
    AppCompatSpinner cmbCariGrupSecimi;
    AppCompatSpinner cmbBirim;
    AppCompatTextView lblBaslik;
    AppCompatTextView txtBaslangicTarihi;
    AppCompatTextView txtBitisTarihi;
    LinearLayoutCompat pnlFiltre;
    ListView lstRapor;
    /**
     * Tracks whether pnlFiltre is currently shown; btnFiltre flips it, and onCreate sets it to
     * true so the first press hides the panel.
     */
    boolean SonDurum;
    SwitchCompat chkTemsilci;
    /**
     * Options for cmbCariGrupSecimi, one list per entry of cmbCariGrupTipi in the same order:
     * positions 0 to 5 use CariGrupKodlari and CariOzelKod1 to CariOzelKod5. Each list starts with
     * a blank entry, which KayitlariListele reads as "no filter".
     */
    ArrayList<String> CariGrupKodlari = new ArrayList<String>();
    ArrayList<String> CariOzelKod1 = new ArrayList<String>();
    ArrayList<String> CariOzelKod2 = new ArrayList<String>();
    ArrayList<String> CariOzelKod3 = new ArrayList<String>();
    ArrayList<String> CariOzelKod4 = new ArrayList<String>();
    ArrayList<String> CariOzelKod5 = new ArrayList<String>();

    /**
     * Options for the stock spinners, in this pairing: StokGruplari feeds cmbMarka, StokOzelKod1
     * feeds cmbKategori, StokOzelKod2 feeds cmbAltKategori, and StokOzelKod3 to StokOzelKod5 feed
     * cmbKod3 to cmbKod5. The adapters wrap these same list objects, so rows added later on the
     * worker thread show up through them.
     */
    ArrayList<String> StokGruplari = new ArrayList<String>();
    ArrayList<String> StokOzelKod1 = new ArrayList<String>();
    ArrayList<String> StokOzelKod2 = new ArrayList<String>();
    ArrayList<String> StokOzelKod3 = new ArrayList<String>();
    ArrayList<String> StokOzelKod4 = new ArrayList<String>();
    ArrayList<String> StokOzelKod5 = new ArrayList<String>();

    /**
     * Holds the rows of the last successful report, header included; onActivityResult rebinds the
     * list from it.
     */
    ArrayList<AnalizRapor> EkranDonerseResult = new ArrayList<AnalizRapor>();
    int RaporTipi=0;//Haftalık=0 , Karlılık=1
    /**
     * Set to true when the filter loading dialog is dismissed. The next cmbCariGrupTipi selection
     * event then also restores the saved customer group choice and sets this back to false, so
     * later manual changes of the group type do not pull the saved value back.
     */
    boolean DismisOldu = false;

    /**
     * Stock filter spinners; the saved text of each is stored under its own AnalizMarka,
     * AnalizKategori, AnalizAltKategori or AnalizKod3 to AnalizKod5 key.
     */
    AppCompatSpinner cmbMarka;
    AppCompatSpinner cmbKategori;
    AppCompatSpinner cmbAltKategori;
    AppCompatSpinner cmbKod3;
    AppCompatSpinner cmbKod4;
    AppCompatSpinner cmbKod5;
    AppCompatSpinner cmbRaporTipi;
    /**
     * Free text searches; each is sent as "*" when empty, or with every single quote doubled.
     */
    TextInputEditText txtCariArama;
    TextInputEditText txtStokArama;

    /**
     * Wires up the views, fills the fixed spinners, starts loading the group filters, attaches the
     * click and selection handlers, and finally restores the saved choices. The restore comes last
     * so the saved values override the defaults computed above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Activitiy Ayarlarını Yapalım
        setContentView(R.layout.frmraporbaseanaliz);
        //Alanları tanıtalım
        btnUygula = (CardView)findViewById(R.id.frmraporbaseanaliz_btnUygula);
        btnFiltre = (CardView)findViewById(R.id.frmraporbaseanaliz_btnFiltreGoster);
        btnBaslangicTarihi = (CardView)findViewById(R.id.frmraporbaseanaliz_btnBaslangicTarihi);
        btnBitisTarihi = (CardView)findViewById(R.id.frmraporbaseanaliz_btnBitisTarihi);
        chkTemsilci = (SwitchCompat)findViewById(R.id.frmraporbaseanaliz_chkTumTemsilci);
        lblBaslik = (AppCompatTextView)findViewById(R.id.frmraporbaseanaliz_lblBaslik);
        pnlFiltre = (LinearLayoutCompat)findViewById(R.id.frmraporbaseanaliz_pnlFiltre);
        lstRapor = (ListView)findViewById(R.id.frmraporbaseanaliz_lstRapor);
        txtBaslangicTarihi = (AppCompatTextView)findViewById(R.id.frmraporbaseanaliz_txtBaslangicTarih);
        txtBitisTarihi = (AppCompatTextView)findViewById(R.id.frmraporbaseanaliz_txtBitisTarih);
        cmbCariGrupTipi = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbCariGrupTipi);
        cmbCariGrupSecimi = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbCariGrupSecimi);
        cmbBirim = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbBirim);
        cmbMarka = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbMarka);
        cmbKategori = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbKategori);
        cmbAltKategori = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbAltKategori);
        cmbKod3 = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbKod3);
        cmbKod4 = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbKod4);
        cmbKod5 = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbKod5);
        cmbRaporTipi = (AppCompatSpinner)findViewById(R.id.frmraporbaseanaliz_cmbRaporTipi);
        txtCariArama = (TextInputEditText) findViewById(R.id.frmraporbaseanaliz_txtCariAra);
        txtStokArama = (TextInputEditText)findViewById(R.id.frmraporbaseanaliz_txtStokAra);
        //Gerekli ilklendirmeyi yapalım
        txtBaslangicTarihi.setText(UtilBlt.TarihCevirNormal(UtilBlt.TarihAzalt(UtilBlt.Tarih(),30,this)));
        txtBitisTarihi.setText(UtilBlt.Tarih());
        // The order of these six labels matters: the selected position picks one of the six
        // customer group lists, and KayitlariListele sends position + 1 as the group type, so
        // "Kod-2" at position 2 is sent as 3.
        ArrayAdapter arrayAdapterCariGrupTipi = new ArrayAdapter(this,R.layout.spinner_item_dialog,new String[]{"Grup Kodu","Kod-1","Kod-2","Kod-3","Sektör","Alt Sektör"});
        cmbCariGrupTipi.setAdapter(arrayAdapterCariGrupTipi);
        // Only the position is used, never the text: position + 1 goes to the weekly procedure as
        // Birim, so "1" at position 0 is sent as 1.
        ArrayAdapter arrayAdapterBirim = new ArrayAdapter(this,R.layout.spinner_item_dialog,new String[]{"1","2","3"});
        cmbBirim.setAdapter(arrayAdapterBirim);
        // These twelve labels are tied by position to the flag table at the top of
        // KayitlariListele. Positions 0 to 7 are weekly reports, and 8 to 11 are profitability
        // reports. The label text itself is also checked for "Karlıl" to choose the total column
        // header, so renaming or reordering entries changes both the query and the headers.
        ArrayAdapter arrayAdapterRaporTipi = new ArrayAdapter(this,R.layout.spinner_item_dialog,new String[]{"Grup + Miktar","Grup + Tutar","Grup + Müşteri + Miktar","Grup + Müşteri + Tutar","Grup + Stok + Miktar","Grup + Stok + Tutar","Grup + Müşteri + Stok + Miktar","Grup + Müşteri + Stok + Tutar","Grup Karlılık","Grup + Müşteri Karlılık","Grup + Ürün Karlılık","Ürün + Müşteri Karlılık"});
        cmbRaporTipi.setAdapter(arrayAdapterRaporTipi);
        //Ekran rahat bir acılısı olsun
        SonDurum = true;
        // Users without the show-all right never see the switch, and the restore at the end only
        // re-checks it when that right is nonzero, so for them Temsilci is always the own
        // PlasiyerKoduAna.
        if(modDeclare.AnalizRaporlarindaTumunuGorur == 0)
            chkTemsilci.setVisibility(View.GONE);
        //Event Handlerları tanıtalım
        cmbCariGrupTipi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch binds a new adapter over the list that matches the group type
                // position. Replacing the adapter resets the customer group selection to its
                // first, blank item unless the restore below runs.
                if(cmbCariGrupTipi.getSelectedItemPosition()==0){
                    ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,CariGrupKodlari);
                    cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                }
                if(cmbCariGrupTipi.getSelectedItemPosition()==1){
                    ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,CariOzelKod1);
                    cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                }
                if(cmbCariGrupTipi.getSelectedItemPosition()==2){
                    ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,CariOzelKod2);
                    cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                }
                if (cmbCariGrupTipi.getSelectedItemPosition()==3){
                    ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,CariOzelKod3);
                    cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                }
                if(cmbCariGrupTipi.getSelectedItemPosition()==4){
                    ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,CariOzelKod4);
                    cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                }
                if(cmbCariGrupTipi.getSelectedItemPosition()==5){
                    ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,CariOzelKod5);
                    cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                }
                // Only right after the filter loading dialog closes: looks up the saved group text
                // in the new adapter and selects it. This one-shot restore is needed because the
                // adapter swap just above would otherwise clear what onDismiss selected.
                if(DismisOldu){
                    DismisOldu = false;
                    ArrayAdapter arrayAdapterCariGrupSecim = (ArrayAdapter)cmbCariGrupSecimi.getAdapter();
                    cmbCariGrupSecimi.setSelection(arrayAdapterCariGrupSecim.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizCariGrup","")));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called after the group type listener is attached and before the click handlers, so a
        // selection event raised while the filters load can already swap in the right customer
        // group list.
        StokCariGruplariDoldur();
        // Toggles the filter panel between VISIBLE and GONE and keeps SonDurum in step with it.
        btnFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SonDurum==false){
                    SonDurum = true;
                    pnlFiltre.setVisibility(View.VISIBLE);
                }else{
                    SonDurum = false;
                    pnlFiltre.setVisibility(View.GONE);
                }
            }
        });
        // Saves every current choice before building the report, so reopening the screen restores
        // the same filters. Rapor tipi, birim and cari group type are stored as positions. The
        // other spinners are stored as their displayed text, which onDismiss looks up again with
        // getPosition.
        btnUygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Seçimleri Kaydedelim
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizRaporTipi",String.valueOf(cmbRaporTipi.getSelectedItemPosition()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizBirim",String.valueOf(cmbBirim.getSelectedItemPosition()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizBaslangic",String.valueOf(txtBaslangicTarihi.getText()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizBitis",String.valueOf(txtBitisTarihi.getText()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizCariGrupTipi",String.valueOf(cmbCariGrupTipi.getSelectedItemPosition()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizCariGrup",String.valueOf(cmbCariGrupSecimi.getSelectedItem()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizMarka",String.valueOf(cmbMarka.getSelectedItem()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizKategori",String.valueOf(cmbKategori.getSelectedItem()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizAltKategori",String.valueOf(cmbAltKategori.getSelectedItem()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizKod3",String.valueOf(cmbKod3.getSelectedItem()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizKod4",String.valueOf(cmbKod4.getSelectedItem()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizKod5",String.valueOf(cmbKod5.getSelectedItem()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizStokArama",String.valueOf(txtStokArama.getText()));
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizCariArama",String.valueOf(txtCariArama.getText()));
                // The switch state is stored as "1" or "0"; the restore in onCreate compares
                // against "1".
                String TumunuMu="0";
                if(chkTemsilci.isChecked())
                    TumunuMu="1";
                UtilBlt.setSharedPreference(FrmRaporBaseAnaliz.this,"AnalizTemsilci",TumunuMu);
                //Işlemleri yapalım
                KayitlariListele();
            }
        });
        // Both date cards open the same picker; the argument tells TarihAc which text field gets
        // the chosen date (1 = start, anything else = end).
        btnBaslangicTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TarihAc(1);
            }
        });
        btnBitisTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TarihAc(2);
            }
        });
        //Geri Geldiysek Seçimleri ekrana taşıyalım
        txtBaslangicTarihi.setText(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizBaslangic",txtBaslangicTarihi.getText().toString()));
        txtBitisTarihi.setText(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizBitis",txtBitisTarihi.getText().toString()));
        txtStokArama.setText(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizStokArama",txtStokArama.getText().toString()));
        txtCariArama.setText(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizCariArama",txtCariArama.getText().toString()));
        // The stored values are positions written by btnUygula as digit strings; "0" selects the
        // first report type and unit when nothing was saved.
        cmbRaporTipi.setSelection(Integer.valueOf(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizRaporTipi","0")));
        cmbBirim.setSelection(Integer.valueOf(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizBirim","0")));
        // Both conditions are needed: a saved "1" from a user who later lost the show-all right
        // must not turn the hidden switch on.
        if(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizTemsilci","0").equalsIgnoreCase("1") && modDeclare.AnalizRaporlarindaTumunuGorur != 0)
            chkTemsilci.setChecked(true);
    }

    /**
     * Loads the customer and stock group code tables on a worker thread behind a non-cancelable
     * progress dialog. It then binds the stock spinners and the default customer group list on the
     * UI thread. The dialog's dismiss listener restores the saved selections. Dismiss happens on
     * both success and failure, so the restore always runs, either with filled spinners or without
     * adapters.
     */
    private void StokCariGruplariDoldur() {
        //Uzun işlem olacak için ekrana bir bekleme ekranı getirelim
        final ProgressDialog progressDialog = new ProgressDialog(FrmRaporBaseAnaliz.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen Bekleyin");
        progressDialog.setMessage("Filtreler hazırlanıyor...");
        progressDialog.setIcon(null);
        progressDialog.show();
        //Şimdi işlemleri yapalım
        Thread thread = new Thread(){
            @Override
            public void run() {
                try{
                    // The adapters are created before the lists are filled; since they keep a
                    // reference to the same ArrayList objects, the rows added below are what they
                    // display once bound.
                    ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,CariGrupKodlari);
                    ArrayAdapter arrayAdapterMarka = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,StokGruplari);
                    ArrayAdapter arrayAdapterKategori = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,StokOzelKod1);
                    ArrayAdapter arrayAdapterAltKategori = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,StokOzelKod2);
                    ArrayAdapter arrayAdapterKod3 = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,StokOzelKod3);
                    ArrayAdapter arrayAdapterKod4 = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,StokOzelKod4);
                    ArrayAdapter arrayAdapterKod5 = new ArrayAdapter(FrmRaporBaseAnaliz.this,R.layout.spinner_item_dialog,StokOzelKod5);
                    // Every table is read the same way: one column of code and name joined with "
                    // - ", trimmed, after a leading blank entry. For example, a code 100 named
                    // Merkez is shown as "100 - Merkez", and KayitlariListele later sends only the
                    // part before the first hyphen, "100".
                    ResultSet tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKodG",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    CariGrupKodlari.add("");
                    while (tRs.next()) {
                        CariGrupKodlari.add(tRs.getString(1).trim());
                    }
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod1",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    CariOzelKod1.add("");
                    while (tRs.next()) {
                        CariOzelKod1.add(tRs.getString(1).trim());
                    }
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod2",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    CariOzelKod2.add("");
                    while (tRs.next()) {
                        CariOzelKod2.add(tRs.getString(1).trim());
                    }
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod3",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    CariOzelKod3.add("");
                    while (tRs.next()) {
                        CariOzelKod3.add(tRs.getString(1).trim());
                    }
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod4",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    CariOzelKod4.add("");
                    while (tRs.next()) {
                        CariOzelKod4.add(tRs.getString(1).trim());
                    }
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod5",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    CariOzelKod5.add("");
                    while (tRs.next()) {
                        CariOzelKod5.add(tRs.getString(1).trim());
                    }
                    // Each stock list is cleared before its blank entry and rows are added, so the
                    // stock spinners hold exactly one blank plus the current table rows.
                    StokGruplari.clear();
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tStokOzelKodG",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    StokGruplari.add("");
                    while (tRs.next()) {
                        StokGruplari.add(tRs.getString(1).trim());
                    }
                    StokOzelKod1.clear();
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tStokOzelKod1",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    StokOzelKod1.add("");
                    while (tRs.next()) {
                        StokOzelKod1.add(tRs.getString(1).trim());
                    }
                    StokOzelKod2.clear();
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tStokOzelKod2",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    StokOzelKod2.add("");
                    while (tRs.next()) {
                        StokOzelKod2.add(tRs.getString(1).trim());
                    }
                    StokOzelKod3.clear();
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tStokOzelKod3",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    StokOzelKod3.add("");
                    while (tRs.next()) {
                        StokOzelKod3.add(tRs.getString(1).trim());
                    }
                    StokOzelKod4.clear();
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tStokOzelKod4",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    StokOzelKod4.add("");
                    while (tRs.next()) {
                        StokOzelKod4.add(tRs.getString(1).trim());
                    }
                    StokOzelKod5.clear();
                    tRs = UtilBlt.sqlTabloSorgula("SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tStokOzelKod5",modDeclare.ConnectionStringUzak,FrmRaporBaseAnaliz.this);
                    StokOzelKod5.add("");
                    while (tRs.next()) {
                        StokOzelKod5.add(tRs.getString(1).trim());
                    }
                    // The spinners are bound on the UI thread; dismissing the dialog last makes
                    // the dismiss listener see the bound adapters when it restores the selections.
                    FrmRaporBaseAnaliz.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cmbMarka.setAdapter(arrayAdapterMarka);
                            cmbKategori.setAdapter(arrayAdapterKategori);
                            cmbAltKategori.setAdapter(arrayAdapterAltKategori);
                            cmbKod3.setAdapter(arrayAdapterKod3);
                            cmbKod4.setAdapter(arrayAdapterKod4);
                            cmbKod5.setAdapter(arrayAdapterKod5);
                            cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                            progressDialog.dismiss();
                        }
                    });
                }catch (final Exception e){
                    // On any failure while querying or reading, the error dialog is shown on the
                    // UI thread and the progress dialog is still dismissed, so the restore
                    // listener runs even though the spinners may have no adapters.
                    FrmRaporBaseAnaliz.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HataGoster(String.valueOf(e.getMessage()));
                        }
                    });
                    progressDialog.dismiss();
                }
            }
        };
        thread.start();
        // Runs after loading ends, whether or not it succeeded. It selects the saved group type,
        // then binds the matching customer group list directly. The flag set first lets the
        // selection event from cmbCariGrupTipi repeat the customer group restore after its own
        // adapter swap.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DismisOldu = true;
                //Yani işlem tamamlandı önceki seçimlere geri dönmeye çalışalım
                try {
                    // The saved position defaults to "0", the "Grup Kodu" entry backed by
                    // CariGrupKodlari.
                    cmbCariGrupTipi.setSelection( Integer.valueOf(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this, "AnalizCariGrupTipi", "0")));
                    // If loading failed, these spinners have no adapter, getAdapter() returns
                    // null, and the getPosition calls below throw; the catch at the end then skips
                    // the rest of the restore.
                    ArrayAdapter arrayAdapterMarka = (ArrayAdapter) cmbMarka.getAdapter();
                    ArrayAdapter arrayAdapterKategori = (ArrayAdapter) cmbKategori.getAdapter();
                    ArrayAdapter arrayAdapterAltkategori = (ArrayAdapter) cmbAltKategori.getAdapter();
                    ArrayAdapter arrayAdapterKod3 = (ArrayAdapter) cmbKod3.getAdapter();
                    ArrayAdapter arrayAdapterKod4 = (ArrayAdapter) cmbKod4.getAdapter();
                    ArrayAdapter arrayAdapterKod5 = (ArrayAdapter) cmbKod5.getAdapter();
                    //Cari grup Spinner'ımızı doldurmaya başlayalım
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 0) {
                        ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this, R.layout.spinner_item_dialog, CariGrupKodlari);
                        cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 1) {
                        ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this, R.layout.spinner_item_dialog, CariOzelKod1);
                        cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 2) {
                        ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this, R.layout.spinner_item_dialog, CariOzelKod2);
                        cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 3) {
                        ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this, R.layout.spinner_item_dialog, CariOzelKod3);
                        cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 4) {
                        ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this, R.layout.spinner_item_dialog, CariOzelKod4);
                        cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 5) {
                        ArrayAdapter arrayAdapterCariGrupSecim = new ArrayAdapter(FrmRaporBaseAnaliz.this, R.layout.spinner_item_dialog, CariOzelKod5);
                        cmbCariGrupSecimi.setAdapter(arrayAdapterCariGrupSecim);
                    }
                    ArrayAdapter arrayAdapterCariGrupSecim = (ArrayAdapter)cmbCariGrupSecimi.getAdapter();
                    // Each saved value is the displayed text stored by btnUygula, matched back to
                    // an index with ArrayAdapter.getPosition; a saved blank entry selects the
                    // leading "" item at position 0.
                    cmbCariGrupSecimi.setSelection(arrayAdapterCariGrupSecim.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this,"AnalizCariGrup","")));
                    cmbMarka.setSelection(arrayAdapterMarka.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this, "AnalizMarka", "")));
                    cmbKategori.setSelection(arrayAdapterKategori.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this, "AnalizKategori", "")));
                    cmbAltKategori.setSelection(arrayAdapterAltkategori.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this, "AnalizAltKategori", "")));
                    cmbKod3.setSelection(arrayAdapterKod3.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this, "AnalizKod3", "")));
                    cmbKod4.setSelection(arrayAdapterKod4.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this, "AnalizKod4", "")));
                    cmbKod5.setSelection(arrayAdapterKod5.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseAnaliz.this, "AnalizKod5", "")));
                }catch (Exception ex){

                }
            }
        });
    }

    /**
     * Shows a dialog with a DatePicker set to today and writes the picked date as day.month.year
     * into the start field when Cagiran is 1, or into the end field for any other value.
     */
    private void TarihAc(final int Cagiran){
        //Takvimi aşağı düşürelim
        Calendar now = Calendar.getInstance();
        final int year = now.get(Calendar.YEAR);
        // Calendar.MONTH and DatePicker both count months from zero, so the same value can be
        // passed to init without adjusting.
        final int month = now.get(Calendar.MONTH); // Note: zero based!
        final int day = now.get(Calendar.DAY_OF_MONTH);
        //Dialog oluşturalım
        final Dialog dialogFatNo = new Dialog(FrmRaporBaseAnaliz.this);
        dialogFatNo.setContentView(R.layout.tarih);
        //Başlığını oluşturalım
        dialogFatNo.setTitle("İşlem Tarihi Seçimi");
        dialogFatNo.setCancelable(true);
        // The window is widened to the full screen width; the height follows the content.
        dialogFatNo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //Controlleri alalım
        Button btnSec = (Button)dialogFatNo.findViewById(R.id.btnChangeDate);
        final DatePicker dpResult = (DatePicker)dialogFatNo.findViewById(R.id.dpResult);
        dpResult.init(year, month, day, null);
        //Kaydet tuşunun olayını ekleyelim
        btnSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth() is zero based, so 1 is added before formatting. Day and month each go
                // through UtilBlt.ParaFormat with the pattern "00". For example, day 5 in month
                // index 2 becomes "05" and "03", giving "05.03." followed by the year.
                String Tarih = (UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()),"00") + "." + UtilBlt.ParaFormat(Double.valueOf((dpResult.getMonth() + 1)),"00") + "." + dpResult.getYear());
                if (Cagiran == 1)
                    txtBaslangicTarihi.setText(Tarih);
                else
                    txtBitisTarihi.setText(Tarih);
                dialogFatNo.dismiss();
            }
        });
        //dialogu gösterelim
        dialogFatNo.show();
    }

    /**
     * Rebinds the list from the last stored result whenever a started activity returns; before any
     * report has run, this binds an empty list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Geri Dönüş yaptıysak listemizi yeniden dolduralım
        lstRapor.setAdapter(new AnalizRaporBase(this,EkranDonerseResult));
    }

    /**
     * Maps the chosen report type to flags, turns every filter into a procedure argument ("*"
     * meaning no filter), and runs sp_HaftalikSatisCariGrupTutar or sp_KarlilikTutar. It builds a
     * header row and one AnalizRapor per result row, and binds the result on the UI thread.
     * Everything runs on a worker thread behind a non-cancelable progress dialog; any exception
     * shows HataGoster, whose retry calls this method again.
     */
    private void KayitlariListele() {
        //Uzun işlem olacak için ekrana bir bekleme ekranı getirelim
        final ProgressDialog progressDialog = new ProgressDialog(FrmRaporBaseAnaliz.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyin");
        progressDialog.setMessage("Rapor hazırlanıyor...");
        progressDialog.setIcon(null);
        progressDialog.show();
        //Şimdi işlemleri yapalım
        Thread thread = new Thread(){
            @Override
            public void run() {
                try{
                    //İlk önce rapor tipimize karar verelim
                    RaporTipi = 0;
                    int InStok=0,InCari=0,InMiktar=0;
                    // The eight weekly positions encode three flags. InStok adds the stock column,
                    // InCari adds the customer column, and InMiktar is 1 on the "Tutar" entries
                    // and 0 on the "Miktar" entries. For example, position 5 "Grup + Stok + Tutar"
                    // gives InStok=1, InCari=0, InMiktar=1.
                    if(cmbRaporTipi.getSelectedItemPosition()==0){
                        InStok=0;InCari = 0;InMiktar=0;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==1){//Grup + Tutar
                        InStok=0;InCari = 0;InMiktar=1;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==2){//Grup + Müşteri + Miktar
                        InStok=0;InCari = 1;InMiktar=0;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==3){//Grup + Müşteri + Tutar
                        InStok=0;InCari = 1;InMiktar=1;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==4){//Grup + Stok + Miktar
                        InStok=1;InCari = 0;InMiktar=0;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==5){//Grup + Stok + Tutar
                        InStok=1;InCari = 0;InMiktar=1;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==6){//Grup + Müşteri + Stok + Miktar
                        InStok=1;InCari = 1;InMiktar=0;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==7){//Grup + Müşteri + Stok + Tutar
                        InStok=1;InCari = 1;InMiktar=1;
                    }
                    // For the profitability positions only InCari and InStok vary; InMiktar stays
                    // 0 since the profitability call does not pass it.
                    if(cmbRaporTipi.getSelectedItemPosition()==8){//Grup Karlılık
                        RaporTipi = 1;
                        InCari = 0;InStok=0;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==9){//Grup + Müşteri Karlılık
                        RaporTipi = 1;
                        InCari = 1;InStok=0;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==10){
                        RaporTipi = 1;
                        InCari = 0;InStok=1;
                    }
                    if(cmbRaporTipi.getSelectedItemPosition()==11){
                        RaporTipi = 1;
                        InCari = 1;InStok=1;
                    }
                    //Transfer sonucumuza karar verdik şimdi diğer bilgilere geçtik
                    ArrayList<AnalizRapor> ResultList = new ArrayList<AnalizRapor>();
                    // Spinner positions are zero based, but the procedure gets them counted from
                    // one: group type position 0 is sent as 1, and unit position 2 is sent as 3.
                    int CariGrupTipi = cmbCariGrupTipi.getSelectedItemPosition() + 1;
                    int Birim = cmbBirim.getSelectedItemPosition() + 1;

                    String Temsilci = "";
                    // "*" asks for all representatives; otherwise only the logged-in
                    // representative code in modDeclare.PlasiyerKoduAna is sent.
                    if(chkTemsilci.isChecked()){
                        Temsilci = "*";
                    }else{
                        Temsilci = modDeclare.PlasiyerKoduAna;
                    }
                    String CariGrupSecimi = "*";
                    String MarkaSecimi = "*";
                    String KategoriSecimi = "*";
                    String AltKategoriSecimi = "*";
                    String Kod3Secimi = "*";
                    String Kod4Secimi = "*";
                    String Kod5Secimi = "*";

                    // A blank selection keeps "*"; any other entry is reduced to the trimmed text
                    // before the first hyphen, so "100 - Merkez" becomes "100". If a spinner has
                    // no adapter because filter loading failed, getSelectedItem() returns null and
                    // toString throws into the catch below.
                    if(cmbCariGrupSecimi.getSelectedItem().toString().equalsIgnoreCase("")==false){
                        CariGrupSecimi = cmbCariGrupSecimi.getSelectedItem().toString().split("-")[0].toString().trim();
                    }
                    if(cmbMarka.getSelectedItem().toString().equalsIgnoreCase("")==false){
                        MarkaSecimi = cmbMarka.getSelectedItem().toString().split("-")[0].toString().trim();
                    }
                    if(cmbKategori.getSelectedItem().toString().equalsIgnoreCase("")==false){
                        KategoriSecimi = cmbKategori.getSelectedItem().toString().split("-")[0].toString().trim();
                    }
                    if(cmbAltKategori.getSelectedItem().toString().equalsIgnoreCase("")==false){
                        AltKategoriSecimi = cmbAltKategori.getSelectedItem().toString().split("-")[0].toString().trim();
                    }
                    if(cmbKod3.getSelectedItem().toString().equalsIgnoreCase("")==false){
                        Kod3Secimi = cmbKod3.getSelectedItem().toString().split("-")[0].toString().trim();
                    }
                    if(cmbKod4.getSelectedItem().toString().equalsIgnoreCase("")==false){
                        Kod4Secimi = cmbKod4.getSelectedItem().toString().split("-")[0].toString().trim();
                    }
                    if(cmbKod5.getSelectedItem().toString().equalsIgnoreCase("")==false){
                        Kod5Secimi = cmbKod5.getSelectedItem().toString().split("-")[0].toString().trim();
                    }
                    String CariArama = "*";
                    String StokArama = "*";
                    //Tırnaklar sorguyu bozmasın diye kaçışlanır
                    if(txtCariArama.getText().toString().equalsIgnoreCase("")==false)
                        CariArama = txtCariArama.getText().toString().replace("'", "''");
                    if(txtStokArama.getText().toString().equalsIgnoreCase("")==false)
                        StokArama = txtStokArama.getText().toString().replace("'", "''");
                    //Şimdi bu bilgileri de aldık SQl sorguları için her şey hazır
                    ResultSet rs;
                    // The weekly call sends, in order: both dates via UtilBlt.TarihCevirSql,
                    // Temsilci, customer group code, group type, the five stock codes, InStok,
                    // InCari, InMiktar, Birim, stock search and customer search. The profitability
                    // call has the same leading arguments. Where the weekly call passes InMiktar
                    // and Birim, it passes modDeclare.PlasiyerKoduAna.
                    if(RaporTipi==0)
                        rs = UtilBlt.sqlTabloSorgula("EXEC sp_HaftalikSatisCariGrupTutar '" + UtilBlt.TarihCevirSql(txtBaslangicTarihi.getText().toString()) + "', '" + UtilBlt.TarihCevirSql(txtBitisTarihi.getText().toString()) + "', '" + Temsilci + "','" + CariGrupSecimi + "','" + CariGrupTipi + "','" + MarkaSecimi + "','" + KategoriSecimi + "','" + AltKategoriSecimi + "','" + Kod3Secimi + "','" + Kod4Secimi + "','" + Kod5Secimi + "'," + InStok + "," + InCari + "," + InMiktar + "," + Birim + ",'" + StokArama + "','" + CariArama + "'", modDeclare.ConnectionStringUzak, FrmRaporBaseAnaliz.this);
                    else
                        rs = UtilBlt.sqlTabloSorgula("EXEC sp_KarlilikTutar '" + UtilBlt.TarihCevirSql(txtBaslangicTarihi.getText().toString()) + "', '" + UtilBlt.TarihCevirSql(txtBitisTarihi.getText().toString()) + "', '" + Temsilci + "','" + CariGrupSecimi + "','" + CariGrupTipi + "','" + MarkaSecimi + "','" + KategoriSecimi + "','" + AltKategoriSecimi + "','" + Kod3Secimi + "','" + Kod4Secimi + "','" + Kod5Secimi + "'," + InStok + "," + InCari + "," + modDeclare.PlasiyerKoduAna + ",'" + StokArama + "','" + CariArama + "'", modDeclare.ConnectionStringUzak, FrmRaporBaseAnaliz.this);
                    //Haftaları okumaya ve işleme başlayalım
                    ResultSetMetaData md = rs.getMetaData();
                    //Şimdi Başlıklarımızı oluşturalım
                    AnalizRapor ArModel = new AnalizRapor();
                    // The first row is a header (Baslik 1). Its group and extra column captions
                    // depend on the flags. The extra column is hidden (1) only when neither
                    // customer nor stock is included. When both are, the first caption becomes
                    // "Cari Bilgisi" and the extra one "Stok Bilgisi".
                    ArModel.setEkKolonGizlenecek(1);
                    ArModel.setEkKolonDegeri("");
                    if(InStok==0 && InCari==0) {
                        ArModel.setGrupAciklama("Grup Bilgisi");
                        ArModel.setEkKolonGizlenecek(1);
                        ArModel.setEkKolonDegeri("");
                    }
                    if(InStok==0 && InCari==1){
                        ArModel.setGrupAciklama("Grup Bilgisi");
                        ArModel.setEkKolonGizlenecek(0);
                        ArModel.setEkKolonDegeri("Cari Bilgisi");
                    }
                    if(InStok==1 && InCari==0){
                        ArModel.setGrupAciklama("Grup Bilgisi");
                        ArModel.setEkKolonGizlenecek(0);
                        ArModel.setEkKolonDegeri("Stok Bilgisi");
                    }
                    if(InStok==1 && InCari==1){
                        ArModel.setGrupAciklama("Cari Bilgisi");
                        ArModel.setEkKolonGizlenecek(0);
                        ArModel.setEkKolonDegeri("Stok Bilgisi");
                    }
                    // Weekly results carry one column per week, named by its number "1" to "52";
                    // each such column fills the matching HaftaN slot with a label like "7.Hafta".
                    // Columns with other names, such as the group text or Tip, fall through the
                    // switch and are skipped.
                    if(RaporTipi==0){
                        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                            switch (md.getColumnName(i)){
                                case "1":ArModel.setHafta1Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "2":ArModel.setHafta2Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "3":ArModel.setHafta3Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "4":ArModel.setHafta4Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "5":ArModel.setHafta5Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "6":ArModel.setHafta6Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "7":ArModel.setHafta7Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "8":ArModel.setHafta8Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "9":ArModel.setHafta9Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "10":ArModel.setHafta10Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "11":ArModel.setHafta11Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "12":ArModel.setHafta12Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "13":ArModel.setHafta13Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "14":ArModel.setHafta14Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "15":ArModel.setHafta15Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "16":ArModel.setHafta16Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "17":ArModel.setHafta17Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "18":ArModel.setHafta18Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "19":ArModel.setHafta19Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "20":ArModel.setHafta20Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "21":ArModel.setHafta21Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "22":ArModel.setHafta22Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "23":ArModel.setHafta23Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "24":ArModel.setHafta24Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "25":ArModel.setHafta25Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "26":ArModel.setHafta26Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "27":ArModel.setHafta27Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "28":ArModel.setHafta28Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "29":ArModel.setHafta29Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "30":ArModel.setHafta30Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "31":ArModel.setHafta31Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "32":ArModel.setHafta32Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "33":ArModel.setHafta33Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "34":ArModel.setHafta34Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "35":ArModel.setHafta35Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "36":ArModel.setHafta36Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "37":ArModel.setHafta37Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "38":ArModel.setHafta38Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "39":ArModel.setHafta39Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "40":ArModel.setHafta40Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "41":ArModel.setHafta41Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "42":ArModel.setHafta42Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "43":ArModel.setHafta43Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "44":ArModel.setHafta44Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "45":ArModel.setHafta45Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "46":ArModel.setHafta46Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "47":ArModel.setHafta47Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "48":ArModel.setHafta48Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "49":ArModel.setHafta49Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "50":ArModel.setHafta50Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "51":ArModel.setHafta51Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                                case "52":ArModel.setHafta52Deger(rs.getMetaData().getColumnName(i) + ".Hafta");break;
                            }
                        }
                    }else{
                        // Profitability reports always show three fixed columns, amount, cost and
                        // profit, in the first three week slots.
                        ArModel.setHafta1Deger("Tutar(TL)");
                        ArModel.setHafta2Deger("Maliyet(TL)");
                        ArModel.setHafta3Deger("Kar(TL)");
                    }
                    //Eğer Karlılık ile ilgili bir rapor hazırlanıyorsa TOplamLar (saağ taraf) kar için hesaplansın
                    String SonStr = cmbRaporTipi.getSelectedItem().toString();
                    if(SonStr.indexOf("Karlıl")>0)
                        ArModel.setSatirToplam("Kar(%)");
                    else
                        ArModel.setSatirToplam("Toplam");
                    ArModel.setBaslik(1);
                    ResultList.add(ArModel);
                    // nf formats the value columns: currency for profitability and for the "Tutar"
                    // weekly reports (InMiktar 1), and plain numbers for quantity reports. nf1 is
                    // only used for the profit ratio.
                    NumberFormat nf;
                    NumberFormat nf1;
                    if(RaporTipi==1) {
                        nf = NumberFormat.getCurrencyInstance();
                        nf1 = NumberFormat.getNumberInstance();
                    }
                    else{
                        if(InMiktar==0)
                            nf = NumberFormat.getNumberInstance();
                        else
                            nf = NumberFormat.getCurrencyInstance();
                        nf1 = NumberFormat.getNumberInstance();
                    }
                    // The column positions for the group and extra text follow the flags. Without
                    // extras, column 1 is the group. With the customer only, columns 1 and 2 are
                    // used. With the stock only, columns 1 and 3. With both, column 2 is the group
                    // and column 4 the extra value.
                    while (rs.next()){
                        ArModel = new AnalizRapor();
                        ArModel.setEkKolonDegeri("");
                        ArModel.setEkKolonGizlenecek(1);
                        if(InStok==0 && InCari==0) {
                            ArModel.setEkKolonGizlenecek(1);
                            ArModel.setEkKolonDegeri("");
                            ArModel.setGrupAciklama(rs.getString(1));
                        }
                        if(InStok==0 && InCari==1){
                            ArModel.setEkKolonGizlenecek(0);
                            ArModel.setEkKolonDegeri(rs.getString(2));
                            ArModel.setGrupAciklama(rs.getString(1));
                        }
                        if(InStok==1 && InCari==0){
                            ArModel.setEkKolonGizlenecek(0);
                            ArModel.setEkKolonDegeri(rs.getString(3));
                            ArModel.setGrupAciklama(rs.getString(1));
                        }
                        if(InStok==1 && InCari==1){
                            ArModel.setEkKolonGizlenecek(0);
                            ArModel.setEkKolonDegeri(rs.getString(4));
                            ArModel.setGrupAciklama(rs.getString(2));
                        }
                        ArModel.setBaslik(0);
                        // A row whose Tip column is "2" becomes the totals row: its captions are
                        // replaced and it is flagged like the header (Baslik 1), so the adapter
                        // can style it the same way.
                        if(rs.getString("Tip").equalsIgnoreCase("2")){
                            ArModel.setGrupAciklama("Toplamlar");
                            ArModel.setEkKolonDegeri("");
                            ArModel.setBaslik(1);
                        }
                        if(RaporTipi==0) {
                            // hafta adds up every week column of this row, so the total equals the
                            // sum of the shown weeks. For example, weeks 1 and 2 holding 10 and
                            // 15.5 give a SatirToplam of nf.format(25.5). Columns not named "1" to
                            // "52" do not add to it.
                            double hafta = 0;
                            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                                switch (md.getColumnName(i)) {
                                    case "1": ArModel.setHafta1Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i)); break;
                                    case "2": ArModel.setHafta2Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "3": ArModel.setHafta3Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "4": ArModel.setHafta4Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "5": ArModel.setHafta5Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "6": ArModel.setHafta6Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "7": ArModel.setHafta7Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "8": ArModel.setHafta8Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "9": ArModel.setHafta9Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "10": ArModel.setHafta10Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "11": ArModel.setHafta11Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "12": ArModel.setHafta12Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "13": ArModel.setHafta13Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "14": ArModel.setHafta14Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "15": ArModel.setHafta15Deger( String.valueOf( nf.format( rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "16":ArModel.setHafta16Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "17":ArModel.setHafta17Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "18":ArModel.setHafta18Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "19":ArModel.setHafta19Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "20":ArModel.setHafta20Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "21":ArModel.setHafta21Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "22":ArModel.setHafta22Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "23":ArModel.setHafta23Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "24":ArModel.setHafta24Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "25":ArModel.setHafta25Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "26":ArModel.setHafta26Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "27":ArModel.setHafta27Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "28":ArModel.setHafta28Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "29":ArModel.setHafta29Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "30":ArModel.setHafta30Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "31":ArModel.setHafta31Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "32":ArModel.setHafta32Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "33":ArModel.setHafta33Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "34":ArModel.setHafta34Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "35":ArModel.setHafta35Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "36":ArModel.setHafta36Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "37":ArModel.setHafta37Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "38":ArModel.setHafta38Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "39":ArModel.setHafta39Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "40":ArModel.setHafta40Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "41":ArModel.setHafta41Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "42":ArModel.setHafta42Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "43":ArModel.setHafta43Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "44":ArModel.setHafta44Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "45":ArModel.setHafta45Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "46":ArModel.setHafta46Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "47":ArModel.setHafta47Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "48":ArModel.setHafta48Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "49":ArModel.setHafta49Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "50":ArModel.setHafta50Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "51":ArModel.setHafta51Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                    case "52":ArModel.setHafta52Deger(String.valueOf(nf.format(rs.getDouble(rs.getMetaData().getColumnName(i))))); hafta += rs.getDouble(rs.getMetaData().getColumnName(i));break;
                                }
                            }
                            ArModel.setSatirToplam(String.valueOf(nf.format(hafta)));
                        }else{
                            // Profitability rows read the TUTAR, MALIYET and KAR columns by name,
                            // and KARORAN goes to the total column formatted as a plain number.
                            ArModel.setHafta1Deger(String.valueOf(nf.format(rs.getDouble("TUTAR"))));
                            ArModel.setHafta2Deger(String.valueOf(nf.format(rs.getDouble("MALIYET"))));
                            ArModel.setHafta3Deger(String.valueOf(nf.format(rs.getDouble("KAR"))));
                            ArModel.setSatirToplam(String.valueOf(nf1.format(rs.getDouble("KARORAN"))));
                        }
                        ResultList.add(ArModel);
                    }
                    // The list binding and the EkranDonerseResult update are posted to the UI
                    // thread together, so onActivityResult only ever rebinds a fully built list.
                    // The progress dialog is dismissed after that post has been queued.
                    FrmRaporBaseAnaliz.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lstRapor.setAdapter(new AnalizRaporBase(FrmRaporBaseAnaliz.this,ResultList));
                            EkranDonerseResult = ResultList;
                        }
                    });
                    progressDialog.dismiss();
                }catch (final Exception e){
                    // On any failure, such as a query error or a missing column, the partial
                    // result is dropped, EkranDonerseResult keeps its previous rows, and the user
                    // gets the retry dialog.
                    FrmRaporBaseAnaliz.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HataGoster(String.valueOf(e.getMessage()));
                        }
                    });
                    progressDialog.dismiss();
                }
            }
        };
        thread.start();
    }

    //Hata olursa kullanıcıya sunacağımız seçenekler
    private void HataGoster(String Hata) {
        // Shows a non-cancelable choice along with modDeclare.SonOlusanHataMesaji rather than the
        // passed text. "Yeniden dene" always reruns KayitlariListele, even when the failure came
        // from loading the filters, and "Vazgeç" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Rapor hazırlanamadı.Ne yapmak istersiniz ? ("+ modDeclare.SonOlusanHataMesaji +")")
                .setTitle("Mobarch")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Yeniden dene",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                KayitlariListele();
                            }
                        })
                .setNegativeButton("Vazgeç",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
