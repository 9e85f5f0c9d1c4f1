package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;

public class FrmMusteri  extends AppCompatActivity {

    private static final int REQUEST_CHECK_SETTINGS = 100;
    // location last updated time
    static String mLastUpdateTime;
    // bunch of location related apis
    static FusedLocationProviderClient mFusedLocationClient;
    static SettingsClient mSettingsClient;
    static LocationRequest mLocationRequest;
    static LocationSettingsRequest mLocationSettingsRequest;
    static LocationCallback mLocationCallback;
    static Location mCurrentLocation;
    // boolean flag to toggle the ui
    static Boolean mRequestingLocationUpdates = false;

    static Dialog dialogFatNo;
    static String KordinatDenemeSaati="";

    static Context ActivityCo;

    static MusteriSecimi SeciliGercekMusteri;

    static int Gun;
    static int Sayac;
    static String txtGirilenLatitude = "0";
    static String txtGirilenLongitude = "0";

    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;


    static boolean GpsSistemiAyarSorunu=false;
    static double DblMusteriLatitude=0.0;
    static double DblMusteriLongitude=0.0;

    LinearLayout bottom_sheet;
    CardView btnSiparisiOlanlar,btnCariGuncelle,btnZiyaret,btnbottomac,btnArama,btnKapatArama;

    int IslemYapma=0;
    int DenemeSayisi;
    int PrgSayac;
    String hataMesaji;
    AppCompatTextView lblBaslik;

    String conStr="";
    LinearLayoutCompat pnlArama;
    TabLayout tabGunler;

    AppCompatButton btnMusteriAc;
    SwitchCompat chkZiyaret,swBekleyenSiparisiOlanlar;
    BottomSheetBehavior sheetBehavior;

    int KayitSayisi=1;

    TextInputEditText txtMusteriUnvan;

    boolean veriAlmaIslemiTamamlandi=false;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    ProgressDialog pd;
    ResultSet tbStokSatis;
    RecyclerView lstMusteriler;
    static int seciliGun=0;
   static int SifreCagiranBolum=0;
    String[] GunlerListesi=new String[]{"Pazar","Pazartesi","Salı","Çarşamba","Perşembe","Cuma","Cumartesi"};
    String[] GunlerListesiHepsi=new String[]{"Pazar","Pazartesi","Salı","Çarşamba","Perşembe","Cuma","Cumartesi","Tüm Günler"};
    String[] AramaListesi=new String[]{"Kod","Ünvan","Tabela","İl","İlçe","Barkod"};
    int SonSeciliTab=0;
    SQLiteDatabase satisDb;
    static double Mesafe;
    static ProgressDialog progressDialog;

    boolean YeniGeldi=false;



