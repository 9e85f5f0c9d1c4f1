/*
 * Prints sales invoices, delivery notes and collection receipts through the TSCActivity printer
 * library, laying out text lines from rows of the Dizayn table. onCreate shows a spinner and picks
 * one print method from modDeclare.BasilacakDizayn. Each print method loads the document's master
 * row and the customer into the static modDeclare fields, then opens the printer port. It renders
 * the design's top (SahaYer 0), item (SahaYer 1, repeated per detail line) and bottom (SahaYer 2)
 * sections, moving a vertical position down 25 units per printed line. After printlabel the master
 * row is flagged Yazdirildi = 1, the port is closed and the activity finishes; a failure instead
 * shows an alert whose button does the closing.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tscdll.TSCActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Activity holding one printer object and one spinner that whichever print method runs shares with
 * its error handling. Document, customer and total values pass between the methods, the helpers
 * and modDizayn through static modDeclare fields rather than through instance state or return
 * values.
 */
public class FrmBasimTSC extends AppCompatActivity {
    /**
     * Spinner visible for the whole print; created in onCreate and dismissed either at the end of
     * a successful print, in the not-found branch, or from the error dialog's button.
     */
    ProgressDialog progressDialog;
    /**
     * One printer connection object per activity instance; each print method calls openport on it
     * near its start and closeport at its end or from the error dialog, so at most one print
     * should use it at a time.
     */
    TSCActivity TscDll = new TSCActivity();
    /**
     * Builds the non-cancelable spinner first, then dispatches to a print method on a background
     * thread, so the UI thread is never blocked by database or printer work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmbasimbixilon);
        // OPEN PROGRESS DIALOG !!!
        progressDialog = new ProgressDialog(FrmBasimTSC.this);
        // Non-cancelable: the back key cannot close the spinner, so it stays until a print method
        // or the error dialog dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bildirim");
        progressDialog.setMessage("Yazıcıdan çıktı alınıyor.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(4);
        progressDialog.setIcon(null);
        progressDialog.show();

        // Dispatch thread: 500 runs EBelgeBas, 8 TahsilatMakbuzuBas, 16 FaturaBasGr, 400
        // TahsilatMakbuzuBasGr and 600 EIrsaliyeBas. The codes are distinct, so at most one runs;
        // each starts its own worker thread, so this thread ends right after dispatch. For any
        // other value no method starts and the spinner stays on screen.
        new Thread() {
            public void run() {
                if (modDeclare.BasilacakDizayn==500){
                    EBelgeBas();
                }
                if (modDeclare.BasilacakDizayn==8){
                    TahsilatMakbuzuBas();
                }
                if (modDeclare.BasilacakDizayn==16){
                    FaturaBasGr();
                }
                if (modDeclare.BasilacakDizayn==400){
                    TahsilatMakbuzuBasGr();
                }
                if (modDeclare.BasilacakDizayn==600){
                    EIrsaliyeBas();
                }
            }
        }.start();
    }

    /**
     * Prints the invoice numbered modDeclare.YazilacakFaturaNo with the design named by
     * Satici_EBelgeDizaynKodu. In order it loads the SatisMasterCihaz row and customer, splits
     * title and address at 48 characters, and sets the document type. It then measures the design
     * sections to size the label, opens the port, and prints the optional logo, the top section,
     * the item section once per detail line while totals accumulate, and the bottom section. A
     * missing master row shows a message instead.
     */
    public void EBelgeBas(){
        // All database reads and blocking printer calls happen on this worker thread; UI work is
        // posted back with runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    // Both the stored and the requested number are trimmed, so a stored " 1234 "
                    // matches a requested "1234"; the number is inserted into the SQL text as a
                    // quoted literal.
                    String sqlSatisMaster = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'";
                    // Writes the query text to logcat at error level under the tag Hata.
                    Log.e("Hata",sqlSatisMaster);
                    Cursor c = UtilBlt.readSqliteTableReturnCursor(sqlSatisMaster, FrmBasimTSC.this.getApplicationContext());
                    // Only the first matching master row is used; with no match the else branch
                    // near the end reports the number as not found and leaves the activity open.
                    if (c.getCount() > 0) {

                        c.moveToFirst();

                        // Master columns are read mostly by position (0 to 23), so these indexes
                        // depend on the column order of SatisMasterCihaz; the few read through
                        // getColumnIndex do not.
                        modDeclare.txtFaturaSeri = c.getString(0);
                        modDeclare.txtFaturaNo = c.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;

                        // The main-account code on the master row is preferred; when it is null or
                        // empty the row's own txtMusteriKod is used. The null test comes first, so
                        // equalsIgnoreCase is never called on null.
                        modDeclare.txtMusteriKod = c.getString(c.getColumnIndex("txtAnaCariKod"));
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = c.getString(c.getColumnIndex("txtMusteriKod"));
                        }
                        // MusterileriBul fills address, tax and balance fields from MusteriSatis.
                        // It runs before column 3 is read, so the title stored on the invoice
                        // replaces whatever title MusterileriBul set, including a main-account
                        // title.
                        MusterileriBul(modDeclare.txtMusteriKod);

                        modDeclare.txtMusteriUnvan1 = c.getString(3);
                        modDeclare.Dbliskonto1TutarGenel = c.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = c.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = c.getDouble(6);
                        modDeclare.DblKdvTutarGenel = c.getDouble(7);
                        modDeclare.DblSatisTutarGenel = c.getDouble(8);
                        // Discount 6 total is read by column name while its neighbours are read by
                        // index.
                        modDeclare.Dbliskonto6TutarGenel = c.getDouble(c.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblPromosyonindirimTutarGenel = c.getDouble(9);
                        modDeclare.DblGenelToplam = c.getDouble(10);

                        // Date and time strings are kept as stored; Tarih also feeds the due-date
                        // calculation below.
                        modDeclare.Tarih = c.getString(12);
                        modDeclare.Saat = c.getString(13);

                        modDeclare.DblKdvTutar1 = c.getDouble(15);
                        modDeclare.DblKdvTutar2 = c.getDouble(16);
                        modDeclare.DblKdvTutar3 = c.getDouble(17);
                        modDeclare.DblKdvTutar4 = c.getDouble(18);

                        modDeclare.Dbliskonto4TutarGenel = c.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = c.getDouble(22);

                        modDeclare.FaturaVadesi = c.getString(23);

                        // Invoice note text goes into YazilacakAciklama for a design field to
                        // print.
                        modDeclare.YazilacakAciklama=c.getString(c.getColumnIndex("txtAciklama"));
                        // The term is stored as text such as "30.0"; it is parsed as a double and
                        // truncated, so "30.7" becomes "30" and Integer.valueOf on the next line
                        // gets a plain integer. A null or non-numeric term throws and ends in the
                        // error dialog.
                        modDeclare.FaturaVadesi=String.valueOf((int)Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                        // TarihEkle receives the invoice date and the whole-day term from the line
                        // above; its result is stored in VadeTarihi.
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih,Integer.valueOf(modDeclare.FaturaVadesi), FrmBasimTSC.this.getApplicationContext());
                        // BAŞLANGIÇ e-Belge Alanları
                        // Ünvan Bilgiler Basıma Uygun Hale Getiriliyor.
                        String Unvan1,Unvan2,Adres1,Adres2;
                        // Title from the master row, before it is cut for the 48-character print
                        // width.
                        Unvan1 = modDeclare.txtMusteriUnvan1;
                        Unvan2 = "";
                        // Single cut at 48 characters: a 60-character title leaves 48 in Unvan1
                        // and 12 in Unvan2; a title of 48 or fewer leaves Unvan2 empty. Everything
                        // past 96 characters also goes to Unvan2, since only one cut is made.
                        if (modDeclare.txtMusteriUnvan1.length()>48){
                            Unvan1 = modDeclare.txtMusteriUnvan1.substring(0,48);
                            Unvan2 = modDeclare.txtMusteriUnvan1.substring(48,modDeclare.txtMusteriUnvan1.length());
                        }
                        modDeclare.txtMusteriUnvan1 = Unvan1;
                        modDeclare.txtMusteriUnvan2 = Unvan2;
                        // Adres birleştirilip 48 karakterden iki satıra bölünür
                        Adres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        Adres2 = "";
                        // Example: parts of 30 and 25 characters join to 55, so Adres1 keeps the
                        // first 48 and Adres2 the last 7. The parts come from MusterileriBul; a
                        // null part would appear in the joined text as the word null, as Java
                        // string concatenation does.
                        if (Adres1.length()>48){
                            Adres2 = Adres1.substring(48,Adres1.length());
                            Adres1 = Adres1.substring(0,48);
                        }
                        modDeclare.txtAdres1 = Adres1;
                        modDeclare.txtAdres2 = Adres2;

                        // Reloads the customer's EFatu flag into intEfaturaMusterisimi, overriding
                        // the value MusterileriBul set from column 54; the type choice below reads
                        // it.
                        MusterileriBulEArsiv(modDeclare.txtMusteriKod,FrmBasimTSC.this);

                        // Exactly 1 selects "e-Fatura"; every other value, including a flag left
                        // from an earlier customer when the lookup found no row, gives "e-Arşiv
                        // Fatura".
                        if (modDeclare.intEfaturaMusterisimi==1){
                            modDeclare.EBelgeTürü = "e-Fatura";
                        }
                        else {
                            modDeclare.EBelgeTürü = "e-Arşiv Fatura";
                        }

                        // GUUID and EFaturaNo are copied into ETTNNo and EFaturaNumarasi; nothing
                        // in this method assigns those two sources, so they hold what earlier code
                        // stored.
                        modDeclare.ETTNNo = modDeclare.GUUID;
                        modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;

                        // BİTİŞ e-Belge Alanları

                        // Dizayn Satır Bilgilerini Bulalım !!!

                        int MaxSatirSahaYer0 =0;
                        // Highest design line number in each section; they stay 0 when the design
                        // has no row for that section.
                        int MaxSatirSahaYer1=0;
                        int MaxSatirSahaYer2=0;
                        int YuklenecekLogo=0;

                        // LogoKodu of the design row; only the value 3 leads to a logo below. With
                        // no design row it stays 0.
                        Cursor cc11 = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimTSC.this);
                        if (cc11.getCount() > 0) {
                            cc11.moveToFirst();
                            YuklenecekLogo = cc11.getInt(0);
                        }

                        // Üst Kısım Tesbiti
                        Cursor cc1 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ", FrmBasimTSC.this.getApplicationContext());
                        // MAX is an aggregate, so this query returns one row even when the section
                        // is empty, and the branch is always taken.
                        if (cc1.getCount() > 0) {
                            cc1.moveToFirst();
                            MaxSatirSahaYer0 = cc1.getInt(0);
                        }

                        // Kalem Kısım Tesbiti
                        Cursor cc2 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ", FrmBasimTSC.this.getApplicationContext());
                        // The item section's highest line is multiplied by the number of detail
                        // lines below, because the item rows repeat for every line.
                        if (cc2.getCount() > 0) {
                            cc2.moveToFirst();
                            MaxSatirSahaYer1 = cc2.getInt(0);
                        }

                        // Alt Kısım Tesbiti
                        Cursor cc3 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ", FrmBasimTSC.this.getApplicationContext());
                        // The bottom section's highest line enters the height once.
                        if (cc3.getCount() > 0) {
                            cc3.moveToFirst();
                            MaxSatirSahaYer2 = cc3.getInt(0);
                        }
                        // The master values now live in modDeclare, so the master and the size
                        // cursors are closed before printing starts; the later design cursors are
                        // closed by sonrakiKayit.
                        c.close(); cc11.close(); cc1.close(); cc2.close(); cc3.close();

                        int LogoEklenecek=0;
                        // Logo code 3 adds 22 height units here and, when the picture is sent, a
                        // 144-unit vertical offset.
                        if (YuklenecekLogo==3){
                            LogoEklenecek=22;
                        }

                        // Label height: 3 units per top line, 3 per item-design line for each
                        // detail line, 3 per bottom line, plus the logo allowance. Example: top
                        // max 10, item max 2 with 4 detail lines, bottom max 8, logo on gives 30 +
                        // 24 + 24 + 22 = 100. The counting query is the same text as sqlSatisDetay
                        // below, so the estimate tracks the lines actually printed; kayitSayisi
                        // closes its cursor.
                        int SatirSayisi = MaxSatirSahaYer0 * 3 + (kayitSayisi(UtilBlt.readSqliteTableReturnCursor("Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod + "'  Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "' AND SatisDetayCihaz.intSatisMiktar > 0", FrmBasimTSC.this.getApplicationContext())) *  MaxSatirSahaYer1 * 3) + MaxSatirSahaYer2 * 3 + LogoEklenecek ;

                        // Printer session start: open the port at BasimYapilacakYaziciAdresi,
                        // download the PCX, BMP and TTF resources, then set up and clear the
                        // buffer before any text is drawn.
                        TscDll.openport(modDeclare.BasimYapilacakYaziciAdresi);
                        TscDll.downloadpcx("UL.PCX");
                        TscDll.downloadbmp("Triangle.bmp");
                        TscDll.downloadttf("ARIAL.TTF");
                        // Width 75 and the computed height; the remaining arguments 4, 15, 0, 0, 0
                        // are the same in every print method of this class.
                        TscDll.setup(75, SatirSayisi, 4, 15, 0, 0, 0);
                        // Clears the image buffer so nothing from an earlier job is printed with
                        // this label.
                        TscDll.clearbuffer();
                        // Raw printer commands, each ending in a newline; the next two set up
                        // counter @1 with the initial text 0001.
                        TscDll.sendcommand("SET TEAR ON\n");
                        TscDll.sendcommand("SET COUNTER @1 1\n");
                        TscDll.sendcommand("@1 = \"0001\"\n");

                        // Yazıcıdaki dikey baskı konumu
                        int BasimSatiri=0;

                        // Logo Varsa Yüklensin.

                        if (YuklenecekLogo == 3) {
                            // The logo is a .bmp named after the design code in a subfolder of the
                            // public Documents directory, drawn at x 150 from the top. Any
                            // exception, such as a missing file, is swallowed: printing continues
                            // without the picture and without the 144-unit offset.
                            try {
                                String path = Environment
                                        .getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOCUMENTS)
                                        + File.separator
                                        + "Mobarch"
                                        + File.separator + String.valueOf(modDeclare.Satici_EBelgeDizaynKodu) +  ".bmp";
                                // The offset is added only after sendpicture returns, so text
                                // starts below the picture.
                                TscDll.sendpicture(150, BasimSatiri,path);
                                BasimSatiri=BasimSatiri+144;
                            } catch (Exception ex) {}
                        }

                        // Dizayn Bilgileri Tablodan Satır bilgileri bulunur.

                        int KalemBaslamaSatiri_=0;
                        int BaslangicSatiri_=0;

                        // Column 1 is the line where items start and column 2 the totals start
                        // line; with no design row both stay 0.
                        Cursor dizaynBilgi = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimTSC.this.getApplicationContext());
                        if (dizaynBilgi.getCount() > 0) {
                            dizaynBilgi.moveToFirst();
                            KalemBaslamaSatiri_ = dizaynBilgi.getInt(1);
                            BaslangicSatiri_= dizaynBilgi.getInt(2);
                        }

                        //TOP SECTION START

                        String MesajSatiri = "";
                        // Per-field values shared by all three section loops: Satir is the design
                        // line, Sutun the starting column, Uzunluk the width, and the rest go
                        // unchanged to AlanaGoreDegerDondur.
                        int AlanTipi = 0, Satir = 0, Sutun = 0, Ondalik = 0, Uzunluk = 0, SagaDaya = 0, RaySifirSaklanacak = 0, TurkceCevir = 0, Baslangic = 0;
                        // aktifSatir counts design lines already handled in the top section;
                        // SonSatir is the design line now being filled, with 0 meaning none
                        // started yet.
                        int aktifSatir = 0, SonSatir=0;
                        // sutunyenile is the column just past the last field put into MesajSatiri
                        // and drives padding; yenile records whether the field just processed made
                        // the previous line print.
                        int yenile = 0, sutunyenile = 0;
                        String Aciklama = "";
                        // dizaynYaz becomes 1 when a bottom field with SifirsaSatirYazma set
                        // renders as zero, so its whole line is dropped at the next line change.
                        int dizaynYaz = 0, SifirsaSatirYazma = 0;

                        dizaynBilgi.close();
                        // Top fields sorted by line and then column; the padding logic depends on
                        // this order, because it only ever moves right within a line.
                        Cursor cc4 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        // sonrakiKayit closes cc4 once the rows run out, so the loop needs no
                        // close of its own.
                        while (sonrakiKayit(cc4)) {
                            AlanTipi = cc4.getInt(0);
                            Aciklama = cc4.getString(2);
                            Satir = cc4.getInt(3);
                            Sutun = cc4.getInt(4);
                            Ondalik = cc4.getInt(5);
                            Uzunluk = cc4.getInt(6);
                            SagaDaya = cc4.getInt(7);
                            RaySifirSaklanacak = cc4.getInt(8);
                            TurkceCevir = cc4.getInt(9);
                            // Baslangic is selected only by the top-section query and is read here
                            // at index 11.
                            Baslangic = cc4.getInt(11);

                            // Dizayn satırı değişti, biriken satır basılır
                            if (SonSatir != Satir && SonSatir != 0 && !MesajSatiri.equalsIgnoreCase("")) {
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                BasimSatiri = BasimSatiri + 25;
                                aktifSatir++;
                                SonSatir = Satir;
                                MesajSatiri = "";
                                sutunyenile = 0;
                            }

                            // Kayıtların Yükleneceği Aktif Satır
                            if (aktifSatir < Satir) {
                                for (int s = 0; s <= Satir - aktifSatir - 1; s++) {
                                    MesajSatiri = MesajSatiri + "";
                                }

                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                // aktifSatir now equals the field's line, so later fields on that
                                // line skip this block.
                                aktifSatir = Satir;
                                MesajSatiri = "";
                            }

                            // Only the first field of the section gets here with SonSatir 0; it
                            // records its line and starts column tracking at 0.
                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            // Padding to the design column. With the previous field ending at
                            // column 4 and this one starting at 10, six spaces are added.
                            int Fark = Sutun - sutunyenile;

                            if (Fark > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(Fark);
                            } else {
                                // When the field starts at or before the previous end (say column
                                // 3 after an end of 8), no spaces are added and the field is
                                // treated as starting at 8, so it follows directly.
                                Sutun = sutunyenile;
                            }

                            // The next field is padded from here; this assumes the text just
                            // appended is exactly Uzunluk characters wide.
                            sutunyenile = Sutun + Uzunluk;

                            // The field's text comes from AlanaGoreDegerDondur, which gets only
                            // layout values; the values it shows must already be in place by now.
                            MesajSatiri = MesajSatiri + modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);
                        }

                        // Prints the last top line, which no later line change would flush.
                        if (!MesajSatiri.equalsIgnoreCase("")){
                            TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            BasimSatiri = BasimSatiri + 25;
                        }

                        // Dizayn İçin Burada Satır Geçir !
                        aktifSatir++;
                        // Subtotals restart at zero before the item loop adds one amount per line,
                        // so nothing from an earlier print carries over.
                        modDeclare.AraToplam=0;
                        modDeclare.NihaiAraToplam=0;

                        if (aktifSatir < KalemBaslamaSatiri_) {
                            String BosSatirlar = "";
                            for (int s = 0; s <= (KalemBaslamaSatiri_ - aktifSatir - 1); s++) {
                                BosSatirlar = BosSatirlar + "";
                            }
                            if (!BosSatirlar.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, BosSatirlar);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Kalemler Burada Başlıyor LOOP

                        modDeclare.Kdv1Matrah=0;
                        // Tax bases per rate restart at zero; the item loop adds each line's net
                        // amount to the one that matches its rate.
                        modDeclare.Kdv0Matrah=0;
                        modDeclare.Kdv8Matrah=0;
                        modDeclare.Kdv18Matrah=0;

                        // Detail lines of this invoice with positive quantity, joined to StokSatis
                        // for barcode, unit and short name and to StokCariEsleme for the
                        // customer's own code for the item. LEFT JOINs keep lines without a stock
                        // or mapping row, leaving those columns null; a stock code with several
                        // matching rows yields the line once per match.
                        String sqlSatisDetay="Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod + "'  Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "' AND SatisDetayCihaz.intSatisMiktar > 0" ;

                        // Quantity totals and the line count restart for this document.
                        modDeclare.DigerAraToplam = 0;
                        modDeclare.ToplamKalemAdedi=0;
                        modDeclare.MiktarToplam=0.0;
                        modDeclare.ikinciMiktarToplam=0.0;
                        modDeclare.ucuncuMiktarToplam=0.0;

                        // Walked with moveToNext rather than sonrakiKayit, so this cursor is
                        // closed explicitly after printlabel.
                        Cursor c2 = UtilBlt.readSqliteTableReturnCursor(sqlSatisDetay, FrmBasimTSC.this.getApplicationContext());
                        MesajSatiri = "";
                        yenile = 0;
                        sutunyenile = 0;
                        // Per detail line: copy its columns into modDeclare, add to the tax bases
                        // and totals, then render the item design with those values.
                        while (c2.moveToNext()) {

                            // Holds the total number of detail rows, not the current index; the
                            // same value is assigned on every pass.
                            modDeclare.ToplamKalemAdedi = c2.getCount();

                            // Detail columns are read by position (2 to 28 and 33) from the
                            // table's own columns, so they depend on SatisDetayCihaz's column
                            // order; the joined columns come after them and are read by name.
                            modDeclare.txtStokKod = c2.getString(2);
                            modDeclare.txtStokAd = c2.getString(3);
                            // Unit name comes from the joined StokSatis row and is null when no
                            // stock row matched.
                            modDeclare.txtStokBirimAd = c2.getString(c2.getColumnIndex("txtBirim1Ad"));

                            modDeclare.LngStokBirimKatSayi = c2.getDouble(5);
                            modDeclare.DblSatisFiyati = c2.getDouble(6);
                            modDeclare.Lngiskonto1 = c2.getDouble(7);
                            modDeclare.Lngiskonto2 = c2.getDouble(8);
                            modDeclare.Lngiskonto3 = c2.getDouble(9);
                            // Discount 6 rate and amount exist only by name, so they are looked up
                            // with getColumnIndex.
                            modDeclare.Lngiskonto6 = c2.getDouble(c2.getColumnIndex("intiskonto6"));

                            modDeclare.StokKisaAdiBasim = c2.getString(c2.getColumnIndex("txtStokKisaIsim"));

                            modDeclare.Dbliskonto6Tutar = c2.getDouble(c2.getColumnIndex("Dbliskonto6Tutar"));
                            modDeclare.SatirAciklamaBasimYazilacak = c2.getString(c2.getColumnIndex("txtAciklama"));

                            modDeclare.Dbliskonto1Tutar = c2.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = c2.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = c2.getDouble(12);
                            modDeclare.intKdv = c2.getInt(13);
                            modDeclare.DblKdvTutar = c2.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = c2.getDouble(15);
                            modDeclare.SatisMiktar = c2.getDouble(16);
                            modDeclare.DblSatisTutar = c2.getDouble(17);
                            modDeclare.txtStokOzelKod5 = c2.getString(18);
                            modDeclare.LngVerilenPromosyon = c2.getLong(19);
                            modDeclare.PromosyonSatisFiyati = c2.getDouble(20);
                            modDeclare.PromosyonKdv = c2.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = c2.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = c2.getString(24);
                            modDeclare.Lngiskonto4 = c2.getDouble(25);
                            modDeclare.Lngiskonto5 = c2.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = c2.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = c2.getDouble(28);
                            // This positional value is replaced below by DblPaketSayisi before the
                            // item design is rendered.
                            modDeclare.ikinciMiktar = c2.getString(33);
                            modDeclare.txtBarkod = c2.getString(c2.getColumnIndex("txtBarkod"));
                            modDeclare.txtCariStokKodu = c2.getString(c2.getColumnIndex("ESLEM"));

                            // With no mapped code (null from the LEFT JOIN or empty), the line's
                            // own stock code is used. Writing "".equals first keeps a null from
                            // throwing before the null test.
                            if ("".equals(modDeclare.txtCariStokKodu) || modDeclare.txtCariStokKodu== null) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }

                            // KDV oranına göre matrahlar toplanır
                            if (modDeclare.intKdv==0) {
                                // Line tax base is gross amount minus all six discount amounts.
                                // Example: price 10, quantity 3 and discounts totalling 2 add 28
                                // to the base for the line's rate. Lines whose rate is not 0, 1, 8
                                // or 18 add to no base.
                                modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==1) {
                                modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==8) {
                                modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==18) {
                                modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }

                            // İskontolar birim fiyattan sırayla düşülür
                            double iskonto = 0;
                            double iskontoKalem = 0;
                            // Applies the first four percentage rates in sequence, each to the
                            // already reduced price. Example: price 100 with rates 10 and 5 gives
                            // 100 - 10 = 90, then 90 - 4.5 = 85.5. Rates 5 and 6 do not enter
                            // NihaiFiyat.
                            iskonto = modDeclare.Lngiskonto1;
                            iskontoKalem = modDeclare.DblSatisFiyati * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto2;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto3;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto4;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;

                            // Net line amount at the cascaded price: 85.5 × 2 = 171 for the
                            // example above.
                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                            // Adds the gross amount including tax, without discounts: price 10,
                            // quantity 3, rate 18 give 30 × 1.18 = 35.4. Double.valueOf keeps the
                            // division in floating point, so 118 / 100 is 1.18, not integer 1.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100));

                            // Package unit name and the two package counts from the detail row;
                            // they decide the text built below.
                            modDeclare.KoliBirimAdi = c2.getString(c2.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = c2.getString(c2.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = c2.getLong(c2.getColumnIndex("DblPaketKoliSayisi"));

                            // Package text: a "KOLİ" unit, or a "PAKET" unit with packet count
                            // "0", gives "<ucuncuMiktar> KL"; "PAKET" with a positive count gives
                            // e.g. "2 KL 3 PK"; anything else gives "<ikinciMiktar> PK". A null
                            // unit name throws here, and Long.valueOf throws on a count that is
                            // not a whole number; either ends in the error dialog.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            }
                            else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            }
                            else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }

                            // Running quantity totals; the packet count text goes through
                            // UtilBlt.Val before Double.valueOf.
                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // The item design is queried again for every detail line, and
                            // sonrakiKayit closes it at the end of each pass. SonSatir and
                            // MesajSatiri are not reset between lines; SonSatir even enters the
                            // loop holding the last top-section line.
                            Cursor cc5 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                            // Same column and padding rules as the top section; only the
                            // line-change handling differs.
                            while (sonrakiKayit(cc5)) {
                                AlanTipi = cc5.getInt(0);
                                Aciklama = cc5.getString(2);
                                Satir = cc5.getInt(3);
                                Sutun = cc5.getInt(4);
                                Ondalik = cc5.getInt(5);
                                Uzunluk = cc5.getInt(6);
                                SagaDaya = cc5.getInt(7);
                                RaySifirSaklanacak = cc5.getInt(8);
                                TurkceCevir = cc5.getInt(9);

                                // Line change inside the items: print the buffer if it holds text,
                                // restart columns, and set yenile to 1; any later field on the
                                // same line sets it back to 0.
                                if (SonSatir != Satir && SonSatir != 0) {
                                    if (!MesajSatiri.equalsIgnoreCase("")) {
                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                        BasimSatiri = BasimSatiri + 25;
                                    }
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                    yenile = 1;
                                } else {
                                    yenile = 0;
                                }

                                // Because SonSatir keeps the last top line, this first-field
                                // branch is reached only when the top section had no fields at
                                // all.
                                if (SonSatir != Satir && SonSatir == 0 ) {
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                }

                                // Padding example: the previous field ended at 12 and this one
                                // starts at 20, so eight spaces go in.
                                int FarkAlt = Sutun - sutunyenile;

                                if (FarkAlt > 0) {
                                    MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                                } else {
                                    Sutun = sutunyenile;
                                }

                                // Column tracking moves past this field's declared width.
                                sutunyenile = Sutun + Uzunluk;

                                // The text reflects the line-specific modDeclare values assigned
                                // earlier in this pass.
                                MesajSatiri = MesajSatiri + modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);
                            }

                            // Alt SatırA GEÇ !!
                            if (yenile == 0) {
                                // End of one detail line: unless its last field had just started a
                                // new line, the buffer is printed and columns restart for the next
                                // item.
                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                MesajSatiri = "";
                                sutunyenile = 0;
                            }

                            // Added after this line's design rows were rendered, so a subtotal
                            // field in the item section shows the total without the current line.
                            // AraToplam takes gross amounts and NihaiAraToplam discounted ones,
                            // e.g. 200 and 171 for price 100, quantity 2 and net price 85.5.
                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);

