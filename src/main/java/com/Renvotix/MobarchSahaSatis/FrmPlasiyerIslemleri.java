/*
 * Shows the salesperson operations menu, where each of two buttons stores a mode in the shared
 * static field modDeclare.Depoislemi and then opens the FrmDepo screen, which it finds by class
 * name at run time. Receiving goods from the depot stores 1 and unloading goods to the depot
 * stores 0. The flag is written before startActivity, so it is already set when the next screen
 * starts.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FrmPlasiyerIslemleri extends AppCompatActivity {

      Button btnDepodanMalKabul;

      Button btnDepoyaMalIndir;
      Button btnDepoTransferIslemleri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmplasiyerislemleri);

        btnDepodanMalKabul = (Button) findViewById(R.id.frmplasiyerislemleri_btnMalKabul);
        btnDepoyaMalIndir = (Button) findViewById(R.id.frmplasiyerislemleri_btnMalCikis);


        btnDepodanMalKabul.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {


                    // 1 marks receiving goods. It has to be set here because the Intent below
                    // carries no extras, so this shared field is the only way the mode travels.
                    modDeclare.Depoislemi = 1;
                    Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDepo");

                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);


                } catch (ClassNotFoundException ex) {
                    // A class that cannot be found is reported as a short toast rather than ending
                    // the click handler with an exception.
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnDepoyaMalIndir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {


                    // 0 marks unloading to the depot, the other value of the same shared flag.
                    modDeclare.Depoislemi = 0;
                    Class cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDepo");

                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);


                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
