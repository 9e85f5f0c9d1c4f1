/*
 * Records expenses typed by the user into the local MasrafSatis table and lists them with their
 * total. Saving runs as button validation, then a confirmation dialog, then an INSERT, then a full
 * list reload. Deleting runs as a long press, then a confirmation dialog, then a DELETE matched on
 * the row's own values, then a reload. ListeHazirla is the only place where the list and the total
 * are built, so both actions call it after changing the table.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FrmMasraf extends AppCompatActivity {
    ListView lstMasraf;
    Button btnKaydet;
    EditText txtAciklama, txtTutar;
    TextView txtMasrafToplami;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmmasraf);

        //region "Kontrol Tanımlama"

        lstMasraf = findViewById(R.id.frmMasraf_lstMasraf);
        btnKaydet = findViewById(R.id.frmMasraf_btnKaydet);
        txtAciklama = findViewById(R.id.frmMasraf_edtxtAciklama);
        txtTutar = findViewById(R.id.frmMasraf_edtxtTutar);
        txtMasrafToplami = findViewById(R.id.frmMasraf_txtMasraftoplam);
        //endregion

        //region "Kontrol Olayları"

        lstMasraf.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter items are the Masraf objects built in ListeHazirla. Returning true
                // consumes the long press.
                final Object item = lstMasraf.getItemAtPosition(i);
                MasrafSilinecekSor(item);
                return true;
            }
        });

        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Checks run in this order: empty description, empty amount, then amount above
                    // zero. A non-numeric amount such as "12,5" makes Double.valueOf throw
                    // NumberFormatException; the catch below shows it as a toast and nothing is
                    // saved.
                    if (txtAciklama.getText().toString().equalsIgnoreCase("")){
                        UtilBlt.MsgBox("Masraf Açıklaması Boş Olamaz !","Masraf Giriş Hatası",FrmMasraf.this);
                        return;
                    }else if (txtTutar.getText().toString().equalsIgnoreCase("")){
                        UtilBlt.MsgBox("Masraf Tutarı Boş Olamaz !","Masraf Giriş Hatası ",FrmMasraf.this);
                        return;
                    }else if (Double.valueOf(txtTutar.getText().toString()) <= 0){
                        UtilBlt.MsgBox("Masraf Tutarı 0 Dan Büyük Olmamalıdır !","Masraf Giriş Hatası",FrmMasraf.this);
                        return;
                    }
                    // Nothing is written yet; the insert happens only if the user confirms.
                    MasrafKaydedilecekmiSor();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"Hata : "+e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        //endregion

        ListeHazirla();


    }

    /**
     * Reads every row of MasrafSatis by column positions 0 to 3, so the fields only land correctly
     * if the table's column order is txtTarih, txtSaat, txtAciklama, DblTutar. Each amount is
     * added to the total: rows of 12.5 and 7.25 give 19.75, shown with pattern ###0.00. An empty
     * table gives an empty list and a total of 0.
     */
    private void ListeHazirla() {
        ArrayList<Masraf> lst = new ArrayList<Masraf>();
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("Select * From MasrafSatis", getApplicationContext());
        String txtTarih = "", txtSaat = "", txtAciklama="" ;
        double DblTutar = 0,toplam=0;

        while (cursor.moveToNext()) {
            txtTarih = cursor.getString(0);
            txtSaat = cursor.getString(1);
            txtAciklama = cursor.getString(2);
            DblTutar = cursor.getDouble(3);
            Masraf m = new Masraf();
            m.setAciklama(txtAciklama);
            m.setSaat(txtSaat);
            m.setTarih(txtTarih);
            // The amount is kept as the string form of the double, so 12.5 becomes "12.5".
            // MasrafSil puts this text straight into its WHERE clause.
            m.setTutar(String.valueOf(DblTutar));
            lst.add(m);
            toplam+=DblTutar;

        }
        // Closed only after every row has been copied into lst, so the adapter works from the list
        // and not from the cursor.
        cursor.close();
        lstMasraf.setAdapter(new MasrafBase(FrmMasraf.this, lst));
        txtMasrafToplami.setText(UtilBlt.ParaFormat(toplam,"###0.00"));
    }

    //region "Masraf Kaydet"

    private void MasrafKaydedilecekmiSor() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Masraf Kaydı Yapılsınmı ? ")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // MasrafKaydet reads the text fields at the moment Evet is pressed,
                            // not when Kaydet was tapped.
                            MasrafKaydet();
                            dialog.cancel();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    /**
     * Takes the date and time from UtilBlt.Tarih and UtilBlt.Saat and stores them with
     * PlasiyerKoduAna. It then clears both inputs and rebuilds the list, so the new row and the
     * new total appear.
     */
    private void MasrafKaydet() {
        // single quotes are doubled so the text stays a valid SQL literal
        UtilBlt.executeQueryLocal("INSERT INTO MasrafSatis (txtTarih, txtSaat, txtAciklama, DblTutar, LngSaticiKod) VALUES ('" +
                UtilBlt.Tarih() + "', '" +
                UtilBlt.Saat() + "', '" +
                txtAciklama.getText().toString().replace("'", "''") + "', " +
                Double.valueOf(txtTutar.getText().toString()) + ", " +
                modDeclare.PlasiyerKoduAna + ")", getApplicationContext());

        UtilBlt.MsgBox("Masraf Bilgisi Kayıt Edildi !","Masraf Girişi",FrmMasraf.this);
        txtAciklama.setText("");
        txtTutar.setText("");
        ListeHazirla();
    }

    //endregion

    //region "Masraf Sil"

    private void MasrafSilinecekSor(final Object item) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Masraf Kaydı Silinsin ? ")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            MasrafSil(item);
                            dialog.cancel();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    /**
     * Matches on trimmed description, date, time and amount, so every row equal in all four is
     * deleted, not only the pressed one. The column and the value are both trimmed, so leading or
     * trailing spaces do not affect the match.
     */
    private void MasrafSil(final Object item) {
        Masraf m = (Masraf) item;
        UtilBlt.executeQueryLocal("DELETE FROM MasrafSatis where ltrim(rtrim(txtAciklama)) = '" +
                m.getAciklama().trim().replace("'", "''") + "' AND txtTarih = '" +
                m.getTarih() + "' AND txtSaat = '" +
                m.getSaat() + "' AND DblTutar = " +
                m.getTutar(), getApplicationContext());
        UtilBlt.MsgBox("Masraf Kayıdı Silindi !","Masraf Girişi",FrmMasraf.this);
        ListeHazirla();
    }
    //endregion


}
