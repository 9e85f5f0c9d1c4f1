package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import com.google.android.material.textfield.TextInputEditText;

public class FrmSatis extends AppCompatActivity {
    AppCompatTextView LblSatisTutar;
    TextView lblVade;
    Spinner lstGrup;
    ListView lstStok;
    TextInputEditText txtStokAdText;
    TextInputEditText txtUrunKod;
    SwitchCompat swEklemeCikarma;
    SwitchCompat swSatisSekli;
    LinearLayoutCompat pnlArama;
    LinearLayoutCompat pnlBarkod;
    CardView pnlGrup;
    CardView btnArama;
    //Baslik Label
    AppCompatTextView lblbaslik;
    String Saat = "";
    String YazilacakSiparisTeslimTarihi = "";
    String YazilacakTarih = "";
    int FaturaSekli = 0;
    boolean TeslimIslemiBasladi = false;
    /**
     * Cancels a saved document on the device. SatisSekliSicak picks the table pair: 1 Satis, 3
     * irsaliye, 0 Siparis, 4 Depo, 5 Alis. Stock and customer balance are reversed first, then the
     * master and detail rows are deleted. Any other value reads nothing and changes nothing.
     */
    private void Faturaiptal(String FaturaSipNo) {

        String Tablo = "";
        String Tablo2 = "";
        String Sql = "";
        String DetaySql = "";
        String MasterSql = "";
        if (modDeclare.SatisSekliSicak == 1) {

            Tablo = "SatisDetayCihaz";
            Tablo2 = "SatisMasterCihaz";

        }
        if (modDeclare.SatisSekliSicak == 3) {
            Tablo = "irsaliyeDetayCihaz";
            Tablo2 = "irsaliyeMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 0) {
            Tablo = "SiparisDetayCihaz";
            Tablo2 = "SiparisMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 4) {
            Tablo = "DepoDetayCihaz";
            Tablo2 = "DepoMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 5) {
            Tablo = "AlisDetayCihaz";
            Tablo2 = "AlisMasterCihaz";
        }
        if (modDeclare.SatisSekliSicak == 1) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 3) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 0) {
            DetaySql = "Select * From " + Tablo + " Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 4) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        if (modDeclare.SatisSekliSicak == 5) {
            DetaySql = "Select * From " + Tablo + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
            MasterSql = "Select * From " + Tablo2 + " Where txtFaturano = " + DatabaseUtils.sqlEscapeString(FaturaSipNo);
        }
        // Both cursors are opened before any DELETE below. The totals and quantities to reverse
        // come from these rows and are gone once they are deleted.
        Cursor Faturalar = UtilBlt.readSqliteTableReturnCursor(DetaySql, getApplicationContext());
        Cursor Faturalar2 = UtilBlt.readSqliteTableReturnCursor(MasterSql, getApplicationContext());

        // Stays 0 when no master row matches, so the balance updates then add or subtract 0.
        double enbastoplam = 0;
        if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
            // If several master rows share the number, the values of the last row win.
            while (Faturalar2.moveToNext()) {
                modDeclare.YazilacakFaturaSeri = Faturalar2.getString(0);
                modDeclare.YazilacakFaturaNo = Faturalar2.getString(1);
                modDeclare.LngGirdiDepoNo = Faturalar2.getLong(11);
                YazilacakTarih = Faturalar2.getString(12);
                FaturaSekli = Faturalar2.getInt(14);
                enbastoplam = Faturalar2.getDouble(10);
                Saat = Faturalar2.getString(13);
                int migraId = Faturalar2.getColumnIndex("Yazdirildi");
                modDeclare.intYazdirildi = Faturalar2.getString(migraId);
                modDeclare.EskiSiparisBelgeGuid = Faturalar2.getString(Faturalar2.getColumnIndex("BelgeGuid"));
                modDeclare.EskiSiparisTemsilcininGirdigiVadeTarihi = Faturalar2.getString(Faturalar2.getColumnIndex("txtVadeTarihi"));
            }

            while (Faturalar.moveToNext()) {

                String UrunKod = Faturalar.getString(2);
                double Miktar = Faturalar.getDouble(16);
                String IlgiliUrunKod = Faturalar.getString(18);
                long IlgiliUrunMiktar = Faturalar.getLong(19);
                // Reversal direction per mode. 1 and 3 lower LngSatilanMiktar. 5 lowers LngMiktar.
                // 4 adds back to LngMiktar when Depoislemi is 0 and subtracts when it is 1.
                // Example: Miktar 3 in mode 1 takes LngSatilanMiktar from 10 to 7.
                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3) {
                    Sql = "UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }
                if (modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                    Sql = "UPDATE StokSatis SET LngMiktar = LngMiktar + " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }
                if (modDeclare.SatisSekliSicak == 5) {
                    Sql = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }
                if (modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                    Sql = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + Miktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(UrunKod);
                }

//                 Varsayılan YORSAN Kodlu Müşteri için de iptal olan faturaları işlemiyoruz..
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
                    UtilBlt.executeQueryLocal(Sql, getApplicationContext());

//                Demeli Baska Ürün Kod da Bilgi Tutuluyor.
                if (IlgiliUrunMiktar > 0) {

                    // The linked product is reduced in every one of these modes, even for a
                    // YorsanMusterisimi "Y" customer.
                    Sql = "UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + IlgiliUrunMiktar + " Where txtStokKod = " + DatabaseUtils.sqlEscapeString(IlgiliUrunKod);
                    UtilBlt.executeQueryLocal(Sql, getApplicationContext());

                }


            }

            // A sales cancellation lowers the customer balance by the document total. Mode 5
            // raises it instead, and modes 3 and 4 leave it unchanged.
            if (modDeclare.SatisSekliSicak == 1) {
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + enbastoplam + " Where txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From SatisMasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From SatisDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());

            }


            if (modDeclare.SatisSekliSicak == 3) {
                // SQLite matches table and column names without regard to case, so
                // irsaliyemasterCihaz and txtFaturaNo hit the same table and column as the SELECTs
                // above.
                UtilBlt.executeQueryLocal("DELETE From irsaliyemasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From irsaliyeDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 4) {

                UtilBlt.executeQueryLocal("DELETE From DepoMasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From DepoDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());

            }
            if (modDeclare.SatisSekliSicak == 5) {
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye + " + enbastoplam + " Where txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlisMasterCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlisDetayCihaz Where txtFaturaNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            }



//----------------------SIPARISLER--------------------------------------------------
        }  // Satış şekli 1, 3, 4 veya 5 ise.
        // Order cancellation touches no stock. It only adjusts the balance, deletes the order rows
        // and removes the matching account entry.
        if (modDeclare.SatisSekliSicak == 0) {
            while (Faturalar2.moveToNext()) {
                modDeclare.YazilacakFaturaSeri = Faturalar2.getString(0);
                modDeclare.YazilacakFaturaNo = Faturalar2.getString(1);
                modDeclare.LngGirdiDepoNo = Faturalar2.getLong(11);
                YazilacakTarih = Faturalar2.getString(12);
                FaturaSekli = Faturalar2.getInt(14);
                enbastoplam = Faturalar2.getDouble(10);
                Saat = Faturalar2.getString(13);
                // Column 30 is read only for orders.
                YazilacakSiparisTeslimTarihi = Faturalar2.getString(30);
                modDeclare.YazilacakAciklama = Faturalar2.getString(Faturalar2.getColumnIndex("txtAciklama"));
                modDeclare.Faturairsaliye = Faturalar2.getInt(Faturalar2.getColumnIndex("intResmi"));

            }

            // The balance is lowered only when SiparisiBakiyeydenDusme is 0.
            if (modDeclare.SiparisiBakiyeydenDusme == 0)
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + enbastoplam + " Where txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod), getApplicationContext());
            UtilBlt.executeQueryLocal("DELETE From SiparisMasterCihaz Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            UtilBlt.executeQueryLocal("DELETE From SiparisDetayCihaz Where txtSiparisNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo), getApplicationContext());
            // Deletes only debit rows of this customer and document number whose txtAciklama is
            // 'SIPARIS'.
            UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod) + " AND DblBorc > 0 AND txtBelgeNo = " + DatabaseUtils.sqlEscapeString(FaturaSipNo) + " AND (txtAciklama) = 'SIPARIS'", this);

        } // Satış şekli 0ise yani siparişlerse.


    }// Function Fatura iptal


    /**
     * Request codes: 0 is a barcode scan, 9999 is the return from FrmUrunBulundu, and 1212
     * refreshes the list and totals.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                txtUrunKod.setText(intent.getStringExtra("SCAN_RESULT"));
                // The shared fields are filled before stokbilgileriniBul is called.
                modDeclare.SeciliUrunKod = intent.getStringExtra("SCAN_RESULT");
                modDeclare.HamOkutulanBarkod = modDeclare.SeciliUrunKod;
                modDeclare.BarkodtanSec = 1;
                String BarkoddanUrunBilgisiniBul = stokbilgileriniBul();
                // FrmUrunBulundu opens only when the lookup returns "T". A barcode like one
                // scanned earlier asks the user first.
                if (BarkoddanUrunBilgisiniBul.equals("T")) {
                    try {
                        if (!modDeclare.BarkodBenzeriDahaOnceOkutulmus) {

                            Intent i = new Intent(getApplicationContext(), Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulundu"));
                            // Its result arrives below as request 9999.
                            startActivityForResult(i, 9999);
                        } else {
                            BenzerBarkodOkutulduSor();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    // Handle cancel
                    txtUrunKod.setText("Okunamadı");
                }
            }

        }

        if (requestCode == 9999) {
            // Selecting the text lets the next scan overwrite the previous code.
            txtUrunKod.selectAll();
            txtUrunKod.setEnabled(true);

            if (resultCode == RESULT_OK) {
                startSound(this, R.raw.barcodebeep);
                swEklemeCikarma.setChecked(true);

            }

//Sadece Sipariş Takibi Varsa
            if (modDeclare.BekleyenSiparisTakibiVar == 1) {
                UrunListeHazirla();
            }


        }

        if (requestCode == 1212) {

            UrunListeHazirla();
            UtilBlt.ToplamlariHazirla(this);
            LblSatisTutar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            lblVade.setText(String.valueOf(UtilBlt.ParaFormat(modDeclare.VadeGunu, "###0.00")));
            // Package totals are recomputed only for barcode sales or when swSatisSekli is off.
            if (modDeclare.intBarkodluSatis == 1 || !swSatisSekli.isChecked()) {
                KoliPaketToplamlariniHesapla();
            }
            // Cleared so a new delivery can start after the screen returns.
            TeslimIslemiBasladi = false;
        }

    }

    // Grup kodunu '@' işaretinden önceki kısımdan alır.
    private String GrupKodBul(String Kelime) {
        int i = 0;
        String TmpAd = "";
        String Sonuc = "";

        try {


            // "Tüm Ürünler" is entry 0 of the group spinner and yields an empty code.
            if (Kelime.equalsIgnoreCase("Tüm Ürünler"))
                return "";
            // Collects characters up to the first '@'. Example: "A01@Gida    " gives "A01".
            for (i = 0; i < Kelime.trim().length() - 1; i++) {

                TmpAd = (Kelime.substring(i, i + 1));
                if (TmpAd.equalsIgnoreCase("@")) {
                    return Sonuc;
                }

                Sonuc = Sonuc + TmpAd;
            }
//           for end.

        } catch (Exception e) {
            // On any exception, including a null Kelime, the user sees a toast and the characters
            // gathered so far are returned.
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }


        return Sonuc;
    }


    /**
     * Switches to barcode entry by hiding search and group panels and focusing the code field. The
     * stock list stays visible only while pending order tracking is on.
     */
    private void barkodluSistem() {
        pnlArama.setVisibility(View.GONE);
        pnlGrup.setVisibility(View.GONE);
        btnArama.setVisibility(View.GONE);
        txtStokAdText.clearFocus();

        txtUrunKod.setFocusable(true);
        txtUrunKod.requestFocus();


        pnlBarkod.setVisibility(View.VISIBLE);

//"Sadece Sipariş Takibi Yaplıyorsa"
        if (modDeclare.BekleyenSiparisTakibiVar == 0) {
            lstStok.setVisibility(View.GONE);
        } else {
            UrunListeHazirla();
        }
    }

    /**
     * Switches to list entry. The group spinner is rebuilt on every call.
     */
    private void ListeliSistem() {
        lstStok.setVisibility(View.VISIBLE);
        pnlGrup.setVisibility(View.VISIBLE);
        btnArama.setVisibility(View.VISIBLE);
        lblbaslik.setVisibility(View.VISIBLE);
        GrupListeHazirla();
        pnlBarkod.setVisibility(View.GONE);
    }



    private void GrupListeHazirla() {

        int LimitSayisi = 0;
        Cursor StokGrp = null;
        String Sql = "";

        Sql = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";
        // A nonzero StokGrupFiltresiKod1Olacak reads groups from StokGrupKod1 instead of StokGrup.
        if (modDeclare.StokGrupFiltresiKod1Olacak != 0)
            Sql = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null' ORDER BY GrupKod";

        StokGrp = UtilBlt.readSqliteTableReturnCursor(Sql, getApplicationContext());
        LimitSayisi = StokGrp.getCount();

        // One extra slot, since index 0 always holds "Tüm Ürünler".
        String[] Grup = new String[LimitSayisi + 1];


        int SayaÇ = 1;

        Grup[0] = "Tüm Ürünler";
        while (StokGrp.moveToNext()) {

            if (StokGrp.isNull(1) || StokGrp.getString(1).equals("null")) {
                // Entries are "code@name" plus padding. GrupKodBul splits at the first '@', so a
                // group code containing '@' would be cut short.
                Grup[SayaÇ] = StokGrp.getString(0).trim() + "@" + StokGrp.getString(1).trim() + "                            ";
            } else {
                Grup[SayaÇ] = StokGrp.getString(0).trim() + "@" + StokGrp.getString(1).trim() + "                            ";
            }
            SayaÇ = SayaÇ + 1;
        }//Stokgrup While end.


        // SayaÇ starts at 1, so the adapter is always set. An empty table leaves only "Tüm
        // Ürünler".
        if (SayaÇ > 0) {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_bos, Grup);
            lstGrup.setAdapter(adapter);

        }
    }// GrupListeHazırla EndSub

}
