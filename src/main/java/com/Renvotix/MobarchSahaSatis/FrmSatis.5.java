package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import java.util.Calendar;

public class FrmSatis extends AppCompatActivity {
    Dialog dialogFatNo;
    TextView txtSiparisTeslimTarihi;
    AppCompatTextView txtVadeTarihi;

    // Tip == 1 writes the chosen date to the delivery date field, anything else to the due date field
    private void tarihAc(final int Tip)
    {
        try
        {
            final Calendar c = Calendar.getInstance();
            int  mYear = c.get(Calendar.YEAR);
            int  mMonth = c.get(Calendar.MONTH);
            int  mDay = c.get(Calendar.DAY_OF_MONTH);

            // This local shadows the field of the same name, so the field is not assigned here.
            final Dialog dialogFatNo = new Dialog(FrmSatis.this);
            dialogFatNo.setContentView(R.layout.tarih);
            dialogFatNo.setTitle("Teslim Tarihi Seçimi");
            dialogFatNo.setCancelable(true);

            Button btnChangeDate = dialogFatNo.findViewById(R.id.btnChangeDate);
            final DatePicker dpResult = dialogFatNo.findViewById(R.id.dpResult);
            // The picker opens on today's date and has no change listener, so only the button
            // writes a value.
            dpResult.init(mYear, mMonth, mDay, null);

            btnChangeDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        String strGun="";
                        String strAy="";
                        String strDate="";
                        strGun = UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()).doubleValue(),"00");
                        // DatePicker months are zero-based, so one is added before formatting;
                        // index 0 becomes "01".
                        strAy = UtilBlt.ParaFormat(Double.valueOf(dpResult.getMonth() + 1).doubleValue(),"00");
                        // The result is day.month.year, so day 5 with month index 2 gives "05.03."
                        // followed by the year.
                        strDate = strGun + "." + strAy + "." + dpResult.getYear();
                        if(Tip==1) txtSiparisTeslimTarihi.setText(strDate);
                        else txtVadeTarihi.setText(strDate);
                        // Dismissed only after the text is set; on an exception the dialog stays
                        // open.
                        dialogFatNo.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"Hata : " + e.toString() ,Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialogFatNo.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Hata : " + e.toString() ,Toast.LENGTH_SHORT).show();
        }
    }

    private void PlasiyerBilgilendir()
    {
        try {
            // Only sale modes 0, 1 and 3 compute promotions; other modes create the file directly.
            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 3) {
                UtilBlt.PromosyonHesaplaSecimli(this);
                Cursor curDevam = UtilBlt.readSqliteTableReturnCursor("SELECT txtStokKodu FROM KampanyaVerilecekAra WHERE Tamamlandi = 0",this);
                // Any unfinished campaign row shows the promotion warning instead of creating the
                // file.
                if (curDevam.getCount() > 0) {
                    PromosyonKazanildiUyarisi();
                }
                else
                {
                    DosyaOlustur();
                }
            }
            else
            {
                DosyaOlustur();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Kayıt sırasında hata oluştu: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
