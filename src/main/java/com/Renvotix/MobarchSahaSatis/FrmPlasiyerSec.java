/*
 * Loads one salesperson's working data onto the device, after checking that the code exists in the
 * local tSatici table. onCreate shows that salesperson and starts thread t1. t1 runs
 * dosyalariAlPaket, which registers this device's license and rebuilds the salesperson's staging
 * tables on the server; only an "Ok" result lets t1 start t2. t2 runs PlasiyerBilgileriniAlSon,
 * which empties the local tables and copies staged and shared server rows into them, one
 * transaction per table. Both phases post step labels through handler, and their result reaches
 * the screen through runOnUiThread as a completion panel or an error dialog.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// Prepares a salesperson's data on the server, checks the device license
// and reports progress on the screen.
public class FrmPlasiyerSec extends AppCompatActivity {

    /**
     * The top labels show the code, name and sale type read in onCreate. gfYukleniyor and gfTamam
     * swap places when loading finishes, and btnTamam stays hidden until then.
     */
    AppCompatTextView txtKodu;
    AppCompatTextView txtAdi;
    TextView txtTip;
    ProgressBar gfYukleniyor;
    ImageView gfTamam;
    AppCompatTextView lblBilgiDurum;
    CardView btnTamam;
    /**
     * txtAltBilgi holds the label of the step just finished and txtYuzde the running percentage.
     * Only runnables posted through handler write to them, so they are changed on the main thread
     * alone.
     */
    TextView txtAltBilgi;
    TextView txtYuzde;
    /**
     * Writable handle to the local database. PlasiyerBilgileriniAlSon closes it at the end of
     * every table block and fetches it again from the dbSatis instance before the next block. The
     * catch in that method ends and closes whatever handle is still open.
     */
    SQLiteDatabase satisDb;
    int i;
    /**
     * Taken from the second column of tElterParamSatici in dosyalariAlPaket. At 0, the Java
     * statements for stock movement, cash discounts and depot balances run. Any other value runs
     * two stored procedures instead and skips every block guarded by this value. It keeps the Java
     * default of 0 when no parameter row exists.
     */
    int IskontoStokMiktarOkuma;
    /**
     * Server connection string, picked from modDeclare by the uzakBaglanilacak flag. Each phase
     * picks it again before its first server call, so a change to that flag between onCreate and
     * the worker threads is used.
     */
    String conStr;
    /**
     * Last formatted percentage. Only the posted progress runnables assign it, and they run on the
     * main thread.
     */
    String YazilacakTotalYuzde;
    /**
     * Static, so a new instance of this screen overwrites the references held by an earlier one.
     * t1 runs the server preparation and t2 the local copy. t2 must be assigned before t1.start(),
     * because t1's body reads it.
     */
    public static Thread t1;
    public static Thread t2;
    Context co;
    String plasiyerKoduDiger;
    /**
     * Salesperson code both worker threads use. onCreate sets it before any thread is built, and
     * PlasiyerBilgileriniAlSon sets it again from its argument. It stays null when onCreate does
     * not start loading.
     */
    String PlasiyerKodSon=null;
    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper. Worker threads post every progress update through it, which keeps all view writes
     * and the Islenen counter on that thread.
     */
    Handler handler = new Handler();
    /**
     * Two fixed decimals, using the symbols of the default locale, so the separator can be a
     * comma. Example: 1 of 58 steps is 1.7241…, which prints as 1.72 (or 1,72).
     */
    DecimalFormat precision = new DecimalFormat("0.00");
    boolean PlasiyerBilgisiHazir=false;
    /**
     * Copied from tSaticiMaster.intPlasiyerBazliBakiyeVar in dosyalariAlPaket. With 1, customer
     * balances count only account movements carrying this salesperson's code; otherwise they keep
     * the full account balance.
     */
    int PlasiyerBazliBakiyeVar=0;
    /**
     * Denominator of the progress percentage. dosyalariAlPaket posts 18 steps and
     * PlasiyerBilgileriniAlSon 40, which makes 58, so a run through every branch ends at 100.00.
     * When VeriHazirla is 0, only 3 posts come from preparation, and the run tops out at 43 / 58 =
     * 74.14. A depot user loses one more post, the account movement step.
     */
    double ToplamIslemAdedi = 58;
    /**
     * Count of finished steps. It is only incremented inside posted runnables, so it is changed on
     * the main thread alone. Nothing resets it; it starts at 0 only for a fresh instance.
     */
    double Islenen=0;
    String hataMesaji;
    /**
     * True while loading runs; onBackPressed ignores the back key while it is set. onCreate sets
     * it before the threads start. HataGoster, BilgileriAlindiMesajiVer and PlasiyerAnaSistemdeYok
     * clear it.
     */
    boolean BilgiAlmaDevamEdiyor = false;
    /**
     * Set to true in onCreate just before the worker threads are built, and only when the
     * salesperson code was found locally.
     */
    boolean BilgiAlmaOtomatikBasladi;
    /**
     * Third column of tElterParamSatici. When it is 1 and IskontoStokMiktarOkuma is 0, hot-sale
     * stock rows take their sellable quantity from the order depot's live balance.
     */
    int SatisIslemlerindeSiparisDeposunuKullan=0;
    /**
     * A Boolean object: null until PlasiyerBilgileriniAlSon runs, false during the copy, and true
     * only after its last step, the parameter reload, has returned.
     */
    Boolean veriAlmaIslemiTamamlandi;
    /**
     * Does not call super, so the back key never closes the screen while loading runs. When idle,
     * it finishes this screen through finishFromChild; the default Activity implementation of that
     * method calls finish().
     */
    @Override
    public void onBackPressed() {
        if(BilgiAlmaDevamEdiyor == false) {
            finishFromChild(getParent());
        }
    }

    /**
     * Binds the views, shows the salesperson from local tSatici, backs up when that mode is on,
     * and starts the loader threads when the code exists locally. Otherwise it shows the not-found
     * dialog. The heavy work runs on t1 and t2, so this method returns quickly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmplasiyersec);
        co = this;
        // Resets the shared last-error text in modDeclare before this screen starts any work.
        modDeclare.SonOlusanHataMesaji = "";
        txtAdi=findViewById(R.id.frmplasiyersec_lblplsad);
        txtKodu=findViewById(R.id.frmplasiyersec_lblplskod);
        txtTip=findViewById(R.id.frmplasiyersec_lbltip);
        gfYukleniyor=findViewById(R.id.frmplasiyersec_gfyukleniyor);
        gfTamam=findViewById(R.id.frmplasiyersec_gftamam);
        lblBilgiDurum = findViewById(R.id.frmplasiyersec_lblbilgidurum);
        btnTamam = findViewById(R.id.frmplasiyersec_btntamam);
        txtAltBilgi = findViewById(R.id.frmplasiyersec_lblaltbilgi);
        txtYuzde = findViewById(R.id.frmplasiyersec_lblyuzde);
        // Starts in the loading state: spinner shown, tick removed, and the done button INVISIBLE.
        // INVISIBLE keeps the button's layout space while it cannot be tapped;
        // BilgileriAlindiMesajiVer reveals it.
        gfYukleniyor.setVisibility(View.VISIBLE);
        gfTamam.setVisibility(View.GONE);
        btnTamam.setVisibility(View.INVISIBLE);
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainEkraninaDonulecek works as a one-shot flag. It is cleared before FrmMain is
                // launched, so the next screen that checks it does not open the main screen again.
                if(modDeclare.MainEkraninaDonulecek == 1) {
                    modDeclare.MainEkraninaDonulecek=0;
                    try {
                        // FrmMain is looked up by name at run time. A ClassNotFoundException shows
                        // a short toast with the exception text, and the screen still finishes
                        // below.
                        Class<?> frmMainClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMain");
                        Intent i = new Intent(getApplicationContext(), frmMainClass);
                        startActivity(i);
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs whether or not FrmMain was launched, so this button always closes the
                // screen.
                finishFromChild(getParent());
            }
        });
        // uzakBaglanilacak chooses between the two connection strings kept in modDeclare; false
        // uses ConnectionString and true uses ConnectionStringUzak. The same choice is repeated
        // inside both worker methods.
        if (modDeclare.uzakBaglanilacak == false) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        Cursor cursor=null;
        // single quotes are doubled so the code cannot break out of the SQL literal
        String query = "SELECT * FROM tSatici WHERE PlasiyerKodu = '" + String.valueOf(modDeclare.PlasiyerKoduAna).replace("'", "''") +"' ";
        // Reads the salesperson rows through readSqliteTableReturnCursorBaglanti. With several
        // matching rows the last one's values stay on screen and in modDeclare.PlasiyerAdAna. With
        // none, the labels keep their layout text and PlasiyerAdAna keeps its previous value.
        cursor = UtilBlt.readSqliteTableReturnCursorBaglanti(query, getApplicationContext());
        List<String> arraySpinner = new ArrayList();
        while (cursor.moveToNext()) {
            String SaticiAdi = cursor.getString(cursor.getColumnIndex("PlasiyerAdi"));
            String SaticiKodu = cursor.getString(cursor.getColumnIndex("PlasiyerKodu"));
            String SaticiTip = "";
            String SaticiSekli = cursor.getString(cursor.getColumnIndex("SatisSekli"));
            // A SatisSekli of "0" is labelled cold sale and any other text hot sale.
            // dosyalariAlPaket reads the same column as an int: 1 takes the hot-sale stock path, 0
            // the cold one.
            if (SaticiSekli.equalsIgnoreCase("0")) {
                SaticiTip = "Soğuk Satış";
            } else {
                SaticiTip = "Sıcak Satış";
            }
            txtKodu.setText(SaticiKodu.trim());
            txtAdi.setText(SaticiAdi.trim());
            // Stored untrimmed. The license code later writes it into the device payload as part
            // of the code-name field.
            modDeclare.PlasiyerAdAna=SaticiAdi;
            txtTip.setText(SaticiTip.trim());
        }
        cursor.close();
        // With one-day backup mode on, the local database is backed up by
        // UtilBlt.SdfDosyasiniYedekle before anything is deleted or reloaded.
        if(modDeclare.BirGunYedekliCalis == 1) {
         UtilBlt.SdfDosyasiniYedekle(this);
        }
        // Both flags are set before the threads exist, so the back key is already blocked when t1
        // begins.
        BilgiAlmaOtomatikBasladi = false;
        BilgiAlmaDevamEdiyor=true;

        if(modDeclare.PlasiyerKoduAna.equalsIgnoreCase("-1")==false || modDeclare.PlasiyerKoduAna.equalsIgnoreCase("") == false) {
            // The existence check reads the same local table as the display above. A missing code
            // leads to PlasiyerAnaSistemdeYok: its dialog clears the busy flag, and its button
            // finishes the screen.
            if(PlasiyerAnaSistemdeVarmi(modDeclare.PlasiyerKoduAna)) {
                plasiyerKoduDiger = modDeclare.PlasiyerKoduAna;
                BilgiAlmaOtomatikBasladi = true;
                // Fixed before either thread is built. Both runnables read this field instead of
                // modDeclare, so they work on the code that was current at this moment.
                PlasiyerKodSon = modDeclare.PlasiyerKoduAna;
                // t1 prepares the files, then starts t2 which fetches the salesman data
                t1 = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // dosyalariAlPaket returns "Ok", "Lisans" or an exception message. Only
                        // "Ok" chains into t2, so server staging has finished before the local
                        // copy reads the staging tables.
                        String Kontrol = dosyalariAlPaket(PlasiyerKodSon);
                        if (Kontrol.equalsIgnoreCase("Ok")) {
                            // t2 is assigned below before t1.start() runs, so the reference is
                            // already set when this line executes. The two workers run one after
                            // the other, never at the same time.
                            t2.start();
                        }else if(Kontrol.equalsIgnoreCase("Lisans")) {

                        }else {
                            // Dialogs must be built on the main thread, hence runOnUiThread.
                            // HataGoster also clears the busy flag, so back works again after the
                            // error.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HataGoster("Temsilci verileri hazırlanırken",Kontrol);
                                }
                            });
                        }
                    }
                });
                    // Built here but not started. Only t1 starts it, and only after preparation
                    // returned "Ok".
                    t2 = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // PlasiyerBilgileriniAlSon returns "Ok" after the last step or the
                            // message of the exception that stopped it. Success switches the
                            // screen to its finished state on the main thread; any other text goes
                            // to HataGoster.
                            String Kontrol = PlasiyerBilgileriniAlSon(PlasiyerKodSon);
                            if (Kontrol.equalsIgnoreCase("Ok")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BilgileriAlindiMesajiVer();
                                    }
                                });
                            }else if(Kontrol.equalsIgnoreCase("Lisans")) {

                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HataGoster("Temsilci verileri alınırken",Kontrol);
                                    }
                                });
                            }
                        }
                    });
                    // Only t1 is started here. Every later step, including t2, starts from t1's
                    // result.
                    t1.start();
            }else {
                // The code passed the outer guard but has no local tSatici row, so no thread is
                // created and the user gets the not-found dialog.
                PlasiyerAnaSistemdeYok();
            }
        }


    }
    /**
     * True when at least one local tSatici row has this code. Single quotes in the code are
     * doubled before it enters the literal, and the cursor is closed before the count is tested.
     * An empty result, or any code with no row, gives false.
     */
    private boolean PlasiyerAnaSistemdeVarmi(String PlasiyerKodu) {
        boolean SonucSonuc = false;
        int counter=0;
        Cursor cursor = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT * FROM tSatici WHERE PlasiyerKodu = '" + String.valueOf(PlasiyerKodu).replace("'", "''") + "'", getApplicationContext());
        counter = cursor.getCount();
        cursor.close();
        if(counter > 0) {
            SonucSonuc = true;
        }
        return SonucSonuc;
    }
    /**
     * Clears the busy flag first, so back is usable if the dialog is dismissed without the button;
     * the builder keeps the default cancelable setting. Its button dismisses the dialog and
     * finishes this screen.
     */
    private void PlasiyerAnaSistemdeYok() {
        BilgiAlmaDevamEdiyor = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Giriş yaptığınız kullanıcı ana sistem üzerinde bulunamadı.")
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishFromChild(getParent());
                    }
                });
        builder.show();
    }
    /**
     * The step name is upper-cased with the default locale and placed in quotes, followed by the
     * raw error text. Dismissing leaves the screen open and back enabled, because
     * BilgiAlmaDevamEdiyor was cleared first.
     */
    private void HataGoster(String IslemAdi,String HataMesaji) {
        BilgiAlmaDevamEdiyor = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Temsilci bilgilerini alma işleminde hata oluştu.'"+ IslemAdi.toUpperCase() + "' işlemi yürütülürken hata oluştu.Hata mesajı : " + HataMesaji)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
    /**
     * Switches to the finished state: spinner gone, tick and done button visible, busy flag
     * cleared. t2 calls it through runOnUiThread only after PlasiyerBilgileriniAlSon returns "Ok".
     */
    private void BilgileriAlindiMesajiVer() {
        BilgiAlmaDevamEdiyor = false;
        lblBilgiDurum.setText("Bilgi alma işlemi tamamlandı!");
        gfYukleniyor.setVisibility(View.GONE);
        gfTamam.setVisibility(View.VISIBLE);
        btnTamam.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on t1. It reads the salesperson's parameters, registers or checks this device's
     * license, then rebuilds the salesperson's server staging tables, which
     * PlasiyerBilgileriniAlSon copies later. It returns "Ok" on success or when VeriHazirla is 0,
     * and "Lisans" when no license is granted. Any exception, including Long.parseLong rejecting a
     * non-numeric code, returns its message. Server statements already run stay in effect.
     */
    private String dosyalariAlPaket(String pPlasiyerKod) {

        try {

            // The salesperson code is numeric; it is written unquoted into the statements below.
            Long.parseLong(pPlasiyerKod);

            // Picked again on this thread with the same rule as in onCreate. It is picked once
            // more before staging starts, further down.
            if (modDeclare.uzakBaglanilacak == false) {
                conStr = modDeclare.ConnectionString;

            }
            else {
                conStr = modDeclare.ConnectionStringUzak;

            }

            // First of the 18 progress posts in this method. Each post adds one step and redraws
            // the percentage on the main thread, while this thread moves on at once.
            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Parametre de\u011ferleri okunuyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            ResultSet rs = null;
            // Reads the three salesperson switches, with the code quoted as text. If there is no
            // row, VeriHazirla keeps 1 and the two fields keep their current values; with several
            // rows the last one wins.
            rs = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA,NUMARA_SORULARI,SATISISLEMLERINDESIPARISDEPOSUKULLAN from tElterParamSatici WHERE SATICI_KODU = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());

            // Defaults to 1, so preparation runs in full unless a parameter row explicitly holds
            // 0.
            int VeriHazirla = 1;
            while (rs.next()) {
                VeriHazirla = rs.getInt(1);
                IskontoStokMiktarOkuma = rs.getInt(2);
                SatisIslemlerindeSiparisDeposunuKullan = rs.getInt(3);

            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Lisans kontrol\u00fc yap\u0131l\u0131yor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // When the modDeclare flag tested here is true, the whole license block is skipped and
            // preparation goes straight on to staging.
            if (modDeclare.RenvotixPersoneliGiriyor == false) {
                // The local key table is emptied and refilled from the server on every run, so the
                // checks below see the server's current rows.
                UtilBlt.executeQueryLocal("DELETE FROM LisansAnahtarlari", FrmPlasiyerSec.this);
                // Copy the license keys from tSistemBilgi into the local table
                rs = UtilBlt.sqlTabloSorgula("SELECT * FROM  BB_TICARI..tSistemBilgi ", conStr, getApplicationContext());

                // The first three columns of each server row become HASHCODE, HASHTYPE and
                // OBJECTID, each trimmed. The statement depends on tSistemBilgi's column order,
                // and a NULL in those columns makes toString throw, which ends the method through
                // its catch.
                while (rs.next()) {
                    UtilBlt.executeQueryLocal("INSERT INTO LisansAnahtarlari(HASHCODE,HASHTYPE,OBJECTID) VALUES ('" + rs.getObject(1).toString().trim() + "','" + rs.getObject(2).toString().trim() + "','" + rs.getObject(3).toString().trim() + "')", FrmPlasiyerSec.this);
                }
                // Both shared message flags in modDeclare are reset to false while the license
                // keys are refreshed.
                modDeclare.LisansMesajiZatenGosterildi = false;
                modDeclare.BilgiAlmaMesajiGoster = false;

                // KurulumLisansMevcut ends as 1 when the device is licensed (already active or
                // just registered), 2 when its entry has state "1", or 3 when no seat is free. It
                // stays 0 when its entry has some other state. The value is stored in
                // LisansSonDurum below, and anything but 1 stops the method.
                int KurulumLisansMevcut = 0;
                int CihazLisansMevcut = 0;
                int LisansMevcutLocal = 0;

                // Type 1 rows carry the allowed device count. Each HASHCODE is Base64 (flag 0 is
                // Base64.DEFAULT), decoded with the platform charset and split on ';'. A row whose
                // field 0 equals ProgramIdBilgisi supplies field 5 as the limit, and the last
                // match wins. With no match the limit stays 0, so no new device can register. A
                // payload with fewer than six fields or a non-numeric count throws.
                Cursor cTmpLisans = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 1", FrmPlasiyerSec.this);
                while (cTmpLisans.moveToNext()) {
                    byte[] decodedBytes = android.util.Base64.decode(cTmpLisans.getString(0), 0);
                    String decodedString = new String(decodedBytes);
                    String[] LisansVerisi = decodedString.split(";");
                    if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                        LisansMevcutLocal = Integer.valueOf(LisansVerisi[5]);
                    }
                }

                int CihazSirasiDolu = 0;
                // Counts this program's type 2 rows whose field 4 is "0", which are the seats in
                // use. Rows in state "1" take no seat. The payloads written below have the layout:
                // program id; device id; date and time; code-name; state.
                Cursor cTmp = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 2", FrmPlasiyerSec.this);
                while (cTmp.moveToNext()) {
                    byte[] decodedBytes = android.util.Base64.decode(cTmp.getString(0), 0);
                    String decodedString = new String(decodedBytes);
                    String[] LisansVerisi = decodedString.split(";");
                    if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                        if(LisansVerisi[4].equalsIgnoreCase("0"))
                        {
                            CihazSirasiDolu += 1;
                        }

                    }
                }



                // Second pass over the same type 2 rows, now looking for this device: field 1 is
                // compared with UtilBlt.getCihazId. Any match sets CihazLisansMevcut, so the
                // registration branch below is skipped even for a revoked entry.
                cTmp = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 2", FrmPlasiyerSec.this);
                while (cTmp.moveToNext()) {
                    byte[] decodedBytes = android.util.Base64.decode(cTmp.getString(0), 0);
                    String decodedString = new String(decodedBytes);
                    String[] LisansVerisi = decodedString.split(";");
                    if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                        if (LisansVerisi[1].equalsIgnoreCase(UtilBlt.getCihazId(FrmPlasiyerSec.this))) {
                            CihazLisansMevcut = 1;

                            if(LisansVerisi[4].equalsIgnoreCase("0"))
                            {
                                // A device already in state "0" gets its server row, matched by
                                // the OBJECTID in column 2 of the local row, rewritten with a
                                // fresh payload. The payload carries the current date and time and
                                // this salesperson's code-name. The seat count does not change.
                                UtilBlt.sqlSorguCalistir("UPDATE BB_TICARI..tSistemBilgi SET HASHCODE = '" + android.util.Base64.encodeToString((String.valueOf(modDeclare.ProgramIdBilgisi) + ";" + UtilBlt.getCihazId(FrmPlasiyerSec.this) + ";" + UtilBlt.Tarih() + " " + UtilBlt.Saat() + ";" + PlasiyerKodSon + "-" + modDeclare.PlasiyerAdAna + ";" + "0").getBytes(), 0) + "' WHERE OBJECTID = '" + cTmp.getString(2) + "'", conStr, FrmPlasiyerSec.this);
                                KurulumLisansMevcut = 1;
                            }

                            if(LisansVerisi[4].equalsIgnoreCase("1"))
                            {
                                // An entry in state "1" yields 2, which stops preparation.
                                // LisansKontrolEt then shows the message for a deleted device
                                // license.
                                KurulumLisansMevcut = 2;
                            }


                        }


                    }
                }




                // No entry names this device, so a seat is taken only while the seats in use are
                // fewer than the limit. Example: limit 5 with 4 in use registers the device
                // (result 1); with 5 in use, 5 < 5 fails and the result is 3.
                if (CihazLisansMevcut == 0) {


                    if (CihazSirasiDolu < LisansMevcutLocal ) {
                        // The new payload is program id, device id, date and time, code-name and
                        // state "0", joined by ';' and Base64-encoded. The server row gets
                        // HASHTYPE 2 and CLIENTTYPE 2, and the same text is added to the local
                        // table, so LisansKontrolEt can find it in this run.
                        byte[] data = (String.valueOf(modDeclare.ProgramIdBilgisi) + ";" + UtilBlt.getCihazId(FrmPlasiyerSec.this) + ";" + UtilBlt.Tarih() + " " + UtilBlt.Saat() + ";" + PlasiyerKodSon + "-" +modDeclare.PlasiyerAdAna + ";" + "0").getBytes();
                        String base64 = android.util.Base64.encodeToString(data, 0);
                        UtilBlt.sqlSorguCalistir("INSERT INTO BB_TICARI..tSistemBilgi(HASHCODE,HASHTYPE,CLIENTTYPE) VALUES('" + base64 + "',2,2)", conStr, FrmPlasiyerSec.this);
                        UtilBlt.executeQueryLocal("INSERT INTO LisansAnahtarlari(HASHCODE,HASHTYPE) VALUES('" + base64 + "',2)", FrmPlasiyerSec.this);
                        KurulumLisansMevcut = 1;
                    }
                    else {
                        KurulumLisansMevcut = 3;
                    }
                }

                // LisansSonDurum holds a single row with the latest outcome code; deleting and
                // then inserting replaces it.
                UtilBlt.executeQueryLocal("DELETE FROM LisansSonDurum", FrmPlasiyerSec.this);
                UtilBlt.executeQueryLocal("INSERT INTO LisansSonDurum(LISANSDURUM) VALUES (" + KurulumLisansMevcut + ")", FrmPlasiyerSec.this);


                // Any outcome other than 1 posts LisansKontrolEt to the main thread and returns
                // before any staging runs. Its boolean result is not used here; the screen reacts
                // only to the dialogs it shows.
                if (KurulumLisansMevcut != 1) {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            LisansKontrolEt(false);

                        }
                    });
                    return "Lisans";
                }

            }


            // Third post. When VeriHazirla is 0, the method returns right after it, so only three
            // of the 18 preparation steps are counted.
            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Lisans kontrol\u00fc tamamland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            // A VeriHazirla of 0 skips all server staging below. t2 then copies whatever the
            // staging tables already hold for this code.
            if(VeriHazirla == 0)
            {
                return "Ok";
            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Temsilci bilgileri haz\u0131rlan\u0131yor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            // Today's date in SQL form. The parameter query below replaces it with the history
            // start date when it returns a row; it is the lower bound for the movements copied
            // into tCariHarCihaz.
            String tarihSqlBaslangic = UtilBlt.TarihCevirSql(UtilBlt.Tarih());

            if (modDeclare.uzakBaglanilacak == false)
            {
                conStr = modDeclare.ConnectionString;

            }
            else
            {
                conStr = modDeclare.ConnectionStringUzak;

            }

            // On the Java stock path, today's incoming list for this depot is cleared ahead of its
            // rebuild further down. Otherwise both stored procedures run through
            // sqlSorguCalistirDer with the code as their argument, and the Java blocks guarded by
            // the same value are skipped.
            if(IskontoStokMiktarOkuma == 0)
            {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketSon WHERE LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());
            }
            else
            {
                UtilBlt.sqlSorguCalistirDer("EXEC pDereceSaticiVeriHazirlamaERP " + pPlasiyerKod, conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistirDer("EXEC pDereceSaticiVeriHazirlama " + pPlasiyerKod, conStr, getApplicationContext());
            }


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Eski veriler temizleniyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            // Sizes, stock groups and depots are kept per salesperson through LngSaticiKod.
            // Deleting first keeps a rerun from adding the same rows twice before the three
            // inserts below refill them from tStokOzelKod1, tStokOzelKodG and tStokDepo, where
            // depot codes 90 to 99 are left out.
            UtilBlt.sqlSorguCalistir("Delete From tBeden WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("Delete From tStokGrup  WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "' ", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("Delete From tDepolar  WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());



            // Bedenler
            UtilBlt.sqlSorguCalistir("INSERT INTO tBeden (txtBedenKodu, txtBedenAdi,LngSaticiKod) Select GRUP_KOD, dbo.fTirnakAt((GRUP_ISIM)) AS GRUP_ISIM,'" + pPlasiyerKod + "'  From tStokOzelKod1 ", conStr, getApplicationContext());

            // Stok Grup
            UtilBlt.sqlSorguCalistir("INSERT INTO tStokGrup (GrupKod, Grupisim,LngSaticiKod) Select GRUP_KOD, dbo.fTirnakAt((GRUP_ISIM)) AS GRUP_ISIM,'" + pPlasiyerKod + "' From tStokOzelKodG", conStr, getApplicationContext());
            //Depolar
            UtilBlt.sqlSorguCalistir("INSERT INTO tDepolar Select DEPO_KOD AS DepoKodu, DEPO_ISMI AS DepoAdi,0,'" + pPlasiyerKod + "'" + " FROM tStokDepo WHERE DEPO_KOD < 90 OR DEPO_KOD > 99 ", conStr, getApplicationContext());

            // Parametre okumalari
            int GelenUrunGrubuKontrolu = 0;
            // These parameters default to 0 when their queries return no row, which turns off the
            // optional product-group, route and discount rules below.
            int TumCarileriRutaAt = 0;
            int SatisOrtalamaGun = 0;
            int TireYemSistemi = 0;
            int IskontoMusteri = 0;

            // Cross-joins tSistemParam with tElterParamGenel, and the last row wins. Column 2 is
            // the start of the account history window: '2000-01-01' when SONONCAHAR is 0,
            // otherwise midnight SONONCAHAR days ago, because datediff(d,0,…) drops the time.
            // Example: 30 gives today minus 30 days at 00:00.
            rs = UtilBlt.sqlTabloSorgula("select ISKONTO_MUSTERI,CASE WHEN SONONCAHAR = 0 THEN CAST('2000-01-01' AS DATE) ELSE CAST(datediff(d,0,DATEADD(DAY,-1 * SONONCAHAR,getdate())) as datetime) END,URUNGRUPTANIMYOK,TUMCARILERIRUTAAT,SATISORTALAMAGUN from tSistemParam,tElterParamGenel", conStr, getApplicationContext());

            while (rs.next()) {
                IskontoMusteri = rs.getInt(1);
                // getString returns the server's text form of that datetime, which is then pasted
                // between quotes into the movement window further down.
                tarihSqlBaslangic = rs.getString(2);
                GelenUrunGrubuKontrolu = rs.getInt(3);
                SatisOrtalamaGun = rs.getInt(5);
            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Yeni veriler haz\u0131rlan\u0131yor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            // Rebuilds this salesperson's average quantity per customer and item. Lines with GCKOD
            // 'C' and FTIRSIP '1' or '3' dated in the last SatisOrtalamaGun days are summed per
            // receipt, then averaged. Example: receipts of 10 and 20 give 15. The customer is
            // STHAR_ACIKLAMA when filled, else STHAR_CARIKOD. With 0 days the window shrinks to
            // the current instant.
            UtilBlt.sqlSorguCalistir("DELETE FROM tMusteriOrtalamaMiktar WHERE TEMSILCI = '" + pPlasiyerKod + "'  " , conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriOrtalamaMiktar(CARI_KODU,STOK_KODU,MIKTAR,TEMSILCI) "
                    + "SELECT CARI,STOK,CAST(AVG(MIKTAR) AS decimal(18,0)) AS MIKTAR,'" + pPlasiyerKod + "' AS TEMSILCI "
                    + " FROM (select CASE WHEN STHAR_ACIKLAMA = '' THEN STHAR_CARIKOD ELSE STHAR_ACIKLAMA END AS CARI,  "
                    + "STOK_KODU AS STOK, SUM(STHAR_GCMIK) AS MIKTAR,FISNO from tStokMasterHareket  WHERE STHAR_GCKOD = 'C' AND (STHAR_FTIRSIP = '1' OR STHAR_FTIRSIP = '3')  AND STHAR_TARIH BETWEEN DATEADD(DAY," + (SatisOrtalamaGun * -1)  + ",GETDATE()) And GETDATE() "
                    + "GROUP BY CASE WHEN STHAR_ACIKLAMA = '' THEN STHAR_CARIKOD ELSE STHAR_ACIKLAMA END, STOK_KODU,FISNO) A "
                    + "GROUP by CARI,STOK", conStr, getApplicationContext());


            // With this general parameter at 1, every salesperson in tSaticiMaster gets every
            // distinct stock group code not yet linked in tPlasiyerUrunGrup, and a NULL group
            // becomes ''. The group filter in the stock inserts below then lets all groups
            // through.
            if (GelenUrunGrubuKontrolu == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tPlasiyerUrunGrup SELECT B.LngSaticiKod,B.txtGrupKodu FROM"
                        + "(SELECT LngSaticiKod,txtGrupKodu FROM "
                        + "(SELECT  DISTINCT ISNULL(tStokMaster.GRUP_KODU,'') AS txtGrupKodu  FROM tStokMaster ) A ,tSaticiMaster ) "
                        + "B "
                        + "LEFT JOIN tPlasiyerUrunGrup C ON B.LngSaticiKod = C.LngSaticiKod AND B.txtGrupKodu = C.txtUrunGrupKod "
                        + "WHERE C.LngSaticiKod IS NULL", conStr, getApplicationContext());
            }

            // Salesperson-level switches for the route. With several rows the last wins; with none
            // both stay 0 and the route is left as it is.
            rs = UtilBlt.sqlTabloSorgula("select SAT_TUMCARILERIRUTAAT,TIRE_YEM_SISTEMI from tElterParamSatici WHERE SATICI_KODU = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
            while (rs.next()) {
                TumCarileriRutaAt = rs.getInt(1);
                TireYemSistemi = rs.getInt(2);
            }
            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Parametreler okunuyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // Rebuilds the route as every customer on day '11'. The customer insert below turns
            // '11' into the Pazartesi column.
            if (TumCarileriRutaAt == 1) {
                UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE LngSaticiKod = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + pPlasiyerKod + "',11,CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK)", conStr, getApplicationContext());
            }



            // Adds customers whose PLASIYER_KODU equals this salesperson's txtPlakaNo, also on day
            // '11'. Codes already routed are skipped. Nothing is deleted first, so these rows are
            // added to whatever route exists.
            if (TireYemSistemi == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + pPlasiyerKod + "',11,CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK) WHERE ISNULL(PLASIYER_KODU,'') IN(SELECT txtPlakaNo FROM tSaticiMaster WHERE LngSaticiKod = '" + pPlasiyerKod + "') AND CARI_KOD NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = '" + pPlasiyerKod + "')", conStr, getApplicationContext());
            }


            // Lists today's incoming lines for this depot (GCKOD 'G', FTIRSIP '9', HTUR 'B', BGTIP
            // 'I') in tStokHareketSon. Those rows feed LngSonMiktar in tStokHareketBlt below.
            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketSon Select FISNO As txtBelgeNo, STOK_KODU As txtStokKod, STHAR_GCMIK As LngMiktar, DEPO_KODU As LngGirdiDepoNo "
                        + "From tStokMasterHareket WITH(NOLOCK)  Where DEPO_KODU = " + pPlasiyerKod + " AND STHAR_GCKOD = 'G' AND STHAR_FTIRSIP = '9' "
                        + "AND STHAR_HTUR = 'B' AND STHAR_BGTIP ='I' AND STHAR_TARIH = " + "'" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "'", conStr, getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                // Clears the merged movement table for this depot before the block below rebuilds
                // it. The hot-sale inserts read it to decide which items have vehicle stock.
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketBlt WHERE LngGirdiDepoNo =  " + pPlasiyerKod, conStr, getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                // Rebuilds the depot's current balance per item as total in minus total out from
                // tStokMasterPh, then merges it with today's incoming lines into tStokHareketBlt.
                // Example: a balance of 40 and 12 received today give LngMiktar 40 and
                // LngSonMiktar 12. An item with no incoming line gets NULL, which the update after
                // the merge sets to 0.
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketDepo WHERE LngGirdiDepoNo =  " + pPlasiyerKod, conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketDepo Select '1' As txtBelgeNo, STOK_KODU As txtStokKod,  "
                        + "CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,4)) AS LngMiktar, DEPO_KODU As LngGirdiDepoNo,  0 As LngSonMiktar "
                        + "From tStokMasterPh WITH(NOLOCK) WHERE DEPO_KODU =" + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketBlt "
                        + "Select '1' As txtBelgeNo, StokHareketDepo.txtStokKod As txtStokKod,  "
                        + "Max(StokHareketDepo.LngMiktar) AS LngMiktar, StokHareketDepo.LngGirdiDepoNo As LngGirdiDepoNo,  "
                        + "Max(StokHareketSon.LngMiktar) As LngSonMiktar  "
                        + "From tStokHareketDepo StokHareketDepo WITH(NOLOCK) LEFT JOIN tStokHareketSon StokHareketSon WITH(NOLOCK) ON  "
                        + "StokHareketDepo.txtStokKod = StokHareketSon.txtStokKod AND StokHareketDepo.LngGirdiDepoNo = StokHareketSon.LngGirdiDepoNo  "
                        + "WHERE StokHareketDepo.LngGirdiDepoNo = " + pPlasiyerKod + " GROUP BY StokHareketDepo.txtStokKod, StokHareketDepo.LngGirdiDepoNo", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tStokHareketBlt Set LngSonMiktar = 0 Where LngSonMiktar is null AND LngGirdiDepoNo = " + pPlasiyerKod , conStr, getApplicationContext());
            }


            // The sale type comes from the local tSatici row and defaults to 1. A value of 1
            // builds stock through the hot-sale branch, 0 through the cold branch, and any other
            // value fills neither.
            Cursor cursor = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT * FROM tSatici WHERE PlasiyerKodu = '" + pPlasiyerKod + "'", getApplicationContext());
            int SatisSekli = 1;
            while (cursor.moveToNext()) {
                SatisSekli = cursor.getInt(cursor.getColumnIndex("SatisSekli"));
            }
            cursor.close();

            // Order depot code from tSaticiMaster, "0" when no row exists. It is quoted into the
            // stock queries as a second depot next to the salesperson's own.
            String DepoKodDegeri = "0";

            int Teslimatci = 0;

            // Reads the order depot, per-salesperson balance mode, delivery mode and
            // quantity-discount switch from the salesperson master; the last row wins.
            // AdetselIskontoVar and Teslimatci stay 0 when no row is found.
            rs = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod,intPlasiyerBazliBakiyeVar,intTeslimatci,AdetselIskontoVar from tSaticiMaster WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
            int AdetselIskontoVar = 0;
            while (rs.next()) {
                DepoKodDegeri = rs.getString(1);

                PlasiyerBazliBakiyeVar = rs.getInt("intPlasiyerBazliBakiyeVar");
                Teslimatci = rs.getInt("intTeslimatci");
                AdetselIskontoVar = rs.getInt("AdetselIskontoVar");



            }



            // Clears every per-salesperson staging table before the blocks below refill it. Sale
            // and contract rows are keyed by LngGirdiDepoNo, discount rows by PlasiyerKod, and
            // account movements by LngSaticiKod.
            UtilBlt.sqlSorguCalistir("DELETE From tStokSatis Where tStokSatis.LngGirdiDepoNo =" + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tSozlesmeSatis Where tSozlesmeSatis.LngGirdiDepoNo =" + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tKampanyaCihaz WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            // The sales discount table is cleared only on the Java stock path, which matches the
            // discount insert further down that runs only on that path.
            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("DELETE From tIskontoCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            }
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoAlisCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoAdetselCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoParasalCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoParasalUrunCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tMusteriSonFiyatCihaz Where LngPlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tMusteriStokCihaz Where LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tMusteriSatis Where LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tCariHarCihaz Where LngSaticiKod = " + pPlasiyerKod, conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    // Another step counted in the shared total, after the device staging tables
                    // were cleared and before the route and customer rows are built.
                    txtAltBilgi.setText("Eski veriler temizleniyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // For a delivery salesperson, day '19' of the route is rebuilt from today's truck
            // shipments for this code. Only shipments that are loaded (YUKLENDI NULL or 1) and
            // whose order line still has open quantity count. The customer is the order's
            // STHAR_ACIKLAMA when it is filled and differs from STHAR_CARIKOD. Customers already
            // on another route day are skipped.
            if(Teslimatci == 1)
            {
                UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE txtGun = '19' AND LngSaticiKod = " + pPlasiyerKod, conStr, FrmPlasiyerSec.this);
                UtilBlt.sqlSorguCalistir("INSERT INTO dbo.tRoot(LngSaticiKod,txtGun,txtMusteriKod,Sira)  SELECT " + pPlasiyerKod + ",'19',CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END,0 " +
                        "FROM dbo.tKamyonSiparisSevk SEV LEFT JOIN dbo.tSiparisDetay SD ON SD.INCKEYNO = SEV.SIPDETINCKEYNO " +
                        "WHERE ISNULL(SEV.YUKLENDI, 1) = 1 AND (SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0) AND SEV.TARIH = CAST(GETDATE() AS DATE) AND SEVKIYATCI_KODU = '" + pPlasiyerKod + "' AND " +
                        "CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END " +
                        "NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = " + pPlasiyerKod + ") GROUP BY SD.STHAR_CARIKOD,SD.STHAR_ACIKLAMA", conStr, FrmPlasiyerSec.this);
            }

            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, "
                    + "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, "
                    + " '' as txtMusteriunvan2, "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire,  "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, "
                    + "ISNULL(CARI.ISKONTO_ORANI,0),  "
                    + "CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, "
                    + "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then "
                    + "SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) "
                    + "else '' END as txtAdres2,"
                    + "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '')  END AS txtIlce,  "
                    + "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + pPlasiyerKod + " As LngGirdiDepoNo, "
                    + "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DbBakiye, "
                    + " CASE ROOT.txtGun WHEN '11' THEN 1 ELSE 0 END AS Pazartesi, "
                    + " CASE ROOT.txtGun WHEN '12' THEN 1 ELSE 0 END AS Sali, "
                    + " CASE ROOT.txtGun WHEN '13' THEN 1 ELSE 0 END AS Carsamba, "
                    + " CASE ROOT.txtGun WHEN '14' THEN 1 ELSE 0 END AS Persembe, "
                    + " CASE ROOT.txtGun WHEN '15' THEN 1 ELSE 0 END AS Cuma, "
                    + " CASE ROOT.txtGun WHEN '16' THEN 1 ELSE 0 END AS Cumartesi, "
                    + " CASE ROOT.txtGun WHEN '17' THEN 1 ELSE 0 END AS Pazar, "
                    + " 0 as DblAlisVeris, "
                    + " ISNULL(CARI.CARISK, 0) as Risk, 0 AS  VadeGunu, 0 as GunGecis, '01.01.2005' as SonTarih, 0 as SonCiro, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), "
                    + " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, "
                    + " ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, "
                    + "'' As ZiyaretKaydi, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod,"
                    + "ROOT.Sira As Sira, "
                    + " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) ELSE ISNULL(CARI.RAPOR_KODU5, '')  END AS txtKampanyaKod, "
                    + " 0 as intMusteriKod,  0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, ISNULL(CARI.TAPDK, '') AS txtTapdkNo, ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, ISNULL(CARI.CARI_TEL, '') AS txtTelNo, 0 as intSozlesmeliUrun  "
                    + " ,SATISLARDA_KILITLI  "
                    + ",CEK_KILITLI "
                    + ",NAKIT_KILITLI"
                    + ",SENET_KILITLI"
                    + ",KART_KILITLI"
                    + ",SATISTA_UYARI"
                    + ",CEKTE_UYARI"
                    + ",NAKIT_UYARI"
                    + ",SENET_UYARI"
                    + ",KART_UYARI"
                    + ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA"
                    + ", ISNULL(ACIK1,'')"
                    + ",'',ISNULL(EFATU,0) AS EFATU "
                    + ", KAYITYAPANKUL as KayitTipi " +
                    ",ISNULL(Kor.txtLatitude,'') AS txtLatitude," +
                    "ISNULL(Kor.txtLongitude,'') AS txtLongitude," +
                    "ISNULL(EIRSALIYE,0) AS EIRSALIYE," +
                    "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye  "

                    + "From vCariMaster  CARI WITH(NOLOCK) LEFT JOIN tRoot Root WITH(NOLOCK) ON CARI.CARI_KOD COLLATE TURKISH_CI_AS  = Root.txtMusteriKod COLLATE TURKISH_CI_AS  AND Root.LngSaticiKod = " + pPlasiyerKod + "  "
                    + "LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod "
                    + "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN  "
                    + " (Select txtMusteriKod COLLATE TURKISH_CI_AS From tRoot WITH(NOLOCK) Where tRoot.LngSaticiKod = " + pPlasiyerKod + " ) and ISNULL(CARI.M_KOD,'0') = '0'  ", conStr, getApplicationContext());


            // Adds parent accounts: codes in S_YEDEK1 that a routed customer of this salesperson
            // names as its txtAnaCariKod but that are not in the list themselves. They get all day
            // flags and Sira at 0, so they fall on no route day.
            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, "
                    + "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, "
                    + " '' as txtMusteriunvan2, "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire,  "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, "
                    + "ISNULL(CARI.ISKONTO_ORANI,0),  "
                    + "CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, "
                    + "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then "
                    + "SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) "
                    + "else '' END as txtAdres2,"
                    + "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '')  END AS txtIlce,  "
                    + "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + pPlasiyerKod + " As LngGirdiDepoNo, "
                    + "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DbBakiye, "
                    + " 0 AS Pazartesi, "
                    + " 0 AS Sali, "
                    + " 0 AS Carsamba, "
                    + " 0 AS Persembe, "
                    + " 0 AS Cuma, "
                    + " 0 AS Cumartesi, "
                    + " 0 AS Pazar, "
                    + " 0 as DblAlisVeris, "
                    + " ISNULL(CARI.CARISK, 0) as Risk, 0 AS  VadeGunu, 0 as GunGecis, '01.01.2005' as SonTarih, 0 as SonCiro, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), "
                    + " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, "
                    + " ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, "
                    + "'' As ZiyaretKaydi, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod,"
                    + "0 As Sira, "
                    + " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) ELSE ISNULL(CARI.RAPOR_KODU5, '')  END AS txtKampanyaKod, "
                    + " 0 as intMusteriKod,  0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, ISNULL(CARI.TAPDK, '') AS txtTapdkNo, ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, ISNULL(CARI.CARI_TEL, '') AS txtTelNo, 0 as intSozlesmeliUrun  "
                    + " ,SATISLARDA_KILITLI  "
                    + ",CEK_KILITLI "
                    + ",NAKIT_KILITLI"
                    + ",SENET_KILITLI"
                    + ",KART_KILITLI"
                    + ",SATISTA_UYARI"
                    + ",CEKTE_UYARI"
                    + ",NAKIT_UYARI"
                    + ",SENET_UYARI"
                    + ",KART_UYARI"
                    + ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA"
                    + ", ISNULL(ACIK1,'')"
                    + ",'',ISNULL(EFATU,0) AS EFATU "
                    + ", KAYITYAPANKUL as KayitTipi"
                    + ",ISNULL(Kor.txtLatitude,'') AS txtLatitude" +
                    ",ISNULL(Kor.txtLongitude,'') AS txtLongitude"+                    ",ISNULL(EIRSALIYE,0) AS EIRSALIYE" +                    ",ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye  "

                    + "From vCariMaster  CARI WITH(NOLOCK) "
                    + "LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod "
                    + "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN  "
                    + " (Select S_YEDEK1 COLLATE TURKISH_CI_AS From tCariMaster WITH(NOLOCK) WHERE S_YEDEK1 <> '' AND S_YEDEK1 NOT IN (SELECT txtMusteriKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "') AND S_YEDEK1  IN (SELECT txtAnaCariKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "') ) ", conStr, getApplicationContext());

            // Delivery customers from day '19' are marked on all seven day columns.
            if(Teslimatci == 1)
            {
                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET Pazartesi = 1,Sali = 1,Carsamba = 1,Persembe=1,Cuma = 1,Cumartesi = 1,Pazar = 1 " +
                                " WHERE LngGirdiDepoNo = " + pPlasiyerKod + " AND txtMusteriKod IN (SELECT txtMusteriKod FROM tRoot WHERE txtGun = '19' AND LngSaticiKod = " + pPlasiyerKod + ")  "
                        , conStr, FrmPlasiyerSec.this);
            }



            // Child accounts inherit e-invoice and e-waybill flags. A row whose txtAnaCariKod
            // belongs to a top-level customer (txtAnaCariKod '') with that flag at 1 gets the flag
            // too.
            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EFATU = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = ''  " +
                    "AND EFATU = 1) AND LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());

            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EIRSALIYE = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = ''  " +
                    "AND EIRSALIYE = 1) AND LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());


            // DblAnaCariBakiye starts as a copy of the full balance. The per-salesperson branch
            // below changes only DblBakiye, BakiyeYedek and TamBakiye.
            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET DblAnaCariBakiye = DblBakiye  " +

                    "WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    // Step counted once the customer rows, parent accounts and inherited flags are
                    // in place and before the balances are split.
                    txtAltBilgi.setText("M\u00fc\u015fteri verileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            //Bakiye hesaplama

            if (PlasiyerBazliBakiyeVar == 1) {

                 // Built as an AND clause and turned into a WHERE by replace in the statement
                 // below. The code is numeric, so the only "AND" in the string is the leading one.
                 String plasiyerFiltre = " AND ISNULL(CHA.PLASIYER_KODU,'') = '" + pPlasiyerKod + "' ";

                // Per-salesperson balances. All are zeroed first, then customers with movements
                // carrying this PLASIYER_KODU get that net amount in DblBakiye and BakiyeYedek,
                // and TamBakiye keeps the rest. Example: a full balance of 1000 with 300 from this
                // salesperson gives DblBakiye 300 and TamBakiye 700; a customer with no such
                // movement keeps 0 and 1000.
                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = 0,BakiyeYedek = 0 WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = A.Bakiye,BakiyeYedek = A.Bakiye,TamBakiye = TamBakiye - A.Bakiye FROM (SELECT CHA.CARI_KOD,SUM(CHA.BORC) - SUM(CHA.ALACAK) AS Bakiye FROM dbo.tCariMasterHareket  CHA " + plasiyerFiltre.replace("AND", " WHERE ") + " GROUP BY CHA.CARI_KOD ) A WHERE  A.CARI_KOD = tMusteriSatis.txtMusteriKod AND LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            }
            else
            {
                // Without per-salesperson balances, TamBakiye is set to 0 and DblBakiye keeps the
                // full balance written by the customer insert.
                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET TamBakiye = 0 WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            }

            // Rounds all four balance columns to two decimals for this depot, after both balance
            // branches, so every path ends with the same precision.
            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET TamBakiye = CAST(TamBakiye AS DECIMAL(18,2)),DblBakiye = CAST(DblBakiye AS DECIMAL(18,2)),BakiyeYedek = CAST(BakiyeYedek AS DECIMAL(18,2)),DblAnaCariBakiye = CAST(DblAnaCariBakiye AS DECIMAL(18,2))  WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());


            // Copies routed customers' account movements dated from tarihSqlBaslangic to today,
            // newest first. The description is fixed text for HAREKET_TURU B (sales invoice), D
            // (cash), G (cheque), K (credit card) and E (promissory note), and ACIKLAMA otherwise.
            // The salesperson name defaults to '<Belirsiz>' when PLASIYER_KODU matches no
            // tSaticiMaster row.
            UtilBlt.sqlSorguCalistir("INSERT INTO tCariHarCihaz (txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo,  "
                    + "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi,txtTamAciklama) "
                    + "Select ISNULL(CHA.CARI_KOD,''), dbo.fTirnakAt(ISNULL(CST.CARI_ISIM,'')),  "
                    + "CHA.TARIH as DtTarih, CHA.VADE_TARIHI as DtVadeTarihi, ISNULL(CHA.BELGE_NO, '') AS txtBelgeNo,  "
                    +                      "CASE WHEN HAREKET_TURU = 'B' THEN 'SATI\u015E FATURASI' WHEN  HAREKET_TURU = 'D' THEN 'NAK\u0130T TAHS\u0130LAT' WHEN  "
                    + "HAREKET_TURU = 'G' THEN  '\u00c7EK TAHS\u0130LATI' WHEN HAREKET_TURU = 'K' THEN  'KRED\u0130 KARTI' WHEN HAREKET_TURU = 'E' THEN "
                    + "'SENET TAHS\u0130LATI' ELSE ACIKLAMA END AS txtAciklama,  "

                    + "CHA.BORC As DblBorc, CHA.ALACAK AS DblAlacak, " + pPlasiyerKod + " As LngSaticiKod,ISNULL(CHA.PLASIYER_KODU,'') AS HarPlaKodu," +
                    "ISNULL(Sat.txtSaticiAd,'<Belirsiz>') AS txtSaticiAd  ,ACIKLAMA "



                    + "From tCariMasterHareket CHA WITH(NOLOCK) "
                      +"LEFT JOIN tSaticiMaster Sat ON CAST(Sat.LngSaticiKod AS NVARCHAR(100)) =  ISNULL(CHA.PLASIYER_KODU,'') "
                            +   "LEFT JOIN tCariMaster CST WITH(NOLOCK) ON "
                    + " CHA.CARI_KOD = CST.CARI_KOD LEFT JOIN tSaticiMaster Satici ON CAST(Satici.LngSaticiKod AS NVARCHAR(200)) = ISNULL(CHA.PLASIYER_KODU,'') "
                    + " "
                    + "Where CHA.TARIH BETWEEN '" + tarihSqlBaslangic + "' AND '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND (CHA.CARI_KOD COLLATE TURKISH_CI_AS IN  "
                    + " (Select txtMusteriKod COLLATE TURKISH_CI_AS  From tRoot Where LngSaticiKod = " + pPlasiyerKod + " )) "
                    + " ORDER BY CHA.TARIH DESC", conStr, getApplicationContext());


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("M\u00fc\u015fteri hareket verileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // For each customer and item, finds the latest sale date (GCKOD 'C', FTIRSIP '1', HTUR
            // 'J', BGTIP 'F') and the quantity-weighted price on that date. Example: 10 at 5 and
            // 30 at 7 on the last day give quantity 40 and price (50 + 210) / 40 = 6.5. When
            // quantities sum to 0, the highest price is used.
            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSonFiyatCihaz Select SonTarih.txtMusteriKod, SonTarih.txtStokKod, "
                    + "SUM(Stok.SatisMiktar), CASE WHEN Sum(Stok.SatisMiktar) > 0 THEN SUM(Stok.SatisMiktar * Stok.Fiyat) "
                    + "/ Sum(Stok.SatisMiktar) ELSE MAX(Stok.Fiyat) end ,  SonTarih.SonTarih, " + pPlasiyerKod + " As LngPlasiyerKod "
                    + "From   (SELECT STHAR_CARIKOD AS txtMusteriKod, STOK_KODU AS txtStokKod,  "
                    + "MAX(STHAR_TARIH) AS SonTarih From tStokMasterHareket WITH(NOLOCK)  "
                    + "Where (STHAR_GCKOD = 'C') And (STHAR_FTIRSIP = '1') And (STHAR_HTUR = 'J') And (STHAR_BGTIP = 'F') "
                    + "and STHAR_CARIKOD COLLATE TURKISH_CI_AS IN  "
                    + "(Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis Where LngGirdiDepoNo = " + pPlasiyerKod + ") "
                    + "GROUP BY STHAR_CARIKOD, STOK_KODU) SonTarih LEFT JOIN  "
                    + "(SELECT STHAR_CARIKOD AS txtMusteriKod, STOK_KODU AS txtStokKod, STHAR_GCMIK AS SatisMiktar, STHAR_BF  AS Fiyat, "
                    + "STHAR_TARIH AS SonTarih From tStokMasterHareket WITH(NOLOCK) Where (STHAR_GCKOD = 'C') And (STHAR_FTIRSIP = '1')  "
                    + " And (STHAR_HTUR = 'J') And (STHAR_BGTIP = 'F')  and STHAR_CARIKOD COLLATE TURKISH_CI_AS IN  "
                    + "(Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis Where LngGirdiDepoNo = "+  pPlasiyerKod + ") ) Stok ON (SonTarih.txtMusteriKod =  "
                    + "Stok.txtMusteriKod AND SonTarih.txtStokKod = Stok.txtStokKod AND SonTarih.SonTarih = Stok.SonTarih) GROUP BY "
                    + "SonTarih.txtMusteriKod,  SonTarih.txtStokKod, SonTarih.SonTarih  "
                    + "", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("M\u00fc\u015fteri son al\u0131\u015fveri\u015f bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            // Cari Grup
            UtilBlt.sqlSorguCalistir("Delete From tCariGrup WHERE LngSaticiKod = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            // Refreshes this salesperson's copy of the customer group list, and the statement
            // after it adds the open contracts (LngSozlesmeBitti 0) of the customers now in
            // tMusteriSatis.
            UtilBlt.sqlSorguCalistir("INSERT INTO tCariGrup (txtGrupKod, txtGrupAd,LngSaticiKod) Select GRUP_KOD, "
                    + "dbo.fTirnakAt((GRUP_ISIM)) AS GRUP_ISIM,'" + pPlasiyerKod + "' From tCariOzelKodG WITH(NOLOCK) ", conStr, getApplicationContext());
            // Sozlesmeler
            UtilBlt.sqlSorguCalistir("INSERT INTO tSozlesmeSatis Select Sozlesme.intNo, Sozlesme.txtSozlesmeNo, Sozlesme.DtBaslangicTarihi, "
                    + "Sozlesme.DtBitisTarihi, Sozlesme.txtMusteriKod, Sozlesme.txtMusteriUnvan, Sozlesme.txtStokKod, "
                    + "Sozlesme.txtStokAd, Sozlesme.LngSozlesmeMiktar, Sozlesme.LngVerilenMiktar, Sozlesme.LngSozlesmeBitti, "
                    + pPlasiyerKod + " As LngGirdiDepoNo, Sozlesme.txtStokKod2, Sozlesme.txtStokAd2 From tSozlesme Sozlesme  WITH(NOLOCK) Where "
                    + "Sozlesme.txtMusteriKod IN (SELECT txtMusteriKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = " + "'" + pPlasiyerKod + "'" + ") AND "
                    + "LngSozlesmeBitti = 0", conStr, getApplicationContext());

            // Empties the hot-sale staging table for this depot. Its three passes below add rows
            // only, so without this a rerun would double the quantities summed when it is
            // collapsed.
            UtilBlt.sqlSorguCalistir("Delete From tStokSatisAra WHERE LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Eski veriler temizleniyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            // Hot sale builds tStokSatisAra in three passes and collapses it into tStokSatis. Only
            // unlocked items (KILIT 0 or NULL) whose 15-character group code is linked to this
            // salesperson in tPlasiyerUrunGrup count. Prices are net of VAT when SatiskdvDahil is
            // 1: a gross 118 at KDV 18 becomes 118 / 1.18 = 100. Pass one adds items in neither
            // this depot's nor the order depot's tStokHareketBlt rows, with zero quantities.
            if (SatisSekli == 1) {

                //*********************************************SATIS ARA SATIS*********************************************//
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select "
                        + "Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " As LngGirdiDepoNo, "
                        + "0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, "
                        + "Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, "
                        + "Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, "
                        + "Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "

                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati, "
                        + "ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod,  "
                        + "'' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, "
                        + "0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2,"
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  "
                        + "CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END "
                        + " AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok  "
                        + "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketBlt WITH(NOLOCK) Where "
                        + "LngGirdiDepoNo = " + pPlasiyerKod + " OR LngGirdiDepoNo = '" + DepoKodDegeri + "')  "
                        + "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ")", conStr, getApplicationContext());


                // Pass two adds items that have tStokHareketBlt rows for this depot, with
                // LngMiktar as their sum and LngDepoMiktar 0. A price in the local currency, or in
                // the fixed-rate symbol, stays net. A foreign price is multiplied by the latest
                // rate dated up to today when that rate is positive.
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select "
                        + "Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokHareketBlt.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, "
                        + "tStokHareketBlt.LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, "
                        + "Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, "
                        + "Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, "
                        + "Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT"
                        + " From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "

                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) as DblSatisFiyati, "
                        + "ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod,  "
                        + "'' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, "
                        + "0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2,"
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  "
                        + "CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END "
                        + " AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok  "
                        + "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod "
                        + "Where tStokHareketBlt.LngGirdiDepoNo = " + pPlasiyerKod + " AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ") "
                        + "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, "
                        + "Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto,  "
                        + "Stok.txtPromosyonKod,  Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, "
                        + "tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, "
                        + "Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2 ,Stok.MUSTERISIPKILIT", conStr, getApplicationContext());


                // Pass three adds items held in the order depot DepoKodDegeri. LngDepoMiktar
                // carries their sum, LngMiktar is 0, and the row is stamped with this
                // salesperson's code, so the collapse below merges it with pass two.
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select "
                        + "Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " AS LngGirdiDepoNo, "
                        + "0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, "
                        + "Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, "
                        + "Stok.txtKod1, Stok.intStokKod, Sum(tStokHareketBlt.LngMiktar) AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, "
                        + "Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "

                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) as DblSatisFiyati, "
                        + "ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod,  "
                        + "'' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, "
                        + "0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2,"
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  "
                        + "CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END "
                        + " AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok  "
                        + "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod "
                        + "Where tStokHareketBlt.LngGirdiDepoNo = '" + DepoKodDegeri + "' AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ") "
                        + "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, "
                        + "Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto,  "
                        + "Stok.txtPromosyonKod,  Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, "
                        + "tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, "
                        + "Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());


                // Collapses the staging rows into one tStokSatis row per item by summing both
                // quantities. Example: 12 on the vehicle from pass two and 50 in the order depot
                // from pass three give LngMiktar 12 and LngDepoMiktar 50. Rows that differ in any
                // grouped column, such as a price, stay separate.
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select "
                        + "StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, "
                        + "StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, StokSatisAra.intiskonto, "
                        + "Sum(StokSatisAra.LngMiktar) As LngMiktar, StokSatisAra.txtPromosyonKod, "
                        + "StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, "
                        + "StokSatisAra.LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "StokSatisAra.txtGrupKod, StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, 0 As LngiadeMiktar, "
                        + "StokSatisAra.txtSiralama, StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, "
                        + "StokSatisAra.txtKod1, StokSatisAra.intStokKod, Sum(StokSatisAra.LngDepoMiktar) AS LngDepoMiktar, StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, "
                        + "StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, StokSatisAra.DblSatisFiyati2, "
                        + "StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati ,0,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,0 AS Yorsanmi,ISNULL(StokSatisAra.txtStokGrupKod3,'') AS txtStokGrupKod3,"
                        + "StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,txtGrupKod2,AltKanalKilitli "
                        + "From tStokSatisAra StokSatisAra WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "' "
                        + "GROUP BY StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, "
                        + "StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, StokSatisAra.intiskonto,  "
                        + "StokSatisAra.txtPromosyonKod,  StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, "
                        + "StokSatisAra.LngGirdiDepoNo, StokSatisAra.txtGrupKod, StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, StokSatisAra.txtSiralama, "
                        + "StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, StokSatisAra.txtKod1, StokSatisAra.intStokKod, "
                        + "StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, StokSatisAra.DblSatisFiyati2, "
                        + "StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,StokSatisAra.txtStokGrupKod3,"
                        + "StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,StokSatisAra.txtGrupKod2,AltKanalKilitli  ", conStr, getApplicationContext());

                // On the Java stock path, LngDepoMiktar is overwritten with the order depot's live
                // balance, total in minus total out. When SatisIslemlerindeSiparisDeposunuKullan
                // is 1, the sellable LngMiktar takes the same balance. Items missing from that
                // depot keep their summed values.
                if (IskontoStokMiktarOkuma == 0) {
                    UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET LngDepoMiktar = A.Miktar FROM (SELECT (TOP_GIRIS_MIK - TOP_CIKIS_MIK) Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + DepoKodDegeri + "') A "
                            + "WHERE A.STOK_KODU = tStokSatis.txtStokKod AND tStokSatis.LngGirdiDepoNo = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());
                    if (SatisIslemlerindeSiparisDeposunuKullan == 1) {
                        UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET LngMiktar = A.Miktar FROM (SELECT (TOP_GIRIS_MIK - TOP_CIKIS_MIK) Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + DepoKodDegeri + "') A "
                                + "WHERE A.STOK_KODU = tStokSatis.txtStokKod AND tStokSatis.LngGirdiDepoNo = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());
                    }
                }

                // Stamps tSaticiMaster.txtBelgeNo with the highest waybill number recorded for
                // this depot. When the depot has no waybill, the derived table is empty and the
                // column keeps its value.
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster Set txtBelgeNo = ISNULL(A.BelgeNo,'') FROM (Select Max(txtBelgeNo) AS BelgeNo,LngGirdiDepoNo From tIrsaliyeBaslik WITH(NOLOCK) "
                        + "Where LngGirdiDepoNo = '" + pPlasiyerKod + "' GROUP BY LngGirdiDepoNo) A  "
                        + "Where A.LngGirdiDepoNo = tSaticiMaster.LngSaticiKod  "
                        + "AND tSaticiMaster.LngSaticiKod = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());

            }

            // Cold sale writes tStokSatis directly from the order depot. Items with no
            // tStokHareketDepo row for DepoKodDegeri get zero quantities, and items with rows get
            // their sum as both LngMiktar and LngDepoMiktar. The final update of this branch
            // replaces both with the live balance.
            if (SatisSekli == 0) {

                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, "
                        + "Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, "
                        + "Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,"
                        + "0 AS Yorsanmi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE "
                        + "ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, "
                        + " 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod , CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, "
                        + " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, "
                        + "0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1, "
                        + " 0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, "
                        + "STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) "
                        + "ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END   AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END AS LngBirim3KatSayi,"
                        + "ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "
                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok "
                        + "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketDepo WITH(NOLOCK) Where LngGirdiDepoNo = '" + DepoKodDegeri + "' ) "
                        + "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ")", conStr, getApplicationContext());


                // Items with rows in the order depot's tStokHareketDepo. The WHERE filters on the
                // joined table, so this LEFT JOIN keeps only items that have such rows, grouped to
                // one summed row each.
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokMasterHareketDepo.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, "
                        + "Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "Sum(tStokMasterHareketDepo.LngMiktar) As LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, "
                        + "Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,"
                        + "0 AS Yorsanmi,ISNULL(Stok.KOD_3,'') AS KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "


                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE "
                        + "ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, "
                        + " 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod , CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, "
                        + " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, "
                        + "0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1, "
                        + " 0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, "
                        + "STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) "
                        + "ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END   AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END AS LngBirim3KatSayi,"
                        + "ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0) Stok  "
                        + "left Join tStokHareketDepo tStokMasterHareketDepo WITH(NOLOCK) ON Stok.txtStokKod = tStokMasterHareketDepo.txtStokKod "
                        + "Where tStokMasterHareketDepo.LngGirdiDepoNo = '" + DepoKodDegeri + "'"
                        + "  AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK)  Where LngSaticiKod = " + pPlasiyerKod + ")"
                        + "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, "
                        + "Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto,  "
                        + "Stok.txtPromosyonKod,  Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, Stok.txtGrupKod, "
                        + "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, "
                        + "Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, Stok.intPenetrasyon, "
                        + "Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());


                // Example: 100 in and 35 out in tStokMasterPH for the order depot set both
                // quantities to 65. Items without a balance row keep the sums from the inserts
                // above.
                UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET LngDepoMiktar = A.Miktar,LngMiktar = A.Miktar FROM (SELECT (TOP_GIRIS_MIK - TOP_CIKIS_MIK) Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + DepoKodDegeri + "') A "
                        + "WHERE A.STOK_KODU = tStokSatis.txtStokKod AND tStokSatis.LngGirdiDepoNo = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());

            }

            handler.post(new Runnable() {
                public void run() {

                    // Step counted after whichever stock branch ran, including the runs where
                    // SatisSekli matched neither branch.
                    txtAltBilgi.setText("Stok bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // Copies campaigns active today (start on or before, end on or after today) that are
            // open to all salespeople (intSeciliPlasiyer 0 or NULL) or linked to this code, one
            // row per campaign line. A header without lines still yields one row through the LEFT
            // JOIN.
            UtilBlt.sqlSorguCalistir("INSERT INTO tKampanyaCihaz Select KampanyaBaslik.intNo As intNo, KampanyaBaslik.txtKampanyaKod As txtKampanyaKod, "
                    + "KampanyaBaslik.DtBaslangicTarihi As DtBaslangicTarihi, KampanyaBaslik.DtBitisTarihi As DtBitisTarihi, "
                    + "KampanyaBaslik.txtMusteriKod As txtMusteriKod, KampanyaBaslik.txtMusteriUnvan As txtMusteriUnvan, "
                    + "KampanyaDetay.txtStokKod As txtStokKod, KampanyaDetay.txtStokAd As txtStokAd, KampanyaDetay.DblMiktar As DblMiktar, "
                    + "KampanyaDetay.PromosyonTipi As PromosyonTipi, 0 As DblVerilenMiktar, 0 As DblKalanMiktar, "
                    + "KampanyaBaslik.ParasalKampanya As ParasalKampanya, KampanyaDetay.iskontoOrani AS iskontoOrani, "
                    + "KampanyaDetay.intVade1 AS intVade1, KampanyaDetay.intVade2 AS intVade2, KampanyaDetay.intVade3 AS intVade3, "
                    + "KampanyaDetay.intVade4 AS intVade4, KampanyaDetay.intVade5 AS intVade5, KampanyaDetay.intVade6 AS intVade6, "
                    + "KampanyaBaslik.txtAciklama,'" + pPlasiyerKod + "' AS LngGirdiDepoNo,KampanyaBaslik.PaketSistemMinMiktar "
                    + "From tKampanyaBaslik KampanyaBaslik WITH(NOLOCK) LEFT JOIN tKampanyaDetay "
                    + "KampanyaDetay WITH(NOLOCK) ON KampanyaBaslik.intNo = KampanyaDetay.intMasterNo "
                    + "Where KampanyaBaslik.DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND KampanyaBaslik.DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND (KampanyaBaslik.intSeciliPlasiyer = 0 OR KampanyaBaslik.intSeciliPlasiyer "
                    + "IS NULL OR KampanyaBaslik.intNo IN (Select LngiskontoKod FROM tKampanyaPlasiyer WITH(NOLOCK) "
                    + "WHERE LngSaticiKod = " + pPlasiyerKod + "))", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Kampanya bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // Clears the deposit flag and code on this depot's items whose deposit code no longer
            // names any tStokMaster item, so no row points to a missing deposit item.
            UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET intDepozitoludur = 0 ,txtDepozitoStokKodu = '' WHERE txtDepozitoStokKodu NOT IN (SELECT STOK_KODU FROM tStokMaster) AND LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());

            // Sales discounts active today are copied only on the Java stock path. With
            // IskontoMusteri 0, every rule open to all salespeople or linked to this code is
            // taken. Otherwise only rules whose CariGrupKod equals one of this salesperson's
            // customer codes are taken.
            if (IskontoStokMiktarOkuma == 0) {
                if (IskontoMusteri == 0) {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND (intSeciliPlasiyer = 0 OR intSeciliPlasiyer "
                            + "IS NULL OR LngiskontoKod IN (Select A.LngiskontoKod FROM tIskontoPlasiyer A WITH(NOLOCK) "
                            + "WHERE A.LngSaticiKod = " + pPlasiyerKod + "))", conStr, getApplicationContext());
                } else {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + " AND CariGrupKod COLLATE TURKISH_CI_AS IN (Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis WITH(NOLOCK) Where LngGirdiDepoNo = "
                            + pPlasiyerKod + ") AND (intSeciliPlasiyer = 0 OR intSeciliPlasiyer "
                            + "IS NULL OR LngiskontoKod IN (Select A.LngiskontoKod FROM tIskontoPlasiyer A WITH(NOLOCK) "
                            + "WHERE A.LngSaticiKod = " + pPlasiyerKod + "))", conStr, getApplicationContext());
                }

                // Purchase discounts from tAlisIskonto, active today. They are filtered by
                // customer code in the same way, but have no salesperson link.
                if (IskontoMusteri == 0)
                {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoAlisCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tAlisIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' ", conStr, getApplicationContext());
                } else {

                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoAlisCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tAlisIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + " AND CariGrupKod COLLATE TURKISH_CI_AS IN (Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis WITH(NOLOCK) Where LngGirdiDepoNo = "
                            + pPlasiyerKod + ")", conStr, getApplicationContext());
                }
            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("\u0130skonto bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            // Monetary discounts active today are copied for every customer. The next statement
            // copies the items of those same rules, chosen by their LngiskontoKod.
            UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoParasalCihaz Select LngiskontoKod, txtStokKod, CariGrupKod , "
                    + "LngIskonto1Yuzde, Miktar, Noktaiskontosu, " + pPlasiyerKod + " AS PlasiyerKod From tIskontoParasal WITH(NOLOCK) "
                    + "Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "'", conStr, getApplicationContext());

            UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoParasalUrunCihaz Select LngKod, txtStokKod , " + pPlasiyerKod + " AS PlasiyerKod "
                    + "From tIskontoParasalUrun WITH(NOLOCK) Where LngKod IN "
                    + "(Select LngiskontoKod FROM tIskontoParasal WITH(NOLOCK) WHERE "
                    + "DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "')", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Parasal iskonto bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // Quantity discounts active today are staged only when the salesperson master has
            // AdetselIskontoVar at 1. The local copy later reads whatever rows exist for this
            // code.
            if (AdetselIskontoVar == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoAdetselCihaz Select LngiskontoKod, txtStokKod, CariGrupKod , "
                        + "LngIskonto1Yuzde, Miktar, Noktaiskontosu, " + pPlasiyerKod + " AS PlasiyerKod,StokGrupTipi "
                        + "From tIskontoAdetsel WITH(NOLOCK) "
                        + "Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                        + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' ", conStr, getApplicationContext());
            }


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Adetsel iskonto bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            // Copies customer-specific stock rows for this salesperson's customers. The update
            // after it marks txtMusteriStokVar 'E' when a customer has any tCariStok row and 'H'
            // otherwise.
            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriStokCihaz Select txtMusteriKod, txtStokKod, " + pPlasiyerKod + " "
                    + "AS LngGirdiDepoNo, tCariStok.StokMiktar FROM tCariStok WITH(NOLOCK) WHERE txtMusteriKod COLLATE "
                    + "TURKISH_CI_AS IN (Select txtMusteriKod COLLATE TURKISH_CI_AS FROM tMusteriSatis MusteriSatis WITH(NOLOCK) "
                    + "WHERE MusteriSatis.LngGirdiDepoNo = " + pPlasiyerKod + ")", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET txtMusteriStokVar =  CASE WHEN (SELECT COUNT(txtMusteriKod) FROM tCariStok  WITH(NOLOCK) WHERE txtMusteriKod "
                    + " COLLATE TURKISH_CI_AS  = tMusteriSatis.txtMusteriKod) = 0 THEN 'H' ELSE 'E' END WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());

            // Records this preparation in tPlasiyerIslem with today's date, islemTipi 0,
            // VeriDegerlendi 0 and the server's current time.
            UtilBlt.sqlSorguCalistir("INSERT INTO tPlasiyerIslem (LngSaticiKod, DtTarih, islemTipi, VeriDegerlendi,VeriGonderimTarihi) VALUES (" + pPlasiyerKod + ", '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "', 0, 0,getdate())", conStr, getApplicationContext());

            // Yorsanmi becomes 1 for items whose KODTURU is 'Y' and 0 otherwise. The statement has
            // no depot filter, so it updates every salesperson's rows. Items missing from the
            // unlocked subquery stay NULL until the next statement sets them to 0.
            UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET Yorsanmi = A.Gelen FROM (SELECT CASE WHEN KODTURU = 'Y' THEN 1 ELSE 0 END AS Gelen,ISNULL(EMANETMI,0) AS EMANET,STOK_KODU FROM tStokMaster WITH(NOLOCK) WHERE ISNULL(KILIT,0) = 0) A WHERE A.STOK_KODU = tStokSatis.txtStokKod", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET Yorsanmi = 0 WHERE Yorsanmi IS NULL", conStr, getApplicationContext());


            handler.post(new Runnable() {
                public void run() {

                    // Last of the 18 preparation steps. With every branch taken, the bar now shows
                    // 18 / 58 = 31.03 before t2 starts.
                    txtAltBilgi.setText("Temsilci verileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });



            // Reaching here means every staging statement returned. t1 starts t2 only for this
            // exact value.
            return "Ok";

        } catch (Exception ex) {
            // Any exception, from parsing, a query or a license payload, ends the method here, and
            // its message becomes the text t1 shows in HataGoster. Statements already run on the
            // server are not undone.
            return  ex.getMessage();
        }
    }

    /**
     * Reads this device's entry among the local type 2 keys and shows the matching message through
     * MesajGosterLisans. State "0" gives 1, which returns true with no message. State "1" gives 2,
     * the message for a deleted license. Without a matching entry the default 3 stays, the
     * user-limit message. An empty table shows the no-record message.
     */
    private boolean LisansKontrolEt(boolean pHerkesGiriyor) {
        Cursor cTmp = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 2", FrmPlasiyerSec.this);
        boolean CihazLisansMevcut = false;
        int CihazLisansDurum = 3;
        while (cTmp.moveToNext()) {
            byte[] decodedBytes = android.util.Base64.decode(cTmp.getString(0), 0);
            String decodedString = new String(decodedBytes);
            String[] LisansVerisi = decodedString.split(";");
            if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                if (LisansVerisi[1].equalsIgnoreCase(UtilBlt.getCihazId(FrmPlasiyerSec.this))) {
                    if(LisansVerisi[4].equalsIgnoreCase("0"))
                    {
                        CihazLisansDurum = 1;
                    }
                    if(LisansVerisi[4].equalsIgnoreCase("1"))
                    {
                        CihazLisansDurum = 2;
                    }
                }
            }
            CihazLisansMevcut = true;
        }
        if(CihazLisansMevcut == false)
        {
            MesajGosterLisans("Cihaz lisans kayd\u0131 bulunamam\u0131\u015ft\u0131r.");
            return false;
        }
        else
        {
            if(CihazLisansDurum == 1)
            {
                return true;
            }
            else if(CihazLisansDurum == 2)
            {
                MesajGosterLisans("Bu cihaz i\u00e7in lisans kayd\u0131 daha \u00f6nceden silinmi\u015f.Bu cihaz art\u0131k kullan\u0131lamaz.");
            }
            else if(CihazLisansDurum == 3)
            {
                MesajGosterLisans("Kullan\u0131c\u0131 say\u0131s\u0131 a\u015f\u0131ld\u0131\u011f\u0131 i\u00e7in cihaz lisanslanamad\u0131.");
            }
        }
        return false;
    }

    /**
     * Not cancelable, so back cannot dismiss it. Its only button finishes this screen, which is
     * the way out after a failed license check.
     */
    private void MesajGosterLisans(String pMesaj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrmPlasiyerSec.this);
        builder.setTitle("Uyar\u0131")

                .setCancelable(false)
                .setMessage(pMesaj)

                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        finishFromChild(getParent());

                    }
                });

        builder.show();
    }

        /**
         * Runs on t2 after preparation succeeds. It empties the local tables, updates this
         * salesperson's e-document series on the server, then copies staged and shared server rows
         * table by table, each in its own local transaction with a progress post after it. It
         * returns "Ok" at the end. On any exception it rolls back the open transaction, closes the
         * handle and returns the message; earlier tables keep what they committed.
         */
        protected String PlasiyerBilgileriniAlSon(String PlasiyerKod) {
            PlasiyerKodSon = PlasiyerKod;
            i = 1;
            try {
                // dbSatis.getInstance supplies the object that every block below asks for a new
                // writable handle after the previous block closed its own.
                dbSatis satis = dbSatis.getInstance(this);
                satisDb = satis.getWritableDatabase();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz içerisindeki geçici bilgiler siliniyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                // Each delete runs on its own, outside any transaction. Device-entered records
                // such as SatisMasterCihaz, TahsilatCihaz and SiparisMasterCihaz are removed too,
                // and a later failure leaves these tables empty or only partly refilled.
                satisDb.execSQL("DELETE FROM PlasiyerGorDepo");
                satisDb.execSQL("DELETE FROM UrunBulmaLogTra");
                satisDb.execSQL("DELETE FROM UrunBulmaLog");
                satisDb.execSQL("DELETE FROM SatisMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM CekBankaTanim");
                satisDb.execSQL("DELETE FROM BekleyenSiparisTemp");
                satisDb.execSQL("DELETE FROM BekleyenSiparis");
                satisDb.execSQL("DELETE FROM StokBarkod");
                satisDb.execSQL("DELETE FROM ZiyaretSebep");
                satisDb.execSQL("DELETE FROM SatisDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM  DepoMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM DepoDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM StokIadeCihaz_Iptal");
                satisDb.execSQL("DELETE FROM  TahsilatCihaz_Iptal");
                satisDb.execSQL("DELETE FROM SiparisMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM SiparisDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM irsaliyeMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM IrsaliyeDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM AlisMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM AlisDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM MusteriMailAdresleri");
                satisDb.execSQL("DELETE FROM  Satici");
                satisDb.execSQL("DELETE FROM  ElterParamGenel");
                satisDb.execSQL("DELETE FROM  ElterParamSatici");
                satisDb.execSQL("DELETE FROM  StokSatis");
                satisDb.execSQL("DELETE FROM  IskontoAlis");
                satisDb.execSQL("DELETE FROM  MusteriSatis");
                satisDb.execSQL("DELETE FROM  ZiyaretKilitle");
                satisDb.execSQL("DELETE FROM  IadeSebebKod");
                satisDb.execSQL("DELETE FROM GuncelTarih");
                satisDb.execSQL("DELETE FROM  Iskonto");
                satisDb.execSQL("DELETE FROM  StokGrup");
                satisDb.execSQL("DELETE FROM  StokGrupKod1");
                satisDb.execSQL("DELETE FROM  SatisAra");
                satisDb.execSQL("DELETE FROM EmanetDetay");
                satisDb.execSQL("DELETE FROM EmanetAra");
                satisDb.execSQL("DELETE FROM EmanetMaster");
                satisDb.execSQL("DELETE FROM  EmanetMiktarCihaz ");
                satisDb.execSQL("DELETE FROM  DepoAra");
                satisDb.execSQL("DELETE FROM  StokIadeAra");
                satisDb.execSQL("DELETE FROM  SatisMasterCihaz");
                satisDb.execSQL("DELETE FROM  SatisDetayCihaz");
                satisDb.execSQL("DELETE FROM MusteriStok");
                satisDb.execSQL("DELETE FROM  DepoMasterCihaz");
                satisDb.execSQL("DELETE FROM  DepoDetayCihaz");
                satisDb.execSQL("DELETE FROM  StokIadeCihaz");
                satisDb.execSQL("DELETE FROM  ZiyaretCihaz");
                satisDb.execSQL("DELETE FROM  TahsilatCihaz");
                satisDb.execSQL("DELETE FROM  BosGecCihaz");
                satisDb.execSQL("DELETE FROM  SiparisMasterCihaz");
                satisDb.execSQL("DELETE FROM  SiparisDetayCihaz");
                satisDb.execSQL("DELETE FROM  SiparisAra");
                satisDb.execSQL("DELETE FROM  irsaliyeMasterCihaz");
                satisDb.execSQL("DELETE FROM  irsaliyeDetayCihaz");
                satisDb.execSQL("DELETE FROM  irsaliyeAra");
                satisDb.execSQL("DELETE FROM  Firma");
                satisDb.execSQL("DELETE FROM  Promosyon");
                satisDb.execSQL("DELETE FROM  Banka");
                satisDb.execSQL("DELETE FROM  StokIadeCihazToplam");
                satisDb.execSQL("DELETE FROM  CariHarCihaz");
                satisDb.execSQL("DELETE FROM  SozlesmeSatis");
                satisDb.execSQL("DELETE FROM  StokEk");
                satisDb.execSQL("DELETE FROM  KampanyaCihaz");
                satisDb.execSQL("DELETE FROM  KampanyaMin");
                satisDb.execSQL("DELETE FROM  KampanyaStoklar");
                satisDb.execSQL("DELETE FROM  KampanyaVerilen");
                satisDb.execSQL("DELETE FROM  MasrafSatis");
                satisDb.execSQL("DELETE FROM  AdetselIskonto");
                satisDb.execSQL("DELETE FROM  PenetrasyonBosAra");
                satisDb.execSQL("DELETE FROM  PenetrasyonBosCihaz");
                satisDb.execSQL("DELETE FROM  MusteriSonFiyatCihaz");
                satisDb.execSQL("DELETE FROM  Depolar");
                satisDb.execSQL("DELETE FROM  StokIskonto");
                satisDb.execSQL("DELETE FROM  PlasiyerNot");
                satisDb.execSQL("DELETE FROM  AlisMasterCihaz");
                satisDb.execSQL("DELETE FROM  AlisDetayCihaz");
                satisDb.execSQL("DELETE FROM  AlisAra");
                satisDb.execSQL("DELETE FROM  RevizeCihaz");
                satisDb.execSQL("DELETE FROM  EIrsaliyeResmiNumara");
                satisDb.execSQL("DELETE FROM  EFaturaResmiNumara");
                satisDb.execSQL("DELETE FROM  FaturaArsiv");
                satisDb.execSQL("DELETE FROM  ParasaliskontoCihaz");
                satisDb.execSQL("DELETE FROM  ParasalUrunCihaz");
                satisDb.execSQL("DELETE FROM  BarkodGir");
                satisDb.execSQL("DELETE FROM  VeriGonderildi");
                satisDb.execSQL("DELETE FROM  Dizayn");
                satisDb.execSQL("DELETE FROM  ElTerminalMenu");
                satisDb.execSQL("DELETE FROM  KilometreCihaz");
                satisDb.execSQL("DELETE FROM  MusteriKoordinat ");
                satisDb.execSQL("DELETE FROM  StokCariEsleme ");
                satisDb.execSQL("DELETE FROM  MusteriOrtalamaMiktar ");
                satisDb.execSQL("DELETE FROM  VadeSecenekIsimleri ");
                Log.e("RenvotixSicak","Silmeler Bitti");
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz içerisindeki geçici bilgiler silindi.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                if (modDeclare.uzakBaglanilacak == false) {
                    conStr = modDeclare.ConnectionString;
                } else {
                    conStr = modDeclare.ConnectionStringUzak;
                }

                String sorgu = "";

                // Marks the copy as started. It becomes true only after every table and the
                // parameter reload have finished.
                veriAlmaIslemiTamamlandi = false;
                // A series is seven characters, a three-character prefix plus the four-digit year,
                // as the SUBSTRING(...,4,4) checks below show. These two updates reset the running
                // number to '1' when a series does not end with the current year. They must run
                // before the series rewrite, because after it the series would end with the
                // current year and the reset would be skipped.
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EFaturaGIBNo = '1'  WHERE EFaturaGIBSeri NOT LIKE  '%' + CAST(YEAR(GETDATE()) AS NVARCHAR(10)) + ''  AND LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EArsivGIBNo = '1'  WHERE EArsivGIBSeri NOT LIKE  '%' + CAST(YEAR(GETDATE()) AS NVARCHAR(10)) + ''  AND LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                // Replaces last year's digits with this year's in both e-invoice series, then in
                // both e-waybill series, for this salesperson only. A series already on the
                // current year has nothing to replace and stays the same.
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EFaturaGIBSeri = REPLACE(EFaturaGIBSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))),EArsivGIBSeri = REPLACE(EArsivGIBSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))) WHERE LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EIrsaliyeTasimaSeri = REPLACE(EIrsaliyeTasimaSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))),EIrsaliyeFirmaSeri = REPLACE(EIrsaliyeFirmaSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))) WHERE LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                // Reads the full salesperson row from the server. The code is trimmed here, so
                // surrounding spaces do not stop the match.
                ResultSet SaticiCursor = UtilBlt.sqlTabloSorgula("SELECT * FROM tSaticiMaster WHERE LngSaticiKod = '" + PlasiyerKodSon.trim() + "'", conStr, getApplicationContext());
                //Tablolar Refresh Edilecek.
                satisDb.beginTransaction();;
                // Copied from BekleyenSiparisTakibiYapar, SahadanEBelgeGonderimiYapar,
                // intDepoKullanicisi and EBelgeNumarasiniCihazTakipEder of the last salesperson
                // row, and 0 when there is none. They gate the pending-order, e-invoice number and
                // account movement blocks, and two of them go into ElterParamGenel.
                int bekleyenSiparisTakibi = 0;
                int sahadaEFatura = 0;
                int depoKullanicisi = 0;
                int egetavMukellefiMi = 0;


                while (SaticiCursor.next()) {
                    // Values must follow dbInsert.SaticiInserti's column order: server positions
                    // 1–51 and 58–111 without 103 and 104, then named columns. Each value is
                    // trimmed text in quotes. A NULL column makes toString throw, which rolls this
                    // table back through the catch.
                    sorgu = dbInsert.SaticiInserti + " VALUES ('" + SaticiCursor.getObject(1).toString().trim() + "','" + SaticiCursor.getObject(2).toString().trim() + "','" + SaticiCursor.getObject(3).toString().trim() + "','" + SaticiCursor.getObject(4).toString().trim() + "','" + SaticiCursor.getObject(5).toString().trim() + "','" + SaticiCursor.getObject(6).toString().trim() + "','" + SaticiCursor.getObject(7).toString().trim() + "','" + SaticiCursor.getObject(8).toString().trim() + "','" + SaticiCursor.getObject(9).toString().trim() + "','" + SaticiCursor.getObject(10).toString().trim() + "','" + SaticiCursor.getObject(11).toString().trim() + "','" + SaticiCursor.getObject(12).toString().trim() + "','" + SaticiCursor.getObject(13).toString().trim() + "','" + SaticiCursor.getObject(14).toString().trim() + "','" + SaticiCursor.getObject(15).toString().trim() + "','" + SaticiCursor.getObject(16).toString().trim() + "','" + SaticiCursor.getObject(17).toString().trim() + "','" + SaticiCursor.getObject(18).toString().trim() + "','" + SaticiCursor.getObject(19).toString().trim() + "','" + SaticiCursor.getObject(20).toString().trim() + "','" + SaticiCursor.getObject(21).toString().trim() + "','" + SaticiCursor.getObject(22).toString().trim() + "','" + SaticiCursor.getObject(23).toString().trim() + "','" + SaticiCursor.getObject(24).toString().trim() + "','" + SaticiCursor.getObject(25).toString().trim() + "','" + SaticiCursor.getObject(26).toString().trim() + "','" + SaticiCursor.getObject(27).toString().trim() + "','" + SaticiCursor.getObject(28).toString().trim() + "','" + SaticiCursor.getObject(29).toString().trim() + "','" + SaticiCursor.getObject(30).toString().trim() + "','" + SaticiCursor.getObject(31).toString().trim() + "','" + SaticiCursor.getObject(32).toString().trim() + "','" + SaticiCursor.getObject(33).toString().trim() + "','" + SaticiCursor.getObject(34).toString().trim() + "','" + SaticiCursor.getObject(35).toString().trim() + "','" + SaticiCursor.getObject(36).toString().trim() + "','" + SaticiCursor.getObject(37).toString().trim() + "','" + SaticiCursor.getObject(38).toString().trim() + "','" + SaticiCursor.getObject(39).toString().trim() + "','" + SaticiCursor.getObject(40).toString().trim() + "','" + SaticiCursor.getObject(41).toString().trim() + "','" + SaticiCursor.getObject(42).toString().trim() + "','" + SaticiCursor.getObject(43).toString().trim() + "','" + SaticiCursor.getObject(44).toString().trim() + "','" + SaticiCursor.getObject(45).toString().trim() + "','" + SaticiCursor.getObject(46).toString().trim() + "','" + SaticiCursor.getObject(47).toString().trim() + "','" + SaticiCursor.getObject(48).toString().trim() + "','" + SaticiCursor.getObject(49).toString().trim() + "','" + SaticiCursor.getObject(50).toString().trim() + "','" + SaticiCursor.getObject(51).toString().trim() + "','" + SaticiCursor.getObject(58).toString().trim() + "','" + SaticiCursor.getObject(59).toString().trim() + "','" + SaticiCursor.getObject(60).toString().trim() + "','" + SaticiCursor.getObject(61).toString().trim() + "','" + SaticiCursor.getObject(62).toString().trim() + "','" + SaticiCursor.getObject(63).toString().trim() + "','" + SaticiCursor.getObject(64).toString().trim() + "','" + SaticiCursor.getObject(65).toString().trim() + "','" + SaticiCursor.getObject(66).toString().trim() + "','" + SaticiCursor.getObject(67).toString().trim() + "','" + SaticiCursor.getObject(68).toString().trim() + "','" + SaticiCursor.getObject(69).toString().trim() + "','" + SaticiCursor.getObject(70).toString().trim() + "','" + SaticiCursor.getObject(71).toString().trim() + "','" + SaticiCursor.getObject(72).toString().trim() + "','" + SaticiCursor.getObject(73).toString().trim() + "','" + SaticiCursor.getObject(74).toString().trim() + "','" + SaticiCursor.getObject(75).toString().trim() + "','" + SaticiCursor.getObject(76).toString().trim() + "','" + SaticiCursor.getObject(77).toString().trim() + "','" + SaticiCursor.getObject(78).toString().trim() + "','" + SaticiCursor.getObject(79).toString().trim() + "','" + SaticiCursor.getObject(80).toString().trim() + "','" + SaticiCursor.getObject(81).toString().trim() + "','" + SaticiCursor.getObject(82).toString().trim() + "','" + SaticiCursor.getObject(83).toString().trim() + "','" + SaticiCursor.getObject(84).toString().trim() + "','" + SaticiCursor.getObject(85).toString().trim() + "','" + SaticiCursor.getObject(86).toString().trim() + "','" + SaticiCursor.getObject(87).toString().trim() + "','" + SaticiCursor.getObject(88).toString().trim() + "','" + SaticiCursor.getObject(89).toString().trim() + "','" + SaticiCursor.getObject(90).toString().trim() + "','" + SaticiCursor.getObject(91).toString().trim() + "','" + SaticiCursor.getObject(92).toString().trim() + "','" + SaticiCursor.getObject(93).toString().trim() + "','" + SaticiCursor.getObject(94).toString().trim() + "','" + SaticiCursor.getObject(95).toString().trim() + "','" + SaticiCursor.getObject(96).toString().trim() + "','" + SaticiCursor.getObject(97).toString().trim() + "','" + SaticiCursor.getObject(98).toString().trim() + "','" + SaticiCursor.getObject(99).toString().trim() + "','" + SaticiCursor.getObject(100).toString().trim() + "','" + SaticiCursor.getObject(101).toString().trim() + "','" + SaticiCursor.getObject(102).toString().trim() + "','" + SaticiCursor.getObject(105).toString().trim() + "','" + SaticiCursor.getObject(106).toString().trim() + "','" + SaticiCursor.getObject(107).toString().trim() + "','" + SaticiCursor.getObject(108).toString().trim() + "','" + SaticiCursor.getObject(109).toString().trim() + "','" + SaticiCursor.getObject(110).toString().trim() + "','" + SaticiCursor.getObject(111).toString().trim() + "','" + SaticiCursor.getObject("intGpsKontrolMetre").toString().trim() + "','" + SaticiCursor.getObject("EBelgeDizaynKodu").toString().trim() + "','" + SaticiCursor.getObject("EBelgeYaziciSirasi").toString().trim() + "','" + SaticiCursor.getObject("EFaturaSeri").toString().trim() + "','" + SaticiCursor.getObject("EFaturaNo").toString().trim() + "','" + SaticiCursor.getObject("SiparisBelgeDizayni").toString().trim() + "','" + SaticiCursor.getObject("SiparisBelgeYaziciSirasi").toString().trim() + "','" + SaticiCursor.getObject("FiyatliIrsaliyeDizayni").toString().trim() + "','" + SaticiCursor.getObject("FiyatliIrsaliyeSirasi").toString().trim() + "','" + SaticiCursor.getObject("TahsilatIrsaliyeDizayni").toString().trim() + "','" + SaticiCursor.getObject("TahsilatIrsaliyeSirasi").toString().trim() + "','" + SaticiCursor.getObject("intSatisFiyatVarsayilan").toString().trim() + "','" + SaticiCursor.getObject("intDatFiyatSira").toString().trim() + "','" + SaticiCursor.getObject("intSonSectigiBirimOtoSecilir").toString().trim() + "','" + SaticiCursor.getObject("txtIadeFaturaSeri").toString().trim() + "','" + SaticiCursor.getObject("txtIadeFaturaNo").toString().trim() + "','" + SaticiCursor.getObject("EIrsaliyeDizaynKodu").toString().trim() + "','" + SaticiCursor.getObject("EIrsaliyeYaziciSirasi").toString().trim() + "','" + SaticiCursor.getObject("EIrsaliyeSeri").toString().trim() + "','" + SaticiCursor.getObject("EIrsaliyeNo").toString().trim() + "','" + SaticiCursor.getObject("EFaturaGIBSeri").toString().trim() + "','" + SaticiCursor.getObject("EArsivGIBSeri").toString().trim() + "','" + SaticiCursor.getObject("EFaturaGIBNo").toString().trim() + "','" + SaticiCursor.getObject("EArsivGIBNo").toString().trim() + "','" + SaticiCursor.getObject("SifirFiyatKontroluYok").toString().trim() + "','" + SaticiCursor.getObject("DblRafFiyatCarpimDegeri") + "','" + SaticiCursor.getObject("SiparisDuzenlemeYapamaz").toString().trim() + "','" + SaticiCursor.getObject("txtIsim").toString().trim() + "','" + SaticiCursor.getObject("txtSoyIsim").toString().trim() + "','" + SaticiCursor.getObject("txtAciklama").toString().trim() + "','" + SaticiCursor.getObject("txtTCKimlikNo").toString().trim() + "','" + SaticiCursor.getObject("EIrsaliyeTasimaSeri").toString().trim() + "','" + SaticiCursor.getObject("EIrsaliyeFirmaSeri").toString().trim() + "','" + SaticiCursor.getObject("intIslemdenSonraMenuKapat").toString().trim() + "','" + SaticiCursor.getObject("intBirebirAyniBarkodUyari").toString().trim() + "','" + SaticiCursor.getObject("intPesinIslemiVar").toString().trim() + "','" + SaticiCursor.getObject("intKdvDahilHaricSecenegiVar").toString().trim() + "','" + SaticiCursor.getObject("BekleyenSiparisTakibiYapar").toString().trim() + "','" + SaticiCursor.getObject("AnlikDepoGuncellemesiYapar").toString().trim() + "','" + SaticiCursor.getObject("AnlikDepoGuncellemesindeBekleyenSiparisDurumu").toString().trim() + "','" + SaticiCursor.getObject("AnlikDepoGuncellemesiListedeAktif").toString().trim() + "','" + SaticiCursor.getObject("BekleyenSiparisFazlasiSevkiyatVar").toString().trim() + "','" + SaticiCursor.getObject("CekKontrolModuluVar").toString().trim() + "','" + SaticiCursor.getObject("intTeslimatci").toString().trim() + "','" + SaticiCursor.getObject("BekleyenSiparisteTumunuOnaylaVar").toString().trim() + "','" + SaticiCursor.getObject("AnalizRaporlariniGorur").toString().trim() + "','" + SaticiCursor.getObject("AnalizRaporlarindaTumunuGorur").toString().trim() + "','" + SaticiCursor.getObject("SatisSartlariTanimlar").toString().trim() + "','" + SaticiCursor.getObject("intPesinSatistaYaslandirmaVar") + "','" + SaticiCursor.getObject("intSadeceMusteriStoklari") + "','"+SaticiCursor.getInt("EBelgeNumarasiniCihazTakipEder")+"','"+SaticiCursor.getInt("AdetselIskontoVar")+"','"+SaticiCursor.getInt("SatirAciklamaVar")+"','"+SaticiCursor.getInt("EvrakSifreIleIptalEdilir")+"')";
                    satisDb.execSQL(sorgu);
                    bekleyenSiparisTakibi = SaticiCursor.getInt("BekleyenSiparisTakibiYapar");
                    sahadaEFatura = SaticiCursor.getInt("SahadanEBelgeGonderimiYapar");
                    depoKullanicisi = SaticiCursor.getInt("intDepoKullanicisi");
                    egetavMukellefiMi = SaticiCursor.getInt("EBelgeNumarasiniCihazTakipEder");
                }
                // Commits the salesperson row. The loop reads four flags after the insert, so they
                // hold the last row's values.
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                // Every block closes the handle after committing, so the next block must take a
                // new one from satis first.
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci bilgisi alındı.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                //Tarih bilgisi içerisinde işlemlerde kullanılıyor.
                satisDb = satis.getWritableDatabase();
                // Server date in SQL Server style 104 (dd.mm.yyyy), stored in GuncelTarih as text.
                // It comes from the server clock rather than the device clock.
                String GuncelTarihSQL = "SELECT CONVERT(NVARCHAR,getdate(),104)";
                ResultSet GuncelTarih = UtilBlt.sqlTabloSorgula(GuncelTarihSQL, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (GuncelTarih.next()) {
                    sorgu = "INSERT INTO GuncelTarih(Tarih) VALUES ('" + GuncelTarih.getObject(1).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Tarih bilgisi alındı.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                //Emanet miktarları
                satisDb = satis.getWritableDatabase();

                // Net quantities of items flagged EMANETMI that each of this salesperson's
                // customers holds. Entries (GCKOD 'G') count negative and exits positive, on lines
                // with HTUR 'M' or 'A', BGTIP 'V' or 'I' and FTIRSIP '5'. Example: 10 out and 4
                // back leave 6.
                String EmanetMiktarList = "SELECT STHAR_ACIKLAMA, A.STOK_KODU,STOK_ADI, SUM(A.MIKTAR) AS ELDEKIMIKTAR, '" + PlasiyerKodSon + "' as LngSaticiKod FROM (select CASE WHEN STHAR_ACIKLAMA = '' THEN STHAR_CARIKOD ELSE STHAR_ACIKLAMA END AS STHAR_ACIKLAMA, STOK_KODU, CASE WHEN STHAR_GCKOD = 'G' THEN  STHAR_GCMIK * -1 ELSE  STHAR_GCMIK END AS MIKTAR from tStokMasterHareket   WITH(NOLOCK) where  (STHAR_HTUR = 'M' OR STHAR_HTUR = 'A')  AND  (STHAR_BGTIP = 'V' OR STHAR_BGTIP = 'I')  and (STHAR_GCKOD = 'C' OR STHAR_GCKOD = 'G') AND STHAR_FTIRSIP = '5' AND STOK_KODU IN (SELECT ISNULL(STOK_KODU, '')  as STOK_KODU  FROM tStokMaster WHERE ISNULL(EMANETMI,0) = 1) ) A LEFT JOIN tStokMaster  ST ON A.STOK_KODU = ST.STOK_KODU  where STHAR_ACIKLAMA IN  (SELECT txtMusteriKod FROM tMusteriSatis WHERE LngGirdiDepoNo =  " + PlasiyerKodSon + " )   GROUP BY STHAR_ACIKLAMA, A.STOK_KODU,STOK_ADI";
                ResultSet EmanetMiktarCursor = UtilBlt.sqlTabloSorgula(EmanetMiktarList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (EmanetMiktarCursor.next()) {
                    // Five trimmed values in dbInsert.EmanetMiktarInsert's order: customer, item,
                    // name, quantity held and salesperson code. The code is a literal inside the
                    // server query.
                    sorgu = dbInsert.EmanetMiktarInsert + " VALUES ('" + EmanetMiktarCursor.getObject(1).toString().trim() + "','" + EmanetMiktarCursor.getObject(2).toString().trim() + "','" + EmanetMiktarCursor.getObject(3).toString().trim() + "','" + EmanetMiktarCursor.getObject(4).toString().trim() + "','" + EmanetMiktarCursor.getObject(5).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Emanet bilgileri alındı.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Emanet Mikjtar Tablosu Alındı");

                //Sistem parametreleri
                String SistemParamList = "SELECT YORSANBAYISIMI,EFATU,TIRESUTMU,ULUSALIADEGIRER,IRSCAHARYAZ,TIRESUTMERKEZI,SKTMODULUVAR,TASIMAIRSSTOKLARAYRI,TESLIMSEVKLIMITKULLAN,SAHAEBELGEOTOMATIKGIDER,EARSIVKULLAN,EGETAVBAYISIDIR,ISNULL(EGETAVEIRSALIYEVAR,0) AS EGETAVEIRSALIYEVAR,EFATENTEGRATORU,EGETAVVERGINO,SAHADAEFATUMUKELLEFINEIRSOLACAK,CIHAZDANALISVAR,EIRSALIYEVAR,GEDIKSERILOT FROM  tSistemParam ";
                // Read by position in the order of the SELECT above, so adding a column there
                // shifts every later index. With several rows the last wins; with none every value
                // keeps the default set just below.
                ResultSet SistemParamCursor = UtilBlt.sqlTabloSorgula(SistemParamList, conStr, getApplicationContext());
                String SahadaEFaturaMukellefiMi = "0";
                String EGetavVergiNo = "";
                int YorsanBayisi = 0;
                int EFaturaKullan = 0;
                int CihaziRaporSecebilir = 0;
                int UlusalEvrakIadeGir = 0;
                int TiresUtmerkezi = 0;
                int TIRESParamKontrol = 0;
                int EGetavEIrsaliyeVar = 0;
                int SKTModuluVar = 0;
                int TasimaVeTakipModeliFarkli = 0;
                int TeslimHaricIslemde = 0;
                int EArsivKullanimi = 0;
                int EGetavBayisiDir = 0;
                int EFaturaEntegratoru = 0;
                int GEDIKSERILOT = 0;
                int EIrsaliyeVarmi = 0;
                while (SistemParamCursor.next()) {
                    YorsanBayisi = SistemParamCursor.getInt(1);
                    EFaturaKullan = SistemParamCursor.getInt(2);
                    TIRESParamKontrol = SistemParamCursor.getInt(3);
                    UlusalEvrakIadeGir = SistemParamCursor.getInt(4);
                    CihaziRaporSecebilir = SistemParamCursor.getInt(5);
                    TiresUtmerkezi = SistemParamCursor.getInt(6);
                    SKTModuluVar = SistemParamCursor.getInt(7);
                    TasimaVeTakipModeliFarkli = SistemParamCursor.getInt(8);
                    TeslimHaricIslemde = SistemParamCursor.getInt(9);
                    EArsivKullanimi = SistemParamCursor.getInt(11);
                    EGetavBayisiDir = SistemParamCursor.getInt(12);
                    EGetavEIrsaliyeVar = SistemParamCursor.getInt(13);
                    EFaturaEntegratoru = SistemParamCursor.getInt(14);
                    EGetavVergiNo = SistemParamCursor.getString(15);
                    SahadaEFaturaMukellefiMi = SistemParamCursor.getString(16);
                    EIrsaliyeVarmi = SistemParamCursor.getInt(18);
                    GEDIKSERILOT = SistemParamCursor.getInt(19);
                }

                //E-İrsaliye resmi numaraları
                if (EGetavEIrsaliyeVar == 1 || EIrsaliyeVarmi == 1) {
                    // Makes sure every seven-character e-waybill series used by any salesperson
                    // has a tEIrsaliyeSonNumara row starting at 0. The maximum below then returns
                    // a row for a series even before its first document.
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEIrsaliyeSonNumara(SERI,NUMARA) SELECT DISTINCT EIrsaliyeTasimaSeri,0 FROM tSaticiMaster WHERE LEN(EIrsaliyeTasimaSeri) = 7 AND EIrsaliyeTasimaSeri NOT IN (SELECT SERI FROM tEIrsaliyeSonNumara)", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEIrsaliyeSonNumara(SERI,NUMARA) SELECT DISTINCT EIrsaliyeFirmaSeri,0 FROM tSaticiMaster WHERE LEN(EIrsaliyeFirmaSeri) = 7 AND EIrsaliyeFirmaSeri NOT IN (SELECT SERI FROM tEIrsaliyeSonNumara)", conStr, getApplicationContext());
                    // For each series, takes the highest number used this year across invoices,
                    // e-waybills and waybills, plus the seeded table. It then keeps only series
                    // assigned to this salesperson. The number is the document number with the
                    // series text removed: a series followed by 000000123 yields 123.
                    String EIrsaliyeNumaraList = "SELECT G.* FROM(SELECT SERI, MAX(NUMARA) AS NUMARA FROM(SELECT SERI, CAST(REPLACE(A.NUMARA, SERI, '') AS DECIMAL(18, 0)) AS NUMARA FROM(SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM tFatura WHERE FTIRSIP='3' AND TIPI='4' AND SUBSTRING(E_FATURANO, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(E_FATURANO, 1, 7) UNION ALL SELECT SUBSTRING(EIRSALIYENO, 1, 7) AS SERI, MAX(EIRSALIYENO) AS NUMARA FROM tEIrsMaster WHERE EIRSALIYENO IS NOT NULL AND SUBSTRING(EIRSALIYENO, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EIRSALIYENO, 1, 7) UNION ALL SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM tFatura WHERE FTIRSIP='3' AND TIPI='2' AND SUBSTRING(E_FATURANO, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) AND ISNULL(E_IRSALIYE, 0)=1 GROUP BY SUBSTRING(E_FATURANO, 1, 7)   UNION ALL SELECT SUBSTRING(EBelgeResmiNo, 1, 7) AS SERI, MAX(EBelgeResmiNo) AS NUMARA FROM dbo.tIrsaliyeMaster WHERE ISNULL(EBelgeResmiNo,'') <> '' AND SUBSTRING(EBelgeResmiNo, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EBelgeResmiNo, 1, 7)   ) A UNION ALL SELECT SERI, NUMARA FROM tEIrsaliyeSonNumara ) C GROUP BY C.SERI) G LEFT JOIN dbo.tSaticiMaster ON(G.SERI=EIrsaliyeFirmaSeri OR G.SERI=EIrsaliyeTasimaSeri) WHERE LngSaticiKod = '" + PlasiyerKodSon + "' AND LngSaticiKod IS NOT NULL";
                    ResultSet EIrsaliyeNumaraCursor = UtilBlt.sqlTabloSorgula(EIrsaliyeNumaraList, conStr, getApplicationContext());
                    satisDb = satis.getWritableDatabase();
                    satisDb.beginTransaction();;
                    while (EIrsaliyeNumaraCursor.next()) {
                        // NUMARA is decimal(18,0) on the server and is read with getInt before it
                        // is written as quoted text into the local Numara column.
                        sorgu = "INSERT INTO EIrsaliyeResmiNumara(Seri,Numara) VALUES ('" + EIrsaliyeNumaraCursor.getString("SERI") + "','" + EIrsaliyeNumaraCursor.getInt("NUMARA") + "')";
                        satisDb.execSQL(sorgu);
                    }
                    satisDb.setTransactionSuccessful();;
                    satisDb.endTransaction();
                    satisDb.close();
                }

                //E-Fatura resmi numaraları
                if (egetavMukellefiMi == 1) {
                    // Same seeding for the e-invoice and e-archive series. The whole block runs
                    // only when the salesperson row asks for device-tracked e-document numbers.
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEFaturaSonNumara(SERI,NUMARA) SELECT DISTINCT EFaturaGIBSeri,0 FROM tSaticiMaster WHERE LEN(EFaturaGIBSeri) = 7 AND EFaturaGIBSeri NOT IN (SELECT SERI FROM tEFaturaSonNumara)", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEFaturaSonNumara(SERI,NUMARA) SELECT DISTINCT EArsivGIBSeri,0 FROM tSaticiMaster WHERE LEN(EArsivGIBSeri) = 7 AND EArsivGIBSeri NOT IN (SELECT SERI FROM tEFaturaSonNumara)", conStr, getApplicationContext());
                    // Highest number used this year for each e-invoice series, across invoices,
                    // e-invoices, cancelled e-archive documents and sales documents, plus the
                    // seeded table. Only this salesperson's two series are kept.
                    String EFaturaNumaraList = "SELECT G.* FROM ( SELECT SERI, MAX(NUMARA) AS NUMARA FROM ( SELECT SERI, CAST(REPLACE(A.NUMARA, SERI, '') AS DECIMAL(18, 0)) AS NUMARA FROM ( SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM tFatura WHERE FTIRSIP = '1' AND SUBSTRING(E_FATURANO, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(E_FATURANO, 1, 7) UNION ALL SELECT SUBSTRING(EFATURANO, 1, 7) AS SERI, MAX(EFATURANO) AS NUMARA FROM tEFatMaster WHERE EFATURANO IS NOT NULL AND SUBSTRING(EFATURANO, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EFATURANO, 1, 7) UNION ALL SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM dbo.tEArsivIptal WHERE E_FATURANO IS NOT NULL AND SUBSTRING(E_FATURANO, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(E_FATURANO, 1, 7) UNION ALL SELECT SUBSTRING(EBelgeNo, 1, 7) AS SERI, MAX(EBelgeNo) AS NUMARA FROM dbo.tSatisMaster WHERE ISNULL(EBelgeNo, '') <> '' AND SUBSTRING(EBelgeNo, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EBelgeNo, 1, 7) ) A UNION ALL SELECT SERI, NUMARA FROM tEFaturaSonNumara ) C GROUP BY C.SERI ) G LEFT JOIN dbo.tSaticiMaster ON ( G.SERI = EArsivGIBSeri OR G.SERI = EFaturaGIBSeri ) WHERE LngSaticiKod = '" + PlasiyerKodSon + "' AND LngSaticiKod IS NOT NULL;";
                    ResultSet EFaturaNumaraCursor = UtilBlt.sqlTabloSorgula(EFaturaNumaraList, conStr, getApplicationContext());
                    satisDb = satis.getWritableDatabase();
                    satisDb.beginTransaction();;
                    while (EFaturaNumaraCursor.next()) {
                        sorgu = "INSERT INTO EFaturaResmiNumara(Seri,Numara) VALUES ('" + EFaturaNumaraCursor.getString("SERI") + "','" + EFaturaNumaraCursor.getInt("NUMARA") + "')";
                        satisDb.execSQL(sorgu);
                    }
                    satisDb.setTransactionSuccessful();;
                    satisDb.endTransaction();
                    satisDb.close();
                }

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Parametre bilgileri okunuyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                //Firma ünvanı, vergi numarası ve e-fatura ortamı
                ResultSet FirmaUnvanCursor = UtilBlt.sqlTabloSorgula("SELECT ISNULL(SIRKET_UNVANI,'') FROM  BB_TICARI..FIRMALAR WHERE SIRKET_ADI = '" + modDeclare.RenvotixDatabaseAdi + "' ", conStr, getApplicationContext());
                String FirmaUnvani = "";
                while (FirmaUnvanCursor.next()) {
                    FirmaUnvani = FirmaUnvanCursor.getString(1);
                }
                String EFaturaVergiNo = "";
                // Tax number of branch '0'. It stays empty when there is no such branch.
                ResultSet VergiNoCursor = UtilBlt.sqlTabloSorgula("SELECT VERGIKIMLIKNO FROM  tSubeMaster WHERE SUBE_KOD = '0' ", conStr, getApplicationContext());
                while (VergiNoCursor.next()) {
                    EFaturaVergiNo = VergiNoCursor.getString(1);
                }
                // 1 for live mode and 0 when the integrator URL contains 'test'. It also stays 0
                // when branch 0 has no parameter row.
                ResultSet EFaturaCanliCursor = UtilBlt.sqlTabloSorgula("SELECT CASE WHEN CHARINDEX('test',UYUMSOFTURL) > 0 THEN 0 ELSE 1 END FROM dbo.tEFaturaParam WHERE SUBE_KODU = 0 ", conStr, getApplicationContext());
                int EFaturaCanli = 0;
                while (EFaturaCanliCursor.next()) {
                    EFaturaCanli = EFaturaCanliCursor.getInt(1);
                }

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Firma ünvanı okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("Hata", FirmaUnvani);

                satisDb = satis.getWritableDatabase();


                //Genel Örgene veriler
                String eParamSQL = "SELECT * FROM  tElterParamGenel ";
                ResultSet eParamSon = UtilBlt.sqlTabloSorgula(eParamSQL, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (eParamSon.next()) {
                    // Mixes server columns with values gathered above, and the order must match
                    // dbInsert.ElterParamGenelInsert. Columns 1–13 come first, then the system
                    // flags and company title with server columns 16 and 17 in between, and named
                    // columns last. The general table is expected to hold one row.
                    sorgu = dbInsert.ElterParamGenelInsert + " VALUES ('" + eParamSon.getObject(1).toString().trim() + "','" + eParamSon.getObject(2).toString().trim() + "','" + eParamSon.getObject(3).toString().trim() + "','" + eParamSon.getObject(4).toString().trim() + "','" + eParamSon.getObject(5).toString().trim() + "','" + eParamSon.getObject(6).toString().trim() + "','" + eParamSon.getObject(7).toString().trim() + "','" + eParamSon.getObject(8).toString().trim() + "','" + eParamSon.getObject(9).toString().trim() + "','" + eParamSon.getObject(10).toString().trim() + "','" + eParamSon.getObject(11).toString().trim() + "','" + eParamSon.getObject(12).toString().trim() + "','" + eParamSon.getObject(13).toString().trim() + "','" + YorsanBayisi + "','" + EFaturaKullan + "','" + TIRESParamKontrol + "','" + UlusalEvrakIadeGir + "','" + FirmaUnvani + "','" + CihaziRaporSecebilir + "','" + TiresUtmerkezi + "','" + eParamSon.getObject(16).toString().trim() + "','" + SKTModuluVar + "','" + TasimaVeTakipModeliFarkli + "','" + eParamSon.getObject(17).toString().trim() + "','" + TeslimHaricIslemde + "','" + sahadaEFatura + "','" + EArsivKullanimi + "','" + EGetavBayisiDir + "','" + EGetavEIrsaliyeVar + "','" + EFaturaEntegratoru + "','" + EFaturaVergiNo + "','" + EFaturaCanli + "','" + EGetavVergiNo + "','" + SahadaEFaturaMukellefiMi + "','" + depoKullanicisi + "','" + eParamSon.getInt("TAVDEPHESAP") + "','" + eParamSon.getInt("PLSBAZLIYASLANMISBORCVAR") + "','" + EIrsaliyeVarmi + "','" + eParamSon.getInt("SATISORTALAMAGUN") + "','" + eParamSon.getInt("VADETARIHIPLASIYERDEN") + "','" + GEDIKSERILOT + "')";

                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz yapılandırma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "tElterParamGenel  Tablosu Alındı");

                //Müşteri mail adresleri
                satisDb = satis.getWritableDatabase();

                // E-mail addresses for this salesperson's customers only; a customer with no
                // address gets ''.
                String MusteriMailList = "Select CARI_KOD,ISNULL(EMAIL,'') From tCariMaster WHERE CARI_KOD IN (SELECT txtMusteriKod FROM tMusteriSatis WHERE LngGirdiDepoNo = '" + PlasiyerKodSon + "')";
                ResultSet MusteriMailCursor = UtilBlt.sqlTabloSorgula(MusteriMailList, conStr, this);
                satisDb.beginTransaction();;
                while (MusteriMailCursor.next()) {
                    // Values are concatenated without toString, so a NULL becomes the text null
                    // instead of throwing. Each address is marked YENIMI 0.
                    sorgu = "INSERT INTO MusteriMailAdresleri(MUSTERIKODU,MAILADRESI,YENIMI) VALUES ('" + MusteriMailCursor.getObject(1) + "','" + MusteriMailCursor.getObject(2) + "',0)";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                Log.e("RenvotixSicak", "Cari mailler  Tablosu Alındı");

                //Stok barkod
                satisDb = satis.getWritableDatabase();

                // Every barcode in tStokBar is copied with no depot or salesperson filter, so
                // items outside this salesperson's stock list come too.
                String StokBarkodList = "SELECT STOK_KODU,BARKOD,OLCU_BR FROM tStokBar WITH(NOLOCK)";
                ResultSet StokBarkodCursor = UtilBlt.sqlTabloSorgula(StokBarkodList, conStr, this);
                satisDb.beginTransaction();;
                while (StokBarkodCursor.next()) {
                    sorgu = "INSERT INTO StokBarkod(STOK_KODU,BARKOD,OLCU_BR) VALUES ('" + StokBarkodCursor.getObject(1) + "','" + StokBarkodCursor.getObject(2) + "','" + StokBarkodCursor.getObject(3) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok barkod bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Stok Barkod  Tablosu Alındı");

                //Ziyaret sebepleri
                satisDb = satis.getWritableDatabase();

                // Only active reasons (AKTIF 'E') are copied, in ID order, so their local order
                // follows the server's.
                String ZiyaretSebepList = "SELECT SEBEP FROM tZiyaretSebep WITH(NOLOCK) WHERE AKTIF = 'E' ORDER BY ID";
                ResultSet ZiyaretSebepCursor = UtilBlt.sqlTabloSorgula(ZiyaretSebepList, conStr, this);
                satisDb.beginTransaction();;
                while (ZiyaretSebepCursor.next()) {
                    sorgu = "INSERT INTO ZiyaretSebep(SEBEP) VALUES ('" + ZiyaretSebepCursor.getObject(1) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Ziyaret sebep bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Boş geçme  Tablosu Alındı");

                //Temsilciye Özel Instance
                satisDb = satis.getWritableDatabase();


                //Temsilciye Özel Değerler
                String GenelParamSaticiSQL = "SELECT * FROM  tElterParamSatici Where SATICI_KODU = " + PlasiyerKodSon;
                // The code is concatenated unquoted; the earlier parameter query in
                // dosyalariAlPaket quotes it. Both match only because the code is numeric.
                ResultSet GenelParamSaticiCursor = UtilBlt.sqlTabloSorgula(GenelParamSaticiSQL, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (GenelParamSaticiCursor.next()) {
                    // Exactly 36 trimmed columns in dbInsert.ElterParamSaticiInsert's order. A
                    // server table with fewer columns throws when column 36 is read.
                    sorgu = dbInsert.ElterParamSaticiInsert + " VALUES ('" + GenelParamSaticiCursor.getObject(1).toString().trim() + "','" + GenelParamSaticiCursor.getObject(2).toString().trim() + "','" + GenelParamSaticiCursor.getObject(3).toString().trim() + "','" + GenelParamSaticiCursor.getObject(4).toString().trim() + "','" + GenelParamSaticiCursor.getObject(5).toString().trim() + "','" + GenelParamSaticiCursor.getObject(6).toString().trim() + "','" + GenelParamSaticiCursor.getObject(7).toString().trim() + "','" + GenelParamSaticiCursor.getObject(8).toString().trim() + "','" + GenelParamSaticiCursor.getObject(9).toString().trim() + "','" + GenelParamSaticiCursor.getObject(10).toString().trim() + "','" + GenelParamSaticiCursor.getObject(11).toString().trim() + "','" + GenelParamSaticiCursor.getObject(12).toString().trim() + "','" + GenelParamSaticiCursor.getObject(13).toString().trim() + "','" + GenelParamSaticiCursor.getObject(14).toString().trim() + "','" + GenelParamSaticiCursor.getObject(15).toString().trim() + "','" + GenelParamSaticiCursor.getObject(16).toString().trim() + "','" + GenelParamSaticiCursor.getObject(17).toString().trim() + "','" + GenelParamSaticiCursor.getObject(18).toString().trim() + "','" + GenelParamSaticiCursor.getObject(19).toString().trim() + "','" + GenelParamSaticiCursor.getObject(20).toString().trim() + "','" + GenelParamSaticiCursor.getObject(21).toString().trim() + "','" + GenelParamSaticiCursor.getObject(22).toString().trim() + "','" + GenelParamSaticiCursor.getObject(23).toString().trim() + "','" + GenelParamSaticiCursor.getObject(24).toString().trim() + "','" + GenelParamSaticiCursor.getObject(25).toString().trim() + "','" + GenelParamSaticiCursor.getObject(26).toString().trim() + "','" + GenelParamSaticiCursor.getObject(27).toString().trim() + "','" + GenelParamSaticiCursor.getObject(28).toString().trim() + "','" + GenelParamSaticiCursor.getObject(29).toString().trim() + "','" + GenelParamSaticiCursor.getObject(30).toString().trim() + "','" + GenelParamSaticiCursor.getObject(31).toString().trim() + "','" + GenelParamSaticiCursor.getObject(32).toString().trim() + "','" + GenelParamSaticiCursor.getObject(33).toString().trim() + "','" + GenelParamSaticiCursor.getObject(34).toString().trim() + "','" + GenelParamSaticiCursor.getObject(35).toString().trim() + "','" + GenelParamSaticiCursor.getObject(36).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci cihaz yapılandırma bilgileri okunuyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "tElterParamSatici  Tablosu Alındı");


                //Dov
                satisDb = satis.getWritableDatabase();

                String DovizKurList = "SELECT * FROM  tDovizKurlari ";
                ResultSet DovizKurCursor = UtilBlt.sqlTabloSorgula(DovizKurList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (DovizKurCursor.next()) {
                    // Three trimmed columns per rate row. Every rate in the table is copied, not
                    // just the latest per currency.
                    sorgu = dbInsert.DovizKurlariInsert + " VALUES ('" + DovizKurCursor.getObject(1).toString().trim() + "','" + DovizKurCursor.getObject(2).toString().trim() + "','" + DovizKurCursor.getObject(3).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Döviz kur bilgileri okunuyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Doviz Kurlari  Tablosu Alındı");

                //Müşteri Satış
                satisDb = satis.getWritableDatabase();

                // This salesperson's customer rows with three print-design codes from tCariMaster.
                // ISNULL turns a missing master row or empty design into 0.
                String MusteriList = "SELECT Mus.*,ISNULL(MOBILFATURA_DIZAYNI,0) AS MOBILFATURA_DIZAYNI,ISNULL(MOBILIRSALIYE_DIZAYNI,0) AS MOBILIRSALIYE_DIZAYNI," +
                        "ISNULL(MOBILTAHSILAT_DIZAYNI,0) AS MOBILTAHSILAT_DIZAYNI FROM tMusteriSatis Mus LEFT JOIN tCariMaster Car ON " +
                        "Car.CARI_KOD = Mus.txtMusteriKod WHERE LngGirdiDepoNo = '"+PlasiyerKodSon+"'";

                ResultSet MusteriCursor = UtilBlt.sqlTabloSorgula(MusteriList, conStr, getApplicationContext());
                satisDb.beginTransaction();;

                while (MusteriCursor.next()) {
                    // Sixty positional columns, then the three design columns by name, in
                    // dbInsert.MusteriSatisInsert's order.
                    sorgu = dbInsert.MusteriSatisInsert + " VALUES ('" + MusteriCursor.getObject(1).toString().trim() + "','" + MusteriCursor.getObject(2).toString().trim() + "','" + MusteriCursor.getObject(3).toString().trim() + "','" + MusteriCursor.getObject(4).toString().trim() + "','" + MusteriCursor.getObject(5).toString().trim() + "','" + MusteriCursor.getObject(6).toString().trim() + "','" + MusteriCursor.getObject(7).toString().trim() + "','" + MusteriCursor.getObject(8).toString().trim() + "','" + MusteriCursor.getObject(9).toString().trim() + "','" + MusteriCursor.getObject(10).toString().trim() + "','" + MusteriCursor.getObject(11).toString().trim() + "','" + MusteriCursor.getObject(12).toString().trim() + "','" + MusteriCursor.getObject(13).toString().trim() + "','" + MusteriCursor.getObject(14).toString().trim() + "','" + MusteriCursor.getObject(15).toString().trim() + "','" + MusteriCursor.getObject(16).toString().trim() + "','" + MusteriCursor.getObject(17).toString().trim() + "','" + MusteriCursor.getObject(18).toString().trim() + "','" + MusteriCursor.getObject(19).toString().trim() + "','" + MusteriCursor.getObject(20).toString().trim() + "','" + MusteriCursor.getObject(21).toString().trim() + "','" + MusteriCursor.getObject(22).toString().trim() + "','" + MusteriCursor.getObject(23).toString().trim() + "','" + MusteriCursor.getObject(24).toString().trim() + "','" + MusteriCursor.getObject(25).toString().trim() + "','" + MusteriCursor.getObject(26).toString().trim() + "','" + MusteriCursor.getObject(27).toString().trim() + "','" + MusteriCursor.getObject(28).toString().trim() + "','" + MusteriCursor.getObject(29).toString().trim() + "','" + MusteriCursor.getObject(30).toString().trim() + "','" + MusteriCursor.getObject(31).toString().trim() + "','" + MusteriCursor.getObject(32).toString().trim() + "','" + MusteriCursor.getObject(33).toString().trim() + "','" + MusteriCursor.getObject(34).toString().trim() + "','" + MusteriCursor.getObject(35).toString().trim() + "','" + MusteriCursor.getObject(36).toString().trim() + "','" + MusteriCursor.getObject(37).toString().trim() + "','" + MusteriCursor.getObject(38).toString().trim() + "','" + MusteriCursor.getObject(39).toString().trim() + "','" + MusteriCursor.getObject(40).toString().trim() + "','" + MusteriCursor.getObject(41).toString().trim() + "','" + MusteriCursor.getObject(42).toString().trim() + "','" + MusteriCursor.getObject(43).toString().trim() + "','" + MusteriCursor.getObject(44).toString().trim() + "','" + MusteriCursor.getObject(45).toString().trim() + "','" + MusteriCursor.getObject(46).toString().trim() + "','" + MusteriCursor.getObject(47).toString().trim() + "','" + MusteriCursor.getObject(48).toString().trim() + "','" + MusteriCursor.getObject(49).toString().trim() + "','" + MusteriCursor.getObject(50).toString().trim() + "','" + MusteriCursor.getObject(51).toString().trim() + "','" + MusteriCursor.getObject(52).toString().trim() + "','" + MusteriCursor.getObject(53).toString().trim() + "','" + MusteriCursor.getObject(54).toString().trim() + "','" + MusteriCursor.getObject(55).toString().trim() + "','" + MusteriCursor.getObject(56).toString().trim() + "','" + MusteriCursor.getObject(57).toString().trim() + "','" + MusteriCursor.getObject(58).toString().trim() + "','" + MusteriCursor.getObject(59).toString().trim() + "','" + MusteriCursor.getObject(60).toString().trim() + "','" + MusteriCursor.getObject("MOBILFATURA_DIZAYNI").toString().trim() + "','" + MusteriCursor.getObject("MOBILIRSALIYE_DIZAYNI").toString().trim() + "','" + MusteriCursor.getObject("MOBILTAHSILAT_DIZAYNI").toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Müşteri bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Müşteri Tablosu Alındı");

                // When e-invoicing is off in tSistemParam, EFatu is cleared on every local
                // customer after the copy.
                if(EFaturaKullan == 0)
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET EFatu = 0",this);

                //Stok Satiş
                satisDb = satis.getWritableDatabase();

                // DISTINCT removes exact duplicates. Sira is the highest SIRA for the item in
                // tCihazStokSiralama, else 0. The three purchase prices are net of purchase VAT
                // when AliskdvDahil is 1, and SERILI is 1 unless SERI_BAK is 'H' or NULL.
                String StokSatisList = "SELECT DISTINCT txtStokKod ,txtStokAd ,txtBirim1Ad ,LngBirim1KatSayi ,txtBirim2Ad ,LngBirim2KatSayi ,DblSatisFiyati ,intKdv ,intiskonto ,LngMiktar ,txtPromosyonKod ,LngPromosyonMiktar ,LngPromosyonUrunMiktar ,LngGirdiDepoNo ,LngSatilanMiktar ,txtGrupKod ,txtMarkaKod ,txtBarkod ,LngiadeMiktar ,txtSiralama ,DblMinMiktar ,LngVerilecekMiktar ,DbliskontoOrani ,LngRevizeli ,txtKod1 ,intStokKod ,LngDepoMiktar ,intPenetrasyon ,txtKiloBirimAd ,DblBirimKatSayi ,DblMinKilo ,txtBarkod2 ,DblSatisFiyati2 ,DblSatisFiyati3 ,DblSatisFiyati4 ,DblAlisFiyati ,txtSira ,txtBirim3Ad ,LngBirim3KatSayi ,Yorsanmi ,txtStokGrupKod3 ,intDepozitoludur ,txtDepozitoStokKodu ,ISNULL(A.SIRA,0) AS Sira,ISNULL(MAS.EMANETMI,0) AS intDepozitoEmanetUrundur, ISNULL(MAS.TAKIPLISTOK,0) AS intZorunluStok,ISNULL(txtGrupKod2,'') AS txtGrupKod2,ISNULL(CAST(CASE WHEN AliskdvDahil = 1  THEN ISNULL(ALIS_FIAT1, 0) / ((100 + CAST(ALIS_KDV_KODU AS FLOAT))/100) ELSE ISNULL(ALIS_FIAT1, 0) END AS DECIMAL(18,5)),0) AS ALIS_FIAT1,ISNULL(CAST(CASE WHEN AliskdvDahil = 1  THEN ISNULL(ALIS_FIAT2, 0) / ((100 + CAST(ALIS_KDV_KODU AS FLOAT))/100) ELSE ISNULL(ALIS_FIAT2, 0) END AS DECIMAL(18,5)),0) AS ALIS_FIAT2,ISNULL(CAST(CASE WHEN AliskdvDahil = 1  THEN ISNULL(ALIS_FIAT3, 0) / ((100 + CAST(ALIS_KDV_KODU AS FLOAT))/100) ELSE ISNULL(ALIS_FIAT3, 0) END AS DECIMAL(18,5)),0) AS ALIS_FIAT3," +
                        "ISNULL(STOK_KISAISIM,'') AS txtStokKisaIsim,CASE WHEN LEN(ISNULL(MAS.BARKOD3,'')) > 25 THEN SUBSTRING(ISNULL(MAS.BARKOD3, ''),1,25) ELSE ISNULL(MAS.BARKOD3, '') END " +
                        "AS txtBarkod3,AltKanalKilitli,CASE WHEN ISNULL(MAS.SERI_BAK,'H') = 'H' THEN 0 ELSE 1 END AS SERILI " +
                        ",ISNULL(BIRIM_AGIRLIK,0) AS BIRIM_AGIRLIK,ISNULL(MAXISLEMMIK,0) AS MAXISLEMMIK,ISNULL(MINISLEMMIK,0) AS MINISLEMMIK " +
                        "FROM dbo.tStokSatis LEFT JOIN (SELECT MAX(SIRA) AS SIRA,STOK_KODU FROM tCihazStokSiralama GROUP BY STOK_KODU) A ON A.STOK_KODU = txtStokKod " +
                        "LEFT JOIN dbo.tStokMaster MAS WITH(NOLOCK) ON MAS.STOK_KODU = txtStokKod Where LngGirdiDepoNo = '"+PlasiyerKodSon+"'";

                ResultSet StokSatisCursor = UtilBlt.sqlTabloSorgula(StokSatisList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                // Assumed true until a row with a non-empty short name is copied below, so an
                // empty stock list leaves it true.
                modDeclare.StokKisaIsmiOlanKayitYok = true;
                while (StokSatisCursor.next()) {
                    // Positional order for dbInsert.StokSatisInsert: columns 1–37, then 40–43, a
                    // literal 0, Sira, then 38 and 39, then the named columns.
                    sorgu = dbInsert.StokSatisInsert + " VALUES ('" + StokSatisCursor.getObject(1).toString().trim() + "','" + StokSatisCursor.getObject(2).toString().trim() + "','" + StokSatisCursor.getObject(3).toString().trim() + "','" + StokSatisCursor.getObject(4).toString().trim() + "','" + StokSatisCursor.getObject(5).toString().trim() + "','" + StokSatisCursor.getObject(6).toString().trim() + "','" + StokSatisCursor.getObject(7).toString().trim() + "','" + StokSatisCursor.getObject(8).toString().trim() + "','" + StokSatisCursor.getObject(9).toString().trim() + "','" + StokSatisCursor.getObject(10).toString().trim() + "','" + StokSatisCursor.getObject(11).toString().trim() + "','" + StokSatisCursor.getObject(12).toString().trim() + "','" + StokSatisCursor.getObject(13).toString().trim() + "','" + StokSatisCursor.getObject(14).toString().trim() + "','" + StokSatisCursor.getObject(15).toString().trim() + "','" + StokSatisCursor.getObject(16).toString().trim() + "','" + StokSatisCursor.getObject(17).toString().trim() + "','" + StokSatisCursor.getObject(18).toString().trim() + "','" + StokSatisCursor.getObject(19).toString().trim() + "','" + StokSatisCursor.getObject(20).toString().trim() + "','" + StokSatisCursor.getObject(21).toString().trim() + "','" + StokSatisCursor.getObject(22).toString().trim() + "','" + StokSatisCursor.getObject(23).toString().trim() + "','" + StokSatisCursor.getObject(24).toString().trim() + "','" + StokSatisCursor.getObject(25).toString().trim() + "','" + StokSatisCursor.getObject(26).toString().trim() + "','" + StokSatisCursor.getObject(27).toString().trim() + "','" + StokSatisCursor.getObject(28).toString().trim() + "','" + StokSatisCursor.getObject(29).toString().trim() + "','" + StokSatisCursor.getObject(30).toString().trim() + "','" + StokSatisCursor.getObject(31).toString().trim() + "','" + StokSatisCursor.getObject(32).toString().trim() + "','" + StokSatisCursor.getObject(33).toString().trim() + "','" + StokSatisCursor.getObject(34).toString().trim() + "','" + StokSatisCursor.getObject(35).toString().trim() + "','" + StokSatisCursor.getObject(36).toString().trim() + "','" + StokSatisCursor.getObject(37).toString().trim() + "','" + StokSatisCursor.getObject(40).toString().trim() + "','" + StokSatisCursor.getObject(41).toString().trim() + "','" + StokSatisCursor.getObject(42).toString().trim() + "','" + StokSatisCursor.getObject(43).toString().trim() + "',0,'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("Sira")).toString().trim() + "','" + StokSatisCursor.getObject(38).toString().trim() + "','" + StokSatisCursor.getObject(39).toString().trim() + "','" + StokSatisCursor.getObject(StokSatisCursor.findColumn("intDepozitoEmanetUrundur")).toString().trim() + "','" + StokSatisCursor.getObject(StokSatisCursor.findColumn("intZorunluStok")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("txtGrupKod2")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("ALIS_FIAT1")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("ALIS_FIAT2")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("ALIS_FIAT3")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("txtStokKisaIsim")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("txtBarkod3")).toString().trim() + "'" + "," +"'" +StokSatisCursor.getObject(StokSatisCursor.findColumn("AltKanalKilitli")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("SERILI")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("BIRIM_AGIRLIK")).toString().trim() + "'" +",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("MINISLEMMIK")).toString().trim() + "'" +",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("MAXISLEMMIK")).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                    if (!StokSatisCursor.getObject(StokSatisCursor.findColumn("txtStokKisaIsim")).toString().trim().equalsIgnoreCase("")) {
                        modDeclare.StokKisaIsmiOlanKayitYok = false;
                    }
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Stok Satış Tablosu Alındı");



                //Depo Olan Ürünleri Yeniden Gruplandırıyoruz.
                String DepoStokGuncelle = "UPDATE StokSatis SET intDepozitoUrunu = 1 WHERE txtStokKod IN (SELECT txtDepozitoStokKodu FROM StokSatis)";
                // Runs after StokSatis is filled: any item that another item names as its deposit
                // code gets intDepozitoUrunu 1.
                UtilBlt.executeQueryLocal(DepoStokGuncelle,getApplicationContext());
                Log.e("RenvotixSicak", "Depozito Ürünleri Ayarlandı.");

                //İsikonto
                satisDb = satis.getWritableDatabase();

                String IskontoCihazList = "SELECT * FROM  tIskontoCihaz Where PlasiyerKod  = '" + PlasiyerKodSon + "'";
                ResultSet IskontoCihazCursor = UtilBlt.sqlTabloSorgula(IskontoCihazList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (IskontoCihazCursor.next()) {
                    // Seventeen trimmed columns from this salesperson's sales discount staging
                    // rows. They exist only when the Java discount path ran during preparation.
                    sorgu = dbInsert.IskontoCihazInsert + " VALUES ('" + IskontoCihazCursor.getObject(1).toString().trim() + "','" + IskontoCihazCursor.getObject(2).toString().trim() + "','" + IskontoCihazCursor.getObject(3).toString().trim() + "','" + IskontoCihazCursor.getObject(4).toString().trim() + "','" + IskontoCihazCursor.getObject(5).toString().trim() + "','" + IskontoCihazCursor.getObject(6).toString().trim() + "','" + IskontoCihazCursor.getObject(7).toString().trim() + "','" + IskontoCihazCursor.getObject(8).toString().trim() + "','" + IskontoCihazCursor.getObject(9).toString().trim() + "','" + IskontoCihazCursor.getObject(10).toString().trim() + "','" + IskontoCihazCursor.getObject(11).toString().trim() + "','" + IskontoCihazCursor.getObject(12).toString().trim() + "','" + IskontoCihazCursor.getObject(13).toString().trim() + "','" + IskontoCihazCursor.getObject(14).toString().trim() + "','" + IskontoCihazCursor.getObject(15).toString().trim() + "','" + IskontoCihazCursor.getObject(16).toString().trim() + "','" + IskontoCihazCursor.getObject(17).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Iskonto  Tablosu Alındı");


                //AlışİSkonto

                satisDb = satis.getWritableDatabase();

                String IskontoAlisCihazList = "SELECT * FROM  tIskontoAlisCihaz Where PlasiyerKod  = '" + PlasiyerKodSon+"'";
                ResultSet IskontoAlisCihazCursor = UtilBlt.sqlTabloSorgula(IskontoAlisCihazList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (IskontoAlisCihazCursor.next()) {
                    // Same seventeen-column layout for purchase discounts, read from this
                    // salesperson's purchase discount staging rows.
                    sorgu = dbInsert.IskontoAlisCihazInsert + " VALUES ('" + IskontoAlisCihazCursor.getObject(1).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(2).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(3).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(4).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(5).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(6).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(7).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(8).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(9).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(10).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(11).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(12).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(13).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(14).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(15).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(16).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(17).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Alış iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Alis Iskonto  Tablosu Alındı");


                //Stok Grup

                satisDb = satis.getWritableDatabase();

                // Only the stock groups that at least one of this salesperson's items uses, so the
                // device lists no empty groups.
                String StokGrupList = "SELECT * FROM  tStokGrup WHERE LngSaticiKod = '"+PlasiyerKodSon+"' AND  GrupKod IN" +
                        " (SELECT txtKod1 FROM tStokSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + PlasiyerKodSon + "')";
                ResultSet StokGrupCursor = UtilBlt.sqlTabloSorgula(StokGrupList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokGrupCursor.next()) {
                    sorgu = dbInsert.StokGrupInsert + " VALUES ('" + StokGrupCursor.getObject(1).toString().trim() + "','" + StokGrupCursor.getObject(2).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok grup tablosu okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "StokGrup  Tablosu Alındı");


                //StokGrupKod1

                satisDb = satis.getWritableDatabase();

                // Names for the txtGrupKod values in this salesperson's stock, in name order.
                // ISNULL turns missing codes and names into ''.
                String StokGrupKod1List = "SELECT ISNULL(GRUP_KOD,''),ISNULL(GRUP_ISIM,'') FROM tStokOzelKod1 WHERE GRUP_KOD IN " +
                        "(SELECT txtGrupKod FROM tStokSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + PlasiyerKodSon + "')  " +
                        "ORDER BY GRUP_ISIM";

                ResultSet StokGrupKod1Cursor = UtilBlt.sqlTabloSorgula(StokGrupKod1List, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokGrupKod1Cursor.next()) {
                    sorgu = dbInsert.StokGrupKod1Insert + " VALUES ('" + StokGrupKod1Cursor.getObject(1).toString().trim() + "','" + StokGrupKod1Cursor.getObject(2).toString().trim()+ "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok grup bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "StokGrup  Tablosu Alındı");




                //parasalIskontoUrun
                satisDb = satis.getWritableDatabase();

                // Numeric code concatenated unquoted. It selects the item list of the monetary
                // discounts staged for this salesperson.
                String ParasalIskontoUrunList = "SELECT * FROM  tIskontoParasalUrunCihaz Where PlasiyerKod = "+PlasiyerKodSon;
                ResultSet ParasalIskontoUrunCursor = UtilBlt.sqlTabloSorgula(ParasalIskontoUrunList, conStr, this);
                satisDb.beginTransaction();;
                while (ParasalIskontoUrunCursor.next()) {
                    sorgu = dbInsert.ParasalIskontoUrunInsert + " VALUES ('" + ParasalIskontoUrunCursor.getObject(1) + "','" + ParasalIskontoUrunCursor.getObject(2) + "','" + ParasalIskontoUrunCursor.getObject(3) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                Log.e("RenvotixSicak", "Parasal Iskonto Urun  Tablosu Alındı");



                //MusteriOrtalamaMiktar
                satisDb = satis.getWritableDatabase();

                // Averages staged for this salesperson earlier. The local row has no salesperson
                // column, so only customer, item and quantity are kept.
                String OrtalamaMiktarist = "SELECT * FROM  tMusteriOrtalamaMiktar Where TEMSILCI = "+PlasiyerKodSon;
                ResultSet OrtalamaMiktarCursor = UtilBlt.sqlTabloSorgula(OrtalamaMiktarist, conStr, this);
                satisDb.beginTransaction();;
                while (OrtalamaMiktarCursor.next()) {
                    sorgu = "INSERT INTO MusteriOrtalamaMiktar(CARI_KODU,STOK_KODU,MIKTAR) VALUES ('" + OrtalamaMiktarCursor.getObject(1) + "','" + OrtalamaMiktarCursor.getObject(2) + "','" + OrtalamaMiktarCursor.getObject(3)+ "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                Log.e("RenvotixSicak", "Ortalama satış miktar tablosu alındı.");

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Ortalama satış bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                //İade Sebebi
                satisDb = satis.getWritableDatabase();

                String IadeSebeptList = "SELECT * FROM  tIadeSebepKodlari";
                ResultSet IadeSebebCursor = UtilBlt.sqlTabloSorgula(IadeSebeptList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (IadeSebebCursor.next()) {
                    // Reason code, text, damaged flag and default flag, each trimmed. The reason
                    // table is copied whole.
                    sorgu = "INSERT INTO IadeSebebKod(KOD,ACIKLAMA,BOZUK,VARSAYILAN) VALUES ('" + IadeSebebCursor.getObject(1).toString().trim() + "','" + IadeSebebCursor.getObject(2).toString().trim() + "','" + IadeSebebCursor.getObject(3).toString().trim() + "','" + IadeSebebCursor.getObject(4).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("İade sebep bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Iade Sebeb  Tablosu Alındı");


                //Çek Banka Tanim
                satisDb = satis.getWritableDatabase();

                String CekBankaList = "SELECT * FROM  tCekBankaTanim";
                ResultSet CekBankaCursor = UtilBlt.sqlTabloSorgula(CekBankaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (CekBankaCursor.next()) {
                    // Only the first column, the bank name, is kept. The local table is rebuilt
                    // from the full server table on each run.
                    sorgu = "INSERT INTO CekBankaTanim(Isim) VALUES ('" + CekBankaCursor.getObject(1).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Çek banka bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                Log.e("RenvotixSicak", "Çek Banka Tablosu Alındı");


                //Firma Tablo
                satisDb = satis.getWritableDatabase();

                String FirmaList = "SELECT * FROM  tFirmaMaster";
                ResultSet FirmaCursor = UtilBlt.sqlTabloSorgula(FirmaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (FirmaCursor.next()) {
                    // Six trimmed columns from tFirmaMaster in dbInsert.FirmaInsert's order.
                    sorgu = dbInsert.FirmaInsert + " VALUES ('" + FirmaCursor.getObject(1).toString().trim() + "','" + FirmaCursor.getObject(2).toString().trim() + "','" + FirmaCursor.getObject(3).toString().trim() + "','" + FirmaCursor.getObject(4).toString().trim() + "','" + FirmaCursor.getObject(5).toString().trim() + "','" + FirmaCursor.getObject(6).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Firma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Firma  Tablosu Alındı");


                //Banka Tablo
                satisDb = satis.getWritableDatabase();

                // The fourth column is the constant 0, so each bank row starts with that value on
                // the device.
                String BankaList = "SELECT BANKAADI,CARIKODU,CIHAZDAGORUNUR,0,KOMISYONHESAP,BANKAGUNU,KARTGUNU,KOMISYONORANI FROM tBankaAnaMaster  ";
                ResultSet BankaCursor = UtilBlt.sqlTabloSorgula(BankaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (BankaCursor.next()) {
                    sorgu = dbInsert.BankaCihazInsert + " VALUES ('" + BankaCursor.getObject(1).toString().trim() + "','" + BankaCursor.getObject(2).toString().trim() + "','" + BankaCursor.getObject(3).toString().trim() + "','" + BankaCursor.getObject(4).toString().trim() + "','" + BankaCursor.getObject(5).toString().trim() + "','" + BankaCursor.getObject(6).toString().trim() + "','" + BankaCursor.getObject(7).toString().trim() + "','" + BankaCursor.getObject(8).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Banka bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Banka  Tablosu Alındı");


                // Depot users get no account movements. Their run also skips this block's progress
                // post, so the bar ends one step short of 100.
                if(depoKullanicisi == 0) {
                    //Cari Hareket Cihaz
                    satisDb = satis.getWritableDatabase();

                    String CariHarList = "SELECT * FROM  tCariHarCihaz Where LngSaticiKod = '" + PlasiyerKodSon + "'";
                    ResultSet CariHarCursor = UtilBlt.sqlTabloSorgula(CariHarList, conStr, getApplicationContext());
                    satisDb.beginTransaction();
                    ;
                    while (CariHarCursor.next()) {
                        // Twelve trimmed columns per movement, in the newest-first order of the
                        // staging insert.
                        sorgu = dbInsert.CariHarCihazInsert + " VALUES ('" + CariHarCursor.getObject(1).toString().trim() + "','" + CariHarCursor.getObject(2).toString().trim() + "','" + CariHarCursor.getObject(3).toString().trim() + "','" + CariHarCursor.getObject(4).toString().trim() + "','" + CariHarCursor.getObject(5).toString().trim() + "','" + CariHarCursor.getObject(6).toString().trim() + "','" + CariHarCursor.getObject(7).toString().trim() + "','" + CariHarCursor.getObject(8).toString().trim() + "','" + CariHarCursor.getObject(9).toString().trim() + "','" + CariHarCursor.getObject(10).toString().trim() + "','" + CariHarCursor.getObject(11).toString().trim() + "','" + CariHarCursor.getObject(12).toString().trim() + "')";
                        satisDb.execSQL(sorgu);
                    }

                    satisDb.setTransactionSuccessful();
                    ;
                    satisDb.endTransaction();
                    satisDb.close();

                    handler.post(new Runnable() {
                        public void run() {
                            txtAltBilgi.setText("Müşteri hareket bilgileri okundu.");
                            Islenen++;
                            YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                            txtYuzde.setText("% " + YazilacakTotalYuzde);
                        }
                    });
                    Log.e("RenvotixSicak", "CariharCihaz  Tablosu Alındı");

                }


                //SozlesmeSatis
                satisDb = satis.getWritableDatabase();

                // Open contracts staged for this salesperson. Each row's fourteen trimmed columns
                // follow dbInsert.SozlesmeSatisInsert's order.
                String SozlesmeSatisList = "SELECT * FROM  tSozlesmeSatis Where LngGirdiDepoNo = '" + PlasiyerKodSon + "'";
                ResultSet SozlesmeSatisCursor = UtilBlt.sqlTabloSorgula(SozlesmeSatisList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (SozlesmeSatisCursor.next()) {
                    sorgu = dbInsert.SozlesmeSatisInsert + " VALUES ('" + SozlesmeSatisCursor.getObject(1).toString().trim() + "','" + SozlesmeSatisCursor.getObject(2).toString().trim() + "','" + SozlesmeSatisCursor.getObject(3).toString().trim() + "','" + SozlesmeSatisCursor.getObject(4).toString().trim() + "','" + SozlesmeSatisCursor.getObject(5).toString().trim() + "','" + SozlesmeSatisCursor.getObject(6).toString().trim() + "','" + SozlesmeSatisCursor.getObject(7).toString().trim() + "','" + SozlesmeSatisCursor.getObject(8).toString().trim() + "','" + SozlesmeSatisCursor.getObject(9).toString().trim() + "','" + SozlesmeSatisCursor.getObject(10).toString().trim() + "','" + SozlesmeSatisCursor.getObject(11).toString().trim() + "','" + SozlesmeSatisCursor.getObject(12).toString().trim() + "','" + SozlesmeSatisCursor.getObject(13).toString().trim() + "','" + SozlesmeSatisCursor.getObject(14).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Sözleşme bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "SozlesmeSatis  Tablosu Alındı");

                //Müşteri Stok Cihaz
                satisDb = satis.getWritableDatabase();

                String MusteriStokList = "SELECT * FROM  tMusteriStokCihaz Where LngGirdiDepoNo ='"+PlasiyerKodSon+"'";
                ResultSet MusteriStokCursor = UtilBlt.sqlTabloSorgula(MusteriStokList, conStr, this);
                satisDb.beginTransaction();;
                while (MusteriStokCursor.next()) {
                    // Four values per customer-item row, concatenated without trim or toString, so
                    // NULLs arrive as the text null.
                    sorgu = dbInsert.MusteriStokInster + " VALUES ('" + MusteriStokCursor.getObject(1) + "','" + MusteriStokCursor.getObject(2) + "','" + MusteriStokCursor.getObject(3) + "','" + MusteriStokCursor.getObject(4) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Müşteri stok yapılandırma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Musteri Stok  Tablosu Alındı");




                //Kampanya
                satisDb = satis.getWritableDatabase();

                // Campaign rows staged for this salesperson. The column order decides the insert
                // below.
                String KampanyaList = "SELECT * FROM  tKampanyaCihaz WHERE LngGirdiDepoNo = '"+PlasiyerKodSon +"'";
                ResultSet KampanyaCursor = UtilBlt.sqlTabloSorgula(KampanyaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (KampanyaCursor.next()) {
                    // Columns 1–21 and 23 are copied. Column 22 is the salesperson code stamped
                    // during staging, and 23 is PaketSistemMinMiktar.
                    sorgu = dbInsert.KampanyaCihazInsert + " VALUES ('" + KampanyaCursor.getObject(1).toString().trim() + "','" + KampanyaCursor.getObject(2).toString().trim() + "','" + KampanyaCursor.getObject(3).toString().trim() + "','" + KampanyaCursor.getObject(4).toString().trim() + "','" + KampanyaCursor.getObject(5).toString().trim() + "','" + KampanyaCursor.getObject(6).toString().trim() + "','" + KampanyaCursor.getObject(7).toString().trim() + "','" + KampanyaCursor.getObject(8).toString().trim() + "','" + KampanyaCursor.getObject(9).toString().trim() + "','" + KampanyaCursor.getObject(10).toString().trim() + "','" + KampanyaCursor.getObject(11).toString().trim() + "','" + KampanyaCursor.getObject(12).toString().trim() + "','" + KampanyaCursor.getObject(13).toString().trim() + "','" + KampanyaCursor.getObject(14).toString().trim() + "','" + KampanyaCursor.getObject(15).toString().trim() + "','" + KampanyaCursor.getObject(16).toString().trim() + "','" + KampanyaCursor.getObject(17).toString().trim() + "','" + KampanyaCursor.getObject(18).toString().trim() + "','" + KampanyaCursor.getObject(19).toString().trim() + "','" + KampanyaCursor.getObject(20).toString().trim() + "','" + KampanyaCursor.getObject(21).toString().trim() + "','"+KampanyaCursor.getObject(23).toString().trim()+"')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Kampanya bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "KampanyaCihaz  Tablosu Alındı");

                //AdetSelIskonto

                satisDb = satis.getWritableDatabase();

                String AdetselList = "SELECT * FROM  tIskontoAdetselCihaz Where PlasiyerKod ='"+PlasiyerKodSon+"'";
                ResultSet AdetSelCursor = UtilBlt.sqlTabloSorgula(AdetselList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (AdetSelCursor.next()) {
                    // Eight trimmed columns. The table is empty unless AdetselIskontoVar was 1
                    // when staging ran.
                    sorgu = dbInsert.AdetselIskontoInsert + " VALUES ('" + AdetSelCursor.getObject(1).toString().trim() + "','" + AdetSelCursor.getObject(2).toString().trim() + "','" + AdetSelCursor.getObject(3).toString().trim() + "','" + AdetSelCursor.getObject(4).toString().trim() + "','" + AdetSelCursor.getObject(5).toString().trim() + "','" + AdetSelCursor.getObject(6).toString().trim() + "','" + AdetSelCursor.getObject(7).toString().trim() + "','" + AdetSelCursor.getObject(8).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Adetsel iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "AdetselIskonto  Tablosu Alındı");


                //Bekleyen Siparişler
                if(bekleyenSiparisTakibi == 1) {
                    // Runs only for salespeople tracking pending orders, and the progress post
                    // below is counted either way.
                    satisDb = satis.getWritableDatabase();

                    // First part: today's loaded truck shipments for this shipper with quantity
                    // still open. Miktar is the shipped quantity minus what matching movements
                    // delivered (20 shipped, 5 delivered leave 15, TeslimMiktar 0); without a
                    // shipment quantity it is the order quantity. Second part: unloaded shipments
                    // with type '8', only when the main code belongs to a depot user.
                    String BekleyenSiparisList = "SELECT SD.STHAR_FTIRSIP,SD.STOK_KODU AS StokKodu,CASE WHEN ISNULL(KSV.MIKTAR,0) > 0  THEN " +
                            " ISNULL(KSV.MIKTAR, 0) - ISNULL(STH.STHAR_GCMIK,0) ELSE CAST(SD.STHAR_GCMIK AS DECIMAL(18, 3)) END AS SiparisMiktar,CASE " +
                            "WHEN ISNULL(KSV.MIKTAR,0) > 0 THEN 0 ELSE CAST(SD.FIRMA_DOVTUT AS DECIMAL(18, 3)) END AS TeslimMiktar,CONVERT(NVARCHAR, SD.STHAR_TARIH, 104) AS Tarih," +
                            "CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' " +
                            "THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END AS CariKod," +
                            "SD.FISNO AS SiparisNo,SD.SIRA AS SipSira,SD.INCKEYNO AS SipIncKeyNo,SD.DEPO_KODU,SD.STHAR_BF," +
                            "SD.STHAR_SATISK,SD.STHAR_SATISK2,SD.STRA_SATISK3,SD.STRA_SATISK4,SD.STRA_SATISK5,SD.STRA_SATISK6" +
                            " FROM tSiparisDetay SD WITH(NOLOCK) " +
                            "LEFT JOIN tKamyonSiparisSevk KSV WITH(NOLOCK) ON SD.INCKEYNO = KSV.SIPDETINCKEYNO " +
                            "\tLEFT JOIN dbo.tStokMasterHareket STH ON KSV.STOK_KODU = STH.STOK_KODU" +
                            " AND KSV.SIPARISNO = STH.STHAR_SIPNUM AND KSV.SIPARIS_SIRA = STH.STRA_SIPKONT AND KSV.TARIH = STH.IRSALIYE_TARIH " +
                            " WHERE ISNULL(KSV.YUKLENDI,1) = 1 AND KSV.TARIH = CAST(GETDATE() AS DATE) AND SEVKIYATCI_KODU = '" + PlasiyerKodSon + "' " +
                            "AND (ISNULL(KSV.MIKTAR,0) - ISNULL(STH.STHAR_GCMIK,0) > 0 AND SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0) " +
                            " UNION ALL " +
                            "SELECT '8' AS STHAR_FTIRSIP,SD.STOK_KODU AS StokKodu,CAST(SD.MIKTAR AS DECIMAL(18, 3)) AS SiparisMiktar," +
                            "CAST(0 AS DECIMAL(18, 3)) AS TeslimMiktar,CONVERT(NVARCHAR, SD.TARIH, 104) AS Tarih,'' AS CariKod," +
                            "SD.EMIRNO AS SiparisNo,SD.SIPARIS_SIRA AS SipSira,SD.SIPDETINCKEYNO AS SipIncKeyNo,SD.SEVKIYATCI_KODU," +
                            "0 AS STHAR_BF,0 AS STHAR_SATISK,0 AS STHAR_SATISK2,0 AS STRA_SATISK3,0 AS STRA_SATISK4,0 AS STRA_SATISK5,0 AS STRA_SATISK6" +
                            " FROM dbo.tKamyonSiparisSevk SD WITH(NOLOCK) " +
                            " WHERE " + modDeclare.PlasiyerKoduAna + " IN (SELECT LngSaticiKod FROM dbo.tSaticiMaster WHERE intDepoKullanicisi = 1) AND SD.YUKLENDI = 0 ";

                    ResultSet BekleyenSiparisCursor = UtilBlt.sqlTabloSorgula(BekleyenSiparisList, conStr, getApplicationContext());
                    satisDb.beginTransaction();
                    ;
                    while (BekleyenSiparisCursor.next()) {
                        // Seventeen trimmed values. The first column, FTIRSIP or '8', becomes
                        // SiparisTipi, so the device can tell the two parts of the union apart.
                        sorgu = "INSERT INTO BekleyenSiparis (SiparisTipi,StokKodu,Miktar,TeslimMiktar,Tarih,CariKod," +
                                "SiparisNo,SipSira,SipIncKeyNo,DepoKodu,BrutFiyat,Isk1,Isk2,Isk3,Isk4,Isk5,Isk6) VALUES ('" + BekleyenSiparisCursor.getObject(1).toString().trim() + "','" + BekleyenSiparisCursor.getObject(2).toString().trim() + "','" + BekleyenSiparisCursor.getObject(3).toString().trim() + "','" + BekleyenSiparisCursor.getObject(4).toString().trim() + "','" + BekleyenSiparisCursor.getObject(5).toString().trim() + "','" + BekleyenSiparisCursor.getObject(6).toString().trim() + "','" + BekleyenSiparisCursor.getObject(7).toString().trim() + "','" + BekleyenSiparisCursor.getObject(8).toString().trim() + "','" + BekleyenSiparisCursor.getObject(9).toString().trim() + "','" + BekleyenSiparisCursor.getObject(10).toString().trim() + "','" + BekleyenSiparisCursor.getObject(11).toString().trim() + "','" + BekleyenSiparisCursor.getObject(12).toString().trim() + "','" + BekleyenSiparisCursor.getObject(13).toString().trim() + "','" + BekleyenSiparisCursor.getObject(14).toString().trim() + "','" + BekleyenSiparisCursor.getObject(15).toString().trim() + "','" + BekleyenSiparisCursor.getObject(16).toString().trim() + "','" + BekleyenSiparisCursor.getObject(17).toString().trim() + "')";
                        satisDb.execSQL(sorgu);
                    }

                    satisDb.setTransactionSuccessful();
                    ;
                    satisDb.endTransaction();
                    satisDb.close();

                }

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Bekleyen siparişler güncelleniyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Bekleyen siparişler alındı.");


                //MusteriSonFiyatCihaz
                satisDb = satis.getWritableDatabase();

                String MusteriSonFiyatList = "SELECT * FROM  tMusteriSonFiyatCihaz Where LngPlasiyerKod  ='"+PlasiyerKodSon+"'";
                ResultSet MusteriSonFiyatSon = UtilBlt.sqlTabloSorgula(MusteriSonFiyatList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (MusteriSonFiyatSon.next()) {
                    // Six trimmed columns: customer, item, quantity, weighted price, last date and
                    // salesperson code, as staged during preparation.
                    sorgu = dbInsert.MusteriSonFiyatInsert + " VALUES ('" + MusteriSonFiyatSon.getObject(1).toString().trim() + "','" + MusteriSonFiyatSon.getObject(2).toString().trim() + "','" + MusteriSonFiyatSon.getObject(3).toString().trim() + "','" + MusteriSonFiyatSon.getObject(4).toString().trim() + "','" + MusteriSonFiyatSon.getObject(5).toString().trim() + "','" + MusteriSonFiyatSon.getObject(6).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                }
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Müşteri son alışveriş bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "MusteriSonFiyat  Tablosu Alındı");

                //Dizayn
                satisDb = satis.getWritableDatabase();

                // Design fields joined with their general and master rows. Each row becomes 23
                // values, and DizaynAdi is the name the customer design columns are checked
                // against below.
                String DizaynList = "select Kal.ALANNO AS AlanNo, Kal.SAHATIP AS SahaTip, Kal.ACIKLAMA AS Aciklama, Kal.SATIR AS Satir, Kal.SUTUN AS Sutun, Kal.ONDALIK AS Ondalik, "+
                        " Kal.UZUNLUK AS Uzunluk, Kal.BASLIKYAZ AS SagaDaya, Kal.SAHAYER AS SahaYer, Gen.SATIRSAYISI AS SatirSayisi, Gen.KALEMBASLAMASATIRI AS KalemBaslamaSatiri, "+
                        "Gen.TOPBASSATIRI as ToplamBaslangicSatiri,  Gen.MAXKALEMADEDI as MaxKalemAdedi, Diz.DIZAYNADI as DizaynAdi ,Diz.YEDEK AS Turkecelesme,Diz.YEDEKBIR AS Tipi ,Kal.YEDEK AS SifirsaYazma," +
                        "ISNULL(Kal.BAS,0) AS Baslangic,ISNULL(Kal.YEDEKIKI,0) AS SifirsaSatirYazma,BIXILONILEBASILIR,LOGOKODU,RESIMBAS,GEN.NUSHASAYISI "+
                        " from tDizaynKalem Kal LEFT JOIN tDizaynGenel Gen ON Kal.FR_DIZAYNGENEL = Gen.FR_DIZAYN LEFT JOIN tDizaynMaster Diz ON  Kal.FR_DIZAYNGENEL = Diz.REFKEY";
                ResultSet DizaynCursor = UtilBlt.sqlTabloSorgula(DizaynList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (DizaynCursor.next()) {
                    sorgu = dbInsert.DizaynInsert + " VALUES ('" + DizaynCursor.getObject(1) + "','" + DizaynCursor.getObject(2) + "','" + DizaynCursor.getObject(3) + "','" + DizaynCursor.getObject(4) + "','" + DizaynCursor.getObject(5) + "','" + DizaynCursor.getObject(6) + "','" + DizaynCursor.getObject(7) + "','" + DizaynCursor.getObject(8) + "','" + DizaynCursor.getObject(9) + "','" + DizaynCursor.getObject(10) + "','" + DizaynCursor.getObject(11) + "','" + DizaynCursor.getObject(12) + "','" + DizaynCursor.getObject(13) + "','" + DizaynCursor.getObject(14) + "','" + DizaynCursor.getObject(15) + "','" + DizaynCursor.getObject(16) + "','" + DizaynCursor.getObject(17) + "','" + DizaynCursor.getObject(18) + "','" + DizaynCursor.getObject(19) + "','" + DizaynCursor.getObject(20) + "','" + DizaynCursor.getObject(21) + "','" + DizaynCursor.getObject(22) + "','" + DizaynCursor.getObject(23) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Dizayn bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Dizayn  Tablosu Alındı");


                // Runs after Dizayn is filled: a customer design that names no loaded design is
                // set to 0. The same rule is applied to the waybill and collection designs next.
                String MusteriDizaynUpdate = "update MusteriSatis set MobilFaturaDizayni = 0 " +
                        "WHERE MobilFaturaDizayni NOT IN (Select DizaynAdi FROM Dizayn)";
                UtilBlt.executeQueryLocal(MusteriDizaynUpdate,this);

                MusteriDizaynUpdate = "update MusteriSatis set MobilIrsaliyeDizayni = 0 " +
                        "WHERE MobilIrsaliyeDizayni NOT IN (Select DizaynAdi FROM Dizayn)";
                UtilBlt.executeQueryLocal(MusteriDizaynUpdate,this);

                MusteriDizaynUpdate = "update MusteriSatis set MobilTahsilatDizayni = 0 " +
                        "WHERE MobilTahsilatDizayni NOT IN (Select DizaynAdi FROM Dizayn)";
                UtilBlt.executeQueryLocal(MusteriDizaynUpdate,this);




                //Depolar
                satisDb = satis.getWritableDatabase();

                String DepolarList = "Select * From tDepolar WHERE LngSaticiKod = '" + PlasiyerKodSon + "'";
                ResultSet DepolarCursor = UtilBlt.sqlTabloSorgula(DepolarList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (DepolarCursor.next()) {
                    // Three values per depot: code, name and the constant 0 written during
                    // staging. The salesperson column is not copied.
                    sorgu = dbInsert.DepolarInsert + " VALUES ('" + DepolarCursor.getObject(1) + "','" + DepolarCursor.getObject(2) + "','" + DepolarCursor.getObject(3) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok depo kart bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Depolar  Tablosu Alındı");

                //Stok İSkonto
                satisDb = satis.getWritableDatabase();

                String StokIskontoList = "Select * From tStokIskonto";
                ResultSet StokIskontCursor = UtilBlt.sqlTabloSorgula(StokIskontoList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokIskontCursor.next()) {
                    // Stock discounts copied whole, eight columns each, with no salesperson or
                    // date filter.
                    sorgu = dbInsert.StokIskontoInsert + " VALUES ('" + StokIskontCursor.getObject(1) + "','" + StokIskontCursor.getObject(2) + "','" + StokIskontCursor.getObject(3) + "','" + StokIskontCursor.getObject(4) + "','" + StokIskontCursor.getObject(5) + "','" + StokIskontCursor.getObject(6) + "','" + StokIskontCursor.getObject(7) + "','" + StokIskontCursor.getObject(8) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable()
                {
                    public void run()
                    {
                        txtAltBilgi.setText("Stok iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "StokIskonto  Tablosu Alındı");

                //Parasal İSkonto
                satisDb = satis.getWritableDatabase();

                String ParasalIskontoList = "Select * From tIskontoParasalCihaz Where PlasiyerKod = " + PlasiyerKodSon;
                ResultSet ParaslaIskontCursor = UtilBlt.sqlTabloSorgula(ParasalIskontoList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (ParaslaIskontCursor.next()) {
                    // Seven values per monetary discount staged for this salesperson, including
                    // the rule number used to join its items.
                    sorgu = dbInsert.ParasaliskontoCihazInsert + " VALUES ('" + ParaslaIskontCursor.getObject(1) + "','" + ParaslaIskontCursor.getObject(2) + "','" + ParaslaIskontCursor.getObject(3) + "','" + ParaslaIskontCursor.getObject(4) + "','" + ParaslaIskontCursor.getObject(5) + "','" + ParaslaIskontCursor.getObject(6) + "','" + ParaslaIskontCursor.getObject(7) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Parasal iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Parasal Iskonto  Tablosu Alındı");

                satisDb = satis.getWritableDatabase();

                // Menu permissions for this salesperson. The 56 columns listed must match
                // dbInsert.ElTerminalMenuInsert in number and order.
                String ElTerminalList = "Select PLASIYER_KODU,MUSTERI_SECIMI,EVRAKLAR,RAPORLAR,ARACTAN_URUNTRANSFER,MUSTERIBAKIYE,SATISRAPOR,STOK_RAPORU,ZIYARET,TAHSILATRAPOR,"
                        + "BOZUKIADERAP,FATURA_ISLEMLERI,IADE_FATISLEMLERI,SIPARIS_ISLEMLERI,TAHSILATLAR,IRSALIYELER,DEPOTRANSFERLERI,BIREBIRIADELER,SATIS,BIREBIR,BOSGEC,"
                        + "CARI_HAREKET,IADEFATURA,IRSALIYE,MUTABAKAT,SIPARIS,TAHSILAT,ARACYUKLEME,ARACBOSALTMA,DEPODANSIPGIRIS,DIZAYNGUNCELLE,KAYITLARIGONDERILMEDIYAP,"
                        + "KILOMETREGIRISI,MUSTERIGUNCELLE,STOKGUNCELLE,YAZICITANITMA,ALISFAT,SATISIADEFAT,SATISIADEIRS,ALISIRS,ALISSIP,ALISIADEIRSALIYE,DEPOSEVKEMIRLI,"
                        + "SATISIADEFAT_ISLEMLERI,SATISIADEIRS_ISLEMLERI,ALISFAT_ISLEMLERI,ALISIRS_ISLEMLERI,ALISSIP_ISLEMLERI,ALISIADEIRSALIYE_ISLEMLERI,HAFTALIKSATISTUTAR,"
                        + "HAFTALIKSATISMIKTAR,ANALIZCOKLURAPOR,CARIVADEANALIZ,SEVKIYATTAKIP,BEKLEYENSIPTAKIP,BEKLEYENSIPTUTARTAKIP From tElterminalMenu WHERE PLASIYER_KODU = '" +  PlasiyerKodSon + "'";
                ResultSet ElterminalCursor = UtilBlt.sqlTabloSorgula(ElTerminalList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (ElterminalCursor.next()) {
                    sorgu = dbInsert.ElTerminalMenuInsert + " VALUES ('" + ElterminalCursor.getObject(1) + "','" + ElterminalCursor.getObject(2) + "','" + ElterminalCursor.getObject(3) + "','" + ElterminalCursor.getObject(4) + "','" + ElterminalCursor.getObject(5) + "','" + ElterminalCursor.getObject(6) + "','" + ElterminalCursor.getObject(7) + "','" + ElterminalCursor.getObject(8) + "','" + ElterminalCursor.getObject(9) + "','" + ElterminalCursor.getObject(10) + "','" + ElterminalCursor.getObject(11) + "','" + ElterminalCursor.getObject(12) + "','" + ElterminalCursor.getObject(13) + "','" + ElterminalCursor.getObject(14) + "','" + ElterminalCursor.getObject(15) + "','" + ElterminalCursor.getObject(16) + "','" + ElterminalCursor.getObject(17) + "','" + ElterminalCursor.getObject(18) + "','" + ElterminalCursor.getObject(19) + "','" + ElterminalCursor.getObject(20) + "','" + ElterminalCursor.getObject(21) + "','" + ElterminalCursor.getObject(22) + "','" + ElterminalCursor.getObject(23) + "','" + ElterminalCursor.getObject(24) + "','" + ElterminalCursor.getObject(25) + "','" + ElterminalCursor.getObject(26) + "','" + ElterminalCursor.getObject(27) + "','" + ElterminalCursor.getObject(28) + "','" + ElterminalCursor.getObject(29) + "','" + ElterminalCursor.getObject(30) + "','" + ElterminalCursor.getObject(31) + "','" + ElterminalCursor.getObject(32) + "','" + ElterminalCursor.getObject(33) + "','" + ElterminalCursor.getObject(34) + "','" + ElterminalCursor.getObject(35) + "','" + ElterminalCursor.getObject(36) + "','" + ElterminalCursor.getObject(37) + "','" + ElterminalCursor.getObject(38) + "','" + ElterminalCursor.getObject(39) + "','" + ElterminalCursor.getObject(40) + "','" + ElterminalCursor.getObject(41) + "','" + ElterminalCursor.getObject(42) + "','" + ElterminalCursor.getObject(43) + "','" + ElterminalCursor.getObject(44) + "','" + ElterminalCursor.getObject(45) + "','" + ElterminalCursor.getObject(46) + "','" + ElterminalCursor.getObject(47) + "','" + ElterminalCursor.getObject(48) + "','" + ElterminalCursor.getObject(49) + "','" + ElterminalCursor.getObject(50) + "','" + ElterminalCursor.getObject(51) + "','" + ElterminalCursor.getObject(52) + "','" + ElterminalCursor.getObject(53) + "','" + ElterminalCursor.getObject(54) + "','" + ElterminalCursor.getObject(55) + "','" + ElterminalCursor.getObject(56) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz menü yapılandırma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "El Terminal Menu  Tablosu Alındı");

                // Set before the remaining steps. It stays true even if a later block throws.
                modDeclare.BilgiAlmaIslemindenGeldi = true;
                satisDb = satis.getWritableDatabase();

                String PlasiyerNotList = "Select * From tPlasiyerNot WHERE TARIH = '"+ UtilBlt.TarihCevirSql(UtilBlt.Tarih())+ "' AND PLASIYER_KODU = '" + PlasiyerKodSon + "'";
                ResultSet PlasiyerNotCursor = UtilBlt.sqlTabloSorgula(PlasiyerNotList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (PlasiyerNotCursor.next()) {
                    // Only today's notes are copied, and their single quotes are doubled, so note
                    // text with apostrophes still inserts.
                    sorgu = dbInsert.PlasiyerNotInsert + " VALUES ('" + String.valueOf(PlasiyerNotCursor.getObject(1)).replace("'", "''") + "','" + String.valueOf(PlasiyerNotCursor.getObject(2)).replace("'", "''") + "','" + String.valueOf(PlasiyerNotCursor.getObject(3)).replace("'", "''") + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci not bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Plasiyer Not  Tablosu Alındı");

                satisDb = satis.getWritableDatabase();
                String VadeSecenekleriSqlSon = "Select * From tVadeSecenekAciklamalari ";
                ResultSet PlVadeSecenekCursor = UtilBlt.sqlTabloSorgula(VadeSecenekleriSqlSon, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (PlVadeSecenekCursor.next()) {
                    // Six label columns from tVadeSecenekAciklamalari, copied as they are.
                    sorgu = "INSERT INTO VadeSecenekIsimleri (V1,V2,V3,V4,V5,V6) VALUES ('" + PlVadeSecenekCursor.getObject(1) + "','" + PlVadeSecenekCursor.getObject(2) + "','" + PlVadeSecenekCursor.getObject(3) + "','" + PlVadeSecenekCursor.getObject(4) + "','" + PlVadeSecenekCursor.getObject(5) + "','" + PlVadeSecenekCursor.getObject(6) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Vade seçenek etiketleri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                satisDb = satis.getWritableDatabase();

                // Entry depots are tagged 'G' and exit depots 'C', so one local table holds both
                // lists.
                String GorDepoList = "select DepoKodu,'G' AS Tipi from tPlasiyerGirisDepo WHERE" +
                        " LngSaticiKod = '"+PlasiyerKodSon+"' UNION ALL select" +
                        " DepoKodu,'C' AS Tipi from tPlasiyerCikisDepo  WHERE LngSaticiKod = '"+PlasiyerKodSon+"'";
                ResultSet GorDepocursor = UtilBlt.sqlTabloSorgula(GorDepoList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (GorDepocursor.next()) {
                    sorgu = dbInsert.PlasiyerGorDepoInsert + " VALUES ('" + GorDepocursor.getObject(1) + "','" + GorDepocursor.getObject(2) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci giriş çıkış depo bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Plasiyer Gör Depo  Tablosu Alındı");


                //StokCariEsleme
                satisDb = satis.getWritableDatabase();

                // Item-to-customer code pairs for this salesperson's customers, matched with the
                // Turkish case-insensitive collation.
                String StokCariList = "SELECT * FROM tStokCariEsleme WHERE CARI_KODU COLLATE TURKISH_CI_AS IN " +
                        "(SELECT txtMusteriKod COLLATE TURKISH_CI_AS FROM tMusteriSatis Where LngGirdiDepoNo = '" + PlasiyerKodSon + "')";
                ResultSet StokCariCursor = UtilBlt.sqlTabloSorgula(StokCariList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokCariCursor.next()) {
                    sorgu = dbInsert.StokCariEslemeInsert + " VALUES ('" + StokCariCursor.getObject(1).toString().trim() + "','" + StokCariCursor.getObject(2).toString().trim() + "','" + StokCariCursor.getObject(3).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                   public void run() {
                       txtAltBilgi.setText("Müşteri stok kod bilgileri okundu.");
                       Islenen ++;
                       YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                       txtYuzde.setText("% "+ YazilacakTotalYuzde);
                   }
                });
               Log.e("RenvotixSicak", "Cari - Stok Eşleme Tablosu Alındı");



                //Veri Gönderildi Kontrol
                satisDb = satis.getWritableDatabase();
                // The marker row with KontrolKod '0' is committed only after every earlier table,
                // so its presence follows a run that got this far.
                satisDb.beginTransaction();;
                satisDb.execSQL("INSERT INTO VeriGonderildi (KontrolKod) VALUES ('0')");
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Veri alındı işareti oluşturuldu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                //Dizayn logoları dosyaya yazılıyor
                ResultSet DizaynLogoCursor = UtilBlt.sqlTabloSorgula("SELECT DIZAYNADI,LOGO,RIGHT(LOGOYOLU,3) FROM tDizaynMaster WHERE LOGO IS NOT NULL ", conStr, getApplicationContext());
                // Each logo is written to a subfolder of the public Documents directory, named
                // after the design plus the last three characters of LOGOYOLU. An existing file is
                // deleted first. An IOException is logged and the loop moves to the next logo.
                File file;
                while (DizaynLogoCursor.next()) {

                    try {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Mobarch", DizaynLogoCursor.getString(1) + "." +
                                "" + DizaynLogoCursor.getString(3));


                        if (file.exists())
                            file.delete();

                        FileOutputStream fos = new FileOutputStream(file.getPath());
                        fos.write(DizaynLogoCursor.getBytes(2));
                        fos.close();

                    } catch (IOException exc) {
                        Log.e("PictureDemo", "Exception in photoCallback", exc);
                    }

                }

                // Reloads the sale type and the general and salesperson parameters after every
                // table is in place.
                UtilBlt.SatisSekliOku(this);
                UtilBlt.genelveSaticiBazliParamYukle(this);
                // Set only after every block and both reloads have returned.
                veriAlmaIslemiTamamlandi = true;


            } catch (Exception ex) {
                // A failing step lands here with the handle possibly inside a transaction. Ending
                // it without setTransactionSuccessful rolls back that table; tables committed
                // before stay.
                Log.e("RenvotixSicak",ex.getMessage().toString());
                if (satisDb != null && satisDb.isOpen() && satisDb.inTransaction()) {
                    satisDb.endTransaction();
                }

                if (satisDb != null && satisDb.isOpen()) {
                    satisDb.close();
                }
                return ex.getMessage();
            }

            // Reached only when no step threw. t2 then shows the completion panel on the main
            // thread.
            return "Ok";
        }

}
