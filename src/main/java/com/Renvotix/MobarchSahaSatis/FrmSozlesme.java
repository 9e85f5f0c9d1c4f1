package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** The current customer's contracts (SozlesmeSatis): agreed, delivered and remaining quantities. */
public class FrmSozlesme extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsozlesme);
        setTitle("Sözleşmeler");
        ArrayList<String> satirlar = new ArrayList<>();
        Cursor c = dbSatis.getInstance(this).getReadableDatabase().rawQuery("SELECT txtSozlesmeNo, txtStokKod, txtStokAd,"
                + " IFNULL(LngSozlesmeMiktar, 0), IFNULL(LngVerilenMiktar, 0) FROM SozlesmeSatis WHERE txtMusteriKod = ?"
                + " ORDER BY txtSozlesmeNo, txtStokKod", new String[]{modDeclare.txtMusteriKod});
        while (c.moveToNext()) {
            satirlar.add(c.getString(0) + "  " + c.getString(1) + " " + c.getString(2)
                    + "\nAnlaşılan: " + UtilBlt.ParaFormat(c.getDouble(3), "##0.##")
                    + "  Verilen: " + UtilBlt.ParaFormat(c.getDouble(4), "##0.##")
                    + "  Kalan: " + UtilBlt.ParaFormat(c.getDouble(3) - c.getDouble(4), "##0.##"));
        }
        c.close();
        ((ListView) findViewById(R.id.frmsozlesme_lstsozlesme)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, satirlar));
    }
}
