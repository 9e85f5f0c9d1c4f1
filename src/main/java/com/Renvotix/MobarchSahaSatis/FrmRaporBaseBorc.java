/*
 * Shows a debt-aging report of customer accounts, with filters, taken from the remote database. On
 * creation it fills the fixed spinners and starts StokCariGruplariDoldur, which loads six
 * group-code lists on a worker thread. When that load ends, the progress dialog's dismiss listener
 * restores the saved group type and group value. Pressing Uygula writes every filter to shared
 * preferences and runs KayitlariListele, which calls a stored procedure off the UI thread and
 * shows a header row followed by one row per account. Tapping a data row opens the sub-report
 * through static fields in modDeclare, and returning from it rebuilds the list from
 * EkranDonerseResult.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Widgets and lists are fields because the anonymous listeners and worker threads below read and
 * write them directly, not through parameters.
 */
public class FrmRaporBaseBorc extends AppCompatActivity {
    LinearLayoutCompat pnlFiltre;
    CardView btnFiltre,btnUygula;
    /**
     * Tracks whether pnlFiltre is currently shown; only btnFiltre's click handler flips it, and it
     * starts true in onCreate.
     */
    boolean SonDurum;
    AppCompatSpinner cmbCariGrupSecimi,cmbCariGrupTipi,cmbRaporTipi;
    AppCompatSpinner cmbHareketTipi;
    TextInputEditText txtCariArama;
    /**
     * Entries are "code - name" strings for group type position 0; index 0 is always an empty
     * string meaning no group filter.
     */
    ArrayList<String> CariGrupKodlari=new ArrayList<>();
    /**
     * CariOzelKod1 through CariOzelKod5 back group type positions 1 through 5, in that order, and
     * each also starts with an empty entry.
     */
    ArrayList<String> CariOzelKod1=new ArrayList<>();
    ArrayList<String> CariOzelKod2=new ArrayList<>();
    ArrayList<String> CariOzelKod3=new ArrayList<>();
    ArrayList<String> CariOzelKod4=new ArrayList<>();
    ArrayList<String> CariOzelKod5=new ArrayList<>();
    ListView lstRapor;
    AppCompatTextView lblBaslik;
    SwitchCompat chkTemsilci;
    /**
     * Rows of the last successful report, kept so onActivityResult can reattach them; it stays
     * empty until a report has run.
     */
    ArrayList<AnalizRaporBorc> EkranDonerseResult=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmraporbaseborc);
        btnUygula=findViewById(R.id.frmraporbaseborc_btnUygula);
        btnFiltre=findViewById(R.id.frmraporbaseborc_btnFiltreGoster);
        chkTemsilci=findViewById(R.id.frmraporbaseborc_chkTumTemsilci);
        lblBaslik=findViewById(R.id.frmraporbaseborc_lblBaslik);
        pnlFiltre=findViewById(R.id.frmraporbaseborc_pnlFiltre);
        lstRapor=findViewById(R.id.frmraporbaseborc_lstRapor);
        cmbCariGrupTipi=findViewById(R.id.frmraporbaseborc_cmbCariGrupTipi);
        cmbCariGrupSecimi=findViewById(R.id.frmraporbaseborc_cmbCariGrupSecimi);
        cmbRaporTipi=findViewById(R.id.frmraporbaseborc_cmbRaporTipi);
        txtCariArama=findViewById(R.id.frmraporbaseborc_txtCariAra);
        cmbRaporTipi=findViewById(R.id.frmraporbaseborc_cmbRaporTipi);
        cmbHareketTipi=findViewById(R.id.frmraporbaseborc_cmbHareketTuru);
        // The order of these labels matters: the selection handlers map position 0..5 to the six
        // lists, and KayitlariListele sends position+1 to the procedure.
        String[] CariGruplari=new String[]{"Grup Kodu","Kod-1","Kod-2","Kod-3","Sektör","Alt Sektör"};
        ArrayAdapter<String> TasiyiciAdapter=new ArrayAdapter<>(this,R.layout.spinner_item_dialog, CariGruplari);
        cmbCariGrupTipi.setAdapter(TasiyiciAdapter);
        // The selected position, 0 or 1, goes unchanged into the procedure call and is saved under
        // "BorcHareketTuru".
        String[] HareketTipi=new String[]{"Borçlu Cariler","Alacaklı Cariler"};
        ArrayAdapter<String> TasiyiciAdapterHareket=new ArrayAdapter<>(this,R.layout.spinner_item_dialog, HareketTipi);
        cmbHareketTipi.setAdapter(TasiyiciAdapterHareket);
        // Like the movement type, this position is passed as-is to the procedure and saved under
        // "BorcRaporTipi".
        String[] RaporTipleri=new String[]{"Vadesi Geçmiş(Yaşlanmış) Borçlar","Vadesi Gelmemiş Borçlar"};
        ArrayAdapter<String> TasiyiciAdapterRapor=new ArrayAdapter<>(this,R.layout.spinner_item_dialog, RaporTipleri);
        cmbRaporTipi.setAdapter(TasiyiciAdapterRapor);
        // Returns at once; the lists fill in later on a worker thread, and saved group choices are
        // applied only when its dialog is dismissed.
        StokCariGruplariDoldur();
        // Because this starts true, the first tap on btnFiltre hides pnlFiltre.
        SonDurum=true;
        // Without this permission the "all representatives" switch is hidden and a saved "1"
        // preference is not applied, so the report is limited to modDeclare.PlasiyerKoduAna.
        if (modDeclare.AnalizRaporlarindaTumunuGorur==0){
            chkTemsilci.setVisibility(View.GONE);
        }
        // Each change of group type swaps the value spinner to the matching list, e.g. position 3
        // gives CariOzelKod3; setting a new adapter drops the previous value selection.
        cmbCariGrupTipi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (cmbCariGrupTipi.getSelectedItemPosition()==0){
                    ArrayAdapter<String> TasiyiciAdapterCari=new ArrayAdapter<>(FrmRaporBaseBorc.this,R.layout.spinner_item_dialog, CariGrupKodlari);
                    cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                }
                if (cmbCariGrupTipi.getSelectedItemPosition()==1){
                    ArrayAdapter<String> TasiyiciAdapterCari=new ArrayAdapter<>(FrmRaporBaseBorc.this,R.layout.spinner_item_dialog, CariOzelKod1);
                    cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                }
                if (cmbCariGrupTipi.getSelectedItemPosition()==2){
                    ArrayAdapter<String> TasiyiciAdapterCari=new ArrayAdapter<>(FrmRaporBaseBorc.this,R.layout.spinner_item_dialog, CariOzelKod2);
                    cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                }
                if (cmbCariGrupTipi.getSelectedItemPosition()==3){
                    ArrayAdapter<String> TasiyiciAdapterCari=new ArrayAdapter<>(FrmRaporBaseBorc.this,R.layout.spinner_item_dialog, CariOzelKod3);
                    cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                }
                if (cmbCariGrupTipi.getSelectedItemPosition()==4){
                    ArrayAdapter<String> TasiyiciAdapterCari=new ArrayAdapter<>(FrmRaporBaseBorc.this,R.layout.spinner_item_dialog, CariOzelKod4);
                    cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                }
                if (cmbCariGrupTipi.getSelectedItemPosition()==5){
                    ArrayAdapter<String> TasiyiciAdapterCari=new ArrayAdapter<>(FrmRaporBaseBorc.this,R.layout.spinner_item_dialog, CariOzelKod5);
                    cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);

                }
                // DismisOldu is set only by the loading dialog's dismiss listener and is cleared
                // here, so the saved "BorcCariGrup" value is re-applied once, right after the swap
                // caused by restoring the saved type.
                if (DismisOldu){
                    DismisOldu=false;
                    ArrayAdapter<String> myAdap = (ArrayAdapter<String>) cmbCariGrupSecimi.getAdapter();
                    int spinnerPosition = myAdap.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseBorc.this, "BorcCariGrup", ""));
                    cmbCariGrupSecimi.setSelection(spinnerPosition);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain toggle: each tap flips SonDurum and shows or hides the filter panel to
                // match.
                if (!SonDurum){
                    SonDurum=true;
                    pnlFiltre.setVisibility(View.VISIBLE);
                }else{
                    SonDurum=false;
                    pnlFiltre.setVisibility(View.GONE);
                }

            }
        });
        btnUygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every filter is saved as text before the report runs; onCreate and the dismiss
                // listener read these keys back. For example, choosing "Alacaklı Cariler" stores
                // "1" under "BorcHareketTuru".
                String Secilen=String.valueOf(cmbRaporTipi.getSelectedItemPosition());
                UtilBlt.setSharedPreference(FrmRaporBaseBorc.this, "BorcRaporTipi", Secilen);
                Secilen=String.valueOf(cmbHareketTipi.getSelectedItemPosition());
                UtilBlt.setSharedPreference(FrmRaporBaseBorc.this, "BorcHareketTuru",Secilen);
                Secilen= String.valueOf(cmbCariGrupTipi.getSelectedItemPosition());
                UtilBlt.setSharedPreference(FrmRaporBaseBorc.this, "BorcCariGrupTipi",Secilen);
                Secilen=String.valueOf(txtCariArama.getText().toString());
                UtilBlt.setSharedPreference(FrmRaporBaseBorc.this, "BorcCariArama",Secilen);
                // The full "code - name" text is stored, because the restore code finds it again
                // by text with getPosition; if no item is selected, String.valueOf stores the text
                // "null".
                Secilen=String.valueOf(cmbCariGrupSecimi.getSelectedItem());
                UtilBlt.setSharedPreference(FrmRaporBaseBorc.this, "BorcCariGrup", Secilen);
                // Stored as "1" or "0", the form onCreate compares against when restoring the
                // switch.
                Secilen=chkTemsilci.isChecked()==true?"1":"0";
                UtilBlt.setSharedPreference(FrmRaporBaseBorc.this, "BorcTemsilci",Secilen);
                // KayitlariListele reads the widgets itself, so it sees the same values that were
                // just saved.
                KayitlariListele();
            }

        });
        lstRapor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalizRaporBorc itemSelected=(AnalizRaporBorc)lstRapor.getItemAtPosition(position);
                // Row 0 is the header row built by KayitlariListele with Baslik 1; tapping it does
                // nothing.
                if (itemSelected.getBaslik()==1){
                    return;
                }
               try {
                   // The chosen account's code and name reach the sub-report through static fields
                   // of modDeclare; the intent carries no extras.
                   modDeclare.AnalizRaporuCagiranCari=itemSelected.getCariKodu();
                   modDeclare.AnalizRaporuCagiranCariIsim=itemSelected.getCariIsim();
                   // The target class is looked up by name; if it cannot be found, the exception
                   // is caught and nothing opens.
                   Class<?> cls=Class.forName("com.Renvotix.MobarchSahaSatis.FrmSubRaporBase");
                   Intent intent = new Intent(getApplicationContext(), cls);
                   // Request code 0; onActivityResult does not check it and simply reattaches the
                   // last report.
                   startActivityForResult(intent, 0);
               }catch (ClassNotFoundException ex){

               }
            }
        });
        // The stored positions were written by the Uygula handler; the default "0" selects the
        // first item when nothing has been saved yet.
        int Secilen=Integer.valueOf(UtilBlt.getSharedPreference(this, "BorcRaporTipi", "0"));
        cmbRaporTipi.setSelection(Secilen);
        Secilen=Integer.valueOf(UtilBlt.getSharedPreference(this, "BorcHareketTuru", "0"));
        cmbHareketTipi.setSelection(Secilen);
        String Senaryo=UtilBlt.getSharedPreference(this, "BorcCariArama", "");
        // Only the text is restored here; no report runs until Uygula is pressed.
        txtCariArama.setText(Senaryo);
        Senaryo=UtilBlt.getSharedPreference(this, "BorcTemsilci", "0");
        if (Senaryo.equalsIgnoreCase("1") && modDeclare.AnalizRaporlarindaTumunuGorur!=0){
            chkTemsilci.setChecked(true);
        }

    }
    /**
     * Handshake flag between the loading dialog's dismiss listener, which sets it, and the group
     * type selection handler, which consumes it.
     */
    boolean DismisOldu=false;
    /**
     * Shows a dialog the user cannot cancel, then runs six queries on a worker thread, one per
     * group list, appending trimmed "code - name" strings after a leading empty entry.
     */
    private void StokCariGruplariDoldur(){
        ProgressDialog RaporDialog = new ProgressDialog(FrmRaporBaseBorc.this);
        RaporDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        RaporDialog.setTitle("Lütfen Bekleyin");
        RaporDialog.setMessage("Filtreler hazırlanıyor...");
        RaporDialog.setIcon(null);
        RaporDialog.show(); // Display Progress Dialog
        Thread thread = new Thread() {
            public void run() {
                try {

                    final ArrayAdapter<String> RaporAdapterCari;
                    // SQL Server string concatenation gives values like "A01 - Merkez";
                    // KayitlariListele later keeps only the part before the first hyphen.
                    String SorguCariGrup="SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKodG";
                    ResultSet RsCariGrup = UtilBlt.sqlTabloSorgula(SorguCariGrup, modDeclare.ConnectionStringUzak,FrmRaporBaseBorc.this);
                    // The empty first entry is what KayitlariListele turns into the "*" wildcard
                    // for the group filter.
                    CariGrupKodlari.add("");
                    while (RsCariGrup.next()) {
                        CariGrupKodlari.add(RsCariGrup.getString(1).trim());
                    }

                    // Only the group-code adapter is built here; the other five lists get adapters
                    // later from the selection handlers.
                    RaporAdapterCari = new ArrayAdapter<>(FrmRaporBaseBorc.this, R.layout.spinner_item_dialog, CariGrupKodlari);
                    String SorguCariOzelKod1="SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod1";
                    ResultSet RsCariOzelKod1 = UtilBlt.sqlTabloSorgula(SorguCariOzelKod1, modDeclare.ConnectionStringUzak,FrmRaporBaseBorc.this);
                    CariOzelKod1.add("");
                    while (RsCariOzelKod1.next()) {
                        CariOzelKod1.add(RsCariOzelKod1.getString(1).trim());
                    }
                    String SorguCariOzelKod2="SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod2";
                    ResultSet RsCariOzelKod2 = UtilBlt.sqlTabloSorgula(SorguCariOzelKod2, modDeclare.ConnectionStringUzak,FrmRaporBaseBorc.this);
                    CariOzelKod2.add("");
                    while (RsCariOzelKod2.next()) {
                        CariOzelKod2.add(RsCariOzelKod2.getString(1).trim());
                    }
                    String SorguCariOzelKod3="SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod3";
                    ResultSet RsCariOzelKod3 = UtilBlt.sqlTabloSorgula(SorguCariOzelKod3, modDeclare.ConnectionStringUzak,FrmRaporBaseBorc.this);
                    CariOzelKod3.add("");
                    while (RsCariOzelKod3.next()) {
                        CariOzelKod3.add(RsCariOzelKod3.getString(1).trim());
                    }
                    String SorguCariOzelKod4="SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod4";
                    ResultSet RsCariOzelKod4 = UtilBlt.sqlTabloSorgula(SorguCariOzelKod4, modDeclare.ConnectionStringUzak,FrmRaporBaseBorc.this);
                    CariOzelKod4.add("");
                    while (RsCariOzelKod4.next()) {
                        CariOzelKod4.add(RsCariOzelKod4.getString(1).trim());
                    }
                    String SorguCariOzelKod5="SELECT GRUP_KOD + ' - ' + GRUP_ISIM FROM dbo.tCariOzelKod5";
                    ResultSet RsCariOzelKod5 = UtilBlt.sqlTabloSorgula(SorguCariOzelKod5, modDeclare.ConnectionStringUzak,FrmRaporBaseBorc.this);
                    CariOzelKod5.add("");
                    while (RsCariOzelKod5.next()) {
                        CariOzelKod5.add(RsCariOzelKod5.getString(1).trim());
                    }
                    // Widgets may only be touched on the UI thread, so the adapter is attached
                    // there; dismissing the dialog then fires the listener that restores the saved
                    // choices.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            cmbCariGrupSecimi.setAdapter(RaporAdapterCari);
                            RaporDialog.dismiss();
                        }
                    });

                } catch (final Exception ex) {
                    // On failure the error dialog is shown and the progress dialog is dismissed,
                    // so the dismiss listener still runs with whatever the lists held when the
                    // error happened.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            HataGoster(String.valueOf(ex.getMessage()));
                        }
                    });
                    RaporDialog.dismiss();
                }
            }
        };thread.start();
        // Runs once loading ends, whether it succeeded or failed, and restores the saved group
        // type and value onto the now-filled lists.
        RaporDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                    DismisOldu = true;
                    // The group type is restored first because it decides which list the saved
                    // value is looked up in.
                    int Secilen = Integer.valueOf(UtilBlt.getSharedPreference(FrmRaporBaseBorc.this, "BorcCariGrupTipi", "0"));
                    cmbCariGrupTipi.setSelection(Secilen);
                    // Duplicates the selection handler's mapping so the right list is attached at
                    // once, without waiting for the spinner callback.
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 0) {
                        ArrayAdapter<String> TasiyiciAdapterCari = new ArrayAdapter<>(FrmRaporBaseBorc.this, R.layout.spinner_item_dialog, CariGrupKodlari);
                        cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 1) {
                        ArrayAdapter<String> TasiyiciAdapterCari = new ArrayAdapter<>(FrmRaporBaseBorc.this, R.layout.spinner_item_dialog, CariOzelKod1);
                        cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 2) {
                        ArrayAdapter<String> TasiyiciAdapterCari = new ArrayAdapter<>(FrmRaporBaseBorc.this, R.layout.spinner_item_dialog, CariOzelKod2);
                        cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 3) {
                        ArrayAdapter<String> TasiyiciAdapterCari = new ArrayAdapter<>(FrmRaporBaseBorc.this, R.layout.spinner_item_dialog, CariOzelKod3);
                        cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 4) {
                        ArrayAdapter<String> TasiyiciAdapterCari = new ArrayAdapter<>(FrmRaporBaseBorc.this, R.layout.spinner_item_dialog, CariOzelKod4);
                        cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                    }
                    if (cmbCariGrupTipi.getSelectedItemPosition() == 5) {
                        ArrayAdapter<String> TasiyiciAdapterCari = new ArrayAdapter<>(FrmRaporBaseBorc.this, R.layout.spinner_item_dialog, CariOzelKod5);
                        cmbCariGrupSecimi.setAdapter(TasiyiciAdapterCari);
                    }
                    // Finds the saved "code - name" text in the attached list; a value saved under
                    // a different group type is looked up in this list all the same.
                    ArrayAdapter<String> myAdap = (ArrayAdapter<String>) cmbCariGrupSecimi.getAdapter();
                    int spinnerPosition = myAdap.getPosition(UtilBlt.getSharedPreference(FrmRaporBaseBorc.this, "BorcCariGrup", ""));
                    cmbCariGrupSecimi.setSelection(spinnerPosition);

            }
        });
    }
    /**
     * Runs after returning from FrmSubRaporBase and reattaches the stored rows through a new
     * adapter, without querying again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        lstRapor.setAdapter(new AnalizRaporBorcBase(this, EkranDonerseResult));

    }
    /**
     * Reads the filters, calls sp_CariBorcAnaliz on a worker thread, and builds a header row plus
     * one formatted row per result record; the list and EkranDonerseResult are updated together on
     * the UI thread.
     */
    private void KayitlariListele() {
        ProgressDialog RaporDialog = new ProgressDialog(FrmRaporBaseBorc.this);
        RaporDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        RaporDialog.setTitle("Lütfen bekleyin");
        RaporDialog.setMessage("Rapor hazırlanıyor...");
        RaporDialog.setIcon(null);
        RaporDialog.show(); // Display Progress Dialog
        Thread thread = new Thread() {
            public void run() {
                try {
                    final ArrayList<AnalizRaporBorc> result = new ArrayList<>();
                    String PersonelKoduArama = "";
                    String CariGrup = "";
                    String CariIsim = "";
                    int CariGrupTipi = 0;
                    // The procedure's group types are numbered from 1, so "Grup Kodu" at position
                    // 0 is sent as 1 and "Alt Sektör" at position 5 as 6.
                    CariGrupTipi = cmbCariGrupTipi.getSelectedItemPosition() + 1;
                    // "*" asks for all representatives; otherwise the report is limited to the
                    // logged-in code in modDeclare.PlasiyerKoduAna.
                    PersonelKoduArama = chkTemsilci.isChecked() ? "*" : modDeclare.PlasiyerKoduAna;
                    // single quotes are doubled so the values stay inside their SQL string literals
                    CariGrup = cmbCariGrupSecimi.getSelectedItem().toString().equalsIgnoreCase("") ? "*" : cmbCariGrupSecimi.getSelectedItem().toString().split("-")[0].toString().trim().replace("'", "''");
                    // An empty search box becomes "*"; any other text is sent as typed, with only
                    // quotes doubled.
                    CariIsim = txtCariArama.getText().toString().equalsIgnoreCase("") ? "*" : txtCariArama.getText().toString().replace("'", "''");
                    // Six quoted arguments, in this order: representative, group code, group type,
                    // name search, movement position, report type position. For example: EXEC
                    // sp_CariBorcAnaliz '*','A01','1','*','0','0'.
                    String RaporSP =
                            "EXEC sp_CariBorcAnaliz  '" + PersonelKoduArama + "','" + CariGrup + "','"
                                    + CariGrupTipi + "','" + CariIsim + "','" + cmbHareketTipi.getSelectedItemPosition() + "','" + cmbRaporTipi.getSelectedItemPosition() + "'";
                    ResultSet rsRapor = UtilBlt.sqlTabloSorgula(RaporSP, modDeclare.ConnectionStringUzak,FrmRaporBaseBorc.this);
                    // The header row carries the column titles and Baslik 1; it is always first,
                    // so an empty result still shows the titles.
                    AnalizRaporBorc Baslik = new AnalizRaporBorc();
                    Baslik.setCariKodu("Cari Kodu");
                    Baslik.setCariIsim("Cari İsim");
                    Baslik.setTutar30("30 Gün");
                    Baslik.setTutar60("60 Gün");
                    Baslik.setTutar90("90 Gün");
                    Baslik.setTutar120("120 Gün");
                    Baslik.setTutar150("150 Gün");
                    Baslik.setTutar180("180 Gün");
                    Baslik.setTutar210("210 Gün");
                    Baslik.setTutar240("240 Gün");
                    Baslik.setTutar270("270 Gün");
                    Baslik.setTutar300("300 Gün");
                    Baslik.setBakiye("Bakiye");
                    Baslik.setYasTop("Vadesel Tutar");
                    Baslik.setBaslik(1);
                    result.add(Baslik);
                    // Uses the device's default locale for currency; getDouble returns 0 for SQL
                    // NULL, so empty buckets appear as a zero amount.
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    while (rsRapor.next()) {
                        AnalizRaporBorc Satir = new AnalizRaporBorc();
                        // Columns 1 and 2 are the account code and name; columns 3 to 12 are the
                        // ten 30-day buckets, 13 the balance and 14 the aged total.
                        Satir.setCariKodu(rsRapor.getString(1));
                        Satir.setCariIsim(rsRapor.getString(2));
                        Satir.setTutar30(String.valueOf(formatter.format(rsRapor.getDouble(3))));
                        Satir.setTutar60(String.valueOf(formatter.format(rsRapor.getDouble(4))));
                        Satir.setTutar90(String.valueOf(formatter.format(rsRapor.getDouble(5))));
                        Satir.setTutar120(String.valueOf(formatter.format(rsRapor.getDouble(6))));
                        Satir.setTutar150(String.valueOf(formatter.format(rsRapor.getDouble(7))));
                        Satir.setTutar180(String.valueOf(formatter.format(rsRapor.getDouble(8))));
                        Satir.setTutar210(String.valueOf(formatter.format(rsRapor.getDouble(9))));
                        Satir.setTutar240(String.valueOf(formatter.format(rsRapor.getDouble(10))));
                        Satir.setTutar270(String.valueOf(formatter.format(rsRapor.getDouble(11))));
                        Satir.setTutar300(String.valueOf(formatter.format(rsRapor.getDouble(12))));
                        Satir.setBakiye(String.valueOf(formatter.format(rsRapor.getDouble(13))));
                        Satir.setYasTop(String.valueOf(formatter.format(rsRapor.getDouble(14))));
                        // Baslik 0 marks a data row, which the click handler will open as a
                        // sub-report.
                        Satir.setBaslik(0);
                        result.add(Satir);
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // EkranDonerseResult is replaced only on success, so after a failed
                            // run onActivityResult still shows the previous report.
                            lstRapor.setAdapter(new AnalizRaporBorcBase(FrmRaporBaseBorc.this, result));
                            EkranDonerseResult = result;
                        }
                    });
                    RaporDialog.dismiss();
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            HataGoster(String.valueOf(ex.getMessage()));
                        }
                    });
                    RaporDialog.dismiss();
                }
            }
        };
        thread.start();

    }

    /**
     * The dialog cannot be cancelled; the retry button always runs KayitlariListele with the
     * current filter values, and the other button just closes it.
     */
    private void HataGoster(String Mesaj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Rapor hazırlanamadı.Ne yapmak istersiniz ?");
        builder.setTitle("Mobarch");
        builder.setIcon(null);
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Yeniden dene",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        KayitlariListele();
                    }
                });
        builder.setNegativeButton(
                "Vazgeç",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
