package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FrmSatis extends AppCompatActivity {

    /**
     * Holds the design code as text for the Dizayn lookup in BasimIslemiSorGr.
     */
    String BasilacakDizaynKodu = "";

    /**
     * Counts "Yeniden Dene" presses for this activity instance. It is never reset here, so retries
     * add up across repeated checks.
     */
    int EFaturaYenidenDenemeSayac = 0;

    /**
     * These hold the draft GUID and the dispatch number read by the control methods. The dialog
     * listeners use them later.
     */
    String TaslakEBelgeNo = "",TaslakIrsaliyeNo = "";

    /**
     * Decides how the e-archive or e-invoice for modDeclare.YazilacakFaturaNo is printed. When
     * both online flags are on, printing waits for the online check or asks the user. Every path
     * ends by finishing this activity, unless a retry dialog is open.
     */
    private void EArvisOlusturmaKontroluYap(){

        // If no SatisMasterCihaz row matches, this default date is passed on without a time. The
        // customer code and electronic document number stay empty.
        String EArsivOlusturmaTarihi = "1975-01-01";
        String EArsivOlusturmaSaati = "";
        String EArsivOlusturmaCariKodu = "";
        String EArsivElektronikBelgeNo = "";

        //taslak E-özet no Bul
        String OrjinalSilinecekSql;
        OrjinalSilinecekSql = "SELECT txtMusteriKod,txtSaat,txtTarih,EBelgeGuid,EBelgeNo FROM SatisMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'";
        Cursor curSilinecek = UtilBlt.readSqliteTableReturnCursor(OrjinalSilinecekSql,this);
        // Only the first matching row is used.
        if (curSilinecek.getCount() > 0) {
            curSilinecek.moveToFirst();
            EArsivOlusturmaCariKodu = curSilinecek.getString(0);
            EArsivOlusturmaSaati = curSilinecek.getString(1);
            // tarih ve saat tek metinde birlestiriliyor
            EArsivOlusturmaTarihi = UtilBlt.TarihCevirSql(curSilinecek.getString(2)) + " " + EArsivOlusturmaSaati;
            // TaslakEBelgeNo is a field. When no row matches it keeps the value an earlier call
            // left in it, and that value is what the draft and offline print paths copy into
            // modDeclare.GUUID.
            TaslakEBelgeNo = curSilinecek.getString(3);
            EArsivElektronikBelgeNo = curSilinecek.getString(4);
        }

        // The online check runs only when both flags are 1. Otherwise the document is printed at
        // once with txtBelgeYazilacakEFaturaNo as its number and no check.
        if(modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.OnlineGonderimVar == 1){
            //E-Belge Kontrolü yap
            //online bilgi kontrol edilecek
            int EFaturaGonderildimi = UtilBlt.Faturaislenmismi(modDeclare.YazilacakFaturaNo,this,EArsivOlusturmaTarihi,EArsivOlusturmaCariKodu,modDeclare.PlasiyerKoduAna,EArsivElektronikBelgeNo,TaslakEBelgeNo);

            // Only a result of exactly 1 counts as processed and goes straight to printing. Any
            // other value leads to the retry dialog.
            if (EFaturaGonderildimi == 1){
                Cursor cur;
                // BixilonBas of the selected design picks the print form: 0 opens FrmBasim, 1
                // FrmBasimBixilon, 2 FrmBasimTSC. With no matching design row, or any other value,
                // no print form starts, but the activity still finishes below.
                cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'",this);
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    // These are three separate if checks, and each reads the column again. Only
                    // one of them can match a given value.
                    if (cur.getInt(0) == 0) {
                        //Nonmal basým yapýlýyor
                        try {
                            // The form is loaded by class name. If loading or starting it fails,
                            // only a toast is shown and the method goes on to finish the activity.
                            Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                            Intent frmBasimAct = new Intent(this, frmBasim);
                            startActivity(frmBasimAct);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }if (cur.getInt(0) == 1) {
                        //Bixilon basýmý yapýlýyor
                        try {
                            Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                            Intent frmBasimAct = new Intent(this, frmBasim);
                            startActivity(frmBasimAct);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }if (cur.getInt(0) == 2) {
                        //TSC basýmý yapýlýyor
                        try {
                            Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                            Intent frmBasimAct = new Intent(this, frmBasim);
                            startActivity(frmBasimAct);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The print activity is started before this one finishes, so the print form opens
                // when the sale screen closes.
                finishFromChild(this.getParent());
            }else{

                // Below five retries the dialog offers only retry and cancel. Once
                // EFaturaYenidenDenemeSayac reaches 5 (after the fifth "Yeniden Dene"), the else
                // branch adds the "Taslak Basım" button so the draft can be printed without a
                // finished e-document.
                if(EFaturaYenidenDenemeSayac < 5 ) {
                    //e-belge yeniden deneme
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // With setCancelable(false), back or an outside touch cannot dismiss the
                    // dialog, so the user must choose one of its buttons.
                    builder.setMessage(modDeclare.YazilacakFaturaNo + " numaral\u0131 belge i\u00e7in E-Fatura belgesi hen\u00fcz olu\u015fmam\u0131\u015f.Ne yapmak istersiniz? ")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setCancelable(false)
                            .setPositiveButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        // The counter is raised before the recursive call so the
                                        // next pass sees the new count. Starting from 0, five
                                        // retries lead to the dialog with the draft option.
                                        EFaturaYenidenDenemeSayac = EFaturaYenidenDenemeSayac + 1;
                                        dialog.cancel();
                                        // A retry re-runs the whole method, including the
                                        // SatisMasterCihaz read and the online check.
                                        EArvisOlusturmaKontroluYap();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("Bas\u0131m \u0130ptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                    // Cancelling closes the sale screen without printing anything.
                                    FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                                }
                            });
                    AlertDialog dlg = builder.create();
                    dlg.show();

                }else {
                    //e-belge yeniden deneme
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(modDeclare.YazilacakFaturaNo + " numaral\u0131 belge i\u00e7in E-Fatura belgesi hen\u00fcz olu\u015fmam\u0131\u015f.Ne yapmak istersiniz? ")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setCancelable(false)
                            .setPositiveButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        EFaturaYenidenDenemeSayac = EFaturaYenidenDenemeSayac + 1;
                                        dialog.cancel();
                                        EArvisOlusturmaKontroluYap();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNeutralButton("Taslak Bas\u0131m", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // For a draft print, the draft GUID and the literal "<Taslak>"
                                    // are written to modDeclare before the print activity is
                                    // started.
                                    modDeclare.GUUID = TaslakEBelgeNo;
                                    modDeclare.EFaturaNo = "<Taslak>";
                                    Cursor cur;
                                    cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'",FrmSatis.this);
                                    if (cur.getCount() > 0) {
                                        cur.moveToFirst();
                                        if(cur.getInt(0) == 0){
                                            //Nonmal basým yapýlýyor
                                            try {
                                                Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                                startActivity(frmBasimAct);
                                            }catch (Exception e){
                                                Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                            }
                                        }if(cur.getInt(0) == 1){
                                            //Bixilon basýmý yapýlýyor
                                            try {
                                                Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                                startActivity(frmBasimAct);
                                            }catch (Exception e){
                                                Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                            }
                                        }if(cur.getInt(0) == 2){
                                            //TSC basýmý yapýlýyor
                                            try {
                                                Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                                startActivity(frmBasimAct);
                                            }catch (Exception e){
                                                Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    finishFromChild(FrmSatis.this.getParent());
                                }
                            })
                            .setNegativeButton("Bas\u0131m \u0130ptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                    FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                                }
                            });
                    AlertDialog dlg = builder.create();
                    dlg.show();

                }
            }
        }else {

            // This is the path without an online check. The e-document number comes from
            // txtBelgeYazilacakEFaturaNo instead of being confirmed online.
            modDeclare.GUUID = TaslakEBelgeNo;
            modDeclare.EFaturaNo = modDeclare.txtBelgeYazilacakEFaturaNo;

            Cursor cur;
            cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", this);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                if (cur.getInt(0) == 0) {
                    //Nonmal basým yapýlýyor
                    try {
                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                        Intent frmBasimAct = new Intent(this, frmBasim);
                        startActivity(frmBasimAct);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (cur.getInt(0) == 1) {
                    //Bixilon basýmý yapýlýyor
                    try {
                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                        Intent frmBasimAct = new Intent(this, frmBasim);
                        startActivity(frmBasimAct);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (cur.getInt(0) == 2) {
                    //TSC basýmý yapýlýyor
                    try {
                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                        Intent frmBasimAct = new Intent(this, frmBasim);
                        startActivity(frmBasimAct);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            finishFromChild(this.getParent());
        }
    }
    /**
     * Prints the e-dispatch document without any online check. The draft fields are reset to empty
     * when no irsaliyeMasterCihaz row matches, so no earlier value is carried over.
     */
    private void EIrsaliyeOlusturmaKontroluYap(){

        //taslak e-irsaliye no Bul
        Cursor curSilinecek;
        curSilinecek = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid,EBelgeResmiNo FROM irsaliyeMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'",this);

        // Only the first matching dispatch row is used.
        if (curSilinecek.getCount() > 0) {
            curSilinecek.moveToFirst();
            TaslakEBelgeNo = curSilinecek.getString(0);
            TaslakIrsaliyeNo = curSilinecek.getString(1);
        }else{
            TaslakEBelgeNo = "";
            TaslakIrsaliyeNo  = "";
        }

        modDeclare.GUUID = TaslakEBelgeNo;
        // For dispatch documents, EFaturaNo receives the official dispatch number, not an invoice
        // number.
        modDeclare.EFaturaNo = TaslakIrsaliyeNo;

        Cursor cur;
        // The dispatch print uses Satici_EIrsaliyeBasmaDizayni, not the e-document design used for
        // invoices.
        cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "'", this);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            if(cur.getInt(0) == 0){
                //Nonmal basým yapýlýyor
                try {
                    Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                    Intent frmBasimAct = new Intent(this,frmBasim);
                    startActivity(frmBasimAct);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
            if(cur.getInt(0) == 1){
                //Bixilon basýmý yapýlýyor
                try {
                    Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                    Intent frmBasimAct = new Intent(this,frmBasim);
                    startActivity(frmBasimAct);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
            if(cur.getInt(0) == 2){
                //TSC basýmý yapýlýyor
                try {
                    Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                    Intent frmBasimAct = new Intent(this,frmBasim);
                    startActivity(frmBasimAct);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        }

        finishFromChild(this.getParent());
    }
    /**
     * Asks whether to print the sales information slip. Both answers close the sale screen. A
     * "Hayır" answer closes it without printing.
     */
    private void BasimIslemiSorGr() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sat\u0131\u015f bilgi fi\u015fi evra\u011f\u0131 bas\u0131m\u0131 yap\u0131ls\u0131n m\u0131?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // The special note is cleared and the design number is set before the
                            // print form is chosen, so both are in place when it is launched.
                            modDeclare.OzelAciklama = "";
                            modDeclare.BasilacakDizayn = 35;
                            // Printer order 1 sends the print to FaturaYazicisi. Any other value
                            // sends it to DigerYazici.
                            if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            } else {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            }
                            // The design code is turned into text because it is matched against
                            // DizaynAdi as a quoted string.
                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
                            Cursor cur;
                            cur = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmSatis.this);
                            if (cur.getCount() > 0) {
                                cur.moveToFirst();
                                if(cur.getInt(0) == 0){
                                    //Nonmal basým yapýlýyor
                                    try {
                                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                        Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                        startActivity(frmBasimAct);
                                    }catch (Exception e){
                                        Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if(cur.getInt(0) == 1){
                                    //Bixilon basýmý yapýlýyor
                                    try {
                                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                        Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                        startActivity(frmBasimAct);
                                    }catch (Exception e){
                                        Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if(cur.getInt(0) == 2){
                                    //TSC basýmý yapýlýyor
                                    try {
                                        Class<?> frmBasim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                        Intent frmBasimAct = new Intent(FrmSatis.this,frmBasim);
                                        startActivity(frmBasimAct);
                                    }catch (Exception e){
                                        Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // An exception thrown before this point in the outer try is caught
                            // below. In that case the screen stays open and the dialog is not
                            // closed by this code.
                            dialog.cancel();
                            FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                        }catch (Exception e){
                            Toast.makeText(FrmSatis.this,"Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("Hay\u0131r", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        FrmSatis.this.finishFromChild(FrmSatis.this.getParent());
                    }
                });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

}
