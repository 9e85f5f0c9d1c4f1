package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.Set;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FrmAyarlar extends AppCompatActivity {
    protected static final String TAG = "TAG"; // uygulama icin Tag
    private static final int REQUEST_CONNECT_DEVICE = 1; // bluetooth icin gerekli eslesmis cihazlar listesi acma
    private static final int REQUEST_ENABLE_BT = 2; // bluetooth acik degilse ac
    AppCompatTextView txtSeriNo, txtLisansTarih;
    CardView btnYazici, btnOturumKapat, btnKilometre, btnUpdate, btnIdPaylas, btnGonderilmisGonderilmedi,btnUpdaterGuncelle,
            btnCariGuncelle,btnEkYuklemeAl,btnDizaynGuncelle,btnBaglantiBilgileri;
    SwitchCompat chkKaranlik;
    AppCompatTextView lblVersiyon,lblOsVersiyon,lblSistem,lblGenel,lblGuncelleme;
    LinearLayoutCompat pnlKaranlik;
    boolean PlasiyerBilgiAlYapilabilirmi = false;
    int IslemYapma = 0;
    String conStr = "";
    BluetoothAdapter mBluetoothAdapter;
    ProgressDialog progressDialog;
    int PrgSayac;
    int KayitSayisi = 1;

    int SatisIslemlerindeSiparisDeposunuKullan = 0;
    String AnaDepoKodu = "0";

    boolean veriAlmaIslemiTamamlandi;

    ResultSet tbStokSatis;
    SQLiteDatabase satisDb;

    String hataMesaji;
    int IskontoStokMiktarOkuma;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmayarlar);
        btnYazici = (CardView) findViewById(R.id.frmRapor_btnYazici);
        btnOturumKapat = (CardView) findViewById(R.id.frmayarlar_btnoturum);
        btnKilometre = (CardView) findViewById(R.id.frmRapor_btnKilometre);
        btnUpdate = (CardView) findViewById(R.id.frmayarlar_btnguncelle);
        btnIdPaylas = (CardView) findViewById(R.id.frmayarlar_btnidpaylas);

        btnGonderilmisGonderilmedi = (CardView) findViewById(R.id.frmTransfer_btnGonderilmediYap);
        btnUpdaterGuncelle = (CardView) findViewById(R.id.frmTransfer_btnUpdater);
        btnCariGuncelle = (CardView) findViewById(R.id.frmtransfer_btncariguncelle);
        btnEkYuklemeAl = (CardView) findViewById(R.id.frmtransfer_btnEkYuklemeAl);
        btnDizaynGuncelle = (CardView) findViewById(R.id.frmTransfer_btnDizaynGuncelle);
        btnBaglantiBilgileri = (CardView) findViewById(R.id.frmtransfer_btnBaglantiBilgileri);


        txtSeriNo = (AppCompatTextView) findViewById(R.id.frmayarlar_txtserino);
        txtLisansTarih = (AppCompatTextView) findViewById(R.id.frmayarlar_txtlisanstarih);
        chkKaranlik = (SwitchCompat) findViewById(R.id.frmayarlar_chkkaranlikmod);

        lblVersiyon=(AppCompatTextView) findViewById(R.id.frmayarlar_lblversiyon);
        lblOsVersiyon=(AppCompatTextView) findViewById(R.id.frmayarlar_lblOsVersiyon);

        lblGenel=(AppCompatTextView) findViewById(R.id.frmayarlar_lblGenel);
        lblGuncelleme=(AppCompatTextView) findViewById(R.id.frmayarlar_lblGuncelleme);
        lblSistem=(AppCompatTextView) findViewById(R.id.frmayarlar_lblSistem);

        pnlKaranlik=(LinearLayoutCompat) findViewById(R.id.frmayarlar_pnlKaranlik);
        lblVersiyon.setText(modDeclare.ProgramVersiyonu);
        lblOsVersiyon.setText(android.os.Build.VERSION.RELEASE);

        if(modDeclare.frmAyarlarCagian==1){
            btnYazici.setVisibility(View.GONE);
            btnOturumKapat.setVisibility(View.GONE);
            btnKilometre.setVisibility(View.GONE);
            btnGonderilmisGonderilmedi.setVisibility(View.GONE);
            btnCariGuncelle.setVisibility(View.GONE);
            btnEkYuklemeAl.setVisibility(View.GONE);
            btnDizaynGuncelle.setVisibility(View.GONE);
            btnUpdaterGuncelle.setVisibility(View.GONE);
            pnlKaranlik.setVisibility(View.GONE);
            lblGuncelleme.setVisibility(View.GONE);
            lblGenel.setVisibility(View.GONE);
            lblSistem.setVisibility(View.GONE);
        }

        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            chkKaranlik.setChecked(true);
        }

        chkKaranlik.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    DayNightMode.getInstance().setIsNightModeEnabled(true);

                    try {

                        Intent i = new Intent();
                        i.putExtra("pos", "1");
                        setResult(RESULT_OK, i);
                        finishFromChild(getParent());

                    } catch (Exception ex) {

                    }



                }
                else
                {
                    DayNightMode.getInstance().setIsNightModeEnabled(false);
                    try {

                        Intent i = new Intent();
                        i.putExtra("pos", "1");
                        setResult(RESULT_OK, i);
                        finishFromChild(getParent());

                    } catch (Exception ex) {

                    }
                }
            }
        });

        btnIdPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, UtilBlt.getCihazId(FrmAyarlar.this));
                    try {
                        startActivity(Intent.createChooser(intent, ""));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(FrmAyarlar.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.w("FileUtils", "Failed to save file", e);

                }

            }
        });


        txtSeriNo.setText(UtilBlt.getCihazId(this));


        btnYazici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent yazici = new Intent(FrmAyarlar.this, FrmYaziciTanitma.class);
                startActivityForResult(yazici, 1);
            }
        });


        btnOturumKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String SQL = "UPDATE OturumDurumu SET Tip = 0";
                UtilBlt.executeQueryLocal(SQL, FrmAyarlar.this);

                try {

                    Intent i = new Intent();
                    i.putExtra("pos", "1");
                    setResult(RESULT_OK, i);
                    finishFromChild(getParent());

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }


            }
        });

        btnKilometre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    Class cil = Class.forName("com.Renvotix.MobarchSahaSatis.FrmKilometre");
                    Intent gecis = new Intent(getApplicationContext(), cil);
                    startActivity(gecis);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(checkPlayServices())
                    {
                        PlayStoreAc();
                    }
                    else
                    {
                        Class cil = Class.forName("com.Renvotix.MobarchSahaSatis.FrmUpdate");
                        Intent gecis = new Intent(getApplicationContext(), cil);
                        startActivity(gecis);
                    }

                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnGonderilmisGonderilmedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {

                    GonderildiIptali();

                } catch (Exception ex) {
                    Toast.makeText(FrmAyarlar.this, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });


        btnUpdaterGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YetkiGuncellemeSor();
            }
        });

        btnCariGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CariGuncellemeSor();
            }
        });

        btnEkYuklemeAl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EkYuklemeIslemiSor();
            }
        });


        btnDizaynGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DizaynGuncellemeSor();
            }
        });

        if(modDeclare.DemoOlarakCalis==1){
            btnBaglantiBilgileri.setVisibility(View.GONE);
        }


        btnBaglantiBilgileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Class baglantılar = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBaglantiBilgileri");
                    Intent gecis = new Intent(getApplicationContext(), baglantılar);
                    startActivity(gecis);
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        MenuSekliYapilandir();
    }


    public void restartApp () {
        Intent i = new Intent(getApplicationContext(), FrmSplasher.class);
        startActivity(i);
        finish();
    }


    private void MenuSekliYapilandir()
    {
        UtilBlt.PlasiyerMenuSekliOku(this);

        if(modDeclare.menuKontrolModuluVar == 1)
        {
            if(!modDeclare.YETKI_MUSTERIGUNCELLE)
                btnCariGuncelle.setVisibility(View.GONE);
            else
                btnCariGuncelle.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_STOKGUNCELLE)
                btnEkYuklemeAl.setVisibility(View.GONE);
            else
                btnEkYuklemeAl.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_DIZAYNGUNCELLE)
                btnDizaynGuncelle.setVisibility(View.GONE);
            else
                btnDizaynGuncelle.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_YAZICITANITMA)
                btnYazici.setVisibility(View.GONE);
            else
                btnYazici.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_KILOMETREGIRISI)
                btnKilometre.setVisibility(View.GONE);
            else
                btnKilometre.setVisibility(View.VISIBLE);

            if(!modDeclare.YETKI_KAYITLARIGONDERILMEDIYAP)
                btnGonderilmisGonderilmedi.setVisibility(View.GONE);
            else
                btnGonderilmisGonderilmedi.setVisibility(View.VISIBLE);

        }

    }

    private void ListPairedDevices() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if(pairedDevices.size() > 0) {
            for(BluetoothDevice device : pairedDevices) {
                Log.v(TAG, "PairedDevices: " + device.getName() + "  " + device.getAddress());
            }
        }
    }


    private void DosyalariIndir() {

        try {

            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setTitle("Dosya İndiriliyor...");
            dialog.setMessage("Updater Programı Güncelleniyor...");
            dialog.setIcon(null);
            dialog.show();


            new Thread() {

                public void run() {
                    try {

                        FTPClient ftpClient = new FTPClient();
                        ftpClient.connect("ftp.examplesoft.example", 21);          // hostname, portnumber

                        boolean login = ftpClient.login("FTP_USER", "FTP_PASSWORD");
                        if (!login) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Ftp Bağlantısı Sağlanamadı !", "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                        }

                        ftpClient.enterLocalPassiveMode();
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                        String Mfrom = "/ExampleSoftSetler/Android/" + "UPDATER" + "/" + "ExampleSoftUpdater.apk";
                        String Mto = getExternalFilesDir(null).getParentFile() + "/yenisetupd.apk";

                        File downloadFile = new File(Mto);

                        if (downloadFile.exists()) {
                            downloadFile.deleteOnExit();
                            downloadFile.createNewFile();
                        }

                        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(downloadFile));

                        boolean success = ftpClient.retrieveFile(Mfrom, outputStream);

                        outputStream.close();

                        if (!success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Ftp Serverdan Dosya Kopyalanamadı  !", "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                        } else {
                            dialog.cancel();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            File file = new File(getExternalFilesDir(null).getParentFile() + "/yenisetupd.apk");
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (final Exception ex) {
                        try {

                            // a missing message falls through to the generic error below
                            final String hata = ex.getMessage().toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu ! 1 - " + hata + "  Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                        } catch (Exception e) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu Hata Oluştu ! Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "ExampleSoft", FrmAyarlar.this);
                                }
                            });
                            dialog.dismiss();
                        }
                    }
                    dialog.dismiss();
                }
            }.start();

        } catch (final Exception ex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilBlt.MsgBox("Yeni Set İndirilirken Hata Oluştu Hata Oluştu ! Hata Mesajı : " + modDeclare.SonOlusanHataMesaji, "ExampleSoft", FrmAyarlar.this);
                }
            });
        }
    }

    private void GonderildiIptali() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Online İşlemler Gönderilmedi Olarak Çevrilecek Eminmisiniz ? ")
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        String SQL = "UPDATE SiparisMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE SatisMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE DepoMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE irsaliyeMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE AlisMasterCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE TahsilatCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        SQL = "UPDATE ZiyaretCihaz Set Gonderildi = 0";
                        UtilBlt.executeQueryLocal(SQL, getApplicationContext());

                        UtilBlt.MsgBox("Kayıtlar Gönderilmedi Olarak İşaretlendi .", "Online Gönderim İptali", FrmAyarlar.this);


                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).setIcon(null);
        builder.show();

    }

}
