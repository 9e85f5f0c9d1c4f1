/*
 * Checks where the splash activity sends the user when started from the package's launch intent.
 * With an empty database it opens the connection-settings screen, and with a saved connection plus
 * a remembered session it opens the main screen. Each test reads only the next started activity,
 * so any seeding must happen before baslat runs.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrmSplasherTest {

    /**
     * Starts the splash activity as the launcher would and returns the first intent it started, so
     * the caller can read the target's class name.
     */
    private Intent baslat() {
        Application app = RuntimeEnvironment.getApplication();
        Intent giris = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(FrmSplasher.class, giris).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void yeniCihazBaglantiEkraninaGider() {
        assertEquals(FrmBaglantiBilgileri.class.getName(), baslat().getComponent().getClassName());
        assertEquals(1, modDeclare.SplasherCagirdi);
    }

    @Test
    public void kayitliBaglantiVeOturumlaAnaEkranaGider() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a saved connection and a remembered session (Hatirla 1) for salesperson 7. Both
        // rows must exist before baslat, because the splash makes its choice as it starts.
        new dbBaglanti(app).getWritableDatabase().execSQL(
                "INSERT INTO tBaglantiBilgileri(LOCALSQLIP,SIRKET,REMOTESQLIP,DEMO) VALUES ('127.0.0.1:1433','DEMO','127.0.0.1:1433',0)");
        UtilBlt.executeQueryLocal("INSERT INTO OturumDurumu (Tip, Kullanici, Sifre, Hatirla) VALUES (1, '7', '', 1)", app);
        assertEquals(FrmMain.class.getName(), baslat().getComponent().getClassName());
        // The main salesperson code is taken from the session row's Kullanici column.
        assertEquals("7", modDeclare.PlasiyerKoduAna);
    }
}
