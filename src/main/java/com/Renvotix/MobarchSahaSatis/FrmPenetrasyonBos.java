/*
 * Runs a screen where a salesperson enters a penetration amount for each product for the current
 * customer and saves the amounts as a device document. On start it refills the local scratch table
 * PenetrasyonBosAra from StokSatis. It takes only products flagged intPenetrasyon = 1, or all
 * products when modDeclare.PenetrasyonYapacak is 2, and outside that mode it loads the customer
 * into the shared modDeclare fields. UrunListeHazirla rebuilds the list from the scratch table
 * whenever the search text, group spinner or either switch changes, and tapping a row opens a
 * dialog whose amount RevizeVer writes back. Saving is allowed only once every row has an amount.
 * RevizeKaydet then copies all rows to PenetrasyonBosCihaz, also logs a visit in mode 2, and
 * RevizeBitti returns to the menu.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;

public class FrmPenetrasyonBos extends AppCompatActivity {

    /**
     * Product list built by UrunListeHazirla; its adapter is replaced with a fresh revizebase on
     * every refresh.
     */
    ListView lstStok;
    EditText txtStokAdText;
    Spinner lstGrup;
    CardView cmdKaydet;
    SwitchCompat chkGosterme;
    SwitchCompat swKodAd;
    LinearLayout satis_sheet;
    BottomSheetBehavior sheetBehavior;
    CardView btnbottomac;
    LinearLayoutCompat pnlArama;
    CardView btnArama;
    CardView btnKapatArama;
    AppCompatTextView lblBaslik;
    String Tarih;

    /**
     * Views of the amount dialog; RevizePencereAc reassigns them each time a dialog opens, so they
     * always refer to the most recent dialog.
     */
    CardView btnMiktarOnayla;
    EditText txtMiktar;
    TextView txtStokKod;
    TextView txtStokAdi;

    /**
     * Group code chosen in the spinner. An empty value means UrunListeHazirla applies no group
     * filter, and the blank first spinner entry yields exactly that.
     */
    String seciliUrunGrup="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmpenetrasyonbos);

        lstStok = (ListView)findViewById(R.id.frmpenetrasyonbos_lstUrun);
        txtStokAdText = (EditText)findViewById(R.id.frmpenetrasyonbos_txtStokAdText);
        lstGrup = (Spinner)findViewById(R.id.frmpenetrasyonbos_cmbGrup);
        cmdKaydet = (CardView)findViewById(R.id.frmpenetrasyonbos_btnKaydet);
        chkGosterme = (SwitchCompat)findViewById(R.id.frmpenetrasyonbos_miktargosterme);
        swKodAd = (SwitchCompat)findViewById(R.id.frmpenetrasyonbos_swKodad);
        satis_sheet = (LinearLayout)findViewById(R.id.satis_sheet).findViewById(R.id.satis_sheet);
        // Behaviour of the bottom sheet, which btnbottomac toggles between expanded and collapsed.
        sheetBehavior = BottomSheetBehavior.from(satis_sheet);
        btnbottomac = (CardView)findViewById(R.id.frmrevize_btnbottom);
        btnArama = (CardView)findViewById(R.id.frmpenetrasyonbos_btnAra);
        pnlArama = (LinearLayoutCompat)findViewById(R.id.frmpenetrasyonbos_pnlArama);
        btnKapatArama = (CardView)findViewById(R.id.frmpenetrasyonbos_btnAramaKapat);
        lblBaslik = (AppCompatTextView)findViewById(R.id.frmpenetrasyonbos_lblbaslik);
        // The search panel starts hidden; btnArama swaps it in for the title and btnKapatArama
        // swaps it back.
        pnlArama.setVisibility(View.GONE);

        setTitle("Penetrasyon Giriş Ekranı");

        // Customer details are read from MusteriSatis only outside mode 2. In mode 2 this screen
        // relies on whatever customer fields modDeclare already holds.
        if (modDeclare.PenetrasyonYapacak != 2)
        {
            MusterileriBul();
        }

        // The scratch table is emptied before it is refilled, so amounts left from an earlier
        // visit to this screen do not carry over. The insert below and both list loads depend on
        // this order.
        UtilBlt.executeQueryLocal("DELETE FROM PenetrasyonBosAra", getApplicationContext());
        Tarih = UtilBlt.Tarih();
        btnbottomac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, including a half-open or dragging sheet, is
                // treated as closed and expands the sheet.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });

        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lblBaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                txtStokAdText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the field is focused
                // first and is the target the keyboard attaches to.
                imm.showSoftInput(txtStokAdText, InputMethodManager.SHOW_IMPLICIT);

            }
        });

        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblBaslik.setVisibility(View.VISIBLE);
                txtStokAdText.clearFocus();
                // Clearing the text fires the TextWatcher, so the list reloads with no search
                // filter as the panel closes.
                txtStokAdText.setText("");
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtStokAdText.getWindowToken(), 0);
            }
        });

        lstStok.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

                // Rows come from the revize list that UrunListeHazirla hands to revizebase, so
                // each item carries the product code and name the dialog needs.
                revize sonuc = (revize)lstStok.getItemAtPosition(position);
                try {
                    RevizePencereAc(sonuc.getStokKod(), sonuc.getStokAdi());
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Inserted rows leave intPenetrasyon null, and that null is what marks a product as still
        // needing an amount, both for the filter and for the save check.
        if (modDeclare.PenetrasyonYapacak != 2)
        {
            UtilBlt.executeQueryLocal("INSERT INTO PenetrasyonBosAra (txtStokKodu, txtStokAd) Select txtStokKod As txtStokKodu, txtStokAd As txtStokAd  FROM StokSatis Where intPenetrasyon = 1"
                    , getApplicationContext());
        }else{
            UtilBlt.executeQueryLocal("INSERT INTO PenetrasyonBosAra (txtStokKodu, txtStokAd) Select txtStokKod As txtStokKodu, txtStokAd As txtStokAd  FROM StokSatis"
                    , getApplicationContext());
        }

        // Groups and products are loaded before the change listeners below are attached, so this
        // first load runs with default switch values and no group.
        GrupListeHazirla();
        UrunListeHazirla();


        // When checked, only products that have no amount yet are listed.
        chkGosterme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UrunListeHazirla();
            }
        });

        swKodAd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is stored in the shared modDeclare.KodAd. Unchecked searches by
                // product code and checked searches by product name.
                if(swKodAd.isChecked()){
                    modDeclare.KodAd = 1;
                }else{
                    modDeclare.KodAd = 0;
                }
                UrunListeHazirla();
            }
        });

        txtStokAdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-runs the full query against the scratch table.
                UrunListeHazirla();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        lstGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the code part of the "Kod@Isim" spinner text. Picking the blank first
                // entry gives "" and removes the group filter.
                seciliUrunGrup = GrupKodBul(lstGrup.getSelectedItem().toString());
                UrunListeHazirla();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        cmdKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KayitIslemiBaslat();
            }
        });
    }

    private void MusterileriBul(){
        // The weekday flags are zeroed first so they stay 0 when no MusteriSatis row matches the
        // backup customer code.
        modDeclare.Pazartesi = 0;
        modDeclare.Sali = 0;
        modDeclare.Carsamba = 0;
        modDeclare.Persembe = 0;
        modDeclare.Cuma = 0;
        modDeclare.Cumartesi = 0;
        modDeclare.Pazar = 0;

        // Both sides are compared trimmed, and sqlMetin doubles any quote in the code so it stays
        // inside the SQL literal.
        String sql = "Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + sqlMetin(modDeclare.txtMusteriKodYedek.trim()) + "'";
        Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        Cursor Tablo = UtilBlt.readSqliteTableReturnCursor(sql, getApplicationContext());

        // Columns are read by position, so this depends on the MusteriSatis column order. If
        // several rows match, the values of the last row remain in modDeclare.
        while (Tablo.moveToNext()){
            modDeclare.txtMusteriKod = Tablo.getString(0);
            modDeclare.txtMusteriUnvan1 = Tablo.getString(1);
            modDeclare.txtMusteriUnvan2 = Tablo.getString(2);
            modDeclare.txtVergiDaire = Tablo.getString(3);
            modDeclare.txtVergiNo = Tablo.getString(4);
            modDeclare.LngIskontoKod = Tablo.getDouble(5);
            modDeclare.txtAdres1 = Tablo.getString(6);
            modDeclare.txtAdres2 = Tablo.getString(7);
            modDeclare.txtPostaKod = Tablo.getString(8);
            modDeclare.txtIlce = Tablo.getString(9);
            modDeclare.txtIl = Tablo.getString(10);
            modDeclare.LngGirdiDepoNo = Tablo.getLong(11);
            modDeclare.DblBakiye = Tablo.getDouble(12);
            modDeclare.Pazartesi = Tablo.getInt(13);
            modDeclare.Sali = Tablo.getInt(14);
            modDeclare.Carsamba = Tablo.getInt(15);
            modDeclare.Persembe = Tablo.getInt(16);
            modDeclare.Cuma = Tablo.getInt(17);
            modDeclare.Cumartesi = Tablo.getInt(18);
            modDeclare.Pazar = Tablo.getInt(19);
            modDeclare.DblAlisVerisTutar = Tablo.getDouble(20);
            modDeclare.DblRisk = Tablo.getDouble(21);
            modDeclare.Vade = Tablo.getLong(22);
            modDeclare.GunGecis = Tablo.getLong(23);
            modDeclare.SonCiro = Tablo.getDouble(25);
            modDeclare.BakiyeYedek = Tablo.getDouble(26);
            modDeclare.txtMusteriGrupKodu = Tablo.getString(27);
            modDeclare.VadeGunu = (int)Tablo.getLong(28);

            modDeclare.ZiyaretKaydi = Tablo.getString(29);

            modDeclare.txtMusteriPromosyonKod = Tablo.getString(32);

            modDeclare.intMusteriKod = Tablo.getInt(33);
            modDeclare.OrtalamaVade = Tablo.getInt(34);
            modDeclare.GuneBaslamaBakiyesi = Tablo.getDouble(35);

            modDeclare.txtTapdkNo = Tablo.getString(37);
            modDeclare.intEfaturaMusterisimi = Tablo.getInt(54);
            // The total balance is the one column looked up by name instead of by position.
            modDeclare.PlasiyerBagimsizToplamBakiye = Tablo.getDouble(Tablo.getColumnIndex("TamBakiye"));

            modDeclare.txtMusteriPromosyonKod = modDeclare.txtMusteriPromosyonKod.trim();

            // Only with bound accounts enabled is the main account code read from column 38.
            // Otherwise both main account fields are blanked so a previous customer's values are
            // not reused.
            if (modDeclare.BagliCariVar == 1){
                modDeclare.txtAnaCariKod = Tablo.getString(38).trim();
            }else {
                modDeclare.txtAnaCariKod = "";
                modDeclare.txtAnaCariUnvan = "";
            }
        }
        Tablo.close();
    }

    /**
     * Opens a dialog showing the product code and name and asks for an amount. Confirming an empty
     * field just closes the dialog with nothing changed. A number is passed to RevizeVer and the
     * dialog closes. Text that Double.valueOf cannot parse shows a toast and leaves the dialog
     * open for another try.
     */
    protected void RevizePencereAc(final String stokKod, String stokAdi){
        try {
            final Dialog dialog = new Dialog(FrmPenetrasyonBos.this);
            dialog.setContentView(R.layout.revizemiktargir);
            dialog.setTitle("Penetrasyon Miktarı Gir");

            btnMiktarOnayla = (CardView)dialog.findViewById(R.id.revizepen_btnonay);
            txtStokAdi = (TextView)dialog.findViewById(R.id.revizepen_stokad);
            txtStokKod = (TextView)dialog.findViewById(R.id.revizepen_stokkod);
            txtMiktar = (EditText)dialog.findViewById(R.id.revizepen_miktar);

            txtStokKod.setText(stokKod);
            txtStokAdi.setText(stokAdi);

            btnMiktarOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (txtMiktar.getText().toString().equalsIgnoreCase("")){
                        dialog.cancel();
                    }else{
                        try {
                            RevizeVer(stokKod, Double.valueOf(txtMiktar.getText().toString()));
                            dialog.cancel();
                        }catch (NumberFormatException e){
                            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // SQL metin sabiti içine yazılacak değerdeki tek tırnakları ikiler
    private static String sqlMetin(String deger){
        // Example: ab'c becomes ab''c; a null argument is returned as null.
        return deger == null ? null : deger.replace("'", "''");
    }

    // "Kod@Isim" biçimindeki metinden '@' öncesindeki grup kodunu ayırır
    private String GrupKodBul(String veri){
        // Copies characters until the first '@'. For example "A10@Drinks" gives "A10". For the
        // empty blank entry the loop bound is -1, so "" is returned.
        String txtGrupKod = "";
        int i = 0;
        try{
            while (i < veri.length()-1){
                final String txtTemp = veri.substring(i, i+1);

                if (txtTemp.equalsIgnoreCase("@")){
                    break;
                }else{
                    txtGrupKod += txtTemp;
                }
                i++;
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        return txtGrupKod;
    }

    private void GrupListeHazirla(){
        // Groups whose name is missing or is the literal text null are left out of the spinner.
        String sql = "Select " + "StokGrup.GrupKod, StokGrup.Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null'";

        Cursor satirlar = UtilBlt.readSqliteTableReturnCursor(sql, getApplicationContext());
        // One extra slot holds the blank entry at index 0, which stands for all groups.
        String[] veri = new String[satirlar.getCount() + 1];
        int sayac = 1;

        veri[0] = "";

        while (satirlar.moveToNext()){
            if (satirlar.isNull(1)){
                // Each entry is "GrupKod@Grupisim" with both parts trimmed, the shape GrupKodBul
                // expects.
                veri[sayac] = satirlar.getString(0).trim() + "@" + satirlar.getString(1).trim();
            }else{
                if(satirlar.getString(1).equals("null")){
                    veri[sayac] = satirlar.getString(0).trim() + "@" + satirlar.getString(1).trim();
                }else {
                    veri[sayac] = satirlar.getString(0).trim() + "@" + satirlar.getString(1).trim();
                }
            }

            sayac++;
        }
        satirlar.close();

        if(sayac > 0){
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, veri);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            lstGrup.setAdapter(adapter);}
    }

    private void UrunListeHazirla(){
        ArrayList<revize> deger = new ArrayList<revize>();
        Cursor tablo;
        String Sql_Ek = "";
        // Single quotes are doubled so the search text can sit inside the LIKE literal. For
        // example "ab" matches any code or name containing ab.
        String aranan = txtStokAdText.getText().toString().trim().replace("'", "''");

        // Restricts the list to rows whose amount is still null.
        if(chkGosterme.isChecked()){
            Sql_Ek = " AND intPenetrasyon is  null";

        }

        // Four query variants come from two choices: with or without a group filter, and matching
        // on code or on name.
        if(seciliUrunGrup.equalsIgnoreCase("")){
            if(!swKodAd.isChecked()){
                tablo = UtilBlt.readSqliteTableReturnCursor("Select * From PenetrasyonBosAra" +
                        " WHERE ltrim(rtrim(txtStokKodu)) LIKE '%" + aranan +
                        "%' " + Sql_Ek, getApplicationContext());
            }else {
                tablo = UtilBlt.readSqliteTableReturnCursor("Select * From PenetrasyonBosAra" +
                        " WHERE ltrim(rtrim(txtStokAd)) LIKE '%" + aranan +
                        "%' " + Sql_Ek, getApplicationContext());
            }

        }
        else {

            if (!swKodAd.isChecked()) {

                // The group filter keeps products whose StokSatis row has txtKod1 equal to the
                // selected group code once trailing spaces are trimmed.
                tablo = UtilBlt.readSqliteTableReturnCursor("Select * From PenetrasyonBosAra" +
                        " WHERE ltrim(rtrim(txtStokKodu)) LIKE '%" + aranan + "%'" +
                        " and txtStokKodu IN (select txtStokKod FROM StokSatis WHERE rtrim(txtKod1) = '" + sqlMetin(seciliUrunGrup.trim()) + "')  " + Sql_Ek, getApplicationContext());

            } else {
                tablo = UtilBlt.readSqliteTableReturnCursor("Select * From PenetrasyonBosAra" +
                        " WHERE ltrim(rtrim(txtStokAd)) LIKE '%" + aranan +
                        "%' and txtStokKodu IN (select txtStokKod FROM StokSatis WHERE rtrim(txtKod1) = '" + sqlMetin(seciliUrunGrup.trim()) + "')  " + Sql_Ek, getApplicationContext());

            }
        }



        // The shared flag is reset here and becomes true once the query returns at least one row.
        modDeclare.StokKaydiVar = false;

        while (tablo.moveToNext()){
            modDeclare.StokKaydiVar = true;
            revize sonuc = new revize();
            sonuc.setStokKod(tablo.getString(0));
            sonuc.setStokAdi(tablo.getString(1));
            // A product without an amount yet is shown with 0.
            sonuc.setStokMiktar(tablo.isNull(2) == true ? 0 : tablo.getDouble(2));
            deger.add(sonuc);
        }
        tablo.close();

        revizebase base = new revizebase(FrmPenetrasyonBos.this, deger);
        lstStok.setAdapter(base);
    }

    /**
     * The amount is written as Java's double text, so entering 5 stores 5.0. The list is then
     * reloaded so the row shows its amount and the chkGosterme filter hides it if that filter is
     * on.
     */
    private void RevizeVer(String txtStokKod, double lngMiktar){
        UtilBlt.executeQueryLocal("UPDATE PenetrasyonBosAra Set " +
                " intPenetrasyon = " + lngMiktar + " Where ltrim(rtrim(txtStokKodu)) = '" + sqlMetin(txtStokKod.trim()) + "'", getApplicationContext());
        UrunListeHazirla();
    }

    private void KayitIslemiBaslat(){

        Cursor tablo;
        int toplamDeger = 0;

        // COUNT always yields one row, and its value is the number of products still without an
        // amount.
        tablo = UtilBlt.readSqliteTableReturnCursor("Select Count(txtStokKodu) FROM PenetrasyonBosAra Where intPenetrasyon IS NULL ", getApplicationContext());

        if (tablo.getCount() > 0){
            tablo.moveToFirst();
            toplamDeger = tablo.getInt(0);
        }else
            toplamDeger = 0;
        tablo.close();

        // Any product without an amount blocks saving with a warning.
        if (toplamDeger != 0){
            UtilBlt.MsgBox("Tüm Ürünlere Penetrasyon Girmeden Kaydedemezsiniz !","Uyarı",this);
        }else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            // Exceptions thrown while saving, such as a salesperson code that Double.valueOf
            // cannot parse, are caught here and shown as a toast.
            dialog.setMessage("Penetrasyon İşlemi Kaydedilsin mi  ? ").setTitle("Bildirim").setIcon(null).setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{
                        RevizeKaydet();
                        dialog.cancel();
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
    }

    /**
     * Writes every scratch row to PenetrasyonBosCihaz under one document number for the current
     * customer. In mode 2 it also records a visit and the visit mark, then shows the completion
     * dialog.
     */
    private void RevizeKaydet(){
        double lngMiktar = 0;
        String txtStokKod = "";
        String txtStokad = "";

        // Earlier saved records for this customer are deleted first, so saving twice leaves only
        // the latest set.
        UtilBlt.executeQueryLocal("DELETE FROM PenetrasyonBosCihaz WHERE ltrim(rtrim(txtMusteriKod)) = '" + sqlMetin(modDeclare.txtMusteriKod.trim()) + "'", getApplicationContext());

        // The document number joins characters 8–9, 3–4 and 0–1 of the date string, the first five
        // characters of the time with colons removed, and the first two characters of ParaFormat's
        // output for the salesperson code. Every row of this save shares it.
        String snEvrakNo = UtilBlt.Tarih().substring(8,10) + UtilBlt.Tarih().substring(3,5) + UtilBlt.Tarih().substring(0,2) +  UtilBlt.Saat().substring(0,5).replace(":", "") +
                UtilBlt.ParaFormat(Double.valueOf(modDeclare.PlasiyerKoduAna),"00").substring(0,2);

        Cursor satirlar = UtilBlt.readSqliteTableReturnCursor("Select * From PenetrasyonBosAra", getApplicationContext());

        // Every row has an amount at this point, because KayitIslemiBaslat allows saving only when
        // the null count is zero.
        while (satirlar.moveToNext()){
            txtStokKod = satirlar.getString(0);
            txtStokad = satirlar.getString(1);
            lngMiktar = satirlar.getDouble(2);

            // The amount goes in as quoted double text, and the same salesperson code fills both
            // txtPlasiyerKod and LngSaticiKod.
            UtilBlt.executeQueryLocal("INSERT INTO PenetrasyonBosCihaz (txtEvrakSeri, txtEvrakNo," +
                    "txtMusteriKod,txtMusteriUnvan, DtTarih, txtislemSaati, txtPlasiyerKod, txtStokKod, txtStokAd, intPenetrasyon, LngSaticiKod) VALUES " +
                    "('', '" + snEvrakNo + "'," +
                    "'" + sqlMetin(modDeclare.txtMusteriKod.trim()) + "','" + sqlMetin(modDeclare.txtMusteriUnvan1.trim()) + "','" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "', '" +  UtilBlt.Saat() + "', " +
                    "'" + sqlMetin(modDeclare.PlasiyerKoduAna.trim()) + "', '" + sqlMetin(txtStokKod.trim()) + "', '" + sqlMetin(txtStokad.trim()) + "', " +
                    "'" + lngMiktar + "', '" + sqlMetin(modDeclare.PlasiyerKoduAna.trim()) + "')", getApplicationContext());
        }
        satirlar.close();

        // Only in mode 2 is the save also recorded as a PENETRASYON visit for the customer.
        if (modDeclare.PenetrasyonYapacak == 2){
            String sql;

            // With bound accounts, the visit row also carries the main account code and title.
            if (modDeclare.BagliCariVar == 1){
                sql = "INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo, txtAnaCariKod, txtAnaCariUnvan,Gonderildi) " +
                        "VALUES ('" + sqlMetin(modDeclare.txtMusteriKod) + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', 'PENETRASYON', '" + UtilBlt.Saat() + "', " + modDeclare.LngGirdiDepoNo + ", '" + UtilBlt.Tarih() + "', '', '', '" + sqlMetin(modDeclare.txtAnaCariKod) + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "',0)" ;
            }else {
                sql = "INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo,Gonderildi) " +
                        "VALUES ('" + sqlMetin(modDeclare.txtMusteriKod) + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', 'PENETRASYON', '" + UtilBlt.Saat() + "', " + modDeclare.LngGirdiDepoNo + ", '" + UtilBlt.Tarih() + "', '', '',0)" ;
            }


            UtilBlt.executeQueryLocal(sql, getApplicationContext());

            String txtZiyaretKaydi;
            // Adds the visit mark "B" once. For example "" becomes "B", "A" becomes "AB", and "AB"
            // stays as it is.
            if (modDeclare.ZiyaretKaydi.trim().length() < 1){
                txtZiyaretKaydi = "B";
            }else{
                if (modDeclare.ZiyaretKaydi.indexOf("B") != -1){
                    txtZiyaretKaydi = modDeclare.ZiyaretKaydi.trim();
                }else{
                    txtZiyaretKaydi = modDeclare.ZiyaretKaydi.trim() + "B";
                }
            }

            UtilBlt.executeQueryLocal("UPDATE MusteriSatis Set ZiyaretKaydi = '" + sqlMetin(txtZiyaretKaydi) + "' Where txtMusteriKod = " +
                    "'" + sqlMetin(modDeclare.txtMusteriKod) + "'", getApplicationContext());
            //MusteriSatis Tablosundaki Ziyaret Kaydını Güncelle
            modDeclare.ZiyaretKaydi = txtZiyaretKaydi;
        }

        // The completion dialog is reached only if no statement above threw; otherwise the
        // caller's toast reports the error instead.
        RevizeBitti();
    }

    private void RevizeBitti(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Bildirim").setMessage("Penetrasyon Bilgileri Kaydedilmiştir ! ")
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // The menu activity is resolved by class name, and a
                            // ClassNotFoundException is reported as a toast.
                            Class<?> activity = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMenu");
                            Intent ekran = new Intent(getApplicationContext(), activity);
                            startActivity(ekran);
                        }catch (ClassNotFoundException e){
                            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        // This screen is closed after the menu is launched, so going back does not
                        // return to the saved form.
                        finishFromChild(getParent());
                    }
                });


        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
