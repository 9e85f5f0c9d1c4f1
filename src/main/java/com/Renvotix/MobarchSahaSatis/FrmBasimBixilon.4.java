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
import jpos.POSPrinterConst;

/**
 * Activity that prints a return invoice line by line to a JavaPOS printer. Layout comes from
 * Dizayn rows: header (SahaYer 0), item (1) and footer (2).
 */
public class FrmBasimBixilon extends AppCompatActivity {

    int BasilanNushaSayisi = 0;
    /**
     * Static, so a single printer instance is shared by every instance of this activity.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;

    public void IadeBas() {
        Thread th = new Thread() {
            public void run() {
                try {
                    // Both sides are trimmed, so invoice numbers stored with padding still match.
                    // sqlEscapeString quotes the value as an SQL literal.
                    String SQL = "Select * From AlisMasterCihaz " + "Where ltrim(rtrim(txtFaturaNo)) = " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakFaturaNo.trim());

                    String Updatesql = "UPDATE AlisMasterCihaz SET Yazdirildi = 1 " + " WHERE ltrim(rtrim(txtFaturaNo)) = " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakFaturaNo.trim());

                    // The invoice is flagged as printed before anything is sent to the printer.
                    // The flag stays set if printing fails later or the invoice has no lines.
                    UtilBlt.executeQueryLocal(Updatesql, getApplicationContext());

                    // Only detail lines with a positive quantity are printed and counted in the
                    // totals below.
                    String SQL1 = "Select AlisDetayCihaz.*, StokSatis.txtBarkod,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim" +
                            " From AlisDetayCihaz AlisDetayCihaz" +
                            "  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(AlisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))" +
                            " Where ltrim(rtrim(AlisDetayCihaz.txtFaturaNo)) = " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakFaturaNo.trim()) +
                            " AND AlisDetayCihaz.intSatisMiktar > 0";

                    Cursor cw = UtilBlt.readSqliteTableReturnCursor(SQL, getApplicationContext());
                    // When no invoice matches, the method returns here and nothing is printed.
                    if (cw.getCount() <= 0) {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı İade Faturası Bulunamadı !", "Fatura Basimi", getApplicationContext());
                        return;
                    }

                    cw.moveToFirst();

                    // Fields are read by column position from "Select *". Adding or reordering
                    // columns in AlisMasterCihaz shifts every positional index used here.
                    modDeclare.txtFaturaSeri = cw.getString(0);
                    modDeclare.txtFaturaNo = cw.getString(1);
                    modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                    modDeclare.txtMusteriUnvan1 = cw.getString(3);
                    modDeclare.txtMusteriKod = cw.getString(cw.getColumnIndex("txtAnaCariKod"));

                    if (modDeclare.txtMusteriKod.equalsIgnoreCase("") || modDeclare.txtMusteriKod.equalsIgnoreCase(null)) {
                        modDeclare.txtMusteriKod = cw.getString(cw.getColumnIndex("txtMusteriKod"));
                    }

                    MusterileriBul(modDeclare.txtMusteriKod);

                    modDeclare.Dbliskonto1TutarGenel = cw.getDouble(4);
                    modDeclare.Dbliskonto2TutarGenel = cw.getDouble(5);
                    modDeclare.Dbliskonto3TutarGenel = cw.getDouble(6);

                    modDeclare.DblKdvTutarGenel = cw.getDouble(7);
                    modDeclare.DblSatisTutarGenel = cw.getDouble(8);

                    modDeclare.Dbliskonto6TutarGenel = cw.getDouble(cw.getColumnIndex("Dbliskonto6TutarGenel"));
                    modDeclare.YazilacakAciklama = cw.getString(cw.getColumnIndex("txtAciklama"));
                    modDeclare.DblPromosyonindirimTutarGenel = cw.getDouble(9);
                    modDeclare.DblGenelToplam = cw.getDouble(10);
                    modDeclare.Tarih = cw.getString(12);
                    modDeclare.Saat = cw.getString(13);
                    modDeclare.DblKdvTutar1 = cw.getDouble(15);
                    modDeclare.DblKdvTutar2 = cw.getDouble(16);
                    modDeclare.DblKdvTutar3 = cw.getDouble(17);
                    modDeclare.DblKdvTutar4 = cw.getDouble(18);
                    modDeclare.Dbliskonto4TutarGenel = cw.getDouble(21);
                    modDeclare.Dbliskonto5TutarGenel = cw.getDouble(22);
                    modDeclare.FaturaVadesi = cw.getString(23);

                    // When BagliCariVar is not 1, txtAnaCariUnvan keeps whatever value modDeclare
                    // already held.
                    if (modDeclare.BagliCariVar == 1) {
                        if (!cw.isNull(27)) {
                            modDeclare.txtAnaCariUnvan = cw.getString(27);
                        } else {
                            modDeclare.txtAnaCariUnvan = "";
                        }
                    }

                    // FaturaVadesi must hold an integer. Otherwise Integer.valueOf throws and the
                    // outer catch shows the error dialog.
                    modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());

                    // Long titles and addresses are split over two lines of 48 characters
                    String Bilgiler = modDeclare.txtMusteriUnvan1;
                    String Bilgiler1 = "";
                    // Example: a 60-character title becomes 48 characters on the first line and 12
                    // on the second. Everything past 48 characters goes to the second line,
                    // however long it is.
                    if (modDeclare.txtMusteriUnvan1.length() > 48) {
                        Bilgiler = modDeclare.txtMusteriUnvan1.substring(0, 48);
                        Bilgiler1 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                    }
                    modDeclare.txtMusteriUnvan1 = Bilgiler;
                    modDeclare.txtMusteriUnvan2 = Bilgiler1;

                    // The two address lines are joined and split again at 48 characters. Example:
                    // two 30-character lines give 60 characters, printed as 48 and 12.
                    Bilgiler = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                    Bilgiler1 = "";
                    if (Bilgiler.length() > 48) {
                        Bilgiler1 = Bilgiler.substring(48, Bilgiler.length());
                        Bilgiler = Bilgiler.substring(0, 48);
                    }
                    modDeclare.txtAdres1 = Bilgiler;
                    modDeclare.txtAdres2 = Bilgiler1;

                    // These modDeclare fields would otherwise keep values from an earlier print,
                    // so they are cleared before the layout is printed.
                    modDeclare.EBelgeTürü = "";
                    modDeclare.ETTNNo = "";
                    modDeclare.EFaturaNumarasi = "";

                    // DblLogoNo stays 0 when the design has no rows.
                    Cursor DizaynKoduBulCursor = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_IadeBasmaDizayni), FrmBasimBixilon.this);
                    int DblLogoNo = 0;
                    if (DizaynKoduBulCursor.getCount() > 0) {
                        DizaynKoduBulCursor.moveToFirst();

                        DblLogoNo = DizaynKoduBulCursor.getInt(0);
                    }

                    BasimYap2(FrmBasimBixilon.this);

                    openPrinter(FrmBasimBixilon.this);

                    print2(FrmBasimBixilon.this, DblLogoNo, modDeclare.Satici_IadeBasmaDizayni);

                    // Set after print2 and before the first printNormal, so every text line below
                    // is sent with this encoding.
                    posPrinter.setCharacterEncoding(1254);

                    int FaturaToplamaBaslangic = 0;
                    int FaturaToplamaSatirSayisi = 0;
                    int KalemBaslangic = 0;
                    int MaxKalemBasilabilecekAdet = 0;

                    // If the design has no rows, every layout value stays 0, so no blank lines are
                    // added before the items or the footer.
                    DizaynKoduBulCursor = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_IadeBasmaDizayni), getApplicationContext());

                    if (DizaynKoduBulCursor.getCount() > 0) {
                        DizaynKoduBulCursor.moveToFirst();
                        FaturaToplamaSatirSayisi = DizaynKoduBulCursor.getInt(0);
                        KalemBaslangic = DizaynKoduBulCursor.getInt(1);
                        FaturaToplamaBaslangic = DizaynKoduBulCursor.getInt(2);
                        MaxKalemBasilabilecekAdet = DizaynKoduBulCursor.getInt(3);
                    }

                    // Header fields (SahaYer = 0)
                    Cursor DizaynBilgileriCursor = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_IadeBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());

                    String FaturaSatiri = "";
                    int AlanNo, Satir, Sutun, Uzunluk, Turkecelesme, Ondalik, SagaDaya, SifirsaYazma;
                    String Sahatip = "", Aciklama = "";
                    int Tipi;
                    int oncekisatir = 0;
                    int oncekisatirsutunu = 0;
                    // column where the last field written on the current line ends
                    int oncekisutun = 0;
                    int Baslangic = 0;
                    while (DizaynBilgileriCursor.moveToNext()) {

                        AlanNo = DizaynBilgileriCursor.getInt(0);
                        Sahatip = DizaynBilgileriCursor.getString(1);
                        Aciklama = DizaynBilgileriCursor.getString(2);
                        Satir = DizaynBilgileriCursor.getInt(3);
                        Sutun = DizaynBilgileriCursor.getInt(4);
                        Ondalik = DizaynBilgileriCursor.getInt(5);
                        Uzunluk = DizaynBilgileriCursor.getInt(6);
                        SagaDaya = DizaynBilgileriCursor.getInt(7);
                        SifirsaYazma = DizaynBilgileriCursor.getInt(8);
                        Turkecelesme = DizaynBilgileriCursor.getInt(9);
                        Tipi = DizaynBilgileriCursor.getInt(10);
                        Baslangic = DizaynBilgileriCursor.getInt(11);

                        if ((oncekisatirsutunu != Satir) && (oncekisatirsutunu != 0) && (!FaturaSatiri.equalsIgnoreCase(""))) {

                            FaturaSatiri = FaturaSatiri + "\n";
                            if (FaturaSatiri.equalsIgnoreCase("") == false) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                                // The 300 ms pause runs only on API levels above 29, and it
                                // follows every printNormal call there.
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                            oncekisatir++;
                            oncekisatirsutunu = Satir;
                            oncekisutun = 0;

                            FaturaSatiri = "";
                        }

                        if (oncekisatir < Satir) {
                            for (int d = 0; d <= (Satir - oncekisatir) - 1; d++) {
                                FaturaSatiri = FaturaSatiri + "\n";
                            }
                            if (FaturaSatiri.equalsIgnoreCase("") == false) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                            FaturaSatiri = "";
                            oncekisatir = Satir;
                        }

                        if ((oncekisatirsutunu != Satir) && (oncekisatirsutunu == 0)) {
                            oncekisatirsutunu = Satir;
                            oncekisutun = 0;
                        }

                        // Fields are placed by padding with spaces from the end of the previous
                        // field. Example: a field at column 10 with length 8 ends at 18, so a next
                        // field at column 25 gets 7 spaces. A field whose column falls before 18
                        // is moved to 18 instead of overlapping.
                        int TekrarEden = 0;
                        TekrarEden = Sutun - oncekisutun;
                        if (TekrarEden > 0) {
                            FaturaSatiri = FaturaSatiri + UtilBlt.Space(TekrarEden);
                        } else {
                            Sutun = oncekisutun;
                        }

                        // Records where this field ends, based on its design length, so the next
                        // field on the same line is padded from there.
                        oncekisutun = Sutun + Uzunluk;

                        FaturaSatiri = FaturaSatiri + modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                    }

                    FaturaSatiri = FaturaSatiri + "\n";
                    if (FaturaSatiri.equalsIgnoreCase("") == false) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                        if (Build.VERSION.SDK_INT > 29) {
                            Thread.sleep(300);
                        }
                    }

                    // Counts the last header line, which has just been printed.
                    oncekisatir = oncekisatir + 1;
                    modDeclare.AraToplam = 0;
                    modDeclare.NihaiAraToplam = 0;

                    // Blank lines up to the first item line
                    if (oncekisatir < KalemBaslangic) {
                        FaturaSatiri = "";
                        for (int d = 0; d <= (KalemBaslangic - oncekisatir) - 1; d++) {
                            FaturaSatiri = FaturaSatiri + "\n";
                        }
                        if (FaturaSatiri.equalsIgnoreCase("") == false) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    FaturaSatiri = "";
                    oncekisutun = 0;

                    // These totals live on modDeclare. They are reset here so they do not carry
                    // over from an earlier invoice or copy.
                    modDeclare.Kdv1Matrah = 0;
                    modDeclare.Kdv0Matrah = 0;
                    modDeclare.Kdv8Matrah = 0;
                    modDeclare.Kdv18Matrah = 0;
                    modDeclare.ToplamKalemAdedi = 0;
                    modDeclare.MiktarToplam = 0;

                    modDeclare.ikinciMiktarToplam = 0;
                    modDeclare.ucuncuMiktarToplam = 0;
                    // 1 when the last field started a new line; the line is then printed with the next one
                    int SonrakiAlanSatir = 0;

                    Cursor cw1 = UtilBlt.readSqliteTableReturnCursor(SQL1, getApplicationContext());

                    while (cw1.moveToNext()) {

                        // Every row sets the same value, the total number of item rows.
                        modDeclare.ToplamKalemAdedi = cw1.getCount();
                        // Positional indexes refer to AlisDetayCihaz columns, because the
                        // StokSatis columns come after them in the result. Those StokSatis columns
                        // are read by name, and they are null when no stock row matches the LEFT
                        // JOIN.
                        modDeclare.txtStokKod = cw1.getString(2);
                        modDeclare.txtStokAd = cw1.getString(3);
                        modDeclare.txtStokBirimAd = cw1.getString(cw1.getColumnIndex("txtBirim1Ad"));
                        modDeclare.LngStokBirimKatSayi = cw1.getDouble(5);
                        modDeclare.DblSatisFiyati = cw1.getDouble(6);
                        modDeclare.Lngiskonto1 = cw1.getDouble(7);
                        modDeclare.Lngiskonto2 = cw1.getDouble(8);
                        modDeclare.Lngiskonto3 = cw1.getDouble(9);
                        modDeclare.Lngiskonto6 = cw1.getDouble(cw1.getColumnIndex("intiskonto6"));
                        modDeclare.Dbliskonto6Tutar = cw1.getDouble(cw1.getColumnIndex("Dbliskonto6Tutar"));

                        modDeclare.StokKisaAdiBasim = cw1.getString(cw1.getColumnIndex("txtStokKisaIsim"));

                        modDeclare.SatirAciklamaBasimYazilacak = cw1.getString(cw1.getColumnIndex("txtAciklama"));

                        modDeclare.Dbliskonto1Tutar = cw1.getDouble(10);
                        modDeclare.Dbliskonto2Tutar = cw1.getDouble(11);
                        modDeclare.Dbliskonto3Tutar = cw1.getDouble(12);

                        modDeclare.intKdv = cw1.getInt(13);
                        modDeclare.DblKdvTutar = cw1.getDouble(14);
                        modDeclare.DblGenelSatisFiyati = cw1.getDouble(15);
                        modDeclare.SatisMiktar = cw1.getDouble(16);
                        modDeclare.DblSatisTutar = cw1.getDouble(17);
                        modDeclare.txtStokOzelKod5 = cw1.getString(18);

                        modDeclare.LngVerilenPromosyon = cw1.getLong(19);
                        modDeclare.PromosyonSatisFiyati = cw1.getDouble(20);
                        modDeclare.PromosyonKdv = cw1.getInt(21);
                        modDeclare.DblPromosyonindirimTutar = cw1.getDouble(22);
                        modDeclare.txtPromosyonAdGenel = cw1.getString(24);
                        modDeclare.Lngiskonto4 = cw1.getDouble(25);
                        modDeclare.Lngiskonto5 = cw1.getDouble(26);
                        modDeclare.Dbliskonto4Tutar = cw1.getDouble(27);
                        modDeclare.Dbliskonto5Tutar = cw1.getDouble(28);
                        modDeclare.ikinciMiktar = cw1.getString(33);
                        modDeclare.txtBarkod = cw1.getString(cw1.getColumnIndex("txtBarkod"));

                        // Each item adds its net amount to the base of its VAT rate: price ×
                        // quantity minus the six discount amounts. Example: price 10, quantity 3
                        // and discounts totalling 5 add 25. Rates other than 0, 1, 8 and 18 are
                        // added to no base.
                        if (modDeclare.intKdv == 0) {
                            modDeclare.Kdv0Matrah = (modDeclare.Kdv0Matrah) + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));

                        }

                        if (modDeclare.intKdv == 1) {
                            modDeclare.Kdv1Matrah = (modDeclare.Kdv1Matrah) + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                        }
                        if (modDeclare.intKdv == 8) {
                            modDeclare.Kdv8Matrah = (modDeclare.Kdv8Matrah) + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));

                        }

                        if (modDeclare.intKdv == 18) {
                            modDeclare.Kdv18Matrah = (modDeclare.Kdv18Matrah) + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                        }

                        //------------------------------------
                        double Iskonto1 = modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1 / 100;
                        // Discount percentages 1 to 4 are applied one after another, each to the
                        // already reduced price. Example: 100 with 10% and then 5% gives 90, then
                        // 85.5. Percentages 5 and 6 do not change NihaiFiyat.
                        modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - Iskonto1;

                        Iskonto1 = modDeclare.NihaiFiyat * modDeclare.Lngiskonto2 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - Iskonto1;

                        Iskonto1 = modDeclare.NihaiFiyat * modDeclare.Lngiskonto3 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - Iskonto1;

                        Iskonto1 = modDeclare.NihaiFiyat * modDeclare.Lngiskonto4 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - Iskonto1;

                        modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;
                        //------------------------------------

                        modDeclare.KoliBirimAdi = cw1.getString(cw1.getColumnIndex("txtikinciBirimAd"));
                        modDeclare.ikinciMiktar = cw1.getString(cw1.getColumnIndex("DblPaketSayisi"));

                        modDeclare.ucuncuMiktar = cw1.getLong(cw1.getColumnIndex("DblPaketKoliSayisi"));

                        // Sets the quantity text written under the item. With KOLİ, or PAKET with
                        // package count "0", only boxes are shown, e.g. "3 KL". With PAKET and a
                        // positive count it gives "3 KL 4 PK". Any other unit gives packages only,
                        // e.g. "4 PK".
                        if ((modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ")) || ((modDeclare.ikinciMiktar.equalsIgnoreCase("0")) && (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET")))) {
                            modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ucuncuMiktar + " KL";
                        } else if ((modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET")) && (Long.valueOf(modDeclare.ikinciMiktar) > 0)) {
                            modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ucuncuMiktar + " KL " + modDeclare.ikinciMiktar + " PK";
                        } else {
                            modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                        }

                        modDeclare.ucuncuMiktarToplam += Double.valueOf(modDeclare.ucuncuMiktar);
                        modDeclare.MiktarToplam += modDeclare.SatisMiktar;
                        modDeclare.ikinciMiktarToplam += Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                        // Item line fields (SahaYer = 1)
                        Cursor DizaynBilgileriCursor1 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_IadeBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                        // The item layout is queried again for every item row, so each item prints
                        // every SahaYer 1 line. Item lines are only grouped by Satir: no blank
                        // lines fill gaps between their numbers.
                        while (DizaynBilgileriCursor1.moveToNext()) {
                            AlanNo = DizaynBilgileriCursor1.getInt(0);
                            Sahatip = DizaynBilgileriCursor1.getString(1);
                            Aciklama = DizaynBilgileriCursor1.getString(2);
                            Satir = DizaynBilgileriCursor1.getInt(3);
                            Sutun = DizaynBilgileriCursor1.getInt(4);
                            Ondalik = DizaynBilgileriCursor1.getInt(5);
                            Uzunluk = DizaynBilgileriCursor1.getInt(6);
                            SagaDaya = DizaynBilgileriCursor1.getInt(7);
                            SifirsaYazma = DizaynBilgileriCursor1.getInt(8);
                            Turkecelesme = DizaynBilgileriCursor1.getInt(9);
                            Tipi = DizaynBilgileriCursor1.getInt(10);
                            if ((oncekisatirsutunu != Satir) && (oncekisatirsutunu != 0)) {
                                if (!FaturaSatiri.equalsIgnoreCase("")) {
                                    FaturaSatiri = FaturaSatiri + "\n";

                                    if (FaturaSatiri.equalsIgnoreCase("") == false) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                }

                                FaturaSatiri = "";
                                oncekisatirsutunu = Satir;
                                SonrakiAlanSatir = 1;
                                oncekisutun = 0;
                            } else {
                                SonrakiAlanSatir = 0;
                            }

                            if ((oncekisatirsutunu != Satir) && (oncekisatirsutunu == 0)) {
                                oncekisatirsutunu = Satir;
                                oncekisutun = 0;
                            }

                            int TekrarEden = 0;
                            TekrarEden = Sutun - oncekisutun;
                            if (TekrarEden > 0) {
                                FaturaSatiri = FaturaSatiri + UtilBlt.Space(TekrarEden);
                            } else {
                                Sutun = oncekisutun;
                            }

                            oncekisutun = Sutun + Uzunluk;
                            FaturaSatiri = FaturaSatiri + modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                        }
                        // When the last field started a new line, that line stays in FaturaSatiri.
                        // The first field of the next item has a different Satir, so it flushes
                        // that text before starting its own line.
                        if (SonrakiAlanSatir != 1) {
                            if (!FaturaSatiri.equalsIgnoreCase("")) {
                                FaturaSatiri = FaturaSatiri + "\n";

                                if (FaturaSatiri.equalsIgnoreCase("") == false) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }

                            FaturaSatiri = "";
                            oncekisutun = 0;
                        }

                        modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                        modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                    }

                    // A fixed number of blank lines is printed before the footer, whatever the
                    // number of items.
                    if (FaturaToplamaBaslangic > 0) {

                        FaturaSatiri = "";
                        for (int d = 0; d <= FaturaToplamaBaslangic - 1; d++) {
                            FaturaSatiri = FaturaSatiri + "\n";
                        }

                        if (FaturaSatiri.equalsIgnoreCase("") == false) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                    }

                    // The footer starts a new line count, so its first field only starts a line
                    // and flushes nothing.
                    oncekisatir = 0;

                    // Footer fields (SahaYer = 2)
                    Cursor DizaynBilgileriCursor2 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_IadeBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                    FaturaSatiri = "";
                    oncekisutun = 0;
                    // 1 when the current line holds a zero value and is to be dropped
                    int SifirlaBitir = 0;

                    while (DizaynBilgileriCursor2.moveToNext()) {
                        AlanNo = DizaynBilgileriCursor2.getInt(0);
                        Sahatip = DizaynBilgileriCursor2.getString(1);
                        Aciklama = DizaynBilgileriCursor2.getString(2);
                        Satir = DizaynBilgileriCursor2.getInt(3);
                        Sutun = DizaynBilgileriCursor2.getInt(4);
                        Ondalik = DizaynBilgileriCursor2.getInt(5);
                        Uzunluk = DizaynBilgileriCursor2.getInt(6);
                        SagaDaya = DizaynBilgileriCursor2.getInt(7);
                        SifirsaYazma = DizaynBilgileriCursor2.getInt(8);
                        Turkecelesme = DizaynBilgileriCursor2.getInt(9);
                        Tipi = DizaynBilgileriCursor2.getInt(10);

                        // A footer line is flushed when the next field has a different Satir. If
                        // that line was marked by SifirlaBitir, its text is discarded instead of
                        // printed.
                        if ((oncekisatir != Satir) && (oncekisatir != 0)) {
                            if ((!FaturaSatiri.equalsIgnoreCase("")) && (SifirlaBitir == 0)) {
                                FaturaSatiri = FaturaSatiri + "\n";

                                if (FaturaSatiri.equalsIgnoreCase("") == false) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                SonrakiAlanSatir = 1;
                                FaturaSatiri = "";

                                oncekisatir = Satir;
                                SifirlaBitir = 0;
                                oncekisutun = 0;
                            } else {
                                SonrakiAlanSatir = 0;
                            }

                            if (SifirlaBitir == 1) {
                                FaturaSatiri = "";
                                oncekisatir = Satir;
                                SifirlaBitir = 0;
                                oncekisutun = 0;
                            }
                        } else {
                            SonrakiAlanSatir = 0;
                        }

                        if ((oncekisatir != Satir) && (oncekisatir == 0)) {
                            oncekisutun = 0;
                        } else {
                            Satir = oncekisatir;
                        }

                        int TekrarEden = 0;
                        TekrarEden = Sutun - oncekisutun;
                        if (TekrarEden > 0) {
                            FaturaSatiri = FaturaSatiri + UtilBlt.Space(TekrarEden);
                        } else {
                            Sutun = oncekisutun;
                        }

                        oncekisutun = Sutun + Uzunluk;

                        int SatirazYukselt = DizaynBilgileriCursor2.getInt(11);
                        String SonDeger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                        // Applies only when the field's SifirsaSatirYazma column is 1. A value
                        // that reads as "0", "0.0", empty, or "00" once dots are removed marks the
                        // whole line to be dropped.
                        if (SatirazYukselt == 1) {
                            String Degerkontrol = UtilBlt.Val(SonDeger.replace(" ", ""));
                            if ((Degerkontrol.equalsIgnoreCase("0.0")) || (Degerkontrol.equalsIgnoreCase("0")) || (Degerkontrol.replace(".", "").equalsIgnoreCase("00")) || (Degerkontrol.equalsIgnoreCase(""))) {
                                SifirlaBitir = 1;
                            }
                        }

                        FaturaSatiri = FaturaSatiri + SonDeger;

                        oncekisatir = Satir;
                    }

                    // Prints the last footer line. The SifirlaBitir flag is not checked here.
                    if (SonrakiAlanSatir != 1) {
                        FaturaSatiri = FaturaSatiri + "\n";

                        if (FaturaSatiri.equalsIgnoreCase("") == false) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, FaturaSatiri);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    // The count is raised and the printer closed before asking for the next copy,
                    // so each copy opens the printer again.
                    BasilanNushaSayisi = BasilanNushaSayisi + 1;
                    closePrinter(FrmBasimBixilon.this);

                    DizaynKoduBulCursor = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(modDeclare.Satici_IadeBasmaDizayni), FrmBasimBixilon.this);
                    int NushaSayisi = 0;
                    if (DizaynKoduBulCursor.getCount() > 0) {
                        DizaynKoduBulCursor.moveToFirst();

                        NushaSayisi = DizaynKoduBulCursor.getInt(0);
                    }

                    // The copy count lives in the instance field BasilanNushaSayisi and is not
                    // reset here, so it keeps counting across the repeated IadeBas calls. With
                    // NushaSayisi 3, the user is asked twice, and copies 2 and 3 each rerun the
                    // whole method. NushaSayisi 0 or 1 prints a single copy.
                    if ((NushaSayisi > 1) && (BasilanNushaSayisi < NushaSayisi)) {

                        // The method runs on a worker thread, so the dialog has to be built and
                        // shown on the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.")
                                        .setTitle("Bildirim")
                                        .setCancelable(false)

                                        .setIcon(null)
                                        .setPositiveButton("Tamam",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        try {

                                                            dialog.cancel();

                                                            // This starts a fresh worker thread that reads the
                                                            // invoice again, reopens the printer and prints the
                                                            // next copy. The count of copies already printed
                                                            // carries over in BasilanNushaSayisi.
                                                            IadeBas();

                                                        } catch (Exception e) {
                                                            Toast.makeText(FrmBasimBixilon.this,
                                                                    "Baglanti Bilgileri Kaydedilirken Hata : "
                                                                            + e.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id1) {

                                                progressDialog.dismiss();

                                                FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());

                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        });

                    } else {

                        progressDialog.dismiss();

                        FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());

                    }

                } catch (Exception ex) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu")

                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {

                                                    // The printer is closed here as well, since the
                                                    // exception may have come after openPrinter.
                                                    closePrinter(FrmBasimBixilon.this);
                                                    progressDialog.dismiss();

                                                    FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());

                                                }
                                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });

                    Log.e("Main", "Exe ", ex);

                }
            }
        };

        th.start();
    }

}
