/*
 * Checks the entered password before opening FrmTransfer. Three entries are accepted:
 * modDeclare.txtTransferSifresi and modDeclare.VeriTransferSifresininTersi trimmed and joined,
 * txtTransferSifresi alone, or modDeclare.programSifresi. Only the joined form sets
 * modDeclare.SifreTersliDuzluGirildi to true, and the flag is left in place for the next screen.
 * Any other entry shows a wrong-password toast and stays on this screen.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class FrmSifre  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsifre);

        CardView btnOnayla = (CardView)findViewById(R.id.frmsifre_btnOnayla);
        final EditText txtSifre = (EditText)findViewById(R.id.frmsifre_txtSifre);


        btnOnayla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The joined form trims both parts, while the other two comparisons use the stored
                // values exactly and case-sensitively. For example, "abc" does not match a stored
                // "abc ".
                if (txtSifre.getText().toString().equals(modDeclare.txtTransferSifresi.toString().trim()+modDeclare.VeriTransferSifresininTersi.toString().trim()) ||
                        txtSifre.getText().toString().equals(modDeclare.txtTransferSifresi) || txtSifre.getText().toString().equals(modDeclare.programSifresi)) {

                    try {

                        // The flag is recomputed on every accepted entry, so a true value from an
                        // earlier attempt does not carry over.
                        if(txtSifre.getText().toString().equals(modDeclare.txtTransferSifresi.toString().trim()+modDeclare.VeriTransferSifresininTersi.toString().trim())){
                            modDeclare.SifreTersliDuzluGirildi = true;
                        }
                        else{
                            modDeclare.SifreTersliDuzluGirildi = false;
                        }

                        // An empty entry always leaves the flag false, even when it equals the
                        // joined value.
                        if (txtSifre.getText().toString().equalsIgnoreCase("")) {
                            modDeclare.SifreTersliDuzluGirildi = false;
                        }

                        Class ourClass = Class
                                .forName("com.Renvotix.MobarchSahaSatis.FrmTransfer");
                        Intent ourIntents = new Intent(getApplicationContext(),
                                ourClass);
                        startActivity(ourIntents);
                        finishFromChild(getParent());

                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(),
                                Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast alerts = Toast.makeText(getApplicationContext(),
                            "Hata : Yanlış Şifre Girdiniz !", Toast.LENGTH_SHORT);
                    alerts.show();
                }
            }
        });
        // Asks for the soft keyboard to be shown whenever this window comes up.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        txtSifre.clearFocus();
    }
}
