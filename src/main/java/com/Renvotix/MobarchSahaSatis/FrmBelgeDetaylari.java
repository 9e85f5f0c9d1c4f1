/*
 * Shows the stock lines of the document selected in modDeclare.SecilenHareketBelgeNo. onCreate
 * sets the layout and calls ListeOlustur, which queries the remote connection on a worker thread.
 * Depending on modDeclare.HareketSecilenTip it uses one of two row filters, builds BelgeDetay
 * items with formatted prices and discounts, and sets a BelgeDetayBase adapter on the UI thread.
 * Values placed inside the SQL text are escaped with sqlMetni.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class FrmBelgeDetaylari extends AppCompatActivity {

    ListView lstAltHesaplar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmstokhareket);

        lstAltHesaplar= (ListView) findViewById(R.id.frmalthesap_lsthesap);


        // ListeOlustur returns at once because the query runs on its own thread, so the title is
        // set while loading is still in progress.
        ListeOlustur();
        this.setTitle("Belge detaylari");
    }

    /**
     * Doubles each single quote so the value stays inside a quoted SQL literal; for example a'b
     * becomes a''b. A null argument becomes the text "null".
     */
    private static String sqlMetni(Object deger) {
        return String.valueOf(deger).replace("'", "''");
    }

    private void ListeOlustur() {
        final ProgressDialog progressDialog;
        progressDialog=new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bildirim");
        progressDialog.setMessage("Server Bağlantısı Deneniyor !");
        progressDialog.setIcon(null);
        // The dialog cannot be cancelled and stays until the worker thread dismisses it.
        progressDialog.show();
        new Thread(){
            @Override
            public void run() {
                try{
                    BelgeDetay detay;
                    final ArrayList<BelgeDetay> results=new ArrayList<BelgeDetay>();
                    ResultSet rs;
                    // Type 1 selects rows with GCKOD 'C', FTIRSIP '1' and BGTIP 'F'. Any other
                    // type selects 'G' and '2' rows for the customer in modDeclare.txtMusteriKod.
                    // Both queries return the same 13 columns, so one reading loop serves both.
                    if (modDeclare.HareketSecilenTip == 1) {
                        rs = UtilBlt.sqlTabloSorgula("SELECT STH.STOK_KODU AS KOD, ST.STOK_ADI AS AD, cast(STH.STHAR_GCMIK as decimal(18,2)), CAST(STHAR_BF AS DECIMAL(18,2)) AS FIYAT, CAST(STHAR_BF * STHAR_GCMIK AS DECIMAL(18,2)) AS TUTAR, CAST(STHAR_SATISK  AS DECIMAL(18,2)) AS ISK1, CAST(STHAR_SATISK2  AS DECIMAL(18,2)) AS ISK2,CAST(STRA_SATISK3 AS DECIMAL(18,2)) AS ISK3, CAST(STRA_SATISK4  AS DECIMAL(18,2)) AS ISK4, CAST(STRA_SATISK5 AS DECIMAL(18,2)) AS ISK5,  CAST(STHAR_NF AS DECIMAL(18,2)) AS NETFIYAT, CAST(STHAR_NF * STHAR_GCMIK AS DECIMAL(18,2)) AS NETTUTAR, CAST(STRA_SATISK6 AS DECIMAL(18,2)) AS ISK5  FROM tStokMasterHareket STH LEFT JOIN tStokMaster ST ON STH.STOK_KODU = ST.STOK_KODU WHERE FISNO = '" + sqlMetni(modDeclare.SecilenHareketBelgeNo) + "' AND STHAR_GCKOD = 'C' AND STHAR_FTIRSIP = '1'  AND STHAR_BGTIP = 'F' ", modDeclare.ConnectionStringUzak, FrmBelgeDetaylari.this);
                    } else {
                        rs = UtilBlt.sqlTabloSorgula("SELECT STH.STOK_KODU AS KOD, ST.STOK_ADI AS AD, cast(STH.STHAR_GCMIK as decimal(18,2)), CAST(STHAR_BF AS DECIMAL(18,2)) AS FIYAT, CAST(STHAR_BF * STHAR_GCMIK AS DECIMAL(18,2)) AS TUTAR, CAST(STHAR_SATISK  AS DECIMAL(18,2)) AS ISK1, CAST(STHAR_SATISK2  AS DECIMAL(18,2)) AS ISK2,CAST(STRA_SATISK3 AS DECIMAL(18,2)) AS ISK3, CAST(STRA_SATISK4  AS DECIMAL(18,2)) AS ISK4, CAST(STRA_SATISK5 AS DECIMAL(18,2)) AS ISK5,  CAST(STHAR_NF AS DECIMAL(18,2)) AS NETFIYAT, CAST(STHAR_NF * STHAR_GCMIK AS DECIMAL(18,2)) AS NETTUTAR, CAST(STRA_SATISK6 AS DECIMAL(18,2)) AS ISK5  FROM tStokMasterHareket STH LEFT JOIN tStokMaster ST ON STH.STOK_KODU = ST.STOK_KODU WHERE FISNO = '" + sqlMetni(modDeclare.SecilenHareketBelgeNo) + "' AND STHAR_GCKOD = 'G' AND STHAR_FTIRSIP = '2' AND STHAR_CARIKOD = '" + sqlMetni(modDeclare.txtMusteriKod) + "' ", modDeclare.ConnectionStringUzak, FrmBelgeDetaylari.this);
                    }
                    // The symbol comes from the device locale, not from the document data. A
                    // locale with no country makes getInstance throw, and then no list is set and
                    // the error is shown.
                    Currency c = Currency.getInstance(Locale.getDefault());
                // Columns are read by position, not by alias. Column 3 is the quantity, 4 the
                // price, 5 the amount, 6 to 10 and 13 the discounts, 11 the net price and 12 the
                // net total. Money values get the locale symbol appended and discounts get a "% "
                // prefix, so "12.50" becomes "12.50 " followed by the symbol.
                while(rs.next()){
                        detay=new BelgeDetay();
                        detay.setKod(rs.getString(1));
                        detay.setAd(rs.getString(2));
                        detay.setFiyat(rs.getString(4)+" "+c.getSymbol());
                        detay.setMiktar(rs.getString(3));
                        detay.setNetFiyat(rs.getString(11)+" "+c.getSymbol());
                        detay.setNetTutar(rs.getString(12)+" "+c.getSymbol());
                        detay.setTutar(rs.getString(5)+" "+c.getSymbol());
                        detay.setIsk1("% "+rs.getString(6));
                        detay.setIsk2("% "+rs.getString(7));
                        detay.setIsk3("% "+rs.getString(8));
                        detay.setIsk4("% "+rs.getString(9));
                        detay.setIsk5("% "+rs.getString(10));
                        detay.setIsk6("% "+rs.getString(13));
                        results.add(detay);
                    }
                    // The adapter is set once, on the UI thread, after every row has been read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lstAltHesaplar.setAdapter(new BelgeDetayBase(FrmBelgeDetaylari.this,results));
                        }
                    });
                }catch (final Exception Ex){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast shows the exception together with
                            // modDeclare.SonOlusanHataMesaji.
                            Toast.makeText(getApplicationContext(), "Belge Detayları Alınırken Hata : " + Ex.toString() + " " + modDeclare.SonOlusanHataMesaji, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Runs after both success and failure; after a failure the list stays empty and
                // the error is shown in a toast.
                progressDialog.dismiss();
            }
        }.start();
    }
}
