/*
 * Tests FrmKilometre against the local database and a Merkez server that baslat starts before each
 * test and bitir closes after it. baslat empties KilometreCihaz, gives seller 7 the plate 34 AB 1
 * both locally and on the server, and sets the globals the screen reads. gir enters a value
 * through the input dialog that a button opens. The tests check three things: an end reading below
 * the start is rejected, a valid save writes today's row and the new plate in both places, and
 * updating today's row leaves an earlier day's row untouched.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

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

/** Odometer and plate entry (FrmKilometre). */
@RunWith(RobolectricTestRunner.class)
public class FrmKilometreTest {
    /**
     * Created before each test and closed after it, including when the test fails.
     */
    private Merkez merkez;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void baslat() throws Exception {
        merkez = new Merkez();
        UtilBlt.executeQueryLocal("DELETE FROM KilometreCihaz", app);
        UtilBlt.executeQueryLocal("DELETE FROM Satici", app);
        UtilBlt.executeQueryLocal("INSERT INTO Satici (LngSaticiKod, txtPlakaNo) VALUES (7, '34 AB 1')", app);
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtPlakaNo) VALUES (7, '34 AB 1')");
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.txtPlaka = "34 AB 1";
        modDeclare.EIrsaliyeVar = 1;
    }
    @After public void bitir() { merkez.close(); }

    /**
     * Clicks the button, lets its input dialog appear, types into the dialog's EditText and
     * confirms. The final idle runs whatever the confirmation posted before the caller continues.
     */
    private void gir(FrmKilometre ekran, int dugme, String deger) {
        ekran.findViewById(dugme).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(d).getView()).setText(deger);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void kilometreVePlakaKaydedilirBitisBaslangictanKucukOlamaz() throws Exception {
        FrmKilometre ekran = Robolectric.buildActivity(FrmKilometre.class).setup().get();
        gir(ekran, R.id.frmkilometre_btnBaslangic, "1200");
        // 1100 is below the start of 1200, so saving puts an error on the end field and writes no
        // row.
        gir(ekran, R.id.frmkilometre_btnBitis, "1100");
        ekran.findViewById(R.id.frmKilometre_btnKaydet).performClick();
        assertNotNull(((TextView) ekran.findViewById(R.id.frmKilometre_txtBitis)).getError());
        assertEquals(0, VeriGondermeTest.sayi("SELECT COUNT(*) FROM KilometreCihaz"));

        gir(ekran, R.id.frmkilometre_btnBitis, "1350");
        gir(ekran, R.id.frmkilometre_btnPlaka, "34 CD 2");
        // With 1350 above 1200 the save asks for confirmation. The row is then stored for seller 7
        // under today's date as UtilBlt.Tarih formats it.
        ekran.findViewById(R.id.frmKilometre_btnKaydet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM KilometreCihaz WHERE LngPlasiyerKod = 7 AND LngBasKilometre = 1200 AND LngBitKilometre = 1350 AND DtTarih = '" + UtilBlt.Tarih() + "'"));
        // The new plate replaces 34 AB 1 both in the local Satici table and in tSaticiMaster on
        // the server.
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM Satici WHERE txtPlakaNo = '34 CD 2'"));
        try (Connection h2 = merkez.sunucu.h2("DEMO"); ResultSet rs = h2.createStatement().executeQuery("SELECT txtPlakaNo FROM tSaticiMaster WHERE LngSaticiKod = 7")) {
            assertTrue(rs.next());
            assertEquals("34 CD 2", rs.getString(1));
        }
    }

    @Test
    public void bugununKaydiGuncellenirkenOncekiGunDegismez() throws Exception {
        // An older day closed from 900 to 1000, and today's row opened at 1000 with its end still
        // 0.
        UtilBlt.executeQueryLocal("INSERT INTO KilometreCihaz (LngPlasiyerKod, LngBasKilometre, LngBitKilometre, DtTarih, DtSaatBas, DtSaatBit) VALUES"
                + " (7, 900, 1000, '01.01.2020', '08:00:00', '18:00:00'), (7, 1000, 0, '" + UtilBlt.Tarih() + "', '08:00:00', '00:00:00')", app);
        FrmKilometre ekran = Robolectric.buildActivity(FrmKilometre.class).setup().get();
        // Only the end is entered. The start of 1000 comes from today's existing row, which is
        // updated rather than duplicated.
        gir(ekran, R.id.frmkilometre_btnBitis, "1150");
        ekran.findViewById(R.id.frmKilometre_btnKaydet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM KilometreCihaz WHERE DtTarih = '" + UtilBlt.Tarih() + "' AND LngBasKilometre = 1000 AND LngBitKilometre = 1150"));
        // The 2020 row keeps 900 and 1000, so the update is limited to today's date.
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM KilometreCihaz WHERE DtTarih = '01.01.2020' AND LngBasKilometre = 900 AND LngBitKilometre = 1000"));
    }
}
