/*
 * Tests the three ways documents leave the device: the send button through the transfer screen,
 * the send button on the main screen's notice panel, and the settings screen's "mark unsent"
 * action. Setup empties the device tables and resets static modDeclare fields. It then adds one
 * unsent sale with one detail line and one unsent collection for seller 7, all dated today.
 * Results are checked on both sides: sayi reads the local database and sunucuSayi reads the server
 * through merkez.sunucu.h2.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.ResultSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bilgi Gönder (FrmTransfer → FrmBilgiGonder), the notice panel's document send and "Gönderilmedi yap". */
@RunWith(RobolectricTestRunner.class)
public class VeriGondermeTest {
    private Merkez merkez;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the device tables that setup empties before each test.
     */
    private static final String[] TABLOLAR = {"SatisMasterCihaz", "SatisDetayCihaz", "TahsilatCihaz", "ZiyaretCihaz", "KilometreCihaz",
            "SiparisMasterCihaz", "DepoMasterCihaz", "irsaliyeMasterCihaz", "AlisMasterCihaz", "VeriGonderildi", "RevizeCihaz"};

    @Before public void baslat() throws Exception {
        merkez = new Merkez();
        for (String t : TABLOLAR) UtilBlt.executeQueryLocal("DELETE FROM " + t, app);
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.VeriAlmaOlarakCagrildi = 0;
        UtilBlt.executeQueryLocal("INSERT INTO SatisMasterCihaz (txtFaturaSeri, txtFaturaNo, txtMusteriKod, LngSaticiKod, DblGenelToplam, txtTarih, Gonderildi) VALUES ('A', '1', 'C1', 7, 118, '" + UtilBlt.Tarih() + "', 0)", app);
        UtilBlt.executeQueryLocal("INSERT INTO SatisDetayCihaz (txtFaturaSeri, txtFaturaNo, txtStokKodu, intSatisMiktar) VALUES ('A', '1', 'S1', 5)", app);
        UtilBlt.executeQueryLocal("INSERT INTO TahsilatCihaz (txtMakbuzSeri, txtMakbuzNo, txtMusteriKod, DblNakitMiktar, Gonderildi) VALUES ('M', '9', 'C1', 50, 0)", app);
    }
    @After public void bitir() { merkez.close(); }

    /**
     * Returns the first column of the first row as an int, and the cursor is closed by
     * try-with-resources. At least one row must come back; the COUNT(*) queries always give one.
     * VeriAlmaTest uses this helper too.
     */
    static int sayi(String sql) throws Exception {
        try (Cursor c = UtilBlt.readSqliteTableReturnCursor(sql, RuntimeEnvironment.getApplication())) { c.moveToFirst(); return c.getInt(0); }
    }

    private int sunucuSayi(String sql) throws Exception {
        // Each call opens its own server connection and closes it after reading a single value.
        try (Connection h2 = merkez.sunucu.h2("DEMO"); ResultSet rs = h2.createStatement().executeQuery(sql)) { rs.next(); return rs.getInt(1); }
    }

