package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;
import java.util.UUID;

public class FrmSatis extends AppCompatActivity {

    Dialog dialogFatNo;
    String Saat = "";
    String YazilacakSiparisTeslimTarihi = "";
    String YazilacakTarih = "";
    int FaturaSekli = 0;
    String YazilacakResmiIrsaliyeNumara = "";

    private static String sqlMetin(String deger) {
        return deger == null ? null : deger.replace("'", "''");
    }

    /** Saves the current document header, lines, stock movements and document counters. */
    public void DosyaOlustur() {

        String sql = "";
        int intUrunSira = 0;
        int KayitSayisi = 0;
        String txtBozukIadeSebebi = "";
        String GUID = UUID.randomUUID().toString().toUpperCase();

        if(modDeclare.SiparisGonderenForm == 1)
            Faturaiptal(modDeclare.txtSiparisNo);

        // Var mı?
       if(modDeclare.SatisSekliSicak == 1)
           sql = "Select * From SatisMasterCihaz Where txtFaturaSeri = '" + modDeclare.YazilacakFaturaSeri + "' AND  txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 3)
           sql = "Select * From irsaliyeMasterCihaz Where txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 0)
           sql = "Select * From SiparisMasterCihaz Where txtSiparisNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 4)
           sql = "Select * From DepoMasterCihaz Where txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
       if(modDeclare.SatisSekliSicak == 5)
           sql = "Select * From AlisMasterCihaz Where txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";


        Cursor MasterVarmi = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
        if (MasterVarmi.getCount() != 0){
            finishFromChild(this.getParent());
            return;
        }

        if (modDeclare.VadeGunu == 0)
            modDeclare.VadeGunu = modDeclare.VadeGunuMusteri;

        if((modDeclare.Faturairsaliye == 1) && (modDeclare.FaturalarStoktanDusmesin == 1)) {}
        else {
            sql = "";
            if (modDeclare.SatisSekliSicak == 1)
                sql = "Select * From SatisAra ";
            if (modDeclare.SatisSekliSicak == 5)
                sql = "Select * From AlisAra ";
            if (modDeclare.SatisSekliSicak == 4)
                sql = "Select * From DepoAra ";
            if (modDeclare.SatisSekliSicak == 3)
                sql = "Select * From irsaliyeAra ";
            if (modDeclare.SatisSekliSicak == 0)//sipariş ise
                sql = "Select * From SiparisAra ";

            Cursor Ara = UtilBlt.readSqliteTableReturnCursor(sql, getApplicationContext());
            KayitSayisi = Ara.getCount();
            sql = "";
            String txtStokKoduAra = "";
            double DblMiktar = 0;

            for (int i = 0; i < KayitSayisi; i++) {
                Ara.moveToNext();
                txtStokKoduAra = Ara.getString(0);
                DblMiktar = Ara.getDouble(14);
                intUrunSira = intUrunSira + 1;

                if ((modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 3)) {// SatisMaster

                    sql = "UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar + " + UtilBlt.VirguluNoktaYap(String.valueOf(DblMiktar)) + " Where txtStokKod = '" + txtStokKoduAra + "'";
                    UtilBlt.executeQueryLocal(sql, getApplicationContext());
                }

                if ((modDeclare.SatisSekliSicak == 5) && (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))) {// iade ise

                    txtBozukIadeSebebi = Ara.getString(38);

                    if (UtilBlt.BozukIadeSebebimi(txtBozukIadeSebebi, this)) {
                        sql = "UPDATE StokSatis SET LngiadeMiktar = LngiadeMiktar + " + DblMiktar + " Where txtStokKod = '" + txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }

                    if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                        sql = "UPDATE StokSatis SET LngMiktar = LngMiktar + " + DblMiktar + " Where txtStokKod = '" + txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }



                if (modDeclare.SatisSekliSicak == 4) {// depo ise
                    if (modDeclare.Depoislemi == 0) {
                        sql = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + DblMiktar + " Where txtStokKod = '"+ txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                    if (modDeclare.Depoislemi == 1) {
                        sql = "UPDATE StokSatis SET txtSira = "+intUrunSira+",LngMiktar = LngMiktar + " + DblMiktar + " Where txtStokKod = '"+ txtStokKoduAra + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }


                if (modDeclare.SatisSekliSicak != 4) {
                    sql = "UPDATE SozlesmeSatis SET LngVerilenMiktar = LngVerilenMiktar + " + DblMiktar + " Where (txtStokKod = '" + txtStokKoduAra + "' OR txtStokKod2 = '"+txtStokKoduAra+"') AND txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
                    UtilBlt.executeQueryLocal(sql, getApplicationContext());
                }

            }

            if (modDeclare.SatisSekliSicak != 5) {
                sql = "UPDATE MusteriSatis SET DblBakiye =  " + UtilBlt.VirguluNoktaYap(String.valueOf((double) (modDeclare.DblBakiye + modDeclare.DblGenelToplam))) + " Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
                if((!modDeclare.txtMusteriAciklamaYazilacak.equalsIgnoreCase(""))
                        && (modDeclare.TeslimHesapLimitinideKullan == 1) && (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) && (modDeclare.TeslimHesapLimitinideKullan == 1) && (modDeclare.Yorsanmi == 1))
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET Risk =  "+UtilBlt.VirguluNoktaYap(String.valueOf((double)(modDeclare.DblRisk-modDeclare.DblGenelToplam)))+" Where txtAciklamaMusteri = '"+sqlMetin(modDeclare.txtMusteriAciklamaYazilacak)+"'",FrmSatis.this);
            }

            if (modDeclare.SatisSekliSicak == 5) {
                sql = "UPDATE MusteriSatis SET DblBakiye =  " + UtilBlt.VirguluNoktaYap(String.valueOf((double) (modDeclare.DblBakiye - modDeclare.DblGenelToplam))) + " Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
            }
            if ((modDeclare.SatisSekliSicak != 4)) {// depo ise bakiyeye de işmesin.

                if ((modDeclare.SatisSekliSicak != 5)){
                    if(modDeclare.SatisSekliSicak==0) { // eger siparis ise.
                        if (modDeclare.SiparisiBakiyeydenDusme == 0) {
                            modDeclare.DblBakiye = modDeclare.DblBakiye + modDeclare.DblGenelToplam;
                            UtilBlt.executeQueryLocal(sql, getApplicationContext());
                        }
                    }
                    else if (modDeclare.SatisSekliSicak == 1)
                    {
                        modDeclare.DblBakiye = modDeclare.DblBakiye + modDeclare.DblGenelToplam;
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                    else if (modDeclare.SatisSekliSicak == 3){
                        modDeclare.DblBakiye = modDeclare.DblBakiye + modDeclare.DblGenelToplam;
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }

                if (modDeclare.SatisSekliSicak == 5){
                    if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                        modDeclare.DblBakiye = modDeclare.DblBakiye - modDeclare.DblGenelToplam;
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }
                }
            }
        }

        sql = "";
        if (modDeclare.SatisSekliSicak == 1)
            sql = "Select * From SatisAra ";
        if (modDeclare.SatisSekliSicak == 5)
            sql = "Select * From AlisAra ";
        if (modDeclare.SatisSekliSicak == 4)
            sql = "Select * From DepoAra ";
        if (modDeclare.SatisSekliSicak == 3)
            sql = "Select * From irsaliyeAra ";
        if (modDeclare.SatisSekliSicak == 0)
            sql = "Select * From SiparisAra ";

        Cursor Ara = UtilBlt.readSqliteTableReturnCursor(sql ,getApplicationContext());


        if(modDeclare.SiparisGonderenForm == 0){
            String SürüşNo = modDeclare.Plno;
            UtilBlt.Tarih().replace(".","");
            Saat = UtilBlt.Saat();
            YazilacakTarih = UtilBlt.Tarih();
            if((modDeclare.DblGenelToplam == modDeclare.DblNakitMiktar) && (modDeclare.DblGenelToplam == modDeclare.GenelTahsilat))
                FaturaSekli =  1;
            else FaturaSekli = 0;

        }
        String txtDurum = "";
        if ((modDeclare.VadeSekli == 0) || (modDeclare.VadeSekli == 4)) {
            txtDurum = "P";
        }
        if ((modDeclare.VadeSekli == 1)||(modDeclare.VadeSekli == 5)) {
            txtDurum = "C";
        }
        if (modDeclare.VadeSekli == 2) {
            txtDurum = "V";
        }
        if (modDeclare.VadeSekli == 3) {
            txtDurum = "K";
        }

        int intFaturaKayitSayisi = 0, intFatSatirSayisi = 0; //intFaturaKayitSayisi : promosyon satırları da dahil satır sayısı, intFatSatirSayisi : faturadaki ürün satırı sayısı

        while(Ara.moveToNext()){
            modDeclare.txtStokKod = Ara.getString(0);
            modDeclare.txtStokAd = Ara.getString(1);
            modDeclare.txtStokBirimAd = Ara.getString(2);
            modDeclare.LngStokBirimKatSayi = Ara.getDouble(3);
            modDeclare.DblSatisFiyati = Ara.getDouble(4);
            modDeclare.Lngiskonto1 = Ara.getDouble(5);
            modDeclare.Lngiskonto2 = Ara.getDouble(6);
            modDeclare.Lngiskonto3 = Ara.getDouble(7);
            modDeclare.Dbliskonto1Tutar = Ara.getDouble(8);
            modDeclare.Dbliskonto2Tutar = Ara.getDouble(9);
            modDeclare.Dbliskonto3Tutar = Ara.getDouble(10);
            modDeclare.intKdv = Ara.getInt(11);
            modDeclare.DblKdvTutar = Ara.getDouble(12);
            modDeclare.DblGenelSatisFiyati = Ara.getDouble(13);
            double DblMiktar = Ara.getDouble(14);
            modDeclare.DblSatisTutar = Ara.getDouble(15);
            modDeclare.txtStokOzelKod5 = Ara.getString(16);
            modDeclare.LngVerilenPromosyon = Ara.getLong(17);
            double DblPromosyonSatisFiyati = Ara.getDouble(18);
            int intPromosyonKdv = Ara.getInt(19);
            modDeclare.DblPromosyonindirimTutar = Ara.getDouble(20);
            intFaturaKayitSayisi++;intFatSatirSayisi++;
            modDeclare.Dbliskonto6Tutar = Ara.getDouble(Ara.getColumnIndex("Dbliskonto6Tutar"));
            modDeclare.Lngiskonto6 = Ara.getDouble(Ara.getColumnIndex("intiskonto6"));

            if (modDeclare.LngVerilenPromosyon > 0) //promosyon için ekstra bir satır ekleniyordu.
                intFaturaKayitSayisi++;


            if ((modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 3) || (modDeclare.SatisSekliSicak == 4) || (modDeclare.SatisSekliSicak == 5)) {
                modDeclare.txtPromosyonAdGenel = Ara.getString(21);
                modDeclare.Lngiskonto4 = Ara.getDouble(22);
                modDeclare.Lngiskonto5 = Ara.getDouble(23);
                modDeclare.Dbliskonto4Tutar = Ara.getDouble(24);
                modDeclare.Dbliskonto5Tutar = Ara.getDouble(25);
                int VadeGunu = Ara.getInt(26);
                int Promosyon = Ara.getInt(27);
                String txtikinciBirimAd = Ara.getString(29);
                long DblPaketSayisi = Ara.getLong(30);
                long DblPaketKoliSayisi = Ara.getLong(31);
                String txtSonKullanTarih = "";
                if (modDeclare.SatisSekliSicak == 5) {
                    txtBozukIadeSebebi = Ara.getString(38);
                    txtSonKullanTarih = Ara.getString(Ara.getColumnIndex("txtSonKullanTarih"));

                }

                String SiparisNo = Ara.getString(Ara.getColumnIndex("SiparisNo"));
                String SiparisSira = Ara.getString(Ara.getColumnIndex("SiparisSira"));
                String SiparisTarihi = Ara.getString(Ara.getColumnIndex("SiparisTarihi"));
                String SiparisIncKeyNo = Ara.getString(Ara.getColumnIndex("SiparisIncKeyNo"));
                UtilBlt.executeQueryLocal("UPDATE BekleyenSiparis SET TeslimMiktar = TeslimMiktar + '" + DblMiktar + "' WHERE SipIncKeyNo = " + SiparisIncKeyNo, FrmSatis.this);

                if (modDeclare.SatisSekliSicak == 1) {

                    sql = "INSERT INTO SatisDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "'," +
                            "'" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "'," +
                            "'" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','" + SiparisNo + "','" + SiparisTarihi + "','" + SiparisSira + "','" + SiparisIncKeyNo + "','" + GUID + "','" + sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama"))) + "')";
                }
                if (modDeclare.SatisSekliSicak == 5) {

                    if ((modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) && (UtilBlt.BozukIadeSebebimi(txtBozukIadeSebebi, this))) {
                        sql = "INSERT INTO StokIadeCihaz " +
                                "(txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                                "LngBirimKatSayi, DblSatisFiyati, intKdv, DblKdvTutar, " +
                                "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                                "LngSaticiKod, txtTarih, txtSaat,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih)" +
                                " VALUES " +
                                "('" + modDeclare.YazilacakFaturaSeri + "', " +
                                "'" + modDeclare.txtBirebirNo + "', '" + modDeclare.txtStokKod + "', '" + sqlMetin(modDeclare.txtStokAd) + "'," +
                                " '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                                modDeclare.DblSatisFiyati + ", " + modDeclare.intKdv + ", " + modDeclare.DblKdvTutar + ", " +
                                modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                                modDeclare.LngGirdiDepoNo + "," +
                                " '" + YazilacakTarih + "', '" + Saat + "','" + modDeclare.txtMusteriKod + "','" + modDeclare.txtAnaCariKod + "'," +
                                "'" + txtBozukIadeSebebi + "',1,'"+txtSonKullanTarih+"')";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());

                        sql = "UPDATE Satici SET txtBirebirNo = '" + String.valueOf(Long.valueOf(modDeclare.txtBirebirNo) + 1) + "'";
                        UtilBlt.executeQueryLocal(sql, getApplicationContext());
                    }

                    sql = "INSERT INTO AlisDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,txtIadeSebebKod,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,txtSonKullanTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + txtBozukIadeSebebi + "','" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','"+txtSonKullanTarih+"','"+SiparisNo+"','"+SiparisTarihi+"','"+SiparisSira+"','"+SiparisIncKeyNo+"','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }

                if (modDeclare.SatisSekliSicak == 4) {
                    sql = "INSERT INTO DepoDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + YazilacakTarih + " - " + Saat + "','"+SiparisNo+"','"+SiparisTarihi+"','"+SiparisSira+"','"+SiparisIncKeyNo+"','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }
                if (modDeclare.SatisSekliSicak == 3) {

                    sql = "INSERT INTO irsaliyeDetayCihaz " +
                            "(txtFaturaSeri, txtFaturaNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKOd, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            "'" + sqlMetin(modDeclare.txtPromosyonAdGenel) + "', " + modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','"+SiparisNo+"','"+SiparisTarihi+"','"+SiparisSira+"','"+SiparisIncKeyNo+"','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }

            }

            if (modDeclare.SatisSekliSicak == 0) {//sipariş defteri ise

                modDeclare.Lngiskonto4 = Ara.getDouble(21);
                modDeclare.Lngiskonto5 = Ara.getDouble(22);
                modDeclare.Dbliskonto4Tutar = Ara.getDouble(23);
                modDeclare.Dbliskonto5Tutar = Ara.getDouble(24);
                int VadeGunu = Ara.getInt(25);
                int Promosyon = Ara.getInt(26);
                String txtikinciBirimAd = Ara.getString(28);
                long DblPaketSayisi = Ara.getLong(29);
                long DblPaketKoliSayisi = Ara.getLong(30);

                if (modDeclare.SiparisGonderenForm == 0) {

                    sql = "INSERT INTO SiparisDetayCihaz " +
                            "(txtSiparisSeri, txtSiparisNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','" + GUID + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }

                if (modDeclare.SiparisGonderenForm == 1) { //Eski siparişi güncelle ise eski siparişin seri, numara ve Guid'i ile yazıyoruz
                    sql = "INSERT INTO SiparisDetayCihaz " +
                            "(txtSiparisSeri, txtSiparisNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, " +
                            "Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, " +
                            "DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, " +
                            "intPromosyonKdv, DblPromosyonTutar, LngSaticiKod, " +
                            "intiskonto4, intiskonto5, " +
                            "Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,BelgeGuid,txtAciklama) VALUES " +
                            "('" + modDeclare.txtSiparisSeri + "', '" + modDeclare.txtSiparisNo + "', '" + modDeclare.txtStokKod + "', " +
                            "'" + sqlMetin(modDeclare.txtStokAd) + "', '" + modDeclare.txtStokBirimAd + "', " + modDeclare.LngStokBirimKatSayi + ", " +
                            modDeclare.DblSatisFiyati + ", " + modDeclare.Lngiskonto1 + ", " + modDeclare.Lngiskonto2 + ", " + modDeclare.Lngiskonto3 + ", " +
                            modDeclare.Dbliskonto1Tutar + ", " + modDeclare.Dbliskonto2Tutar + ", " + modDeclare.Dbliskonto3Tutar + ", " + modDeclare.intKdv + ", " +
                            modDeclare.DblKdvTutar + ", " + modDeclare.DblGenelSatisFiyati + ", " + DblMiktar + ", " + modDeclare.DblSatisTutar + ", " +
                            "'" + modDeclare.txtStokOzelKod5 + "', " + modDeclare.LngVerilenPromosyon + ", " + DblPromosyonSatisFiyati + ", " +
                            intPromosyonKdv + ", " + modDeclare.DblPromosyonindirimTutar + ", " + modDeclare.LngGirdiDepoNo + ", " +
                            modDeclare.Lngiskonto4 + ", " + modDeclare.Lngiskonto5 + ", " +
                            modDeclare.Dbliskonto4Tutar + ", " + modDeclare.Dbliskonto5Tutar + ", " + VadeGunu + ", " + Promosyon + ", " + modDeclare.intStokKod + ", " +
                            "'" + txtikinciBirimAd + "', " + DblPaketSayisi + ", " + DblPaketKoliSayisi + ",'" + modDeclare.Lngiskonto6 + "','" + modDeclare.Dbliskonto6Tutar + "','" + modDeclare.txtMusteriKod + "','" + YazilacakTarih + " - " + Saat + "','" + Ara.getInt(Ara.getColumnIndex("KosulSecenegi")) + "','" + modDeclare.EskiSiparisBelgeGuid + "','"+sqlMetin(Ara.getString(Ara.getColumnIndex("txtAciklama")))+"')";
                }
            }

            UtilBlt.executeQueryLocal(sql , getApplicationContext());

        }

