package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A saved invoice reprinted from the document list, on the print screen its design's BixilonBas picks. */
@RunWith(RobolectricTestRunner.class)
public class BelgeBasimTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BtYazici yazici;

    @Before
    public void kaydedilmisFatura() throws Exception {
        yazici = new BtYazici();
        // The single invoice: 3 Ayran with a line amount of 100 and a grand total of 118.5, series
        // A, number 000001, for M1 'Bakkal Ali'.
        RaporBasimTest.sql("INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, KayitTipi, txtKampanyaKod) VALUES ('M1', 'Bakkal Ali', 'N', '')",
                "INSERT INTO SatisMasterCihaz (txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, txtTarih, DblGenelToplam, intResmi, intiptal, BelgeTuru, txtAnaCariKod, txtAnaCariUnvan, intSatisSekli, txtSaat, txtAciklama, Vade) VALUES ('A', '000001', 'M1', 'Bakkal Ali', '2026-12-17', 118.5, 1, 0, '', '', '', 'P', '10:00', '', 0)",
                "INSERT INTO SatisDetayCihaz (txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, intSatisMiktar, DblSatisTutar, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, txtPromosyonKod, txtAciklama, Promosyon)"
                        + " VALUES ('A', '000001', 'S1', 'Ayran', 'AD', 1, 3, 100, 'KL', 0, 0, '', '', 0)");
        modDeclare.SatisSekliSicak = 1;
        // 71 is the design name that the tests' FrmBasimTest.dizayn("71", …) creates, so the
        // reprint finds it.
        modDeclare.SaticiAsilFaturaDizayni = 71;
        modDeclare.CariFaturaDizayni = 0;
        modDeclare.Satici_FaturaYaziciSirasi = 1;
        modDeclare.intEfaturaMusterisimi = 0;
        modDeclare.EArsivModuluVar = 0;
        modDeclare.AltBelgeTuruKisit = "";
        modDeclare.BelgeMusteridenCagirildi = false;
    }

    /** Selects the invoice in FrmFatura, presses print, answers "Basım Yap"; returns the started print screen. */
    private Intent yenidenBas() {
        Activity f = Robolectric.buildActivity(FrmFatura.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView liste = f.findViewById(R.id.frmFatura_lstGrid);
        // Selects the first and only invoice row before pressing print.
        shadowOf(liste).performItemClick(0);
        f.findViewById(R.id.frmFatura_btnFaturaBas).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clears the recorded dialogs so later lookups of the newest alert do not return this
        // confirmation.
        ShadowAlertDialog.reset();
        // Returns the started print intent unbuilt, so each test decides whether and how to build
        // the screen.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dizayn0FrmBasimIleBluetoothYaziciyaBasilir() throws Exception {
        FrmBasimTest.dizayn("71", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0}, new int[]{10019, 1, 1, 0, 0, 8, 0, 0});
        Intent basim = yenidenBas();
        assertEquals(FrmBasim.class.getName(), basim.getComponent().getClassName());
        // "Bakkal Ali" padded to 12 characters and "Ayran" to 8, matching the 12 and 8 in the two
        // design rows, each row ended by a newline, then blank lines.
        assertEquals("Bakkal Ali  \nAyran   \n\n\n", yazici.bekle(Robolectric.buildActivity(FrmBasim.class, basim).setup().get()));
    }

    @Test
    public void dizayn1BixolonYaziciyaBasilir() throws Exception {
        FrmBasimTest.dizayn("71", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0}, new int[]{10019, 1, 1, 0, 0, 8, 0, 0});
        RaporBasimTest.sql("UPDATE Dizayn SET BixilonBas = 1");
        Intent basim = yenidenBas();
        assertEquals(FrmBasimBixilon.class.getName(), basim.getComponent().getClassName());
        Robolectric.buildActivity(FrmBasimBixilon.class, basim).setup();
        String cikti = BtYazici.bixolonCiktisi();
        assertTrue(cikti, cikti.contains("Bakkal Ali") && cikti.contains("Ayran"));
    }

    /** Prints document 000001 of this kind (BasilacakDizayn) on design 71 straight from the Bixolon screen; returns what it printed. */
    private static String bixolonaBas(int basilacakDizayn) {
        FrmBasimTest.dizayn("71", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0});
        // The tests below pass 1, 3 and 300 for an invoice, a return invoice and a priced waybill.
        // All three salesperson design codes are 71, so each kind finds the design.
        modDeclare.BasilacakDizayn = basilacakDizayn;
        modDeclare.YazilacakFaturaNo = "000001";
        modDeclare.Satici_FaturaBasmaDizayni = modDeclare.Satici_IadeBasmaDizayni = modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni = 71;
        // Built without an intent: the screen takes what to print from the modDeclare fields set
        // above.
        Robolectric.buildActivity(FrmBasimBixilon.class).setup();
        return BtYazici.bixolonCiktisi();
    }

    /** An invoice without a main account code (null) prints for its own customer. */
    @Test
    public void anaCariKoduBosFaturaMusterisineBasilir() {
        RaporBasimTest.sql("UPDATE SatisMasterCihaz SET txtAnaCariKod = NULL");
        assertTrue(bixolonaBas(1).contains("Bakkal Ali"));
    }

    /** A return invoice without a main account code (null) prints for its own customer. */
    @Test
    public void anaCariKoduBosIadeFaturasiMusterisineBasilir() {
        // Belge.satir fills the other columns with '' or 0, so only txtAnaCariKod is NULL when the
        // next statement runs.
        Belge.satir("AlisMasterCihaz", "txtFaturaSeri", "R", "txtFaturaNo", "000001", "txtMusteriKod", "M1", "txtMusteriUnvan", "Bakkal Ali");
        RaporBasimTest.sql("UPDATE AlisMasterCihaz SET txtAnaCariKod = NULL");
        assertTrue(bixolonaBas(3).contains("Bakkal Ali"));
    }

    /** A priced waybill without a firm code (column 26, null) prints for its own customer. */
    @Test
    public void firmaKoduBosFiyatliIrsaliyeMusterisineBasilir() {
        // Same shape as the return case, with txtFirmaKod as the NULL column.
        Belge.satir("irsaliyeMasterCihaz", "txtFaturaSeri", "I", "txtFaturaNo", "000001", "txtMusteriKod", "M1", "txtMusteriUnvan", "Bakkal Ali");
        RaporBasimTest.sql("UPDATE irsaliyeMasterCihaz SET txtFirmaKod = NULL");
        assertTrue(bixolonaBas(300).contains("Bakkal Ali"));
    }

    /** Field 10116 without decimals prints the sum of general discounts 5 and 6 cut to a whole number: 12.7 + 3.4 gives 16. */
    @Test
    public void iskonto5Ve6ToplamiTamSayiBasilir() throws Exception {
        FrmBasimTest.dizayn("71", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0}, new int[]{10116, 2, 1, 0, 0, 8, 1, 0});
        RaporBasimTest.sql("UPDATE Dizayn SET BixilonBas = 1", "UPDATE SatisMasterCihaz SET Dbliskonto5TutarGenel = 12.7, Dbliskonto6TutarGenel = 3.4");
        Robolectric.buildActivity(FrmBasimBixilon.class, yenidenBas()).setup();
        String cikti = BtYazici.bixolonCiktisi();
        // The sum 12.7 + 3.4 = 16.1 is cut to 16, right-aligned in a width of 8 as six spaces and
        // "16".
        assertTrue(cikti, cikti.contains("      16\n"));
    }

    /** A receipt of 75 in cash for a customer with Turkish letters, reprinted from the receipt list on design 81 with this BixilonBas; returns the started print screen. */
    private Intent makbuzYenidenBas(int bixilonBas) {
        FrmBasimTest.dizayn("81", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0}, new int[]{10101, 2, 1, 0, 2, 8, 1, 0});
        RaporBasimTest.sql("UPDATE Dizayn SET BixilonBas = " + bixilonBas,
                "INSERT INTO TahsilatCihaz (txtMakbuzSeri, txtMakbuzNo, txtMusteriKod, txtTarih, txtSaat, txtMusteriUnvan, DblNakitMiktar, DblCekMiktar, DblKrediMiktar, DblSenetMiktar, intResmi, Gonderildi)"
                        + " VALUES ('T', '000009', 'M1', '2026-12-17', '10:00', 'Şık Büfe Çağ', 75, 0, 0, 0, 1, 0)");
        // 81 matches the design name given to dizayn above; CariTahsilatDizayni 0 is set alongside
        // it.
        modDeclare.SaticiAsilTahsilatDizayni = 81;
        modDeclare.CariTahsilatDizayni = 0;
        modDeclare.Satici_TahsilatYaziciSirasi = 1;
        modDeclare.BelgeMusteridenCagirildi = false;
        Activity r = Robolectric.buildActivity(FrmTahsilatYeniRapor.class).setup().get();
        // Taps the only receipt row, T/000009.
        shadowOf((ListView) r.findViewById(R.id.frmTahsilatBelge_lstGrid)).performItemClick(0);
        r.findViewById(R.id.frmTahsilatrap_btnMakbuzyaz).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dizayn1TahsilatMakbuzuBixolonYaziciyaTurkceHarfleriyleYenidenBasilir() throws Exception {
        Intent basim = makbuzYenidenBas(1);
        assertEquals(FrmBasimBixilon.class.getName(), basim.getComponent().getClassName());
        Robolectric.buildActivity(FrmBasimBixilon.class, basim).setup();
        String cikti = BtYazici.bixolonCiktisi();
        // The cash amount 75 prints with two decimals as "75.00". The name checks that ş, ü, ç and
        // ğ survive.
        assertTrue(cikti, cikti.contains("Şık Büfe Çağ") && cikti.contains("75.00"));
    }

    /** Card and cheque amounts on the rows of fields 10092 and 10090 print their approval and cheque lines on the receipt. */
    @Test
    public void kartVeCekSatirlariMakbuzaBasilir() throws Exception {
        FrmBasimTest.dizayn("81", 1, new int[]{10092, 0, 1, 14, 2, 8, 1, 0}, new int[]{10002, 0, 2, 0, 0, 12, 0, 0}, new int[]{10090, 0, 3, 0, 2, 8, 1, 0}, new int[]{10002, 0, 4, 0, 0, 12, 0, 0});
        // The card and cheque amounts are written after the intent is made but before the screen
        // is built, so the print reads the updated row.
        Intent basim = makbuzYenidenBas(1);
        RaporBasimTest.sql("UPDATE TahsilatCihaz SET DblKrediMiktar = 25, txtKartBankaAd = '4711', DblCekMiktar = 40");
        Robolectric.buildActivity(FrmBasimBixilon.class, basim).setup();
        String cikti = BtYazici.bixolonCiktisi();
        assertTrue(cikti, cikti.contains("Onay Numarası") && cikti.contains("4711") && cikti.contains("Çek Vadesi"));
    }

    @Test
    public void dizayn2TahsilatMakbuzuTscYaziciyaYenidenBasilir() throws Exception {
        Intent basim = makbuzYenidenBas(2);
        assertEquals(FrmBasimTSC.class.getName(), basim.getComponent().getClassName());
        Robolectric.buildActivity(FrmBasimTSC.class, basim).setup();
        String etiket = BtYazici.tscGunlugu();
        assertTrue(etiket, etiket.contains("Şık Büfe Çağ") && etiket.contains("75.00"));
    }

    /** A receipt is flagged printed (Yazdirildi 1) only once it went out: not while the TSC or the Bixolon printer cannot be reached. */
    @Test
    public void yaziciyaUlasilamayincaMakbuzBasilmisSayilmaz() throws Exception {
        String yazdirildi = "SELECT Yazdirildi FROM TahsilatCihaz";
        Intent tsc = makbuzYenidenBas(2);
        // Clears dialogs from the reprint so only the print screen's messages are seen.
        ShadowAlertDialog.reset();
        // The TSC stand-in cannot open its port while its folder (files/printer) is a file.
        File yaziciKlasoru = new File(app.getFilesDir(), "printer");
        // createNewFile returns true only when no file or folder named printer already existed.
        assertTrue(yaziciKlasoru.createNewFile());
        Robolectric.buildActivity(FrmBasimTSC.class, tsc).setup();
        Belge.bekle(() -> BtYazici.mesaj() != null);
        // Delta 0: after the failure message, Yazdirildi must be exactly 0.
        assertEquals(0, Belge.sayi(yazdirildi), 0);
        assertTrue(yaziciKlasoru.delete());
        // Rebuilds the same intent once the blocking file is gone. tscGunlugu collects the label,
        // and the flag is polled until it reaches 1.
        Robolectric.buildActivity(FrmBasimTSC.class, tsc).setup();
        BtYazici.tscGunlugu();
        Belge.bekle(() -> Belge.sayi(yazdirildi) == 1);

        // The same receipt on the Bixolon screen, whose stand-in cannot reach an address that is no Bluetooth address.
        RaporBasimTest.sql("UPDATE TahsilatCihaz SET Yazdirildi = 0");
        ShadowAlertDialog.reset();
        // Built without an intent, the Bixolon screen prints to BasimYapilacakYaziciAdresi.
        // "Yazici" must fail and leave the flag at 0.
        modDeclare.BasimYapilacakYaziciAdresi = "Yazici";
        Robolectric.buildActivity(FrmBasimBixilon.class).setup();
        Belge.bekle(() -> BtYazici.mesaj() != null);
        assertEquals(0, Belge.sayi(yazdirildi), 0);
        modDeclare.BasimYapilacakYaziciAdresi = BtYazici.MAC;
        Robolectric.buildActivity(FrmBasimBixilon.class).setup();
        BtYazici.bixolonCiktisi();
        Belge.bekle(() -> Belge.sayi(yazdirildi) == 1);
    }
}
