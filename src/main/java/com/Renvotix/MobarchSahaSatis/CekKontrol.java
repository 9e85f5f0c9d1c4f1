/*
 * Holds one amount and its due-date string, shown as a row by CekKontrolBase with the amount
 * formatted as currency.
 */
package com.Renvotix.MobarchSahaSatis;

public class CekKontrol {
    double Tutar;
    String  VadeTarihi;

    public String getVadeTarihi() {
        return VadeTarihi;
    }

    public void setVadeTarihi(String vadeTarihi) {
        VadeTarihi = vadeTarihi;
    }

    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }

}
