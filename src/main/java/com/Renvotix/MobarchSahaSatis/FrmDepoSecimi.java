/*
 * Opens the counting screen for the warehouse and location held in modDeclare, first checking
 * whether SayimAra already has counted rows for that pair. When rows exist the user is asked
 * whether to continue: yes keeps them, no deletes them together with the UrunBulmaLogTra log. When
 * no rows exist the log is cleared and the counting screen opens at once. A location spinner and a
 * confirm card are bound from the layout, and helpers fill the spinner with "code@name" entries
 * and cut the code back out of such an entry.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class FrmDepoSecimi extends AppCompatActivity {
    CardView btnOnay ;
    Spinner spnLokasyonlar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmdeposecim);

        spnLokasyonlar  = (Spinner)findViewById(R.id.frmdeposecim_cmblokasyon);
        btnOnay         = (CardView)findViewById(R.id.frmdeposecim_btnonay);
        // The decision runs straight from onCreate, so it happens as soon as the screen is
        // created, before anything is picked on the spinner.
        LokasyonOnaylandi();
    }
    
    private void LokasyonOnaylandi() {

        SayimEkraninaGec();

    }

    private void SayimEkraninaGec()
    {
        // Only the number of matching rows is used, so modDeclare.SayimDepoKodu and
        // SayimYapilanLokasyon must already hold the current warehouse and location when this
        // activity starts.
        String SqlCumle = "SELECT StokKodu FROM SayimAra WHERE DepoKodu = '"+modDeclare.SayimDepoKodu+"'" +
                " AND LokasyonKodu = '"+modDeclare.SayimYapilanLokasyon+"'" ;

        Cursor sayimCursor = UtilBlt.readSqliteTableReturnCursor(SqlCumle,FrmDepoSecimi.this);
        int kayitSayisi = sayimCursor.getCount();
        // No column is read, so the cursor is closed as soon as the count is taken.
        sayimCursor.close();
        if(kayitSayisi > 0)
        {
            // Leftover rows for this warehouse and location lead to the continue-or-restart
            // question instead of opening directly.
            SayimDevammiSor();
        }
        else
        {
            // Kaydedilmiş Log Varsa Silinir
            UtilBlt.executeQueryLocal("DELETE FROM UrunBulmaLogTra",FrmDepoSecimi.this);
            SayimEkraniAc();
        }
    }

    private void SayimDevammiSor() {

        AlertDialog.Builder builder = new AlertDialog.Builder(FrmDepoSecimi.this);
        builder.setMessage("Girilen lokasyon bilgisine ait sayım kayıtları mevcut devam etmek ister misiniz?")
                .setTitle("Mobarch")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes keeps both the SayimAra rows and the log, so counting resumes with
                        // the earlier data.
                        SayimEkraniAc();
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Kaydedilmiş Log Varsa Silinir
                        UtilBlt.executeQueryLocal("DELETE FROM UrunBulmaLogTra",FrmDepoSecimi.this);
                        // Only rows of the current warehouse and location are removed; counts
                        // stored for other locations stay in SayimAra.
                        UtilBlt.executeQueryLocal("DELETE FROM SayimAra WHERE DepoKodu = '"+modDeclare.SayimDepoKodu+"'" +
                                " AND LokasyonKodu = '"+modDeclare.SayimYapilanLokasyon+"'",FrmDepoSecimi.this);

                        SayimEkraniAc();
                    }
                });

        AlertDialog alert=builder.create();
        alert.show();
    }
    
    
    private void SayimEkraniAc()
    {
        try
        {
            Class<?> clazz = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSayim");
            Intent intent = new Intent(FrmDepoSecimi.this, clazz);
            startActivity(intent);
            // Activity's default finishFromChild calls finish(), so this screen closes after
            // starting the counting screen and Back does not return to it.
            finishFromChild(getParent());
        }
        catch (Exception ex)
        {
            // If the class lookup or start fails, the error is only shown as a toast and this
            // screen stays open.
            Toast.makeText(getApplicationContext(),"Hata : "+ex.toString(),Toast.LENGTH_SHORT).show();
        }

    }
    
    
    /**
     * Returns the characters before the first "@" of an entry built by LokasyonListeHazirla; for
     * "A01@Depo" it collects A, 0, 1 and returns "A01" when it reaches index 3. The "Tüm Ürünler"
     * entry yields an empty string.
     */
    private String GrupKodBul(String Ifade) {
        String Kod = "";

        try
        {
            if(!Ifade.equalsIgnoreCase("Tüm Ürünler"))
            {
                for (int x = 0; x < Ifade.trim().length() - 1; x++) {
                    String Harf = Ifade.substring(x, x + 1);
                    if (Harf.equalsIgnoreCase("@")) {
                        return Kod;
                    } else {
                        Kod = Kod + Ifade.substring(x, x + 1);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // On an exception the code collected up to that point is still returned after the
            // toast.
            Toast.makeText(getApplicationContext(),"Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : "+ex.toString(),Toast.LENGTH_SHORT).show();
        }

        return Kod ;
    }


    /**
     * Puts "Lokasyon Yok" at index 0 of the spinner, then one space-padded "code@name" entry for
     * each Lokasyonlar row.
     */
    private void LokasyonListeHazirla()
    {
        String SQLCumle = "Select LokasyonKodu, LokasyonAdi From Lokasyonlar ";
        Cursor cursor;

        cursor = UtilBlt.readSqliteTableReturnCursor(SQLCumle,getApplicationContext());
        // One extra slot holds the leading placeholder; 3 location rows give an array of 4.
        String[] Liste = new String[cursor.getCount()+1];
        Liste[0] = "Lokasyon Yok" ;
        int x = 1 ;
        while (cursor.moveToNext()) {
            Liste[x]  = cursor.getString(0).trim() +"@"+ cursor.getString(1).trim()+"                            " ;
            x++ ;
        }

        if(x>0)
        {
            ArrayAdapter<String> LokasyonlarSpinner = new ArrayAdapter<String>(FrmDepoSecimi.this,android.R.layout.simple_spinner_item,Liste);
            LokasyonlarSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spnLokasyonlar.setAdapter(LokasyonlarSpinner);
        }

        // With an empty Lokasyonlar table there is nothing to choose, so it goes straight to the
        // counting check.
        if(cursor.getCount() == 0)
        {
            LokasyonOnaylandi();
        }

    }
}
