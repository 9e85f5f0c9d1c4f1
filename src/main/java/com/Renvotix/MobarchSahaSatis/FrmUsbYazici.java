/*
 * Lets the user choose the invoice printer from the USB devices currently attached and saves that
 * choice. Each device is identified only by a text built from its id, name and protocol. That text
 * fills the spinner, is matched again when the user confirms, and is what gets stored. The button
 * first runs YaziciUsbKontrol, which must find the selected device and hold permission for it.
 * Only then does KaydetmeSor ask for confirmation, and yaziciKaydet writes the single row in
 * tUsbYazici and updates modDeclare.FaturaYazicisi.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;

public class FrmUsbYazici extends AppCompatActivity {
    /**
     * Lists the device description strings; entry 0 is blank.
     */
    Spinner lstYazicilar;
    /**
     * Holds the description built for the device last compared in YaziciUsbKontrol.
     */
    String usbDevice;
    private PendingIntent mPermissionIntent;
    private UsbManager mUsbManager;
    private UsbDevice mDevice;
    HashMap<String, UsbDevice> mDeviceList;
    Iterator<UsbDevice> mDeviceIterator;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.frmusbyazici);
        setTitle("Yazıcı Tanıtma");
        lstYazicilar = (Spinner) findViewById(R.id.frmUsbYazici_cmbYazicilar);
        Button btnYaziciSec = (Button) findViewById(R.id.frmUsbYazici_btnYaziciSec);
        btnYaziciSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only when the selected device is still attached
                // and permission is already granted.
                if(YaziciUsbKontrol() == true)
                {
                    KaydetmeSor();
                }
            }
        });
        // The result is marked canceled from the start.
        this.setResult(RESULT_CANCELED);
            int i = 1;
            mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            mDeviceList  = mUsbManager.getDeviceList();
            mDeviceIterator = mDeviceList.values().iterator();
            // One slot more than the device count, with a blank first entry. With 2 devices the
            // array has 3 entries and i ends at 3.
            String[] cihazlar = new String[mDeviceList.size() + 1];
            cihazlar[0] = "";
            while (mDeviceIterator.hasNext()) {

                UsbDevice device = mDeviceIterator.next();
                // This text is the device's identity; it must match the string built in
                // YaziciUsbKontrol character for character, or the saved choice can never be found
                // again.
                cihazlar[i] = "\nDeviceID: " + device.getDeviceId() + "\n" + "DeviceName: " + device.getDeviceName() +
                        "\n" + "Protocol: " + device.getDeviceProtocol() + "\n";
                i++;
            }
            if (i > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cihazlar);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                lstYazicilar.setAdapter(adapter);
                // The saved printer is preselected by looking up its stored description text among
                // the current entries.
                int spinnerPosition = adapter.getPosition(modDeclare.FaturaYazicisi);
                lstYazicilar.setSelection(spinnerPosition);
            }
    }

    private void KaydetmeSor() {
        AlertDialog.Builder sorgu = new AlertDialog.Builder(FrmUsbYazici.this);
        sorgu.setMessage("Yazıcı Kadedilecek Emin misiniz?").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Any failure while saving is shown as a toast instead of ending the
                            // screen.
                            yaziciKaydet();
                            dialog.cancel();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = sorgu.create();
        alert.show();
    }

    private void yaziciKaydet() {
        // The previous row is removed first, so the table only ever holds the latest choice.
        UtilBlt.executeQueryLocal("DELETE FROM tUsbYazici", FrmUsbYazici.this);
        UtilBlt.executeQueryLocal("INSERT INTO tUsbYazici(Isim) VALUES('" + lstYazicilar.getSelectedItem().toString() + "')", FrmUsbYazici.this);
        // The in-memory setting is updated too, so the rest of the app sees the new printer
        // without reading the table.
        modDeclare.FaturaYazicisi = lstYazicilar.getSelectedItem().toString();
        RevizeBitti();
    }

    private boolean YaziciUsbKontrol() {
        // The device list is read again because devices may have been plugged in or removed since
        // the spinner was filled.
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        mDeviceList  = mUsbManager.getDeviceList();
        mDeviceIterator = mDeviceList.values().iterator();
        mDevice = null;
        while (mDeviceIterator.hasNext()) {
            UsbDevice device = mDeviceIterator.next();
            usbDevice  = "\nDeviceID: " + device.getDeviceId() + "\n" + "DeviceName: " + device.getDeviceName() +
                        "\n" + "Protocol: " + device.getDeviceProtocol() + "\n";
            // The blank first entry never matches a description, so choosing it leaves mDevice
            // null and the method returns false.
            if (usbDevice .equalsIgnoreCase(lstYazicilar.getSelectedItem().toString())){
                mDevice = device;
                break;
            }
        }
        if (mDevice == null) {
            return false;
        }
        // Without permission, a request is sent and false is returned; the user has to press the
        // button again after granting it.
        if (!mUsbManager.hasPermission(mDevice)) {
            mUsbManager.requestPermission(mDevice, mPermissionIntent);
            return false;
        }
        return true;
    }

    private void RevizeBitti() {
        AlertDialog.Builder MsgBox = new AlertDialog.Builder(FrmUsbYazici.this);
        MsgBox.setTitle("Bildirim").setMessage("Yazıcı Bilgileri Kaydedilmiştir ! " )
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        MsgBox.show();
    }

    private BluetoothAdapter mBluetoothAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    protected static final String TAG = "TAG";
}