    private void bilgiGonderTikla() throws Exception {
        FrmTransfer transfer = Robolectric.buildActivity(FrmTransfer.class).setup().get();
        transfer.findViewById(R.id.frmtransfer_btnBilgiGonder).performClick();
        // Assumes that the latest dialog is the send confirmation and presses its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bilgiGonderHerSeyiGonderirVeKayitEder() throws Exception {
        // A visit dated today with no odometer entry for today makes the send stop and ask for
        // kilometres.
        UtilBlt.executeQueryLocal("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtZiyaretSebebi, LngSaticiKod, txtTarih, Gonderildi) VALUES ('C1', 'SATIŞ', 7, '" + UtilBlt.Tarih() + "', 0)", app);
        FrmTransfer transfer = Robolectric.buildActivity(FrmTransfer.class).setup().get();
        transfer.findViewById(R.id.frmtransfer_btnBilgiGonder).performClick();   // visits but no odometer entry: asks for it
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Kilometre Girişi Yapılmamış"));
        // The odometer row for seller 7 runs from 100 to 150 km. The server check below looks for
        // the end value of 150.
        UtilBlt.executeQueryLocal("INSERT INTO KilometreCihaz (LngPlasiyerKod, LngBasKilometre, LngBitKilometre, DtTarih) VALUES (7, 100, 150, '" + UtilBlt.Tarih() + "')", app);
        bilgiGonderTikla();
        Intent[] sonraki = new Intent[1];
        Belge.bekle(() -> (sonraki[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FrmBilgiGonder.class.getName(), sonraki[0].getComponent().getClassName());

        FrmBilgiGonder gonder = Robolectric.buildActivity(FrmBilgiGonder.class, sonraki[0]).setup().get();
        android.widget.TextView durum = gonder.findViewById(R.id.frmbilgigonder_lblDurum);
        // The status label ends in "..." while the send is running, so the test waits until it no
        // longer does.
        Belge.bekle(() -> !durum.getText().toString().endsWith("..."));
        assertEquals("Bilgiler merkeze gönderildi.", durum.getText().toString());
        // KontrolKod is awaited separately because it may be written after the status text
        // changes.
        Belge.bekle(() -> { try { return sayi("SELECT COUNT(*) FROM VeriGonderildi WHERE KontrolKod = 1") == 1; } catch (Exception e) { return false; } });
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tSatisMaster WHERE txtFaturaSeri = 'A' AND txtFaturaNo = '1' AND DblGenelToplam = 118"));
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tSatisDetayCihaz WHERE txtStokKodu = 'S1' AND intSatisMiktar = 5"));
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tTahsilat WHERE txtMakbuzNo = '9' AND DblNakitMiktar = 50"));
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tZiyaret WHERE txtMusteriKod = 'C1' AND LngSaticiKod = 7"));
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tKilometre WHERE LngBitKilometre = 150"));
        // The send also leaves a tPlasiyerIslem row of type 1 with VeriDegerlendi 0 for seller 7.
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tPlasiyerIslem WHERE islemTipi = 1 AND VeriDegerlendi = 0 AND LngSaticiKod = 7"));
        // The sale, collection and visit rows are all marked sent, so the sum of their unsent
        // counts is 0.
        assertEquals(0, sayi("SELECT COUNT(*) FROM SatisMasterCihaz WHERE Gonderildi = 0") + sayi("SELECT COUNT(*) FROM TahsilatCihaz WHERE Gonderildi = 0")
                + sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE Gonderildi = 0"));

        // the centre has not processed today's send yet: a second send is refused
        bilgiGonderTikla();
        Belge.bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Henüz İşlenmemiş"));
        // The refusal starts no new screen, so the intent queue stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bildirimPanelindenBelgelerGonderilir() throws Exception {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        // The panel is visible because setup left unsent documents.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.frmmainbildirim_pnlFaturaGonder).getVisibility());
        main.findViewById(R.id.frmmainbildirim_btnFaturaGonder).performClick();
        Belge.bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Belgeler aktarılmıştır.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tSatisMaster WHERE txtFaturaNo = '1' AND LngSaticiKod = 7"));
        assertEquals(1, sunucuSayi("SELECT COUNT(*) FROM tTahsilat WHERE txtMakbuzNo = '9'"));
        // Once the send has succeeded, nothing remains unsent and the panel is hidden.
        assertFalse(UtilBlt.GonderilmemisKayitlarVarmi(app));
        assertEquals(android.view.View.GONE, main.findViewById(R.id.frmmainbildirim_pnlFaturaGonder).getVisibility());
    }

    @Test
    public void kayitlarGonderilmediYapilir() throws Exception {
        // The rows are marked sent first, so the reset has something to undo.
        UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET Gonderildi = 1", app);
        UtilBlt.executeQueryLocal("UPDATE TahsilatCihaz SET Gonderildi = 1", app);
        // This static field is set before the settings screen is built, so no value from another
        // test is picked up.
        modDeclare.frmAyarlarCagian = 0;
        FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
        ayarlar.findViewById(R.id.frmTransfer_btnGonderilmediYap).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the tasks queued on the main looper lets the reset finish before the counts are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, sayi("SELECT COUNT(*) FROM SatisMasterCihaz WHERE Gonderildi = 0"));
        assertEquals(1, sayi("SELECT COUNT(*) FROM TahsilatCihaz WHERE Gonderildi = 0"));
        // The unsent check reads the Gonderildi flags, so it reports unsent records again after
        // the reset.
        assertTrue(UtilBlt.GonderilmemisKayitlarVarmi(app));
    }
}
