/*
 * Holds one row of a weekly report: a group description, a value for each of 52 weeks, a row
 * total, and an extra column with an int flag beside it. Every value except the two int fields is
 * kept as a String and passed through untouched. No method parses, sums or checks anything, so the
 * row total is never derived from the weeks here and must be set by the caller. Week values start
 * as the text "-3", while the description, total and extra column start empty, so an unset week
 * reads back differently from an unset label.
 */
package com.Renvotix.MobarchSahaSatis;

public class AnalizRapor {
    /**
     * Kept as an int rather than a String, as is EkKolonGizlenecek. It starts at 0, and no method
     * here limits it to any range.
     */
    private int Baslik = 0;
    private String GrupAciklama = "";
    /**
     * Each of the 52 week fields starts as "-3", so the getter for a week that was never set
     * returns that text, not null or an empty string.
     */
    private String Hafta1Deger = "-3";
    private String Hafta2Deger = "-3";
    private String Hafta3Deger = "-3";
    private String Hafta4Deger = "-3";
    private String Hafta5Deger = "-3";
    private String Hafta6Deger = "-3";
    private String Hafta7Deger = "-3";
    private String Hafta8Deger = "-3";
    private String Hafta9Deger = "-3";
    private String Hafta10Deger = "-3";
    private String Hafta11Deger = "-3";
    private String Hafta12Deger = "-3";
    private String Hafta13Deger = "-3";
    private String Hafta14Deger = "-3";
    private String Hafta15Deger = "-3";
    private String Hafta16Deger = "-3";
    private String Hafta17Deger = "-3";
    private String Hafta18Deger = "-3";
    private String Hafta19Deger = "-3";
    private String Hafta20Deger = "-3";
    private String Hafta21Deger = "-3";
    private String Hafta22Deger = "-3";
    private String Hafta23Deger = "-3";
    private String Hafta24Deger = "-3";
    private String Hafta25Deger = "-3";
    private String Hafta26Deger = "-3";
    private String Hafta27Deger = "-3";
    private String Hafta28Deger = "-3";
    private String Hafta29Deger = "-3";
    private String Hafta30Deger = "-3";
    private String Hafta31Deger = "-3";
    private String Hafta32Deger = "-3";
    private String Hafta33Deger = "-3";
    private String Hafta34Deger = "-3";
    private String Hafta35Deger = "-3";
    private String Hafta36Deger = "-3";
    private String Hafta37Deger = "-3";
    private String Hafta38Deger = "-3";
    private String Hafta39Deger = "-3";
    private String Hafta40Deger = "-3";
    private String Hafta41Deger = "-3";
    private String Hafta42Deger = "-3";
    private String Hafta43Deger = "-3";
    private String Hafta44Deger = "-3";
    private String Hafta45Deger = "-3";
    private String Hafta46Deger = "-3";
    private String Hafta47Deger = "-3";
    private String Hafta48Deger = "-3";
    private String Hafta49Deger = "-3";
    private String Hafta50Deger = "-3";
    private String Hafta51Deger = "-3";
    private String Hafta52Deger = "-3";
    /**
     * Set independently of the week fields, and nothing here keeps it equal to their sum, so
     * changing a week value leaves this total as it was.
     */
    private String SatirToplam = "";
    /**
     * An int flag starting at 0. This class only stores it and gives no value a meaning, so how 0
     * or non-zero is treated is up to the code that reads it.
     */
    private int EkKolonGizlenecek = 0;
    /**
     * The extra column's text, empty until set. It is stored whatever the flag above holds.
     */
    private String EkKolonDegeri = "";

    /**
     * Returns the stored text as is, which is an empty string until setEkKolonDegeri is called.
     */
    public String getEkKolonDegeri() {
        return EkKolonDegeri;
    }

    /**
     * Accepts any String, null included, and a null stored here is what the getter later returns.
     */
    public void setEkKolonDegeri(String ekKolonDegeri) {
        EkKolonDegeri = ekKolonDegeri;
    }

