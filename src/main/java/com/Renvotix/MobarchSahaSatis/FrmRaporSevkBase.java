/*
 * Runs a shipment-tracking report or one of two pending-order reports and lists the rows. The mode
 * comes from the global modDeclare.BekleyenSiparislerOlarakCagrildi: 0 is daily loading, 1 is
 * pending orders, 2 is pending order totals. onCreate sets default dates and wires the filter
 * panel, the date pickers and the Apply button. Apply calls KayitlariListele, which builds an EXEC
 * call from the filters and runs it on a worker thread against modDeclare.ConnectionStringUzak. It
 * prepends a caption row, maps each result row into an AnalizRapor, and binds the list on the UI
 * thread. The last list is kept in EkranDonerseResult so onActivityResult can show it again.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FrmRaporSevkBase extends AppCompatActivity {
    ListView lstRapor;
    AppCompatTextView lblBaslik,txtBaslangicTarihi,txtBitisTarihi;
    SwitchCompat chkTemsilci;
    TextInputEditText txtCariArama,txtStokArama;
    CardView btnFiltre,btnUygula,btnBaslangicTarihi,btnBitisTarihi;
    LinearLayoutCompat pnlFiltre;
    /**
     * Tracks whether the filter panel is treated as shown; it starts true, so the first tap on
     * btnFiltre hides the panel.
     */
    boolean SonDurum;
    /**
     * Holds the rows from the last successful KayitlariListele run and starts empty.
     * onActivityResult binds it again so returning from another screen needs no new query.
     */
    ArrayList<AnalizRapor> EkranDonerseResult = new ArrayList();
    boolean AnalizRaporuBolgeIcinCagrildi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmraporbase);
        // The global flag is copied into this instance and then cleared, so it applies only to the
        // one launch that set it.
        AnalizRaporuBolgeIcinCagrildi = modDeclare.AnalizRaporuBolgeIcinCagrildi;
        modDeclare.AnalizRaporuBolgeIcinCagrildi = false;
        btnUygula = findViewById(R.id.frmraporbase_btnUygula);
        btnFiltre = findViewById(R.id.frmraporbase_btnFiltreGoster);
        btnBaslangicTarihi = findViewById(R.id.frmraporbase_btnBaslangicTarihi);
        btnBitisTarihi = findViewById(R.id.frmraporbase_btnBitisTarihi);
        chkTemsilci = findViewById(R.id.frmraporbase_chkTumTemsilci);
        lblBaslik = findViewById(R.id.frmraporbase_lblBaslik);
        pnlFiltre = findViewById(R.id.frmraporbase_pnlFiltre);
        lstRapor = findViewById(R.id.frmraporbase_lstRapor);
        txtCariArama = findViewById(R.id.frmraporbase_txtCariAra);
        txtStokArama = findViewById(R.id.frmraporbase_txtStokAra);
        txtBaslangicTarihi = findViewById(R.id.frmraporbase_txtBaslangicTarih);
        txtBitisTarihi = findViewById(R.id.frmraporbase_txtBitisTarih);
        // Both dates start at today as UtilBlt.Tarih returns it; TarihAc later replaces them in
        // day.month.year form.
        txtBaslangicTarihi.setText(UtilBlt.Tarih());
        txtBitisTarihi.setText(UtilBlt.Tarih());


        // In mode 1 only, SQLite does the date arithmetic: the converted date is moved back ten
        // days and converted back for display. If no row comes back, the start date stays at
        // today.
        if (modDeclare.BekleyenSiparislerOlarakCagrildi == 1){
            String SqlMetin = "SELECT DATE('" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "','-10 day')";
            Cursor crr = UtilBlt.readSqliteTableReturnCursor(SqlMetin,this);
            if (crr.getCount() > 0){
                crr.moveToFirst();
                txtBaslangicTarihi.setText(UtilBlt.TarihCevirNormal(crr.getString(0)));
            }
        }


            // The title is the same in every mode.
            lblBaslik.setText("Sevkiyat Takibi");

        SonDurum = true;
        // When the user may not see every representative's data, the all-representatives switch is
        // hidden and cannot be toggled.
        if(modDeclare.AnalizRaporlarindaTumunuGorur == 0){
            chkTemsilci.setVisibility(View.GONE);
        }

        btnFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SonDurum == false){
                    SonDurum = true;
                    pnlFiltre.setVisibility(View.VISIBLE);
                } else{
                    SonDurum = false;
                    pnlFiltre.setVisibility(View.GONE);
                }
            }
        });

        btnUygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(chkTemsilci.isChecked() == true){

                }
                // Nothing queries on open: the list has no rows until Apply is tapped here or
                // Retry is tapped in HataGoster.
                KayitlariListele();
            }
        });

        btnBaslangicTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TarihAc(1);
            }
        });

        btnBitisTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TarihAc(2);
            }
        });

    }

    /**
     * Cagiran picks the target field: 1 writes the start date and any other value writes the end
     * date. The picker always opens on today, not on the date already shown in the field.
     */
    private void TarihAc(int Cagiran){

        Calendar Takvim = Calendar.getInstance();
        final int Yil = Takvim.get(Calendar.YEAR);
        final int Ay = Takvim.get(Calendar.MONTH);
        final int Gun = Takvim.get(Calendar.DAY_OF_MONTH);
        final Dialog dialogFatNo = new Dialog(this);
        dialogFatNo.setContentView(R.layout.tarih);
        String Baslik = "İşlem Tarihi Seçimi";
        dialogFatNo.setTitle(Baslik);
        dialogFatNo.setCancelable(true);
        dialogFatNo.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final Button btntamam = (Button) dialogFatNo.findViewById(R.id.btnChangeDate);
        final DatePicker dpResult = (DatePicker)dialogFatNo.findViewById(R.id.dpResult);
        dpResult.init(Yil,Ay,Gun,null);


        btntamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Day and month are zero-padded with the "00" pattern. DatePicker months are
                // zero-based, hence the +1, so month index 2 and day 5 give "05.03." followed by
                // the year.
                String GunMetni = UtilBlt.ParaFormat(Double.valueOf((double) dpResult.getDayOfMonth()),"00");
                String AyMetni = UtilBlt.ParaFormat(Double.valueOf((double) (dpResult.getMonth() + 1)),"00");
                String YilMetni = String.valueOf(dpResult.getYear());
                String SecilenTarih = GunMetni + "." + AyMetni + "." + YilMetni;
                if(Cagiran == 1){
                    txtBaslangicTarihi.setText(SecilenTarih);
                } else {
                    txtBitisTarihi.setText(SecilenTarih);
                }
                // The field changes only on OK; cancelling the dialog leaves it as it was.
                dialogFatNo.dismiss();
            }
        });


        dialogFatNo.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Binds the cached rows again after another activity returns, whatever the request or
        // result code.
        lstRapor.setAdapter(new AnalizRaporBase(this,EkranDonerseResult));
    }

    /**
     * Shows a progress dialog that cannot be cancelled. The remote query and row mapping then run
     * on a separate thread, and only the adapter change is posted back with runOnUiThread.
     */
    private void KayitlariListele(){
        final ProgressDialog MesajPenceregoster = new ProgressDialog(FrmRaporSevkBase.this);
        MesajPenceregoster.setCancelable(false);
        MesajPenceregoster.setTitle("Lütfen Bekleyin");
        MesajPenceregoster.setMessage("Rapor hazırlanıyor...");
        MesajPenceregoster.setIcon(null);
        MesajPenceregoster.show();
        Thread t = new Thread() {
            public void run() {
                try {

                    ResultSet rSet = null;

                    String PlasiyerKodu = "*";
                    String CariIsim = "*";
                    String HaftaBaslangic = "*";
                    String HaftaBitis = "*";
                    String StokArama = "";
                    ArrayList<AnalizRapor> results = new ArrayList();
                    // A checked switch sends "*" as the representative code; otherwise the code of
                    // the signed-in representative from modDeclare.PlasiyerKoduAna is sent.
                    if(chkTemsilci.isChecked() == true){
                        PlasiyerKodu = "*";
                    } else {
                        PlasiyerKodu = modDeclare.PlasiyerKoduAna;
                    }

                    // Tek tırnaklar SQL metnini bozmasın diye çiftlenir
                    if(txtCariArama.getText().toString().equalsIgnoreCase("")){
                        CariIsim = "*";
                    } else {
                        CariIsim = txtCariArama.getText().toString().replace("'", "''");
                    }

                    // An empty stock search is sent as "*", like an empty customer search; quote
                    // doubling applies only to typed text.
                    if(txtStokArama.getText().toString().equalsIgnoreCase("")){
                        StokArama = "*";
                    } else {
                        StokArama = txtStokArama.getText().toString().replace("'", "''");
                    }


                    // Dates are read exactly as displayed and turned into SQL form by
                    // TarihCevirSql when the statement is built.
                    HaftaBaslangic = txtBaslangicTarihi.getText().toString();
                    HaftaBitis = txtBitisTarihi.getText().toString();
                    String Tablo = "";
                    // All three modes pass the same five arguments in the same order:
                    // representative, customer, start, end, stock. Each mode first adds one row
                    // with setBaslik(1) whose fields hold the column captions for the data rows
                    // below.
                    if(modDeclare.BekleyenSiparislerOlarakCagrildi == 0){

                        Tablo = "sp_GunlukYuklemeRaporu";
                        String Sql = "EXEC " + Tablo + " '" + PlasiyerKodu + "','" + CariIsim + "','" + UtilBlt.TarihCevirSql(HaftaBaslangic) + "', '" + UtilBlt.TarihCevirSql(HaftaBitis) +"', '" + StokArama +"'";
                        rSet = UtilBlt.sqlTabloSorgula(Sql, modDeclare.ConnectionStringUzak, FrmRaporSevkBase.this);
                        AnalizRapor analizRapor = new AnalizRapor();
                        analizRapor.setGrupAciklama("Cari İsim");
                        analizRapor.setEkKolonDegeri("Stok Adı");
                        analizRapor.setHafta1Deger("Sipariş");
                        analizRapor.setHafta2Deger("Yüklenen");
                        analizRapor.setHafta3Deger("Sevk");
                        analizRapor.setHafta4Deger("Sevkiyatçı");
                        analizRapor.setHafta5Deger("Araç Plaka");
                        analizRapor.setEkKolonGizlenecek(0);
                        analizRapor.setBaslik(1);
                        results.add(analizRapor);
                    }


                    // The mode 1 header fills only three value captions, matching the three value
                    // columns its data rows set.
                    if(modDeclare.BekleyenSiparislerOlarakCagrildi == 1){
                        Tablo = "sp_BekleyenSiparisRaporu";
                        String Sql = "EXEC " + Tablo + " '" + PlasiyerKodu + "','" + CariIsim + "','" + UtilBlt.TarihCevirSql(HaftaBaslangic) + "', '" + UtilBlt.TarihCevirSql(HaftaBitis) +"', '" + StokArama +"'";
                        rSet = UtilBlt.sqlTabloSorgula(Sql, modDeclare.ConnectionStringUzak, FrmRaporSevkBase.this);
                        AnalizRapor analizRapor = new AnalizRapor();
                        analizRapor.setGrupAciklama("Tarih");
                        analizRapor.setEkKolonDegeri("Cari Isim");
                        analizRapor.setHafta1Deger("Stok Adı");
                        analizRapor.setHafta2Deger("Bek.Sipariş");
                        analizRapor.setHafta3Deger("Temsilci");
                        analizRapor.setEkKolonGizlenecek(0);
                        analizRapor.setBaslik(1);
                        results.add(analizRapor);
                    }

                    // Mode 2 adds a currency amount column and the representative column to the
                    // mode 1 layout.
                    if(modDeclare.BekleyenSiparislerOlarakCagrildi == 2){
                        Tablo = "sp_BekleyenSiparisToplamRaporu";
                        String Sql = "EXEC " + Tablo + " '" + PlasiyerKodu + "','" + CariIsim + "','" + UtilBlt.TarihCevirSql(HaftaBaslangic) + "', '" + UtilBlt.TarihCevirSql(HaftaBitis) +"', '" + StokArama +"'";
                        rSet = UtilBlt.sqlTabloSorgula(Sql, modDeclare.ConnectionStringUzak, FrmRaporSevkBase.this);
                        AnalizRapor analizRapor = new AnalizRapor();
                        analizRapor.setGrupAciklama("Tarih");
                        analizRapor.setEkKolonDegeri("Cari Isim");
                        analizRapor.setHafta1Deger("Stok Adı");
                        analizRapor.setHafta2Deger("Miktar");
                        analizRapor.setHafta3Deger("Tutar");
                        analizRapor.setHafta4Deger("Temsilci");
                        analizRapor.setEkKolonGizlenecek(0);
                        analizRapor.setBaslik(1);
                        results.add(analizRapor);
                    }


                    // formatter groups plain numbers in the default locale. formatter2 formats
                    // with the default locale's currency and is used only for the mode 2 amount.
                    NumberFormat formatter = NumberFormat.getNumberInstance();
                    NumberFormat formatter2 = NumberFormat.getCurrencyInstance();

                    // ResultSet columns are 1-based. A mode value other than 0, 1 or 2 leaves rSet
                    // null, so this call throws and the catch shows the error dialog instead.
                    while (rSet.next()) {
                        AnalizRapor analizRapor = new AnalizRapor();
                        if(modDeclare.BekleyenSiparislerOlarakCagrildi == 0){
                            analizRapor.setGrupAciklama(rSet.getString(1));
                            analizRapor.setEkKolonDegeri(rSet.getString(2));
                            analizRapor.setHafta4Deger(rSet.getString(6));
                            analizRapor.setHafta5Deger(rSet.getString(7));
                            analizRapor.setHafta1Deger(formatter.format(rSet.getDouble(3)));
                            analizRapor.setHafta2Deger(formatter.format(rSet.getDouble(4)));
                            analizRapor.setHafta3Deger(formatter.format(rSet.getDouble(5)));
                            analizRapor.setEkKolonGizlenecek(0);
                            // Mode 0 rows with a positive shipped quantity (column 5) get row code
                            // 2 and all others get 0. For example, 12 shipped gives 2 and 0
                            // shipped gives 0.
                            if(rSet.getDouble(5) > 0){
                                analizRapor.setBaslik(2);
                            } else {
                                analizRapor.setBaslik(0);
                            }

                        }
                        if(modDeclare.BekleyenSiparislerOlarakCagrildi == 1){
                            analizRapor.setGrupAciklama(rSet.getString(1));
                            analizRapor.setEkKolonDegeri(rSet.getString(2));
                            analizRapor.setHafta1Deger(rSet.getString(3));
                            analizRapor.setHafta2Deger(formatter.format(rSet.getDouble(4)));
                            analizRapor.setHafta3Deger(rSet.getString(5));
                            analizRapor.setEkKolonGizlenecek(0);
                            // Every mode 1 data row gets row code 3, distinct from the header's 1.
                            analizRapor.setBaslik(3);
                        }
                        if(modDeclare.BekleyenSiparislerOlarakCagrildi == 2){
                            analizRapor.setGrupAciklama(rSet.getString(1));
                            analizRapor.setEkKolonDegeri(rSet.getString(2));
                            analizRapor.setHafta1Deger(rSet.getString(3));
                            analizRapor.setHafta2Deger(formatter.format(rSet.getDouble(4)));
                            analizRapor.setHafta3Deger(formatter2.format(rSet.getDouble(5)));
                            analizRapor.setHafta4Deger(rSet.getString(6));
                            analizRapor.setEkKolonGizlenecek(0);
                            // In mode 2, the row whose first column equals "Toplam" ignoring case
                            // is marked with row code 2; every other row gets 0.
                            if(rSet.getString(1).equalsIgnoreCase("Toplam")){
                                analizRapor.setBaslik(2);
                            } else{
                                analizRapor.setBaslik(0);
                            }
                        }
                        results.add(analizRapor);
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            lstRapor.setAdapter(new AnalizRaporBase(FrmRaporSevkBase.this,results));
                            // Set on the UI thread right after binding, so onActivityResult sees
                            // the same list that is on screen.
                            EkranDonerseResult = results;
                        }
                    });
                    // The progress dialog is dismissed on both the success path and the failure
                    // path.
                    MesajPenceregoster.dismiss();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The dialog must be built on the UI thread, so the worker hands the
                            // failure over through runOnUiThread.
                            HataGoster(String.valueOf(e.getMessage()));
                        }
                    });
                    MesajPenceregoster.dismiss();
                }
            }

        };
        t.start();

    }

    /**
     * The dialog cannot be dismissed without a choice. Retry runs KayitlariListele again with the
     * current filter values; cancel leaves the previous list in place.
     */
    private void HataGoster(String info){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Rapor hazırlanamadı." +
                "Ne yapmak istersiniz ?")
                .setTitle("Mobarch")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Yeniden dene",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                KayitlariListele();
                            }
                        })
                .setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }
}
