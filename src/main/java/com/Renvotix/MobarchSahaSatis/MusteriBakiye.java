/*
 * Data holder for a customer balance: a first-letter string, a customer code, a name and a double
 * balance, each with a plain getter and setter.
 */
package com.Renvotix.MobarchSahaSatis;

public class MusteriBakiye {
    /**
     * IlkHarf has no initializer, so it is null until set. The other three fields start as "" or
     * 0.0.
     */
    private String IlkHarf;
    private String MusteriKod="";
    private String MusteriUnvan="";
    private double DblBakiye=0.0;

    public String getIlkHarf() {
        return IlkHarf;
    }

    public void setIlkHarf(String ilkHarf) {
        IlkHarf = ilkHarf;
    }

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

    public double getDblBakiye() {
        return DblBakiye;
    }

    public void setDblBakiye(double dblBakiye) {
        DblBakiye = dblBakiye;
    }
}
