/*
 * Shows the phone's bonded Bluetooth devices, plus devices found by a scan, in a list, and lets
 * the user turn Bluetooth on or off, start a scan, and pair a device by tapping its row. Each row
 * is tagged by comparing the device address with modDeclare.FaturaYazicisi and
 * modDeclare.DigerYazici. The static YazicilariDoldur rebuilds the shared static list results from
 * the adapter and mDeviceList, then posts a new YaziciBase to lstYazicilar. It is called at the
 * end of onCreate and again by the two broadcast receivers after state, discovery and bond
 * changes. onCreate must assign co and lstYazicilar before the first refresh.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

public class FrmYaziciTanitma extends AppCompatActivity {

    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Filled by ACTION_FOUND during a scan and replaced on ACTION_DISCOVERY_STARTED.
     * YazicilariDoldur empties it after merging, so unpaired devices found by a scan show only in
     * the list built right after that scan.
     */
    private static ArrayList<BluetoothDevice> mDeviceList = new ArrayList<BluetoothDevice>();
    private static BluetoothAdapter mBluetoothAdapter;
    protected static final String TAG = "TAG";
    private static final int REQUEST_CONNECT_DEVICE    = 1;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ProgressDialog mProgressDlg;
    private CardView mScanBtn;
    static ListView lstYazicilar;
    SwitchCompat swBluetoothAc;
    /**
     * Rows behind the list view. This one static list is cleared and refilled in place and handed
     * to each new YaziciBase.
     */
    static ArrayList<Yazici> results = new ArrayList<Yazici>();
    /**
     * Set to the activity in onCreate. YazicilariDoldur casts it to Activity to post the adapter,
     * so calling that method before onCreate has run throws NullPointerException.
     */
    static Context co;

    /**
     * Looks up the no-argument removeBond method by reflection and invokes it. Any failure,
     * including the method not existing, is only printed, so the caller gets no signal.
     */
    public static void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists bonded devices first, then the last scan's devices, each with a purpose code: -1 for
     * no match, 1 if the address equals FaturaYazicisi, 0 if it equals DigerYazici, 2 if it equals
     * both. For example, if both fields hold the same address, that device gets 2. If only
     * DigerYazici matches, it gets 0.
     */
    public static void YazicilariDoldur(){
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        Yazici yazici;
        // Clearing first stops repeated refreshes, one per receiver event, from piling up rows.
        results.clear();

        // With no bonded devices and no scan results, one placeholder row named "Hata" is added
        // instead. The item click handler ignores rows with that name.
        if(pairedDevices.size() > 0 ||    mDeviceList.size() > 0) {

            for (BluetoothDevice device : pairedDevices) {
                yazici = new Yazici();
                yazici.setYaziciAdi(device.getName());
                yazici.setYaziciMac(device.getAddress());
                // getBondedDevices returns only bonded devices, so the state is set directly
                // rather than read.
                yazici.setEslesmisDurumdami(BluetoothDevice.BOND_BONDED);
                yazici.setBluetoothCihazi(device);
                yazici.setYaziciHangiAmaclaKullaniliyor(-1);

                // The both-match test has to come first. The two single tests run one after the
                // other, so on their own the DigerYazici test would overwrite 1 with 0.
                if (device.getAddress().equalsIgnoreCase(modDeclare.FaturaYazicisi) && device.getAddress().equalsIgnoreCase(modDeclare.DigerYazici)){
                    yazici.setYaziciHangiAmaclaKullaniliyor(2);
                }
                else
                {
                    if (device.getAddress().equalsIgnoreCase(modDeclare.FaturaYazicisi)){
                        yazici.setYaziciHangiAmaclaKullaniliyor(1);
                    }
                    if (device.getAddress().equalsIgnoreCase(modDeclare.DigerYazici)){
                        yazici.setYaziciHangiAmaclaKullaniliyor(0);
                    }
                }



                // remove drops an existing entry only if Yazici.equals reports it equal to the new
                // one. In that case the newer entry replaces it, so a device that is both bonded
                // and found in a scan keeps the scan's bond state.
                results.remove(yazici);
                results.add(yazici);
            }


            for (BluetoothDevice device : mDeviceList) {
                yazici = new Yazici();
                yazici.setYaziciAdi(device.getName());
                yazici.setYaziciMac(device.getAddress());
                yazici.setBluetoothCihazi(device);
                // Scanned devices take their live bond state, which may be BOND_NONE or
                // BOND_BONDING, not a fixed BOND_BONDED.
                yazici.setEslesmisDurumdami(device.getBondState());
                yazici.setYaziciHangiAmaclaKullaniliyor(-1);

                if (device.getAddress().equalsIgnoreCase(modDeclare.FaturaYazicisi) && device.getAddress().equalsIgnoreCase(modDeclare.DigerYazici)){
                    yazici.setYaziciHangiAmaclaKullaniliyor(2);
                }
                else
                {
                    if (device.getAddress().equalsIgnoreCase(modDeclare.FaturaYazicisi)){
                        yazici.setYaziciHangiAmaclaKullaniliyor(1);
                    }
                    if (device.getAddress().equalsIgnoreCase(modDeclare.DigerYazici)){
                        yazici.setYaziciHangiAmaclaKullaniliyor(0);
                    }
                }

                //Daha önceden geçmişte eşleşme varsa
                results.remove(yazici);
                results.add(yazici);
            }
            // Makes scan results one-shot. A later refresh, for example after a bond change, shows
            // only bonded devices unless a new scan has run.
            mDeviceList.clear();
        }
        else{
            yazici = new Yazici();
            yazici.setYaziciAdi("Hata");
            yazici.setYaziciMac("Eşleşmiş Yazıcı Bulunamadi");
            results.add(yazici);
        }


        }else{
            Yazici yazici = new Yazici();
            yazici.setYaziciAdi("Hata");
            yazici.setYaziciMac("Cihaz bluetooth özelliğine sahip değil.");
            results.add(yazici);
        }

        ((Activity) co).runOnUiThread(new Runnable() {
            public void run() {
                lstYazicilar.setAdapter(new YaziciBase(co,results ));
            }
        });

    }
    /**
     * Follows the adapter's on/off state and the discovery lifecycle: started, device found,
     * finished.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default is ERROR, so a missing extra matches neither branch. The TURNING_ON
                // and TURNING_OFF states are ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if(state == BluetoothAdapter.STATE_ON) {
                    showToast("Bluetooth Açıldı");
                    YazicilariDoldur();
                    showEnabled();
                }
                if(state == BluetoothAdapter.STATE_OFF) {
                    showToast("Bluetooth Kapandı");
                    // When Bluetooth is not on, getBondedDevices returns an empty set. This
                    // refresh therefore falls back to the "Hata" row unless scan results are still
                    // pending.
                    YazicilariDoldur();
                    showDisabled();
                }
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // A fresh list per scan drops devices from any earlier, unmerged scan.
                mDeviceList = new ArrayList<BluetoothDevice>();
                // The dialog is not cancelable by back or outside touch. Only its Cancel button
                // stops the scan.
                mProgressDlg.show();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                mProgressDlg.dismiss();
                // The found devices reach the list only here, once discovery ends.
                YazicilariDoldur();
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Every report is appended, so a device reported twice appears twice here.
                // Duplicates are only collapsed by the remove-then-add in YazicilariDoldur. If
                // getName returns null, the toast text reads "null".
                mDeviceList.add(device);

                showToast("Bulunan Cihaz(lar): " + device.getName());

            }
        }
    };
    /**
     * Refreshes only on completed transitions: BONDING to BONDED (paired) and BONDED to NONE
     * (unpaired). A failed pairing, BONDING to NONE, shows no toast and no refresh.
     */
    private final BroadcastReceiver mPairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state        = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                final int prevState    = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                   showToast("Eşleştirildi");
                    YazicilariDoldur();
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED){
                    showToast("Eşleştirme Sonlandı");
                    YazicilariDoldur();
                }

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmyazicitanitma);
        setTitle("Yazıcı Tanıtma");
        co = this ;

        lstYazicilar = (ListView) findViewById(R.id.frmyazici_lstyazicilar);
        mScanBtn = (CardView) findViewById(R.id.frmyazicitanitma_btntara);
        swBluetoothAc = (SwitchCompat) findViewById(R.id.frmyazicitanitma_chkbtdurum);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, the switch and button labels are left as laid out. The switch listener
        // and the scan button both check for null, so they do nothing.
        if(mBluetoothAdapter!=null)
        {
        if (mBluetoothAdapter.isEnabled()){
            swBluetoothAc.setChecked(true);
            showEnabled();
        }
        else
        {
            swBluetoothAc.setChecked(false);
            showDisabled();
        }
        }
        swBluetoothAc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mBluetoothAdapter != null)
                {

                    // Turning on goes through the system enable dialog. The list refresh and the
                    // label change come from the STATE_ON broadcast, not from the dialog result.
                    // Turning off calls disable directly.
                    if(!mBluetoothAdapter.isEnabled() && isChecked)
                    {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                    if(mBluetoothAdapter.isEnabled() && !isChecked) mBluetoothAdapter.disable();
                }
            }
        });



        mProgressDlg = new ProgressDialog(this);

        mProgressDlg.setMessage("Yakınınızdaki Cihazlar Aranıyor...");
        mProgressDlg.setCancelable(false);
        // Dismisses the dialog and stops the scan. ACTION_DISCOVERY_FINISHED then merges whatever
        // was found.
        mProgressDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (mBluetoothAdapter != null) mBluetoothAdapter.cancelDiscovery();
            }
        });



        mScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only while Bluetooth is on (see showEnabled and
                // showDisabled). The return value of startDiscovery is ignored.
                if(mBluetoothAdapter != null) mBluetoothAdapter.startDiscovery();
            }
        });

        lstYazicilar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                final Yazici it = (Yazici) lstYazicilar.getItemAtPosition(index);
                // Placeholder "Hata" rows carry no device, so they are skipped before pairing.
                if(it.getYaziciAdi().equalsIgnoreCase("Hata")) return;
                BluetoothDevice device = it.getBluetoothCihazi();
                showToast("Eşleştiriliyor, bekleyiniz...");
                // The outcome of pairing arrives later through mPairReceiver, which refreshes the
                // list.
                pairDevice(device);
            }
        });

        setResult(Activity.RESULT_CANCELED);
        // The first fill runs before the receivers are registered, so it reflects only the bonded
        // devices present now.
        YazicilariDoldur();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // Registered here and unregistered in onDestroy, so the receivers also get events while
        // the activity is paused.
        registerReceiver(mReceiver, filter);

        filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(mPairReceiver, filter);
    }

    @Override
    public void onPause() {
        if (mBluetoothAdapter != null) {
            // Stops a running scan when the screen loses focus. The finished broadcast then
            // dismisses the progress dialog and refreshes the list.
            if (mBluetoothAdapter.isDiscovering()) mBluetoothAdapter.cancelDiscovery();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        unregisterReceiver(mPairReceiver);

        super.onDestroy();
    }

    /**
     * Invokes the no-argument createBond method by reflection. Exceptions are only printed, and
     * success is seen only through the bond-state broadcast.
     */
    private void pairDevice(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("createBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables scanning only while Bluetooth is on.
     */
    private void showEnabled() {
        swBluetoothAc.setText("Bluetooth Açık");
        mScanBtn.setEnabled(true);
    }

    private void showDisabled() {
        swBluetoothAc.setText("Bluetooth Kapalı");
        mScanBtn.setEnabled(false);
    }



    private void showUnsupported() {
        swBluetoothAc.setText("Bluetooth cihazınız tarafından desteklenmemektedir.");
        mScanBtn.setEnabled(false);
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
