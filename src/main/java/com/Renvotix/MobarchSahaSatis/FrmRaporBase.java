/*
 * Shows a weekly sales report as a list of group rows, each with up to 52 week columns and a row
 * total, loaded from a remote database through one of three stored procedures chosen by static
 * flags in modDeclare. onCreate connects the filter widgets and restores saved filters from shared
 * preferences; in the region drill-down mode it loads the report at once. KayitlariListele runs
 * the query on a worker thread, builds AnalizRapor rows and hands them to an AnalizRaporBase
 * adapter on the UI thread. In quantity mode, tapping a row stores its dates, switch state and
 * group prefix in modDeclare and opens a second instance of this same activity, which uses those
 * values as its input. When that child closes, onActivityResult puts the parent's cached rows back
 * into the list.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen whose behaviour depends on modDeclare state. The region flag is copied into a field once
 * and then cleared. The quantity flag is read again at every use: the title, the preference keys,
 * the procedure choice, the number format and the drill-down listener. Changing it while this
 * screen is open therefore changes all of these.
 */
public class FrmRaporBase extends AppCompatActivity {

    /**
     * Filter inputs. The Cari and Stok texts become query parameters, and "*" is sent when a text
     * is empty. The two date labels hold day.month.year text, which UtilBlt.TarihCevirSql converts
     * for the EXEC string. The switch chooses between "*" and modDeclare.PlasiyerKoduAna for the
     * representative parameter.
     */
    TextInputEditText txtCariArama;
    TextInputEditText txtStokArama;
    AppCompatTextView txtBaslangicTarihi;
    AppCompatTextView txtBitisTarihi;
    SwitchCompat chkTemsilci;
    LinearLayoutCompat pnlFiltre;
    AppCompatTextView lblBaslik;
    ListView lstRapor;
    CardView btnUygula;
    CardView btnFiltre;
    CardView btnBaslangicTarihi;
    CardView btnBitisTarihi;
    /**
     * Tracks whether pnlFiltre is shown. It starts true in onCreate, so the first tap on btnFiltre
     * hides the panel and the next tap shows it again.
     */
    boolean SonDurum;

    /**
     * Rows from the last successful load made outside region mode. They are kept so that
     * onActivityResult can show them again after a drill-down child closes. Until such a load
     * finishes, this is the empty list created here, so a return before then shows an empty list.
     */
    ArrayList<AnalizRapor> EkranDonerseResult = new ArrayList<AnalizRapor>();
    /**
     * This instance's copy of the static drill-down flag, taken in onCreate before the static is
     * cleared. It sets the title, hides the filter controls, selects the group procedure, stops
     * row caching and prevents further drill-downs from this instance.
     */
    boolean AnalizRaporuBolgeIcinCagrildi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before the findViewById calls below, because those lookups
        // search the layout set here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmraporbase);

        // Copying the static flag and then clearing it makes the drill-down request one-shot. Only
        // the instance started by the row tap sees it, and any later plain launch of this screen
        // opens in normal mode.
        AnalizRaporuBolgeIcinCagrildi = modDeclare.AnalizRaporuBolgeIcinCagrildi;
        modDeclare.AnalizRaporuBolgeIcinCagrildi = false;

        btnUygula = (CardView) findViewById(R.id.frmraporbase_btnUygula);
        btnFiltre = (CardView) findViewById(R.id.frmraporbase_btnFiltreGoster);
        btnBaslangicTarihi = (CardView) findViewById(R.id.frmraporbase_btnBaslangicTarihi);
        btnBitisTarihi = (CardView) findViewById(R.id.frmraporbase_btnBitisTarihi);
        chkTemsilci = (SwitchCompat) findViewById(R.id.frmraporbase_chkTumTemsilci);
        lblBaslik = (AppCompatTextView) findViewById(R.id.frmraporbase_lblBaslik);
        pnlFiltre = (LinearLayoutCompat) findViewById(R.id.frmraporbase_pnlFiltre);
        lstRapor = (ListView) findViewById(R.id.frmraporbase_lstRapor);
        txtCariArama = (TextInputEditText) findViewById(R.id.frmraporbase_txtCariAra);
        txtStokArama = (TextInputEditText) findViewById(R.id.frmraporbase_txtStokAra);
        txtBaslangicTarihi = (AppCompatTextView) findViewById(R.id.frmraporbase_txtBaslangicTarih);
        txtBitisTarihi = (AppCompatTextView) findViewById(R.id.frmraporbase_txtBitisTarih);

