/*
 * Lets a user enter per-item order quantities for a chosen date and save them as a new order in
 * the local SQLite tables. ListeOlustur first fills the scratch table RevizeAra, and
 * UrunListeHazirla then queries it with the group, search-text and quantity filters to rebuild the
 * list and the running total. Tapping a row runs stokbilgileriniBul, which loads units and price
 * into static modDeclare fields, and then RevizePencereAc, whose confirm button calls RevizeVer to
 * write the quantity back. Saving goes through SatisYapilmismi, evrakNumaraSor and
 * SiparisNumaraOlustur. DosyaOlustur then writes detail and master rows, optionally sends them
 * online, advances the stored order number and closes the screen.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class FrmRevizeYeni extends AppCompatActivity {

    ProgressDialog progressDialog;
    ListView lstStok;
    TextInputEditText txtStokAdText;
    Spinner lstGrup;
    /**
     * Group code taken from the spinner text by GrupKodBul. An empty string means UrunListeHazirla
     * applies no group filter, which is the case for the blank first spinner entry.
     */
    String seciliUrunGrup = "";
    CardView cmdKaydet;
    CardView btnArama, btnKapatArama, btnMiktarOnayla;
    TextView lblBelgeToplam;

    RadioGroup rgMiktar;
    AppCompatRadioButton rdbHepsi, rdbMiktarlilar, rdbMiktarsizlar;
    LinearLayoutCompat pnlArama;
    /**
     * Shared state with the rest of the app lives in static modDeclare fields. The fields below
     * hold only this screen's views and the values it passes between its own handlers.
     */
    int IslemYapma = 0;
    String txtYazilacakRevizeNum = "";
    CoordinatorLayout lyMain;
    /**
     * Armed by the first back press and cleared by a delayed runnable 2 seconds later. A second
     * press while it is set closes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    AppCompatTextView lblBaslik;



    //bottom sheet
    LinearLayout satis_sheet;
    CardView btnbottomac;
    BottomSheetBehavior sheetBehavior;
    //satış fiyatı
    TextView lblSatisFiyati;
    RadioButton rdbBirim1, rdbBirim2, rdbBirim3;
    TextInputEditText txtMiktar;
    /**
     * Short name of the tapped row, copied into the quantity dialog by RevizePencereAc.
     */
    String StokKisaAdi;
    TextView txtStokAdi, txtStokKisaAdi, txtStokKod;
    /**
     * List position of the last tapped row. RevizeVer rebuilds the adapter, which resets
     * scrolling, and then uses this value to scroll back to the edited item.
     */
    int ItemPosition;
    /**
     * Selected order date in the SQL form returned by UtilBlt.TarihCevirSql. ListeOlustur uses it
     * to pick the RevizeCihaz rows that seed the list.
     */
    String Tarih;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            Snackbar.make(lyMain, "Çıkmak için tekrar geri tuşuna basın", Snackbar.LENGTH_LONG).show();
            doubleBackToExitPressedOnce = true;
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Order-number dialog built by evrakNumaraSor. DosyaOlustur dismisses this field on its normal
     * path, so it expects evrakNumaraSor to have created it first.
     */
    Dialog dialogFatNo;
    /**
     * Kept as a field so that tarihAc, which builds its own dialog, can write the picked delivery
     * date into the order-number dialog.
     */
    TextView txtSiparisTeslimTarihi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmrevizeyeni);

        lstStok = (ListView) findViewById(R.id.frmRevize_lstUrun);
        txtStokAdText = (TextInputEditText) findViewById(R.id.frmRevize_txtStokAdText);
        lstGrup = (Spinner) findViewById(R.id.frmRevize_cmbGrup);
        cmdKaydet = (CardView) findViewById(R.id.frmRevize_btnKaydet);
        setTitle("Depo Siparişi");
        lblBelgeToplam = (TextView) findViewById(R.id.frmSatis_lblSatisTop);
        // Resets the remembered unit to the first unit. When SonSeciliBirimiOtomatikSec is 1, the
        // first quantity dialog then preselects unit 1.
        modDeclare.SonSeciliBirim = 1;
        Tarih = UtilBlt.TarihCevirSql(modDeclare.RevizeSecilenTarih);

        rgMiktar = (RadioGroup) findViewById(R.id.frmrevize_rgMiktarlar);
        rdbHepsi = (AppCompatRadioButton) findViewById(R.id.frmrevize_rdbtumunugoster);
        rdbMiktarlilar = (AppCompatRadioButton) findViewById(R.id.frmrevize_rdbmiktarlilar);
        rdbMiktarsizlar = (AppCompatRadioButton) findViewById(R.id.frmrevize_rdbmiktargosterme);
        btnArama = (CardView) findViewById(R.id.frmrevize_btnAra);
        pnlArama = (LinearLayoutCompat) findViewById(R.id.frmrevize_pnlArama);
        btnKapatArama = (CardView) findViewById(R.id.frmrevize_btnAramaKapat);
        lblBaslik = (AppCompatTextView) findViewById(R.id.frmrevize_lblbaslik);


        // The search panel starts hidden. btnArama swaps it in for the title, and btnKapatArama
        // swaps it back out.
        pnlArama.setVisibility(View.GONE);
        lyMain = (CoordinatorLayout) findViewById(R.id.frmrevizeyeni_lyMain);
        btnArama.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                lblBaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                // Focuses the search box and asks for the soft keyboard, so typing can start at
                // once. Each keystroke filters the list through the TextWatcher.
                txtStokAdText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(txtStokAdText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblBaslik.setVisibility(View.VISIBLE);


                // Clearing the text fires the TextWatcher, which calls UrunListeHazirla, so
                // closing the search also removes the text filter from the list.
                txtStokAdText.clearFocus();
                txtStokAdText.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtStokAdText.getWindowToken(), 0);
            }
        });

        lstStok.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter holds revize objects built by UrunListeHazirla, so the cast matches
                // what that method puts into the list.
                Object objDep = lstStok.getItemAtPosition(position);
                ItemPosition = position;
                revize s = (revize) objDep;
                StokKisaAdi = s.getStokKisaAdi();

                try {

                    // stokbilgileriniBul must run before RevizePencereAc. The dialog reads unit
                    // names and DblSatisFiyati from modDeclare, and those values are set by
                    // stokbilgileriniBul for this stock code.
                    modDeclare.txtStokKod = s.getStokKod();
                    modDeclare.SeciliUrunKod = s.getStokKod();
                    modDeclare.StokKisaAdi = s.getStokKisaAdi();
                    stokbilgileriniBul(s.getStokKod());
                    RevizePencereAc(s.getStokKod(), s.getStokAdi());

                } catch (Exception e) {
                    // Any failure while loading stock data or building the dialog is shown as a
                    // toast and leaves the list unchanged.
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });


        //bottom sheet
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.satis_sheet);
        satis_sheet = (LinearLayout) linearLayout.findViewById(R.id.satis_sheet);
        sheetBehavior = BottomSheetBehavior.from(satis_sheet);

        btnbottomac = (CardView) findViewById(R.id.frmrevize_btnbottom);
        // Toggles the bottom sheet. Any state other than expanded, including dragging or settling,
        // is treated as closed and expands it.
        btnbottomac.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }


            }
        });

        // The search mode comes from the stored setting. "K", in either case, means search by code
        // (KodAd 0). Any other value means search by name (KodAd 1). UrunListeHazirla and
        // showPopup both read KodAd.
        if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("K")) {
            modDeclare.KodAd = 0;
        } else {
            modDeclare.KodAd = 1;
        }

        rdbHepsi.setChecked(true);
        ListeOlustur();
        GrupListeHazirla();
        UrunListeHazirla();

        // UrunListeHazirla reads the three radio buttons itself to build its quantity filter, so
        // each change just rebuilds the list from RevizeAra.
        rgMiktar.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rgFiyat, int checkedId) {
                        if (rdbHepsi.isChecked()) {
                            UrunListeHazirla();
                        }
                        if (rdbMiktarlilar.isChecked()) {
                            UrunListeHazirla();
                        }
                        if (rdbMiktarsizlar.isChecked()) {
                            UrunListeHazirla();
                        }

                        UrunListeHazirla();
                    }
                }
        );


        // Every text change re-queries RevizeAra with the new LIKE pattern. The list therefore
        // follows the search box one keystroke at a time.
        txtStokAdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UrunListeHazirla();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        lstGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner entries look like "G01@Food" followed by padding spaces. GrupKodBul
                // keeps the part before '@', so this example stores "G01" and then refilters the
                // list.
                seciliUrunGrup = GrupKodBul(lstGrup.getSelectedItem().toString());
                UrunListeHazirla();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });


        cmdKaydet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Disabled at once so repeated taps cannot open several order dialogs. It is
                // enabled again when the list has no positive quantity or when the dialog's back
                // button is used. A successful save closes the activity instead.
                cmdKaydet.setEnabled(false);
                try {
                    // SatisYapilmismi checks for a row with a positive quantity before any number
                    // is proposed.
                    if (SatisYapilmismi() == true) {
                        evrakNumaraSor();
                    } else {
                        cmdKaydet.setEnabled(true);
                        UtilBlt.MsgBox("Ürün listesi boş. Kayıt yapılamaz.", "Uyarı", FrmRevizeYeni.this);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //klavye kitlendi
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Together with the always-hidden input mode, this keeps the keyboard closed when the
        // screen opens, even though the layout contains text fields.
        txtStokAdText.clearFocus();

    }


    /**
     * Rebuilds the scratch table in three steps. It deletes old rows, copies the RevizeCihaz rows
     * for Tarih with their quantity, price and sent flag, and then adds every StokSatis item whose
     * trimmed code is not yet present, with zero quantity and price. Example: RevizeCihaz has A
     * with 5, and StokSatis has A and B, so RevizeAra ends with A=5 and B=0. Trimming makes "A "
     * and "A" count as one code.
     */
    private void ListeOlustur() {
        UtilBlt.executeQueryLocal("DELETE FROM RevizeAra", getApplicationContext());

        UtilBlt.executeQueryLocal("INSERT INTO RevizeAra (txtStokKodu, txtStokAd, DblMiktar,Gonderildi,DblSatisFiyati) Select txtStokKod As txtStokKodu, txtStokAd As txtStokAd , DblMiktar,Gonderildi,DblSatisFiyati FROM RevizeCihaz WHERE DtTarih = '" + sqlKacis(Tarih) + "' ", getApplicationContext());
        UtilBlt.executeQueryLocal("INSERT INTO RevizeAra (txtStokKodu, txtStokAd, DblMiktar,Gonderildi,DblSatisFiyati) Select txtStokKod As txtStokKodu, txtStokAd As txtStokAd , 0 as DblMiktar,0 AS Gonderildi,0 as DblSatisFiyati FROM StokSatis WHERE ltrim(rtrim(txtStokKod)) NOT IN  (Select ltrim(rtrim(txtStokKodu)) FROM RevizeAra )", getApplicationContext());

    }

    private boolean SatisYapilmismi() {
        // Same filter as the DosyaOlustur cursor. The cursor is closed on both branches before the
        // result is returned.
        Cursor csrKaydet = UtilBlt.readSqliteTableReturnCursor("Select * From RevizeAra WHERE DblMiktar > 0 ", getApplicationContext());

        // This counts only rows with a positive quantity, the same lines DosyaOlustur saves.
        // Without such a row the order dialog does not open.
        if (csrKaydet.getCount() > 0) {
            csrKaydet.close();
            return true;
        } else {
            csrKaydet.close();
            return false;
        }
    }

    /**
     * Builds the non-cancelable order dialog. Series and number are prefilled from
     * modDeclare.txtSiparisSeri and txtSiparisNo, and the delivery date from UtilBlt.Tarih().
     * SiparisNumaraOlustur runs before show and stores its own proposal in the YazilacakFatura
     * fields. The confirm handler later replaces those with whatever the user typed.
     */
    private void evrakNumaraSor() {

        try {

            dialogFatNo = new Dialog(FrmRevizeYeni.this);
            dialogFatNo.setContentView(R.layout.evrakno_revize);
            dialogFatNo.setTitle("");
            dialogFatNo.setCancelable(false);
            dialogFatNo.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogFatNo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            CardView btnOnay = (CardView) dialogFatNo.findViewById(R.id.evraknorevize_btnOnayla);
            TextInputEditText txtEvrakSeri = (TextInputEditText) dialogFatNo.findViewById(R.id.evraknorevize_txtevrakseri);
            TextInputEditText txtEvrakNo = (TextInputEditText) dialogFatNo.findViewById(R.id.evraknorevize_txtEvrakNo);
            final EditText txtSiparisAciklama = (EditText) dialogFatNo.findViewById(R.id.evraknorevize_txtsipaciklama);
            txtSiparisTeslimTarihi = (TextView) dialogFatNo.findViewById(R.id.evraknorevize_txtTeslimTarihi);
            CardView btnGeri = (CardView) dialogFatNo.findViewById(R.id.evraknorevize_btngeri);
            final LinearLayoutCompat lyEBelge = (LinearLayoutCompat) dialogFatNo.findViewById(R.id.evraknorevize_pnlprogress);
            final LinearLayoutCompat lyOnay = (LinearLayoutCompat) dialogFatNo.findViewById(R.id.evraknorevize_pnlOnay);

            CardView btnTarihAc = (CardView) dialogFatNo.findViewById(R.id.evraknorevize_btntarihac);
            // Starts as UtilBlt.Tarih(). tarihAc(1) replaces it with the picked date, and on
            // confirm this text becomes modDeclare.SiparisTeslimTarihi.
            txtSiparisTeslimTarihi.setText(UtilBlt.Tarih());

            txtEvrakSeri.setText(modDeclare.txtSiparisSeri);
            txtEvrakNo.setText(modDeclare.txtSiparisNo);


            btnTarihAc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        tarihAc(1);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // Leaves RevizeAra untouched and enables the save button again, so the user can keep
            // editing quantities and try again.
            btnGeri.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cmdKaydet.setEnabled(true);
                    dialogFatNo.cancel();
                }
            });

            btnOnay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Hides the confirm panel behind the progress panel and disables the button. A
                    // second tap therefore cannot start another worker thread while one is
                    // checking.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnOnay.setEnabled(false);
                            lyEBelge.setVisibility(View.VISIBLE);
                            lyOnay.setVisibility(View.INVISIBLE);
                        }
                    });

                    // The number check and the database lookup run off the UI thread. Every view
                    // change and DosyaOlustur are posted back with runOnUiThread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            // An empty or blank number gives a warning and restores the confirm
                            // panel. Nothing is written.
                            if (txtEvrakNo.getText().toString().trim().equalsIgnoreCase("")) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        UtilBlt.MsgBox("Belge numarasını girmeden işlem yapamazsınız.", "Uyarı", FrmRevizeYeni.this);
                                        btnOnay.setEnabled(true);
                                        lyEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);
                                    }
                                });
                                return;
                            }
                            // The number must be digits that fit in a long. Parsing removes
                            // leading zeros, so "00125" becomes "125", and the cleaned value is
                            // written back to the field.
                            final String sEvrakNo = String.valueOf(Long.parseLong(txtEvrakNo.getText().toString().trim()));
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    txtEvrakNo.setText(sEvrakNo);
                                }
                            });


                            modDeclare.OzelAciklama = txtSiparisAciklama.getText().toString();
                            //belge numarası daha önce kullanıldıysa
                            if (UtilBlt.kayitSayisi("Select * From SiparisMasterCihaz Where txtSiparisNo = '" + sqlKacis(sEvrakNo) + "'", getApplicationContext()) > 0) {
                                // The number already exists in SiparisMasterCihaz. The user is
                                // warned and the panels are restored, so a different number can be
                                // entered and confirmed again.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        UtilBlt.MsgBox("Bu belge numarası kullanılmış, başka bir numara giriniz.", "Uyarı", FrmRevizeYeni.this);
                                        btnOnay.setEnabled(true);
                                        lyEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);
                                    }
                                });

                            } else {
                                // DosyaOlustur reads only these modDeclare values, so they must be
                                // set before it runs. It is posted to the UI thread because it
                                // dismisses the dialog and finishes the activity.
                                modDeclare.YazilacakFaturaNo = sEvrakNo;
                                modDeclare.YazilacakFaturaSeri = txtEvrakSeri.getText().toString();
                                modDeclare.YazilacakAciklama = txtSiparisAciklama.getText().toString();
                                modDeclare.SiparisTeslimTarihi = txtSiparisTeslimTarihi.getText().toString();
                                //dosyayı olustur
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        DosyaOlustur();

                                    }
                                });
                            }

                        }
                    }).start();
                }
            });
            // Runs before the dialog is shown. It also resets OzelAciklama and YazilacakAciklama
            // and sets SiparisTeslimTarihi to the day after today.
            SiparisNumaraOlustur();
            dialogFatNo.show();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the first free order number. It starts from modDeclare.txtSiparisNo and adds 1 while
     * SiparisMasterCihaz already has a row with that number. Example: stored "120" with 120 and
     * 121 taken gives YazilacakFaturaNo "122". The stored value must parse as a long, and
     * Long.valueOf drops leading zeros both in the query and in the result.
     */
    private void SiparisNumaraOlustur() {


        String txtFatNo = modDeclare.txtSiparisNo;


        boolean istek = true;
        while (istek == true) {


            if (UtilBlt.kayitSayisi("Select * From SiparisMasterCihaz Where txtSiparisNo = '" + Long.valueOf(txtFatNo) + "'", getApplicationContext()) > 0) {
                Long bNo = Long.valueOf(txtFatNo);
                bNo += 1;
                txtFatNo = String.valueOf(bNo);
            } else {
                istek = false;
                modDeclare.YazilacakFaturaNo = String.valueOf(Long.valueOf(txtFatNo));
                modDeclare.YazilacakFaturaSeri = modDeclare.txtSiparisSeri;

            }


        }
        //diğer verileri
        modDeclare.OzelAciklama = "";
        modDeclare.YazilacakAciklama = "";
        // Tomorrow's date: today as yyyy-MM-dd, plus one day through UtilBlt.DateAdd, then
        // reformatted to dd.MM.yyyy.
        modDeclare.SiparisTeslimTarihi = String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), 1), "yyyy-MM-dd")));
    }

    /**
     * Date and time are captured once per save. All detail rows and the master row of one order
     * therefore share the same timestamp.
     */
    String YazilacakTarih = "";
    String Saat = "";

    /**
     * Writes the order. If the number turns out to be used already, it finishes without writing.
     * Otherwise it inserts one SiparisDetayCihaz row for each RevizeAra row with a positive
     * quantity, then one SiparisMasterCihaz row. All of these share one GUID. After that it may
     * send the order online, advances the stored order number and closes the screen.
     */
    public void DosyaOlustur() {


        // The upper-case random GUID is written to every detail row and to the master row, which
        // ties the rows of one order together.
        String belgeGuid = UUID.randomUUID().toString().toUpperCase();
        int iEvrakSayisi = UtilBlt.kayitSayisi("Select * From SiparisMasterCihaz Where txtSiparisNo = '" + sqlKacis(modDeclare.YazilacakFaturaNo) + "'", getApplicationContext());

        // The number is checked again right before writing. If the number already exists, the
        // activity closes with no rows written.
        if (iEvrakSayisi != 0) {


            this.finishFromChild(this.getParent());
            return;
        } else {
            Cursor c = UtilBlt.readSqliteTableReturnCursor("Select * From RevizeAra WHERE DblMiktar > 0 ", getApplicationContext());

            int iKayit = 0;
            Saat = UtilBlt.Saat();
            YazilacakTarih = UtilBlt.Tarih();

            // Columns are read by position, so this code expects RevizeAra to begin with stock
            // code, stock name and quantity, in that order.
            while (c.moveToNext()) {


                modDeclare.txtStokKod = c.getString(0);
                modDeclare.txtStokAd = c.getString(1);
                modDeclare.txtStokBirimAd = "";
                double dolacakmiktar = c.getDouble(2);
                // The quantity was already converted by RevizeVer when it was entered. Each line
                // is therefore written with unit factor 1, an empty unit name and zero prices,
                // discounts and tax.
                int LngBirimKatSayi = 1;


                // Counts the detail rows written. The master row stores the count in KayitSayisi.
                // Example: three positive rows give '3'.
                iKayit++;

                // txtTarih joins date and time with " - ". txtCariKod and LngSaticiKod both take
                // PlasiyerKoduAna.
                String sql = "INSERT INTO SiparisDetayCihaz (txtSiparisSeri, txtSiparisNo, txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, " +
                        "intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, " +
                        "intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, " +
                        "LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, " +
                        "LngSaticiKod, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, " +
                        "Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,txtCariKod,txtTarih,KosulSecenegi,BelgeGuid,txtAciklama) " +
                        "VALUES ('" + sqlKacis(modDeclare.YazilacakFaturaSeri) + "', '" + sqlKacis(modDeclare.YazilacakFaturaNo) + "', '" + sqlKacis(modDeclare.txtStokKod) + "', '" +
                        sqlKacis(modDeclare.txtStokAd) + "', '" + "" + "', " + LngBirimKatSayi + "," + (0) + "," +
                        "0,0,0,0,0,0,0,0," + (0) + "," + (dolacakmiktar) + "," + (0) + ",0, 0,0,0,0," +
                        modDeclare.PlasiyerKoduAna + ",0, 0,0,0,0,0,0,'',0,0,0,0,'" + modDeclare.PlasiyerKoduAna + "','" + YazilacakTarih + " - " + Saat + "',0,'" + belgeGuid + "','')";


                UtilBlt.executeQueryLocal(sql, getApplicationContext());
            }
            c.close();

            // Master row for the order. The salesperson's main code and name stand in the customer
            // fields, all totals are 0, intSatisSekli is 'P' and BelgeTuru is 'R'. The description
            // and delivery date come from the values the confirm handler stored in modDeclare.
            UtilBlt.executeQueryLocal("INSERT INTO SiparisMasterCihaz (txtSiparisSeri, txtSiparisNo, txtMusteriKod, " +
                    "txtMusteriUnvan, Dbliskonto1TutarGenel, Dbliskonto2TutarGenel, " +
                    "Dbliskonto3TutarGenel, DblKdvTutarGenel, DblSatisTutarGenel, " +
                    "DblPromosyonTutarGenel, DblGenelToplam, LngSaticiKod, txtTarih, txtSaat,intFaturaSekli, DblKdvTutar1, " +
                    "DblKdvTutar2, DblKdvTutar3, DblKdvTutar4, intiptal, intSatisSekli,Dbliskonto4TutarGenel,Dbliskonto5TutarGenel,Vade,intMusteriKod,txtAciklama,KayitSayisi,txtAnaCariKod,txtAnaCariUnvan,txtSiparisTeslimTarihi,Dbliskonto6TutarGenel,Yazdirildi,AsilKayitSayisi,intResmi,BelgeTuru,BelgeGuid,txtVadeTarihi) " +
                    "VALUES ('" + sqlKacis(modDeclare.YazilacakFaturaSeri) + "', '" + sqlKacis(modDeclare.YazilacakFaturaNo) + "', '" + modDeclare.PlasiyerKoduAna +
                    "', '" + sqlKacis(modDeclare.PlasiyerAdAna) + "', " + (0) + "," + (0) + "," + (0) + "," + (0) + "," + (0) + "," + (0) + "," + (0) + ", " + modDeclare.PlasiyerKoduAna + ", '" +
                    YazilacakTarih + "', '" + Saat + "'," + (0) + ", " + (0) + "," + (0) + "," + (0) + "," + (0) + "," + (0) + ", 'P',0,0,0,0, '" + sqlKacis(modDeclare.YazilacakAciklama)
                    + "','" + iKayit + "','','','" + sqlKacis(modDeclare.SiparisTeslimTarihi) + "',0,0,'0',1,'R','" + belgeGuid + "','')", getApplicationContext());
        }

        String yeniNum = "";
        // With online sending on, the result of UtilBlt.OnlineGonderimYap sets Gonderildi and
        // picks the notification text. With it off, Gonderildi stays "0" and no notification is
        // shown.
        if (modDeclare.OnlineGonderimVar == 1) {
            if (UtilBlt.OnlineGonderimYap(0, modDeclare.YazilacakFaturaNo, modDeclare.YazilacakFaturaSeri, getApplicationContext(), modDeclare.ConnectionStringUzak)) {
                modDeclare.Gonderildi = "1";
                BildirimGoster(1);
            } else {
                modDeclare.Gonderildi = "0";
                BildirimGoster(0);

            }
        } else {
            modDeclare.Gonderildi = "0";
        }


        // The next order starts one past the saved number. For example, 122 becomes 123. The
        // UPDATE has no WHERE clause, so every Satici row gets the new number, and modDeclare
        // keeps the same value for this session.
        Long bEvrakNo = Long.parseLong(modDeclare.YazilacakFaturaNo);
        bEvrakNo = bEvrakNo + 1;
        yeniNum = String.valueOf(bEvrakNo);

        UtilBlt.executeQueryLocal("UPDATE Satici Set  txtSiparisNo = '" + yeniNum + "'", getApplicationContext());
        modDeclare.txtSiparisSeri = modDeclare.YazilacakFaturaSeri;
        modDeclare.txtSiparisNo = yeniNum;

        // Only in online mode is the master row updated with the send result, and its KayitSayisi
        // is reset to 0 at the same time.
        if (modDeclare.OnlineGonderimVar == 1) {
            UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz Set Gonderildi = " + modDeclare.Gonderildi + ", KayitSayisi = 0 WHERE txtSiparisNo = '" + sqlKacis(modDeclare.YazilacakFaturaNo) + "'", getApplicationContext());
        }
        dialogFatNo.dismiss();

        // finishFromChild's default behaviour calls finish(), so the activity closes with the
        // saved order in place.
        this.finishFromChild(this.getParent());
    }

    // SQL metin değerindeki tek tırnakları kaçırır
    private static String sqlKacis(String metin) {
        // Doubles each single quote so the text fits inside a quoted SQL literal. Example: O'NEIL
        // becomes O''NEIL. null is returned as null.
        return metin == null ? null : metin.replace("'", "''");
    }


    /**
     * Shows the send result: 1 means sent and 0 means failed. Any other value leaves the title and
     * text empty. On Android O and later, the channel is created each time, which the platform
     * allows for an existing id, and the notification is posted under id 52. Older versions post
     * under id 1. Each new result replaces the previous one.
     */
    private void BildirimGoster(int pDurum) {

        String title = "";
        String content = "";
        if (pDurum == 1) {
            content = "Seri: " + modDeclare.YazilacakFaturaSeri + " , No : " + modDeclare.YazilacakFaturaNo + " gönderim tamamlandı! ";
            title = "Belge Gönderildi";
        }
        if (pDurum == 0) {
            content = "Seri : " + modDeclare.YazilacakFaturaSeri + " , No : " + modDeclare.YazilacakFaturaNo + " Gönderilemedi!";
            title = "Gönderilemedi";
        }

        int notificationId = 52;

        Notification notification2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Renvotix Bilişim";
            String name = "Saha Bildirim";
            NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            Notification.Builder notificationBuilder = new Notification.Builder(this, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true);
            Notification notification3 = notificationBuilder.build();

            notificationManager.notify(notificationId, notification3);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(content)
                    .setContentTitle(title);
            notification2 = builder.build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification2);

        }
    }

    /**
     * Date picker dialog, opened on today's date. The local dialogFatNo hides the field of the
     * same name, so dismissing it closes only the picker. Month is zero-based in DatePicker, hence
     * the +1, and ParaFormat with "00" pads the numbers. Example: day 5 with month index 2 gives
     * "05.03." plus the year. Only pTip 1 writes the result, into the delivery date field.
     */
    private void tarihAc(int pTip) {

        try {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            final Dialog dialogFatNo = new Dialog(this);
            dialogFatNo.setContentView(R.layout.tarih);
            dialogFatNo.setTitle("Teslim Tarihi Seçimi");
            dialogFatNo.setCancelable(true);

            final Button button = (Button) dialogFatNo.findViewById(R.id.btnChangeDate);
            final DatePicker dpResult = (DatePicker) dialogFatNo.findViewById(R.id.dpResult);

            dpResult.init(mYear, mMonth, mDay, null);

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String dblTip = UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()), "00") + "." + UtilBlt.ParaFormat(Double.valueOf(dpResult.getMonth() + 1), "00") + "." + dpResult.getYear();

                        if (pTip == 1) {
                            //teslim tarihi
                            txtSiparisTeslimTarihi.setText(dblTip);

                        }


                        dialogFatNo.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            dialogFatNo.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Quantity dialog for one item, filled from the modDeclare values set by stokbilgileriniBul.
     * The price is shown with three decimals. The short-name label is hidden when
     * StokKisaIsmiOlanKayitYok is set. When auto-select is on, the unit used last is preselected.
     */
    protected void RevizePencereAc(final String pStokKod, String pStokAdi) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.revizemiktargir);
            dialog.setTitle("Miktar Girişi");
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            btnMiktarOnayla = (CardView) dialog.findViewById(R.id.revizepen_btnonay);
            txtStokAdi = (TextView) dialog.findViewById(R.id.revizepen_stokad);
            txtStokKisaAdi = (TextView) dialog.findViewById(R.id.revizemiktargir_txtkisastok);
            txtStokKod = (TextView) dialog.findViewById(R.id.revizepen_stokkod);
            txtMiktar = (TextInputEditText) dialog.findViewById(R.id.revizepen_miktar);
            lblSatisFiyati = (TextView) dialog.findViewById(R.id.revizemiktargir_lblfiyat);
            rdbBirim1 = (RadioButton) dialog.findViewById(R.id.revizemiktargir_OptBirim1);
            rdbBirim2 = (RadioButton) dialog.findViewById(R.id.revizemiktargir_OptIkinciMiktar);
            rdbBirim3 = (RadioButton) dialog.findViewById(R.id.revizemiktargir_OptUcuncuMiktar);

            rdbBirim1.setText(modDeclare.txtBirim1Ad);
            rdbBirim2.setText(modDeclare.txtBirim2Ad);
            rdbBirim3.setText(modDeclare.txtBirim3Ad);
            txtStokKod.setText(pStokKod);
            txtStokAdi.setText(pStokAdi);
            lblSatisFiyati.setText(UtilBlt.ParaFormat(Double.valueOf(modDeclare.DblSatisFiyati), "###0.000"));
            txtStokKisaAdi.setText(StokKisaAdi);
            //kısa adı olan kayıt yoksa
            if (modDeclare.StokKisaIsmiOlanKayitYok) {
                txtStokKisaAdi.setVisibility(View.GONE);
            }

            if (modDeclare.SonSeciliBirimiOtomatikSec == 1) {
                if (modDeclare.SonSeciliBirim == 1) {
                    rdbBirim1.setChecked(true);
                }
                if (modDeclare.SonSeciliBirim == 2) {
                    rdbBirim2.setChecked(true);
                }
                if (modDeclare.SonSeciliBirim == 3) {
                    rdbBirim3.setChecked(true);
                }
            }


            txtMiktar.requestFocus();
            txtMiktar.setFocusable(true);
            // Keeps the soft keyboard open while the dialog is showing, so the quantity can be
            // typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            btnMiktarOnayla.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // Empty input closes the dialog without changing the row. A negative number
                    // shows a warning and keeps the dialog open. Zero is accepted and takes the
                    // item out of the save set, because only DblMiktar > 0 is saved.
                    if (txtMiktar.getText().toString().equalsIgnoreCase("")) {
                        dialog.cancel();
                        return;
                    }
                    try {
                        if (Double.valueOf(txtMiktar.getText().toString()) < 0) {
                            UtilBlt.MsgBox("Spariş Miktarı 0'dan Daha Küçük Olamaz !", "Depo Siparişi Uyarı", FrmRevizeYeni.this);
                            return;
                        }
                        RevizeVer(pStokKod, Double.valueOf(txtMiktar.getText().toString()));
                        dialog.cancel();
                    } catch (NumberFormatException ex) {
                        UtilBlt.MsgBox("Geçerli Bir Miktar Giriniz !", "Depo Siparişi Uyarı", FrmRevizeYeni.this);
                    }

                }
            });
            dialog.show();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the characters before the first '@'. Example: "G01@Food   " gives "G01", and the
     * blank spinner entry gives "". The loop stops before the last character, so text without '@'
     * comes back without its final character.
     */
    private String GrupKodBul(String pMetin) {
        String sBulunanDeger = "";
        try {
            for (int i = 0; i < pMetin.length() - 1; i++) {
                String sOkunan = pMetin.substring(i, i + 1);
                if (sOkunan.equalsIgnoreCase("@")) {
                    return sBulunanDeger;
                } else {
                    sBulunanDeger += sOkunan;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        return sBulunanDeger;
    }

    /**
     * Fills the group spinner. StokGrupFiltresiKod1Olacak 0 reads StokGrup, and any other value
     * reads StokGrupKod1. The array is one longer than the row count so that index 0 can stay
     * blank, meaning all groups. Each entry is "code@name" plus padding, which GrupKodBul splits
     * again.
     */
    private void GrupListeHazirla() {
        String sSql = "";

        int i = 1;

        if (modDeclare.StokGrupFiltresiKod1Olacak == 0) {
            sSql = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null'";
        } else {
            sSql = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null'";
        }

        Cursor c = UtilBlt.readSqliteTableReturnCursor(sSql, getApplicationContext());
        String[] item = new String[(c.getCount() + 1)];
        item[0] = "";
        while (c.moveToNext()) {
            if (c.isNull(1) || c.getString(1).equals("null")) {
                item[i] = c.getString(0).trim() + "@" + c.getString(1).trim() + "                            ";
            } else {
                item[i] = c.getString(0).trim() + "@" + c.getString(1).trim() + "                            ";
            }
            i = i + 1;
        }

        if (i > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_bos, item);
            lstGrup.setAdapter(adapter);
        }
    }

    /**
     * Rebuilds the list and the total from RevizeAra, combining three filters. The group filter
     * applies only when seciliUrunGrup is not empty. The search text is matched with LIKE on code
     * (KodAd 0) or name. The quantity filter follows the radio buttons. A LEFT JOIN to StokSatis
     * brings in the stock figures and short name. Rows with no StokSatis match are still listed.
     */
    private void UrunListeHazirla() {
        String sGrupFiltresiAlan = "";
        String sMiktargor = "";

        ArrayList<revize> stokliste = new ArrayList<revize>();


        // The group column depends on the flag: txtGrupKod when StokGrupFiltresiKod1Olacak is 1,
        // otherwise txtKod1.
        if (modDeclare.StokGrupFiltresiKod1Olacak == 1) {
            sGrupFiltresiAlan = " txtGrupKod ";
        } else {
            sGrupFiltresiAlan = " txtKod1 ";
        }


        // The quantity filter keeps only rows with DblMiktar <= 0 when "without quantity" is
        // chosen, and only rows with DblMiktar > 0 when "with quantity" is chosen. "All" adds no
        // condition.
        if (rdbMiktarsizlar.isChecked()) {
            sMiktargor = " AND (DblMiktar = 0 OR DblMiktar < 0 ) ";
        } else {
            sMiktargor = "";
        }

        if (rdbMiktarlilar.isChecked()) {
            sMiktargor = " AND (DblMiktar > 0 ) ";
        }

        // The search text is trimmed and quote-escaped before it goes into the LIKE pattern. Empty
        // text gives '%%', which matches every non-null value.
        String sAranan = sqlKacis(txtStokAdText.getText().toString().trim());

        String mySQL = "";
        if (seciliUrunGrup.equalsIgnoreCase("")) {
            //kod üzerinden filtre

            if (modDeclare.KodAd == 0) {
                mySQL = "Select RA.*,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod WHERE ltrim(rtrim(txtStokKodu)) LIKE '%" + sAranan + "%' " + sMiktargor;
            } else {
                //isim üzerinden filtre
                mySQL = "Select RA.*,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod  WHERE ltrim(rtrim(RA.txtStokAd)) LIKE '%" + sAranan + "%' " + sMiktargor;
            }
        } else {
            //gruba ve arama metnine göre filtrele
            if (modDeclare.KodAd == 0) {
                mySQL = "Select RA.* ,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod  WHERE ltrim(rtrim(txtStokKodu)) LIKE '%" + sAranan + "%' and ltrim(rtrim(txtStokKodu)) IN (select ltrim(rtrim(txtStokKod)) FROM StokSatis WHERE rtrim(" + sGrupFiltresiAlan + ") = '" + sqlKacis(seciliUrunGrup) + "')  " + sMiktargor;
            } else {
                mySQL = "Select RA.* ,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod  WHERE RA.txtStokAd LIKE '%" + sAranan + "%' and txtStokKodu IN (select txtStokKod FROM StokSatis WHERE rtrim(" + sGrupFiltresiAlan + ") = '" + sqlKacis(seciliUrunGrup) + "')  " + sMiktargor;
            }
        }


        Cursor c = UtilBlt.readSqliteTableReturnCursor(mySQL, getApplicationContext());
        modDeclare.StokKaydiVar = false;
        while (c.moveToNext()) {
            double mDblDepoMiktari = 0;
            // Column 2 of RA.* is the order quantity, read by the same column position
            // DosyaOlustur uses. A NULL value is shown as 0.
            if (!c.isNull(2)) {
                mDblDepoMiktari = c.getDouble(2);
            }
            // Tells other code that the last rebuild found at least one row. The flag is reset to
            // false before each query.
            modDeclare.StokKaydiVar = true;
            revize mal = new revize();

            //STOK
            modDeclare.LngMiktar = c.getDouble(c.getColumnIndex("LngMiktar"));
            modDeclare.LngSatilanMiktar = c.getDouble(c.getColumnIndex("LngSatilanMiktar"));
            modDeclare.LngiadeMiktar = c.getDouble(c.getColumnIndex("LngiadeMiktar"));
            mal.setStokKod(c.getString(0));
            mal.setStokAdi(c.getString(1));
            mal.setStokKisaAdi(c.getString(c.getColumnIndex("txtStokKisaIsim")));


            // Depot stock is quantity minus sold, and also minus returned when
            // iadeFaturasiniBozukUrunOlarakAlgila is 0. Example: 100 in stock, 30 sold and 5
            // returned gives 65, or 70 when the flag is set.
            if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                mal.setStokDepoMiktar(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar);
            } else {
                mal.setStokDepoMiktar(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar);
            }

            mal.setStokMiktar(mDblDepoMiktari);
            stokliste.add(mal);
        }
        c.close();
        revizebase adapter = new revizebase(this, stokliste);
        lstStok.setAdapter(adapter);

        // The order total is the sum of quantity times price over rows with a positive quantity.
        // Example: 2 × 10 plus 3 × 1.5 shows "24.50" with the "###0.00" format.
        Cursor crsBelgeToplam = UtilBlt.readSqliteTableReturnCursor("Select SUM(DblMiktar * DblSatisFiyati) From RevizeAra WHERE DblMiktar > 0", FrmRevizeYeni.this);
        double dblGenelToplam = 0;

        if (crsBelgeToplam.getCount() > 0) {
            crsBelgeToplam.moveToFirst();
            dblGenelToplam = crsBelgeToplam.getDouble(0);
            lblBelgeToplam.setText(UtilBlt.ParaFormat(Double.valueOf(dblGenelToplam), "###0.00"));
        } else {
            lblBelgeToplam.setText(UtilBlt.ParaFormat(Double.valueOf(0), "###0.00"));
        }
        crsBelgeToplam.close();
    }

    /**
     * Stores the entered quantity for one item. With unit 2 or unit 3 checked, the entry is
     * divided by that unit's factor. Example: 24 with LngBirim2KatSayi 12 stores 2. Unit 1 stores
     * the entry as is. If no unit is checked, 0 is stored. The chosen unit is remembered in
     * SonSeciliBirim for the next dialog.
     */
    private void RevizeVer(String pStokKodu, double dblSatirMiktar) {
        double sSatirMiktar2;
        sSatirMiktar2 = 0;
        if (rdbBirim2.isChecked() == true) {
            sSatirMiktar2 = (dblSatirMiktar / modDeclare.LngBirim2KatSayi);
            modDeclare.SonSeciliBirim = 2;
        }
        if (rdbBirim3.isChecked() == true) {
            sSatirMiktar2 = (dblSatirMiktar / modDeclare.LngBirim3KatSayi);
            modDeclare.SonSeciliBirim = 3;
        }

        if (rdbBirim1.isChecked() == true) {
            modDeclare.SonSeciliBirim = 1;
        } else {
            dblSatirMiktar = sSatirMiktar2;
        }


        // The price written is the one stokbilgileriniBul selected into DblSatisFiyati. The list
        // and total are then rebuilt, and the view scrolls back to the edited row.
        UtilBlt.executeQueryLocal("UPDATE RevizeAra Set  DblMiktar = " + dblSatirMiktar + ",DblSatisFiyati = '" + modDeclare.DblSatisFiyati + "' Where txtStokKodu = '" + sqlKacis(pStokKodu) + "'", getApplicationContext());

        UrunListeHazirla();
        lstStok.setSelection(ItemPosition);
    }

    /**
     * Loads the tapped item's units, factors, sale prices and purchase prices into modDeclare.
     * Some columns are read by position (2–6 and 32–34) and others by name. Returns "T" when the
     * code exists. For an unknown code it returns "" and leaves the previous item's values in
     * modDeclare.
     */
    private String stokbilgileriniBul(String pStokKodu) {
        Cursor cari = UtilBlt.readSqliteTableReturnCursor("Select * From StokSatis Where txtStokKod = '" + sqlKacis(pStokKodu) + "' ", getApplicationContext());
        if (cari.getCount() > 0) {
            cari.moveToFirst();
            modDeclare.txtBirim1Ad = cari.getString(2);
            modDeclare.LngBirim1KatSayi = cari.getDouble(3);
            modDeclare.txtBirim2Ad = cari.getString(4);
            modDeclare.LngBirim2KatSayi = cari.getDouble(5);
            modDeclare.DblSatisFiyati = cari.getDouble(6);
            modDeclare.txtBirim3Ad = cari.getString(cari.getColumnIndex("txtBirim3Ad"));
            modDeclare.LngBirim3KatSayi = cari.getDouble(cari.getColumnIndex("LngBirim3KatSayi"));

            modDeclare.DblSatisFiyati2 = cari.getDouble(32);
            modDeclare.DblSatisFiyati3 = cari.getDouble(33);
            modDeclare.DblSatisFiyati4 = cari.getDouble(34);

            modDeclare.DblAlisFiyati1 = cari.getDouble(cari.getColumnIndex("DblAlisFiyati1"));
            modDeclare.DblAlisFiyati2 = cari.getDouble(cari.getColumnIndex("DblAlisFiyati2"));
            modDeclare.DblAlisFiyati3 = cari.getDouble(cari.getColumnIndex("DblAlisFiyati3"));
            modDeclare.DblAlisFiyati4 = cari.getDouble(cari.getColumnIndex("DblAlisFiyati"));


            // SaticiDatFiyatVarsayilani chooses which price becomes DblSatisFiyati. Values 2–4
            // pick sale prices 2–4. Values 5–8 pick DblAlisFiyati1, DblAlisFiyati2, DblAlisFiyati3
            // and the DblAlisFiyati column. Any other value keeps the price from column 6.
            if (modDeclare.SaticiDatFiyatVarsayilani == 2) {
                modDeclare.DblSatisFiyati = modDeclare.DblSatisFiyati2;
            }


            if (modDeclare.SaticiDatFiyatVarsayilani == 3) {
                modDeclare.DblSatisFiyati = modDeclare.DblSatisFiyati3;
            }


            if (modDeclare.SaticiDatFiyatVarsayilani == 4) {
                modDeclare.DblSatisFiyati = modDeclare.DblSatisFiyati4;
            }


            if (modDeclare.SaticiDatFiyatVarsayilani == 5) {
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati1;
            }


            if (modDeclare.SaticiDatFiyatVarsayilani == 6) {
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati2;
            }


            if (modDeclare.SaticiDatFiyatVarsayilani == 7) {
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati3;
            }


            if (modDeclare.SaticiDatFiyatVarsayilani == 8) {
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati4;
            }


            return "T";
        } else {
            return "";
        }

    }

    /**
     * Search-mode popup. The current KodAd entry is shown as checked. Picking an entry sets KodAd
     * to 1 for name or 0 for code, and any other entry falls back to name. The list is then
     * rebuilt so the search text is applied to the new column.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(FrmRevizeYeni.this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mnustokarama, popup.getMenu());


        if (modDeclare.KodAd == 1) {
            MenuItem aramaTipi = popup.getMenu().findItem(R.id.mnustokarama_btnisim);
            aramaTipi.setChecked(true);
        }

        if (modDeclare.KodAd == 0) {
            MenuItem aramaTipi = popup.getMenu().findItem(R.id.mnustokarama_btnkod);
            aramaTipi.setChecked(true);
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.mnustokarama_btnisim:
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokarama_btnkod:
                        modDeclare.KodAd = 0;
                        item.setChecked(true);
                        break;
                    default:
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                }
                UrunListeHazirla();
                return false;
            }
        });

        popup.show();

    }

}
