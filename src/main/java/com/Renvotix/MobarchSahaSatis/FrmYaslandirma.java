/*
 * Works out the current customer's overdue debt for each salesperson other than the main one, and
 * lists the total per salesperson. YaslandirmaHesaplaPlasiyersiz rebuilds the YaslandirmaHesap
 * table and the modDeclare.YaslanmisBakiyeToplam total. ListeDoldur then reads that table grouped
 * by salesperson. Tapping a row puts that salesperson's code, name and total into modDeclare and
 * opens FrmYaslandirmaDetay, which reads the same table.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class FrmYaslandirma extends AppCompatActivity {
    ListView lstCahar;
    TextView txtCari;
    @Override
    protected void onResume() {
        super.onResume();

        // The data is recomputed on every resume, so returning from the detail screen shows fresh
        // figures.
        YaslandirmaHesaplaPlasiyersiz();
        ListeDoldur();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmyasborc);


        // region Bileşenleri Tanımlama
        lstCahar =  findViewById(R.id.frmyasborc_lstliste);
        // At this point the list shows whatever the table already holds; onResume follows and
        // rebuilds it.
        ListeDoldur();
        txtCari = findViewById(R.id.frmyasborc_lblmusteriunvan);
        txtCari.setText(modDeclare.txtMusteriUnvan1);
        // Event Handler
        // region ListView Click Event
        lstCahar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listview, View v, int pos, long id) {

                // These shared fields are how the detail screen learns which salesperson to show.
                Yaslandirma secilen = (Yaslandirma) lstCahar.getItemAtPosition(pos);
                try {
                    modDeclare.YaslandirmaSecilenPlasiyerKodu = secilen.getPlasiyerKodu();
                    modDeclare.YaslandirmaSecilenPlasiyerAdi = secilen.getPlasiyerAdi();
                    modDeclare.YaslandirmaSecilenPlasiyerBakiye = secilen.getTutar();

                    Class<?> yeniForm = Class.forName("com.Renvotix.MobarchSahaSatis.FrmYaslandirmaDetay");
                    Intent intent = new Intent(getApplicationContext(), yeniForm);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // endregion

    }

    private void YaslandirmaHesaplaPlasiyersiz(){
        // The table and the running total are reset together, so the total always equals the sum
        // of the rows inserted below.
        UtilBlt.executeQueryLocal("DELETE FROM YaslandirmaHesap", FrmYaslandirma.this);
        modDeclare.YaslanmisBakiyeToplam = 0;
        // Each row of this query is one salesperson's total debit and credit for the customer; the
        // main salesperson's movements are left out.
        Cursor ToplamBorclanma = UtilBlt.readSqliteTableReturnCursor("SELECT HarPlaKodu,SUM(DblBorc) AS Borc,SUM(DblAlacak) AS Alacak FROM CariHarCihaz WHERE txtMusteriKod =  '" + modDeclare.txtMusteriKod + "'  AND HarPlaKodu <> " + modDeclare.PlasiyerKoduAna + " GROUP BY HarPlaKodu",FrmYaslandirma.this);

        while(ToplamBorclanma.moveToNext()) {
            String plasiyerKodu = ToplamBorclanma.getString(0);
            // Today is parsed back from a date-only string, so the time of day plays no part in
            // the day count.
            Calendar cal = UtilBlt.TarihCevir(UtilBlt.Now("dd.MM.yyyy"), "dd.MM.yyyy");
            double toplamBakiye = 0;
            // Net balance rounded to two decimals. For example, a debit of 1500 and a credit of
            // 400 give 1100; a zero or negative balance skips the salesperson.
            toplamBakiye = Double.valueOf(UtilBlt.ParaFormat(ToplamBorclanma.getDouble(1) - ToplamBorclanma.getDouble(2),"###0.00"));
            if(toplamBakiye <= 0) {
                continue;
            }else{
                // kalan bakiye, vadesi en geç olan borçlardan başlayarak dağıtılır
                Cursor BakiyeHesaplarit = UtilBlt.readSqliteTableReturnCursor("Select * From CariharCihaz Where txtMusteriKod =  '" + modDeclare.txtMusteriKod + "'  AND DblBorc > 0 AND HarPlaKodu = " + plasiyerKodu + " ORDER BY DtVadeTarihi DESC",FrmYaslandirma.this);
                while( BakiyeHesaplarit.moveToNext() ) {
                    double borcTutar = BakiyeHesaplarit.getDouble(BakiyeHesaplarit.getColumnIndex("DblBorc"));
                    String vadeTarihi = BakiyeHesaplarit.getString(BakiyeHesaplarit.getColumnIndex("DtVadeTarihi"));
                    String tarihi = BakiyeHesaplarit.getString(BakiyeHesaplarit.getColumnIndex("DtTarih"));
                    String belgeNo = BakiyeHesaplarit.getString(BakiyeHesaplarit.getColumnIndex("txtBelgeNo"));
                    String aciklama = BakiyeHesaplarit.getString(BakiyeHesaplarit.getColumnIndex("txtAciklama"));
                    String plasiyerKoduhar = BakiyeHesaplarit.getString(BakiyeHesaplarit.getColumnIndex("HarPlaKodu"));
                    String plasiyerAdi = BakiyeHesaplarit.getString(BakiyeHesaplarit.getColumnIndex("HarPlaAdi"));
                    // Only the first 10 characters, in yyyy-MM-dd form, are kept as the due date.
                    vadeTarihi = vadeTarihi.substring(0, 10);
                    Calendar valeTarihiT = UtilBlt.TarihCevir(vadeTarihi, "yyyy-MM-dd");
                    // The due date comes first and today second. Calendar months start at 0, so 1
                    // is added.
                    long gunFarki = UtilBlt.DateDiff(valeTarihiT.get(Calendar.YEAR), valeTarihiT.get(Calendar.MONTH) + 1, valeTarihiT.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    // Worked example: with a balance of 1100 and debits of 800 then 500, the first
                    // row takes 800 and leaves 300. The second row is capped at 300 and the
                    // balance drops to 0.
                    if (toplamBakiye > borcTutar){
                        toplamBakiye -= borcTutar;
                    }else {
                        borcTutar = toplamBakiye;
                        toplamBakiye = 0;
                    }

                    // Debts not yet due still use up balance but are not written, so only the
                    // overdue part of the balance appears.
                    if(gunFarki > 0) {
                        // vade tarihi geçmiş ise yaşlandırma tablosuna yaz
                        borcTutar = Double.valueOf(UtilBlt.ParaFormat(borcTutar,"###0.00"));
                        // A row whose share rounds to zero or less is not written.
                        if(borcTutar <= 0){
                            continue;
                        }
                        // All text values pass through sqlMetin so quotes in document numbers or
                        // descriptions do not break the statement.
                        UtilBlt.executeQueryLocal("INSERT INTO YaslandirmaHesap(DtTarih,DtVadeTarihi,txtBelgeNo,txtAciklama,DblTutar,HarPlaKodu,HarPlaAdi,Gun) VALUES('" + sqlMetin(tarihi.substring(0,10)) + "','" + sqlMetin(vadeTarihi.substring(0,10)) + "','" + sqlMetin(belgeNo) + "','" +  sqlMetin(aciklama)  + "','"+ borcTutar +"','" + sqlMetin(plasiyerKoduhar) + "','" + sqlMetin(plasiyerAdi) + "','" + gunFarki  + "')", FrmYaslandirma.this);
                        modDeclare.YaslanmisBakiyeToplam += borcTutar;
                    }

                    // Once the balance is fully allocated, older debts are not examined.
                    if(toplamBakiye <= 0){
                        break;
                    }
                }
                BakiyeHesaplarit.close();
            }
        }
        ToplamBorclanma.close();
    }

    /**
     * Doubles single quotes for use inside SQL text; a null value becomes the text "null".
     */
    private static String sqlMetin(String deger) {
        return String.valueOf(deger).replace("'", "''");
    }

    //region ListeDoldur
    private void ListeDoldur() {
        try {
            ArrayList<Yaslandirma> listele = new ArrayList<Yaslandirma>();

            // Column 0 is the summed amount, column 1 the code and column 2 the name, which is the
            // order the getters below rely on.
            Cursor k = UtilBlt.readSqliteTableReturnCursor("Select SUM(DblTutar),HarPlaKodu,HarPlaAdi From YaslandirmaHesap GROUP BY HarPlaKodu,HarPlaAdi",getApplicationContext());
            while (k.moveToNext()) {
                Yaslandirma yeni = new Yaslandirma();
                yeni.setPlasiyerAdi(k.getString(2));
                yeni.setPlasiyerKodu(k.getString(1));
                yeni.setTutar(k.getDouble(0));
                listele.add(yeni);
            }
            k.close();
            YaslandirmaBase adaptor = new YaslandirmaBase(this, listele);
            lstCahar.setAdapter(adaptor);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Cari Hareket Listesi Oluşturulurken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();

        }
    }
    //endregion
}
