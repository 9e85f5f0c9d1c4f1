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
 * Prints a waybill on a JavaPOS POSPrinter by laying out the Dizayn rows of the chosen design:
 * header fields (SahaYer 0), one block per item (SahaYer 1) and footer fields (SahaYer 2).
 */
public class FrmBasimBixilon extends AppCompatActivity
{
    /**
     * This printer is static, so all instances share it.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;
    int BasilanNushaSayisi = 0;


    /**
     * Prints the waybill named by modDeclare.YazilacakFaturaNo. Database and printer work run on a
     * worker thread. Values read are stored in modDeclare for modDizayn.AlanaGoreDegerDondur to
     * format.
     */
    public void EIrsaliyeBas()
    {
         Thread thread2 = new Thread() {
                public void run() {
                    try {
                        //region FATURA BASIMINI ALMAK ICIN ACILAN KISIM
                        String query = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                        Log.e("Hata", query);
                        // This marks the waybill as printed before its row is read and before any
                        // output. The flag is therefore set even when printing fails later, and
                        // each repeated copy sets it again.
                        UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());

                        Cursor cMaster = UtilBlt.readSqliteTableReturnCursor(query, getApplicationContext());

                        if (cMaster.getCount() > 0) {
                            cMaster.moveToFirst();

                            // These positional reads follow the column order of
                            // irsaliyeMasterCihaz; adding or moving a column there shifts these
                            // values.
                            modDeclare.txtFaturaSeri = cMaster.getString(0);
                            modDeclare.txtFaturaNo = cMaster.getString(1);
                            modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                            // The stock mapping join below always uses txtMusteriKod. The global
                            // customer code prefers txtFirmaKod and falls back to txtMusteriKod
                            // only when txtFirmaKod is null or empty.
                            String txtCariKodu = cMaster.getString(cMaster.getColumnIndex("txtMusteriKod"));
                            modDeclare.txtMusteriKod = cMaster.getString(cMaster.getColumnIndex("txtFirmaKod"));
                            if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                                modDeclare.txtMusteriKod = cMaster.getString(cMaster.getColumnIndex("txtMusteriKod"));
                            }


                            // This runs before the address wrap below, which reads txtAdres1 and
                            // txtAdres2 as they stand after this call.
                            MusterileriBul(modDeclare.txtMusteriKod);

                            modDeclare.txtMusteriUnvan1 = cMaster.getString(3);
                            modDeclare.Dbliskonto1TutarGenel = cMaster.getDouble(4);
                            modDeclare.Dbliskonto2TutarGenel = cMaster.getDouble(5);
                            modDeclare.Dbliskonto3TutarGenel = cMaster.getDouble(6);
                            modDeclare.DblKdvTutarGenel = cMaster.getDouble(7);
                            modDeclare.DblSatisTutarGenel = cMaster.getDouble(8);
                            modDeclare.Dbliskonto6TutarGenel = cMaster.getDouble(cMaster.getColumnIndex("Dbliskonto6TutarGenel"));
                            modDeclare.DblPromosyonindirimTutarGenel = cMaster.getDouble(9);
                            modDeclare.DblGenelToplam = cMaster.getDouble(10);
                            modDeclare.Tarih = cMaster.getString(12);
                            modDeclare.Saat = cMaster.getString(13);

                            modDeclare.DblKdvTutar1 = cMaster.getDouble(15);
                            modDeclare.DblKdvTutar2 = cMaster.getDouble(16);
                            modDeclare.DblKdvTutar3 = cMaster.getDouble(17);
                            modDeclare.DblKdvTutar4 = cMaster.getDouble(18);

                            modDeclare.Dbliskonto4TutarGenel = cMaster.getDouble(21);
                            modDeclare.Dbliskonto5TutarGenel = cMaster.getDouble(22);
                            modDeclare.FaturaVadesi = cMaster.getString(23);
                            modDeclare.YazilacakAciklama = cMaster.getString(cMaster.getColumnIndex("txtAciklama"));

                            // The term is stored as text, then parsed as a double and truncated:
                            // "30.0" becomes "30" and "15.7" becomes "15". Null or non-numeric
                            // text throws and ends in the error dialog.
                            modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                            modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());

                            String txtTemp1 = "";
                            String txtTemp2 = "";

                            int Basamaksayisi = 0;
                            // This is the wrap width for the title and the address. Example: a
                            // 60-character title gives 48 characters on the first line and 12 on
                            // the second. Text past 96 characters stays on the second line uncut.
                            Basamaksayisi = 48;


                            if (modDeclare.txtMusteriUnvan1.length() > Basamaksayisi) {
                                txtTemp1 = modDeclare.txtMusteriUnvan1.substring(0, Basamaksayisi);
                                txtTemp2 = modDeclare.txtMusteriUnvan1.substring(Basamaksayisi, modDeclare.txtMusteriUnvan1.length());
                            } else {
                                txtTemp1 = modDeclare.txtMusteriUnvan1;
                                txtTemp2 = "";
                            }

                            modDeclare.txtMusteriUnvan1 = txtTemp1;
                            modDeclare.txtMusteriUnvan2 = txtTemp2;


                            // The two address parts are joined with no separator before the same
                            // 48-character split.
                            if ((modDeclare.txtAdres1 + modDeclare.txtAdres2).length() > Basamaksayisi) {
                                txtTemp1 = (modDeclare.txtAdres1 + modDeclare.txtAdres2).substring(0, Basamaksayisi);
                                txtTemp2 = (modDeclare.txtAdres1 + modDeclare.txtAdres2).substring(Basamaksayisi, (modDeclare.txtAdres1 + modDeclare.txtAdres2).length());
                            } else {
                                txtTemp1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                                txtTemp2 = "";
                            }

                            modDeclare.txtAdres1 = txtTemp1;
                            modDeclare.txtAdres2 = txtTemp2;
                            modDeclare.EBelgeTürü = "e-Irsaliye";
                            modDeclare.ETTNNo = modDeclare.GUUID;
                            modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;
                            int LogoKodu = 0;
                            String selectQueryLogo = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "'";
                            Cursor cursor = UtilBlt.readSqliteTableReturnCursor(selectQueryLogo, FrmBasimBixilon.this);


                            // LogoKodu stays 0 when the design has no row.
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                LogoKodu = cursor.getInt(0);
                            }

                            // These calls run before any output, and every later print goes
                            // through the static posPrinter.
                            BasimYap2(FrmBasimBixilon.this);
                            openPrinter(FrmBasimBixilon.this);
                            print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_EIrsaliyeBasmaDizayni);

