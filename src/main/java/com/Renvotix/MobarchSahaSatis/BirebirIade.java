/*
 * Holds one list entry of four String values, which BirebirIadeBase writes unchanged into a row's
 * text views.
 */
package com.Renvotix.MobarchSahaSatis;

public class BirebirIade {
    /**
     * All four fields start as empty strings, so an unset field shows an empty cell rather than
     * passing null to setText.
     */
    String MusteriKod="",MusteriUnvan="",Tarih="",Saat="";

    public String getMusteriKod() {
        return MusteriKod;
    }

    public void setMusteriKod(String musteriKod) {
        MusteriKod = musteriKod;
    }

    public String getMusteriUnvan() {
        return MusteriUnvan;
    }

    public void setMusteriUnvan(String musteriUnvan) {
        MusteriUnvan = musteriUnvan;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        this.Tarih = tarih;
    }

    public String getSaat() {
        return Saat;
    }

    public void setSaat(String saat) {
        Saat = saat;
    }
}
