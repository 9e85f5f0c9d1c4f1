/*
 * Lists the lines of one stored document, with its totals and package counts, and opens a popup of
 * one line's prices, discounts and VAT when a row is tapped. The table family is chosen by
 * modDeclare.SatisSekliSicak (0 order, 1 sale, 3 waybill, 4 depot, 5 purchase), and the document
 * number comes from modDeclare.FaturaAyrintiNo. onCreate binds the main views and calls
 * UrunListeHazirla, which runs three queries and sets the fields FaturaToplami and
 * FaturaToplamiKdvSiz. onCreate then shows those totals. A tap stores the row's stock code in
 * modDeclare.txtStokKod and keeps its expiry, return reason and short name in fields, which
 * detayBilgileriniAc reads to query that single line again.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Reads shared state from modDeclare instead of intent extras. SatisSekliSicak, FaturaAyrintiNo
 * and, for modes 1 and 3, EmanetIcinSecilenBelgeNo, EmanetEkraniDoluCagrildi and EmanetCagiran
 * must be set before this screen starts.
 */
public class FrmAyrintiGor extends AppCompatActivity {

    /**
     * These labels belong to the detail popup, not the activity layout. Each call to
     * detayBilgileriniAc looks them up again, so they always point at the views of the most
     * recently opened popup.
     */
    TextView lblStokAdi;
    TextView lblStokKisaAdi;
    TextView lblSatisMik;
    TextView lblIsk1;
    TextView lblIsk2;
    TextView lblIsk3;
    TextView lblIsk4;
    TextView lblSonFiyat;
    TextView lblKdvliFiyat;
    TextView lblTutar;
    TextView lblKdvliTutar;
    TextView lblStokTipi;
    TextView lblKBirim;
    TextView lblBMiktar;
    TextView lblKoli;
    TextView lblKdvTutar;
    TextView lblVadeGunu;

    /**
     * txtFiyat and txtIsk5 are popup views too. txtFiyat has the same name as a local double in
     * detayBilgileriniAc, which is why that method reaches the field through this.txtFiyat.
     */
    TextView txtFiyat;
    TextView txtIsk5;
    TextView txtSatisTutarTop;
    /**
     * Bound to the layout id frmayrintigorana_lblVade, but it shows FaturaToplamiKdvSiz, the total
     * after discounts taken from the master query.
     */
    TextView txtKdvTutar;
    TextView txtKoli;
    TextView txtPaket;
    TextView txtKoliToplam;
    ListView lstUrunler;

    /**
     * Copied from the tapped row by the click listener. In mode 5 detayBilgileriniAc adds
     * IadeNedeni and SktAciklama to its WHERE clause to pick out that exact line; StokKisaAdi is
     * only displayed.
     */
    String IadeNedeni = "";
    String SktAciklama = "";
    String StokKisaAdi = "";