                            // The encoding is set after the printer is opened and before any text
                            // is printed.
                            posPrinter.setCharacterEncoding(1254);

                            int SatirSayisi = 0, KalemBaslamaSatiri = 0, ToplamBaslangicSatiri = 0, MaxKalemAdedi = 0;

                            String selectQueryDizayn = "select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "'";
                            Cursor cursorDizayn = UtilBlt.readSqliteTableReturnCursor(selectQueryDizayn, FrmBasimBixilon.this.getApplicationContext());
                            // All four values stay 0 when the design name has no row.
                            if (cursorDizayn.getCount() > 0) {
                                cursorDizayn.moveToFirst();
                                SatirSayisi = cursorDizayn.getInt(0);
                                KalemBaslamaSatiri = cursorDizayn.getInt(1);
                                ToplamBaslangicSatiri = cursorDizayn.getInt(2);
                                MaxKalemAdedi = cursorDizayn.getInt(3);
                            }


                            //ÜST KISIM İÇİN ÇALIŞAN KISIM


                            String selectQueryFatura = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,SifirsaSatirYazma from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "' ORDER BY Satir, Sutun";
                            Cursor cursor2 = UtilBlt.readSqliteTableReturnCursor(selectQueryFatura, FrmBasimBixilon.this.getApplicationContext());
                            String Cumle = "";
                            int OncekiSatir = 0, YeniSutun = 0, Baslangic = 0, AlanNo = 0, sira = 0, SahaUzunlugu = 0;

                            String SahaIsmi = "", SahaAciklamasi = "";

