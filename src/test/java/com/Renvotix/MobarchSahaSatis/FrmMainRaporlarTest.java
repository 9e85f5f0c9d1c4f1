package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jpos.POSPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reports menu: job 47 (pending orders by customer on the Bixolon printer). */
@RunWith(RobolectricTestRunner.class)
public class FrmMainRaporlarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bekleyenSiparislerMusteriBazindaBasilir() throws Exception {
        new BtYazici();
        POSPrinter.reset();
        RaporBasimTest.sql("INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, txtAdres1, txtIl, txtIlce) VALUES ('M1', 'Bakkal Ali', 'Çarşı 1', 'Konya', 'Meram')",
                "INSERT INTO StokSatis (txtStokKod, txtStokAd, txtBirim1Ad, txtBirim2Ad, LngBirim2KatSayi) VALUES ('S1', 'Ayran', 'AD', 'KL', 0.05)",
                "INSERT INTO BekleyenSiparis (SiparisTipi, StokKodu, Miktar, TeslimMiktar, CariKod, SiparisNo) VALUES (1, 'S1', 20, 5, 'M1', 'SP1')");
        modDeclare.BekleyenSiparisTakibiVar = 1;
        modDeclare.Satici_IadeBasmaDizayni = 0;
        Activity r = Robolectric.buildActivity(FrmMainRaporlar.class).setup().get();
        View dugme = r.findViewById(R.id.frmmainraporlar_btnBekleyenSiparisToplu);
        assertEquals(View.VISIBLE, dugme.getVisibility());
        dugme.performClick();
        Intent basim = shadowOf(app).getNextStartedActivity();
        assertEquals(FrmBasimBixilon.class.getName(), basim.getComponent().getClassName());
        assertEquals(BtYazici.MAC, modDeclare.BasimYapilacakYaziciAdresi);
        Robolectric.buildActivity(FrmBasimBixilon.class, basim).setup();
        for (int i = 0; i < 500 && !POSPrinter.lastJobText().contains("15"); i++) Thread.sleep(20);
        String cikti = POSPrinter.lastJobText();
        assertTrue(cikti, cikti.contains("Bakkal Ali") && cikti.contains("Ayran") && cikti.contains("15"));
    }
}
