/*
 * Settings screen of the field-sales app. It shows device and version details, switches night
 * mode, closes the session and offers maintenance jobs that refresh local SQLite tables from a
 * central SQL Server. Every refresh job follows the same path: a confirmation dialog, then
 * uzakYakinSor picks the local or remote server and records the choice in
 * modDeclare.uzakBaglanilacak, then the job derives conStr from that flag. Long jobs run on a
 * worker thread under a non-cancellable ProgressDialog. They report back through
 * veriAlmaIslemiTamamlandi and hataMesaji, which the dialog's dismiss listener reads. Card
 * visibility comes from modDeclare flags.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.Set;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FrmAyarlar extends AppCompatActivity {
    protected static final String TAG = "TAG"; // uygulama icin Tag
    private static final int REQUEST_CONNECT_DEVICE = 1; // bluetooth icin gerekli eslesmis cihazlar listesi acma
    private static final int REQUEST_ENABLE_BT = 2; // bluetooth acik degilse ac
    AppCompatTextView txtSeriNo, txtLisansTarih;
    /**
     * Menu cards of the screen. onCreate binds each one to a layout view and a click handler.
     * onCreate and MenuSekliYapilandir then hide or show most of them, so the visible set depends
     * on the caller flag, demo mode and the salesperson's permissions.
     */
    CardView btnYazici, btnOturumKapat, btnKilometre, btnUpdate, btnIdPaylas, btnGonderilmisGonderilmedi,btnUpdaterGuncelle,
            btnCariGuncelle,btnEkYuklemeAl,btnDizaynGuncelle,btnBaglantiBilgileri;
    SwitchCompat chkKaranlik;
    AppCompatTextView lblVersiyon,lblOsVersiyon,lblSistem,lblGenel,lblGuncelleme;
    LinearLayoutCompat pnlKaranlik;
    boolean PlasiyerBilgiAlYapilabilirmi = false;
    /**
     * Set by the worker thread before it dismisses the dialog. 0 means one server answered and 1
     * means neither did.
     */
    int IslemYapma = 0;
    /**
     * Connection string of the central server. EkYuklemeAl, bilgiGonderilebilirmi and OnlineCariAl
     * pick it from modDeclare.uzakBaglanilacak before their first query, while the design and
     * permission workers pick it inside their own thread. Worker threads read whatever value the
     * field holds when they run.
     */
    String conStr = "";
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Shared progress dialog. uzakYakinSor, EkYuklemeAl, OnlineCariAl, DizaynKayitlariniGuncelle
     * and YetkiKayitlariniGuncelle each put a new instance here, and their worker threads call
     * setProgress and dismiss on the field. One job at a time therefore owns the dialog, and a job
     * chained from uzakYakinSor's dismiss listener replaces the instance that has just closed.
     */
    ProgressDialog progressDialog;
    /**
     * Current progress value. The stock and customer jobs reset it to 0 and then advance it once
     * per processed row, on top of the fixed stage numbers they set directly with setProgress.
     */
    int PrgSayac;
    /**
     * Progress maximum. EkYuklemeAl sets it to the stock count plus 10 and OnlineCariAl to the
     * customer count plus 1. The design and permission jobs only add 1 to whatever value is left
     * from earlier runs, because their spinner style shows no count.
     */
    int KayitSayisi = 1;

    /**
     * Column 3 of this salesperson's tElterParamSatici row, read in EkYuklemeAl. A value of 1
     * makes the quantity refresh read the order warehouse AnaDepoKodu instead of the salesperson's
     * own depot. The last row read wins, and with no row the value of an earlier run stays.
     */
    int SatisIslemlerindeSiparisDeposunuKullan = 0;
    /**
     * Order warehouse code taken from tSaticiMaster.txtSiparisDepoKod in EkYuklemeAl. It starts as
     * "0" and keeps the value from an earlier run when the query finds no row. The hot-sale
     * inserts also use it to tell order-warehouse stock apart from the salesperson's own.
     */
    String AnaDepoKodu = "0";

    /**
     * Outcome of the last worker run. Each worker writes it before it dismisses the dialog, and
     * the dismiss listener reads it to choose the success or the error toast. Workers set it to
     * false at the start or in their catch block, so it is true only after a full run.
     */
    boolean veriAlmaIslemiTamamlandi;

    /**
     * Holds the latest count query result. Both EkYuklemeAl and OnlineCariAl reuse it to read the
     * Say column into KayitSayisi before they size the progress bar.
     */
    ResultSet tbStokSatis;
    /**
     * Local SQLite handle taken from dbSatis on worker threads. Every block that opens it closes
     * it after its own transaction. The catch blocks end any transaction still open before
     * closing, which discards its uncommitted statements.
     */
    SQLiteDatabase satisDb;

    /**
     * Message of the last exception caught on a worker thread. The dismiss listeners show it in
     * their error toasts, and the design and permission jobs set it even though they report
     * through their own dialogs.
     */
    String hataMesaji;
    /**
     * Column 2 of the salesperson's tElterParamSatici row. When it is 0, EkYuklemeAl first
     * rebuilds tStokHareketSon, tStokHareketDepo and tStokHareketBlt on the server for this depot.
     * Any other value reuses those tables as they stand.
     */
    int IskontoStokMiktarOkuma;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmayarlar);
        btnYazici = (CardView) findViewById(R.id.frmRapor_btnYazici);
        btnOturumKapat = (CardView) findViewById(R.id.frmayarlar_btnoturum);
        btnKilometre = (CardView) findViewById(R.id.frmRapor_btnKilometre);
        btnUpdate = (CardView) findViewById(R.id.frmayarlar_btnguncelle);
        btnIdPaylas = (CardView) findViewById(R.id.frmayarlar_btnidpaylas);

        btnGonderilmisGonderilmedi = (CardView) findViewById(R.id.frmTransfer_btnGonderilmediYap);
        btnUpdaterGuncelle = (CardView) findViewById(R.id.frmTransfer_btnUpdater);
        btnCariGuncelle = (CardView) findViewById(R.id.frmtransfer_btncariguncelle);
        btnEkYuklemeAl = (CardView) findViewById(R.id.frmtransfer_btnEkYuklemeAl);
        btnDizaynGuncelle = (CardView) findViewById(R.id.frmTransfer_btnDizaynGuncelle);
        btnBaglantiBilgileri = (CardView) findViewById(R.id.frmtransfer_btnBaglantiBilgileri);


        txtSeriNo = (AppCompatTextView) findViewById(R.id.frmayarlar_txtserino);
        txtLisansTarih = (AppCompatTextView) findViewById(R.id.frmayarlar_txtlisanstarih);
        chkKaranlik = (SwitchCompat) findViewById(R.id.frmayarlar_chkkaranlikmod);

        lblVersiyon=(AppCompatTextView) findViewById(R.id.frmayarlar_lblversiyon);
        lblOsVersiyon=(AppCompatTextView) findViewById(R.id.frmayarlar_lblOsVersiyon);

        lblGenel=(AppCompatTextView) findViewById(R.id.frmayarlar_lblGenel);
        lblGuncelleme=(AppCompatTextView) findViewById(R.id.frmayarlar_lblGuncelleme);
        lblSistem=(AppCompatTextView) findViewById(R.id.frmayarlar_lblSistem);

        pnlKaranlik=(LinearLayoutCompat) findViewById(R.id.frmayarlar_pnlKaranlik);
        lblVersiyon.setText(modDeclare.ProgramVersiyonu);
        lblOsVersiyon.setText(android.os.Build.VERSION.RELEASE);

        // Caller flag 1 gives a reduced screen that keeps update, ID sharing, device details and,
        // outside demo mode, connection settings. MenuSekliYapilandir runs later and may show some
        // of the hidden cards again when the permission module is on and the matching right is
        // granted.
        if(modDeclare.frmAyarlarCagian==1){
            btnYazici.setVisibility(View.GONE);
            btnOturumKapat.setVisibility(View.GONE);
            btnKilometre.setVisibility(View.GONE);
            btnGonderilmisGonderilmedi.setVisibility(View.GONE);
            btnCariGuncelle.setVisibility(View.GONE);
            btnEkYuklemeAl.setVisibility(View.GONE);
            btnDizaynGuncelle.setVisibility(View.GONE);
            btnUpdaterGuncelle.setVisibility(View.GONE);
            pnlKaranlik.setVisibility(View.GONE);
            lblGuncelleme.setVisibility(View.GONE);
            lblGenel.setVisibility(View.GONE);
            lblSistem.setVisibility(View.GONE);
        }

        // The switch is set before its listener is attached at the next statement, so showing the
        // current night mode here does not run the listener's close-and-return logic.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            chkKaranlik.setChecked(true);
        }

        // Either position stores the choice in DayNightMode, then sets RESULT_OK with the extra
        // "pos" = "1" and closes this screen. Any exception from the result handoff is swallowed,
        // so the stored mode survives even if closing fails.
        chkKaranlik.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    DayNightMode.getInstance().setIsNightModeEnabled(true);

                    try {

                        Intent i = new Intent();
                        i.putExtra("pos", "1");
                        setResult(RESULT_OK, i);
                        // finishFromChild's default implementation calls finish on this activity,
                        // so passing getParent here closes the screen whether or not a parent
                        // exists.
                        finishFromChild(getParent());

                    } catch (Exception ex) {

                    }



                }
                else
                {
                    DayNightMode.getInstance().setIsNightModeEnabled(false);
                    try {

                        Intent i = new Intent();
                        i.putExtra("pos", "1");
                        setResult(RESULT_OK, i);
                        finishFromChild(getParent());

                    } catch (Exception ex) {

                    }
                }
            }
        });

        // Sends the device ID from UtilBlt.getCihazId as plain text through the system chooser. An
        // ActivityNotFoundException from the chooser ends in a short toast, and any other failure
        // is only logged.
        btnIdPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, UtilBlt.getCihazId(FrmAyarlar.this));
                    try {
                        startActivity(Intent.createChooser(intent, ""));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(FrmAyarlar.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.w("FileUtils", "Failed to save file", e);

                }

            }
        });


        // The serial-number label shows the same device ID that the share card sends, so what the
        // user reads and what they share always match.
        txtSeriNo.setText(UtilBlt.getCihazId(this));


        btnYazici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens printer setup for a result using request code 1, the same value as
                // REQUEST_CONNECT_DEVICE.
                Intent yazici = new Intent(FrmAyarlar.this, FrmYaziciTanitma.class);
                startActivityForResult(yazici, 1);
            }
        });


        btnOturumKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting Tip to 0 in the local OturumDurumu table marks the session closed. Only
                // then does the screen return RESULT_OK with "pos" = "1", so the caller sees the
                // closed state when it handles the result.
                String SQL = "UPDATE OturumDurumu SET Tip = 0";
                UtilBlt.executeQueryLocal(SQL, FrmAyarlar.this);

                try {

                    Intent i = new Intent();
                    i.putExtra("pos", "1");
                    setResult(RESULT_OK, i);
                    finishFromChild(getParent());

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }


            }
        });

        btnKilometre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    // Screens opened by class name fail only at run time, where
                    // ClassNotFoundException turns into a toast. FrmUpdate and
                    // FrmBaglantiBilgileri are opened the same way.
                    Class cil = Class.forName("com.Renvotix.MobarchSahaSatis.FrmKilometre");
                    Intent gecis = new Intent(getApplicationContext(), cil);
                    startActivity(gecis);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When checkPlayServices reports Google Play services as available, the update
                    // goes through the store listing. Otherwise the in-app FrmUpdate screen
                    // handles it.
                    if(checkPlayServices())
                    {
                        PlayStoreAc();
                    }
                    else
                    {
                        Class cil = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUpdate");
                        Intent gecis = new Intent(getApplicationContext(), cil);
                        startActivity(gecis);
                    }

                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnGonderilmisGonderilmedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {

                    // GonderildiIptali only shows a confirmation dialog, so this catch covers
                    // failures while building it; the resets themselves run later in the dialog's
                    // Evet handler.
                    GonderildiIptali();

                } catch (Exception ex) {
                    Toast.makeText(FrmAyarlar.this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });


        // These four cards only ask for confirmation. Each real job starts after uzakYakinSor
        // finds a reachable server, using code 9 for permissions, 6 for customers, 2 for the stock
        // refresh and 4 for designs.
        btnUpdaterGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YetkiGuncellemeSor();
            }
        });

        btnCariGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CariGuncellemeSor();
            }
        });

        btnEkYuklemeAl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EkYuklemeIslemiSor();
            }
        });


        btnDizaynGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DizaynGuncellemeSor();
            }
        });

        // Demo mode hides the connection settings card. The click handler below is still attached
        // but cannot be reached while the card is gone.
        if(modDeclare.DemoOlarakCalis==1){
            btnBaglantiBilgileri.setVisibility(View.GONE);
        }


        btnBaglantiBilgileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Class baglantılar = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBaglantiBilgileri");
                    Intent gecis = new Intent(getApplicationContext(), baglantılar);
                    startActivity(gecis);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs after every visibility change above, so for its six cards the permission check has
        // the last word in onCreate.
        MenuSekliYapilandir();
    }


    /**
     * Starts FrmSplasher and finishes this screen, so the app passes through its start-up screen
     * again.
     */
    public void restartApp () {
        Intent i = new Intent(getApplicationContext(), FrmSplasher.class);
        startActivity(i);
        finish();
    }


    /**
     * Reloads the salesperson's menu rights through UtilBlt.PlasiyerMenuSekliOku. Only when
     * modDeclare.menuKontrolModuluVar is 1 does it show or hide six cards from the YETKI_ flags;
     * otherwise their current visibility stays. YetkiKayitlariniGuncelle calls it again after a
     * permission refresh so the open screen follows the new rights.
     */
    private void MenuSekliYapilandir()
    {
        UtilBlt.PlasiyerMenuSekliOku(this);

        if(modDeclare.menuKontrolModuluVar == 1)
        {
            // Each card follows its flag both ways, so a refresh that grants a right makes a card
            // visible again even if it was hidden earlier in onCreate.
            if(!modDeclare.YETKI_MUSTERIGUNCELLE)
                btnCariGuncelle.setVisibility(View.GONE);
            else
                btnCariGuncelle.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_STOKGUNCELLE)
                btnEkYuklemeAl.setVisibility(View.GONE);
            else
                btnEkYuklemeAl.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_DIZAYNGUNCELLE)
                btnDizaynGuncelle.setVisibility(View.GONE);
            else
                btnDizaynGuncelle.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_YAZICITANITMA)
                btnYazici.setVisibility(View.GONE);
            else
                btnYazici.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_KILOMETREGIRISI)
                btnKilometre.setVisibility(View.GONE);
            else
                btnKilometre.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_KAYITLARIGONDERILMEDIYAP)
                btnGonderilmisGonderilmedi.setVisibility(View.GONE);
            else
                btnGonderilmisGonderilmedi.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Logs the name and address of each device bonded with mBluetoothAdapter under TAG. An empty
     * bonded set logs nothing.
     */
    private void ListPairedDevices() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if(pairedDevices.size() > 0) {
            for(BluetoothDevice device : pairedDevices) {
                Log.v(TAG, "PairedDevices: " + device.getName() + "  " + device.getAddress());
            }
        }
    }


    /**
     * Downloads the updater package over FTP on a background thread and hands it to the package
     * installer. A local non-cancellable dialog covers the download, and the thread dismisses or
     * cancels it on each outcome. All messages to the user are posted back with runOnUiThread.
     */
    private void DosyalariIndir() {

        try {

            // This dialog is a local variable, separate from the shared progressDialog field, so
            // the dismiss listeners of the other jobs are never involved in the download.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setTitle("Dosya İndiriliyor...");
            dialog.setMessage("Updater Programı Güncelleniyor...");
            dialog.setIcon(null);
            dialog.show();


            // Network and file work stay off the UI thread. Every message box and the installer
            // start below are either posted with runOnUiThread or need no view access.
            new Thread() {

                public void run() {
                    FTPClient ftpClient = new FTPClient();
                    try {

                        ftpClient.connect("ftp.examplesoft.example", 21);          // hostname, portnumber

                        boolean login = ftpClient.login("FTP_USER", "FTP_PASSWORD");
                        // A refused login shows a message on the UI thread, dismisses the dialog
                        // and returns. The finally block still disconnects the client.
                        if (!login) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Ftp Bağlantısı Sağlanamadı !", "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                            dialog.dismiss();
                            return;
                        }

                        // Passive mode has the client open the data connection. Binary type keeps
                        // the package bytes exactly as stored on the server.
                        ftpClient.enterLocalPassiveMode();
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                        String Mfrom = "/ExampleSoftSetler/Android/" + "UPDATER" + "/" + "ExampleSoftUpdater.apk";
                        // The target is yenisetupd.apk in the parent of the app's external files
                        // directory. The installer intent below builds the same path again, so
                        // both places must change together.
                        String Mto = getExternalFilesDir(null).getParentFile() + "/yenisetupd.apk";

                        File downloadFile = new File(Mto);

                        if (downloadFile.exists()) {
                            downloadFile.deleteOnExit();
                            downloadFile.createNewFile();
                        }

                        // The stream is closed in the finally block even when retrieveFile throws,
                        // so the file handle is released before any error message is built.
                        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(downloadFile));

                        boolean success;
                        try {
                            success = ftpClient.retrieveFile(Mfrom, outputStream);
                        } finally {
                            outputStream.close();
                        }

                        // retrieveFile returns false when the server refuses the transfer. In that
                        // case only a message is shown, and the dialog is dismissed at the end of
                        // run.
                        if (!success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Ftp Serverdan Dosya Kopyalanamadı  !", "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                        } else {
                            dialog.cancel();
                            // On success the dialog is cancelled and the downloaded file goes to
                            // the package installer as a new task, with the package-archive MIME
                            // type so the system picks an installer.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            File file = new File(getExternalFilesDir(null).getParentFile() + "/yenisetupd.apk");
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (final Exception ex) {
                        try {

                            // a missing message falls through to the generic error below
                            final String hata = ex.getMessage().toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu ! 1 - " + hata + "  Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                        } catch (Exception e) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu Hata Oluştu ! Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                            dialog.dismiss();
                        }
                    } finally {
                        try {
                            // Disconnect runs on every path, including the early return after a
                            // failed login. Its own exceptions are ignored so they cannot replace
                            // the message already shown.
                            if (ftpClient.isConnected()) {
                                ftpClient.disconnect();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    dialog.dismiss();
                }
            }.start();

        } catch (final Exception ex) {
            // Reached only when creating or showing the dialog or starting the thread fails.
            // Network and file errors are caught inside the thread instead.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu Hata Oluştu ! Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "ExampleSoft", FrmAyarlar.this);
                }
            });
        }
    }

    /**
     * After confirmation, sets Gonderildi to 0 in seven local tables: SiparisMasterCihaz,
     * SatisMasterCihaz, DepoMasterCihaz, irsaliyeMasterCihaz, AlisMasterCihaz, TahsilatCihaz and
     * ZiyaretCihaz. SatisMiktarBul, IadeMiktarBul and MusteriBakiyeBul select on the same flag.
     * After this reset their sent-quantity sums drop to 0 and the unsent-balance adjustments take
     * in every document.
     */
    private void GonderildiIptali() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Online İşlemler Gönderilmedi Olarak Çevrilecek Eminmisiniz ? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // None of these UPDATEs has a WHERE clause, so each one resets every row
                        // of its table. Each statement runs on its own through executeQueryLocal,
                        // and the message box appears after the last one.
                        String SQL = "UPDATE SiparisMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE SatisMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE DepoMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE irsaliyeMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE AlisMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE TahsilatCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE ZiyaretCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        UtilBlt.MsgBox("Kayıtlar Gönderilmedi Olarak İşaretlendi .", "Online Gönderim İptali", FrmAyarlar.this);


                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).setIcon(null);
        builder.show();

    }

    /**
     * Checks which server answers, then runs operation tmpIslemTipi on the UI thread once the
     * progress dialog closes. Codes: 1 fetches the user list and opens FrmPlasiyerSec, 2 is
     * EkYuklemeAl, 3 is bilgiGonderilebilirmi, 4 is DizaynKayitlariniGuncelle, 6 is OnlineCariAl
     * and 9 is YetkiKayitlariniGuncelle. Any other code does nothing.
     */
    private void uzakYakinSor(final int tmpIslemTipi) {

        progressDialog = new ProgressDialog(FrmAyarlar.this);
        // The dialog can't be cancelled, so onDismiss cannot fire until the worker has set
        // IslemYapma.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        // The reachability checks block on the network, so they run on this thread while the
        // non-cancellable dialog stays on screen.
        Thread t = new Thread() {

            public void run() {

                // The local address is tried first. The remote one is tried only if the local one
                // fails, and uzakBaglanilacak records which one answered.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp,FrmAyarlar.this)) {
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                } else {

                    if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp,FrmAyarlar.this)) {
                        modDeclare.uzakBaglanilacak = true;
                        IslemYapma = 0;
                    }else{
                        // Neither server answered. The dismiss listener then shows the connection
                        // error and starts no job, whatever code was passed in.
                        IslemYapma = 1;

                    }
                }

                // Dismissing from this worker thread posts the dismissal to the UI thread, so the
                // listener attached below runs there and may touch views and start activities.
                progressDialog.dismiss();
            }
        };

        // The listener is attached after start(). The worker's dismiss is posted to the UI thread,
        // which is still inside this method, so the listener is already set when the posted
        // dismissal runs.
        t.start();

        // The result is handled here because the worker thread signals completion only by
        // dismissing the dialog. IslemYapma carries its outcome.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(IslemYapma == 1){
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmAyarlar.this);

                }else{

                    // Code 1 goes on to user selection after the list fetch; the other codes call
                    // their job directly. Each job starts on the UI thread from inside this
                    // listener.
                    if(tmpIslemTipi == 1){
                        try {


                            // The second argument is 0 for the remote server and 1 for the local
                            // one.
                            if (modDeclare.uzakBaglanilacak) {
                                UtilBlt.PlasiyerleriAl(getApplicationContext(), 0);
                            } else {
                                UtilBlt.PlasiyerleriAl(getApplicationContext(), 1);
                            }
                        }catch (Exception ex){
                            UtilBlt.MsgBox("Merkezden Kullanıcı listesi alınırken hata oluştu: "+modDeclare.SonOlusanHataMesaji+" Merkez bağlantısı sağlanmamış olabilir.","Merkez bağlantı sorunu!",FrmAyarlar.this);
                            // If the list fetch fails, this stops the code from moving on to
                            // FrmPlasiyerSec.
                            return;
                        }

                        try {

                            // The class is resolved by name, so a rename only shows up at run time
                            // as the toast below.
                            Class c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPlasiyerSec");
                            Intent intent = new Intent(getApplicationContext(), c);
                            startActivity(intent);
                            // Closes this screen once the user selection screen has been started,
                            // so the settings screen is not left under it.
                            finishFromChild(getParent());


                        } catch (ClassNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Hata: " + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    // These are separate if statements, but each one compares the same code with a
                    // different value, so at most one job runs per call.
                    if(tmpIslemTipi == 2){
                        EkYuklemeAl();
                    }
                    if(tmpIslemTipi == 6){
                        OnlineCariAl();
                    }

                    if(tmpIslemTipi == 3){
                        bilgiGonderilebilirmi();
                    }

                    if(tmpIslemTipi == 4){
                        DizaynKayitlariniGuncelle();
                    }
                    if(tmpIslemTipi == 9){
                        YetkiKayitlariniGuncelle();
                    }

                }
            }
        });


    }

    private  void EkYuklemeIslemiSor(){
        // The confirmation can't be dismissed with back, so the user must choose. Only Evet starts
        // the server check, with code 2.
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Stokları güncellemek istediğinizden emin misiniz?")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(2);
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }

    /**
     * Confirmation for the customer refresh. It cannot be dismissed with back, and only Evet
     * starts the server check with code 6, which leads to OnlineCariAl.
     */
    private  void CariGuncellemeSor(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Müşterileri güncellemek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(6);

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }

    /**
     * Confirmation for the permission refresh. Only Evet starts uzakYakinSor with code 9, which
     * leads to YetkiKayitlariniGuncelle once a server answers.
     */
    private  void YetkiGuncellemeSor(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Yetkileri güncellemek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(9);

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }

    /**
     * Confirmation for sending the salesperson's data. Evet starts the server check with code 3,
     * which leads to bilgiGonderilebilirmi; that method opens the send screen only when no
     * same-day data is still waiting.
     */
    private  void bilgiGondermeSor(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Temsilci bilgilerini göndermek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(3);

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }

    /**
     * Refreshes the salesperson's stock list. It builds tStokSatis on the server for the
     * salesperson's depot, copies it into local StokSatis and rewrites each local quantity. The
     * checks and parameter reads run on the calling thread. The bulk work runs on a worker under a
     * horizontal progress dialog, and the dismiss listener reports the result. It refuses to run
     * while the server still holds unprocessed documents for this salesperson.
     */
    private void EkYuklemeAl() {
        // The remote connection string is used only when uzakYakinSor found the local server
        // unreachable and the remote one answering.
        if (!modDeclare.uzakBaglanilacak) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        try {
            // Bekleyen işlem kontrolü
            String sql = "SELECT txtFaturaNo AS SAY FROM ( SELECT SM.txtFaturaNo FROM dbo.tSatisMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tDepoMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tDepoMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tIrsaliyeMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tAlisMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    ") A";
            // Any row from the union of sales, transfer, waybill and purchase masters for this
            // salesperson means documents still wait on the server. Only whether a row exists
            // matters, so sayac just becomes 1 and the loop runs to the end.
            ResultSet tbSayKontrol = UtilBlt.sqlTabloSorgula(sql, conStr, FrmAyarlar.this);

            int sayac = 0;
            while (tbSayKontrol.next()) {
                sayac = 1;
            }
            if (sayac == 1) {
                UtilBlt.MsgBox("Merkez ortamda işlenmemiş bilgi varken ek yükleme al seçeneği kullanılamaz.", "Uyarı", FrmAyarlar.this);
                return;
            }

            ResultSet tbPr = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA,NUMARA_SORULARI,SATISISLEMLERINDESIPARISDEPOSUKULLAN from tElterParamSatici WHERE SATICI_KODU = '" + modDeclare.PlasiyerKoduAna + "'", conStr, this.getApplicationContext());


            // If the parameter table holds several rows for the salesperson, only the last row's
            // values stay. With no row, both fields keep their earlier values, which on first use
            // are 0.
            while (tbPr.next()) {
                IskontoStokMiktarOkuma = tbPr.getInt(2);
                SatisIslemlerindeSiparisDeposunuKullan = tbPr.getInt(3);
            }

            // When column 2 is 0, the movement tables are rebuilt in this order. Today's incoming
            // 'G' movements for the depot are added to tStokHareketSon. Then tStokHareketBlt and
            // tStokHareketDepo are cleared for the depot, Depo is refilled from tStokMasterPh
            // totals, and Blt is built from Depo joined to Son.
            if (IskontoStokMiktarOkuma == 0) {
                //Önceden İşlenmiş Satışlar Ya da Stok Hareketleri
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketSon Select FISNO As txtBelgeNo, STOK_KODU As txtStokKod, STHAR_GCMIK As LngMiktar, DEPO_KODU As LngGirdiDepoNo " +
                        "From tStokMasterHareket WITH(NOLOCK)  Where DEPO_KODU = " + modDeclare.PlasiyerKoduAna + " AND STHAR_GCKOD = 'G' AND STHAR_FTIRSIP = '9' " +
                        "AND STHAR_HTUR = 'B' AND STHAR_BGTIP ='I' " +
                        "AND STHAR_TARIH = '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "'", conStr, this.getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketBlt WHERE LngGirdiDepoNo =  " + modDeclare.PlasiyerKoduAna, conStr, this.getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketDepo WHERE LngGirdiDepoNo =  " + modDeclare.PlasiyerKoduAna, conStr, this.getApplicationContext());
                //Depoda Olan Miktarlar

                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketDepo Select '1' As txtBelgeNo, STOK_KODU As txtStokKod,  CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,4)) AS LngMiktar, DEPO_KODU As LngGirdiDepoNo,  0 As LngSonMiktar From tStokMasterPh WITH(NOLOCK) WHERE DEPO_KODU = '" + modDeclare.PlasiyerKoduAna + "'", conStr, this.getApplicationContext());
                // tStokHareketBlt gets one row per stock code of the depot, holding the depot
                // quantity and, through the left join, the largest of today's movements, or NULL
                // when there was none.
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketBlt Select '1' As txtBelgeNo, StokHareketDepo.txtStokKod As txtStokKod,  Max(StokHareketDepo.LngMiktar) AS LngMiktar, StokHareketDepo.LngGirdiDepoNo As LngGirdiDepoNo,  Max(StokHareketSon.LngMiktar) As LngSonMiktar " +
                        "From tStokHareketDepo StokHareketDepo WITH(NOLOCK) " +
                        "LEFT JOIN tStokHareketSon StokHareketSon WITH(NOLOCK) ON  StokHareketDepo.txtStokKod = StokHareketSon.txtStokKod AND StokHareketDepo.LngGirdiDepoNo = StokHareketSon.LngGirdiDepoNo  " +
                        "WHERE StokHareketDepo.LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " " +
                        "GROUP BY StokHareketDepo.txtStokKod, StokHareketDepo.LngGirdiDepoNo", conStr, this.getApplicationContext());
                // NULL from the left join becomes 0, so a stock with no movement today ends with
                // LngSonMiktar 0 rather than NULL.
                UtilBlt.sqlSorguCalistir("UPDATE tStokHareketBlt Set LngSonMiktar = 0 Where LngSonMiktar is null AND LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna, conStr, this.getApplicationContext());
            }

            ResultSet tbSiparisDepoKodu;
            // AnaDepoKodu decides which warehouse feeds quantities and the order-warehouse passes
            // below. If several rows come back, the last one wins.
            tbSiparisDepoKodu = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod from tSaticiMaster WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, this.getApplicationContext());
            while (tbSiparisDepoKodu.next()) {
                AnaDepoKodu = tbSiparisDepoKodu.getString(1);
            }

            // The sales mode comes from the local tSatici table. With no row, PlasiyerSatisSekli
            // stays 0, which makes the next step read the order warehouse.
            Cursor c = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT * FROM tSatici WHERE PlasiyerKodu = '" + modDeclare.PlasiyerKoduAna + "'", this.getApplicationContext());
            int PlasiyerSatisSekli = 0;
            while (c.moveToNext()) {
                PlasiyerSatisSekli = c.getInt(c.getColumnIndex("SatisSekli"));
            }
            c.close();


            String MiktarBulmaSql, StokSayisi;

            // Quantities come from AnaDepoKodu when the order-warehouse parameter is 1 or the
            // sales mode is 0, and otherwise from the salesperson's own depot. The count query
            // uses the same table and WHERE, so it matches the rows the update loop will read.
            if (SatisIslemlerindeSiparisDeposunuKullan == 1 || PlasiyerSatisSekli == 0) {
                MiktarBulmaSql = "SELECT CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,3)) AS Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + AnaDepoKodu + "'";
                StokSayisi = "SELECT COUNT(STOK_KODU) AS Say FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + AnaDepoKodu + "'";
            } else {
                MiktarBulmaSql = "SELECT CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,3)) AS  Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + modDeclare.PlasiyerKoduAna + "'";
                StokSayisi = "SELECT COUNT(STOK_KODU) AS Say FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + modDeclare.PlasiyerKoduAna + "'";
            }
            tbStokSatis = UtilBlt.sqlTabloSorgula(StokSayisi, conStr, this.getApplicationContext());

            while (tbStokSatis.next()) {
                KayitSayisi = tbStokSatis.getInt("Say");
            }
            // Ten extra steps cover the fixed stages 1 to 9 and the final step after the loop. For
            // example, 250 stock rows give a maximum of 260: the stages reach 9, the loop adds 250
            // and the last step makes 260.
            KayitSayisi += 10;
            progressDialog = new ProgressDialog(FrmAyarlar.this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Renvotix Sıcak Satış(" + modDeclare.ProgramVersiyonu + ")");
            progressDialog.setMessage("Stok listesi alınıyor...");
            // A horizontal style is needed for the setProgress values to show as a bar. The
            // spinner used by the design and permission jobs ignores them.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(KayitSayisi);
            progressDialog.setIcon(null);
            progressDialog.show();

            PrgSayac = 0;

            new Thread() {
                public void run() {
                    try {
                        dbSatis db = dbSatis.getInstance(FrmAyarlar.this);
                        // Server rows for this depot are deleted first, so the inserts below start
                        // from empty tStokSatis and tStokSatisAra rows for the depot and a rerun
                        // does not double them.
                        UtilBlt.sqlSorguCalistir("DELETE From tStokSatis Where tStokSatis.LngGirdiDepoNo =" + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());
                        progressDialog.setProgress(1);
                        UtilBlt.sqlSorguCalistir("DELETE From tStokSatisAra Where tStokSatisAra.LngGirdiDepoNo =" + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());
                        progressDialog.setProgress(2);
                        // In hot-sale mode 1, rows are built in tStokSatisAra in three passes and
                        // then grouped into tStokSatis. Mode 0 inserts into tStokSatis directly.
                        // Any other value leaves tStokSatis empty for this depot. The first pass
                        // takes stocks that have no tStokHareketBlt row for the salesperson's
                        // depot or for AnaDepoKodu.
                        if (modDeclare.SatisSekliSicak == 1) {
                            // Hareket tablosunda olmayan stoklar sıfır miktarla ekleniyor
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) " +
                                    "end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok  " +
                                    "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketBlt WITH(NOLOCK) Where LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " " +
                                    "OR LngGirdiDepoNo = '" + AnaDepoKodu + "') " +
                                    "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")", conStr, getApplicationContext());

                            // The next pass adds stocks that have tStokHareketBlt rows for the
                            // salesperson's depot, summing LngMiktar per stock with LngDepoMiktar
                            // 0. Testing the joined table in the WHERE drops stocks without such
                            // rows, so the left join acts as an inner join.
                            progressDialog.setProgress(3);

                            //Önceden İşlenmiş Satışlar Ya da Stok Hareketleri
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokHareketBlt.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, tStokHareketBlt.LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok " +
                                    "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod " +
                                    "Where tStokHareketBlt.LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ") " +
                                    "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, " +
                                    "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, " +
                                    "Stok.intStokKod, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2 ,Stok.MUSTERISIPKILIT", conStr, getApplicationContext());

                            // The next pass takes stocks with tStokHareketBlt rows for
                            // AnaDepoKodu. Their summed quantity goes into LngDepoMiktar while
                            // LngMiktar stays 0, so order-warehouse stock is kept apart from the
                            // salesperson's own.
                            progressDialog.setProgress(4);

                            //Önceden İşlenmiş Satışlar Ya da Stok Hareketleri
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " AS LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, Sum(tStokHareketBlt.LngMiktar) AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok  " +
                                    "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod " +
                                    "Where tStokHareketBlt.LngGirdiDepoNo = '" + AnaDepoKodu + "' AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ") " +
                                    "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, " +
                                    "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, " +
                                    "Stok.intStokKod, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());

                            // The next statement groups the passes by every descriptive column, so
                            // rows of the same stock collapse into one tStokSatis row with
                            // LngMiktar and LngDepoMiktar summed. For example, 12 units from the
                            // second pass and 40 from the third give LngMiktar 12 and
                            // LngDepoMiktar 40.
                            progressDialog.setProgress(5);

                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, " +
                                    "StokSatisAra.intiskonto, Sum(StokSatisAra.LngMiktar) As LngMiktar, StokSatisAra.txtPromosyonKod, " +
                                    "StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, StokSatisAra.LngGirdiDepoNo, " +
                                    "0 As LngSatilanMiktar, StokSatisAra.txtGrupKod, StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, 0 As LngiadeMiktar, StokSatisAra.txtSiralama, StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, StokSatisAra.txtKod1, StokSatisAra.intStokKod, " +
                                    "Sum(StokSatisAra.LngDepoMiktar) AS LngDepoMiktar, StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, " +
                                    "StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, " +
                                    "StokSatisAra.DblSatisFiyati2, StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati ,0,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,0 AS Yorsanmi,ISNULL(StokSatisAra.txtStokGrupKod3,'') AS txtStokGrupKod3,StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,txtGrupKod2,AltKanalKilitli " +
                                    "From tStokSatisAra StokSatisAra WITH(NOLOCK) " +
                                    "WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "' " +
                                    "GROUP BY StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, " +
                                    "StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, StokSatisAra.intiskonto, StokSatisAra.txtPromosyonKod, " +
                                    "StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, StokSatisAra.LngGirdiDepoNo, StokSatisAra.txtGrupKod, " +
                                    "StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, StokSatisAra.txtSiralama, StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, StokSatisAra.txtKod1, StokSatisAra.intStokKod, " +
                                    "StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, " +
                                    "StokSatisAra.DblSatisFiyati2, StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,StokSatisAra.txtStokGrupKod3,StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,StokSatisAra.txtGrupKod2,AltKanalKilitli  "

                                , conStr, getApplicationContext());
                            // Mode 1 ends at progress 6, the same value that mode 0 reaches, so
                            // both continue from the same stage numbers below.
                            progressDialog.setProgress(6);
                        }

                        // Mode 0 skips tStokSatisAra. First, stocks with no tStokHareketDepo row
                        // for AnaDepoKodu go in with quantity 0. Then stocks with such rows go in
                        // with the summed depot quantity in both LngMiktar and LngDepoMiktar. As
                        // in mode 1, only unlocked stocks (KILIT 0) whose txtKod1 is in the
                        // salesperson's tPlasiyerUrunGrup groups are taken.
                        if (modDeclare.SatisSekliSicak == 0) {
                            //Depoya göre stok listesi getirilecek
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,0 AS Yorsanmi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok " +
                                    "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketDepo WITH(NOLOCK) Where LngGirdiDepoNo = '" + AnaDepoKodu + "' ) " +
                                    "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")", conStr, getApplicationContext());
                            // In these two inserts each price is derived the same way. When
                            // SatiskdvDahil is 1, the list price is divided by (100 + KDV_ORANI) /
                            // 100 to remove VAT. When the stock's sales currency is nonzero and
                            // differs from SABITKURADI, the price is then multiplied by the latest
                            // tDovizKurlari rate dated before tomorrow, if that rate is above 0.
                            // For example, 118 with KDV 18 gives 100, and a rate of 30 turns that
                            // into 3000.
                            progressDialog.setProgress(3);


                            // This pass tests the joined tStokHareketDepo in its WHERE, so only
                            // stocks with a depot row survive. Stocks without one were already
                            // inserted with 0 by the pass above, so no stock is inserted twice.
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokMasterHareketDepo.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, Sum(tStokMasterHareketDepo.LngMiktar) As LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,0 AS Yorsanmi,ISNULL(Stok.KOD_3,'') AS KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0) Stok  " +
                                    "left Join tStokHareketDepo tStokMasterHareketDepo WITH(NOLOCK) ON Stok.txtStokKod = tStokMasterHareketDepo.txtStokKod " +
                                    "Where tStokMasterHareketDepo.LngGirdiDepoNo = '" + AnaDepoKodu + "'  AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK)  Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ") " +
                                    "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, Stok.txtGrupKod, " +
                                    "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, " +
                                    "Stok.intStokKod, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());
                            // In all these inserts, text is cut to its target width: 100 for
                            // names, 25 for barcodes and promotion codes, 15 for group and brand
                            // codes. The second-unit factor is PAY_1 / PAYDA_1 only when both are
                            // above 0 and otherwise 1; for example, 24 and 2 give 12.
                            // intPenetrasyon is 1 only when C_YEDEK6 is 'E'.
                            progressDialog.setProgress(6);


                        }

                        // The local backup table is emptied before it is refilled, so afterwards
                        // it holds only this run's server rows.
                        UtilBlt.executeQueryLocal("DELETE FROM StokSatisYedek", FrmAyarlar.this);
                        progressDialog.setProgress(7);

                        // The local database is opened here and closed right after the backup
                        // transaction. The quantity loop further down opens it again.
                        satisDb = db.getWritableDatabase();
                        ResultSet ResultKarsilastir;

                        // Reads back this depot's server rows and adds the highest device sort
                        // order from tCihazStokSiralama (0 when there is none) plus extra master
                        // fields. Each added column is wrapped in ISNULL or a CASE except
                        // AltKanalKilitli, which is why only that named column goes through
                        // degerMetni below.
                        ResultKarsilastir = UtilBlt.sqlTabloSorgula("SELECT DISTINCT txtStokKod " +
                                ",txtStokAd ,txtBirim1Ad ,LngBirim1KatSayi ,txtBirim2Ad ,LngBirim2KatSayi ,DblSatisFiyati ,intKdv " +
                                ",intiskonto ,LngMiktar ,txtPromosyonKod ,LngPromosyonMiktar" +
                                " ,LngPromosyonUrunMiktar ,LngGirdiDepoNo ,LngSatilanMiktar ,txtGrupKod " +
                                ",txtMarkaKod ,txtBarkod ,LngiadeMiktar ,txtSiralama ,DblMinMiktar ,LngVerilecekMiktar " +
                                ",DbliskontoOrani ,LngRevizeli ,txtKod1 ,intStokKod ,LngDepoMiktar" +
                                " ,intPenetrasyon ,txtKiloBirimAd ,DblBirimKatSayi ,DblMinKilo ,txtBarkod2 " +
                                ",DblSatisFiyati2 ,DblSatisFiyati3 ,DblSatisFiyati4 ,DblAlisFiyati ,txtSira ,txtBirim3Ad ," +
                                "LngBirim3KatSayi ,Yorsanmi ,txtStokGrupKod3 ,intDepozitoludur ,txtDepozitoStokKodu" +
                                " ,ISNULL(A.SIRA,0) AS Sira,ISNULL(MAS.EMANETMI,0) " +
                                "AS intDepozitoEmanetUrundur, ISNULL(MAS.TAKIPLISTOK,0) AS intZorunluStok" +
                                ",ISNULL(txtGrupKod2,'') AS txtGrupKod2" +
                                ",ISNULL(ALIS_FIAT1,0) AS ALIS_FIAT1" +
                                ",ISNULL(ALIS_FIAT2,0) AS ALIS_FIAT2" +
                                ",ISNULL(ALIS_FIAT3,0) AS ALIS_FIAT3," +
                                "ISNULL(STOK_KISAISIM,'') AS txtStokKisaIsim," +
                                "CASE WHEN LEN(ISNULL(MAS.BARKOD3,'')) > 25 THEN SUBSTRING(ISNULL(MAS.BARKOD3, ''),1,25) ELSE ISNULL(MAS.BARKOD3, '') END AS txtBarkod3," +
                                "AltKanalKilitli,CASE WHEN ISNULL(MAS.SERI_BAK,'H') = 'H' THEN 0 ELSE 1 END AS SERILI,ISNULL(BIRIM_AGIRLIK,0) AS BIRIM_AGIRLIK,ISNULL(MAXISLEMMIK,0) AS MAXISLEMMIK,ISNULL(MINISLEMMIK,0) AS MINISLEMMIK FROM dbo.tStokSatis LEFT JOIN (SELECT MAX(SIRA) AS SIRA,STOK_KODU FROM tCihazStokSiralama GROUP BY STOK_KODU) A ON A.STOK_KODU = txtStokKod LEFT JOIN dbo.tStokMaster MAS WITH(NOLOCK) ON MAS.STOK_KODU = txtStokKod Where LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                        //Lokaldeki StokSatisYedek tablosuna ekleme işlemleri
                        satisDb.beginTransaction();
                        // All backup inserts share one transaction, committed only after the loop
                        // ends. If an exception interrupts it, the catch block ends the
                        // transaction without marking it successful, so this run's backup rows are
                        // discarded and the table stays empty.
                        while (ResultKarsilastir.next()) {

                            // The VALUES order has to line up with the column list of
                            // dbInsert.StokSatisYedekInsert, not with the SELECT order. After
                            // column 37 come columns 40 to 43, then a literal 0 and Sira, and only
                            // then columns 38 and 39, followed by the named columns.
                            String KayitEkleme_Yedek = dbInsert.StokSatisYedekInsert +

                                    " VALUES ('" + degerMetni(ResultKarsilastir.getObject(1)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(2)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(3)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(4)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(5)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(6)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(7)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(8)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(9)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(10)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(11)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(12)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(13)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(14)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(15)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(16)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(17)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(18)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(19)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(20)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(21)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(22)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(23)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(24)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(25)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(26)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(27)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(28)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(29)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(30)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(31)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(32)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(33)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(34)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(35)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(36)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(37)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(40)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(41)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(42)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(43)) + "'," + "0" + "," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("Sira")).toString().trim() + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(38)) + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(39)) + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("intDepozitoEmanetUrundur")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("intZorunluStok")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("txtGrupKod2")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("ALIS_FIAT1")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("ALIS_FIAT2")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("ALIS_FIAT3")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("txtStokKisaIsim")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("txtBarkod3")).toString().trim() + "'," +
                                    "'" + degerMetni(ResultKarsilastir.getObject(ResultKarsilastir.findColumn("AltKanalKilitli"))) + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("SERILI")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("BIRIM_AGIRLIK")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("MINISLEMMIK")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("MAXISLEMMIK")).toString().trim() + "'" +
                                    ")";

                            satisDb.execSQL(KayitEkleme_Yedek);


                        }
                        satisDb.setTransactionSuccessful();
                        satisDb.endTransaction();
                        satisDb.close();

                        // Next, backup rows are copied into StokSatis only for codes it does not
                        // yet have. Rows already present keep their old fields; only their
                        // LngMiktar is rewritten by the loop below.
                        progressDialog.setProgress(8);
                        // StokSatis tablosunda olmayan stoklar yedekten ekleniyor

                        UtilBlt.executeQueryLocal("INSERT INTO StokSatis SELECT * FROM StokSatisYedek WHERE txtStokKod NOT IN (SELECT A.txtStokKod FROM StokSatis A)", FrmAyarlar.this);


                        progressDialog.setProgress(9);
                        // The counter carries on from stage 9, so the per-row updates fill the
                        // remaining part of the bar sized in KayitSayisi.
                        PrgSayac = 9;
                        // The flag is cleared before the last stage, and the catch block clears it
                        // as well, so only a run that reaches the end leaves it true.
                        veriAlmaIslemiTamamlandi = false;
                        //Miktarlar Güncelleniyor
                        satisDb = db.getWritableDatabase();
                        {
                            //Miktarları Okuyalım
                            ResultSet tbMiktarGuncelle;
                            String StokKodu;
                            Float Miktar = 0F, SatisMiktar, IadeMiktar;

                            // MiktarBulmaSql was chosen on the UI thread before this worker
                            // started. It returns the warehouse balance per stock code, rounded to
                            // three decimals.
                            tbMiktarGuncelle = UtilBlt.sqlTabloSorgula(MiktarBulmaSql, conStr, getApplicationContext());
                            satisDb.beginTransaction();
                            while (tbMiktarGuncelle.next()) {
                                StokKodu = tbMiktarGuncelle.getString("STOK_KODU");
                                Miktar = tbMiktarGuncelle.getFloat("Miktar");


                                // Both local adjustments count only documents already sent,
                                // meaning masters with Gonderildi 1.
                                SatisMiktar = SatisMiktarBul(StokKodu);
                                IadeMiktar = IadeMiktarBul(StokKodu);


                                // For example, a server balance of 100, with 30 from sent sales,
                                // waybills and outgoing transfers and 5 from sent purchases and
                                // incoming transfers, gives 100 + (30 − 5) = 125.
                                Miktar = Miktar + (SatisMiktar - IadeMiktar);

                                // The quantity goes into the statement as float text, while the
                                // stock code is bound as a parameter. A code that is not in
                                // StokSatis updates no row.
                                satisDb.execSQL("UPDATE StokSatis Set LngMiktar = " + Miktar + "  Where txtStokKod = ?", new Object[]{StokKodu});
                                PrgSayac++;
                                progressDialog.setProgress(PrgSayac);

                            }
                            // One transaction covers every quantity update, so a failure part way
                            // discards all of them. The StokSatis rows added from the backup stay,
                            // because they were written earlier outside this transaction.
                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();
                        }


                        PrgSayac++;
                        progressDialog.setProgress(PrgSayac);
                        Log.e("RenvotixSicak", "Stok EK Tablosu Alındı");

                        // Set only after every stage has finished. The dismiss listener reads it
                        // once the dialog closes.
                        veriAlmaIslemiTamamlandi = true;
                    } catch (Exception ex) {
                        veriAlmaIslemiTamamlandi = false;
                        // getMessage can be null, and the error toast then shows the text null.
                        hataMesaji = ex.getMessage();

                        // A transaction still open here was never marked successful, so ending it
                        // discards its statements.
                        if (satisDb != null && satisDb.inTransaction()) {
                            satisDb.endTransaction();
                            satisDb.close();

                        }

                        progressDialog.dismiss();

                    }
                    progressDialog.dismiss();
                }
            }.start();

            // Attached after the worker starts, with the same ordering as in uzakYakinSor: the
            // worker's dismiss is posted to the UI thread, so this listener is in place before it
            // runs.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (veriAlmaIslemiTamamlandi) {
                        Toast.makeText(getApplicationContext(), "Ek Yükleme  Bilgileri Alındı ... ", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "Ek Yükleme Bilgileri Alınırken Hata : " + hataMesaji, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception ex) {
            // Reached only by failures on the calling thread, such as the checks, parameter reads
            // and the count query. Failures on the worker go to the dismiss toast instead.
            Toast.makeText(getApplicationContext(), "Kayıt Sayısı Bulunurken Hata : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Incoming quantity for one stock code: sent purchase lines plus sent warehouse lines with
     * intDepoIslemi 0. Rows whose Gonderildi is null or 0 are left out.
     */
    private float IadeMiktarBul(String pStrStokKodu) {
        Cursor rst;
        String strSQL;
        float AlisMiktar;
        float DepoGirisiMiktar;

        // single quotes are doubled so the stock code stays inside the SQL literal
        String strStokKodu = String.valueOf(pStrStokKodu).replace("'", "''");

        // Gonderildi is a master column reached through the join on series and number. A detail
        // line without a master gets NULL there, which ifnull turns into 0, so such lines are left
        // out.
        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from AlisDetayCihaz SD LEFT JOIN AlisMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 AND txtStokKodu = '" + strStokKodu + "'";

        rst = UtilBlt.readSqliteTableReturnCursor(strSQL, this);

        // A SUM query always returns exactly one row, and IFNULL turns no matches into 0, so
        // column 0 can be read right after moveToFirst with no row check. For example, no lines
        // gives 0; 3 purchased plus 2 entered gives 5.
        rst.moveToFirst();
        AlisMiktar = rst.getFloat(0);
        rst.close();

        // intDepoIslemi 0 selects incoming warehouse documents. SatisMiktarBul reads the same
        // tables with 1 for outgoing ones.
        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from DepoDetayCihaz SD LEFT JOIN DepoMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 and intDepoIslemi = 0 AND txtStokKodu = '" + strStokKodu + "'";
        rst = UtilBlt.readSqliteTableReturnCursor(strSQL, this);
        rst.moveToFirst();
        DepoGirisiMiktar = rst.getFloat(0);
        rst.close();

        return AlisMiktar + DepoGirisiMiktar;
    }

    // Reads a column value as trimmed text; a null column gives an empty text.
    private static String degerMetni(Object deger) {
        return deger == null ? "" : deger.toString().trim();
    }

    /**
     * Outgoing counterpart of IadeMiktarBul: sent sales, irsaliye and warehouse lines with
     * intDepoIslemi 1, added together.
     */
    private float SatisMiktarBul(String pStrStokKodu){
        Cursor rst;
        String strSQL;
        float SatisMiktar;
        float IrsaliyeMiktar;
        float DepoCikisiMiktar;

        // single quotes are doubled so the stock code stays inside the SQL literal
        String strStokKodu = String.valueOf(pStrStokKodu).replace("'", "''");

        // The three sums follow the pattern of IadeMiktarBul: each query returns one row, IFNULL
        // gives 0 when nothing matches, and only masters with Gonderildi 1 count.
        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from SatisDetayCihaz SD LEFT JOIN SatisMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 AND txtStokKodu = '" + strStokKodu + "'";

        rst   = UtilBlt.readSqliteTableReturnCursor(strSQL, this);

        rst.moveToFirst();
        SatisMiktar = rst.getFloat(0);
        rst.close();

        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from irsaliyeDetayCihaz SD LEFT JOIN irsaliyeMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 AND txtStokKodu = '" + strStokKodu + "'";
        rst   = UtilBlt.readSqliteTableReturnCursor(strSQL, this);
        rst.moveToFirst();
        IrsaliyeMiktar = rst.getFloat(0);
        rst.close();

        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from DepoDetayCihaz SD LEFT JOIN DepoMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 and intDepoIslemi = 1 AND txtStokKodu = '" + strStokKodu + "'";
        rst   = UtilBlt.readSqliteTableReturnCursor(strSQL, this);
        rst.moveToFirst();
        DepoCikisiMiktar = rst.getFloat(0);
        rst.close();

        // For example, 4 sold, 2 on waybills and 1 transferred out give 7 for the stock code.
        return SatisMiktar + IrsaliyeMiktar + DepoCikisiMiktar;
    }

    /**
     * Decides whether the salesperson may send data. When today's tPlasiyerIslem row with
     * islemTipi 1 is still unprocessed and a visit for today exists in tZiyaret, it shows a
     * warning and stops. Otherwise it opens the send screen through bilgiGonderiAc.
     */
    private void bilgiGonderilebilirmi(){


        try{


            ResultSet srv;

            if (modDeclare.uzakBaglanilacak==false)
                conStr = modDeclare.ConnectionString;
            else
                conStr = modDeclare.ConnectionStringUzak;

            // single quotes are doubled so the salesperson code stays inside the SQL literal
            String strPlasiyerKodu = String.valueOf(modDeclare.PlasiyerKoduAna).replace("'", "''");



            // The date is rebuilt from the server's year, month and day, so DtTarih matches only
            // rows stamped at midnight of the server's current day.
            srv = UtilBlt.sqlTabloSorgula("select * from tPlasiyerIslem where islemTipi = 1 and " +
                    "VeriDegerlendi = 0 and DtTarih = CAST(CAST(YEAR(GETDATE()) AS NVARCHAR(10)) + '-' " +
                    "+ CAST(MONTH(GETDATE()) AS NVARCHAR(10)) + '-' + CAST(DAY(GETDATE()) AS NVARCHAR(10)) AS DATETIME) " +
                    "and LngSaticiKod = '" + strPlasiyerKodu + "'", conStr,this);
            // Only whether any row exists matters; the loop just runs the result set to its end.
            boolean boolver=false;
            while(srv.next())
                boolver=true;


            // Sending is blocked only when today also has a tZiyaret row; an empty result clears
            // boolver. This query uses the device date from UtilBlt.Tarih(), not the server clock.
            if (boolver==true) {
                ResultSet srv2 = UtilBlt.sqlTabloSorgula("select TOP 1 * from tZiyaret WHERE  txtTarih = '" + UtilBlt.Tarih() + "' and LngSaticiKod = '" + strPlasiyerKodu + "' ", conStr,this);
                boolean boolzy=false;
                while(srv2.next())
                    boolzy=true;
                boolver=boolzy;
            }

            if (boolver==true){
                UtilBlt.MsgBox("Bugün Gönderdiğiniz Veriler Aktarım Programı Tarafından Henüz İşlenmemiş." +
                        "Bu Durumda Bilgi Gönderimi Yapamazsınız.Aktarım Programı Sizin Verilerinizi Aktardığında" +
                        " Tekrar Bilgi Gönderebileceksiniz.Aksi Bir Durum Olduğunu Düşünüyorsanız Yöneticinizle Görüşünüz ."
                        , "Sistem Bildirisi",this);
            }else{
                // Opening the send screen also closes this one, so the settings screen is not left
                // behind it.
                bilgiGonderiAc();
            }
        }catch(Exception e){

            // Any failure ends here, and the message shows modDeclare.SonOlusanHataMesaji, not e.
            UtilBlt.MsgBox("Merkezden Plasiyer Listesi Alınırken Hata Oluştu : " + modDeclare.SonOlusanHataMesaji +" Merkez Bağlantısı Sağlanamamış Olabilir." , "Merkez Bağlantı Sorunu",this);
        }



    }

    /**
     * Refreshes the customer list. After checking that no documents of the route customers wait on
     * the server, it rebuilds tMusteriSatis on the server from the calling thread. A worker then
     * copies the rows into local MusteriSatis through MusteriSatisYedek and adjusts each balance
     * with unsent local documents. Progress and the result toast follow the same dismiss-listener
     * pattern as EkYuklemeAl.
     */
    private void OnlineCariAl() {
        if (modDeclare.uzakBaglanilacak == false) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        try {
            // The check covers sales, collections, waybills and purchases of customers on this
            // salesperson's route in tRoot. Any row at all blocks the refresh.
            ResultSet tbGuncelleIslem = UtilBlt.sqlTabloSorgula("SELECT txtMusteriKod AS SAY FROM ( " +
                            "SELECT SM.txtMusteriKod FROM dbo.tSatisMaster SM  " +
                            "UNION ALL SELECT SM.txtMusteriKod FROM dbo.tTahsilat SM   " +
                            "UNION ALL SELECT SM.txtMusteriKod FROM dbo.tIrsaliyeMaster SM  " +
                            "UNION ALL SELECT SM.txtMusteriKod FROM dbo.tAlisMaster SM   " +
                            ") A WHERE A.txtMusteriKod IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = '"
                            + modDeclare.PlasiyerKoduAna + "')", conStr,
                    FrmAyarlar.this
            );
            Boolean BekleyenKayitVar = false;
            while (tbGuncelleIslem.next()) {
                BekleyenKayitVar = true;
            }
            if (BekleyenKayitVar == true) {
                UtilBlt.MsgBox("Merkez ortamda işlenmemiş bilgi varken cari güncelleme seçeneği kullanılamaz.", "Uyarı", FrmAyarlar.this);
            } else {
                // VERIYIHAZIRLA 1 enables the server-side rebuild of tMusteriSatis below. With 0,
                // the server rows already there are copied as they are.
                ResultSet tbMusteriSatisYukle = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA from tElterParamSatici WHERE SATICI_KODU = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                        , getApplicationContext());
                // The last row wins. With no parameter row, intVeriYukle stays 0 and the rebuild
                // is skipped.
                int intVeriYukle = 0;
                while (tbMusteriSatisYukle.next()) {
                    intVeriYukle = tbMusteriSatisYukle.getInt(1);

                }

                // Only column 4, TUMCARILERIRUTAAT, is used. The two parameter tables are
                // cross-joined, so the last combined row decides, and no rows leave the route
                // untouched.
                ResultSet tbSistemParam = UtilBlt.sqlTabloSorgula("select ISKONTO_MUSTERI,CASE WHEN SONONCAHAR = 0 THEN CAST('2000-01-01' AS DATE) ELSE CAST(datediff(d,0,DATEADD(DAY,-1 * SONONCAHAR,getdate())) as datetime) END,URUNGRUPTANIMYOK,TUMCARILERIRUTAAT from tSistemParam,tElterParamGenel", conStr
                        , getApplicationContext());
                Boolean boolTumCariRotaAt = false;
                while (tbSistemParam.next()) {
                    boolTumCariRotaAt = tbSistemParam.getInt(4) == 1;
                }
                // When the flag is set, the salesperson's route is replaced by every customer in
                // tCariMaster with day code '11' and order 0. The insert below maps '11' to
                // Monday.
                if (boolTumCariRotaAt == true) {
                    UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + modDeclare.PlasiyerKoduAna + "',11,CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK)", conStr, getApplicationContext());
                }

                // intPlasiyerBazliBakiyeVar 1 later replaces the balances with ones computed only
                // from this salesperson's account movements. The last row wins, and with no row it
                // stays 0.
                ResultSet tbMusteriSiparisDepoKoduAl = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod,intPlasiyerBazliBakiyeVar from tSaticiMaster WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                        , getApplicationContext());
                int intPlasiyerBazliBakiyeVar = 0;
                while (tbMusteriSiparisDepoKoduAl.next()) {
                    intPlasiyerBazliBakiyeVar = tbMusteriSiparisDepoKoduAl.getInt("intPlasiyerBazliBakiyeVar");
                }

/*Kamyon Seferlerini Rotaya Ekle*/
                if (modDeclare.TeslimatciPlasiyerdir == 1) {
                    // For a delivery salesperson, customers of today's loaded truck shipments with
                    // open quantity join the route with day code '19'. The customer is
                    // STHAR_ACIKLAMA when that is set and differs from STHAR_CARIKOD, and
                    // STHAR_CARIKOD otherwise. Customers already on the route are skipped.
                    UtilBlt.sqlSorguCalistir("INSERT INTO dbo.tRoot(LngSaticiKod,txtGun,txtMusteriKod,Sira) " +
                                    "SELECT " + modDeclare.PlasiyerKoduAna + ",'19',CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' " +
                                    "THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END,0 " +
                                    "FROM dbo.tKamyonSiparisSevk SEV LEFT JOIN dbo.tSiparisDetay SD ON SD.INCKEYNO = SEV.SIPDETINCKEYNO WHERE ISNULL(SEV.YUKLENDI, 1) = 1 AND " +
                                    "SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0 AND SEV.TARIH = CAST(GETDATE() AS DATE) " +
                                    "AND SEVKIYATCI_KODU = '" + modDeclare.PlasiyerKoduAna + "' " +
                                    "AND CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END " +
                                    "NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna +
                                    ") GROUP BY SD.STHAR_CARIKOD,STHAR_ACIKLAMA",
                            conStr, FrmAyarlar.this);

                }

                if (intVeriYukle == 1) {
                    // The salesperson's rows are deleted and rebuilt in three steps: route
                    // customers first, then the parent accounts they point to, then the flag
                    // fixes.
                    UtilBlt.sqlSorguCalistir("DELETE From tMusteriSatis Where LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());

                    // Each route customer gets one weekday flag from tRoot.txtGun, from '11'
                    // Monday to '17' Sunday, and its route order in Sira. A customer on several
                    // days therefore gives one row per day. The balance is CM_BORCT minus
                    // CM_ALACT; for example, 500 and 320 give 180. Only accounts with M_KOD NULL
                    // or '0' are taken.
                    UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, " +
                                    "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) " +
                                    "ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, " +
                                    " '' as txtMusteriunvan2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) " +
                                    "ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, " +
                                    "ISNULL(CARI.ISKONTO_ORANI,0), " +
                                    " CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) " +
                                    "else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, " +
                                    "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) else '' END as txtAdres2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') " +
                                    " END AS txtIlce, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, " +
                                    "CAST(ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DECIMAL(18,3)) AS DbBakiye, " +
                                    "CASE ROOT.txtGun WHEN '11' THEN 1 ELSE 0 END AS Pazartesi, " +
                                    "CASE ROOT.txtGun WHEN '12' THEN 1 ELSE 0 END AS Sali, " +
                                    "CASE ROOT.txtGun WHEN '13' THEN 1 ELSE 0 END AS Carsamba, " +
                                    "CASE ROOT.txtGun WHEN '14' THEN 1 ELSE 0 END AS Persembe, " +
                                    "CASE ROOT.txtGun WHEN '15' THEN 1 ELSE 0 END AS Cuma, " +
                                    "CASE ROOT.txtGun WHEN '16' THEN 1 ELSE 0 END AS Cumartesi, " +
                                    "CASE ROOT.txtGun WHEN '17' THEN 1 ELSE 0 END AS Pazar, " +
                                    "0 as DblAlisVeris, " +
                                    " ISNULL(CARI.CARISK, 0) as Risk, " +
                                    "0 AS  VadeGunu, 0 as GunGecis, '01.01.2005' as SonTarih, 0 as SonCiro, " +
                                    "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), " +
                                    " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) " +
                                    "ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, " +
                                    "ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, " +
                                    " '' As ZiyaretKaydi, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) " +
                                    "ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod, " +
                                    "ROOT.Sira As Sira, " +
                                    " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.RAPOR_KODU5, '') " +
                                    " END AS txtKampanyaKod, " +
                                    " 0 as intMusteriKod, 0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, " +
                                    "ISNULL(CARI.TAPDK, '') AS txtTapdkNo, " +
                                    "ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, " +
                                    "ISNULL(CARI.CARI_TEL, '') AS txtTelNo, " +
                                    "0 as intSozlesmeliUrun " +
                                    ",SATISLARDA_KILITLI  " +
                                    ",CEK_KILITLI " +
                                    ",NAKIT_KILITLI " +
                                    ",SENET_KILITLI " +
                                    ",KART_KILITLI " +
                                    ",SATISTA_UYARI " +
                                    ",CEKTE_UYARI " +
                                    ",NAKIT_UYARI " +
                                    ",SENET_UYARI " +
                                    ",KART_UYARI" +
                                    ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA " +
                                    ", ISNULL(ACIK1,'')" +
                                    ",''" +
                                    ",ISNULL(EFATU,0) AS EFATU " +
                                    ", KAYITYAPANKUL as KayitTipi " +
                                    ",ISNULL(Kor.txtLatitude,'') AS txtLatitude " +
                                    ",ISNULL(Kor.txtLongitude,'') AS txtLongitude" +
                                    ",ISNULL(EIRSALIYE,0) AS EIRSALIYE " +
                                    ", ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye " +
                                    " From vCariMaster  CARI WITH(NOLOCK) LEFT JOIN tRoot Root WITH(NOLOCK) ON " +
                                    "CARI.CARI_KOD COLLATE TURKISH_CI_AS  = Root.txtMusteriKod COLLATE TURKISH_CI_AS  " +
                                    " AND Root.LngSaticiKod = " + modDeclare.PlasiyerKoduAna +
                                    " LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod " +
                                    "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN   (Select txtMusteriKod COLLATE TURKISH_CI_AS From tRoot WITH(NOLOCK) Where tRoot.LngSaticiKod = "
                                    + modDeclare.PlasiyerKoduAna + " ) and ISNULL(CARI.M_KOD,'0') = '0'   ",
                            conStr, getApplicationContext());

                    // Adds the parent accounts named in S_YEDEK1 that the rows just inserted refer
                    // to as txtAnaCariKod but that are not loaded themselves. They come without
                    // tRoot, so all weekday flags are 0 and Sira is 0.
                    UtilBlt.sqlSorguCalistir("INSERT INTO " +
                                    "tMusteriSatis Select CARI.CARI_KOD, " +
                                    "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) " +
                                    "ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, " +
                                    " '' as txtMusteriunvan2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) " +
                                    "ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, " +
                                    "ISNULL(CARI.ISKONTO_ORANI,0), " +
                                    " CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) " +
                                    "else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, " +
                                    "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) else '' END as txtAdres2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') " +
                                    " END AS txtIlce, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo," +
                                    " ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DbBakiye, " +
                                    "0 AS Pazartesi, " +
                                    "0 AS Sali, " +
                                    "0 AS Carsamba, " +
                                    "0 AS Persembe, " +
                                    "0 AS Cuma, " +
                                    "0 AS Cumartesi, " +
                                    "0 AS Pazar, " +
                                    "0 as DblAlisVeris, " +
                                    " ISNULL(CARI.CARISK, 0) as Risk, " +
                                    "0 AS  VadeGunu, " +
                                    "0 as GunGecis, " +
                                    "'01.01.2005' as SonTarih, " +
                                    "0 as SonCiro, " +
                                    "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), " +
                                    " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) " +
                                    "ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, " +
                                    "ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, " +
                                    " '' As ZiyaretKaydi, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) " +
                                    "ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod, " +
                                    "0 As Sira, " +
                                    " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.RAPOR_KODU5, '') " +
                                    " END AS txtKampanyaKod, " +
                                    " 0 as intMusteriKod, 0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, " +
                                    "ISNULL(CARI.TAPDK, '') AS txtTapdkNo, " +
                                    "ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, " +
                                    "ISNULL(CARI.CARI_TEL, '') AS txtTelNo, " +
                                    "0 as intSozlesmeliUrun " +
                                    ",SATISLARDA_KILITLI  " +
                                    ",CEK_KILITLI " +
                                    ",NAKIT_KILITLI " +
                                    ",SENET_KILITLI " +
                                    ",KART_KILITLI " +
                                    ",SATISTA_UYARI " +
                                    ",CEKTE_UYARI " +
                                    ",NAKIT_UYARI " +
                                    ",SENET_UYARI " +
                                    ",KART_UYARI" +
                                    ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA " +
                                    ", ISNULL(ACIK1,'')" +
                                    ",''" +
                                    ",ISNULL(EFATU,0) AS EFATU " +
                                    ", KAYITYAPANKUL as KayitTipi " +
                                    ",ISNULL(Kor.txtLatitude,'') AS txtLatitude " +
                                    ",ISNULL(Kor.txtLongitude,'') AS txtLongitude" +
                                    ",ISNULL(EIRSALIYE,0) AS EIRSALIYE " +
                                    ",ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye " +
                                    "From vCariMaster  CARI WITH(NOLOCK)  " +
                                    "LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod  " +
                                    "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN   (" +
                                    "Select S_YEDEK1 COLLATE TURKISH_CI_AS From tCariMaster WITH(NOLOCK) " +
                                    "WHERE S_YEDEK1 <> '' " +
                                    "AND S_YEDEK1 NOT IN (SELECT txtMusteriKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "') " +
                                    "AND S_YEDEK1  IN (SELECT txtAnaCariKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "' ) " +
                                    ")    ",
                            conStr, getApplicationContext());

                    // A parent row, meaning txtAnaCariKod '' with EFATU 1, passes EFATU 1 to every
                    // row of this salesperson whose txtAnaCariKod is that parent's code. The inner
                    // query has no depot filter, so the parent may come from any salesperson's
                    // list. The next statement does the same for EIRSALIYE.
                    UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EFATU = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EFATU = 1) AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'",
                            conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EIRSALIYE = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EIRSALIYE = 1) AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'",
                            conStr, getApplicationContext());
                    // Delivery customers that joined the route with day code '19' get all seven
                    // weekday flags set.
                    if (modDeclare.TeslimatciPlasiyerdir == 1) {
                        UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET Pazartesi = 1,Sali = 1,Carsamba = 1,Persembe=1,Cuma = 1,Cumartesi = 1,Pazar = 1 " +
                                        "WHERE LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " AND txtMusteriKod IN (SELECT txtMusteriKod FROM tRoot WHERE txtGun = '19' AND LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")  "
                                , conStr, FrmAyarlar.this);
                    }

                    if (intPlasiyerBazliBakiyeVar == 1) {
                        // replace turns the leading AND into WHERE, so the same filter text
                        // becomes the whole WHERE clause of the movement subquery.
                        String strPlasiyerSatici = " AND ISNULL(CHA.PLASIYER_KODU,'') = '" + modDeclare.PlasiyerKoduAna + "' ";
                        // Balances are zeroed first. A customer with no movements under this
                        // salesperson then keeps 0, because the join in the next statement gives
                        // no row for it.
                        UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = 0,BakiyeYedek = 0 WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                        UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = A.Bakiye,BakiyeYedek = A.Bakiye FROM (SELECT CHA.CARI_KOD,SUM(CHA.BORC) - SUM(CHA.ALACAK) AS Bakiye " +
                                "FROM dbo.tCariMasterHareket  CHA " + strPlasiyerSatici.replace("AND", " WHERE ") + " GROUP BY CHA.CARI_KOD ) A" +
                                " WHERE  A.CARI_KOD = tMusteriSatis.txtMusteriKod AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                    }
                }


                //Bir Kaç Kayıt Var Mı
                tbStokSatis = UtilBlt.sqlTabloSorgula("SELECT count(DISTINCT txtMusteriKod) As Say FROM tMusteriSatis  WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                        , FrmAyarlar.this);

                // count(DISTINCT) counts each customer once, even when several route days produced
                // several rows for it.
                while (tbStokSatis.next()) {
                    KayitSayisi = tbStokSatis.getInt("Say");
                }
                // One extra step is kept for the final increment after the copy loop.
                KayitSayisi = KayitSayisi + 1;
                //Cari Bilgisini Al
                progressDialog = new ProgressDialog(FrmAyarlar.this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Acme(" + modDeclare.ProgramVersiyonu + ")");
                progressDialog.setMessage("Cari Bilgileri Alınıyor...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgress(0);
                progressDialog.setMax(KayitSayisi);
                progressDialog.setIcon(null);
                progressDialog.show();
                PrgSayac = 0;
                Thread veriAlma = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Cleared at the start, so any failure before the end produces the
                            // error toast. It is set true only after the balance loop.
                            veriAlmaIslemiTamamlandi = false;
                            dbSatis db = dbSatis.getInstance(FrmAyarlar.this);
                            satisDb = db.getWritableDatabase();
                            // The local backup is cleared, then filled, and copied over
                            // MusteriSatis only after its transaction commits. A failure while
                            // filling it leaves MusteriSatis as it was.
                            UtilBlt.executeQueryLocal("DELETE FROM MusteriSatisYedek", FrmAyarlar.this);
                            // Adds the three design codes from tCariMaster, with 0 when missing.
                            // The VALUES list takes the first 60 columns by position and these
                            // three by name, in the column order of
                            // dbInsert.MusteriSatisInsertYedek.
                            ResultSet tbCariInsertIslemi = UtilBlt.sqlTabloSorgula("SELECT Mus.*,ISNULL(MOBILFATURA_DIZAYNI,0) AS MOBILFATURA_DIZAYNI,ISNULL(MOBILIRSALIYE_DIZAYNI,0) AS MOBILIRSALIYE_DIZAYNI" +
                                    ",ISNULL(MOBILTAHSILAT_DIZAYNI,0) AS MOBILTAHSILAT_DIZAYNI FROM tMusteriSatis Mus LEFT JOIN tCariMaster Car ON Car.CARI_KOD = Mus.txtMusteriKod WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                                    , FrmAyarlar.this);
                            satisDb.beginTransaction();
                            // Each value goes in as trimmed toString text. A NULL in any
                            // positional column throws, which ends the run in the catch block and
                            // rolls the backup transaction back.
                            while (tbCariInsertIslemi.next()) {
                                satisDb.execSQL(dbInsert.MusteriSatisInsertYedek + " VALUES (" +
                                        "'" + tbCariInsertIslemi.getObject(1).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(2).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(3).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(4).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(5).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(6).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(7).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(8).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(9).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(10).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(11).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(12).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(13).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(14).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(15).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(16).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(17).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(18).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(19).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(20).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(21).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(22).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(23).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(24).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(25).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(26).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(27).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(28).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(29).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(30).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(31).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(32).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(33).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(34).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(35).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(36).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(37).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(38).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(39).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(40).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(41).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(42).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(43).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(44).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(45).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(46).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(47).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(48).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(49).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(50).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(51).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(52).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(53).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(54).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(55).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(56).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(57).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(58).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(59).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(60).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject("MOBILFATURA_DIZAYNI").toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject("MOBILIRSALIYE_DIZAYNI").toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject("MOBILTAHSILAT_DIZAYNI").toString().trim() + "'" +
                                        ")");
                                PrgSayac = PrgSayac + 1;
                                progressDialog.setProgress(PrgSayac);
                            }
                            // Committed only after every customer row has been inserted. Until
                            // this point MusteriSatis has not been touched.
                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();
                            PrgSayac = PrgSayac + 1;
                            progressDialog.setProgress(PrgSayac);
                            Log.e("AcmeSicak", "Stok EK Tablosu Alındı");
                            // The bar goes back to 0 so it can count the balance updates that
                            // follow; the maximum is not changed.
                            progressDialog.setProgress(0);

                            // MusteriSatis is replaced wholesale from the backup. These local
                            // statements run outside any transaction.
                            UtilBlt.executeQueryLocal("DELETE FROM MusteriSatis", FrmAyarlar.this);
                            UtilBlt.executeQueryLocal("INSERT INTO MusteriSatis SELECT * FROM MusteriSatisYedek", FrmAyarlar.this);
                            //Cariye giden Var mı Bakalım
                            UtilBlt.executeQueryLocal("update MusteriSatis set ZiyaretKaydi = 'A' WHERE txtMusteriKod IN (SELECT txtMusteriKod FROM ZiyaretCihaz)", FrmAyarlar.this);

                            //Dizaynımızı Kontrol Edelim

                            UtilBlt.executeQueryLocal("update MusteriSatis set MobilFaturaDizayni = 0 WHERE MobilFaturaDizayni NOT IN (Select DizaynAdi FROM Dizayn)", FrmAyarlar.this);
                            // Design names not found in the local Dizayn table fall back to 0 for
                            // invoices, waybills and collections. After these three updates, no
                            // customer row names a design missing from Dizayn.
                            UtilBlt.executeQueryLocal("update MusteriSatis set MobilIrsaliyeDizayni = 0 WHERE MobilIrsaliyeDizayni NOT IN (Select DizaynAdi FROM Dizayn)", FrmAyarlar.this);
                            UtilBlt.executeQueryLocal("update MusteriSatis set MobilTahsilatDizayni = 0 WHERE MobilTahsilatDizayni NOT IN (Select DizaynAdi FROM Dizayn)", FrmAyarlar.this);

                            PrgSayac = 0;

                            //Cari Bakiyeleri Güncelle
                            Cursor Cr = UtilBlt.readSqliteTableReturnCursor("Select DISTINCT txtMusteriKod,DblBakiye From MusteriSatis ", getApplicationContext());
                            // Each customer's server balance is adjusted for unsent local
                            // documents by MusteriBakiyeBul and written to both DblBakiye and
                            // BakiyeYedek. Each row opens, commits and closes its own transaction.
                            while (Cr.moveToNext()) {
                                String StrCariKod = Cr.getString(0);
                                double dblCariBakiyeLokal = Cr.getDouble(1);
                                // MusteriBakiyeBul returns the balance as computed so far when it
                                // fails, so a failed lookup still writes a value instead of
                                // stopping the loop.
                                double dblCariBakiye = MusteriBakiyeBul(StrCariKod, dblCariBakiyeLokal);
                                dbSatis db2 = dbSatis.getInstance(FrmAyarlar.this);
                                satisDb = db2.getWritableDatabase();
                                satisDb.beginTransaction();
                                // The update matches on the customer code alone, so every row of
                                // that customer, one per route day, gets the same balance.
                                satisDb.execSQL("UPDATE MusteriSatis Set DblBakiye = '" + dblCariBakiye + "',BakiyeYedek = '" + dblCariBakiye + "' WHERE txtMusteriKod = '" + StrCariKod + "'");
                                satisDb.setTransactionSuccessful();
                                satisDb.endTransaction();
                                satisDb.close();
                                PrgSayac = PrgSayac + 1;
                                progressDialog.setProgress(PrgSayac);

                            }
                            Cr.close();
                            veriAlmaIslemiTamamlandi = true;

                        } catch (Exception ex) {
                            veriAlmaIslemiTamamlandi = false;
                            hataMesaji = ex.getMessage();
                            // The database may be closed or have no open transaction here
                            if (satisDb != null && satisDb.isOpen()) {
                                if (satisDb.inTransaction()) {
                                    satisDb.endTransaction();
                                }
                                satisDb.close();
                            }
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();

                    }
                };
                veriAlma.start();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (veriAlmaIslemiTamamlandi) {
                            Toast.makeText(getApplicationContext(), "Cari Bilgileri Alındı ... ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Cari Bilgileri Alınırken Hata : " + hataMesaji, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Kayıt Sayısı Bulunurken Hata : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    // Adds the not yet sent local documents of the customer to the given balance.
    // On error the balance computed so far is returned.
    private double MusteriBakiyeBul(String musKod, double bakiye){
        try{
            // Unsent collections, purchases and waybills lower the balance, while unsent sales and
            // orders raise it. Every sum counts only documents with Gonderildi NULL or 0.
            Cursor cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblNakitMiktar + DblCekMiktar + DblKrediMiktar + DblSenetMiktar),0) AS BAK from TahsilatCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            bakiye -= cr.getDouble(0);
            cr.close();

            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SatisMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            bakiye += cr.getDouble(0);
            cr.close();

            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from AlisMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            bakiye -= cr.getDouble(0);
            cr.close();

            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from irsaliyeMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            bakiye -= cr.getDouble(0);
            cr.close();

            //Bekleyen Sipariş Tutarı
            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SiparisMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            bakiye += cr.getDouble(0);
            cr.close();

            // For example, a balance of 1000 with unsent collections of 200, sales of 300,
            // purchases of 50, waybills of 100 and orders of 40 gives 1000 − 200 + 300 − 50 − 100
            // + 40 = 990.
            return  bakiye;

        }catch (Exception ex)
        {
            Log.e("Hata",String.valueOf(ex.getMessage()));
            return bakiye;
        }
    }

    /**
     * Opens the data-sending screen by class name and then closes this screen. A missing class
     * only shows a toast, and this screen stays open.
     */
    private  void bilgiGonderiAc()
    {
            String mClassName = "com.Renvotix.MobarchSahaSatis.FrmBilgiGonder";
            try {
                Class<?> actClass = Class.forName(mClassName);
                Intent intent = new Intent(getApplicationContext(), actClass);
                startActivity(intent);
                finishFromChild(getParent());
            } catch(ClassNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Confirmation for the design refresh. Only Evet starts the server check with code 4, which
     * leads to DizaynKayitlariniGuncelle.
     */
    private void DizaynGuncellemeSor(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Dizaynları güncellemek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        uzakYakinSor(4);
                    }
                })
                .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setIcon(null);
        builder.show();
    }

    /**
     * Returns true only when GoogleApiAvailability reports SUCCESS. Any other status, such as
     * services missing or needing an update, gives false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
        int resultCode = gApi.isGooglePlayServicesAvailable(this);
        if(resultCode != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens this app's store page through the market scheme. When no app handles that scheme, the
     * ActivityNotFoundException switches to the same page in a browser.
     */
    public void PlayStoreAc()
    {
        try {
            Intent iGoogleMarket = new Intent(Intent.ACTION_VIEW);
            iGoogleMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uUri = Uri.parse("market://details?id=" + "com.Renvotix.MobarchSahaSatis" );
            iGoogleMarket.setData(uUri);
            startActivity(iGoogleMarket);
        } catch (ActivityNotFoundException e) {
            Intent iWebBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.Renvotix.MobarchSahaSatis"));
            startActivity(iWebBrowser);
        }

    }

    /**
     * Replaces the local print designs on a worker thread. It reloads the Dizayn table from the
     * server's design tables, writes each design logo to a file, and copies the salesperson's
     * design and printer assignments into the local Satici row. A dialog then reports success or
     * failure, and confirming it closes this screen.
     */
    private void DizaynKayitlariniGuncelle(){
        KayitSayisi += 1;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Renvotix Sıcak Satış" + " (" + modDeclare.ProgramVersiyonu + ")");
        progressDialog.setMessage("Dizayn Kayıtları Alınıyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(4);
        progressDialog.setIcon(null);
        progressDialog.show();
        PrgSayac = 0;
        Thread workerThread = new Thread()
        {
            public void run()
            {

                try {
                    ResultSet rs;
                    String sorgu = "";
                    // The shared last-error text is cleared so that the error dialog shows only
                    // messages from this run.
                    modDeclare.SonOlusanHataMesaji = "";
                    // Here conStr is chosen inside the worker, while EkYuklemeAl and OnlineCariAl
                    // choose it before they start.
                    if(modDeclare.uzakBaglanilacak) {
                        conStr = modDeclare.ConnectionStringUzak;
                    }
                    else {
                        conStr = modDeclare.ConnectionString;
                    }

                    // Returns one row per design field, with layout data from tDizaynGenel and the
                    // design name from tDizaynMaster. Its 23 columns are copied by position into
                    // Dizayn.
                    sorgu = "select Kal.ALANNO AS AlanNo, Kal.SAHATIP AS SahaTip, Kal.ACIKLAMA AS Aciklama, Kal.SATIR AS Satir, Kal.SUTUN AS Sutun, Kal.ONDALIK AS Ondalik, " +
                            " Kal.UZUNLUK AS Uzunluk, Kal.BASLIKYAZ AS SagaDaya, Kal.SAHAYER AS SahaYer, Gen.SATIRSAYISI AS SatirSayisi, Gen.KALEMBASLAMASATIRI AS KalemBaslamaSatiri, Gen.TOPBASSATIRI as ToplamBaslangicSatiri, " +
                            " Gen.MAXKALEMADEDI as MaxKalemAdedi, Diz.DIZAYNADI as DizaynAdi ,Diz.YEDEK AS Turkecelesme,Diz.YEDEKBIR AS Tipi ,Kal.YEDEK AS SifirsaYazma,ISNULL(Kal.BAS,0) AS Baslangic," +
                            "ISNULL(Kal.YEDEKIKI,0) AS SifirsaSatirYazma,BIXILONILEBASILIR,LOGOKODU,RESIMBAS,GEN.NUSHASAYISI  from tDizaynKalem Kal LEFT JOIN tDizaynGenel Gen ON Kal.FR_DIZAYNGENEL = Gen.FR_DIZAYN LEFT JOIN tDizaynMaster Diz ON " +
                            " Kal.FR_DIZAYNGENEL = Diz.REFKEY";

                    rs = UtilBlt.sqlTabloSorgula(sorgu, conStr,getApplicationContext());

                    // The local table is emptied only after the server query has returned, so a
                    // failed query keeps the old designs. A failure during the inserts leaves the
                    // table partly filled.
                    UtilBlt.executeQueryLocal ("DELETE FROM Dizayn",FrmAyarlar.this);


                    while(rs.next())
                    {

                        // Each value is the text of getObject, so a NULL column is stored as the
                        // string null.
                        String dizaynKayit = dbInsert.DizaynInsert + " VALUES ('" + rs.getObject(1) + "','" + rs.getObject(2)
                                + "','" + rs.getObject(3) + "','" + rs.getObject(4) + "','"
                                + rs.getObject(5) + "','" + rs.getObject(6) + "','" + rs.getObject(7) + "','"
                                + rs.getObject(8) + "','" + rs.getObject(9) + "','" + rs.getObject(10) + "','"
                                + rs.getObject(11) + "','" + rs.getObject(12) + "','" + rs.getObject(13) + "','"
                                + rs.getObject(14) + "','" + rs.getObject(15) + "','" + rs.getObject(16) + "','"
                                + rs.getObject(17) + "','" + rs.getObject(18) + "','" + rs.getObject(19)
                                + "','" + rs.getObject(20) +"','" + rs.getObject(21)+"','" + rs.getObject(22)+"','" + rs.getObject(23)  + "')";

                        // Every design row is a separate local statement, with no surrounding
                        // transaction.
                        UtilBlt.executeQueryLocal(dizaynKayit,getApplicationContext());

                    }

                    // Design logos are written next to the app's external files directory
                    rs = UtilBlt.sqlTabloSorgula("SELECT DIZAYNADI,LOGO,RIGHT(LOGOYOLU,3) FROM tDizaynMaster WHERE LOGO IS NOT NULL "  ,conStr,getApplicationContext());

                    // Each file is named after the design plus the last three characters of
                    // LOGOYOLU; for example, a design X with a path ending in bmp gives X.bmp. A
                    // name that resolves outside the directory is logged and skipped, and an
                    // existing file is replaced.
                    while (rs.next()) {
                        File logoDir = getExternalFilesDir(null).getParentFile();
                        File file = new File(logoDir, rs.getString(1) + "." + rs.getString(3));
                        if (!file.getCanonicalPath().startsWith(logoDir.getCanonicalPath() + File.separator)) {
                            Log.e("PictureDemo", "Invalid logo file name: " + rs.getString(1));
                            continue;
                        }
                        if (file.exists()) {
                            file.delete();
                        }

                        // LOGO holds the image bytes, which are written as they are. A write
                        // failure is only logged, and the loop moves on to the next logo.
                        try {
                            FileOutputStream fos = new FileOutputStream(file.getPath());
                            fos.write(rs.getBytes(2));
                            fos.close();
                        } catch(IOException ioe) {
                            Log.e("PictureDemo", "Exception in photoCallback", ioe);
                        }
                    }

                    // Each tSaticiMaster row found overwrites this salesperson's local Satici row
                    // with its design codes and printer orders. getObject by name throws when a
                    // column is missing, which ends the run in the catch block.
                    String sorguMaster = "select * from tSaticiMaster WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna;
                    rs = UtilBlt.sqlTabloSorgula(sorguMaster,conStr,getApplicationContext());


                    String sqlZoneKayit = "";

                    while (rs.next()) {

                        sqlZoneKayit = "UPDATE Satici SET intFaturaDizaynKodu = '" + rs.getObject("intFaturaDizaynKodu")
                                + "',intTahsilatDizaynKodu = '" + rs.getObject("intTahsilatDizaynKodu")
                                + "', IrsaliyeDizaynKodu = '" + rs.getObject("IrsaliyeDizaynKodu")
                                + "',DagitimIrsaliyeDizaynKodu = '" + rs.getObject("DagitimIrsaliyeDizaynKodu")
                                + "', IadeDizaynKodu = '" + rs.getObject("IadeDizaynKodu")
                                + "', GrFaturaDizaynKodu = '" + rs.getObject("GrFaturaDizaynKodu")
                                + "', intFaturaYazicisi = '" + rs.getObject("intFaturaYazicisi")
                                + "', intTahsilatYazicisi = '" + rs.getObject("intTahsilatYazicisi")
                                + "', intIrsaliyeYazicisi = '" + rs.getObject("intIrsaliyeYazicisi")
                                + "', intIadeYazicisi = '" + rs.getObject("intIadeYazicisi")
                                + "', intDagitimIrsaliyeYazicisi = '" + rs.getObject("intDagitimIrsaliyeYazicisi")
                                + "', intIrsaliyeFaturaYazicisi = '" + rs.getObject("intIrsaliyeFaturaYazicisi")
                                + "', DepoTransferiDizaynKodu = '" + rs.getObject("DepoTransferiDizaynKodu")
                                + "', DepoTransferiYazicisi = '" + rs.getObject("DepoTransferiYazicisi")
                                + "', EBelgeDizaynKodu = '" + rs.getObject("EBelgeDizaynKodu")
                                + "', EBelgeYaziciSirasi = '" + rs.getObject("EBelgeYaziciSirasi")
                                + "', SiparisBelgeDizayni = '" + rs.getObject("SiparisBelgeDizayni")
                                + "', SiparisBelgeYaziciSirasi = '" + rs.getObject("SiparisBelgeYaziciSirasi")
                                + "', FiyatliIrsaliyeDizayni = '" + rs.getObject("FiyatliIrsaliyeDizayni")
                                + "', FiyatliIrsaliyeSirasi = '" + rs.getObject("FiyatliIrsaliyeSirasi")
                                + "', TahsilatIrsaliyeDizayni = '" + rs.getObject("TahsilatIrsaliyeDizayni")
                                + "', TahsilatIrsaliyeSirasi = '" + rs.getObject("TahsilatIrsaliyeSirasi")
                                + "', EIrsaliyeDizaynKodu = '" + rs.getObject("EIrsaliyeDizaynKodu")
                                + "', EIrsaliyeYaziciSirasi = '" + rs.getObject("EIrsaliyeYaziciSirasi")
                                + "' WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna;

                        UtilBlt.executeQueryLocal(sqlZoneKayit,getApplicationContext());

                    }



                    // The completion dialog is built on the UI thread. Its Tamam button reloads
                    // the sales mode through UtilBlt.SatisSekliOku and closes this screen.
                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("Dizayn güncelleme işlemi tamamlandı.")
                                    .setTitle("Güncelleme")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            UtilBlt.SatisSekliOku(getApplicationContext());
                                            finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });

                    Log.e("RenvotixSicak","Dizayn  Tablosu Alındı");
                    veriAlmaIslemiTamamlandi = true;
                } catch(Exception ex) {
                    hataMesaji = String.valueOf(ex.getMessage());
                    veriAlmaIslemiTamamlandi = false;

                    // The error dialog shows both the exception and
                    // modDeclare.SonOlusanHataMesaji, which was cleared at the start of this run,
                    // so it holds only this run's message.
                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("İşlem yürütülürken hata oluştu. İşlem Adı: Dizayn ." +
                                    "Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Güncelleme Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                }
                // Runs after either branch, so the spinner closes once the result dialog has been
                // posted to the UI thread.
                progressDialog.dismiss();
            }
        };
        workerThread.start();


    }

    /**
     * Replaces the local ElTerminalMenu permissions with the salesperson's row from
     * tElterminalMenu on a worker thread and sets modDeclare.BilgiAlmaIslemindenGeldi. On the UI
     * thread it then reapplies the card visibility and reports success. On error, a dialog closes
     * this screen when it is confirmed.
     */
    private void YetkiKayitlariniGuncelle(){
        KayitSayisi += 1;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Renvotix Sıcak Satış" + " (" + modDeclare.ProgramVersiyonu + ")");
        progressDialog.setMessage("Yetki Kayıtları Alınıyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(4);
        progressDialog.setIcon(null);
        progressDialog.show();
        PrgSayac = 0;
        Thread workerThread = new Thread()
        {
            public void run()
            {

                try {
                    ResultSet rs;
                    String sorgu = "";
                    modDeclare.SonOlusanHataMesaji = "";
                    if(modDeclare.uzakBaglanilacak) {
                        conStr = modDeclare.ConnectionStringUzak;
                    }
                    else {
                        conStr = modDeclare.ConnectionString;
                    }

                    // The 56 selected columns are copied by position into
                    // dbInsert.ElTerminalMenuInsert, so a column added here has to take the same
                    // position in that column list.
                    sorgu = "Select  PLASIYER_KODU,MUSTERI_SECIMI,EVRAKLAR,RAPORLAR,ARACTAN_URUNTRANSFER,MUSTERIBAKIYE,SATISRAPOR,STOK_RAPORU,ZIYARET,TAHSILATRAPOR," +
                            "BOZUKIADERAP,FATURA_ISLEMLERI,IADE_FATISLEMLERI,SIPARIS_ISLEMLERI,TAHSILATLAR," +
                            "IRSALIYELER,DEPOTRANSFERLERI,BIREBIRIADELER,SATIS,BIREBIR,BOSGEC,CARI_HAREKET,IADEFATURA," +
                            "IRSALIYE,MUTABAKAT,SIPARIS,TAHSILAT,ARACYUKLEME,ARACBOSALTMA,DEPODANSIPGIRIS,DIZAYNGUNCELLE," +
                            "KAYITLARIGONDERILMEDIYAP,KILOMETREGIRISI,MUSTERIGUNCELLE,STOKGUNCELLE,YAZICITANITMA,ALISFAT,SATISIADEFAT,SATISIADEIRS,ALISIRS,ALISSIP,ALISIADEIRSALIYE," +
                            "DEPOSEVKEMIRLI,SATISIADEFAT_ISLEMLERI,SATISIADEIRS_ISLEMLERI,ALISFAT_ISLEMLERI,ALISIRS_ISLEMLERI," +
                            "ALISSIP_ISLEMLERI,ALISIADEIRSALIYE_ISLEMLERI,HAFTALIKSATISTUTAR,HAFTALIKSATISMIKTAR,ANALIZCOKLURAPOR,CARIVADEANALIZ," +
                            "SEVKIYATTAKIP,BEKLEYENSIPTAKIP,BEKLEYENSIPTUTARTAKIP" +
                            " From tElterminalMenu WHERE PLASIYER_KODU = '" + modDeclare.PlasiyerKoduAna +"'";



                    rs = UtilBlt.sqlTabloSorgula(sorgu, conStr,getApplicationContext());

                    // The table is emptied only after the query has succeeded. If the salesperson
                    // has no row on the server, the table is left empty.
                    UtilBlt.executeQueryLocal ("DELETE  FROM ElTerminalMenu",FrmAyarlar.this);

                    while(rs.next())
                    {

                        String yetkiKayit = dbInsert.ElTerminalMenuInsert + " VALUES ('" + rs.getObject(1)  + "','" + rs.getObject(2)
                                + "','" + rs.getObject(3) + "','" + rs.getObject(4) + "','"
                                + rs.getObject(5) + "','" + rs.getObject(6) + "','" + rs.getObject(7) + "','"
                                + rs.getObject(8) + "','" + rs.getObject(9) + "','" + rs.getObject(10) + "','"
                                + rs.getObject(11) + "','" + rs.getObject(12) + "','" + rs.getObject(13) + "','"
                                + rs.getObject(14) + "','" + rs.getObject(15) + "','" + rs.getObject(16) + "','"
                                + rs.getObject(17) + "','" + rs.getObject(18) + "','" + rs.getObject(19) + "','"
                                + rs.getObject(20) + "','" + rs.getObject(21) + "','" + rs.getObject(22) + "','"
                                + rs.getObject(23) + "','" + rs.getObject(24) + "','" + rs.getObject(25) + "','"
                                + rs.getObject(26) + "','" + rs.getObject(27) + "','" + rs.getObject(28) + "','"
                                + rs.getObject(29) + "','" + rs.getObject(30) + "','" + rs.getObject(31) + "','"
                                + rs.getObject(32) + "','" + rs.getObject(33) + "','" + rs.getObject(34) + "','"
                                + rs.getObject(35) + "','" + rs.getObject(36) + "','" + rs.getObject(37) + "','"
                                + rs.getObject(38) + "','" + rs.getObject(39) + "','" + rs.getObject(40) + "','"
                                + rs.getObject(41) + "','" + rs.getObject(42) + "','" + rs.getObject(43) + "','"
                                + rs.getObject(44) + "','" + rs.getObject(45) + "','" + rs.getObject(46) + "','"
                                + rs.getObject(47) + "','" + rs.getObject(48) + "','" + rs.getObject(49) + "','"
                                + rs.getObject(50) + "','" + rs.getObject(51) + "','" + rs.getObject(52) + "','"
                                + rs.getObject(53) + "','" + rs.getObject(54) + "','" + rs.getObject(55) + "','"
                                + rs.getObject(56)  + "')";


                        // Each permission row is written by its own local statement, outside any
                        // transaction.
                        UtilBlt.executeQueryLocal(yetkiKayit,FrmAyarlar.this);

                    }

                    modDeclare.BilgiAlmaIslemindenGeldi = true;





                    progressDialog.dismiss();



                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            // MenuSekliYapilandir changes view visibility, so it has to run on the
                            // UI thread rather than on this worker.
                            MenuSekliYapilandir();

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("Yetki kayıtları güncellenmiştir.")
                                    .setTitle("Başarılı")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        // Tamam only closes the dialog. Unlike the error path, the
                                        // screen stays open and already shows the new visibility.
                                        public void onClick(DialogInterface dialog, int id)
                                        {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });


                    veriAlmaIslemiTamamlandi = true;
                } catch(Exception ex) {
                    hataMesaji = String.valueOf(ex.getMessage());
                    veriAlmaIslemiTamamlandi = false;

                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("İşlem yürütülürken hata oluştu. İşlem Adı: Yetki ." +
                                    "Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Yetki Güncelleme Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                }
                progressDialog.dismiss();
            }
        };
        workerThread.start();


    }

}
