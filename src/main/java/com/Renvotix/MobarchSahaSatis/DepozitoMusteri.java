/*
 * Carries a stock code, stock name and quantity for one row. All three are strings that start as
 * null, and the quantity is shown as given with no numeric parsing.
 */
package com.Renvotix.MobarchSahaSatis;

public class DepozitoMusteri {
	String StokKodu;
	String StokAdi;
	String Miktar;
	public String getStokKodu() {
		return StokKodu;
	}
	public void setStokKodu(String stokKodu){
		StokKodu = stokKodu;
	}
	public String getStokAdi() {
		return StokAdi;
	}
	public void setStokAdi(String stokAdi) {
		StokAdi = stokAdi;
	}
	public String getMiktar() {
		return Miktar;
	}
	public void setMiktar(String miktar) {
		Miktar = miktar;
	}
	
}
