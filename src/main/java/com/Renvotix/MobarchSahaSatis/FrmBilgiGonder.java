package com.Renvotix.MobarchSahaSatis;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * Bilgi Gönder: sends the day's data to the centre (FrmTransfer and FrmAyarlar open it once the
 * previous send has been processed). Every unsent document, collection and depot order goes to
 * the server inbox through the OnlineGonderimYap family and is marked sent; the day's visits,
 * skipped customers, kilometres, expenses, returns and penetration records replace this
 * salesperson's rows of those days; the send is registered in tPlasiyerIslem (islemTipi 1) and
 * VeriGonderildi is set to 1.
 */
public class FrmBilgiGonder extends AppCompatActivity {
    /** Local master table, its series and number columns, and the upload type (-1 collection). */
    private static final String[][] BELGELER = {
            {"SatisMasterCihaz", "txtFaturaSeri", "txtFaturaNo", "1"},
            {"SiparisMasterCihaz", "txtSiparisSeri", "txtSiparisNo", "0"},
            {"irsaliyeMasterCihaz", "txtFaturaSeri", "txtFaturaNo", "3"},
            {"DepoMasterCihaz", "txtFaturaSeri", "txtFaturaNo", "4"},
            {"AlisMasterCihaz", "txtFaturaSeri", "txtFaturaNo", "5"},
            {"TahsilatCihaz", "txtMakbuzSeri", "txtMakbuzNo", "-1"}};
    /** The day's records: local table, server table, salesperson column, date column. */
    private static final String[][] GUNLUK = {
            {"ZiyaretCihaz", "tZiyaret", "LngSaticiKod", "txtTarih"},
            {"BosGecCihaz", "tBosGec", "LngPlasiyerNo", "txtTarih"},
            {"KilometreCihaz", "tKilometre", "LngPlasiyerKod", "DtTarih"},
            {"MasrafSatis", "tMasraf", "LngSaticiKod", "txtTarih"},
            {"StokIadeCihaz", "tStokIade", "LngSaticiKod", "txtTarih"},
            {"PenetrasyonBosCihaz", "tPenetrasyonBos", "LngSaticiKod", "DtTarih"}};

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmbilgigonder);
        final TextView lblDurum = findViewById(R.id.frmbilgigonder_lblDurum);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bilgi Gönder");
        progressDialog.setMessage("Bilgiler merkeze gönderiliyor.");
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                String hata;
                try {
                    hata = gonder();
                } catch (Exception ex) {
                    hata = String.valueOf(ex.getMessage());
                }
                final String sonuc = hata;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (sonuc == null) {
                            lblDurum.setText("Bilgiler merkeze gönderildi.");
                            UtilBlt.MsgBox("Bilgiler merkeze gönderildi.", "Bilgi Gönder", FrmBilgiGonder.this);
                        } else {
                            lblDurum.setText("Bilgi gönderilirken hata: " + sonuc);
                            UtilBlt.MsgBox("Bilgi gönderilirken hata: " + sonuc, "Bilgi Gönder", FrmBilgiGonder.this);
                        }
                    }
                });
            }
        }.start();
    }

    /** Sends everything; null when all went through, otherwise the errors. */
    private String gonder() throws Exception {
        String conStr = modDeclare.uzakBaglanilacak ? modDeclare.ConnectionStringUzak : modDeclare.ConnectionString;
        SQLiteDatabase db = dbSatis.getInstance(this).getWritableDatabase();
        List<String> hatalar = new ArrayList<>();
        for (String[] b : BELGELER) {
            List<String[]> belgeler = new ArrayList<>();
            try (Cursor c = db.rawQuery("SELECT " + b[1] + ", " + b[2] + " FROM " + b[0] + " WHERE IFNULL(Gonderildi,0) = 0", null)) {
                while (c.moveToNext()) belgeler.add(new String[]{c.getString(0) == null ? "" : c.getString(0), c.getString(1) == null ? "" : c.getString(1)});
            }
            int tur = Integer.parseInt(b[3]);
            for (String[] k : belgeler) {
                boolean gitti = tur < 0 ? UtilBlt.OnlineTahsilatGonderimi(k[0], k[1], this, conStr)
                        : UtilBlt.OnlineGonderimYap(tur, k[1], k[0], this, conStr);
                if (gitti) db.execSQL("UPDATE " + b[0] + " SET Gonderildi = 1 WHERE IFNULL(" + b[1] + ",'') = ? AND IFNULL(" + b[2] + ",'') = ?", k);
                else hatalar.add(k[0] + k[1] + ": " + modDeclare.SonOlusanHataMesaji);
            }
        }
        List<String[]> revizeler = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT DISTINCT txtEvrakNo, DtTarih FROM RevizeCihaz WHERE IFNULL(Gonderildi,0) = 0", null)) {
            while (c.moveToNext()) revizeler.add(new String[]{c.getString(0), c.getString(1)});
        }
        for (String[] r : revizeler) {
            if (!UtilBlt.OnlineIslemGonderimiRevize(r[0], r[1], this, conStr)) hatalar.add(r[0] + ": " + modDeclare.SonOlusanHataMesaji);
        }
        if (!hatalar.isEmpty()) return String.join("\n", hatalar);

        String plasiyer = modDeclare.PlasiyerKoduAna.trim();
        Class.forName(modDeclare.sqlDriver);
        try (Connection con = DriverManager.getConnection(conStr, modDeclare.sqlUserName, modDeclare.sqlPasword)) {
            con.setAutoCommit(false);
            try {
                for (String[] g : GUNLUK) {
                    try (Cursor c = db.rawQuery("SELECT DISTINCT " + g[3] + " FROM " + g[0], null);
                         PreparedStatement sil = con.prepareStatement("DELETE FROM " + g[1] + " WHERE " + g[2] + " = ? AND " + g[3] + " = ?")) {
                        while (c.moveToNext()) {
                            sil.setString(1, plasiyer);
                            sil.setString(2, c.getString(0));
                            sil.executeUpdate();
                        }
                    }
                    UtilBlt.tabloGonder(con, db, g[0], g[1], new String[0], new String[0]);
                }
                try (PreparedStatement kayit = con.prepareStatement("INSERT INTO tPlasiyerIslem (LngSaticiKod, DtTarih, islemTipi, VeriDegerlendi, VeriGonderimTarihi) VALUES (?, ?, 1, 0, GETDATE())")) {
                    kayit.setString(1, plasiyer);
                    kayit.setString(2, UtilBlt.TarihCevirSql(UtilBlt.Tarih()));
                    kayit.executeUpdate();
                }
                con.commit();
            } catch (Exception e) {
                con.rollback();
                throw e;
            }
        }
        db.execSQL("UPDATE ZiyaretCihaz SET Gonderildi = 1");
        db.execSQL("DELETE FROM VeriGonderildi");
        db.execSQL("INSERT INTO VeriGonderildi (KontrolKod) VALUES (1)");
        return null;
    }
}
