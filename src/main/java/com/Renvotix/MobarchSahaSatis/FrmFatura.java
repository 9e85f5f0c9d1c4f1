/*
 * Lists the documents stored in the device's SQLite tables for the sale type held in the shared
 * modDeclare.SatisSekliSicak, and runs actions on the row the user picks. The screen titles show
 * what each type lists: invoices, dispatch notes, orders, warehouse transfers, or purchase and
 * return documents. A row click copies the document number, customer code, series and e-document
 * ids into lblFatNo, txtCari and shared modDeclare fields, and each document button reads that
 * state and refuses to act until KayitSecildi is true. Cancelling archives the rows to _Iptal
 * tables and reverses stock, balance, visit and ledger effects; a document already sent is first
 * checked against the remote server. Sending tests server reachability on a background thread and
 * sends from the progress dialog's dismiss listener, while printing picks a design and printer
 * from shared settings and opens a print screen chosen by the Dizayn table's BixilonBas column.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// Fatura, irsaliye ve siparis belgelerinin listelendigi ekran.
/**
 * The screen's shared sale-type state is reset on resume and on back press.
 *
 * Starts the print form for the current document after checking its e-document state. It also
 * undoes the stock, balance and visit effects of the invoice shown in lblFatNo.
 */
public class FrmFatura extends AppCompatActivity {

    Button btnBilgiGonder;


    CardView btnGonder;
    CardView btnPaylas;
    CardView btnbottomac;

    CardView btnIptal;
    CardView btnFaturaBas;
    CardView btnEBelgeGor;
    CardView btnAyrintiGor;
    CardView btnSiparisDegistir;
    CardView btnFatNo;

    TextView lblFaturaTutar;
    TextView lblFatTutCap;
    TextView lblKdvTutar;
    TextView lblKdvTutCap;
    TextView lblFatNo;

    TextInputEditText txtYeniFatNo;

    private UsbManager mUsbManager;
    Iterator<UsbDevice> mDeviceIterator;

    HashMap<String, UsbDevice> mDeviceList;


    Cursor tbBilgiGonder;

    BottomSheetBehavior sheetBehavior;
    LinearLayout fatura_sheet;

    /**
     * Result of the reachability test that runs on the background thread in uzakYakinSor: 0 when
     * the local or the remote server answered, 1 when neither did. The progress dialog's dismiss
     * listener reads it on the main thread to decide whether anything is sent at all.
     */
    int IslemYapma = 0;
    String usbDevice = "";

    ProgressDialog progressDialog;

    /**
     * True when the selected document counts as already sent. The row click sets it from the row's
     * status text after MusterileriBul has set it from the header row, so the status text decides.
     * It blocks renumbering and resending, and it sends cancel requests through SunucudanKontrolEt
     * instead of cancelling locally.
     */
    boolean Gonderildi;
    String strSql;
    String strsql5;
    String ConnectionStringKullanilacak;
    String Saat;
    long KayitSayisi;
    String DigerYazici;
    String FaturaYazicisi;

    /**
     * Series of the selected row. It is passed to UtilBlt.OnlineGonderimYap together with the
     * number in lblFatNo, copied to modDeclare.YazilacakFaturaSeri for printing, and shown in the
     * notification text built by BildirimGoster.
     */
    String EvrakSeriKullanmaSiparis = "";

    double PromosyonSatisFiyati;
    double DblNakitMiktarTah;
    double DblKrediMiktarTah;
    double DblCekMiktarTah;
    double DblSenetMiktarTah;

    double DblTutarMasraf;

    long LngSaticiKod;
    long KendiKarti;
    String KartBankaKod;

    String YazilacakSaat;

    int SiparisMasSayisi = 0;
    int SiparisDetSayisi = 0;
    int StokIadeSayisi;
    int Adet;
    double SatisMiktar;

    String txtAciklama;
    /**
     * Set only by a row click and cleared after a successful cancel. While it is false, every
     * document button shows a "select first" message instead of acting, so the shared fields
     * filled by the click are never read stale by those handlers.
     */
    boolean KayitSecildi;

    String txtMakbuzSeri;

    String txtTarih;
    String txtVadeTarih;

    String txtTarihMasraf;
    String txtSaatMasraf;


    String txtTarihTah;
    String txtSaatTah;
    int MasrafAdeti;
    String txtMusteriUnvanZiy;

    String txtMusteriKodZiy;
    String txtZiyaretSebebi;
    String DtZiyaretSaati;

    int SatirSayacYazilacak = 0;
    String txtMusteriUnvanTah;

    String txtMusteriKodTah;
    String YazilacakTarih;

    /**
     * Sale type in force when this screen was created. The order-edit button overwrites
     * modDeclare.SatisSekliSicak with 0 before opening FrmSatis, so onResume writes this value
     * back before the list is rebuilt; without it the list would be read from the order tables on
     * return.
     */
    int AslindaBuEkraniCagiranSatisSekliSicak;
    boolean CagrilanMetodCevap;
    int CekAsilCiro;
    String CekHesapNo;
    String CekSube;
    String txtCekNo;
    String  txtBankaAd;
    String BankaAdiCombo;
    String txtMakbuzNo;
    String txtKasaKod;
    String txtKartNo;
    String txtKartBankaAd;

    String SenetVadeTarihi;
    int SenetAsilCiro;

    TextView txtCari;
    String OncekiEvrakNoKontrol = "";

    String strsql3 = "";

    String evrakNoKontrol;
    int iptal;

    String strsql2 = "";
    int PromosyonKdv;
    int ProTipi;
    int FaturaSekli;
    long LngPlsKodTah;

    ListView lstFatura;

    AppCompatTextView lblBaslik;

    String strSatisSekli;

    int intResmi = 0;
    long txtFaturaNo = 0L;
    /**
     * Design name chosen by BasimIslemiSor or BasimIslemiSorGr. The print dialog callbacks run
     * later and read it to look up BixilonBas in the Dizayn table, so it has to be set before
     * those dialogs are shown.
     */
    String BasilacakDizaynKodu = "";

    /**
     * Official e-dispatch number read from irsaliyeMasterCihaz by EIrsaliyeOlusturmaKontroluYap
     * and handed to modDeclare.EFaturaNo for the print screen; empty when no master row matches.
     */
    String EBelgeResmiNo = "";
    /**
     * Holds the document GUID read from the master row's EBelgeGuid column, not a number.
     * EBelgeOlustumu and the two print-check methods fill it, and the print paths copy it into
     * modDeclare.GUUID.
     */
    String TaslakEBelgeNo = "";
    /**
     * Counts "Yeniden Dene" presses in EArvisOlusturmaKontroluYap. While it is below 5 the
     * not-yet-created dialog offers only retry and cancel; from 5 on it also offers draft
     * printing.
     */
    int EFaturaYenidenDenemeSayac = 0;

    long LngGirdiDepoNoMasraf;


    int Vadeler;


    @Override
    protected void onResume() {
        super.onResume();

        // Restore the sale type of the screen that opened this one
        modDeclare.SatisSekliSicak=AslindaBuEkraniCagiranSatisSekliSicak;
        // Runs on every return to this screen, so after FrmSatis, FrmAyrintiGor or a print screen
        // the list is read again from the tables. On first start the list is built twice, once at
        // the end of onCreate and once here, since onResume follows onCreate. The "Hayır" and
        // "İptal" dialog buttons call onResume directly to get the same restore and refresh.
        ListeOlustur();
    }


    @Override
    public void onBackPressed(){
        // Back leaves without writing AslindaBuEkraniCagiranSatisSekliSicak back; the shared sale
        // type is handed to UtilBlt.SatisSekliOku instead. finishFromChild's default Activity
        // behaviour is to call finish(), and super.onBackPressed is not called.
        UtilBlt.SatisSekliOku(getApplicationContext());
        finishFromChild(getParent());
    }


