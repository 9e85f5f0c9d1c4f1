/*
 * Shows consignment product lines from the local SQLite database, in one of two modes set by
 * modDeclare.EmanetEkraniDoluCagrildi. In mode 0 it sums the working table EmanetAra by stock
 * code, and a long press lets the user delete a code's lines. In any other mode it sums the lines
 * of the document whose number is in modDeclare.EmanetIcinSecilenBelgeNo and offers no deletion.
 * UrunListeHazirla builds the list both on open and after each deletion.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FrmSatilaniGorEmanet extends AppCompatActivity {
    ListView lstUrunler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsatilanigoremanet);
        lstUrunler = (ListView) findViewById(R.id.frmsatilanigor_lstUrunler);
        // In mode 0, EmanetCagiran 2 titles the screen as received items and 1 as given items; any
        // other value keeps the layout's default title.
        if (modDeclare.EmanetEkraniDoluCagrildi == 0) {
            if (modDeclare.EmanetCagiran == 2) {
                FrmSatilaniGorEmanet.this
                        .setTitle("Alınan Emanet Ürünler");
            }
            if (modDeclare.EmanetCagiran == 1) {
                FrmSatilaniGorEmanet.this.setTitle("Verilen Emanet Ürünler");
            }
        } else {
            FrmSatilaniGorEmanet.this
                    .setTitle("Belge detayları");
        }
        UrunListeHazirla();
        lstUrunler
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                                   int index, long arg3) {
                        satilanigor secilenUrun = (satilanigor) lstUrunler
                                .getItemAtPosition(index);
                        // Deletion is offered only in mode 0 because it removes rows from
                        // EmanetAra. In document mode the long press is consumed and does nothing.
                        // The chosen code is passed through modDeclare.txtStokKod, which
                        // UrunSilSor and the delete read.
                        if (modDeclare.EmanetEkraniDoluCagrildi == 0) {
                            modDeclare.txtStokKod = secilenUrun.getStokKod();
                            FrmSatilaniGorEmanet.this.UrunSilSor();

                        }
                        return true;
                    }
                });

    }

    private void UrunListeHazirla() {
        ArrayList<satilanigor> results = new ArrayList<satilanigor>();
        String sqlSorgu = "";
        Cursor crDurum = null;
        if (modDeclare.EmanetEkraniDoluCagrildi == 0) {
            // Grouping by stock code shows repeated entries of one code as a single summed line.
            // The LEFT JOIN keeps codes missing from StokSatis, with a null name.
            sqlSorgu = "SELECT A.txtStokKodu,B.txtStokAd,SUM(A.dblMiktar) AS DblMiktar FROM EmanetAra A LEFT JOIN StokSatis B ON A.txtStokKodu = B.txtStokKod group by A.txtStokKodu,B.txtStokAd";
            crDurum = UtilBlt.readSqliteTableReturnCursor(sqlSorgu,this.getApplicationContext());
        } else {
            // Document mode also reads intBelgeTuru as column 3 to label each line.
            sqlSorgu = "SELECT A.txtStokKodu,B.txtStokAd,SUM(A.dblMiktar) AS DblMiktar,intBelgeTuru FROM EmanetDetay A LEFT JOIN StokSatis B ON A.txtStokKodu = B.txtStokKod WHERE txtBelgeNo = '" + modDeclare.EmanetIcinSecilenBelgeNo + "' group by A.txtStokKodu,B.txtStokAd";
            crDurum = UtilBlt.readSqliteTableReturnCursor(sqlSorgu,this.getApplicationContext());
        }
        while (crDurum.moveToNext()) {

            satilanigor urun = new satilanigor();
            urun.setStokKod1(crDurum.getString(0));
            urun.setStokAdi(crDurum.getString(1));
            // Quantities are shown without sign, so a sum of -4 is shown as "4.0".
            if(crDurum.getDouble(2) < 0){
                urun.setStokMiktar(String.valueOf(crDurum.getDouble(2) * -1));
            } else{
                urun.setStokMiktar(String.valueOf(crDurum.getDouble(2)));
            }

            // Price and total are always 0 on this screen; only code, name, quantity and type
            // carry data.
            urun.setSatisFiy(Double.valueOf(UtilBlt.ParaFormat(0
                    , "##0.00")));
            urun.setSatisTutar(Double.valueOf(UtilBlt.ParaFormat(0
                    , "###0.00")));
            urun.setStokKisaAdi("");
            // In mode 0 the label follows EmanetCagiran, where 1 means given and any other value
            // means received. In document mode it follows intBelgeTuru in the same way.
            if (modDeclare.EmanetEkraniDoluCagrildi == 0) {
                if (modDeclare.EmanetCagiran == 1) {
                    urun.setTip("Verilen Emanet");
                } else {
                    urun.setTip("Alınan Emanet");
                }
            } else {
                if (crDurum.getInt(3) == 1) {
                    urun.setTip("Verilen Emanet");
                } else {
                    urun.setTip("Alınan Emanet");
                }
            }
            urun.setKoli("");
            urun.setPaket("");
            results.add(urun);
        }
        // The cursor is closed once all rows are copied and before the adapter is bound.
        crDurum.close();

        lstUrunler.setAdapter(new satilanigorbase(this, results));
    }

    private void UrunSilSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "Sayın " + modDeclare.PlasiyerAdAna + " '"
                        + modDeclare.txtStokKod + "'" + " Kodlu " + modDeclare.txtStokAd + " isimli Ürün Silinecek Eminmisiniz ?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                try {
                                    // A failed delete is reported in a short toast and the dialog
                                    // closes.
                                    UrunSil(modDeclare.txtStokKod);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(),
                                            "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                .setNegativeButton("Hayır",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    private void UrunSil(String StokKodu) {
        // Removes every EmanetAra row with this code, meaning the whole summed line, then rebuilds
        // the list from the table before showing the completion message.
        String SqlCumle = "DELETE FROM EmanetAra where txtStokKodu = '"
                + StokKodu + "'";
        UtilBlt.executeQueryLocal(SqlCumle,this);
        UrunListeHazirla();
        UtilBlt.MsgBox("İşlem Tamamlandı  !", "Uyarı", this);

    }


}
