/*
 * Records which of two cards was tapped in modDeclare.TahsilatResmi and then opens FrmTahsilat. It
 * reuses the frmislemtipi layout, but unlike the sale screen it makes no automatic choice and
 * always waits for a card. Each card checks its radio button and calls onayIslemiYap, which writes
 * the flag and closes this screen.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public class FrmIslemTipiTahsilat extends AppCompatActivity {

    AppCompatRadioButton rdbFatura, rdbIrsaliye;
    CardView btnFat, btnFis;
    RadioGroup rdbGrupFatirs;
    AppCompatTextView lblFis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmislemtipi);
        rdbFatura = (AppCompatRadioButton) findViewById(R.id.frmislemtipi_rdbFatura);
        rdbIrsaliye = (AppCompatRadioButton) findViewById(R.id.frmislemtipi_rdbIrsaliye);
        btnFat = (CardView)findViewById(R.id.frmislemtipi_btnFat);
        btnFis = (CardView)findViewById(R.id.frmislemtipi_btnFis);

        // Checking the radio button first matters, because onayIslemiYap derives the flag from
        // rdbFatura.isChecked() and not from which card fired.
        btnFat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    rdbFatura.setChecked(true);
                    onayIslemiYap();
                }
                catch(Exception ex)
                {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnFis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {

                    rdbIrsaliye.setChecked(true);
                    onayIslemiYap();

                }
                catch(Exception ex)
                {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * A checked rdbFatura gives TahsilatResmi 1; otherwise it is 0. No other shared flag is set on
     * this path.
     */
    private void onayIslemiYap() {
        if(rdbFatura.isChecked())
        {
            modDeclare.TahsilatResmi = 1;

        }
        else
        {
            modDeclare.TahsilatResmi = 0;
        }

        try
        {


            Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
            Intent intent = new Intent(getApplicationContext(), cls);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Finishes this screen through the default finishFromChild, even if FrmTahsilat could not
        // be found.
        finishFromChild(getParent());


    }

}