                            int SahaKonum = 0, Sutun = 0, Ved = 0, SagaDayali = 0, SifirsaDeger = 0, TurkceKarakter = 0;
                            int Satir = 0;
                            while (cursor2.moveToNext()) {

                                AlanNo = cursor2.getInt(0);
                                SahaIsmi = cursor2.getString(1);
                                SahaAciklamasi = cursor2.getString(2);
                                SahaKonum = cursor2.getInt(3);
                                Sutun = cursor2.getInt(4);
                                Ved = cursor2.getInt(5);
                                SahaUzunlugu = cursor2.getInt(6);
                                SagaDayali = cursor2.getInt(7);
                                SifirsaDeger = cursor2.getInt(8);
                                TurkceKarakter = cursor2.getInt(9);
                                sira = cursor2.getInt(10);
                                Baslangic = cursor2.getInt(11);


                                Satir = SahaKonum;

                                // Rows arrive ordered by Satir then Sutun. On a row jump the
                                // pending text gets one newline per row moved and goes out in one
                                // print. Example: OncekiSatir 2 and Satir 5 give three newlines:
                                // one ends row 2 and two blank rows follow.
                                if (OncekiSatir < Satir) {

                                    for (int i = 0; i <= Satir - OncekiSatir - 1; i++) {
                                        Cumle = Cumle + "\n";
                                    }

                                    if (!Cumle.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                        // On API levels above 29, each print call is followed by a
                                        // 300 ms pause; every print in this method keeps that
                                        // pattern.
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                    Cumle = "";
                                    OncekiSatir = Satir;
                                }

                                // Padding is added only when the field starts right of YeniSutun.
                                // YeniSutun then advances by SahaUzunlugu, not by the length of
                                // deger. Example: Sutun 10, YeniSutun 0 and length 8 give 10
                                // spaces and YeniSutun 18. YeniSutun is not reset on a new header
                                // row.
                                int bosluk = Sutun - YeniSutun;

                                if (bosluk > 0) {
                                    Cumle = Cumle + UtilBlt.Space(bosluk);
                                    YeniSutun = Sutun;
                                }
                                YeniSutun = YeniSutun + SahaUzunlugu;

                                String deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ved, SagaDayali, Baslangic, SahaUzunlugu, SahaAciklamasi, SifirsaDeger, TurkceKarakter);

                                // Field 10140 sends a QR code of ETTNNo straight to the printer
                                // while Cumle is still buffered. The code therefore comes out
                                // before the text already collected on its line. Its length still
                                // advances YeniSutun, and its text value is discarded.
                                if (AlanNo == 10140) {
                                    posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, modDeclare.ETTNNo, POSPrinterConst.PTR_BCS_QRCODE,
                                            0, 8, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
                                } else {
                                    Cumle = Cumle + deger;
                                }


                            }


                            Cumle = Cumle + "\n";

                            if (!Cumle.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }


