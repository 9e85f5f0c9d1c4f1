package com.Renvotix.MobarchSahaSatis;

import android.app.Application;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import sqlserver.SqlServerStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 52: without Play services the update screen reads the latest version from the vendor's
 * database (sql.example, port 1433) and fetches the package by FTP (remote.example, port 21); the
 * hosts file of the test JVM points both names at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class FrmUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void yeniSurumFtpIleIndirilir() throws Exception {
        File kok = Files.createTempDirectory("ftp").toFile();
        File klasor = new File(kok, "Examplesoft_FTP/ExamplesoftSetler/Android/Examplesoft");
        assertTrue(klasor.mkdirs());
        Files.write(new File(klasor, "ExamplesoftSicakSatis7.8.0.apk").toPath(), new byte[]{'P', 'K', 3, 4});
        FtpServerFactory ftpFabrika = new FtpServerFactory();
        ListenerFactory dinleyici = new ListenerFactory();
        dinleyici.setServerAddress("127.0.0.1");
        dinleyici.setPort(21);
        ftpFabrika.addListener("default", dinleyici.createListener());
        BaseUser kullanici = new BaseUser();
        kullanici.setName("FTP_USER_PLACEHOLDER");
        kullanici.setPassword("FTP_PASSWORD_PLACEHOLDER");
        kullanici.setHomeDirectory(kok.getAbsolutePath());
        ftpFabrika.getUserManager().save(kullanici);
        FtpServer ftp = ftpFabrika.createServer();
        ftp.start();
        SqlServerStandIn sunucu = SqlServerStandIn.startLoopback(1433);
        try {
            sunucu.exec("ExamplesoftLisans", "INSERT INTO tMobilVersiyon (PROGID, VERSIYON, ACIKLAMA) VALUES ('"
                    + modDeclare.ProgramIdRenvotix + "', '7.7.9', 'eski'), ('" + modDeclare.ProgramIdRenvotix
                    + "', '7.8.0', 'Yeni rapor'), ('BASKA', '9.9.9', 'başka program')");
            modDeclare.ApkIndirildi = false;

            FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
            ayarlar.findViewById(R.id.frmayarlar_btnguncelle).performClick();
            Intent istek = shadowOf(app).getNextStartedActivity();
            assertEquals(FrmUpdate.class.getName(), istek.getComponent().getClassName());

            FrmUpdate guncelle = Robolectric.buildActivity(FrmUpdate.class, istek).setup().get();
            TextView yeni = guncelle.findViewById(R.id.frmupdate_lblyeniversiyon);
            Belge.bekle(() -> "7.8.0".contentEquals(yeni.getText()));
            assertEquals("Yeni rapor", ((TextView) guncelle.findViewById(R.id.frmupdate_lblupdatelog)).getText().toString());

            guncelle.findViewById(R.id.frmupdate_btnguncelle).performClick();
            Belge.bekle(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(modDeclare.ApkIndirildi);
            // what was fetched is not signed like the installed app: refused and removed
            assertEquals("İndirilen dosyanın imzası uygulama imzası ile uyuşmuyor!", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(guncelle.getExternalFilesDir(null).getParentFile(), "Mobarch.apk").exists());
        } finally {
            sunucu.stop();
            ftp.stop();
        }
    }
}
