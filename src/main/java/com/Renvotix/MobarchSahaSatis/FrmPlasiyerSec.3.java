package com.Renvotix.MobarchSahaSatis;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.DecimalFormat;

    public class FrmPlasiyerSec extends AppCompatActivity {
        String PlasiyerKodSon = null;
        Handler handler = new Handler();
        int i;
        DecimalFormat precision = new DecimalFormat("0.00");
        double ToplamIslemAdedi = 58 ;
        double Islenen = 0 ;
        SQLiteDatabase satisDb;
        Boolean veriAlmaIslemiTamamlandi;
        TextView txtYuzde;
        TextView txtAltBilgi;
        String YazilacakTotalYuzde,conStr;

        protected String PlasiyerBilgileriniAlSon(String PlasiyerKod) {
            PlasiyerKodSon = PlasiyerKod;
            i = 1;
            try {
                dbSatis satis = dbSatis.getInstance(this);
                satisDb = satis.getWritableDatabase();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz içerisindeki geçici bilgiler siliniyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                satisDb.execSQL("DELETE FROM PlasiyerGorDepo");
                satisDb.execSQL("DELETE FROM UrunBulmaLogTra");
                satisDb.execSQL("DELETE FROM UrunBulmaLog");
                satisDb.execSQL("DELETE FROM SatisMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM CekBankaTanim");
                satisDb.execSQL("DELETE FROM BekleyenSiparisTemp");
                satisDb.execSQL("DELETE FROM BekleyenSiparis");
                satisDb.execSQL("DELETE FROM StokBarkod");
                satisDb.execSQL("DELETE FROM ZiyaretSebep");
                satisDb.execSQL("DELETE FROM SatisDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM  DepoMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM DepoDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM StokIadeCihaz_Iptal");
                satisDb.execSQL("DELETE FROM  TahsilatCihaz_Iptal");
                satisDb.execSQL("DELETE FROM SiparisMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM SiparisDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM irsaliyeMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM IrsaliyeDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM AlisMasterCihaz_Iptal");
                satisDb.execSQL("DELETE FROM AlisDetayCihaz_Iptal");
                satisDb.execSQL("DELETE FROM MusteriMailAdresleri");
                satisDb.execSQL("DELETE FROM  Satici");
                satisDb.execSQL("DELETE FROM  ElterParamGenel");
                satisDb.execSQL("DELETE FROM  ElterParamSatici");
                satisDb.execSQL("DELETE FROM  StokSatis");
                satisDb.execSQL("DELETE FROM  IskontoAlis");
                satisDb.execSQL("DELETE FROM  MusteriSatis");
                satisDb.execSQL("DELETE FROM  ZiyaretKilitle");
                satisDb.execSQL("DELETE FROM  IadeSebebKod");
                satisDb.execSQL("DELETE FROM GuncelTarih");
                satisDb.execSQL("DELETE FROM  Iskonto");
                satisDb.execSQL("DELETE FROM  StokGrup");
                satisDb.execSQL("DELETE FROM  StokGrupKod1");
                satisDb.execSQL("DELETE FROM  SatisAra");
                satisDb.execSQL("DELETE FROM EmanetDetay");
                satisDb.execSQL("DELETE FROM EmanetAra");
                satisDb.execSQL("DELETE FROM EmanetMaster");
                satisDb.execSQL("DELETE FROM  EmanetMiktarCihaz ");
                satisDb.execSQL("DELETE FROM  DepoAra");
                satisDb.execSQL("DELETE FROM  StokIadeAra");
                satisDb.execSQL("DELETE FROM  SatisMasterCihaz");
                satisDb.execSQL("DELETE FROM  SatisDetayCihaz");
                satisDb.execSQL("DELETE FROM MusteriStok");
                satisDb.execSQL("DELETE FROM  DepoMasterCihaz");
                satisDb.execSQL("DELETE FROM  DepoDetayCihaz");
                satisDb.execSQL("DELETE FROM  StokIadeCihaz");
                satisDb.execSQL("DELETE FROM  ZiyaretCihaz");
                satisDb.execSQL("DELETE FROM  TahsilatCihaz");
                satisDb.execSQL("DELETE FROM  BosGecCihaz");
                satisDb.execSQL("DELETE FROM  SiparisMasterCihaz");
                satisDb.execSQL("DELETE FROM  SiparisDetayCihaz");
                satisDb.execSQL("DELETE FROM  SiparisAra");
                satisDb.execSQL("DELETE FROM  irsaliyeMasterCihaz");
                satisDb.execSQL("DELETE FROM  irsaliyeDetayCihaz");
                satisDb.execSQL("DELETE FROM  irsaliyeAra");
                satisDb.execSQL("DELETE FROM  Firma");
                satisDb.execSQL("DELETE FROM  Promosyon");
                satisDb.execSQL("DELETE FROM  Banka");
                satisDb.execSQL("DELETE FROM  StokIadeCihazToplam");
                satisDb.execSQL("DELETE FROM  CariHarCihaz");
                satisDb.execSQL("DELETE FROM  SozlesmeSatis");
                satisDb.execSQL("DELETE FROM  StokEk");
                satisDb.execSQL("DELETE FROM  KampanyaCihaz");
                satisDb.execSQL("DELETE FROM  KampanyaMin");
                satisDb.execSQL("DELETE FROM  KampanyaStoklar");
                satisDb.execSQL("DELETE FROM  KampanyaVerilen");
                satisDb.execSQL("DELETE FROM  MasrafSatis");
                satisDb.execSQL("DELETE FROM  AdetselIskonto");
                satisDb.execSQL("DELETE FROM  PenetrasyonBosAra");
                satisDb.execSQL("DELETE FROM  PenetrasyonBosCihaz");
                satisDb.execSQL("DELETE FROM  MusteriSonFiyatCihaz");
                satisDb.execSQL("DELETE FROM  Depolar");
                satisDb.execSQL("DELETE FROM  StokIskonto");
                satisDb.execSQL("DELETE FROM  PlasiyerNot");
                satisDb.execSQL("DELETE FROM  AlisMasterCihaz");
                satisDb.execSQL("DELETE FROM  AlisDetayCihaz");
                satisDb.execSQL("DELETE FROM  AlisAra");
                satisDb.execSQL("DELETE FROM  RevizeCihaz");
                satisDb.execSQL("DELETE FROM  EIrsaliyeResmiNumara");
                satisDb.execSQL("DELETE FROM  EFaturaResmiNumara");
                satisDb.execSQL("DELETE FROM  FaturaArsiv");
                satisDb.execSQL("DELETE FROM  ParasaliskontoCihaz");
                satisDb.execSQL("DELETE FROM  ParasalUrunCihaz");
                satisDb.execSQL("DELETE FROM  BarkodGir");
                satisDb.execSQL("DELETE FROM  VeriGonderildi");
                satisDb.execSQL("DELETE FROM  Dizayn");
                satisDb.execSQL("DELETE FROM  ElTerminalMenu");
                satisDb.execSQL("DELETE FROM  KilometreCihaz");
                satisDb.execSQL("DELETE FROM  MusteriKoordinat ");
                satisDb.execSQL("DELETE FROM  StokCariEsleme ");
                satisDb.execSQL("DELETE FROM  MusteriOrtalamaMiktar ");
                satisDb.execSQL("DELETE FROM  VadeSecenekIsimleri ");
                Log.e("RenvotixSicak","Silmeler Bitti");
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz içerisindeki geçici bilgiler silindi.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                if (modDeclare.uzakBaglanilacak == false) {
                    conStr = modDeclare.ConnectionString;
                } else {
                    conStr = modDeclare.ConnectionStringUzak;
                }

                String sorgu = "";

                veriAlmaIslemiTamamlandi = false;
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EFaturaGIBNo = '1'  WHERE EFaturaGIBSeri NOT LIKE  '%' + CAST(YEAR(GETDATE()) AS NVARCHAR(10)) + ''  AND LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EArsivGIBNo = '1'  WHERE EArsivGIBSeri NOT LIKE  '%' + CAST(YEAR(GETDATE()) AS NVARCHAR(10)) + ''  AND LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EFaturaGIBSeri = REPLACE(EFaturaGIBSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))),EArsivGIBSeri = REPLACE(EArsivGIBSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))) WHERE LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET EIrsaliyeTasimaSeri = REPLACE(EIrsaliyeTasimaSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))),EIrsaliyeFirmaSeri = REPLACE(EIrsaliyeFirmaSeri,CAST(YEAR(GETDATE()) -1 AS NVARCHAR(10)),CAST(YEAR(GETDATE()) AS NVARCHAR(10))) WHERE LngSaticiKod = '" + PlasiyerKodSon + "'", conStr, getApplicationContext());
                ResultSet CSHper = UtilBlt.sqlTabloSorgula("SELECT * FROM tSaticiMaster WHERE LngSaticiKod = '" + PlasiyerKodSon.trim() + "'", conStr, getApplicationContext());
                //Tablolar Refresh Edilecek.
                satisDb.beginTransaction();;
                int bekleyenSiparisTakibi = 0;
                int sahadaEFatura = 0;
                int depoKullanicisi = 0;
                int egetavMukellefiMi = 0;


                while (CSHper.next()) {
                    sorgu = dbInsert.SaticiInserti + " VALUES ('" + CSHper.getObject(1).toString().trim() + "','" + CSHper.getObject(2).toString().trim() + "','" + CSHper.getObject(3).toString().trim() + "','" + CSHper.getObject(4).toString().trim() + "','" + CSHper.getObject(5).toString().trim() + "','" + CSHper.getObject(6).toString().trim() + "','" + CSHper.getObject(7).toString().trim() + "','" + CSHper.getObject(8).toString().trim() + "','" + CSHper.getObject(9).toString().trim() + "','" + CSHper.getObject(10).toString().trim() + "','" + CSHper.getObject(11).toString().trim() + "','" + CSHper.getObject(12).toString().trim() + "','" + CSHper.getObject(13).toString().trim() + "','" + CSHper.getObject(14).toString().trim() + "','" + CSHper.getObject(15).toString().trim() + "','" + CSHper.getObject(16).toString().trim() + "','" + CSHper.getObject(17).toString().trim() + "','" + CSHper.getObject(18).toString().trim() + "','" + CSHper.getObject(19).toString().trim() + "','" + CSHper.getObject(20).toString().trim() + "','" + CSHper.getObject(21).toString().trim() + "','" + CSHper.getObject(22).toString().trim() + "','" + CSHper.getObject(23).toString().trim() + "','" + CSHper.getObject(24).toString().trim() + "','" + CSHper.getObject(25).toString().trim() + "','" + CSHper.getObject(26).toString().trim() + "','" + CSHper.getObject(27).toString().trim() + "','" + CSHper.getObject(28).toString().trim() + "','" + CSHper.getObject(29).toString().trim() + "','" + CSHper.getObject(30).toString().trim() + "','" + CSHper.getObject(31).toString().trim() + "','" + CSHper.getObject(32).toString().trim() + "','" + CSHper.getObject(33).toString().trim() + "','" + CSHper.getObject(34).toString().trim() + "','" + CSHper.getObject(35).toString().trim() + "','" + CSHper.getObject(36).toString().trim() + "','" + CSHper.getObject(37).toString().trim() + "','" + CSHper.getObject(38).toString().trim() + "','" + CSHper.getObject(39).toString().trim() + "','" + CSHper.getObject(40).toString().trim() + "','" + CSHper.getObject(41).toString().trim() + "','" + CSHper.getObject(42).toString().trim() + "','" + CSHper.getObject(43).toString().trim() + "','" + CSHper.getObject(44).toString().trim() + "','" + CSHper.getObject(45).toString().trim() + "','" + CSHper.getObject(46).toString().trim() + "','" + CSHper.getObject(47).toString().trim() + "','" + CSHper.getObject(48).toString().trim() + "','" + CSHper.getObject(49).toString().trim() + "','" + CSHper.getObject(50).toString().trim() + "','" + CSHper.getObject(51).toString().trim() + "','" + CSHper.getObject(58).toString().trim() + "','" + CSHper.getObject(59).toString().trim() + "','" + CSHper.getObject(60).toString().trim() + "','" + CSHper.getObject(61).toString().trim() + "','" + CSHper.getObject(62).toString().trim() + "','" + CSHper.getObject(63).toString().trim() + "','" + CSHper.getObject(64).toString().trim() + "','" + CSHper.getObject(65).toString().trim() + "','" + CSHper.getObject(66).toString().trim() + "','" + CSHper.getObject(67).toString().trim() + "','" + CSHper.getObject(68).toString().trim() + "','" + CSHper.getObject(69).toString().trim() + "','" + CSHper.getObject(70).toString().trim() + "','" + CSHper.getObject(71).toString().trim() + "','" + CSHper.getObject(72).toString().trim() + "','" + CSHper.getObject(73).toString().trim() + "','" + CSHper.getObject(74).toString().trim() + "','" + CSHper.getObject(75).toString().trim() + "','" + CSHper.getObject(76).toString().trim() + "','" + CSHper.getObject(77).toString().trim() + "','" + CSHper.getObject(78).toString().trim() + "','" + CSHper.getObject(79).toString().trim() + "','" + CSHper.getObject(80).toString().trim() + "','" + CSHper.getObject(81).toString().trim() + "','" + CSHper.getObject(82).toString().trim() + "','" + CSHper.getObject(83).toString().trim() + "','" + CSHper.getObject(84).toString().trim() + "','" + CSHper.getObject(85).toString().trim() + "','" + CSHper.getObject(86).toString().trim() + "','" + CSHper.getObject(87).toString().trim() + "','" + CSHper.getObject(88).toString().trim() + "','" + CSHper.getObject(89).toString().trim() + "','" + CSHper.getObject(90).toString().trim() + "','" + CSHper.getObject(91).toString().trim() + "','" + CSHper.getObject(92).toString().trim() + "','" + CSHper.getObject(93).toString().trim() + "','" + CSHper.getObject(94).toString().trim() + "','" + CSHper.getObject(95).toString().trim() + "','" + CSHper.getObject(96).toString().trim() + "','" + CSHper.getObject(97).toString().trim() + "','" + CSHper.getObject(98).toString().trim() + "','" + CSHper.getObject(99).toString().trim() + "','" + CSHper.getObject(100).toString().trim() + "','" + CSHper.getObject(101).toString().trim() + "','" + CSHper.getObject(102).toString().trim() + "','" + CSHper.getObject(105).toString().trim() + "','" + CSHper.getObject(106).toString().trim() + "','" + CSHper.getObject(107).toString().trim() + "','" + CSHper.getObject(108).toString().trim() + "','" + CSHper.getObject(109).toString().trim() + "','" + CSHper.getObject(110).toString().trim() + "','" + CSHper.getObject(111).toString().trim() + "','" + CSHper.getObject("intGpsKontrolMetre").toString().trim() + "','" + CSHper.getObject("EBelgeDizaynKodu").toString().trim() + "','" + CSHper.getObject("EBelgeYaziciSirasi").toString().trim() + "','" + CSHper.getObject("EFaturaSeri").toString().trim() + "','" + CSHper.getObject("EFaturaNo").toString().trim() + "','" + CSHper.getObject("SiparisBelgeDizayni").toString().trim() + "','" + CSHper.getObject("SiparisBelgeYaziciSirasi").toString().trim() + "','" + CSHper.getObject("FiyatliIrsaliyeDizayni").toString().trim() + "','" + CSHper.getObject("FiyatliIrsaliyeSirasi").toString().trim() + "','" + CSHper.getObject("TahsilatIrsaliyeDizayni").toString().trim() + "','" + CSHper.getObject("TahsilatIrsaliyeSirasi").toString().trim() + "','" + CSHper.getObject("intSatisFiyatVarsayilan").toString().trim() + "','" + CSHper.getObject("intDatFiyatSira").toString().trim() + "','" + CSHper.getObject("intSonSectigiBirimOtoSecilir").toString().trim() + "','" + CSHper.getObject("txtIadeFaturaSeri").toString().trim() + "','" + CSHper.getObject("txtIadeFaturaNo").toString().trim() + "','" + CSHper.getObject("EIrsaliyeDizaynKodu").toString().trim() + "','" + CSHper.getObject("EIrsaliyeYaziciSirasi").toString().trim() + "','" + CSHper.getObject("EIrsaliyeSeri").toString().trim() + "','" + CSHper.getObject("EIrsaliyeNo").toString().trim() + "','" + CSHper.getObject("EFaturaGIBSeri").toString().trim() + "','" + CSHper.getObject("EArsivGIBSeri").toString().trim() + "','" + CSHper.getObject("EFaturaGIBNo").toString().trim() + "','" + CSHper.getObject("EArsivGIBNo").toString().trim() + "','" + CSHper.getObject("SifirFiyatKontroluYok").toString().trim() + "','" + CSHper.getObject("DblRafFiyatCarpimDegeri") + "','" + CSHper.getObject("SiparisDuzenlemeYapamaz").toString().trim() + "','" + CSHper.getObject("txtIsim").toString().trim() + "','" + CSHper.getObject("txtSoyIsim").toString().trim() + "','" + CSHper.getObject("txtAciklama").toString().trim() + "','" + CSHper.getObject("txtTCKimlikNo").toString().trim() + "','" + CSHper.getObject("EIrsaliyeTasimaSeri").toString().trim() + "','" + CSHper.getObject("EIrsaliyeFirmaSeri").toString().trim() + "','" + CSHper.getObject("intIslemdenSonraMenuKapat").toString().trim() + "','" + CSHper.getObject("intBirebirAyniBarkodUyari").toString().trim() + "','" + CSHper.getObject("intPesinIslemiVar").toString().trim() + "','" + CSHper.getObject("intKdvDahilHaricSecenegiVar").toString().trim() + "','" + CSHper.getObject("BekleyenSiparisTakibiYapar").toString().trim() + "','" + CSHper.getObject("AnlikDepoGuncellemesiYapar").toString().trim() + "','" + CSHper.getObject("AnlikDepoGuncellemesindeBekleyenSiparisDurumu").toString().trim() + "','" + CSHper.getObject("AnlikDepoGuncellemesiListedeAktif").toString().trim() + "','" + CSHper.getObject("BekleyenSiparisFazlasiSevkiyatVar").toString().trim() + "','" + CSHper.getObject("CekKontrolModuluVar").toString().trim() + "','" + CSHper.getObject("intTeslimatci").toString().trim() + "','" + CSHper.getObject("BekleyenSiparisteTumunuOnaylaVar").toString().trim() + "','" + CSHper.getObject("AnalizRaporlariniGorur").toString().trim() + "','" + CSHper.getObject("AnalizRaporlarindaTumunuGorur").toString().trim() + "','" + CSHper.getObject("SatisSartlariTanimlar").toString().trim() + "','" + CSHper.getObject("intPesinSatistaYaslandirmaVar") + "','" + CSHper.getObject("intSadeceMusteriStoklari") + "','"+CSHper.getInt("EBelgeNumarasiniCihazTakipEder")+"','"+CSHper.getInt("AdetselIskontoVar")+"','"+CSHper.getInt("SatirAciklamaVar")+"','"+CSHper.getInt("EvrakSifreIleIptalEdilir")+"')";
                    satisDb.execSQL(sorgu);
                    bekleyenSiparisTakibi = CSHper.getInt("BekleyenSiparisTakibiYapar");
                    sahadaEFatura = CSHper.getInt("SahadanEBelgeGonderimiYapar");
                    depoKullanicisi = CSHper.getInt("intDepoKullanicisi");
                    egetavMukellefiMi = CSHper.getInt("EBelgeNumarasiniCihazTakipEder");
                }
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci bilgisi alındı.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                //Tarih bilgisi içerisinde işlemlerde kullanılıyor.
                satisDb = satis.getWritableDatabase();
                String GuncelTarihSQL = "SELECT CONVERT(NVARCHAR,getdate(),104)";
                ResultSet GuncelTarih = UtilBlt.sqlTabloSorgula(GuncelTarihSQL, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (GuncelTarih.next()) {
                    sorgu = "INSERT INTO GuncelTarih(Tarih) VALUES ('" + GuncelTarih.getObject(1).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Tarih bilgisi alındı.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                //Emanet miktarları
                satisDb = satis.getWritableDatabase();

                String EmanetMiktarList = "SELECT STHAR_ACIKLAMA, A.STOK_KODU,STOK_ADI, SUM(A.MIKTAR) AS ELDEKIMIKTAR, '" + PlasiyerKodSon + "' as LngSaticiKod FROM (select CASE WHEN STHAR_ACIKLAMA = '' THEN STHAR_CARIKOD ELSE STHAR_ACIKLAMA END AS STHAR_ACIKLAMA, STOK_KODU, CASE WHEN STHAR_GCKOD = 'G' THEN  STHAR_GCMIK * -1 ELSE  STHAR_GCMIK END AS MIKTAR from tStokMasterHareket   WITH(NOLOCK) where  (STHAR_HTUR = 'M' OR STHAR_HTUR = 'A')  AND  (STHAR_BGTIP = 'V' OR STHAR_BGTIP = 'I')  and (STHAR_GCKOD = 'C' OR STHAR_GCKOD = 'G') AND STHAR_FTIRSIP = '5' AND STOK_KODU IN (SELECT ISNULL(STOK_KODU, '')  as STOK_KODU  FROM tStokMaster WHERE ISNULL(EMANETMI,0) = 1) ) A LEFT JOIN tStokMaster  ST ON A.STOK_KODU = ST.STOK_KODU  where STHAR_ACIKLAMA IN  (SELECT txtMusteriKod FROM tMusteriSatis WHERE LngGirdiDepoNo =  " + PlasiyerKodSon + " )   GROUP BY STHAR_ACIKLAMA, A.STOK_KODU,STOK_ADI";
                ResultSet EmanetMiktarCursor = UtilBlt.sqlTabloSorgula(EmanetMiktarList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (EmanetMiktarCursor.next()) {
                    sorgu = dbInsert.EmanetMiktarInsert + " VALUES ('" + EmanetMiktarCursor.getObject(1).toString().trim() + "','" + EmanetMiktarCursor.getObject(2).toString().trim() + "','" + EmanetMiktarCursor.getObject(3).toString().trim() + "','" + EmanetMiktarCursor.getObject(4).toString().trim() + "','" + EmanetMiktarCursor.getObject(5).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Emanet bilgileri alındı.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Emanet Mikjtar Tablosu Alındı");

                //Sistem parametreleri
                String SistemParamList = "SELECT YORSANBAYISIMI,EFATU,TIRESUTMU,ULUSALIADEGIRER,IRSCAHARYAZ,TIRESUTMERKEZI,SKTMODULUVAR,TASIMAIRSSTOKLARAYRI,TESLIMSEVKLIMITKULLAN,SAHAEBELGEOTOMATIKGIDER,EARSIVKULLAN,EGETAVBAYISIDIR,ISNULL(EGETAVEIRSALIYEVAR,0) AS EGETAVEIRSALIYEVAR,EFATENTEGRATORU,EGETAVVERGINO,SAHADAEFATUMUKELLEFINEIRSOLACAK,CIHAZDANALISVAR,EIRSALIYEVAR,GEDIKSERILOT FROM  tSistemParam ";
                ResultSet SistemParamCursor = UtilBlt.sqlTabloSorgula(SistemParamList, conStr, getApplicationContext());
                String SahadaEFaturaMukellefiMi = "0";
                String EGetavVergiNo = "";
                int YorsanBayisi = 0;
                int EFaturaKullan = 0;
                int CihaziRaporSecebilir = 0;
                int UlusalEvrakIadeGir = 0;
                int TiresUtmerkezi = 0;
                int TIRESParamKontrol = 0;
                int EGetavEIrsaliyeVar = 0;
                int SKTModuluVar = 0;
                int TasimaVeTakipModeliFarkli = 0;
                int TeslimHaricIslemde = 0;
                int EArsivKullanimi = 0;
                int EGetavBayisiDir = 0;
                int EFaturaEntegratoru = 0;
                int GEDIKSERILOT = 0;
                int EIrsaliyeVarmi = 0;
                while (SistemParamCursor.next()) {
                    YorsanBayisi = SistemParamCursor.getInt(1);
                    EFaturaKullan = SistemParamCursor.getInt(2);
                    TIRESParamKontrol = SistemParamCursor.getInt(3);
                    UlusalEvrakIadeGir = SistemParamCursor.getInt(4);
                    CihaziRaporSecebilir = SistemParamCursor.getInt(5);
                    TiresUtmerkezi = SistemParamCursor.getInt(6);
                    SKTModuluVar = SistemParamCursor.getInt(7);
                    TasimaVeTakipModeliFarkli = SistemParamCursor.getInt(8);
                    TeslimHaricIslemde = SistemParamCursor.getInt(9);
                    EArsivKullanimi = SistemParamCursor.getInt(11);
                    EGetavBayisiDir = SistemParamCursor.getInt(12);
                    EGetavEIrsaliyeVar = SistemParamCursor.getInt(13);
                    EFaturaEntegratoru = SistemParamCursor.getInt(14);
                    EGetavVergiNo = SistemParamCursor.getString(15);
                    SahadaEFaturaMukellefiMi = SistemParamCursor.getString(16);
                    EIrsaliyeVarmi = SistemParamCursor.getInt(18);
                    GEDIKSERILOT = SistemParamCursor.getInt(19);
                }

                //E-İrsaliye resmi numaraları
                if (EGetavEIrsaliyeVar == 1 || EIrsaliyeVarmi == 1) {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEIrsaliyeSonNumara(SERI,NUMARA) SELECT DISTINCT EIrsaliyeTasimaSeri,0 FROM tSaticiMaster WHERE LEN(EIrsaliyeTasimaSeri) = 7 AND EIrsaliyeTasimaSeri NOT IN (SELECT SERI FROM tEIrsaliyeSonNumara)", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEIrsaliyeSonNumara(SERI,NUMARA) SELECT DISTINCT EIrsaliyeFirmaSeri,0 FROM tSaticiMaster WHERE LEN(EIrsaliyeFirmaSeri) = 7 AND EIrsaliyeFirmaSeri NOT IN (SELECT SERI FROM tEIrsaliyeSonNumara)", conStr, getApplicationContext());
                    String EIrsaliyeNumaraList = "SELECT G.* FROM(SELECT SERI, MAX(NUMARA) AS NUMARA FROM(SELECT SERI, CAST(REPLACE(A.NUMARA, SERI, '') AS DECIMAL(18, 0)) AS NUMARA FROM(SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM tFatura WHERE FTIRSIP='3' AND TIPI='4' AND SUBSTRING(E_FATURANO, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(E_FATURANO, 1, 7) UNION ALL SELECT SUBSTRING(EIRSALIYENO, 1, 7) AS SERI, MAX(EIRSALIYENO) AS NUMARA FROM tEIrsMaster WHERE EIRSALIYENO IS NOT NULL AND SUBSTRING(EIRSALIYENO, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EIRSALIYENO, 1, 7) UNION ALL SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM tFatura WHERE FTIRSIP='3' AND TIPI='2' AND SUBSTRING(E_FATURANO, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) AND ISNULL(E_IRSALIYE, 0)=1 GROUP BY SUBSTRING(E_FATURANO, 1, 7)   UNION ALL SELECT SUBSTRING(EBelgeResmiNo, 1, 7) AS SERI, MAX(EBelgeResmiNo) AS NUMARA FROM dbo.tIrsaliyeMaster WHERE ISNULL(EBelgeResmiNo,'') <> '' AND SUBSTRING(EBelgeResmiNo, 4, 4)=CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EBelgeResmiNo, 1, 7)   ) A UNION ALL SELECT SERI, NUMARA FROM tEIrsaliyeSonNumara ) C GROUP BY C.SERI) G LEFT JOIN dbo.tSaticiMaster ON(G.SERI=EIrsaliyeFirmaSeri OR G.SERI=EIrsaliyeTasimaSeri) WHERE LngSaticiKod = '" + PlasiyerKodSon + "' AND LngSaticiKod IS NOT NULL";
                    ResultSet EIrsaliyeNumaraCursor = UtilBlt.sqlTabloSorgula(EIrsaliyeNumaraList, conStr, getApplicationContext());
                    satisDb = satis.getWritableDatabase();
                    satisDb.beginTransaction();;
                    while (EIrsaliyeNumaraCursor.next()) {
                        sorgu = "INSERT INTO EIrsaliyeResmiNumara(Seri,Numara) VALUES ('" + EIrsaliyeNumaraCursor.getString("SERI") + "','" + EIrsaliyeNumaraCursor.getInt("NUMARA") + "')";
                        satisDb.execSQL(sorgu);
                    }
                    satisDb.setTransactionSuccessful();;
                    satisDb.endTransaction();
                    satisDb.close();
                }

                //E-Fatura resmi numaraları
                if (egetavMukellefiMi == 1) {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEFaturaSonNumara(SERI,NUMARA) SELECT DISTINCT EFaturaGIBSeri,0 FROM tSaticiMaster WHERE LEN(EFaturaGIBSeri) = 7 AND EFaturaGIBSeri NOT IN (SELECT SERI FROM tEFaturaSonNumara)", conStr, getApplicationContext());
                    UtilBlt.sqlSorguCalistir("INSERT INTO tEFaturaSonNumara(SERI,NUMARA) SELECT DISTINCT EArsivGIBSeri,0 FROM tSaticiMaster WHERE LEN(EArsivGIBSeri) = 7 AND EArsivGIBSeri NOT IN (SELECT SERI FROM tEFaturaSonNumara)", conStr, getApplicationContext());
                    String EFaturaNumaraList = "SELECT G.* FROM ( SELECT SERI, MAX(NUMARA) AS NUMARA FROM ( SELECT SERI, CAST(REPLACE(A.NUMARA, SERI, '') AS DECIMAL(18, 0)) AS NUMARA FROM ( SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM tFatura WHERE FTIRSIP = '1' AND SUBSTRING(E_FATURANO, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(E_FATURANO, 1, 7) UNION ALL SELECT SUBSTRING(EFATURANO, 1, 7) AS SERI, MAX(EFATURANO) AS NUMARA FROM tEFatMaster WHERE EFATURANO IS NOT NULL AND SUBSTRING(EFATURANO, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EFATURANO, 1, 7) UNION ALL SELECT SUBSTRING(E_FATURANO, 1, 7) AS SERI, MAX(E_FATURANO) AS NUMARA FROM dbo.tEArsivIptal WHERE E_FATURANO IS NOT NULL AND SUBSTRING(E_FATURANO, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(E_FATURANO, 1, 7) UNION ALL SELECT SUBSTRING(EBelgeNo, 1, 7) AS SERI, MAX(EBelgeNo) AS NUMARA FROM dbo.tSatisMaster WHERE ISNULL(EBelgeNo, '') <> '' AND SUBSTRING(EBelgeNo, 4, 4) = CAST(YEAR(GETDATE()) AS NVARCHAR(10)) GROUP BY SUBSTRING(EBelgeNo, 1, 7) ) A UNION ALL SELECT SERI, NUMARA FROM tEFaturaSonNumara ) C GROUP BY C.SERI ) G LEFT JOIN dbo.tSaticiMaster ON ( G.SERI = EArsivGIBSeri OR G.SERI = EFaturaGIBSeri ) WHERE LngSaticiKod = '" + PlasiyerKodSon + "' AND LngSaticiKod IS NOT NULL;";
                    ResultSet EFaturaNumaraCursor = UtilBlt.sqlTabloSorgula(EFaturaNumaraList, conStr, getApplicationContext());
                    satisDb = satis.getWritableDatabase();
                    satisDb.beginTransaction();;
                    while (EFaturaNumaraCursor.next()) {
                        sorgu = "INSERT INTO EFaturaResmiNumara(Seri,Numara) VALUES ('" + EFaturaNumaraCursor.getString("SERI") + "','" + EFaturaNumaraCursor.getInt("NUMARA") + "')";
                        satisDb.execSQL(sorgu);
                    }
                    satisDb.setTransactionSuccessful();;
                    satisDb.endTransaction();
                    satisDb.close();
                }

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Parametre bilgileri okunuyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                //Firma ünvanı, vergi numarası ve e-fatura ortamı
                ResultSet FirmaUnvanCursor = UtilBlt.sqlTabloSorgula("SELECT ISNULL(SIRKET_UNVANI,'') FROM  BB_TICARI..FIRMALAR WHERE SIRKET_ADI = '" + modDeclare.RenvotixDatabaseAdi + "' ", conStr, getApplicationContext());
                String FirmaUnvani = "";
                while (FirmaUnvanCursor.next()) {
                    FirmaUnvani = FirmaUnvanCursor.getString(1);
                }
                String EFaturaVergiNo = "";
                ResultSet VergiNoCursor = UtilBlt.sqlTabloSorgula("SELECT VERGIKIMLIKNO FROM  tSubeMaster WHERE SUBE_KOD = '0' ", conStr, getApplicationContext());
                while (VergiNoCursor.next()) {
                    EFaturaVergiNo = VergiNoCursor.getString(1);
                }
                ResultSet EFaturaCanliCursor = UtilBlt.sqlTabloSorgula("SELECT CASE WHEN CHARINDEX('test',UYUMSOFTURL) > 0 THEN 0 ELSE 1 END FROM dbo.tEFaturaParam WHERE SUBE_KODU = 0 ", conStr, getApplicationContext());
                int EFaturaCanli = 0;
                while (EFaturaCanliCursor.next()) {
                    EFaturaCanli = EFaturaCanliCursor.getInt(1);
                }

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Firma ünvanı okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("Hata", FirmaUnvani);

                satisDb = satis.getWritableDatabase();


                //Genel Örgene veriler
                String eParamSQL = "SELECT * FROM  tElterParamGenel ";
                ResultSet eParamSon = UtilBlt.sqlTabloSorgula(eParamSQL, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (eParamSon.next()) {
                    sorgu = dbInsert.ElterParamGenelInsert + " VALUES ('" + eParamSon.getObject(1).toString().trim() + "','" + eParamSon.getObject(2).toString().trim() + "','" + eParamSon.getObject(3).toString().trim() + "','" + eParamSon.getObject(4).toString().trim() + "','" + eParamSon.getObject(5).toString().trim() + "','" + eParamSon.getObject(6).toString().trim() + "','" + eParamSon.getObject(7).toString().trim() + "','" + eParamSon.getObject(8).toString().trim() + "','" + eParamSon.getObject(9).toString().trim() + "','" + eParamSon.getObject(10).toString().trim() + "','" + eParamSon.getObject(11).toString().trim() + "','" + eParamSon.getObject(12).toString().trim() + "','" + eParamSon.getObject(13).toString().trim() + "','" + YorsanBayisi + "','" + EFaturaKullan + "','" + TIRESParamKontrol + "','" + UlusalEvrakIadeGir + "','" + FirmaUnvani + "','" + CihaziRaporSecebilir + "','" + TiresUtmerkezi + "','" + eParamSon.getObject(16).toString().trim() + "','" + SKTModuluVar + "','" + TasimaVeTakipModeliFarkli + "','" + eParamSon.getObject(17).toString().trim() + "','" + TeslimHaricIslemde + "','" + sahadaEFatura + "','" + EArsivKullanimi + "','" + EGetavBayisiDir + "','" + EGetavEIrsaliyeVar + "','" + EFaturaEntegratoru + "','" + EFaturaVergiNo + "','" + EFaturaCanli + "','" + EGetavVergiNo + "','" + SahadaEFaturaMukellefiMi + "','" + depoKullanicisi + "','" + eParamSon.getInt("TAVDEPHESAP") + "','" + eParamSon.getInt("PLSBAZLIYASLANMISBORCVAR") + "','" + EIrsaliyeVarmi + "','" + eParamSon.getInt("SATISORTALAMAGUN") + "','" + eParamSon.getInt("VADETARIHIPLASIYERDEN") + "','" + GEDIKSERILOT + "')";

                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz yapılandırma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "tElterParamGenel  Tablosu Alındı");

                //Müşteri mail adresleri
                satisDb = satis.getWritableDatabase();

                String MusteriMailList = "Select CARI_KOD,ISNULL(EMAIL,'') From tCariMaster WHERE CARI_KOD IN (SELECT txtMusteriKod FROM tMusteriSatis WHERE LngGirdiDepoNo = '" + PlasiyerKodSon + "')";
                ResultSet MusteriMailCursor = UtilBlt.sqlTabloSorgula(MusteriMailList, conStr, this);
                satisDb.beginTransaction();;
                while (MusteriMailCursor.next()) {
                    sorgu = "INSERT INTO MusteriMailAdresleri(MUSTERIKODU,MAILADRESI,YENIMI) VALUES ('" + MusteriMailCursor.getObject(1) + "','" + MusteriMailCursor.getObject(2) + "',0)";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                Log.e("RenvotixSicak", "Cari mailler  Tablosu Alındı");

                //Stok barkod
                satisDb = satis.getWritableDatabase();

                String StokBarkodList = "SELECT STOK_KODU,BARKOD,OLCU_BR FROM tStokBar WITH(NOLOCK)";
                ResultSet StokBarkodCursor = UtilBlt.sqlTabloSorgula(StokBarkodList, conStr, this);
                satisDb.beginTransaction();;
                while (StokBarkodCursor.next()) {
                    sorgu = "INSERT INTO StokBarkod(STOK_KODU,BARKOD,OLCU_BR) VALUES ('" + StokBarkodCursor.getObject(1) + "','" + StokBarkodCursor.getObject(2) + "','" + StokBarkodCursor.getObject(3) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok barkod bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Stok Barkod  Tablosu Alındı");

                //Ziyaret sebepleri
                satisDb = satis.getWritableDatabase();

                String ZiyaretSebepList = "SELECT SEBEP FROM tZiyaretSebep WITH(NOLOCK) WHERE AKTIF = 'E' ORDER BY ID";
                ResultSet ZiyaretSebepCursor = UtilBlt.sqlTabloSorgula(ZiyaretSebepList, conStr, this);
                satisDb.beginTransaction();;
                while (ZiyaretSebepCursor.next()) {
                    sorgu = "INSERT INTO ZiyaretSebep(SEBEP) VALUES ('" + ZiyaretSebepCursor.getObject(1) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Ziyaret sebep bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Boş geçme  Tablosu Alındı");

                //Temsilciye Özel Instance
                satisDb = satis.getWritableDatabase();


                //Temsilciye Özel Değerler
                String GenelParamSaticiSQL = "SELECT * FROM  tElterParamSatici Where SATICI_KODU = " + PlasiyerKodSon;
                ResultSet GenelParamSaticiCursor = UtilBlt.sqlTabloSorgula(GenelParamSaticiSQL, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (GenelParamSaticiCursor.next()) {
                    sorgu = dbInsert.ElterParamSaticiInsert + " VALUES ('" + GenelParamSaticiCursor.getObject(1).toString().trim() + "','" + GenelParamSaticiCursor.getObject(2).toString().trim() + "','" + GenelParamSaticiCursor.getObject(3).toString().trim() + "','" + GenelParamSaticiCursor.getObject(4).toString().trim() + "','" + GenelParamSaticiCursor.getObject(5).toString().trim() + "','" + GenelParamSaticiCursor.getObject(6).toString().trim() + "','" + GenelParamSaticiCursor.getObject(7).toString().trim() + "','" + GenelParamSaticiCursor.getObject(8).toString().trim() + "','" + GenelParamSaticiCursor.getObject(9).toString().trim() + "','" + GenelParamSaticiCursor.getObject(10).toString().trim() + "','" + GenelParamSaticiCursor.getObject(11).toString().trim() + "','" + GenelParamSaticiCursor.getObject(12).toString().trim() + "','" + GenelParamSaticiCursor.getObject(13).toString().trim() + "','" + GenelParamSaticiCursor.getObject(14).toString().trim() + "','" + GenelParamSaticiCursor.getObject(15).toString().trim() + "','" + GenelParamSaticiCursor.getObject(16).toString().trim() + "','" + GenelParamSaticiCursor.getObject(17).toString().trim() + "','" + GenelParamSaticiCursor.getObject(18).toString().trim() + "','" + GenelParamSaticiCursor.getObject(19).toString().trim() + "','" + GenelParamSaticiCursor.getObject(20).toString().trim() + "','" + GenelParamSaticiCursor.getObject(21).toString().trim() + "','" + GenelParamSaticiCursor.getObject(22).toString().trim() + "','" + GenelParamSaticiCursor.getObject(23).toString().trim() + "','" + GenelParamSaticiCursor.getObject(24).toString().trim() + "','" + GenelParamSaticiCursor.getObject(25).toString().trim() + "','" + GenelParamSaticiCursor.getObject(26).toString().trim() + "','" + GenelParamSaticiCursor.getObject(27).toString().trim() + "','" + GenelParamSaticiCursor.getObject(28).toString().trim() + "','" + GenelParamSaticiCursor.getObject(29).toString().trim() + "','" + GenelParamSaticiCursor.getObject(30).toString().trim() + "','" + GenelParamSaticiCursor.getObject(31).toString().trim() + "','" + GenelParamSaticiCursor.getObject(32).toString().trim() + "','" + GenelParamSaticiCursor.getObject(33).toString().trim() + "','" + GenelParamSaticiCursor.getObject(34).toString().trim() + "','" + GenelParamSaticiCursor.getObject(35).toString().trim() + "','" + GenelParamSaticiCursor.getObject(36).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci cihaz yapılandırma bilgileri okunuyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "tElterParamSatici  Tablosu Alındı");


                //Dov
                satisDb = satis.getWritableDatabase();

                String DovizKurList = "SELECT * FROM  tDovizKurlari ";
                ResultSet DovizKurCursor = UtilBlt.sqlTabloSorgula(DovizKurList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (DovizKurCursor.next()) {
                    sorgu = dbInsert.DovizKurlariInsert + " VALUES ('" + DovizKurCursor.getObject(1).toString().trim() + "','" + DovizKurCursor.getObject(2).toString().trim() + "','" + DovizKurCursor.getObject(3).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Döviz kur bilgileri okunuyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Doviz Kurlari  Tablosu Alındı");

                //Müşteri Satış
                satisDb = satis.getWritableDatabase();

                String MusteriList = "SELECT Mus.*,ISNULL(MOBILFATURA_DIZAYNI,0) AS MOBILFATURA_DIZAYNI,ISNULL(MOBILIRSALIYE_DIZAYNI,0) AS MOBILIRSALIYE_DIZAYNI," +
                        "ISNULL(MOBILTAHSILAT_DIZAYNI,0) AS MOBILTAHSILAT_DIZAYNI FROM tMusteriSatis Mus LEFT JOIN tCariMaster Car ON " +
                        "Car.CARI_KOD = Mus.txtMusteriKod WHERE LngGirdiDepoNo = '"+PlasiyerKodSon+"'";

                ResultSet tmpCsh = UtilBlt.sqlTabloSorgula(MusteriList, conStr, getApplicationContext());
                satisDb.beginTransaction();;

                while (tmpCsh.next()) {
                    sorgu = dbInsert.MusteriSatisInsert + " VALUES ('" + tmpCsh.getObject(1).toString().trim() + "','" + tmpCsh.getObject(2).toString().trim() + "','" + tmpCsh.getObject(3).toString().trim() + "','" + tmpCsh.getObject(4).toString().trim() + "','" + tmpCsh.getObject(5).toString().trim() + "','" + tmpCsh.getObject(6).toString().trim() + "','" + tmpCsh.getObject(7).toString().trim() + "','" + tmpCsh.getObject(8).toString().trim() + "','" + tmpCsh.getObject(9).toString().trim() + "','" + tmpCsh.getObject(10).toString().trim() + "','" + tmpCsh.getObject(11).toString().trim() + "','" + tmpCsh.getObject(12).toString().trim() + "','" + tmpCsh.getObject(13).toString().trim() + "','" + tmpCsh.getObject(14).toString().trim() + "','" + tmpCsh.getObject(15).toString().trim() + "','" + tmpCsh.getObject(16).toString().trim() + "','" + tmpCsh.getObject(17).toString().trim() + "','" + tmpCsh.getObject(18).toString().trim() + "','" + tmpCsh.getObject(19).toString().trim() + "','" + tmpCsh.getObject(20).toString().trim() + "','" + tmpCsh.getObject(21).toString().trim() + "','" + tmpCsh.getObject(22).toString().trim() + "','" + tmpCsh.getObject(23).toString().trim() + "','" + tmpCsh.getObject(24).toString().trim() + "','" + tmpCsh.getObject(25).toString().trim() + "','" + tmpCsh.getObject(26).toString().trim() + "','" + tmpCsh.getObject(27).toString().trim() + "','" + tmpCsh.getObject(28).toString().trim() + "','" + tmpCsh.getObject(29).toString().trim() + "','" + tmpCsh.getObject(30).toString().trim() + "','" + tmpCsh.getObject(31).toString().trim() + "','" + tmpCsh.getObject(32).toString().trim() + "','" + tmpCsh.getObject(33).toString().trim() + "','" + tmpCsh.getObject(34).toString().trim() + "','" + tmpCsh.getObject(35).toString().trim() + "','" + tmpCsh.getObject(36).toString().trim() + "','" + tmpCsh.getObject(37).toString().trim() + "','" + tmpCsh.getObject(38).toString().trim() + "','" + tmpCsh.getObject(39).toString().trim() + "','" + tmpCsh.getObject(40).toString().trim() + "','" + tmpCsh.getObject(41).toString().trim() + "','" + tmpCsh.getObject(42).toString().trim() + "','" + tmpCsh.getObject(43).toString().trim() + "','" + tmpCsh.getObject(44).toString().trim() + "','" + tmpCsh.getObject(45).toString().trim() + "','" + tmpCsh.getObject(46).toString().trim() + "','" + tmpCsh.getObject(47).toString().trim() + "','" + tmpCsh.getObject(48).toString().trim() + "','" + tmpCsh.getObject(49).toString().trim() + "','" + tmpCsh.getObject(50).toString().trim() + "','" + tmpCsh.getObject(51).toString().trim() + "','" + tmpCsh.getObject(52).toString().trim() + "','" + tmpCsh.getObject(53).toString().trim() + "','" + tmpCsh.getObject(54).toString().trim() + "','" + tmpCsh.getObject(55).toString().trim() + "','" + tmpCsh.getObject(56).toString().trim() + "','" + tmpCsh.getObject(57).toString().trim() + "','" + tmpCsh.getObject(58).toString().trim() + "','" + tmpCsh.getObject(59).toString().trim() + "','" + tmpCsh.getObject(60).toString().trim() + "','" + tmpCsh.getObject("MOBILFATURA_DIZAYNI").toString().trim() + "','" + tmpCsh.getObject("MOBILIRSALIYE_DIZAYNI").toString().trim() + "','" + tmpCsh.getObject("MOBILTAHSILAT_DIZAYNI").toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Müşteri bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Müşteri Tablosu Alındı");

                if(EFaturaKullan == 0)
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET EFatu = 0",this);

                //Stok Satiş
                satisDb = satis.getWritableDatabase();

                String StokSatisList = "SELECT DISTINCT txtStokKod ,txtStokAd ,txtBirim1Ad ,LngBirim1KatSayi ,txtBirim2Ad ,LngBirim2KatSayi ,DblSatisFiyati ,intKdv ,intiskonto ,LngMiktar ,txtPromosyonKod ,LngPromosyonMiktar ,LngPromosyonUrunMiktar ,LngGirdiDepoNo ,LngSatilanMiktar ,txtGrupKod ,txtMarkaKod ,txtBarkod ,LngiadeMiktar ,txtSiralama ,DblMinMiktar ,LngVerilecekMiktar ,DbliskontoOrani ,LngRevizeli ,txtKod1 ,intStokKod ,LngDepoMiktar ,intPenetrasyon ,txtKiloBirimAd ,DblBirimKatSayi ,DblMinKilo ,txtBarkod2 ,DblSatisFiyati2 ,DblSatisFiyati3 ,DblSatisFiyati4 ,DblAlisFiyati ,txtSira ,txtBirim3Ad ,LngBirim3KatSayi ,Yorsanmi ,txtStokGrupKod3 ,intDepozitoludur ,txtDepozitoStokKodu ,ISNULL(A.SIRA,0) AS Sira,ISNULL(MAS.EMANETMI,0) AS intDepozitoEmanetUrundur, ISNULL(MAS.TAKIPLISTOK,0) AS intZorunluStok,ISNULL(txtGrupKod2,'') AS txtGrupKod2,ISNULL(CAST(CASE WHEN AliskdvDahil = 1  THEN ISNULL(ALIS_FIAT1, 0) / ((100 + CAST(ALIS_KDV_KODU AS FLOAT))/100) ELSE ISNULL(ALIS_FIAT1, 0) END AS DECIMAL(18,5)),0) AS ALIS_FIAT1,ISNULL(CAST(CASE WHEN AliskdvDahil = 1  THEN ISNULL(ALIS_FIAT2, 0) / ((100 + CAST(ALIS_KDV_KODU AS FLOAT))/100) ELSE ISNULL(ALIS_FIAT2, 0) END AS DECIMAL(18,5)),0) AS ALIS_FIAT2,ISNULL(CAST(CASE WHEN AliskdvDahil = 1  THEN ISNULL(ALIS_FIAT3, 0) / ((100 + CAST(ALIS_KDV_KODU AS FLOAT))/100) ELSE ISNULL(ALIS_FIAT3, 0) END AS DECIMAL(18,5)),0) AS ALIS_FIAT3," +
                        "ISNULL(STOK_KISAISIM,'') AS txtStokKisaIsim,CASE WHEN LEN(ISNULL(MAS.BARKOD3,'')) > 25 THEN SUBSTRING(ISNULL(MAS.BARKOD3, ''),1,25) ELSE ISNULL(MAS.BARKOD3, '') END " +
                        "AS txtBarkod3,AltKanalKilitli,CASE WHEN ISNULL(MAS.SERI_BAK,'H') = 'H' THEN 0 ELSE 1 END AS SERILI " +
                        ",ISNULL(BIRIM_AGIRLIK,0) AS BIRIM_AGIRLIK,ISNULL(MAXISLEMMIK,0) AS MAXISLEMMIK,ISNULL(MINISLEMMIK,0) AS MINISLEMMIK " +
                        "FROM dbo.tStokSatis LEFT JOIN (SELECT MAX(SIRA) AS SIRA,STOK_KODU FROM tCihazStokSiralama GROUP BY STOK_KODU) A ON A.STOK_KODU = txtStokKod " +
                        "LEFT JOIN dbo.tStokMaster MAS WITH(NOLOCK) ON MAS.STOK_KODU = txtStokKod Where LngGirdiDepoNo = '"+PlasiyerKodSon+"'";

                ResultSet StokSatisCursor = UtilBlt.sqlTabloSorgula(StokSatisList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                modDeclare.StokKisaIsmiOlanKayitYok = true;
                while (StokSatisCursor.next()) {
                    sorgu = dbInsert.StokSatisInsert + " VALUES ('" + StokSatisCursor.getObject(1).toString().trim() + "','" + StokSatisCursor.getObject(2).toString().trim() + "','" + StokSatisCursor.getObject(3).toString().trim() + "','" + StokSatisCursor.getObject(4).toString().trim() + "','" + StokSatisCursor.getObject(5).toString().trim() + "','" + StokSatisCursor.getObject(6).toString().trim() + "','" + StokSatisCursor.getObject(7).toString().trim() + "','" + StokSatisCursor.getObject(8).toString().trim() + "','" + StokSatisCursor.getObject(9).toString().trim() + "','" + StokSatisCursor.getObject(10).toString().trim() + "','" + StokSatisCursor.getObject(11).toString().trim() + "','" + StokSatisCursor.getObject(12).toString().trim() + "','" + StokSatisCursor.getObject(13).toString().trim() + "','" + StokSatisCursor.getObject(14).toString().trim() + "','" + StokSatisCursor.getObject(15).toString().trim() + "','" + StokSatisCursor.getObject(16).toString().trim() + "','" + StokSatisCursor.getObject(17).toString().trim() + "','" + StokSatisCursor.getObject(18).toString().trim() + "','" + StokSatisCursor.getObject(19).toString().trim() + "','" + StokSatisCursor.getObject(20).toString().trim() + "','" + StokSatisCursor.getObject(21).toString().trim() + "','" + StokSatisCursor.getObject(22).toString().trim() + "','" + StokSatisCursor.getObject(23).toString().trim() + "','" + StokSatisCursor.getObject(24).toString().trim() + "','" + StokSatisCursor.getObject(25).toString().trim() + "','" + StokSatisCursor.getObject(26).toString().trim() + "','" + StokSatisCursor.getObject(27).toString().trim() + "','" + StokSatisCursor.getObject(28).toString().trim() + "','" + StokSatisCursor.getObject(29).toString().trim() + "','" + StokSatisCursor.getObject(30).toString().trim() + "','" + StokSatisCursor.getObject(31).toString().trim() + "','" + StokSatisCursor.getObject(32).toString().trim() + "','" + StokSatisCursor.getObject(33).toString().trim() + "','" + StokSatisCursor.getObject(34).toString().trim() + "','" + StokSatisCursor.getObject(35).toString().trim() + "','" + StokSatisCursor.getObject(36).toString().trim() + "','" + StokSatisCursor.getObject(37).toString().trim() + "','" + StokSatisCursor.getObject(40).toString().trim() + "','" + StokSatisCursor.getObject(41).toString().trim() + "','" + StokSatisCursor.getObject(42).toString().trim() + "','" + StokSatisCursor.getObject(43).toString().trim() + "',0,'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("Sira")).toString().trim() + "','" + StokSatisCursor.getObject(38).toString().trim() + "','" + StokSatisCursor.getObject(39).toString().trim() + "','" + StokSatisCursor.getObject(StokSatisCursor.findColumn("intDepozitoEmanetUrundur")).toString().trim() + "','" + StokSatisCursor.getObject(StokSatisCursor.findColumn("intZorunluStok")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("txtGrupKod2")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("ALIS_FIAT1")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("ALIS_FIAT2")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("ALIS_FIAT3")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("txtStokKisaIsim")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("txtBarkod3")).toString().trim() + "'" + "," +"'" +StokSatisCursor.getObject(StokSatisCursor.findColumn("AltKanalKilitli")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("SERILI")).toString().trim() + "'" + ",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("BIRIM_AGIRLIK")).toString().trim() + "'" +",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("MINISLEMMIK")).toString().trim() + "'" +",'" + StokSatisCursor.getObject(StokSatisCursor.findColumn("MAXISLEMMIK")).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                    if (!StokSatisCursor.getObject(StokSatisCursor.findColumn("txtStokKisaIsim")).toString().trim().equalsIgnoreCase("")) {
                        modDeclare.StokKisaIsmiOlanKayitYok = false;
                    }
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Stok Satış Tablosu Alındı");



                //Depo Olan Ürünleri Yeniden Gruplandırıyoruz.
                String DepoStokGuncelle = "UPDATE StokSatis SET intDepozitoUrunu = 1 WHERE txtStokKod IN (SELECT txtDepozitoStokKodu FROM StokSatis)";
                UtilBlt.executeQueryLocal(DepoStokGuncelle,getApplicationContext());
                Log.e("RenvotixSicak", "Depozito Ürünleri Ayarlandı.");

                //İsikonto
                satisDb = satis.getWritableDatabase();

                String IskontoCihazList = "SELECT * FROM  tIskontoCihaz Where PlasiyerKod  = '" + PlasiyerKodSon + "'";
                ResultSet IskontoCihazCursor = UtilBlt.sqlTabloSorgula(IskontoCihazList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (IskontoCihazCursor.next()) {
                    sorgu = dbInsert.IskontoCihazInsert + " VALUES ('" + IskontoCihazCursor.getObject(1).toString().trim() + "','" + IskontoCihazCursor.getObject(2).toString().trim() + "','" + IskontoCihazCursor.getObject(3).toString().trim() + "','" + IskontoCihazCursor.getObject(4).toString().trim() + "','" + IskontoCihazCursor.getObject(5).toString().trim() + "','" + IskontoCihazCursor.getObject(6).toString().trim() + "','" + IskontoCihazCursor.getObject(7).toString().trim() + "','" + IskontoCihazCursor.getObject(8).toString().trim() + "','" + IskontoCihazCursor.getObject(9).toString().trim() + "','" + IskontoCihazCursor.getObject(10).toString().trim() + "','" + IskontoCihazCursor.getObject(11).toString().trim() + "','" + IskontoCihazCursor.getObject(12).toString().trim() + "','" + IskontoCihazCursor.getObject(13).toString().trim() + "','" + IskontoCihazCursor.getObject(14).toString().trim() + "','" + IskontoCihazCursor.getObject(15).toString().trim() + "','" + IskontoCihazCursor.getObject(16).toString().trim() + "','" + IskontoCihazCursor.getObject(17).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Iskonto  Tablosu Alındı");


                //AlışİSkonto

                satisDb = satis.getWritableDatabase();

                String IskontoAlisCihazList = "SELECT * FROM  tIskontoAlisCihaz Where PlasiyerKod  = '" + PlasiyerKodSon+"'";
                ResultSet IskontoAlisCihazCursor = UtilBlt.sqlTabloSorgula(IskontoAlisCihazList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (IskontoAlisCihazCursor.next()) {
                    sorgu = dbInsert.IskontoAlisCihazInsert + " VALUES ('" + IskontoAlisCihazCursor.getObject(1).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(2).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(3).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(4).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(5).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(6).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(7).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(8).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(9).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(10).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(11).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(12).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(13).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(14).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(15).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(16).toString().trim() + "','" + IskontoAlisCihazCursor.getObject(17).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Alış iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Alis Iskonto  Tablosu Alındı");


                //Stok Grup

                satisDb = satis.getWritableDatabase();

                String StokGrupList = "SELECT * FROM  tStokGrup WHERE LngSaticiKod = '"+PlasiyerKodSon+"' AND  GrupKod IN" +
                        " (SELECT txtKod1 FROM tStokSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + PlasiyerKodSon + "')";
                ResultSet StokGrupCursor = UtilBlt.sqlTabloSorgula(StokGrupList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokGrupCursor.next()) {
                    sorgu = dbInsert.StokGrupInsert + " VALUES ('" + StokGrupCursor.getObject(1).toString().trim() + "','" + StokGrupCursor.getObject(2).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok grup tablosu okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "StokGrup  Tablosu Alındı");


                //StokGrupKod1

                satisDb = satis.getWritableDatabase();

                String StokGrupKod1List = "SELECT ISNULL(GRUP_KOD,''),ISNULL(GRUP_ISIM,'') FROM tStokOzelKod1 WHERE GRUP_KOD IN " +
                        "(SELECT txtGrupKod FROM tStokSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + PlasiyerKodSon + "')  " +
                        "ORDER BY GRUP_ISIM";

                ResultSet StokGrupKod1Cursor = UtilBlt.sqlTabloSorgula(StokGrupKod1List, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokGrupKod1Cursor.next()) {
                    sorgu = dbInsert.StokGrupKod1Insert + " VALUES ('" + StokGrupKod1Cursor.getObject(1).toString().trim() + "','" + StokGrupKod1Cursor.getObject(2).toString().trim()+ "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok grup bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "StokGrup  Tablosu Alındı");




                //parasalIskontoUrun
                satisDb = satis.getWritableDatabase();

                String ParasalIskontoUrunList = "SELECT * FROM  tIskontoParasalUrunCihaz Where PlasiyerKod = "+PlasiyerKodSon;
                ResultSet ParasalIskontoUrunCursor = UtilBlt.sqlTabloSorgula(ParasalIskontoUrunList, conStr, this);
                satisDb.beginTransaction();;
                while (ParasalIskontoUrunCursor.next()) {
                    sorgu = dbInsert.ParasalIskontoUrunInsert + " VALUES ('" + ParasalIskontoUrunCursor.getObject(1) + "','" + ParasalIskontoUrunCursor.getObject(2) + "','" + ParasalIskontoUrunCursor.getObject(3) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                Log.e("RenvotixSicak", "Parasal Iskonto Urun  Tablosu Alındı");



                //MusteriOrtalamaMiktar
                satisDb = satis.getWritableDatabase();

                String OrtalamaMiktarist = "SELECT * FROM  tMusteriOrtalamaMiktar Where TEMSILCI = "+PlasiyerKodSon;
                ResultSet OrtalamaMiktarCursor = UtilBlt.sqlTabloSorgula(OrtalamaMiktarist, conStr, this);
                satisDb.beginTransaction();;
                while (OrtalamaMiktarCursor.next()) {
                    sorgu = "INSERT INTO MusteriOrtalamaMiktar(CARI_KODU,STOK_KODU,MIKTAR) VALUES ('" + OrtalamaMiktarCursor.getObject(1) + "','" + OrtalamaMiktarCursor.getObject(2) + "','" + OrtalamaMiktarCursor.getObject(3)+ "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                Log.e("RenvotixSicak", "Ortalama satış miktar tablosu alındı.");

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Ortalama satış bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                //İade Sebebi
                satisDb = satis.getWritableDatabase();

                String IadeSebeptList = "SELECT * FROM  tIadeSebepKodlari";
                ResultSet IadeSebebCursor = UtilBlt.sqlTabloSorgula(IadeSebeptList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (IadeSebebCursor.next()) {
                    sorgu = "INSERT INTO IadeSebebKod(KOD,ACIKLAMA,BOZUK,VARSAYILAN) VALUES ('" + IadeSebebCursor.getObject(1).toString().trim() + "','" + IadeSebebCursor.getObject(2).toString().trim() + "','" + IadeSebebCursor.getObject(3).toString().trim() + "','" + IadeSebebCursor.getObject(4).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("İade sebep bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Iade Sebeb  Tablosu Alındı");


                //Çek Banka Tanim
                satisDb = satis.getWritableDatabase();

                String CekBankaList = "SELECT * FROM  tCekBankaTanim";
                ResultSet CekBankaCursor = UtilBlt.sqlTabloSorgula(CekBankaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (CekBankaCursor.next()) {
                    sorgu = "INSERT INTO CekBankaTanim(Isim) VALUES ('" + CekBankaCursor.getObject(1).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Çek banka bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                Log.e("RenvotixSicak", "Çek Banka Tablosu Alındı");


                //Firma Tablo
                satisDb = satis.getWritableDatabase();

                String FirmaList = "SELECT * FROM  tFirmaMaster";
                ResultSet FirmaCursor = UtilBlt.sqlTabloSorgula(FirmaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (FirmaCursor.next()) {
                    sorgu = dbInsert.FirmaInsert + " VALUES ('" + FirmaCursor.getObject(1).toString().trim() + "','" + FirmaCursor.getObject(2).toString().trim() + "','" + FirmaCursor.getObject(3).toString().trim() + "','" + FirmaCursor.getObject(4).toString().trim() + "','" + FirmaCursor.getObject(5).toString().trim() + "','" + FirmaCursor.getObject(6).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Firma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Firma  Tablosu Alındı");


                //Banka Tablo
                satisDb = satis.getWritableDatabase();

                String BankaList = "SELECT BANKAADI,CARIKODU,CIHAZDAGORUNUR,0,KOMISYONHESAP,BANKAGUNU,KARTGUNU,KOMISYONORANI FROM tBankaAnaMaster  ";
                ResultSet BankaCursor = UtilBlt.sqlTabloSorgula(BankaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (BankaCursor.next()) {
                    sorgu = dbInsert.BankaCihazInsert + " VALUES ('" + BankaCursor.getObject(1).toString().trim() + "','" + BankaCursor.getObject(2).toString().trim() + "','" + BankaCursor.getObject(3).toString().trim() + "','" + BankaCursor.getObject(4).toString().trim() + "','" + BankaCursor.getObject(5).toString().trim() + "','" + BankaCursor.getObject(6).toString().trim() + "','" + BankaCursor.getObject(7).toString().trim() + "','" + BankaCursor.getObject(8).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Banka bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Banka  Tablosu Alındı");


                if(depoKullanicisi == 0) {
                    //Cari Hareket Cihaz
                    satisDb = satis.getWritableDatabase();

                    String CariHarList = "SELECT * FROM  tCariHarCihaz Where LngSaticiKod = '" + PlasiyerKodSon + "'";
                    ResultSet CariHarCursor = UtilBlt.sqlTabloSorgula(CariHarList, conStr, getApplicationContext());
                    satisDb.beginTransaction();
                    ;
                    while (CariHarCursor.next()) {
                        sorgu = dbInsert.CariHarCihazInsert + " VALUES ('" + CariHarCursor.getObject(1).toString().trim() + "','" + CariHarCursor.getObject(2).toString().trim() + "','" + CariHarCursor.getObject(3).toString().trim() + "','" + CariHarCursor.getObject(4).toString().trim() + "','" + CariHarCursor.getObject(5).toString().trim() + "','" + CariHarCursor.getObject(6).toString().trim() + "','" + CariHarCursor.getObject(7).toString().trim() + "','" + CariHarCursor.getObject(8).toString().trim() + "','" + CariHarCursor.getObject(9).toString().trim() + "','" + CariHarCursor.getObject(10).toString().trim() + "','" + CariHarCursor.getObject(11).toString().trim() + "','" + CariHarCursor.getObject(12).toString().trim() + "')";
                        satisDb.execSQL(sorgu);
                    }

                    satisDb.setTransactionSuccessful();
                    ;
                    satisDb.endTransaction();
                    satisDb.close();

                    handler.post(new Runnable() {
                        public void run() {
                            txtAltBilgi.setText("Müşteri hareket bilgileri okundu.");
                            Islenen++;
                            YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                            txtYuzde.setText("% " + YazilacakTotalYuzde);
                        }
                    });
                    Log.e("RenvotixSicak", "CariharCihaz  Tablosu Alındı");

                }


                //SozlesmeSatis
                satisDb = satis.getWritableDatabase();

                String SozlesmeSatisList = "SELECT * FROM  tSozlesmeSatis Where LngGirdiDepoNo = '" + PlasiyerKodSon + "'";
                ResultSet SozlesmeSatisCursor = UtilBlt.sqlTabloSorgula(SozlesmeSatisList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (SozlesmeSatisCursor.next()) {
                    sorgu = dbInsert.SozlesmeSatisInsert + " VALUES ('" + SozlesmeSatisCursor.getObject(1).toString().trim() + "','" + SozlesmeSatisCursor.getObject(2).toString().trim() + "','" + SozlesmeSatisCursor.getObject(3).toString().trim() + "','" + SozlesmeSatisCursor.getObject(4).toString().trim() + "','" + SozlesmeSatisCursor.getObject(5).toString().trim() + "','" + SozlesmeSatisCursor.getObject(6).toString().trim() + "','" + SozlesmeSatisCursor.getObject(7).toString().trim() + "','" + SozlesmeSatisCursor.getObject(8).toString().trim() + "','" + SozlesmeSatisCursor.getObject(9).toString().trim() + "','" + SozlesmeSatisCursor.getObject(10).toString().trim() + "','" + SozlesmeSatisCursor.getObject(11).toString().trim() + "','" + SozlesmeSatisCursor.getObject(12).toString().trim() + "','" + SozlesmeSatisCursor.getObject(13).toString().trim() + "','" + SozlesmeSatisCursor.getObject(14).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Sözleşme bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "SozlesmeSatis  Tablosu Alındı");

                //Müşteri Stok Cihaz
                satisDb = satis.getWritableDatabase();

                String MusteriStokList = "SELECT * FROM  tMusteriStokCihaz Where LngGirdiDepoNo ='"+PlasiyerKodSon+"'";
                ResultSet MusteriStokCursor = UtilBlt.sqlTabloSorgula(MusteriStokList, conStr, this);
                satisDb.beginTransaction();;
                while (MusteriStokCursor.next()) {
                    sorgu = dbInsert.MusteriStokInster + " VALUES ('" + MusteriStokCursor.getObject(1) + "','" + MusteriStokCursor.getObject(2) + "','" + MusteriStokCursor.getObject(3) + "','" + MusteriStokCursor.getObject(4) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Müşteri stok yapılandırma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Musteri Stok  Tablosu Alındı");




                //Kampanya
                satisDb = satis.getWritableDatabase();

                String KampanyaList = "SELECT * FROM  tKampanyaCihaz WHERE LngGirdiDepoNo = '"+PlasiyerKodSon +"'";
                ResultSet KampanyaCursor = UtilBlt.sqlTabloSorgula(KampanyaList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (KampanyaCursor.next()) {
                    sorgu = dbInsert.KampanyaCihazInsert + " VALUES ('" + KampanyaCursor.getObject(1).toString().trim() + "','" + KampanyaCursor.getObject(2).toString().trim() + "','" + KampanyaCursor.getObject(3).toString().trim() + "','" + KampanyaCursor.getObject(4).toString().trim() + "','" + KampanyaCursor.getObject(5).toString().trim() + "','" + KampanyaCursor.getObject(6).toString().trim() + "','" + KampanyaCursor.getObject(7).toString().trim() + "','" + KampanyaCursor.getObject(8).toString().trim() + "','" + KampanyaCursor.getObject(9).toString().trim() + "','" + KampanyaCursor.getObject(10).toString().trim() + "','" + KampanyaCursor.getObject(11).toString().trim() + "','" + KampanyaCursor.getObject(12).toString().trim() + "','" + KampanyaCursor.getObject(13).toString().trim() + "','" + KampanyaCursor.getObject(14).toString().trim() + "','" + KampanyaCursor.getObject(15).toString().trim() + "','" + KampanyaCursor.getObject(16).toString().trim() + "','" + KampanyaCursor.getObject(17).toString().trim() + "','" + KampanyaCursor.getObject(18).toString().trim() + "','" + KampanyaCursor.getObject(19).toString().trim() + "','" + KampanyaCursor.getObject(20).toString().trim() + "','" + KampanyaCursor.getObject(21).toString().trim() + "','"+KampanyaCursor.getObject(23).toString().trim()+"')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Kampanya bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "KampanyaCihaz  Tablosu Alındı");

                //AdetSelIskonto

                satisDb = satis.getWritableDatabase();

                String AdetselList = "SELECT * FROM  tIskontoAdetselCihaz Where PlasiyerKod ='"+PlasiyerKodSon+"'";
                ResultSet AdetSelCursor = UtilBlt.sqlTabloSorgula(AdetselList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (AdetSelCursor.next()) {
                    sorgu = dbInsert.AdetselIskontoInsert + " VALUES ('" + AdetSelCursor.getObject(1).toString().trim() + "','" + AdetSelCursor.getObject(2).toString().trim() + "','" + AdetSelCursor.getObject(3).toString().trim() + "','" + AdetSelCursor.getObject(4).toString().trim() + "','" + AdetSelCursor.getObject(5).toString().trim() + "','" + AdetSelCursor.getObject(6).toString().trim() + "','" + AdetSelCursor.getObject(7).toString().trim() + "','" + AdetSelCursor.getObject(8).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Adetsel iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "AdetselIskonto  Tablosu Alındı");


                //Bekleyen Siparişler
                if(bekleyenSiparisTakibi == 1) {
                    satisDb = satis.getWritableDatabase();

                    String BekleyenSiparisList = "SELECT SD.STHAR_FTIRSIP,SD.STOK_KODU AS StokKodu,CASE WHEN ISNULL(KSV.MIKTAR,0) > 0  THEN " +
                            " ISNULL(KSV.MIKTAR, 0) - ISNULL(STH.STHAR_GCMIK,0) ELSE CAST(SD.STHAR_GCMIK AS DECIMAL(18, 3)) END AS SiparisMiktar,CASE " +
                            "WHEN ISNULL(KSV.MIKTAR,0) > 0 THEN 0 ELSE CAST(SD.FIRMA_DOVTUT AS DECIMAL(18, 3)) END AS TeslimMiktar,CONVERT(NVARCHAR, SD.STHAR_TARIH, 104) AS Tarih," +
                            "CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' " +
                            "THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END AS CariKod," +
                            "SD.FISNO AS SiparisNo,SD.SIRA AS SipSira,SD.INCKEYNO AS SipIncKeyNo,SD.DEPO_KODU,SD.STHAR_BF," +
                            "SD.STHAR_SATISK,SD.STHAR_SATISK2,SD.STRA_SATISK3,SD.STRA_SATISK4,SD.STRA_SATISK5,SD.STRA_SATISK6" +
                            " FROM tSiparisDetay SD WITH(NOLOCK) " +
                            "LEFT JOIN tKamyonSiparisSevk KSV WITH(NOLOCK) ON SD.INCKEYNO = KSV.SIPDETINCKEYNO " +
                            "\tLEFT JOIN dbo.tStokMasterHareket STH ON KSV.STOK_KODU = STH.STOK_KODU" +
                            " AND KSV.SIPARISNO = STH.STHAR_SIPNUM AND KSV.SIPARIS_SIRA = STH.STRA_SIPKONT AND KSV.TARIH = STH.IRSALIYE_TARIH " +
                            " WHERE ISNULL(KSV.YUKLENDI,1) = 1 AND KSV.TARIH = CAST(GETDATE() AS DATE) AND SEVKIYATCI_KODU = '" + PlasiyerKodSon + "' " +
                            "AND (ISNULL(KSV.MIKTAR,0) - ISNULL(STH.STHAR_GCMIK,0) > 0 AND SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0) " +
                            " UNION ALL " +
                            "SELECT '8' AS STHAR_FTIRSIP,SD.STOK_KODU AS StokKodu,CAST(SD.MIKTAR AS DECIMAL(18, 3)) AS SiparisMiktar," +
                            "CAST(0 AS DECIMAL(18, 3)) AS TeslimMiktar,CONVERT(NVARCHAR, SD.TARIH, 104) AS Tarih,'' AS CariKod," +
                            "SD.EMIRNO AS SiparisNo,SD.SIPARIS_SIRA AS SipSira,SD.SIPDETINCKEYNO AS SipIncKeyNo,SD.SEVKIYATCI_KODU," +
                            "0 AS STHAR_BF,0 AS STHAR_SATISK,0 AS STHAR_SATISK2,0 AS STRA_SATISK3,0 AS STRA_SATISK4,0 AS STRA_SATISK5,0 AS STRA_SATISK6" +
                            " FROM dbo.tKamyonSiparisSevk SD WITH(NOLOCK) " +
                            " WHERE " + modDeclare.PlasiyerKoduAna + " IN (SELECT LngSaticiKod FROM dbo.tSaticiMaster WHERE intDepoKullanicisi = 1) AND SD.YUKLENDI = 0 ";

                    ResultSet BekleyenSiparisCursor = UtilBlt.sqlTabloSorgula(BekleyenSiparisList, conStr, getApplicationContext());
                    satisDb.beginTransaction();
                    ;
                    while (BekleyenSiparisCursor.next()) {
                        sorgu = "INSERT INTO BekleyenSiparis (SiparisTipi,StokKodu,Miktar,TeslimMiktar,Tarih,CariKod," +
                                "SiparisNo,SipSira,SipIncKeyNo,DepoKodu,BrutFiyat,Isk1,Isk2,Isk3,Isk4,Isk5,Isk6) VALUES ('" + BekleyenSiparisCursor.getObject(1).toString().trim() + "','" + BekleyenSiparisCursor.getObject(2).toString().trim() + "','" + BekleyenSiparisCursor.getObject(3).toString().trim() + "','" + BekleyenSiparisCursor.getObject(4).toString().trim() + "','" + BekleyenSiparisCursor.getObject(5).toString().trim() + "','" + BekleyenSiparisCursor.getObject(6).toString().trim() + "','" + BekleyenSiparisCursor.getObject(7).toString().trim() + "','" + BekleyenSiparisCursor.getObject(8).toString().trim() + "','" + BekleyenSiparisCursor.getObject(9).toString().trim() + "','" + BekleyenSiparisCursor.getObject(10).toString().trim() + "','" + BekleyenSiparisCursor.getObject(11).toString().trim() + "','" + BekleyenSiparisCursor.getObject(12).toString().trim() + "','" + BekleyenSiparisCursor.getObject(13).toString().trim() + "','" + BekleyenSiparisCursor.getObject(14).toString().trim() + "','" + BekleyenSiparisCursor.getObject(15).toString().trim() + "','" + BekleyenSiparisCursor.getObject(16).toString().trim() + "','" + BekleyenSiparisCursor.getObject(17).toString().trim() + "')";
                        satisDb.execSQL(sorgu);
                    }

                    satisDb.setTransactionSuccessful();
                    ;
                    satisDb.endTransaction();
                    satisDb.close();

                }

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Bekleyen siparişler güncelleniyor.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Bekleyen siparişler alındı.");


                //MusteriSonFiyatCihaz
                satisDb = satis.getWritableDatabase();

                String MusteriSonFiyatList = "SELECT * FROM  tMusteriSonFiyatCihaz Where LngPlasiyerKod  ='"+PlasiyerKodSon+"'";
                ResultSet MusteriSonFiyatSon = UtilBlt.sqlTabloSorgula(MusteriSonFiyatList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (MusteriSonFiyatSon.next()) {
                    sorgu = dbInsert.MusteriSonFiyatInsert + " VALUES ('" + MusteriSonFiyatSon.getObject(1).toString().trim() + "','" + MusteriSonFiyatSon.getObject(2).toString().trim() + "','" + MusteriSonFiyatSon.getObject(3).toString().trim() + "','" + MusteriSonFiyatSon.getObject(4).toString().trim() + "','" + MusteriSonFiyatSon.getObject(5).toString().trim() + "','" + MusteriSonFiyatSon.getObject(6).toString().trim() + "')";

                    satisDb.execSQL(sorgu);
                }
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Müşteri son alışveriş bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "MusteriSonFiyat  Tablosu Alındı");

                //Dizayn
                satisDb = satis.getWritableDatabase();

                String DizaynList = "select Kal.ALANNO AS AlanNo, Kal.SAHATIP AS SahaTip, Kal.ACIKLAMA AS Aciklama, Kal.SATIR AS Satir, Kal.SUTUN AS Sutun, Kal.ONDALIK AS Ondalik, "+
                        " Kal.UZUNLUK AS Uzunluk, Kal.BASLIKYAZ AS SagaDaya, Kal.SAHAYER AS SahaYer, Gen.SATIRSAYISI AS SatirSayisi, Gen.KALEMBASLAMASATIRI AS KalemBaslamaSatiri, "+
                        "Gen.TOPBASSATIRI as ToplamBaslangicSatiri,  Gen.MAXKALEMADEDI as MaxKalemAdedi, Diz.DIZAYNADI as DizaynAdi ,Diz.YEDEK AS Turkecelesme,Diz.YEDEKBIR AS Tipi ,Kal.YEDEK AS SifirsaYazma," +
                        "ISNULL(Kal.BAS,0) AS Baslangic,ISNULL(Kal.YEDEKIKI,0) AS SifirsaSatirYazma,BIXILONILEBASILIR,LOGOKODU,RESIMBAS,GEN.NUSHASAYISI "+
                        " from tDizaynKalem Kal LEFT JOIN tDizaynGenel Gen ON Kal.FR_DIZAYNGENEL = Gen.FR_DIZAYN LEFT JOIN tDizaynMaster Diz ON  Kal.FR_DIZAYNGENEL = Diz.REFKEY";
                ResultSet DizaynCursor = UtilBlt.sqlTabloSorgula(DizaynList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (DizaynCursor.next()) {
                    sorgu = dbInsert.DizaynInsert + " VALUES ('" + DizaynCursor.getObject(1) + "','" + DizaynCursor.getObject(2) + "','" + DizaynCursor.getObject(3) + "','" + DizaynCursor.getObject(4) + "','" + DizaynCursor.getObject(5) + "','" + DizaynCursor.getObject(6) + "','" + DizaynCursor.getObject(7) + "','" + DizaynCursor.getObject(8) + "','" + DizaynCursor.getObject(9) + "','" + DizaynCursor.getObject(10) + "','" + DizaynCursor.getObject(11) + "','" + DizaynCursor.getObject(12) + "','" + DizaynCursor.getObject(13) + "','" + DizaynCursor.getObject(14) + "','" + DizaynCursor.getObject(15) + "','" + DizaynCursor.getObject(16) + "','" + DizaynCursor.getObject(17) + "','" + DizaynCursor.getObject(18) + "','" + DizaynCursor.getObject(19) + "','" + DizaynCursor.getObject(20) + "','" + DizaynCursor.getObject(21) + "','" + DizaynCursor.getObject(22) + "','" + DizaynCursor.getObject(23) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Dizayn bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Dizayn  Tablosu Alındı");


                String MusteriDizaynUpdate = "update MusteriSatis set MobilFaturaDizayni = 0 " +
                        "WHERE MobilFaturaDizayni NOT IN (Select DizaynAdi FROM Dizayn)";
                UtilBlt.executeQueryLocal(MusteriDizaynUpdate,this);

                MusteriDizaynUpdate = "update MusteriSatis set MobilIrsaliyeDizayni = 0 " +
                        "WHERE MobilIrsaliyeDizayni NOT IN (Select DizaynAdi FROM Dizayn)";
                UtilBlt.executeQueryLocal(MusteriDizaynUpdate,this);

                MusteriDizaynUpdate = "update MusteriSatis set MobilTahsilatDizayni = 0 " +
                        "WHERE MobilTahsilatDizayni NOT IN (Select DizaynAdi FROM Dizayn)";
                UtilBlt.executeQueryLocal(MusteriDizaynUpdate,this);




                //Depolar
                satisDb = satis.getWritableDatabase();

                String DepolarList = "Select * From tDepolar WHERE LngSaticiKod = '" + PlasiyerKodSon + "'";
                ResultSet DepolarCursor = UtilBlt.sqlTabloSorgula(DepolarList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (DepolarCursor.next()) {
                    sorgu = dbInsert.DepolarInsert + " VALUES ('" + DepolarCursor.getObject(1) + "','" + DepolarCursor.getObject(2) + "','" + DepolarCursor.getObject(3) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Stok depo kart bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Depolar  Tablosu Alındı");

                //Stok İSkonto
                satisDb = satis.getWritableDatabase();

                String StokIskontoList = "Select * From tStokIskonto";
                ResultSet StokIskontCursor = UtilBlt.sqlTabloSorgula(StokIskontoList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokIskontCursor.next()) {
                    sorgu = dbInsert.StokIskontoInsert + " VALUES ('" + StokIskontCursor.getObject(1) + "','" + StokIskontCursor.getObject(2) + "','" + StokIskontCursor.getObject(3) + "','" + StokIskontCursor.getObject(4) + "','" + StokIskontCursor.getObject(5) + "','" + StokIskontCursor.getObject(6) + "','" + StokIskontCursor.getObject(7) + "','" + StokIskontCursor.getObject(8) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();


                handler.post(new Runnable()
                {
                    public void run()
                    {
                        txtAltBilgi.setText("Stok iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "StokIskonto  Tablosu Alındı");

                //Parasal İSkonto
                satisDb = satis.getWritableDatabase();

                String ParasalIskontoList = "Select * From tIskontoParasalCihaz Where PlasiyerKod = " + PlasiyerKodSon;
                ResultSet ParaslaIskontCursor = UtilBlt.sqlTabloSorgula(ParasalIskontoList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (ParaslaIskontCursor.next()) {
                    sorgu = dbInsert.ParasaliskontoCihazInsert + " VALUES ('" + ParaslaIskontCursor.getObject(1) + "','" + ParaslaIskontCursor.getObject(2) + "','" + ParaslaIskontCursor.getObject(3) + "','" + ParaslaIskontCursor.getObject(4) + "','" + ParaslaIskontCursor.getObject(5) + "','" + ParaslaIskontCursor.getObject(6) + "','" + ParaslaIskontCursor.getObject(7) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Parasal iskonto bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Parasal Iskonto  Tablosu Alındı");

                satisDb = satis.getWritableDatabase();

                String ElTerminalList = "Select PLASIYER_KODU,MUSTERI_SECIMI,EVRAKLAR,RAPORLAR,ARACTAN_URUNTRANSFER,MUSTERIBAKIYE,SATISRAPOR,STOK_RAPORU,ZIYARET,TAHSILATRAPOR,"
                        + "BOZUKIADERAP,FATURA_ISLEMLERI,IADE_FATISLEMLERI,SIPARIS_ISLEMLERI,TAHSILATLAR,IRSALIYELER,DEPOTRANSFERLERI,BIREBIRIADELER,SATIS,BIREBIR,BOSGEC,"
                        + "CARI_HAREKET,IADEFATURA,IRSALIYE,MUTABAKAT,SIPARIS,TAHSILAT,ARACYUKLEME,ARACBOSALTMA,DEPODANSIPGIRIS,DIZAYNGUNCELLE,KAYITLARIGONDERILMEDIYAP,"
                        + "KILOMETREGIRISI,MUSTERIGUNCELLE,STOKGUNCELLE,YAZICITANITMA,ALISFAT,SATISIADEFAT,SATISIADEIRS,ALISIRS,ALISSIP,ALISIADEIRSALIYE,DEPOSEVKEMIRLI,"
                        + "SATISIADEFAT_ISLEMLERI,SATISIADEIRS_ISLEMLERI,ALISFAT_ISLEMLERI,ALISIRS_ISLEMLERI,ALISSIP_ISLEMLERI,ALISIADEIRSALIYE_ISLEMLERI,HAFTALIKSATISTUTAR,"
                        + "HAFTALIKSATISMIKTAR,ANALIZCOKLURAPOR,CARIVADEANALIZ,SEVKIYATTAKIP,BEKLEYENSIPTAKIP,BEKLEYENSIPTUTARTAKIP From tElterminalMenu WHERE PLASIYER_KODU = '" +  PlasiyerKodSon + "'";
                ResultSet ElterminalCursor = UtilBlt.sqlTabloSorgula(ElTerminalList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (ElterminalCursor.next()) {
                    sorgu = dbInsert.ElTerminalMenuInsert + " VALUES ('" + ElterminalCursor.getObject(1) + "','" + ElterminalCursor.getObject(2) + "','" + ElterminalCursor.getObject(3) + "','" + ElterminalCursor.getObject(4) + "','" + ElterminalCursor.getObject(5) + "','" + ElterminalCursor.getObject(6) + "','" + ElterminalCursor.getObject(7) + "','" + ElterminalCursor.getObject(8) + "','" + ElterminalCursor.getObject(9) + "','" + ElterminalCursor.getObject(10) + "','" + ElterminalCursor.getObject(11) + "','" + ElterminalCursor.getObject(12) + "','" + ElterminalCursor.getObject(13) + "','" + ElterminalCursor.getObject(14) + "','" + ElterminalCursor.getObject(15) + "','" + ElterminalCursor.getObject(16) + "','" + ElterminalCursor.getObject(17) + "','" + ElterminalCursor.getObject(18) + "','" + ElterminalCursor.getObject(19) + "','" + ElterminalCursor.getObject(20) + "','" + ElterminalCursor.getObject(21) + "','" + ElterminalCursor.getObject(22) + "','" + ElterminalCursor.getObject(23) + "','" + ElterminalCursor.getObject(24) + "','" + ElterminalCursor.getObject(25) + "','" + ElterminalCursor.getObject(26) + "','" + ElterminalCursor.getObject(27) + "','" + ElterminalCursor.getObject(28) + "','" + ElterminalCursor.getObject(29) + "','" + ElterminalCursor.getObject(30) + "','" + ElterminalCursor.getObject(31) + "','" + ElterminalCursor.getObject(32) + "','" + ElterminalCursor.getObject(33) + "','" + ElterminalCursor.getObject(34) + "','" + ElterminalCursor.getObject(35) + "','" + ElterminalCursor.getObject(36) + "','" + ElterminalCursor.getObject(37) + "','" + ElterminalCursor.getObject(38) + "','" + ElterminalCursor.getObject(39) + "','" + ElterminalCursor.getObject(40) + "','" + ElterminalCursor.getObject(41) + "','" + ElterminalCursor.getObject(42) + "','" + ElterminalCursor.getObject(43) + "','" + ElterminalCursor.getObject(44) + "','" + ElterminalCursor.getObject(45) + "','" + ElterminalCursor.getObject(46) + "','" + ElterminalCursor.getObject(47) + "','" + ElterminalCursor.getObject(48) + "','" + ElterminalCursor.getObject(49) + "','" + ElterminalCursor.getObject(50) + "','" + ElterminalCursor.getObject(51) + "','" + ElterminalCursor.getObject(52) + "','" + ElterminalCursor.getObject(53) + "','" + ElterminalCursor.getObject(54) + "','" + ElterminalCursor.getObject(55) + "','" + ElterminalCursor.getObject(56) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Cihaz menü yapılandırma bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "El Terminal Menu  Tablosu Alındı");

                modDeclare.BilgiAlmaIslemindenGeldi = true;
                satisDb = satis.getWritableDatabase();

                String PlasiyerNotList = "Select * From tPlasiyerNot WHERE TARIH = '"+ UtilBlt.TarihCevirSql(UtilBlt.Tarih())+ "' AND PLASIYER_KODU = '" + PlasiyerKodSon + "'";
                ResultSet PlasiyerNotCursor = UtilBlt.sqlTabloSorgula(PlasiyerNotList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (PlasiyerNotCursor.next()) {
                    sorgu = dbInsert.PlasiyerNotInsert + " VALUES ('" + PlasiyerNotCursor.getObject(1) + "','" + PlasiyerNotCursor.getObject(2) + "','" + PlasiyerNotCursor.getObject(3) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci not bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Plasiyer Not  Tablosu Alındı");

                satisDb = satis.getWritableDatabase();
                String VadeSecenekleriSqlSon = "Select * From tVadeSecenekAciklamalari ";
                ResultSet PlVadeSecenekCursor = UtilBlt.sqlTabloSorgula(VadeSecenekleriSqlSon, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (PlVadeSecenekCursor.next()) {
                    sorgu = "INSERT INTO VadeSecenekIsimleri (V1,V2,V3,V4,V5,V6) VALUES ('" + PlVadeSecenekCursor.getObject(1) + "','" + PlVadeSecenekCursor.getObject(2) + "','" + PlVadeSecenekCursor.getObject(3) + "','" + PlVadeSecenekCursor.getObject(4) + "','" + PlVadeSecenekCursor.getObject(5) + "','" + PlVadeSecenekCursor.getObject(6) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Vade seçenek etiketleri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });

                satisDb = satis.getWritableDatabase();

                String GorDepoList = "select DepoKodu,'G' AS Tipi from tPlasiyerGirisDepo WHERE" +
                        " LngSaticiKod = '"+PlasiyerKodSon+"' UNION ALL select" +
                        " DepoKodu,'C' AS Tipi from tPlasiyerCikisDepo  WHERE LngSaticiKod = '"+PlasiyerKodSon+"'";
                ResultSet GorDepocursor = UtilBlt.sqlTabloSorgula(GorDepoList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (GorDepocursor.next()) {
                    sorgu = dbInsert.PlasiyerGorDepoInsert + " VALUES ('" + GorDepocursor.getObject(1) + "','" + GorDepocursor.getObject(2) + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Temsilci giriş çıkış depo bilgileri okundu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                Log.e("RenvotixSicak", "Plasiyer Gör Depo  Tablosu Alındı");


                //StokCariEsleme
                satisDb = satis.getWritableDatabase();

                String StokCariList = "SELECT * FROM tStokCariEsleme WHERE CARI_KODU COLLATE TURKISH_CI_AS IN " +
                        "(SELECT txtMusteriKod COLLATE TURKISH_CI_AS FROM tMusteriSatis Where LngGirdiDepoNo = '" + PlasiyerKodSon + "')";
                ResultSet StokCariCursor = UtilBlt.sqlTabloSorgula(StokCariList, conStr, getApplicationContext());
                satisDb.beginTransaction();;
                while (StokCariCursor.next()) {
                    sorgu = dbInsert.StokCariEslemeInsert + " VALUES ('" + StokCariCursor.getObject(1).toString().trim() + "','" + StokCariCursor.getObject(2).toString().trim() + "','" + StokCariCursor.getObject(3).toString().trim() + "')";
                    satisDb.execSQL(sorgu);
                }

                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                handler.post(new Runnable() {
                   public void run() {
                       txtAltBilgi.setText("Müşteri stok kod bilgileri okundu.");
                       Islenen ++;
                       YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                       txtYuzde.setText("% "+ YazilacakTotalYuzde);
                   }
                });
               Log.e("RenvotixSicak", "Cari - Stok Eşleme Tablosu Alındı");



                //Veri Gönderildi Kontrol
                satisDb = satis.getWritableDatabase();
                satisDb.beginTransaction();;
                satisDb.execSQL("INSERT INTO VeriGonderildi (KontrolKod) VALUES ('0')");
                handler.post(new Runnable() {
                    public void run() {
                        txtAltBilgi.setText("Veri alındı işareti oluşturuldu.");
                        Islenen ++;
                        YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                        txtYuzde.setText("% "+ YazilacakTotalYuzde);
                    }
                });
                satisDb.setTransactionSuccessful();;
                satisDb.endTransaction();
                satisDb.close();

                //Dizayn logoları dosyaya yazılıyor
                ResultSet elterParamList = UtilBlt.sqlTabloSorgula("SELECT DIZAYNADI,LOGO,RIGHT(LOGOYOLU,3) FROM tDizaynMaster WHERE LOGO IS NOT NULL ", conStr, getApplicationContext());
                File file;
                while (elterParamList.next()) {

                    try {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Mobarch", elterParamList.getString(1) + "." +
                                "" + elterParamList.getString(3));


                        if (file.exists())
                            file.delete();

                        FileOutputStream fos = new FileOutputStream(file.getPath());
                        fos.write(elterParamList.getBytes(2));
                        fos.close();

                    } catch (IOException exc) {
                        Log.e("PictureDemo", "Exception in photoCallback", exc);
                    }

                }

                UtilBlt.SatisSekliOku(this);
                UtilBlt.genelveSaticiBazliParamYukle(this);
                veriAlmaIslemiTamamlandi = true;


            } catch (Exception ex) {
                Log.e("RenvotixSicak",ex.getMessage().toString());
                if (satisDb != null && satisDb.isOpen() && satisDb.inTransaction()) {
                    satisDb.setTransactionSuccessful();
                    satisDb.endTransaction();
                }

                if (satisDb != null && satisDb.isOpen()) {
                    satisDb.close();
                }
                return ex.getMessage();
            }

            return "Ok";
        }
    }
