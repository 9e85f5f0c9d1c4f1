package com.Renvotix.MobarchSahaSatis;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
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

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Customer screen: lists the customers by day, offers a search box and filters,
 * and handles GPS location updates with their permission and settings flow.
 *
 * Customer picker screen. The list is rebuilt from the local MusteriSatis table using the day tab,
 * the search box, the visit switch and the settings in modDeclare.
 *
 * Activity whose search box and switches, together with seciliGun and the flags in modDeclare,
 * decide which customers the list query returns.
 */
public class FrmMusteri  extends AppCompatActivity {

    /**
     * Request code given to startResolutionForResult when the location settings need a change, and
     * matched again in onActivityResult. The two places must use the same value, or the user's
     * answer to the settings dialog is not recognised and mRequestingLocationUpdates is not
     * cleared on a cancel.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    // location last updated time
    static String mLastUpdateTime;
    // Konum Yakalama için tanımlamalar
    // bunch of location related apis
    static FusedLocationProviderClient mFusedLocationClient;
    // Location settings and callback for location events.
    static SettingsClient mSettingsClient;
    /**
     * Built in init from the two interval constants with high accuracy. The same object is passed
     * to the settings check and to requestLocationUpdates, so the settings are checked against
     * exactly what is later requested.
     */
    static LocationRequest mLocationRequest;
    /**
     * Wraps mLocationRequest for checkLocationSettings in startLocationUpdates. It stays null
     * until init has run, so startLocationUpdates must not be reached before init.
     */
    static LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Created in init and passed to requestLocationUpdates. stopLocationUpdates removes updates by
     * this same object, so a start and its stop must see the same instance, which holds as long as
     * init is not called again in between.
     */
    static LocationCallback mLocationCallback;
    /**
     * Newest location handed over by the callback. updateLocationUI reads it and then resets it so
     * the same reading is not used twice, and EskTimer also resets it when the settings check has
     * failed.
     */
    static Location mCurrentLocation;
    // boolean flag to toggle the ui
    static Boolean mRequestingLocationUpdates = false;

    /**
     * Kept static so the button listeners built inside MenuAc can cancel it after they run. Each
     * MenuAc call that needs the store check builds a new dialog and replaces the earlier
     * reference.
     */
    static Dialog dialogMagazaDogrulama;
    /**
     * Clock text from UtilBlt.Saat, taken by init when a GPS attempt starts. updateLocationUI
     * compares it with mLastUpdateTime after removing the colons and accepts a reading only when
     * it is strictly later, so a reading delivered within the same second as init is not accepted.
     */
    static String KordinatDenemeSaati="";

    /**
     * Context used by the static location methods for toasts and as the owner of the task
     * listeners. BaseSecimi and onCreate set it, and startLocationUpdates, stopLocationUpdates and
     * the settings resolution cast it to Activity, so it must hold an Activity whenever those run.
     */
    static Context ActivityCo;

    /**
     * Customer handed to MusteriSecildi when a GPS check lets the visit proceed. Retry paths also
     * restart EskTimer with it.
     */
    static MusteriSecimi SeciliGercekMusteri;

    /**
     * Holds the last day value computed by MusteriOlustur. It follows Calendar.DAY_OF_WEEK (1 =
     * Sunday through 7 = Saturday), and 99 means no day filter. It is static, so every instance of
     * this screen shares it.
     */
    static int Gun;
    /**
     * Counts fixes accepted by updateLocationUI and EskTimer ticks without a fix. It is never reset in this class.
     */
    static int Sayac;
    /**
     * "0" is the default when no fix has been copied yet.
     */
    static String txtGirilenLatitude = "0";
    /**
     * Written together with txtGirilenLatitude by EskTimer once a non-zero position is seen, and
     * read together by MusteriKordinatKaydet when the user agrees to save. Both stay static, so
     * they keep the last customer's values until the next position overwrites them.
     */
    static String txtGirilenLongitude = "0";

    /**
     * Value in milliseconds passed to setInterval in init, so updates are asked for once a second.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    /**
     * Value in milliseconds passed to setFastestInterval in init. Both interval constants are read
     * only there.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;


    /**
     * Set true by the settings-check failure listener and back to false by its success listener.
     * EskTimer checks it on every tick and, while it is true, ends the wait silently with no
     * dialog, so the visit does not continue.
     */
    static boolean GpsSistemiAyarSorunu=false;
    /**
     * Stored customer coordinate parsed by EskTimer from modDeclare.txtLatitude and txtLongitude
     * before the distance is measured. Being static, both keep the previous customer's values
     * until EskTimer parses a new non-empty stored coordinate.
     */
    static double DblMusteriLatitude=0.0;
    static double DblMusteriLongitude=0.0;

    /**
     * Sheet view driven by sheetBehavior. The btnbottomac card toggles it between expanded and
     * collapsed.
     */
    LinearLayout bottom_sheet;
    /**
     * Card views used as buttons. btnZiyaret and btnSiparisiOlanlar flip their switches, whose
     * listeners rebuild the list, btnArama and btnKapatArama open and close the search panel, and
     * btnCariGuncelle starts the online customer refresh.
     */
    CardView btnSiparisiOlanlar,btnCariGuncelle,btnZiyaret,btnbottomac,btnArama,btnKapatArama;

    /**
     * Result of the server check in uzakYakinSor: 0 when either server answered and 1 when none
     * did. The background thread writes it before dismissing the progress dialog, and the dismiss
     * listener reads it to decide whether to go on.
     */
    int IslemYapma=0;
    int DenemeSayisi;
    /**
     * Progress counter for OnlineCariAl. It counts copied customer rows plus one closing step, and
     * is then set back to 0 for the balance pass that follows.
     */
    int PrgSayac;
    /**
     * Exception text from the OnlineCariAl worker thread, kept so the dismiss listener on the main
     * thread can show it in its toast.
     */
    String hataMesaji;
    AppCompatTextView lblBaslik;

    /**
     * Connection string chosen by OnlineCariAl from modDeclare.uzakBaglanilacak: the local one
     * when the local server answered, the remote one otherwise.
     */
    String conStr="";
    LinearLayoutCompat pnlArama;
    TabLayout tabGunler;

    AppCompatButton btnMusteriAc;
    /**
     * chkZiyaret limits both list builders to customers whose ZiyaretKaydi is blank after
     * trimming. swBekleyenSiparisiOlanlar limits MusteriOlusturGunluk to customers with open
     * pending-order lines, and only when pending-order tracking is on.
     */
    SwitchCompat chkZiyaret,swBekleyenSiparisiOlanlar;
    BottomSheetBehavior sheetBehavior;

    /**
     * Maximum for the OnlineCariAl progress bar: the server's customer count plus one, the extra
     * step standing for the end of the copy. For example, 250 customers give a maximum of 251.
     */
    int KayitSayisi=1;

    TextInputEditText txtMusteriUnvan;

    /**
     * Becomes true only when the OnlineCariAl worker has finished every step without an exception.
     * The dismiss listener reads it to choose between rebuilding the list and showing hataMesaji.
     */
    boolean veriAlmaIslemiTamamlandi=false;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    ProgressDialog pd;
    /**
     * Server result from which OnlineCariAl reads the customer count. The worker thread declares a
     * local variable of the same name for the row copy, so the two are separate objects.
     */
    ResultSet tbStokSatis;
    /**
     * Every rebuild in this class gives it a new MusteriSecimiBase adapter and a new
     * LinearLayoutManager, rather than updating the existing adapter.
     */
    RecyclerView lstMusteriler;
    /**
     * Chooses the weekday column for the query: 1 Pazar, 2 Pazartesi, 3 Sali, 4 Carsamba, 5
     * Persembe, 6 Cuma, 7 Cumartesi. 8 and any other value list customers from all days. Being
     * static, the value is shared by every instance of this screen and survives its recreation
     * within the process.
     */
    static int seciliGun=0;
   /**
    * Chooses the dialog title and the fourth challenge number in SifreliMusteriSecimiYap: 1, 2 or
    * 3 each have their own title and offset. With any other value, such as the starting 0, no
    * title is set and the fourth field is shown empty.
    */
   static int SifreCagiranBolum=0;
    /**
     * Weekday names starting from Sunday, so index plus one equals the Calendar DAY_OF_WEEK value
     * of each name.
     */
    String[] GunlerListesi=new String[]{"Pazar","Pazartesi","Salı","Çarşamba","Perşembe","Cuma","Cumartesi"};
    /**
     * The same seven names with an all-days entry appended at index 7.
     */
    String[] GunlerListesiHepsi=new String[]{"Pazar","Pazartesi","Salı","Çarşamba","Perşembe","Cuma","Cumartesi","Tüm Günler"};
    /**
     * Search field names in the order of MusteriAramaFiltreIndex 0 to 5, the same order the two
     * list builders use to pick the searched column and that showPopup uses for its items.
     */
    String[] AramaListesi=new String[]{"Kod","Ünvan","Tabela","İl","İlçe","Barkod"};
    /**
     * Position of the last tab accepted by the tab listener. When route-order tracking refuses tab
     * 0, the listener selects this tab again instead.
     */
    int SonSeciliTab=0;
    /**
     * Writable local database used by the OnlineCariAl worker. It is opened, used inside a
     * transaction and closed several times in one run, and the catch block closes whichever
     * instance is still open.
     */
    SQLiteDatabase satisDb;
    /**
     * Distance returned by UtilBlt.MesafeFarkiBul between the stored customer coordinate and the
     * current position. EskTimer compares it with modDeclare.GpsKontrolMetre and stores a rounded
     * copy for the too-far dialog.
     */
    static double Mesafe;
    //progress dialog box
    static ProgressDialog progressDialog;

    /**
     * Guard raised only around the programmatic setChecked in onCreate. While it is true the
     * pending-order switch listener returns before rebuilding the list.
     */
    boolean YeniGeldi=false;



    /**
     * Entry point when a customer is picked. The four position globals are cleared first so that
     * no earlier reading counts, MusteriBul then loads the stored coordinate and locks, and only
     * after that is the direct path or the GPS path chosen. Any intGpsKontrolVar other than 0
     * starts location updates and the EskTimer wait, which casts context to Activity.
     */
    public static void BaseSecimi(Context context,final MusteriSecimi secilenMusteri){

        // Zeroing these makes EskTimer treat the position as unknown until updateLocationUI stores
        // a new reading. The Yazilacak copies are written again only in MusteriSecildi, from
        // whatever the DblGirilen values hold at that moment.
        modDeclare.DblGirilenLatitude=0.0;
        modDeclare.DblGirilenLongitude=0.0;
        modDeclare.DblGirilenLatitudeYazilacak=0.0;
        modDeclare.DblGirilenLongitudeYazilacak=0.0;


        // Set here as well as in onCreate, so the static location methods run against the context
        // that made this pick.
        ActivityCo=context;

        // Kept static because the dialogs raised later by EskTimer, MusteriUzakta and
        // GpsSistemineUlasilamiyor pass this object to MusteriSecildi and to retries, and MenuAc
        // reads its store barcode.
        SeciliGercekMusteri =secilenMusteri;

        // Fills modDeclare.txtLatitude and txtLongitude, which EskTimer and updateLocationUI
        // compare the current position against, together with the route order and lock fields.
        MusteriBul(secilenMusteri.getMusteriKod(),context);

        // MusteriZorunluStokBul later looks up the required stock item by this code, so it must be
        // set before any path reaches MenuEkraninaGec.
        modDeclare.SecilenAsilMusteri=secilenMusteri.getMusteriKod();

       // With 0 the GPS check is skipped and the visit continues at once. GpsDurumu is not written
       // on this path, so it keeps whatever value an earlier pick left.
       if(modDeclare.intGpsKontrolVar==0){
           MusteriSecildi(secilenMusteri,context);
        }else {

           // Set again right before init because startLocationUpdates, reached through init, casts
           // ActivityCo to Activity for its listeners.
           ActivityCo=context;
           // init records the attempt time, builds the request and asks for the location
           // permission. Updates only begin after both the permission and the settings check pass,
           // which happens later and asynchronously.
           init(context);

           // The poll starts at once and does not wait for the permission answer, so its count of
           // ticks without a position already runs while the permission prompt is open.
           EskTimer(SeciliGercekMusteri,context);
       }
    }
    static Handler handler=new Handler();


