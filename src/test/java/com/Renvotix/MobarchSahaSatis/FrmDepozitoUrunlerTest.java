/*
 * A test that opens the deposit screen from the menu for customer M1 and checks the list of
 * deposit items. A positive quantity is shown as owed by the customer and a negative one as owed
 * to the customer. An empty item name is taken from StokSatis, and rows of other customers are
 * left out.
 */
package com.Renvotix.MobarchSahaSatis;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The deposit items the customer holds or is owed. */
@RunWith(RobolectricTestRunner.class)
public class FrmDepozitoUrunlerTest {

    @Test
    public void musterininDepozitoMiktarlari() throws Exception {
        Rota.temizle();
        modDeclare.EmanetModuluKullanilir = 1;
        Rota.musteri("M1", "Bakkal Ali", null);
        Rota.secili("M1");
        UtilBlt.executeQueryLocal("INSERT INTO StokSatis (txtStokKod, txtStokAd) VALUES ('D2', 'Damacana')", Rota.c);
        // M1 holds 3 of D1 and −2 of D2, whose stored name is empty. The M9 row must not appear.
        UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod, txtStokKod, txtStokAd, DblMiktar) VALUES"
                + " ('M1', 'D1', 'Kasa', 3), ('M1', 'D2', '', -2), ('M9', 'D1', 'Kasa', 5)", Rota.c);
        FrmMenu m = Robolectric.buildActivity(FrmMenu.class).setup().get();
        m.findViewById(R.id.frmmenu_btndepozito).performClick();
        FrmDepozitoUrunler a = Robolectric.buildActivity(FrmDepozitoUrunler.class, FrmMusteriTest.sonraki(m)).setup().get();
        ListView l = a.findViewById(R.id.frmdepozito_lsturunler);
        // The list fills in later, so the test waits for the adapter before counting its rows.
        Belge.bekle(() -> l.getAdapter() != null);
        assertEquals(2, l.getAdapter().getCount());
        DepozitoMusteri kasa = (DepozitoMusteri) l.getAdapter().getItem(0), damacana = (DepozitoMusteri) l.getAdapter().getItem(1);
        assertEquals("3 Müşteri Borçlu", kasa.getMiktar());
        assertEquals("Damacana", damacana.getStokAdi());
        // The minus sign is dropped: −2 is shown as "2 Müşteri Alacaklı", and the name comes from
        // StokSatis.
        assertEquals("2 Müşteri Alacaklı", damacana.getMiktar());
    }
}
