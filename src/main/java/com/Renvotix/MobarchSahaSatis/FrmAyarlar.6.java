package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;

public class FrmAyarlar extends AppCompatActivity
{
    int PrgSayac;
    String hataMesaji;
    ProgressDialog progressDialog;
    boolean veriAlmaIslemiTamamlandi;
    String conStr = "";
    int KayitSayisi = 1;

    // Adds the not yet sent local documents of the customer to the given balance.
    // On error the balance computed so far is returned.
    private double MusteriBakiyeBul(String musKod, double backiye){
        try{
            Cursor cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblNakitMiktar + DblCekMiktar + DblKrediMiktar + DblSenetMiktar),0) AS BAK from TahsilatCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            backiye -= cr.getFloat(0);

            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SatisMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            backiye += cr.getFloat(0);

            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from AlisMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            backiye -= cr.getFloat(0);

            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from irsaliyeMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            backiye -= cr.getFloat(0);

            //Bekleyen Sipariş Tutarı
            cr = UtilBlt.readSqliteTableReturnCursor("select IFNULL(SUM(DblGenelToplam),0) AS BAK from SiparisMasterCihaz WHERE txtMusteriKod = '" + musKod + "' AND IFNULL(Gonderildi,0) = 0" , this);
            cr.moveToFirst();
            backiye += cr.getFloat(0);

