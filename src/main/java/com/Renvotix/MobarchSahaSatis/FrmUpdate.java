/*
 * Screen that shows the installed and newest program versions and, on request, downloads and
 * installs the new package. onCreate starts VersiyonBilgileriniBul, which reads the highest
 * VERSIYON row for modDeclare.ProgramIdRenvotix on a worker thread and fills the labels. The
 * button calls DosyalariIndir, which builds the remote file name from the new-version label,
 * fetches the file over FTP into a fixed local file and dismisses its progress dialog. The dismiss
 * listener checks that file against the installed app's signatures with imzaUyumlu and only then
 * starts the package installer.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FrmUpdate extends AppCompatActivity {

    CardView btnGuncelle;
    AppCompatTextView lblVersiyon, lblYeniVersiyon, lblUpdateLog;
    private ServerListConnection connectionClass;

    String UpdateLog, BulunanProgramKlasorAdi, Versiyon, BulunanProgramDosyaAdi;

    /**
     * Fixed file name in the parent of the app's external files directory; the download and the
     * install step both use this same path.
     */
    String strApkToInstall = "Mobarch.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmupdate);
        btnGuncelle = (CardView) findViewById(R.id.frmupdate_btnguncelle);
        lblVersiyon = (AppCompatTextView) findViewById(R.id.frmupdate_lblversiyon);
        lblYeniVersiyon = (AppCompatTextView) findViewById(R.id.frmupdate_lblyeniversiyon);
        lblUpdateLog = (AppCompatTextView) findViewById(R.id.frmupdate_lblupdatelog);
        connectionClass = new ServerListConnection();
        VersiyonBilgileriniBul();
        BulunanProgramKlasorAdi = "EXAMPLESOFT";
        BulunanProgramDosyaAdi = "Mobarch";

        btnGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DosyalariIndir(BulunanProgramKlasorAdi, BulunanProgramDosyaAdi);
            }
        });

    }

    private boolean success = false;

    /**
     * The remote name is a fixed prefix followed by whatever lblYeniVersiyon shows at click time.
     * For example, a label of 2.5 gives the prefix plus 2.5.apk. This relies on the version query
     * having filled the label first.
     */
    private void DosyalariIndir(String tmpKlasorAdi, String tmpDosyaAdi) {
        String DosyaAdiIndir = "ExamplesoftSicakSatis" + lblYeniVersiyon.getText().toString();
        try {
            final ProgressDialog progressDialog = new ProgressDialog(FrmUpdate.this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Mobarch");
            progressDialog.setMessage(" Uygulama İndiriliyor...");
            progressDialog.show();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    FTPClient con = new FTPClient();
                    try {

                        con.connect("remote.example", 21);
                        //2- Kullanıcı Adı ve Şifre İle Bağlantı Sağlanıyor
                        if (con.login("FTP_USER_PLACEHOLDER", "FTP_PASSWORD_PLACEHOLDER")) {
                        } else {
                            // A refused login dismisses the dialog and returns, but the dismiss
                            // listener still runs its file check.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    UtilBlt.MsgBox("Sunucu Bağlantısı Sağlanamadı!", "Examplesoft", FrmUpdate.this);
                                }
                            });
                            return;
                        }

                        // Passive mode has the client open the data connection, and binary type
                        // keeps the package bytes unaltered.
                        con.enterLocalPassiveMode();
                        con.setFileType(FTP.BINARY_FILE_TYPE);

                        String FtpAdresi = "/Examplesoft_FTP/ExamplesoftSetler/Android/Examplesoft/" + DosyaAdiIndir
                                + ".apk";

                        File SetDosyasi = new File(FrmUpdate.this.getExternalFilesDir(null).getParentFile(),
                                strApkToInstall);

                        if (SetDosyasi.exists()) {
                            SetDosyasi.deleteOnExit();
                            SetDosyasi.createNewFile();
                        }

                        // Opening a FileOutputStream truncates any existing file, so an earlier
                        // download is overwritten by this one.
                        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(SetDosyasi));

                        boolean indirildi;
                        try {
                            indirildi = con.retrieveFile(FtpAdresi, outputStream);
                        } finally {
                            // Closed in finally, so the file is complete before the dismiss
                            // listener reads it.
                            outputStream.close();
                        }

                        modDeclare.ApkIndirildi = indirildi;

                        // A failed transfer deletes the file, so the dismiss listener reports it
                        // as missing instead of checking it.
                        if (!indirildi) {
                            SetDosyasi.delete();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    UtilBlt.MsgBox("Ftp Serverdan Dosya Kopyalanamadı!", "Examplesoft", FrmUpdate.this);
                                }
                            });
                        } else {
                            // On success the dialog is dismissed from this worker thread; the
                            // listener moves its own work to the UI thread.
                            progressDialog.dismiss();
                        }

                    } catch (final Exception ex) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu ! 1 - " + ex.getMessage() + " Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "Examplesoft", FrmUpdate.this);
                            }
                        });
                    } finally {
                        // Disconnect errors are ignored so they cannot replace the real download
                        // outcome.
                        try {
                            if (con.isConnected()) {
                                con.disconnect();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            thread.start();

            // Runs after every dismissal path: success, refused login, failed transfer or
            // exception.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            File setDosya = new File(FrmUpdate.this.getExternalFilesDir(null).getParentFile(), strApkToInstall);

                            // A file whose signatures do not match is deleted before any install
                            // attempt.
                            if (setDosya.exists() && !imzaUyumlu(setDosya)) {
                                setDosya.delete();
                                Toast.makeText(FrmUpdate.this, "İndirilen dosyanın imzası uygulama imzası ile uyuşmuyor!", Toast.LENGTH_SHORT).show();
                            } else if (setDosya.exists()) {
                                Uri fileUri;
                                // From Android N, file URIs may not be shared with other apps, so
                                // a FileProvider content URI with a read grant is passed instead.
                                // Older versions send the plain file URI with the package MIME
                                // type.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    fileUri = FileProvider.getUriForFile(FrmUpdate.this, "com.Renvotix.MobarchSahaSatis.provider", setDosya);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(fileUri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                } else {
                                    Uri tmpUri = Uri.fromFile(setDosya);

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(tmpUri, "application/vnd.android.package-archive");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(FrmUpdate.this, "Dosya bulunamadı!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } catch (final Exception ex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu Hata Oluştu ! Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "Examplesoft", FrmUpdate.this);
                }
            });
        }
    }

    /**
     * Compares the package file's signatures with those of the installed app. Returns true only
     * when the file has at least one signature, both arrays exist and they are equal element by
     * element in the same order. Any exception, such as an unreadable archive, counts as a
     * mismatch.
     */
    private boolean imzaUyumlu(File apkDosyasi) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo indirilen = pm.getPackageArchiveInfo(apkDosyasi.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo kurulu = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (indirilen == null || indirilen.signatures == null || indirilen.signatures.length == 0
                    || kurulu.signatures == null) {
                return false;
            }
            return Arrays.equals(indirilen.signatures, kurulu.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private void VersiyonBilgileriniBul() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(FrmUpdate.this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Mobarch");
            progressDialog.setMessage("Versiyon kontrol ediliyor...");
            progressDialog.show();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Versions are read from a separate licensing database, not through the
                        // modDeclare connection strings used elsewhere.
                        String lisansBaglantisi = "jdbc:jtds:sqlserver://sql.example;databaseName=ExamplesoftLisans";

                        // The subquery picks the highest VERSIYON for this program, so normally
                        // one row comes back. If several rows share it, the last one read ends up
                        // in the labels.
                        ResultSet tbVersiyon = UtilBlt.sqlTabloSorgula("select VERSIYON, ACIKLAMA from"
                                + "  tMobilVersiyon where PROGID= '" + modDeclare.ProgramIdRenvotix + "'"
                                + " and VERSIYON = (select max (VERSIYON) from tMobilVersiyon where PROGID='"
                                + modDeclare.ProgramIdRenvotix + "')", lisansBaglantisi, FrmUpdate.this);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The installed version is shown once the query has returned,
                                // before its rows are read.
                                lblVersiyon.setText(modDeclare.ProgramVersiyonu);
                            }
                        });

                        while (tbVersiyon.next()) {
                            // JDBC columns are 1-based: 1 is VERSIYON and 2 is ACIKLAMA.
                            Versiyon = tbVersiyon.getString(1);
                            UpdateLog = tbVersiyon.getString(2);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lblYeniVersiyon.setText(Versiyon);
                                    lblUpdateLog.setText(UpdateLog);
                                }
                            });
                        }
                    } catch (final Exception ex) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UtilBlt.MsgBox("Versiyon kontrolü yapılırken hata oluştu: " + modDeclare.SonOlusanHataMesaji + ex.getMessage(), "Mobarch", FrmUpdate.this);
                            }
                        });
                    }
                    // Dismissed after success and after an error alike, so the non-cancelable
                    // dialog never stays on screen.
                    progressDialog.dismiss();
                }
            };
            thread.start();
        } catch (final Exception ex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilBlt.MsgBox("Versiyon kontrolü yapılırken hata oluştu: " + modDeclare.SonOlusanHataMesaji + ex.getMessage(), "Examplesoft", FrmUpdate.this);
                }
            });
        }
    }
}
