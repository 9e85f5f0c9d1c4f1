package com.Renvotix.MobarchSahaSatis;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.sql.ResultSet;

public class FrmAyarlar extends AppCompatActivity {
    SQLiteDatabase satisDb;
    ProgressDialog progressDialog;
    String conStr = "";
    int KayitSayisi = 1;
    ResultSet tbStokSatis = null;
    int PrgSayac;
    boolean veriAlmaIslemiTamamlandi;
    String hataMesaji;

    private void OnlineCariAl() {
        if (modDeclare.uzakBaglanilacak == false) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        try {
            ResultSet tbGuncelleIslem = UtilBlt.sqlTabloSorgula("SELECT txtMusteriKod AS SAY FROM ( " +
                            "SELECT SM.txtMusteriKod FROM dbo.tSatisMaster SM  " +
                            "UNION ALL SELECT SM.txtMusteriKod FROM dbo.tTahsilat SM   " +
                            "UNION ALL SELECT SM.txtMusteriKod FROM dbo.tIrsaliyeMaster SM  " +
                            "UNION ALL SELECT SM.txtMusteriKod FROM dbo.tAlisMaster SM   " +
                            ") A WHERE A.txtMusteriKod IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = '"
                            + modDeclare.PlasiyerKoduAna + "')", conStr,
                    FrmAyarlar.this
            );
            Boolean BekleyenKayitVar = false;
            while (tbGuncelleIslem.next()) {
                BekleyenKayitVar = true;
            }
            if (BekleyenKayitVar == true) {
                UtilBlt.MsgBox("Merkez ortamda işlenmemiş bilgi varken cari güncelleme seçeneği kullanılamaz.", "Uyarı", FrmAyarlar.this);
            } else {
                ResultSet tbMusteriSatisYukle = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA from tElterParamSatici WHERE SATICI_KODU = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                        , getApplicationContext());
                int intVeriYukle = 0;
                while (tbMusteriSatisYukle.next()) {
                    intVeriYukle = tbMusteriSatisYukle.getInt(1);

                }

                ResultSet tbUrunKdvYok = UtilBlt.sqlTabloSorgula("select ISKONTO_MUSTERI,CASE WHEN SONONCAHAR = 0 THEN CAST('2000-01-01' AS DATE) ELSE CAST(datediff(d,0,DATEADD(DAY,-1 * SONONCAHAR,getdate())) as datetime) END,URUNGRUPTANIMYOK,TUMCARILERIRUTAAT from tSistemParam,tElterParamGenel", conStr
                        , getApplicationContext());
                Boolean boolTumCariRotaAt = false;
                while (tbUrunKdvYok.next()) {
                    boolTumCariRotaAt = tbUrunKdvYok.getInt(4) == 1;
                }
                if (boolTumCariRotaAt == true) {
                    UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + modDeclare.PlasiyerKoduAna + "',11,CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK)", conStr, getApplicationContext());
                }

                ResultSet tbMusteriSiparisDepoKoduAl = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod,intPlasiyerBazliBakiyeVar from tSaticiMaster WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                        , getApplicationContext());
                int intPlasiyerBazliBakiyeVar = 0;
                while (tbMusteriSiparisDepoKoduAl.next()) {
                    intPlasiyerBazliBakiyeVar = tbMusteriSiparisDepoKoduAl.getInt("intPlasiyerBazliBakiyeVar");
                }

/*Kamyon Seferlerini Rotaya Ekle*/
                if (modDeclare.TeslimatciPlasiyerdir == 1) {
                    UtilBlt.sqlSorguCalistir("INSERT INTO dbo.tRoot(LngSaticiKod,txtGun,txtMusteriKod,Sira) " +
                                    "SELECT " + modDeclare.PlasiyerKoduAna + ",'19',CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' " +
                                    "THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END,0 " +
                                    "FROM dbo.tKamyonSiparisSevk SEV LEFT JOIN dbo.tSiparisDetay SD ON SD.INCKEYNO = SEV.SIPDETINCKEYNO WHERE ISNULL(SEV.YUKLENDI, 1) = 1 AND " +
                                    "SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0 AND SEV.TARIH = CAST(GETDATE() AS DATE) " +
                                    "AND SEVKIYATCI_KODU = '" + modDeclare.PlasiyerKoduAna + "' " +
                                    "AND CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END " +
                                    "NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = " + modDeclare.PlasiyerKoduAna +
                                    ") GROUP BY SD.STHAR_CARIKOD,STHAR_ACIKLAMA",
                            conStr, FrmAyarlar.this);

                }

