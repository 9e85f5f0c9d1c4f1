/*
 * Carries one Tahsilat record as plain text: the Musteri code and title, the receipt series and
 * number, one amount for each of Nakit, Cek, Kredi and Senet, a total, and two status strings.
 * TahsilatBase compares Resmi and Gonderildi against fixed strings such as "Çoklu", "Gönderildi"
 * and "-1" to pick icon tints and visibility, so these two fields act as codes as well as display
 * text.
 */
package com.Renvotix.MobarchSahaSatis;

public class Tahsilat {
	  private String MusteriKod="";
	  private String MakNo="";
	  private String MusteriUnvan ="";
	  private String MakbuzNo ="";
	  private String Nakit ="";
	  private String Cek ="";
	  private String Kredi ="";
	  private String Senet ="";
	  private String Toplam ="";
	  /**
	   * Besides being shown as text, this value is matched case-insensitively against "Çoklu" and
	   * "-1" in TahsilatBase.
	   */
	  private String Resmi ="";
	  /**
	   * This field has no initializer, unlike the others, but the constructor sets it to an empty
	   * string, so a new object starts with "" here too.
	   */
	  private String Gonderildi;
	  
	   public  Tahsilat()
	   {
		   this.MusteriKod="";
		   this.MakNo="";
		   this.MusteriUnvan="";
		   this.MakbuzNo="";
		   this.Nakit="";
		   this.Cek="";
		   this.Kredi="";
		   this.Senet="";
		   this.Toplam="";
		   this.Resmi="";
		   this.Gonderildi="";
	   }
	   
	   public String getMusteriKod()
	   {
		   return MusteriKod;
	   }
	   
	   public void setMusteriKod(String value)
	   {
		   MusteriKod = value;
	   }
	   
	   /**
	    * The getMakbuzSeri and setMakbuzSeri pair reads and writes the MakNo field.
	    */
	   public String getMakbuzSeri()
	   {
		   return MakNo;
	   }
	   
	   public void setMakbuzSeri(String value)
	   {
		   MakNo = value;
	   }
	   
	   public String getMusteriUnvan()
	   {
		   return MusteriUnvan;
	   }
	   
	   public void setMusteriUnvan(String value)
	   {
		   MusteriUnvan = value;
	   }
	   
	   public String getMakbuzNo()
	   {
		   return MakbuzNo;
	   }
	   
	   public void setMakbuzNo(String value)
	   {
		   MakbuzNo = value;
	   }
	   
	   public String getNakit()
	   {
		   return Nakit;
	   }
	   
	   public void setNakit(String value)
	   {
		   Nakit = value;
	   }
	   
	   public String getCek()
	   {
		   return Cek;
	   }
	   
	   public void setCek(String value)
	   {
		   Cek = value;
	   }
	   
	   public String getKredi()
	   {
		   return Kredi;
	   }
	   
	   public void setKredi(String value)
	   {
		   Kredi = value;
	   }
	   
	   public String getSenet()
	   {
		   return Senet;
	   }
	   
	   public void setSenet(String value)
	   {
		   Senet = value;
	   }
	   
	   public String getToplam()
	   {
		   return Toplam;
	   }
	   
	   public void setToplam(String value)
	   {
		   Toplam = value;
	   }
	   
	   public String getResmi()
	   {
		   return Resmi;
	   }
	   
	   public void setResmi(String value)
	   {
		   Resmi = value;
	   }
	   
	   public String getGonderildi()
	   {
		   return Gonderildi;
	   }
	   
	   public void setGonderildi(String value)
	   {
		   Gonderildi = value;
	   }
	  
}
