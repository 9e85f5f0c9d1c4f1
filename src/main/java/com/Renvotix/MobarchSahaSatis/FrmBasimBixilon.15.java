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
     * This is static, so every instance of this activity shares a single printer object.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;

    /**
     * Loads a customer from MusteriSatis by fixed column positions, so the table's column order
     * must match these indexes. If several rows match, the last one wins. If none match,
     * modDeclare keeps its earlier values, except that txtAnaCariKod is cleared.
     */
    private void MusterileriBul(String MusteriKod) {
        // Both sides are trimmed before comparing, and a quote in the code is doubled for the SQL
        // literal. For example, AB'C becomes 'AB''C'.
        Cursor CurMusterileriBul = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + MusteriKod.trim().replace("'", "''") + "'", this.getApplicationContext());

        modDeclare.txtAnaCariKod = "";

        while (CurMusterileriBul.moveToNext()) {
            modDeclare.txtMusteriKod = CurMusterileriBul.getString(0);
            modDeclare.MusteriStokTakipKod = modDeclare.txtMusteriKod;
            modDeclare.txtMusteriUnvan1 = CurMusterileriBul.getString(1);
            modDeclare.txtMusteriUnvan2 = CurMusterileriBul.getString(2);
            modDeclare.txtVergiDaire = CurMusterileriBul.getString(3);
            modDeclare.txtVergiNo = CurMusterileriBul.getString(4);
            modDeclare.LngIskontoKod = CurMusterileriBul.getDouble(5);
            modDeclare.txtAdres1 = CurMusterileriBul.getString(6);
            modDeclare.txtAdres2 = CurMusterileriBul.getString(7);
            modDeclare.txtPostaKod = CurMusterileriBul.getString(8);
            modDeclare.txtIlce = CurMusterileriBul.getString(9);
            modDeclare.txtIl = CurMusterileriBul.getString(10);
            modDeclare.LngGirdiDepoNo = CurMusterileriBul.getLong(11);
            modDeclare.DblBakiye = CurMusterileriBul.getDouble(12);
            modDeclare.Pazartesi = CurMusterileriBul.getInt(13);
            modDeclare.Sali = CurMusterileriBul.getInt(14);
            modDeclare.Carsamba = CurMusterileriBul.getInt(15);
            modDeclare.Persembe = CurMusterileriBul.getInt(16);
            modDeclare.Cuma = CurMusterileriBul.getInt(17);
            modDeclare.Cumartesi = CurMusterileriBul.getInt(18);
            modDeclare.Pazar = CurMusterileriBul.getInt(19);
            modDeclare.DblAlisVerisTutar = CurMusterileriBul.getDouble(20);
            modDeclare.DblRisk = CurMusterileriBul.getDouble(21);
            modDeclare.Vade = CurMusterileriBul.getLong(22);
            modDeclare.GunGecis = CurMusterileriBul.getLong(23);
            modDeclare.SonCiro = CurMusterileriBul.getDouble(25);
            modDeclare.BakiyeYedek = CurMusterileriBul.getDouble(26);
            modDeclare.txtMusteriGrupKodu = CurMusterileriBul.getString(27);
            modDeclare.VadeGunu = (int) CurMusterileriBul.getLong(28);
            // Both due-day fields come from the same column.
            modDeclare.VadeGunuMusteri = (int) CurMusterileriBul.getLong(28);
            // The company address starts as the customer's own and is replaced below when a linked
            // main account is found.
            modDeclare.txtFirmaAdres1 = CurMusterileriBul.getString(6);
            modDeclare.txtFirmaAdres2 = CurMusterileriBul.getString(7);
            modDeclare.txtFirmaIlce = CurMusterileriBul.getString(9);
            modDeclare.txtFirmaIl = CurMusterileriBul.getString(10);
            modDeclare.ZiyaretKaydi = CurMusterileriBul.getString(29);
            modDeclare.txtMusteriPromosyonKod = CurMusterileriBul.getString(32);
            modDeclare.intMusteriKod = CurMusterileriBul.getInt(33);
            modDeclare.OrtalamaVade = CurMusterileriBul.getInt(34);
            modDeclare.GuneBaslamaBakiyesi = CurMusterileriBul.getDouble(35);
            modDeclare.txtTapdkNo = CurMusterileriBul.getString(37);
            modDeclare.txtTelNo = CurMusterileriBul.getString(39);
            modDeclare.txtMusteriPromosyonKod = modDeclare.txtMusteriPromosyonKod.trim();
            modDeclare.YaslandirmaKontrolEt = CurMusterileriBul.getInt(51);

            // Column 38 is read only when linked accounts are enabled. Otherwise both main-account
            // fields are emptied.
            if (modDeclare.BagliCariVar == 1) {
                modDeclare.txtAnaCariKod = CurMusterileriBul.getString(38).trim();
            } else {
                modDeclare.txtAnaCariKod = "";
                modDeclare.txtAnaCariUnvan = "";
            }

            // This column is looked up by name rather than by index.
            modDeclare.txtMusteriAciklamaYazilacak = CurMusterileriBul.getString(CurMusterileriBul.getColumnIndex("txtAciklamaMusteri"));


            modDeclare.MusteriStokUygulamasiVar = CurMusterileriBul.getString(53);
            modDeclare.intEfaturaMusterisimi = CurMusterileriBul.getInt(54);

            modDeclare.PlasiyerBagimsizToplamBakiye = CurMusterileriBul.getDouble(CurMusterileriBul.getColumnIndex("TamBakiye"));
        }

        // When a linked main account code was read, its title, company address, tax office and
        // number, TAPDK number, balance and TamBakiye replace the customer's values. All other
        // fields stay the customer's.
        if (modDeclare.BagliCariVar == 1 && (modDeclare.txtAnaCariKod.trim()).equalsIgnoreCase("") == false) {
            Cursor CurAnaMusteri = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + modDeclare.txtAnaCariKod.trim().replace("'", "''") + "'", this.getApplicationContext());

            if (CurAnaMusteri.getCount() > 0) {
                CurAnaMusteri.moveToFirst();

                modDeclare.txtAnaCariUnvan = CurAnaMusteri.getString(1);
                // This must run before the next line overwrites txtMusteriUnvan1, or the
                // customer's own title is lost. The linked main account's title becomes
                // txtMusteriUnvan1, and the customer's own title is kept in txtSevkunvanFat.
                modDeclare.txtSevkunvanFat = modDeclare.txtMusteriUnvan1;
                modDeclare.txtMusteriUnvan1 = modDeclare.txtAnaCariUnvan;
                modDeclare.txtFirmaAdres1 = CurAnaMusteri.getString(6);
                modDeclare.txtFirmaAdres2 = CurAnaMusteri.getString(7);
                modDeclare.txtFirmaIlce = CurAnaMusteri.getString(9);
                modDeclare.txtFirmaIl = CurAnaMusteri.getString(10);

                modDeclare.txtVergiDaire = CurAnaMusteri.getString(3);
                modDeclare.txtVergiNo = CurAnaMusteri.getString(4);

                modDeclare.DblBakiye = CurAnaMusteri.getDouble(12);

                modDeclare.txtTapdkNo = CurAnaMusteri.getString(37);

                modDeclare.PlasiyerBagimsizToplamBakiye = CurAnaMusteri.getDouble(CurAnaMusteri.getColumnIndex("TamBakiye"));
            } else {
                modDeclare.txtAnaCariUnvan = "";
                modDeclare.txtSevkunvanFat = "";
            }
        } else {
            modDeclare.txtAnaCariUnvan = "";
            modDeclare.txtSevkunvanFat = "";

        }
    }

    /**
     * This is a field, not a local, so the count survives the reprints started from the copy
     * dialog. It is only ever incremented in this class.
     */
    int BasilanNushaSayisi = 0;
    public void DagitimIrsaliyesiBas(){
        // Printing runs off the UI thread. Dialogs are shown through runOnUiThread, and
        // progressDialog is dismissed only where the activity finishes.
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Date and time are taken again on each call, so every copy carries its own
                    // print time.
                    modDeclare.Tarih = UtilBlt.Tarih();
                    modDeclare.Saat = UtilBlt.Saat();
                    // This is set before any section is built, so anything reading txtFaturaSeriNo
                    // during this print sees the irsaliye document number.
                    modDeclare.txtFaturaSeriNo = modDeclare.txtirsaliyeBelgeNo;
                    Cursor CurLogoKodu = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_DagitimIrsaliyeBasmaDizayni + "'", FrmBasimBixilon.this);
                    int LogoKodu = 0;
                    // LogoKodu stays 0 when the design has no row.
                    if (CurLogoKodu.getCount() > 0) {
                        CurLogoKodu.moveToFirst();
                        LogoKodu = CurLogoKodu.getInt(0);

                    }

                    BasimYap2( FrmBasimBixilon.this);


                    // The printer opened here is closed by closePrinter after the totals, or from
                    // the error dialog's Tamam button if anything in this block throws.
                    openPrinter(FrmBasimBixilon.this);

                    print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_DagitimIrsaliyeBasmaDizayni);
                    // The character encoding is set after print2 and before the first printNormal,
                    // so every text line below is sent with it.
                    posPrinter.setCharacterEncoding(1254);

                    Cursor CurDizayn = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_DagitimIrsaliyeBasmaDizayni + "'", FrmBasimBixilon.this.getApplicationContext());
                    // counts the lines printed so far
                    int SatirSayisi = 0;
                    int KalemBaslamaSatiri = 0;
                    int ToplamBaslangicSatiri = 0;
                    int MaxKalemAdedi = 0;

                    // Without a design row every start position stays 0, so no padding lines are
                    // added before the items or the totals.
                    if (CurDizayn.getCount() > 0) {
                        CurDizayn.moveToFirst();

                        CurDizayn.getInt(0);
                        KalemBaslamaSatiri = CurDizayn.getInt(1);
                        ToplamBaslangicSatiri = CurDizayn.getInt(2);
                        MaxKalemAdedi = CurDizayn.getInt(3);
                    }

                    int KarakterSayisi = 0;
                    String Satir = "";
                    int EskiSatir = 0;
                    int BitisYeri = 0;
