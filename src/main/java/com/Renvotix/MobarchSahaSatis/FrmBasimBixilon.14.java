package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import jpos.POSPrinter;

/**
 * This activity prints an invoice through a JavaPOS POSPrinter, placing each field by the row and
 * column stored in the Dizayn table.
 */
public class FrmBasimBixilon extends AppCompatActivity {
    /**
     * The printer is static, so every instance of this class uses the same object.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;
    /**
     * This counter is not reset by FaturaBasBilgiFisi, so it keeps counting across the repeated
     * calls made for additional copies.
     */
    int BasilanNushaSayisi = 0;

    /**
     * This prints one copy of modDeclare.YazilacakFaturaNo using the layout named in
     * Satici_GrFaturaBasmaDizayni. It prints header fields (SahaYer 0), then one block per line
     * item (SahaYer 1), then totals (SahaYer 2), and finally either prompts for the next copy or
     * closes the screen.
     */
    public void FaturaBasBilgiFisi() {
        // The work runs on a plain thread so printer I/O and sleeps do not block the UI. Anything
        // that touches dialogs goes through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //Yazılacak fatura bilgileri alınıyor
                    String FaturaNoSql = DatabaseUtils.sqlEscapeString(modDeclare.YazilacakFaturaNo.trim());
                    String Sorgu = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = " + FaturaNoSql;
                    //Yazdırıldı = 1 yapılıyor
                    UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = " + FaturaNoSql, getApplicationContext());

                    // Only lines with a positive quantity are printed. The LEFT JOIN keeps lines
                    // whose stock code has no StokSatis match, in which case barcode, unit and
                    // short name are null.
                    String SorguSatirlar = "Select SatisDetayCihaz.*, StokSatis.txtBarkod,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = " + FaturaNoSql + " AND SatisDetayCihaz.intSatisMiktar > 0";

                    Cursor cur = UtilBlt.readSqliteTableReturnCursor(Sorgu, getApplicationContext());
                    // When the invoice is not found, only a message is shown. The update above
                    // matched no row.
                    if (cur.getCount() > 0) {
                        // Header values are read by position from a Select *, so they depend on
                        // the column order of SatisMasterCihaz. Adding or reordering columns
                        // shifts every numeric index below, while getColumnIndex reads are
                        // unaffected.
                        cur.moveToFirst();
                        modDeclare.txtFaturaSeri = cur.getString(0);
                        modDeclare.txtFaturaNo = cur.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        // If the parent-account code is null or empty, the customer's own code is
                        // used instead.
                        modDeclare.txtMusteriKod = cur.getString(cur.getColumnIndex("txtAnaCariKod"));
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = cur.getString(cur.getColumnIndex("txtMusteriKod"));
                        }
                        MusterileriBul(modDeclare.txtMusteriKod);
                        modDeclare.Dbliskonto1TutarGenel = cur.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = cur.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = cur.getDouble(6);
                        modDeclare.DblKdvTutarGenel = cur.getDouble(7);
                        modDeclare.DblSatisTutarGenel = cur.getDouble(8);
                        modDeclare.DblPromosyonindirimTutarGenel = cur.getDouble(9);
                        modDeclare.DblGenelToplam = cur.getDouble(10);
                        modDeclare.Tarih = cur.getString(12);
                        modDeclare.Saat = cur.getString(13);
                        modDeclare.DblKdvTutar1 = cur.getDouble(15);
                        modDeclare.DblKdvTutar2 = cur.getDouble(16);
                        modDeclare.DblKdvTutar3 = cur.getDouble(17);
                        modDeclare.Dbliskonto6TutarGenel = cur.getDouble(cur.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblKdvTutar4 = cur.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = cur.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = cur.getDouble(22);
                        modDeclare.FaturaVadesi = cur.getString(23);
                        modDeclare.YazilacakAciklama = cur.getString(cur.getColumnIndex("txtAciklama"));
                        // The parent account's title is read only when BagliCariVar is 1. A null
                        // value becomes an empty string.
                        if (modDeclare.BagliCariVar == 1) {
                            if (!cur.isNull(27))
                                modDeclare.txtAnaCariUnvan = cur.getString(27);
                            else
                                modDeclare.txtAnaCariUnvan = "";
                        }
                        // FaturaVadesi must be whole-number text. Any other value throws
                        // NumberFormatException and goes to the error dialog before anything is
                        // printed.
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());
                        Integer ulimit;
                        Integer alimit;
                        Integer ilimit;
                        Integer blimit;

                        alimit = 48;
                        ulimit = 48;
                        ilimit = 48;
                        blimit = 48;
                        String line1, line2, str, str2;
                        line1 = modDeclare.txtMusteriUnvan1;
                        line2 = "";
                        // A title longer than 48 characters is split at character 48. For example,
                        // 60 characters become characters 0 to 47 and 48 to 59. The second part is
                        // not limited, and titles of 48 characters or fewer leave line2 empty.
                        if (modDeclare.txtMusteriUnvan1.length() > alimit) {
                            line1 = modDeclare.txtMusteriUnvan1.substring(0, ulimit);
                            line2 = modDeclare.txtMusteriUnvan1.substring(ilimit, modDeclare.txtMusteriUnvan1.length());
                        }
                        modDeclare.txtMusteriUnvan1 = line1;
                        modDeclare.txtMusteriUnvan2 = line2;

                        // The two address parts are joined without a separator and split again at
                        // 48. For example, 30 + 25 = 55 characters become 48 and 7. The split
                        // values overwrite modDeclare, and the field formatter reads them from
                        // there.
                        str = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        str2 = "";
                        if (str.length() > blimit) {
                            str2 = str.substring(ilimit, str.length());
                            str = str.substring(0, alimit);
                        }
                        modDeclare.txtAdres1 = str;
                        modDeclare.txtAdres2 = str2;

                        modDeclare.ETTNNo = "";
                        modDeclare.EFaturaNumarasi = "";

                        // LogoKodu stays 0 when the design name is not found.
                        Integer LogoKodu = 0;
                        Cursor curDizayn = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_GrFaturaBasmaDizayni), FrmBasimBixilon.this);
                        if (curDizayn.getCount() > 0) {
                            curDizayn.moveToFirst();
                            LogoKodu = curDizayn.getInt(0);
                        }

                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_GrFaturaBasmaDizayni);

                        // Text sent after this point uses encoding 1254, the Windows Turkish code
                        // page. It is set only after the printer has been opened and print2 has
                        // run.
                        posPrinter.setCharacterEncoding(1254);
                        int KalemBaslamaSatiri, ToplamBaslamaSatiri;
                        KalemBaslamaSatiri = 0;
                        ToplamBaslamaSatiri = 0;

                        //*******************FATURA SAYFA DIZAYN BILGISI ALANABILIYOR***************
                        Cursor curSayfaKural = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_GrFaturaBasmaDizayni), getApplicationContext());
                        if (curSayfaKural.getCount() > 0) {
                            curSayfaKural.moveToFirst();
                            curSayfaKural.getInt(0);
                            KalemBaslamaSatiri = curSayfaKural.getInt(1);
                            ToplamBaslamaSatiri = curSayfaKural.getInt(2);
                            curSayfaKural.getInt(3);
                        }

                        //*******************FATURA DETAY BASLAMADAN ONCE BASILACAK SATIRLAR YAZILIYOR***************
                        String Aciklama, Buffer;
                        int AlanNo, Satir, Sutun, Ondalik, Uzunluk, SagaDaya, SifirsaYazma, Turkecelesme, Baslangic, TopSutunPos, EskiSatir, YazilanSatir;
                        Buffer = "";
                        Baslangic = 0;
                        TopSutunPos = 0;
                        EskiSatir = 0;
                        YazilanSatir = 0;
                        //*******************FATURA DETAY BASLAMADAN ONCE KONTROL EDILECEK SAHALAR ALINIYOR***************
                        Cursor curAlanlar = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_GrFaturaBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                        // The fields arrive sorted by Satir, then Sutun, and this loop lays them
                        // out as text lines. Buffer holds the current row, EskiSatir is that row's
                        // number, TopSutunPos is the first free column in it, and YazilanSatir
                        // counts lines already sent to the printer. A row is written only when a
                        // field from a different row arrives.
                        while (curAlanlar.moveToNext()) {
                            AlanNo = curAlanlar.getInt(0);
                            curAlanlar.getString(1);
                            Aciklama = curAlanlar.getString(2);
                            Satir = curAlanlar.getInt(3);
                            Sutun = curAlanlar.getInt(4);
                            Ondalik = curAlanlar.getInt(5);
                            Uzunluk = curAlanlar.getInt(6);
                            SagaDaya = curAlanlar.getInt(7);
                            SifirsaYazma = curAlanlar.getInt(8);

                            Turkecelesme = curAlanlar.getInt(9);
                            curAlanlar.getInt(10);
                            Baslangic = curAlanlar.getInt(11);

                            //*******************YENI SATIR KONTROLU YAPILIYOR***************

                            if (EskiSatir != Satir && EskiSatir != 0 && !Buffer.equalsIgnoreCase("")) {//Satir farkli ise
                                String AltatcakBuffer;
                                AltatcakBuffer = Buffer + "\n";
                                if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2, AltatcakBuffer);
                                    // Each write is followed by a 300 ms pause on this worker
                                    // thread, but only on API level 30 and above. Lower levels
                                    // write back to back.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);

                                    }
                                }
                                ++YazilanSatir;
                                Buffer = "";
                                EskiSatir = Satir;
                                TopSutunPos = 0;
                            }

                            // Feed blank lines down to the row of the field
                            if (YazilanSatir < Satir) {
                                // This sends one newline per missing row. For example, with
                                // YazilanSatir at 2 and Satir at 5 it sends three newlines, and
                                // YazilanSatir becomes 5.
                                for (int i = 0; i <= (Satir - YazilanSatir) - 1; i++)
                                    Buffer += "\n";

                                if (!Buffer.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2, Buffer);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);

                                    }
                                }
                                Buffer = "";
                                YazilanSatir = Satir;
                            }

                            // After a flush EskiSatir already equals Satir, so this reassignment
                            // changes nothing. When the earlier row produced no text, there was no
                            // flush, so this field is placed on the earlier row number instead of
                            // its own.
                            if (EskiSatir != Satir && EskiSatir == 0) {
                                TopSutunPos = 0;
                            } else {
                                Satir = EskiSatir;
                            }

                            // Columns are padded relative to the end of the previous field. For
                            // example, a field at column 10 with length 8 leaves TopSutunPos at
                            // 18. A next field at column 25 gets 7 spaces, but one at column 15
                            // gets none and is appended directly, so overlapping fields push later
                            // ones to the right.
                            if (Sutun - TopSutunPos > 0) {
                                Buffer += UtilBlt.Space(Sutun - TopSutunPos);
                            } else {
                                Sutun = TopSutunPos;
                            }
                            TopSutunPos = Sutun + Uzunluk;
                            // The formatter reads the modDeclare values assigned above, so those
                            // assignments must come before the layout loops.
                            Buffer += modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            EskiSatir = Satir;

                        }
                        String cumleBuffer;
                        // The last header row is always sent, even when empty, and then counts as
                        // one written line.
                        cumleBuffer = Buffer + "\n";
                        if (!cumleBuffer.equalsIgnoreCase("")) {
                            posPrinter.printNormal(2, cumleBuffer);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);

                            }
                        }
                        //***********ONCEKI ALANLARI BASAR BASMAZ ALT SATIRA GECILIYOR*****************

                        ++YazilanSatir;
                        modDeclare.AraToplam = 0.0;
                        modDeclare.NihaiAraToplam = 0.0;

                        // The item section starts at an absolute line. For example, if the header
                        // ended with YazilanSatir at 6 and KalemBaslamaSatiri is 10, four blank
                        // lines are sent. Nothing is sent when the header already reached that
                        // line.
                        if (YazilanSatir < KalemBaslamaSatiri) {
                            Buffer = "";
                            for (int i = 0; i <= (KalemBaslamaSatiri - YazilanSatir) - 1; i++)
                                Buffer += "\n";

                            if (!Buffer.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, Buffer);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        //***********FATURA DETAY BASLIYOR*****************
                        if (!"".equalsIgnoreCase("")) {
                            posPrinter.printNormal(2, "");
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);

                            }
                        }


                        // These totals are reset at the start of every copy, because each copy
                        // runs through all the items again.
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0.0;
                        modDeclare.ikinciMiktarToplam = 0.0;
                        modDeclare.ucuncuMiktarToplam = 0.0;

                        modDeclare.Kdv1Matrah = 0.0;
                        modDeclare.Kdv0Matrah = 0.0;
                        modDeclare.Kdv8Matrah = 0.0;
                        modDeclare.Kdv18Matrah = 0.0;
                        modDeclare.DigerAraToplam = 0.0;

                        Cursor curDetay = UtilBlt.readSqliteTableReturnCursor(SorguSatirlar, getApplicationContext());
                        boolean YeniSatirTespitEdildi = false;
                        Buffer = "";
                        TopSutunPos = 0;


                        while (curDetay.moveToNext()) {
                            // Every row gets the same value, the number of item rows in the
                            // cursor.
                            modDeclare.ToplamKalemAdedi = curDetay.getCount();
                            // Positions come from SatisDetayCihaz.* because the three StokSatis
                            // columns come after all of its columns. Those three are read by name.
                            modDeclare.txtStokKod = curDetay.getString(2);
                            modDeclare.txtStokAd = curDetay.getString(3);
                            modDeclare.txtStokBirimAd = curDetay.getString(curDetay.getColumnIndex("txtBirim1Ad"));
                            modDeclare.StokKisaAdiBasim = curDetay.getString(curDetay.getColumnIndex("txtStokKisaIsim"));
                            modDeclare.LngStokBirimKatSayi = curDetay.getDouble(5);
                            modDeclare.DblSatisFiyati = curDetay.getDouble(6);
                            modDeclare.Lngiskonto1 = curDetay.getDouble(7);
                            modDeclare.Lngiskonto2 = curDetay.getDouble(8);
                            modDeclare.Lngiskonto3 = curDetay.getDouble(9);
                            modDeclare.Lngiskonto6 = curDetay.getDouble(curDetay.getColumnIndex("intiskonto6"));
                            modDeclare.SatirAciklamaBasimYazilacak = curDetay.getString(curDetay.getColumnIndex("txtAciklama"));
                            modDeclare.Dbliskonto1Tutar = curDetay.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = curDetay.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = curDetay.getDouble(12);
                            modDeclare.intKdv = curDetay.getInt(13);
                            modDeclare.DblKdvTutar = curDetay.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = curDetay.getDouble(15);
                            modDeclare.SatisMiktar = curDetay.getDouble(16);
                            modDeclare.DblSatisTutar = curDetay.getDouble(17);
                            modDeclare.txtStokOzelKod5 = curDetay.getString(18);
                            modDeclare.LngVerilenPromosyon = curDetay.getLong(19);
                            modDeclare.PromosyonSatisFiyati = curDetay.getDouble(20);
                            modDeclare.PromosyonKdv = curDetay.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = curDetay.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = curDetay.getString(24);
                            modDeclare.Lngiskonto4 = curDetay.getDouble(25);
                            modDeclare.Lngiskonto5 = curDetay.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = curDetay.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = curDetay.getDouble(28);
                            curDetay.getInt(30);
                            modDeclare.ikinciMiktar = curDetay.getString(33);
                            modDeclare.txtBarkod = curDetay.getString(curDetay.getColumnIndex("txtBarkod"));

                            // The tax base per line is price × quantity minus the six discount
                            // amounts. For example, 10 × 3 − 2 = 28 is added to Kdv18Matrah when
                            // intKdv is 18. Lines at any rate other than 0, 1, 8 or 18 are added
                            // to no bucket.
                            if (modDeclare.intKdv == 0)
                                modDeclare.Kdv0Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                            if (modDeclare.intKdv == 1)
                                modDeclare.Kdv1Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                            if (modDeclare.intKdv == 8)
                                modDeclare.Kdv8Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                            if (modDeclare.intKdv == 18)
                                modDeclare.Kdv18Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);

                            Double HesaplananTutar = 0.0;
                            // Discounts 1 to 4 are compounded on the unit price, each one applied
                            // to the result of the previous. For example, 100 with 10% and then 5%
                            // gives 90 and then 85.5, not 85. Discounts 5 and 6 do not enter
                            // NihaiFiyat.
                            HesaplananTutar = (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100;
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - HesaplananTutar;
                            HesaplananTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - HesaplananTutar;
                            HesaplananTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - HesaplananTutar;
                            HesaplananTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - HesaplananTutar;

                            //NIHAI FIYATI OLAN ASIL ISKONTOLAR YUKARIDA YAPILMIS OLUN
                            modDeclare.NihaiTutar = (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                            // This total includes VAT on the undiscounted list price. For example,
                            // 10 × 3 × (100 + 18) / 100 = 35.4.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * ((100d + modDeclare.intKdv) / 100d);

                            modDeclare.KoliBirimAdi = curDetay.getString(curDetay.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = curDetay.getString(curDetay.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = curDetay.getLong(curDetay.getColumnIndex("DblPaketKoliSayisi"));
                            // KOLİ, or PAKET with a package count of "0", prints crates only, such
                            // as "4 KL". PAKET with a positive count prints both, such as "2 KL 3
                            // PK". Any other unit prints packs only. Long.valueOf throws on text
                            // that is not a whole number, and a null unit name throws as well;
                            // both end in the error dialog.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            } else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }
                            modDeclare.ucuncuMiktarToplam += Double.valueOf(modDeclare.ucuncuMiktar);

                            modDeclare.MiktarToplam += modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam += Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            Cursor curUrunAlanlari = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_GrFaturaBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                            while (curUrunAlanlari.moveToNext()) {
                                AlanNo = curUrunAlanlari.getInt(0);
                                curUrunAlanlari.getString(1);
                                Aciklama = curUrunAlanlari.getString(2);
                                Satir = curUrunAlanlari.getInt(3);
                                Sutun = curUrunAlanlari.getInt(4);
                                Ondalik = curUrunAlanlari.getInt(5);
                                Uzunluk = curUrunAlanlari.getInt(6);
                                SagaDaya = curUrunAlanlari.getInt(7);
                                SifirsaYazma = curUrunAlanlari.getInt(8);

                                Turkecelesme = curUrunAlanlari.getInt(9);
                                curUrunAlanlari.getInt(10);

                                // The flag is reset for every field, so after the loop it reflects
                                // only the last field of this item. When that field opened a new
                                // row, its text stays in Buffer and is written by the next row
                                // change.
                                YeniSatirTespitEdildi = false;
                                //*******************YENI SATIR KONTROLU YAPILIYOR***************

                                if (EskiSatir != Satir && EskiSatir != 0) {//Satir farkli ise
                                    if (!Buffer.equalsIgnoreCase("")) {
                                        String AltatcakBuffer;
                                        AltatcakBuffer = Buffer + "\n";
                                        if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(2, AltatcakBuffer);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);

                                            }
                                        }
                                    }

                                    Buffer = "";
                                    EskiSatir = Satir;
                                    TopSutunPos = 0;
                                    YeniSatirTespitEdildi = true;

                                }

                                if (EskiSatir != Satir && EskiSatir == 0) {
                                    EskiSatir = Satir;
                                    TopSutunPos = 0;
                                }

                                //*******************YENI SATIR KONTROLU YAPILIYOR BITIS***************

                                if (Sutun - TopSutunPos > 0)
                                    Buffer += UtilBlt.Space(Sutun - TopSutunPos);
                                else
                                    Sutun = TopSutunPos;

                                TopSutunPos = Sutun + Uzunluk;

                                Buffer += modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);

                            }


                            // Rows are written back to back within an item, with no padding for
                            // gaps in Satir. A single-row design is flushed here once per item.
                            if (!YeniSatirTespitEdildi) {
                                if (!Buffer.equalsIgnoreCase("")) {
                                    String AltatcakBuffer;
                                    AltatcakBuffer = Buffer + "\n";
                                    if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(2, AltatcakBuffer);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);

                                        }
                                    }
                                }
                                Buffer = "";
                                TopSutunPos = 0;
                            }
                            // AraToplam is the sum before discounts, while NihaiAraToplam includes
                            // discounts 1 to 4.
                            modDeclare.AraToplam += modDeclare.DblSatisFiyati * modDeclare.SatisMiktar;
                            modDeclare.NihaiAraToplam += modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                        }

                        //*****************TOPLAM SATIR BAŞLANGIC*******************

                        if (ToplamBaslamaSatiri > 0) {
                            Buffer = "";
                            // The totals offset is counted from where the items stopped, not from
                            // the top of the page. A value of 3 sends three blank lines.
                            for (int i = 0; i <= ToplamBaslamaSatiri - 1; i++)
                                Buffer = Buffer + "\n";

                            if (!Buffer.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, Buffer);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);

                                }
                            }
                        }

                        boolean OncekiAlanBosdu = false;

                        Cursor curToplamAlanlari = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_GrFaturaBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                        EskiSatir = 0;
                        Buffer = "";
                        TopSutunPos = 0;
                        while (curToplamAlanlari.moveToNext()) {
                            AlanNo = curToplamAlanlari.getInt(0);
                            curToplamAlanlari.getString(1);
                            Aciklama = curToplamAlanlari.getString(2);
                            Satir = curToplamAlanlari.getInt(3);
                            Sutun = curToplamAlanlari.getInt(4);
                            Ondalik = curToplamAlanlari.getInt(5);
                            Uzunluk = curToplamAlanlari.getInt(6);
                            SagaDaya = curToplamAlanlari.getInt(7);
                            SifirsaYazma = curToplamAlanlari.getInt(8);

                            Turkecelesme = curToplamAlanlari.getInt(9);
                            curToplamAlanlari.getInt(10);

                            //*******************YENI SATIR KONTROLU YAPILIYOR***************
                            if (EskiSatir != Satir && EskiSatir != 0) {//Satir farkli ise
                                // If the earlier row has no text and was not flagged, EskiSatir is
                                // left unchanged, so the next field joins the earlier row through
                                // the Satir = EskiSatir step below.
                                if (!Buffer.equalsIgnoreCase("") && !OncekiAlanBosdu) {
                                    String AltatcakBuffer;
                                    AltatcakBuffer = Buffer + "\n";
                                    if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(2, AltatcakBuffer);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);

                                        }
                                    }

                                    Buffer = "";
                                    EskiSatir = Satir;
                                    OncekiAlanBosdu = false;
                                    TopSutunPos = 0;
                                    YeniSatirTespitEdildi = true;
                                } else {
                                    YeniSatirTespitEdildi = false;
                                }

                                // A line whose marked field came out empty is dropped unprinted
                                if (OncekiAlanBosdu) {
                                    Buffer = "";
                                    EskiSatir = Satir;
                                    OncekiAlanBosdu = false;
                                    TopSutunPos = 0;
                                }
                            } else {
                                YeniSatirTespitEdildi = false;
                            }

                            if (EskiSatir != Satir && EskiSatir == 0) {
                                TopSutunPos = 0;
                            } else {
                                Satir = EskiSatir;
                            }

                            if (Sutun - TopSutunPos > 0)
                                Buffer += UtilBlt.Space(Sutun - TopSutunPos);
                            else
                                Sutun = TopSutunPos;

                            TopSutunPos = Sutun + Uzunluk;


                            // When SifirsaSatirYazma is 1, this field controls its row. If its
                            // value, with spaces removed and passed through Val, is "", "0",
                            // "0.0", or "00" once dots are removed, the whole row is discarded at
                            // the next row change instead of being printed.
                            int SatirinAltinaBosdegilseYerlestir = curToplamAlanlari.getInt(11);
                            String AlantanGelenAranacakDeger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            if (SatirinAltinaBosdegilseYerlestir == 1) {
                                String StringAralik = AlantanGelenAranacakDeger.replace(" ", "");
                                String SorguTutar = UtilBlt.Val(StringAralik);
                                if (SorguTutar.equalsIgnoreCase("0.0") || SorguTutar.equalsIgnoreCase("0") || SorguTutar.replace(".", "").equalsIgnoreCase("00") || SorguTutar.equalsIgnoreCase("")) {
                                    OncekiAlanBosdu = true;
                                }
                            }
                            Buffer += AlantanGelenAranacakDeger;
                            EskiSatir = Satir;

                        }

                        if (!YeniSatirTespitEdildi) {
                            String AltatcakBuffer;
                            AltatcakBuffer = Buffer + "\n";
                            if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, AltatcakBuffer);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);

                                }
                            }
                        }
                        // The copy is counted before the printer is closed and before the copy
                        // count is looked up.
                        BasilanNushaSayisi++;
                        closePrinter(FrmBasimBixilon.this);


                        Integer NushaSayisi;
                        NushaSayisi = 0;
                        Cursor curDizaynNushaSayisi = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_GrFaturaBasmaDizayni), FrmBasimBixilon.this);
                        if (curDizaynNushaSayisi.getCount() > 0) {
                            curDizaynNushaSayisi.moveToFirst();
                            NushaSayisi = curDizaynNushaSayisi.getInt(0);
                        }


                        // A copy count of 0 or 1, or a design that is not found, finishes after
                        // one copy. With a count of 3, the prompt appears after copies 1 and 2.
                        // "Tamam" calls this method again, which starts a new thread and repeats
                        // everything, including the Yazdirildi update and every query. "Basım
                        // Yapma" ends without further copies.
                        if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);


                                    alertDialogBuilder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim").setCancelable(false).setIcon(null).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                dialog.cancel();
                                                FaturaBasBilgiFisi();
                                            } catch (Exception e) {
                                                Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });
                                    AlertDialog alertD = alertDialogBuilder.create();
                                    alertD.show();


                                }
                            });

                        } else {
                            progressDialog.dismiss();
                            finishFromChild(getParent());
                        }


                    } else {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                    }
                } catch (Exception e) {
                    // Every failure ends here, whether from a query, number parsing or a printer
                    // call. The dialog must be built on the UI thread because this code runs on
                    // the worker thread. The printer is closed only after the user taps Tamam.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);


                            alertDialogBuilder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The printer is closed before the screen is dismissed.
                                    closePrinter(FrmBasimBixilon.this);
                                    progressDialog.dismiss();
                                    finishFromChild(getParent());
                                }
                            });
                            AlertDialog alertD = alertDialogBuilder.create();
                            alertD.show();


                        }
                    });

                    Log.e("Main", "Exe ", e);


                }

            }

        }.start();
    }
}
