/*
 * Plain mutable holder for one invoice's summary: customer name and code, series and number,
 * totals, VAT and e-document identifiers. There is no logic. Each getter returns exactly what its
 * setter last stored, or the field's starting value.
 */
package com.Renvotix.MobarchSahaSatis;

public class fatura {
    /**
     * EFatura, Paket and Koli have no initializer. getEFatura returns 0, and getPaket and getKoli
     * return null, until their setters are called. Every other field starts as "" or a zero.
     */
    private int EFatura;
    private String Paket;
    private String Koli;
    private   String MusteriUnvan="";
    private   String MusteriKodu="";
    private   String FaturaNo="";
    private   double FaturaTutar=0;
    private   double KdvTutar=0;
    /**
     * A String holding "0" by default, while the two totals above are doubles. Callers read it as
     * text and must parse it to do arithmetic.
     */
    private   String FaturaKdvsiz="0";
    private String intResmi="";
    /**
     * The sent flag is kept as text, starting at "0".
     */
    private String Gonderildi="0";
    private String FaturaSeri="";
    private String EBelgeZarfId="";

    private String EBelgeNo="";

    public String getKoli() {
        return Koli;
    }

    public void setKoli(String koli) {
        Koli = koli;
    }

    public String getPaket() {
        return Paket;
    }

    public void setPaket(String paket) {
        Paket = paket;
    }

    public String getEBelgeNo() {
        return EBelgeNo;
    }

    public void setEBelgeNo(String EBelgeNo) {
        this.EBelgeNo = EBelgeNo;
    }



    public int getEFatura() {
        return EFatura;
    }

    public void setEFatura(int EFatura) {
        this.EFatura = EFatura;
    }

    public String getGonderildi() {
        return Gonderildi;
    }

    public void setGonderildi(String gonderildi) {
        Gonderildi = gonderildi;
    }

    public String getMusteriUnvan() {
        return MusteriUnvan;
    }

    public void setMusteriUnvan(String musteriUnvan) {
        MusteriUnvan = musteriUnvan;
    }

    public String getMusteriKodu() {
        return MusteriKodu;
    }

    public void setMusteriKodu(String musteriKodu) {
        MusteriKodu = musteriKodu;
    }

    public String getFaturaNo() {
        return FaturaNo;
    }

    public void setFaturaNo(String faturaNo) {
        FaturaNo = faturaNo;
    }

    public String getFaturaSeri() {
        return FaturaSeri;
    }

    public void setFaturaSeri(String faturaSeri) {
        FaturaSeri = faturaSeri;
    }

    public double getFaturaTutar() {
        return FaturaTutar;
    }

    public void setFaturaTutar(double faturaTutar) {
        FaturaTutar = faturaTutar;
    }

    public double getKdvTutar() {
        return KdvTutar;
    }

    public void setKdvTutar(double kdvTutar) {
        KdvTutar = kdvTutar;
    }

    public String getFaturaKdvsiz() {
        return FaturaKdvsiz;
    }

    public void setFaturaKdvsiz(String faturaKdvsiz) {
        FaturaKdvsiz = faturaKdvsiz;
    }

    public void setintResmi(String deger) {
        intResmi = deger;
    }

    public String getintResmi() {
        return intResmi;
    }

    /**
     * Declared among the methods but initialized to "", so getTeslimBilgisi returns an empty
     * string, not null, before any set.
     */
    private String TeslimBilgisi="";

    public String getTeslimBilgisi() {
        return TeslimBilgisi;
    }

    public void setTeslimBilgisi(String teslimbilgisi) {
        TeslimBilgisi = teslimbilgisi;
    }

    public String getEBelgeZarfId() {
        return EBelgeZarfId;
    }

    public void setEBelgeZarfId(String eBelgeZarfId) {
        EBelgeZarfId = eBelgeZarfId;
    }
}
