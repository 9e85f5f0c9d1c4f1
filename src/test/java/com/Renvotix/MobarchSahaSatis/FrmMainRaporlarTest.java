/*
 * Opens the reports menu FrmMainRaporlar under Robolectric and checks that its buttons lead to the
 * expected screens. It also checks that those screens show figures computed from rows put into a
 * Merkez server's tables, or into the local database for pending orders. ac clicks a button,
 * asserts which activity the intent targets and builds that activity from the same intent. liste
 * and filtreBekle poll the main looper because the report screens fill their lists and filter
 * dialogs from worker threads. Access is controlled by the modDeclare globals each test sets
 * first. The tests read a header row at position 0 and data rows from position 1.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reports menu: server analysis reports (a weekly row drilling into its regions) and pending orders by customer on the Bixolon printer. */
@RunWith(RobolectricTestRunner.class)
public class FrmMainRaporlarTest {
    /**
     * The application whose shadow records the activities that the menu starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bekleyenSiparislerMusteriBazindaBasilir() throws Exception {
        // Created before the menu opens. The button is expected to store BtYazici.MAC as the
        // printer address, and the printed text is read back from BtYazici.
        new BtYazici();
        // One pending order line of 20 with 5 delivered leaves 15, the number the printout must
        // contain next to the customer and product names.
        RaporBasimTest.sql("INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, txtAdres1, txtIl, txtIlce) VALUES ('M1', 'Bakkal Ali', 'Çarşı 1', 'Konya', 'Meram')",
                "INSERT INTO StokSatis (txtStokKod, txtStokAd, txtBirim1Ad, txtBirim2Ad, LngBirim2KatSayi) VALUES ('S1', 'Ayran', 'AD', 'KL', 0.05)",
                "INSERT INTO BekleyenSiparis (SiparisTipi, StokKodu, Miktar, TeslimMiktar, CariKod, SiparisNo) VALUES (1, 'S1', 20, 5, 'M1', 'SP1')");
        // With order tracking on, the bulk pending-order button is expected to be visible.
        modDeclare.BekleyenSiparisTakibiVar = 1;
        modDeclare.Satici_IadeBasmaDizayni = 0;
        Activity r = Robolectric.buildActivity(FrmMainRaporlar.class).setup().get();
        View dugme = r.findViewById(R.id.frmmainraporlar_btnBekleyenSiparisToplu);
        assertEquals(View.VISIBLE, dugme.getVisibility());
        dugme.performClick();
        Intent basim = shadowOf(app).getNextStartedActivity();
        assertEquals(FrmBasimBixilon.class.getName(), basim.getComponent().getClassName());
        assertEquals(BtYazici.MAC, modDeclare.BasimYapilacakYaziciAdresi);
        // Building the print screen from the captured intent runs the print, whose output is
        // checked next.
        Robolectric.buildActivity(FrmBasimBixilon.class, basim).setup();
        String cikti = BtYazici.bixolonCiktisi();
        assertTrue(cikti, cikti.contains("Bakkal Ali") && cikti.contains("Ayran") && cikti.contains("15"));
    }

    /** Clicks a report button of the menu and starts the screen it opens. */
    private Activity ac(int dugme, Class<? extends Activity> ekran) {
        Activity r = Robolectric.buildActivity(FrmMainRaporlar.class).setup().get();
        r.findViewById(dugme).performClick();
        // The menu's intent is read from the application's shadow. The activity is then built from
        // that same intent so its extras reach the report screen.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ekran.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(ekran, i).setup().get();
    }

