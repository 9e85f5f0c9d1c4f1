/*
 * Walks the Bluetooth printer setup screen through the steps a user takes: turning the adapter on,
 * scanning, pairing the found device, and marking it as both the invoice printer and the other
 * printer. The shadow adapter raises no events of its own, so yayinla sends each system broadcast
 * by hand, in the order a real device would, and drains the main looper. The result is checked in
 * the tYazici row, the Satici row and the modDeclare printer fields.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printer setup - Bluetooth on, scan, pair, choose the invoice and the other printer. */
@RunWith(RobolectricTestRunner.class)
public class FrmYaziciTanitmaTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the broadcast and runs the main looper so that the screen's receivers handle it before
     * the next step.
     */
    private void yayinla(Intent i) {
        app.sendBroadcast(i);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bluetoothAcilirTaranirEslestirilirYaziciSecilir() throws Exception {
        new BtYazici();
        modDeclare.FaturaYazicisi = "";
        modDeclare.DigerYazici = "";
        // Adds a Satici row with empty printers, which the save must fill with the device address.
        RaporBasimTest.sql("INSERT INTO Satici (FaturaYazicisi, TahsilatYazicisi) VALUES ('', '')");
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts off, so turning the switch on has to ask the system to enable
        // Bluetooth.
        shadowOf(bt).setEnabled(false);
        FrmYaziciTanitma a = Robolectric.buildActivity(FrmYaziciTanitma.class).setup().get();

        ((SwitchCompat) a.findViewById(R.id.frmyazicitanitma_chkbtdurum)).setChecked(true);
        // The switch starts the platform's enable request instead of turning the adapter on
        // directly.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Acts as the user's consent: the shadow adapter is enabled and STATE_ON is broadcast,
        // because the screen reacts to the broadcast.
        shadowOf(bt).setEnabled(true);
        yayinla(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

        a.findViewById(R.id.frmyazicitanitma_btntara).performClick();
        assertTrue(bt.isDiscovering());
        BluetoothDevice yazici = bt.getRemoteDevice(BtYazici.MAC);
        shadowOf(yazici).setName("SPP-R200II");
        // setCreatedBond(true) makes the bond request succeed, so tapping the list entry pairs the
        // device.
        shadowOf(yazici).setCreatedBond(true);
        // Started, found and finished are sent in that order, as a real scan reports them, and the
        // found device fills the list.
        yayinla(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        yayinla(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, yazici));
        yayinla(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

        ListView liste = a.findViewById(R.id.frmyazici_lstyazicilar);
        shadowOf(liste).performItemClick(0);
        // Tapping the entry requested bonding, and the shadow completed it at once.
        assertEquals(BluetoothDevice.BOND_BONDED, yazici.getBondState());
        // The bonded set and the state-change broadcast together let the screen see the new
        // pairing.
        shadowOf(bt).setBondedDevices(Collections.singleton(yazici));
        yayinla(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, yazici)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
        assertEquals("Eşleştirildi", ShadowToast.getTextOfLatestToast());

        // The settings button sits inside the row view, which getView builds directly.
        liste.getAdapter().getView(0, null, liste).findViewById(R.id.yazici_btnayar).performClick();
        Dialog ayar = ShadowDialog.getLatestDialog();
        ((CheckBox) ayar.findViewById(R.id.yaziciayar_chkfaturayazici)).setChecked(true);
        ((CheckBox) ayar.findViewById(R.id.yaziciayar_chkdigeryazici)).setChecked(true);
        ayar.findViewById(R.id.yaziciayar_btnkaydet).performClick();

        // Try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = new dbBaglanti(app).getReadableDatabase().rawQuery("SELECT FaturaYazicisi, FaturaYazicisiMac, DigerYazici, DigerYaziciMac FROM tYazici", null)) {
            assertTrue(c.moveToFirst());
            // Both printer roles store the device's name and its MAC.
            assertEquals("SPP-R200II " + BtYazici.MAC + " SPP-R200II " + BtYazici.MAC, c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        }
        // The Satici row holds the MAC for both the invoice printer and the collection printer.
        assertEquals(1, UtilBlt.readSqliteTableReturnCursor("SELECT 1 FROM Satici WHERE FaturaYazicisi = '" + BtYazici.MAC + "' AND TahsilatYazicisi = '" + BtYazici.MAC + "'", app).getCount());
        assertEquals(BtYazici.MAC, modDeclare.FaturaYazicisi);
        assertEquals(BtYazici.MAC, modDeclare.DigerYazici);
    }
}
