/*
 * Data holder for one row of CekKontrolCariHareketBase: document number, description, two dates
 * and two amounts. The adapter colors the row by comparing Tutar with CekKapatanTutar.
 */
package com.Renvotix.MobarchSahaSatis;

public class CekKontrolCariHareket {
    private String BelgeNo="";
    private double Tutar=0;
    private String Aciklama="";
    private String Tarih="";
    private String VadeTarihi="";
    /**
     * Defaults to 0, and the adapter reads 0 here as nothing closed, which gives the musteriborc
     * color unless Tutar is also 0.
     */
    private double CekKapatanTutar=0;

    public double getCekKapatanTutar() {
        return CekKapatanTutar;
    }

    public void setCekKapatanTutar(double cekKapatanTutar) {
        CekKapatanTutar = cekKapatanTutar;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public String getVadeTarihi() {
        return VadeTarihi;
    }

    public void setVadeTarihi(String vadeTarihi) {
        VadeTarihi = vadeTarihi;
    }



    public String getBelgeNo() {
        return BelgeNo;
    }

    public void setBelgeNo(String belgeNo) {
        BelgeNo = belgeNo;
    }

    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

}
