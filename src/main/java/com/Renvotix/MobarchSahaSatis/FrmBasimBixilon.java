package com.Renvotix.MobarchSahaSatis;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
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

public class FrmBasimBixilon extends AppCompatActivity {

    /**
     * These are static and shared across activity instances. Each BasimYap2 call replaces them.
     */
    private static POSPrinter posPrinter;

    private static BXLConfigLoader bxlConfigLoader;

    private static final String DEVICE_ADDRESS_START = " (",
    DEVICE_ADDRESS_END = ")";

    static String logicalName;

    private static int compress = 0,brightness = 40;

    int BasilanNushaSayisi = 0;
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


    private static void print2(Context context, int baski, int sortec) {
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

            // baski selects the image source: 1 and 2 are bundled resources, 3 is an external
            // file. Any other value prints nothing. 300 is the width passed to printBitmap.
            if(baski == 1){
                // Seçilen görsel açılmak üzere inputStream.
                inputStream = context.getResources().openRawResource(R.raw.semerciogluantalya);
                // Seçilen görsel açılıyor.
                Bitmap imageToPrint = BitmapFactory.decodeStream(inputStream);
                // Seçilen görsel yazdırılıyor.
                posPrinter.printBitmap(byteBuffer.getInt(0), imageToPrint, 300, POSPrinterConst.PTR_BM_CENTER);
            }
            if(baski == 2){
                // Seçilen görsel açılmak üzere inputStream.
                inputStream = context.getResources().openRawResource(R.raw.yoruksut);
                // Seçilen görsel açılıyor.
                Bitmap imageToPrint = BitmapFactory.decodeStream(inputStream);
                // Seçilen görsel yazdırılıyor.
                posPrinter.printBitmap(byteBuffer.getInt(0), imageToPrint, 300, POSPrinterConst.PTR_BM_CENTER);
            }
            if(baski == 3) {

                // sortec picks the file <sortec>.png in Documents/Mobarch. If the file is missing
                // nothing is printed, and any read or print error inside this block is silently
                // ignored.
                File imgFile = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Mobarch"), String.valueOf(sortec) + ".png");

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
}
