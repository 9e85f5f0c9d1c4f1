/*
 * Plain holder for three strings, PlasiyerKodu, PlasiyerAdi and PlasiyerTip, shown by
 * PlasiyerSecBase. Each starts as an empty string, so a getter returns "" until its setter is
 * called.
 */
package com.Renvotix.MobarchSahaSatis;

public class PlasiyerSec {

    private String PlasiyerKodu = "";

    public String getPlasiyerKodu(){
        return PlasiyerKodu;
    }

    public void setPlasiyerKodu(String value){
        PlasiyerKodu = value;
    }

    private String PlasiyerAdi = "";

    public String getPlasiyerAdi(){
        return PlasiyerAdi;
    }

    public void setPlasiyerAdi(String value){
        PlasiyerAdi = value;
    }
    private String PlasiyerTip = "";


    public String getPlasiyerTip(){
        return PlasiyerTip;
    }

    public void setPlasiyerTip(String value){
        PlasiyerTip = value;
    }
}
