/*
 * Holds a stock code and a stock name as strings, each empty until its setter is called.
 */
package com.Renvotix.MobarchSahaSatis;

public class SayimListe {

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
}
