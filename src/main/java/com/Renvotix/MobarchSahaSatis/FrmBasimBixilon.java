package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bxl.config.editor.BXLConfigLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import static jpos.POSPrinterConst.PTR_S_RECEIPT;

/**
 * Prints a waybill on a JavaPOS POSPrinter by laying out the Dizayn rows of the chosen design:
 * header fields (SahaYer 0), one block per item (SahaYer 1) and footer fields (SahaYer 2).
 *
 * Activity that prints a return invoice line by line to a JavaPOS printer. Layout comes from
 * Dizayn rows: header (SahaYer 0), item (1) and footer (2).
 *
 * Prints a collection receipt on a JavaPOS printer. The layout comes from the Dizayn rows named by
 * Satici_GrTahsilatBasmaDizayni.
 *
 * Prints a depot transfer on a JavaPOS POSPrinter, laid out by rows of the Dizayn table: SahaYer 0
 * fields once at the top, SahaYer 1 fields once per detail row, SahaYer 2 fields at the end.
 * Values reach the layout through static fields of modDeclare.
 *
 * Activity that prints an order on a JavaPOS receipt printer using a table-driven layout.
 *
 * Prints the irsaliyeMasterCihaz record with its detail lines to a POSPrinter, one text line at a
 * time. Layout comes from Dizayn, where SahaYer 0 holds header fields, 1 item fields and 2 totals
 * fields.
 *
 * An activity that prints an invoice on a JavaPOS POSPrinter. It lays out fields from the Dizayn
 * rows in three sections: header (SahaYer 0), one block per item (SahaYer 1) and totals (SahaYer
 * 2).
 *
 * Prints an invoice on a POS printer. Header, per-item and totals fields are placed at the rows
 * and columns given by the Dizayn table.
 *
 * Prints the invoice named by modDeclare.YazilacakFaturaNo on the JavaPOS printer, laying it out
 * from the Dizayn rows of modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni. Header fields have
 * SahaYer 0, item fields SahaYer 1 and footer fields SahaYer 2.
 *
 * Prints a sales invoice on a POS printer, placing header, item and footer fields by row and
 * column as laid out in the Dizayn rows of modDeclare.Satici_GrFaturaBasmaDizayni. FaturaBasGr
 * does its work on a background thread and reads and writes modDeclare's static fields as it goes.
 *
 * This activity prints an invoice through a JavaPOS POSPrinter, placing each field by the row and
 * column stored in the Dizayn table.
 *
 * Activity that prints pending-order lists on a receipt printer through JavaPOS. Printing runs on
 * a separate thread so the calling thread is not held by the per-line pauses.
 */
public class FrmBasimBixilon extends AppCompatActivity {

    /**
     * These are static and shared across activity instances. Each BasimYap2 call replaces them.
     */
    private static POSPrinter posPrinter;

    private static BXLConfigLoader bxlConfigLoader;

    private static final String DEVICE_ADDRESS_START = " (",
    DEVICE_ADDRESS_END = ")";

    static String logicalName;

    /**
     * compress and brightness are packed into the station argument of each printBitmap call.
     */
    private static int compress = 0,brightness = 40;

    /**
     * Counts copies printed by this activity instance. It is compared with NushaSayisi to decide
     * whether to ask for another copy.
     */
    int BasilanNushaSayisi = 0;
    /**
     * Not created in this code. It must be set before a print finishes, since every ending path
     * except a missing invoice dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmbasimbixilon);
        progressDialog = new ProgressDialog(FrmBasimBixilon.this);
        // The dialog cannot be dismissed by the user while printing runs.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bildirim");
        progressDialog.setMessage("Yazıcıdan çıktı alınıyor.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
        progressDialog.setMax(4);
        progressDialog.setIcon(null);
        progressDialog.show();
        // yeni bir basım işini gerçekleştirmek üzere bir thread oluşturuyoruz
        Thread th = new Thread() {
            @Override
            public void run() {
                if(modDeclare.BasilacakDizayn == 1){
                    //FATURA
                    FaturaBas();
                }
                if (modDeclare.BasilacakDizayn == 2){
                    //İRSALİYE
                    IrsaliyeBas();
                }
                if (modDeclare.BasilacakDizayn == 3){
                    //İADE
                    IadeBas();
                }
                if (modDeclare.BasilacakDizayn == 4){
                    //SİPARİŞ
                    SiparisBas();
                }
                if (modDeclare.BasilacakDizayn == 8){
                    //TAHSILAT
                    TahsilatMakbuzuBas();
                }
                if (modDeclare.BasilacakDizayn == 11){
                    DepoTransferBas();
                }
                if (modDeclare.BasilacakDizayn == 16){
                    FaturaBasGr();
                }
                if (modDeclare.BasilacakDizayn == 35){
                    FaturaBasBilgiFisi();
                }
                if (modDeclare.BasilacakDizayn == 51){
                    DagitimIrsaliyesiBas();
                }
                if (modDeclare.BasilacakDizayn == 300){
                    //İRSALİYE
                    FiyatliIrsaliyeBas();
                }
                if (modDeclare.BasilacakDizayn == 400){
                    TahsilatMakbuzuBasGr();
                }
                if (modDeclare.BasilacakDizayn == 500){
                    EBelgeBas();
                }
                if (modDeclare.BasilacakDizayn == 600 && !modDeclare.PinarOlarakEIrsaliyeBasilacak){
                    EIrsaliyeBas();
                }
                if (modDeclare.BasilacakDizayn == 600 &&  modDeclare.PinarOlarakEIrsaliyeBasilacak){
                    EIrsaliyeBasPinar();
                }
                if(modDeclare.BasilacakDizayn == 386){
                    BekleyenSiparisBas();
                }
                if(modDeclare.BasilacakDizayn == 387){
                    BekleyenSiparisBasCarili();
                }
            }
        };
        th.start(); // thread i başlatıyoruz
    }


    private static void LogoBas(Context context, int logoKodu, int dizaynKodu) {
        InputStream inputStream = null;
        try {
            // creating memory
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);

            // The four bytes are packed into one int in ByteBuffer's default big-endian order and
            // passed as printBitmap's first argument. With brightness 40 and compress 0 the value
            // is 0x02280000 = 36175872, so changing the byte order or position changes what the
            // printer receives.
            byteBuffer.put((byte) 2);
            byteBuffer.put((byte) brightness);
            byteBuffer.put((byte) compress);
            byteBuffer.put((byte) 0);

            // logoKodu selects the image source: 1 and 2 are bundled resources, 3 is an external
            // file. Any other value prints nothing. 300 is the width passed to printBitmap.
            if(logoKodu == 1){
                // Seçilen görsel açılmak üzere inputStream.
                inputStream = context.getResources().openRawResource(R.raw.semerciogluantalya);
                // Seçilen görsel açılıyor.
                Bitmap imageToPrint = BitmapFactory.decodeStream(inputStream);
                // Seçilen görsel yazdırılıyor.
                posPrinter.printBitmap(byteBuffer.getInt(0), imageToPrint, 300, POSPrinterConst.PTR_BM_CENTER);
            }
            if(logoKodu == 2){
                // Seçilen görsel açılmak üzere inputStream.
                inputStream = context.getResources().openRawResource(R.raw.yoruksut);
                // Seçilen görsel açılıyor.
                Bitmap imageToPrint = BitmapFactory.decodeStream(inputStream);
                // Seçilen görsel yazdırılıyor.
                posPrinter.printBitmap(byteBuffer.getInt(0), imageToPrint, 300, POSPrinterConst.PTR_BM_CENTER);
            }
            if(logoKodu == 3) {

                // dizaynKodu picks the file <dizaynKodu>.png in Documents/Mobarch. If the file is missing
                // nothing is printed, and any read or print error inside this block is silently
                // ignored.
                File imgFile = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Mobarch"), String.valueOf(dizaynKodu) + ".png");

                if(imgFile.exists()){
                    try
                    {
                        inputStream = new FileInputStream(imgFile);
                        Bitmap imageToPrint = BitmapFactory.decodeStream(inputStream);
                        posPrinter.printBitmap(byteBuffer.getInt(0), imageToPrint, 300, POSPrinterConst.PTR_BM_CENTER);
                    }
                    catch (Exception e){}
                }
            }

        } catch (JposException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Closing in finally releases whichever stream a branch opened, even after a print
            // error.
            if (inputStream != null) {
                try {
                    // InputStream is closing.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // #############################################################
    // printer senkronizasyonu için aşağıdaki methodlar kullanılmakta

    private static void openPrinter(Context context) {
        try {
            // JavaPOS requires open, then claim, then enable before output. claim(0) waits 0 ms
            // for the device. On failure the printer is closed, so the next attempt starts from a
            // closed state.
            posPrinter.open(logicalName);
            posPrinter.claim(0);
            posPrinter.setDeviceEnabled(true);
        } catch (JposException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            try {
                posPrinter.close();
            } catch (JposException jposException) {
                jposException.printStackTrace();
            }
        }
    }

    private static void closePrinter(Context context) {
        try {
            posPrinter.close();
        } catch (JposException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // #############################################################


    /**
     * Method retrieve printer product name.
     *
     * @param deviceName a connected selected printer's name.
     * @return a printer's Product type.
     */
    private static String setProductName(String deviceName) {
        // Used when no known model appears in the name.
        String productName = "SPP-R200II";// default

        // R200II is tested first because it also matches R200III names. Later branches are only
        // reached when it does not match.
        if(deviceName.indexOf("SPP-R200II") >= 0) {
            if(deviceName.length() > 10) {
                // Index 10 is the character right after the ten-character "SPP-R200II" when the
                // name starts with it. An "I" there means the III model.
                if(deviceName.substring(10, 11).equals("I")) {
                    // Product name is SPP-R200III
                    productName = "SPP-R200III";
                }
                else {
                    // Product name is SPP-R200II
                    productName = "SPP-R200II";
                }
            }
            else {
                // Product name is SPP-R200II
                productName = "SPP-R200II";
            }
        }
        else if (deviceName.indexOf("SPP-R210") >= 0) {
            // Product name is SPP-R210
            productName = "SPP-R210";
        }
        else if (deviceName.indexOf("SPP-R310") >= 0) {
            // Product name is SPP-R310
            productName = "SPP-R310";
        }
        else if(deviceName.indexOf("SPP-R300") >= 0) {
            // Product name is SPP-R300
            productName = "SPP-R300";
        }
        else if (deviceName.indexOf("SPP-R400") >= 0) {
            // Product name is SPP-R400
            productName = "SPP-R400";
        }
        return productName;
    }