    /**
     * Returns 0 for a row whose flag was never set.
     */
    public int getEkKolonGizlenecek() {
        return EkKolonGizlenecek;
    }

    /**
     * Overwrites the flag with no check, so values other than 0 and 1 are kept too.
     */
    public void setEkKolonGizlenecek(int ekKolonGizlenecek) {
        EkKolonGizlenecek = ekKolonGizlenecek;
    }

    /**
     * Returns the total exactly as last set, which is empty for a new row; it is not recomputed
     * from the weeks.
     */
    public String getSatirToplam() {
        return SatirToplam;
    }

    /**
     * Replaces only the total and leaves the week values unchanged.
     */
    public void setSatirToplam(String satirToplam) {
        SatirToplam = satirToplam;
    }

    /**
     * Returns 0 until setBaslik is called.
     */
    public int getBaslik() {
        return Baslik;
    }

    /**
     * Stores any int, negatives included, with no validation.
     */
    public void setBaslik(int baslik) {
        Baslik = baslik;
    }

    /**
     * An empty string for a new row, and null only if null was passed to the setter.
     */
    public String getGrupAciklama() {
        return GrupAciklama;
    }

    /**
     * Replaces the description and leaves the week values and total as they were.
     */
    public void setGrupAciklama(String grupAciklama) {
        GrupAciklama = grupAciklama;
    }

    /**
     * Weeks are numbered from 1, and there is no week 0 and no accessor taking a week number, so
     * each week is reached only through its own pair of methods.
     */
    public String getHafta1Deger() {
        return Hafta1Deger;
    }

    /**
     * Storing a value here affects week 1 alone, and storing "-3" puts the field back to its
     * starting text.
     */
    public void setHafta1Deger(String hafta1Deger) {
        Hafta1Deger = hafta1Deger;
    }

    public String getHafta2Deger() {
        return Hafta2Deger;
    }

    public void setHafta2Deger(String hafta2Deger) {
        Hafta2Deger = hafta2Deger;
    }

    public String getHafta3Deger() {
        return Hafta3Deger;
    }

    public void setHafta3Deger(String hafta3Deger) {
        Hafta3Deger = hafta3Deger;
    }

    public String getHafta4Deger() {
        return Hafta4Deger;
    }

    public void setHafta4Deger(String hafta4Deger) {
        Hafta4Deger = hafta4Deger;
    }

    public String getHafta5Deger() {
        return Hafta5Deger;
    }

    public void setHafta5Deger(String hafta5Deger) {
        Hafta5Deger = hafta5Deger;
    }

    public String getHafta6Deger() {
        return Hafta6Deger;
    }

    public void setHafta6Deger(String hafta6Deger) {
        Hafta6Deger = hafta6Deger;
    }

    public String getHafta7Deger() {
        return Hafta7Deger;
    }

    public void setHafta7Deger(String hafta7Deger) {
        Hafta7Deger = hafta7Deger;
    }

    public String getHafta8Deger() {
        return Hafta8Deger;
    }

    public void setHafta8Deger(String hafta8Deger) {
        Hafta8Deger = hafta8Deger;
    }

    public String getHafta9Deger() {
        return Hafta9Deger;
    }

    public void setHafta9Deger(String hafta9Deger) {
        Hafta9Deger = hafta9Deger;
    }

    public String getHafta10Deger() {
        return Hafta10Deger;
    }

    public void setHafta10Deger(String hafta10Deger) {
        Hafta10Deger = hafta10Deger;
    }

    public String getHafta11Deger() {
        return Hafta11Deger;
    }

    public void setHafta11Deger(String hafta11Deger) {
        Hafta11Deger = hafta11Deger;
    }

    public String getHafta12Deger() {
        return Hafta12Deger;
    }

    public void setHafta12Deger(String hafta12Deger) {
        Hafta12Deger = hafta12Deger;
    }

