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
 * Activity that prints an order on a JavaPOS receipt printer using a table-driven layout.
 */
public class FrmBasimBixilon extends AppCompatActivity {

    /**
     * Static, so one printer object is shared by every instance of this activity.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;
    /**
     * Not reset inside SiparisBas, so it counts across the repeated calls made for extra copies.
     */
    int BasilanNushaSayisi = 0;

    /**
     * Prints the order named by modDeclare.YazilacakFaturaNo on a new thread and returns at once.
     * Layout comes from the Dizayn rows of the seller's order design: SahaYer 0 is the header, 1
     * repeats per order line and 2 is the totals, with each field placed by Satir and Sutun.
     */
    public void SiparisBas() {

        // Printer writes, pauses and database reads run on this worker thread, and UI work is
        // posted with runOnUiThread.
        Thread t = new Thread() {

            public void run() {
                try {
                    String MasterMySql = "";
                    String DetaySql = "";

                    // The order number is trimmed and its single quotes doubled so it stays one
                    // SQL string literal. The column is trimmed too, so padded stored numbers
                    // still match.
                    MasterMySql = "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                    // The printed flag is written before any output, so it stays 1 even if
                    // printing later fails.
                    UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtSiparisNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());
                    DetaySql = "Select * From SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";

                    Cursor cur_MasterBilgi2 = UtilBlt.readSqliteTableReturnCursor(MasterMySql, getApplicationContext());
                    // Nothing is printed when no master row matches.
                    if (cur_MasterBilgi2.getCount() > 0) {
                        cur_MasterBilgi2.moveToFirst();

                        // Several master columns are read by position, so they depend on the
                        // column order of SiparisMasterCihaz.
                        modDeclare.txtFaturaSeri = cur_MasterBilgi2.getString(0);
                        modDeclare.txtFaturaNo = cur_MasterBilgi2.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        modDeclare.txtMusteriKod = cur_MasterBilgi2.getString(cur_MasterBilgi2.getColumnIndex("txtAnaCariKod"));
                        // Falls back to txtMusteriKod when txtAnaCariKod is null or empty.
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = cur_MasterBilgi2.getString(cur_MasterBilgi2.getColumnIndex("txtMusteriKod"));
                        }
                        MusterileriBul(modDeclare.txtMusteriKod);
                        modDeclare.Dbliskonto1TutarGenel = cur_MasterBilgi2.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = cur_MasterBilgi2.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = cur_MasterBilgi2.getDouble(6);
                        modDeclare.Dbliskonto6TutarGenel = cur_MasterBilgi2.getDouble(cur_MasterBilgi2.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblKdvTutarGenel = cur_MasterBilgi2.getDouble(7);
                        modDeclare.DblSatisTutarGenel = cur_MasterBilgi2.getDouble(8);
                        modDeclare.DblPromosyonindirimTutarGenel = cur_MasterBilgi2.getDouble(9);
                        modDeclare.DblGenelToplam = cur_MasterBilgi2.getDouble(10);
                        modDeclare.Tarih = cur_MasterBilgi2.getString(12);
                        modDeclare.Saat = cur_MasterBilgi2.getString(13);
                        modDeclare.DblKdvTutar1 = cur_MasterBilgi2.getDouble(15);
                        modDeclare.DblKdvTutar2 = cur_MasterBilgi2.getDouble(16);
                        modDeclare.DblKdvTutar3 = cur_MasterBilgi2.getDouble(17);
                        modDeclare.DblKdvTutar4 = cur_MasterBilgi2.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = cur_MasterBilgi2.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = cur_MasterBilgi2.getDouble(22);

                        modDeclare.YazilacakAciklama = cur_MasterBilgi2.getString(cur_MasterBilgi2.getColumnIndex("txtAciklama"));

                        modDeclare.VadeTarihi = (modDeclare.Tarih);

                        // The title is wrapped at 48 characters: a 60-character title keeps 48 in
                        // txtMusteriUnvan1 and moves 12 to txtMusteriUnvan2. Only one split is
                        // made, so past 96 characters the second part exceeds 48.
                        String Unvan1 = modDeclare.txtMusteriUnvan1;
                        if (modDeclare.txtMusteriUnvan1.length() > 48) {
                            Unvan1 = modDeclare.txtMusteriUnvan1.substring(0, 48);
                            modDeclare.txtMusteriUnvan2 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                        } else {
                            modDeclare.txtMusteriUnvan2 = "";
                        }
                        modDeclare.txtMusteriUnvan1 = Unvan1;

                        // Both address parts are joined and re-split at 48, so parts of 30 and 25
                        // characters become 48 and 7.
                        Unvan1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        if (Unvan1.length() > 48) {
                            modDeclare.txtAdres1 = Unvan1.substring(0, 48);
                            modDeclare.txtAdres2 = Unvan1.substring(48, Unvan1.length());
                        } else {
                            modDeclare.txtAdres1 = Unvan1;
                            modDeclare.txtAdres2 = "";
                        }

                        // E-document fields are cleared so values left from another document are
                        // not printed on this order.
                        modDeclare.EBelgeTürü = "";
                        modDeclare.ETTNNo = "";
                        modDeclare.EFaturaNumarasi = "";

                        // LogoAdet stays 0 when the design row is missing.
                        Cursor dt = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "'", FrmBasimBixilon.this);
                        int LogoAdet = 0;
                        if (dt.getCount() > 0) {
                            dt.moveToFirst();
                            LogoAdet = dt.getInt(0);
                        }
                        // Setup order is BasimYap2, open, print2 with the logo count, then the
                        // code page. 1254 is the Windows Turkish code page and is set after the
                        // printer is open.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        print2(FrmBasimBixilon.this, LogoAdet, modDeclare.Satici_SiparisDizaynKodu);
                        posPrinter.setCharacterEncoding(1254);

                        int SatirSayisi = 0;
                        int KalemBaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;
                        int MaxKalemAdedi = 0;
                        // Values stay 0 when the design row is missing, and then no padding lines
                        // are added before items or totals.
                        Cursor dt1 = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "'", getApplicationContext());
                        if (dt1.getCount() > 0) {
                            dt1.moveToFirst();
                            SatirSayisi = dt1.getInt(0);
                            KalemBaslamaSatiri = dt1.getInt(1);
                            ToplamBaslangicSatiri = dt1.getInt(2);
                            MaxKalemAdedi = dt1.getInt(3);
                        }

                        String BasilacakSatirString = "";
                        int satirBeklenen = 0;
                        int satirGerçeklesen = 0;
                        int Sutun = 0;
                        int CiktiUzunluk = 0;
                        // true when the last field processed flushed the previous line
                        boolean SatirdaAlanVarMi = false;
                        int Baslangic = 0;

                        // Header fields (SahaYer = 0)
                        Cursor dt2 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "' ORDER BY Satir, Sutun", getApplicationContext());
                        // ORDER BY Satir, Sutun is required because a row is closed on the first
                        // field of a new Satir and padding only moves right.
                        while (dt2.moveToNext()) {
                            int AlanNo = dt2.getInt(0);
                            String SahaTip = dt2.getString(1);
                            String CiktidaYazilacakDeger = dt2.getString(2);
                            int Satir = dt2.getInt(3);
                            Sutun = dt2.getInt(4);
                            int Ondalik = dt2.getInt(5);
                            int Uzunluk = dt2.getInt(6);
                            int SagaYasiklansin = dt2.getInt(7);
                            int SifirsaYazma = dt2.getInt(8);
                            int Turkecelesme = dt2.getInt(9);
                            int Tipi = dt2.getInt(10);
                            Baslangic = dt2.getInt(11);


                            // satirBeklenen 0 means no row is open yet. Otherwise a new Satir
                            // closes the buffered row and sends it before this field is placed.
                            if (satirBeklenen != Satir && satirBeklenen != 0 && !BasilacakSatirString.equalsIgnoreCase("")) {
                                BasilacakSatirString = BasilacakSatirString + "\n";

                                if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                    // On API levels above 29, every printNormal in this method is
                                    // followed by a 300 ms pause.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                satirGerçeklesen++;
                                BasilacakSatirString = "";
                                satirBeklenen = Satir;
                                CiktiUzunluk = 0;
                            }

                            // Emits blank lines until the printed-line count reaches this field's
                            // row. Example: with 2 lines printed and a field on Satir 5, 3
                            // newlines are sent and the count becomes 5.
                            if (satirGerçeklesen < Satir) {
                                for (int i = 0; i <= ((Satir - satirGerçeklesen) - 1); i++) {
                                    BasilacakSatirString = BasilacakSatirString + "" + "\n";
                                }

                                if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                BasilacakSatirString = "";
                                satirGerçeklesen = Satir;

                            }

                            if (satirBeklenen != Satir && satirBeklenen == 0) {
                                satirBeklenen = Satir;
                                CiktiUzunluk = 0;
                            }

                            // Pads with spaces up to the design column. Example: a field at Sutun
                            // 10 with Uzunluk 8 ends at 18, so a field at Sutun 25 gets 7 spaces.
                            // A field at Sutun 15 overlaps it, gets no padding and is placed at
                            // 18.
                            int Fark = Integer.valueOf(Sutun) - CiktiUzunluk;
                            if (Fark > 0) {
                                String bosluk = UtilBlt.Space(Fark);
                                BasilacakSatirString = BasilacakSatirString + bosluk;
                            } else {
                                Sutun = CiktiUzunluk;
                            }

                            // The end column comes from the design length, not from the returned
                            // text's length. A value longer or shorter than Uzunluk therefore
                            // shifts every later field on the printed line.
                            CiktiUzunluk = Sutun + Uzunluk;

                            // Baslangic comes only from the header query. The item and totals
                            // queries don't select it, so their fields receive the value from the
                            // last header row read.
                            String Deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaYasiklansin, Baslangic, Uzunluk, CiktidaYazilacakDeger, SifirsaYazma, Turkecelesme);

                            BasilacakSatirString = BasilacakSatirString + "" + Deger;

                        }

