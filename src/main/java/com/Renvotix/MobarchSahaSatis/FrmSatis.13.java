package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import com.google.android.material.textfield.TextInputEditText;

public class FrmSatis extends AppCompatActivity {
    SwitchCompat swSatisSekli;
    Dialog dialogFatNo ;
    TextInputEditText txtUrunKod;
    CardView cmdKaydet;

    String StokKoduTeslimEt = "";
    /**
     * This is reset to false on every abort path in TeslimEt and when the confirmation is
     * cancelled.
     */
    boolean TeslimIslemiBasladi = false;

    /**
     * This runs on the UI thread because it writes to views. The staging table is picked by
     * modDeclare.SatisSekliSicak, and only values 0, 1, 3, 4 and 5 select one.
     */
    private void KoliPaketToplamlariniHesapla(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                long LngKoli=0l;
                long LngPaket=0l;
                double LngMiktar=0l;
                String LngSQL = "";
                if (modDeclare.SatisSekliSicak == 1) {
                    LngSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From SatisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                if (modDeclare.SatisSekliSicak == 5) {
                    LngSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From AlisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }

                if (modDeclare.SatisSekliSicak == 4) {
                    LngSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From DepoAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                if (modDeclare.SatisSekliSicak == 3) {
                    LngSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From irsaliyeAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                if (modDeclare.SatisSekliSicak == 0) {
                    LngSQL = "Select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi),SUM(intSatisMiktar) From SiparisAra GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
                }
                Cursor satirlar = UtilBlt.readSqliteTableReturnCursor(LngSQL,getApplicationContext());
                // Column 1 is the package sum, column 2 the box sum and column 3 the quantity sum,
                // added up across all unit-name groups.
                while (satirlar.moveToNext()) {
                    LngKoli = LngKoli + satirlar.getLong(2);
                    LngPaket = LngPaket + satirlar.getLong(1);
                    LngMiktar = LngMiktar + satirlar.getDouble(3);
                }
                TextView txtKoli = (TextView)findViewById(R.id.frmsatilanigor_txtkoli);

                TextView txtPaket = (TextView)findViewById(R.id.frmsatilanigor_txtPaket);
                TextView txtToplam = (TextView)findViewById(R.id.frmsatilanigor_txttoplamkoli);
                // The fields are cleared first so a zero total shows blank rather than a stale
                // value.
                txtKoli.setText("");
                txtPaket.setText("");
                txtToplam.setText("");
                if (LngKoli > 0) txtKoli.setText(String.valueOf(LngKoli) + " KOLİ");
                if (LngPaket > 0) txtPaket.setText(String.valueOf(LngPaket) + " PAKET");
                // For example, 12.5 is shown as "12.500".
                if (LngMiktar > 0) txtToplam.setText("TOPLAM MİKTAR " + UtilBlt.ParaFormat(LngMiktar, "###0.000"));

                BarkodluListeHazirla();
            }
        });

    }
    /**
     * KodAd selects the search mode: 0 is kod, 1 is isim and 2 is satilan. Unknown items fall back
     * to 1. The list is rebuilt after every choice.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mnustokarama, popup.getMenu());
        // The item matching the current KodAd is pre-checked so the menu shows the active mode.
        if (modDeclare.KodAd==1){popup.getMenu().findItem(R.id.mnustokarama_btnisim).setChecked(true);}
        if (modDeclare.KodAd==0){popup.getMenu().findItem(R.id.mnustokarama_btnkod).setChecked(true);}
        if (modDeclare.KodAd==2){popup.getMenu().findItem(R.id.mnustokarama_btnsatilan).setChecked(true);}
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.mnustokarama_btnisim:
                        modDeclare.KodAd=1;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokarama_btnkod:
                        modDeclare.KodAd=0;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokarama_btnsatilan:
                        modDeclare.KodAd=2;
                        item.setChecked(true);
                        break;
                    default:
                        modDeclare.KodAd=1;
                        item.setChecked(true);
                        break;
                }
                UrunListeHazirla();
                return false;
            }
        });
        popup.show();
    }
    /**
     * The dialog cannot be dismissed without a choice. Cancelling resets TeslimIslemiBasladi so
     * delivery can be started again.
     */
    private void TumuTeslimEdilecekmiSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Bekleyen siparişlerin tümü teslim edildi olarak işaretlenecek emin misiniz?")
                .setTitle("Mobarch")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Teslim Et",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                TeslimEt();
                            }
                        })
                .setNegativeButton("Vazgeç",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                TeslimIslemiBasladi = false;
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both keys are handled only on key up, so one press acts once. Returning without calling
        // super keeps the event from the focused view.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return false;
        }
        if (event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
            if (swSatisSekli.isChecked()==false) {
                // The scanned text is stored as both the selected code and the raw barcode, and
                // BarkodtanSec is set, before stokbilgileriniBul runs.
                modDeclare.SeciliUrunKod=txtUrunKod.getText().toString();
                modDeclare.HamOkutulanBarkod=modDeclare.SeciliUrunKod;
                modDeclare.BarkodtanSec = 1;
                // "T" from stokbilgileriniBul means the stock was found.
                if (stokbilgileriniBul().equals("T")) {
                    try {
                        if (txtUrunKod.getVisibility() == View.VISIBLE) {
                            txtUrunKod.setEnabled(true);
                            txtUrunKod.selectAll();
                            txtUrunKod.setFocusable(true);
                        }
                        // When a similar barcode was scanned earlier, the user is asked first
                        // instead of opening FrmUrunBulundu. Its result comes back under request
                        // code 9999.
                        if (modDeclare.BarkodBenzeriDahaOnceOkutulmus==false) {
                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUrunBulundu");
                            Intent ourIntent = new Intent(getApplicationContext(), ourClass);
                            startActivityForResult(ourIntent, 9999);
                        }else{
                            BenzerBarkodOkutulduSor();
                        }
                    }
                    catch (ClassNotFoundException e) {e.printStackTrace();}
                }else{
                    txtUrunKod.setEnabled(true);
                }
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Bulk delivery runs in stages and stops at the first failing check. Each stop resets
     * TeslimIslemiBasladi. On success the flag is left as it was. Only modes 1, 3 and 4 build a
     * query.
     */
    private void TeslimEt(){
        String LngSQL = "";
        // quotes in the document number are doubled so they cannot end the SQL literal
        String FisNo = String.valueOf(modDeclare.SevkiyatEkraniIcinCagiranFisNo).replace("'", "''");
        if (modDeclare.SatisSekliSicak == 4) {
            // TeslimMiktar adds the quantities already recorded against each pending line, joined
            // on SipIncKeyNo. Any row with a positive total shows that some delivery has already
            // started.
            LngSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN DepoDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN DepoAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo  WHERE BSip.SiparisNo = '" + FisNo + "'" +" GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod  WHERE  IFNULL(TeslimMiktar,0) > 0";
        }

        if (modDeclare.SatisSekliSicak == 1) {
            LngSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(TeslimMiktar,0) > 0" ;
        }
        if (modDeclare.SatisSekliSicak == 3) {
            LngSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(TeslimMiktar,0) > 0" ;
        }
        Cursor xrs = UtilBlt.readSqliteTableReturnCursor(LngSQL, this);
        // A single partly delivered line blocks the whole bulk delivery.
        if (xrs.getCount() > 0){
            UtilBlt.MsgBox("Sevk edilmiş satırlar varken bu işlemi çalıştıramazsınız.","Uyarı",this);
            TeslimIslemiBasladi = false;
            return;
        }

        // With the first check passed, no row has delivered quantity, so this keeps rows whose
        // ordered amount is positive. For example, Miktar 10 and TeslimMiktar 0 leave 10, and the
        // row is kept.
        if (modDeclare.SatisSekliSicak == 4) {
            LngSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN DepoDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN DepoAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo  WHERE BSip.SiparisNo = '" + FisNo + "'" +" GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod  WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0" ;
        }
        if (modDeclare.SatisSekliSicak == 1) {
            LngSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0";
        }
        if (modDeclare.SatisSekliSicak == 3) {
            LngSQL = "Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN	StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0";
        }

        xrs = UtilBlt.readSqliteTableReturnCursor(LngSQL, this);
        if (xrs.getCount() == 0) {
            UtilBlt.MsgBox("Sevk edilecek ürün bulunamadı.","Uyarı",this);
            TeslimIslemiBasladi = false;
            return;
        }else{
            //var mı yok mu cihazda diye bakalım
            Cursor yeniStoklar = UtilBlt.readSqliteTableReturnCursor("SELECT StokKodu FROM BekleyenSiparisTemp WHERE StokKodu NOT IN (SELECT txtStokKod FROM StokSatis)", this);
            if (yeniStoklar.getCount() > 0){
                UtilBlt.MsgBox("Sevk edilecek ürünlerden bazıları yeni açılmış bilgi güncelleme işlemi yapınız.","Uyarı",this);
                TeslimIslemiBasladi = false;
                return;
            }
        }

        double LngGirilenMiktar = 0d;
        double LngSevkEdilenMiktar = 0d;
        //sevk edilecek miktarlar için yeterli miktar var mı yok mu kontrol et
        while (xrs.moveToNext()) {
            // This overwrites the field and modDeclare.SeciliUrunKod for every row. After the loop
            // both hold the last row's code.
            StokKoduTeslimEt = xrs.getString(0);
            // Column 3 is LngMiktar, the total ordered for the stock code.
            LngGirilenMiktar = xrs.getDouble(3);
            modDeclare.SeciliUrunKod = StokKoduTeslimEt;

            //stok değerlerini bul
            if (stokbilgileriniBul().equalsIgnoreCase("T")==false){
                UtilBlt.MsgBox(StokKoduTeslimEt + " kodlu stok cihazda bulunamadı.","Uyarı",this);
                TeslimIslemiBasladi = false;
                return;
            }

            // Returned quantity is subtracted only when iadeFaturasiniBozukUrunOlarakAlgila is 0.
            // For example, 50 on hand, 20 sold and 5 returned leave 25. An order line of 30 is
            // then refused unless EksiSatisVar is nonzero.
            if(modDeclare.iadeFaturasiniBozukUrunOlarakAlgila==0) {
                LngSevkEdilenMiktar =  modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar;
            }else{
                LngSevkEdilenMiktar =  modDeclare.LngMiktar - modDeclare.LngSatilanMiktar;
            }

            if (modDeclare.EksiSatisVar==0&&LngGirilenMiktar > LngSevkEdilenMiktar) {
                UtilBlt.MsgBox(StokKoduTeslimEt + " kodlu stok miktarı yetersiz.","Uyarı",this);
                TeslimIslemiBasladi = false;
                return;
            }
        }

        try {
            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSiparisTumuTeslim");
            Intent ourIntent = new Intent(getApplicationContext(), ourClass);
            // The result comes back under request code 1212.
            startActivityForResult(ourIntent, 1212);
        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * dialogFatNo must already be created before this is called.
     */
    public void VazgecmeYap(){
        cmdKaydet.setEnabled(true);
        dialogFatNo.cancel();
    }

}
