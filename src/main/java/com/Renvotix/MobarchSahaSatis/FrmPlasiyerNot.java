/*
 * Keeps a local list of salesperson notes in the PlasiyerNot SQLite table. The screen lists
 * existing notes and lets the user pick a date through a dialog. It saves a new note after a
 * confirmation and deletes a note after a long press and a second confirmation. Every save or
 * delete goes through UtilBlt.executeQueryLocal and then calls ListeHazirla again, so the list is
 * rebuilt from the table. The chosen date lives only as the text of txtTarih, which the insert
 * reads back.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class FrmPlasiyerNot extends AppCompatActivity {
    /**
     * Notes are shown with the expense row model and adapter (Masraf, MasrafBase), and the fields
     * notes lack are filled with placeholders.
     */
    ListView lstMasraf;
    Button btnKaydet;
    EditText txtAciklama;
    /**
     * Holds the picked date as day.month.year text. It is the only place the date is kept between
     * the dialog and the insert.
     */
    TextView txtTarih;
    Button btnTarihAc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmplasiyernot);

        lstMasraf = (ListView) findViewById(R.id.frmPlasiyerNot_lstMasraf);
        btnKaydet = (Button) findViewById(R.id.frmPlasiyerNot_btnKaydet);
        txtAciklama = (EditText) findViewById(R.id.frmPlasiyerNot_edtxtAciklama);
        txtTarih = (TextView) findViewById(R.id.frmplasiyernot_tarih);
        btnTarihAc = (Button) findViewById(R.id.frmplasiyernot_btntarihac);


        lstMasraf.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int pos, long id) {
                // The adapter item is a Masraf, which MasrafSil later casts back to read its
                // description.
                Object o = lstMasraf.getItemAtPosition(pos);

                MasrafSilinecekSor(o);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });


        btnTarihAc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    tarihAc();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });


        btnKaydet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Only an exactly empty description is rejected. Text made only of spaces
                    // passes this check and is saved.
                    if (txtAciklama.getText().toString().equalsIgnoreCase("")) {
                        UtilBlt.MsgBox("Açıklama Boş Olamaz !", "Not Giriş Hatası", FrmPlasiyerNot.this);

                    } else {
                        MasrafKaydedilecekmiSor();

                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Fills the list once on creation. Later refreshes come from saving and deleting.
        ListeHazirla();
    }

    /**
     * Opens a dialog with a date picker preset to today. On confirm it writes the chosen date into
     * txtTarih. Closing the dialog without the button leaves txtTarih unchanged.
     */
    private void tarihAc() {

        try {
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH); // Note: zero based!
            int day = now.get(Calendar.DAY_OF_MONTH);

            final Dialog dialogFatNo = new Dialog(FrmPlasiyerNot.this);
            dialogFatNo.setContentView(R.layout.tarih);
            dialogFatNo.setTitle("İşlem Tarihi Seçimi");
            dialogFatNo.setCancelable(true);
            Button btnTamam = (Button) dialogFatNo.findViewById(R.id.btnChangeDate);
            final DatePicker dpResult = (DatePicker) dialogFatNo
                    .findViewById(R.id.dpResult);
            // A null listener means the picker's value is read only when the button is pressed.
            dpResult.init(year, month, day, null);

            btnTamam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getMonth is zero based, hence the +1: March comes back as 2 and is
                        // written as 3. Day and month go through ParaFormat with the pattern "00",
                        // and the year is appended as it is.
                        String strTarih = (UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()), "00") +
                                "." + UtilBlt.ParaFormat(Double.valueOf((dpResult.getMonth() + 1)), "00") + "." +
                                dpResult.getYear());


                        txtTarih.setText(strTarih);
                        dialogFatNo.dismiss();
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialogFatNo.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the whole list from every PlasiyerNot row, with no filter on salesperson, and
     * replaces the adapter.
     */
    private void ListeHazirla() {
        Cursor cr;
        ArrayList<Masraf> result = new ArrayList<Masraf>();
        String strAciklama = "";
        cr = UtilBlt.readSqliteTableReturnCursor("Select * From PlasiyerNot",getApplicationContext());
        while (cr.moveToNext()) {

            // With Select *, these indexes depend on the table's column order: index 2 is read as
            // the date and index 0 as the description.
            String strTarih = cr.getString(2);
            strAciklama = cr.getString(0);

            Masraf notSatiri = new Masraf();
            notSatiri.setAciklama(strAciklama);
            // Notes have no time or amount, so the shared row shows "--" in both places.
            notSatiri.setSaat("--");
            notSatiri.setTarih(strTarih);
            notSatiri.setTutar("--");
            result.add(notSatiri);
        }
        cr.close();
        lstMasraf.setAdapter(new MasrafBase(this, result));
    }

    /**
     * Asks for confirmation. Only "Evet" saves; "Hayır" just closes the dialog.
     */
    private void MasrafKaydedilecekmiSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Not Kaydı Yapılsınmı ? ")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {


                                    MasrafKaydet();
                                    dialog.cancel();
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(),
                                            "Baglanti Bilgileri Kaydedilirken Hata : "
                                                    + ex.toString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                )
                .setNegativeButton("Hayır",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Inserts the current date text, the description and modDeclare.LngGirdiDepoNo as
     * PLASIYER_KODU, then clears the description and reloads the list. If no date was picked,
     * whatever txtTarih currently shows is stored.
     */
    private void MasrafKaydet() {
        // single quotes are doubled so the text stays a SQL literal
        UtilBlt.executeQueryLocal("INSERT INTO PlasiyerNot (TARIH,  ACIKLAMA,PLASIYER_KODU) VALUES ('"
                        + txtTarih.getText().toString().replace("'", "''") + "', '" +
                        txtAciklama.getText().toString().replace("'", "''") + "' ," +
                        modDeclare.LngGirdiDepoNo + ")", getApplicationContext()
        );

        UtilBlt.MsgBox("Plasiyer Not Bilgisi Kayıt Edildi !", "Masraf Girişi", FrmPlasiyerNot.this);
        // Clearing the field means a second tap on save hits the empty-description check instead
        // of storing the same text again.
        txtAciklama.setText("");
        ListeHazirla();
    }

    /**
     * Follows the same confirmation pattern as saving. The item is final so the dialog callback
     * can hand it to MasrafSil.
     */
    private void MasrafSilinecekSor(final Object masraf) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Not Kaydı Silinsin ? ")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {


                                    MasrafSil(masraf);
                                    dialog.cancel();
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(),
                                            "Baglanti Bilgileri Kaydedilirken Hata : "
                                                    + ex.toString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                )
                .setNegativeButton("Hayır",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Deletes by description, not by a key. Every row whose trimmed ACIKLAMA equals the item's
     * trimmed description is removed, so two notes with the same text go together. Quotes are
     * doubled here as on insert.
     */
    private void MasrafSil(Object masraf) {

        UtilBlt.executeQueryLocal("DELETE FROM PlasiyerNot where ltrim(rtrim(ACIKLAMA)) = '" + ((Masraf) (masraf)).getAciklama().trim().replace("'", "''") + "' ", getApplicationContext()
        );

        UtilBlt.MsgBox("Not Kaydı Silindi !", "Masraf Girişi", FrmPlasiyerNot.this);

        ListeHazirla();
    }


}