    public String getHafta13Deger() {
        return Hafta13Deger;
    }

    public void setHafta13Deger(String hafta13Deger) {
        Hafta13Deger = hafta13Deger;
    }

    public String getHafta14Deger() {
        return Hafta14Deger;
    }

    public void setHafta14Deger(String hafta14Deger) {
        Hafta14Deger = hafta14Deger;
    }

    public String getHafta15Deger() {
        return Hafta15Deger;
    }

    public void setHafta15Deger(String hafta15Deger) {
        Hafta15Deger = hafta15Deger;
    }

    public String getHafta16Deger() {
        return Hafta16Deger;
    }

    public void setHafta16Deger(String hafta16Deger) {
        Hafta16Deger = hafta16Deger;
    }

    public String getHafta17Deger() {
        return Hafta17Deger;
    }

    public void setHafta17Deger(String hafta17Deger) {
        Hafta17Deger = hafta17Deger;
    }

    public String getHafta18Deger() {
        return Hafta18Deger;
    }

    public void setHafta18Deger(String hafta18Deger) {
        Hafta18Deger = hafta18Deger;
    }

    public String getHafta19Deger() {
        return Hafta19Deger;
    }

    public void setHafta19Deger(String hafta19Deger) {
        Hafta19Deger = hafta19Deger;
    }

    public String getHafta20Deger() {
        return Hafta20Deger;
    }

    public void setHafta20Deger(String hafta20Deger) {
        Hafta20Deger = hafta20Deger;
    }

    public String getHafta21Deger() {
        return Hafta21Deger;
    }

    public void setHafta21Deger(String hafta21Deger) {
        Hafta21Deger = hafta21Deger;
    }

    public String getHafta22Deger() {
        return Hafta22Deger;
    }

    public void setHafta22Deger(String hafta22Deger) {
        Hafta22Deger = hafta22Deger;
    }

    public String getHafta23Deger() {
        return Hafta23Deger;
    }

    public void setHafta23Deger(String hafta23Deger) {
        Hafta23Deger = hafta23Deger;
    }

    public String getHafta24Deger() {
        return Hafta24Deger;
    }

    public void setHafta24Deger(String hafta24Deger) {
        Hafta24Deger = hafta24Deger;
    }

    public String getHafta25Deger() {
        return Hafta25Deger;
    }

    public void setHafta25Deger(String hafta25Deger) {
        Hafta25Deger = hafta25Deger;
    }

    /**
     * Week 26 sits at the midpoint of the 52 weeks. Its getter and setter touch only Hafta26Deger,
     * so a value stored for one week never shows up under another.
     */
    public String getHafta26Deger() {
        return Hafta26Deger;
    }

    public void setHafta26Deger(String hafta26Deger) {
        Hafta26Deger = hafta26Deger;
    }

    public String getHafta27Deger() {
        return Hafta27Deger;
    }

    public void setHafta27Deger(String hafta27Deger) {
        Hafta27Deger = hafta27Deger;
    }

    public String getHafta28Deger() {
        return Hafta28Deger;
    }

    public void setHafta28Deger(String hafta28Deger) {
        Hafta28Deger = hafta28Deger;
    }

    public String getHafta29Deger() {
        return Hafta29Deger;
    }

    public void setHafta29Deger(String hafta29Deger) {
        Hafta29Deger = hafta29Deger;
    }

    public String getHafta30Deger() {
        return Hafta30Deger;
    }

    public void setHafta30Deger(String hafta30Deger) {
        Hafta30Deger = hafta30Deger;
    }

    public String getHafta31Deger() {
        return Hafta31Deger;
    }

    public void setHafta31Deger(String hafta31Deger) {
        Hafta31Deger = hafta31Deger;
    }

    public String getHafta32Deger() {
        return Hafta32Deger;
    }

    public void setHafta32Deger(String hafta32Deger) {
        Hafta32Deger = hafta32Deger;
    }

