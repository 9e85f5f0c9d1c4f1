// Stand-in for the Bixolon Android JavaPOS jpos.POSPrinter: drives no printer. Every call is
// appended as a line to <filesDir>/printer/bixolon.log, printNormal's text as the printer's code
// page prints it.
package jpos;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class POSPrinter {
    // JavaPOS error codes
    private static final int E_CLOSED = 101, E_NOTCLAIMED = 103, E_DISABLED = 105, E_ILLEGAL = 106,
            E_NOHARDWARE = 107, E_NOEXIST = 109;

    private final File log;
    private String openName;
    private boolean claimed, enabled;
    private Charset charset = charsetOf(437);

    public POSPrinter(Context context) {
        log = new File(new File(context.getFilesDir(), "printer"), "bixolon.log");
    }

    /**
     * Opens the device the BXLConfigLoader file (<filesDir>/printer/bxl-entries.txt: logical name,
     * category, product, bus, address) holds for this logical name; its address must be a Bluetooth address.
     */
    public synchronized void open(String logicalName) throws JposException {
        if (openName != null) fail("open " + logicalName, E_ILLEGAL, "already open: " + openName);
        String[] entry = null;
        try {
            for (String line : Files.readAllLines(new File(log.getParentFile(), "bxl-entries.txt").toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                if (f.length == 5 && f[0].equals(logicalName)) entry = f;
            }
        } catch (IOException e) {
            // no file saved: no entries
        }
        if (entry == null) fail("open " + logicalName, E_NOEXIST, "no entry for logical name " + logicalName);
        String address = entry[4];
        // Only the form of the address is checked and no device is reached, so any well-formed
        // address opens, while the real control needs the printer itself.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            fail("open " + logicalName, E_NOHARDWARE, "printer can't be reached at " + address);
        }
        openName = logicalName;
        record("open " + logicalName + " product=" + entry[2] + " address=" + address);
    }

    public synchronized void claim(int timeout) throws JposException {
        if (openName == null) fail("claim " + timeout, E_CLOSED, "not open");
        claimed = true;
        record("claim " + timeout);
    }

    public synchronized void setDeviceEnabled(boolean on) throws JposException {
        if (!claimed) fail("setDeviceEnabled " + on, openName == null ? E_CLOSED : E_NOTCLAIMED, "not claimed");
        enabled = on;
        record("setDeviceEnabled " + on);
    }

    /** Code page of the text: 1254 is windows-1254, 437 IBM437, 65001 UTF-8. */
    public synchronized void setCharacterEncoding(int encoding) throws JposException {
        if (openName == null) fail("setCharacterEncoding " + encoding, E_CLOSED, "not open");
        Charset cs = charsetOf(encoding);
        if (cs == null) fail("setCharacterEncoding " + encoding, E_ILLEGAL, "unknown encoding " + encoding);
        charset = cs;
        record("setCharacterEncoding " + encoding + " (" + cs.name() + ")");
    }

    /** Records the text as the printer prints it: in its code page (a letter the page lacks becomes '?'). */
    public synchronized void printNormal(int station, String data) throws JposException {
        // Any station number is accepted here; JavaPOS answers a station the printer lacks with
        // E_ILLEGAL.
        String call = "printNormal " + station + " \"" + escape(new String(data.getBytes(charset), charset)) + "\"";
        checkEnabled(call);
        record(call);
    }

    /** The first argument is the station, or (Bixolon) station, brightness and compress packed in bytes 3, 2 and 1. */
    public synchronized void printBitmap(int station, Bitmap bitmap, int width, int alignment) throws JposException {
        int st = station > 0xFFFF ? station >>> 24 : station;
        String size = bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight();
        String call = "printBitmap " + st + " brightness=" + ((station >>> 16) & 0xFF)
                + " compress=" + ((station >>> 8) & 0xFF) + " bitmap=" + size + " width=" + width + " align=" + alignment;
        checkEnabled(call);
        if (bitmap == null) fail(call, E_ILLEGAL, "no bitmap");
        record(call);
    }

    public synchronized void printBarCode(int station, String data, int symbology, int height, int width,
                                          int alignment, int textPosition) throws JposException {
        String call = "printBarCode " + station + " \"" + escape(data) + "\" symbology=" + symbology + " height=" + height
                + " width=" + width + " align=" + alignment + " text=" + textPosition;
        checkEnabled(call);
        record(call);
    }

    public synchronized void close() throws JposException {
        if (openName == null) fail("close", E_CLOSED, "not open");
        openName = null;
        claimed = false;
        enabled = false;
        record("close");
    }

    private void checkEnabled(String call) throws JposException {
        if (openName == null) fail(call, E_CLOSED, "not open");
        if (!claimed) fail(call, E_NOTCLAIMED, "not claimed");
        if (!enabled) fail(call, E_DISABLED, "not enabled");
    }

    /**
     * The error code goes only to the log, because this JposException carries just the message,
     * while the JavaPOS one also gives it through getErrorCode.
     */
    private void fail(String call, int code, String message) throws JposException {
        record(call + " -> JposException " + code + ": " + message);
        throw new JposException(message);
    }

    private void record(String line) {
        log.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(log, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("printer log " + log, e);
        }
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "\\\"");
    }

    private static Charset charsetOf(int code) {
        if (code == 65001) return StandardCharsets.UTF_8;
        for (String name : new String[] {"windows-" + code, "IBM" + code, "x-IBM" + code}) {
            if (Charset.isSupported(name)) return Charset.forName(name);
        }
        // ISO-8859-1 matches IBM437 only below 0x80, so without IBM437 non-ASCII text is logged
        // differently from how a 437 page prints it.
        return code == 437 ? StandardCharsets.ISO_8859_1 : null;
    }
}
