/*
 * Tests aging by salesperson from the customer menu, with salesperson 7 logged in. The setup gives
 * customer M1 two invoices: one of salesperson 8 that fell due 30 days ago and one of salesperson
 * 7 due in 10 days. The aging list must show salesperson 8's overdue 300 and lead on to its
 * document. The balance screen must list one row per salesperson, and its collection button
 * records the salesperson of the chosen row. Every step to a new screen goes through
 * FrmMusteriTest.sonraki, which supplies the next started intent.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The customer's debt aged per salesperson and the per-salesperson balances. */
@RunWith(RobolectricTestRunner.class)
public class FrmYaslandirmaTest {

    /**
     * Rota.temizle clears the earlier route state. The flags turn on per-salesperson aging with
     * tracking mode 2 and make the menu show the aging label.
     */
    @Before public void hazirla() {
        Rota.temizle();
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.PlasiyerBazliOzelYaslandirmaVar = 1;
        modDeclare.YaslanmisBorcTakipSekli = 2;
        Rota.musteri("M1", "Bakkal Ali", "DblBakiye = 100, TamBakiye = 300, Yaslandirma = 1");
        Rota.secili("M1");
        // Dates are set relative to today, so one invoice is always overdue and the other is never
        // yet due.
        String eski = UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), -30), yeni = UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), 10);
        UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz (txtMusteriKod, DtTarih, DtVadeTarihi, txtBelgeNo, txtAciklama, DblBorc, DblAlacak, HarPlaKodu, HarPlaAdi) VALUES"
                + " ('M1', '" + eski + "', '" + eski + "', 'F-8', 'SATIŞ FATURASI', 300, 0, 8, 'Veli'),"
                + " ('M1', '" + yeni + "', '" + yeni + "', 'F-7', 'SATIŞ FATURASI', 100, 0, 7, 'Ali')", Rota.c);
    }

    @Test
    public void digerPlasiyerinYaslanmisBorcuVeBakiyeler() {
        FrmMenu m = Robolectric.buildActivity(FrmMenu.class).setup().get();
        assertEquals(View.VISIBLE, m.findViewById(R.id.frmmenu_lblyasborcpls).getVisibility());
        m.findViewById(R.id.frmmenu_btnyasborc).performClick();
        Intent i = FrmMusteriTest.sonraki(m);
        assertEquals(FrmYaslandirma.class.getName(), i.getComponent().getClassName());

        FrmYaslandirma y = Robolectric.buildActivity(FrmYaslandirma.class, i).setup().get();
        ListView l = y.findViewById(R.id.frmyasborc_lstliste);
        assertEquals(1, l.getAdapter().getCount());                                // only salesperson 8's debt is overdue
        Yaslandirma s = (Yaslandirma) l.getAdapter().getItem(0);
        assertEquals("8", s.getPlasiyerKodu());
        assertEquals(300, s.getTutar(), 0.001);
        assertEquals(300, modDeclare.YaslanmisBakiyeToplam, 0.001);               // not added again on resume
        // Tapping the salesperson row opens that salesperson's detail list, whose first document
        // is F-8.
        shadowOf(l).performItemClick(0);
        FrmYaslandirmaDetay d = Robolectric.buildActivity(FrmYaslandirmaDetay.class, FrmMusteriTest.sonraki(y)).setup().get();
        ListView ld = d.findViewById(R.id.frmyasborcdetay_lstliste);
        assertEquals("F-8", ((YaslandirmaDetay) ld.getAdapter().getItem(0)).getBelgeNo());
        shadowOf(ld).performItemClick(0);
        assertEquals(FrmBelgeDetaylari.class.getName(), FrmMusteriTest.sonraki(d).getComponent().getClassName());
        // Tapping a document stores its number for the document screen.
        assertEquals("F-8", modDeclare.SecilenHareketBelgeNo);

        m.findViewById(R.id.frmmenu_btnbakiye).performClick();
        FrmPlasiyerliBakiye b = Robolectric.buildActivity(FrmPlasiyerliBakiye.class, FrmMusteriTest.sonraki(m)).setup().get();
        ListView lb = b.findViewById(R.id.frmyasborc_lstliste);
        // There are two rows, one for each salesperson who has movements on the customer.
        assertEquals(2, lb.getAdapter().getCount());
        // The row view is built straight from the adapter, so its button can be clicked without
        // laying out the list.
        View satir = lb.getAdapter().getView(1, null, lb);
        satir.findViewById(R.id.yasborc_btntahsilat).performClick();               // a collection for that salesperson
        assertNotNull(FrmMusteriTest.sonraki(b));
        assertEquals(((Yaslandirma) lb.getAdapter().getItem(1)).getPlasiyerKodu(), modDeclare.YaslandirmaSecilenPlasiyerKodu);
    }
}
