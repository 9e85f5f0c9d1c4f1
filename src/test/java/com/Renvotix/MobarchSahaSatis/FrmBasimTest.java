/*
 * Tests for FrmBasim, which lays out a saved invoice or report according to the rows of the Dizayn
 * table and sends the text to a Bluetooth printer. BtYazici stands in for the printer; its bekle
 * waits for the screen and returns everything written to the printer socket. kaydedilmisFatura
 * saves invoice A/000001 for customer M1 with one line of 3 Ayran and one line of quantity 0, and
 * selects design 71. Each test stores its design rows with dizayn before building the screen,
 * since the screen prints as it opens.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FrmBasim, the generic Bluetooth print screen: a saved invoice laid out by its design. */
@RunWith(RobolectricTestRunner.class)
public class FrmBasimTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BtYazici yazici;

    /** Design rows: AlanNo, SahaYer, Satir, Sutun, Ondalik, Uzunluk, SagaDaya, SifirsaSatirYazma. */
    static void dizayn(String ad, int nusha, int[]... alanlar) {
        // Each array becomes one Dizayn row, read by index as in the javadoc: a[0] is AlanNo, a[1]
        // is SahaYer, a[2] is Satir, a[3] is Sutun, a[4] is Ondalik, a[5] is Uzunluk, a[6] is
        // SagaDaya and a[7] is SifirsaSatirYazma. Baslangic is always 0 and NushaSayisi is the
        // same in every row.
        for (int[] a : alanlar)
            UtilBlt.executeQueryLocal("INSERT INTO Dizayn (AlanNo,SahaTip,Aciklama,Satir,Sutun,Ondalik,Uzunluk,SagaDaya,SahaYer,DizaynAdi,Turkecelesme,SifirsaYazma,Baslangic,SifirsaSatirYazma,BixilonBas,NushaSayisi) VALUES ('"
                    + a[0] + "','A','',"  + a[2] + "," + a[3] + "," + a[4] + "," + a[5] + ",'" + a[6] + "','" + a[1] + "','" + ad + "',0,'0',0," + a[7] + ",0," + nusha + ")", RuntimeEnvironment.getApplication());
    }

    @Before
    public void kaydedilmisFatura() throws Exception {
        yazici = new BtYazici();
        UtilBlt.executeQueryLocal("INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, DblBakiye) VALUES ('M1', 'Bakkal Ali', 0)", app);
        UtilBlt.executeQueryLocal("INSERT INTO SatisMasterCihaz (txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtTarih, DblGenelToplam) VALUES ('A', '000001', 'M1', '2026-12-17', 118.5)", app);
        UtilBlt.executeQueryLocal("INSERT INTO SatisDetayCihaz (txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, intSatisMiktar, DblSatisTutar) VALUES ('A', '000001', 'S1', 'Ayran', 3, 100)", app);
        UtilBlt.executeQueryLocal("INSERT INTO SatisDetayCihaz (txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, intSatisMiktar, DblSatisTutar) VALUES ('A', '000001', 'S2', 'Peynir', 0, 0)", app);
        modDeclare.Satici_FaturaBasmaDizayni = 71;
        modDeclare.BasilacakDizayn = 1;
        modDeclare.YazilacakFaturaNo = "000001";
    }

    private FrmBasim bas() {
        return Robolectric.buildActivity(FrmBasim.class, new Intent(app, FrmBasim.class)).setup().get();
    }

    @Test
    public void faturaDizaynaGoreNushaSayisiKadarBasilirSifirSatirAtlanir() throws Exception {
        // Trace of the expected text. Field 10002 pads "Bakkal Ali" to 12 characters, and field
        // 10001 pads "A 000001" to 10. On each item line, "Ayran" is padded to 8 characters, then
        // field 10020 at column 9 right-aligns 3 in 4 characters. The total 118.5 is written with
        // 2 decimals and right-aligned in 8 characters from column 10, which gives 12 spaces and
        // then "118.50".
        dizayn("71", 2,
                new int[]{10002, 0, 1, 0, 0, 12, 0, 0},
                new int[]{10001, 0, 2, 0, 0, 10, 0, 0},
                new int[]{10019, 1, 1, 0, 0, 8, 0, 0},
                new int[]{10020, 1, 1, 9, 0, 4, 1, 1},
                new int[]{10065, 2, 1, 10, 2, 8, 1, 0});
        FrmBasim a = bas();
        String cikti = yazici.bekle(a);
        // After a successful print the screen closes itself.
        assertTrue(a.isFinishing());
        String nusha = "Bakkal Ali  \nA 000001  \nAyran       3\n            118.50\n\n\n";
        // A NushaSayisi of 2 prints the whole layout twice. The Peynir line has quantity 0, and
        // its field 10020 has SifirsaSatirYazma set to 1, so that line is left out.
        assertEquals(nusha + nusha, cikti);
        assertFalse(cikti.contains("Peynir"));
    }

    /** A field whose start position (Baslangic) is its last letter prints that letter. */
    @Test
    public void sonHarftenBaslayanAlanSonHarfiBasar() throws Exception {
        dizayn("71", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0});
        // "Bakkal Ali" is 10 letters long, so a Baslangic of 10 keeps only "i". It is still padded
        // to the field's width of 12.
        UtilBlt.executeQueryLocal("UPDATE Dizayn SET Baslangic = 10", app);
        assertEquals("i           \n\n\n", yazici.bekle(bas()));
    }

    @Test
    public void ulasilamayanYaziciKullaniciyaBildirilir() throws Exception {
        dizayn("71", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0});
        // Connecting to the printer is made to throw, so the print must report the failure instead
        // of writing anything.
        shadowOf(yazici.soket).setConnectException(new IOException("read failed, socket might closed"));
        yazici.soket.close();
        FrmBasim a = bas();
        assertEquals("", yazici.bekle(a));
        assertNotNull(BtYazici.mesaj());
        assertTrue(BtYazici.mesaj().startsWith("Yazıcıya bağlanılamadı"));
        // The screen stays open after the failure, so the user can see the message.
        assertFalse(a.isFinishing());
    }

    /** The pending-order report prints with its own design (named by its code), not the return slip's. */
    @Test
    public void bekleyenSiparisRaporuKendiDizayniylaBasilir() throws Exception {
        // Design 386 prints the stock name in 8 characters and, from column 8, right-aligns the
        // outstanding quantity 9 − 2 = 7 in 3 characters, giving "Ayran     7". Design 73 is
        // stored too, and set as the return design, to show that it is not the one used.
        dizayn("386", 1, new int[]{10019, 1, 1, 0, 0, 8, 0, 0}, new int[]{10020, 1, 1, 8, 0, 3, 1, 0});
        dizayn("73", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0});
        UtilBlt.executeQueryLocal("INSERT INTO StokSatis (txtStokKod, txtStokAd, txtBirim1Ad) VALUES ('S1', 'Ayran', 'AD')", app);
        UtilBlt.executeQueryLocal("INSERT INTO BekleyenSiparisTemp (StokKodu, Miktar, TeslimMiktar) VALUES ('S1', 9, 2)", app);
        modDeclare.Satici_IadeBasmaDizayni = 73;
        modDeclare.BasilacakDizayn = 386;
        assertEquals("Ayran     7\n\n\n", yazici.bekle(bas()));
    }
}
