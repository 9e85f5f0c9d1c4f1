package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FrmMusteri extends AppCompatActivity {

    //progress dialog box
    static ProgressDialog progressDialog;
    static Boolean mRequestingLocationUpdates = false;
    int IslemYapma=0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // konum ayarlari istegi
            case 100:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("Renvotix", "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e("Renvotix", "User chose not to make required location settings changes.");
                        // Only a cancel clears the flag, and RESULT_OK leaves it as it was.
                        mRequestingLocationUpdates = false;
                        break;
                }
                break;
        }
    }

    private void CariGuncellemeSor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
               .setMessage("Online Cari Güncelleme İşlemi Yapılacak Eminmisiniz ? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Only "Evet" starts the connection check, with type 6.
                        uzakYakinSor(6);
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setIcon(null);
        builder.show();
    }

    private void uzakYakinSor(final int tmpIslemTipi) {
        //once yerel sql server'a baglanmayi deniyoruz
        //eger baglanamazsak uzak sunucuya gidecek
        progressDialog = new ProgressDialog(FrmMusteri.this);
        // Not cancelable because a user dismiss would run the listener before the server check has
        // set IslemYapma.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        new Thread() {
            public void run() {
                // The local server is tried first and the remote one second; uzakBaglanilacak
                // records which was reachable.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmMusteri.this)) { // sunucu erisilebilir mi
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma=0;
                } else if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmMusteri.this)) {
                    modDeclare.uzakBaglanilacak = true;
                    IslemYapma=0;
                } else {
                    // Neither server answered, so the listener only shows an error and runs no
                    // operation.
                    IslemYapma = 1;
                }
                // dismiss the progress dialog
                progressDialog.dismiss();
            }
        }.start();

        // Dismissing the progress dialog is what runs the follow-up step, so the result of the
        // background check reaches this listener only through the dismiss call at the end of the
        // thread.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (IslemYapma==1)
                {
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmMusteri.this);
                    return;
                }
                // Type 1 loads the user list and opens FrmPlasiyerSec, and type 6 runs the online
                // customer fetch. Any other type does nothing after the check.
                if (tmpIslemTipi==1)
                {
                    try {
                        // The remote connection passes 0 and the local one passes 1.
                        if (modDeclare.uzakBaglanilacak)
                            UtilBlt.PlasiyerleriAl(getApplicationContext(), 0);
                        else
                            UtilBlt.PlasiyerleriAl(getApplicationContext(), 1);
                    }catch (Exception ex){
                        // If the list fails to load, the selection screen is not opened.
                        UtilBlt.MsgBox("Merkezden Kullanıcı listesi alınırken hata oluştu: " + modDeclare.SonOlusanHataMesaji + " Merkez bağlantısı sağlanmamış olabilir.", "Merkez bağlantı sorunu!", FrmMusteri.this);
                        return;
                    }
                    try {
                        Class<?> g;
                        g = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPlasiyerSec");
                        Intent b = new Intent(getApplicationContext(), g);
                        startActivity(b);
                        finishFromChild(getParent());
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata: " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (tmpIslemTipi==6)
                    OnlineCariAl();
            }
        });
}

}
