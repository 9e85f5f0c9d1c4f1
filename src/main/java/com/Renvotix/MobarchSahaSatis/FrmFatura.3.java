package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.ResultSet;

public class FrmFatura extends AppCompatActivity {

    String EvrakSeriKullanmaSiparis = "";
    String strsql3 = "";
    int IslemYapma = 0;
    TextView lblFatNo;

    boolean Gonderildi;
    ProgressDialog progressDialog;

    private void SunucudanKontrolEt() {
        String EBelgeGuid = "";
        String strDR = "";
        try {
            Cursor dr = null;
            ResultSet dr2 = null;
            int AcikSayi = 0;
            boolean KayitVarmi = false;

            if (modDeclare.SatisSekliSicak == 1) {
                dr = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid FROM SatisMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", this);
            }
            if (modDeclare.SatisSekliSicak == 3) {
                dr = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid FROM irsaliyeMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", this);
            }
            if (modDeclare.SatisSekliSicak == 4) {
                dr = UtilBlt.readSqliteTableReturnCursor("SELECT BelgeUid FROM DepoMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", this);
            }
            if (modDeclare.SatisSekliSicak == 0) {
                dr = UtilBlt.readSqliteTableReturnCursor("SELECT BelgeGuid FROM SiparisMasterCihaz WHERE txtSiparisNo = '" + modDeclare.YazilacakFaturaNo + "'", this);
            }
            if (modDeclare.SatisSekliSicak == 5) {
                dr = UtilBlt.readSqliteTableReturnCursor("SELECT BelgeGuid FROM AlisMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", this);
            }

            if (dr.getCount() > 0) {
                dr.moveToFirst();
                EBelgeGuid = dr.getString(0);
            }

            if (modDeclare.SatisSekliSicak == 1) {
                strDR = "SELECT txtFaturaNo FROM tSatisMaster WHERE EBelgeGuid = '" + EBelgeGuid + "'";
                dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
            }
            if (modDeclare.SatisSekliSicak == 3) {
                strDR = "SELECT txtFaturaNo FROM tIrsaliyeMaster WHERE EBelgeGuid = '" + EBelgeGuid + "'";
                dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
            }
            if (modDeclare.SatisSekliSicak == 4) {
                strDR = "SELECT txtFaturaNo FROM tDepoMaster WHERE BelgeUid = '" + EBelgeGuid + "'";
                dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
            }
            if (modDeclare.SatisSekliSicak == 0) {
                strDR = "SELECT txtSiparisNo FROM tSiparisMaster WHERE BelgeUid = '" + EBelgeGuid + "'";
                dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
            }
            if (modDeclare.SatisSekliSicak == 5) {
                strDR = "SELECT txtFaturaNo FROM tAlisMaster WHERE BelgeUid = '" + EBelgeGuid + "'";
                dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
            }

            while (dr2.next()) {
                AcikSayi = 1;
            }
            KayitVarmi = (AcikSayi == 1);

            // A document still in the master table has not been processed yet
            if (!KayitVarmi) {
                AcikSayi = 1;

                if (modDeclare.SatisSekliSicak == 1) {
                    strDR = "SELECT txtFaturaNo FROM tSatisMasterYedek WHERE EBelgeGuid = '" + EBelgeGuid + "'";
                    dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
                }
                if (modDeclare.SatisSekliSicak == 3) {
                    strDR = "SELECT txtFaturaNo FROM tIrsaliyeMasterYedek WHERE EBelgeGuid = '" + EBelgeGuid + "'";
                    dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
                }
                if (modDeclare.SatisSekliSicak == 4) {
                    strDR = "SELECT txtFaturaNo FROM tDepoMasterYedek WHERE BelgeUid = '" + EBelgeGuid + "'";
                    dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
                }
                if (modDeclare.SatisSekliSicak == 0) {
                    strDR = "SELECT txtSiparisNo FROM tSiparisMasterYedek WHERE BelgeUid = '" + EBelgeGuid + "'";
                    dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
                }
                if (modDeclare.SatisSekliSicak == 5) {
                    strDR = "SELECT txtFaturaNo FROM tAlisMasterYedek WHERE BelgeUid = '" + EBelgeGuid + "'";
                    dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
                }

                while (dr2.next()) {
                    AcikSayi = 0;
                }
                KayitVarmi = (AcikSayi == 0);

                if (KayitVarmi) {
                    if (modDeclare.SatisSekliSicak == 0) {
                        strDR = "SELECT FATIRS_NO FROM tSiparis WITH(NOLOCK) WHERE ZARFID = '" + EBelgeGuid + "'";
                        dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
                    } else {
                        strDR = "SELECT FATIRS_NO FROM tFatura WITH(NOLOCK) WHERE ZARFID = '" + EBelgeGuid + "'";
                        dr2 = UtilBlt.sqlTabloSorgula(strDR, modDeclare.ConnectionStringUzak, this);
                    }
                    AcikSayi = 0;
                    while (dr2.next()) {
                        AcikSayi = 1;
                    }
                    KayitVarmi = (AcikSayi == 1);
                    if (KayitVarmi) {
                        UtilBlt.MsgBox("Kayıt henüz merkezden iptal edilmediği iptal işlemi yapılamaz.", "Belge Durum Kontrol", this);
                    } else {
                        if (modDeclare.EvrakIptaliSifreliOlacak == 1) {
                            SifreSor();
                        } else {
                            FaturaIptal();
                        }
                    }
                } else {
                    UtilBlt.MsgBox("Kayıt log bilgisi olmadığı için iptal işlemi yapılamaz.", "Belge Durum Kontrol", this);
                }

            } else {
                UtilBlt.MsgBox("Kayıt henüz işlenmemiş olduğu için iptal işlemi yapılamaz.", "Belge Durum Kontrol", this);
            }
        } catch (Exception ex) {
            UtilBlt.MsgBox("Sunucu ile bağlantı sağlanamadığı için belge iptal edilemedi.", "Belge Durum Kontrol", this);
        }
    }

