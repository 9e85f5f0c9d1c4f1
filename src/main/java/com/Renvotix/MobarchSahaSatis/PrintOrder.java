package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.hardware.usb.UsbDevice;

public class PrintOrder {
    /**
     * The connection is opened outside the try, so a createConn failure reaches the caller.
     * closeConnection runs after printMessage whether or not it succeeds; print errors are only logged.
     */
    public void Print(Context c, String prnr, UsbDevice usbdevice){

        USBAdapter usbdatainstance = new USBAdapter();
        usbdatainstance.createConn(c);

        try{
            usbdatainstance.printMessage(c,prnr, usbdevice);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally{
            try{
                usbdatainstance.closeConnection(c);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