        // Default date range. The end label gets UtilBlt.Tarih(), and the start label gets that
        // same value passed through TarihAzalt with 30 and then TarihCevirNormal. Region mode
        // replaces both with the caller's dates. Normal mode replaces them with saved preferences,
        // using these defaults as the fallback when nothing has been saved yet.
        txtBaslangicTarihi.setText(UtilBlt.TarihCevirNormal(UtilBlt.TarihAzalt(UtilBlt.Tarih(), 30, FrmRaporBase.this)));
        txtBitisTarihi.setText(UtilBlt.Tarih());

        // Region drill-down: takes the caller's dates and switch state from modDeclare and hides
        // the filter button and panel so nothing can be changed. It then loads immediately, since
        // Uygula is not reachable. The load starts before the listeners and the preference restore
        // further down, but the preference block is skipped in this mode, so the worker thread
        // reads the values set just above.
        if (AnalizRaporuBolgeIcinCagrildi) {
            lblBaslik.setText("Haftalık Bölge Satış Miktar");

            txtBaslangicTarihi.setText(modDeclare.AnalizRaporCagiranBaslangicTarih);
            txtBitisTarihi.setText(modDeclare.AnalizRaporCagiranBitisTarih);
            chkTemsilci.setChecked(modDeclare.AnalizRaporCagiranTemsilci);
            btnFiltre.setVisibility(View.GONE);
            pnlFiltre.setVisibility(View.GONE);
            KayitlariListele();
        } else {
            // In normal mode only the title is decided here. The same flag later picks the
            // preference keys, the procedure and the number format.
            if (modDeclare.AnalizRaporMiktarOlarakCagrildi) {
                lblBaslik.setText("Haftalık Satış Miktar");
            } else {
                lblBaslik.setText("Haftalık Satış Tutar");
            }

        }

        SonDurum = true;

        // When AnalizRaporlarindaTumunuGorur is 0 the switch is hidden. The preference restore
        // below also checks this value, so a saved "1" cannot turn the switch on for such a user.
        if (modDeclare.AnalizRaporlarindaTumunuGorur == 0) {
            chkTemsilci.setVisibility(View.GONE);
        }


