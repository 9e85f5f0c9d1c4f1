/*
 * Holds one stock record: a code, two names and two double quantities, defaulting to empty strings
 * and zero, read by revizebase.
 */
package com.Renvotix.MobarchSahaSatis;

public class revize {
	private String StokKod = "";
	private String StokAdi = "";
	private String StokKisaAdi = "";
	private double StokMiktar = 0;
	private double StokDepoMiktar = 0;

	public String getStokKisaAdi() {
		return StokKisaAdi;
	}

	public void setStokKisaAdi(String StokKisaAdi) {
		this.StokKisaAdi = StokKisaAdi;
	}

	public void setStokKod(String StokKod) {
		this.StokKod = StokKod;
	}

	public String getStokKod() {
		return StokKod;
	}

	public void setStokAdi(String StokAdi) {
		this.StokAdi = StokAdi;
	}

	public String getStokAdi() {
		return StokAdi;
	}

	public void setStokMiktar(double StokMiktar) {
		this.StokMiktar = StokMiktar;
	}

	/**
	 * The quantity getters are named getMiktar and getDepoMiktar, not after their setters.
	 */
	public double getMiktar() {
		return StokMiktar;
	}

	public void setStokDepoMiktar(double StokDepoMiktar) {
		this.StokDepoMiktar = StokDepoMiktar;
	}

	public double getDepoMiktar() {
		return StokDepoMiktar;
	}

}
