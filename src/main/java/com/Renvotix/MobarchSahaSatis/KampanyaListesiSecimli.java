/*
 * Data holder for one selectable campaign line: stock code, stock name, an integer Miktar, a
 * discount rate and an integer VerilenMiktar. KampanyaListesiSecimliBase shows each field and
 * changes only VerilenMiktar.
 */
package com.Renvotix.MobarchSahaSatis;

public class KampanyaListesiSecimli {
    private String StokKodu = "";
    private String StokAdi = "";
    private int Miktar = 0;
    private double KamIskOran = 0.0;
    /**
     * Starts at 0 and is raised or lowered by the plus and minus buttons in
     * KampanyaListesiSecimliBase. That adapter keeps it between 0 and Miktar and sums it across
     * rows.
     */
    private int VerilenMiktar = 0;

    public int getVerilenMiktar() {
        return VerilenMiktar;
    }

    public void setVerilenMiktar(int verilenMiktar) {
        VerilenMiktar = verilenMiktar;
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

    public int getMiktar() {
        return Miktar;
    }

    public void setMiktar(int miktar) {
        Miktar = miktar;
    }

    public double getKamIskOran() {
        return KamIskOran;
    }

    public void setKamIskOran(double kamIskOran) {
        KamIskOran = kamIskOran;
    }
}
