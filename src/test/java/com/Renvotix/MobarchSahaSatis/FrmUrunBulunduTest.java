/*
 * Exercises the line-entry rules of a sales document through the Belge helpers. Each test seeds
 * the local database with Belge.hazirla and Belge.satir, opens a sales invoice, and enters lines
 * with Belge.satirGir, which returns RESULT_OK or RESULT_CANCELED. Refusals are read from the
 * latest alert dialog, and accepted lines are read from SatisAra. Settings live in static
 * modDeclare fields, so each test sets the ones it relies on and puts EklemeCikarma back to 0 at
 * the end.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The salesperson's limits on a line, its merge, and quantity-discount tiers. */
@RunWith(RobolectricTestRunner.class)
public class FrmUrunBulunduTest {


    /**
     * Returns the text of the latest alert. String.valueOf turns a null message into "null", so
     * the contains checks fail instead of throwing.
     */
    private static String uyari() { return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()); }

    @Test
    public void satirKurallari() {
        Belge.hazirla(1);
        // Defines two tiers for S2 that apply to any customer group (*): 5 % from quantity 10 and
        // 10 % from quantity 20.
        Belge.satir("AdetselIskonto", "txtStokKod", "S2", "CariGrupKod", "*", "LngIskonto1Yuzde", 5, "Miktar", 10, "Noktaiskontosu", 1);
        Belge.satir("AdetselIskonto", "txtStokKod", "S2", "CariGrupKod", "*", "LngIskonto1Yuzde", 10, "Miktar", 20, "Noktaiskontosu", 1);
        UtilBlt.executeQueryLocal("UPDATE StokSatis SET DblAlisFiyati = 8 WHERE txtStokKod = 'S1'", Belge.c);
        // Turns on the minimum-price check, caps the salesperson's discount at 20 % and enables
        // quantity discounts. The empty last-scan time is later compared with the log row that the
        // entry writes.
        modDeclare.MinFiyatVar = 1;
        modDeclare.DblMaxiskonto = 20;
        modDeclare.AdetselIskontoKullanilir = 1;
        modDeclare.SonBarkodOkutulanZaman = "";
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);

        // Minimum price 8 (below the list price 10): 7.50 is refused, 8 is taken.
        assertEquals(Activity.RESULT_CANCELED, Belge.satirGir(satis, "S1", "5", "7.50", null));
        assertTrue(uyari(), uyari().contains("Fiyatının Altında"));
        // Negative sales off: 101 of the 100 in the van is refused.
        assertEquals(Activity.RESULT_CANCELED, Belge.satirGir(satis, "S1", "101", null, null));
        assertTrue(uyari(), uyari().contains("Deponuzda"));
        // A 25 % discount is beyond the salesperson's 20 %.
        assertEquals(Activity.RESULT_CANCELED, Belge.satirGir(satis, "S1", "5", null, "25"));
        assertTrue(uyari(), uyari().contains("İskonto Yapamazsınız"));
        // None of the three refused entries left a row behind.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM SatisAra"), 0);

        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "5", "8", "20"));
        // Worked example: 5 × 8 gives 40 gross, and 20 % of that is the 8 discount. A VAT of 5.76
        // on the net 32 implies an 18 % rate.
        assertEquals(40.0, Belge.sayi("SELECT DblSatisTutar FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);
        assertEquals(8.0, Belge.sayi("SELECT Dbliskonto1Tutar FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);
        assertEquals(5.76, Belge.sayi("SELECT DblKdvTutar FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);
        // The entry also writes one product-lookup log row whose scanned barcode equals the stock
        // code, stamped with the time kept in SonBarkodOkutulanZaman.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM UrunBulmaLogTra WHERE txtStokKod = 'S1' AND txtOkunanBarkod = 'S1'"), 0);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM UrunBulmaLogTra WHERE Zaman = '" + modDeclare.SonBarkodOkutulanZaman + "'"), 0);

        // With adding on, a second entry adds to the line.
        modDeclare.EklemeCikarma = 1; modDeclare.Ekleme = 1;
        // The earlier 5 plus this 2 gives 7 on the same line instead of a second row.
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "2", "8", null));
        assertEquals(7, Belge.sayi("SELECT intSatisMiktar FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);
        // With adding off, each S2 entry below replaces the line's quantity. Otherwise 9 + 12
        // would give 21 and reach the 10 % tier instead of 5 %.
        modDeclare.EklemeCikarma = 0;

        // Quantity-discount tiers of S2: under 10 none, from 10 5 %, from 20 10 % (discount 2).
        Belge.satirGir(satis, "S2", "9", null, null);
        // An entry of 9 is below the first tier, 12 falls in the 10–19 tier and 25 is at or above
        // 20.
        assertEquals(0, Belge.sayi("SELECT intiskonto2 FROM SatisAra WHERE txtStokKodu = 'S2'"), 0);
        Belge.satirGir(satis, "S2", "12", null, null);
        assertEquals(5, Belge.sayi("SELECT intiskonto2 FROM SatisAra WHERE txtStokKodu = 'S2'"), 0);
        Belge.satirGir(satis, "S2", "25", null, null);
        assertEquals(10, Belge.sayi("SELECT intiskonto2 FROM SatisAra WHERE txtStokKodu = 'S2'"), 0);
        // Each S2 entry updated the same line.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SatisAra WHERE txtStokKodu = 'S2'"), 0);
    }

    /** A sales invoice for M1, with pending-order tracking on and order SP1 waiting for 6 of S1. */
    private static FrmSatis bekleyenSiparisleSatis() {
        Belge.hazirla(1);
        Belge.satir("BekleyenSiparis", "SiparisTipi", "6", "StokKodu", "S1", "Miktar", 6, "TeslimMiktar", 0, "Tarih", "2026-01-05",
                "CariKod", "M1", "SiparisNo", "SP1", "SipSira", 1, "SipIncKeyNo", 501, "BrutFiyat", 10);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        modDeclare.BekleyenSiparisTakibiVar = 1;
        return satis;
    }

    @Test
    public void bekleyenSiparisTakibindeSatirSipariseBaglanir() {
        FrmSatis satis = bekleyenSiparisleSatis();
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "4", null, null));
        // The new line is linked to the order by its key 501 and its number SP1.
        assertEquals(501, Belge.sayi("SELECT SiparisIncKeyNo FROM SatisAra WHERE txtStokKodu = 'S1' AND SiparisNo = 'SP1'"), 0);
        // While the document is open, the delivered quantity changes only in the temp copy, and
        // saving with kaydet writes it to BekleyenSiparis.
        assertEquals(4, Belge.sayi("SELECT TeslimMiktar FROM BekleyenSiparisTemp WHERE SipIncKeyNo = 501"), 0.001);
        Belge.kaydet(satis);
        assertEquals(4, Belge.sayi("SELECT TeslimMiktar FROM BekleyenSiparis WHERE SipIncKeyNo = 501"), 0.001);
    }

    @Test
    public void cikarmaSatirdakindenFazlasiniAlmazSiparisiGeriAcar() {
        FrmSatis satis = bekleyenSiparisleSatis();
        // Adding and subtracting are turned on, so the group switch decides the direction of each
        // entry.
        modDeclare.EklemeCikarma = 1;
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "4", null, null));
        ((android.widget.CompoundButton) satis.findViewById(R.id.frmSatis_swGrupEkleme)).setChecked(false);   // subtract
        // 5 of the line's 4 is refused and the line stays.
        assertEquals(Activity.RESULT_CANCELED, Belge.satirGir(satis, "S1", "5", null, null));
        assertTrue(uyari(), uyari().contains("kalan miktardan fazla"));
        // The refused subtraction left the line at its 4.
        assertEquals(4, Belge.sayi("SELECT intSatisMiktar FROM SatisAra WHERE txtStokKodu = 'S1'"), 0.001);
        // All 4 taken off: the line goes and the order has its 4 open again.
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "4", null, null));
        // Taking off 4 − 4 = 0 removes the row, and the temp order returns to 0 delivered, which
        // reopens all 6.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM SatisAra"), 0);
        assertEquals(0, Belge.sayi("SELECT TeslimMiktar FROM BekleyenSiparisTemp WHERE SipIncKeyNo = 501"), 0.001);
        modDeclare.EklemeCikarma = 0;
    }
}
