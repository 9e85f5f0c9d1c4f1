/*
 * Robolectric tests of the settings screen FrmAyarlar. Turning night mode on finishes the screen
 * with RESULT_OK and saves the preference; FrmMain reacts by finishing and starting FrmSplasher,
 * which applies the mode and opens a dark FrmMain. Logging out sets the session row's Tip to 0,
 * and another salesperson can then be picked from FrmSplasher's list. Sharing the device id opens
 * a send chooser. Before each test a signed-in session for user '7' is stored and day mode is
 * forced; because the night mode and modDeclare fields are static, their values would otherwise
 * carry from one test into the next.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings: dark mode, log out, share the device id. */
@RunWith(RobolectricTestRunner.class)
public class FrmAyarlarTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Merkez merkez;

    @Before public void baslat() throws Exception {
        merkez = new Merkez();
        // Stores a signed-in session (Tip 1) for user '7'. The tests later expect Tip 0 after
        // logging out and "1/9" after salesperson 9 signs in.
        UtilBlt.executeQueryLocal("INSERT INTO OturumDurumu (Tip, Kullanici, Sifre, Hatirla) VALUES (1, '7', '', 1)", app);
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.frmAyarlarCagian = 0;
        // An earlier test may have left night mode as the static default, so day mode is forced
        // before FrmMain is built.
        gunduzModu();
    }
    @After public void bitir() {
        merkez.close();
        // Day mode is restored after the test so that the night mode switched on in
        // karanlikModSplasherIleAcilir does not reach later tests.
        gunduzModu();
    }

    /** Screens that earlier tests left started would be recreated by a night-mode change: forget them first. */
    private static void gunduzModu() {
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActiveDelegates")).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Each call takes the next recorded start intent off the shadow application's queue, so
     * successive calls return successive starts, and null when none is left.
     */
    private Intent sonraki() { return shadowOf(app).getNextStartedActivity(); }

    /** The screen's background, as the window draws it, is dark. */
    private static boolean koyu(Activity ekran) {
        // A luminance below 0.5 counts as dark. The cast fails with ClassCastException if the
        // window background is not a plain ColorDrawable.
        return Color.luminance(((ColorDrawable) ekran.getWindow().getDecorView().getBackground()).getColor()) < 0.5f;
    }

    @Test
    public void karanlikModSplasherIleAcilir() {
        ActivityController<FrmMain> mainEkran = Robolectric.buildActivity(FrmMain.class).setup();
        FrmMain main = mainEkran.get();
        assertFalse(koyu(main));
        main.findViewById(R.id.frmmain_btnayarlar).performClick();
        Intent ayarlarIstek = sonraki();
        ActivityController<FrmAyarlar> ayarlarEkran = Robolectric.buildActivity(FrmAyarlar.class, ayarlarIstek).setup();
        FrmAyarlar ayarlar = ayarlarEkran.get();
        ayarlar.findViewById(R.id.frmayarlar_chkkaranlikmod).performClick();
        assertTrue(ayarlar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ayarlar).getResultCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(DayNightMode.NIGHT_MODE, false));

        shadowOf(main).receiveResult(ayarlarIstek, Activity.RESULT_OK, shadowOf(ayarlar).getResultIntent());
        Intent yeniden = sonraki();
        assertEquals(FrmSplasher.class.getName(), yeniden.getComponent().getClassName());
        assertTrue(main.isFinishing());
        ayarlarEkran.pause().stop().destroy();   // both have finished: Android closes them
        mainEkran.pause().stop().destroy();
        Robolectric.buildActivity(FrmSplasher.class, yeniden).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Intent yeniMain = sonraki();
        assertEquals(FrmMain.class.getName(), yeniMain.getComponent().getClassName());
        assertTrue(koyu(Robolectric.buildActivity(FrmMain.class, yeniMain).setup().get()));
    }

    /** Oturum kapat, then the salesperson at this place of FrmSplasher's list (by name) signs in: FrmMain opens. */
    private FrmMain oturumAc(int sira) {
        // Logs out through FrmAyarlar and checks that the session row's Tip is now 0. It then
        // signs in from FrmSplasher's list at position sira. With the test's rows sorted by name,
        // sira 0 is "Ali Veli" (code 7) and sira 1 is "Ayşe Kaya" (code 9).
        FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
        ayarlar.findViewById(R.id.frmayarlar_btnoturum).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ayarlar).getResultCode());
        Cursor oturum = UtilBlt.readSqliteTableReturnCursor("SELECT Tip FROM OturumDurumu", app);
        assertTrue(oturum.moveToFirst());
        assertEquals(0, oturum.getInt(0));

        ListView liste = Robolectric.buildActivity(FrmSplasher.class).setup().get().findViewById(R.id.frmsplasher_lstplasiyer);
        Belge.bekle(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 2);
        // Only the position matters here; the clicked view is null and the id is 0.
        liste.performItemClick(null, sira, 0);
        Intent main = sonraki();
        assertEquals(FrmMain.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(FrmMain.class, main).setup().get();
    }

    private static String plasiyerAdi(Activity ekran) {
        return ((TextView) ekran.findViewById(R.id.frmmain_plasiyeradi)).getText().toString();
    }

    /** The device holds salesperson 7's data; 9 signs in: 9 stands and must receive data; 7 again finds it. */
    @Test
    public void oturumKapatilincaPlasiyerYenidenSecilir() throws Exception {
        // The server lists both salespersons, but the local Satici table and the parameter tables
        // hold data for 7 only, so 9 signs in with nothing on the device.
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtSaticiAd, intSatisSekli) VALUES (9, 'Ayşe Kaya', 1), (7, 'Ali Veli', 1)");
        UtilBlt.executeQueryLocal("INSERT INTO Satici (LngSaticiKod, txtSaticiAd) VALUES (7, 'Ali Veli')", app);
        UtilBlt.executeQueryLocal("INSERT INTO ElterParamGenel (BAGLI_CARI) VALUES (0)", app);
        UtilBlt.executeQueryLocal("INSERT INTO ElterParamSatici (SATICI_KODU) VALUES (7)", app);

        FrmMain main = oturumAc(1);
        // Signing in as 9 sets the global salesperson code and rewrites the session row to Tip 1,
        // user '9'.
        assertEquals("9", modDeclare.PlasiyerKoduAna);
        Cursor oturum = UtilBlt.readSqliteTableReturnCursor("SELECT Tip, Kullanici FROM OturumDurumu", app);
        assertTrue(oturum.moveToFirst());
        assertEquals("1/9", oturum.getInt(0) + "/" + oturum.getString(1));
        assertTrue(plasiyerAdi(main).contains("Ayşe Kaya"));
        // Because 9 has no local data, FrmMain shows an alert that asks the user to receive data
        // ("Bilgi al işlemi yapınız").
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Bilgi al işlemi yapınız"));

        // FrmPlasiyerSec, the data-receiving screen, must show the newly signed-in salesperson 9
        // rather than the 7 whose data the device holds.
        FrmPlasiyerSec bilgiAl = Robolectric.buildActivity(FrmPlasiyerSec.class).setup().get();
        assertEquals("9", ((TextView) bilgiAl.findViewById(R.id.frmplasiyersec_lblplskod)).getText().toString());
        assertEquals("Ayşe Kaya", ((TextView) bilgiAl.findViewById(R.id.frmplasiyersec_lblplsad)).getText().toString());
        // The test waits until the data-receiving process shows a dialog whose message contains
        // "lisans".
        Belge.bekle(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("lisans"));

        // Signing back in as 7 at position 0 shows "Ali Veli" again, because 7's local rows were
        // not removed.
        assertTrue(plasiyerAdi(oturumAc(0)).contains("Ali Veli"));
        assertEquals("7", modDeclare.PlasiyerKoduAna);
    }

    @Test
    public void cihazIdPaylasilir() {
        FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
        ayarlar.findViewById(R.id.frmayarlar_btnidpaylas).performClick();
        Intent secici = sonraki();
        // The share button starts a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        String id = UtilBlt.getCihazId(app);
        // The id must be 36 characters long, and the same text must appear both in the shared
        // message and in the screen's serial-number field.
        assertEquals(36, id.length());
        assertEquals(id, paylas.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(id, ((TextView) ayarlar.findViewById(R.id.frmayarlar_txtserino)).getText().toString());
    }
}
