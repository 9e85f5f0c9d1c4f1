/*
 * Holds one record of customer code, customer title, date, time, type and document number, all as
 * strings. Code, title, date and time start as empty strings, while type and document number stay
 * null until set. The list adapters shown here bind every field except BelgeNo.
 */
package com.Renvotix.MobarchSahaSatis;

public class Emanet {
	String MusteriKod = "";
	String MusteriUnvan = "";
	String Tarih = "";
	String Saat = "";
	String Tip;
	String BelgeNo;
	public String getMusteriKod() {
		return MusteriKod;
	}
	public void setMusteriKod(String musteriKod) {
		MusteriKod = musteriKod;
	}
	public String getMusteriUnvan() {
		return MusteriUnvan;
	}
	public void setMusteriUnvan(String musteriUnvan) {
		MusteriUnvan = musteriUnvan;
	}
	public String getTarih() {
		return Tarih;
	}
	public void setTarih(String tarih) {
		Tarih = tarih;
	}
	public String getSaat() {
		return Saat;
	}
	public void setSaat(String saat) {
		Saat = saat;
	}
	public String getTip() {
		return Tip;
	}
	public void setTip(String tip) {
		Tip = tip;
	}
	public String getBelgeNo() {
		return BelgeNo;
	}
	public void setBelgeNo(String belgeNo) {
		BelgeNo = belgeNo;
	}
}
