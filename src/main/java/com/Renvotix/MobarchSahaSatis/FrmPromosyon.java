/*
 * Lets the user pick a promotion campaign for the current customer and adds its products to the
 * open sale, invoice or order lines kept in local SQLite tables. onCreate lists campaigns from
 * KampanyaCihaz, and tapping one opens a dialog where the user sets how many times to apply it.
 * Confirming runs a chain per campaign row: KampanyaVer, stokbilgileriniBul, MiktarGirildi,
 * SonSatisOnayKayit, DatabaseKayitla. Most values pass between these steps through static
 * modDeclare fields and the instance fields SatilanMiktar, SatilanMiktar2 and SatilanMiktar3, so
 * the steps must run in that order. Any failed step sets KampanyaEksikKaldi, which holds back the
 * completion message.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

public class FrmPromosyon extends AppCompatActivity {

    /**
     * Views of the list screen and of the detail dialog. The dialog views are looked up again each
     * time PromosyonAc builds a new dialog.
     */
    ListView lstKampanya,lstKampanyaDetay;
    EditText txtKamAdet ;
    CardView btnKampanyaVer;
    CardView pnlKampanyaMiktar;
    CardView btnMiktarArti,btnMiktarEksi;
    AppCompatTextView lblKalanKmpMiktar;

    /**
     * SatilanMiktar holds the line quantity that MiktarGirildi works out and DatabaseKayitla
     * writes to intSatisMiktar. SonSatisOnayKayit returns early when it is 0.
     */
    double SonSatisFiyati = 0,Miktar=0,SatilanMiktar,PromosyonAdet;
    /**
     * PromosyonSatisFiyati is written to DblPromosyonSatisFiyat on insert. MiktarGirildi resets
     * these promotion values to 0 after each line, so each campaign row starts from zero.
     */
    double PromosyonStokMiktar, PromosyonSatisFiyati, PromosyonKdv;
    /**
     * SatilanMiktar2 and SatilanMiktar3 are the package counts MiktarGirildi sets; they are
     * written to DblPaketSayisi and DblPaketKoliSayisi.
     */
    long MinMiktar,SatilanMiktar2=0,SatilanMiktar3=0;
    long SatilMisAdet2=0,SatilMisAdet3=0;
    int VadeTipi;
    boolean IskontoKodTipiIkiGeldi;
    double DbliskontoFiyat;
    /**
     * Cleared at the start of KampanyaVer. It is set true when a product is not found, breaks the
     * multiple rule or exceeds the depot stock, and while true the completion alert is not shown.
     */
    boolean KampanyaEksikKaldi;

    /**
     * Fills the campaign list first and then attaches the click handler, which starts the detail
     * dialog for the tapped campaign.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmpromosyon);

        lstKampanya = (ListView) findViewById(R.id.frmpromosyon_lstKampanya);

        KamListesiHazirla();

        lstKampanya.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Each list item is a Kampanyalistesi built by KamListesiHazirla, so the cast
                // matches the adapter's contents.
                Kampanyalistesi kampanya = (Kampanyalistesi) lstKampanya.getItemAtPosition(position);

                // The code and intNo go into modDeclare rather than being passed as arguments,
                // because PromosyonAc, KampanyaVerilebilirmi and KampanyaVer all read them from
                // there to query the campaign rows.
                modDeclare.PromosyonKodAcilacak = kampanya.getKampanyaKod();
                modDeclare.PromosyonintKod = kampanya.getKampanyaintNo();

                // Any exception while building the dialog is shown as a short toast with its text
                // instead of ending the activity.
                try {
                    PromosyonAc();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"Hata : " +e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one list item per campaign and binds the items to lstKampanya through
     * KampanyaListesiBase.
     */
    private void KamListesiHazirla() {

        ArrayList<Kampanyalistesi> KampanyaListesi = new ArrayList<>();
        // Matches rows whose trimmed txtMusteriKod equals the customer promotion code or is the
        // '*' wildcard, and only rows with ParasalKampanya = 2. Grouping by every selected column
        // folds the per-product rows of a campaign into one row per distinct combination. The
        // results are ordered by campaign code.
        Cursor CrKampanya = UtilBlt.readSqliteTableReturnCursor("Select txtKampanyaKod, DtBaslangicTarihi, DtBitisTarihi, txtMusteriKod, ParasalKampanya, (intNo), txtAciklama "+
                "From KampanyaCihaz Where (ltrim(rtrim(txtMusteriKod)) = '" + modDeclare.txtMusteriPromosyonKod.trim()+ "' OR txtMusteriKod = '*') " +
                " AND ParasalKampanya = 2  GROUP BY txtKampanyaKod, DtBaslangicTarihi, DtBitisTarihi, txtMusteriKod, ParasalKampanya, intNo, txtAciklama ORDER BY " +
                " txtKampanyaKod",getApplicationContext());
        while (CrKampanya.moveToNext()) {
            String KampanyaKod = CrKampanya.getString(0);
            // Dates come from the table as yyyy-MM-dd text. UtilBlt.TarihCevir parses them and
            // DateFormat turns them into dd.MM.yyyy for display.
            String Baslangic = String.valueOf(android.text.format.DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(CrKampanya.getString(1), "yyyy-MM-dd")));
            String Bitis = String.valueOf(android.text.format.DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(CrKampanya.getString(2), "yyyy-MM-dd")));
            String CariKod = CrKampanya.getString(3);
            // intNo is read as a number but stored as text. PromosyonAc later puts it back inside
            // quotes in its WHERE clause.
            long KampanyaNo = CrKampanya.getLong(5);

            String kmpacik;
            // A null description becomes an empty string, so the adapter receives text in every
            // case.
            if (CrKampanya.isNull(6) == true) {
                kmpacik = "";
            } else {
                kmpacik = CrKampanya.getString(6);
            }

            final Kampanyalistesi kampanya = new Kampanyalistesi();

            kampanya.setKampanyaKod(KampanyaKod);
            kampanya.setKampanyaAciklama(kmpacik);
            kampanya.setBaslangic(Baslangic);
            kampanya.setBitis(Bitis);
            kampanya.setCariGrupKod(CariKod);
            kampanya.setKampanyaintNo(String.valueOf(KampanyaNo));
            // Every item gets the same type label, since the query only returns ParasalKampanya =
            // 2 campaigns.
            kampanya.setKampanyaTipi("PAKET SİSTEM");
            KampanyaListesi.add(kampanya);
        }

        KampanyaListesiBase adapter = new KampanyaListesiBase(this, KampanyaListesi);
        lstKampanya.setAdapter(adapter);

    }

    /**
     * Builds and shows the detail dialog for the campaign in modDeclare.PromosyonKodAcilacak /
     * PromosyonintKod. It lists every product row of the campaign and wires the count field with
     * its plus, minus and confirm buttons.
     */
    private void PromosyonAc() {
        try{
            final Dialog dlg = new Dialog(this);
            dlg.setContentView(R.layout.frmpromosyondetay);
            dlg.setTitle(modDeclare.PromosyonKodAcilacak + " Kodlu Promosyon Detayları");

            Window window = dlg.getWindow();
            // Stretches the dialog to full width while its height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            btnKampanyaVer = (CardView) dlg.findViewById(R.id.frmpromosyondetay_btnKampanyaVer);
            btnMiktarEksi =(CardView) dlg.findViewById(R.id.frmpromosyondetay_btnMiktarEksi);
            btnMiktarArti =(CardView) dlg.findViewById(R.id.frmpromosyondetay_btnMiktarArti);
            txtKamAdet = (EditText) dlg.findViewById(R.id.frmpromosyondetay_txtKamAdet);
            lstKampanyaDetay = (ListView) dlg.findViewById(R.id.frmpromosyondetay_lstKampanya);
            pnlKampanyaMiktar = (CardView) dlg.findViewById(R.id.frmpromosyondetay_pnlKmpAdet);

            ArrayList<Kampanyalistesidetay> KampanyaListesi = new ArrayList<>();

            // Reads every product row of the chosen campaign, ordered by PromosyonTipi and then
            // stock code. The columns are read by position below (6 stock code, 7, 8 quantity per
            // campaign unit, 9, 12, 13 discount rate, 14 to 19 term flags), so a change in the
            // table's column order changes what is read.
            Cursor CrKampanya = UtilBlt.readSqliteTableReturnCursor("Select * From KampanyaCihaz Where ltrim(rtrim(txtKampanyaKod)) = '"
                    + modDeclare.PromosyonKodAcilacak.trim() + "' AND intNo = '"+modDeclare.PromosyonintKod.trim()+"' ORDER BY PromosyonTipi, txtStokKod", getApplicationContext() );
            // These are declared outside the loop, so a row that sets none of its term flags, or
            // has an unmatched flag pair, keeps the previous row's labels.
            String stokkod = "";
            String intKod = "";
            String PromosyonTipi = "";
            String Vade__ = "";
            int MiktardaTutarda = 0, Promosyonsatisi = 0;
            String PromosyonUrunu = "";
            Double Miktar = 0.0;

            while (CrKampanya.moveToNext()) {

                stokkod = CrKampanya.getString(6);
                intKod = CrKampanya.getString(7);

                Miktar = CrKampanya.getDouble(8);

                Promosyonsatisi = CrKampanya.getInt(9);//Promosyon Satisi
                MiktardaTutarda = CrKampanya.getInt(12);//Miktarda Tutarda

                Double KampanyaIskontoOran = CrKampanya.getDouble(13);

                int Vade1_ = CrKampanya.getInt(14);
                int Vade2_ = CrKampanya.getInt(15);
                int Vade3_ = CrKampanya.getInt(16);
                int Vade4_ = CrKampanya.getInt(17);
                int Vade5_ = CrKampanya.getInt(18);
                int Vade6_ = CrKampanya.getInt(19);
                // Overwritten on every row, so the PaketSistemMinMiktar of the last row in the
                // ordered result is the one the confirm button checks.
                modDeclare.KampanyaMinumumMiktar = CrKampanya.getInt(CrKampanya.getColumnIndex("PaketSistemMinMiktar"));

                // The term flags are tested in order and a later match overwrites an earlier one.
                // With flags 2 and 5 both set, the label becomes "VADE 5".
                if (Vade1_ == 1) {  Vade__ = "VADE 1"; }
                if (Vade2_ == 1) {  Vade__ = "VADE 2";  }
                if (Vade3_ == 1) {  Vade__ = "VADE 3";  }
                if (Vade4_ == 1) {  Vade__ = "VADE 4";  }
                if (Vade5_ == 1) {  Vade__ = "VADE 5";  }
                if (Vade6_ == 1) {  Vade__ = "VADE 6";  }

                // Column 9 separates the two kinds of row: 0 gives the "ŞART ÜRÜNÜ" label and
                // anything else gives "BEDELSİZ ÜRÜN".
                if (Promosyonsatisi == 0) { PromosyonUrunu = "ŞART ÜRÜNÜ"; } else { PromosyonUrunu = "BEDELSİZ ÜRÜN"; }
                // The type label comes from both flags. For example, Promosyonsatisi 0 with
                // MiktardaTutarda 1 gives "TUTARA DAYALI". Promosyonsatisi 1 gives "MİKTAR"
                // whatever MiktardaTutarda holds.
                if (MiktardaTutarda == 0 && Promosyonsatisi == 0) { PromosyonTipi = "MİKTARA DAYALI"; }
                if (MiktardaTutarda == 1 && Promosyonsatisi == 0) { PromosyonTipi = "TUTARA DAYALI"; }
                if (Promosyonsatisi == 1) { PromosyonTipi = "MİKTAR"; }

                Kampanyalistesidetay PromosyonDetay = new Kampanyalistesidetay();

                PromosyonDetay.setKamTip(PromosyonTipi);
                PromosyonDetay.setMiktar(Miktar);
                // The name slot gets column 7 (intKod) from the campaign table, not a name looked
                // up in StokSatis.
                PromosyonDetay.setStokAdi(intKod);
                PromosyonDetay.setStokKodu(stokkod);
                PromosyonDetay.setUrunTip(PromosyonUrunu);
                PromosyonDetay.setVadeSecenegi(Vade__);
                PromosyonDetay.setKamIskOran(KampanyaIskontoOran);
                PromosyonDetay.setPromosyonUrunu(Promosyonsatisi);
                KampanyaListesi.add(PromosyonDetay);

            }
            // The detail list is display only. KampanyaVer queries the same rows again instead of
            // using this list.
            KampanyaListesidetayBase adapter = new KampanyaListesidetayBase(this, KampanyaListesi);
            lstKampanyaDetay.setAdapter(adapter);

            // Confirm. It checks the count against the minimum, asks KampanyaVerilebilirmi whether
            // every product can be given, and only then applies the campaign.
            btnKampanyaVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty count does nothing and shows no message.
                    if (txtKamAdet.getText().toString().equalsIgnoreCase("")) {
                        return;
                    }

                    // The minimum applies only when it is non-zero. With a minimum of 5 and a
                    // count of 3, the warning is shown and nothing is added.
                    if (modDeclare.KampanyaMinumumMiktar != 0 && modDeclare.KampanyaMinumumMiktar > Integer.valueOf(txtKamAdet.getText().toString())) {
                        UtilBlt.MsgBox("Bu Kampanya İçin En Az " +String.valueOf(modDeclare.KampanyaMinumumMiktar) + " Adet Verebilirsiniz !","Kampanya Minumum Miktar Uyarısı",FrmPromosyon.this);
                        return;
                    }

                    // The result is 0 when all products can be given, 1 when a product is missing
                    // from StokSatis, and 2 when depot stock is short.
                    int hatavar = KampanyaVerilebilirmi(Integer.valueOf(txtKamAdet.getText().toString()));

                    if (hatavar == 0 ) {
                        // The count goes on as text. The dialog stays open until the user accepts
                        // the completion alert.
                        KampanyaVer(txtKamAdet.getText().toString(),dlg);
                    } else if (hatavar == 1) {
                        UtilBlt.MsgBox("Kampanya içindeki bazı ürünler cihazda bulunamadı !","Uyarı",FrmPromosyon.this);
                    } else {
                        UtilBlt.MsgBox("Kampanya içindeki bazı ürünler depo stok bakiyenizden eksik olduğu için kampanya uygulanamadı !","Uyarı",FrmPromosyon.this);
                    }
                }
            });

            // Plus. An empty field counts as 0, so the first tap shows "1".
            btnMiktarArti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int Adet=0;

                    if (txtKamAdet.getText().toString().equalsIgnoreCase("")) {
                        Adet = 0;
                    } else {
                        Adet = Integer.valueOf(txtKamAdet.getText().toString());
                    }

                    Adet += 1;
                    txtKamAdet.setText(String.valueOf(Adet));
                }
            });

            // Minus. The value never goes below zero: "1" becomes "0" and "0" stays "0".
            btnMiktarEksi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int Adet=0;

                    if (txtKamAdet.getText().toString().equalsIgnoreCase("")) {
                        Adet = 0;
                    } else {
                        Adet = Integer.valueOf(txtKamAdet.getText().toString());
                    }

                    Adet -= 1;

                    if (Adet > 0) {
                        txtKamAdet.setText(String.valueOf(Adet));
                    } else {
                        txtKamAdet.setText("0");
                    }
                }
            });

            // The dialog is shown only after every view lookup and listener has been set up, so a
            // failure above reaches the catch block without showing a partial dialog.
            dlg.show();

        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Hata : " +e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks every product row of the campaign for AdetG campaign units. It also leaves
     * modDeclare.SeciliUrunKod and OtomatikAdet set to the values of the last row it looks at.
     */
    private int KampanyaVerilebilirmi(int AdetG) {
        Cursor CrKampanya = UtilBlt.readSqliteTableReturnCursor("Select * From KampanyaCihaz Where ltrim(rtrim(txtKampanyaKod)) = '"
                + modDeclare.PromosyonKodAcilacak.trim() + "' AND intNo = '"+modDeclare.PromosyonintKod+"' ORDER BY PromosyonTipi, txtStokKod", getApplicationContext() );

        int mevcutMu =0;

        // Once mevcutMu is 1 it stays 1, because the stock check runs only while it is 0. A later
        // missing product also overwrites a 2. So a missing product wins over short stock whatever
        // the row order.
        while (CrKampanya.moveToNext()) {

            modDeclare.SeciliUrunKod = CrKampanya.getString(6);
            // Needed quantity = row quantity × campaign count, cut to an int. For example, 1.5 × 3
            // = 4.5 gives 4.
            modDeclare.OtomatikAdet =(int) (CrKampanya.getDouble(8) * Double.valueOf(AdetG));

            // The existence test matches txtStokKod exactly. stokbilgileriniBul's later lookup is
            // looser: it trims the value and also tries the barcode columns.
            Cursor sorgu = UtilBlt.readSqliteTableReturnCursor("SELECT txtStokKod FROM StokSatis WHERE txtStokKod = '"+ modDeclare.SeciliUrunKod +"'",FrmPromosyon.this);

            if (sorgu.getCount() == 0) {
                mevcutMu = 1;
            }
            sorgu.close();

            // Stock is checked only when SatisSekliSicak is non-zero and EksiSatisVar is 0.
            // UtilBlt.StokBakiyeKontrol gets the product and the needed quantity.
            if (mevcutMu == 0 && modDeclare.SatisSekliSicak != 0 && modDeclare.EksiSatisVar == 0) {
                if (UtilBlt.StokBakiyeKontrol(modDeclare.SeciliUrunKod,getApplicationContext(), modDeclare.OtomatikAdet) == false) {
                    mevcutMu = 2;
                }
            }
        }

        return mevcutMu;
    }

    /**
     * Applies the campaign Adet times. For each product row it fills the modDeclare campaign
     * fields and runs stokbilgileriniBul, which goes on down the save chain.
     */
    private void KampanyaVer(String Adet, Dialog dlg) {
        String query = "Select * From KampanyaCihaz Where ltrim(rtrim(txtKampanyaKod)) = '"
                + modDeclare.PromosyonKodAcilacak.trim() + "' AND intNo = '"+modDeclare.PromosyonintKod+"' ORDER BY PromosyonTipi, txtStokKod";

        // Kept for DatabaseKayitla, which writes it into txtPromosyonKod of every inserted line.
        modDeclare.SeciliKampanyaKodu = modDeclare.PromosyonKodAcilacak;

        Cursor CrKampanya = UtilBlt.readSqliteTableReturnCursor( query, getApplicationContext());
        // Declared outside the loop, so a row with no term flag set keeps the term chosen for the
        // previous row.
        int KamIndirimTuru =0 ;
        KampanyaEksikKaldi = false;

        while (CrKampanya.moveToNext()) {

            modDeclare.SeciliUrunKod = CrKampanya.getString(6);
            // KampanyaUrunu = 1 makes DatabaseKayitla store PromosyonTipi 2 in intPromosyonKdv.
            // Lines saved here are therefore skipped by later queries that filter on
            // intPromosyonKdv = 0.
            modDeclare.OtomatikBarkodVar = 1;
            modDeclare.KampanyaUrunu = 1;
            // Same formula as KampanyaVerilebilirmi: row quantity × count, cut to an int.
            // MiktarGirildi reads it as the quantity to add.
            modDeclare.OtomatikAdet =(int) (CrKampanya.getDouble(8) * Double.valueOf(Adet));

            // Column 9 is stored in the Promosyon column of the inserted line.
            modDeclare.PromosyonTipiSatisUrunBulundu = CrKampanya.getInt(9);
            // Column 13 becomes discount rate 1 of the line through stokbilgileriniBul.
            modDeclare.Kampanyaiskonto = CrKampanya.getDouble(13);

            int Vade1_ = CrKampanya.getInt(14);
            int Vade2_ = CrKampanya.getInt(15);
            int Vade3_ = CrKampanya.getInt(16);
            int Vade4_ = CrKampanya.getInt(17);
            int Vade5_ = CrKampanya.getInt(18);
            int Vade6_ = CrKampanya.getInt(19);

            // As in the dialog, the highest-numbered flag that is set wins. For example, flags 1
            // and 3 give term 3.
            if (Vade1_ == 1) { KamIndirimTuru = 1; }
            if (Vade2_ == 1) {  KamIndirimTuru = 2;  }
            if (Vade3_ == 1) {  KamIndirimTuru = 3;  }
            if (Vade4_ == 1) {  KamIndirimTuru = 4;  }
            if (Vade5_ == 1) {  KamIndirimTuru = 5;  }
            if (Vade6_ == 1) {  KamIndirimTuru = 6;  }

            modDeclare.KampanyaSeciliVade =KamIndirimTuru;

            // The returned "T" or "Iptal" is ignored. A failing product only sets
            // KampanyaEksikKaldi, and the loop goes on with the remaining rows.
            stokbilgileriniBul();

        }

        // The message appears only if no product failed. Products saved before a failure stay in
        // the table either way.
        if (!KampanyaEksikKaldi) {
            TamamlandiMesajiVer(Adet,dlg);
        }

    }

    /**
     * Shows how many campaign units were given. Its OK button also closes the detail dialog passed
     * in.
     */
    private void TamamlandiMesajiVer(String adet,Dialog dlg) {

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(adet + " adet kampanya verilmiştir.")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        // Closes the campaign detail dialog, not this alert
                        dlg.dismiss();
                    }
                });

        AlertDialog alert = b.create();
        alert.show();
    }

    /**
     * Loads the stock record of modDeclare.SeciliUrunKod into the modDeclare product fields and
     * moves on to MiktarGirildi. It returns "T" on success and "Iptal" when no record matches.
     */
    private String stokbilgileriniBul() {

        String StokKod = modDeclare.SeciliUrunKod;

        // The trimmed code is compared with the stock code and with all three barcode columns, so
        // a barcode stored in the campaign also finds the product. Only the first matching row is
        // used.
        Cursor bilgiler = UtilBlt.readSqliteTableReturnCursor("Select * From StokSatis Where "
                + "ltrim(rtrim(txtStokKod)) = '" + StokKod.trim() + "' OR ltrim(rtrim(txtBarkod)) = '"+ StokKod.trim() + "'" +
                " OR ltrim(rtrim(txtBarkod2)) = '"+ StokKod.trim() + "'OR ltrim(rtrim(txtBarkod3)) = '"+ StokKod.trim() + "'", getApplicationContext());

        if (bilgiler.getCount() > 0) {

            bilgiler.moveToFirst();

            modDeclare.txtStokKod = bilgiler.getString(0);
            modDeclare.txtStokAd = bilgiler.getString(1);

            modDeclare.txtBirim1Ad = bilgiler.getString(2);
            modDeclare.LngBirim1KatSayi = bilgiler.getDouble(3);

            modDeclare.txtBirim2Ad = bilgiler.getString(4);
            modDeclare.LngBirim2KatSayi = bilgiler.getDouble(5);

            modDeclare.DblSatisFiyati = bilgiler.getDouble(6);
            // intKdvYedek keeps the rate from the table even when intKdv is set to 0 just below.
            modDeclare.intKdv = bilgiler.getInt(7);
            modDeclare.intKdvYedek = bilgiler.getInt(7);

            // When both Faturairsaliye and GayriResmideKdvVar are 0, the line is saved with a zero
            // rate, and the tax steps below then give zero tax.
            if (modDeclare.Faturairsaliye == 0 && modDeclare.GayriResmideKdvVar == 0) {
                modDeclare.intKdv = 0;
            }

            modDeclare.intiskonto = bilgiler.getDouble(8);
            modDeclare.LngMiktar = bilgiler.getDouble(9);
            // These columns are read with getLong, so any fraction stored in them is dropped.
            modDeclare.LngPromosyonMiktar = bilgiler.getLong(11);
            modDeclare.LngPromosyonUrunMiktar = bilgiler.getLong(12);
            modDeclare.LngGirdiDepoNoStok = bilgiler.getLong(13);
            modDeclare.LngSatilanMiktar = bilgiler.getLong(14);
            modDeclare.LngiadeMiktar = bilgiler.getLong(18);
            modDeclare.DblMinMiktar = bilgiler.getLong(20);
            modDeclare.DbliskontoVerilecekAdet = bilgiler.getLong(21);
            modDeclare.DblAdetseliskontoOrani = bilgiler.getLong(22);
            modDeclare.txtStokOzelKodG = bilgiler.getString(24);
            modDeclare.txtStokOzelKod1 = bilgiler.getString(15);
            // Read by column name rather than by position, unlike the columns around them.
            modDeclare.txtStokOzelKod3m = bilgiler.getString(bilgiler.getColumnIndex("txtStokGrupKod3"));
            modDeclare.txtStokOzelKod2m = bilgiler.getString(bilgiler.getColumnIndex("txtGrupKod2"));
            modDeclare.txtStokOzelKod4 = bilgiler.getString(16);
            modDeclare.txtStokOzelKod5 = bilgiler.getString(10);
            modDeclare.intStokKod = bilgiler.getInt(25);
            modDeclare.LngDepoMiktar = bilgiler.getDouble(26);

            // Null optional columns become "" or 0, so later arithmetic and SQL text never get a
            // null.
            if (bilgiler.isNull(28) == false) {
                modDeclare.txtKiloBirimAd = bilgiler.getString(28);
            } else {
                modDeclare.txtKiloBirimAd = "";
            }

            if (bilgiler.isNull(29) == false) {
                modDeclare.DblPaketCarpani = bilgiler.getDouble(29);
            } else {
                modDeclare.DblPaketCarpani = 0;
            }

            if (bilgiler.isNull(30) == false) {
                modDeclare.DblMinKilo = bilgiler.getDouble(30);
            } else {
                modDeclare.DblMinKilo = 0;
            }

            if (bilgiler.isNull(32) == false) {
                modDeclare.DblSatisFiyati2= bilgiler.getDouble(32);
            } else {
                modDeclare.DblSatisFiyati2 = 0;
            }

            if (bilgiler.isNull(33) == false) {
                modDeclare.DblSatisFiyati3= bilgiler.getDouble(33);
            } else {
                modDeclare.DblSatisFiyati3 = 0;
            }

            if (bilgiler.isNull(34) == false) {
                modDeclare.DblSatisFiyati4= bilgiler.getDouble(34);
            } else {
                modDeclare.DblSatisFiyati4 = 0;
            }

            // Read only when MinFiyatVar is 1. Otherwise DblMinFiyat keeps whatever value it held
            // before.
            if (modDeclare.MinFiyatVar == 1) { modDeclare.DblMinFiyat = bilgiler.getDouble(35); }

            // The campaign rate from column 13 of KampanyaCihaz becomes discount 1, and discounts
            // 2 to 5 are cleared. A campaign line therefore starts with only the campaign
            // discount, until the monetary discount step may set discount 4.
            modDeclare.Lngiskonto1 = modDeclare.Kampanyaiskonto;
            modDeclare.Lngiskonto2 = 0;
            modDeclare.Lngiskonto3 = 0;
            modDeclare.Lngiskonto4 = 0;
            modDeclare.Lngiskonto5 = 0;

            MiktarGirildi();
            return "T";

        } else {
            // The message names the missing code. The flag stops the completion alert, but
            // KampanyaVer still goes on with the other rows.
            UtilBlt.MsgBox(StokKod + "Kodlu Ürün Bulunamadı .. !", "Uyarı", this);
            KampanyaEksikKaldi = true;
            return "Iptal";
        }

    }

    /**
     * Turns OtomatikAdet into the final line quantity and package counts in SatilanMiktar,
     * SatilanMiktar2 and SatilanMiktar3. It checks the multiple rule and depot stock, then saves
     * through SonSatisOnayKayit.
     */
    private void MiktarGirildi() {

        // The integer quantity is formatted to three decimals, commas are turned into dots, and
        // the text is parsed back. For example, 4 becomes "4.000" and then 4.0.
        Double DblVerilecekMiktar = (Double.valueOf(UtilBlt.VirguluNoktaYap(UtilBlt.ParaFormat(Double.valueOf(modDeclare.OtomatikAdet), "##0.000"))));

        long DblSatilanMiktar = 0, DblSatilanMiktar2 = 0;

        modDeclare.txtStokBirimAd = modDeclare.txtBirim1Ad;
        modDeclare.LngStokBirimKatSayi = modDeclare.LngBirim2KatSayi;

        // The multiple rule applies only in mode 0 with a non-zero DblMinMiktar. With a minimum of
        // 6, a quantity of 10 leaves 10 % 6 = 4, so the warning is shown and the product is
        // skipped. 12 leaves 0 and passes.
        if (modDeclare.DblMinMiktar != 0) {

            if (modDeclare.SatisSekliSicak == 0) {
                long UrunKatSayi = (long) (DblVerilecekMiktar % modDeclare.DblMinMiktar);

                if (UrunKatSayi > 0) {
                    UtilBlt.MsgBox("Sadece " + String.valueOf(modDeclare.DblMinMiktar) + "Sayısının Katlarını Satabilirsiniz !", "Uyarı", this);
                    KampanyaEksikKaldi = true;
                    return;
                }

            }

        }

        SatilanMiktar = DblVerilecekMiktar;

        String Sorgu = "";
        // The existing plain line (Promosyon 0, intPromosyonKdv 0) is looked up in the table for
        // the mode: 1 SatisAra, 3 irsaliyeAra, 0 SiparisAra.
        if (modDeclare.SatisSekliSicak == 1) {
            Sorgu = "Select * From SatisAra Where SatisAra.txtStokKodu = '" + modDeclare.txtStokKod + "'  AND Promosyon = 0 AND intPromosyonKdv = 0 ";

        }

        if (modDeclare.SatisSekliSicak == 3) {
            Sorgu = "Select * From irsaliyeAra Where txtStokKodu = '" + modDeclare.txtStokKod + "' AND Promosyon = 0 AND intPromosyonKdv = 0";
        }

        if (modDeclare.SatisSekliSicak == 0) {
            Sorgu = "Select * From SiparisAra Where txtStokKodu = '" + modDeclare.txtStokKod + "'  AND Promosyon = 0 AND intPromosyonKdv = 0 ";
        }

        Cursor satirlar = UtilBlt.readSqliteTableReturnCursor(Sorgu, getApplicationContext());

        double IAMDepoMiktari = 0;
        // When a line exists, its quantity (column 14) and package counts are read. The package
        // count columns are 30 and 31 for modes 1, 3, 4 and 5, and 29 and 30 for mode 0.
        if (satirlar.getCount() > 0) {

            satirlar.moveToFirst();

            IAMDepoMiktari = satirlar.getDouble(14);

            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 4) {
                DblSatilanMiktar = satirlar.getLong(30);
                DblSatilanMiktar2 = satirlar.getLong(31);
            }

            if (modDeclare.SatisSekliSicak == 0) {
                DblSatilanMiktar = satirlar.getLong(29);
                DblSatilanMiktar2 = satirlar.getLong(30);
            }

        }

        // Package counts. When DblMinKilo is set and the quantity is above it, SatilanMiktar2
        // takes the package multiplier (0 in mode 2) and SatilanMiktar3 takes 1. Otherwise a
        // non-zero BarkodSekli gives 1 and 1, and a zero BarkodSekli gives the quantity cut to
        // whole units and 0.
        if (modDeclare.DblMinKilo > 0) {

            if (SatilanMiktar > modDeclare.DblMinKilo) {

                if (modDeclare.SatisSekliSicak != 2) {
                    SatilanMiktar2 = (long) modDeclare.DblPaketCarpani;
                } else {
                    SatilanMiktar2 = 0;
                }


                SatilanMiktar3 = 1;
            } else {

                if (modDeclare.BarkodSekli != 0) {
                    SatilanMiktar2 = 1;
                    SatilanMiktar3 = 1;
                } else {
                    SatilanMiktar2 = (long) SatilanMiktar;

                    SatilanMiktar3 = 0;
                }


            }

        } else {

            if (modDeclare.BarkodSekli != 0) {
                SatilanMiktar2 = 1;
                SatilanMiktar3 = 1;
            } else {
                SatilanMiktar2 = (long) SatilanMiktar;

                SatilanMiktar3 = 0;
            }


        }

        // Overrides the branch above when DblMinKilo is 0. For example, quantity 4 with
        // BarkodSekli 0 ends as 4 and 1, not 4 and 0.
        if (modDeclare.DblMinKilo == 0) {
            SatilanMiktar3 = 1;
        }

        // In mode 4, a quantity below a positive DblMinMiktar counts as a single package.
        if (modDeclare.DblMinMiktar > 0 && SatilanMiktar < modDeclare.DblMinMiktar && modDeclare.SatisSekliSicak == 4) {
            SatilanMiktar2 = 1;
        }

        // In add/remove mode the new quantity is merged with the existing line. Ekleme 1 adds:
        // existing 5 + 4 gives 9. Ekleme 0 subtracts the new quantity from the existing one: 5 − 4
        // gives 1. Removing from a product with no existing quantity sets the quantity to 0 and
        // returns before anything is saved.
        if (modDeclare.EklemeCikarma == 1) {

            if (IAMDepoMiktari == 0 && modDeclare.Ekleme == 0) {
                SatilanMiktar = 0;
                return;
            }

            if (modDeclare.Ekleme == 1) {
                SatilanMiktar = SatilanMiktar + IAMDepoMiktari;
                SatilanMiktar2 = SatilanMiktar2 + DblSatilanMiktar;
                SatilanMiktar3 = SatilanMiktar3 + DblSatilanMiktar2;
            }
            if (modDeclare.Ekleme == 0) {
                SatilanMiktar = IAMDepoMiktari - SatilanMiktar;
                SatilanMiktar2 = DblSatilanMiktar - SatilanMiktar2;
                SatilanMiktar3 = DblSatilanMiktar2 - SatilanMiktar3;
            }

        }

        // Stock check for modes 1 and 3, and for mode 4 without Depoislemi, when EksiSatisVar is
        // 0. Available stock = LngMiktar − LngSatilanMiktar − LngiadeMiktar, with a 0.001
        // tolerance. With 10 − 3 − 1 = 6 available, 6.0005 passes and 7 fails.
        if (modDeclare.EksiSatisVar == 0 && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.SatisSekliSicak == 4 && modDeclare.Depoislemi == 0))) {

            if (SatilanMiktar - 0.001 > modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar) {
                UtilBlt.MsgBox("Satmak İstediğiniz Miktar Deponuzda Olan Miktardan Büyük  !", "Uyarı", this);
                KampanyaEksikKaldi = true;
                return;
            }

        }

        // The line is saved first. The promotion fields are cleared afterwards, so the next
        // campaign row does not carry them over.
        SonSatisOnayKayit();
        //Promosyonları Sil
        modDeclare.txtStokOzelKod5 = "";
        PromosyonStokMiktar = 0;
        PromosyonAdet = 0;
        modDeclare.DblPromosyonindirimTutar = 0;
        PromosyonKdv = 0;
        PromosyonStokMiktar = 0;
        modDeclare.LngVerilenPromosyon = 0;
        PromosyonSatisFiyati = 0;
    }

    /**
     * Works out the gross amount, the five cascaded discount amounts, the tax and the net unit
     * price for SatilanMiktar at modDeclare.DblSatisFiyati, then hands over to DatabaseKayitla.
     */
    private void SonSatisOnayKayit() {

        // A zero quantity saves nothing. This also keeps the unit price division further down from
        // dividing by zero.
        if (SatilanMiktar == 0) {
            return;
        }

        modDeclare.NoktaiskontosuOlacak = 1;

        // The quantity based discounts are worked out only in modes 0, 1 and 3, before any amount
        // here is computed.
        if ( modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 ) {
            UtilBlt.AdetselIskontolariHesapla(this);
        }

        // Gross = price × quantity, formatted to two decimals. For example, 12.5 × 4 = 50.00.
        modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.VirguluNoktaYap(UtilBlt.ParaFormat(modDeclare.DblSatisFiyati * SatilanMiktar, "###0.00")));


        // Discount 1 is taken from the gross. With a rate of 10, 50.00 gives 5.00, and the running
        // net in DblSatisTutarYedek becomes 45.00.
        if (modDeclare.Lngiskonto1 > 0) {
            double LngiskontoTL = (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1 / 100);
            modDeclare.Dbliskonto1Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutar * modDeclare.Lngiskonto1 / 100, "###0.00"));

            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - modDeclare.Dbliskonto1Tutar;

            double DblSatisFiyati_ = (modDeclare.DblSatisFiyati - LngiskontoTL);

        } else {

            modDeclare.Dbliskonto1Tutar =0;

            double DblSatisFiyati_ = modDeclare.DblSatisFiyati;

            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar;
        }

        // Discounts 2 to 5 each apply to the running net left by the previous one. For example, 5
        // percent of 45.00 is 2.25, leaving 42.75.
        if (modDeclare.Lngiskonto2 > 0) {

            double LngiskontoTL = (modDeclare.Lngiskonto2);

            modDeclare.Dbliskonto2Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto2 / 100, "###0.00"));
            modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto2Tutar;

        } else {
            modDeclare.Dbliskonto2Tutar =0;
        }

        if (modDeclare.Lngiskonto3 > 0) {

            double LngiskontoTL = (modDeclare.Lngiskonto3);
            modDeclare.Dbliskonto3Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto3 / 100, "###0.00"));
            modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto3Tutar;

        } else {
            modDeclare.Dbliskonto3Tutar =0;
        }

        if (modDeclare.Lngiskonto4 > 0) {

            modDeclare.Dbliskonto4Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto4 / 100, "###0.00"));

            modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto4Tutar;

        } else {
            modDeclare.Dbliskonto4Tutar =0;
        }

        if (modDeclare.Lngiskonto5 > 0) {

            modDeclare.Dbliskonto5Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto5 / 100, "###0.00"));

            modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto5Tutar;

        } else {
            modDeclare.Dbliskonto5Tutar =0;
        }

        // Tax is the rate percentage of the net after all discounts. For example, 42.75 × 18 / 100
        // = 7.695, which is then formatted to two decimals.
        if (modDeclare.intKdv > 0) {

            modDeclare.DblKdvTutar = ((modDeclare.DblSatisTutarYedek) * modDeclare.intKdv / 100);
            modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutar, "###0.00"));

        } else {
            modDeclare.DblKdvTutar = 0;
        }

        // The unit price after discounts is (gross − all discount amounts) / quantity. For
        // example, (50 − 7.25) / 4 = 10.6875. This is what DblSonSatisFiyat stores.
        modDeclare.DblGenelSatisFiyati = ((modDeclare.DblSatisFiyati * SatilanMiktar) -
                (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +  modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar))
                / SatilanMiktar;

        modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisFiyati * SatilanMiktar, "###0.00"));

        DatabaseKayitla();
    }

    /**
     * Replaces the product's plain line in the current mode's table with a new line. It moves the
     * running per-rate tax bases and tax totals from the old line to the new one, then refreshes
     * the document totals, the payment term and the grand total.
     */
    private void DatabaseKayitla() {

        String Sorgu = "", Sorgu2 = "";
        if (modDeclare.SatisSekliSicak == 1) {
            Sorgu = "Select intKdv, DblKdvTutar, DblSatisTutar, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, Dbliskonto4Tutar, Dbliskonto5Tutar From SatisAra Where SatisAra.txtStokKodu = '" + modDeclare.txtStokKod + "'  AND Promosyon = 0 AND intPromosyonKdv = 0 ";
        }

        if (modDeclare.SatisSekliSicak == 3) {
            Sorgu = "Select intKdv, DblKdvTutar, DblSatisTutar, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, Dbliskonto4Tutar, Dbliskonto5Tutar From irsaliyeAra Where txtStokKodu = '" + modDeclare.txtStokKod + "' AND Promosyon = 0 AND intPromosyonKdv = 0 AND Promosyon = 0 AND intPromosyonKdv = 0";
        }

        if (modDeclare.SatisSekliSicak == 0) {
            Sorgu = "Select intKdv, DblKdvTutar, DblSatisTutar, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, Dbliskonto4Tutar, Dbliskonto5Tutar From SiparisAra Where SiparisAra.txtStokKodu = '" + modDeclare.txtStokKod + "' AND Promosyon = 0 AND intPromosyonKdv = 0 ";
        }

        Cursor satirlar2 = UtilBlt.readSqliteTableReturnCursor(Sorgu, getApplicationContext());

        // The old line's share is taken out before it is deleted. Its tax amount leaves the bucket
        // for its stored rate (0, 1, 8 or 18), and its net leaves the base of modDeclare.intKdv,
        // whose tax is then recomputed from the reduced base. For example, a base of 100 at rate 8
        // gives 8.00.
        if (satirlar2.getCount() > 0) {

            satirlar2.moveToFirst();

            int intKdv = satirlar2.getInt(0);
            double DblKdvTutar = satirlar2.getDouble(1);
            double DblSatisTutar = satirlar2.getDouble(2);
            double Dbliskonto1Tutar = satirlar2.getDouble(3);
            double Dbliskonto2Tutar = satirlar2.getDouble(4);
            double Dbliskonto3Tutar = satirlar2.getDouble(5);
            double Dbliskonto4Tutar = satirlar2.getDouble(6);
            double Dbliskonto5Tutar = satirlar2.getDouble(7);

            if (intKdv == 0) {
                modDeclare.DblKdvTutar1 -= DblKdvTutar;
            }

            if (intKdv == 1) {
                modDeclare.DblKdvTutar2 -= DblKdvTutar;
            }

            if (intKdv == 8) {
                modDeclare.DblKdvTutar3 -= DblKdvTutar;
            }

            if (intKdv == 18) {
                modDeclare.DblKdvTutar4 -= DblKdvTutar;
            }

            if (modDeclare.intKdv == 0) {
                modDeclare.DblKdvTutarMatrah1 -= DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dbliskonto4Tutar + Dbliskonto5Tutar);
                modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah1) * 0.00, "###0.00"));
            }

            if (modDeclare.intKdv == 1) {
                modDeclare.DblKdvTutarMatrah2 -= DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dbliskonto4Tutar + Dbliskonto5Tutar);
                modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah2) * 0.01, "###0.00"));
            }

            if (modDeclare.intKdv == 8) {
                modDeclare.DblKdvTutarMatrah3 -= DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dbliskonto4Tutar + Dbliskonto5Tutar);
                modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah3) * 0.08, "###0.00"));
            }

            if (modDeclare.intKdv == 18) {
                modDeclare.DblKdvTutarMatrah4 -= DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dbliskonto4Tutar + Dbliskonto5Tutar);
                modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah4) * 0.18, "###0.00"));
            }

        }

        // The delete below removes the product's existing plain line, so the insert that follows
        // takes its place.
        Sorgu = "";
        Sorgu2 = "";

        if (modDeclare.SatisSekliSicak == 1) {
            Sorgu = "DELETE  FROM SatisAra Where SatisAra.txtStokKodu = '" + modDeclare.txtStokKod + "' AND Promosyon = 0 AND intPromosyonKdv = 0 ";
        }

        if (modDeclare.SatisSekliSicak == 3) {
            Sorgu = "DELETE  FROM irsaliyeAra Where irsaliyeAra.txtStokKodu = '" + modDeclare.txtStokKod + "' AND Promosyon = 0 AND intPromosyonKdv = 0";
        }

        if (modDeclare.SatisSekliSicak == 0) {
            Sorgu = "DELETE  FROM SiparisAra Where SiparisAra.txtStokKodu = '" + modDeclare.txtStokKod + "' AND Promosyon = 0 AND intPromosyonKdv = 0 ";
        }

        UtilBlt.executeQueryLocal(Sorgu,getApplicationContext());

        // Single quotes are doubled so that codes and names containing an apostrophe stay inside
        // their SQL string literals.
        String StokKod = modDeclare.txtStokKod.replace("'", "''");
        String StokAd = modDeclare.txtStokAd.replace("'", "''");
        String Birim = modDeclare.txtStokBirimAd;
        String KampanyaKod = modDeclare.SeciliKampanyaKodu;
        int PromosyonTipi = 0;
        String txtKiyloBirimAd = modDeclare.txtKiloBirimAd;

        //Promosyonlaradan Yok ise
        if (modDeclare.KampanyaUrunu == 0) {
            PromosyonTipi = 0;
        } else {
            PromosyonTipi = 2;
        }

        if (modDeclare.SatisSekliSicak == 1) {
            // SatisAra insert. Each value must stay at the same position as its column name. The
            // trailing constants fill the order, general discount and sixth discount fields, and
            // UtilBlt.Tarih() supplies the order date.
            Sorgu = "INSERT INTO SatisAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, SonFiyat, SonMiktar, SonTarih, intKampanyaVar,DblGeneliskontoOran,DblGeneliskontoTutar,DblPenetrasyon,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,AdetselVerildi,txtAciklama) VALUES ('" + StokKod + "', '" + StokAd + "', '" + Birim + "', " + modDeclare.LngStokBirimKatSayi + ", " + modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " + modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " + modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + SatilanMiktar + ", " + modDeclare.DblSatisTutar + ", '" + KampanyaKod + "', " + modDeclare.intSeciliKampanyaKodu + ", " + PromosyonSatisFiyati + ", " + PromosyonTipi + ", " + modDeclare.DblPromosyonindirimTutar + ", '" + modDeclare.txtPromosyonAdGenel + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " + modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + modDeclare.StokVadeGunu + ", " + modDeclare.PromosyonTipiSatisUrunBulundu + ", " + modDeclare.intStokKod + ", '" + txtKiyloBirimAd + "', " + SatilanMiktar2 + ", " + SatilanMiktar3 + ", " + modDeclare.DblSonAldigiFiyat + ", " + modDeclare.DblSonAldigiMiktar + ", '" + modDeclare.DtSonAldigiTarih + "', " + modDeclare.intKampanyaVar+",0,0,0,0,0,0,'',"+"'"+UtilBlt.Tarih()+"',0,0,0,'')";

            // In add/remove mode, subtracting can leave a quantity at or below zero. This second
            // statement deletes such lines after the insert.
            if (modDeclare.EklemeCikarma == 1) {
                Sorgu2 = "DELETE  FROM SatisAra Where intSatisMiktar = 0 OR intSatisMiktar < 0";
            }

        }

        if (modDeclare.SatisSekliSicak == 3) {

            // irsaliyeAra insert with the same values as SatisAra, except the last purchase
            // fields. intKampanyaVar and AdetselVerildi go in as quoted text here.
            Sorgu = "INSERT INTO irsaliyeAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,intKampanyaVar,AdetselVerildi,txtAciklama) VALUES ('" + StokKod + "', '" + StokAd + "', '" + Birim + "', " + modDeclare.LngStokBirimKatSayi + ", " + modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " + modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " + modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + SatilanMiktar + ", " + modDeclare.DblSatisTutar + ", '" + KampanyaKod + "', " + modDeclare.intSeciliKampanyaKodu + ", " + PromosyonSatisFiyati + ", " + PromosyonTipi + ", " + modDeclare.DblPromosyonindirimTutar + ", '" + modDeclare.txtPromosyonAdGenel + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " + modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + modDeclare.StokVadeGunu + ", " + modDeclare.PromosyonTipiSatisUrunBulundu + ", " + modDeclare.intStokKod + ", '" + txtKiyloBirimAd + "', " + SatilanMiktar2 + ", " + SatilanMiktar3 + ",0,0,0,'','"+UtilBlt.Tarih()+"',0,0,"+"'"+modDeclare.intKampanyaVar+"','0','')";

            if (modDeclare.EklemeCikarma == 1) {
                Sorgu2 = "DELETE  FROM irsaliyeAra Where intSatisMiktar = 0 OR intSatisMiktar < 0";
            }

        }

        //Siparişler
        if (modDeclare.SatisSekliSicak == 0) {

            // SiparisAra insert. Unlike the other two tables, it has no txtPromosyonAd column and
            // no order number or order date fields.
            Sorgu = "INSERT INTO SiparisAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, intKampanyaVar,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,AdetselVerildi,txtAciklama) VALUES ('" + StokKod + "', '" + StokAd + "', '" + Birim + "', " + modDeclare.LngStokBirimKatSayi + ", " + modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " + modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " + modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + SatilanMiktar + ", " + modDeclare.DblSatisTutar + ", '" + KampanyaKod + "', " + modDeclare.intSeciliKampanyaKodu + ", " + PromosyonSatisFiyati + ", " + PromosyonTipi + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " + modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + modDeclare.StokVadeGunu + ", " + modDeclare.PromosyonTipiSatisUrunBulundu + ", " + modDeclare.intStokKod + ", '" + txtKiyloBirimAd + "', " + SatilanMiktar2 + ", " + SatilanMiktar3 + ", " + modDeclare.intKampanyaVar+",0,0,0,0,'')";

            if (modDeclare.EklemeCikarma == 1) {
                Sorgu2 = "DELETE  FROM SiparisAra Where intSatisMiktar = 0 OR intSatisMiktar < 0";
            }

        }

        // The new line's net goes into the base for its rate, and that bucket's tax is recomputed
        // from the base. For example, a base of 100 + 42.75 = 142.75 at 18 gives 25.695 before
        // formatting.
        if (modDeclare.intKdv == 0) {
            modDeclare.DblKdvTutarMatrah1 += modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah1) * 0.00, "###0.00"));
        }

        if (modDeclare.intKdv == 1) {
            modDeclare.DblKdvTutarMatrah2 += modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah2) * 0.01, "###0.00"));
        }

        if (modDeclare.intKdv == 8) {
            modDeclare.DblKdvTutarMatrah3 += modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah3) * 0.08, "###0.00"));
        }

        if (modDeclare.intKdv == 18) {
            modDeclare.DblKdvTutarMatrah4 += modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar4 =Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah4) * 0.18, "###0.00"));
        }

        // The insert runs only after the bucket totals above have been updated.
        UtilBlt.executeQueryLocal(Sorgu,getApplicationContext());

        if (modDeclare.EklemeCikarma == 1) {
            UtilBlt.executeQueryLocal(Sorgu2,getApplicationContext());
        }

        // The totals also cover modes 4 (DepoAra) and 5 (AlisAra), which have no insert path in
        // this class.
        if (modDeclare.SatisSekliSicak == 1) {
            Sorgu = "Select Sum(Dbliskonto1Tutar), Sum(Dbliskonto2Tutar), Sum(Dbliskonto3Tutar), Sum(DblKdvTutar), Sum(DblSatisTutar), Sum(DblPromosyonTutar), Sum(Dbliskonto4Tutar), Sum(Dbliskonto5Tutar) From SatisAra ";
            Sorgu2 = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From SatisAra";
        }

        if (modDeclare.SatisSekliSicak == 3) {
            Sorgu = "Select Sum(Dbliskonto1Tutar), Sum(Dbliskonto2Tutar), Sum(Dbliskonto3Tutar), Sum(DblKdvTutar), Sum(DblSatisTutar), Sum(DblPromosyonTutar), Sum(Dbliskonto4Tutar), Sum(Dbliskonto5Tutar) From irsaliyeAra ";
            Sorgu2 = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From irsaliyeAra ";
        }

        if (modDeclare.SatisSekliSicak == 0) {
            Sorgu = "Select Sum(Dbliskonto1Tutar), Sum(Dbliskonto2Tutar), Sum(Dbliskonto3Tutar), Sum(DblKdvTutar), Sum(DblSatisTutar), Sum(DblPromosyonTutar), Sum(Dbliskonto4Tutar), Sum(Dbliskonto5Tutar) From SiparisAra ";
            Sorgu2 = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From SiparisAra ";
        }

        if (modDeclare.SatisSekliSicak == 4) {
            Sorgu = "Select Sum(Dbliskonto1Tutar), Sum(Dbliskonto2Tutar), Sum(Dbliskonto3Tutar), Sum(DblKdvTutar), Sum(DblSatisTutar), Sum(DblPromosyonTutar), Sum(Dbliskonto4Tutar), Sum(Dbliskonto5Tutar) From DepoAra ";
            Sorgu2 = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From DepoAra ";
        }

        if (modDeclare.SatisSekliSicak == 5) {
            Sorgu = "Select Sum(Dbliskonto1Tutar), Sum(Dbliskonto2Tutar), Sum(Dbliskonto3Tutar), Sum(DblKdvTutar), Sum(DblSatisTutar), Sum(DblPromosyonTutar), Sum(Dbliskonto4Tutar), Sum(Dbliskonto5Tutar) From AlisAra ";
            Sorgu2 = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From AlisAra ";
        }

        Cursor satirlar = UtilBlt.readSqliteTableReturnCursor(Sorgu,getApplicationContext());

        // SUM over no rows returns null, and the isNull checks turn that into 0.
        if (satirlar.getCount() > 0) {

            satirlar.moveToFirst();

            if (satirlar.isNull(0) == false) {
                modDeclare.Dbliskonto1TutarGenel = satirlar.getDouble(0);
            } else {
                modDeclare.Dbliskonto1TutarGenel = 0;
            }

            if (satirlar.isNull(1) == false) {
                modDeclare.Dbliskonto2TutarGenel = satirlar.getDouble(1);
            } else {
                modDeclare.Dbliskonto2TutarGenel = 0;
            }

            if (satirlar.isNull(2) == false) {
                modDeclare.Dbliskonto3TutarGenel = satirlar.getDouble(2);
            } else {
                modDeclare.Dbliskonto3TutarGenel = 0;
            }

            if (satirlar.isNull(3) == false) {
                modDeclare.DblKdvTutarGenel = satirlar.getDouble(3);
            } else {
                modDeclare.DblKdvTutarGenel = 0;
            }

            if (satirlar.isNull(4) == false) {
                modDeclare.DblSatisTutarGenel = satirlar.getDouble(4);
            } else {
                modDeclare.DblSatisTutarGenel = 0;
            }

            // The promotion total column is not read; it is taken as 0
            modDeclare.DblPromosyonindirimTutarGenel = 0;

            if (satirlar.isNull(6) == false) {
                modDeclare.Dbliskonto4TutarGenel = satirlar.getDouble(6);
            } else {
                modDeclare.Dbliskonto4TutarGenel = 0;
            }

            if (satirlar.isNull(7) == false) {
                modDeclare.Dbliskonto5TutarGenel = satirlar.getDouble(7);
            } else {
                modDeclare.Dbliskonto5TutarGenel = 0;
            }

            // Adds the promotion total, which is 0 at this point, to the gross total.
            modDeclare.DblSatisTutarGenel = modDeclare.DblSatisTutarGenel + modDeclare.DblPromosyonindirimTutarGenel;


            modDeclare.SatisVar = true;

        } else {
            modDeclare.Dbliskonto1TutarGenel = 0;
            modDeclare.Dbliskonto2TutarGenel = 0;
            modDeclare.Dbliskonto3TutarGenel = 0;
            modDeclare.DblKdvTutarGenel = 0;
            modDeclare.DblSatisTutarGenel = 0;
            modDeclare.DblPromosyonindirimTutarGenel = 0;
            modDeclare.Dbliskonto4TutarGenel = 0;
            modDeclare.Dbliskonto5TutarGenel = 0;

            modDeclare.SatisVar = false;
        }

        // Each line's total is quantity × DblSonSatisFiyat + tax. The term is then averaged with
        // these totals as weights.
        satirlar = UtilBlt.readSqliteTableReturnCursor(Sorgu2,getApplicationContext());

        double Tutar = 0, Toplam = 0, VadeliToplam = 0;
        int vade = 0;

        // Amount-weighted average payment term
        while (satirlar.moveToNext()) {

            if (satirlar.isNull(0) == false) {
                Tutar = satirlar.getDouble(0);
            } else {
                Tutar = 0;
            }

            if (satirlar.isNull(1) == false) {
                vade = satirlar.getInt(1);
            } else {
                vade = 0;
            }

            Toplam = Toplam + Tutar;
            VadeliToplam = VadeliToplam + Tutar * vade;
        }

        // A zero total means no term. Otherwise, for example, lines of 100 at 30 days and 300 at
        // 60 days give (3000 + 18000) / 400 = 52.5, cut to 52.
        if (Toplam == 0) {
            modDeclare.VadeGunu = 0;
        } else {
            modDeclare.VadeGunu = (int) (VadeliToplam / Toplam);
        }


        // The tax total is the sum of the four rate buckets, replacing the summed column read
        // above.
        modDeclare.DblKdvTutarGenel = modDeclare.DblKdvTutar1 + modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar4;

        // Only when monetary discounts are on, and only in modes 0 and 1: first the tier is found,
        // then every line is recalculated with it, then UtilBlt.ToplamlariHazirla refreshes the
        // totals.
        if (modDeclare.ParasaliskontoVar == 1) {
            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1) {
                ParasalIskontolariBul();
                iskontolariTekrarHesapla();
                UtilBlt.ToplamlariHazirla(FrmPromosyon.this);
            }
        }

        // Grand total = gross − discounts 1 to 5 − promotion discount + tax, with each part
        // formatted to two decimals before it is combined. For example, 200 − 20 + 32.40 = 212.40.
        modDeclare.DblGenelToplam = Double.valueOf(
                UtilBlt.ParaFormat(Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarGenel, "###0.00")) -
                        (Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto1TutarGenel, "###0.00"))
                                +
                                Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto2TutarGenel, "###0.00"))
                                +
                                Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto3TutarGenel, "###0.00"))
                                +
                                Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto4TutarGenel, "###0.00"))
                                +
                                Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto5TutarGenel, "###0.00"))
                                +
                                Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblPromosyonindirimTutarGenel, "##0.00"))
                        )
                        +
                        Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarGenel, "###0.00")) ,
                        "###0.00"));

    }

    /**
     * Recomputes the discount amounts, tax and unit price of every plain line in the current
     * mode's table from the stored rates. Each line is written back, and its old share in the tax
     * buckets is replaced by the new one.
     */
    private void iskontolariTekrarHesapla() {

        String SQL = "", StokKodu = "";

        String Sorgu = "";
        if (modDeclare.SatisSekliSicak == 1) {
            Sorgu = "Select * From SatisAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }

        if (modDeclare.SatisSekliSicak == 5) {
            Sorgu = "Select * From AlisAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }

        if (modDeclare.SatisSekliSicak == 4) {
            Sorgu = "Select * From DepoAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }

        if (modDeclare.SatisSekliSicak == 3) {
            Sorgu = "Select * From irsaliyeAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }

        if (modDeclare.SatisSekliSicak == 0) {
            Sorgu = "Select * From SiparisAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }

        Cursor satirlar = UtilBlt.readSqliteTableReturnCursor(Sorgu,getApplicationContext());

        double indirim4 = 0, indirim5 = 0;

        while (satirlar.moveToNext()) {

            // Fixed positions: 0 stock code, 4 price, 5 to 7 rates 1 to 3, 8 to 10 amounts 1 to 3,
            // 11 rate, 12 tax, 14 quantity, 15 gross. Discount 6 is read by name.
            StokKodu = satirlar.getString(0);
            double SatisFiyati = satirlar.getDouble(4);
            double iskonto1 = satirlar.getDouble(5);
            double iskonto2 = satirlar.getDouble(6);
            double iskonto3 = satirlar.getDouble(7);
            double iskonto4 = satirlar.getDouble(22);
            double iskonto5 = satirlar.getDouble(23);
            int Kdv = satirlar.getInt(11);
            double KdvTutar = satirlar.getDouble(12);
            double SatisMiktar = satirlar.getDouble(14);
            double SatisTutar = satirlar.getDouble(15);
            double indirim1 = satirlar.getDouble(8);
            double indirim2 = satirlar.getDouble(9);
            double indirim3 = satirlar.getDouble(10);
            double indirim6 = satirlar.getDouble(satirlar.getColumnIndex("Dbliskonto6Tutar"));
            double iskonto6 = satirlar.getDouble(satirlar.getColumnIndex("intiskonto6"));

            if (modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4) {
                indirim4 = satirlar.getDouble(24);
                indirim5 = satirlar.getDouble(25);
            }

            // SiparisAra has no txtPromosyonAd column, so these columns sit one position earlier
            if (modDeclare.SatisSekliSicak == 0) {
                iskonto4 = satirlar.getDouble(21);
                iskonto5 = satirlar.getDouble(22);
                indirim4 = satirlar.getDouble(23);
                indirim5 = satirlar.getDouble(24);
            }

            // The stored discount 4 already holds an earlier recalculation's tier rate: replace it, as in FrmSatilaniGor
            if (modDeclare.ParasaliskontoBulundu == 1) {
                iskonto4 = modDeclare.Lngiskonto4;
            }

            // The gross is rebuilt from price × quantity instead of using the stored gross.
            double SatisFiyatTutari = SatisFiyati * SatisMiktar;

            modDeclare.DblSatisTutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(SatisFiyatTutari, "##0.00"))));

            // Same cascade as SonSatisOnayKayit, extended to six discounts. For example, gross 50
            // at rates 10 and 3 gives 5.00, then 1.35 on 45.00, leaving 43.65.
            if (iskonto1 > 0) {
                //İskonto TL
                modDeclare.Dbliskonto1Tutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutar * iskonto1 / 100), "##0.00"))));
                modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - (modDeclare.Dbliskonto1Tutar);
                SatisFiyati -= SatisFiyati * iskonto1 / 100 ;
            } else {
                modDeclare.Dbliskonto1Tutar =0;
                modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar;
            }

            if (iskonto2 > 0) {
                //İskonto TL
                modDeclare.Dbliskonto2Tutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek  * iskonto2 / 100), "##0.00"))));
                SatisFiyati -= SatisFiyati * iskonto2 / 100 ;
                modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto2Tutar;
            } else {
                modDeclare.Dbliskonto2Tutar =0;
            }

            if (iskonto3 > 0) {
                //İskonto TL
                modDeclare.Dbliskonto3Tutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * iskonto3 / 100), "##0.00"))));
                modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto3Tutar;
                SatisFiyati -= SatisFiyati * iskonto3 / 100 ;

            } else {
                modDeclare.Dbliskonto3Tutar =0;
            }

            if (iskonto4 > 0) {
                //İskonto TL
                modDeclare.Dbliskonto4Tutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * iskonto4 / 100), "##0.00"))));
                modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto4Tutar;
                SatisFiyati -= SatisFiyati * iskonto4 / 100 ;
            } else {
                modDeclare.Dbliskonto4Tutar =0;
            }

            if (iskonto5 > 0) {
                //İskonto TL
                modDeclare.Dbliskonto5Tutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * iskonto5 / 100), "##0.00"))));
                modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto5Tutar;
                SatisFiyati -= SatisFiyati * iskonto5 / 100 ;
            } else {
                modDeclare.Dbliskonto5Tutar =0;
            }

            if (iskonto6 > 0) {
                //İskonto TL
                modDeclare.Dbliskonto6Tutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * iskonto6 / 100), "##0.00"))));
                modDeclare.DblSatisTutarYedek -= modDeclare.Dbliskonto6Tutar;
                SatisFiyati -= SatisFiyati * iskonto6 / 100 ;
            } else {
                modDeclare.Dbliskonto6Tutar =0;
            }

            if (Kdv > 0) {
                modDeclare.DblKdvTutar = (SatisFiyati * Kdv / 100);
                // Only this formula decides the stored tax: the rate applied to the net after all
                // six discounts, then formatted to two decimals.
                modDeclare.DblKdvTutar = ((modDeclare.DblSatisTutarYedek) * Kdv / 100);
                modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblKdvTutar, "##0.00")));
            } else {
                modDeclare.DblKdvTutar = 0;
            }

            // The unit price stored in DblSonSatisFiyat is the net divided by the line quantity.
            modDeclare.DblGenelSatisFiyati = modDeclare.DblSatisTutarYedek / SatisMiktar;

            modDeclare.DblSatisTutar = (Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(SatisFiyatTutari, "##0.00"))));

            // Rows are matched by stock code. The AlisAra and DepoAra updates filter on Promosyon
            // only, while the other three tables also require intPromosyonKdv = 0.
            if (modDeclare.SatisSekliSicak == 1) {
                SQL = "UPDATE SatisAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ", Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = '" + StokKodu + "' AND Promosyon = 0 AND intPromosyonKdv = 0";
            }

            if (modDeclare.SatisSekliSicak == 5) {
                SQL = "UPDATE AlisAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = "+modDeclare.Dbliskonto6Tutar+" Where txtStokKodu = '" + StokKodu + "' AND Promosyon = 0";
            }

            if (modDeclare.SatisSekliSicak == 4) {
                SQL = "UPDATE DepoAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = "+modDeclare.Dbliskonto6Tutar+" Where txtStokKodu = '" + StokKodu + "' AND Promosyon = 0";
            }

            if (modDeclare.SatisSekliSicak == 3) {
                SQL = "UPDATE irsaliyeAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = "+modDeclare.Dbliskonto6Tutar+" Where txtStokKodu = '" + StokKodu + "' AND Promosyon = 0 AND intPromosyonKdv = 0";
            }

            if (modDeclare.SatisSekliSicak == 0) {
                SQL = "UPDATE SiparisAra Set intiskonto4 = " + iskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = "+modDeclare.Dbliskonto6Tutar+" Where txtStokKodu = '" + StokKodu + "' AND Promosyon = 0 AND intPromosyonKdv = 0";
            }

            // The line's old share is removed using the values as stored: its tax amount, and its
            // gross minus all six stored discount amounts from the base.
            if (Kdv == 0) {
                modDeclare.DblKdvTutar1 -= KdvTutar;
                modDeclare.DblKdvTutarMatrah1 -= SatisTutar - (indirim1 + indirim2 + indirim3 + indirim4 + indirim5 + indirim6);
            }

            if (Kdv == 1) {
                modDeclare.DblKdvTutar2 -= KdvTutar;
                modDeclare.DblKdvTutarMatrah2 -= SatisTutar - (indirim1 + indirim2 + indirim3 + indirim4 + indirim5 + indirim6);
            }

            if (Kdv == 8) {
                modDeclare.DblKdvTutar3 -= KdvTutar;
                modDeclare.DblKdvTutarMatrah3 -= SatisTutar - (indirim1 + indirim2 + indirim3 + indirim4 + indirim5 + indirim6);
            }

            if (Kdv == 18) {
                modDeclare.DblKdvTutar4 -= KdvTutar;
                modDeclare.DblKdvTutarMatrah4 -= SatisTutar - (indirim1 + indirim2 + indirim3 + indirim4 + indirim5 + indirim6);
            }


            // The new net is added back and the bucket tax is recomputed. For example, an old net
            // of 45.00 and a new one of 43.65 lower the base by 1.35.
            if (Kdv == 0) {
                modDeclare.DblKdvTutarMatrah1 += modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah1) * 0.00, "##0.00"));
            }

            if (Kdv == 1) {
                modDeclare.DblKdvTutarMatrah2 += modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah2) * 0.01, "##0.00"));
            }

            if (Kdv == 8) {
                modDeclare.DblKdvTutarMatrah3 += modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah3) * 0.08, "##0.00"));
            }

            if (Kdv == 18) {
                modDeclare.DblKdvTutarMatrah4 += modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat((modDeclare.DblKdvTutarMatrah4) * 0.18, "##0.00"));
            }

            // The update runs once per line, after that line's bucket change, inside the loop.
            UtilBlt.executeQueryLocal(SQL,getApplicationContext());
        }
    }

    /**
     * Picks the monetary discount tier for the current total and puts its rate into
     * modDeclare.Lngiskonto4. The tier is dropped again if any plain line holds a product missing
     * from the tier's product list.
     */
    private void ParasalIskontolariBul() {

        String Sorgu = "";
        long KampanyaKod = 0;

        // Takes the tier rows with an empty stock code for the customer group or '*', whose Miktar
        // is the largest one not above gross minus discount 4. With tiers at 500, 1000 and 2000
        // and a total of 1200, the 1000 tier is chosen.
        Sorgu = "Select * From ParasaliskontoCihaz Where (txtStokKod = '') AND (CariGrupKod = '"+modDeclare.txtMusteriGrupKodu+"' OR CariGrupKod = '*') AND Miktar IN (Select Max(Miktar) as Miktar From ParasaliskontoCihaz Where (txtStokKod = '' OR txtStokKod = '') AND (CariGrupKod = '"+modDeclare.txtMusteriGrupKodu+"' OR CariGrupKod = '*') AND Miktar <= " + ((modDeclare.DblSatisTutarGenel - modDeclare.Dbliskonto4TutarGenel))+")";
        Cursor satirlar = UtilBlt.readSqliteTableReturnCursor(Sorgu,getApplicationContext());
        modDeclare.NoktaiskontosuOlacak = 1;

        if (satirlar.getCount() > 0) {

            satirlar.moveToFirst();

            // Column 0 is the tier's code, used below against ParasalUrunCihaz. Column 3 is the
            // rate and column 5 decides NoktaiskontosuOlacak. When no tier matches, the code stays
            // 0.
            KampanyaKod = satirlar.getLong(0);
            modDeclare.Lngiskonto4 = satirlar.getDouble(3);
            modDeclare.NoktaiskontosuOlacak = satirlar.getInt(5);
            modDeclare.ParasaliskontoBulundu = 1;

        } else {
            modDeclare.Lngiskonto4 = 0;
            modDeclare.NoktaiskontosuOlacak = 1;
            modDeclare.ParasaliskontoBulundu = 0;
        }

        // A tier whose column 5 is 0 also clears discount 5.
        if (modDeclare.NoktaiskontosuOlacak == 0) { modDeclare.Lngiskonto5 = 0; }

        // Looks for any plain line whose product is not listed under the tier code in
        // ParasalUrunCihaz. One such line is enough to cancel the tier.
        if (modDeclare.SatisSekliSicak == 1) {
            Sorgu = "Select txtStokKodu From SatisAra Where txtStokKodu NOT IN (Select txtStokKod FROM ParasalUrunCihaz WHERE LngKod = "+KampanyaKod+") AND intPromosyonKdv = 0 AND Promosyon = 0 ";
        }

        if (modDeclare.SatisSekliSicak == 0) {
            Sorgu = "Select txtStokKodu From SiparisAra Where  txtStokKodu NOT IN (Select txtStokKod FROM ParasalUrunCihaz WHERE LngKod = "+KampanyaKod+")  AND intPromosyonKdv = 0 AND Promosyon = 0 ";
        }

        satirlar = UtilBlt.readSqliteTableReturnCursor(Sorgu,getApplicationContext());

        String StokKodu = "";

        // Only the first non-listed product is read, since a single one decides the outcome.
        if (satirlar.getCount() > 0) {
            satirlar.moveToFirst();
            StokKodu = satirlar.getString(0);
        }

        if (StokKodu.equalsIgnoreCase("") == false) {
            //Satışlarda uygun değil dedigimize göre sil
            modDeclare.ParasaliskontoBulundu = 0;
            modDeclare.Lngiskonto4=0;
            return;
        }
    }

}
