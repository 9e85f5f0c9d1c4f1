/*
 * Shows the overdue rows of YaslandirmaHesap for the salesperson chosen on the previous screen,
 * whose code, name and total arrive through modDeclare. The header combines these values, with the
 * total in currency form. Tapping a row that came from a sales invoice stores its document number
 * in modDeclare and opens FrmBelgeDetaylari; tapping any other row does nothing.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FrmYaslandirmaDetay extends AppCompatActivity {
    ListView lstCahar;
    TextView txtPlasiyer;
    /**
     * Uses the device's default locale, so the currency symbol and separators follow the phone's
     * settings.
     */
    NumberFormat ParaFormat = NumberFormat.getCurrencyInstance();

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmyasborcdetay);

        // region Bileşenleri Tanımlama
        lstCahar = findViewById(R.id.frmyasborcdetay_lstliste);
        ListeDoldur();

        txtPlasiyer = findViewById(R.id.frmyasborcdetay_lbltemsilci);
        // The amount shown is the group total passed in, not a sum of the rows listed here.
        txtPlasiyer.setText(modDeclare.YaslandirmaSecilenPlasiyerKodu + " - " + modDeclare.YaslandirmaSecilenPlasiyerAdi + "(" +  ParaFormat.format(modDeclare.YaslandirmaSecilenPlasiyerBakiye) + ")");

        // endregion
        // Event Handler
        // region ListView Click Event
        lstCahar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listview, View v, int pos, long id) {
                YaslandirmaDetay secilen = (YaslandirmaDetay) lstCahar.getItemAtPosition(pos);
                try {
                    // Only rows whose description starts with the sales invoice text open the
                    // document screen.
                    if (secilen.getAciklama().startsWith("SATIŞ FATURASI")) {
                        modDeclare.SecilenHareketBelgeNo = secilen.getBelgeNo();
                        Class<?> yeniForm = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBelgeDetaylari");
                        Intent intent = new Intent(FrmYaslandirmaDetay.this, yeniForm);
                        startActivity(intent);




                    } else {
                        return;
                    }
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmYaslandirmaDetay.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // endregion

    }
    //endregion


    private void ListeDoldur() {
        try {
            ArrayList<YaslandirmaDetay> listele = new ArrayList<YaslandirmaDetay>();
            // The salesperson code is placed in the query without quotes, in the same way the
            // table was filled.
            Cursor k = UtilBlt.readSqliteTableReturnCursor("Select txtBelgeNo,txtAciklama,DblTutar,DtTarih,DtVadeTarihi,Gun From YaslandirmaHesap WHERE HarPlaKodu = " + modDeclare.YaslandirmaSecilenPlasiyerKodu + " ",getApplicationContext());
            while (k.moveToNext()) {
                YaslandirmaDetay yeni = new YaslandirmaDetay();
                yeni.setAciklama(k.getString(1));
                yeni.setBelgeNo(k.getString(0));
                yeni.setTutar(k.getDouble(2));
                // Dates are stored as yyyy-MM-dd and shown as dd.MM.yyyy.
                Calendar tarihc = UtilBlt.TarihCevir(k.getString(3),"yyyy-MM-dd");
                yeni.setTarih(DateFormat.format("dd.MM.yyyy",  tarihc).toString());
                Calendar yasTarihc = UtilBlt.TarihCevir(k.getString(4),"yyyy-MM-dd");
                // The due-date column also carries the overdue day count in parentheses, taken
                // from the Gun column.
                yeni.setVadeTarihi(DateFormat.format("dd.MM.yyyy", yasTarihc) + " - (" + k.getString(5) + ")");
                listele.add(yeni);
            }
            k.close();
            YaslandirmaDetayBase adaptor = new YaslandirmaDetayBase(this, listele);
            lstCahar.setAdapter(adaptor);
        } catch (Exception e) {
            // A failure while reading or building the list is shown as a toast and leaves the list
            // unchanged.
            Toast.makeText(getApplicationContext(), "Cari Hareket Listesi Oluşturulurken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();

        }
    }
    //endregion


}
