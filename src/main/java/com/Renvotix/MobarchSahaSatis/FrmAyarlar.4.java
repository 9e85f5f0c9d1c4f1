package com.Renvotix.MobarchSahaSatis;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;
import java.sql.ResultSet;

public class FrmAyarlar extends AppCompatActivity {

    String conStr = "";

    /**
     * Incoming quantity for one stock code: sent purchase lines plus sent warehouse lines with
     * intDepoIslemi 0. Rows whose Gonderildi is null or 0 are left out.
     */
    private float IadeMiktarBul(String pStrStokKodu) {
        Cursor rst;
        String strSQL;
        float AlisMiktar;
        float DepoGirisiMiktar;

        // single quotes are doubled so the stock code stays inside the SQL literal
        String strStokKodu = String.valueOf(pStrStokKodu).replace("'", "''");

        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from AlisDetayCihaz SD LEFT JOIN AlisMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 AND txtStokKodu = '" + strStokKodu + "'";

        rst = UtilBlt.readSqliteTableReturnCursor(strSQL, this);

        // A SUM query always returns exactly one row, and IFNULL turns no matches into 0, so
        // column 0 can be read right after moveToFirst with no row check. For example, no lines
        // gives 0; 3 purchased plus 2 entered gives 5.
        rst.moveToFirst();
        AlisMiktar = rst.getFloat(0);

        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from DepoDetayCihaz SD LEFT JOIN DepoMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 and intDepoIslemi = 0 AND txtStokKodu = '" + strStokKodu + "'";
        rst = UtilBlt.readSqliteTableReturnCursor(strSQL, this);
        rst.moveToFirst();
        DepoGirisiMiktar = rst.getFloat(0);

        return AlisMiktar + DepoGirisiMiktar;
    }

    /**
     * Outgoing counterpart of IadeMiktarBul: sent sales, irsaliye and warehouse lines with
     * intDepoIslemi 1, added together.
     */
    private float SatisMiktarBul(String pStrStokKodu){
        Cursor rst;
        String strSQL;
        float SatisMiktar;
        float IrsaliyeMiktar;
        float DepoCikisiMiktar;

        // single quotes are doubled so the stock code stays inside the SQL literal
        String strStokKodu = String.valueOf(pStrStokKodu).replace("'", "''");

        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from SatisDetayCihaz SD LEFT JOIN SatisMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 AND txtStokKodu = '" + strStokKodu + "'";

        rst   = UtilBlt.readSqliteTableReturnCursor(strSQL, this);

        rst.moveToFirst();
        SatisMiktar = rst.getFloat(0);

        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from irsaliyeDetayCihaz SD LEFT JOIN irsaliyeMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 AND txtStokKodu = '" + strStokKodu + "'";
        rst   = UtilBlt.readSqliteTableReturnCursor(strSQL, this);
        rst.moveToFirst();
        IrsaliyeMiktar = rst.getFloat(0);

        strSQL = "select IFNULL(SUM(intSatisMiktar),0) AS Sayi from DepoDetayCihaz SD LEFT JOIN DepoMasterCihaz SM ON SD.txtFaturaSeri = SM.txtFaturaSeri AND SD.txtFaturaNo = SM.txtFaturaNo WHERE ifnull(Gonderildi,0) = 1 and intDepoIslemi = 1 AND txtStokKodu = '" + strStokKodu + "'";
        rst   = UtilBlt.readSqliteTableReturnCursor(strSQL, this);
        rst.moveToFirst();
        DepoCikisiMiktar = rst.getFloat(0);

        return SatisMiktar + IrsaliyeMiktar + DepoCikisiMiktar;
    }

    private void bilgiGonderilebilirmi(){


        try{


            ResultSet srv;

            if (modDeclare.uzakBaglanilacak==false)
                conStr = modDeclare.ConnectionString;
            else
                conStr = modDeclare.ConnectionStringUzak;

            // single quotes are doubled so the salesperson code stays inside the SQL literal
            String strPlasiyerKodu = String.valueOf(modDeclare.PlasiyerKoduAna).replace("'", "''");



            // The date is rebuilt from the server's year, month and day, so DtTarih matches only
            // rows stamped at midnight of the server's current day.
            srv = UtilBlt.sqlTabloSorgula("select * from tPlasiyerIslem where islemTipi = 1 and " +
                    "VeriDegerlendi = 0 and DtTarih = CAST(CAST(YEAR(GETDATE()) AS NVARCHAR(10)) + '-' " +
                    "+ CAST(MONTH(GETDATE()) AS NVARCHAR(10)) + '-' + CAST(DAY(GETDATE()) AS NVARCHAR(10)) AS DATETIME) " +
                    "and LngSaticiKod = '" + strPlasiyerKodu + "'", conStr,this);
            // Only whether any row exists matters; the loop just runs the result set to its end.
            boolean boolver=false;
            while(srv.next())
                boolver=true;


            // Sending is blocked only when today also has a tZiyaret row; an empty result clears
            // boolver. This query uses the device date from UtilBlt.Tarih(), not the server clock.
            if (boolver==true) {
                ResultSet srv2 = UtilBlt.sqlTabloSorgula("select TOP 1 * from tZiyaret WHERE  txtTarih = '" + UtilBlt.Tarih() + "' and LngSaticiKod = '" + strPlasiyerKodu + "' ", conStr,this);
                boolean boolzy=false;
                while(srv2.next())
                    boolzy=true;
                boolver=boolzy;
            }

            if (boolver==true){
                UtilBlt.MsgBox("Bugün Gönderdiğiniz Veriler Aktarım Programı Tarafından Henüz İşlenmemiş." +
                        "Bu Durumda Bilgi Gönderimi Yapamazsınız.Aktarım Programı Sizin Verilerinizi Aktardığında" +
                        " Tekrar Bilgi Gönderebileceksiniz.Aksi Bir Durum Olduğunu Düşünüyorsanız Yöneticinizle Görüşünüz ."
                        , "Sistem Bildirisi",this);
            }else{
                bilgiGonderiAc();
            }
        }catch(Exception e){

            // Any failure ends here, and the message shows modDeclare.SonOlusanHataMesaji, not e.
            UtilBlt.MsgBox("Merkezden Plasiyer Listesi Alınırken Hata Oluştu : " + modDeclare.SonOlusanHataMesaji +" Merkez Bağlantısı Sağlanamamış Olabilir." , "Merkez Bağlantı Sorunu",this);
        }



    }


}
