/*
 * Robolectric tests of FrmCariHareket, which lists the selected customer's account movements
 * newest first, each with a running balance. The tests cover the date-range filter with its
 * carried-over rows, sharing the statement as a spreadsheet or as a PDF attached to an e-mail
 * chooser, and the document lines that FrmBelgeDetaylari fetches from the Merkez server. hazirla
 * selects customer M1 and stores three of M1's movements plus one of customer M9, which must never
 * appear. The paylas helper does the share step for both formats: it presses the button, checks
 * the intents and reads back the written file.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account statement, its date range, document detail from the server and the PDF/spreadsheet share
 * (the PDF's native writer is the test shadow PdfYazici). */
@RunWith(RobolectricTestRunner.class)
public class FrmCariHareketTest {

    @Before public void hazirla() {
        Rota.temizle();
        Rota.musteri("M1", "Bakkal Ali", null);
        Rota.secili("M1");
        modDeclare.MusteriMailAdresleri = "ali@bakkal.com.tr";
        // M1's movements give a balance of 100 − 40 + 30 = 90. F-9 belongs to M9 and serves to
        // check that only the selected customer's rows are shown.
        UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz (txtMusteriKod, DtTarih, DtVadeTarihi, txtBelgeNo, txtAciklama, DblBorc, DblAlacak, HarPlaKodu, HarPlaAdi, txtTamAciklama) VALUES"
                + " ('M1', '2026-01-05', '2026-02-05', 'F-1', 'SATIŞ FATURASI', 100, 0, 7, 'Ali', ''),"
                + " ('M1', '2026-02-10', '2026-02-10', 'T-1', 'TAHSILAT', 0, 40, 7, 'Ali', ''),"
                + " ('M1', '2026-03-15', '2026-04-15', 'F-2', 'SATIŞ FATURASI', 30, 0, 7, 'Ali', ''),"
                + " ('M9', '2026-02-11', '2026-02-11', 'F-9', 'SATIŞ FATURASI', 500, 0, 7, 'Ali', '')", Rota.c);
    }

    private static CariHareket satir(ListView l, int i) { return (CariHareket) l.getAdapter().getItem(i); }

    @Test
    public void hareketlerTarihAraligiBelgeDetayiVePaylasim() throws Exception {
        FrmCariHareket a = Robolectric.buildActivity(FrmCariHareket.class).setup().get();
        ListView l = a.findViewById(R.id.frmCahar_lstHareket);
        // Three rows are shown, because F-9 belongs to another customer.
        assertEquals(3, l.getAdapter().getCount());
        assertEquals("F-2", satir(l, 0).getBelgeNo());                            // newest first, balance carried
        assertTrue(satir(l, 0).getBakiye().contains("90"));

        a.findViewById(R.id.frmcarihareket_swTarihKisit).performClick();
        a.findViewById(R.id.frmcarihareket_btnBaslangicTarihi).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.dpResult)).updateDate(2026, 1, 1);
        d.findViewById(R.id.btnChangeDate).performClick();
        ((TextView) a.findViewById(R.id.frmcarihareket_txtBitisTarih)).setText("28.02.2026");
        // The end date is typed directly in dd.MM.yyyy form, without the picker.
        a.findViewById(R.id.frmcarihareket_btnUygula).performClick();
        assertEquals("01.02.2026", ((TextView) a.findViewById(R.id.frmcarihareket_txtBaslangicTarih)).getText().toString());
        // With the range 01.02 to 28.02, F-1 (5 January) falls before it and becomes the bottom
        // carried-over row with a balance of 100. T-1 lies inside the range. The top row's balance
        // of 90 equals 100 − 40 + 30, so it also takes in F-2, dated 15 March.
        assertEquals(3, l.getAdapter().getCount());                              // carry-over, T-1, carry-forward
        assertTrue(satir(l, 2).getBelgeTip().endsWith("ÖNCEKİ DEVİR"));
        assertTrue(satir(l, 2).getBakiye().contains("100"));
        assertEquals("T-1", satir(l, 1).getBelgeNo());
        assertTrue(satir(l, 0).getBakiye().contains("90"));

        // The spreadsheet holds the in-range T-1 and never the other customer's F-9.
        String icerik = paylas(a, R.id.frmcarihareket_btnPaylasExcel, ".xls");
        assertTrue(icerik.contains("T-1") && !icerik.contains("F-9"));
    }

    /** Presses a share button; returns the shared file's text after checking the chooser's e-mail intent. */
    private static String paylas(FrmCariHareket a, int dugme, String uzanti) throws Exception {
        // external storage holds the app's files dir, as on a device
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                a.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().toPath());
        // The file is written and shared when the button is clicked. The directory set just before
        // this makes the app's files directory lie under external storage, as it does on a device.
        a.findViewById(dugme).performClick();
        Intent paylas = shadowOf(a).getNextStartedActivity();
        // The latest toast text is used as the assertion message, so if no chooser starts, the
        // failure shows the error the screen reported.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), paylas);
        assertEquals(Intent.ACTION_CHOOSER, paylas.getAction());
        Intent gonder = paylas.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, gonder.getAction());
        // The recipient comes from modDeclare.MusteriMailAdresleri, which hazirla sets.
        assertArrayEquals(new String[]{"ali@bakkal.com.tr"}, gonder.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String ad = ((Uri) gonder.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
        assertTrue(ad.endsWith(uzanti));
        // The shared file is expected directly in the app's external files directory, under the
        // last segment of the stream URI.
        return new String(java.nio.file.Files.readAllBytes(new File(a.getExternalFilesDir(null), ad).toPath()), "UTF-8");
    }

    @Test
    @Config(shadows = PdfYazici.class)
    public void uzunEkstrePdfOlarakSayfalaraBolunur() throws Exception {
        // Seventy more rows give M1 73 movements, too many for one page. PdfYazici's output
        // records the page count, and the test expects "2 sayfa".
        for (int i = 0; i < 70; i++) {
            UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz (txtMusteriKod, DtTarih, DtVadeTarihi, txtBelgeNo, txtAciklama, DblBorc, DblAlacak, HarPlaKodu, HarPlaAdi, txtTamAciklama)"
                    + " VALUES ('M1', '2026-05-01', '2026-05-01', 'F-" + (10 + i) + "', 'SATIŞ FATURASI', 1, 0, 7, 'Ali', '')", Rota.c);
        }
        FrmCariHareket a = Robolectric.buildActivity(FrmCariHareket.class).setup().get();
        assertEquals("%PDF-1.4\n%2 sayfa\n", paylas(a, R.id.frmcarihareket_btnPaylasPdf, ".pdf"));
    }

    @Test
    public void satisFaturasininSatirlariMerkezdenGelir() throws Exception {
        // The try block closes the Merkez server even if an assertion fails.
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI) VALUES ('ST1', 'Ayran')");
            // The server line for F-2 has 3 units with STHAR_NF 9, and the expected net amount is
            // 3 × 9 = 27.00.
            merkez.sql("INSERT INTO tStokMasterHareket (FISNO, STOK_KODU, STHAR_GCMIK, STHAR_GCKOD, STHAR_FTIRSIP, STHAR_BGTIP, STHAR_BF, STHAR_NF)"
                    + " VALUES ('F-2', 'ST1', 3, 'C', '1', 'F', 10, 9)");
            FrmCariHareket a = Robolectric.buildActivity(FrmCariHareket.class).setup().get();
            // Clicking row 0, the newest movement F-2, must store its document number globally and
            // start FrmBelgeDetaylari.
            shadowOf((ListView) a.findViewById(R.id.frmCahar_lstHareket)).performItemClick(0);
            Intent detay = shadowOf(a).getNextStartedActivity();
            assertEquals(FrmBelgeDetaylari.class.getName(), detay.getComponent().getClassName());
            assertEquals("F-2", modDeclare.SecilenHareketBelgeNo);

            FrmBelgeDetaylari b = Robolectric.buildActivity(FrmBelgeDetaylari.class, detay).setup().get();
            ListView l = b.findViewById(R.id.frmalthesap_lsthesap);
            // The detail lines arrive after a server call, so the test waits until the one line is
            // shown.
            Belge.bekle(() -> l.getAdapter() != null && l.getAdapter().getCount() == 1);
            BelgeDetay s = (BelgeDetay) l.getAdapter().getItem(0);
            assertEquals("ST1", s.getKod());
            assertEquals("Ayran", s.getAd());
            assertTrue(s.getNetTutar().startsWith("27.00"));
        }
    }

    @Test
    public void belgeDetayiAlinamazsaHataGosterilir() throws Exception {
        new Merkez().close();                                                    // the server is gone
        // These globals are set directly, as the list click would set them, because the test opens
        // FrmBelgeDetaylari without going through the list.
        modDeclare.SecilenHareketBelgeNo = "F-2";
        modDeclare.HareketSecilenTip = 1;
        Robolectric.buildActivity(FrmBelgeDetaylari.class).setup();
        // The failed server call is reported by a toast that starts with "Belge Detayları
        // Alınırken Hata".
        Belge.bekle(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Belge Detayları Alınırken Hata"));
    }
}
