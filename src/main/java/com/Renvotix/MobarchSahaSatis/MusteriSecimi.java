/*
 * Mutable holder for one customer's selection data, with a plain getter and setter per field and
 * no logic between them. Text fields such as code, title, address and note start as empty strings,
 * while Barkod, Risk, Bakiye, Latitude and Longitude start as null until they are set. It carries
 * the same fields as MusteriSecimiBarkod plus Barkod and the int fields EFatu, Subemi,
 * DetayAcikKapali and Bayimi.
 */
package com.Renvotix.MobarchSahaSatis;

public class MusteriSecimi {

    private String MusteriKod = "";
    private String MusteriUnvan = "";
    /**
     * Exposed as getGercekTel/setGercekTel rather than under its own name; MusteriTel is a
     * separate field.
     */
    private String Telefon = "";
    private String MusteriAdres="";
    private String MusteriTel="";
    private int MusteriRootSira=0;
    private String Ziyaret = "";
    private String Barkod;

    /**
     * Because these start empty, reading them before any setter call gives "" rather than null.
     */
    private String Aciklama = "";
    private String IlkHarf = "";

    private String Risk;

    /**
     * Bakiye keeps the balance as text and AsilBakiye keeps it as a number; nothing here keeps the
     * two in step, so both setters have to be called.
     */
    private String Bakiye;
    private double AsilBakiye;

    /**
     * Coordinates are stored as strings and are not parsed or range-checked here.
     */
    private String Latitude;
    private String Longitude;

    /**
     * These ints have no explicit initialiser, so they start at 0 like Bayimi.
     */
    private int EFatu;

    private int Subemi;

    private int DetayAcikKapali;

    private int Bayimi=0;

    public String getBarkod() {
        return Barkod;
    }

    public void setBarkod(String value) {
        this.Barkod = value;
    }

    public int getBayimi() {
        return Bayimi;
    }

    public void setBayimi(int value) {
        this.Bayimi = value;
    }


    public int getDetayAcikKapali() {
        return DetayAcikKapali;
    }

    public void setDetayAcikKapali(int value) {
        this.DetayAcikKapali = value;
    }

    public int getSubemi() {
        return Subemi;
    }

    public void setSubemi(int value) {
        this.Subemi = value;
    }

    public int getEFatu() {
        return EFatu;
    }

    public void setEFatu(int value) {
        this.EFatu = value;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String value) {
        this.Longitude = value;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String value) {
        this.Latitude = value;
    }

    public double getAsilBakiye() {
        return AsilBakiye;
    }

    public void setAsilBakiye(double value) {
        this.AsilBakiye = value;
    }

    public String getBakiye() {
        return Bakiye;
    }

    public void setBakiye(String value) {
        this.Bakiye = value;
    }

    public String getRisk() {
        return Risk;
    }

    public void setRisk(String value) {
        this.Risk = value;
    }

    public String getIlkHarf() {
        return IlkHarf;
    }

    public void setIlkHarf(String value) {
        this.IlkHarf = value;
    }


    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String value) {
        this.Aciklama = value;
    }


    public String getMusteriKod() {
        return MusteriKod;
    }

    public void setMusteriKod(String value) {
        this.MusteriKod = value;
    }

    public String getMusteriUnvan() {
        return MusteriUnvan;
    }

    public void setMusteriUnvan(String value) {
        this.MusteriUnvan = value;
    }


    public String getGercekTel() {
        return Telefon;
    }

    public void setGercekTel(String value) {
        this.Telefon = value;
    }

    public String getMusteriAdres() {
        return MusteriAdres;
    }

    public void setMusteriAdres(String value) {
        this.MusteriAdres = value;
    }

    public String getMusteriTel() {
        return MusteriTel;
    }

    public void setMusteriTel(String value) {
        this.MusteriTel = value;
    }

    public int getMusteriRootSira() {
        return MusteriRootSira;
    }

    public void setMusteriRootSira(int value) {
        this.MusteriRootSira = value;
    }

    public String getMusteriZiyaret() {
        return Ziyaret;
    }

    public void setMusteriZiyaret(String value) {
        this.Ziyaret = value;
    }

}
