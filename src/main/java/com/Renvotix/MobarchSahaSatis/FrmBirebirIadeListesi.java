package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The one-to-one return documents saved on the device (StokIadeCihaz, one per customer, date and
 * time), only the current customer's when opened from FrmMenu. A row opens its lines in FrmIadeGor.
 */
public class FrmBirebirIadeListesi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmbirebiriadelistesi);
        ListView liste = findViewById(R.id.frmbirebiriadelistesi_lstListe);
        String sart = modDeclare.BelgeMusteridenCagirildi ? " WHERE S.txtMusteriKod = ? OR S.txtAnaCariKod = ?" : "";
        String[] degerler = modDeclare.BelgeMusteridenCagirildi ? new String[]{modDeclare.txtMusteriKod, modDeclare.txtMusteriKod} : null;
        final ArrayList<BirebirIade> iadeler = new ArrayList<>();
        try (Cursor cr = dbSatis.getInstance(this).getReadableDatabase().rawQuery("SELECT S.txtMusteriKod, IFNULL(MAX(M.txtMusteriUnvan1),''), S.txtTarih, S.txtSaat"
                + " FROM StokIadeCihaz S LEFT JOIN MusteriSatis M ON M.txtMusteriKod = S.txtMusteriKod" + sart
                + " GROUP BY S.txtMusteriKod, S.txtTarih, S.txtSaat ORDER BY S.txtTarih, S.txtSaat", degerler)) {
            while (cr.moveToNext()) {
                BirebirIade b = new BirebirIade();
                b.setMusteriKod(cr.getString(0)); b.setMusteriUnvan(cr.getString(1)); b.setTarih(cr.getString(2)); b.setSaat(cr.getString(3));
                iadeler.add(b);
            }
        }
        liste.setAdapter(new BirebirIadeBase(this, iadeler));
        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BirebirIade b = iadeler.get(position);
                modDeclare.IadeGorCagiran = 1;
                modDeclare.BirebirIadeCariKod = b.getMusteriKod();
                modDeclare.BirebirIadeCari = b.getMusteriUnvan();
                modDeclare.BirebirIadeTarih = b.getTarih();
                modDeclare.BirebirIadeSaat = b.getSaat();
                startActivity(new Intent(FrmBirebirIadeListesi.this, FrmIadeGor.class));
            }
        });
    }
}
