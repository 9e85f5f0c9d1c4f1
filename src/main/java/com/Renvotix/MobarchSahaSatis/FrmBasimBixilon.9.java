package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

/**
 * Prints the irsaliyeMasterCihaz record with its detail lines to a POSPrinter, one text line at a
 * time. Layout comes from Dizayn, where SahaYer 0 holds header fields, 1 item fields and 2 totals
 * fields.
 */
public class FrmBasimBixilon extends AppCompatActivity {

    /**
     * Counts the copies printed by this activity instance. It is not reset between re-runs.
     */
    int BasilanNushaSayisi = 0;

    ProgressDialog progressDialog;

    /**
     * Static, so one printer handle is shared by every instance of this activity.
     */
    private static POSPrinter posPrinter = null;

    /**
     * Runs the whole print on a background thread for modDeclare.YazilacakFaturaNo, filling shared
     * modDeclare fields as it goes.
     */
    public void IrsaliyeBas() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The invoice number is matched with both sides trimmed.
                    String fiScript = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'";
                    // The invoice is flagged as printed before its row is read, so the flag is set
                    // even when the lookup below finds nothing or printing later throws. Each
                    // extra copy re-runs this method and sets the flag again.
                    UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1 " + " WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'", getApplicationContext());

                    Cursor CrsqMasterBasimTablosu = UtilBlt.readSqliteTableReturnCursor(fiScript, getApplicationContext());

                    if (CrsqMasterBasimTablosu.getCount() <= 0) {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                        return;
                    }