//********PrintNormal**********
                    //*****************************Firma Bilgleri**********************************************
                    Cursor CurFirmBilgisi = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_DagitimIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                    Satir = "";
                    int AlanNo = 0;
                    String Aciklama = "";
                    String SahaTip = "";
                    int Satir2 = 0;
                    int Sutun = 0;
                    int Ondalik = 0;
                    int Uzunluk = 0;
                    int Baslangic = 0;
                    int SagaDaya = 0;
                    int SifirsaYazma = 0;
                    int Turkecelesme = 0;

                    // The design rows come ordered by Satir and then Sutun, and the line logic
                    // relies on that. A row is sent to the printer as soon as a field with a
                    // different Satir arrives.
                    while (CurFirmBilgisi.moveToNext()) {
                        AlanNo = CurFirmBilgisi.getInt(0);
                        SahaTip = CurFirmBilgisi.getString(1);
                        Aciklama = CurFirmBilgisi.getString(2);
                        Satir2 = CurFirmBilgisi.getInt(3);
                        Sutun = CurFirmBilgisi.getInt(4);
                        Ondalik = CurFirmBilgisi.getInt(5);
                        Uzunluk = CurFirmBilgisi.getInt(6);
                        SagaDaya = CurFirmBilgisi.getInt(7);
                        SifirsaYazma = CurFirmBilgisi.getInt(8);
                        Turkecelesme = CurFirmBilgisi.getInt(9);
                        CurFirmBilgisi.getInt(10);
                        Baslangic = CurFirmBilgisi.getInt(11);

                        // EskiSatir 0 means no row has been started yet. A row change flushes the
                        // buffered line only when it holds text, and counts it as one printed
                        // line.
                        if (EskiSatir != Satir2 && EskiSatir != 0 && Satir.equalsIgnoreCase("") == false) {
                            Satir = Satir + "\n";
                            if (Satir.equalsIgnoreCase("") == false){
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                                // Every printNormal in this method is followed by the same 300 ms
                                // pause on API levels above 29. Keep that pattern when adding
                                // print calls.
                                if (Build.VERSION.SDK_INT > 29) {
                                    sleep(300);
                                }
                            }

                            SatirSayisi = SatirSayisi + 1;
                            EskiSatir = Satir2;
                            Satir = "";
                            KarakterSayisi = 0;
                        }
                        // This snapshot is taken after the possible flush above, so the blank-line
                        // count is measured from the lines already sent.
                        int DeSatirSayisi = SatirSayisi;
                        if (DeSatirSayisi < Satir2) {

                            // Emits Satir2 - SatirSayisi - 1 blank lines, because the field's own
                            // row is ended later by its own newline. For example, after a flush
                            // leaves SatirSayisi at 4, a field on row 6 gets one blank line (i
                            // runs 0..0), and SatirSayisi becomes 6.
                            for (int i = 0; i <= ((Satir2 - DeSatirSayisi) - 2); i++) {
                                Satir = Satir + "\n";
                            }

                            if (Satir.equalsIgnoreCase("") == false) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                                if (Build.VERSION.SDK_INT > 29) {
                                    sleep(300);
                                }
                            }

                            SatirSayisi = Satir2;
                            Satir = "";
                        }

                        // The first field adopts its row without any flush. A field on design row
                        // 0 therefore behaves as if no row had been started.
                        if (EskiSatir != Satir2 && EskiSatir == 0) {
                            EskiSatir = Satir2;
                            KarakterSayisi = 0;
                        }

                        // Fields are placed by column. If the field starts past the end of the
                        // text already built, it is padded with spaces. Otherwise it is appended
                        // directly and treated as starting at KarakterSayisi, so later padding
                        // stays consistent. For example, a field at column 5 with length 10 ends
                        // at 15, and a next field at column 20 gets 5 spaces. One at column 12
                        // gets none and counts as column 15.
                        int SutunFarki = Sutun - KarakterSayisi;

                        if (SutunFarki > 0) {
                            Satir = Satir + UtilBlt.Space(SutunFarki);
                        } else {
                            Sutun = KarakterSayisi;
                        }


                        KarakterSayisi = Sutun + Uzunluk;

                        Satir = Satir + modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                    }
