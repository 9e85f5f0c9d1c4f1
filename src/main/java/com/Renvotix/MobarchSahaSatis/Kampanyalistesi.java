/*
 * Data holder for one campaign row, made up of seven Strings that start as "". The values are
 * code, description, start, end, customer group code, type and KampanyaintNo, each with a plain
 * getter and setter. KampanyaListesiBase reads all seven and puts them into text views as they
 * are.
 */
package com.Renvotix.MobarchSahaSatis;

public class Kampanyalistesi {
    public void setKampanyaKod(String KampanyaKod) {
        this.KampanyaKod = KampanyaKod;
    }

    private String KampanyaKod = "";

    public String getKampanyaKod() {
        return KampanyaKod;
    }


    /**
     * The setter and getter are named KampanyaAciklama, but the value lives in the field Aciklama.
     */
    public void setKampanyaAciklama(String KampanyaAciklama) {
        this.Aciklama = KampanyaAciklama;
    }

    private String Aciklama = "";

    public String getKampanyaAciklama() {
        return Aciklama;
    }


    /**
     * Start and end are kept as plain Strings and shown as given, with no date parsing or check on
     * their order.
     */
    public void setBaslangic(String Baslangic) {
        this.Baslangic = Baslangic;
    }

    private String Baslangic = "";

    public String getBaslangic() {
        return Baslangic;
    }


    public void setBitis(String Bitis) {
        this.Bitis = Bitis;
    }

    private String Bitis = "";

    public String getBitis() {
        return Bitis;
    }


    /**
     * The accessors are named CariGrupKod but store into the field CariGrup.
     */
    public void setCariGrupKod(String CariGrupKod) {
        this.CariGrup = CariGrupKod;
    }

    private String CariGrup = "";

    public String getCariGrupKod() {
        return CariGrup;
    }


    public void setKampanyaTipi(String KampanyaTipi) {
        this.KampanyaTipi = KampanyaTipi;
    }

    private String KampanyaTipi = "";

    public String getKampanyaTipi() {
        return KampanyaTipi;
    }


    /**
     * Kept as a String and set directly into a TextView by the adapter.
     */
    public void setKampanyaintNo(String KampanyaintNo) {
        this.KampanyaintNo = KampanyaintNo;
    }

    private String KampanyaintNo = "";

    public String getKampanyaintNo() {
        return KampanyaintNo;
    }
}