    /** Waits (max 10 s) until the list is filled by the report's worker thread. */
    static ListView liste(Activity a, int id) throws Exception {
        ListView l = a.findViewById(id);
        // Stops once the adapter holds at least two items (the header plus one data row) or after
        // 500 rounds of 20 ms. A report that has only its header row therefore waits the full time
        // and is returned as it is.
        for (int i = 0; i < 500 && (l.getAdapter() == null || l.getAdapter().getCount() < 2); i++) {
            // Sleeping gives the worker thread time to run, and the idle delivers what it posted
            // to the main thread.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return l;
    }

    @Test
    public void haftalikSatisTutariMerkezdenGelir() throws Exception {
        modDeclare.AnalizRaporlariniGorur = 1;
        modDeclare.AnalizRaporlarindaTumunuGorur = 1;
        modDeclare.PlasiyerKoduAna = "7";
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI, GRUP_KODU) VALUES ('S1', 'Ayran', 'SUT')");
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM, PLASIYER_KODU) VALUES ('M1', 'Bakkal Ali', '7')");
            // Yesterday's sale of 4 units at a net price of 2.5 gives an amount of 10 inside the
            // weekly window.
            merkez.sql("INSERT INTO tStokMasterHareket (STOK_KODU, STHAR_GCMIK, STHAR_GCKOD, STHAR_FTIRSIP, STHAR_TARIH, STHAR_CARIKOD, STHAR_NF) VALUES ('S1', 4, 'C', '1', '"
                    + java.time.LocalDate.now().minusDays(1) + "', 'M1', 2.5)");
            Activity a = ac(R.id.frmmainraporlar_btnHaftalikTutar, FrmRaporBase.class);
            a.findViewById(R.id.frmraporbase_btnUygula).performClick();
            ListView l = liste(a, R.id.frmraporbase_lstRapor);
            AnalizRapor satir = (AnalizRapor) l.getAdapter().getItem(1);
            assertEquals("SUT", satir.getGrupAciklama());
            // Stripping non-digits turns 10 shown with two decimals into 1000, whatever separators
            // the formatting uses.
            assertEquals("1000", satir.getSatirToplam().replaceAll("\\D", ""));
        }
    }

    @Test
    public void haftalikSatisMiktariStokGrubundanBolgeyeIner() throws Exception {
        modDeclare.AnalizRaporlariniGorur = 1;
        modDeclare.PlasiyerKoduAna = "7";
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI, GRUP_KODU) VALUES ('S1', 'Ayran', 'SUT'), ('S2', 'Cips', 'CEREZ')");
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM, PLASIYER_KODU, GRUP_KODU) VALUES ('M1', 'Bakkal Ali', '7', 'KONYA'), ('M2', 'Market Veli', '7', 'KARAMAN')");
            String dun = "'" + java.time.LocalDate.now().minusDays(1) + "'";
            // Yesterday M1 bought 4 and 6 of S1 in group SUT, and M2 bought 9 of S2 in CEREZ, so
            // the quantity report has one row per stock group.
            merkez.sql("INSERT INTO tStokMasterHareket (STOK_KODU, STHAR_GCMIK, STHAR_GCKOD, STHAR_FTIRSIP, STHAR_TARIH, STHAR_CARIKOD) VALUES"
                    + " ('S1', 4, 'C', '1', " + dun + ", 'M1'), ('S1', 6, 'C', '1', " + dun + ", 'M1'), ('S2', 9, 'C', '1', " + dun + ", 'M2')");
            Activity a = ac(R.id.frmmainraporlar_btnHaftalikMiktar, FrmRaporBase.class);
            a.findViewById(R.id.frmraporbase_btnUygula).performClick();
            ListView l = liste(a, R.id.frmraporbase_lstRapor);
            assertEquals(3, l.getAdapter().getCount());                          // header, CEREZ, SUT
            assertEquals("SUT", ((AnalizRapor) l.getAdapter().getItem(2)).getGrupAciklama());
            // Clicking the SUT row starts a regional report for that group, recorded on the report
            // activity itself.
            shadowOf(l).performItemClick(2);
            Intent bolge = shadowOf(a).getNextStartedActivity();
            Activity b = Robolectric.buildActivity(FrmRaporBase.class, bolge).setup().get();
            ListView bl = liste(b, R.id.frmraporbase_lstRapor);
            // Only M1, in region KONYA, bought SUT, so the drill-down has the header and one row
            // totalling 4 + 6 = 10.
            assertEquals(2, bl.getAdapter().getCount());
            AnalizRapor satir = (AnalizRapor) bl.getAdapter().getItem(1);
            assertEquals("KONYA", satir.getGrupAciklama());
            assertEquals("10", satir.getSatirToplam().replaceAll("\\D", ""));
        }
    }

    @Test
    public void vadeAnaliziVeCariYaslandirmaMerkezdenGelir() throws Exception {
        modDeclare.AnalizRaporlariniGorur = 1;
        modDeclare.AnalizRaporlarindaTumunuGorur = 1;
        modDeclare.PlasiyerKoduAna = "7";
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM, PLASIYER_KODU, GRUP_KODU) VALUES ('M1', 'Bakkal Ali', '7', 'G1')");
            // A debit of 300 dated 50 days ago and due 40 days ago.
            merkez.sql("INSERT INTO tCariMasterHareket (CARI_KOD, TARIH, VADE_TARIHI, BELGE_NO, BORC, ALACAK) VALUES ('M1', '"
                    + java.time.LocalDate.now().minusDays(50) + "', '" + java.time.LocalDate.now().minusDays(40) + "', 'F1', 300, 0)");
            Activity a = ac(R.id.frmmainraporlar_btnVadeAnaliz, FrmRaporBaseBorc.class);
            a.findViewById(R.id.frmraporbaseborc_btnUygula).performClick();
            ListView l = liste(a, R.id.frmraporbaseborc_lstRapor);
            AnalizRaporBorc cari = (AnalizRaporBorc) l.getAdapter().getItem(1);
            assertEquals("Bakkal Ali", cari.getCariIsim());
            // The 300 lands in the Tutar60 column, which reads 30000 once separators are removed.
            assertEquals("30000", cari.getTutar60().replaceAll("\\D", ""));
            // Clicking the customer opens FrmSubRaporBase with that customer's documents, and the
            // last row must be invoice F1.
            shadowOf(l).performItemClick(1);
            Intent alt = shadowOf(app).getNextStartedActivity();
            assertEquals(FrmSubRaporBase.class.getName(), alt.getComponent().getClassName());
            Activity s = Robolectric.buildActivity(FrmSubRaporBase.class, alt).setup().get();
            ListView d = liste(s, R.id.frmrapordetay_lstRapor);
            assertEquals("F1", ((AnalizRaporBorcDetay) d.getAdapter().getItem(d.getAdapter().getCount() - 1)).getEvrakNo());
        }
    }

    @Test
    public void tumTemsilciYetkisiYoksaKayitliTercihUygulanmaz() throws Exception {
        modDeclare.AnalizRaporlariniGorur = 1;
        modDeclare.AnalizRaporlarindaTumunuGorur = 0;
        modDeclare.PlasiyerKoduAna = "7";
        // Saved preferences ask for all representatives on all three report screens. Without the
        // permission flag they must be ignored.
        for (String tercih : new String[]{"BorcTemsilci", "TutTemsilci", "AnalizTemsilci"}) UtilBlt.setSharedPreference(app, tercih, "1");
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM, PLASIYER_KODU) VALUES ('M1', 'Bakkal Ali', '7'), ('M2', 'Market Veli', '8')");
            String vade = "'" + java.time.LocalDate.now().minusDays(40) + "'";
            // M1 belongs to representative 7 and M2 to representative 8, and each has an overdue
            // debit.
            merkez.sql("INSERT INTO tCariMasterHareket (CARI_KOD, TARIH, VADE_TARIHI, BELGE_NO, BORC, ALACAK) VALUES ('M1', " + vade + ", " + vade + ", 'F1', 300, 0), ('M2', " + vade + ", " + vade + ", 'F2', 500, 0)");
            Activity a = ac(R.id.frmmainraporlar_btnVadeAnaliz, FrmRaporBaseBorc.class);
            a.findViewById(R.id.frmraporbaseborc_btnUygula).performClick();
            ListView l = liste(a, R.id.frmraporbaseborc_lstRapor);
            assertEquals(2, l.getAdapter().getCount());                          // header and the own customer only
            assertEquals("Bakkal Ali", ((AnalizRaporBorc) l.getAdapter().getItem(1)).getCariIsim());
            // The all-representatives switch starts unchecked despite the stored preference, on
            // the weekly screen and, below, on the analysis screen.
            assertFalse(((SwitchCompat) ac(R.id.frmmainraporlar_btnHaftalikTutar, FrmRaporBase.class).findViewById(R.id.frmraporbase_chkTumTemsilci)).isChecked());
            Activity analiz = ac(R.id.frmmainraporlar_btnAnalizRapor, FrmRaporBaseAnaliz.class);
            assertFalse(((SwitchCompat) analiz.findViewById(R.id.frmraporbaseanaliz_chkTumTemsilci)).isChecked());
            // Lets the analysis screen's filter loading finish before the server is closed.
            filtreBekle();
        }
    }

    /** Waits (max 10 s) until the filter lists of the analysis screen are loaded. */
    private static void filtreBekle() throws Exception {
        // Takes the latest dialog, which is expected to be the analysis screen's filter dialog.
        // With no dialog shown, the wait returns at once.
        android.app.Dialog filtre = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && filtre != null && filtre.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sevkiyatTakibiMerkezdenGelir() throws Exception {
        modDeclare.AnalizRaporlariniGorur = 1;
        modDeclare.AnalizRaporlarindaTumunuGorur = 1;
        modDeclare.PlasiyerKoduAna = "7";
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI) VALUES ('S1', 'Ayran')");
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM) VALUES ('M1', 'Bakkal Ali')");
            merkez.sql("INSERT INTO tSiparisDetay (INCKEYNO, FISNO, STOK_KODU, STHAR_GCMIK, STHAR_CARIKOD) VALUES (1, 'SP1', 'S1', 8, 'M1')");
            merkez.sql("INSERT INTO tKamyonSiparisSevk (EMIRNO, TARIH, SEVKIYATCI_KODU, MIKTAR, YUKLENDI, SIPDETINCKEYNO, STOK_KODU) VALUES ('E1', '"
                    + java.time.LocalDate.now() + "', 7, 6, 1, 1, 'S1')");
            Activity a = ac(R.id.frmmainraporlar_btnSevkiyatTakip, FrmRaporSevkBase.class);
            a.findViewById(R.id.frmraporbase_btnUygula).performClick();
            AnalizRapor satir = (AnalizRapor) liste(a, R.id.frmraporbase_lstRapor).getAdapter().getItem(1);
            // Customer and product come first, then the ordered 8 and the 6 and 6 from the
            // shipment row in the three week columns.
            assertEquals("Bakkal Ali Ayran 8 6 6", satir.getGrupAciklama() + " " + satir.getEkKolonDegeri() + " " + satir.getHafta1Deger() + " " + satir.getHafta2Deger() + " " + satir.getHafta3Deger());
        }
    }

    @Test
    public void cariGrupAnaliziMerkezdenGelir() throws Exception {
        modDeclare.AnalizRaporlariniGorur = 1;
        modDeclare.AnalizRaporlarindaTumunuGorur = 1;
        modDeclare.PlasiyerKoduAna = "7";
        try (Merkez merkez = new Merkez()) {
            // Group G1 is given a name, yet the grouped row is expected to show the code G1.
            merkez.sql("INSERT INTO tCariOzelKodG (GRUP_KOD, GRUP_ISIM) VALUES ('G1', 'Bakkallar')");
            merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI, GRUP_KODU) VALUES ('S1', 'Ayran', 'SUT')");
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM, PLASIYER_KODU, GRUP_KODU) VALUES ('M1', 'Bakkal Ali', '7', 'G1')");
            merkez.sql("INSERT INTO tStokMasterHareket (STOK_KODU, STHAR_GCMIK, STHAR_GCKOD, STHAR_FTIRSIP, STHAR_TARIH, STHAR_CARIKOD, STHAR_NF) VALUES ('S1', 4, 'C', '1', '"
                    + java.time.LocalDate.now().minusDays(1) + "', 'M1', 2.5)");
            Activity a = ac(R.id.frmmainraporlar_btnAnalizRapor, FrmRaporBaseAnaliz.class);
            filtreBekle();
            a.findViewById(R.id.frmraporbaseanaliz_btnUygula).performClick();
            AnalizRapor satir = (AnalizRapor) liste(a, R.id.frmraporbaseanaliz_lstRapor).getAdapter().getItem(1);
            assertEquals("G1", satir.getGrupAciklama());
            // Only the start is checked: the total begins with 4, the quantity moved, not with 10,
            // its 4 × 2.5 amount.
            assertTrue(satir.getSatirToplam(), satir.getSatirToplam().startsWith("4"));
        }
    }

    @Test
    public void grupMusteriKarliligiMusteriyeGoreGruplanir() throws Exception {
        modDeclare.AnalizRaporlariniGorur = 1;
        modDeclare.AnalizRaporlarindaTumunuGorur = 1;
        modDeclare.PlasiyerKoduAna = "7";
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI, GRUP_KODU) VALUES ('S1', 'Ayran', 'SUT')");
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM, PLASIYER_KODU, GRUP_KODU) VALUES ('M1', 'Bakkal Ali', '7', 'G1')");
            merkez.sql("INSERT INTO tStokMasterHareket (STOK_KODU, STHAR_GCMIK, STHAR_GCKOD, STHAR_FTIRSIP, STHAR_TARIH, STHAR_CARIKOD, STHAR_NF) VALUES ('S1', 4, 'C', '1', '"
                    + java.time.LocalDate.now().minusDays(1) + "', 'M1', 2.5)");
            Activity a = ac(R.id.frmmainraporlar_btnAnalizRapor, FrmRaporBaseAnaliz.class);
            filtreBekle();
            ((android.widget.Spinner) a.findViewById(R.id.frmraporbaseanaliz_cmbRaporTipi)).setSelection(9);   // Grup + Müşteri Karlılık
            a.findViewById(R.id.frmraporbaseanaliz_btnUygula).performClick();
            ListView l = liste(a, R.id.frmraporbaseanaliz_lstRapor);
            // In this report type the extra column holds the customer: its header reads Cari
            // Bilgisi and the first data row holds the customer name.
            assertEquals("Cari Bilgisi", ((AnalizRapor) l.getAdapter().getItem(0)).getEkKolonDegeri());
            assertEquals("Bakkal Ali", ((AnalizRapor) l.getAdapter().getItem(1)).getEkKolonDegeri());
        }
    }
}
