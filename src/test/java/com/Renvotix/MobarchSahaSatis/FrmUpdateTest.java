/*
 * Drives the update flow from end to end. The settings button opens the update screen, which reads
 * the newest version row for this program from a loopback SQL server and then tries to fetch the
 * package from an embedded FTP server. The same update button is pressed three times against three
 * server states: FTP stopped, FTP running without the file, and FTP serving an unsigned file. Each
 * failure must leave a message and no progress dialog over the screen. The finally block stops all
 * three servers so that later tests can bind the same ports.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import sqlserver.SqlServerStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Without Play services the update screen reads the latest version from the vendor's
 * database (sql.example, port 1433) and fetches the package by FTP (remote.example, port 21); the
 * hosts file of the test JVM points both names at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class FrmUpdateTest {
    /**
     * The test reads this application's start queue to find the intent the settings screen fired.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The message shows, no package is left ("Dosya bulunamadı!") and no progress dialog stays over the screen. */
    private static void mesajEkranSerbest(String mesaj) {
        ShadowToast.reset();
        Belge.bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(mesaj)
                && "Dosya bulunamadı!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void yeniSurumFtpIleIndirilir() throws Exception {
        // This is a temporary FTP root. The nested folder below it is where the update screen
        // looks for the package, so it is created empty and the package is dropped there later.
        File kok = Files.createTempDirectory("ftp").toFile();
        File klasor = new File(kok, "Examplesoft_FTP/ExamplesoftSetler/Android/Examplesoft");
        assertTrue(klasor.mkdirs());
        FtpServerFactory ftpFabrika = new FtpServerFactory();
        ListenerFactory dinleyici = new ListenerFactory();
        dinleyici.setServerAddress("127.0.0.1");
        // Ports 21 and 1433 are fixed because they are the ports the app dials. If either port is
        // already taken, the test cannot run.
        dinleyici.setPort(21);
        ftpFabrika.addListener("default", dinleyici.createListener());
        BaseUser kullanici = new BaseUser();
        kullanici.setName("FTP_USER_PLACEHOLDER");
        kullanici.setPassword("FTP_PASSWORD_PLACEHOLDER");
        kullanici.setHomeDirectory(kok.getAbsolutePath());
        ftpFabrika.getUserManager().save(kullanici);
        // The FTP server is created but not started, so the first update attempt finds it down.
        FtpServer ftp = ftpFabrika.createServer();
        SqlServerStandIn sunucu = SqlServerStandIn.startLoopback(1433);
        Merkez merkez = new Merkez();   // the company's own server
        try {
            // Three version rows are inserted: two for this program and one for another program
            // id. The screen must pick 7.8.0 over 7.7.9 and ignore the other program's 9.9.9, even
            // though that version is higher.
            sunucu.exec("ExamplesoftLisans", "INSERT INTO tMobilVersiyon (PROGID, VERSIYON, ACIKLAMA) VALUES ('"
                    + modDeclare.ProgramIdRenvotix + "', '7.7.9', 'eski'), ('" + modDeclare.ProgramIdRenvotix
                    + "', '7.8.0', 'Yeni rapor'), ('BASKA', '9.9.9', 'başka program')");
            // The flag is reset here so the later assertion proves that the third attempt set it.
            modDeclare.ApkIndirildi = false;

            FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
            ayarlar.findViewById(R.id.frmayarlar_btnguncelle).performClick();
            Intent istek = shadowOf(app).getNextStartedActivity();
            assertEquals(FrmUpdate.class.getName(), istek.getComponent().getClassName());

            FrmUpdate guncelle = Robolectric.buildActivity(FrmUpdate.class, istek).setup().get();
            TextView yeni = guncelle.findViewById(R.id.frmupdate_lblyeniversiyon);
            // The version lookup finishes later, so the label is polled instead of being read at
            // once.
            Belge.bekle(() -> "7.8.0".contentEquals(yeni.getText()));
            // The change log shown is the description of the chosen 7.8.0 row.
            assertEquals("Yeni rapor", ((TextView) guncelle.findViewById(R.id.frmupdate_lblupdatelog)).getText().toString());

            // the FTP server is down, then lacks the package: each time the message shows over a free screen
            guncelle.findViewById(R.id.frmupdate_btnguncelle).performClick();
            mesajEkranSerbest("Yeni Set İndirilirken Hata Oluştu ! 1 - ");
            // FTP is started only now, so the second click reaches the server but finds the folder
            // still empty.
            ftp.start();
            guncelle.findViewById(R.id.frmupdate_btnguncelle).performClick();
            mesajEkranSerbest("Ftp Serverdan Dosya Kopyalanamadı!");

            // The file name combines the fixed prefix with version 7.8.0, matching the version
            // read from the database.
            Files.write(new File(klasor, "ExamplesoftSicakSatis7.8.0.apk").toPath(), new byte[]{'P', 'K', 3, 4});
            guncelle.findViewById(R.id.frmupdate_btnguncelle).performClick();
            // what was fetched is not signed like the installed app: refused and removed
            Belge.bekle(() -> "İndirilen dosyanın imzası uygulama imzası ile uyuşmuyor!".equals(ShadowToast.getTextOfLatestToast()));
            // The download counts as done even though the package is rejected afterwards.
            assertTrue(modDeclare.ApkIndirildi);
            // The rejected package must not remain next to the app's external files folder.
            assertFalse(new File(guncelle.getExternalFilesDir(null).getParentFile(), "Mobarch.apk").exists());

            // later server jobs still go to the company's database
            modDeclare.PlasiyerKoduAna = "7";
            ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
            ayarlar.findViewById(R.id.frmTransfer_btnDizaynGuncelle).performClick();
            // The design update is confirmed through its dialog's positive button and then polled
            // until its completion message appears.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Belge.bekle(() -> "Dizayn güncelleme işlemi tamamlandı.".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        } finally {
            // These calls run even when an assertion fails, which frees ports 1433 and 21 for
            // other tests.
            merkez.close();
            sunucu.stop();
            ftp.stop();
        }
    }
}