    public String getHafta33Deger() {
        return Hafta33Deger;
    }

    public void setHafta33Deger(String hafta33Deger) {
        Hafta33Deger = hafta33Deger;
    }

    public String getHafta34Deger() {
        return Hafta34Deger;
    }

    public void setHafta34Deger(String hafta34Deger) {
        Hafta34Deger = hafta34Deger;
    }

    public String getHafta35Deger() {
        return Hafta35Deger;
    }

    public void setHafta35Deger(String hafta35Deger) {
        Hafta35Deger = hafta35Deger;
    }

    public String getHafta36Deger() {
        return Hafta36Deger;
    }

    public void setHafta36Deger(String hafta36Deger) {
        Hafta36Deger = hafta36Deger;
    }

    public String getHafta37Deger() {
        return Hafta37Deger;
    }

    public void setHafta37Deger(String hafta37Deger) {
        Hafta37Deger = hafta37Deger;
    }

    public String getHafta38Deger() {
        return Hafta38Deger;
    }

    public void setHafta38Deger(String hafta38Deger) {
        Hafta38Deger = hafta38Deger;
    }

    public String getHafta39Deger() {
        return Hafta39Deger;
    }

    public void setHafta39Deger(String hafta39Deger) {
        Hafta39Deger = hafta39Deger;
    }

    public String getHafta40Deger() {
        return Hafta40Deger;
    }

    public void setHafta40Deger(String hafta40Deger) {
        Hafta40Deger = hafta40Deger;
    }

    public String getHafta41Deger() {
        return Hafta41Deger;
    }

    public void setHafta41Deger(String hafta41Deger) {
        Hafta41Deger = hafta41Deger;
    }

    public String getHafta42Deger() {
        return Hafta42Deger;
    }

    public void setHafta42Deger(String hafta42Deger) {
        Hafta42Deger = hafta42Deger;
    }

    public String getHafta43Deger() {
        return Hafta43Deger;
    }

    public void setHafta43Deger(String hafta43Deger) {
        Hafta43Deger = hafta43Deger;
    }

    public String getHafta44Deger() {
        return Hafta44Deger;
    }

    public void setHafta44Deger(String hafta44Deger) {
        Hafta44Deger = hafta44Deger;
    }

    public String getHafta45Deger() {
        return Hafta45Deger;
    }

    public void setHafta45Deger(String hafta45Deger) {
        Hafta45Deger = hafta45Deger;
    }

    public String getHafta46Deger() {
        return Hafta46Deger;
    }

    public void setHafta46Deger(String hafta46Deger) {
        Hafta46Deger = hafta46Deger;
    }

    public String getHafta47Deger() {
        return Hafta47Deger;
    }

    public void setHafta47Deger(String hafta47Deger) {
        Hafta47Deger = hafta47Deger;
    }

    public String getHafta48Deger() {
        return Hafta48Deger;
    }

    public void setHafta48Deger(String hafta48Deger) {
        Hafta48Deger = hafta48Deger;
    }

    public String getHafta49Deger() {
        return Hafta49Deger;
    }

    public void setHafta49Deger(String hafta49Deger) {
        Hafta49Deger = hafta49Deger;
    }

    public String getHafta50Deger() {
        return Hafta50Deger;
    }

    public void setHafta50Deger(String hafta50Deger) {
        Hafta50Deger = hafta50Deger;
    }

    public String getHafta51Deger() {
        return Hafta51Deger;
    }

    public void setHafta51Deger(String hafta51Deger) {
        Hafta51Deger = hafta51Deger;
    }

    /**
     * Week 52 is the last one this class holds, and there is no field or method for any higher
     * week number.
     */
    public String getHafta52Deger() {
        return Hafta52Deger;
    }

    /**
     * Like every week setter, it stores the argument as given, so a null passed here makes
     * getHafta52Deger return null.
     */
    public void setHafta52Deger(String hafta52Deger) {
        Hafta52Deger = hafta52Deger;
    }
}
