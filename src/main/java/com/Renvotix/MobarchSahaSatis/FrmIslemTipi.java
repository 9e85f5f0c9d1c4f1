/*
 * Picks between the two radio choices for the next sale and then opens FrmSatis. The shared sales
 * mode in modDeclare sets a default, and some settings make the choice at once without waiting for
 * the user. Otherwise the two cards check their radio button and confirm. onayIslemiYap turns the
 * checked button into modDeclare.Faturairsaliye and closes this screen after starting FrmSatis.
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

public class FrmIslemTipi extends AppCompatActivity {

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
        rdbGrupFatirs = (RadioGroup) findViewById(R.id.frmSatis_rdbGrupEkleme);
        // Only modes 0, 1, 3 and 5 can let the user choose; any other mode goes straight on with
        // rdbFatura. For example, mode 1 with FaturalarStoktanDusmesin 1 preselects rdbIrsaliye,
        // while mode 3 preselects rdbFatura.
        if(modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 0)
        {
            if (modDeclare.FaturalarStoktanDusmesin == 1 && modDeclare.SatisSekliSicak == 1)
            {
                rdbIrsaliye.setChecked(true);
            }
            else
            {
                rdbFatura.setChecked(true);
            }

            // A 'Y' value in YorsanMusterisimi forces rdbFatura in every mode except 0. The return
            // skips attaching the card listeners, since the screen is already finishing.
            if(modDeclare.SatisSekliSicak != 0 && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))
            {
                rdbFatura.setChecked(true);
                onayIslemiYap();
                return;
            }
            else if(modDeclare.FaturaFisSorusuYok == 1)
            {
                rdbFatura.setChecked(true);
                // When FaturaFisSorusuYok is 1, rdbFatura is chosen automatically and the radio
                // group is made visible before leaving.
                rdbGrupFatirs.setVisibility(View.VISIBLE);
                onayIslemiYap();
                return;
            }
        }
        else
        {
            // There is no return here, so the card listeners below are still attached after
            // onayIslemiYap has already finished the activity.
            rdbFatura.setChecked(true);
            onayIslemiYap();
        }

        btnFat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    rdbFatura.setChecked(true);
                    onayIslemiYap();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnFis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    rdbIrsaliye.setChecked(true);
                    onayIslemiYap();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * A checked rdbFatura gives Faturairsaliye 1; anything else gives 0. LoadIslemindenGeldi is
     * also set to true before FrmSatis starts.
     */
    private void onayIslemiYap()
    {
        if(rdbFatura.isChecked())
        {
            modDeclare.Faturairsaliye = 1;
        }
        else
        {
            modDeclare.Faturairsaliye = 0;
        }

        try
        {

            modDeclare.LoadIslemindenGeldi = true;
            Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatis");
            Intent intent = new Intent(getApplicationContext(), cls);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        // getParent() is null for a stand-alone activity, and the default finishFromChild just
        // calls finish(). So this screen closes even when the class lookup failed, and Back skips
        // it.
        finishFromChild(getParent());


    }

}
