/*
 * Robolectric test of FrmMasraf that saves an expense and deletes it again, checking both the
 * MasrafSatis table and the running total label after each step. The save button and the long
 * press each raise a confirmation dialog, and evet answers it before anything is asserted.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

/** Expense entry: saved to MasrafSatis after "Evet", removed again by a long press. */
@RunWith(RobolectricTestRunner.class)
public class FrmMasrafTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the positive button of the newest dialog, then runs the main looper so that work
     * posted by the click finishes before the caller reads the database or labels.
     */
    private static void evet() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void masrafKaydedilirVeSilinir() {
        // The seller code set here must come back in LngSaticiKod, which is why the expected row
        // ends in 7.
        modDeclare.PlasiyerKoduAna = "7";
        FrmMasraf ekran = Robolectric.buildActivity(FrmMasraf.class).setup().get();
        ((EditText) ekran.findViewById(R.id.frmMasraf_edtxtAciklama)).setText("Otopark");
        ((EditText) ekran.findViewById(R.id.frmMasraf_edtxtTutar)).setText("12.5");
        ekran.findViewById(R.id.frmMasraf_btnKaydet).performClick();
        evet();

        Cursor c = UtilBlt.readSqliteTableReturnCursor("SELECT txtTarih, txtAciklama, DblTutar, LngSaticiKod FROM MasrafSatis", app);
        assertTrue(c.moveToFirst());
        // The row is joined into one string so a single assertion shows every column; getDouble
        // turns the stored 12.5 into "12.5", while the total label is expected with two decimals
        // as "12.50".
        assertEquals(UtilBlt.Tarih() + "|Otopark|12.5|7", c.getString(0) + "|" + c.getString(1) + "|" + c.getDouble(2) + "|" + c.getInt(3));
        TextView toplam = ekran.findViewById(R.id.frmMasraf_txtMasraftoplam);
        assertEquals("12.50", toplam.getText().toString());

        ListView liste = ekran.findViewById(R.id.frmMasraf_lstMasraf);
        // The listener is called directly with a null view and position 0, the only row, so the
        // test does not depend on the list having been laid out.
        liste.getOnItemLongClickListener().onItemLongClick(liste, null, 0, 0);
        evet();
        assertEquals(0, UtilBlt.readSqliteTableReturnCursor("SELECT * FROM MasrafSatis", app).getCount());
        assertEquals("0.00", toplam.getText().toString());
    }
}
