/*
 * Shows damaged returns per stock item and offers to print them. On creation the query runs once
 * against the local SQLite database, and each result row becomes an IadeRapor that IadeRaporBase
 * shows in the ListView. The print card asks for confirmation before opening FrmBasim. The print
 * path passes nothing in the Intent; it only sets shared modDeclare fields just before the start.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class FrmIadeRaporu extends AppCompatActivity
{


    /**
     * Filled once by ListeDoldur from onCreate, so it is not refreshed while this screen stays
     * open.
     */
    ListView lstCahar;
    CardView btnCariHareketYazdir;

    /** Damaged returns by stock: on invoices (customers not of kind 'Y') and one-to-one; FrmBasim prints it as design 200. */
    static final String BozukIadeSorgusu = "SELECT txtStokKod,txtStokAd,SUM(IFNULL(B.intSatisMiktar,0))" +
            " AS FaturaliBozuk  ," +
            "SUM(IFNULL(AB.intSatisMiktar,0)) AS" +
            " BirebirBozuk ,txtStokKisaIsim FROM StokSatis AT LEFT JOIN (SELECT txtStokKodu,SUM(intSatisMiktar) AS intSatisMiktar FROM AlisDetayCihaz AL WHERE AL.txtFaturaNo IN" +
            " ( SELECT txtFaturaNo from AlisMasterCihaz WHERE txtMusteriKod IN (SELECT txtMusteriKod FROM MusteriSatis WHERE KayitTipi <> 'Y')) GROUP BY txtStokKodu) B ON AT.txtStokKod = B.txtStokKodu" +
            " LEFT JOIN (SELECT txtStokKodu,SUM(intSatisMiktar) AS intSatisMiktar FROM StokIadeCihaz AL  WHERE intDepoOlacak = 0 GROUP BY txtStokKodu) AB ON AT.txtStokKod = AB.txtStokKodu WHERE B.intSatisMiktar is not null" +
            " or AB.intSatisMiktar is not null group by txtStokKod,txtStokAd,txtStokKisaIsim";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmiaderaporu);


        // Any failure while binding views or loading is shown as a toast, and the screen stays
        // open with whatever was set up so far.
        try
        {
            lstCahar = (ListView) findViewById(R.id.frmiaderaporu_lstHareket);
            btnCariHareketYazdir = (CardView)findViewById(R.id.btniadehareket_yazdir);
            btnCariHareketYazdir.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        urunRaporuYazdirilacakmiSor();
                    }
                    catch(Exception ex)
                    {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // ListeDoldur catches its own errors, so a failed query leaves the list empty but the
            // print card already works.
            ListeDoldur();

        }
        catch(Exception ex)
        {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only Yes moves on to printing. No just closes the dialog and leaves this screen as it is.
     */
    private void urunRaporuYazdirilacakmiSor()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder.setMessage("Bozuk İade Raporu Çıktısı Basılsınmı ? ");

        alertDialogBuilder.setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        try
                        {
                            // Design number 200 and the DigerYazici address go into shared static
                            // state before the start, because the Intent carries no extras.
                            modDeclare.BasilacakDizayn = 200;
                            modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            // Loaded by name, so a missing class raises ClassNotFoundException,
                            // which the catch below turns into a toast.
                            Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                            Intent intent = new Intent(getApplicationContext(),cls);

                            startActivity(intent);
                            dialog.cancel();
                        }
                        catch(Exception ex)
                        {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();

                        }
                    }
                })

                .setNegativeButton("Hayır",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Runs BozukIadeSorgusu and reads its columns by position: 0 stock code, 1 name, 2
     * FaturaliBozuk, 3 BirebirBozuk, 4 short name. Changing the SELECT order in the query breaks
     * these reads.
     */
    private void ListeDoldur()
    {
        try
        {
            ArrayList<IadeRapor> arrIade = new ArrayList<>();
            Cursor c =UtilBlt.readSqliteTableReturnCursor(BozukIadeSorgusu,getApplicationContext());
            try
            {
            // Builds one IadeRapor per grouped stock row. The outer SUM(IFNULL(...,0)) in the
            // query turns a missing side into 0, so both quantity columns hold numbers.
            while (c.moveToNext())
            {
                IadeRapor iade = new IadeRapor();
                iade.setStokKodu(c.getString(0));
                // String.valueOf on a null name gives the text "null" rather than an empty string.
                iade.setStokAdi(String.valueOf(c.getString(1)));
                iade.setFatBozuk(String.valueOf(c.getDouble(2)));
                iade.setBirebirBozuk(String.valueOf(c.getDouble(3)));
                // The total is computed here, not in SQL. For example, 3.0 invoiced and 2.0
                // one-to-one give the string "5.0".
                iade.setToplam(String.valueOf((c.getDouble(2)+c.getDouble(3))));
                iade.setBirebirBozuk(String.valueOf(c.getDouble(3)));
                iade.setStokKisaAdi(String.valueOf(c.getString(4)));
                arrIade.add(iade);
            }
            }
            finally
            {
                // Closed in finally, so the cursor is released even if a row read throws.
                c.close();
            }

            // The adapter is set only after every row is read. If anything above throws, the list
            // gets no adapter and stays empty.
            lstCahar.setAdapter(new IadeRaporBase(this, arrIade));



        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }

    }


}
