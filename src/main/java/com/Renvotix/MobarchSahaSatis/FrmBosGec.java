package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Skip visit: lists the reasons (the fixed ones FrmMain counts, then ZiyaretSebep); a pick writes
 * the visit row in ZiyaretCihaz and the skip row in BosGecCihaz for the current customer.
 */
public class FrmBosGec extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmbosgec);
        setTitle("Boş Geç");
        ArrayList<String> sebepler = new ArrayList<>();
        for (String s : new String[]{"Stok Yeterli", "Yetkili Yok", "Nokta Kapalı", "Çalışma Sonlandı", "Rut Dışı", "Gidilmedi"}) sebepler.add(s);
        Cursor c = UtilBlt.readSqliteTableReturnCursor("SELECT SEBEP FROM ZiyaretSebep", this);
        while (c.moveToNext()) if (!sebepler.contains(c.getString(0))) sebepler.add(c.getString(0));
        c.close();
        ArrayList<BosGec> liste = new ArrayList<>();
        for (String s : sebepler) { BosGec b = new BosGec(); b.setKod(s); liste.add(b); }
        ListView lst = findViewById(R.id.frmbosgec_lstsebep);
        lst.setAdapter(new BosGecBase(this, liste));
        lst.setOnItemClickListener((parent, view, position, id) -> {
            Kaydet(((BosGec) parent.getItemAtPosition(position)).getKod());
            finish();
        });
    }

    private void Kaydet(String sebep) {
        // As the visit rows of FrmMenu: the visited customer goes to txtAnaCariKod, its main account (if any) to txtMusteriKod.
        String cari = modDeclare.txtAnaCariKod.equalsIgnoreCase("") ? modDeclare.txtMusteriKod : modDeclare.txtAnaCariKod;
        String tarih = UtilBlt.Tarih(), saat = UtilBlt.Saat();
        dbSatis.getInstance(this).getWritableDatabase().execSQL("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi,"
                        + " DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo, GpsDurumu, SecimUzaklik, txtLatitude, txtLongitude,"
                        + " txtAnaCariKod, txtAnaCariUnvan, DblTutar, Gonderildi) VALUES (?, ?, ?, ?, ?, ?, '', '', ?, ?, ?, ?, ?, ?, 0, 0)",
                new Object[]{modDeclare.txtMusteriKod, modDeclare.txtMusteriUnvan1, sebep, saat, modDeclare.LngGirdiDepoNo, tarih,
                        modDeclare.GpsDurumu, modDeclare.GpsHesaplananMesafe, String.valueOf(modDeclare.DblGirilenLatitudeYazilacak),
                        String.valueOf(modDeclare.DblGirilenLongitudeYazilacak), cari, modDeclare.txtAnaCariUnvan});
        dbSatis.getInstance(this).getWritableDatabase().execSQL("INSERT INTO BosGecCihaz (txtMusteriKod, txtSebep, txtTarih, txtSaat,"
                        + " LngPlasiyerNo, intMusteriKod) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{cari, sebep, tarih, saat, modDeclare.LngGirdiDepoNo, modDeclare.intMusteriKod});
    }
}
