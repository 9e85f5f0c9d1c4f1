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

public class FrmBasimBixilon extends AppCompatActivity {
    /**
     * Static, so every instance of this form shares one printer object.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;
    int BasilanNushaSayisi=0;
    //region Ozel Methodlar
    public void EIrsaliyeBasPinar() {
        // Database and printer work run off the UI thread. Dialogs are posted back with
        // runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    String SQLSorgu="";
                    // Apostrophes are doubled for the SQL literal. For example, A'1 becomes
                    // 'A''1'.
                    SQLSorgu = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                    Log.e("Hata",SQLSorgu);
                    // The invoice is flagged as printed before its row is read and before anything
                    // is sent. The flag is set even when the number is not found or printing later
                    // throws.
                    UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'",getApplicationContext());
                    Cursor cursorx = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                    // An unknown number ends the run here, before the printer is opened, but after
                    // the printed flag was set.
                    if (cursorx.getCount() <= 0) {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                        return;
                    } else {
                        cursorx.moveToFirst();
                        // Positional reads depend on the column order of irsaliyeMasterCihaz,
                        // because the query uses SELECT *. Adding or reordering table columns
                        // shifts these values.
                        modDeclare.txtFaturaSeri = cursorx.getString(0);
                        modDeclare.txtFaturaNo = cursorx.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        // The firm code takes precedence. The customer code is used only when the
                        // firm code is null or empty.
                        modDeclare.txtMusteriKod = cursorx.getString(cursorx.getColumnIndex("txtFirmaKod"));
                        if(modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase(""))
                        {modDeclare.txtMusteriKod = cursorx.getString(cursorx.getColumnIndex("txtMusteriKod"));}

                        MusterileriBul(modDeclare.txtMusteriKod);
                        // This is assigned after MusterileriBul, so the title from the invoice row
                        // is the one printed.
                        modDeclare.txtMusteriUnvan1 = cursorx.getString(3);

                        modDeclare.Dbliskonto1TutarGenel = cursorx.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = cursorx.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = cursorx.getDouble(6);
                        modDeclare.DblKdvTutarGenel = cursorx.getDouble(7);
                        modDeclare.DblSatisTutarGenel = cursorx.getDouble(8);
                        modDeclare.Dbliskonto6TutarGenel = cursorx.getDouble(cursorx.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblPromosyonindirimTutarGenel = cursorx.getDouble(9);
                        modDeclare.DblGenelToplam = cursorx.getDouble(10);
                        modDeclare.Tarih = cursorx.getString(12);
                        modDeclare.Saat = cursorx.getString(13);
                        modDeclare.DblKdvTutar1 = cursorx.getDouble(15);
                        modDeclare.DblKdvTutar2 = cursorx.getDouble(16);
                        modDeclare.DblKdvTutar3 = cursorx.getDouble(17);
                        modDeclare.DblKdvTutar4 = cursorx.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = cursorx.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = cursorx.getDouble(22);
                        modDeclare.FaturaVadesi = cursorx.getString(23);
                        modDeclare.YazilacakAciklama = cursorx.getString(cursorx.getColumnIndex("txtAciklama"));
                        // The term may be stored as decimal text. Going through Double and an int
                        // cast turns "30.0" into "30", so that Integer.valueOf below can parse it.
                        modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());
                        String txtMusteriUnvan2 = "";

                        // Titles are split at 48 characters. A 60-character title gives 48 in
                        // Unvan1 and the remaining 12 in Unvan2. Unvan2 is not shortened further.
                        if (modDeclare.txtMusteriUnvan1.length() > 48) {
                            txtMusteriUnvan2 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                            modDeclare.txtMusteriUnvan1 = modDeclare.txtMusteriUnvan1.substring(0, 48);
                        }
                        modDeclare.txtMusteriUnvan2 = txtMusteriUnvan2;
                        // Both address parts are joined and re-split at 48 characters in the same
                        // way. Anything past 96 characters stays in txtAdres2.
                        modDeclare.txtAdres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        modDeclare.txtAdres2 = "";
                        if (modDeclare.txtAdres1.length() > 48) {
                            String Slablizim2 = modDeclare.txtAdres1.substring(48, modDeclare.txtAdres1.length());
                            modDeclare.txtAdres1 = modDeclare.txtAdres1.substring(0, 48);
                            modDeclare.txtAdres2 = Slablizim2;
                        }
                        modDeclare.EBelgeTürü = "e-Irsaliye";
                        // ETTN and number come from the current global values, not from this
                        // invoice row.
                        modDeclare.ETTNNo = modDeclare.GUUID;
                        modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;

                        SQLSorgu = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "'";
                        Cursor cursor = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, FrmBasimBixilon.this);
                        int LogoKodu = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            LogoKodu = cursor.getInt(0);
                        }

                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);

                        print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni);
                        // This is set after openPrinter and print2, so it applies to the text sent
                        // below it. Anything print2 sent went out before this call.
                        posPrinter.setCharacterEncoding(1254);

                        // If the design row is missing, all four limits stay 0.
                        SQLSorgu = "select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn ";
                        SQLSorgu = SQLSorgu + "WHERE DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "'";
                        Cursor cursor2 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        int SatirSayisi = 0;
                        int KalemBaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;
                        int MaxKalemAdedi = 0;
                        if (cursor2.getCount() > 0) {
                            cursor2.moveToFirst();
                            SatirSayisi = cursor2.getInt(0);
                            KalemBaslamaSatiri = cursor2.getInt(1);
                            ToplamBaslangicSatiri = cursor2.getInt(2);
                            MaxKalemAdedi = cursor2.getInt(3);
                        }
                        // Ust bolum (SahaYer = 0)
                        String YazilacakDeger = "";
                        // The layout loops only move forward, so the Satir, Sutun order is
                        // required. An out-of-order field would print at the current position, not
                        // at its own.
                        SQLSorgu = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,SifirsaSatirYazma from Dizayn WHERE SahaYer =0 ";
                        SQLSorgu = SQLSorgu + "AND DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "' ";
                        SQLSorgu = SQLSorgu + "ORDER BY Satir, Sutun";
                        cursor2 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        int Alanno = 0;
                        String SahaTip = "";
                        String Aciklama = "";
                        int Satir = 0;
                        int Sutun = 0;
                        int Ondalik = 0;
                        int Uzunluk = 0;
                        int SagaDaya = 0;
                        int SifirsaYazma = 0;
                        int Turkecelesme = 0;
                        int Tipi = 0;
                        int SifirsaSatirYazma = 0;
                        int YazilanSatir = 0;
                        // Yaziciya gonderilen satir sayisi
                        int BasilanSatir = 0;
                        int Baslangic = 0;
                        int YaziSutun = 0;
                        while (cursor2.moveToNext()) {
                            Alanno = cursor2.getInt(0);
                            SahaTip = cursor2.getString(1);
                            Aciklama = cursor2.getString(2);
                            Satir = cursor2.getInt(3);
                            Sutun = cursor2.getInt(4);
                            Ondalik = cursor2.getInt(5);
                            Uzunluk = cursor2.getInt(6);
                            SagaDaya = cursor2.getInt(7);
                            SifirsaYazma = cursor2.getInt(8);
                            Turkecelesme = cursor2.getInt(9);
                            Tipi = cursor2.getInt(10);
                            Baslangic = cursor2.getInt(11);
                            SifirsaSatirYazma = cursor2.getInt(12);

                            // Layout state for the header. YazilanSatir is the template row being
                            // built, and BasilanSatir is the number of lines already sent. A
                            // template row is flushed with a newline only when the field moves to
                            // another row and the buffer holds text.
                            if (YazilanSatir != Satir && YazilanSatir != 0 && !YazilacakDeger.equalsIgnoreCase("")) {
                                YazilacakDeger = YazilacakDeger + "\n";
                                if (!YazilacakDeger.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                    // The pause after each send applies only above API level 29.
                                    // Every printNormal call in this method repeats that rule.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                BasilanSatir = BasilanSatir + 1;
                                YazilacakDeger = "";
                                YazilanSatir = Satir;
                                YaziSutun = 0;
                            }
                            // Blank lines pad up to the field's row, so Satir is the number of
                            // lines that come before it. Example: the first field has Satir=2,
                            // giving two newlines and the text on the third line. The next field
                            // has Satir=5: row 2 is flushed (BasilanSatir=3), then two more
                            // newlines are sent, and the text lands on the sixth line.
                            if (BasilanSatir < Satir) {
                                for (int Brk = 0; Brk <= Satir - BasilanSatir - 1; Brk++) {
                                    YazilacakDeger = YazilacakDeger + "\n";
                                }
                                if (!YazilacakDeger.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                YazilacakDeger = "";
                                BasilanSatir = Satir;
                            }

                            if (YazilanSatir != Satir && YazilanSatir == 0) {
                                YazilanSatir = Satir;
                                YaziSutun = 0;
                            } else {
                                // From here on Satir is the row actually being built, not the
                                // value read from Dizayn.
                                Satir = YazilanSatir;
                            }

                            // Fields are placed by padding from the current print column. Example:
                            // the previous field ends at column 15 (Sutun 5, Uzunluk 10). A field
                            // at Sutun 20 gets 5 spaces. A field at Sutun 12 gets none and starts
                            // at 15.
                            int Bosluk = Sutun - YaziSutun;
                            if (Bosluk > 0) {
                                YazilacakDeger = YazilacakDeger + UtilBlt.Space(Bosluk);
                            } else {
                                Sutun = YaziSutun;
                            }
                            YaziSutun = Sutun + Uzunluk;
                            String DeğerAlanlar = modDizayn.AlanaGoreDegerDondur(Alanno, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            // 10140: ETTN numarasi barkod olarak basilir
                            if (Alanno == 10140) {
                                // The barcode goes to the printer at once instead of into the
                                // buffer. It therefore comes out before any text already buffered
                                // for the same row.
                                posPrinter.printBarCode(2, modDeclare.ETTNNo, 204, 0, 8, -2, -13);
                            } else {
                                YazilacakDeger = YazilacakDeger + DeğerAlanlar;
                            }
                        }
                        // The last header row is always sent, with at least a newline, and counted
                        // as one line.
                        YazilacakDeger = YazilacakDeger + "\n";
                        if (!YazilacakDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        BasilanSatir = BasilanSatir + 1;

                        modDeclare.AraToplam = 0d;
                        modDeclare.NihaiAraToplam = 0d;
                        // This pads from the lines already sent to the row where items start.
                        // Example: BasilanSatir=8 and KalemBaslamaSatiri=12 give 4 blank lines.
                        if (BasilanSatir < KalemBaslamaSatiri) {
                            YazilacakDeger = "";
                            for (int Brk = 0; Brk <= KalemBaslamaSatiri - BasilanSatir - 1; Brk++) {
                                YazilacakDeger = YazilacakDeger + "\n";
                            }
                            if (!YazilacakDeger.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        YazilacakDeger = "";


                        if (!YazilacakDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        modDeclare.Kdv1Matrah = 0d;
                        modDeclare.Kdv0Matrah = 0d;
                        modDeclare.Kdv8Matrah = 0d;
                        modDeclare.Kdv18Matrah = 0d;
                        //Detaylar
                        SQLSorgu = "Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From irsaliyeDetayCihaz irsaliyeDetayCihaz ";
                        SQLSorgu = SQLSorgu + " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) ";
                        SQLSorgu = SQLSorgu + " LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod.replace("'", "''") + "' ";
                        // Only lines with a positive quantity are printed. Because of the LEFT
                        // JOINs, lines without a stock or customer mapping still appear, with null
                        // barcode or ESLEM.
                        SQLSorgu = SQLSorgu + " Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND irsaliyeDetayCihaz.intSatisMiktar > 0";

                        modDeclare.DigerAraToplam = 0d;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0d;
                        modDeclare.ikinciMiktarToplam = 0d;
                        modDeclare.ucuncuMiktarToplam = 0d;
                        cursor = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        int SatiriAktar = 0;
                        YaziSutun = 0;
                        while (cursor.moveToNext()) {
                            // This is set to the full result count on every pass. It stays 0 when
                            // there are no lines.
                            modDeclare.ToplamKalemAdedi = cursor.getCount();
                            modDeclare.txtStokKod = cursor.getString(2);
                            modDeclare.txtStokAd = cursor.getString(3);
                            modDeclare.txtStokBirimAd = cursor.getString(cursor.getColumnIndex("txtBirim1Ad"));
                            modDeclare.LngStokBirimKatSayi = cursor.getDouble(5);

                            modDeclare.DblSatisFiyati = cursor.getDouble(6);
                            modDeclare.Lngiskonto1 = cursor.getDouble(7);
                            modDeclare.Lngiskonto2 = cursor.getDouble(8);
                            modDeclare.Lngiskonto3 = cursor.getDouble(9);
                            modDeclare.Lngiskonto6 = cursor.getDouble(cursor.getColumnIndex("intiskonto6"));
                            modDeclare.StokKisaAdiBasim = cursor.getString(cursor.getColumnIndex("txtStokKisaIsim"));
                            modDeclare.Dbliskonto6Tutar = cursor.getDouble(cursor.getColumnIndex("Dbliskonto6Tutar"));
                            modDeclare.SatirAciklamaBasimYazilacak = cursor.getString(cursor.getColumnIndex("txtAciklama"));

                            modDeclare.Dbliskonto1Tutar = cursor.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = cursor.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = cursor.getDouble(12);
                            modDeclare.intKdv = cursor.getInt(13);
                            modDeclare.DblKdvTutar = cursor.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = cursor.getDouble(15);
                            modDeclare.SatisMiktar = cursor.getDouble(16);
                            modDeclare.DblSatisTutar = cursor.getDouble(17);
                            modDeclare.txtStokOzelKod5 = cursor.getString(18);
                            modDeclare.LngVerilenPromosyon = cursor.getLong(19);
                            modDeclare.PromosyonSatisFiyati = cursor.getDouble(20);
                            modDeclare.PromosyonKdv = cursor.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = cursor.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = cursor.getString(24);
                            modDeclare.Lngiskonto4 = cursor.getDouble(25);
                            modDeclare.Lngiskonto5 = cursor.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = cursor.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = cursor.getDouble(28);
                            cursor.getInt(30);
                            modDeclare.ikinciMiktar = cursor.getString(33);
                            modDeclare.txtBarkod = cursor.getString(cursor.getColumnIndex("txtBarkod"));
                            modDeclare.txtCariStokKodu = cursor.getString(cursor.getColumnIndex("ESLEM"));
                            // With no customer-specific code, the own stock code is printed
                            // instead.
                            if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }
                            // The tax base per rate is gross minus all six discount amounts.
                            // Example: price 10, quantity 3 and discounts totalling 4 add 26.
                            // Rates other than 0, 1, 8 and 18 are not accumulated.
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
                            // Discounts 1 to 4 are applied in cascade on the running price; 5 and
                            // 6 are not applied here. Example: 100 with 10% then 5% gives 90, then
                            // 85.5.
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati;
                            double YuzdeTutar = ((modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100d);
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            YuzdeTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100d;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            YuzdeTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100d;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            YuzdeTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100d;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;
                            // Gross including VAT, ignoring discounts. Example: 10 × 3 at 18% adds
                            // 35.4.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) * (Double.valueOf(100 + modDeclare.intKdv) / 100d);
                            modDeclare.KoliBirimAdi = cursor.getString(cursor.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = cursor.getString(cursor.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = cursor.getLong(cursor.getColumnIndex("DblPaketKoliSayisi"));

                            // Example: unit KOLİ with ucuncuMiktar 3 gives "3 KL". Unit PAKET with
                            // ikinciMiktar "2" and ucuncuMiktar 1 gives "1 KL 2 PK". A null unit
                            // name, or non-integer text reaching Long.valueOf, throws into the
                            // outer handler.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || ((modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET")))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            } else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }
                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // The item template is re-read and re-printed for each detail line.
                            // YazilanSatir carries over from the previous item or the header, so a
                            // new row number is what triggers a flush.
                            SQLSorgu = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =1 ";
                            SQLSorgu = SQLSorgu + "AND DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "' ";
                            SQLSorgu = SQLSorgu + "ORDER BY Satir, Sutun";
                            Cursor cursor3 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                            Alanno = 0;
                            SahaTip = "";
                            Aciklama = "";
                            Satir = 0;
                            Sutun = 0;
                            Ondalik = 0;
                            Uzunluk = 0;
                            SagaDaya = 0;
                            SifirsaYazma = 0;
                            Turkecelesme = 0;
                            Tipi = 0;
                            SifirsaSatirYazma = 0;
                            while (cursor3.moveToNext()) {
                                Alanno = cursor3.getInt(0);
                                SahaTip = cursor3.getString(1);
                                Aciklama = cursor3.getString(2);
                                Satir = cursor3.getInt(3);
                                Sutun = cursor3.getInt(4);
                                Ondalik = cursor3.getInt(5);
                                Uzunluk = cursor3.getInt(6);
                                SagaDaya = cursor3.getInt(7);
                                SifirsaYazma = cursor3.getInt(8);
                                Turkecelesme = cursor3.getInt(9);
                                Tipi = cursor3.getInt(10);
                                SifirsaSatirYazma = cursor3.getInt(11);
                                if (YazilanSatir != Satir && YazilanSatir != 0) {
                                    SatiriAktar = 1;
                                    if (!YazilacakDeger.equalsIgnoreCase("")) {
                                        YazilacakDeger = YazilacakDeger + "\n";
                                        if (!YazilacakDeger.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }
                                    YazilacakDeger = "";
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                } else {
                                    SatiriAktar = 0;
                                }
                                if (YazilanSatir != Satir && YazilanSatir == 0) {
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                }
                                int Bosluk = Sutun - YaziSutun;
                                if (Bosluk > 0) {
                                    YazilacakDeger = YazilacakDeger + UtilBlt.Space(Bosluk);
                                } else {
                                    Sutun = YaziSutun;
                                }
                                YaziSutun = Sutun + Uzunluk;
                                // Baslangic is not selected in this query. The value left by the
                                // last header field is passed for every item and footer field.
                                YazilacakDeger = YazilacakDeger + modDizayn.AlanaGoreDegerDondur(Alanno, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            }
                            // SatiriAktar reflects only the item's last field. The buffer is
                            // flushed after the item only when that field stayed on the current
                            // row. Otherwise the text is kept and goes out at the next row change.
                            if (SatiriAktar == 0) {
                                if (!YazilacakDeger.equalsIgnoreCase("")) {
                                    YazilacakDeger = YazilacakDeger + "\n";
                                    if (!YazilacakDeger.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                }
                                YazilacakDeger = "";
                                YaziSutun = 0;
                            }

                            // AraToplam is gross without discounts. NihaiAraToplam uses the price
                            // after the four cascaded discounts.
                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                            modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }

                        // This is a fixed count of blank lines after the items, not a pad relative
                        // to BasilanSatir. For example, 3 sends three newlines.
                        if (ToplamBaslangicSatiri > 0) {
                            YazilacakDeger = "";
                            for (int Brk = 0; Brk <= ToplamBaslangicSatiri - 1; Brk++) {
                                YazilacakDeger = YazilacakDeger + "\n";
                            }
                            if (!YazilacakDeger.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        SQLSorgu = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 ";
                        SQLSorgu = SQLSorgu + "AND DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "' ";
                        SQLSorgu = SQLSorgu + "ORDER BY Satir, Sutun";
                        Cursor cursor3 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        Alanno = 0;
                        SahaTip = "";
                        Aciklama = "";
                        Satir = 0;
                        Sutun = 0;
                        Ondalik = 0;
                        Uzunluk = 0;
                        SagaDaya = 0;
                        SifirsaYazma = 0;
                        Turkecelesme = 0;
                        Tipi = 0;
                        // The footer starts its own row tracking, so its first field never flushes
                        // anything.
                        YazilanSatir = 0;
                        SifirsaSatirYazma = 0;
                        YaziSutun = 0;
                        YazilacakDeger = "";
                        int SifirSatir = 0;
                        while (cursor3.moveToNext()) {
                            Alanno = cursor3.getInt(0);
                            SahaTip = cursor3.getString(1);
                            Aciklama = cursor3.getString(2);
                            Satir = cursor3.getInt(3);
                            Sutun = cursor3.getInt(4);
                            Ondalik = cursor3.getInt(5);
                            Uzunluk = cursor3.getInt(6);
                            SagaDaya = cursor3.getInt(7);
                            SifirsaYazma = cursor3.getInt(8);
                            Turkecelesme = cursor3.getInt(9);
                            Tipi = cursor3.getInt(10);
                            SatiriAktar = 0;
                            if (YazilanSatir != Satir && YazilanSatir != 0) {
                                if (!YazilacakDeger.equalsIgnoreCase("") && SifirSatir == 0) {
                                    YazilacakDeger = YazilacakDeger + "\n";
                                    if (!YazilacakDeger.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                    YazilacakDeger = "";
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                    SifirSatir = 0;
                                    SatiriAktar = 1;
                                }
                                // A row flagged as zero is discarded without printing. The
                                // position moves on to the new row, but no line is sent for the
                                // dropped one.
                                if (SifirSatir == 1) {
                                    YazilacakDeger = "";
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                    SifirSatir = 0;
                                }
                            } else {
                                SatiriAktar = 0;
                            }
                            if (YazilanSatir != Satir && YazilanSatir == 0) {
                                YazilanSatir = Satir;
                                YazilanSatir = Satir;
                                YaziSutun = 0;
                            }
                            int Bosluk = Sutun - YaziSutun;
                            if (Bosluk > 0) {
                                YazilacakDeger = YazilacakDeger + UtilBlt.Space(Bosluk);
                            } else {
                                Sutun = YaziSutun;
                            }
                            YaziSutun = Sutun + Uzunluk;

                            // Tipi is overwritten here with column 11, which is SifirsaSatirYazma,
                            // so the zero check below keys on that flag and not on the Tipi column
                            // read above.
                            Tipi = cursor3.getInt(11);
                            String YazilacakVeri = modDizayn.AlanaGoreDegerDondur(Alanno, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            // SifirsaSatirYazma: deger sifirsa bu satir basilmaz
                            if (Tipi == 1) {
                                // Spaces are stripped before the check, so " 0 " counts as zero.
                                // The forms treated as zero are "0", "0.0", text that becomes "00"
                                // once dots are removed, and empty. A zero marks the whole row
                                // being built, and that row is dropped at the next row change.
                                String SayisalDeger = UtilBlt.Val(YazilacakVeri.replace(" ", ""));
                                if (SayisalDeger.equalsIgnoreCase("0.0") || SayisalDeger.equalsIgnoreCase("0") || SayisalDeger.replace(".", "").equalsIgnoreCase("00") || SayisalDeger.equalsIgnoreCase("")) {
                                    SifirSatir = 1;
                                }
                            }
                            if (Alanno == 10140) {
                                posPrinter.printBarCode(2, modDeclare.ETTNNo, 204, 0, 8, -2, -13);
                            } else {
                                YazilacakDeger = YazilacakDeger + YazilacakVeri;
                            }
                        }
                        // The last footer row goes out whenever SatiriAktar is 0, even when the
                        // buffer is empty (a bare newline) and without looking at SifirSatir.
                        if (SatiriAktar == 0) {
                            YazilacakDeger = YazilacakDeger + "\n";
                            if (!YazilacakDeger.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        // The count lives on the activity, so it accumulates across the re-runs
                        // started from the copy prompt below.
                        BasilanNushaSayisi++;
                        closePrinter(FrmBasimBixilon.this);

                        SQLSorgu = "select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "'";
                        cursor = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, FrmBasimBixilon.this);
                        int NushaSayisi = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            NushaSayisi = cursor.getInt(0);
                        }
                        // Example with NushaSayisi=2: the first run leaves the count at 1, so the
                        // prompt appears. The second run leaves 2, so the form closes. A value of
                        // 0 or 1 closes after one copy.
                        if(NushaSayisi>1 && BasilanNushaSayisi<NushaSayisi)
                        {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertDialog.Builder alert2 = new AlertDialog.Builder(FrmBasimBixilon.this);
                                    alert2.setMessage("Diğer nüsha basılacak; kağıdı koparıp yazıcıyı hazır duruma getirin.")
                                            .setTitle("Bildirim")
                                            .setCancelable(false)
                                            .setIcon(null)
                                            .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    try {


                                                        dialog.cancel();
                                                        // Tamam re-runs the whole method on a new thread.
                                                        // The invoice is queried again, flagged again and
                                                        // printed as the next copy.
                                                        EIrsaliyeBasPinar();


                                                    } catch (Exception e) {
                                                        Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    progressDialog.dismiss();
                                                    FrmBasimBixilon.this.finishFromChild(getParent());
                                                }
                                            });
                                    AlertDialog DefaultAlert = alert2.create();
                                    DefaultAlert.show();
                                }
                            });
                        }
                        else
                        {
                            progressDialog.dismiss();
                            FrmBasimBixilon.this.finishFromChild(getParent());
                        }
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alert2 = new AlertDialog.Builder(FrmBasimBixilon.this);
                            alert2.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)

                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            closePrinter(FrmBasimBixilon.this);
                                            progressDialog.dismiss();
                                            FrmBasimBixilon.this.finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog DefaultAlert = alert2.create();
                            DefaultAlert.show();
                        }
                    });
                }
            }
        }.start();
    }
    //endregion
}
