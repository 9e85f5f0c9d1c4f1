/*
 * Holds one line read by satilanigorbase: stock code and names, with quantity and type kept as
 * strings, unit price and total as doubles, plus a description, two count fields, a reason code
 * and text, and an Skt value.
 */
package com.Renvotix.MobarchSahaSatis;

public class satilanigor {

	private String Aciklama = "";
	private String StokKod = "";
	private String StokAdi = "";
	private String StokKisaAdi = "";
	private String StokMiktar = "0";
	private String xTip = "0";
	private double SatisFiy = 0;
	private double SatisTut = 0;
	/**
	 * These five fields have no initializer, so they stay null until their setters run, unlike the
	 * fields above, which start as empty strings, "0" or zero.
	 */
	private String Koli;
	private String Paket;

	private String IadeSebepKod;
	private String IadeSebebi;
	private String Skt;

	public String getAciklama() {
		return Aciklama;
	}

	public void setAciklama(String Aciklama) {
		this.Aciklama = Aciklama;
	}


	public String getStokKisaAdi() {
		return StokKisaAdi;
	}

	public void setStokKisaAdi(String StokKisaAdi) {
		this.StokKisaAdi = StokKisaAdi;
	}

	public String getKoli() {
		return Koli;
	}

	public void setKoli(String xKoli) {
		this.Koli = xKoli;
	}

	public String getPaket() {
		return Paket;
	}

	public void setPaket(String xPaket) {
		this.Paket = xPaket;
	}

	public String getIadeSebepKod() {
		return IadeSebepKod;
	}

	public void setIadeSebepKod(String Sebep) {
		this.IadeSebepKod = Sebep;
	}

	public String getIadeSebebi() {
		return IadeSebebi;
	}

	public void setIadeSebebi(String Sebep) {
		this.IadeSebebi = Sebep;
	}

	public String getSkt() {
		return Skt;
	}

	public void setSkt(String Skt) {
		this.Skt = Skt;
	}

	/**
	 * The only setter for StokKod carries the name setStokKod1.
	 */
	public void setStokKod1(String StokKod) {
		this.StokKod = StokKod;
	}

	public String getStokKod() {
		return StokKod;
	}

	public String getStokAdi() {
		return StokAdi;
	}

	public void setStokAdi(String StokAdi) {
		this.StokAdi = StokAdi;
	}

	public String getStokMiktar() {
		return StokMiktar;
	}

	public void setStokMiktar(String StokMiktar) {
		this.StokMiktar = StokMiktar;
	}

	public String getTip() {
		return xTip;
	}

	public void setTip(String xTip) {
		this.xTip = xTip;
	}

	public double getSatisFiy() {
		return SatisFiy;
	}

	public void setSatisFiy(double SatisFiy) {
		this.SatisFiy = SatisFiy;
	}

	/**
	 * The setter is setSatisTutar while the getter is getSatisTut. The total is stored as given,
	 * not derived from price and quantity.
	 */
	public void setSatisTutar(double SatisTut) {
		this.SatisTut = SatisTut;
	}

	public double getSatisTut() {
		return SatisTut;
	}

}
