/*
 * Shows customer balances for one weekday column or for all days, filtered by a name search, with
 * a total and a print option. Picking a day in the spinner or typing in the search box calls
 * UrunListeHazirla. It reads the MusteriSatis table on a worker thread and posts the new list
 * adapter and total back to the UI thread. A generation counter drops results from any rebuild
 * that a newer one has overtaken. Each rebuild also stores its day filter in
 * modDeclare.BakiyeRaporuYazdirmaWhere. After a confirmation dialog, the print button sets the
 * modDeclare print fields and opens FrmBasim.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FrmMusteriBakiye extends AppCompatActivity {

    ListView lstUrunler;
    AppCompatTextView lblBaslik;
    TextView txtToplamBakiya;
    Handler handler = new Handler ();
    /**
     * SQL fragment appended after each query's WHERE conditions and rebuilt from the search box on
     * every call to UrunListeHazirla; it begins with AND, so every query must already have a
     * condition before it.
     */
    String WhereEk = "";
    EditText txtAranacak;
    CardView btnArama, btnKapatArama, btnRaporYazdir;
    LinearLayoutCompat pnlArama;
    Spinner LstGunler;
    /**
     * Values 1 to 7 pick the weekday column that matches Calendar.DAY_OF_WEEK, and 8 means all
     * days; it stays 0 until the spinner reports a selection, and 0 falls to the default all-days
     * query.
     */
    int seciliGun;
    /**
     * Order follows Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday's entry and index 6
     * Saturday's; the eighth entry, index 7, gives seciliGun 8, the all-days query.
     */
    String[] GunlerListesi  = new String[] {"Pazar                   " , "Pazartesi                    " , "Salı                    " , "Çarşamba                "  , "Perşembe                  " ,"Cuma              ","Cumartesi               " , "Tüm Günler             " };
    /**
     * Currency formatter for the default locale, used only for the total label.
     */
    NumberFormat format = NumberFormat.getCurrencyInstance ();
    /**
     * Sum of the positive balances from the latest rebuild that was actually applied to the
     * screen.
     */
    double ToplamBakiye = 0;
    /**
     * Generation counter; each rebuild takes the next value, and its results are shown only if no
     * later rebuild has started in the meantime.
     */
    int listeNesli = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmmusteribakiye);

        lstUrunler = findViewById(R.id.frmMusteribakiye_lstBakiye);
        txtAranacak = findViewById(R.id.frmMusteriBakiye_txtStokAdText);
        btnRaporYazdir = findViewById(R.id.frmmusteribakiye_btnPrint);
        btnArama = findViewById(R.id.frmmusteribakiye_btnAra);
        btnKapatArama = findViewById(R.id.frmmusteribakiye_btnAramaKapat);
        pnlArama = findViewById(R.id.frmmusteribakiye_pnlArama);
        lblBaslik = findViewById(R.id.frmmusteribakiye_lblBaslik);
        // The search panel starts hidden; btnArama shows it in place of the title and hides
        // itself.
        pnlArama.setVisibility (View.GONE);

        btnArama.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                lblBaslik.setVisibility (View.GONE);
                pnlArama.setVisibility (View.VISIBLE);
                btnArama.setVisibility (View.GONE);
                /* öne getiriyoruz */
                txtAranacak.requestFocus ();
                /*  klavyeyi Açıyoruz */
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtAranacak, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        btnKapatArama.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                pnlArama.setVisibility (View.GONE);
                btnArama.setVisibility (View.VISIBLE);
                lblBaslik.setVisibility (View.VISIBLE);
                /* GERİ GETİRİYORUZ  */
                txtAranacak.clearFocus ();
                // Setting empty text fires onTextChanged, so closing the search also rebuilds the
                // list without a name filter.
                txtAranacak.setText ("");
                /*  klavyeyi KApatayoruz */
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtAranacak.getWindowToken (), 0);
            }
        });

        txtAranacak.addTextChangedListener (new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a full rebuild with its own progress dialog and worker
                // thread; the generation check keeps only the newest result.
                UrunListeHazirla ();
            }
        });

        btnRaporYazdir.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                try {
                    bakiyeRaporuYazdirilacakmiSor ();
                }
                catch (Exception ex) {
                    // Only failures while building or showing the confirmation dialog reach this
                    // toast; failures after Evet is pressed are handled inside the dialog.
                    Toast.makeText (getApplicationContext (), "Hata : " + ex.toString (), Toast.LENGTH_SHORT).show ();
                }
            }
        });

        LstGunler = findViewById (R.id.frmMusteriBakiye_CmbGunler);
        txtToplamBakiya = findViewById (R.id.frmmusteribakiye_lblToplamBakiye);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,GunlerListesi);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        LstGunler.setAdapter(adapter);

        Calendar c = Calendar.getInstance ();
        int hangiGuncu = c.get (Calendar.DAY_OF_WEEK) ;
        // Calendar counts Sunday as 1, so subtracting one gives the list index; on a Wednesday
        // DAY_OF_WEEK is 4, index 3 is selected, and seciliGun becomes 4, which picks the Carsamba
        // query.
        LstGunler.setSelection (hangiGuncu - 1);
        LstGunler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                /* SPINNER DAN SEÇİLEN GÜNÜN INDEX DEĞERİ +1 GÜN DEĞERİDİR */
                seciliGun = LstGunler.getSelectedItemPosition () + 1;
                // onItemSelected already runs on the UI thread, so runOnUiThread runs the rebuild
                // at once rather than queueing it.
                runOnUiThread(new Runnable() {
                    public void run () {
                        UrunListeHazirla ();
                    }
                });
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    private void UrunListeHazirla() {
        try {
            // Single quotes in the search text are doubled so that a name with an apostrophe stays
            // inside the SQL string literal; for example, O'K becomes O''K, placed after the
            // modDeclare prefix and before the % wildcard that lets any characters follow.
            WhereEk = "" + " AND txtMusteriUnvan1 LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtAranacak.getText ().toString ().replace ("'", "''") + "%' ";
            final ProgressDialog progressDialog = new ProgressDialog (this);
            // Because the dialog cannot be cancelled, the back key cannot close it; only the
            // worker thread started below dismisses it.
            progressDialog.setCancelable (false);// geri tuşuna basıdğında
            progressDialog.setTitle ("Renvotix(" + modDeclare.ProgramVersiyonu + ")");
            progressDialog.setMessage ("Müşteri Bakiye Listesi Hazırlanıyor.");
            progressDialog.setIcon (null);
            progressDialog.show ();

            // The counter is incremented here and compared in the posted runnable, both on the UI
            // thread. Example: typing a then ab gives generations 1 and 2; if the thread for a
            // finishes last, its results are dropped because 1 differs from 2.
            final int nesil = ++listeNesli;
        /*Datatable dolduruluyor, hangi listedeysedi gerçeklerini cursor a yüklüyoruz */
            Thread t = new Thread () {
                public void run () {

                    String sorgu;
                    // Cases 1 to 7 keep rows whose weekday column is 1. Case 8 and any other
                    // value, including the initial 0, use WHERE 1 = 1 so that the leading AND in
                    // WhereEk still forms valid SQL. Every query leaves out rows whose KayitTipi
                    // is 'Y'. A SiralamaUnvan of 1 orders rows by customer name, and any other
                    // value orders them by Sira.
                    switch (seciliGun) {
                        case 1:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Pazar = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Pazar = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by Sira";
                            // Only the day condition, without the name search, is kept for the
                            // balance report.
                            modDeclare.BakiyeRaporuYazdirmaWhere = " AND Pazar = 1";
                            break;
                        case 2:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Pazartesi = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Pazartesi = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by Sira";
                            modDeclare.BakiyeRaporuYazdirmaWhere = " AND Pazartesi = 1";
                            break;
                        case 3:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Sali = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Sali = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by Sira";
                            modDeclare.BakiyeRaporuYazdirmaWhere = " AND Sali = 1";
                            break;
                        case 4:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Carsamba = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Carsamba = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by Sira";
                            modDeclare.BakiyeRaporuYazdirmaWhere = " AND Carsamba = 1";
                            break;
                        case 5:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Persembe = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Persembe = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by Sira";
                            modDeclare.BakiyeRaporuYazdirmaWhere = " AND Persembe = 1";
                            break;
                        case 6:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Cuma = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Cuma = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by Sira";
                            modDeclare.BakiyeRaporuYazdirmaWhere = " AND Cuma = 1";
                            break;
                        case 7:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Cumartesi = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis Where Cumartesi = 1 And KayitTipi <> 'Y' " + WhereEk + " ORDER by Sira";
                            modDeclare.BakiyeRaporuYazdirmaWhere = " AND Cumartesi = 1";
                            break;
                        case 8:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis  WHERE 1 = 1 And KayitTipi <> 'Y'  " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis  WHERE 1 = 1 And KayitTipi <> 'Y'  " + WhereEk + "  ORDER by Sira";
                            // All days: the report gets no day condition.
                            modDeclare.BakiyeRaporuYazdirmaWhere = "";
                            break;
                        default:
                            sorgu = modDeclare.SiralamaUnvan == 1 ? "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis  WHERE 1 = 1 And KayitTipi <> 'Y'  " + WhereEk + " ORDER by txtMusteriUnvan1" :
                                    "Select  DISTINCT txtMusteriKod,txtMusteriUnvan1,DblBakiye From MusteriSatis  WHERE 1 = 1 And KayitTipi <> 'Y'  " + WhereEk + "  ORDER by Sira";
                            // Any unexpected day value behaves like case 8 for both the list and
                            // the report filter.
                            modDeclare.BakiyeRaporuYazdirmaWhere = "";
                            break;
                    }

                    // The total is summed in a local variable on this worker thread and stored in
                    // ToplamBakiye by the UI runnable below, only for the latest rebuild.
                    double toplam = 0;
                    String MusteriKod, MusteriUnvan;
                    double dblBakiye;
                    final ArrayList<MusteriBakiye> results = new ArrayList<MusteriBakiye> ();
                    // Cursor columns 0, 1 and 2 follow the SELECT order: code, name, balance.
                    Cursor c = UtilBlt.readSqliteTableReturnCursor (sorgu, getApplicationContext ());
                    while (c.moveToNext ()) {
                        MusteriKod = c.getString (0);
                        MusteriUnvan = c.getString (1);
                        dblBakiye = c.getDouble (2);
                        // Negative balances are still listed but never reduce the total; balances
                        // of 100, -40 and 25 give a total of 125.
                        if (dblBakiye > 0)
                            toplam += dblBakiye;
                        MusteriBakiye musteriBakiye = new MusteriBakiye ();
                        musteriBakiye.setDblBakiye (dblBakiye);
                        musteriBakiye.setMusteriKod (MusteriKod);
                        musteriBakiye.setMusteriUnvan (MusteriUnvan);
                        // An empty name gets an empty first letter, because substring(0,1) on an
                        // empty string would throw.
                        if (MusteriUnvan.length () > 0) {
                            musteriBakiye.setIlkHarf (MusteriUnvan.toUpperCase ().substring (0,1));
                        }
                        else
                            musteriBakiye.setIlkHarf ("");
                        results.add (musteriBakiye);
                    }
                    // The cursor is closed before the results are handed to the UI thread, since
                    // every row has already been copied into the list.
                    c.close ();
                    // The anonymous runnable below can only capture a final local, so the running
                    // sum is copied here.
                    final double toplamSon = toplam;
                    runOnUiThread(new Runnable() {
                        public void run () {
                            // A rebuild started later has taken a newer generation, so these
                            // results are stale and are discarded.
                            if (nesil != listeNesli)
                                return;
                            ToplamBakiye = toplamSon;
                            // A new adapter replaces the whole list each time instead of updating
                            // the old one.
                            lstUrunler.setAdapter (new MusteriBakiyeBase (FrmMusteriBakiye.this , results));
                            txtToplamBakiya.setText (format.format (ToplamBakiye ));
                        }
                    });
                    // The dialog is dismissed whether or not the results were applied, so each
                    // rebuild closes its own dialog.
                    progressDialog.dismiss ();
                }
            };
            t.start ();
        }
        catch (Exception ex) {
            // This catch covers only setup on the UI thread; an exception thrown inside the worker
            // thread's run method does not reach it.
            Toast.makeText (this, "Müşteri Bakiye Raporu Hazırlanırken Hata Oluştu : " + ex.getMessage (), Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * Asks for confirmation before printing. Only Evet sets the print fields and opens FrmBasim;
     * Hayır just closes the dialog.
     */
    private void bakiyeRaporuYazdirilacakmiSor(){
        AlertDialog.Builder builder = new AlertDialog.Builder (this);
        builder.setMessage ("Müşteri Bakiye Raporu Çıktısı Basılsınmı ? ")
                .setTitle ("Bildirim")
                .setIcon (null).setPositiveButton ("Evet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Design number 13 and the printer address taken from DigerYazici are stored
                    // in modDeclare before FrmBasim starts, alongside the day filter set by the
                    // last rebuild.
                    modDeclare.BasilacakDizayn =  13;
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                    // FrmBasim is resolved by name at run time; if loading the class or starting
                    // the activity throws, a toast shows the exception and the dialog stays open.
                    Class<?> c = Class.forName ("com.Renvotix.MobarchSahaSatis.FrmBasim");
                    Intent intent = new Intent (getApplicationContext (), c);
                    startActivity (intent);
                    dialog.cancel ();
                }
                catch (Exception exx) {
                    Toast.makeText (getApplicationContext (), "Baglanti Bilgileri Kaydedilirken Hata : " + exx.toString (), Toast.LENGTH_SHORT).show ();
                }
            }
        }).setNegativeButton ("Hayır", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel ();
            }
        });
        AlertDialog alert = builder.create ();
        alert.show ();

    }
}
