/*
 * Data holder for one campaign detail line: product type, stock code and name, a double quantity,
 * campaign type, discount rate, term option and an int promotion value. Each field has a setter
 * and getter that do no checks. KampanyaListesidetayBase shows all eight fields.
 */
package com.Renvotix.MobarchSahaSatis;

public class Kampanyalistesidetay {
    public void setPromosyonUrunu(int promosyonUrunu) {
        PromosyonUrunu = promosyonUrunu;
    }

    /**
     * Defaults to 0. The adapter shows it as a number string, not as yes or no.
     */
    private int PromosyonUrunu=0;

    public int getPromosyonUrunu() {
        return PromosyonUrunu;
    }

    public void setUrunTip(String urunTip) {
        UrunTip = urunTip;
    }

    private String UrunTip = "";

    public String getUrunTip() {
        return UrunTip;
    }


    public void setStokKodu(String stokKodu) {
        StokKodu = stokKodu;
    }

    private String StokKodu = "";

    public String getStokKodu() {
        return StokKodu;
    }


    public void setStokAdi(String stokAdi) {
        StokAdi = stokAdi;
    }

    private String StokAdi = "";

    public String getStokAdi() {
        return StokAdi;
    }


    public void setMiktar(double miktar) {
        Miktar = miktar;
    }

    /**
     * A double here, while KampanyaListesiSecimli keeps its Miktar as an int. So the detail screen
     * shows decimals such as "2.0".
     */
    private double Miktar = 0.0;

    public double getMiktar() {
        return Miktar;
    }


    public void setKamTip(String kamTip) {
        KamTip = kamTip;
    }

    private String KamTip = "";

    public String getKamTip() {
        return KamTip;
    }


    public void setKamIskOran(double kamIskOran) {
        KamIskOran = kamIskOran;
    }

    /**
     * A double rate printed as is by the adapter. It starts at 0.0 when never set.
     */
    private double KamIskOran = 0.0;

    public double getKamIskOran() {
        return KamIskOran;
    }


    public void setVadeSecenegi(String vadeSecenegi) {
        VadeSecenegi = vadeSecenegi;
    }

    private String VadeSecenegi = "";

    public String getVadeSecenegi() {
        return VadeSecenegi;
    }
}
