/*
 * Robolectric tests of FrmMenu for the customer selected in hazirla. They cover the visit entry
 * and exit rows, the balance labels, the phone intent, refreshing risk and e-mail from a server
 * that Merkez provides, the risk and aged-debt checks in front of sales, the skip-reason path
 * through FrmBosGec, and remaining contract quantities. Every test starts from the same seeded
 * customer M1, and several change modDeclare statics that the screens read when they are built.
 * Local table checks go through say.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.ResultSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The customer menu: visit entry and balances, risk from the server, e-mail, skip reason, contract quantities left, and the risk / aged-debt gate. */
@RunWith(RobolectricTestRunner.class)
public class FrmMenuTest {

    /**
     * Seeds M1 with balance 250, risk 1000 and a phone number, and selects it before each test, so
     * every FrmMenu built later opens for M1.
     */
    @Before public void hazirla() {
        Rota.temizle();
        Rota.musteri("M1", "Bakkal Ali", "DblBakiye = 250, Risk = 1000, txtTelNo = '5551112233'");
        Rota.secili("M1");
    }

    /**
     * COUNT(*) always yields exactly one row, so moving to the first row and reading column 0
     * needs no empty-cursor check; use it only for single-value queries.
     */
    static int say(String sql) {
        Cursor c = UtilBlt.readSqliteTableReturnCursor(sql, Rota.c);
        c.moveToFirst();
        return c.getInt(0);
    }

