/*
 * Robolectric tests of FrmMusteri, the route list: day tabs, the visited filter, title search, the
 * detail dialog's map intent, the password challenge for out-of-order picks, sub-accounts through
 * FrmAltHesap, and the GPS distance check before FrmMenu opens. The static helpers liste, kod,
 * sonraki and sifreGir are also used by the other screen tests. For GPS, gpsIleSec feeds fixes
 * until a decision dialog appears.
 */
package com.Renvotix.MobarchSahaSatis;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The route list, its filters, picking a customer and the checks on the way to FrmMenu. */
@RunWith(RobolectricTestRunner.class)
public class FrmMusteriTest {

    /**
     * M1 is already visited (ZiyaretKaydi 'S') and off Monday; M2 is unvisited and has
     * coordinates, which the map and GPS tests rely on.
     */
    @Before public void hazirla() {
        Rota.temizle();
        Rota.musteri("M1", "Bakkal Ali", "ZiyaretKaydi = 'S', Pazartesi = 0, Sira = 1");
        Rota.musteri("M2", "Market Veli", "Sira = 2, txtLatitude = '38.4', txtLongitude = '27.1'");
    }

    /**
     * Runs the looper, then measures and lays the RecyclerView out at 1000×4000 so its rows exist
     * as children; without layout, getChildAt would return null.
     */
    static RecyclerView liste(Activity a) {
        RecyclerView rv = a.findViewById(R.id.frmMusteri_lstMusteri);
        ShadowLooper.idleMainLooper();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    static String kod(RecyclerView rv, int i) {
        // Reads the customer code from the i-th laid-out row, not from the adapter, so the row
        // must be on screen within the 4000-pixel layout.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.musterisecimi_MusteriKod)).getText().toString();
    }

    /**
     * Depth-first search for the first ListView under v; returns null when none is found.
     */
    private static android.widget.ListView bul(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = bul(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    static Intent sonraki(Activity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Answers the challenge as the centre does, from the codes the dialog shows; yanlis is added to the first answer. */
    static void sifreGir(Dialog d, int yanlis) {
        // Each shown code is divided and shifted, then re-encoded; for example, a first code of
        // 300 gives ss = 300 / 3 − 66 = 34, and an answer of (34 + 75) × 5 = 545, plus yanlis.
        // Integer division drops any remainder.
        int ss = Integer.parseInt(((TextView) d.findViewById(R.id.Sifre_txtSifre1)).getText().toString()) / 3 - 66;
        int mm = Integer.parseInt(((TextView) d.findViewById(R.id.Sifre_txtSifre2)).getText().toString()) / 7 - 84;
        int hh = Integer.parseInt(((TextView) d.findViewById(R.id.Sifre_txtSifre3)).getText().toString()) / 9 - 75;
        ((TextView) d.findViewById(R.id.Sifre_MerSif1)).setText(String.valueOf((ss + 75) * 5 + yanlis));
        ((TextView) d.findViewById(R.id.Sifre_MerSif2)).setText(String.valueOf((mm + 47) * 4));
        ((TextView) d.findViewById(R.id.Sifre_MerSif3)).setText(String.valueOf((hh + 59) * 6));
        d.findViewById(R.id.Sifre_ButonOnay).performClick();
    }

    @Test
    public void gunSekmesiAramaZiyaretFiltresiVeKartSecimiMenuyeGider() {
        FrmMusteri a = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        assertEquals(2, liste(a).getAdapter().getItemCount());

        // The visited filter is a toggle: the first click leaves only M2 and the second click
        // restores both customers.
        a.findViewById(R.id.frmmusteri_btnZiyaret).performClick();          // only customers not visited yet
        assertEquals(1, liste(a).getAdapter().getItemCount());
        assertEquals("M2", kod(liste(a), 0));
        a.findViewById(R.id.frmmusteri_btnZiyaret).performClick();

        ((TabLayout) a.findViewById(R.id.frmmusteri_tbgunler)).getTabAt(1).select();   // Monday: M1 is not on it
        assertEquals(1, liste(a).getAdapter().getItemCount());
        ((TabLayout) a.findViewById(R.id.frmmusteri_tbgunler)).getTabAt(7).select();

        a.findViewById(R.id.frmmusteri_btnAra).performClick();
        ((android.view.ViewGroup) a.findViewById(R.id.frmmusteri_pnlArama)).getChildAt(0).performClick();   // search field: title
        ShadowLooper.idleMainLooper();
        // The search-field options open in their own window, so the newest root view is read from
        // WindowManagerGlobal's internal list and searched for its ListView.
        java.util.List<View> pencereler = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        android.widget.ListView secenekler = bul(pencereler.get(pencereler.size() - 1));
        secenekler.performItemClick(null, 1, 1);
        assertEquals(1, modDeclare.MusteriAramaFiltreIndex);
        ((TextView) a.findViewById(R.id.frmMusteri_txtUnvan)).setText("bakk");
        RecyclerView rv = liste(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("M1", kod(rv, 0));

        rv.getChildAt(0).findViewById(R.id.musterisecim_cardclick).performClick();
        assertEquals(FrmMenu.class.getName(), sonraki(a).getComponent().getClassName());
        assertEquals("M1", modDeclare.SecilenAsilMusteri);
    }

    @Test
    public void haritaMusterininKonumunuAcar() {
        FrmMusteri a = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        liste(a).getChildAt(1).findViewById(R.id.musterisecim_btnackapa).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.musteridetay_btnHarita).performClick();
        // The map intent is a geo: URI with M2's coordinates repeated as the query, followed by
        // the name in parentheses.
        assertEquals("geo:38.4,27.1?q=38.4,27.1(Market Veli )", sonraki(a).getDataString());
    }

    @Test
    public void siraDisiMusteriSifreIsterYanlisCevapGecmez() {
        modDeclare.RootSirasiTakip = 1;
        UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET ZiyaretKaydi = '', Pazartesi = 1", Rota.c);
        FrmMusteri a = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        TabLayout gunler = a.findViewById(R.id.frmmusteri_tbgunler);
        // With order tracking on, the all-days tab must not stay selected.
        gunler.getTabAt(0).select();                                                  // all days: refused on a tracked route
        assertNotEquals(0, gunler.getSelectedTabPosition());
        RecyclerView rv = liste(a);
        // Row 1 is M2, which comes after M1 in Sira order, so picking it first must raise the
        // password challenge.
        rv.getChildAt(1).findViewById(R.id.musterisecim_cardclick).performClick();   // M2 before M1
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        sifreGir(d, 1);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Hatalı Şifre"));

        // The same dialog stays open after a wrong answer, so a correct retry on it must reach
        // FrmMenu.
        sifreGir(d, 0);
        assertEquals(FrmMenu.class.getName(), sonraki(a).getComponent().getClassName());
    }

    @Test
    public void firmaMusterisiAltHesaptanMenuyeGider() {
        // intMusteriKod = 1 sends a pick to FrmAltHesap, and the chosen Firma row must become
        // txtAnaCariKod.
        UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET intMusteriKod = 1", Rota.c);
        UtilBlt.executeQueryLocal("INSERT INTO Firma (txtAnaFirmaKod, txtAnaFirmaUnvan) VALUES ('F1', 'Alt Firma')", Rota.c);
        FrmMusteri a = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        liste(a).getChildAt(1).findViewById(R.id.musterisecim_cardclick).performClick();
        Intent i = sonraki(a);
        assertEquals(FrmAltHesap.class.getName(), i.getComponent().getClassName());

        FrmAltHesap h = Robolectric.buildActivity(FrmAltHesap.class, i).setup().get();
        android.widget.ListView lst = h.findViewById(R.id.frmalthesap_lsthesap);
        shadowOf(lst).performItemClick(0);
        assertEquals(FrmMenu.class.getName(), sonraki(h).getComponent().getClassName());
        assertEquals("F1", modDeclare.txtAnaCariKod);
    }

    // ---- GPS check: fixes come from LocationManager's GPS provider, fed by its shadow

    private Dialog gpsIleSec(int mod, int satir, double enlem, double boylam) throws Exception {
        // Sets the GPS mode and a 100 m limit, grants location, enables the provider and picks row
        // satir; then, for up to 10 s, it advances the looper, feeds a fresh 5 m-accurate fix and
        // returns the first showing AlertDialog that is not a ProgressDialog.
        modDeclare.intGpsKontrolVar = mod;
        modDeclare.GpsKontrolMetre = 100;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FrmMusteri a = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        liste(a).getChildAt(satir).findViewById(R.id.musterisecim_cardclick).performClick();
        long son = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < son) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);   // the request asks for a fix a second
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(enlem);
            l.setLongitude(boylam);
            l.setAccuracy(5);
            // Both time fields are set to now so that each fix is current.
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            ShadowLooper.idleMainLooper();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog)) return d;
        }
        fail("no GPS answer");
        return null;
    }

    @Test
    public void uzaktakiMusteriMod1deReddedilirMod3teDevamEdilir() throws Exception {
        // 0.01 degrees of latitude is about 1.1 km from M2, far beyond 100 m; mode 1 must hide the
        // positive button, leaving only a way back.
        AlertDialog d = (AlertDialog) gpsIleSec(1, 1, 38.41, 27.1);              // ~1.1 km from M2
        assertTrue(shadowOf(d).getMessage().toString(), shadowOf(d).getMessage().toString().contains("Daha Uzaktasınız"));
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        ShadowAlertDialog.reset();
        AlertDialog d3 = (AlertDialog) gpsIleSec(3, 1, 38.41, 27.1);
        d3.getButton(DialogInterface.BUTTON_POSITIVE).performClick();           // "Devam Et"
        ShadowLooper.idleMainLooper();
        // In mode 3, "Devam Et" must set GpsDurumu to 2.
        assertEquals(2, modDeclare.GpsDurumu);
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may be queued on the application first, so they are skipped until the
        // FrmMenu start is found.
        while (i != null && !i.getComponent().getClassName().equals(FrmMenu.class.getName()))
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
    }

    @Test
    public void koordinatiOlmayanMusterininKonumuKaydedilir() throws Exception {
        // M1 has no stored coordinates, so confirming must save this fix both to MusteriKoordinat
        // and to M1's MusteriSatis row.
        AlertDialog d = (AlertDialog) gpsIleSec(1, 0, 38.5, 27.2);               // M1 has no coordinates
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Cursor k = UtilBlt.readSqliteTableReturnCursor("SELECT txtLatitude, txtLongitude FROM MusteriKoordinat WHERE txtMusteriKod = 'M1'", Rota.c);
        assertTrue(k.moveToFirst());
        assertEquals("38.5", k.getString(0));
        Cursor m = UtilBlt.readSqliteTableReturnCursor("SELECT txtLongitude FROM MusteriSatis WHERE txtMusteriKod = 'M1'", Rota.c);
        m.moveToFirst();
        assertEquals("27.2", m.getString(0));
    }
}