                        BasilacakSatirString = BasilacakSatirString + "" + "\n";
                        if (!BasilacakSatirString.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        // Counts the final header line sent just above.
                        satirGerçeklesen = satirGerçeklesen + 1;


                        modDeclare.AraToplam = 0;

                        // Pads up to the item start row. Example: with 9 lines printed and
                        // KalemBaslamaSatiri 12, 3 newlines are sent.
                        if ((satirGerçeklesen < KalemBaslamaSatiri)) {
                            String StringBosluk = "";
                            for (int i = 0; i <= ((KalemBaslamaSatiri - satirGerçeklesen) - 1); i++) {
                                StringBosluk = StringBosluk + "" + "\n";
                            }
                            if (!StringBosluk.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, StringBosluk);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                        }

                        if (!"".equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        // These totals are shared fields, zeroed here so that a second copy, which
                        // runs this method again, does not add onto the first copy's sums.
                        modDeclare.Kdv1Matrah = 0;
                        modDeclare.Kdv0Matrah = 0;
                        modDeclare.Kdv8Matrah = 0;
                        modDeclare.Kdv18Matrah = 0;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0.0;
                        modDeclare.ikinciMiktarToplam = 0.0;
                        modDeclare.ucuncuMiktarToplam = 0.0;

                        // Item lines (SahaYer = 1)
                        Cursor dt6 = UtilBlt.readSqliteTableReturnCursor(DetaySql, getApplicationContext());
                        // satirBeklenen still holds the last header row here. So the first item
                        // field whose Satir differs takes the row-change branch with an empty
                        // buffer.
                        BasilacakSatirString = "";
                        CiktiUzunluk = 0;
                        while (dt6.moveToNext()) {
                            // The full detail row count, the same on every pass.
                            modDeclare.ToplamKalemAdedi = dt6.getCount();
                            modDeclare.txtStokKod = (dt6.getString(2));
                            modDeclare.txtStokAd = (dt6.getString(3));
                            modDeclare.txtStokBirimAd = (dt6.getString(4));
                            modDeclare.LngStokBirimKatSayi = (dt6.getDouble(5));
                            modDeclare.DblSatisFiyati = (dt6.getDouble(6));
                            modDeclare.Lngiskonto1 = (dt6.getDouble(7));
                            modDeclare.Lngiskonto2 = (dt6.getDouble(8));
                            modDeclare.Lngiskonto3 = (dt6.getDouble(9));
                            modDeclare.Lngiskonto6 = (dt6.getDouble(dt6.getColumnIndex("intiskonto6")));
                            modDeclare.SatirAciklamaBasimYazilacak = (dt6.getString(dt6.getColumnIndex("txtAciklama")));
                            modDeclare.Dbliskonto1Tutar = (dt6.getDouble(10));
                            modDeclare.Dbliskonto2Tutar = (dt6.getDouble(11));
                            modDeclare.Dbliskonto3Tutar = (dt6.getDouble(12));
                            modDeclare.intKdv = (dt6.getInt(13));
                            modDeclare.DblKdvTutar = (dt6.getDouble(14));
                            modDeclare.DblGenelSatisFiyati = (dt6.getDouble(15));
                            modDeclare.SatisMiktar = (dt6.getDouble(16));
                            modDeclare.DblSatisTutar = (dt6.getDouble(17));
                            modDeclare.txtStokOzelKod5 = (dt6.getString(18));
                            modDeclare.LngVerilenPromosyon = (dt6.getLong(19));
                            modDeclare.PromosyonSatisFiyati = (dt6.getDouble(20));
                            modDeclare.PromosyonKdv = (dt6.getInt(21));
                            modDeclare.DblPromosyonindirimTutar = (dt6.getDouble(22));
                            modDeclare.txtPromosyonAdGenel = (dt6.getString(24));
                            modDeclare.Lngiskonto4 = (dt6.getDouble(24));
                            modDeclare.Lngiskonto5 = (dt6.getDouble(25));
                            modDeclare.Dbliskonto4Tutar = (dt6.getDouble(26));
                            modDeclare.Dbliskonto5Tutar = (dt6.getDouble(27));


                            // Per-rate tax base is price × quantity minus discounts 1 to 5;
                            // discount 6 is not subtracted. Example: 10.00 × 3 with discounts 2.00
                            // and 1.00 adds 27.00. Rates other than 0, 1, 8 and 18 go into no
                            // base.
                            if (modDeclare.intKdv == 0) {
                                modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }
                            if (modDeclare.intKdv == 1) {
                                modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }
                            if (modDeclare.intKdv == 8) {
                                modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }
                            if (modDeclare.intKdv == 18) {
                                modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }

                            modDeclare.KoliBirimAdi = dt6.getString(dt6.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = dt6.getString(dt6.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = dt6.getLong(dt6.getColumnIndex("DblPaketKoliSayisi"));
                            // "KOLİ", or "PAKET" with second quantity "0", gives "<third> KL".
                            // "PAKET" with a positive second quantity gives e.g. "2 KL 4 PK", and
                            // anything else gives "<second> PK". Long.valueOf needs an integer
                            // string; "4.5" throws and the catch below ends the print.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else {
                                if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                    modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                                } else {
                                    modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                                }
                            }

                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + (Double.valueOf(modDeclare.ucuncuMiktar));
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // The item layout is read again for every order line, so each line
                            // prints the full SahaYer 1 block.
                            Cursor dt0 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "' ORDER BY Satir, Sutun", getApplicationContext());
                            while (dt0.moveToNext()) {
                                int AlanNo = dt0.getInt(0);
                                String SahaTip = dt0.getString(1);
                                String CiktidaYazilacakDeger = dt0.getString(2);
                                int Satir = dt0.getInt(3);
                                Sutun = dt0.getInt(4);
                                int Ondalik = dt0.getInt(5);
                                int Uzunluk = dt0.getInt(6);
                                int SagaYasiklansin = dt0.getInt(7);
                                int SifirsaYazma = dt0.getInt(8);
                                int Turkecelesme = dt0.getInt(9);
                                int Tipi = dt0.getInt(10);


                                if ((satirBeklenen != Satir && satirBeklenen != 0)) {
                                    if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                        BasilacakSatirString = BasilacakSatirString + "\n";

                                        if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }

                                    BasilacakSatirString = "";
                                    satirBeklenen = Satir;
                                    CiktiUzunluk = 0;

                                    SatirdaAlanVarMi = true;
                                } else {
                                    SatirdaAlanVarMi = false;
                                }


                                if (satirBeklenen != Satir && satirBeklenen == 0) {
                                    satirBeklenen = Satir;
                                    CiktiUzunluk = 0;
                                }


                                int Fark = Integer.valueOf(Sutun) - CiktiUzunluk;
                                if (Fark > 0) {
                                    String bosluk = UtilBlt.Space(Fark);
                                    BasilacakSatirString = BasilacakSatirString + bosluk;
                                } else {
                                    Sutun = CiktiUzunluk;
                                }

                                CiktiUzunluk = Sutun + Uzunluk;

                                String Deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaYasiklansin, Baslangic, Uzunluk, CiktidaYazilacakDeger, SifirsaYazma, Turkecelesme);

                                BasilacakSatirString = BasilacakSatirString + "" + Deger;
                            }

