package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the salesman stored in tSatici for modDeclare.PlasiyerKoduAna, then loads that salesman's
 * data on two background threads. Back only works while no load is running.
 */
public class FrmPlasiyerSec extends AppCompatActivity {

    AppCompatTextView txtKodu;
    AppCompatTextView txtAdi;
    TextView txtTip;
    ProgressBar gfYukleniyor;
    ImageView gfTamam;
    AppCompatTextView lblBilgiDurum;
    CardView btnTamam;
    TextView txtAltBilgi;
    TextView txtYuzde;
    SQLiteDatabase satisDb;
    int i;
    int IskontoStokMiktarOkuma;
    String conStr;
    String YazilacakTotalYuzde;
    public static Thread t1;
    public static Thread t2;
    Context co;
    String plasiyerKoduDiger;
    String PlasiyerKodSon=null;
    Handler handler = new Handler();
    DecimalFormat precision = new DecimalFormat("0.00");
    boolean PlasiyerBilgisiHazir=false;
    int PlasiyerBazliBakiyeVar=0;
    double ToplamIslemAdedi = 58;
    double Islenen=0;
    String hataMesaji;
    boolean BilgiAlmaDevamEdiyor = false;
    boolean BilgiAlmaOtomatikBasladi;
    int SatisIslemlerindeSiparisDeposunuKullan=0;
    Boolean veriAlmaIslemiTamamlandi;
    @Override
    public void onBackPressed() {
        // Back is ignored while a load is running. HataGoster, PlasiyerAnaSistemdeYok and
        // BilgileriAlindiMesajiVer clear the flag.
        if(BilgiAlmaDevamEdiyor == false) {
            finishFromChild(getParent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmplasiyersec);
        co = this;
        modDeclare.SonOlusanHataMesaji = "";
        txtAdi=findViewById(R.id.frmplasiyersec_lblplsad);
        txtKodu=findViewById(R.id.frmplasiyersec_lblplskod);
        txtTip=findViewById(R.id.frmplasiyersec_lbltip);
        gfYukleniyor=findViewById(R.id.frmplasiyersec_gfyukleniyor);
        gfTamam=findViewById(R.id.frmplasiyersec_gftamam);
        lblBilgiDurum = findViewById(R.id.frmplasiyersec_lblbilgidurum);
        btnTamam = findViewById(R.id.frmplasiyersec_btntamam);
        txtAltBilgi = findViewById(R.id.frmplasiyersec_lblaltbilgi);
        txtYuzde = findViewById(R.id.frmplasiyersec_lblyuzde);
        gfYukleniyor.setVisibility(View.VISIBLE);
        gfTamam.setVisibility(View.GONE);
        // Only BilgileriAlindiMesajiVer makes this button visible, so it can be tapped only after
        // a successful load.
        btnTamam.setVisibility(View.INVISIBLE);
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(modDeclare.MainEkraninaDonulecek == 1) {
                    // The flag is cleared before FrmMain starts, so FrmMain is opened only once
                    // for a single request.
                    modDeclare.MainEkraninaDonulecek=0;
                    try {
                        Class<?> frmMainClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMain");
                        Intent i = new Intent(getApplicationContext(), frmMainClass);
                        startActivity(i);
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                finishFromChild(getParent());
            }
        });
        // uzakBaglanilacak switches from the local connection string to the remote one.
        if (modDeclare.uzakBaglanilacak == false) {
            conStr = modDeclare.ConnectionString;
        } else {
            conStr = modDeclare.ConnectionStringUzak;
        }
        Cursor cursor=null;
        // single quotes are doubled so the code cannot break out of the SQL literal
        String query = "SELECT * FROM tSatici WHERE PlasiyerKodu = '" + String.valueOf(modDeclare.PlasiyerKoduAna).replace("'", "''") +"' ";
        cursor = UtilBlt.readSqliteTableReturnCursorBaglanti(query, getApplicationContext());
        List<String> arraySpinner = new ArrayList();
        // If several rows match, the last row's values stay on screen and in PlasiyerAdAna. If no
        // row matches, the labels keep their layout text.
        while (cursor.moveToNext()) {
            String SaticiAdi = cursor.getString(cursor.getColumnIndex("PlasiyerAdi"));
            String SaticiKodu = cursor.getString(cursor.getColumnIndex("PlasiyerKodu"));
            String SaticiTip = "";
            String SaticiSekli = cursor.getString(cursor.getColumnIndex("SatisSekli"));
            // SatisSekli "0" shows "Soğuk Satış" and any other value shows "Sıcak Satış". The
            // column must not be null here.
            if (SaticiSekli.equalsIgnoreCase("0")) {
                SaticiTip = "Soğuk Satış";
            } else {
                SaticiTip = "Sıcak Satış";
            }
            txtKodu.setText(SaticiKodu.trim());
            txtAdi.setText(SaticiAdi.trim());
            modDeclare.PlasiyerAdAna=SaticiAdi;
            txtTip.setText(SaticiTip.trim());
        }
        if(modDeclare.BirGunYedekliCalis == 1) {
         UtilBlt.SdfDosyasiniYedekle(this);
        }
        BilgiAlmaOtomatikBasladi = false;
        // This is set before any thread starts, so Back is blocked from now until a result or
        // error dialog clears it.
        BilgiAlmaDevamEdiyor=true;

        if(modDeclare.PlasiyerKoduAna.equalsIgnoreCase("-1")==false || modDeclare.PlasiyerKoduAna.equalsIgnoreCase("") == false) {
            if(PlasiyerAnaSistemdeVarmi(modDeclare.PlasiyerKoduAna)) {
                plasiyerKoduDiger = modDeclare.PlasiyerKoduAna;
                BilgiAlmaOtomatikBasladi = true;
                PlasiyerKodSon = modDeclare.PlasiyerKoduAna;
                // t1 prepares the files, then starts t2 which fetches the salesman data
                t1 = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // "Ok" goes on to t2. "Lisans" ends the thread without a message. Any
                        // other text is shown to the user as the error message.
                        String Kontrol = dosyalariAlPaket(PlasiyerKodSon);
                        if (Kontrol.equalsIgnoreCase("Ok")) {
                            t2.start();
                        }else if(Kontrol.equalsIgnoreCase("Lisans")) {

                        }else {
                            // The dialog touches views, so it must be built on the UI thread
                            // rather than on t1.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HataGoster("Temsilci verileri hazırlanırken",Kontrol);
                                }
                            });
                        }
                    }
                });
                    // t2 must be assigned before t1.start(), because t1 calls t2.start().
                    // Otherwise t1 could see a null t2, or a t2 left from an earlier screen in the
                    // static field.
                    t2 = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            String Kontrol = PlasiyerBilgileriniAlSon(PlasiyerKodSon);
                            if (Kontrol.equalsIgnoreCase("Ok")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BilgileriAlindiMesajiVer();
                                    }
                                });
                            }else if(Kontrol.equalsIgnoreCase("Lisans")) {

                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HataGoster("Temsilci verileri alınırken",Kontrol);
                                    }
                                });
                            }
                        }
                    });
                    t1.start();
            }else {
                PlasiyerAnaSistemdeYok();
            }
        }


    }
    /**
     * Returns true when at least one tSatici row has this code. It only counts rows and reads none
     * of their values.
     */
    private boolean PlasiyerAnaSistemdeVarmi(String PlasiyerKodu) {
        boolean SonucSonuc = false;
        int counter=0;
        Cursor cursor = UtilBlt.readSqliteTableReturnCursorBaglanti("SELECT * FROM tSatici WHERE PlasiyerKodu = '" + String.valueOf(PlasiyerKodu).replace("'", "''") + "'", getApplicationContext());
        counter = cursor.getCount();
        if(counter > 0) {
            SonucSonuc = true;
        }
        return SonucSonuc;
    }
    /**
     * Clears the loading flag so Back works again. Confirming the dialog closes this screen.
     */
    private void PlasiyerAnaSistemdeYok() {
        BilgiAlmaDevamEdiyor = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Giriş yaptığınız kullanıcı ana sistem üzerinde bulunamadı.")
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishFromChild(getParent());
                    }
                });
        builder.show();
    }
    /**
     * The error dialog only dismisses itself. The screen stays open, btnTamam stays hidden, and
     * Back becomes usable.
     */
    private void HataGoster(String IslemAdi,String HataMesaji) {
        BilgiAlmaDevamEdiyor = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bildirim")
                .setMessage("Temsilci bilgilerini alma işleminde hata oluştu.'"+ IslemAdi.toUpperCase() + "' işlemi yürütülürken hata oluştu.Hata mesajı : " + HataMesaji)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
    /**
     * Success path: the spinner is swapped for the check image and btnTamam is revealed.
     */
    private void BilgileriAlindiMesajiVer() {
        BilgiAlmaDevamEdiyor = false;
        lblBilgiDurum.setText("Bilgi alma işlemi tamamlandı!");
        gfYukleniyor.setVisibility(View.GONE);
        gfTamam.setVisibility(View.VISIBLE);
        btnTamam.setVisibility(View.VISIBLE);
    }

}
