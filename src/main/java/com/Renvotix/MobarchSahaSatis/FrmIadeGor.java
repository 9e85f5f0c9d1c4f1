/*
 * Shows the return lines for the current return as a list and lets the user delete a line with a
 * long press. UrunListeHazirla picks its query from modDeclare.IadeGorCagiran. A value of 0 reads
 * every row of StokIadeAra. Any other value reads StokIadeCihaz, filtered by the customer code,
 * date and time kept in modDeclare. A long press copies the row's stock code and name into
 * modDeclare and its reason code and expiry text into fields. UrunSilSor then uses these as the
 * key of the DELETE and rebuilds the list.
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

public class FrmIadeGor extends AppCompatActivity {
    ListView lstUrunler;
    /**
     * Reason code of the last long-pressed row, not its description. It is one of the three values
     * that identify the StokIadeAra row to delete.
     */
    String IadeSebebi = "";
    /**
     * Expiry text of the last long-pressed row, the third part of the delete key with the stock
     * code and reason code.
     */
    String SktAciklama = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmiadegor);
        lstUrunler = (ListView) findViewById(R.id.frmsatilanigoriade_lstUrunler);
        setTitle("Birebir İade Listesi");
        UrunListeHazirla();
        lstUrunler.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds BirebirIadeKalem objects, so the row at the pressed position
                // can be cast directly. Its values must be copied before UrunSilSor builds the
                // DELETE.
                BirebirIadeKalem kalArac = (BirebirIadeKalem) lstUrunler.getItemAtPosition(position);
                modDeclare.txtStokKod = kalArac.getStokKod();
                modDeclare.txtStokAd = kalArac.getStokAdi();
                IadeSebebi = kalArac.getIadeSebepKod();
                SktAciklama = kalArac.getSkt();
                UrunSilSor();
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String SqlMetin(String deger) {
        // For example, "O'Neil" becomes "O''Neil", so the quote stays inside the literal. A null
        // input is returned as null.
        return deger == null ? null : deger.replace("'", "''");
    }

    private void UrunSilSor() {
        // Deletion is offered only in mode 0, where the list comes from StokIadeAra. In the other
        // mode a long press does nothing visible.
        if (modDeclare.IadeGorCagiran == 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Sayın " + modDeclare.PlasiyerAdAna + " '" + modDeclare.txtStokKod + "' Kodlu " + modDeclare.txtStokAd + " isimli Ürün Silinecek Eminmisiniz ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setPositiveButton("Evet",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        // Rows match on stock code, reason code and expiry text
                                        // together. Every StokIadeAra row sharing all three is
                                        // removed.
                                        String klm = "DELETE FROM StokIadeAra " +
                                                "WHERE txtStokKodu = '" + SqlMetin(modDeclare.txtStokKod) + "'" +
                                                " AND txtIadeSebebKod = '" + SqlMetin(IadeSebebi) + "'" +
                                                " AND txtSonKullanTarih = '" + SqlMetin(SktAciklama) + "'";
                                        UtilBlt.executeQueryLocal(klm, FrmIadeGor.this);
                                        // Rebuilding the list after the delete makes the removed
                                        // line disappear from the screen.
                                        UrunListeHazirla();

                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Returns the KOD of the first IadeSebebKod row whose ACIKLAMA matches the given text exactly,
     * or "" when none matches.
     */
    private String IsimdenKodBul(String pAciklama) {
        String Sql = "select KOD from IadeSebebKod WHERE  ACIKLAMA=  '" +
                SqlMetin(pAciklama) + "'";
        Cursor crs = UtilBlt.readSqliteTableReturnCursor(Sql, getApplicationContext());
        while (crs.moveToNext()) {
            return crs.getString(0);
        }
        return "";
    }

    private void UrunListeHazirla() {
        ArrayList<BirebirIadeKalem> kalemler = new ArrayList<>();
        String klm = "";
        if (modDeclare.IadeGorCagiran == 0) {
            // Both joins are LEFT JOINs, so a line with no matching StokSatis or IadeSebebKod row
            // still appears, with a null short name or reason description.
            klm = "select ST.txtStokKodu,ST.txtStokAd,ST.intSatisMiktar,SB.ACIKLAMA,txtSonKullanTarih,txtIadeSebebKod,ST1.txtStokKisaIsim from StokIadeAra ST " +
                    "LEFT JOIN StokSatis ST1 ON ST.txtStokKodu = ST1.txtStokKod " +
                    "LEFT JOIN IadeSebebKod SB ON ST.txtIadeSebebKod = SB.KOD";
        } else {
            klm = "select ST.txtStokKodu,ST.txtStokAd,ST.intSatisMiktar,SB.ACIKLAMA,txtSonKullanTarih,txtIadeSebebKod,ST1.txtStokKisaIsim from StokIadeCihaz ST " +
                    "LEFT JOIN StokSatis ST1 ON ST.txtStokKodu = ST1.txtStokKod  " +
                    "LEFT JOIN IadeSebebKod SB ON ST.txtIadeSebebKod = SB.KOD WHERE (ST.txtAnaCariKod = '" + SqlMetin(modDeclare.BirebirIadeCariKod) + "' OR ST.txtMusteriKod = '" + SqlMetin(modDeclare.BirebirIadeCariKod) + "') AND ST.txtTarih = '" + SqlMetin(modDeclare.BirebirIadeTarih) + "' AND ST.txtSaat = '" + SqlMetin(modDeclare.BirebirIadeSaat) + "'";
        }
        Cursor cr = UtilBlt.readSqliteTableReturnCursor(klm, getApplicationContext());

        while (cr.moveToNext()) {
            String StokKodu = "";
            String StokAd = "";
            // This local shadows the field of the same name and holds the reason description
            // (column 3). The field holds the reason code.
            String IadeSebebi = "";
            double MiktarIade = 0.0;
            String SonKullanmaTarihi = "";
            StokKodu = cr.getString(0);
            StokAd = cr.getString(1);
            IadeSebebi = cr.getString(3);
            // Column 2 is the quantity (intSatisMiktar), read as a double even though it comes
            // before the description.
            MiktarIade = cr.getDouble(2);
            SonKullanmaTarihi = cr.getString(4);
            BirebirIadeKalem k = new BirebirIadeKalem();
            k.setStokKod(StokKodu);
            k.setStokAdi(StokAd);
            k.setIadeSebebi(IadeSebebi);
            k.setStokMiktar(MiktarIade);
            k.setSkt(SonKullanmaTarihi);
            // The reason code and short name are looked up by column name instead of by position.
            k.setIadeSebepKod(cr.getString(cr.getColumnIndex("txtIadeSebebKod")));
            k.setStokKisaAdi(cr.getString(cr.getColumnIndex("txtStokKisaIsim")));
            kalemler.add(k);
        }
        cr.close();

        // A new adapter replaces the old one on each call, so the list always reflects the latest
        // query.
        BirebirIadeKalemBase kalemBase = new BirebirIadeKalemBase(this, kalemler);
        lstUrunler.setAdapter(kalemBase);
    }
}
