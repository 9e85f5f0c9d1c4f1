package com.Renvotix.MobarchSahaSatis;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import java.util.ArrayList;

/*
 * Customer screen: lists the customers by day, offers a search box and filters,
 * and handles GPS location updates with their permission and settings flow.
 */
public class FrmMusteri extends AppCompatActivity {
    RecyclerView lstMusteriler;
    SwitchCompat chkZiyaret;
    SwitchCompat swBekleyenSiparisiOlanlar;
    CardView btnArama;
    CardView btnZiyaret;
    LinearLayoutCompat pnlArama;
    CardView btnKapatArama;
    AppCompatTextView lblBaslik;
    CardView btnSiparisiOlanlar;
    TextInputEditText txtMusteriUnvan;
    LinearLayout bottom_sheet;
    CardView btnbottomac;
    BottomSheetBehavior sheetBehavior;
    CardView btnCariGuncelle;
    TabLayout tabGunler;
    static int seciliGun;
    int SonSeciliTab =0;
    boolean YeniGeldi =false;

    static Context ActivityCo;


    // Konum Yakalama için tanımlamalar
    static FusedLocationProviderClient mFusedLocationClient;

    // Location settings and callback for location events.
    static SettingsClient mSettingsClient;
    static LocationRequest mLocationRequest;
    static LocationSettingsRequest mLocationSettingsRequest;
    static LocationCallback mLocationCallback;
    static Location mCurrentLocation;

    static Boolean mRequestingLocationUpdates=false;


    static String mLastUpdateTime;
    static String KordinatDenemeSaati="";


    static boolean GpsSistemiAyarSorunu;


    /**
     * Copies the latest fix into modDeclare.DblGirilenLatitude and DblGirilenLongitude and sets
     * modDeclare.GpsHesaplananMesafeGoogle. Every path that does not accept a fix writes 0.0 to
     * both coordinates, so callers read 0,0 as "no usable position".
     */
    private static void updateLocationUI() {
        if (mCurrentLocation != null) {
            // Only a fix with an accuracy that is newer than the last attempt time is taken.
            if (mCurrentLocation.getAccuracy()>0 &&  Long.valueOf(mLastUpdateTime.replace(":",""))> Long.valueOf(KordinatDenemeSaati.replace(":",""))){

                // This step runs only for a fix whose time is later than KordinatDenemeSaati. Both
                // times are compared as numbers with the colons stripped, so 12:30:45 becomes
                // 123045 and beats 12:29:59, which becomes 122959. Sayac counts the fixes accepted
                // this way.
                Sayac++;
                // When no reference coordinate is stored in modDeclare.txtLatitude, the distance
                // is reported as 0 instead of being measured.
                if (!modDeclare.txtLatitude.equalsIgnoreCase("")) {
                    Location newLocation = new Location("newlocation");
                    newLocation.setLatitude(Double.valueOf(modDeclare.txtLatitude));
                    newLocation.setLongitude(Double.valueOf(modDeclare.txtLongitude));
                    // Location.distanceTo returns metres.
                    float distance = mCurrentLocation.distanceTo(newLocation);
                    modDeclare.GpsHesaplananMesafeGoogle = distance;

                }
                else{
                    modDeclare.GpsHesaplananMesafeGoogle=0;
                }

                modDeclare.DblGirilenLatitude = mCurrentLocation.getLatitude();
                modDeclare.DblGirilenLongitude = mCurrentLocation.getLongitude();

                // reset() clears the stored fix, so its accuracy drops to 0. A later call with no
                // new fix therefore fails the accuracy test and zeroes the coordinates, and the
                // same fix is never used twice.
                mCurrentLocation.reset();
            }
            else {
                modDeclare.DblGirilenLatitude =0.0;
                modDeclare.DblGirilenLongitude =0.0;
            }
            // After an accepted fix, reset() has already run, so the accuracy shown here is 0.0.
            Toast.makeText(ActivityCo,"("+String.valueOf(mCurrentLocation.getAccuracy())+") "+mLastUpdateTime+" ("+String.valueOf(modDeclare.DblGirilenLatitude)+") - ("+String.valueOf(modDeclare.DblGirilenLongitude)+") Lokasyon bilgisi güncellendi.",Toast.LENGTH_LONG).show();
        }
        else{
            modDeclare.DblGirilenLatitude =0.0;
            modDeclare.DblGirilenLongitude =0.0;
        }
    }

