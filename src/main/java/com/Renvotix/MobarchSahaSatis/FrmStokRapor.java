/*
 * Shows a stock report screen that lists products from the local StokSatis table with loaded,
 * sold, returned and remaining quantities, filtered by an optional product group spinner and by a
 * code or name search. onCreate wires the views, may first pull current warehouse quantities from
 * a remote server through a stored procedure, and then builds the list on a background thread.
 * When the server refresh runs, the list is rebuilt from its progress dialog's dismiss listener.
 * Search options and per-row values pass through static fields of modDeclare, which other screens
 * share. The print button leads either to a waybill number dialog and waybill print prompt, or to
 * a product report print prompt; both open a print activity by class name.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;

public class FrmStokRapor extends AppCompatActivity {

    AppCompatCheckBox chkIrsYazdir;
    ListView lstStoklar;
    AppCompatSpinner cmbGrup;
    ProgressDialog progressDialog1;
    CardView btnArama, btnKapatArama, btnYazdir, btnMiktarGuncelle;
    LinearLayoutCompat pnlArama;
    TextInputEditText txtStokAdText;
    /**
     * Stays false until the first spinner selection arms it; from then on each selection rebuilds
     * the list, so the selection fired by setting the adapter does not trigger an extra query.
     */
    boolean GruptanBirkereCalisti = false;
    /**
     * Group code of the selected spinner entry, or empty for the all-products entry; an empty
     * value drops the group condition from the list query.
     */
    String seciliUrunGrup = "";
    TextView StokKod, StokAd, Miktar, SatilanMiktar, IadeMiktar, Kalan;
    /**
     * Formatted values of the last tapped row, filled by the list click listener and read by
     * DetayGoster, so they must be set before that method runs.
     */
    String txtStokKod, txtStokAd, txtMiktar, txtSatilanMiktar, txtIadeMiktar, txtKalan;
    AppCompatTextView lblBaslik;

    Dialog dialogFatNo;

    /**
     * Column compared with the selected group code in the list query; it is switched to txtGrupKod
     * when group filtering uses StokGrupKod1 and is not set back within this screen.
     */
    String KolonAdi = " txtKod1 ";

    /**
     * Writable database handle used by the server refresh thread; it is a field so the catch block
     * can reach it to end an open transaction and close it.
     */
    SQLiteDatabase satisDb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmstokrapor);
        lstStoklar = (ListView) findViewById(R.id.frmStokrapor_lstRapor);
        txtStokAdText = (TextInputEditText) findViewById(R.id.frmStokrapor_txtStokAdText);
        btnYazdir = (CardView) findViewById(R.id.frmstokrapor_btnPrint);
        chkIrsYazdir = (AppCompatCheckBox) findViewById(R.id.frmstokrapor_chkIrsYazdir);
        btnMiktarGuncelle = (CardView) findViewById(R.id.frmstokrapor_btnMiktarYenile);
        cmbGrup = (AppCompatSpinner) findViewById(R.id.frmstokrapor_cmbGrup);
        btnArama = (CardView) findViewById(R.id.frmstokrapor_btnAra);
        btnKapatArama = (CardView) findViewById(R.id.frmstokrapor_btnAramaKapat);
        pnlArama = (LinearLayoutCompat) findViewById(R.id.frmstokrapor_pnlArama);
        lblBaslik = (AppCompatTextView) findViewById(R.id.frmstokrapor_lblBaslik);


        pnlArama.setVisibility(View.GONE);
        // Opening search hides the title and print checkbox, shows the search panel, and brings up
        // the keyboard on the text field.
        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblBaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                chkIrsYazdir.setVisibility(View.GONE);
                txtStokAdText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtStokAdText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Closing search restores the title row, empties the search text and hides the keyboard;
        // the list is not rebuilt here, so its rows stay as last filtered until the next rebuild.
        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblBaslik.setVisibility(View.VISIBLE);
                chkIrsYazdir.setVisibility(View.VISIBLE);
                txtStokAdText.clearFocus();
                txtStokAdText.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtStokAdText.getWindowToken(), 0);
            }
        });

        // A search type of K, in any case, searches by stock code (KodAd 0); any other value
        // searches by name (KodAd 1). The popup menu can change this later.
        if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("K")) {
            modDeclare.KodAd = 0;
        } else
            modDeclare.KodAd = 1;

        // With live stock updates on, the list is built only after the server refresh finishes,
        // through its dismiss listener; otherwise it is built straight from local data.
        if (modDeclare.AnlikStokGuncellemeYapar == 1) {

            StokMiktarGuncelleServer("", 0, FrmStokRapor.this);
            btnMiktarGuncelle.setVisibility(View.VISIBLE);
        } else {
            UrunListeHazirla();
            btnMiktarGuncelle.setVisibility(View.GONE);
        }


        txtStokAdText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-down with non-empty text rebuilds the list and consumes the key;
                // other keys, and Enter on empty text, return false so the field handles them
                // normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (!txtStokAdText.getText().toString().equalsIgnoreCase("")) {
                                UrunListeHazirla();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        btnMiktarGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StokMiktarGuncelleServer("", 0, FrmStokRapor.this);
            }
        });

        // With the waybill box checked, the user first enters a waybill number, which then leads
        // to the waybill print prompt; otherwise only the product report prompt is shown.
        btnYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (chkIrsYazdir.isChecked())
                        evrakNumaraSor();
                    else
                        urunRaporuYazdirilacakmiSor();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lstStoklar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long arg3) {
                // Adapter items are StokRapor objects; the appended summary row is one too, so
                // tapping it shows its mostly empty fields.
                StokRapor tmpStok = (StokRapor) lstStoklar.getItemAtPosition(position);

                try {
                    // Values are copied into fields before DetayGoster because that method reads
                    // the fields, not its argument.
                    txtStokKod = tmpStok.getStokKod();
                    txtStokAd = tmpStok.getStokAd();
                    txtMiktar = tmpStok.getMiktar();
                    txtSatilanMiktar = tmpStok.getSatilanMiktar();
                    txtIadeMiktar = tmpStok.getIadeMiktar();
                    txtKalan = tmpStok.getKalan();
                    DetayGoster(tmpStok);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cmbGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The selected text is the padded code@name entry built by GrupListeHazirla, so
                // GrupKodBul keeps only the part before the @.
                seciliUrunGrup = GrupKodBul(cmbGrup.getSelectedItem().toString());

                // When invoices and waybills are combined and invoices should not reduce stock,
                // the shared EksiSatisVar flag is set to 1; nothing in this screen sets it back.
                if (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 1)
                    modDeclare.EksiSatisVar = 1;

                // the first selection comes from setting the adapter; skip it
                if (GruptanBirkereCalisti)
                    UrunListeHazirla();
                else
                    GruptanBirkereCalisti = true;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Keeps the keyboard hidden when the screen opens, even though the search field exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Filling the spinner comes last; setting its adapter fires the first onItemSelected,
        // which only arms GruptanBirkereCalisti.
        GrupListeHazirla();
    }

    /**
     * Fills the group spinner from StokGrup, or from StokGrupKod1 when that filter mode is on. An
     * all-products entry comes first, followed by the groups in GrupKod order.
     */
    private void GrupListeHazirla() {
        Cursor crsGrup = null;
        String sorgu;

        if (modDeclare.StokGrupFiltresiKod1Olacak == 0)
            sorgu = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";
        else
            sorgu = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";

        crsGrup = UtilBlt.readSqliteTableReturnCursor(sorgu, getApplicationContext());
        int i = 1;
        // The array has one slot per cursor row plus the leading entry; with two group rows it
        // holds three items at indices 0 to 2, and i ends at 3.
        String[] grupItemlar = new String[crsGrup.getCount() + 1];
        grupItemlar[0] = "Tüm Ürünler";

        while (crsGrup.moveToNext()) {
            if (!crsGrup.isNull(1) && !crsGrup.getString(1).equals("null")) {
                // Each entry is code@name, trimmed and followed by padding spaces; GrupKodBul
                // relies on the @ to recover the code.
                grupItemlar[i] = crsGrup.getString(0).trim() + "@" + crsGrup.getString(1).trim() + "                            ";
            } else
                grupItemlar[i] = crsGrup.getString(0).trim() + "@" + crsGrup.getString(1).trim() + "                            ";
            i++;
        }
        crsGrup.close();

        // i starts at 1 and only grows, so the adapter is always set, even when the table has no
        // rows and only the all-products entry exists.
        if (i > 0) {
            ArrayAdapter<String> grupadapter = new ArrayAdapter<String>(
                    this, R.layout.spinner_item_bos, grupItemlar);
            cmbGrup.setAdapter(grupadapter);
        }
    }

    /**
     * Returns the text before the first @ in a spinner entry, or an empty string for the
     * all-products entry. For A01@İçecek followed by padding it returns A01. The loop stops one
     * character short of the trimmed length, so an entry with no @ yields all but its last
     * non-space character.
     */
    private String GrupKodBul(String grupAdi) {
        String grupKod = "";

        try {
            if (grupAdi.equalsIgnoreCase("Tüm Ürünler"))
                return grupKod;

            for (int i = 0; i < grupAdi.trim().length() - 1; i++) {
                String c = grupAdi.substring(i, i + 1);
                if (c.equalsIgnoreCase("@"))
                    return grupKod;

                grupKod += c;
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. " +
                    "Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        return grupKod;
    }

    /**
     * Rebuilds the list. It shows a non-cancellable progress dialog, runs the query on a new
     * thread, and hands the finished rows to the UI thread.
     */
    private void UrunListeHazirla() {
        try {
            progressDialog1 = new ProgressDialog(this);
            progressDialog1.setCancelable(false);
            progressDialog1.setTitle("Renvotix(" + modDeclare.ProgramVersiyonu + ")");
            progressDialog1.setMessage("Liste hazırlanıyor.");
            progressDialog1.setIcon(null);
            progressDialog1.show();

            new Thread() {
                public void run() {
                    Cursor crsRapor = null;
                    String sorgu = "";
                    ArrayList<StokRapor> rapor = new ArrayList<StokRapor>();
                    double ulusalIade = 0;
                    NumberFormat formatter;
                    int iMiktarliUrunAdedi = 0;

                    // KolonAdi is a field, so once this sets it to txtGrupKod, later rebuilds keep
                    // using it.
                    if (modDeclare.StokGrupFiltresiKod1Olacak == 1) {
                        KolonAdi = " txtGrupKod ";
                    }

                    // Reloads the sales mode settings so that SatisSekliSicak below reflects the
                    // current value.
                    UtilBlt.SatisSekliOku(FrmStokRapor.this);

                    // There are eight query variants: with or without a group filter, hot-sale
                    // mode or not, and search by code or by name. In hot-sale mode, only rows with
                    // loaded or sold quantity above zero, or whose code appears in AlisDetayCihaz,
                    // are listed. The typed text has its single quotes doubled, follows the
                    // AramaIslemlerindeKisitIcindeGecenmi value, and is followed by %. Rows are
                    // ordered by Sira and then by the searched column.
                    if (seciliUrunGrup.equalsIgnoreCase("")) {
                        if (modDeclare.SatisSekliSicak == 1) {
                            if (modDeclare.KodAd == 0)
                                sorgu = "Select * From StokSatis Where (LngMiktar > 0 OR " +
                                        "LngSatilanMiktar > 0 OR " +
                                        "txtStokKod IN (SELECT txtStokKodu from AlisDetayCihaz)) and txtStokKod LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%' ORDER By Sira,txtStokKod  ";
                            else
                                sorgu = "Select * From StokSatis Where (LngMiktar > 0 OR " +
                                        "LngSatilanMiktar > 0 OR " +
                                        "txtStokKod IN (SELECT txtStokKodu from AlisDetayCihaz)) and txtStokAd LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%' ORDER By Sira,txtStokAd ";
                        }
                        if (modDeclare.SatisSekliSicak == 0) {
                            if (modDeclare.KodAd == 0)
                                sorgu = "Select * From StokSatis  Where txtStokKod LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%'  ORDER By Sira,txtStokKod ";
                            else
                                sorgu = "Select * From StokSatis  Where txtStokAd LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%'  ORDER By Sira,txtStokAd";
                        }
                    } else {
                        // The group variants add a condition that rtrim of KolonAdi equals the
                        // selected code, which is inserted into the SQL as GrupKodBul returned it.
                        if (modDeclare.SatisSekliSicak == 1) {
                            if (modDeclare.KodAd == 0)
                                sorgu = "Select * From StokSatis Where (LngMiktar > 0 OR " +
                                        "LngSatilanMiktar > 0 OR " +
                                        "txtStokKod IN (SELECT txtStokKodu from AlisDetayCihaz)) and txtStokKod LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%' AND rtrim(" + KolonAdi + ") = '" + seciliUrunGrup + "' ORDER By Sira,txtStokKod  ";
                            else
                                sorgu = "Select * From StokSatis Where (LngMiktar > 0 OR " +
                                        "LngSatilanMiktar > 0 OR " +
                                        "txtStokKod IN (SELECT txtStokKodu from AlisDetayCihaz)) and txtStokAd LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%' AND rtrim(" + KolonAdi + ") = '" + seciliUrunGrup + "' ORDER By Sira,txtStokAd ";
                        }
                        if (modDeclare.SatisSekliSicak == 0) {
                            if (modDeclare.KodAd == 0)
                                sorgu = "Select * From StokSatis  Where txtStokKod LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%' AND rtrim(" + KolonAdi + ") = '" + seciliUrunGrup + "'  ORDER By Sira,txtStokKod ";
                            else
                                sorgu = "Select * From StokSatis  Where txtStokAd LIKE '"
                                        + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtStokAdText.getText().toString().replace("'", "''") + "%' AND rtrim(" + KolonAdi + ") = '" + seciliUrunGrup + "' ORDER By Sira,txtStokAd";
                        }
                    }
                    crsRapor = UtilBlt.readSqliteTableReturnCursor(sorgu, getApplicationContext());

                    // Columns are read by position (0 code, 1 name, 9 loaded, 14 sold, 18
                    // returned, among others), so this depends on the column order of StokSatis
                    // because the query selects *. Each value is written into the shared
                    // modDeclare fields before being formatted.
                    while (crsRapor.moveToNext()) {
                        modDeclare.txtStokKod = crsRapor.getString(0);
                        modDeclare.txtStokAd = crsRapor.getString(1);
                        modDeclare.txtBirim1Ad = crsRapor.getString(2);
                        modDeclare.LngBirim1KatSayi = crsRapor.getDouble(3);
                        modDeclare.txtBirim2Ad = crsRapor.getString(4);
                        modDeclare.LngBirim2KatSayi = crsRapor.getDouble(5);
                        modDeclare.DblSatisFiyati = crsRapor.getDouble(6);
                        modDeclare.intKdv = crsRapor.getInt(7);
                        modDeclare.intiskonto = crsRapor.getDouble(8);
                        modDeclare.LngMiktar = crsRapor.getDouble(9);
                        modDeclare.LngSatilanMiktar = crsRapor.getDouble(14);
                        modDeclare.LngiadeMiktar = crsRapor.getDouble(18);
                        modDeclare.txtStokOzelKod5 = crsRapor.getString(10);
                        modDeclare.LngPromosyonMiktar = crsRapor.getLong(11);
                        modDeclare.LngPromosyonUrunMiktar = crsRapor.getLong(12);
                        modDeclare.LngGirdiDepoNoStok = crsRapor.getLong(13);
                        // The returns shown in their own column come from a helper that looks them
                        // up separately for this stock code.
                        ulusalIade = UtilBlt.UlusalIadeMiktarBul(modDeclare.txtStokKod, FrmStokRapor.this);

                        // Uses the default locale's number format, so grouping and decimal
                        // separators follow the device settings.
                        formatter = NumberFormat.getNumberInstance();

                        // Counts products with any sold quantity; this count feeds the summary row
                        // appended after the loop.
                        if (modDeclare.LngSatilanMiktar > 0)
                            iMiktarliUrunAdedi++;

                        StokRapor urun = new StokRapor();
                        // The return quantity is concatenated without the formatter, unlike the
                        // other quantities, so it appears as Java's double text such as 2.0
                        // followed by the unit.
                        urun.setIadeMiktar(String.valueOf(modDeclare.LngiadeMiktar + " "
                                + crsRapor.getString(crsRapor.getColumnIndex("txtBirim1Ad"))));

                        // Remaining is loaded minus sold minus returned, unless returns count as
                        // damaged goods, in which case returns are not subtracted. With 20 loaded,
                        // 5 sold and 2 returned, it shows 13 in the first case and 15 in the
                        // second, followed by the first unit name.
                        if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                            urun.setKalan(formatter.format(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar)
                                    + " " + crsRapor.getString(crsRapor.getColumnIndex("txtBirim1Ad")));
                        } else {
                            urun.setKalan(formatter.format(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar)
                                    + " " + crsRapor.getString(crsRapor.getColumnIndex("txtBirim1Ad")));
                        }
                        urun.setMiktar(formatter.format(modDeclare.LngMiktar) + " "
                                + crsRapor.getString(crsRapor.getColumnIndex("txtBirim1Ad")));
                        urun.setSatilanMiktar(formatter.format(modDeclare.LngSatilanMiktar) + " "
                                + crsRapor.getString(crsRapor.getColumnIndex("txtBirim1Ad")));
                        urun.setStokAd(String.valueOf(modDeclare.txtStokAd));
                        urun.setStokKod(String.valueOf(modDeclare.txtStokKod));
                        urun.setUlusalIade(formatter.format(ulusalIade) + " "
                                + crsRapor.getString(crsRapor.getColumnIndex("txtBirim1Ad")));
                        urun.setStokKisaAd(String.valueOf(crsRapor.getString(crsRapor.getColumnIndex("txtStokKisaIsim"))));
                        urun.setDblFiyat(modDeclare.DblSatisFiyati);
                        rapor.add(urun);
                    }
                    crsRapor.close();
                    // When at least one product was sold, a summary row is appended; its Miktar
                    // holds the number of such products and its other text fields are empty.
                    if (iMiktarliUrunAdedi > 0) {
                        StokRapor urun = new StokRapor();
                        urun.setIadeMiktar("");
                        urun.setKalan("");
                        urun.setMiktar(String.valueOf(iMiktarliUrunAdedi));
                        urun.setUlusalIade("");
                        urun.setSatilanMiktar("");
                        urun.setStokAd("SATILMIŞ ÜRÜN ÇEŞİDİ");
                        urun.setStokKod("");
                        urun.setStokKisaAd("");
                        urun.setDblFiyat(0.0);
                        rapor.add(urun);
                    }
                    // The adapter has to be set on the UI thread; the worker does not touch the
                    // rows list after handing it over here.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            lstStoklar.setAdapter(new StokRaporBase(FrmStokRapor.this, rapor));
                            txtStokAdText.setEnabled(true);
                        }
                    });
                    progressDialog1.dismiss();
                }
            }.start();

        } catch (Exception e) {
            Toast.makeText(this, "Müşteri Bakiye Raporu Hazırlanırken Hata Oluştu : " + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog with the six values of the tapped row, taken from the txt fields filled by
     * the list click listener.
     */
    private void DetayGoster(StokRapor tmpStok) {
        try {
            Dialog detay = new Dialog(this);
            detay.setContentView(R.layout.stokrapordetay);
            detay.setTitle("Stok Detayları");
            StokKod = (TextView) detay.findViewById(R.id.satisrapordetay_stokkod);
            StokAd = (TextView) detay.findViewById(R.id.satisrapordetay_stokad);
            Miktar = (TextView) detay.findViewById(R.id.satisrapordetay_miktar);
            SatilanMiktar = (TextView) detay.findViewById(R.id.satisrapordetay_satilanmik);
            IadeMiktar = (TextView) detay.findViewById(R.id.satisrapordetay_iademik);
            Kalan = (TextView) detay.findViewById(R.id.satisrapordetay_kalan);
            StokKod.setText(txtStokKod);
            StokAd.setText(txtStokAd);
            Miktar.setText(txtMiktar);
            SatilanMiktar.setText(txtSatilanMiktar);
            IadeMiktar.setText(txtIadeMiktar);
            Kalan.setText(txtKalan);
            detay.show();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the waybill number in a full-width dialog without a title, prefilled with the
     * current global value.
     */
    private void evrakNumaraSor() {
        try {

            dialogFatNo = new Dialog(this);
            dialogFatNo.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialogFatNo.setContentView(R.layout.sevkirsbas);
            dialogFatNo.setTitle("?");
            final Window window = dialogFatNo.getWindow();
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dialogFatNo.setCancelable(true);
            final CardView btnYazdir = (CardView) dialogFatNo.findViewById(R.id.frmsevkirsbas_btnYazdir);
            final EditText txtEvrakSeri = (EditText) dialogFatNo.findViewById(R.id.frmsevkirsbas_edtIrsNo);
            txtEvrakSeri.setText(modDeclare.txtirsaliyeBelgeNo);

            btnYazdir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The typed text is stored globally before the empty check, so an empty
                    // attempt also overwrites the stored number.
                    modDeclare.txtirsaliyeBelgeNo = txtEvrakSeri.getText().toString();

                    if (txtEvrakSeri.getText().toString().equalsIgnoreCase(""))
                        UtilBlt.MsgBox("İrsaliye numarası boş geçilemez.", "Uyarı",
                                FrmStokRapor.this);
                    else {
                        // On non-empty input, the number is written to the Satici table first,
                        // then the print prompt opens and this dialog closes.
                        irsaliyeNumDegistir();
                        irsaliyeYazilacakmiSor();
                        dialogFatNo.dismiss();
                    }
                }
            });
            dialogFatNo.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether to print the product report. On yes, it sets print design 10 with the other
     * printer as the target, then opens FrmBasim by class name.
     */
    private void urunRaporuYazdirilacakmiSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ürün Raporu Çıktısı Basılsınmı ? ").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            Class build = null;
                            Intent int_build = null;

                            modDeclare.BasilacakDizayn = 10;
                            modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;

                            build = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                            int_build = new Intent(getApplicationContext(), build);
                            startActivity(int_build);

                            dialog.cancel();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Asks whether to print the distribution waybill. On yes, it sets print design 51, picks the
     * printer, and opens the print screen that the configured design calls for.
     */
    private void irsaliyeYazilacakmiSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Dagıtım İrsaliyesi Çıktısı Basılsınmı ? ").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            Class build = null;
                            Intent int_build = null;

                            modDeclare.BasilacakDizayn = 51;

                            // The invoice printer is used when the seller's distribution waybill
                            // printer setting is 1; otherwise the other printer is used.
                            if (modDeclare.Satici_DagitimirsaliyesiYazicisi == 1)
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            else
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;


                            Cursor crsDizayn = null;
                            // Looks up the configured waybill design by name. A nonzero BixilonBas
                            // opens FrmBasimBixilon, zero opens FrmBasim, and when no row matches,
                            // no print screen opens at all.
                            crsDizayn = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn " +
                                    "WHERE DizaynAdi = '" + modDeclare.Satici_DagitimIrsaliyeBasmaDizayni + "'", FrmStokRapor.this);

                            if (crsDizayn.getCount() > 0) {
                                crsDizayn.moveToFirst();
                                if (crsDizayn.getInt(0) != 0) {
                                    build = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                    int_build = new Intent(FrmStokRapor.this, build);
                                    startActivity(int_build);
                                } else {
                                    build = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                    int_build = new Intent(FrmStokRapor.this, build);
                                    startActivity(int_build);
                                }
                            }
                            crsDizayn.close();
                            dialog.cancel();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " +
                                    e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Writes the stored number into txtBelgeNo with single quotes doubled; the UPDATE has no WHERE
     * clause, so every Satici row gets it.
     */
    private void irsaliyeNumDegistir() {
        UtilBlt.executeQueryLocal("UPDATE Satici SET txtBelgeNo = '" + modDeclare.txtirsaliyeBelgeNo.replace("'", "''") + "'",
                getApplicationContext());

    }

    /**
     * Shows a search-mode menu with the current mode checked. Picking an item sets KodAd (1 for
     * name, 0 for code, 1 for any other item) and rebuilds the list right away.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mnustokraporarama, popup.getMenu());
        if (modDeclare.KodAd == 1)
            popup.getMenu().findItem(R.id.mnustokraporarama_btnisim).setChecked(true);
        if (modDeclare.KodAd == 0)
            popup.getMenu().findItem(R.id.mnustokraporarama_btnkod).setChecked(true);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mnustokraporarama_btnisim:
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokraporarama_btnkod:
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
        popup.show();
    }

    /**
     * Pulls warehouse quantities from the remote server and writes them into StokSatis, then lets
     * the dismiss listener rebuild the list. The stored procedure receives the count warehouse
     * code, the stock code argument (empty from both callers here) and the pending-orders setting,
     * each with single quotes doubled.
     */
    private void StokMiktarGuncelleServer(final String tmpStok, final int sira, final Context context) {
        // Created on the calling thread so the error dialog can be posted back to it from the
        // worker thread.
        final Handler handler = new Handler();
        final ProgressDialog progPleaseWait = new ProgressDialog(context);

        progPleaseWait.setCancelable(false);
        progPleaseWait.setTitle("Renvotix Sıcak Satış(" + modDeclare.ProgramVersiyonu + ")");
        progPleaseWait.setMessage("Depo Stok Miktar Bilgileri Alınıyor");
        progPleaseWait.setIcon(null);
        progPleaseWait.show();
        final Thread t = new Thread() {
            public void run() {
                try {
                    dbSatis satisDbInstance = dbSatis.getInstance(context);
                    ResultSet res = UtilBlt.sqlTabloSorgula("EXEC sp_StokDepoMiktar '"
                            + String.valueOf(modDeclare.SayimDepoKodu).replace("'", "''") + "','"
                            + String.valueOf(tmpStok).replace("'", "''") + "','"
                            + String.valueOf(modDeclare.AnlikStokGuncellerkenBekleyenSiparislerDusulecek).replace("'", "''") + "'",
                            modDeclare.ConnectionStringUzak, context);

                    // All updates run in one transaction. Each result row sets LngMiktar from its
                    // second column for the code in its first column (JDBC columns are 1-based),
                    // and the code is matched against the right-trimmed local txtStokKod.
                    satisDb = satisDbInstance.getWritableDatabase();
                    satisDb.beginTransaction();
                    while (res.next()) {
                        satisDb.execSQL("UPDATE StokSatis Set " +
                                "LngMiktar = ?  WHERE rtrim(txtStokKod) = ?",
                                new Object[]{res.getDouble(2), String.valueOf(res.getString(1))});
                    }
                    satisDb.setTransactionSuccessful();
                    satisDb.endTransaction();
                    satisDb.close();
                } catch (Exception e) {
                    // On failure, an open transaction is ended without being marked successful, so
                    // SQLite rolls back every update made in this run.
                    if (satisDb != null && satisDb.isOpen() && satisDb.inTransaction()) {
                        satisDb.endTransaction();
                        satisDb.close();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Bildirim")
                                    .setCancelable(false)
                                    .setMessage("Depo stok miktarları güncellenemedi.")
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }
                    });
                    Log.e("tag", e.getMessage());
                }
                // The dialog is dismissed on both success and failure, so the dismiss listener
                // rebuilds the list either way.
                progPleaseWait.dismiss();
            }
        };
        t.start();
        // The rebuild hangs on the dialog's dismissal rather than on the thread, so it starts only
        // after the worker has finished writing or failed.
        progPleaseWait.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                UrunListeHazirla();
            }
        });
    }
}