                    CrsqMasterBasimTablosu.moveToFirst();
                    // Columns are read by position from "Select *", so this depends on the column
                    // order of irsaliyeMasterCihaz.
                    modDeclare.txtFaturaSeri = CrsqMasterBasimTablosu.getString(0);
                    modDeclare.txtFaturaNo = CrsqMasterBasimTablosu.getString(1);
                    modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                    // The customer code comes from column 26 and falls back to column 2 when
                    // empty. MusteriKod_Yedek keeps the unfilled value, and the item query matches
                    // customer stock codes against that value rather than the fallback.
                    modDeclare.txtMusteriKod = CrsqMasterBasimTablosu.getString(26);
                    String MusteriKod_Yedek = modDeclare.txtMusteriKod;
                    if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                        modDeclare.txtMusteriKod = CrsqMasterBasimTablosu.getString(2);
                    }

                    MusterileriBul(modDeclare.txtMusteriKod);

                    modDeclare.Dbliskonto1TutarGenel = CrsqMasterBasimTablosu.getDouble(4);
                    modDeclare.Dbliskonto2TutarGenel = CrsqMasterBasimTablosu.getDouble(5);
                    modDeclare.Dbliskonto3TutarGenel = CrsqMasterBasimTablosu.getDouble(6);
                    modDeclare.DblKdvTutarGenel = CrsqMasterBasimTablosu.getDouble(7);
                    modDeclare.DblSatisTutarGenel = CrsqMasterBasimTablosu.getDouble(8);
                    modDeclare.DblPromosyonindirimTutarGenel = CrsqMasterBasimTablosu.getDouble(9);
                    modDeclare.DblGenelToplam = CrsqMasterBasimTablosu.getDouble(10);
                    modDeclare.Tarih = CrsqMasterBasimTablosu.getString(12);
                    modDeclare.Saat = CrsqMasterBasimTablosu.getString(13);
                    modDeclare.DblKdvTutar1 = CrsqMasterBasimTablosu.getDouble(15);
                    modDeclare.DblKdvTutar2 = CrsqMasterBasimTablosu.getDouble(16);
                    modDeclare.DblKdvTutar3 = CrsqMasterBasimTablosu.getDouble(17);
                    modDeclare.DblKdvTutar4 = CrsqMasterBasimTablosu.getDouble(18);

                    modDeclare.Dbliskonto6TutarGenel = CrsqMasterBasimTablosu.getDouble(CrsqMasterBasimTablosu.getColumnIndex("Dbliskonto6TutarGenel"));
                    modDeclare.YazilacakAciklama = CrsqMasterBasimTablosu.getString(CrsqMasterBasimTablosu.getColumnIndex("txtAciklama"));


                    modDeclare.Dbliskonto4TutarGenel = CrsqMasterBasimTablosu.getDouble(21);
                    modDeclare.Dbliskonto5TutarGenel = CrsqMasterBasimTablosu.getDouble(22);
                    modDeclare.txtFirmaKod = CrsqMasterBasimTablosu.getString(2);
                    modDeclare.txtSevkunvanFat = CrsqMasterBasimTablosu.getString(27);
                    modDeclare.txtFirmaUnvan = CrsqMasterBasimTablosu.getString(27);
                    modDeclare.txtFirmaAdres1 = CrsqMasterBasimTablosu.getString(28);
                    modDeclare.txtFirmaAdres2 = CrsqMasterBasimTablosu.getString(29);
                    modDeclare.txtFirmaVergiDaire = CrsqMasterBasimTablosu.getString(30);
                    modDeclare.txtFirmaVergiNo = CrsqMasterBasimTablosu.getString(31);


                    // The dealer discount total is the sum of general discounts 6 and 5.
                    modDeclare.BayiIskontoToplamTutar = modDeclare.Dbliskonto6TutarGenel + modDeclare.Dbliskonto5TutarGenel;


                    // The due date is always the invoice date.
                    modDeclare.VadeTarihi = modDeclare.Tarih;


                    //Sevk unvan Satir Yenileme Sistemi...
                    String txtMusterSatir2 = modDeclare.txtMusteriUnvan1;
                    // The title is split at 48 characters into two lines. A 60-character title
                    // gives 48 + 12, and only two lines exist, so a second line may still exceed
                    // 48.
                    if (modDeclare.txtMusteriUnvan1.length() > 48) {
                        modDeclare.txtMusteriUnvan1 = modDeclare.txtMusteriUnvan1.substring(0, 48);
                        modDeclare.txtMusteriUnvan2 = txtMusterSatir2.substring(48, txtMusterSatir2.length());
                    } else modDeclare.txtMusteriUnvan2 = "";

                    //Adres Satir Yenileme Sistemi...
                    String txtMusteriAdres = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                    // Both address parts are joined and re-split at 48. For example, 30 + 30
                    // characters become 48 + 12.
                    if (txtMusteriAdres.length() > 48) {
                        modDeclare.txtAdres1 = txtMusteriAdres.substring(0, 48);
                        modDeclare.txtAdres2 = txtMusteriAdres.substring(48, txtMusteriAdres.length());
                    } else {
                        modDeclare.txtAdres1 = txtMusteriAdres;
                        modDeclare.txtAdres2 = "";
                    }

                    // The e-document fields are cleared so that values from an earlier print do
                    // not appear on this one.
                    modDeclare.EBelgeTürü = "";
                    modDeclare.ETTNNo = "";
                    modDeclare.EFaturaNumarasi = "";


                    // LogoKodu stays 0 when the design has no row.
                    int LogoKodu = 0;
                    Cursor dizaynCursor = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_IrsaliyeBasmaDizayni + "'", FrmBasimBixilon.this);
                    if (dizaynCursor.getCount() > 0) {
                        dizaynCursor.moveToFirst();
                        LogoKodu = dizaynCursor.getInt(0);
                    }
                    BasimYap2(FrmBasimBixilon.this);
                    openPrinter(FrmBasimBixilon.this);
                    print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_IrsaliyeBasmaDizayni);

                    // Code page 1254 is the Windows Turkish encoding, which the layout's Turkish
                    // text needs. posPrinter must already have been assigned by the printer calls
                    // above, or this throws into the catch below.
                    posPrinter.setCharacterEncoding(1254);

                    //Kalem Basılmaya Ne zaman başlanacak.
                    int KalemBaslamaSatiri = 0;
                    int ToplamBaslangicSatiri = 0;
                    int SatirSayisi = 0; // Basılan satır sayacı
                    // Only the item start row and totals gap are kept. If no design row exists,
                    // both stay 0, and no padding is added before items or before totals.
                    Cursor ustalanCursor = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_IrsaliyeBasmaDizayni + "'", getApplicationContext());
                    if (ustalanCursor.getCount() > 0) {
                        ustalanCursor.moveToFirst();
                        ustalanCursor.getInt(0);                          // Toplam satır sayısı
                        KalemBaslamaSatiri = ustalanCursor.getInt(1);     // Kalemlerin başlayacağı satır sayısı
                        ToplamBaslangicSatiri = ustalanCursor.getInt(2);  // toplam bölümünün başlayacağı satır sayısı
                        ustalanCursor.getInt(3);                          // Bir kağıda yazdırılacak kalem adedi
                    }

                    //Master Bilgiler Basiliyor.
                    Cursor MasterAlanCursor = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_IrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", getApplicationContext());
                    int AlanNo = 0;
                    int Ondalik = 0;
                    int SagaDaya = 0;
                    int SifirsaYazma = 0, Tipi = 0;
                    int Satir2 = 0;
                    String SahaTip = "";
                    String AlanDegeri = "", Aciklama = "";
                    int Sutun = 0;
                    int Uzunluk = 0;
                    int Turkecelesme = 0;
                    int YazilacakSatir = 0, YazilacakSutun = 0, Baslangic = 0;
                    String YazilacakString = "";
                    // Header fields arrive sorted by row and column. Satir2 holds the row being
                    // assembled, Sutun the next free column, and SatirSayisi the number of lines
                    // already sent.
                    while (MasterAlanCursor.moveToNext()) {
                        AlanNo = MasterAlanCursor.getInt(0);
                        SahaTip = MasterAlanCursor.getString(1);
                        Aciklama = MasterAlanCursor.getString(2);
                        YazilacakSatir = MasterAlanCursor.getInt(3);
                        YazilacakSutun = MasterAlanCursor.getInt(4);
                        Ondalik = MasterAlanCursor.getInt(5);
                        Uzunluk = MasterAlanCursor.getInt(6);
                        SagaDaya = MasterAlanCursor.getInt(7);
                        SifirsaYazma = MasterAlanCursor.getInt(8);
                        Turkecelesme = MasterAlanCursor.getInt(9);
                        Tipi = MasterAlanCursor.getInt(10);
                        Baslangic = MasterAlanCursor.getInt(11);
                        if (Satir2 != YazilacakSatir && Satir2 != 0 && !YazilacakString.equalsIgnoreCase("")) { //Yazilacak satir farklı ve bir önceki Satir 0 değilse, yazilmamiş string varsa o yazılıyor.
                            YazilacakString = YazilacakString + "\n";

                            if (!YazilacakString.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                                // The 300 ms pause after each write happens only on API 30 and
                                // newer.
                                if (android.os.Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                            SatirSayisi++;
                            YazilacakString = "";
                            Satir2 = YazilacakSatir;
                            Sutun = 0;
                        }

                        // Blank lines fill the gap up to the field's row. For example, 2 lines
                        // printed and row 5 give j = 0..2, three newlines, after which the counter
                        // is 5.
                        if (SatirSayisi < YazilacakSatir) { //Basılan satir sayisi yazılacak satır sayisindan küçükse aradaki boş satırlar basılıyor.
                            int MasterEnYuksekSatir = (YazilacakSatir - SatirSayisi) - 1;
                            for (int j = 0; j <= MasterEnYuksekSatir; j++) {
                                YazilacakString = YazilacakString + "\n";
                            }

                            if (!YazilacakString.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                                if (android.os.Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                            YazilacakString = "";
                            SatirSayisi = YazilacakSatir;
                        }

                        // İlk alanda sütun sıfırlanıyor; aksi halde alan bir önceki satıra eklenmeye devam ediyor.
                        if (Satir2 != YazilacakSatir && Satir2 == 0) {
                            Sutun = 0;
                        } else {
                            YazilacakSatir = Satir2;
                        }
                        // When the field's column lies ahead of the cursor, the gap is padded with
                        // spaces. For example, cursor 10 and column 15 give 5 spaces, and length 8
                        // moves the cursor to 23. An overlapping field starts at the cursor
                        // instead, which shifts it right.
                        if (YazilacakSutun - Sutun > 0) {
                            YazilacakString += UtilBlt.Space((YazilacakSutun - Sutun));
                        } else {
                            YazilacakSutun = Sutun;
                        }
                        Sutun = YazilacakSutun + Uzunluk;
                        // The value formatter receives only layout settings, not invoice values.
                        // The modDeclare fields assigned above therefore have to be in place
                        // before the first field is printed.
                        AlanDegeri = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                        YazilacakString = YazilacakString + AlanDegeri;

                        Satir2 = YazilacakSatir;
                    }

                    // Son kalanları yaz.
                    YazilacakString = YazilacakString + "\n";

                    if (!YazilacakString.equalsIgnoreCase("")) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            Thread.sleep(300);
                        }
                    }

                    //Kalemler Basiliyor.
                    SatirSayisi = SatirSayisi + 1;
                    modDeclare.AraToplam = 0;
                    modDeclare.NihaiAraToplam = 0;

                    YazilacakString = "";
                    if (SatirSayisi < KalemBaslamaSatiri) { //Basılan satir sayisi kalemlerin başlayacağı satırdan küçükse aradaki boş satırlar basılıyor.
                        int MasterEnYuksekSatir = (KalemBaslamaSatiri - SatirSayisi) - 1;
                        for (int j = 0; j <= MasterEnYuksekSatir; j++) {
                            YazilacakString = YazilacakString + "\n";
                        }
                        if (!YazilacakString.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                            if (android.os.Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        YazilacakString = "";
                    }

                    if (!YazilacakString.equalsIgnoreCase("")) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            Thread.sleep(300);
                        }
                    }

                    YazilacakString = "";
                    int YaziyiBastir = 0;
                    Sutun = 0;
                    // The VAT bases, counts and totals live in shared modDeclare state. They must
                    // be reset on every run, or a second copy would add to the first copy's sums.
                    modDeclare.Kdv1Matrah = 0;
                    modDeclare.Kdv0Matrah = 0;
                    modDeclare.Kdv8Matrah = 0;
                    modDeclare.Kdv18Matrah = 0;

                    modDeclare.ToplamKalemAdedi = 0;
                    modDeclare.MiktarToplam = 0;
                    modDeclare.ikinciMiktarToplam = 0;
                    modDeclare.ucuncuMiktarToplam = 0;
                    // The LEFT JOINs keep items that have no stock record or customer mapping.
                    // Only lines with a positive quantity are printed, sorted by stock code.
                    Cursor KalemDatasiCursor = UtilBlt.readSqliteTableReturnCursor("Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM" +
                            ",StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim "
                            + "From irsaliyeDetayCihaz irsaliyeDetayCihaz " +
                            " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) " +
                            " LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND " +
                            "ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + MusteriKod_Yedek + "' " + " Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'" + " AND irsaliyeDetayCihaz.intSatisMiktar > 0 ORDER BY irsaliyeDetayCihaz.txtStokKodu", getApplicationContext());
                    while (KalemDatasiCursor.moveToNext()) {

                        // This is the total number of item rows, not a running index.
                        modDeclare.ToplamKalemAdedi = KalemDatasiCursor.getCount();
                        modDeclare.txtStokKod = KalemDatasiCursor.getString(2);
                        modDeclare.txtStokAd = KalemDatasiCursor.getString(3);
                        modDeclare.txtStokBirimAd = KalemDatasiCursor.getString(KalemDatasiCursor.getColumnIndex("txtBirim1Ad"));
                        modDeclare.LngStokBirimKatSayi = KalemDatasiCursor.getDouble(5);
                        modDeclare.DblSatisFiyati = KalemDatasiCursor.getDouble(6);
                        modDeclare.Lngiskonto1 = KalemDatasiCursor.getDouble(7);
                        modDeclare.Lngiskonto2 = KalemDatasiCursor.getDouble(8);
                        modDeclare.Lngiskonto3 = KalemDatasiCursor.getDouble(9);
                        modDeclare.Lngiskonto6 = KalemDatasiCursor.getDouble(KalemDatasiCursor.getColumnIndex("intiskonto6"));
                        modDeclare.Dbliskonto6Tutar = KalemDatasiCursor.getDouble(KalemDatasiCursor.getColumnIndex("Dbliskonto6Tutar"));
                        modDeclare.StokKisaAdiBasim = KalemDatasiCursor.getString(KalemDatasiCursor.getColumnIndex("txtStokKisaIsim"));

                        modDeclare.Dbliskonto1Tutar = KalemDatasiCursor.getDouble(10);
                        modDeclare.Dbliskonto2Tutar = KalemDatasiCursor.getDouble(11);
                        modDeclare.Dbliskonto3Tutar = KalemDatasiCursor.getDouble(12);
                        modDeclare.intKdv = KalemDatasiCursor.getInt(13);
                        modDeclare.DblKdvTutar = KalemDatasiCursor.getDouble(14);
                        modDeclare.DblGenelSatisFiyati = KalemDatasiCursor.getDouble(15);
                        modDeclare.SatisMiktar = KalemDatasiCursor.getDouble(16);
                        modDeclare.DblSatisTutar = KalemDatasiCursor.getDouble(17);
                        modDeclare.txtStokOzelKod5 = KalemDatasiCursor.getString(18);
                        modDeclare.LngVerilenPromosyon = KalemDatasiCursor.getLong(19);
                        modDeclare.PromosyonSatisFiyati = KalemDatasiCursor.getDouble(20);
                        modDeclare.PromosyonKdv = KalemDatasiCursor.getInt(21);
                        modDeclare.DblPromosyonindirimTutar = KalemDatasiCursor.getDouble(22);
                        modDeclare.txtPromosyonAdGenel = KalemDatasiCursor.getString(24);
                        modDeclare.Lngiskonto4 = KalemDatasiCursor.getDouble(25);
                        modDeclare.Lngiskonto5 = KalemDatasiCursor.getDouble(26);
                        modDeclare.Dbliskonto4Tutar = KalemDatasiCursor.getDouble(27);
                        modDeclare.Dbliskonto5Tutar = KalemDatasiCursor.getDouble(28);
                        modDeclare.SatirAciklamaBasimYazilacak = KalemDatasiCursor.getString(KalemDatasiCursor.getColumnIndex("txtAciklama"));
                        modDeclare.ikinciMiktar = KalemDatasiCursor.getString(33);
                        modDeclare.txtBarkod = KalemDatasiCursor.getString(KalemDatasiCursor.getColumnIndex("txtBarkod"));
                        modDeclare.txtCariStokKodu = KalemDatasiCursor.getString(KalemDatasiCursor.getColumnIndex("ESLEM"));
                        // Without a customer-specific code, the item's own stock code is printed.
                        if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                            modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                        }

                        // Only rates 0, 1, 8 and 18 have a base bucket, and a line at any other
                        // rate is added to none. The base is price × quantity minus discount
                        // amounts 1–6. For example, 10 × 3 − 2 = 28.
                        if (modDeclare.intKdv == 0) {
                            modDeclare.Kdv0Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                        }
                        if (modDeclare.intKdv == 1) {
                            modDeclare.Kdv1Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                        }
                        if (modDeclare.intKdv == 8) {
                            modDeclare.Kdv8Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                        }
                        if (modDeclare.intKdv == 18) {
                            modDeclare.Kdv18Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                        }

                        double NihaiIskontoTutari = 0;
                        //İskontolar Düşülüyor..
                        NihaiIskontoTutari = modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1 / 100;
                        modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - NihaiIskontoTutari;
                        NihaiIskontoTutari = modDeclare.NihaiFiyat * modDeclare.Lngiskonto2 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - NihaiIskontoTutari;
                        NihaiIskontoTutari = modDeclare.NihaiFiyat * modDeclare.Lngiskonto3 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - NihaiIskontoTutari;
                        NihaiIskontoTutari = modDeclare.NihaiFiyat * modDeclare.Lngiskonto4 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - NihaiIskontoTutari;
                        //İskonto Düşürülmüş Tutar...
                        modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;
                        modDeclare.KoliBirimAdi = KalemDatasiCursor.getString(KalemDatasiCursor.getColumnIndex("txtikinciBirimAd"));
                        // This replaces the value read from column 33 above, so the package count
                        // printed and summed comes from DblPaketSayisi.
                        modDeclare.ikinciMiktar = KalemDatasiCursor.getString(KalemDatasiCursor.getColumnIndex("DblPaketSayisi"));
                        modDeclare.ucuncuMiktar = KalemDatasiCursor.getLong(KalemDatasiCursor.getColumnIndex("DblPaketKoliSayisi"));

                        // && binds tighter than ||, so this reads as KOLİ, or (PAKET with package
                        // count "0"). Both give only the case count, e.g. "4 KL". PAKET with a
                        // positive count gives "4 KL 2 PK", and anything else gives "2 PK".
                        if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET")) {
                            modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                        } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                            modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL" + " " + modDeclare.ikinciMiktar + " PK";
                        } else {
                            modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                        }

                        modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                        modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                        modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                        Cursor KalemAlanCursor = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_IrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", getApplicationContext());
                        while (KalemAlanCursor.moveToNext()) {
                            AlanNo = KalemAlanCursor.getInt(0);
                            SahaTip = KalemAlanCursor.getString(1);
                            Aciklama = KalemAlanCursor.getString(2);
                            YazilacakSatir = KalemAlanCursor.getInt(3);
                            YazilacakSutun = KalemAlanCursor.getInt(4);
                            Ondalik = KalemAlanCursor.getInt(5);
                            Uzunluk = KalemAlanCursor.getInt(6);
                            SagaDaya = KalemAlanCursor.getInt(7);
                            SifirsaYazma = KalemAlanCursor.getInt(8);
                            Turkecelesme = KalemAlanCursor.getInt(9);
                            Tipi = KalemAlanCursor.getInt(10);

                            // Satir2 is not reset between items, so the first field of each item
                            // normally differs from the previous item's last row. That difference
                            // flushes whatever text is still pending.
                            if (Satir2 != YazilacakSatir && Satir2 != 0) {
                                YaziyiBastir = 1;
                                if (!YazilacakString.equalsIgnoreCase("")) {
                                    YazilacakString = YazilacakString + "\n";
                                    if (!YazilacakString.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                                        if (android.os.Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                }
                                YazilacakString = "";
                                Satir2 = YazilacakSatir;
                                Sutun = 0;
                            } else {
                                YaziyiBastir = 0;
                            }

                            if (Satir2 != YazilacakSatir && Satir2 == 0) {//Bir önceki satir değeri sıfırsa yeni satıra baştan başlanıyor.
                                Satir2 = YazilacakSatir;
                                Sutun = 0;
                            }

                            if (YazilacakSutun - Sutun > 0) {
                                YazilacakString += UtilBlt.Space((YazilacakSutun - Sutun));
                            } else {
                                YazilacakSutun = Sutun;
                            }
                            Sutun = YazilacakSutun + Uzunluk;
                            // Baslangic is not selected by the item query, so each item field is
                            // passed the value left by the last header field.
                            YazilacakString = YazilacakString + modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                        }
                        ///Kalemleri alt alta yazdirabilmek için yapılan iş...
                        if (YaziyiBastir == 0) {
                            if (!YazilacakString.equalsIgnoreCase("")) {
                                YazilacakString = YazilacakString + "\n";
                                if (!YazilacakString.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                                    if (android.os.Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }
                            YazilacakString = "";
                            Sutun = 0;
                        }

                        // AraToplam is the gross sum of price × quantity. NihaiAraToplam uses the
                        // price after discounts 1–4.
                        modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                        modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                    }

                    // The totals gap is a fixed count of blank lines after the items, not an
                    // absolute row. For example, 3 gives j = 0..2 and three newlines, wherever the
                    // items ended.
                    if (ToplamBaslangicSatiri > 0) {
                        YazilacakString = "";
                        int ToplamBaslangicSatiri2 = ToplamBaslangicSatiri - 1;
                        for (int j = 0; j <= ToplamBaslangicSatiri2; j++) {
                            YazilacakString = YazilacakString + "\n";
                        }

                        if (!YazilacakString.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                            if (android.os.Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    //Toplam Bilgiler Basiliyor.
                    Cursor ToplamAlanCursor = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_IrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", getApplicationContext());
                    // The totals section starts a fresh line and cursor, independent of the item
                    // rows.
                    Satir2 = 0;
                    YazilacakString = "";
                    Sutun = 0;
                    int SifirsaSatirYazma = 0;
                    while (ToplamAlanCursor.moveToNext()) {
                        AlanNo = ToplamAlanCursor.getInt(0);
                        SahaTip = ToplamAlanCursor.getString(1);
                        Aciklama = ToplamAlanCursor.getString(2);
                        YazilacakSatir = ToplamAlanCursor.getInt(3);
                        YazilacakSutun = ToplamAlanCursor.getInt(4);
                        Ondalik = ToplamAlanCursor.getInt(5);
                        Uzunluk = ToplamAlanCursor.getInt(6);
                        SagaDaya = ToplamAlanCursor.getInt(7);
                        SifirsaYazma = ToplamAlanCursor.getInt(8);
                        Turkecelesme = ToplamAlanCursor.getInt(9);
                        Tipi = ToplamAlanCursor.getInt(10);

                        if (Satir2 != YazilacakSatir && Satir2 != 0) {
                            if (!YazilacakString.equalsIgnoreCase("") && SifirsaSatirYazma == 0) {
                                YazilacakString = YazilacakString + "\n";

                                if (!YazilacakString.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                                    if (android.os.Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                YazilacakString = "";
                                Satir2 = YazilacakSatir;
                                SifirsaSatirYazma = 0;
                                Sutun = 0;
                                YaziyiBastir = 1;
                            } else {
                                YaziyiBastir = 0;
                            }

                            // Sıfır değerli satır basılmadan atlanıyor.
                            if (SifirsaSatirYazma == 1) {
                                YazilacakString = "";
                                Satir2 = YazilacakSatir;
                                SifirsaSatirYazma = 0;
                                Sutun = 0;
                            }
                        } else {
                            YaziyiBastir = 0;
                        }

                        if (Satir2 != YazilacakSatir && Satir2 == 0) {
                            Sutun = 0;
                        } else {
                            YazilacakSatir = Satir2;
                        }

                        if (YazilacakSutun - Sutun > 0) {
                            YazilacakString += UtilBlt.Space((YazilacakSutun - Sutun));
                        } else {
                            YazilacakSutun = Sutun;
                        }
                        Sutun = YazilacakSutun + Uzunluk;
                        // Only fields whose SifirsaSatirYazma setting is 1 can mark their row as
                        // zero.
                        int SifirsaSatirYazma2 = ToplamAlanCursor.getInt(11);
                        AlanDegeri = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);

                        if (SifirsaSatirYazma2 == 1) {
                            String AlanSayiDegeri = UtilBlt.Val(AlanDegeri.replace(" ", ""));

                            // A value counts as zero when, after removing spaces and passing
                            // through UtilBlt.Val, it is "0", "0.0", empty, or reads "00" once
                            // dots are removed. Any one such field on a row suppresses the whole
                            // row.
                            if (AlanSayiDegeri.equalsIgnoreCase("0.0") || AlanSayiDegeri.equalsIgnoreCase("0") || AlanSayiDegeri.replace(".", "").equalsIgnoreCase("00") || AlanSayiDegeri.equalsIgnoreCase("")) {
                                SifirsaSatirYazma = 1;
                            }
                        }

                        YazilacakString = YazilacakString + AlanDegeri;
                        Satir2 = YazilacakSatir;
                    }

                    // The last totals row is printed only when its final field did not itself
                    // start a new row.
                    if (YaziyiBastir == 0) {
                        YazilacakString = YazilacakString + "\n";
                        if (!YazilacakString.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                            if (android.os.Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    BasilanNushaSayisi++;

                    FrmBasimBixilon.closePrinter(FrmBasimBixilon.this);
                    int NushaSayisi = 0;

                    Cursor ustalanCursor2 = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_IrsaliyeBasmaDizayni + "'", FrmBasimBixilon.this);
                    if (ustalanCursor2.getCount() > 0) {
                        ustalanCursor2.moveToFirst();
                        NushaSayisi = ustalanCursor2.getInt(0);
                    }

                    // BasilanNushaSayisi survives re-runs on the same activity. With NushaSayisi
                    // 3, the prompt follows copies 1 and 2 and the activity closes after copy 3. A
                    // value of 0 or 1 always prints a single copy.
                    if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                        // This code runs on a worker thread, so dialogs must be posted to the UI
                        // thread.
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
                                                    // This re-runs the whole print on a new thread,
                                                    // re-reading the invoice and reopening the printer.
                                                    // The call returns at once, so this catch sees only
                                                    // errors from starting it.
                                                    IrsaliyeBas();
                                                } catch (Exception err) {
                                                    Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + err.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        })
                                        .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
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
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu." + "Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // On failure, the printer is closed only after the
                                            // user confirms the message.
                                            FrmBasimBixilon.closePrinter(FrmBasimBixilon.this);
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                    Log.e("Main", "Exe ", e);
                }
            }
        }.start();
    }

    /**
     * Renders a single line of text onto a bitmap sized to fit it. For example, an ascent of −20
     * and a descent of 5 give a baseline of 20 and a height of 25. Empty text gives width 0, which
     * Bitmap.createBitmap rejects.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

}