                            // This is the row after the last header row. Example: last header row
                            // 5 and KalemBaslamaSatiri 9 give SahaKonum 6, and the loop adds 3
                            // newlines. If the design has no row, KalemBaslamaSatiri is 0 and the
                            // padding is skipped.
                            SahaKonum = OncekiSatir + 1;
                            // modDeclare fields are static and survive between copies, so each
                            // total is zeroed before the items are read. Without this, a second
                            // copy would add onto the first.
                            modDeclare.AraToplam = 0;
                            modDeclare.NihaiAraToplam = 0;
                            //Kalem başlama satırına kadar gelindiyse
                            if (SahaKonum < KalemBaslamaSatiri) {
                                Cumle = "";
                                for (int i = 0; i <= KalemBaslamaSatiri - SahaKonum - 1; i++) {
                                    Cumle = Cumle + "\n";
                                }

                                if (!Cumle.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }


                            //KALEM ALANLARINI BASAN KISIM

                            Cumle = "";
                            if (!Cumle.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                            modDeclare.Kdv1Matrah = 0;
                            modDeclare.Kdv0Matrah = 0;
                            modDeclare.Kdv8Matrah = 0;
                            modDeclare.Kdv18Matrah = 0;

                            // The LEFT JOINs keep items that have no StokSatis or StokCariEsleme
                            // row; their joined columns come back null. Only lines with a positive
                            // quantity are read.
                            String selectQueryDetay = "Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim,LngBirim2KatSayi,txtBirim2Ad From irsaliyeDetayCihaz irsaliyeDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + String.valueOf(txtCariKodu).replace("'", "''") + "'  Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND irsaliyeDetayCihaz.intSatisMiktar > 0";

                            modDeclare.DigerAraToplam = 0;
                            modDeclare.ToplamKalemAdedi = 0;
                            modDeclare.MiktarToplam = 0;
                            modDeclare.ikinciMiktarToplam = 0;
                            modDeclare.ucuncuMiktarToplam = 0;
                            Cursor cursorDetay = UtilBlt.readSqliteTableReturnCursor(selectQueryDetay, FrmBasimBixilon.this.getApplicationContext());

                            //Satır bilgisi kalemler arasında korunur; kalemin son satırı bir sonraki kalemde basılır
                            String CumleDetay = "";
                            int YeniSutunDetay = 0;
                            boolean hasSatirChanged = false;

                            while (cursorDetay.moveToNext()) {

                                // This is the same value on every pass, and it stays 0 when there
                                // are no items.
                                modDeclare.ToplamKalemAdedi = cursorDetay.getCount();

                                // irsaliyeDetayCihaz.* comes first in the select, so positional
                                // indexes follow that table's column order. Joined columns are
                                // read by name.
                                modDeclare.txtStokKod = cursorDetay.getString(2);
                                modDeclare.txtStokAd = cursorDetay.getString(3);
                                modDeclare.txtStokBirimAd= cursorDetay.getString(cursorDetay.getColumnIndex("txtBirim1Ad"));
                                modDeclare.LngStokBirimKatSayi = cursorDetay.getDouble(5);
                                modDeclare.DblSatisFiyati = cursorDetay.getDouble(6);
                                modDeclare.Lngiskonto1 = cursorDetay.getDouble(7);
                                modDeclare.Lngiskonto2 = cursorDetay.getDouble(8);
                                modDeclare.Lngiskonto3 = cursorDetay.getDouble(9);
                                modDeclare.Lngiskonto6 = cursorDetay.getDouble(cursorDetay.getColumnIndex("intiskonto6"));
                                modDeclare.StokKisaAdiBasim= cursorDetay.getString(cursorDetay.getColumnIndex("txtStokKisaIsim"));
                                modDeclare.Dbliskonto6Tutar= cursorDetay.getDouble(cursorDetay.getColumnIndex("Dbliskonto6Tutar"));
                                modDeclare.SatirAciklamaBasimYazilacak= cursorDetay.getString(cursorDetay.getColumnIndex("txtAciklama"));
                                modDeclare.Dbliskonto1Tutar = cursorDetay.getDouble(10);
                                modDeclare.Dbliskonto2Tutar = cursorDetay.getDouble(11);
                                modDeclare.Dbliskonto3Tutar = cursorDetay.getDouble(12);
                                modDeclare.intKdv = cursorDetay.getInt(13);
                                modDeclare.DblKdvTutar = cursorDetay.getDouble(14);
                                modDeclare.DblGenelSatisFiyati = cursorDetay.getDouble(15);
                                modDeclare.SatisMiktar = cursorDetay.getDouble(16);
                                modDeclare.DblSatisTutar = cursorDetay.getDouble(17);
                                modDeclare.txtStokOzelKod5 = cursorDetay.getString(18);
                                modDeclare.LngVerilenPromosyon = cursorDetay.getLong(19);
                                modDeclare.PromosyonSatisFiyati = cursorDetay.getDouble(20);
                                modDeclare.PromosyonKdv = cursorDetay.getInt(21);
                                modDeclare.DblPromosyonindirimTutar = cursorDetay.getDouble(22);
                                modDeclare.txtPromosyonAdGenel = cursorDetay.getString(24);
                                modDeclare.Lngiskonto4 = cursorDetay.getDouble(25);
                                modDeclare.Lngiskonto5 = cursorDetay.getDouble(26);
                                modDeclare.Dbliskonto4Tutar = cursorDetay.getDouble(27);
                                modDeclare.Dbliskonto5Tutar = cursorDetay.getDouble(28);
                                cursorDetay.getInt(30);
                                modDeclare.ikinciMiktar = cursorDetay.getString(33);
                                modDeclare.txtBarkod = cursorDetay.getString(cursorDetay.getColumnIndex("txtBarkod"));
                                modDeclare.txtCariStokKodu = cursorDetay.getString(cursorDetay.getColumnIndex("ESLEM"));
                                modDeclare.LngBirim2KatSayi = cursorDetay.getDouble(cursorDetay.getColumnIndex("LngBirim2KatSayi"));
                                modDeclare.BirimIkiYazilacakIsim = cursorDetay.getString(cursorDetay.getColumnIndex("txtBirim2Ad"));
                                // Example: LngBirim2KatSayi 12 and quantity 3 give 36 in the
                                // second unit.
                                modDeclare.BirimIkiYazilacakMiktar = modDeclare.LngBirim2KatSayi * modDeclare.SatisMiktar;


                                // Without a customer mapping, the own stock code is printed in its
                                // place.
                                if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                    modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                                }


                                // This is the base per VAT rate: price × quantity minus discount
                                // amounts 1 to 6. Example: 10 × 3 = 30 with discounts 2 and 1 adds
                                // 27. Rates other than 0, 1, 8 and 18 add to no base.
                                if (modDeclare.intKdv == 0) {
                                    modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }

                                if (modDeclare.intKdv == 1) {
                                    modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }

                                if (modDeclare.intKdv == 8) {
                                    modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }

                                if (modDeclare.intKdv == 18) {
                                    modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }


                                // Percentages 1 to 4 compound on the running price; 5 and 6 are
                                // not applied here. Example: 100 with 10 and 5 gives 90, then
                                // 85.5.
                                modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100;
                                modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                                // This is the gross amount with VAT, before discounts.
                                // Double.valueOf keeps the division in floating point; with int
                                // division, (18 + 100) / 100 would be 1. Example: 10 × 3 × 1.18 =
                                // 35.4.
                                modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100));

