/*
 * Data holder for one expense entry with four String fields: description, amount, date and time.
 * Each starts as "" and has a plain getter and setter. MasrafBase shows all four in a row.
 */
package com.Renvotix.MobarchSahaSatis;

public class Masraf {
    private String Aciklama = "";
    /**
     * The amount is a String, so it is shown exactly as stored, with no number or currency
     * formatting and no arithmetic.
     */
    private String Tutar = "";
    private String Tarih = "";
    private String Saat = "";

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getTutar() {
        return Tutar;
    }

    public void setTutar(String tutar) {
        Tutar = tutar;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public String getSaat() {
        return Saat;
    }

    public void setSaat(String saat) {
        Saat = saat;
    }
}
