/*
 * Lets a field sales user pick the customer to visit in one of three ways: scanning a customer
 * barcode, typing a customer code, or tapping a row in a list built from the local MusteriSatis
 * table for today's route day. Every path first loads the customer's record into the shared
 * modDeclare fields through MusteriBul. It then either goes straight to MusteriSecildi or, when
 * GPS checking is on, runs a timer loop that waits for a fix, compares it with the stored customer
 * position and may offer to store that position. MusteriSecildi applies the route-order rule
 * through rootKontrol and opens the next screen. Typed codes and list taps need a time-based code
 * answered in a dialog first. GPS objects live in static fields that onDestroy releases.
 */
package com.Renvotix.MobarchSahaSatis;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for customer selection. The fields below hold the state of the current selection for
 * this instance, while the GPS objects are static and shared.
 */
public class FrmMusteriBarkod extends AppCompatActivity {

    /**
     * Visit-day flags of the last customer MusteriBul loaded, read together with Gun by
     * rootKontrol. A flag is 1 when the customer is on that weekday's route. Gun holds today's
     * Calendar.DAY_OF_WEEK, or 99 when the list shows every customer. Sayac is the tick counter of
     * the GPS timer.
     */
    int Pazartesi=0,Sali=0,Carsamba=0,Persembe=0,Cuma=0,Cumartesi=0,Gun,Sayac=0,Pazar=0;
    int seciliGun;
    /**
     * Set by MusteriBul, and true only when its last query matched a row. The barcode and
     * typed-code paths read it right after that call to decide whether to show the not-found
     * dialog.
     */
    boolean KayitMusteriVar=false;
    ListView lstMusteriler;
    static Handler handler = new Handler();
    CardView btnBarkodOku,btnListeliSec;
    EditText txtBarkod;
    /**
     * Static, so every instance of this screen shares them. onCreate replaces them when GPS
     * checking is on, and onDestroy stops updates and the tracker.
     */
    static GPSTracker mGPS;
    static LocationManager konumYoneticisi;
    static LocationListener konumDinleyicisi;
    static ProgressDialog progressDialog;
    /**
     * txtGirilenLatitude and txtGirilenLongitude hold the text form of the fix the timer last
     * accepted; MusteriKordinatKaydet writes them into the database.
     */
    static String KonumProvider,txtGirilenLatitude,txtGirilenLongitude;
    /**
     * Stored customer coordinates parsed from modDeclare, and the distance UtilBlt.MesafeFarkiBul
     * computes between them and the current fix. The timer compares Mesafe with
     * modDeclare.GpsKontrolMetre.
     */
    static double DblMusteriLatitude,DblMusteriLongitude,Mesafe;
    int PrgSayac;
    /**
     * Becomes true only after the code dialog is answered from the list-select button (mode 0).
     * While it is true, list taps and typed codes select a customer without asking again. A list
     * tap sets it back to false, but a typed code does not.
     */
    boolean MusteriArtikBarkodsuzSecilebilir=false;
    /**
     * Code of the customer being selected. MusteriBul overwrites it with the code column of the
     * matched row, and the timer and the GPS dialogs act on this field.
     */
    String SecilenMusteriKodu="";



