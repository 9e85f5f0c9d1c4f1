/*
 * Data holder for one account movement row shown by CariHareketBase and by its detail dialog.
 * Amounts, dates and the balance are kept as ready-made strings and shown exactly as stored, with
 * no parsing or arithmetic.
 */
package com.Renvotix.MobarchSahaSatis;

public class CariHareket {
    /**
     * Every field except PlasiyerAdi starts as an empty string. The dialog compares BelgeTip with
     * equalsIgnoreCase, so if BelgeTip is set to null, tapping that row shows the error toast
     * instead of the dialog.
     */
    private String BelgeNo="";
    private String BelgeTip="";
    private String Borc="";
    private String Alacak="";
    private String Tarih="";
    private String VadeTarih="";
    private String Bakiye="";
    private String Aciklama="";
    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }


    /**
     * Has no initializer, so it is null until setPlasiyerAdi runs.
     */
    private String PlasiyerAdi;

    public String getPlasiyerAdi() {
        return PlasiyerAdi;
    }

    public void setPlasiyerAdi(String plasiyerAdi) {
        this.PlasiyerAdi = plasiyerAdi;
    }

    public String getBakiye() {
        return Bakiye;
    }

    public void setBakiye(String bakiye) {
        this.Bakiye = bakiye;
    }

    public String getBelgeNo() {
        return BelgeNo;
    }

    public void setBelgeNo(String belgeNo) {
        this.BelgeNo = belgeNo;
    }

    public String getBelgeTip() {
        return BelgeTip;
    }

    public void setBelgeTip(String belgeTip) {
        this.BelgeTip = belgeTip;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        this.Tarih = tarih;
    }

    public String getVadeTarih() { return VadeTarih; }

    public void setVadeTarih(String vadeTarih) { this.VadeTarih = vadeTarih; }

    public String getBorc() {
        return Borc;
    }

    public void setBorc(String borc) {
        this.Borc = borc;
    }

    public String getAlacak() {
        return Alacak;
    }

    public void setAlacak(String alacak) {
        this.Alacak = alacak;
    }
}
