/*
 * Robolectric tests of FrmMusteriBarkod, which opens a customer from a scanned barcode, and of
 * FrmDolapBarkod, which follows when the customer holds a required cooler. Scans are simulated by
 * answering the zxing SCAN intent through barkodOkut. The tests cover refusing a typed code,
 * picking from a list after the password challenge, route-order tracking, the GPS distance check,
 * releasing location listeners and the cooler barcode match.
 */
package com.Renvotix.MobarchSahaSatis;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** Customer by barcode (with GPSTracker) and the required cooler's barcode. */
@RunWith(RobolectricTestRunner.class)
public class FrmMusteriBarkodTest {
    /**
     * Application context, used here to grant permissions and to reach the shadowed
     * LocationManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * M1 gets coordinates and M2 none; fine location and an enabled GPS provider are set up so
     * that the GPS-checking paths can run.
     */
    @Before public void hazirla() {
        Rota.temizle();
        Rota.musteri("M1", "Bakkal Ali", "txtLatitude = '38.4', txtLongitude = '27.1'");
        Rota.musteri("M2", "Market Veli", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Clicks the scan button, checks that a zxing SCAN intent was started, returns its result with
     * a SCAN_RESULT extra, and runs the looper so the screen handles the result.
     */
    private static void barkodOkut(Activity a, int tus, String barkod) {
        a.findViewById(tus).performClick();
        Intent tarama = shadowOf(a).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", tarama.getAction());
        shadowOf(a).receiveResult(tarama, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barkod));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void elIleKodSifresizGecmezListedenSecimSifreIleMenuyeGider() {
        FrmMusteriBarkod a = Robolectric.buildActivity(FrmMusteriBarkod.class).setup().get();
        EditText kod = a.findViewById(R.id.frmmusteribarkod_txtBarkod);
        kod.setText("M2");
        // Enter on the typed code must be refused with the "El İle Kod" message and must not open
        // the menu.
        kod.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("El İle Kod"));
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.frmmusteribarkod_btnListedenSec).performClick();
        // The list is unlocked only by a correct challenge answer; yanlis 0 leaves the answer
        // unchanged.
        FrmMusteriTest.sifreGir(ShadowDialog.getLatestDialog(), 0);
        ListView lst = a.findViewById(R.id.FrmMusteriBarkod_lstMusteri);
        shadowOf(lst).performItemClick(1);
        assertEquals(FrmMenu.class.getName(), FrmMusteriTest.sonraki(a).getComponent().getClassName());
        assertEquals("M2", modDeclare.SecilenAsilMusteri);
    }

    @Test
    public void rotaSirasiZorunluykenSiradakiGecilemez() {
        modDeclare.RootSirasiTakip = 1;
        modDeclare.FarkliGunListe = 1;
        // With order tracking on and M2 moved to position 2, scanning M2 first must open nothing.
        UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET Sira = 2 WHERE txtMusteriKod = 'M2'", Rota.c);
        FrmMusteriBarkod a = Robolectric.buildActivity(FrmMusteriBarkod.class).setup().get();
        barkodOkut(a, R.id.frmmusteribarkod_btnBarkodOnayla, "BM2");
        assertNull(shadowOf(a).getNextStartedActivity());                       // M1 comes first: password asked
        barkodOkut(a, R.id.frmmusteribarkod_btnBarkodOnayla, "BM1");
        assertEquals(FrmMenu.class.getName(), FrmMusteriTest.sonraki(a).getComponent().getClassName());
    }

    @Test
    public void rotaSirasiZorunluykenTumGunListesiCokmez() {
        // Order tracking with FarkliGunListe left at 0 must still let a scan reach the menu.
        modDeclare.RootSirasiTakip = 1;                                         // FarkliGunListe stays 0
        FrmMusteriBarkod a = Robolectric.buildActivity(FrmMusteriBarkod.class).setup().get();
        barkodOkut(a, R.id.frmmusteribarkod_btnBarkodOnayla, "BM1");
        assertEquals(FrmMenu.class.getName(), FrmMusteriTest.sonraki(a).getComponent().getClassName());
    }

    @Test
    public void gpsYakinindaOkutulanMusteriMenuyeGider() throws Exception {
        modDeclare.intGpsKontrolVar = 1;
        modDeclare.GpsKontrolMetre = 100;
        FrmMusteriBarkod a = Robolectric.buildActivity(FrmMusteriBarkod.class).setup().get();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // 0.0003 degrees of latitude is about 111 km × 0.0003 ≈ 33 m, inside the 100 m limit.
        l.setLatitude(38.4003);                                                  // ~33 m away
        l.setLongitude(27.1);
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
        barkodOkut(a, R.id.frmmusteribarkod_btnBarkodOnayla, "BM1");
        Intent menu = null;
        // Polls for the started activity up to 100 times at 100 ms, about 10 s, before failing on
        // a null intent.
        for (int i = 0; i < 100 && menu == null; i++) { Thread.sleep(100); menu = FrmMusteriTest.sonraki(a); }
        assertEquals(FrmMenu.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, modDeclare.GpsDurumu);
        // The computed distance must be 33 m, give or take 1 m.
        assertEquals(33, modDeclare.GpsHesaplananMesafe, 1);
    }

    @Test
    public void kapananEkranKonumDinlemesiniBirakir() {
        modDeclare.intGpsKontrolVar = 1;
        // Running the full lifecycle through destroy must leave no location listeners registered.
        Robolectric.buildActivity(FrmMusteriBarkod.class).setup().pause().stop().destroy();
        assertEquals(0, shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().size());
    }

    @Test
    public void zorunluDolabiOlanMusteriDolapBarkoduylaMenuyeGider() {
        // D1 is flagged intZorunluStok = 1 with barcode 869001, and M2 holds one unit of it, so
        // opening M2 has to detour through FrmDolapBarkod.
        UtilBlt.executeQueryLocal("INSERT INTO StokSatis (txtStokKod, txtStokAd, txtBarkod, txtBarkod2, txtBarkod3, intZorunluStok) VALUES ('D1', 'Dolap', '869001', '', '', 1)", Rota.c);
        UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod, txtStokKod, txtStokAd, DblMiktar) VALUES ('M2', 'D1', 'Dolap', 1)", Rota.c);
        FrmMusteriBarkod a = Robolectric.buildActivity(FrmMusteriBarkod.class).setup().get();
        barkodOkut(a, R.id.frmmusteribarkod_btnBarkodOnayla, "BM2");
        Intent dolap = FrmMusteriTest.sonraki(a);
        assertEquals(FrmDolapBarkod.class.getName(), dolap.getComponent().getClassName());

        FrmDolapBarkod d = Robolectric.buildActivity(FrmDolapBarkod.class, dolap).setup().get();
        ((TextView) d.findViewById(R.id.frmdolapbarkod_txtbarkod)).setText("111");
        // 111 matches none of D1's barcodes, so the screen must show the "not in the customer's
        // records" message and start nothing.
        d.findViewById(R.id.frmdolapbarkod_btnonay).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Dolap Müşteri Kaydında Yok"));
        assertNull(shadowOf(d).getNextStartedActivity());

        barkodOkut(d, R.id.frmdolapbarkod_btnkamera, "869001");
        assertEquals(FrmMenu.class.getName(), FrmMusteriTest.sonraki(d).getComponent().getClassName());
    }
}
