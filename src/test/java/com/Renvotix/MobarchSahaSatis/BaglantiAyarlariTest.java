package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import sqlserver.SqlServerStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Connection settings: FrmAyarlar → FrmBaglantiBilgileri, and the vendor's server list (FrmServerList). */
@RunWith(RobolectricTestRunner.class)
public class BaglantiAyarlariTest {
    private Merkez merkez;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void baslat() throws Exception {
        merkez = new Merkez();
        modDeclare.DemoOlarakCalis = 0;
        modDeclare.frmAyarlarCagian = 0;
        modDeclare.SplasherCagirdi = 0;
    }
    @After public void bitir() { merkez.close(); }

    /**
     * Follows a user's path: clicks the settings button, asserts that the started intent targets
     * FrmBaglantiBilgileri, then builds that activity from the same intent so any extras reach it.
     */
    private FrmBaglantiBilgileri baglantiEkrani() {
        FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
        ayarlar.findViewById(R.id.frmtransfer_btnBaglantiBilgileri).performClick();
        Intent sonraki = shadowOf(app).getNextStartedActivity();
        assertEquals(FrmBaglantiBilgileri.class.getName(), sonraki.getComponent().getClassName());
        return Robolectric.buildActivity(FrmBaglantiBilgileri.class, sonraki).setup().get();
    }

    /**
     * Reads the first row of a query on the connection settings database as "a|b|c" from its first
     * three columns, or null when there are no rows. Try-with-resources closes the cursor.
     */
    private static String satir(String sql) {
        try (Cursor c = UtilBlt.readSqliteTableReturnCursorBaglanti(sql, RuntimeEnvironment.getApplication())) {
            return c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) : null;
        }
    }

    @Test
    public void sunucuKontrolEdilirSirketSecilirKaydedilir() throws Exception {
        merkez.sunucu.exec("BB_TICARI", "INSERT INTO FIRMALAR (SIRKET_ADI, SIRKET_UNVANI) VALUES ('IKINCI', 'İkinci')");
        FrmBaglantiBilgileri ekran = baglantiEkrani();
        ((EditText) ekran.findViewById(R.id.frmbaglanti_txtLocalIp)).setText(merkez.adres);
        // The copy button puts the local address into the remote field, which is why the saved
        // REMOTESQLIP equals LOCALSQLIP.
        ekran.findViewById(R.id.frmbaglantibilgileri_btnkopyala).performClick();
        assertEquals(merkez.adres, ((EditText) ekran.findViewById(R.id.frmbaglanti_txtUzakIp)).getText().toString());
        ekran.findViewById(R.id.frmbaglantibilgileri_btnkontrol).performClick();
        Spinner sirket = ekran.findViewById(R.id.frmbaglanti_cmbsirket);
        Belge.bekle(() -> sirket.getAdapter() != null && sirket.getAdapter().getCount() == 2);
        sirket.setSelection(1);
        ekran.findViewById(R.id.frmbaglanti_btnKaydet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the save posted before the database and ConnectionString are read.
        ShadowLooper.idleMainLooper();
        assertEquals(merkez.adres + "|IKINCI|" + merkez.adres, satir("SELECT LOCALSQLIP, SIRKET, REMOTESQLIP FROM tBaglantiBilgileri"));
        // jTDS URL made from the address, with the chosen company as the database name.
        assertEquals("jdbc:jtds:sqlserver://" + merkez.adres + ";databaseName=IKINCI", modDeclare.ConnectionString);
    }

    @Test
    public void hataliVeUlasilamayanAdresReddedilir() throws Exception {
        FrmBaglantiBilgileri ekran = baglantiEkrani();
        EditText yerel = ekran.findViewById(R.id.frmbaglanti_txtLocalIp);
        // Octet 300 is over 255. The field error is checked at once, without waiting for any
        // connection.
        yerel.setText("300.1.1.1:1433");
        ekran.findViewById(R.id.frmbaglantibilgileri_btnkontrol).performClick();
        assertEquals("Ip adresi doğru biçimde değil.", String.valueOf(yerel.getError()));

        int kapali;
        // Binds an ephemeral port and closes the socket straight away, leaving a port number with
        // most likely nothing listening.
        try (ServerSocket s = new ServerSocket(0)) { kapali = s.getLocalPort(); }
        yerel.setText("127.0.0.1:" + kapali);
        ((EditText) ekran.findViewById(R.id.frmbaglanti_txtUzakIp)).setText("127.0.0.1:" + kapali);
        ekran.findViewById(R.id.frmbaglantibilgileri_btnkontrol).performClick();
        Belge.bekle(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Bağlantı sağlanamadı."));
    }

    @Test
    public void sunucuListesindenSecilenKaydedilir() throws Exception {
        try (SqlServerStandIn satici = SqlServerStandIn.startLoopback(1433)) {
            satici.exec("EXAMPLESOFTLISANS", "INSERT INTO tServerList (ServerName, ServerIp, ServerComp) VALUES ('Merkez', '" + merkez.adres + "', 'DEMO')");
            FrmServerList ekran = Robolectric.buildActivity(FrmServerList.class).setup().get();
            ListView liste = ekran.findViewById(R.id.frmserverlist_lstserver);
            Belge.bekle(() -> liste.getAdapter() != null);
            shadowOf(liste).performItemClick(0);
            assertEquals(merkez.adres + "|DEMO|" + merkez.adres, satir("SELECT LOCALSQLIP, SIRKET, REMOTESQLIP FROM tBaglantiBilgileri"));
            // After a server is picked, VeriGonderildi.KontrolKod must hold 1.
            assertEquals("1", String.valueOf(VeriGondermeTest.sayi("SELECT KontrolKod FROM VeriGonderildi")));
        }
    }
}
