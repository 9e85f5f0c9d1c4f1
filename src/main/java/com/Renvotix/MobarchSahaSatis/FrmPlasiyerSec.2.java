package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import java.sql.ResultSet;
import java.text.DecimalFormat;

// Prepares a salesperson's data on the server, checks the device license
// and reports progress on the screen.
public class FrmPlasiyerSec extends AppCompatActivity {
    TextView txtYuzde;
    TextView txtAltBilgi;
    int i;
    String conStr;
    String YazilacakTotalYuzde;
    String PlasiyerKodSon = null;
    int IskontoStokMiktarOkuma;

    Handler handler = new Handler();
    DecimalFormat precision = new DecimalFormat("0.00");
    int PlasiyerBazliBakiyeVar = 0;
    double ToplamIslemAdedi = 58.00;
    double Islenen = 0.00;
    int SatisIslemlerindeSiparisDeposunuKullan = 0;

    private String dosyalariAlPaket(String pPlasiyerKod) {

        try {

            // The salesperson code is numeric; it is written unquoted into the statements below.
            Long.parseLong(pPlasiyerKod);

            if (modDeclare.uzakBaglanilacak == false) {
                conStr = modDeclare.ConnectionString;

            }
            else {
                conStr = modDeclare.ConnectionStringUzak;

            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Parametre de\u011ferleri okunuyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            ResultSet rs = null;
            rs = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA,NUMARA_SORULARI,SATISISLEMLERINDESIPARISDEPOSUKULLAN from tElterParamSatici WHERE SATICI_KODU = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());

            int VeriHazirla = 1;
            while (rs.next()) {
                VeriHazirla = rs.getInt(1);
                IskontoStokMiktarOkuma = rs.getInt(2);
                SatisIslemlerindeSiparisDeposunuKullan = rs.getInt(3);

            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Lisans kontrol\u00fc yap\u0131l\u0131yor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            if (modDeclare.RenvotixPersoneliGiriyor == false) {
                UtilBlt.executeQueryLocal("DELETE FROM LisansAnahtarlari", FrmPlasiyerSec.this);
                // Copy the license keys from tSistemBilgi into the local table
                rs = UtilBlt.sqlTabloSorgula("SELECT * FROM  BB_TICARI..tSistemBilgi ", conStr, getApplicationContext());

                while (rs.next()) {
                    UtilBlt.executeQueryLocal("INSERT INTO LisansAnahtarlari(HASHCODE,HASHTYPE,OBJECTID) VALUES ('" + rs.getObject(1).toString().trim() + "','" + rs.getObject(2).toString().trim() + "','" + rs.getObject(3).toString().trim() + "')", FrmPlasiyerSec.this);
                }
                modDeclare.LisansMesajiZatenGosterildi = false;
                modDeclare.BilgiAlmaMesajiGoster = false;

                int KurulumLisansMevcut = 0;
                int CihazLisansMevcut = 0;
                int LisansMevcutLocal = 0;

                Cursor cTmpLisans = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 1", FrmPlasiyerSec.this);
                while (cTmpLisans.moveToNext()) {
                    byte[] decodedBytes = android.util.Base64.decode(cTmpLisans.getString(0), 0);
                    String decodedString = new String(decodedBytes);
                    String[] LisansVerisi = decodedString.split(";");
                    if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                        LisansMevcutLocal = Integer.valueOf(LisansVerisi[5]);
                    }
                }

                int CihazSirasiDolu = 0;
                Cursor cTmp = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 2", FrmPlasiyerSec.this);
                while (cTmp.moveToNext()) {
                    byte[] decodedBytes = android.util.Base64.decode(cTmp.getString(0), 0);
                    String decodedString = new String(decodedBytes);
                    String[] LisansVerisi = decodedString.split(";");
                    if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                        if(LisansVerisi[4].equalsIgnoreCase("0"))
                        {
                            CihazSirasiDolu += 1;
                        }

                    }
                }



                cTmp = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 2", FrmPlasiyerSec.this);
                while (cTmp.moveToNext()) {
                    byte[] decodedBytes = android.util.Base64.decode(cTmp.getString(0), 0);
                    String decodedString = new String(decodedBytes);
                    String[] LisansVerisi = decodedString.split(";");
                    if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                        if (LisansVerisi[1].equalsIgnoreCase(UtilBlt.getCihazId(FrmPlasiyerSec.this))) {
                            CihazLisansMevcut = 1;

                            if(LisansVerisi[4].equalsIgnoreCase("0"))
                            {
                                UtilBlt.sqlSorguCalistir("UPDATE BB_TICARI..tSistemBilgi SET HASHCODE = '" + android.util.Base64.encodeToString((String.valueOf(modDeclare.ProgramIdBilgisi) + ";" + UtilBlt.getCihazId(FrmPlasiyerSec.this) + ";" + UtilBlt.Tarih() + " " + UtilBlt.Saat() + ";" + PlasiyerKodSon + "-" + modDeclare.PlasiyerAdAna + ";" + "0").getBytes(), 0) + "' WHERE OBJECTID = '" + cTmp.getString(2) + "'", conStr, FrmPlasiyerSec.this);
                                KurulumLisansMevcut = 1;
                            }

                            if(LisansVerisi[4].equalsIgnoreCase("1"))
                            {
                                KurulumLisansMevcut = 2;
                            }


                        }


                    }
                }




                if (CihazLisansMevcut == 0) {


                    if (CihazSirasiDolu < LisansMevcutLocal ) {
                        byte[] data = (String.valueOf(modDeclare.ProgramIdBilgisi) + ";" + UtilBlt.getCihazId(FrmPlasiyerSec.this) + ";" + UtilBlt.Tarih() + " " + UtilBlt.Saat() + ";" + PlasiyerKodSon + "-" +modDeclare.PlasiyerAdAna + ";" + "0").getBytes();
                        String base64 = android.util.Base64.encodeToString(data, 0);
                        UtilBlt.sqlSorguCalistir("INSERT INTO BB_TICARI..tSistemBilgi(HASHCODE,HASHTYPE,CLIENTTYPE) VALUES('" + base64 + "',2,2)", conStr, FrmPlasiyerSec.this);
                        UtilBlt.executeQueryLocal("INSERT INTO LisansAnahtarlari(HASHCODE,HASHTYPE) VALUES('" + base64 + "',2)", FrmPlasiyerSec.this);
                        KurulumLisansMevcut = 1;
                    }
                    else {
                        KurulumLisansMevcut = 3;
                    }
                }

                UtilBlt.executeQueryLocal("DELETE FROM LisansSonDurum", FrmPlasiyerSec.this);
                UtilBlt.executeQueryLocal("INSERT INTO LisansSonDurum(LISANSDURUM) VALUES (" + KurulumLisansMevcut + ")", FrmPlasiyerSec.this);


                if (KurulumLisansMevcut != 1) {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            LisansKontrolEt(false);

                        }
                    });
                    return "Lisans";
                }

            }


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Lisans kontrol\u00fc tamamland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            if(VeriHazirla == 0)
            {
                return "Ok";
            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Temsilci bilgileri haz\u0131rlan\u0131yor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            String tarihSqlBaslangic = UtilBlt.TarihCevirSql(UtilBlt.Tarih());

            if (modDeclare.uzakBaglanilacak == false)
            {
                conStr = modDeclare.ConnectionString;

            }
            else
            {
                conStr = modDeclare.ConnectionStringUzak;

            }

            if(IskontoStokMiktarOkuma == 0)
            {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketSon WHERE LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());
            }
            else
            {
                UtilBlt.sqlSorguCalistirDer("EXEC pDereceSaticiVeriHazirlamaERP " + pPlasiyerKod, conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistirDer("EXEC pDereceSaticiVeriHazirlama " + pPlasiyerKod, conStr, getApplicationContext());
            }


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Eski veriler temizleniyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            UtilBlt.sqlSorguCalistir("Delete From tBeden WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("Delete From tStokGrup  WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "' ", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("Delete From tDepolar  WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());



            // Bedenler
            UtilBlt.sqlSorguCalistir("INSERT INTO tBeden (txtBedenKodu, txtBedenAdi,LngSaticiKod) Select GRUP_KOD, dbo.fTirnakAt((GRUP_ISIM)) AS GRUP_ISIM,'" + pPlasiyerKod + "'  From tStokOzelKod1 ", conStr, getApplicationContext());

            // Stok Grup
            UtilBlt.sqlSorguCalistir("INSERT INTO tStokGrup (GrupKod, Grupisim,LngSaticiKod) Select GRUP_KOD, dbo.fTirnakAt((GRUP_ISIM)) AS GRUP_ISIM,'" + pPlasiyerKod + "' From tStokOzelKodG", conStr, getApplicationContext());
            //Depolar
            UtilBlt.sqlSorguCalistir("INSERT INTO tDepolar Select DEPO_KOD AS DepoKodu, DEPO_ISMI AS DepoAdi,0,'" + pPlasiyerKod + "'" + " FROM tStokDepo WHERE DEPO_KOD < 90 OR DEPO_KOD > 99 ", conStr, getApplicationContext());

            // Parametre okumalari
            int GelenUrunGrubuKontrolu = 0;
            int TumCarileriRutaAt = 0;
            int SatisOrtalamaGun = 0;
            int TireYemSistemi = 0;
            int IskontoMusteri = 0;

            rs = UtilBlt.sqlTabloSorgula("select ISKONTO_MUSTERI,CASE WHEN SONONCAHAR = 0 THEN CAST('2000-01-01' AS DATE) ELSE CAST(datediff(d,0,DATEADD(DAY,-1 * SONONCAHAR,getdate())) as datetime) END,URUNGRUPTANIMYOK,TUMCARILERIRUTAAT,SATISORTALAMAGUN from tSistemParam,tElterParamGenel", conStr, getApplicationContext());

            while (rs.next()) {
                IskontoMusteri = rs.getInt(1);
                tarihSqlBaslangic = rs.getString(2);
                GelenUrunGrubuKontrolu = rs.getInt(3);
                SatisOrtalamaGun = rs.getInt(5);
            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Yeni veriler haz\u0131rlan\u0131yor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            UtilBlt.sqlSorguCalistir("DELETE FROM tMusteriOrtalamaMiktar WHERE TEMSILCI = '" + pPlasiyerKod + "'  " , conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriOrtalamaMiktar(CARI_KODU,STOK_KODU,MIKTAR,TEMSILCI) "
                    + "SELECT CARI,STOK,CAST(AVG(MIKTAR) AS decimal(18,0)) AS MIKTAR,'" + pPlasiyerKod + "' AS TEMSILCI "
                    + " FROM (select CASE WHEN STHAR_ACIKLAMA = '' THEN STHAR_CARIKOD ELSE STHAR_ACIKLAMA END AS CARI,  "
                    + "STOK_KODU AS STOK, SUM(STHAR_GCMIK) AS MIKTAR,FISNO from tStokMasterHareket  WHERE STHAR_GCKOD = 'C' AND (STHAR_FTIRSIP = '1' OR STHAR_FTIRSIP = '3')  AND STHAR_TARIH BETWEEN DATEADD(DAY," + (SatisOrtalamaGun * -1)  + ",GETDATE()) And GETDATE() "
                    + "GROUP BY CASE WHEN STHAR_ACIKLAMA = '' THEN STHAR_CARIKOD ELSE STHAR_ACIKLAMA END, STOK_KODU,FISNO) A "
                    + "GROUP by CARI,STOK", conStr, getApplicationContext());


            if (GelenUrunGrubuKontrolu == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tPlasiyerUrunGrup SELECT B.LngSaticiKod,B.txtGrupKodu FROM"
                        + "(SELECT LngSaticiKod,txtGrupKodu FROM "
                        + "(SELECT  DISTINCT ISNULL(tStokMaster.GRUP_KODU,'') AS txtGrupKodu  FROM tStokMaster ) A ,tSaticiMaster ) "
                        + "B "
                        + "LEFT JOIN tPlasiyerUrunGrup C ON B.LngSaticiKod = C.LngSaticiKod AND B.txtGrupKodu = C.txtUrunGrupKod "
                        + "WHERE C.LngSaticiKod IS NULL", conStr, getApplicationContext());
            }

            rs = UtilBlt.sqlTabloSorgula("select SAT_TUMCARILERIRUTAAT,TIRE_YEM_SISTEMI from tElterParamSatici WHERE SATICI_KODU = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
            while (rs.next()) {
                TumCarileriRutaAt = rs.getInt(1);
                TireYemSistemi = rs.getInt(2);
            }
            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Parametreler okunuyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            if (TumCarileriRutaAt == 1) {
                UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE LngSaticiKod = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + pPlasiyerKod + "',11,CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK)", conStr, getApplicationContext());
            }



            if (TireYemSistemi == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tRoot SELECT '" + pPlasiyerKod + "',11,CARI_KOD ,0 FROM tCariMaster WITH(NOLOCK) WHERE ISNULL(PLASIYER_KODU,'') IN(SELECT txtPlakaNo FROM tSaticiMaster WHERE LngSaticiKod = '" + pPlasiyerKod + "') AND CARI_KOD NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = '" + pPlasiyerKod + "')", conStr, getApplicationContext());
            }


            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketSon Select FISNO As txtBelgeNo, STOK_KODU As txtStokKod, STHAR_GCMIK As LngMiktar, DEPO_KODU As LngGirdiDepoNo "
                        + "From tStokMasterHareket WITH(NOLOCK)  Where DEPO_KODU = " + pPlasiyerKod + " AND STHAR_GCKOD = 'G' AND STHAR_FTIRSIP = '9' "
                        + "AND STHAR_HTUR = 'B' AND STHAR_BGTIP ='I' AND STHAR_TARIH = " + "'" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "'", conStr, getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketBlt WHERE LngGirdiDepoNo =  " + pPlasiyerKod, conStr, getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketDepo WHERE LngGirdiDepoNo =  " + pPlasiyerKod, conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketDepo Select '1' As txtBelgeNo, STOK_KODU As txtStokKod,  "
                        + "CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,4)) AS LngMiktar, DEPO_KODU As LngGirdiDepoNo,  0 As LngSonMiktar "
                        + "From tStokMasterPh WITH(NOLOCK) WHERE DEPO_KODU =" + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketBlt "
                        + "Select '1' As txtBelgeNo, StokHareketDepo.txtStokKod As txtStokKod,  "
                        + "Max(StokHareketDepo.LngMiktar) AS LngMiktar, StokHareketDepo.LngGirdiDepoNo As LngGirdiDepoNo,  "
                        + "Max(StokHareketSon.LngMiktar) As LngSonMiktar  "
                        + "From tStokHareketDepo StokHareketDepo WITH(NOLOCK) LEFT JOIN tStokHareketSon StokHareketSon WITH(NOLOCK) ON  "
                        + "StokHareketDepo.txtStokKod = StokHareketSon.txtStokKod AND StokHareketDepo.LngGirdiDepoNo = StokHareketSon.LngGirdiDepoNo  "
                        + "WHERE StokHareketDepo.LngGirdiDepoNo = " + pPlasiyerKod + " GROUP BY StokHareketDepo.txtStokKod, StokHareketDepo.LngGirdiDepoNo", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tStokHareketBlt Set LngSonMiktar = 0 Where LngSonMiktar is null AND LngGirdiDepoNo = " + pPlasiyerKod , conStr, getApplicationContext());
            }


            Cursor cursor = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT * FROM tSatici WHERE PlasiyerKodu = '" + pPlasiyerKod + "'", getApplicationContext());
            int SatisSekli = 1;
            while (cursor.moveToNext()) {
                SatisSekli = cursor.getInt(cursor.getColumnIndex("SatisSekli"));
            }

            String DepoKodDegeri = "0";

            int Teslimatci = 0;

            rs = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod,intPlasiyerBazliBakiyeVar,intTeslimatci,AdetselIskontoVar from tSaticiMaster WHERE LngSaticiKod = " + "'" + pPlasiyerKod + "'", conStr, getApplicationContext());
            int AdetselIskontoVar = 0;
            while (rs.next()) {
                DepoKodDegeri = rs.getString(1);

                PlasiyerBazliBakiyeVar = rs.getInt("intPlasiyerBazliBakiyeVar");
                Teslimatci = rs.getInt("intTeslimatci");
                AdetselIskontoVar = rs.getInt("AdetselIskontoVar");



            }



            UtilBlt.sqlSorguCalistir("DELETE From tStokSatis Where tStokSatis.LngGirdiDepoNo =" + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tSozlesmeSatis Where tSozlesmeSatis.LngGirdiDepoNo =" + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tKampanyaCihaz WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("DELETE From tIskontoCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            }
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoAlisCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoAdetselCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoParasalCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tIskontoParasalUrunCihaz Where PlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tMusteriSonFiyatCihaz Where LngPlasiyerKod = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tMusteriStokCihaz Where LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tMusteriSatis Where LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("DELETE From tCariHarCihaz Where LngSaticiKod = " + pPlasiyerKod, conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Eski veriler temizleniyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            if(Teslimatci == 1)
            {
                UtilBlt.sqlSorguCalistir("DELETE FROM tRoot WHERE txtGun = '19' AND LngSaticiKod = " + pPlasiyerKod, conStr, FrmPlasiyerSec.this);
                UtilBlt.sqlSorguCalistir("INSERT INTO dbo.tRoot(LngSaticiKod,txtGun,txtMusteriKod,Sira)  SELECT " + pPlasiyerKod + ",'19',CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END,0 " +
                        "FROM dbo.tKamyonSiparisSevk SEV LEFT JOIN dbo.tSiparisDetay SD ON SD.INCKEYNO = SEV.SIPDETINCKEYNO " +
                        "WHERE ISNULL(SEV.YUKLENDI, 1) = 1 AND (SD.STHAR_GCMIK - SD.FIRMA_DOVTUT > 0) AND SEV.TARIH = CAST(GETDATE() AS DATE) AND SEVKIYATCI_KODU = '" + pPlasiyerKod + "' AND " +
                        "CASE WHEN ISNULL(SD.STHAR_CARIKOD,'') <> ISNULL(SD.STHAR_ACIKLAMA,'') AND ISNULL(SD.STHAR_ACIKLAMA,'') <> '' THEN SD.STHAR_ACIKLAMA ELSE SD.STHAR_CARIKOD END " +
                        "NOT IN (SELECT txtMusteriKod FROM tRoot WHERE LngSaticiKod = " + pPlasiyerKod + ") GROUP BY SD.STHAR_CARIKOD,SD.STHAR_ACIKLAMA", conStr, FrmPlasiyerSec.this);
            }

            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, "
                    + "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, "
                    + " '' as txtMusteriunvan2, "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire,  "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, "
                    + "ISNULL(CARI.ISKONTO_ORANI,0),  "
                    + "CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, "
                    + "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then "
                    + "SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) "
                    + "else '' END as txtAdres2,"
                    + "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '')  END AS txtIlce,  "
                    + "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + pPlasiyerKod + " As LngGirdiDepoNo, "
                    + "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DbBakiye, "
                    + " CASE ROOT.txtGun WHEN '11' THEN 1 ELSE 0 END AS Pazartesi, "
                    + " CASE ROOT.txtGun WHEN '12' THEN 1 ELSE 0 END AS Sali, "
                    + " CASE ROOT.txtGun WHEN '13' THEN 1 ELSE 0 END AS Carsamba, "
                    + " CASE ROOT.txtGun WHEN '14' THEN 1 ELSE 0 END AS Persembe, "
                    + " CASE ROOT.txtGun WHEN '15' THEN 1 ELSE 0 END AS Cuma, "
                    + " CASE ROOT.txtGun WHEN '16' THEN 1 ELSE 0 END AS Cumartesi, "
                    + " CASE ROOT.txtGun WHEN '17' THEN 1 ELSE 0 END AS Pazar, "
                    + " 0 as DblAlisVeris, "
                    + " ISNULL(CARI.CARISK, 0) as Risk, 0 AS  VadeGunu, 0 as GunGecis, '01.01.2005' as SonTarih, 0 as SonCiro, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), "
                    + " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, "
                    + " ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, "
                    + "'' As ZiyaretKaydi, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod,"
                    + "ROOT.Sira As Sira, "
                    + " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) ELSE ISNULL(CARI.RAPOR_KODU5, '')  END AS txtKampanyaKod, "
                    + " 0 as intMusteriKod,  0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, ISNULL(CARI.TAPDK, '') AS txtTapdkNo, ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, ISNULL(CARI.CARI_TEL, '') AS txtTelNo, 0 as intSozlesmeliUrun  "
                    + " ,SATISLARDA_KILITLI  "
                    + ",CEK_KILITLI "
                    + ",NAKIT_KILITLI"
                    + ",SENET_KILITLI"
                    + ",KART_KILITLI"
                    + ",SATISTA_UYARI"
                    + ",CEKTE_UYARI"
                    + ",NAKIT_UYARI"
                    + ",SENET_UYARI"
                    + ",KART_UYARI"
                    + ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA"
                    + ", ISNULL(ACIK1,'')"
                    + ",'',ISNULL(EFATU,0) AS EFATU "
                    + ", KAYITYAPANKUL as KayitTipi " +
                    ",ISNULL(Kor.txtLatitude,'') AS txtLatitude," +
                    "ISNULL(Kor.txtLongitude,'') AS txtLongitude," +
                    "ISNULL(EIRSALIYE,0) AS EIRSALIYE," +
                    "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye  "

                    + "From vCariMaster  CARI WITH(NOLOCK) LEFT JOIN tRoot Root WITH(NOLOCK) ON CARI.CARI_KOD COLLATE TURKISH_CI_AS  = Root.txtMusteriKod COLLATE TURKISH_CI_AS  AND Root.LngSaticiKod = " + pPlasiyerKod + "  "
                    + "LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod "
                    + "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN  "
                    + " (Select txtMusteriKod COLLATE TURKISH_CI_AS From tRoot WITH(NOLOCK) Where tRoot.LngSaticiKod = " + pPlasiyerKod + " ) and ISNULL(CARI.M_KOD,'0') = '0'  ", conStr, getApplicationContext());


            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSatis Select CARI.CARI_KOD, "
                    + "CASE WHEN LEN(dbo.fTirnakAt((CARI.CARI_ISIM))) > 100 THEN SUBSTRING(dbo.fTirnakAt((CARI.CARI_ISIM)),1,100) ELSE dbo.fTirnakAt((CARI.CARI_ISIM)) END  As txtMusteriUnvan1, "
                    + " '' as txtMusteriunvan2, "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_DAIRESI, '')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.VERGI_DAIRESI)), '') END As txtVergiDaire,  "
                    + "CASE WHEN LEN(ISNULL(CARI.VERGI_NUMARASI, '')) > 15 THEN SUBSTRING(ISNULL(CARI.VERGI_NUMARASI, ''),1,15) ELSE ISNULL(CARI.VERGI_NUMARASI, '') END  As txtVergiNo, "
                    + "ISNULL(CARI.ISKONTO_ORANI,0),  "
                    + "CASE WHEN len(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '')) > 49 then SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), ''),1,49) else ISNULL(dbo.fTirnakAt((CARI.CARI_ADRES)), '') end as txAdres1, "
                    + "CASE WHEN len(dbo.fTirnakAt((CARI.CARI_ADRES))) > 49 then "
                    + "SUBSTRING(dbo.fTirnakAt((CARI.CARI_ADRES)),50,case when len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 49 > 29 then 29 else len(dbo.fTirnakAt((CARI.CARI_ADRES))) - 29 end) "
                    + "else '' END as txtAdres2,"
                    + "CASE WHEN LEN(ISNULL(CARI.POSTAKODU, '')) > 8 THEN SUBSTRING(ISNULL(CARI.POSTAKODU, '') ,1,8) ELSE ISNULL(CARI.POSTAKODU, '') END AS txtPostaKod, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_ILCE, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_ILCE)), '')  END AS txtIlce,  "
                    + "CASE WHEN LEN(ISNULL(CARI.CARI_IL, '') ) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') ,1,15) ELSE ISNULL(dbo.fTirnakAt((CARI.CARI_IL)), '') END AS txtIl, " + pPlasiyerKod + " As LngGirdiDepoNo, "
                    + "ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS DbBakiye, "
                    + " 0 AS Pazartesi, "
                    + " 0 AS Sali, "
                    + " 0 AS Carsamba, "
                    + " 0 AS Persembe, "
                    + " 0 AS Cuma, "
                    + " 0 AS Cumartesi, "
                    + " 0 AS Pazar, "
                    + " 0 as DblAlisVeris, "
                    + " ISNULL(CARI.CARISK, 0) as Risk, 0 AS  VadeGunu, 0 as GunGecis, '01.01.2005' as SonTarih, 0 as SonCiro, ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0), "
                    + " CASE WHEN LEN(ISNULL(CARI.GRUP_KODU,'')) > 30 THEN SUBSTRING(ISNULL(CARI.GRUP_KODU,''),1,30) ELSE ISNULL(CARI.GRUP_KODU,'') END as GrupKodu, "
                    + " ISNULL(CARI.VADE_GUNU, 0) AS VadeGunu, "
                    + "'' As ZiyaretKaydi, "
                    + " CASE WHEN LEN(ISNULL(CARI.CARI_BARKOD,'')) > 35 THEN SUBSTRING(ISNULL(CARI.CARI_BARKOD,''),1,35) ELSE ISNULL(CARI.CARI_BARKOD,'') END AS txtBarkod,"
                    + "0 As Sira, "
                    + " CASE WHEN LEN(ISNULL(CARI.RAPOR_KODU5, '')) > 8 THEN SUBSTRING(ISNULL(CARI.RAPOR_KODU5, '') ,1,8) ELSE ISNULL(CARI.RAPOR_KODU5, '')  END AS txtKampanyaKod, "
                    + " 0 as intMusteriKod,  0 as OrtalamaVade, 0 as DblAnaCariBakiye, ISNULL(CARI.LISTE_FIATI, 0) as intListeFiyati, ISNULL(CARI.TAPDK, '') AS txtTapdkNo, ISNULL(CARI.S_YEDEK1, '') AS txtAnaCariKod, ISNULL(CARI.CARI_TEL, '') AS txtTelNo, 0 as intSozlesmeliUrun  "
                    + " ,SATISLARDA_KILITLI  "
                    + ",CEK_KILITLI "
                    + ",NAKIT_KILITLI"
                    + ",SENET_KILITLI"
                    + ",KART_KILITLI"
                    + ",SATISTA_UYARI"
                    + ",CEKTE_UYARI"
                    + ",NAKIT_UYARI"
                    + ",SENET_UYARI"
                    + ",KART_UYARI"
                    + ",CASE WHEN ISNULL(HESAPTUTMASEKLI,'K')  ='K' THEN '0' ELSE '1' END YASLANDIRMA"
                    + ", ISNULL(ACIK1,'')"
                    + ",'',ISNULL(EFATU,0) AS EFATU "
                    + ", KAYITYAPANKUL as KayitTipi"
                    + ",ISNULL(Kor.txtLatitude,'') AS txtLatitude" +
                    ",ISNULL(Kor.txtLongitude,'') AS txtLongitude"+                    ",ISNULL(EIRSALIYE,0) AS EIRSALIYE" +                    ",ISNULL(CARI.CM_BORCT,0) - ISNULL(CARI.CM_ALACT, 0) AS TamBakiye  "

                    + "From vCariMaster  CARI WITH(NOLOCK) "
                    + "LEFT JOIN tMusteriKoordinat Kor WITH(NOLOCK) ON CARI.CARI_KOD = Kor.txtMusteriKod "
                    + "Where CARI.CARI_KOD COLLATE TURKISH_CI_AS IN  "
                    + " (Select S_YEDEK1 COLLATE TURKISH_CI_AS From tCariMaster WITH(NOLOCK) WHERE S_YEDEK1 <> '' AND S_YEDEK1 NOT IN (SELECT txtMusteriKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "') AND S_YEDEK1  IN (SELECT txtAnaCariKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "') ) ", conStr, getApplicationContext());

            if(Teslimatci == 1)
            {
                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET Pazartesi = 1,Sali = 1,Carsamba = 1,Persembe=1,Cuma = 1,Cumartesi = 1,Pazar = 1 " +
                                " WHERE LngGirdiDepoNo = " + pPlasiyerKod + " AND txtMusteriKod IN (SELECT txtMusteriKod FROM tRoot WHERE txtGun = '19' AND LngSaticiKod = " + pPlasiyerKod + ")  "
                        , conStr, FrmPlasiyerSec.this);
            }



            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EFATU = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = ''  " +
                    "AND EFATU = 1) AND LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());

            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET EIRSALIYE = 1 WHERE txtAnaCariKod IN(SELECT txtMusteriKod FROM dbo.tMusteriSatis WHERE txtAnaCariKod = ''  " +
                    "AND EIRSALIYE = 1) AND LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());


            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET DblAnaCariBakiye = DblBakiye  " +

                    "WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("M\u00fc\u015fteri verileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            //Bakiye hesaplama

            if (PlasiyerBazliBakiyeVar == 1) {

                 String plasiyerFiltre = " AND ISNULL(CHA.PLASIYER_KODU,'') = '" + pPlasiyerKod + "' ";

                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = 0,BakiyeYedek = 0 WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET DblBakiye = A.Bakiye,BakiyeYedek = A.Bakiye,TamBakiye = TamBakiye - A.Bakiye FROM (SELECT CHA.CARI_KOD,SUM(CHA.BORC) - SUM(CHA.ALACAK) AS Bakiye FROM dbo.tCariMasterHareket  CHA " + plasiyerFiltre.replace("AND", " WHERE ") + " GROUP BY CHA.CARI_KOD ) A WHERE  A.CARI_KOD = tMusteriSatis.txtMusteriKod AND LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            }
            else
            {
                UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET TamBakiye = 0 WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            }

            UtilBlt.sqlSorguCalistir("update  dbo.tMusteriSatis SET TamBakiye = CAST(TamBakiye AS DECIMAL(18,2)),DblBakiye = CAST(DblBakiye AS DECIMAL(18,2)),BakiyeYedek = CAST(BakiyeYedek AS DECIMAL(18,2)),DblAnaCariBakiye = CAST(DblAnaCariBakiye AS DECIMAL(18,2))  WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'  ", conStr, getApplicationContext());


            UtilBlt.sqlSorguCalistir("INSERT INTO tCariHarCihaz (txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo,  "
                    + "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi,txtTamAciklama) "
                    + "Select ISNULL(CHA.CARI_KOD,''), dbo.fTirnakAt(ISNULL(CST.CARI_ISIM,'')),  "
                    + "CHA.TARIH as DtTarih, CHA.VADE_TARIHI as DtVadeTarihi, ISNULL(CHA.BELGE_NO, '') AS txtBelgeNo,  "
                    +                      "CASE WHEN HAREKET_TURU = 'B' THEN 'SATI\u015E FATURASI' WHEN  HAREKET_TURU = 'D' THEN 'NAK\u0130T TAHS\u0130LAT' WHEN  "
                    + "HAREKET_TURU = 'G' THEN  '\u00c7EK TAHS\u0130LATI' WHEN HAREKET_TURU = 'K' THEN  'KRED\u0130 KARTI' WHEN HAREKET_TURU = 'E' THEN "
                    + "'SENET TAHS\u0130LATI' ELSE ACIKLAMA END AS txtAciklama,  "

                    + "CHA.BORC As DblBorc, CHA.ALACAK AS DblAlacak, " + pPlasiyerKod + " As LngSaticiKod,ISNULL(CHA.PLASIYER_KODU,'') AS HarPlaKodu," +
                    "ISNULL(Sat.txtSaticiAd,'<Belirsiz>') AS txtSaticiAd  ,ACIKLAMA "



                    + "From tCariMasterHareket CHA WITH(NOLOCK) "
                      +"LEFT JOIN tSaticiMaster Sat ON CAST(Sat.LngSaticiKod AS NVARCHAR(100)) =  ISNULL(CHA.PLASIYER_KODU,'') "
                            +   "LEFT JOIN tCariMaster CST WITH(NOLOCK) ON "
                    + " CHA.CARI_KOD = CST.CARI_KOD LEFT JOIN tSaticiMaster Satici ON CAST(Satici.LngSaticiKod AS NVARCHAR(200)) = ISNULL(CHA.PLASIYER_KODU,'') "
                    + " "
                    + "Where CHA.TARIH BETWEEN '" + tarihSqlBaslangic + "' AND '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND (CHA.CARI_KOD COLLATE TURKISH_CI_AS IN  "
                    + " (Select txtMusteriKod COLLATE TURKISH_CI_AS  From tRoot Where LngSaticiKod = " + pPlasiyerKod + " )) "
                    + " ORDER BY CHA.TARIH DESC", conStr, getApplicationContext());


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("M\u00fc\u015fteri hareket verileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriSonFiyatCihaz Select SonTarih.txtMusteriKod, SonTarih.txtStokKod, "
                    + "SUM(Stok.SatisMiktar), CASE WHEN Sum(Stok.SatisMiktar) > 0 THEN SUM(Stok.SatisMiktar * Stok.Fiyat) "
                    + "/ Sum(Stok.SatisMiktar) ELSE MAX(Stok.Fiyat) end ,  SonTarih.SonTarih, " + pPlasiyerKod + " As LngPlasiyerKod "
                    + "From   (SELECT STHAR_CARIKOD AS txtMusteriKod, STOK_KODU AS txtStokKod,  "
                    + "MAX(STHAR_TARIH) AS SonTarih From tStokMasterHareket WITH(NOLOCK)  "
                    + "Where (STHAR_GCKOD = 'C') And (STHAR_FTIRSIP = '1') And (STHAR_HTUR = 'J') And (STHAR_BGTIP = 'F') "
                    + "and STHAR_CARIKOD COLLATE TURKISH_CI_AS IN  "
                    + "(Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis Where LngGirdiDepoNo = " + pPlasiyerKod + ") "
                    + "GROUP BY STHAR_CARIKOD, STOK_KODU) SonTarih LEFT JOIN  "
                    + "(SELECT STHAR_CARIKOD AS txtMusteriKod, STOK_KODU AS txtStokKod, STHAR_GCMIK AS SatisMiktar, STHAR_BF  AS Fiyat, "
                    + "STHAR_TARIH AS SonTarih From tStokMasterHareket WITH(NOLOCK) Where (STHAR_GCKOD = 'C') And (STHAR_FTIRSIP = '1')  "
                    + " And (STHAR_HTUR = 'J') And (STHAR_BGTIP = 'F')  and STHAR_CARIKOD COLLATE TURKISH_CI_AS IN  "
                    + "(Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis Where LngGirdiDepoNo = "+  pPlasiyerKod + ") ) Stok ON (SonTarih.txtMusteriKod =  "
                    + "Stok.txtMusteriKod AND SonTarih.txtStokKod = Stok.txtStokKod AND SonTarih.SonTarih = Stok.SonTarih) GROUP BY "
                    + "SonTarih.txtMusteriKod,  SonTarih.txtStokKod, SonTarih.SonTarih  "
                    + "", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("M\u00fc\u015fteri son al\u0131\u015fveri\u015f bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            // Cari Grup
            UtilBlt.sqlSorguCalistir("Delete From tCariGrup WHERE LngSaticiKod = '" + pPlasiyerKod + "'", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("INSERT INTO tCariGrup (txtGrupKod, txtGrupAd,LngSaticiKod) Select GRUP_KOD, "
                    + "dbo.fTirnakAt((GRUP_ISIM)) AS GRUP_ISIM,'" + pPlasiyerKod + "' From tCariOzelKodG WITH(NOLOCK) ", conStr, getApplicationContext());
            // Sozlesmeler
            UtilBlt.sqlSorguCalistir("INSERT INTO tSozlesmeSatis Select Sozlesme.intNo, Sozlesme.txtSozlesmeNo, Sozlesme.DtBaslangicTarihi, "
                    + "Sozlesme.DtBitisTarihi, Sozlesme.txtMusteriKod, Sozlesme.txtMusteriUnvan, Sozlesme.txtStokKod, "
                    + "Sozlesme.txtStokAd, Sozlesme.LngSozlesmeMiktar, Sozlesme.LngVerilenMiktar, Sozlesme.LngSozlesmeBitti, "
                    + pPlasiyerKod + " As LngGirdiDepoNo, Sozlesme.txtStokKod2, Sozlesme.txtStokAd2 From tSozlesme Sozlesme  WITH(NOLOCK) Where "
                    + "Sozlesme.txtMusteriKod IN (SELECT txtMusteriKod FROM tMusteriSatis WITH(NOLOCK) WHERE LngGirdiDepoNo = " + "'" + pPlasiyerKod + "'" + ") AND "
                    + "LngSozlesmeBitti = 0", conStr, getApplicationContext());

            UtilBlt.sqlSorguCalistir("Delete From tStokSatisAra WHERE LngGirdiDepoNo = " + pPlasiyerKod, conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Eski veriler temizleniyor.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });


            if (SatisSekli == 1) {

                //*********************************************SATIS ARA SATIS*********************************************//
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select "
                        + "Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " As LngGirdiDepoNo, "
                        + "0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, "
                        + "Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, "
                        + "Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, "
                        + "Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "

                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati, "
                        + "ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod,  "
                        + "'' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, "
                        + "0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2,"
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  "
                        + "CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END "
                        + " AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok  "
                        + "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketBlt WITH(NOLOCK) Where "
                        + "LngGirdiDepoNo = " + pPlasiyerKod + " OR LngGirdiDepoNo = " + DepoKodDegeri + ")  "
                        + "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ")", conStr, getApplicationContext());


                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select "
                        + "Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokHareketBlt.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, "
                        + "tStokHareketBlt.LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, "
                        + "Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, "
                        + "Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, "
                        + "Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT"
                        + " From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "

                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) as DblSatisFiyati, "
                        + "ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod,  "
                        + "'' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, "
                        + "0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2,"
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  "
                        + "CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END "
                        + " AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok  "
                        + "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod "
                        + "Where tStokHareketBlt.LngGirdiDepoNo = " + pPlasiyerKod + " AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ") "
                        + "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, "
                        + "Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto,  "
                        + "Stok.txtPromosyonKod,  Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, "
                        + "tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, "
                        + "Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2 ,Stok.MUSTERISIPKILIT", conStr, getApplicationContext());


                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select "
                        + "Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " AS LngGirdiDepoNo, "
                        + "0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, "
                        + "Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, "
                        + "Stok.txtKod1, Stok.intStokKod, Sum(tStokHareketBlt.LngMiktar) AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, "
                        + "Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "

                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) as DblSatisFiyati, "
                        + "ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod,  "
                        + "'' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, "
                        + "0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2,"
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  "
                        + "then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  "
                        + "CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  "
                        + "ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END "
                        + " AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok  "
                        + "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod "
                        + "Where tStokHareketBlt.LngGirdiDepoNo = " + DepoKodDegeri + " AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ") "
                        + "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, "
                        + "Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto,  "
                        + "Stok.txtPromosyonKod,  Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, "
                        + "tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, "
                        + "Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());


                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select "
                        + "StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, "
                        + "StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, StokSatisAra.intiskonto, "
                        + "Sum(StokSatisAra.LngMiktar) As LngMiktar, StokSatisAra.txtPromosyonKod, "
                        + "StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, "
                        + "StokSatisAra.LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "StokSatisAra.txtGrupKod, StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, 0 As LngiadeMiktar, "
                        + "StokSatisAra.txtSiralama, StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, "
                        + "StokSatisAra.txtKod1, StokSatisAra.intStokKod, Sum(StokSatisAra.LngDepoMiktar) AS LngDepoMiktar, StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, "
                        + "StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, StokSatisAra.DblSatisFiyati2, "
                        + "StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati ,0,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,0 AS Yorsanmi,ISNULL(StokSatisAra.txtStokGrupKod3,'') AS txtStokGrupKod3,"
                        + "StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,txtGrupKod2,AltKanalKilitli "
                        + "From tStokSatisAra StokSatisAra WITH(NOLOCK) WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "' "
                        + "GROUP BY StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, "
                        + "StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, StokSatisAra.intiskonto,  "
                        + "StokSatisAra.txtPromosyonKod,  StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, "
                        + "StokSatisAra.LngGirdiDepoNo, StokSatisAra.txtGrupKod, StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, StokSatisAra.txtSiralama, "
                        + "StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, StokSatisAra.txtKod1, StokSatisAra.intStokKod, "
                        + "StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, StokSatisAra.DblSatisFiyati2, "
                        + "StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,StokSatisAra.txtStokGrupKod3,"
                        + "StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,StokSatisAra.txtGrupKod2,AltKanalKilitli  ", conStr, getApplicationContext());

                if (IskontoStokMiktarOkuma == 0) {
                    UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET LngDepoMiktar = A.Miktar FROM (SELECT (TOP_GIRIS_MIK - TOP_CIKIS_MIK) Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + DepoKodDegeri + "') A "
                            + "WHERE A.STOK_KODU = tStokSatis.txtStokKod AND tStokSatis.LngGirdiDepoNo = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());
                    if (SatisIslemlerindeSiparisDeposunuKullan == 1) {
                        UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET LngMiktar = A.Miktar FROM (SELECT (TOP_GIRIS_MIK - TOP_CIKIS_MIK) Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + DepoKodDegeri + "') A "
                                + "WHERE A.STOK_KODU = tStokSatis.txtStokKod AND tStokSatis.LngGirdiDepoNo = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());
                    }
                }

                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster Set txtBelgeNo = ISNULL(A.BelgeNo,'') FROM (Select Max(txtBelgeNo) AS BelgeNo,LngGirdiDepoNo From tIrsaliyeBaslik WITH(NOLOCK) "
                        + "Where LngGirdiDepoNo = '" + pPlasiyerKod + "' GROUP BY LngGirdiDepoNo) A  "
                        + "Where A.LngGirdiDepoNo = tSaticiMaster.LngSaticiKod  "
                        + "AND tSaticiMaster.LngSaticiKod = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());

            }

            if (SatisSekli == 0) {

                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, "
                        + "Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, "
                        + "Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,"
                        + "0 AS Yorsanmi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE "
                        + "ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, "
                        + " 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod , CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, "
                        + " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, "
                        + "0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1, "
                        + " 0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, "
                        + "STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) "
                        + "ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END   AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END AS LngBirim3KatSayi,"
                        + "ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "
                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0 ) Stok "
                        + "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketDepo WITH(NOLOCK) Where LngGirdiDepoNo = " + DepoKodDegeri + " ) "
                        + "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = "
                        + pPlasiyerKod + ")", conStr, getApplicationContext());


                UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, "
                        + "Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokMasterHareketDepo.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, "
                        + "Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + pPlasiyerKod + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, "
                        + "Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, "
                        + "Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, "
                        + "Sum(tStokMasterHareketDepo.LngMiktar) As LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, "
                        + "Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,"
                        + "0 AS Yorsanmi,ISNULL(Stok.KOD_3,'') AS KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT "
                        + "From (SELECT STOKST.STOK_KODU AS txtStokKod, "
                        + "CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd , "
                        + "ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad, "
                        + " ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, "


                        + " CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END  "
                        + "AS LngBirim2KatSayi , "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  "
                        + "CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE "
                        + " CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE "
                        + "ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, "
                        + " 0 AS intiskonto, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod,  "
                        + " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, "
                        + "CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod , CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, "
                        + " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, "
                        + "0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1, "
                        + " 0 as intStokKod, "
                        + "CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, "
                        + "STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo, "
                        + "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) "
                        + "ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0)  END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) as DblSatisFiyati2, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) as DblSatisFiyati3, "
                        + " CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) "
                        + "ELSE CASE WHEN Kur.DblKur > 0  then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur  ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END   AS DECIMAL(18,4)) as DblSatisFiyati4, "
                        + " CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad, "
                        + " CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END AS LngBirim3KatSayi,"
                        + "ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT "

                        + " From tStokMaster STOKST WITH(NOLOCK) "
                        + "LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo "
                        + "LEFT JOIN  ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN  "
                        + " (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A "
                        + " ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur "
                        + " ON Dov.Sembol = Kur.txtParaBirimi "
                        + ", tSistemParam Par "
                        + " WHERE ISNULL(KILIT,0) = 0) Stok  "
                        + "left Join tStokHareketDepo tStokMasterHareketDepo WITH(NOLOCK) ON Stok.txtStokKod = tStokMasterHareketDepo.txtStokKod "
                        + "Where tStokMasterHareketDepo.LngGirdiDepoNo = " + DepoKodDegeri
                        + "  AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK)  Where LngSaticiKod = " + pPlasiyerKod + ")"
                        + "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, "
                        + "Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto,  "
                        + "Stok.txtPromosyonKod,  Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, Stok.txtGrupKod, "
                        + "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, "
                        + "Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, Stok.intPenetrasyon, "
                        + "Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, "
                        + "Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,"
                        + "Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());


                UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET LngDepoMiktar = A.Miktar,LngMiktar = A.Miktar FROM (SELECT (TOP_GIRIS_MIK - TOP_CIKIS_MIK) Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + DepoKodDegeri + "') A "
                        + "WHERE A.STOK_KODU = tStokSatis.txtStokKod AND tStokSatis.LngGirdiDepoNo = '" + pPlasiyerKod + "' ", conStr, getApplicationContext());

            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Stok bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            UtilBlt.sqlSorguCalistir("INSERT INTO tKampanyaCihaz Select KampanyaBaslik.intNo As intNo, KampanyaBaslik.txtKampanyaKod As txtKampanyaKod, "
                    + "KampanyaBaslik.DtBaslangicTarihi As DtBaslangicTarihi, KampanyaBaslik.DtBitisTarihi As DtBitisTarihi, "
                    + "KampanyaBaslik.txtMusteriKod As txtMusteriKod, KampanyaBaslik.txtMusteriUnvan As txtMusteriUnvan, "
                    + "KampanyaDetay.txtStokKod As txtStokKod, KampanyaDetay.txtStokAd As txtStokAd, KampanyaDetay.DblMiktar As DblMiktar, "
                    + "KampanyaDetay.PromosyonTipi As PromosyonTipi, 0 As DblVerilenMiktar, 0 As DblKalanMiktar, "
                    + "KampanyaBaslik.ParasalKampanya As ParasalKampanya, KampanyaDetay.iskontoOrani AS iskontoOrani, "
                    + "KampanyaDetay.intVade1 AS intVade1, KampanyaDetay.intVade2 AS intVade2, KampanyaDetay.intVade3 AS intVade3, "
                    + "KampanyaDetay.intVade4 AS intVade4, KampanyaDetay.intVade5 AS intVade5, KampanyaDetay.intVade6 AS intVade6, "
                    + "KampanyaBaslik.txtAciklama,'" + pPlasiyerKod + "' AS LngGirdiDepoNo,KampanyaBaslik.PaketSistemMinMiktar "
                    + "From tKampanyaBaslik KampanyaBaslik WITH(NOLOCK) LEFT JOIN tKampanyaDetay "
                    + "KampanyaDetay WITH(NOLOCK) ON KampanyaBaslik.intNo = KampanyaDetay.intMasterNo "
                    + "Where KampanyaBaslik.DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND KampanyaBaslik.DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND (KampanyaBaslik.intSeciliPlasiyer = 0 OR KampanyaBaslik.intSeciliPlasiyer "
                    + "IS NULL OR KampanyaBaslik.intNo IN (Select LngiskontoKod FROM tKampanyaPlasiyer WITH(NOLOCK) "
                    + "WHERE LngSaticiKod = " + pPlasiyerKod + "))", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Kampanya bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET intDepozitoludur = 0 ,txtDepozitoStokKodu = '' WHERE txtDepozitoStokKodu NOT IN (SELECT STOK_KODU FROM tStokMaster) AND LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());

            if (IskontoStokMiktarOkuma == 0) {
                if (IskontoMusteri == 0) {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND (intSeciliPlasiyer = 0 OR intSeciliPlasiyer "
                            + "IS NULL OR LngiskontoKod IN (Select A.LngiskontoKod FROM tIskontoPlasiyer A WITH(NOLOCK) "
                            + "WHERE A.LngSaticiKod = " + pPlasiyerKod + "))", conStr, getApplicationContext());
                } else {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + " AND CariGrupKod COLLATE TURKISH_CI_AS IN (Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis WITH(NOLOCK) Where LngGirdiDepoNo = "
                            + pPlasiyerKod + ") AND (intSeciliPlasiyer = 0 OR intSeciliPlasiyer "
                            + "IS NULL OR LngiskontoKod IN (Select A.LngiskontoKod FROM tIskontoPlasiyer A WITH(NOLOCK) "
                            + "WHERE A.LngSaticiKod = " + pPlasiyerKod + "))", conStr, getApplicationContext());
                }

                if (IskontoMusteri == 0)
                {
                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoAlisCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tAlisIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' ", conStr, getApplicationContext());
                } else {

                    UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoAlisCihaz Select LngiskontoKod, StokGrupKod, CariGrupKod , LngIskonto1Yuzde, "
                            + "LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, "
                            + "LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, " + pPlasiyerKod + "PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar"
                            + ",LngIskonto6Yuzde,LngBindirimIskonto1Yuzde,DblIndirimTutar  "
                            + "From tAlisIskonto WITH(NOLOCK) Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                            + " AND CariGrupKod COLLATE TURKISH_CI_AS IN (Select txtMusteriKod COLLATE TURKISH_CI_AS From tMusteriSatis WITH(NOLOCK) Where LngGirdiDepoNo = "
                            + pPlasiyerKod + ")", conStr, getApplicationContext());
                }
            }

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("\u0130skonto bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });
            UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoParasalCihaz Select LngiskontoKod, txtStokKod, CariGrupKod , "
                    + "LngIskonto1Yuzde, Miktar, Noktaiskontosu, " + pPlasiyerKod + " AS PlasiyerKod From tIskontoParasal WITH(NOLOCK) "
                    + "Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "'", conStr, getApplicationContext());

            UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoParasalUrunCihaz Select LngKod, txtStokKod , " + pPlasiyerKod + " AS PlasiyerKod "
                    + "From tIskontoParasalUrun WITH(NOLOCK) Where LngKod IN "
                    + "(Select LngiskontoKod FROM tIskontoParasal WITH(NOLOCK) WHERE "
                    + "DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                    + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "')", conStr, getApplicationContext());

            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Parasal iskonto bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            if (AdetselIskontoVar == 1) {
                UtilBlt.sqlSorguCalistir("INSERT INTO tIskontoAdetselCihaz Select LngiskontoKod, txtStokKod, CariGrupKod , "
                        + "LngIskonto1Yuzde, Miktar, Noktaiskontosu, " + pPlasiyerKod + " AS PlasiyerKod,StokGrupTipi "
                        + "From tIskontoAdetsel WITH(NOLOCK) "
                        + "Where DtBaslangicTarihi <= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' "
                        + "AND DtBitisTarihi >= '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' ", conStr, getApplicationContext());
            }


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Adetsel iskonto bilgileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });

            UtilBlt.sqlSorguCalistir("INSERT INTO tMusteriStokCihaz Select txtMusteriKod, txtStokKod, " + pPlasiyerKod + " "
                    + "AS LngGirdiDepoNo, tCariStok.StokMiktar FROM tCariStok WITH(NOLOCK) WHERE txtMusteriKod COLLATE "
                    + "TURKISH_CI_AS IN (Select txtMusteriKod COLLATE TURKISH_CI_AS FROM tMusteriSatis MusteriSatis WITH(NOLOCK) "
                    + "WHERE MusteriSatis.LngGirdiDepoNo = " + pPlasiyerKod + ")", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("UPDATE tMusteriSatis SET txtMusteriStokVar =  CASE WHEN (SELECT COUNT(txtMusteriKod) FROM tCariStok  WITH(NOLOCK) WHERE txtMusteriKod "
                    + " COLLATE TURKISH_CI_AS  = tMusteriSatis.txtMusteriKod) = 0 THEN 'H' ELSE 'E' END WHERE LngGirdiDepoNo = '" + pPlasiyerKod + "'", conStr, getApplicationContext());

            UtilBlt.sqlSorguCalistir("INSERT INTO tPlasiyerIslem (LngSaticiKod, DtTarih, islemTipi, VeriDegerlendi,VeriGonderimTarihi) VALUES (" + pPlasiyerKod + ", '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "', 0, 0,getdate())", conStr, getApplicationContext());

            UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET Yorsanmi = A.Gelen FROM (SELECT CASE WHEN KODTURU = 'Y' THEN 1 ELSE 0 END AS Gelen,ISNULL(EMANETMI,0) AS EMANET,STOK_KODU FROM tStokMaster WITH(NOLOCK) WHERE ISNULL(KILIT,0) = 0) A WHERE A.STOK_KODU = tStokSatis.txtStokKod", conStr, getApplicationContext());
            UtilBlt.sqlSorguCalistir("UPDATE tStokSatis SET Yorsanmi = 0 WHERE Yorsanmi IS NULL", conStr, getApplicationContext());


            handler.post(new Runnable() {
                public void run() {

                    txtAltBilgi.setText("Temsilci verileri haz\u0131rland\u0131.");
                    Islenen = Islenen + 1;
                    YazilacakTotalYuzde = precision.format(Islenen / ToplamIslemAdedi * 100);
                    txtYuzde.setText("% " + YazilacakTotalYuzde);

                }
            });



            return "Ok";

        } catch (Exception ex) {
            return  ex.getMessage();
        }
    }

    private boolean LisansKontrolEt(boolean pHerkesGiriyor) {
        Cursor cTmp = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM LisansAnahtarlari WHERE HASHTYPE = 2", FrmPlasiyerSec.this);
        boolean CihazLisansMevcut = false;
        int CihazLisansDurum = 3;
        while (cTmp.moveToNext()) {
            byte[] decodedBytes = android.util.Base64.decode(cTmp.getString(0), 0);
            String decodedString = new String(decodedBytes);
            String[] LisansVerisi = decodedString.split(";");
            if (LisansVerisi[0].equalsIgnoreCase(String.valueOf(modDeclare.ProgramIdBilgisi))) {
                if (LisansVerisi[1].equalsIgnoreCase(UtilBlt.getCihazId(FrmPlasiyerSec.this))) {
                    if(LisansVerisi[4].equalsIgnoreCase("0"))
                    {
                        CihazLisansDurum = 1;
                    }
                    if(LisansVerisi[4].equalsIgnoreCase("1"))
                    {
                        CihazLisansDurum = 2;
                    }
                }
            }
            CihazLisansMevcut = true;
        }
        if(CihazLisansMevcut == false)
        {
            MesajGosterLisans("Cihaz lisans kayd\u0131 bulunamam\u0131\u015ft\u0131r.");
            return false;
        }
        else
        {
            if(CihazLisansDurum == 1)
            {
                return true;
            }
            else if(CihazLisansDurum == 2)
            {
                MesajGosterLisans("Bu cihaz i\u00e7in lisans kayd\u0131 daha \u00f6nceden silinmi\u015f.Bu cihaz art\u0131k kullan\u0131lamaz.");
            }
            else if(CihazLisansDurum == 3)
            {
                MesajGosterLisans("Kullan\u0131c\u0131 say\u0131s\u0131 a\u015f\u0131ld\u0131\u011f\u0131 i\u00e7in cihaz lisanslanamad\u0131.");
            }
        }
        return false;
    }

    private void MesajGosterLisans(String pMesaj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrmPlasiyerSec.this);
        builder.setTitle("Uyar\u0131")

                .setCancelable(false)
                .setMessage(pMesaj)

                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        finishFromChild(getParent());

                    }
                });

        builder.show();
    }

}