                            // SatirdaAlanVarMi is true only when the item's last field opened a
                            // new row. In that case its text stays buffered and is sent by the
                            // next row change instead of here.
                            if (!SatirdaAlanVarMi) {
                                if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                    BasilacakSatirString = BasilacakSatirString + "" + "\n";
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                BasilacakSatirString = "";
                                CiktiUzunluk = 0;
                            }


                            // AraToplam is the gross subtotal, price × quantity before any
                            // discount.
                            modDeclare.AraToplam = modDeclare.AraToplam + modDeclare.DblSatisFiyati * modDeclare.SatisMiktar;


                        }

                        // Unlike the item start padding, this is a fixed count.
                        // ToplamBaslangicSatiri 3 always gives 3 blank lines, however many item
                        // lines were printed.
                        if (ToplamBaslangicSatiri > 0) {
                            String StringBosluk = "";
                            for (int i = 0; i <= (ToplamBaslangicSatiri - 1); i++) {
                                StringBosluk = StringBosluk + "" + "\n";
                            }

                            if (!StringBosluk.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, StringBosluk);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }


                        // Totals (SahaYer = 2)
                        Cursor dt3 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "' ORDER BY Satir, Sutun", getApplicationContext());


                        BasilacakSatirString = "";
                        satirBeklenen = 0;
                        CiktiUzunluk = 0;
                        int SagaYasiklanmısbakıyoruz = 0;
                        int SifirsaSatirYazmaDegeri = 0;

                        // Same placement as the header, but a row marked zero is discarded instead
                        // of sent.
                        while (dt3.moveToNext()) {
                            int AlanNo = dt3.getInt(0);
                            String SahaTip = dt3.getString(1);
                            String CiktidaYazilacakDeger = dt3.getString(2);
                            int Satir = dt3.getInt(3);
                            Sutun = dt3.getInt(4);
                            int Ondalik = dt3.getInt(5);
                            int Uzunluk = dt3.getInt(6);
                            int SagaYasiklansin = dt3.getInt(7);
                            int SifirsaYazma = dt3.getInt(8);
                            int Turkecelesme = dt3.getInt(9);
                            int Tipi = dt3.getInt(10);

                            SifirsaSatirYazmaDegeri = dt3.getInt(11);


                            if (satirBeklenen != Satir && satirBeklenen != 0) {
                                // A buffered totals row goes out only when none of its fields was
                                // found zero.
                                if (!BasilacakSatirString.equalsIgnoreCase("") && SagaYasiklanmısbakıyoruz == 0) {

                                    if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString + "\n");

                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }

                                    BasilacakSatirString = "";
                                    satirBeklenen = Satir;
                                    CiktiUzunluk = 0;

                                    SagaYasiklanmısbakıyoruz = 0;

                                    SatirdaAlanVarMi = true;
                                } else {
                                    SatirdaAlanVarMi = false;
                                }

                                // Line whose value was zero is dropped instead of printed
                                if (SagaYasiklanmısbakıyoruz == 1) {
                                    BasilacakSatirString = "";
                                    satirBeklenen = Satir;

                                    CiktiUzunluk = 0;
                                    SagaYasiklanmısbakıyoruz = 0;
                                }

                            } else {
                                SatirdaAlanVarMi = false;
                            }

                            if (satirBeklenen != Satir && satirBeklenen == 0) {
                                satirBeklenen = Satir;
                                CiktiUzunluk = 0;
                            }


                            int Fark = Integer.valueOf(Sutun) - CiktiUzunluk;
                            if (Fark > 0) {
                                String bosluk = UtilBlt.Space(Fark);
                                BasilacakSatirString = BasilacakSatirString + bosluk;
                            } else {
                                Sutun = CiktiUzunluk;
                            }

                            CiktiUzunluk = Sutun + Uzunluk;

                            String Deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaYasiklansin, Baslangic, Uzunluk, CiktidaYazilacakDeger, SifirsaYazma, Turkecelesme);


                            // Only totals fields flagged SifirsaSatirYazma are checked. A value
                            // whose Val form is "", "0", "0.0", or "00" once dots are removed
                            // (e.g. " 0.0") marks the whole row to be discarded at the next row
                            // change.
                            if (SifirsaSatirYazmaDegeri == 1) {
                                String KontrolEdilecekDeger = UtilBlt.Val(Deger.replace(" ", ""));
                                if (KontrolEdilecekDeger.equalsIgnoreCase("0.0") || KontrolEdilecekDeger.equalsIgnoreCase("0") || KontrolEdilecekDeger.replace(".", "").equalsIgnoreCase("00") || KontrolEdilecekDeger.equalsIgnoreCase("")) {
                                    SagaYasiklanmısbakıyoruz = 1;
                                }
                            }

                            BasilacakSatirString = BasilacakSatirString + "" + Deger;
                        }

                        // Sends the last totals row unless the final field opened a new row.
                        if (!SatirdaAlanVarMi) {
                            BasilacakSatirString = BasilacakSatirString + "" + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }



                        // Counts copies printed by this activity instance. Example with
                        // NushaSayisi 2: the first pass gives 1 < 2 and asks for the next copy.
                        // Confirming runs SiparisBas again, which gives 2, and the activity
                        // finishes.
                        BasilanNushaSayisi = BasilanNushaSayisi + 1;
                        // The printer is closed after each copy; the next copy reopens it at
                        // openPrinter.
                        closePrinter(FrmBasimBixilon.this);

                        int NushaSayisiiki = 0;
                        Cursor dt5 = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "'", FrmBasimBixilon.this);
                        if (dt5.getCount() > 0) {
                            dt5.moveToFirst();
                            NushaSayisiiki = dt5.getInt(0);
                        }

                        // NushaSayisi 0 or 1, or a missing design row, prints a single copy.
                        if (NushaSayisiiki > 1) {
                            if (BasilanNushaSayisi < NushaSayisiiki) {

                                // Dialogs are built on the UI thread, since this code runs on the
                                // worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                        builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim").setCancelable(false).setIcon(null).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                try {
                                                    dialog.cancel();
                                                    // Prints the next copy from scratch: the order is
                                                    // read again and the whole layout re-sent.
                                                    SiparisBas();
                                                } catch (final Exception ex) {
                                                    Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                            // Declining skips the remaining copies.
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                progressDialog.dismiss();
                                                finishFromChild(getParent());
                                            }
                                        });

                                        builder.create().show();
                                    }
                                });
                            } else {
                                progressDialog.dismiss();
                                finishFromChild(getParent());
                            }
                        } else {
                            progressDialog.dismiss();
                            finishFromChild(getParent());
                        }

                    } else {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                    }


                } catch (Exception e) {
                    // Any exception stops the print where it stands. The dialog closes the
                    // printer, then dismisses progress and finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    closePrinter(FrmBasimBixilon.this);
                                    progressDialog.dismiss();
                                    finishFromChild(getParent());

                                }
                            });
                            builder.create().show();
                        }
                    });

                    Log.e("Main", "Exe ", e);
                }
            }
        };
        t.start();
    }

}
