/*
 * Carries one log entry: stock code and name, barcode, quantity with its unit, time text and an
 * integer type. BarkodBulmaLogBase shows each entry as one row.
 */
package com.Renvotix.MobarchSahaSatis;

public class BarkodBulmaLog {
    /**
     * No field has an initial value, so unset Strings are null, Tip is 0 and Miktar is 0.0; Tip 0
     * makes the adapter show the minus icon.
     */
    String Zaman,StokKodu,StokAdi,Barkod,Birim;
    int Tip;
    double Miktar;

    public String getZaman() {
        return Zaman;
    }

    public void setZaman(String zaman) {
        Zaman = zaman;
    }

    public String getStokKodu() {
        return StokKodu;
    }

    public void setStokKodu(String stokKodu) {
        StokKodu = stokKodu;
    }

    public String getStokAdi() {
        return StokAdi;
    }

    public void setStokAdi(String stokAdi) {
        StokAdi = stokAdi;
    }

    public String getBarkod() {
        return Barkod;
    }

    public void setBarkod(String barkod) {
        Barkod = barkod;
    }

    public double getMiktar() {
        return Miktar;
    }

    public void setMiktar(double miktar) {
        Miktar = miktar;
    }

    public String getBirim() {
        return Birim;
    }

    public void setBirim(String birim) {
        Birim = birim;
    }

    public int getTip() {
        return Tip;
    }

    public void setTip(int tip) {
        Tip = tip;
    }
}
