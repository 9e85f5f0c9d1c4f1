/*
 * Drives the receive path through its screens and checks what lands in the local database. The
 * first test enters a wrong and then a right transfer password and is refused while unsent
 * documents exist. It then fetches the seller list and stops at the licence step. The second test
 * fills the server tables itself and calls the final download step directly. Setup empties the
 * local tables, resets the static modDeclare switches and puts seller 7 on the server.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Receive data: FrmMain → FrmSifre → FrmTransfer → PlasiyerleriAl → FrmPlasiyerSec, and the download's later step. */
@RunWith(RobolectricTestRunner.class)
public class VeriAlmaTest {
    private Merkez merkez;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void baslat() throws Exception {
        merkez = new Merkez();
        // Emptying these local tables gives each test a known start; the refusal check and the row
        // counts below depend on it.
        for (String t : new String[]{"SatisMasterCihaz", "VeriGonderildi", "ZiyaretCihaz", "MusteriSatis", "StokSatis", "Satici", "LisansSonDurum"})
            UtilBlt.executeQueryLocal("DELETE FROM " + t, app);
        // These modDeclare fields are static, so values left by other tests would carry over
        // without this reset.
        modDeclare.PlasiyerKoduAna = "7";
        modDeclare.VeriAlmaOlarakCagrildi = 0;
        modDeclare.uzakBaglanilacak = false;
        // This server seller is the row that the seller-list fetch must copy into local tSatici.
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtSaticiAd, intSatisSekli) VALUES (7, 'Ali Veli', 1)");
    }
    @After public void bitir() { merkez.close(); }

    /**
     * String.valueOf turns a dialog with no message into the text "null" instead of throwing.
     */
    private String sonMesaj() { return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()); }

    @Test
    public void sifreIleTransferdenPlasiyerListesiAlinirLisanstaDurur() throws Exception {
        modDeclare.TransferdeSifreEkraniGelsin = 1;
        modDeclare.txtTransferSifresi = "1234";
        // The accepted entry checked below is txtTransferSifresi followed by
        // VeriTransferSifresininTersi: 1234 + 4321 = 12344321.
        modDeclare.VeriTransferSifresininTersi = "4321";
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        main.findViewById(R.id.frmMain_btnVeriTransferi).performClick();
        // getNextStartedActivity removes the intent from the queue, so the null check after the
        // wrong password proves that nothing new was started.
        Intent sifre = shadowOf(app).getNextStartedActivity();
        assertEquals(FrmSifre.class.getName(), sifre.getComponent().getClassName());
        // The password screen is built from the captured intent so that it receives whatever
        // extras FrmMain put on it.
        FrmSifre sifreEkrani = Robolectric.buildActivity(FrmSifre.class, sifre).setup().get();
        EditText txtSifre = sifreEkrani.findViewById(R.id.frmsifre_txtSifre);
        txtSifre.setText("9999");
        sifreEkrani.findViewById(R.id.frmsifre_btnOnayla).performClick();
        assertEquals("Hata : Yanlış Şifre Girdiniz !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        txtSifre.setText("12344321");
        sifreEkrani.findViewById(R.id.frmsifre_btnOnayla).performClick();
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(FrmTransfer.class.getName(), transfer.getComponent().getClassName());
        assertTrue(modDeclare.SifreTersliDuzluGirildi);

        // unsent documents while the data is not yet sent: receiving is refused
        UtilBlt.executeQueryLocal("INSERT INTO SatisMasterCihaz (txtFaturaSeri, txtFaturaNo, txtMusteriKod, Gonderildi) VALUES ('A', '1', 'C1', 0)", app);
        // An unsent sale (Gonderildi 0) together with KontrolKod 0 is the state in which the fetch
        // button refuses to receive.
        UtilBlt.executeQueryLocal("INSERT INTO VeriGonderildi (KontrolKod) VALUES (0)", app);
        FrmTransfer transferEkrani = Robolectric.buildActivity(FrmTransfer.class, transfer).setup().get();
        transferEkrani.findViewById(R.id.frmtransfer_btnPlasiyerBilgiAl).performClick();
        assertTrue(sonMesaj(), sonMesaj().contains("Bilgi Göndermeden Alamazsınız"));

        // With KontrolKod 1, the fetch goes ahead even though the unsent sale row is still there.
        UtilBlt.executeQueryLocal("UPDATE VeriGonderildi SET KontrolKod = 1", app);
        transferEkrani.findViewById(R.id.frmtransfer_btnPlasiyerBilgiAl).performClick();
        Intent[] sonraki = new Intent[1];
        // Belge.bekle repeats the check until it holds. The one-element array lets the lambda
        // return the intent it took, because a lambda can only capture effectively final locals.
        Belge.bekle(() -> (sonraki[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FrmPlasiyerSec.class.getName(), sonraki[0].getComponent().getClassName());
        assertEquals(1, new dbBaglanti(app).getReadableDatabase().rawQuery("SELECT * FROM tSatici WHERE PlasiyerKodu = '7' AND PlasiyerAdi = 'Ali Veli'", null).getCount());

        // no licence key on the server: the download stops at the licence step
        Robolectric.buildActivity(FrmPlasiyerSec.class, sonraki[0]).setup();
        Belge.bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && sonMesaj().contains("lisans"));
        // LisansSonDurum ends up holding 3 when the server has no licence key. An empty
        // MusteriSatis shows that customer data was never fetched.
        assertEquals(3, VeriGondermeTest.sayi("SELECT LISANSDURUM FROM LisansSonDurum"));
        assertEquals(0, VeriGondermeTest.sayi("SELECT COUNT(*) FROM MusteriSatis"));
    }

    /** Fills the NULL columns of the server rows with 0 or '' (the download reads every column by position). */
    static void bosluklariDoldur(Merkez merkez, String tablo) throws Exception {
        try (Connection h2 = merkez.sunucu.h2("DEMO"); Statement st = h2.createStatement()) {
            // The always-false condition returns no rows, only the column metadata.
            ResultSetMetaData md = st.executeQuery("SELECT * FROM " + tablo + " WHERE 1 = 0").getMetaData();
            StringBuilder sql = new StringBuilder();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                int tur = md.getColumnType(i);
                // Each column type maps to a filler value: text gets '', dates get '2000-01-01',
                // and every other type except VARBINARY gets 0. VARBINARY columns are skipped.
                String bos = tur == Types.VARCHAR || tur == Types.NVARCHAR ? "''" : tur == Types.TIMESTAMP || tur == Types.DATE ? "'2000-01-01'" : tur == Types.VARBINARY ? null : "0";
                // A comma goes only before the second and later assignments. Example: a text
                // column A and an integer column B give "A = COALESCE(A, ''), B = COALESCE(B, 0)".
                if (bos != null) sql.append(sql.length() == 0 ? "" : ", ").append(md.getColumnName(i)).append(" = COALESCE(").append(md.getColumnName(i)).append(", ").append(bos).append(")");
            }
            // The UPDATE has no WHERE, so every row is touched. COALESCE keeps any value that is
            // already set.
            st.executeUpdate("UPDATE " + tablo + " SET " + sql);
        }
    }

    @Test
    public void sonAdimYerelTablolariDoldurur() throws Exception {
        // The customer and stock rows use depot 7 and the seller-parameter row uses seller code 7,
        // matching the server seller set up before each test.
        merkez.sql("INSERT INTO tMusteriSatis (txtMusteriKod, txtMusteriUnvan1, LngGirdiDepoNo) VALUES ('C1', 'Bakkal Ahmet', 7)");
        merkez.sql("INSERT INTO tStokSatis (txtStokKod, txtStokAd, LngMiktar, LngGirdiDepoNo, DblSatisFiyati) VALUES ('S1', 'Ayran', 40, 7, 12.5)");
        merkez.sql("INSERT INTO tStokMaster (STOK_KODU, STOK_ADI) VALUES ('S1', 'Ayran')");
        merkez.sql("INSERT INTO tElterParamSatici (SATICI_KODU) VALUES (7)");
        for (String t : new String[]{"tSaticiMaster", "tMusteriSatis", "tStokSatis", "tStokMaster", "tElterParamSatici"}) bosluklariDoldur(merkez, t);

        modDeclare.PlasiyerKoduAna = "-1";   // not in tSatici: the screen opens without starting the download itself
        FrmPlasiyerSec ekran = Robolectric.buildActivity(FrmPlasiyerSec.class).setup().get();
        // The code is set back to 7 only after the screen has opened, so the direct call downloads
        // for seller 7.
        modDeclare.PlasiyerKoduAna = "7";
        // The final step returns "Ok" when every local table was filled.
        assertEquals("Ok", ekran.PlasiyerBilgileriniAlSon("7"));
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM MusteriSatis WHERE txtMusteriKod = 'C1' AND txtMusteriUnvan1 = 'Bakkal Ahmet'"));
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM StokSatis WHERE txtStokKod = 'S1' AND LngMiktar = 40 AND DblSatisFiyati = 12.5"));
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM Satici WHERE LngSaticiKod = 7 AND txtSaticiAd = 'Ali Veli'"));
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM ElterParamSatici"));
        // The download leaves a single VeriGonderildi row with KontrolKod 0. The first test showed
        // that this state blocks receiving while unsent documents exist.
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM VeriGonderildi WHERE KontrolKod = 0"));
        // GuncelTarih is stamped with today's date in the form UtilBlt.Tarih() returns.
        assertEquals(1, VeriGondermeTest.sayi("SELECT COUNT(*) FROM GuncelTarih WHERE Tarih = '" + UtilBlt.Tarih() + "'"));
    }
}
