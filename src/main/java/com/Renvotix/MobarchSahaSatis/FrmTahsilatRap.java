/*
 * Shows the collection receipts stored on the device and offers to print them. ListeHazirla reads
 * every row of the local TahsilatCihaz table into Tahsilat display rows, formatting each amount
 * with "###0.00". It adds up the cash, cheque, kredi and senet amounts and appends one totals row,
 * then binds everything to TahsilatBase. The print button asks for confirmation, sets the shared
 * print settings in modDeclare, and opens FrmBasim.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class FrmTahsilatRap extends AppCompatActivity {

    ListView lstTahsilat;
    CardView btnRaporYazSon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmtahsilatrap);

        btnRaporYazSon = (CardView)findViewById(R.id.frmtahsilatrap_btnPrint);
        lstTahsilat = (ListView)findViewById(R.id.frmtahsilatrap_lsttahsil);

        ListeHazirla();

        btnRaporYazSon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    BasimSor();
                }catch (Exception e){
                    Toast.makeText(FrmTahsilatRap.this.getApplicationContext(), "Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on the main thread and rebuilds the whole list, including the trailing totals row, from
     * the local table.
     */
    private void ListeHazirla(){

        ArrayList<Tahsilat> ArListe = new ArrayList<Tahsilat>();
        // With no rows in the table these totals stay 0 and the totals row still appears.
        double TopNakit = 0,TopKredi=0,TopCek=0,TopSenet=0;
        // Holds the series of the last row read, so the totals row shows the final receipt's
        // series, or "" when the table is empty.
        String makbuzseri="";


        Cursor CihazVeri;
        CihazVeri = UtilBlt.readSqliteTableReturnCursor(
                "Select * From TahsilatCihaz ",getApplicationContext());

        Tahsilat data;

        boolean resmiMakbuz = false;

        // Columns are read by position (0 series, 1 receipt number, 2 customer code, 5 title, 6
        // cash, 7 cheque, 8 kredi, 18 senet, 25 flag), and only Gonderildi is looked up by name,
        // so the table must keep these positions.
        while(CihazVeri.moveToNext()){

            makbuzseri =  CihazVeri.getString(0);
            String makbuzNo =  CihazVeri.getString(1);
            String musteriKod =  CihazVeri.getString(2);
            String musteriUnvan =  CihazVeri.getString(5);
            double nakit =  CihazVeri.getDouble(6);
            double cek =  CihazVeri.getDouble(7);
            double kredi =  CihazVeri.getDouble(8);
            double senet =  CihazVeri.getDouble(18);
            // A null flag counts as 0.
            int intResmi = (CihazVeri.isNull(25))? 0 :CihazVeri.getInt(25);

            int gonderildi = CihazVeri.getInt(CihazVeri.getColumnIndex("Gonderildi"));

            TopNakit+=nakit;
            TopKredi+=kredi;
            TopSenet+=senet;

            // Any nonzero Gonderildi value is shown as sent.
            final String gonderildi_aciklama = ((gonderildi == 0)?"Gönderilmedi":"Gönderildi");


            TopCek+=cek;
            // Only the value 1 shows as "Çoklu"; any other value, including the 0 used for null,
            // shows "Tekli".
            resmiMakbuz = (intResmi==1)?true:false;
            final String resmi = ((resmiMakbuz)?"Çoklu":"Tekli");

            data = new Tahsilat();

            data.setMakbuzSeri(makbuzseri);
            data.setCek(UtilBlt.ParaFormat(cek, "###0.00"));
            data.setGonderildi(gonderildi_aciklama);
            data.setKredi(UtilBlt.ParaFormat(kredi, "###0.00"));
            data.setMakbuzNo(makbuzNo);
            data.setMusteriKod(musteriKod);
            data.setMusteriUnvan(musteriUnvan);
            data.setNakit(UtilBlt.ParaFormat(nakit, "###0.00"));
            data.setResmi(resmi);
            data.setSenet(UtilBlt.ParaFormat(senet, "###0.00"));
            // The row total is the sum of the four amounts; for example, cash 100, cheque 50,
            // kredi 0 and senet 25 give 175.
            data.setToplam(UtilBlt.ParaFormat((nakit+cek+senet+kredi), "###0.00"));

            ArListe.add(data);
        }
        CihazVeri.close();

        // The totals row is marked by "-1" in Gonderildi and Resmi, by empty receipt number and
        // customer code, and by the title "TOPLAMLAR". For example, two receipts with cash 100 and
        // 40 and kredi 0 and 60 give cash 140, kredi 60 and total 200.
        data = new Tahsilat();

        data.setMakbuzSeri(makbuzseri);
        data.setCek(UtilBlt.ParaFormat(TopCek, "###0.00"));
        data.setGonderildi("-1");
        data.setKredi(UtilBlt.ParaFormat(TopKredi, "###0.00"));
        data.setMakbuzNo("");
        data.setMusteriKod("");
        data.setMusteriUnvan("TOPLAMLAR");
        data.setNakit(UtilBlt.ParaFormat(TopNakit, "###0.00"));
        data.setResmi("-1");
        data.setSenet(UtilBlt.ParaFormat(TopSenet, "###0.00"));
        data.setToplam(UtilBlt.ParaFormat((TopCek+TopKredi+TopNakit+TopSenet), "###0.00"));

        ArListe.add(data);

        lstTahsilat.setAdapter(new TahsilatBase(FrmTahsilatRap.this, ArListe));

    }

    /**
     * Asks before printing. On "Evet" it sets the design number to 14 and the printer address to
     * modDeclare.DigerYazici before startActivity, so they are in place when FrmBasim starts.
     * "Hayır" only closes the dialog.
     */
    private void BasimSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Tahsilat Listesi Yazdırılsın mı  ? ")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    modDeclare.BasilacakDizayn = 14;
                                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                    Class ourClass =
                                            Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                    Intent ourIntents = new Intent(getApplicationContext(),
                                            ourClass);
                                    startActivity(ourIntents);
                                    dialog.cancel();
                                } catch(Exception e){
                                    Toast.makeText(FrmTahsilatRap.this.getApplicationContext(),
                                            "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),
                                            Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                .setNegativeButton("Hayır",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
