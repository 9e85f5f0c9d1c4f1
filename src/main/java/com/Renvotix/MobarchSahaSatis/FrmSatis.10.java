package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.textfield.TextInputEditText;
import java.text.NumberFormat;
import java.util.ArrayList;

public class FrmSatis extends AppCompatActivity {
    ListView lstStok;

    ListView lstBarkodlar;
    SwitchCompat swFiyatsiz,swDepoMiktarDurum,swMusteriStoklari;
    TextInputEditText txtStokAdText;
    String seciliUrunGrup="";


    private void UrunListeHazirla() {
        // Seçili filtrelere göre stok sorgusunu kurar, sonuçlardan 'stoksecimi' listesini oluşturup lstStok'a bağlar.

        // Veri Çekme
        ArrayList<stoksecimi> stok = new ArrayList<>();
        String SecilenSorgu;

        String UrunListeSorgu;
        if (modDeclare.SatisSekliSicak == 0)
            UrunListeSorgu="Select Mas.txtStokKod,txtStokAd,txtBarkod, LngDepoMiktar as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Mas LEFT JOIN (select txtStokKod from MusteriSonFiyatCihaz WHERE txtMusteriKod = '" + modDeclare.txtMusteriKod + "' GROUP BY txtStokKod) Det  ON Mas.txtStokKod = Det.txtStokKod ";
        else
            UrunListeSorgu="Select Mas.txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim From StokSatis Mas LEFT JOIN (select txtStokKod from MusteriSonFiyatCihaz WHERE txtMusteriKod = '" + modDeclare.txtMusteriKod + "' GROUP BY txtStokKod) Det  ON Mas.txtStokKod = Det.txtStokKod";

        // Filtre oluşturma
        String BekleymiCumlesi=" AND IFNULL(OncekiMiktar,0) = 0 ";
        if (modDeclare.BekleyenSiparisTakibiVar == 1) // BEKLEYEN SİPARİŞ İŞLEMLERİ GERİ GETİR
        {
            String SiparisCumlesi;
            if (modDeclare.SatisSekliSicak == 4) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0))  AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN DepoDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN DepoAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo  WHERE BSip.SiparisNo = '"+modDeclare.SevkiyatEkraniIcinCagiranFisNo+"' GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod   ";
                SiparisCumlesi=" AND IFNULL(OncekiMiktar,0) = 0";
            }
            else
                SiparisCumlesi="";
            if (modDeclare.SatisSekliSicak == 1) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0))  + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(IDC.intSatisMiktar,0)) AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod ";
                SiparisCumlesi=" AND IFNULL(OncekiMiktar,0) = 0 ";
            }
            if (modDeclare.SatisSekliSicak == 3) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) +  SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(IDC.intSatisMiktar,0)) AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod   ";
                SiparisCumlesi=" AND IFNULL(OncekiMiktar,0) = 0 ";
            }
            if (modDeclare.SatisSekliSicak == 5) {
                UrunListeSorgu="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0))   AS TeslimMiktar,SUM(IFNULL(DDC.intSatisMiktar,0))  AS OncekiMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN AlisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN AlisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\tStokSatis Mas ON BekSip.StokKodu = Mas.txtStokKod   ";
            }
            else
            BekleymiCumlesi=SiparisCumlesi;
        }
        else
            BekleymiCumlesi="";
        String GrupKod;
        if (modDeclare.StokGrupFiltresiKod1Olacak == 1)
            GrupKod=" txtGrupKod ";
        else
            GrupKod=" txtKod1 ";

        String MusteriStokVar="";
        if (modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E") && (modDeclare.SatisSekliSicak==1 || modDeclare.SatisSekliSicak==3|| modDeclare.SatisSekliSicak==0)){
                   MusteriStokVar= " AND Mas.txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '"+modDeclare.MusteriStokTakipKod+"') ";
        }

        if(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            MusteriStokVar=MusteriStokVar+ " AND Yorsan = '1'  ";
        }

        if (modDeclare.BekleyenSiparisTakibiVar == 1) { MusteriStokVar=MusteriStokVar+BekleymiCumlesi;  }

        if (modDeclare.TireSutmu == 1 && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak ==5|| modDeclare.SatisSekliSicak==0) && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
            MusteriStokVar=MusteriStokVar+  " AND AltKanalKilitli = 'H'  ";

        if(swDepoMiktarDurum.isChecked()){
            if(modDeclare.SatisSekliSicak == 0 )
                MusteriStokVar=MusteriStokVar+" AND LngDepoMiktar > 0";
            else
                MusteriStokVar=MusteriStokVar+" AND LngMiktar > 0";
        }
        if(swFiyatsiz.isChecked()){
            MusteriStokVar=MusteriStokVar+" AND DblSatisFiyati > 0";
        }

        if(swMusteriStoklari.isChecked()){
            MusteriStokVar=MusteriStokVar+" AND Det.txtStokKod is not null ";
        }

        // Arama metnindeki tek tırnaklar SQL içinde kaçırılır
        String AramaMetni = String.valueOf(txtStokAdText.getText()).replace("'", "''");

        if (modDeclare.EksiSatisVar == 0) {
            if (modDeclare.KodAd == 0) {
                //KODA GÖRE SORGULAMA İŞLEMLERİ
                if (seciliUrunGrup.equals("")) {

                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + " Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where    " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    else { SecilenSorgu = ""; }
                } else {
                    SecilenSorgu = "";
                }

                if (!seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)))//NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "'  AND  " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }
                }
            } else {
                SecilenSorgu = "";
            }

            if (modDeclare.KodAd == 1) {
                if (seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where   " + modDeclare.ReplaceCumlesiBas + "txtStokAd" + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }

                if (!seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4))) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "'  AND " + modDeclare.ReplaceCumlesiBas + " txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }
            }

            if (modDeclare.BekleyenSiparisTakibiVar == 0 && modDeclare.KodAd == 2) {
                if (seciliUrunGrup.equals("")) {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where   " + modDeclare.ReplaceCumlesiBas + "txtStokAd" + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }
                }


                if (!seciliUrunGrup.equals("")) {

                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    else if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "'  AND " + modDeclare.ReplaceCumlesiBas + " txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                }
            }
        } else {
            SecilenSorgu = "";
        }

        if (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 1)
            modDeclare.EksiSatisVar = 1;
        if (modDeclare.EksiSatisVar == 1) {
            if (modDeclare.KodAd == 0) {
                //KODA GÖRE SORGULAMA İŞLEMLERİ
                if (seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5 || (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where  " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }
                }

                if (!seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4))) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "Mas.txtStokKod " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,Mas.txtStokKod"; }
                }
            }


            if (modDeclare.KodAd == 1) {
                if (seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4))//PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }

                if (!seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4))) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER By Sira,txtStokAd"; }
                }
            }

            if (modDeclare.BekleyenSiparisTakibiVar == 0 && modDeclare.KodAd == 2) {
                if (seciliUrunGrup.equals("")) //EKLENMEDİ EKSIYE DÜŞ
                {
                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }


                }

                if (!seciliUrunGrup.equals("")) {


                    if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak==5|| (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) //NORMAL SATIŞLAR  Veya Depo İşlemleri De Böyle Olacak
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4)) //PLASIYER SATIŞ AMRK TEPSİ
                    { SecilenSorgu = UrunListeSorgu + " Where rtrim(" + GrupKod + ") = '" + seciliUrunGrup + "' AND  " + modDeclare.ReplaceCumlesiBas + "txtStokAd " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + AramaMetni + "%' " + MusteriStokVar + " ORDER BY ifnull(Det.txtStokKod,'0') DESC,Mas.txtStokKod"; }

                }
            }
        }
        // Seçilen filtre ile sorgulama işlemi


        Log.e("Hata", SecilenSorgu);
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        // ListView'e stokSecimleri ekleyin
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor( SecilenSorgu, getApplicationContext());
        modDeclare.StokKaydiVar=false;
        while (cursor.moveToNext()) {
            modDeclare.StokKaydiVar=true;
            stoksecimi stokObj = new stoksecimi();
            stokObj.setStokKod(cursor.getString(cursor.getColumnIndex("txtStokKod")));
            stokObj.setStokAdi(cursor.getString(cursor.getColumnIndex("txtStokAd")));
            stokObj.setBarkod(cursor.getString(cursor.getColumnIndex("txtBarkod")));
            stokObj.setStokMiktar(Double.valueOf(UtilBlt.ParaFormat(cursor.getDouble(cursor.getColumnIndex("LngMiktar")), "###0.00")));
            stokObj.setStokFiyat(formatter.format(cursor.getDouble(cursor.getColumnIndex("SeciliMusteriFiyati"))));
            stokObj.setBirim(cursor.getString(cursor.getColumnIndex("txtBirim1Ad")));
            stokObj.setStokKisaAdi(cursor.getString(cursor.getColumnIndex("txtStokKisaIsim")));
            stokObj.setSiparistenGeldi(0);
            stokObj.setTeslimMiktar( 0.0 );
            if ((modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) && modDeclare.BekleyenSiparisTakibiVar == 1)
            {
                stokObj.setSiparistenGeldi(1);
                stokObj.setTeslimMiktar( Double.valueOf(UtilBlt.ParaFormat(cursor.getDouble(cursor.getColumnIndex("TeslimMiktar")), "###0.00")) );
            }
            stok.add(stokObj);
        }
        cursor.close();


        // ListView'e adapter ekle
        stoksecimibase adapter = new stoksecimibase(FrmSatis.this, stok);
        lstStok.setAdapter(adapter);

    }
    private void BarkodluListeHazirla() {
        ArrayList<BarkodBulmaLog> barkodLogList = new ArrayList<>();

        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("SELECT TR.txtStokKod,txtStokAd,txtOkunanBarkod,DblMiktar,txtBirim1Ad,IslemTip,Zaman FROM UrunBulmaLogTra TR LEFT JOIN StokSatis SM ON TR.txtStokKod = SM.txtStokKod ORDER BY Zaman DESC", getApplicationContext());
        while (cursor.moveToNext()) {
            BarkodBulmaLog item = new BarkodBulmaLog();
            item.setStokKodu(cursor.getString(cursor.getColumnIndex("txtStokKod")));
            item.setStokAdi(cursor.getString(cursor.getColumnIndex("txtStokAd")));
            item.setBarkod(cursor.getString(cursor.getColumnIndex("txtOkunanBarkod")));
            item.setMiktar(cursor.getDouble(cursor.getColumnIndex("DblMiktar")));
            item.setBirim( cursor.getString(cursor.getColumnIndex("txtBirim1Ad")));
            item.setTip(cursor.getInt(cursor.getColumnIndex("IslemTip")));
            item.setZaman(  cursor.getString(cursor.getColumnIndex("Zaman")));
            barkodLogList.add(item);
        }
        cursor.close();

        // ListView'e adapter ekle
        BarkodBulmaLogBase adapter = new BarkodBulmaLogBase(FrmSatis.this, barkodLogList);
        lstBarkodlar.setAdapter(adapter);


    }

}
