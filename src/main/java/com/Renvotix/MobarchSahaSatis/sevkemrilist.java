/*
 * Holds one row for sevkemrilistbase: six string fields, all starting empty, that are
 * package-visible besides having getters and setters. The adapter displays five of them but not
 * SevkiyatciKodu.
 */
package com.Renvotix.MobarchSahaSatis;

public class sevkemrilist {
	String Plaka = "";
	String FisNo = "";
	String Tarih = "";
	String Sevkiyatci = "";
	String SevkiyatciKodu = "";
	String Aciklama = "";

	public String getAciklama() {
		return Aciklama;
	}

	public void setAciklama(String Aciklama) {
		this.Aciklama = Aciklama;
	}

	public String getSevkiyatciKodu() {
		return SevkiyatciKodu;
	}

	public void setSevkiyatciKodu(String SevkiyatciKodu) {
		this.SevkiyatciKodu = SevkiyatciKodu;
	}

	public String getPlaka() {
		return Plaka;
	}

	public void setPlaka(String Plaka) {
		this.Plaka = Plaka;
	}

	public String getFisNo() {
		return FisNo;
	}

	public void setFisNo(String FisNo) {
		this.FisNo = FisNo;
	}

	public String getTarih() {
		return Tarih;
	}

	public void setTarih(String Tarih) {
		this.Tarih = Tarih;
	}

	public String getSevkiyatci() {
		return Sevkiyatci;
	}

	public void setSevkiyatci(String Sevkiyatci) {
		this.Sevkiyatci = Sevkiyatci;
	}

}
