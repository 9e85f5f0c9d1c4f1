/*
 * Robolectric tests that drive the depot screens as a user would and check what each action
 * writes. Each test opens FrmMainDepo or another screen, clicks through to the activity it starts
 * (sonraki builds the intent started last), then enters lines and saves through the Belge helpers.
 * The results are read back from the local tables with Belge.sayi and from the Merkez server
 * through its connection. The local database and the modDeclare fields are static and shared by
 * every test, so baslat clears and seeds them before each test and bitir clears and resets them
 * after it.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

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

/** Vehicle load/unload, depot transfer, shipment loading, depot order, stock count. */
@RunWith(RobolectricTestRunner.class)
public class DepoTest {
    /**
     * A new Merkez is built for each test and closed in bitir; tests seed its tables with
     * merkez.sql and read them back through merkez.sunucu.h2(Merkez.SIRKET).
     */
    private Merkez merkez;
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Clears the local tables, inserts the seed rows, sets PlasiyerKoduAna, and only then runs the
     * two UtilBlt loads, so anything they read locally already holds these rows.
     */
    @Before
    public void baslat() throws Exception {
        merkez = new Merkez();
        bosalt();
        // As the download leaves them: salesperson 7 (its van is depot 7), stock S1 with 100 in the
        // van, depot 3 to load from / unload to, depot 4 a transfer can send from.
        Belge.satir("Satici", "LngSaticiKod", 7, "txtSaticiAd", "Ali", "intSatisSekli", 1, "txtBirebirSeri", "D", "txtBirebirNo", "000001");
        // The van's 100 units of S1 are the base of every stock figure below: loading 5 gives 105,
        // unloading 2 then gives 103, and a transfer of 4 gives 96.
        Belge.satir("StokSatis", "txtStokKod", "S1", "txtStokAd", "Su", "txtBirim1Ad", "AD", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "txtBirim3Ad", "", "DblSatisFiyati", 10, "intKdv", 18, "LngMiktar", 100, "txtBarkod", "8690001");
        Belge.satir("Depolar", "DepoKodu", 3, "DepoAdi", "Merkez Depo");
        Belge.satir("Depolar", "DepoKodu", 4, "DepoAdi", "Sube Depo");
        // Depot 3 is listed with types G and C and depot 4 only with C; the transfer test picks
        // exit entry 1 and expects depot 4 as the exit depot.
        Belge.satir("PlasiyerGorDepo", "DepoKodu", 3, "Tipi", "G");
        Belge.satir("PlasiyerGorDepo", "DepoKodu", 3, "Tipi", "C");
        Belge.satir("PlasiyerGorDepo", "DepoKodu", 4, "Tipi", "C");
        Belge.satir("ElterParamGenel", "BAGLI_CARI", 0);
        Belge.satir("ElterParamSatici", "SATICI_KODU", "7");
        // Matches salesperson 7 in Satici and SATICI_KODU in ElterParamSatici.
        modDeclare.PlasiyerKoduAna = "7";
        UtilBlt.SatisSekliOku(c);
        UtilBlt.genelveSaticiBazliParamYukle(c);
        // Makes Robolectric's media player accept any data source by giving it empty media info,
        // so a screen that plays a sound does not fail.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // These modDeclare switches are static and survive from one test to the next, so each test
        // starts from the same values here rather than from whatever an earlier test set.
        modDeclare.YedekSatisSekliSicak = 1;
        modDeclare.DepoOtomasyonKullanicisidir = 0;
        modDeclare.menuKontrolModuluVar = 0;
        modDeclare.BekleyenSiparisTakibiVar = 0;
        modDeclare.OnlineGonderimVar = 0;
        modDeclare.EksiSatisVar = 0;
        modDeclare.EklemeCikarma = 0;
        modDeclare.SiparisGonderenForm = 0;
        modDeclare.DepoNumaraSorma = 0;
        // customer settings an earlier screen may leave: none of them belongs to depot work
        modDeclare.YorsanMusterisimi = "";
        modDeclare.MusteriStokUygulamasiVar = "H";
        modDeclare.TireSutmu = 0;
        modDeclare.TavukcuCalis = 0;
        modDeclare.KodAd = 0;
    }