    /**
     * Method prepares the BXLConfigLoader configuration file for connecting to the selected printer.
     * Existing entries are removed and a single entry for the selected printer is added and saved.
     *
     * @param context Context
     */
    public static void BasimYap2(Context context) {
        // If the config file cannot be opened, a new one is created instead.
        try {
            // create a BXLConfigLoader instance
            bxlConfigLoader = new BXLConfigLoader(context);
            // open a existing xml file.
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            e.printStackTrace();
            // if a xml file doesn't exist, create a new xml file.
            bxlConfigLoader.newFile();
        }
        // create a POSPrinter instance
        posPrinter = new POSPrinter(context);

        String opt = modDeclare.BasimYapilacakYaziciAdresi;
        String printerAddress = UtilBlt.YaziciAdiBul(opt, context);
        // printerAddress must look like "Name (address)". If " (" or ")" is missing, indexOf
        // returns -1 and substring throws, which nothing here catches.
        String YaziciAd = printerAddress.substring(0, printerAddress.indexOf(" ("));
        // The +2 skips the two characters of " (", so only the text between the parentheses is
        // kept.
        String deviceAddress = printerAddress.substring(printerAddress.indexOf(" (") +2, printerAddress.indexOf(")"));

        // remove all entries of the BXLConfigLoader instance.
        try {
            // Every existing entry is removed, so the saved file holds only the selected printer.
            // A failure here is logged, and adding the new entry still goes ahead.
            for (Object o : bxlConfigLoader.getEntries()) {
                bxlConfigLoader.removeEntry(((JposEntry) o).getLogicalName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // create a JposEntry added by BXLConfigLoader
            // set a property of printer product name
            // set a property of logical name
            logicalName = setProductName(YaziciAd);
            bxlConfigLoader.addEntry(
                    logicalName,                // logical name
                    2,                          // device category
                    logicalName,                // product name
                    0,                          // connection spec
                    deviceAddress);             // address
            // save the configuration file
            bxlConfigLoader.saveFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void MusterileriBulEArsiv(String MusteriEfSayac, Context con){

        // escape single quotes so the customer code stays inside the SQL string literal
        String musteriKod = String.valueOf(modDeclare.txtMusteriKod).replace("'", "''");
        // The query matches either the customer code or the barcode, and only the first row is
        // read. With no match, intEfaturaMusterisimi keeps its previous value.
        Cursor MusEfatura = UtilBlt.readSqliteTableReturnCursor("Select EFatu From MusteriSatis Where MusteriSatis.txtMusteriKod = '" + musteriKod + "' OR txtBarkod = '" + musteriKod  + "'", con);
        if(MusEfatura.getCount() > 0){
            MusEfatura.moveToFirst();
            modDeclare.intEfaturaMusterisimi = MusEfatura.getInt(0);
        }
    }

    /**
     * Prints the waybill named by modDeclare.YazilacakFaturaNo. Database and printer work run on a
     * worker thread. Values read are stored in modDeclare for modDizayn.AlanaGoreDegerDondur to
     * format.
     */
    public void EIrsaliyeBas()
    {
         Thread thread2 = new Thread() {
                public void run() {
                    try {
                        //region FATURA BASIMINI ALMAK ICIN ACILAN KISIM
                        String query = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                        Log.e("Hata", query);
                        Cursor cMaster = UtilBlt.readSqliteTableReturnCursor(query, getApplicationContext());

                        if (cMaster.getCount() > 0) {
                            cMaster.moveToFirst();

                            // These positional reads follow the column order of
                            // irsaliyeMasterCihaz; adding or moving a column there shifts these
                            // values.
                            modDeclare.txtFaturaSeri = cMaster.getString(0);
                            modDeclare.txtFaturaNo = cMaster.getString(1);
                            modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                            // The stock mapping join below always uses txtMusteriKod. The global
                            // customer code prefers txtFirmaKod and falls back to txtMusteriKod
                            // only when txtFirmaKod is null or empty.
                            String txtCariKodu = cMaster.getString(cMaster.getColumnIndex("txtMusteriKod"));
                            modDeclare.txtMusteriKod = cMaster.getString(cMaster.getColumnIndex("txtFirmaKod"));
                            if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                                modDeclare.txtMusteriKod = cMaster.getString(cMaster.getColumnIndex("txtMusteriKod"));
                            }


                            // This runs before the address wrap below, which reads txtAdres1 and
                            // txtAdres2 as they stand after this call.
                            MusterileriBul(modDeclare.txtMusteriKod);

                            modDeclare.txtMusteriUnvan1 = cMaster.getString(3);
                            modDeclare.Dbliskonto1TutarGenel = cMaster.getDouble(4);
                            modDeclare.Dbliskonto2TutarGenel = cMaster.getDouble(5);
                            modDeclare.Dbliskonto3TutarGenel = cMaster.getDouble(6);
                            modDeclare.DblKdvTutarGenel = cMaster.getDouble(7);
                            modDeclare.DblSatisTutarGenel = cMaster.getDouble(8);
                            modDeclare.Dbliskonto6TutarGenel = cMaster.getDouble(cMaster.getColumnIndex("Dbliskonto6TutarGenel"));
                            modDeclare.DblPromosyonindirimTutarGenel = cMaster.getDouble(9);
                            modDeclare.DblGenelToplam = cMaster.getDouble(10);
                            modDeclare.Tarih = cMaster.getString(12);
                            modDeclare.Saat = cMaster.getString(13);

                            modDeclare.DblKdvTutar1 = cMaster.getDouble(15);
                            modDeclare.DblKdvTutar2 = cMaster.getDouble(16);
                            modDeclare.DblKdvTutar3 = cMaster.getDouble(17);
                            modDeclare.DblKdvTutar4 = cMaster.getDouble(18);

                            modDeclare.Dbliskonto4TutarGenel = cMaster.getDouble(21);
                            modDeclare.Dbliskonto5TutarGenel = cMaster.getDouble(22);
                            modDeclare.FaturaVadesi = cMaster.getString(23);
                            modDeclare.YazilacakAciklama = cMaster.getString(cMaster.getColumnIndex("txtAciklama"));

                            // The term is stored as text, then parsed as a double and truncated:
                            // "30.0" becomes "30" and "15.7" becomes "15". Null or non-numeric
                            // text throws and ends in the error dialog.
                            modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                            modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());

                            String txtTemp1 = "";
                            String txtTemp2 = "";

                            int Basamaksayisi = 0;
                            // This is the wrap width for the title and the address. Example: a
                            // 60-character title gives 48 characters on the first line and 12 on
                            // the second. Text past 96 characters stays on the second line uncut.
                            Basamaksayisi = 48;


                            if (modDeclare.txtMusteriUnvan1.length() > Basamaksayisi) {
                                txtTemp1 = modDeclare.txtMusteriUnvan1.substring(0, Basamaksayisi);
                                txtTemp2 = modDeclare.txtMusteriUnvan1.substring(Basamaksayisi, modDeclare.txtMusteriUnvan1.length());
                            } else {
                                txtTemp1 = modDeclare.txtMusteriUnvan1;
                                txtTemp2 = "";
                            }

                            modDeclare.txtMusteriUnvan1 = txtTemp1;
                            modDeclare.txtMusteriUnvan2 = txtTemp2;


                            // The two address parts are joined with no separator before the same
                            // 48-character split.
                            if ((modDeclare.txtAdres1 + modDeclare.txtAdres2).length() > Basamaksayisi) {
                                txtTemp1 = (modDeclare.txtAdres1 + modDeclare.txtAdres2).substring(0, Basamaksayisi);
                                txtTemp2 = (modDeclare.txtAdres1 + modDeclare.txtAdres2).substring(Basamaksayisi, (modDeclare.txtAdres1 + modDeclare.txtAdres2).length());
                            } else {
                                txtTemp1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                                txtTemp2 = "";
                            }

                            modDeclare.txtAdres1 = txtTemp1;
                            modDeclare.txtAdres2 = txtTemp2;
                            modDeclare.EBelgeTürü = "e-Irsaliye";
                            modDeclare.ETTNNo = modDeclare.GUUID;
                            modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;
                            int LogoKodu = 0;
                            String selectQueryLogo = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "'";
                            Cursor cursor = UtilBlt.readSqliteTableReturnCursor(selectQueryLogo, FrmBasimBixilon.this);


                            // LogoKodu stays 0 when the design has no row.
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                LogoKodu = cursor.getInt(0);
                            }

                            // These calls run before any output, and every later print goes
                            // through the static posPrinter.
                            BasimYap2(FrmBasimBixilon.this);
                            openPrinter(FrmBasimBixilon.this);
                            LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_EIrsaliyeBasmaDizayni);

                            // The encoding is set after the printer is opened and before any text
                            // is printed.
                            posPrinter.setCharacterEncoding(1254);

                            int SatirSayisi = 0, KalemBaslamaSatiri = 0, ToplamBaslangicSatiri = 0, MaxKalemAdedi = 0;

                            String selectQueryDizayn = "select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "'";
                            Cursor cursorDizayn = UtilBlt.readSqliteTableReturnCursor(selectQueryDizayn, FrmBasimBixilon.this.getApplicationContext());
                            // All four values stay 0 when the design name has no row.
                            if (cursorDizayn.getCount() > 0) {
                                cursorDizayn.moveToFirst();
                                SatirSayisi = cursorDizayn.getInt(0);
                                KalemBaslamaSatiri = cursorDizayn.getInt(1);
                                ToplamBaslangicSatiri = cursorDizayn.getInt(2);
                                MaxKalemAdedi = cursorDizayn.getInt(3);
                            }


                            //ÜST KISIM İÇİN ÇALIŞAN KISIM


                            String selectQueryFatura = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,SifirsaSatirYazma from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "' ORDER BY Satir, Sutun";
                            Cursor cursor2 = UtilBlt.readSqliteTableReturnCursor(selectQueryFatura, FrmBasimBixilon.this.getApplicationContext());
                            String Cumle = "";
                            int OncekiSatir = 0, YeniSutun = 0, Baslangic = 0, AlanNo = 0, Tipi = 0, SahaUzunlugu = 0;

                            String SahaTip = "", SahaAciklamasi = "";

                            int SahaKonum = 0, Sutun = 0, Ondalik = 0, SagaDayali = 0, SifirsaDeger = 0, TurkceKarakter = 0;
                            int Satir = 0;
                            while (cursor2.moveToNext()) {

                                AlanNo = cursor2.getInt(0);
                                SahaTip = cursor2.getString(1);
                                SahaAciklamasi = cursor2.getString(2);
                                SahaKonum = cursor2.getInt(3);
                                Sutun = cursor2.getInt(4);
                                Ondalik = cursor2.getInt(5);
                                SahaUzunlugu = cursor2.getInt(6);
                                SagaDayali = cursor2.getInt(7);
                                SifirsaDeger = cursor2.getInt(8);
                                TurkceKarakter = cursor2.getInt(9);
                                Tipi = cursor2.getInt(10);
                                Baslangic = cursor2.getInt(11);


                                Satir = SahaKonum;

                                // Rows arrive ordered by Satir then Sutun. On a row jump the
                                // pending text gets one newline per row moved and goes out in one
                                // print. Example: OncekiSatir 2 and Satir 5 give three newlines:
                                // one ends row 2 and two blank rows follow.
                                if (OncekiSatir < Satir) {

                                    for (int i = 0; i <= Satir - OncekiSatir - 1; i++) {
                                        Cumle = Cumle + "\n";
                                    }

                                    if (!Cumle.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                        // On API levels above 29, each print call is followed by a
                                        // 300 ms pause; every print in this method keeps that
                                        // pattern.
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                    Cumle = "";
                                    OncekiSatir = Satir;
                                }

                                // Padding is added only when the field starts right of YeniSutun.
                                // YeniSutun then advances by SahaUzunlugu, not by the length of
                                // deger. Example: Sutun 10, YeniSutun 0 and length 8 give 10
                                // spaces and YeniSutun 18. YeniSutun is not reset on a new header
                                // row.
                                int bosluk = Sutun - YeniSutun;

                                if (bosluk > 0) {
                                    Cumle = Cumle + UtilBlt.Space(bosluk);
                                    YeniSutun = Sutun;
                                }
                                YeniSutun = YeniSutun + SahaUzunlugu;

                                String deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDayali, Baslangic, SahaUzunlugu, SahaAciklamasi, SifirsaDeger, TurkceKarakter);

                                // Field 10140 sends a QR code of ETTNNo straight to the printer
                                // while Cumle is still buffered. The code therefore comes out
                                // before the text already collected on its line. Its length still
                                // advances YeniSutun, and its text value is discarded.
                                if (AlanNo == 10140) {
                                    posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, modDeclare.ETTNNo, POSPrinterConst.PTR_BCS_QRCODE,
                                            0, 8, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
                                } else {
                                    Cumle = Cumle + deger;
                                }


                            }


                            Cumle = Cumle + "\n";

                            if (!Cumle.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }


                            // This is the row after the last header row. Example: last header row
                            // 5 and KalemBaslamaSatiri 9 give SahaKonum 6, and the loop adds 3
                            // newlines. If the design has no row, KalemBaslamaSatiri is 0 and the
                            // padding is skipped.
                            SahaKonum = OncekiSatir + 1;
                            // modDeclare fields are static and survive between copies, so each
                            // total is zeroed before the items are read. Without this, a second
                            // copy would add onto the first.
                            modDeclare.AraToplam = 0;
                            modDeclare.NihaiAraToplam = 0;
                            //Kalem başlama satırına kadar gelindiyse
                            if (SahaKonum < KalemBaslamaSatiri) {
                                Cumle = "";
                                for (int i = 0; i <= KalemBaslamaSatiri - SahaKonum - 1; i++) {
                                    Cumle = Cumle + "\n";
                                }

                                if (!Cumle.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }


                            //KALEM ALANLARINI BASAN KISIM

                            Cumle = "";
                            if (!Cumle.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                            modDeclare.Kdv1Matrah = 0;
                            modDeclare.Kdv0Matrah = 0;
                            modDeclare.Kdv8Matrah = 0;
                            modDeclare.Kdv18Matrah = 0;

                            // The LEFT JOINs keep items that have no StokSatis or StokCariEsleme
                            // row; their joined columns come back null. Only lines with a positive
                            // quantity are read.
                            String selectQueryDetay = "Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim,LngBirim2KatSayi,txtBirim2Ad From irsaliyeDetayCihaz irsaliyeDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod))  LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + String.valueOf(txtCariKodu).replace("'", "''") + "'  Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND irsaliyeDetayCihaz.intSatisMiktar > 0";

                            modDeclare.DigerAraToplam = 0;
                            modDeclare.ToplamKalemAdedi = 0;
                            modDeclare.MiktarToplam = 0;
                            modDeclare.ikinciMiktarToplam = 0;
                            modDeclare.ucuncuMiktarToplam = 0;
                            Cursor cursorDetay = UtilBlt.readSqliteTableReturnCursor(selectQueryDetay, FrmBasimBixilon.this.getApplicationContext());

                            //Satır bilgisi kalemler arasında korunur; kalemin son satırı bir sonraki kalemde basılır
                            String CumleDetay = "";
                            int YeniSutunDetay = 0;
                            boolean hasSatirChanged = false;

                            while (cursorDetay.moveToNext()) {

                                // This is the same value on every pass, and it stays 0 when there
                                // are no items.
                                modDeclare.ToplamKalemAdedi = cursorDetay.getCount();

                                // irsaliyeDetayCihaz.* comes first in the select, so positional
                                // indexes follow that table's column order. Joined columns are
                                // read by name.
                                modDeclare.txtStokKod = cursorDetay.getString(2);
                                modDeclare.txtStokAd = cursorDetay.getString(3);
                                modDeclare.txtStokBirimAd= cursorDetay.getString(cursorDetay.getColumnIndex("txtBirim1Ad"));
                                modDeclare.LngStokBirimKatSayi = cursorDetay.getDouble(5);
                                modDeclare.DblSatisFiyati = cursorDetay.getDouble(6);
                                modDeclare.Lngiskonto1 = cursorDetay.getDouble(7);
                                modDeclare.Lngiskonto2 = cursorDetay.getDouble(8);
                                modDeclare.Lngiskonto3 = cursorDetay.getDouble(9);
                                modDeclare.Lngiskonto6 = cursorDetay.getDouble(cursorDetay.getColumnIndex("intiskonto6"));
                                modDeclare.StokKisaAdiBasim= cursorDetay.getString(cursorDetay.getColumnIndex("txtStokKisaIsim"));
                                modDeclare.Dbliskonto6Tutar= cursorDetay.getDouble(cursorDetay.getColumnIndex("Dbliskonto6Tutar"));
                                modDeclare.SatirAciklamaBasimYazilacak= cursorDetay.getString(cursorDetay.getColumnIndex("txtAciklama"));
                                modDeclare.Dbliskonto1Tutar = cursorDetay.getDouble(10);
                                modDeclare.Dbliskonto2Tutar = cursorDetay.getDouble(11);
                                modDeclare.Dbliskonto3Tutar = cursorDetay.getDouble(12);
                                modDeclare.intKdv = cursorDetay.getInt(13);
                                modDeclare.DblKdvTutar = cursorDetay.getDouble(14);
                                modDeclare.DblGenelSatisFiyati = cursorDetay.getDouble(15);
                                modDeclare.SatisMiktar = cursorDetay.getDouble(16);
                                modDeclare.DblSatisTutar = cursorDetay.getDouble(17);
                                modDeclare.txtStokOzelKod5 = cursorDetay.getString(18);
                                modDeclare.LngVerilenPromosyon = cursorDetay.getLong(19);
                                modDeclare.PromosyonSatisFiyati = cursorDetay.getDouble(20);
                                modDeclare.PromosyonKdv = cursorDetay.getInt(21);
                                modDeclare.DblPromosyonindirimTutar = cursorDetay.getDouble(22);
                                modDeclare.txtPromosyonAdGenel = cursorDetay.getString(24);
                                modDeclare.Lngiskonto4 = cursorDetay.getDouble(25);
                                modDeclare.Lngiskonto5 = cursorDetay.getDouble(26);
                                modDeclare.Dbliskonto4Tutar = cursorDetay.getDouble(27);
                                modDeclare.Dbliskonto5Tutar = cursorDetay.getDouble(28);
                                cursorDetay.getInt(30);
                                modDeclare.ikinciMiktar = cursorDetay.getString(33);
                                modDeclare.txtBarkod = cursorDetay.getString(cursorDetay.getColumnIndex("txtBarkod"));
                                modDeclare.txtCariStokKodu = cursorDetay.getString(cursorDetay.getColumnIndex("ESLEM"));
                                modDeclare.LngBirim2KatSayi = cursorDetay.getDouble(cursorDetay.getColumnIndex("LngBirim2KatSayi"));
                                modDeclare.BirimIkiYazilacakIsim = cursorDetay.getString(cursorDetay.getColumnIndex("txtBirim2Ad"));
                                // Example: LngBirim2KatSayi 12 and quantity 3 give 36 in the
                                // second unit.
                                modDeclare.BirimIkiYazilacakMiktar = modDeclare.LngBirim2KatSayi * modDeclare.SatisMiktar;


                                // Without a customer mapping, the own stock code is printed in its
                                // place.
                                if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                    modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                                }


                                // This is the base per VAT rate: price × quantity minus discount
                                // amounts 1 to 6. Example: 10 × 3 = 30 with discounts 2 and 1 adds
                                // 27. Rates other than 0, 1, 8 and 18 add to no base.
                                if (modDeclare.intKdv == 0) {
                                    modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }

                                if (modDeclare.intKdv == 1) {
                                    modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }

                                if (modDeclare.intKdv == 8) {
                                    modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }

                                if (modDeclare.intKdv == 18) {
                                    modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar));
                                }


                                // Percentages 1 to 4 compound on the running price; 5 and 6 are
                                // not applied here. Example: 100 with 10 and 5 gives 90, then
                                // 85.5.
                                modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100;
                                modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100;
                                modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                                // This is the gross amount with VAT, before discounts.
                                // Double.valueOf keeps the division in floating point; with int
                                // division, (18 + 100) / 100 would be 1. Example: 10 × 3 × 1.18 =
                                // 35.4.
                                modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100));

                                //Tavukcu Bölümü Başlangıcı
                                modDeclare.KoliBirimAdi = cursorDetay.getString(cursorDetay.getColumnIndex("txtikinciBirimAd"));
                                // ikinciMiktar is read again from DblPaketSayisi, replacing the
                                // value read by position above.
                                modDeclare.ikinciMiktar = cursorDetay.getString(cursorDetay.getColumnIndex("DblPaketSayisi"));
                                modDeclare.ucuncuMiktar = cursorDetay.getLong(cursorDetay.getColumnIndex("DblPaketKoliSayisi"));

                                // KOLİ, or PAKET with ikinciMiktar "0", prints only ucuncuMiktar
                                // with KL. PAKET with a positive ikinciMiktar prints both, as in
                                // ucuncuMiktar 2 and "5" giving "2 KL 5 PK". Anything else prints
                                // ikinciMiktar with PK. A null KoliBirimAdi throws, and
                                // Long.valueOf throws on text such as "2.5".
                                if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                    modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                                } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                    modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                                } else {
                                    modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                                }

                                modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                                //Tavukcu Bölümü Sonu
                                modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                                modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));


                                // The item layout is queried again for every item, in the same row
                                // and column order.
                                String selectQueryFaturaDetay = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "' ORDER BY Satir, Sutun";
                                Cursor cursor3 = UtilBlt.readSqliteTableReturnCursor(selectQueryFaturaDetay, FrmBasimBixilon.this.getApplicationContext());

                                while (cursor3.moveToNext()) {
                                    AlanNo = cursor3.getInt(0);
                                    SahaTip = cursor3.getString(1);
                                    SahaAciklamasi = cursor3.getString(2);
                                    SahaKonum = cursor3.getInt(3);
                                    Sutun = cursor3.getInt(4);
                                    Ondalik = cursor3.getInt(5);
                                    SahaUzunlugu = cursor3.getInt(6);
                                    SagaDayali = cursor3.getInt(7);
                                    SifirsaDeger = cursor3.getInt(8);
                                    TurkceKarakter = cursor3.getInt(9);
                                    Tipi = cursor3.getInt(10);


                                    // Satir carries over from the header loop and between items.
                                    // On the first item it still holds the last header row, so the
                                    // first item field usually counts as a row change. With an
                                    // empty CumleDetay, that change only resets the column.
                                    if (Satir != SahaKonum && Satir != 0) {
                                        hasSatirChanged = true;
                                    } else {
                                        hasSatirChanged = false;
                                    }

                                    if (Satir != SahaKonum && Satir == 0) {
                                        Satir = SahaKonum;
                                        YeniSutunDetay = 0;
                                    }

                                    if (hasSatirChanged == true) {
                                        if (!CumleDetay.equalsIgnoreCase("")) {
                                            CumleDetay = CumleDetay + "\n";
                                            if (!CumleDetay.equalsIgnoreCase("")) {
                                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleDetay);
                                                if (Build.VERSION.SDK_INT > 29) {
                                                    Thread.sleep(300);
                                                }
                                            }
                                        }
                                        CumleDetay = "";
                                        Satir = SahaKonum;
                                        YeniSutunDetay = 0;
                                    }

                                    // A field that starts left of the current end is moved to that
                                    // end instead of overlapping. Example: YeniSutunDetay 20,
                                    // Sutun 15 and length 6 give no padding; the field is placed
                                    // at 20 and the next end is 26.
                                    int bosluk = Sutun - YeniSutunDetay;
                                    if (bosluk > 0) {
                                        CumleDetay = CumleDetay + UtilBlt.Space(bosluk);
                                    } else {
                                        Sutun = YeniSutunDetay;
                                    }

                                    YeniSutunDetay = Sutun + SahaUzunlugu;
                                    // The item and footer queries do not select Baslangic, so the
                                    // value left by the last header field is what gets passed
                                    // here.
                                    String deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDayali, Baslangic, SahaUzunlugu, SahaAciklamasi, SifirsaDeger, TurkceKarakter);

                                    CumleDetay = CumleDetay + deger;
                                }

                                // The line is flushed only when the item's last field stayed on
                                // the current row.
                                if (hasSatirChanged == false) {
                                    if (!CumleDetay.equalsIgnoreCase("")) {
                                        CumleDetay = CumleDetay + "\n";
                                        if (!CumleDetay.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleDetay);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }
                                    CumleDetay = "";
                                    YeniSutunDetay = 0;
                                }

                                modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                                modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                            }

                            //region TOPLAM KISMI BASIYOR
                            //TOPLAM KISMI BASIYOR

                            //Toplam başlama satırına kadar gelindiyse

                            Cumle = "";
                            // This is an absolute count of newlines, not a difference from the
                            // current row: ToplamBaslangicSatiri 4 always feeds 4 newlines after
                            // the items.
                            if (ToplamBaslangicSatiri > 0) {
                                for (int i = 0; i <= ToplamBaslangicSatiri - 1; i++) {
                                    Cumle = Cumle + "\n";
                                }

                                if (!Cumle.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Cumle);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }


                            //ALT SAHA İÇİN ÇALIŞAN KISIM


                            String selectQueryFaturaAlt = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "' ORDER BY Satir, Sutun";
                            Cursor cursor4 = UtilBlt.readSqliteTableReturnCursor(selectQueryFaturaAlt, FrmBasimBixilon.this.getApplicationContext());
                            String CumleAlt = "";
                            Satir = 0;
                            int SifirsaSatir = 0;
                            //Alt sahada alan yoksa son kalem satırının durumu geçerli kalır
                            boolean hasAltSatirChanged = hasSatirChanged;
                            int bosDeger = 0;
                            YeniSutun = 0;
                            while (cursor4.moveToNext()) {

                                AlanNo = cursor4.getInt(0);
                                SahaTip = cursor4.getString(1);
                                SahaAciklamasi = cursor4.getString(2);
                                SahaKonum = cursor4.getInt(3);
                                Sutun = cursor4.getInt(4);
                                Ondalik = cursor4.getInt(5);
                                SahaUzunlugu = cursor4.getInt(6);
                                SagaDayali = cursor4.getInt(7);
                                SifirsaDeger = cursor4.getInt(8);
                                TurkceKarakter = cursor4.getInt(9);
                                Tipi = cursor4.getInt(10);


                                // On a footer row change, the pending line is printed only if it
                                // has text and no zero-valued field flagged SifirsaSatirYazma was
                                // seen on it. Otherwise hasAltSatirChanged becomes false.
                                if ((Satir != SahaKonum) && Satir != 0) {

                                    if (!CumleAlt.equalsIgnoreCase("") && bosDeger == 0) {

                                        CumleAlt = CumleAlt + "\n";

                                        if (!CumleAlt.equalsIgnoreCase("")) {

                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleAlt);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }

                                        CumleAlt = "";
                                        Satir = SahaKonum;
                                        YeniSutun = 0;
                                        bosDeger = 0;
                                        hasAltSatirChanged = true;
                                    } else {
                                        hasAltSatirChanged = false;
                                    }

                                    //Sıfırsa satır yazılmayacak alan boş geldiyse önceki satır basılmadan atılır
                                    if (bosDeger == 1) {
                                        CumleAlt = "";
                                        Satir = SahaKonum;
                                        YeniSutun = 0;
                                        bosDeger = 0;
                                    }
                                } else {
                                    hasAltSatirChanged = false;
                                }


                                //--------------------------
                                if ((Satir != SahaKonum) && Satir == 0) {
                                    Satir = SahaKonum;
                                    YeniSutun = 0;
                                }
                                //--------------------------

                                int bosluk = Sutun - YeniSutun;

                                if (bosluk > 0) {
                                    CumleAlt = CumleAlt + UtilBlt.Space(bosluk);
                                } else {
                                    Sutun = YeniSutun;
                                }

                                YeniSutun = Sutun + SahaUzunlugu;

                                SifirsaSatir = cursor4.getInt(11);
                                String deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDayali, Baslangic, SahaUzunlugu, SahaAciklamasi, SifirsaDeger, TurkceKarakter);
                                // Only fields flagged SifirsaSatirYazma can mark the line. After
                                // spaces are removed and Val is applied, a result of "0.0" or "0",
                                // "00" once dots are dropped, or empty text sets bosDeger.
                                if (SifirsaSatir == 1) {

                                    String DegerSonuc = deger.replace(" ", "");
                                    DegerSonuc = UtilBlt.Val(DegerSonuc);

                                    if (DegerSonuc.equalsIgnoreCase("0.0") || DegerSonuc.equalsIgnoreCase("0") || DegerSonuc.replace(".", "").equalsIgnoreCase("00") || DegerSonuc.equalsIgnoreCase("")) {
                                        bosDeger = 1;
                                    }
                                }

                                if (AlanNo == 10140) {
                                    posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, modDeclare.ETTNNo, POSPrinterConst.PTR_BCS_QRCODE,
                                            0, 8, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);

                                } else {
                                    CumleAlt = CumleAlt + deger;
                                }

                            }


                            // The closing flush runs only when the last footer field did not
                            // itself flush a line. The newline is appended before the check, so
                            // this text always ends with a newline.
                            if (hasAltSatirChanged == false) {

                                CumleAlt = CumleAlt + "\n";
                                if (!CumleAlt.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, CumleAlt);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                            }
                            // The waybill is marked as printed only once this copy has been sent
                            // without error; each repeated copy sets it again.
                            UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());


                            // This instance counter is never reset here, so it counts copies
                            // across the repeated calls below.
                            BasilanNushaSayisi = BasilanNushaSayisi + 1;
                            // The printer is closed after each copy, and the next copy opens it
                            // again.
                            closePrinter(FrmBasimBixilon.this);
                            int NushaSayisi = 0;


                            String selectQueryNushaSayisi = "select NushaSayisi from Dizayn WHERE DizaynAdi = '" + String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni).replace("'", "''") + "'";
                            Cursor cursorNushaSayisi = UtilBlt.readSqliteTableReturnCursor(selectQueryNushaSayisi, FrmBasimBixilon.this);

                            if (cursorNushaSayisi.getCount() > 0) {
                                cursorNushaSayisi.moveToFirst();
                                NushaSayisi = cursorNushaSayisi.getInt(0);
                            }


                            // Example: NushaSayisi 3 gives two prompts, and after the third copy
                            // the count is 3, so the activity finishes. A NushaSayisi of 0 or 1
                            // finishes after one copy.
                            if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {

                                // The dialog has to be built on the UI thread, while this code
                                // runs on the worker thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                        builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim").setCancelable(false).setIcon(null)
                                                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {


                                                        try {
                                                            dialog.cancel();
                                                            // This starts a fresh worker thread that reads the
                                                            // rows again and prints the whole document once
                                                            // more.
                                                            EIrsaliyeBas();
                                                        } catch (Exception ex) {
                                                            Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressDialog.dismiss();
                                                finishFromChild(getParent());
                                            }
                                        });
                                        builder.create().show();
                                    }
                                });

                            } else {
                                progressDialog.dismiss();
                                finishFromChild(getParent());
                            }

                        } else {
                            // There is no row for this number, so nothing is printed or flagged.
                            UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                        }


