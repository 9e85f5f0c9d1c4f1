/*
 * Drives collections end to end: FrmMenu, then FrmIslemTipiTahsilat, then FrmTahsilat. Amounts go
 * in through input dialogs and the receipt number is confirmed; the checks then read the local
 * tables (TahsilatCihaz, MusteriSatis, CariHarCihaz, ZiyaretCihaz, Satici numbering) and the
 * central tTahsilat table in Merkez. Later tests open FrmTahsilatYeniRapor on a saved collection
 * to renumber, send and cancel it. Each test starts with a new Merkez and the same seed:
 * salesperson 7 with series TA and next number 000100, customer M1 owing 500, and one bank in each
 * bank table. bosalt empties those tables around every test.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.ResultSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Taking a collection and the receipt list (cancel, renumber, send). */
@RunWith(RobolectricTestRunner.class)
public class TahsilatTest {
    /**
     * A new central server for each test, started in baslat and stopped in bitir.
     */
    private Merkez merkez;
    private final Context c = RuntimeEnvironment.getApplication();

    /** dbSatis is one helper for the whole JVM: the tables these tests use start and end empty. */
    private void bosalt() {
        for (String t : new String[]{"Satici", "MusteriSatis", "Banka", "CekBankaTanim", "TahsilatCihaz", "TahsilatCihaz_Iptal", "CariHarCihaz", "ZiyaretCihaz", "ZiyaretKilitle"})
            UtilBlt.executeQueryLocal("DELETE FROM " + t, c);
    }

    @Before
    public void baslat() throws Exception {
        merkez = new Merkez();
        // Emptying first also clears rows left by another test class that shares the same local
        // database helper.
        bosalt();
        // As the data download leaves them: the salesperson, one customer with a debt, banks.
        UtilBlt.executeQueryLocal("INSERT INTO Satici (LngSaticiKod, txtSaticiAd, intSatisSekli, txtMakbuzSeri, txtMakbuzNo) VALUES (7, 'Ali Veli', 1, 'TA', '000100')", c);
        // M1 owes 500 both as DblBakiye and as TamBakiye, the starting point of every balance
        // check below.
        Belge.satir("MusteriSatis", "txtMusteriKod", "M1", "txtMusteriUnvan1", "Bakkal Ayse", "DblBakiye", 500, "TamBakiye", 500, "txtMusteriStokVar", "H");
        UtilBlt.executeQueryLocal("INSERT INTO Banka (txtBankaAd, txtBankaKod, LngKendiGun) VALUES ('Ziraat', 'ZB', 1)", c);
        UtilBlt.executeQueryLocal("INSERT INTO CekBankaTanim (Isim) VALUES ('Garanti')", c);
        modDeclare.PlasiyerKoduAna = "7";
        // Reads the sale mode of salesperson 7 from the Satici row just inserted, so this must
        // come after that insert and after PlasiyerKoduAna.
        UtilBlt.SatisSekliOku(c);
        modDeclare.SecilenAsilMusteri = "M1";
        modDeclare.txtMusteriKodYedek = "M1";
        modDeclare.txtAnaCariKod = "";
        modDeclare.YedekSatisSekliSicak = 1;
        modDeclare.FaturaFisSorusuYok = 0;
        modDeclare.SenetTahsilatiVar = 1;
        modDeclare.TahsilatBasimSorma = 1;   // receipt not printed
        modDeclare.TahsilatNumaraSorma = 0;
        // With online sending on, a saved collection is also sent to Merkez at once; tests that
        // want an unsent receipt turn it off.
        modDeclare.OnlineGonderimVar = 1;
        modDeclare.IslemdenSonraOtomatikMenuKapat = 0;
        modDeclare.BelgeMusteridenCagirildi = false;
    }

    @After
    public void bitir() {
        bosalt();
        // Turned back off because it is static and would make later tests send to a server that is
        // closed on the next line.
        modDeclare.OnlineGonderimVar = 0;
        merkez.close();
    }

