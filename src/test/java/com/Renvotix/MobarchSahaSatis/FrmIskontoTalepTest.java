/*
 * Exercises the price request screen FrmIskontoTalep against a Merkez server. talepEkrani resets
 * the route and sets the globals the screen reads. It also makes M1 the selected customer, seeds
 * two products and opens the screen from the intent the menu click produced. One test enters a
 * price, filters to the requested products and saves. It then checks the local SatisKosulKayit
 * row, the empty SatisKosulTemp table and the server's tSatisKosulTalepMaster row. The other test
 * checks the term-price buttons of the price dialog.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.sql.ResultSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A price request for the customer, sent to the server as one batch and kept locally. */
@RunWith(RobolectricTestRunner.class)
public class FrmIskontoTalepTest {

    /** Customer M1 with two products (prices 10..13 and 20..23), the request screen opened from the menu. */
    private static FrmIskontoTalep talepEkrani() {
        Rota.temizle();
        modDeclare.SatisSartlariTanimlar = 1;
        modDeclare.KodAd = 0;
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.MusteriStokUygulamasiVar = "";
        Rota.musteri("M1", "Bakkal Ali", null);
        Rota.secili("M1");
        // Clearing earlier requests lets the save test wait for a count of exactly 1.
        UtilBlt.executeQueryLocal("DELETE FROM SatisKosulKayit", Rota.c);
        UtilBlt.executeQueryLocal("INSERT INTO StokSatis (txtStokKod, txtStokAd, DblSatisFiyati, DblSatisFiyati2, DblSatisFiyati3, DblSatisFiyati4, LngMiktar, txtBirim1Ad)"
                + " VALUES ('ST1', 'Ayran', 10, 11, 12, 13, 5, 'AD'), ('ST2', 'Yogurt', 20, 21, 22, 23, 4, 'AD')", Rota.c);
        FrmMenu m = Robolectric.buildActivity(FrmMenu.class).setup().get();
        m.findViewById(R.id.frmmenu_btnIskontoGirisi).performClick();
        // The menu click only records an intent. Building the activity from it with setup runs the
        // screen's creation with the extras the menu put in it.
        return Robolectric.buildActivity(FrmIskontoTalep.class, FrmMusteriTest.sonraki(m)).setup().get();
    }

    @Test
    public void fiyatTalebiMerkezeVeYereleYazilir() throws Exception {
        try (Merkez merkez = new Merkez()) {
            FrmIskontoTalep a = talepEkrani();
            ListView l = a.findViewById(R.id.frmiskontotalep_lstUrun);
            assertEquals(2, l.getAdapter().getCount());

            shadowOf(l).performItemClick(1);                                          // ST2 at 18.5
            Dialog fiyat = ShadowDialog.getLatestDialog();
            ((TextView) fiyat.findViewById(R.id.iskontotalepfiyat_txtFiyat)).setText("18.5");
            fiyat.findViewById(R.id.iskontotalepfiyat_btnOnay).performClick();
            a.findViewById(R.id.frmiskontotalep_chkSatilan).performClick();            // only the requested ones
            // With the switch on, only ST2, the product that has a requested price, is left of the
            // two rows.
            assertEquals(1, l.getAdapter().getCount());

            a.findViewById(R.id.frmiskontotalep_btnKaydet).performClick();
            Dialog kayit = ShadowDialog.getLatestDialog();
            ((TextView) kayit.findViewById(R.id.iskontotalepkayit_txtAciklama)).setText("Kampanya");
            kayit.findViewById(R.id.iskontotalepkayit_btnOnayla).performClick();
            // The save finishes asynchronously, so this waits for the local row before checking
            // its columns.
            Belge.bekle(() -> FrmMenuTest.say("SELECT COUNT(*) FROM SatisKosulKayit") == 1);
            assertEquals(1, FrmMenuTest.say("SELECT COUNT(*) FROM SatisKosulKayit WHERE CARI_KODU = 'M1' AND STOK_KODU = 'ST2' AND FIYAT = 18.5 AND ISTEKACIKLAMA = 'Kampanya'"));
            assertEquals(0, FrmMenuTest.say("SELECT COUNT(*) FROM SatisKosulTemp"));
            ResultSet rs = merkez.sunucu.h2("DEMO").createStatement().executeQuery(
                    "SELECT CARI_KODU, STOK_KODU, FIYAT, ISTEKKULLANICI, ONAYLANDI FROM tSatisKosulTalepMaster");
            assertTrue(rs.next());
            assertEquals("M1", rs.getString(1));
            assertEquals("ST2", rs.getString(2));
            assertEquals(18.5, rs.getDouble(3), 0.001);
            // The requesting user is the seller code 7 from PlasiyerKoduAna. The false rs.next()
            // below proves the server holds exactly one request row.
            assertEquals("7", rs.getString(4));
            assertFalse(rs.next());
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("aktarılmıştır"));
        }
    }

    @Test
    public void vadeDugmeleriKendiFiyatiniGetirir() throws Exception {
        try (Merkez merkez = new Merkez()) {
            shadowOf((ListView) talepEkrani().findViewById(R.id.frmiskontotalep_lstUrun)).performItemClick(0);   // ST1
            Dialog fiyat = ShadowDialog.getLatestDialog();
            fiyat.findViewById(R.id.iskontotalepfiyat_btnVade3).performClick();
            // The term buttons fill in the product's third and fourth prices, 12 and 13 for ST1,
            // written in Double's text form.
            assertEquals("12.0", ((TextView) fiyat.findViewById(R.id.iskontotalepfiyat_txtFiyat)).getText().toString());
            fiyat.findViewById(R.id.iskontotalepfiyat_btnVade4).performClick();
            assertEquals("13.0", ((TextView) fiyat.findViewById(R.id.iskontotalepfiyat_txtFiyat)).getText().toString());
        }
    }
}
