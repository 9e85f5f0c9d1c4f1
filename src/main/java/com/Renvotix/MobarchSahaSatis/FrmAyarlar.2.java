package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FrmAyarlar extends AppCompatActivity {

    ProgressDialog progressDialog;
    /**
     * Set by the worker thread before it dismisses the dialog. 0 means one server answered and 1
     * means neither did.
     */
    int IslemYapma = 0;
    /**
     * Checks which server answers, then runs operation tmpIslemTipi on the UI thread once the
     * progress dialog closes. Codes: 1 fetches the user list and opens FrmPlasiyerSec, 2 is
     * EkYuklemeAl, 3 is bilgiGonderilebilirmi, 4 is DizaynKayitlariniGuncelle, 6 is OnlineCariAl
     * and 9 is YetkiKayitlariniGuncelle. Any other code does nothing.
     */
    private void uzakYakinSor(final int tmpIslemTipi) {

        progressDialog = new ProgressDialog(FrmAyarlar.this);
        // The dialog can't be cancelled, so onDismiss cannot fire until the worker has set
        // IslemYapma.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        Thread t = new Thread() {

            public void run() {

                // The local address is tried first. The remote one is tried only if the local one
                // fails, and uzakBaglanilacak records which one answered.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp,FrmAyarlar.this)) {
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                } else {

                    if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp,FrmAyarlar.this)) {
                        modDeclare.uzakBaglanilacak = true;
                        IslemYapma = 0;
                    }else{
                        IslemYapma = 1;

                    }
                }

                progressDialog.dismiss();
            }
        };

        t.start();

        // The result is handled here because the worker thread signals completion only by
        // dismissing the dialog. IslemYapma carries its outcome.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(IslemYapma == 1){
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmAyarlar.this);

                }else{

                    if(tmpIslemTipi == 1){
                        try {


                            // The second argument is 0 for the remote server and 1 for the local
                            // one.
                            if (modDeclare.uzakBaglanilacak) {
                                UtilBlt.PlasiyerleriAl(getApplicationContext(), 0);
                            } else {
                                UtilBlt.PlasiyerleriAl(getApplicationContext(), 1);
                            }
                        }catch (Exception ex){
                            UtilBlt.MsgBox("Merkezden Kullanıcı listesi alınırken hata oluştu: "+modDeclare.SonOlusanHataMesaji+" Merkez bağlantısı sağlanmamış olabilir.","Merkez bağlantı sorunu!",FrmAyarlar.this);
                            // If the list fetch fails, this stops the code from moving on to
                            // FrmPlasiyerSec.
                            return;
                        }

                        try {

                            // The class is resolved by name, so a rename only shows up at run time
                            // as the toast below.
                            Class c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmPlasiyerSec");
                            Intent intent = new Intent(getApplicationContext(), c);
                            startActivity(intent);
                            finishFromChild(getParent());


                        } catch (ClassNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Hata: " + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    if(tmpIslemTipi == 2){
                        EkYuklemeAl();
                    }
                    if(tmpIslemTipi == 6){
                        OnlineCariAl();
                    }

                    if(tmpIslemTipi == 3){
                        bilgiGonderilebilirmi();
                    }

                    if(tmpIslemTipi == 4){
                        DizaynKayitlariniGuncelle();
                    }
                    if(tmpIslemTipi == 9){
                        YetkiKayitlariniGuncelle();
                    }

                }
            }
        });


    }

    private  void EkYuklemeIslemiSor(){
        // The confirmation can't be dismissed with back, so the user must choose. Only Evet starts
        // the server check, with code 2.
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Stokları güncellemek istediğinizden emin misiniz?")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(2);
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }
    private  void CariGuncellemeSor(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Müşterileri güncellemek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(6);

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }
    private  void YetkiGuncellemeSor(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Yetkileri güncellemek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(9);

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }
    private  void bilgiGondermeSor(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmAyarlar.this);
        builder.setTitle("Bildirim")
                .setMessage("Temsilci bilgilerini göndermek istediğinizden emin misiniz? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        uzakYakinSor(3);

                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);

        builder.show();
    }





}