    /**
     * Resets the switches that tests turn on and sets both vehicle permission flags back to true,
     * so a test that hides a card cannot affect the tests after it.
     */
    @After
    public void bitir() {
        bosalt();
        modDeclare.DepoOtomasyonKullanicisidir = 0;
        modDeclare.BekleyenSiparisTakibiVar = 0;
        modDeclare.OnlineGonderimVar = 0;
        modDeclare.menuKontrolModuluVar = 0;
        modDeclare.YETKI_ARACYUKLEME = true;
        modDeclare.YETKI_ARACBOSALTMA = true;
        merkez.close();
    }

    /** dbSatis is one helper for the whole JVM: the tables these tests use start and end empty. */
    private void bosalt() {
        // Every table that a test here writes to or reads from is emptied with an unconditional
        // DELETE.
        for (String t : new String[]{"Satici", "ElterParamGenel", "ElterParamSatici", "StokSatis", "Depolar", "PlasiyerGorDepo", "DepoAra", "DepoMasterCihaz", "DepoDetayCihaz", "ElTerminalMenu",
                "BekleyenSiparis", "BekleyenSiparisTemp", "RevizeAra", "RevizeCihaz", "SayimAra", "UrunBulmaLog", "UrunBulmaLogTra"})
            UtilBlt.executeQueryLocal("DELETE FROM " + t, c);
    }

    /** Starts the activity started last (the screens start them from the application context too). */
    private static <T extends Activity> T sonraki(Class<T> beklenen) {
        // getNextStartedActivity consumes the intent. When nothing was started, the assertion
        // compares the expected class name with null and fails before any build is attempted.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(beklenen.getName(), i == null ? null : i.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so whatever its onCreate
        // starts is already queued for the next sonraki call.
        return Robolectric.buildActivity(beklenen, i).setup().get();
    }

    /** FrmMainDepo → the card → FrmDepo (first depot, or the given exit depot) → FrmSatis in mode 4. */
    private FrmSatis depoBelgesi(int kart, int cikisSirasi) {
        FrmMainDepo ana = Robolectric.buildActivity(FrmMainDepo.class).setup().get();
        Belge.tikla(ana, kart);
        FrmDepo depo = sonraki(FrmDepo.class);
        // Lets the work posted while FrmDepo was being set up run before its exit spinner is
        // touched.
        ShadowLooper.idleMainLooper();
        // A selection is made only for a positive index; with 0 the spinner keeps its first depot.
        if (cikisSirasi > 0) ((android.widget.Spinner) depo.findViewById(R.id.frmdeposecimli_cmbcikisdepo)).setSelection(cikisSirasi);
        // Runs the selection's posted work before Tamam is clicked, so the chosen depot is the one
        // used.
        ShadowLooper.idleMainLooper();
        Belge.tikla(depo, R.id.frmdeposecimli_btntamam);
        FrmSatis satis = sonraki(FrmSatis.class);
        // The depot document screen is expected to set sales mode 4.
        assertEquals(4, modDeclare.SatisSekliSicak);
        return satis;
    }

