/*
 * Plain record of one customer visit: customer code and title, reason, date and time, all kept as
 * text and shown by ZiyaretBase.
 */
package com.Renvotix.MobarchSahaSatis;

public class Ziyaret
{
    /**
     * Every field starts as an empty string, so a getter returns null only if its setter was given
     * null.
     */
    private String MusteriKod =  "";
    private String MusteriUnvan =  "";
    private String ZiyaretSebebi =  "";
    private String ZiyaretTarihi =  "";
    private String ZiyaretSaati =  "";

    public void setMusteriKod(String MusteriKod) { this.MusteriKod = MusteriKod; }
    public String getMusteriKod() { return MusteriKod; }

    public void setMusteriUnvan(String MusteriUnvan) { this.MusteriUnvan = MusteriUnvan; }
    public String getMusteriUnvan() {return MusteriUnvan; }

    public void setZiyaretSebebi(String ZiyaretSebebi) {this.ZiyaretSebebi = ZiyaretSebebi; }
    public String getZiyaretSebebi() { return ZiyaretSebebi;}

    public void setZiyaretTarihi(String ZiyaretTarihi) {this.ZiyaretTarihi = ZiyaretTarihi; }
    public String getZiyaretTarihi() { return ZiyaretTarihi; }

    public void setZiyaretSaati(String ZiyaretSaati) { this.ZiyaretSaati = ZiyaretSaati; }
    public String getZiyaretSaati() { return ZiyaretSaati; }

}
