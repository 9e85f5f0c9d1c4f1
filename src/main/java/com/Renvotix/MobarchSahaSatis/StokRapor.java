/*
 * Carries one stock report row: a stock code, names and several quantity values kept as
 * ready-to-show strings, plus a price kept as a double. Every string field starts as an empty
 * string, so a getter returns null only after its setter was given null; the price starts at 0.
 */
package com.Renvotix.MobarchSahaSatis;

public class StokRapor {
	  private String StokKod="";
	  private String StokAd="";
	  /**
	   * This is the only numeric field; StokRaporBase formats it as currency, while it shows the
	   * quantity strings exactly as stored.
	   */
	  private double DblFiyat;
	  private String StokKisaAd="";
	  private String Miktar="";
	  private String SatilanMiktar ="";
	  private String IadeMiktar ="";

	  private String HataliUrun="";
	  private String DepoSaglam="";
	  private String DepoTeslim="";
	  private String PlasiyerVerilen="";
	  private String PlasiyerAlinan="";
	  
	  private String Kalan ="";
	  /**
	   * It is read through getUlusalIadeMiktar and written through setUlusalIade, two names that
	   * differ from each other and from the field.
	   */
	  private String UlusalIade ="";
	  
	   /**
	    * Repeats the field initializers and also sets DblFiyat to 0, which Java already does for a
	    * double field.
	    */
	   public  StokRapor()
	   {
		   this.DblFiyat=0;
		   this.StokKod="";
		   this.StokAd="";
		   this.StokKisaAd="";
		   this.Miktar="";
		   this.SatilanMiktar="";
		   this.IadeMiktar="";
		   
		   this.HataliUrun="";
		   this.DepoSaglam="";
		   this.DepoTeslim="";
		   this.PlasiyerVerilen="";
		   this.PlasiyerAlinan="";
		   
		   this.Kalan="";
		   this.UlusalIade="";
		   
		   
	   }
   
	  public double getDblFiyat() {
		return DblFiyat;
	}

	public void setDblFiyat(double dblFiyat) {
		DblFiyat = dblFiyat;
	}

	
	public String getStokKisaAd() {
		return StokKisaAd;
	}

	public void setStokKisaAd(String stokKisaAd) {
		StokKisaAd = stokKisaAd;
	}

	public String getStokKod()
	   {
		   return StokKod;
	   }
	   
	   public void setStokKod(String value)
	   {
		   StokKod = value;
	   }
	   public String getStokAd()
	   {
		   return StokAd;
	   }
	   
	   public void setStokAd(String value)
	   {
		   StokAd = value;
	   }
	   public String getMiktar()
	   {
		   return Miktar;
	   }
	   
	   public void setMiktar(String value)
	   {
		   Miktar = value;
	   }
	   
	   
	   public String getSatilanMiktar()
	   {
		   return SatilanMiktar;
	   }
	   
	   public void setSatilanMiktar(String value)
	   {
		   SatilanMiktar = value;
	   }
	   
	   public String getIadeMiktar()
	   {
		   return IadeMiktar;
	   }
	   
	   public void setIadeMiktar(String value)
	   {
		   IadeMiktar = value;
	   }
	
	  public String getKalan()
	   {
		   return Kalan;
	   }
	   
	   public void setKalan(String value)
	   {
		   Kalan = value;
	   }
	   
	   public String getUlusalIadeMiktar()
	   {
		   return UlusalIade;
	   }
	   
	   public void setUlusalIade(String value)
	   {
		   UlusalIade = value;
	   }
	   
	   
	   
	  
}