    public static void BaseSecimi(Context context,final MusteriSecimi secilenMusteri){

        modDeclare.DblGirilenLatitude=0.0;
        modDeclare.DblGirilenLongitude=0.0;
        modDeclare.DblGirilenLatitudeYazilacak=0.0;
        modDeclare.DblGirilenLongitudeYazilacak=0.0;


        ActivityCo=context;

        SeciliGercekMusteri =secilenMusteri;

        MusteriBul(secilenMusteri.getMusteriKod(),context);

        modDeclare.SecilenAsilMusteri=secilenMusteri.getMusteriKod();

       if(modDeclare.intGpsKontrolVar==0){
           MusteriSecildi(secilenMusteri,context);
        }else {

           ActivityCo=context;
           init(context);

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

        String sqlSira="";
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
        sqliteQuery= UtilBlt.readSqliteTableReturnCursor(sqlSira, context);

        if(sqliteQuery.getCount()>0){
            sqliteQuery.moveToFirst();
            sira=sqliteQuery.getInt(0);
            modDeclare.RootSira=sira;
        }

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

        Cursor sqliteQuery2;
        int adet2 = 0;
        sqliteQuery2 = UtilBlt.readSqliteTableReturnCursor(sqlFinal, context);
        while (sqliteQuery2.moveToNext()) {
            adet2=sqliteQuery2.getInt(0);
        }

        if(adet2==0)
            return true;

        return false;
    }

    private static void MusteriSecildi(MusteriSecimi secilenMusteri,Context context) {

        modDeclare.txtMusteriKodYedek=secilenMusteri.getMusteriKod();
        MusteriBul(secilenMusteri.getMusteriKod(), context);
        modDeclare.SiparisGonderenForm = 0;


        modDeclare.DblGirilenLatitudeYazilacak = modDeclare.DblGirilenLatitude;
        modDeclare.DblGirilenLongitudeYazilacak = modDeclare.DblGirilenLongitude;

       if(modDeclare.RootSirasiTakip==1) {

           if (rootKontrol(modDeclare.RootSira, secilenMusteri.getMusteriKod(), context)) {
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
           }else{
               SifreliMusteriSecimiYap(context);
           }
       }else{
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

    private static void FirmaAc(Context context) {
        String intentName;
        Intent intent;
        intentName = "com.Renvotix.MobarchSahaSatis.FrmFirma";
        try {
            Class<?> myClass = Class.forName(intentName);
            intent = new Intent(context, myClass);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Toast.makeText(context, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private static void SifreliMusteriSecimiYap(Context co) {
        try {


            final Dialog dialog=new Dialog(co);
            dialog.setContentView(R.layout.sifre);
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if(SifreCagiranBolum==1)
                dialog.setTitle("Sira Dışı Müşteri Seçmek İçin Şifre");
            if(SifreCagiranBolum==2)
                dialog.setTitle("Gps Olmadan Müşteri Seçmek İçin Şifre");
            if(SifreCagiranBolum==3)
                dialog.setTitle("Nokta Yeni Koordinat Kaydet");





            TextView txt1=(TextView)dialog.findViewById(R.id.Sifre_txtSifre1);
            TextView txt2=(TextView)dialog.findViewById(R.id.Sifre_txtSifre2);
            TextView txt3=(TextView)dialog.findViewById(R.id.Sifre_txtSifre3);
            TextView txt4=(TextView)dialog.findViewById(R.id.Sifre_txtSifre4);

            final TextView txtMerkezSifre1=(TextView)dialog.findViewById(R.id.Sifre_MerSif1);
            final TextView txtMerkezSifre2=(TextView)dialog.findViewById(R.id.Sifre_MerSif2);
            final TextView txtMerkezSifre3=(TextView)dialog.findViewById(R.id.Sifre_MerSif3);



            Button btnOnayla=(Button)dialog.findViewById(R.id.Sifre_ButonOnay);

            // Challenge codes shown to the user, derived from the current time
            String SifreBir=String.valueOf((Integer.valueOf(UtilBlt.Now("ss"))+66)*3);
            String SifreIki=String.valueOf((Integer.valueOf(UtilBlt.Now("mm"))+84)*7);
            String SifreUc=String.valueOf((Integer.valueOf(UtilBlt.Now("HH"))+75)*9);
            String SifreDort="";
            if(SifreCagiranBolum==1)
                SifreDort=String.valueOf(Integer.valueOf(UtilBlt.Now("ss"))+4);
            if(SifreCagiranBolum==2)
                SifreDort=String.valueOf(Integer.valueOf(UtilBlt.Now("ss"))+5);
            if(SifreCagiranBolum==3)
                SifreDort=String.valueOf(Integer.valueOf(UtilBlt.Now("ss"))+9);


            // Expected answers from the center
            final int AlinanSaniye=(Integer.valueOf(UtilBlt.Now("ss"))+75)*5;
            final int AlinanDakika=(Integer.valueOf(UtilBlt.Now("mm"))+47)*4;
            final int AlinanSaat=(Integer.valueOf(UtilBlt.Now("HH"))+59)*6;

            txt1.setText(SifreBir);
            txt2.setText(SifreIki);
            txt3.setText(SifreUc);
            txt4.setText(SifreDort);

            btnOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String Deger1=txtMerkezSifre1.getText().toString();
                    String Deger2=txtMerkezSifre2.getText().toString();
                    String Deger3=txtMerkezSifre3.getText().toString();



                    if(Deger1.equalsIgnoreCase("") || Deger2.equalsIgnoreCase("") || Deger3.equalsIgnoreCase("")){
                        UtilBlt.MsgBox("Şifre Bölümleri Boş Olamaz !","Uyarı",co);
                        return;
                    }

                    int intDeger1=Integer.valueOf(Deger1);
                    int intDeger2=Integer.valueOf(Deger2);
                    int intDeger3=Integer.valueOf(Deger3);

                    if(intDeger1!=AlinanSaniye || intDeger2!=AlinanDakika || intDeger3!=AlinanSaat){
                        UtilBlt.MsgBox("Hatalı Şifre Girdiniz ! Yeniden Giriniz !","Uyarı",co);
                        return;
                    }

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

    private static void MenuAc(Context co) {

        if(SeciliGercekMusteri.getBayimi()!=0 && modDeclare.EgeTavBayisidir!=0 && !SeciliGercekMusteri.getBarkod().equalsIgnoreCase("")){

            try {
                dialogFatNo = new Dialog(co);
                dialogFatNo.setContentView(R.layout.magazadogrulama);
                dialogFatNo.setTitle("Mağaza Doğrulama");
                dialogFatNo.setCancelable(false);
                dialogFatNo.getWindow().setLayout(-1, -2);
                CardView btnDogrula = (CardView) dialogFatNo.findViewById(R.id.magazadogrulama_btnDogrula);
                final EditText txtEvrakSeri = (EditText)dialogFatNo.findViewById(R.id.magazadogrulama_txtMagazaKodu);
                CardView btnCikis = (CardView) dialogFatNo.findViewById(R.id.magazadogrulama_btnIptal);

                AppCompatTextView magazadogrulama_lblMusteri = (AppCompatTextView)dialogFatNo.findViewById(R.id.magazadogrulama_lblMusteri);
                final AppCompatTextView txtDurum = (AppCompatTextView)dialogFatNo.findViewById(R.id.magazadogrulama_lblDurum);
                magazadogrulama_lblMusteri.setText(SeciliGercekMusteri.getMusteriUnvan());



                btnCikis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogFatNo.cancel();
                    }
                });

                btnDogrula.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(txtEvrakSeri.getText().toString().equalsIgnoreCase(SeciliGercekMusteri.getBarkod())){

                            dialogFatNo.cancel();
                            MenuEkraninaGec(co);
                        }else{
                            txtDurum.setText("Mağaza kodu eşleşmedi.");
                            txtDurum.setVisibility(View.VISIBLE);
                            Animation shake = AnimationUtils.loadAnimation(co, R.anim.shake);
                            txtDurum.startAnimation(shake);
                        }

                    }
                });

                dialogFatNo.show();

            } catch (Exception e) {
                Toast.makeText(co, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }

        }else{
            MenuEkraninaGec(co);
        }


    }

    private static void MenuEkraninaGec(Context context) {
        String intentName;
        Intent intent;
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

    private static String MusteriZorunluStokBul(Context context) {

        Cursor Musterioku;
        Musterioku = UtilBlt.readSqliteTableReturnCursor("Select Emn.txtStokKod as txtStokKod " +
                "From EmanetMiktarCihaz Emn " +
                "LEFT JOIN StokSatis Sts ON Emn.txtStokKod = Sts.txtStokKod " +
                "Where Emn.txtMusteriKod = '" + modDeclare.SecilenAsilMusteri.trim().replace("'", "''") + "' " +
                "AND Sts.intZorunluStok = 1 ", context);

        String deger = "Iptal";
        if (Musterioku.getCount() > 0) {
            Musterioku.moveToFirst();
            modDeclare.txtZorunluStokKodu=Musterioku.getString(0);
            deger = "T";
        } else {
            modDeclare.txtZorunluStokKodu="";
        }

        return deger;

    }


}