//*************************************************************

                    Satir = Satir + "\n";

                    if (Satir.equalsIgnoreCase("") == false) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                        if (Build.VERSION.SDK_INT > 29) {
                            sleep(300);
                        }
                    }
//*******************************************************************
                    SatirSayisi = SatirSayisi + 1;
                    // AraToplam restarts at zero on every print and reprint. It grows once per
                    // printed item by DblSatisFiyati times SatisMiktar.
                    modDeclare.AraToplam = 0;

                    if (SatirSayisi < KalemBaslamaSatiri) {
                        Satir = "";

                        // Pads from the lines already printed to the item start row, emitting
                        // KalemBaslamaSatiri - SatirSayisi - 1 newlines. For example, with 4 lines
                        // printed and items starting on row 8, three newlines are sent.
                        // SatirSayisi is not advanced here.
                        for (int i = 0; i <= ((KalemBaslamaSatiri - SatirSayisi) - 2); i++) {
                            Satir = Satir + "\n";
                        }

                        if (Satir.equalsIgnoreCase("") == false) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                            if (Build.VERSION.SDK_INT > 29) {
                                sleep(300);
                            }
                        }
                    }
//*******************************************************************
                    Satir = "";

                    if (Satir.equalsIgnoreCase("") == false) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                        if (Build.VERSION.SDK_INT > 29) {
                            sleep(300);
                        }
                    }

                    // These totals are zeroed at the start of the item section of every print, so
                    // a reprint starts from zero.
                    modDeclare.Kdv1Matrah = 0;
                    modDeclare.Kdv0Matrah = 0;
                    modDeclare.Kdv8Matrah = 0;
                    modDeclare.Kdv18Matrah = 0;
                    modDeclare.ToplamKalemAdedi = 0;
                    modDeclare.MiktarToplam = 0;
                    // Only stock lines with a positive LngMiktar are printed and summed.
                    Cursor CurStokSatis = UtilBlt.readSqliteTableReturnCursor("Select * From StokSatis Where LngMiktar > 0", FrmBasimBixilon.this.getApplicationContext());
                    boolean YeniSatir = false;
                    KarakterSayisi = 0;

                    while (CurStokSatis.moveToNext()) {
                        // This is the same value on every pass: the number of rows with a positive
                        // quantity.
                        modDeclare.ToplamKalemAdedi = CurStokSatis.getCount();
                        modDeclare.txtStokKod = CurStokSatis.getString(0);
                        modDeclare.txtStokAd = CurStokSatis.getString(1);
                        modDeclare.txtStokBirimAd = CurStokSatis.getString(2);
                        modDeclare.SatisMiktar = CurStokSatis.getDouble(9);
                        modDeclare.LngSatilanMiktar = CurStokSatis.getDouble(14);
                        modDeclare.LngiadeMiktar = CurStokSatis.getDouble(18);
                        modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                        //*****************************Stok Bilgleri**********************************************
                        Cursor CurStokBilgisi = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_DagitimIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                        // The item layout (SahaYer 1) is read again for each item and laid out
                        // after that item's modDeclare fields are set. EskiSatir and Satir carry
                        // over from one item to the next.
                        while (CurStokBilgisi.moveToNext()) {
                            AlanNo = CurStokBilgisi.getInt(0);
                            SahaTip = CurStokBilgisi.getString(1);
                            Aciklama = CurStokBilgisi.getString(2);
                            Satir2 = CurStokBilgisi.getInt(3);
                            Sutun = CurStokBilgisi.getInt(4);
                            Ondalik = CurStokBilgisi.getInt(5);
                            Uzunluk = CurStokBilgisi.getInt(6);
                            SagaDaya = CurStokBilgisi.getInt(7);
                            SifirsaYazma = CurStokBilgisi.getInt(8);
                            Turkecelesme = CurStokBilgisi.getInt(9);
                            int Tipi = CurStokBilgisi.getInt(10);

                            if (EskiSatir != Satir2 && EskiSatir != 0) {

                                if (Satir.equalsIgnoreCase("") == false) {
                                    Satir = Satir + "\n";

                                    if (Satir.equalsIgnoreCase("") == false) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            sleep(300);
                                        }
                                    }
                                }

                                EskiSatir = Satir2;
                                Satir = "";
                                YeniSatir = true;
                                KarakterSayisi = 0;
                            } else {
                                YeniSatir = false;
                            }

                            if (EskiSatir != Satir2 && EskiSatir == 0) {
                                EskiSatir = Satir2;
                                KarakterSayisi = 0;
                            }

                            int SutunFarki = Sutun - KarakterSayisi;

                            if (SutunFarki > 0) {
                                Satir = Satir + UtilBlt.Space(SutunFarki);
                            } else {
                                Sutun = KarakterSayisi;
                            }


                            KarakterSayisi = Sutun + Uzunluk;

                            Satir = Satir + modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);

                        }

                        // This flush runs only when the item's last field stayed on the row being
                        // built. If that field opened a new row, its text stays in Satir.
                        if (YeniSatir == false) {
                            if (Satir.equalsIgnoreCase("") == false) {
                                Satir = Satir + "\n";

                                if (Satir.equalsIgnoreCase("") == false) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        sleep(300);
                                    }
                                }
                            }

                            Satir = "";
                            KarakterSayisi = 0;
                        }

                        //*******************************************************************************

                        modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);

                    }
