package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

/**
 * Activity that prints pending-order lists on a receipt printer through JavaPOS. Printing runs on
 * a separate thread so the calling thread is not held by the per-line pauses.
 */
public class FrmBasimBixilon extends AppCompatActivity {
    /**
     * Shared by every instance of this activity. Every text line in both print methods goes
     * through it, only after BasimYap2 and openPrinter have run.
     */
    private static POSPrinter posPrinter;

    /**
     * Prints one receipt for the pending lines in BekleyenSiparisTemp, headed by the customer
     * fields held in modDeclare.
     */
    public void BekleyenSiparisBas() {

        new Thread(){
            @Override
            public void run(){


                try {


                    int _LogoVar = 0;

                    // Only stock lines with quantity still to deliver are read, summed per stock
                    // code. IKIMIK converts that sum to the second unit, rounded to two places: a
                    // remaining 12 with LngBirim2KatSayi 0.25 gives 3.0. The LEFT JOIN keeps stock
                    // codes that have no StokSatis row.
                    String _Sql = "Select StokKodu,txtStokAd,SUM(Miktar-TeslimMiktar) AS Miktar,txtBirim1Ad,txtBirim2Ad,ROUND(SUM(Miktar-TeslimMiktar) * LngBirim2KatSayi,2) AS IKIMIK From BekleyenSiparisTemp TEMP LEFT JOIN StokSatis ST ON TEMP.StokKodu = ST.txtStokKod WHERE Miktar-TeslimMiktar > 0 GROUP BY StokKodu,txtStokAd,txtBirim1Ad,txtBirim2Ad ";
                    Cursor MusSatFat1 = UtilBlt.readSqliteTableReturnCursor(_Sql, getApplicationContext());
                    // When there are no pending lines, nothing is printed, the printer is never
                    // opened and the activity stays open.
                    if (MusSatFat1.getCount() > 0) {


                        // _LogoVar stays 0 when no Dizayn row matches the design name. The value
                        // is handed to print2 as is.
                        _Sql = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_IadeBasmaDizayni + "'";
                        Cursor MusSatFat = UtilBlt.readSqliteTableReturnCursor(_Sql, FrmBasimBixilon.this);
                        if (MusSatFat.getCount() > 0) {
                            MusSatFat.moveToFirst();
                            _LogoVar = MusSatFat.getInt(0);
                        }

                        // Order matters here. BasimYap2 and openPrinter come before print2, and
                        // all three come before the first printNormal on the shared posPrinter.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        print2(FrmBasimBixilon.this, _LogoVar, modDeclare.Satici_IadeBasmaDizayni);
                        String _SatırBilgisi = "";


                        // Set after print2 and before the first text line, so every header and
                        // item line is sent with this encoding.
                        posPrinter.setCharacterEncoding(1254);


                        String _Ana = modDeclare.txtAnaCariUnvan;
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            // Q is API 29, so the 300 ms pause after each line applies from API 30
                            // upward. The pauses run on this worker thread and add up: 10 header
                            // lines, 5 items and 6 feeds wait about 6.3 seconds in all.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        _Ana = modDeclare.txtMusteriUnvan1;
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        _Ana = modDeclare.txtAdres1;
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }

                        // The slash keeps this string from ever being empty, so this line always
                        // prints, even as a lone "/" when both parts are empty.
                        _Ana = modDeclare.txtIl + "/" + modDeclare.txtIlce;
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }

                        _SatırBilgisi = UtilBlt.Turkcelestir("SİPARİŞ KONTROL İÇİN VERİLMİŞTİR.") + "\n";
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                        _Ana = UtilBlt.Tarih();
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = _Ana + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        _Ana = UtilBlt.Saat();
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = _Ana + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        // The joining space means this string is never empty, so the staff line
                        // always prints.
                        _Ana = modDeclare.PersonelAdi + " " + modDeclare.PersonelSoyadi;
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        // The header uses the same column widths as the item rows so the labels
                        // line up above them.
                        _Ana = UtilBlt.LeftJustify("Stok Adı", 40) + " " + UtilBlt.LeftJustify("Miktar", 7) + " " + UtilBlt.LeftJustify("Brm", 3) + " " + UtilBlt.LeftJustify("Miktar2", 7) + " " + UtilBlt.LeftJustify("Brm", 3);
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }
                        _Ana = UtilBlt.LeftJustify("---------------------------------------", 40) + " " + UtilBlt.LeftJustify("-------------", 7) + " " + UtilBlt.LeftJustify("-----", 3) + " " + UtilBlt.LeftJustify("-----------------", 7) + " " + UtilBlt.LeftJustify("-----", 3);
                        if (!_Ana.equalsIgnoreCase("")) {

                            _SatırBilgisi = _Ana + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                        }

                        // Nothing in this method moves the cursor before this loop. The first
                        // moveToNext therefore lands on the first row, and the loop ends after the
                        // last.
                        while (MusSatFat1.moveToNext()) {

                            // Column indexes follow the SELECT list: 1 is the name, 2 the
                            // remaining quantity, 3 the first unit, 5 the second quantity and 4
                            // the second unit. Reordering the query columns shifts every printed
                            // field. Widths 40+7+3+7+3 plus four single spaces give 64 characters
                            // per row.
                            _Ana = UtilBlt.LeftJustify(MusSatFat1.getString(1), 40) + " " + UtilBlt.LeftJustify(String.valueOf(MusSatFat1.getDouble(2)), 7) + " " + UtilBlt.LeftJustify(MusSatFat1.getString(3), 3) + " " + UtilBlt.LeftJustify(String.valueOf(MusSatFat1.getDouble(5)), 7) + " " + UtilBlt.LeftJustify(MusSatFat1.getString(4), 3);
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        // Six blank lines close the receipt after the item rows.
                        _SatırBilgisi = "\n";
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                        _SatırBilgisi = "\n";
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                        _SatırBilgisi = "\n";
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                        _SatırBilgisi = "\n";
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                        _SatırBilgisi = "\n";
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }
                        _SatırBilgisi = "\n";
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Thread.sleep(300);
                        }

                        closePrinter(FrmBasimBixilon.this);

                        // Reached only after a receipt was printed and the printer closed.
                        finishFromChild(getParent());
                    }


                } catch (Exception exe) {
                    Log.e("Main", "Exe ", exe);
                }

            }
        }.start();
    }
    /**
     * Prints one receipt per customer from BekleyenSiparis. Each receipt uses that customer's own
     * title and address instead of the modDeclare customer fields.
     */
    public void  BekleyenSiparisBasCarili(){

        new Thread(){
            @Override
            public void run(){

                String _Musteri = "";
                String _Il = "";
                String _Ilce = "";
                String _Adres = "";
                String _Unvan = "";
                String _SatırBilgisi = "";
                String _Ana;
                String _Sql = "";
                int _LogoVar;
                try {



                    // Returns one row per customer code and address, and each row drives its own
                    // receipt. The LEFT JOIN keeps customers that have no MusteriSatis row.
                    _Sql = "SELECT CariKod,txtIl,txtIlce,txtAdres1,txtMusteriUnvan1 FROM BekleyenSiparis LEFT JOIN MusteriSatis ON txtMusteriKod = CariKod GROUP BY CariKod,txtIl,txtIlce,txtAdres1,txtMusteriUnvan1";
                    Cursor musteri = UtilBlt.readSqliteTableReturnCursor(_Sql,FrmBasimBixilon.this );

                    // The printer is opened once before the loop and serves every customer's
                    // receipt. It is closed once after the loop, or in the catch below.
                    BasimYap2(FrmBasimBixilon.this);
                    openPrinter(FrmBasimBixilon.this);


                    while (musteri.moveToNext()) {

                        // Reset for each customer so a logo code found for an earlier receipt is
                        // not reused when the Dizayn lookup returns no row.
                        _LogoVar = 0;
                        _Musteri = musteri.getString(0);
                        _Il = musteri.getString(1);
                        _Ilce = musteri.getString(2);
                        _Adres = musteri.getString(3);
                        _Unvan = musteri.getString(4);

                        // quotes in the customer code are doubled so the SQL literal stays intact
                        _Sql = "Select StokKodu,txtStokAd,SUM(Miktar-TeslimMiktar) AS Miktar,txtBirim1Ad,txtBirim2Ad,ROUND(SUM(Miktar-TeslimMiktar) * LngBirim2KatSayi,2) AS IKIMIK From BekleyenSiparis TEMP LEFT JOIN StokSatis ST ON TEMP.StokKodu = ST.txtStokKod WHERE CariKod = '" + String.valueOf(_Musteri).replace("'", "''") + "' AND Miktar-TeslimMiktar > 0   GROUP BY StokKodu,txtStokAd,txtBirim1Ad,txtBirim2Ad ";
                        Cursor MusSatFat1 = UtilBlt.readSqliteTableReturnCursor(_Sql, getApplicationContext());
                        // A customer whose grouped query returns no rows gets no receipt and no
                        // separator.
                        if (MusSatFat1.getCount() > 0) {

                            _Sql = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_IadeBasmaDizayni + "'";
                            Cursor MusSatFat = UtilBlt.readSqliteTableReturnCursor(_Sql, FrmBasimBixilon.this);
                            if (MusSatFat.getCount() > 0) {
                                MusSatFat.moveToFirst();
                                _LogoVar = MusSatFat.getInt(0);
                            }


                            print2(FrmBasimBixilon.this, _LogoVar, modDeclare.Satici_IadeBasmaDizayni);

                            // Set again for every receipt, right after print2 and before that
                            // customer's first text line.
                            posPrinter.setCharacterEncoding(1254);


                            _Ana = _Unvan;
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                            _Ana = _Adres;
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }

                            // As above, the slash keeps this line from being skipped. A null il or
                            // ilce is joined in as the text "null".
                            _Ana = _Il + "/" + _Ilce;
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }

                            _SatırBilgisi = UtilBlt.Turkcelestir("SİPARİŞ KONTROL İÇİN VERİLMİŞTİR.") + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                            _Ana = UtilBlt.Tarih();
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = _Ana + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                            _Ana = UtilBlt.Saat();
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = _Ana + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                            _Ana = modDeclare.PersonelAdi + " " + modDeclare.PersonelSoyadi;
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                            _Ana = UtilBlt.LeftJustify("Stok Adı", 40) + " " + UtilBlt.LeftJustify("Miktar", 7) + " " + UtilBlt.LeftJustify("Brm", 3) + " " + UtilBlt.LeftJustify("Miktar2", 7) + " " + UtilBlt.LeftJustify("Brm", 3);
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                            _Ana = UtilBlt.LeftJustify("---------------------------------------", 40) + " " + UtilBlt.LeftJustify("-------------", 7) + " " + UtilBlt.LeftJustify("-----", 3) + " " + UtilBlt.LeftJustify("-----------------", 7) + " " + UtilBlt.LeftJustify("-----", 3);
                            if (!_Ana.equalsIgnoreCase("")) {

                                _SatırBilgisi = _Ana + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }

                            while (MusSatFat1.moveToNext()) {

                                _Ana = UtilBlt.LeftJustify(MusSatFat1.getString(1), 40) + " " + UtilBlt.LeftJustify(String.valueOf(MusSatFat1.getDouble(2)), 7) + " " + UtilBlt.LeftJustify(MusSatFat1.getString(3), 3) + " " + UtilBlt.LeftJustify(String.valueOf(MusSatFat1.getDouble(5)), 7) + " " + UtilBlt.LeftJustify(MusSatFat1.getString(4), 3);
                                if (!_Ana.equalsIgnoreCase("")) {

                                    _SatırBilgisi = UtilBlt.Turkcelestir(_Ana) + "\n";
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                        Thread.sleep(300);
                                    }
                                }
                            }

                            _SatırBilgisi = "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                            _SatırBilgisi = "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                            _SatırBilgisi = "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                            _SatırBilgisi = "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                            _SatırBilgisi = "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                            _SatırBilgisi = "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                Thread.sleep(300);
                            }
                            // A 64-dash rule, the full width of an item row, separates one
                            // customer's receipt from the next.
                            _SatırBilgisi = UtilBlt.LeftJustify("----------------------------------------------------------------", 64);
                            if (!_SatırBilgisi.equalsIgnoreCase("")) {

                                _SatırBilgisi = _SatırBilgisi + "\n";
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, _SatırBilgisi);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                    }

                    closePrinter(FrmBasimBixilon.this);

                    finishFromChild(getParent());

                } catch (Exception exe) {
                    // Any exception from a query or a print call, or from a null text field,
                    // closes the printer and finishes the activity. Customers not yet printed are
                    // skipped.
                    closePrinter(FrmBasimBixilon.this);
                    Log.e("Main", "Exe ", exe);

                    finishFromChild(getParent());

                }

            }
        }.start();




    }

}
