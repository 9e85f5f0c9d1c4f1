/*
 * Plain data holder for one stock row: a code, a name, a unit name, a quantity, a base price and
 * four further prices. Each value has a getter and setter pair that stores or returns it with no
 * checks. IskontoTalepBase reads the code, name, base price, quantity and unit name to fill one
 * list row.
 */
package com.Renvotix.MobarchSahaSatis;

public class IskontoTalep {
    /**
     * BirimAdi and StokMiktar have no initializer, so a new object starts with null and 0.0 here.
     * A caller that never sets the unit name gets the text "null" after the quantity in
     * IskontoTalepBase's row, because string concatenation turns null into that word.
     */
    private String BirimAdi;
    private double StokMiktar;

    public double getSatisFiyat1() {
        return SatisFiyat1;
    }

    public void setSatisFiyat1(double satisFiyat1) {
        SatisFiyat1 = satisFiyat1;
    }

    public double getSatisFiyat2() {
        return SatisFiyat2;
    }

    public void setSatisFiyat2(double satisFiyat2) {
        SatisFiyat2 = satisFiyat2;
    }

    public double getSatisFiyat3() {
        return SatisFiyat3;
    }

    public void setSatisFiyat3(double satisFiyat3) {
        SatisFiyat3 = satisFiyat3;
    }

    public double getSatisFiyat4() {
        return SatisFiyat4;
    }

    public void setSatisFiyat4(double satisFiyat4) {
        SatisFiyat4 = satisFiyat4;
    }

    /**
     * These fields start as "" and 0.0, so an unset row shows an empty code and name instead of
     * null.
     */
    private String StokKod = "";
    private String StokAdi = "";
    private double StokFiyat = 0.0;
    private double SatisFiyat1 = 0.0;
    private double SatisFiyat2 = 0.0;
    private double SatisFiyat3 = 0.0;
    private double SatisFiyat4 = 0.0;

    public String getBirimAdi() {
        return BirimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        BirimAdi = birimAdi;
    }

    public double getStokMiktar() {
        return StokMiktar;
    }

    public void setStokMiktar(double stokMiktar) {
        StokMiktar = stokMiktar;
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

    public double getStokFiyat() {
        return StokFiyat;
    }

    public void setStokFiyat(double stokFiyat) {
        StokFiyat = stokFiyat;
    }
}