        //MASTER
        if (modDeclare.SatisSekliSicak == 1) {

            sql = "INSERT INTO SatisMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, intResmi, txtAnaCariKod, txtAnaCariUnvan,KayitSayisi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,txtAciklama,EBelgeGuid,EBelgeNo,BelgeTuru,txtVadeTarihi)" +
                    " VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", " + modDeclare.Faturairsaliye + ", " +
                    "'" + modDeclare.txtAnaCariKod + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+intFatSatirSayisi+"','"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"','"+sqlMetin(modDeclare.YazilacakAciklama)+"','"+GUID+"','"+modDeclare.txtBelgeYazilacakEFaturaNo+"','"+modDeclare.AltBelgeTuruKisit+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";
        }
        if (modDeclare.SatisSekliSicak == 5) {
            sql = "INSERT INTO AlisMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, intResmi, txtAnaCariKod, txtAnaCariUnvan, DblAltIskontoOran, DblAltIskontoTutar,Dbliskonto6TutarGenel,Gonderildi,Yazdirildi,AsilKayitSayisi,txtAciklama,AlisFaturasimi,BelgeTuru,BelgeGuid,txtVadeTarihi) VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", " + modDeclare.Faturairsaliye + ", " +
                    "'" + modDeclare.txtAnaCariKod + "', '" + sqlMetin(modDeclare.txtAnaCariUnvan) + "', " +
                    modDeclare.DblGeneliskontoOrani + ", " + modDeclare.DblGeneliskontoTutari + ",'"+modDeclare.Dbliskonto6TutarGenel+"',0,0,'"+KayitSayisi+"','"+sqlMetin(modDeclare.YazilacakAciklama)+"','0','"+modDeclare.AltBelgeTuruKisit+"','"+GUID+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";
        }
        if (modDeclare.SatisSekliSicak == 4) {
            modDeclare.Faturairsaliye = 0;
            sql = "INSERT INTO DepoMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, intResmi, intGirisDepoKod, intCikisDepoKod, intDepoislemi, Gonderildi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,txtAciklama,BelgeUid) VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.PlasiyerKoduAna + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", " + modDeclare.Faturairsaliye + ", " +
                    modDeclare.GirisDepoKod + ", " + modDeclare.CikisDepoKod + ", " + modDeclare.Depoislemi + ", 0,'"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"','"+sqlMetin(modDeclare.YazilacakAciklama)+"','"+GUID+"')";
        }