    @Test
    public void aracYuklemeStokArtarBosaltmaAzaltir() throws Exception {
        // With online sending on, the save also sends the document, which is checked through
        // Gonderildi = 1 and the joined server rows. The switch is set back to 0 before the
        // unloading.
        modDeclare.OnlineGonderimVar = 1;
        FrmSatis satis = depoBelgesi(R.id.frmmaindepo_btnAracYukleme, 0);
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "5", null, null));
        Belge.kaydet(satis);
        // Loading is recorded as intDepoislemi 1, with the van (depot 7) as entry depot and depot
        // 3 as exit depot.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM DepoMasterCihaz WHERE intDepoislemi = 1 AND intGirisDepoKod = 7 AND intCikisDepoKod = 3"), 0);
        assertEquals(5, Belge.sayi("SELECT intSatisMiktar FROM DepoDetayCihaz WHERE txtStokKodu = 'S1'"), 0.001);
        assertEquals(105, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT Gonderildi FROM DepoMasterCihaz"), 0);
        // Joins the server's master and detail rows on txtFaturaNo, so one row proves both the
        // direction and the quantity arrived.
        try (Connection h2 = merkez.sunucu.h2(Merkez.SIRKET);
             ResultSet rs = h2.createStatement().executeQuery("SELECT M.intDepoIslemi, D.intSatisMiktar FROM tDepoMaster M JOIN tDepoDetayCihaz D ON D.txtFaturaNo = M.txtFaturaNo WHERE D.txtStokKodu = 'S1'")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertEquals(5, rs.getDouble(2), 0.001);
        }
        modDeclare.OnlineGonderimVar = 0;

        satis = depoBelgesi(R.id.frmmaindepo_btnAracBosaltma, 0);
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "2", null, null));
        Belge.kaydet(satis);
        // Unloading reverses the direction: intDepoislemi 0, entry 3 and exit 7; the stock goes
        // from 105 to 103.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM DepoMasterCihaz WHERE intDepoislemi = 0 AND intGirisDepoKod = 3 AND intCikisDepoKod = 7"), 0);
        assertEquals(103, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
    }

    @Test
    public void depoTransferiStoktanDuser() {
        // As a depot automation user the transfer card lets an exit depot be chosen. The leftover
        // Depoislemi = 1 checks that the transfer does not reuse the direction of a loading.
        modDeclare.DepoOtomasyonKullanicisidir = 1;
        modDeclare.Depoislemi = 1;   // left by a loading screen opened before
        FrmSatis satis = depoBelgesi(R.id.frmmaindepo_btnTransfer, 1);
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "4", null, null));
        Belge.kaydet(satis);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM DepoMasterCihaz WHERE intDepoislemi = 0 AND intGirisDepoKod = 3 AND intCikisDepoKod = 4"), 0);
        // A transfer takes stock off the van like an unloading: 100 − 4 = 96, recorded with entry
        // depot 3 and exit depot 4.
        assertEquals(96, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
    }

    /** The document list cancels each depot document its own way, not the way of the row listed last. */
    @Test
    public void depoBelgesiIptaliKendiYonuyleGeriAlinir() {
        // Loads 5 and then unloads 5, so the stock returns to 100 and the unloading is the row
        // saved last.
        for (int kart : new int[]{R.id.frmmaindepo_btnAracYukleme, R.id.frmmaindepo_btnAracBosaltma}) {
            FrmSatis satis = depoBelgesi(kart, 0);
            assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "5", null, null));
            Belge.kaydet(satis);
        }
        FrmMainEvraklar evraklar = Robolectric.buildActivity(FrmMainEvraklar.class).setup().get();
        Belge.tikla(evraklar, R.id.frmevraklar_btnTransfer);
        FrmFatura liste = sonraki(FrmFatura.class);
        // Java evaluates these calls left to right, so the loading is cancelled first while the
        // unloading is still in the list.
        double yukleme = iptal(liste, 1), bosaltma = iptal(liste, 0);   // the loading first, while the unloading is listed last
        assertEquals(-5, yukleme, 0.001);   // cancelling the loading takes its 5 back off the van
        assertEquals(5, bosaltma, 0.001);
    }

    /** Cancels the depot document of that direction from the list; returns how far the van's stock moved. */
    private double iptal(FrmFatura liste, int depoIslemi) {
        // The stock is read before the cancel so that the returned difference is signed: −5 for
        // the loading and +5 for the unloading.
        double once = Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'");
        // Strips the column label that the dok text carries, leaving only the document number of
        // the row with that direction.
        String no = Belge.dok("SELECT txtFaturaNo FROM DepoMasterCihaz WHERE intDepoIslemi = " + depoIslemi).replace("txtFaturaNo=", "").trim();
        // Picks the row by document number instead of by position, since the list order is what
        // this test is checking.
        Belge.satirSec(liste, R.id.frmFatura_lstGrid, o -> ((fatura) o).getFaturaNo().equals(no));
        Belge.tikla(liste, R.id.frmFatura_btnIptal);
        evet();
        return Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'") - once;
    }

    @Test
    public void aracYuklemeYetkisiYoksaYuklemeKartiGizlenir() {
        // Turns on the menu module for salesperson 7 with loading denied (0) and unloading allowed
        // (1); the main screen must then hide only the loading card.
        UtilBlt.executeQueryLocal("UPDATE ElterParamSatici SET MENU_MODUL = 1", c);
        UtilBlt.executeQueryLocal("INSERT INTO ElTerminalMenu (PLASIYER_KODU, ARACYUKLEME, ARACBOSALTMA) VALUES (7, 0, 1)", c);
        FrmMainDepo ana = Robolectric.buildActivity(FrmMainDepo.class).setup().get();
        assertEquals(View.GONE, ana.findViewById(R.id.frmmaindepo_btnAracYukleme).getVisibility());
        assertEquals(View.VISIBLE, ana.findViewById(R.id.frmmaindepo_btnAracBosaltma).getVisibility());
    }

    @Test
    public void sevkEmriSatirlarYuklenmedenKaydedilmez() throws Exception {
        // Salesperson 7 is marked as a depot user and 3 is the shipper named by SEVKIYATCI_KODU in
        // the order below.
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtSaticiAd, intDepoKullanicisi) VALUES (7, 'Ali', 1), (3, 'Veli', 0)");
        merkez.sql("INSERT INTO tKamyonMaster (OBJECTID, PLAKA) VALUES (1, '34ABC12')");
        // A single open order line for today: 10 of S1 under order E1 with key 101, not yet loaded
        // (YUKLENDI 0).
        merkez.sql("INSERT INTO tKamyonSiparisSevk (EMIRNO, TARIH, ACIKLAMA, SEVKIYATCI_KODU, KAMYON_OBJECTID, MIKTAR, YUKLENDI, SIPDETINCKEYNO, STOK_KODU, SIPARISNO, SIPARIS_SIRA)"
                + " VALUES ('E1', CAST(GETDATE() AS DATE), 'Sabah', 3, 1, 10, 0, 101, 'S1', 'SP1', 1)");
        modDeclare.DepoOtomasyonKullanicisidir = 1;
        modDeclare.BekleyenSiparisTakibiVar = 1;
        FrmMainDepo ana = Robolectric.buildActivity(FrmMainDepo.class).setup().get();
        Belge.tikla(ana, R.id.frmmaindepo_btnSevkAracYukleme);
        FrmSevkEmriListe liste = sonraki(FrmSevkEmriListe.class);
        ListView l = liste.findViewById(R.id.frmsevkiyatlistesi_lstListe);
        assertEquals(1, l.getAdapter().getCount());
        // Clicking the single row starts the next screen asynchronously. The wait below uses
        // peekNextStartedActivity, which leaves the intent for sonraki to take.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Belge.bekle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FrmSatis satis = sonraki(FrmSatis.class);
        // The order's 10 units are copied into BekleyenSiparisTemp under the order number and its
        // key before anything is entered.
        assertEquals(10, Belge.sayi("SELECT Miktar FROM BekleyenSiparisTemp WHERE SiparisNo = 'E1' AND StokKodu = 'S1' AND SipIncKeyNo = 101"), 0.001);

        // Saving is refused both with nothing entered and with only 6 of the 10, and no depot
        // master row is written in either case.
        Belge.tikla(satis, R.id.frmSatis_btnKaydet);
        assertEquals("Yükleme listesi tamamlanmadan kaydetme işlemi yapamazsınız.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "6", null, null));
        Belge.tikla(satis, R.id.frmSatis_btnKaydet);
        assertEquals("Yükleme listesi tamamlanmadan kaydetme işlemi yapamazsınız.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM DepoMasterCihaz"), 0);

        assertEquals(Activity.RESULT_OK, Belge.satirGir(satis, "S1", "10", null, null));   // the line now holds the whole 10
        Belge.kaydet(satis);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM DepoMasterCihaz WHERE intDepoislemi = 1 AND intGirisDepoKod = 3 AND intCikisDepoKod = 7"), 0);
        // Summed so that the check holds however many detail rows carry key 101; the stock becomes
        // 100 + 10 = 110.
        assertEquals(10, Belge.sayi("SELECT SUM(intSatisMiktar) FROM DepoDetayCihaz WHERE txtStokKodu = 'S1' AND SiparisIncKeyNo = 101"), 0.001);
        assertEquals(110, Belge.sayi("SELECT LngMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
    }

    /**
     * Idles so that the dialog is shown, clicks its positive button, and idles again so that the
     * work the click posts is run before the caller asserts.
     */
    private static void evet() {
        ShadowLooper.idleMainLooper();
        // Fails with a null pointer if no alert dialog has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** FrmMainDepo → depot order → today in the date dialog. */
    private FrmMainDepo depoSiparisiTarihi() {
        FrmMainDepo ana = Robolectric.buildActivity(FrmMainDepo.class).setup().get();
        Belge.tikla(ana, R.id.frmmaindepo_btnDepoSiparisi);
        // Confirms the date dialog that opens with today's date, which starts the order screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeDate).performClick();
        ShadowLooper.idleMainLooper();
        return ana;
    }

    @Test
    public void depoSiparisiKaydedilirGonderilirAyniGunTekrarGirilmez() throws Exception {
        modDeclare.OnlineGonderimVar = 1;
        depoSiparisiTarihi();
        FrmRevize revize = sonraki(FrmRevize.class);
        Belge.tikla(revize, R.id.frmrevize_btnGonder);
        // Sending before any line is saved only reports that there is nothing to send.
        assertEquals("Gönderilecek Sipariş Satırı Bulunamadı !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ListView l = revize.findViewById(R.id.frmRevize_lstUrun);
        // The first product row opens the quantity dialog, where 12 is entered in unit 1.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.revizemiktargir_OptBirim1)).setChecked(true);
        ((EditText) d.findViewById(R.id.revizepen_miktar)).setText("12");
        d.findViewById(R.id.revizepen_btnonay).performClick();
        Belge.tikla(revize, R.id.frmRevize_btnKaydet);
        // Saving passes through three dialogs in turn: the confirmation, the saved notice, and a
        // send question that is answered with no.
        evet();   // save?
        // Today's date is put into SQL form the same way the screen stores it; Gonderildi is still
        // 0 because nothing has been sent.
        assertEquals(12, Belge.sayi("SELECT DblMiktar FROM RevizeCihaz WHERE txtStokKod = 'S1' AND DtTarih = '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' AND Gonderildi = 0"), 0.001);
        evet();   // saved
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // send? not yet
        Belge.tikla(revize, R.id.frmrevize_btnGonder);
        assertEquals("Depo siparişi gönderilsin mi?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        evet();   // nothing sent yet: no re-send question
        // The send runs off the main thread, so the test waits until the row is marked as sent.
        Belge.bekle(() -> Belge.sayi("SELECT COUNT(*) FROM RevizeCihaz WHERE Gonderildi = 1") == 1);
        // On a second send the first confirmation is followed by a re-send question, since one row
        // is already marked as sent.
        Belge.tikla(revize, R.id.frmrevize_btnGonder);
        evet();
        assertEquals("Depo siparişinde gönderilmiş kayıtlar var. Tekrar gönderilecekler emin misiniz?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The server's tRevize must hold the 12 units under salesperson 7.
        try (Connection h2 = merkez.sunucu.h2(Merkez.SIRKET);
             ResultSet rs = h2.createStatement().executeQuery("SELECT DblMiktar, LngSaticiKod FROM tRevize WHERE txtStokKod = 'S1'")) {
            assertTrue(rs.next());
            assertEquals(12, rs.getDouble(1), 0.001);
            assertEquals(7, rs.getInt(2));
        }

        // Once today's order has been sent, reopening the order for today is refused and no screen
        // is started.
        depoSiparisiTarihi();
        assertEquals("Bu günkü sipariş kaydı sisteme gönderilmiş tekrar giriş yapamazsınız.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sayimGorevliDepodaSayilirMerkezeYazilir() throws Exception {
        modDeclare.DepoOtomasyonKullanicisidir = 1;
        // With no count task on the server, the count card only shows a message and starts
        // nothing.
        Belge.tikla(Robolectric.buildActivity(FrmMainDepo.class).setup().get(), R.id.frmmaindepo_btnSayim);
        assertEquals("Sayım görevi olmadığı için sayım işlemi yapamazsınız.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A task that runs from today to tomorrow, S1 with SATIS_FIAT1 10, and SAYFIY set to
        // SATIS1. The price expected on the counted line is that 10.
        merkez.sql("INSERT INTO tSayimGorev (OBJECTID, ACIKLAMA, BASTARIH, BITTARIH) VALUES (1, 'Ay sonu', CAST(GETDATE() AS DATE), DATEADD(DAY, 1, CAST(GETDATE() AS DATE)))");
        merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI, SATIS_FIAT1) VALUES ('S1', 'Su', 10)");
        merkez.sql("INSERT INTO tSistemParam (SAYFIY) VALUES ('SATIS1')");
        say("12");
        say("3");   // a second count of the task adds to the server's line
        try (Connection h2 = merkez.sunucu.h2(Merkez.SIRKET);
             ResultSet rs = h2.createStatement().executeQuery("SELECT DEPO_KOD, MIKTAR, FIYAT, GD FROM tSayimMaster WHERE STOK_KOD = 'S1'")) {
            assertTrue(rs.next());
            assertEquals(7, rs.getInt(1));
            // Two counts of 12 and 3 give 15 on one row, for depot 7 with GD 'G'; the final next()
            // proves no second row was created.
            assertEquals(15, rs.getDouble(2), 0.001);
            assertEquals(10, rs.getDouble(3), 0.001);
            assertEquals("G", rs.getString(4));
            assertFalse(rs.next());
        }
    }

    @Test
    public void sayimSunucudakiSifirSatiraEklenir() throws Exception {
        modDeclare.DepoOtomasyonKullanicisidir = 1;
        merkez.sql("INSERT INTO tSayimGorev (OBJECTID, ACIKLAMA, BASTARIH, BITTARIH) VALUES (1, 'Ay sonu', CAST(GETDATE() AS DATE), DATEADD(DAY, 1, CAST(GETDATE() AS DATE)))");
        merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI, SATIS_FIAT1) VALUES ('S1', 'Su', 10)");
        merkez.sql("INSERT INTO tSistemParam (SAYFIY) VALUES ('SATIS1')");
        // The task's line for S1 already stands on the server with 0 counted.
        merkez.sql("INSERT INTO tSayimMaster (SUBE_KOD, STOK_KOD, DEPO_KOD, MIKTAR, TARIH, GD, LOKASYON_KOD, FIYAT) VALUES (0, 'S1', 7, 0, CAST(GETDATE() AS DATE), 'G', '', 10)");
        // The count is added to the existing zero row, giving 12, instead of being inserted as a
        // second row.
        say("12");
        try (Connection h2 = merkez.sunucu.h2(Merkez.SIRKET);
             ResultSet rs = h2.createStatement().executeQuery("SELECT MIKTAR FROM tSayimMaster WHERE STOK_KOD = 'S1'")) {
            assertTrue(rs.next());
            assertEquals(12, rs.getDouble(1), 0.001);
            assertFalse(rs.next());
        }
    }

    @Test
    public void sayimKodsuzStokSatiriniAlmaz() throws Exception {
        // Refills StokSatis so that the row without a code is inserted before S1; only S1 may
        // reach SayimAra.
        UtilBlt.executeQueryLocal("DELETE FROM StokSatis", c);
        Belge.satir("StokSatis", "txtStokAd", "Kodsuz");   // a stock row without a code, first in the table
        Belge.satir("StokSatis", "txtStokKod", "S1", "txtStokAd", "Su", "txtBirim1Ad", "AD", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "txtBirim3Ad", "", "DblSatisFiyati", 10, "intKdv", 18, "LngMiktar", 100, "txtBarkod", "8690001");
        sayimSatiri(sayimAc(), "12");
        assertEquals(12, Belge.sayi("SELECT Miktar FROM SayimAra WHERE StokKodu = 'S1'"), 0.001);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SayimAra"), 0);
    }

    @Test
    public void sayimdanSatirdakindenFazlasiCikarilamaz() throws Exception {
        // Enables the add/subtract switch of the count screen; baslat sets it back to 0 for the
        // next test.
        modDeclare.EklemeCikarma = 1;
        FrmSayim sayim = sayimAc();
        sayimSatiri(sayim, "5");
        ((android.widget.CompoundButton) sayim.findViewById(R.id.frmsayim_swGrupEkleme)).setChecked(false);   // subtract
        sayimSatiri(sayim, "8");
        evet();   // onto the line already counted?
        assertEquals(5, Belge.sayi("SELECT Miktar FROM SayimAra WHERE StokKodu = 'S1'"), 0.001);
        modDeclare.EklemeCikarma = 0;
    }

    /** The server refuses the count's line: the error is shown, not "transferred", and the line stays to send again. */
    @Test
    public void sayimMerkezeYazilamazsaHataGosterilir() throws Exception {
        // Without tSistemParam the server write fails. The error is awaited because the save runs
        // in the background, and the local line stays at 12.
        merkez.sql("DROP TABLE tSistemParam");
        FrmSayim sayim = sayimAc();
        sayimSatiri(sayim, "12");
        Belge.tikla(sayim, R.id.frmsayim_btnkaydet);
        evet();
        Belge.bekle(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Sayım bilgileri yazılırken hata oluştu"));
        assertEquals(12, Belge.sayi("SELECT Miktar FROM SayimAra WHERE StokKodu = 'S1'"), 0.001);
    }

    @Test
    public void sayimdaMiktarliUzunBarkod() throws Exception {
        // Gives S1 the lookup code 2101 that the long barcode below starts with.
        UtilBlt.executeQueryLocal("UPDATE StokSatis SET txtBarkod2 = '2101' WHERE txtStokKod = 'S1'", c);
        FrmSayim sayim = sayimAc();
        // Set after the count screen has opened; baslat reset it to 0.
        modDeclare.TavukcuCalis = 1;
        // 25 characters: lookup code "2101", then 001500 thousandths; the line is written at once.
        Belge.yaz(sayim, R.id.frmsayim_txtUrunKod, "2101001500123456789012345$");
        ShadowLooper.idleMainLooper();
        // The barcode opens the quantity screen, which is only consumed here because the line is
        // already written.
        sonraki(FrmSayimMiktar.class);
        // 001500 thousandths is 1.5 units.
        assertEquals(1.5, Belge.sayi("SELECT Miktar FROM SayimAra WHERE StokKodu = 'S1'"), 0.001);
    }

    /** FrmMainDepo → count (a task runs today) → FrmDepoSecimi → FrmSayim. */
    private FrmSayim sayimAc() throws Exception {
        // The task is inserted before the card is clicked, so the count screen opens instead of
        // the "no task" message.
        modDeclare.DepoOtomasyonKullanicisidir = 1;
        merkez.sql("INSERT INTO tSayimGorev (OBJECTID, ACIKLAMA, BASTARIH, BITTARIH) VALUES (1, 'Ay sonu', CAST(GETDATE() AS DATE), DATEADD(DAY, 1, CAST(GETDATE() AS DATE)))");
        Belge.tikla(Robolectric.buildActivity(FrmMainDepo.class).setup().get(), R.id.frmmaindepo_btnSayim);
        // Building FrmDepoSecimi with setup starts FrmSayim by itself, so the next sonraki call
        // takes that screen.
        sonraki(FrmDepoSecimi.class);
        return sonraki(FrmSayim.class);
    }

    /** Picks S1 from the count's list and enters the quantity. */
    private void sayimSatiri(FrmSayim sayim, String adet) {
        // Picks S1 by its stock code rather than by position, since the list may hold other stock
        // rows.
        Belge.satirSec(sayim, R.id.frmsayim_lstsayimliste, o -> "S1".equals(((stoksecimi) o).getStokKod()));
        FrmSayimMiktar miktar = sonraki(FrmSayimMiktar.class);
        Belge.yaz(miktar, R.id.frmsayimmiktar_txtmiktar, adet);
        Belge.tikla(miktar, R.id.frmsayimmiktar_btnonay);
    }

    /** FrmMainDepo → count → FrmDepoSecimi → FrmSayim → the product → FrmSayimMiktar, then save to the server. */
    private void say(String adet) {
        FrmMainDepo ana = Robolectric.buildActivity(FrmMainDepo.class).setup().get();
        Belge.tikla(ana, R.id.frmmaindepo_btnSayim);
        sonraki(FrmDepoSecimi.class);
        FrmSayim sayim = sonraki(FrmSayim.class);
        ListView l = sayim.findViewById(R.id.frmsayim_lstsayimliste);
        // Clicks the first row by position; S1 is the only stock seeded for these tests.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        FrmSayimMiktar miktar = sonraki(FrmSayimMiktar.class);
        Belge.yaz(miktar, R.id.frmsayimmiktar_txtmiktar, adet);
        Belge.tikla(miktar, R.id.frmsayimmiktar_btnonay);
        // The entered count must already be in SayimAra under the van's depot 7 before it is
        // saved.
        assertEquals(Double.parseDouble(adet), Belge.sayi("SELECT Miktar FROM SayimAra WHERE StokKodu = 'S1' AND DepoKodu = '7'"), 0.001);
        Belge.tikla(sayim, R.id.frmsayim_btnkaydet);
        evet();
        // Waits for the "transferred" notice because the save to the server runs in the
        // background.
        Belge.bekle(() -> "Sayım Bilgileri Aktarılmıştır.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // A successful transfer empties SayimAra, so the next count starts from nothing and the
        // server row adds up the counts.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM SayimAra"), 0);
    }
}
