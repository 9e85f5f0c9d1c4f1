/*
 * Holds one line of thirteen String values, seven named fields plus Isk1 to Isk6, which
 * BelgeDetayBase copies one to one into the text views of a row. Nothing here parses, checks or
 * formats the values.
 */
package com.Renvotix.MobarchSahaSatis;

public class BelgeDetay {
    /**
     * No field has an initial value, so each getter returns null until its setter runs. Values are
     * stored as text, so any rounding or number formatting must happen before a setter is called.
     */
    String Kod,Ad,Miktar,Fiyat,Tutar,NetFiyat,NetTutar,Isk1,Isk2,Isk3,Isk4,Isk5,Isk6;

    public String getKod() {
        return Kod;
    }

    public void setKod(String kod) {
        Kod = kod;
    }

    public String getAd() {
        return Ad;
    }

    public void setAd(String ad) {
        Ad = ad;
    }

    public String getMiktar() {
        return Miktar;
    }

    public void setMiktar(String miktar) {
        Miktar = miktar;
    }

    public String getFiyat() {
        return Fiyat;
    }

    public void setFiyat(String fiyat) {
        Fiyat = fiyat;
    }

    public String getTutar() {
        return Tutar;
    }

    public void setTutar(String tutar) {
        Tutar = tutar;
    }

    public String getNetFiyat() {
        return NetFiyat;
    }

    public void setNetFiyat(String netFiyat) {
        NetFiyat = netFiyat;
    }

    public String getNetTutar() {
        return NetTutar;
    }

    public void setNetTutar(String netTutar) {
        NetTutar = netTutar;
    }

    public String getIsk1() {
        return Isk1;
    }

    public void setIsk1(String isk1) {
        Isk1 = isk1;
    }

    public String getIsk2() {
        return Isk2;
    }

    public void setIsk2(String isk2) {
        Isk2 = isk2;
    }

    public String getIsk3() {
        return Isk3;
    }

    public void setIsk3(String isk3) {
        Isk3 = isk3;
    }

    public String getIsk4() {
        return Isk4;
    }

    public void setIsk4(String isk4) {
        Isk4 = isk4;
    }

    public String getIsk5() {
        return Isk5;
    }

    public void setIsk5(String isk5) {
        Isk5 = isk5;
    }

    public String getIsk6() {
        return Isk6;
    }

    public void setIsk6(String isk6) {
        Isk6 = isk6;
    }
}
