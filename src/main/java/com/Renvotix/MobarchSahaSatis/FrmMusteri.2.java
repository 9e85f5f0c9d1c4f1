package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import java.util.Timer;
import java.util.TimerTask;

public class FrmMusteri extends AppCompatActivity{

    /**
     * Customer handed to MusteriSecildi when a GPS check lets the visit proceed. Retry paths also
     * restart EskTimer with it.
     */
    static MusteriSecimi SeciliGercekMusteri;
    private static void MusteriBul(String tmpMusteriSeciliKod, final Context co) {
        // The main-account code and all lock and warning fields are cleared first, so a code with
        // no row leaves sales unlocked.
        modDeclare.txtAnaCariKod = "";
        modDeclare.satistaKilitli = 0;
        modDeclare.satisUyariBoyutu = 0;
        modDeclare.nakitteKilitli = 0; //NakitteKilit
        modDeclare.nakitteUyariBoyutu = 0;
        modDeclare.CekKilitli = 0; //CekKilit
        modDeclare.cekUyariBoyutu = 0;
        modDeclare.senetKilitli = 0; //SenetKilit
        modDeclare.senetUyariBoyutu = 0;
        modDeclare.kartKilitli = 0; //KartKilit
        modDeclare.kartUyariBoyutu = 0;
        // The customer code is quote-escaped for the SQL literal. A null code becomes the text
        // "null" through String.valueOf.
        Cursor cs = UtilBlt.readSqliteTableReturnCursor(
                "Select * From MusteriSatis Where txtMusteriKod = '"+String.valueOf(tmpMusteriSeciliKod).replace("'", "''")+"'",
                co);
        // Every matching row overwrites the globals, so the last row wins. If no row matches, the
        // flags keep the zeros set above. intMusteriKod, RootSira and the coordinates are not
        // reset, so they keep their earlier values.
        while (cs.moveToNext()) {
            // These numeric positions depend on the column order of MusteriSatis. Adding or
            // reordering a column shifts them. Only latitude and longitude are looked up by name.
            modDeclare.intMusteriKod = cs.getInt(33);
            modDeclare.RootSira = cs.getInt(31);
            modDeclare.satistaKilitli = cs.getInt(41);
            modDeclare.satisUyariBoyutu = cs.getInt(46);
            modDeclare.nakitteKilitli = cs.getInt(43);
            modDeclare.nakitteUyariBoyutu = cs.getInt(48);
            modDeclare.CekKilitli = cs.getInt(42);
            modDeclare.cekUyariBoyutu = cs.getInt(47);
            modDeclare.senetKilitli = cs.getInt(44);
            modDeclare.senetUyariBoyutu = cs.getInt(49);
            modDeclare.kartKilitli = cs.getInt(45);
            modDeclare.kartUyariBoyutu = cs.getInt(50);
            modDeclare.txtLatitude = cs.getString(cs.getColumnIndex("txtLatitude"));
            modDeclare.txtLatitude = modDeclare.txtLatitude.trim();
            modDeclare.txtLongitude = cs.getString(cs.getColumnIndex("txtLongitude"));
            modDeclare.txtLongitude = modDeclare.txtLongitude.trim();
            // Without BagliCariVar == 1, any main-account code in the row is ignored and both
            // main-account fields are cleared.
            if (modDeclare.BagliCariVar == 1) {
                modDeclare.txtAnaCariKod = cs.getString(38);
                modDeclare.txtAnaCariKod = modDeclare.txtAnaCariKod.trim();
            } else {
                modDeclare.txtAnaCariKod = "";
                modDeclare.txtAnaCariUnvan = "";
            }
        }
    }

    //------------GPS Kodları Ve Kontroller Başlıyor ------------
    static int Sayac=0;
    static double Mesafe,DblMusteriLatitude,DblMusteriLongitude;
    static FusedLocationProviderClient mFusedLocationClient;
    static SettingsClient mSettingsClient;
    static LocationRequest mLocationRequest;
    static LocationSettingsRequest mLocationSettingsRequest;
    static LocationCallback mLocationCallback;
    static Location mCurrentLocation;
    static String mLastUpdateTime;
    static boolean GpsSistemiAyarSorunu=false;