                                //Tavukcu Bölümü Başlangıcı
                                modDeclare.KoliBirimAdi = cursorDetay.getString(cursorDetay.getColumnIndex("txtikinciBirimAd"));
                                // ikinciMiktar is read again from DblPaketSayisi, replacing the
                                // value read by position above.
                                modDeclare.ikinciMiktar = cursorDetay.getString(cursorDetay.getColumnIndex("DblPaketSayisi"));
                                modDeclare.ucuncuMiktar = cursorDetay.getLong(cursorDetay.getColumnIndex("DblPaketKoliSayisi"));

                                // KOLİ, or PAKET with ikinciMiktar "0", prints only ucuncuMiktar
                                // with KL. PAKET with a positive ikinciMiktar prints both, as in
                                // ucuncuMiktar 2 and "5" giving "2 KL 5 PK". Anything else prints
                                // ikinciMiktar with PK. A null KoliBirimAdi throws, and
                                // Long.valueOf throws on text such as "2.5".
                                if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                    modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                                } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                    modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                                } else {
                                    modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                                }

                                modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                                //Tavukcu Bölümü Sonu
                                modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                                modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));


                                // The item layout is queried again for every item, in the same row
                                // and column order.
                                String selectQueryFaturaDetay = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "' ORDER BY Satir, Sutun";
                                Cursor cursor3 = UtilBlt.readSqliteTableReturnCursor(selectQueryFaturaDetay, FrmBasimBixilon.this.getApplicationContext());

                                while (cursor3.moveToNext()) {
                                    AlanNo = cursor3.getInt(0);
                                    SahaIsmi = cursor3.getString(1);
                                    SahaAciklamasi = cursor3.getString(2);
                                    SahaKonum = cursor3.getInt(3);
                                    Sutun = cursor3.getInt(4);
                                    Ved = cursor3.getInt(5);
                                    SahaUzunlugu = cursor3.getInt(6);
                                    SagaDayali = cursor3.getInt(7);
                                    SifirsaDeger = cursor3.getInt(8);
                                    TurkceKarakter = cursor3.getInt(9);
                                    sira = cursor3.getInt(10);


                                    // Satir carries over from the header loop and between items.
                                    // On the first item it still holds the last header row, so the
                                    // first item field usually counts as a row change. With an
                                    // empty CumleDetay, that change only resets the column.
                                    if (Satir != SahaKonum && Satir != 0) {
                                        hasSatirChanged = true;
                                    } else {
                                        hasSatirChanged = false;
                                    }

                                    if (Satir != SahaKonum && Satir == 0) {
                                        Satir = SahaKonum;
                                        YeniSutunDetay = 0;
                                    }

                                    if (hasSatirChanged == true) {
                                        if (!CumleDetay.equalsIgnoreCase("")) {
                                            CumleDetay = CumleDetay + "\n";
                                            if (!CumleDetay.equalsIgnoreCase("")) {
                                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleDetay);
                                                if (Build.VERSION.SDK_INT > 29) {
                                                    Thread.sleep(300);
                                                }
                                            }
                                        }
                                        CumleDetay = "";
                                        Satir = SahaKonum;
                                        YeniSutunDetay = 0;
                                    }

                                    // A field that starts left of the current end is moved to that
                                    // end instead of overlapping. Example: YeniSutunDetay 20,
                                    // Sutun 15 and length 6 give no padding; the field is placed
                                    // at 20 and the next end is 26.
                                    int bosluk = Sutun - YeniSutunDetay;
                                    if (bosluk > 0) {
                                        CumleDetay = CumleDetay + UtilBlt.Space(bosluk);
                                    } else {
                                        Sutun = YeniSutunDetay;
                                    }

                                    YeniSutunDetay = Sutun + SahaUzunlugu;
                                    // The item and footer queries do not select Baslangic, so the
                                    // value left by the last header field is what gets passed
                                    // here.
                                    String deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ved, SagaDayali, Baslangic, SahaUzunlugu, SahaAciklamasi, SifirsaDeger, TurkceKarakter);

                                    CumleDetay = CumleDetay + deger;
                                }

                                // The line is flushed only when the item's last field stayed on
                                // the current row.
                                if (hasSatirChanged == false) {
                                    if (!CumleDetay.equalsIgnoreCase("")) {
                                        CumleDetay = CumleDetay + "\n";
                                        if (!CumleDetay.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleDetay);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }
                                    CumleDetay = "";
                                    YeniSutunDetay = 0;
                                }

                                modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                                modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                            }

                            //region TOPLAM KISMI BASIYOR
                            //TOPLAM KISMI BASIYOR

                            //Toplam başlama satırına kadar gelindiyse

                            Cumle = "";
                            // This is an absolute count of newlines, not a difference from the
                            // current row: ToplamBaslangicSatiri 4 always feeds 4 newlines after
                            // the items.
                            if (ToplamBaslangicSatiri > 0) {
                                for (int i = 0; i <= ToplamBaslangicSatiri - 1; i++) {
                                    Cumle = Cumle + "\n";
                                }

                                if (!Cumle.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }


                            //ALT SAHA İÇİN ÇALIŞAN KISIM


                            String selectQueryFaturaAlt = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "' ORDER BY Satir, Sutun";
                            Cursor cursor4 = UtilBlt.readSqliteTableReturnCursor(selectQueryFaturaAlt, FrmBasimBixilon.this.getApplicationContext());
                            String CumleAlt = "";
                            Satir = 0;
                            int SifirsaSatir = 0;
                            //Alt sahada alan yoksa son kalem satırının durumu geçerli kalır
                            boolean hasAltSatirChanged = hasSatirChanged;
                            int bosDeger = 0;
                            YeniSutun = 0;
                            while (cursor4.moveToNext()) {

                                AlanNo = cursor4.getInt(0);
                                SahaIsmi = cursor4.getString(1);
                                SahaAciklamasi = cursor4.getString(2);
                                SahaKonum = cursor4.getInt(3);
                                Sutun = cursor4.getInt(4);
                                Ved = cursor4.getInt(5);
                                SahaUzunlugu = cursor4.getInt(6);
                                SagaDayali = cursor4.getInt(7);
                                SifirsaDeger = cursor4.getInt(8);
                                TurkceKarakter = cursor4.getInt(9);
                                sira = cursor4.getInt(10);


                                // On a footer row change, the pending line is printed only if it
                                // has text and no zero-valued field flagged SifirsaSatirYazma was
                                // seen on it. Otherwise hasAltSatirChanged becomes false.
                                if ((Satir != SahaKonum) && Satir != 0) {

                                    if (!CumleAlt.equalsIgnoreCase("") && bosDeger == 0) {

                                        CumleAlt = CumleAlt + "\n";

                                        if (!CumleAlt.equalsIgnoreCase("")) {

                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleAlt);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }

                                        CumleAlt = "";
                                        Satir = SahaKonum;
                                        YeniSutun = 0;
                                        bosDeger = 0;
                                        hasAltSatirChanged = true;
                                    } else {
                                        hasAltSatirChanged = false;
                                    }

                                    //Sıfırsa satır yazılmayacak alan boş geldiyse önceki satır basılmadan atılır
                                    if (bosDeger == 1) {
                                        CumleAlt = "";
                                        Satir = SahaKonum;
                                        YeniSutun = 0;
                                        bosDeger = 0;
                                    }
                                } else {
                                    hasAltSatirChanged = false;
                                }


                                //--------------------------
                                if ((Satir != SahaKonum) && Satir == 0) {
                                    Satir = SahaKonum;
                                    YeniSutun = 0;
                                }
                                //--------------------------

                                int bosluk = Sutun - YeniSutun;

                                if (bosluk > 0) {
                                    CumleAlt = CumleAlt + UtilBlt.Space(bosluk);
                                } else {
                                    Sutun = YeniSutun;
                                }

                                YeniSutun = Sutun + SahaUzunlugu;

                                SifirsaSatir = cursor4.getInt(11);
                                String deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ved, SagaDayali, Baslangic, SahaUzunlugu, SahaAciklamasi, SifirsaDeger, TurkceKarakter);
                                // Only fields flagged SifirsaSatirYazma can mark the line. After
                                // spaces are removed and Val is applied, a result of "0.0" or "0",
                                // "00" once dots are dropped, or empty text sets bosDeger.
                                if (SifirsaSatir == 1) {

                                    String DegerSonuc = deger.replace(" ", "");
                                    DegerSonuc = UtilBlt.Val(DegerSonuc);

                                    if (DegerSonuc.equalsIgnoreCase("0.0") || DegerSonuc.equalsIgnoreCase("0") || DegerSonuc.replace(".", "").equalsIgnoreCase("00") || DegerSonuc.equalsIgnoreCase("")) {
                                        bosDeger = 1;
                                    }
                                }

                                if (AlanNo == 10140) {
                                    posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, modDeclare.ETTNNo, POSPrinterConst.PTR_BCS_QRCODE,
                                            0, 8, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);

                                } else {
                                    CumleAlt = CumleAlt + deger;
                                }

                            }


                            // The closing flush runs only when the last footer field did not
                            // itself flush a line. The newline is appended before the check, so
                            // this text always ends with a newline.
                            if (hasAltSatirChanged == false) {

                                CumleAlt = CumleAlt + "\n";
                                if (!CumleAlt.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleAlt);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }


                            // This instance counter is never reset here, so it counts copies
                            // across the repeated calls below.
                            BasilanNushaSayisi = BasilanNushaSayisi + 1;
                            // The printer is closed after each copy, and the next copy opens it
                            // again.
                            closePrinter(FrmBasimBixilon.this);
                            int NushaSayisi = 0;


                            String selectQueryNushaSayisi = "select NushaSayisi from Dizayn WHERE DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "'";
                            Cursor cursorNushaSayisi = UtilBlt.readSqliteTableReturnCursor(selectQueryNushaSayisi, FrmBasimBixilon.this);

                            if (cursorNushaSayisi.getCount() > 0) {
                                cursorNushaSayisi.moveToFirst();
                                NushaSayisi = cursorNushaSayisi.getInt(0);
                            }


                            // Example: NushaSayisi 3 gives two prompts, and after the third copy
                            // the count is 3, so the activity finishes. A NushaSayisi of 0 or 1
                            // finishes after one copy.
                            if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {

                                // The dialog has to be built on the UI thread, while this code
                                // runs on the worker thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                        builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim").setCancelable(false).setIcon(null)
                                                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {


                                                        try {
                                                            dialog.cancel();
                                                            // This starts a fresh worker thread that reads the
                                                            // rows again and prints the whole document once
                                                            // more.
                                                            EIrsaliyeBas();
                                                        } catch (Exception ex) {
                                                            Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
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
                            // There is no row for this number, so nothing is printed and the
                            // printed-flag update touched no row.
                            UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                        }


//endregion
                    } catch (Exception ex) {
                        // Any exception stops the remaining output. The dialog then closes the
                        // printer and finishes the activity.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false).
                                        setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                closePrinter(FrmBasimBixilon.this);
                                                progressDialog.dismiss();
                                                finishFromChild(getParent());
                                            }
                                        });
                                builder.create().show();
                            }
                        });
                    }

                }
            };
            thread2.start();
    }

}
