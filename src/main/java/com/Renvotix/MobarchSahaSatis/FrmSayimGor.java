/*
 * Lists count rows stored in the local SayimAra table for the depot and location held in
 * modDeclare, and deletes an entry after a long press and confirmation. The long press copies the
 * chosen row's SatirKey and stock code into shared modDeclare fields. UrunSilSor then reads those
 * fields to build its two DELETE statements, after which ListeOlustur rebuilds the list.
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

public class FrmSayimGor extends AppCompatActivity {
    ListView lstUrunler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsayimgor);
        lstUrunler = (ListView) findViewById(R.id.frmsayimgor_lstsayimgor);
        ListeOlustur();
        // Returning true consumes the long press, so no ordinary item click follows it. The
        // selected keys must be stored before UrunSilSor runs because the dialog reads them back
        // from modDeclare.
        lstUrunler.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           int index, long arg3) {
                SayimGorListe secilen = (SayimGorListe) lstUrunler.getItemAtPosition(index);
                // The row's SatirKey, not its stock name, is stored in modDeclare.txtStokAd; the
                // delete below matches SayimAra on this key.
                modDeclare.txtStokAd = secilen.getSatirKey();
                modDeclare.txtStokKod = secilen.getStokKod();
                UrunSilSor();
                return true;
            }
        });
    }

    // Escapes single quotes so the value can be placed inside an SQL string literal
    private static String sqlMetni(String deger)
    {
        // A null input returns null; when concatenated into the query it becomes the literal text
        // null inside the quotes.
        return deger == null ? null : deger.replace("'", "''");
    }

    private void UrunSilSor()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Seçilen ürün silinecek emin misiniz?").
                setTitle("BBFiyat Gör").setIcon(null)
                .setPositiveButton("Evet", new
                        DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id)
                            {
                                try
                                {
                                    // The first delete removes only the SayimAra row with the
                                    // chosen SatirKey. The second removes every UrunBulmaLogTra
                                    // row with that stock code, whichever count row it came from.
                                    String Sorgu = "DELETE FROM SayimAra WHERE SatirKey = '"+sqlMetni(modDeclare.txtStokAd)+"'";
                                    UtilBlt.executeQueryLocal(Sorgu,FrmSayimGor.this);
                                    Sorgu = "DELETE From UrunBulmaLogTra Where txtStokKod = '" + sqlMetni(modDeclare.txtStokKod) + "'  ";
                                    UtilBlt.executeQueryLocal(Sorgu,FrmSayimGor.this);
                                    dialog.cancel();
                                    // The list is reloaded after both deletes, so the removed row
                                    // disappears without reopening the screen.
                                    ListeOlustur();
                                    UtilBlt.MsgBox("İşlem Tamamlandı  !","Uyarı",FrmSayimGor.this);
                                }
                                catch (Exception Ex)
                                {
                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + Ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("Hayır", new
                        DialogInterface.OnClickListener()
                        {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each call builds a new adapter over a fresh query result, so it is used both for the first
     * load and for refreshing after a delete.
     */
    private void ListeOlustur(){
        ArrayList<SayimGorListe> target = new ArrayList<SayimGorListe>();
        String DepoKodu = sqlMetni(modDeclare.SayimDepoKodu);
        String LokasyonKodu = sqlMetni(modDeclare.SayimYapilanLokasyon);
        // Depot and location codes come from modDeclare and are escaped first, so a quote in
        // either value cannot end the SQL string early.
        String Sorgu = "SELECT StokKodu,StokAdi,Miktar,SatirKey,Birim FROM SayimAra WHERE DepoKodu  = '"+DepoKodu
            +"' AND LokasyonKodu = '"+LokasyonKodu+"' ";
        Cursor C = UtilBlt.readSqliteTableReturnCursor(Sorgu,FrmSayimGor.this);
        while (C.moveToNext())
        {
            SayimGorListe Bilgi = new SayimGorListe();
            Bilgi.setStokKod(C.getString(0));
            Bilgi.setStokAdi(C.getString(1));
            Bilgi.setMiktar(C.getDouble(2));
            Bilgi.setSatirKey(C.getString(3));
            Bilgi.setBirim(C.getString(4));
            target.add(Bilgi);
        }
        C.close();
        SayimGorListeBase adapter = new SayimGorListeBase(FrmSayimGor.this, target);
        lstUrunler.setAdapter(adapter);
    }

}
