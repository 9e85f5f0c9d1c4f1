/*
 * Holds one counted stock line: code, name, unit and row key as strings, and the counted Miktar as
 * a double, all starting empty or zero.
 */
package com.Renvotix.MobarchSahaSatis;

public class SayimGorListe {

    private String StokKod = "";

    public String getStokKod(){
        return StokKod;
    }

    public void setStokKod(String value){
        StokKod = value;
    }

    private String StokAdi = "";

    public String getStokAdi(){
        return StokAdi;
    }

    public void setStokAdi(String value){
        StokAdi = value;
    }

    /**
     * Kept as a double, so SayimGorListeBase shows it through String.valueOf; for example, 3
     * appears as 3.0.
     */
    private double  Miktar = 0;

    public double getMiktar(){
        return Miktar;
    }

    public void setMiktar(double  value){
        Miktar = value;
    }


    private String SatirKey = "";

    public String getSatirKey(){
        return SatirKey;
    }

    public void setSatirKey(String value){
        SatirKey = value;
    }

    private String Birim = "";

    public String getBirim(){
        return Birim;
    }

    public void setBirim(String value){
        Birim = value;
    }
}
