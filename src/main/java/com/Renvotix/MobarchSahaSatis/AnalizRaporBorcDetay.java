/*
 * Holds one row of the detail listing as plain values. AnalizRaporBorcDetayBase reads them to fill
 * seven text columns and to pick the row background from Baslik. Every field but Baslik is a
 * String, and no setter checks its input.
 */
package com.Renvotix.MobarchSahaSatis;

public class AnalizRaporBorcDetay {
    /**
     * Starts at 0, which the adapter paints with the Back color; only 1 switches the row to
     * icoback.
     */
    private int Baslik=0;
    private String EvrakNo="";
    /**
     * The text fields start as "-3" and EvrakNo as empty, so a row whose setters never run still
     * displays those strings rather than null.
     */
    private String BelgeTutari="-3";
    private String AcikTutar="-3";
    private String BelgeTarihi="-3";
    private String VadeTarihi="-3";
    private String FaturaGecenGun="-3";
    private String VadeGecenGun="-3";

    public int getBaslik() {
        return Baslik;
    }

    public void setBaslik(int baslik) {
        Baslik = baslik;
    }

    public String getEvrakNo() {
        return EvrakNo;
    }

    public void setEvrakNo(String evrakNo) {
        EvrakNo = evrakNo;
    }

    public String getBelgeTutari() {
        return BelgeTutari;
    }

    public void setBelgeTutari(String belgeTutari) {
        BelgeTutari = belgeTutari;
    }

    public String getAcikTutar() {
        return AcikTutar;
    }

    public void setAcikTutar(String acikTutar) {
        AcikTutar = acikTutar;
    }

    public String getBelgeTarihi() {
        return BelgeTarihi;
    }

    public void setBelgeTarihi(String belgeTarihi) {
        BelgeTarihi = belgeTarihi;
    }

    public String getVadeTarihi() {
        return VadeTarihi;
    }

    public void setVadeTarihi(String vadeTarihi) {
        VadeTarihi = vadeTarihi;
    }

    public String getFaturaGecenGun() {
        return FaturaGecenGun;
    }

    public void setFaturaGecenGun(String faturaGecenGun) {
        FaturaGecenGun = faturaGecenGun;
    }

    public String getVadeGecenGun() {
        return VadeGecenGun;
    }

    public void setVadeGecenGun(String vadeGecenGun) {
        VadeGecenGun = vadeGecenGun;
    }
}
