/*
 * Tests the depot order screen FrmRevizeYeni against a Merkez instance that is built before each
 * test and closed after it. ekranAc seeds stock S1 and sets the static modDeclare values the
 * screen reads, then opens it; miktarGir enters a quantity for the first row in unit 1. One test
 * saves order 41 online and checks the device rows, the next number and the server's H2 tables.
 * The other two check that a save with no quantity opens no number dialog and that a typed number
 * matching a used one adds no row.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.ResultSet;

import static org.junit.Assert.*;

/** Depot order: quantities saved as an order (SiparisMasterCihaz/SiparisDetayCihaz) and sent online. */
@RunWith(RobolectricTestRunner.class)
public class FrmRevizeYeniTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new instance per test, closed in bitir, so each test talks to its own server data.
     */
    private Merkez merkez;

    @Before public void baslat() throws Exception { merkez = new Merkez(); }
    @After public void bitir() { merkez.close(); }

    @Test
    public void depoSiparisiKaydedilirVeGonderilir() throws Exception {
        // Online flag 1, so the save also sends the order and the H2 check below has something to
        // find.
        FrmRevizeYeni ekran = ekranAc("41", 1);
        miktarGir(ekran, "5");

        ekran.findViewById(R.id.frmRevize_btnKaydet).performClick();
        // The number dialog is confirmed as opened, so the order takes the number set in ekranAc
        // ("41").
        ShadowDialog.getLatestDialog().findViewById(R.id.evraknorevize_btnOnayla).performClick();
        // The send runs while the test thread waits, so this polls up to 100 times at 100 ms
        // (about 10 s), idling the main looper each round, and stops as soon as the screen is
        // finishing.
        for (int i = 0; i < 100 && !ekran.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ekran.isFinishing());

        Cursor m = UtilBlt.readSqliteTableReturnCursor("SELECT txtSiparisSeri, txtSiparisNo, BelgeTuru, Gonderildi FROM SiparisMasterCihaz", app);
        assertTrue(m.moveToFirst());
        // "DS/41/R/1" is series DS from ekranAc, number 41, BelgeTuru R and Gonderildi 1, which
        // marks the order as sent.
        assertEquals("DS/41/R/1", m.getString(0) + "/" + m.getString(1) + "/" + m.getString(2) + "/" + m.getInt(3));
        Cursor d = UtilBlt.readSqliteTableReturnCursor("SELECT txtStokKodu, intSatisMiktar FROM SiparisDetayCihaz WHERE txtSiparisNo = '41'", app);
        assertTrue(d.moveToFirst());
        // getDouble renders the stored 5 as "5.0"; S1 entered in unit 1 (factor 1) keeps the
        // quantity at 5.
        assertEquals("S1/5.0", d.getString(0) + "/" + d.getDouble(1));
        // After order 41 is saved, the shared next number has moved on to 42.
        assertEquals("42", modDeclare.txtSiparisNo);
        // try-with-resources closes the H2 connection even when an assertion fails.
        try (Connection h2 = merkez.sunucu.h2(Merkez.SIRKET)) {
            // The join on txtSiparisNo proves the detail row arrived together with its master.
            ResultSet rs = h2.createStatement().executeQuery("SELECT m.txtSiparisNo, d.txtStokKodu, d.intSatisMiktar FROM tSiparisMaster m JOIN tSiparisDetayCihaz d ON d.txtSiparisNo = m.txtSiparisNo");
            assertTrue(rs.next());
            assertEquals("41/S1/5.0", rs.getString(1) + "/" + rs.getString(2) + "/" + rs.getDouble(3));
        }
    }

    /** Opens the screen with stock S1 and the given next order number and online setting. */
    private FrmRevizeYeni ekranAc(String siparisNo, int online) {
        // S1 has unit 1 ADET with factor 1 and unit 2 KOLI with factor 12, a price of 2.5 and 100
        // in stock.
        UtilBlt.executeQueryLocal("INSERT INTO StokSatis (txtStokKod, txtStokAd, txtBirim1Ad, LngBirim1KatSayi, txtBirim2Ad, LngBirim2KatSayi, DblSatisFiyati, LngMiktar, LngSatilanMiktar, LngiadeMiktar) "
                + "VALUES ('S1', 'Su 0,5 L', 'ADET', 1, 'KOLI', 12, 2.5, 100, 0, 0)", app);
        // These are static fields shared by every test, so each call sets all of them before the
        // activity is built.
        modDeclare.RevizeSecilenTarih = UtilBlt.Tarih();
        modDeclare.txtSiparisSeri = "DS";
        modDeclare.txtSiparisNo = siparisNo;
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.OnlineGonderimVar = online;
        modDeclare.StokGrupFiltresiKod1Olacak = 0;
        modDeclare.txtStokAramaTipi = "A";
        return Robolectric.buildActivity(FrmRevizeYeni.class).setup().get();
    }

    /** Enters the quantity for the first listed item in its first unit. */
    private static void miktarGir(FrmRevizeYeni ekran, String adet) {
        ((ListView) ekran.findViewById(R.id.frmRevize_lstUrun)).performItemClick(null, 0, 0);
        // The row click opened the quantity dialog, so the latest dialog is that one.
        Dialog miktar = ShadowDialog.getLatestDialog();
        ((EditText) miktar.findViewById(R.id.revizepen_miktar)).setText(adet);
        // Choosing unit 1 keeps the typed amount as it is, since that unit's factor is 1.
        miktar.findViewById(R.id.revizemiktargir_OptBirim1).performClick();
        miktar.findViewById(R.id.revizepen_btnonay).performClick();
    }

    @Test
    public void miktarsizSiparisKaydedilmez() {
        // Online off; no quantity is entered before saving.
        FrmRevizeYeni ekran = ekranAc("42", 0);
        ekran.findViewById(R.id.frmRevize_btnKaydet).performClick();
        ShadowLooper.idleMainLooper();
        // Every stock item is in RevizeAra at quantity 0: the order dialog must not open.
        Dialog d = ShadowDialog.getLatestDialog();
        // Passes when no dialog exists at all or when the latest dialog is not the order-number
        // dialog.
        assertTrue(d == null || d.findViewById(R.id.evraknorevize_btnOnayla) == null);
    }

    @Test
    public void basindaSifirOlanKullanilmisNumaraReddedilir() throws Exception {
        // Marks DS/41 as already used on the device, so that number must be refused.
        Belge.satir("SiparisMasterCihaz", "txtSiparisSeri", "DS", "txtSiparisNo", "41");
        FrmRevizeYeni ekran = ekranAc("42", 0);
        miktarGir(ekran, "5");

        ekran.findViewById(R.id.frmRevize_btnKaydet).performClick();
        Dialog evrak = ShadowDialog.getLatestDialog();
        ((EditText) evrak.findViewById(R.id.evraknorevize_txtEvrakNo)).setText("041");
        evrak.findViewById(R.id.evraknorevize_btnOnayla).performClick();
        // Waits until the screen finishes or an alert shows; either ends the wait, and the row
        // count decides the outcome.
        Belge.bekle(() -> ekran.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        // "041" is order 41, which is already on the device.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SiparisMasterCihaz"), 0);
    }
}