//endregion
                    } catch (Exception ex) {
                        // Any exception stops the remaining output. The dialog then closes the
                        // printer and finishes the activity.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false).
                                        setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                closePrinter(FrmBasimBixilon.this);
                                                progressDialog.dismiss();
                                                finishFromChild(getParent());
                                            }
                                        });
                                builder.create().show();
                            }
                        });
                    }

                }
            };
            thread2.start();
    }

    //region Ozel Methodlar
    public void EIrsaliyeBasPinar() {
        // Database and printer work run off the UI thread. Dialogs are posted back with
        // runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    String SQLSorgu="";
                    // Apostrophes are doubled for the SQL literal. For example, A'1 becomes
                    // 'A''1'.
                    SQLSorgu = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                    Log.e("Hata",SQLSorgu);
                    Cursor cursorx = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                    // An unknown number ends the run here, before the printer is opened and
                    // without flagging anything as printed.
                    if (cursorx.getCount() <= 0) {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                        return;
                    } else {
                        cursorx.moveToFirst();
                        // Positional reads depend on the column order of irsaliyeMasterCihaz,
                        // because the query uses SELECT *. Adding or reordering table columns
                        // shifts these values.
                        modDeclare.txtFaturaSeri = cursorx.getString(0);
                        modDeclare.txtFaturaNo = cursorx.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        // The firm code takes precedence. The customer code is used only when the
                        // firm code is null or empty.
                        modDeclare.txtMusteriKod = cursorx.getString(cursorx.getColumnIndex("txtFirmaKod"));
                        if(modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase(""))
                        {modDeclare.txtMusteriKod = cursorx.getString(cursorx.getColumnIndex("txtMusteriKod"));}

                        MusterileriBul(modDeclare.txtMusteriKod);
                        // This is assigned after MusterileriBul, so the title from the invoice row
                        // is the one printed.
                        modDeclare.txtMusteriUnvan1 = cursorx.getString(3);

                        modDeclare.Dbliskonto1TutarGenel = cursorx.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = cursorx.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = cursorx.getDouble(6);
                        modDeclare.DblKdvTutarGenel = cursorx.getDouble(7);
                        modDeclare.DblSatisTutarGenel = cursorx.getDouble(8);
                        modDeclare.Dbliskonto6TutarGenel = cursorx.getDouble(cursorx.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblPromosyonindirimTutarGenel = cursorx.getDouble(9);
                        modDeclare.DblGenelToplam = cursorx.getDouble(10);
                        modDeclare.Tarih = cursorx.getString(12);
                        modDeclare.Saat = cursorx.getString(13);
                        modDeclare.DblKdvTutar1 = cursorx.getDouble(15);
                        modDeclare.DblKdvTutar2 = cursorx.getDouble(16);
                        modDeclare.DblKdvTutar3 = cursorx.getDouble(17);
                        modDeclare.DblKdvTutar4 = cursorx.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = cursorx.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = cursorx.getDouble(22);
                        modDeclare.FaturaVadesi = cursorx.getString(23);
                        modDeclare.YazilacakAciklama = cursorx.getString(cursorx.getColumnIndex("txtAciklama"));
                        // The term may be stored as decimal text. Going through Double and an int
                        // cast turns "30.0" into "30", so that Integer.valueOf below can parse it.
                        modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());
                        String txtMusteriUnvan2 = "";

                        // Titles are split at 48 characters. A 60-character title gives 48 in
                        // Unvan1 and the remaining 12 in Unvan2. Unvan2 is not shortened further.
                        if (modDeclare.txtMusteriUnvan1.length() > 48) {
                            txtMusteriUnvan2 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                            modDeclare.txtMusteriUnvan1 = modDeclare.txtMusteriUnvan1.substring(0, 48);
                        }
                        modDeclare.txtMusteriUnvan2 = txtMusteriUnvan2;
                        // Both address parts are joined and re-split at 48 characters in the same
                        // way. Anything past 96 characters stays in txtAdres2.
                        modDeclare.txtAdres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        modDeclare.txtAdres2 = "";
                        if (modDeclare.txtAdres1.length() > 48) {
                            String txtAdres2 = modDeclare.txtAdres1.substring(48, modDeclare.txtAdres1.length());
                            modDeclare.txtAdres1 = modDeclare.txtAdres1.substring(0, 48);
                            modDeclare.txtAdres2 = txtAdres2;
                        }
                        modDeclare.EBelgeTürü = "e-Irsaliye";
                        // ETTN and number come from the current global values, not from this
                        // invoice row.
                        modDeclare.ETTNNo = modDeclare.GUUID;
                        modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;

                        SQLSorgu = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "'";
                        Cursor cursor = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, FrmBasimBixilon.this);
                        int LogoKodu = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            LogoKodu = cursor.getInt(0);
                        }

                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);

                        LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni);
                        // This is set after openPrinter and LogoBas, so it applies to the text sent
                        // below it. Anything LogoBas sent went out before this call.
                        posPrinter.setCharacterEncoding(1254);

                        // If the design row is missing, all four limits stay 0.
                        SQLSorgu = "select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn ";
                        SQLSorgu = SQLSorgu + "WHERE DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "'";
                        Cursor cursor2 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        int SatirSayisi = 0;
                        int KalemBaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;
                        int MaxKalemAdedi = 0;
                        if (cursor2.getCount() > 0) {
                            cursor2.moveToFirst();
                            SatirSayisi = cursor2.getInt(0);
                            KalemBaslamaSatiri = cursor2.getInt(1);
                            ToplamBaslangicSatiri = cursor2.getInt(2);
                            MaxKalemAdedi = cursor2.getInt(3);
                        }
                        // Ust bolum (SahaYer = 0)
                        String YazilacakDeger = "";
                        // The layout loops only move forward, so the Satir, Sutun order is
                        // required. An out-of-order field would print at the current position, not
                        // at its own.
                        SQLSorgu = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic,SifirsaSatirYazma from Dizayn WHERE SahaYer =0 ";
                        SQLSorgu = SQLSorgu + "AND DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "' ";
                        SQLSorgu = SQLSorgu + "ORDER BY Satir, Sutun";
                        cursor2 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        int Alanno = 0;
                        String SahaTip = "";
                        String Aciklama = "";
                        int Satir = 0;
                        int Sutun = 0;
                        int Ondalik = 0;
                        int Uzunluk = 0;
                        int SagaDaya = 0;
                        int SifirsaYazma = 0;
                        int Turkecelesme = 0;
                        int Tipi = 0;
                        int SifirsaSatirYazma = 0;
                        int YazilanSatir = 0;
                        // Yaziciya gonderilen satir sayisi
                        int BasilanSatir = 0;
                        int Baslangic = 0;
                        int YaziSutun = 0;
                        while (cursor2.moveToNext()) {
                            Alanno = cursor2.getInt(0);
                            SahaTip = cursor2.getString(1);
                            Aciklama = cursor2.getString(2);
                            Satir = cursor2.getInt(3);
                            Sutun = cursor2.getInt(4);
                            Ondalik = cursor2.getInt(5);
                            Uzunluk = cursor2.getInt(6);
                            SagaDaya = cursor2.getInt(7);
                            SifirsaYazma = cursor2.getInt(8);
                            Turkecelesme = cursor2.getInt(9);
                            Tipi = cursor2.getInt(10);
                            Baslangic = cursor2.getInt(11);
                            SifirsaSatirYazma = cursor2.getInt(12);

                            // Layout state for the header. YazilanSatir is the template row being
                            // built, and BasilanSatir is the number of lines already sent. A
                            // template row is flushed with a newline only when the field moves to
                            // another row and the buffer holds text.
                            if (YazilanSatir != Satir && YazilanSatir != 0 && !YazilacakDeger.equalsIgnoreCase("")) {
                                YazilacakDeger = YazilacakDeger + "\n";
                                if (!YazilacakDeger.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                    // The pause after each send applies only above API level 29.
                                    // Every printNormal call in this method repeats that rule.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                BasilanSatir = BasilanSatir + 1;
                                YazilacakDeger = "";
                                YazilanSatir = Satir;
                                YaziSutun = 0;
                            }
                            // Blank lines pad up to the field's row, so Satir is the number of
                            // lines that come before it. Example: the first field has Satir=2,
                            // giving two newlines and the text on the third line. The next field
                            // has Satir=5: row 2 is flushed (BasilanSatir=3), then two more
                            // newlines are sent, and the text lands on the sixth line.
                            if (BasilanSatir < Satir) {
                                for (int i = 0; i <= Satir - BasilanSatir - 1; i++) {
                                    YazilacakDeger = YazilacakDeger + "\n";
                                }
                                if (!YazilacakDeger.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                YazilacakDeger = "";
                                BasilanSatir = Satir;
                            }

                            if (YazilanSatir != Satir && YazilanSatir == 0) {
                                YazilanSatir = Satir;
                                YaziSutun = 0;
                            } else {
                                // From here on Satir is the row actually being built, not the
                                // value read from Dizayn.
                                Satir = YazilanSatir;
                            }

                            // Fields are placed by padding from the current print column. Example:
                            // the previous field ends at column 15 (Sutun 5, Uzunluk 10). A field
                            // at Sutun 20 gets 5 spaces. A field at Sutun 12 gets none and starts
                            // at 15.
                            int Bosluk = Sutun - YaziSutun;
                            if (Bosluk > 0) {
                                YazilacakDeger = YazilacakDeger + UtilBlt.Space(Bosluk);
                            } else {
                                Sutun = YaziSutun;
                            }
                            YaziSutun = Sutun + Uzunluk;
                            String DeğerAlanlar = modDizayn.AlanaGoreDegerDondur(Alanno, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            // 10140: ETTN numarasi barkod olarak basilir
                            if (Alanno == 10140) {
                                // The barcode goes to the printer at once instead of into the
                                // buffer. It therefore comes out before any text already buffered
                                // for the same row.
                                posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, modDeclare.ETTNNo, POSPrinterConst.PTR_BCS_QRCODE, 0, 8, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
                            } else {
                                YazilacakDeger = YazilacakDeger + DeğerAlanlar;
                            }
                        }
                        // The last header row is always sent, with at least a newline, and counted
                        // as one line.
                        YazilacakDeger = YazilacakDeger + "\n";
                        if (!YazilacakDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        BasilanSatir = BasilanSatir + 1;

                        modDeclare.AraToplam = 0d;
                        modDeclare.NihaiAraToplam = 0d;
                        // This pads from the lines already sent to the row where items start.
                        // Example: BasilanSatir=8 and KalemBaslamaSatiri=12 give 4 blank lines.
                        if (BasilanSatir < KalemBaslamaSatiri) {
                            YazilacakDeger = "";
                            for (int i = 0; i <= KalemBaslamaSatiri - BasilanSatir - 1; i++) {
                                YazilacakDeger = YazilacakDeger + "\n";
                            }
                            if (!YazilacakDeger.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        YazilacakDeger = "";


                        if (!YazilacakDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        modDeclare.Kdv1Matrah = 0d;
                        modDeclare.Kdv0Matrah = 0d;
                        modDeclare.Kdv8Matrah = 0d;
                        modDeclare.Kdv18Matrah = 0d;
                        //Detaylar
                        SQLSorgu = "Select irsaliyeDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From irsaliyeDetayCihaz irsaliyeDetayCihaz ";
                        SQLSorgu = SQLSorgu + " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) ";
                        SQLSorgu = SQLSorgu + " LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(irsaliyeDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod.replace("'", "''") + "' ";
                        // Only lines with a positive quantity are printed. Because of the LEFT
                        // JOINs, lines without a stock or customer mapping still appear, with null
                        // barcode or ESLEM.
                        SQLSorgu = SQLSorgu + " Where ltrim(rtrim(irsaliyeDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND irsaliyeDetayCihaz.intSatisMiktar > 0";

                        modDeclare.DigerAraToplam = 0d;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0d;
                        modDeclare.ikinciMiktarToplam = 0d;
                        modDeclare.ucuncuMiktarToplam = 0d;
                        cursor = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        int SatiriAktar = 0;
                        YaziSutun = 0;
                        while (cursor.moveToNext()) {
                            // This is set to the full result count on every pass. It stays 0 when
                            // there are no lines.
                            modDeclare.ToplamKalemAdedi = cursor.getCount();
                            modDeclare.txtStokKod = cursor.getString(2);
                            modDeclare.txtStokAd = cursor.getString(3);
                            modDeclare.txtStokBirimAd = cursor.getString(cursor.getColumnIndex("txtBirim1Ad"));
                            modDeclare.LngStokBirimKatSayi = cursor.getDouble(5);

                            modDeclare.DblSatisFiyati = cursor.getDouble(6);
                            modDeclare.Lngiskonto1 = cursor.getDouble(7);
                            modDeclare.Lngiskonto2 = cursor.getDouble(8);
                            modDeclare.Lngiskonto3 = cursor.getDouble(9);
                            modDeclare.Lngiskonto6 = cursor.getDouble(cursor.getColumnIndex("intiskonto6"));
                            modDeclare.StokKisaAdiBasim = cursor.getString(cursor.getColumnIndex("txtStokKisaIsim"));
                            modDeclare.Dbliskonto6Tutar = cursor.getDouble(cursor.getColumnIndex("Dbliskonto6Tutar"));
                            modDeclare.SatirAciklamaBasimYazilacak = cursor.getString(cursor.getColumnIndex("txtAciklama"));

                            modDeclare.Dbliskonto1Tutar = cursor.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = cursor.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = cursor.getDouble(12);
                            modDeclare.intKdv = cursor.getInt(13);
                            modDeclare.DblKdvTutar = cursor.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = cursor.getDouble(15);
                            modDeclare.SatisMiktar = cursor.getDouble(16);
                            modDeclare.DblSatisTutar = cursor.getDouble(17);
                            modDeclare.txtStokOzelKod5 = cursor.getString(18);
                            modDeclare.LngVerilenPromosyon = cursor.getLong(19);
                            modDeclare.PromosyonSatisFiyati = cursor.getDouble(20);
                            modDeclare.PromosyonKdv = cursor.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = cursor.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = cursor.getString(24);
                            modDeclare.Lngiskonto4 = cursor.getDouble(25);
                            modDeclare.Lngiskonto5 = cursor.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = cursor.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = cursor.getDouble(28);
                            cursor.getInt(30);
                            modDeclare.ikinciMiktar = cursor.getString(33);
                            modDeclare.txtBarkod = cursor.getString(cursor.getColumnIndex("txtBarkod"));
                            modDeclare.txtCariStokKodu = cursor.getString(cursor.getColumnIndex("ESLEM"));
                            // With no customer-specific code, the own stock code is printed
                            // instead.
                            if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }
                            // The tax base per rate is gross minus all six discount amounts.
                            // Example: price 10, quantity 3 and discounts totalling 4 add 26.
                            // Rates other than 0, 1, 8 and 18 are not accumulated.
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
                            // Discounts 1 to 4 are applied in cascade on the running price; 5 and
                            // 6 are not applied here. Example: 100 with 10% then 5% gives 90, then
                            // 85.5.
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati;
                            double YuzdeTutar = ((modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100d);
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            YuzdeTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100d;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            YuzdeTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100d;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            YuzdeTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100d;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - YuzdeTutar;
                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;
                            // Gross including VAT, ignoring discounts. Example: 10 × 3 at 18% adds
                            // 35.4.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) * (Double.valueOf(100 + modDeclare.intKdv) / 100d);
                            modDeclare.KoliBirimAdi = cursor.getString(cursor.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = cursor.getString(cursor.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = cursor.getLong(cursor.getColumnIndex("DblPaketKoliSayisi"));

                            // Example: unit KOLİ with ucuncuMiktar 3 gives "3 KL". Unit PAKET with
                            // ikinciMiktar "2" and ucuncuMiktar 1 gives "1 KL 2 PK". A null unit
                            // name, or non-integer text reaching Long.valueOf, throws into the
                            // outer handler.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || ((modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET")))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            } else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }
                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // The item template is re-read and re-printed for each detail line.
                            // YazilanSatir carries over from the previous item or the header, so a
                            // new row number is what triggers a flush.
                            SQLSorgu = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =1 ";
                            SQLSorgu = SQLSorgu + "AND DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "' ";
                            SQLSorgu = SQLSorgu + "ORDER BY Satir, Sutun";
                            Cursor cursor3 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                            Alanno = 0;
                            SahaTip = "";
                            Aciklama = "";
                            Satir = 0;
                            Sutun = 0;
                            Ondalik = 0;
                            Uzunluk = 0;
                            SagaDaya = 0;
                            SifirsaYazma = 0;
                            Turkecelesme = 0;
                            Tipi = 0;
                            SifirsaSatirYazma = 0;
                            while (cursor3.moveToNext()) {
                                Alanno = cursor3.getInt(0);
                                SahaTip = cursor3.getString(1);
                                Aciklama = cursor3.getString(2);
                                Satir = cursor3.getInt(3);
                                Sutun = cursor3.getInt(4);
                                Ondalik = cursor3.getInt(5);
                                Uzunluk = cursor3.getInt(6);
                                SagaDaya = cursor3.getInt(7);
                                SifirsaYazma = cursor3.getInt(8);
                                Turkecelesme = cursor3.getInt(9);
                                Tipi = cursor3.getInt(10);
                                SifirsaSatirYazma = cursor3.getInt(11);
                                if (YazilanSatir != Satir && YazilanSatir != 0) {
                                    SatiriAktar = 1;
                                    if (!YazilacakDeger.equalsIgnoreCase("")) {
                                        YazilacakDeger = YazilacakDeger + "\n";
                                        if (!YazilacakDeger.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }
                                    YazilacakDeger = "";
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                } else {
                                    SatiriAktar = 0;
                                }
                                if (YazilanSatir != Satir && YazilanSatir == 0) {
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                }
                                int Bosluk = Sutun - YaziSutun;
                                if (Bosluk > 0) {
                                    YazilacakDeger = YazilacakDeger + UtilBlt.Space(Bosluk);
                                } else {
                                    Sutun = YaziSutun;
                                }
                                YaziSutun = Sutun + Uzunluk;
                                // Baslangic is not selected in this query. The value left by the
                                // last header field is passed for every item and footer field.
                                YazilacakDeger = YazilacakDeger + modDizayn.AlanaGoreDegerDondur(Alanno, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            }
                            // SatiriAktar reflects only the item's last field. The buffer is
                            // flushed after the item only when that field stayed on the current
                            // row. Otherwise the text is kept and goes out at the next row change.
                            if (SatiriAktar == 0) {
                                if (!YazilacakDeger.equalsIgnoreCase("")) {
                                    YazilacakDeger = YazilacakDeger + "\n";
                                    if (!YazilacakDeger.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                }
                                YazilacakDeger = "";
                                YaziSutun = 0;
                            }

                            // AraToplam is gross without discounts. NihaiAraToplam uses the price
                            // after the four cascaded discounts.
                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                            modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }

                        // This is a fixed count of blank lines after the items, not a pad relative
                        // to BasilanSatir. For example, 3 sends three newlines.
                        if (ToplamBaslangicSatiri > 0) {
                            YazilacakDeger = "";
                            for (int i = 0; i <= ToplamBaslangicSatiri - 1; i++) {
                                YazilacakDeger = YazilacakDeger + "\n";
                            }
                            if (!YazilacakDeger.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        SQLSorgu = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 ";
                        SQLSorgu = SQLSorgu + "AND DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "' ";
                        SQLSorgu = SQLSorgu + "ORDER BY Satir, Sutun";
                        Cursor cursor3 = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, getApplicationContext());
                        Alanno = 0;
                        SahaTip = "";
                        Aciklama = "";
                        Satir = 0;
                        Sutun = 0;
                        Ondalik = 0;
                        Uzunluk = 0;
                        SagaDaya = 0;
                        SifirsaYazma = 0;
                        Turkecelesme = 0;
                        Tipi = 0;
                        // The footer starts its own row tracking, so its first field never flushes
                        // anything.
                        YazilanSatir = 0;
                        SifirsaSatirYazma = 0;
                        YaziSutun = 0;
                        YazilacakDeger = "";
                        int SifirSatir = 0;
                        while (cursor3.moveToNext()) {
                            Alanno = cursor3.getInt(0);
                            SahaTip = cursor3.getString(1);
                            Aciklama = cursor3.getString(2);
                            Satir = cursor3.getInt(3);
                            Sutun = cursor3.getInt(4);
                            Ondalik = cursor3.getInt(5);
                            Uzunluk = cursor3.getInt(6);
                            SagaDaya = cursor3.getInt(7);
                            SifirsaYazma = cursor3.getInt(8);
                            Turkecelesme = cursor3.getInt(9);
                            Tipi = cursor3.getInt(10);
                            SatiriAktar = 0;
                            if (YazilanSatir != Satir && YazilanSatir != 0) {
                                if (!YazilacakDeger.equalsIgnoreCase("") && SifirSatir == 0) {
                                    YazilacakDeger = YazilacakDeger + "\n";
                                    if (!YazilacakDeger.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                    YazilacakDeger = "";
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                    SifirSatir = 0;
                                    SatiriAktar = 1;
                                }
                                // A row flagged as zero is discarded without printing. The
                                // position moves on to the new row, but no line is sent for the
                                // dropped one.
                                if (SifirSatir == 1) {
                                    YazilacakDeger = "";
                                    YazilanSatir = Satir;
                                    YaziSutun = 0;
                                    SifirSatir = 0;
                                }
                            } else {
                                SatiriAktar = 0;
                            }
                            if (YazilanSatir != Satir && YazilanSatir == 0) {
                                YazilanSatir = Satir;
                                YazilanSatir = Satir;
                                YaziSutun = 0;
                            }
                            int Bosluk = Sutun - YaziSutun;
                            if (Bosluk > 0) {
                                YazilacakDeger = YazilacakDeger + UtilBlt.Space(Bosluk);
                            } else {
                                Sutun = YaziSutun;
                            }
                            YaziSutun = Sutun + Uzunluk;

                            // Tipi is overwritten here with column 11, which is SifirsaSatirYazma,
                            // so the zero check below keys on that flag and not on the Tipi column
                            // read above.
                            Tipi = cursor3.getInt(11);
                            String YazilacakVeri = modDizayn.AlanaGoreDegerDondur(Alanno, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            // SifirsaSatirYazma: deger sifirsa bu satir basilmaz
                            if (Tipi == 1) {
                                // Spaces are stripped before the check, so " 0 " counts as zero.
                                // The forms treated as zero are "0", "0.0", text that becomes "00"
                                // once dots are removed, and empty. A zero marks the whole row
                                // being built, and that row is dropped at the next row change.
                                String SayisalDeger = UtilBlt.Val(YazilacakVeri.replace(" ", ""));
                                if (SayisalDeger.equalsIgnoreCase("0.0") || SayisalDeger.equalsIgnoreCase("0") || SayisalDeger.replace(".", "").equalsIgnoreCase("00") || SayisalDeger.equalsIgnoreCase("")) {
                                    SifirSatir = 1;
                                }
                            }
                            if (Alanno == 10140) {
                                posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, modDeclare.ETTNNo, POSPrinterConst.PTR_BCS_QRCODE, 0, 8, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
                            } else {
                                YazilacakDeger = YazilacakDeger + YazilacakVeri;
                            }
                        }
                        // The last footer row goes out whenever SatiriAktar is 0, even when the
                        // buffer is empty (a bare newline) and without looking at SifirSatir.
                        if (SatiriAktar == 0) {
                            YazilacakDeger = YazilacakDeger + "\n";
                            if (!YazilacakDeger.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakDeger);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        // Flagged as printed only after this copy has been sent without error.
                        UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'",getApplicationContext());
                        // The count lives on the activity, so it accumulates across the re-runs
                        // started from the copy prompt below.
                        BasilanNushaSayisi++;
                        closePrinter(FrmBasimBixilon.this);

                        SQLSorgu = "select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni + "'";
                        cursor = UtilBlt.readSqliteTableReturnCursor(SQLSorgu, FrmBasimBixilon.this);
                        int NushaSayisi = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            NushaSayisi = cursor.getInt(0);
                        }
                        // Example with NushaSayisi=2: the first run leaves the count at 1, so the
                        // prompt appears. The second run leaves 2, so the form closes. A value of
                        // 0 or 1 closes after one copy.
                        if(NushaSayisi>1 && BasilanNushaSayisi<NushaSayisi)
                        {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertDialog.Builder alert2 = new AlertDialog.Builder(FrmBasimBixilon.this);
                                    alert2.setMessage("Diğer nüsha basılacak; kağıdı koparıp yazıcıyı hazır duruma getirin.")
                                            .setTitle("Bildirim")
                                            .setCancelable(false)
                                            .setIcon(null)
                                            .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    try {


                                                        dialog.cancel();
                                                        // Tamam re-runs the whole method on a new thread.
                                                        // The invoice is queried again, printed as the
                                                        // next copy and flagged again.
                                                        EIrsaliyeBasPinar();


                                                    } catch (Exception e) {
                                                        Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    progressDialog.dismiss();
                                                    FrmBasimBixilon.this.finishFromChild(getParent());
                                                }
                                            });
                                    AlertDialog DefaultAlert = alert2.create();
                                    DefaultAlert.show();
                                }
                            });
                        }
                        else
                        {
                            progressDialog.dismiss();
                            FrmBasimBixilon.this.finishFromChild(getParent());
                        }
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alert2 = new AlertDialog.Builder(FrmBasimBixilon.this);
                            alert2.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)

                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            closePrinter(FrmBasimBixilon.this);
                                            progressDialog.dismiss();
                                            FrmBasimBixilon.this.finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog DefaultAlert = alert2.create();
                            DefaultAlert.show();
                        }
                    });
                }
            }
        }.start();
    }
    //endregion

    public void IadeBas() {
        Thread th = new Thread() {
            public void run() {
                try {
                    // Both sides are trimmed, so invoice numbers stored with padding still match.
                    // sqlEscapeString quotes the value as an SQL literal.
                    String SQL = "Select * From AlisMasterCihaz " + "Where ltrim(rtrim(txtFaturaNo)) = " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakFaturaNo.trim());

                    String Updatesql = "UPDATE AlisMasterCihaz SET Yazdirildi = 1 " + " WHERE ltrim(rtrim(txtFaturaNo)) = " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakFaturaNo.trim());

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

                    if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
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

                    // LogoKodu stays 0 when the design has no rows.
                    Cursor DizaynKoduBulCursor = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_IadeBasmaDizayni), FrmBasimBixilon.this);
                    int LogoKodu = 0;
                    if (DizaynKoduBulCursor.getCount() > 0) {
                        DizaynKoduBulCursor.moveToFirst();

                        LogoKodu = DizaynKoduBulCursor.getInt(0);
                    }

                    BasimYap2(FrmBasimBixilon.this);

                    openPrinter(FrmBasimBixilon.this);

                    LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_IadeBasmaDizayni);

                    // Set after LogoBas and before the first printNormal, so every text line below
                    // is sent with this encoding.
                    posPrinter.setCharacterEncoding(1254);

                    int FaturaToplamaBaslangic = 0;
                    int FaturaToplamaSatirSayisi = 0;
                    int KalemBaslangic = 0;
                    int MaxKalemBasilabilecekAdet = 0;

                    // If the design has no rows, every layout value stays 0, so no blank lines are
                    // added before the items or the footer.
                    DizaynKoduBulCursor = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_IadeBasmaDizayni), getApplicationContext());

                    if (DizaynKoduBulCursor.getCount() > 0) {
                        DizaynKoduBulCursor.moveToFirst();
                        FaturaToplamaSatirSayisi = DizaynKoduBulCursor.getInt(0);
                        KalemBaslangic = DizaynKoduBulCursor.getInt(1);
                        FaturaToplamaBaslangic = DizaynKoduBulCursor.getInt(2);
                        MaxKalemBasilabilecekAdet = DizaynKoduBulCursor.getInt(3);
                    }

                    // Header fields (SahaYer = 0)
                    Cursor DizaynBilgileriCursor = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_IadeBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());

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
                        int Bosluk = 0;
                        Bosluk = Sutun - oncekisutun;
                        if (Bosluk > 0) {
                            FaturaSatiri = FaturaSatiri + UtilBlt.Space(Bosluk);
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
                        double IskontoTutari = modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1 / 100;
                        // Discount percentages 1 to 4 are applied one after another, each to the
                        // already reduced price. Example: 100 with 10% and then 5% gives 90, then
                        // 85.5. Percentages 5 and 6 do not change NihaiFiyat.
                        modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - IskontoTutari;

                        IskontoTutari = modDeclare.NihaiFiyat * modDeclare.Lngiskonto2 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - IskontoTutari;

                        IskontoTutari = modDeclare.NihaiFiyat * modDeclare.Lngiskonto3 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - IskontoTutari;

                        IskontoTutari = modDeclare.NihaiFiyat * modDeclare.Lngiskonto4 / 100;
                        modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - IskontoTutari;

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
                        Cursor DizaynBilgileriCursor1 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_IadeBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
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

                            int Bosluk = 0;
                            Bosluk = Sutun - oncekisutun;
                            if (Bosluk > 0) {
                                FaturaSatiri = FaturaSatiri + UtilBlt.Space(Bosluk);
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
                    Cursor DizaynBilgileriCursor2 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_IadeBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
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

                        int Bosluk = 0;
                        Bosluk = Sutun - oncekisutun;
                        if (Bosluk > 0) {
                            FaturaSatiri = FaturaSatiri + UtilBlt.Space(Bosluk);
                        } else {
                            Sutun = oncekisutun;
                        }

                        oncekisutun = Sutun + Uzunluk;

                        int SifirsaSatirYazma = DizaynBilgileriCursor2.getInt(11);
                        String SonDeger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                        // Applies only when the field's SifirsaSatirYazma column is 1. A value
                        // that reads as "0", "0.0", empty, or "00" once dots are removed marks the
                        // whole line to be dropped.
                        if (SifirsaSatirYazma == 1) {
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

                    // The invoice is flagged as printed only after this copy has been sent
                    // without error.
                    UtilBlt.executeQueryLocal(Updatesql, getApplicationContext());

                    // The count is raised and the printer closed before asking for the next copy,
                    // so each copy opens the printer again.
                    BasilanNushaSayisi = BasilanNushaSayisi + 1;
                    closePrinter(FrmBasimBixilon.this);

                    DizaynKoduBulCursor = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_IadeBasmaDizayni), FrmBasimBixilon.this);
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
                    LogoBas(FrmBasimBixilon.this, LogoKodu_ToPrint, modDeclare.Satici_TahsilatBasmaDizayni);

                    posPrinter.setCharacterEncoding(1254);     //Türkçe karakter uygunluğu için eklendi.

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
                    String SahaTip;
                    int Tipi;
                    int iCol = 0;
                    while (cursor.moveToNext()) {
                        AlanNo = cursor.getInt(0);
                        SahaTip = cursor.getString(1);
                        Aciklama = cursor.getString(2);
                        Satir = cursor.getInt(3);
                        Sutun = cursor.getInt(4);
                        Ondalik = cursor.getInt(5);
                        Uzunluk = cursor.getInt(6);
                        SagaDaya = cursor.getInt(7);
                        SifirsaYazma = cursor.getInt(8);
                        Turkecelesme = cursor.getInt(9);
                        Tipi = cursor.getInt(10);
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


                                    posPrinter.printNormal(PTR_S_RECEIPT,
                                            UtilBlt.LeftJustify("    Onay Numarası  ", 18) +
                                                    UtilBlt.RightJustify(modDeclare.txtKartNo.trim(), 30) + "\n\r");


                                    boolBankTaksitFlag = false;
                                }
                                // Three check lines follow the row holding field 10090, with the
                                // number, the bank name and the due date.
                                if (boolCekFlag) {
                                    posPrinter.printNormal(PTR_S_RECEIPT,
                                            UtilBlt.LeftJustify("    Çek Numarası  ", 18) +
                                                    UtilBlt.RightJustify(modDeclare.txtCekNumarasi, 30) + "\n\r");
                                    posPrinter.printNormal(PTR_S_RECEIPT,
                                            UtilBlt.LeftJustify("    Çek Bankası  ", 18) +
                                                    UtilBlt.RightJustify(modDeclare.txtCekBankaAd, 30) + "\n\r");
                                    posPrinter.printNormal(PTR_S_RECEIPT,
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
                        SahaTip = cursor.getString(1);
                        Aciklama = cursor.getString(2);
                        Satir = cursor.getInt(3);
                        Sutun = cursor.getInt(4);
                        Ondalik = cursor.getInt(5);
                        Uzunluk = cursor.getInt(6);
                        SagaDaya = cursor.getInt(7);
                        SifirsaYazma = cursor.getInt(8);
                        Turkecelesme = cursor.getInt(9);
                        Tipi = cursor.getInt(10);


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

                    // The record is flagged as printed only after this copy has been sent
                    // without error.
                    UtilBlt.executeQueryLocal(updateQuery, getApplicationContext());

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
                    String Adres2;
                    if (TopAdres12.length() > 48) {
                        String Adres1 = TopAdres12.substring(0, 48);
                        Adres2 = TopAdres12.substring(48, TopAdres12.length());
                        TopAdres12 = Adres1;
                    } else {
                        Adres2 = "";
                    }
                    modDeclare.txtAdres1 = TopAdres12;
                    modDeclare.txtAdres2 = Adres2;

                    // Stays 0 when the design has no row.
                    int LogoKodu = 0;
                    Cursor crsDiz = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "'", FrmBasimBixilon.this);
                    if (crsDiz.getCount() > 0) {
                        crsDiz.moveToFirst();
                        LogoKodu = crsDiz.getInt(0);
                    }
                    BasimYap2(FrmBasimBixilon.this);
                    openPrinter(FrmBasimBixilon.this);
                    FrmBasimBixilon.LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_GrTahsilatBasmaDizayni);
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
                    String sqlMusteriBilgileri = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ORDER BY Satir, Sutun";
                    Cursor crsDizaynMusteriBilgileri = UtilBlt.readSqliteTableReturnCursor(sqlMusteriBilgileri,getApplicationContext());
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
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Yazilacak);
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
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Satir);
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
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Yazilacak);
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
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Satir);
                            if (Build.VERSION.SDK_INT>29) {
                                Thread.sleep(300);
                            }
                        }
                        Satir = "";
                    }
                    if (!Satir.equalsIgnoreCase("")){
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Satir);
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
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, strNfsSatir);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    String sqlKalemler = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrTahsilatBasmaDizayni + "' ORDER BY Satir, Sutun";
                    Cursor crsDizaynKalemler = UtilBlt.readSqliteTableReturnCursor(sqlKalemler,getApplicationContext());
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
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Yazilacak);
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
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Yazilacak);
                            if (Build.VERSION.SDK_INT>29) {
                                Thread.sleep(300);
                            }
                        }
                    }
                    // The row is marked Yazdirildi = 1 only after this copy has been sent
                    // without error.
                    UtilBlt.executeQueryLocal("UPDATE TahsilatCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtMakbuzNo)) = '" + modDeclare.YazilacakMakbuzNo.trim().replace("'", "''") + "'", getApplicationContext());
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
                LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_DepoTransferDizayni);
                // Set after openPrinter and LogoBas and before the text lines below are sent.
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
                int AlanNo = 0;
                String Aciklama = "";
                int Satir = 0;
                int Sutun = 0;
                int Ondalik = 0;
                int AlanKarakterSayisi = 0;
                int Sagadaya = 0;
                int SifiraBirak = 0;
                int TurkceKarakterceviri = 0;
                int Baslangic = 0;
                int Kolon = 0;
                int i = 0;
                int YazilanSatirSayisi = 0;
                String YazilanSatir = "";
                while (dt2.moveToNext()) {
                    AlanNo = dt2.getInt(0);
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
                    // Baslangic is read only here. The item and totals queries do not select
                    // Baslangic, so they reuse the value from the last header field.
                    Baslangic = dt2.getInt(11);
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
                    YazilanSatir = YazilanSatir + modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, Sagadaya, Baslangic, AlanKarakterSayisi, Aciklama, SifiraBirak, TurkceKarakterceviri);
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
                        AlanNo = dt4.getInt(0);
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
                        YazilanSatir = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, Sagadaya, Baslangic, AlanKarakterSayisi, Aciklama, SifiraBirak, TurkceKarakterceviri);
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
                    AlanNo = dt5.getInt(0);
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
                    YazilanSatir = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, Sagadaya, Baslangic, AlanKarakterSayisi, Aciklama, SifiraBirak, TurkceKarakterceviri);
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
                                                // Re-reads and reprints the whole document on a
                                                // new thread, off the UI thread; BasilanNushaSayisi
                                                // is not reset, so the count continues.
                                                new Thread() {
                                                    public void run() {
                                                        DepoTransferBas();
                                                    }
                                                }.start();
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

    /**
     * Prints the order named by modDeclare.YazilacakFaturaNo on a new thread and returns at once.
     * Layout comes from the Dizayn rows of the seller's order design: SahaYer 0 is the header, 1
     * repeats per order line and 2 is the totals, with each field placed by Satir and Sutun.
     */
    public void SiparisBas() {

        // Printer writes, pauses and database reads run on this worker thread, and UI work is
        // posted with runOnUiThread.
        Thread t = new Thread() {

            public void run() {
                try {
                    String MasterMySql = "";
                    String DetaySql = "";

                    // The order number is trimmed and its single quotes doubled so it stays one
                    // SQL string literal. The column is trimmed too, so padded stored numbers
                    // still match.
                    MasterMySql = "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                    DetaySql = "Select * From SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";

                    Cursor cur_MasterBilgi2 = UtilBlt.readSqliteTableReturnCursor(MasterMySql, getApplicationContext());
                    // Nothing is printed when no master row matches.
                    if (cur_MasterBilgi2.getCount() > 0) {
                        cur_MasterBilgi2.moveToFirst();

                        // Several master columns are read by position, so they depend on the
                        // column order of SiparisMasterCihaz.
                        modDeclare.txtFaturaSeri = cur_MasterBilgi2.getString(0);
                        modDeclare.txtFaturaNo = cur_MasterBilgi2.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        modDeclare.txtMusteriKod = cur_MasterBilgi2.getString(cur_MasterBilgi2.getColumnIndex("txtAnaCariKod"));
                        // Falls back to txtMusteriKod when txtAnaCariKod is null or empty.
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = cur_MasterBilgi2.getString(cur_MasterBilgi2.getColumnIndex("txtMusteriKod"));
                        }
                        MusterileriBul(modDeclare.txtMusteriKod);
                        modDeclare.Dbliskonto1TutarGenel = cur_MasterBilgi2.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = cur_MasterBilgi2.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = cur_MasterBilgi2.getDouble(6);
                        modDeclare.Dbliskonto6TutarGenel = cur_MasterBilgi2.getDouble(cur_MasterBilgi2.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblKdvTutarGenel = cur_MasterBilgi2.getDouble(7);
                        modDeclare.DblSatisTutarGenel = cur_MasterBilgi2.getDouble(8);
                        modDeclare.DblPromosyonindirimTutarGenel = cur_MasterBilgi2.getDouble(9);
                        modDeclare.DblGenelToplam = cur_MasterBilgi2.getDouble(10);
                        modDeclare.Tarih = cur_MasterBilgi2.getString(12);
                        modDeclare.Saat = cur_MasterBilgi2.getString(13);
                        modDeclare.DblKdvTutar1 = cur_MasterBilgi2.getDouble(15);
                        modDeclare.DblKdvTutar2 = cur_MasterBilgi2.getDouble(16);
                        modDeclare.DblKdvTutar3 = cur_MasterBilgi2.getDouble(17);
                        modDeclare.DblKdvTutar4 = cur_MasterBilgi2.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = cur_MasterBilgi2.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = cur_MasterBilgi2.getDouble(22);

                        modDeclare.YazilacakAciklama = cur_MasterBilgi2.getString(cur_MasterBilgi2.getColumnIndex("txtAciklama"));

                        modDeclare.VadeTarihi = (modDeclare.Tarih);

                        // The title is wrapped at 48 characters: a 60-character title keeps 48 in
                        // txtMusteriUnvan1 and moves 12 to txtMusteriUnvan2. Only one split is
                        // made, so past 96 characters the second part exceeds 48.
                        String Unvan1 = modDeclare.txtMusteriUnvan1;
                        if (modDeclare.txtMusteriUnvan1.length() > 48) {
                            Unvan1 = modDeclare.txtMusteriUnvan1.substring(0, 48);
                            modDeclare.txtMusteriUnvan2 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                        } else {
                            modDeclare.txtMusteriUnvan2 = "";
                        }
                        modDeclare.txtMusteriUnvan1 = Unvan1;

                        // Both address parts are joined and re-split at 48, so parts of 30 and 25
                        // characters become 48 and 7.
                        Unvan1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        if (Unvan1.length() > 48) {
                            modDeclare.txtAdres1 = Unvan1.substring(0, 48);
                            modDeclare.txtAdres2 = Unvan1.substring(48, Unvan1.length());
                        } else {
                            modDeclare.txtAdres1 = Unvan1;
                            modDeclare.txtAdres2 = "";
                        }

                        // E-document fields are cleared so values left from another document are
                        // not printed on this order.
                        modDeclare.EBelgeTürü = "";
                        modDeclare.ETTNNo = "";
                        modDeclare.EFaturaNumarasi = "";

                        // LogoAdet stays 0 when the design row is missing.
                        Cursor dt = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "'", FrmBasimBixilon.this);
                        int LogoAdet = 0;
                        if (dt.getCount() > 0) {
                            dt.moveToFirst();
                            LogoAdet = dt.getInt(0);
                        }
                        // Setup order is BasimYap2, open, LogoBas with the logo count, then the
                        // code page. 1254 is the Windows Turkish code page and is set after the
                        // printer is open.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        LogoBas(FrmBasimBixilon.this, LogoAdet, modDeclare.Satici_SiparisDizaynKodu);
                        posPrinter.setCharacterEncoding(1254);

                        int SatirSayisi = 0;
                        int KalemBaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;
                        int MaxKalemAdedi = 0;
                        // Values stay 0 when the design row is missing, and then no padding lines
                        // are added before items or totals.
                        Cursor dt1 = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "'", getApplicationContext());
                        if (dt1.getCount() > 0) {
                            dt1.moveToFirst();
                            SatirSayisi = dt1.getInt(0);
                            KalemBaslamaSatiri = dt1.getInt(1);
                            ToplamBaslangicSatiri = dt1.getInt(2);
                            MaxKalemAdedi = dt1.getInt(3);
                        }

                        String BasilacakSatirString = "";
                        int satirBeklenen = 0;
                        int satirGerçeklesen = 0;
                        int Sutun = 0;
                        int CiktiUzunluk = 0;
                        // true when the last field processed flushed the previous line
                        boolean SatirdaAlanVarMi = false;
                        int Baslangic = 0;

                        // Header fields (SahaYer = 0)
                        Cursor dt2 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "' ORDER BY Satir, Sutun", getApplicationContext());
                        // ORDER BY Satir, Sutun is required because a row is closed on the first
                        // field of a new Satir and padding only moves right.
                        while (dt2.moveToNext()) {
                            int AlanNo = dt2.getInt(0);
                            String SahaTip = dt2.getString(1);
                            String CiktidaYazilacakDeger = dt2.getString(2);
                            int Satir = dt2.getInt(3);
                            Sutun = dt2.getInt(4);
                            int Ondalik = dt2.getInt(5);
                            int Uzunluk = dt2.getInt(6);
                            int SagaYasiklansin = dt2.getInt(7);
                            int SifirsaYazma = dt2.getInt(8);
                            int Turkecelesme = dt2.getInt(9);
                            int Tipi = dt2.getInt(10);
                            Baslangic = dt2.getInt(11);


                            // satirBeklenen 0 means no row is open yet. Otherwise a new Satir
                            // closes the buffered row and sends it before this field is placed.
                            if (satirBeklenen != Satir && satirBeklenen != 0 && !BasilacakSatirString.equalsIgnoreCase("")) {
                                BasilacakSatirString = BasilacakSatirString + "\n";

                                if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                    // On API levels above 29, every printNormal in this method is
                                    // followed by a 300 ms pause.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                satirGerçeklesen++;
                                BasilacakSatirString = "";
                                satirBeklenen = Satir;
                                CiktiUzunluk = 0;
                            }

                            // Emits blank lines until the printed-line count reaches this field's
                            // row. Example: with 2 lines printed and a field on Satir 5, 3
                            // newlines are sent and the count becomes 5.
                            if (satirGerçeklesen < Satir) {
                                for (int i = 0; i <= ((Satir - satirGerçeklesen) - 1); i++) {
                                    BasilacakSatirString = BasilacakSatirString + "" + "\n";
                                }

                                if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                BasilacakSatirString = "";
                                satirGerçeklesen = Satir;

                            }

                            if (satirBeklenen != Satir && satirBeklenen == 0) {
                                satirBeklenen = Satir;
                                CiktiUzunluk = 0;
                            }

                            // Pads with spaces up to the design column. Example: a field at Sutun
                            // 10 with Uzunluk 8 ends at 18, so a field at Sutun 25 gets 7 spaces.
                            // A field at Sutun 15 overlaps it, gets no padding and is placed at
                            // 18.
                            int Fark = Integer.valueOf(Sutun) - CiktiUzunluk;
                            if (Fark > 0) {
                                String bosluk = UtilBlt.Space(Fark);
                                BasilacakSatirString = BasilacakSatirString + bosluk;
                            } else {
                                Sutun = CiktiUzunluk;
                            }

                            // The end column comes from the design length, not from the returned
                            // text's length. A value longer or shorter than Uzunluk therefore
                            // shifts every later field on the printed line.
                            CiktiUzunluk = Sutun + Uzunluk;

                            // Baslangic comes only from the header query. The item and totals
                            // queries don't select it, so their fields receive the value from the
                            // last header row read.
                            String Deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaYasiklansin, Baslangic, Uzunluk, CiktidaYazilacakDeger, SifirsaYazma, Turkecelesme);

                            BasilacakSatirString = BasilacakSatirString + "" + Deger;

                        }

                        BasilacakSatirString = BasilacakSatirString + "" + "\n";
                        if (!BasilacakSatirString.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        // Counts the final header line sent just above.
                        satirGerçeklesen = satirGerçeklesen + 1;


                        modDeclare.AraToplam = 0;

                        // Pads up to the item start row. Example: with 9 lines printed and
                        // KalemBaslamaSatiri 12, 3 newlines are sent.
                        if ((satirGerçeklesen < KalemBaslamaSatiri)) {
                            String StringBosluk = "";
                            for (int i = 0; i <= ((KalemBaslamaSatiri - satirGerçeklesen) - 1); i++) {
                                StringBosluk = StringBosluk + "" + "\n";
                            }
                            if (!StringBosluk.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, StringBosluk);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                        }

                        if (!"".equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        // These totals are shared fields, zeroed here so that a second copy, which
                        // runs this method again, does not add onto the first copy's sums.
                        modDeclare.Kdv1Matrah = 0;
                        modDeclare.Kdv0Matrah = 0;
                        modDeclare.Kdv8Matrah = 0;
                        modDeclare.Kdv18Matrah = 0;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0.0;
                        modDeclare.ikinciMiktarToplam = 0.0;
                        modDeclare.ucuncuMiktarToplam = 0.0;

                        // Item lines (SahaYer = 1)
                        Cursor dt6 = UtilBlt.readSqliteTableReturnCursor(DetaySql, getApplicationContext());
                        // satirBeklenen still holds the last header row here. So the first item
                        // field whose Satir differs takes the row-change branch with an empty
                        // buffer.
                        BasilacakSatirString = "";
                        CiktiUzunluk = 0;
                        while (dt6.moveToNext()) {
                            // The full detail row count, the same on every pass.
                            modDeclare.ToplamKalemAdedi = dt6.getCount();
                            modDeclare.txtStokKod = (dt6.getString(2));
                            modDeclare.txtStokAd = (dt6.getString(3));
                            modDeclare.txtStokBirimAd = (dt6.getString(4));
                            modDeclare.LngStokBirimKatSayi = (dt6.getDouble(5));
                            modDeclare.DblSatisFiyati = (dt6.getDouble(6));
                            modDeclare.Lngiskonto1 = (dt6.getDouble(7));
                            modDeclare.Lngiskonto2 = (dt6.getDouble(8));
                            modDeclare.Lngiskonto3 = (dt6.getDouble(9));
                            modDeclare.Lngiskonto6 = (dt6.getDouble(dt6.getColumnIndex("intiskonto6")));
                            modDeclare.SatirAciklamaBasimYazilacak = (dt6.getString(dt6.getColumnIndex("txtAciklama")));
                            modDeclare.Dbliskonto1Tutar = (dt6.getDouble(10));
                            modDeclare.Dbliskonto2Tutar = (dt6.getDouble(11));
                            modDeclare.Dbliskonto3Tutar = (dt6.getDouble(12));
                            modDeclare.intKdv = (dt6.getInt(13));
                            modDeclare.DblKdvTutar = (dt6.getDouble(14));
                            modDeclare.DblGenelSatisFiyati = (dt6.getDouble(15));
                            modDeclare.SatisMiktar = (dt6.getDouble(16));
                            modDeclare.DblSatisTutar = (dt6.getDouble(17));
                            modDeclare.txtStokOzelKod5 = (dt6.getString(18));
                            modDeclare.LngVerilenPromosyon = (dt6.getLong(19));
                            modDeclare.PromosyonSatisFiyati = (dt6.getDouble(20));
                            modDeclare.PromosyonKdv = (dt6.getInt(21));
                            modDeclare.DblPromosyonindirimTutar = (dt6.getDouble(22));
                            modDeclare.txtPromosyonAdGenel = (dt6.getString(24));
                            modDeclare.Lngiskonto4 = (dt6.getDouble(24));
                            modDeclare.Lngiskonto5 = (dt6.getDouble(25));
                            modDeclare.Dbliskonto4Tutar = (dt6.getDouble(26));
                            modDeclare.Dbliskonto5Tutar = (dt6.getDouble(27));


                            // Per-rate tax base is price × quantity minus discounts 1 to 5;
                            // discount 6 is not subtracted. Example: 10.00 × 3 with discounts 2.00
                            // and 1.00 adds 27.00. Rates other than 0, 1, 8 and 18 go into no
                            // base.
                            if (modDeclare.intKdv == 0) {
                                modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }
                            if (modDeclare.intKdv == 1) {
                                modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }
                            if (modDeclare.intKdv == 8) {
                                modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }
                            if (modDeclare.intKdv == 18) {
                                modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar));
                            }

                            modDeclare.KoliBirimAdi = dt6.getString(dt6.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = dt6.getString(dt6.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = dt6.getLong(dt6.getColumnIndex("DblPaketKoliSayisi"));
                            // "KOLİ", or "PAKET" with second quantity "0", gives "<third> KL".
                            // "PAKET" with a positive second quantity gives e.g. "2 KL 4 PK", and
                            // anything else gives "<second> PK". Long.valueOf needs an integer
                            // string; "4.5" throws and the catch below ends the print.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else {
                                if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                    modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                                } else {
                                    modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                                }
                            }

                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + (Double.valueOf(modDeclare.ucuncuMiktar));
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // The item layout is read again for every order line, so each line
                            // prints the full SahaYer 1 block.
                            Cursor dt0 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "' ORDER BY Satir, Sutun", getApplicationContext());
                            while (dt0.moveToNext()) {
                                int AlanNo = dt0.getInt(0);
                                String SahaTip = dt0.getString(1);
                                String CiktidaYazilacakDeger = dt0.getString(2);
                                int Satir = dt0.getInt(3);
                                Sutun = dt0.getInt(4);
                                int Ondalik = dt0.getInt(5);
                                int Uzunluk = dt0.getInt(6);
                                int SagaYasiklansin = dt0.getInt(7);
                                int SifirsaYazma = dt0.getInt(8);
                                int Turkecelesme = dt0.getInt(9);
                                int Tipi = dt0.getInt(10);


                                if ((satirBeklenen != Satir && satirBeklenen != 0)) {
                                    if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                        BasilacakSatirString = BasilacakSatirString + "\n";

                                        if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }

                                    BasilacakSatirString = "";
                                    satirBeklenen = Satir;
                                    CiktiUzunluk = 0;

                                    SatirdaAlanVarMi = true;
                                } else {
                                    SatirdaAlanVarMi = false;
                                }


                                if (satirBeklenen != Satir && satirBeklenen == 0) {
                                    satirBeklenen = Satir;
                                    CiktiUzunluk = 0;
                                }


                                int Fark = Integer.valueOf(Sutun) - CiktiUzunluk;
                                if (Fark > 0) {
                                    String bosluk = UtilBlt.Space(Fark);
                                    BasilacakSatirString = BasilacakSatirString + bosluk;
                                } else {
                                    Sutun = CiktiUzunluk;
                                }

                                CiktiUzunluk = Sutun + Uzunluk;

                                String Deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaYasiklansin, Baslangic, Uzunluk, CiktidaYazilacakDeger, SifirsaYazma, Turkecelesme);

                                BasilacakSatirString = BasilacakSatirString + "" + Deger;
                            }

                            // SatirdaAlanVarMi is true only when the item's last field opened a
                            // new row. In that case its text stays buffered and is sent by the
                            // next row change instead of here.
                            if (!SatirdaAlanVarMi) {
                                if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                    BasilacakSatirString = BasilacakSatirString + "" + "\n";
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                BasilacakSatirString = "";
                                CiktiUzunluk = 0;
                            }


                            // AraToplam is the gross subtotal, price × quantity before any
                            // discount.
                            modDeclare.AraToplam = modDeclare.AraToplam + modDeclare.DblSatisFiyati * modDeclare.SatisMiktar;


                        }

                        // Unlike the item start padding, this is a fixed count.
                        // ToplamBaslangicSatiri 3 always gives 3 blank lines, however many item
                        // lines were printed.
                        if (ToplamBaslangicSatiri > 0) {
                            String StringBosluk = "";
                            for (int i = 0; i <= (ToplamBaslangicSatiri - 1); i++) {
                                StringBosluk = StringBosluk + "" + "\n";
                            }

                            if (!StringBosluk.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, StringBosluk);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }


                        // Totals (SahaYer = 2)
                        Cursor dt3 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "' ORDER BY Satir, Sutun", getApplicationContext());


                        BasilacakSatirString = "";
                        satirBeklenen = 0;
                        CiktiUzunluk = 0;
                        int SifirSatir = 0;
                        int SifirsaSatirYazmaDegeri = 0;

                        // Same placement as the header, but a row marked zero is discarded instead
                        // of sent.
                        while (dt3.moveToNext()) {
                            int AlanNo = dt3.getInt(0);
                            String SahaTip = dt3.getString(1);
                            String CiktidaYazilacakDeger = dt3.getString(2);
                            int Satir = dt3.getInt(3);
                            Sutun = dt3.getInt(4);
                            int Ondalik = dt3.getInt(5);
                            int Uzunluk = dt3.getInt(6);
                            int SagaYasiklansin = dt3.getInt(7);
                            int SifirsaYazma = dt3.getInt(8);
                            int Turkecelesme = dt3.getInt(9);
                            int Tipi = dt3.getInt(10);

                            SifirsaSatirYazmaDegeri = dt3.getInt(11);


                            if (satirBeklenen != Satir && satirBeklenen != 0) {
                                // A buffered totals row goes out only when none of its fields was
                                // found zero.
                                if (!BasilacakSatirString.equalsIgnoreCase("") && SifirSatir == 0) {

                                    if (!BasilacakSatirString.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString + "\n");

                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }

                                    BasilacakSatirString = "";
                                    satirBeklenen = Satir;
                                    CiktiUzunluk = 0;

                                    SifirSatir = 0;

                                    SatirdaAlanVarMi = true;
                                } else {
                                    SatirdaAlanVarMi = false;
                                }

                                // Line whose value was zero is dropped instead of printed
                                if (SifirSatir == 1) {
                                    BasilacakSatirString = "";
                                    satirBeklenen = Satir;

                                    CiktiUzunluk = 0;
                                    SifirSatir = 0;
                                }

                            } else {
                                SatirdaAlanVarMi = false;
                            }

                            if (satirBeklenen != Satir && satirBeklenen == 0) {
                                satirBeklenen = Satir;
                                CiktiUzunluk = 0;
                            }


                            int Fark = Integer.valueOf(Sutun) - CiktiUzunluk;
                            if (Fark > 0) {
                                String bosluk = UtilBlt.Space(Fark);
                                BasilacakSatirString = BasilacakSatirString + bosluk;
                            } else {
                                Sutun = CiktiUzunluk;
                            }

                            CiktiUzunluk = Sutun + Uzunluk;

                            String Deger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaYasiklansin, Baslangic, Uzunluk, CiktidaYazilacakDeger, SifirsaYazma, Turkecelesme);


                            // Only totals fields flagged SifirsaSatirYazma are checked. A value
                            // whose Val form is "", "0", "0.0", or "00" once dots are removed
                            // (e.g. " 0.0") marks the whole row to be discarded at the next row
                            // change.
                            if (SifirsaSatirYazmaDegeri == 1) {
                                String KontrolEdilecekDeger = UtilBlt.Val(Deger.replace(" ", ""));
                                if (KontrolEdilecekDeger.equalsIgnoreCase("0.0") || KontrolEdilecekDeger.equalsIgnoreCase("0") || KontrolEdilecekDeger.replace(".", "").equalsIgnoreCase("00") || KontrolEdilecekDeger.equalsIgnoreCase("")) {
                                    SifirSatir = 1;
                                }
                            }

                            BasilacakSatirString = BasilacakSatirString + "" + Deger;
                        }

                        // Sends the last totals row unless the final field opened a new row.
                        if (!SatirdaAlanVarMi) {
                            BasilacakSatirString = BasilacakSatirString + "" + "\n";
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, BasilacakSatirString);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        // The printed flag is written only after this copy has been sent without
                        // error.
                        UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtSiparisNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());


                        // Counts copies printed by this activity instance. Example with
                        // NushaSayisi 2: the first pass gives 1 < 2 and asks for the next copy.
                        // Confirming runs SiparisBas again, which gives 2, and the activity
                        // finishes.
                        BasilanNushaSayisi = BasilanNushaSayisi + 1;
                        // The printer is closed after each copy; the next copy reopens it at
                        // openPrinter.
                        closePrinter(FrmBasimBixilon.this);

                        int NushaSayisiiki = 0;
                        Cursor dt5 = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_SiparisDizaynKodu + "'", FrmBasimBixilon.this);
                        if (dt5.getCount() > 0) {
                            dt5.moveToFirst();
                            NushaSayisiiki = dt5.getInt(0);
                        }

                        // NushaSayisi 0 or 1, or a missing design row, prints a single copy.
                        if (NushaSayisiiki > 1) {
                            if (BasilanNushaSayisi < NushaSayisiiki) {

                                // Dialogs are built on the UI thread, since this code runs on the
                                // worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                                        builder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim").setCancelable(false).setIcon(null).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                try {
                                                    dialog.cancel();
                                                    // Prints the next copy from scratch: the order is
                                                    // read again and the whole layout re-sent.
                                                    SiparisBas();
                                                } catch (final Exception ex) {
                                                    Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                            // Declining skips the remaining copies.
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                progressDialog.dismiss();
                                                finishFromChild(getParent());
                                            }
                                        });

                                        builder.create().show();
                                    }
                                });
                            } else {
                                progressDialog.dismiss();
                                finishFromChild(getParent());
                            }
                        } else {
                            progressDialog.dismiss();
                            finishFromChild(getParent());
                        }

                    } else {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                    }


                } catch (Exception e) {
                    // Any exception stops the print where it stands. The dialog closes the
                    // printer, then dismisses progress and finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    closePrinter(FrmBasimBixilon.this);
                                    progressDialog.dismiss();
                                    finishFromChild(getParent());

                                }
                            });
                            builder.create().show();
                        }
                    });

                    Log.e("Main", "Exe ", e);
                }
            }
        };
        t.start();
    }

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
                    LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_IrsaliyeBasmaDizayni);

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
                    int SifirSatir = 0;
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
                            if (!YazilacakString.equalsIgnoreCase("") && SifirSatir == 0) {
                                YazilacakString = YazilacakString + "\n";

                                if (!YazilacakString.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakString);
                                    if (android.os.Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                YazilacakString = "";
                                Satir2 = YazilacakSatir;
                                SifirSatir = 0;
                                Sutun = 0;
                                YaziyiBastir = 1;
                            } else {
                                YaziyiBastir = 0;
                            }

                            // Sıfır değerli satır basılmadan atlanıyor.
                            if (SifirSatir == 1) {
                                YazilacakString = "";
                                Satir2 = YazilacakSatir;
                                SifirSatir = 0;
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
                        int SifirsaSatirYazma = ToplamAlanCursor.getInt(11);
                        AlanDegeri = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);

                        if (SifirsaSatirYazma == 1) {
                            String AlanSayiDegeri = UtilBlt.Val(AlanDegeri.replace(" ", ""));

                            // A value counts as zero when, after removing spaces and passing
                            // through UtilBlt.Val, it is "0", "0.0", empty, or reads "00" once
                            // dots are removed. Any one such field on a row suppresses the whole
                            // row.
                            if (AlanSayiDegeri.equalsIgnoreCase("0.0") || AlanSayiDegeri.equalsIgnoreCase("0") || AlanSayiDegeri.replace(".", "").equalsIgnoreCase("00") || AlanSayiDegeri.equalsIgnoreCase("")) {
                                SifirSatir = 1;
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
                    // The invoice is flagged as printed only after this copy has been sent
                    // without error. Each extra copy re-runs this method and sets the flag again.
                    UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1 " + " WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim() + "'", getApplicationContext());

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

    /**
     * Wraps the value in single quotes and doubles any inner quote, so AB'C becomes 'AB''C'.
     * String.valueOf turns null into the text "null", which is then matched as that literal and
     * not as SQL NULL.
     */
    private static String sqlMetin(Object deger) {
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
                        String MyLocalQuery = "UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = " + sqlMetin(modDeclare.YazilacakFaturaNo.trim());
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
                            // When txtAnaCariKod is null or empty the txtMusteriKod column is used
                            // instead. The chosen code also keys the StokCariEsleme join below.
                            if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase(""))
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
                            String ustkisim = modDeclare.txtMusteriUnvan1;
                            String altkisim = "";
                            // Titles over 48 characters are split at 48 into Unvan1 and Unvan2.
                            // Unvan2 takes the whole rest, so a 110-character title leaves 62
                            // there.
                            if (modDeclare.txtMusteriUnvan1.length() > 48) {
                                ustkisim = modDeclare.txtMusteriUnvan1.substring(0, 48);
                                altkisim = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                            }
                            modDeclare.txtMusteriUnvan1 = ustkisim;
                            modDeclare.txtMusteriUnvan2 = altkisim;
                            // Both address lines are joined and re-split at 48, so 30 + 30
                            // characters become 48 and 12. The second line has no length limit.
                            ustkisim = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                            altkisim = "";
                            if (ustkisim.length() > 48) {
                                altkisim = ustkisim.substring(48, ustkisim.length());
                                ustkisim = ustkisim.substring(0, 48);
                            }
                            modDeclare.txtAdres1 = ustkisim;
                            modDeclare.txtAdres2 = altkisim;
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
                            LogoBas(FrmBasimBixilon.this,LogoKodu,modDeclare.Satici_FaturaBasmaDizayni);
                            // This is set after LogoBas, so only the text printed from here on uses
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
                            int AlanNo = 0;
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
                                AlanNo = dizaynfront.getInt(0);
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
                                            // PTR_S_RECEIPT is 2, the station packed into the bitmap calls.
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                            // alignment PTR_BM_CENTER, in the JavaPOS printBitmap order.
                                            posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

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
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                            posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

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
                                AlanDegerGeliyorMu = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, SahaAciklama, SifirsaYazma, Turkecelesme);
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
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                    posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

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
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                        posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

                                    }
                                }
                                AlanBirlesimi = "";

                            }
                            AlanBirlesimi = "";
                            if (!AlanBirlesimi.equalsIgnoreCase("")) {
                                if (ResimOlarakBas == 0) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                    posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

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
                                    AlanNo = dizaynFrontDetay.getInt(0);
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
                                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                                    posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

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
                                    AlanDegerGeliyorMu = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, SahaAciklama, SifirsaYazma, Turkecelesme);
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
                                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                                posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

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
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, bosluklar);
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
                                AlanNo = dizaynToplama.getInt(0);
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
                                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                                posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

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
                                AlanDegerGeliyorMu = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, SahaAciklama, SifirsaYazma, Turkecelesme);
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
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AlanBirlesimi);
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
                                        posPrinter.printBitmap(i, bmpOriginal, 700, POSPrinterConst.PTR_BM_CENTER);

                                    }
                                }
                            }
                            // The invoice is flagged as printed only after this copy has been
                            // sent without error.
                            UtilBlt.executeQueryLocal(MyLocalQuery, getApplicationContext());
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
                            // reads the invoice again, prints a full copy and marks it again.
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

    /**
     * Loads the invoice named by modDeclare.YazilacakFaturaNo, prints one copy, and offers to
     * print further copies up to NushaSayisi.
     */
    public void EBelgeBas() {
        // Printer writes and the pauses run off the UI thread. Every dialog below is posted back
        // to the UI thread with runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    String  Query1 ="Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";
                    Log.e("Hata" , Query1);
                    Cursor dtSatisMaster = UtilBlt.readSqliteTableReturnCursor(Query1, FrmBasimBixilon.this.getApplicationContext());
                    if (dtSatisMaster.getCount() > 0) {
                        dtSatisMaster.moveToFirst();
                        // Positional reads assume the column order of SatisMasterCihaz as returned
                        // by "Select *". Adding or reordering table columns shifts every numbered
                        // index here. The named getColumnIndex reads do not shift.
                        modDeclare.txtFaturaSeri = dtSatisMaster.getString(0);
                        modDeclare.txtFaturaNo = dtSatisMaster.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        // The main account code takes priority. The customer code is used only
                        // when the main code is null or empty.
                        modDeclare.txtMusteriKod = dtSatisMaster.getString(dtSatisMaster.getColumnIndex("txtAnaCariKod"));
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = dtSatisMaster.getString(dtSatisMaster.getColumnIndex("txtMusteriKod"));
                        }
                        // Runs before the address split below. That split reads whatever
                        // modDeclare.txtAdres1 and txtAdres2 hold at this point.
                        MusterileriBul(modDeclare.txtMusteriKod);

                        modDeclare.txtMusteriUnvan1 = dtSatisMaster.getString(3);//3
                        modDeclare.Dbliskonto1TutarGenel = dtSatisMaster.getDouble(4);//4
                        modDeclare.Dbliskonto2TutarGenel = dtSatisMaster.getDouble(5);//5
                        modDeclare.Dbliskonto3TutarGenel = dtSatisMaster.getDouble(6);//6
                        modDeclare.DblKdvTutarGenel = dtSatisMaster.getDouble(7);//7
                        modDeclare.DblSatisTutarGenel = dtSatisMaster.getDouble(8);//8
                        modDeclare.Dbliskonto6TutarGenel = dtSatisMaster.getDouble(dtSatisMaster.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblPromosyonindirimTutarGenel = dtSatisMaster.getDouble(9);//9
                        modDeclare.DblGenelToplam = dtSatisMaster.getDouble(10);//10
                        modDeclare.Tarih = dtSatisMaster.getString(12);//12
                        modDeclare.Saat = dtSatisMaster.getString(13);//13
                        modDeclare.DblKdvTutar1 = dtSatisMaster.getDouble(15);//15
                        modDeclare.DblKdvTutar2 = dtSatisMaster.getDouble(16);//16
                        modDeclare.DblKdvTutar3 = dtSatisMaster.getDouble(17);//17
                        modDeclare.DblKdvTutar4 = dtSatisMaster.getDouble(18);//18
                        modDeclare.Dbliskonto4TutarGenel = dtSatisMaster.getDouble(21);//21
                        modDeclare.Dbliskonto5TutarGenel = dtSatisMaster.getDouble(22);//22
                        modDeclare.FaturaVadesi = dtSatisMaster.getString(23);
                        modDeclare.YazilacakAciklama = dtSatisMaster.getString(dtSatisMaster.getColumnIndex("txtAciklama"));
                        // Drops the fraction through a double-to-int cast: "30.0" becomes "30" and
                        // "7.9" becomes "7". Null or non-numeric text throws, and the catch below
                        // turns that into the error dialog.
                        modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());

                        String MusteriUnvan1 = modDeclare.txtMusteriUnvan1; //CARIADI
                        String MusteriUnvan2 = "";
                        // Titles over 48 characters are split at 48. For example, 60 characters
                        // become 48 on the first line and 12 on the second. Anything beyond 96
                        // characters stays on the second line uncut.
                        if (modDeclare.txtMusteriUnvan1.length() > 48) {
                            MusteriUnvan1 = modDeclare.txtMusteriUnvan1.substring(0, 48);
                            MusteriUnvan2 = modDeclare.txtMusteriUnvan1.substring(48, modDeclare.txtMusteriUnvan1.length());
                        }
                        modDeclare.txtMusteriUnvan1 = MusteriUnvan1;
                        modDeclare.txtMusteriUnvan2 = MusteriUnvan2;

                        String txtAdres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        String txtAdres2 = "";
                        if (txtAdres1.length() > 48) {
                            // txtAdres2 must be cut before txtAdres1 is shortened, because it
                            // reads from the full joined string. For example, 30 + 25 characters
                            // gives 55, which splits into 48 and 7.
                            txtAdres2 = txtAdres1.substring(48, txtAdres1.length());
                            txtAdres1 = txtAdres1.substring(0, 48);
                        }
                        modDeclare.txtAdres1 = txtAdres1;
                        modDeclare.txtAdres2 = txtAdres2;

                        MusterileriBulEArsiv(modDeclare.txtMusteriKod, FrmBasimBixilon.this);

                        // intEfaturaMusterisimi is read right after MusterileriBulEArsiv. The
                        // value 1 selects e-Fatura; any other value selects e-Arşiv.
                        if (modDeclare.intEfaturaMusterisimi == 1) {
                            modDeclare.EBelgeTürü = "e-Fatura";
                        } else {
                            modDeclare.EBelgeTürü = "e-Arşiv Fatura";
                        }

                        modDeclare.ETTNNo = modDeclare.GUUID;
                        modDeclare.EFaturaNumarasi = modDeclare.EFaturaNo;

                        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimBixilon.this);
                        int LogoKodu = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            LogoKodu = cursor.getInt(0);
                        }
                        // Order matters: BasimYap2, then openPrinter, then LogoBas with the logo.
                        // The encoding is set after that and before the first printNormal, so
                        // every text line below uses it.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_EBelgeDizaynKodu);
                        posPrinter.setCharacterEncoding(1254);
                        // Only columns 1 and 2 are kept. With no design row, both stay 0, and no
                        // blank lines are added before the items or the totals.
                        Cursor cursorDizayn = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimBixilon.this.getApplicationContext());
                        int BaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;
                        if (cursorDizayn.getCount() > 0) {
                            cursorDizayn.moveToFirst();
                            cursorDizayn.getInt(0);
                            BaslamaSatiri = cursorDizayn.getInt(1);
                            ToplamBaslangicSatiri = cursorDizayn.getInt(2);
                            cursorDizayn.getInt(3);
                        }

                        String SatirMetni = "";
                        int MetniSatir = 0;
                        int YaziliSatir = 0;//yazıcıya basılan satır sayısı, satır boşlukları buna göre eklenir
                        int YeniSatir = 0;

                        int EskiSutun = 0;
                        int txtSütunNo = 0;
                        int txtOndalik = 0;
                        int txtSagaDaya = 0;
                        int txtMaxKarakterSayi = 0;
                        String txtMetni = "";
                        int txtSifirsaYaz = 0;
                        int TurkceCelesm = 0;
                        int Baslangic = 0;

                        // Header fields (SahaYer 0). The ORDER BY Satir, Sutun is required: the
                        // layout only moves forward through rows and columns, and it never goes
                        // back.
                        Cursor cursorAlanlari = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                        while (cursorAlanlari.moveToNext()) {
                            int txtAlanNo = cursorAlanlari.getInt(0);
                            cursorAlanlari.getString(1);
                            String txtAciklama = cursorAlanlari.getString(2);

                            YeniSatir = cursorAlanlari.getInt(3);
                            txtSütunNo = cursorAlanlari.getInt(4);
                            txtOndalik = cursorAlanlari.getInt(5);
                            txtMaxKarakterSayi = cursorAlanlari.getInt(6);
                            txtSagaDaya = cursorAlanlari.getInt(7);
                            txtSifirsaYaz = cursorAlanlari.getInt(8);
                            TurkceCelesm = cursorAlanlari.getInt(9);
                            cursorAlanlari.getInt(10);
                            Baslangic = cursorAlanlari.getInt(11);

                            // A change of design row flushes the buffered line and counts it as
                            // one printed line. MetniSatir 0 means no row has been started yet.
                            if (MetniSatir != YeniSatir && MetniSatir != 0 && !SatirMetni.equalsIgnoreCase("")) {//satır farkı kaydı mı
                                SatirMetni = SatirMetni + "\n";
                                if (!SatirMetni.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                                    // Every write waits 300 ms on API levels above 29; lower
                                    // levels write back to back. The wait runs on this worker
                                    // thread, never on the UI thread.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                YaziliSatir = YaziliSatir + 1;

                                SatirMetni = "";
                                MetniSatir = YeniSatir;
                                EskiSutun = 0;
                            }

                            // Pads with blank lines until the printed line count reaches the
                            // design row. For example, row 3 buffered, then a field on row 5: the
                            // flush makes YaziliSatir 4, one newline is added, and YaziliSatir
                            // becomes 5. The first field on row 3 gets 3 newlines before it.
                            if (YaziliSatir < YeniSatir) {//SATIR FARKI KADAR ENTER EKLEMEK İÇİN
                                for (int I = 0; I <= (YeniSatir - YaziliSatir) - 1; I++) {
                                    SatirMetni = SatirMetni + "\n";
                                }
                                if (!SatirMetni.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }
                                SatirMetni = "";
                                YaziliSatir = YeniSatir;
                            }

                            if (MetniSatir != YeniSatir && MetniSatir == 0) {
                                MetniSatir = YeniSatir;
                                EskiSutun = 0;
                            }

                            // EskiSutun is where the previous field ends, i.e. its start column
                            // plus its Uzunluk. For example, a field at column 0 with length 10
                            // ends at 10, and the next field at column 15 gets 5 spaces. A field
                            // starting inside the previous one (column 8) gets no spaces and is
                            // treated as starting at 10, so it is pushed right instead of
                            // overlapping.
                            int SutunFarki = txtSütunNo - EskiSutun;
                            if ((SutunFarki) > 0) {//SUTUN FARKI KADAR BOŞLUK KOYMAK İÇİN
                                SatirMetni = SatirMetni + UtilBlt.Space(SutunFarki);
                            } else {
                                txtSütunNo = EskiSutun;
                            }

                            // Column tracking assumes each field's text takes exactly Uzunluk
                            // characters. A longer or shorter value shifts every later field on
                            // the same printed line.
                            EskiSutun = txtSütunNo + txtMaxKarakterSayi;

                            txtMetni = modDizayn.AlanaGoreDegerDondur(txtAlanNo, txtOndalik, txtSagaDaya, Baslangic, txtMaxKarakterSayi, txtAciklama, txtSifirsaYaz, TurkceCelesm);
                            SatirMetni = SatirMetni + txtMetni;
                        }

                        // The last header line has no later row change to flush it, so it is
                        // printed here and counted in YaziliSatir.
                        SatirMetni = SatirMetni + "\n";

                        if (!SatirMetni.equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        YaziliSatir = YaziliSatir + 1;

                        modDeclare.AraToplam = 0;
                        modDeclare.NihaiAraToplam = 0;

                        // Moves down to the design's item start line. For example, 9 lines printed
                        // with BaslamaSatiri 12 gives 3 newlines. Nothing is added if the header
                        // already reached or passed that line.
                        if (YaziliSatir < BaslamaSatiri) {//SATIR FARKI KADAR ENTER EKLEMEK İÇİN
                            SatirMetni = "";
                            for (int I = 0; I <= (BaslamaSatiri - YaziliSatir) - 1; I++) {
                                SatirMetni = SatirMetni + "\n";
                            }
                            if (!SatirMetni.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        if (!"".equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        modDeclare.Kdv1Matrah = 0;
                        modDeclare.Kdv0Matrah = 0;
                        modDeclare.Kdv8Matrah = 0;
                        modDeclare.Kdv18Matrah = 0;

                        // LEFT JOINs keep items that have no stock record or no customer mapping.
                        // Only rows with a positive quantity are printed. Apostrophes are doubled
                        // so the codes stay inside the SQL literals.
                        String Query = "Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim" +
                                " From SatisDetayCihaz SatisDetayCihaz " +
                                " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) " +
                                " LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod.replace("'", "''") + "' " +
                                " Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND SatisDetayCihaz.intSatisMiktar > 0";

                        modDeclare.DigerAraToplam = 0;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0;
                        modDeclare.ikinciMiktarToplam = 0;
                        modDeclare.ucuncuMiktarToplam = 0;

                        Cursor dtStokHaraketleri = UtilBlt.readSqliteTableReturnCursor(Query, FrmBasimBixilon.this.getApplicationContext());

                        SatirMetni = "";
                        EskiSutun = 0;
                        txtSütunNo = 0;
                        txtOndalik = 0;
                        txtSagaDaya = 0;
                        txtMaxKarakterSayi = 0;
                        txtMetni = "";
                        txtSifirsaYaz = 0;
                        TurkceCelesm = 0;
                        boolean SatirEkle = false;
                        while (dtStokHaraketleri.moveToNext()) {
                            // Holds the total row count and is the same on every pass.
                            modDeclare.ToplamKalemAdedi = dtStokHaraketleri.getCount();
                            // Numbered indexes refer to SatisDetayCihaz.* columns, which come
                            // first in the select list. The joined columns (txtBarkod, ESLEM,
                            // txtBirim1Ad, txtStokKisaIsim) come after them and are read by name.
                            modDeclare.txtStokKod = dtStokHaraketleri.getString(2);//2
                            modDeclare.txtStokAd = dtStokHaraketleri.getString(3);//3
                            modDeclare.txtStokBirimAd = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtBirim1Ad"));
                            modDeclare.LngStokBirimKatSayi = dtStokHaraketleri.getDouble(5);//5
                            modDeclare.DblSatisFiyati = dtStokHaraketleri.getDouble(6); //6
                            modDeclare.Lngiskonto1 = dtStokHaraketleri.getDouble(7);//7
                            modDeclare.Lngiskonto2 = dtStokHaraketleri.getDouble(8);//8
                            modDeclare.Lngiskonto3 = dtStokHaraketleri.getDouble(9);//9
                            modDeclare.Lngiskonto6 = dtStokHaraketleri.getDouble(dtStokHaraketleri.getColumnIndex("intiskonto6"));
                            modDeclare.StokKisaAdiBasim=dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtStokKisaIsim"));
                            modDeclare.Dbliskonto6Tutar = dtStokHaraketleri.getDouble(dtStokHaraketleri.getColumnIndex("Dbliskonto6Tutar"));
                            modDeclare.SatirAciklamaBasimYazilacak = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtAciklama"));
                            modDeclare.Dbliskonto1Tutar = dtStokHaraketleri.getDouble(10);//10
                            modDeclare.Dbliskonto2Tutar = dtStokHaraketleri.getDouble(11);//11
                            modDeclare.Dbliskonto3Tutar = dtStokHaraketleri.getDouble(12);//12
                            modDeclare.intKdv = dtStokHaraketleri.getInt(13);//13
                            modDeclare.DblKdvTutar = dtStokHaraketleri.getDouble(14);//14
                            modDeclare.DblGenelSatisFiyati = dtStokHaraketleri.getDouble(15);//15
                            modDeclare.SatisMiktar = dtStokHaraketleri.getDouble(16);//16
                            modDeclare.DblSatisTutar = dtStokHaraketleri.getDouble(17);//17
                            modDeclare.txtStokOzelKod5 = dtStokHaraketleri.getString(18);//18
                            modDeclare.LngVerilenPromosyon = dtStokHaraketleri.getLong(19);//19
                            modDeclare.PromosyonSatisFiyati = dtStokHaraketleri.getDouble(20);//20
                            modDeclare.PromosyonKdv = dtStokHaraketleri.getInt(21);//21
                            modDeclare.DblPromosyonindirimTutar = dtStokHaraketleri.getDouble(22);//22
                            modDeclare.txtPromosyonAdGenel = dtStokHaraketleri.getString(24);//24
                            modDeclare.Lngiskonto4 = dtStokHaraketleri.getDouble(25);//25
                            modDeclare.Lngiskonto5 = dtStokHaraketleri.getDouble(26);//26
                            modDeclare.Dbliskonto4Tutar = dtStokHaraketleri.getDouble(27);//27
                            modDeclare.Dbliskonto5Tutar = dtStokHaraketleri.getDouble(28);//28
                            dtStokHaraketleri.getInt(30);//30
                            modDeclare.ikinciMiktar = dtStokHaraketleri.getString(33);//33
                            modDeclare.txtBarkod = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtBarkod"));
                            modDeclare.txtCariStokKodu = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("ESLEM"));

                            // A missing customer-specific stock code falls back to the own stock
                            // code.
                            if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }

                            // Net base per VAT rate is price × quantity minus all six discount
                            // amounts. For example, 10 × 3 − 2 adds 28. Only rates 0, 1, 8 and 18
                            // have a bucket; other rates are added to none.
                            if (modDeclare.intKdv == 0) { modDeclare.Kdv0Matrah = modDeclare.Kdv0Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }
                            if (modDeclare.intKdv == 1) { modDeclare.Kdv1Matrah = modDeclare.Kdv1Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }
                            if (modDeclare.intKdv == 8) { modDeclare.Kdv8Matrah = modDeclare.Kdv8Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }
                            if (modDeclare.intKdv == 18) { modDeclare.Kdv18Matrah = modDeclare.Kdv18Matrah + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar)); }

                            // Discounts 1 to 4 cascade, each applied to the already reduced price.
                            // For example, 100 with 10% and then 5% gives 90 and then 85.5.
                            // Discounts 5 and 6 do not affect NihaiFiyat.
                            double Iskonto1Tutari = (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100;
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - Iskonto1Tutari;
                            double Ýskonto2Tutari = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100;
                            modDeclare.NihaiFiyat = (modDeclare.NihaiFiyat - Ýskonto2Tutari);
                            double Ýskonto3Tutari = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100;
                            modDeclare.NihaiFiyat = (modDeclare.NihaiFiyat - Ýskonto3Tutari);
                            double Iskonto4Tutari = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100;
                            modDeclare.NihaiFiyat = (modDeclare.NihaiFiyat - Iskonto4Tutari);
                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                            // Gross total including VAT before discounts. For example, 10 × 2 at
                            // 18% gives 23.6. The int sum is widened to double, so the division by
                            // 100 is not integer division.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100));

                            modDeclare.KoliBirimAdi = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = dtStokHaraketleri.getString(dtStokHaraketleri.getColumnIndex("DblPaketSayisi")); //dblPaketSayisi adetini çektik
                            modDeclare.ucuncuMiktar = dtStokHaraketleri.getLong(dtStokHaraketleri.getColumnIndex("DblPaketKoliSayisi")); //dblPaketKoliSayisi adetini çektik
                            // A KOLİ unit, or a PAKET unit with "0" packages, prints as "<boxes>
                            // KL". A PAKET unit with more packages prints as "3 KL 2 PK". Anything
                            // else prints only "<packages> PK". Long.valueOf needs integer text;
                            // other text throws into the error dialog.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") == true || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") == true && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") == true)){
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            }else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") == true && Long.valueOf(modDeclare.ikinciMiktar) > 0){
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            }else{
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }
                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + (Double.valueOf(modDeclare.ucuncuMiktar)) ;
                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam =modDeclare.ikinciMiktarToplam + (Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar)));

                            // The item template (SahaYer 1) is re-read and re-emitted for every
                            // item row. Inside an item, a row change only flushes the line; it
                            // adds no blank-line padding.
                            Cursor cursorAlanlari_1 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                            while (cursorAlanlari_1.moveToNext()) {
                                int txtAlanNo = cursorAlanlari_1.getInt(0);
                                cursorAlanlari_1.getString(1);
                                String txtAciklama = cursorAlanlari_1.getString(2);

                                YeniSatir = cursorAlanlari_1.getInt(3);
                                txtSütunNo = cursorAlanlari_1.getInt(4);
                                txtOndalik = cursorAlanlari_1.getInt(5);
                                txtMaxKarakterSayi = cursorAlanlari_1.getInt(6);
                                txtSagaDaya = cursorAlanlari_1.getInt(7);
                                txtSifirsaYaz = cursorAlanlari_1.getInt(8);
                                TurkceCelesm = cursorAlanlari_1.getInt(9);
                                cursorAlanlari_1.getInt(10);

                                // SatirEkle records whether this item's fields crossed a row. With
                                // a single-row template, the item's line is printed at the end of
                                // the item. With a multi-row template, the last row waits in
                                // SatirMetni until the next item's first row change.
                                SatirEkle = false;
                                if (MetniSatir != YeniSatir && MetniSatir != 0) {//satır farkı kaydı mı
                                    if (!SatirMetni.equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                                        SatirMetni = SatirMetni + "\n";
                                        if (!SatirMetni.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }
                                    SatirMetni = "";
                                    MetniSatir = YeniSatir;
                                    SatirEkle = true;
                                    EskiSutun = 0;
                                }
                                if (MetniSatir != YeniSatir && MetniSatir == 0) {
                                    MetniSatir = YeniSatir;
                                    EskiSutun = 0;
                                }

                                int SutunFarki = txtSütunNo - EskiSutun;
                                if ((SutunFarki) > 0) {//SUTUN FARKI KADAR BOŞLUK KOYMAK İÇİN
                                    SatirMetni = SatirMetni + UtilBlt.Space(SutunFarki);
                                } else {
                                    txtSütunNo = EskiSutun;
                                }

                                EskiSutun = txtSütunNo + txtMaxKarakterSayi;

                                txtMetni = modDizayn.AlanaGoreDegerDondur(txtAlanNo, txtOndalik, txtSagaDaya, Baslangic, txtMaxKarakterSayi, txtAciklama, txtSifirsaYaz, TurkceCelesm);
                                SatirMetni = SatirMetni + txtMetni;
                            }
                            if (SatirEkle == false) {
                                if (!SatirMetni.equalsIgnoreCase("")) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                                    SatirMetni = SatirMetni + "\n";
                                    if (!SatirMetni.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }

                                }
                                SatirMetni = "";
                                EskiSutun = 0;
                            }
                            // These totals are added after the item's fields are formatted. Any
                            // field that reads AraToplam or NihaiAraToplam during the item
                            // therefore sees only earlier items.
                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                            modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }

                        // The offset is counted from the end of the items, not from the top of the
                        // page. For example, 4 prints 4 blank lines.
                        if (ToplamBaslangicSatiri > 0) {//SATIR FARKI KADAR ENTER EKLEMEK İÇİN
                            String SatirMetniToplam = "";
                            for (int I = 0; I <= ToplamBaslangicSatiri - 1; I++) {
                                SatirMetniToplam = SatirMetniToplam + "\n";
                            }

                            if (!SatirMetniToplam.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetniToplam);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        // Set when a totals field marked SifirsaSatirYazma renders as zero or
                        // empty. The whole buffered line is then discarded at the next row change
                        // instead of being printed.
                        boolean BosDegerleriYazdirma = false;
                        Cursor cursorAlanlari_2 = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "' ORDER BY Satir, Sutun", FrmBasimBixilon.this.getApplicationContext());
                        SatirMetni = "";
                        MetniSatir = 0;
                        EskiSutun = 0;
                        txtSütunNo = 0;
                        txtOndalik = 0;
                        txtSagaDaya = 0;
                        txtMaxKarakterSayi = 0;
                        txtMetni = "";
                        txtSifirsaYaz = 0;
                        TurkceCelesm = 0;
                        int SifirsaSatirYaz = 0;
                        while (cursorAlanlari_2.moveToNext()) {
                            int txtAlanNo = cursorAlanlari_2.getInt(0);
                            cursorAlanlari_2.getString(1);
                            String txtAciklama = cursorAlanlari_2.getString(2);

                            YeniSatir = cursorAlanlari_2.getInt(3);
                            txtSütunNo = cursorAlanlari_2.getInt(4);
                            txtOndalik = cursorAlanlari_2.getInt(5);
                            txtMaxKarakterSayi = cursorAlanlari_2.getInt(6);
                            txtSagaDaya = cursorAlanlari_2.getInt(7);
                            txtSifirsaYaz = cursorAlanlari_2.getInt(8);
                            TurkceCelesm = cursorAlanlari_2.getInt(9);
                            cursorAlanlari_2.getInt(10);

                            SatirEkle = false;
                            if (MetniSatir != YeniSatir && MetniSatir != 0) {//satır farkı kaydı mı
                                if (!SatirMetni.equalsIgnoreCase("") && BosDegerleriYazdirma == false) {//satırın önceden boşluk değilse uzaklaşmadan basıyoruz
                                    SatirMetni = SatirMetni + "\n";
                                    if (!SatirMetni.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                    SatirEkle = true;

                                    SatirMetni = "";
                                    MetniSatir = YeniSatir;
                                    BosDegerleriYazdirma = false;
                                    EskiSutun = 0;
                                }

                                // A discarded line prints nothing and adds no newline, so the next
                                // row follows directly.
                                if (BosDegerleriYazdirma == true) {//satırın önceden boşsa satır başında yeni satır atlamıyoruz.
                                    SatirMetni = "";
                                    MetniSatir = YeniSatir;
                                    BosDegerleriYazdirma = false;
                                    EskiSutun = 0;
                                }
                            }

                            if (MetniSatir != YeniSatir && MetniSatir == 0) {
                                MetniSatir = YeniSatir;
                                EskiSutun = 0;
                            }

                            int SutunFarki = txtSütunNo - EskiSutun;
                            if ((SutunFarki) > 0) {//SUTUN FARKI KADAR BOŞLUK KOYMAK İÇİN
                                SatirMetni = SatirMetni + UtilBlt.Space(SutunFarki);
                            } else {
                                txtSütunNo = EskiSutun;
                            }

                            EskiSutun = txtSütunNo + txtMaxKarakterSayi;
                            SifirsaSatirYaz = cursorAlanlari_2.getInt(11);

                            txtMetni = modDizayn.AlanaGoreDegerDondur(txtAlanNo, txtOndalik, txtSagaDaya, Baslangic, txtMaxKarakterSayi, txtAciklama, txtSifirsaYaz, TurkceCelesm);
                            ///SİFIR VARSA YAZDIRMA YAPMA
                            if (SifirsaSatirYaz == 1) {
                                // Spaces are removed first, so right-aligned values still match.
                                // Zero means a Val result of "0" or "0.0", text that becomes "00"
                                // once dots are removed, or empty text.
                                String TxtVal = UtilBlt.Val(txtMetni.replace(" ", ""));
                                if (TxtVal.equalsIgnoreCase("0.0") || TxtVal.equalsIgnoreCase("0") || TxtVal.replace(".", "").equalsIgnoreCase("00") || TxtVal.equalsIgnoreCase("")) {
                                    BosDegerleriYazdirma = true;
                                }
                            }
                            SatirMetni = SatirMetni + txtMetni;
                        }

                        if (SatirEkle == false) {
                            SatirMetni = SatirMetni + "\n";
                            if (!SatirMetni.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }
                        // The printed flag is set only after this copy has been sent without
                        // error. Each extra copy runs this update again, which leaves the value
                        // unchanged.
                        UtilBlt.executeQueryLocal( "UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());
                        // Counted once per full print pass. The field keeps its value across the
                        // repeated EBelgeBas calls for further copies.
                        BasilanNushaSayisi = BasilanNushaSayisi + 1;
                        closePrinter( FrmBasimBixilon.this);

                        cursor = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmBasimBixilon.this);
                        int NushaSayisi = 0;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            NushaSayisi = cursor.getInt(0);
                        }
                        // With NushaSayisi 0 or 1, one copy is printed. With 3, the user is asked
                        // after copy 1 and copy 2, and the activity finishes after copy 3. Each
                        // copy reruns the whole method, including all queries.
                        if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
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
                                                        // Starts a new worker thread for the next copy. The
                                                        // dialog cannot be cancelled, so the user must
                                                        // choose one of the two buttons.
                                                        EBelgeBas();
                                                    } catch (Exception errex) {
                                                        Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + errex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Stops without printing the remaining copies.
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
                    } else {
                        // No matching invoice: only this message is shown, and nothing is sent to
                        // the printer.
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", FrmBasimBixilon.this.getApplicationContext());
                    }
                }
                catch (final Exception e) {
                    // Any failure in the whole sequence ends here. The dialog is shown on the UI
                    // thread because this catch runs on the worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            builder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Closes the printer before the activity finishes.
                                            closePrinter( FrmBasimBixilon.this);
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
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
                    // used only when that one is null or empty.
                    modDeclare.txtFaturaSeri = cursor.getString(0);  modDeclare.txtFaturaNo = cursor.getString(1);  modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;   modDeclare.txtMusteriKod = cursor.getString(26);
                    if (modDeclare.txtMusteriKod == null ||  modDeclare.txtMusteriKod.equalsIgnoreCase("")) { modDeclare.txtMusteriKod = cursor.getString(2); }  MusterileriBul(modDeclare.txtMusteriKod);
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
                    // The printer is opened after BasimYap2 and before LogoBas, which receives the
                    // logo code. All the text writes below depend on this open.
                    openPrinter(FrmBasimBixilon.this);
                    LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni);

                    String SatirDeger = "";
                    int BasmaKontrol = 0;
                    int SatirOnceki = 0;
                    int SatirSayisi = 0;
                    int AlanNo = 0;
                    String SahaTip = "";
                    String Aciklama = "";
                    int Satir = 0;
                    int Sutun = 0;
                    int Ondalik = 0;
                    int Uzunluk = 0;
                    int SagaDaya = 0;
                    int SifirsaYazma = 0;
                    int Turkecelesme = 0;
                    int Baslangic = 0;
                    int Tipi = 0;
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
                        SahaTip = cursor2.getString(1);
                        Aciklama = cursor2.getString(2);
                        Satir = cursor2.getInt(3);
                        Sutun = cursor2.getInt(4);
                        Ondalik = cursor2.getInt(5);
                        Uzunluk = cursor2.getInt(6);
                        SagaDaya = cursor2.getInt(7);
                        SifirsaYazma = cursor2.getInt(8);
                        Turkecelesme = cursor2.getInt(9);
                        Tipi = cursor2.getInt(10);
                        Baslangic = cursor2.getInt(11);

                        // Each time the line number changes, the text gathered so far is printed
                        // as one line.
                        if ( SatirOnceki != Satir ) //başka bir satıra geçmiş.
                        {
                            if (SatirOnceki != 0 && !SatirDeger.equalsIgnoreCase("")) {
                                SatirDeger = SatirDeger + "\n";
                                if (!SatirDeger.equalsIgnoreCase("")) {
                                    // The receipt station is used for every write in this method.
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
                            if(Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                        SatirDeger = "";
                    }



                    if(!SatirDeger.equalsIgnoreCase("")) {
                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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

                            AlanNo = cursor6.getInt(0); SahaTip = cursor6.getString(1); Aciklama = cursor6.getString(2);  Satir =  cursor6.getInt(3);
                            Sutun = cursor6.getInt(4); Ondalik = cursor6.getInt(5); Uzunluk = cursor6.getInt(6);
                            SagaDaya = cursor6.getInt(7);  SifirsaYazma = cursor6.getInt(8);
                            Turkecelesme = cursor6.getInt(9);  Tipi = cursor6.getInt(10);


                            // A line change inside the item layout flushes the gathered text.
                            // SatirBasildi records that the last field started a new line.
                            if ( SatirOnceki !=  Satir && SatirOnceki != 0 ) //başka bir satıra geçmiş.
                            {
                                if (!SatirDeger.equalsIgnoreCase("")) {
                                    SatirDeger = SatirDeger + "\n";
                                    if(!SatirDeger.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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
                        SahaTip = cursor7.getString(1);
                        Aciklama = cursor7.getString(2);
                        Satir = cursor7.getInt(3);
                        Sutun = cursor7.getInt(4);
                        Ondalik = cursor7.getInt(5);
                        Uzunluk = cursor7.getInt(6);
                        SagaDaya = cursor7.getInt(7);
                        SifirsaYazma = cursor7.getInt(8);
                        Turkecelesme = cursor7.getInt(9);
                        Tipi = cursor7.getInt(10);


                        if (SatirOnceki != Satir && SatirOnceki != 0 ) //başka bir satıra geçmiş.
                        {
                            // A footer line flagged by a zero value is not printed. Its text is
                            // thrown away in the block below.
                            if (!SatirDeger.equalsIgnoreCase("") && SatirYazilmayacak == 0) {
                                SatirDeger = SatirDeger + "\n";
                                if(!SatirDeger.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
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

                        String AlanDegeri = modDizayn.AlanaGoreDegerDondur(AlanNo,Ondalik,SagaDaya,Baslangic, Uzunluk, Aciklama,SifirsaYazma,Turkecelesme);

                        // With SifirsaSatirYazma 1, a zero value hides the whole line, labels on
                        // it included. Spaces are removed first. Empty, "0", "0.0", and anything
                        // that reads "00" once dots are removed count as zero.
                        if ( SifirsaSatirYazma == 1) {
                            String SayisalDeger = UtilBlt.Val(AlanDegeri.replace(" ", ""));
                            if (SayisalDeger.equalsIgnoreCase("0.0") || SayisalDeger.equalsIgnoreCase("0") || SayisalDeger.replace(".","").equalsIgnoreCase("00") || SayisalDeger.equalsIgnoreCase("")) {
                                SatirYazilmayacak = 1;
                            }
                        }

                        SatirDeger = SatirDeger + AlanDegeri;

                        SatirOnceki = Satir;
                    }

                    // Prints the last footer line unless the last field started a new line.
                    if (SatirBasildi == 0) {
                        SatirDeger = SatirDeger + "\n";
                        if(!SatirDeger.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirDeger);
                            if(Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }
                    }

                    //FİŞ ALT ALANLARI YAZMA İŞLEMLERİ BİTTİ

                    // The invoice is flagged Yazdirildi = 1 only after this copy has been sent
                    // without error. Single quotes are doubled so a quote in the number stays
                    // inside the SQL literal.
                    UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''")  + "'",getApplicationContext());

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


    public void FaturaBasGr()
    {

        //region CROSS THREAD SAFE KISIMLAR
        new Thread() {
            //Overriding run method
            public void run() {
                //region TRY
                try {
                    //region DEGISKENLER
                    String sorgu;
                    Cursor rs;
                    //endregion

                    sorgu = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'";

                    rs = UtilBlt.readSqliteTableReturnCursor(sorgu, getApplicationContext());

                    if (rs.getCount() > 0) {
                        rs.moveToFirst();
                        // Positional reads follow the SatisMasterCihaz column order returned by
                        // Select *. Reordering the table's columns changes what lands in each
                        // field; reads by name are not affected.
                        modDeclare.txtFaturaSeri = rs.getString(0);

                        modDeclare.txtFaturaNo = rs.getString(1);

                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;

                        int indexAnaCariKod = rs.getColumnIndex("txtAnaCariKod");

                        modDeclare.txtMusteriKod = rs.getString(indexAnaCariKod);

                        // Falls back to txtMusteriKod when the main account code is null or empty.
                        // The chosen code also drives the ESLEM join below.
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            indexAnaCariKod = rs.getColumnIndex("txtMusteriKod");
                            modDeclare.txtMusteriKod = rs.getString(indexAnaCariKod);
                        }

                        MusterileriBul(modDeclare.txtMusteriKod);

                        modDeclare.txtMusteriUnvan1 = rs.getString(3);
                        modDeclare.Dbliskonto1TutarGenel = rs.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = rs.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = rs.getDouble(6);
                        modDeclare.DblKdvTutarGenel = rs.getDouble(7);
                        modDeclare.DblSatisTutarGenel = rs.getDouble(8);

                        int indexDbliskonto6TutarGenel = rs.getColumnIndex("Dbliskonto6TutarGenel");
                        modDeclare.Dbliskonto6TutarGenel = rs.getDouble(indexDbliskonto6TutarGenel);

                        modDeclare.DblPromosyonindirimTutarGenel = rs.getDouble(9);
                        modDeclare.DblGenelToplam = rs.getDouble(10);


                        modDeclare.Tarih = rs.getString(12);
                        modDeclare.Saat = rs.getString(13);
                        modDeclare.DblKdvTutar1 = rs.getDouble(15);
                        modDeclare.DblKdvTutar2 = rs.getDouble(16);
                        modDeclare.DblKdvTutar3 = rs.getDouble(17);
                        modDeclare.DblKdvTutar4 = rs.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = rs.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = rs.getDouble(22);
                        modDeclare.FaturaVadesi = rs.getString(23);

                        int indexAciklama = rs.getColumnIndex("txtAciklama");
                        modDeclare.YazilacakAciklama = rs.getString(indexAciklama);

                        // The term is parsed as a double and truncated, so "30.0" becomes "30" and
                        // "7.9" becomes "7". A null or non-numeric value throws and ends in the
                        // catch block.
                        modDeclare.FaturaVadesi = String.valueOf((int) Double.valueOf(modDeclare.FaturaVadesi).doubleValue());

                        // VadeTarihi is derived from the invoice date and the whole-number term.
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());

                        String stringDolguAdding = "";
                        String stringDolguAdding2 = "";
                        int maksimumkarakteruzunlugu = 48;

                        // Titles longer than 48 characters are split; a 60-character title becomes
                        // 48 and 12. The second part is not cut again, so anything past 96
                        // characters still lands in txtMusteriUnvan2.
                        if (modDeclare.txtMusteriUnvan1.length() > maksimumkarakteruzunlugu) {
                            stringDolguAdding = modDeclare.txtMusteriUnvan1.substring(0, maksimumkarakteruzunlugu);
                            stringDolguAdding2 = modDeclare.txtMusteriUnvan1.substring(maksimumkarakteruzunlugu, modDeclare.txtMusteriUnvan1.length());
                        } else {
                            stringDolguAdding = modDeclare.txtMusteriUnvan1;
                        }

                        modDeclare.txtMusteriUnvan1 = stringDolguAdding;
                        modDeclare.txtMusteriUnvan2 = stringDolguAdding2;

                        // The two address lines are joined and re-split at 48 characters; 30 + 30
                        // characters become 48 and 12. This uses whatever txtAdres1 and txtAdres2
                        // hold after MusterileriBul has run.
                        String adresToplam = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        String adres1Doldur = "";
                        String adres2Doldur = "";

                        if (adresToplam.length() > maksimumkarakteruzunlugu) {
                            adres1Doldur = adresToplam.substring(0, maksimumkarakteruzunlugu);
                            adres2Doldur = adresToplam.substring(maksimumkarakteruzunlugu, adresToplam.length());
                        } else {
                            adres1Doldur = adresToplam;
                        }

                        modDeclare.txtAdres1 = adres1Doldur;
                        modDeclare.txtAdres2 = adres2Doldur;
                        // Cleared so values left in these static fields by another print do not
                        // appear on this one.
                        modDeclare.EBelgeTürü = "";
                        modDeclare.ETTNNo = "";
                        modDeclare.EFaturaNumarasi = "";


                        // LogoKodu stays 0 when the design has no row.
                        String sorgu2 = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'";
                        Cursor rs2 = UtilBlt.readSqliteTableReturnCursor(sorgu2, FrmBasimBixilon.this);
                        int LogoKodu = 0;
                        if (rs2.getCount() > 0) {
                            rs2.moveToFirst();
                            LogoKodu = rs2.getInt(0);
                        }

                        // openPrinter must run before LogoBas and before any printNormal call
                        // below.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_GrFaturaBasmaDizayni);

                        // Set after openPrinter and LogoBas, and applies to every printNormal
                        // below.
                        posPrinter.setCharacterEncoding(1254);

                        //region SATIRLARI YAZDIR
                        //KALEMBASLAMASATIRI: Fiş kalemlerinin başlama satırı
                        //TOPLAMBASLANGICSATIRI: Genel toplamların başlanacağı satır
                        int KalemBaslamaSatiri = 0;
                        int ToplamBaslangicSatiri = 0;

                        String sorgu1 = "select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'";
                        Cursor rs1 = UtilBlt.readSqliteTableReturnCursor(sorgu1, getApplicationContext());

                        // Without a matching Dizayn row both values stay 0, so no blank lines are
                        // added before items or totals.
                        if (rs1.getCount() > 0) {
                            rs1.moveToFirst();
                            rs1.getInt(0);
                            KalemBaslamaSatiri = rs1.getInt(1);
                            ToplamBaslangicSatiri = rs1.getInt(2);
                            rs1.getInt(3);
                        }

                        // SahaYer 0 selects header fields. Ordering by Satir, Sutun lets the loop
                        // build each line left to right and flush on a row change; another order
                        // would put fields on the wrong lines.
                        String sorgu0 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun";
                        Cursor rs0 = UtilBlt.readSqliteTableReturnCursor(sorgu0, getApplicationContext());

                        //FaturaBasHeaderBastir
                        //region DEGISKENLER
                        int AlanNo = 0;
                        String SatirMetni = "";
                        String Aciklama = "";
                        int Satir = 0;
                        int Sutun = 0;
                        int Ondalik = 0;
                        int Uzunluk = 0;
                        int SagaDaya = 0;
                        int SifirsaYazma = 0;
                        int Turkecelesme = 0;
                        int Baslangic = 0;

                        // BirOncekiSatir is the row being built, BirOncekiKolon the column where
                        // the buffered text ends, and YazildigiSatir how many lines have been
                        // sent.
                        int BirOncekiSatir = 0;
                        int BirOncekiKolon = 0;
                        int YazildigiSatir = 0;
                        //endregion

                        while (rs0.moveToNext()) {
                            AlanNo = rs0.getInt(0);
                            rs0.getString(1);
                            Aciklama = rs0.getString(2);
                            Satir = rs0.getInt(3);
                            Sutun = rs0.getInt(4);
                            Ondalik = rs0.getInt(5);
                            Uzunluk = rs0.getInt(6);
                            SagaDaya = rs0.getInt(7);
                            SifirsaYazma = rs0.getInt(8);
                            Turkecelesme = rs0.getInt(9);
                            rs0.getInt(10);
                            Baslangic = rs0.getInt(11);

                            //region Satır Kontrolü
                            if ((BirOncekiSatir != Satir) && (BirOncekiSatir != 0) && (!SatirMetni.equalsIgnoreCase(""))) {
                                // A row change flushes the buffered line and counts it.
                                // YazildigiSatir then points one past that row, so the blank-line
                                // step below adds only the gap. For example, after row 3 is
                                // flushed, a field on row 5 gets one extra newline. Row 0 is
                                // treated the same as no row yet.
                                String yazacagimZ = SatirMetni + "\n";

                                if (!yazacagimZ.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, yazacagimZ);

                                    // On API levels above 29, each printNormal is followed by a
                                    // 300 ms pause; the same pattern repeats after every print
                                    // call below.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                YazildigiSatir = YazildigiSatir + 1;
                                SatirMetni = "";
                                BirOncekiSatir = Satir;
                                BirOncekiKolon = 0;
                            }
                            //endregion

                            //Satır boşluk
                            if (YazildigiSatir < Satir) {
                                // Blank lines are added up to the field's row. For example, a
                                // first field on row 2 prints two newlines and YazildigiSatir
                                // becomes 2.
                                for (int i = 0; i <= (Satir - YazildigiSatir) - 1; i++) {
                                    SatirMetni = SatirMetni + "\n";
                                }

                                if (!SatirMetni.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, SatirMetni);

                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);
                                    }
                                }

                                SatirMetni = "";
                                YazildigiSatir = Satir;
                            }

                            if ((BirOncekiSatir != Satir) && (BirOncekiSatir == 0)) { //ilk satır
                                BirOncekiKolon = 0;
                            } else {
                                // Once a row has started, Satir is pinned to it, so BirOncekiSatir
                                // changes only through the flush above.
                                Satir = BirOncekiSatir;
                            }

                            //Satır sütün değerleri uygula
                            int satirkontrolbosluk = Sutun - BirOncekiKolon;

                            // Column padding adds spaces only up to the field's column. For
                            // example, a field at column 0 with length 4 ends at 4, so a field at
                            // column 10 gets 6 spaces. When a field's column lies inside the
                            // previous field, no spaces are added and its start moves to the
                            // previous end, so the next field shifts right too.
                            if (satirkontrolbosluk > 0) {
                                SatirMetni = SatirMetni + UtilBlt.Space(satirkontrolbosluk);
                            } else {
                                Sutun = BirOncekiKolon;
                            }

                            BirOncekiKolon = Sutun + Uzunluk;

                            //Yazılacak Değer
                            String Yazilacaksatirdegeri = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            SatirMetni = SatirMetni + Yazilacaksatirdegeri;

                            BirOncekiSatir = Satir;
                        }

                        // The string always ends in a newline, so this check always passes and one
                        // line is sent even when the header buffer is empty.
                        String yazacagimZ = SatirMetni + "\n";

                        if (!yazacagimZ.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, yazacagimZ);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        YazildigiSatir = YazildigiSatir + 1;
                        //endregion

                        modDeclare.AraToplam = 0;
                        // Zeroed for the same reason as the totals below.
                        modDeclare.NihaiAraToplam = 0;

                        // Header Altı boş satırlar
                        if (YazildigiSatir < KalemBaslamaSatiri) {
                            // Pads from the last header line to the first item line. For example,
                            // YazildigiSatir 6 and KalemBaslamaSatiri 9 give three newlines.
                            String YazilacakSatirlar = "";

                            for (int i = 0; i <= KalemBaslamaSatiri - YazildigiSatir - 1; i++) {
                                YazilacakSatirlar = YazilacakSatirlar + "\n";
                            }

                            if (!YazilacakSatirlar.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakSatirlar);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }


                        String yazacagim = "";

                        if (!yazacagim.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, yazacagim);

                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);
                            }
                        }

                        // modDeclare fields are static, so totals carry over between calls. They
                        // are zeroed here because FaturaBasGr runs again for each further copy and
                        // would otherwise add every line twice.
                        modDeclare.Kdv1Matrah = 0;
                        modDeclare.Kdv0Matrah = 0;
                        modDeclare.Kdv8Matrah = 0;
                        modDeclare.Kdv18Matrah = 0;
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0;
                        modDeclare.ikinciMiktarToplam = 0;
                        modDeclare.ucuncuMiktarToplam = 0;

                        // The LEFT JOINs keep item lines that have no stock record or no mapping;
                        // those give null txtBarkod, ESLEM and unit name. Only lines with a
                        // positive quantity are read.
                        String sorguFaturaDetay = "Select SatisDetayCihaz.*, StokSatis.txtBarkod, StokCariEsleme.ESLEM,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz ";
                        sorguFaturaDetay = sorguFaturaDetay + " LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) ";
                        // ESLEM comes from StokCariEsleme for this stock code and the customer
                        // code chosen above.
                        sorguFaturaDetay = sorguFaturaDetay + " LEFT JOIN StokCariEsleme StokCariEsleme ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokCariEsleme.STOK_KODU)) AND ltrim(rtrim(StokCariEsleme.CARI_KODU)) = '" + modDeclare.txtMusteriKod.replace("'", "''") + "' ";//stok eşleme sorgusu
                        sorguFaturaDetay = sorguFaturaDetay + " Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "' AND SatisDetayCihaz.intSatisMiktar > 0";


                        modDeclare.DigerAraToplam = 0;
                        Cursor rsDetay = UtilBlt.readSqliteTableReturnCursor(sorguFaturaDetay, FrmBasimBixilon.this.getApplicationContext());

                        //FaturaBaslikKalemlerBastir
                        String AltSatirMetni = "";

                        int YazilacakKolonBoslukNormal = 0;
                        int YazilacakKolonBoslukGelis = 0;
                        // son okunan sahada satır geçişi yazdırıldıysa 1
                        int AltSatirYazdir = 0;
                        //region DEGISKENLER
                        int AlanNoAlt = 0;
                        String AciklamaAlt = "";
                        int SatirAlt = 0;
                        int SutunAlt = 0;
                        int OndalikAlt = 0;
                        int UzunlukAlt = 0;
                        int SagaDayaAlt = 0;
                        int SifirsaYazmaAlt = 0;
                        int TurkecelesmeAlt = 0;
                        //endregion

                        while (rsDetay.moveToNext()) {
                            // Set to the query's row count on every pass, which is the number of
                            // item lines with positive quantity.
                            modDeclare.ToplamKalemAdedi = rsDetay.getCount();

                            // Positional reads assume the SatisDetayCihaz.* columns come first in
                            // table order, with the joined columns after them.
                            modDeclare.txtStokKod = rsDetay.getString(2);

                            modDeclare.txtStokAd = rsDetay.getString(3);
                            int indexBirim1Ad = rsDetay.getColumnIndex("txtBirim1Ad");
                            modDeclare.txtStokBirimAd = rsDetay.getString(indexBirim1Ad);
                            modDeclare.LngStokBirimKatSayi = rsDetay.getDouble(5);

                            modDeclare.DblSatisFiyati = rsDetay.getDouble(6);
                            modDeclare.Lngiskonto1 = rsDetay.getDouble(7);
                            modDeclare.Lngiskonto2 = rsDetay.getDouble(8);
                            modDeclare.Lngiskonto3 = rsDetay.getDouble(9);

                            int indexintiskonto6 = rsDetay.getColumnIndex("intiskonto6");
                            modDeclare.Lngiskonto6 = rsDetay.getDouble(indexintiskonto6);

                            int indexAciklamaDetay = rsDetay.getColumnIndex("txtAciklama");
                            modDeclare.SatirAciklamaBasimYazilacak = rsDetay.getString(indexAciklamaDetay);

                            int indexStokAdiKisa = rsDetay.getColumnIndex("txtStokKisaIsim");
                            modDeclare.StokKisaAdiBasim = rsDetay.getString(indexStokAdiKisa);

                            int indexDbliskonto6Tutar = rsDetay.getColumnIndex("Dbliskonto6Tutar");
                            modDeclare.Dbliskonto6Tutar = rsDetay.getDouble(indexDbliskonto6Tutar);


                            modDeclare.Dbliskonto1Tutar = rsDetay.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = rsDetay.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = rsDetay.getDouble(12);
                            modDeclare.intKdv = rsDetay.getInt(13);
                            modDeclare.DblKdvTutar = rsDetay.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = rsDetay.getDouble(15);
                            modDeclare.SatisMiktar = rsDetay.getDouble(16);
                            modDeclare.DblSatisTutar = rsDetay.getDouble(17);
                            modDeclare.txtStokOzelKod5 = rsDetay.getString(18);
                            modDeclare.LngVerilenPromosyon = rsDetay.getLong(19);
                            modDeclare.PromosyonSatisFiyati = rsDetay.getDouble(20);
                            modDeclare.PromosyonKdv = rsDetay.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = rsDetay.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = rsDetay.getString(24);
                            modDeclare.Lngiskonto4 = rsDetay.getDouble(25);
                            modDeclare.Lngiskonto5 = rsDetay.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = rsDetay.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = rsDetay.getDouble(28);

                            rsDetay.getInt(30);

                            modDeclare.ikinciMiktar = rsDetay.getString(33);

                            int indexBarkod = rsDetay.getColumnIndex("txtBarkod");
                            modDeclare.txtBarkod = rsDetay.getString(indexBarkod);
                            int indeESLEM = rsDetay.getColumnIndex("ESLEM");
                            modDeclare.txtCariStokKodu = rsDetay.getString(indeESLEM);

                            // Without a mapping, the own stock code is used in its place.
                            if (modDeclare.txtCariStokKodu == null || modDeclare.txtCariStokKodu.equals("")) {
                                modDeclare.txtCariStokKodu = modDeclare.txtStokKod;
                            }

                            // The base per VAT rate is price times quantity minus all six line
                            // discounts. For example, 10 × 3 − 2 = 28 is added to the bucket of
                            // the line's rate. Only rates 0, 1, 8 and 18 are accumulated; other
                            // rates add to none.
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

                            //Nihai Fiyat Hesaplama
                            double dTMPNihaiTutar = modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1 / 100;
                            // Discounts 1 to 4 are applied one after another, each on the already
                            // reduced price. For example, 100 with 10% gives 90, then 5% gives
                            // 85.5. Discounts 5 and 6 do not enter NihaiFiyat.
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - dTMPNihaiTutar;
                            dTMPNihaiTutar = modDeclare.NihaiFiyat * modDeclare.Lngiskonto2 / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - dTMPNihaiTutar;
                            dTMPNihaiTutar = modDeclare.NihaiFiyat * modDeclare.Lngiskonto3 / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - dTMPNihaiTutar;
                            dTMPNihaiTutar = modDeclare.NihaiFiyat * modDeclare.Lngiskonto4 / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - dTMPNihaiTutar;

                            modDeclare.NihaiTutar = modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                            // Gross line total with VAT and before discounts. For example, 10 × 3
                            // at rate 18 adds 30 × 1.18 = 35.4.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) * (Double.valueOf(modDeclare.intKdv + 100) / 100.0));

                            // getColumnIndex gives -1 for a column the query does not return, and
                            // reading index -1 throws. These three columns must exist in the
                            // result.
                            modDeclare.KoliBirimAdi = rsDetay.getString(rsDetay.getColumnIndex("txtikinciBirimAd"));

                            modDeclare.ikinciMiktar = rsDetay.getString(rsDetay.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = rsDetay.getLong(rsDetay.getColumnIndex("DblPaketKoliSayisi"));


                            // Builds the package-count text. With ucuncuMiktar 3, "KOLİ" gives "3
                            // KL", and "PAKET" with ikinciMiktar "0" also gives "3 KL". "PAKET"
                            // with "4" gives "3 KL 4 PK", and any other unit gives "4 PK". A null
                            // unit name throws.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                // Long.valueOf needs a whole-number string; a value such as "4.0"
                                // throws and ends the print in the catch block.
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            } else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }


                            modDeclare.ucuncuMiktarToplam = modDeclare.ucuncuMiktarToplam + Double.valueOf(modDeclare.ucuncuMiktar);

                            modDeclare.MiktarToplam = modDeclare.MiktarToplam + modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam = modDeclare.ikinciMiktarToplam + Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            // The item layout (SahaYer 1) is read again for every item line, with
                            // the same ordering rule as the header.
                            sorgu1 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun";

                            rs0 = UtilBlt.readSqliteTableReturnCursor(sorgu1, FrmBasimBixilon.this.getApplicationContext());

                            while (rs0.moveToNext()) {
                                AlanNoAlt = rs0.getInt(0);
                                rs0.getString(1);
                                AciklamaAlt = rs0.getString(2);
                                SatirAlt = rs0.getInt(3);
                                SutunAlt = rs0.getInt(4);
                                OndalikAlt = rs0.getInt(5);
                                UzunlukAlt = rs0.getInt(6);
                                SagaDayaAlt = rs0.getInt(7);
                                SifirsaYazmaAlt = rs0.getInt(8);
                                TurkecelesmeAlt = rs0.getInt(9);
                                rs0.getInt(10);

                                // On the first item, BirOncekiSatir still holds the last header
                                // row. Within the item layout a row change only breaks the line:
                                // gaps between item rows are not padded with blank lines, and
                                // YazildigiSatir is not advanced.
                                if ((BirOncekiSatir != SatirAlt) && (BirOncekiSatir != 0)) {
                                    if (!AltSatirMetni.equalsIgnoreCase("")) {
                                        String YazilacakMetin = AltSatirMetni + "\n";

                                        if (!YazilacakMetin.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);
                                            }
                                        }
                                    }

                                    AltSatirMetni = "";
                                    BirOncekiSatir = SatirAlt;
                                    AltSatirYazdir = 1;
                                    YazilacakKolonBoslukGelis = 0;
                                } else {
                                    AltSatirYazdir = 0;
                                }

                                if ((BirOncekiSatir != SatirAlt) && (BirOncekiSatir == 0)) { //ilk satır
                                    BirOncekiSatir = SatirAlt;
                                    YazilacakKolonBoslukGelis = 0;
                                }

                                YazilacakKolonBoslukNormal = SutunAlt - YazilacakKolonBoslukGelis;

                                if (YazilacakKolonBoslukNormal > 0) {
                                    AltSatirMetni = AltSatirMetni + UtilBlt.Space(YazilacakKolonBoslukNormal);
                                } else {
                                    SutunAlt = YazilacakKolonBoslukGelis;
                                }

                                YazilacakKolonBoslukGelis = SutunAlt + UzunlukAlt;

                                //Yazılacak Değer
                                String Yazilacaksatirdegeri = modDizayn.AlanaGoreDegerDondur(AlanNoAlt, OndalikAlt, SagaDayaAlt, Baslangic, UzunlukAlt, AciklamaAlt, SifirsaYazmaAlt, TurkecelesmeAlt);
                                // The item layout query has no Baslangic column, so Baslangic here still
                                // holds the value read for the last header field.
                                AltSatirMetni = AltSatirMetni + Yazilacaksatirdegeri;
                            }


                            // AltSatirYazdir reflects only the last item field. 0 means it stayed
                            // on the current row, so the buffer is sent now. 1 means it opened a
                            // new row, so its text stays in AltSatirMetni and goes out with a later flush.
                            if (AltSatirYazdir == 0) {
                                if (!AltSatirMetni.equalsIgnoreCase("")) {
                                    String YazilacakMetin = AltSatirMetni + "\n";

                                    if (!YazilacakMetin.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }
                                }

                                AltSatirMetni = "";
                                YazilacakKolonBoslukGelis = 0;
                            }

                            modDeclare.AraToplam = modDeclare.AraToplam + (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar);
                            modDeclare.NihaiAraToplam = modDeclare.NihaiAraToplam + (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                        }
                        //TOPLAMLAR

                        if (ToplamBaslangicSatiri > 0) {
                            // This count is absolute, not relative to lines already printed.
                            // ToplamBaslangicSatiri 3 gives three newlines after the last item,
                            // however many item lines came before.
                            String YazilacakSatirlar = "";

                            for (int i = 0; i <= (ToplamBaslangicSatiri - 1); i++) {
                                YazilacakSatirlar = YazilacakSatirlar + "\n";
                            }

                            if (!YazilacakSatirlar.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakSatirlar);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }

                        }


                        AltSatirMetni = "";
                        // BirOncekiSatirAlt restarts at 0 so the first footer field is treated as
                        // the first row. SifirsaSatirYazmaModuOn is 1 while the current row is to
                        // be dropped.
                        int BirOncekiSatirAlt = 0;
                        int SifirsaSatirYazmaModuOn = 0;
                        YazilacakKolonBoslukGelis = 0;

                        sorgu1 = "select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "' ORDER BY Satir, Sutun";
                        rs0 = UtilBlt.readSqliteTableReturnCursor(sorgu1, FrmBasimBixilon.this.getApplicationContext());

                        while (rs0.moveToNext()) {
                            AlanNoAlt = rs0.getInt(0);
                            rs0.getString(1);
                            AciklamaAlt = rs0.getString(2);
                            SatirAlt = rs0.getInt(3);
                            SutunAlt = rs0.getInt(4);
                            OndalikAlt = rs0.getInt(5);
                            UzunlukAlt = rs0.getInt(6);
                            SagaDayaAlt = rs0.getInt(7);
                            SifirsaYazmaAlt = rs0.getInt(8);
                            TurkecelesmeAlt = rs0.getInt(9);
                            rs0.getInt(10);


                            if ((BirOncekiSatirAlt != SatirAlt) && (BirOncekiSatirAlt != 0)) {
                                // In skip mode the buffered row is discarded instead of printed,
                                // and the state is reset for the new row.
                                if (!AltSatirMetni.equalsIgnoreCase("") && (SifirsaSatirYazmaModuOn == 0)) {
                                    String YazilacakMetin = AltSatirMetni + "\n";

                                    if (!YazilacakMetin.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);
                                        }
                                    }

                                    AltSatirMetni = "";
                                    BirOncekiSatirAlt = SatirAlt;
                                    SifirsaSatirYazmaModuOn = 0;
                                    YazilacakKolonBoslukGelis = 0;
                                    AltSatirYazdir = 1;
                                } else {
                                    AltSatirYazdir = 0;
                                }

                                // sıfır değerli satır yazılmadan atlanır
                                if ((SifirsaSatirYazmaModuOn == 1)) {
                                    AltSatirMetni = "";
                                    BirOncekiSatirAlt = SatirAlt;
                                    SifirsaSatirYazmaModuOn = 0;
                                    YazilacakKolonBoslukGelis = 0;
                                }
                            } else {
                                AltSatirYazdir = 0;
                            }

                            if ((BirOncekiSatirAlt != SatirAlt) && (BirOncekiSatirAlt == 0)) { //ilk satır
                                YazilacakKolonBoslukGelis = 0;
                            } else {
                                SatirAlt = BirOncekiSatirAlt;
                            }

                            //Satır sütün değerleri uygula
                            YazilacakKolonBoslukNormal = SutunAlt - YazilacakKolonBoslukGelis;

                            // Uses the same column rule as the header: the start moves to the
                            // previous end when fields overlap.
                            if (YazilacakKolonBoslukNormal > 0) {
                                AltSatirMetni = AltSatirMetni + UtilBlt.Space(YazilacakKolonBoslukNormal);
                            } else {
                                SutunAlt = YazilacakKolonBoslukGelis;
                            }

                            YazilacakKolonBoslukGelis = SutunAlt + UzunlukAlt;

                            int SifirsaSatirYazma = rs0.getInt(11);

                            //Yazılacak Değer
                            String Yazilacaksatirdegeri = modDizayn.AlanaGoreDegerDondur(AlanNoAlt, OndalikAlt, SagaDayaAlt, Baslangic, UzunlukAlt, AciklamaAlt, SifirsaYazmaAlt, TurkecelesmeAlt);

                            if (SifirsaSatirYazma == 1) {
                                // Skip mode starts when Val of the field text, with spaces
                                // removed, is "0", "0.0", empty, or "00" once dots are removed. It
                                // drops the whole row the field is on at the next row change,
                                // including fields appended before it.
                                String SayisalDeger = UtilBlt.Val(Yazilacaksatirdegeri.replace(" ", ""));
                                if ((SayisalDeger.equalsIgnoreCase("0.0")) || (SayisalDeger.equalsIgnoreCase("0")) || (SayisalDeger.replace(".", "").equalsIgnoreCase("00")) || (SayisalDeger.equalsIgnoreCase(""))) {
                                    SifirsaSatirYazmaModuOn = 1;
                                }
                            }

                            AltSatirMetni = AltSatirMetni + Yazilacaksatirdegeri;

                            BirOncekiSatirAlt = SatirAlt;
                        }


                        // The last footer row is sent only when AltSatirYazdir is 0.
                        // SifirsaSatirYazmaModuOn is not consulted here.
                        if (AltSatirYazdir == 0) {

                            String YazilacakMetin = AltSatirMetni + "\n";

                            if (!YazilacakMetin.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, YazilacakMetin);

                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        // The invoice is flagged Yazdirildi only after this copy has been sent
                        // without error, and again on every further copy.
                        UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = '" + modDeclare.YazilacakFaturaNo.trim().replace("'", "''") + "'", getApplicationContext());

                        // Counted once a full copy has been sent. As an instance field,
                        // BasilanNushaSayisi keeps counting across the re-runs of FaturaBasGr
                        // started from the dialog.
                        BasilanNushaSayisi = BasilanNushaSayisi + 1;
                        closePrinter(FrmBasimBixilon.this);

                        rs2 = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_GrFaturaBasmaDizayni + "'", FrmBasimBixilon.this);
                        // With NushaSayisi 0 or 1 the activity finishes after one copy. With 3,
                        // the prompt appears after copies 1 and 2, and the activity finishes after
                        // copy 3.
                        int NushaSayisi = 0;
                        if (rs2.getCount() > 0) {
                            rs2.moveToFirst();
                            NushaSayisi = rs2.getInt(0);
                        }

                        //BASILACAK NUSHA SAYISI 1'den fazlaysa uyarı ver.
                        if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                            //uyarı ver, onaylanırsa diğer nüsha basılsın.
                            runOnUiThread(new Runnable() {
                                // Dialogs are built on the UI thread because this code runs on the
                                // worker thread.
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
                                                                // Starts the whole flow again on a new thread: the
                                                                // invoice is re-read, totals are reset, the next copy
                                                                // is printed and the invoice is flagged again.
                                                                FaturaBasGr();
                                                            } catch (Exception ex) {
                                                                Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    })
                                            .setNegativeButton("Basım Yapma",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // Stops further copies and closes the activity.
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
                    } else {
                        // Only a message is shown here; the progress dialog stays open and the
                        // activity is not finished.
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                    }

                } catch (Exception e) {
                    // Any failure in the flow, whether from the database, parsing or the printer,
                    // ends here, and the dialog is shown on the UI thread.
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
                                                    // closePrinter is also called when the failure
                                                    // happened before openPrinter ran.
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
                }//endregion


            }//END RUN

        }//ENDTHREAD.

                .start();
        //endregion

    }

    /**
     * This prints one copy of modDeclare.YazilacakFaturaNo using the layout named in
     * Satici_GrFaturaBasmaDizayni. It prints header fields (SahaYer 0), then one block per line
     * item (SahaYer 1), then totals (SahaYer 2), and finally either prompts for the next copy or
     * closes the screen.
     */
    public void FaturaBasBilgiFisi() {
        // The work runs on a plain thread so printer I/O and sleeps do not block the UI. Anything
        // that touches dialogs goes through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //Yazılacak fatura bilgileri alınıyor
                    String FaturaNoSql = DatabaseUtils.sqlEscapeString(modDeclare.YazilacakFaturaNo.trim());
                    String Sorgu = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = " + FaturaNoSql;

                    // Only lines with a positive quantity are printed. The LEFT JOIN keeps lines
                    // whose stock code has no StokSatis match, in which case barcode, unit and
                    // short name are null.
                    String SorguSatirlar = "Select SatisDetayCihaz.*, StokSatis.txtBarkod,StokSatis.txtBirim1Ad,StokSatis.txtStokKisaIsim From SatisDetayCihaz SatisDetayCihaz  LEFT JOIN StokSatis StokSatis ON ltrim(rtrim(SatisDetayCihaz.txtStokKodu)) = ltrim(rtrim(StokSatis.txtStokKod)) Where ltrim(rtrim(SatisDetayCihaz.txtFaturaNo)) = " + FaturaNoSql + " AND SatisDetayCihaz.intSatisMiktar > 0";

                    Cursor cur = UtilBlt.readSqliteTableReturnCursor(Sorgu, getApplicationContext());
                    // When the invoice is not found, only a message is shown and nothing is
                    // flagged as printed.
                    if (cur.getCount() > 0) {
                        // Header values are read by position from a Select *, so they depend on
                        // the column order of SatisMasterCihaz. Adding or reordering columns
                        // shifts every numeric index below, while getColumnIndex reads are
                        // unaffected.
                        cur.moveToFirst();
                        modDeclare.txtFaturaSeri = cur.getString(0);
                        modDeclare.txtFaturaNo = cur.getString(1);
                        modDeclare.txtFaturaSeriNo = modDeclare.txtFaturaSeri + " " + modDeclare.txtFaturaNo;
                        // If the parent-account code is null or empty, the customer's own code is
                        // used instead.
                        modDeclare.txtMusteriKod = cur.getString(cur.getColumnIndex("txtAnaCariKod"));
                        if (modDeclare.txtMusteriKod == null || modDeclare.txtMusteriKod.equalsIgnoreCase("")) {
                            modDeclare.txtMusteriKod = cur.getString(cur.getColumnIndex("txtMusteriKod"));
                        }
                        MusterileriBul(modDeclare.txtMusteriKod);
                        modDeclare.Dbliskonto1TutarGenel = cur.getDouble(4);
                        modDeclare.Dbliskonto2TutarGenel = cur.getDouble(5);
                        modDeclare.Dbliskonto3TutarGenel = cur.getDouble(6);
                        modDeclare.DblKdvTutarGenel = cur.getDouble(7);
                        modDeclare.DblSatisTutarGenel = cur.getDouble(8);
                        modDeclare.DblPromosyonindirimTutarGenel = cur.getDouble(9);
                        modDeclare.DblGenelToplam = cur.getDouble(10);
                        modDeclare.Tarih = cur.getString(12);
                        modDeclare.Saat = cur.getString(13);
                        modDeclare.DblKdvTutar1 = cur.getDouble(15);
                        modDeclare.DblKdvTutar2 = cur.getDouble(16);
                        modDeclare.DblKdvTutar3 = cur.getDouble(17);
                        modDeclare.Dbliskonto6TutarGenel = cur.getDouble(cur.getColumnIndex("Dbliskonto6TutarGenel"));
                        modDeclare.DblKdvTutar4 = cur.getDouble(18);
                        modDeclare.Dbliskonto4TutarGenel = cur.getDouble(21);
                        modDeclare.Dbliskonto5TutarGenel = cur.getDouble(22);
                        modDeclare.FaturaVadesi = cur.getString(23);
                        modDeclare.YazilacakAciklama = cur.getString(cur.getColumnIndex("txtAciklama"));
                        // The parent account's title is read only when BagliCariVar is 1. A null
                        // value becomes an empty string.
                        if (modDeclare.BagliCariVar == 1) {
                            if (!cur.isNull(27))
                                modDeclare.txtAnaCariUnvan = cur.getString(27);
                            else
                                modDeclare.txtAnaCariUnvan = "";
                        }
                        // FaturaVadesi must be whole-number text. Any other value throws
                        // NumberFormatException and goes to the error dialog before anything is
                        // printed.
                        modDeclare.VadeTarihi = UtilBlt.TarihEkle(modDeclare.Tarih, Integer.valueOf(modDeclare.FaturaVadesi), getApplicationContext());
                        Integer ulimit;
                        Integer alimit;
                        Integer ilimit;
                        Integer blimit;

                        alimit = 48;
                        ulimit = 48;
                        ilimit = 48;
                        blimit = 48;
                        String line1, line2, Adres1, Adres2;
                        line1 = modDeclare.txtMusteriUnvan1;
                        line2 = "";
                        // A title longer than 48 characters is split at character 48. For example,
                        // 60 characters become characters 0 to 47 and 48 to 59. The second part is
                        // not limited, and titles of 48 characters or fewer leave line2 empty.
                        if (modDeclare.txtMusteriUnvan1.length() > alimit) {
                            line1 = modDeclare.txtMusteriUnvan1.substring(0, ulimit);
                            line2 = modDeclare.txtMusteriUnvan1.substring(ilimit, modDeclare.txtMusteriUnvan1.length());
                        }
                        modDeclare.txtMusteriUnvan1 = line1;
                        modDeclare.txtMusteriUnvan2 = line2;

                        // The two address parts are joined without a separator and split again at
                        // 48. For example, 30 + 25 = 55 characters become 48 and 7. The split
                        // values overwrite modDeclare, and the field formatter reads them from
                        // there.
                        Adres1 = modDeclare.txtAdres1 + modDeclare.txtAdres2;
                        Adres2 = "";
                        if (Adres1.length() > blimit) {
                            Adres2 = Adres1.substring(ilimit, Adres1.length());
                            Adres1 = Adres1.substring(0, alimit);
                        }
                        modDeclare.txtAdres1 = Adres1;
                        modDeclare.txtAdres2 = Adres2;

                        modDeclare.ETTNNo = "";
                        modDeclare.EFaturaNumarasi = "";

                        // LogoKodu stays 0 when the design name is not found.
                        Integer LogoKodu = 0;
                        Cursor curDizayn = UtilBlt.readSqliteTableReturnCursor("select LogoKodu from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_GrFaturaBasmaDizayni), FrmBasimBixilon.this);
                        if (curDizayn.getCount() > 0) {
                            curDizayn.moveToFirst();
                            LogoKodu = curDizayn.getInt(0);
                        }

                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_GrFaturaBasmaDizayni);

                        // Text sent after this point uses encoding 1254, the Windows Turkish code
                        // page. It is set only after the printer has been opened and LogoBas has
                        // run.
                        posPrinter.setCharacterEncoding(1254);
                        int KalemBaslamaSatiri, ToplamBaslamaSatiri;
                        KalemBaslamaSatiri = 0;
                        ToplamBaslamaSatiri = 0;

                        //*******************FATURA SAYFA DIZAYN BILGISI ALANABILIYOR***************
                        Cursor curSayfaKural = UtilBlt.readSqliteTableReturnCursor("select SatirSayisi,KalemBaslamaSatiri,ToplamBaslangicSatiri,MaxKalemAdedi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_GrFaturaBasmaDizayni), getApplicationContext());
                        if (curSayfaKural.getCount() > 0) {
                            curSayfaKural.moveToFirst();
                            curSayfaKural.getInt(0);
                            KalemBaslamaSatiri = curSayfaKural.getInt(1);
                            ToplamBaslamaSatiri = curSayfaKural.getInt(2);
                            curSayfaKural.getInt(3);
                        }

                        //*******************FATURA DETAY BASLAMADAN ONCE BASILACAK SATIRLAR YAZILIYOR***************
                        String Aciklama, Buffer;
                        int AlanNo, Satir, Sutun, Ondalik, Uzunluk, SagaDaya, SifirsaYazma, Turkecelesme, Baslangic, TopSutunPos, EskiSatir, YazilanSatir;
                        Buffer = "";
                        Baslangic = 0;
                        TopSutunPos = 0;
                        EskiSatir = 0;
                        YazilanSatir = 0;
                        //*******************FATURA DETAY BASLAMADAN ONCE KONTROL EDILECEK SAHALAR ALINIYOR***************
                        Cursor curAlanlar = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,Baslangic from Dizayn WHERE SahaYer =0 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_GrFaturaBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                        // The fields arrive sorted by Satir, then Sutun, and this loop lays them
                        // out as text lines. Buffer holds the current row, EskiSatir is that row's
                        // number, TopSutunPos is the first free column in it, and YazilanSatir
                        // counts lines already sent to the printer. A row is written only when a
                        // field from a different row arrives.
                        while (curAlanlar.moveToNext()) {
                            AlanNo = curAlanlar.getInt(0);
                            curAlanlar.getString(1);
                            Aciklama = curAlanlar.getString(2);
                            Satir = curAlanlar.getInt(3);
                            Sutun = curAlanlar.getInt(4);
                            Ondalik = curAlanlar.getInt(5);
                            Uzunluk = curAlanlar.getInt(6);
                            SagaDaya = curAlanlar.getInt(7);
                            SifirsaYazma = curAlanlar.getInt(8);

                            Turkecelesme = curAlanlar.getInt(9);
                            curAlanlar.getInt(10);
                            Baslangic = curAlanlar.getInt(11);

                            //*******************YENI SATIR KONTROLU YAPILIYOR***************

                            if (EskiSatir != Satir && EskiSatir != 0 && !Buffer.equalsIgnoreCase("")) {//Satir farkli ise
                                String AltatcakBuffer;
                                AltatcakBuffer = Buffer + "\n";
                                if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AltatcakBuffer);
                                    // Each write is followed by a 300 ms pause on this worker
                                    // thread, but only on API level 30 and above. Lower levels
                                    // write back to back.
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);

                                    }
                                }
                                ++YazilanSatir;
                                Buffer = "";
                                EskiSatir = Satir;
                                TopSutunPos = 0;
                            }

                            // Feed blank lines down to the row of the field
                            if (YazilanSatir < Satir) {
                                // This sends one newline per missing row. For example, with
                                // YazilanSatir at 2 and Satir at 5 it sends three newlines, and
                                // YazilanSatir becomes 5.
                                for (int i = 0; i <= (Satir - YazilanSatir) - 1; i++)
                                    Buffer += "\n";

                                if (!Buffer.equalsIgnoreCase("")) {
                                    posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Buffer);
                                    if (Build.VERSION.SDK_INT > 29) {
                                        Thread.sleep(300);

                                    }
                                }
                                Buffer = "";
                                YazilanSatir = Satir;
                            }

                            // After a flush EskiSatir already equals Satir, so this reassignment
                            // changes nothing. When the earlier row produced no text, there was no
                            // flush, so this field is placed on the earlier row number instead of
                            // its own.
                            if (EskiSatir != Satir && EskiSatir == 0) {
                                TopSutunPos = 0;
                            } else {
                                Satir = EskiSatir;
                            }

                            // Columns are padded relative to the end of the previous field. For
                            // example, a field at column 10 with length 8 leaves TopSutunPos at
                            // 18. A next field at column 25 gets 7 spaces, but one at column 15
                            // gets none and is appended directly, so overlapping fields push later
                            // ones to the right.
                            if (Sutun - TopSutunPos > 0) {
                                Buffer += UtilBlt.Space(Sutun - TopSutunPos);
                            } else {
                                Sutun = TopSutunPos;
                            }
                            TopSutunPos = Sutun + Uzunluk;
                            // The formatter reads the modDeclare values assigned above, so those
                            // assignments must come before the layout loops.
                            Buffer += modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            EskiSatir = Satir;

                        }
                        String cumleBuffer;
                        // The last header row is always sent, even when empty, and then counts as
                        // one written line.
                        cumleBuffer = Buffer + "\n";
                        if (!cumleBuffer.equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, cumleBuffer);
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);

                            }
                        }
                        //***********ONCEKI ALANLARI BASAR BASMAZ ALT SATIRA GECILIYOR*****************

                        ++YazilanSatir;
                        modDeclare.AraToplam = 0.0;
                        modDeclare.NihaiAraToplam = 0.0;

                        // The item section starts at an absolute line. For example, if the header
                        // ended with YazilanSatir at 6 and KalemBaslamaSatiri is 10, four blank
                        // lines are sent. Nothing is sent when the header already reached that
                        // line.
                        if (YazilanSatir < KalemBaslamaSatiri) {
                            Buffer = "";
                            for (int i = 0; i <= (KalemBaslamaSatiri - YazilanSatir) - 1; i++)
                                Buffer += "\n";

                            if (!Buffer.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Buffer);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);
                                }
                            }
                        }

                        //***********FATURA DETAY BASLIYOR*****************
                        if (!"".equalsIgnoreCase("")) {
                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
                            if (Build.VERSION.SDK_INT > 29) {
                                Thread.sleep(300);

                            }
                        }


                        // These totals are reset at the start of every copy, because each copy
                        // runs through all the items again.
                        modDeclare.ToplamKalemAdedi = 0;
                        modDeclare.MiktarToplam = 0.0;
                        modDeclare.ikinciMiktarToplam = 0.0;
                        modDeclare.ucuncuMiktarToplam = 0.0;

                        modDeclare.Kdv1Matrah = 0.0;
                        modDeclare.Kdv0Matrah = 0.0;
                        modDeclare.Kdv8Matrah = 0.0;
                        modDeclare.Kdv18Matrah = 0.0;
                        modDeclare.DigerAraToplam = 0.0;

                        Cursor curDetay = UtilBlt.readSqliteTableReturnCursor(SorguSatirlar, getApplicationContext());
                        boolean YeniSatirTespitEdildi = false;
                        Buffer = "";
                        TopSutunPos = 0;


                        while (curDetay.moveToNext()) {
                            // Every row gets the same value, the number of item rows in the
                            // cursor.
                            modDeclare.ToplamKalemAdedi = curDetay.getCount();
                            // Positions come from SatisDetayCihaz.* because the three StokSatis
                            // columns come after all of its columns. Those three are read by name.
                            modDeclare.txtStokKod = curDetay.getString(2);
                            modDeclare.txtStokAd = curDetay.getString(3);
                            modDeclare.txtStokBirimAd = curDetay.getString(curDetay.getColumnIndex("txtBirim1Ad"));
                            modDeclare.StokKisaAdiBasim = curDetay.getString(curDetay.getColumnIndex("txtStokKisaIsim"));
                            modDeclare.LngStokBirimKatSayi = curDetay.getDouble(5);
                            modDeclare.DblSatisFiyati = curDetay.getDouble(6);
                            modDeclare.Lngiskonto1 = curDetay.getDouble(7);
                            modDeclare.Lngiskonto2 = curDetay.getDouble(8);
                            modDeclare.Lngiskonto3 = curDetay.getDouble(9);
                            modDeclare.Lngiskonto6 = curDetay.getDouble(curDetay.getColumnIndex("intiskonto6"));
                            modDeclare.SatirAciklamaBasimYazilacak = curDetay.getString(curDetay.getColumnIndex("txtAciklama"));
                            modDeclare.Dbliskonto1Tutar = curDetay.getDouble(10);
                            modDeclare.Dbliskonto2Tutar = curDetay.getDouble(11);
                            modDeclare.Dbliskonto3Tutar = curDetay.getDouble(12);
                            modDeclare.intKdv = curDetay.getInt(13);
                            modDeclare.DblKdvTutar = curDetay.getDouble(14);
                            modDeclare.DblGenelSatisFiyati = curDetay.getDouble(15);
                            modDeclare.SatisMiktar = curDetay.getDouble(16);
                            modDeclare.DblSatisTutar = curDetay.getDouble(17);
                            modDeclare.txtStokOzelKod5 = curDetay.getString(18);
                            modDeclare.LngVerilenPromosyon = curDetay.getLong(19);
                            modDeclare.PromosyonSatisFiyati = curDetay.getDouble(20);
                            modDeclare.PromosyonKdv = curDetay.getInt(21);
                            modDeclare.DblPromosyonindirimTutar = curDetay.getDouble(22);
                            modDeclare.txtPromosyonAdGenel = curDetay.getString(24);
                            modDeclare.Lngiskonto4 = curDetay.getDouble(25);
                            modDeclare.Lngiskonto5 = curDetay.getDouble(26);
                            modDeclare.Dbliskonto4Tutar = curDetay.getDouble(27);
                            modDeclare.Dbliskonto5Tutar = curDetay.getDouble(28);
                            curDetay.getInt(30);
                            modDeclare.ikinciMiktar = curDetay.getString(33);
                            modDeclare.txtBarkod = curDetay.getString(curDetay.getColumnIndex("txtBarkod"));

                            // The tax base per line is price × quantity minus the six discount
                            // amounts. For example, 10 × 3 − 2 = 28 is added to Kdv18Matrah when
                            // intKdv is 18. Lines at any rate other than 0, 1, 8 or 18 are added
                            // to no bucket.
                            if (modDeclare.intKdv == 0)
                                modDeclare.Kdv0Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                            if (modDeclare.intKdv == 1)
                                modDeclare.Kdv1Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                            if (modDeclare.intKdv == 8)
                                modDeclare.Kdv8Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);
                            if (modDeclare.intKdv == 18)
                                modDeclare.Kdv18Matrah += (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar + modDeclare.Dbliskonto6Tutar);

                            Double HesaplananTutar = 0.0;
                            // Discounts 1 to 4 are compounded on the unit price, each one applied
                            // to the result of the previous. For example, 100 with 10% and then 5%
                            // gives 90 and then 85.5, not 85. Discounts 5 and 6 do not enter
                            // NihaiFiyat.
                            HesaplananTutar = (modDeclare.DblSatisFiyati * modDeclare.Lngiskonto1) / 100;
                            modDeclare.NihaiFiyat = modDeclare.DblSatisFiyati - HesaplananTutar;
                            HesaplananTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto2) / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - HesaplananTutar;
                            HesaplananTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto3) / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - HesaplananTutar;
                            HesaplananTutar = (modDeclare.NihaiFiyat * modDeclare.Lngiskonto4) / 100;
                            modDeclare.NihaiFiyat = modDeclare.NihaiFiyat - HesaplananTutar;

                            //NIHAI FIYATI OLAN ASIL ISKONTOLAR YUKARIDA YAPILMIS OLUN
                            modDeclare.NihaiTutar = (modDeclare.NihaiFiyat * modDeclare.SatisMiktar);
                            // This total includes VAT on the undiscounted list price. For example,
                            // 10 × 3 × (100 + 18) / 100 = 35.4.
                            modDeclare.DigerAraToplam = modDeclare.DigerAraToplam + modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * ((100d + modDeclare.intKdv) / 100d);

                            modDeclare.KoliBirimAdi = curDetay.getString(curDetay.getColumnIndex("txtikinciBirimAd"));
                            modDeclare.ikinciMiktar = curDetay.getString(curDetay.getColumnIndex("DblPaketSayisi"));
                            modDeclare.ucuncuMiktar = curDetay.getLong(curDetay.getColumnIndex("DblPaketKoliSayisi"));
                            // KOLİ, or PAKET with a package count of "0", prints crates only, such
                            // as "4 KL". PAKET with a positive count prints both, such as "2 KL 3
                            // PK". Any other unit prints packs only. Long.valueOf throws on text
                            // that is not a whole number, and a null unit name throws as well;
                            // both end in the error dialog.
                            if (modDeclare.KoliBirimAdi.equalsIgnoreCase("KOLİ") || (modDeclare.ikinciMiktar.equalsIgnoreCase("0") && modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET"))) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL";
                            } else if (modDeclare.KoliBirimAdi.equalsIgnoreCase("PAKET") && Long.valueOf(modDeclare.ikinciMiktar) > 0) {
                                modDeclare.TavukcuMiktarAltYazilacak = String.valueOf(modDeclare.ucuncuMiktar) + " KL " + modDeclare.ikinciMiktar + " PK";
                            } else {
                                modDeclare.TavukcuMiktarAltYazilacak = modDeclare.ikinciMiktar + " PK";
                            }
                            modDeclare.ucuncuMiktarToplam += Double.valueOf(modDeclare.ucuncuMiktar);

                            modDeclare.MiktarToplam += modDeclare.SatisMiktar;
                            modDeclare.ikinciMiktarToplam += Double.valueOf(UtilBlt.Val(modDeclare.ikinciMiktar));

                            Cursor curUrunAlanlari = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi from Dizayn WHERE SahaYer =1 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_GrFaturaBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                            while (curUrunAlanlari.moveToNext()) {
                                AlanNo = curUrunAlanlari.getInt(0);
                                curUrunAlanlari.getString(1);
                                Aciklama = curUrunAlanlari.getString(2);
                                Satir = curUrunAlanlari.getInt(3);
                                Sutun = curUrunAlanlari.getInt(4);
                                Ondalik = curUrunAlanlari.getInt(5);
                                Uzunluk = curUrunAlanlari.getInt(6);
                                SagaDaya = curUrunAlanlari.getInt(7);
                                SifirsaYazma = curUrunAlanlari.getInt(8);

                                Turkecelesme = curUrunAlanlari.getInt(9);
                                curUrunAlanlari.getInt(10);

                                // The flag is reset for every field, so after the loop it reflects
                                // only the last field of this item. When that field opened a new
                                // row, its text stays in Buffer and is written by the next row
                                // change.
                                YeniSatirTespitEdildi = false;
                                //*******************YENI SATIR KONTROLU YAPILIYOR***************

                                if (EskiSatir != Satir && EskiSatir != 0) {//Satir farkli ise
                                    if (!Buffer.equalsIgnoreCase("")) {
                                        String AltatcakBuffer;
                                        AltatcakBuffer = Buffer + "\n";
                                        if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AltatcakBuffer);
                                            if (Build.VERSION.SDK_INT > 29) {
                                                Thread.sleep(300);

                                            }
                                        }
                                    }

                                    Buffer = "";
                                    EskiSatir = Satir;
                                    TopSutunPos = 0;
                                    YeniSatirTespitEdildi = true;

                                }

                                if (EskiSatir != Satir && EskiSatir == 0) {
                                    EskiSatir = Satir;
                                    TopSutunPos = 0;
                                }

                                //*******************YENI SATIR KONTROLU YAPILIYOR BITIS***************

                                if (Sutun - TopSutunPos > 0)
                                    Buffer += UtilBlt.Space(Sutun - TopSutunPos);
                                else
                                    Sutun = TopSutunPos;

                                TopSutunPos = Sutun + Uzunluk;

                                Buffer += modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);

                            }


                            // Rows are written back to back within an item, with no padding for
                            // gaps in Satir. A single-row design is flushed here once per item.
                            if (!YeniSatirTespitEdildi) {
                                if (!Buffer.equalsIgnoreCase("")) {
                                    String AltatcakBuffer;
                                    AltatcakBuffer = Buffer + "\n";
                                    if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AltatcakBuffer);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);

                                        }
                                    }
                                }
                                Buffer = "";
                                TopSutunPos = 0;
                            }
                            // AraToplam is the sum before discounts, while NihaiAraToplam includes
                            // discounts 1 to 4.
                            modDeclare.AraToplam += modDeclare.DblSatisFiyati * modDeclare.SatisMiktar;
                            modDeclare.NihaiAraToplam += modDeclare.NihaiFiyat * modDeclare.SatisMiktar;

                        }

                        //*****************TOPLAM SATIR BAŞLANGIC*******************

                        if (ToplamBaslamaSatiri > 0) {
                            Buffer = "";
                            // The totals offset is counted from where the items stopped, not from
                            // the top of the page. A value of 3 sends three blank lines.
                            for (int i = 0; i <= ToplamBaslamaSatiri - 1; i++)
                                Buffer = Buffer + "\n";

                            if (!Buffer.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, Buffer);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);

                                }
                            }
                        }

                        boolean OncekiAlanBosdu = false;

                        Cursor curToplamAlanlari = UtilBlt.readSqliteTableReturnCursor("select AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SifirsaYazma,Turkecelesme,Tipi,SifirsaSatirYazma from Dizayn WHERE SahaYer =2 AND DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_GrFaturaBasmaDizayni) + " ORDER BY Satir, Sutun", getApplicationContext());
                        EskiSatir = 0;
                        Buffer = "";
                        TopSutunPos = 0;
                        while (curToplamAlanlari.moveToNext()) {
                            AlanNo = curToplamAlanlari.getInt(0);
                            curToplamAlanlari.getString(1);
                            Aciklama = curToplamAlanlari.getString(2);
                            Satir = curToplamAlanlari.getInt(3);
                            Sutun = curToplamAlanlari.getInt(4);
                            Ondalik = curToplamAlanlari.getInt(5);
                            Uzunluk = curToplamAlanlari.getInt(6);
                            SagaDaya = curToplamAlanlari.getInt(7);
                            SifirsaYazma = curToplamAlanlari.getInt(8);

                            Turkecelesme = curToplamAlanlari.getInt(9);
                            curToplamAlanlari.getInt(10);

                            //*******************YENI SATIR KONTROLU YAPILIYOR***************
                            if (EskiSatir != Satir && EskiSatir != 0) {//Satir farkli ise
                                // If the earlier row has no text and was not flagged, EskiSatir is
                                // left unchanged, so the next field joins the earlier row through
                                // the Satir = EskiSatir step below.
                                if (!Buffer.equalsIgnoreCase("") && !OncekiAlanBosdu) {
                                    String AltatcakBuffer;
                                    AltatcakBuffer = Buffer + "\n";
                                    if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                        posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AltatcakBuffer);
                                        if (Build.VERSION.SDK_INT > 29) {
                                            Thread.sleep(300);

                                        }
                                    }

                                    Buffer = "";
                                    EskiSatir = Satir;
                                    OncekiAlanBosdu = false;
                                    TopSutunPos = 0;
                                    YeniSatirTespitEdildi = true;
                                } else {
                                    YeniSatirTespitEdildi = false;
                                }

                                // A line whose marked field came out empty is dropped unprinted
                                if (OncekiAlanBosdu) {
                                    Buffer = "";
                                    EskiSatir = Satir;
                                    OncekiAlanBosdu = false;
                                    TopSutunPos = 0;
                                }
                            } else {
                                YeniSatirTespitEdildi = false;
                            }

                            if (EskiSatir != Satir && EskiSatir == 0) {
                                TopSutunPos = 0;
                            } else {
                                Satir = EskiSatir;
                            }

                            if (Sutun - TopSutunPos > 0)
                                Buffer += UtilBlt.Space(Sutun - TopSutunPos);
                            else
                                Sutun = TopSutunPos;

                            TopSutunPos = Sutun + Uzunluk;


                            // When SifirsaSatirYazma is 1, this field controls its row. If its
                            // value, with spaces removed and passed through Val, is "", "0",
                            // "0.0", or "00" once dots are removed, the whole row is discarded at
                            // the next row change instead of being printed.
                            int SatirinAltinaBosdegilseYerlestir = curToplamAlanlari.getInt(11);
                            String AlantanGelenAranacakDeger = modDizayn.AlanaGoreDegerDondur(AlanNo, Ondalik, SagaDaya, Baslangic, Uzunluk, Aciklama, SifirsaYazma, Turkecelesme);
                            if (SatirinAltinaBosdegilseYerlestir == 1) {
                                String StringAralik = AlantanGelenAranacakDeger.replace(" ", "");
                                String SorguTutar = UtilBlt.Val(StringAralik);
                                if (SorguTutar.equalsIgnoreCase("0.0") || SorguTutar.equalsIgnoreCase("0") || SorguTutar.replace(".", "").equalsIgnoreCase("00") || SorguTutar.equalsIgnoreCase("")) {
                                    OncekiAlanBosdu = true;
                                }
                            }
                            Buffer += AlantanGelenAranacakDeger;
                            EskiSatir = Satir;

                        }

                        if (!YeniSatirTespitEdildi) {
                            String AltatcakBuffer;
                            AltatcakBuffer = Buffer + "\n";
                            if (!AltatcakBuffer.equalsIgnoreCase("")) {
                                posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, AltatcakBuffer);
                                if (Build.VERSION.SDK_INT > 29) {
                                    Thread.sleep(300);

                                }
                            }
                        }
                        // The invoice is flagged as printed only after this copy has been sent
                        // without error.
                        UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Yazdirildi = 1  WHERE ltrim(rtrim(txtFaturaNo)) = " + FaturaNoSql, getApplicationContext());
                        // The copy is counted before the printer is closed and before the copy
                        // count is looked up.
                        BasilanNushaSayisi++;
                        closePrinter(FrmBasimBixilon.this);


                        Integer NushaSayisi;
                        NushaSayisi = 0;
                        Cursor curDizaynNushaSayisi = UtilBlt.readSqliteTableReturnCursor("select NushaSayisi from Dizayn WHERE DizaynAdi = " + DatabaseUtils.sqlEscapeString(""+modDeclare.Satici_GrFaturaBasmaDizayni), FrmBasimBixilon.this);
                        if (curDizaynNushaSayisi.getCount() > 0) {
                            curDizaynNushaSayisi.moveToFirst();
                            NushaSayisi = curDizaynNushaSayisi.getInt(0);
                        }


                        // A copy count of 0 or 1, or a design that is not found, finishes after
                        // one copy. With a count of 3, the prompt appears after copies 1 and 2.
                        // "Tamam" calls this method again, which starts a new thread and repeats
                        // everything, including the Yazdirildi update and every query. "Basım
                        // Yapma" ends without further copies.
                        if (NushaSayisi > 1 && BasilanNushaSayisi < NushaSayisi) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);


                                    alertDialogBuilder.setMessage("Diğer nüsha basılacak; kağıdı kopartıp yazıcıyı hazır duruma getirin.").setTitle("Bildirim").setCancelable(false).setIcon(null).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                dialog.cancel();
                                                FaturaBasBilgiFisi();
                                            } catch (Exception e) {
                                                Toast.makeText(FrmBasimBixilon.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });
                                    AlertDialog alertD = alertDialogBuilder.create();
                                    alertD.show();


                                }
                            });

                        } else {
                            progressDialog.dismiss();
                            finishFromChild(getParent());
                        }


                    } else {
                        UtilBlt.MsgBox(modDeclare.YazilacakFaturaNo + " Numaralı Fatura Bulunamadı !", "Fatura Basimi", getApplicationContext());
                    }
                } catch (Exception e) {
                    // Every failure ends here, whether from a query, number parsing or a printer
                    // call. The dialog must be built on the UI thread because this code runs on
                    // the worker thread. The printer is closed only after the user taps Tamam.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);


                            alertDialogBuilder.setMessage("Yazıcıdan basım yapılırken hata oluştu.Hata Mesajı :" + e.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu").setIcon(null).setCancelable(false).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The printer is closed before the screen is dismissed.
                                    closePrinter(FrmBasimBixilon.this);
                                    progressDialog.dismiss();
                                    finishFromChild(getParent());
                                }
                            });
                            AlertDialog alertD = alertDialogBuilder.create();
                            alertD.show();


                        }
                    });

                    Log.e("Main", "Exe ", e);


                }

            }

        }.start();
    }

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

                    LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_DagitimIrsaliyeBasmaDizayni);
                    // The character encoding is set after LogoBas and before the first printNormal,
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

    /**
     * Prints one receipt for the pending lines in BekleyenSiparisTemp, headed by the customer
     * fields held in modDeclare.
     */
    public void BekleyenSiparisBas() {

        new Thread(){
            @Override
            public void run(){


                try {


                    int LogoKodu = 0;

                    // Only stock lines with quantity still to deliver are read, summed per stock
                    // code. IKIMIK converts that sum to the second unit, rounded to two places: a
                    // remaining 12 with LngBirim2KatSayi 0.25 gives 3.0. The LEFT JOIN keeps stock
                    // codes that have no StokSatis row.
                    String _Sql = "Select StokKodu,txtStokAd,SUM(Miktar-TeslimMiktar) AS Miktar,txtBirim1Ad,txtBirim2Ad,ROUND(SUM(Miktar-TeslimMiktar) * LngBirim2KatSayi,2) AS IKIMIK From BekleyenSiparisTemp TEMP LEFT JOIN StokSatis ST ON TEMP.StokKodu = ST.txtStokKod WHERE Miktar-TeslimMiktar > 0 GROUP BY StokKodu,txtStokAd,txtBirim1Ad,txtBirim2Ad ";
                    Cursor MusSatFat1 = UtilBlt.readSqliteTableReturnCursor(_Sql, getApplicationContext());
                    // When there are no pending lines, nothing is printed, the printer is never
                    // opened and the activity stays open.
                    if (MusSatFat1.getCount() > 0) {


                        // LogoKodu stays 0 when no Dizayn row matches the design name. The value
                        // is handed to LogoBas as is.
                        _Sql = "select LogoKodu from Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_IadeBasmaDizayni + "'";
                        Cursor MusSatFat = UtilBlt.readSqliteTableReturnCursor(_Sql, FrmBasimBixilon.this);
                        if (MusSatFat.getCount() > 0) {
                            MusSatFat.moveToFirst();
                            LogoKodu = MusSatFat.getInt(0);
                        }

                        // Order matters here. BasimYap2 and openPrinter come before LogoBas, and
                        // all three come before the first printNormal on the shared posPrinter.
                        BasimYap2(FrmBasimBixilon.this);
                        openPrinter(FrmBasimBixilon.this);
                        LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_IadeBasmaDizayni);
                        String _SatırBilgisi = "";


                        // Set after LogoBas and before the first text line, so every header and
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


                } catch (final Exception exe) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            alertDialogBuilder.setMessage("Yazıcıdan basım yapılırken hata oluştu." + "Hata Mesajı :" + exe.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null).setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The printer may have been opened before the failure.
                                            closePrinter(FrmBasimBixilon.this);
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });
                            alertDialogBuilder.create().show();
                        }
                    });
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
                int LogoKodu;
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
                        LogoKodu = 0;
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
                                LogoKodu = MusSatFat.getInt(0);
                            }


                            LogoBas(FrmBasimBixilon.this, LogoKodu, modDeclare.Satici_IadeBasmaDizayni);

                            // Set again for every receipt, right after LogoBas and before that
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

                } catch (final Exception exe) {
                    // Any exception from a query or a print call, or from a null text field, is
                    // shown; Tamam closes the printer on the UI thread and finishes the activity.
                    // Customers not yet printed are skipped.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmBasimBixilon.this);
                            alertDialogBuilder.setMessage("Yazıcıdan basım yapılırken hata oluştu." + "Hata Mesajı :" + exe.toString() + "   " + modDeclare.SonOlusanHataMesaji).setTitle("Dizayn Yazdırma Sorunu")
                                    .setIcon(null).setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            closePrinter(FrmBasimBixilon.this);
                                            progressDialog.dismiss();
                                            finishFromChild(getParent());
                                        }
                                    });
                            alertDialogBuilder.create().show();
                        }
                    });
                    Log.e("Main", "Exe ", exe);

                }

            }
        }.start();




    }
}
