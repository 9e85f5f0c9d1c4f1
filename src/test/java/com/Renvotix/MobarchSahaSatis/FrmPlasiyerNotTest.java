/*
 * Drives FrmPlasiyerNot through its date dialog, note text and save confirmation. It then reads
 * PlasiyerNot straight from SQLite to check the note text, salesperson code and date, and checks
 * that the screen's list now shows one entry.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

/** Salesperson notes: a dated note saved to PlasiyerNot after "Evet". */
@RunWith(RobolectricTestRunner.class)
public class FrmPlasiyerNotTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notTarihiyleKaydedilir() {
        // The saved PLASIYER_KODU comes from this value, hence the "3" expected in the row.
        modDeclare.LngGirdiDepoNo = 3;
        FrmPlasiyerNot ekran = Robolectric.buildActivity(FrmPlasiyerNot.class).setup().get();
        ekran.findViewById(R.id.frmplasiyernot_btntarihac).performClick();
        Dialog tarih = ShadowDialog.getLatestDialog();
        // The date dialog is confirmed without picking a date, so the stored TARIH is expected to
        // equal UtilBlt.Tarih().
        tarih.findViewById(R.id.btnChangeDate).performClick();
        ((EditText) ekran.findViewById(R.id.frmPlasiyerNot_edtxtAciklama)).setText("Market yarın kapalı");
        ekran.findViewById(R.id.frmPlasiyerNot_btnKaydet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the positive click lets the save and the list refresh run before the table
        // and adapter are read.
        ShadowLooper.idleMainLooper();

        Cursor c = UtilBlt.readSqliteTableReturnCursor("SELECT ACIKLAMA, PLASIYER_KODU, TARIH FROM PlasiyerNot", app);
        assertTrue(c.moveToFirst());
        // Joining the three columns with "|" checks them in one assertion and shows all three
        // values if it fails.
        assertEquals("Market yarın kapalı|3|" + UtilBlt.Tarih(), c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        assertEquals(1, ((android.widget.ListView) ekran.findViewById(R.id.frmPlasiyerNot_lstMasraf)).getAdapter().getCount());
    }
}
