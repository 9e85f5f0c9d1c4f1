/*
 * Lets the user enter a local and a remote SQL Server address and pick a company, then checks and
 * saves them. Button handlers in onCreate check the addresses and write them into modDeclare. The
 * Check button starts a thread that decides whether the local or the remote server answers, and on
 * success loads the company list into the spinner. The Save button asks for confirmation and
 * replaces the single row of tBaglantiBilgileri in SQLite. When the screen was reached from the
 * splash path, going back or saving opens FrmMain.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class FrmBaglantiBilgileri extends AppCompatActivity {
    /**
     * Both SunucuBaglantisinaKararVer and SirketListesiOlustur reassign this field, and each
     * worker thread dismisses whichever dialog the field holds when it finishes.
     */
    ProgressDialog progressDialog;
    CardView btnKaydet;
    CardView btnKontol;
    CardView btnKopyala;
    AppCompatSpinner cmbSirket;
    /**
     * Set to 1 when the screen was opened from the splash path; then back and save open FrmMain
     * instead of only closing.
     */
    int MainAcilacak;
    /**
     * The probing thread writes this and the dismiss listener reads it: 1 means neither server
     * answered, 0 means one did.
     */
    int IslemYapma=0;
    /**
     * Created with the activity, so it posts to the UI thread's looper; worker threads use it to
     * update the spinner.
     */
    Handler handler=new Handler();
    List<String> sirketler;
    /**
     * Position of the saved company name in the fetched list, or -1 when the name is not in it.
     */
    int index=-1;
    @Override
    protected void onResume() {
        super.onResume();
        EditText frmbaglanti_txtUzakIp = findViewById(R.id.frmbaglanti_txtUzakIp);
        EditText frmbaglanti_txtLocalIp = findViewById(R.id.frmbaglanti_txtLocalIp);
        EditText frmbaglanti_txtSirketAdi = findViewById(R.id.frmbaglanti_txtSirketAdi);
        frmbaglanti_txtUzakIp.setText(modDeclare.UzakSqlServerIp);
        frmbaglanti_txtLocalIp.setText(modDeclare.SqlServerIp);
        frmbaglanti_txtSirketAdi.setText(modDeclare.RenvotixDatabaseAdi);
    }
    @Override
    public void onBackPressed() {
        // From the splash path, back opens FrmMain; otherwise the screen only closes.
        if(MainAcilacak==1){
            ShowMain();
        }else{
            finishFromChild(getParent());
        }
    }
    /**
     * Loads FrmMain by its class name; if the class cannot be found, a toast is shown and this
     * screen stays open.
     */
    private void ShowMain(){
        Class<?> c = null;
        try {
            c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMain");
            Intent intent = new Intent(getApplicationContext(), c);
            startActivity(intent);
            finishFromChild(this);
        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(),"Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmbaglantibilgileri);
        // The flag is copied and then reset to 0, so a later opening from anywhere else does not
        // inherit it.
        MainAcilacak=modDeclare.SplasherCagirdi;
        modDeclare.SplasherCagirdi=0;
        try {
             btnKaydet = (CardView)findViewById(R.id.frmbaglanti_btnKaydet);
            final EditText txtUzakSqlIp=(EditText)findViewById(R.id.frmbaglanti_txtUzakIp);
            final EditText txtSqlIp=(EditText)findViewById(R.id.frmbaglanti_txtLocalIp);
            btnKopyala= (CardView)findViewById(R.id.frmbaglantibilgileri_btnkopyala);
          btnKontol=(CardView)findViewById(R.id.frmbaglantibilgileri_btnkontrol);
          cmbSirket=(AppCompatSpinner)findViewById(R.id.frmbaglanti_cmbsirket);
          final EditText frmbaglanti_txtSirketAdi=(EditText)findViewById(R.id.frmbaglanti_txtSirketAdi);
          // The spinner starts with only the saved company, so a selection exists before Check is
          // pressed. With an empty name the spinner gets no adapter, and saving then falls back to
          // modDeclare.RenvotixDatabaseAdi.
          if(!modDeclare.RenvotixDatabaseAdi.equalsIgnoreCase("")) {
              List<String> list = new ArrayList<String>();
              list.add(modDeclare.RenvotixDatabaseAdi);
              ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_bold, list);
              dataAdapter.setDropDownViewResource(R.layout.spinner_item_bold);
              cmbSirket.setAdapter(dataAdapter);
          }
         txtUzakSqlIp.setText(modDeclare.UzakSqlServerIp);
         txtSqlIp.setText(modDeclare.SqlServerIp);
         frmbaglanti_txtSirketAdi.setText(modDeclare.RenvotixDatabaseAdi);
            btnKopyala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Copies the local address into the remote field, but only when the local
                  // address passes the check; otherwise the error is shown on the local field.
                  if(!UtilBlt.IpAdresimiKontrol(txtSqlIp.getText().toString())){
                   txtSqlIp.setError("Ip adresi doğru biçimde değil.");
                   return;
                  }
                 txtUzakSqlIp.setText(txtSqlIp.getText().toString());
                }
            });
            btnKontol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local address is checked first, so at most one field shows an error at a
                    // time.
                    if(!UtilBlt.IpAdresimiKontrol(txtSqlIp.getText().toString())){
                        txtSqlIp.setError("Ip adresi doğru biçimde değil.");
                        return;
                    }
                    if(!UtilBlt.IpAdresimiKontrol(txtUzakSqlIp.getText().toString())){
                        txtUzakSqlIp.setError("Ip adresi doğru biçimde değil.");
                        return;
                    }
                  modDeclare.SqlServerIp=txtSqlIp.getText().toString();
                  modDeclare.UzakSqlServerIp=txtUzakSqlIp.getText().toString();
                  modDeclare.ConnectionStringsrv="jdbc:jtds:sqlserver://" + txtSqlIp.getText().toString() + ";databaseName=master";
                  modDeclare.ConnectionStringUzaksrv="jdbc:jtds:sqlserver://" + txtUzakSqlIp.getText().toString() + ";databaseName=master";
                   //sunucuya bağlantı kuruluyor
                 SunucuBaglantisinaKararVer();
                }
            });
            btnKaydet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!UtilBlt.IpAdresimiKontrol(txtSqlIp.getText().toString())){
                        txtSqlIp.setError("Ip adresi doğru biçimde değil.");
                        return;
                    }
                    if(!UtilBlt.IpAdresimiKontrol(txtUzakSqlIp.getText().toString())){
                        txtUzakSqlIp.setError("Ip adresi doğru biçimde değil.");
                        return;
                    }
                    // Save runs the same address checks as Check but does not probe the servers.
                    bilgileriKaydet();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    private void SunucuBaglantisinaKararVer(){

        // The dialog cannot be cancelled, so the user waits until the probe thread dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                 // The local server is tried first and the remote one only when the local one is
                 // unreachable. The choice is kept in modDeclare.uzakBaglanilacak and decides
                 // which connection string the company query uses.
                 if(UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp,FrmBaglantiBilgileri.this)){
                    modDeclare.uzakBaglanilacak=false;
                    IslemYapma=0;
                 }else if(UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp,FrmBaglantiBilgileri.this)){
                    modDeclare.uzakBaglanilacak=true;
                    IslemYapma=0;
                 }else{
                     IslemYapma=1;
                 }
                // Dismissal is the signal to continue: the listener below reads IslemYapma and
                // picks the next step.
                progressDialog.dismiss();
            }
        }.start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
               // On failure a message box is shown and the spinner keeps its previous contents. On
               // success SirketListesiOlustur opens a second progress dialog.
               if(IslemYapma==1){
                   UtilBlt.MsgBox("Bağlantı sağlanamadı. İnternet ayarlarınızı veya sunucu adresini kontrol ediniz.","Bağlantı hatası",FrmBaglantiBilgileri.this);
                }else{
                    //şirket listesi doldurulacak
                   SirketListesiOlustur();
               }
            }
        });

    }
    /**
     * The confirmation dialog is built here, but the write happens only in its Yes handler, and
     * any exception there ends in a toast.
     */
    private void bilgileriKaydet() {
        try {
            final EditText frmbaglanti_txtUzakIp=(EditText)findViewById(R.id.frmbaglanti_txtUzakIp);
            final EditText frmbaglanti_txtLocalIp=(EditText)findViewById(R.id.frmbaglanti_txtLocalIp);
            final EditText frmbaglanti_txtSirketAdi=(EditText)findViewById(R.id.frmbaglanti_txtSirketAdi);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Ekrandaki Bilgiler Kaydedilsin mi ?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                dbBaglanti dbHelper = new dbBaglanti(getApplicationContext());
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                // Deleting before inserting leaves the table with exactly one row.
                                // The company stored is the spinner's selected item, or
                                // modDeclare.RenvotixDatabaseAdi when nothing is selected, and
                                // DEMO is always 0.
                                db.execSQL("DELETE FROM tBaglantiBilgileri");
                                db.execSQL("INSERT INTO tBaglantiBilgileri(LOCALSQLIP,SIRKET,REMOTESQLIP,DEMO) VALUES (?,?,?,0)",
                                        new Object[]{frmbaglanti_txtLocalIp.getText().toString(), cmbSirket.getSelectedItem() != null ? String.valueOf(cmbSirket.getSelectedItem()) : modDeclare.RenvotixDatabaseAdi, frmbaglanti_txtUzakIp.getText().toString()});
                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedildi .", Toast.LENGTH_SHORT).show();
                                // The saved values are read back through
                                // UtilBlt.baglantiBilgileriniOku before the screen closes.
                                UtilBlt.baglantiBilgileriniOku(getApplicationContext(), null, null,0);
                                // From the splash path FrmMain is started first; in every success
                                // case the screen then closes.
                                if (MainAcilacak == 1) {
                                    ShowMain();
                                }
                                finishFromChild(getParent());
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                            }
                    }).setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // No re-enables the save button and closes only the dialog, leaving
                            // the fields as they were.
                            btnKaydet.setEnabled(true);
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(),"Bağlantı Bilgileri Kaydedilirken Hata : " + ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    private void SirketListesiOlustur(){
        // Loads company names from the server chosen by the last probe into the spinner, and
        // preselects the saved company when it is found.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        progressDialog.setMessage("Firma listesi alınıyor...");
        progressDialog.setIcon(null);
        progressDialog.show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The list and index are rebuilt on each fetch, so names from an earlier fetch
                    // do not remain.
                    sirketler = new ArrayList<String>();
                    int sayac=0;
                    index=-1;
                    ResultSet rs = UtilBlt.sqlTabloSorgula("SELECT SIRKET_ADI FROM BB_TICARI..FIRMALAR", modDeclare.uzakBaglanilacak ? modDeclare.ConnectionStringUzaksrv : modDeclare.ConnectionStringsrv, getApplicationContext());
                    while (rs.next()) {
                        sirketler.add(rs.getString(1));
                        // The match ignores case, and a later match overwrites an earlier one. For
                        // example, with rows A, B, b and saved name "B", index ends at 2.
                        if (rs.getString(1).equalsIgnoreCase(modDeclare.RenvotixDatabaseAdi))
                            index=sayac;
                        sayac++;
                    }
                    // The adapter must be set on the UI thread, so it is posted through the
                    // handler after all rows are read.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(FrmBaglantiBilgileri.this, R.layout.spinner_item_bold, sirketler);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_item_bold);
                            cmbSirket.setAdapter(dataAdapter);
                            if(index>-1){
                                cmbSirket.setSelection(index);
                            }
                        }
                    });
                } catch (final Exception ex) {
                    // On failure the message is posted to the UI thread and the spinner keeps its
                    // previous adapter.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            UtilBlt.MsgBox("Firma listesi alınamadı." + ex.getMessage().toString(), "Bağlantı hatası", FrmBaglantiBilgileri.this);
                        }
                    });
                }
                // Runs after both success and failure, so the wait dialog always closes.
                progressDialog.dismiss();
            }

        };
        thread.start();

    }
}
