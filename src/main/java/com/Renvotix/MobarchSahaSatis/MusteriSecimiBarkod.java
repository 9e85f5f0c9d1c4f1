/*
 * Mutable customer row read by MusteriSecimiBarkodBase, with a plain getter and setter for each
 * field. The adapter copies the text fields into the row views and dials GercekTel. It also builds
 * a map link from Latitude, Longitude and MusteriUnvan, and colours the row from AsilBakiye.
 */
package com.Renvotix.MobarchSahaSatis;

public class MusteriSecimiBarkod {

    private String MusteriKod = "";
    private String MusteriUnvan = "";
    /**
     * Read through getGercekTel; this is the number the adapter puts into the tel: URI, whereas
     * MusteriTel is only displayed.
     */
    private String Telefon = "";
    private String MusteriAdres="";
    private String MusteriTel="";
    private int MusteriRootSira=0;
    private String Ziyaret = "";

    private String Aciklama = "";
    private String IlkHarf = "";

    /**
     * Risk and Bakiye have no initial value; the adapter passes them through String.valueOf, so an
     * unset one shows as the text "null".
     */
    private String Risk;

    private String Bakiye;
    /**
     * The adapter compares this numeric balance against ±0.01 to pick colours, independently of
     * the Bakiye text.
     */
    private double AsilBakiye;

    /**
     * Inserted unchanged into the geo: URI, so these must already be in the text form that URI
     * expects.
     */
    private String Latitude;
    private String Longitude;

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


    public void setAciklama(String value) {
        this.Aciklama = value;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setMusteriKod(String value) {
        this.MusteriKod = value;
    }

    public String getMusteriKod() {
        return MusteriKod;
    }

    public void setMusteriUnvan(String value) {
        this.MusteriUnvan = value;
    }

    public String getMusteriUnvan() {
        return MusteriUnvan;
    }


    public void setGercekTel(String value) {
        this.Telefon = value;
    }

    public String getGercekTel() {
        return Telefon;
    }

    public void setMusteriAdres(String value) {
        this.MusteriAdres = value;
    }

    public String getMusteriAdres() {
        return MusteriAdres;
    }

    public void setMusteriTel(String value) {
        this.MusteriTel = value;
    }

    public String getMusteriTel() {
        return MusteriTel;
    }

    public void setMusteriRootSira(int value) {
        this.MusteriRootSira = value;
    }

    public int getMusteriRootSira() {
        return MusteriRootSira;
    }

    public void setMusteriZiyaret(String value) {
        this.Ziyaret = value;
    }

    public String getMusteriZiyaret() {
        return Ziyaret;
    }

}
