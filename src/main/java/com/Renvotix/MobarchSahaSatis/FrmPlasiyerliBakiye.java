/*
 * Lists each salesperson's open balance for the customer whose code is in
 * modDeclare.txtMusteriKod, summed from the CariHarCihaz movements, and shows only balances above
 * zero. The list is rebuilt in onCreate and again in every onResume, so it follows changes made on
 * other screens. On first start both run, so it is built twice.
 */
package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FrmPlasiyerliBakiye extends AppCompatActivity {

    ListView lstCahar;
    TextView txtCari;
    TextView txtBaslik;

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding here picks up movements that changed while the screen was in the background.
        ListeDoldur();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the aging-debt layout; only the header texts set below differ.
        setContentView(R.layout.frmyasborc);
        lstCahar = (ListView) findViewById(R.id.frmyasborc_lstliste);
        ListeDoldur();
        txtCari = (TextView) findViewById(R.id.frmyasborc_lblmusteriunvan);
        txtBaslik = (TextView) findViewById(R.id.frmyasborc_lblbaslik);
        txtCari.setText(modDeclare.txtMusteriUnvan1);
        txtBaslik.setText("Plasiyer bakiye bilgileri");
    }

    private void ListeDoldur() {

        try {
            Cursor cr;
            ArrayList<Yaslandirma> result = new ArrayList<Yaslandirma>();
            // Groups the customer's movements by salesperson code and name. Columns 0 to 3 are the
            // code, the name, the summed debit and the summed credit.
            cr = UtilBlt.readSqliteTableReturnCursor(
                "SELECT HarPlaKodu," +
                        "HarPlaAdi" +
                        ",SUM(DblBorc) AS Borc , SUM(DblAlacak) AS Alacak FROM CariHarCihaz" +
                        " WHERE txtMusteriKod =  '" + modDeclare.txtMusteriKod + "' " +
                        "  GROUP BY HarPlaKodu,HarPlaAdi", getApplicationContext()
                    );

            while (cr.moveToNext()) {


                final Yaslandirma yas = new Yaslandirma();
                yas.setPlasiyerAdi((cr.getString(1)));
                yas.setPlasiyerKodu((cr.getString(0)));
                // The balance is debit minus credit. Debit 150 and credit 100 give 50, which is
                // listed; equal sums give 0, which is dropped.
                yas.setTutar(cr.getDouble(2) - cr.getDouble(3));
                // only salespeople with a positive balance are listed
                if (cr.getDouble(2) - cr.getDouble(3) > 0)
                    result.add(yas);

            }
            cr.close();
            lstCahar.setAdapter(new YaslandirmaBase(this, result));

        } catch (Exception ex) {
            // Any failure while querying or building the list ends in a toast, and the list keeps
            // its previous adapter.
            Toast.makeText(getApplicationContext(), "Cari Hareket Listesi Oluşturulurken Hata : " + ex.toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }


}
