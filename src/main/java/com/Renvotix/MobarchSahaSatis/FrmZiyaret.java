/*
 * Lists recorded visits, excluding customer check-in and check-out entries, and on the print
 * button checks the salesperson's kilometre record before printing. If the start reading is
 * positive and below the end reading, it asks to print and then opens FrmBasim. Otherwise it
 * offers to open FrmKilometre. Print settings travel to FrmBasim through static modDeclare fields
 * rather than Intent extras, so they are set just before startActivity.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class FrmZiyaret extends AppCompatActivity {
    ListView lstZiyaret;
    CardView btnYazdir;
    CheckBox chkDetayBasma;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmziyaret);
        lstZiyaret = (ListView)findViewById(R.id.frmZiyaret_lstZiyaret);
        btnYazdir = (CardView)findViewById(R.id.frmziyaret_btnPrint);
        chkDetayBasma = (CheckBox)findViewById(R.id.frmZiyaret_chkDetayBasma);
        ZiyaretListesi();
        btnYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from the check or the dialogs is shown as a short toast
                    // instead of closing the screen.
                    if (KilometreKontrol())
                        BasimSor();
                    else
                        kilometreSor();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads ZiyaretCihaz with Select *, so the column positions depend on the table's column
     * order. Columns 0, 1, 2, 3 and 5 fill code, title, reason, time and date, and column 4 is not
     * used.
     */
    private void ZiyaretListesi(){
        String sql;
        ArrayList<Ziyaret> results = new ArrayList<Ziyaret>();
        sql = "Select * From ZiyaretCihaz ";
        // In SQL, a NULL txtZiyaretSebebi makes NOT IN evaluate to NULL, so rows with no reason
        // are also left out.
        sql += " WHERE txtZiyaretSebebi NOT IN('MÜŞTERİ ÇIKIŞI','MÜŞTERİ GİRİŞİ')";
        Cursor ziyaretler = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());
        while (ziyaretler.moveToNext()) {
            Ziyaret ziyaret = new Ziyaret();
            ziyaret.setMusteriKod(ziyaretler.getString(0));
            ziyaret.setMusteriUnvan(ziyaretler.getString(1));
            ziyaret.setZiyaretSebebi(ziyaretler.getString(2));
            ziyaret.setZiyaretSaati(ziyaretler.getString(3 ));
            ziyaret.setZiyaretTarihi(ziyaretler.getString(5));
            results.add(ziyaret);
        }
        ziyaretler.close();
        lstZiyaret.setAdapter(new ZiyaretBase(this, results));
    }
    /**
     * Uses only the first matching row, with column 1 as the start reading and column 2 as the end
     * reading. For example, start 12000 and end 12150 gives true. An end of 0, a start of 0, equal
     * readings or no row give false. Any exception shows a toast and returns true, which lets
     * printing go ahead.
     */
    private boolean KilometreKontrol()
    {
        try{
            Cursor kilometre;
            String sql = "Select * From KilometreCihaz Where LngPlasiyerKod = " +  modDeclare.PlasiyerKoduAna;
            kilometre = UtilBlt.readSqliteTableReturnCursor(sql,getApplicationContext());

            double BasMesKm = 0 , BitisKm = 0;
            if (kilometre.getCount() > 0)
            {
                kilometre.moveToFirst();
                BasMesKm = kilometre.getDouble(1);
                BitisKm =  kilometre.getDouble(2);
            }
            kilometre.close();


            if (BasMesKm > 0 && BasMesKm < BitisKm)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), "Hata : Terminaldeki Bilgi Dosyası Hasarlı !", Toast.LENGTH_SHORT).show();
            return true;
        }

    }

    /**
     * "Evet" opens FrmKilometre, and "Hayır" just closes. Neither choice starts printing, so the
     * user taps print again after entering the readings.
     */
    private void kilometreSor() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Kilometre Girişi Yapılmamış ! Şimdi Kilometre Girişi Yapmak İstermisiniz ? ")
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity class is resolved by name at run time. A
                        // ClassNotFoundException becomes a toast.
                        try {Class klas = Class.forName("com.Renvotix.MobarchSahaSatis.FrmKilometre");
                            Intent in = new Intent(getApplicationContext(), klas);
                            startActivity(in);

                        } catch (ClassNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                })
                .setIcon(null);
        builder.show();

    }
    /**
     * "Evet" stores the print settings and opens FrmBasim. "Hayır" closes without printing.
     */
    private void BasimSor(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Ziyaret Listesi Yazdırılsın mı  ? ")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int id)
                    {
                        try {
                            // The detail checkbox is read when "Evet" is tapped, not when the
                            // print button was pressed.
                            try {modDeclare.ZiyaretteDetayBasma = chkDetayBasma.isChecked();
                                    modDeclare.BasilacakDizayn = 9;
                                    // Prints to the address saved as DigerYazici, the device
                                    // FrmYaziciTanitma tags with purpose 0 or 2.
                                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                    Class klas = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                    Intent in = new Intent(getApplicationContext(), klas);
                                    startActivity(in);

                            } catch (ClassNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                            }

                            dialog.cancel();
                        }
                        catch (Exception e){
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
