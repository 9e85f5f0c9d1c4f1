/*
 * Drives the end-of-day flow from FrmMain and checks three results: the printed report, the HTML
 * report with its share, and the balance left on account. Each test runs the @Before rows first,
 * one official invoice of 118.5 and one 40 cash collection, both dated today. It then calls
 * gunSonu, which needs a running Merkez server while FrmMain, the filter dialog and its confirm
 * run. CizilenWebView gives the WebView snapshot a real size, and Galeri receives the saved image
 * once the share test registers it under the MediaStore authority.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.graphics.Picture;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** End of day from FrmMain: the report shown and shared, and printed through FrmBasim. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GunSonuTest.CizilenWebView.class)
public class GunSonuTest {
    /** The device's WebView draws its page; Robolectric's draws nothing, so the snapshot gets a size here. */
    @Implements(WebView.class)
    public static class CizilenWebView extends ShadowWebView {
        /**
         * Replaces WebView snapshotting with a picture that has a nonzero size, so the share path
         * has an image to render and save.
         */
        @Implementation
        protected Picture capturePicture() {
            Picture p = new Picture();
            // Recording at 40 by 20 and ending at once gives an empty drawing with fixed
            // dimensions; a zero-sized picture could not become a bitmap.
            p.beginRecording(40, 20);
            p.endRecording();
            return p;
        }
    }

    /** The device's media store, where the shared snapshot is saved. */
    public static class Galeri extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Any insert gets back the given URI with id 1 appended, so the caller always receives a
         * row URI to write the image to.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        /**
         * Every open, whatever the URI, maps to one file named resim.png in the cache directory;
         * the create and read-write mode lets the first write make the file.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new java.io.File(getContext().getCacheDir(), "resim.png"),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }
        /**
         * Nothing reads back through this provider here, so query has no rows to give.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/png"; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh before each test; its bekle returns the text a started print screen sent,
     * which the assertions compare.
     */
    private BtYazici yazici;

    @Before
    public void gununSatislari() throws Exception {
        yazici = new BtYazici();
        // The salesperson code is set before the rows so the report and its queries run for
        // salesperson 7.
        modDeclare.PlasiyerKoduAna = "7";
        // Both dates come from UtilBlt.TarihCevirSql(UtilBlt.Tarih()), so the rows fall on today
        // and the end-of-day queries pick them up.
        RaporBasimTest.sql("INSERT INTO SatisMasterCihaz (txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, txtTarih, DblGenelToplam, intResmi, intiptal, BelgeTuru) VALUES ('A', '000001', 'M1', 'Bakkal Ali', '"
                + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "', 118.5, 1, 0, '')",
                "INSERT INTO TahsilatCihaz (txtMakbuzNo, txtMusteriKod, txtMusteriUnvan, txtTarih, DblNakitMiktar, DblCekMiktar, DblKrediMiktar) VALUES ('T1', 'M1', 'Bakkal Ali', '"
                        + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "', 40, 0, 0)");
    }

    /** Presses an end-of-day button of FrmMain, ticks document details, confirms; returns the started screen. */
    private Intent gunSonu(int dugme) throws Exception {
        try (Merkez merkez = new Merkez()) {
            Activity m = Robolectric.buildActivity(FrmMain.class).setup().get();
            // Idling the main looper lets FrmMain finish the work it posted during setup before
            // the button is clicked.
            ShadowLooper.idleMainLooper();
            m.findViewById(dugme).performClick();
            Dialog filtre = ShadowDialog.getLatestDialog();
            ((CheckBox) filtre.findViewById(R.id.gunsonufiltre_chkBelgedetay)).setChecked(true);
            filtre.findViewById(R.id.gunsonufiltre_btnTamam).performClick();
            // The screen the confirm click started is read from the application's started-activity
            // queue, not from FrmMain's.
            return shadowOf(app).getNextStartedActivity();
        }
    }

    @Test
    public void gunSonuRaporuBelgeDetaylariylaBasilir() throws Exception {
        FrmBasimTest.dizayn("24", 1, new int[]{10002, 1, 1, 0, 0, 11, 0, 0}, new int[]{10065, 2, 1, 0, 2, 8, 1, 0}, new int[]{10134, 2, 2, 0, 0, 10, 0, 0});
        // Adds a 20 note to the 40 cash collection, so the worded total on the printed report
        // comes from 60.
        RaporBasimTest.sql("UPDATE TahsilatCihaz SET DblSenetMiktar = 20");
        Intent basim = gunSonu(R.id.frmmain_btngunsonuyazdir);
        assertEquals(FrmBasim.class.getName(), basim.getComponent().getClassName());
        // Expected print: the customer title from the invoice and from the collection, the 118.50
        // invoice total, and the worded collection total, followed by the design's blank closing
        // lines.
        assertEquals("Bakkal Ali \nBakkal Ali \n  118.50\nAltmışTl  \n\n\n", yazici.bekle(Robolectric.buildActivity(FrmBasim.class, basim).setup().get()));
    }

    /** The page the report screen loaded. */
    private static String rapor(FrmGunSonu g) {
        // Returns the HTML last handed to the report WebView through loadDataWithBaseURL, which is
        // what FrmGunSonu shows.
        return shadowOf((WebView) g.findViewById(R.id.frmgunsonu_webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void gunSonuRaporuGosterilirVePaylasilir() throws Exception {
        Intent ekran = gunSonu(R.id.frmmain_btngunsonugor);
        assertEquals(FrmGunSonu.class.getName(), ekran.getComponent().getClassName());
        FrmGunSonu g = Robolectric.buildActivity(FrmGunSonu.class, ekran).setup().get();
        String html = rapor(g);
        // The customer appears as code-title joined by &nbsp, and both the 118.50 invoice and the
        // 40.00 collection must be in the page.
        assertTrue(html, html.contains("M1-Bakkal&nbspAli") && html.contains("118.50") && html.contains("40.00"));
        // The provider has to be registered before the share click, so that saving the snapshot to
        // the media store reaches Galeri and returns a URI.
        Robolectric.setupContentProvider(Galeri.class, MediaStore.AUTHORITY);
        g.findViewById(R.id.frmgunsonu_btnpaylas).performClick();
        Intent paylas = shadowOf(app).getNextStartedActivity();
        // Sharing must start an ACTION_SEND intent that carries the saved image as EXTRA_STREAM.
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        assertTrue(paylas.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cariBirakilanBakiyedenKrediKartiTahsilatiDusulur() throws Exception {
        // Moves the whole 40 from cash to card, so the only collection is a card one.
        RaporBasimTest.sql("UPDATE TahsilatCihaz SET DblNakitMiktar = 0, DblKrediMiktar = 40");
        // Turns &nbsp into spaces and folds runs of spaces into one, so the check does not depend
        // on column padding.
        String html = rapor(Robolectric.buildActivity(FrmGunSonu.class, gunSonu(R.id.frmmain_btngunsonugor)).setup().get())
                .replace("&nbsp", " ").replaceAll(" +", " ");
        assertTrue(html, html.contains("Cari Birakilan Bakiye 78.50<br>"));   // 118.50 invoiced - 40 by card
    }
}
