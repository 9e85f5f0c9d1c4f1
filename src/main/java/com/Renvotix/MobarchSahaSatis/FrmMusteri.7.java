package com.Renvotix.MobarchSahaSatis;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.sql.ResultSet;
import java.util.ArrayList;

public class FrmMusteri extends AppCompatActivity {
    static ProgressDialog progressDialog;
    String hataMesaji;
    String conStr = "";

    RecyclerView lstMusteriler;
    SQLiteDatabase satisDb;
    ResultSet tbStokSatis;
    int KayitSayisi = 1;
    int PrgSayac;
    boolean veriAlmaIslemiTamamlandi;

    private void OnlineCariAl() {
        if (!modDeclare.uzakBaglanilacak) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        try {
            ResultSet selectedRS = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA from tElterParamSatici WHERE SATICI_KODU = '" +
                    modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
            int VERIYIHAZIRLA = 0;
            while (selectedRS.next()) {
                VERIYIHAZIRLA = selectedRS.getInt(1);
            }
            selectedRS = UtilBlt.sqlTabloSorgula("select ISKONTO_MUSTERI,CASE WHEN SONONCAHAR = 0 THEN CAST('2000-01-01' AS DATE) ELSE CAST(datediff(d,0,DATEADD(DAY,-1 * SONONCAHAR,getdate())) as datetime) END," +
                    "URUNGRUPTANIMYOK,TUMCARILERIRUTAAT from tSistemParam,tElterParamGenel", conStr, getApplicationContext());
            int TUMCARILERIRUTAAT = 0;
            while (selectedRS.next()) {
                TUMCARILERIRUTAAT = selectedRS.getInt(4);
            }
            if (TUMCARILERIRUTAAT == 1) {
                UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + modDeclare.PlasiyerKoduAna + "',11," +
                        "CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK)", conStr, getApplicationContext());
            }
            if (modDeclare.TeslimatciPlasiyerdir == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO dbo.tRoot(LngSaticiKod,txtGun,txtMusteriKod,Sira) SELECT " + modDeclare.PlasiyerKoduAna +
                        ",'19',CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END,0 " +
                        "FROM dbo.tKamyonSiparisSevk SEV LEFT JOIN dbo.tSiparisDetay SD ON SD.INCKEYNO = SEV.SIPDETINCKEYNO WHERE ISNULL(SEV.YUKLENDI, 1) = 1 AND SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0 AND SEV.TARIH = CAST(GETDATE() AS DATE) AND SEVKIYATCI_KODU = '" + modDeclare.PlasiyerKoduAna + "'" +
                        " AND CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")" +
                        " GROUP BY SD.STHAR_CARIKOD,SD.STHAR_ACIKLAMA", conStr, this);
            }

            selectedRS = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod,intPlasiyerBazliBakiyeVar from tSaticiMaster WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
            int intPlasiyerBazliBakiyeVar = 0;
            while (selectedRS.next()) {

                intPlasiyerBazliBakiyeVar = selectedRS.getInt("intPlasiyerBazliBakiyeVar");

            }
            if (VERIYIHAZIRLA == 1) {
                UtilBlt.sqlSorguCalistir("DELETE From tMusteriSatis Where LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());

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
                UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis " +
                        "SET EFATU = 1 " +
                        "WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EFATU = 1)" +
                        " AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis " +
                        "SET EIRSALIYE = 1 " +
                        "WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EIRSALIYE = 1)" +
                        " AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());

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
                    String sb = " AND ISNULL(CHA.PLASIYER_KODU,'') = '" + modDeclare.PlasiyerKoduAna + "' ";
                    UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = 0,BakiyeYedek = 0 WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = A.Bakiye," +
                            "BakiyeYedek = A.Bakiye " +
                            "FROM (SELECT CHA.CARI_KOD,SUM(CHA.BORC) - SUM(CHA.ALACAK) AS Bakiye FROM dbo.tCariMasterHareket  CHA " + sb.replace("AND", " WHERE ") + " GROUP BY CHA.CARI_KOD ) A " +
                            "WHERE  A.CARI_KOD = tMusteriSatis.txtMusteriKod AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                }
            }

            tbStokSatis = UtilBlt.sqlTabloSorgula("SELECT count(DISTINCT txtMusteriKod) As Say FROM tMusteriSatis  WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, FrmMusteri.this);
            while (tbStokSatis.next()) {
                KayitSayisi = tbStokSatis.getInt("Say");
            }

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
            PrgSayac = 0;
            Thread thread = new Thread() {

                @Override
                public void run() {
                    try {
                        veriAlmaIslemiTamamlandi = false;
                        dbSatis db = dbSatis.getInstance(FrmMusteri.this);
                        satisDb = db.getWritableDatabase();
                        UtilBlt.executeQueryLocal("DELETE FROM MusteriSatisYedek", FrmMusteri.this);
                        ResultSet tbStokSatis = UtilBlt.sqlTabloSorgula("SELECT Mus.*," +
                                "ISNULL(MOBILFATURA_DIZAYNI,0) AS MOBILFATURA_DIZAYNI," +
                                "ISNULL(MOBILIRSALIYE_DIZAYNI,0) AS MOBILIRSALIYE_DIZAYNI," +
                                "ISNULL(MOBILTAHSILAT_DIZAYNI,0) AS MOBILTAHSILAT_DIZAYNI " +
                                "FROM tMusteriSatis Mus LEFT JOIN tCariMaster Car ON Car.CARI_KOD = Mus.txtMusteriKod " +
                                "WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, FrmMusteri.this);
                        satisDb.beginTransaction();
                        while (tbStokSatis.next()) {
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
                        satisDb.setTransactionSuccessful();
                        satisDb.endTransaction();
                        satisDb.close();
                        PrgSayac += 1;
                        progressDialog.setProgress(PrgSayac);

                        if (modDeclare.BekleyenSiparisTakibiVar == 1) {
                            UtilBlt.executeQueryLocal("DELETE FROM BekleyenSiparisYedek", FrmMusteri.this);
                            satisDb = db.getWritableDatabase();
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


                            satisDb.beginTransaction();
                            while (rssip.next()) {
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
                            UtilBlt.executeQueryLocal("INSERT INTO BekleyenSiparis SELECT * FROM BekleyenSiparisYedek WHERE CariKod NOT IN (SELECT A.CariKod FROM BekleyenSiparis A)", FrmMusteri.this);

                        }

                        Log.e("RenvotixSicak", "Stok EK Tablosu Alındı");
                        progressDialog.setProgress(0);
                        UtilBlt.executeQueryLocal("DELETE FROM MusteriSatis", FrmMusteri.this);
                        UtilBlt.executeQueryLocal("INSERT INTO MusteriSatis SELECT * FROM MusteriSatisYedek", FrmMusteri.this);
                        UtilBlt.executeQueryLocal("update MusteriSatis set ZiyaretKaydi = 'A' WHERE txtMusteriKod IN (SELECT txtMusteriKod FROM ZiyaretCihaz WHERE txtZiyaretSebebi NOT IN('MÜŞTERİ ÇIKIŞI','MÜŞTERİ GİRİŞİ'))", FrmMusteri.this);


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
                            satisDb.beginTransaction();
                            satisDb.execSQL("UPDATE MusteriSatis Set DblBakiye = '" + Bakiye + "'," +
                                    "BakiyeYedek = '" + Bakiye + "'" +
                                    " WHERE txtMusteriKod = '" + cariKod + "'");
                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();
                            PrgSayac += 1;
                            progressDialog.setProgress(PrgSayac);
                        }

                        veriAlmaIslemiTamamlandi = true;
                    } catch (Exception ex) {
                        veriAlmaIslemiTamamlandi = false;
                        satisDb.setTransactionSuccessful();
                        satisDb.endTransaction();
                        satisDb.close();
                        progressDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }
            };

            thread.start();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (veriAlmaIslemiTamamlandi) {
                        Toast.makeText(FrmMusteri.this.getApplicationContext(), "Cari Bilgileri Alındı ... ", Toast.LENGTH_SHORT).show();
                        ArrayList<MusteriSecimi> arrlistSaticiSecimi = MusteriOlusturGunluk();
                        FrmMusteri.this.lstMusteriler.setAdapter(new MusteriSecimiBase(FrmMusteri.this, arrlistSaticiSecimi));
                        FrmMusteri.this.lstMusteriler.setLayoutManager(new LinearLayoutManager(FrmMusteri.this));
                    } else
                        Toast.makeText(FrmMusteri.this.getApplicationContext(), "Cari Bilgileri Alınırken Hata : " + hataMesaji, Toast.LENGTH_SHORT).show();


                }
            });
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Kayıt Sayısı Bulunurken Hata : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