//***********************************Toplam Satır Başlama Yeri*********************************
                    if (ToplamBaslangicSatiri > 0) {
                        Satir = "";
                        // This count is absolute rather than relative to the lines already
                        // printed: ToplamBaslangicSatiri - 1 newlines are sent. For example, 10
                        // gives 9 newlines, and 1 gives none, so nothing is printed.
                        for (int i = 0; i <= ToplamBaslangicSatiri - 2; i++) {
                            Satir = Satir + "\n";
                        }

                        if (Satir.equalsIgnoreCase("") == false)
                        {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Satir);
                            if (Build.VERSION.SDK_INT > 29) {
                                sleep(300);
                            }
                        }
                    }
                    //***********************************Toplam Bilgleri**********************************************
                    Cursor CurToplamBilgisi = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_DagitimIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                    Satir = "";
                    EskiSatir = 0;
                    KarakterSayisi = 0;
                    // set when a zero-valued field asks for its whole line to be skipped
                    boolean SatirSifirlanacak = false;

                    while (CurToplamBilgisi.moveToNext()) {
                        AlanNo = CurToplamBilgisi.getInt(0);
                        SahaTip = CurToplamBilgisi.getString(1);
                        Aciklama = CurToplamBilgisi.getString(2);
                        Satir2 = CurToplamBilgisi.getInt(3);
                        Sutun = CurToplamBilgisi.getInt(4);
                        Ondalik = CurToplamBilgisi.getInt(5);
                        Uzunluk = CurToplamBilgisi.getInt(6);
                        SagaDaya = CurToplamBilgisi.getInt(7);
                        SifirsaYazma = CurToplamBilgisi.getInt(8);
                        Turkecelesme = CurToplamBilgisi.getInt(9);
                        int Tipi = CurToplamBilgisi.getInt(10);

                        // In the totals section a finished row is printed only if no field on it
                        // flagged SatirSifirlanacak. A flagged row is dropped, but EskiSatir still
                        // moves to the new row so the next row starts empty.
                        if (EskiSatir != Satir2 && EskiSatir != 0) {

                            if (Satir.equalsIgnoreCase("") == false && SatirSifirlanacak == false) {
                                Satir = Satir + "\n";

                                if (Satir.equalsIgnoreCase("") == false) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        sleep(300);
                                    }
                                }

                                EskiSatir = Satir2;
                                Satir = "";
                                SatirSifirlanacak = false;
                                KarakterSayisi = 0;
                                YeniSatir = true;
                            } else {
                                YeniSatir = false;
                            }

                            if (SatirSifirlanacak == true) {
                                EskiSatir = Satir2;
                                Satir = "";
                                KarakterSayisi = 0;
                                SatirSifirlanacak = false;
                            }
                        } else {
                            YeniSatir = false;
                        }

                        if (EskiSatir != Satir2 && EskiSatir == 0) {
                            EskiSatir = Satir2;
                            KarakterSayisi = 0;
                        }

                        int SutunFarki = Sutun - KarakterSayisi;

                        if (SutunFarki > 0) {
                            Satir = Satir + UtilBlt.Space(SutunFarki);
                        } else {
                            Sutun = KarakterSayisi;
                        }

                        KarakterSayisi = Sutun + Uzunluk;
                        int SifirsaSatirYazma = CurToplamBilgisi.getInt(11);

                        String DegerlerAlana = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);

                        // With SifirsaSatirYazma set, a zero result marks the whole current row
                        // for dropping. Zero here means "0", "0.0", anything reading "00" once
                        // dots are removed, or an empty string, after spaces are stripped and the
                        // text goes through Val.
                        if (SifirsaSatirYazma == 1) {
                            String DegerSayisal = UtilBlt.Val(DegerlerAlana.replace(" ", ""));

                            if (DegerSayisal.equalsIgnoreCase("0.0") || DegerSayisal.equalsIgnoreCase("0") || (DegerSayisal.replace(".", "")).equalsIgnoreCase("00") || DegerSayisal.equalsIgnoreCase("")) {
                                SatirSifirlanacak = true;
                            }
                        }

                        Satir = Satir + DegerlerAlana;

                    }

                    if (YeniSatir == false) {
                        Satir = Satir + "\n";

                        if (Satir.equalsIgnoreCase("") == false) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT , Satir);
                            if (Build.VERSION.SDK_INT > 29) {
                                sleep(300);
                            }

                        }
                    }
