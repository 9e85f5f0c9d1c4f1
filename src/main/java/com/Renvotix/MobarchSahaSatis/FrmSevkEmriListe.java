/*
 * Lists shipping orders from the remote SQL Server that are not yet loaded, dated today or later
 * and with MIKTAR above zero, filtered by the plate text in the search box. Each keystroke re-runs
 * ListeOlustur and rebuilds the list. Tapping an order stores the depot codes and order number in
 * shared modDeclare fields, then SiparisGuncelle refreshes that order on a worker thread. On
 * success it calls SatisEkraninaGec, which copies the order into the local temp table and opens
 * FrmSatis. On failure HataGoster lets the user continue with the data already on the device.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.ResultSet;
import java.util.ArrayList;

public class FrmSevkEmriListe extends AppCompatActivity {

    ListView lstSiparisler;
    EditText txtArama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsevkiyatlistesi);
        lstSiparisler = (ListView) findViewById(R.id.frmsevkiyatlistesi_lstListe);
        txtArama = (EditText)findViewById(R.id.frmsevkiyatlistesi_txtArama);
        // The first fill runs with an empty search box, so it shows every order that passes the
        // fixed filters.
        ListeOlustur();
        setTitle("Sevk planına göre yüklemeler");

        //Arama
        txtArama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-runs the remote query on the main thread with the whole current
                // text, so typing four characters sends four queries.
                ListeOlustur();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lstSiparisler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View arg1, final int index,
                                    long arg3) {

                // The item is the sevkemrilist built in ListeOlustur, so SevkiyatciKodu holds the
                // raw code from query column 6, not the "code - name" label.
                sevkemrilist secilenSevkEmri = (sevkemrilist) lstSiparisler
                        .getItemAtPosition(index);

                // Both values go through Integer.valueOf, so SevkiyatciKodu and
                // modDeclare.PlasiyerKoduAna must be numeric strings; otherwise a
                // NumberFormatException is thrown before any refresh starts. The shipper code
                // becomes GirisDepoKod and the main salesperson code becomes CikisDepoKod.
                modDeclare.GirisDepoKod = Integer.valueOf(secilenSevkEmri.SevkiyatciKodu);
                modDeclare.CikisDepoKod = Integer.valueOf(modDeclare.PlasiyerKoduAna);
                // SiparisGuncelle and SatisEkraninaGec both read the order number from this shared
                // field, so it must be set before the call below.
                modDeclare.SevkiyatEkraniIcinCagiranFisNo=secilenSevkEmri.getFisNo();

                SiparisGuncelle();

            }
        });
    }


    /**
     * Reached either after a successful refresh or when the user chooses to continue after a
     * failed one; both paths copy the same order from BekleyenSiparis and open the sale screen.
     */
    private void SatisEkraninaGec() {
        Class ourClass;
        try {

            //Fisi silip yeniden ekle
            UtilBlt.executeQueryLocal("DELETE FROM BekleyenSiparisTemp", FrmSevkEmriListe.this);
            // Clearing the temp table first means it holds only this order's rows afterwards.
            // Doubling single quotes keeps the order number inside the SQL string literal.
            UtilBlt.executeQueryLocal("INSERT INTO BekleyenSiparisTemp SELECT * FROM BekleyenSiparis WHERE SiparisNo = '"+String.valueOf(modDeclare.SevkiyatEkraniIcinCagiranFisNo).replace("'", "''")+"'", this);

            //Satis ekranına git
            modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
            // The previous sale mode is kept in YedekSatisSekliSicak before SatisSekliSicak is
            // overwritten with 4. These flags are set before startActivity so they are in place
            // when FrmSatis starts.
            modDeclare.SatisSekliSicak = 4;
            modDeclare.LoadIslemindenGeldi = true;
            ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatis");
            Intent ourIntents = new Intent(getApplicationContext(), ourClass);
            startActivity(ourIntents);
            // Finishes this list screen once the sale screen has been launched.
            finishFromChild(getParent());

        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the whole list from the server on every call. On any exception it shows a message
     * box and leaves the current adapter as it was.
     */
    private  void ListeOlustur(){

        try {

            //Listeyi oluştur
            ArrayList<sevkemrilist> ArListe = new ArrayList<sevkemrilist>();
            // Columns come back as 1 order number, 2 date as text in SQL Server style 104
            // (dd.mm.yyyy), 3 description, 4 "code - name" label, 5 plate and 6 shipper code.
            // GROUP BY folds an order's several lines into one entry. The search text is wrapped
            // in % with its quotes doubled, so "34" matches any plate containing 34. An empty box
            // gives '%%', which matches any non-null plate, so orders with no joined truck row do
            // not appear.
            ResultSet rsAcik = UtilBlt.sqlTabloSorgula("SELECT " +
                "KAMSEVK.EMIRNO," +
                "CONVERT(NVARCHAR,KAMSEVK.TARIH,104)," +
                "KAMSEVK.ACIKLAMA," +
                "CAST(KAMSEVK.SEVKIYATCI_KODU AS NVARCHAR(10)) + ' - ' + LTRIM(RTRIM(SM.txtSaticiAd))," +
                "KAM.PLAKA," +
                "KAMSEVK.SEVKIYATCI_KODU " +
                "FROM dbo.tKamyonSiparisSevk KAMSEVK LEFT JOIN dbo.tKamyonMaster KAM ON KAMSEVK.KAMYON_OBJECTID = KAM.OBJECTID " +
                "LEFT JOIN dbo.tSaticiMaster SM ON KAMSEVK.SEVKIYATCI_KODU = SM.LngSaticiKod " +
                "WHERE KAMSEVK.YUKLENDI = 0 AND KAMSEVK.TARIH >=CAST(GETDATE() AS DATE) AND KAMSEVK.MIKTAR > 0 AND PLAKA LIKE '%"+txtArama.getText().toString().replace("'", "''")+"%' "+
                "GROUP BY KAMSEVK.EMIRNO,KAMSEVK.TARIH,KAMSEVK.ACIKLAMA,KAMSEVK.SEVKIYATCI_KODU,SM.txtSaticiAd,KAM.PLAKA",
                modDeclare.ConnectionStringUzak,FrmSevkEmriListe.this);

            while (rsAcik.next()) {

                sevkemrilist sevkEmri = new sevkemrilist();

                sevkEmri.setFisNo(rsAcik.getString(1));
                sevkEmri.setPlaka(rsAcik.getString(5));
                sevkEmri.setSevkiyatci(rsAcik.getString(4));
                sevkEmri.setTarih(rsAcik.getString(2));
                sevkEmri.setSevkiyatciKodu(rsAcik.getString(6));
                sevkEmri.setAciklama(rsAcik.getString(3));

                ArListe.add(sevkEmri);
            }
            rsAcik.close();

            // A new adapter replaces the old one each time, so an empty result shows an empty
            // list.
            lstSiparisler.setAdapter(new sevkemrilistbase(this, ArListe));

        }catch (Exception e){
            UtilBlt.MsgBox("Bekleyen yükleme listesi alınamadı."+ String.valueOf(e.getMessage()), "Uyarı", this);
        }
    }

    /**
     * Blocks the screen with a non-cancelable progress dialog while the chosen order is refreshed
     * from the server on a worker thread; the result is then handled on the UI thread.
     */
    private void SiparisGuncelle() {

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setTitle("Mobarch");
        pd.setMessage("Bekleyen Sipariş Listesi Güncelleniyor...");
        pd.setIcon(R.drawable.ic_launcher);
        pd.show();

        new Thread() {

            @Override
            public void run() {
                try {

                    // The network call runs off the main thread. The values "8", "" and 0 are
                    // passed as they stand.
                    UtilBlt.BekleyenSiparisGuncelle(modDeclare.SevkiyatEkraniIcinCagiranFisNo,
                            "8","",0,FrmSevkEmriListe.this);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // SatisEkraninaGec starts an activity and runs database calls against
                            // this activity, so it is posted to the UI thread rather than run on
                            // the worker.
                            SatisEkraninaGec();

                        }
                    });


                    pd.dismiss();
                } catch (final Exception m) {


                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // String.valueOf turns a null message into the text "null", so the
                            // dialog always gets a summary string.
                            HataGoster(String.valueOf(m.getMessage()));

                        }
                    });

                    pd.dismiss();
                }
            }
        }.start();
    }

    /**
     * Shown after a failed refresh: "Devam Et" continues to the sale screen using the
     * pending-order rows already on the device, and "Vazgeç" stays on the list.
     */
    private void HataGoster(String hata) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Bekleyen sipariş listesi güncellenemedi.Cihaz içindeki bilgiler ile devam etmek ister misiniz? Özet : "+hata)
                .setTitle("Mobarch")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Devam Et",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SatisEkraninaGec();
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
