package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 49–51: dark mode, log out, share the device id. */
@RunWith(RobolectricTestRunner.class)
public class FrmAyarlarTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Merkez merkez;

    @Before public void baslat() throws Exception {
        merkez = new Merkez();
        UtilBlt.executeQueryLocal("INSERT INTO OturumDurumu (Tip, Kullanici, Sifre, Hatirla) VALUES (1, '7', '', 1)", app);
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.frmAyarlarCagian = 0;
        gunduzModu();
    }
    @After public void bitir() {
        merkez.close();
        gunduzModu();
    }

    /** Screens that earlier tests left started would be recreated by a night-mode change: forget them first. */
    private static void gunduzModu() {
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActiveDelegates")).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private Intent sonraki() { return shadowOf(app).getNextStartedActivity(); }

    @Test
    public void karanlikModSplasherIleAcilir() {
        ActivityController<FrmMain> mainEkran = Robolectric.buildActivity(FrmMain.class).setup();
        FrmMain main = mainEkran.get();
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
        assertEquals(FrmMain.class.getName(), sonraki().getComponent().getClassName());
    }

    @Test
    public void oturumKapatilincaPlasiyerYenidenSecilir() throws Exception {
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtSaticiAd, intSatisSekli) VALUES (9, 'Ayşe Kaya', 1)");
        FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
        ayarlar.findViewById(R.id.frmayarlar_btnoturum).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ayarlar).getResultCode());
        Cursor oturum = UtilBlt.readSqliteTableReturnCursor("SELECT Tip FROM OturumDurumu", app);
        assertTrue(oturum.moveToFirst());
        assertEquals(0, oturum.getInt(0));

        FrmSplasher splasher = Robolectric.buildActivity(FrmSplasher.class).setup().get();
        ListView liste = splasher.findViewById(R.id.frmsplasher_lstplasiyer);
        for (int i = 0; i < 100 && (liste.getAdapter() == null || liste.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, liste.getAdapter().getCount());
        liste.performItemClick(null, 0, 0);
        assertEquals(FrmMain.class.getName(), sonraki().getComponent().getClassName());
        assertEquals("9", modDeclare.PlasiyerKoduAna);
        oturum = UtilBlt.readSqliteTableReturnCursor("SELECT Tip, Kullanici FROM OturumDurumu", app);
        assertTrue(oturum.moveToFirst());
        assertEquals("1/9", oturum.getInt(0) + "/" + oturum.getString(1));
    }

    @Test
    public void cihazIdPaylasilir() {
        FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
        ayarlar.findViewById(R.id.frmayarlar_btnidpaylas).performClick();
        Intent secici = sonraki();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        String id = UtilBlt.getCihazId(app);
        assertEquals(36, id.length());
        assertEquals(id, paylas.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(id, ((TextView) ayarlar.findViewById(R.id.frmayarlar_txtserino)).getText().toString());
    }
}
