package com.Renvotix.MobarchSahaSatis;

import static jpos.POSPrinterConst.PTR_S_RECEIPT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import jpos.POSPrinter;

public class FrmBasimBixilon extends AppCompatActivity {
    /**
     * This field is static, so it is shared by every instance of this activity.
     */
    private static POSPrinter posPrinter;
    ProgressDialog progressDialog;
    /**
     * Counts copies printed by this activity instance across reruns of TahsilatMakbuzuBas. Nothing
     * shown resets it, and it is compared with NushaSayisi after each copy.
     */
    int BasilanNushaSayisi = 0;

    //region TahsilatMakbuzuBas() method
    // Prints the payment receipt on a background thread: reads the payment record, lays out
    // the lines from the design table, sends them to the printer and asks before each further copy.
    public void TahsilatMakbuzuBas() {

        // Printing and the 300 ms pauses run on this worker thread so the UI thread is not
        // blocked.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Cursor cursor;

                try {

                    // Both sides are trimmed so they match, and single quotes are doubled for the
                    // SQL literal; " A'1 " becomes 'A''1'.
                    String selectquery = "Select * From TahsilatCihaz Where ltrim(rtrim(txtMakbuzNo)) = '"
                            + modDeclare.YazilacakMakbuzNo.trim().replace("'", "''") + "'";

                    String updateQuery = "UPDATE TahsilatCihaz SET Yazdirildi = 1 ";
                    updateQuery += " WHERE ltrim(rtrim(txtMakbuzNo)) = '"
                            + modDeclare.YazilacakMakbuzNo.trim().replace("'", "''") + "'";


                    // The record is flagged as printed before it is read or sent to the printer,
                    // so the flag stays set when a later step throws.
                    UtilBlt.executeQueryLocal(updateQuery, getApplicationContext());


                    cursor = UtilBlt.readSqliteTableReturnCursor(selectquery, getApplicationContext());
                    // With no matching record a message is shown and the method returns before any
                    // printer call.
                    if (cursor.getCount() > 0) {

                        cursor.moveToFirst();
                        modDeclare.txtFaturaSeri = cursor.getString(0);
                        modDeclare.YazilacakMakbuzSeri = modDeclare.txtFaturaSeri;
                        modDeclare.YazilacakMakbuzNo = cursor.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.YazilacakMakbuzSeri + " " + modDeclare.YazilacakMakbuzNo;
                        modDeclare.txtMusteriKod = cursor.getString(2);
                        MusterileriBul(modDeclare.txtMusteriKod);
                        modDeclare.Tarih = cursor.getString(3);
                        modDeclare.Saat = cursor.getString(4);
                        modDeclare.txtMusteriUnvan1 = cursor.getString(5);
                        modDeclare.DblNakitMiktar = cursor.getDouble(6);
                        modDeclare.DblCekMiktar = cursor.getDouble(7);
                        modDeclare.DblKrediMiktar = cursor.getDouble(8);
                        modDeclare.txtCekBankaAd = cursor.getString(9);
                        modDeclare.txtCekNumarasi = cursor.getString(10);
                        modDeclare.intCekAsilCiro = cursor.getInt(11);
                        modDeclare.txtCekVadeTarih = cursor.getString(12);
                        // Kredi Karti Bilgileri

                        modDeclare.txtKartBankaAd =
                                UtilBlt.CekBankaAdiBul(cursor.getString(cursor.getColumnIndex("txtkartBankaKod")), FrmBasimBixilon.this);

                        // txtKartNo is filled from the txtKartBankaAd column. It is printed as the
                        // approval number.
                        modDeclare.txtKartNo =
                                cursor.getString(cursor.getColumnIndex("txtKartBankaAd"));

                        modDeclare.LngPlsKodTah = cursor.getLong(15);
                        modDeclare.txtKardBankaAdiCombo = cursor.getString(16);
                        modDeclare.LngKendiKarti = cursor.getLong(17);
                        modDeclare.DblSenetMiktar = cursor.getDouble(18);
                        modDeclare.txtSenetVadeTarihi = cursor.getString(22);
                        // Cash 100, check 50, card 0 and note 25 give 175.
                        modDeclare.ToplamTahsilatTutari = modDeclare.DblSenetMiktar + modDeclare.DblKrediMiktar
                                + modDeclare.DblCekMiktar + modDeclare.DblNakitMiktar;

                        // Replaces the raw value read from column 9 with the looked-up bank name.
                        modDeclare.txtCekBankaAd =
                                UtilBlt.CekBankaAdiBul(cursor.getString(cursor.getColumnIndex("txtCekBankaAd")), FrmBasimBixilon.this);

                    } else {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo
                                        + " Numaralı Fatura Bulunamadı !", "Fatura Basimi",
                                getApplicationContext());
                        return;
                    }


                    String txtMusteriUnvan1_ToPrint = "";
                    txtMusteriUnvan1_ToPrint = modDeclare.txtMusteriUnvan1;

                    String txtMusteriUnvan2_ToPrint = "";

                    // Titles over 48 characters are split into two lines; a 60-character title
                    // gives 48 and 12.
                    if (modDeclare.txtMusteriUnvan1.length() > 48) {
                        txtMusteriUnvan1_ToPrint = modDeclare.txtMusteriUnvan1.substring(0, 48);
                        txtMusteriUnvan2_ToPrint = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                    }

                    cursor = UtilBlt.readSqliteTableReturnCursor("select LogoKodu" +
                            " from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "'", FrmBasimBixilon.this);

                    // LogoKodu stays 0 when the design has no row.
                    int LogoKodu_ToPrint = 0;
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        LogoKodu_ToPrint = cursor.getInt(0);
                    }

                    // A rerun reads the title from the record again, so it is split from the full
                    // text each time.
                    modDeclare.txtMusteriUnvan1 = txtMusteriUnvan1_ToPrint;
                    modDeclare.txtMusteriUnvan2 = txtMusteriUnvan2_ToPrint;

                    String txtAdres1ToPrint = "";
                    String txtAdres2ToPrint = "";

                    String TempToPrint = "";
                    // 30 + 25 characters give a 48-character first line and a 7-character second.
                    // At 48 or fewer the second line is empty. Joining the pieces restores the
                    // input, so a rerun splits it the same way.
                    TempToPrint = modDeclare.txtAdres1 + modDeclare.txtAdres2;

                    if (TempToPrint.length() > 48) {
                        txtAdres1ToPrint = TempToPrint.substring(0, 48);
                        txtAdres2ToPrint = TempToPrint.substring(48, TempToPrint.length());
                    } else {
                        txtAdres1ToPrint = TempToPrint;
                    }
                    modDeclare.txtAdres1 = txtAdres1ToPrint;
                    modDeclare.txtAdres2 = txtAdres2ToPrint;


                    // posPrinter is used below only after these three calls.
                    BasimYap2(FrmBasimBixilon.this);
                    openPrinter(FrmBasimBixilon.this);
                    print2(FrmBasimBixilon.this, LogoKodu_ToPrint, modDeclare.Satici_TahsilatBasmaDizayni);

                    posPrinter.setCharacterEncoding(0x4fe);     //Türkçe karakter uygunluğu için eklendi.

                    //region Dizayn Tablosundan gerekli bilgler sorgulanıyor.
                    int KalemBaslamaSatiri = 0;
                    int ToplamBaslangicSatiri = 0;
                    int MaxKalemAdedi = 0;
                    cursor = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn " +
                            "WHERE DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "'", getApplicationContext());

                    // With no design row the offsets stay 0, so no padding lines are added before
                    // the item or total sections.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        KalemBaslamaSatiri = cursor.getInt(1);
                        ToplamBaslangicSatiri = cursor.getInt(2);
                        MaxKalemAdedi = cursor.getInt(3);
                    }
                    //endregion

