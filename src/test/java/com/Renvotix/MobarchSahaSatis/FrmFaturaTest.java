/*
 * Drives the document list under Robolectric. Each test saves a document in FrmSatis through the
 * Belge helpers. It then opens the matching card of FrmMainEvraklar to reach FrmFatura with one
 * row selected, presses its buttons, and checks the local tables; two tests also check the H2
 * database of a Merkez server. Any click that asks for confirmation must be followed by evet
 * before asserting. Sends finish asynchronously, so those tests poll with Belge.bekle for the
 * Gonderildi flag before reading the server. The modDeclare globals that some tests set are static
 * and read by the screens.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The document list (FrmMainEvraklar → FrmFatura): detail, renumber, cancel, send, edit an order. */
@RunWith(RobolectricTestRunner.class)
public class FrmFaturaTest {


    /**
     * Presses the positive button of the most recently shown alert dialog, then runs the main
     * looper's queued tasks so that whatever the confirmation posted has finished before the
     * caller asserts. A dialog must already be open for this to work.
     */
    private static void evet() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void faturaNumaraDegistirVeIptal() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "3", null, null);
        Belge.kaydet(satis);
        // Three units of S1 put 35.4 on M1's balance, which is 11.80 a unit in this fixture. The
        // same rate gives the 47.2 for four units in the waybill test.
        assertEquals(35.4, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);

        // Picks the row whose invoice number is "1", the number the first saved invoice gets after
        // Belge.hazirla(1).
        FrmFatura fatura = belgeListesi(R.id.frmevraklar_btnFatura, o -> ((fatura) o).getFaturaNo().equals("1"));
        Belge.tikla(fatura, R.id.frmFatura_btnAyrinti);
        FrmAyrintiGor ayrinti = Belge.sonraki(fatura, FrmAyrintiGor.class);
        // The detail screen lists a single product, matching the one line entered above.
        assertEquals(1, ((android.widget.ListView) ayrinti.findViewById(R.id.frmayrintigorana_lstUrunler)).getAdapter().getCount());
        Belge.yaz(fatura, R.id.frmFatura_edtFaturaNo, "7");
        Belge.tikla(fatura, R.id.frmFatura_btnNoonay);
        evet();
        // After the confirmed renumbering, both the master row and its detail row carry the new
        // number 7.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SatisMasterCihaz WHERE txtFaturaNo = '7'"), 0);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SatisDetayCihaz WHERE txtFaturaNo = '7'"), 0);

        // The row is picked again by its new number, because the list now shows 7 instead of 1.
        Belge.satirSec(fatura, R.id.frmFatura_lstGrid, o -> ((fatura) o).getFaturaNo().equals("7"));
        Belge.tikla(fatura, R.id.frmFatura_btnIptal);
        evet();
        // The invoice moves into the _Iptal tables; the stock sold and the balance go back.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM SatisMasterCihaz"), 0);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SatisMasterCihaz_Iptal WHERE txtFaturaNo = '7'"), 0);
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SatisDetayCihaz_Iptal"), 0);
        assertEquals(0, Belge.sayi("SELECT LngSatilanMiktar FROM StokSatis WHERE txtStokKod = 'S1'"), 0.001);
        assertEquals(0, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
        // The sales visit record goes with the invoice: no visit with reason SATIS is left.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM ZiyaretCihaz WHERE txtZiyaretSebebi = 'SATIS'"), 0);
    }

    @Test
    public void ayrintiPaketleriYalnizBelgeninSatirlari() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
        Belge.satirGir(satis, "S1", "3", null, null);
        Belge.kaydet(satis);
        // Adds a detail row for another invoice, number 2, with 5 packages of a KOLİ unit. It must
        // not show up in the package summary of invoice 1.
        Belge.satir("SatisDetayCihaz", "txtFaturaNo", "2", "txtStokKodu", "S2", "txtikinciBirimAd", "KOLİ", "DblPaketSayisi", 5);
        FrmFatura fatura = belgeListesi(R.id.frmevraklar_btnFatura, o -> ((fatura) o).getFaturaNo().equals("1"));
        Belge.tikla(fatura, R.id.frmFatura_btnAyrinti);
        FrmAyrintiGor ayrinti = Belge.sonraki(fatura, FrmAyrintiGor.class);
        // With only invoice 1's own line counted, the package text is empty. Any text here would
        // mean that the rows of invoice 2 were summed in.
        assertEquals("", ((android.widget.TextView) ayrinti.findViewById(R.id.frmayrintigorana_txtPaket)).getText().toString());
    }

    @Test
    public void faturayiMerkezeGonder() throws Exception {
        Belge.hazirla(1);
        // Merkez starts the server that receives the send. Try-with-resources closes it when the
        // test ends, even after a failed assertion.
        try (Merkez merkez = new Merkez()) {
            FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSatis);
            Belge.satirGir(satis, "S1", "3", null, null);
            Belge.kaydet(satis);
            FrmFatura fatura = belgeListesi(R.id.frmevraklar_btnFatura, o -> ((fatura) o).getFaturaNo().equals("1"));
            Belge.tikla(fatura, R.id.frmFatura_btnGonder);
            evet();
            // Sending completes asynchronously, so this polls until the local master row is marked
            // Gonderildi = 1 before the server is queried.
            Belge.bekle(() -> Belge.sayi("SELECT Gonderildi FROM SatisMasterCihaz") == 1);
            // The server must hold one master row for M1 with the grand total 35.4 and exactly one
            // detail row, mirroring the invoice that was sent.
            try (java.sql.Connection h2 = merkez.sunucu.h2(Merkez.SIRKET); java.sql.ResultSet rs = h2.createStatement().executeQuery(
                    "SELECT m.DblGenelToplam, (SELECT COUNT(*) FROM tSatisDetayCihaz) FROM tSatisMaster m WHERE m.txtMusteriKod = 'M1'")) {
                assertTrue(rs.next());
                assertEquals(35.4, rs.getDouble(1), 0.001);
                assertEquals(1, rs.getInt(2));
            }
            // Once the integrator has made the e-archive invoice, its page opens in the browser.
            String guid = Belge.dok("SELECT EBelgeGuid FROM SatisMasterCihaz").replace("EBelgeGuid=", "").trim();
            // Belge.dok returns the column as "EBelgeGuid=value" text, so the prefix is stripped.
            // The send must have stored a non-empty guid.
            assertFalse(guid.isEmpty());
            // A tFatura row whose ZARFID is that guid records on the server that the e-archive
            // invoice exists under its e-invoice number.
            merkez.sql("INSERT INTO tFatura (FATIRS_NO, FTIRSIP, E_FATURANO, ZARFID) VALUES ('1', '1', 'EAR2026000000001', '" + guid + "')");
            // These globals select the live system and integrator 2, and set the tax number that
            // the viewer address is built from.
            modDeclare.EBelgeCanliSistem = 1; modDeclare.EBelgeEntegratoru = 2; modDeclare.SistemVergiNumarasi = "1234567890";
            Belge.tikla(fatura, R.id.frmFatura_btnGoruntule);
            android.content.Intent tarayici = org.robolectric.Shadows.shadowOf(fatura).getNextStartedActivity();
            // The expected address joins the tax number, the guid and the earsiv kind as path
            // segments.
            assertEquals("https://view.edmbilisim.com.tr/fatura/ViewInvoice/1234567890/" + guid + "/earsiv", tarayici.getDataString());
        }
    }

    @Test
    public void irsaliyeIptaliBakiyeyiGeriAlir() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnIrsaliye);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        assertEquals(47.2, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
        // The predicate accepts every row, so the single saved waybill is the one selected.
        FrmFatura liste = belgeListesi(R.id.frmevraklar_btnIrsaliye, o -> true);
        Belge.tikla(liste, R.id.frmFatura_btnIptal);
        evet();
        // Cancelling removes the waybill from irsaliyeMasterCihaz and takes the 47.2 back off the
        // balance.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM irsaliyeMasterCihaz"), 0);
        assertEquals(0, Belge.sayi("SELECT DblBakiye FROM MusteriSatis WHERE txtMusteriKod = 'M1'"), 0.001);
    }

    /** The document list of the card, with the document that the predicate picks selected. */
    private static FrmFatura belgeListesi(int kart, java.util.function.Predicate<Object> belge) {
        // A fresh documents menu is built on each call, so the list reflects the tables as they
        // are at that moment.
        FrmMainEvraklar evraklar = Robolectric.buildActivity(FrmMainEvraklar.class).setup().get();
        Belge.tikla(evraklar, kart);
        FrmFatura liste = Belge.sonraki(evraklar, FrmFatura.class);
        Belge.satirSec(liste, R.id.frmFatura_lstGrid, belge);
        return liste;
    }

    /** A sent order and a sent purchase: refused while the server's inbox holds them, cancelled once the server has taken them in. */
    @Test
    public void gonderilmisSiparisVeAlisIptali() throws Exception {
        Belge.hazirla(1);
        try (Merkez merkez = new Merkez()) {
            // The same steps run for an order and for a purchase invoice; only the local table,
            // the server table and the number column differ.
            gonderilmisIptal(merkez, R.id.frmMenu_btnSiparis, R.id.frmevraklar_btnSiparis, "SiparisMasterCihaz", "tSiparisMaster", "txtSiparisNo");
            gonderilmisIptal(merkez, R.id.frmmenu_btnAlisFat, R.id.frmevraklar_btnAlisFatura, "AlisMasterCihaz", "tAlisMaster", "txtFaturaNo");
        }
    }

    private static void gonderilmisIptal(Merkez merkez, int menuDugmesi, int kart, String yerelTablo, String sunucuTablo, String noKolonu) throws Exception {
        // The document is saved with OnlineGonderimVar at 0. The flag is set to 1 before the list
        // opens, and the send below is then made through the list's send button.
        modDeclare.OnlineGonderimVar = 0;
        FrmSatis satis = Belge.belgeAc(menuDugmesi);
        Belge.satirGir(satis, "S1", "2", null, null);
        Belge.kaydet(satis);
        modDeclare.OnlineGonderimVar = 1;
        FrmFatura liste = belgeListesi(kart, o -> true);
        Belge.tikla(liste, R.id.frmFatura_btnGonder);
        evet();
        Belge.bekle(() -> Belge.sayi("SELECT Gonderildi FROM " + yerelTablo) == 1);
        Belge.satirSec(liste, R.id.frmFatura_lstGrid, o -> true);
        Belge.tikla(liste, R.id.frmFatura_btnIptal);
        evet();
        // While the server table still holds the document, the cancel is refused with this
        // message.
        assertEquals("Kayıt henüz işlenmemiş olduğu için iptal işlemi yapılamaz.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Copying each number and BelgeUid into the table with the Yedek suffix and then emptying
        // the server table gives the state in which the cancel is accepted.
        merkez.sql("INSERT INTO " + sunucuTablo + "Yedek SELECT " + noKolonu + ", BelgeUid FROM " + sunucuTablo);
        merkez.sql("DELETE FROM " + sunucuTablo);
        Belge.tikla(liste, R.id.frmFatura_btnIptal);
        evet();
        assertEquals("Belge iptal edildi.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the accepted cancel, the local master table of this document type is empty.
        assertEquals(0, Belge.sayi("SELECT COUNT(*) FROM " + yerelTablo), 0);
    }

    @Test
    public void siparisDegistir() {
        Belge.hazirla(1);
        FrmSatis satis = Belge.belgeAc(R.id.frmMenu_btnSiparis);
        Belge.satirGir(satis, "S1", "4", null, null);
        Belge.kaydet(satis);
        FrmFatura liste = belgeListesi(R.id.frmevraklar_btnSiparis, o -> ((fatura) o).getFaturaNo().equals("1"));
        Belge.tikla(liste, R.id.frmFatura_btnSipDegistir);
        // The change button reopens the saved order in FrmSatis, which still holds its S1 line; S2
        // is added to it.
        FrmSatis duzelt = Belge.sonraki(liste, FrmSatis.class);
        Belge.satirGir(duzelt, "S2", "2", null, null);
        // Saving through the screen's own save button rewrites order 1 rather than adding a second
        // order.
        Belge.tikla(duzelt, R.id.frmSatis_btnKaydet);
        // The order is saved again under its number with both lines: 47.20 + 43.20.
        assertEquals(1, Belge.sayi("SELECT COUNT(*) FROM SiparisMasterCihaz WHERE txtSiparisNo = '1'"), 0);
        assertEquals(90.4, Belge.sayi("SELECT DblGenelToplam FROM SiparisMasterCihaz"), 0.001);
        assertEquals(2, Belge.sayi("SELECT COUNT(*) FROM SiparisDetayCihaz"), 0);
    }
}