    /**
     * Looks the views up again and makes the list-select button visible each time the screen comes
     * to the front. A button hidden after an unlock therefore shows again when the user comes back
     * from a later screen; the unlock flag itself keeps its value.
     */
    @Override
    protected void onResume() {
        super.onResume();

        lstMusteriler = findViewById(R.id.FrmMusteriBarkod_lstMusteri);
        btnBarkodOku = findViewById(R.id.frmmusteribarkod_btnBarkodOnayla);
        btnListeliSec=findViewById(R.id.frmmusteribarkod_btnListedenSec);
        txtBarkod=findViewById(R.id.frmmusteribarkod_txtBarkod);
        btnListeliSec.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener from the LocationManager and clears it, then stops the GPSTracker.
        // Both are static, so without these steps they would outlive this activity.
        if (konumYoneticisi != null && konumDinleyicisi != null) {
            konumYoneticisi.removeUpdates(konumDinleyicisi);
            konumDinleyicisi = null;
        }
        if (mGPS != null) {
            mGPS.stopUsingGPS();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmmusteribarkod);
        // Selection without a barcode starts locked on every new instance.
        MusteriArtikBarkodsuzSecilebilir=false;

        lstMusteriler = findViewById(R.id.FrmMusteriBarkod_lstMusteri);
        btnBarkodOku = findViewById(R.id.frmmusteribarkod_btnBarkodOnayla);
        btnListeliSec=findViewById(R.id.frmmusteribarkod_btnListedenSec);
        txtBarkod=findViewById(R.id.frmmusteribarkod_txtBarkod);
        lstMusteriler.setVisibility(View.VISIBLE);

        // The list is filled once here from MusteriOlustur's route-day query; no later step on
        // this screen rebuilds it.
        ArrayList<MusteriSecimiBarkod> Musteriler = MusteriOlustur();//Musteriler Oluşturuluyor..
        MusteriSecimiBarkodBase baseBarkod=new MusteriSecimiBarkodBase(FrmMusteriBarkod.this, Musteriler);
        lstMusteriler.setAdapter(baseBarkod);

        // A tap loads the tapped customer by code (mode 1 of MusteriBul). When the screen is
        // unlocked, the selection goes on at once. Otherwise the code dialog opens in mode 1, and
        // a correct answer continues the selection of SecilenMusteriKodu.
        lstMusteriler.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                if (MusteriArtikBarkodsuzSecilebilir==true){//el ile Seçilebilir..Barkodsuz olarak..
                    // Clears the current fix and the copies MusteriSecildi keeps, so no
                    // coordinates from an earlier selection carry over to this one.
                    modDeclare.DblGirilenLatitude=0.0;
                    modDeclare.DblGirilenLongitude=0.0;
                    modDeclare.DblGirilenLatitudeYazilacak=0.0;
                    modDeclare.DblGirilenLongitudeYazilacak=0.0;
                    // The unlock is used up by one tap; the next tap asks for the code again.
                    MusteriArtikBarkodsuzSecilebilir=false;
                    MusteriSecimiBarkod selectedItem = (MusteriSecimiBarkod)lstMusteriler.getItemAtPosition(position);
                    SecilenMusteriKodu=selectedItem.getMusteriKod();
                    // MusteriBul must run before MusteriSecildi or timer, because both read the
                    // visit days, route order and stored coordinates that it loads.
                    MusteriBul(SecilenMusteriKodu,1);
                    if (modDeclare.intGpsKontrolVar==0) {//Gps kontrol fonksiyonu kapalı..Kordinat Kontrolleri Yapılmayacak.Müşteri Seçilecek..
                        MusteriSecildi(SecilenMusteriKodu);
                    }else{
                        // With GPS checking on (modes 1, 2 and 3), the timer decides whether and
                        // how the selection continues.
                        timer(SecilenMusteriKodu);
                    }
                }else{
                    modDeclare.DblGirilenLatitude=0.0;
                    modDeclare.DblGirilenLongitude=0.0;
                    modDeclare.DblGirilenLatitudeYazilacak=0.0;
                    modDeclare.DblGirilenLongitudeYazilacak=0.0;
                    MusteriSecimiBarkod selectedItem = (MusteriSecimiBarkod) lstMusteriler.getItemAtPosition(position);
                    SecilenMusteriKodu=selectedItem.getMusteriKod();
                    MusteriBul(SecilenMusteriKodu,1);
                    MusteriArtikBarkodsuzSecilebilir=false;
                    // Mode 1: after a correct code the dialog goes on to select SecilenMusteriKodu
                    // instead of unlocking the list.
                    MusteriSecSifreliKisim(1);
                }
            }
        });

        // Location tracking is set up only for GPS modes 1 to 3. Every caller starts timer, the
        // only reader of mGPS, only when the mode is not 0.
        if (modDeclare.intGpsKontrolVar==1 || modDeclare.intGpsKontrolVar==2 || modDeclare.intGpsKontrolVar==3) {

            mGPS = new GPSTracker(getApplicationContext());//Gps Başlat..Dinleme işlemine başla..
            konumYoneticisi = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The criteria ask for a fine-accuracy, high-power provider. getBestProvider with true
            // considers only enabled providers and returns null when none of them fits.
            Criteria kriter = new Criteria();
            kriter.setAccuracy(Criteria.ACCURACY_FINE);
            kriter.setAltitudeRequired(false);
            kriter.setBearingAccuracy(Criteria.ACCURACY_HIGH);
            kriter.setSpeedRequired(false);
            kriter.setPowerRequirement(Criteria.POWER_HIGH);
            kriter.setCostAllowed(true);
            String KonumProvider = konumYoneticisi.getBestProvider(kriter, true);

            // Fallback when no provider fits the criteria: the loop keeps the last enabled
            // provider in getAllProviders order.
            if (KonumProvider == null) {
                List<String> providerList = konumYoneticisi.getAllProviders();
                for (String olanProvider : providerList) {
                    if (konumYoneticisi.isProviderEnabled(olanProvider)) {
                        KonumProvider = olanProvider;
                    }
                }
            }
            // Each fix the provider reports is written straight into modDeclare's current-fix
            // fields. The timer also overwrites these fields from mGPS on every tick.
            konumDinleyicisi = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    modDeclare.DblGirilenLatitude = location.getLatitude();
                    modDeclare.DblGirilenLongitude = location.getLongitude();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Toast.makeText(getApplicationContext(), "Gps Sistemi Açıldı !", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // Switching the provider off asks the user whether to open the system location
                    // settings.
                    buildAlertMessageNoGps();
                }
            };
            // Without either location permission, no updates are requested and onCreate returns
            // here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Requests updates with a minimum interval of 3000 ms and a minimum distance of 20
            // metres between them.
            konumYoneticisi.requestLocationUpdates(KonumProvider, 3000, 20, konumDinleyicisi);
        }
        // Enter on the code field selects by customer code (mode 1 of MusteriBul). This is allowed
        // only after the code dialog has unlocked the screen. An empty field is ignored, and the
        // key passes on.
        txtBarkod.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)
                        && (txtBarkod.getText().toString().equalsIgnoreCase("")==false))
                {
                    if (MusteriArtikBarkodsuzSecilebilir==true){
                        SecilenMusteriKodu = txtBarkod.getText().toString();
                        MusteriBul(SecilenMusteriKodu,1);
                        // A typed code with no match shows the not-found dialog. Otherwise the
                        // same GPS choice as a list tap follows.
                        if (KayitMusteriVar==false) {
                            MusteriBulunamadi();
                        } else if (modDeclare.intGpsKontrolVar==0) {//Gps kontrol fonksiyonu kapalı..Kordinat Kontrolleri Yapılmayacak.Müşteri Seçilecek..
                            MusteriSecildi(SecilenMusteriKodu);
                        }else {
                            timer(SecilenMusteriKodu);
                        }
                    }else{
                        // Before the unlock, Enter only shows this message and selects nothing.
                        UtilBlt.MsgBox("El İle Kod Girerek Müşteri Seçmek İçin Öncelikle Şifre Almalısınız !", "Müşteri Seçimi",FrmMusteriBarkod.this);
                    }
                    // Returning true consumes the Enter key so the field does not also handle it.
                    return true;
                }
                return false;
            }
        });

        btnBarkodOku.setOnClickListener(new View.OnClickListener() {//Buton Barkod Oku Aktif Edildi..
            @Override
            public void onClick(View v) {
                // Starts an external scanner with the well-known ZXing scan action, limited to the
                // listed formats. The result comes back to onActivityResult under request code 0.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_FORMATS", "CODE_39,CODE_93,CODE_128,DATA_MATRIX,ITF,PRODUCT_MODE");
                try {
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(FrmMusteriBarkod.this);
                    adb.setMessage("Varsayılan bir barkod okuyucu programı yok veya hatalı.")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // Only a visible field is re-enabled, with its text
                                        // selected for manual entry.
                                        if (txtBarkod.getVisibility() == View.VISIBLE) {
                                            txtBarkod.setEnabled(true);
                                            txtBarkod.selectAll();
                                            txtBarkod.setFocusable(true);
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(FrmMusteriBarkod.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    AlertDialog alertDialog = adb.create();
                    alertDialog.show();
                }
            }
        });

        btnListeliSec.setOnClickListener(new View.OnClickListener() {//Listeden seçim için şifre soruluyor..
            @Override
            public void onClick(View v) {
                // Mode 0 of the code dialog: a correct answer unlocks selection from the list and
                // by typed code.
                MusteriSecSifreliKisim(0);
            }
        });
    }


    /**
     * Shown when the location provider is switched off. Evet opens the system location settings;
     * Hayır only closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Gps Kullabilir Değil, Gps Yönetim Ekranına Yönlendirilsin mi ?")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Not-found dialog for a barcode or code with no MusteriSatis row. Back cannot dismiss it.
     * Tamam selects the field text so the next scan or entry replaces it.
     */
    private void MusteriBulunamadi(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Okutulan barkod değerine sahip müşteri kaydı bulunamadı.Okutulan barkod değeri hatalı veya yanlış.")
                .setCancelable(false)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        txtBarkod.setEnabled(true);
                        txtBarkod.selectAll();
                        txtBarkod.setFocusable(true);
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    //Okutulan barkod alınıyor..
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 0 is the one the scan button uses.
        if (requestCode == 0) {

            if (resultCode == RESULT_OK) {
                // The scanned value is shown, then looked up in the txtBarkod column (mode 0)
                // rather than the customer code. On a match, MusteriBul replaces
                // SecilenMusteriKodu with the row's customer code.
                txtBarkod.setText(intent.getStringExtra("SCAN_RESULT"));
                //Barkod değerinden müşteri bulunuyor...
                SecilenMusteriKodu=intent.getStringExtra("SCAN_RESULT");
                // MusteriBul also clears the flag; afterwards it is true only on a match.
                KayitMusteriVar=false;
                MusteriBul(SecilenMusteriKodu,0);
                // With no matching barcode, the not-found dialog re-enables the field for another
                // try.
                if (KayitMusteriVar==false){
                    MusteriBulunamadi();
                }else{
                    if (modDeclare.intGpsKontrolVar==0) {//Gps kontrol fonksiyonu kapalı..Kordinat Kontrolleri Yapılmayacak.Müşteri Seçilecek..
                        MusteriSecildi(SecilenMusteriKodu);
                    }else {
                        timer(SecilenMusteriKodu);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled scan leaves the text Okunamadı in the field and selects nothing.
                txtBarkod.setText("Okunamadı");
            }
        }
    }

    /**
     * Builds the list rows. The query depends on three settings. Gun is today unless
     * FarkliGunListe and RootSirasiTakip are both 0, in which case it becomes 99 and every
     * customer is listed. SiralamaUnvan 1 orders the rows by title; any other value orders them by
     * route position Sira.
     */
    private ArrayList<MusteriSecimiBarkod> MusteriOlustur(){//Müşteriler Listviewa doluyor..
        ArrayList<MusteriSecimiBarkod> Musteriler = new ArrayList<MusteriSecimiBarkod>();
        Calendar calendar = Calendar.getInstance();//Date andTime
        Gun = calendar.get(Calendar.DAY_OF_WEEK);//Bugun Hangi Gün
        // Example: FarkliGunListe 0 and RootSirasiTakip 0 on a Tuesday give Gun 99, so the Tuesday
        // filter is not applied. Gun is a field, and rootKontrol later reads the value set here.
        if (modDeclare.FarkliGunListe==0 && modDeclare.RootSirasiTakip==0){//O gün tümü gözükür..
            Gun=99;
        }
        String SqlSorgu=null;
        // Each weekday branch filters on that day's route column, for instance Sali = 1 on
        // Tuesday. All seven branches differ only in that column and the ORDER BY.
        if (Gun!=99) {//Sadece bugünün müşterileri çekiliyor..
            switch (Gun) {
                case Calendar.SUNDAY:
                    if (modDeclare.SiralamaUnvan==1) {
                        // The LEFT JOIN pairs each customer with its main account, meaning a row
                        // whose txtAnaCariKod is empty. IFNULL then shows the main account's
                        // balance and risk, or the customer's own values when there is no main
                        // account. Example: a customer whose txtAnaCariKod is M1 shows the
                        // DblBakiye of row M1.
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Pazar = 1  ORDER by txtMusteriUnvan1";
                    }else{
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Pazar = 1  ORDER by Sira";
                    }
                    break;
                case Calendar.MONDAY:
                    if (modDeclare.SiralamaUnvan==1) {
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Pazartesi = 1  ORDER by txtMusteriUnvan1";
                    }else{
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Pazartesi = 1  ORDER by Sira";
                    }
                    break;
                case Calendar.TUESDAY:
                    if (modDeclare.SiralamaUnvan==1) {
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Sali = 1  ORDER by txtMusteriUnvan1";
                    }else{
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Sali = 1  ORDER by Sira";
                    }
                    break;
                case Calendar.WEDNESDAY:
                    if (modDeclare.SiralamaUnvan==1) {
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Carsamba = 1  ORDER by txtMusteriUnvan1";
                    }else{
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Carsamba = 1  ORDER by Sira";
                    }
                    break;
                case Calendar.THURSDAY:
                    if (modDeclare.SiralamaUnvan==1) {
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Persembe = 1  ORDER by txtMusteriUnvan1";
                    }else{
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Persembe = 1  ORDER by Sira";
                    }
                    break;
                case Calendar.FRIDAY:
                    if (modDeclare.SiralamaUnvan==1) {
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Cuma = 1  ORDER by txtMusteriUnvan1";
                    }else{
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Cuma = 1  ORDER by Sira";
                    }
                    break;

                case Calendar.SATURDAY:
                    if (modDeclare.SiralamaUnvan==1) {
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Cumartesi = 1  ORDER by txtMusteriUnvan1";
                    }else{
                        SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                                "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                                "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "Where Cumartesi = 1  ORDER by Sira";
                    }
                    break;
            }
        }else {
            // In the all-customers mode, ordering by title lists every row. Ordering by Sira also
            // drops rows whose ZiyaretKaydi is not blank after trimming.
            if (modDeclare.SiralamaUnvan==1) {
                SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                        "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                        "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                        "ORDER by txtMusteriUnvan1";
            }else{
                SqlSorgu = "Select DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri," +
                        "IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude  From MusteriSatis " +
                        "LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                        "WHERE rtrim(ZiyaretKaydi) = '' ORDER by Sira";
            }
        }
        // Each cursor row becomes one MusteriSecimiBarkod; the cursor is closed after the loop.
        Cursor MusteriKayitlari = UtilBlt.readSqliteTableReturnCursor(SqlSorgu,getApplicationContext());
        while (MusteriKayitlari.moveToNext()) {
            MusteriSecimiBarkod Musteri = new MusteriSecimiBarkod();
            Musteri.setMusteriKod((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtMusteriKod"))));
            Musteri.setMusteriUnvan((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtMusteriUnvan1"))));
            Musteri.setMusteriAdres((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtAdres1"))));
            // setMusteriTel receives district and province joined with " / ", while the stored
            // phone number goes to setGercekTel.
            Musteri.setMusteriTel((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtIlce")))+" / "+MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtIl")));
            // ZiyaretKaydi is trimmed so a blank record gives an empty string.
            Musteri.setMusteriZiyaret((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("ZiyaretKaydi"))).trim());
            // Every row gets route order 1 here, whatever its Sira column holds.
            Musteri.setMusteriRootSira(1);
            Musteri.setGercekTel(MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtTelNo")));
            Musteri.setAciklama((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtAciklamaMusteri"))));
            // Balance and risk are shown in the device locale's currency format, while
            // setAsilBakiye keeps the unformatted balance.
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            Musteri.setBakiye(formatter.format(MusteriKayitlari.getDouble(MusteriKayitlari.getColumnIndex("DblBakiye"))));
            Musteri.setRisk(formatter.format(MusteriKayitlari.getDouble(MusteriKayitlari.getColumnIndex("Risk"))));
            Musteri.setAsilBakiye(MusteriKayitlari.getDouble(MusteriKayitlari.getColumnIndex("DblBakiye")));
            // Stored coordinates are passed on as text, as they are kept in the table.
            Musteri.setLatitude(MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtLatitude")));
            Musteri.setLongitude(MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtLongitude")));
            // The uppercased first character of the title goes to setIlkHarf, for example "A" for
            // a title starting "abc". An empty title gives an empty string.
            if ((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtMusteriUnvan1"))).length() > 0) {
                Musteri.setIlkHarf((MusteriKayitlari.getString(MusteriKayitlari.getColumnIndex("txtMusteriUnvan1"))).toUpperCase().substring(0,1));
            }else{
                Musteri.setIlkHarf("");
            }
            Musteriler.add(Musteri);
        }
        MusteriKayitlari.close();
        return Musteriler;
    }


    //SQL metni içindeki tek tırnaklar kaçırılıyor..
    private static String sqlMetin(String deger) {
        // Doubles every single quote, so a value such as a'b becomes a''b and stays inside the
        // quoted SQL literal it is pasted into. Null passes through as null.
        return deger == null ? null : deger.replace("'", "''");
    }


    /**
     * Returns true when the customer may be visited now. It reads the visit-day fields MusteriBul
     * set. If the customer is not on today's route, order does not apply. Otherwise it counts
     * other customers on today's route with a blank ZiyaretKaydi and a lower Sira, and allows the
     * visit only when that count is 0. Example: RootSira 5 with unvisited customers at Sira 2 and
     * 3 gives a count of 2, so the result is false and MusteriSecildi asks for the code.
     */
    private boolean rootKontrol(int RootSira,String MusteriKodu){//Root kontrolü yapılıyor..
        // Each of these checks returns early when today is that weekday and the loaded customer is
        // not on that day's route.
        if ((Gun==Calendar.MONDAY) && (Pazartesi==0)){//Sıralı değil tüm müşteriler bu listede
            return true;
        }
        if ((Gun==Calendar.TUESDAY) && (Sali==0)){//Sıralı değil tüm müşteriler bu listede
            return true;
        }
        if ((Gun==Calendar.WEDNESDAY) && (Carsamba==0)){//Sıralı değil tüm müşteriler bu listede
            return true;
        }
        if ((Gun==Calendar.THURSDAY) && (Persembe==0)){//Sıralı değil tüm müşteriler bu listede
            return true;
        }
        if ((Gun==Calendar.FRIDAY) && (Cuma==0)){//Sıralı değil tüm müşteriler bu listede
            return true;
        }
        if ((Gun==Calendar.SATURDAY) && (Cumartesi==0)){//Sıralı değil tüm müşteriler bu listede
            return true;
        }
        if ((Gun==Calendar.SUNDAY) && (Pazar==0)){//Sıralı değil tüm müşteriler bu listede
            return true;
        }
        // Only one assignment matches, since Gun holds a single day. MusteriSecildi calls this
        // only under RootSirasiTakip 1, and in that case MusteriOlustur did not set Gun to 99.
        String SqlMusteriler="";
        if (Gun==Calendar.SUNDAY){
            SqlMusteriler="Select count(*) From MusteriSatis Where txtMusteriKod <> '"+sqlMetin(MusteriKodu)+"' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Pazar = 1 AND Sira < "+RootSira;
        }
        if (Gun==Calendar.MONDAY){
            SqlMusteriler="Select count(*) From MusteriSatis Where txtMusteriKod <> '"+sqlMetin(MusteriKodu)+"' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Pazartesi = 1 AND Sira < "+RootSira;
        }if (Gun==Calendar.TUESDAY){
            SqlMusteriler="Select count(*) From MusteriSatis Where txtMusteriKod <> '"+sqlMetin(MusteriKodu)+"' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Sali = 1 AND Sira < "+RootSira;
        }if (Gun==Calendar.WEDNESDAY){
            SqlMusteriler="Select count(*) From MusteriSatis Where txtMusteriKod <> '"+sqlMetin(MusteriKodu)+"' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Carsamba = 1 AND Sira < "+RootSira;
        }if (Gun==Calendar.THURSDAY){
            SqlMusteriler="Select count(*) From MusteriSatis Where txtMusteriKod <> '"+sqlMetin(MusteriKodu)+"' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Persembe = 1 AND Sira < "+RootSira;
        }if (Gun==Calendar.FRIDAY){
            SqlMusteriler="Select count(*) From MusteriSatis Where txtMusteriKod <> '"+sqlMetin(MusteriKodu)+"' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Cuma = 1 AND Sira < "+RootSira;
        }if (Gun==Calendar.SATURDAY){
            SqlMusteriler="Select count(*) From MusteriSatis Where txtMusteriKod <> '"+sqlMetin(MusteriKodu)+"' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Cumartesi = 1 AND Sira < "+RootSira;
        }
        // count(*) returns a single row, so the loop reads the count once.
        Cursor MusteriBilgileri = UtilBlt.readSqliteTableReturnCursor(SqlMusteriler,getApplicationContext());
        int Sayac=0;
        while (MusteriBilgileri.moveToNext()) {
            Sayac = MusteriBilgileri.getInt(0);
        }
        MusteriBilgileri.close();
        if (Sayac==0){
            return true;
        }
        return false;
    }


    /**
     * Code dialog with two modes: TempGelen 0 unlocks selection without a barcode, and 1 continues
     * selecting SecilenMusteriKodu. It shows four numbers derived from the current second, minute
     * and hour. It accepts the three entered numbers only when each equals its own formula over
     * the same readings, which are taken once when the dialog opens.
     */
    private void MusteriSecSifreliKisim(int TempGelen){//Barkodsuz müşteri seçimi için şifre soruluyor..
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.sifre);
            dialog.setTitle("Barkodsuz Müşteri Seçmek İçin Şifre");
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            final TextView txtSifre1 = dialog.findViewById(R.id.Sifre_txtSifre1);
            final TextView txtSifre2 = dialog.findViewById(R.id.Sifre_txtSifre2);
            final TextView txtSifre3 = dialog.findViewById(R.id.Sifre_txtSifre3);
            final TextView txtSifre4 = dialog.findViewById(R.id.Sifre_txtSifre4);
            final TextView txtMerkezSifre1 = dialog.findViewById(R.id.Sifre_MerSif1);
            final TextView txtMerkezSifre2 = dialog.findViewById(R.id.Sifre_MerSif2);
            final TextView txtMerkezSifre3 = dialog.findViewById(R.id.Sifre_MerSif3);
            Button btnOnayla = dialog.findViewById(R.id.Sifre_ButonOnay);
            // Example: opened at second 10, minute 5 and hour 14, the shown values are (10+66)*3 =
            // 228, (5+84)*7 = 623, (14+75)*9 = 801 and 10+3 = 13.
            int sayi1 = Integer.valueOf(UtilBlt.Now("ss"));
            int sayi2 = 66;
            int ToplamSifre1;
            ToplamSifre1 = (sayi1 + sayi2) * 3;
            String Sifre1 = String.valueOf(ToplamSifre1);
            int sayi21 = Integer.valueOf(UtilBlt.Now("mm"));
            int sayi22 = 84;
            int ToplamSifre2;
            ToplamSifre2 = (sayi21 + sayi22) * 7;
            String Sifre2 = String.valueOf(ToplamSifre2);
            int sayi31 = Integer.valueOf(UtilBlt.Now("HH"));
            int sayi32 = 75;
            int ToplamSifre3;
            ToplamSifre3 = (sayi31 + sayi32) * 9;
            String Sifre3 = String.valueOf(ToplamSifre3);
            // The fourth shown value reuses the same second reading plus 3.
            int sayi41 = sayi1;
            int sayi42 = 3;
            int ToplamSifre4;
            ToplamSifre4 = (sayi41 + sayi42);
            String Sifre4 = String.valueOf(ToplamSifre4);
            int sayi51 = sayi1;
            int sayi52 = 75;
            int sayi53 = 5;
            // The expected answers reuse the second, minute and hour readings taken above. They
            // stay fixed while this dialog is open, even as the clock moves on.
            final int AlinanSaniye = (sayi51 + sayi52) * sayi53;
            int sayi61 = sayi21;
            int sayi62 = 47;
            int sayi63 = 4;
            final int AlinanDakika = (sayi61 + sayi62) * sayi63;
            int sayi71 = sayi31;
            int sayi72 = 59;
            int sayi73 = 6;
            final int AlinanSaat = (sayi71 + sayi72) * sayi73;
            txtSifre1.setText(Sifre1);
            txtSifre2.setText(Sifre2);
            txtSifre3.setText(Sifre3);
            txtSifre4.setText(Sifre4);
            btnOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the three answers typed into the MerSif fields.
                    String Sifre1 = txtMerkezSifre1.getText().toString();
                    String Sifre2 = txtMerkezSifre2.getText().toString();
                    String Sifre3 = txtMerkezSifre3.getText().toString();
                    // All three answer fields must be filled before they are parsed and compared.
                    // A wrong answer keeps the dialog open for another try.
                    if ((Sifre1.equalsIgnoreCase("") == false) && (Sifre2.equalsIgnoreCase("") == false) && (Sifre3.equalsIgnoreCase("") == false)) {
                        int Sifrem1 = Integer.valueOf(Sifre1);
                        int Sifrem2 = Integer.valueOf(Sifre2);
                        int Sifrem3 = Integer.valueOf(Sifre3);
                        if ((Sifrem1 == AlinanSaniye) && (Sifrem2 == AlinanDakika) && (Sifrem3 == AlinanSaat)) {
                            dialog.dismiss();
                            if (TempGelen==0) {//Listeden seçim butonu..Barkodsuz seçim açılıyor..
                                MusteriArtikBarkodsuzSecilebilir=true;
                                // The list-select button is hidden once unlocked; onResume shows
                                // it again.
                                btnListeliSec.setVisibility(View.INVISIBLE);
                                lstMusteriler.setVisibility(View.VISIBLE);
                            }else {//root seçmeden listeli olarak seçilmek istenen müşteri..
                                if (modDeclare.intGpsKontrolVar == 0) {//Gps kontrol fonksiyonu kapalı..Kordinat Kontrolleri Yapılmayacak.Müşteri Seçilecek..
                                    MusteriSecildi(SecilenMusteriKodu);
                                } else {
                                    timer(SecilenMusteriKodu);
                                }
                            }
                        } else {
                            UtilBlt.MsgBox("Hatalı Şifre Girdiniz ! Yeniden Giriniz !", "Uyarı", FrmMusteriBarkod.this);
                        }
                    } else {
                        UtilBlt.MsgBox("Şifre Bölümleri Boş Olamaz !", "Uyarı", FrmMusteriBarkod.this);
                    }
                    return;
                }
            });
            dialog.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Same dialog, used for a customer out of route order and reached from MusteriSecildi when
     * rootKontrol refuses. A correct answer skips the route check and opens the screen
     * MusteriSecildi would open. Here every value reads the clock again, and the fourth shown
     * value adds 4 instead of 3.
     */
    private void SifreliMusteriSecimiYap(){
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.sifre);
            dialog.setTitle("Sira Dışı Müşteri Seçmek İçin Şifre");
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            final TextView txtSifre1 = dialog.findViewById(R.id.Sifre_txtSifre1);
            final TextView txtSifre2 = dialog.findViewById(R.id.Sifre_txtSifre2);
            final TextView txtSifre3 = dialog.findViewById(R.id.Sifre_txtSifre3);
            final TextView txtSifre4 = dialog.findViewById(R.id.Sifre_txtSifre4);
            final TextView txtMerkezSifre1 = dialog.findViewById(R.id.Sifre_MerSif1);
            final TextView txtMerkezSifre2 = dialog.findViewById(R.id.Sifre_MerSif2);
            final TextView txtMerkezSifre3 = dialog.findViewById(R.id.Sifre_MerSif3);
            Button btnOnayla = dialog.findViewById(R.id.Sifre_ButonOnay);
            int sayi1 = Integer.valueOf(UtilBlt.Now("ss"));
            int sayi2 = 66;
            int ToplamSifre1;
            ToplamSifre1 = (sayi1 + sayi2) * 3;
            String Sifre1 = String.valueOf(ToplamSifre1);
            int sayi21 = Integer.valueOf(UtilBlt.Now("mm"));
            int sayi22 = 84;
            int ToplamSifre2;
            ToplamSifre2 = (sayi21 + sayi22) * 7;
            String Sifre2 = String.valueOf(ToplamSifre2);
            int sayi31 = Integer.valueOf(UtilBlt.Now("HH"));
            int sayi32 = 75;
            int ToplamSifre3;
            ToplamSifre3 = (sayi31 + sayi32) * 9;
            String Sifre3 = String.valueOf(ToplamSifre3);
            int sayi41 = Integer.valueOf(UtilBlt.Now("ss"));
            int sayi42 = 4;
            int ToplamSifre4;
            ToplamSifre4 = (sayi41 + sayi42);
            String Sifre4 = String.valueOf(ToplamSifre4);
            int sayi51 = Integer.valueOf(UtilBlt.Now("ss"));
            int sayi52 = 75;
            int sayi53 = 5;
            final int AlinanSaniye = (sayi51 + sayi52) * sayi53;
            int sayi61 = Integer.valueOf(UtilBlt.Now("mm"));
            int sayi62 = 47;
            int sayi63 = 4;
            final int AlinanDakika = (sayi61 + sayi62) * sayi63;
            int sayi71 = Integer.valueOf(UtilBlt.Now("HH"));
            int sayi72 = 59;
            int sayi73 = 6;
            final int AlinanSaat = (sayi71 + sayi72) * sayi73;
            txtSifre1.setText(Sifre1);
            txtSifre2.setText(Sifre2);
            txtSifre3.setText(Sifre3);
            txtSifre4.setText(Sifre4);
            btnOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Sifre1 = txtMerkezSifre1.getText().toString();
                    String Sifre2 = txtMerkezSifre2.getText().toString();
                    String Sifre3 = txtMerkezSifre3.getText().toString();
                    if ((Sifre1.equalsIgnoreCase("") == false) && (Sifre2.equalsIgnoreCase("") == false) && (Sifre3.equalsIgnoreCase("") == false)) {
                        int Sifrem1 = Integer.valueOf(Sifre1);
                        int Sifrem2 = Integer.valueOf(Sifre2);
                        int Sifrem3 = Integer.valueOf(Sifre3);
                        if ((Sifrem1 == AlinanSaniye) && (Sifrem2 == AlinanDakika) && (Sifrem3 == AlinanSaat)) {
                            // Routing mirrors MusteriSecildi. PenetrasyonYapacak 0 or 2 leads to
                            // the menu, or to the sub-account screen when intMusteriKod is 1; any
                            // other value opens the penetration screen.
                            if ((modDeclare.PenetrasyonYapacak == 0) || (modDeclare.PenetrasyonYapacak == 2)) {
                                if (modDeclare.intMusteriKod != 1) {
                                    MenuAc();
                                }else{
                                    modDeclare.FirmaCagiran=1;
                                    FirmaAc();
                                }
                            } else {
                                PenetrasyonAc();
                            }
                            // The dialog is closed only after the next screen has been started.
                            dialog.dismiss();
                        } else {
                            UtilBlt.MsgBox("Hatalı Şifre Girdiniz ! Yeniden Giriniz !", "Uyarı", FrmMusteriBarkod.this);
                        }
                    } else {
                        UtilBlt.MsgBox("Şifre Bölümleri Boş Olamaz !", "Uyarı", FrmMusteriBarkod.this);
                    }
                    return;
                }
            });
            dialog.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Final step of every selection path, run after MusteriBul has loaded the customer. It keeps
     * the current fix in the Yazilacak fields for later screens. It applies the route-order check
     * when RootSirasiTakip is 1, then opens the next screen.
     */
    private void MusteriSecildi(String MusteriKodu){
        modDeclare.SiparisGonderenForm=0;
        // With GPS off, the list-tap path has just set the fix to 0.0, so zeros are copied.
        modDeclare.DblGirilenLatitudeYazilacak=modDeclare.DblGirilenLatitude;
        modDeclare.DblGirilenLongitudeYazilacak=modDeclare.DblGirilenLongitude;
        //Bulunan müşteri üzerinde root kontrolu yapılacak...Müşteri sırada değilse şifre sorulacak..
        if (modDeclare.RootSirasiTakip==1){//Root sırasına uymak zorunlu..
            // A customer out of order is not refused outright, because the code dialog can
            // override the route order.
            if (rootKontrol(modDeclare.RootSira, MusteriKodu) == false) {
                SifreliMusteriSecimiYap();
            } else {
                // PenetrasyonYapacak 0 or 2 leads on to the menu path, and any other value to the
                // penetration screen. intMusteriKod, read from the customer row by MusteriBul,
                // sends the value 1 to the sub-account screen with FirmaCagiran set to 1.
                if ((modDeclare.PenetrasyonYapacak == 0) || (modDeclare.PenetrasyonYapacak == 2)) {
                    if (modDeclare.intMusteriKod != 1) {
                        MenuAc();
                    } else {
                        modDeclare.FirmaCagiran=1;
                        FirmaAc();
                    }
                } else {
                    PenetrasyonAc();
                }
            }
        }else{
            if ((modDeclare.PenetrasyonYapacak == 0) || (modDeclare.PenetrasyonYapacak == 2)) {
                if (modDeclare.intMusteriKod != 1) {
                    MenuAc();
                }else{
                    modDeclare.FirmaCagiran=1;
                    FirmaAc();
                }
            } else {
                PenetrasyonAc();
            }
        }
    }


    /**
     * Starts FrmAltHesap by class name. A ClassNotFoundException only shows a toast, and the user
     * stays on this screen.
     */
    private void FirmaAc() {//Direkt altinhesaplara yönleniyor..
        try {
            Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmAltHesap");
            startActivity(new Intent(getApplicationContext(), cls));
        } catch (ClassNotFoundException e) {
             Toast.makeText(getApplicationContext(), "Hata : "+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts FrmPenetrasyonBos by class name, with the same toast on a missing class.
     */
    private void PenetrasyonAc() {
        try {
            Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPenetrasyonBos");
            startActivity(new Intent(getApplicationContext(), cls));
        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : "+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one customer into modDeclare and the visit-day fields. Mode 0 matches the barcode
     * column and skips empty barcodes; any other mode matches the customer code. Every lock and
     * warning value is reset to 0 first, so a failed lookup leaves them cleared and
     * KayitMusteriVar false.
     */
    private void MusteriBul(String MusteriKodu,int secimBarkod) {
        modDeclare.txtAnaCariKod = "";
        modDeclare.satistaKilitli=0;modDeclare.satisUyariBoyutu=0;modDeclare.nakitteKilitli=0;modDeclare.nakitteUyariBoyutu=0;modDeclare.CekKilitli=0;modDeclare.cekUyariBoyutu=0;
        modDeclare.senetKilitli=0;modDeclare.senetUyariBoyutu=0;KayitMusteriVar=false;modDeclare.kartKilitli=0;modDeclare.kartUyariBoyutu=0;
        String sqlSorgu;
        Cursor MusteriBilgileri=null;
        if (secimBarkod==0){
            // The txtBarkod <> '' condition stops an empty value from matching customers who have
            // no barcode.
            sqlSorgu = "Select * From MusteriSatis Where txtBarkod = '" + sqlMetin(MusteriKodu) + "' AND txtBarkod <> ''";
        }else{
            sqlSorgu = "Select * From MusteriSatis Where txtMusteriKod = '" + sqlMetin(MusteriKodu) + "'";
        }
        MusteriBilgileri = UtilBlt.readSqliteTableReturnCursor(sqlSorgu,FrmMusteriBarkod.this);
        // Only the first row is used when several match.
        if (MusteriBilgileri.getCount()>0){
            MusteriBilgileri.moveToFirst();
            // From here, columns are read by position in MusteriSatis, so the table's column order
            // must keep these indexes. Column 0 is the customer code, 13 to 19 feed Pazartesi
            // through Pazar, 31 is the route order, 33 is the value MusteriSecildi routes on, 38
            // is the main account code, and 41 to 50 are the lock and warning values.
            modDeclare.txtMusteriKod=MusteriBilgileri.getString(0);
            modDeclare.SecilenAsilMusteri=MusteriBilgileri.getString(0);
            modDeclare.txtMusteriKodYedek=MusteriBilgileri.getString(0);
            SecilenMusteriKodu=MusteriBilgileri.getString(0);
            modDeclare.intMusteriKod=MusteriBilgileri.getInt(33);//Firma Secim Gelisi için..
            modDeclare.RootSira=MusteriBilgileri.getInt(31);//Sirali olan.
            Pazartesi=MusteriBilgileri.getInt(13);Sali=MusteriBilgileri.getInt(14);Carsamba=MusteriBilgileri.getInt(15);Persembe=MusteriBilgileri.getInt(16);//Müşterinin ziyaret günleri..
            Cuma=MusteriBilgileri.getInt(17);Cumartesi=MusteriBilgileri.getInt(18);Pazar=MusteriBilgileri.getInt(19);
            modDeclare.satistaKilitli=MusteriBilgileri.getInt(41);//Satista Kilit.
            modDeclare.satisUyariBoyutu=MusteriBilgileri.getInt(46);//Satista Uyari.
            modDeclare.nakitteKilitli=MusteriBilgileri.getInt(43);//Nakitte Kilit.
            modDeclare.nakitteUyariBoyutu=MusteriBilgileri.getInt(48);//Nakitte Uyari.
            modDeclare.CekKilitli=MusteriBilgileri.getInt(42);//Cekte Kilit.
            modDeclare.cekUyariBoyutu=MusteriBilgileri.getInt(47);//Cekte Uyari.
            modDeclare.senetKilitli=MusteriBilgileri.getInt(44);//Senette Kilit.
            modDeclare.senetUyariBoyutu=MusteriBilgileri.getInt(49);//Senette Uyari.
            modDeclare.kartKilitli=MusteriBilgileri.getInt(45);//Kartta Kilit.
            modDeclare.kartUyariBoyutu=MusteriBilgileri.getInt(50);//Kartta Uyari.
            // Latitude and longitude are read by column name and trimmed. An empty stored value is
            // what the timer treats as not yet recorded.
            modDeclare.txtLatitude=MusteriBilgileri.getString(MusteriBilgileri.getColumnIndex("txtLatitude")).trim();
            modDeclare.txtLongitude=MusteriBilgileri.getString(MusteriBilgileri.getColumnIndex("txtLongitude")).trim();
            // With BagliCariVar 1, the main account code from column 38 is kept for later screens;
            // otherwise both main-account fields are cleared.
            if (modDeclare.BagliCariVar==1) {//Bagli Cariler Aktif ise ilgili müşteri ana carisini bulmak için..
                modDeclare.txtAnaCariKod = MusteriBilgileri.getString(38).trim();//Ana cari kodu..
            }else{
                modDeclare.txtAnaCariKod ="";
                modDeclare.txtAnaCariUnvan="";
            }
            KayitMusteriVar=true;// Müşteri kaydı var..
        }
        MusteriBilgileri.close();
    }


    /**
     * Waits for a GPS fix and checks it against the customer's stored position. A java.util.Timer
     * ticks every 500 ms after a 500 ms delay, on a background thread, so every dialog or screen
     * change is posted with runOnUiThread. Each tick reads mGPS into the current-fix fields, or
     * zeros when it cannot get a location. The run ends on the first tick with a non-zero fix, or
     * after 20 ticks.
     */
    private void timer(final String MusteriKodu) {
        // Resetting the counter gives each retry its own 20 ticks.
        Sayac=0;
        // The progress dialog cannot be cancelled, so the user waits until the timer ends.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle("Gps Doğrulaması Bekleniyor...");
        pd.setMessage("Kordinat Mesafeleri Hesaplanıyor !");
        pd.setCancelable(false);
        pd.show();
        // A new Timer is made for each run; each exit path cancels it so the ticks stop.
        final Timer myTimer = new Timer();
        myTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // canGetLocation is read again on every tick.
                if ((mGPS.canGetLocation)) {
                    mGPS.getLocation();
                    modDeclare.DblGirilenLatitude = mGPS.getLatitude();
                    modDeclare.DblGirilenLongitude = mGPS.getLongitude();
                }else{
                    modDeclare.DblGirilenLatitude=0.0;
                    modDeclare.DblGirilenLongitude=0.0;
                }
                Sayac++;
                // Logs each tick's latitude under the tag Hata.
                Log.e("Hata",String.valueOf((modDeclare.DblGirilenLatitude)));
                // Twenty ticks of 500 ms is about 10 seconds. At that point, a customer with no
                // stored coordinates and a non-zero latitude gets the save prompt. Every other
                // case, including no fix at all, goes to the GPS-unavailable dialog.
                if (Sayac==20){//Deneme süresi doldu..Timer kapatılıyor..
                    if ((modDeclare.txtLatitude.trim().equalsIgnoreCase("")) && (modDeclare.DblGirilenLatitude!=0.0)){
                        pd.dismiss();
                        myTimer.cancel();//işlemi durdur..
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MusteriKordinatKaydet(SecilenMusteriKodu);
                            }
                        });
                        return;
                    }else{
                        myTimer.cancel();//işlemi durdur..
                        pd.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GpsSistemineUlasilamiyor(FrmMusteriBarkod.this);
                            }
                        });
                        return;
                    }
                }
                // A zero latitude or longitude counts as no fix yet, so the tick returns and the
                // next one tries again.
                if ((modDeclare.DblGirilenLatitude == 0.0) || (modDeclare.DblGirilenLongitude == 0.0)) {//Henüz kordinat alınamadı..
                    return;
                }else{
                    // The accepted fix is kept as text for MusteriKordinatKaydet before the timer
                    // is stopped.
                    txtGirilenLatitude=String.valueOf(modDeclare.DblGirilenLatitude);
                    txtGirilenLongitude=String.valueOf(modDeclare.DblGirilenLongitude);
                    myTimer.cancel();
                    if (modDeclare.txtLatitude.trim().equalsIgnoreCase("")){//Önceden kordinat kaydı yapılmamış..İlk defa okunuyor..
                        myTimer.cancel();//işlemi durdur..
                        pd.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MusteriKordinatKaydet(SecilenMusteriKodu);
                            }
                        });
                        return;
                    }else{
                        if (modDeclare.txtLatitude.trim().equalsIgnoreCase("")==false){
                            // The stored coordinates are text in the customer row and are parsed
                            // here. MesafeFarkiBul takes the stored position first, then the
                            // current fix.
                            DblMusteriLatitude=Double.valueOf(modDeclare.txtLatitude);
                            DblMusteriLongitude=Double.valueOf(modDeclare.txtLongitude);
                        }
                        Mesafe = UtilBlt.MesafeFarkiBul(DblMusteriLatitude,DblMusteriLongitude, modDeclare.DblGirilenLatitude, modDeclare.DblGirilenLongitude);//Mesafeyi hesapla..
                        // The distance is rounded to two decimals by formatting it with ###0.00
                        // and parsing it back, for example 123.456 becomes 123.46. It is kept in
                        // modDeclare for the distance dialog.
                        modDeclare.GpsHesaplananMesafe=Double.valueOf(UtilBlt.ParaFormat(Mesafe,"###0.00"));
                        if (Mesafe>modDeclare.GpsKontrolMetre){//Okunan kordinatların mesafesi ayarlarda belirtilen metreden fazla ise uzaktadır..
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MusteriUzakta(SecilenMusteriKodu);
                                }
                            });
                            // Cancelling the timer does not interrupt the tick that is running, so
                            // the remaining lines of this tick still run.
                            myTimer.cancel();//işlemi durdur..
                            pd.dismiss();
                            return;
                        }
                        myTimer.cancel();//işlemi durdur..
                        pd.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // GpsDurumu 1 records that the fix was within range, before the
                                // selection continues.
                                modDeclare.GpsDurumu=1;
                                MusteriSecildi(SecilenMusteriKodu);
                                return;
                            }
                        });
                    }
                }
            }

        }, 500, 500);
    }


    /**
     * Shown when the fix is farther than GpsKontrolMetre from the stored position. Mode 3 offers
     * Devam Et, which continues with GpsDurumu 2. Modes 1 and 2 offer only Vazgeç, which leaves
     * the user on this screen, and Yeniden Dene, which restarts the timer for the same customer.
     */
    protected void MusteriUzakta(final String MusteriKodu){
        if (modDeclare.intGpsKontrolVar==3){//Uzakta olsa da devam edilebilir..
            final AlertDialog.Builder builder = new AlertDialog.Builder(FrmMusteriBarkod.this);
            builder.setMessage("Kordinat Kayıtlarına Göre Müşteriye "+String.valueOf(modDeclare.GpsKontrolMetre)+" Mt ' den Daha Uzaktasınız("+UtilBlt.ParaFormat(modDeclare.GpsHesaplananMesafe,"###0.00")+"Mt.).Gps Kontrolü Bu Ziyareti Onaylamıyor.Eğer Müşteri Adresi Değişti İse Merkeze Bilgi Vermeli , Eski Koordinat Kaydının Silinmesini İstemelisiniz.Ne Yapmak İstersiniz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setPositiveButton("Devam Et", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // GpsDurumu 2 records that the visit went ahead despite the
                                // distance.
                                modDeclare.GpsDurumu=2;
                                MusteriSecildi(SecilenMusteriKodu);
                                dialog.cancel();
                            } catch (Exception e) {
                                Toast.makeText(FrmMusteriBarkod.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton("Yeniden Dene", new DialogInterface.OnClickListener() {//uzakta seçilen müşteriyi tekrar timer a atıyor..
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            // A retry starts a fresh 20-tick run for the same selection.
                            timer(SecilenMusteriKodu);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        if ((modDeclare.intGpsKontrolVar==1) || (modDeclare.intGpsKontrolVar==2)){//Uzaktayken devam edilemez..
            final AlertDialog.Builder builder = new AlertDialog.Builder(FrmMusteriBarkod.this);
            builder.setMessage("Kordinat Kayıtlarına Göre Müşteriye "+String.valueOf(modDeclare.GpsKontrolMetre)+" Mt ' den Daha Uzaktasınız("+UtilBlt.ParaFormat(modDeclare.GpsHesaplananMesafe,"###0.00")+"Mt.).Gps Kontrolü Bu Ziyareti Onaylamıyor.Eğer Müşteri Adresi Değişti İse Merkeze Bilgi Vermeli , Eski Koordinat Kaydının Silinmesini İstemelisiniz.Ne Yapmak İstersiniz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            timer(SecilenMusteriKodu);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


    /**
     * Shown when 20 ticks pass without an accepted fix. Modes 2 and 3 may continue without
     * coordinates, recording GpsDurumu 0 and a distance of 0.0. Mode 1 offers only Hayır and
     * Yeniden Dene. Neither dialog can be dismissed with back, and Yeniden Dene starts a new
     * 20-tick run.
     */
    private void GpsSistemineUlasilamiyor(final Context CO){
        if ((modDeclare.intGpsKontrolVar==3) || (modDeclare.intGpsKontrolVar==2)){//Kordinat olmadan da devam edilebilir..
            final AlertDialog.Builder builder = new AlertDialog.Builder(CO);
            builder.setMessage("Gps Üzerinden Koordinat Bilgisi Alınamadı.Devam Edilsin mi ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setCancelable(false)
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                modDeclare.GpsDurumu = 0;
                                modDeclare.GpsHesaplananMesafe = 0.0;
                                MusteriSecildi(SecilenMusteriKodu);
                                dialog.cancel();
                            } catch (Exception e) {
                                Toast.makeText(CO, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            timer(SecilenMusteriKodu);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        if (modDeclare.intGpsKontrolVar==1){//Kordinat alıncaya kadar başka aktiviteye geçişe izin verilmiyor..!!
            final AlertDialog.Builder builder = new AlertDialog.Builder(CO);
            builder.setMessage("Gps Üzerinden Koordinat Bilgisi Alınamadı.Ne Yapmak İstiyorsunuz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setCancelable(false)
                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            timer(SecilenMusteriKodu);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }



    /**
     * Offers to record the current fix as the customer's position when none is stored. Evet writes
     * the text coordinates into MusteriSatis, replaces the customer's MusteriKoordinat row, then
     * removes values holding the text 'null'. With either answer, no next screen is opened, and
     * the user stays on this screen.
     */
    protected void MusteriKordinatKaydet(final String MusteriKodu){//Kordinatlar boş ise kordinatlar yazılacak..!!
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmMusteriBarkod.this);
        builder.setMessage("Müşteri Kordinat Bilgisi Tanımsız. Şuan Bulunduğunuz Yer Gerçekten Müşterinin Yeri İse Kordinat Bilgisini Kaydetmelisiniz. Kordinat Kayıt Edilsin mi ?")
                .setTitle("Ornekfirma - Sap")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            try {
                                // When the save prompt comes from the 20th tick, these static
                                // texts were not set for that fix and may be null. String
                                // concatenation writes a null as the text 'null', which the two
                                // cleanup statements below handle.
                                modDeclare.txtGirilenLatitude=txtGirilenLatitude;
                                modDeclare.txtGirilenLongitude=txtGirilenLongitude;
                                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET txtLatitude =  '"+modDeclare.txtGirilenLatitude+"', txtLongitude = '"+modDeclare.txtGirilenLongitude+"' WHERE txtMusteriKod  = '"+sqlMetin(SecilenMusteriKodu)+"'",FrmMusteriBarkod.this);
                                // Deleting before inserting keeps one MusteriKoordinat row per
                                // customer.
                                UtilBlt.executeQueryLocal("DELETE FROM MusteriKoordinat  WHERE txtMusteriKod = '"+sqlMetin(SecilenMusteriKodu)+"'",FrmMusteriBarkod.this);
                                UtilBlt.executeQueryLocal("INSERT INTO MusteriKoordinat (txtMusteriKod, txtLatitude, txtLongitude) VALUES ('"+sqlMetin(SecilenMusteriKodu)+"', '"+modDeclare.txtGirilenLatitude+"', '"+modDeclare.txtGirilenLongitude+"')",FrmMusteriBarkod.this);
                                // Rows and fields holding the text 'null' are deleted or blanked,
                                // so the position again reads as not recorded.
                                UtilBlt.executeQueryLocal("DELETE FROM MusteriKoordinat  WHERE txtLatitude = 'null'",FrmMusteriBarkod.this);
                                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET txtLatitude =  '', txtLongitude = '' WHERE txtLatitude  = 'null'",FrmMusteriBarkod.this);
                                UtilBlt.MsgBox("Koordinat Bilgisi Kayıt Edildi !", "Ornekfirma - Sap",FrmMusteriBarkod.this);
                            } catch (Exception e) {
                                Toast.makeText(FrmMusteriBarkod.this, "Hata : "+e.toString(), Toast.LENGTH_SHORT).show();
                            }
                            // A failure in the inner statements shows a toast, and the dialog
                            // still closes.
                            dialog.cancel();
                        } catch (Exception e) {
                            Toast.makeText(FrmMusteriBarkod.this, "Baglanti Bilgileri Kaydedilirken Hata : "+e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Empties the ZiyaretKilitle table, then opens FrmDolapBarkod when the customer has a
     * mandatory device, or FrmMenu otherwise. A missing class only shows a toast.
     */
    private void MenuAc(){//direkt olarak menü açılacak
        try {
            UtilBlt.executeQueryLocal("DELETE FROM ZiyaretKilitle",FrmMusteriBarkod.this);
            String ZorunluStokVar=MusteriZorunluStokBul(FrmMusteriBarkod.this);//Müşteride Emanet Zorunlu Cihaz var mı diye bakılıyor..
            if (ZorunluStokVar.equalsIgnoreCase("T")){//Müşteride Zorunlu Emanet Cihaz Var demektir..Doğrudan Cihaz Okutma Ekranına Yönlendiriliyor..
                Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDolapBarkod");
                startActivity(new Intent(this, cls));
            }else{//Müşteride zorunlu olan bir cihaz yok.Doğrudan Menü açılıyor..
                Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMenu");
                startActivity(new Intent(this, cls));
            }
        } catch (ClassNotFoundException e) {
            Toast.makeText(this, "Hata : "+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    private String MusteriZorunluStokBul(Context CO) {//Ziyaret edilecek olan müşteride cihaz var mı diye bakılıyor.Eğer cihaz zorunluluğu varsa seçilecek olan cihaz bilgisi setlenecek..!!
        String Gecerlilik="";
        String EmanetCihazSorgu;
        // The customer comes from SecilenAsilMusteri, which MusteriBul set. The condition on
        // Sts.intZorunluStok in the WHERE clause drops rows without a StokSatis match, so the LEFT
        // JOIN acts as an inner join.
        EmanetCihazSorgu = "Select Emn.txtStokKod as txtStokKod From EmanetMiktarCihaz Emn" +
                " LEFT JOIN StokSatis Sts ON Emn.txtStokKod = Sts.txtStokKod Where Emn.txtMusteriKod = '"+ sqlMetin(modDeclare.SecilenAsilMusteri.trim())+"'" +
                " AND Sts.intZorunluStok = 1 ";
        Cursor Cihazlar = UtilBlt.readSqliteTableReturnCursor(EmanetCihazSorgu,CO);
        // Returns "T" with txtZorunluStokKodu set to the first matching stock code when the
        // customer holds several such devices, or "Iptal" with that code cleared when there is
        // none.
        if (Cihazlar.getCount()>0){
            Cihazlar.moveToFirst();
            modDeclare.txtZorunluStokKodu = Cihazlar.getString(0);
            Gecerlilik="T";
        }else{
            modDeclare.txtZorunluStokKodu="";
            Gecerlilik="Iptal";
        }
        Cihazlar.close();
        return Gecerlilik;

    }

}
