package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the Bluetooth printer FrmBasim writes to, read through Robolectric's socket shadow;
 * and what the Bixolon and TSC printer stand-ins logged in <filesDir>/printer.
 */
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

    /** Waits (max 10 s) until the Bixolon stand-in's job is closed; returns the text of its log's printNormal lines. */
    static String bixolonCiktisi() {
        Belge.bekle(() -> ("\n" + gunluk("bixolon.log")).contains("\nclose\n"));
        StringBuilder metin = new StringBuilder();
        Matcher satir = Pattern.compile("(?m)^printNormal \\d+ \"(.*)\"$").matcher(gunluk("bixolon.log"));
        while (satir.find())
            metin.append(Pattern.compile("\\\\(.)").matcher(satir.group(1)).replaceAll(k -> k.group(1).equals("n") ? "\n"
                    : k.group(1).equals("r") ? "" : Matcher.quoteReplacement(k.group(1))));
        return metin.toString();
    }

    /** Waits (max 10 s) until the TSC stand-in has printed a label; returns its log. */
    static String tscGunlugu() {
        Belge.bekle(() -> gunluk("tsc.log").contains("\nPRINT "));
        return gunluk("tsc.log");
    }

    private static String gunluk(String ad) {
        File f = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "printer"), ad);
        try {
            return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The message of the dialog (not a progress dialog) the screen left open, or null. */
    static String mesaj() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || d instanceof android.app.ProgressDialog ? null : String.valueOf(shadowOf(d).getMessage());
    }
}
