package com.Renvotix.MobarchSahaSatis;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

/** Job 29: one-to-one return (FrmIade, FrmIadeOnay) and its list (FrmBirebirIadeListesi → FrmIadeGor). */
@RunWith(RobolectricTestRunner.class)
public class FrmIadeTest {

    @Test
    public void birebirIade() {
        Belge.hazirla(1);
        Belge.satir("IadeSebebKod", "KOD", "B1", "ACIKLAMA", "Bozuk", "VARSAYILAN", 0);
        FrmMenu menu = Belge.menu();
        Belge.tikla(menu, R.id.frmMenu_btnIadeGirisi);
        FrmIade iade = Belge.sonraki(menu, FrmIade.class);
        Belge.satirSec(iade, R.id.frmIade_lstUrun, o -> ((stoksecimi) o).getStokKod().equals("S1"));
        FrmIadeOnay onay = Belge.sonraki(iade, FrmIadeOnay.class);
        ((Spinner) onay.findViewById(R.id.frmIade_cmbBozukTipi)).setSelection(1);
        ShadowLooper.idleMainLooper();
        Belge.yaz(onay, R.id.frmIadeOnay_txtmiktar, "2");
        Belge.tikla(onay, R.id.frmIadeOnay_btnOnay);
        Belge.tikla(iade, R.id.frmIade_btnKaydet);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, Belge.sayi("SELECT intSatisMiktar FROM StokIadeCihaz WHERE txtStokKodu = 'S1' AND txtMusteriKod = 'M1' AND txtIadeSebebKod = 'B1'"), 0.001);
        assertEquals(2, Belge.sayi("SELECT LngiadeMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        assertEquals(2, Belge.sayi("SELECT txtBirebirNo FROM Satici"), 0);

        modDeclare.BelgeMusteridenCagirildi = false;
        FrmBirebirIadeListesi liste = org.robolectric.Robolectric.buildActivity(FrmBirebirIadeListesi.class).setup().get();
        Belge.satirSec(liste, R.id.frmbirebiriadelistesi_lstListe, o -> ((BirebirIade) o).getMusteriKod().equals("M1"));
        FrmIadeGor gor = Belge.sonraki(liste, FrmIadeGor.class);
        assertEquals(1, ((ListView) gor.findViewById(R.id.frmsatilanigoriade_lstUrunler)).getAdapter().getCount());
    }
}
