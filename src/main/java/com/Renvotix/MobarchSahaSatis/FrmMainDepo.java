/*
 * A warehouse menu screen that shows one of two sets of tiles depending on
 * modDeclare.DepoOtomasyonKullanicisidir, then lets DepoEkranYapilandir hide tiles the user has no
 * permission for. The loading, dispatch-loading, unloading and transfer tiles clear the shared
 * customer fields in modDeclare and set Depoislemi, then open their screen by class name. The
 * order tile goes through a date dialog that stores the date in modDeclare.RevizeSecilenTarih and
 * opens FrmRevize only when UtilBlt.GonderilmisRevizeBul finds nothing. The count tile first
 * checks for a count task active today, asking the server and then local SQLite.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.sql.ResultSet;
import java.util.Calendar;

public class FrmMainDepo extends AppCompatActivity {

    /**
     * The six menu tiles; btnSevkliYukleme is bound to the view id frmmaindepo_btnSevkAracYukleme,
     * so the field and id names differ.
     */
    CardView btnAracYukleme, btnTransfer, btnDepoSiparisi, btnSayim, btnAracBosaltma, btnSevkliYukleme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frmmaindepo);
        btnAracYukleme = (CardView) findViewById((R.id.frmmaindepo_btnAracYukleme));
        btnAracBosaltma = (CardView) findViewById((R.id.frmmaindepo_btnAracBosaltma));
        btnTransfer = (CardView) findViewById((R.id.frmmaindepo_btnTransfer));
        btnDepoSiparisi = (CardView) findViewById((R.id.frmmaindepo_btnDepoSiparisi));
        btnSayim = (CardView) findViewById((R.id.frmmaindepo_btnSayim));
        btnSevkliYukleme = (CardView) findViewById(R.id.frmmaindepo_btnSevkAracYukleme);

        // The two modes show complementary tiles: transfer, count and dispatch-loading versus
        // unloading and loading. btnDepoSiparisi is not set here, so its visibility is left to the
        // layout and to DepoEkranYapilandir.
        if(modDeclare.DepoOtomasyonKullanicisidir == 1) {
            btnTransfer.setVisibility(View.VISIBLE);
            btnSayim.setVisibility(View.VISIBLE);
            btnAracBosaltma.setVisibility(View.GONE);
            btnAracYukleme.setVisibility(View.GONE);
            btnSevkliYukleme.setVisibility(View.VISIBLE);
        } else {
            btnTransfer.setVisibility(View.GONE);
            btnSayim.setVisibility(View.GONE);
            btnAracBosaltma.setVisibility(View.VISIBLE);
            btnAracYukleme.setVisibility(View.VISIBLE);
            btnSevkliYukleme.setVisibility(View.GONE);
        }

        btnAracYukleme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Depoislemi = 1 marks a loading; the unloading and transfer tiles set 0
                    // before opening the same FrmDepo screen. The customer fields are blanked so
                    // the opened screen does not see a customer chosen on an earlier screen.
                    modDeclare.Depoislemi = 1;
                    modDeclare.txtAnaCariKod = "";
                    modDeclare.txtMusteriKod = "";
                    modDeclare.txtMusteriKodYedek = "";
                    modDeclare.txtMusteriUnvan1 = "";
                    modDeclare.txtMusteriUnvan2 = "";
                    modDeclare.YorsanMusterisimi = "";
                    // The target is loaded from a string, so a renamed or misspelled class shows
                    // up only at run time, as the toast in the catch below.
                    Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDepo");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSevkliYukleme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same shared-state reset as the loading tile, including Depoislemi = 1, but
                    // the list of dispatch orders is opened instead of FrmDepo.
                    modDeclare.Depoislemi = 1;
                    modDeclare.txtAnaCariKod = "";
                    modDeclare.txtMusteriKod = "";
                    modDeclare.txtMusteriKodYedek = "";
                    modDeclare.txtMusteriUnvan1 = "";
                    modDeclare.txtMusteriUnvan2 = "";
                    modDeclare.YorsanMusterisimi = "";
                    Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSevkEmriListe");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnAracBosaltma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 0 here is what separates unloading from loading, since both tiles open
                    // FrmDepo with the same cleared customer fields.
                    modDeclare.Depoislemi = 0;
                    modDeclare.txtAnaCariKod = "";
                    modDeclare.txtMusteriKod = "";
                    modDeclare.txtMusteriKodYedek = "";
                    modDeclare.txtMusteriUnvan1 = "";
                    modDeclare.txtMusteriUnvan2 = "";
                    modDeclare.YorsanMusterisimi = "";
                    Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDepo");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A transfer sends goods out like unloading, whatever an earlier screen left here.
                    modDeclare.Depoislemi = 0;
                    modDeclare.txtAnaCariKod = "";
                    modDeclare.txtMusteriKod = "";
                    modDeclare.txtMusteriKodYedek = "";
                    modDeclare.txtMusteriUnvan1 = "";
                    modDeclare.txtMusteriUnvan2 = "";
                    modDeclare.YorsanMusterisimi = "";
                    Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDepo");
                    Intent intent = new Intent(getApplicationContext(), c);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnDepoSiparisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // No screen opens here; the order screen is reached only from the button
                    // inside the date dialog.
                    tarihAc();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSayim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception, including a missing class, ends in the toast; a missing task
                    // ends in the message box instead.
                    if (SayimGoreviVarmiBak()) {
                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmDepoSecimi");
                        Intent intent = new Intent(FrmMainDepo.this, c);
                        startActivity(intent);
                    } else {
                        UtilBlt.MsgBox("Sayım görevi olmadığı için sayım işlemi yapamazsınız.",
                                "Uyarı", FrmMainDepo.this);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs after the mode-based visibility, and it only ever sets GONE, so it can hide more
        // tiles but never shows one the mode already hid.
        DepoEkranYapilandir();
    }

    private void DepoEkranYapilandir() {

        // Called before the permission flags are read; when menuKontrolModuluVar is not 1, no tile
        // is hidden for lack of permission.
        UtilBlt.PlasiyerMenuSekliOku(this);
        if (modDeclare.menuKontrolModuluVar == 1) {
            if (!modDeclare.YETKI_DEPODANSIPGIRIS) btnDepoSiparisi.setVisibility(View.GONE);
            if (!modDeclare.YETKI_ARACYUKLEME) btnAracYukleme.setVisibility(View.GONE);
            if (!modDeclare.YETKI_ARACBOSALTMA) btnAracBosaltma.setVisibility(View.GONE);
            if (!modDeclare.YETKI_DEPOSEVKEMIRLI) btnSevkliYukleme.setVisibility(View.GONE);

        }

    }

    private void tarihAc(){
        try {
            // The picker starts at the device's current date; Calendar.MONTH is zero-based, the
            // same as DatePicker's month, so it can be passed straight through.
            Calendar calendar = Calendar.getInstance();
            int yil = calendar.get(Calendar.YEAR);
            int ay = calendar.get(Calendar.MONTH);
            int gun = calendar.get(Calendar.DAY_OF_MONTH);
            final Dialog dialogFatNo = new Dialog(FrmMainDepo.this);
            dialogFatNo.setContentView(R.layout.tarih);
            dialogFatNo.setTitle("Teslim Tarihini Giriniz");
            dialogFatNo.setCancelable(true);
            Button button = (Button) dialogFatNo.findViewById(R.id.btnChangeDate);
            final DatePicker dpResult = (DatePicker) dialogFatNo.findViewById(R.id.dpResult);
            dpResult.init(yil, ay, gun, null);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Built in day.month.year order, with day and month each passed to
                        // UtilBlt.ParaFormat using the pattern "00". getMonth() is zero-based, so
                        // one is added: a March pick comes back as 2 and is written as month 3.
                        modDeclare.RevizeSecilenTarih=UtilBlt.ParaFormat( Double.valueOf(dpResult.getDayOfMonth()).doubleValue(),"00") + "." + UtilBlt.ParaFormat( Double.valueOf(dpResult.getMonth()+1).doubleValue(),"00") + "." + dpResult.getYear(); // bir kere indisen 0 sayıyor
                        // The date is stored before RevizeAc runs. If RevizeAc throws anything
                        // other than ClassNotFoundException, dismiss is skipped and the dialog
                        // stays open behind the toast.
                        RevizeAc();
                        dialogFatNo.dismiss();
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            dialogFatNo.show();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void RevizeAc(){
        try {
            // A positive count blocks entry with a warning, and FrmRevize is not opened; zero or
            // less opens it.
            if(UtilBlt.GonderilmisRevizeBul(FrmMainDepo.this)>0){
                UtilBlt.MsgBox("Bu günkü sipariş kaydı sisteme gönderilmiş tekrar giriş yapamazsınız.",
                        "Sipariş Uyarı", FrmMainDepo.this);
            }else{
                Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRevize");
                Intent intent = new Intent(getApplicationContext(),c);
                startActivity(intent);
            }

        } catch (ClassNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean SayimGoreviVarmiBak() {
        try {
            // The flag is cleared before each query and read after it to tell whether that query
            // worked, so a stale true from an earlier query cannot count.
            modDeclare.SonSorguDuzgunCalisti = false;
            ResultSet sayimgorev =  UtilBlt.sqlTabloSorgula("SELECT OBJECTID, ACIKLAMA, BASTARIH, BITTARIH FROM tSayimGorev WHERE CAST(GETDATE() AS DATE) BETWEEN BASTARIH AND BITTARIH",
                    modDeclare.ConnectionStringUzak, this);
            if (!modDeclare.SonSorguDuzgunCalisti) {
                modDeclare.SonSorguDuzgunCalisti = false;
                // Second attempt through UtilBlt.sqlTabloSorgulaUzak when the first call did not
                // set the flag; if this one also fails, the local SQLite table decides.
                sayimgorev = UtilBlt.sqlTabloSorgulaUzak("SELECT OBJECTID, ACIKLAMA, BASTARIH, BITTARIH FROM tSayimGorev WHERE CAST(GETDATE() AS DATE) BETWEEN BASTARIH AND BITTARIH", this);
            }
            if (modDeclare.SonSorguDuzgunCalisti) {
                // One row whose BASTARIH–BITTARIH range covers the server's current date is
                // enough; the selected columns are never read.
                if (sayimgorev.next()) {
                   return true;
                }

            }else{
                //SQLite da bak...
                Cursor sayimGorevleri = UtilBlt.readSqliteTableReturnCursor("SELECT Aciklama FROM SayimGorevleri WHERE '" +
                        UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "' BETWEEN BasTarih AND BitTarih", this);
                // The cursor is closed in finally, so it is released even on the early return
                // true.
                try {
                    if(sayimGorevleri.getCount()>0){
                        return true;
                    }
                } finally {
                    sayimGorevleri.close();
                }
            }
        }catch (Exception e){
            // Any failure, such as a null result set or cursor, counts as no task, so the caller
            // shows the no-count-task warning rather than an error.
            return false;
        }
        // Reached when the source that was used returned no matching row.
        return false;
    }
}
