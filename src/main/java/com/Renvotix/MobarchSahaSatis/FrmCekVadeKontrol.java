/*
 * Collects the cheques to analyse in the shared modDeclare.CekKontrolIcinCekler list, which is
 * emptied or created on each onCreate. Each Ekle press validates the amount, appends a CekKontrol
 * with the shown due date and rebuilds the list view, and a long press removes an entry. The
 * analyse button opens FrmCekVadeAnaliz, which reads the same list. The amount is entered through
 * a UtilBlt input dialog and the due date through a date-picker dialog.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Calendar;

public class FrmCekVadeKontrol extends AppCompatActivity {

    ListView lstCekler;

    AppCompatTextView txtTutar, txtVadeTarihi;

    CardView btnVadeTarihi, btnTutar, btnEkle, btnAnalizEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmcekvadekontrolu);

        lstCekler = findViewById(R.id.frmcekvadekontrolu_lstCekler);
        txtTutar = findViewById(R.id.frmcekvadekontrolu_edtCekTutar);
        txtVadeTarihi = findViewById(R.id.frmcekvadekontrolu_edtCekvade);
        txtVadeTarihi.setText(UtilBlt.Tarih());

        btnVadeTarihi = findViewById(R.id.frmcekvadekontrolu_btnCekvade);
        btnTutar = findViewById(R.id.frmcekvadekontrolu_btnTutar);
        btnEkle = findViewById(R.id.frmcekvadekontrolu_btnEkle);
        btnAnalizEt = findViewById(R.id.frmcekvadekontrolu_btnVadeKontrol);

        // A long press removes the first list element equal to the pressed item and rebuilds the
        // adapter; returning true marks the press as handled. Presses arrive only after onCreate,
        // by which time the list exists.
        lstCekler.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CekKontrol SecilenCek = (CekKontrol) lstCekler.getItemAtPosition(position);
                modDeclare.CekKontrolIcinCekler.remove(SecilenCek);
                ListeOlustur();
                return true;

            }
        });

        // Reusing the shared list drops cheques left from an earlier visit. The list must be
        // non-null before ListeOlustur binds it.
        if (modDeclare.CekKontrolIcinCekler != null) {
            modDeclare.CekKontrolIcinCekler.clear();
        } else {
            modDeclare.CekKontrolIcinCekler = new ArrayList<>();
        }


        btnVadeTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TarihAc(1);
            }
        });

        btnAnalizEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> vadeanaliz = null;
                try {
                    // If the class is missing, a Toast reports it instead of the activity
                    // crashing.
                    vadeanaliz = Class.forName("com.Renvotix.MobarchSahaSatis.FrmCekVadeAnaliz");
                    Intent intent = new Intent(FrmCekVadeKontrol.this, vadeanaliz);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(FrmCekVadeKontrol.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }


            }
        });

        btnEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank and non-positive amounts are both rejected with the same warning.
                if (txtTutar.getText().toString().equalsIgnoreCase("")) {
                    UtilBlt.MsgBox("Çek tutarı girilmelidir.", "Uyarı", FrmCekVadeKontrol.this);
                    return;
                }
                if (Double.valueOf(txtTutar.getText().toString()) <= 0) {
                    UtilBlt.MsgBox("Çek tutarı girilmelidir.", "Uyarı", FrmCekVadeKontrol.this);
                    return;
                }
                CekKontrol C = new CekKontrol();
                // The due date is stored as the displayed dd.MM.yyyy text, which FrmCekVadeAnaliz
                // converts with UtilBlt.TarihCevirSql before parsing.
                C.VadeTarihi = txtVadeTarihi.getText().toString();
                C.Tutar = Double.valueOf(txtTutar.getText().toString());
                modDeclare.CekKontrolIcinCekler.add(C);

                // Both inputs are reset after each add so the next cheque starts fresh.
                txtTutar.setText("");
                txtVadeTarihi.setText(UtilBlt.Tarih());

                ListeOlustur();
            }
        });

        btnTutar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog allows numeric input with a decimal point and writes the result back
                // into txtTutar.
                UtilBlt.DialogCagir("Çek Tutarı", txtTutar, FrmCekVadeKontrol.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        });

        ListeOlustur();

    }

    /**
     * A new adapter is built over the shared list after every change, rather than the old one
     * being notified.
     */
    private void ListeOlustur() {
        CekKontrolBase adapter = new CekKontrolBase(FrmCekVadeKontrol.this, modDeclare.CekKontrolIcinCekler);
        lstCekler.setAdapter(adapter);
    }

    /**
     * The picker starts at the current date, not at the date already shown, and writes the chosen
     * date into txtVadeTarihi on confirm.
     */
    private void TarihAc(int i) {
        final Calendar c = Calendar.getInstance();
        int CurrentYear = c.get(Calendar.YEAR);
        final int currentMount = c.get(Calendar.MONTH);
        final int currentDay = c.get(Calendar.DAY_OF_MONTH);

        final Dialog dialogFatNo = new Dialog(this);

        dialogFatNo.setContentView(R.layout.tarih);
        dialogFatNo.setTitle("İşlem Tarihi Seçimi");
        dialogFatNo.setCancelable(true);
        dialogFatNo.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final Button c_button = (Button) dialogFatNo.findViewById(R.id.btnChangeDate);
        final DatePicker dpResult = (DatePicker) dialogFatNo.findViewById(R.id.dpResult);
        dpResult.init(CurrentYear, currentMount, currentDay, null);
        c_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1. ParaFormat with 00 pads the day
                // and month, so day 5 in month index 2 becomes 05.03 followed by the year.
                String newDate = UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()), "00") + "." + UtilBlt.ParaFormat(Double.valueOf(dpResult.getMonth() + 1), "00") + "." + dpResult.getYear();
                txtVadeTarihi.setText(newDate);
                dialogFatNo.dismiss();
            }
        });

        dialogFatNo.show();
    }


}
