/*
 * Tests the USB printer screen with a fake device registered in Robolectric's UsbManager shadow.
 * The spinner lists a blank entry first and then the attached device, so index 1 is the fake
 * printer. Choosing the device and confirming stores its description in tUsbYazici and copies it
 * to modDeclare.FaturaYazicisi. Choosing the blank entry opens no dialog and changes neither.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** USB printer choice: the chosen device is saved to tUsbYazici and becomes the invoice printer. */
@RunWith(RobolectricTestRunner.class)
public class FrmUsbYaziciTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void usbYaziciKaydedilir() {
        // UsbDevice has no public constructor, so the shadow creates the instance and its name
        // field is set by reflection. The true argument grants permission for the device.
        UsbDevice yazici = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(yazici, "mName", "/dev/bus/usb/001/004");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(yazici, true);
        modDeclare.FaturaYazicisi = "";

        FrmUsbYazici ekran = Robolectric.buildActivity(FrmUsbYazici.class).setup().get();
        Spinner liste = ekran.findViewById(R.id.frmUsbYazici_cmbYazicilar);
        // The spinner holds the blank entry plus one device.
        assertEquals(2, liste.getCount());
        liste.setSelection(1);
        ekran.findViewById(R.id.frmUsbYazici_btnYaziciSec).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work so the save is finished before the database is read.
        ShadowLooper.idleMainLooper();

        Cursor c = UtilBlt.readSqliteTableReturnCursor("SELECT Isim FROM tUsbYazici", app);
        assertTrue(c.moveToFirst());
        // The stored text is the device's full description, which contains the device name.
        assertTrue(c.getString(0), c.getString(0).contains("DeviceName: /dev/bus/usb/001/004"));
        // The saved row and the in-memory invoice printer hold the same string.
        assertEquals(c.getString(0), modDeclare.FaturaYazicisi);
    }

    /** The blank first entry names no printer: picking it saves nothing and keeps the invoice printer. */
    @Test
    public void bosSecimKaydedilmez() {
        UsbDevice yazici = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(yazici, "mName", "/dev/bus/usb/001/004");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(yazici, true);
        // The table is emptied so that a count of 0 proves nothing was saved.
        UtilBlt.executeQueryLocal("DELETE FROM tUsbYazici", app);
        // A non-empty previous value lets the test see whether it gets overwritten.
        modDeclare.FaturaYazicisi = "00:11:22:33:44:55";

        FrmUsbYazici ekran = Robolectric.buildActivity(FrmUsbYazici.class).setup().get();
        ((Spinner) ekran.findViewById(R.id.frmUsbYazici_cmbYazicilar)).setSelection(0);
        ekran.findViewById(R.id.frmUsbYazici_btnYaziciSec).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, UtilBlt.readSqliteTableReturnCursor("SELECT Isim FROM tUsbYazici", app).getCount());
        assertEquals("00:11:22:33:44:55", modDeclare.FaturaYazicisi);
    }
}
