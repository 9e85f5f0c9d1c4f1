/*
 * Holds a single Kod string that BosGecBase shows as one row.
 */
package com.Renvotix.MobarchSahaSatis;

public class BosGec {


    String Kod;

    public String getKod() {
        return Kod;
    }

    public void setKod(String kod) {
        this.Kod = kod;
    }

}
