package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

// Fatura, irsaliye ve siparis belgelerinin listelendigi ekran.
public class FrmFatura extends AppCompatActivity {

   TextView lblFatNo;
   TextInputEditText txtYeniFatNo;
   String EvrakSeriKullanmaSiparis = "";
   AppCompatTextView lblBaslik;
   LinearLayout fatura_sheet;
    BottomSheetBehavior sheetBehavior;
   CardView btnbottomac;
   CardView btnAyrintiGor;
   CardView btnEBelgeGor;
   CardView btnFatNo;
   CardView btnFaturaBas;
   CardView btnGonder;
   CardView btnIptal;
   CardView btnPaylas;
   CardView btnSiparisDegistir;
    int AslindaBuEkraniCagiranSatisSekliSicak;
   boolean Gonderildi, KayitSecildi;
    TextView lblFatTutCap, lblKdvTutCap, lblFaturaTutar, lblKdvTutar;
   ListView lstFatura;
   TextView txtCari;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmfatura);

        // If anything in this block throws, the remaining listeners are never attached and only a
        // toast is shown. The list then stays without click handling.
        try {
            KayitSecildi = false;
            //detayninde bulunacagi alanlar
            btnIptal = findViewById(R.id.frmFatura_btnIptal);
            btnAyrintiGor = findViewById(R.id.frmFatura_btnAyrinti);
            btnFaturaBas = findViewById(R.id.frmFatura_btnFaturaBas);
            btnFatNo = findViewById(R.id.frmFatura_btnNoonay);
            btnEBelgeGor = findViewById(R.id.frmFatura_btnGoruntule);
            btnPaylas = findViewById(R.id.frmFatura_btnPaylas);
            btnGonder = findViewById(R.id.frmFatura_btnGonder);
            btnSiparisDegistir = findViewById(R.id.frmFatura_btnSipDegistir);
            lblFatNo = findViewById(R.id.frmfatura_lblfatno2);
            lblFatTutCap = findViewById(R.id.frmFatura_lblkdvTutCap);
            lblKdvTutCap = findViewById(R.id.frmFatura_lblFatTutCap);
            lblFaturaTutar = findViewById(R.id.frmFatura_lblKdvtutar);
            lblKdvTutar = findViewById(R.id.frmFatura_lblFatTutar);
            lstFatura = findViewById(R.id.frmFatura_lstGrid);
            txtCari = findViewById(R.id.frmfatura_lblcari);
            LinearLayout bottomSheet = findViewById(R.id.fatura_sheet);
            fatura_sheet = bottomSheet.findViewById(R.id.fatura_sheet);
            sheetBehavior = BottomSheetBehavior.from(fatura_sheet);
            txtYeniFatNo = findViewById(R.id.frmFatura_edtFaturaNo);
            btnbottomac = findViewById(R.id.frmfatura_btnbottom);

            lblBaslik = findViewById(R.id.frmfatura_lblBaslik);

            // The title depends on both SatisSekliSicak and AltBelgeTuruKisit. If no pair matches,
            // the layout's own title stays. AltBelgeTuruKisit must not be null here, or the outer
            // catch ends setup early.
            if (modDeclare.SatisSekliSicak == 4) {
                lblBaslik.setText("D.A.T Belgeleri");
            }

            if (modDeclare.SatisSekliSicak == 1) {
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("")) {
                    lblBaslik.setText("Satış Faturaları");
                }
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("I")) {
                    lblBaslik.setText("Satış İade Faturaları");
                }
            }

            if (modDeclare.SatisSekliSicak == 3) {
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("")) {
                    lblBaslik.setText("Satış İrsaliyeleri");
                }
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("I")) {
                    lblBaslik.setText("Satış İade İrsaliyeleri");
                }
            }

            if (modDeclare.SatisSekliSicak == 0) {
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("")) {
                    lblBaslik.setText("Alınan Siparişler");
                }
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("V")) {
                    lblBaslik.setText("Verilen Siparişler");
                }
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("R")) {
                    lblBaslik.setText("Depo Siparişleri");
                }
            }

            if (modDeclare.SatisSekliSicak == 5) {
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("")) {
                    lblBaslik.setText("Alınan İade Faturaları");
                }
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("I")) {
                    lblBaslik.setText("Alış İrsaliyeleri");
                }
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("F")) {
                    lblBaslik.setText("Alış Faturaları");
                }
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("R")) {
                    lblBaslik.setText("Alış İade İrsaliyeleri");
                }
            }


            //tahsilat tutarlari sifirlaniyor.
            modDeclare.DblNakitMiktar = 0;
            modDeclare.DblCekMiktar = 0;
            modDeclare.DblKrediMiktar = 0;
            modDeclare.GenelTahsilat = 0;
            // Keeps the sale type this screen was opened with. The order-edit button later sets
            // modDeclare.SatisSekliSicak to 0 before opening FrmSatis, so the global no longer
            // shows how this screen was entered.
            AslindaBuEkraniCagiranSatisSekliSicak = modDeclare.SatisSekliSicak;



            //Islem menusundeki dugmelerin gorunumleri satis sekline gore duzenleniyor.
            btnEBelgeGor.setVisibility(View.GONE);

            btnPaylas.setVisibility(View.GONE);
            if (modDeclare.SatisSekliSicak == 1) {
                btnFaturaBas.setVisibility(View.VISIBLE);
                btnIptal.setVisibility(View.VISIBLE);
                lblFatNo.setVisibility(View.VISIBLE);
                txtYeniFatNo.setVisibility(View.VISIBLE);
                btnFatNo.setVisibility(View.VISIBLE);
                btnSiparisDegistir.setVisibility(View.GONE);
                if (modDeclare.OnlineGonderimVar == 1) {
                    btnGonder.setVisibility(View.VISIBLE);
                } else {
                    btnGonder.setVisibility(View.GONE);
                }

                if (modDeclare.OtomatikEFaturaEArsivVar == 1) {
                    btnEBelgeGor.setVisibility(View.VISIBLE);
                    btnPaylas.setVisibility(View.VISIBLE);
                }
            }

            if (modDeclare.SatisSekliSicak == 5) {
                btnFaturaBas.setVisibility(View.VISIBLE);
                btnIptal.setVisibility(View.VISIBLE);
                lblFatNo.setVisibility(View.VISIBLE);
                txtYeniFatNo.setVisibility(View.VISIBLE);
                btnFatNo.setVisibility(View.VISIBLE);
                btnSiparisDegistir.setVisibility(View.GONE);
                if (modDeclare.OnlineGonderimVar == 1) {
                    btnGonder.setVisibility(View.VISIBLE);
                } else {
                    btnGonder.setVisibility(View.GONE);
                }
            }

            // Only type 4 shows the amount and VAT labels. For the other types they keep their
            // layout visibility.
            if (modDeclare.SatisSekliSicak == 4) {
                btnFaturaBas.setVisibility(View.VISIBLE);
                btnIptal.setVisibility(View.VISIBLE);
                lblFaturaTutar.setVisibility(View.VISIBLE);
                lblKdvTutar.setVisibility(View.VISIBLE);
                lblKdvTutCap.setVisibility(View.VISIBLE);
                lblFatNo.setVisibility(View.VISIBLE);
                txtYeniFatNo.setVisibility(View.VISIBLE);
                btnFatNo.setVisibility(View.VISIBLE);
                btnSiparisDegistir.setVisibility(View.GONE);
                if (modDeclare.OnlineGonderimVar == 1) {
                    btnGonder.setVisibility(View.VISIBLE);
                } else {
                    btnGonder.setVisibility(View.GONE);
                }
            }

            if (modDeclare.SatisSekliSicak == 3) {
                btnFaturaBas.setVisibility(View.VISIBLE);
                btnIptal.setVisibility(View.VISIBLE);
                btnSiparisDegistir.setVisibility(View.GONE);
                lblFatNo.setVisibility(View.VISIBLE);
                txtYeniFatNo.setVisibility(View.VISIBLE);
                btnFatNo.setVisibility(View.VISIBLE);
                if (modDeclare.OnlineGonderimVar == 1) {
                    btnGonder.setVisibility(View.VISIBLE);
                } else {
                    btnGonder.setVisibility(View.GONE);
                }
                if (modDeclare.EgeTavEIrsaliyeVar == 1 && modDeclare.EgeTavBayisidir == 1){
                    btnEBelgeGor.setVisibility(View.VISIBLE);
                    btnPaylas.setVisibility(View.VISIBLE);
                }
            }

            //depo siparislerinde yazdirma ve duzenleme yapilamaz
            if (modDeclare.SatisSekliSicak == 0) {
                if (modDeclare.AltBelgeTuruKisit.equalsIgnoreCase("R")) {
                    btnFaturaBas.setVisibility(View.GONE);
                    btnSiparisDegistir.setVisibility(View.GONE);
                } else {
                    btnFaturaBas.setVisibility(View.VISIBLE);
                    if (modDeclare.SiparisDuzenlemeYapamaz == 0) {
                        btnSiparisDegistir.setVisibility(View.VISIBLE);
                    } else {
                        btnSiparisDegistir.setVisibility(View.GONE);
                    }
                }

                btnIptal.setVisibility(View.VISIBLE);
                lblFatNo.setVisibility(View.VISIBLE);
                txtYeniFatNo.setVisibility(View.VISIBLE);
                btnFatNo.setVisibility(View.VISIBLE);
                if (modDeclare.OnlineGonderimVar == 1) {
                    btnGonder.setVisibility(View.VISIBLE);
                } else {
                    btnGonder.setVisibility(View.GONE);
                }
            }


            //ok dugmesine basinca alt panel acilip kapatiliyor.
            btnbottomac.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The arrow button and a row click share the same toggle between expanded and
                    // collapsed.
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            });

            //Buldugu e-belgeyi goruntulemek acilacak.
            btnEBelgeGor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String url = "";
                        // KayitSecildi becomes true only in the list item click handler. Every
                        // action button checks it first because lblFatNo and the selected-document
                        // globals are empty until a row is picked.
                        if (!KayitSecildi) {
                            UtilBlt.MsgBox("Öncelikle görüntüleme istediğiniz belgeyi seçin.", "Uyarı", FrmFatura.this);
                        } else {
                            // No link is built and nothing is opened until the selected document
                            // has an e-document.
                            if (!EBelgeOlustumu()) {
                                UtilBlt.MsgBox("E-Belge henüz oluşmadığı için görüntüleme yapamazsınız.", "Uyarı", FrmFatura.this);
                                return;
                            }

                            //canli sistem ayari uzerinden belge linkleri ayarlaniyor.
                            if (modDeclare.EBelgeCanliSistem == 1) {

                                if (modDeclare.SatisSekliSicak == 1) {
                                    //edm e-arsiv icin

                                    if (modDeclare.EBelgeEntegratoru == 2) {
                                        url = "https://view.edmbilisim.com.tr/fatura/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/earsiv";
                                    }
                                    //uyumsoft icin
                                    if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }

                                //irsaliye
                                if (modDeclare.SatisSekliSicak == 3) {
                                    // For dispatch notes, EgeTavBayisidir == 1 forces the
                                    // integrator-2 link even when EBelgeEntegratoru is 1. A "Y" in
                                    // YorsanMusterisimi puts AnaDagiticiVergiNo in the path
                                    // instead of SistemVergiNumarasi.
                                    if (modDeclare.EBelgeEntegratoru == 2 || modDeclare.EgeTavBayisidir == 1) {
                                        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                                            url = "https://view.edmbilisim.com.tr/fatura/ViewInvoice/" + modDeclare.AnaDagiticiVergiNo + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        } else {
                                            url = "https://view.edmbilisim.com.tr/fatura/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        }

                                    } else if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }
                            } else {

                                //burasi test ortami e-belge linkleri.
                                if (modDeclare.SatisSekliSicak == 1) {
                                    //edm e-arsiv icin

                                    if (modDeclare.EBelgeEntegratoru == 2) {
                                        url = "https://test.edmbilisim.com.tr/EFaturaUI21ext/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/earsiv";
                                    }
                                    //uyumsoft icin
                                    if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal-test." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }

                                //irsaliye
                                if (modDeclare.SatisSekliSicak == 3) {
                                    if (modDeclare.EBelgeEntegratoru == 2 || modDeclare.EgeTavBayisidir == 1) {
                                        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                                            url = "https://test.edmbilisim.com.tr/EFaturaUI21ext/ViewInvoice/" + modDeclare.AnaDagiticiVergiNo + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        } else {
                                            url = "https://test.edmbilisim.com.tr/EFaturaUI21ext/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        }

                                    } else if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal-test." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }
                            }

                            // Any failure to start a viewer, including an empty url, ends in the
                            // toast below.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            });


            //secili e-belgenin linki paylasiliyor.
            btnPaylas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String url = "";

                        if (!KayitSecildi) {
                            UtilBlt.MsgBox("Öncelikle paylaşmak istediğiniz belgeyi seçin.", "Uyarı", FrmFatura.this);
                        } else {
                            // Sharing is blocked with the same rule as viewing when no e-document
                            // exists yet.
                            if (!EBelgeOlustumu()) {
                                UtilBlt.MsgBox("E-Belge henüz oluşmadığı için görüntüleme yapamazsınız.", "Uyarı", FrmFatura.this);
                                return;
                            }

                            //canli sistem ayari uzerinden belge linkleri ayarlaniyor.
                            if (modDeclare.EBelgeCanliSistem == 1) {

                                if (modDeclare.SatisSekliSicak == 1) {
                                    //edm e-arsiv icin

                                    if (modDeclare.EBelgeEntegratoru == 2) {
                                        url = "https://view.edmbilisim.com.tr/fatura/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/earsiv";
                                    }
                                    //uyumsoft icin
                                    if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }

                                //irsaliye
                                if (modDeclare.SatisSekliSicak == 3) {
                                    if (modDeclare.EBelgeEntegratoru == 2 || modDeclare.EgeTavBayisidir == 1) {

                                        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                                            url = "https://view.edmbilisim.com.tr/fatura/ViewInvoice/" + modDeclare.AnaDagiticiVergiNo + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        } else {
                                            url = "https://view.edmbilisim.com.tr/fatura/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        }

                                    } else if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }
                            } else {
                                //burasi test ortami e-belge linkleri.
                                if (modDeclare.SatisSekliSicak == 1) {
                                    //edm e-arsiv icin

                                    if (modDeclare.EBelgeEntegratoru == 2) {
                                        url = "https://test.edmbilisim.com.tr/EFaturaUI21ext/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/earsiv";
                                    }
                                    //uyumsoft icin
                                    if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal-test." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }

                                //irsaliye
                                if (modDeclare.SatisSekliSicak == 3) {
                                    if (modDeclare.EBelgeEntegratoru == 2 || modDeclare.EgeTavBayisidir == 1) {
                                        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                                            url = "https://test.edmbilisim.com.tr/EFaturaUI21ext/ViewInvoice/" + modDeclare.AnaDagiticiVergiNo + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        } else {
                                            url = "https://test.edmbilisim.com.tr/EFaturaUI21ext/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" + modDeclare.SecilenBelgeGuuid + "/" + "eirsaliye";
                                        }

                                    } else if (modDeclare.EBelgeEntegratoru == 1) {
                                        url = "http://portal-test." + "uyumsoft" + ".com.tr/Genel/Fatura/" + modDeclare.SecilenBelgeGuuid;
                                    }
                                }
                            }

                            //sadece url paylasiliyor.
                            try {
                                //paylas secenekleri aciliyor.
                                Intent iswcntorezIntent = new Intent(Intent.ACTION_SEND);

                                iswcntorezIntent.setType("text/plain");
                                iswcntorezIntent.putExtra(Intent.EXTRA_TEXT, url);

                                try {
                                    // The chooser title is left empty. Only plain text, the link
                                    // itself, is shared.
                                    startActivity(Intent.createChooser(iswcntorezIntent, ""));
                                } catch (ActivityNotFoundException ex) {
                                    // No activity being able to take the share intent is reported
                                    // with this message.
                                    Toast.makeText(FrmFatura.this, "Yüklü e-posta uygulaması bulunamadı.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.w("FileUtils", "Dosya kaydedilemedi.", e);
                            }
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            //ayrinti goruntuleme ekranini acar.
            btnAyrintiGor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (KayitSecildi == false) {
                            UtilBlt.MsgBox("Öncelikle ayrıntısını görmek istediğiniz belgeyi seçiniz.", "Uyarı", FrmFatura.this);

                        } else {
                            // Single quotes in the number are doubled so they stay inside the SQL
                            // string literal; for example, A'12 becomes A''12. Only linked records
                            // (intBaglantili = 1) match. When no row is found,
                            // EmanetIcinSecilenBelgeNo keeps whatever value it already had.
                            Cursor emanetGetir = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMaster WHERE txtBagFaturaNo = '" + lblFatNo.getText().toString().replace("'", "''") + "' AND intBaglantili = 1", FrmFatura.this);
                            if (emanetGetir.getCount() != 0) {
                                emanetGetir.moveToFirst();
                                // Column index 1 is the second column of EmanetMaster as returned
                                // by SELECT *, so changing the table's column order changes what
                                // is stored here.
                                modDeclare.EmanetIcinSecilenBelgeNo = emanetGetir.getString(1);
                            }
                            // The detail screen takes the number from lblFatNo, which the list
                            // click fills from the selected row.
                            modDeclare.FaturaAyrintiNo = lblFatNo.getText().toString();
                            // The target screen is loaded by its full class name. Renaming or
                            // moving the class fails only at run time, with the
                            // ClassNotFoundException toast.
                            Class ekran = Class.forName("com.Renvotix.MobarchSahaSatis.FrmAyrintiGor");
                            Intent ekranaGit = new Intent(getApplicationContext(), ekran);
                            startActivity(ekranaGit);
                        }
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnSiparisDegistir.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (KayitSecildi == false) {
                            UtilBlt.MsgBox("Öncelikle değiştirilecek belgeyi seçin.", "Uyarı", FrmFatura.this);
                        } else {
                            // MusterileriBul runs before the globals are switched, so it still
                            // sees the current selection and sale type. After this,
                            // SatisSekliSicak is 0 and YedekSatisSekliSicak holds 1 for the order
                            // screen. The buttons on this screen keep the layout they were given
                            // in onCreate.
                            MusterileriBul();
                            modDeclare.SiparisGonderenForm = 1;
                            modDeclare.SatisSekliSicak = 0;
                            modDeclare.YedekSatisSekliSicak = 1;
                            modDeclare.LoadIslemindenGeldi = true;
                            Class ekran = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatis");
                            Intent ekranagit = new Intent(getApplicationContext(), ekran);
                            startActivity(ekranagit);
                        }
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            //secili belge onay alindiktan sonra iptal edilir.
            btnIptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KayitSecildi == false) {
                        UtilBlt.MsgBox("Öncelikle iptal edilecek belgeyi seçin.", "Uyarı", FrmFatura.this);
                    } else {
                        try {

                            AlertDialog.Builder sor = new AlertDialog.Builder(FrmFatura.this);
                            sor.setMessage("Sayın; "
                                    + modDeclare.PlasiyerAdAna
                                    + " '"
                                    + lblFatNo.getText().toString()
                                    + "' numaralı belgeyi iptal etmek istediğinizden emin misiniz?")
                                    .setTitle("Bildirim")
                                    .setIcon(null)
                                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                // An unsent document is cancelled locally. Type 5,
                                                // or EvrakIptaliSifreliOlacak == 1, first requires a
                                                // password through SifreSor. A sent document goes to
                                                // the server check only when online sending is on
                                                // and the type is 0, 1, 3, 4 or 5. Otherwise
                                                // cancellation is refused.
                                                if (Gonderildi == false) {
                                                    if (modDeclare.SatisSekliSicak == 5 || modDeclare.EvrakIptaliSifreliOlacak == 1) {
                                                        SifreSor();
                                                    } else {
                                                        FaturaIptal();
                                                    }
                                                    dialog.cancel();
                                                } else {
                                                    //gonderilmis belge icin sunucudan kontrol ediliyor.
                                                    dialog.cancel();
                                                    // The dialog is closed before the server check
                                                    // starts.
                                                    if (modDeclare.OnlineGonderimVar == 1 && (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5)) {
                                                        SunucudanKontrolEt();
                                                    } else {
                                                        dialog.cancel();
                                                        UtilBlt.MsgBox("Evrak Gönderilmiş ! İptal Edemezsiniz !", "Uyarı", FrmFatura.this);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // onResume is called directly on "No" so the screen
                                            // refreshes as if it had been reopened.
                                            onResume();
                                            dialog.cancel();
                                        }
                                    });
                            sor.create().show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            //secili belgenin yazdirma islemi soruluyor.
            btnFaturaBas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (KayitSecildi == false) {
                            UtilBlt.MsgBox("Öncelikle yazdırmak istediğiniz belgeyi seçin.", "Uyarı", FrmFatura.this);
                        } else {
                            BasimIslemiSor();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnFatNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (KayitSecildi == false) {
                            UtilBlt.MsgBox("Öncelikle numarasını değiştirilecek belgeyi seçin.", "Uyarı", FrmFatura.this);
                        } else {
                            AlertDialog.Builder sor = new AlertDialog.Builder(FrmFatura.this);
                            sor.setMessage("Sayın; "
                                    + modDeclare.PlasiyerAdAna
                                    + " '"
                                    + lblFatNo.getText().toString()
                                    + "' numaralı belgeyi '"
                                    + txtYeniFatNo.getText().toString()
                                    + "' olarak değiştirmek istediğinizden emin misiniz?")
                                    .setTitle("Bildirim")
                                    .setIcon(null)
                                    .setPositiveButton("Değiştir", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                // Renaming is allowed only for unsent documents. The
                                                // new number is taken from txtYeniFatNo, which the
                                                // row click pre-fills with the current number.
                                                if (Gonderildi == false) {
                                                    NumaraDegistir();
                                                    dialog.cancel();
                                                } else {
                                                    dialog.cancel();
                                                    UtilBlt.MsgBox("Belge gönderilmiş, numarası değiştirilemez.", "Uyarı", FrmFatura.this);
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Cancelling the rename also calls onResume directly
                                            // to refresh the screen.
                                            onResume();
                                            dialog.cancel();
                                        }
                                    });
                            sor.create().show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The list is built before the row click listener is attached. Rows only become
            // selectable once both steps have run.
            ListeOlustur();

            lstFatura.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, final int position, long id) {
                    fatura veriYerlestir = (fatura) lstFatura.getItemAtPosition(position);
                    // Selecting a row fills every global the action buttons read: GUID, e-document
                    // number, series and number. These must all be set before any button runs.
                    KayitSecildi = true;
                    // intResmi passes through UtilBlt.Val before Integer.valueOf. For dispatch
                    // notes, a value of 1 here is required, together with getEFatura() == 1, to
                    // show the e-document buttons.
                    modDeclare.Faturairsaliye = Integer.valueOf(UtilBlt.Val(veriYerlestir.getintResmi()));
                    txtYeniFatNo.setText(veriYerlestir.getFaturaNo());
                    lblFatNo.setText(veriYerlestir.getFaturaNo());
                    txtCari.setText(veriYerlestir.getMusteriKodu());
                    // The series is kept so it can be copied into YazilacakFaturaSeri below,
                    // together with the number, for printing.
                    EvrakSeriKullanmaSiparis = veriYerlestir.getFaturaSeri();
                    modDeclare.SecilenBelgeGuuid = veriYerlestir.getEBelgeZarfId();
                    //E-Fatura numarasi
                    modDeclare.txtBelgeYazilacakEFaturaNo = veriYerlestir.getEBelgeNo();
                    MusterileriBul();
                    modDeclare.YazilacakFaturaSeri = EvrakSeriKullanmaSiparis;
                    modDeclare.YazilacakFaturaNo = veriYerlestir.getFaturaNo();

                    //irsaliye e-belge ise goruntuleme ve paylasma dugmeleri aciliyor.
                    if (modDeclare.SatisSekliSicak == 3) {

                        if (veriYerlestir.getEFatura() == 1 && modDeclare.Faturairsaliye == 1) {
                            btnEBelgeGor.setVisibility(View.VISIBLE);
                            btnPaylas.setVisibility(View.VISIBLE);
                        } else {
                            btnEBelgeGor.setVisibility(View.GONE);
                            btnPaylas.setVisibility(View.GONE);
                        }
                    }


                    // The status text is compared ignoring case. Only "Gönderilemedi" and
                    // "Gönderilemez" count as unsent. Any other value, including an empty one,
                    // marks the document as sent, which blocks renaming and sends cancellation to
                    // the server check.
                    if (veriYerlestir.getGonderildi().equalsIgnoreCase("Gönderilemedi") || veriYerlestir.getGonderildi().equalsIgnoreCase("Gönderilemez")) {
                        Gonderildi = false;
                    } else {
                        Gonderildi = true;
                    }

                    // The sheet toggles on every row click. Picking another row while the sheet is
                    // expanded collapses it, even though the selection has changed.
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                }
            });


            //Faturayı göndermeden önce sorulacaklar bölümüdür.
            btnGonder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KayitSecildi == false) {
                        UtilBlt.MsgBox("Öncelikle gönderilecek belgeyi seçiniz.", "Uyarı", FrmFatura.this);
                    } else {
                        FaturaGondermeSor();
                    }
                }
            });


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Fatura Listeleme Ekranı Hazırlanırken Hata : ", Toast.LENGTH_SHORT).show();
        }

        // The keyboard stays hidden on entry even though txtYeniFatNo is an input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //plasiyer veri gonderdiyse iptal kapatiliyor.
        if (modDeclare.PlasiyerVeriGonderdi == 1) {
            btnIptal.setEnabled(false);
        }
        txtYeniFatNo.clearFocus();
    }

}
