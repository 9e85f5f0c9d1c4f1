package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

/**
 * Prints a sales invoice on a POS printer, placing header, item and footer fields by row and
 * column as laid out in the Dizayn rows of modDeclare.Satici_GrFaturaBasmaDizayni. FaturaBasGr
 * does its work on a background thread and reads and writes modDeclare's static fields as it goes.
 */
public class FrmBasimBixilon extends AppCompatActivity {

    //region DEGISKENLER
    private static POSPrinter posPrinter;
    /**
     * Not created in this code. It must be set before a print finishes, since every ending path
     * except a missing invoice dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * The number of copies printed by this activity instance.
     */
    int BasilanNushaSayisi = 0;
    //endregion

    public void FaturaBasGr()
    {

        //region CROSS THREAD SAFE KISIMLAR
        new Thread() {
            //Overriding run method
            public void run() {
                //region TRY
                try {
                    //region DEGISKENLER
                    String sorgu;
                    Cursor rs;
                    //endregion

                    sorgu = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                    // The invoice is flagged Yazdirildi before it is read or sent to the printer,
                    // and again on every further copy. The flag stays set whatever happens later
                    // in the print.
                    UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());

                    rs = UtilBlt.readSqliteTableReturnCursor(sorgu, getApplicationContext());

                    if (rs.getCount() > 0) {
                        rs.moveToFirst();
                        // Positional reads follow the SatisMasterCihaz column order returned by
                        // Select *. Reordering the table's columns changes what lands in each
                        // field; reads by name are not affected.
                        modDeclare.txtFaturaSeri = rs.getString(0);

                        modDeclare.txtFaturaNo = rs.getString(1);

                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;

                        int indexAnaCariKod = rs.getColumnIndex("txtAnaCariKod");

                        modDeclare.txtMusteriKod = rs.getString(indexAnaCariKod);

                        // Falls back to txtMusteriKod when the main account code is null or empty.
                        // The chosen code also drives the ESLEM join below.
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            indexAnaCariKod = rs.getColumnIndex("txtMusteriKod");
                            modDeclare.txtMusteriKod = rs.getString(indexAnaCariKod);
                        }

                        MusterileriBul(modDeclare.txtMusteriKod);

                        modDeclare.txtMusteriUnvan1 = rs.getString(3);
                        modDeclare.Dbliskonto1TutarGenel = rs.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = rs.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = rs.getDouble(6);
                        modDeclare.DblKdvTutarGenel = rs.getDouble(7);
                        modDeclare.DblSatisTutarGenel = rs.getDouble(8);

                        int indexDbliskonto6TutarGenel = rs.getColumnIndex("Dbliskonto6TutarGenel");
                        modDeclare.Dbliskonto6TutarGenel = rs.getDouble(indexDbliskonto6TutarGenel);

                        modDeclare.DblPromosyonindirimTutarGenel = rs.getDouble(9);
                        modDeclare.DblGenelToplam = rs.getDouble(10);


                        modDeclare.Tarih = rs.getString(12);
                        modDeclare.Saat = rs.getString(13);
                        modDeclare.DblKdvTutar1 = rs.getDouble(15);
                        modDeclare.DblKdvTutar2 = rs.getDouble(16);
                        modDeclare.DblKdvTutar3 = rs.getDouble(17);
                        modDeclare.DblKdvTutar4 = rs.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = rs.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = rs.getDouble(22);
                        modDeclare.FaturaVadesi = rs.getString(23);

                        int indexAciklama = rs.getColumnIndex("txtAciklama");
                        modDeclare.YazilacakAciklama = rs.getString(indexAciklama);

                        // The term is parsed as a double and truncated, so "30.0" becomes "30" and
                        // "7.9" becomes "7". A null or non-numeric value throws and ends in the
                        // catch block.
                        modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());

                        // VadeTarihi is derived from the invoice date and the whole-number term.
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());

                        String stringDolguAdding = "";
                        String stringDolguAdding2 = "";
                        int maksimumkarakteruzunlugu = 48;

                        // Titles longer than 48 characters are split; a 60-character title becomes
                        // 48 and 12. The second part is not cut again, so anything past 96
                        // characters still lands in txtMusteriUnvan2.
                        if (modDeclare.txtMusteriUnvan1.length() > maksimumkarakteruzunlugu) {
                            stringDolguAdding = modDeclare.txtMusteriUnvan1.substring(0, maksimumkarakteruzunlugu);
                            stringDolguAdding2 = modDeclare.txtMusteriUnvan1.substring(maksimumkarakteruzunlugu, modDeclare.txtMusteriUnvan1.length());
                        } else {
                            stringDolguAdding = modDeclare.txtMusteriUnvan1;
                        }

                        modDeclare.txtMusteriUnvan1 = stringDolguAdding;
                        modDeclare.txtMusteriUnvan2 = stringDolguAdding2;

                        // The two address lines are joined and re-split at 48 characters; 30 + 30
                        // characters become 48 and 12. This uses whatever txtAdres1 and txtAdres2
                        // hold after MusterileriBul has run.
                        String adresToplam = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        String adres1Doldur = "";
                        String adres2Doldur = "";

                        if (adresToplam.length() > maksimumkarakteruzunlugu) {
                            adres1Doldur = adresToplam.substring(0, maksimumkarakteruzunlugu);
                            adres2Doldur = adresToplam.substring(maksimumkarakteruzunlugu, adresToplam.length());
                        } else {
                            adres1Doldur = adresToplam;
                        }

                        modDeclare.txtAdres1 = adres1Doldur;
                        modDeclare.txtAdres2 = adres2Doldur;
                        // Cleared so values left in these static fields by another print do not
                        // appear on this one.
                        modDeclare.EBelgeTürü = "";
                        modDeclare.ETTNNo = "";
                        modDeclare.EFaturaNumarasi = "";


                        // LogoKodu stays 0 when the design has no row.
                        String sorgu2 = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'";
                        Cursor rs2 = UtilBlt.readSqliteTableReturnCursor(sorgu2, FrmBasimBixilon.this);
                        int LogoKodu = 0;
                        if (rs2.getCount() > 0) {
                            rs2.moveToFirst();
                            LogoKodu = rs2.getInt(0);
                        }

                        // openPrinter must run before print2 and before any printNormal call
                        // below.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_GrFaturaBasmaDizayni);

                        // Set after openPrinter and print2, and applies to every printNormal
                        // below.
                        posPrinter.setCharacterEncoding(1254);

                        //region SATIRLARI YAZDIR
                        //KALEMBASLAMASATIRI: Fiş kalemlerinin başlama satırı
                        //TOPLAMBASLANGICSATIRI: Genel toplamların başlanacağı satır
                        int KalemBaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;

                        String sorgu1 = "select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'";
                        Cursor rs1 = UtilBlt.readSqliteTableReturnCursor(sorgu1, getApplicationContext());

                        // Without a matching Dizayn row both values stay 0, so no blank lines are
                        // added before items or totals.
                        if (rs1.getCount() > 0) {
                            rs1.moveToFirst();
                            rs1.getInt(0);
                            KalemBaslamaSatiri = rs1.getInt(1);
                            ToplamBaslangicSatiri = rs1.getInt(2);
                            rs1.getInt(3);
                        }

                        // SahaYer 0 selects header fields. Ordering by Satir, Sutun lets the loop
                        // build each line left to right and flush on a row change; another order
                        // would put fields on the wrong lines.
                        String sorgu0 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun";
                        Cursor rs0 = UtilBlt.readSqliteTableReturnCursor(sorgu0, getApplicationContext());

                        //FaturaBasHeaderBastir
                        //region DEGISKENLER
                        int A0 = 0;
                        String a0 = "";
                        String A2 = "";
                        int A3 = 0;
                        int A4 = 0;
                        int A5 = 0;
                        int A6 = 0;
                        int A7 = 0;
                        int A8 = 0;
                        int A9 = 0;
                        int A12 = 0;

                        // BirOncekiSatir is the row being built, BirOncekiKolon the column where
                        // the buffered text ends, and YazildigiSatir how many lines have been
                        // sent.
                        int BirOncekiSatir = 0;
                        int BirOncekiKolon = 0;
                        int YazildigiSatir = 0;
                        //endregion

                        while (rs0.moveToNext()) {
                            A0 = rs0.getInt(0);
                            rs0.getString(1);
                            A2 = rs0.getString(2);
                            A3 = rs0.getInt(3);
                            A4 = rs0.getInt(4);
                            A5 = rs0.getInt(5);
                            A6 = rs0.getInt(6);
                            A7 = rs0.getInt(7);
                            A8 = rs0.getInt(8);
                            A9 = rs0.getInt(9);
                            rs0.getInt(10);
                            A12 = rs0.getInt(11);

                            //region Satır Kontrolü
                            if ((BirOncekiSatir != A3) && (BirOncekiSatir != 0) && (!a0.equalsIgnoreCase(""))) {
                                // A row change flushes the buffered line and counts it.
                                // YazildigiSatir then points one past that row, so the blank-line
                                // step below adds only the gap. For example, after row 3 is
                                // flushed, a field on row 5 gets one extra newline. Row 0 is
                                // treated the same as no row yet.
                                String yazacagimZ = a0 + "\n";

                                if (!yazacagimZ.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, yazacagimZ);

                                    // On API levels above 29, each printNormal is followed by a
                                    // 300 ms pause; the same pattern repeats after every print
                                    // call below.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                YazildigiSatir = YazildigiSatir + 1;
                                a0 = "";
                                BirOncekiSatir = A3;
                                BirOncekiKolon = 0;
                            }
                            //endregion

                            //Satır boşluk
                            if (YazildigiSatir < A3) {
                                // Blank lines are added up to the field's row. For example, a
                                // first field on row 2 prints two newlines and YazildigiSatir
                                // becomes 2.
                                for (int i11 = 0; i11 <= (A3 - YazildigiSatir) - 1; i11++) {
                                    a0 = a0 + "\n";
                                }

                                if (!a0.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, a0);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                a0 = "";
                                YazildigiSatir = A3;
                            }

                            if ((BirOncekiSatir != A3) && (BirOncekiSatir == 0)) { //ilk satır
                                BirOncekiKolon = 0;
                            } else {
                                // Once a row has started, A3 is pinned to it, so BirOncekiSatir
                                // changes only through the flush above.
                                A3 = BirOncekiSatir;
                            }

                            //Satır sütün değerleri uygula
                            int satirkontrolbosluk = A4 - BirOncekiKolon;

                            // Column padding adds spaces only up to the field's column. For
                            // example, a field at column 0 with length 4 ends at 4, so a field at
                            // column 10 gets 6 spaces. When a field's column lies inside the
                            // previous field, no spaces are added and its start moves to the
                            // previous end, so the next field shifts right too.
                            if (satirkontrolbosluk > 0) {
                                a0 = a0 + UtilBlt.Space(satirkontrolbosluk);
                            } else {
                                A4 = BirOncekiKolon;
                            }

                            BirOncekiKolon = A4 + A6;

                            //Yazılacak Değer
                            String Yazilacaksatirdegeri = modDizayn.AlanaGoreDegerDondur(A0, A5, A7, A12, A6, A2, A8, A9);
                            a0 = a0 + Yazilacaksatirdegeri;

                            BirOncekiSatir = A3;
                        }

                        // The string always ends in a newline, so this check always passes and one
                        // line is sent even when the header buffer is empty.
                        String yazacagimZ = a0 + "\n";

                        if (!yazacagimZ.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, yazacagimZ);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        YazildigiSatir = YazildigiSatir + 1;
                        //endregion

                        modDeclare.AraToplam = 0;
                        // Zeroed for the same reason as the totals below.
                        modDeclare.NihaiAraToplam = 0;

                        // Header Altı boş satırlar
                        if (YazildigiSatir < KalemBaslamaSatiri) {
                            // Pads from the last header line to the first item line. For example,
                            // YazildigiSatir 6 and KalemBaslamaSatiri 9 give three newlines.
                            String YazilacakSatirlar = "";

                            for (int i11 = 0; i11 <= KalemBaslamaSatiri - YazildigiSatir - 1; i11++) {
                                YazilacakSatirlar = YazilacakSatirlar + "\n";
                            }

                            if (!YazilacakSatirlar.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakSatirlar);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }


                        String yazacagim = "";

                        if (!yazacagim.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, yazacagim);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        // modDeclare fields are static, so totals carry over between calls. They
                        // are zeroed here because FaturaBasGr runs again for each further copy and
                        // would otherwise add every line twice.
                        modDeclare.Kdv1Matrah = 0;
                        modDeclare.Kdv0Matrah = 0;
                        modDeclare.Kdv8Matrah = 0;
                        modDeclare.Kdv18Matrah = 0;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0;
                        modDeclare.ikinciMiktarToplam = 0;
                        modDeclare.ucuncuMiktarToplam = 0;

                        // The LEFT JOINs keep item lines that have no stock record or no mapping;
                        // those give null txtBarkod, ESLEM and unit name. Only lines with a
                        // positive quantity are read.
                        String sorguFaturaDetay = "Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz ";
                        sorguFaturaDetay = sorguFaturaDetay + " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) ";
                        // ESLEM comes from StokCariEsleme for this stock code and the customer
                        // code chosen above.
                        sorguFaturaDetay = sorguFaturaDetay + " LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod.replace("'", "''") + "' ";//stok eşleme sorgusu
                        sorguFaturaDetay = sorguFaturaDetay + " Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND SatisDetayCihaz.intSatisMiktar > 0";


                        modDeclare.DigerAraToplam = 0;
                        Cursor rsDetay = UtilBlt.readSqliteTableReturnCursor(sorguFaturaDetay, FrmBasimBixilon.this.getApplicationContext());

                        //FaturaBaslikKalemlerBastir
                        String alt0 = "";

                        int YazilacakKolonBoslukNormal = 0;
                        int YazilacakKolonBoslukGelis = 0;
                        // son okunan sahada satır geçişi yazdırıldıysa 1
                        int AltSatirYazdir = 0;
                        //region DEGISKENLER
                        int A01 = 0;
                        String A022 = "";
                        int A031 = 0;
                        int A041 = 0;
                        int A051 = 0;
                        int A061 = 0;
                        int A071 = 0;
                        int A081 = 0;
                        int A091 = 0;
                        //endregion

                        while (rsDetay.moveToNext()) {
                            // Set to the query's row count on every pass, which is the number of
                            // item lines with positive quantity.
                            modDeclare.ToplamKalemAdedi = rsDetay.getCount();

                            // Positional reads assume the SatisDetayCihaz.* columns come first in
                            // table order, with the joined columns after them.
                            modDeclare.txtStokKod = rsDetay.getString(2);

                            modDeclare.txtStokAd = rsDetay.getString(3);
                            int indexBirim1Ad = rsDetay.getColumnIndex("txtBirim1Ad");
                            modDeclare.txtStokBirimAd = rsDetay.getString(indexBirim1Ad);
                            int A5n = 5;
                            modDeclare.LngStokBirimKatSayi = rsDetay.getDouble(A5n);

                            modDeclare.DblSatisFiyati = rsDetay.getDouble(6);
                            modDeclare.Lngiskonto1 = rsDetay.getDouble(7);
                            modDeclare.Lngiskonto2 = rsDetay.getDouble(8);
                            modDeclare.Lngiskonto3 = rsDetay.getDouble(9);

                            int indexintiskonto6 = rsDetay.getColumnIndex("intiskonto6");
                            modDeclare.Lngiskonto6 = rsDetay.getDouble(indexintiskonto6);

                            int indexAciklamaDetay = rsDetay.getColumnIndex("txtAciklama");
                            modDeclare.SatirAciklamaBasimYazilacak = rsDetay.getString(indexAciklamaDetay);

                            int indexStokAdiKisa = rsDetay.getColumnIndex("txtStokKisaIsim");
                            modDeclare.StokKisaAdiBasim = rsDetay.getString(indexStokAdiKisa);

                            int indexDbliskonto6Tutar = rsDetay.getColumnIndex("Dbliskonto6Tutar");
                            modDeclare.Dbliskonto6Tutar = rsDetay.getDouble(indexDbliskonto6Tutar);


                            modDeclare.Dbliskonto1Tutar = rsDetay.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = rsDetay.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = rsDetay.getDouble(12);
                            modDeclare.intKdv = rsDetay.getInt(13);
                            modDeclare.DblKdvTutar = rsDetay.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = rsDetay.getDouble(15);
                            modDeclare.SatisMiktar = rsDetay.getDouble(16);
                            modDeclare.DblSatisTutar = rsDetay.getDouble(17);
                            modDeclare.txtStokOzelKod5 = rsDetay.getString(18);
                            modDeclare.LngVerilenPromosyon = rsDetay.getLong(19);
                            modDeclare.PromosyonSatisFiyati = rsDetay.getDouble(20);
                            modDeclare.PromosyonKdv = rsDetay.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = rsDetay.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = rsDetay.getString(24);
                            modDeclare.Lngiskonto4 = rsDetay.getDouble(25);
                            modDeclare.Lngiskonto5 = rsDetay.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = rsDetay.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = rsDetay.getDouble(28);

                            rsDetay.getInt(30);

                            modDeclare.ikinciMiktar = rsDetay.getString(33);

                            int indexBarkod = rsDetay.getColumnIndex("txtBarkod");
                            modDeclare.txtBarkod = rsDetay.getString(indexBarkod);
                            int indeESLEM = rsDetay.getColumnIndex("ESLEM");
                            modDeclare.txtCariStokKodu = rsDetay.getString(indeESLEM);

                            // Without a mapping, the own stock code is used in its place.
                            if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }

                            // The base per VAT rate is price times quantity minus all six line
                            // discounts. For example, 10 × 3 − 2 = 28 is added to the bucket of
                            // the line's rate. Only rates 0, 1, 8 and 18 are accumulated; other
                            // rates add to none.
                            if (modDeclare.intKdv == 0) {
                                modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv == 1) {
                                modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv == 8) {
                                modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv == 18) {
                                modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }

                            //Nihai Fiyat Hesaplama
                            double dTMPNihaiTutar = (double) (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1 / 100);
                            // Discounts 1 to 4 are applied one after another, each on the already
                            // reduced price. For example, 100 with 10% gives 90, then 5% gives
                            // 85.5. Discounts 5 and 6 do not enter NihaiFiyat.
                            modDeclare.NihaiFiyat = (double) (modDeclare.DblSatisFiyati - dTMPNihaiTutar);
                            dTMPNihaiTutar = (double) (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2 / 100);
                            modDeclare.NihaiFiyat = (double) (modDeclare.NihaiFiyat - dTMPNihaiTutar);
                            dTMPNihaiTutar = (double) (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3 / 100);
                            modDeclare.NihaiFiyat = (double) (modDeclare.NihaiFiyat - dTMPNihaiTutar);
                            dTMPNihaiTutar = (double) (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4 / 100);
                            modDeclare.NihaiFiyat = (double) (modDeclare.NihaiFiyat - dTMPNihaiTutar);

                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                            // Gross line total with VAT and before discounts. For example, 10 × 3
                            // at rate 18 adds 30 × 1.18 = 35.4.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) * (Double.valueOf(modDeclare.intKdv + 100) / 100.0));

                            // getColumnIndex gives -1 for a column the query does not return, and
                            // reading index -1 throws. These three columns must exist in the
                            // result.
                            modDeclare.KoliBirimAdi = rsDetay.getString(rsDetay.getColumnIndex("txtikinciBirimAd"));

                            modDeclare.ikinciMiktar = rsDetay.getString(rsDetay.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = rsDetay.getLong(rsDetay.getColumnIndex("DblPaketKoliSayisi"));


                            // Builds the package-count text. With ucuncuMiktar 3, "KOLİ" gives "3
                            // KL", and "PAKET" with ikinciMiktar "0" also gives "3 KL". "PAKET"
                            // with "4" gives "3 KL 4 PK", and any other unit gives "4 PK". A null
                            // unit name throws.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                // Long.valueOf needs a whole-number string; a value such as "4.0"
                                // throws and ends the print in the catch block.
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            } else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }


                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);

                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // The item layout (SahaYer 1) is read again for every item line, with
                            // the same ordering rule as the header.
                            sorgu1 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun";

                            rs0 = UtilBlt.readSqliteTableReturnCursor(sorgu1, FrmBasimBixilon.this.getApplicationContext());

                            while (rs0.moveToNext()) {
                                A01 = rs0.getInt(0);
                                rs0.getString(1);
                                A022 = rs0.getString(2);
                                A031 = rs0.getInt(3);
                                A041 = rs0.getInt(4);
                                A051 = rs0.getInt(5);
                                A061 = rs0.getInt(6);
                                A071 = rs0.getInt(7);
                                A081 = rs0.getInt(8);
                                A091 = rs0.getInt(9);
                                rs0.getInt(10);

                                // On the first item, BirOncekiSatir still holds the last header
                                // row. Within the item layout a row change only breaks the line:
                                // gaps between item rows are not padded with blank lines, and
                                // YazildigiSatir is not advanced.
                                if ((BirOncekiSatir != A031) && (BirOncekiSatir != 0)) {
                                    if (!alt0.equalsIgnoreCase("")) {
                                        String YazilacakMetin = alt0 + "\n";

                                        if (!YazilacakMetin.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }

                                    alt0 = "";
                                    BirOncekiSatir = A031;
                                    AltSatirYazdir = 1;
                                    YazilacakKolonBoslukGelis = 0;
                                } else {
                                    AltSatirYazdir = 0;
                                }

                                if ((BirOncekiSatir != A031) && (BirOncekiSatir == 0)) { //ilk satır
                                    BirOncekiSatir = A031;
                                    YazilacakKolonBoslukGelis = 0;
                                }

                                YazilacakKolonBoslukNormal = A041 - YazilacakKolonBoslukGelis;

                                if (YazilacakKolonBoslukNormal > 0) {
                                    alt0 = alt0 + UtilBlt.Space(YazilacakKolonBoslukNormal);
                                } else {
                                    A041 = YazilacakKolonBoslukGelis;
                                }

                                YazilacakKolonBoslukGelis = A041 + A061;

                                //Yazılacak Değer
                                String Yazilacaksatirdegeri = modDizayn.AlanaGoreDegerDondur(A01, A051, A071, A12, A061, A022, A081, A091);
                                // The item layout query has no Baslangic column, so A12 here still
                                // holds the value read for the last header field.
                                alt0 = alt0 + Yazilacaksatirdegeri;
                            }


                            // AltSatirYazdir reflects only the last item field. 0 means it stayed
                            // on the current row, so the buffer is sent now. 1 means it opened a
                            // new row, so its text stays in alt0 and goes out with a later flush.
                            if (AltSatirYazdir == 0) {
                                if (!alt0.equalsIgnoreCase("")) {
                                    String YazilacakMetin = alt0 + "\n";

                                    if (!YazilacakMetin.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                }

                                alt0 = "";
                                YazilacakKolonBoslukGelis = 0;
                            }

                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                            modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }
                        //TOPLAMLAR

                        if (ToplamBaslangicSatiri > 0) {
                            // This count is absolute, not relative to lines already printed.
                            // ToplamBaslangicSatiri 3 gives three newlines after the last item,
                            // however many item lines came before.
                            String YazilacakSatirlar = "";

                            for (int i11 = 0; i11 <= (ToplamBaslangicSatiri - 1); i11++) {
                                YazilacakSatirlar = YazilacakSatirlar + "\n";
                            }

                            if (!YazilacakSatirlar.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakSatirlar);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                        }


                        alt0 = "";
                        // BirOncekiSatirAlt restarts at 0 so the first footer field is treated as
                        // the first row. SifirsaSatirYazmaModuOn is 1 while the current row is to
                        // be dropped.
                        int BirOncekiSatirAlt = 0;
                        int SifirsaSatirYazmaModuOn = 0;
                        YazilacakKolonBoslukGelis = 0;

                        sorgu1 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun";
                        rs0 = UtilBlt.readSqliteTableReturnCursor(sorgu1, FrmBasimBixilon.this.getApplicationContext());

                        while (rs0.moveToNext()) {
                            A01 = rs0.getInt(0);
                            rs0.getString(1);
                            A022 = rs0.getString(2);
                            A031 = rs0.getInt(3);
                            A041 = rs0.getInt(4);
                            A051 = rs0.getInt(5);
                            A061 = rs0.getInt(6);
                            A071 = rs0.getInt(7);
                            A081 = rs0.getInt(8);
                            A091 = rs0.getInt(9);
                            rs0.getInt(10);


                            if ((BirOncekiSatirAlt != A031) && (BirOncekiSatirAlt != 0)) {
                                // In skip mode the buffered row is discarded instead of printed,
                                // and the state is reset for the new row.
                                if (!alt0.equalsIgnoreCase("") && (SifirsaSatirYazmaModuOn == 0)) {
                                    String YazilacakMetin = alt0 + "\n";

                                    if (!YazilacakMetin.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }

                                    alt0 = "";
                                    BirOncekiSatirAlt = A031;
                                    SifirsaSatirYazmaModuOn = 0;
                                    YazilacakKolonBoslukGelis = 0;
                                    AltSatirYazdir = 1;
                                } else {
                                    AltSatirYazdir = 0;
                                }

                                // sıfır değerli satır yazılmadan atlanır
                                if ((SifirsaSatirYazmaModuOn == 1)) {
                                    alt0 = "";
                                    BirOncekiSatirAlt = A031;
                                    SifirsaSatirYazmaModuOn = 0;
                                    YazilacakKolonBoslukGelis = 0;
                                }
                            } else {
                                AltSatirYazdir = 0;
                            }

                            if ((BirOncekiSatirAlt != A031) && (BirOncekiSatirAlt == 0)) { //ilk satır
                                YazilacakKolonBoslukGelis = 0;
                            } else {
                                A031 = BirOncekiSatirAlt;
                            }

                            //Satır sütün değerleri uygula
                            YazilacakKolonBoslukNormal = A041 - YazilacakKolonBoslukGelis;

                            // Uses the same column rule as the header: the start moves to the
                            // previous end when fields overlap.
                            if (YazilacakKolonBoslukNormal > 0) {
                                alt0 = alt0 + UtilBlt.Space(YazilacakKolonBoslukNormal);
                            } else {
                                A041 = YazilacakKolonBoslukGelis;
                            }

                            YazilacakKolonBoslukGelis = A041 + A061;

                            int SifirsaSatirYazma = rs0.getInt(11);

                            //Yazılacak Değer
                            String Yazilacaksatirdegeri = modDizayn.AlanaGoreDegerDondur(A01, A051, A071, A12, A061, A022, A081, A091);

                            if (SifirsaSatirYazma == 1) {
                                // Skip mode starts when Val of the field text, with spaces
                                // removed, is "0", "0.0", empty, or "00" once dots are removed. It
                                // drops the whole row the field is on at the next row change,
                                // including fields appended before it.
                                String A12degerNushaTekrar = UtilBlt.Val(Yazilacaksatirdegeri.replace(" ", ""));
                                if ((A12degerNushaTekrar.equalsIgnoreCase("0.0")) || (A12degerNushaTekrar.equalsIgnoreCase("0")) || (A12degerNushaTekrar.replace(".", "").equalsIgnoreCase("00")) || (A12degerNushaTekrar.equalsIgnoreCase(""))) {
                                    SifirsaSatirYazmaModuOn = 1;
                                }
                            }

                            alt0 = alt0 + Yazilacaksatirdegeri;

                            BirOncekiSatirAlt = A031;
                        }


                        // The last footer row is sent only when AltSatirYazdir is 0.
                        // SifirsaSatirYazmaModuOn is not consulted here.
                        if (AltSatirYazdir == 0) {

                            String YazilacakMetin = alt0 + "\n";

                            if (!YazilacakMetin.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        // Counted once a full copy has been sent. As an instance field,
                        // BasilanNushaSayisi keeps counting across the re-runs of FaturaBasGr
                        // started from the dialog.
                        BasilanNushaSayisi = BasilanNushaSayisi + 1;
                        closePrinter(FrmBasimBixilon.this);

                        rs2 = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'", FrmBasimBixilon.this);
                        // With NushaSayisi 0 or 1 the activity finishes after one copy. With 3,
                        // the prompt appears after copies 1 and 2, and the activity finishes after
                        // copy 3.
                        int NushaSayisi = 0;
                        if (rs2.getCount() > 0) {
                            rs2.moveToFirst();
                            NushaSayisi = rs2.getInt(0);
                        }

                        //BASILACAK NUSHA SAYISI 1'den fazlaysa uyarı ver.
                        if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                            //uyarı ver, onaylanırsa diğer nüsha basılsın.
                            runOnUiThread(new Runnable() {
                                // Dialogs are built on the UI thread because this code runs on the
                                // worker thread.
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                    builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.")
                                            .setTitle("Bildirim")
                                            .setCancelable(false)
                                            .setIcon(null)
                                            .setPositiveButton("Tamam",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            try {
                                                                dialog.cancel();
                                                                // Starts the whole flow again on a new thread: the
                                                                // invoice is flagged and re-read, totals are reset
                                                                // and the next copy is printed.
                                                                FaturaBasGr();
                                                            } catch (Exception ex) {
                                                                Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    })
                                            .setNegativeButton("Basım Yapma",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // Stops further copies and closes the activity.
                                                            progressDialog.dismiss();
                                                            finishFromChild(getParent());
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            finishFromChild(getParent());
                        }
                    } else {
                        // Only a message is shown here; the progress dialog stays open and the
                        // activity is not finished.
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                    }

                } catch (Exception e) {
                    // Any failure in the flow, whether from the database, parsing or the printer,
                    // ends here, and the dialog is shown on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // closePrinter is also called when the failure
                                                    // happened before openPrinter ran.
                                                    closePrinter(FrmBasimBixilon.this);
                                                    progressDialog.dismiss();
                                                    finishFromChild(getParent());
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });

                    Log.e("Main", "Exe ", e);
                }//endregion


            }//END RUN

        }//ENDTHREAD.

                .start();
        //endregion

    }
}
