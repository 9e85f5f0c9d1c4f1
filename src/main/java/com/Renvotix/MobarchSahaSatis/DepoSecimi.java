/*
 * Holds one depot row as a code and a description, both starting as empty strings rather than
 * null.
 */
package com.Renvotix.MobarchSahaSatis;

public class DepoSecimi {
	private String MusteriKod = "";
	private String MusteriUnvan = "";
	public void setAciklama(String Aciklama){
		this.MusteriUnvan = Aciklama;
	}
	public String getAciklama(){
		return MusteriUnvan;
	}
	public void setMusteriKod(String MusteriKod){
		this.MusteriKod = MusteriKod;
	}
	public String getMusteriKod(){
		return MusteriKod;
	}
}