    @Test
    public void ziyaretGirisiBakiyelerVeCikis() {
        ActivityController<FrmMenu> k = Robolectric.buildActivity(FrmMenu.class).setup();
        FrmMenu a = k.get();
        // Building the activity by itself must write one entry visit and one lock row for M1, with
        // no click needed.
        assertEquals(1, say("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtMusteriKod = 'M1' AND txtZiyaretSebebi = 'MÜŞTERİ GİRİŞİ'"));
        assertEquals(1, say("SELECT COUNT(*) FROM ZiyaretKilitle WHERE txtMusteriKod = 'M1'"));
        assertTrue(((TextView) a.findViewById(R.id.frmMenu_LblBakiye)).getText().toString().contains("250"));
        // The expected 750 equals the seeded Risk of 1000 minus the DblBakiye of 250.
        assertTrue(((TextView) a.findViewById(R.id.frmMenu_LblGenelBakiye)).getText().toString().contains("750"));

        a.findViewById(R.id.frmmenu_rdbIslem).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.frmmenu_pnlIslem).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.frmmenu_pnlBakiye).getVisibility());

        a.findViewById(R.id.frmmenu_pnlTel).performClick();                        // no CALL_PHONE: nothing happens
        assertNull(shadowOf(a).getNextStartedActivity());
        // Only after CALL_PHONE is granted does the same click start ACTION_CALL with a tel: URI
        // built from the seeded txtTelNo.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.frmmenu_pnlTel).performClick();
        Intent ara = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, ara.getAction());
        assertEquals("tel:5551112233", ara.getDataString());

        Rota.musteri("M2", "Market Veli", null);                                  // the open visit locks the route list
        FrmMusteri m = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        ShadowLooper.idleMainLooper();
        // While M1 is locked, the route screen warns about the missing exit and lists a single
        // customer, even though M2 was just added.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("M1 Kodlu Müşteriden Ziyaret Çıkışı Yapılmamış"));
        assertEquals(1, FrmMusteriTest.liste(m).getAdapter().getItemCount());

        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the back-press dialog must write the exit row, with M1 as both customer and
        // main account, and clear every ZiyaretKilitle row.
        assertEquals(1, say("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtMusteriKod = 'M1' AND txtAnaCariKod = 'M1' AND txtZiyaretSebebi = 'MÜŞTERİ ÇIKIŞI'"));
        assertEquals(0, say("SELECT COUNT(*) FROM ZiyaretKilitle"));
    }

    @Test
    public void riskSunucudanYenilenir() throws Exception {
        // Merkez is opened with try-with-resources so it is closed even when an assertion fails.
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, CARISK) VALUES ('M1', 5000)");
            FrmMenu a = Robolectric.buildActivity(FrmMenu.class).setup().get();
            a.findViewById(R.id.frmmenu_btnyenile).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition handed to Belge.bekle is that exactly one MusteriSatis row carries the
            // server's risk of 5000; the static and the label are checked only after that.
            Belge.bekle(() -> say("SELECT COUNT(*) FROM MusteriSatis WHERE Risk = 5000") == 1);
            assertEquals(5000, modDeclare.DblRisk, 0.001);
            assertTrue(((TextView) a.findViewById(R.id.frmMenu_LblRisk)).getText().toString().contains("5"));
        }
    }

    @Test
    public void epostaYerelVeSunucuyaYazilir() throws Exception {
        try (Merkez merkez = new Merkez()) {
            merkez.sql("INSERT INTO tCariMaster (CARI_KOD, EMAIL) VALUES ('M1', '')");
            FrmMenu a = Robolectric.buildActivity(FrmMenu.class).setup().get();
            a.findViewById(R.id.frmmenu_btnEposta).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            TextView mail = d.findViewById(R.id.musterimail_txtmail);
            // This value has no dot after the @, and the test expects it to get an error on the
            // field and no local row.
            mail.setText("ali@bakkal");                                        // not an address: refused
            d.findViewById(R.id.musterimail_btnonay).performClick();
            assertNotNull(mail.getError());
            assertEquals(0, say("SELECT COUNT(*) FROM MusteriMailAdresleri"));

            mail.setText("ali@bakkal.com.tr");
            d.findViewById(R.id.musterimail_btnonay).performClick();
            assertEquals(1, say("SELECT COUNT(*) FROM MusteriMailAdresleri WHERE MUSTERIKODU = 'M1' AND MAILADRESI = 'ali@bakkal.com.tr' AND YENIMI = 0"));
            // The server table is queried directly to prove that the address was written to
            // tCariMaster as well as to the local table.
            ResultSet rs = merkez.sunucu.h2("DEMO").createStatement().executeQuery("SELECT EMAIL FROM tCariMaster WHERE CARI_KOD = 'M1'");
            rs.next();
            assertEquals("ali@bakkal.com.tr", rs.getString(1));
        }
    }

    @Test
    public void riskAsimiVeYaslanmisBorcSatisiEngeller() {
        // In mode 2 a balance of 1200 against a limit of 1000 must stop the sale outright: an
        // alert is shown and no activity is started.
        modDeclare.RiskTakibiVar = 2;                                             // limit 1000, balance 1200: blocked
        UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye = 1200", Rota.c);
        FrmMenu a = Robolectric.buildActivity(FrmMenu.class).setup().get();
        a.findViewById(R.id.frmMenu_btnSatis).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Risk limiti aşıldı"));
        assertNull(shadowOf(a).getNextStartedActivity());

        modDeclare.RiskTakibiVar = 0;                                             // debt due 40 days ago: blocked in mode 1
        modDeclare.YaslanmisBorcTakipSekli = 1;
        UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye = 250, Yaslandirma = 1", Rota.c);
        // The invoice dated 40 days ago, with the same due date, is the aged debt that mode 1 must
        // block; its document number F-1 has to appear in the message.
        String eski = UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), -40);
        UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz (txtMusteriKod, DtTarih, DtVadeTarihi, txtBelgeNo, DblBorc, DblAlacak, HarPlaKodu)"
                + " VALUES ('M1', '" + eski + "', '" + eski + "', 'F-1', 250, 0, 7)", Rota.c);
        // The dialog shadow is reset so that getLatestAlertDialog below can only return a dialog
        // raised by the second activity.
        ShadowAlertDialog.reset();
        FrmMenu b = Robolectric.buildActivity(FrmMenu.class).setup().get();
        assertTrue(((TextView) b.findViewById(R.id.frmmenu_lblyasborc)).getText().toString().contains("250"));
        b.findViewById(R.id.frmMenu_btnSatis).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("yaşlanmış borcu vardır"));
        assertTrue(shadowOf(d).getMessage().toString().contains("F-1"));
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void riskUyarisiCevaplanmadanSatisAcilmaz() {
        modDeclare.YedekSatisSekliSicak = 1;
        // In mode 1 the same overdraft only warns, and the sale may open only after the negative
        // button, labelled "Satışa Devam", is pressed.
        modDeclare.RiskTakibiVar = 1;                                             // limit 1000, balance 1200: warned only
        UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye = 1200", Rota.c);
        FrmMenu a = Robolectric.buildActivity(FrmMenu.class).setup().get();
        a.findViewById(R.id.frmMenu_btnSatis).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().startsWith("Risk limiti aşıldı. Tahsilat yapmanız önerilir"));
        assertNull(shadowOf(a).getNextStartedActivity());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();             // Satışa Devam
        ShadowLooper.idleMainLooper();
        assertEquals(FrmIslemTipi.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Exactly one FrmIslemTipi start is expected; a second queued intent would fail this
        // check.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void detaydanBosGecSebebiYazilir() {
        FrmMusteri m = Robolectric.buildActivity(FrmMusteri.class).setup().get();
        // Opens the detail dialog from the first card; its visit button yields the FrmMenu intent,
        // and FrmMenu built from that intent starts FrmBosGec itself.
        FrmMusteriTest.liste(m).getChildAt(0).findViewById(R.id.musterisecim_btnackapa).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.musteridetay_btnZiyaret).performClick();
        Intent menu = FrmMusteriTest.sonraki(m);
        FrmMenu a = Robolectric.buildActivity(FrmMenu.class, menu).setup().get();  // opens the skip screen by itself
        Intent bosGec = FrmMusteriTest.sonraki(a);
        assertEquals(FrmBosGec.class.getName(), bosGec.getComponent().getClassName());

        FrmBosGec b = Robolectric.buildActivity(FrmBosGec.class, bosGec).setup().get();
        ListView lst = b.findViewById(R.id.frmbosgec_lstsebep);
        assertEquals("Nokta Kapalı", ((BosGec) lst.getItemAtPosition(2)).getKod());
        // Choosing the reason at position 2 must write both a visit row and a BosGecCihaz row
        // dated today, and then finish the screen.
        shadowOf(lst).performItemClick(2);
        assertEquals(1, say("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtMusteriKod = 'M1' AND txtAnaCariKod = 'M1' AND txtZiyaretSebebi = 'Nokta Kapalı'"));
        assertEquals(1, say("SELECT COUNT(*) FROM BosGecCihaz WHERE txtMusteriKod = 'M1' AND txtSebep = 'Nokta Kapalı' AND txtTarih = '" + UtilBlt.Tarih() + "'"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void sozlesmeKalanMiktarlariGosterilir() {
        // The second contract belongs to M9, so the list for M1 must hold one row, with remaining
        // 10 minus 4 equals 6.
        UtilBlt.executeQueryLocal("INSERT INTO SozlesmeSatis (intNo, txtSozlesmeNo, txtMusteriKod, txtStokKod, txtStokAd, LngSozlesmeMiktar, LngVerilenMiktar)"
                + " VALUES (1, 'S-1', 'M1', 'ST1', 'Ayran', 10, 4), (2, 'S-2', 'M9', 'ST1', 'Ayran', 5, 0)", Rota.c);
        FrmMenu a = Robolectric.buildActivity(FrmMenu.class).setup().get();
        a.findViewById(R.id.frmMenu_btnSozlesme).performClick();
        FrmSozlesme s = Robolectric.buildActivity(FrmSozlesme.class, FrmMusteriTest.sonraki(a)).setup().get();
        ListView lst = s.findViewById(R.id.frmsozlesme_lstsozlesme);
        assertEquals(1, lst.getAdapter().getCount());
        String satir = lst.getAdapter().getItem(0).toString();
        assertTrue(satir, satir.startsWith("S-1") && satir.contains("Anlaşılan: 10") && satir.contains("Verilen: 4") && satir.contains("Kalan: 6"));
    }
}