            return  backiye;

        }catch (Exception ex)
        {
            Log.e("Hata",String.valueOf(ex.getMessage()));
            return backiye;
        }
    }

    private  void bilgiGonderiAc()
    {
            String mClassName = "com.Renvotix.MobarchSahaSatis.FrmBilgiGonder";
            try {
                Class<?> actClass = Class.forName(mClassName);
                Intent intent = new Intent(getApplicationContext(), actClass);
                startActivity(intent);
                finishFromChild(getParent());
            } catch(ClassNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
    }


    private void DizaynGuncellemeSor(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Dizaynları güncellemek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        uzakYakinSor(4);
                    }
                })
                .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setIcon(null);
        builder.show();
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
        int resultCode = gApi.isGooglePlayServicesAvailable(this);
        if(resultCode != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }

    public void PlayStoreAc()
    {
        try {
            Intent iGoogleMarket = new Intent(Intent.ACTION_VIEW);
            iGoogleMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uUri = Uri.parse("market://details?id=" + "com.Renvotix.MobarchSahaSatis" );
            iGoogleMarket.setData(uUri);
            startActivity(iGoogleMarket);
        } catch (ActivityNotFoundException e) {
            Intent iWebBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.Renvotix.MobarchSahaSatis"));
            startActivity(iWebBrowser);
        }

    }

    private void DizaynKayitlariniGuncelle(){
        KayitSayisi += 1;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Renvotix Sıcak Satış" + " (" + modDeclare.ProgramVersiyonu + ")");
        progressDialog.setMessage("Dizayn Kayıtları Alınıyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(4);
        progressDialog.setIcon(null);
        progressDialog.show();
        PrgSayac = 0;
        Thread workerThread = new Thread()
        {
            public void run()
            {

                try {
                    ResultSet rs;
                    String sorgu = "";
                    modDeclare.SonOlusanHataMesaji = "";
                    if(modDeclare.uzakBaglanilacak) {
                        conStr = modDeclare.ConnectionStringUzak;
                    }
                    else {
                        conStr = modDeclare.ConnectionString;
                    }

                    sorgu = "select Kal.ALANNO AS AlanNo, Kal.SAHATIP AS SahaTip, Kal.ACIKLAMA AS Aciklama, Kal.SATIR AS Satir, Kal.SUTUN AS Sutun, Kal.ONDALIK AS Ondalik, " +
                            " Kal.UZUNLUK AS Uzunluk, Kal.BASLIKYAZ AS SagaDaya, Kal.SAHAYER AS SahaYer, Gen.SATIRSAYISI AS SatirSayisi, Gen.KALEMBASLAMASATIRI AS KalemBaslamaSatiri, Gen.TOPBASSATIRI as ToplamBaslangicSatiri, " +
                            " Gen.MAXKALEMADEDI as MaxKalemAdedi, Diz.DIZAYNADI as DizaynAdi ,Diz.YEDEK AS Turkecelesme,Diz.YEDEKBIR AS Tipi ,Kal.YEDEK AS SifirsaYazma,ISNULL(Kal.BAS,0) AS Baslangic," +
                            "ISNULL(Kal.YEDEKIKI,0) AS SifirsaSatirYazma,BIXILONILEBASILIR,LOGOKODU,RESIMBAS,GEN.NUSHASAYISI  from tDizaynKalem Kal LEFT JOIN tDizaynGenel Gen ON Kal.FR_DIZAYNGENEL = Gen.FR_DIZAYN LEFT JOIN tDizaynMaster Diz ON " +
                            " Kal.FR_DIZAYNGENEL = Diz.REFKEY";

                    rs = UtilBlt.sqlTabloSorgula(sorgu, conStr,getApplicationContext());

                    UtilBlt.executeQueryLocal ("DELETE FROM Dizayn",FrmAyarlar.this);


                    while(rs.next())
                    {

                        String musteriKayit = dbInsert.DizaynInsert + " VALUES ('" + rs.getObject(1) + "','" + rs.getObject(2)
                                + "','" + rs.getObject(3) + "','" + rs.getObject(4) + "','"
                                + rs.getObject(5) + "','" + rs.getObject(6) + "','" + rs.getObject(7) + "','"
                                + rs.getObject(8) + "','" + rs.getObject(9) + "','" + rs.getObject(10) + "','"
                                + rs.getObject(11) + "','" + rs.getObject(12) + "','" + rs.getObject(13) + "','"
                                + rs.getObject(14) + "','" + rs.getObject(15) + "','" + rs.getObject(16) + "','"
                                + rs.getObject(17) + "','" + rs.getObject(18) + "','" + rs.getObject(19)
                                + "','" + rs.getObject(20) +"','" + rs.getObject(21)+"','" + rs.getObject(22)+"','" + rs.getObject(23)  + "')";

                        UtilBlt.executeQueryLocal(musteriKayit,getApplicationContext());

                    }

                    // Design logos are written next to the app's external files directory
                    rs = UtilBlt.sqlTabloSorgula("SELECT DIZAYNADI,LOGO,RIGHT(LOGOYOLU,3) FROM tDizaynMaster WHERE LOGO IS NOT NULL "  ,conStr,getApplicationContext());

                    while (rs.next()) {
                        File logoDir = getExternalFilesDir(null).getParentFile();
                        File file = new File(logoDir, rs.getString(1) + "." + rs.getString(3));
                        if (!file.getCanonicalPath().startsWith(logoDir.getCanonicalPath() + File.separator)) {
                            Log.e("PictureDemo", "Invalid logo file name: " + rs.getString(1));
                            continue;
                        }
                        if (file.exists()) {
                            file.delete();
                        }

                        try {
                            FileOutputStream fos = new FileOutputStream(file.getPath());
                            fos.write(rs.getBytes(2));
                            fos.close();
                        } catch(IOException ioe) {
                            Log.e("PictureDemo", "Exception in photoCallback", ioe);
                        }
                    }

                    String sorguMaster = "select * from tSaticiMaster WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna;
                    rs = UtilBlt.sqlTabloSorgula(sorguMaster,conStr,getApplicationContext());


                    String sqlZoneKayit = "";

                    while (rs.next()) {

                        sqlZoneKayit = "UPDATE Satici SET intFaturaDizaynKodu = '" + rs.getObject("intFaturaDizaynKodu")
                                + "',intTahsilatDizaynKodu = '" + rs.getObject("intTahsilatDizaynKodu")
                                + "', IrsaliyeDizaynKodu = '" + rs.getObject("IrsaliyeDizaynKodu")
                                + "',DagitimIrsaliyeDizaynKodu = '" + rs.getObject("DagitimIrsaliyeDizaynKodu")
                                + "', IadeDizaynKodu = '" + rs.getObject("IadeDizaynKodu")
                                + "', GrFaturaDizaynKodu = '" + rs.getObject("GrFaturaDizaynKodu")
                                + "', intFaturaYazicisi = '" + rs.getObject("intFaturaYazicisi")
                                + "', intTahsilatYazicisi = '" + rs.getObject("intTahsilatYazicisi")
                                + "', intIrsaliyeYazicisi = '" + rs.getObject("intIrsaliyeYazicisi")
                                + "', intIadeYazicisi = '" + rs.getObject("intIadeYazicisi")
                                + "', intDagitimIrsaliyeYazicisi = '" + rs.getObject("intDagitimIrsaliyeYazicisi")
                                + "', intIrsaliyeFaturaYazicisi = '" + rs.getObject("intIrsaliyeFaturaYazicisi")
                                + "', DepoTransferiDizaynKodu = '" + rs.getObject("DepoTransferiDizaynKodu")
                                + "', DepoTransferiYazicisi = '" + rs.getObject("DepoTransferiYazicisi")
                                + "', EBelgeDizaynKodu = '" + rs.getObject("EBelgeDizaynKodu")
                                + "', EBelgeYaziciSirasi = '" + rs.getObject("EBelgeYaziciSirasi")
                                + "', SiparisBelgeDizayni = '" + rs.getObject("SiparisBelgeDizayni")
                                + "', SiparisBelgeYaziciSirasi = '" + rs.getObject("SiparisBelgeYaziciSirasi")
                                + "', FiyatliIrsaliyeDizayni = '" + rs.getObject("FiyatliIrsaliyeDizayni")
                                + "', FiyatliIrsaliyeSirasi = '" + rs.getObject("FiyatliIrsaliyeSirasi")
                                + "', TahsilatIrsaliyeDizayni = '" + rs.getObject("TahsilatIrsaliyeDizayni")
                                + "', TahsilatIrsaliyeSirasi = '" + rs.getObject("TahsilatIrsaliyeSirasi")
                                + "', EIrsaliyeDizaynKodu = '" + rs.getObject("EIrsaliyeDizaynKodu")
                                + "', EIrsaliyeYaziciSirasi = '" + rs.getObject("EIrsaliyeYaziciSirasi")
                                + "' WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna;

                        UtilBlt.executeQueryLocal(sqlZoneKayit,getApplicationContext());

                    }



                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("Dizayn güncelleme işlemi tamamlandı.")
                                    .setTitle("Güncelleme")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            UtilBlt.SatisSekliOku(getApplicationContext());
                                            finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });

                    Log.e("RenvotixSicak","Dizayn  Tablosu Alındı");
                    veriAlmaIslemiTamamlandi = true;
                } catch(Exception ex) {
                    hataMesaji = String.valueOf(ex.getMessage());
                    veriAlmaIslemiTamamlandi = false;

                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("İşlem yürütülürken hata oluştu. İşlem Adı: Dizayn ." +
                                    "Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Dizayn Güncelleme Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                }
                progressDialog.dismiss();
            }
        };
        workerThread.start();


    }


    private void YetkiKayitlariniGuncelle(){
        KayitSayisi += 1;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Renvotix Sıcak Satış" + " (" + modDeclare.ProgramVersiyonu + ")");
        progressDialog.setMessage("Yetki Kayıtları Alınıyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(4);
        progressDialog.setIcon(null);
        progressDialog.show();
        PrgSayac = 0;
        Thread workerThread = new Thread()
        {
            public void run()
            {

                try {
                    ResultSet rs;
                    String sorgu = "";
                    modDeclare.SonOlusanHataMesaji = "";
                    if(modDeclare.uzakBaglanilacak) {
                        conStr = modDeclare.ConnectionStringUzak;
                    }
                    else {
                        conStr = modDeclare.ConnectionString;
                    }

                    sorgu = "Select  PLASIYER_KODU,MUSTERI_SECIMI,EVRAKLAR,RAPORLAR,ARACTAN_URUNTRANSFER,MUSTERIBAKIYE,SATISRAPOR,STOK_RAPORU,ZIYARET,TAHSILATRAPOR," +
                            "BOZUKIADERAP,FATURA_ISLEMLERI,IADE_FATISLEMLERI,SIPARIS_ISLEMLERI,TAHSILATLAR," +
                            "IRSALIYELER,DEPOTRANSFERLERI,BIREBIRIADELER,SATIS,BIREBIR,BOSGEC,CARI_HAREKET,IADEFATURA," +
                            "IRSALIYE,MUTABAKAT,SIPARIS,TAHSILAT,ARACYUKLEME,ARACBOSALTMA,DEPODANSIPGIRIS,DIZAYNGUNCELLE," +
                            "KAYITLARIGONDERILMEDIYAP,KILOMETREGIRISI,MUSTERIGUNCELLE,STOKGUNCELLE,YAZICITANITMA,ALISFAT,SATISIADEFAT,SATISIADEIRS,ALISIRS,ALISSIP,ALISIADEIRSALIYE," +
                            "DEPOSEVKEMIRLI,SATISIADEFAT_ISLEMLERI,SATISIADEIRS_ISLEMLERI,ALISFAT_ISLEMLERI,ALISIRS_ISLEMLERI," +
                            "ALISSIP_ISLEMLERI,ALISIADEIRSALIYE_ISLEMLERI,HAFTALIKSATISTUTAR,HAFTALIKSATISMIKTAR,ANALIZCOKLURAPOR,CARIVADEANALIZ," +
                            "SEVKIYATTAKIP,BEKLEYENSIPTAKIP,BEKLEYENSIPTUTARTAKIP" +
                            " From tElterminalMenu WHERE PLASIYER_KODU = '" + modDeclare.PlasiyerKoduAna +"'";



                    rs = UtilBlt.sqlTabloSorgula(sorgu, conStr,getApplicationContext());

                    UtilBlt.executeQueryLocal ("DELETE  FROM ElTerminalMenu",FrmAyarlar.this);

                    while(rs.next())
                    {

                        String musteriKayit = dbInsert.ElTerminalMenuInsert + " VALUES ('" + rs.getObject(1)  + "','" + rs.getObject(2)
                                + "','" + rs.getObject(3) + "','" + rs.getObject(4) + "','"
                                + rs.getObject(5) + "','" + rs.getObject(6) + "','" + rs.getObject(7) + "','"
                                + rs.getObject(8) + "','" + rs.getObject(9) + "','" + rs.getObject(10) + "','"
                                + rs.getObject(11) + "','" + rs.getObject(12) + "','" + rs.getObject(13) + "','"
                                + rs.getObject(14) + "','" + rs.getObject(15) + "','" + rs.getObject(16) + "','"
                                + rs.getObject(17) + "','" + rs.getObject(18) + "','" + rs.getObject(19) + "','"
                                + rs.getObject(20) + "','" + rs.getObject(21) + "','" + rs.getObject(22) + "','"
                                + rs.getObject(23) + "','" + rs.getObject(24) + "','" + rs.getObject(25) + "','"
                                + rs.getObject(26) + "','" + rs.getObject(27) + "','" + rs.getObject(28) + "','"
                                + rs.getObject(29) + "','" + rs.getObject(30) + "','" + rs.getObject(31) + "','"
                                + rs.getObject(32) + "','" + rs.getObject(33) + "','" + rs.getObject(34) + "','"
                                + rs.getObject(35) + "','" + rs.getObject(36) + "','" + rs.getObject(37) + "','"
                                + rs.getObject(38) + "','" + rs.getObject(39) + "','" + rs.getObject(40) + "','"
                                + rs.getObject(41) + "','" + rs.getObject(42) + "','" + rs.getObject(43) + "','"
                                + rs.getObject(44) + "','" + rs.getObject(45) + "','" + rs.getObject(46) + "','"
                                + rs.getObject(47) + "','" + rs.getObject(48) + "','" + rs.getObject(49) + "','"
                                + rs.getObject(50) + "','" + rs.getObject(51) + "','" + rs.getObject(52) + "','"
                                + rs.getObject(53) + "','" + rs.getObject(54) + "','" + rs.getObject(55) + "','"
                                + rs.getObject(56)  + "')";


                        UtilBlt.executeQueryLocal(musteriKayit,FrmAyarlar.this);

                    }

                    modDeclare.BilgiAlmaIslemindenGeldi = true;





                    progressDialog.dismiss();



                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            MenuSekliYapilandir();

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("Yetki kayıtları güncellenmiştir.")
                                    .setTitle("Başarılı")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });


                    veriAlmaIslemiTamamlandi = true;
                } catch(Exception ex) {
                    hataMesaji = String.valueOf(ex.getMessage());
                    veriAlmaIslemiTamamlandi = false;

                    FrmAyarlar.this.runOnUiThread(new Runnable() {
                        public void run() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);

                            builder.setMessage("İşlem yürütülürken hata oluştu. İşlem Adı: Yetki ." +
                                    "Hata Mesajı :" + ex.toString() + "   " + modDeclare.SonOlusanHataMesaji)
                                    .setTitle("Yetki Güncelleme Sorunu")
                                    .setIcon(null)
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            finishFromChild(getParent());
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                }
                progressDialog.dismiss();
            }
        };
        workerThread.start();


    }

}
