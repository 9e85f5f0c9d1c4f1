/*
 * Plain holder for one Bluetooth printer as listed by YaziciBase: its name, address, bond state,
 * assigned role and the BluetoothDevice used to unpair it.
 */
package com.Renvotix.MobarchSahaSatis;

import android.bluetooth.BluetoothDevice;

public class Yazici
{
    private String YaziciAdi,YaziciMac;
    /**
     * EslesmisDurumdami is compared with BluetoothDevice.BOND_BONDED.
     * YaziciHangiAmaclaKullaniliyor is read as 1 for the invoice printer, 0 for the other printer
     * and 2 for both.
     */
    private int  EslesmisDurumdami,YaziciHangiAmaclaKullaniliyor;
    BluetoothDevice BluetoothCihazi;


    public String getYaziciAdi() {
        return YaziciAdi;
    }

    public void setYaziciAdi(String yaziciAdi) {
        YaziciAdi = yaziciAdi;
    }

    public String getYaziciMac() {
        return YaziciMac;
    }

    public void setYaziciMac(String yaziciMac) {
        YaziciMac = yaziciMac;
    }

    public int getEslesmisDurumdami() {
        return EslesmisDurumdami;
    }

    public void setEslesmisDurumdami(int eslesmisDurumdami) {
        EslesmisDurumdami = eslesmisDurumdami;
    }

    public int getYaziciHangiAmaclaKullaniliyor() {
        return YaziciHangiAmaclaKullaniliyor;
    }

    public BluetoothDevice getBluetoothCihazi() {
        return BluetoothCihazi;
    }

    public void setBluetoothCihazi(BluetoothDevice bluetoothCihazi) {
        BluetoothCihazi = bluetoothCihazi;
    }


    public void setYaziciHangiAmaclaKullaniliyor(int yaziciHangiAmaclaKullaniliyor) { YaziciHangiAmaclaKullaniliyor = yaziciHangiAmaclaKullaniliyor; }
}
