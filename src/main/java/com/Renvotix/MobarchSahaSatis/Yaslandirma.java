/*
 * Holds one row for the YaslandirmaBase list: a Plasiyer code and name as strings and an amount as
 * a double that starts at 0. YaslandirmaBase displays the name and the amount, and passes on all
 * three values when that row's card is tapped.
 */
package com.Renvotix.MobarchSahaSatis;

public class Yaslandirma {	 
	  private String PlasiyerKodu="";
	  private String PlasiyerAdi ="";
	  private double Tutar ;
	
	 
	   public  Yaslandirma()
	   {
		  	this.PlasiyerKodu="";
	        this.PlasiyerAdi = "";
	        this.Tutar = 0;
		   
	   }
   
	   public String getPlasiyerKodu()
	   {
		   return PlasiyerKodu;
	   }
	   
	   public void setPlasiyerKodu(String value)
	   {
		   PlasiyerKodu = value;
	   }
	   
	   public String getPlasiyerAdi()
	   {
		   return PlasiyerAdi;
	   }
	   
	   public void setPlasiyerAdi(String value)
	   {
		   PlasiyerAdi = value;
	   }
	  
	   public double getTutar()
	   {
		   return Tutar;
	   }
	   
	   public void setTutar(double value)
	   {
		   Tutar = value;
	   }
	  
}
