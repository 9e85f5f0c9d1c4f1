/*
 * Robolectric test of the penetration screen reached from the customer list. hazirla seeds three
 * stock items, a salesperson code and one old PenetrasyonBosCihaz row for customer M1, and
 * miktarGir types a quantity into the per-row dialog. The test then walks the screen step by step.
 * A save with one item still empty is refused with an alert. A confirmed save replaces the
 * customer's old rows with one row per listed item. Acknowledging the final alert starts FrmMenu.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The penetration survey before the customer menu. */
@RunWith(RobolectricTestRunner.class)
public class FrmPenetrasyonBosTest {

    @Before public void hazirla() {
        Rota.temizle();
        Rota.musteri("M1", "Bakkal Ali", null);
        // The saved rows must carry this value in txtPlasiyerKod, which the last query checks.
        modDeclare.PlasiyerKoduAna = "7";
        // Only P1 and P2 have intPenetrasyon 1, so the screen lists 2 rows; P3 at 0 is the item
        // that must stay out of the list.
        UtilBlt.executeQueryLocal("INSERT INTO StokSatis (txtStokKod, txtStokAd, intPenetrasyon) VALUES ('P1', 'Ayran', 1), ('P2', 'Yogurt', 1), ('P3', 'Peynir', 0)", Rota.c);
        // This stale 'ESKI' row for M1 lets the test prove that saving removes the customer's
        // earlier survey rows instead of only adding new ones.
        UtilBlt.executeQueryLocal("INSERT INTO PenetrasyonBosCihaz (txtMusteriKod, txtStokKod, intPenetrasyon) VALUES ('M1', 'ESKI', 9)", Rota.c);
    }

    /**
     * Clicking row satir opens the quantity dialog, so getLatestDialog must be read right after
     * the click to get that dialog and not an older one.
     */
    private static void miktarGir(FrmPenetrasyonBos a, int satir, String miktar) {
        shadowOf((ListView) a.findViewById(R.id.frmpenetrasyonbos_lstUrun)).performItemClick(satir);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.revizepen_miktar)).setText(miktar);
        d.findViewById(R.id.revizepen_btnonay).performClick();
    }

    @Test
    public void tumUrunlereMiktarGirilincePenetrasyonKaydedilirVeMenuAcilir() {
        // Set before the customer card is clicked; with it at 1, the next activity started from
        // FrmMusteri is the penetration screen built on the next line.
        modDeclare.PenetrasyonYapacak = 1;
        FrmMusteri m = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        FrmMusteriTest.liste(m).getChildAt(0).findViewById(R.id.musterisecim_cardclick).performClick();
        FrmPenetrasyonBos a = Robolectric.buildActivity(FrmPenetrasyonBos.class, FrmMusteriTest.sonraki(m)).setup().get();
        assertEquals(2, ((ListView) a.findViewById(R.id.frmpenetrasyonbos_lstUrun)).getAdapter().getCount());

        miktarGir(a, 0, "5");
        a.findViewById(R.id.frmpenetrasyonbos_btnKaydet).performClick();           // P2 still without a quantity
        // Idling the main looper lets the posted alert appear before its message is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Tüm Ürünlere"));

        // "0" counts as an entered quantity, so P2 is saved with intPenetrasyon 0 rather than
        // refused.
        miktarGir(a, 1, "0");
        a.findViewById(R.id.frmpenetrasyonbos_btnKaydet).performClick();
        // The positive button answers the save question; without it nothing is written.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, FrmMenuTest.say("SELECT COUNT(*) FROM PenetrasyonBosCihaz WHERE txtStokKod = 'ESKI'"));
        assertEquals(1, FrmMenuTest.say("SELECT COUNT(*) FROM PenetrasyonBosCihaz WHERE txtMusteriKod = 'M1' AND txtStokKod = 'P1' AND intPenetrasyon = 5 AND txtPlasiyerKod = '7'"));
        assertEquals(1, FrmMenuTest.say("SELECT COUNT(*) FROM PenetrasyonBosCihaz WHERE txtMusteriKod = 'M1' AND txtStokKod = 'P2' AND intPenetrasyon = 0"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // "Tamam"
        // The intent sent by the penetration screen after "Tamam" must point at FrmMenu.
        assertEquals(FrmMenu.class.getName(), FrmMusteriTest.sonraki(a).getComponent().getClassName());
    }
}