    /**
     * Filled from the master row's columns 0 and 1 in UrunListeHazirla. If the document has no
     * master row, they stay 0 and the screen shows zero totals.
     */
    double FaturaToplami = 0;
    double FaturaToplamiKdvSiz = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null and
        // the try block below fails.
        setContentView(R.layout.frmayrintigor);
        try{
            lstUrunler = (ListView)findViewById(R.id.frmayrintigorana_lstUrunler);
            txtSatisTutarTop = (TextView)findViewById(R.id.frmayrintigorana_lblSatisTop);
            txtKdvTutar = (TextView)findViewById(R.id.frmayrintigorana_lblVade);

            // Modes 4 and 5 leave the activity's default title.
            if(modDeclare.SatisSekliSicak ==1 || modDeclare.SatisSekliSicak ==3 ) { this.setTitle("Ürün Listesi"); }
            if(modDeclare.SatisSekliSicak ==0) { this.setTitle("Ürün Listesi"); }
            // Must run before the two setText calls below, because it fills FaturaToplami and
            // FaturaToplamiKdvSiz and attaches the list adapter.
            UrunListeHazirla();
            txtSatisTutarTop.setText(UtilBlt.ParaFormat(FaturaToplami, "###0.00"));
            txtKdvTutar.setText(UtilBlt.ParaFormat(FaturaToplamiKdvSiz, "###0.00"));

            // The shared stock code and the three fields must be set before detayBilgileriniAc
            // runs, because its queries read them.
            lstUrunler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter holds satilanigor objects, so the item at the tapped position is
                    // the row object built in UrunListeHazirla.
                    satilanigor urunler = (satilanigor) lstUrunler.getItemAtPosition(position);
                    modDeclare.txtStokKod = urunler.getStokKod();
                    IadeNedeni = urunler.getIadeSebepKod();
                    SktAciklama = urunler.getSkt();
                    StokKisaAdi = urunler.getStokKisaAdi();
                    detayBilgileriniAc();
                }
            });

        }catch(Exception ex) {
            // Any failure while binding or loading, including a failed query inside the try, ends
            // up as a long toast; the activity stays open with whatever was filled so far.
            Toast.makeText(this.getApplicationContext(), "Ayrıntı Gör Ekranı Hazırlanırken Hata : " + ex.toString(), Toast.LENGTH_LONG).show();
        }

    }


    /**************************************************************************************
     FONKSİYON ADI   : UrunListeHazirla()
     GÖREV           : ÜRÜN LİSTESİNİN HAZIRLANMASI
     ***************************************************************************************/
    private void UrunListeHazirla() {
        // Running total of the carton column over the document's lines. Each row is read as a
        // whole number, so rows of 2 and 3 give 5, displayed later as "5.0 KOLİ".
        double DblToplamKoli = 0;
        String STRSQL_TEXT_NO = "";
        String STRSQL_TOPLAM = "";
        String STRSQL_PAKET = "";

        try {

            ArrayList<satilanigor> Veriler = new ArrayList<satilanigor>();

            // Each mode builds the same three queries: the lines (joined to StokSatis for the
            // short name), the master totals, and package sums grouped by unit name. LEFT JOIN
            // keeps lines whose stock code has no StokSatis row, with a NULL short name.
            if(modDeclare.SatisSekliSicak ==1 ) {
                STRSQL_TEXT_NO = "Select SA.txtStokKodu, SA.txtStokAd,SA.DblSatisFiyati,SA.DblKdvTutar,SA.intSatisMiktar,SA.DblSatisTutar,SA.txtikinciBirimAd,txtStokKisaIsim,DblPaketKoliSayisi,DblPaketSayisi,Promosyon From SatisDetayCihaz SA LEFT JOIN StokSatis ST ON SA.txtStokKodu = ST.txtStokKod Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                // Column 1 is the gross sale amount minus the six discount totals, for example
                // 1000 - (50 + 20 + 0 + 0 + 0 + 0) = 930. In SQL a NULL in any of these columns
                // makes the whole expression NULL.
                STRSQL_TOPLAM = "Select DblGenelToplam,DblSatisTutarGenel - (Dbliskonto1TutarGenel + Dbliskonto2TutarGenel + Dbliskonto3TutarGenel + Dbliskonto4TutarGenel + Dbliskonto5TutarGenel + Dbliskonto6TutarGenel) From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                // This sums over the document's rows of the detail table. A NULL unit name sorts
                // first in SQLite, so it becomes the first group row.
                STRSQL_PAKET = "Select txtikinciBirimAd, Sum(DblPaketSayisi) AS DblPaketSayisi, Sum(DblPaketKoliSayisi) AS DblPaketKoliSayisi From SatisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + " GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
            }

            // Waybill mode uses the irsaliye tables with the same column layout and the
            // txtFaturaNo key. ltrim(rtrim()) on both sides lets stored numbers with padding
            // spaces still match.
            if(modDeclare.SatisSekliSicak ==3 ) {
                STRSQL_TEXT_NO = "Select SA.txtStokKodu, SA.txtStokAd,SA.DblSatisFiyati,SA.DblKdvTutar,SA.intSatisMiktar,SA.DblSatisTutar,SA.txtikinciBirimAd,txtStokKisaIsim,DblPaketKoliSayisi,DblPaketSayisi,Promosyon From irsaliyeDetayCihaz SA LEFT JOIN StokSatis ST ON SA.txtStokKodu = ST.txtStokKod Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                STRSQL_TOPLAM = "Select DblGenelToplam,DblSatisTutarGenel - (Dbliskonto1TutarGenel + Dbliskonto2TutarGenel + Dbliskonto3TutarGenel + Dbliskonto4TutarGenel + Dbliskonto5TutarGenel + Dbliskonto6TutarGenel) From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                STRSQL_PAKET = "Select txtikinciBirimAd, Sum(DblPaketSayisi) AS DblPaketSayisi, Sum(DblPaketKoliSayisi) AS DblPaketKoliSayisi From irsaliyeDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + " GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
            }

            // Order mode keys on txtSiparisNo instead of txtFaturaNo.
            if(modDeclare.SatisSekliSicak ==0 ) {
                STRSQL_TEXT_NO = "Select SA.txtStokKodu, SA.txtStokAd,SA.DblSatisFiyati,SA.DblKdvTutar,SA.intSatisMiktar,SA.DblSatisTutar,SA.txtikinciBirimAd,txtStokKisaIsim,DblPaketKoliSayisi,DblPaketSayisi,Promosyon From SiparisDetayCihaz SA LEFT JOIN StokSatis ST ON SA.txtStokKodu = ST.txtStokKod Where ltrim(rtrim(txtSiparisNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                STRSQL_TOPLAM = "Select DblGenelToplam,DblSatisTutarGenel- (Dbliskonto1TutarGenel + Dbliskonto2TutarGenel + Dbliskonto3TutarGenel + Dbliskonto4TutarGenel + Dbliskonto5TutarGenel + Dbliskonto6TutarGenel)  From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                STRSQL_PAKET = "Select txtikinciBirimAd, Sum(DblPaketSayisi) AS DblPaketSayisi, Sum(DblPaketKoliSayisi) AS DblPaketKoliSayisi From SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + " GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
            }

            // Depot mode: same queries against the Depo tables.
            if(modDeclare.SatisSekliSicak ==4 ) {
                STRSQL_TEXT_NO = "Select SA.txtStokKodu, SA.txtStokAd,SA.DblSatisFiyati,SA.DblKdvTutar,SA.intSatisMiktar,SA.DblSatisTutar,SA.txtikinciBirimAd,txtStokKisaIsim,DblPaketKoliSayisi,DblPaketSayisi,Promosyon From DepoDetayCihaz SA LEFT JOIN StokSatis ST ON SA.txtStokKodu = ST.txtStokKod Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                STRSQL_TOPLAM = "Select DblGenelToplam,DblSatisTutarGenel- (Dbliskonto1TutarGenel + Dbliskonto2TutarGenel + Dbliskonto3TutarGenel + Dbliskonto4TutarGenel + Dbliskonto5TutarGenel + Dbliskonto6TutarGenel) From DepoMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                STRSQL_PAKET = "Select txtikinciBirimAd, Sum(DblPaketSayisi) AS DblPaketSayisi, Sum(DblPaketKoliSayisi) AS DblPaketKoliSayisi From DepoDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + " GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
            }

            // Purchase mode joins IadeSebebKod to get the return reason text (ACIKLAMA). Because
            // it is a LEFT JOIN, lines without a reason code still appear, with NULL reason
            // columns.
            if(modDeclare.SatisSekliSicak ==5 ) {
                // The first seven columns keep the same order as in the other modes, so the
                // positional reads 0, 1, 2, 4 and 5 stay valid; the extra columns are read by
                // name.
                STRSQL_TEXT_NO =  "Select St.txtStokKodu, St.txtStokAd,St.DblSatisFiyati,St.DblKdvTutar,St.intSatisMiktar,St.DblSatisTutar,St.txtikinciBirimAd,txtSonKullanTarih,SB.ACIKLAMA,txtIadeSebebKod,txtStokKisaIsim,DblPaketKoliSayisi,DblPaketSayisi,Promosyon" +
                        " From AlisDetayCihaz  ST " +
                        " LEFT JOIN StokSatis ST1 ON St.txtStokKodu = ST1.txtStokKod" +
                        " LEFT JOIN IadeSebebKod SB ON ST.txtIadeSebebKod = SB.KOD Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + " ";

                STRSQL_TOPLAM = "Select DblGenelToplam,DblSatisTutarGenel- (Dbliskonto1TutarGenel + Dbliskonto2TutarGenel + Dbliskonto3TutarGenel + Dbliskonto4TutarGenel + Dbliskonto5TutarGenel + Dbliskonto6TutarGenel) From AlisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
                STRSQL_PAKET = "Select txtikinciBirimAd, Sum(DblPaketSayisi) AS DblPaketSayisi, Sum(DblPaketKoliSayisi) AS DblPaketKoliSayisi From AlisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + " GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
            }

            Cursor crsrSiparisGor = null;
            crsrSiparisGor = UtilBlt.readSqliteTableReturnCursor(STRSQL_TEXT_NO, getApplicationContext());

            // Each line row becomes one satilanigor in Veriler, in cursor order. Deposit rows for
            // modes 1 and 3 are appended after all of these.
            while (crsrSiparisGor.moveToNext()) {
                satilanigor dtz = new satilanigor();
                dtz.setStokKod1(crsrSiparisGor.getString(0));
                dtz.setStokAdi(crsrSiparisGor.getString(1));
                // The quantity is shown as a double's text, so a stored 3 becomes "3.0".
                dtz.setStokMiktar(String.valueOf(crsrSiparisGor.getDouble(4)));
                // The price is formatted to two decimals and parsed back, so the stored object
                // holds the value cut to two places rather than the raw column.
                dtz.setSatisFiy(Double.valueOf(UtilBlt.ParaFormat(crsrSiparisGor.getDouble(2), "##0.00")));
                dtz.setTip("Normal");
                // Promosyon is looked up by name because it is column 10 in modes 0 to 4 but
                // column 13 in mode 5. NULL or any value other than 1 gives "Normal".
                if(crsrSiparisGor.isNull(crsrSiparisGor.getColumnIndex("Promosyon"))) {
                    dtz.setTip("Normal");
                } else {
                    if(crsrSiparisGor.getInt(crsrSiparisGor.getColumnIndex("Promosyon")) == 1) {
                        dtz.setTip("Promosyon");
                    } else {
                        dtz.setTip("Normal");
                    }
                }
                dtz.setSatisTutar(Double.valueOf(UtilBlt.ParaFormat(crsrSiparisGor.getDouble(5), "###0.00")));
                // Read by name for the same reason: the short name is column 7 in most modes and
                // column 10 in mode 5.
                dtz.setStokKisaAdi(crsrSiparisGor.getString(crsrSiparisGor.getColumnIndex("txtStokKisaIsim")));

                // Only the mode 5 query selects these three columns, so they are read only then.
                if(modDeclare.SatisSekliSicak ==5 ) {
                    dtz.setSkt(crsrSiparisGor.getString(crsrSiparisGor.getColumnIndex("txtSonKullanTarih")));
                    dtz.setIadeSebebi(crsrSiparisGor.getString(crsrSiparisGor.getColumnIndex("ACIKLAMA")));
                    dtz.setIadeSebepKod(crsrSiparisGor.getString(crsrSiparisGor.getColumnIndex("txtIadeSebebKod")));
                }
                // The carton count is read as a long for the running total. The same column is
                // also stored as text on the row object for display.
                long dblICBirimMiktarKayit = crsrSiparisGor.getLong(crsrSiparisGor.getColumnIndex("DblPaketKoliSayisi"));
                dtz.setKoli(crsrSiparisGor.getString(crsrSiparisGor.getColumnIndex("DblPaketKoliSayisi")));
                dtz.setPaket(crsrSiparisGor.getString(crsrSiparisGor.getColumnIndex("DblPaketSayisi")));
                DblToplamKoli = DblToplamKoli + (double)dblICBirimMiktarKayit;
                Veriler.add(dtz);
            }
            // Closed before the variable is reused for the deposit query.
            crsrSiparisGor.close();

            // Sale and waybill views also list deposit lines from EmanetDetay. These are looked up
            // by modDeclare.EmanetIcinSecilenBelgeNo, a different number from FaturaAyrintiNo, and
            // have zero price and amount.
            if(modDeclare.SatisSekliSicak ==1 ||  modDeclare.SatisSekliSicak ==3) {
                crsrSiparisGor = UtilBlt.readSqliteTableReturnCursor("SELECT A.txtStokKodu,B.txtStokAd,A.dblMiktar,intBelgeTuru FROM EmanetDetay A LEFT JOIN StokSatis B ON A.txtStokKodu = B.txtStokKod WHERE txtBelgeNo = " + sqlDeger(modDeclare.EmanetIcinSecilenBelgeNo) + " ", getApplicationContext());
                while (crsrSiparisGor.moveToNext()) {
                    satilanigor dtz = new satilanigor();
                    dtz.setStokKod1(crsrSiparisGor.getString(0));
                    dtz.setStokAdi(crsrSiparisGor.getString(1));
                    // Negative deposit quantities are shown as positive, so -4 is displayed as
                    // "4.0".
                    if(crsrSiparisGor.getDouble(2) < 0) {
                        dtz.setStokMiktar(String.valueOf(crsrSiparisGor.getDouble(2) * -1));
                    } else {
                        dtz.setStokMiktar(String.valueOf(crsrSiparisGor.getDouble(2)));
                    }
                    dtz.setSatisFiy(Double.valueOf(UtilBlt.ParaFormat(0.0, "##0.00")));
                    dtz.setSatisTutar(Double.valueOf(UtilBlt.ParaFormat(0.0, "###0.00")));
                    dtz.setStokKisaAdi("");

                    // When EmanetEkraniDoluCagrildi is 0, every deposit line gets the same label
                    // from EmanetCagiran (1 means given). Otherwise each row's intBelgeTuru
                    // decides: 1 means given, anything else means received.
                    if(modDeclare.EmanetEkraniDoluCagrildi == 0) {
                        if(modDeclare.EmanetCagiran == 1) {
                            dtz.setTip("Verilen Emanet");
                        } else {
                            dtz.setTip("Alınan Emanet");
                        }
                    } else {
                        if (crsrSiparisGor.getInt(3) == 1) {
                            dtz.setTip("Verilen Emanet");
                        } else {
                            dtz.setTip("Alınan Emanet");
                        }
                    }

                    // Deposit lines get empty package fields and are not added to DblToplamKoli.
                    dtz.setKoli("");
                    dtz.setPaket("");
                    Veriler.add(dtz);
                }
                crsrSiparisGor.close();
            }

            Cursor crsrPaket = null;
            // Builds the two package labels from the grouped rows. A third or later group
            // overwrites the paket values again. For groups (NULL, 5), ("A", 3), ("B", 2), the
            // koli name ends up empty with count 5, and paket becomes "B" with count 2.
            crsrPaket = UtilBlt.readSqliteTableReturnCursor(STRSQL_PAKET, getApplicationContext());
            String stokKoliAd = "";
            String stokPaketAd = "";
            int intSay = 0;
            long dblStokKoliSayisi = 0;
            long dblStokPaketSayisi = 0;
            // first group row is treated as koli, the second as paket
            while (crsrPaket.moveToNext()) {

                // A NULL unit name becomes an empty name, and the check at the display step then
                // hides that label.
                if (crsrPaket.isNull(0)) {
                    if (intSay == 0) {
                        stokKoliAd = "";
                    } else {
                        stokPaketAd = "";
                    }
                } else {
                    if (intSay == 0) {
                        stokKoliAd = crsrPaket.getString(0);
                    } else {
                        stokPaketAd = crsrPaket.getString(0);
                    }
                }

                // The count for both slots comes from column 1, the summed DblPaketSayisi.
                if (crsrPaket.isNull(1)) {
                    if (intSay == 0) {
                        dblStokKoliSayisi = 0;
                    } else {
                        dblStokPaketSayisi = 0;
                    }
                } else {
                    if (intSay == 0) {
                        dblStokKoliSayisi = crsrPaket.getLong(1);
                    } else {
                        dblStokPaketSayisi = crsrPaket.getLong(1);
                    }
                }

                intSay++;
            }
            crsrPaket.close();

            Cursor crsrToplam = null;
            crsrToplam = UtilBlt.readSqliteTableReturnCursor(STRSQL_TOPLAM, getApplicationContext());
            // If several master rows match, the last one's totals are kept.
            while (crsrToplam.moveToNext()) {
                FaturaToplami = crsrToplam.getDouble(0);
                FaturaToplamiKdvSiz = crsrToplam.getDouble(1);
            }
            crsrToplam.close();

            // These views are looked up here, not in onCreate, because only this method uses them.
            txtKoli = (TextView)findViewById(R.id.frmayrintigorana_txtkoli);
            txtPaket = (TextView)findViewById(R.id.frmayrintigorana_txtPaket);
            txtKoliToplam = (TextView)findViewById(R.id.frmayrintigorana_txttoplamkoli);

            txtKoli.setText("");
            txtPaket.setText("");

            // A label is shown only when it has a name and a positive count. For example, 5 with "
            // KOLI " gives "5 KOLI"; otherwise the label stays empty from the line above.
            if(stokKoliAd.length() > 0 && dblStokKoliSayisi > 0) { txtKoli.setText(String.valueOf(dblStokKoliSayisi) + " " + stokKoliAd.trim()); }
            if(stokPaketAd.length() > 0 && dblStokPaketSayisi > 0) { txtPaket.setText(String.valueOf(dblStokPaketSayisi) + " " + stokPaketAd.trim()); }

            // The value is a double, so the text carries ".0", as in "5.0 KOLİ".
            txtKoliToplam.setText(String.valueOf(DblToplamKoli) +  " KOLİ");
            // The adapter gets the document lines followed by any deposit lines. Row taps are
            // resolved against this list.
            satilanigorbase sbase = new satilanigorbase(this, Veriler);
            lstUrunler.setAdapter(sbase);

        }catch(Exception ex) {
            // A failure here leaves any views set before the exception unchanged; the totals shown
            // by onCreate then keep their last values.
            Toast.makeText(this.getApplicationContext(), "Ürün Listesi Hazırlanırken Hata : " + ex.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**************************************************************************************
     FONKSİYON ADI   : detayBilgileriniAc()
     GÖREV           : ÜRÜNE AİT AYRINTIYI GÖR BOX AÇILMASI
     ***************************************************************************************/
    private void detayBilgileriniAc() {
        // Queries the one detail row for the current document and the tapped stock code, then
        // shows its values in a new Dialog. Failures in the query and failures in building the
        // dialog are reported by separate toasts.
        try {
            // These defaults are what the popup shows when no row matches: "0" for the unit name
            // and 0 for every number.
            String txtBreakup = "0";
            String txtStokAd1 = "";
            String SqlText = "";
            // This local double hides the field of the same name, so popup code must use
            // this.txtFiyat to reach the TextView.
            double txtFiyat = 0;
            double txtIskonto1 = 0;
            double txtIkonto2 = 0;
            double txtIkonto3 = 0;
            double txtIkonto4 = 0;
            double txtIkonto5 = 0;
            double txtSonFiyat = 0;
            double dblKdvTutar = 0;
            int intTipi = 0;
            int intVade = 0;
            long intKoli = 0;
            long intPaket = 0;


            double txtmik = 0;

            // Every mode selects the same 17 columns in the same order, so the positional reads
            // below hold for all of them.
            if(modDeclare.SatisSekliSicak ==1) { //SATIŞTAN

                SqlText = "Select txtStokKodu, txtStokAd,DblSatisFiyati,intiskonto1, intiskonto2, intiskonto3,intiskonto4, intiskonto5, DblKdvTutar,DblSonSatisFiyat,intSatisMiktar,Vade,Promosyon,txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,DblSatisTutar From SatisDetayCihaz  WHERE ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + " AND  ltrim(rtrim(txtStokKodu)) = " + sqlDeger(modDeclare.txtStokKod.trim());
            }
            if(modDeclare.SatisSekliSicak ==3) { //İRSALİYEDEN

                SqlText = "Select txtStokKodu, txtStokAd,DblSatisFiyati,intiskonto1, intiskonto2, intiskonto3,intiskonto4, intiskonto5, DblKdvTutar,DblSonSatisFiyat,intSatisMiktar,Vade,Promosyon,txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,DblSatisTutar From irsaliyeDetayCihaz  WHERE ltrim(rtrim(txtStokKodu)) = " + sqlDeger(modDeclare.txtStokKod.trim()) + " AND ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
            }

            if(modDeclare.SatisSekliSicak ==0) { //SİPARİŞTEN

                // Order mode matches on txtSiparisNo, like the list query for this mode.
                SqlText = "Select txtStokKodu, txtStokAd,DblSatisFiyati,intiskonto1, intiskonto2, intiskonto3,intiskonto4, intiskonto5, DblKdvTutar,DblSonSatisFiyat,intSatisMiktar,Vade,Promosyon,txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,DblSatisTutar From SiparisDetayCihaz  WHERE ltrim(rtrim(txtStokKodu)) = " + sqlDeger(modDeclare.txtStokKod.trim()) + " AND ltrim(rtrim(txtSiparisNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
            }
            if(modDeclare.SatisSekliSicak ==4) { //DEPODAN

                SqlText = "Select txtStokKodu, txtStokAd,DblSatisFiyati,intiskonto1, intiskonto2, intiskonto3,intiskonto4, intiskonto5, DblKdvTutar,DblSonSatisFiyat,intSatisMiktar,Vade,Promosyon,txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,DblSatisTutar From DepoDetayCihaz  WHERE ltrim(rtrim(txtStokKodu)) = " + sqlDeger(modDeclare.txtStokKod.trim()) + " AND ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim());
            }
            if(modDeclare.SatisSekliSicak ==5 ) { //ALİŞTAN ÇAĞRILMIŞSA

                // Purchase mode also matches the tapped line's expiry and return reason code, so
                // one stock code listed with different expiries or reasons still picks out the
                // tapped line. IS makes a NULL value match a NULL column, and it acts like = for
                // other values.
                SqlText = "Select txtStokKodu, txtStokAd,DblSatisFiyati,intiskonto1, intiskonto2, intiskonto3,intiskonto4, intiskonto5, DblKdvTutar,DblSonSatisFiyat,intSatisMiktar,Vade,Promosyon,txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,DblSatisTutar From AlisDetayCihaz  WHERE ltrim(rtrim(txtStokKodu)) = " + sqlDeger(modDeclare.txtStokKod.trim()) + " AND ltrim(rtrim(txtFaturaNo)) = " + sqlDeger(modDeclare.FaturaAyrintiNo.trim()) + "  AND txtSonKullanTarih IS " + (SktAciklama == null ? "NULL" : sqlDeger(SktAciklama)) + " AND txtIadeSebebKod IS " + (IadeNedeni == null ? "NULL" : sqlDeger(IadeNedeni));
            }

            Cursor crsrStock = null;
            crsrStock = UtilBlt.readSqliteTableReturnCursor(SqlText, getApplicationContext());
            // If more than one row matches, which can happen with a repeated stock code in modes 0
            // to 4, the last row's values are shown.
            while (crsrStock.moveToNext()) {
                // Column 0 (stock code) and column 16 (line amount) are read but their values are
                // not kept.
                crsrStock.getString(0);
                txtStokAd1 = crsrStock.getString(1);
                txtFiyat = crsrStock.getDouble(2);
                txtIskonto1 = crsrStock.getDouble(3);txtIkonto2 = crsrStock.getDouble(4);txtIkonto3 = crsrStock.getDouble(5);
                // Column 8 is DblKdvTutar, the VAT amount of the line.
                txtIkonto4 = crsrStock.getDouble(6);txtIkonto5 = crsrStock.getDouble(7);dblKdvTutar = crsrStock.getDouble(8);
                txtSonFiyat = crsrStock.getDouble(9); txtmik = crsrStock.getDouble(10);
                // Column 11 is Vade (term days), column 12 is Promosyon (stored in intTipi), and
                // column 13 is the secondary unit name.
                intVade = crsrStock.getInt(11); intTipi = crsrStock.getInt(12);txtBreakup = crsrStock.getString(13);
                // Column 14 is DblPaketSayisi and column 15 is DblPaketKoliSayisi, both read as
                // whole numbers.
                intPaket = crsrStock.getLong(14); intKoli = crsrStock.getLong(15); crsrStock.getDouble(16);
            }
            crsrStock.close();

            // The inner try reports dialog-building errors with a short toast. The outer catch
            // reports query errors with a long toast.
            try {
                // A new Dialog is created on every tap, and all popup fields are rebound to its
                // views.
                Dialog laytxt = new Dialog(this);
                laytxt.setContentView(R.layout.faturaayrinti);
                laytxt.setTitle("Seçilen Ürüne Ait Detay");

                this.txtFiyat = (TextView)laytxt.findViewById(R.id.faturaayrinti_fiyat);txtIsk5 = (TextView)laytxt.findViewById(R.id.faturaayrinti_isk5);
                lblStokAdi = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtstokadi1); lblStokKisaAdi = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtkisastok); lblSatisMik = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtSatisMik);
                lblIsk1 = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtIsk1); lblIsk2 = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtIsk2);
                lblIsk3 = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtIsk3); lblIsk4 = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtIsk4); lblSonFiyat = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtSonFiyat);
                lblKdvliFiyat = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtKdvliFiy); lblTutar = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtTutar); lblKdvliTutar = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtKdvliTutar);
                lblStokTipi = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtStokTipi); lblKBirim = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtKBirim); lblBMiktar = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtBMiktar);
                lblKoli = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtKoli); lblKdvTutar = (TextView)laytxt.findViewById(R.id.frmayrinti_lblkdvtut);
                lblVadeGunu = (TextView)laytxt.findViewById(R.id.faturaayrinti_txtVadeGunu);

                // The short name comes from the list row captured at click time, not from this
                // query.
                lblStokKisaAdi.setText(StokKisaAdi);
                lblStokAdi.setText(txtStokAd1);lblSatisMik.setText(String.valueOf(txtmik));
                // When the shared flag says no stock has a short name, the short name view is
                // removed from the popup layout.
                if(modDeclare.StokKisaIsmiOlanKayitYok) { lblStokKisaAdi.setVisibility(View.GONE); }
                this.txtFiyat.setText(String.valueOf(txtFiyat)); lblIsk1.setText(String.valueOf(txtIskonto1));
                lblIsk2.setText(String.valueOf(txtIkonto2)); lblIsk3.setText(String.valueOf(txtIkonto3));
                lblIsk4.setText(String.valueOf(txtIkonto4)); txtIsk5.setText(String.valueOf(txtIkonto5));
                lblSonFiyat.setText(String.valueOf(UtilBlt.ParaFormat(txtSonFiyat, "##0.00")));

                // unit price plus the VAT share per unit
                double dblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(txtSonFiyat, "##0.00")).doubleValue() + Double.valueOf(UtilBlt.ParaFormat(dblKdvTutar / txtmik, "##0.00")).doubleValue();
                lblKdvliFiyat.setText(String.valueOf(UtilBlt.ParaFormat(dblKdvTutar1, "###0.00")));

                // The net line amount is final price times quantity, for example 10 × 2 = 20. With
                // VAT added, the next label shows 20 + 3.6 as "23.60".
                double dblToplamTut1 = txtSonFiyat * txtmik;
                lblTutar.setText(String.valueOf(UtilBlt.ParaFormat(dblToplamTut1, "###0.00")));
                lblKdvliTutar.setText(String.valueOf(UtilBlt.ParaFormat(dblToplamTut1 + dblKdvTutar, "###0.00")));

                // Only 0 and 1 are mapped. Any other Promosyon value leaves the label's text as
                // set in the layout.
                if(intTipi == 0) { lblStokTipi.setText("STOK"); }
                if(intTipi == 1) { lblStokTipi.setText("PROMOSYON"); }
                lblKBirim.setText(String.valueOf(txtBreakup));lblBMiktar.setText(String.valueOf(intPaket));
                lblKoli.setText(String.valueOf(intKoli));lblVadeGunu.setText(String.valueOf(intVade));

                // The VAT amount is shown as the raw double, without the two-decimal formatting
                // used for the other amounts.
                lblKdvTutar.setText(String.valueOf(dblKdvTutar));

                laytxt.show();
            } catch (Exception ex) { Toast.makeText(this.getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show(); }

        }catch(Exception ex) {
            Toast.makeText(this.getApplicationContext(), "Ürün Detay Bilgileri Açılırken Hata : " + ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns any value into an SQL string literal: it adds single quotes and doubles embedded ones,
     * so O'K becomes 'O''K'. A null argument becomes the literal 'null', which is why mode 5
     * handles null values itself before calling this.
     */
    private static String sqlDeger(Object deger) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(deger));
    }

}
