/*
 * Holds one sub-account record as four strings: code, description, balance and type. Each is null
 * until its setter runs, and the getters and setters do no parsing, so the balance stays text
 * exactly as given.
 */
package com.Renvotix.MobarchSahaSatis;

public class AltHesap {
    String Aciklama = null;
    String Bakiye = null;
    String Kod = null;
    String Tip = null;

    public String getKod() {
        return Kod;
    }

    public void setKod(String kod) {
        this.Kod = kod;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        this.Aciklama = aciklama;
    }

    public String getBakiye() {
        return Bakiye;
    }

    public void setBakiye(String bakiye) {
        this.Bakiye = bakiye;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        this.Tip = tip;
    }
}
