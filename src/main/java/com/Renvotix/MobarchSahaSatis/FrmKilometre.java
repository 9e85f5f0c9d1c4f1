/*
 * Records today's start and end odometer readings for the current salesperson and, when
 * EIrsaliyeVar is 1, a changed vehicle plate. KilometreOku loads today's row from KilometreCihaz
 * on creation and sets kilometreVar. Later, kilometreVar makes KilometreKaydet build an UPDATE
 * rather than an INSERT. Values are edited through UtilBlt input dialogs. Saving checks the two
 * readings, may push a changed plate to the server and the local Satici table, and writes the
 * reading only after the user confirms.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;

public class FrmKilometre extends AppCompatActivity {
    //Komponentler
    CardView btnKilomKaydet;
    AppCompatTextView txtBasKm, txtBitKm, txtPlasiyer, txtPlaka;
    MaterialCardView btnBaslangic, btnBitis, btnPlaka;
    //Değişkenler
    Dialog dialogFatNo;
    SQLiteDatabase satisDb;
    /**
     * Built by KilometreKaydet but executed later inside the confirmation listener, so the
     * statement and its bind values must stay fields rather than locals.
     */
    String strSql = "";
    Object[] strSqlDegerleri = {};
    /**
     * Set to 1 when the device already has a row for today and this salesperson, else 0. It
     * decides between UPDATE and INSERT on save.
     */
    byte kilometreVar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmkilometre);
        btnKilomKaydet = (CardView)findViewById(R.id.frmKilometre_btnKaydet);
        txtBasKm = (AppCompatTextView)findViewById(R.id.frmKilometre_txtBaslangic);
        txtBitKm = (AppCompatTextView)findViewById(R.id.frmKilometre_txtBitis);
        txtPlaka = (AppCompatTextView)findViewById(R.id.frmKilometre_txtPlaka);
        txtPlasiyer = (AppCompatTextView)findViewById(R.id.frmKilometre_txtvPlasiyer);
        btnBaslangic = (MaterialCardView) findViewById(R.id.frmkilometre_btnBaslangic);
        btnBitis = (MaterialCardView) findViewById(R.id.frmkilometre_btnBitis);
        btnPlaka = (MaterialCardView) findViewById(R.id.frmkilometre_btnPlaka);
        // Starts from the shared plate. KilometreKaydet compares the edited text against
        // modDeclare.txtPlaka to detect a change.
        txtPlaka.setText(modDeclare.txtPlaka.trim());

        //Tıklama Listener bölümü
        btnBaslangic.setOnClickListener(new View.OnClickListener() {
            // Each card passes a title, its target text view and an input type to
            // UtilBlt.DialogCagir. The plate uses text input; the two readings use numbers.
            @Override public void onClick(View v) { UtilBlt.DialogCagir("Başlangıç",txtBasKm,FrmKilometre.this,InputType.TYPE_CLASS_NUMBER); }
        });
        btnBitis.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UtilBlt.DialogCagir("Bitis",txtBitKm,FrmKilometre.this,InputType.TYPE_CLASS_NUMBER);
            }
        });
        btnPlaka.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UtilBlt.DialogCagir("Plaka Numarası",txtPlaka,FrmKilometre.this,InputType.TYPE_CLASS_TEXT);
            }
        });


        txtPlasiyer.setText(modDeclare.PlasiyerAdAna);
        KilometreOku();                //Cihazda kilometre var mı diye bakma
        btnKilomKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matches("") is true only for an empty string, so a blank field gets an error and
                // nothing is saved.
                if(txtBasKm.getText().toString().matches("") || txtBitKm.getText().toString().matches("")) {
                    if(txtBasKm.getText().toString().matches("")) { txtBasKm.setError("Bu alan boş geçilemez."); }
                    if(txtBitKm.getText().toString().matches("")) { txtBitKm.setError("Bu alan boş geçilemez."); }
                }else if(Long.parseLong(txtBasKm.getText().toString()) >= Long.parseLong(txtBitKm.getText().toString()) && Long.parseLong(txtBitKm.getText().toString()) > 0) {
                        // An end of 0 is accepted, so a reading can be saved before the day ends;
                        // otherwise the end must exceed the start. For example, start 1200 and end
                        // 1150 is rejected, while start 1200 and end 0 is saved.
                        txtBitKm.setError("Bitiş kilometresi, başlangıç kilometresinden küçük olamaz."); }
                else {KilometreKaydet();}
            }
        });
    }

    /**
     * Queries by today's date text and the trimmed salesperson code. If several rows match, the
     * last one read fills the fields; with no row, both readings show 0.
     */
    private void KilometreOku() {
        kilometreVar = 0;
        Cursor curCiha = UtilBlt.readSqliteTableReturnCursor("Select * From KilometreCihaz Where " +
                                                 "DtTarih = '"+UtilBlt.Tarih()+"' AND  LngPlasiyerKod = "+ modDeclare.PlasiyerKoduAna.trim(),getApplicationContext());
        while (curCiha.moveToNext()){
            kilometreVar = 1;
            txtBasKm.setText(curCiha.getString(curCiha.getColumnIndex("LngBasKilometre")));
            txtBitKm.setText(curCiha.getString(curCiha.getColumnIndex("LngBitKilometre")));
        }
        curCiha.close();
        if(kilometreVar == 0){
            txtBasKm.setText("0");
            txtBitKm.setText("0");
        }
    }
    /**
     * The save card stays disabled until the dialog is answered: No re-enables it, and Yes closes
     * the screen.
     */
    private void KilometreKaydet() {
        btnKilomKaydet.setEnabled(false);
        //Uzakta Plaka Güncelleme Bölümü Eğer Değiştirilmişse
        int plakaGuncellendi = 0;
        String plakaNotu = "";
        // The plate is pushed only when EIrsaliyeVar is 1 and the text differs from
        // modDeclare.txtPlaka, ignoring case. Single quotes are doubled to keep the SQL literal
        // intact. This remote update runs before the confirmation dialog, so answering No does not
        // undo it.
        if(modDeclare.EIrsaliyeVar == 1 && !modDeclare.txtPlaka.trim().equalsIgnoreCase(txtPlaka.getText().toString())){
            plakaNotu = "(Plaka Güncellendi.)";
            try {
                UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET txtPlakaNo = '" +txtPlaka.getText().toString().replace("'", "''") +
                                                 "' WHERE LngSaticiKod = '"+ modDeclare.PlasiyerKoduAna+"'", modDeclare.ConnectionString, this);
                plakaGuncellendi = 1; }
            catch (Exception e) {
                //İlk bağlantı başarısız olursa uzak bağlantıyla dene
                try {
                    // Second attempt uses ConnectionStringUzak. If both attempts fail, the note
                    // says so and plakaGuncellendi stays 0, so the local plate is left unchanged.
                    UtilBlt.sqlSorguCalistir("UPDATE tSaticiMaster SET txtPlakaNo = '" +txtPlaka.getText().toString().replace("'", "''") +
                                                     "' WHERE LngSaticiKod = '"+ modDeclare.PlasiyerKoduAna+"'", modDeclare.ConnectionStringUzak, this);
                    plakaGuncellendi = 1; }
                catch (Exception ex) {
                    plakaNotu = "(Plaka Güncellenemedi.)";
                }
            }
        }
        //Cihazdaki plaka güncelleme
        if(plakaGuncellendi != 0) {
            // This UPDATE has no WHERE clause, so every Satici row on the device gets the new
            // plate. modDeclare.txtPlaka is updated too, so later comparisons see the new value.
            UtilBlt.executeQueryLocal("UPDATE Satici SET txtPlakaNo = '" +txtPlaka.getText().toString().replace("'", "''")+ "'",this);
            modDeclare.txtPlaka = txtPlaka.getText().toString();
        }

        //Eğer Kilometre Değerleri de var ise güncelleme yap yoksa kaydet.
        if(kilometreVar == 1){ strSql = "UPDATE KilometreCihaz SET "+
                                               "DtSaatBit = '"+UtilBlt.Saat()+"', "+
                                               "LngBasKilometre = " + txtBasKm.getText()+", "+
                                               "LngBitKilometre = " + txtBitKm.getText() +
                                               " WHERE DtTarih = ? AND LngPlasiyerKod = ?";
                               // For an existing row, the readings and a fresh end time are
                               // written, and the row is matched through these two bind values.
                               strSqlDegerleri = new Object[]{UtilBlt.Tarih(), modDeclare.PlasiyerKoduAna.trim()};
        }else{ strSqlDegerleri = new Object[0];
               // A new row gets the current time as start time and '00:00:00' as end time. All
               // values are inlined, so the bind array is empty.
               strSql = "INSERT INTO KilometreCihaz (LngPlasiyerKod, LngBasKilometre, LngBitKilometre,DtTarih,DtSaatBas,DtSaatBit) " +
                                "VALUES ( " +modDeclare.PlasiyerKoduAna+", "
                                + txtBasKm.getText() + ", "
                                + txtBitKm.getText() + ",'"
                                + UtilBlt.Tarih() + "',"
                                + "'" + UtilBlt.Saat() + "'"
                                +",'00:00:00')"; }
        //GUI Alert dialoğu
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The plate note always appears in parentheses, so with no plate change the message ends
        // in "()".
        builder.setTitle("Bildirim").setMessage("Bilgiler kaydedilsin mi? ("+plakaNotu+")").setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            // Yes runs strSql with strSqlDegerleri on the local writable database, then closes the
            // dialog and finishes the screen.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Cihaza kaydı yapıyor
                dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL(strSql, strSqlDegerleri);
                dialog.dismiss();
                finishFromChild(getParent());
            }
        }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No writes nothing locally and re-enables the save card, so the user can edit and
                // try again.
                btnKilomKaydet.setEnabled(true);
                dialog.cancel();
            }
        }).setIcon(null);
        builder.show();

    }
}