    // Returns true when no earlier customer on today's route is still unvisited.
    private static boolean rootKontrol(int sira,String yanfonksiyonMusteriKod,Context context) {

        // Escape quotes for the SQL string literal
        if (yanfonksiyonMusteriKod != null) {
            yanfonksiyonMusteriKod = yanfonksiyonMusteriKod.replace("'", "''");
        }

        // The day column tested is picked from Gun, which MusteriOlustur sets from the device
        // weekday. Each of the values 1 to 7 has its own query that finds this customer's Sira on
        // that day's route.
        String sqlSira="";
        // Gun follows Calendar.DAY_OF_WEEK, so 1 selects the Pazar column and 7 the Cumartesi
        // column, matching the order used in MusteriOlustur.
        if(Gun==1) {
            sqlSira="Select Sira From MusteriSatis Where txtMusteriKod = '" + yanfonksiyonMusteriKod + "'   AND Pazar = 1";
        }
        if (Gun==2){
            sqlSira="Select Sira From MusteriSatis Where txtMusteriKod = '" + yanfonksiyonMusteriKod + "'   AND Pazartesi = 1";

        }
        if (Gun==3){
            sqlSira="Select Sira From MusteriSatis Where txtMusteriKod = '" + yanfonksiyonMusteriKod + "'   AND Sali = 1";

        }
        if (Gun==4){
            sqlSira="Select Sira From MusteriSatis Where txtMusteriKod = '" + yanfonksiyonMusteriKod + "'   AND Carsamba = 1";

        }
        if (Gun==5){
            sqlSira="Select Sira From MusteriSatis Where txtMusteriKod = '" + yanfonksiyonMusteriKod + "'   AND Persembe = 1";

        }
        if (Gun==6){
            sqlSira="Select Sira From MusteriSatis Where txtMusteriKod = '" + yanfonksiyonMusteriKod + "'   AND Cuma = 1";

        }
        if (Gun==7){
            sqlSira="Select Sira From MusteriSatis Where txtMusteriKod = '" + yanfonksiyonMusteriKod + "'   AND Cumartesi = 1";

        }

        Cursor sqliteQuery;
        // The cursor holds this customer's Sira on today's route when the customer is listed for
        // that day.
        sqliteQuery= UtilBlt.readSqliteTableReturnCursor(sqlSira, context);

        // When the customer is on today's route, its Sira replaces the sira argument and is also
        // saved in modDeclare.RootSira. Otherwise the argument is kept, which is the value
        // MusteriBul loaded.
        if(sqliteQuery.getCount()>0){
            sqliteQuery.moveToFirst();
            sira=sqliteQuery.getInt(0);
            modDeclare.RootSira=sira;
        }
        sqliteQuery.close();

        // Counts the other customers on the same day that come earlier in the route and still have
        // a blank ZiyaretKaydi. For example, picking Sira 5 while the customer at Sira 3 is still
        // blank gives a count of 1, and the method returns false.
        String sqlFinal="";

        if(Gun==1) {
            sqlFinal="Select count(*) From MusteriSatis Where txtMusteriKod <> '" + yanfonksiyonMusteriKod + "' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Pazar = 1 AND Sira < "+sira;
        }
        if (Gun==2){
            sqlFinal="Select count(*) From MusteriSatis Where txtMusteriKod <> '" + yanfonksiyonMusteriKod + "' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Pazartesi = 1 AND Sira < "+sira;
        }
        if (Gun==3){
            sqlFinal="Select count(*) From MusteriSatis Where txtMusteriKod <> '" + yanfonksiyonMusteriKod + "' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Sali = 1 AND Sira < "+sira;
        }
        if (Gun==4){
            sqlFinal="Select count(*) From MusteriSatis Where txtMusteriKod <> '" + yanfonksiyonMusteriKod + "' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Carsamba = 1 AND Sira < "+sira;
        }
        if (Gun==5){
            sqlFinal="Select count(*) From MusteriSatis Where txtMusteriKod <> '" + yanfonksiyonMusteriKod + "' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Persembe = 1 AND Sira < "+sira;
        }
        if (Gun==6){
            sqlFinal="Select count(*) From MusteriSatis Where txtMusteriKod <> '" + yanfonksiyonMusteriKod + "' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Cuma = 1 AND Sira < "+sira;
        }
        if (Gun==7){
            sqlFinal="Select count(*) From MusteriSatis Where txtMusteriKod <> '" + yanfonksiyonMusteriKod + "' AND length(RTRIM(ZiyaretKaydi)) = 0  AND Cumartesi = 1 AND Sira < "+sira;
        }

        // count(*) always yields one row, so the loop reads that single value, and adet2 stays 0
        // only when there really are no earlier blank stops.
        Cursor sqliteQuery2;
        int adet2 = 0;
        sqliteQuery2 = UtilBlt.readSqliteTableReturnCursor(sqlFinal, context);
        while (sqliteQuery2.moveToNext()) {
            adet2=sqliteQuery2.getInt(0);
        }
        sqliteQuery2.close();

        // No earlier unvisited stop means the pick follows the route order.
        if(adet2==0)
            return true;

        return false;
    }

    /**
     * Continues a visit once any GPS check has passed. It reloads the customer, copies the current
     * position into the Yazilacak coordinates, applies the route-order rule when RootSirasiTakip
     * is 1 and opens the next screen. Picks out of route order go to SifreliMusteriSecimiYap
     * instead.
     */
    private static void MusteriSecildi(MusteriSecimi secilenMusteri,Context context) {

        // The code is also held in modDeclare.txtMusteriKodYedek, the same field
        // MusteriKordinatKaydet writes before its save.
        modDeclare.txtMusteriKodYedek=secilenMusteri.getMusteriKod();
        // MusteriBul runs again so its globals, including RootSira, belong to this customer even
        // when the call comes from a retry or continue button long after BaseSecimi.
        MusteriBul(secilenMusteri.getMusteriKod(), context);
        // SiparisGonderenForm is reset to 0 on every selection that reaches this point.
        modDeclare.SiparisGonderenForm = 0;


        // Copies the position taken during the GPS wait. On the intGpsKontrolVar 0 path,
        // BaseSecimi has just zeroed the source values, so zeros are copied.
        modDeclare.DblGirilenLatitudeYazilacak = modDeclare.DblGirilenLatitude;
        modDeclare.DblGirilenLongitudeYazilacak = modDeclare.DblGirilenLongitude;

       // With route tracking on, rootKontrol decides whether this customer is the next unvisited
       // stop of the day.
       if(modDeclare.RootSirasiTakip==1) {

           // modDeclare.RootSira was loaded by MusteriBul just above and is only used when
           // rootKontrol finds no Sira for today.
           if (rootKontrol(modDeclare.RootSira, secilenMusteri.getMusteriKod(), context)) {
               // PenetrasyonYapacak values other than 0 and 2 open FrmPenetrasyonBos first. With 0
               // or 2 the choice falls to intMusteriKod.
               if (modDeclare.PenetrasyonYapacak != 0 && modDeclare.PenetrasyonYapacak != 2) {

                   PenetrasyonAc(context);

               } else {
                   // intMusteriKod comes from position 33 of the customer row. The value 1 opens
                   // FrmAltHesap with FirmaCagiran set to 1, and any other value goes to MenuAc.
                   if (modDeclare.intMusteriKod != 1) {
                       MenuAc(context);
                   } else {
                       modDeclare.FirmaCagiran = 1;
                       FirmaAc(context);
                   }
               }
           }else{
               // An out-of-order pick must pass the code dialog before it can continue; a wrong or
               // empty code leaves the visit unstarted.
               SifreliMusteriSecimiYap(context);
           }
       }else{
           // Without route tracking the same three-way choice is made directly, with no order
           // check.
           if (modDeclare.PenetrasyonYapacak != 0 && modDeclare.PenetrasyonYapacak != 2) {

               PenetrasyonAc(context);

           } else {
               if (modDeclare.intMusteriKod != 1) {
                   MenuAc(context);
               } else {
                   modDeclare.FirmaCagiran = 1;
                   FirmaAc(context);
               }
           }
       }

    }