    private UsbDevice mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmfatura);

        try {
            // Starts with no row selected, so each document button asks for a selection until the
            // list's click handler has filled lblFatNo, txtCari and the shared fields.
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
            // The field names and view ids are paired as written: lblFaturaTutar holds
            // frmFatura_lblKdvtutar and lblKdvTutar holds frmFatura_lblFatTutar. ListeOlustur
            // writes its grand total and pre-VAT total through these fields, so the views that
            // show them follow this pairing.
            lblFatTutCap = findViewById(R.id.frmFatura_lblkdvTutCap);
            lblKdvTutCap = findViewById(R.id.frmFatura_lblFatTutCap);
            lblFaturaTutar = findViewById(R.id.frmFatura_lblKdvtutar);
            lblKdvTutar = findViewById(R.id.frmFatura_lblFatTutar);
            lstFatura = findViewById(R.id.frmFatura_lstGrid);
            txtCari = findViewById(R.id.frmfatura_lblcari);
            LinearLayout bottomSheet = findViewById(R.id.fatura_sheet);
            // View.findViewById also matches the view itself, so fatura_sheet is the same
            // LinearLayout as bottomSheet. BottomSheetBehavior.from throws when the view has no
            // bottom-sheet behaviour in a CoordinatorLayout, and that would end in the catch at
            // the end of onCreate.
            fatura_sheet = bottomSheet.findViewById(R.id.fatura_sheet);
            sheetBehavior = BottomSheetBehavior.from(fatura_sheet);
            txtYeniFatNo = findViewById(R.id.frmFatura_edtFaturaNo);
            btnbottomac = findViewById(R.id.frmfatura_btnbottom);

            lblBaslik = findViewById(R.id.frmfatura_lblBaslik);

            // Titles depend on the sale type and modDeclare.AltBelgeTuruKisit, the same value
            // ListeOlustur uses to filter BelgeTuru. Example: type 5 with "F" shows "Alış
            // Faturaları". A combination not listed, such as type 1 with "V", keeps the layout's
            // own title; type 4 gets its title whatever the subtype is.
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
            // Captured after the titles are set and before any button can change
            // modDeclare.SatisSekliSicak; onResume restores the shared value from it.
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
                // Each sale-type block shows the send button only when
                // modDeclare.OnlineGonderimVar is 1. ListeOlustur follows the same setting and
                // labels every row "Gönderilemez" when it is off.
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

            // Type 4 is the only block that also makes the total and VAT labels and the caption
            // visible.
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
                // Subtype "R" hides both print and edit. Other order subtypes always get print,
                // and get edit only when SiparisDuzenlemeYapamaz is 0.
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
                    // Any state other than expanded, including collapsed, hidden or settling,
                    // moves to expanded. The row click uses the same toggle.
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
                        // url stays empty when no branch below matches, for example an integrator
                        // code other than 1 or 2, or a sale type other than 1 or 3. It is still
                        // passed to the ACTION_VIEW intent, and any exception from startActivity
                        // lands in the toast below.
                        String url = "";
                        if (!KayitSecildi) {
                            UtilBlt.MsgBox("Öncelikle görüntüleme istediğiniz belgeyi seçin.", "Uyarı", FrmFatura.this);
                        } else {
                            // EBelgeOlustumu passes the selected document to
                            // UtilBlt.Faturaislenmismi or UtilBlt.Irsaliyeislenmismi and accepts
                            // only a result of 1. It also stores the GUID in TaslakEBelgeNo as a
                            // side effect.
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
                                    // The first condition wins over integrator code 1 because of
                                    // the else-if. A type 3 document with integrator 1 and
                                    // EgeTavBayisidir set therefore gets the first link shape.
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

                            // SecilenBelgeGuuid was copied from the selected row's EBelgeZarfId by
                            // the list click handler. ListeOlustur fills that id only for types 1
                            // and 3 and stores an empty string for the others.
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
                // The link rules here repeat those of the view button above line for line. A
                // change to one set of hosts or paths has to be made in both handlers.
                @Override
                public void onClick(View v) {
                    try {
                        String url = "";

                        if (!KayitSecildi) {
                            UtilBlt.MsgBox("Öncelikle paylaşmak istediğiniz belgeyi seçin.", "Uyarı", FrmFatura.this);
                        } else {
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
                                Intent paylasIntent = new Intent(Intent.ACTION_SEND);

                                // Only the link is shared, as plain text through the system
                                // chooser with an empty title. When no app can receive it, the
                                // ActivityNotFoundException ends in the toast below.
                                paylasIntent.setType("text/plain");
                                paylasIntent.putExtra(Intent.EXTRA_TEXT, url);

                                try {
                                    startActivity(Intent.createChooser(paylasIntent, ""));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(FrmFatura.this, "Yüklü e-posta uygulaması bulunamadı.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Errors while building or starting the share intent are only
                                // written to the log under this tag and message, so the user sees
                                // nothing for them.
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
                            // An EmanetMaster row linked to the selected number with intBaglantili
                            // = 1 stores its column 1 value in modDeclare.EmanetIcinSecilenBelgeNo
                            // for the detail screen. When no linked row exists, that shared field
                            // keeps whatever an earlier selection left in it. Quotes in the number
                            // are doubled before it goes into the SQL text.
                            Cursor emanetGetir = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMaster WHERE txtBagFaturaNo = '" + lblFatNo.getText().toString().replace("'", "''") + "' AND intBaglantili = 1", FrmFatura.this);
                            if (emanetGetir.getCount() != 0) {
                                emanetGetir.moveToFirst();
                                modDeclare.EmanetIcinSecilenBelgeNo = emanetGetir.getString(1);
                            }
                            // FrmAyrintiGor receives the document number only through the shared
                            // modDeclare.FaturaAyrintiNo, not as an intent extra. Only
                            // ClassNotFoundException is caught by this handler.
                            modDeclare.FaturaAyrintiNo = lblFatNo.getText().toString();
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
                            // MusterileriBul reloads the customer and header fields into
                            // modDeclare before FrmSatis starts. Setting SatisSekliSicak to 0 here
                            // is what onResume undoes when the user comes back to this screen.
                            // LoadIslemindenGeldi and YedekSatisSekliSicak are set for the opened
                            // screen.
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
                                                // Unsent documents are cancelled locally here. Type
                                                // 5, or the EvrakIptaliSifreliOlacak setting, first
                                                // requires the time-based code from SifreSor. Sent
                                                // documents go to SunucudanKontrolEt when online
                                                // sending is on and the type is 0, 1, 3, 4 or 5;
                                                // otherwise they are refused with a message.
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
                                            // Calling onResume directly reruns the sale-type
                                            // restore and rebuilds the list. KayitSecildi,
                                            // lblFatNo and txtCari keep the current selection.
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
                            // Printing needs only a selection. BasimIslemiSor then builds the
                            // design and printer choice from the shared fields filled by the row
                            // click and by MusterileriBul.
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
                                                // Only a document not yet sent can be renumbered.
                                                // NumaraDegistir does its own empty, same-number and
                                                // duplicate checks before it changes any table.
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
            // The list is built before the row listener is attached; onResume builds it again
            // right after onCreate returns.
            ListeOlustur();

            lstFatura.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, final int position, long id) {
                    // Each list item is a fatura object built by ListeOlustur, so the getters
                    // return what that method stored. For example, the customer code is already
                    // replaced by the main account code when one exists.
                    fatura veriYerlestir = (fatura) lstFatura.getItemAtPosition(position);
                    KayitSecildi = true;
                    // intResmi was stored as a string and is parsed back through UtilBlt.Val and
                    // Integer.valueOf. This row value replaces the Faturairsaliye left by the
                    // listing loop, which held the last listed row's value.
                    modDeclare.Faturairsaliye = Integer.valueOf(UtilBlt.Val(veriYerlestir.getintResmi()));
                    txtYeniFatNo.setText(veriYerlestir.getFaturaNo());
                    lblFatNo.setText(veriYerlestir.getFaturaNo());
                    txtCari.setText(veriYerlestir.getMusteriKodu());
                    EvrakSeriKullanmaSiparis = veriYerlestir.getFaturaSeri();
                    modDeclare.SecilenBelgeGuuid = veriYerlestir.getEBelgeZarfId();
                    //E-Fatura numarasi
                    modDeclare.txtBelgeYazilacakEFaturaNo = veriYerlestir.getEBelgeNo();
                    // MusterileriBul reads txtCari and lblFatNo, so it must run after both are set
                    // above. It also sets Gonderildi from the header row, but the status-text
                    // check below runs later and decides the final value.
                    MusterileriBul();
                    modDeclare.YazilacakFaturaSeri = EvrakSeriKullanmaSiparis;
                    modDeclare.YazilacakFaturaNo = veriYerlestir.getFaturaNo();

                    //irsaliye e-belge ise goruntuleme ve paylasma dugmeleri aciliyor.
                    if (modDeclare.SatisSekliSicak == 3) {

                        // For dispatch notes the view and share buttons follow the row. They are
                        // shown only when the row's EFatura value is 1 and its intResmi is 1, and
                        // hidden otherwise.
                        if (veriYerlestir.getEFatura() == 1 && modDeclare.Faturairsaliye == 1) {
                            btnEBelgeGor.setVisibility(View.VISIBLE);
                            btnPaylas.setVisibility(View.VISIBLE);
                        } else {
                            btnEBelgeGor.setVisibility(View.GONE);
                            btnPaylas.setVisibility(View.GONE);
                        }
                    }


                    // Maps the status text ListeOlustur wrote back to a flag. "Gönderilemedi" and
                    // "Gönderilemez" mean not sent; "Gönderildi" or any other text counts as sent.
                    // The comparison ignores case.
                    if (veriYerlestir.getGonderildi().equalsIgnoreCase("Gönderilemedi") || veriYerlestir.getGonderildi().equalsIgnoreCase("Gönderilemez")) {
                        Gonderildi = false;
                    } else {
                        Gonderildi = true;
                    }

                    // A click also toggles the bottom sheet. Clicking a second row while the sheet
                    // is open therefore collapses it, even though the selection changes.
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
            // Any failure while finding views or wiring listeners ends here with a toast that does
            // not include the exception text. The code after this block still runs.
            Toast.makeText(getApplicationContext(), "Fatura Listeleme Ekranı Hazırlanırken Hata : ", Toast.LENGTH_SHORT).show();
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //plasiyer veri gonderdiyse iptal kapatiliyor.
        if (modDeclare.PlasiyerVeriGonderdi == 1) {
            btnIptal.setEnabled(false);
        }
        // Focus is cleared from the new-number field so that the hidden-keyboard mode set above is
        // not undone by the field taking focus.
        txtYeniFatNo.clearFocus();
    }

    /**
     * Decides whether a sent document may be cancelled by asking the remote server, always through
     * modDeclare.ConnectionStringUzak. Stage one reads the local GUID and looks for it in the
     * remote master table; a hit refuses the cancel as not yet processed. Stage two looks in the
     * matching Yedek table; no hit refuses the cancel for lack of a log. Stage three looks for the
     * GUID by ZARFID in tSiparis or tFatura; a hit refuses the cancel because the central record
     * still exists, and no hit runs SifreSor or FaturaIptal. Any exception shows the connection
     * message.
     */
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

            // dr stays null when SatisSekliSicak is none of the five handled values, and the
            // exception from getCount then lands in the catch with the connection message.
            // EBelgeGuid stays empty when no local row matches and is used as it is in the remote
            // queries.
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

            // Only presence matters: any row sets AcikSayi to 1, so KayitVarmi is true when the
            // remote master table still holds the GUID.
            while (dr2.next()) {
                AcikSayi = 1;
            }
            KayitVarmi = (AcikSayi == 1);

            // A document still in the master table has not been processed yet
            if (!KayitVarmi) {
                // The counter is inverted for this stage: it starts at 1 and any Yedek row resets
                // it to 0. KayitVarmi therefore ends true exactly when the Yedek table holds the
                // GUID.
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
                    // Orders are checked in tSiparis and the other types in tFatura, by ZARFID.
                    // Both queries read WITH(NOLOCK), so rows that are being written at the same
                    // moment are also seen.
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
                        // The password requirement on this path depends only on
                        // EvrakIptaliSifreliOlacak. Unlike the unsent path in the cancel button,
                        // type 5 alone does not bring up SifreSor here.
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

    /**
     * Shows the password dialog that guards cancellation. Four challenge codes built from the
     * clock are displayed, and three answers are typed into the Merkez fields. FaturaIptal runs
     * only when all three equal values computed from the clock when the dialog was built. All
     * these values are fixed when the dialog is built, so they do not change while it stays open.
     */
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

            // Ekran4 adds the sale type plus 11 to the current second; at second 30 for type 5 it
            // shows 46.
            final String Ekran4 = String.valueOf(Integer.valueOf(UtilBlt.Now("ss")) + (modDeclare.SatisSekliSicak + 11));
            // Expected answers use their own offsets and factors. For example, at second 30
            // AlinanSaniye is (30 + 75) * 5 = 525; the minute and hour answers follow the same
            // pattern.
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

                    // An empty field is rejected with a message before parsing; the three fields
                    // are then parsed with Integer.valueOf.
                    if (mer1.equalsIgnoreCase("") || mer2.equalsIgnoreCase("") || mer3.equalsIgnoreCase("")) {
                        UtilBlt.MsgBox("Şifre alanları boş geçilemez.", "Uyarı", FrmFatura.this);
                        return;
                    }

                    int Mer1Rakam = Integer.valueOf(mer1),
                            Mer2Rakam = Integer.valueOf(mer2),
                            Mer3Rakam = Integer.valueOf(mer3);

                    // On a match FaturaIptal runs before the dialog closes. On a mismatch the
                    // dialog stays open with the same codes, so the user can try again.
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

    /**
     * Refuses a document already marked sent, then asks for confirmation. A "Evet" answer hands
     * off to uzakYakinSor, whose int argument is not read in its body.
     */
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

        // The progress dialog cannot be cancelled by the user. It closes only when the background
        // thread calls dismiss, and that dismissal triggers the send in the listener below.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        new Thread() {
            public void run() {
                // The local server address is tried first, and the remote one only if the local
                // one fails. The result goes into modDeclare.uzakBaglanilacak for the connection
                // choice and into IslemYapma; both are written on this thread and read in the
                // dismiss listener.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmFatura.this)) {
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                } else if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmFatura.this)) {
                    modDeclare.uzakBaglanilacak = true;
                    IslemYapma = 0;
                } else {
                    IslemYapma = 1;
                }
                // Dialog.dismiss can be called from this worker thread. The dismiss listener then
                // runs on the main thread, where the toast-free message boxes and list refresh
                // below take place.
                progressDialog.dismiss();
            }
        }.start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // IslemYapma 1 means neither server answered. Nothing is sent and no local flag
                // changes.
                if (IslemYapma == 1) {
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmFatura.this);
                    return;
                } else {
                    String ConD;
                    boolean OnlineGonderildimi = false;

                    // The connection string follows the reachability result: the remote string
                    // when only the remote address answered, the local one otherwise.
                    if (modDeclare.uzakBaglanilacak) {
                        //uzaktan
                        ConD = modDeclare.ConnectionStringUzak;
                    } else {
                        //yakın
                        ConD = modDeclare.ConnectionString;
                    }

                    // Sends the selected document by sale type, number and series over the chosen
                    // connection string. The boolean result alone decides which branch runs next.
                    OnlineGonderildimi = UtilBlt.OnlineGonderimYap(modDeclare.SatisSekliSicak, lblFatNo.getText().toString(), EvrakSeriKullanmaSiparis, getApplicationContext(), ConD);

                    if (OnlineGonderildimi) {

                        // On success the local master row of the current sale type gets Gonderildi
                        // = 1. ListeOlustur turns that into the "Gönderildi" status when it
                        // rebuilds the list at the end of this branch. Example: type 1 updates
                        // SatisMasterCihaz by txtFaturaNo, and type 0 updates SiparisMasterCihaz
                        // by txtSiparisNo.
                        if (modDeclare.SatisSekliSicak == 1) {
                            strsql3 = "UPDATE SatisMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + sqlMetin(lblFatNo.getText().toString()) + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 0) {
                            strsql3 = "UPDATE SiparisMasterCihaz Set Gonderildi = 1 WHERE txtSiparisNo = '" + sqlMetin(lblFatNo.getText().toString()) + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 3) {
                            strsql3 = "UPDATE irsaliyeMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + sqlMetin(lblFatNo.getText().toString()) + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 4) {
                            strsql3 = "UPDATE DepoMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + sqlMetin(lblFatNo.getText().toString()) + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        if (modDeclare.SatisSekliSicak == 5) {
                            strsql3 = "UPDATE AlisMasterCihaz Set Gonderildi = 1 WHERE txtFaturaNo = '" + sqlMetin(lblFatNo.getText().toString()) + "'";
                            UtilBlt.executeQueryLocal(strsql3, getApplicationContext());
                        }
                        BildirimGoster(1);

                        UtilBlt.MsgBox(lblFatNo.getText().toString() + " Numaralı Evrak Aktarılmıştır  !", "Uyarı", FrmFatura.this);

                        ListeOlustur();
                    } else {

                        // On failure the local row stays unsent and the list is not rebuilt, so
                        // the user can try again at once.
                        UtilBlt.MsgBox(lblFatNo.getText().toString() + " Numaralı Evrak Aktarılamadı  !", "Uyarı", FrmFatura.this);

                        BildirimGoster(0);
                    }
                }
            }
        });

    }

    /**
     * Renumbers the selected unsent document inside the device database. It checks the new number
     * and looks for a duplicate in the master table of the current sale type. It then rewrites the
     * number in the master and detail tables and in the linked rows that carry it. A return after
     * a failed check leaves the method before ListeOlustur, so the list is rebuilt only after
     * success or after an exception.
     */
    private void NumaraDegistir() {
        try {


            String yeniNoSorgusu = "";


            // Empty input is rejected; input made only of spaces is not treated as empty by this
            // check.
            if (txtYeniFatNo.getText().toString().equalsIgnoreCase("")) {

                UtilBlt.MsgBox("Belge numarası boş geçilemez.", "Uyarı", FrmFatura.this);
                return;
            }

            // The comparison ignores case, so changing "a100" to "A100" is refused as the same
            // number.
            if (txtYeniFatNo.getText().toString().equalsIgnoreCase(lblFatNo.getText().toString())) {
                UtilBlt.MsgBox("Yeni belge numarası ile eski numara aynı, lütfen kontrol ediniz.", "Uyarı", FrmFatura.this);
                return;
            }

            // Tek tırnaklar SQL için kaçışlanıyor
            String yeniNo = txtYeniFatNo.getText().toString().replace("'", "''");

            if (modDeclare.SatisSekliSicak == 1) {
                // Both sides are trimmed, so a stored " 125 " counts as a duplicate of "125".
                yeniNoSorgusu = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }

            if (modDeclare.SatisSekliSicak == 3) {
                yeniNoSorgusu = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }
            if (modDeclare.SatisSekliSicak == 0) {
                yeniNoSorgusu = "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + yeniNo.trim() + "'";
            }

            if (modDeclare.SatisSekliSicak == 4) {
                yeniNoSorgusu = "Select * From DepoMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }

            if (modDeclare.SatisSekliSicak == 5) {
                yeniNoSorgusu = "Select * From AlisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }

            Cursor rs2 = UtilBlt.readSqliteTableReturnCursor(yeniNoSorgusu, getApplicationContext());

            // Any matching row blocks the change. The check covers only the one table of the
            // current type, so an order and an invoice can hold the same number.
            if (rs2.getCount() > 0) {
                UtilBlt.MsgBox("Bu belge numarası daha önce kullanılmış, başka bir numara deneyiniz.", "Uyarı", FrmFatura.this);
                return;
            }

            String eskino = lblFatNo.getText().toString().replace("'", "''");

            // Invoices update their master and detail rows, EmanetMaster rows linked with
            // intBaglantili = 1, and visit rows with reason SATIS. Dispatch notes do the same with
            // IRSALIYE or TASIMA visits, orders with SIPARIS, and type 5 with IADE ALIS. Type 4
            // updates only its master and detail rows.
            if (modDeclare.SatisSekliSicak == 1) {
                UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET txtFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtFaturaNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE SatisDetayCihaz SET txtFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtFaturaNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE EmanetMaster SET txtBagFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtBagFaturaNo)) = '" + eskino.trim() + "' AND intBaglantili = 1", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND txtZiyaretSebebi = 'SATIS'", getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 3) {
                UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE EmanetMaster SET txtBagFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtBagFaturaNo)) = '" + eskino.trim() + "' AND intBaglantili = 1", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE irsaliyeDetayCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND (txtZiyaretSebebi = 'IRSALIYE' OR txtZiyaretSebebi = 'TASIMA')", getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 0) {
                UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz SET txtSiparisNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtSiparisNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE SiparisDetayCihaz SET txtSiparisNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtSiparisNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 5) {
                UtilBlt.executeQueryLocal("UPDATE AlisMasterCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE AlisDetayCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND txtZiyaretSebebi = 'IADE ALIS'", getApplicationContext());
            }


            if (modDeclare.SatisSekliSicak == 4) {
                UtilBlt.executeQueryLocal("UPDATE DepoMasterCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE DepoDetayCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
            }


            UtilBlt.MsgBox("Belge numarası değiştirildi!", "Uyarı", FrmFatura.this);

            // The label takes the new number as typed, untrimmed; the following ListeOlustur shows
            // the stored value in the list.
            lblFatNo.setText(txtYeniFatNo.getText().toString());


        } catch (Exception ex) {
            UtilBlt.MsgBox("Hata Oluştu :  "
                    + ex.getMessage().toString(), "Hata Oluştu !", FrmFatura.this);
        }

        ListeOlustur();
    }

    /**
     * Rebuilds the list adapter and the two total labels from the master table of the current sale
     * type. Each row's columns are read by position or by name and turned into a fatura item with
     * status text, delivery text, customer code, package counts and e-document ids. The same rows
     * are summed into the totals. Any exception shows a long toast and leaves the previous adapter
     * in place.
     */
    private void ListeOlustur() {
        try {

            //Belgeleri listeliyoruz
            ArrayList<fatura> data = new ArrayList<>();
            String whereilave = "";
            // When the screen was opened from a customer, rows are limited to
            // modDeclare.txtMusteriKod, inserted as written without trimming or quote doubling.
            // Type 4 ignores this filter and the BelgeTuru filter, because its query reads every
            // DepoMasterCihaz row.
            if (modDeclare.BelgeMusteridenCagirildi == true) {
                whereilave = "AND txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
            }
            String tumfaturalar = "";
            if (modDeclare.SatisSekliSicak == 1) {
                tumfaturalar = "Select txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, intResmi, txtAnaCariUnvan, Gonderildi,txtAnaCariKod,EBelgeGuid,EBelgeNo From SatisMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }
            if (modDeclare.SatisSekliSicak == 5) {
                tumfaturalar = "Select txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, intResmi, txtAnaCariUnvan,Gonderildi,txtAnaCariKod,AlisFaturasimi From AlisMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }
            if (modDeclare.SatisSekliSicak == 4) {
                tumfaturalar = "Select * From DepoMasterCihaz";
            }
            if (modDeclare.SatisSekliSicak == 3) {
                tumfaturalar = "Select txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, intResmi, txtFirmaKod,Gonderildi,txtFirmaUnvan,txtFirmaKod,EBelgeGuid,EBelgeResmiNo From irsaliyeMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }
            if (modDeclare.SatisSekliSicak == 0) {
                tumfaturalar = "Select txtSiparisSeri, txtSiparisNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, Gonderildi,txtAnaCariUnvan,txtAnaCariKod,intResmi From SiparisMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }

            Cursor sql1 = UtilBlt.readSqliteTableReturnCursor(tumfaturalar, getApplicationContext());

            // dToplam sums the row totals and dKdvToplam sums total minus VAT. Example: rows with
            // total 118 and VAT 18, and total 59 and VAT 9, give 177 and 150.
            double dToplam = 0, dKdvToplam = 0;
            int islenmis = 0;

            String txtSerino = "";


            while (sql1.moveToNext()) {
                String musteriunvan = "", dagitici = "";
                String musteriKodu = "", txtFaturaNo = "";
                double tutar = 0, kdv = 0, kdvsiz = 0;
                String durum = "";

                // For these types the first six columns share one order: series, number, customer
                // code, customer name, VAT total and grand total. For type 4 that order comes from
                // the column order of DepoMasterCihaz itself, since its query selects every
                // column.
                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
                    txtSerino = sql1.getString(0);
                    txtFaturaNo = sql1.getString(1);
                    musteriKodu = sql1.getString(2);
                    musteriunvan = sql1.getString(3);
                    tutar = sql1.getDouble(5);
                    kdv = sql1.getDouble(4);
                    kdvsiz = tutar - kdv;
                    dToplam = dToplam + tutar;
                    dKdvToplam = dKdvToplam + kdvsiz;

                    if (modDeclare.SatisSekliSicak == 4) {
                        // Type 4 reads the depot codes, the depot action and the sent flag from
                        // positions 26 to 29 of DepoMasterCihaz. These positions depend on the
                        // table's column order, and the shared depot fields end up holding the
                        // last row's values.
                        modDeclare.intGirisDepoKod = sql1.getInt(26);
                        modDeclare.intCikisDepoKod = sql1.getInt(27);
                        modDeclare.Depoislemi = sql1.getInt(28);
                        islenmis = 0;
                        if (!sql1.isNull(29)) {
                            islenmis = sql1.getInt(29);
                        } else {
                            islenmis = 0;
                        }

                    } else {
                        // modDeclare.Faturairsaliye is written for each row, so after the loop it
                        // holds the last row's value; the row click sets it again for the selected
                        // row. A null intResmi counts as 0.
                        if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 5) {
                            if (!sql1.isNull(6)) {
                                modDeclare.Faturairsaliye = sql1.getInt(6);
                            } else {
                                modDeclare.Faturairsaliye = 0;
                            }

                        }
                    }

                    // Position 7 is txtAnaCariUnvan in both queries. For these types the value is
                    // read again by name further down and replaced, so this read does not reach
                    // the list item.
                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 5) {
                        if (modDeclare.BagliCariVar == 1) {
                            dagitici = sql1.getString(7);
                        }
                    }

                    // For invoices the sent flag at position 8 is read only when online sending is
                    // on. Otherwise the status below becomes "Gönderilemez" without looking at it.
                    if (modDeclare.SatisSekliSicak == 1) {
                        if (modDeclare.OnlineGonderimVar == 1) {
                            if (!sql1.isNull(8)) {
                                islenmis = sql1.getInt(8);
                            } else {
                                islenmis = 0;
                            }

                        }
                    }
                }

                //siparis
                if (modDeclare.SatisSekliSicak == 0) {
                    txtSerino = sql1.getString(0);
                    txtFaturaNo = sql1.getString(1);
                    musteriKodu = sql1.getString(2);
                    musteriunvan = sql1.getString(3);
                    tutar = sql1.getDouble(5);
                    kdv = sql1.getDouble(4);
                    kdvsiz = tutar - kdv;
                    dToplam = dToplam + tutar;
                    dKdvToplam = dKdvToplam + kdvsiz;
                    // Orders read intResmi by name because its position differs from the invoice
                    // query; their sent flag is at position 6.
                    modDeclare.Faturairsaliye = sql1.getInt(sql1.getColumnIndex("intResmi"));
                    if (modDeclare.OnlineGonderimVar == 1) {
                        if (!sql1.isNull(6)) {
                            islenmis = sql1.getInt(6);
                        } else {
                            islenmis = 0;
                        }
                    }
                }

                if (modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 3) {
                    // Types 5 and 3 read Gonderildi by name, whatever the online setting is.
                    islenmis = sql1.getInt(sql1.getColumnIndex("Gonderildi"));
                }

                // Example: with online sending on, islenmis 1 gives "Gönderildi" and 0 gives
                // "Gönderilemedi"; with it off every row gets "Gönderilemez". The row click maps
                // these strings back to the Gonderildi flag.
                if (modDeclare.OnlineGonderimVar == 1) {
                    if ((islenmis == 0)) {
                        durum = "Gönderilemedi";
                    } else {
                        durum = "Gönderildi";
                    }
                } else {
                    durum = "Gönderilemez";
                }

                if (modDeclare.SatisSekliSicak != 4) {

                    if (modDeclare.SatisSekliSicak != 3) {
                        // Dispatch notes take the delivery name from txtFirmaUnvan, other types
                        // from txtAnaCariUnvan.
                        dagitici = sql1.getString(sql1.getColumnIndex("txtAnaCariUnvan"));
                    } else {
                        dagitici = sql1.getString(sql1.getColumnIndex("txtFirmaUnvan"));
                    }

                    // The delivery text is cleared when it equals the customer name, ignoring
                    // case, so it appears only when a different account is named.
                    if (!dagitici.equalsIgnoreCase("") && dagitici.equalsIgnoreCase(musteriunvan)) {
                        dagitici = "";
                    }
                }

                if (modDeclare.SatisSekliSicak != 4) {
                    String anaCariKod = "";
                    if (modDeclare.SatisSekliSicak != 3) {
                        anaCariKod = sql1.getString(sql1.getColumnIndex("txtAnaCariKod"));
                    } else {
                        anaCariKod = sql1.getString(sql1.getColumnIndex("txtFirmaKod"));
                        // For dispatch notes Faturairsaliye is set from intResmi here, since the
                        // earlier block set it only for types 1 and 5.
                        modDeclare.Faturairsaliye = sql1.getInt(sql1.getColumnIndex("intResmi"));
                    }

                    // A non-empty main account code replaces the customer code shown in the list,
                    // which the row click later copies into txtCari. Example: customer "C001" with
                    // main account "M100" shows "M100". With an empty main account "C001" stays
                    // and is also used as anaCariKod for the e-document checks.
                    if (!anaCariKod.isEmpty()) {
                        if (!anaCariKod.equalsIgnoreCase(musteriKodu)) {
                            musteriKodu = anaCariKod;
                        }
                    }

                    if (anaCariKod.equalsIgnoreCase("")) {
                        anaCariKod = musteriKodu;
                    }

                    fatura d = new fatura();
                    d.setFaturaKdvsiz(UtilBlt.ParaFormat(kdvsiz, "###0.00"));
                    d.setFaturaNo(txtFaturaNo);
                    d.setFaturaTutar(tutar);
                    d.setGonderildi(durum);
                    d.setintResmi(String.valueOf(modDeclare.Faturairsaliye));
                    d.setKdvTutar(kdv);
                    d.setMusteriKodu(musteriKodu);
                    d.setMusteriUnvan(musteriunvan);
                    d.setFaturaSeri(txtSerino);
                    d.setTeslimBilgisi(dagitici);
                    // TavukcuMiktarBul returns "boxes:packages", so index 0 goes to Koli and index
                    // 1 to Paket.
                    String paket[] = TavukcuMiktarBul(txtSerino, txtFaturaNo).split(":");
                    d.setKoli(paket[0]);
                    d.setPaket(paket[1]);

                    // Types 1 and 3 carry the GUID and the official number. The number column is
                    // EBelgeNo for invoices and EBelgeResmiNo for dispatch notes; other types get
                    // empty strings, which the view and share links then use.
                    if (modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 1) {
                        d.setEBelgeZarfId(sql1.getString(sql1.getColumnIndex("EBelgeGuid")));
                        if (modDeclare.SatisSekliSicak == 1) {
                            d.setEBelgeNo(sql1.getString(sql1.getColumnIndex("EBelgeNo")));
                        } else {
                            d.setEBelgeNo(sql1.getString(sql1.getColumnIndex("EBelgeResmiNo")));
                        }

                    } else {
                        d.setEBelgeZarfId("");
                        d.setEBelgeNo("");
                    }

                    // Invoices and type 5 ask UtilBlt.MusteriEFaturami with the main account code
                    // and Faturairsaliye. Dispatch notes ask UtilBlt.MusteriEIrsaliyemi, and
                    // orders get 0. The value feeds the type 3 button check in the row click.
                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 5) {
                        d.setEFatura(UtilBlt.MusteriEFaturami(anaCariKod, modDeclare.Faturairsaliye, FrmFatura.this));
                    } else {
                        d.setEFatura(0);
                        if (modDeclare.SatisSekliSicak == 3) {
                            d.setEFatura(UtilBlt.MusteriEIrsaliyemi(anaCariKod, FrmFatura.this));
                        }
                    }


                    data.add(d);
                } else {
                    // Warehouse transfers show the depot route as "source ---> target" names from
                    // UtilBlt.DepoAdiBul, with a fixed intResmi of "1" and an empty customer name.
                    // The shared depot fields again hold the last row's values.
                    modDeclare.intGirisDepoKod = sql1.getInt(26);
                    modDeclare.intCikisDepoKod = sql1.getInt(27);

                    modDeclare.GirisDepoAdi = UtilBlt.DepoAdiBul(modDeclare.intGirisDepoKod, FrmFatura.this);
                    modDeclare.CikisDepoAdi = UtilBlt.DepoAdiBul(modDeclare.intCikisDepoKod, FrmFatura.this);

                    fatura d = new fatura();
                    d.setFaturaKdvsiz(UtilBlt.ParaFormat(kdvsiz, "###0.00"));
                    d.setFaturaNo(txtFaturaNo);
                    d.setFaturaTutar(tutar);
                    d.setGonderildi(durum);
                    d.setintResmi("1");
                    d.setKdvTutar(kdv);
                    d.setMusteriKodu(musteriKodu);
                    d.setMusteriUnvan("");
                    d.setFaturaSeri(txtSerino);
                    d.setTeslimBilgisi(modDeclare.CikisDepoAdi + " ---> " + modDeclare.GirisDepoAdi);

                    d.setEFatura(0);
                    String paket[] = TavukcuMiktarBul(txtSerino, txtFaturaNo).split(":");
                    d.setKoli(paket[0]);
                    d.setPaket(paket[1]);


                    data.add(d);
                }
            }
            // A new adapter replaces the previous list, so each rebuild starts again from the
            // tables.
            faturabase d = new faturabase(FrmFatura.this, data);
            lstFatura.setAdapter(d);


            // The second label receives the pre-VAT sum described above; both values are formatted
            // with two decimals.
            lblFaturaTutar.setText(UtilBlt.ParaFormat(dToplam, "###0.00"));
            lblKdvTutar.setText(UtilBlt.ParaFormat(dKdvToplam, "###0.00"));


        } catch (Exception ex) {

            Toast.makeText(getApplicationContext(), "Fatura Listesi Hazırlanırken Hata : " + ex.toString(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns the box and package totals of one document as "boxes:packages". The query groups
     * detail rows by txtikinciBirimAd, and the loop adds every group, so the grouping does not
     * change the result. Example: groups with (3 packages, 1 box) and (5 packages, 2 boxes) give
     * "3:8". Values are read with getLong, so fractional sums lose their decimal part.
     */
    private String TavukcuMiktarBul(String FatSeri, String Fatno) {

        String sql2 = "";

        // Tek tırnaklar SQL için kaçışlanıyor
        FatSeri = tirnakKacisla(FatSeri);
        // Quotes in the series and number are doubled before they go into the SQL text.
        Fatno = tirnakKacisla(Fatno);

        //Satis islemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 1) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from SatisDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "' GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }

        //Alış islemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 5) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from AlisDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "'  GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";

        }

        //Irsalıye işlemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 3) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from irsaliyeDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "'  GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }


        //Depo işlemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 4) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from DepoDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "'  GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }

        //Sipariş işlemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 0) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from SiparisDetayCihaz  WHERE txtSiparisSeri = '" + FatSeri + "' AND txtSiparisNo = '" + Fatno + "' GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }


        long MKPkoli = 0, MKPPaket = 0;
        Cursor sql = UtilBlt.readSqliteTableReturnCursor(sql2, getApplicationContext());
        while (sql.moveToNext()) {
            MKPkoli = MKPkoli + sql.getLong(2);
            MKPPaket = MKPPaket + sql.getLong(1);


        }
        sql.close();
        return String.valueOf(MKPkoli) + ":" + String.valueOf(MKPPaket);
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal; for example, O'NEIL
     * becomes O''NEIL. A null value is returned as null.
     */
    private static String tirnakKacisla(String deger) {
        return deger == null ? null : deger.replace("'", "''");
    }

    /**
     * Cancels the selected document on the device. The master row is read first for its total and
     * GUID, and the detail rows then reverse their stock changes. Then, per sale type, the rows
     * are copied to the matching _Iptal tables and removed, and the customer balance, visit and
     * ledger rows are reversed. The order matters: the type 4 depot action comes from the master
     * loop and steers the detail loop, and each INSERT ... SELECT has to run before its DELETE.
     * The selection fields are cleared on success, and the list is rebuilt in every case.
     */
    private void FaturaIptal() {
        try {
            String fatNo, SqlStr, SqlStrMaster;
            Cursor Rs, RsMaster;
            double ToplamTutar = 0;
            // The number has its quotes doubled once here and is used inside quoted literals
            // below. Types 1 and 3 also trim it in their queries; the other types use it as it is.
            fatNo = sqlMetin(lblFatNo.getText().toString());
            /******  Ürün Toplam Lerini Güncelle ******/
            SqlStr = "";
            SqlStrMaster = "";
            if (modDeclare.SatisSekliSicak == 1) {
                SqlStr = "Select * From SatisDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
                SqlStrMaster = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
            }
            if (modDeclare.SatisSekliSicak == 3) {
                SqlStr = "Select * From irsaliyeDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
                SqlStrMaster = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo.trim() + "'";
            }
            if (modDeclare.SatisSekliSicak == 0) {
                SqlStr = "Select * From SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo + "'";
                SqlStrMaster = "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo + "'";
            }
            if (modDeclare.SatisSekliSicak == 4) {
                SqlStr = "Select * From DepoDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
                SqlStrMaster = "Select * From DepoMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
            }
            if (modDeclare.SatisSekliSicak == 5) {
                SqlStr = "Select * From AlisDetayCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
                SqlStrMaster = "Select * From AlisMasterCihaz Where ltrim(rtrim(txtFaturano)) = '" + fatNo + "'";
            }

            RsMaster = UtilBlt.readSqliteTableReturnCursor(SqlStrMaster, getApplicationContext());
            Rs = UtilBlt.readSqliteTableReturnCursor(SqlStr, getApplicationContext());
            // ToplamTutar takes column 10 of the master row. With one master row per number, that
            // is this document's total, which the balance updates below use.
            while (RsMaster.moveToNext()) {
                ToplamTutar = RsMaster.getDouble(10);
                // Every type except orders deletes its UrunBulmaLog rows. The GUID column differs
                // by table: BelgeGuid for type 5, BelgeUid for type 4, and EBelgeGuid for types 1
                // and 3.
                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
                    if(modDeclare.SatisSekliSicak == 5){
                        UtilBlt.executeQueryLocal("DELETE FROM  UrunBulmaLog WHERE BelgeUid = '" + RsMaster.getString(RsMaster.getColumnIndex("BelgeGuid")) + "'", FrmFatura.this);
                    }else if(modDeclare.SatisSekliSicak==4){
                        modDeclare.Depoislemi = RsMaster.getInt(RsMaster.getColumnIndex("intDepoIslemi"));
                        UtilBlt.executeQueryLocal("DELETE FROM  UrunBulmaLog WHERE BelgeUid = '" + RsMaster.getString(RsMaster.getColumnIndex("BelgeUid")) + "'", FrmFatura.this);
                    }else{
                        UtilBlt.executeQueryLocal("DELETE FROM  UrunBulmaLog WHERE BelgeUid = '" + RsMaster.getString(RsMaster.getColumnIndex("EBelgeGuid")) + "'", FrmFatura.this);
                    }

                }
            }
            /*********** Belge satırlarına göre stok miktarlarını geri al ********/
            while (Rs.moveToNext()) {
                // Detail columns are read by position from SELECT *: position 2 is the stock code
                // and 16 the quantity. Positions 18 and 19 give a second stock code and an amount.
                // When that amount is above 0, it is taken off that stock's LngSatilanMiktar for
                // every type.
                String EvrakStokKodu = Rs.getString(2);
                double EvrakMiktar = Rs.getDouble(16);
                String irsaliyedengelensatis = Rs.getString(18);
                long incrementNo = Rs.getLong(19);
                // Invoices and dispatch notes reduce LngSatilanMiktar by the document quantity;
                // for example, 4 units on the document lower it by 4.
                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3) { //Irsaliye ve Fatura ise
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + UtilBlt.VirguluNoktaYap(String.valueOf(EvrakMiktar)) + " Where ltrim(rtrim(txtStokKod)) = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                }
                // For type 5, unless YorsanMusterisimi is "Y", iadeFaturasiniBozukUrunOlarakAlgila
                // decides where the quantity goes back. With 0, LngMiktar drops by the quantity.
                // With 1, the customer's StokIadeCihaz row and LngiadeMiktar drop by it, and the
                // "- 0" update leaves LngMiktar as it is. Example: 4 units with the setting at 1
                // lower LngiadeMiktar by 4.
                if (modDeclare.SatisSekliSicak == 5 && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {// iade alış ise
                    if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                        SqlStr = "UPDATE StokSatis SET LngMiktar = LngMiktar - " + EvrakMiktar + " Where txtStokKod = '" + EvrakStokKodu.trim() + "'";
                    }else {
                        UtilBlt.executeQueryLocal("UPDATE StokIadeCihaz SET intSatisMiktar = intSatisMiktar - " + EvrakMiktar + " WHERE  txtStokKodu = '" + EvrakStokKodu.trim() + "' AND txtMusteriKod = '"+ txtCari.getText().toString() +"'", getApplicationContext());
                        SqlStr = "UPDATE StokSatis SET LngMiktar = LngMiktar - 0 Where txtStokKod = '" + EvrakStokKodu.trim() + "'";
                    }
                    UtilBlt.executeQueryLocal(SqlStr, getApplicationContext());
                    if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 1) {
                        UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngiadeMiktar = LngiadeMiktar - " + EvrakMiktar + " Where txtStokKod = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                    }
                }
                // Depot transfers reverse by direction: Depoislemi 0 adds the quantity back to
                // LngMiktar, and 1 removes it. Depoislemi was read from the master row above, so
                // the master loop has to run first.
                if (modDeclare.SatisSekliSicak == 4 && modDeclare.Depoislemi == 0) { //Depo Cikis ise
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar + " + UtilBlt.VirguluNoktaYap(String.valueOf(EvrakMiktar)) + " Where ltrim(rtrim(txtStokKod)) = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                }
                if (modDeclare.SatisSekliSicak == 4 && modDeclare.Depoislemi == 1) { //Depo Gİris ise
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar - " + UtilBlt.VirguluNoktaYap(String.valueOf(EvrakMiktar)) + " Where ltrim(rtrim(txtStokKod)) = '" + EvrakStokKodu.trim() + "'", getApplicationContext());
                }
                if (incrementNo > 0) {
                    UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - " + UtilBlt.VirguluNoktaYap(String.valueOf(incrementNo)) + " Where ltrim(rtrim(txtStokKod)) = '" + irsaliyedengelensatis.trim() + "'", getApplicationContext());
                }
            }
            // Invoices reduce the balance by the document total and delete the SATIS visit. The
            // detail and master rows are copied into their _Iptal tables and only then deleted;
            // the matching ledger debit is removed, and DepozitoIslemiIptal runs last.
            if (modDeclare.SatisSekliSicak == 1) {   // Satis Faturası ise
                /***** Cari güncelle ************/
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + UtilBlt.VirguluNoktaYap(String.valueOf(ToplamTutar)) + " Where ltrim(rtrim(txtMusteriKod)) = '" +  txtCari.getText().toString().toString() + "'", getApplicationContext());
                /***** İlgili belgeyi ziyaretlerden geri al *********/
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND txtZiyaretSebebi = 'SATIS'", getApplicationContext());
                /*********** Evrakı İptal Tablosuna (SatisDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SatisDetayCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,DblPenetrasyon ,intiskonto6 ,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM    SatisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                /*********** Evrakı İptal Tablosuna (SatisMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SatisMasterCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo , txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel , DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,txtAnaCariKod ,txtAnaCariUnvan ,DblAltaIskontoOran ,DblAltaIskontoTutar ,Gonderildi ,KayitSayisi , Dbliskonto6TutarGenel ,Yazdirildi,AsilKayitSayisi,txtAciklama,EBelgeGuid,EBelgeNo,BelgeTuru,txtVadeTarihi FROM SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                UtilBlt.executeQueryLocal("DELETE From SatismasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From SatisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /***** Cari güncellerken ekstreden de sil ************/
                String CariKodu = txtCari.getText().toString().trim();
                // The ledger row must match the customer, a positive debit, the number and the
                // description text exactly; a row with any other description is kept.
                UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = '" + CariKodu + "' AND DblBorc > 0 AND txtBelgeNo = '" + fatNo + "' AND (txtAciklama) = 'SATIS FATURASI'", FrmFatura.this);
                // When the deposit module is on, DepozitoIslemiIptal also reverses purchase rows
                // that carry the same number as this document.
                DepozitoIslemiIptal();
            }
            // Dispatch notes follow the invoice steps, but the balance update is a bound-parameter
            // execSQL on dbSatis. The master row is deleted before the visit and detail rows.
            if (modDeclare.SatisSekliSicak == 3) {   // Irsaliye İse
                /***** Cari güncelle ************/
                dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("UPDATE MusteriSatis SET DblBakiye = DblBakiye - ? Where ltrim(rtrim(txtMusteriKod)) = ?", new Object[]{ToplamTutar, txtCari.getText().toString().trim()});
                /*********** Evrakı İptal Tablosuna (irsaliyeDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO irsaliyeDetayCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,intiskonto6 ,Dbliskonto6Tutar ,txtCariKod,txtTarih,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM irsaliyeDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                /*********** Evrakı İptal Tablosuna (irsaliyeMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO irsaliyeMasterCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,txtFirmaKod ,txtFirmaUnvan ,txtFirmaAdres1 ,txtFirmaAdres2 ,txtFirmaVergiDairesi ,txtFirmaVergiNo ,Dbliskonto6TutarGenel ,Yazdirildi,AsilKayitSayisi,Gonderildi,txtAciklama,EBelgeGuid,EBelgeResmiNo,BelgeTuru,txtVadeTarihi FROM irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", FrmFatura.this);
                UtilBlt.executeQueryLocal("DELETE From irsaliyemasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND (txtZiyaretSebebi = 'IRSALIYE' OR txtZiyaretSebebi = 'TASIMA')", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From irsaliyeDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /***** Cari güncellerken ekstreden de sil ************/
                String CariKodu = txtCari.getText().toString().trim();
                UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = '" + CariKodu + "' AND DblBorc > 0 AND txtBelgeNo = '" + fatNo + "' AND (txtAciklama) = 'IRSALIYE'", FrmFatura.this);
                DepozitoIslemiIptal();
            }
            // Warehouse transfers only archive and delete their rows. Their stock change was
            // undone in the detail loop, and no balance, visit or ledger row is touched.
            if (modDeclare.SatisSekliSicak == 4) {   // DepoTransferi ise
                UtilBlt.executeQueryLocal("INSERT INTO DepoDetayCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,DblPenetrasyon ,intiskonto6 ,Dbliskonto6Tutar,txtTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM DepoDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("INSERT INTO DepoMasterCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,intGirisDepoKod ,intCikisDepoKod ,intDepoIslemi ,Gonderildi ,Dbliskonto6TutarGenel ,Yazdirildi ,AsilKayitSayisi,txtAciklama,BelgeUid FROM DepoMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From DepoMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From DepoDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
            }
            // Orders copy both tables to _Iptal, reduce the balance by the total, and delete the
            // master, SIPARIS visit and detail rows before removing the ledger debit. That last
            // delete matches the customer by modDeclare.txtMusteriKod, which MusterileriBul set,
            // instead of txtCari.
            if (modDeclare.SatisSekliSicak == 0) {   // Satis Siparisi İse
                /*********** Evrakı İptal Tablosuna (SiparisDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SiparisDetayCihaz_Iptal SELECT  txtSiparisSeri ,txtSiparisNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,intiskonto6 , Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,BelgeGuid,txtAciklama FROM SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /*********** Evrakı İptal Tablosuna (SiparisMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO SiparisMasterCihaz_Iptal SELECT txtSiparisSeri ,txtSiparisNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,txtAciklama ,Gonderildi ,KayitSayisi ,txtAnaCariKod ,txtAnaCariUnvan ,txtSiparisTeslimTarihi ,Dbliskonto6TutarGenel ,Yazdirildi,AsilKayitSayisi,intResmi,BelgeTuru,txtVadeTarihi,BelgeGuid FROM SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                // RsMaster was already read to its end above, so this loop reads no more rows and
                // ToplamTutar keeps the value captured there.
                while (RsMaster.moveToNext()) {
                    ToplamTutar = RsMaster.getDouble(10);
                }
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye - " + UtilBlt.VirguluNoktaYap(String.valueOf(ToplamTutar)) + " Where ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE FROM SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE FROM SiparisDetayCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /***** Cari güncellerken ekstreden de sil ************/
                UtilBlt.executeQueryLocal("DELETE FROM CariHarCihaz WHERE txtMusteriKod = '" + modDeclare.txtMusteriKod + "' AND DblBorc > 0 AND txtBelgeNo = '" + fatNo + "' AND (txtAciklama) = 'SIPARIS'", FrmFatura.this);
            }
            // Type 5 moves the balance the other way: the total is added back. When
            // YorsanMusterisimi is "Y", the balance is not changed.
            if (modDeclare.SatisSekliSicak == 5) {   // ALIS ise
                /*********** Evrakı İptal Tablosuna (AlisDetayCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO AlisDetayCihaz_Iptal SELECT  txtFaturaSeri ,txtFaturaNo ,txtStokKodu ,txtStokAd ,txtSatisBirim ,LngBirimKatSayi ,DblSatisFiyati ,intiskonto1 ,intiskonto2 ,intiskonto3 ,Dbliskonto1Tutar ,Dbliskonto2Tutar ,Dbliskonto3Tutar ,intKdv ,DblKdvTutar ,DblSonSatisFiyat ,intSatisMiktar ,DblSatisTutar ,txtPromosyonKod ,LngPromosyonMiktar ,DblPromosyonSatisFiyat ,intPromosyonKdv ,DblPromosyonTutar ,LngSaticiKod ,txtPromosyonAd ,intiskonto4 ,intiskonto5 ,Dbliskonto4Tutar ,Dbliskonto5Tutar ,Vade ,Promosyon ,intStokKod ,txtikinciBirimAd ,DblPaketSayisi ,DblPaketKoliSayisi ,DblGenelIskontoOran ,DblGenelIskontoTutar ,txtIadeSebebKod ,intiskonto6 ,Dbliskonto6Tutar,txtCariKod,txtTarih,txtSonKullanTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,BelgeGuid,txtAciklama FROM AlisDetayCihaz  Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /*********** Evrakı İptal Tablosuna (AlisMasterCihaz_Iptal) at ********/
                UtilBlt.executeQueryLocal("INSERT INTO AlisMasterCihaz_Iptal SELECT txtFaturaSeri ,txtFaturaNo ,txtMusteriKod ,txtMusteriUnvan ,Dbliskonto1TutarGenel ,Dbliskonto2TutarGenel ,Dbliskonto3TutarGenel ,DblKdvTutarGenel ,DblSatisTutarGenel ,DblPromosyonTutarGenel ,DblGenelToplam ,LngSaticiKod ,txtTarih ,txtSaat ,intFaturaSekli ,DblKdvTutar1 ,DblKdvTutar2 ,DblKdvTutar3 ,DblKdvTutar4 ,intiptal ,intSatisSekli ,Dbliskonto4TutarGenel ,Dbliskonto5TutarGenel ,Vade ,intMusteriKod ,intResmi ,txtAnaCariKod ,txtAnaCariUnvan ,DblAltIskontoOran ,DblAltIskontoTutar ,Dbliskonto6TutarGenel ,Gonderildi ,Yazdirildi,AsilKayitSayisi,txtAciklama,AlisFaturasimi,BelgeTuru,BelgeGuid,txtVadeTarihi FROM AlisMasterCihaz  Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                /** cari bakiyesini geri al ********/
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                    UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye + " + UtilBlt.VirguluNoktaYap(String.valueOf(ToplamTutar)) + " Where ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().toString() + "'", getApplicationContext());
                }
                /********** iptal edilen belgenin ziyaretini sil **********/
                UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = '" + fatNo.trim() + "' AND ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim() + "' AND txtZiyaretSebebi = 'IADE ALIS'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlismasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("DELETE From AlisDetayCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + fatNo.trim() + "'", getApplicationContext());
                // When iadeFaturasiniBozukUrunOlarakAlgila is 1, StokIadeCihaz is rebuilt from its
                // own totals. Rows with intSatisMiktar 0 are dropped, rows are merged over the
                // GROUP BY columns, and prices become quantity-weighted averages. Example:
                // quantities 2 at 10 and 3 at 15 merge into 5 at (20 + 45) / 5 = 13. The table is
                // then emptied and refilled from StokIadeCihazToplam.
                if (!modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y") && modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 1) {
                    /*******  StokIadeCihaz kayıtlarını toplayıp yeniden yaz ********/
                    UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihazToplam", getApplicationContext());
                    UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihazToplam Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, SUm(DblSatisFiyati * intSatisMiktar) / Sum(intSatisMiktar), intKdv," +
                            " Sum(DblKdvTutar * intSatisMiktar) / SUM(intSatisMiktar) As DblKdvTutar, " +
                            "Sum(DblSonSatisFiyat * intSatisMiktar) / Sum(intSatisMiktar), " +
                            "Sum(intSatisMiktar) AS intSatisMiktar, Sum(DblSatisTutar * intSatisMiktar) / Sum(intSatisMiktar) As DblSatisTutar, LngSaticiKod, '" +
                            YazilacakTarih + "' AS txtTarih, '" + Saat + "' AS txtSaat, 0 AS intStokKod," +
                            "txtMusteriKod From StokIadeCihaz WHERE intSatisMiktar <> 0 GROUP BY txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, " +
                            "txtSatisBirim, LngBirimKatSayi, intKdv, LngSaticiKod,txtMusteriKod", getApplicationContext());
                    UtilBlt.executeQueryLocal("DELETE FROM StokIadeCihaz", getApplicationContext());
                    UtilBlt.executeQueryLocal("INSERT INTO StokIadeCihaz Select txtEvrakSeri, txtEvrakNo, txtStokKodu, txtStokAd, txtSatisBirim, " +
                            "LngBirimKatSayi, DblSatisFiyati, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, " +
                            "LngSaticiKod, txtTarih, txtSaat, 0 AS intStokKod,txtMusteriKod From StokIadeCihazToplam ", getApplicationContext());
                }
            }
            // Invoices and dispatch notes also undo the linked Emanet document. The number is
            // passed as shown in the label, before the label is cleared below.
            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3)  //--FAtura ve irsaliye ise emanetteki mallar silinsin
            {
                EmanetIptal(lblFatNo.getText().toString());
            }
            // After the success message the label, customer and selection flag are cleared, so
            // each document button asks for a new selection.
            UtilBlt.MsgBox("Belge iptal edildi.", "Uyarı", FrmFatura.this);
            /***********  Sayfayı Yenile ****************/
            lblFatNo.setText("");
            txtCari.setText("");
            txtYeniFatNo.setText("");
            KayitSecildi = false;
        } catch (Exception exp) {
            UtilBlt.MsgBox("Hata Oluştu :  " + exp.getMessage().toString(), "Hata Oluştu !", FrmFatura.this);
        }
        // Runs after the catch too, so the list shows whatever steps completed before an error.
        ListeOlustur();
    }

	/**
	 * Unlike sqlMetin, DatabaseUtils.sqlEscapeString also wraps the value in single quotes, so
	 * callers must not add their own; for example, AB'C becomes 'AB''C'. A null argument becomes
	 * the text "null" through String.valueOf first.
	 */
	private static String sqlMetni(Object deger){
		return DatabaseUtils.sqlEscapeString(String.valueOf(deger));
	}

	/**
	 * When modDeclare.EmanetModuluKullanilir is not 0, reverses purchase rows that share the
	 * selected document's number. It reads the AlisMasterCihaz total and subtracts each
	 * AlisDetayCihaz quantity from LngMiktar. It then adds the total to the customer balance,
	 * deletes the IADE ALIS visit, and deletes the master and detail rows. It returns early when
	 * no master row matches, and errors end in a message box.
	 */
	private void DepozitoIslemiIptal(){ 
		if(modDeclare.EmanetModuluKullanilir == 0){
			return;
		}
		
		double dblFaturaTutari = 0;
		String strMasterTable = " SELECT * FROM AlisMasterCihaz";
		String strDetayTable  = " SELECT * FROM AlisDetayCihaz";
		
		try{
			
			String strFaturaNo = lblFatNo.getText().toString();
			String strReadMaster = strMasterTable + " Where ltrim(rtrim(txtFaturano)) = " + sqlMetni(strFaturaNo);
			String strReadDetay  = strDetayTable + " Where ltrim(rtrim(txtFaturano)) = " + sqlMetni(strFaturaNo);
			Cursor cmasterTable = UtilBlt.readSqliteTableReturnCursor(strReadMaster, this.getApplicationContext());
			Cursor cdetayTable = UtilBlt.readSqliteTableReturnCursor(strReadDetay, this.getApplicationContext());
			//------------------------------------------------------
			//Once Mastera ait islemler yapilir.
			//------------------------------------------------------
			if(cmasterTable.getCount() == 0){
				return;
			}
			while(cmasterTable.moveToNext()){
				dblFaturaTutari = cmasterTable.getDouble(10);
			}
			//------------------------------------------------------
			//Simdi de Stoklar Satiş Stoklarina iade edilir.
			//------------------------------------------------------
			while(cdetayTable.moveToNext()){
				String tmpStokKod = cdetayTable.getString(2); 
				double tmpSatisMiktari = cdetayTable.getDouble(16);
				String tmpDepoKodu = cdetayTable.getString(18);
				long lngDepoNo =  cdetayTable.getLong(19);
				// Detail rows come from SELECT *, so position 2 is the stock code and 16 the
				// quantity, as in FaturaIptal.
				UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar - " + tmpSatisMiktari + " Where txtStokKod = " + sqlMetni(tmpStokKod.trim()),this.getApplicationContext());
			}
			//------------------------------------------------------
			//Simdi Müsteri borcu alinir.
			//------------------------------------------------------
			UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye =  DblBakiye + " + UtilBlt.VirguluNoktaYap(String.valueOf(dblFaturaTutari))  + " Where ltrim(rtrim(txtMusteriKod)) = " + sqlMetni(txtCari.getText().toString().toString()),this.getApplicationContext());
			//------------------------------------------------------
			//Simdi de Faturayi Ziyaretden sil 
			//------------------------------------------------------
			UtilBlt.executeQueryLocal("DELETE From ZiyaretCihaz Where ltrim(rtrim(txtEvrakNo)) = " + sqlMetni(strFaturaNo.trim()) + " AND ltrim(rtrim(txtMusteriKod)) = " + sqlMetni(txtCari.getText().toString().trim()) + " AND txtZiyaretSebebi = 'IADE ALIS'",this.getApplicationContext());
			//------------------------------------------------------
			//Son olarak da Alis dosyalarini bosalt yani SIL
			//------------------------------------------------------
			UtilBlt.executeQueryLocal("DELETE From " + strMasterTable.toString().replace("SELECT * FROM","") + " Where ltrim(rtrim(txtFaturaNo)) = " + sqlMetni(strFaturaNo.trim()),this.getApplicationContext());
			// The table name is taken from the query prefix by removing "SELECT * FROM", which
			// leaves " AlisDetayCihaz" with a leading space inside the SQL text. Changing these
			// prefixes changes the deleted tables too.
			UtilBlt.executeQueryLocal("DELETE From " + strDetayTable.toString().replace("SELECT * FROM","") + " Where ltrim(rtrim(txtFaturaNo)) = " + sqlMetni(strFaturaNo.trim()),this.getApplicationContext());
			
		}catch (Exception ex){
			UtilBlt.MsgBox("Hata Oluştu :  " + ex.getMessage().toString(),"Hata Oluştu !",this);
		}
	
	} 

	/**
	 * Returns true only when the UtilBlt check returns 1. Type 1 passes the customer code, date
	 * and time, seller code, number and GUID from SatisMasterCihaz to Faturaislenmismi. Every
	 * other type reads the GUID from irsaliyeMasterCihaz and calls Irsaliyeislenmismi. Both paths
	 * leave the GUID in TaslakEBelgeNo.
	 */
	private boolean EBelgeOlustumu(){ 
		if (modDeclare.SatisSekliSicak == 1){
			//e-Belge Numarasi aliniyor... 
			Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT txtMusteriKod,txtSaat,txtTarih,EBelgeGuid,EBelgeNo FROM SatisMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
			String tmpTarihSaat = "";
			String tmpEBelgeNo = "";
			String tmpMusteribilgisi = "";
			//-------------------------------------------------------
			if (cTarih.getCount() > 0 ){
				cTarih.moveToFirst();
				//Girmiş..
				tmpMusteribilgisi = cTarih.getString(0);
				// Date and time are joined as the converted date, a space and txtSaat. When no row
				// matches, the fixed date "1975-01-01" is passed with an empty customer and number
				// instead.
				tmpTarihSaat = UtilBlt.TarihCevirSql(cTarih.getString(2)) + " " + cTarih.getString(1);
				TaslakEBelgeNo = cTarih.getString(3); //Guid bu oluyor ya
				tmpEBelgeNo = cTarih.getString(4);
			}else{
				tmpTarihSaat = "1975-01-01";
				tmpMusteribilgisi = "" ;
				tmpEBelgeNo = "";
			}
			int intFaturaislenmismi = UtilBlt.Faturaislenmismi(modDeclare.YazilacakFaturaNo, this, tmpTarihSaat, tmpMusteribilgisi, modDeclare.PlasiyerKoduAna, tmpEBelgeNo, TaslakEBelgeNo);
			if (intFaturaislenmismi == 1){

				return true;
			}else {
				return false;
			}
		}else {
			//e-Belge Numarasi aliniyor... 
			Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid FROM irsaliyeMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
			if (cTarih.getCount() > 0 ){
				cTarih.moveToFirst();
				TaslakEBelgeNo = cTarih.getString(0);
			}else{
				// Without a matching dispatch row the GUID passed to the check is empty.
				TaslakEBelgeNo = "";
			}
			//-------------------------------------------------------
			int intIrsaliyeislenmismi = UtilBlt.Irsaliyeislenmismi(TaslakEBelgeNo, this);
			if (intIrsaliyeislenmismi == 1){

				return true;
				
			}else {
				
				return false;
				
			}	
		
		}
	}

	/**
	 * Prints a type 1 e-document once it exists. With automatic e-documents and online sending
	 * both on, it asks the server. A processed document opens the print screen for
	 * Satici_EBelgeDizaynKodu and closes this screen, and an unprocessed one shows a retry dialog.
	 * With either setting off it prints at once, using the GUID and the number stored on the row.
	 */
	private void EArvisOlusturmaKontroluYap(){
		
		Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT txtMusteriKod,txtSaat,txtTarih,EBelgeGuid,EBelgeNo FROM SatisMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
		String tmpTarihSaat = "";
		String tmpEBelgeNo = "";
		String tmpMusteribilgisi = "";
		//-------------------------------------------------------
		if (cTarih.getCount() > 0 ){
			cTarih.moveToFirst();
			//Girmiş..
			tmpMusteribilgisi = cTarih.getString(0);
			tmpTarihSaat = UtilBlt.TarihCevirSql(cTarih.getString(2)) + " " + cTarih.getString(1);
			TaslakEBelgeNo = cTarih.getString(3); //Guid bu oluyor ya
			tmpEBelgeNo = cTarih.getString(4);
		}else{
			tmpTarihSaat = "1975-01-01";
			tmpMusteribilgisi = "" ;
			tmpEBelgeNo = "";
		}
		
		if(modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.OnlineGonderimVar == 1){
			int intFaturaislenmismi = UtilBlt.Faturaislenmismi(modDeclare.YazilacakFaturaNo, this, tmpTarihSaat, tmpMusteribilgisi, modDeclare.PlasiyerKoduAna, tmpEBelgeNo, TaslakEBelgeNo);
			// This branch does not set modDeclare.GUUID or modDeclare.EFaturaNo itself; only the
			// draft and direct branches below assign them.
			if(intFaturaislenmismi == 1){
				//------------------------------------------
				//Gönderilmiş regmiş ise Tanımlı olan cihaza göre basım işlemi yapılır.
				//Sırası İle Basım İşlemleri
				//------------------------------------------
				Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EBelgeDizaynKodu),this);
				// No Dizayn row for the e-document design, or a BixilonBas value outside the three
				// handled, opens no print screen, and this screen still closes below.
				if (cCihaz.getCount() > 0) {
					cCihaz.moveToFirst();
					//-------------------------------------------
					if (cCihaz.getInt(0) == 0){

						//-------------------------------------------
						try {
							Class<?> d = null;
							d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
							Intent i = new Intent(this, d);
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
						}

					}
					//-------------------------------------------
					if (cCihaz.getInt(0) == 1){

						//-------------------------------------------
						try {
							Class<?> d = null;
							d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
							Intent i = new Intent(this, d);
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
						}

					}
					//-------------------------------------------
					if (cCihaz.getInt(0) == 2){

						//-------------------------------------------
						try {
							Class<?> d = null;
							d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
							Intent i = new Intent(this, d);
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
						}

					}
				}
				//------------------------------------------
				this.finishFromChild(this.getParent());
				//------------------------------------------
			}else{
				// The counter decides the dialog: below 5 it offers only retry and cancel, and
				// after five retries the dialog adds "Taslak Basım". Example: the sixth time the
				// document is still missing, the draft option appears.
				if(EFaturaYenidenDenemeSayac < 5){
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(FrmFatura.this);
					// set dialog message
					alertDialogBuilder1.setMessage(modDeclare.YazilacakFaturaNo + " numaralı belge için E-Fatura belgesi henüz oluşmamış.Ne yapmak istersiniz? ").setTitle("Bildirim").setIcon((Drawable)null).setCancelable(false).setPositiveButton("Yeniden Dene",
							new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
								try  {
									EFaturaYenidenDenemeSayac++;
									dialog.cancel();
									// Retrying calls this method again, which re-reads the master
									// row and asks the server again.
									EArvisOlusturmaKontroluYap();
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
								}
							}
					}).setNegativeButton("Basım İptal",
						new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int id){
					    	dialog.cancel();
							// Cancelling printing closes this screen as well.
							finishFromChild(getParent());
					    }
					    });
					//create alert dialog
					AlertDialog alertDialog = alertDialogBuilder1.create();
					//show alert
					alertDialog.show();
				}else{
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(FrmFatura.this);
					// set dialog message
					alertDialogBuilder1.setMessage(modDeclare.YazilacakFaturaNo + " numaralı belge için E-Fatura belgesi henüz oluşmamış.Ne yapmak istersiniz? ").setTitle("Bildirim").setIcon((Drawable)null).setCancelable(false).setPositiveButton("Yeniden Dene",
							new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
								try  {
									EFaturaYenidenDenemeSayac++;
									dialog.cancel();
									EArvisOlusturmaKontroluYap();
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
								}
							}
					}).setNeutralButton("Taslak Basım",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// A draft print passes the GUID and the literal "<Taslak>" as
									// the e-document number. This screen then closes whether or
									// not a print screen opened.
									modDeclare.GUUID = TaslakEBelgeNo;
									modDeclare.EFaturaNo = "<Taslak>";
									Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EBelgeDizaynKodu),FrmFatura.this);
									if (cCihaz.getCount() > 0) {
										cCihaz.moveToFirst();
										//-------------------------------------------
										if (cCihaz.getInt(0) == 0){
											//-------------------------------------------
											try {
												Class<?> d = null;
												d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
												Intent i = new Intent(FrmFatura.this, d);
												startActivity(i);
											} catch (Exception e) {
												Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
											}
										}
										//-------------------------------------------
										if (cCihaz.getInt(0) == 1){
											//-------------------------------------------
											try {
												Class<?> d = null;
												d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
												Intent i = new Intent(FrmFatura.this, d);
												startActivity(i);
											} catch (Exception e) {
												Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
											}

										}
										if (cCihaz.getInt(0) == 2){
											//-------------------------------------------
											try {
												Class<?> d = null;
												d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
												Intent i = new Intent(FrmFatura.this, d);
												startActivity(i);
											} catch (Exception e) {
												Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
											}

										}
									}
									finishFromChild(getParent());
								}
					}).setNegativeButton("Basım İptal",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id){
									dialog.cancel();
									finishFromChild(getParent());
								}
							});
					//create alert dialog
					AlertDialog alertDialog = alertDialogBuilder1.create();
					//show alert
					alertDialog.show();
				}
			}
		}else{
			//Directyoutu atsin
			modDeclare.GUUID = TaslakEBelgeNo;		
			// Without the automatic settings, the number copied by the row click into
			// txtBelgeYazilacakEFaturaNo is printed as it is, and the server is not asked.
			modDeclare.EFaturaNo = modDeclare.txtBelgeYazilacakEFaturaNo;
			//-------------------------------------------	
			Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EBelgeDizaynKodu),this);
			if (cCihaz.getCount() > 0) {
				cCihaz.moveToFirst();
				//-------------------------------------------
				if (cCihaz.getInt(0) == 0){
					//-------------------------------------------
					try {
						Class<?> d = null;
						d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
						Intent i = new Intent(this, d);
						startActivity(i);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
					}
					//-------------------------------------------
				}
				//-------------------------------------------
				if (cCihaz.getInt(0) == 1){
					//-------------------------------------------
					try {
						Class<?> d = null;
						d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
						Intent i = new Intent(this, d);
						startActivity(i);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
					}
					//-------------------------------------------
				}
				if (cCihaz.getInt(0) == 2){
					//-------------------------------------------
					try {
						Class<?> d = null;
						d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
						Intent i = new Intent(this, d);
						startActivity(i);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
					}

				}
			}
			//------------------------------------------
			this.finishFromChild(this.getParent());
			//------------------------------------------
		}
	}

	/**
	 * Prints an e-dispatch note without asking the server. It copies the row's GUID and official
	 * number to modDeclare.GUUID and EFaturaNo, both empty when no row matches. It then opens the
	 * print screen for Satici_EIrsaliyeBasmaDizayni and closes this screen.
	 */
	private void EIrsaliyeOlusturmaKontroluYap(){
		
		Cursor cTarih = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid,EBelgeResmiNo FROM irsaliyeMasterCihaz WHERE txtFaturaNo = " + sqlMetni(modDeclare.YazilacakFaturaNo),this); 
		if (cTarih.getCount() > 0 ){
			cTarih.moveToFirst(); 
			EBelgeResmiNo = cTarih.getString(1);
			TaslakEBelgeNo = cTarih.getString(0);
		}else{
			TaslakEBelgeNo = "";
			EBelgeResmiNo = "";
		}
		 
		//DirectYoutuatsin
		modDeclare.GUUID = TaslakEBelgeNo;		
		modDeclare.EFaturaNo = EBelgeResmiNo;
		//-------------------------------------------	
		Cursor cCihaz = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = " + sqlMetni(modDeclare.Satici_EIrsaliyeBasmaDizayni),this);
		if (cCihaz.getCount() > 0) {
			cCihaz.moveToFirst();
			//-------------------------------------------
			if (cCihaz.getInt(0) == 0){
				//-------------------------------------------
				try {
					Class<?> d = null;
					d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
					Intent i = new Intent(this, d);
					startActivity(i);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
				//-------------------------------------------
			}
			//-------------------------------------------
			if (cCihaz.getInt(0) == 1){
				//-------------------------------------------
				try {
					Class<?> d = null;
					d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
					Intent i = new Intent(this, d);
					startActivity(i);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
				//-------------------------------------------
			}
			//------------------------------------------
			if (cCihaz.getInt(0) == 2){
				//-------------------------------------------
				try {
					Class<?> d = null;
					d = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
					Intent i = new Intent(this, d);
					startActivity(i);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}

			}
		}
		//------------------------------------------
		this.finishFromChild(this.getParent());
		//------------------------------------------
	}

    /**
     * Decides what to print for the selected document and asks the user. A non-zero customer
     * design loaded by MusterileriBul overrides the seller default. The type blocks set
     * BasilacakDizayn, the printer and the design name, and later blocks override earlier ones, so
     * the e-document checks win over the plain type 1 and type 3 choices. One confirmation dialog
     * is then built: dispatch notes may get a priced or unpriced choice, and other types a plain
     * yes or no.
     */
    private void BasimIslemiSor() {
        if (modDeclare.CariFaturaDizayni == 0) modDeclare.Satici_FaturaBasmaDizayni = modDeclare.SaticiAsilFaturaDizayni;
        else modDeclare.Satici_FaturaBasmaDizayni = modDeclare.CariFaturaDizayni;
        // The dispatch-note design follows the same rule: a customer value of 0 falls back to the
        // seller default.
        if (modDeclare.CariIrsaliyeDizayni == 0) modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.SaticiAsilIrsaliyeDizayni;
        else modDeclare.Satici_IrsaliyeBasmaDizayni = modDeclare.CariIrsaliyeDizayni;

        String BasilacakYazi="";
        modDeclare.OzelAciklama = "";
        BasilacakDizaynKodu="";

        if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye ==1) {
                modDeclare.BasilacakDizayn = 1;
                // A printer order setting of 1 sends printing to modDeclare.FaturaYazicisi, and
                // any other value to DigerYazici. Each block below uses the same rule with its own
                // order setting.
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
            // Orders take design 4, the seller's order design name and the order printer setting.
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

            // Type 1 rows with Faturairsaliye 0 get design 16 and the GR design name; rows with 1
            // got design 1 above.
            if (modDeclare.SatisSekliSicak == 1 && modDeclare. Faturairsaliye==0) {
                modDeclare.BasilacakDizayn = 16;
                if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
                BasilacakYazi =  "İrsaliye - Fatura ";
            }

            // EArsivModuluVar == 1 is already required, so the last bracket always holds. The
            // override depends on automatic e-documents, the e-archive module, type 1, and
            // Faturairsaliye 1 or FaturaFisSorusuYok 1. It can replace design 1, and also design
            // 16 when FaturaFisSorusuYok is 1.
            if ( modDeclare.OtomatikEFaturaEArsivVar==1&& modDeclare.EArsivModuluVar==1 && modDeclare.SatisSekliSicak==1 && (modDeclare.Faturairsaliye==1 || modDeclare.FaturaFisSorusuYok==1) &&
                    ( modDeclare.EArsivModuluVar==1 || modDeclare.intEfaturaMusterisimi==1) ) {
                modDeclare.BasilacakDizayn = 500;
                if (modDeclare.Satici_EBelgeYaziciSirasi == 1) modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EBelgeDizaynKodu);
                BasilacakYazi = "E-Belge" ;
            }

        // Dispatch notes switch to design 600 when EIrsaliyeVar is 1, or when both EgeTav flags
        // are set and YorsanMusterisimi is "Y". The type 3 dialogs test for 600 to hand printing
        // to EIrsaliyeOlusturmaKontroluYap.
        if ( ( modDeclare. EIrsaliyeVar==1 || (modDeclare.EgeTavBayisidir==1 && modDeclare.EgeTavEIrsaliyeVar==1 && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")  )) && modDeclare.SatisSekliSicak==3 )
        { modDeclare. BasilacakDizayn =600;
            if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1) modDeclare. BasimYapilacakYaziciAdresi = modDeclare. FaturaYazicisi;
            else  modDeclare. BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni);
            BasilacakYazi = "E-Irsaliye" ;}

        // The flag is reset on every call. It is set only when modDeclare.txtMusteriGrupKodu
        // matches the literal in the condition, under the other listed conditions; that case also
        // picks Satici_Pinar_EIrsaliyeBasmaDizayni as the design name.
        modDeclare. PinarOlarakEIrsaliyeBasilacak = false;
        if (modDeclare.EgeTavBayisidir == 1 && modDeclare.EIrsaliyeVar == 1 && !(modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) &&
                modDeclare.txtMusteriGrupKodu.equalsIgnoreCase("PINAR") && modDeclare.SatisSekliSicak==3) {
            modDeclare.BasilacakDizayn = 600;
            if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1)
                modDeclare. BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
            else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni);
            BasilacakYazi = "E-Irsaliye" ;
            modDeclare. PinarOlarakEIrsaliyeBasilacak=true;}

            // This combination blocks printing entirely. The dialog cannot be dismissed except
            // through "Tamam", which closes the screen, and the return stops the print prompt from
            // being built.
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
                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                return;
            }

            if (modDeclare. SatisSekliSicak != 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder( FrmFatura.this);
                builder.setMessage(BasilacakYazi +  " Evrağı Basımı Yapılsınmı ?")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setPositiveButton("Basım Yap", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {


                                // Type 1 with invoice design 9999 goes to UtilBlt.EArsivBas1
                                // instead of any print screen.
                                if (modDeclare.SatisSekliSicak == 1 && modDeclare. Satici_FaturaBasmaDizayni == 9999) {
                                    UtilBlt.EArsivBas1(modDeclare.YazilacakFaturaNo,getApplicationContext());
                                } else {
                                    // The e-archive case is handed to EArvisOlusturmaKontroluYap,
                                    // which closes the screen itself. The return skips the slip
                                    // question and the finish below; an AlertDialog button click
                                    // dismisses the dialog on its own.
                                    if ( modDeclare. SatisSekliSicak == 1 && modDeclare.BasilacakDizayn != 16 && (modDeclare.intEfaturaMusterisimi == 1 || modDeclare.EArsivModuluVar == 1) && modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1) {
                                        EArvisOlusturmaKontroluYap();
                                        return;
                                    } else {

                                        //basılacak yazı basamakmodu hangisiyse
                                        String SqlQuery = "SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'";
                                        Cursor readDizayn =  UtilBlt.readSqliteTableReturnCursor( SqlQuery, FrmFatura.this);
                                        // No Dizayn row for the design name, or a BixilonBas value
                                        // outside the three handled, opens no print screen. The
                                        // flow still continues to the closing steps below.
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

                                    }
                                }
                                dialog.cancel();
                                // Invoices with BilgiFisiCiktisiVar get a second prompt for the
                                // slip, and BasimIslemiSorGr closes the screen itself. Every other
                                // case closes here, and "Basım Yapma" follows the same rule.
                                if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1)  {
                                    //Yeni Bilgi Fişi Çıkartılacağı için
                                    BasimIslemiSorGr();
                                }
                                else {
                                    finishFromChild(getParent());
                                }
                            } catch (Exception ex) {
                                Toast.makeText(FrmFatura.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })

                    .setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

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
            // With FiyatliIrsaliyeSorusuSor set, dispatch notes get three choices. Unpriced uses
            // the design chosen above, priced switches to the priced design and its printer, and
            // "Basım Yapma" only closes. A design of 600 sends both print choices to
            // EIrsaliyeOlusturmaKontroluYap, so the priced variant is not used for it.
            if (modDeclare. FiyatliIrsaliyeSorusuSor == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder( FrmFatura.this);
                builder.setMessage(BasilacakYazi + " Evrağı Basımı Yapılsınmı ?")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setPositiveButton("Fiyatsız Basım Yap", new DialogInterface.OnClickListener() {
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
                        }).setNeutralButton("Fiyatlı Basım Yap", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {


                                    if (modDeclare.BasilacakDizayn == 600) {
                                        EIrsaliyeOlusturmaKontroluYap();
                                        return;
                                    } else {
                                        // The priced choice overwrites BasilacakDizayn, the design
                                        // name and the printer after the dialog was built. The
                                        // shared fields therefore hold the priced variant when the
                                        // print screen opens.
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
                // Without the priced question, dispatch notes get a plain yes or no prompt with
                // the same hand-off for design 600.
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

    /**
     * Asks whether to print the sale info slip after an invoice print. Yes sets design 35, the GR
     * design name and the IrsaliyeFatura printer order, opens the print screen chosen by
     * BixilonBas, and closes this screen. No only closes it.
     */
    private void BasimIslemiSorGr() {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(this);
        b.setMessage("Satış bilgi fişi evrağı basımı yapılsınmı ?").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Basım Yap", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        Class<?> cls = null;

                        try {
                            modDeclare.OzelAciklama = "";
                            if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1)
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
                            modDeclare.BasilacakDizayn = 35;

                            // BixilonBas selects the print screen: 0 = standard, 1 = Bixilon, 2 = TSC
                            Cursor cBixilonBasilsinMi = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + sqlMetin(BasilacakDizaynKodu) + "'", FrmFatura.this);
                            if (cBixilonBasilsinMi.getCount() > 0) {
                                cBixilonBasilsinMi.moveToFirst();

                                if (cBixilonBasilsinMi.getInt(0) == 0) {
                                    try {
                                        cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                        Intent intent = new Intent(FrmFatura.this, cls);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (cBixilonBasilsinMi.getInt(0) == 1) {
                                    try {
                                        cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                        Intent intent = new Intent(FrmFatura.this, cls);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (cBixilonBasilsinMi.getInt(0) == 2) {
                                    try {
                                        cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                        Intent intent = new Intent(FrmFatura.this, cls);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            dialog.cancel();
                            finishFromChild(getParent());
                        } catch (Exception e) {
                            Toast.makeText(FrmFatura.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finishFromChild(getParent());
            }
        });
        android.app.AlertDialog alert = b.create();
        alert.show();
    }

    /**
     * Loads the selected customer and document header into shared modDeclare fields. The customer
     * row is matched by txtCari and read mostly by column position. The header comes from
     * SiparisMasterCihaz for orders and from SatisMasterCihaz for every other type. From the
     * header it sets series, number, main account, payment form and sent flag, and it fills any
     * design field that is still zero from the header customer's row.
     */
    private void MusterileriBul() {
        String musteriSorgusu = "Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim().replace("'", "''") + "'";
        String siparisSorgusu = modDeclare.SatisSekliSicak == 0 ? "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + sqlMetin(lblFatNo.getText().toString().trim()) + "'" : "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + sqlMetin(lblFatNo.getText().toString().trim()) + "' ";
        Cursor cSQLExc = UtilBlt.readSqliteTableReturnCursor(musteriSorgusu, getApplicationContext());
        while (cSQLExc.moveToNext()) {
            // Positions 0 to 12, 27, 33, 54 and 55 follow the column order of MusteriSatis; the
            // named reads at the end of the loop do not. When no customer row matches, all these
            // shared fields keep their earlier values, including design fields that then block the
            // fallback below.
            modDeclare.txtMusteriKod = cSQLExc.getString(0);
            modDeclare.txtMusteriUnvan1 = cSQLExc.getString(1);
            modDeclare.txtMusteriUnvan2 = cSQLExc.getString(2);
            modDeclare.txtVergiDaire = cSQLExc.getString(3);
            modDeclare.txtVergiNo = cSQLExc.getString(4);
            modDeclare.LngIskontoKod = cSQLExc.getDouble(5);
            modDeclare.txtAdres1 = cSQLExc.getString(6);
            modDeclare.txtAdres2 = cSQLExc.getString(7);
            modDeclare.txtPostaKod = cSQLExc.getString(8);
            modDeclare.txtIlce = cSQLExc.getString(9);
            modDeclare.txtIl = cSQLExc.getString(10);
            modDeclare.LngGirdiDepoNo = cSQLExc.getLong(11);
            modDeclare.DblBakiye = cSQLExc.getDouble(12);
            modDeclare.intMusteriKod = cSQLExc.getInt(33);
            modDeclare.intEfaturaMusterisimi = cSQLExc.getInt(54);
            modDeclare.txtMusteriGrupKodu = cSQLExc.getString(27);
            modDeclare.YorsanMusterisimi = cSQLExc.getString(55);
            modDeclare.PlasiyerBagimsizToplamBakiye = cSQLExc.getDouble(cSQLExc.getColumnIndex("TamBakiye"));
            modDeclare.CariFaturaDizayni = cSQLExc.getInt(cSQLExc.getColumnIndex("MobilFaturaDizayni"));
            modDeclare.CariIrsaliyeDizayni = cSQLExc.getInt(cSQLExc.getColumnIndex("MobilIrsaliyeDizayni"));
            modDeclare.CariTahsilatDizayni = cSQLExc.getInt(cSQLExc.getColumnIndex("MobilTahsilatDizayni"));
        }
        int gonderildiBilgi = 0;
        String OdemeSekli = "";
        Cursor cSQLExcS = UtilBlt.readSqliteTableReturnCursor(siparisSorgusu, getApplicationContext());
        while (cSQLExcS.moveToNext()) {
            modDeclare.txtSiparisSeri = cSQLExcS.getString(0);
            modDeclare.txtSiparisNo = cSQLExcS.getString(1);
            OdemeSekli = cSQLExcS.getString(20);
            modDeclare.txtAnaCariKod = cSQLExcS.getString(cSQLExcS.getColumnIndex("txtAnaCariKod"));
            modDeclare.txtAnaCariUnvan = cSQLExcS.getString(cSQLExcS.getColumnIndex("txtAnaCariUnvan"));
            // The header's own txtMusteriKod can differ from txtCari, which the list fills with
            // the main account code when one exists. The design fallback reads that header
            // customer's row.
            Cursor cSQLExcCari = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + sqlMetin(cSQLExcS.getString(cSQLExcS.getColumnIndex("txtMusteriKod"))) + "'", getApplicationContext());
            while (cSQLExcCari.moveToNext()) {
                if (modDeclare.CariFaturaDizayni == 0)
                    modDeclare.CariFaturaDizayni = cSQLExcCari.getInt(cSQLExcCari.getColumnIndex("MobilFaturaDizayni"));
                if (modDeclare.CariIrsaliyeDizayni == 0)
                    modDeclare.CariIrsaliyeDizayni = cSQLExcCari.getInt(cSQLExcCari.getColumnIndex("MobilIrsaliyeDizayni"));
                if (modDeclare.CariTahsilatDizayni == 0)
                    modDeclare.CariTahsilatDizayni = cSQLExcCari.getInt(cSQLExcCari.getColumnIndex("MobilTahsilatDizayni"));
            }
            // Only types 1 and 0 read a sent flag, at positions 27 and 26. For other types
            // gonderildiBilgi stays 0 and Gonderildi ends false, which the row click then
            // overrides from the status text.
            if (modDeclare.SatisSekliSicak == 1)
                gonderildiBilgi = cSQLExcS.getInt(27);

            if (modDeclare.SatisSekliSicak == 0) {
                if (!cSQLExcS.isNull(26))
                    gonderildiBilgi = cSQLExcS.getInt(26);
                else
                    gonderildiBilgi = 0;
            }
        }
        // Payment form "P" or empty gives VadeSekli 0, and "C" gives 1; any other value leaves
        // VadeSekli unchanged.
        if (OdemeSekli.equalsIgnoreCase("P"))
            modDeclare.VadeSekli = 0;
        if (OdemeSekli.equalsIgnoreCase("C"))
            modDeclare.VadeSekli = 1;
        if (OdemeSekli.equalsIgnoreCase(""))
            modDeclare.VadeSekli = 0;
        if (gonderildiBilgi == 1) {
            Gonderildi = true;
        } else {
            Gonderildi = false;
        }
    }

    /**
     * Posts a notification about a send: 1 for success, 0 for failure; any other value posts empty
     * title and text.
     */
    private void BildirimGoster(int BildirimTuru) {
        String message = "";
        String title = "";
        if (BildirimTuru == 1) {
            message = "Fiş Seri : " + EvrakSeriKullanmaSiparis + " , Fiş No : " + lblFatNo.getText().toString() + " İlgili Evrak Merkeze Gönderildi . ";
            title = "Fiş Gönderildi !";
        }
        if (BildirimTuru == 0) {
            message = "Fiş Seri : " + EvrakSeriKullanmaSiparis + " , Fiş No : " + lblFatNo.getText().toString() + " İlgili Evrak Merkeze Gönderilirken Bir Hata Oluştu . ";
            title = "Fiş Gönderilemedi !";
        }
        // On Android 8.0 and later a notification needs a channel. Creating it again on every send
        // keeps the existing channel with the same id. Notifications use id 52 on these versions
        // and id 1 on older ones, so each new notification replaces the previous one with the same
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "Renvotix Bilişim";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Ornek Yazilim", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder notificationBuilder = new Notification.Builder(FrmFatura.this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true);
            notificationManager.notify(52, notificationBuilder.build());
        } else {
            Notification notification = new NotificationCompat.Builder(FrmFatura.this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(message)
                    .setContentTitle(title).build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Doubles single quotes without adding surrounding quotes, for values placed inside '...' in
     * the SQL text; for example, AB'C becomes AB''C. A null argument becomes the text "null".
     */
    private static String sqlMetin(String deger) {
        return String.valueOf(deger).replace("'", "''");
    }

    /**
     * Undoes the Emanet document linked to an invoice or dispatch note. Only the first linked
     * EmanetMaster row is used: its document number at position 1 and its customer at position 6
     * drive the rest. The master row is deleted first. Then each EmanetDetay row reverses stock
     * and the customer's Emanet quantity and is deleted.
     */
    private void EmanetIptal(String FaturaNoID) {
        Cursor cEmanetMaster = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMaster WHERE txtBagFaturaNo = '" + sqlMetin(FaturaNoID) + "' and intBaglantili = 1", this);
        if (cEmanetMaster.getCount() == 0)
            return;
        cEmanetMaster.moveToFirst();
        String BelgeNo = cEmanetMaster.getString(1);
        String MusteriKodu = cEmanetMaster.getString(6);
        UtilBlt.executeQueryLocal("DELETE FROM EmanetMaster WHERE txtBelgeNo = '" + sqlMetin(BelgeNo) + "'", this);
        Cursor cEmanetDetay = UtilBlt.readSqliteTableReturnCursor("SELECT intBelgeTuru,txtStokKodu,dblMiktar FROM EmanetDetay WHERE txtBelgeNo = '" + sqlMetin(BelgeNo) + "'", this);
        while (cEmanetDetay.moveToNext()) {
            String BelgeTuru = cEmanetDetay.getString(0);
            String Miktar = cEmanetDetay.getString(2);
            String StokKodu = cEmanetDetay.getString(1);
            // Detail type "1" takes the quantity off LngSatilanMiktar and off the customer's
            // EmanetMiktarCihaz row. Any other type takes it off LngMiktar and adds it to
            // EmanetMiktarCihaz. The quantity is inserted as quoted text, which SQLite converts to
            // a number in the arithmetic; for example, '2.5' subtracts 2.5.
            if (BelgeTuru.equalsIgnoreCase("1")) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "'", this);
                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar - '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "' AND txtMusteriKod = '" + sqlMetin(MusteriKodu) + "'", this);
            } else {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar - '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "'", this);
                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "' AND txtMusteriKod = '" + sqlMetin(MusteriKodu) + "'", this);
            }
            // The delete matches both the number and the stock code, so every detail row of that
            // stock code in this document is removed at once.
            UtilBlt.executeQueryLocal("DELETE FROM EmanetDetay WHERE txtBelgeNo = '" + sqlMetin(BelgeNo) + "' AND txtStokKodu = '" + sqlMetin(StokKodu) + "'", this);
        }
    }
  }
