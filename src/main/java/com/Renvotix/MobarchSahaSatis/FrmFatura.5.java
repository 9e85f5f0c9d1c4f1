package com.Renvotix.MobarchSahaSatis;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.textfield.TextInputEditText;

public class FrmFatura extends AppCompatActivity {
    TextView lblFatNo, txtCari;
    String YazilacakTarih, Saat;
    boolean KayitSecildi;
    TextInputEditText txtYeniFatNo;



    private void FaturaIptal() {
        try {
            String fatNo, SqlStr, SqlStrMaster;
            Cursor Rs, RsMaster;
            double ToplamTutar = 0;
            fatNo = lblFatNo.getText().toString();
            /******  Ürün Toplam Lerini Güncelle ******/
            SqlStr = "";
            SqlStrMaster = "";
            if (modDeclare.SatisSekliSicak == 1) {
                SqlStr = "Select * From SatisDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
                SqlStrMaster = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
            }
            if (modDeclare.SatisSekliSicak == 3) {
                SqlStr = "Select * From irsaliyeDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
                SqlStrMaster = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
            }
            if (modDeclare.SatisSekliSicak == 0) {
                SqlStr = "Select * From SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo + "'";
                SqlStrMaster = "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo + "'";
            }
            if (modDeclare.SatisSekliSicak == 4) {
                SqlStr = "Select * From DepoDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
                SqlStrMaster = "Select * From DepoMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
            }
            if (modDeclare.SatisSekliSicak == 5) {
                SqlStr = "Select * From AlisDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
                SqlStrMaster = "Select * From AlisMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
            }

            RsMaster = UtilBlt.readSqliteTableReturnCursor(SqlStrMaster, getApplicationContext());
            Rs = UtilBlt.readSqliteTableReturnCursor(SqlStr, getApplicationContext());
            while (RsMaster.moveToNext()) {
                ToplamTutar = RsMaster.getDouble(10);
                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
                    if(modDeclare.SatisSekliSicak == 5){
                        UtilBlt.executeQueryLocal("DELETE FROM  UrunBulmaLog WHERE BelgeUid = '" + RsMaster.getString(RsMaster.getColumnIndex("BelgeGuid")) + "'", FrmFatura.this);
                    }else if(modDeclare.SatisSekliSicak==4){
                        UtilBlt.executeQueryLocal("DELETE FROM  UrunBulmaLog WHERE BelgeUid = '" + RsMaster.getString(RsMaster.getColumnIndex("BelgeUid")) + "'", FrmFatura.this);
                    }else{
                        UtilBlt.executeQueryLocal("DELETE FROM  UrunBulmaLog WHERE BelgeUid = '" + RsMaster.getString(RsMaster.getColumnIndex("EBelgeGuid")) + "'", FrmFatura.this);
                    }

                }
            }
            /*********** Belge satırlarına göre stok miktarlarını geri al ********/
            while (Rs.moveToNext()) {
                String EvrakStokKodu = Rs.getString(2);
                double EvrakMiktar = Rs.getDouble(16);
                String irsaliyedengelensatis = Rs.getString(18);
                long incrementNo = Rs.getLong(19);
                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3) { //Irsaliye ve Fatura ise
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + UtilBlt.VirguluNoktaYap(String.valueOf(EvrakMiktar)) + " Where ltrim(rtrim(txtStokKod)) = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                }
                if (modDeclare.SatisSekliSicak == 5 && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {// iade alış ise
                    if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                        SqlStr = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + EvrakMiktar + " Where txtStokKod = '" + EvrakStokKodu.trim() + "'";
                    }else {
                        UtilBlt.executeQueryLocal("UPDATE StokIadeCihaz SET intSatisMiktar = intSatisMiktar - " + EvrakMiktar + " WHERE  txtStokKodu = '" + EvrakStokKodu.trim() + "' AND txtMusteriKod = '"+ txtCari.getText().toString() +"'", getApplicationContext());
                        SqlStr = "UPDATE StokSatis SET LngMiktar = LngMiktar - 0 Where txtStokKod = '" + EvrakStokKodu.trim() + "'";
                    }
                    UtilBlt.executeQueryLocal(SqlStr, getApplicationContext());
                    if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 1) {
                        UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngiadeMiktar = LngiadeMiktar - " + EvrakMiktar + " Where txtStokKod = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                    }
                }
                if (modDeclare.SatisSekliSicak == 4 && modDeclare.Depoislemi == 0) { //Depo Cikis ise
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar - " + UtilBlt.VirguluNoktaYap(String.valueOf(EvrakMiktar)) + " Where ltrim(rtrim(txtStokKod)) = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                }
                if (modDeclare.SatisSekliSicak == 4 && modDeclare.Depoislemi == 1) { //Depo Gİris ise
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar + " + UtilBlt.VirguluNoktaYap(String.valueOf(EvrakMiktar)) + " Where ltrim(rtrim(txtStokKod)) = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                }
                if (incrementNo > 0) {
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + UtilBlt.VirguluNoktaYap(String.valueOf(incrementNo)) + " Where ltrim(rtrim(txtStokKod)) = '" + irsaliyedengelensatis.trim() + "'", getApplicationContext());
                }
            }
            if (modDeclare.SatisSekliSicak == 1) {   // Satis Faturası ise
                /***** Cari güncelle ************/
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + UtilBlt.VirguluNoktaYap(String.valueOf(ToplamTutar)) + " Where ltrim(rtrim(txtMusteriKod)) = '" +  txtCari.getText().toString().toString() + "'", getApplicationContext());
                /***** İlgili belgeyi ziyaretlerden geri al *********/
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND txtZiyaretSebebi = 'SATIS'", getApplicationContext());
                /*********** Evrakı İptal Tablosuna (SatisDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SatisDetayCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,DblPenetrasyon ,intiskonto6 ,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM    SatisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                /*********** Evrakı İptal Tablosuna (SatisMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SatisMasterCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo , txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel , DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,txtAnaCariKod ,txtAnaCariUnvan ,DblAltaIskontoOran ,DblAltaIskontoTutar ,Gonderildi ,KayitSayisi , Dbliskonto6TutarGenel ,Yazdirildi,AsilKayitSayisi,txtAciklama,EBelgeGuid,EBelgeNo,BelgeTuru,txtVadeTarihi FROM SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                UtilBlt.executeQueryLocal("DELETE From SatismasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From SatisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /***** Cari güncellerken ekstreden de sil ************/
                String CariKodu = txtCari.getText().toString().trim();
                UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = '" + CariKodu + "' AND DblBorc > 0 AND txtBelgeNo = '" + fatNo + "' AND (txtAciklama) = 'SATIS FATURASI'", FrmFatura.this);
                DepozitoIslemiIptal();
            }
            if (modDeclare.SatisSekliSicak == 3) {   // Irsaliye İse
                /*********** Evrakı İptal Tablosuna (irsaliyeDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO irsaliyeDetayCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,intiskonto6 ,Dbliskonto6Tutar ,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM irsaliyeDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                /*********** Evrakı İptal Tablosuna (irsaliyeMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO irsaliyeMasterCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,txtFirmaKod ,txtFirmaUnvan ,txtFirmaAdres1 ,txtFirmaAdres2 ,txtFirmaVergiDairesi ,txtFirmaVergiNo ,Dbliskonto6TutarGenel ,Yazdirildi,AsilKayitSayisi,Gonderildi,txtAciklama,EBelgeGuid,EBelgeResmiNo,BelgeTuru,txtVadeTarihi FROM irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                UtilBlt.executeQueryLocal("DELETE From irsaliyemasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND (txtZiyaretSebebi = 'IRSALIYE' OR txtZiyaretSebebi = 'TASIMA')", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From irsaliyeDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /***** Cari güncellerken ekstreden de sil ************/
                String CariKodu = txtCari.getText().toString().trim();
                UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = '" + CariKodu + "' AND DblBorc > 0 AND txtBelgeNo = '" + fatNo + "' AND (txtAciklama) = 'IRSALIYE'", FrmFatura.this);
                DepozitoIslemiIptal();
            }
            if (modDeclare.SatisSekliSicak == 4) {   // DepoTransferi ise
                UtilBlt.executeQueryLocal("INSERT INTO DepoDetayCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,DblPenetrasyon ,intiskonto6 ,Dbliskonto6Tutar,txtTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM DepoDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("INSERT INTO DepoMasterCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,intGirisDepoKod ,intCikisDepoKod ,intDepoIslemi ,Gonderildi ,Dbliskonto6TutarGenel ,Yazdirildi ,AsilKayitSayisi,txtAciklama,BelgeUid FROM DepoMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From DepoMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From DepoDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
            }
            if (modDeclare.SatisSekliSicak == 0) {   // Satis Siparisi İse
                /*********** Evrakı İptal Tablosuna (SiparisDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SiparisDetayCihaz_Iptal SELECT  txtSiparisSeri ,txtSiparisNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,intiskonto6 , Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,BelgeGuid,txtAciklama FROM SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /*********** Evrakı İptal Tablosuna (SiparisMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SiparisMasterCihaz_Iptal SELECT txtSiparisSeri ,txtSiparisNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,txtAciklama ,Gonderildi ,KayitSayisi ,txtAnaCariKod ,txtAnaCariUnvan ,txtSiparisTeslimTarihi ,Dbliskonto6TutarGenel ,Yazdirildi,AsilKayitSayisi,intResmi,BelgeTuru,txtVadeTarihi,BelgeGuid FROM SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                while (RsMaster.moveToNext()) {
                    ToplamTutar = RsMaster.getDouble(10);
                }
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + UtilBlt.VirguluNoktaYap(String.valueOf(ToplamTutar)) + " Where ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE FROM SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE FROM SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /***** Cari güncellerken ekstreden de sil ************/
                UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = '" + modDeclare.txtMusteriKod + "' AND DblBorc > 0 AND txtBelgeNo = '" + fatNo + "' AND (txtAciklama) = 'SIPARIS'", FrmFatura.this);
            }
            if (modDeclare.SatisSekliSicak == 5) {   // ALIS ise
                /*********** Evrakı İptal Tablosuna (AlisDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO AlisDetayCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,DblGenelIskontoOran ,DblGenelIskontoTutar ,txtIadeSebebKod ,intiskonto6 ,Dbliskonto6Tutar,txtCariKod,txtTarih,txtSonKullanTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM AlisDetayCihaz  Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /*********** Evrakı İptal Tablosuna (AlisMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO AlisMasterCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,txtAnaCariKod ,txtAnaCariUnvan ,DblAltIskontoOran ,DblAltIskontoTutar ,Dbliskonto6TutarGenel ,Gonderildi ,Yazdirildi,AsilKayitSayisi,txtAciklama,AlisFaturasimi,BelgeTuru,BelgeGuid,txtVadeTarihi FROM AlisMasterCihaz  Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /** cari bakiyesini geri al ********/
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye + " + UtilBlt.VirguluNoktaYap(String.valueOf(ToplamTutar)) + " Where ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().toString() + "'", getApplicationContext());
                }
                /********** iptal edilen belgenin ziyaretini sil **********/
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND txtZiyaretSebebi = 'IADE ALIS'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlismasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y") && modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 1) {
                    /*******  StokIadeCihaz kayıtlarını toplayıp yeniden yaz ********/
                    UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihazToplam", getApplicationContext());
                    UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihazToplam Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, SUm(DblSatisFiyati * intSatisMiktar) / Sum(intSatisMiktar), intKdv," +
                            " Sum(DblKdvTutar * intSatisMiktar) / SUM(intSatisMiktar) As DblKdvTutar, " +
                            "Sum(DblSonSatisFiyat * intSatisMiktar) / Sum(intSatisMiktar), " +
                            "Sum(intSatisMiktar) AS intSatisMiktar, Sum(DblSatisTutar * intSatisMiktar) / Sum(intSatisMiktar) As DblSatisTutar, LngSaticiKod, '" +
                            YazilacakTarih + "' AS txtTarih, '" + Saat + "' AS txtSaat, 0 AS intStokKod," +
                            "txtMusteriKod From StokIadeCihaz WHERE intSatisMiktar <> 0 GROUP BY txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, " +
                            "txtSatisBirim, LngBirimKatSayi, intKdv, LngSaticiKod,txtMusteriKod", getApplicationContext());
                    UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihaz", getApplicationContext());
                    UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihaz Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "LngSaticiKod, txtTarih, txtSaat, 0 AS intStokKod,txtMusteriKod From StokIadeCihazToplam ", getApplicationContext());
                }
            }
            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3)  //--FAtura ve irsaliye ise emanetteki mallar silinsin
            {
                EmanetIptal(fatNo);
            }
            UtilBlt.MsgBox("Belge iptal edildi.", "Uyarı", FrmFatura.this);
            /***********  Sayfayı Yenile ****************/
            lblFatNo.setText("");
            txtCari.setText("");
            txtYeniFatNo.setText("");
            KayitSecildi = false;
        } catch (Exception exp) {
            UtilBlt.MsgBox("Hata Oluştu :  " + exp.getMessage().toString(), "Hata Oluştu !", FrmFatura.this);
        }
        ListeOlustur();
    }
}
