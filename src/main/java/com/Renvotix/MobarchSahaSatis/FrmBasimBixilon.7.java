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
 * Prints a depot transfer on a JavaPOS POSPrinter, laid out by rows of the Dizayn table: SahaYer 0
 * fields once at the top, SahaYer 1 fields once per detail row, SahaYer 2 fields at the end.
 * Values reach the layout through static fields of modDeclare.
 */
public class FrmBasimBixilon extends AppCompatActivity {
    ProgressDialog progressDialog;
    int BasilanNushaSayisi=0;
    /**
     * Static, so one printer object is shared by every instance of this activity.
     */
    private static POSPrinter posPrinter;

    /**
     * Prints the transfer numbered modDeclare.YazilacakFaturaNo with the design named in
     * modDeclare.Satici_DepoTransferDizayni. It repeats after a prompt until NushaSayisi copies
     * are printed or the user declines.
     */
    public void DepoTransferBas(){
        try {
            // Both sides are trimmed so padded numbers still match. Only the first matching master
            // row is used.
            String FaturaSQL = "Select * From DepoMasterCihaz  Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'";
            String FaturaDetaySQL = "Select DepoDetayCihaz.*, StokSatis.txtBarkod,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From  DepoDetayCihaz " +
                    " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(DepoDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))" +
                    " Where ltrim(rtrim(DepoDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'" +
                    " ORDER BY DepoDetayCihaz.txtStokKodu";
            Cursor FaturaDataSet;
            FaturaDataSet = UtilBlt.readSqliteTableReturnCursor(FaturaSQL, getApplicationContext());
            // With no master row, nothing is printed and the printer is not opened.
            if (FaturaDataSet.getCount() <= 0) {
                UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                return;
            } else {

                // Read by position from "select *", so these indexes depend on the column order of
                // DepoDetayCihaz's master table DepoMasterCihaz. Positions 11, 14, 19, 20 and 23
                // to 25 are skipped.
                FaturaDataSet.moveToFirst();
                modDeclare.txtFaturaSeri = FaturaDataSet.getString(0);
                modDeclare.txtFaturaNo = FaturaDataSet.getString(1);
                modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                modDeclare.txtMusteriKod = FaturaDataSet.getString(2);
                MusterileriBul(modDeclare.txtMusteriKod);
                // Assigned after MusterileriBul, so column 3 is what txtMusteriUnvan1 holds from
                // here on.
                modDeclare.txtMusteriUnvan1 = FaturaDataSet.getString(3);
                modDeclare.Dbliskonto1TutarGenel = FaturaDataSet.getDouble(4);
                modDeclare.Dbliskonto2TutarGenel = FaturaDataSet.getDouble(5);
                modDeclare.Dbliskonto3TutarGenel = FaturaDataSet.getDouble(6);
                modDeclare.DblKdvTutarGenel = FaturaDataSet.getDouble(7);
                modDeclare.DblSatisTutarGenel = FaturaDataSet.getDouble(8);
                modDeclare.DblPromosyonindirimTutarGenel = FaturaDataSet.getDouble(9);
                modDeclare.DblGenelToplam = FaturaDataSet.getDouble(10);
                modDeclare.Tarih = FaturaDataSet.getString(12);
                modDeclare.Saat = FaturaDataSet.getString(13);
                modDeclare.DblKdvTutar1 = FaturaDataSet.getDouble(15);
                modDeclare.DblKdvTutar2 = FaturaDataSet.getDouble(16);
                modDeclare.DblKdvTutar3 = FaturaDataSet.getDouble(17);
                modDeclare.DblKdvTutar4 = FaturaDataSet.getDouble(18);
                modDeclare.Dbliskonto6TutarGenel = 0;
                modDeclare.Dbliskonto4TutarGenel = FaturaDataSet.getDouble(21);
                modDeclare.Dbliskonto5TutarGenel = FaturaDataSet.getDouble(22);

                modDeclare.intGirisDepoKod = FaturaDataSet.getInt(26);
                modDeclare.intCikisDepoKod = FaturaDataSet.getInt(27);
                modDeclare.GirisDepoAdi = UtilBlt.DepoAdiBul(modDeclare.intGirisDepoKod, FrmBasimBixilon.this);
                modDeclare.CikisDepoAdi = UtilBlt.DepoAdiBul(modDeclare.intCikisDepoKod, FrmBasimBixilon.this);
                modDeclare.VadeTarihi = modDeclare.Tarih;
                Cursor dt = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_DepoTransferDizayni + "'", FrmBasimBixilon.this);
                // Stays 0 when the design name has no row.
                int LogoKodu = 0;
                if (dt.getCount() > 0) {
                    dt.moveToFirst();
                    LogoKodu = dt.getInt(0);
                }
                BasimYap2(FrmBasimBixilon.this);
                openPrinter(FrmBasimBixilon.this);
                print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_DepoTransferDizayni);
                // Set after openPrinter and print2 and before the text lines below are sent.
                posPrinter.setCharacterEncoding(1254);
                // Both stay 0 when the design is missing, and then no gap is printed before the
                // items or the totals.
                int KalemBaslamaSatiri = 0;
                int ToplamBaslangicSatiri = 0;
                Cursor dt1 = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_DepoTransferDizayni + "'", getApplicationContext());
                if (dt1.getCount() > 0) {
                    dt1.moveToFirst();
                    dt1.getInt(0);
                    KalemBaslamaSatiri = dt1.getInt(1);
                    ToplamBaslangicSatiri = dt1.getInt(2);
                    dt1.getInt(3);
                }
                // ORDER BY Satir, Sutun is required: the layout below only moves forward, starting
                // a new line when Satir changes and padding from the previous field's end.
                String txtSQLDizayn = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_DepoTransferDizayni + "' ORDER BY Satir, Sutun";
                Cursor dt2 = UtilBlt.readSqliteTableReturnCursor(txtSQLDizayn, getApplicationContext());
                int KagidaYazilacakSatir = 0;
                int AlanAdi = 0;
                String Aciklama = "";
                int Satir = 0;
                int Sutun = 0;
                int Ondalik = 0;
                int AlanKarakterSayisi = 0;
                int Sagadaya = 0;
                int SifiraBirak = 0;
                int TurkceKarakterceviri = 0;
                int mlnStart = 0;
                int Kolon = 0;
                int i = 0;
                int YazilanSatirSayisi = 0;
                String YazilanSatir = "";
                while (dt2.moveToNext()) {
                    AlanAdi = dt2.getInt(0);
                    dt2.getString(1);
                    Aciklama = dt2.getString(2);
                    Satir = dt2.getInt(3);
                    Sutun = dt2.getInt(4);
                    Ondalik = dt2.getInt(5);
                    AlanKarakterSayisi = dt2.getInt(6);
                    Sagadaya = dt2.getInt(7);
                    SifiraBirak = dt2.getInt(8);
                    TurkceKarakterceviri = dt2.getInt(9);
                    dt2.getInt(10);
                    // mlnStart is read only here. The item and totals queries do not select
                    // Baslangic, so they reuse the value from the last header field.
                    mlnStart = dt2.getInt(11);
                    // KagidaYazilacakSatir is the design row being built (0 while none is open)
                    // and YazilanSatirSayisi counts lines already sent. A row change flushes the
                    // built line and counts it.
                    if ((KagidaYazilacakSatir != Satir) && (KagidaYazilacakSatir != 0) && !YazilanSatir.equalsIgnoreCase("")) {
                        YazilanSatir = YazilanSatir + "\n";
                        if (!YazilanSatir.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilanSatir);
                            // Pauses 300 ms after the write only above Android 10 (API 29). The
                            // same pause follows every printNormal in this method.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        YazilanSatirSayisi = YazilanSatirSayisi + 1;
                        KagidaYazilacakSatir = Satir;
                        YazilanSatir = "";
                        Kolon = 0;
                    }
                    // Sends blank lines so the field lands on its design row. Example: 1 line sent
                    // and Satir 4 give ForBitisDegeri 2; the loop runs for i = 0..2, sends three
                    // line feeds, and the count becomes 4.
                    if (YazilanSatirSayisi < Satir) {
                        int ForBitisDegeri = Satir - YazilanSatirSayisi - 1;
                        for (i = 0; i <= ForBitisDegeri; i++) {
                            YazilanSatir = YazilanSatir + "\n";
                        }
                        if (!YazilanSatir.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilanSatir);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        YazilanSatir = "";
                        YazilanSatirSayisi = Satir;
                    }
                    if ((KagidaYazilacakSatir != Satir) && (KagidaYazilacakSatir == 0)) {
                        KagidaYazilacakSatir = Satir;
                        Kolon = 0;
                    }
                    // pad with spaces up to the field's column
                    int Bosluk = Sutun - Kolon;
                    // A field whose column is already passed is not moved back; it starts where
                    // the previous field ended. Example: Kolon 10 and Sutun 15 add 5 spaces; Sutun
                    // 8 adds none and the field starts at 10.
                    if (Bosluk > 0) {
                        YazilanSatir = YazilanSatir + UtilBlt.Space(Bosluk);
                    } else {
                        Sutun = Kolon;
                    }
                    // Assumes each field takes exactly its Uzunluk characters; the next field's
                    // padding is measured from this, not from the real text length.
                    Kolon = Sutun + AlanKarakterSayisi;
                    YazilanSatir = YazilanSatir + modDizayn.AlanaGoreDegerDondur(AlanAdi, Ondalik, Sagadaya, mlnStart, AlanKarakterSayisi, Aciklama, SifiraBirak, TurkceKarakterceviri);
                }
                // Sends the last header line. Adding "\n" first makes the check below always pass,
                // so at least one line feed is sent even when the design has no header fields.
                YazilanSatir = YazilanSatir + "\n";
                if (!YazilanSatir.equalsIgnoreCase("")) {
                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilanSatir);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        Thread.sleep(300);
                    }
                }
                YazilanSatirSayisi = YazilanSatirSayisi + 1;
                modDeclare.AraToplam = 0;
                // Pads up to KalemBaslamaSatiri, counted from the lines already sent. Example: 5
                // sent and KalemBaslamaSatiri 8 give three line feeds.
                if (YazilanSatirSayisi < KalemBaslamaSatiri) {
                    int ForBitisDegeri = KalemBaslamaSatiri - YazilanSatirSayisi - 1;
                    YazilanSatir = "";
                    for (i = 0; i <= ForBitisDegeri; i++) {
                        YazilanSatir = YazilanSatir + "\n";
                    }
                    if (!YazilanSatir.equalsIgnoreCase("")) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilanSatir);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                    }
                }
                if (!"".equalsIgnoreCase("")) {
                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        Thread.sleep(300);
                    }
                }
                // These static totals are summed with + in the item loop, so they are zeroed
                // first, as AraToplam is above. Each further copy calls this method again and
                // would otherwise add to the previous copy's sums.
                modDeclare.Kdv1Matrah = 0;
                modDeclare.Kdv0Matrah = 0;
                modDeclare.Kdv8Matrah = 0;
                modDeclare.Kdv18Matrah = 0;
                modDeclare.ToplamKalemAdedi = 0;
                modDeclare.MiktarToplam = 0;
                modDeclare.ikinciMiktarToplam = 0;
                modDeclare.ucuncuMiktarToplam = 0;
                Cursor dt3 = UtilBlt.readSqliteTableReturnCursor(FaturaDetaySQL, getApplicationContext());
                String KaydiOnceKi = "";
                int YazilacakKolon = 0;
                int FlagDegeri=0;
                while (dt3.moveToNext()) {
                    modDeclare.ToplamKalemAdedi = modDeclare.ToplamKalemAdedi + 1;
                    // Read by position from DepoDetayCihaz.*, which comes first in the select
                    // list, so that table's column order fixes these indexes.
                    modDeclare.txtStokKod = dt3.getString(2);
                    modDeclare.txtStokAd = dt3.getString(3);
                    // getColumnIndex gives -1 for a name missing from the result, and reading
                    // index -1 fails, so these names must exist in the joined result. The
                    // StokSatis columns come from a LEFT JOIN and can be null when no stock row
                    // matches.
                    modDeclare.txtStokBirimAd = dt3.getString(dt3.getColumnIndex("txtBirim1Ad"));
                    modDeclare.StokKisaAdiBasim = dt3.getString(dt3.getColumnIndex("txtStokKisaIsim"));
                    modDeclare.LngStokBirimKatSayi = dt3.getDouble(5);
                    modDeclare.DblSatisFiyati = dt3.getDouble(6);
                    modDeclare.Lngiskonto1 = dt3.getDouble(7);
                    modDeclare.Lngiskonto2 = dt3.getDouble(8);
                    modDeclare.Lngiskonto3 = dt3.getDouble(9);
                    modDeclare.SatirAciklamaBasimYazilacak = dt3.getString(dt3.getColumnIndex("txtAciklama"));
                    modDeclare.Lngiskonto6 = 0;
                    modDeclare.Dbliskonto6Tutar = 0;
                    modDeclare.Dbliskonto1Tutar = dt3.getDouble(10);
                    modDeclare.Dbliskonto2Tutar = dt3.getDouble(11);
                    modDeclare.Dbliskonto3Tutar = dt3.getDouble(12);
                    modDeclare.intKdv = dt3.getInt(13);
                    modDeclare.DblKdvTutar = dt3.getDouble(14);
                    modDeclare.DblGenelSatisFiyati = dt3.getDouble(15);
                    modDeclare.SatisMiktar = dt3.getDouble(16);
                    modDeclare.DblSatisTutar = dt3.getDouble(17);
                    modDeclare.txtStokOzelKod5 = dt3.getString(18);
                    modDeclare.LngVerilenPromosyon = dt3.getLong(19);
                    modDeclare.PromosyonSatisFiyati = dt3.getDouble(20);
                    modDeclare.PromosyonKdv = dt3.getInt(21);
                    modDeclare.DblPromosyonindirimTutar = dt3.getDouble(22);
                    modDeclare.txtPromosyonAdGenel = dt3.getString(24);

                    modDeclare.Lngiskonto4 = dt3.getDouble(25);
                    modDeclare.Lngiskonto5 = dt3.getDouble(26);
                    modDeclare.Dbliskonto4Tutar = dt3.getDouble(27);
                    modDeclare.Dbliskonto5Tutar = dt3.getDouble(28);
                    modDeclare.KoliBirimAdi = dt3.getString(dt3.getColumnIndex("txtikinciBirimAd"));
                    modDeclare.ikinciMiktar = dt3.getString(dt3.getColumnIndex("DblPaketSayisi"));
                    modDeclare.ucuncuMiktar = dt3.getLong(dt3.getColumnIndex("DblPaketKoliSayisi"));
                    // "KOLİ", or "PAKET" with ikinciMiktar "0", gives only ucuncuMiktar ("3 KL").
                    // "PAKET" with more gives both ("3 KL 2 PK"), and anything else gives only
                    // ikinciMiktar ("2 PK"). In the PAKET branch ikinciMiktar must parse as a
                    // whole number, or Long.valueOf throws and the print ends in the catch block.
                    if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                        modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ucuncuMiktar+" KL";
                    } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                        modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ucuncuMiktar + " KL " + modDeclare.ikinciMiktar + " PK";
                    } else {
                        modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar+ " PK";
                    }
                    modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam+ Double.valueOf(modDeclare.ucuncuMiktar);
                    modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                    modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));
                    // Adds price times quantity minus discounts 1 to 6 to the base for this
                    // intKdv. Example: price 10, quantity 3 and discounts 2 and 1 add 27 to
                    // Kdv8Matrah when intKdv is 8. Values other than 0, 1, 8 and 18 are added to
                    // no base.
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

                    String txtSQLDizayn2 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_DepoTransferDizayni + "' ORDER BY Satir, Sutun";
                    // The item design is queried again for every detail row.
                    Cursor dt4 = UtilBlt.readSqliteTableReturnCursor(txtSQLDizayn2, getApplicationContext());
                    while (dt4.moveToNext()) {
                        AlanAdi = dt4.getInt(0);
                        dt4.getString(1);
                        Aciklama = dt4.getString(2);
                        Satir = dt4.getInt(3);
                        Sutun = dt4.getInt(4);
                        Ondalik = dt4.getInt(5);
                        AlanKarakterSayisi = dt4.getInt(6);
                        Sagadaya = dt4.getInt(7);
                        SifiraBirak = dt4.getInt(8);
                        TurkceKarakterceviri = dt4.getInt(9);
                        dt4.getInt(10);
                        FlagDegeri = 0;
                        // Item rows are not padded with blank lines up to Satir as header rows
                        // are; Satir only decides where one printed line ends.
                        // KagidaYazilacakSatir carries over from the header and from the previous
                        // item, so a row change at an item's first field prints whatever row is
                        // still pending.
                        if ((KagidaYazilacakSatir != Satir) && (KagidaYazilacakSatir != 0) ) {
                            if (! KaydiOnceKi.equalsIgnoreCase("")) {
                                KaydiOnceKi = KaydiOnceKi + "\n";
                                if (!KaydiOnceKi.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, KaydiOnceKi);
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                        Thread.sleep(300);
                                    }
                                }
                            }
                            KaydiOnceKi = "";
                            KagidaYazilacakSatir = Satir;
                            FlagDegeri = 1;
                            YazilacakKolon = 0;
                        }

                        if ((KagidaYazilacakSatir != Satir) && (KagidaYazilacakSatir == 0)) {
                            KagidaYazilacakSatir = Satir;
                            YazilacakKolon = 0;
                        }

                        int Bosluk = Sutun - YazilacakKolon;
                        if (Bosluk > 0) {
                            KaydiOnceKi = KaydiOnceKi + UtilBlt.Space(Bosluk);
                        } else {
                            Sutun = YazilacakKolon;
                        }
                        YazilacakKolon = Sutun + AlanKarakterSayisi;
                        YazilanSatir = modDizayn.AlanaGoreDegerDondur(AlanAdi, Ondalik, Sagadaya, mlnStart, AlanKarakterSayisi, Aciklama, SifiraBirak, TurkceKarakterceviri);
                        KaydiOnceKi = KaydiOnceKi + YazilanSatir;
                    }

                    // FlagDegeri is reset for every field, so here it reflects only the item's
                    // last field. 0 means that field continued an open row, which is printed now.
                    // 1 means the field opened a new row, and its text stays pending in
                    // KaydiOnceKi until the next row change.
                    if (FlagDegeri == 0) {
                        if (!KaydiOnceKi.equalsIgnoreCase("")) {
                            KaydiOnceKi = KaydiOnceKi + "\n";
                            if (!KaydiOnceKi.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, KaydiOnceKi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        KaydiOnceKi = "";
                        YazilacakKolon = 0;
                    }
                    // Price times quantity before any discount.
                    modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);

                }
                // This gap does not depend on lines already sent: ToplamBaslangicSatiri 2 always
                // sends exactly two line feeds after the last item.
                if (ToplamBaslangicSatiri > 0) {
                    int ForBitisDegeri = ToplamBaslangicSatiri - 1;
                    YazilanSatir = "";
                    for (i = 0; i <= ForBitisDegeri; i++) {
                        YazilanSatir = YazilanSatir + "\n";
                    }
                    if (!YazilanSatir.equalsIgnoreCase("")) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilanSatir);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                    }
                }

                String txtSQLDizayn_2 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_DepoTransferDizayni + "' ORDER BY Satir, Sutun";
                Cursor dt5 = UtilBlt.readSqliteTableReturnCursor(txtSQLDizayn_2, getApplicationContext());
                int SifirsaSatirYazma = 0;
                int SifirSatirFlag = 0;
                // The totals start a fresh layout, with row and column tracking reset.
                KagidaYazilacakSatir = 0;
                YazilacakKolon = 0;
                KaydiOnceKi = "";
                while (dt5.moveToNext()) {
                    AlanAdi = dt5.getInt(0);
                    dt5.getString(1);
                    Aciklama = dt5.getString(2);
                    Satir = dt5.getInt(3);
                    Sutun = dt5.getInt(4);
                    Ondalik = dt5.getInt(5);
                    AlanKarakterSayisi = dt5.getInt(6);
                    Sagadaya = dt5.getInt(7);
                    SifiraBirak = dt5.getInt(8);
                    TurkceKarakterceviri = dt5.getInt(9);
                    dt5.getInt(10);

                    // On a row change, the pending totals row is sent only if it has text and
                    // SifirSatirFlag is still 0. FlagDegeri records whether this field caused that
                    // print.
                    if ((KagidaYazilacakSatir != Satir) && (KagidaYazilacakSatir != 0) ) {
                        if (!KaydiOnceKi.equalsIgnoreCase("") && SifirSatirFlag == 0) {
                            KaydiOnceKi = KaydiOnceKi + "\n";
                            if (!KaydiOnceKi.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, KaydiOnceKi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                            KagidaYazilacakSatir = Satir;
                            KaydiOnceKi = "";
                            SifirSatirFlag = 0;
                            YazilacakKolon = 0;
                            FlagDegeri = 1;
                        } else {
                            FlagDegeri = 0;
                        }

                        // the previous line had a zero value and is dropped
                        if (SifirSatirFlag == 1) {
                            KagidaYazilacakSatir = Satir;
                            KaydiOnceKi = "";
                            SifirSatirFlag = 0;
                            YazilacakKolon = 0;
                        }

                    } else {
                        FlagDegeri = 0;
                    }
                    if ((KagidaYazilacakSatir != Satir) && (KagidaYazilacakSatir == 0) ) {
                        KagidaYazilacakSatir = Satir;
                        YazilacakKolon = 0;
                    }
                    int Bosluk = Sutun - YazilacakKolon;
                    if (Bosluk > 0) {
                        KaydiOnceKi = KaydiOnceKi + UtilBlt.Space(Bosluk);
                    } else {
                        Sutun = YazilacakKolon;
                    }
                    YazilacakKolon = Sutun + AlanKarakterSayisi;
                    SifirsaSatirYazma = dt5.getInt(11);
                    YazilanSatir = modDizayn.AlanaGoreDegerDondur(AlanAdi, Ondalik, Sagadaya, mlnStart, AlanKarakterSayisi, Aciklama, SifiraBirak, TurkceKarakterceviri);
                    // For fields with SifirsaSatirYazma set, the whole row is marked for dropping
                    // when the formatted value, spaces removed and passed through Val, is empty,
                    // "0" or "0.0", or reads "00" once dots are removed. "12.50" never matches.
                    if (SifirsaSatirYazma == 1) {
                        String txtSahaDegeri = UtilBlt.Val(YazilanSatir.replace(" ", ""));
                        if (txtSahaDegeri.equalsIgnoreCase("0.0") || txtSahaDegeri.equalsIgnoreCase("0") || txtSahaDegeri.replace(".","").equalsIgnoreCase("00") || txtSahaDegeri.equalsIgnoreCase("")  ) {
                            SifirSatirFlag = 1;
                        }
                    }
                    KaydiOnceKi = KaydiOnceKi + YazilanSatir;

                }
                if (FlagDegeri == 0) {
                    YazilanSatir = KaydiOnceKi;
                    KaydiOnceKi = "";
                    YazilanSatir = YazilanSatir + "\n";
                    if (!YazilanSatir.equalsIgnoreCase("")) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilanSatir);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                    }
                }
                // BasilanNushaSayisi is an instance field, so it keeps counting across the
                // repeated calls for each copy. The printer is closed after every copy and opened
                // again by the next call.
                BasilanNushaSayisi = BasilanNushaSayisi + 1;
                closePrinter(FrmBasimBixilon.this);
                int NushaSayisi = 0;
                Cursor dt10 = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_DepoTransferDizayni + "'", FrmBasimBixilon.this);
                if (dt10.getCount() > 0) {
                    dt10.moveToFirst();
                    NushaSayisi = dt10.getInt(0);
                }
                // With NushaSayisi 3, the prompt appears after copies 1 and 2 and the activity
                // finishes after copy 3. A value of 0 or 1 prints once.
                if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                    // Dialogs are posted to the UI thread so this method can run on a worker
                    // thread.
                    FrmBasimBixilon.this.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            // set dialog message
                            alertDialogBuilder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim")
                                    .setCancelable(false).setIcon(null)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // print the next copy
                                            try {
                                                dialog.cancel();
                                                // Re-reads and reprints the whole document;
                                                // BasilanNushaSayisi is not reset, so the count
                                                // continues.
                                                DepoTransferBas();
                                            } catch (Exception e) {
                                                Toast.makeText(FrmBasimBixilon.this,
                                                        "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // progressDialog is not created in this method and
                                            // must already exist here.
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    });
                }else{
                    progressDialog.dismiss();
                    finishFromChild(getParent());
                }

            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);
                    // set dialog message
                    alertDialogBuilder.setMessage("Yazıcıdan basım yapılırken hata oluştu." + "Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu")
                            .setIcon(null).setCancelable(false)
                            .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // if this button is clicked, close
                                    // current activity
                                    closePrinter(FrmBasimBixilon.this);
                                    progressDialog.dismiss();
                                    finishFromChild(getParent());
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();


                }
            });
            Log.e("Main", "Exe ", e);
        }
    }

}
