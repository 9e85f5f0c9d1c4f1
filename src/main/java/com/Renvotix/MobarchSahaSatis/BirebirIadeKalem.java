/*
 * Plain data holder for one row shown by BirebirIadeKalemBase: stock code, full and short names, a
 * quantity, a reason text and code, and an Skt string. It has no logic beyond getters and setters.
 */
package com.Renvotix.MobarchSahaSatis;

public class BirebirIadeKalem {

    private String StokKod = "";
    private String StokAdi = "";
    private String StokKisaAdi = "";
    /**
     * Kept as a double, and the adapter prints it with String.valueOf, so a quantity of 3 shows as
     * 3.0.
     */
    private double StokMiktar = 0;
    private String IadeSebebi = "";
    /**
     * IadeSebepKod and Skt have no initializer, so they stay null until their setters run, while
     * the other text fields start as empty strings.
     */
    private String IadeSebepKod;
    private String Skt;

    public String getStokKisaAdi() {
        return StokKisaAdi;
    }

    public void setStokKisaAdi(String stokKisaAdi) {
        StokKisaAdi = stokKisaAdi;
    }

    public String getIadeSebepKod() {
        return IadeSebepKod;
    }

    public void setIadeSebepKod(String iadeSebepKod) {
        IadeSebepKod = iadeSebepKod;
    }

    public String getSkt() {
        return Skt;
    }

    public void setSkt(String skt) {
        Skt = skt;
    }

    public String getIadeSebebi() {
        return IadeSebebi;
    }

    public void setIadeSebebi(String iadeSebebi) {
        IadeSebebi = iadeSebebi;
    }

    public String getStokKod() {
        return StokKod;
    }

    public void setStokKod(String stokKod) {
        StokKod = stokKod;
    }

    public String getStokAdi() {
        return StokAdi;
    }

    public void setStokAdi(String stokAdi) {
        StokAdi = stokAdi;
    }

    public double getStokMiktar() {
        return StokMiktar;
    }

    public void setStokMiktar(double stokMiktar) {
        StokMiktar = stokMiktar;
    }

}
