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
}
