/*
 * Shows an aging report for the account whose code and name are in
 * modDeclare.AnalizRaporuCagiranCari and AnalizRaporuCagiranCariIsim. KayitlariListele runs the
 * sp_CariYaslandirma procedure on the remote server from a worker thread. It builds one header row
 * followed by one row per result record, and binds them on the UI thread. The same list is kept in
 * EkranDonerseResult so onActivityResult can rebind it without querying again. On failure
 * HataGoster offers a retry.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;

public class FrmSubRaporBase extends AppCompatActivity {

    ListView lstRapor;
    AppCompatTextView lblKod,lblIsim;

    /**
     * Starts empty and is replaced only on the UI thread after a successful query. Until then, a
     * rebind shows an empty list.
     */
    ArrayList<AnalizRaporBorcDetay> EkranDonerseResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmrapordetay);
        // Clears the shared region flag each time this screen opens.
        modDeclare.AnalizRaporuBolgeIcinCagrildi=false;

        lblKod = (AppCompatTextView)findViewById(R.id.frmrapordetay_lblKod);
        lblIsim = (AppCompatTextView)findViewById(R.id.frmrapordetay_lblIsim);
        lstRapor = (ListView)findViewById(R.id.frmrapordetay_lstRapor);

        // The account code shown here is also the argument of the report query.
        lblKod.setText(modDeclare.AnalizRaporuCagiranCari);
        lblIsim.setText(modDeclare.AnalizRaporuCagiranCariIsim);

        KayitlariListele();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds the kept rows whenever a launched screen returns a result, without going back to
        // the server.
        lstRapor.setAdapter(new AnalizRaporBorcDetayBase(FrmSubRaporBase.this, EkranDonerseResult));
    }



    /**
     * Runs the query behind a non-cancelable progress dialog. Success replaces the list and
     * failure opens the retry dialog.
     */
    private void KayitlariListele() {

        final ProgressDialog progressDialog = new ProgressDialog(FrmSubRaporBase.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyin");
        progressDialog.setMessage("Rapor hazırlanıyor...");
        progressDialog.setIcon(null);
        progressDialog.show();

        new Thread() {
            public void run() {
                try {

                    // Single quotes in the account code are doubled so the value stays inside the
                    // string literal passed to the stored procedure.
                    ResultSet rsYaslandirma = UtilBlt.sqlTabloSorgula("EXEC sp_CariYaslandirma   '"+String.valueOf(modDeclare.AnalizRaporuCagiranCari).replace("'", "''")+"'",
                            modDeclare.ConnectionStringUzak, FrmSubRaporBase.this);

                    //Listeyi oluştur
                    final ArrayList<AnalizRaporBorcDetay> ArListe = new ArrayList<AnalizRaporBorcDetay>();

                    // The first entry holds fixed column titles and is marked with Baslik 1; every
                    // data row below gets Baslik 0, so the two kinds differ only by that flag.
                    AnalizRaporBorcDetay satir = new AnalizRaporBorcDetay();
                    satir.setEvrakNo("Belge No");
                    satir.setBelgeTutari("Belge Tutarı");
                    satir.setAcikTutar("Açık Tutar");
                    satir.setBelgeTarihi("Belge Tarihi");
                    satir.setVadeTarihi("Vade Tarihi");
                    satir.setFaturaGecenGun("Belge Geçen Gün");
                    satir.setVadeGecenGun("Vade Geçen Gün");
                    satir.setBaslik(1);
                    ArListe.add(satir);

                    // Amounts are formatted as currency using the device's default locale.
                    NumberFormat format = NumberFormat.getCurrencyInstance();
                    while (rsYaslandirma.next()) {

                        satir = new AnalizRaporBorcDetay();

                        // Result columns 3 to 9 are read in order: document number, document
                        // amount, open amount, document date, due date, days since document and
                        // days past due.
                        satir.setEvrakNo(rsYaslandirma.getString(3));
                        satir.setBelgeTutari(String.valueOf(format.format(rsYaslandirma.getDouble(4))));
                        satir.setAcikTutar(String.valueOf(format.format(rsYaslandirma.getDouble(5))));
                        // Dates arrive as yyyy-MM-dd text, are parsed by UtilBlt.TarihCevir and
                        // shown as dd.MM.yyyy.
                        satir.setBelgeTarihi(String.valueOf(DateFormat.format("dd.MM.yyyy",UtilBlt.TarihCevir(rsYaslandirma.getString(6), "yyyy-MM-dd"))));
                        satir.setVadeTarihi(String.valueOf(DateFormat.format("dd.MM.yyyy",UtilBlt.TarihCevir(rsYaslandirma.getString(7), "yyyy-MM-dd"))));
                        // String.valueOf on a null column gives the text "null" instead of
                        // failing.
                        satir.setFaturaGecenGun(String.valueOf(rsYaslandirma.getString(8)));
                        satir.setVadeGecenGun(String.valueOf(rsYaslandirma.getString(9)));
                        satir.setBaslik(0);

                        ArListe.add(satir);
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            //Herşey tamamsa arlisteyi göster.
                            lstRapor.setAdapter(new AnalizRaporBorcDetayBase(FrmSubRaporBase.this, ArListe));
                            EkranDonerseResult = ArListe;
                        }
                    });

                    progressDialog.dismiss();

                } catch (final Exception m) {

                    runOnUiThread(new Runnable() {

                        public void run() {

                            HataGoster(String.valueOf(m.getMessage()));
                        }
                    });

                    progressDialog.dismiss();
                }

            }
        }.start();

    }

    /**
     * "Yeniden dene" reruns KayitlariListele with a new progress dialog and thread; "Vazgeç"
     * closes the dialog and leaves the list as it was.
     */
    private void HataGoster(String hata) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Rapor hazırlanamadı.Ne yapmak istersiniz ?")
                .setTitle("Mobarch")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Yeniden dene",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                KayitlariListele();
                            }
                        })
                .setNegativeButton("Vazgeç",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