                    //region Baslikla ilgili bilgiler
                    boolean bAllVal = false;
                    boolean BoolGoToBeforeRow = false;
                    boolean boolBankTaksitFlag = false;
                    boolean boolCekFlag = false;
                    String s = "";
                    int iLineNumber = 0;
                    int iNow = 0;
                    int iTop = 0;

                    // Sorting by Satir then Sutun lets the loop build each row left to right. A
                    // row change is found by comparing Satir with iTop.
                    cursor = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik," +
                            "Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,SifirsaSatirYazma from Dizayn WHERE SahaYer =0 AND " +
                            "DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "' ORDER BY Satir, Sutun", getApplicationContext());

                    int AlanNo;
                    String Aciklama;
                    int Satir;
                    int Sutun;
                    int Ondalik;
                    int Uzunluk;
                    int SagaDaya;
                    int SifirsaYazma;
                    int Turkecelesme;
                    int Baslangic = 0;
                    String SahaTipiA;
                    int TipiAA;
                    int iCol = 0;
                    while (cursor.moveToNext()) {
                        AlanNo = cursor.getInt(0);
                        SahaTipiA = cursor.getString(1);
                        Aciklama = cursor.getString(2);
                        Satir = cursor.getInt(3);
                        Sutun = cursor.getInt(4);
                        Ondalik = cursor.getInt(5);
                        Uzunluk = cursor.getInt(6);
                        SagaDaya = cursor.getInt(7);
                        SifirsaYazma = cursor.getInt(8);
                        Turkecelesme = cursor.getInt(9);
                        TipiAA = cursor.getInt(10);
                        Baslangic = cursor.getInt(11);

                        // A new Satir, other than the first, ends the buffered row. The row is
                        // printed with a newline, the line counter advances and the column
                        // restarts at 0.
                        if (iTop != Satir && iTop != 0) {
                            if (!s.equalsIgnoreCase("") && !BoolGoToBeforeRow) {
                                s += "\n";
                                if (!s.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(PTR_S_RECEIPT, s);
                                    // On API levels above 29 every buffered write in this method
                                    // is followed by a 300 ms pause.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                // Card lines go out right after the row holding field 10092 is
                                // printed, before the next row's text is built.
                                if (boolBankTaksitFlag) {
                                    posPrinter.printNormal(PTR_S_RECEIPT,
                                            UtilBlt.LeftJustify("    Banka Adı  ", 18) +
                                                    UtilBlt.RightJustify(UtilBlt.CekBankaAdiBul(modDeclare.txtKartBankaAd.trim(),
                                                            FrmBasimBixilon.this), 30) + "\n\r");


                                    posPrinter.printNormal(-3,
                                            UtilBlt.LeftJustify("    Onay Numarası  ", 18) +
                                                    UtilBlt.RightJustify(modDeclare.txtKartNo.trim(), 30) + "\n\r");


                                    boolBankTaksitFlag = false;
                                }
                                // Three check lines follow the row holding field 10090, with the
                                // number, the bank name and the due date.
                                if (boolCekFlag) {
                                    posPrinter.printNormal(-3,
                                            UtilBlt.LeftJustify("    Çek Numarası  ", 18) +
                                                    UtilBlt.RightJustify(modDeclare.txtCekNumarasi, 30) + "\n\r");
                                    posPrinter.printNormal(-3,
                                            UtilBlt.LeftJustify("    Çek Bankası  ", 18) +
                                                    UtilBlt.RightJustify(modDeclare.txtCekBankaAd, 30) + "\n\r");
                                    posPrinter.printNormal(-3,
                                            UtilBlt.LeftJustify("    Çek Vadesi  ", 18) +
                                                    UtilBlt.RightJustify(modDeclare.txtCekVadeTarih, 30) + "\n\r");

                                    boolCekFlag = false;
                                }
                                iLineNumber = iLineNumber + 1;
                                iTop = Satir;
                                s = "";
                                BoolGoToBeforeRow = true;
                                iCol = 0;
                            } else {
                                BoolGoToBeforeRow = false;
                            }
                            // This runs after the flush above. When a zero-suppressing field came
                            // out zero, the counter advances again and the buffer and column are
                            // reset.
                            if (bAllVal) {
                                iLineNumber = iLineNumber + 1;
                                iTop = Satir;
                                s = "";
                                bAllVal = false;
                                iCol = 0;
                            }
                        } else {
                            BoolGoToBeforeRow = false;
                        }

                        if (iLineNumber < Satir) {
                            for (int i3 = 0; i3 <= Satir - iLineNumber - 1; i3++) {
                                s += "\n";
                            }
                            if (!s.equalsIgnoreCase("")) {
                                posPrinter.printNormal(PTR_S_RECEIPT, s);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                            iLineNumber = Satir;
                            s = "";
                        }
                        if (iTop != Satir && iTop == 0) {
                            iTop = Satir;
                            iCol = 0;
                        }


                        // Spaces pad to the field's column; iCol 4 and Sutun 10 add 6 spaces. An
                        // overlapping field is placed right after the previous one, and iCol then
                        // moves to its end.
                        iNow = Sutun - iCol;
                        if (iNow > 0) {
                            s += UtilBlt.Space(iNow);
                        } else {
                            Sutun = iCol;
                        }
                        iCol = Sutun + Uzunluk;

                        int SifirsaSatirYazma = cursor.getInt(12);
                        String AlanDegeri = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);

                        // A field marked SifirsaSatirYazma counts as zero when its value, with
                        // spaces removed, reads "0", "0.0", empty, or "00" once dots are dropped.
                        if (SifirsaSatirYazma == 1) {
                            String ControlIfBoss =
                                    UtilBlt.Val(AlanDegeri.replace(" ", ""));
                            if (ControlIfBoss.equalsIgnoreCase("0.0") || ControlIfBoss.equalsIgnoreCase("0")
                                    || ControlIfBoss.replace(".", "").equalsIgnoreCase("00")
                                    || ControlIfBoss.equalsIgnoreCase("")) {
                                bAllVal = true;
                            }

                        }
                        s = s + AlanDegeri;
                        // These flags decide whether extra card or check lines follow a row. Any
                        // later field with a non-zero AlanNo clears them. So the extra lines
                        // appear only when 10092 or 10090 is the last non-zero field of its row,
                        // and only when the matching amount is above 0.
                        if (AlanNo == 10092) {
                            if (modDeclare.DblKrediMiktar > 0) {
                                boolBankTaksitFlag = true;
                            } else {
                                boolBankTaksitFlag = false;
                            }
                        } else {
                            if (AlanNo != 0) {
                                boolBankTaksitFlag = false;
                            }
                        }

                        if (AlanNo == 10090) {
                            if (modDeclare.DblCekMiktar > 0) {
                                boolCekFlag = true;
                            } else {
                                boolCekFlag = false;
                            }
                        } else {
                            if (AlanNo != 0) {
                                boolCekFlag = false;
                            }
                        }
                    }
                    // Prints the last header row unless the loop's final field had just started a
                    // new row. That text is printed by the writes below.
                    if (!BoolGoToBeforeRow) {
                        s += "\n";
                        if (!s.equalsIgnoreCase("")) {
                            posPrinter.printNormal(PTR_S_RECEIPT, s);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        iLineNumber = iLineNumber + 1;
                        s = "";
                    }


                    if (iLineNumber < KalemBaslamaSatiri) {
                        for (int i3 = 0; i3 <= KalemBaslamaSatiri - iLineNumber - 1; i3++) {
                            s += "\n";
                        }
                        if (!s.equalsIgnoreCase("")) {
                            posPrinter.printNormal(PTR_S_RECEIPT, s);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        s = "";
                    }
                    if (!s.equalsIgnoreCase("")) {
                        posPrinter.printNormal(PTR_S_RECEIPT, s);
                        if (Build.VERSION.SDK_INT > 29) {
                            Thread.sleep(300);
                        }
                    }
                    s = "";

                    // Adds ToplamBaslangicSatiri blank lines as a count, not relative to the
                    // current line; 3 gives 3 newlines.
                    if (ToplamBaslangicSatiri > 0) {
                        for (int i4 = 0; i4 <= ToplamBaslangicSatiri - 1; i4++) {
                            s += "\n";
                        }
                        if (!s.equalsIgnoreCase("")) {
                            posPrinter.printNormal(PTR_S_RECEIPT, s);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        s = "";
                    }
                    //endregion

                    //region Kalemler
                    cursor = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya," +
                            "SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma" +
                            " from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "' ORDER BY Satir, Sutun", getApplicationContext());

                    // This section starts with its own row, column and skip state.
                    iTop = 0;
                    bAllVal = false;
                    iCol = 0;

                    while (cursor.moveToNext()) {

                        AlanNo = cursor.getInt(0);
                        SahaTipiA = cursor.getString(1);
                        Aciklama = cursor.getString(2);
                        Satir = cursor.getInt(3);
                        Sutun = cursor.getInt(4);
                        Ondalik = cursor.getInt(5);
                        Uzunluk = cursor.getInt(6);
                        SagaDaya = cursor.getInt(7);
                        SifirsaYazma = cursor.getInt(8);
                        Turkecelesme = cursor.getInt(9);
                        TipiAA = cursor.getInt(10);


                        // BoolGoToBeforeRow is not reset for this section, so the first row change
                        // sees the value left by the header loop. Unlike the header loop, rows
                        // here do not advance iLineNumber or add padding lines.
                        if (iTop != Satir && iTop != 0) {
                            if (!s.equalsIgnoreCase("") && !BoolGoToBeforeRow) {
                                s += "\n";
                                if (!s.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(PTR_S_RECEIPT, s);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                iTop = Satir;
                                s = "";
                                BoolGoToBeforeRow = true;
                                iCol = 0;
                            } else {
                                BoolGoToBeforeRow = false;
                            }
                            if (bAllVal) {

                                iTop = Satir;
                                s = "";
                                bAllVal = false;
                                iCol = 0;
                            }
                        } else {
                            BoolGoToBeforeRow = false;
                        }

                        if (iTop != Satir && iTop == 0) {

                            iTop = Satir;
                            iCol = 0;
                        }


                        iNow = Sutun - iCol;
                        if (iNow > 0) {
                            s += UtilBlt.Space(iNow);
                        } else {
                            Sutun = iCol;
                        }
                        iCol = Sutun + Uzunluk;


                        // This is index 11 here because this query has no Baslangic column.
                        int SifirsaSatirYazma = cursor.getInt(11);
                        // Baslangic is not read for items; the value from the last header field is
                        // passed.
                        String AlanDegeri = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                        if (SifirsaSatirYazma == 1) {
                            String ControlIfBoss =
                                    UtilBlt.Val(AlanDegeri.replace(" ", ""));
                            if (ControlIfBoss.equalsIgnoreCase("0.0") || ControlIfBoss.equalsIgnoreCase("0")
                                    || ControlIfBoss.replace(".", "").equalsIgnoreCase("00")
                                    || ControlIfBoss.equalsIgnoreCase("")) {
                                bAllVal = true;
                            }

                        }
                        s = s + AlanDegeri;

                    }
                    // This is the same final flush as the header section.
                    if (!BoolGoToBeforeRow) {

                        s += "\n";
                        if (!s.equalsIgnoreCase("")) {
                            posPrinter.printNormal(PTR_S_RECEIPT, s);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }
                    //endregion

                    ++BasilanNushaSayisi;
                    // The printer is closed after each copy, and a rerun for the next copy goes
                    // through openPrinter again.
                    closePrinter(FrmBasimBixilon.this);

                    cursor = UtilBlt.readSqliteTableReturnCursor(
                            "select NushaSayisi from Dizayn WHERE DizaynAdi = '"
                                    + modDeclare.Satici_TahsilatBasmaDizayni + "'", FrmBasimBixilon.this);


                    int intNushaSayısı;

                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        intNushaSayısı = cursor.getInt(0);
                    } else {
                        intNushaSayısı = 0;
                    }

                    // Extra copies: each confirmation reruns the whole method on a new thread,
                    // rereading the record and the design. With NushaSayisi 3 the prompt appears
                    // after copies 1 and 2, and the third run finishes the activity. A value of 0
                    // or 1 means one copy and no prompt.
                    if (intNushaSayısı > 1 && BasilanNushaSayisi < intNushaSayısı) {

                        // Dialogs must be built on the UI thread because this code runs on the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                // set dialog message
                                alertDialogBuilder
                                        .setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.")
                                        .setTitle("Bildirim")
                                        .setCancelable(false)
                                        .setIcon(null)
                                        .setPositiveButton("Tamam",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // print the next copy
                                                        try {
                                                            dialog.cancel();
                                                            TahsilatMakbuzuBas();
                                                        } catch (Exception ex) {
                                                            Toast.makeText(FrmBasimBixilon.this, "Baglanti " +
                                                                    "Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                })
                                        .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Declining further copies dismisses the progress
                                                // dialog and finishes without printing the remaining
                                                // copies.
                                                progressDialog.dismiss();
                                                finishFromChild(getParent());
                                            }
                                        });
                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                // show it
                                alertDialog.show();
                            }
                        });

                    } else {
                        progressDialog.dismiss();
                        finishFromChild(getParent());

                    }

                } catch (Exception e) {
                    // Any exception from the reads or the printer lands here. The printer is
                    // closed only after the user confirms the dialog.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("Yazıcıdan basım yapılırken hata oluştu." + "Hata Mesajı :" + e.toString()
                                            + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // if this button is clicked, close
                                                    // current activity
                                                    closePrinter(FrmBasimBixilon.this);
                                                    progressDialog.dismiss();
                                                    finishFromChild(getParent());
                                                }
                                            });
                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();
                        }
                    });
                    Log.e("Main", "Exe ", e);

                }

            }
        };
        thread.start();
    }
    //endregion

}
