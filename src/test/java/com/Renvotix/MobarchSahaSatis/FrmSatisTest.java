package com.Renvotix.MobarchSahaSatis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Jobs 24–28: documents written in FrmSatis with lines through FrmUrunBulundu. */
@RunWith(RobolectricTestRunner.class)
public class FrmSatisTest {

    @Test
    public void satisFaturasi() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        assertEquals(android.app.Activity.RESULT_OK, Belge.satirGir(satis, "S1", "3", null, null));
        assertEquals(android.app.Activity.RESULT_OK, Belge.satirGir(satis, "S2", "2", null, "10"));
        Belge.kaydet(satis);
        // 3 × 10.00 at KDV 18 and 2 × 20.00 less 10 % at KDV 8: 30 + 36 + 5.40 + 2.88.
        assertEquals(74.28, Belge.sayi("SELECT DblGenelToplam FROM SatisMasterCihaz WHERE txtFaturaSeri = 'A' AND txtFaturaNo = '000001' AND txtMusteriKod = 'M1'"), 0.001);
        assertEquals(5.40, Belge.sayi("SELECT DblKdvTutar4 FROM SatisMasterCihaz"), 0.001);
        assertEquals(2.88, Belge.sayi("SELECT DblKdvTutar3 FROM SatisMasterCihaz"), 0.001);
        assertEquals(4.00, Belge.sayi("SELECT Dbliskonto1TutarGenel FROM SatisMasterCihaz"), 0.001);
        assertEquals(2, Belge.sayi("SELECT COUNT(*) FROM SatisDetayCihaz WHERE txtFaturaNo = '000001'"), 0);
        assertEquals(3, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        assertEquals(74.28, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
        assertEquals(74.28, Belge.sayi("SELECT DblBorc FROM CariHarCihaz WHERE txtAciklama = 'SATIS FATURASI'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'SATIS'"), 0);
        assertEquals(2, Belge.sayi("SELECT txtFaturaNo FROM Satici"), 0);
        assertEquals(2, Belge.sayi("SELECT COUNT(*) FROM UrunBulmaLog"), 0);
    }

    @Test
    public void siparisMod0() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSiparis);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        // 4 × 10.00 at KDV 18 = 47.20; an order moves no stock.
        assertEquals(47.2, Belge.sayi("SELECT DblGenelToplam FROM SiparisMasterCihaz WHERE txtSiparisSeri = 'S' AND txtSiparisNo = '000001'"), 0.001);
        assertEquals(4, Belge.sayi("SELECT intSatisMiktar FROM SiparisDetayCihaz WHERE txtStokKodu = 'S1'"), 0.001);
        assertEquals(47.2, Belge.sayi("SELECT DblBorc FROM CariHarCihaz WHERE txtAciklama = 'SIPARIS'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'SIPARIS'"), 0);
        assertEquals(0, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0);
        assertEquals(2, Belge.sayi("SELECT txtSiparisNo FROM Satici"), 0);
    }

    @Test
    public void irsaliyeMod3() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnIrsaliye);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        assertEquals(47.2, Belge.sayi("SELECT DblGenelToplam FROM irsaliyeMasterCihaz WHERE txtFaturaSeri = 'I' AND txtFaturaNo = '000001'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM irsaliyeDetayCihaz"), 0);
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
        assertEquals(47.2, Belge.sayi("SELECT DblGenelToplam FROM AlisMasterCihaz WHERE txtFaturaSeri = 'R' AND txtFaturaNo = '000001'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM AlisDetayCihaz"), 0);
        assertEquals(104, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        assertEquals(-47.2, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'IADE ALIS'"), 0);
        assertEquals(2, Belge.sayi("SELECT txtIadeFaturaNo FROM Satici"), 0);
    }
}