                            modDeclare.NihaiAraToplam=modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }

                        if (BaslangicSatiri_>0){
                            String Serit="";
                            for (int y = 0; y <= (BaslangicSatiri_-1); y++) {
                                Serit=Serit+"";
                            }
                            if (!Serit.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,Serit);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Alt Kısma Dizayn Başlangıcı

                        MesajSatiri = "";
                        // The bottom section starts with an empty buffer and SonSatir 0, so its
                        // first field begins a line without flushing anything.
                        SonSatir = 0;
                        dizaynYaz = 0;
                        sutunyenile = 0;

                        // Bottom fields also select SifirsaSatirYazma at index 11, which allows a
                        // line that renders as zero to be dropped.
                        Cursor cc7 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc7)) {
                            AlanTipi = cc7.getInt(0);
                            Aciklama = cc7.getString(2);
                            Satir = cc7.getInt(3);
                            Sutun = cc7.getInt(4);
                            Ondalik = cc7.getInt(5);
                            Uzunluk = cc7.getInt(6);
                            SagaDaya = cc7.getInt(7);
                            RaySifirSaklanacak = cc7.getInt(8);
                            TurkceCevir = cc7.getInt(9);

                            // At a line change the buffer is printed only when no flagged field
                            // rendered as zero; otherwise the block below discards it without
                            // moving BasimSatiri.
                            if (SonSatir != Satir && SonSatir != 0) {
                                if (!MesajSatiri.equalsIgnoreCase("")&& dizaynYaz==0) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz = 0;
                                    sutunyenile = 0;
                                    yenile=1;
                                } else {
                                    yenile=0;
                                }

                                // Sıfır değerli satır basılmadan atlanır
                                if (dizaynYaz == 1) {
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz = 0;
                                    sutunyenile = 0;
                                }
                            }
                            else {
                                yenile=0;
                            }

                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            int FarkAlt = Sutun - sutunyenile;

                            if (FarkAlt > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            // The flag belongs to each field, but once any field of a line sets
                            // dizaynYaz the whole line is dropped at the next line change.
                            SifirsaSatirYazma = cc7.getInt(11);

                            // Rendered before being appended, so the zero check below can look at
                            // it.
                            String DondurulenMsg = modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);

                            // Sifirsa Satir Yazilmayacak Alanlara Bakalım

                            if (SifirsaSatirYazma == 1) {
                                // Spaces are stripped and the text passed through UtilBlt.Val; the
                                // result counts as zero when it is "0.0", "0", turns into "00"
                                // once dots are removed, or is empty. A field that renders blank
                                // therefore also drops its line.
                                String degerKiyas = UtilBlt.Val(DondurulenMsg.replace(" ", ""));
                                if (degerKiyas.equalsIgnoreCase("0.0") || degerKiyas.equalsIgnoreCase("0")
                                        || degerKiyas.replace(".", "").equalsIgnoreCase("00") || degerKiyas.equalsIgnoreCase("")){
                                    dizaynYaz=1;
                                }
                            }

                            // Appended even when flagged, because the keep-or-drop decision is
                            // made for the whole line at the next line change.
                            MesajSatiri = MesajSatiri + DondurulenMsg;
                        }

                        // The last bottom line is printed only when the last field did not itself
                        // start a new line.
                        if (yenile==0){
                            if (!MesajSatiri.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            }
                        }
                        // One copy of the composed label. The invoice is marked as printed only
                        // after this returns, so an exception before this point leaves Yazdirildi
                        // unchanged.
                        TscDll.printlabel(1, 1);
                        // Sets Yazdirildi = 1 with the same trimmed match that loaded the row.
                        UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'",FrmBasimTSC.this.getApplicationContext());
                        // The detail cursor is closed here because its loop used moveToNext
                        // directly.
                        c2.close();
                        // Port closed before the activity ends; finishFromChild, in Activity's
                        // default form, calls finish() on this activity.
                        TscDll.closeport();
                        progressDialog.dismiss();
                        FrmBasimTSC.this.finishFromChild(getParent());

                    } else {
                        // Not found: the master cursor is closed, and the message is shown on the
                        // UI thread; the port was never opened in this branch.
                        c.close();
                        FrmBasimTSC.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", FrmBasimTSC.this);
                            }
                        });
                    }
                } catch (final Exception ex) {

                    // Any exception in the steps above lands here, e.g. a port that will not open,
                    // a number that will not parse or a null column. The dialog shows the
                    // exception plus modDeclare.SonOlusanHataMesaji, and the port stays open until
                    // its button is tapped.
                    FrmBasimTSC.this.runOnUiThread(new Runnable() {
                        public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimTSC.this);
                                // Not cancelable, so only the button below ends the dialog and
                                // with it the activity.
                                builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false);
                                builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface Dialog, int which) {

                                        // closeport is called even if the failure came from
                                        // openport itself.
                                        TscDll.closeport();
                                        progressDialog.dismiss();
                                        FrmBasimTSC.this.finishFromChild(getParent());
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Prints the delivery note numbered modDeclare.YazilacakFaturaNo from irsaliyeMasterCihaz and
     * irsaliyeDetayCihaz with the design Satici_EIrsaliyeBasmaDizayni. The flow follows EBelgeBas
     * with these differences: txtFirmaKod is preferred as the customer code, and the stock mapping
     * join uses the row's txtMusteriKod. The type is fixed to "e-Irsaliye", a QR picture built
     * from ETTNNo follows the logo, the label gets 15 extra height units, and second-unit
     * quantities are computed per line.
     */
    public void EIrsaliyeBas(){
        // Separate worker thread, as in the invoice paths.
        new Thread() {
            public void run() {
                try {

                    // Trimmed match on the number against the delivery-note master table.
                    String sqlSatisMaster = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'";

                    // Query text logged at error level under the tag Hata.
                    Log.e("Hata",sqlSatisMaster);
                    Cursor c = UtilBlt.readSqliteTableReturnCursor(sqlSatisMaster, FrmBasimTSC.this.getApplicationContext());
                    // A missing row leads to the not-found message; the printer is not touched.
                    if (c.getCount() > 0) {

                        c.moveToFirst();

                        // Series and number are joined with one space into txtFaturaSeriNo.
                        modDeclare.txtFaturaSeri = c.getString(0);
                        modDeclare.txtFaturaNo = c.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;

                        // CariKodu keeps the row's own customer code for the StokCariEsleme joins,
                        // while modDeclare.txtMusteriKod prefers txtFirmaKod for the customer
                        // lookup, so the two may name different accounts.
                        String CariKodu = c.getString(c.getColumnIndex("txtMusteriKod"));
                        // When txtFirmaKod is null or empty the row's txtMusteriKod is used, the
                        // same value as CariKodu.
                        modDeclare.txtMusteriKod = c.getString(c.getColumnIndex("txtFirmaKod"));
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = c.getString(c.getColumnIndex("txtMusteriKod"));
                        }

                        // Customer data loads before the positional master columns, so the stored
                        // title in column 3 overrides the one MusterileriBul set.
                        MusterileriBul(modDeclare.txtMusteriKod);


                        // Same positional indexes as the invoice master table.
                        modDeclare.txtMusteriUnvan1 = c.getString(3);
                        modDeclare.Dbliskonto1TutarGenel = c.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = c.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = c.getDouble(6);
                        modDeclare.DblKdvTutarGenel = c.getDouble(7);
                        modDeclare.DblSatisTutarGenel = c.getDouble(8);
                        modDeclare.Dbliskonto6TutarGenel = c.getDouble(c.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblPromosyonindirimTutarGenel = c.getDouble(9);
                        modDeclare.DblGenelToplam = c.getDouble(10);

                        modDeclare.Tarih = c.getString(12);
                        modDeclare.Saat = c.getString(13);

                        modDeclare.DblKdvTutar1 = c.getDouble(15);
                        modDeclare.DblKdvTutar2 = c.getDouble(16);
                        modDeclare.DblKdvTutar3 = c.getDouble(17);
                        modDeclare.DblKdvTutar4 = c.getDouble(18);

                        modDeclare.Dbliskonto4TutarGenel = c.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = c.getDouble(22);

                        // The term text is read here and normalised two lines down.
                        modDeclare.FaturaVadesi = c.getString(23);

                        modDeclare.YazilacakAciklama=c.getString(c.getColumnIndex("txtAciklama"));
                        // "15.0" becomes "15"; a null term throws into the catch block.
                        modDeclare.FaturaVadesi=String.valueOf((int)Double.valueOf(modDeclare.FaturaVadesi).doubleValue());

                        // Due date computed from the delivery-note date and the whole-day term.
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih,Integer.valueOf(modDeclare.FaturaVadesi), FrmBasimTSC.this.getApplicationContext());


                        String Unvan1,Unvan2,Adres1,Adres2;
                        // Title cut at 48 characters as in the invoice paths: 50 characters leave
                        // 2 in Unvan2.
                        Unvan1 = modDeclare.txtMusteriUnvan1;
                        Unvan2 = "";
                        if (modDeclare.txtMusteriUnvan1.length()>48){
                            Unvan1 = modDeclare.txtMusteriUnvan1.substring(0,48);
                            Unvan2 = modDeclare.txtMusteriUnvan1.substring(48,modDeclare.txtMusteriUnvan1.length());
                        }
                        modDeclare.txtMusteriUnvan1 = Unvan1;
                        modDeclare.txtMusteriUnvan2 = Unvan2;
                        // Adres birleştirilip 48 karakterden iki satıra bölünür
                        Adres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        Adres2 = "";
                        // A joined address of 40 + 20 characters splits into 48 and 12.
                        if (Adres1.length()>48){
                            Adres2 = Adres1.substring(48,Adres1.length());
                            Adres1 = Adres1.substring(0,48);
                        }
                        modDeclare.txtAdres1 = Adres1;
                        modDeclare.txtAdres2 = Adres2;

                        // Refreshes intEfaturaMusterisimi for any design field that shows it; the
                        // document type below does not depend on it.
                        MusterileriBulEArsiv(modDeclare.txtMusteriKod,FrmBasimTSC.this);

                        // Fixed type text for this path.
                        modDeclare.EBelgeTürü = "e-Irsaliye";

                        // ETTNNo is the input of the QR code generated further down, so it is set
                        // before that step.
                        modDeclare.ETTNNo = modDeclare.GUUID;
                        modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;

                        // BİTİŞ e-Belge Alanları

                        // Dizayn Satır Bilgilerini Bulalım !!!

                        int MaxSatirSahaYer0 =0;
                        // Section maxima for the delivery-note design; they stay 0 for an empty
                        // design.
                        int MaxSatirSahaYer1=0;
                        int MaxSatirSahaYer2=0;
                        int YuklenecekLogo=0;

                        // Logo, section sizes, design info and field rows all use the design name
                        // Satici_EIrsaliyeBasmaDizayni.
                        Cursor cc11 = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "'", FrmBasimTSC.this);
                        if (cc11.getCount() > 0) {
                            cc11.moveToFirst();
                            YuklenecekLogo = cc11.getInt(0);
                        }

                        // Üst Kısım Tesbiti
                        Cursor cc1 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc1.getCount() > 0) {
                            cc1.moveToFirst();
                            MaxSatirSahaYer0 = cc1.getInt(0);
                        }

                        // Kalem Kısım Tesbiti
                        Cursor cc2 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc2.getCount() > 0) {
                            cc2.moveToFirst();
                            MaxSatirSahaYer1 = cc2.getInt(0);
                        }

                        // Alt Kısım Tesbiti
                        Cursor cc3 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc3.getCount() > 0) {
                            cc3.moveToFirst();
                            MaxSatirSahaYer2 = cc3.getInt(0);
                        }
                        // Master and size cursors closed; their values are already copied.
                        c.close(); cc11.close(); cc1.close(); cc2.close(); cc3.close();

                        // Logo code 3 adds 22 height units.
                        int LogoEklenecek=0;
                        if (YuklenecekLogo==3){
                            LogoEklenecek=22;
                        }

                        // Same formula as EBelgeBas plus 15. Example: top max 8, item max 1 with 5
                        // lines, bottom max 4, no logo gives 24 + 15 + 12 + 0 + 15 = 66. The
                        // counting query matches sqlSatisDetay below, including the join on
                        // CariKodu.
                        int SatirSayisi = MaxSatirSahaYer0 * 3 + (kayitSayisi(UtilBlt.readSqliteTableReturnCursor("Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim,LngBirim2KatSayi,txtBirim2Ad From irsaliyeDetayCihaz irsaliyeDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + CariKodu + "'  Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "' AND irsaliyeDetayCihaz.intSatisMiktar > 0", FrmBasimTSC.this.getApplicationContext())) * MaxSatirSahaYer1 * 3) + MaxSatirSahaYer2 * 3 + LogoEklenecek + 15;

                        // Port open, resource downloads, setup with the computed height, buffer
                        // clear and raw commands follow the same order as in the invoice paths.
                        TscDll.openport(modDeclare.BasimYapilacakYaziciAdresi);
                        TscDll.downloadpcx("UL.PCX");
                        TscDll.downloadbmp("Triangle.bmp");
                        TscDll.downloadttf("ARIAL.TTF");
                        TscDll.setup(75, SatirSayisi, 4, 15, 0, 0, 0);
                        TscDll.clearbuffer();
                        // Raw commands ending in newlines, the same three as in every print method
                        // here.
                        TscDll.sendcommand("SET TEAR ON\n");
                        TscDll.sendcommand("SET COUNTER @1 1\n");
                        TscDll.sendcommand("@1 = \"0001\"\n");

                        // Yazıcıdaki dikey baskı konumu
                        int BasimSatiri=0;

                        // Logo Varsa Yüklensin.

                        if (YuklenecekLogo == 3) {
                            // Design-named .bmp logo at x 150; a failure is swallowed and the
                            // 144-unit offset skipped.
                            try {
                                String path = Environment
                                        .getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOCUMENTS)
                                        + File.separator
                                        + "Mobarch"
                                        + File.separator + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni) +  ".bmp";
                                TscDll.sendpicture(150, BasimSatiri,path);
                                BasimSatiri=BasimSatiri+144;
                            } catch (Exception ex) {}
                        }

                        // QRCODE Satır: ETTN numarasından üretilip dosyaya yazılır

                        Bitmap myBitmap = UtilBlt.generateQRBitMap(modDeclare.ETTNNo);
                        // The QR picture is produced by UtilBlt.generateQRBitMap from ETTNNo and
                        // written as qr.bmp in the same Documents subfolder; FileOutputStream
                        // replaces the file left by a previous print.
                        File file = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOCUMENTS)
                                + File.separator
                                + "Mobarch"
                                + File.separator, "qr.bmp");
                        FileOutputStream fos = null;

                        try {
                            // Opening fails if the folder does not exist; that exception goes
                            // through the catch below.
                            fos = new FileOutputStream(file);
                            // Use the compress method on the BitMap object to write image to the OutputStream
                            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Exception ex) {
                            // A write failure is logged and rethrown, so the outer catch shows the
                            // error dialog rather than printing without the QR code.
                            ex.printStackTrace();
                            throw ex;
                        } finally {
                            // The finally block closes the stream whether or not compress
                            // succeeded; a close failure is only logged.
                            try {
                                // Close the FileOutputStream
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // The QR picture goes at x 200 at the current height, below the logo if
                        // there is one.
                        TscDll.sendpicture(200,BasimSatiri, file.getAbsolutePath() );
                        // Text starts 150 units lower so it does not overlap the picture.
                        BasimSatiri=BasimSatiri+150;

                        // Dizayn Bilgileri Tablodan Satır bilgileri bulunur.

                        int KalemBaslamaSatiri_=0;
                        int BaslangicSatiri_=0;

                        // Item start line and totals start line of the design; both stay 0 without
                        // a design row.
                        Cursor dizaynBilgi = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "'", FrmBasimTSC.this.getApplicationContext());
                        if (dizaynBilgi.getCount() > 0) {
                            dizaynBilgi.moveToFirst();
                            KalemBaslamaSatiri_ = dizaynBilgi.getInt(1);
                            BaslangicSatiri_= dizaynBilgi.getInt(2);
                        }

                        //TOP SECTION START

                        String MesajSatiri = "";
                        // Layout variables shared by the three section loops, with the same
                        // meaning as in EBelgeBas.
                        int AlanTipi = 0, Satir = 0, Sutun = 0, Ondalik = 0, Uzunluk = 0, SagaDaya = 0, RaySifirSaklanacak = 0, TurkceCevir = 0, Baslangic = 0;
                        int aktifSatir = 0, SonSatir=0;
                        int yenile = 0, sutunyenile = 0;
                        String Aciklama = "";
                        int dizaynYaz = 0, SifirsaSatirYazma = 0;

                        dizaynBilgi.close();
                        // Top fields in line-then-column order; the cursor closes itself through
                        // sonrakiKayit.
                        Cursor cc4 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc4)) {
                            AlanTipi = cc4.getInt(0);
                            Aciklama = cc4.getString(2);
                            Satir = cc4.getInt(3);
                            Sutun = cc4.getInt(4);
                            Ondalik = cc4.getInt(5);
                            Uzunluk = cc4.getInt(6);
                            SagaDaya = cc4.getInt(7);
                            RaySifirSaklanacak = cc4.getInt(8);
                            TurkceCevir = cc4.getInt(9);
                            Baslangic = cc4.getInt(11);

                            // Dizayn satırı değişti, biriken satır basılır
                            if (SonSatir != Satir && SonSatir != 0 && !MesajSatiri.equalsIgnoreCase("")) {
                                // A new design line with buffered text: print it at the current
                                // height and move down 25.
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                BasimSatiri = BasimSatiri + 25;
                                aktifSatir++;
                                SonSatir = Satir;
                                MesajSatiri = "";
                                sutunyenile = 0;
                            }

                            // Kayıtların Yükleneceği Aktif Satır
                            if (aktifSatir < Satir) {
                                // The buffer is empty at this point, so skipped line numbers only
                                // move aktifSatir forward and add no height.
                                for (int s = 0; s <= Satir - aktifSatir - 1; s++) {
                                    MesajSatiri = MesajSatiri + "";
                                }

                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                aktifSatir = Satir;
                                MesajSatiri = "";
                            }

                            // First field of the section: record its line and start columns at 0.
                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            // Padding example: the previous field ended at 20 and this one starts
                            // at 25, so five spaces go in; a start at 18 is moved to 20 with none.
                            int Fark = Sutun - sutunyenile;

                            if (Fark > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(Fark);
                            } else {
                                Sutun = sutunyenile;
                            }

                            // Next padding is measured from the declared end of this field.
                            sutunyenile = Sutun + Uzunluk;

                            MesajSatiri = MesajSatiri + modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);
                        }

                        // Flushes the final top line.
                        if (!MesajSatiri.equalsIgnoreCase("")){
                            TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            BasimSatiri = BasimSatiri + 25;
                        }

                        // Dizayn İçin Burada Satır Geçir !
                        aktifSatir++;
                        // Subtotals reset before the item loop.
                        modDeclare.AraToplam=0;
                        modDeclare.NihaiAraToplam=0;

                        if (aktifSatir < KalemBaslamaSatiri_) {
                            String BosSatirlar = "";
                            for (int s = 0; s <= (KalemBaslamaSatiri_ - aktifSatir - 1); s++) {
                                BosSatirlar = BosSatirlar + "";
                            }
                            if (!BosSatirlar.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, BosSatirlar);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Kalemler Burada Başlıyor LOOP

                        modDeclare.Kdv1Matrah=0;
                        // Per-rate tax bases reset before the item loop.
                        modDeclare.Kdv0Matrah=0;
                        modDeclare.Kdv8Matrah=0;
                        modDeclare.Kdv18Matrah=0;

                        // Delivery-note detail query; compared with the invoice query it also
                        // selects LngBirim2KatSayi and txtBirim2Ad without a table prefix, so each
                        // name has to exist in only one of the joined tables for SQLite to accept
                        // it.
                        String sqlSatisDetay="Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim,LngBirim2KatSayi,txtBirim2Ad From irsaliyeDetayCihaz irsaliyeDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + CariKodu + "'  Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "' AND irsaliyeDetayCihaz.intSatisMiktar > 0" ;

                        // Count and quantity totals restart for this document.
                        modDeclare.DigerAraToplam = 0;
                        modDeclare.ToplamKalemAdedi=0;
                        modDeclare.MiktarToplam=0.0;
                        modDeclare.ikinciMiktarToplam=0.0;
                        modDeclare.ucuncuMiktarToplam=0.0;

                        // Closed explicitly after printlabel, since the loop uses moveToNext
                        // directly.
                        Cursor c2 = UtilBlt.readSqliteTableReturnCursor(sqlSatisDetay, FrmBasimTSC.this.getApplicationContext());
                        MesajSatiri = "";
                        yenile = 0;
                        sutunyenile = 0;
                        // One pass per delivery-note line with positive quantity.
                        while (c2.moveToNext()) {

                            // Total detail count, assigned the same value on each pass.
                            modDeclare.ToplamKalemAdedi = c2.getCount();

                            // Positional reads depend on irsaliyeDetayCihaz's column order; the
                            // joined columns are read by name.
                            modDeclare.txtStokKod = c2.getString(2);
                            modDeclare.txtStokAd = c2.getString(3);
                            modDeclare.txtStokBirimAd = c2.getString(c2.getColumnIndex("txtBirim1Ad"));

                            modDeclare.LngStokBirimKatSayi = c2.getDouble(5);
                            modDeclare.DblSatisFiyati = c2.getDouble(6);
                            modDeclare.Lngiskonto1 = c2.getDouble(7);
                            modDeclare.Lngiskonto2 = c2.getDouble(8);
                            modDeclare.Lngiskonto3 = c2.getDouble(9);
                            modDeclare.Lngiskonto6 = c2.getDouble(c2.getColumnIndex("intiskonto6"));

                            modDeclare.StokKisaAdiBasim = c2.getString(c2.getColumnIndex("txtStokKisaIsim"));

                            modDeclare.Dbliskonto6Tutar = c2.getDouble(c2.getColumnIndex("Dbliskonto6Tutar"));
                            modDeclare.SatirAciklamaBasimYazilacak = c2.getString(c2.getColumnIndex("txtAciklama"));

                            modDeclare.Dbliskonto1Tutar = c2.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = c2.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = c2.getDouble(12);
                            modDeclare.intKdv = c2.getInt(13);
                            modDeclare.DblKdvTutar = c2.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = c2.getDouble(15);
                            modDeclare.SatisMiktar = c2.getDouble(16);
                            modDeclare.DblSatisTutar = c2.getDouble(17);
                            modDeclare.txtStokOzelKod5 = c2.getString(18);
                            modDeclare.LngVerilenPromosyon = c2.getLong(19);
                            modDeclare.PromosyonSatisFiyati = c2.getDouble(20);
                            modDeclare.PromosyonKdv = c2.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = c2.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = c2.getString(24);
                            modDeclare.Lngiskonto4 = c2.getDouble(25);
                            modDeclare.Lngiskonto5 = c2.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = c2.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = c2.getDouble(28);
                            // Replaced by DblPaketSayisi further down in this pass.
                            modDeclare.ikinciMiktar = c2.getString(33);
                            modDeclare.txtBarkod = c2.getString(c2.getColumnIndex("txtBarkod"));
                            modDeclare.txtCariStokKodu = c2.getString(c2.getColumnIndex("ESLEM"));

                            // İkinci birim miktarı
                            modDeclare.LngBirim2KatSayi=c2.getDouble(c2.getColumnIndex("LngBirim2KatSayi"));
                            // Second unit name from the joined stock row.
                            modDeclare.BirimIkiYazilacakIsim = c2.getString(c2.getColumnIndex("txtBirim2Ad"));
                            // Second-unit quantity is the factor times the sold quantity: factor
                            // 12 and quantity 3 give 36.
                            modDeclare.BirimIkiYazilacakMiktar = modDeclare.LngBirim2KatSayi * modDeclare.SatisMiktar;

                            // Falls back to the own stock code when the customer mapping is
                            // missing or empty.
                            if ("".equals(modDeclare.txtCariStokKodu) || modDeclare.txtCariStokKodu== null) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }

                            // KDV oranına göre matrahlar toplanır
                            if (modDeclare.intKdv==0) {
                                // Example: price 25, quantity 4 and discounts totalling 10 add 90
                                // to the base for the line's rate; rates outside 0, 1, 8 and 18
                                // add to none.
                                modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==1) {
                                modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==8) {
                                modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==18) {
                                modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }

                            // İskontolar birim fiyattan sırayla düşülür
                            double iskonto = 0;
                            double iskontoKalem = 0;
                            // Cascade over the first four rates: price 50 with rates 20 and 10
                            // gives 40, then 36.
                            iskonto = modDeclare.Lngiskonto1;
                            iskontoKalem = modDeclare.DblSatisFiyati * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto2;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto3;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto4;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;

                            // Net amount at the cascaded price, e.g. 36 × 4 = 144.
                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                            // Gross with tax, no discounts: price 20, quantity 2, rate 8 give 40 ×
                            // 1.08 = 43.2.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100));

                            // Package fields that decide the quantity text below.
                            modDeclare.KoliBirimAdi = c2.getString(c2.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = c2.getString(c2.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = c2.getLong(c2.getColumnIndex("DblPaketKoliSayisi"));

                            // Example: unit "PAKET" with packet count "0" and crate count 4 gives
                            // "4 KL"; a unit name other than "KOLİ" or "PAKET" gives
                            // "<ikinciMiktar> PK".
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            }
                            else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                // Reached only for "PAKET" with a positive packet count, e.g. "1
                                // KL 6 PK".
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            }
                            else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }

                            // Crate, quantity and packet totals across all lines.
                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            // The packet count text is normalised by UtilBlt.Val before parsing.
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // Item design queried again per line and closed by sonrakiKayit at the
                            // end of the pass; SonSatir and MesajSatiri carry over between lines.
                            Cursor cc5 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                            while (sonrakiKayit(cc5)) {
                                AlanTipi = cc5.getInt(0);
                                Aciklama = cc5.getString(2);
                                Satir = cc5.getInt(3);
                                Sutun = cc5.getInt(4);
                                Ondalik = cc5.getInt(5);
                                Uzunluk = cc5.getInt(6);
                                SagaDaya = cc5.getInt(7);
                                RaySifirSaklanacak = cc5.getInt(8);
                                TurkceCevir = cc5.getInt(9);

                                // Line change within the items: print any buffered text, restart
                                // columns, set yenile to 1.
                                if (SonSatir != Satir && SonSatir != 0) {
                                    if (!MesajSatiri.equalsIgnoreCase("")) {
                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                        BasimSatiri = BasimSatiri + 25;
                                    }
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                    yenile = 1;
                                } else {
                                    yenile = 0;
                                }

                                // Reached only when the top section produced no fields, since
                                // SonSatir otherwise holds its last line.
                                if (SonSatir != Satir && SonSatir == 0 ) {
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                }

                                // Spaces fill the gap between the previous field's end and this
                                // field's column.
                                int FarkAlt = Sutun - sutunyenile;

                                if (FarkAlt > 0) {
                                    MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                                } else {
                                    // A field that would overlap is moved to the previous end
                                    // instead.
                                    Sutun = sutunyenile;
                                }

                                // Column tracking advances by the declared width.
                                sutunyenile = Sutun + Uzunluk;

                                // Text for this field, rendered with the current line's modDeclare
                                // values.
                                MesajSatiri = MesajSatiri + modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);
                            }

                            // Alt SatırA GEÇ !!
                            if (yenile == 0) {
                                // End-of-line flush, skipped when the last field had just started
                                // a new line.
                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                MesajSatiri = "";
                                sutunyenile = 0;
                            }

                            // Gross subtotal, added after the line's design rows were rendered.
                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);

                            // Discounted subtotal at the cascaded price.
                            modDeclare.NihaiAraToplam=modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }

                        if (BaslangicSatiri_>0){
                            String Serit="";
                            for (int y = 0; y <= (BaslangicSatiri_-1); y++) {
                                Serit=Serit+"";
                            }
                            if (!Serit.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,Serit);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Alt Kısma Dizayn Başlangıcı

                        MesajSatiri = "";
                        // Bottom section restarts line tracking, the zero flag and columns.
                        SonSatir = 0;
                        dizaynYaz = 0;
                        sutunyenile = 0;

                        // Bottom fields include SifirsaSatirYazma at index 11.
                        Cursor cc7 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc7)) {
                            AlanTipi = cc7.getInt(0);
                            Aciklama = cc7.getString(2);
                            Satir = cc7.getInt(3);
                            Sutun = cc7.getInt(4);
                            Ondalik = cc7.getInt(5);
                            Uzunluk = cc7.getInt(6);
                            SagaDaya = cc7.getInt(7);
                            RaySifirSaklanacak = cc7.getInt(8);
                            TurkceCevir = cc7.getInt(9);

                            if (SonSatir != Satir && SonSatir != 0) {
                                // Prints the finished line only when no flagged field on it
                                // rendered as zero; a flagged line is cleared below instead.
                                if (!MesajSatiri.equalsIgnoreCase("")&& dizaynYaz==0) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz = 0;
                                    sutunyenile = 0;
                                    yenile=1;
                                } else {
                                    yenile=0;
                                }

                                // Sıfır değerli satır basılmadan atlanır
                                if (dizaynYaz == 1) {
                                    // Discarding a flagged line leaves BasimSatiri where it was,
                                    // so the next line takes its place.
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz = 0;
                                    sutunyenile = 0;
                                }
                            }
                            else {
                                yenile=0;
                            }

                            // First bottom field: record its line.
                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            int FarkAlt = Sutun - sutunyenile;

                            if (FarkAlt > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            // Per-field flag; one flagged zero field drops the whole line.
                            SifirsaSatirYazma = cc7.getInt(11);

                            // Rendered first so its value can be checked before appending.
                            String DondurulenMsg = modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);

                            // Sifirsa Satir Yazilmayacak Alanlara Bakalım

                            if (SifirsaSatirYazma == 1) {
                                // Zero check as in the invoice paths: "0.0", "0", any text that
                                // becomes "00" without dots, or empty.
                                String degerKiyas = UtilBlt.Val(DondurulenMsg.replace(" ", ""));
                                if (degerKiyas.equalsIgnoreCase("0.0") || degerKiyas.equalsIgnoreCase("0")
                                        || degerKiyas.replace(".", "").equalsIgnoreCase("00") || degerKiyas.equalsIgnoreCase("")){
                                    dizaynYaz=1;
                                }
                            }

                            // Appended even when flagged; the line is judged as a whole at the
                            // next line change.
                            MesajSatiri = MesajSatiri + DondurulenMsg;
                        }

                        // Last bottom line printed unless its last field started a new line.
                        if (yenile==0){
                            if (!MesajSatiri.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            }
                        }
                        // One copy printed; the record is marked only after this succeeds.
                        TscDll.printlabel(1, 1);
                        // Marks the delivery-note master row, not the invoice table.
                        UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'",FrmBasimTSC.this.getApplicationContext());
                        // Detail cursor closed explicitly.
                        c2.close();
                        // Port closed; the activity finishes next.
                        TscDll.closeport();
                        progressDialog.dismiss();
                        FrmBasimTSC.this.finishFromChild(getParent());

                    } else {
                        // Not found: master cursor closed and a message shown on the UI thread.
                        c.close();
                        FrmBasimTSC.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", FrmBasimTSC.this);
                            }
                        });
                    }
                } catch (final Exception ex) {

                    // Error dialog with the exception text and SonOlusanHataMesaji; its button
                    // closes the port and finishes.
                    FrmBasimTSC.this.runOnUiThread(new Runnable() {
                        public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimTSC.this);
                                builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false);
                                builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface Dialog, int which) {

                                        // Called whether or not openport succeeded.
                                        TscDll.closeport();
                                        progressDialog.dismiss();
                                        FrmBasimTSC.this.finishFromChild(getParent());
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Prints an invoice from SatisMasterCihaz with the same steps as EBelgeBas; every Dizayn query
     * and the logo file use the design name Satici_GrFaturaBasmaDizayni instead. A change to one
     * of the two invoice paths has to be repeated in the other to keep their output alike.
     */
    public void FaturaBasGr(){
        new Thread() {
            public void run() {
                try {
                    // Trimmed number match against the invoice master table.
                    String sqlSatisMaster = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'";
                    Log.e("Hata",sqlSatisMaster);
                    Cursor c = UtilBlt.readSqliteTableReturnCursor(sqlSatisMaster, FrmBasimTSC.this.getApplicationContext());
                    // No matching row leads to the not-found message further down.
                    if (c.getCount() > 0) {

                        c.moveToFirst();

                        modDeclare.txtFaturaSeri = c.getString(0);
                        modDeclare.txtFaturaNo = c.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;

                        // Main-account code preferred, falling back to the row's customer code
                        // when it is null or empty.
                        modDeclare.txtMusteriKod = c.getString(c.getColumnIndex("txtAnaCariKod"));
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = c.getString(c.getColumnIndex("txtMusteriKod"));
                        }
                        // Customer lookup before the stored title is read, so the invoice's own
                        // title wins.
                        MusterileriBul(modDeclare.txtMusteriKod);

                        // Positional master reads, as in EBelgeBas.
                        modDeclare.txtMusteriUnvan1 = c.getString(3);
                        modDeclare.Dbliskonto1TutarGenel = c.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = c.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = c.getDouble(6);
                        modDeclare.DblKdvTutarGenel = c.getDouble(7);
                        modDeclare.DblSatisTutarGenel = c.getDouble(8);
                        modDeclare.Dbliskonto6TutarGenel = c.getDouble(c.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblPromosyonindirimTutarGenel = c.getDouble(9);
                        modDeclare.DblGenelToplam = c.getDouble(10);

                        modDeclare.Tarih = c.getString(12);
                        modDeclare.Saat = c.getString(13);

                        modDeclare.DblKdvTutar1 = c.getDouble(15);
                        modDeclare.DblKdvTutar2 = c.getDouble(16);
                        modDeclare.DblKdvTutar3 = c.getDouble(17);
                        modDeclare.DblKdvTutar4 = c.getDouble(18);

                        modDeclare.Dbliskonto4TutarGenel = c.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = c.getDouble(22);

                        modDeclare.FaturaVadesi = c.getString(23);

                        modDeclare.YazilacakAciklama=c.getString(c.getColumnIndex("txtAciklama"));
                        // Term truncated to whole days: "45.9" becomes "45".
                        modDeclare.FaturaVadesi=String.valueOf((int)Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                        // Due date from the invoice date plus the whole-day term via TarihEkle.
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih,Integer.valueOf(modDeclare.FaturaVadesi), FrmBasimTSC.this.getApplicationContext());

                        String Unvan1,Unvan2,Adres1,Adres2;
                        Unvan1 = modDeclare.txtMusteriUnvan1;
                        Unvan2 = "";
                        // 48-character cut: a 70-character title gives 48 and 22.
                        if (modDeclare.txtMusteriUnvan1.length()>48){
                            Unvan1 = modDeclare.txtMusteriUnvan1.substring(0,48);
                            Unvan2 = modDeclare.txtMusteriUnvan1.substring(48,modDeclare.txtMusteriUnvan1.length());
                        }
                        modDeclare.txtMusteriUnvan1 = Unvan1;
                        modDeclare.txtMusteriUnvan2 = Unvan2;
                        // Adres birleştirilip 48 karakterden iki satıra bölünür
                        Adres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        Adres2 = "";
                        // A 52-character joined address gives 48 and 4.
                        if (Adres1.length()>48){
                            Adres2 = Adres1.substring(48,Adres1.length());
                            Adres1 = Adres1.substring(0,48);
                        }
                        modDeclare.txtAdres1 = Adres1;
                        modDeclare.txtAdres2 = Adres2;

                        // EFatu flag reloaded for the type choice below.
                        MusterileriBulEArsiv(modDeclare.txtMusteriKod,FrmBasimTSC.this);

                        // Value 1 gives "e-Fatura", any other "e-Arşiv Fatura".
                        if (modDeclare.intEfaturaMusterisimi==1){
                            modDeclare.EBelgeTürü = "e-Fatura";
                        }
                        else {
                            modDeclare.EBelgeTürü = "e-Arşiv Fatura";
                        }

                        // Values copied from GUUID and EFaturaNo as they stand.
                        modDeclare.ETTNNo = modDeclare.GUUID;
                        modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;

                        // BİTİŞ e-Belge Alanları

                        // Dizayn Satır Bilgilerini Bulalım !!!

                        int MaxSatirSahaYer0 =0;
                        int MaxSatirSahaYer1=0;
                        int MaxSatirSahaYer2=0;
                        int YuklenecekLogo=0;

                        // Logo code for this design; only 3 adds a picture.
                        Cursor cc11 = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'", FrmBasimTSC.this);
                        if (cc11.getCount() > 0) {
                            cc11.moveToFirst();
                            YuklenecekLogo = cc11.getInt(0);
                        }

                        // Üst Kısım Tesbiti
                        Cursor cc1 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc1.getCount() > 0) {
                            cc1.moveToFirst();
                            MaxSatirSahaYer0 = cc1.getInt(0);
                        }

                        // Kalem Kısım Tesbiti
                        Cursor cc2 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc2.getCount() > 0) {
                            cc2.moveToFirst();
                            MaxSatirSahaYer1 = cc2.getInt(0);
                        }

                        // Alt Kısım Tesbiti
                        Cursor cc3 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc3.getCount() > 0) {
                            cc3.moveToFirst();
                            MaxSatirSahaYer2 = cc3.getInt(0);
                        }
                        // Master and size cursors closed before printing.
                        c.close(); cc11.close(); cc1.close(); cc2.close(); cc3.close();

                        int LogoEklenecek=0;
                        // Logo code 3 reserves 22 height units.
                        if (YuklenecekLogo==3){
                            LogoEklenecek=22;
                        }

                        // Height example: top max 6, item max 3 with 2 lines, bottom max 5, no
                        // logo gives 18 + 18 + 15 = 51. The counting query is the same text as
                        // sqlSatisDetay below.
                        int SatirSayisi = MaxSatirSahaYer0 * 3 + (kayitSayisi(UtilBlt.readSqliteTableReturnCursor("Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod + "'  Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "' AND SatisDetayCihaz.intSatisMiktar > 0", FrmBasimTSC.this.getApplicationContext())) *  MaxSatirSahaYer1 * 3) + MaxSatirSahaYer2 * 3 + LogoEklenecek ;

                        // Printer session start in the same order as EBelgeBas.
                        TscDll.openport(modDeclare.BasimYapilacakYaziciAdresi);
                        TscDll.downloadpcx("UL.PCX");
                        TscDll.downloadbmp("Triangle.bmp");
                        TscDll.downloadttf("ARIAL.TTF");
                        // Same fixed setup values, with the computed height.
                        TscDll.setup(75, SatirSayisi, 4, 15, 0, 0, 0);
                        TscDll.clearbuffer();
                        TscDll.sendcommand("SET TEAR ON\n");
                        TscDll.sendcommand("SET COUNTER @1 1\n");
                        TscDll.sendcommand("@1 = \"0001\"\n");

                        // Yazıcıdaki dikey baskı konumu
                        int BasimSatiri=0;

                        // Logo Varsa Yüklensin.

                        if (YuklenecekLogo == 3) {
                            // Logo .bmp named after this design; any failure is ignored and no
                            // offset is added.
                            try {
                                String path = Environment
                                        .getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOCUMENTS)
                                        + File.separator
                                        + "Mobarch"
                                        + File.separator + String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni) +  ".bmp";
                                TscDll.sendpicture(150, BasimSatiri,path);
                                BasimSatiri=BasimSatiri+144;
                            } catch (Exception ex) {}
                        }

                        // Dizayn Bilgileri Tablodan Satır bilgileri bulunur.

                        int KalemBaslamaSatiri_=0;
                        int BaslangicSatiri_=0;

                        // Item start and totals start lines of this design, 0 when missing.
                        Cursor dizaynBilgi = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'", FrmBasimTSC.this.getApplicationContext());
                        if (dizaynBilgi.getCount() > 0) {
                            dizaynBilgi.moveToFirst();
                            KalemBaslamaSatiri_ = dizaynBilgi.getInt(1);
                            BaslangicSatiri_= dizaynBilgi.getInt(2);
                        }

                        //TOP SECTION START

                        String MesajSatiri = "";
                        // Shared layout variables for the three section loops.
                        int AlanTipi = 0, Satir = 0, Sutun = 0, Ondalik = 0, Uzunluk = 0, SagaDaya = 0, RaySifirSaklanacak = 0, TurkceCevir = 0, Baslangic = 0;
                        int aktifSatir = 0, SonSatir=0;
                        int yenile = 0, sutunyenile = 0;
                        String Aciklama = "";
                        int dizaynYaz = 0, SifirsaSatirYazma = 0;

                        dizaynBilgi.close();
                        // Top fields ordered by line then column, closed by sonrakiKayit.
                        Cursor cc4 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc4)) {
                            AlanTipi = cc4.getInt(0);
                            Aciklama = cc4.getString(2);
                            Satir = cc4.getInt(3);
                            Sutun = cc4.getInt(4);
                            Ondalik = cc4.getInt(5);
                            Uzunluk = cc4.getInt(6);
                            SagaDaya = cc4.getInt(7);
                            RaySifirSaklanacak = cc4.getInt(8);
                            TurkceCevir = cc4.getInt(9);
                            Baslangic = cc4.getInt(11);

                            // Dizayn satırı değişti, biriken satır basılır
                            if (SonSatir != Satir && SonSatir != 0 && !MesajSatiri.equalsIgnoreCase("")) {
                                // Flushes the previous line when a field on a new line arrives.
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                BasimSatiri = BasimSatiri + 25;
                                aktifSatir++;
                                SonSatir = Satir;
                                MesajSatiri = "";
                                sutunyenile = 0;
                            }

                            // Kayıtların Yükleneceği Aktif Satır
                            if (aktifSatir < Satir) {
                                // Skipped line numbers add no height, because the buffer is empty
                                // here.
                                for (int s = 0; s <= Satir - aktifSatir - 1; s++) {
                                    MesajSatiri = MesajSatiri + "";
                                }

                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                aktifSatir = Satir;
                                MesajSatiri = "";
                            }

                            // First field of the section records its line.
                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            // Padding: previous end 15, next start 18, so three spaces.
                            int Fark = Sutun - sutunyenile;

                            if (Fark > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(Fark);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            MesajSatiri = MesajSatiri + modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);
                        }

                        // Final top line flush.
                        if (!MesajSatiri.equalsIgnoreCase("")){
                            TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            BasimSatiri = BasimSatiri + 25;
                        }

                        // Dizayn İçin Burada Satır Geçir !
                        aktifSatir++;
                        // Subtotals reset before the items.
                        modDeclare.AraToplam=0;
                        modDeclare.NihaiAraToplam=0;

                        if (aktifSatir < KalemBaslamaSatiri_) {
                            String BosSatirlar = "";
                            for (int s = 0; s <= (KalemBaslamaSatiri_ - aktifSatir - 1); s++) {
                                BosSatirlar = BosSatirlar + "";
                            }
                            if (!BosSatirlar.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, BosSatirlar);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Kalemler Burada Başlıyor LOOP

                        modDeclare.Kdv1Matrah=0;
                        // Per-rate bases reset before the items.
                        modDeclare.Kdv0Matrah=0;
                        modDeclare.Kdv8Matrah=0;
                        modDeclare.Kdv18Matrah=0;

                        // Same detail query as in the height calculation above.
                        String sqlSatisDetay="Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod + "'  Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "' AND SatisDetayCihaz.intSatisMiktar > 0" ;

                        modDeclare.DigerAraToplam = 0;
                        modDeclare.ToplamKalemAdedi=0;
                        modDeclare.MiktarToplam=0.0;
                        modDeclare.ikinciMiktarToplam=0.0;
                        modDeclare.ucuncuMiktarToplam=0.0;

                        // Explicitly closed after printlabel.
                        Cursor c2 = UtilBlt.readSqliteTableReturnCursor(sqlSatisDetay, FrmBasimTSC.this.getApplicationContext());
                        MesajSatiri = "";
                        yenile = 0;
                        sutunyenile = 0;
                        // One pass per invoice line with positive quantity.
                        while (c2.moveToNext()) {

                            // Total detail count, not an index.
                            modDeclare.ToplamKalemAdedi = c2.getCount();

                            // Positional columns from SatisDetayCihaz; joined columns by name.
                            modDeclare.txtStokKod = c2.getString(2);
                            modDeclare.txtStokAd = c2.getString(3);
                            modDeclare.txtStokBirimAd = c2.getString(c2.getColumnIndex("txtBirim1Ad"));

                            modDeclare.LngStokBirimKatSayi = c2.getDouble(5);
                            modDeclare.DblSatisFiyati = c2.getDouble(6);
                            modDeclare.Lngiskonto1 = c2.getDouble(7);
                            modDeclare.Lngiskonto2 = c2.getDouble(8);
                            modDeclare.Lngiskonto3 = c2.getDouble(9);
                            modDeclare.Lngiskonto6 = c2.getDouble(c2.getColumnIndex("intiskonto6"));

                            modDeclare.StokKisaAdiBasim = c2.getString(c2.getColumnIndex("txtStokKisaIsim"));

                            modDeclare.Dbliskonto6Tutar = c2.getDouble(c2.getColumnIndex("Dbliskonto6Tutar"));
                            modDeclare.SatirAciklamaBasimYazilacak = c2.getString(c2.getColumnIndex("txtAciklama"));

                            modDeclare.Dbliskonto1Tutar = c2.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = c2.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = c2.getDouble(12);
                            modDeclare.intKdv = c2.getInt(13);
                            modDeclare.DblKdvTutar = c2.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = c2.getDouble(15);
                            modDeclare.SatisMiktar = c2.getDouble(16);
                            modDeclare.DblSatisTutar = c2.getDouble(17);
                            modDeclare.txtStokOzelKod5 = c2.getString(18);
                            modDeclare.LngVerilenPromosyon = c2.getLong(19);
                            modDeclare.PromosyonSatisFiyati = c2.getDouble(20);
                            modDeclare.PromosyonKdv = c2.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = c2.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = c2.getString(24);
                            modDeclare.Lngiskonto4 = c2.getDouble(25);
                            modDeclare.Lngiskonto5 = c2.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = c2.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = c2.getDouble(28);
                            // Replaced by DblPaketSayisi later in this pass.
                            modDeclare.ikinciMiktar = c2.getString(33);
                            modDeclare.txtBarkod = c2.getString(c2.getColumnIndex("txtBarkod"));
                            modDeclare.txtCariStokKodu = c2.getString(c2.getColumnIndex("ESLEM"));
                            // Mapped code falls back to the own stock code.
                            if ("".equals(modDeclare.txtCariStokKodu) || modDeclare.txtCariStokKodu== null) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }

                            // KDV oranına göre matrahlar toplanır
                            if (modDeclare.intKdv==0) {
                                // Example: price 8, quantity 5 and discounts of 4 add 36 to the
                                // base for the line's rate.
                                modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==1) {
                                modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==8) {
                                modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }
                            if (modDeclare.intKdv==18) {
                                modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar)-
                                        (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar +
                                                modDeclare.Dbliskonto4Tutar+ modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                            }

                            // İskontolar birim fiyattan sırayla düşülür
                            double iskonto = 0;
                            double iskontoKalem = 0;
                            // Cascade: price 200 with rates 5 and 5 gives 190, then 180.5.
                            iskonto = modDeclare.Lngiskonto1;
                            iskontoKalem = modDeclare.DblSatisFiyati * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto2;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto3;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;
                            iskonto = modDeclare.Lngiskonto4;
                            iskontoKalem = modDeclare.NihaiFiyat * iskonto/100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat- iskontoKalem;

                            // Net amount, e.g. 180.5 × 2 = 361.
                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                            // Gross with tax: price 5, quantity 4, rate 1 give 20 × 1.01 = 20.2.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100));

                            // Package unit and counts for the text below.
                            modDeclare.KoliBirimAdi = c2.getString(c2.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = c2.getString(c2.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = c2.getLong(c2.getColumnIndex("DblPaketKoliSayisi"));

                            // "KOLİ", or "PAKET" with packet count "0", prints crates only;
                            // "PAKET" with a positive count prints both; any other unit prints
                            // packets only.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            }
                            else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            }
                            else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }

                            // Quantity totals over all lines.
                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // Item design queried again per line and closed at the end of the
                            // pass.
                            Cursor cc5 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                            while (sonrakiKayit(cc5)) {
                                AlanTipi = cc5.getInt(0);
                                Aciklama = cc5.getString(2);
                                Satir = cc5.getInt(3);
                                Sutun = cc5.getInt(4);
                                Ondalik = cc5.getInt(5);
                                Uzunluk = cc5.getInt(6);
                                SagaDaya = cc5.getInt(7);
                                RaySifirSaklanacak = cc5.getInt(8);
                                TurkceCevir = cc5.getInt(9);

                                // Line change: print buffered text, restart columns, set yenile to
                                // 1.
                                if (SonSatir != Satir && SonSatir != 0) {
                                    if (!MesajSatiri.equalsIgnoreCase("")) {
                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                        BasimSatiri = BasimSatiri + 25;
                                    }
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                    yenile = 1;
                                } else {
                                    yenile = 0;
                                }

                                // Only reached when the top section had no fields.
                                if (SonSatir != Satir && SonSatir == 0 ) {
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                }

                                // Spaces up to the field's column; an overlapping field is moved
                                // to the previous end.
                                int FarkAlt = Sutun - sutunyenile;

                                if (FarkAlt > 0) {
                                    MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                                } else {
                                    Sutun = sutunyenile;
                                }

                                sutunyenile = Sutun + Uzunluk;

                                MesajSatiri = MesajSatiri + modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);
                            }

                            // Alt SatırA GEÇ !!
                            if (yenile == 0) {
                                // End of the detail line, unless its last field had just started a
                                // new line.
                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                MesajSatiri = "";
                                sutunyenile = 0;
                            }

                            // Gross subtotal, updated after the line's design was rendered.
                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);

                            // Discounted subtotal.
                            modDeclare.NihaiAraToplam=modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }

                        if (BaslangicSatiri_>0){
                            String Serit="";
                            for (int y = 0; y <= (BaslangicSatiri_-1); y++) {
                                Serit=Serit+"";
                            }
                            if (!Serit.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,Serit);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Alt Kısma Dizayn Başlangıcı

                        MesajSatiri = "";
                        // Bottom section restarts tracking and the zero flag.
                        SonSatir = 0;
                        dizaynYaz = 0;
                        sutunyenile = 0;

                        // Bottom fields with SifirsaSatirYazma at index 11.
                        Cursor cc7 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc7)) {
                            AlanTipi = cc7.getInt(0);
                            Aciklama = cc7.getString(2);
                            Satir = cc7.getInt(3);
                            Sutun = cc7.getInt(4);
                            Ondalik = cc7.getInt(5);
                            Uzunluk = cc7.getInt(6);
                            SagaDaya = cc7.getInt(7);
                            RaySifirSaklanacak = cc7.getInt(8);
                            TurkceCevir = cc7.getInt(9);

                            if (SonSatir != Satir && SonSatir != 0) {
                                // A line with a flagged zero field is not printed; the block below
                                // clears it.
                                if (!MesajSatiri.equalsIgnoreCase("")&& dizaynYaz==0) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz = 0;
                                    sutunyenile = 0;
                                    yenile=1;
                                } else {
                                    yenile=0;
                                }

                                // Sıfır değerli satır basılmadan atlanır
                                if (dizaynYaz == 1) {
                                    // Dropped line leaves BasimSatiri unchanged.
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz = 0;
                                    sutunyenile = 0;
                                }
                            }
                            else {
                                yenile=0;
                            }

                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            // Same padding rule as the other sections.
                            int FarkAlt = Sutun - sutunyenile;

                            if (FarkAlt > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            // Per-field zero flag.
                            SifirsaSatirYazma = cc7.getInt(11);

                            String DondurulenMsg = modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);

                            // Sifirsa Satir Yazilmayacak Alanlara Bakalım

                            if (SifirsaSatirYazma == 1) {
                                // Treated as zero when the normalised text is "0.0", "0", becomes
                                // "00" without dots, or is empty.
                                String degerKiyas = UtilBlt.Val(DondurulenMsg.replace(" ", ""));
                                if (degerKiyas.equalsIgnoreCase("0.0") || degerKiyas.equalsIgnoreCase("0")
                                        || degerKiyas.replace(".", "").equalsIgnoreCase("00") || degerKiyas.equalsIgnoreCase("")){
                                    dizaynYaz=1;
                                }
                            }

                            // Appended even when flagged; the line is judged at the next line
                            // change.
                            MesajSatiri = MesajSatiri + DondurulenMsg;
                        }

                        // Final bottom line unless its last field started a new line.
                        if (yenile==0){
                            if (!MesajSatiri.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            }
                        }
                        // One copy; marking follows only on success.
                        TscDll.printlabel(1, 1);
                        // Marks the invoice as printed.
                        UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'",FrmBasimTSC.this.getApplicationContext());
                        c2.close();
                        // Port closed before finishing.
                        TscDll.closeport();
                        progressDialog.dismiss();
                        FrmBasimTSC.this.finishFromChild(getParent());

                    } else {
                        // Not-found branch: cursor closed, message posted to the UI thread.
                        c.close();
                        FrmBasimTSC.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", FrmBasimTSC.this);
                            }
                        });
                    }
                } catch (final Exception ex) {

                    // Error dialog; the port stays open until the button is tapped.
                    FrmBasimTSC.this.runOnUiThread(new Runnable() {
                        public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimTSC.this);
                                builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false);
                                builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface Dialog, int which) {

                                        // closeport regardless of where the failure occurred.
                                        TscDll.closeport();
                                        progressDialog.dismiss();
                                        FrmBasimTSC.this.finishFromChild(getParent());
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Loads the customer row for the given code into modDeclare, trimming both sides of the
     * comparison. With several matches the last row's values remain; with none the fields keep
     * what an earlier lookup left, except txtAnaCariKod, which is cleared first. When BagliCariVar
     * is 1 and the row names a main account, that account's title, address, tax data and balances
     * replace the customer's own.
     */
    private void MusterileriBul(String MusteriKodu){

        // MusteriKodu must not be null, since trim() is called on it to build the query.
        Cursor c = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + MusteriKodu.trim() + "'", this.getApplicationContext());
        // Cleared before the loop so a code from an earlier customer never survives a failed
        // lookup.
        modDeclare.txtAnaCariKod = "";

        // sonrakiKayit closes c when the rows run out.
        while (sonrakiKayit(c)) {
            // The stored code replaces the lookup code, and stock tracking uses the same value.
            modDeclare.txtMusteriKod = c.getString(0);
            modDeclare.MusteriStokTakipKod = modDeclare.txtMusteriKod;

            // MusteriSatis columns are read by position up to 54, so these indexes depend on the
            // table's column order.
            modDeclare.txtMusteriUnvan1 = c.getString(1);
            modDeclare.txtMusteriUnvan2 = c.getString(2);
            modDeclare.txtVergiDaire = c.getString(3);
            modDeclare.txtVergiNo = c.getString(4);
            modDeclare.LngIskontoKod = c.getDouble(5);
            modDeclare.txtAdres1 = c.getString(6);
            modDeclare.txtAdres2 = c.getString(7);
            modDeclare.txtPostaKod = c.getString(8);
            modDeclare.txtIlce = c.getString(9);
            modDeclare.txtIl = c.getString(10);
            // Depot number and balance are taken as stored.
            modDeclare.LngGirdiDepoNo = c.getLong(11);
            modDeclare.DblBakiye = c.getDouble(12);

            // Columns 13 to 19 are seven separate integer flags, one per weekday field.
            modDeclare.Pazartesi = c.getInt(13);
            modDeclare.Sali = c.getInt(14);
            modDeclare.Carsamba = c.getInt(15);
            modDeclare.Persembe = c.getInt(16);
            modDeclare.Cuma = c.getInt(17);
            modDeclare.Cumartesi = c.getInt(18);
            modDeclare.Pazar = c.getInt(19);
            modDeclare.DblAlisVerisTutar = c.getDouble(20);
            modDeclare.DblRisk = c.getDouble(21);
            // Term and the next column are read as longs.
            modDeclare.Vade = c.getLong(22);
            modDeclare.GunGecis = c.getLong(23);

            modDeclare.SonCiro = c.getDouble(25);
            modDeclare.BakiyeYedek = c.getDouble(26);

            modDeclare.txtMusteriGrupKodu = c.getString(27);
            // Column 28 is truncated from long to int and stored in both VadeGunu and
            // VadeGunuMusteri.
            modDeclare.VadeGunu = (int)c.getLong(28);
            modDeclare.VadeGunuMusteri = (int)c.getLong(28);
            // Firm address starts as the customer's own and is replaced by the main account's
            // below when one exists.
            modDeclare.txtFirmaAdres1 = c.getString(6);
            modDeclare.txtFirmaAdres2 = c.getString(7);
            modDeclare.txtFirmaIlce = c.getString(9);
            modDeclare.txtFirmaIl = c.getString(10);

            // Column 29 is kept as text.
            modDeclare.ZiyaretKaydi = c.getString(29);
            modDeclare.txtMusteriPromosyonKod = c.getString(32);

            modDeclare.intMusteriKod = c.getInt(33);

            modDeclare.OrtalamaVade = c.getInt(34);

            modDeclare.GuneBaslamaBakiyesi = c.getDouble(35);

            modDeclare.txtTapdkNo = c.getString(37);
            modDeclare.txtTelNo = c.getString(39);
            // A null promotion code in column 32 makes this trim() throw, which ends in the
            // calling method's error dialog.
            modDeclare.txtMusteriPromosyonKod= modDeclare.txtMusteriPromosyonKod.trim();

            modDeclare.YaslandirmaKontrolEt = c.getInt(51);

            // The main-account code is used only when BagliCariVar is 1; otherwise both
            // main-account fields are cleared.
            if (modDeclare.BagliCariVar == 1) {
                modDeclare.txtAnaCariKod = c.getString(38);
                modDeclare.txtAnaCariKod =modDeclare.txtAnaCariKod.trim();
            }
            else {
                modDeclare.txtAnaCariKod = "";
                modDeclare.txtAnaCariUnvan = "";
            }

            // Customer note looked up by column name.
            modDeclare.txtMusteriAciklamaYazilacak = c.getString(c.getColumnIndex("txtAciklamaMusteri"));
            modDeclare.MusteriStokUygulamasiVar = c.getString(53);

            // Overridden later by MusterileriBulEArsiv in the invoice and delivery-note paths.
            modDeclare.intEfaturaMusterisimi = c.getInt(54);

            // Balance from column TamBakiye, read by name.
            modDeclare.PlasiyerBagimsizToplamBakiye = c.getDouble(c.getColumnIndex("TamBakiye"));

        }

        // Bağlı bir ana cari varsa ünvan ve adres ondan alınır

        if (modDeclare.BagliCariVar == 1 && modDeclare.txtAnaCariKod.trim().equalsIgnoreCase("") == false) {
            // Second lookup by the main-account code; its title becomes txtMusteriUnvan1 and the
            // customer's own title moves to txtSevkunvanFat.
            Cursor cr = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + modDeclare.txtAnaCariKod.trim() + "'", this.getApplicationContext());
            // Only the first matching main-account row is used.
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                modDeclare.txtAnaCariUnvan = cr.getString(1);
                // Keeps the customer's own title before it is replaced by the main account's.
                modDeclare.txtSevkunvanFat = modDeclare.txtMusteriUnvan1;
                modDeclare.txtMusteriUnvan1 = modDeclare.txtAnaCariUnvan;

                // Address, district, city and tax data switch to the main account's.
                modDeclare.txtFirmaAdres1 = cr.getString(6);
                modDeclare.txtFirmaAdres2 = cr.getString(7);
                modDeclare.txtFirmaIlce = cr.getString(9);
                modDeclare.txtFirmaIl = cr.getString(10);
                modDeclare.txtVergiDaire = cr.getString(3);
                modDeclare.txtVergiNo = cr.getString(4);

                // Balances also come from the main account.
                modDeclare.DblBakiye = cr.getDouble(12);
                modDeclare.txtTapdkNo = cr.getString(37);
                modDeclare.PlasiyerBagimsizToplamBakiye = cr.getDouble(cr.getColumnIndex("TamBakiye"));

            } else {
                // Main-account code given but not found: derived titles are cleared and the
                // customer's own values stay.
                modDeclare.txtAnaCariUnvan = "";
                modDeclare.txtSevkunvanFat = "";
            }
            // Closed explicitly, since this cursor is read with moveToFirst only.
            cr.close();
        } else {
            // No main account: both derived titles are cleared so an earlier customer's values do
            // not reach this print.
            modDeclare.txtAnaCariUnvan = "";
            modDeclare.txtSevkunvanFat = "";
        }
    }

    /**
     * Sets intEfaturaMusterisimi from the EFatu column of the first MusteriSatis row whose code or
     * barcode equals modDeclare.txtMusteriKod, compared without trimming, unlike MusterileriBul.
     * With no match the flag keeps its previous value. Static, so any Context can be passed.
     */
    public static void MusterileriBulEArsiv(String MusteriKodu, Context ctx) {
        // Both conditions use the same value, so a customer can be found by either code column.
        Cursor c = UtilBlt.readSqliteTableReturnCursor("Select EFatu From MusteriSatis Where MusteriSatis.txtMusteriKod = '" + modDeclare.txtMusteriKod + "' OR txtBarkod = '" + modDeclare.txtMusteriKod + "'",ctx);
        // Only the first row counts when the code matches several rows.
        if (c.getCount() > 0) {
            c.moveToFirst();
            modDeclare.intEfaturaMusterisimi = c.getInt(0);
        }
        // Closed in both outcomes.
        c.close();
    }

    /**
     * Advances the cursor and closes it once exhausted, so a while loop over it needs no separate
     * close; after it returns false the cursor must not be read again. A loop that leaves early
     * keeps the cursor open.
     */
    private static boolean sonrakiKayit(Cursor cursor) {
        if (cursor.moveToNext()) {
            return true;
        }
        // Reached only when there is no next row.
        cursor.close();
        return false;
    }

    /**
     * Returns the row count and closes the cursor, so a query passed inline does not leave a
     * cursor open; e.g. a query with three rows returns 3.
     */
    private static int kayitSayisi(Cursor cursor) {
        int adet = cursor.getCount();
        // Closed after counting, so the count stays valid.
        cursor.close();
        return adet;
    }

    /**
     * Prints the collection receipt modDeclare.YazilacakMakbuzNo from TahsilatCihaz with the
     * design Satici_TahsilatBasmaDizayni. There is no item section, so the height counts only top
     * and bottom lines. The top section supports dropping zero lines and, after the line with a
     * card or check amount field, inserts fixed detail lines. The master query and the final
     * UPDATE bind the number as a parameter.
     */
    public void TahsilatMakbuzuBas() {
        new Thread() {
            public void run() {
                try {
                    // Trimmed column compared with the trimmed number through the ? placeholder.
                    String sqlSatisMaster = "Select * From TahsilatCihaz Where ltrim(rtrim(txtMakbuzNo)) = ?";

                    // Read through the dbSatis singleton's writable database instead of UtilBlt.
                    Cursor c = dbSatis.getInstance(FrmBasimTSC.this.getApplicationContext()).getWritableDatabase().rawQuery(sqlSatisMaster, new String[]{modDeclare.YazilacakMakbuzNo.trim()});
                    // No row leads to the not-found message; the printer is not touched.
                    if (c.getCount() > 0) {

                        c.moveToFirst();

                        // The series also fills txtFaturaSeri, which design fields may share with
                        // invoices.
                        modDeclare.txtFaturaSeri = c.getString(0);
                        modDeclare.YazilacakMakbuzSeri = modDeclare.txtFaturaSeri;
                        // The requested number is replaced by the stored one; the final UPDATE
                        // trims it again, so spacing differences still match.
                        modDeclare.YazilacakMakbuzNo = c.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.YazilacakMakbuzSeri + " " + modDeclare.YazilacakMakbuzNo;
                        // Column 2 is used as the customer code directly, without a main-account
                        // preference.
                        modDeclare.txtMusteriKod = c.getString(2);
                        // Customer loaded before the receipt title in column 5 is read, so that
                        // title wins.
                        MusterileriBul(modDeclare.txtMusteriKod);

                        modDeclare.Tarih = c.getString(3);
                        modDeclare.Saat = c.getString(4);

                        // Receipt title and the four payment amounts, with the check and card
                        // details that follow.
                        modDeclare.txtMusteriUnvan1 = c.getString(5);
                        modDeclare.DblNakitMiktar = c.getDouble(6);
                        modDeclare.DblCekMiktar = c.getDouble(7);
                        modDeclare.DblKrediMiktar = c.getDouble(8);
                        modDeclare.txtCekBankaAd = c.getString(9);
                        modDeclare.txtCekNumarasi = c.getString(10);
                        modDeclare.intCekAsilCiro = c.getInt(11);
                        modDeclare.txtCekVadeTarih = c.getString(12);
                        modDeclare.txtKartBankaAd = c.getString(13);
                        modDeclare.txtKartNo = c.getString(14);
                        modDeclare.LngPlsKodTah = c.getLong(15);
                        modDeclare.txtKardBankaAdiCombo = c.getString(16);

                        // Column 17 kept as a long.
                        modDeclare.LngKendiKarti = c.getLong(17);

                        modDeclare.DblSenetMiktar = c.getDouble(18);
                        modDeclare.txtSenetVadeTarihi = c.getString(22);

                        // Sum of the four payment kinds: cash 100, check 0, card 50 and note 25
                        // give 175.
                        modDeclare.ToplamTahsilatTutari = modDeclare.DblSenetMiktar + modDeclare.DblKrediMiktar +
                                modDeclare.DblCekMiktar + modDeclare.DblNakitMiktar;

                        // The check bank column is read again by name, then resolved through
                        // CekBankaAdiBul for display.
                        modDeclare.txtCekBankaAd = c.getString(c.getColumnIndex("txtCekBankaAd"));
                        modDeclare.txtCekBankaAd = UtilBlt.CekBankaAdiBul(modDeclare.txtCekBankaAd,FrmBasimTSC.this);

                        String Unvan1,Unvan2;
                        Unvan1 = modDeclare.txtMusteriUnvan1;
                        Unvan2 = "";
                        // 48-character cut: a 55-character title gives 48 and 7.
                        if (modDeclare.txtMusteriUnvan1.length()>48){
                            Unvan1 = modDeclare.txtMusteriUnvan1.substring(0,48);
                            Unvan2 = modDeclare.txtMusteriUnvan1.substring(48,modDeclare.txtMusteriUnvan1.length());
                        }

                        // Logo code read here, while the title pieces are still held locally.
                        Cursor cc11 = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "'", FrmBasimTSC.this);
                        int YuklenecekLogo=0;
                        if (cc11.getCount() > 0) {
                            cc11.moveToFirst();
                            YuklenecekLogo = cc11.getInt(0);
                        }

                        // Title pieces stored after the logo lookup; the order has no effect on
                        // the result.
                        modDeclare.txtMusteriUnvan1 = Unvan1;
                        modDeclare.txtMusteriUnvan2 = Unvan2;

                        // Adres birleştirilip 48 karakterden iki satıra bölünür
                        String Adres1,Adres2;
                        // Address parts from MusterileriBul joined before the 48-character cut.
                        Adres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        Adres2 = "";
                        // A joined address of 49 characters leaves 1 in Adres2.
                        if (Adres1.length()>48){
                            Adres2 = Adres1.substring(48,Adres1.length());
                            Adres1 = Adres1.substring(0,48);
                        }
                        modDeclare.txtAdres1 = Adres1;
                        modDeclare.txtAdres2 = Adres2;

                        // Dizayn Satır Bilgilerini Bulalım !!!

                        int MaxSatirSahaYer0 =0;
                        int MaxSatirSahaYer1=0;
                        int MaxSatirSahaYer2=0;

                        // Üst Kısım Tesbiti

                        Cursor cc1 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc1.getCount() > 0) {
                            cc1.moveToFirst();
                            MaxSatirSahaYer0 = cc1.getInt(0);
                        }

                        // Kalem Kısım Tesbiti
                        Cursor cc2 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc2.getCount() > 0) {
                            cc2.moveToFirst();
                            MaxSatirSahaYer1 = cc2.getInt(0);
                        }

                        // Alt Kısım Tesbiti
                        Cursor cc3 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc3.getCount() > 0) {
                            cc3.moveToFirst();
                            MaxSatirSahaYer2 = cc3.getInt(0);
                        }
                        // All setup cursors closed before printing.
                        c.close(); cc11.close(); cc1.close(); cc2.close(); cc3.close();

                        int LogoEklenecek=0;
                        // Logo code 3 adds 22 height units.
                        if (YuklenecekLogo==3){
                            LogoEklenecek=22;
                        }

                        // Top and bottom maxima only: top 12, bottom 6 and logo on give 36 + 18 +
                        // 22 = 76.
                        int SatirSayisi = MaxSatirSahaYer0 * 3 + MaxSatirSahaYer2 * 3 + LogoEklenecek;

                        // Printer session start, same order as the invoice paths.
                        TscDll.openport(modDeclare.BasimYapilacakYaziciAdresi);
                        TscDll.downloadpcx("UL.PCX");
                        TscDll.downloadbmp("Triangle.bmp");
                        TscDll.downloadttf("ARIAL.TTF");
                        TscDll.setup(75, SatirSayisi, 4, 15, 0, 0, 0);
                        TscDll.clearbuffer();
                        TscDll.sendcommand("SET TEAR ON\n");
                        TscDll.sendcommand("SET COUNTER @1 1\n");
                        TscDll.sendcommand("@1 = \"0001\"\n");

                        // Yazıcıdaki dikey baskı konumu
                        int BasimSatiri=0;

                        // Logo Varsa Yüklensin.

                        if (YuklenecekLogo == 3) {
                            // Design-named logo; any failure skips both the picture and its
                            // 144-unit offset.
                            try {
                                String path = Environment
                                        .getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOCUMENTS)
                                        + File.separator
                                        + "Mobarch"
                                        + File.separator + String.valueOf(modDeclare.Satici_TahsilatBasmaDizayni) +  ".bmp";
                                TscDll.sendpicture(150, BasimSatiri,path);
                                BasimSatiri=BasimSatiri+144;
                            } catch (Exception ex) {}
                        }

                        // Dizayn Bilgileri Tablodan Satır bilgileri bulunur.

                        int KalemBaslamaSatiri_=0;
                        int TotalBaslangicSatiri_=0;

                        // Item start and totals start lines; 0 without a design row.
                        Cursor dizaynBilgi = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "'", FrmBasimTSC.this.getApplicationContext());
                        if (dizaynBilgi.getCount() > 0) {
                            dizaynBilgi.moveToFirst();
                            KalemBaslamaSatiri_ = dizaynBilgi.getInt(1);
                            TotalBaslangicSatiri_= dizaynBilgi.getInt(2);
                        }

                        //TOP SECTION START

                        String MesajSatiri = "";
                        // Layout variables shared by the top and bottom loops.
                        int AlanTipi = 0, Satir = 0, Sutun = 0, Ondalik = 0, Uzunluk = 0, SagaDaya = 0, RaySifirSaklanacak = 0, TurkceCevir = 0, Baslangic = 0;
                        int aktifSatir = 0, SonSatir=0;
                        int yenile = 0, sutunyenile = 0;
                        String Aciklama = "";
                        int dizaynYaz = 0, SifirsaSatirYazma = 0;

                        // Kredi kartı / çek detay satırlarının basılıp basılmayacağı
                        int krediSatiri=0; int CekSatiri=0;

                        // Design info already copied, so its cursor is closed.
                        dizaynBilgi.close();
                        // This top-section query also selects SifirsaSatirYazma at index 12, so
                        // zero lines can be dropped here too, unlike in the invoice top sections.
                        Cursor cc4 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,SifirsaSatirYazma from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc4)) {
                            AlanTipi = cc4.getInt(0);
                            Aciklama = cc4.getString(2);
                            Satir = cc4.getInt(3);
                            Sutun = cc4.getInt(4);
                            Ondalik = cc4.getInt(5);
                            Uzunluk = cc4.getInt(6);
                            SagaDaya = cc4.getInt(7);
                            RaySifirSaklanacak = cc4.getInt(8);
                            TurkceCevir = cc4.getInt(9);
                            Baslangic = cc4.getInt(11);

                            // Line change: a finished line is printed only if no flagged field on
                            // it rendered as zero.
                            if (SonSatir != Satir && SonSatir != 0) {
                                // After the line prints, pending card lines (two) and check lines
                                // (three) follow, each 25 units lower.
                                if (!MesajSatiri.equalsIgnoreCase("") && dizaynYaz==0) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                    // Set when the line held a card amount field and the card
                                    // amount is positive; cleared after printing so the lines
                                    // appear once.
                                    if (krediSatiri!=0){
                                        // Label passed with width 18 and the resolved card bank
                                        // name with width 20 to the justify helpers.
                                        String KartMsjSatiri = UtilBlt.LeftJustify("    Banka Adi  ", 18)  + UtilBlt.RightJustify(UtilBlt.CekBankaAdiBul(modDeclare.txtKartBankaAd.trim(),FrmBasimTSC.this), 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, KartMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        KartMsjSatiri =  UtilBlt.LeftJustify("    Onay Numarasi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtKartBankaAd.trim(), 20);
                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, KartMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        // Cleared so the card lines are not repeated after later
                                        // lines.
                                        krediSatiri=0;
                                    }

                                    // Pending check lines follow the same rule with three lines.
                                    if (CekSatiri!=0){
                                        // Check number line.
                                        String CekMsjSatiri =  UtilBlt.LeftJustify("    Cek Numarasi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtCekNumarasi, 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, CekMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        // Bank name resolved earlier through CekBankaAdiBul.
                                        CekMsjSatiri =  UtilBlt.LeftJustify("    Cek Bankasi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtCekBankaAd, 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, CekMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        // Due date text as stored in the receipt row.
                                        CekMsjSatiri =  UtilBlt.LeftJustify("    Cek Vadesi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtCekVadeTarih, 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, CekMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        // Cleared so the check lines appear once.
                                        CekSatiri=0;

                                    }

                                    // The printed design line is counted so the gap check below
                                    // compares against it.
                                    aktifSatir++;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    // Marks that this field triggered a line change; a later field
                                    // on the same line resets it to 0.
                                    yenile = 1;
                                    sutunyenile = 0;
                                    dizaynYaz = 0;
                                } else {
                                    yenile=0;
                                }

                                // A flagged zero line is discarded without printing and without
                                // moving BasimSatiri, yet aktifSatir still counts it.
                                if (dizaynYaz == 1){

                                    // Dizaynda Boş bir veri varsa

                                    aktifSatir++;
                                    // Buffer and columns restart for the new line.
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                    dizaynYaz=0;
                                }
                            } else {
                                yenile=0;
                            }

                            // Kayıtların Yükleneceği Aktif Satır
                            if (aktifSatir < Satir) {
                                // Skipped line numbers add no height, because the buffer is empty
                                // here.
                                for (int s = 0; s <= Satir- aktifSatir - 1; s++) {
                                    MesajSatiri = MesajSatiri + "";
                                }

                                // Prints only if the buffer still holds text at this point.
                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                aktifSatir = Satir;
                                MesajSatiri = "";
                            }

                            // First field of the section records its line.
                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            // Padding: previous end 6, next start 14 gives eight spaces; an
                            // earlier start moves the field to the previous end.
                            int Fark = Sutun - sutunyenile;

                            if (Fark > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(Fark);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            // Per-field flag at index 12 in this query.
                            SifirsaSatirYazma = cc4.getInt(12);

                            // Rendered before appending so the zero check can inspect it.
                            String DondurulenMsg = modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);

                            // Sifirsa Satir Yazilmayacak Alanlara Bakalım

                            if (SifirsaSatirYazma == 1) {
                                // Zero when the normalised text is "0.0", "0", becomes "00"
                                // without dots, or is empty.
                                String degerKiyas = UtilBlt.Val(DondurulenMsg.replace(" ", ""));
                                if (degerKiyas.equalsIgnoreCase("0.0") || degerKiyas.equalsIgnoreCase("0")
                                        || degerKiyas.replace(".", "").equalsIgnoreCase("00") || degerKiyas.equalsIgnoreCase("")){
                                    dizaynYaz=1;
                                }
                            }

                            // Appended even when flagged; the line is judged at the next line
                            // change.
                            MesajSatiri = MesajSatiri + DondurulenMsg;

                            // Field type 10092 arms the card lines when the card amount is
                            // positive; any later field of another nonzero type clears the flag,
                            // while type 0 fields leave it alone. So the lines follow only if no
                            // such field comes after it before the line changes.
                            if (AlanTipi == 10092) {
                                if (modDeclare.DblKrediMiktar>0){
                                krediSatiri = 1; }
                                else {
                                    krediSatiri=0;
                                }
                            }
                            else if (AlanTipi != 0)
                                krediSatiri = 0;

                            // Same rule for type 10090 with the check amount, arming the three
                            // check lines.
                            if (AlanTipi == 10090) {
                                if (modDeclare.DblCekMiktar>0){
                                    CekSatiri = 1; }
                                else {
                                    CekSatiri=0;
                                }
                            }
                            else if (AlanTipi != 0)
                                CekSatiri = 0;
                        }

                        // Alt SatırA GEÇ !!

                        if (yenile==0){

                            // Final top line printed unless the last field started a new line;
                            // card or check lines armed on this last line are not printed here.
                            if (!MesajSatiri.equalsIgnoreCase(""))
                            {
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,MesajSatiri);
                                BasimSatiri =BasimSatiri+25;
                            }
                            // Counts the final line before the item-start comparison below.
                            aktifSatir++;
                            MesajSatiri = "";
                        }

                        if (aktifSatir<KalemBaslamaSatiri_){
                            for (int s=0; s<=(KalemBaslamaSatiri_-aktifSatir)-1;s++){
                                MesajSatiri=MesajSatiri+ "";
                            }
                            if (!MesajSatiri.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,MesajSatiri);
                                BasimSatiri =BasimSatiri+25;
                            }
                            MesajSatiri = "";
                        }

                        // Prints anything still left in the buffer.
                        if (!MesajSatiri.equalsIgnoreCase("")){
                            TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,MesajSatiri);
                            BasimSatiri =BasimSatiri+25;
                        }

                        if (TotalBaslangicSatiri_>0){
                            String Serit="";
                            for (int y = 0; y <= (TotalBaslangicSatiri_-1); y++) {
                                Serit=Serit+"";
                            }
                            if (!Serit.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,Serit);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Alt Kısma Dizayn Başlangıcı

                        MesajSatiri = "";
                        // Bottom section restarts line tracking, the zero flag and columns.
                        SonSatir = 0;
                        dizaynYaz = 0;
                        sutunyenile = 0;

                        // Bottom fields with SifirsaSatirYazma at index 11.
                        Cursor cc7 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_TahsilatBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc7)) {
                            AlanTipi = cc7.getInt(0);
                            Aciklama = cc7.getString(2);
                            Satir = cc7.getInt(3);
                            Sutun = cc7.getInt(4);
                            Ondalik = cc7.getInt(5);
                            Uzunluk = cc7.getInt(6);
                            SagaDaya = cc7.getInt(7);
                            RaySifirSaklanacak = cc7.getInt(8);
                            TurkceCevir = cc7.getInt(9);

                            // Line change in the bottom section.
                            if (SonSatir != Satir && SonSatir != 0) {
                                // The finished line prints only when no flagged zero field is on
                                // it.
                                if (!MesajSatiri.equalsIgnoreCase("") && dizaynYaz==0) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz=0;
                                    yenile = 1;
                                    sutunyenile = 0;
                                } else {
                                    yenile=0;
                                }
                                // Flagged line discarded; BasimSatiri does not move.
                                if (dizaynYaz == 1){

                                    // Dizaynda Boş bir veri varsa

                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                    dizaynYaz=0;

                                }
                            } else {
                                yenile=0;
                            }

                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            int FarkAlt = Sutun - sutunyenile;

                            if (FarkAlt > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            // Per-field flag for the bottom section.
                            SifirsaSatirYazma = cc7.getInt(11);

                            String DondurulenMsg = modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);

                            // Sifirsa Satir Yazilmayacak Alanlara Bakalım

                            if (SifirsaSatirYazma == 1) {
                                // Same zero test as the top section.
                                String degerKiyas = UtilBlt.Val(DondurulenMsg.replace(" ", ""));
                                if (degerKiyas.equalsIgnoreCase("0.0") || degerKiyas.equalsIgnoreCase("0")
                                        || degerKiyas.replace(".", "").equalsIgnoreCase("00") || degerKiyas.equalsIgnoreCase("")){
                                    dizaynYaz=1;
                                }
                            }

                            // Appended regardless of the flag.
                            MesajSatiri = MesajSatiri + DondurulenMsg;

                        }
                        // Final bottom line unless its last field started a new line.
                        if (yenile==0){
                            if (!MesajSatiri.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            }
                        }
                        // One copy; the receipt is marked only after this returns.
                        TscDll.printlabel(1, 1);
                        // Marks the receipt as printed, binding the trimmed stored number.
                        dbSatis.getInstance(FrmBasimTSC.this.getApplicationContext()).getWritableDatabase().execSQL("UPDATE TahsilatCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtMakbuzNo)) = ?", new Object[]{modDeclare.YazilacakMakbuzNo.trim()});
                        TscDll.closeport();
                        progressDialog.dismiss();
                        FrmBasimTSC.this.finishFromChild(getParent());

                    } else {
                        // Not found: cursor closed and a message shown on the UI thread.
                        c.close();
                        FrmBasimTSC.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                UtilBlt.MsgBox(modDeclare.YazilacakMakbuzNo + " Numaralı Makbuz Bulunamadı !", "Fatura Basimi", FrmBasimTSC.this);
                            }
                        });
                    }
                } catch (final Exception ex) {

                    // Error dialog with the exception and SonOlusanHataMesaji; the button closes
                    // the port and finishes.
                    FrmBasimTSC.this.runOnUiThread(new Runnable() {
                        public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimTSC.this);
                                builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false);
                                builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface Dialog, int which) {

                                        TscDll.closeport();
                                        progressDialog.dismiss();
                                        FrmBasimTSC.this.finishFromChild(getParent());
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                        }
                    });
                    // Also logs the exception with its stack trace under the tag Main, after
                    // posting the dialog.
                    Log.e("Main", "Exe ", ex);
                }
            }
        }.start();
    }

    /**
     * Prints a collection receipt with the same flow as TahsilatMakbuzuBas; the logo file and
     * every Dizayn query use the design name Satici_GrTahsilatBasmaDizayni, so a change to one
     * receipt path has to be repeated in the other.
     */
    public void TahsilatMakbuzuBasGr() {
        new Thread() {
            public void run() {
                try {
                    // Number bound as a parameter and compared after trimming both sides.
                    String sqlSatisMaster = "Select * From TahsilatCihaz Where ltrim(rtrim(txtMakbuzNo)) = ?";

                    // Read through the dbSatis singleton's writable database.
                    Cursor c = dbSatis.getInstance(FrmBasimTSC.this.getApplicationContext()).getWritableDatabase().rawQuery(sqlSatisMaster, new String[]{modDeclare.YazilacakMakbuzNo.trim()});
                    if (c.getCount() > 0) {

                        c.moveToFirst();

                        modDeclare.txtFaturaSeri = c.getString(0);
                        modDeclare.YazilacakMakbuzSeri = modDeclare.txtFaturaSeri;
                        // Stored receipt number replaces the requested one; the final UPDATE trims
                        // it.
                        modDeclare.YazilacakMakbuzNo = c.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.YazilacakMakbuzSeri + " " + modDeclare.YazilacakMakbuzNo;
                        modDeclare.txtMusteriKod = c.getString(2);
                        // Customer loaded before the receipt title, so the receipt's own title
                        // wins.
                        MusterileriBul(modDeclare.txtMusteriKod);

                        modDeclare.Tarih = c.getString(3);
                        modDeclare.Saat = c.getString(4);

                        modDeclare.txtMusteriUnvan1 = c.getString(5);
                        modDeclare.DblNakitMiktar = c.getDouble(6);
                        modDeclare.DblCekMiktar = c.getDouble(7);
                        modDeclare.DblKrediMiktar = c.getDouble(8);
                        modDeclare.txtCekBankaAd = c.getString(9);
                        modDeclare.txtCekNumarasi = c.getString(10);
                        modDeclare.intCekAsilCiro = c.getInt(11);
                        modDeclare.txtCekVadeTarih = c.getString(12);
                        modDeclare.txtKartBankaAd = c.getString(13);
                        modDeclare.txtKartNo = c.getString(14);
                        modDeclare.LngPlsKodTah = c.getLong(15);
                        modDeclare.txtKardBankaAdiCombo = c.getString(16);

                        modDeclare.LngKendiKarti = c.getLong(17);

                        modDeclare.DblSenetMiktar = c.getDouble(18);
                        modDeclare.txtSenetVadeTarihi = c.getString(22);

                        // Payment total: cash 40, check 60, card 0 and note 0 give 100.
                        modDeclare.ToplamTahsilatTutari = modDeclare.DblSenetMiktar + modDeclare.DblKrediMiktar +
                                modDeclare.DblCekMiktar + modDeclare.DblNakitMiktar;

                        // Check bank re-read by name and resolved for display.
                        modDeclare.txtCekBankaAd = c.getString(c.getColumnIndex("txtCekBankaAd"));
                        modDeclare.txtCekBankaAd = UtilBlt.CekBankaAdiBul(modDeclare.txtCekBankaAd,FrmBasimTSC.this);

                        String Unvan1,Unvan2;
                        Unvan1 = modDeclare.txtMusteriUnvan1;
                        Unvan2 = "";
                        // 48-character title cut; 80 characters give 48 and 32.
                        if (modDeclare.txtMusteriUnvan1.length()>48){
                            Unvan1 = modDeclare.txtMusteriUnvan1.substring(0,48);
                            Unvan2 = modDeclare.txtMusteriUnvan1.substring(48,modDeclare.txtMusteriUnvan1.length());
                        }

                        // Logo code for this design; only 3 prints a picture.
                        Cursor cc11 = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "'", FrmBasimTSC.this);
                        int YuklenecekLogo=0;
                        if (cc11.getCount() > 0) {
                            cc11.moveToFirst();
                            YuklenecekLogo = cc11.getInt(0);
                        }

                        // Title pieces stored for design fields.
                        modDeclare.txtMusteriUnvan1 = Unvan1;
                        modDeclare.txtMusteriUnvan2 = Unvan2;

                        // Adres birleştirilip 48 karakterden iki satıra bölünür
                        String Adres1,Adres2;
                        Adres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        Adres2 = "";
                        // Address cut at 48: 30 + 30 characters give 48 and 12.
                        if (Adres1.length()>48){
                            Adres2 = Adres1.substring(48,Adres1.length());
                            Adres1 = Adres1.substring(0,48);
                        }
                        modDeclare.txtAdres1 = Adres1;
                        modDeclare.txtAdres2 = Adres2;

                        // Dizayn Satır Bilgilerini Bulalım !!!

                        int MaxSatirSahaYer0 =0;
                        int MaxSatirSahaYer1=0;
                        int MaxSatirSahaYer2=0;

                        // Üst Kısım Tesbiti

                        Cursor cc1 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc1.getCount() > 0) {
                            cc1.moveToFirst();
                            MaxSatirSahaYer0 = cc1.getInt(0);
                        }

                        // Kalem Kısım Tesbiti
                        Cursor cc2 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc2.getCount() > 0) {
                            cc2.moveToFirst();
                            MaxSatirSahaYer1 = cc2.getInt(0);
                        }

                        // Alt Kısım Tesbiti
                        Cursor cc3 = UtilBlt.readSqliteTableReturnCursor("select MAX(Satir) from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ", FrmBasimTSC.this.getApplicationContext());
                        if (cc3.getCount() > 0) {
                            cc3.moveToFirst();
                            MaxSatirSahaYer2 = cc3.getInt(0);
                        }
                        // Setup cursors closed before printing.
                        c.close(); cc11.close(); cc1.close(); cc2.close(); cc3.close();

                        int LogoEklenecek=0;
                        if (YuklenecekLogo==3){
                            LogoEklenecek=22;
                        }

                        // Height from top and bottom maxima plus the logo: top 9 and bottom 4
                        // without logo give 27 + 12 = 39.
                        int SatirSayisi = MaxSatirSahaYer0 * 3 + MaxSatirSahaYer2 * 3 + LogoEklenecek;

                        // Printer session start in the usual order.
                        TscDll.openport(modDeclare.BasimYapilacakYaziciAdresi);
                        TscDll.downloadpcx("UL.PCX");
                        TscDll.downloadbmp("Triangle.bmp");
                        TscDll.downloadttf("ARIAL.TTF");
                        TscDll.setup(75, SatirSayisi, 4, 15, 0, 0, 0);
                        TscDll.clearbuffer();
                        TscDll.sendcommand("SET TEAR ON\n");
                        TscDll.sendcommand("SET COUNTER @1 1\n");
                        TscDll.sendcommand("@1 = \"0001\"\n");

                        // Yazıcıdaki dikey baskı konumu
                        int BasimSatiri=0;

                        // Logo Varsa Yüklensin.

                        if (YuklenecekLogo == 3) {
                            // Logo .bmp named after this design; a failure leaves the position at
                            // 0.
                            try {
                                String path = Environment
                                        .getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOCUMENTS)
                                        + File.separator
                                        + "Mobarch"
                                        + File.separator + String.valueOf(modDeclare.Satici_GrTahsilatBasmaDizayni) +  ".bmp";
                                TscDll.sendpicture(150, BasimSatiri,path);
                                BasimSatiri=BasimSatiri+144;
                            } catch (Exception ex) {}
                        }

                        // Dizayn Bilgileri Tablodan Satır bilgileri bulunur.

                        int KalemBaslamaSatiri_=0;
                        int TotalBaslangicSatiri_=0;

                        // Item start and totals start lines of this design.
                        Cursor dizaynBilgi = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "'", FrmBasimTSC.this.getApplicationContext());
                        if (dizaynBilgi.getCount() > 0) {
                            dizaynBilgi.moveToFirst();
                            KalemBaslamaSatiri_ = dizaynBilgi.getInt(1);
                            TotalBaslangicSatiri_= dizaynBilgi.getInt(2);
                        }

                        //TOP SECTION START

                        String MesajSatiri = "";
                        int AlanTipi = 0, Satir = 0, Sutun = 0, Ondalik = 0, Uzunluk = 0, SagaDaya = 0, RaySifirSaklanacak = 0, TurkceCevir = 0, Baslangic = 0;
                        int aktifSatir = 0, SonSatir=0;
                        int yenile = 0, sutunyenile = 0;
                        String Aciklama = "";
                        int dizaynYaz = 0, SifirsaSatirYazma = 0;

                        // Kredi kartı / çek detay satırlarının basılıp basılmayacağı
                        int krediSatiri=0; int CekSatiri=0;

                        // Design info cursor closed once copied.
                        dizaynBilgi.close();
                        // Top fields include the zero flag at index 12.
                        Cursor cc4 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,SifirsaSatirYazma from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc4)) {
                            AlanTipi = cc4.getInt(0);
                            Aciklama = cc4.getString(2);
                            Satir = cc4.getInt(3);
                            Sutun = cc4.getInt(4);
                            Ondalik = cc4.getInt(5);
                            Uzunluk = cc4.getInt(6);
                            SagaDaya = cc4.getInt(7);
                            RaySifirSaklanacak = cc4.getInt(8);
                            TurkceCevir = cc4.getInt(9);
                            Baslangic = cc4.getInt(11);

                            if (SonSatir != Satir && SonSatir != 0) {
                                // A finished line prints only when no flagged field on it rendered
                                // as zero.
                                if (!MesajSatiri.equalsIgnoreCase("") && dizaynYaz==0) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                    // Two card lines follow when a card field armed them on the
                                    // line just printed.
                                    if (krediSatiri!=0){
                                        String KartMsjSatiri = UtilBlt.LeftJustify("    Banka Adi  ", 18)  + UtilBlt.RightJustify(UtilBlt.CekBankaAdiBul(modDeclare.txtKartBankaAd.trim(),FrmBasimTSC.this), 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, KartMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        KartMsjSatiri =  UtilBlt.LeftJustify("    Onay Numarasi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtKartBankaAd.trim(), 20);
                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, KartMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        krediSatiri=0;
                                    }

                                    // Three check lines follow under the same rule.
                                    if (CekSatiri!=0){
                                        String CekMsjSatiri =  UtilBlt.LeftJustify("    Cek Numarasi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtCekNumarasi, 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, CekMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        CekMsjSatiri =  UtilBlt.LeftJustify("    Cek Bankasi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtCekBankaAd, 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, CekMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        CekMsjSatiri =  UtilBlt.LeftJustify("    Cek Vadesi  ", 18)  + UtilBlt.RightJustify(modDeclare.txtCekVadeTarih, 20);

                                        TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, CekMsjSatiri);
                                        BasimSatiri = BasimSatiri + 25;

                                        CekSatiri=0;

                                    }

                                    // Printed line counted in aktifSatir.
                                    aktifSatir++;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    yenile = 1;
                                    sutunyenile = 0;
                                    dizaynYaz = 0;
                                } else {
                                    yenile=0;
                                }

                                // A flagged zero line is dropped but still counted.
                                if (dizaynYaz == 1){

                                    // Dizaynda Boş bir veri varsa

                                    aktifSatir++;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                    dizaynYaz=0;
                                }
                            } else {
                                yenile=0;
                            }

                            // Kayıtların Yükleneceği Aktif Satır
                            if (aktifSatir < Satir) {
                                // The buffer is empty here, so skipped line numbers add no height.
                                for (int s = 0; s <= Satir- aktifSatir - 1; s++) {
                                    MesajSatiri = MesajSatiri + "";
                                }

                                if (!MesajSatiri.equalsIgnoreCase("")) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                }
                                aktifSatir = Satir;
                                MesajSatiri = "";
                            }

                            // First field records its line.
                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            // Padding up to the field's column; overlaps move to the previous end.
                            int Fark = Sutun - sutunyenile;

                            if (Fark > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(Fark);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            // Per-field flag at index 12.
                            SifirsaSatirYazma = cc4.getInt(12);

                            String DondurulenMsg = modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);

                            // Sifirsa Satir Yazilmayacak Alanlara Bakalım

                            if (SifirsaSatirYazma == 1) {
                                // Zero test on the normalised field text.
                                String degerKiyas = UtilBlt.Val(DondurulenMsg.replace(" ", ""));
                                if (degerKiyas.equalsIgnoreCase("0.0") || degerKiyas.equalsIgnoreCase("0")
                                        || degerKiyas.replace(".", "").equalsIgnoreCase("00") || degerKiyas.equalsIgnoreCase("")){
                                    dizaynYaz=1;
                                }
                            }

                            MesajSatiri = MesajSatiri + DondurulenMsg;

                            // Type 10092 with a positive card amount arms the card lines; a later
                            // nonzero-type field clears the flag.
                            if (AlanTipi == 10092) {
                                if (modDeclare.DblKrediMiktar>0){
                                    krediSatiri = 1; }
                                else {
                                    krediSatiri=0;
                                }
                            }
                            else if (AlanTipi != 0)
                                krediSatiri = 0;

                            // Type 10090 with a positive check amount arms the check lines under
                            // the same rule.
                            if (AlanTipi == 10090) {
                                if (modDeclare.DblCekMiktar>0){
                                    CekSatiri = 1; }
                                else {
                                    CekSatiri=0;
                                }
                            }
                            else if (AlanTipi != 0)
                                CekSatiri = 0;
                        }

                        // Alt SatırA GEÇ !!

                        if (yenile==0){

                            // Final top line, unless its last field started a new line.
                            if (!MesajSatiri.equalsIgnoreCase(""))
                            {
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,MesajSatiri);
                                BasimSatiri =BasimSatiri+25;
                            }
                            // Counts the final line.
                            aktifSatir++;
                            MesajSatiri = "";
                        }

                        if (aktifSatir<KalemBaslamaSatiri_){
                            for (int s=0; s<=(KalemBaslamaSatiri_-aktifSatir)-1;s++){
                                MesajSatiri=MesajSatiri+ "";
                            }
                            if (!MesajSatiri.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,MesajSatiri);
                                BasimSatiri =BasimSatiri+25;
                            }
                            MesajSatiri = "";
                        }

                        if (!MesajSatiri.equalsIgnoreCase("")){
                            TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,MesajSatiri);
                            BasimSatiri =BasimSatiri+25;
                        }

                        if (TotalBaslangicSatiri_>0){
                            String Serit="";
                            for (int y = 0; y <= (TotalBaslangicSatiri_-1); y++) {
                                Serit=Serit+"";
                            }
                            if (!Serit.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1,Serit);
                                BasimSatiri=BasimSatiri+25;
                            }
                        }

                        // Alt Kısma Dizayn Başlangıcı

                        MesajSatiri = "";
                        // Bottom section restarts tracking and the zero flag.
                        SonSatir = 0;
                        dizaynYaz = 0;
                        sutunyenile = 0;

                        // Bottom fields with the zero flag at index 11.
                        Cursor cc7 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ORDER BY Satir, Sutun", FrmBasimTSC.this.getApplicationContext());
                        while (sonrakiKayit(cc7)) {
                            AlanTipi = cc7.getInt(0);
                            Aciklama = cc7.getString(2);
                            Satir = cc7.getInt(3);
                            Sutun = cc7.getInt(4);
                            Ondalik = cc7.getInt(5);
                            Uzunluk = cc7.getInt(6);
                            SagaDaya = cc7.getInt(7);
                            RaySifirSaklanacak = cc7.getInt(8);
                            TurkceCevir = cc7.getInt(9);

                            if (SonSatir != Satir && SonSatir != 0) {
                                // Prints the finished line only when it holds no flagged zero
                                // field.
                                if (!MesajSatiri.equalsIgnoreCase("") && dizaynYaz==0) {
                                    TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                                    BasimSatiri = BasimSatiri + 25;
                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    dizaynYaz=0;
                                    yenile = 1;
                                    sutunyenile = 0;
                                } else {
                                    yenile=0;
                                }
                                // Flagged line cleared without printing.
                                if (dizaynYaz == 1){

                                    // Dizaynda Boş bir veri varsa

                                    MesajSatiri = "";
                                    SonSatir = Satir;
                                    sutunyenile = 0;
                                    dizaynYaz=0;

                                }
                            } else {
                                yenile=0;
                            }

                            if (SonSatir != Satir && SonSatir == 0) {
                                SonSatir = Satir;
                                sutunyenile = 0;
                            }

                            // Same padding rule as the other sections.
                            int FarkAlt = Sutun - sutunyenile;

                            if (FarkAlt > 0) {
                                MesajSatiri = MesajSatiri + UtilBlt.Space(FarkAlt);
                            } else {
                                Sutun = sutunyenile;
                            }

                            sutunyenile = Sutun + Uzunluk;

                            // Per-field zero flag.
                            SifirsaSatirYazma = cc7.getInt(11);

                            String DondurulenMsg = modDizayn.AlanaGoreDegerDondur(AlanTipi, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, RaySifirSaklanacak, TurkceCevir);

                            // Sifirsa Satir Yazilmayacak Alanlara Bakalım

                            if (SifirsaSatirYazma == 1) {
                                // Zero when the normalised text is "0.0", "0", becomes "00"
                                // without dots, or is empty.
                                String degerKiyas = UtilBlt.Val(DondurulenMsg.replace(" ", ""));
                                if (degerKiyas.equalsIgnoreCase("0.0") || degerKiyas.equalsIgnoreCase("0")
                                        || degerKiyas.replace(".", "").equalsIgnoreCase("00") || degerKiyas.equalsIgnoreCase("")){
                                    dizaynYaz=1;
                                }
                            }

                            MesajSatiri = MesajSatiri + DondurulenMsg;

                        }
                        // Final bottom line, unless its last field started a new line.
                        if (yenile==0){
                            if (!MesajSatiri.equalsIgnoreCase("")){
                                TscDll.printerfont(0, BasimSatiri, modDeclare.TSCFontBoyutu, 0, 1, 1, MesajSatiri);
                            }
                        }
                        // One copy; marking follows only on success.
                        TscDll.printlabel(1, 1);
                        // Marks the receipt as printed through a bound parameter.
                        dbSatis.getInstance(FrmBasimTSC.this.getApplicationContext()).getWritableDatabase().execSQL("UPDATE TahsilatCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtMakbuzNo)) = ?", new Object[]{modDeclare.YazilacakMakbuzNo.trim()});
                        TscDll.closeport();
                        progressDialog.dismiss();
                        FrmBasimTSC.this.finishFromChild(getParent());

                    } else {
                        // Not-found branch: cursor closed and a message shown.
                        c.close();
                        FrmBasimTSC.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                UtilBlt.MsgBox(modDeclare.YazilacakMakbuzNo + " Numaralı Makbuz Bulunamadı !", "Fatura Basimi", FrmBasimTSC.this);
                            }
                        });
                    }
                } catch (final Exception ex) {

                    // Error dialog; the port stays open until its button is tapped.
                    FrmBasimTSC.this.runOnUiThread(new Runnable() {
                        public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimTSC.this);
                                builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false);
                                builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface Dialog, int which) {

                                        TscDll.closeport();
                                        progressDialog.dismiss();
                                        FrmBasimTSC.this.finishFromChild(getParent());
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                        }
                    });
                    // Exception logged with its stack trace under the tag Main.
                    Log.e("Main", "Exe ", ex);
                }
            }
        }.start();
    }
}
