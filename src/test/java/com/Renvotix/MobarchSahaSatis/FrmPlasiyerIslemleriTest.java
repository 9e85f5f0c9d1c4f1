/*
 * Clicks both buttons on one FrmPlasiyerIslemleri instance and checks the started activity and the
 * shared static flag after each click.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The old salesperson menu: goods in (Depoislemi 1) and goods out (0) open the depot choice. */
@RunWith(RobolectricTestRunner.class)
public class FrmPlasiyerIslemleriTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void malKabulVeCikisDepoSeciminiAcar() {
        FrmPlasiyerIslemleri ekran = Robolectric.buildActivity(FrmPlasiyerIslemleri.class).setup().get();
        // Starting from 0 makes the change to 1 after the goods-in click visible.
        modDeclare.Depoislemi = 0;
        ekran.findViewById(R.id.frmplasiyerislemleri_btnMalKabul).performClick();
        // getNextStartedActivity consumes the intent it returns, so the second check sees only the
        // intent from the second click.
        assertEquals(FrmDepo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, modDeclare.Depoislemi);
        ekran.findViewById(R.id.frmplasiyerislemleri_btnMalCikis).performClick();
        assertEquals(FrmDepo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The goods-out click must write 0 back rather than leave the 1 from the first click.
        assertEquals(0, modDeclare.Depoislemi);
    }
}
