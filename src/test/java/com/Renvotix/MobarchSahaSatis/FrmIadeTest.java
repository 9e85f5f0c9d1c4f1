/*
 * Follows a one-to-one return started from the menu. A product is picked in FrmIade, FrmIadeOnay
 * takes the reason and the quantity, and the confirmed save writes the return, the stock's
 * returned quantity, the next document number and a visit. A second return for another customer
 * then checks which rows each entry point to FrmBirebirIadeListesi shows, and opening a row lists
 * its lines in FrmIadeGor.
 */
package com.Renvotix.MobarchSahaSatis;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

/** One-to-one return (FrmIade, FrmIadeOnay) and its list (FrmBirebirIadeListesi → FrmIadeGor). */
@RunWith(RobolectricTestRunner.class)
public class FrmIadeTest {


    @Test
    public void birebirIade() {
        Belge.hazirla(1);
        // Adds reason code B1. The assertions below expect the spinner entry at position 1 to be
        // this code.
        Belge.satir("IadeSebebKod", "KOD", "B1", "ACIKLAMA", "Bozuk", "VARSAYILAN", 0);
        FrmMenu menu = Belge.menu();
        Belge.tikla(menu, R.id.frmMenu_btnIadeGirisi);
        FrmIade iade = Belge.sonraki(menu, FrmIade.class);
        Belge.satirSec(iade, R.id.frmIade_lstUrun, o -> ((stoksecimi) o).getStokKod().equals("S1"));
        FrmIadeOnay onay = Belge.sonraki(iade, FrmIadeOnay.class);
        ((Spinner) onay.findViewById(R.id.frmIade_cmbBozukTipi)).setSelection(1);
        // Runs the spinner's selection callback before the quantity is typed.
        ShadowLooper.idleMainLooper();
        Belge.yaz(onay, R.id.frmIadeOnay_txtmiktar, "2");
        Belge.tikla(onay, R.id.frmIadeOnay_btnOnay);
        Belge.tikla(iade, R.id.frmIade_btnKaydet);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, Belge.sayi("SELECT intSatisMiktar FROM StokIadeCihaz WHERE txtStokKodu = 'S1' AND txtMusteriKod = 'M1' AND txtIadeSebebKod = 'B1'"), 0.001);
        assertEquals(2, Belge.sayi("SELECT LngiadeMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        // The one-to-one counter in Satici moves on to 2 once number 1 is used, and the visit row
        // below carries that number 1.
        assertEquals(2, Belge.sayi("SELECT txtBirebirNo FROM Satici"), 0);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'IADE' AND txtEvrakNo = '1'"), 0);

        // From the documents menu every customer's returns are listed; from the customer's menu only theirs.
        Belge.satir("StokIadeCihaz", "txtStokKodu", "S2", "intSatisMiktar", 1, "txtMusteriKod", "M2", "txtTarih", "01.01.2026", "txtSaat", "10:00:00");
        FrmMainEvraklar evraklar = org.robolectric.Robolectric.buildActivity(FrmMainEvraklar.class).setup().get();
        Belge.tikla(evraklar, R.id.frmevraklar_btnBireBir);
        FrmBirebirIadeListesi hepsi = Belge.sonraki(evraklar, FrmBirebirIadeListesi.class);
        // Opened from the documents menu, the list shows both M1's and M2's returns.
        assertEquals(2, ((ListView) hepsi.findViewById(R.id.frmbirebiriadelistesi_lstListe)).getAdapter().getCount());
        // A long press on the menu's return button opens the list for the current customer only,
        // so M2's row drops out.
        menu.findViewById(R.id.frmMenu_btnIadeGirisi).performLongClick();
        FrmBirebirIadeListesi liste = Belge.sonraki(menu, FrmBirebirIadeListesi.class);
        assertEquals(1, ((ListView) liste.findViewById(R.id.frmbirebiriadelistesi_lstListe)).getAdapter().getCount());
        Belge.satirSec(liste, R.id.frmbirebiriadelistesi_lstListe, o -> ((BirebirIade) o).getMusteriKod().equals("M1"));
        FrmIadeGor gor = Belge.sonraki(liste, FrmIadeGor.class);
        // The viewer shows the single S1 line of M1's return.
        assertEquals(1, ((ListView) gor.findViewById(R.id.frmsatilanigoriade_lstUrunler)).getAdapter().getCount());
    }
}
