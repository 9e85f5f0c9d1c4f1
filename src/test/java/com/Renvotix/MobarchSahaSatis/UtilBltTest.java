/*
 * Robolectric tests that check UtilBlt against server rows written through a fresh Merkez and
 * against the app's local tables. The first test checks how server queries succeed or fail and
 * what they leave in modDeclare. The next two check date conversion and arithmetic, and number
 * formatting that ignores the device language. The last checks how the parameter loader's return
 * code and the modDeclare fields follow which local parameter rows exist.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.ResultSet;
import java.util.Locale;

import static org.junit.Assert.*;

/** The rules of UtilBlt that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilBltTest {
    private Merkez merkez;
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Each test builds its own Merkez and closes it afterwards, so no server state is shared
     * through this field.
     */
    @Before public void baslat() throws Exception { merkez = new Merkez(); }
    @After public void bitir() { merkez.close(); }

    @Test
    public void sqlServerHataSozlesmesi() throws Exception {
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtSaticiAd) VALUES (7, 'Ali Veli')");
        // The returned ResultSet starts before its first row, so next() must run before getString
        // reads the seller name written by merkez.sql.
        ResultSet rs = UtilBlt.sqlTabloSorgula("SELECT txtSaticiAd FROM tSaticiMaster WHERE LngSaticiKod = 7", modDeclare.ConnectionString, c);
        assertTrue(rs.next());
        assertEquals("Ali Veli", rs.getString(1));
        assertTrue(modDeclare.SonSorguDuzgunCalisti);

        // A failing query returns null instead of throwing, clears SonSorguDuzgunCalisti and keeps
        // the driver's error text. The text is upper-cased before the check because the case of
        // the table name in the message is not fixed.
        assertNull(UtilBlt.sqlTabloSorgula("SELECT * FROM tYokBoyleTablo", modDeclare.ConnectionString, c));
        assertFalse(modDeclare.SonSorguDuzgunCalisti);
        assertTrue(modDeclare.SonOlusanHataMesaji, modDeclare.SonOlusanHataMesaji.toUpperCase().contains("TYOKBOYLETABLO"));
        try {
            // The statement runner differs from the query method: it throws on failure, so
            // reaching fail() means no exception was raised.
            UtilBlt.sqlSorguCalistir("UPDATE tYokBoyleTablo SET a = 1", modDeclare.ConnectionString, c);
            fail("a failing statement throws");
        } catch (Exception beklenen) { }
    }

    @Test
    public void tarihDonusumleri() {
        // Both the dd.MM.yyyy form and a full SQL date-time reduce to yyyy-MM-dd; the time part is
        // dropped.
        assertEquals("2024-03-05", UtilBlt.TarihCevirSql("05.03.2024"));
        assertEquals("2024-03-05", UtilBlt.TarihCevirSql("2024-03-05 10:15:00"));
        assertEquals("05.03.2024", UtilBlt.TarihCevirNormal("2024-03-05"));
        // Adding days crosses month and year: 30.12.2024 + 3 days gives 02.01.2025.
        assertEquals("02.01.2025", UtilBlt.TarihEkle("30.12.2024", 3, c));
        // 2024 is a leap year, so stepping back from 2024-03-01 passes 02-29 and lands on 02-28.
        assertEquals("2024-02-28", UtilBlt.DateAdd("2024-03-01", -2));
        // The same leap day makes 28 Feb to 1 Mar 2024 two days apart, not one.
        assertEquals(2, UtilBlt.DateDiff(2024, 2, 28, 2024, 3, 1));
        // The check fails when the second date is before the first and passes when they are equal.
        assertFalse(UtilBlt.TarihFarkiBul("05.03.2024", "04.03.2024", c));
        assertTrue(UtilBlt.TarihFarkiBul("05.03.2024", "05.03.2024", c));
    }

    @Test
    public void sayiBicimleriCihazDilindenBagimsiz() {
        Locale onceki = Locale.getDefault();
        // Turkish formatting uses a comma as the decimal separator. The expected "1234.50" shows
        // that ParaFormat always writes a dot.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("1234.50", UtilBlt.ParaFormat(1234.5, "###0.00"));
        } finally {
            Locale.setDefault(onceki);
        }
        // A tiny negative amount rounds to "0.00" with no minus sign.
        assertEquals("0.00", UtilBlt.ParaFormat(-0.001, "##0.00"));
        // Val keeps the leading number, turns a decimal comma into a dot and drops the rest. Input
        // with no number gives "0".
        assertEquals("12.5", UtilBlt.Val("12,5 kg"));
        assertEquals("3", UtilBlt.Val("3"));
        assertEquals("0", UtilBlt.Val("abc"));
        // Lira and kuruş are written as words with no spaces, followed by Tl and Krş. A kuruş
        // value of "00" leaves the Krş part out, as in the 1002 case.
        assertEquals("YüzYirmiBeşTlKırkKrş", UtilBlt.ParaToYazi("125", "40"));
        assertEquals("BinİkiTl", UtilBlt.ParaToYazi("1002", "00"));
    }

    @Test
    public void parametreYukleyicisiSatirlariAlanlaraDagitir() {
        // Seller-specific rows are matched on PlasiyerKoduAna, which is a static field, so it is
        // set before any load.
        modDeclare.PlasiyerKoduAna = "7";
        // The return code tracks which rows exist: 2 with neither parameter row, 3 once a general
        // row exists, and 1 once seller 7 has both a Satici and an ElterParamSatici row.
        assertEquals(2, UtilBlt.genelveSaticiBazliParamYukle(c));
        UtilBlt.executeQueryLocal("INSERT INTO ElterParamGenel (EIRSALIYEVAR) VALUES (1)", c);
        assertEquals(3, UtilBlt.genelveSaticiBazliParamYukle(c));
        UtilBlt.executeQueryLocal("INSERT INTO Satici (LngSaticiKod, txtSaticiAd, intSatisSekli, intGpsTakibiVar) VALUES (7, 'Ali Veli', 1, 3)", c);
        UtilBlt.executeQueryLocal("INSERT INTO ElterParamSatici (SATICI_KODU, ONLINE_VAR) VALUES ('7', 1)", c);
        assertEquals(1, UtilBlt.genelveSaticiBazliParamYukle(c));
        // A successful load copies EIRSALIYEVAR, intGpsTakibiVar and ONLINE_VAR into these three
        // modDeclare fields.
        assertEquals(1, modDeclare.EIrsaliyeVar);
        assertEquals(3, modDeclare.intGpsKontrolVar);
        assertEquals(1, modDeclare.OnlineGonderimVar);
        // Clearing the name first proves that SatisSekliOku fills it from the local Satici row.
        modDeclare.PlasiyerAdAna = "";
        UtilBlt.SatisSekliOku(c);
        assertEquals("Ali Veli", modDeclare.PlasiyerAdAna);
    }
}
