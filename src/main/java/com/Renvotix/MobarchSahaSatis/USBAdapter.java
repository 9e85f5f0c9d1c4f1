package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.nio.charset.Charset;

/**
 * Sends text to a USB printer: the first bulk OUT endpoint of the device, as windows-1254 bytes.
 */
public class USBAdapter {

    private UsbManager usbManager;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;

    public void createConn(Context c) {
        usbManager = (UsbManager) c.getSystemService(Context.USB_SERVICE);
    }

    public void printMessage(Context c, String text, UsbDevice device) throws Exception {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface arayuz = device.getInterface(i);
            for (int j = 0; j < arayuz.getEndpointCount(); j++) {
                UsbEndpoint endpoint = arayuz.getEndpoint(j);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    connection = usbManager.openDevice(device);
                    if (connection == null) throw new Exception("USB yazıcı açılamadı: " + device.getDeviceName());
                    usbInterface = arayuz;
                    connection.claimInterface(arayuz, true);
                    byte[] veri = text.getBytes(Charset.forName("windows-1254"));
                    if (connection.bulkTransfer(endpoint, veri, veri.length, 5000) < 0)
                        throw new Exception("USB yazıcıya gönderilemedi: " + device.getDeviceName());
                    return;
                }
            }
        }
        throw new Exception("USB yazıcı çıkışı bulunamadı: " + device.getDeviceName());
    }

    public void closeConnection(Context c) {
        if (connection != null) {
            if (usbInterface != null) connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }
}
