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

/**
 * Prints an invoice on a POS printer. Header, per-item and totals fields are placed at the rows
 * and columns given by the Dizayn table.
 */
public class FrmBasimBixilon extends AppCompatActivity{

    /**
     * Static, so it outlives this activity instance. All printNormal calls below happen between
     * openPrinter and closePrinter.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;
    /**
     * Copies already printed for the current invoice.
     */
    int BasilanNushaSayisi = 0;

    /**
     * Loads the invoice named by modDeclare.YazilacakFaturaNo, prints one copy, and offers to
     * print further copies up to NushaSayisi.
     */
    public void EBelgeBas() {
        // Printer writes and the pauses run off the UI thread. Every dialog below is posted back
        // to the UI thread with runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    String  Query1 ="Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                    Log.e("Hata" , Query1);
                    // The printed flag is set before any row is read or any line is printed, so it
                    // stays 1 even when nothing is found or printing later throws. Each extra copy
                    // runs this update again, which leaves the value unchanged.
                    UtilBlt.executeQueryLocal( "UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());
                    Cursor dtSatisMaster = UtilBlt.readSqliteTableReturnCursor(Query1, FrmBasimBixilon.this.getApplicationContext());
                    if (dtSatisMaster.getCount() > 0) {
                        dtSatisMaster.moveToFirst();
                        // Positional reads assume the column order of SatisMasterCihaz as returned
                        // by "Select *". Adding or reordering table columns shifts every numbered
                        // index here. The named getColumnIndex reads do not shift.
                        modDeclare.txtFaturaSeri = dtSatisMaster.getString(0);
                        modDeclare.txtFaturaNo = dtSatisMaster.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        // The main account code takes priority. The customer code is used only
                        // when the main code is null or empty.
                        modDeclare.txtMusteriKod = dtSatisMaster.getString(dtSatisMaster.getColumnIndex("txtAnaCariKod"));
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = dtSatisMaster.getString(dtSatisMaster.getColumnIndex("txtMusteriKod"));
                        }
                        // Runs before the address split below. That split reads whatever
                        // modDeclare.txtAdres1 and txtAdres2 hold at this point.
                        MusterileriBul(modDeclare.txtMusteriKod);

                        modDeclare.txtMusteriUnvan1 = dtSatisMaster.getString(3);//3
                        modDeclare.Dbliskonto1TutarGenel = dtSatisMaster.getDouble(4);//4
                        modDeclare.Dbliskonto2TutarGenel = dtSatisMaster.getDouble(5);//5
                        modDeclare.Dbliskonto3TutarGenel = dtSatisMaster.getDouble(6);//6
                        modDeclare.DblKdvTutarGenel = dtSatisMaster.getDouble(7);//7
                        modDeclare.DblSatisTutarGenel = dtSatisMaster.getDouble(8);//8
                        modDeclare.Dbliskonto6TutarGenel = dtSatisMaster.getDouble(dtSatisMaster.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblPromosyonindirimTutarGenel = dtSatisMaster.getDouble(9);//9
                        modDeclare.DblGenelToplam = dtSatisMaster.getDouble(10);//10
                        modDeclare.Tarih = dtSatisMaster.getString(12);//12
                        modDeclare.Saat = dtSatisMaster.getString(13);//13
                        modDeclare.DblKdvTutar1 = dtSatisMaster.getDouble(15);//15
                        modDeclare.DblKdvTutar2 = dtSatisMaster.getDouble(16);//16
                        modDeclare.DblKdvTutar3 = dtSatisMaster.getDouble(17);//17
                        modDeclare.DblKdvTutar4 = dtSatisMaster.getDouble(18);//18
                        modDeclare.Dbliskonto4TutarGenel = dtSatisMaster.getDouble(21);//21
                        modDeclare.Dbliskonto5TutarGenel = dtSatisMaster.getDouble(22);//22
                        modDeclare.FaturaVadesi = dtSatisMaster.getString(23);
                        modDeclare.YazilacakAciklama = dtSatisMaster.getString(dtSatisMaster.getColumnIndex("txtAciklama"));
                        // Drops the fraction through a double-to-int cast: "30.0" becomes "30" and
                        // "7.9" becomes "7". Null or non-numeric text throws, and the catch below
                        // turns that into the error dialog.
                        modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());

                        String MusteriUnvan1 = modDeclare.txtMusteriUnvan1; //CARIADI
                        String MusteriUnvan2 = "";
                        // Titles over 48 characters are split at 48. For example, 60 characters
                        // become 48 on the first line and 12 on the second. Anything beyond 96
                        // characters stays on the second line uncut.
                        if (modDeclare.txtMusteriUnvan1.length() > 48) {
                            MusteriUnvan1 = modDeclare.txtMusteriUnvan1.substring(0, 48);
                            MusteriUnvan2 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                        }
                        modDeclare.txtMusteriUnvan1 = MusteriUnvan1;
                        modDeclare.txtMusteriUnvan2 = MusteriUnvan2;

                        String txtAdres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        String txtAdres2 = "";
                        if (txtAdres1.length() > 48) {
                            // txtAdres2 must be cut before txtAdres1 is shortened, because it
                            // reads from the full joined string. For example, 30 + 25 characters
                            // gives 55, which splits into 48 and 7.
                            txtAdres2 = txtAdres1.substring(48, txtAdres1.length());
                            txtAdres1 = txtAdres1.substring(0, 48);
                        }
                        modDeclare.txtAdres1 = txtAdres1;
                        modDeclare.txtAdres2 = txtAdres2;

                        MusterileriBulEArsiv(modDeclare.txtMusteriKod, FrmBasimBixilon.this);

                        // intEfaturaMusterisimi is read right after MusterileriBulEArsiv. The
                        // value 1 selects e-Fatura; any other value selects e-Arşiv.
                        if (modDeclare.intEfaturaMusterisimi == 1) {
                            modDeclare.EBelgeTürü = "e-Fatura";
                        } else {
                            modDeclare.EBelgeTürü = "e-Arşiv Fatura";
                        }

                        modDeclare.ETTNNo = modDeclare.GUUID;
                        modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;

                        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimBixilon.this);
                        int LogoKodu = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            LogoKodu = cursor.getInt(0);
                        }
                        // Order matters: BasimYap2, then openPrinter, then print2 with the logo.
                        // The encoding is set after that and before the first printNormal, so
                        // every text line below uses it.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_EBelgeDizaynKodu);
                        posPrinter.setCharacterEncoding(1254);
                        // Only columns 1 and 2 are kept. With no design row, both stay 0, and no
                        // blank lines are added before the items or the totals.
                        Cursor cursorDizayn = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimBixilon.this.getApplicationContext());
                        int BaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;
                        if (cursorDizayn.getCount() > 0) {
                            cursorDizayn.moveToFirst();
                            cursorDizayn.getInt(0);
                            BaslamaSatiri = cursorDizayn.getInt(1);
                            ToplamBaslangicSatiri = cursorDizayn.getInt(2);
                            cursorDizayn.getInt(3);
                        }

                        String SatirMetni = "";
                        int MetniSatir = 0;
                        int YaziliSatir = 0;//yazıcıya basılan satır sayısı, satır boşlukları buna göre eklenir
                        int YeniSatir = 0;

                        int EskiSutun = 0;
                        int txtSütunNo = 0;
                        int txtOndalik = 0;
                        int txtSagaDaya = 0;
                        int txtMaxKarakterSayi = 0;
                        String txtMetni = "";
                        int txtSifirsaYaz = 0;
                        int TurkceCelesm = 0;
                        int Baslangic = 0;

                        // Header fields (SahaYer 0). The ORDER BY Satir, Sutun is required: the
                        // layout only moves forward through rows and columns, and it never goes
                        // back.
                        Cursor cursorAlanlari = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                        while (cursorAlanlari.moveToNext()) {
                            int txtAlanNo = cursorAlanlari.getInt(0);
                            cursorAlanlari.getString(1);
                            String txtAciklama = cursorAlanlari.getString(2);

                            YeniSatir = cursorAlanlari.getInt(3);
                            txtSütunNo = cursorAlanlari.getInt(4);
                            txtOndalik = cursorAlanlari.getInt(5);
                            txtMaxKarakterSayi = cursorAlanlari.getInt(6);
                            txtSagaDaya = cursorAlanlari.getInt(7);
                            txtSifirsaYaz = cursorAlanlari.getInt(8);
                            TurkceCelesm = cursorAlanlari.getInt(9);
                            cursorAlanlari.getInt(10);
                            Baslangic = cursorAlanlari.getInt(11);

                            // A change of design row flushes the buffered line and counts it as
                            // one printed line. MetniSatir 0 means no row has been started yet.
                            if (MetniSatir != YeniSatir && MetniSatir != 0 && !SatirMetni.equalsIgnoreCase("")) {//satır farkı kaydı mı
                                SatirMetni = SatirMetni + "\n";
                                if (!SatirMetni.equalsIgnoreCase("")) {
                                    // Station 2 is POSPrinterConst.PTR_S_RECEIPT.
                                    posPrinter.printNormal(2, SatirMetni);
                                    // Every write waits 300 ms on API levels above 29; lower
                                    // levels write back to back. The wait runs on this worker
                                    // thread, never on the UI thread.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                YaziliSatir = YaziliSatir + 1;

                                SatirMetni = "";
                                MetniSatir = YeniSatir;
                                EskiSutun = 0;
                            }

                            // Pads with blank lines until the printed line count reaches the
                            // design row. For example, row 3 buffered, then a field on row 5: the
                            // flush makes YaziliSatir 4, one newline is added, and YaziliSatir
                            // becomes 5. The first field on row 3 gets 3 newlines before it.
                            if (YaziliSatir < YeniSatir) {//SATIR FARKI KADAR ENTER EKLEMEK İÇİN
                                for (int I = 0; I <= (YeniSatir - YaziliSatir) - 1; I++) {
                                    SatirMetni = SatirMetni + "\n";
                                }
                                if (!SatirMetni.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2, SatirMetni);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                SatirMetni = "";
                                YaziliSatir = YeniSatir;
                            }

                            if (MetniSatir != YeniSatir && MetniSatir == 0) {
                                MetniSatir = YeniSatir;
                                EskiSutun = 0;
                            }

                            // EskiSutun is where the previous field ends, i.e. its start column
                            // plus its Uzunluk. For example, a field at column 0 with length 10
                            // ends at 10, and the next field at column 15 gets 5 spaces. A field
                            // starting inside the previous one (column 8) gets no spaces and is
                            // treated as starting at 10, so it is pushed right instead of
                            // overlapping.
                            int SutunFarki = txtSütunNo - EskiSutun;
                            if ((SutunFarki) > 0) {//SUTUN FARKI KADAR BOŞLUK KOYMAK İÇİN
                                SatirMetni = SatirMetni + UtilBlt.Space(SutunFarki);
                            } else {
                                txtSütunNo = EskiSutun;
                            }

                            // Column tracking assumes each field's text takes exactly Uzunluk
                            // characters. A longer or shorter value shifts every later field on
                            // the same printed line.
                            EskiSutun = txtSütunNo + txtMaxKarakterSayi;

                            txtMetni = modDizayn.AlanaGoreDegerDondur(txtAlanNo, txtOndalik, txtSagaDaya, Baslangic, txtMaxKarakterSayi, txtAciklama, txtSifirsaYaz, TurkceCelesm);
                            SatirMetni = SatirMetni + txtMetni;
                        }

                        // The last header line has no later row change to flush it, so it is
                        // printed here and counted in YaziliSatir.
                        SatirMetni = SatirMetni + "\n";

                        if (!SatirMetni.equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                            posPrinter.printNormal(2, SatirMetni);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        YaziliSatir = YaziliSatir + 1;

                        modDeclare.AraToplam = 0;
                        modDeclare.NihaiAraToplam = 0;

                        // Moves down to the design's item start line. For example, 9 lines printed
                        // with BaslamaSatiri 12 gives 3 newlines. Nothing is added if the header
                        // already reached or passed that line.
                        if (YaziliSatir < BaslamaSatiri) {//SATIR FARKI KADAR ENTER EKLEMEK İÇİN
                            SatirMetni = "";
                            for (int I = 0; I <= (BaslamaSatiri - YaziliSatir) - 1; I++) {
                                SatirMetni = SatirMetni + "\n";
                            }
                            if (!SatirMetni.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, SatirMetni);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        if (!"".equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                            posPrinter.printNormal(2, "");
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        modDeclare.Kdv1Matrah = 0;
                        modDeclare.Kdv0Matrah = 0;
                        modDeclare.Kdv8Matrah = 0;
                        modDeclare.Kdv18Matrah = 0;

                        // LEFT JOINs keep items that have no stock record or no customer mapping.
                        // Only rows with a positive quantity are printed. Apostrophes are doubled
                        // so the codes stay inside the SQL literals.
                        String Query = "Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim" +
                                " From SatisDetayCihaz SatisDetayCihaz " +
                                " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) " +
                                " LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod.replace("'", "''") + "' " +
                                " Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND SatisDetayCihaz.intSatisMiktar > 0";

                        modDeclare.DigerAraToplam = 0;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0;
                        modDeclare.ikinciMiktarToplam = 0;
                        modDeclare.ucuncuMiktarToplam = 0;

                        Cursor dtStokHaraketleri = UtilBlt.readSqliteTableReturnCursor(Query, FrmBasimBixilon.this.getApplicationContext());

                        SatirMetni = "";
                        EskiSutun = 0;
                        txtSütunNo = 0;
                        txtOndalik = 0;
                        txtSagaDaya = 0;
                        txtMaxKarakterSayi = 0;
                        txtMetni = "";
                        txtSifirsaYaz = 0;
                        TurkceCelesm = 0;
                        boolean SatirEkle = false;
                        while (dtStokHaraketleri.moveToNext()) {
                            // Holds the total row count and is the same on every pass.
                            modDeclare.ToplamKalemAdedi = dtStokHaraketleri.getCount();
                            // Numbered indexes refer to SatisDetayCihaz.* columns, which come
                            // first in the select list. The joined columns (txtBarkod, ESLEM,
                            // txtBirim1Ad, txtStokKisaIsim) come after them and are read by name.
                            modDeclare.txtStokKod = dtStokHaraketleri.getString(2);//2
                            modDeclare.txtStokAd = dtStokHaraketleri.getString(3);//3
                            modDeclare.txtStokBirimAd = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtBirim1Ad"));
                            modDeclare.LngStokBirimKatSayi = dtStokHaraketleri.getDouble(5);//5
                            modDeclare.DblSatisFiyati = dtStokHaraketleri.getDouble(6); //6
                            modDeclare.Lngiskonto1 = dtStokHaraketleri.getDouble(7);//7
                            modDeclare.Lngiskonto2 = dtStokHaraketleri.getDouble(8);//8
                            modDeclare.Lngiskonto3 = dtStokHaraketleri.getDouble(9);//9
                            modDeclare.Lngiskonto6 = dtStokHaraketleri.getDouble(dtStokHaraketleri.getColumnIndex("intiskonto6"));
                            modDeclare.StokKisaAdiBasim=dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtStokKisaIsim"));
                            modDeclare.Dbliskonto6Tutar = dtStokHaraketleri.getDouble(dtStokHaraketleri.getColumnIndex("Dbliskonto6Tutar"));
                            modDeclare.SatirAciklamaBasimYazilacak = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtAciklama"));
                            modDeclare.Dbliskonto1Tutar = dtStokHaraketleri.getDouble(10);//10
                            modDeclare.Dbliskonto2Tutar = dtStokHaraketleri.getDouble(11);//11
                            modDeclare.Dbliskonto3Tutar = dtStokHaraketleri.getDouble(12);//12
                            modDeclare.intKdv = dtStokHaraketleri.getInt(13);//13
                            modDeclare.DblKdvTutar = dtStokHaraketleri.getDouble(14);//14
                            modDeclare.DblGenelSatisFiyati = dtStokHaraketleri.getDouble(15);//15
                            modDeclare.SatisMiktar = dtStokHaraketleri.getDouble(16);//16
                            modDeclare.DblSatisTutar = dtStokHaraketleri.getDouble(17);//17
                            modDeclare.txtStokOzelKod5 = dtStokHaraketleri.getString(18);//18
                            modDeclare.LngVerilenPromosyon = dtStokHaraketleri.getLong(19);//19
                            modDeclare.PromosyonSatisFiyati = dtStokHaraketleri.getDouble(20);//20
                            modDeclare.PromosyonKdv = dtStokHaraketleri.getInt(21);//21
                            modDeclare.DblPromosyonindirimTutar = dtStokHaraketleri.getDouble(22);//22
                            modDeclare.txtPromosyonAdGenel = dtStokHaraketleri.getString(24);//24
                            modDeclare.Lngiskonto4 = dtStokHaraketleri.getDouble(25);//25
                            modDeclare.Lngiskonto5 = dtStokHaraketleri.getDouble(26);//26
                            modDeclare.Dbliskonto4Tutar = dtStokHaraketleri.getDouble(27);//27
                            modDeclare.Dbliskonto5Tutar = dtStokHaraketleri.getDouble(28);//28
                            dtStokHaraketleri.getInt(30);//30
                            modDeclare.ikinciMiktar = dtStokHaraketleri.getString(33);//33
                            modDeclare.txtBarkod = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtBarkod"));
                            modDeclare.txtCariStokKodu = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("ESLEM"));

                            // A missing customer-specific stock code falls back to the own stock
                            // code.
                            if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }

                            // Net base per VAT rate is price × quantity minus all six discount
                            // amounts. For example, 10 × 3 − 2 adds 28. Only rates 0, 1, 8 and 18
                            // have a bucket; other rates are added to none.
                            if (modDeclare.intKdv == 0) { modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }
                            if (modDeclare.intKdv == 1) { modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }
                            if (modDeclare.intKdv == 8) { modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }
                            if (modDeclare.intKdv == 18) { modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }

                            // Discounts 1 to 4 cascade, each applied to the already reduced price.
                            // For example, 100 with 10% and then 5% gives 90 and then 85.5.
                            // Discounts 5 and 6 do not affect NihaiFiyat.
                            double Iskonto1Tutari = (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100;
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - Iskonto1Tutari;
                            double Ýskonto2Tutari = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100;
                            modDeclare.NihaiFiyat = (modDeclare.NihaiFiyat - Ýskonto2Tutari);
                            double Ýskonto3Tutari = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100;
                            modDeclare.NihaiFiyat = (modDeclare.NihaiFiyat - Ýskonto3Tutari);
                            double Iskonto4Tutari = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100;
                            modDeclare.NihaiFiyat = (modDeclare.NihaiFiyat - Iskonto4Tutari);
                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                            // Gross total including VAT before discounts. For example, 10 × 2 at
                            // 18% gives 23.6. The int sum is widened to double, so the division by
                            // 100 is not integer division.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100));

                            modDeclare.KoliBirimAdi = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("DblPaketSayisi")); //dblPaketSayisi adetini çektik
                            modDeclare.ucuncuMiktar = dtStokHaraketleri.getLong(dtStokHaraketleri.getColumnIndex("DblPaketKoliSayisi")); //dblPaketKoliSayisi adetini çektik
                            // A KOLİ unit, or a PAKET unit with "0" packages, prints as "<boxes>
                            // KL". A PAKET unit with more packages prints as "3 KL 2 PK". Anything
                            // else prints only "<packages> PK". Long.valueOf needs integer text;
                            // other text throws into the error dialog.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") == true || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") == true && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") == true)){
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            }else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") == true && Long.valueOf(modDeclare.ikinciMiktar) > 0){
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            }else{
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }
                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + (Double.valueOf(modDeclare.ucuncuMiktar)) ;
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam =modDeclare.ikinciMiktarToplam + (Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar)));

                            // The item template (SahaYer 1) is re-read and re-emitted for every
                            // item row. Inside an item, a row change only flushes the line; it
                            // adds no blank-line padding.
                            Cursor cursorAlanlari_1 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                            while (cursorAlanlari_1.moveToNext()) {
                                int txtAlanNo = cursorAlanlari_1.getInt(0);
                                cursorAlanlari_1.getString(1);
                                String txtAciklama = cursorAlanlari_1.getString(2);

                                YeniSatir = cursorAlanlari_1.getInt(3);
                                txtSütunNo = cursorAlanlari_1.getInt(4);
                                txtOndalik = cursorAlanlari_1.getInt(5);
                                txtMaxKarakterSayi = cursorAlanlari_1.getInt(6);
                                txtSagaDaya = cursorAlanlari_1.getInt(7);
                                txtSifirsaYaz = cursorAlanlari_1.getInt(8);
                                TurkceCelesm = cursorAlanlari_1.getInt(9);
                                cursorAlanlari_1.getInt(10);

                                // SatirEkle records whether this item's fields crossed a row. With
                                // a single-row template, the item's line is printed at the end of
                                // the item. With a multi-row template, the last row waits in
                                // SatirMetni until the next item's first row change.
                                SatirEkle = false;
                                if (MetniSatir != YeniSatir && MetniSatir != 0) {//satır farkı kaydı mı
                                    if (!SatirMetni.equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                                        SatirMetni = SatirMetni + "\n";
                                        if (!SatirMetni.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(2, SatirMetni);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }
                                    SatirMetni = "";
                                    MetniSatir = YeniSatir;
                                    SatirEkle = true;
                                    EskiSutun = 0;
                                }
                                if (MetniSatir != YeniSatir && MetniSatir == 0) {
                                    MetniSatir = YeniSatir;
                                    EskiSutun = 0;
                                }

                                int SutunFarki = txtSütunNo - EskiSutun;
                                if ((SutunFarki) > 0) {//SUTUN FARKI KADAR BOŞLUK KOYMAK İÇİN
                                    SatirMetni = SatirMetni + UtilBlt.Space(SutunFarki);
                                } else {
                                    txtSütunNo = EskiSutun;
                                }

                                EskiSutun = txtSütunNo + txtMaxKarakterSayi;

                                txtMetni = modDizayn.AlanaGoreDegerDondur(txtAlanNo, txtOndalik, txtSagaDaya, Baslangic, txtMaxKarakterSayi, txtAciklama, txtSifirsaYaz, TurkceCelesm);
                                SatirMetni = SatirMetni + txtMetni;
                            }
                            if (SatirEkle == false) {
                                if (!SatirMetni.equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                                    SatirMetni = SatirMetni + "\n";
                                    if (!SatirMetni.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(2, SatirMetni);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }

                                }
                                SatirMetni = "";
                                EskiSutun = 0;
                            }
                            // These totals are added after the item's fields are formatted. Any
                            // field that reads AraToplam or NihaiAraToplam during the item
                            // therefore sees only earlier items.
                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                            modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }

                        // The offset is counted from the end of the items, not from the top of the
                        // page. For example, 4 prints 4 blank lines.
                        if (ToplamBaslangicSatiri > 0) {//SATIR FARKI KADAR ENTER EKLEMEK İÇİN
                            String SatirMetniToplam = "";
                            for (int I = 0; I <= ToplamBaslangicSatiri - 1; I++) {
                                SatirMetniToplam = SatirMetniToplam + "\n";
                            }

                            if (!SatirMetniToplam.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, SatirMetniToplam);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        // Set when a totals field marked SifirsaSatirYazma renders as zero or
                        // empty. The whole buffered line is then discarded at the next row change
                        // instead of being printed.
                        boolean BosDegerleriYazdirma = false;
                        Cursor cursorAlanlari_2 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                        SatirMetni = "";
                        MetniSatir = 0;
                        EskiSutun = 0;
                        txtSütunNo = 0;
                        txtOndalik = 0;
                        txtSagaDaya = 0;
                        txtMaxKarakterSayi = 0;
                        txtMetni = "";
                        txtSifirsaYaz = 0;
                        TurkceCelesm = 0;
                        int SifirsaSatirYaz = 0;
                        while (cursorAlanlari_2.moveToNext()) {
                            int txtAlanNo = cursorAlanlari_2.getInt(0);
                            cursorAlanlari_2.getString(1);
                            String txtAciklama = cursorAlanlari_2.getString(2);

                            YeniSatir = cursorAlanlari_2.getInt(3);
                            txtSütunNo = cursorAlanlari_2.getInt(4);
                            txtOndalik = cursorAlanlari_2.getInt(5);
                            txtMaxKarakterSayi = cursorAlanlari_2.getInt(6);
                            txtSagaDaya = cursorAlanlari_2.getInt(7);
                            txtSifirsaYaz = cursorAlanlari_2.getInt(8);
                            TurkceCelesm = cursorAlanlari_2.getInt(9);
                            cursorAlanlari_2.getInt(10);

                            SatirEkle = false;
                            if (MetniSatir != YeniSatir && MetniSatir != 0) {//satır farkı kaydı mı
                                if (!SatirMetni.equalsIgnoreCase("") && BosDegerleriYazdirma == false) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                                    SatirMetni = SatirMetni + "\n";
                                    if (!SatirMetni.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(2, SatirMetni);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                    SatirEkle = true;

                                    SatirMetni = "";
                                    MetniSatir = YeniSatir;
                                    BosDegerleriYazdirma = false;
                                    EskiSutun = 0;
                                }

                                // A discarded line prints nothing and adds no newline, so the next
                                // row follows directly.
                                if (BosDegerleriYazdirma == true) {//satırın önceden boşsa satır başında yeni satır atlamıyoruz.
                                    SatirMetni = "";
                                    MetniSatir = YeniSatir;
                                    BosDegerleriYazdirma = false;
                                    EskiSutun = 0;
                                }
                            }

                            if (MetniSatir != YeniSatir && MetniSatir == 0) {
                                MetniSatir = YeniSatir;
                                EskiSutun = 0;
                            }

                            int SutunFarki = txtSütunNo - EskiSutun;
                            if ((SutunFarki) > 0) {//SUTUN FARKI KADAR BOŞLUK KOYMAK İÇİN
                                SatirMetni = SatirMetni + UtilBlt.Space(SutunFarki);
                            } else {
                                txtSütunNo = EskiSutun;
                            }

                            EskiSutun = txtSütunNo + txtMaxKarakterSayi;
                            SifirsaSatirYaz = cursorAlanlari_2.getInt(11);

                            txtMetni = modDizayn.AlanaGoreDegerDondur(txtAlanNo, txtOndalik, txtSagaDaya, Baslangic, txtMaxKarakterSayi, txtAciklama, txtSifirsaYaz, TurkceCelesm);
                            ///SİFIR VARSA YAZDIRMA YAPMA
                            if (SifirsaSatirYaz == 1) {
                                // Spaces are removed first, so right-aligned values still match.
                                // Zero means a Val result of "0" or "0.0", text that becomes "00"
                                // once dots are removed, or empty text.
                                String TxtVal = UtilBlt.Val(txtMetni.replace(" ", ""));
                                if (TxtVal.equalsIgnoreCase("0.0") || TxtVal.equalsIgnoreCase("0") || TxtVal.replace(".", "").equalsIgnoreCase("00") || TxtVal.equalsIgnoreCase("")) {
                                    BosDegerleriYazdirma = true;
                                }
                            }
                            SatirMetni = SatirMetni + txtMetni;
                        }

                        if (SatirEkle == false) {
                            SatirMetni = SatirMetni + "\n";
                            if (!SatirMetni.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, SatirMetni);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        // Counted once per full print pass. The field keeps its value across the
                        // repeated EBelgeBas calls for further copies.
                        BasilanNushaSayisi = BasilanNushaSayisi + 1;
                        closePrinter( FrmBasimBixilon.this);

                        cursor = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimBixilon.this);
                        int NushaSayisi = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            NushaSayisi = cursor.getInt(0);
                        }
                        // With NushaSayisi 0 or 1, one copy is printed. With 3, the user is asked
                        // after copy 1 and copy 2, and the activity finishes after copy 3. Each
                        // copy reruns the whole method, including all queries.
                        if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                    builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.")
                                            .setTitle("Bildirim")
                                            .setCancelable(false)
                                            .setIcon(null)
                                            .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    try {
                                                        dialog.cancel();
                                                        // Starts a new worker thread for the next copy. The
                                                        // dialog cannot be cancelled, so the user must
                                                        // choose one of the two buttons.
                                                        EBelgeBas();
                                                    } catch (Exception errex) {
                                                        Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + errex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Stops without printing the remaining copies.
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
                        // No matching invoice: only this message is shown, and nothing is sent to
                        // the printer.
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", FrmBasimBixilon.this.getApplicationContext());
                    }
                }
                catch (final Exception e) {
                    // Any failure in the whole sequence ends here. The dialog is shown on the UI
                    // thread because this catch runs on the worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Closes the printer before the activity finishes.
                                            closePrinter( FrmBasimBixilon.this);
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                }
            }
        }.start();
    }
}
