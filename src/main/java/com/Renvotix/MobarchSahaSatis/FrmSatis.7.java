package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/*
 * Sale screen. After a sale it decides whether to collect a payment, and which print layout
 * and printer to use before opening the matching print screen.
 */
public class FrmSatis extends AppCompatActivity {

    /**
     * Name of the Dizayn row to print with. It is an instance field, so if no block below matches
     * the sale type it keeps its earlier value, or "" before the first match.
     */
    String BasilacakDizaynKodu = "";
/**
 * Opens the collection screen when TahsilatTuru is 1 or 2, otherwise goes straight to the print
 * decision. Printing is never started from the collection path here.
 */
private void TahsilatSor() {
        if (modDeclare.TahsilatTuru == 1 || modDeclare.TahsilatTuru == 2) {
            try {
                // These are shared globals. The collection screen is told this screen called it,
                // and any salesperson or aging selection left over is reset ("0", "", 0) before it
                // opens.
                modDeclare.TahsilatCagiranForm = 1;
                modDeclare.TahsilatResmi = modDeclare.Faturairsaliye;
                modDeclare.YaslandirmaSecilenPlasiyerKodu = "0";
                modDeclare.YaslandirmaSecilenPlasiyerAdi = "";
                modDeclare.YaslandirmaSecilenPlasiyerBakiye = 0;
                modDeclare.YaslandirmaEkraniniRiskCagirdi = 0;
                modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi = 0;
                Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilat");
                Intent ourIntent = new Intent(getApplicationContext(), ourClass);
                startActivity(ourIntent);
                // Closes this screen after starting the collection screen.
                finishFromChild(getParent());

            } catch (Exception ex) {
                android.widget.Toast.makeText(getApplicationContext(),
                        "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
            }

        } else {
            BasimIslemiSor();
        }

    }
       /**
        * Picks the layout number (BasilacakDizayn), printer and design code for the sale, then
        * opens the matching print screen or closes this one. Each later if-block overrides what
        * earlier ones set, so their order decides the result.
        */
       private void BasimIslemiSor() {
        // With printing not marked, only the info slip of a type 1 sale with BilgiFisiCiktisiVar
        // can still print. Any other case just closes the screen.
        if (modDeclare.BelgeBasimIsaretlendi == 0) {
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1) {
                BasimIslemiSorGr();
            } else {
                finishFromChild(getParent());
            }
        } else {
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 1) {
                // Layout mapping by SatisSekliSicak: 1 with Faturairsaliye 1 gives 1, 3 gives 2, 0
                // gives 4, 4 gives 11, 5 gives 3, and 1 with Faturairsaliye 0 gives 16.
                modDeclare.BasilacakDizayn = 1;
                // Same rule in every block: a printer order of 1 selects FaturaYazicisi, and any
                // other value selects DigerYazici.
                if (modDeclare.Satici_FaturaYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FaturaBasmaDizayni);
            }
            if (modDeclare.SatisSekliSicak == 3) {
                modDeclare.BasilacakDizayn = 2;
                if (modDeclare.Satici_IrsaliyeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IrsaliyeBasmaDizayni);
            }
            if (modDeclare.SatisSekliSicak == 0) {
                modDeclare.BasilacakDizayn = 4;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_SiparisDizaynKodu);
                if (modDeclare.Satici_SiparisYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
            }
            if (modDeclare.SatisSekliSicak == 4) {
                modDeclare.BasilacakDizayn = 11;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_DepoTransferDizayni);
                if (modDeclare.Satici_DepoTransferiYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
            }
            if (modDeclare.SatisSekliSicak == 5) {
                modDeclare.BasilacakDizayn = 3;
                if (modDeclare.Satici_IadeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IadeBasmaDizayni);
            }
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0) {
                modDeclare.BasilacakDizayn = 16;
                if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
            }
            // Runs after the per-type blocks above, so for a type 1 sale it overrides layout 1 or
            // 16 with the e-document layout 500 and its own printer and design code. Keep this
            // block after those blocks.
            if (modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1
                    && modDeclare.SatisSekliSicak == 1
                    && (modDeclare.Faturairsaliye == 1 || modDeclare.FaturaFisSorusuYok == 1)
                    && (modDeclare.EArsivModuluVar == 1 || modDeclare.intEfaturaMusterisimi == 1)) {
                modDeclare.BasilacakDizayn = 500;
                if (modDeclare.Satici_EBelgeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EBelgeDizaynKodu);
            }
            // && binds tighter than ||, so this reads as EIrsaliyeVar == 1 OR (both EgeTav flags
            // set AND a "Y" customer). With EIrsaliyeVar == 1, every type 3 sale gets layout 600
            // whatever the customer.
            if (modDeclare.EIrsaliyeVar == 1
                    || modDeclare.EgeTavBayisidir == 1 && modDeclare.EgeTavEIrsaliyeVar == 1
                    && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                if (modDeclare.SatisSekliSicak == 3) {
                    modDeclare.BasilacakDizayn = 600;
                    if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1) {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                    } else {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                    }
                    BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni);
                }
            }
            // Reset on every run, so a true value left in the shared global by an earlier sale
            // never carries into this one.
            modDeclare.PinarOlarakEIrsaliyeBasilacak = false;
            // Runs after the 600 block. A PINAR-group customer that is not "Y" therefore keeps
            // layout 600 but switches to the Pinar design code.
            if (modDeclare.EgeTavBayisidir == 1 && modDeclare.EIrsaliyeVar == 1
                    && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")
                    && modDeclare.txtMusteriGrupKodu.equalsIgnoreCase("PINAR")
                    && modDeclare.SatisSekliSicak == 3) {
                modDeclare.PinarOlarakEIrsaliyeBasilacak = true;
                modDeclare.BasilacakDizayn = 600;
                if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni);
            }
            // With an e-invoice taxpayer customer, no e-archive module and no automatic
            // e-document, nothing is printed here, whatever layout was picked above. The dialog
            // cannot be cancelled, so OK is the only way out, and it closes the screen.
            if (modDeclare.intEfaturaMusterisimi == 1 && modDeclare.EfaturaMukellefimi == 1
                    && modDeclare.EArsivModuluVar == 0 && modDeclare.OtomatikEFaturaEArsivVar == 0
                    && modDeclare.TireSutMerkezi == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("E-Fatura m\u00fckellefine evrak bas\u0131m\u0131 yapamazs\u0131n\u0131z.")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setCancelable(false)
                        .setPositiveButton("Tamam",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            finishFromChild(getParent());
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                if (modDeclare.SatisSekliSicak == 3) {
                    // For a type 3 sale with the priced flag, an e-waybill (600) still wins. Only
                    // a plain waybill is switched to the priced layout 300 with its own design and
                    // printer.
                    if (modDeclare.IrsaliyeFiyatliIsaretlendi == 1) {
                        if (modDeclare.BasilacakDizayn == 600) {
                            // On this path this method neither opens a print screen nor closes
                            // this screen. Both are left to EIrsaliyeOlusturmaKontroluYap.
                            EIrsaliyeOlusturmaKontroluYap();
                        } else {
                            modDeclare.BasilacakDizayn = 300;
                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni);
                            if (modDeclare.Satici_FiyatliIrsaliyeYaziciSirasi == 1) {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            } else {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            }
                            try {
                                // The BixilonBas column of the Dizayn row named by the design code
                                // picks the print screen: 0 opens FrmBasim, 1 opens
                                // FrmBasimBixilon, 2 opens FrmBasimTSC. With no row or any other
                                // value, no print screen opens but this screen still closes.
                                String sqlString = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                Cursor TblRecCur = UtilBlt.readSqliteTableReturnCursor(sqlString, FrmSatis.this);
                                if (TblRecCur.getCount() > 0) {
                                    TblRecCur.moveToFirst();
                                    if (TblRecCur.getInt(0) == 0) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 1) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 2) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }
                                // Runs after startActivity, so the print screen is already started
                                // when this screen closes.
                                finishFromChild(getParent());

                            } catch (Exception ex) {
                                android.widget.Toast.makeText(getApplicationContext(),
                                        "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (modDeclare.BasilacakDizayn == 600) {
                            EIrsaliyeOlusturmaKontroluYap();
                        } else {
                            // A type 3 sale without the priced flag looks up the design code
                            // chosen in the per-type blocks above.
                            String sqlString = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                            Cursor TblRecCur = UtilBlt.readSqliteTableReturnCursor(sqlString, FrmSatis.this);
                            if (TblRecCur.getCount() > 0) {
                                TblRecCur.moveToFirst();
                                if (TblRecCur.getInt(0) == 0) {
                                    try {
                                        Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                        Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                        startActivity(ourIntent);
                                    } catch (Exception ex) {
                                        android.widget.Toast.makeText(getApplicationContext(),
                                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                                if (TblRecCur.getInt(0) == 1) {
                                    try {
                                        Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                        Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                        startActivity(ourIntent);
                                    } catch (Exception ex) {
                                        android.widget.Toast.makeText(getApplicationContext(),
                                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                                if (TblRecCur.getInt(0) == 2) {
                                    try {
                                        Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                        Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                        startActivity(ourIntent);
                                    } catch (Exception ex) {
                                        android.widget.Toast.makeText(getApplicationContext(),
                                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }
                            finishFromChild(getParent());
                        }
                    }
                } else {
                    try {
                        // Design code 9999 prints through UtilBlt.EArsivBas1 with the invoice
                        // number and skips the Dizayn lookup. The info-slip step below still runs
                        // afterwards.
                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.Satici_FaturaBasmaDizayni == 9999) {
                            UtilBlt.EArsivBas1(modDeclare.YazilacakFaturaNo, getApplicationContext());
                        } else {
                            // Automatic e-archive goes to EArvisOlusturmaKontroluYap and returns
                            // at once. That skips both the Dizayn lookup and the info-slip step or
                            // screen close at the end of this method. Layout 16 is excluded, so
                            // that layout still prints through Dizayn.
                            if (modDeclare.SatisSekliSicak == 1 && modDeclare.BasilacakDizayn != 16
                                    && (modDeclare.intEfaturaMusterisimi == 1 || modDeclare.EArsivModuluVar == 1)
                                    && modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1) {
                                EArvisOlusturmaKontroluYap();
                                return;
                            } else {
                                // The same BixilonBas lookup, for sale types other than 3.
                                String sqlString = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                Cursor TblRecCur = UtilBlt.readSqliteTableReturnCursor(sqlString, FrmSatis.this);
                                if (TblRecCur.getCount() > 0) {
                                    TblRecCur.moveToFirst();
                                    if (TblRecCur.getInt(0) == 0) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 1) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    if (TblRecCur.getInt(0) == 2) {
                                        try {
                                            Class ourClass = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                            Intent ourIntent = new Intent(FrmSatis.this, ourClass);
                                            startActivity(ourIntent);
                                        } catch (Exception ex) {
                                            android.widget.Toast.makeText(getApplicationContext(),
                                                    "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }


                                }
                            }

                        }
                        // A type 1 sale with an info slip goes on to BasimIslemiSorGr after
                        // printing, instead of closing this screen.
                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1) {
                            BasimIslemiSorGr();
                        } else {
                            finishFromChild(getParent());
                        }
                    } catch (Exception ex) {
                        android.widget.Toast.makeText(getApplicationContext(),
                                "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

    }


}
