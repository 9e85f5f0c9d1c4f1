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

    String conStr = "";
    int IskontoStokMiktarOkuma;

    int SatisIslemlerindeSiparisDeposunuKullan = 0;
    String AnaDepoKodu = "0";

    int KayitSayisi = 1;
    int PrgSayac;
    ProgressDialog progressDialog;
    ResultSet tbStokSatis;

    SQLiteDatabase satisDb;
    boolean veriAlmaIslemiTamamlandi;
    String hataMesaji;

    private void EkYuklemeAl() {
        if (!modDeclare.uzakBaglanilacak) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        try {
            // Bekleyen işlem kontrolü
            String sql = "SELECT txtFaturaNo AS SAY FROM ( SELECT SM.txtFaturaNo FROM dbo.tSatisMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tDepoMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tDepoMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tIrsaliyeMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    "UNION ALL SELECT SM.txtFaturaNo FROM dbo.tAlisMaster SM WHERE SM.LngSaticiKod=" + modDeclare.PlasiyerKoduAna + "  " +
                    ") A";
            ResultSet tbSayKontrol = UtilBlt.sqlTabloSorgula(sql, conStr, FrmAyarlar.this);

            int sayac = 0;
            while (tbSayKontrol.next()) {
                sayac = 1;
            }
            if (sayac == 1) {
                UtilBlt.MsgBox("Merkez ortamda işlenmemiş bilgi varken ek yükleme al seçeneği kullanılamaz.", "Uyarı", FrmAyarlar.this);
                return;
            }

            ResultSet tbPr = UtilBlt.sqlTabloSorgula("select VERIYIHAZIRLA,NUMARA_SORULARI,SATISISLEMLERINDESIPARISDEPOSUKULLAN from tElterParamSatici WHERE SATICI_KODU = '" + modDeclare.PlasiyerKoduAna + "'", conStr, this.getApplicationContext());


            while (tbPr.next()) {
                IskontoStokMiktarOkuma = tbPr.getInt(2);
                SatisIslemlerindeSiparisDeposunuKullan = tbPr.getInt(3);
            }

            if (IskontoStokMiktarOkuma == 0) {
                //Önceden İşlenmiş Satışlar Ya da Stok Hareketleri
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketSon Select FISNO As txtBelgeNo, STOK_KODU As txtStokKod, STHAR_GCMIK As LngMiktar, DEPO_KODU As LngGirdiDepoNo " +
                        "From tStokMasterHareket WITH(NOLOCK)  Where DEPO_KODU = " + modDeclare.PlasiyerKoduAna + " AND STHAR_GCKOD = 'G' AND STHAR_FTIRSIP = '9' " +
                        "AND STHAR_HTUR = 'B' AND STHAR_BGTIP ='I' " +
                        "AND STHAR_TARIH = '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "'", conStr, this.getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketBlt WHERE LngGirdiDepoNo =  " + modDeclare.PlasiyerKoduAna, conStr, this.getApplicationContext());
            }

            if (IskontoStokMiktarOkuma == 0) {
                UtilBlt.sqlSorguCalistir("Delete From tStokHareketDepo WHERE LngGirdiDepoNo =  " + modDeclare.PlasiyerKoduAna, conStr, this.getApplicationContext());
                //Depoda Olan Miktarlar

                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketDepo Select '1' As txtBelgeNo, STOK_KODU As txtStokKod,  CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,4)) AS LngMiktar, DEPO_KODU As LngGirdiDepoNo,  0 As LngSonMiktar From tStokMasterPh WITH(NOLOCK) WHERE DEPO_KODU = '" + modDeclare.PlasiyerKoduAna + "'", conStr, this.getApplicationContext());
                UtilBlt.sqlSorguCalistir("INSERT INTO tStokHareketBlt Select '1' As txtBelgeNo, StokHareketDepo.txtStokKod As txtStokKod,  Max(StokHareketDepo.LngMiktar) AS LngMiktar, StokHareketDepo.LngGirdiDepoNo As LngGirdiDepoNo,  Max(StokHareketSon.LngMiktar) As LngSonMiktar " +
                        "From tStokHareketDepo StokHareketDepo WITH(NOLOCK) " +
                        "LEFT JOIN tStokHareketSon StokHareketSon WITH(NOLOCK) ON  StokHareketDepo.txtStokKod = StokHareketSon.txtStokKod AND StokHareketDepo.LngGirdiDepoNo = StokHareketSon.LngGirdiDepoNo  " +
                        "WHERE StokHareketDepo.LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " " +
                        "GROUP BY StokHareketDepo.txtStokKod, StokHareketDepo.LngGirdiDepoNo", conStr, this.getApplicationContext());
                UtilBlt.sqlSorguCalistir("UPDATE tStokHareketBlt Set LngSonMiktar = 0 Where LngSonMiktar is null AND LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna, conStr, this.getApplicationContext());
            }

            ResultSet tbSiparisDepoKodu;
            tbSiparisDepoKodu = UtilBlt.sqlTabloSorgula("select txtSiparisDepoKod from tSaticiMaster WHERE LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "'", conStr, this.getApplicationContext());
            while (tbSiparisDepoKodu.next()) {
                AnaDepoKodu = tbSiparisDepoKodu.getString(1);
            }

            Cursor c = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT * FROM tSatici WHERE PlasiyerKodu = '" + modDeclare.PlasiyerKoduAna + "'", this.getApplicationContext());
            int PlasiyerSatisSekli = 0;
            while (c.moveToNext()) {
                PlasiyerSatisSekli = c.getInt(c.getColumnIndex("SatisSekli"));
            }


            String MiktarBulmaSql, StokSayisi;

            if (SatisIslemlerindeSiparisDeposunuKullan == 1 || PlasiyerSatisSekli == 0) {
                MiktarBulmaSql = "SELECT CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,3)) AS Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + AnaDepoKodu + "'";
                StokSayisi = "SELECT COUNT(STOK_KODU) AS Say FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + AnaDepoKodu + "'";
            } else {
                MiktarBulmaSql = "SELECT CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,3)) AS  Miktar,STOK_KODU FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + modDeclare.PlasiyerKoduAna + "'";
                StokSayisi = "SELECT COUNT(STOK_KODU) AS Say FROM tStokMasterPH WITH(NOLOCK) WHERE DEPO_KODU = '" + modDeclare.PlasiyerKoduAna + "'";
            }
            tbStokSatis = UtilBlt.sqlTabloSorgula(StokSayisi, conStr, this.getApplicationContext());

            while (tbStokSatis.next()) {
                KayitSayisi = tbStokSatis.getInt("Say");
            }
            KayitSayisi += 10;
            progressDialog = new ProgressDialog(FrmAyarlar.this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Renvotix Sıcak Satış(" + modDeclare.ProgramVersiyonu + ")");
            progressDialog.setMessage("Stok listesi alınıyor...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(KayitSayisi);
            progressDialog.setIcon(null);
            progressDialog.show();

            PrgSayac = 0;

            final String DepoMiktarSql = MiktarBulmaSql;
            new Thread() {
                public void run() {
                    try {
                        dbSatis db = dbSatis.getInstance(FrmAyarlar.this);
                        UtilBlt.sqlSorguCalistir("DELETE From tStokSatis Where tStokSatis.LngGirdiDepoNo =" + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());
                        progressDialog.setProgress(1);
                        UtilBlt.sqlSorguCalistir("DELETE From tStokSatisAra Where tStokSatisAra.LngGirdiDepoNo =" + modDeclare.PlasiyerKoduAna, conStr, getApplicationContext());
                        progressDialog.setProgress(2);
                        if (modDeclare.SatisSekliSicak == 1) {
                            // Hareket tablosunda olmayan stoklar sıfır miktarla ekleniyor
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,5)) " +
                                    "end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok  " +
                                    "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketBlt WITH(NOLOCK) Where LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " " +
                                    "OR LngGirdiDepoNo = " + AnaDepoKodu + ") " +
                                    "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")", conStr, getApplicationContext());

                            progressDialog.setProgress(3);

                            //Önceden İşlenmiş Satışlar Ya da Stok Hareketleri
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokHareketBlt.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, tStokHareketBlt.LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok " +
                                    "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod " +
                                    "Where tStokHareketBlt.LngGirdiDepoNo = " + modDeclare.PlasiyerKoduAna + " AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ") " +
                                    "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, " +
                                    "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, " +
                                    "Stok.intStokKod, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2 ,Stok.MUSTERISIPKILIT", conStr, getApplicationContext());

                            progressDialog.setProgress(4);

                            //Önceden İşlenmiş Satışlar Ya da Stok Hareketleri
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatisAra Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " AS LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, Sum(tStokHareketBlt.LngMiktar) AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3 ,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,STOKST.KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok  " +
                                    "left Join tStokHareketBlt WITH(NOLOCK) ON Stok.txtStokKod = tStokHareketBlt.txtStokKod " +
                                    "Where tStokHareketBlt.LngGirdiDepoNo = " + AnaDepoKodu + " AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ") " +
                                    "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, tStokHareketBlt.LngGirdiDepoNo, Stok.txtGrupKod, " +
                                    "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, " +
                                    "Stok.intStokKod, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());

                            progressDialog.setProgress(5);

                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, " +
                                    "StokSatisAra.intiskonto, Sum(StokSatisAra.LngMiktar) As LngMiktar, StokSatisAra.txtPromosyonKod, " +
                                    "StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, StokSatisAra.LngGirdiDepoNo, " +
                                    "0 As LngSatilanMiktar, StokSatisAra.txtGrupKod, StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, 0 As LngiadeMiktar, StokSatisAra.txtSiralama, StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, StokSatisAra.txtKod1, StokSatisAra.intStokKod, " +
                                    "Sum(StokSatisAra.LngDepoMiktar) AS LngDepoMiktar, StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, " +
                                    "StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, " +
                                    "StokSatisAra.DblSatisFiyati2, StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati ,0,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,0 AS Yorsanmi,ISNULL(StokSatisAra.txtStokGrupKod3,'') AS txtStokGrupKod3,StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,txtGrupKod2,AltKanalKilitli " +
                                    "From tStokSatisAra StokSatisAra WITH(NOLOCK) " +
                                    "WHERE LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "' " +
                                    "GROUP BY StokSatisAra.txtStokKod, StokSatisAra.txtStokAd, StokSatisAra.txtBirim1Ad, StokSatisAra.LngBirim1KatSayi, StokSatisAra.txtBirim2Ad, " +
                                    "StokSatisAra.LngBirim2KatSayi, StokSatisAra.DblSatisFiyati, StokSatisAra.intKdv, StokSatisAra.intiskonto, StokSatisAra.txtPromosyonKod, " +
                                    "StokSatisAra.LngPromosyonMiktar, StokSatisAra.LngPromosyonUrunMiktar, StokSatisAra.LngGirdiDepoNo, StokSatisAra.txtGrupKod, " +
                                    "StokSatisAra.txtMarkaKod, StokSatisAra.txtBarkod, StokSatisAra.txtSiralama, StokSatisAra.DblMinMiktar, StokSatisAra.LngVerilecekMiktar, StokSatisAra.DbliskontoOrani, StokSatisAra.LngRevizeli, StokSatisAra.txtKod1, StokSatisAra.intStokKod, " +
                                    "StokSatisAra.intPenetrasyon, StokSatisAra.txtKiloBirimAd, StokSatisAra.DblBirimKatSayi, StokSatisAra.DblMinKilo, StokSatisAra.txtBarkod2, " +
                                    "StokSatisAra.DblSatisFiyati2, StokSatisAra.DblSatisFiyati3, StokSatisAra.DblSatisFiyati4, StokSatisAra.DblAlisFiyati,StokSatisAra.txtBirim3Ad ,StokSatisAra.LngBirim3KatSayi,StokSatisAra.txtStokGrupKod3,StokSatisAra.intDepozitoludur,StokSatisAra.txtDepozitoStokKodu,StokSatisAra.txtGrupKod2,AltKanalKilitli  "

                                , conStr, getApplicationContext());
                            progressDialog.setProgress(6);
                        }

                        if (modDeclare.SatisSekliSicak == 0) {
                            //Depoya göre stok listesi getirilecek
                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, 0 As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, 0 AS LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,0 AS Yorsanmi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) " +
                                    "ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT  " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0 ) Stok " +
                                    "Where NOT txtStokKod IN (Select txtStokKod From tStokHareketDepo WITH(NOLOCK) Where LngGirdiDepoNo = " + AnaDepoKodu + " ) " +
                                    "AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK) Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ")", conStr, getApplicationContext());
                            progressDialog.setProgress(3);


                            UtilBlt.sqlSorguCalistir("INSERT INTO tStokSatis Select Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Sum(tStokMasterHareketDepo.LngMiktar) As LngMiktar, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, " + modDeclare.PlasiyerKoduAna + " As LngGirdiDepoNo, 0 As LngSatilanMiktar, Stok.txtGrupKod, Stok.txtMarkaKod, Stok.txtBarkod, 0 As LngiadeMiktar, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, Stok.intStokKod, Sum(tStokMasterHareketDepo.LngMiktar) As LngDepoMiktar, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati ,0,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,0 AS Yorsanmi,ISNULL(Stok.KOD_3,'') AS KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,MUSTERISIPKILIT From " +
                                    "(SELECT STOKST.STOK_KODU AS txtStokKod, CASE WHEN LEN(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)),'')) > 100 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), ''),1,100) ELSE ISNULL(dbo.fTirnakAt((STOKST.STOK_ADI)), '') END AS txtStokAd " +
                                    ", ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR1)), '') AS txtBirim1Ad,  ISNULL(STOKST.PAY_1, 1) AS LngBirim1KatSayi, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR2)), '') AS txtBirim2Ad, " +
                                    "CASE WHEN ISNULL(STOKST.PAYDA_1, 0) > 0 AND ISNULL(STOKST.PAY_1, 0) > 0 THEN STOKST.PAY_1 / STOKST.PAYDA_1 ELSE 1 END   AS LngBirim2KatSayi ,  " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT1, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT1, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,5)) " +
                                    "as DblSatisFiyati, ISNULL (STOKST.KDV_ORANI, 0) AS intKdv, 0 AS intiskonto, CASE WHEN LEN(ISNULL(STOKST.KOD_5, '')) > 25 THEN SUBSTRING(ISNULL(STOKST.KOD_5,''), 1,25) ELSE ISNULL(STOKST.KOD_5,'') END AS txtPromosyonKod, " +
                                    " 0 as LngPromosyonMiktar, 0 as LngPromosyonUrunMiktar, CASE WHEN LEN(ISNULL(STOKST.KOD_1,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_1)), '') END as txtGrupKod, " +
                                    "CASE WHEN LEN(ISNULL(STOKST.KOD_4,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.KOD_4)), '') END as txtMarkaKod, CASE WHEN LEN(ISNULL(STOKST.BARKOD1,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD1, ''),1,25) ELSE ISNULL(STOKST.BARKOD1, '') END AS txtBarkod, " +
                                    " '' as txtSiralama, MIN_SIP_MIKTAR as DblMinMiktar, 0 as LngVerilecekMiktar, 0 AS DbliskontoOrani, 0 as LngRevizeli, CASE WHEN LEN(ISNULL(STOKST.GRUP_KODU,'')) > 15 THEN SUBSTRING(ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), ''),1,15) ELSE ISNULL(dbo.fTirnakAt((STOKST.GRUP_KODU)), '') END as txtKod1,  " +
                                    "0 as intStokKod, CASE WHEN ISNULL(STOKST.C_YEDEK6,'') = 'E' THEN 1 ELSE 0 END AS intPenetrasyon, STOKST.S_YEDEK2 as txtKiloBirimAd, STOKST.F_YEDEK4 as DblBirimKatSayi, STOKST.F_YEDEK3 AS DblMinKilo,  " +
                                    "CASE WHEN LEN(ISNULL(STOKST.BARKOD2,'')) > 25 THEN SUBSTRING(ISNULL(STOKST.BARKOD2, ''),1,25) ELSE ISNULL(STOKST.BARKOD2, '') END AS txtBarkod2, " +
                                    "CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) ELSE " +
                                    "CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT2, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT2, 0) END AS DECIMAL(18,5)) end END AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati2,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) ELSE CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT3, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT3, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati3,  CAST(CASE WHEN STOKST.SAT_DOV_TIP = 0 or Dov.Sembol = Par.SABITKURADI THEN  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) ELSE  CASE WHEN Kur.DblKur > 0 then  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) * Kur.DblKur ELSE  CAST(CASE WHEN SatiskdvDahil = 1  THEN ISNULL(STOKST.SATIS_FIAT4, 0) / ((100 + CAST(KDV_ORANI AS FLOAT))/100) ELSE ISNULL(STOKST.SATIS_FIAT4, 0) END AS DECIMAL(18,5)) end END  AS DECIMAL(18,4)) " +
                                    "as DblSatisFiyati4,  CAST(ISNULL(STOKST.ALIS_FIAT4, 0) AS DECIMAL(18,4)) as DblAlisFiyati, ISNULL(dbo.fTirnakAt((STOKST.OLCU_BR3)), '') AS txtBirim3Ad,  CASE WHEN ISNULL(STOKST.PAYDA2,0) > 0 THEN ISNULL(STOKST.PAY2,1) / ISNULL(STOKST.PAYDA2,1) ELSE 1 END  " +
                                    "AS LngBirim3KatSayi,ISNULL(STOKST.KOD_3,'') AS KOD_3,CASE WHEN ISNULL(STOKST.ABCKODU,'') <> '' THEN 1 ELSE 0 END AS intDepozitoludur,ISNULL(STOKST.ABCKODU,'')  AS txtDepozitoStokKodu,STOKST.KOD_2,MUSTERISIPKILIT " +
                                    "From tStokMaster STOKST WITH(NOLOCK) LEFT JOIN  tDovizMaster Dov ON STOKST.SAT_DOV_TIP = Dov.IncKeyNo " +
                                    "LEFT JOIN   ( select Dv.txtParaBirimi, Dv.DblKur from  tDovizKurlari Dv LEFT JOIN   (SELECT MAX(DtTarih) AS DtTarih, txtParaBirimi FROM tDovizKurlari WHERE DtTarih < DATEADD(d,1,getdate()) GROUP BY txtParaBirimi) A  ON Dv.txtParaBirimi = A.txtParaBirimi AND Dv.DtTarih = A.DtTarih WHERE A.DtTarih IS NOT NULL) Kur ON Dov.Sembol = Kur.txtParaBirimi , tSistemParam Par WHERE ISNULL(KILIT,0) = 0) Stok  " +
                                    "left Join tStokHareketDepo tStokMasterHareketDepo WITH(NOLOCK) ON Stok.txtStokKod = tStokMasterHareketDepo.txtStokKod " +
                                    "Where tStokMasterHareketDepo.LngGirdiDepoNo = " + AnaDepoKodu + "  AND txtKod1 IN (Select txtUrunGrupKod From tPlasiyerUrunGrup WITH(NOLOCK)  Where LngSaticiKod = " + modDeclare.PlasiyerKoduAna + ") " +
                                    "GROUP BY Stok.txtStokKod, Stok.txtStokAd, Stok.txtBirim1Ad, Stok.LngBirim1KatSayi, Stok.txtBirim2Ad, Stok.LngBirim2KatSayi, Stok.DblSatisFiyati, Stok.intKdv, Stok.intiskonto, Stok.txtPromosyonKod, Stok.LngPromosyonMiktar, Stok.LngPromosyonUrunMiktar, Stok.txtGrupKod, " +
                                    "Stok.txtMarkaKod, Stok.txtBarkod, Stok.txtSiralama, Stok.DblMinMiktar, Stok.LngVerilecekMiktar, Stok.DbliskontoOrani, Stok.LngRevizeli, Stok.txtKod1, " +
                                    "Stok.intStokKod, Stok.intPenetrasyon, Stok.txtKiloBirimAd, Stok.DblBirimKatSayi, Stok.DblMinKilo, Stok.txtBarkod2, Stok.DblSatisFiyati2, Stok.DblSatisFiyati3, Stok.DblSatisFiyati4, Stok.DblAlisFiyati,Stok.txtBirim3Ad ,Stok.LngBirim3KatSayi,Stok.KOD_3,Stok.intDepozitoludur,Stok.txtDepozitoStokKodu,Stok.KOD_2,Stok.MUSTERISIPKILIT ", conStr, getApplicationContext());
                            progressDialog.setProgress(6);


                        }

                        UtilBlt.executeQueryLocal("DELETE FROM StokSatisYedek", FrmAyarlar.this);
                        progressDialog.setProgress(7);

                        satisDb = db.getWritableDatabase();
                        ResultSet ResultKarsilastir;

                        ResultKarsilastir = UtilBlt.sqlTabloSorgula("SELECT DISTINCT txtStokKod " +
                                ",txtStokAd ,txtBirim1Ad ,LngBirim1KatSayi ,txtBirim2Ad ,LngBirim2KatSayi ,DblSatisFiyati ,intKdv " +
                                ",intiskonto ,LngMiktar ,txtPromosyonKod ,LngPromosyonMiktar" +
                                " ,LngPromosyonUrunMiktar ,LngGirdiDepoNo ,LngSatilanMiktar ,txtGrupKod " +
                                ",txtMarkaKod ,txtBarkod ,LngiadeMiktar ,txtSiralama ,DblMinMiktar ,LngVerilecekMiktar " +
                                ",DbliskontoOrani ,LngRevizeli ,txtKod1 ,intStokKod ,LngDepoMiktar" +
                                " ,intPenetrasyon ,txtKiloBirimAd ,DblBirimKatSayi ,DblMinKilo ,txtBarkod2 " +
                                ",DblSatisFiyati2 ,DblSatisFiyati3 ,DblSatisFiyati4 ,DblAlisFiyati ,txtSira ,txtBirim3Ad ," +
                                "LngBirim3KatSayi ,Yorsanmi ,txtStokGrupKod3 ,intDepozitoludur ,txtDepozitoStokKodu" +
                                " ,ISNULL(A.SIRA,0) AS Sira,ISNULL(MAS.EMANETMI,0) " +
                                "AS intDepozitoEmanetUrundur, ISNULL(MAS.TAKIPLISTOK,0) AS intZorunluStok" +
                                ",ISNULL(txtGrupKod2,'') AS txtGrupKod2" +
                                ",ISNULL(ALIS_FIAT1,0) AS ALIS_FIAT1" +
                                ",ISNULL(ALIS_FIAT2,0) AS ALIS_FIAT2" +
                                ",ISNULL(ALIS_FIAT3,0) AS ALIS_FIAT3," +
                                "ISNULL(STOK_KISAISIM,'') AS txtStokKisaIsim," +
                                "CASE WHEN LEN(ISNULL(MAS.BARKOD3,'')) > 25 THEN SUBSTRING(ISNULL(MAS.BARKOD3, ''),1,25) ELSE ISNULL(MAS.BARKOD3, '') END AS txtBarkod3," +
                                "AltKanalKilitli,CASE WHEN ISNULL(MAS.SERI_BAK,'H') = 'H' THEN 0 ELSE 1 END AS SERILI,ISNULL(BIRIM_AGIRLIK,0) AS BIRIM_AGIRLIK,ISNULL(MAXISLEMMIK,0) AS MAXISLEMMIK,ISNULL(MINISLEMMIK,0) AS MINISLEMMIK FROM dbo.tStokSatis LEFT JOIN (SELECT MAX(SIRA) AS SIRA,STOK_KODU FROM tCihazStokSiralama GROUP BY STOK_KODU) A ON A.STOK_KODU = txtStokKod LEFT JOIN dbo.tStokMaster MAS WITH(NOLOCK) ON MAS.STOK_KODU = txtStokKod Where LngGirdiDepoNo = '" + modDeclare.PlasiyerKoduAna + "'", conStr, getApplicationContext());
                        //Lokaldeki StokSatisYedek tablosuna ekleme işlemleri
                        satisDb.beginTransaction();
                        while (ResultKarsilastir.next()) {

                            String KayitEkleme_Yedek = dbInsert.StokSatisYedekInsert +

                                    " VALUES ('" + ResultKarsilastir.getObject(1).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(2).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(3).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(4).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(5).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(6).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(7).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(8).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(9).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(10).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(11).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(12).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(13).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(14).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(15).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(16).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(17).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(18).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(19).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(20).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(21).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(22).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(23).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(24).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(25).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(26).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(27).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(28).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(29).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(30).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(31).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(32).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(33).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(34).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(35).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(36).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(37).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(40).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(41).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(42).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(43).toString().trim() + "'," + "0" + "," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("Sira")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(38).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(39).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("intDepozitoEmanetUrundur")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("intZorunluStok")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("txtGrupKod2")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("ALIS_FIAT1")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("ALIS_FIAT2")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("ALIS_FIAT3")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("txtStokKisaIsim")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("txtBarkod3")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("AltKanalKilitli")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("SERILI")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("BIRIM_AGIRLIK")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("MINISLEMMIK")).toString().trim() + "'," +
                                    "'" + ResultKarsilastir.getObject(ResultKarsilastir.findColumn("MAXISLEMMIK")).toString().trim() + "'" +
                                    ")";

                            satisDb.execSQL(KayitEkleme_Yedek);


                        }
                        satisDb.setTransactionSuccessful();
                        satisDb.endTransaction();
                        satisDb.close();

                        progressDialog.setProgress(8);
                        // StokSatis tablosunda olmayan stoklar yedekten ekleniyor

                        UtilBlt.executeQueryLocal("INSERT INTO StokSatis SELECT * FROM StokSatisYedek WHERE txtStokKod NOT IN (SELECT A.txtStokKod FROM StokSatis A)", FrmAyarlar.this);


                        progressDialog.setProgress(9);
                        PrgSayac = 9;
                        veriAlmaIslemiTamamlandi = false;
                        //Miktarlar Güncelleniyor
                        satisDb = db.getWritableDatabase();
                        {
                            //Miktarları Okuyalım
                            ResultSet tbMiktarGuncelle;
                            String StokKodu;
                            Float Miktar = 0F, SatisMiktar, IadeMiktar;

                            tbMiktarGuncelle = UtilBlt.sqlTabloSorgula(DepoMiktarSql, conStr, getApplicationContext());
                            satisDb.beginTransaction();
                            while (tbMiktarGuncelle.next()) {
                                StokKodu = tbMiktarGuncelle.getString("STOK_KODU");
                                Miktar = tbMiktarGuncelle.getFloat("Miktar");


                                SatisMiktar = SatisMiktarBul(StokKodu);
                                IadeMiktar = IadeMiktarBul(StokKodu);


                                Miktar = Miktar + (SatisMiktar - IadeMiktar);

                                satisDb.execSQL("UPDATE StokSatis Set LngMiktar = " + Miktar + "  Where txtStokKod = ?", new Object[]{StokKodu});
                                PrgSayac++;
                                progressDialog.setProgress(PrgSayac);

                            }
                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();
                        }


                        PrgSayac++;
                        progressDialog.setProgress(PrgSayac);
                        Log.e("RenvotixSicak", "Stok EK Tablosu Alındı");

                        veriAlmaIslemiTamamlandi = true;
                    } catch (Exception ex) {
                        veriAlmaIslemiTamamlandi = false;
                        hataMesaji = ex.getMessage();

                        if (satisDb != null && satisDb.inTransaction()) {
                            satisDb.setTransactionSuccessful();
                            satisDb.endTransaction();
                            satisDb.close();

                        }

                        progressDialog.dismiss();

                    }
                    progressDialog.dismiss();
                }
            }.start();

            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (veriAlmaIslemiTamamlandi) {
                        Toast.makeText(getApplicationContext(), "Ek Yükleme  Bilgileri Alındı ... ", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "Ek Yükleme Bilgileri Alınırken Hata : " + hataMesaji, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Kayıt Sayısı Bulunurken Hata : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