        if (modDeclare.SatisSekliSicak == 3) {

            sql = "INSERT INTO irsaliyeMasterCihaz " +
                    "(txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, " +
                    "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                    "DblGenelToplam, LngSaticiKod, txtTarih, " +
                    "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                    "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                    "intMusteriKod, txtFirmaKod, txtFirmaUnvan, txtFirmaAdres1, txtFirmaAdres2, " +
                    "txtFirmaVergiDairesi, txtFirmaVergiNo, intResmi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,Gonderildi,txtAciklama,EBelgeGuid,EBelgeResmiNo,BelgeTuru,txtVadeTarihi)" +
                    " VALUES " +
                    "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                    "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                    modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                    modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                    modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                    modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                    "'" + Saat + "', " + modDeclare.Faturairsaliye + ", " + modDeclare.DblKdvTutar1 + ", " +
                    modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                    "" + modDeclare.DblKdvTutar4 + ", 0, " +
                    "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                    modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                    modDeclare.intMusteriKod + ", '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "', '" + sqlMetin(modDeclare.txtFirmaAdres1) + "', " +
                    "'" + sqlMetin(modDeclare.txtFirmaAdres2) + "', '" + modDeclare.txtFirmaVergiDaire + "', " +
                    "'" + modDeclare.txtFirmaVergiNo + "', " + modDeclare.Faturairsaliye + ",'"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"',0,'"+sqlMetin(modDeclare.YazilacakAciklama)+"','"+GUID+"','"+YazilacakResmiIrsaliyeNumara+"','"+modDeclare.AltBelgeTuruKisit+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";

        }
        //SIPARIS MASTER
        if (modDeclare.SatisSekliSicak == 0) {
            if (modDeclare.SiparisGonderenForm == 0)
                sql = "INSERT INTO SiparisMasterCihaz " +
                        "(txtSiparisSeri, txtSiparisNo, txtMusteriKod, txtMusteriUnvan, " +
                        "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                        "DblGenelToplam, LngSaticiKod, txtTarih, " +
                        "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                        "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                        "intMusteriKod, txtAciklama,KayitSayisi,txtAnaCariKod,txtAnaCariUnvan,txtSiparisTeslimTarihi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,intResmi,BelgeTuru,BelgeGuid,txtVadeTarihi) VALUES " +
                        "('" + modDeclare.YazilacakFaturaSeri + "', '" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtMusteriKod + "', " +
                        "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                        modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                        modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                        modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                        modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                        "'" + Saat + "', " + FaturaSekli + ", " + modDeclare.DblKdvTutar1 + ", " +
                        modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                        "" + modDeclare.DblKdvTutar4 + ", " + 0 + ", " +
                        "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                        modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                        modDeclare.intMusteriKod + ", " + "'" + sqlMetin(modDeclare.YazilacakAciklama) + "'"+",'"+intFatSatirSayisi+"','"+modDeclare.txtAnaCariKod+"','"+sqlMetin(modDeclare.txtAnaCariUnvan)+"','"+modDeclare.SiparisTeslimTarihi+"','"+modDeclare.Dbliskonto6TutarGenel+"',0,'"+KayitSayisi+"','"+modDeclare.Faturairsaliye+"','"+modDeclare.AltBelgeTuruKisit+"','"+GUID+"','"+modDeclare.TemsilcininGirdigiVadeTarihi+"')";

