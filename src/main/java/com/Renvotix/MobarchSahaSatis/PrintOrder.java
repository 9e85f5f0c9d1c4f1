package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.hardware.usb.UsbDevice;

public class PrintOrder {
    /**
     * The connection is opened outside the try, so a createConn failure reaches the caller.
     * closeConnection runs only if printMessage returns normally; print errors are only logged.
     */
    public void Print(Context c, String prnr, UsbDevice usbdevice){

        USBAdapter usbdatainstance = new USBAdapter();
        usbdatainstance.createConn(c);

        try{
            usbdatainstance.printMessage(c,prnr, usbdevice);
            usbdatainstance.closeConnection(c);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
