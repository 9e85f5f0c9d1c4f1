package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily reports printed through FrmBasim on the "other" printer. */
@RunWith(RobolectricTestRunner.class)
public class RaporBasimTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BtYazici yazici;

    /**
     * Runs before each test; modDeclare fields are static and keep the values an earlier test
     * left, so every one the reports read is set here.
     */
    @Before
    public void yazici() throws Exception {
        yazici = new BtYazici();
        // A null printer address leaves the choice of printer to the report's own settings.
        modDeclare.BasimYapilacakYaziciAdresi = null;
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.SatisSekliSicak = 1;
        modDeclare.FaturalarStoktanDusmesin = 0;
        modDeclare.txtStokAramaTipi = "A";
    }

    /**
     * Runs each statement in turn on the local database; GunSonuTest reuses it, so it is static
     * and takes the application context itself.
     */
    static void sql(String... komutlar) {
        for (String k : komutlar) UtilBlt.executeQueryLocal(k, RuntimeEnvironment.getApplication());
    }

    /** Starts the report, presses its print button, says "Evet" and prints what FrmBasim sends. */
    private String yazdir(Class<? extends Activity> ekran, int dugme) throws Exception {
        // setup() brings the activity to resumed, so its views exist and its list queries have run
        // before the click.
        Activity a = Robolectric.buildActivity(ekran).setup().get();
        a.findViewById(dugme).performClick();
        return evet();
    }

    /** Says "Evet" to the print question and returns what the started FrmBasim prints. */
    private String evet() throws Exception {
        // A report that prints without asking has already started FrmBasim, so its intent is
        // waiting; a null means a question is still pending.
        Intent basim = shadowOf(app).getNextStartedActivity();
        if (basim == null) basim = evetDenince();
        assertEquals(FrmBasim.class.getName(), basim.getComponent().getClassName());
        // Clears the recorded dialogs so a later getLatestAlertDialog in the same test does not
        // find this report's question.
        ShadowAlertDialog.reset();
        return yazici.bekle(Robolectric.buildActivity(FrmBasim.class, basim).setup().get());
    }

    private Intent evetDenince() throws Exception {
        // While the latest alert is a ProgressDialog the report is still loading. The loop polls
        // every 20 ms and idles the main looper, for at most 100 tries or about 2 seconds.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Once the progress dialog is gone, the latest alert is the print question, and its
        // positive button is "Evet".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void ziyaretRaporuKilometreGirildiyseBasilir() throws Exception {
        FrmBasimTest.dizayn("9", 1, new int[]{10002, 1, 1, 0, 0, 12, 0, 0}, new int[]{10152, 1, 1, 13, 0, 10, 0, 0});
        sql("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, txtTarih) VALUES ('M1', 'Bakkal Ali', 'SATIS', '2026-12-17')",
                "INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, txtTarih) VALUES ('M2', 'Market Veli', 'MÜŞTERİ GİRİŞİ', '2026-12-17')");
        Activity z = Robolectric.buildActivity(FrmZiyaret.class).setup().get();
        z.findViewById(R.id.frmziyaret_btnPrint).performClick();
        // Without a kilometre row for the salesperson, printing stops with this warning and no
        // print screen starts.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Kilometre Girişi Yapılmamış"));
        ShadowAlertDialog.reset();
        // Start 1200 and end 1350 for salesperson 7, the code set in the @Before, are enough to
        // let the visit report print.
        sql("INSERT INTO KilometreCihaz (LngPlasiyerKod, LngBasKilometre, LngBitKilometre) VALUES (7, 1200, 1350)");
        // Only M1's SATIS visit reaches the printout; M2's MÜŞTERİ GİRİŞİ row does not appear in
        // the expected text.
        assertEquals("Bakkal Ali   SATIS     \n\n\n", yazdir(FrmZiyaret.class, R.id.frmziyaret_btnPrint));
    }

    @Test
    public void satisRaporuBasilir() throws Exception {
        FrmBasimTest.dizayn("12", 1, new int[]{10019, 1, 1, 0, 0, 8, 0, 0}, new int[]{10020, 1, 1, 8, 0, 4, 1, 0},
                new int[]{10063, 2, 1, 0, 2, 12, 1, 0});
        // Two invoices sell the same stock S1, 3 for 30 and 2 for 20.
        sql("INSERT INTO SatisDetayCihaz (txtFaturaNo, txtStokKodu, txtStokAd, intSatisMiktar, DblSatisTutar) VALUES ('1', 'S1', 'Ayran', 3, 30)",
                "INSERT INTO SatisDetayCihaz (txtFaturaNo, txtStokKodu, txtStokAd, intSatisMiktar, DblSatisTutar) VALUES ('2', 'S1', 'Ayran', 2, 20)");
        // The report groups by stock, so Ayran prints once with 3 + 2 = 5 and the amount 30 + 20 =
        // 50.00.
        assertEquals("Ayran      5\n       50.00\n\n\n", yazdir(FrmSatisRaporu.class, R.id.frmSatisraporu_btnYaziciyagonder));
    }

    @Test
    public void tahsilatRaporuBasilir() throws Exception {
        FrmBasimTest.dizayn("14", 1, new int[]{10002, 1, 1, 0, 0, 10, 0, 0}, new int[]{10101, 1, 1, 10, 2, 8, 1, 0}, new int[]{10065, 2, 1, 10, 2, 8, 1, 0});
        // The collection total is 40 cash + 60 cheque + 0 card + 20 note = 120.
        sql("INSERT INTO TahsilatCihaz (txtMakbuzNo, txtMusteriKod, txtMusteriUnvan, DblNakitMiktar, DblCekMiktar, DblKrediMiktar, DblSenetMiktar) VALUES ('T1', 'M1', 'Bakkal Ali', 40, 60, 0, 20)");
        // The 120.00 appears on the customer's line and again as the report total.
        assertEquals("Bakkal Ali  120.00\n            120.00\n\n\n", yazdir(FrmTahsilatRap.class, R.id.frmtahsilatrap_btnPrint));
    }

    @Test
    public void musteriBakiyeRaporuBasilir() throws Exception {
        FrmBasimTest.dizayn("13", 1, new int[]{10002, 1, 1, 0, 0, 12, 0, 0}, new int[]{10072, 1, 1, 12, 2, 8, 1, 0});
        // Every weekday column is 1, so the customer is on the route whatever day the test runs.
        sql("INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, DblBakiye, KayitTipi, Pazar, Pazartesi, Sali, Carsamba, Persembe, Cuma, Cumartesi) VALUES ('M1', 'Bakkal Ali', 250.5, 'N', 1, 1, 1, 1, 1, 1, 1)");
        // A balance of 250.5 prints with two decimals as 250.50.
        assertEquals("Bakkal Ali    250.50\n\n\n", yazdir(FrmMusteriBakiye.class, R.id.frmmusteribakiye_btnPrint));
    }

    @Test
    public void bozukIadeRaporuBasilir() throws Exception {
        FrmBasimTest.dizayn("200", 1, new int[]{10019, 1, 1, 0, 0, 8, 0, 0}, new int[]{10020, 1, 1, 8, 0, 3, 1, 0});
        // Two customers return the same stock: M1 of kind N and M2 of kind Y. There is also a
        // one-to-one return of 2 with no customer.
        sql("INSERT INTO StokSatis (txtStokKod, txtStokAd) VALUES ('S1', 'Ayran')",
                "INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, KayitTipi) VALUES ('M1', 'Bakkal Ali', 'N'), ('M2', 'Market Veli', 'Y')",
                "INSERT INTO AlisMasterCihaz (txtFaturaNo, txtMusteriKod) VALUES ('I1', 'M1'), ('I2', 'M2')",
                "INSERT INTO AlisDetayCihaz (txtFaturaNo, txtStokKodu, txtStokAd, intSatisMiktar, DblSatisTutar) VALUES ('I1', 'S1', 'Ayran', 4, 0), ('I2', 'S1', 'Ayran', 5, 0)",
                "INSERT INTO StokIadeCihaz (txtStokKodu, intSatisMiktar, intDepoOlacak) VALUES ('S1', 2, 0)");
        // As the screen shows it: 4 on the invoice and 2 one-to-one; the customer of kind Y left out.
        assertEquals("Ayran     6\n\n\n", yazdir(FrmIadeRaporu.class, R.id.btniadehareket_yazdir));
    }

    @Test
    public void bozukIadeRaporuCokSatirdaToplamlariKatlamaz() throws Exception {
        FrmBasimTest.dizayn("200", 1, new int[]{10019, 1, 1, 0, 0, 8, 0, 0}, new int[]{10020, 1, 1, 8, 0, 3, 1, 0});
        // Same setup as the report above but with one customer, two invoice lines for S1 and two
        // one-to-one lines for S1.
        sql("INSERT INTO StokSatis (txtStokKod, txtStokAd) VALUES ('S1', 'Ayran')",
                "INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, KayitTipi) VALUES ('M1', 'Bakkal Ali', 'N')",
                "INSERT INTO AlisMasterCihaz (txtFaturaNo, txtMusteriKod) VALUES ('I1', 'M1')",
                "INSERT INTO AlisDetayCihaz (txtFaturaNo, txtStokKodu, txtStokAd, intSatisMiktar, DblSatisTutar) VALUES ('I1', 'S1', 'Ayran', 4, 0), ('I1', 'S1', 'Ayran', 3, 0)",
                "INSERT INTO StokIadeCihaz (txtStokKodu, intSatisMiktar, intDepoOlacak) VALUES ('S1', 2, 0), ('S1', 1, 0)");
        // Two invoice lines (7) and two one-to-one lines (3): each side summed once, not once per line of the other.
        assertEquals("Ayran    10\n\n\n", yazdir(FrmIadeRaporu.class, R.id.btniadehareket_yazdir));
    }

    @Test
    public void stokMiktarlariMerkezdenYenilenirVeRaporBasilir() throws Exception {
        FrmBasimTest.dizayn("10", 1, new int[]{10019, 1, 1, 0, 0, 8, 0, 0}, new int[]{10020, 1, 1, 8, 0, 3, 1, 0});
        // The local stock starts at 1, so the printed 7 can only come from the central refresh.
        sql("INSERT INTO StokSatis (txtStokKod, txtStokAd, LngMiktar, LngSatilanMiktar) VALUES ('S1', 'Ayran', 1, 0)",
                "INSERT INTO Satici (LngSaticiKod, intSatisSekli, TahsilatYazicisi) VALUES (7, 1, '" + BtYazici.MAC + "')");
        // The server must run only for the refresh; the print afterwards reads the local table
        // alone.
        try (Merkez merkez = new Merkez()) {
            // Central movements for S1 in depot 7: 10 in and 3 out, so the refreshed quantity is
            // 10 - 3 = 7.
            merkez.sql("INSERT INTO tStokMasterPH (STOK_KODU, DEPO_KODU, TOP_GIRIS_MIK, TOP_CIKIS_MIK) VALUES ('S1', 7, 10, 3)");
            // FrmMain → Raporlar → Stok: the salesperson's depot, the stock count never opened.
            Activity m = Robolectric.buildActivity(FrmMain.class).setup().get();
            // Reaches the stock report through the menus, so FrmStokRapor starts with the intent
            // FrmMainRaporlar built.
            m.findViewById(R.id.frmMain_btnRaporlar).performClick();
            Activity r = Robolectric.buildActivity(FrmMainRaporlar.class, shadowOf(m).getNextStartedActivity()).setup().get();
            r.findViewById(R.id.frmmainraporlar_btnStok).performClick();
            Activity a = Robolectric.buildActivity(FrmStokRapor.class, shadowOf(app).getNextStartedActivity()).setup().get();
            a.findViewById(R.id.frmstokrapor_btnMiktarYenile).performClick();
            // The refresh shows a waiting dialog while it runs, and its closing marks the end of
            // the refresh.
            android.app.Dialog bekle = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Polls every 20 ms while idling the main looper, for at most 500 tries or about 10
            // seconds.
            for (int i = 0; i < 500 && bekle.isShowing(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        // The refresh must have overwritten the local quantity of 1 with the central 7.
        assertEquals(1, UtilBlt.readSqliteTableReturnCursor("SELECT 1 FROM StokSatis WHERE LngMiktar = 7", app).getCount());
        assertEquals("Ayran     7\n\n\n", yazdir(FrmStokRapor.class, R.id.frmstokrapor_btnPrint));
    }

    @Test
    public void dagitimIrsaliyesiBelgeNumarasiylaBasilir() throws Exception {
        // Design 52 is the one the two Satici settings below point the dispatch note at.
        FrmBasimTest.dizayn("52", 1, new int[]{10085, 0, 1, 0, 0, 6, 0, 0}, new int[]{10019, 1, 1, 0, 0, 8, 0, 0});
        // Satici starts with an empty document number, so the stored D-17 later can only come from
        // the dialog.
        sql("INSERT INTO StokSatis (txtStokKod, txtStokAd, LngMiktar, LngSatilanMiktar) VALUES ('S1', 'Ayran', 5, 0)", "INSERT INTO Satici (txtBelgeNo, TahsilatYazicisi) VALUES ('', '" + BtYazici.MAC + "')");
        modDeclare.Satici_DagitimIrsaliyeBasmaDizayni = 52;
        modDeclare.Satici_DagitimirsaliyesiYazicisi = 0;
        Activity a = Robolectric.buildActivity(FrmStokRapor.class).setup().get();
        ((android.widget.CheckBox) a.findViewById(R.id.frmstokrapor_chkIrsYazdir)).setChecked(true);
        a.findViewById(R.id.frmstokrapor_btnPrint).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.frmsevkirsbas_edtIrsNo)).setText("D-17");
        d.findViewById(R.id.frmsevkirsbas_btnYazdir).performClick();
        assertEquals(1, UtilBlt.readSqliteTableReturnCursor("SELECT 1 FROM Satici WHERE txtBelgeNo = 'D-17'", app).getCount());
        // evet is called only after the dialog's print button, since FrmBasim starts from there.
        String c = evet();
        // BtYazici.mesaj() is the failure text, so a printer error shows up when the printout
        // differs.
        assertEquals(BtYazici.mesaj(), "D-17  \nAyran   \n\n\n", c);
    }

    @Test
    public void cariHareketleriBakiyeyleBasilir() throws Exception {
        FrmBasimTest.dizayn("100", 1, new int[]{10002, 0, 1, 0, 0, 10, 0, 0}, new int[]{10001, 1, 1, 0, 0, 4, 0, 0}, new int[]{10072, 1, 1, 4, 2, 8, 1, 0});
        // One 100 debit invoice and then one 40 credit collection for M1, in date order.
        sql("INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1) VALUES ('M1', 'Bakkal Ali')",
                "INSERT INTO CariHarCihaz (txtMusteriKod, DtTarih, txtBelgeNo, txtAciklama, DblBorc, DblAlacak) VALUES ('M1', '2026-12-01', 'F1', 'FATURA', 100, 0)",
                "INSERT INTO CariHarCihaz (txtMusteriKod, DtTarih, txtBelgeNo, txtAciklama, DblBorc, DblAlacak) VALUES ('M1', '2026-12-05', 'T1', 'TAHSİLAT', 0, 40)");
        // The account movements screen shows the customer in modDeclare.txtMusteriKod, so M1 is
        // selected directly.
        modDeclare.txtMusteriKod = "M1";
        // The second column is the running balance: 100 after the invoice and 100 - 40 = 60 after
        // the collection.
        assertEquals("Bakkal Ali\nF1    100.00\nT1     60.00\n\n\n", yazdir(FrmCariHareket.class, R.id.frmcarihareket_btnyazdir));
    }

    @Test
    public void acikBelgeninSatirlariBasilir() throws Exception {
        FrmBasimTest.dizayn("385", 1, new int[]{10019, 1, 1, 0, 0, 8, 0, 0}, new int[]{10020, 1, 1, 8, 0, 3, 1, 0});
        // SatisAra holds the lines of the open document; one line of 2 Ayran is enough to print.
        sql("INSERT INTO SatisAra (txtStokKodu, txtStokAd, txtSatisBirim, intSatisMiktar, DblSatisFiyati, DblSatisTutar) VALUES ('S1', 'Ayran', 'AD', 2, 5, 10)");
        assertEquals("Ayran     2\n\n\n", yazdir(FrmSatilaniGor.class, R.id.frmsatilanigor_btnyazdir));
    }

    @Test
    public void mutabakatMusteriBakiyesiyleBasilir() throws Exception {
        FrmBasimTest.dizayn("6", 1, new int[]{10002, 0, 1, 0, 0, 11, 0, 0}, new int[]{10072, 0, 1, 11, 2, 8, 1, 0});
        // Clears the customer tables and resets the route settings before adding M1 with a 250.5
        // balance.
        Rota.temizle();
        Rota.musteri("M1", "Bakkal Ali", "DblBakiye = 250.5");
        // Selects M1 the way the customer screen would, so FrmMenu's reconciliation prints for it.
        Rota.secili("M1");
        assertEquals("Bakkal Ali   250.50\n\n\n", yazdir(FrmMenu.class, R.id.frmMenu_btnMutabakat));
    }
}