    /**
     * The code is copied to txtMusteriKodYedek because the button handler runs later, after the
     * dialog is answered. The coordinates saved are the text values set by EskTimer, or "0" if
     * none were set.
     */
    protected static void MusteriKordinatKaydet(MusteriSecimi secilen, final Context co) {
        modDeclare.txtMusteriKodYedek = secilen.getMusteriKod();
        AlertDialog.Builder builder = new AlertDialog.Builder(co);
        builder.setMessage("Müşteri Kordinat Bilgisi Tanımsız. Şuan Bulunduğunuz Yer Gerçekten "
                + "Müşterinin Yeri İse Kordinat Bilgisini Kaydetmelisiniz. Kordinat Kayıt Edilsin mi ?")
                .setTitle("Acme - Sap").setIcon(null).setCancelable(false)
                .setPositiveButton("Evet", (di, i) -> {
                    try {
                        try {
                            // These values come from String.valueOf of doubles or the "0" default,
                            // so only the customer code needs quote escaping below.
                            modDeclare.txtGirilenLatitude = txtGirilenLatitude;
                            modDeclare.txtGirilenLongitude = txtGirilenLongitude;
                            // Müşteri kodundaki tek tırnaklar SQL için kaçırılıyor
                            String kod = String.valueOf(modDeclare.txtMusteriKodYedek).replace("'", "''");
                            UtilBlt.executeQueryLocal("UPDATE MusteriSatis "
                                            + "SET txtLatitude =  '" + modDeclare.txtGirilenLatitude + "', txtLongitude = '" + modDeclare.txtGirilenLongitude + "' "
                                            + "WHERE txtMusteriKod  = '" + kod + "'"
                                    , co);
                            // Delete before insert, so MusteriKoordinat holds one row per customer
                            // code.
                            UtilBlt.executeQueryLocal("DELETE FROM MusteriKoordinat "
                                            + " WHERE txtMusteriKod = '" + kod + "'"
                                    , co);
                            UtilBlt.executeQueryLocal("INSERT INTO MusteriKoordinat (txtMusteriKod, txtLatitude, txtLongitude) "
                                            + "VALUES "
                                            + "('" + kod + "', '" + modDeclare.txtGirilenLatitude + "', '" + modDeclare.txtGirilenLongitude + "')"
                                    , co);
                            // This clean-up covers every customer, not only this one. It removes
                            // coordinates stored as the literal text 'null'.
                            UtilBlt.executeQueryLocal("DELETE FROM MusteriKoordinat "
                                            + " WHERE txtLatitude = 'null'"
                                    , co);
                            UtilBlt.executeQueryLocal("UPDATE MusteriSatis "
                                            + "SET txtLatitude =  '', txtLongitude = '' "
                                            + "WHERE txtLatitude  = 'null'"
                                    , co);
                            UtilBlt.MsgBox("Koordinat Bilgisi Kayıt Edildi !", "Acme - Sap", co);
                        } catch (Exception e) {
                            Toast.makeText(co,
                                    "Hata : " + e.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The inner catch swallows save errors, so updates are stopped and the
                        // dialog closed whether or not the save worked.
                        stopLocationUpdates();
                        di.cancel();
                    } catch (Exception e) {
                        Toast.makeText(co,
                                "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Hayır", (di, i) -> {
                    stopLocationUpdates();
                    di.cancel();
                });
        builder.create().show();
    }

    /**
     * "0" is the default when no fix has been copied yet.
     */
    static String txtGirilenLatitude = "0",txtGirilenLongitude = "0";
    static Boolean mRequestingLocationUpdates = false;
    static String KordinatDenemeSaati = "";

    /**
     * Must run before EskTimer. The callback stores the newest fix and its time, then hands it to
     * updateLocationUI.
     */
    public static void init(Context context){
        KordinatDenemeSaati = UtilBlt.Saat();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mSettingsClient = LocationServices.getSettingsClient(context);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation is the most recent fix in this batch.
                mCurrentLocation = locationResult.getLastLocation();
                mLastUpdateTime = UtilBlt.Saat();
                updateLocationUI();
            }
        };
        // This starts as false on every init, whatever the previous state.
        mRequestingLocationUpdates = false;
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        GpsDinlemeBaslat(context);
    }

    /**
     * This polls every 500 ms, starting after 500 ms, until one branch cancels the timer. The task
     * runs on the Timer thread, so every dialog goes through runOnUiThread. That requires co to be
     * an Activity.
     */
    private static void EskTimer(final MusteriSecimi secimi, final Context co){
        // Reset so each wait, including a retry, starts its own count.
        Sayac=0;
        final ProgressDialog pd = new ProgressDialog(co);//this is to instantiate new progress dialog
        pd.setTitle("Gps Doğrulaması Bekleniyor...");
        pd.setMessage("Kordinat Mesafeleri Hesaplanıyor !");
        pd.setCancelable(false);
        pd.show();
        final Timer myTimer = new Timer(); // Create a new Timer
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.e("Hata", String.valueOf(modDeclare.DblGirilenLatitude));
                // A location settings problem ends the wait silently, with no dialog. The stale
                // location is cleared first.
                if (GpsSistemiAyarSorunu) {
                    if (mCurrentLocation!=null) mCurrentLocation.reset();
                    pd.dismiss();
                    myTimer.cancel();
                } else {
                    // The wait gives up when Sayac is exactly 20. If the customer has no stored
                    // coordinate and a latitude was read, saving is offered. Otherwise the "GPS
                    // unreachable" dialog is shown.
                    if (Sayac == 20) {
                        if (modDeclare.txtLatitude.trim().equalsIgnoreCase("")
                                && modDeclare.DblGirilenLatitude!=0
                        ) {
                            pd.dismiss();
                            myTimer.cancel();
                            ((Activity) co).runOnUiThread(new Runnable() {
                                public void run() {
                                    //MusteriKordinat Yoksa MusteriKordinatKaydet Geçiyoruz
                                    stopLocationUpdates();
                                    MusteriKordinatKaydet(secimi,co);
                                }
                            });
                        } else { //GpsKordinat Verisi Alınamıyor direk devam Edilsin Sorusu
                            myTimer.cancel();
                            pd.dismiss();
                            ((Activity) co).runOnUiThread(new Runnable() {
                                public void run() {
                                    //Gps Sistemine Ulasilamiyor
                                    stopLocationUpdates();
                                    GpsSistemineUlasilamiyor(co);
                                }
                            });
                        }
                    } else if (((modDeclare.DblGirilenLatitude!=0) && (modDeclare.DblGirilenLongitude!=0))) {//Gps Verisi Alındı Müsteri kordinat var mı ona bakıyoruz
                        // Kept as text for MusteriKordinatKaydet, which may save them as the
                        // customer's coordinates.
                        txtGirilenLatitude = String.valueOf(modDeclare.DblGirilenLatitude);
                        txtGirilenLongitude = String.valueOf(modDeclare.DblGirilenLongitude);
                        myTimer.cancel();
                        //Gps Da Alınan Veri Geçerli Ama Kordinat Veri Yok Direk Kayıt Edilsin Sorusu
                        if (modDeclare.txtLatitude.trim().equalsIgnoreCase("")) {
                            myTimer.cancel();
                            pd.dismiss();
                            ((Activity) co).runOnUiThread(new Runnable() {
                                public void run() {
                                    //MusteriKordinat Yoksa MusteriKordinatKaydet Geçiyoruz
                                    stopLocationUpdates();
                                    MusteriKordinatKaydet(secimi, co);
                                }
                            });
                        } else { //Kordinat Veri Var Devam
                            //Gps Da Alınan Veri Geçerli Kordinat De Veri Geçerli Kordinat Değerlerine Göre Sonuca Git
                            if (!modDeclare.txtLatitude.trim().equalsIgnoreCase("")){
                                // The stored text must parse as a number. Non-numeric text throws
                                // NumberFormatException on the Timer thread.
                                DblMusteriLatitude = Double.valueOf(modDeclare.txtLatitude);
                                DblMusteriLongitude = Double.valueOf(modDeclare.txtLongitude);
                            }
                            Mesafe = UtilBlt.MesafeFarkiBul(
                                    DblMusteriLatitude, DblMusteriLongitude
                                    , modDeclare.DblGirilenLatitude, modDeclare.DblGirilenLongitude);
                            // The distance is kept in the two-decimal form from the "###0.00"
                            // pattern. For example, 57.3 becomes "57.30", then 57.3. MusteriUzakta
                            // shows this value.
                            modDeclare.GpsHesaplananMesafe = Double.valueOf(UtilBlt.ParaFormat(Mesafe, "###0.00"));
                            // The comparison is strict, so a distance equal to GpsKontrolMetre
                            // still counts as near.
                            if (Mesafe > modDeclare.GpsKontrolMetre) {
                                ((Activity) co).runOnUiThread(new Runnable() {
                                    public void run() {
                                        //MusteriKordinat Var Ama Çok Uzaksa Gitmesin Mesajı
                                        stopLocationUpdates();
                                        MusteriUzakta(secimi, co);
                                    }//run
                                });
                                myTimer.cancel();
                                pd.dismiss();
                            } else {// GpsKontrolMetre'den daha yakın ise devam Edilsin
                                myTimer.cancel();
                                pd.dismiss();
                                ((Activity) co).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // GpsDurumu codes used in this file: 1 means checked and
                                        // near, 2 means far but the user continued, 0 means no GPS
                                        // reading.
                                        modDeclare.GpsDurumu=1;//Gps Aktif Ve Kontrol Etti Anlamında
                                        stopLocationUpdates();
                                        // The customer passed on is the static
                                        // SeciliGercekMusteri, not the secimi parameter.
                                        MusteriSecildi(SeciliGercekMusteri,co);
                                    }//run
                                });
                            }
                        }
                    }
                }
            }
        };
        myTimer.schedule(task, 500L, 500L);
    }

    /**
     * Only mode 3 lets the user continue despite the distance. Modes 1 and 2 offer only cancel or
     * retry. Any other mode shows nothing and the visit does not proceed.
     */
    protected static void MusteriUzakta(final MusteriSecimi secimi, final Context co) {
        if (modDeclare.intGpsKontrolVar == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(co);
            builder.setMessage("Kordinat Kayıtlarına Göre Müşteriye " + String.valueOf(modDeclare.GpsKontrolMetre) + " Mt ' den Daha Uzaktasınız(" + UtilBlt.ParaFormat(modDeclare.GpsHesaplananMesafe, "###0.00") + "Mt.)." + "Gps Kontrolü Bu Ziyareti Onaylamıyor.Eğer Müşteri Adresi Değişti İse Merkeze Bilgi Vermeli , Eski Koordinat Kaydının Silinmesini İstemelisiniz.Ne Yapmak İstersiniz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setPositiveButton("Devam Et", (di, i) -> {
                        try {
                            // Recorded before MusteriSecildi so the visit carries the
                            // far-but-continued status.
                            modDeclare.GpsDurumu=2;//2ise Gps Aktif Ve Kontrol Mesafesi Uzakmış Anlamında.
                            MusteriSecildi(SeciliGercekMusteri,co);
                            di.cancel();
                        } catch (Exception e) {
                            Toast.makeText(co, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("Vazgeç", (di, i) -> {
                        stopLocationUpdates();
                        di.cancel();
                    })
                    .setNeutralButton("Yeniden Dene", (di, i) -> {
                        // Retry restarts location updates and a fresh polling timer. The old timer
                        // was already cancelled when this dialog was raised.
                        di.cancel();
                        startLocationUpdates();
                        EskTimer(SeciliGercekMusteri, co);
                    });
            builder.create().show();
        }
        if ((modDeclare.intGpsKontrolVar == 1) || (modDeclare.intGpsKontrolVar == 2)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(co);
            builder.setMessage("Kordinat Kayıtlarına Göre Müşteriye " + String.valueOf(modDeclare.GpsKontrolMetre) + " Mt ' den Daha Uzaktasınız(" + UtilBlt.ParaFormat(modDeclare.GpsHesaplananMesafe, "###0.00") + "Mt.)." + "Gps Kontrolü Bu Ziyareti Onaylamıyor.Eğer Müşteri Adresi Değişti İse Merkeze Bilgi Vermeli , Eski Koordinat Kaydının Silinmesini İstemelisiniz.Ne Yapmak İstersiniz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setNegativeButton("Vazgeç", (di, i) -> {
                        stopLocationUpdates();
                        di.cancel();
                    })
                    .setNeutralButton("Yeniden Dene", (di, i) -> {
                        startLocationUpdates();
                        di.cancel();
                        EskTimer(SeciliGercekMusteri, co);
                    });
            builder.create().show();
        }
    }

    /**
     * Modes 2 and 3 allow continuing without GPS. Mode 1 only offers cancel or retry. Other modes
     * show nothing.
     */
    private static void GpsSistemineUlasilamiyor(final Context co) {
        if ((modDeclare.intGpsKontrolVar == 3) || (modDeclare.intGpsKontrolVar == 2)){
            AlertDialog.Builder builder = new AlertDialog.Builder(co);
            builder.setMessage("Gps Üzerinden Koordinat Bilgisi Alınamadı.Devam Edilsin mi ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setCancelable(false)
                    .setPositiveButton("Evet", (di, i) -> {
                        try {
                            // Continuing without a fix records GPS as passive with a zero
                            // distance.
                            modDeclare.GpsDurumu=0;//Gps Pasif Anlamında
                            modDeclare.GpsHesaplananMesafe=0;
                            MusteriSecildi(SeciliGercekMusteri,co);
                            stopLocationUpdates();
                            di.cancel();
                        } catch (Exception e) {
                            Toast.makeText(co,
                                    "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("Hayır", (di, i) -> {
                        stopLocationUpdates();
                        di.cancel();
                    })
                    .setNeutralButton("Yeniden Dene", (di, i) -> {
                        startLocationUpdates();
                        di.cancel();
                        EskTimer(SeciliGercekMusteri, co);
                    });
            builder.create().show();
        }
        // Mode 1 never lets a visit start without a GPS fix.
        if (modDeclare.intGpsKontrolVar == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(co);
            builder.setMessage("Gps Üzerinden Koordinat Bilgisi Alınamadı.Ne Yapmak İstiyorsunuz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setCancelable(false)
                    .setNegativeButton("Vazgeç", (di, i) -> {
                        stopLocationUpdates();
                        di.cancel();
                    })
                    .setNeutralButton("Yeniden Dene", (di, i) -> {
                        di.cancel();
                        EskTimer(SeciliGercekMusteri, co);
                    });
            builder.create().show();
        }
    }

    //------------GPS Kodları Ve Kontroller Biter ------------------

}