            if (modDeclare.SiparisGonderenForm == 1)
                sql = "INSERT INTO SiparisMasterCihaz " +
                        "(txtSiparisSeri, txtSiparisNo, txtMusteriKod, txtMusteriUnvan, " +
                        "Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, DblPromosyonTutarGenel, " +
                        "DblGenelToplam, LngSaticiKod, txtTarih, " +
                        "txtSaat, intFaturaSekli, DblKdvTutar1, DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, " +
                        "intiptal, intSatisSekli, Dbliskonto4TutarGenel, Dbliskonto5TutarGenel, Vade, " +
                        "intMusteriKod, txtAciklama,KayitSayisi,txtAnaCariKod,txtAnaCariUnvan,txtSiparisTeslimTarihi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,intResmi,BelgeTuru,BelgeGuid,txtVadeTarihi) VALUES " +
                        "('" + modDeclare.txtSiparisSeri + "', '" + modDeclare.txtSiparisNo + "', '" + modDeclare.txtMusteriKod + "', " +
                        "'" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " + modDeclare.Dbliskonto1TutarGenel + ", " +
                        modDeclare.Dbliskonto2TutarGenel + ", " + modDeclare.Dbliskonto3TutarGenel + ", " +
                        modDeclare.DblKdvTutarGenel + ", " + modDeclare.DblSatisTutarGenel + ", " +
                        modDeclare.DblPromosyonindirimTutarGenel + ", " + modDeclare.DblGenelToplam + ", " +
                        modDeclare.LngGirdiDepoNo + ", '" + YazilacakTarih + "', " +
                        "'" + Saat + "', " + FaturaSekli + ", " + modDeclare.DblKdvTutar1 + ", " +
                        modDeclare.DblKdvTutar2 + ", " + modDeclare.DblKdvTutar3 + ", " +
                        "" + modDeclare.DblKdvTutar4 + ", " + 0 + ", " +
                        "'" + txtDurum + "', " + modDeclare.Dbliskonto4TutarGenel + ", " +
                        modDeclare.Dbliskonto5TutarGenel + ", " + modDeclare.VadeGunu + ", " +
                        modDeclare.intMusteriKod + ", " + "'" + sqlMetin(modDeclare.YazilacakAciklama) + "'"+",'"+intFatSatirSayisi+"','"+modDeclare.txtAnaCariKod+"','"+sqlMetin(modDeclare.txtAnaCariUnvan)+"','"+YazilacakSiparisTeslimTarihi+"','"+modDeclare.Dbliskonto6TutarGenel+"','"+modDeclare.intYazdirildi+"','"+KayitSayisi+"','"+modDeclare.Faturairsaliye+"','"+modDeclare.AltBelgeTuruKisit+"','"+modDeclare.EskiSiparisBelgeGuid+"','"+modDeclare.EskiSiparisTemsilcininGirdigiVadeTarihi+"')";

        }
       UtilBlt.executeQueryLocal(sql, getApplicationContext());

        if ((modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 3) || (modDeclare.SatisSekliSicak == 4)  || (modDeclare.SatisSekliSicak == 5)) {

            //Barkod loglarını belge tipi ve Guid'i ile kalıcı log tablosuna aktarıyoruz.
            UtilBlt.executeQueryLocal("INSERT INTO UrunBulmaLog(txtStokKod, txtOkunanBarkod, DblMiktar,Zaman,BelgeTip,BelgeUid,IslemTip) SELECT txtStokKod, txtOkunanBarkod, DblMiktar,Zaman,'" + modDeclare.SatisSekliSicak + "','" + GUID + "',IslemTip FROM UrunBulmaLogTra", FrmSatis.this);
        }

        if (modDeclare.SatisSekliSicak == 1) {

            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'SATIS', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
        }

        if (modDeclare.SatisSekliSicak == 3) {
            if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'IRSALIYE', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
            } else {
                sql = "INSERT INTO ZiyaretCihaz " +
                        "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                        ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                        ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                        " VALUES " +
                        "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                        "'TASIMA', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                        "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                        "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                        "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
            }
        }
        if ((modDeclare.SatisSekliSicak == 0) && (modDeclare.SiparisGonderenForm == 0)) {
            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'SIPARIS', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
        }

        if (modDeclare.SatisSekliSicak == 5) {
            sql = "INSERT INTO ZiyaretCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati" +
                    ", LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo" +
                    ", txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi)" +
                    " VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'IADE ALIS', '" + Saat + "', " + modDeclare.LngGirdiDepoNo + ", " +
                    "'" + YazilacakTarih + "', '" + modDeclare.YazilacakFaturaSeri + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', '" + modDeclare.txtAnaCariKod + "', " +
                    "'" + sqlMetin(modDeclare.txtAnaCariUnvan) + "','"+modDeclare.DblGenelToplam+"','"+modDeclare.GpsDurumu+"','"+modDeclare.GpsHesaplananMesafe+"','"+modDeclare.DblGirilenLatitudeYazilacak+"','"+modDeclare.DblGirilenLongitudeYazilacak+"',0)";
        }
        if  ((modDeclare.SiparisGonderenForm !=1) && (modDeclare.SatisSekliSicak !=4))
            UtilBlt.executeQueryLocal(sql, getApplicationContext());

        if (modDeclare.SatisSekliSicak == 3) {
            long irsaliyeNo_=Long.valueOf(modDeclare.YazilacakFaturaNo);



            if(modDeclare.IrsaliyeKalemAdedi == 0)
                irsaliyeNo_++;
            else {
                if(intFaturaKayitSayisi < modDeclare.IrsaliyeKalemAdedi)
                    irsaliyeNo_ += 1;
                if((intFaturaKayitSayisi >= modDeclare.IrsaliyeKalemAdedi)&&(intFaturaKayitSayisi < (modDeclare.IrsaliyeKalemAdedi*2)))
                    irsaliyeNo_ += 2;
                if((intFaturaKayitSayisi >= (modDeclare.IrsaliyeKalemAdedi*2))&&(intFaturaKayitSayisi < (modDeclare.IrsaliyeKalemAdedi*3)))
                    irsaliyeNo_ += 3;
                if((intFaturaKayitSayisi >= (modDeclare.IrsaliyeKalemAdedi*3))&&(intFaturaKayitSayisi < (modDeclare.IrsaliyeKalemAdedi*4)))
                    irsaliyeNo_ += 4;
                if((intFaturaKayitSayisi >= (modDeclare.IrsaliyeKalemAdedi*4))&&(intFaturaKayitSayisi <= (modDeclare.IrsaliyeKalemAdedi*5)))
                    irsaliyeNo_ += 5;
            }

            String irsaliyeNo = String.valueOf(irsaliyeNo_);

            if((modDeclare.EIrsaliyeVar == 1) || (modDeclare.EgeTavEIrsaliyeVar == 1)){

                if(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
                    UtilBlt.executeQueryLocal("UPDATE EIrsaliyeResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.EIrsaliyeTasimaSeri+"'",this);
                }
                else if(modDeclare.EIrsaliyeVar == 1){
                    UtilBlt.executeQueryLocal("UPDATE EIrsaliyeResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.EIrsaliyeFirmaSeri+"'",this);
                }
            }


            if ((modDeclare.EIrsaliyeVar != 1) && ((modDeclare.EgeTavBayisidir != 1) || (modDeclare.EgeTavEIrsaliyeVar != 1) || (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")))) {
                if(modDeclare.TireSutHataliUrunGirisi == 0)
                {
                    sql = "UPDATE Satici Set  txtirsaliyeNo = '" + irsaliyeNo + "'";
                    modDeclare.txtirsaliyeSeri = modDeclare.YazilacakFaturaSeri;
                    modDeclare.txtirsaliyeNo = irsaliyeNo;
                }
                else {
                    sql = "UPDATE Satici SET txtBirebirNo = '" + irsaliyeNo + "'";
                    modDeclare.txtBirebirNo = String.valueOf(Long.valueOf(modDeclare.txtBirebirNo) + 1);
                }

            }
            else{
                sql = "UPDATE Satici Set  EIrsaliyeNo = '" + irsaliyeNo + "'";
                modDeclare.EIrsaliyeNoSatici = irsaliyeNo;
            }
            UtilBlt.executeQueryLocal(sql, getApplicationContext());

            if(modDeclare.IrsaliyeCariHareketeYaz == 1)
                UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz " +
                        "(txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, " +
                        "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi )  " +
                        "VALUES " +
                        "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                        "'" + UtilBlt.TarihCevirSql(YazilacakTarih) + "', " +
                        "'" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(YazilacakTarih, modDeclare.VadeGunu, FrmSatis.this)) + "', " +
                        "'" + modDeclare.YazilacakFaturaNo.trim() + "', 'IRSALIYE', " + modDeclare.DblGenelToplam + ", 0, " + modDeclare.PlasiyerKoduAna + ",'" + modDeclare.PlasiyerKoduAna + "','" + sqlMetin(modDeclare.PlasiyerAdAna) + "') ", FrmSatis.this);
        }


        if ((modDeclare.SatisSekliSicak == 1) && (modDeclare.Faturairsaliye == 1)) {

            if(modDeclare.intEfaturaMusterisimi == 1)
            {
                UtilBlt.executeQueryLocal("UPDATE EFaturaResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.GIBEFaturaSeri+"'",FrmSatis.this);
            }else
            {
                UtilBlt.executeQueryLocal("UPDATE EFaturaResmiNumara SET NUMARA = NUMARA +1 WHERE SERI = '"+modDeclare.GIBEArsivSeri+"'",FrmSatis.this);
            }
        }



        if(modDeclare.OnlineGonderimVar == 1) {

            if ((modDeclare.SatisSekliSicak == 0) || (modDeclare.SatisSekliSicak == 1) || (modDeclare.SatisSekliSicak == 5) || (modDeclare.SatisSekliSicak == 4) ||(modDeclare.SatisSekliSicak == 3)) {
                if (UtilBlt.OnlineGonderimYap(modDeclare.SatisSekliSicak, modDeclare.YazilacakFaturaNo, modDeclare.YazilacakFaturaSeri, getApplicationContext(), modDeclare.ConnectionStringUzak)) {
                    modDeclare.Gonderildi = "1";
                    BildirimGoster(1);
                } else {
                    modDeclare.Gonderildi = "0";
                    BildirimGoster(0);
                }
            }
        }
        else
            modDeclare.Gonderildi = "0";


        if (modDeclare.SatisSekliSicak == 5) {

            if(modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1){
                UtilBlt.executeQueryLocal("UPDATE Satici Set  txtirsaliyeNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'" ,getApplicationContext());
                modDeclare.txtirsaliyeSeri = modDeclare.YazilacakFaturaSeri;
                modDeclare.txtirsaliyeNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            }
            else {
                UtilBlt.executeQueryLocal("UPDATE Satici Set  txtIadeFaturaNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'", getApplicationContext());
                modDeclare.IadeFaturaSeriSatici = modDeclare.YazilacakFaturaSeri;
                modDeclare.IadeFaturaNoSatici = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            }

            if (modDeclare.OnlineGonderimVar == 1){
                UtilBlt.executeQueryLocal("UPDATE AlisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'IADE ALIS'", getApplicationContext());
            }
        }
        if (modDeclare.SatisSekliSicak == 1) {

            long irsaliyeNo_=Long.valueOf(modDeclare.YazilacakFaturaNo);

            modDeclare.FaturaKalemAdedi = UtilBlt.FaturaKalemAdediBul(this);

            if(modDeclare.FaturaKalemAdedi == 0)
                irsaliyeNo_++;

            else {
                if(intFaturaKayitSayisi < modDeclare.FaturaKalemAdedi)
                    irsaliyeNo_ += 1;
                if((intFaturaKayitSayisi >= modDeclare.FaturaKalemAdedi)&&(intFaturaKayitSayisi < (modDeclare.FaturaKalemAdedi*2)))
                    irsaliyeNo_ += 2;
                if((intFaturaKayitSayisi >= (modDeclare.FaturaKalemAdedi*2))&&(intFaturaKayitSayisi < (modDeclare.FaturaKalemAdedi*3)))
                    irsaliyeNo_ += 3;
                if((intFaturaKayitSayisi >= (modDeclare.FaturaKalemAdedi*3))&&(intFaturaKayitSayisi < (modDeclare.FaturaKalemAdedi*4)))
                    irsaliyeNo_ += 4;
                if((intFaturaKayitSayisi >= (modDeclare.FaturaKalemAdedi*4))&&(intFaturaKayitSayisi <= (modDeclare.FaturaKalemAdedi*5)))
                    irsaliyeNo_ += 5;
            }

            String faturaNo = String.valueOf(irsaliyeNo_);

            if(modDeclare.Faturairsaliye==1) {

                if((modDeclare.OtomatikEFaturaEArsivVar == 1) || (modDeclare.EArsivModuluVar == 1)){
                    sql = "UPDATE Satici SET EFaturaNo = '" + faturaNo + "' ";
                    modDeclare.EFaturaSeriSatici = modDeclare.YazilacakFaturaSeri;
                    modDeclare.EFaturaNoSatici = faturaNo;
                }
                else {
                    sql = "UPDATE Satici SET txtFaturaNo = '" + faturaNo + "'";
                    modDeclare.txtFaturaSeriDosya = modDeclare.YazilacakFaturaSeri;
                    modDeclare.txtFaturaNoDosya = faturaNo;
                }

                UtilBlt.executeQueryLocal(sql, getApplicationContext());

            }
            if (modDeclare.Faturairsaliye==0) {

                UtilBlt.executeQueryLocal("UPDATE Satici Set  txtirsFaturaNo  = '" + faturaNo + "'", getApplicationContext());
                modDeclare.GrFaturaNo = faturaNo;
            }

            if (modDeclare.OnlineGonderimVar == 1){
                UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + ", KayitSayisi = 0 WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'SATIS'", getApplicationContext());
            }

            UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, " +
                    "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi )  VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'" + UtilBlt.TarihCevirSql(YazilacakTarih) + "', '" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(YazilacakTarih, modDeclare.VadeGunu, FrmSatis.this)) + "', " +
                    "'" + modDeclare.YazilacakFaturaNo + "', " +
                    "'SATIS FATURASI', " + modDeclare.DblGenelToplam + ", 0, " + modDeclare.PlasiyerKoduAna + ",'" + modDeclare.PlasiyerKoduAna + "','" + sqlMetin(modDeclare.PlasiyerAdAna) + "') ", FrmSatis.this);
        }


        if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            if ((modDeclare.SatisSekliSicak == 5) && (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 1)) {

                if(modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1){
                    UtilBlt.executeQueryLocal("UPDATE Satici Set  txtirsaliyeNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'" ,getApplicationContext());
                    modDeclare.txtirsaliyeSeri = modDeclare.YazilacakFaturaSeri;
                    modDeclare.txtirsaliyeNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
                }
                else {
                    UtilBlt.executeQueryLocal("UPDATE Satici Set  txtIadeFaturaNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'", getApplicationContext());
                    modDeclare.IadeFaturaSeriSatici = modDeclare.YazilacakFaturaSeri;
                    modDeclare.IadeFaturaNoSatici = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
                }

                UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihazToplam",getApplicationContext());

                UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihazToplam " +
                        "Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, " +
                        "SUm(DblSatisFiyati * intSatisMiktar) / Sum(intSatisMiktar), " +
                        "intKdv, Sum(DblKdvTutar * intSatisMiktar) / SUM(intSatisMiktar) As DblKdvTutar, " +
                        "Sum(DblSonSatisFiyat * intSatisMiktar) / Sum(intSatisMiktar), " +
                        "Sum(intSatisMiktar) AS intSatisMiktar, " +
                        "Sum(DblSatisTutar * intSatisMiktar) / Sum(intSatisMiktar) As DblSatisTutar, " +
                        "LngSaticiKod, '" + YazilacakTarih + "' AS txtTarih, " +
                        "'" + Saat + "' AS txtSaat, 0 AS intStokKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih " +
                        "From StokIadeCihaz " +
                        "GROUP BY txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, intKdv, LngSaticiKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihaz",getApplicationContext());
                UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihaz " +
                        "Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, " +
                        "DblSatisFiyati, intKdv, DblKdvTutar, " +
                        "DblSonSatisFiyat, " +
                        "intSatisMiktar, " +
                        "DblSatisTutar, " +
                        "LngSaticiKod, txtTarih, " +
                        "txtSaat, 0 AS intStokKod,txtMusteriKod,txtAnaCariKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih " +
                        "From StokIadeCihazToplam ", getApplicationContext());
            }
        }

        if ((modDeclare.SatisSekliSicak == 3) && (modDeclare.OnlineGonderimVar == 1)){
            UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
            UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND (txtZiyaretSebebi = 'IRSALIYE' OR txtZiyaretSebebi = 'TASIMA')", getApplicationContext());
        }
        if ((modDeclare.SatisSekliSicak == 0)&& (modDeclare.SiparisGonderenForm == 0)) {

            UtilBlt.executeQueryLocal("UPDATE Satici Set  txtSiparisNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1) + "'", getApplicationContext());
            modDeclare.txtSiparisSeri = modDeclare.YazilacakFaturaSeri;
            modDeclare.txtSiparisNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            if (modDeclare.OnlineGonderimVar == 1){
                UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + ", KayitSayisi = 0 WHERE txtSiparisNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());
            }
        }

        if ((modDeclare.SatisSekliSicak == 0)&& (modDeclare.SiparisGonderenForm == 1) && (modDeclare.OnlineGonderimVar == 1)) {

            UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + ", KayitSayisi = 0 WHERE txtSiparisNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());
            UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtEvrakNo = '" + modDeclare.YazilacakFaturaNo + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());

        }

        if ((modDeclare.SatisSekliSicak == 4)) {

            UtilBlt.executeQueryLocal("UPDATE Satici Set  txtBirebirNo = '" + String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1)+ "'", getApplicationContext());
            modDeclare.txtBirebirSeri = modDeclare.YazilacakFaturaSeri;
            modDeclare.txtBirebirNo = String.valueOf(Long.valueOf(modDeclare.YazilacakFaturaNo) + 1);
            if (modDeclare.OnlineGonderimVar == 1)
                UtilBlt.executeQueryLocal("UPDATE DepoMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + " WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", getApplicationContext());

        }

        if ((modDeclare.SatisSekliSicak == 0)) {
            UtilBlt.executeQueryLocal("INSERT INTO CariHarCihaz " +
                    "(txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, " +
                    "txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi )  VALUES " +
                    "('" + modDeclare.txtMusteriKod + "', '" + sqlMetin(modDeclare.txtMusteriUnvan1) + "', " +
                    "'" + UtilBlt.TarihCevirSql(YazilacakTarih) + "', " +
                    "'" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(YazilacakTarih, modDeclare.VadeGunu, FrmSatis.this)) + "', " +
                    "'" + modDeclare.YazilacakFaturaNo.trim() + "', " +
                    "'SIPARIS', " + modDeclare.DblGenelToplam + ", 0, " + modDeclare.PlasiyerKoduAna + ",'" + modDeclare.PlasiyerKoduAna + "','" + sqlMetin(modDeclare.PlasiyerAdAna) + "') ", FrmSatis.this);
        }



        if (modDeclare.SiparisGonderenForm != 1) { //siparişten geliyorsak setyapmıyoruz
            String txtYeniZiyaretKaydi;
            if (modDeclare.SatisSekliSicak != 3) {
                if (modDeclare.ZiyaretKaydi.trim().length() < 1)
                    txtYeniZiyaretKaydi = "S";
                else if (modDeclare.ZiyaretKaydi.indexOf("S") != -1)
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim();
                else
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim() + "S";
            } else {
                if (modDeclare.ZiyaretKaydi.trim().length() < 1)
                    txtYeniZiyaretKaydi = "I";
                else if (modDeclare.ZiyaretKaydi.indexOf("I") != -1)
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim();
                else
                    txtYeniZiyaretKaydi = modDeclare.ZiyaretKaydi.trim() + "I";
            }

            UtilBlt.executeQueryLocal("UPDATE MusteriSatis Set ZiyaretKaydi = '" + txtYeniZiyaretKaydi + "' Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'",getApplicationContext());
            if(!modDeclare.txtAnaCariKod.trim().equalsIgnoreCase(""))
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis Set ZiyaretKaydi = '" + txtYeniZiyaretKaydi + "' Where ltrim(rtrim(txtMusteriKod)) = '" + modDeclare.txtAnaCariKod.trim() + "'",getApplicationContext());

            modDeclare.ZiyaretKaydi = txtYeniZiyaretKaydi;
            dialogFatNo.dismiss();

            Cursor C = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetAra", FrmSatis.this);
            int belgeTuru=0;


            if(C.getCount() > 0){
                C = UtilBlt.readSqliteTableReturnCursor("SELECT CASE WHEN DblMiktar < 0 THEN 'G' ELSE 'C' END AS 'GC',COUNT(txtStokKodu) from EmanetAra GROUP BY CASE WHEN DblMiktar < 0 THEN 'G' ELSE 'C' END",FrmSatis.this);

                while(C.moveToNext()){
                    if(C.getString(0).equalsIgnoreCase("C"))
                        belgeTuru = 1;
                    else
                        belgeTuru = 2;

                    String belgeNo = UtilBlt.Tarih().replace(".","")+UtilBlt.Saat().replace(":","");

                    UtilBlt.executeQueryLocal("INSERT INTO EmanetMaster(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtTarih,txtSaat,txtMusteriKodu,txtAnaCariKodu,intKalemSayisi,txtBagFaturaNo,txtBagBelgeTuru) VALUES('"+modDeclare.txtFaturaSeriDosya+"','"+belgeNo+"','"+belgeTuru+"','1','"+UtilBlt.Tarih()+"','"+UtilBlt.Saat()+"','"+modDeclare.txtMusteriKod+"','"+modDeclare.txtAnaCariKod+"','"+C.getInt(1)+"','"+modDeclare.YazilacakFaturaNo+"','"+modDeclare.SatisSekliSicak+"')",FrmSatis.this);

                    if(belgeTuru == 1){
                        Cursor EmanetDetay = UtilBlt.readSqliteTableReturnCursor("SELECT DblMiktar,txtStokKodu from EmanetAra WHERE DblMiktar > 0 ",FrmSatis.this);

                        while(EmanetDetay.moveToNext()) {
                            UtilBlt.executeQueryLocal("INSERT INTO EmanetDetay(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtStokKodu,dblMiktar) VALUES('" + modDeclare.txtFaturaSeriDosya + "','"+belgeNo+"','" + belgeTuru + "','1','" + EmanetDetay.getString(1) + "','" + EmanetDetay.getDouble(0) + "')", FrmSatis.this);
                            UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar + "+EmanetDetay.getDouble(0)+" WHERE txtStokKod = '"+EmanetDetay.getString(1)+"'",FrmSatis.this);
                            if(UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMiktarCihaz WHERE txtStokKod = '"+EmanetDetay.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this).getCount() > 0)
                                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + "+String.valueOf(EmanetDetay.getDouble(0))+" WHERE txtStokKod = '"+EmanetDetay.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this);
                            else
                                UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod , txtStokKod, txtStokAd,DblMiktar, LngSaticiKod) VALUES('" + modDeclare.txtMusteriKod + "','" + EmanetDetay.getString(1) + "','','" + String.valueOf(EmanetDetay.getDouble(0)) + "','" + modDeclare.PlasiyerKoduAna + "')",FrmSatis.this);
                        }
                    }
                    if(belgeTuru == 2){
                        Cursor EmanetDetay2 = UtilBlt.readSqliteTableReturnCursor("SELECT DblMiktar,txtStokKodu from EmanetAra WHERE DblMiktar < 0 ",FrmSatis.this);

                        while(EmanetDetay2.moveToNext()) {
                            UtilBlt.executeQueryLocal("INSERT INTO EmanetDetay(txtBelgeSeri,txtBelgeNo,intBelgeTuru,intBaglantili,txtStokKodu,dblMiktar) VALUES('" + modDeclare.txtFaturaSeriDosya + "','"+belgeNo+"','" + belgeTuru + "','1','" + EmanetDetay2.getString(1) + "','" + (EmanetDetay2.getDouble(0) * -1) + "')", FrmSatis.this);
                            UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar + "+EmanetDetay2.getDouble(0)*-1+" WHERE txtStokKod = '"+EmanetDetay2.getString(1)+"'",FrmSatis.this);
                            if(UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMiktarCihaz WHERE txtStokKod = '"+EmanetDetay2.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this).getCount() > 0)
                                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + "+String.valueOf(EmanetDetay2.getDouble(0))+" WHERE txtStokKod = '"+EmanetDetay2.getString(1)+"' AND txtMusteriKod = '"+modDeclare.txtMusteriKod+"'",FrmSatis.this);
                            else
                                UtilBlt.executeQueryLocal("INSERT INTO EmanetMiktarCihaz (txtMusteriKod , txtStokKod, txtStokAd,DblMiktar, LngSaticiKod) VALUES('" + modDeclare.txtMusteriKod+ "','" + EmanetDetay2.getString(1) + "','','" + String.valueOf(EmanetDetay2.getDouble(0)) + "','" + modDeclare.PlasiyerKoduAna + "')",FrmSatis.this);

                        }
                    }
                }
            }

        }

        if(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
            if(modDeclare.TireSutMerkezi == 1)
                TahsilatSor();
            else
                BasimIslemiSor();
        }

        else{
            if((modDeclare.SatisSekliSicak !=4))//Eğer Depo sekli değil ise tahsilat ekranına gidelim.
                TahsilatSor();
            else
                BasimIslemiSor();
        }



    }
}
