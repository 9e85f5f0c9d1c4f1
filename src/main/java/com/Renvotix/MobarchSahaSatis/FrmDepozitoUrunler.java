/*
 * Lists the deposit quantities stored in EmanetMiktarCihaz for the customer in
 * modDeclare.txtMusteriKod. Opening the screen shows a progress dialog and reads the table on a
 * background thread, turning each row into a DepozitoMusteri with a labelled quantity. The
 * finished list is handed to the UI thread, which binds it to the list view through a
 * FrekansHedefBase adapter.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FrmDepozitoUrunler extends AppCompatActivity {

    ListView lstFrekans;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmdepozitourunler);

        lstFrekans = (ListView)findViewById(R.id.frmdepozito_lsturunler);
        EkranaGetirOnceki(1);
    }

    private void EkranaGetirOnceki(final int AyKodu)
    {
        ProgressDialog progressDialog = new ProgressDialog(FrmDepozitoUrunler.this);
        // Not cancelable, so the dialog stays up until the background read calls dismiss.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bildirim");
        progressDialog.setMessage("Server Bağlantısı Deneniyor !");
        progressDialog.setIcon(null);
        progressDialog.show();

        Thread thread = new Thread()
        {
            public void run() {
                // The database read runs off the main thread; EkranaGetir posts the adapter
                // binding back itself through runOnUiThread.
                EkranaGetir(AyKodu);
                progressDialog.dismiss();
            }
        };
        thread.start();
    }
    
    
    private void EkranaGetir(int AyKodu)
    {
        final ArrayList<DepozitoMusteri> VeriList = new ArrayList<DepozitoMusteri>();
        String SqlCumle = "SELECT * FROM EmanetMiktarCihaz WHERE txtMusteriKod = '"+modDeclare.txtMusteriKod+"' " ;
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor(SqlCumle,FrmDepozitoUrunler.this);

        while (cursor.moveToNext())
        {
            DepozitoMusteri VeriOku = new DepozitoMusteri();
            // Columns are read by position from SELECT *, so index 1 is taken as the stock code, 2
            // as the name and 3 as the quantity; the table's column order must match.
            VeriOku.setStokKodu(cursor.getString(1));
            VeriOku.setStokAdi(cursor.getString(2));

            // An empty stored name is replaced by the name UtilBlt.StokAdiBul finds for the stock
            // code.
            if(cursor.getString(2).equalsIgnoreCase(""))
            {
                VeriOku.setStokAdi(UtilBlt.StokAdiBul(cursor.getString(1),FrmDepozitoUrunler.this));
            }

            // The sign picks the label: -5 becomes "5 Müşteri Alacaklı", while 3 becomes "3
            // Müşteri Borçlu".
            if(cursor.getInt(3) < 0)
            {
                VeriOku.setMiktar(String.valueOf(cursor.getInt(3) * -1) +" Müşteri Alacaklı");
            }
            else
            {
                VeriOku.setMiktar(String.valueOf(cursor.getInt(3)) +" Müşteri Borçlu");
            }

            // Zero first gets the "Borçlu" label from the else branch; this overwrites it with a
            // bare "0".
            if(cursor.getInt(3) == 0)
            {
                VeriOku.setMiktar(""+String.valueOf(cursor.getInt(3)));
            }

            VeriList.add(VeriOku) ;

        }
        cursor.close();

        // The list is built on the worker thread, but the adapter is set on the UI thread because
        // views may only be changed there.
        runOnUiThread(new Runnable() {
            public void run() {

                FrekansHedefBase ConvertList = new  FrekansHedefBase(FrmDepozitoUrunler.this,VeriList);
                lstFrekans.setAdapter(ConvertList);
            }
        });

    }
    
}
