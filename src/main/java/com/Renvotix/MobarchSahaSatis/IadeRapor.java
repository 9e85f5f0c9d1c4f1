/*
 * Holds one row of a return report as text fields. Every field starts as an empty string, so a
 * getter returns null only after its setter was given null. The national-return value is written
 * with setUlusalIade and read with getUlusalIadeMiktar, not through a matching get/set pair.
 */
package com.Renvotix.MobarchSahaSatis;

public class IadeRapor {

    private String StokKodu= "";
    private String StokAdi ="";
    private String FatBozuk ="";
    private String BirebirBozuk ="";
    private String Toplam ="";
    /**
     * Exposed through getUlusalIadeMiktar and setUlusalIade, the one field whose accessor names
     * differ from the field name.
     */
    private String UlusalIade ="";

    private String StokKisaAdi ="";

    public String getStokKodu() {
        return StokKodu;
    }

    public void setStokKodu(String StokKodu) {
        this.StokKodu = StokKodu;
    }

    public String getStokAdi() {
        return StokAdi;
    }

    public void setStokAdi(String StokAdi) {
        this.StokAdi = StokAdi;
    }

    public String getFatBozuk() {
        return FatBozuk;
    }

    public void setFatBozuk(String FatBozuk) {
        this.FatBozuk = FatBozuk;
    }

    public String getBirebirBozuk() {
        return BirebirBozuk;
    }

    public void setBirebirBozuk(String BirebirBozuk) {
        this.BirebirBozuk = BirebirBozuk;
    }

    public String getToplam() {
        return Toplam;
    }

    public void setToplam(String Toplam) {
        this.Toplam = Toplam;
    }
    public String getStokKisaAdi() {
        return StokKisaAdi;
    }

    public void setStokKisaAdi(String StokKisaAdi) {
        this.StokKisaAdi = StokKisaAdi;
    }
    public String getUlusalIadeMiktar() {
        return UlusalIade;
    }

    public void setUlusalIade(String UlusalIadeDeger) {
        this.UlusalIade = UlusalIadeDeger;
    }



}