//***********************************************************************************

                    BasilanNushaSayisi = BasilanNushaSayisi + 1;
                    closePrinter(FrmBasimBixilon.this);
                    Cursor CurNushaSayisi = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_DagitimIrsaliyeBasmaDizayni + "'", FrmBasimBixilon.this);
                    int NushaSayisi = 0;
                    if (CurNushaSayisi.getCount() > 0) {
                        CurNushaSayisi.moveToFirst();

                        NushaSayisi = CurNushaSayisi.getInt(0);
                    }

                    // Copies are counted through the BasilanNushaSayisi field. With NushaSayisi 3
                    // the user is prompted twice, and each Tamam reruns the whole method on a new
                    // thread, giving three prints in total. A NushaSayisi of 0 or 1 prints once.
                    if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                        FrmBasimBixilon.this.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder uyari = new AlertDialog.Builder(FrmBasimBixilon.this);
                                uyari.setMessage("Diğer nüsha basılacak; kağıdı koparıp yazıcıyı hazır duruma getirin.")
                                        .setTitle("Bildirim")
                                        .setCancelable(false)
                                        .setIcon(null)
                                        .setPositiveButton("Tamam",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        try {
                                                            dialog.cancel();
                                                            // The progress dialog stays up between copies
                                                            // because only the finish paths dismiss it.
                                                            DagitimIrsaliyesiBas();
                                                        } catch (Exception es) {
                                                            Toast.makeText(FrmBasimBixilon.this,"Baglanti Bilgileri Kaydedilirken Hata : " + es.toString(),Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                })
                                        .setNegativeButton("Basım Yapma",new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        // Skipping the remaining copies ends the activity
                                                        // just as a completed print does.
                                                        progressDialog.dismiss();
                                                        FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());
                                                    }
                                                }
                                        );

                                AlertDialog uyariAc = uyari.create();
                                uyariAc.show();
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());
                    }
                } catch (Exception e) {
                    FrmBasimBixilon.this.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder uyari = new AlertDialog.Builder(FrmBasimBixilon.this);
                            uyari.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // This is the only close on the error path, so the
                                                    // printer stays open until the user confirms the
                                                    // message.
                                                    closePrinter(FrmBasimBixilon.this);
                                                    progressDialog.dismiss();
                                                    FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());
                                                }
                                            });

                            AlertDialog uyariAc = uyari.create();
                            uyariAc.show();
                        }
                    });

                    Log.e("Main", "Exe ", e);
                }
            }
        };
        thread.start();
    }

}
