package com.Renvotix.MobarchSahaSatis;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import sqlserver.SqlServerStandIn;

/**
 * Test helper: a fresh SQL Server stand-in on a free loopback port, with the app's connection row
 * (tBaglantiBilgileri) pointing at it for company database SIRKET, as FrmBaglantiBilgileri saves it.
 */
final class Merkez implements AutoCloseable {
    static final String SIRKET = "DEMO";
    final SqlServerStandIn sunucu;
    final String adres;

    Merkez() throws Exception {
        sunucu = SqlServerStandIn.startLoopback(0);
        adres = "127.0.0.1:" + sunucu.port();
        sunucu.exec("BB_TICARI", "INSERT INTO FIRMALAR (SIRKET_ADI, SIRKET_UNVANI) VALUES ('" + SIRKET + "', 'Demo Gıda')");
        Context c = RuntimeEnvironment.getApplication();
        new dbBaglanti(c).getWritableDatabase().execSQL(
                "INSERT INTO tBaglantiBilgileri(LOCALSQLIP,SIRKET,REMOTESQLIP,DEMO) VALUES (?,?,?,0)", new Object[]{adres, SIRKET, adres});
        UtilBlt.baglantiBilgileriniOku(c, null, null, 0);
        modDeclare.uzakBaglanilacak = false;
    }

    /** Runs T-SQL in the company database, as the app would send it. */
    void sql(String tsql) throws Exception { sunucu.exec(SIRKET, tsql); }

    @Override
    public void close() { sunucu.stop(); }
}
