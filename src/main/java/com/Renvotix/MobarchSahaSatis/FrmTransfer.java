/*
 * Screen that controls the two sync directions between the terminal's local SQLite data and the
 * central server. Receiving starts from onCreate, when modDeclare.VeriAlmaOlarakCagrildi is 1, or
 * from the receive card, and only when bilgiAlmaYapilabilirmi returns true. Sending starts from
 * the send card, and only after KilometreKontrol accepts today's odometer entry. Both paths go
 * through uzakYakinSor, which probes the local server address and then the remote one on a worker
 * thread and stores the choice in modDeclare.uzakBaglanilacak. When its progress dialog is
 * dismissed, it either fetches salespeople and opens FrmPlasiyerSec (type 1), or runs the server
 * check bilgiGonderilebilirmi before FrmBilgiGonder opens (type 3).
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.sql.ResultSet;

public class FrmTransfer extends AppCompatActivity {
    SQLiteDatabase satisDb;
    ProgressDialog progressDialog;
    int PrgSayac;
    ResultSet tbStokSatis;
    String hataMesaji;
    boolean veriAlmaIslemiTamamlandi;
    /**
     * Cached result of bilgiAlmaYapilabilirmi, recomputed on each receive attempt so records
     * created since onCreate are taken into account.
     */
    boolean PlasiyerBilgiAlYapilabilirmi = false;
    /**
     * Written by the probe thread in uzakYakinSor: 0 when either server answered, 1 when neither
     * did. Read afterwards in the progress dialog's dismiss listener.
     */
    int IslemYapma = 0;

    /**
     * Connection string picked in bilgiGonderilebilirmi from modDeclare.uzakBaglanilacak, which
     * the preceding server probe set.
     */
    String conStr = "";

    int KayitSayisi = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmtransfer);

        // Evaluated before the auto-start check, so a screen opened for receiving refuses while
        // local data is still unsent.
        PlasiyerBilgiAlYapilabilirmi = bilgiAlmaYapilabilirmi(modDeclare.PlasiyerKoduAna);

        // A value of 1 means the screen was opened to receive at once. It is reset to 0 only after
        // FrmPlasiyerSec has been started, so a failed receive leaves it set.
        if (modDeclare.VeriAlmaOlarakCagrildi == 1){
            if (PlasiyerBilgiAlYapilabilirmi) {
                uzakYakinSor(1);
            } else {
                UtilBlt.MsgBox("Terminalde Bilgisayara Gönderilmemiş Bilgiler Var ! Bilgi Göndermeden Alamazsınız !","Uyarı",this);
            }
        }

        ((CardView) findViewById(R.id.frmtransfer_btnPlasiyerBilgiAl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on every click rather than trusting the value from onCreate.
                PlasiyerBilgiAlYapilabilirmi = bilgiAlmaYapilabilirmi(modDeclare.PlasiyerKoduAna);
                if (PlasiyerBilgiAlYapilabilirmi) {
                    uzakYakinSor(1);
                } else {
                    UtilBlt.MsgBox("Terminalde Bilgisayara Gönderilmemiş Bilgiler Var ! Bilgi Göndermeden Alamazsınız !","Uyarı",FrmTransfer.this);
                }
            }
        });

        ((CardView) findViewById(R.id.frmtransfer_btnBilgiGonder)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending requires a valid odometer entry for today; without one the user is
                // offered the odometer screen instead of the send confirmation.
                if (KilometreKontrol()) {
                    bilgiGondermeSor();
                } else {
                    kilometreSor();
                }
            }
        });

    }

    /**
     * tmpIslemTipi selects what follows the server probe: 1 fetches salespeople and opens the
     * selection screen, 3 checks whether sending is allowed, and any other value only probes. The
     * dialog cannot be cancelled, so its dismissal by the worker thread is where the follow-up
     * runs.
     */
    private void uzakYakinSor(final int tmpIslemTipi){
        progressDialog = new ProgressDialog(FrmTransfer.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();
        Thread thread = new Thread(){
            @Override
            public void run() {
                // The local address is tried first and the remote one only when the local one is
                // unreachable, so a reachable local server is always preferred.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmTransfer.this)){
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                }else{
                    if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmTransfer.this)){
                        modDeclare.uzakBaglanilacak = true;
                        IslemYapma = 0;
                    }else{
                        IslemYapma = 1;
                    }
                }
                // Dismissing fires the listener below, which reads IslemYapma and
                // modDeclare.uzakBaglanilacak as written just above.
                progressDialog.dismiss();
            }
        };
        thread.start();

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (IslemYapma == 1){
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz."
                            , "Bağlantı hatası" ,FrmTransfer.this);
                }else{

                    if (tmpIslemTipi == 1){
                        try{
                            // Passes 0 when the remote server was chosen and 1 for the local one.
                            // A failure returns before any screen is opened.
                            if (modDeclare.uzakBaglanilacak){
                                UtilBlt.PlasiyerleriAl(FrmTransfer.this.getApplicationContext(), 0);
                            }else{
                                UtilBlt.PlasiyerleriAl(FrmTransfer.this.getApplicationContext(), 1);
                            }
                        }catch (Exception ex) {
                            UtilBlt.MsgBox("Merkezden Kullanıcı listesi alınırken hata oluştu: "
                                    + modDeclare.SonOlusanHataMesaji
                                    +" Merkez bağlantısı sağlanmamış olabilir."
                                    , "Merkez bağlantı sorunu!" ,FrmTransfer.this);

                            return;
                        }

                        final String tmpclassname = "com.Renvotix.MobarchSahaSatis.FrmPlasiyerSec";

                        try {
                            Class<?> c = Class.forName(tmpclassname);
                            Intent intent = new Intent(getApplicationContext(), c);

                            startActivity(intent);
                            modDeclare.VeriAlmaOlarakCagrildi = 0;
                            // Finishes this screen through its parent once FrmPlasiyerSec has been
                            // started.
                            finishFromChild(FrmTransfer.this.getParent());
                        } catch (ClassNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Hata: " + e.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Sending path: the server can still block the send here, before
                    // FrmBilgiGonder opens.
                    if (tmpIslemTipi == 3){
                        bilgiGonderilebilirmi();
                    }
                }
            }
        });
    }

    /**
     * Confirmation only; the server probe and all send checks run after the user picks Evet.
     */
    private void bilgiGondermeSor(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmTransfer.this);
        alertDialogBuilder
                .setTitle("Bildirim")
                .setMessage("Plasiyer Bilgileri Bilgisayara Aktarılacak Eminmisiniz ? ")
                .setCancelable(false)
                .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                        uzakYakinSor(3);
                    }
                })
                .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);
        alertDialogBuilder.show();
    }

    /**
     * Blocks sending while the server still holds today's unprocessed data for this salesperson.
     * That means an unprocessed tPlasiyerIslem row of type 1 dated today and also a tZiyaret row
     * for today. For example, a pending tPlasiyerIslem row with no visit row for today lets
     * sending proceed. Called on the UI thread from the dismiss listener.
     */
    private void bilgiGonderilebilirmi(){
        try {
            if (!modDeclare.uzakBaglanilacak) {
                conStr = modDeclare.ConnectionString ;
            } else {
                conStr = modDeclare.ConnectionStringUzak;
            }

            int islemVarmi = 0;

            // The date expression rebuilds today's date on the server from its year, month and
            // day, so only rows whose DtTarih equals today with no time part match.
            ResultSet tbPlasiyerIslem = UtilBlt.sqlTabloSorgula("select * from tPlasiyerIslem where islemTipi = 1 and VeriDegerlendi = 0 and DtTarih = CAST(CAST(YEAR(GETDATE()) AS NVARCHAR(10)) + '-' + CAST(MONTH(GETDATE()) AS NVARCHAR(10)) + '-' + CAST(DAY(GETDATE()) AS NVARCHAR(10)) AS DATETIME) and LngSaticiKod = '" + modDeclare.PlasiyerKoduAna +"'", conStr, FrmTransfer.this);

            // Only whether any row exists matters; the loop just drains the result set.
            while (tbPlasiyerIslem.next()) {
                islemVarmi = 1;
            }
            if (islemVarmi != 0){
                int ziyaretVarmi = 0;
                ResultSet tbZiyaret = UtilBlt.sqlTabloSorgula("select TOP 1 * from tZiyaret WHERE  txtTarih = '" + UtilBlt.Tarih() + "' and LngSaticiKod = '" + modDeclare.PlasiyerKoduAna + "' ", conStr, FrmTransfer.this);
                while (tbZiyaret.next()) {
                    ziyaretVarmi = 1;
                }
                // The visit result replaces the first one, so blocking needs both queries to
                // return rows.
                islemVarmi = ziyaretVarmi;
            }
            if (islemVarmi != 0){
                UtilBlt.MsgBox("Bugün Gönderdiğiniz Veriler Aktarım Programı Tarafından Henüz İşlenmemiş.Bu Durumda Bilgi Gönderimi Yapamazsınız.Aktarım Programı Sizin Verilerinizi Aktardığında Tekrar Bilgi Gönderebileceksiniz.Aksi Bir Durum Olduğunu Düşünüyorsanız Yöneticinizle Görüşünüz ."
                        , "Sistem Bildirisi" ,FrmTransfer.this);
            } else {
                bilgiGonderiAc();
            }

        } catch (Exception ex) {
            // Any query or connection failure ends here and no screen is opened.
            UtilBlt.MsgBox("Merkezden Plasiyer Listesi Alınırken Hata Oluştu : "
                    + modDeclare.SonOlusanHataMesaji
                    + " Merkez Bağlantısı Sağlanamamış Olabilir."
                    , "Merkez Bağlantı Sorunu" ,FrmTransfer.this);
        }
    }

    /**
     * Decides whether receiving may go ahead on the terminal. With no pending visits (entry and
     * exit reasons excluded), no unsent documents and no cancelled documents, it returns true.
     * Otherwise it needs the first column of the first VeriGonderildi row to be nonzero; with no
     * such row the flag stays 0. Example: 2 pending visits and a flag of 0 give false. A read
     * error shows a toast and returns true.
     */
    private boolean bilgiAlmaYapilabilirmi(String m_StrPlasiyerKodu) {
        try {
            int VeriGonderildi = 0;
            Cursor crVeriGonderildi = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM VeriGonderildi", FrmTransfer.this.getApplicationContext());

            if (crVeriGonderildi.getCount() > 0){
                crVeriGonderildi.moveToFirst();
                VeriGonderildi = crVeriGonderildi.getInt(0);
            }
            crVeriGonderildi.close();

            int m_IntZiyaretSayisi = 0;

            // Customer entry and exit records are not counted as pending visits.
            Cursor crZiyaret = UtilBlt.readSqliteTableReturnCursor("Select count(txtMusteriKod) From ZiyaretCihaz WHERE txtZiyaretSebebi NOT IN('MÜŞTERİ ÇIKIŞI','MÜŞTERİ GİRİŞİ')", FrmTransfer.this.getApplicationContext());

            if (crZiyaret.getCount() > 0){
                crZiyaret.moveToFirst();
                m_IntZiyaretSayisi = crZiyaret.getInt(0);
            }
            crZiyaret.close();

            // UNION removes duplicates, so the count is of distinct customer codes that have
            // unsent rows, not of rows.
            Cursor crGonderilmemis = UtilBlt.readSqliteTableReturnCursor("select txtMusteriKod from SatisMasterCihaz WHERE Gonderildi = 0 UNION "
                    + " select txtMusteriKod from irsaliyeMasterCihaz WHERE Gonderildi = 0 UNION "
                    + " select txtMusteriKod from DepoMasterCihaz WHERE Gonderildi = 0 UNION "
                    + " select txtMusteriKod from AlisMasterCihaz WHERE Gonderildi = 0 UNION "
                    + " select txtMusteriKod from AlisMasterCihaz WHERE Gonderildi = 0 UNION "
                    + " select txtMusteriKod from TahsilatCihaz WHERE Gonderildi = 0  "
                    , FrmTransfer.this.getApplicationContext());
            int m_IntVerilerSayisi = crGonderilmemis.getCount();
            crGonderilmemis.close();


            // Every row in the cancellation tables counts, with no sent filter. This is again
            // counted as distinct customer codes.
            Cursor crIptal = UtilBlt.readSqliteTableReturnCursor("select txtMusteriKod from SatisMasterCihaz_Iptal "
                    + " UNION "
                    + " select txtMusteriKod from irsaliyeMasterCihaz_Iptal "
                    + " UNION "
                    + " select txtMusteriKod from DepoMasterCihaz_Iptal "
                    + " UNION "
                    + " select txtMusteriKod from AlisMasterCihaz_Iptal "
                    + " UNION "
                    + " select txtMusteriKod from AlisMasterCihaz_Iptal "
                    + " UNION "
                    + " select txtMusteriKod from TahsilatCihaz_Iptal   "
                    , FrmTransfer.this.getApplicationContext());

            int m_IntIptalVerilerSayisi = crIptal.getCount();
            crIptal.close();

            if ((m_IntZiyaretSayisi + m_IntVerilerSayisi + m_IntIptalVerilerSayisi) > 0) {
                return VeriGonderildi != 0;
            } else {
                return true;
            }

        } catch (Exception ex) {
            Toast.makeText(FrmTransfer.this.getApplicationContext(), "Hata : Terminaldeki Bilgi Dosyası Hasarlı !",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * Opens the send screen by class name, then finishes this screen through its parent.
     */
    private void bilgiGonderiAc() {
        final String tmpclassname = "com.Renvotix.MobarchSahaSatis.FrmBilgiGonder";

        try {
            Class<?> c = Class.forName(tmpclassname);
            Intent intent = new Intent(getApplicationContext(), c);
            startActivity(intent);
            finishFromChild(FrmTransfer.this.getParent());
        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when there are no visits at all, or when today's odometer row for this
     * salesperson has a positive start reading below its end reading. Example: start 1200 and end
     * 1350 pass, while an end of 0 or 1200 fails. A missing row returns false. A read error
     * returns true after a toast.
     */
    private boolean KilometreKontrol() {
        try {
            final int PlasiyerZiyaretSayisi = UtilBlt.kayitSayisi("Select * From ZiyaretCihaz ", FrmTransfer.this.getApplicationContext());
            if (PlasiyerZiyaretSayisi == 0) {
                return true;
            }

            double tmpLngBasKilometre = 0;
            double tmpLngBitKilometre = 0;

            // Columns 1 and 2 are read as the start and end readings, so the order of the table's
            // columns matters here.
            Cursor csr = UtilBlt.readSqliteTableReturnCursor("Select * From KilometreCihaz Where LngBasKilometre > 0 AND DtTarih = '" + UtilBlt.Tarih() + "' AND  LngPlasiyerKod = " + modDeclare.PlasiyerKoduAna.trim(), FrmTransfer.this.getApplicationContext());
            if (csr.getCount() > 0){
                csr.moveToFirst();

                tmpLngBasKilometre  = csr.getDouble(1);
                tmpLngBitKilometre = csr.getDouble(2);
            }
            csr.close();


            if (tmpLngBasKilometre > 0) {
                if ((tmpLngBasKilometre < tmpLngBitKilometre)) {
                    //bilgi gönderimi yapılıyor.
                    return true;
                } else {
                    return false;
                }

            }
            return false;

        } catch (Exception ex) {
            Toast.makeText(FrmTransfer.this.getApplicationContext(), "Hata : Terminaldeki Bilgi Dosyası Hasarlı !",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * This dialog can be cancelled, unlike the send confirmation. Choosing Evet only opens
     * FrmKilometre; the user must press send again afterwards.
     */
    private void kilometreSor(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrmTransfer.this);
        alertDialogBuilder
                .setTitle("Bildirim")
                .setMessage("Kilometre Girişi Yapılmamış ! Şimdi Kilometre Girişi Yapmak İstermisiniz ? ")
                .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                        final String tmpclassname = "com.Renvotix.MobarchSahaSatis.FrmKilometre";
                        try {
                            Class<?> c = Class.forName(tmpclassname);
                            Intent intent = new Intent(getApplicationContext(), c);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(null);
        alertDialogBuilder.show();
    }

}
