/*
 * A test that opens FrmCekVadeKontrol from the menu for customer M1, who owes 250 from an invoice
 * due 10 days ago. It enters cheques with an amount and a due date, removes one with a long press,
 * and checks the analysis screen FrmCekVadeAnaliz. The analysis compares the cheques' average due
 * date with that of the debt and shows the cheque total and the movements.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Cheques entered against the customer's debt and their average due date. */
@RunWith(RobolectricTestRunner.class)
public class FrmCekVadeKontrolTest {

    @Test
    public void ceklerinOrtalamaVadesiBorclaKarsilastirilir() {
        Rota.temizle();
        modDeclare.CekKontrolModuluVar = 1;
        Rota.musteri("M1", "Bakkal Ali", "DblBakiye = 250");
        Rota.secili("M1");
        // The invoice's date and due date are both set to 10 days before today, so the debt's age
        // does not depend on when the test runs.
        String once = UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), -10);
        UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz (txtMusteriKod, DtTarih, DtVadeTarihi, txtBelgeNo, txtAciklama, DblBorc, DblAlacak, HarPlaKodu, HarPlaAdi)"
                + " VALUES ('M1', '" + once + "', '" + once + "', 'F-1', 'SATIŞ FATURASI', 250, 0, 7, 'Ali')", Rota.c);
        FrmMenu m = Robolectric.buildActivity(FrmMenu.class).setup().get();
        m.findViewById(R.id.frmmenu_btnCekKontrol).performClick();
        FrmCekVadeKontrol a = Robolectric.buildActivity(FrmCekVadeKontrol.class, FrmMusteriTest.sonraki(m)).setup().get();

        a.findViewById(R.id.frmcekvadekontrolu_btnEkle).performClick();                // no amount: refused
        // The alert is posted to the main looper, so the looper must run before the dialog can be
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Çek tutarı girilmelidir.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The amount is entered through a dialog with a text field, and 100 is confirmed with the
        // positive button.
        a.findViewById(R.id.frmcekvadekontrolu_btnTutar).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog tutar = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(tutar).getView()).setText("100");
        tutar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.frmcekvadekontrolu_btnCekvade).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar vade = Calendar.getInstance();
        vade.add(Calendar.DAY_OF_MONTH, 30);
        ((DatePicker) d.findViewById(R.id.dpResult)).updateDate(vade.get(Calendar.YEAR), vade.get(Calendar.MONTH), vade.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.btnChangeDate).performClick();
        // This adds the 100 cheque with the chosen due date. The next cheque of 40 is typed into
        // the amount field and keeps the same due date.
        a.findViewById(R.id.frmcekvadekontrolu_btnEkle).performClick();
        ((TextView) a.findViewById(R.id.frmcekvadekontrolu_edtCekTutar)).setText("40");
        a.findViewById(R.id.frmcekvadekontrolu_btnEkle).performClick();
        ListView l = a.findViewById(R.id.frmcekvadekontrolu_lstCekler);
        assertEquals(2, l.getAdapter().getCount());
        l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);                  // long press removes the second
        assertEquals(1, l.getAdapter().getCount());

        a.findViewById(R.id.frmcekvadekontrolu_btnVadeKontrol).performClick();
        FrmCekVadeAnaliz z = Robolectric.buildActivity(FrmCekVadeAnaliz.class, FrmMusteriTest.sonraki(a)).setup().get();
        // Only the 100 cheque is left after the 40 is removed, so the cheques' average due date is
        // exactly its 30 days.
        assertEquals("30", ((TextView) z.findViewById(R.id.frmcekvadekontrolsonuc_lblCekOrtVade)).getText().toString());
        assertEquals("40", ((TextView) z.findViewById(R.id.frmcekvadekontrolsonuc_lblOrtVade)).getText().toString());  // 10 days old + 30
        assertTrue(((TextView) z.findViewById(R.id.frmcekvadekontrolsonuc_lblCekToplami)).getText().toString().contains("100"));
        assertEquals(1, ((ListView) z.findViewById(R.id.frmcekvadekontrolusonuc_lstHareketler)).getAdapter().getCount());
    }
}
