package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Printing straight after saving (the print box ticked in the save dialog; FrmSatis chooses the print
 * screen by BixilonBas as the reprint does, so only FrmBasim is run here) and the pending-order
 * list printed from FrmSatis (design 386).
 */
@RunWith(RobolectricTestRunner.class)
public class KayitSonrasiBasimTest {

    /** The print screen the activity started, as Android would start it. */
    private static <T extends Activity> T basimEkrani(Activity a, Class<T> ekran) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(ekran.getName())) return Robolectric.buildActivity(ekran, i).setup().get();
        throw new AssertionError(ekran.getSimpleName() + " not started");
    }

    @Test
    public void faturaKaydedilinceFrmBasimIleBasilir() throws Exception {
        BtYazici yazici = new BtYazici();
        Belge.hazirla(1);
        // The printer setup and the download leave the invoice printer and design 71 in Satici.
        UtilBlt.executeQueryLocal("UPDATE Satici SET FaturaYazicisi = '" + BtYazici.MAC + "', intFaturaYazicisi = 1, intFaturaDizaynKodu = 71", Belge.c);
        UtilBlt.genelveSaticiBazliParamYukle(Belge.c);
        FrmBasimTest.dizayn("71", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0}, new int[]{10019, 1, 1, 0, 0, 8, 0, 0});
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "3", null, null);
        Belge.tikla(satis, R.id.frmSatis_btnKaydet);
        Dialog d = ShadowDialog.getLatestDialog();
        ((CompoundButton) d.findViewById(R.id.evrakno_chkBelgeBas)).setChecked(true);
        d.findViewById(R.id.evrakno_btnOnayla).performClick();
        Belge.bekle(satis::isFinishing);
        assertEquals("Bir Market  \nSu      \n\n\n", yazici.bekle(basimEkrani(satis, FrmBasim.class)));
    }

    @Test
    public void bekleyenSiparisListesiFrmSatistanBasilir() throws Exception {
        new BtYazici();
        Belge.hazirla(1);
        UtilBlt.executeQueryLocal("UPDATE Satici SET intTeslimatci = 1, TahsilatYazicisi = '" + BtYazici.MAC + "'", Belge.c);
        UtilBlt.genelveSaticiBazliParamYukle(Belge.c);
        Belge.satir("BekleyenSiparis", "SiparisTipi", "6", "StokKodu", "S2", "Miktar", 9, "TeslimMiktar", 2, "Tarih", "2026-01-05",
                "CariKod", "M1", "SiparisNo", "SP1", "SipSira", 1, "SipIncKeyNo", 501);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        assertTrue(satis.findViewById(R.id.frmSatis_btnSipListeYazdir).isShown());
        Belge.tikla(satis, R.id.frmSatis_btnSipListeYazdir);
        basimEkrani(satis, FrmBasimBixilon.class);
        // The customer's open line: 9 ordered, 2 delivered, 7 still to deliver.
        String cikti = BtYazici.bixolonCiktisi();
        assertTrue(cikti, cikti.contains("Bir Market\n") && cikti.matches("(?s).*\nCay +7\\.0 +AD .*"));
    }

    /** Both pending-order lists (386 by stock, 387 by customer): a printer that can't be reached is reported; Tamam closes the progress dialog and the screen. */
    @Test
    public void bekleyenSiparisListesiYaziciyaUlasilamayincaBildirilirEkranKapanir() throws Exception {
        UtilBlt.executeQueryLocal("INSERT INTO BekleyenSiparisTemp (StokKodu, Miktar, TeslimMiktar) VALUES ('S2', 9, 2)", Belge.c);
        for (int dizayn : new int[]{386, 387}) {
            new BtYazici();
            modDeclare.BasilacakDizayn = dizayn;
            modDeclare.BasimYapilacakYaziciAdresi = "Yazici";
            FrmBasimBixilon a = Robolectric.buildActivity(FrmBasimBixilon.class).setup().get();
            Dialog bekleme = ShadowDialog.getLatestDialog();
            Belge.bekle(() -> BtYazici.mesaj() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(bekleme.isShowing());
            assertTrue(a.isFinishing());
        }
    }
}
