/*
 * Holds one stock entry: code, names, price, barcode and unit as strings, two double quantities
 * and an int flag. Strings start empty except the price, which starts as the string "0", and the
 * numbers start at zero.
 */
package com.Renvotix.MobarchSahaSatis;

public class stoksecimi {
	private String StokKod = "";
	private String StokAdi = "";
	private String StokKisaAdi = "";
	/**
	 * The price is kept as text, so callers must parse it before using it in arithmetic.
	 */
	private String StokFiyat = "0";
	private String Barkod = "";
	private String Birim = "";
	private double StokMiktar = 0;
	private double TeslimMiktar = 0;
	/**
	 * The value is stored as given by its setter, with no check that limits it to 0 or 1.
	 */
	private int SiparistenGeldi = 0;

	public double getTeslimMiktar() {
		return TeslimMiktar;
	}
	public void setTeslimMiktar(double TeslimMiktar) {
		this.TeslimMiktar = TeslimMiktar;
	}

	public int getSiparistenGeldi() {
		return SiparistenGeldi;
	}
	public void setSiparistenGeldi(int SiparistenGeldi) {
		this.SiparistenGeldi = SiparistenGeldi;
	}

	public String getStokKisaAdi() {
		return StokKisaAdi;
	}

	public void setStokKisaAdi(String StokKisaAdi) {
		this.StokKisaAdi = StokKisaAdi;
	}

	public String getBarkod() {
		return Barkod;
	}

	public void setBarkod(String Barkod) {
		this.Barkod = Barkod;
	}

	public String getStokKod() {
		return StokKod;
	}

	public void setStokKod(String StokKod) {
		this.StokKod = StokKod;
	}

	public String getStokAdi() {
		return StokAdi;
	}

	public void setStokAdi(String StokAdi) {
		this.StokAdi = StokAdi;
	}

	public double getStokMiktar() {
		return StokMiktar;
	}

	public void setStokMiktar(double StokMiktar) {
		this.StokMiktar = StokMiktar;
	}

	public String getStokFiyat() {
		return StokFiyat;
	}

	public void setStokFiyat(String StokFiyat) {
		this.StokFiyat = StokFiyat;
	}

	public String getBirim() {
		return Birim;
	}

	public void setBirim(String Birim) {
		this.Birim = Birim;
	}

}
