package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the Bluetooth printer FrmBasim writes to, read through Robolectric's socket shadow. */
final class BtYazici {
    static final String MAC = "00:11:22:33:44:55";
    final PipedInputStream cikti = new PipedInputStream(1 << 16);
    final BluetoothSocket soket;

    BtYazici() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        soket = bt.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(FrmBasim.SPP);
        shadowOf(soket).setOutputStream(new PipedOutputStream(cikti));
        modDeclare.BasimYapilacakYaziciAdresi = MAC;
        modDeclare.FaturaYazicisi = MAC;
        modDeclare.DigerYazici = MAC;
    }


    /** Waits (max 10 s) until the print screen finishes or reports, then returns what was printed. */
    String bekle(Activity a) throws Exception {
        for (int i = 0; i < 500 && !a.isFinishing() && mesaj() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        byte[] b = new byte[cikti.available()];
        cikti.read(b);
        return new String(b, "windows-1254");
    }

    /** The message of the dialog (not a progress dialog) the screen left open, or null. */
    static String mesaj() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || d instanceof android.app.ProgressDialog ? null : String.valueOf(shadowOf(d).getMessage());
    }
}