        // Each tap inverts SonDurum and shows or hides pnlFiltre to match it.
        btnFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SonDurum == false) {
                    SonDurum = true;
                    pnlFiltre.setVisibility(View.VISIBLE);
                } else {
                    SonDurum = false;
                    pnlFiltre.setVisibility(View.GONE);
                }
            }
        });

        // Saves the filters, then reloads. The switch is stored as "1" or "0". Values go under
        // Mik-prefixed keys in quantity mode and Tut-prefixed keys otherwise, so the quantity and
        // amount reports remember separate filter sets. Because saving happens before
        // KayitlariListele, the values are kept even if the query then fails.
        btnUygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Temsilci = "0";
                if (chkTemsilci.isChecked()) {
                    Temsilci = "1";
                } else {
                    Temsilci = "0";
                }
                if (modDeclare.AnalizRaporMiktarOlarakCagrildi) {
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "MikBaslangic", txtBaslangicTarihi.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "MikBitis", txtBitisTarihi.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "MikCari", txtCariArama.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "MikStok", txtStokArama.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "MikTemsilci", Temsilci);
                } else {
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "TutBaslangic", txtBaslangicTarihi.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "TutBitis", txtBitisTarihi.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "TutCari", txtCariArama.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "TutStok", txtStokArama.getText().toString());
                    UtilBlt.setSharedPreference(FrmRaporBase.this, "TutTemsilci", Temsilci);
                }
                KayitlariListele();
            }
        });

        // Both date buttons use TarihAc; the argument tells it which label gets the chosen date (1
        // for start, 2 for end).
        btnBaslangicTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TarihAc(1);
            }
        });
        btnBitisTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TarihAc(2);
            }
        });
        // Normal mode only: restores the last applied filters for the current report kind. Each
        // read passes the label's current text as its fallback, so a first run keeps the defaults
        // set above. The switch is turned on only when the saved value is "1" and the user may see
        // everyone; this block never turns it off.
        if (!AnalizRaporuBolgeIcinCagrildi) {
            if (modDeclare.AnalizRaporMiktarOlarakCagrildi) {
                txtBaslangicTarihi.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "MikBaslangic", txtBaslangicTarihi.getText().toString()));
                txtBitisTarihi.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "MikBitis", txtBitisTarihi.getText().toString()));
                txtCariArama.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "MikCari", txtCariArama.getText().toString()));
                txtStokArama.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "MikStok", txtStokArama.getText().toString()));
                if (UtilBlt.getSharedPreference(FrmRaporBase.this, "MikTemsilci", "0").equalsIgnoreCase("1") && modDeclare.AnalizRaporlarindaTumunuGorur != 0) {
                    chkTemsilci.setChecked(true);
                }

            } else {
                txtBaslangicTarihi.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "TutBaslangic", txtBaslangicTarihi.getText().toString()));
                txtBitisTarihi.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "TutBitis", txtBitisTarihi.getText().toString()));
                txtCariArama.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "TutCari", txtCariArama.getText().toString()));
                txtStokArama.setText(UtilBlt.getSharedPreference(FrmRaporBase.this, "TutStok", txtStokArama.getText().toString()));
                if (UtilBlt.getSharedPreference(FrmRaporBase.this, "TutTemsilci", "0").equalsIgnoreCase("1") && modDeclare.AnalizRaporlarindaTumunuGorur != 0) {
                    chkTemsilci.setChecked(true);
                }
            }
        }

        // Row taps open a drill-down only in the quantity report outside region mode. A region
        // child therefore cannot open another level, and rows in the amount report do not react to
        // taps.
        if (modDeclare.AnalizRaporMiktarOlarakCagrildi) {
            if (!AnalizRaporuBolgeIcinCagrildi) {
                lstRapor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        final AnalizRapor secilen = (AnalizRapor) lstRapor.getItemAtPosition(i);
                        // These statics are the child's input. The new instance's onCreate reads
                        // the region flag and clears it, and its KayitlariListele sends the group
                        // to sp_HaftalikSatisMiktarCariGrup. The Cari and Stok texts are not
                        // carried over; the child uses its own fields.
                        modDeclare.AnalizRaporMiktarOlarakCagrildi = true;
                        modDeclare.AnalizRaporuBolgeIcinCagrildi = true;
                        modDeclare.AnalizRaporCagiranBaslangicTarih = txtBaslangicTarihi.getText().toString();
                        modDeclare.AnalizRaporCagiranBitisTarih = txtBitisTarihi.getText().toString();
                        // Only the part before the first hyphen is sent, trimmed. For example, the
                        // row text "A10 - North" gives "A10". Text with no hyphen is sent whole.
                        modDeclare.AnalizRaporCagiranGrupBilgisi = secilen.getGrupAciklama().split("-")[0].trim();
                        modDeclare.AnalizRaporCagiranTemsilci = chkTemsilci.isChecked();
                        // The class is looked up by name and started with request code 0, so
                        // onActivityResult runs on return. If the lookup fails, the exception is
                        // caught and the tap has no effect.
                        try {
                            Class<?> clazz = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporBase");
                            Intent Menu = new Intent(getApplicationContext(), clazz);
                            startActivityForResult(Menu, 0);
                        } catch (ClassNotFoundException e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens a cancelable date dialog whose picker starts at today, not at the date already in the
     * label. The chosen date is written back only when btnKaydet is tapped; closing the dialog any
     * other way leaves the label unchanged. A Cagiran of 1 targets the start label, and any other
     * value targets the end label.
     */
    private void TarihAc(final int Cagiran) {
        //Bugünün tarihini getirir ve tarih seçiciye yazar
        final Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DATE);
        final Dialog dialogTeslimTarih = new Dialog(FrmRaporBase.this);
        dialogTeslimTarih.setContentView(R.layout.tarih);
        dialogTeslimTarih.setTitle("İşlem Tarihi Seçimi");
        dialogTeslimTarih.setCancelable(true);
        // Makes the dialog window as wide as its parent and only as tall as its content.
        dialogTeslimTarih.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Button btnKaydet = (Button) dialogTeslimTarih.findViewById(R.id.btnChangeDate);
        final DatePicker dpResult = (DatePicker) dialogTeslimTarih.findViewById(R.id.dpResult);
        // No change listener is attached; the picker's value is read once, when the button is
        // tapped.
        dpResult.init(year, month, day, null);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String TeslimTarih = "";
                // DatePicker months count from zero, hence the +1, so a picker month index of 2 is
                // written as month 3. Day and month go through UtilBlt.ParaFormat with the pattern
                // "00", are joined with dots and are followed by the year. This gives the
                // day.month.year form that TarihCevirSql later reads.
                TeslimTarih = UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()), "00") + "." + UtilBlt.ParaFormat(Double.valueOf(dpResult.getMonth() + 1), "00") + "." + dpResult.getYear();
                if (Cagiran == 1) {
                    txtBaslangicTarihi.setText(TeslimTarih);
                } else {
                    txtBitisTarihi.setText(TeslimTarih);
                }
                dialogTeslimTarih.dismiss();
            }
        });
        dialogTeslimTarih.show();
    }

    /**
     * Runs when the drill-down child closes; request code 0 is the only one this class starts. It
     * does not query again. Instead it builds a new adapter from EkranDonerseResult, showing the
     * rows this instance last loaded in normal mode, and it does not check the codes or the data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AnalizRaporBase adapter = new AnalizRaporBase(FrmRaporBase.this, EkranDonerseResult);
        lstRapor.setAdapter(adapter);
    }

    /**
     * Shows a non-cancelable progress dialog, then on a worker thread reads the filters and runs
     * one stored procedure through UtilBlt.sqlTabloSorgula against
     * modDeclare.ConnectionStringUzak. The result becomes a header row plus one AnalizRapor per
     * result row, and the adapter is replaced on the UI thread. Any exception opens HataGoster
     * instead, whose retry button calls this method again.
     */
    private void KayitlariListele() {
        final ProgressDialog dialogBekle = new ProgressDialog(FrmRaporBase.this);
        dialogBekle.setCancelable(false);
        dialogBekle.setTitle("Lütfen Bekleyin");
        dialogBekle.setMessage("Rapor hazırlanıyor...");
        dialogBekle.setIcon(null);
        dialogBekle.show();
        // The blocking database work runs on this plain Thread, off the UI thread. The progress
        // dialog is modal and cannot be cancelled, so the user cannot start a second load until
        // this one dismisses it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String Temsil = "";
                    String Cari = "*";
                    String Stok = "*";
                    final ArrayList<AnalizRapor> rdRapor = new ArrayList<AnalizRapor>();
                    // A checked switch sends "*" for the representative parameter; otherwise the
                    // code in modDeclare.PlasiyerKoduAna is sent.
                    if (chkTemsilci.isChecked()) {
                        Temsil = "*";
                    } else {
                        Temsil = modDeclare.PlasiyerKoduAna;
                    }
                    // Tek tırnaklar SQL metni içinde kaçırılır
                    if (!txtCariArama.getText().toString().equalsIgnoreCase("")) {
                        // Example: AB'C becomes AB''C, so the text stays inside its quoted literal
                        // in the EXEC string. An empty text sends "*" instead, just as the initial
                        // value above does.
                        Cari = txtCariArama.getText().toString().replace("'", "''");
                    } else {
                        Cari = "*";
                    }
                    if (!txtStokArama.getText().toString().equalsIgnoreCase("")) {
                        Stok = txtStokArama.getText().toString().replace("'", "''");
                    } else {
                        Stok = "*";
                    }
                    final ResultSet rdSonuc;
                    // The procedure depends on the mode. Region drill-down calls
                    // sp_HaftalikSatisMiktarCariGrup with the caller's group as a fourth argument,
                    // quantity mode calls sp_HaftalikSatisMiktar, and amount mode calls
                    // sp_HaftalikSatis. Every call passes start date, end date and Temsil, then
                    // Stok before Cari, which is the reverse of their order on screen.
                    if (AnalizRaporuBolgeIcinCagrildi) {
                        // The caller's group gets the same quote doubling as the search texts; a
                        // null group stays null.
                        String Grup = modDeclare.AnalizRaporCagiranGrupBilgisi == null ? null : modDeclare.AnalizRaporCagiranGrupBilgisi.replace("'", "''");
                        rdSonuc = UtilBlt.sqlTabloSorgula("EXEC sp_HaftalikSatisMiktarCariGrup '" + UtilBlt.TarihCevirSql(txtBaslangicTarihi.getText().toString()) + "', '" + UtilBlt.TarihCevirSql(txtBitisTarihi.getText().toString()) + "', '" + Temsil + "','" + Grup + "','" + Stok + "','" + Cari + "'", modDeclare.ConnectionStringUzak, FrmRaporBase.this);
                    } else if (modDeclare.AnalizRaporMiktarOlarakCagrildi) {
                        rdSonuc = UtilBlt.sqlTabloSorgula("EXEC sp_HaftalikSatisMiktar '" + UtilBlt.TarihCevirSql(txtBaslangicTarihi.getText().toString()) + "', '" + UtilBlt.TarihCevirSql(txtBitisTarihi.getText().toString()) + "', '" + Temsil + "','" + Stok + "','" + Cari + "'", modDeclare.ConnectionStringUzak, FrmRaporBase.this);
                    } else {
                        rdSonuc = UtilBlt.sqlTabloSorgula("EXEC sp_HaftalikSatis '" + UtilBlt.TarihCevirSql(txtBaslangicTarihi.getText().toString()) + "', '" + UtilBlt.TarihCevirSql(txtBitisTarihi.getText().toString()) + "', '" + Temsil + "','" + Stok + "','" + Cari + "'", modDeclare.ConnectionStringUzak, FrmRaporBase.this);
                    }
                    // Header row: the result's column names become the column captions, and the
                    // group caption is the fixed text "Grup Bilgisi".
                    ResultSetMetaData metaData = rdSonuc.getMetaData();
                    AnalizRapor rapor = new AnalizRapor();
                    rapor.setGrupAciklama("Grup Bilgisi");
                    // Only columns named "1" through "52" match a case; columns with any other
                    // name are skipped in the header and also in the data loop below.
                    for (int i = 1; i <= metaData.getColumnCount(); i++) {
                        switch (metaData.getColumnName(i)) {
                            // Each case stores the name with ".Hafta" appended. For example, a
                            // column named "7" puts the caption "7.Hafta" into Hafta7Deger.
                            case "1":
                                rapor.setHafta1Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "2":
                                rapor.setHafta2Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "3":
                                rapor.setHafta3Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "4":
                                rapor.setHafta4Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "5":
                                rapor.setHafta5Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "6":
                                rapor.setHafta6Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "7":
                                rapor.setHafta7Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "8":
                                rapor.setHafta8Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "9":
                                rapor.setHafta9Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "10":
                                rapor.setHafta10Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "11":
                                rapor.setHafta11Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "12":
                                rapor.setHafta12Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "13":
                                rapor.setHafta13Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "14":
                                rapor.setHafta14Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "15":
                                rapor.setHafta15Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "16":
                                rapor.setHafta16Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "17":
                                rapor.setHafta17Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "18":
                                rapor.setHafta18Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "19":
                                rapor.setHafta19Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "20":
                                rapor.setHafta20Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "21":
                                rapor.setHafta21Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "22":
                                rapor.setHafta22Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "23":
                                rapor.setHafta23Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "24":
                                rapor.setHafta24Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "25":
                                rapor.setHafta25Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "26":
                                rapor.setHafta26Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "27":
                                rapor.setHafta27Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "28":
                                rapor.setHafta28Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "29":
                                rapor.setHafta29Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "30":
                                rapor.setHafta30Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "31":
                                rapor.setHafta31Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "32":
                                rapor.setHafta32Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "33":
                                rapor.setHafta33Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "34":
                                rapor.setHafta34Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "35":
                                rapor.setHafta35Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "36":
                                rapor.setHafta36Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "37":
                                rapor.setHafta37Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "38":
                                rapor.setHafta38Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "39":
                                rapor.setHafta39Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "40":
                                rapor.setHafta40Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "41":
                                rapor.setHafta41Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "42":
                                rapor.setHafta42Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "43":
                                rapor.setHafta43Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "44":
                                rapor.setHafta44Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "45":
                                rapor.setHafta45Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "46":
                                rapor.setHafta46Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "47":
                                rapor.setHafta47Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "48":
                                rapor.setHafta48Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "49":
                                rapor.setHafta49Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "50":
                                rapor.setHafta50Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "51":
                                rapor.setHafta51Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                            case "52":
                                rapor.setHafta52Deger(metaData.getColumnName(i) + ".Hafta");
                                break;
                        }

                    }
                    // Header markers: Baslik is 1 here and 0 on data rows, and the total column
                    // caption is "Toplam". The header is added first, so it is at list position 0
                    // even when the query returns no rows.
                    rapor.setEkKolonGizlenecek(1);
                    rapor.setSatirToplam("Toplam");
                    rapor.setBaslik(1);
                    rapor.setEkKolonDegeri("");
                    rdRapor.add(rapor);

                    // Quantities use the default-locale number format and amounts the
                    // default-locale currency format. The same formatter is used for every week
                    // cell and for the row total.
                    NumberFormat formatter;
                    if (modDeclare.AnalizRaporMiktarOlarakCagrildi) {
                        formatter = NumberFormat.getNumberInstance();
                    } else {
                        formatter = NumberFormat.getCurrencyInstance();
                    }
                    // One data row per result row. Column 1 gives the group text, and each week
                    // column is formatted into its own slot and added to ToplamDeger. Example:
                    // weeks 1, 2 and 3 holding 10.5, 4 and 0 give the total 14.5, shown through
                    // the formatter.
                    while (rdSonuc.next()) {
                        AnalizRapor rapor2 = new AnalizRapor();
                        rapor2.setGrupAciklama(rdSonuc.getString(1));
                        Double ToplamDeger = 0.00;
                        // Uses the same name matching as the header, so each value lands in the
                        // slot whose caption came from the same column. getDouble reads by column
                        // name and returns 0 for SQL NULL, so an empty week is shown as zero and
                        // adds nothing to the total.
                        for (int i = 1; i <= metaData.getColumnCount(); i++) {
                            switch (metaData.getColumnName(i)) {
                                case "1":
                                    rapor2.setHafta1Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "2":
                                    rapor2.setHafta2Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "3":
                                    rapor2.setHafta3Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "4":
                                    rapor2.setHafta4Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "5":
                                    rapor2.setHafta5Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "6":
                                    rapor2.setHafta6Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "7":
                                    rapor2.setHafta7Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "8":
                                    rapor2.setHafta8Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "9":
                                    rapor2.setHafta9Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "10":
                                    rapor2.setHafta10Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "11":
                                    rapor2.setHafta11Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "12":
                                    rapor2.setHafta12Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "13":
                                    rapor2.setHafta13Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "14":
                                    rapor2.setHafta14Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "15":
                                    rapor2.setHafta15Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "16":
                                    rapor2.setHafta16Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "17":
                                    rapor2.setHafta17Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "18":
                                    rapor2.setHafta18Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "19":
                                    rapor2.setHafta19Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "20":
                                    rapor2.setHafta20Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "21":
                                    rapor2.setHafta21Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "22":
                                    rapor2.setHafta22Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "23":
                                    rapor2.setHafta23Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "24":
                                    rapor2.setHafta24Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "25":
                                    rapor2.setHafta25Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "26":
                                    rapor2.setHafta26Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "27":
                                    rapor2.setHafta27Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "28":
                                    rapor2.setHafta28Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "29":
                                    rapor2.setHafta29Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "30":
                                    rapor2.setHafta30Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "31":
                                    rapor2.setHafta31Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "32":
                                    rapor2.setHafta32Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "33":
                                    rapor2.setHafta33Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "34":
                                    rapor2.setHafta34Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "35":
                                    rapor2.setHafta35Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "36":
                                    rapor2.setHafta36Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "37":
                                    rapor2.setHafta37Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "38":
                                    rapor2.setHafta38Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "39":
                                    rapor2.setHafta39Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "40":
                                    rapor2.setHafta40Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "41":
                                    rapor2.setHafta41Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "42":
                                    rapor2.setHafta42Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "43":
                                    rapor2.setHafta43Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "44":
                                    rapor2.setHafta44Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "45":
                                    rapor2.setHafta45Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "46":
                                    rapor2.setHafta46Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "47":
                                    rapor2.setHafta47Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "48":
                                    rapor2.setHafta48Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "49":
                                    rapor2.setHafta49Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "50":
                                    rapor2.setHafta50Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "51":
                                    rapor2.setHafta51Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                                case "52":
                                    rapor2.setHafta52Deger(String.valueOf(formatter.format((rdSonuc.getDouble(metaData.getColumnName(i))))));
                                    ToplamDeger = ToplamDeger + rdSonuc.getDouble(metaData.getColumnName(i));
                                    break;
                            }
                        }

                        // Data rows get Baslik 0 and the formatted total; EkKolonGizlenecek and
                        // EkKolonDegeri get the same values as the header row.
                        rapor2.setEkKolonGizlenecek(1);
                        rapor2.setSatirToplam(String.valueOf(formatter.format(ToplamDeger)));
                        rapor2.setBaslik(0);
                        rapor2.setEkKolonDegeri("");
                        rdRapor.add(rapor2);
                    }
                    // Android requires adapter changes on the UI thread. Only loads outside region
                    // mode are cached, and that cache is what onActivityResult shows after a child
                    // closes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AnalizRaporBase adapter = new AnalizRaporBase(FrmRaporBase.this, rdRapor);
                            lstRapor.setAdapter(adapter);
                            if (!AnalizRaporuBolgeIcinCagrildi) {
                                EkranDonerseResult = rdRapor;
                            }
                        }
                    });
                    // Called from the worker thread right after the update is posted, so the
                    // dialog can close slightly before the new adapter appears. The catch branch
                    // dismisses it as well, so it also closes on failure.
                    dialogBekle.dismiss();
                } catch (Exception e) {
                    // A failure anywhere, from the query to reading a column, ends here. The rows
                    // built so far are dropped, the previous adapter stays in place, and the
                    // message is handed to HataGoster on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HataGoster(String.valueOf(e.getMessage()));
                        }
                    });
                    dialogBekle.dismiss();
                }
            }
        };
        thread.start();
    }

    /**
     * Shows a non-cancelable choice with the fixed text built here. "Yeniden dene" runs
     * KayitlariListele again with the current widget values, which opens a new progress dialog and
     * thread. "Vazgeç" only closes this dialog and leaves the list as it was.
     */
    private void HataGoster(String HataMesaji) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrmRaporBase.this);
        builder.setMessage("Rapor hazırlanamadı.Ne yapmak istersiniz ?")
                .setTitle("Mobarch").setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Yeniden dene",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                KayitlariListele();

                            }
                        }
                )
                .setNegativeButton("Vazgeç",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }
                )
        ;

        AlertDialog alert = builder.create();
        alert.show();
    }
}
