package com.Renvotix.MobarchSahaSatis;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.ResultSet;

import static org.junit.Assert.*;

/** The rules of UtilBlt that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilBltTest {
    private Merkez merkez;
    private final Context c = RuntimeEnvironment.getApplication();

    @Before public void baslat() throws Exception { merkez = new Merkez(); }
    @After public void bitir() { merkez.close(); }

    @Test
    public void sqlServerHataSozlesmesi() throws Exception {
        merkez.sql("INSERT INTO tSaticiMaster (LngSaticiKod, txtSaticiAd) VALUES (7, 'Ali Veli')");
        ResultSet rs = UtilBlt.sqlTabloSorgula("SELECT txtSaticiAd FROM tSaticiMaster WHERE LngSaticiKod = 7", modDeclare.ConnectionString, c);
        assertTrue(rs.next());
        assertEquals("Ali Veli", rs.getString(1));
        assertTrue(modDeclare.SonSorguDuzgunCalisti);

        assertNull(UtilBlt.sqlTabloSorgula("SELECT * FROM tYokBoyleTablo", modDeclare.ConnectionString, c));
        assertFalse(modDeclare.SonSorguDuzgunCalisti);
        assertTrue(modDeclare.SonOlusanHataMesaji, modDeclare.SonOlusanHataMesaji.toUpperCase().contains("TYOKBOYLETABLO"));
        try {
            UtilBlt.sqlSorguCalistir("UPDATE tYokBoyleTablo SET a = 1", modDeclare.ConnectionString, c);
            fail("a failing statement throws");
        } catch (Exception beklenen) { }
    }
}
