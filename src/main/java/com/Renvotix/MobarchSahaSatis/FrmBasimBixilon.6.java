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
 * Prints a collection receipt on a JavaPOS printer. The layout comes from the Dizayn rows named by
 * Satici_GrTahsilatBasmaDizayni.
 */
public class FrmBasimBixilon extends AppCompatActivity {

    /**
     * Static, so one printer object is shared by every instance of this activity.
     */
    private static POSPrinter posPrinter;

    ProgressDialog progressDialog;
    int BasilanNushaSayisi = 0;

    /**
     * Prints one copy and then either asks for the next copy or closes the form.
     */
    public void TahsilatMakbuzuBasGr() {
        // Database work, printing and the pauses run off the UI thread, and every dialog is posted
        // back to it.
        final Thread thread = new Thread() {
            public void run() {
                try {

                    // Quotes are doubled so that a ' in the number stays inside the SQL literal.
                    // The value is trimmed to match the ltrim/rtrim applied to the column.
                    String Sorgu = "Select * From TahsilatCihaz Where ltrim(rtrim(txtMakbuzNo)) = '" + modDeclare.YazilacakMakbuzNo.trim().replace("'", "''") + "'";
                    // The row is marked Yazdirildi = 1 before it is read and before anything is
                    // printed, so it stays marked even if printing fails or the receipt is not
                    // found.
                    UtilBlt.executeQueryLocal("UPDATE TahsilatCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtMakbuzNo)) = '" + modDeclare.YazilacakMakbuzNo.trim().replace("'", "''") + "'", getApplicationContext());
                    Cursor Rs = UtilBlt.readSqliteTableReturnCursor(Sorgu, getApplicationContext());
                    // With no matching row, the method returns before the printer is opened.
                    if (Rs.getCount() <= 0) {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaral\u0131 Fatura Bulunamad\u0131 !", "Fatura Basimi", getApplicationContext());
                        return;
                    }
                    Rs.moveToFirst();
                    modDeclare.txtFaturaSeri = Rs.getString(0);
                    modDeclare.YazilacakMakbuzSeri = modDeclare.txtFaturaSeri;
                    // YazilacakMakbuzNo is overwritten with the stored number, and the next copy
                    // requested from the dialog looks the receipt up again by this value.
                    modDeclare.YazilacakMakbuzNo = Rs.getString(1);
                    modDeclare.txtFaturaSeriNo = modDeclare.YazilacakMakbuzSeri + " " + modDeclare.YazilacakMakbuzNo;

                    modDeclare.txtMusteriKod = Rs.getString(2);
                    MusterileriBul(modDeclare.txtMusteriKod);

                    modDeclare.Tarih = Rs.getString(3);
                    modDeclare.Saat = Rs.getString(4);
                    modDeclare.txtMusteriUnvan1 = Rs.getString(5);
                    modDeclare.DblNakitMiktar = Rs.getDouble(6);
                    modDeclare.DblCekMiktar = Rs.getDouble(7);
                    modDeclare.DblKrediMiktar = Rs.getDouble(8);
                    // SELECT * is read by position, so these indexes depend on the column order of
                    // TahsilatCihaz.
                    modDeclare.DblSenetMiktar = Rs.getDouble(18);

                    modDeclare.txtCekBankaAd = Rs.getString(9);
                    modDeclare.txtCekNumarasi = Rs.getString(10);
                    modDeclare.intCekAsilCiro = Rs.getInt(11);
                    modDeclare.txtCekVadeTarih = Rs.getString(12);
                    modDeclare.txtKartBankaAd = Rs.getString(13);
                    modDeclare.txtKartNo = Rs.getString(14);
                    modDeclare.txtSenetVadeTarihi = Rs.getString(22);

                    modDeclare.LngPlsKodTah = Rs.getLong(15);
                    modDeclare.txtKardBankaAdiCombo = Rs.getString(16);
                    modDeclare.LngKendiKarti = Rs.getLong(17);

                    // For example, cash 100 with a cheque of 50 gives a total of 150.
                    modDeclare.ToplamTahsilatTutari = modDeclare.DblSenetMiktar + modDeclare.DblKrediMiktar + modDeclare.DblCekMiktar + modDeclare.DblNakitMiktar;
                    // Replaces the raw column value assigned a few lines above with the result of
                    // CekBankaAdiBul.
                    modDeclare.txtCekBankaAd = UtilBlt.CekBankaAdiBul(Rs.getString(Rs.getColumnIndex("txtCekBankaAd")),FrmBasimBixilon.this);
                    String ustkisim = modDeclare.txtMusteriUnvan1;
                    String altkisim = "";
                    if (ustkisim.length() > 48) {
                        ustkisim = modDeclare.txtMusteriUnvan1.substring(0, 48);
                        altkisim = modDeclare.txtMusteriUnvan1.substring(48,modDeclare.txtMusteriUnvan1.length());
                    }
                    modDeclare.txtMusteriUnvan1 = ustkisim;
                    modDeclare.txtMusteriUnvan2 = altkisim;
                    // Runs after MusterileriBul, so the split applies to whatever the address
                    // fields hold at this point. The two parts are joined first and then cut at 48
                    // characters.
                    String TopAdres12 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                    String As;
                    if (TopAdres12.length() > 48) {
                        String Ads1 = TopAdres12.substring(0, 48);
                        As = TopAdres12.substring(48, TopAdres12.length());
                        TopAdres12 = Ads1;
                    } else {
                        As = "";
                    }
                    modDeclare.txtAdres1 = TopAdres12;
                    modDeclare.txtAdres2 = As;

                    // Stays 0 when the design has no row.
                    int LogoKodu = 0;
                    Cursor crsDiz = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "'", FrmBasimBixilon.this);
                    if (crsDiz.getCount() > 0) {
                        crsDiz.moveToFirst();
                        LogoKodu = crsDiz.getInt(0);
                    }
                    BasimYap2(FrmBasimBixilon.this);
                    openPrinter(FrmBasimBixilon.this);
                    FrmBasimBixilon.print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_GrTahsilatBasmaDizayni);
                    // The code page is set after the printer is opened and before any field line
                    // is sent.
                    posPrinter.setCharacterEncoding(1254);

                    // Both stay 0 without a design row. In that case there is no padding to the
                    // item start and no total feed.
                    int KalemBaslamaSatiri = 0 ;
                    int ToplamBaslangicSatiri = 0 ;
                    String sqlDiz = "select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "'" ;
                    Cursor crsDizayn = UtilBlt.readSqliteTableReturnCursor(sqlDiz,getApplicationContext());
                    if (crsDizayn.getCount()>0) {
                        crsDizayn.moveToFirst();
                        KalemBaslamaSatiri = crsDizayn.getInt(1);
                        ToplamBaslangicSatiri = crsDizayn.getInt(2);
                    }

                    int KolonSonu = 0;
                    int OncekiSatir = 0;
                    boolean YazdiMi = false;
                    String Satir = "";
                    int Baslangic = 0;
                    // ORDER BY Satir, Sutun is required. The line assembly below assumes the
                    // fields of one row arrive together, from left to right.
                    String sql65 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ORDER BY Satir, Sutun";
                    Cursor crsDizaynMusteriBilgileri = UtilBlt.readSqliteTableReturnCursor(sql65,getApplicationContext());
                    int SonYazilanSatir = 0 ;
                    while (crsDizaynMusteriBilgileri.moveToNext()) {

                        int Kod = crsDizaynMusteriBilgileri.getInt(0);
                        String Aciklama = crsDizaynMusteriBilgileri.getString(2);
                        int SatirNo = crsDizaynMusteriBilgileri.getInt(3);
                        int Sutun = crsDizaynMusteriBilgileri.getInt(4);
                        int Ondalik = crsDizaynMusteriBilgileri.getInt(5);
                        int Uzunluk = crsDizaynMusteriBilgileri.getInt(6);
                        int SagaDaya = crsDizaynMusteriBilgileri.getInt(7);
                        int SifirsaYazma = crsDizaynMusteriBilgileri.getInt(8);
                        int TurkceCevir = crsDizaynMusteriBilgileri.getInt(9);
                        Baslangic = crsDizaynMusteriBilgileri.getInt(11);

                        if (OncekiSatir != SatirNo && OncekiSatir != 0) {
                            //satir degisti; biriken satir yazdirilir
                            if (!Satir.equalsIgnoreCase("")) {
                                String Yazilacak = Satir + "\n";
                                if (!Yazilacak.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2, Yazilacak);
                                    // On API levels above 29, each write is followed by a 300 ms
                                    // pause. On lower levels, writes go out back to back.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                SonYazilanSatir = SonYazilanSatir + 1;
                                Satir = "";
                                OncekiSatir = SatirNo;
                                YazdiMi = true;
                                KolonSonu = 0;
                            } else {
                                YazdiMi = false;
                            }
                        } else {
                            YazdiMi = false;
                        }

                        // Feeds blank lines up to the field's row. For example, SonYazilanSatir 2
                        // and SatirNo 5 add 3 newlines and set the counter to 5.
                        if (SonYazilanSatir < SatirNo) {
                            //alanin satirina kadar bos satir atilir
                            for (int di = 0; di <= SatirNo - SonYazilanSatir - 1; ++di) {
                                Satir = Satir + "\n";
                            }
                            if (!Satir.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, Satir);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                            Satir = "";
                            SonYazilanSatir = SatirNo;
                        }

                        if (OncekiSatir != SatirNo && OncekiSatir == 0) {
                            OncekiSatir = SatirNo;
                            KolonSonu = 0 ;
                        }
                        // For example, Sutun 10 with KolonSonu 4 adds 6 spaces. A zero or negative
                        // gap adds none, and the field is placed where the previous one ended.
                        int BoslukAdet = Sutun - KolonSonu ;
                        if (BoslukAdet > 0) {
                            //bosluk basilacak alanin sutununa kadar
                            Satir = Satir + UtilBlt.Space(BoslukAdet);
                        } else {
                            //onceki alan tasmissa bu alan onun bittigi yerden devam eder
                            Sutun = KolonSonu;
                        }
                        // The column tracking assumes each value is exactly Uzunluk characters
                        // wide. A longer or shorter value shifts every later field on that line.
                        KolonSonu = Sutun + Uzunluk;

                        String Gelecek = modDizayn.AlanaGoreDegerDondur(Kod,Ondalik,SagaDaya,Baslangic,Uzunluk,Aciklama,SifirsaYazma,TurkceCevir);
                        Satir = Satir + Gelecek;
                    }
                    // YazdiMi only reflects the last field's pass. When that pass flushed a row,
                    // the last field's text is still in Satir and goes out with the padding feed
                    // or the print that follows.
                    if (!YazdiMi) {
                        String Yazilacak = Satir + "\n";
                        if (!Yazilacak.equalsIgnoreCase("")) {
                            posPrinter.printNormal(2, Yazilacak);
                            if (Build.VERSION.SDK_INT>29) {
                                Thread.sleep(300);
                            }
                        }
                        SonYazilanSatir = SonYazilanSatir + 1;
                        Satir = "";
                    }
                    // Pads the paper down to the item start row. For example, SonYazilanSatir 6
                    // and KalemBaslamaSatiri 10 add 4 newlines. Any pending text in Satir is
                    // printed ahead of them.
                    if (SonYazilanSatir < KalemBaslamaSatiri) {
                        for (int di = 0; di <= KalemBaslamaSatiri - SonYazilanSatir - 1; ++di) {
                            Satir = Satir + "\n";
                        }
                        if (!Satir.equalsIgnoreCase("")){
                            posPrinter.printNormal(2,Satir);
                            if (Build.VERSION.SDK_INT>29) {
                                Thread.sleep(300);
                            }
                        }
                        Satir = "";
                    }
                    if (!Satir.equalsIgnoreCase("")){
                        posPrinter.printNormal(2,Satir);
                        if (Build.VERSION.SDK_INT>29) {
                            Thread.sleep(300);
                        }
                    }

                    // Feeds ToplamBaslangicSatiri blank lines as a count, not as an absolute row.
                    // For example, 4 prints 4 newlines right before the item section.
                    if (ToplamBaslangicSatiri > 0) {
                        String strNfsSatir = "";
                        for (int di = 0; di <= ToplamBaslangicSatiri - 1; ++di) {
                            strNfsSatir = strNfsSatir + "\n";
                        }
                        if (!strNfsSatir.equalsIgnoreCase("")) {
                            posPrinter.printNormal(2,strNfsSatir);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    String sql2610 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ORDER BY Satir, Sutun";
                    Cursor crsDizaynKalemler = UtilBlt.readSqliteTableReturnCursor(sql2610,getApplicationContext());
                    KolonSonu = 0;
                    Satir = "";
                    OncekiSatir = 0;
                    //satirdaki sifir degerli bir alan yuzunden satirin atlanacagini gosterir
                    boolean StrZeroSayac=false;
                    while (crsDizaynKalemler.moveToNext()) {

                        int Kod = crsDizaynKalemler.getInt(0);
                        String Aciklama = crsDizaynKalemler.getString(2);
                        int SatirNo = crsDizaynKalemler.getInt(3);
                        int Sutun = crsDizaynKalemler.getInt(4);
                        int Ondalik = crsDizaynKalemler.getInt(5);
                        int Uzunluk = crsDizaynKalemler.getInt(6);
                        int SagaDaya = crsDizaynKalemler.getInt(7);
                        int SifirsaYazma = crsDizaynKalemler.getInt(8);
                        int TurkceCevir = crsDizaynKalemler.getInt(9);

                        if (OncekiSatir != SatirNo && OncekiSatir != 0) {
                            //satir farki olacak
                            if (!Satir.equalsIgnoreCase("") && StrZeroSayac == false) {
                                String Yazilacak = Satir + "\n";
                                if (!Yazilacak.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2,Yazilacak);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                OncekiSatir = SatirNo;
                                Satir = "";
                                StrZeroSayac = false;
                                KolonSonu = 0;
                                YazdiMi = true;
                            } else {
                                YazdiMi = false;
                            }
                            if (StrZeroSayac) {
                                //sifir degerli satir yazdirilmadan atlanir
                                OncekiSatir = SatirNo;
                                Satir = "";
                                StrZeroSayac = false;
                                KolonSonu = 0;
                            }
                        } else {
                            YazdiMi = false;
                        }
                        if (OncekiSatir != SatirNo && OncekiSatir == 0) {
                            OncekiSatir = SatirNo;
                            KolonSonu = 0 ;
                        }
                        int BoslukAdet = Sutun - KolonSonu ;
                        if (BoslukAdet > 0) {
                            //bosluk basilacak alanin sutununa kadar
                            Satir = Satir + UtilBlt.Space(BoslukAdet);
                        } else {
                            //onceki alan tasmissa bu alan onun bittigi yerden devam eder
                            Sutun = KolonSonu;
                        }
                        KolonSonu = Sutun + Uzunluk;
                        double TutarDegi = 0;
                        if (Kod ==10092) {
                            TutarDegi = modDeclare.DblKrediMiktar;
                        }
                        if (Kod ==10090) {
                            TutarDegi = modDeclare.DblCekMiktar;
                        }
                        int SifirsaSatirYazma = crsDizaynKalemler.getInt(11);
                        // Baslangic here is the last value read in the header loop, because the
                        // item query selects SifirsaSatirYazma in column 11 instead.
                        String Gelecek = modDizayn.AlanaGoreDegerDondur(Kod,Ondalik,SagaDaya,Baslangic,Uzunluk,Aciklama,SifirsaYazma,TurkceCevir);

                        if (SifirsaSatirYazma == 1) {
                            //alanin degeri sifir ise satir atlanir
                            String StrZero = Gelecek.replace(" ", "");
                            StrZero = UtilBlt.Val(StrZero);
                            // Accepts "0", "0.0", anything that becomes "00" once dots are
                            // removed, and the empty string. One zero field drops the whole design
                            // row it sits on.
                            if (StrZero.equalsIgnoreCase("0.0") | StrZero.equalsIgnoreCase("0") | StrZero.replace(".","").equalsIgnoreCase("00") | StrZero.equalsIgnoreCase("")) {
                                StrZeroSayac = true;
                            }
                        }
                        Satir = Satir + Gelecek;
                    }
                    if (!YazdiMi) {
                        String Yazilacak = Satir + "\n";
                        if (!Yazilacak.equalsIgnoreCase("")) {
                            posPrinter.printNormal(2,Yazilacak);
                            if (Build.VERSION.SDK_INT>29) {
                                Thread.sleep(300);
                            }
                        }
                    }
                    // This is an instance field, so the count survives the recursive call for the
                    // next copy. With NushaSayisi 3, the dialog appears after copies 1 and 2, and
                    // the form closes after copy 3.
                    BasilanNushaSayisi = BasilanNushaSayisi + 1 ;
                    closePrinter(FrmBasimBixilon.this);

                    //Dizayndaki nusha sayisi 1'den buyukse kalan nushalar icin kullaniciya sorulur.
                    String sqlNushaAdet = "select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "'" ;
                    Cursor crsNushaAdet = UtilBlt.readSqliteTableReturnCursor(sqlNushaAdet,FrmBasimBixilon.this);
                    int NushaSayisi = 0;
                    if (crsNushaAdet.getCount()>0) {
                        crsNushaAdet.moveToFirst();
                        NushaSayisi = crsNushaAdet.getInt(0);
                    }

                    if (NushaSayisi>1 && BasilanNushaSayisi<NushaSayisi) {
                        // This code runs on a worker thread, so the dialog has to be built and
                        // shown on the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder5 = new AlertDialog.Builder(FrmBasimBixilon.this);
                                builder5.setMessage("Diğer nüsha basılacak; ka\u011fıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim").setCancelable(false).setIcon(null).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog3, final int id) {
                                        try {
                                            dialog3.cancel();
                                            // Re-runs the whole method on a new thread. It updates
                                            // and reads the row again, reopens the printer and
                                            // prints the full layout once more.
                                            TahsilatMakbuzuBasGr();
                                        } catch (Exception ex) {
                                            Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                                builder5.setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog2, final int id) {
                                        progressDialog.dismiss();
                                        FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());

                                    }
                                });
                                final AlertDialog alert5 = builder5.create();
                                alert5.show();

                            }
                        });

                    } else {
                        progressDialog.dismiss();
                        FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());
                    }
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // On failure, the printer is closed only after the user taps
                                    // the button.
                                    closePrinter(FrmBasimBixilon.this);
                                    progressDialog.dismiss();
                                    FrmBasimBixilon.this.finishFromChild(FrmBasimBixilon.this.getParent());
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                    Log.e("Main", "Exe ", e);
                }
            }
        };
        thread.start();
    }
}