    private void SifreSor() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.sifre);
            dialog.setTitle("Belge İptali İçin Şifre Giriniz");


            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);

            final TextView txtEkranSifre1 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre1);
            final TextView txtEkranSifre2 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre2);
            final TextView txtEkranSifre3 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre3);
            final TextView txtEkranSifre4 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre4);

            final TextView txtMerkezSifre1 = (TextView) dialog.findViewById(R.id.Sifre_MerSif1);
            final TextView txtMerkezSifre2 = (TextView) dialog.findViewById(R.id.Sifre_MerSif2);
            final TextView txtMerkezSifre3 = (TextView) dialog.findViewById(R.id.Sifre_MerSif3);

            Button btnSifreOnay = (Button) dialog.findViewById(R.id.Sifre_ButonOnay);

            // Challenge codes shown on screen; the expected answers are derived from the current time
            final String Ekran1 = String.valueOf((Integer.valueOf(UtilBlt.Now("ss")) + 66) * 3);
            final String Ekran2 = String.valueOf((Integer.valueOf(UtilBlt.Now("mm")) + 84) * 7);
            final String Ekran3 = String.valueOf((Integer.valueOf(UtilBlt.Now("HH")) + 75) * 9);

            final String Ekran4 = String.valueOf(Integer.valueOf(UtilBlt.Now("ss")) + (modDeclare.SatisSekliSicak + 11));
            final int AlinanSaniye = (Integer.valueOf(UtilBlt.Now("ss")) + 75) * 5;
            final int AlinanDakika = (Integer.valueOf(UtilBlt.Now("mm")) + 47) * 4;
            final int AlinanSaat = (Integer.valueOf(UtilBlt.Now("HH")) + 59) * 6;

            txtEkranSifre1.setText(Ekran1);
            txtEkranSifre2.setText(Ekran2);
            txtEkranSifre3.setText(Ekran3);
            txtEkranSifre4.setText(Ekran4);

            btnSifreOnay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mer1 = txtMerkezSifre1.getText().toString();
                    String mer2 = txtMerkezSifre2.getText().toString();
                    String mer3 = txtMerkezSifre3.getText().toString();

                    if (mer1.equalsIgnoreCase("") || mer2.equalsIgnoreCase("") || mer3.equalsIgnoreCase("")) {
                        UtilBlt.MsgBox("Şifre alanları boş geçilemez.", "Uyarı", FrmFatura.this);
                        return;
                    }

                    int Mer1Rakam = Integer.valueOf(mer1),
                            Mer2Rakam = Integer.valueOf(mer2),
                            Mer3Rakam = Integer.valueOf(mer3);

                    if (Mer1Rakam == AlinanSaniye && Mer2Rakam == AlinanDakika && Mer3Rakam == AlinanSaat) {
                        FaturaIptal();
                        dialog.dismiss();
                    } else {
                        UtilBlt.MsgBox("Hatalı şifre girdiniz, lütfen kontrol edip tekrar deneyin.", "Uyarı", FrmFatura.this);
                    }

                }
            });

            dialog.show();
        } catch (Exception ex) {
            Toast.makeText(this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    private void FaturaGondermeSor() {
        if (Gonderildi) {
            UtilBlt.MsgBox("Bu belge zaten gönderilmiş.", "Uyarı", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(lblFatNo.getText() + " Numaralı belge merkeze gönderilsin mi? ")

                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        try {

                            uzakYakinSor(1);
                            dialog.cancel();

                        } catch (
                                Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                })
                .setNegativeButton("Hayır",

                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        }

                );

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void uzakYakinSor(int durum) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        new Thread() {
            public void run() {
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmFatura.this)) {
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                } else if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmFatura.this)) {
                    modDeclare.uzakBaglanilacak = true;
                    IslemYapma = 0;
                } else {
                    IslemYapma = 1;
                }
                progressDialog.dismiss();
            }
        }.start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (IslemYapma == 1) {
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmFatura.this);
                    return;
                } else {
                    String ConD;
                    boolean OnlineGonderildimi = false;

                    if (modDeclare.uzakBaglanilacak) {
                        //uzaktan
                        ConD = modDeclare.ConnectionStringUzak;
                    } else {
                        //yakın
                        ConD = modDeclare.ConnectionString;
                    }

                    OnlineGonderildimi = UtilBlt.OnlineGonderimYap(modDeclare.SatisSekliSicak, lblFatNo.getText().toString(), EvrakSeriKullanmaSiparis, getApplicationContext(), ConD);

                    if (OnlineGonderildimi) {

                        if (modDeclare.SatisSekliSicak == 1) {
                            strsql3 = "UPDATE SatisMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + lblFatNo.getText().toString() + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 0) {
                            strsql3 = "UPDATE SiparisMasterCihaz Set Gonderildi = 1 WHERE txtSiparisNo = '" + lblFatNo.getText().toString() + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 3) {
                            strsql3 = "UPDATE irsaliyeMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + lblFatNo.getText().toString() + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 4) {
                            strsql3 = "UPDATE DepoMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + lblFatNo.getText().toString() + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 5) {
                            strsql3 = "UPDATE AlisMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + lblFatNo.getText().toString() + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        BildirimGoster(1);

                        UtilBlt.MsgBox(lblFatNo.getText().toString() + " Numaralı Evrak Aktarılmıştır  !", "Uyarı", FrmFatura.this);

                        ListeOlustur();
                    } else {

                        UtilBlt.MsgBox(lblFatNo.getText().toString() + " Numaralı Evrak Aktarılamadı  !", "Uyarı", FrmFatura.this);

                        BildirimGoster(0);
                    }
                }
            }
        });

    }

}
