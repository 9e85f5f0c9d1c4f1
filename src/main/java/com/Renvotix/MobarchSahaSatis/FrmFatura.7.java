package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FrmFatura extends AppCompatActivity {

    String BasilacakDizaynKodu="";
    String FaturaYazicisi;
    String DigerYazici;

    /**
     * Works out which document design, printer and label apply to the current sale, writes them
     * into modDeclare, then asks the user whether to print. The dialog buttons and the print
     * screens read these shared modDeclare fields.
     */
    private void BasimIslemiSor() {
        // A customer design of 0 means the customer has none, so the seller's base design is used.
        // For example, CariFaturaDizayni 0 gives SaticiAsilFaturaDizayni, and CariFaturaDizayni 7
        // gives 7.
        if (modDeclare.CariFaturaDizayni == 0) modDeclare.Satici_FaturaBasmaDizayni = modDeclare.SaticiAsilFaturaDizayni;
        else modDeclare.Satici_FaturaBasmaDizayni = modDeclare.CariFaturaDizayni;
        if (modDeclare.CariIrsaliyeDizayni == 0) modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.SaticiAsilIrsaliyeDizayni;
        else modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.CariIrsaliyeDizayni;

        String BasilacakYazi="";
        // Cleared on every call so a note from an earlier document does not carry over to this
        // one.
        modDeclare.OzelAciklama = "";
        BasilacakDizaynKodu="";

        // These are separate ifs, not else-ifs, so a later match overwrites an earlier one. For
        // any SatisSekliSicak value not listed here, BasilacakDizayn and the printer address keep
        // their previous modDeclare values, and the design code and label stay empty.
        if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye ==1) {
                modDeclare.BasilacakDizayn = 1;
                // Every branch follows the same rule: a printer order of 1 selects FaturaYazicisi,
                // and any other value selects DigerYazici.
                if (modDeclare.Satici_FaturaYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FaturaBasmaDizayni);
                BasilacakYazi = "Satış Faturası ";
            }

            if (modDeclare. SatisSekliSicak == 3 ) {
                modDeclare.BasilacakDizayn = 2;
                if (modDeclare.Satici_IrsaliyeYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu =String.valueOf( modDeclare.Satici_IrsaliyeBasmaDizayni);
                BasilacakYazi =  "Satış İrsaliyesi ";

            }
            if (modDeclare.SatisSekliSicak == 0 ) {
                modDeclare.BasilacakDizayn = 4;
                BasilacakDizaynKodu = String.valueOf(modDeclare. Satici_SiparisDizaynKodu);
                if (modDeclare.Satici_SiparisYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakYazi =   "Sipariş ";
            }

            if (modDeclare.SatisSekliSicak == 4 ) {
                modDeclare.BasilacakDizayn = 11;
                if (modDeclare.Satici_DepoTransferiYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu =String.valueOf( modDeclare.Satici_DepoTransferDizayni);
                BasilacakYazi =  "Depo Transferi ";
            }

            if (modDeclare.SatisSekliSicak == 5 ) {
                modDeclare.BasilacakDizayn = 3;
                if (modDeclare.Satici_IadeYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IadeBasmaDizayni);
                BasilacakYazi =  "İade Faturası ";
            }

            if (modDeclare.SatisSekliSicak == 1 && modDeclare. Faturairsaliye==0) {
                modDeclare.BasilacakDizayn = 16;
                if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
                BasilacakYazi =  "İrsaliye - Fatura ";
            }

            // Applies only to SatisSekliSicak 1 with automatic e-invoice/e-archive and the
            // e-archive module both on. Because it runs after the Faturairsaliye 0 block, it also
            // replaces design 16 when FaturaFisSorusuYok is 1. For example, Faturairsaliye 1 first
            // sets design 1 here, then this block sets 500.
            if ( modDeclare.OtomatikEFaturaEArsivVar==1&& modDeclare.EArsivModuluVar==1 && modDeclare.SatisSekliSicak==1 && (modDeclare.Faturairsaliye==1 || modDeclare.FaturaFisSorusuYok==1) &&
                    ( modDeclare.EArsivModuluVar==1 || modDeclare.intEfaturaMusterisimi==1) ) {
                modDeclare.BasilacakDizayn = 500;
                if (modDeclare.Satici_EBelgeYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EBelgeDizaynKodu);
                BasilacakYazi = "E-Belge" ;
            }

        // Overrides the plain dispatch note (design 2) with the e-dispatch design 600.
        // YorsanMusterisimi is read only when EIrsaliyeVar is not 1 and both EgeTav flags are 1,
        // and it must not be null at that point.
        if ( ( modDeclare. EIrsaliyeVar==1 || (modDeclare.EgeTavBayisidir==1 && modDeclare.EgeTavEIrsaliyeVar==1 && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")  )) && modDeclare.SatisSekliSicak==3 )
        { modDeclare. BasilacakDizayn =600;
            if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1) modDeclare. BasimYapilacakYaziciAdresi = modDeclare. FaturaYazicisi;
            else  modDeclare. BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni);
            BasilacakYazi = "E-Irsaliye" ;}

        // Reset on every call so a PINAR choice from an earlier document is not reused.
        modDeclare. PinarOlarakEIrsaliyeBasilacak = false;
        // Runs after the block above and wins over it, keeping design 600 but using the
        // PINAR-specific design code. YorsanMusterisimi and txtMusteriGrupKodu must not be null
        // once the first two flags are 1.
        if (modDeclare.EgeTavBayisidir == 1 && modDeclare.EIrsaliyeVar == 1 && !(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) &&
                modDeclare.txtMusteriGrupKodu.equalsIgnoreCase("PINAR") && modDeclare.SatisSekliSicak==3) {
            modDeclare.BasilacakDizayn = 600;
            if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1)
                modDeclare. BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
            else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni);
            BasilacakYazi = "E-Irsaliye" ;
            modDeclare. PinarOlarakEIrsaliyeBasilacak=true;}

            // Printing is blocked for an e-invoice taxpayer when neither e-archive nor automatic
            // e-documents are available. The selections above are already written to modDeclare,
            // but no print question is shown.
            if (modDeclare.intEfaturaMusterisimi == 1 && modDeclare.EfaturaMukellefimi == 1 && modDeclare.EArsivModuluVar == 0 && modDeclare.OtomatikEFaturaEArsivVar == 0 && modDeclare.TireSutMerkezi == 1)

            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("E-Fatura mükellefine evrak basımı yapamazsınız.")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setCancelable(false)
                        .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    finishFromChild(getParent());
                                } catch (Exception ex) {
                                    // If leaving fails, only a toast is shown and the form stays
                                    // open.
                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                return;
            }

            // Every document type except the dispatch note (3) gets a plain print or no-print
            // question. The dispatch note may also get the priced or unpriced choice in the else
            // branch.
            if (modDeclare. SatisSekliSicak != 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder( FrmFatura.this);
                // This dialog can be dismissed with Back. In that case neither button runs, so the
                // form is not closed and no info slip is offered.
                builder.setMessage(BasilacakYazi +  " Evrağı Basımı Yapılsınmı ?")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setPositiveButton("Basım Yap", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {


                                // Design code 9999 on a sale invoice sends the invoice number
                                // straight to e-archive printing, with no design-table lookup. The
                                // code then goes on to the info slip check below.
                                if (modDeclare.SatisSekliSicak == 1 && modDeclare. Satici_FaturaBasmaDizayni == 9999) {
                                    UtilBlt.EArsivBas1(modDeclare.YazilacakFaturaNo,getApplicationContext());
                                } else {
                                    // The automatic e-document flow takes over here. The return
                                    // skips the close and info-slip step below. Design 16
                                    // (dispatch-invoice) is excluded and goes through the normal
                                    // lookup.
                                    if ( modDeclare. SatisSekliSicak == 1 && modDeclare.BasilacakDizayn != 16 && (modDeclare.intEfaturaMusterisimi == 1 || modDeclare.EArsivModuluVar == 1) && modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1) {
                                        EArvisOlusturmaKontroluYap();
                                        return;
                                    } else {

                                        //basılacak yazı basamakmodu hangisiyse
                                        String SqlQuery = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                        Cursor readDizayn =  UtilBlt.readSqliteTableReturnCursor( SqlQuery, FrmFatura.this);
                                        if (readDizayn.getCount() > 0) {
                                            readDizayn.moveToFirst();
                                            if (readDizayn.getInt(0) == 0) {
                                                try {
                                                    Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                    // The intent carries no extras. The print screen
                                                    // gets its design and printer only through the
                                                    // modDeclare fields set above.
                                                    Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                    startActivity(yeniForm);
                                                } catch (Exception ex) {
                                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            if (readDizayn.getInt(0) == 1) {
                                                try {
                                                    Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                    Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                    startActivity(yeniForm);
                                                } catch (Exception ex) {
                                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            if (readDizayn.getInt(0) == 2) {
                                                try {
                                                    Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                    Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                    startActivity(yeniForm);
                                                } catch (Exception ex) {
                                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                    }
                                }
                                // The print screen has already been started at this point, so
                                // closing or moving on here does not cancel it.
                                dialog.cancel();
                                // For sale invoices with info slip output turned on, a second
                                // print question follows instead of closing the form.
                                if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1)  {
                                    //Yeni Bilgi Fişi Çıkartılacağı için
                                    BasimIslemiSorGr();
                                }
                                else {
                                    finishFromChild(getParent());
                                }
                            } catch (Exception ex) {
                                // Any failure in this path, including the design query, leaves the
                                // form open with a toast. A print screen may already have been
                                // started.
                                Toast.makeText(FrmFatura.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })

                    .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            // Declining the print still offers the info slip, the same as the
                            // print branch does.
                            if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1)  {
                                //Yeni Bilgi Fişi Çıkartılacağı için
                                BasimIslemiSorGr();
                            }
                            else {
                                finishFromChild(getParent());
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // For dispatch notes, this flag adds a choice between priced and unpriced printing.
            // Otherwise only a plain yes/no dialog is shown.
            if (modDeclare. FiyatliIrsaliyeSorusuSor == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder( FrmFatura.this);
                builder.setMessage(BasilacakYazi + " Evrağı Basımı Yapılsınmı ?")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setPositiveButton("Fiyatsız Basım Yap", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {


                                    // The e-dispatch design 600 always goes to the e-dispatch
                                    // creation flow. The priced or unpriced choice has no effect
                                    // on it.
                                    if (modDeclare.BasilacakDizayn == 600) {
                                        EIrsaliyeOlusturmaKontroluYap();
                                        return;
                                    }
                                    //basılacak yazı basamakmodu hangisiyse
                                    String SqlQuery = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                    Cursor readDizayn = UtilBlt.readSqliteTableReturnCursor(SqlQuery,FrmFatura.this);
                                    if (readDizayn.getCount() > 0) {
                                        readDizayn.moveToFirst();
                                        if (readDizayn.getInt(0) == 0) {
                                            try {

                                                Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                startActivity(yeniForm);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        if (readDizayn.getInt(0) == 1) {
                                            try {

                                                Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                startActivity(yeniForm);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        if (readDizayn.getInt(0) == 2) {
                                            try {

                                                Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                startActivity(yeniForm);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    // This dispatch-note path never offers the info slip, because
                                    // that applies only to SatisSekliSicak 1.
                                    dialog.cancel();

                                    finishFromChild(getParent());

                                } catch (Exception ex) {
                                    Toast.makeText(FrmFatura.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        })

                        .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                finishFromChild(getParent());

                            }
                        }).setNeutralButton("Fiyatlı Basım Yap", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {


                                    // Same handling as the unpriced button: design 600 skips the
                                    // priced design entirely.
                                    if (modDeclare.BasilacakDizayn == 600) {
                                        EIrsaliyeOlusturmaKontroluYap();
                                        return;
                                    } else {
                                        // Switches to the priced dispatch-note design (300) and
                                        // its own printer. The change is written to modDeclare and
                                        // to BasilacakDizaynKodu so the print screen and the
                                        // lookup below both use it.
                                        modDeclare.BasilacakDizayn = 300;
                                        BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni);
                                        if (modDeclare.Satici_FiyatliIrsaliyeYaziciSirasi == 1)
                                            modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                        else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                        //basılacak yazı basamakmodu hangisiyse
                                        String SqlQuery = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                        Cursor readDizayn = UtilBlt.readSqliteTableReturnCursor(SqlQuery,FrmFatura.this);
                                        if (readDizayn.getCount() > 0) {
                                            readDizayn.moveToFirst();
                                            if (readDizayn.getInt(0) == 0) {
                                                try {

                                                    Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                    Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                    startActivity(yeniForm);
                                                } catch (Exception ex) {

                                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            if (readDizayn.getInt(0) == 1) {
                                                try {

                                                    Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                    Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                    startActivity(yeniForm);
                                                } catch (Exception ex) {

                                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            if (readDizayn.getInt(0) == 2) {
                                                try {

                                                    Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                    Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                    startActivity(yeniForm);
                                                } catch (Exception ex) {

                                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        dialog.cancel();

                                        finishFromChild(getParent());
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(FrmFatura.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            } else {
                // Plain dispatch-note question when the priced choice is turned off. It uses the
                // same design 600 handover and the same design lookup as the unpriced button.
                AlertDialog.Builder builder = new AlertDialog.Builder( FrmFatura.this);
                builder.setMessage(BasilacakYazi + " Evrağı Basımı Yapılsınmı ?")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setPositiveButton("Basım Yap", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {


                                    if (modDeclare.BasilacakDizayn == 600) {
                                        EIrsaliyeOlusturmaKontroluYap();
                                        return;
                                    }
                                    //basılacak yazı basamakmodu hangisiyse
                                    String SqlQuery = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                    Cursor readDizayn = UtilBlt.readSqliteTableReturnCursor(SqlQuery,FrmFatura.this);
                                    if (readDizayn.getCount() > 0) {
                                        readDizayn.moveToFirst();
                                        if (readDizayn.getInt(0) == 0) {
                                            try {

                                                Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                startActivity(yeniForm);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        if (readDizayn.getInt(0) == 1) {
                                            try {

                                                Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                startActivity(yeniForm);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        if (readDizayn.getInt(0) == 2) {
                                            try {

                                                Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                Intent yeniForm = new Intent(FrmFatura.this , Basim);
                                                startActivity(yeniForm);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    dialog.cancel();
                                    finishFromChild(getParent());

                                } catch (Exception ex) {
                                    Toast.makeText(FrmFatura.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        })

                        .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                               finishFromChild(getParent());

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
}
