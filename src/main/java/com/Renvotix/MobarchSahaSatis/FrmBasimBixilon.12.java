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
 * Prints the invoice named by modDeclare.YazilacakFaturaNo on the JavaPOS printer, laying it out
 * from the Dizayn rows of modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni. Header fields have
 * SahaYer 0, item fields SahaYer 1 and footer fields SahaYer 2.
 */
public class FrmBasimBixilon extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Static, so every instance shares one printer handle. Every printNormal below goes through
     * it, so openPrinter has to run before the first write.
     */
    private static POSPrinter posPrinter;
    /**
     * Instance field, not local, so the count survives the repeat calls made for extra copies.
     * Printing stops once it reaches the layout's NushaSayisi.
     */
    int BasilanNushaSayisi = 0;

    /**
     * Runs all database reads and printer writes on a worker thread. Each call prints one full
     * copy, then either asks for the next copy or dismisses progressDialog and finishes.
     * progressDialog must be set before this is called.
     */
    public void FiyatliIrsaliyeBas() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String query = "";
                    Cursor cursor = null;

                    query = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";

                    // The invoice is flagged Yazdirildi = 1 before the row is read and before
                    // anything prints. The flag stays set if the invoice is not found or printing
                    // later throws. Single quotes are doubled so a quote in the number stays
                    // inside the SQL literal.
                    UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''")  + "'",getApplicationContext());
                    cursor = UtilBlt.readSqliteTableReturnCursor(query,getApplicationContext());

                    // No matching master row: the message is shown and the thread returns before
                    // any printer call.
                    if(cursor.getCount() > 0){
                        cursor.moveToFirst();
                    }
                    else{
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi",getApplicationContext());
                        return;
                    }
                    // Columns are read by position, so the column order of irsaliyeMasterCihaz
                    // must not change. The customer code comes from column 26, and column 2 is
                    // used only when that one is empty.
                    modDeclare.txtFaturaSeri = cursor.getString(0);  modDeclare.txtFaturaNo = cursor.getString(1);  modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;   modDeclare.txtMusteriKod = cursor.getString(26);
                    if (modDeclare.txtMusteriKod.equalsIgnoreCase("") ||  modDeclare.txtMusteriKod.equalsIgnoreCase(null)) { modDeclare.txtMusteriKod = cursor.getString(2); }  MusterileriBul(modDeclare.txtMusteriKod);
                    modDeclare.Dbliskonto1TutarGenel = cursor.getDouble(4); modDeclare.Dbliskonto2TutarGenel = cursor.getDouble(5); modDeclare.Dbliskonto3TutarGenel = cursor.getDouble(6); modDeclare.DblKdvTutarGenel = cursor.getDouble(7);  modDeclare.DblSatisTutarGenel = cursor.getDouble(8);   modDeclare.DblPromosyonindirimTutarGenel = cursor.getDouble(9);  modDeclare.DblGenelToplam  = cursor.getDouble(10);
                    modDeclare.Tarih = cursor.getString(12);  modDeclare.Saat = cursor.getString(13);    modDeclare.DblKdvTutar1 = cursor.getDouble(15);  modDeclare.DblKdvTutar2 = cursor.getDouble(16);  modDeclare.DblKdvTutar3 = cursor.getDouble(17); modDeclare.DblKdvTutar4 = cursor.getDouble(18);
                    modDeclare.Dbliskonto6TutarGenel = cursor.getDouble(cursor.getColumnIndex("Dbliskonto6TutarGenel"));
                    modDeclare.YazilacakAciklama =  cursor.getString( cursor.getColumnIndex("txtAciklama"));  modDeclare.Dbliskonto4TutarGenel = cursor.getDouble(21); modDeclare.Dbliskonto5TutarGenel = cursor.getDouble(22);
                    modDeclare.txtFirmaKod =  cursor.getString(2); modDeclare.txtSevkunvanFat = cursor.getString(27); modDeclare.txtFirmaUnvan = cursor.getString(27);  modDeclare.txtFirmaAdres1 = cursor.getString(28);
                    modDeclare.txtFirmaAdres2 = cursor.getString(29); modDeclare.txtFirmaVergiDaire = cursor.getString(30); modDeclare.txtFirmaVergiNo = cursor.getString(31);
                    // The dealer discount total is discount 6 plus discount 5. For example, 12.5 +
                    // 7.5 gives 20.0.
                    modDeclare.BayiIskontoToplamTutar =  modDeclare.Dbliskonto6TutarGenel + modDeclare.Dbliskonto5TutarGenel;
                    // The due date printed is always the invoice date.
                    modDeclare.VadeTarihi = modDeclare.Tarih;
                    String txtMusteriUnvan1Guncel = "";
                    String txtMusteriUnvan2Guncel = "" ;
                    if (modDeclare.txtMusteriUnvan1.length() > 48) {
                        txtMusteriUnvan1Guncel = modDeclare.txtMusteriUnvan1.substring(0, 48);
                        txtMusteriUnvan2Guncel = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                    }
                    else{
                        txtMusteriUnvan1Guncel = modDeclare.txtMusteriUnvan1;
                        txtMusteriUnvan2Guncel = "";

                    }
                    modDeclare.txtMusteriUnvan1 = txtMusteriUnvan1Guncel;
                    modDeclare.txtMusteriUnvan2 = txtMusteriUnvan2Guncel;

                    String txtAdres1Guncel = "";
                    String txtAdres2Guncel = "" ;
                    String txtAdres = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                    if (txtAdres.length() > 48) {
                        txtAdres1Guncel = txtAdres.substring(0, 48);
                        txtAdres2Guncel = txtAdres.substring(48,txtAdres.length());
                    }
                    else{
                        txtAdres1Guncel = txtAdres;
                        txtAdres2Guncel = "";

                    }
                    modDeclare.txtAdres1 =   txtAdres1Guncel ;
                    modDeclare.txtAdres2 =   txtAdres2Guncel;
                    // The e-document fields are cleared so values left in modDeclare by an earlier
                    // print do not show up on this one.
                    modDeclare.EBelgeTürü = "";
                    modDeclare.ETTNNo = "";
                    modDeclare.EFaturaNumarasi = "";

                    Cursor cursorSubeBilgileri = null;
                    // LogoKodu comes from the first Dizayn row of the layout and stays 0 when the
                    // layout has no rows.
                    cursorSubeBilgileri = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni + "'",FrmBasimBixilon.this);
                    int LogoKodu = 0;
                    if (cursorSubeBilgileri .getCount() > 0) {
                        cursorSubeBilgileri.moveToFirst();
                        LogoKodu = cursorSubeBilgileri.getInt(0);
                    }

                    BasimYap2(FrmBasimBixilon.this);
                    // The printer is opened after BasimYap2 and before print2, which receives the
                    // logo code. All the text writes below depend on this open.
                    openPrinter(FrmBasimBixilon.this);
                    print2(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni);

                    String SatirDeger = "";
                    int BasmaKontrol = 0;
                    int SatirOnceki = 0;
                    int SatirSayisi = 0;
                    int AlanNo = 0;
                    String Tipi = "";
                    String Aciklama = "";
                    int Satir = 0;
                    int Sutun = 0;
                    int Ondalik = 0;
                    int Uzunluk = 0;
                    int SagaDaya = 0;
                    int SifirsaYazma = 0;
                    int Turkecelesme = 0;
                    int Baslangic = 0;
                    int AlanBilgisi = 0;
                    int KalemBaslamaSatiri = 0;
                    int ToplamBaslangicSatiri = 0;
                    int SutunOnceki = 0;

                    // Code page 1254 is set before any text is sent, so every line below goes out
                    // in that table, Turkish letters included.
                    posPrinter.setCharacterEncoding(1254);//karakter tablosu 1254 seçili

                    // The layout's line counts come from its first row. With no rows, all three
                    // stay 0, and the padding blocks below print nothing.
                    Cursor  cursorSon = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni + "'",getApplicationContext());

                    if (cursorSon.getCount() > 0) {
                        cursorSon.moveToFirst();
                        SatirSayisi = cursorSon.getInt(0);
                        KalemBaslamaSatiri = cursorSon.getInt(1);
                        ToplamBaslangicSatiri = cursorSon.getInt(2);
                        cursorSon.getInt(3);
                    }

                    //FİŞ BAŞLIK ALANLARI YAZMA İŞLEMLERİ BAŞLIYOR
                    Cursor  cursor2 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun",getApplicationContext());

                    while (   cursor2.moveToNext())
                    {

                        AlanNo = cursor2.getInt(0);
                        Tipi = cursor2.getString(1);
                        Aciklama = cursor2.getString(2);
                        Satir = cursor2.getInt(3);
                        Sutun = cursor2.getInt(4);
                        Ondalik = cursor2.getInt(5);
                        Uzunluk = cursor2.getInt(6);
                        SagaDaya = cursor2.getInt(7);
                        SifirsaYazma = cursor2.getInt(8);
                        Turkecelesme = cursor2.getInt(9);
                        AlanBilgisi = cursor2.getInt(10);
                        Baslangic = cursor2.getInt(11);

                        // Each time the line number changes, the text gathered so far is printed
                        // as one line.
                        if ( SatirOnceki != Satir ) //başka bir satıra geçmiş.
                        {
                            if (SatirOnceki != 0 && !SatirDeger.equalsIgnoreCase("")) {
                                SatirDeger = SatirDeger + "\n";
                                if (!SatirDeger.equalsIgnoreCase("")) {
                                    // printNormal station 2 is the JavaPOS receipt station. The
                                    // same station is used for every write in this method.
                                    posPrinter.printNormal(2, SatirDeger);
                                    // On API level 30 and above, the thread pauses 300 ms after
                                    // each write. Lower levels send writes back to back.
                                    if(Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }

                                }
                                // BasmaKontrol counts the lines already sent. The blank-line
                                // padding below compares against it.
                                BasmaKontrol ++ ;
                                SatirDeger = "";
                                SatirOnceki = Satir;
                                SutunOnceki = 0;

                            }
                        }


                        //aradaki satırları gez fişte boş satır artırmak için.
                        if ( BasmaKontrol <  Satir)
                        {
                            // Feeds blank lines until the printer reaches the field's layout line.
                            // With BasmaKontrol 2 and Satir 5, the loop runs for z = 0..2 and adds
                            // 3 newlines, then BasmaKontrol becomes 5.
                            for ( int z = 0;z<=Satir - BasmaKontrol- 1;z++ ) {
                                SatirDeger = SatirDeger + "\n";
                            }
                            if (!SatirDeger.equalsIgnoreCase("")) {
                                posPrinter.printNormal(2, SatirDeger);
                                if(Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }

                            }
                            SatirDeger = "";
                            BasmaKontrol = Satir;

                        }

                        //boşluk almak için
                        if (SatirOnceki != Satir && SatirOnceki == 0) {
                            // Only the first field of a section sets SatirOnceki here.
                            SutunOnceki = 0;
                            SatirOnceki = Satir;
                        }
                        else {
                            // When a line change was not flushed because the previous line was
                            // empty, Satir is pulled back to SatirOnceki. The field is then
                            // appended to the current line.
                            Satir = SatirOnceki;
                        }

                        // Pads from the end of the previous field to this column. If the previous
                        // field sat at column 0 with length 10 and this one is at 15, 5 spaces are
                        // added.
                        if (Sutun - SutunOnceki > 0) {
                            SatirDeger = SatirDeger + UtilBlt.Space(Sutun - SutunOnceki);
                        } //boşluk ekleniyor
                        else {
                            // A field at or left of the previous field's end is placed directly
                            // after it, so fields sharing a column do not overlap.
                            Sutun = SutunOnceki;
                        } //zaten sıraya göre işlem yapılıyor ancak bir kolonda birden fazla alan olursada sorun olmasın diye.

                        // The next padding assumes this field takes exactly Uzunluk columns. If
                        // the returned text is longer or shorter, every later field on the line
                        // shifts by the difference.
                        SutunOnceki = Sutun + Uzunluk;

                        //birde daha fonksiyon içerisinde detaylı bakılabilir. tı yada tıc da buraya girmeyecek toplam mı , sıra numarası mı bunlar olabilir.
                        SatirDeger = SatirDeger + modDizayn.AlanaGoreDegerDondur(AlanNo,Ondalik,SagaDaya,Baslangic, Uzunluk, Aciklama,SifirsaYazma,Turkecelesme);
                        SatirOnceki = Satir;//diğer kolon alanlarına bakabilmek için aynı olan satır kolon değerini alıyoruz.
                    }
                    // The last header line is always sent. The added newline makes the check below
                    // always pass, so an empty header still prints one blank line.
                    SatirDeger = SatirDeger + "\n";
                    if (!SatirDeger.equalsIgnoreCase("")) {
                        posPrinter.printNormal(2, SatirDeger);
                        if(Build.VERSION.SDK_INT > 29) {
                            Thread.sleep(300);
                        }
                    }
                    SatirDeger = "";
                    //FİŞ BAŞLIK ALANLARI YAZMA İŞLEMLERİ BİTTİ

                    //KALEM SATIRLARINI YAZMA İŞLEMLERİ BAŞLIYOR

                    BasmaKontrol++;
                    // The subtotals are reset here because modDeclare keeps values between prints.
                    modDeclare.AraToplam = 0;
                    modDeclare.NihaiAraToplam = 0;


                    // Pads down to the first item line. With BasmaKontrol 7 and KalemBaslamaSatiri
                    // 10, three newlines are printed.
                    if (BasmaKontrol < KalemBaslamaSatiri) {
                        SatirDeger = "";
                        for (int z = 0; z <= KalemBaslamaSatiri - BasmaKontrol - 1; z++) {
                            SatirDeger = SatirDeger + "\n";
                        }
                        if (!SatirDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(2, SatirDeger);
                            if(Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        SatirDeger = "";
                    }



                    if(!SatirDeger.equalsIgnoreCase("")) {
                        posPrinter.printNormal(2, SatirDeger);
                        if(Build.VERSION.SDK_INT > 29) {
                            Thread.sleep(300);
                        }

                    }
                    // The per-rate bases and quantity totals are zeroed so a second copy or a
                    // later invoice does not add onto old sums.
                    modDeclare.Kdv1Matrah = 0;
                    modDeclare.Kdv0Matrah = 0;
                    modDeclare.Kdv8Matrah = 0;
                    modDeclare.Kdv18Matrah = 0;
                    modDeclare.ToplamKalemAdedi = 0;
                    modDeclare.MiktarToplam = 0;
                    modDeclare.ikinciMiktarToplam = 0;
                    modDeclare.ucuncuMiktarToplam = 0;

                    // 1 when the last field handled started a new line and the previous line was printed
                    int SatirBasildi = 0;

                    // The LEFT JOINs keep items that have no StokSatis row or no customer mapping,
                    // and txtBarkod or ESLEM is then null. Only lines with a positive quantity
                    // print, in stock code order. Codes are compared after trimming on both sides.
                    Cursor    cursor5 = UtilBlt.readSqliteTableReturnCursor("Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From irsaliyeDetayCihaz irsaliyeDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod.replace("'", "''")  + "'  Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND irsaliyeDetayCihaz.intSatisMiktar > 0 ORDER BY irsaliyeDetayCihaz.txtStokKodu",getApplicationContext());
                    while (  cursor5.moveToNext())
                    {
                        // This is the total row count, the same value on every pass.
                        modDeclare.ToplamKalemAdedi = cursor5.getCount();
                        // The numeric indexes refer to irsaliyeDetayCihaz.* columns, which come
                        // first in the select. The joined columns are read by name.
                        modDeclare.txtStokKod =  cursor5.getString(2); modDeclare.txtStokAd =  cursor5.getString(3);
                        modDeclare.txtStokBirimAd = cursor5.getString(cursor5.getColumnIndex("txtBirim1Ad")); modDeclare.StokKisaAdiBasim = cursor5.getString(cursor5.getColumnIndex("txtStokKisaIsim"));   modDeclare.LngStokBirimKatSayi =  cursor5.getDouble(5);
                        modDeclare.DblSatisFiyati = cursor5.getDouble(6); modDeclare.Lngiskonto1 = cursor5.getDouble(7); modDeclare.Lngiskonto2 = cursor5.getDouble(8); modDeclare.Lngiskonto3 = cursor5.getDouble(9);
                        modDeclare.Lngiskonto6 = cursor5.getDouble(cursor5.getColumnIndex("intiskonto6"));  modDeclare.Dbliskonto6Tutar = cursor5.getDouble(cursor5.getColumnIndex("Dbliskonto6Tutar"));
                        modDeclare.Dbliskonto1Tutar = cursor5.getDouble(10);  modDeclare.Dbliskonto2Tutar = cursor5.getDouble(11);   modDeclare.Dbliskonto3Tutar = cursor5.getDouble(12);
                        modDeclare.intKdv = cursor5.getInt(13);   modDeclare.DblKdvTutar = cursor5.getDouble(14);  modDeclare.DblGenelSatisFiyati = cursor5.getDouble(15);  modDeclare.SatisMiktar =  cursor5.getDouble(16);  modDeclare.DblSatisTutar =  cursor5.getDouble(17);
                        modDeclare.txtStokOzelKod5 = cursor5.getString(18);   modDeclare.LngVerilenPromosyon = cursor5.getLong(19);  modDeclare.PromosyonSatisFiyati = cursor5.getDouble(20);   modDeclare.PromosyonKdv = cursor5.getInt(21);
                        modDeclare.DblPromosyonindirimTutar = cursor5.getDouble(22); modDeclare.txtPromosyonAdGenel = cursor5.getString(24); modDeclare.Lngiskonto4 = cursor5.getDouble(25); modDeclare.Lngiskonto5 = cursor5.getDouble(26);
                        modDeclare.Dbliskonto4Tutar = cursor5.getDouble(27); modDeclare.Dbliskonto5Tutar = cursor5.getDouble(28); modDeclare.SatirAciklamaBasimYazilacak = cursor5.getString(cursor5.getColumnIndex("txtAciklama"));
                        modDeclare.ikinciMiktar = cursor5.getString(33);
                        modDeclare.txtBarkod = cursor5.getString(cursor5.getColumnIndex("txtBarkod"));
                        modDeclare.txtCariStokKodu = cursor5.getString(cursor5.getColumnIndex("ESLEM"));
                        // When the customer has no mapped stock code, empty or null, the item's
                        // own stock code is printed instead.
                        if("".equals(modDeclare.txtCariStokKodu) || modDeclare.txtCariStokKodu == null){ modDeclare.txtCariStokKodu = modDeclare.txtStokKod; }

                        // Each rate's base adds price × quantity minus all six discount amounts.
                        // For 10 × 3 with discounts 2 and 1, 27 is added. A rate other than 0, 1,
                        // 8 or 18 adds to none of the bases.
                        if ( modDeclare.intKdv == 0) {  modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar +  modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));}
                        if ( modDeclare.intKdv == 1) {  modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar +  modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));}
                        if ( modDeclare.intKdv == 8) {  modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar +  modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));}
                        if ( modDeclare.intKdv == 18) {  modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar +  modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));}

                        //*** Toplamları hesaplama ***
                        modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1 / 100);
                        // Discounts 1 to 4 compound rather than add. 100 with 10 % then 5 % gives
                        // 90, then 85.5, not 85. Discounts 5 and 6 are not applied to NihaiFiyat.
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2 / 100);
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3 / 100);
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4 / 100);
                        modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                        modDeclare.KoliBirimAdi  = cursor5.getString(cursor5.getColumnIndex("txtikinciBirimAd"));
                        // This replaces the value read from column 33 above, so the package count
                        // from DblPaketSayisi is what gets printed and summed.
                        modDeclare.ikinciMiktar  = cursor5.getString(cursor5.getColumnIndex("DblPaketSayisi"));
                        modDeclare.ucuncuMiktar = cursor5.getLong(cursor5.getColumnIndex("DblPaketKoliSayisi"));

                        //TAVUKÇU
                        if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                            // KOLİ, or PAKET with a package count of "0", prints only cartons, for
                            // example "4 KL". PAKET with a positive count prints "4 KL 2 PK". Any
                            // other unit prints only "2 PK".
                            modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                        }
                        else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf( modDeclare.ikinciMiktar) > 0) { modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK"; }
                        else { modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK"; }

                        modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                        modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                        modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                        // The item layout is read again for every item row, and each item is
                        // printed with the same field positions.
                        Cursor cursor6 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun",getApplicationContext());
                        while (cursor6.moveToNext())
                        {

                            AlanNo = cursor6.getInt(0); Tipi = cursor6.getString(1); Aciklama = cursor6.getString(2);  Satir =  cursor6.getInt(3);
                            Sutun = cursor6.getInt(4); Ondalik = cursor6.getInt(5); Uzunluk = cursor6.getInt(6);
                            SagaDaya = cursor6.getInt(7);  SifirsaYazma = cursor6.getInt(8);
                            Turkecelesme = cursor6.getInt(9);  AlanBilgisi = cursor6.getInt(10);


                            // A line change inside the item layout flushes the gathered text.
                            // SatirBasildi records that the last field started a new line.
                            if ( SatirOnceki !=  Satir && SatirOnceki != 0 ) //başka bir satıra geçmiş.
                            {
                                if (!SatirDeger.equalsIgnoreCase("")) {
                                    SatirDeger = SatirDeger + "\n";
                                    if(!SatirDeger.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(2, SatirDeger);
                                        if(Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                }

                                SatirDeger = "";
                                SatirOnceki = Satir;
                                SatirBasildi = 1;
                                SutunOnceki = 0;

                            }
                            else {
                                SatirBasildi = 0;
                            }

                            //boşluk almak için
                            if (SatirOnceki != Satir && SatirOnceki == 0) {
                                SutunOnceki = 0;
                                SatirOnceki = Satir;
                            }
                            else {
                                Satir = SatirOnceki;
                            }

                            if (Sutun - SutunOnceki > 0) {
                                SatirDeger = SatirDeger + UtilBlt.Space(Sutun - SutunOnceki);
                            } //boşluk ekleniyor
                            else {
                                Sutun = SutunOnceki;
                            } //zaten sıraya göre işlem yapılıyor ancak bir kolonda birden fazla alan olursada sorun olmasın diye.

                            SutunOnceki = Sutun + Uzunluk;

                            SatirDeger = SatirDeger + modDizayn.AlanaGoreDegerDondur(AlanNo,Ondalik,SagaDaya,Baslangic, Uzunluk, Aciklama,SifirsaYazma,Turkecelesme);
                            SatirOnceki = Satir;

                        }

                        // When the item's last field started a new line, its text stays in
                        // SatirDeger. The next item's first line change then prints it.
                        if (SatirBasildi == 0)
                        {
                            if (!SatirDeger.equalsIgnoreCase("")) {
                                SatirDeger = SatirDeger + "\n";
                                if(!SatirDeger.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2, SatirDeger);
                                    if(Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }

                            SatirDeger = "";
                            SutunOnceki = 0;

                        }

                        // AraToplam is the gross total before discounts. NihaiAraToplam uses the
                        // price after discounts 1 to 4.
                        modDeclare.AraToplam += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                        modDeclare.NihaiAraToplam +=(modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                    }

                    //KALEM SATIRLARINI YAZMA İŞLEMLERİ BİTTİ

                    if (ToplamBaslangicSatiri > 0)
                    {
                        SatirDeger = "";
                        // The footer offset is counted from the last item line, not from the top.
                        // A value of 3 prints three blank lines after the items.
                        for (int z = 0;z<= ToplamBaslangicSatiri - 1;z++) {
                            SatirDeger = SatirDeger + "\n";
                        }

                        if (!SatirDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(2, SatirDeger);
                            if(Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    //FİŞ ALT ALANLARI YAZMA İŞLEMLERİ BAŞLIYOR
                    Cursor cursor7 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun",getApplicationContext());
                    SatirDeger = "";
                    // Resetting SatirOnceki to 0 keeps the first footer field from triggering a
                    // flush.
                    SatirOnceki = 0;
                    // 1 when the current line holds a zero value whose line must not be printed
                    int SatirYazilmayacak = 0;
                    int SifirsaSatirYazma = 0;
                    SutunOnceki = 0;
                    while ( cursor7.moveToNext() ) {
                        AlanNo = cursor7.getInt(0);
                        Tipi = cursor7.getString(1);
                        Aciklama = cursor7.getString(2);
                        Satir = cursor7.getInt(3);
                        Sutun = cursor7.getInt(4);
                        Ondalik = cursor7.getInt(5);
                        Uzunluk = cursor7.getInt(6);
                        SagaDaya = cursor7.getInt(7);
                        SifirsaYazma = cursor7.getInt(8);
                        Turkecelesme = cursor7.getInt(9);
                        AlanBilgisi = cursor7.getInt(10);


                        if (SatirOnceki != Satir && SatirOnceki != 0 ) //başka bir satıra geçmiş.
                        {
                            // A footer line flagged by a zero value is not printed. Its text is
                            // thrown away in the block below.
                            if (!SatirDeger.equalsIgnoreCase("") && SatirYazilmayacak == 0) {
                                SatirDeger = SatirDeger + "\n";
                                if(!SatirDeger.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2, SatirDeger);
                                    if(Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                SatirDeger = "";
                                SatirOnceki = Satir;
                                SatirYazilmayacak = 0;
                                SutunOnceki = 0;
                                SatirBasildi = 1;
                            }
                            else {
                                SatirBasildi = 0;
                            }

                            if (SatirYazilmayacak == 1) {
                                SatirDeger = "";
                                SatirOnceki = Satir;
                                SatirYazilmayacak = 0;
                                SutunOnceki = 0;
                            }

                        }
                        else {
                            SatirBasildi = 0;
                        }

                        //boşluk almak için
                        if (SatirOnceki != Satir && SatirOnceki == 0) {
                            SutunOnceki = 0;
                            SatirOnceki = Satir;
                        }
                        else {
                            Satir = SatirOnceki;
                        }

                        if (Sutun - SutunOnceki > 0) {  SatirDeger = SatirDeger + UtilBlt.Space(Sutun - SutunOnceki);}  //boşluk ekleniyor
                        else {  Sutun = SutunOnceki; } //zaten sıraya göre işlem yapılıyor ancak bir kolonda birden fazla alan olursa sorun olmasın diye.

                        SutunOnceki = Sutun + Uzunluk;

                        SifirsaSatirYazma = cursor7.getInt(11);

                        String lng_deger = modDizayn.AlanaGoreDegerDondur(AlanNo,Ondalik,SagaDaya,Baslangic, Uzunluk, Aciklama,SifirsaYazma,Turkecelesme);

                        // With SifirsaSatirYazma 1, a zero value hides the whole line, labels on
                        // it included. Spaces are removed first. Empty, "0", "0.0", and anything
                        // that reads "00" once dots are removed count as zero.
                        if ( SifirsaSatirYazma == 1) {
                            String VergilerToplami = UtilBlt.Val(lng_deger.replace(" ", ""));
                            if (VergilerToplami.equalsIgnoreCase("0.0") || VergilerToplami.equalsIgnoreCase("0") || VergilerToplami.replace(".","").equalsIgnoreCase("00") || VergilerToplami.equalsIgnoreCase("")) {
                                SatirYazilmayacak = 1;
                            }
                        }

                        SatirDeger = SatirDeger + lng_deger;

                        SatirOnceki = Satir;
                    }

                    // Prints the last footer line unless the last field started a new line.
                    if (SatirBasildi == 0) {
                        SatirDeger = SatirDeger + "\n";
                        if(!SatirDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(2, SatirDeger);
                            if(Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    //FİŞ ALT ALANLARI YAZMA İŞLEMLERİ BİTTİ

                    BasilanNushaSayisi++;
                    // The printer is closed after every copy, and the next copy opens it again.
                    closePrinter(FrmBasimBixilon.this);

                    Cursor cursorSubeBilgileri2 = null;
                    // NushaSayisi comes from the first layout row. When there is no row it is 0,
                    // which means a single copy.
                    cursorSubeBilgileri2 = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni + "'",FrmBasimBixilon.this);
                    int NushaSayisii = 0;
                    if (cursorSubeBilgileri2.getCount() > 0) {
                        cursorSubeBilgileri2.moveToFirst();
                        NushaSayisii = cursorSubeBilgileri2.getInt(0);
                    }

                    // With NushaSayisi 3, the prompt appears after copies 1 and 2. Each extra copy
                    // reruns the whole method, so the database is read again and the invoice is
                    // flagged again.
                    if (NushaSayisii > 1 && BasilanNushaSayisi < NushaSayisii)//dizayn üzerinde nusha sayısı var ve basılanna eşit değilse
                    {

                        // The dialog has to be built on the UI thread, and this code runs on the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.")
                                        .setTitle("Bildirim")
                                        .setCancelable(false)
                                        .setIcon(null)
                                        .setPositiveButton("Tamam",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            dialog.cancel();
                                                            // This starts a new worker thread and returns at
                                                            // once. The try here only covers starting it, and
                                                            // print errors are handled in that thread's own
                                                            // catch.
                                                            FiyatliIrsaliyeBas();
                                                        }catch (Exception e) {
                                                            Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                            })
                                        .setNegativeButton("Basım Yapma",
                                         new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Declining the next copy ends printing at the copies
                                            // already done.
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });

                                AlertDialog uyari = builder.create();
                                uyari.show();
                            }
                        });
                    }
                    else {
                        //bas ve çık
                        progressDialog.dismiss();
                        finishFromChild(getParent());
                    }


                } catch (Exception e) {
                    // Any failure in reading, layout or printing ends up here. The dialog is
                    // posted to the UI thread together with modDeclare.SonOlusanHataMesaji.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The printer is closed here because a failure skips
                                                    // the normal close after the footer.
                                                    closePrinter(FrmBasimBixilon.this);
                                                    progressDialog.dismiss();
                                                    finishFromChild(getParent());
                                                }
                                            });
                            AlertDialog uyarı = builder.create();
                            uyarı.show();
                        }});

                    Log.e("Main", "Exe ", e);
                }
            }
        };
        thread.start();
    }
}
