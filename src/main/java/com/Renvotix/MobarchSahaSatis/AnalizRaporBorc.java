/*
 * Holds one row of a report keyed by a customer code and name. The row carries ten amounts named
 * by day counts from 30 to 300 in steps of 30, plus a balance and a total. Every amount is a
 * String stored and returned without parsing, so no sum or balance is worked out here, and the
 * caller must fill Bakiye and YasTop itself. The name and all amounts start as "-3", the customer
 * code starts empty, and Baslik, the only int, starts at 0.
 */
package com.Renvotix.MobarchSahaSatis;

public class AnalizRaporBorc {
    private int Baslik = 0;
    private String CariKodu = "";
    /**
     * Unlike the code above it, the name starts as "-3" rather than empty, so an unset name reads
     * back as that text.
     */
    private String CariIsim = "-3";
    /**
     * The ten amount fields step by 30 from 30 to 300, with one pair of accessors per field and no
     * indexed access.
     */
    private String Tutar30 = "-3";
    private String Tutar60 = "-3";
    private String Tutar90 = "-3";
    private String Tutar120 = "-3";
    private String Tutar150 = "-3";
    private String Tutar180 = "-3";
    private String Tutar210 = "-3";
    private String Tutar240 = "-3";
    private String Tutar270 = "-3";
    private String Tutar300 = "-3";
    private String Bakiye = "-3";
    private String YasTop = "-3";

    public int getBaslik() {
        return Baslik;
    }

    public void setBaslik(int baslik) {
        Baslik = baslik;
    }

    public String getCariKodu() {
        return CariKodu;
    }

    public void setCariKodu(String cariKodu) {
        CariKodu = cariKodu;
    }

    public String getCariIsim() {
        return CariIsim;
    }

    public void setCariIsim(String cariIsim) {
        CariIsim = cariIsim;
    }

    public String getTutar30() {
        return Tutar30;
    }

    public void setTutar30(String tutar30) {
        Tutar30 = tutar30;
    }

    public String getTutar60() {
        return Tutar60;
    }

    public void setTutar60(String tutar60) {
        Tutar60 = tutar60;
    }

    public String getTutar90() {
        return Tutar90;
    }

    public void setTutar90(String tutar90) {
        Tutar90 = tutar90;
    }

    public String getTutar120() {
        return Tutar120;
    }

    public void setTutar120(String tutar120) {
        Tutar120 = tutar120;
    }

    public String getTutar150() {
        return Tutar150;
    }

    public void setTutar150(String tutar150) {
        Tutar150 = tutar150;
    }

    public String getTutar180() {
        return Tutar180;
    }

    public void setTutar180(String tutar180) {
        Tutar180 = tutar180;
    }

    public String getTutar210() {
        return Tutar210;
    }

    public void setTutar210(String tutar210) {
        Tutar210 = tutar210;
    }

    public String getTutar240() {
        return Tutar240;
    }

    public void setTutar240(String tutar240) {
        Tutar240 = tutar240;
    }

    public String getTutar270() {
        return Tutar270;
    }

    public void setTutar270(String tutar270) {
        Tutar270 = tutar270;
    }

    public String getTutar300() {
        return Tutar300;
    }

    public void setTutar300(String tutar300) {
        Tutar300 = tutar300;
    }

    public String getBakiye() {
        return Bakiye;
    }

    public void setBakiye(String bakiye) {
        Bakiye = bakiye;
    }

    /**
     * Returns the text as last set. It is not computed from the ten amounts or the balance, so it
     * can disagree with them.
     */
    public String getYasTop() {
        return YasTop;
    }

    /**
     * Accepts any String, null included, with no check.
     */
    public void setYasTop(String yasTop) {
        YasTop = yasTop;
    }
}