    /**
     * Starts FrmAltHesap, looked up by class name. A class that cannot be found shows a toast
     * instead of throwing.
     */
    private static void FirmaAc(Context context) {
        String intentName;
        Intent intent;
        intentName = "com.Renvotix.MobarchSahaSatis.FrmAltHesap";
        try {
            // Class.forName resolves the screen at run time, so a renamed class is only noticed
            // here, as the toast, and not at build time.
            Class<?> myClass = Class.forName(intentName);
            intent = new Intent(context, myClass);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Toast.makeText(context, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a challenge-and-response dialog. Three numbers built from the current second, minute
     * and hour are displayed, and the user must type three other numbers built from the same clock
     * readings. Only an exact match of all three continues to the next screen.
     */
    private static void SifreliMusteriSecimiYap(Context co) {
        try {


            // A Dialog needs a window-owning context, so co must be an Activity for show to
            // succeed.
            final Dialog dialog=new Dialog(co);
            dialog.setContentView(R.layout.sifre);
            // Full width and content height; the transparent window background lets the layout
            // draw its own shape.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The title follows SifreCagiranBolum: 1 for an out-of-order customer, 2 for selecting
            // without GPS, 3 for saving a new coordinate.
            if(SifreCagiranBolum==1)
                dialog.setTitle("Sira Dışı Müşteri Seçmek İçin Şifre");
            if(SifreCagiranBolum==2)
                dialog.setTitle("Gps Olmadan Müşteri Seçmek İçin Şifre");
            if(SifreCagiranBolum==3)
                dialog.setTitle("Nokta Yeni Koordinat Kaydet");





            // Four display fields for the challenge numbers.
            TextView txt1=(TextView)dialog.findViewById(R.id.Sifre_txtSifre1);
            TextView txt2=(TextView)dialog.findViewById(R.id.Sifre_txtSifre2);
            TextView txt3=(TextView)dialog.findViewById(R.id.Sifre_txtSifre3);
            TextView txt4=(TextView)dialog.findViewById(R.id.Sifre_txtSifre4);

            // Final so the click listener can read what the user typed into the three answer
            // fields.
            final TextView txtMerkezSifre1=(TextView)dialog.findViewById(R.id.Sifre_MerSif1);
            final TextView txtMerkezSifre2=(TextView)dialog.findViewById(R.id.Sifre_MerSif2);
            final TextView txtMerkezSifre3=(TextView)dialog.findViewById(R.id.Sifre_MerSif3);



            // The only button; the dialog itself stays cancelable through back or an outside tap.
            Button btnOnayla=(Button)dialog.findViewById(R.id.Sifre_ButonOnay);

            // Challenge codes shown to the user, derived from the current time
            String SifreBir=String.valueOf((Integer.valueOf(UtilBlt.Now("ss"))+66)*3);
            // Example: at 14:25:10 the three numbers shown are (10+66)*3 = 228, (25+84)*7 = 763
            // and (14+75)*9 = 801.
            String SifreIki=String.valueOf((Integer.valueOf(UtilBlt.Now("mm"))+84)*7);
            String SifreUc=String.valueOf((Integer.valueOf(UtilBlt.Now("HH"))+75)*9);
            String SifreDort="";
            // The fourth number is the current second plus 4, 5 or 9, depending on
            // SifreCagiranBolum.
            if(SifreCagiranBolum==1)
                SifreDort=String.valueOf(Integer.valueOf(UtilBlt.Now("ss"))+4);
            if(SifreCagiranBolum==2)
                SifreDort=String.valueOf(Integer.valueOf(UtilBlt.Now("ss"))+5);
            if(SifreCagiranBolum==3)
                SifreDort=String.valueOf(Integer.valueOf(UtilBlt.Now("ss"))+9);


            // Expected answers from the center
            final int AlinanSaniye=(Integer.valueOf(UtilBlt.Now("ss"))+75)*5;
            // The expected answers are taken once when the dialog opens and held as finals, so the
            // time at which the button is pressed does not change them.
            final int AlinanDakika=(Integer.valueOf(UtilBlt.Now("mm"))+47)*4;
            final int AlinanSaat=(Integer.valueOf(UtilBlt.Now("HH"))+59)*6;

            // Only the challenge values are shown; the expected answers never appear in the
            // dialog.
            txt1.setText(SifreBir);
            txt2.setText(SifreIki);
            txt3.setText(SifreUc);
            txt4.setText(SifreDort);

            btnOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The fields are read on every press and are not cleared after a wrong entry,
                    // so the user can correct them.
                    String Deger1=txtMerkezSifre1.getText().toString();
                    String Deger2=txtMerkezSifre2.getText().toString();
                    String Deger3=txtMerkezSifre3.getText().toString();



                    // Any empty field stops here with a warning and leaves the dialog open.
                    if(Deger1.equalsIgnoreCase("") || Deger2.equalsIgnoreCase("") || Deger3.equalsIgnoreCase("")){
                        UtilBlt.MsgBox("Şifre Bölümleri Boş Olamaz !","Uyarı",co);
                        return;
                    }

                    // The texts must be plain digits for Integer.valueOf to parse them.
                    int intDeger1=Integer.valueOf(Deger1);
                    int intDeger2=Integer.valueOf(Deger2);
                    int intDeger3=Integer.valueOf(Deger3);

                    // All three numbers must match; any mismatch warns and leaves the dialog open
                    // for another try.
                    if(intDeger1!=AlinanSaniye || intDeger2!=AlinanDakika || intDeger3!=AlinanSaat){
                        UtilBlt.MsgBox("Hatalı Şifre Girdiniz ! Yeniden Giriniz !","Uyarı",co);
                        return;
                    }

                    // On success the same routing as the in-order path of MusteriSecildi runs, and
                    // the dialog closes only after the next screen has been started.
                    if (modDeclare.PenetrasyonYapacak != 0 && modDeclare.PenetrasyonYapacak != 2) {

                        PenetrasyonAc(co);

                    } else {
                        if (modDeclare.intMusteriKod != 1) {
                            MenuAc(co);
                        } else {
                            modDeclare.FirmaCagiran = 1;
                            FirmaAc(co);
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            Toast.makeText(co, "Hata : "+ e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the next screen, but first asks for the store code when the picked customer has Bayimi
     * set, EgeTavBayisidir is on and the customer has a barcode. The typed code must equal the
     * stored barcode apart from letter case.
     */
    private static void MenuAc(Context co) {

        // Bayimi is 1 for rows whose KayitTipi is Y, as the list builders in this class set it, so
        // the check only applies to those customers.
        if(SeciliGercekMusteri.getBayimi()!=0 && modDeclare.EgeTavBayisidir!=0 && !SeciliGercekMusteri.getBarkod().equalsIgnoreCase("")){

            try {
                dialogMagazaDogrulama = new Dialog(co);
                dialogMagazaDogrulama.setContentView(R.layout.magazadogrulama);
                dialogMagazaDogrulama.setTitle("Mağaza Doğrulama");
                // Not cancelable, so the dialog closes only through its two buttons.
                dialogMagazaDogrulama.setCancelable(false);
                dialogMagazaDogrulama.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                CardView btnDogrula = (CardView) dialogMagazaDogrulama.findViewById(R.id.magazadogrulama_btnDogrula);
                final EditText txtMagazaKodu = (EditText)dialogMagazaDogrulama.findViewById(R.id.magazadogrulama_txtMagazaKodu);
                CardView btnCikis = (CardView) dialogMagazaDogrulama.findViewById(R.id.magazadogrulama_btnIptal);

                AppCompatTextView magazadogrulama_lblMusteri = (AppCompatTextView)dialogMagazaDogrulama.findViewById(R.id.magazadogrulama_lblMusteri);
                final AppCompatTextView txtDurum = (AppCompatTextView)dialogMagazaDogrulama.findViewById(R.id.magazadogrulama_lblDurum);
                magazadogrulama_lblMusteri.setText(SeciliGercekMusteri.getMusteriUnvan());



                btnCikis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the dialog; no screen opens and the visit does not
                        // continue.
                        dialogMagazaDogrulama.cancel();
                    }
                });

                btnDogrula.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The typed text is compared without trimming, so a trailing space makes
                        // it fail.
                        if(txtMagazaKodu.getText().toString().equalsIgnoreCase(SeciliGercekMusteri.getBarkod())){

                            dialogMagazaDogrulama.cancel();
                            MenuEkraninaGec(co);
                        }else{
                            // A wrong code keeps the dialog open, shows the status line and plays
                            // the shake animation on it.
                            txtDurum.setText("Mağaza kodu eşleşmedi.");
                            txtDurum.setVisibility(View.VISIBLE);
                            Animation shake = AnimationUtils.loadAnimation(co, R.anim.shake);
                            txtDurum.startAnimation(shake);
                        }

                    }
                });

                dialogMagazaDogrulama.show();

            } catch (Exception e) {
                Toast.makeText(co, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }

        }else{
            // Without the store check the next screen opens directly.
            MenuEkraninaGec(co);
        }


    }

    /**
     * Opens FrmDolapBarkod when this customer holds a required stock item in EmanetMiktarCihaz,
     * and FrmMenu otherwise.
     */
    private static void MenuEkraninaGec(Context context) {
        String intentName;
        Intent intent;
        // MusteriZorunluStokBul also stores the stock code it found, or an empty string, in
        // modDeclare.txtZorunluStokKodu before the screen starts.
        if(MusteriZorunluStokBul(context).equals("T")) {
            intentName = "com.Renvotix.MobarchSahaSatis.FrmDolapBarkod";
            try {
                Class<?> myClass = Class.forName(intentName);
                intent = new Intent(context, myClass);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                Toast.makeText(context, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }else {

            intentName = "com.Renvotix.MobarchSahaSatis.FrmMenu";
            try {
                Class<?> myClass = Class.forName(intentName);
                intent = new Intent(context, myClass);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                Toast.makeText(context, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts FrmPenetrasyonBos by class name, with a toast if the class cannot be found.
     */
    private static void PenetrasyonAc(Context co) {
        Intent intent;
        String intentName;
        intentName = "com.Renvotix.MobarchSahaSatis.FrmPenetrasyonBos";
        try {
            Class<?> myClass = Class.forName(intentName);
            intent = new Intent(co, myClass);
            co.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Toast.makeText(co, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns "T" when at least one required stock row matches the selected customer and "Iptal"
     * otherwise. It also records the first matching stock code, or an empty string, in modDeclare.
     */
    private static String MusteriZorunluStokBul(Context context) {

        Cursor Musterioku;
        // Because WHERE tests Sts.intZorunluStok = 1, rows with no StokSatis match drop out, so
        // only stock codes present in StokSatis with that flag count.
        Musterioku = UtilBlt.readSqliteTableReturnCursor("Select Emn.txtStokKod as txtStokKod " +
                "From EmanetMiktarCihaz Emn " +
                "LEFT JOIN StokSatis Sts ON Emn.txtStokKod = Sts.txtStokKod " +
                "Where Emn.txtMusteriKod = '" + modDeclare.SecilenAsilMusteri.trim().replace("'", "''") + "' " +
                "AND Sts.intZorunluStok = 1 ", context);

        String deger = "Iptal";
        if (Musterioku.getCount() > 0) {
            // Only the first row's code is kept when several match.
            Musterioku.moveToFirst();
            modDeclare.txtZorunluStokKodu=Musterioku.getString(0);
            deger = "T";
        } else {
            modDeclare.txtZorunluStokKodu="";
        }

        return deger;

    }

    /**
     * Loads one customer's route order, sales locks and warning levels, stored coordinates and
     * main-account code from MusteriSatis into modDeclare, where the rest of the selection flow
     * reads them.
     */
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
            // The coordinate columns are looked up by name, so they do not depend on column order.
            // The trim calls require both columns to be non-NULL.
            modDeclare.txtLatitude = cs.getString(cs.getColumnIndex("txtLatitude"));
            modDeclare.txtLatitude = modDeclare.txtLatitude.trim();
            modDeclare.txtLongitude = cs.getString(cs.getColumnIndex("txtLongitude"));
            modDeclare.txtLongitude = modDeclare.txtLongitude.trim();
            // Without BagliCariVar == 1, any main-account code in the row is ignored and both
            // main-account fields are cleared.
            if (modDeclare.BagliCariVar == 1) {
                // Position 38 is read as the main-account code. txtAnaCariUnvan is not touched in
                // this branch, so it keeps its earlier value.
                modDeclare.txtAnaCariKod = cs.getString(38);
                modDeclare.txtAnaCariKod = modDeclare.txtAnaCariKod.trim();
            } else {
                modDeclare.txtAnaCariKod = "";
                modDeclare.txtAnaCariUnvan = "";
            }
        }
        cs.close();
    }

    //------------GPS Kodları Ve Kontroller Başlıyor ------------
    /**
     * The code is copied to txtMusteriKodYedek because the button handler runs later, after the
     * dialog is answered. The coordinates saved are the text values set by EskTimer, or "0" if
     * none were set.
     */
    protected static void MusteriKordinatKaydet(MusteriSecimi secilen, final Context co) {
        modDeclare.txtMusteriKodYedek = secilen.getMusteriKod();
        // Not cancelable, so one of the two buttons must be chosen before the screen can be used
        // again.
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
                            // The customer row is updated first, so later coordinate checks read
                            // the new value without a new download.
                            UtilBlt.executeQueryLocal("UPDATE MusteriSatis "
                                            + "SET txtLatitude =  '" + modDeclare.txtGirilenLatitude + "', txtLongitude = '" + modDeclare.txtGirilenLongitude + "' "
                                            + "WHERE txtMusteriKod  = '" + kod + "'"
                                    , co);
                            // Delete before insert, so MusteriKoordinat holds one row per customer
                            // code.
                            UtilBlt.executeQueryLocal("DELETE FROM MusteriKoordinat "
                                            + " WHERE txtMusteriKod = '" + kod + "'"
                                    , co);
                            // The new row is inserted after the delete above, with the same
                            // escaped code and the two text coordinates.
                            UtilBlt.executeQueryLocal("INSERT INTO MusteriKoordinat (txtMusteriKod, txtLatitude, txtLongitude) "
                                            + "VALUES "
                                            + "('" + kod + "', '" + modDeclare.txtGirilenLatitude + "', '" + modDeclare.txtGirilenLongitude + "')"
                                    , co);
                            // This clean-up covers every customer, not only this one. It removes
                            // coordinates stored as the literal text 'null'.
                            UtilBlt.executeQueryLocal("DELETE FROM MusteriKoordinat "
                                            + " WHERE txtLatitude = 'null'"
                                    , co);
                            // Rows whose latitude is the text null are blanked, so their next GPS
                            // check sees no stored coordinate and offers saving again.
                            UtilBlt.executeQueryLocal("UPDATE MusteriSatis "
                                            + "SET txtLatitude =  '', txtLongitude = '' "
                                            + "WHERE txtLatitude  = 'null'"
                                    , co);
                            // Shown only when every statement above ran without an exception.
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
                    // Declining stops updates and saves nothing. No screen is opened from here, so
                    // the visit does not continue.
                    stopLocationUpdates();
                    di.cancel();
                });
        builder.create().show();
    }

    /**
     * Must run before EskTimer. The callback stores the newest fix and its time, then hands it to
     * updateLocationUI.
     */
    public static void init(Context context){
        // Taken before the request is built, so only readings whose update time is later than this
        // second are accepted by updateLocationUI.
        KordinatDenemeSaati = UtilBlt.Saat();
        // Both clients are created from the given context each time init runs.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mSettingsClient = LocationServices.getSettingsClient(context);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation is the most recent fix in this batch.
                mCurrentLocation = locationResult.getLastLocation();
                // The delivery time uses the same clock text format as KordinatDenemeSaati, which
                // updateLocationUI compares against.
                mLastUpdateTime = UtilBlt.Saat();
                updateLocationUI();
            }
        };
        // This starts as false on every init, whatever the previous state.
        mRequestingLocationUpdates = false;
        // The request object is built with its no-argument constructor and configured through the
        // setters below.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // PRIORITY_HIGH_ACCURACY asks for the most accurate location the device can supply.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The settings request carries the same location request, so the check tests what will
        // actually be asked for.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        // The permission step runs last, after every object it will use has been created.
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
        // Not cancelable, so the progress dialog goes away only when a branch of the task
        // dismisses it.
        final ProgressDialog pd = new ProgressDialog(co);//this is to instantiate new progress dialog
        pd.setTitle("Gps Doğrulaması Bekleniyor...");
        pd.setMessage("Kordinat Mesafeleri Hesaplanıyor !");
        pd.setCancelable(false);
        pd.show();
        // Each call makes its own Timer, and every branch that ends the wait cancels that timer. A
        // retry therefore starts a fresh timer.
        final Timer myTimer = new Timer(); // Create a new Timer
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The current latitude is logged at error level on every tick.
                Log.e("Hata", String.valueOf(modDeclare.DblGirilenLatitude));
                // A location settings problem ends the wait silently, with no dialog. The stale
                // location is cleared first.
                if (GpsSistemiAyarSorunu) {
                    if (mCurrentLocation!=null) mCurrentLocation.reset();
                    pd.dismiss();
                    myTimer.cancel();
                } else {
                    // The wait gives up when Sayac reaches 20. If the customer has no stored
                    // coordinate and a latitude was read, saving is offered. Otherwise the "GPS
                    // unreachable" dialog is shown.
                    if (Sayac >= 20) {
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
                        // The timer is cancelled as soon as both coordinates are non-zero, before
                        // either outcome is chosen, so this tick is the last.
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
                            // MesafeFarkiBul receives the stored customer point first and the
                            // current position second.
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
                                // The dialog work is posted to the main thread first, and the
                                // timer and progress dialog are closed afterwards on the Timer
                                // thread.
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
                    } else {
                        // No usable fix on this tick, so the wait moves closer to its limit.
                        Sayac++;
                    }
                }
            }
        };
        // First run after 500 ms, then every 500 ms. With no usable position, ticks 1 to 20 raise
        // Sayac to 20 and tick 21, about 10.5 seconds after the start, gives up. updateLocationUI
        // also raises Sayac for each accepted reading.
        myTimer.schedule(task, 500L, 500L);
    }

    /**
     * Only mode 3 lets the user continue despite the distance. Modes 1 and 2 offer only cancel or
     * retry. Any other mode shows nothing and the visit does not proceed.
     */
    protected static void MusteriUzakta(final MusteriSecimi secimi, final Context co) {
        if (modDeclare.intGpsKontrolVar == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(co);
            // The message shows the limit and the rounded distance, for example a limit of 50 and
            // a distance of 57.30.
            builder.setMessage("Kordinat Kayıtlarına Göre Müşteriye " + String.valueOf(modDeclare.GpsKontrolMetre) + " Mt ' den Daha Uzaktasınız(" + UtilBlt.ParaFormat(modDeclare.GpsHesaplananMesafe, "###0.00") + "Mt.)." + "Gps Kontrolü Bu Ziyareti Onaylamıyor.Eğer Müşteri Adresi Değişti İse Merkeze Bilgi Vermeli , Eski Koordinat Kaydının Silinmesini İstemelisiniz.Ne Yapmak İstersiniz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setPositiveButton("Devam Et", (di, i) -> {
                        // Continue is offered only in mode 3, which accepts the visit even though
                        // the distance check failed.
                        try {
                            // Recorded before MusteriSecildi so the visit carries the
                            // far-but-continued status.
                            modDeclare.GpsDurumu=2;//2ise Gps Aktif Ve Kontrol Mesafesi Uzakmış Anlamında.
                            // The customer passed on is SeciliGercekMusteri, which BaseSecimi set,
                            // rather than the secimi parameter.
                            MusteriSecildi(SeciliGercekMusteri,co);
                            di.cancel();
                        } catch (Exception e) {
                            Toast.makeText(co, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("Vazgeç", (di, i) -> {
                        // Cancel stops updates and leaves the visit unstarted.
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
        // Modes 1 and 2 get the same message but without a continue button.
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
                        // Updates were stopped when this dialog was raised, so a retry must
                        // restart them before EskTimer polls again.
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
            // Not cancelable, so one of the three buttons must be chosen.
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
                            // Updates are stopped after MusteriSecildi has already started the
                            // next screen.
                            stopLocationUpdates();
                            di.cancel();
                        } catch (Exception e) {
                            Toast.makeText(co,
                                    "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("Hayır", (di, i) -> {
                        // Declining stops updates and leaves the visit unstarted.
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
                        // Updates were stopped when this dialog was raised, so retry restarts them
                        // first.
                        startLocationUpdates();
                        di.cancel();
                        EskTimer(SeciliGercekMusteri, co);
                    });
            builder.create().show();
        }
    }
    //------------GPS Kodları Ve Kontroller Biter ------------------

    /**
     * Copies the latest fix into modDeclare.DblGirilenLatitude and DblGirilenLongitude and sets
     * modDeclare.GpsHesaplananMesafeGoogle. Every path that does not accept a fix writes 0.0 to
     * both coordinates, so callers read 0,0 as "no usable position".
     */
    private static void updateLocationUI() {
        // Called from the location callback and from both settings listeners in
        // startLocationUpdates.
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
                    // A second Location holds the stored customer coordinate so that distanceTo
                    // can measure against it; the provider text is only a label.
                    Location newLocation = new Location("newlocation");
                    // Both stored fields must hold numeric text for Double.valueOf.
                    newLocation.setLatitude(Double.valueOf(modDeclare.txtLatitude));
                    newLocation.setLongitude(Double.valueOf(modDeclare.txtLongitude));
                    // Location.distanceTo returns metres.
                    modDeclare.GpsHesaplananMesafeGoogle = mCurrentLocation.distanceTo(newLocation);

                }
                else{
                    modDeclare.GpsHesaplananMesafeGoogle=0;
                }

                // These non-zero values are what lets EskTimer stop waiting on its next tick.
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
                        // The success listener owns the start of updates, so nothing is requested
                        // while the settings check is pending.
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
                        // Only two status codes have their own handling.
                        switch (statusCode) {
                            // RESOLUTION_REQUIRED can be fixed by the user, so the system settings
                            // dialog is shown; the answer arrives in onActivityResult under
                            // REQUEST_CHECK_SETTINGS.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:


                                Log.i("Renvotix", "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // The resolution runs on ActivityCo, so that activity's
                                    // onActivityResult receives the user's answer.
                                    rae.startResolutionForResult((Activity) ActivityCo, REQUEST_CHECK_SETTINGS);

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

                                // Shown as a long toast on ActivityCo. This is the last case, so
                                // control leaves the switch after it.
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
        // Dexter checks the permission first and only shows the system prompt when it is not yet
        // granted.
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
     * Removes location updates from the FusedLocationApi.
     */
    public static void stopLocationUpdates() {
        // mFusedLocationClient and mLocationCallback must have been set by init before this runs.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener((Activity) ActivityCo, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // onComplete runs whether the removal succeeded or failed, so this toast
                        // shows in both cases.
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
        // MusteriOlusturGunluk reads seciliGun, so the day must be set from the tab first.
        ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
        MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(this,  musteriler);
        lstMusteriler.setAdapter(musteriAdapter);
        lstMusteriler.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Binds the views, attaches every listener, checks the visit lock and shows the first list.
     * The listeners are attached before the setChecked and tab selection calls near the end, so
     * those calls already trigger list rebuilds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller receipt number for the shipment screen is cleared each time this screen is
        // created.
        modDeclare.SevkiyatEkraniIcinCagiranFisNo="";
        // All findViewById calls below depend on this layout.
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

        // Opening search swaps the title for the search panel and brings up the keyboard on the
        // search box.
        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lblBaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                // txtMusteriUnvan is assigned further down in onCreate. It is set before any click
                // can arrive, because clicks are handled only after onCreate returns.
                txtMusteriUnvan.requestFocus();
                // SHOW_IMPLICIT is a soft request, so the system may decide not to show the
                // keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtMusteriUnvan, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Closing search reverses the open step and clears the search text.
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
        // The card is a larger tap target for the visit switch. Flipping the switch fires its
        // listener, which rebuilds the list.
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
        // The same toggle for the pending-order switch; its listener rebuilds the list unless
        // YeniGeldi is raised.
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
            // YeniGeldi brackets the setChecked call so that the switch listener, if attached,
            // returns before rebuilding.
            YeniGeldi =true;
            swBekleyenSiparisiOlanlar.setChecked(true);
            YeniGeldi =false;
        }
        else{
            btnSiparisiOlanlar.setVisibility(View.GONE);
        }
        // View.findViewById checks the view itself first, so the inner lookup returns outerSheet
        // when it carries this id.
        LinearLayout outerSheet = findViewById(R.id.bottom_sheet);
        bottom_sheet = outerSheet.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from requires the view's layout parameters to carry a
        // BottomSheetBehavior, which the layout must provide.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        // ActivityCo is static and used by all the static location methods as context and listener
        // owner. It must be set before any of them run, and it always refers to the most recently
        // created screen.
        ActivityCo = this;
        btnCariGuncelle = findViewById(R.id.frmmusteri_btnmusteriguncelle);
        tabGunler = findViewById(R.id.frmmusteri_tbgunler);
        btnbottomac = findViewById(R.id.frmmusteri_btnbottom);
        // The card toggles the sheet, expanding it from any state that is not already expanded.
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
        // Asks for confirmation before the online customer refresh.
        btnCariGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CariGuncellemeSor();
            }
        });

        txtMusteriUnvan = findViewById(R.id.frmMusteri_txtUnvan);
        // Focus goes to the list rather than the search box when the screen opens.
        lstMusteriler.requestFocus();

        // A tab selection rebuilds the list for that day, with the current search text and
        // switches.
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
                // Inside this listener the selected position already equals tab.getPosition.
                seciliGun = GuneKararVer(tabGunler.getSelectedTabPosition());
                ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
                MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(FrmMusteri.this, musteriler);
                lstMusteriler.setAdapter(musteriAdapter);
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
        // The visit switch rebuilds using the seciliGun already set, without reading the tab
        // again.
        chkZiyaret.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
                MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(FrmMusteri.this, musteriler);
                lstMusteriler.setAdapter(musteriAdapter);
                lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
            }
        });
        // The pending-order filter is only applied in MusteriOlusturGunluk, so this switch has no
        // effect on the full list built by MusteriOlustur.
        swBekleyenSiparisiOlanlar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While YeniGeldi is true, a change to the switch does not rebuild the list.
                if (YeniGeldi ==true){
                    return;
                }
                ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
                MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(FrmMusteri.this, musteriler);
                lstMusteriler.setAdapter(musteriAdapter);
                lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
            }
        });
        // Every keystroke runs a full query, so the list follows the text as it is typed.
        txtMusteriUnvan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The day is recomputed on every keystroke, so the filter always uses the tab that
                // is selected now.
                seciliGun = GuneKararVer(tabGunler.getSelectedTabPosition());
                ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
                MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(FrmMusteri.this, musteriler);
                lstMusteriler.setAdapter(musteriAdapter);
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
            // ZiyaretKilitli fills KilitliKalanCari, which then narrows both list builders to the
            // locked customer.
            if (ZiyaretKilitli()){
                UtilBlt.MsgBox(modDeclare.KilitliKalanCari+" Kodlu Müşteriden Ziyaret Çıkışı Yapılmamış Başka Bir Müşteri Seçebilmek İçin Öncelikle Bu Müşteriyi Seçip Düzgün Bir Şekilde Çıkış Yapmalısınız.","Renvotix Sıcak Satış (Ziyaret Kilidi)",FrmMusteri.this);
            }
        }
        if (modDeclare.ziyaretEdileniGostermeOtomatik ==1){
            // The checked-change listener is already attached, so a state change here rebuilds the
            // daily list. The full list below then replaces it.
            chkZiyaret.setChecked(true);
        }
        // MusteriOlustur also selects the tab for today. When that tab differs from the current
        // one, the tab listener fires and sets a daily list before this full list replaces it.
        ArrayList<MusteriSecimi> musteriler = MusteriOlustur();
        MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(this, musteriler);
        lstMusteriler.setAdapter(musteriAdapter);
        lstMusteriler.setLayoutManager(new LinearLayoutManager(this));
        // Keeps the keyboard closed when the screen opens, even though views request focus during
        // setup.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Clearing focus after setting the soft input mode keeps the search box from taking focus
        // when the screen appears.
        txtMusteriUnvan.clearFocus();
    }

    /**
     * Any row in ZiyaretKilitle counts as a lock. The first column of the first row is stored as
     * the locked customer code.
     */
    private boolean ZiyaretKilitli() {
        // Only whether ZiyaretKilitle has a row matters; every row beyond the first is ignored.
        Cursor curKilit = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM ZiyaretKilitle",this);
        if (curKilit.getCount()>0){
            curKilit.moveToFirst();
            // The first column of the lock row is taken as the locked customer's code.
            modDeclare.KilitliKalanCari = curKilit.getString(0);
            return true;
        }
        return false;
    }

    // Builds the customer selection list for the current day and search filter from the local database.
    private ArrayList<MusteriSecimi> MusteriOlustur() {

        // Each query returns at most 100 rows. DISTINCT drops rows that are identical across all
        // selected columns.
        ArrayList<MusteriSecimi> musteriList = new ArrayList<>();

        // A fresh Calendar is taken on each call, so Gun is always today's weekday unless the
        // settings below replace it.
        Calendar c = Calendar.getInstance();
        // This is taken from the device clock on every call, so a list built before and after
        // midnight can differ.
        Gun = c.get(Calendar.DAY_OF_WEEK);
        // When both settings are 0, the list is not tied to today's route and every visiting day
        // is searched.
        if (modDeclare.FarkliGunListe == 0 && modDeclare.RootSirasiTakip == 0) {
            // 99 makes the query below drop the day column and select tab 0, the all-days view.
            Gun = 99;
        }
        // AramaAlanı first holds the searched column name and is then replaced by the whole extra
        // WHERE text built around that column.
        String AramaAlanı = "";
        String sql;

        // The index picks the column the search text is matched against. Index 0 and any value
        // outside 1 to 5 fall back to the customer code.
        switch (modDeclare.MusteriAramaFiltreIndex) {
            case 1:
                AramaAlanı = "MusteriSatis.txtMusteriUnvan1";
                break;
            case 2:
                AramaAlanı = "MusteriSatis.txtAciklamaMusteri";
                break;
            case 3:
                AramaAlanı = "MusteriSatis.txtIl";
                break;
            case 4:
                AramaAlanı = "MusteriSatis.txtIlce";
                break;
            case 5:
                AramaAlanı = "MusteriSatis.txtBarkod";
                break;
            default:
                AramaAlanı = "MusteriSatis.txtMusteriKod";
                break;
        }

        // When TireSutmu is 0, a customer whose code appears as another row's txtAnaCariKod is
        // left out, so parent accounts are hidden and their branches are listed.
        if (modDeclare.TireSutmu == 0) {
            if (chkZiyaret.isChecked()) {
                // Single quotes are doubled so the typed text stays inside the SQL literal. The
                // trailing % makes a match on the start of the column, after whatever
                // AramaIslemlerindeKisitIcindeGecenmi places in front. The OR over the weekday
                // flags drops customers with no visiting day at all. The switch adds the blank
                // ZiyaretKaydi test, which keeps only customers not yet visited.
                AramaAlanı = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis) ";
            } else {
                // Without the switch, customers already visited stay in the list.
                AramaAlanı = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis)";
            }
        } else {
            // With TireSutmu other than 0, parent accounts stay in the list next to their
            // branches.
            if (chkZiyaret.isChecked()) {
                AramaAlanı = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
            } else {
                AramaAlanı = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
            }
        }

        // A non-empty KilitliKalanCari narrows every query to that single customer code, whatever
        // the search text is.
        if (!modDeclare.KilitliKalanCari.equalsIgnoreCase("")) {
            // Appended after the search condition, so both apply together.
            AramaAlanı += " AND MusteriSatis.txtMusteriKod = '" + modDeclare.KilitliKalanCari + "'";
        }

        int TabSecimindenKacinci;
        // DAY_OF_WEEK starts the week on Sunday, but the tabs start on Monday. So Sunday (1) reads
        // Pazar and selects tab 7, Monday (2) reads Pazartesi and selects tab 1, and so on up to
        // Saturday (7), which reads Cumartesi and selects tab 6. Tab 0 is the all-days view.
        if (Gun != 99) {
            switch (Gun) {
                case 1:
                    if (modDeclare.SiralamaUnvan == 1) {
                        // The LEFT JOIN sub-select holds the rows with an empty txtAnaCariKod. A
                        // branch row therefore shows its parent's balance, risk, EFatu and
                        // EIrsaliyeMi, and IFNULL falls back to the row's own values when no
                        // parent matches. TRisk always comes from the row itself, with 0 for NULL.
                        // SiralamaUnvan = 1 sorts by title; any other value sorts by route order
                        // (Sira).
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        // The same query ordered by Sira, the route order.
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    // Sunday selects the last day tab, 7.
                    TabSecimindenKacinci = 7;
                    break;
                case 2:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    // Monday filters on Pazartesi and selects tab 1.
                    TabSecimindenKacinci = 1;
                    break;
                case 3:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    // Tuesday filters on Sali and selects tab 2.
                    TabSecimindenKacinci = 2;
                    break;
                case 4:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    // Wednesday filters on Carsamba and selects tab 3.
                    TabSecimindenKacinci = 3;
                    break;
                case 5:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    // Thursday filters on Persembe and selects tab 4.
                    TabSecimindenKacinci = 4;
                    break;
                case 6:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk ,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    // Friday filters on Cuma and selects tab 5.
                    TabSecimindenKacinci = 5;
                    break;
                case 7:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    // Saturday filters on Cumartesi and selects tab 6.
                    TabSecimindenKacinci = 6;
                    break;
                default:
                    // Gun is either a DAY_OF_WEEK value from 1 to 7 or 99, which takes the other
                    // branch, so this default is not reached with the values set above.
                    sql = null;
                    TabSecimindenKacinci = 0;
                    break;
            }
        } else {
            // With no day filter the WHERE needs a leading condition, because AramaAlanı always
            // starts with AND. "1 = 1" fills that place when the visit switch is off.
            if (modDeclare.SiralamaUnvan == 1) {
                if (!chkZiyaret.isChecked()) {
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE 1 = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                } else {
                    // With the switch on, the blank-visit test takes the place of 1 = 1, and the
                    // same test also appears again inside AramaAlanı.
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE rtrim(ZiyaretKaydi) = '' " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                }
            } else {
                if (!chkZiyaret.isChecked()) {
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE 1 = 1 " + AramaAlanı + "  ORDER by Sira LIMIT 100";
                } else {
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE rtrim(ZiyaretKaydi) = '' " + AramaAlanı + " ORDER by Sira LIMIT 100";
                }
            }
            // Without a day filter the first tab is shown as selected.
            TabSecimindenKacinci = 0;
        }

        // The tab must exist at this index, so the layout is expected to hold tabs 0 to 7.
        tabGunler.getTabAt(TabSecimindenKacinci).select();
        // Scrolls the tab strip to the chosen tab without animation; passing false leaves the
        // selected-text state to the select call above.
        tabGunler.setScrollPosition(TabSecimindenKacinci, 0f, false);
        // The full query is logged at error level on every build.
        Log.e("Hata", sql);
        // The query runs against the application context, not this activity.
        Cursor dt = UtilBlt.readSqliteTableReturnCursor(sql, getApplicationContext());

        while (dt.moveToNext()) {
            MusteriSecimi ms = new MusteriSecimi();
            // Each field is read by column name, so the positions in the SELECT list can change
            // without breaking this loop.
            ms.setMusteriKod(dt.getString(dt.getColumnIndex("txtMusteriKod")));
            ms.setMusteriUnvan(dt.getString(dt.getColumnIndex("txtMusteriUnvan1")));
            ms.setMusteriAdres(dt.getString(dt.getColumnIndex("txtAdres1")));
            // MusteriTel receives "district / province" for display. The actual phone number goes
            // to GercekTel below.
            ms.setMusteriTel(dt.getString(dt.getColumnIndex("txtIlce")) + " / " + dt.getString(dt.getColumnIndex("txtIl")));
            // trim is called directly, so ZiyaretKaydi and txtBarkod must never be NULL in
            // MusteriSatis.
            ms.setMusteriZiyaret(dt.getString(dt.getColumnIndex("ZiyaretKaydi")).trim());
            ms.setBarkod(dt.getString(dt.getColumnIndex("txtBarkod")).trim());
            // Every entry gets route order 1 here, whichever ORDER BY was used.
            ms.setMusteriRootSira(1);
            ms.setGercekTel(dt.getString(dt.getColumnIndex("txtTelNo")));
            ms.setAciklama(dt.getString(dt.getColumnIndex("txtAciklamaMusteri")));

            // An empty parent code marks a head account (Subemi 0). Any other value marks a branch
            // (Subemi 1).
            if (dt.getString(dt.getColumnIndex("txtAnaCariKod")).equalsIgnoreCase("")) {
                ms.setSubemi(0);
            } else {
                ms.setSubemi(1);
            }

            // For a branch row EFatu is the parent's value, through the IFNULL in the query.
            ms.setEFatu(dt.getInt(dt.getColumnIndex("EFatu")));
            // Only when both settings are 1 and the customer has no e-invoice flag does the
            // EIrsaliyeMi value take its place. Customers already flagged for e-invoice keep 1.
            if (modDeclare.EgeTavBayisidir == 1 && modDeclare.EgeTavEIrsaliyeVar == 1) {
                if (dt.getInt(dt.getColumnIndex("EFatu")) == 0) {
                    ms.setEFatu(dt.getInt(dt.getColumnIndex("EIrsaliyeMi")));
                }
            }

            // The currency format follows the device's default locale, so symbol, separators and
            // decimals change with the phone's settings.
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            // Rows whose KayitTipi is "Y" (matched case-insensitively) are shown with a zero
            // balance and flagged as Bayimi 1. The stored DblBakiye is ignored for them.
            if (!dt.getString(dt.getColumnIndex("KayitTipi")).equalsIgnoreCase("Y")) {
                // For other types both the formatted text and the raw AsilBakiye come from
                // DblBakiye.
                ms.setBakiye(nf.format(dt.getDouble(dt.getColumnIndex("DblBakiye"))));
                ms.setBayimi(0);
                ms.setAsilBakiye(dt.getDouble(dt.getColumnIndex("DblBakiye")));
            } else {
                ms.setBakiye(nf.format(0L));
                ms.setAsilBakiye(0.0);
                ms.setBayimi(1);
            }

            // With the setting at 0 the risk may be the parent's value through the join. Otherwise
            // the row's own risk (TRisk) is shown.
            if (modDeclare.TeslimHesapLimitinideKullan == 0) {
                // Risk here is the parent's value for a branch row with a matching parent.
                ms.setRisk(nf.format(dt.getDouble(dt.getColumnIndex("Risk"))));
            } else {
                ms.setRisk(nf.format(dt.getDouble(dt.getColumnIndex("TRisk"))));
            }

            // Coordinates are passed through as stored text, which may be empty.
            ms.setLatitude(dt.getString(dt.getColumnIndex("txtLatitude")));
            ms.setLongitude(dt.getString(dt.getColumnIndex("txtLongitude")));
            // The first character of the title, upper-cased, is used as the list initial. An empty
            // title gives an empty initial instead of failing in substring.
            if (dt.getString(dt.getColumnIndex("txtMusteriUnvan1")).length() > 0) {
                ms.setIlkHarf(dt.getString(dt.getColumnIndex("txtMusteriUnvan1")).toUpperCase().substring(0, 1));
            } else {
                ms.setIlkHarf("");
            }

            // Rows are added in query order, so the list keeps the ORDER BY of the query.
            musteriList.add(ms);
        }
        dt.close();
        return musteriList;
    }

    /**
     * Builds the customer list for the selected weekday from the search filter,
     * visit status and pending-order options, at most 100 rows.
     */
    private ArrayList<MusteriSecimi> MusteriOlusturGunluk(){

        // When no row matches, the returned list is empty, never null.
        ArrayList<MusteriSecimi> liste = new ArrayList<>();

        // The customer code is the searched column unless the filter index names another.
        String kolonBilgi="MusteriSatis.txtMusteriKod";
        // Index 0 and any value not listed keep txtMusteriKod as the searched column.
        switch (modDeclare.MusteriAramaFiltreIndex) {
            case 0:
                break;
            case 1:
                kolonBilgi="MusteriSatis.txtMusteriUnvan1";
                break;
            case 2:
                kolonBilgi="MusteriSatis.txtAciklamaMusteri";
                break;
            case 3:
                kolonBilgi="MusteriSatis.txtIl";
                break;
            case 4:
                kolonBilgi="MusteriSatis.txtIlce";
                break;
            case 5:
                kolonBilgi="MusteriSatis.txtBarkod";
                break;
        }

        // single quotes in the search text are doubled so they stay inside the LIKE literal
        String filter;
        // With TireSutmu 0, every customer whose code appears as some row's txtAnaCariKod is left
        // out, so only the rows pointing to it remain in the list. NOT IN matches nothing when the
        // subquery returns a NULL, so txtAnaCariKod has to hold '' rather than NULL on rows
        // without a parent, or this branch returns no rows.
        if (modDeclare.TireSutmu==0){
            // The visit switch keeps only rows whose ZiyaretKaydi is blank after rtrim. Example:
            // filter index 1 and search text Ali'nin give ltrim(rtrim(txtMusteriUnvan1)), wrapped
            // by ReplaceCumlesiBas and ReplaceCumlesiSon, LIKE AramaIslemlerindeKisitIcindeGecenmi
            // followed by Ali''nin and %. An empty search text leaves the pattern as that prefix
            // followed by %.
            if (chkZiyaret.isChecked())
                filter = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas +
                        "ltrim(rtrim(" + kolonBilgi + ")) " +modDeclare.ReplaceCumlesiSon+
                        " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi +
                        txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis) ";
            else
                filter = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + kolonBilgi + ")) "+modDeclare.ReplaceCumlesiSon+" LIKE '" +
                        modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis)";
        }else {
            // With TireSutmu other than 0, parent accounts are listed alongside their branches.
            if (chkZiyaret.isChecked())
                filter = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas +
                        "ltrim(rtrim(" + kolonBilgi + ")) " +modDeclare.ReplaceCumlesiSon+
                        " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi +
                        txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
            else
                filter = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + kolonBilgi + ")) "+modDeclare.ReplaceCumlesiSon+" LIKE '" +
                        modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
        }

        // A non-empty KilitliKalanCari narrows the result to that single customer code, on top of
        // every other condition.
        if (!modDeclare.KilitliKalanCari.equalsIgnoreCase(""))
            filter+=" AND MusteriSatis.txtMusteriKod = '"+modDeclare.KilitliKalanCari+"'";

        // Applied only when BekleyenSiparisTakibiVar is 1 and the switch is on. It keeps customers
        // with at least one BekleyenSiparis row whose Miktar differs from TeslimMiktar.
        if (modDeclare.BekleyenSiparisTakibiVar==1&& swBekleyenSiparisiOlanlar.isChecked())
            filter+=" AND MusteriSatis.txtMusteriKod IN(SELECT CariKod FROM BekleyenSiparis WHERE Miktar <> TeslimMiktar)";

        // satir holds the SQL and is later reused inside the row loop for the location text and
        // the first letter.
        String satir="";
        // Cases 1 to 7 each filter on one day column in Calendar order, so 1 is Pazar and 7 is
        // Cumartesi.
        switch (seciliGun) {
            case 1:
                // SiralamaUnvan 1 orders by txtMusteriUnvan1, and any other value orders by Sira.
                // LIMIT 100 is applied after ordering, so customers past the first hundred appear
                // only through a narrower search.
                if (modDeclare.SiralamaUnvan == 1) {
                    // Subquery A keeps only rows whose txtAnaCariKod is empty. A row whose
                    // txtAnaCariKod names one of them takes that parent row's DblBakiye, Risk,
                    // EFatu and EIrsaliyeMi through the IFNULLs. A row with no match keeps its own
                    // values. TRisk always comes from the row's own Risk, with 0 for NULL.
                    // DISTINCT only drops rows that repeat in every selected column.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Ordered by route position Sira.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 2, Monday, filters on the Pazartesi column.
            case 2:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Route-order variant for Monday.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 3, Tuesday, filters on the Sali column.
            case 3:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Route-order variant for Tuesday.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 4, Wednesday, filters on the Carsamba column.
            case 4:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Route-order variant for Wednesday.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 5, Thursday, filters on the Persembe column.
            case 5:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Route-order variant for Thursday.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 6, Friday, filters on the Cuma column.
            case 6:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Route-order variant for Friday.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 7, Saturday, filters on the Cumartesi column.
            case 7:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Route-order variant for Saturday.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 8 builds the same queries as the default case. The visit condition is repeated
            // in WHERE when the switch is on, and it does not change the result.
            case 8:
                // tüm günlerden liste
                if (modDeclare.SiralamaUnvan == 1) {
                    // filter always begins with " AND ", so the WHERE here needs a condition of
                    // its own in front of it. The unchecked branch uses 1 = 1 for the same reason.
                    // Dropping either would leave "WHERE AND" and the query would fail.
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis" +
                                " WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE 1 = 1 " +
                                " " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR " +
                                "Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    // Route-order variant of case 8; the same rule about a leading condition
                    // before filter applies.
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                " FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by Sira " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod   "
                                + "From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                " WHERE 1 = 1  " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1)  ORDER by Sira " + " LIMIT 100";
                }

                break;
            // Reached for seciliGun 0, the field's starting value, or any value outside 1 to 8; it
            // lists every day like case 8.
            default:
                // tüm günlerden liste
                if (modDeclare.SiralamaUnvan == 1) {
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE 1 = 1 " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR " +
                                "Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi" +
                                " FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by Sira " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod   "
                                + "From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi" +
                                " FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                " WHERE 1 = 1  " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1)  ORDER by Sira " + " LIMIT 100";
                }
                break;
        }

        // The full query is logged at error level on every rebuild.
        Log.e("Hata",satir);

        // The query runs against the application context.
        Cursor curs = UtilBlt.readSqliteTableReturnCursor(satir, getApplicationContext());
        // sayi carries the chosen risk amount before it is formatted.
        double sayi;
        while (curs.moveToNext()) {
            MusteriSecimi secim = new MusteriSecimi();
            secim.setMusteriKod(curs.getString(curs.getColumnIndex("txtMusteriKod")));
            secim.setMusteriUnvan(curs.getString(curs.getColumnIndex("txtMusteriUnvan1")));
            secim.setMusteriAdres(curs.getString(curs.getColumnIndex("txtAdres1")));
            // District and province are joined as "txtIlce / txtIl" and stored through
            // setMusteriTel, while the phone number goes through setGercekTel below. A NULL part
            // is printed as the text "null".
            satir = curs.getString(curs.getColumnIndex("txtIlce")) + " / " + curs.getString(curs.getColumnIndex("txtIl"));
            secim.setMusteriTel(satir);

            // getString returns null for a NULL column, and trim on it throws. So ZiyaretKaydi
            // must never be NULL. The same holds for txtBarkod here and for txtAnaCariKod,
            // KayitTipi and txtMusteriUnvan1 further down, whose String methods are called
            // directly.
            secim.setMusteriZiyaret(curs.getString(curs.getColumnIndex("ZiyaretKaydi")).trim());
            // Every row gets 1 here, whatever its Sira, so the route order is not carried into the
            // list items.
            secim.setMusteriRootSira(1);

            secim.setBarkod(curs.getString(curs.getColumnIndex("txtBarkod")).trim());

            secim.setGercekTel(curs.getString(curs.getColumnIndex("txtTelNo")));

            secim.setAciklama(curs.getString(curs.getColumnIndex("txtAciklamaMusteri")));

            secim.setLatitude(curs.getString(curs.getColumnIndex("txtLatitude")));

            secim.setLongitude(curs.getString(curs.getColumnIndex("txtLongitude")));

            // EFatu is the parent's value for a branch row, through the join.
            secim.setEFatu(curs.getInt(curs.getColumnIndex("EFatu")));
            secim.setEFatu(curs.getInt(curs.getColumnIndex("EFatu")));

            // When EgeTavBayisidir and EgeTavEIrsaliyeVar are both 1 and EFatu is 0, the
            // EIrsaliyeMi value is stored in its place. For a row with a parent, both values are
            // the parent row's, because of the join.
            if (modDeclare.EgeTavBayisidir==1&& modDeclare.EgeTavEIrsaliyeVar ==1 && curs.getInt(curs.getColumnIndex("EFatu"))==0)
                secim.setEFatu(curs.getInt(curs.getColumnIndex("EIrsaliyeMi")));

            // Subemi is 1 exactly when the row carries a non-empty txtAnaCariKod.
            if (curs.getString(curs.getColumnIndex("txtAnaCariKod")).equalsIgnoreCase(""))
                secim.setSubemi(0);
            else
                secim.setSubemi(1);

            // The currency format follows the device's default locale, so the symbol and the
            // separators change with device settings.
            NumberFormat tutarGoster = NumberFormat.getCurrencyInstance();
            // KayitTipi Y, in either case, shows a formatted zero balance, stores 0.0 as the real
            // balance and sets Bayimi to 1. Every other type shows and stores DblBakiye with
            // Bayimi 0.
            if (!curs.getString(curs.getColumnIndex("KayitTipi")).equalsIgnoreCase("Y")) {
                secim.setBakiye(tutarGoster.format(curs.getDouble(curs.getColumnIndex("DblBakiye"))));
                secim.setBayimi(0);
                secim.setAsilBakiye(curs.getDouble(curs.getColumnIndex("DblBakiye")));
            }
            else {
                secim.setBakiye(tutarGoster.format(0L));
                secim.setAsilBakiye(0.0);
                secim.setBayimi(1);
            }

            // With TeslimHesapLimitinideKullan 0 the shown risk is Risk, which is the parent row's
            // when one matched. Any other value shows TRisk, the row's own Risk.
            if (modDeclare.TeslimHesapLimitinideKullan == 0) {
                // gerçek risk
                sayi = curs.getDouble(curs.getColumnIndex("Risk"));
                secim.setRisk(tutarGoster.format(sayi));
            } else {
                // teslim hesap riski
                sayi = curs.getDouble(curs.getColumnIndex("TRisk"));
                secim.setRisk(tutarGoster.format(sayi));
            }

            if (curs.getString(curs.getColumnIndex("txtMusteriUnvan1")).length()>0) {
                // toUpperCase uses the default locale, so under Turkish settings a title starting
                // with "i" yields "İ". An empty title gives an empty first letter instead of
                // failing in substring.
                satir = curs.getString(curs.getColumnIndex("txtMusteriUnvan1")).toUpperCase().substring(0, 1);
                secim.setIlkHarf(satir);
            } else {
                satir = "";
                secim.setIlkHarf(satir);
            }
            // Rows are added in query order, so the ORDER BY above decides the list order.
            liste.add(secim);
        }
        curs.close();
        return liste;
    }

    /**
     * Handles the answer to the location settings dialog started by startLocationUpdates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // konum ayarlari istegi
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Agreeing only logs; this method does not itself request location
                        // updates.
                        Log.e("Renvotix", "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e("Renvotix", "User chose not to make required location settings changes.");
                        // Only a cancel clears the flag, and RESULT_OK leaves it as it was.
                        mRequestingLocationUpdates = false;
                        break;
                }
                break;
        }
    }

    /**
     * Asks before the online customer refresh; setCancelable(false) prevents closing the dialog
     * with back.
     */
    private void CariGuncellemeSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
               .setMessage("Online Cari Güncelleme İşlemi Yapılacak Eminmisiniz ? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is dismissed before the connection check starts its own
                        // progress dialog.
                        dialog.dismiss();
                        // Only "Evet" starts the connection check, with type 6.
                        uzakYakinSor(6);
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setIcon(null);
        builder.show();
    }

    /**
     * Finds a reachable server on a background thread. The step chosen by tmpIslemTipi then runs
     * in the progress dialog's dismiss listener, on the main thread.
     */
    private void uzakYakinSor(final int tmpIslemTipi) {
        //once yerel sql server'a baglanmayi deniyoruz
        //eger baglanamazsak uzak sunucuya gidecek
        progressDialog = new ProgressDialog(FrmMusteri.this);
        // Not cancelable because a user dismiss would run the listener before the server check has
        // set IslemYapma.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        // The reachability checks run off the main thread.
        new Thread() {
            public void run() {
                // The local server is tried first and the remote one second; uzakBaglanilacak
                // records which was reachable.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmMusteri.this)) { // sunucu erisilebilir mi
                    // false makes OnlineCariAl use modDeclare.ConnectionString.
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma=0;
                } else if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmMusteri.this)) {
                    // true makes OnlineCariAl use modDeclare.ConnectionStringUzak.
                    modDeclare.uzakBaglanilacak = true;
                    IslemYapma=0;
                } else {
                    // Neither server answered, so the listener only shows an error and runs no
                    // operation.
                    IslemYapma = 1;
                }
                // dismiss the progress dialog
                progressDialog.dismiss();
            }
        }.start();

        // Dismissing the progress dialog is what runs the follow-up step, so the result of the
        // background check reaches this listener only through the dismiss call at the end of the
        // thread.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // IslemYapma was set by the background thread before it dismissed the dialog.
                if (IslemYapma==1)
                {
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmMusteri.this);
                    return;
                }
                // Type 1 loads the user list and opens FrmPlasiyerSec, and type 6 runs the online
                // customer fetch. Any other type does nothing after the check.
                if (tmpIslemTipi==1)
                {
                    try {
                        // The remote connection passes 0 and the local one passes 1.
                        if (modDeclare.uzakBaglanilacak)
                            UtilBlt.PlasiyerleriAl(getApplicationContext(), 0);
                        else
                            UtilBlt.PlasiyerleriAl(getApplicationContext(), 1);
                    }catch (Exception ex){
                        // If the list fails to load, the selection screen is not opened.
                        UtilBlt.MsgBox("Merkezden Kullanıcı listesi alınırken hata oluştu: " + modDeclare.SonOlusanHataMesaji + " Merkez bağlantısı sağlanmamış olabilir.", "Merkez bağlantı sorunu!", FrmMusteri.this);
                        return;
                    }
                    try {
                        Class<?> g;
                        g = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPlasiyerSec");
                        Intent b = new Intent(getApplicationContext(), g);
                        startActivity(b);
                        finishFromChild(getParent());
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata: " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Type 6, from CariGuncellemeSor, runs OnlineCariAl from this listener.
                if (tmpIslemTipi==6)
                    OnlineCariAl();
            }
        });
}

    /**
     * Refreshes the local customer table from the server in two phases. The first phase, on the
     * calling thread, reads flags, may rebuild the server route and staging rows for this seller
     * and counts them. The second phase, on a worker thread, copies the staging rows into
     * MusteriSatisYedek, may pull pending orders, swaps the copy into MusteriSatis and recomputes
     * each balance; the dialog's dismissal then refreshes the list or shows the error.
     */
    private void OnlineCariAl() {
        // The server chosen by uzakYakinSor decides the connection string.
        if (!modDeclare.uzakBaglanilacak) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        try {
            // VERIYIHAZIRLA decides whether the staging table tMusteriSatis is rebuilt below; if
            // several rows come back, the last one wins.
            ResultSet selectedRS = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA from tElterParamSatici WHERE SATICI_KODU = '" +
                    modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
            int VERIYIHAZIRLA = 0;
            while (selectedRS.next()) {
                VERIYIHAZIRLA = selectedRS.getInt(1);
            }
            // Only the fourth column, TUMCARILERIRUTAAT, is used from this result.
            selectedRS = UtilBlt.sqlTabloSorgula("select ISKONTO_MUSTERI,CASE WHEN SONONCAHAR = 0 THEN CAST('2000-01-01' AS DATE) ELSE CAST(datediff(d,0,DATEADD(DAY,-1 * SONONCAHAR,getdate())) as datetime) END," +
                    "URUNGRUPTANIMYOK,TUMCARILERIRUTAAT from tSistemParam,tElterParamGenel", conStr, getApplicationContext());
            int TUMCARILERIRUTAAT = 0;
            while (selectedRS.next()) {
                TUMCARILERIRUTAAT = selectedRS.getInt(4);
            }
            // When 1, the seller's route is replaced by every customer in tCariMaster, with day
            // code '11' and order 0. The staging insert maps '11' to Pazartesi.
            if (TUMCARILERIRUTAAT == 1) {
                UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + modDeclare.PlasiyerKoduAna + "',11," +
                        "CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK)", conStr, getApplicationContext());
            }
            // Adds today's delivery customers with day code '19' and order 0, skipping those
            // already on the route. The customer is STHAR_ACIKLAMA when it is not empty and
            // differs from STHAR_CARIKOD, and STHAR_CARIKOD otherwise.
            if (modDeclare.TeslimatciPlasiyerdir == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO dbo.tRoot(LngSaticiKod,txtGun,txtMusteriKod,Sira) SELECT " + modDeclare.PlasiyerKoduAna +
                        ",'19',CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END,0 " +
                        "FROM dbo.tKamyonSiparisSevk SEV LEFT JOIN dbo.tSiparisDetay SD ON SD.INCKEYNO = SEV.SIPDETINCKEYNO WHERE ISNULL(SEV.YUKLENDI, 1) = 1 AND SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0 AND SEV.TARIH = CAST(GETDATE() AS DATE) AND SEVKIYATCI_KODU = '" + modDeclare.PlasiyerKoduAna + "'" +
                        " AND CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")" +
                        " GROUP BY SD.STHAR_CARIKOD,SD.STHAR_ACIKLAMA", conStr, this);
            }

            // Only intPlasiyerBazliBakiyeVar is used from this row.
            selectedRS = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod,intPlasiyerBazliBakiyeVar from tSaticiMaster WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
            int intPlasiyerBazliBakiyeVar = 0;
            while (selectedRS.next()) {

                intPlasiyerBazliBakiyeVar = selectedRS.getInt("intPlasiyerBazliBakiyeVar");

            }
            // The staging rows are rebuilt only when VERIYIHAZIRLA is 1; otherwise the rows
            // already on the server are counted and copied as they are.
            if (VERIYIHAZIRLA == 1) {
                // Old staging rows for this seller are removed first so the inserts below do not
                // duplicate them.
                UtilBlt.sqlSorguCalistir("DELETE From tMusteriSatis Where LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());

                // Inserts route customers with day flags from txtGun, Sira and stored coordinates.
                // Text fields are cut to fixed lengths, for example the title to 100 characters
                // and the first address line to 49. The insert names no columns, so its column
                // order must match tMusteriSatis.
                UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, " +
                        "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, " +
                        " '' as txtMusteriunvan2, " +
                        "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire, " +
                        " CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, ISNULL(CARI.ISKONTO_ORANI,0), " +
                        " CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, " +
                        " CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end)" +
                        " else '' END as txtAdres2, " +
                        " CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, " +
                        " CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '')  END AS txtIlce, " +
                        " CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " +
                        "" + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, CAST(ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DECIMAL(18,3)) AS DbBakiye, " +
                        "CASE ROOT.txtGun WHEN '11' THEN 1 ELSE 0 END AS Pazartesi, " +
                        "CASE ROOT.txtGun WHEN '12' THEN 1 ELSE 0 END AS Sali, " +
                        "CASE ROOT.txtGun WHEN '13' THEN 1 ELSE 0 END AS Carsamba, " +
                        "CASE ROOT.txtGun WHEN '14' THEN 1 ELSE 0 END AS Persembe, " +
                        "CASE ROOT.txtGun WHEN '15' THEN 1 ELSE 0 END AS Cuma, " +
                        "CASE ROOT.txtGun WHEN '16' THEN 1 ELSE 0 END AS Cumartesi, " +
                        "CASE ROOT.txtGun WHEN '17' THEN 1 ELSE 0 END AS Pazar, 0 as DblAlisVeris, " +
                        " ISNULL(CARI.CARISK, 0) as Risk, " +
                        "0 AS  VadeGunu, " +
                        "0 as GunGecis, " +
                        "'01.01.2005' as SonTarih, 0 as SonCiro, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), " +
                        " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, " +
                        "ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, " +
                        " '' As ZiyaretKaydi, CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod," +
                        " ROOT.Sira As Sira, " +
                        " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) ELSE ISNULL(CARI.RAPOR_KODU5, '')  END AS txtKampanyaKod, " +
                        " 0 as intMusteriKod, 0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, ISNULL(CARI.TAPDK, '') AS txtTapdkNo, ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, ISNULL(CARI.CARI_TEL, '') AS txtTelNo, 0 as intSozlesmeliUrun " +
                        ", SATISLARDA_KILITLI  ,CEK_KILITLI ,NAKIT_KILITLI ,SENET_KILITLI ,KART_KILITLI ,SATISTA_UYARI ,CEKTE_UYARI ,NAKIT_UYARI ,SENET_UYARI ,KART_UYARI" +
                        ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA" +
                        ", ISNULL(ACIK1,'')" +
                        ",'',ISNULL(EFATU,0) AS EFATU, " +
                        " KAYITYAPANKUL as KayitTipi " +
                        ",ISNULL(Kor.txtLatitude,'') AS txtLatitude,ISNULL(Kor.txtLongitude,'') AS txtLongitude,ISNULL(EIRSALIYE,0) AS EIRSALIYE, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye " +
                        "From vCariMaster  CARI WITH(NOLOCK) " +
                        "LEFT JOIN tRoot Root WITH(NOLOCK) ON CARI.CARI_KOD COLLATE TURKISH_CI_AS  = Root.txtMusteriKod COLLATE TURKISH_CI_AS  AND Root.LngSaticiKod = " + modDeclare.PlasiyerKoduAna +
                        " LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod " +
                        "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN   (Select txtMusteriKod COLLATE TURKISH_CI_AS From tRoot WITH(NOLOCK) Where tRoot.LngSaticiKod = " + modDeclare.PlasiyerKoduAna + " ) and ISNULL(CARI.M_KOD,'0') = '0'   ",
                        conStr, getApplicationContext());
                // Adds parent accounts named in txtAnaCariKod of this seller's rows that are not
                // rows themselves yet. They get every day flag 0 and Sira 0, so the local lists,
                // which require at least one day flag, leave them out.
                UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, " +
                        "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, " +
                        " '' as txtMusteriunvan2, " +
                        "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire, " +
                        " CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, ISNULL(CARI.ISKONTO_ORANI,0), " +
                        " CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, " +
                        " CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end)" +
                        " else '' END as txtAdres2, " +
                        " CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, " +
                        " CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '')  END AS txtIlce, " +
                        " CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " +
                        "" + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DbBakiye, " +
                        "0 AS Pazartesi, " +
                        "0 AS Sali, " +
                        "0 AS Carsamba, " +
                        "0 AS Persembe, " +
                        "0 AS Cuma, " +
                        "0 AS Cumartesi, " +
                        "0 AS Pazar, 0 as DblAlisVeris, " +
                        " ISNULL(CARI.CARISK, 0) as Risk, " +
                        "0 AS  VadeGunu, " +
                        "0 as GunGecis, " +
                        "'01.01.2005' as SonTarih, 0 as SonCiro, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), " +
                        " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, " +
                        "ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, " +
                        " '' As ZiyaretKaydi, CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod," +
                        " 0 As Sira, " +
                        " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) ELSE ISNULL(CARI.RAPOR_KODU5, '')  END AS txtKampanyaKod, " +
                        " 0 as intMusteriKod, 0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, ISNULL(CARI.TAPDK, '') AS txtTapdkNo, ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, ISNULL(CARI.CARI_TEL, '') AS txtTelNo, 0 as intSozlesmeliUrun " +
                        ", SATISLARDA_KILITLI  ,CEK_KILITLI ,NAKIT_KILITLI ,SENET_KILITLI ,KART_KILITLI ,SATISTA_UYARI ,CEKTE_UYARI ,NAKIT_UYARI ,SENET_UYARI ,KART_UYARI" +
                        ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA" +
                        ", ISNULL(ACIK1,'')" +
                        ",'',ISNULL(EFATU,0) AS EFATU, " +
                        " KAYITYAPANKUL as KayitTipi " +
                        ",ISNULL(Kor.txtLatitude,'') AS txtLatitude,ISNULL(Kor.txtLongitude,'') AS txtLongitude,ISNULL(EIRSALIYE,0) AS EIRSALIYE, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye " +
                        "From vCariMaster  CARI WITH(NOLOCK) " +
                        " LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod " +
                        " Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN   " +
                        "(Select S_YEDEK1 COLLATE TURKISH_CI_AS From tCariMaster WITH(NOLOCK) WHERE S_YEDEK1 <> '' AND S_YEDEK1 NOT IN (SELECT txtMusteriKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "')" +
                        " AND S_YEDEK1  IN (SELECT txtAnaCariKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "' ) ) " +
                        "   ", conStr, getApplicationContext());
                // Branches take EFATU 1 from a parent row that has it.
                UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis " +
                        "SET EFATU = 1 " +
                        "WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EFATU = 1)" +
                        " AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                // Branches take EIRSALIYE 1 from a parent row that has it.
                UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis " +
                        "SET EIRSALIYE = 1 " +
                        "WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EIRSALIYE = 1)" +
                        " AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());

                // Customers added with day code '19' are made visible on every day.
                if (modDeclare.TeslimatciPlasiyerdir == 1) {
                    UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET Pazartesi = 1," +
                            "Sali = 1," +
                            "Carsamba = 1," +
                            "Persembe=1," +
                            "Cuma = 1," +
                            "Cumartesi = 1," +
                            "Pazar = 1 " +
                            "WHERE LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " AND txtMusteriKod IN (SELECT txtMusteriKod FROM tRoot WHERE txtGun = '19' AND LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")  ", conStr, this);
                }
                //Bakiye Alma
                if (intPlasiyerBazliBakiyeVar == 1) { //Her bir plasiyerin kendi müşterilerindeki bakiyeyi al
                    // sb starts with AND, and the replace below turns it into a WHERE clause, so
                    // the subquery keeps only movements whose PLASIYER_KODU is this seller.
                    String sb = " AND ISNULL(CHA.PLASIYER_KODU,'') = '" + modDeclare.PlasiyerKoduAna + "' ";
                    // Balances are zeroed first, so customers with no movements for this seller
                    // end at 0.
                    UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = 0,BakiyeYedek = 0 WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = A.Bakiye," +
                            "BakiyeYedek = A.Bakiye " +
                            "FROM (SELECT CHA.CARI_KOD,SUM(CHA.BORC) - SUM(CHA.ALACAK) AS Bakiye FROM dbo.tCariMasterHareket  CHA " + sb.replace("AND", " WHERE ") + " GROUP BY CHA.CARI_KOD ) A " +
                            "WHERE  A.CARI_KOD = tMusteriSatis.txtMusteriKod AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                }
            }

            // Counts distinct customers for this seller to size the progress bar.
            tbStokSatis = UtilBlt.sqlTabloSorgula("SELECT count(DISTINCT txtMusteriKod) As Say FROM tMusteriSatis  WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, FrmMusteri.this);
            while (tbStokSatis.next()) {
                KayitSayisi = tbStokSatis.getInt("Say");
            }

            // One extra step for the closing update after the copy.
            KayitSayisi += 1;
            progressDialog = new ProgressDialog(FrmMusteri.this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Renvotix(" + modDeclare.ProgramVersiyonu + ")");
            progressDialog.setMessage("Cari Bilgileri Alınıyor...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(KayitSayisi);
            progressDialog.setIcon(null);
            progressDialog.show();
            // The counter starts at 0 for the row copy.
            PrgSayac = 0;
            Thread thread = new Thread() {

                @Override
                public void run() {
                    try {
                        // Cleared at the start, so only a full run sets it back to true.
                        veriAlmaIslemiTamamlandi = false;
                        // A writable database is requested again each time one is needed, because
                        // each block below closes it when it is done.
                        dbSatis db = dbSatis.getInstance(FrmMusteri.this);
                        satisDb = db.getWritableDatabase();
                        // The staging copy is cleared before rows are copied in.
                        UtilBlt.executeQueryLocal("DELETE FROM MusteriSatisYedek", FrmMusteri.this);
                        // Reads every staging column for this seller plus three design values from
                        // tCariMaster, each defaulting to 0.
                        ResultSet tbStokSatis = UtilBlt.sqlTabloSorgula("SELECT Mus.*," +
                                "ISNULL(MOBILFATURA_DIZAYNI,0) AS MOBILFATURA_DIZAYNI," +
                                "ISNULL(MOBILIRSALIYE_DIZAYNI,0) AS MOBILIRSALIYE_DIZAYNI," +
                                "ISNULL(MOBILTAHSILAT_DIZAYNI,0) AS MOBILTAHSILAT_DIZAYNI " +
                                "FROM tMusteriSatis Mus LEFT JOIN tCariMaster Car ON Car.CARI_KOD = Mus.txtMusteriKod " +
                                "WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, FrmMusteri.this);
                        // One transaction for the whole copy. If a row fails, the catch ends it
                        // without marking success, so no row of this batch is kept.
                        satisDb.beginTransaction();
                        while (tbStokSatis.next()) {
                            // Columns 1 to 60 are copied by position and the three design values
                            // by name. Each value goes through toString, so a NULL column throws
                            // and ends the whole fetch through the catch.
                            satisDb.execSQL(dbInsert.MusteriSatisInsertYedek + " VALUES ('" +
                                    tbStokSatis.getObject(1).toString().trim() + "','" +
                                    tbStokSatis.getObject(2).toString().trim() + "','" +
                                    tbStokSatis.getObject(3).toString().trim() + "','" +
                                    tbStokSatis.getObject(4).toString().trim() + "','" +
                                    tbStokSatis.getObject(5).toString().trim() + "','" +
                                    tbStokSatis.getObject(6).toString().trim() + "','" +
                                    tbStokSatis.getObject(7).toString().trim() + "','" +
                                    tbStokSatis.getObject(8).toString().trim() + "','" +
                                    tbStokSatis.getObject(9).toString().trim() + "','" +
                                    tbStokSatis.getObject(10).toString().trim() + "','" +
                                    tbStokSatis.getObject(11).toString().trim() + "','" +
                                    tbStokSatis.getObject(12).toString().trim() + "','" +
                                    tbStokSatis.getObject(13).toString().trim() + "','" +
                                    tbStokSatis.getObject(14).toString().trim() + "','" +
                                    tbStokSatis.getObject(15).toString().trim() + "','" +
                                    tbStokSatis.getObject(16).toString().trim() + "','" +
                                    tbStokSatis.getObject(17).toString().trim() + "','" +
                                    tbStokSatis.getObject(18).toString().trim() + "','" +
                                    tbStokSatis.getObject(19).toString().trim() + "','" +
                                    tbStokSatis.getObject(20).toString().trim() + "','" +
                                    tbStokSatis.getObject(21).toString().trim() + "','" +
                                    tbStokSatis.getObject(22).toString().trim() + "','" +
                                    tbStokSatis.getObject(23).toString().trim() + "','" +
                                    tbStokSatis.getObject(24).toString().trim() + "','" +
                                    tbStokSatis.getObject(25).toString().trim() + "','" +
                                    tbStokSatis.getObject(26).toString().trim() + "','" +
                                    tbStokSatis.getObject(27).toString().trim() + "','" +
                                    tbStokSatis.getObject(28).toString().trim() + "','" +
                                    tbStokSatis.getObject(29).toString().trim() + "','" +
                                    tbStokSatis.getObject(30).toString().trim() + "','" +
                                    tbStokSatis.getObject(31).toString().trim() + "','" +
                                    tbStokSatis.getObject(32).toString().trim() + "','" +
                                    tbStokSatis.getObject(33).toString().trim() + "','" +
                                    tbStokSatis.getObject(34).toString().trim() + "','" +
                                    tbStokSatis.getObject(35).toString().trim() + "','" +
                                    tbStokSatis.getObject(36).toString().trim() + "','" +
                                    tbStokSatis.getObject(37).toString().trim() + "','" +
                                    tbStokSatis.getObject(38).toString().trim() + "','" +
                                    tbStokSatis.getObject(39).toString().trim() + "','" +
                                    tbStokSatis.getObject(40).toString().trim() + "','" +
                                    tbStokSatis.getObject(41).toString().trim() + "','" +
                                    tbStokSatis.getObject(42).toString().trim() + "','" +
                                    tbStokSatis.getObject(43).toString().trim() + "','" +
                                    tbStokSatis.getObject(44).toString().trim() + "','" +
                                    tbStokSatis.getObject(45).toString().trim() + "','" +
                                    tbStokSatis.getObject(46).toString().trim() + "','" +
                                    tbStokSatis.getObject(47).toString().trim() + "','" +
                                    tbStokSatis.getObject(48).toString().trim() + "','" +
                                    tbStokSatis.getObject(49).toString().trim() + "','" +
                                    tbStokSatis.getObject(50).toString().trim() + "','" +
                                    tbStokSatis.getObject(51).toString().trim() + "','" +
                                    tbStokSatis.getObject(52).toString().trim() + "','" +
                                    tbStokSatis.getObject(53).toString().trim() + "','" +
                                    tbStokSatis.getObject(54).toString().trim() + "','" +
                                    tbStokSatis.getObject(55).toString().trim() + "','" +
                                    tbStokSatis.getObject(56).toString().trim() + "','" +
                                    tbStokSatis.getObject(57).toString().trim() + "','" +
                                    tbStokSatis.getObject(58).toString().trim() + "','" +
                                    tbStokSatis.getObject(59).toString().trim() + "','" +
                                    tbStokSatis.getObject(60).toString().trim() + "','" +
                                    tbStokSatis.getObject("MOBILFATURA_DIZAYNI").toString().trim() + "','" +
                                    tbStokSatis.getObject("MOBILIRSALIYE_DIZAYNI").toString().trim() + "','" +
                                    tbStokSatis.getObject("MOBILTAHSILAT_DIZAYNI").toString().trim() + "')");
                            PrgSayac += 1;
                            progressDialog.setProgress(PrgSayac);
                        }
                        // Marking success before endTransaction is what commits the copied rows.
                        satisDb.setTransactionSuccessful();
                        satisDb.endTransaction();
                        satisDb.close();
                        // The extra step counted in KayitSayisi.
                        PrgSayac += 1;
                        progressDialog.setProgress(PrgSayac);

                        // Pending orders are fetched only when tracking is on.
                        if (modDeclare.BekleyenSiparisTakibiVar == 1) {
                            UtilBlt.executeQueryLocal("DELETE FROM BekleyenSiparisYedek", FrmMusteri.this);
                            satisDb = db.getWritableDatabase();
                            // Gathers today's loaded shipment lines for this seller that still
                            // have quantity left, plus unloaded shipment rows typed '8' when this
                            // seller is a depot user. Example: a shipment of 10 with 4 already
                            // moved gives Miktar 6 and TeslimMiktar 0.
                            ResultSet rssip = UtilBlt.sqlTabloSorgula("SELECT SD.STHAR_FTIRSIP,SD.STOK_KODU AS StokKodu,CASE WHEN ISNULL(KSV.MIKTAR,0) > 0  THEN  " +
                                    "ISNULL(KSV.MIKTAR, 0) - ISNULL(STH.STHAR_GCMIK,0) ELSE CAST(SD.STHAR_GCMIK AS DECIMAL(18, 3)) END AS SiparisMiktar,CASE WHEN ISNULL(KSV.MIKTAR,0) > 0 THEN 0 ELSE CAST(SD.FIRMA_DOVTUT AS DECIMAL(18, 3)) END" +
                                    " AS TeslimMiktar,CONVERT(NVARCHAR, SD.STHAR_TARIH, 104) AS Tarih," +
                                    "CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END AS CariKod," +
                                    "SD.FISNO AS SiparisNo,SD.SIRA AS SipSira,SD.INCKEYNO AS SipIncKeyNo,SD.DEPO_KODU,SD.STHAR_BF,SD.STHAR_SATISK,SD.STHAR_SATISK2,SD.STRA_SATISK3,SD.STRA_SATISK4,SD.STRA_SATISK5,SD.STRA_SATISK6 FROM tSiparisDetay SD WITH(NOLOCK)" +
                                    " LEFT JOIN tKamyonSiparisSevk KSV WITH(NOLOCK) ON SD.INCKEYNO = KSV.SIPDETINCKEYNO " +
                                    "\tLEFT JOIN dbo.tStokMasterHareket STH ON KSV.STOK_KODU = STH.STOK_KODU AND KSV.SIPARISNO = STH.STHAR_SIPNUM AND KSV.SIPARIS_SIRA = STH.STRA_SIPKONT AND KSV.TARIH = STH.IRSALIYE_TARIH " +
                                    " WHERE ISNULL(KSV.YUKLENDI,1) = 1 AND KSV.TARIH = CAST(GETDATE() AS DATE) AND SEVKIYATCI_KODU = '" + modDeclare.PlasiyerKoduAna + "' AND " +
                                    "(ISNULL(KSV.MIKTAR,0) - ISNULL(STH.STHAR_GCMIK,0) > 0 AND SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0)  UNION ALL " +
                                    "SELECT '8' AS STHAR_FTIRSIP,SD.STOK_KODU AS StokKodu,CAST(SD.MIKTAR AS DECIMAL(18, 3)) AS SiparisMiktar,CAST(0 AS DECIMAL(18, 3)) AS TeslimMiktar,CONVERT(NVARCHAR, SD.TARIH, 104) AS Tarih,'' AS CariKod" +
                                    ",SD.EMIRNO AS SiparisNo,SD.SIPARIS_SIRA AS SipSira,SD.SIPDETINCKEYNO AS SipIncKeyNo,SD.SEVKIYATCI_KODU,0 AS STHAR_BF,0 AS STHAR_SATISK,0 AS STHAR_SATISK2,0 AS STRA_SATISK3,0 AS STRA_SATISK4,0 AS STRA_SATISK5,0 AS STRA_SATISK6" +
                                    " FROM dbo.tKamyonSiparisSevk SD WITH(NOLOCK)  WHERE " + modDeclare.PlasiyerKoduAna + " IN (SELECT LngSaticiKod FROM dbo.tSaticiMaster WHERE intDepoKullanicisi = 1) AND SD.YUKLENDI = 0 ", conStr, getApplicationContext());


                            // All pending-order rows go in one transaction.
                            satisDb.beginTransaction();
                            while (rssip.next()) {
                                // Seventeen columns are copied by position into the named
                                // BekleyenSiparisYedek columns.
                                satisDb.execSQL("INSERT INTO BekleyenSiparisYedek (SiparisTipi,StokKodu,Miktar,TeslimMiktar,Tarih,CariKod,SiparisNo,SipSira,SipIncKeyNo,DepoKodu,BrutFiyat,Isk1,Isk2,Isk3,Isk4,Isk5,Isk6) VALUES ('" +
                                        rssip.getObject(1).toString().trim() + "','" +
                                        rssip.getObject(2).toString().trim() + "','" +
                                        rssip.getObject(3).toString().trim() + "','" +
                                        rssip.getObject(4).toString().trim() + "','" +
                                        rssip.getObject(5).toString().trim() + "','" +
                                        rssip.getObject(6).toString().trim() + "','" +
                                        rssip.getObject(7).toString().trim() + "','" +
                                        rssip.getObject(8).toString().trim() + "','" +
                                        rssip.getObject(9).toString().trim() + "','" +
                                        rssip.getObject(10).toString().trim() + "','" +
                                        rssip.getObject(11).toString().trim() + "','" +
                                        rssip.getObject(12).toString().trim() + "','" +
                                        rssip.getObject(13).toString().trim() + "','" +
                                        rssip.getObject(14).toString().trim() + "','" +
                                        rssip.getObject(15).toString().trim() + "','" +
                                        rssip.getObject(16).toString().trim() + "','" +
                                        rssip.getObject(17).toString().trim() + "')");
                            }

                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();
                            // Only customers that have no rows in BekleyenSiparis yet receive the
                            // new rows; customers already present keep their current lines.
                            UtilBlt.executeQueryLocal("INSERT INTO BekleyenSiparis SELECT * FROM BekleyenSiparisYedek WHERE CariKod NOT IN (SELECT A.CariKod FROM BekleyenSiparis A)", FrmMusteri.this);

                        }

                        Log.e("RenvotixSicak", "Stok EK Tablosu Alındı");
                        // The bar is reset for the balance pass below.
                        progressDialog.setProgress(0);
                        // MusteriSatis is emptied and then refilled from MusteriSatisYedek.
                        UtilBlt.executeQueryLocal("DELETE FROM MusteriSatis", FrmMusteri.this);
                        UtilBlt.executeQueryLocal("INSERT INTO MusteriSatis SELECT * FROM MusteriSatisYedek", FrmMusteri.this);
                        // Customers with a visit record other than the entry and exit reasons are
                        // marked with ZiyaretKaydi 'A', which hides them when the visit switch is
                        // on.
                        UtilBlt.executeQueryLocal("update MusteriSatis set ZiyaretKaydi = 'A' WHERE txtMusteriKod IN (SELECT txtMusteriKod FROM ZiyaretCihaz WHERE txtZiyaretSebebi NOT IN('MÜŞTERİ ÇIKIŞI','MÜŞTERİ GİRİŞİ'))", FrmMusteri.this);


                        // Design numbers that match no DizaynAdi in Dizayn fall back to 0.
                        UtilBlt.executeQueryLocal("update MusteriSatis set" +
                                " MobilFaturaDizayni = 0" +
                                " WHERE MobilFaturaDizayni NOT IN (Select DizaynAdi " +
                                "FROM Dizayn" +
                                ")", FrmMusteri.this);
                        UtilBlt.executeQueryLocal("update MusteriSatis set" +
                                " MobilIrsaliyeDizayni = 0" +
                                " WHERE MobilIrsaliyeDizayni NOT IN (Select DizaynAdi " +
                                "FROM Dizayn" +
                                ")", FrmMusteri.this);
                        UtilBlt.executeQueryLocal("update MusteriSatis set" +
                                " MobilTahsilatDizayni = 0" +
                                " WHERE MobilTahsilatDizayni NOT IN (Select DizaynAdi " +
                                "FROM Dizayn" +
                                ")", FrmMusteri.this);
                        PrgSayac = 0;
                        // Balance pass: each customer's downloaded balance is adjusted by
                        // MusteriBakiyeBul for records not yet sent from the device.
                        Cursor cr = UtilBlt.readSqliteTableReturnCursor("Select DISTINCT" +
                                " txtMusteriKod,DblBakiye" +
                                " From MusteriSatis " +
                                "", getApplicationContext());
                        while (cr.moveToNext()) {
                            String cariKod = cr.getString(0);
                            double BakiyeOnlinedenAlinan = cr.getDouble(1);
                            double Bakiye = MusteriBakiyeBul(cariKod, BakiyeOnlinedenAlinan);
                            dbSatis db2 = dbSatis.getInstance(FrmMusteri.this);
                            satisDb = db2.getWritableDatabase();
                            // Each customer is written in its own short transaction.
                            satisDb.beginTransaction();
                            // Both DblBakiye and BakiyeYedek receive the adjusted value.
                            satisDb.execSQL("UPDATE MusteriSatis Set DblBakiye = '" + Bakiye + "'," +
                                    "BakiyeYedek = '" + Bakiye + "'" +
                                    " WHERE txtMusteriKod = '" + cariKod + "'");
                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();
                            PrgSayac += 1;
                            progressDialog.setProgress(PrgSayac);
                        }

                        // Reached only when every step above finished without an exception.
                        veriAlmaIslemiTamamlandi = true;
                    } catch (Exception ex) {
                        // On failure the error text is kept and any open transaction is ended
                        // without success, which rolls it back.
                        veriAlmaIslemiTamamlandi = false;
                        hataMesaji = ex.toString();
                        if (satisDb != null && satisDb.isOpen()) {
                            if (satisDb.inTransaction()) {
                                satisDb.endTransaction();
                            }
                            satisDb.close();
                        }
                        // A dismiss on a dialog that is no longer showing has no effect, so the
                        // second dismiss below is harmless.
                        progressDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }
            };

            thread.start();
            // The listener runs on the main thread after the worker dismisses the dialog.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (veriAlmaIslemiTamamlandi) {
                        Toast.makeText(FrmMusteri.this.getApplicationContext(), "Cari Bilgileri Alındı ... ", Toast.LENGTH_SHORT).show();
                        // On success the list is rebuilt from the new MusteriSatis with the
                        // current tab, search text and switches.
                        ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
                        FrmMusteri.this.lstMusteriler.setAdapter(new MusteriSecimiBase(FrmMusteri.this, musteriler));
                        FrmMusteri.this.lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
                    } else
                        Toast.makeText(FrmMusteri.this.getApplicationContext(), "Cari Bilgileri Alınırken Hata : " + hataMesaji, Toast.LENGTH_SHORT).show();


                }
            });
        } catch (Exception ex) {
            // Any exception from the server steps before the worker starts is shown here.
            Toast.makeText(getApplicationContext(), "Kayıt Sayısı Bulunurken Hata : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Balance = opening - collections + unsent sales - purchases + unsent orders. Example: 1000 -
	 * 300 + 200 - 50 + 100 = 950.
	 */
	private double MusteriBakiyeBul(String MusteriKod, double AcilisBakiyesi) {

		// Starts from the balance downloaded from the server.
		double AcilisBakiyesiYeni = AcilisBakiyesi;

		// Tek tirnaklar SQL metni icinde kacirilir
		String MusteriKodSql = MusteriKod == null ? null : MusteriKod.replace("'", "''");

		double Deger = 0;
		Cursor kayitOku = null;
		try {
			// IFNULL makes a customer with no rows sum to 0, so the cursor always has one row to
			// read.
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblNakitMiktar + DblCekMiktar + DblKrediMiktar + DblSenetMiktar),0) AS BAK from TahsilatCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"'", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = kayitOku.getDouble(0);
			kayitOku.close();
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			// If a query fails, the balance is returned as far as it got, and the later terms are
			// left out.
			return AcilisBakiyesiYeni;
		}
		// Collections reduce the balance.
		AcilisBakiyesiYeni = AcilisBakiyesiYeni - Deger;




		try {
			// Only sales not yet sent (Gonderildi null or 0) are added.
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SatisMasterCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"' AND IFNULL(Gonderildi,0) = 0", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = kayitOku.getDouble(0);
			kayitOku.close();
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			return AcilisBakiyesiYeni;
		}
		// Unsent sales raise the balance.
		AcilisBakiyesiYeni = AcilisBakiyesiYeni + Deger;



		try {
			// All purchases are subtracted, sent or not, unlike sales and orders.
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from AlisMasterCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"' ", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = kayitOku.getDouble(0);
			kayitOku.close();
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			return AcilisBakiyesiYeni;
		}
		// Purchases reduce the balance.
		AcilisBakiyesiYeni = AcilisBakiyesiYeni - Deger;



		try {
			// Only orders not yet sent are added, as with sales.
			kayitOku = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SiparisMasterCihaz WHERE txtMusteriKod = '" + MusteriKodSql +"' AND IFNULL(Gonderildi,0) = 0", FrmMusteri.this);
			kayitOku.moveToFirst();
			Deger = kayitOku.getDouble(0);
			kayitOku.close();
		} catch (Exception Ex) {
			Log.e("Hata", Ex.getMessage().toString());
			return AcilisBakiyesiYeni;
		}
		// Unsent orders raise the balance.
		AcilisBakiyesiYeni = AcilisBakiyesiYeni + Deger;

		return AcilisBakiyesiYeni;
	}

	/**
	 * The current filter index 0 to 5 is shown checked; any other value leaves no item checked.
	 */
	public void showPopup(View v) {
		// The popup is anchored to the tapped view v.
		PopupMenu popup = new PopupMenu(this, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.mnumusteriarama, popup.getMenu());

		if (modDeclare.MusteriAramaFiltreIndex == 0) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnkod).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 1) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnunvan).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 2) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btntabela).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 3) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnil).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 4) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnilce).setChecked(true);
		}
		if (modDeclare.MusteriAramaFiltreIndex == 5) {
			popup.getMenu().findItem(R.id.mnumusteriarama_btnbarkod).setChecked(true);
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Item ids map to indexes: kod 0, unvan 1, tabela 2, il 3, ilce 4 and barkod 5,
				// the same order as AramaListesi.
				switch (item.getItemId()) {
					case R.id.mnumusteriarama_btnbarkod: {
						modDeclare.MusteriAramaFiltreIndex = 5;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnil: {
						modDeclare.MusteriAramaFiltreIndex = 3;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnilce: {
						modDeclare.MusteriAramaFiltreIndex = 4;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnkod: {
						modDeclare.MusteriAramaFiltreIndex = 0;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btntabela: {
						modDeclare.MusteriAramaFiltreIndex = 2;
						item.setChecked(true);
					}
					break;
					case R.id.mnumusteriarama_btnunvan: {
						modDeclare.MusteriAramaFiltreIndex = 1;
						item.setChecked(true);
					}
					break;

					// An unknown item falls back to index 1, the same as the unvan item.
					default: {
						modDeclare.MusteriAramaFiltreIndex = 1;
						item.setChecked(true);
					}
					break;
				}

				// The list is rebuilt after every choice so it uses the new filter.
				ArrayList<MusteriSecimi> musteriler = MusteriOlusturGunluk();
				MusteriSecimiBase musteriAdapter = new MusteriSecimiBase(FrmMusteri.this, musteriler);
				lstMusteriler.setAdapter(musteriAdapter);
				lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));

				// Returning false marks the click as not handled by this listener.
				return false;
			}
		});

		popup.show();
	}

	/**
	 * Maps 1 = Monday through 7 = Sunday onto Calendar constants, which number Sunday as 1.
	 */
	private int GuneKararVer(int GunIndex) {
		// Tab 1 is Monday because tab 0 is the all-days tab. Example: tab 7 gives Calendar.SUNDAY,
		// 1, which MusteriOlusturGunluk turns into the Pazar column; tab 0 gives 8, all days.
		if (GunIndex == 1) {
			return Calendar.MONDAY;
		} else if (GunIndex == 2) {
			return Calendar.TUESDAY;
		} else if (GunIndex == 3) {
			return Calendar.WEDNESDAY;
		} else if (GunIndex == 4) {
			return Calendar.THURSDAY;
		} else if (GunIndex == 5) {
			return Calendar.FRIDAY;
		} else if (GunIndex == 6) {
			return Calendar.SATURDAY;
		} else if (GunIndex == 7) {
			return Calendar.SUNDAY;
		}
		// Out-of-range input gives 8, which matches no Calendar day constant.
		return 8;
	}

}