                if (intVeriYukle == 1) {
                    UtilBlt.sqlSorguCalistir("DELETE From tMusteriSatis Where LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());

                    UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, " +
                                    "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) " +
                                    "ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, " +
                                    " '' as txtMusteriunvan2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) " +
                                    "ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, " +
                                    "ISNULL(CARI.ISKONTO_ORANI,0), " +
                                    " CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) " +
                                    "else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, " +
                                    "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) else '' END as txtAdres2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') " +
                                    " END AS txtIlce, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, " +
                                    "CAST(ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DECIMAL(18,3)) AS DbBakiye, " +
                                    "CASE ROOT.txtGun WHEN '11' THEN 1 ELSE 0 END AS Pazartesi, " +
                                    "CASE ROOT.txtGun WHEN '12' THEN 1 ELSE 0 END AS Sali, " +
                                    "CASE ROOT.txtGun WHEN '13' THEN 1 ELSE 0 END AS Carsamba, " +
                                    "CASE ROOT.txtGun WHEN '14' THEN 1 ELSE 0 END AS Persembe, " +
                                    "CASE ROOT.txtGun WHEN '15' THEN 1 ELSE 0 END AS Cuma, " +
                                    "CASE ROOT.txtGun WHEN '16' THEN 1 ELSE 0 END AS Cumartesi, " +
                                    "CASE ROOT.txtGun WHEN '17' THEN 1 ELSE 0 END AS Pazar, " +
                                    "0 as DblAlisVeris, " +
                                    " ISNULL(CARI.CARISK, 0) as Risk, " +
                                    "0 AS  VadeGunu, 0 as GunGecis, '01.01.2005' as SonTarih, 0 as SonCiro, " +
                                    "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), " +
                                    " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) " +
                                    "ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, " +
                                    "ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, " +
                                    " '' As ZiyaretKaydi, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) " +
                                    "ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod, " +
                                    "ROOT.Sira As Sira, " +
                                    " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.RAPOR_KODU5, '') " +
                                    " END AS txtKampanyaKod, " +
                                    " 0 as intMusteriKod, 0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, " +
                                    "ISNULL(CARI.TAPDK, '') AS txtTapdkNo, " +
                                    "ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, " +
                                    "ISNULL(CARI.CARI_TEL, '') AS txtTelNo, " +
                                    "0 as intSozlesmeliUrun " +
                                    ",SATISLARDA_KILITLI  " +
                                    ",CEK_KILITLI " +
                                    ",NAKIT_KILITLI " +
                                    ",SENET_KILITLI " +
                                    ",KART_KILITLI " +
                                    ",SATISTA_UYARI " +
                                    ",CEKTE_UYARI " +
                                    ",NAKIT_UYARI " +
                                    ",SENET_UYARI " +
                                    ",KART_UYARI" +
                                    ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA " +
                                    ", ISNULL(ACIK1,'')" +
                                    ",''" +
                                    ",ISNULL(EFATU,0) AS EFATU " +
                                    ", KAYITYAPANKUL as KayitTipi " +
                                    ",ISNULL(Kor.txtLatitude,'') AS txtLatitude " +
                                    ",ISNULL(Kor.txtLongitude,'') AS txtLongitude" +
                                    ",ISNULL(EIRSALIYE,0) AS EIRSALIYE " +
                                    ", ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye " +
                                    " From vCariMaster  CARI WITH(NOLOCK) LEFT JOIN tRoot Root WITH(NOLOCK) ON " +
                                    "CARI.CARI_KOD COLLATE TURKISH_CI_AS  = Root.txtMusteriKod COLLATE TURKISH_CI_AS  " +
                                    " AND Root.LngSaticiKod = " + modDeclare.PlasiyerKoduAna +
                                    " LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod " +
                                    "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN   (Select txtMusteriKod COLLATE TURKISH_CI_AS From tRoot WITH(NOLOCK) Where tRoot.LngSaticiKod = "
                                    + modDeclare.PlasiyerKoduAna + " ) and ISNULL(CARI.M_KOD,'0') = '0'   ",
                            conStr, getApplicationContext());

                    UtilBlt.sqlSorguCalistir("INSERT INTO " +
                                    "tMusteriSatis Select CARI.CARI_KOD, " +
                                    "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) " +
                                    "ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, " +
                                    " '' as txtMusteriunvan2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire, " +
                                    "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) " +
                                    "ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, " +
                                    "ISNULL(CARI.ISKONTO_ORANI,0), " +
                                    " CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) " +
                                    "else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, " +
                                    "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) else '' END as txtAdres2, " +
                                    "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') " +
                                    " END AS txtIlce, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) " +
                                    "ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo," +
                                    " ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DbBakiye, " +
                                    "0 AS Pazartesi, " +
                                    "0 AS Sali, " +
                                    "0 AS Carsamba, " +
                                    "0 AS Persembe, " +
                                    "0 AS Cuma, " +
                                    "0 AS Cumartesi, " +
                                    "0 AS Pazar, " +
                                    "0 as DblAlisVeris, " +
                                    " ISNULL(CARI.CARISK, 0) as Risk, " +
                                    "0 AS  VadeGunu, " +
                                    "0 as GunGecis, " +
                                    "'01.01.2005' as SonTarih, " +
                                    "0 as SonCiro, " +
                                    "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), " +
                                    " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) " +
                                    "ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, " +
                                    "ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, " +
                                    " '' As ZiyaretKaydi, " +
                                    "CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) " +
                                    "ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod, " +
                                    "0 As Sira, " +
                                    " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) " +
                                    "ELSE ISNULL(CARI.RAPOR_KODU5, '') " +
                                    " END AS txtKampanyaKod, " +
                                    " 0 as intMusteriKod, 0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, " +
                                    "ISNULL(CARI.TAPDK, '') AS txtTapdkNo, " +
                                    "ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, " +
                                    "ISNULL(CARI.CARI_TEL, '') AS txtTelNo, " +
                                    "0 as intSozlesmeliUrun " +
                                    ",SATISLARDA_KILITLI  " +
                                    ",CEK_KILITLI " +
                                    ",NAKIT_KILITLI " +
                                    ",SENET_KILITLI " +
                                    ",KART_KILITLI " +
                                    ",SATISTA_UYARI " +
                                    ",CEKTE_UYARI " +
                                    ",NAKIT_UYARI " +
                                    ",SENET_UYARI " +
                                    ",KART_UYARI" +
                                    ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA " +
                                    ", ISNULL(ACIK1,'')" +
                                    ",''" +
                                    ",ISNULL(EFATU,0) AS EFATU " +
                                    ", KAYITYAPANKUL as KayitTipi " +
                                    ",ISNULL(Kor.txtLatitude,'') AS txtLatitude " +
                                    ",ISNULL(Kor.txtLongitude,'') AS txtLongitude" +
                                    ",ISNULL(EIRSALIYE,0) AS EIRSALIYE " +
                                    ",ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye " +
                                    "From vCariMaster  CARI WITH(NOLOCK)  " +
                                    "LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod  " +
                                    "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN   (" +
                                    "Select S_YEDEK1 COLLATE TURKISH_CI_AS From tCariMaster WITH(NOLOCK) " +
                                    "WHERE S_YEDEK1 <> '' " +
                                    "AND S_YEDEK1 NOT IN (SELECT txtMusteriKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "') " +
                                    "AND S_YEDEK1  IN (SELECT txtAnaCariKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "' ) " +
                                    ")    ",
                            conStr, getApplicationContext());

                    UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EFATU = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EFATU = 1) AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'",
                            conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EIRSALIYE = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = '' AND EIRSALIYE = 1) AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'",
                            conStr, getApplicationContext());
                    if (modDeclare.TeslimatciPlasiyerdir == 1) {
                        UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET Pazartesi = 1,Sali = 1,Carsamba = 1,Persembe=1,Cuma = 1,Cumartesi = 1,Pazar = 1 " +
                                        "WHERE LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " AND txtMusteriKod IN (SELECT txtMusteriKod FROM tRoot WHERE txtGun = '19' AND LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")  "
                                , conStr, FrmAyarlar.this);
                    }

                    if (intPlasiyerBazliBakiyeVar == 1) {
                        String strPlasiyerSatici = " AND ISNULL(CHA.PLASIYER_KODU,'') = '" + modDeclare.PlasiyerKoduAna + "' ";
                        UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = 0,BakiyeYedek = 0 WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                        UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = A.Bakiye,BakiyeYedek = A.Bakiye FROM (SELECT CHA.CARI_KOD,SUM(CHA.BORC) - SUM(CHA.ALACAK) AS Bakiye " +
                                "FROM dbo.tCariMasterHareket  CHA " + strPlasiyerSatici.replace("AND", " WHERE ") + " GROUP BY CHA.CARI_KOD ) A" +
                                " WHERE  A.CARI_KOD = tMusteriSatis.txtMusteriKod AND LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                    }
                }


                //Bir Kaç Kayıt Var Mı
                tbStokSatis = UtilBlt.sqlTabloSorgula("SELECT count(DISTINCT txtMusteriKod) As Say FROM tMusteriSatis  WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                        , FrmAyarlar.this);

                while (tbStokSatis.next()) {
                    KayitSayisi = tbStokSatis.getInt("Say");
                }
                KayitSayisi = KayitSayisi + 1;
                //Cari Bilgisini Al
                progressDialog = new ProgressDialog(FrmAyarlar.this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Acme(" + modDeclare.ProgramVersiyonu + ")");
                progressDialog.setMessage("Cari Bilgileri Alınıyor...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgress(0);
                progressDialog.setMax(KayitSayisi);
                progressDialog.setIcon(null);
                progressDialog.show();
                PrgSayac = 0;
                Thread veriAlma = new Thread() {
                    @Override
                    public void run() {
                        try {
                            veriAlmaIslemiTamamlandi = false;
                            dbSatis db = dbSatis.getInstance(FrmAyarlar.this);
                            satisDb = db.getWritableDatabase();
                            UtilBlt.executeQueryLocal("DELETE FROM MusteriSatisYedek", FrmAyarlar.this);
                            ResultSet tbCariInsertIslemi = UtilBlt.sqlTabloSorgula("SELECT Mus.*,ISNULL(MOBILFATURA_DIZAYNI,0) AS MOBILFATURA_DIZAYNI,ISNULL(MOBILIRSALIYE_DIZAYNI,0) AS MOBILIRSALIYE_DIZAYNI" +
                                    ",ISNULL(MOBILTAHSILAT_DIZAYNI,0) AS MOBILTAHSILAT_DIZAYNI FROM tMusteriSatis Mus LEFT JOIN tCariMaster Car ON Car.CARI_KOD = Mus.txtMusteriKod WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr
                                    , FrmAyarlar.this);
                            satisDb.beginTransaction();
                            while (tbCariInsertIslemi.next()) {
                                satisDb.execSQL(dbInsert.MusteriSatisInsertYedek + " VALUES (" +
                                        "'" + tbCariInsertIslemi.getObject(1).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(2).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(3).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(4).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(5).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(6).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(7).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(8).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(9).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(10).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(11).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(12).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(13).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(14).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(15).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(16).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(17).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(18).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(19).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(20).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(21).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(22).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(23).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(24).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(25).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(26).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(27).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(28).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(29).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(30).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(31).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(32).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(33).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(34).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(35).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(36).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(37).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(38).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(39).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(40).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(41).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(42).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(43).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(44).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(45).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(46).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(47).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(48).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(49).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(50).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(51).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(52).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(53).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(54).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(55).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(56).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(57).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(58).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(59).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject(60).toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject("MOBILFATURA_DIZAYNI").toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject("MOBILIRSALIYE_DIZAYNI").toString().trim() + "'" +
                                        ",'" + tbCariInsertIslemi.getObject("MOBILTAHSILAT_DIZAYNI").toString().trim() + "'" +
                                        ")");
                                PrgSayac = PrgSayac + 1;
                                progressDialog.setProgress(PrgSayac);
                            }
                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();
                            PrgSayac = PrgSayac + 1;
                            progressDialog.setProgress(PrgSayac);
                            Log.e("AcmeSicak", "Stok EK Tablosu Alındı");
                            progressDialog.setProgress(0);

                            UtilBlt.executeQueryLocal("DELETE FROM MusteriSatis", FrmAyarlar.this);
                            UtilBlt.executeQueryLocal("INSERT INTO MusteriSatis SELECT * FROM MusteriSatisYedek", FrmAyarlar.this);
                            //Cariye giden Var mı Bakalım
                            UtilBlt.executeQueryLocal("update MusteriSatis set ZiyaretKaydi = 'A' WHERE txtMusteriKod IN (SELECT txtMusteriKod FROM ZiyaretCihaz)", FrmAyarlar.this);

                            //Dizaynımızı Kontrol Edelim

                            UtilBlt.executeQueryLocal("update MusteriSatis set MobilFaturaDizayni = 0 WHERE MobilFaturaDizayni NOT IN (Select DizaynAdi FROM Dizayn)", FrmAyarlar.this);
                            UtilBlt.executeQueryLocal("update MusteriSatis set MobilIrsaliyeDizayni = 0 WHERE MobilIrsaliyeDizayni NOT IN (Select DizaynAdi FROM Dizayn)", FrmAyarlar.this);
                            UtilBlt.executeQueryLocal("update MusteriSatis set MobilTahsilatDizayni = 0 WHERE MobilTahsilatDizayni NOT IN (Select DizaynAdi FROM Dizayn)", FrmAyarlar.this);

                            PrgSayac = 0;

                            //Cari Bakiyeleri Güncelle
                            Cursor Cr = UtilBlt.readSqliteTableReturnCursor("Select DISTINCT txtMusteriKod,DblBakiye From MusteriSatis ", getApplicationContext());
                            while (Cr.moveToNext()) {
                                String StrCariKod = Cr.getString(0);
                                double dblCariBakiyeLokal = Cr.getDouble(1);
                                double dblCariBakiye = MusteriBakiyeBul(StrCariKod, dblCariBakiyeLokal);
                                dbSatis db2 = dbSatis.getInstance(FrmAyarlar.this);
                                satisDb = db2.getWritableDatabase();
                                satisDb.beginTransaction();
                                satisDb.execSQL("UPDATE MusteriSatis Set DblBakiye = '" + dblCariBakiye + "',BakiyeYedek = '" + dblCariBakiye + "' WHERE txtMusteriKod = '" + StrCariKod + "'");
                                satisDb.setTransactionSuccessful();
                                satisDb.endTransaction();
                                satisDb.close();
                                PrgSayac = PrgSayac + 1;
                                progressDialog.setProgress(PrgSayac);

                            }
                            veriAlmaIslemiTamamlandi = true;

                        } catch (Exception ex) {
                            veriAlmaIslemiTamamlandi = false;
                            hataMesaji = ex.getMessage();
                            // The database may be closed or have no open transaction here
                            if (satisDb != null && satisDb.isOpen()) {
                                if (satisDb.inTransaction()) {
                                    satisDb.setTransactionSuccessful();
                                    satisDb.endTransaction();
                                }
                                satisDb.close();
                            }
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();

                    }
                };
                veriAlma.start();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (veriAlmaIslemiTamamlandi) {
                            Toast.makeText(getApplicationContext(), "Cari Bilgileri Alındı ... ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Cari Bilgileri Alınırken Hata : " + hataMesaji, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Kayıt Sayısı Bulunurken Hata : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

}