    /**
     * Checks the location settings and, if they are satisfied, starts location updates.
     */
    private static void startLocationUpdates() {
        // Updates are requested only after the settings check succeeds. Both listeners are tied to
        // ActivityCo, so they are dropped when that activity stops.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener((Activity) ActivityCo, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        Log.i("Renvotix", "All location settings are satisfied.");
                        // A passing check clears the settings-problem flag that onFailure sets.
                        GpsSistemiAyarSorunu = false;

                        // Looper.myLooper() is the looper of the thread running this success
                        // listener, so location callbacks arrive on that thread.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback, Looper.myLooper());

                        // This runs right away, before the new request has delivered any fix, so
                        // it only reflects whatever fix is already held.
                        updateLocationUI();
                    }
                })
                .addOnFailureListener((Activity) ActivityCo, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        GpsSistemiAyarSorunu = true;
                        // The cast assumes every settings failure arrives as an ApiException.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:


                                Log.i("Renvotix", "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // 100 is the request code the settings dialog result comes
                                    // back with.
                                    rae.startResolutionForResult((Activity) ActivityCo, 100);

                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i("Renvotix", "PendingIntent unable to execute request.");
                                }
                                break;
                            // Status codes other than these two only set GpsSistemiAyarSorunu and
                            // log nothing.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e("Renvotix", errorMessage);

                                Toast.makeText(ActivityCo,errorMessage, Toast.LENGTH_LONG).show();
                        }

                        // On failure the UI update still runs, which zeroes the coordinates unless
                        // a fresh fix is already held.
                        updateLocationUI();
                    }
                });
    }

    /**
     * Asks for fine location through Dexter and starts updates once it is granted. iCo must be an
     * Activity, because it is cast to one.
     */
    private static void GpsDinlemeBaslat(Context iCo){
        Dexter.withActivity((Activity)iCo)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // The flag is set before the settings check. onPause will therefore call
                        // stopLocationUpdates even when the check fails and no request was made.
                        mRequestingLocationUpdates=true;
                        startLocationUpdates();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A denial that is not permanent does nothing, so updates stay off and the
                        // flag stays false.
                        if (response.isPermanentlyDenied()) {
                            // open device settings when the permission is
                            // denied permanently
                            openSettings(iCo);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // The request continues without showing any rationale of its own.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Opens this app's system settings page so a permanently denied permission can be granted by
     * hand.
     */
    private static void openSettings(Context iCo) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name is written out here and must match the installed application id.
        Uri uri = Uri.fromParts("package",
                "com.Renvotix.MobarchSahaSatis", null);
        intent.setData(uri);
        // The settings screen is started in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        iCo.startActivity(intent);

    }

    /**
     * Counts fixes accepted by updateLocationUI. It is never reset in this class.
     */
    static int Sayac=0;
    /**
     * Removes location updates from the FusedLocationApi.
     */
    public static void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener((Activity) ActivityCo, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Toast.makeText(ActivityCo,"Konum belirleme işlemi durduruldu.",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Once set, mRequestingLocationUpdates is never cleared here. Every pause after the first
        // grant stops updates, and onResume does not start them again.
        if (mRequestingLocationUpdates) {
            // Pausing so we don't listen for location events.
            stopLocationUpdates();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after onCreate, so the full list built at the end of onCreate is
        // replaced by the list for the selected day tab.
        seciliGun = GuneKararVer(tabGunler.getSelectedTabPosition());
        ArrayList<MusteriSecimi> mscgled = MusteriOlusturGunluk();
        MusteriSecimiBase apdmusteriProje = new MusteriSecimiBase(this,  mscgled);
        lstMusteriler.setAdapter(apdmusteriProje);
        lstMusteriler.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modDeclare.SevkiyatEkraniIcinCagiranFisNo="";
        setContentView(R.layout.frmmusteri);
        lstMusteriler =  findViewById(R.id.frmMusteri_lstMusteri);
        chkZiyaret  =findViewById(R.id.musteri_bottom_chkziyaret5);
        swBekleyenSiparisiOlanlar =findViewById(R.id.musteri_bottom_chksiparisiolanlar);
        btnArama =  findViewById(R.id.frmmusteri_btnAra);
        pnlArama= findViewById(R.id.frmmusteri_pnlArama);
        btnKapatArama = findViewById(R.id.frmmusteri_btnAramaKapat);
        lblBaslik= findViewById(R.id.frmmusteri_lblBaslik);

        btnZiyaret =  findViewById(R.id.frmmusteri_btnZiyaret);
        btnSiparisiOlanlar =  findViewById(R.id.frmmusteri_btnSipOlanlar);
        // The search panel starts hidden. btnArama shows it and btnKapatArama hides it again.
        pnlArama.setVisibility(View.GONE);

        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lblBaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                // txtMusteriUnvan is assigned further down in onCreate. It is set before any click
                // can arrive, because clicks are handled only after onCreate returns.
                txtMusteriUnvan.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtMusteriUnvan, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblBaslik.setVisibility(View.VISIBLE);
                txtMusteriUnvan.clearFocus();
                // Clearing the text fires onTextChanged, which rebuilds the list without the
                // search filter.
                txtMusteriUnvan.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtMusteriUnvan.getWindowToken(), 0);
            }
        });
        btnZiyaret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkZiyaret.isChecked() == false) {
                    chkZiyaret.setChecked(true);
                } else {
                    chkZiyaret.setChecked(false);
                }
            }
        });
        btnSiparisiOlanlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swBekleyenSiparisiOlanlar.isChecked() == false) {
                    swBekleyenSiparisiOlanlar.setChecked(true);
                } else {
                    swBekleyenSiparisiOlanlar.setChecked(false);
                }
            }
        });

        // The pending-orders filter switch is turned on only when BekleyenSiparisTakibiVar is 1.
        // Otherwise its button is hidden and the switch keeps its default state.
        if (modDeclare.BekleyenSiparisTakibiVar==1){
            btnSiparisiOlanlar.setVisibility(View.VISIBLE);
            YeniGeldi =true;
            swBekleyenSiparisiOlanlar.setChecked(true);
            YeniGeldi =false;
        }
        else{
            btnSiparisiOlanlar.setVisibility(View.GONE);
        }
        LinearLayout outerSheet = findViewById(R.id.bottom_sheet);
        bottom_sheet = outerSheet.findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        // ActivityCo is static and used by all the static location methods as context and listener
        // owner. It must be set before any of them run, and it always refers to the most recently
        // created screen.
        ActivityCo = this;
        btnCariGuncelle = findViewById(R.id.frmmusteri_btnmusteriguncelle);
        tabGunler = findViewById(R.id.frmmusteri_tbgunler);
        btnbottomac = findViewById(R.id.frmmusteri_btnbottom);
        btnbottomac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });
        btnCariGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CariGuncellemeSor();
            }
        });

        txtMusteriUnvan = findViewById(R.id.frmMusteri_txtUnvan);
        lstMusteriler.requestFocus();

        tabGunler.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When RootSirasiTakip is 1, tab 0 cannot stay selected. Selecting the previous
                // tab again fires this listener for that tab and rebuilds its list.
                if(modDeclare.RootSirasiTakip==1) {
                    if (tab.getPosition()== 0){
                        tabGunler.getTabAt(SonSeciliTab).select();
                        return;
                    }
                }
                seciliGun = GuneKararVer(tabGunler.getSelectedTabPosition());
                ArrayList<MusteriSecimi> mscgled = MusteriOlusturGunluk();
                MusteriSecimiBase apdmusteriProje = new MusteriSecimiBase(FrmMusteri.this, mscgled);
                lstMusteriler.setAdapter(apdmusteriProje);
                lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
                // The tab is recorded only after its list is built, so a rejected tab 0 is never
                // stored.
                SonSeciliTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        chkZiyaret.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ArrayList<MusteriSecimi> mscgled = MusteriOlusturGunluk();
                MusteriSecimiBase apdmusteriProje = new MusteriSecimiBase(FrmMusteri.this, mscgled);
                lstMusteriler.setAdapter(apdmusteriProje);
                lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
            }
        });
        swBekleyenSiparisiOlanlar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While YeniGeldi is true, a change to the switch does not rebuild the list.
                if (YeniGeldi ==true){
                    return;
                }
                ArrayList<MusteriSecimi> mscgled = MusteriOlusturGunluk();
                MusteriSecimiBase apdmusteriProje = new MusteriSecimiBase(FrmMusteri.this, mscgled);
                lstMusteriler.setAdapter(apdmusteriProje);
                lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
            }
        });
        txtMusteriUnvan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The day is recomputed on every keystroke, so the filter always uses the tab that
                // is selected now.
                seciliGun = GuneKararVer(tabGunler.getSelectedTabPosition());
                ArrayList<MusteriSecimi> mscgled = MusteriOlusturGunluk();
                MusteriSecimiBase apdmusteriProje = new MusteriSecimiBase(FrmMusteri.this, mscgled);
                lstMusteriler.setAdapter(apdmusteriProje);
                lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //Ziyaret kilidi kontrol ediliyor.
        modDeclare.KilitliKalanCari ="";
        // The lock is checked only when intGirisCikisSaatiKontrol is 1. KilitliKalanCari is
        // cleared just before, so the message names only a lock found now.
        if (modDeclare.intGirisCikisSaatiKontrol==1) {
            if (ZiyaretKilitli()){
                UtilBlt.MsgBox(modDeclare.KilitliKalanCari+" Kodlu Müşteriden Ziyaret Çıkışı Yapılmamış Başka Bir Müşteri Seçebilmek İçin Öncelikle Bu Müşteriyi Seçip Düzgün Bir Şekilde Çıkış Yapmalısınız.","Renvotix Sıcak Satış (Ziyaret Kilidi)",FrmMusteri.this);
            }
        }
        if (modDeclare.ziyaretEdileniGostermeOtomatik ==1){
            // The checked-change listener is already attached, so a state change here rebuilds the
            // daily list. The full list below then replaces it.
            chkZiyaret.setChecked(true);
        }
        ArrayList<MusteriSecimi> mscle = MusteriOlustur();
        MusteriSecimiBase apdmusteri = new MusteriSecimiBase(this, mscle);
        lstMusteriler.setAdapter(apdmusteri);
        lstMusteriler.setLayoutManager(new LinearLayoutManager(this));
        // Keeps the keyboard closed when the screen opens, even though views request focus during
        // setup.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        txtMusteriUnvan.clearFocus();
    }

    /**
     * Any row in ZiyaretKilitle counts as a lock. The first column of the first row is stored as
     * the locked customer code.
     */
    private boolean ZiyaretKilitli() {
        Cursor curKilit = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM ZiyaretKilitle",this);
        if (curKilit.getCount()>0){
            curKilit.moveToFirst();
            modDeclare.KilitliKalanCari = curKilit.getString(0);
            return true;
        }
        return false;
    }
}
