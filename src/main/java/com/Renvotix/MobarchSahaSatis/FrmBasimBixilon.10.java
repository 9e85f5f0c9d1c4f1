package com.Renvotix.MobarchSahaSatis;

import static jpos.POSPrinterConst.PTR_S_RECEIPT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.nio.ByteBuffer;
import jpos.POSPrinter;

/**
 * An activity that prints an invoice on a JavaPOS POSPrinter. It lays out fields from the Dizayn
 * rows in three sections: header (SahaYer 0), one block per item (SahaYer 1) and totals (SahaYer
 * 2).
 */
public class FrmBasimBixilon extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Static, so every instance of this activity shares the printer handle.
     */
    private static POSPrinter posPrinter = null;
    /**
     * Counts copies printed by this activity instance. It is compared with NushaSayisi to decide
     * whether to ask for another copy.
     */
    int BasilanNushaSayisi = 0;
    /**
     * compress and brightness are packed into the station argument of each printBitmap call.
     */
    private static int compress = 0;
    private static int brightness = 40;

    /**
     * Wraps the value in single quotes and doubles any inner quote, so AB'C becomes 'AB''C'.
     * String.valueOf turns null into the text "null", which is then matched as that literal and
     * not as SQL NULL.
     */
    private static String sqlMetin(String deger) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(deger));
    }

    /**
     * Prints one copy of modDeclare.YazilacakFaturaNo with the layout named by
     * modDeclare.Satici_FaturaBasmaDizayni. Each further copy comes from calling it again from the
     * copy prompt.
     */
    public void FaturaBas() {
        // Printing runs on a worker thread, so the dialogs below go through runOnUiThread and
        // Thread.sleep does not block the UI.
        new Thread() {
             public void run() {
                    try {
                        //SatisMasterCihaz
                        String sql = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = " + sqlMetin(modDeclare.YazilacakFaturaNo.trim());
                        // The invoice is flagged as printed before its row is read or anything is
                        // sent to the printer. The flag therefore stays set when printing later
                        // throws or when no row matches.
                        String MyLocalQuery = "UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = " + sqlMetin(modDeclare.YazilacakFaturaNo.trim());
                        UtilBlt.executeQueryLocal(MyLocalQuery, getApplicationContext());
                        Cursor MyTable = UtilBlt.readSqliteTableReturnCursor(sql,FrmBasimBixilon.this.getApplicationContext());
                        if (MyTable.getCount() > 0) {
                            MyTable.moveToFirst();
                            // Positional indexes depend on the column order of SatisMasterCihaz
                            // because the query selects *. Only the columns read by name survive a
                            // reordering.
                            modDeclare.txtFaturaSeri  = MyTable.getString(0);
                            modDeclare.txtFaturaNo = MyTable.getString(1);
                            modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                            modDeclare.txtMusteriKod = MyTable.getString(MyTable.getColumnIndex("txtAnaCariKod"));
                            // When txtAnaCariKod is empty the txtMusteriKod column is used
                            // instead. The chosen code also keys the StokCariEsleme join below.
                            if (modDeclare.txtMusteriKod.equalsIgnoreCase("") || modDeclare.txtMusteriKod.equalsIgnoreCase(null))
                                modDeclare.txtMusteriKod = MyTable.getString(MyTable.getColumnIndex("txtMusteriKod"));
                            MusterileriBul(modDeclare.txtMusteriKod);
                            modDeclare.txtMusteriUnvan1 = MyTable.getString(3);
                            modDeclare.Dbliskonto1TutarGenel = MyTable.getDouble(4);
                            modDeclare.Dbliskonto2TutarGenel = MyTable.getDouble(5);
                            modDeclare.Dbliskonto3TutarGenel = MyTable.getDouble(6);
                            modDeclare.DblKdvTutarGenel = MyTable.getDouble(7);
                            modDeclare.DblSatisTutarGenel = MyTable.getDouble(8);
                            modDeclare.Dbliskonto6TutarGenel = MyTable.getDouble(MyTable.getColumnIndex("Dbliskonto6TutarGenel"));
                            modDeclare.DblPromosyonindirimTutarGenel = MyTable.getDouble(9);
                            modDeclare.DblGenelToplam = MyTable.getDouble(10);
                            modDeclare.Tarih = MyTable.getString(12);
                            modDeclare.Saat = MyTable.getString(13);
                            modDeclare.DblKdvTutar1 = MyTable.getDouble(15);
                            modDeclare.DblKdvTutar2 = MyTable.getDouble(16);
                            modDeclare.DblKdvTutar3 = MyTable.getDouble(17);
                            modDeclare.DblKdvTutar4 = MyTable.getDouble(18);
                            modDeclare.Dbliskonto4TutarGenel = MyTable.getDouble(21);
                            modDeclare.Dbliskonto5TutarGenel = MyTable.getDouble(22);
                            modDeclare.FaturaVadesi = MyTable.getString(23);
                            modDeclare.YazilacakAciklama = MyTable.getString(MyTable.getColumnIndex("txtAciklama"));
                            // The term is parsed as a double and truncated, so "30.0" and "30.9"
                            // both become "30". Empty or non-numeric text throws and falls into
                            // the error dialog.
                            modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                            modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi),FrmBasimBixilon.this.getApplicationContext());
                            String a = modDeclare.txtMusteriUnvan1;
                            String b2 = "";
                            // Titles over 48 characters are split at 48 into Unvan1 and Unvan2.
                            // Unvan2 takes the whole rest, so a 110-character title leaves 62
                            // there.
                            if (modDeclare.txtMusteriUnvan1.length() > 48) {
                                a = modDeclare.txtMusteriUnvan1.substring(0, 48);
                                b2 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                            }
                            modDeclare.txtMusteriUnvan1 = a;
                            modDeclare.txtMusteriUnvan2 = b2;
                            // Both address lines are joined and re-split at 48, so 30 + 30
                            // characters become 48 and 12. The second line has no length limit.
                            a = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                            b2 = "";
                            if (a.length() > 48) {
                                b2 = a.substring(48, a.length());
                                a = a.substring(0, 48);
                            }
                            modDeclare.txtAdres1 = a;
                            modDeclare.txtAdres2 = b2;
                            MusterileriBulEArsiv(modDeclare.txtMusteriKod,FrmBasimBixilon.this);
                            // These three are blanked after MusterileriBulEArsiv, so the layout
                            // prints them empty whatever that call set.
                            modDeclare.EBelgeTürü = "";
                            modDeclare.ETTNNo = "";
                            modDeclare.EFaturaNumarasi = "";
                            int LogoKodu = 0;
                            // The design has one row per field. LogoKodu comes from the first row
                            // and stays 0 when the design has no rows.
                            Cursor dizaynLogoKodu = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = " + sqlMetin(modDeclare.Satici_FaturaBasmaDizayni),FrmBasimBixilon.this);
                            if (dizaynLogoKodu.getCount() > 0) {
                                dizaynLogoKodu.moveToFirst();
                                LogoKodu = dizaynLogoKodu.getInt(0);
                            }
                            BasimYap2(FrmBasimBixilon.this);
                            openPrinter(FrmBasimBixilon.this);
                            print2(FrmBasimBixilon.this,LogoKodu,modDeclare.Satici_FaturaBasmaDizayni);
                            // This is set after print2, so only the text printed from here on uses
                            // encoding 1254.
                            posPrinter.setCharacterEncoding(1254);
                            int SatirSayisi = 0;
                            int KalemBaslamaSatiri = 0;
                            int ToplamBaslangicSatiri = 0;
                            int MaxKalemAdedi = 0;
                            // All four section lines stay 0 when the design has no rows.
                            Cursor dizaynSatirSayisi = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = " + sqlMetin(modDeclare.Satici_FaturaBasmaDizayni), FrmBasimBixilon.this.getApplicationContext());
                            if (dizaynSatirSayisi.getCount() > 0) {
                                dizaynSatirSayisi.moveToFirst();
                                SatirSayisi = dizaynSatirSayisi.getInt(0);
                                KalemBaslamaSatiri = dizaynSatirSayisi.getInt(1);
                                ToplamBaslangicSatiri = dizaynSatirSayisi.getInt(2);
                                MaxKalemAdedi = dizaynSatirSayisi.getInt(3);
                            }

                            String SahaTipi = "";
                            String SahaAciklama = "";
                            int AlanN = 0;
                            int Satir = 0;
                            int Sutun = 0;
                            int Ondalik = 0;
                            int Uzunluk = 0;
                            int SagaDaya = 0;
                            int SifirsaYazma = 0;
                            int Turkecelesme = 0;
                            int Tipi = 0;
                            int Baslangic = 0;
                            int ResimOlarakBas = 0;
                            boolean Sifirsa = false;
                            int SifirsaSatirYazma = 0;
                            // The layout loop relies on ORDER BY Satir, Sutun. Rows must arrive
                            // ascending and columns left to right within a row, because the row
                            // and column counters only move forward.
                            Cursor dizaynfront = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,ResimOlarakBas from Dizayn WHERE SahaYer =0 AND DizaynAdi = " + sqlMetin(modDeclare.Satici_FaturaBasmaDizayni) + " ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                            // HeaderSatir is the row being assembled (0 for none yet), PrintRow
                            // the number of lines already printed, AlanBirlesimi the line buffer
                            // and Colmn the next free column.
                            int HeaderSatir = 0;
                            int PrintRow = 0;
                            String AlanBirlesimi = "";
                            int Colmn = 0;
                            while (dizaynfront.moveToNext()) {
                                AlanN = dizaynfront.getInt(0);
                                SahaTipi = dizaynfront.getString(1);
                                SahaAciklama = dizaynfront.getString(2);
                                Satir = dizaynfront.getInt(3);
                                Sutun = dizaynfront.getInt(4);
                                Ondalik = dizaynfront.getInt(5);
                                Uzunluk = dizaynfront.getInt(6);
                                SagaDaya = dizaynfront.getInt(7);
                                SifirsaYazma = dizaynfront.getInt(8);
                                Turkecelesme = dizaynfront.getInt(9);
                                Tipi = dizaynfront.getInt(10);
                                Baslangic = dizaynfront.getInt(11);

                                // A field on a different row flushes the buffered line first.
                                // HeaderSatir 0 means no row yet, so a row numbered 0 is not
                                // flushed here. The padding step below appends the newline and
                                // prints it instead.
                                if (HeaderSatir != Satir && HeaderSatir != 0 && !AlanBirlesimi.equalsIgnoreCase("")) {
                                    AlanBirlesimi = AlanBirlesimi + "\n";
                                    if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                        // ResimOlarakBas still holds the flag of the last field
                                        // appended to this line, read at the end of the previous
                                        // pass. A whole line therefore prints as text or as an
                                        // image according to its final field.
                                        if (ResimOlarakBas == 0) {
                                            // Station 2 is the value of PTR_S_RECEIPT, the same
                                            // station packed into the bitmap calls.
                                            posPrinter.printNormal(2, AlanBirlesimi);
                                            // The 300 ms pause follows each text print only on API
                                            // levels above 29.
                                            if (Build.VERSION.SDK_INT > 29 )
                                                Thread.sleep(300);
                                        } else {
                                            Bitmap bmpOriginal;
                                            bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                            // The four bytes are packed big-endian, which is the
                                            // ByteBuffer default. The station goes in the top
                                            // byte, then brightness, then compress, then 0. With
                                            // PTR_S_RECEIPT = 2, brightness 40 and compress 0 this
                                            // gives 0x02280000, which is 36175872.
                                            ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                            b.put((byte) PTR_S_RECEIPT);
                                            b.put((byte) brightness);
                                            b.put((byte) compress);
                                            b.put((byte) 0);

                                            // getInt(0) is an absolute read, so the position of 4
                                            // left by the puts does not matter.
                                            int i = b.getInt(0);
                                            // The arguments after the bitmap are width 700 and
                                            // alignment -2, in the JavaPOS printBitmap order.
                                            posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                        }
                                    }
                                    AlanBirlesimi = "";
                                    HeaderSatir = Satir;
                                    PrintRow++;
                                    Colmn = 0;
                                }

                                // Blank lines bring the output down to the field's row. PrintRow
                                // counts lines already printed, so Satir acts as a zero-based line
                                // index. With PrintRow 2 and Satir 5, three newlines go out and
                                // PrintRow becomes 5.
                                if (PrintRow < Satir) {
                                    for (int arry = 0; arry <= (Satir - PrintRow - 1); arry++) {
                                        AlanBirlesimi = AlanBirlesimi + "\n";
                                    }
                                    if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                        if (ResimOlarakBas == 0) {
                                            posPrinter.printNormal(2, AlanBirlesimi);
                                            if (Build.VERSION.SDK_INT > 29 )
                                                Thread.sleep(300);
                                        } else {
                                            Bitmap bmpOriginal;
                                            bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                            ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                            b.put((byte) PTR_S_RECEIPT);
                                            b.put((byte) brightness);
                                            b.put((byte) compress);
                                            b.put((byte) 0);

                                            int i = b.getInt(0);
                                            posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                        }
                                    }
                                    AlanBirlesimi = "";
                                    PrintRow = Satir;
                                }


                                if ((HeaderSatir != Satir) && (HeaderSatir == 0)) {
                                    Colmn = 0;
                                    HeaderSatir = Satir;
                                }
                                // Spaces pad the line up to Sutun, so Colmn 10 and Sutun 15 add 5
                                // spaces. A field that starts at or before Colmn is placed
                                // straight after the previous one with no padding.
                                int ListAralik = Sutun - Colmn;

                                if (ListAralik > 0) {
                                    AlanBirlesimi = AlanBirlesimi + UtilBlt.Space(ListAralik);
                                } else {
                                    Sutun = Colmn;
                                }
                                // Colmn advances by the declared Uzunluk, not by the length
                                // actually appended, so a value of another width shifts every
                                // later field on the line.
                                Colmn = Sutun + Uzunluk;

                                String AlanDegerGeliyorMu = "";
                                AlanDegerGeliyorMu = modDizayn.AlanaGoreDegerDondur(AlanN, Ondalik, SagaDaya, Baslangic, Uzunluk, SahaAciklama, SifirsaYazma, Turkecelesme);
                                AlanBirlesimi = AlanBirlesimi + AlanDegerGeliyorMu;
                                // The flag is read only after the value is appended, so it decides
                                // how the line holding this field is printed when flushed.
                                ResimOlarakBas = dizaynfront.getInt(12);
                            }
                            // The newline makes the buffer non-empty, so the check below always
                            // passes and the last header line is printed.
                            AlanBirlesimi = AlanBirlesimi + "\n";
                            if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                if (ResimOlarakBas == 0) {
                                    posPrinter.printNormal(2, AlanBirlesimi);
                                    if (Build.VERSION.SDK_INT > 29 )
                                        Thread.sleep(300);
                                } else {
                                    Bitmap bmpOriginal;
                                    bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                    ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                    b.put((byte) PTR_S_RECEIPT);
                                    b.put((byte) brightness);
                                    b.put((byte) compress);
                                    b.put((byte) 0);

                                    int i = b.getInt(0);
                                    posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                }
                            }
                            PrintRow++;
                            modDeclare.AraToplam = 0;
                            modDeclare.NihaiAraToplam = 0;

                            // Blank lines pad the output from the end of the header down to
                            // KalemBaslamaSatiri, so PrintRow 6 and KalemBaslamaSatiri 9 add
                            // three. PrintRow is not used after this point.
                            if (PrintRow < KalemBaslamaSatiri) {
                                AlanBirlesimi = "";
                                for (int arry = 0; arry <= (KalemBaslamaSatiri - PrintRow - 1); arry++) {
                                    AlanBirlesimi = AlanBirlesimi + "\n";
                                }
                                if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                    if (ResimOlarakBas == 0) {
                                        posPrinter.printNormal(2, AlanBirlesimi);
                                        if (Build.VERSION.SDK_INT > 29 )
                                            Thread.sleep(300);
                                    } else {
                                        Bitmap bmpOriginal;
                                        bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                        ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                        b.put((byte) PTR_S_RECEIPT);
                                        b.put((byte) brightness);
                                        b.put((byte) compress);
                                        b.put((byte) 0);

                                        int i = b.getInt(0);
                                        posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                    }
                                }
                                AlanBirlesimi = "";

                            }
                            AlanBirlesimi = "";
                            if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                if (ResimOlarakBas == 0) {
                                    posPrinter.printNormal(2, AlanBirlesimi);
                                    if (Build.VERSION.SDK_INT > 29 )
                                        Thread.sleep(300);
                                } else {
                                    Bitmap bmpOriginal;
                                    bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                    ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                    b.put((byte) PTR_S_RECEIPT);
                                    b.put((byte) brightness);
                                    b.put((byte) compress);
                                    b.put((byte) 0);

                                    int i = b.getInt(0);
                                    posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                }
                            }
                            // These totals are reset because every further copy runs FaturaBas
                            // again and would otherwise keep adding to the previous copy's sums.
                            modDeclare.Kdv1Matrah = 0;
                            modDeclare.Kdv0Matrah = 0;
                            modDeclare.Kdv8Matrah = 0;
                            modDeclare.Kdv18Matrah = 0;
                            modDeclare.ToplamKalemAdedi = 0;
                            modDeclare.MiktarToplam = 0;
                            modDeclare.ikinciMiktarToplam = 0;
                            modDeclare.ucuncuMiktarToplam = 0;

                            //Detay ait alanlari bul
                            String DetaySql = "Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = " + sqlMetin(modDeclare.txtMusteriKod) + "  Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = " + sqlMetin(modDeclare.YazilacakFaturaNo.trim()) + " AND SatisDetayCihaz.intSatisMiktar > 0";
                            modDeclare.DigerAraToplam = 0;
                            // shared with the totals section: true when the last field began a new row
                            boolean SatireYaz = false;
                            int AlanColmn = 0;
                            Cursor dizaynDetay = UtilBlt.readSqliteTableReturnCursor(DetaySql, FrmBasimBixilon.this.getApplicationContext());
                            while (dizaynDetay.moveToNext()) {
                                // getCount is the row count of the joined query and is the same on
                                // every pass. ToplamKalemAdedi stays 0 only when there are no
                                // items.
                                modDeclare.ToplamKalemAdedi = dizaynDetay.getCount();
                                modDeclare.txtStokKod = dizaynDetay.getString(2);
                                modDeclare.txtStokAd = dizaynDetay.getString(3);
                                modDeclare.txtStokBirimAd = dizaynDetay.getString(dizaynDetay.getColumnIndex("txtBirim1Ad"));
                                modDeclare.LngStokBirimKatSayi = dizaynDetay.getDouble(5);
                                modDeclare.DblSatisFiyati = dizaynDetay.getDouble(6);
                                modDeclare.Lngiskonto1 = dizaynDetay.getDouble(7);
                                modDeclare.Lngiskonto2 = dizaynDetay.getDouble(8);
                                modDeclare.Lngiskonto3 = dizaynDetay.getDouble(9);
                                modDeclare.Lngiskonto6 = dizaynDetay.getDouble(dizaynDetay.getColumnIndex("intiskonto6"));
                                modDeclare.StokKisaAdiBasim =dizaynDetay.getString(dizaynDetay.getColumnIndex("txtStokKisaIsim"));
                                modDeclare.Dbliskonto6Tutar =dizaynDetay.getDouble(dizaynDetay.getColumnIndex("Dbliskonto6Tutar"));
                                modDeclare.SatirAciklamaBasimYazilacak =dizaynDetay.getString(dizaynDetay.getColumnIndex("txtAciklama"));
                                modDeclare.Dbliskonto1Tutar = dizaynDetay.getDouble(10);
                                modDeclare.Dbliskonto2Tutar = dizaynDetay.getDouble(11);
                                modDeclare.Dbliskonto3Tutar = dizaynDetay.getDouble(12);
                                modDeclare.intKdv = dizaynDetay.getInt(13);
                                modDeclare.DblKdvTutar = dizaynDetay.getDouble(14);
                                modDeclare.DblGenelSatisFiyati = dizaynDetay.getDouble(15);
                                modDeclare.SatisMiktar = dizaynDetay.getDouble(16);
                                modDeclare.DblSatisTutar = dizaynDetay.getDouble(17);
                                modDeclare.txtStokOzelKod5 = dizaynDetay.getString(18);
                                modDeclare.LngVerilenPromosyon = dizaynDetay.getLong(19);
                                modDeclare.PromosyonSatisFiyati = dizaynDetay.getDouble(20);
                                modDeclare.PromosyonKdv = dizaynDetay.getInt(21);
                                modDeclare.DblPromosyonindirimTutar = dizaynDetay.getDouble(22);
                                modDeclare.txtPromosyonAdGenel = dizaynDetay.getString(24);
                                modDeclare.Lngiskonto4 = dizaynDetay.getDouble(25);
                                modDeclare.Lngiskonto5 = dizaynDetay.getDouble(26);
                                modDeclare.Dbliskonto4Tutar = dizaynDetay.getDouble(27);
                                modDeclare.Dbliskonto5Tutar = dizaynDetay.getDouble(28);
                                int promosyonSatiri = dizaynDetay.getInt(30);
                                modDeclare.ikinciMiktar = dizaynDetay.getString(33);
                                modDeclare.txtBarkod = dizaynDetay.getString(dizaynDetay.getColumnIndex("txtBarkod"));
                                modDeclare.txtCariStokKodu = dizaynDetay.getString(dizaynDetay.getColumnIndex("ESLEM"));
                                // "".equals comes first, so a null code is never dereferenced.
                                // Either way the item falls back to its own stock code.
                                if ("".equals(modDeclare.txtCariStokKodu) || modDeclare.txtCariStokKodu == null) {
                                    modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                                }

                                // VAT bases are kept only for rates 0, 1, 8 and 18; an item at any
                                // other rate adds to none of them. The base is price times
                                // quantity minus all six discount amounts, for example 10 × 3 − (2
                                // + 1) = 27.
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


                                //1. iskonto
                                double NihaiIndirim = (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100;
                                modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - NihaiIndirim;
                                //2. iskonto
                                NihaiIndirim = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - NihaiIndirim;
                                //3. iskonto
                                NihaiIndirim = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - NihaiIndirim;
                                //4. iskonto
                                NihaiIndirim = (modDeclare.NihaiFiyat  * modDeclare.Lngiskonto4) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - NihaiIndirim;
                                modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;
                                // This is gross price times quantity times the VAT factor, with no
                                // discounts. intKdv + 100 is widened to double before the
                                // division, so 118 / 100 gives 1.18 and not 1. Price 10, quantity
                                // 3 and intKdv 18 add 35.4.
                                modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) * (Double.valueOf(modDeclare.intKdv + 100) / 100)));
                                //Kalem basımı
                                modDeclare.KoliBirimAdi = dizaynDetay.getString(dizaynDetay.getColumnIndex("txtikinciBirimAd"));
                                // This replaces the value read from column 33 above, so
                                // ikinciMiktar always comes from DblPaketSayisi.
                                modDeclare.ikinciMiktar = dizaynDetay.getString(dizaynDetay.getColumnIndex("DblPaketSayisi"));
                                modDeclare.ucuncuMiktar = dizaynDetay.getLong(dizaynDetay.getColumnIndex("DblPaketKoliSayisi"));

                                // A KOLİ unit, or PAKET with ikinciMiktar "0", gives "N KL". PAKET
                                // with a positive pack count gives "3 KL 2 PK" for ucuncuMiktar 3
                                // and ikinciMiktar "2". Anything else gives only the packs, as in
                                // "2 PK".
                                if ((modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ")) || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                    modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                                } else {
                                    // Long.valueOf needs a whole number here. Text such as "2.0"
                                    // throws NumberFormatException, and the print ends in the
                                    // error dialog below.
                                    if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                        modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                                    } else {
                                        modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                                    }

                                }


                                modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                                modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                                modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                                // The detail layout is queried again for every item, each time
                                // ordered by Satir, Sutun.
                                Cursor dizaynFrontDetay = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,ResimOlarakBas from Dizayn WHERE SahaYer =1 AND DizaynAdi = " + sqlMetin(modDeclare.Satici_FaturaBasmaDizayni) + " ORDER BY Satir, Sutun",FrmBasimBixilon.this.getApplicationContext());
                                while (dizaynFrontDetay.moveToNext()) {
                                    AlanN = dizaynFrontDetay.getInt(0);
                                    SahaTipi = dizaynFrontDetay.getString(1);
                                    SahaAciklama = dizaynFrontDetay.getString(2);
                                    Satir = dizaynFrontDetay.getInt(3);
                                    Sutun = dizaynFrontDetay.getInt(4);
                                    Ondalik = dizaynFrontDetay.getInt(5);
                                    Uzunluk = dizaynFrontDetay.getInt(6);
                                    SagaDaya = dizaynFrontDetay.getInt(7);
                                    SifirsaYazma = dizaynFrontDetay.getInt(8);
                                    Turkecelesme = dizaynFrontDetay.getInt(9);
                                    Tipi = dizaynFrontDetay.getInt(10);

                                    // HeaderSatir carries over from the header and from earlier
                                    // items. The first field of a new item flushes only when its
                                    // row differs from the last row used.
                                    if (HeaderSatir != Satir && HeaderSatir != 0) {
                                        if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                            AlanBirlesimi = AlanBirlesimi + "\n";
                                            if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                                if (ResimOlarakBas == 0) {
                                                    posPrinter.printNormal(2, AlanBirlesimi);
                                                    if (Build.VERSION.SDK_INT > 29 )
                                                        Thread.sleep(300);
                                                } else {
                                                    Bitmap bmpOriginal;
                                                    bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                                    ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                                    b.put((byte) PTR_S_RECEIPT);
                                                    b.put((byte) brightness);
                                                    b.put((byte) compress);
                                                    b.put((byte) 0);

                                                    int i = b.getInt(0);
                                                    posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                                }
                                            }
                                        }
                                        AlanBirlesimi = "";
                                        HeaderSatir = Satir;
                                        SatireYaz = true;
                                        AlanColmn = 0;

                                    } else {SatireYaz=false;};



                                    if ((HeaderSatir != Satir) && (HeaderSatir == 0)) {
                                        AlanColmn = 0;
                                        HeaderSatir = Satir;
                                    }
                                    int ListAralik = Sutun - AlanColmn;

                                    if (ListAralik > 0) {
                                        AlanBirlesimi = AlanBirlesimi + UtilBlt.Space(ListAralik);
                                    } else {
                                        Sutun = AlanColmn;
                                    }
                                    AlanColmn = Sutun + Uzunluk;



                                    String AlanDegerGeliyorMu = "";
                                    AlanDegerGeliyorMu = modDizayn.AlanaGoreDegerDondur(AlanN, Ondalik, SagaDaya, Baslangic, Uzunluk, SahaAciklama, SifirsaYazma, Turkecelesme);
                                    AlanBirlesimi = AlanBirlesimi + AlanDegerGeliyorMu;
                                    ResimOlarakBas = dizaynFrontDetay.getInt(11);
                                }
                                // This step is skipped when the last field began a new row, and
                                // that row stays in AlanBirlesimi for the next flush.
                                if (!SatireYaz) {
                                    if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                        AlanBirlesimi = AlanBirlesimi + "\n";
                                        if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                            if (ResimOlarakBas == 0) {
                                                posPrinter.printNormal(2, AlanBirlesimi);
                                                if (Build.VERSION.SDK_INT > 29 )
                                                    Thread.sleep(300);
                                            } else {
                                                Bitmap bmpOriginal;
                                                bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                                ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                                b.put((byte) PTR_S_RECEIPT);
                                                b.put((byte) brightness);
                                                b.put((byte) compress);
                                                b.put((byte) 0);

                                                int i = b.getInt(0);
                                                posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                            }
                                        }
                                    }
                                    AlanBirlesimi = "";
                                    AlanColmn = 0;
                                }


                                // AraToplam sums gross amounts and NihaiAraToplam sums the amounts
                                // after the four cascaded discounts. With price 10, NihaiFiyat
                                // 8.55 and quantity 3, they grow by 30 and 25.65.
                                modDeclare.AraToplam = modDeclare.AraToplam + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar));
                                modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + ((modDeclare.NihaiFiyat * modDeclare.SatisMiktar));

                            }

                            // ToplamBaslangicSatiri blank lines are printed after the last item,
                            // always as plain text. The count is a gap and not an absolute row, so
                            // 3 gives three newlines.
                            if (ToplamBaslangicSatiri > 0) {
                                String bosluklar = "";
                                for (int arry = 0; arry <= (ToplamBaslangicSatiri - 1); arry++) {
                                    bosluklar = bosluklar + "\n";
                                }

                                if (!bosluklar.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(2, bosluklar);
                                    if (Build.VERSION.SDK_INT > 29 )
                                        Thread.sleep(300);
                                }

                            }

                            //diğer satırlar ve toplama bilgileri bulunuyor
                            Cursor dizaynToplama = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma,ResimOlarakBas from Dizayn WHERE SahaYer =2 AND DizaynAdi = " + sqlMetin(modDeclare.Satici_FaturaBasmaDizayni) + " ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                            // LocalSatir is the totals row being assembled, with 0 meaning none
                            // yet.
                            int LocalSatir = 0;
                            AlanBirlesimi = "";
                            SifirsaSatirYazma = 0;
                            Colmn = 0;
                            Sifirsa = false;
                            while (dizaynToplama.moveToNext()) {
                                AlanN = dizaynToplama.getInt(0);
                                SahaTipi = dizaynToplama.getString(1);
                                SahaAciklama = dizaynToplama.getString(2);
                                Satir = dizaynToplama.getInt(3);
                                Sutun = dizaynToplama.getInt(4);
                                Ondalik = dizaynToplama.getInt(5);
                                Uzunluk = dizaynToplama.getInt(6);
                                SagaDaya = dizaynToplama.getInt(7);
                                SifirsaYazma = dizaynToplama.getInt(8);
                                Turkecelesme = dizaynToplama.getInt(9);
                                Tipi = dizaynToplama.getInt(10);

                                // Unlike the header, the totals section never fills gaps in Satir
                                // with blank lines. Printed rows follow each other whatever their
                                // numbers.
                                if (LocalSatir != Satir && LocalSatir != 0) {

                                    if (!AlanBirlesimi.equalsIgnoreCase("") && !Sifirsa) {
                                        AlanBirlesimi = AlanBirlesimi + "\n";
                                        if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                            if (ResimOlarakBas == 0) {
                                                posPrinter.printNormal(2, AlanBirlesimi);
                                                if (Build.VERSION.SDK_INT > 29 )
                                                    Thread.sleep(300);
                                            } else {
                                                Bitmap bmpOriginal;
                                                bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                                ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                                b.put((byte) PTR_S_RECEIPT);
                                                b.put((byte) brightness);
                                                b.put((byte) compress);
                                                b.put((byte) 0);

                                                int i = b.getInt(0);
                                                posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                            }
                                        }
                                        AlanBirlesimi = "";
                                        LocalSatir = Satir;
                                        SatireYaz = true;
                                        Sifirsa = false;
                                        Colmn = 0;
                                    } else {
                                        SatireYaz = false;
                                    }


                                    // a row whose value is zero is dropped without printing
                                    if (Sifirsa) {
                                        AlanBirlesimi = "";
                                        LocalSatir = Satir;
                                        Sifirsa = false;
                                        Colmn = 0;
                                    }
                                } else SatireYaz = false;

                                if (LocalSatir != Satir && LocalSatir == 0) {
                                    LocalSatir = Satir;
                                    Colmn = 0;
                                }
                                int ToplamaListAralik = Sutun - Colmn;

                                if (ToplamaListAralik > 0) {
                                    AlanBirlesimi = AlanBirlesimi + UtilBlt.Space(ToplamaListAralik);
                                } else {
                                    Sutun = Colmn;
                                }
                                Colmn = Sutun + Uzunluk;

                                // With SifirsaSatirYazma 1, one zero field marks its whole row.
                                // The flag is cleared only when the row changes, and the marked
                                // row is dropped instead of printed.
                                SifirsaSatirYazma = dizaynToplama.getInt(11);
                                String AlanDegerGeliyorMu = "";
                                AlanDegerGeliyorMu = modDizayn.AlanaGoreDegerDondur(AlanN, Ondalik, SagaDaya, Baslangic, Uzunluk, SahaAciklama, SifirsaYazma, Turkecelesme);
                                if (SifirsaSatirYazma == 1) {
                                    String TestDegeri = UtilBlt.Val(AlanDegerGeliyorMu.replace(" ", ""));
                                    // After spaces are stripped and UtilBlt.Val is applied, zero
                                    // is recognised only as "0", "0.0", an empty string, or text
                                    // that reads "00" once dots are removed. Other spellings
                                    // print.
                                    if (TestDegeri.equalsIgnoreCase("0.0") || TestDegeri.equalsIgnoreCase("0") || (TestDegeri.replace(".", "").equalsIgnoreCase("00")) || TestDegeri.equalsIgnoreCase("")) {
                                        Sifirsa = true;
                                    }
                                }

                                AlanBirlesimi = AlanBirlesimi + AlanDegerGeliyorMu;

                                ResimOlarakBas = dizaynToplama.getInt(12);

                            }
                            // The last totals line is printed unless its last field began a new
                            // row.
                            if (!SatireYaz ) {
                                AlanBirlesimi = AlanBirlesimi + "\n";
                                if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                    if (ResimOlarakBas == 0) {
                                        posPrinter.printNormal(2, AlanBirlesimi);
                                        if (Build.VERSION.SDK_INT > 29 )
                                            Thread.sleep(300);
                                    } else {
                                        Bitmap bmpOriginal;
                                        bmpOriginal = textAsBitmap(AlanBirlesimi, 30, Color.BLACK);

                                        ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / 8);
                                        b.put((byte) PTR_S_RECEIPT);
                                        b.put((byte) brightness);
                                        b.put((byte) compress);
                                        b.put((byte) 0);

                                        int i = b.getInt(0);
                                        posPrinter.printBitmap(i, bmpOriginal, 700, -2);

                                    }
                                }
                            }
                            // The count is taken before the printer is closed. The next copy
                            // reopens the printer through openPrinter in FaturaBas.
                            BasilanNushaSayisi++;
                            closePrinter(FrmBasimBixilon.this);
                            int NushaSayisi = 0;
                            Cursor dizaynNuşha = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = " + sqlMetin(modDeclare.Satici_FaturaBasmaDizayni), FrmBasimBixilon.this);
                            if (dizaynNuşha.getCount() > 0) {
                                dizaynNuşha.moveToFirst();
                                NushaSayisi = dizaynNuşha.getInt(0);
                            }
                            // The next copy is offered only when the design wants more than one
                            // and fewer have gone out. Tamam reruns the whole of FaturaBas, which
                            // marks the invoice again, reads it again and prints a full copy.
                            if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                              runOnUiThread(new Runnable() {
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                        builder
                                                .setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.")
                                                .setTitle("Bildirim")
                                                .setCancelable(false)
                                                .setIcon(null)
                                                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        try {
                                                            dialog.cancel();
                                                            FaturaBas();
                                                        } catch (Exception e) {
                                                            Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                })
                                                .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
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
                                // The default Activity implementation of finishFromChild calls
                                // finish(), so this ends the activity after the last copy.
                                finishFromChild(getParent());
                            }
                        } else {
                            UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", FrmBasimBixilon.this.getApplicationContext());
                        }

                    } catch (final Exception e) {

                        FrmBasimBixilon.this.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                builder
                                        .setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                        .setTitle("Dizayn Yazdırma Sorunu")
                                        .setIcon(null)
                                        .setCancelable(false)
                                        .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                // closePrinter also runs on any failure, before the
                                                // progress dialog is dismissed and the activity
                                                // finishes.
                                                closePrinter(FrmBasimBixilon.this);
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

}
