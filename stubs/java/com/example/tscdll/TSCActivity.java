// Stand-in for the TSC label printer SDK's com.example.tscdll.TSCActivity: drives no printer. Each
// call is appended as a TSPL-like line to <filesDir>/printer/tsc.log (filesDir of the running
// application).
package com.example.tscdll;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TSCActivity {
    public void openport(String address) {
        record("OPENPORT \"" + address + "\"");
    }

    public void downloadpcx(String file) {
        record("DOWNLOAD \"" + file + "\"");
    }

    public void downloadbmp(String file) {
        record("DOWNLOAD \"" + file + "\"");
    }

    public void downloadttf(String file) {
        record("DOWNLOAD \"" + file + "\"");
    }

    /** Label width and height in mm, speed, density, sensor (0 gap, 1 black mark), its distance and offset in mm. */
    public void setup(int width, int height, int speed, int density, int sensor, int distance, int offset) {
        record("SIZE " + width + " mm, " + height + " mm");
        record("SPEED " + speed);
        record("DENSITY " + density);
        record((sensor == 1 ? "BLINE " : "GAP ") + distance + " mm, " + offset + " mm");
    }

    public void clearbuffer() {
        record("CLS");
    }

    public void sendcommand(String command) {
        record(command.endsWith("\n") ? command.substring(0, command.length() - 1) : command);
    }

    /** A picture from a file; a missing file prints nothing. */
    public void sendpicture(int x, int y, String path) {
        record("PUTBMP " + x + "," + y + ",\"" + path + "\"" + (new File(path).isFile() ? "" : " ; file not found"));
    }

    public void printerfont(int x, int y, String font, int rotation, int xMul, int yMul, String text) {
        record("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMul + "," + yMul + ",\""
                + text.replace("\"", "\\[\"]") + "\"");
    }

    /** Prints sets labels of copies each. */
    public void printlabel(int sets, int copies) {
        record("PRINT " + sets + "," + copies);
    }

    public void closeport() {
        record("CLOSEPORT");
    }

    private static synchronized void record(String line) {
        Application app = ActivityThread.currentApplication();
        File dir = new File(app != null ? app.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "printer");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "tsc.log"), true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("printer log " + dir, e);
        }
    }
}
