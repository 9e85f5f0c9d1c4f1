/*
 * Holds one sales report row as seven strings: StokAdi, StokKisaAdi, Miktar, Tutar, iskontoTutar,
 * KdvTutar and GenelToplam, each starting empty. Because the values are text, SatisRaporBase puts
 * them on TextViews as they are, with no number formatting.
 */
package com.Renvotix.MobarchSahaSatis;

public class SatisRapor {
    private String StokAdi = "";

    public String getStokKisaAdi(){
        return StokKisaAdi;
    }

    public void setStokKisaAdi(String value){
        StokKisaAdi = value;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later, so this order
     * has no effect.
     */
    private String StokKisaAdi = "";

    public String getStokAdi(){

        return StokAdi;
    }

    public void setStokAdi(String value){
        StokAdi = value;
    }
    private String Miktar = "";

    public String getMiktar(){
        return Miktar;
    }

    public void setMiktar(String value){
        Miktar = value;
    }
    private String Tutar = "";


    public String getTutar() {
        return Tutar;
    }

    public void setTutar(String value) {
        Tutar = value;
    }

    private String iskontoTutar = "";


    public String getIskontoTutar() {
        return iskontoTutar;
    }

    public void setIskontoTutar(String iskontoTutar) {
        this.iskontoTutar = iskontoTutar;
    }

    private String KdvTutar = "";


    public String getKdvTutar() {
        return KdvTutar;
    }

    public void setKdvTutar(String value) {
        KdvTutar = value;
    }

    private String GenelToplam = "";


    public String getGenelToplam() {
        return GenelToplam;
    }

    public void setGenelToplam(String value) {
        GenelToplam = value;
    }
}
