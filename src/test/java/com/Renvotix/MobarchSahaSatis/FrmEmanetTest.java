/*
 * Tests of deposit documents, all built from the menu through the Belge helpers. emanetSatiri
 * opens the give or take screen, picks item S1 and enters a quantity, and kaydet saves the
 * document and confirms the dialog. The tests check the effect on the stored master and detail
 * rows, on the customer's deposit balance in EmanetMiktarCihaz and on the stock counts, and that
 * deleting a document from FrmEmanet undoes all of these. The last test reads a scale barcode that
 * carries both the item code and the quantity.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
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

/** Deposit given and taken (FrmEmanetSatis, FrmUrunBulunduEmanet, FrmSatilaniGorEmanet) and the deposit list (FrmEmanet). */
@RunWith(RobolectricTestRunner.class)
public class FrmEmanetTest {


    /** Opens the deposit screen from the menu's button and enters the deposit item S1 with the quantity. */
    private static FrmEmanetSatis emanetSatiri(int dugme, String miktar) {
        FrmMenu menu = Belge.menu();
        Belge.tikla(menu, dugme);
        FrmEmanetSatis emanet = Belge.sonraki(menu, FrmEmanetSatis.class);
        // Picks the list row whose stock code is S1; hazirla marks S1 as a deposit item.
        Belge.satirSec(emanet, R.id.frmSatis_lstUrun, o -> ((stoksecimi) o).getStokKod().equals("S1"));
        FrmUrunBulunduEmanet urun = Belge.sonraki(emanet, FrmUrunBulunduEmanet.class);
        Belge.yaz(urun, R.id.frmUrunbulundu_txtmiktar, miktar);
        // Confirming the quantity adds the line to the deposit document held by emanet.
        Belge.tikla(urun, R.id.frmUrunbulundu_btnOnay);
        return emanet;
    }

    private static void kaydet(FrmEmanetSatis emanet) {
        Belge.tikla(emanet, R.id.frmSatis_btnKaydet);
        // Saving asks for confirmation; the looper then runs so that the work posted after the
        // confirm finishes before the test reads the database.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Before public void hazirla() {
        Belge.hazirla(1);
        modDeclare.EmanetModuluKullanilir = 1;
        modDeclare.EmanetSeriliUrun = 0;
        modDeclare.KodAd = 0;
        // Only items flagged with intDepozitoEmanetUrundur are treated as deposit items, so S1 is
        // flagged here.
        UtilBlt.executeQueryLocal("UPDATE StokSatis SET intDepozitoEmanetUrundur = 1 WHERE txtStokKod = 'S1'", Belge.c);
    }

    @Test
    public void emanetVerVeListedenSil() {
        FrmEmanetSatis emanet = emanetSatiri(R.id.frmMenu_btnEmanetVerildi, "3");
        Belge.tikla(emanet, R.id.frmSatis_btnSatilan);
        FrmSatilaniGorEmanet gor = Belge.sonraki(emanet, FrmSatilaniGorEmanet.class);
        assertEquals(1, ((ListView) gor.findViewById(R.id.frmsatilanigor_lstUrunler)).getAdapter().getCount());
        kaydet(emanet);

        // Giving 3 of S1 stores one master row and detail rows summing to 3. It raises the
        // customer's deposit balance to 3 and S1's LngSatilanMiktar to 3.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM EmanetMaster WHERE txtMusteriKodu = 'M1'"), 0);
        assertEquals(3, Belge.sayi("SELECT SUM(dblMiktar) FROM EmanetDetay"), 0.001);
        assertEquals(3, Belge.sayi("SELECT DblMiktar FROM EmanetMiktarCihaz WHERE txtMusteriKod = 'M1' AND txtStokKod = 'S1'"), 0.001);
        assertEquals(3, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);

        FrmEmanet liste = Robolectric.buildActivity(FrmEmanet.class).setup().get();
        // Picking the first document opens a popup, and its delete button asks for confirmation
        // before anything is removed.
        Belge.satirSec(liste, R.id.frmEmanet_lstVerildi, o -> true);
        Dialog pop = ShadowDialog.getLatestDialog();
        pop.findViewById(R.id.frmEmanetpop_btnSil).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the delete, each count that the save raised is back to 0.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM EmanetMaster"), 0);
        assertEquals(0, Belge.sayi("SELECT DblMiktar FROM EmanetMiktarCihaz WHERE txtStokKod = 'S1'"), 0.001);
        assertEquals(0, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
    }

    @Test
    public void emanetAlinincaMusteridekiAzalirDepoyaGirer() {
        // M1 already holds 5 of S1, and the depot quantity is read before the return so that it
        // can be compared afterwards.
        UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod, txtStokKod, txtStokAd, DblMiktar, LngSaticiKod) VALUES ('M1', 'S1', '', 5, '7')", Belge.c);
        double depo = Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'");
        kaydet(emanetSatiri(R.id.frmMenu_btnEmanetAlindi, "2"));

        // A document of taken deposit is stored with intBelgeTuru 2. The customer's balance drops
        // from 5 to 3, and the 2 units are added back to S1's LngMiktar.
        assertEquals(2, Belge.sayi("SELECT intBelgeTuru FROM EmanetMaster WHERE txtMusteriKodu = 'M1'"), 0);
        assertEquals(3, Belge.sayi("SELECT DblMiktar FROM EmanetMiktarCihaz WHERE txtMusteriKod = 'M1' AND txtStokKod = 'S1'"), 0.001);
        assertEquals(depo + 2, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
    }

    @Test
    public void teraziBarkoduKodVeMiktarOlarakOkunur() {
        Belge.satir("StokSatis", "txtStokKod", "2012345", "txtStokAd", "Peynir", "txtBirim1Ad", "KG", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "DblSatisFiyati", 50, "intKdv", 8, "LngMiktar", 20, "intDepozitoEmanetUrundur", 1);
        FrmMenu menu = Belge.menu();
        Belge.tikla(menu, R.id.frmMenu_btnEmanetVerildi);
        FrmEmanetSatis emanet = Belge.sonraki(menu, FrmEmanetSatis.class);
        // Prefix 20, item digits 12345, quantity digits 01500 in thousandths.
        EditText kod = emanet.findViewById(R.id.frmSatis_txtUrunKod);
        kod.setText("2012345015003");
        // Pressing Enter in the code field starts the lookup. The looper must then run before the
        // product screen starts.
        kod.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        FrmUrunBulunduEmanet urun = Belge.sonraki(emanet, FrmUrunBulunduEmanet.class);
        assertEquals("Peynir", ((TextView) urun.findViewById(R.id.frmUrunBulundu_LblUrunAdi)).getText().toString());
        assertEquals(1.5, modDeclare.OtomatikBarkodAdet, 0.001);
    }
}
