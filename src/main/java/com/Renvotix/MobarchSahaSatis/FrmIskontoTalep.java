/*
 * Lets the user pick stock items from the local StokSatis table, give each one a requested price,
 * and send the whole set to the remote database as one price and discount request, keeping a local
 * copy. SatisKosulTemp is the shared scratch table. It is emptied when the screen opens and filled
 * with one row per item by the price dialog. The product list left-joins it so entered prices
 * show, the save dialog reads it to build the remote and local inserts, and it is emptied again
 * only after the remote batch succeeds. The product list is rebuilt from a fresh query whenever
 * the group, search text, search mode or priced-only switch changes. When both live-stock flags in
 * modDeclare are 1, stock quantities are first refreshed from the server on a worker thread, and
 * the list is built when its progress dialog closes.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class FrmIskontoTalep extends AppCompatActivity {

    /**
     * Armed by the first back press while the bottom sheet is not expanded; a second press before
     * the 2000 ms reset posted in onBackPressed leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Group code taken from the spinner text by GrupKodBul; an empty string means the all-products
     * entry is chosen, and UrunListeHazirla then applies no group filter.
     */
    String seciliUrunGrup = "", StokKisaAdi;

    CoordinatorLayout lyMain;
    CardView btnKaydet;
    CardView btnBottomAc,btnArama,btnKapatArama;

    Spinner cmbUrunGrup;
    /**
     * Controls the satis_sheet panel; its state decides whether back collapses the sheet or starts
     * the exit confirmation.
     */
    BottomSheetBehavior sheetBehavior;
    TextInputEditText txtArama;
    ListView lstStoklar;
    SwitchCompat chkFiyatlilar;
    LinearLayoutCompat pnlArama;
    AppCompatTextView lblBaslik;

    /**
     * Stays false until the spinner reports its first selection, which follows setting its
     * adapter. That first callback only records the group and does not rebuild the list, because
     * onCreate or the stock refresh already builds it.
     */
    boolean GruptanBirkereCalisti = false;

    LinearLayout satis_sheet;

    /**
     * Opened inside the worker thread of StokMiktarGuncelleServer; held as a field so the catch
     * block there can end an open transaction and close it.
     */
    SQLiteDatabase satisDb = null;
    /**
     * Row last tapped in the list; each rebuild passes it to setSelection so the list returns to
     * the same place after a price is entered.
     */
    int ItemPosition;
    /**
     * The start and end date views and chkTarihli are assigned each time KayitEkraniAc builds its
     * dialog; TarihAc and the share action read them, so they only hold views once that dialog
     * exists.
     */
    AppCompatTextView txtBaslangicTarihi;
    AppCompatTextView txtBitisTarihi;
    AppCompatCheckBox chkTarihli;
    @Override
    public void onBackPressed() {
        // Second press within the window: let the activity close normally.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // A collapsed or hidden sheet means the press counts toward exit; an expanded sheet is
        // collapsed instead and the flag is not armed.
        if(sheetBehavior.getState() !=  BottomSheetBehavior.STATE_EXPANDED)
        {
            Snackbar.make(lyMain, "Çıkmak için tekrar geri tuşuna basın",Snackbar.LENGTH_LONG).show();
            this.doubleBackToExitPressedOnce = true;
        }
        else
        {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // After 2000 ms the flag is cleared again. For example, a press at 0 s followed by one at
        // 1.5 s exits, while a second press at 2.5 s only shows the prompt again.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          doubleBackToExitPressedOnce =false;
                                      }
                                  }
                , 2000);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmiskontotalep);

        btnKaydet = findViewById(R.id.frmiskontotalep_btnKaydet);
        btnBottomAc = findViewById(R.id.frmiskontotalep_btnBottom);
        cmbUrunGrup = findViewById(R.id.frmiskontotalep_cmbGrup);
        txtArama = findViewById(R.id.frmiskontotalep_txtArama);
        lstStoklar = findViewById(R.id.frmiskontotalep_lstUrun);
        chkFiyatlilar = findViewById(R.id.frmiskontotalep_chkSatilan);

        // The inner lookup uses the same id on bottomSheet; View.findViewById matches the view it
        // is called on, so satis_sheet is the same view that BottomSheetBehavior.from wraps.
        LinearLayout bottomSheet = findViewById(R.id.satis_sheet);
        satis_sheet = (LinearLayout) bottomSheet.findViewById(R.id.satis_sheet);
        sheetBehavior = BottomSheetBehavior.from(satis_sheet);
        lyMain = findViewById(R.id.frmiskontotalep_lyMain);

        btnArama = findViewById(R.id.frmiskontotalep_btnAra);
        pnlArama = findViewById(R.id.frmiskontotalep_pnlArama);
        btnKapatArama = findViewById(R.id.frmiskontotalep_btnAramaKapat);
        lblBaslik = findViewById(R.id.frmiskontotalep_lblbaslik);

        // Empties the scratch table so prices entered in an earlier visit that were never sent
        // neither appear in the list nor go into the next request.
        UtilBlt.executeQueryLocal("DELETE FROM SatisKosulTemp",FrmIskontoTalep.this);

        // Filling the spinner here still leads to one selection callback once the layout runs;
        // GruptanBirkereCalisti absorbs it.
        GrupListeHazirla();

        // Search field starts hidden; btnArama and btnKapatArama swap it with the title label.
        pnlArama.setVisibility(View.GONE);

        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lblBaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                // Focus goes to the field before showSoftInput so the keyboard attaches to it.
                txtArama.requestFocus();

                InputMethodManager imp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imp.showSoftInput(txtArama, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblBaslik.setVisibility(View.VISIBLE);
                // Clearing the text triggers the TextWatcher below, so closing the search also
                // rebuilds the list without a text filter.
                txtArama.clearFocus();
                txtArama.setText("");

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtArama.getWindowToken(), 0);
            }
        });

        btnBottomAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sheet: any state other than expanded opens it fully, and expanded
                // collapses it.
                if(sheetBehavior.getState() !=  BottomSheetBehavior.STATE_EXPANDED)
                {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                else
                {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        txtArama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every character change reruns the full query; the typed text becomes part of the
                // LIKE pattern in UrunListeHazirla.
                UrunListeHazirla();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cmbUrunGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner entries look like code@name, so GrupKodBul returns the part before @, or
                // an empty string for the all-products entry.
                seciliUrunGrup = GrupKodBul(cmbUrunGrup.getSelectedItem().toString());
                if(GruptanBirkereCalisti)
                {
                    UrunListeHazirla();
                }
                else
                {
                    GruptanBirkereCalisti = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the save dialog is built so a fast double tap does not open two.
                // It is re-enabled as soon as KayitEkraniAc returns, which happens right after the
                // dialog is shown, not when it closes.
                btnKaydet.setEnabled(false);
                try {
                    KayitEkraniAc();
                    btnKaydet.setEnabled(true);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        chkFiyatlilar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on keeps only items that already have a row in
                // SatisKosulTemp; turning it off shows all of them again.
                UrunListeHazirla();
            }
        });

        lstStoklar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = lstStoklar.getItemAtPosition(position);
                ItemPosition = position;
                // The adapter is built by UrunListeHazirla from IskontoTalep objects, so the cast
                // holds for every row.
                IskontoTalep tmp = (IskontoTalep) item;
                IskontoFiyatGir(tmp);
            }
        });

        // Both flags must be 1 to refresh quantities from the server first. On that path the
        // progress dialog's dismiss listener builds the list, so it is not built here as well. An
        // empty stock code is passed as the procedure's second argument.
        if(modDeclare.AnlikStokGuncellemeListedeAktif == 1 && modDeclare.AnlikStokGuncellemeYapar == 1)
        {
            StokMiktarGuncelleServer("",0,FrmIskontoTalep.this);
        }
        else
        {
            UrunListeHazirla();
        }

    }

    /**
     * Builds the product list from scratch. It picks one of four query shapes from
     * modDeclare.KodAd (0 searches txtStokKod, 1 searches txtStokAd) and from whether a group is
     * selected, and adds the optional customer and priced-only clauses. It then maps every row to
     * an IskontoTalep and installs a new adapter. Fiyat comes from SatisKosulTemp through the left
     * join, so items without an entered price get 0.
     */
    private void UrunListeHazirla() {
        ArrayList<IskontoTalep> IskontoTalepListesi = new ArrayList<>();

        String query="", StokGrupKodStr="";

        // Column compared with the selected group code: txtGrupKod when StokGrupFiltresiKod1Olacak
        // is 1, otherwise txtKod1. The rtrim in the query drops trailing spaces so padded codes
        // still match.
        if (modDeclare.StokGrupFiltresiKod1Olacak == 1) {
            StokGrupKodStr = " txtGrupKod ";
        } else {
            StokGrupKodStr = " txtKod1 ";
        }

        // Extra conditions appended after the LIKE clause in every query shape; it starts empty so
        // none apply by default.
        String ReplaceCumlesiEk = "";

        // With the customer-stock setting "E" (compared ignoring case), only stock codes listed in
        // MusteriStok for modDeclare.MusteriStokTakipKod are shown.
        if(modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E"))
        {
            ReplaceCumlesiEk = " AND SS.txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '"+modDeclare.MusteriStokTakipKod+"') ";
        }

        // SK.txtStokKod is non-null only when the left join found a SatisKosulTemp row, so this
        // keeps just the items priced in this session.
        if(chkFiyatlilar.isChecked()) ReplaceCumlesiEk += " AND SK.txtStokKod IS NOT NULL";

        // Quotes in the search text are doubled so they stay inside the SQL literal
        String AramaMetni = txtArama.getText().toString().replace("'", "''");

        // In each shape, the pattern is modDeclare.AramaIslemlerindeKisitIcindeGecenmi, then the
        // search text, then %, with ReplaceCumlesiBas and ReplaceCumlesiSon placed around the
        // column. An empty search text therefore leaves only the prefix and %. Results are ordered
        // by LngMiktar, largest quantity first.
        if (modDeclare.KodAd == 0) {
            if (seciliUrunGrup.equals("")) {
                query = "Select SS.txtStokKod,txtStokAd,IFNULL(Fiyat,0) AS Fiyat,IFNULL(Isk1,0) AS Isk1,IFNULL(Isk2,0) AS Isk2,IFNULL(Isk3,0) AS Isk3,IFNULL(Isk4,0) AS Isk4,IFNULL(Isk5,0) AS Isk5,IFNULL(Isk6,0) AS Isk6,SS.DblSatisFiyati,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4,LngMiktar ,txtBirim1Ad From StokSatis SS " +
                        "LEFT JOIN SatisKosulTemp SK ON SS.txtStokKod = SK.txtStokKod  " +
                        "Where  " + modDeclare.ReplaceCumlesiBas + "SS.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' "+ReplaceCumlesiEk+" ORDER BY LngMiktar DESC";
            }
            // Same query plus an equality on the trimmed group column. seciliUrunGrup holds the
            // code that GrupListeHazirla trimmed before the @, so it can match the rtrimmed column
            // value.
            if (!seciliUrunGrup.equals("")) {
                query = "Select SS.txtStokKod,txtStokAd,IFNULL(Fiyat,0) AS Fiyat,IFNULL(Isk1,0) AS Isk1,IFNULL(Isk2,0) AS Isk2,IFNULL(Isk3,0) AS Isk3,IFNULL(Isk4,0) AS Isk4,IFNULL(Isk5,0) AS Isk5,IFNULL(Isk6,0) AS Isk6,SS.DblSatisFiyati,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4,LngMiktar ,txtBirim1Ad From StokSatis SS " +
                        "LEFT JOIN SatisKosulTemp SK ON SS.txtStokKod = SK.txtStokKod  " +
                        "Where rtrim(" + StokGrupKodStr + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "SS.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' "+ReplaceCumlesiEk+" ORDER BY LngMiktar DESC";
            }
        }
        // Name search: the same two shapes, with txtStokAd in place of SS.txtStokKod.
        if (modDeclare.KodAd == 1) {
            if (seciliUrunGrup.equals("")) {
                query = "Select SS.txtStokKod,txtStokAd,IFNULL(Fiyat,0) AS Fiyat,IFNULL(Isk1,0) AS Isk1,IFNULL(Isk2,0) AS Isk2,IFNULL(Isk3,0) AS Isk3,IFNULL(Isk4,0) AS Isk4,IFNULL(Isk5,0) AS Isk5,IFNULL(Isk6,0) AS Isk6,SS.DblSatisFiyati,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4,LngMiktar ,txtBirim1Ad From StokSatis SS " +
                        "LEFT JOIN SatisKosulTemp SK ON SS.txtStokKod = SK.txtStokKod  " +
                        "Where  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' "+ReplaceCumlesiEk+" ORDER BY LngMiktar DESC";
            }
            if (!seciliUrunGrup.equals("")) {
                query = "Select SS.txtStokKod,txtStokAd,IFNULL(Fiyat,0) AS Fiyat,IFNULL(Isk1,0) AS Isk1,IFNULL(Isk2,0) AS Isk2,IFNULL(Isk3,0) AS Isk3,IFNULL(Isk4,0) AS Isk4,IFNULL(Isk5,0) AS Isk5,IFNULL(Isk6,0) AS Isk6,SS.DblSatisFiyati,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4,LngMiktar ,txtBirim1Ad From StokSatis SS " +
                        "LEFT JOIN SatisKosulTemp SK ON SS.txtStokKod = SK.txtStokKod  " +
                        "Where rtrim(" + StokGrupKodStr + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' "+ReplaceCumlesiEk+" ORDER BY LngMiktar DESC";
            }
        }

        // Columns are read by name, so the order of the select list does not matter for this loop.
        Cursor cr = UtilBlt.readSqliteTableReturnCursor(query,getApplicationContext());

        while ( cr.moveToNext()) {
            IskontoTalep obj = new IskontoTalep();
            obj.setStokKod(cr.getString(cr.getColumnIndex("txtStokKod")));
            obj.setStokAdi(cr.getString(cr.getColumnIndex("txtStokAd")));
            // Fiyat is the price entered in IskontoFiyatGir or 0; IskontoFiyatGir shows it as the
            // starting value of its price field.
            obj.setStokFiyat(cr.getDouble(cr.getColumnIndex("Fiyat")));
            obj.setSatisFiyat1(cr.getDouble(cr.getColumnIndex("DblSatisFiyati")));
            obj.setSatisFiyat2(cr.getDouble(cr.getColumnIndex("DblSatisFiyati2")));
            obj.setSatisFiyat3(cr.getDouble(cr.getColumnIndex("DblSatisFiyati3")));
            obj.setSatisFiyat4(cr.getDouble(cr.getColumnIndex("DblSatisFiyati4")));
            obj.setStokMiktar(cr.getDouble(cr.getColumnIndex("LngMiktar")));
            obj.setBirimAdi(cr.getString(cr.getColumnIndex("txtBirim1Ad")));

            IskontoTalepListesi.add(obj);
        }
        cr.close();

        // A new adapter on every rebuild; setSelection then scrolls back to ItemPosition, the last
        // tapped row.
        IskontoTalepBase adp = new IskontoTalepBase(FrmIskontoTalep.this, IskontoTalepListesi);
        lstStoklar.setAdapter(adp);
        lstStoklar.setSelection(ItemPosition);
    }

    /**
     * Fills the group spinner. Index 0 is the all-products entry, and each following entry is the
     * trimmed group code and name joined by @ with trailing spaces. For example, code A1 and name
     * Gida become "A1@Gida" followed by spaces. The array is sized to the row count plus one so
     * every group fits after that entry.
     */
    private void GrupListeHazirla() {
        Cursor GrupKayitlari;
        String[] value;
        int i = 1;
        String Sorgu = "";

        // Group table follows a setting: StokGrup when StokGrupFiltresiKod1Olacak is 0, otherwise
        // StokGrupKod1. Rows with a null or literal 'null' name are already dropped by the query.
        if (modDeclare.StokGrupFiltresiKod1Olacak == 0) {
            Sorgu = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";
        } else {
            Sorgu = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";
        }
        GrupKayitlari = UtilBlt.readSqliteTableReturnCursor(Sorgu, getApplicationContext());

        value = new String[GrupKayitlari.getCount() + 1];
        value[0] = "Tüm Ürünler";

        // i starts at 1 so groups fill value[1] onward, in GrupKod order.
        while (GrupKayitlari.moveToNext()) {
            if (!GrupKayitlari.isNull(1) && GrupKayitlari.getString(1).equals("null") == false) {
                value[i] = GrupKayitlari.getString(0).trim() + "@" + GrupKayitlari.getString(1).trim() + "                            ";
            } else {
                value[i] = GrupKayitlari.getString(0).trim() + "@" + GrupKayitlari.getString(1).trim() + "                            ";
            }
            i = i + 1;
        }
        GrupKayitlari.close();

        if (i > 0) {
            // spinner_item_bos lays out the closed spinner, and the platform dropdown layout is
            // used for the open list.
            ArrayAdapter<String> grupAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_bos, value);
            grupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbUrunGrup.setAdapter(grupAdapter);
        }
    }

    /**
     * Shows a date picker dialog set to today and writes the chosen date as day, month and year
     * separated by dots. The result goes into the start date view when Cagiran is 1, and into the
     * end date view for any other value.
     */
    private void TarihAc(int Cagiran) {
        final Calendar dateAndTime = Calendar.getInstance();

        int Yil = dateAndTime.get(Calendar.YEAR);
        int Ay = dateAndTime.get(Calendar.MONTH);
        int Gun = dateAndTime.get(Calendar.DAY_OF_MONTH);

        final Dialog dialogFatNo = new Dialog(FrmIskontoTalep.this);
        dialogFatNo.setContentView(R.layout.tarih);
        dialogFatNo.setTitle("İşlem Tarihi Seçimi");
        dialogFatNo.setCancelable(true);
        dialogFatNo.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button btnChangeDate = (Button) dialogFatNo.findViewById(R.id.btnChangeDate);

        final DatePicker dpResult = (DatePicker) dialogFatNo.findViewById(R.id.dpResult);
        dpResult.init(Yil, Ay, Gun, null);

        btnChangeDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // DatePicker months run from 0, hence the +1; day and month are passed through
                // ParaFormat with the "00" pattern before the year is appended.
                String ReturnTarih = UtilBlt.ParaFormat((double) dpResult.getDayOfMonth(), "00") + "." + UtilBlt.ParaFormat((double) (dpResult.getMonth() + 1), "00") + "." + (dpResult.getYear());
                if(Cagiran==1)
                {
                    txtBaslangicTarihi.setText(ReturnTarih);
                }
                else
                {
                    txtBitisTarihi.setText(ReturnTarih);
                }
                // Dismissing returns to the save dialog, which stays open underneath.
                dialogFatNo.dismiss();
            }
        });
        dialogFatNo.show();
    }

    /**
     * Opens the request dialog. The start date defaults to today and the end date to today plus 30
     * days via TarihEkle. The title shows txtAnaCariUnvan or, when that is empty,
     * txtMusteriUnvan1. Confirming sends every SatisKosulTemp row to the server on a worker
     * thread.
     */
    private void KayitEkraniAc() {
        try {

            final Dialog dialog = new Dialog(FrmIskontoTalep.this);
            dialog.setContentView(R.layout.iskontotalepkayit);
            dialog.setTitle("Fiyat Girişi");
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            AppCompatTextView lblMusteriUnvan = dialog.findViewById(R.id.iskontotalepkayit_lblmusteriunvan);
            txtBaslangicTarihi = dialog.findViewById(R.id.iskontotalepkayit_txtBaslangicTarih);
            txtBitisTarihi = dialog.findViewById(R.id.iskontotalepkayit_txtBitisTarih);
            TextInputEditText txtAciklama = dialog.findViewById(R.id.iskontotalepkayit_txtAciklama);
            CardView btnBasTarihi = dialog.findViewById(R.id.iskontotalepkayit_btnBaslangicTarihi);
            CardView btnBitTarihi = dialog.findViewById(R.id.iskontotalepkayit_btnBitisTarihi);
            CardView btnGeri = dialog.findViewById(R.id.iskontotalepkayit_btngeri);
            // This local btnKaydet shadows the activity field, so inside this dialog's listeners
            // the name refers to the dialog's confirm button.
            CardView btnKaydet = dialog.findViewById(R.id.iskontotalepkayit_btnOnayla);
            LinearLayoutCompat pnlProgress = dialog.findViewById(R.id.iskontotalepkayit_pnlprogress);
            chkTarihli = dialog.findViewById(R.id.iskontotalepkayit_tarihyazisivar);

            // The end date is today's date moved by 30 through TarihEkle and converted by
            // TarihCevirNormal, while the start shows UtilBlt.Tarih() as returned.
            txtBitisTarihi.setText(UtilBlt.TarihCevirNormal(UtilBlt.TarihEkle(UtilBlt.Tarih(),30,FrmIskontoTalep.this)));
            txtBaslangicTarihi.setText(UtilBlt.Tarih());
            lblMusteriUnvan.setText(modDeclare.txtAnaCariUnvan.equalsIgnoreCase("")?modDeclare.txtMusteriUnvan1:modDeclare.txtAnaCariUnvan);

            btnBasTarihi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TarihAc(1);
                }
            });

            btnBitTarihi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TarihAc(2);
                }
            });

            btnGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-enables the dialog's confirm button before closing the dialog; the
                    // screen's own save button was already re-enabled when the dialog opened.
                    btnKaydet.setEnabled(true);
                    dialog.cancel();
                }
            });

            btnKaydet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Locks both buttons and shows the progress panel so the request cannot be
                    // sent twice while the worker runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnKaydet.setEnabled(false);
                            btnGeri.setEnabled(false);
                            pnlProgress.setVisibility(View.VISIBLE);
                        }
                    });

                    // The database and network work runs off the UI thread; every view change made
                    // from it goes back through runOnUiThread.
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> sqlPlus = new ArrayList<>();
                            List<String> sqlLocal = new ArrayList<>();

                            sqlPlus.clear();
                            sqlLocal.clear();

                            String Tarih, Saat, YazilacakUUIDBilgisi, Aciklama;
                            int SiraNo = 0;
                            // Every row of one request gets this timestamp (the TarihCevirSql date
                            // plus the time) and the UUID below, so the whole batch carries the
                            // same request key and time.
                            Tarih = UtilBlt.TarihCevirSql(UtilBlt.Tarih());
                            Saat = UtilBlt.Saat();
                            Tarih += " " + Saat;

                            YazilacakUUIDBilgisi = UUID.randomUUID().toString().toUpperCase();
                            // Quotes in the description are doubled so they stay inside the SQL literal
                            Aciklama = txtAciklama.getText().toString().replace("'", "''");

                            Cursor cr;
                            // Columns are read by position: 0 is the stock code and 1 to 7 are
                            // Fiyat and Isk1 to Isk6. This relies on SatisKosulTemp keeping the
                            // column order used by the insert in IskontoFiyatGir.
                            cr = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM SatisKosulTemp", FrmIskontoTalep.this);

                            while (cr.moveToNext()) {

                                // Remote row: dates are converted with TarihCevirSql and ONAYLANDI
                                // is set to '0'. Numbers are written as the Java text of each
                                // double, such as 12.5 or 0.0, inside quotes.
                                sqlPlus.add(SiraNo, "INSERT INTO dbo.tSatisKosulTalepMaster(" +
                                        "UUID," +
                                        "ISTEKTARIHI," +
                                        "ISTEKKULLANICI," +
                                        "ISTEKACIKLAMA," +
                                        "BASLANGICTARIHI," +
                                        "BITISTARIHI," +
                                        "CARI_KODU," +
                                        "STOK_KODU," +
                                        "FIYAT," +
                                        "ISK1," +
                                        "ISK2," +
                                        "ISK3," +
                                        "ISK4," +
                                        "ISK5," +
                                        "ISK6," +
                                        "ONAYLANDI) VALUES(" +
                                        "'" + YazilacakUUIDBilgisi + "'," +
                                        "'" + Tarih + "'," +
                                        "'" + modDeclare.PlasiyerKoduAna + "'," +
                                        "'" + Aciklama + "'," +
                                        "'" + UtilBlt.TarihCevirSql(txtBaslangicTarihi.getText().toString()) + "'," +
                                        "'" + UtilBlt.TarihCevirSql(txtBitisTarihi.getText().toString()) + "'," +
                                        "'" + modDeclare.txtMusteriKod + "'," +
                                        "'" + cr.getString(0) + "'," +
                                        "'" + cr.getDouble(1) + "'," +
                                        "'" + cr.getDouble(2) + "'," +
                                        "'" + cr.getDouble(3) + "'," +
                                        "'" + cr.getDouble(4) + "'," +
                                        "'" + cr.getDouble(5) + "'," +
                                        "'" + cr.getDouble(6) + "'," +
                                        "'" + cr.getDouble(7) + "'," +
                                        "'0')");

                                // Local copy in SatisKosulKayit with the same values, except that
                                // the start and end dates stay in the form shown on screen and
                                // there is no ONAYLANDI column.
                                sqlLocal.add(SiraNo, "INSERT INTO SatisKosulKayit(" +
                                        "UUID," +
                                        "ISTEKTARIHI," +
                                        "ISTEKKULLANICI," +
                                        "ISTEKACIKLAMA," +
                                        "BASLANGICTARIHI," +
                                        "BITISTARIHI," +
                                        "CARI_KODU," +
                                        "STOK_KODU," +
                                        "FIYAT," +
                                        "ISK1," +
                                        "ISK2," +
                                        "ISK3," +
                                        "ISK4," +
                                        "ISK5," +
                                        "ISK6) VALUES(" +
                                        "'" + YazilacakUUIDBilgisi + "'," +
                                        "'" + Tarih + "'," +
                                        "'" + modDeclare.PlasiyerKoduAna + "'," +
                                        "'" + Aciklama + "'," +
                                        "'" + txtBaslangicTarihi.getText().toString() + "'," +
                                        "'" + txtBitisTarihi.getText().toString() + "'," +
                                        "'" + modDeclare.txtMusteriKod + "'," +
                                        "'" + cr.getString(0) + "'," +
                                        "'" + cr.getDouble(1) + "'," +
                                        "'" + cr.getDouble(2) + "'," +
                                        "'" + cr.getDouble(3) + "'," +
                                        "'" + cr.getDouble(4) + "'," +
                                        "'" + cr.getDouble(5) + "'," +
                                        "'" + cr.getDouble(6) + "'," +
                                        "'" + cr.getDouble(7) + "')");

                                // SiraNo counts rows from 0, so each add at index SiraNo appends,
                                // and both lists stay in row order, pair by pair.
                                SiraNo++;
                            }
                            cr.close();
                            try {
                                // The local steps run only when the remote batch returns true; a
                                // false result is turned into an exception so it takes the same
                                // path as a connection error.
                                if(UtilBlt.sqlSorguCalistirBatch(modDeclare.ConnectionStringUzak,FrmIskontoTalep.this,sqlPlus))
                                {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The scratch table is cleared and the local copies
                                            // written only after the server accepted the batch, so
                                            // after a failure the entered prices remain for
                                            // another try.
                                            UtilBlt.executeQueryLocal("DELETE FROM SatisKosulTemp",FrmIskontoTalep.this);
                                            for (int i = 0; i < sqlLocal.size(); i++) {
                                                UtilBlt.executeQueryLocal(sqlLocal.get(i),FrmIskontoTalep.this);
                                            }

                                            // Non-cancelable result alert. Kapat closes the
                                            // screen; Paylaş first exports the request by its UUID
                                            // with the dialog's dates and the chkTarihli state,
                                            // then closes.
                                            AlertDialog.Builder alert = new AlertDialog.Builder(FrmIskontoTalep.this);
                                            alert.setMessage("Satış şart talepleri sisteme aktarılmıştır.")
                                                    .setTitle("Fiyat ve Iskonto Talep")
                                                    .setIcon(null)
                                                    .setCancelable(false)
                                                    .setPositiveButton("Kapat",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog,
                                                                                    int id) {
                                                                    finishFromChild(getParent());
                                                                }
                                                            }).setNegativeButton("Paylaş",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                            UtilBlt.ExceleAktarIskontoTalep(YazilacakUUIDBilgisi,
                                                                    FrmIskontoTalep.this,
                                                                    txtBaslangicTarihi.getText().toString(),
                                                                    txtBitisTarihi.getText().toString(),
                                                                    chkTarihli.isChecked());
                                                            finishFromChild(getParent());
                                                        }
                                                    });

                                            AlertDialog alertDialog = alert.create();
                                            alertDialog.show();
                                            // The request dialog closes only on success; on
                                            // failure it stays open with its buttons re-enabled.
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    throw new Exception();
                                }
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Restores the dialog so the user can retry or go back,
                                        // then shows a message asking to check the connection.
                                        btnKaydet.setEnabled(true);
                                        btnGeri.setEnabled(true);
                                        pnlProgress.setVisibility(View.GONE);
                                        UtilBlt.MsgBox("İşlem tamamlanamadı." +
                                                "Bağlantılarınızı kontrol edip tekrar göndermeyi deneyebilirsiniz.","İskonto talep",FrmIskontoTalep.this);
                                    }
                                });
                            }
                        }
                    });
                    th.start();
                }
            });

            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the search-mode menu with the current mode ticked. Picking an entry stores the mode in
     * modDeclare.KodAd, where it stays for later list builds, and rebuilds the list. The name
     * entry and any unrecognised item set 1; the code entry sets 0.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mnustokarama, popup.getMenu());

        if (modDeclare.KodAd == 1) {
            popup.getMenu().findItem(R.id.mnustokarama_btnisim).setChecked(true);
        }

        if (modDeclare.KodAd == 0) {
            popup.getMenu().findItem(R.id.mnustokarama_btnkod).setChecked(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mnustokarama_btnisim: {
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                    }

                    case R.id.mnustokarama_btnkod: {
                        modDeclare.KodAd = 0;
                        item.setChecked(true);
                        break;
                    }
                    default: {
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                    }
                }
                UrunListeHazirla();
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        popup.show();
    }

    /**
     * Returns the characters before the first @ in a spinner entry, or an empty string for the
     * all-products entry. For "A1@Gida" plus spaces, the loop copies A and 1, stops at @ and
     * returns "A1".
     */
    private String GrupKodBul(String GrupAdi) {
        String Donusturulecek = "";
        int i = 0;

        try {
            if (GrupAdi.equalsIgnoreCase("Tüm Ürünler") == true) {
                return "";
            } else {
                while (i < (GrupAdi.trim().length() - 1)) {
                    String x = GrupAdi.substring(i, i + 1);
                    if (x.equalsIgnoreCase("@") == true) {
                        return Donusturulecek;
                    } else {
                        Donusturulecek = Donusturulecek + x;
                    }
                    i = i + 1;
                }
                return Donusturulecek;
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
        return Donusturulecek;
    }

    /**
     * Opens the price dialog for one item. It shows the item's code, name and sale prices 2 to 4,
     * and starts the price field at the item's current entered price. Confirming a positive price
     * replaces the item's row in SatisKosulTemp and rebuilds the list.
     */
    private void IskontoFiyatGir(IskontoTalep CagiranObj) {
        try {
            final Dialog dialog = new Dialog(FrmIskontoTalep.this);
            dialog.setContentView(R.layout.iskontotalepfiyat);
            dialog.setTitle("Fiyat Girişi");
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            CardView btnOnay = dialog.findViewById(R.id.iskontotalepfiyat_btnOnay);
            TextInputEditText txtFiyat = dialog.findViewById(R.id.iskontotalepfiyat_txtFiyat);
            CardView btnVade2 = dialog.findViewById(R.id.iskontotalepfiyat_btnVade2);
            CardView btnVade3 = dialog.findViewById(R.id.iskontotalepfiyat_btnVade3);
            CardView btnVade4 = dialog.findViewById(R.id.iskontotalepfiyat_btnVade4);
            AppCompatTextView lblVade2 = dialog.findViewById(R.id.iskontotalepfiyat_lblVade2);
            AppCompatTextView lblVade3 = dialog.findViewById(R.id.iskontotalepfiyat_lblVade3);
            AppCompatTextView lblVade4 = dialog.findViewById(R.id.iskontotalepfiyat_lblVade4);
            AppCompatTextView lblStokKod = dialog.findViewById(R.id.iskontotalepfiyat_lblStokKod);
            AppCompatTextView lblStokAd = dialog.findViewById(R.id.iskontotalepfiyat_lblStokAd);

            lblVade2.setText(String.valueOf(CagiranObj.getSatisFiyat2()));
            lblVade3.setText(String.valueOf(CagiranObj.getSatisFiyat3()));
            lblVade4.setText(String.valueOf(CagiranObj.getSatisFiyat4()));
            lblStokAd.setText(CagiranObj.getStokAdi());
            lblStokKod.setText(CagiranObj.getStokKod());
            txtFiyat.setText(String.valueOf(CagiranObj.getStokFiyat()));

            // Each of these buttons copies the sale price shown in its label into the price field,
            // overwriting whatever was typed.
            btnVade2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtFiyat.setText(lblVade2.getText());
                }
            });

            btnVade3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtFiyat.setText(lblVade3.getText());
                }
            });

            btnVade4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtFiyat.setText(lblVade4.getText());
                }
            });

            btnOnay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field becomes 0, and the text is then normalized through
                    // UtilBlt.Val before it is parsed.
                    if (txtFiyat.getText().toString().equalsIgnoreCase("")) {
                        txtFiyat.setText("0");
                    }

                    txtFiyat.setText(UtilBlt.Val((txtFiyat.getText().toString())));

                    // Zero or less closes the dialog without writing, so a price already stored
                    // for this item stays in SatisKosulTemp.
                    if(Double.valueOf(txtFiyat.getText().toString()) <= 0)
                    {
                        dialog.dismiss();
                        return;
                    }

                    if (Double.valueOf(txtFiyat.getText().toString()) < 0) {
                        txtFiyat.setError("Değer sıfırdan küçük olamaz.");
                    } else {
                        // Deleting before inserting keeps at most one row per stock code; for
                        // example, entering 15 and then 12 for the same item leaves only 12. The
                        // six discount columns are always written as 0.
                        UtilBlt.executeQueryLocal("DELETE FROM SatisKosulTemp WHERE txtStokKod = '"+CagiranObj.getStokKod()+"'",FrmIskontoTalep.this);

                        UtilBlt.executeQueryLocal("INSERT INTO SatisKosulTemp(txtStokKod,Fiyat,Isk1,Isk2,Isk3,Isk4,Isk5,Isk6) VALUES ('"+CagiranObj.getStokKod()+"'," +
                                "'" + txtFiyat.getText().toString() + "','0','0','0','0','0','0')",FrmIskontoTalep.this);

                        dialog.dismiss();
                        // The rebuild shows the new price and, with the priced-only switch on,
                        // adds the item to the filtered list.
                        UrunListeHazirla();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes LngMiktar in StokSatis from the stored procedure sp_StokDepoMiktar. It passes the
     * warehouse modDeclare.SayimDepoKodu, the given stock code and the pending-orders flag, while
     * a non-cancelable progress dialog blocks the screen. The worker dismisses that dialog after
     * success and after failure, and the dismissal rebuilds the list.
     */
    private void StokMiktarGuncelleServer(String tmpStok, int DepoListeGoster, final Context fContext) {
        // Created on the calling thread, here the UI thread from onCreate, so the error alert
        // posted through it runs on the UI thread.
        final Handler handler = new Handler();
        final ProgressDialog PD = new ProgressDialog(fContext);
        PD.setCancelable(false);
        PD.setTitle("Renvotix Sıcak Satış(" + modDeclare.ProgramVersiyonu + ")");
        PD.setMessage("Depo Stok Miktar Bilgileri Alınıyor");
        PD.setIcon(null);
        PD.show();

        Thread th = new Thread() {
            public void run() {
                try {
                    dbSatis dbHlpr = dbSatis.getInstance(fContext);

                    ResultSet rs;
                    // ResultSet columns are 1-based: column 1 is matched against the trimmed local
                    // stock code and column 2 becomes the new quantity.
                    rs = UtilBlt.sqlTabloSorgula("EXEC sp_StokDepoMiktar '" + modDeclare.SayimDepoKodu + "','" + tmpStok + "','" + modDeclare.AnlikStokGuncellerkenBekleyenSiparislerDusulecek + "'", modDeclare.ConnectionStringUzak,fContext);
                    satisDb = dbHlpr.getWritableDatabase();
                    // All updates share one transaction, so either every quantity from the result
                    // is committed or, on an exception before setTransactionSuccessful, none are.
                    satisDb.beginTransaction();

                    while (rs.next()) {
                        satisDb.execSQL("UPDATE StokSatis Set " +
                                "LngMiktar = " + rs.getDouble(2) + " " +
                                " WHERE rtrim(txtStokKod) = '" + rs.getString(1) + "'");
                    }
                    satisDb.setTransactionSuccessful();
                    satisDb.endTransaction();
                    satisDb.close();
                } catch (Exception e) {
                    // endTransaction without a prior setTransactionSuccessful rolls the updates
                    // back. The check skips this when the failure came before the database was
                    // opened or after the transaction had already ended.
                    if (satisDb != null && satisDb.inTransaction()) {
                        satisDb.endTransaction();
                        satisDb.close();
                    }

                    handler.post(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(fContext);
                            builder.setTitle("Bildirim")
                                    .setCancelable(false)
                                    .setMessage("Depo stok miktarları güncellenemedi.")
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }
                    });
                    Log.e("tag", String.valueOf(e.getMessage()));
                }
                // Runs in both outcomes, which fires the dismiss listener and so the list build.
                PD.dismiss();
            }
        };
        th.start();
        // On this path the listener builds the list, taking the place of the direct
        // UrunListeHazirla call in onCreate.
        PD.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UrunListeHazirla();
            }
        });
    }

}
