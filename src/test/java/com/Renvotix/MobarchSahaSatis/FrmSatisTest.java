/*
 * Robolectric tests of the document screen FrmSatis. Each test seeds data with Belge.hazirla(1)
 * and opens a document type from its FrmMenu button. It then enters lines with Belge.satirGir,
 * saves with Belge.kaydet and reads results back through Belge.sayi. The expected totals follow
 * from the seeded items, S1 at 10.00 with KDV 18 and S2 at 20.00 with KDV 8. Each saved document
 * moves its Satici counter from 1 to 2. Several tests set static modDeclare flags between steps,
 * so the point at which a flag is set is part of what the test checks.
 */
package com.Renvotix.MobarchSahaSatis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Documents written in FrmSatis with lines through FrmUrunBulundu. */
@RunWith(RobolectricTestRunner.class)
public class FrmSatisTest {


    @Test
    public void satisFaturasi() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        // satirGir returns the activity result of the line entry; RESULT_OK means the line was
        // accepted. The fourth argument "10" on the next line is the line discount percent.
        assertEquals(android.app.Activity.RESULT_OK, Belge.satirGir(satis, "S1", "3", null, null));
        assertEquals(android.app.Activity.RESULT_OK, Belge.satirGir(satis, "S2", "2", null, "10"));
        Belge.kaydet(satis);
        // 3 × 10.00 at KDV 18 and 2 × 20.00 less 10 % at KDV 8: 30 + 36 + 5.40 + 2.88.
        assertEquals(74.28, Belge.sayi("SELECT DblGenelToplam FROM SatisMasterCihaz WHERE txtFaturaSeri = 'A' AND txtFaturaNo = '1' AND txtMusteriKod = 'M1'"), 0.001);
        // The 18 % tax lands in DblKdvTutar4 (18 % of 30.00) and the 8 % tax in DblKdvTutar3 (8 %
        // of 36.00).
        assertEquals(5.40, Belge.sayi("SELECT DblKdvTutar4 FROM SatisMasterCihaz"), 0.001);
        assertEquals(2.88, Belge.sayi("SELECT DblKdvTutar3 FROM SatisMasterCihaz"), 0.001);
        // 10 % of S2's gross 2 × 20.00 = 40.00.
        assertEquals(4.00, Belge.sayi("SELECT Dbliskonto1TutarGenel FROM SatisMasterCihaz"), 0.001);
        assertEquals(2, Belge.sayi("SELECT COUNT(*) FROM SatisDetayCihaz WHERE txtFaturaNo = '1'"), 0);
        // A sale adds the 3 units of S1 to its sold quantity.
        assertEquals(3, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        // The whole total goes onto the customer's balance, from 0 to 74.28, and into one debit
        // movement.
        assertEquals(74.28, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
        assertEquals(74.28, Belge.sayi("SELECT DblBorc FROM CariHarCihaz WHERE txtAciklama = 'SATIS FATURASI'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'SATIS'"), 0);
        // The invoice counter in Satici stepped from 1 to 2.
        assertEquals(2, Belge.sayi("SELECT txtFaturaNo FROM Satici"), 0);
        // One UrunBulmaLog row for each of the two lines entered.
        assertEquals(2, Belge.sayi("SELECT COUNT(*) FROM UrunBulmaLog"), 0);
    }

    @Test
    public void siparisMod0() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSiparis);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        // 4 × 10.00 at KDV 18 = 47.20; an order moves no stock.
        assertEquals(47.2, Belge.sayi("SELECT DblGenelToplam FROM SiparisMasterCihaz WHERE txtSiparisSeri = 'S' AND txtSiparisNo = '1'"), 0.001);
        // The order detail keeps the entered 4 units of S1.
        assertEquals(4, Belge.sayi("SELECT intSatisMiktar FROM SiparisDetayCihaz WHERE txtStokKodu = 'S1'"), 0.001);
        assertEquals(47.2, Belge.sayi("SELECT DblBorc FROM CariHarCihaz WHERE txtAciklama = 'SIPARIS'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'SIPARIS'"), 0);
        assertEquals(0, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0);
        // The order counter stepped from 1 to 2.
        assertEquals(2, Belge.sayi("SELECT txtSiparisNo FROM Satici"), 0);
    }

    @Test
    public void irsaliyeMod3() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnIrsaliye);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        // 4 × 10.00 = 40.00 plus 18 % = 47.20, saved under series I.
        assertEquals(47.2, Belge.sayi("SELECT DblGenelToplam FROM irsaliyeMasterCihaz WHERE txtFaturaSeri = 'I' AND txtFaturaNo = '1'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM irsaliyeDetayCihaz"), 0);
        // Unlike an order, a dispatch note adds the 4 units to the sold quantity.
        assertEquals(4, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'IRSALIYE'"), 0);
        assertEquals(2, Belge.sayi("SELECT txtirsaliyeNo FROM Satici"), 0);
    }

    @Test
    public void iadeFaturasiMod5() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnIadefat);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        // The returned goods go back into the van stock and the amount off the balance.
        assertEquals(47.2, Belge.sayi("SELECT DblGenelToplam FROM AlisMasterCihaz WHERE txtFaturaSeri = 'R' AND txtFaturaNo = '1'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM AlisDetayCihaz"), 0);
        // The seeded stock of 100 plus the 4 returned units gives 104.
        assertEquals(104, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        // The balance starts at 0 and is credited 47.20, so it becomes -47.20.
        assertEquals(-47.2, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'IADE ALIS'"), 0);
        assertEquals(2, Belge.sayi("SELECT txtIadeFaturaNo FROM Satici"), 0);
    }

    @Test
    public void miktarliUzunBarkod() {
        Belge.hazirla(1);
        // Set before the screen opens, together with T1 and its barcode "2101".
        modDeclare.TavukcuCalis = 1;
        Belge.satir("StokSatis", "txtStokKod", "T1", "txtStokAd", "Tavuk", "txtBirim1Ad", "KG", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "DblSatisFiyati", 10, "intKdv", 8, "LngMiktar", 100, "txtBarkod", "2101");
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        // 25 characters: lookup code "2101", then 001500 thousandths; the line is written at once.
        Belge.urun(satis, "2101001500123456789012345");
        // Read from SatisAra because the line is checked before any save.
        assertEquals(1.5, Belge.sayi("SELECT intSatisMiktar FROM SatisAra WHERE txtStokKodu = 'T1'"), 0.001);
    }

    @Test
    public void otomatikNumaraKullanilmisNumarayiAtlar() {
        Belge.hazirla(1);
        // Order number 1 of series S is already taken on the device.
        Belge.satir("SiparisMasterCihaz", "txtSiparisSeri", "S", "txtSiparisNo", "1", "txtMusteriKod", "M1");
        modDeclare.SiparisNumaraSorma = 1;
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSiparis);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        // Number 1 is taken, so the order is saved under the free number the generator found.
        assertEquals(47.2, Belge.sayi("SELECT DblGenelToplam FROM SiparisMasterCihaz WHERE txtSiparisNo = '2'"), 0.001);
    }

    /**
     * Writes two KampanyaCihaz rows under the same intNo and code. The first is a condition row
     * (PromosyonTipi 0) that needs sartMiktar of sartStok. The second is a given row
     * (PromosyonTipi 1) with one unit of verilenStok at iskontoOrani 100. The dates run from 2000
     * to 2100, so any run date falls inside them.
     */
    private static void kampanya(int no, String kod, String sartStok, int sartMiktar, String verilenStok) {
        String bas = "2000-01-01", bit = "2100-01-01";
        Belge.satir("KampanyaCihaz", "intNo", no, "txtKampanyaKod", kod, "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", sartStok, "DblMiktar", sartMiktar, "PromosyonTipi", 0, "ParasalKampanya", 0);
        Belge.satir("KampanyaCihaz", "intNo", no, "txtKampanyaKod", kod, "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", verilenStok, "DblMiktar", 1, "PromosyonTipi", 1, "ParasalKampanya", 0, "iskontoOrani", 100, "txtAciklama", kod);
    }

    @Test
    public void kampanyaUygulananVeUygulanmayan() {
        Belge.hazirla(1);
        // Campaign tracking on, so the save looks at the seeded campaigns.
        modDeclare.PromosyonTakibi = 1;
        kampanya(1, "K10", "S1", 10, "S2");   // 1 free S2 for every 10 S1: earned
        kampanya(2, "K5", "S2", 5, "S1");     // 1 free S1 for every 5 S2: not earned
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "20", null, null);
        Belge.kaydet(satis);
        // 20 S1 ÷ 10 per reward = 2 free S2.
        assertEquals(2, Belge.sayi("SELECT intSatisMiktar FROM SatisDetayCihaz WHERE txtStokKodu = 'S2'"), 0.001);
        // 2 × 20.00 at a 100 % discount = 40.00.
        assertEquals(40, Belge.sayi("SELECT Dbliskonto1Tutar FROM SatisDetayCihaz WHERE txtStokKodu = 'S2'"), 0.001);
        // Only the entered S1 line exists; no free S1 line was added for K5.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SatisDetayCihaz WHERE txtStokKodu = 'S1'"), 0);
        // 20 × 10.00 + KDV 18; the free line adds nothing.
        assertEquals(236, Belge.sayi("SELECT DblGenelToplam FROM SatisMasterCihaz"), 0.001);
        // The free S2 units count as sold stock too.
        assertEquals(2, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S2'"), 0.001);
    }

    @Test
    public void bekleyenSiparisinTumunuTeslim() {
        Belge.hazirla(1);
        // An open order line SP1 for M1: 6 units, none delivered yet, key 501, price 10.00 less 10
        // %.
        Belge.satir("BekleyenSiparis", "SiparisTipi", "6", "StokKodu", "S1", "Miktar", 6, "TeslimMiktar", 0, "Tarih", "2026-01-05",
                "CariKod", "M1", "SiparisNo", "SP1", "SipSira", 1, "SipIncKeyNo", 501, "BrutFiyat", 10, "Isk1", 10);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.tikla(satis, R.id.frmSatis_btnSipListeSat);
        // Confirms the alert that the button raises; the delivery screen starts only after this.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Captures the FrmSiparisTumuTeslim intent that FrmSatis started for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = org.robolectric.Shadows.shadowOf(satis).getNextStartedActivityForResult();
        assertEquals(FrmSiparisTumuTeslim.class.getName(), r.intent.getComponent().getClassName());
        // Building the screen from that same intent runs its setup, which writes the delivery
        // lines.
        org.robolectric.Robolectric.buildActivity(FrmSiparisTumuTeslim.class, r.intent).setup();
        // Hands RESULT_OK back to FrmSatis as if the delivery screen had closed normally.
        org.robolectric.Shadows.shadowOf(satis).receiveResult(r.intent, android.app.Activity.RESULT_OK, null);
        Belge.kaydet(satis);
        // The open order line (6 × 10.00 less 10 %, KDV 18) is delivered whole and booked against the order.
        assertEquals(6, Belge.sayi("SELECT intSatisMiktar FROM SatisDetayCihaz WHERE txtStokKodu = 'S1' AND SiparisNo = 'SP1' AND SiparisIncKeyNo = 501"), 0.001);
        // 6 × 10.00 = 60.00, less 10 % = 54.00, plus 18 % = 63.72.
        assertEquals(63.72, Belge.sayi("SELECT DblGenelToplam FROM SatisMasterCihaz"), 0.001);
        // The delivered quantity on the open order rises from 0 to 6.
        assertEquals(6, Belge.sayi("SELECT TeslimMiktar FROM BekleyenSiparis WHERE SipIncKeyNo = 501"), 0.001);
        assertEquals(6, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
    }

    @Test
    public void tumuTeslimKodsuzStokSatiriniAlmaz() {
        // Inserted before hazirla so that this code-less row comes first in the table.
        Belge.satir("StokSatis", "txtStokAd", "Kodsuz");   // a stock row without a code, first in the table
        Belge.hazirla(1);
        Belge.satir("BekleyenSiparis", "SiparisTipi", "6", "StokKodu", "S1", "Miktar", 6, "TeslimMiktar", 0, "Tarih", "2026-01-05",
                "CariKod", "M1", "SiparisNo", "SP1", "SipSira", 1, "SipIncKeyNo", 501, "BrutFiyat", 10);
        Belge.belgeAc(R.id.frmMenu_btnSatis);
        // Built without an intent; its setup alone must produce the S1 line.
        org.robolectric.Robolectric.buildActivity(FrmSiparisTumuTeslim.class).setup();
        // The S1 line is still written even though a code-less stock row comes first.
        assertEquals(6, Belge.sayi("SELECT intSatisMiktar FROM SatisAra WHERE txtStokKodu = 'S1' AND SiparisIncKeyNo = 501"), 0.001);
    }

    @Test
    public void satilanlariGorFiyatDegistirSatirSil() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "3", null, null);
        Belge.satirGir(satis, "S2", "2", null, null);
        // Opens FrmSatilaniGor, which Belge.sonraki returns on the next line.
        Belge.tikla(satis, R.id.frmSatis_btnSatilan);
        FrmSatilaniGor gor = Belge.sonraki(satis, FrmSatilaniGor.class);
        // Selects the row whose getStokKod is "S1".
        Belge.satirSec(gor, R.id.frmsatilanigor_lstUrunler, o -> ((satilanigor) o).getStokKod().equals("S1"));
        android.app.Dialog detay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) detay.findViewById(R.id.satilanigor_txtSatfiyDeg)).setText("12");
        detay.findViewById(R.id.satilanigor_btnSatfiyOnay).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // 3 × 12.00 = 36.00 once the price change is saved to SatisAra.
        assertEquals(36, Belge.sayi("SELECT DblSatisTutar FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);

        satirSil(gor, "S2");
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM SatisAra WHERE txtStokKodu = 'S2'"), 0);
        // 3 × 12.00 + KDV 18 is what is left.
        assertEquals(42.48, modDeclare.DblGenelToplam, 0.001);
    }

    /** Long-presses the line of that stock in FrmSatilaniGor and confirms its deletion. */
    private static void satirSil(FrmSatilaniGor gor, String kod) {
        // Calls the long-click listener directly for each row whose stock code matches, then
        // confirms the latest alert and idles so the deletion runs.
        android.widget.ListView l = gor.findViewById(R.id.frmsatilanigor_lstUrunler);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((satilanigor) l.getAdapter().getItem(i)).getStokKod().equals(kod)) l.getOnItemLongClickListener().onItemLongClick(l, null, i, i);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void satirSilinceParasalIskontoBirKezUygulanir() {
        Belge.hazirla(1);
        // A 5 % parasal tier for every customer group from a total of 0.
        Belge.satir("ParasaliskontoCihaz", "LngiskontoKod", 1, "txtStokKod", "", "CariGrupKod", "*", "LngIskonto1Yuzde", 5, "Miktar", 0, "Noktaiskontosu", 1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "3", null, null);
        Belge.satirGir(satis, "S2", "2", null, null);
        Belge.tikla(satis, R.id.frmSatis_btnSatilan);
        FrmSatilaniGor gor = Belge.sonraki(satis, FrmSatilaniGor.class);
        // Set only after the lines were entered, so the tier seen afterwards comes from the
        // recalculation that the deletion runs.
        modDeclare.ParasaliskontoVar = 1; modDeclare.Yorsanmi = 0;
        satirSil(gor, "S2");
        // The tier's 5 % is taken once from S1's 3 × 10.00.
        assertEquals(5, Belge.sayi("SELECT intiskonto4 FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);
        // 5 % of 3 × 10.00 = 1.50; applying the tier a second time would change this value.
        assertEquals(1.5, Belge.sayi("SELECT Dbliskonto4Tutar FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);
    }

    @Test
    public void paketKampanyaFrmPromosyon() {
        Belge.hazirla(1);
        String bas = "2000-01-01", bit = "2100-01-01";
        // Condition row: 2 × S1 per package, ParasalKampanya 2.
        Belge.satir("KampanyaCihaz", "intNo", 3, "txtKampanyaKod", "PK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", "S1", "DblMiktar", 2, "PromosyonTipi", 0, "ParasalKampanya", 2);
        // Given row: 1 × S2 per package at a 100 % discount.
        Belge.satir("KampanyaCihaz", "intNo", 3, "txtKampanyaKod", "PK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", "S2", "DblMiktar", 1, "PromosyonTipi", 1, "ParasalKampanya", 2, "iskontoOrani", 100);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.tikla(satis, R.id.frmSatis_btnKampanya);
        FrmPromosyon promosyon = Belge.sonraki(satis, FrmPromosyon.class);
        // Picks the first row of the campaign list.
        Belge.satirSec(promosyon, R.id.frmpromosyon_lstKampanya, o -> true);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.frmpromosyondetay_txtKamAdet)).setText("3");
        d.findViewById(R.id.frmpromosyondetay_btnKampanyaVer).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // 3 packages: 6 × S1 at list price and 3 × S2 free, both under the campaign's code.
        assertEquals(6, Belge.sayi("SELECT intSatisMiktar FROM SatisAra WHERE txtStokKodu = 'S1' AND txtPromosyonKod = 'PK' AND Dbliskonto1Tutar = 0"), 0.001);
        assertEquals(3, Belge.sayi("SELECT intSatisMiktar FROM SatisAra WHERE txtStokKodu = 'S2' AND txtPromosyonKod = 'PK' AND Promosyon = 1"), 0.001);
        // 3 × 20.00 at 100 % = 60.00 discount on the free S2.
        assertEquals(60, Belge.sayi("SELECT Dbliskonto1Tutar FROM SatisAra WHERE txtStokKodu = 'S2'"), 0.001);
    }

    /** Saves with printing off, takes the earned selectable campaign and opens its product dialog. */
    private static android.app.Dialog secimliAc(FrmSatis satis) {
        Belge.tikla(satis, R.id.frmSatis_btnKaydet);
        android.app.Dialog evrak = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.CompoundButton) evrak.findViewById(R.id.evrakno_chkBelgeBas)).setChecked(false);
        evrak.findViewById(R.id.evrakno_btnOnayla).performClick();
        // Waits for an alert whose message contains "promosyon kazanıldı" and ignores other
        // alerts.
        Belge.bekle(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("promosyon kazanıldı"));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Confirming that alert starts FrmPromosyonSecimli; the first campaign row is picked and
        // its product dialog is returned.
        FrmPromosyonSecimli secimli = Belge.sonraki(satis, FrmPromosyonSecimli.class);
        Belge.satirSec(secimli, R.id.frmpromosyon_lstKampanya, o -> true);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void secimliKampanyaKayittaSecilir() {
        Belge.hazirla(1);
        String bas = "2000-01-01", bit = "2100-01-01";
        // Condition row: 10 × S1, ParasalKampanya 3; the given row below offers S2 at 100 %.
        Belge.satir("KampanyaCihaz", "intNo", 4, "txtKampanyaKod", "SK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", "S1", "DblMiktar", 10, "PromosyonTipi", 0, "ParasalKampanya", 3);
        Belge.satir("KampanyaCihaz", "intNo", 4, "txtKampanyaKod", "SK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", "S2", "DblMiktar", 1, "PromosyonTipi", 1, "ParasalKampanya", 3, "iskontoOrani", 100);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "10", null, null);
        android.app.Dialog d = secimliAc(satis);
        android.widget.ListView urunler = d.findViewById(R.id.frmpromosyonsecimli_lstUrunler);
        // Builds the first product row's view and presses its plus button once, so 1 × S2 is
        // chosen.
        urunler.getAdapter().getView(0, null, urunler).findViewById(R.id.promosyonsecimli_btnMiktarArti).performClick();
        d.findViewById(R.id.frmpromosyonsecimli_btnTamam).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The chosen free S2 is saved with the invoice; the 10 × S1 stay at list price.
        assertEquals(1, Belge.sayi("SELECT intSatisMiktar FROM SatisDetayCihaz WHERE txtStokKodu = 'S2'"), 0.001);
        // 1 × 20.00 at 100 % = 20.00 discount.
        assertEquals(20, Belge.sayi("SELECT Dbliskonto1Tutar FROM SatisDetayCihaz WHERE txtStokKodu = 'S2'"), 0.001);
        // 10 × 10.00 = 100.00 plus 18 % = 118.00.
        assertEquals(118, Belge.sayi("SELECT DblGenelToplam FROM SatisMasterCihaz"), 0.001);
    }

    @Test
    public void paketKampanyadaParasalIskontoBirKezUygulanir() {
        Belge.hazirla(1);
        String bas = "2000-01-01", bit = "2100-01-01";
        // S3 costs 10.00 at KDV 18, so 10 units make the 100.00 the tier works on.
        Belge.satir("StokSatis", "txtStokKod", "S3", "txtStokAd", "Un", "txtBirim1Ad", "AD", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "DblSatisFiyati", 10, "intKdv", 18, "LngMiktar", 100);
        Belge.satir("ParasaliskontoCihaz", "LngiskontoKod", 1, "txtStokKod", "", "CariGrupKod", "*", "LngIskonto1Yuzde", 5, "Miktar", 0, "Noktaiskontosu", 1);
        // LngKod 1 ties tier 1 (LngiskontoKod 1) to S3.
        Belge.satir("ParasalUrunCihaz", "LngKod", 1, "txtStokKod", "S3");
        Belge.satir("KampanyaCihaz", "intNo", 3, "txtKampanyaKod", "PK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", "S1", "DblMiktar", 2, "PromosyonTipi", 0, "ParasalKampanya", 2);
        Belge.satir("KampanyaCihaz", "intNo", 3, "txtKampanyaKod", "PK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", "S2", "DblMiktar", 1, "PromosyonTipi", 1, "ParasalKampanya", 2, "iskontoOrani", 100);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S3", "10", null, null);
        // Set after S3 is entered, so the tier comes from the recalculation that the package lines
        // start.
        modDeclare.ParasaliskontoVar = 1;
        Belge.tikla(satis, R.id.frmSatis_btnKampanya);
        FrmPromosyon promosyon = Belge.sonraki(satis, FrmPromosyon.class);
        Belge.satirSec(promosyon, R.id.frmpromosyon_lstKampanya, o -> true);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.frmpromosyondetay_txtKamAdet)).setText("1");
        d.findViewById(R.id.frmpromosyondetay_btnKampanyaVer).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Both package lines recalculate the plain S3 line; the tier's 5 % of 100.00 is taken once.
        assertEquals(5, Belge.sayi("SELECT intiskonto4 FROM SatisAra WHERE txtStokKodu = 'S3'"), 0.001);
        // 5 % of 100.00 = 5.00; a doubled tier would show 10.00.
        assertEquals(5, Belge.sayi("SELECT Dbliskonto4Tutar FROM SatisAra WHERE txtStokKodu = 'S3'"), 0.001);
    }

    @Test
    public void secimliKampanyadaParasalIskontoBirKezUygulanir() {
        Belge.hazirla(1);
        String bas = "2000-01-01", bit = "2100-01-01";
        Belge.satir("StokSatis", "txtStokKod", "S3", "txtStokAd", "Un", "txtBirim1Ad", "AD", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "DblSatisFiyati", 10, "intKdv", 18, "LngMiktar", 100);
        Belge.satir("ParasaliskontoCihaz", "LngiskontoKod", 1, "txtStokKod", "", "CariGrupKod", "*", "LngIskonto1Yuzde", 5, "Miktar", 0, "Noktaiskontosu", 1);
        // Here the tier is tied to S1, the campaign's condition item.
        Belge.satir("ParasalUrunCihaz", "LngKod", 1, "txtStokKod", "S1");
        Belge.satir("KampanyaCihaz", "intNo", 4, "txtKampanyaKod", "SK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                "txtStokKod", "S1", "DblMiktar", 10, "PromosyonTipi", 0, "ParasalKampanya", 3);
        // Two given rows, S2 and S3, each 2 units at a 100 % discount.
        for (String verilen : new String[]{"S2", "S3"})
            Belge.satir("KampanyaCihaz", "intNo", 4, "txtKampanyaKod", "SK", "DtBaslangicTarihi", bas, "DtBitisTarihi", bit, "txtMusteriKod", "*",
                    "txtStokKod", verilen, "DblMiktar", 2, "PromosyonTipi", 1, "ParasalKampanya", 3, "iskontoOrani", 100);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "10", null, null);
        modDeclare.ParasaliskontoVar = 1;
        android.app.Dialog d = secimliAc(satis);
        android.widget.ListView urunler = d.findViewById(R.id.frmpromosyonsecimli_lstUrunler);
        // One press of the plus button on each of the first two product rows.
        for (int i = 0; i < 2; i++) urunler.getAdapter().getView(i, null, urunler).findViewById(R.id.promosyonsecimli_btnMiktarArti).performClick();
        d.findViewById(R.id.frmpromosyonsecimli_btnTamam).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Each chosen product recalculates the S1 line; the tier's 5 % of 100.00 is taken once.
        assertEquals(5, Belge.sayi("SELECT intiskonto4 FROM SatisDetayCihaz WHERE txtStokKodu = 'S1'"), 0.001);
        // Checked on the saved detail: 5 % of 10 × 10.00 = 5.00, taken once.
        assertEquals(5, Belge.sayi("SELECT Dbliskonto4Tutar FROM SatisDetayCihaz WHERE txtStokKodu = 'S1'"), 0.001);
    }

    @Test
    public void alisFaturasiAltTurF() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmmenu_btnAlisFat);
        Belge.satirGir(satis, "S1", "5", null, null);
        Belge.kaydet(satis);
        // A purchase invoice (sub-type F): the goods come into the van and the amount is owed.
        assertEquals(59, Belge.sayi("SELECT DblGenelToplam FROM AlisMasterCihaz WHERE BelgeTuru = 'F'"), 0.001);
        // The seeded 100 plus the 5 bought units.
        assertEquals(105, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        // The amount owed shows as a balance of -59.00.
        assertEquals(-59, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
    }

    @Test
    public void satisIadeFaturasiAltTurI() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmmenu_btnSatisIadeFat);
        Belge.satirGir(satis, "S1", "2", null, null);
        Belge.kaydet(satis);
        // Mode 1 with sub-type I: saved as an invoice that carries the sales-return type for the centre.
        assertEquals(23.6, Belge.sayi("SELECT DblGenelToplam FROM SatisMasterCihaz WHERE BelgeTuru = 'I'"), 0.001);
        // The single entered line gives exactly one detail row.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SatisDetayCihaz"), 0);
    }
}
