// Stand-in for the Bixolon Android JavaPOS jpos.POSPrinter: drives no printer. Every call is
// appended as a line to <filesDir>/printer/bixolon.log, and the text a job prints (open to close)
// is kept for tests: lastJobText(), awaitClosedJobs(), reset().
package jpos;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;

import com.bxl.config.editor.BXLConfigLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import jpos.config.JposEntry;

public class POSPrinter {
    // JavaPOS error codes
    private static final int E_CLOSED = 101, E_NOTCLAIMED = 103, E_DISABLED = 105, E_ILLEGAL = 106,
            E_NOHARDWARE = 107, E_NOEXIST = 109;

    private static final Object JOBS = new Object();
    private static final StringBuilder lastJob = new StringBuilder();
    private static int closedJobs;

    private final Context context;
    private final File log;
    private String openName;
    private boolean claimed, enabled;
    private Charset charset = charsetOf(437);

    public POSPrinter(Context context) {
        this.context = context;
        log = new File(new File(context.getFilesDir(), "printer"), "bixolon.log");
    }

    /** The text printed by the job in progress, or by the last one if none is open. */
    public static String lastJobText() {
        synchronized (JOBS) {
            return lastJob.toString();
        }
    }

    /** Waits until count jobs have been closed since the last reset(); false on timeout. */
    public static boolean awaitClosedJobs(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (JOBS) {
            while (closedJobs < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return false;
                JOBS.wait(left);
            }
            return true;
        }
    }

    public static void reset() {
        synchronized (JOBS) {
            lastJob.setLength(0);
            closedJobs = 0;
        }
    }

    /** Opens the device the BXLConfigLoader file holds for this logical name; its address must be a Bluetooth address. */
    public synchronized void open(String logicalName) throws JposException {
        if (openName != null) fail("open " + logicalName, E_ILLEGAL, "already open: " + openName);
        JposEntry entry = null;
        BXLConfigLoader loader = new BXLConfigLoader(context);
        try {
            loader.openFile();
            for (JposEntry e : loader.getEntries()) {
                if (e.getLogicalName().equals(logicalName)) entry = e;
            }
        } catch (IOException e) {
            // no file saved: no entries
        }
        if (entry == null) fail("open " + logicalName, E_NOEXIST, "no entry for logical name " + logicalName);
        Object address = entry.getPropertyValue(BXLConfigLoader.PROP_ADDRESS);
        if (!(address instanceof String) || !BluetoothAdapter.checkBluetoothAddress((String) address)) {
            fail("open " + logicalName, E_NOHARDWARE, "printer can't be reached at " + address);
        }
        openName = logicalName;
        synchronized (JOBS) {
            lastJob.setLength(0);
        }
        record("open " + logicalName + " product=" + entry.getPropertyValue(BXLConfigLoader.PROP_PRODUCT_NAME)
                + " address=" + address);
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

    /** Prints the text as the printer would: in its code page, carriage returns doing nothing. */
    public synchronized void printNormal(int station, String data) throws JposException {
        String call = "printNormal " + station + " \"" + escape(data) + "\"";
        checkEnabled(call);
        record(call);
        print(new String(data.getBytes(charset), charset).replace("\r", ""));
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
        print("[bitmap " + size + "]\n");
    }

    public synchronized void printBarCode(int station, String data, int symbology, int height, int width,
                                          int alignment, int textPosition) throws JposException {
        String call = "printBarCode " + station + " \"" + escape(data) + "\" symbology=" + symbology + " height=" + height
                + " width=" + width + " align=" + alignment + " text=" + textPosition;
        checkEnabled(call);
        record(call);
        String code = "[" + (symbology == POSPrinterConst.PTR_BCS_QRCODE ? "QR code" : "barcode " + symbology) + "]\n";
        if (textPosition == POSPrinterConst.PTR_BC_TEXT_ABOVE) print(data + "\n" + code);
        else if (textPosition == POSPrinterConst.PTR_BC_TEXT_BELOW) print(code + data + "\n");
        else print(code);
    }

    public synchronized void close() throws JposException {
        if (openName == null) fail("close", E_CLOSED, "not open");
        openName = null;
        claimed = false;
        enabled = false;
        record("close");
        synchronized (JOBS) {
            closedJobs++;
            JOBS.notifyAll();
        }
    }

    private void checkEnabled(String call) throws JposException {
        if (openName == null) fail(call, E_CLOSED, "not open");
        if (!claimed) fail(call, E_NOTCLAIMED, "not claimed");
        if (!enabled) fail(call, E_DISABLED, "not enabled");
    }

    private void fail(String call, int code, String message) throws JposException {
        record(call + " -> JposException " + code + ": " + message);
        throw new JposException(code, message);
    }

    private static void print(String text) {
        synchronized (JOBS) {
            lastJob.append(text);
        }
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
        return code == 437 ? StandardCharsets.ISO_8859_1 : null;
    }
}
