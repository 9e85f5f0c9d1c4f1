/*
 * Holds one detail line: a document number, a description, a date and a due date as strings, plus
 * an amount as a double. The constructor sets every string to empty and the amount to 0, so the
 * getters return "" rather than null until a setter stores something else. The dates are kept as
 * unparsed text, so nothing here checks their format or compares them.
 */
package com.Renvotix.MobarchSahaSatis;

public class YaslandirmaDetay {
	  private String BelgeNo=""; 
	  private double Tutar ;
	  private String Aciklama ="";
	  private String Tarih ="";
	  private String VadeTarihi ="";
	  
	  
	   public  YaslandirmaDetay()
	   {
		   this.BelgeNo="";
		   this.Tutar=0;
		   this.Aciklama="";
		   this.Tarih = "";
		   this.VadeTarihi="";

	   }
	   
	   public String getTarih()
	   {
		   return Tarih;
	   }
	   
	   public void setTarih(String value)
	   {
		   Tarih = value;
	   }
	   
	   public String getVadeTarihi()
	   {
		   return VadeTarihi;
	   }
	   
	   public void setVadeTarihi(String value)
	   {
		   VadeTarihi = value;
	   }
	   
	   public String getBelgeNo()
	   {
		   return BelgeNo;
	   }
	   
	   public void setBelgeNo(String value)
	   {
		   BelgeNo = value;
	   }
	   
	   public double getTutar()
	   {
		   return Tutar;
	   }
	   
	   public void setTutar(double value)
	   {
		   Tutar = value;
	   }
	   
	   public String getAciklama()
	   {
		   return Aciklama;
	   }
	   
	   public void setAciklama(String value)
	   {
		   Aciklama = value;
	   }
	   
	 
	   
	  
}
