/*
 * Robolectric tests that press the refresh buttons of FrmAyarlar and FrmMusteri against a Merkez
 * database, then check the device's SQLite tables. Each test seeds centre rows with merkez.sql.
 * For tables the download reads column by column, VeriAlmaTest.bosluklariDoldur fills the
 * remaining columns. onayla then clicks the button and accepts its confirmation dialog. Results
 * show up later, so every check first waits with Belge.bekle for a toast or the newest alert
 * message, and only then counts local rows through VeriGondermeTest.sayi. Two tests then add a
 * pending centre row and expect the same action to be refused.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Refreshes from the centre: extra stock load, customers (FrmAyarlar and FrmMusteri), designs and permissions. */
@RunWith(RobolectricTestRunner.class)
public class AyarlarGuncellemeTest {
    private Merkez merkez;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void baslat() throws Exception {
        merkez = new Merkez();
        // Empties the local tables that the refreshes write, and the document tables, so row
        // counts in every test start from zero.
        for (String t : new String[]{"StokSatis", "StokSatisYedek", "MusteriSatis", "MusteriSatisYedek", "Dizayn", "ElTerminalMenu", "Satici",
                "SatisMasterCihaz", "SatisDetayCihaz", "irsaliyeMasterCihaz", "DepoMasterCihaz", "AlisMasterCihaz"})
            UtilBlt.executeQueryLocal("DELETE FROM " + t, app);
        // The centre rows below all belong to salesperson 7. modDeclare fields are static and
        // outlive a test in the same JVM, so they are set again before each test.
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.frmAyarlarCagian = 0;
        modDeclare.SatisSekliSicak = 0;
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtSaticiAd, txtSiparisDepoKod, intFaturaDizaynKodu) VALUES (7, 'Ali Veli', '7', 3)");
        merkez.sql("INSERT INTO tElterParamSatici (SATICI_KODU) VALUES (7)");
        // The local Satici row starts with invoice design 0, so the design test can see it change
        // to 3, the value seeded in tSaticiMaster.
        UtilBlt.executeQueryLocal("INSERT INTO Satici (LngSaticiKod, intFaturaDizaynKodu) VALUES (7, 0)", app);
    }
    @After public void bitir() { merkez.close(); }

    /**
     * Opens FrmAyarlar, clicks the given button and presses the positive button of the newest
     * alert dialog, taken to be the confirmation that this click opened; returns the activity.
     */
    private FrmAyarlar onayla(int dugme) {
        FrmAyarlar ayarlar = Robolectric.buildActivity(FrmAyarlar.class).setup().get();
        ayarlar.findViewById(dugme).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return ayarlar;
    }

    /**
     * String.valueOf turns a missing message into the text "null" instead of failing inside the
     * startsWith and equals checks that poll it.
     */
    private String sonMesaj() { return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()); }

    /**
     * Stock S1 in group G1, which is assigned to salesperson 7, with 100 in and 30 out in depot 7,
     * the same code as the salesperson's order depot '7'.
     */
    private void stokVerisi() throws Exception {
        merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI, KDV_ORANI, SATIS_FIAT1, GRUP_KODU) VALUES ('S1', 'Ayran', 10, 12.5, 'G1')");
        merkez.sql("INSERT INTO tPlasiyerUrunGrup (LngSaticiKod, txtUrunGrupKod) VALUES (7, 'G1')");
        merkez.sql("INSERT INTO tSistemParam (SONONCAHAR) VALUES (0)");
        merkez.sql("INSERT INTO tStokMasterPH (STOK_KODU, DEPO_KODU, TOP_GIRIS_MIK, TOP_CIKIS_MIK) VALUES ('S1', 7, 100, 30)");
        for (String t : new String[]{"tSaticiMaster", "tStokMaster", "tElterParamSatici", "tSistemParam"}) VeriAlmaTest.bosluklariDoldur(merkez, t);
    }

    private void ekYuklemeAlinir() throws Exception {
        onayla(R.id.frmtransfer_btnEkYuklemeAl);
        Belge.bekle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ek Yükleme  Bilgileri Alındı ... ", ShadowToast.getTextOfLatestToast());
        // 70 is TOP_GIRIS_MIK 100 minus TOP_CIKIS_MIK 30 from stokVerisi, stored on the single S1
        // row.
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM StokSatis WHERE txtStokKod = 'S1' AND LngMiktar = 70"));
    }

    @Test
    public void ekYuklemeStokMiktarlariniGunceller() throws Exception {
        stokVerisi();
        ekYuklemeAlinir();

        // the centre still holds an unprocessed document of this salesperson: refused
        merkez.sql("INSERT INTO tSatisMaster (txtFaturaNo, LngSaticiKod) VALUES ('1', 7)");
        onayla(R.id.frmtransfer_btnEkYuklemeAl);
        // The refusal comes as an alert message rather than a toast, so the wait matches only its
        // opening words.
        Belge.bekle(() -> sonMesaj().startsWith("Merkez ortamda işlenmemiş bilgi varken ek yükleme"));
    }

    @Test
    public void ekYuklemeBosKiloBirimliStoguAlir() throws Exception {
        stokVerisi();
        // the kilo unit is read without ISNULL: an empty one comes as NULL
        merkez.sql("UPDATE tStokMaster SET S_YEDEK2 = NULL");
        // Passing here means the NULL unit does not stop the load: S1 still arrives with 70.
        ekYuklemeAlinir();
    }

    private void cariVerisi() throws Exception {
        // Debit 500 and credit 200 give the balance 300 that the tests expect in MusteriSatis.
        merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARI_ISIM, M_KOD, CM_BORCT, CM_ALACT) VALUES ('C1', 'Bakkal Ahmet', '0', 500, 200)");
        merkez.sql("UPDATE tElterParamSatici SET VERIYIHAZIRLA = 1");
        // Links C1 to salesperson 7 in tRoot, so the refresh includes this customer.
        merkez.sql("INSERT INTO tRoot (LngSaticiKod, txtGun, txtMusteriKod, Sira) VALUES (7, '11', 'C1', 1)");
        merkez.sql("INSERT INTO tSistemParam (SONONCAHAR) VALUES (0)");
        merkez.sql("INSERT INTO tElterParamGenel (BAGLI_CARI) VALUES (0)");
        for (String t : new String[]{"tSaticiMaster", "tCariMaster", "tSistemParam", "tElterParamGenel", "tElterParamSatici"}) VeriAlmaTest.bosluklariDoldur(merkez, t);
    }

    @Test
    public void cariGuncellemeMusterileriYeniler() throws Exception {
        cariVerisi();
        onayla(R.id.frmtransfer_btncariguncelle);
        Belge.bekle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Cari Bilgileri Alındı ... ", ShadowToast.getTextOfLatestToast());
        // DblBakiye 300 = CM_BORCT 500 − CM_ALACT 200.
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM MusteriSatis WHERE txtMusteriKod = 'C1' AND DblBakiye = 300"));

        // an unprocessed upload of a route customer is still on the server: refused
        merkez.sql("INSERT INTO tTahsilat (txtMusteriKod) VALUES ('C1')");
        onayla(R.id.frmtransfer_btncariguncelle);
        Belge.bekle(() -> sonMesaj().startsWith("Merkez ortamda işlenmemiş bilgi varken cari"));
    }

    @Test
    public void musteriEkranindanCariGuncellenir() throws Exception {
        cariVerisi();
        // Same refresh started from the customer screen. The wait needs the exact success text,
        // not just any toast.
        FrmMusteri musteri = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        musteri.findViewById(R.id.frmmusteri_btnmusteriguncelle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Belge.bekle(() -> "Cari Bilgileri Alındı ... ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM MusteriSatis WHERE txtMusteriKod = 'C1' AND DblBakiye = 300"));
    }

    @Test
    public void dizaynVeYetkilerGuncellenir() throws Exception {
        // The design name '3' matches intFaturaDizaynKodu 3 of tSaticiMaster. The general and item
        // rows refer to REFKEY 1 and the general row's key 1.
        merkez.sql("INSERT INTO tDizaynMaster (REFKEY, DIZAYNADI) VALUES (1, '3')");
        merkez.sql("INSERT INTO tDizaynGenel (FR_DIZAYN, SATIRSAYISI) VALUES (1, 40)");
        merkez.sql("INSERT INTO tDizaynKalem (FR_DIZAYNGENEL, ALANNO, SATIR, SUTUN) VALUES (1, 'F01', 2, 5)");
        merkez.sql("INSERT INTO tElterminalMenu (PLASIYER_KODU, MUSTERI_SECIMI, RAPORLAR) VALUES (7, 1, 0)");
        for (String t : new String[]{"tSaticiMaster", "tDizaynMaster", "tDizaynGenel", "tDizaynKalem", "tElterminalMenu"}) VeriAlmaTest.bosluklariDoldur(merkez, t);
        onayla(R.id.frmTransfer_btnDizaynGuncelle);
        Belge.bekle(() -> sonMesaj().equals("Dizayn güncelleme işlemi tamamlandı."));
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM Dizayn WHERE DizaynAdi = '3' AND AlanNo = 'F01' AND SatirSayisi = 40"));
        // The design refresh also writes the salesperson's invoice design code 3 into the local
        // Satici row that baslat seeded with 0.
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM Satici WHERE intFaturaDizaynKodu = 3"));

        // The permissions button must load the single tElterminalMenu row of salesperson 7 into
        // ElTerminalMenu, which baslat emptied.
        onayla(R.id.frmTransfer_btnUpdater);
        Belge.bekle(() -> sonMesaj().equals("Yetki kayıtları güncellenmiştir."));
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM ElTerminalMenu"));
    }
}
