package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;

/**
 * Launcher and restart target. Applies the saved night mode and reads the connection row. With no
 * connection row it opens FrmBaglantiBilgileri, which goes on to FrmMain after saving. With an open
 * session (OturumDurumu.Tip = 1) the session's salesperson is taken and FrmMain opens; otherwise
 * (first start, or after "Oturum kapat") the user picks the salesperson from tSatici, fetched from
 * the server when the list is empty.
 */
public class FrmSplasher extends AppCompatActivity {

    private ListView lstPlasiyer;
    private TextView lblDurum;
    private final ArrayList<PlasiyerSec> plasiyerler = new ArrayList<PlasiyerSec>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (DayNightMode.getInstance().isNightModeEnabled())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsplasher);
        lstPlasiyer = (ListView) findViewById(R.id.frmsplasher_lstplasiyer);
        lblDurum = (TextView) findViewById(R.id.frmsplasher_lbldurum);

        UtilBlt.baglantiBilgileriniOku(getApplicationContext(), null, null, 0);
        Cursor baglanti = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT * FROM tBaglantiBilgileri", getApplicationContext());
        int baglantiSayisi = baglanti.getCount();
        baglanti.close();
        if (baglantiSayisi == 0) {
            modDeclare.SplasherCagirdi = 1;
            startActivity(new Intent(getApplicationContext(), FrmBaglantiBilgileri.class));
            finish();
            return;
        }

        Cursor oturum = UtilBlt.readSqliteTableReturnCursor("SELECT Kullanici FROM OturumDurumu WHERE Tip = 1", getApplicationContext());
        if (oturum.moveToFirst()) {
            String kullanici = oturum.getString(0);
            oturum.close();
            OturumAc(kullanici);
            return;
        }
        oturum.close();

        lstPlasiyer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String kod = plasiyerler.get(position).getPlasiyerKodu();
                UtilBlt.executeQueryLocal("DELETE FROM OturumDurumu", getApplicationContext());
                dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL(
                        "INSERT INTO OturumDurumu (Tip, Kullanici, Sifre, Hatirla) VALUES (1, ?, '', 1)", new Object[]{kod});
                OturumAc(kod);
            }
        });
        PlasiyerListesiniDoldur();
        if (plasiyerler.isEmpty()) {
            lblDurum.setText("Kullanıcı listesi merkezden alınıyor...");
            new Thread() {
                @Override
                public void run() {
                    String hata = "";
                    try {
                        modDeclare.uzakBaglanilacak = !UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, getApplicationContext());
                        UtilBlt.PlasiyerleriAl(getApplicationContext(), modDeclare.uzakBaglanilacak ? 0 : 1);
                    } catch (Exception ex) {
                        hata = "Merkezden Kullanıcı listesi alınamadı: " + modDeclare.SonOlusanHataMesaji;
                    }
                    final String mesaj = hata;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlasiyerListesiniDoldur();
                            lblDurum.setText(mesaj.equals("") ? "Plasiyer seçiniz" : mesaj);
                        }
                    });
                }
            }.start();
        }
    }

    private void PlasiyerListesiniDoldur() {
        plasiyerler.clear();
        Cursor cursor = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT PlasiyerKodu, PlasiyerAdi, SatisSekli FROM tSatici ORDER BY PlasiyerAdi", getApplicationContext());
        while (cursor.moveToNext()) {
            PlasiyerSec plasiyer = new PlasiyerSec();
            plasiyer.setPlasiyerKodu(cursor.getString(0));
            plasiyer.setPlasiyerAdi(cursor.getString(1));
            plasiyer.setPlasiyerTip("0".equals(cursor.getString(2)) ? "Soğuk Satış" : "Sıcak Satış");
            plasiyerler.add(plasiyer);
        }
        cursor.close();
        lstPlasiyer.setAdapter(new PlasiyerSecBase(this, plasiyerler));
    }

    private void OturumAc(String plasiyerKodu) {
        modDeclare.PlasiyerKoduAna = plasiyerKodu;
        startActivity(new Intent(getApplicationContext(), FrmMain.class));
        finish();
    }
}