    /** FrmMenu → collection card → official/slip choice → FrmTahsilat. */
    private FrmTahsilat tahsilatEkrani() {
        // The menu reads the customer set in baslat. The collection button starts the
        // document-type screen, and choosing the official document sets TahsilatResmi to 1 before
        // FrmTahsilat starts.
        FrmMenu menu = Robolectric.buildActivity(FrmMenu.class).setup().get();
        menu.findViewById(R.id.frmMenu_btnTahsilat).performClick();
        Intent i = shadowOf(menu).getNextStartedActivity();
        assertEquals(FrmIslemTipiTahsilat.class.getName(), i.getComponent().getClassName());
        FrmIslemTipiTahsilat tip = Robolectric.buildActivity(FrmIslemTipiTahsilat.class, i).setup().get();
        tip.findViewById(R.id.frmislemtipi_btnFat).performClick();
        assertEquals(1, modDeclare.TahsilatResmi);
        // FrmTahsilat is started from the application's queue, not from the menu activity's.
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FrmTahsilat.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(FrmTahsilat.class, i).setup().get();
    }

    /** Answers the input box a button opens. */
    private static void gir(Activity a, int buton, String deger) {
        // The button opens an AlertDialog whose view is a single EditText. After idling, the
        // latest alert is that box, and its positive button applies the value.
        a.findViewById(buton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(deger);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks today in the date dialog a button opens. */
    private static void tarihSec(Activity a, int buton) {
        a.findViewById(buton).performClick();
        // btnChangeDate accepts the date already in the dialog, which is today, so the saved due
        // dates equal UtilBlt.Tarih().
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeDate).performClick();
    }

    /** Confirms the receipt number dialog and waits for the save. */
    private static void makbuzOnayla(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        // If the latest dialog has no confirm button, saving was refused, and the refusal text in
        // the latest alert becomes the failure message.
        if (d.findViewById(R.id.makbuzno_btnOnayla) == null) fail(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        d.findViewById(R.id.makbuzno_btnOnayla).performClick();
        // The screen finishes once the save is done, so waiting for isFinishing makes the later
        // table reads see the saved rows.
        Belge.bekle(a::isFinishing);
    }

    private String tek(String sql) {
        // Returns the first column of the first row, and fails with the query as the message when
        // there is no row.
        try (Cursor k = UtilBlt.readSqliteTableReturnCursor(sql, c)) {
            assertTrue(sql, k.moveToFirst());
            return k.getString(0);
        }
    }

    private int say(String sql) {
        // Counts rows only; the cursor is closed by try-with-resources.
        try (Cursor k = UtilBlt.readSqliteTableReturnCursor(sql, c)) { return k.getCount(); }
    }

    @Test
    public void tahsilatNakitKrediCekSenetMakbuzBakiyeVeMerkez() throws Exception {
        FrmTahsilat t = tahsilatEkrani();
        gir(t, R.id.frmtahsilat_btnnakit, "100");
        gir(t, R.id.frmtahsilat_btnkredi, "50");
        gir(t, R.id.frmtahsilat_btncek, "200");
        gir(t, R.id.frmtahsilat_btnsenet, "30");
        // a cheque without its number is refused
        t.findViewById(R.id.frmTahsilat_btnKaydet).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Çek numarası boş geçilemez.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        gir(t, R.id.frmtahsilat_btnCekNo, "445566");
        gir(t, R.id.frmtahsilat_btnCekSube, "12");
        gir(t, R.id.frmtahsilat_btnCekBanka, "998877");
        tarihSec(t, R.id.frmtahsilat_btnCekvade);
        ((Spinner) t.findViewById(R.id.frmTahsilat_spnCekbankaadi12)).setSelection(1);
        ((Spinner) t.findViewById(R.id.frmTahsilat_spnKbankaadi1)).setSelection(1);
        // a card amount without its approval number is refused
        t.findViewById(R.id.frmTahsilat_btnKaydet).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Kredi kartı onay numarası boş geçilemez.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        gir(t, R.id.frmtahsilat_btnKrediOnayNo, "4711");
        tarihSec(t, R.id.frmtahsilat_btnsenetvadesi);
        t.findViewById(R.id.frmTahsilat_btnKaydet).performClick();
        ShadowLooper.idleMainLooper();
        // The receipt dialog proposes the Satici number 000100 unchanged.
        assertEquals("000100", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.makbuzno_txtEvrakNo)).getText().toString());
        makbuzOnayla(t);

        // The receipt is stored with number '100', without leading zeros, under series TA.
        try (Cursor k = UtilBlt.readSqliteTableReturnCursor("SELECT txtMakbuzSeri, DblNakitMiktar, DblKrediMiktar, DblCekMiktar, DblSenetMiktar, txtCekNo, txtCekSube, txtCekHesapNo, txtCekBankaAd, txtkartBankaKod, txtKartBankaAd, txtVadeTarih, txtSenetvadeTarihi, intResmi, Gonderildi FROM TahsilatCihaz WHERE txtMakbuzNo = '100' AND txtMusteriKod = 'M1'", c)) {
            assertTrue(k.moveToFirst());
            assertEquals("TA", k.getString(0));
            assertEquals(100, k.getDouble(1), 0.001);
            assertEquals(50, k.getDouble(2), 0.001);
            assertEquals(200, k.getDouble(3), 0.001);
            assertEquals(30, k.getDouble(4), 0.001);
            // Cheque number, branch and account as typed, cheque bank Garanti from CekBankaTanim,
            // card bank code ZB from Banka, and approval 4711.
            assertEquals("445566/12/998877/Garanti/ZB/4711", k.getString(5) + "/" + k.getString(6) + "/" + k.getString(7) + "/" + k.getString(8) + "/" + k.getString(9) + "/" + k.getString(10));
            assertEquals(UtilBlt.Tarih(), k.getString(11));
            assertEquals(UtilBlt.Tarih(), k.getString(12));
            assertEquals(1, k.getInt(13));
            // Gonderildi is 1 because online sending was on and the receipt reached Merkez during
            // the save.
            assertEquals(1, k.getInt(14));
        }
        // The balance drops by the total collected: 500 - (100 + 50 + 200 + 30) = 500 - 380 = 120.
        assertEquals(120, Double.parseDouble(tek("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'")), 0.001);
        assertEquals("T", tek("SELECT ZiyaretKaydi FROM MusteriSatis WHERE txtMusteriKod = 'M1'"));
        // One credit movement of 380 records the whole receipt on the customer account.
        assertEquals(380, Double.parseDouble(tek("SELECT DblAlacak FROM CariHarCihaz WHERE txtBelgeNo = '100' AND txtAciklama = 'TAHSİLAT'")), 0.001);
        assertEquals("1", tek("SELECT Gonderildi FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'TAHSILAT' AND txtEvrakNo = '100'"));
        // The next number moves from 000100 to 000101 after the save.
        assertEquals("000101", tek("SELECT txtMakbuzNo FROM Satici"));
        // Reads the company database of the server directly to confirm that the receipt arrived
        // centrally with the same 380 total.
        try (Connection h2 = merkez.sunucu.h2(Merkez.SIRKET);
             ResultSet rs = h2.createStatement().executeQuery("SELECT txtMakbuzSeri, DblNakitMiktar + DblKrediMiktar + DblCekMiktar + DblSenetMiktar FROM tTahsilat WHERE txtMakbuzNo = '100' AND txtMusteriKod = 'M1'")) {
            assertTrue(rs.next());
            assertEquals("TA", rs.getString(1));
            assertEquals(380, rs.getDouble(2), 0.001);
        }

        // a second collection typed with the used number is refused and saves nothing; a new number saves
        FrmTahsilat t2 = tahsilatEkrani();
        gir(t2, R.id.frmtahsilat_btnnakit, "20");
        t2.findViewById(R.id.frmTahsilat_btnKaydet).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.makbuzno_txtEvrakNo)).setText("000100");
        d.findViewById(R.id.makbuzno_btnOnayla).performClick();
        // Waits for the confirm button to be enabled again, which happens after the number check,
        // before reading its message.
        Belge.bekle(() -> d.findViewById(R.id.makbuzno_btnOnayla).isEnabled());
        assertEquals("Bu evrak numarası kullanılmış, başka bir numara giriniz.", sonMesaj());
        // Still one receipt: the refused number saved nothing.
        assertEquals(1, say("SELECT * FROM TahsilatCihaz"));
        ((TextView) d.findViewById(R.id.makbuzno_txtEvrakNo)).setText("101");
        d.findViewById(R.id.makbuzno_btnOnayla).performClick();
        Belge.bekle(t2::isFinishing);
        assertEquals(20, Double.parseDouble(tek("SELECT DblNakitMiktar FROM TahsilatCihaz WHERE txtMakbuzNo = '101'")), 0.001);
    }

    /** Printing after saving a collection: the receipt box ticked, design 81 (BixilonBas 0) printed by FrmBasim, the note in its total. */
    @Test
    public void makbuzKaydedilinceFrmBasimIleBasilir() throws Exception {
        BtYazici yazici = new BtYazici();
        // The invoice printer address points at the test printer, so the receipt print goes to
        // BtYazici.
        UtilBlt.executeQueryLocal("UPDATE Satici SET FaturaYazicisi = '" + BtYazici.MAC + "'", c);
        FrmBasimTest.dizayn("81", 1, new int[]{10002, 0, 1, 0, 0, 12, 0, 0}, new int[]{10101, 2, 1, 0, 2, 8, 1, 0}, new int[]{10134, 2, 2, 0, 0, 10, 0, 0});
        modDeclare.SaticiAsilTahsilatDizayni = 81;
        // Design 81 and printer slot 1 are what the save reads to choose the receipt design and
        // printer.
        modDeclare.Satici_TahsilatYaziciSirasi = 1;
        modDeclare.OnlineGonderimVar = 0;
        FrmTahsilat t = tahsilatEkrani();
        gir(t, R.id.frmtahsilat_btnnakit, "100");
        gir(t, R.id.frmtahsilat_btnsenet, "20");
        tarihSec(t, R.id.frmtahsilat_btnsenetvadesi);
        t.findViewById(R.id.frmTahsilat_btnKaydet).performClick();
        ShadowLooper.idleMainLooper();
        ((android.widget.CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.makbuzno_chkMakbuzBas)).setChecked(true);
        makbuzOnayla(t);
        Intent i = shadowOf(t).getNextStartedActivity();
        assertEquals(FrmBasim.class.getName(), i.getComponent().getClassName());
        // 100 cash plus a 20 note gives the 120.00 total, which is also printed in words.
        assertEquals("Bakkal Ayse \n  120.00\nYüzYirmiTl\n\n\n", yazici.bekle(Robolectric.buildActivity(FrmBasim.class, i).setup().get()));
    }

    /** A cash collection taken on the screens (null: "all cash"), left unsent; returns the receipt list opened on it. */
    private FrmTahsilatYeniRapor nakitTahsilatVeListe(String tutar) {
        modDeclare.OnlineGonderimVar = 0;
        FrmTahsilat t = tahsilatEkrani();
        // A null amount takes the whole balance as cash through the "all" button; otherwise the
        // amount goes in as cash.
        if (tutar == null) t.findViewById(R.id.frmtahsilat_btntumkaydet).performClick();
        else {
            gir(t, R.id.frmtahsilat_btnnakit, tutar);
            t.findViewById(R.id.frmTahsilat_btnKaydet).performClick();
        }
        ShadowLooper.idleMainLooper();
        makbuzOnayla(t);
        // The list opens on the unsent receipt and its first row is selected, which the cancel,
        // renumber and send buttons act on.
        FrmTahsilatYeniRapor r = Robolectric.buildActivity(FrmTahsilatYeniRapor.class).setup().get();
        sec(r);
        return r;
    }

    private static void sec(FrmTahsilatYeniRapor r) {
        ListView l = r.findViewById(R.id.frmTahsilatBelge_lstGrid);
        // Clicks row 0 with a view the adapter builds, so the list's item handler selects the
        // first receipt.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
    }

    private static String sonMesaj() {
        // Idling first lets any posted dialog show before the latest alert's message is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void iptalSifreIleBakiyeyiGeriVerir() {
        // 0 means cancelling asks for the office password.
        modDeclare.TahsilatSifresizIptalEdilir = 0;
        FrmTahsilatYeniRapor r = nakitTahsilatVeListe(null);
        // Collecting all cash takes the full 500 and leaves a balance of 0.
        assertEquals(500, Double.parseDouble(tek("SELECT DblNakitMiktar FROM TahsilatCihaz")), 0.001);
        assertEquals(0, Double.parseDouble(tek("SELECT DblBakiye FROM MusteriSatis")), 0.001);
        r.findViewById(R.id.frmTahsilatrap_btnIptal).performClick();
        // the challenge: the office answers from the numbers the dialog shows
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shows three numbers, and each is turned back into a value with fixed
        // arithmetic.
        int ss = sayi(d, R.id.Sifre_txtSifre1) / 3 - 66, mm = sayi(d, R.id.Sifre_txtSifre2) / 7 - 84, hh = sayi(d, R.id.Sifre_txtSifre3) / 9 - 75;
        ((TextView) d.findViewById(R.id.Sifre_MerSif1)).setText(String.valueOf((ss + 75) * 5));
        ((TextView) d.findViewById(R.id.Sifre_MerSif2)).setText(String.valueOf((mm + 47) * 4));
        ((TextView) d.findViewById(R.id.Sifre_MerSif3)).setText("1");
        d.findViewById(R.id.Sifre_ButonOnay).performClick();
        assertEquals("Hatalı Şifre Girdiniz ! Yeniden Giriniz !", sonMesaj());
        ((TextView) d.findViewById(R.id.Sifre_MerSif3)).setText(String.valueOf((hh + 59) * 6));
        d.findViewById(R.id.Sifre_ButonOnay).performClick();
        evet();
        assertEquals("Tahsilat Silme İşlemi Tamamlandı  ! ", sonMesaj());

        // Cancelling removes the receipt, its account movement and its visit row, and keeps a copy
        // in TahsilatCihaz_Iptal.
        assertEquals(0, say("SELECT * FROM TahsilatCihaz"));
        assertEquals("100", tek("SELECT txtMakbuzNo FROM TahsilatCihaz_Iptal"));
        assertEquals(0, say("SELECT * FROM CariHarCihaz"));
        assertEquals(0, say("SELECT * FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'TAHSILAT'"));
        // Both balance columns are back to the starting 500.
        assertEquals(500, Double.parseDouble(tek("SELECT DblBakiye FROM MusteriSatis")), 0.001);
        assertEquals(500, Double.parseDouble(tek("SELECT TamBakiye FROM MusteriSatis")), 0.001);
    }

    /** Answers the latest question with its positive button. */
    private static void evet() {
        ShadowLooper.idleMainLooper();
        // Presses "Evet" on the latest question and idles so its work and any message it posts
        // have run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads one of the numbers shown in the challenge dialog; non-numeric text would throw.
     */
    private static int sayi(Dialog d, int id) { return Integer.parseInt(((TextView) d.findViewById(id)).getText().toString()); }

    @Test
    public void numaraDegistirGonderVeGonderilmisIptalEdilmez() throws Exception {
        FrmTahsilatYeniRapor r = nakitTahsilatVeListe("40");
        ((EditText) r.findViewById(R.id.frmtahsilatrap_edtMakbuzNo)).setText("555");
        r.findViewById(R.id.frmtahsilatrap_btnNoonay).performClick();
        evet();
        assertEquals(1, say("SELECT * FROM TahsilatCihaz WHERE txtMakbuzNo = '555' AND Gonderildi = 0"));
        // Renumbering also changes the document number on the collection's visit row.
        assertEquals(1, say("SELECT * FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'TAHSILAT' AND txtEvrakNo = '555'"));

        // The row is selected again before sending.
        sec(r);
        r.findViewById(R.id.frmTahsilatrap_btnGonder).performClick();
        evet();
        // Sending runs in the background, so the test waits until the receipt is flagged as sent.
        Belge.bekle(() -> say("SELECT * FROM TahsilatCihaz WHERE Gonderildi = 1") == 1);
        assertEquals("555 Numaralı Tahsilat Aktarılmıştır  !", sonMesaj());
        try (Connection h2 = merkez.sunucu.h2(Merkez.SIRKET);
             ResultSet rs = h2.createStatement().executeQuery("SELECT DblNakitMiktar FROM tTahsilat WHERE txtMakbuzNo = '555'")) {
            assertTrue(rs.next());
            assertEquals(40, rs.getDouble(1), 0.001);
        }

        sec(r);
        r.findViewById(R.id.frmTahsilatrap_btnIptal).performClick();
        // A sent receipt is refused for cancelling and stays in the table.
        assertEquals("Bu Tahsilat Gönderilmiş İptal Edilemez !", sonMesaj());
        assertEquals(1, say("SELECT * FROM TahsilatCihaz"));
    }

    /** A receipt renumbered to a number with an apostrophe is sent, flagged as sent and named in the message. */
    @Test
    public void kesmeIsaretliNumaraGonderilirVeIsaretlenir() {
        FrmTahsilatYeniRapor r = nakitTahsilatVeListe("40");
        ((EditText) r.findViewById(R.id.frmtahsilatrap_edtMakbuzNo)).setText("55'A");
        r.findViewById(R.id.frmtahsilatrap_btnNoonay).performClick();
        evet();
        sec(r);
        r.findViewById(R.id.frmTahsilatrap_btnGonder).performClick();
        evet();
        Belge.bekle(() -> say("SELECT * FROM TahsilatCihaz WHERE Gonderildi = 1") == 1);
        assertEquals("55'A Numaralı Tahsilat Aktarılmıştır  !", sonMesaj());
        assertEquals("1", tek("SELECT Gonderildi FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'TAHSILAT'"));
    }

    /** A customer title with an apostrophe: the receipt, account and visit rows are saved with the reduced balance. */
    @Test
    public void kesmeIsaretliUnvanliMusteridenTahsilatKaydedilir() {
        // The doubled apostrophe is SQL escaping, so the stored title is Ayse'nin Bakkali.
        UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET txtMusteriUnvan1 = 'Ayse''nin Bakkali'", c);
        nakitTahsilatVeListe("40");
        assertEquals("Ayse'nin Bakkali", tek("SELECT txtMusteriUnvan FROM TahsilatCihaz WHERE txtMakbuzNo = '100'"));
        assertEquals("Ayse'nin Bakkali", tek("SELECT txtMusteriUnvan FROM CariHarCihaz WHERE txtBelgeNo = '100'"));
        assertEquals("Ayse'nin Bakkali", tek("SELECT txtMusteriUnvan FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'TAHSILAT'"));
        // The 40 collection lowers the 500 balance to 460.
        assertEquals(460, Double.parseDouble(tek("SELECT DblBakiye FROM MusteriSatis")), 0.001);
    }

    /** Cancelling again with the cancelled receipt still selected reports it not found, not a deletion. */
    @Test
    public void iptalEdileniTekrarIptalBulunamadiDer() {
        // 1 lets a cancel go through with just a yes, without the password dialog.
        modDeclare.TahsilatSifresizIptalEdilir = 1;
        FrmTahsilatYeniRapor r = nakitTahsilatVeListe("40");
        r.findViewById(R.id.frmTahsilatrap_btnIptal).performClick();
        evet();
        assertEquals("Tahsilat Silme İşlemi Tamamlandı  ! ", sonMesaj());
        // The list still has the cancelled receipt selected, so the second cancel looks for
        // receipt 100 again.
        r.findViewById(R.id.frmTahsilatrap_btnIptal).performClick();
        evet();
        assertEquals("100 Numaralı Tahsilat Bulunamadı !", sonMesaj());
        // Only one cancelled copy exists, so the second attempt changed nothing.
        assertEquals(1, say("SELECT * FROM TahsilatCihaz_Iptal"));
    }
}
